/*
 * Decides whether a device or a group can be reached locally, looking devices and groups up
 * through the scene service's ext service. The group check runs the device check on each member,
 * and the device check uses getDevice to find the device that the member communicates through.
 */
package com.tuya.smart.scene.execute

import com.tuya.smart.scene.api.ISceneService
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean

object DeviceUtil {

    val sceneService: ISceneService by lazy {
        sceneService()
    }

    fun isDeviceLocalOnline(device: DeviceBean): Boolean {
        // A sub-device reports the local state of the device it communicates through
        val gateway = device.communicationId?.let { getDevice(it) }
        // If communicationId is null or the lookup finds no device, the device's own local flag is
        // used.
        return if (gateway != null) gateway.isLocalOnline else device.isLocalOnline
    }

    fun isGroupDeviceLocalOnline(groupId: Long): Boolean {
        val deviceList = getGroupDevices(groupId)
        // A null or empty member list counts as not locally online.
        if (deviceList.isNullOrEmpty()) {
            return false
        }
        // Every member must be locally online; the first member that isn't returns false.
        for (device in deviceList) {
            if (!isDeviceLocalOnline(device)) {
                return false
            }
        }
        return true
    }

    fun getDevice(deviceId: String): DeviceBean? {
        return sceneService.extService().getDevice(deviceId)
    }

    fun getGroupDevice(groupId: Long): GroupBean? {
        return sceneService.extService().getGroupDevice(groupId)
    }

    fun getGroupDevices(groupId: Long): List<DeviceBean>? {
        return sceneService.extService().getGroupDevices(groupId)
    }
}
