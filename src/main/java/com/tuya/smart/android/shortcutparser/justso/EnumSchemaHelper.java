/*
 * Parses an enum schema's property JSON into its list of allowed values and holds it alongside the
 * display message map. It also holds an initially empty display name list that EnumDpControl
 * fills.
 */
package com.tuya.smart.android.shortcutparser.justso;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.shortcutparser.impl.parser.control.EnumSchemaExBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 枚举dp schema 封装类
 */
public class EnumSchemaHelper {
	public SchemaBean schema;
	/**
	 * Filled once in the constructor and kept in the order the schema lists it.
	 */
	public ArrayList<Object> range = new ArrayList<Object>();
	public HashMap<String, String> displayMsgs;
	public ArrayList<String> displayNames;

	public EnumSchemaHelper(SchemaBean schema, HashMap<String, String> displayMsg) {
		super();
		this.schema = schema;
		// The schema must be non-null and its property must parse to a bean with a non-null range,
		// or construction throws.
		EnumSchemaExBean enumSchemaEx = JSON.parseObject(schema.getProperty(), EnumSchemaExBean.class);
		range.addAll(enumSchemaEx.getRange());
		this.displayMsgs = displayMsg;
		displayNames = new ArrayList<String>();
	}

	public ArrayList<String> getDisplayNames() {
		return displayNames;
	}

	public ArrayList<Object> getRange() {
		return range;
	}

	public SchemaBean getSchema() {
		return schema;
	}

	public HashMap<String, String> getDisplayMsgs() {
		return displayMsgs;
	}

}
