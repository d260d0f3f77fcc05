/*
 * Represents a numeric data point. It delegates range, step, scale and unit to a NumRange built
 * from the schema's property string and the given show type. The status is the NumRange formatting
 * of the current value, computed once in the constructor.
 */
package com.tuya.smart.android.shortcutparser.justso;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.shortcutparser.api.INumDpControl;

import org.json.JSONException;
import org.json.JSONObject;

public class NumDpControl extends DpControl implements INumDpControl {

	public NumRange valueHelper;
	public SHOW_TYPE showType;

	/**
	 * showType may be null, as ShortcutParser passes when the dp has no schema extension entry.
	 */
	public NumDpControl(String dpId, Object value, SchemaBean schema,
                        INumDpControl.SHOW_TYPE showType) {
		super(dpId, value, schema);
		this.showType = showType;
		// Unlike the base constructor, this dereferences the schema, so it must be non-null.
		valueHelper = new NumRange(schema.getProperty(), this.showType);
		initStatus();
	}

	@Override
	public String getDps(Object value) {
		// The value must be an Integer; any other type, or null, makes the unboxing cast throw.
		int intValue = (int) value;
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(dpId, intValue);
		} catch (JSONException e) {
			return "";
		}
		return jsonObject.toString();
	}

	public void initStatus() {
		// Evaluated only at construction; setCurDpValue later does not refresh the status.
		String level = valueHelper.formatValue(curDpValue);
		setStatus(level);
	}

	@Override
	public int getMax() {
		return valueHelper.getMax();
	}

	@Override
	public int getMin() {
		return valueHelper.getMin();
	}

	@Override
	public int getScale() {
		return valueHelper.getScale();
	}

	@Override
	public INumDpControl.SHOW_TYPE getShowType() {
		return showType;
	}

	@Override
	public int getStep() {
		return valueHelper.getStep();
	}

	@Override
	public String getUnit() {
		return valueHelper.getUnit();
	}

}
