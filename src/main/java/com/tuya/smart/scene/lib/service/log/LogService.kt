/*
 * Fetches scene execution logs through one singleton by forwarding each query to a shared
 * SceneBusiness instance. Each of the three queries returns at once and reports later through an
 * anonymous Business.ResultListener. That listener copies the data into the caller's
 * IResultCallback on success, or the response's error code and message on failure. No arguments
 * are checked or defaulted here. The detail query's ArrayList result is passed to a MutableList
 * callback directly, since ArrayList is a MutableList.
 */
package com.tuya.smart.scene.lib.service.log

import android.annotation.SuppressLint

import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.scene.api.IResultCallback
import com.tuya.smart.scene.api.service.ILogService
import com.tuya.smart.scene.lib.service.SceneBusiness
import com.tuya.smart.scene.model.log.ExecuteLogDetail
import com.tuya.smart.scene.model.log.ExecuteLogList

@SuppressLint("TuyaCheckDestroy")
object LogService : ILogService {

    /**
     * All three queries send requests through this one instance for the lifetime of the singleton.
     */
    private val logBusiness = SceneBusiness()

    /**
     * lastId and lastRecordTime may be null and are passed on as is; size, startTime and endTime
     * are not range-checked here.
     */
    override fun getExecuteLogAll(
        relationId: Long,
        startTime: Long,
        endTime: Long,
        size: Int,
        lastId: String?,
        lastRecordTime: Long?,
        callback: IResultCallback<ExecuteLogList>?
    ) {
        logBusiness.getExecuteLogAll(
            relationId,
            startTime,
            endTime,
            size,
            lastId,
            lastRecordTime,
            object : Business.ResultListener<ExecuteLogList> {
                // A null response makes both error values null; the data and apiName passed to
                // onFailure are dropped.
                override fun onFailure(response: BusinessResponse?, data: ExecuteLogList?, apiName: String?) {
                    callback?.onError(response?.errorCode, response?.errorMsg)
                }

                override fun onSuccess(response: BusinessResponse?, data: ExecuteLogList?, apiName: String?) {
                    callback?.onSuccess(data)
                }
            })
    }

    /**
     * This works like getExecuteLogAll, but adds deviceId between relationId and startTime in the
     * request.
     */
    override fun getDeviceLogAll(
        relationId: Long,
        deviceId: String,
        startTime: Long,
        endTime: Long,
        size: Int,
        lastId: String?,
        lastRecordTime: Long?,
        callback: IResultCallback<ExecuteLogList>?
    ) {
        logBusiness.getDeviceLogAll(relationId, deviceId, startTime, endTime, size, lastId, lastRecordTime, object : Business.ResultListener<ExecuteLogList> {
            override fun onFailure(
                response: BusinessResponse?,
                data: ExecuteLogList?,
                apiName: String?
            ) {
                callback?.onError(response?.errorCode, response?.errorMsg)
            }

            override fun onSuccess(response: BusinessResponse?, data: ExecuteLogList?, apiName: String?) {
                callback?.onSuccess(data)
            }
        })
    }

    override fun getExecuteLogDetail(
        relationId: Long,
        eventId: String?,
        startTime: Long,
        endTime: Long,
        returnType: Long,
        callback: IResultCallback<MutableList<ExecuteLogDetail>>?
    ) {
        // The listener receives an ArrayList, and the callback is typed MutableList, so the list
        // is handed over with no copy or conversion in this code.
        logBusiness.getExecuteLogDetail(relationId, eventId, startTime, endTime, returnType, object : Business.ResultListener<ArrayList<ExecuteLogDetail>> {
            override fun onFailure(
                response: BusinessResponse?,
                data: ArrayList<ExecuteLogDetail>?,
                apiName: String?
            ) {
                callback?.onError(response?.errorCode, response?.errorMsg)
            }

            override fun onSuccess(
                response: BusinessResponse?,
                data: ArrayList<ExecuteLogDetail>?,
                apiName: String?
            ) {
                // A null list reaches the caller as onSuccess(null) rather than as an empty list.
                callback?.onSuccess(data)
            }
        })
    }

    /**
     * Nothing is released here; pending requests still call back through their listeners.
     */
    override fun onDestroy() {
    }
}
