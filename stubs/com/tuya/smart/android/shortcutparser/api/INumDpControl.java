// Stand-in for the SDK's shortcut parser API (not served): a value control with its range and show type.
package com.tuya.smart.android.shortcutparser.api;

public interface INumDpControl extends IDpControl {
    /** How a value DP is shown: as a percent of its range (0..100), a level (1..100), or its scaled value. */
    enum SHOW_TYPE {
        PERCENT("percent"), LEVEL("level"), VALUE("value");

        private final String status;

        SHOW_TYPE(String status) {
            this.status = status;
        }

        /** The show type named in the product's ext schema, or null for none or an unknown name. */
        public static SHOW_TYPE valueOfStatus(String status) {
            for (SHOW_TYPE type : values()) {
                if (type.status.equals(status)) return type;
            }
            return null;
        }
    }

    int getMax();

    int getMin();

    int getScale();

    int getStep();

    String getUnit();

    SHOW_TYPE getShowType();
}
