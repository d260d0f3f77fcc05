/*
 * Runs scenes and passes device, group and mesh commands and listeners through on behalf of scene
 * features. executeScene chooses the route: a new local scene whose first action targets a device
 * reached through a separate, known gateway runs on that gateway, locally when it is local-online
 * and over MQTT otherwise. Every other scene is run by a cloud request. Most other methods forward
 * their arguments unchanged to DeviceUtil, while cloud calls go through executeBusiness and adapt
 * its listener into IResultCallback. mqttCallback holds the single active scene-change listener:
 * registering replaces it and unregistering clears it, so one SceneChangeCallback at a time
 * receives events.
 */
package com.tuya.smart.scene.lib.service.execute

import android.annotation.SuppressLint

import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.interior.device.IDeviceMqttProtocolListener
import com.tuya.smart.interior.device.confusebean.MQ_401_SmartEnableUpdate
import com.tuya.smart.scene.api.service.IExecuteService
import com.tuya.smart.scene.api.service.SceneChangeCallback
import com.tuya.smart.scene.lib.service.SceneBusiness
import com.tuya.smart.scene.lib.util.DeviceUtil
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.device.StandardSceneInfo
import com.tuya.smart.sdk.api.IResultCallback

@SuppressLint("TuyaCheckDestroy")
object ExecuteService : IExecuteService {
    /**
     * Null before the first registration and after unRegisterDeviceMqttListener; the same instance
     * that was registered must be passed to DeviceUtil to remove it.
     */
    private var mqttCallback: IDeviceMqttProtocolListener<MQ_401_SmartEnableUpdate>? = null

    private val executeBusiness: SceneBusiness = SceneBusiness()

    /**
     * Nothing is released here, so listeners added through DeviceUtil and mqttCallback stay
     * registered until their unRegister methods are called.
     */
    override fun onDestroy() {
    }

    /**
     * Example: a new local scene whose first action is on device A, where A's communicationId is G
     * and G is found. It runs through executeLocalSceneNew(G, id) if G is local-online, and
     * through executeSceneMqtt(G, id) if not. With no actions, a scene that is not new-local, or
     * an unknown device or gateway, it goes to the cloud.
     */
    override fun executeScene(normalScene: NormalScene, callback: IResultCallback?) {
        val actions = normalScene.actions
        if (!actions.isNullOrEmpty() && normalScene.isNewLocalScene) {
            // Routing is decided by the first action alone.
            val action = actions.first()
            val deviceId = action.entityId
            val device = DeviceUtil.getDevice(deviceId)
            if (device != null) {
                val communicationId = device.communicationId
                // A communicationId that is empty or equal to the device's own id means there is
                // no separate gateway, so such scenes fall through to the cloud path.
                if (!communicationId.isNullOrEmpty() && communicationId != device.devId) {
                    // 通过网关设备执行
                    val gateway = DeviceUtil.getDevice(communicationId)
                    if (gateway != null) {
                        if (gateway.isLocalOnline) {
                            executeLocalSceneNew(gateway.devId, normalScene.id, callback)
                        } else {
                            executeSceneMqtt(gateway.devId, normalScene.id, callback)
                        }
                        // Returning here keeps the cloud fallback below from running the same
                        // scene a second time.
                        return
                    }
                }
            }

        }

        executeSceneOnCloud(normalScene.id, callback)
    }

    /**
     * Both outcomes are logged under the "cloudScene publish" tag before the callback is invoked.
     */
    override fun executeSceneOnCloud(sceneId: String, callback: IResultCallback?) {
        executeBusiness.executeScene(sceneId, object : Business.ResultListener<Boolean> {
            override fun onSuccess(businessResponse: BusinessResponse?, result: Boolean?, apiName: String?) {
                L.d("cloudScene publish", "success")
                callback?.onSuccess()
            }

            override fun onFailure(businessResponse: BusinessResponse?, result: Boolean?, apiName: String?) {
                L.d("cloudScene publish", "code:" + businessResponse?.errorCode + " error:" + businessResponse?.errorMsg)
                callback?.onError(businessResponse?.errorCode, businessResponse?.errorMsg)
            }
        })
    }

    /**
     * Takes separate group and scene ids; executeScene never calls this and uses
     * executeLocalSceneNew instead.
     */
    override fun executeLocalScene(gatewayId: String, gid: String, sid: String, callback: IResultCallback?) {
        DeviceUtil.executeLocalScene(gatewayId, gid, sid, callback)
    }

    override fun executeLocalSceneNew(gatewayId: String, sceneId: String, callback: IResultCallback?) {
        DeviceUtil.executeLocalSceneNew(gatewayId, sceneId, callback)
    }

    override fun executeSceneMqtt(gatewayId: String, sceneId: String, callback: IResultCallback?) {
        DeviceUtil.executeSceneMqtt(gatewayId, sceneId, callback)
    }

    /**
     * Only success or failure reaches the caller, because the StandardSceneInfo list returned on
     * success is not passed on.
     */
    override fun getStandardInfo(meshIds: List<String>, callback: IResultCallback?) {
        executeBusiness.getStandardInfo(meshIds, object : Business.ResultListener<ArrayList<StandardSceneInfo>> {
            override fun onSuccess(businessResponse: BusinessResponse?, result: ArrayList<StandardSceneInfo>?, apiName: String?) {
                callback?.onSuccess()
            }

            override fun onFailure(businessResponse: BusinessResponse?, result: ArrayList<StandardSceneInfo>?, apiName: String?) {
                callback?.onError(businessResponse?.errorCode, businessResponse?.errorMsg)
            }
        })
    }

    override fun groupPublishDps(groupId: Long, dps: String, callback: IResultCallback?) {
        DeviceUtil.groupPublishDps(groupId, dps, callback)
    }

    override fun meshDevicePublishDps(meshId: String, nodeId: String, pcc: String, dps: String, callback: IResultCallback?) {
        DeviceUtil.meshDevicePublishDps(meshId, nodeId, pcc, dps, callback)
    }

    override fun meshGroupPublishDps(meshId: String, localId: String, category: String, dps: String, callback: IResultCallback?) {
        DeviceUtil.meshGroupPublishDps(meshId, localId, category, dps, callback)
    }

    override fun publishDps(deviceId: String, dps: String, callback: IResultCallback?) {
        DeviceUtil.publishDps(deviceId, dps, callback)
    }

    /**
     * Each register method here has a matching unRegister method below that takes the same kind of
     * id.
     */
    override fun registerDeviceListener(deviceId: String, listener: (devId: String?, dps: String?) -> Unit) {
        DeviceUtil.registerDeviceListener(deviceId, listener)
    }

    override fun registerGroupListener(groupId: Long, listener: (groupId: Long, dps: String?) -> Unit) {
        DeviceUtil.registerGroupDeviceListener(groupId, listener)
    }

    override fun registerMeshDeviceListener(meshId: String, listener: (meshId: String?, dps: String?) -> Unit) {
        DeviceUtil.registerMeshDeviceListener(meshId, listener)
    }

    /**
     * SIG mesh uses separate DeviceUtil calls from plain mesh, so a listener must be removed with
     * unRegisterSigMeshDevListener rather than unRegisterMeshDevListener.
     */
    override fun registerSigMeshDeviceListener(meshId: String, listener: (meshId: String?, dps: String?) -> Unit) {
        DeviceUtil.registerSigMeshDeviceListener(meshId, listener)
    }

    override fun sigMeshDevicePublishDps(meshId: String, nodeId: String, pcc: String, dps: String, callback: IResultCallback?) {
        DeviceUtil.sigMeshDevicePublishDps(meshId, nodeId, pcc, dps, callback)
    }

    override fun sigMeshGroupPublishDps(meshId: String, localId: String, category: String, dps: String, callback: IResultCallback?) {
        DeviceUtil.sigMeshGroupPublishDps(meshId, localId, category, dps, callback)
    }

    override fun unRegisterDevListener(deviceId: String) {
        DeviceUtil.unRegisterDevListener(deviceId)
    }

    override fun unRegisterGroupListener(groupId: Long) {
        DeviceUtil.unRegisterGroupListener(groupId)
    }

    override fun unRegisterMeshDevListener(meshId: String) {
        DeviceUtil.unRegisterMeshDevListener(meshId)
    }

    override fun unRegisterSigMeshDevListener(meshId: String) {
        DeviceUtil.unRegisterSigMeshDevListener(meshId)
    }

    override fun registerDeviceMqttListener(callback: SceneChangeCallback) {
        // The listener is rebuilt for each callback and replaces the one registered before, so the
        // latest SceneChangeCallback receives the events.
        unRegisterDeviceMqttListener()
        // Example: smartData with type "enable" and ruleId "r1" calls onEnableScene("r1"). A type
        // outside the five listed values matches no branch and is ignored.
        run {
            mqttCallback = IDeviceMqttProtocolListener<MQ_401_SmartEnableUpdate> { data ->
                val smartData = data?.smartData
                val type = smartData?.getString("type")
                val ruleId = smartData?.getString("ruleId")
                // Events that lack either field, or that carry no smartData at all, are dropped
                // without notifying the callback.
                if (type != null && ruleId != null) {
                    when (type) {
                        "update-simple" -> callback.onUpdateScene(ruleId)
                        "enable" -> callback.onEnableScene(ruleId)
                        "disable" -> callback.onDisableScene(ruleId)
                        "add-simple" -> callback.onAddScene(ruleId)
                        "delete-simple" -> callback.onDeleteScene(ruleId)
                    }
                }
            }
        }
        // Keeps the registered instance, which lets the unregister call below remove it by identity.
        mqttCallback?.let { listener ->
            DeviceUtil.registerDeviceMqttListener(MQ_401_SmartEnableUpdate::class.java, listener)
        }
    }

    /**
     * Also called at the start of every registration, which is how the previous listener is
     * removed before the new one is added.
     */
    override fun unRegisterDeviceMqttListener() {
        // Does nothing if no listener was ever registered.
        mqttCallback?.let { listener ->
            DeviceUtil.unRegisterDeviceMqttListener(MQ_401_SmartEnableUpdate::class.java, listener)
        }
        // Clearing the field makes a repeated unregister call a no-op and leaves nothing stale for
        // the next registration to remove.
        mqttCallback = null
    }


}
