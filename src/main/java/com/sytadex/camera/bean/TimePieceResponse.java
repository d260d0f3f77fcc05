/*
 * Adds a selection flag, false by default, to the Tuya cloud time-piece bean, with a plain getter
 * and setter.
 */
package com.sytadex.camera.bean;

import com.tuya.smart.camera.middleware.cloud.bean.TimePieceBean;

public class TimePieceResponse extends TimePieceBean {
    boolean isSelector = false;

    public boolean isSelector() {
        return isSelector;
    }

    public void setSelector(boolean selector) {
        isSelector = selector;
    }
}
