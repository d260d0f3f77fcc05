package com.tuya.smart.ipc.camera.autotesting.db

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.ipc.camera.autotesting.bean.TestProgram
import com.tuya.smart.ipc.camera.autotesting.cache.AutoTestcaseProgramsManagement
import com.tuya.smart.ipc.camera.autotesting.utils.ErrorCode

/**
 * insert and getAllProgram are empty, so inserts are dropped and that callback is never invoked.
 * getProgramDetail reads the tool's program cache (AutoTestcaseProgramsManagement) on a worker thread and
 * answers on the main thread.
 */
object DBUtils {

    @SuppressLint( "CheckResult" )
    fun insert( context: Context?, testProgram: TestProgram ) {
    }

    @SuppressLint( "CheckResult" )
    fun getAllProgram(context: Context?, callback: ITuyaResultCallback<List<TestProgram>>) {
    }

    @SuppressLint( "CheckResult" )
    fun getProgramDetail(context: Context?, programId: String, callback: ITuyaResultCallback<TestProgram>) {
        val main = Handler(Looper.getMainLooper())
        Thread {
            val result = context?.let { AutoTestcaseProgramsManagement(it).testPrograms.firstOrNull { p -> p.programId == programId } }
            main.post {
                if (result != null) callback.onSuccess(result)
                else callback.onError(ErrorCode.FILE_NOT_FOUND.toString(), "no data")
            }
        }.start()
    }
}
