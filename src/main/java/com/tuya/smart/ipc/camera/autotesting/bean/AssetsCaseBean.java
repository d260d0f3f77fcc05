/*
 * Wraps a list of ApiCaseDetailBean; the field is public, so it can be read or replaced without
 * the accessors.
 */
package com.tuya.smart.ipc.camera.autotesting.bean;

import java.util.List;

public class AssetsCaseBean {


    public List<ApiCaseDetailBean> caseList;

    public List<ApiCaseDetailBean> getCaseList() {
        return caseList;
    }

    public void setCaseList(List<ApiCaseDetailBean> caseList) {
        this.caseList = caseList;
    }
}
