/*
 * Extends the camera message bean from the Tuya message-center library with two boolean flags,
 * isChecked and isEdit, which start false and are only read and written through the plain
 * accessors here.
 */
package com.sytadex.camera.bean;

import com.tuya.smart.ipc.messagecenter.bean.CameraMessageBean;

public class CameraMessageResponse extends CameraMessageBean {
    private boolean isChecked;

    public boolean isChecked() {
        return this.isChecked;
    }

    public boolean isEdit() {
        return this.isEdit;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    private boolean isEdit;

}
