/*
 * Abstract base for shortcut data point controls. It stores the dp id, the current value, a
 * display name, the schema type and a status string, and subclasses compute the status in their
 * constructors.
 */
package com.tuya.smart.android.shortcutparser.justso;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.shortcutparser.api.IDpControl;

public abstract class DpControl implements IDpControl {

	public String dpId;
	/**
	 * Kept as the raw object from the device values; subclasses convert it when they need a typed
	 * value.
	 */
	public Object curDpValue;
	public String name;
	public String type;
	/**
	 * Null until a subclass calls setStatus.
	 */
	public String status;

	public DpControl(String dpId, Object value, SchemaBean schema) {
		super();
		this.setDpId(dpId);
		setCurDpValue(value);

		// With a null schema the type stays null; the Bool, Enum and Num subclasses still read the
		// schema after this.
		if (schema != null) {
			this.setType(schema.getSchemaType());
			this.setIconName(schema.getIconname());
		}
	}

	public final void setDpId(String dpId) {
		this.dpId = dpId;
	}

	public Object getCurDpValue() {
		return curDpValue;
	}

	public void setCurDpValue(Object curDpValue) {
		this.curDpValue = curDpValue;
	}

	public String getDpId() {
		return dpId;
	}

	
	/**
	 * The icon name passed here is not stored.
	 */
	public final void setIconName(String iconname) {
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public final void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}
}
