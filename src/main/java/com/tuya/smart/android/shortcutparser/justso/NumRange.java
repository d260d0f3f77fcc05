package com.tuya.smart.android.shortcutparser.justso;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.shortcutparser.api.INumDpControl;

import java.math.BigDecimal;

/**
 * Range of a value dp read from its schema property ({"min","max","scale","step","unit"}), and the
 * text of a value for a show type.
 */
public class NumRange {
    private final int min;
    private final int max;
    private final int scale;
    private final int step;
    private final String unit;
    private final INumDpControl.SHOW_TYPE showType;

    public NumRange(String property, INumDpControl.SHOW_TYPE showType) {
        JSONObject json = property == null ? new JSONObject() : JSON.parseObject(property);
        // A missing min, max or scale reads as 0. A missing step becomes 1, but a present step of
        // 0 stays 0.
        min = json.getIntValue("min");
        max = json.getIntValue("max");
        scale = json.getIntValue("scale");
        step = json.containsKey("step") ? json.getIntValue("step") : 1;
        unit = json.getString("unit") == null ? "" : json.getString("unit");
        this.showType = showType;
    }

    /** Percent (0..100) or level (1..100) of the range with "%", else the value scaled by 10^scale with the unit. */
    public String formatValue(Object value) {
        if (!(value instanceof Number)) {
            return "";
        }
        // Fractional values are truncated, for example 2.7 becomes 2.
        int v = ((Number) value).intValue();
        // An empty or inverted range (max <= min) skips percent and level and falls through to the
        // scaled value.
        if (showType == INumDpControl.SHOW_TYPE.PERCENT && max > min) {
            return RangeUtils.toPercent(v, min, max) + "%";
        }
        if (showType == INumDpControl.SHOW_TYPE.LEVEL && max > min) {
            return RangeUtils.toLevel(v, min, max) + "%";
        }
        // For example, 235 with scale 1 and unit "°C" gives "23.5°C". Scale 0 leaves the digits as
        // they are.
        return BigDecimal.valueOf(v).movePointLeft(scale).toPlainString() + unit;
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public int getScale() {
        return scale;
    }

    public int getStep() {
        return step;
    }

    public String getUnit() {
        return unit;
    }
}
