/*
 * Builds a device's shortcut view from its product settings, schema and current values. It
 * produces three things: an optional boolean switch control, quick-operation controls for the dps
 * in getQuickOpDps, and status entries for the dps in getDisplayDps. The constructor stores the
 * product and calls update. Each update re-reads the schema extension list and rebuilds all three,
 * but it first stores displayNames, because createDpControl reads that field for name overrides.
 * Lists are replaced on rebuild and cleared in place when the shortcut lists no dps, so callers
 * holding an old list see clears but not replacements.
 */
package com.tuya.smart.android.shortcutparser.justso;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.shortcutparser.api.IBoolDpControl;
import com.tuya.smart.android.shortcutparser.api.IClientParser;
import com.tuya.smart.android.shortcutparser.api.IDpControl;
import com.tuya.smart.android.shortcutparser.api.IDpStatus;
import com.tuya.smart.android.shortcutparser.api.INumDpControl;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.bean.ShortCutBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShortcutParser implements IClientParser {
    /**
     * Null when the shortcut names no switch dp or the schema for it is missing.
     */
    public BoolDpControl switchDp;
    /**
     * Null until the first build or first getter call; the getters create an empty list lazily.
     */
    public List<IDpControl> controls;
    public List<IDpStatus> statuses;
    public ProductBean productBean;
    /**
     * User-given names keyed by dp id string, which override display messages in createDpControl.
     */
    public Map<String, String> displayNames;

    public ShortcutParser(ProductBean productBean, Map<String, Object> dps,
                          Map<String, String> displayNames) {
        super();
        this.productBean = productBean;
        // Returns early without building anything if the product, its shortcut or its schema info
        // is null.
        update(dps, displayNames);
    }

    public final void resolveSwitchDp(ShortCutBean shortcutInfo,
                                 Map<String, SchemaBean> schemaMap,
                                 Map<String, Object> dps,
                                 Map<String, SchemaExtBean> schemaExtMap) {
        int switchDp = shortcutInfo.getSwitchDp();
        HashMap<String, String> display_msg = shortcutInfo.getDisplayMsgs();
        // A switch dp of 0 or below means the shortcut has no switch; the id is used as a string
        // key, e.g. 1 becomes "1".
        if (switchDp > 0) {
            // A missing value is allowed here; BoolDpControl then treats it as false.
            Object value = dps.get(String.valueOf(switchDp));
            SchemaBean switchSchema = schemaMap.get(String.valueOf(switchDp));
            // The cast assumes the switch dp schema is "bool"; createDpControl returns null for
            // other unknown types, which the cast lets through. Without a schema there is no switch.
            this.switchDp = switchSchema == null ? null : (BoolDpControl) createDpControl(
                    String.valueOf(switchDp), value, switchSchema, schemaExtMap, display_msg);
        } else {
            this.switchDp = null;
        }

    }

    public final List<IDpControl> buildControls(Map<String, SchemaBean> schemaMap,
                                           Map<String, SchemaExtBean> schemaExtMap,
                                           Map<String, Object> dps,
                                           HashMap<String, String> showNameMap, List<String> showDpCodes) {
        List<IDpControl> list = new ArrayList<IDpControl>();
        // An empty list is returned when no codes are given, never null.
        if (showDpCodes == null || showDpCodes.isEmpty()) {
            return list;
        }
        for (String code : showDpCodes) {
            SchemaBean schema = schemaMap.get(code);
            Object value = dps.get(code);
            // A dp with no schema or no reported value is skipped, so it gets no control.
            if (schema == null || value == null) {
                continue;
            }
            DpControl dp = createDpControl(code, value, schema, schemaExtMap,
                    showNameMap);
            // Schema types other than bool, enum and value give null and are left out.
            if (dp != null) {
                list.add(dp);
            }
        }
        return list;
    }

    @Override
    public List<IDpControl> getDpShortcutControlList() {
        if (controls == null) {
            controls = new ArrayList<IDpControl>();
        }
        // Returns the stored list itself, so a later clear() in update empties what a caller
        // holds, while setControls swaps in a new list.
        return controls;
    }

    @Override
    public List<IDpStatus> getDpShortcutStatusList() {
        if (statuses == null) {
            statuses = new ArrayList<IDpStatus>();
        }
        return statuses;
    }

    @Override
    public SHORTCUT_SWITCH_STATUS getSwitchStatus() {
        if (switchDp == null) {
            // SWITCH_NONE means no switch exists, as opposed to a switch that is off.
            return SHORTCUT_SWITCH_STATUS.SWITCH_NONE;
        }
        Object value = switchDp.getCurDpValue();
        boolean swithValue = false;
        try {
            if (value != null) {
                swithValue = (boolean) value;
            }
        } catch (Exception e) {
        }
        // A null or non-Boolean value is reported as SWITCH_OFF, since the failed cast is caught
        // and swithValue stays false.
        return swithValue ? SHORTCUT_SWITCH_STATUS.SWITCH_ON : SHORTCUT_SWITCH_STATUS.SWITCH_OFF;
    }

    @Override
    public void update(Map<String, Object> dps, Map<String, String> displayNames) {
        // Set before any control is built, so the new names apply to this rebuild.
        this.displayNames = displayNames;
        ShortCutBean shortcut = null;
        ProductBean.SchemaInfo schemaInfo = null;
        if (productBean != null) {
            shortcut = productBean.getShortcut();
            schemaInfo = productBean.getSchemaInfo();
        }
        if (shortcut == null || schemaInfo == null) {
            return;
        }
        Map<String, SchemaExtBean> schemaExtMap = new HashMap<String, SchemaExtBean>();
        List<SchemaExtBean> schemaExtList = JSON.parseArray(schemaInfo.getSchemaExt(), SchemaExtBean.class);
        if (schemaExtList != null) {
            for (SchemaExtBean schemaExt : schemaExtList) {
                // Keyed by the dp id as a string, e.g. 101 becomes "101", to match the keys of
                // schemaMap and dps; a null parse result leaves the map empty.
                schemaExtMap.put(String.valueOf(schemaExt.getDpId()), schemaExt);
            }
        }

        Map<String, SchemaBean> schemaMap = schemaInfo.getSchemaMap();
        // The switch is resolved on every update, so a shortcut that drops its switch dp sets
        // switchDp back to null.
        resolveSwitchDp(shortcut, schemaMap, dps, schemaExtMap);

        HashMap<String, String> display_msg = shortcut.getDisplayMsgs();
        List<String> showDpCodes = shortcut.getQuickOpDps();

        List<String> statusDpCodes = shortcut.getDisplayDps();
        if (statusDpCodes != null && !statusDpCodes.isEmpty()) {
            // Statuses need only display dp codes, not display messages, unlike controls below.
            setStatuses(buildStatuses(schemaMap, schemaExtMap, dps, display_msg, statusDpCodes));
        } else {
            if (statuses != null) {
                statuses.clear();
            }
        }
        // Controls are built only when there are both display messages and quick-op dps; otherwise
        // any existing list is emptied.
        if (display_msg != null && !display_msg.isEmpty()) {
            if (showDpCodes != null && !showDpCodes.isEmpty()) {
                setControls(buildControls(schemaMap, schemaExtMap, dps, display_msg, showDpCodes));
            } else {
                if (controls != null) {
                    controls.clear();
                }
            }
        } else if (controls != null) {
            controls.clear();
        }
    }

    public final DpControl createDpControl(String dpId, Object value, SchemaBean schema, Map<String, SchemaExtBean> schemaExtMap, HashMap<String, String> displayMsg) {
        DpControl dpControl = null;

        // The schema type must be non-null, since a switch on a null String throws
        // NullPointerException.
        String schemaType = schema.getSchemaType();

        // Example: code "Bright_Value" gives the key "quickop_dp_bright_value", which is used as
        // the name when no message or override is found.
        String defaultTextKey = ("quickop_dp_" + schema.getCode()).toLowerCase();
        String text = "";
        if (displayMsg != null) {
            text = displayMsg.get(defaultTextKey);
        }
        // a user-defined name takes precedence over the display message
        if (displayNames != null && displayNames.containsKey(dpId)) {
            String modifyNamne = displayNames.get(dpId);
            if (!TextUtils.isEmpty(modifyNamne)) {
                text = modifyNamne;
            }
        }
        if (TextUtils.isEmpty(text)) {
            text = defaultTextKey;
        }


        switch (schemaType) {
            case "bool":
                dpControl = new BoolDpControl(dpId,
                        value, schema, displayMsg);
                break;
            case "enum":
                dpControl = new EnumDpControl(dpId, value,
                        schema, displayMsg);
                break;
            case "value":
                INumDpControl.SHOW_TYPE showType = null;
                if (schemaExtMap != null) {
                    SchemaExtBean extInfo = schemaExtMap.get(dpId);
                    if (extInfo != null) {
                        String showTypeString = extInfo.getShowType();
                        // With no extension entry, showType stays null and NumDpControl is built
                        // without one.
                        showType = INumDpControl.SHOW_TYPE.valueOfStatus(showTypeString);
                    }
                }
                dpControl = new NumDpControl(dpId, value,
                        schema, showType);
                break;
        }

        if (dpControl != null) {
            // The name is set after the subtype constructor runs, so it does not affect the status
            // computed there.
            dpControl.setName(text);
        }
        return dpControl;
    }

    public final void setControls(List<IDpControl> controls) {
        this.controls = controls;
    }

    public final List<IDpStatus> buildStatuses(Map<String, SchemaBean> schemaMap,
                                          Map<String, SchemaExtBean> schemaExtMap,
                                          Map<String, Object> dps,
                                          HashMap<String, String> showNameMap, List<String> showDpCodes) {
        List<IDpStatus> list = new ArrayList<IDpStatus>();
        if (showDpCodes == null || showDpCodes.isEmpty()) {
            return list;
        }
        // Keys follow the same rules as buildControls: a dp with no schema or value is skipped,
        // and other types are dropped.
        for (String statusDpCode : showDpCodes) {
            SchemaBean schema = schemaMap.get(statusDpCode);
            Object value = dps.get(statusDpCode);
            if (schema == null || value == null) {
                continue;
            }

            String schemaType = schema.getSchemaType();
            IDpStatus statusDp = null;
            switch (schemaType) {
                case "bool":
                    statusDp = new BoolDpStatus(statusDpCode, value, schema, showNameMap);
                    break;
                case "enum":
                    statusDp = new EnumDpStatus(statusDpCode, value, schema, showNameMap);
                    break;
                case "value":
                    INumDpControl.SHOW_TYPE showType = null;
                    // Unlike createDpControl, this does not null-check schemaExtMap, so callers
                    // must pass a map, as update does.
                    SchemaExtBean extInfo = schemaExtMap.get(statusDpCode);
                    if (extInfo != null) {
                        showType = INumDpControl.SHOW_TYPE.valueOfStatus(extInfo.getShowType());
                    }
                    statusDp = new NumDpStatus(statusDpCode, value,
                            schema.getProperty(), showType);
                    break;
            }
            if (statusDp != null) {
                list.add(statusDp);
            }

        }
        return list;
    }

    public final void setStatuses(List<IDpStatus> statuses) {
        this.statuses = statuses;
    }

    @Override
    public IBoolDpControl getSwitchDpParse() {
        // Returns null when there is no switch, whereas getSwitchStatus reports that case as
        // SWITCH_NONE.
        return switchDp;
    }
}
