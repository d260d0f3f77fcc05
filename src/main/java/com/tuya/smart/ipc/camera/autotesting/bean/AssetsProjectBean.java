/*
 * Wraps a list of ApiProgramDetailBean in a public field that the accessors read and write
 * directly.
 */
package com.tuya.smart.ipc.camera.autotesting.bean;

import java.util.List;

public class AssetsProjectBean {

    public List<ApiProgramDetailBean> projList;

    public List<ApiProgramDetailBean> getProjList() {
        return projList;
    }

    public void setProjList(List<ApiProgramDetailBean> projList) {
        this.projList = projList;
    }
}
