/*
 * Routes every scene device query to one shared SceneBusiness and wraps each caller's callback in
 * a listener that shapes the network result. The object holds no state except that instance, so
 * calls can be made in any order; each returns at once, and the reply arrives through the
 * listener. Several pairs of methods share a request and differ only in the listener: one form
 * returns ids as the server sent them, and the other resolves them through DeviceUtil. Face and
 * lock queries also share one request and are told apart by the integer they pass.
 */
package com.tuya.smart.scene.lib.service.device

import android.annotation.SuppressLint
import com.tuya.smart.scene.api.IResultCallback
import com.tuya.smart.scene.api.service.IDeviceService
import com.tuya.smart.scene.lib.service.SceneBusiness
import com.tuya.smart.scene.model.condition.ConditionItemDetail
import com.tuya.smart.scene.model.device.ActionDeviceDataPointList
import com.tuya.smart.scene.model.device.ActionDeviceGroup
import com.tuya.smart.scene.model.device.ActionDeviceGroupId
import com.tuya.smart.scene.model.device.FaceDeviceMember
import com.tuya.smart.scene.model.device.StandardSceneInfo
import com.tuya.smart.sdk.bean.DeviceBean

@SuppressLint("TuyaCheckDestroy")
object DeviceService : IDeviceService {

    /**
     * Created once with the object and reused by every method; no method replaces it.
     */
    private val deviceBusiness: SceneBusiness = SceneBusiness()

    override fun getActionDeviceAll(
        relationId: Long,
        callback: IResultCallback<ActionDeviceGroup>?
    ) {
        deviceBusiness.getActionDeviceAll(relationId, ActionDeviceAllListener(callback))
    }

    override fun getActionDeviceDpAll(
        deviceId: String,
        callback: IResultCallback<List<ActionDeviceDataPointList>>?
    ) {
        deviceBusiness.getActionDeviceDpAll(deviceId, ActionDeviceDpAllListener(callback))
    }

    override fun getActionDeviceIdAll(
        relationId: Long,
        callback: IResultCallback<ActionDeviceGroupId>?
    ) {
        // Sends the same request as getActionDeviceAll, and only the listener differs, so the ids
        // skip the local cache lookup.
        deviceBusiness.getActionDeviceAll(relationId, ActionDeviceIdAllListener(callback))
    }

    override fun getActionGroupDeviceDpAll(
        groupDeviceId: String,
        callback: IResultCallback<List<ActionDeviceDataPointList>>?
    ) {
        deviceBusiness.getActionGroupDeviceDpAll(
            groupDeviceId,
            ActionGroupDeviceDpAllListener(callback)
        )
    }

    override fun getConditionDeviceAll(
        relationId: Long,
        callback: IResultCallback<List<DeviceBean>>?
    ) {
        deviceBusiness.getConditionDeviceAll(
            relationId = relationId,
            listener = ConditionDeviceAllListener(callback)
        )
    }

    override fun getConditionDeviceIdAll(
        relationId: Long,
        callback: IResultCallback<List<String>>?
    ) {
        // Reuses the condition device request, and the listener returns the id list unresolved.
        deviceBusiness.getConditionDeviceAll(
            relationId = relationId,
            listener = ConditionDeviceIdAllListener(callback)
        )
    }

    override fun getFaceDeviceAll(relationId: Long, callback: IResultCallback<List<DeviceBean>>?) {
        // Face queries pass 9 and lock queries pass 11 to the same request, so keep the value
        // equal within each pair so that the id form and the device form see the same set.
        deviceBusiness.getLockOrFaceDeviceAll(
            relationId = relationId,
            9,
            listener = FaceDeviceAllListener(callback)
        )
    }

    override fun getFaceDeviceIdAll(relationId: Long, callback: IResultCallback<List<String>>?) {
        deviceBusiness.getLockOrFaceDeviceAll(
            relationId = relationId,
            9,
            listener = FaceDeviceIdAllListener(callback)
        )
    }

    override fun getFaceMemberAll(
        relationId: Long,
        callback: IResultCallback<List<FaceDeviceMember>>?
    ) {
        deviceBusiness.getFaceMemberAll(relationId, FaceMemberAllListener(callback))
    }

    override fun getLockDeviceAll(relationId: Long, callback: IResultCallback<List<DeviceBean>>?) {
        deviceBusiness.getLockOrFaceDeviceAll(
            relationId = relationId,
            11,
            listener = LockDeviceAllListener(callback)
        )
    }

    override fun getLockDeviceIdAll(relationId: Long, callback: IResultCallback<List<String>>?) {
        // As in getLockDeviceAll, the 11 here must stay in step with the device form.
        deviceBusiness.getLockOrFaceDeviceAll(
            relationId = relationId,
            11,
            listener = LockDeviceIdAllListener(callback)
        )
    }

    override fun getConditionDeviceDpAll(
        deviceId: String,
        callback: IResultCallback<List<ConditionItemDetail>>?
    ) {
        deviceBusiness.getConditionDeviceDpAll(deviceId, ConditionDeviceDpAllListener(callback))
    }

    override fun getStandardInfo(meshIds: List<String>, callback: IResultCallback<List<StandardSceneInfo>>?) {
        deviceBusiness.getStandardInfo(meshIds, StandardInfoListener(callback))
    }

    /**
     * Releases nothing, since the shared SceneBusiness lives as long as the object.
     */
    override fun onDestroy() {

    }
}
