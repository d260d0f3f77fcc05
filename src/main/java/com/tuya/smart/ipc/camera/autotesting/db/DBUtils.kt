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
 * The stored programs, kept in the tool's program cache (AutoTestcaseProgramsManagement); reads run on a
 * worker thread and answer on the main thread.
 */
object DBUtils {

    @SuppressLint( "CheckResult" )
    fun insert( context: Context?, testProgram: TestProgram ) {
        context ?: return
        AutoTestcaseProgramsManagement(context).addTestProgram(testProgram)
    }

    @SuppressLint( "CheckResult" )
    fun getAllProgram(context: Context?, callback: ITuyaResultCallback<List<TestProgram>>) {
        read(context, callback) { it }
    }

    @SuppressLint( "CheckResult" )
    fun getProgramDetail(context: Context?, programId: String, callback: ITuyaResultCallback<TestProgram>) {
        read(context, callback) { list -> list.firstOrNull { it.programId == programId } }
    }

    private fun <T> read(context: Context?, callback: ITuyaResultCallback<T>, pick: (List<TestProgram>) -> T?) {
        val main = Handler(Looper.getMainLooper())
        Thread {
            val result = context?.let { pick(AutoTestcaseProgramsManagement(it).testPrograms.toList()) }
            main.post {
                if (result != null) callback.onSuccess(result)
                else callback.onError(ErrorCode.FILE_NOT_FOUND.toString(), "no data")
            }
        }.start()
    }
}
