/*
 * Implements IRepo against the remote platform. Each query wraps the caller's callback in a
 * matching listener and hands it to the PlatformBusiness in the business field, which runs the
 * request. init replaces that object when it reports isCanceled, so queries after destroy need
 * init first to get a live instance.
 */
package com.tuya.smart.ipc.camera.autotesting.data

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.ipc.camera.autotesting.bean.PlatformCaseBean
import com.tuya.smart.ipc.camera.autotesting.bean.PlatformProgramBean
import com.tuya.smart.ipc.camera.autotesting.bean.TestCase
import com.tuya.smart.ipc.camera.autotesting.bean.TestProgram
import com.tuya.smart.ipc.camera.autotesting.business.PlatformBusiness

class RemoteRepo : IRepo {

    /**
     * Declared var so init can swap it out; every query reads the field when called.
     */
    private var business: PlatformBusiness = PlatformBusiness()

    override fun getCaseList(page: Int, size: Int, iTuyaResultCallback: ITuyaResultCallback<List<PlatformCaseBean>>) {
        business.let {
            it.getCaseList(page, size, CaseListListener(iTuyaResultCallback))
        }
    }

    override fun getProgramList(
        page: Int,
        size: Int,
        iTuyaResultCallback: ITuyaResultCallback<List<PlatformProgramBean>>
    ) {
        business.let {
            it.getProgramList(page, size, ProgramListListener(iTuyaResultCallback))
        }
    }

    override fun init(iTuyaResultCallback: ITuyaResultCallback<Boolean>) {
        // Only a canceled instance is replaced, and init then reports true in every case without
        // any network call.
        if (business.isCanceled) {
            business = PlatformBusiness()
        }
        iTuyaResultCallback.onSuccess(true)
    }

    override fun destroy() {
        business.onDestroy()
    }

    /**
     * programId is not used; only caseId is sent with the request.
     */
    override fun getCaseDetail(programId: String?, caseId: String, iTuyaResultCallback: ITuyaResultCallback<TestCase?>) {
        business.let {
            it.getCaseDetail(caseId, CaseDetailListener(iTuyaResultCallback))
        }
    }

    override fun getProgramDetail(id: String, iTuyaResultCallback: ITuyaResultCallback<TestProgram>) {
        business.let {
            it.getProgramDetail(id, ProgramDetailListener(iTuyaResultCallback))
        }
    }
}
