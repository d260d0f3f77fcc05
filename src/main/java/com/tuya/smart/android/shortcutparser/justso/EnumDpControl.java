/*
 * Turns an enum data point into a list of display names, one per range value, and sets the status
 * to the name of the range value equal to the current value. The names come from lowercased keys
 * "quickop_dp_<code>_<value>", falling back to the key itself. reload clears and rebuilds the name
 * list, which EnumSchemaHelper owns.
 */
package com.tuya.smart.android.shortcutparser.justso;

import android.text.TextUtils;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.shortcutparser.api.IEnumDpControl;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EnumDpControl extends DpControl implements IEnumDpControl {

	public EnumSchemaHelper enumHelper;

	public EnumDpControl(String dpId, Object value, SchemaBean schema, HashMap<String, String> displayMsg) {
		super(dpId, value, schema);
		enumHelper = new EnumSchemaHelper(schema, displayMsg);
		// Called from the constructor, so the names and status exist before the object is
		// returned.
		reload();
	}

	public final void buildOptions() {
		for (Object v : enumHelper.getRange()) {
			String key = lookupDisplayName(enumHelper.getSchema().getCode(), String.valueOf(v), enumHelper.getDisplayMsgs());
			enumHelper.getDisplayNames().add(key);
			// The match uses equals, so the types must agree; a range entry of "1" does not match
			// an Integer 1. If nothing matches, the status stays as before (null for a new
			// object).
			if (v.equals(curDpValue)) {
				setStatus(key);
			}
		}
	}
	public void reload() {
		// Clearing first stops a second reload from appending every name again.
		enumHelper.getDisplayNames().clear();
		buildOptions();
	}

	
	@Override
	public String getDps(Object selectValue) {
		JSONObject jsonObject = new JSONObject();
		try {
			// The chosen value is written as given, without checking that it is in the range.
			jsonObject.put(dpId, selectValue);
		} catch (JSONException e) {
			return "";
		}
		return jsonObject.toString();
	}

	public final String lookupDisplayName(String code, String value, HashMap<String, String> displayNameMap) {
		// Example: code "Mode" with value "Auto" gives "quickop_dp_mode_auto"; a null code becomes
		// "null" in the key.
		String key = "quickop_dp_" + code + "_" + value;
		key = key.toLowerCase();
		// The map must be non-null, or this lookup throws.
		String displayName = displayNameMap.get(key);
		displayName = !TextUtils.isEmpty(displayName) ? displayName : key;
		return displayName;
	}

	@Override
	public ArrayList<String> getDisplayNameList() {
		return enumHelper.getDisplayNames();
	}

	@Override
	public ArrayList<Object> getRangList() {
		return enumHelper.getRange();
	}

}
