/*
 * Exposes scene extras through one singleton: banner and scene-style lookups go over the network,
 * and geofence and device helpers are passed on to GeofenceUtil and DeviceUtil. The two network
 * methods each send a request through the shared SceneBusiness instance and return at once. The
 * outcome comes later through an anonymous Business.ResultListener that converts the reply into
 * the caller's IResultCallback. Every other method forwards its arguments and returns the helper's
 * result unchanged. The only state here is that SceneBusiness field, and onDestroy releases
 * nothing.
 */
package com.tuya.smart.scene.lib.service.ext

import android.annotation.SuppressLint

import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.scene.api.IResultCallback
import com.tuya.smart.scene.api.service.IExtService
import com.tuya.smart.scene.lib.service.SceneBusiness
import com.tuya.smart.scene.lib.util.DeviceUtil
import com.tuya.smart.scene.lib.util.GeofenceUtil
import com.tuya.smart.scene.model.action.SceneAction
import com.tuya.smart.scene.model.condition.SceneCondition
import com.tuya.smart.scene.model.device.StandardSceneInfo
import com.tuya.smart.scene.model.edit.SceneStyle
import com.tuya.smart.scene.model.ext.BannerList
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean

/**
 * Suppressing this lint check covers the whole object, since onDestroy below holds no cleanup.
 */
@SuppressLint("TuyaCheckDestroy")
object ExtService : IExtService {

    /**
     * Both network methods share this single instance, so every caller of the singleton sends
     * requests through the same SceneBusiness.
     */
    private val extBusiness = SceneBusiness()

    /**
     * The result arrives asynchronously in the listener; with a null callback the request is still
     * sent, but its outcome is discarded.
     */
    override fun getGuideBannerAll(callback: IResultCallback<BannerList>?) {
        extBusiness.getGuideBannerAll(object : Business.ResultListener<BannerList> {
            override fun onFailure(
                response: BusinessResponse?,
                data: BannerList?,
                apiName: String?
            ) {
                // Only the response's error code and message reach the caller; the data and apiName
                // passed to onFailure are dropped, and both values are null when the response
                // itself is null.
                callback?.onError(response?.errorCode, response?.errorMsg)
            }

            // The data is handed on without a null check, so a caller can get onSuccess(null).
            override fun onSuccess(response: BusinessResponse?, data: BannerList?, apiName: String?) {
                callback?.onSuccess(data)
            }
        })
    }

    override fun getSceneStyle(callback: IResultCallback<SceneStyle>?) {
        extBusiness.getSceneStyle(object : Business.ResultListener<SceneStyle> {
            override fun onFailure(
                response: BusinessResponse?,
                data: SceneStyle?,
                apiName: String?
            ) {
                // Failures are converted the same way as for banners: only the error code and
                // message are passed on.
                callback?.onError(response?.errorCode, response?.errorMsg)
            }

            override fun onSuccess(response: BusinessResponse?, data: SceneStyle?, apiName: String?) {
                callback?.onSuccess(data)
            }
        })
    }

    /**
     * The listener is passed to GeofenceUtil as given, so a null listener is never replaced with a
     * default here.
     */
    override fun addGeofence(
        geofenceCondition: SceneCondition,
        listener: IResultCallback<Unit>?
    ) {
        GeofenceUtil.addGeofence(geofenceCondition, listener)
    }

    override fun removeGeofence(geofenceId: String, listener: IResultCallback<Unit>?) {
        GeofenceUtil.removeGeofence(geofenceId, listener)
    }

    override fun resetGeofence() {
        GeofenceUtil.resetGeofence()
    }
    override fun removeAllGeofence() {
        GeofenceUtil.removeAllGeofence()
    }

    /**
     * The scene info is applied to every id in cids; clearGidSid below takes the same argument
     * shapes.
     */
    override fun addGidSid(cids: List<String>, sidGid: StandardSceneInfo) {
        DeviceUtil.addGidSid(cids,sidGid)
    }

    override fun clearGidSid(cids: List<String>, sidGid: StandardSceneInfo) {
        DeviceUtil.clearGidSid(cids,sidGid)
    }

    /**
     * unRegisterGwMqttListener takes no argument, so this API can only remove whatever listener it
     * holds, not a chosen one.
     */
    override fun registerGwMqttListener(listener: (Int, String, List<String>, List<Int>) -> Unit) {
        DeviceUtil.registerGwMqttListener(listener)
    }

    override fun unRegisterGwMqttListener() {
        DeviceUtil.unRegisterGwMqttListener()
    }

    /**
     * The registration is keyed by deviceId, so call this with the same id given to
     * registerDeviceListener.
     */
    override fun unRegisterDevListener(deviceId: String) {
        DeviceUtil.unRegisterDevListener(deviceId)
    }

    /**
     * A null result from DeviceUtil reaches the caller unchanged; no empty list is put in its
     * place.
     */
    override fun getGroupDevices(groupId: Long): List<DeviceBean>? {
        return DeviceUtil.getGroupDevices(groupId)
    }

    override fun getGroupDevice(groupId: Long): GroupBean? {
        return DeviceUtil.getGroupDevice(groupId)
    }

    override fun getDeviceCommunication(deviceId: String): String? {
        return DeviceUtil.getDeviceCommunication(deviceId)
    }

    override fun groupHasDevice(action: SceneAction, deviceId: String): Boolean {
        return DeviceUtil.groupHasDevice(action, deviceId)
    }

    override fun getDevice(deviceId: String): DeviceBean? {
       return DeviceUtil.getDevice(deviceId)
    }

    override fun executeDeviceDp(action: SceneAction) {
        DeviceUtil.executeDeviceDp(action)
    }

    override fun isModeWR(devId: String, executorProperty: Map<String, Any?>): Boolean {
        return DeviceUtil.isModeWR(devId, executorProperty)
    }

    override fun isDeviceDpOk(devId: String, executorProperty: Map<String, Any?>): Boolean {
        return DeviceUtil.isDeviceDpOk(devId, executorProperty)
    }

    override fun registerDeviceListener(deviceId: String, listener: (devId: String?, dps: String?) -> Unit) {
        DeviceUtil.registerDeviceListener(deviceId, listener)
    }

    override fun getDeviceNodeId(deviceId: String): String? {
        return DeviceUtil.getDeviceNodeId(deviceId)
    }

    /**
     * The body is empty, so device and gateway listeners stay registered until their unRegister
     * methods are called.
     */
    override fun onDestroy() {

    }
}
