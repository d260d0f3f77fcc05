/*
 * Wraps the four platform calls that fetch test cases and test programs, as a paged list or as a
 * single detail. Each method builds ApiParams from an API name and version "1.0" and marks the
 * request as needing a session. It adds its post parameters, then hands off to the inherited
 * asyncRequest. That call parses the response into the given bean class and delivers it to the
 * listener. Nothing is returned synchronously, so results only arrive through the listener.
 */
package com.tuya.smart.ipc.camera.autotesting.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.ipc.camera.autotesting.bean.ApiCaseDetailBean;
import com.tuya.smart.ipc.camera.autotesting.bean.ApiCaseListBean;
import com.tuya.smart.ipc.camera.autotesting.bean.ApiProgramDetailBean;
import com.tuya.smart.ipc.camera.autotesting.bean.ApiProgramListBean;

public class PlatformBusiness extends Business {

    /**
     * API names for the four calls; each is paired with version "1.0" in the methods below.
     */
    private static final String CASE_LIST = "tuya.m.testbookng.ipcsdk.case.list";
    private static final String CASE_DETAIL = "tuya.m.testbookng.ipcsdk.case.get";
    private static final String PROGRAM_LIST = "tuya.m.testbookng.ipcsdk.program.list";
    private static final String PROGRAM_DETAIL = "tuya.m.testbookng.ipcsdk.program.get";


    /**
     * The case id is sent as the "caseId" post field, and the response parses into
     * ApiCaseDetailBean.
     */
    public void getCaseDetail(String caseId, ResultListener<ApiCaseDetailBean> listener) {
        ApiParams apiParams = new ApiParams(CASE_DETAIL, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("caseId", caseId);
        asyncRequest(apiParams, ApiCaseDetailBean.class, listener);
    }

    /**
     * The paging values are posted unchanged; no range check is done here.
     */
    public void getCaseList(int pageIndex, int pageSize, ResultListener<ApiCaseListBean> listener) {
        ApiParams apiParams = new ApiParams(CASE_LIST, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("pageIndex", pageIndex);
        apiParams.putPostData("pageSize", pageSize);
        asyncRequest(apiParams, ApiCaseListBean.class, listener);
    }

    /**
     * The program detail call uses the post key "projId" rather than a "programId"-style name, so
     * the key must stay as is for the server.
     */
    public void getProgramDetail(String projId, ResultListener<ApiProgramDetailBean> listener) {
        ApiParams apiParams = new ApiParams(PROGRAM_DETAIL, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("projId", projId);
        asyncRequest(apiParams, ApiProgramDetailBean.class, listener);
    }


    public void getProgramList(int pageIndex, int pageSize, ResultListener<ApiProgramListBean> listener) {
        ApiParams apiParams = new ApiParams(PROGRAM_LIST, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("pageIndex", pageIndex);
        apiParams.putPostData("pageSize", pageSize);
        asyncRequest(apiParams, ApiProgramListBean.class, listener);
    }
}
