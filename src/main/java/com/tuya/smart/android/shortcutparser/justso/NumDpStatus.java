package com.tuya.smart.android.shortcutparser.justso;

import com.tuya.smart.android.shortcutparser.api.INumDpControl;
import com.tuya.smart.android.shortcutparser.api.IDpStatus;

/**
 * Shown status of a value dp: its value formatted by the range for the show type.
 */
public class NumDpStatus implements IDpStatus {
    private final String dpId;
    private final String status;

    public NumDpStatus(String dpId, Object value, String property, INumDpControl.SHOW_TYPE showType) {
        this.dpId = dpId;
        // The text is worked out once here and never updated. A value that isn't a Number gives an
        // empty status.
        this.status = new NumRange(property, showType).formatValue(value);
    }

    @Override
    public String getDpId() {
        return dpId;
    }

    @Override
    public String getStatus() {
        return status;
    }
}
