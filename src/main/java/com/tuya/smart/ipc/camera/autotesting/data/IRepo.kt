/*
 * Declares a callback-based source of test programs and cases: paged summary lists, single-item
 * details, and init and destroy to load and release the data behind them.
 */
package com.tuya.smart.ipc.camera.autotesting.data

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.ipc.camera.autotesting.bean.PlatformCaseBean
import com.tuya.smart.ipc.camera.autotesting.bean.PlatformProgramBean
import com.tuya.smart.ipc.camera.autotesting.bean.TestCase
import com.tuya.smart.ipc.camera.autotesting.bean.TestProgram

interface IRepo {

    fun getProgramList(page:Int, size:Int, iTuyaResultCallback: ITuyaResultCallback<List<PlatformProgramBean>>)

    fun getCaseList(page: Int, size: Int, iTuyaResultCallback: ITuyaResultCallback<List<PlatformCaseBean>>)

    fun getProgramDetail(id: String, iTuyaResultCallback: ITuyaResultCallback<TestProgram>)

    /**
     * Both programId and the result are nullable, so an implementation can look a case up without
     * a program and report an unknown case as success with null.
     */
    fun getCaseDetail(programId: String?, caseId: String, iTuyaResultCallback: ITuyaResultCallback<TestCase?>)

    fun destroy()

    fun init(iTuyaResultCallback: ITuyaResultCallback<Boolean>)
}
