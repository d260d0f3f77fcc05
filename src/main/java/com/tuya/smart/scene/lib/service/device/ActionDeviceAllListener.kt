package com.tuya.smart.scene.lib.service.device

import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.scene.api.IResultCallback
import com.tuya.smart.scene.lib.util.DeviceUtil
import com.tuya.smart.scene.model.device.ActionDeviceGroup
import com.tuya.smart.scene.model.device.ActionDeviceGroupId

/**
 * This adapts the id-only response to ActionDeviceGroup by resolving each device id and group id
 * to its object.
 */
class ActionDeviceAllListener(private val callback: IResultCallback<ActionDeviceGroup>?) :
    Business.ResultListener<ActionDeviceGroupId> {


    override fun onFailure(
        bizResponse: BusinessResponse?,
        bizResult: ActionDeviceGroupId?,
        apiName: String?
    ) {
        if (callback != null) {
            callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
        }
    }

    override fun onSuccess(
        bizResponse: BusinessResponse?,
        bizResult: ActionDeviceGroupId?,
        apiName: String?
    ) {
        if (callback != null) {
            // If bizResult or its id list is null, deviceList stays null and is not made empty.
            // Each cached id maps to one entry in the same order; ids missing from the local cache
            // are left out.
            val deviceList = bizResult?.deviceIds?.mapNotNullTo(ArrayList()) {
                DeviceUtil.getDevice(it)
            }
            val groupList = bizResult?.groupIds?.mapNotNullTo(ArrayList()) {
                DeviceUtil.getGroupDevice(it)
            }
            // The exts field is passed through unchanged next to the resolved lists.
            callback.onSuccess(ActionDeviceGroup(deviceList, groupList, bizResult?.exts))
        }
    }
}
