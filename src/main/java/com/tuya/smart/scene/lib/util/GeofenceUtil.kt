/*
 * Registers and removes geofences through the Tuya geofence plugins, acting only when TuyaBaseSdk
 * reports a foreign account. addGeofence turns a scene condition into a trigger type and a
 * LocationInfo. removeGeofence and removeAllGeofence delete registrations. resetGeofence fetches
 * fences from remote and adds them all. Both plugin services are looked up lazily from
 * PluginManager, and a null service makes a call do nothing. Exceptions from the plugin calls are
 * caught inside each method.
 */
package com.tuya.smart.scene.lib.util

import com.tuya.smart.android.common.utils.L
import com.tuya.smart.interior.api.ITuyaGeoFenceOperatePlugin
import com.tuya.smart.interior.api.ITuyaGeoFencePlugin
import com.tuya.smart.scene.api.IResultCallback
import com.tuya.smart.scene.model.condition.SceneCondition
import com.tuya.smart.scene.model.constant.GeofencingType
import com.tuya.smart.sdk.TuyaBaseSdk
import com.tuya.smart.sdk.api.OnTuyaGeoFenceStatusListener
import com.tuya.smart.sdk.api.OnTuyaGeoFencesListener
import com.tuya.smart.sdk.api.PluginManager
import com.tuya.smart.sdk.bean.LocationInfo
import com.tuya.smart.sdk.bean.TuyaGeoFence

object GeofenceUtil {

    /**
     * The listener fires only on a plugin result. It is never called if the account is not
     * foreign, the entity type is not 10, or a service is null.
     */
    fun addGeofence(geofenceCondition: SceneCondition, listener: IResultCallback<Unit>? = null) {
        if (!TuyaBaseSdk.isForeignAccount()) {
            return
        }
        // entity type 10 is a geofence condition
        if (geofenceCondition.entityType != 10) {
            return
        }
        val expr = geofenceCondition.expr
        //设置围栏事件触发条件 (1: enter, 2: any other trigger)
        val geoFenceType = if (!expr.isNullOrEmpty()) {
            // A first element that is not a List throws ClassCastException here, outside the try
            // block. If the third item matches the enter type, the result is 1. A different third
            // item gives 2. Fewer than three items, or an empty expr, also gives 1.
            val subExpr = (expr.firstOrNull() as List<*>?)
            if (subExpr != null && subExpr.size > 2) {
                if (subExpr[2].toString() == GeofencingType.GEOFENCING_TYPE_ENTER.type) 1 else 2
            } else {
                1
            }
        } else {
            1
        }
        val locationInfo = LocationInfo()
        //添加围栏需要的定位信息
        locationInfo.geoFenceId = geofenceCondition.entityId
        // Missing extraInfo fields fall back to an empty address, 0.0 coordinates and a radius of
        // 0.
        locationInfo.address = geofenceCondition.extraInfo?.geotitle ?: ""
        locationInfo.lat = geofenceCondition.extraInfo?.center?.get("latitude") ?: 0.0
        locationInfo.lng = geofenceCondition.extraInfo?.center?.get("longitude") ?: 0.0
        locationInfo.geoFenceRadius = geofenceCondition.extraInfo?.radius ?: 0
        try {
            geoFenceOperateService?.geoFenceOperateInstance?.addGeoFence(
                geoFenceType,
                0,
                locationInfo,
                object : OnTuyaGeoFenceStatusListener {
                    override fun onFail(exception: Exception?) {
                        // The error code is always empty, and the message may be null.
                        listener?.onError("", exception?.message)
                    }

                    override fun onSuccess() {
                        listener?.onSuccess(Unit)
                    }
                })
        } catch (e: Throwable) {
            L.e("Geofence add fail", e.message)
        }
    }

    fun removeAllGeofence() {
        if (!TuyaBaseSdk.isForeignAccount()) {
            return
        }
        try {
            // A null callback is passed, so no result is reported to the caller.
            geoFenceOperateService?.geoFenceOperateInstance?.removeAllGeoFence(null)
        } catch (e: Throwable) {
            L.e("Geofence remove fail", e.message)
        }
    }

    fun removeGeofence(geofenceId: String, listener: IResultCallback<Unit>? = null) {
        try {
            // Unlike addGeofence, the account check sits inside the try block.
            if (!TuyaBaseSdk.isForeignAccount()) {
                return
            }
            geoFenceOperateService?.geoFenceOperateInstance?.removeGeoFence(
                geofenceId,
                object : OnTuyaGeoFenceStatusListener {
                    override fun onFail(exception: Exception?) {
                        listener?.onError("", exception?.message)
                    }

                    override fun onSuccess() {
                        listener?.onSuccess(Unit)
                    }
                })
        } catch (e: Throwable) {
            L.e("Geofence remove fail", e.message)
        }
    }

    fun resetGeofence() {
        try {
            if (!TuyaBaseSdk.isForeignAccount()) {
                return
            }
            // On success, every fetched fence is handed to addAllGeoFence, and any failure there
            // is swallowed without logging. A remote error is ignored, so the caller never learns
            // the outcome.
            geoFenceService?.geoFenceInstance?.batchRegisterGeoFenceFromRemote(object : OnTuyaGeoFencesListener {
                override fun onSuccess(tuyaGeoFences: ArrayList<TuyaGeoFence>?) {
                    try {
                        geoFenceOperateService?.geoFenceOperateInstance?.addAllGeoFence(
                            tuyaGeoFences
                        )
                    } catch (e: Throwable) {}
                }
                override fun onError(error: String?) {}
            })
        } catch (e: Throwable) {
            L.e("Geofence reset fail", e.message)
        }
    }

    /**
     * lazy looks the service up once and keeps even a null result, so a missing plugin is not
     * looked up again.
     */
    private val geoFenceService: ITuyaGeoFencePlugin? by lazy {
        PluginManager.service(ITuyaGeoFencePlugin::class.java)
    }
    private val geoFenceOperateService: ITuyaGeoFenceOperatePlugin? by lazy {
        PluginManager.service(ITuyaGeoFenceOperatePlugin::class.java)
    }

}
