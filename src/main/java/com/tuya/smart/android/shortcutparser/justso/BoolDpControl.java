/*
 * Turns a boolean data point into text and options for a shortcut. Display messages are looked up
 * under lowercased keys of the form "quickop_dp_<code>_on" or "_off". The status is the message
 * for the current value, or an empty string when there is none. boolDps is refilled with the true
 * and false options as a side effect of that lookup.
 */
package com.tuya.smart.android.shortcutparser.justso;

import android.text.TextUtils;
import android.util.Pair;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.shortcutparser.api.IBoolDpControl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BoolDpControl extends DpControl implements IBoolDpControl {

	/**
	 * Holds the true option first, then the false one, after fillBoolDps runs; stays empty if the
	 * display map was null.
	 */
	public List<Pair<Boolean, String>> boolDps = new ArrayList<Pair<Boolean, String>>();
	public DpSchemaWrapper schemaHelper;

	public BoolDpControl(String dpId, Object value, SchemaBean schema,
                         HashMap<String, String> displayMsg) {
		super(dpId, value, schema);
		schemaHelper = new DpSchemaWrapper(schema, displayMsg);
		// Runs from the constructor, so the schema must be non-null and the status is set before
		// the caller sees the object.
		initStatus();
	}

	public void initStatus() {
		String status = lookupStatus(schemaHelper.getSchema().getCode(),
				DpSchemaWrapper.toBoolean(curDpValue),
				schemaHelper.getDisplayMsgs());
		setStatus(status);
	}

	@Override
	public String getDps(Object value) {
		JSONObject jsonObject = new JSONObject();
		try {
			// The value must be a Boolean, because the cast throws for any other type; a
			// JSONException yields an empty string instead of JSON.
			jsonObject.put(dpId, (boolean) value);
		} catch (JSONException e) {
			return "";
		}
		return jsonObject.toString();
	}

	public final String lookupStatus(String code, boolean value, HashMap<String, String> display_msg) {
		String key = buildKey(code, value);
		String status = null;
		if (display_msg != null) {
			status = display_msg.get(key);
			fillBoolDps(code, display_msg);
		}
		// A missing or empty message becomes "", never null.
		status = TextUtils.isEmpty(status) ? "" : status;
		return status;
	}

	public final void fillBoolDps(String code, HashMap<String, String> display_msg) {
		boolDps.clear();
		String trueKey = buildKey(code, true);
		String falseKey = buildKey(code, false);

		String trueName = display_msg.get(trueKey);
		String falseName = display_msg.get(falseKey);
		// An option with no message falls back to its key, e.g. "quickop_dp_switch_on", unlike the
		// status, which falls back to "".
		trueName = !TextUtils.isEmpty(trueName) ? trueName : trueKey;
		falseName = !TextUtils.isEmpty(falseName) ? falseName : falseKey;

		boolDps.add(new Pair<Boolean, String>(true, trueName));
		boolDps.add(new Pair<Boolean, String>(false, falseName));
	}

	public final String buildKey(String code, boolean value) {
		code = code == null ? "" : code;
		// Example: code "Switch_Led" with true gives "quickop_dp_switch_led_on"; a null code gives
		// "quickop_dp__on".
		return ("quickop_dp_" + code + (value ? "_on" : "_off")).toLowerCase();
	}

	@Override
	public List<Pair<Boolean, String>> getBoolDps() {
		return boolDps;
	}
}
