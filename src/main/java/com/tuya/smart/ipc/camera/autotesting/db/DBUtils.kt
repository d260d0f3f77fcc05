package com.tuya.smart.ipc.camera.autotesting.db

import android.annotation.SuppressLint
import android.content.Context
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.ipc.camera.autotesting.bean.TestProgram

/**
 * Every method body here is empty, so inserts are dropped and neither callback is ever invoked.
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
    }
}
