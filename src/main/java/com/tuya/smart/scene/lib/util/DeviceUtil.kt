package com.tuya.smart.scene.lib.util

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tuya.sdk.core.PluginManager
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.device.enums.ModeEnum
import com.tuya.smart.interior.api.ITuyaBlueMeshPlugin
import com.tuya.smart.interior.api.ITuyaDevicePlugin
import com.tuya.smart.interior.api.ITuyaGroupPlugin
import com.tuya.smart.interior.device.IDeviceMqttProtocolListener
import com.tuya.smart.interior.device.confusebean.MQ_205_AddZigbeeSceneBean
import com.tuya.smart.scene.model.action.SceneAction
import com.tuya.smart.scene.model.device.StandardSceneInfo
import com.tuya.smart.sdk.TuyaBaseSdk
import com.tuya.smart.sdk.api.IDevListener
import com.tuya.smart.sdk.api.IGroupListener
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.api.bluemesh.IMeshDevListener
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean

/**
 * @Desc  设备工具类
 *
 */
object DeviceUtil {

    /**
     * Each plugin is looked up from PluginManager on first use and kept for the life of this
     * object. A service that is not registered fails on first use.
     */
    private val devicePlugin: ITuyaDevicePlugin by lazy {
        PluginManager.service(ITuyaDevicePlugin::class.java)
    }

    private val groupDevicePlugin: ITuyaGroupPlugin by lazy {
        PluginManager.service(ITuyaGroupPlugin::class.java)
    }

    private val meshPlugin: ITuyaBlueMeshPlugin by lazy {
        PluginManager.service(ITuyaBlueMeshPlugin::class.java)
    }

    /**
     * Asks the gateway named by sidGid.gwId to add the given cids to scene gid/sid. The result is
     * discarded, so callers are never told whether the add succeeded.
     */
    fun addGidSid(cids: List<String>, sidGid: StandardSceneInfo) {
        L.i("HHHHH", "cid:$cids" + ":ActionAddgid:" + sidGid.gid + "sid:" + sidGid.sid)
        devicePlugin.getDevModel(TuyaBaseSdk.getApplication(),sidGid.gwId)
            .addZigBeeScene(cids,sidGid.gid,sidGid.sid,object : IResultCallback {
                override fun onError(code: String?, error: String?) {}

                override fun onSuccess() {}
            })
    }

    /**
     * Reverse of addGidSid for the same gateway, gid and sid; errors are likewise dropped.
     */
    fun clearGidSid(cids: List<String>, sidGid: StandardSceneInfo) {
        L.i("HHHHH", "cid:$cids:ActionCleargid:${sidGid.gid}sid:${sidGid.sid}")
        devicePlugin.getDevModel(TuyaBaseSdk.getApplication(),sidGid.gwId)
            .removeZigBeeScene(cids,sidGid.gid,sidGid.sid,object : IResultCallback {
                override fun onError(code: String?, error: String?) {}

                override fun onSuccess() {}
            })
    }

    fun executeDeviceDp(action: SceneAction) {
        // Sends executorProperty as a fastjson string to the device whose id is action.entityId.
        // There is no callback to the caller, so failures are silent.
        devicePlugin.getDevModel(TuyaBaseSdk.getApplication(), action.entityId)
            .sendScene(
                JSON.toJSONString(action.executorProperty),
                object : IResultCallback {
                    override fun onError(code: String?, error: String?) {}

                    override fun onSuccess() {}
                }
            )
    }

    /**
     * 执行本地场景
     * @param gatewayId 网关Id
     * @param gid 指网管下多场景Id
     * @param sid 指具体那个场景
     * @param callback 返回结果
     */

    fun executeLocalScene(gatewayId: String,gid:String,sid:String,callback: IResultCallback?){
        // gid selects the scene group on the gateway and sid the scene within it. The result is
        // logged, then forwarded to callback when one is given.
        devicePlugin.getDevModel(TuyaBaseSdk.getApplication(),gatewayId).localSceneExecute(gid,sid,object : IResultCallback{
            override fun onError(code: String?, error: String?) {
                L.d("zigbeeScene publish","code:$code error:$error")
                callback?.onError(code,error)
            }

            override fun onSuccess() {
                L.d("zigbeeScene publish","success")
                callback?.onSuccess()
            }
        })
    }

    /**
     * 执行本地场景（新接口）
     * @param gatewayId 网关Id
     * @param sceneId 场景Id
     * @param callback 返回结果
     */
    fun executeLocalSceneNew(gatewayId: String,sceneId:String,callback: IResultCallback?){
        devicePlugin.getDevModel(TuyaBaseSdk.getApplication(),gatewayId).localSceneExecuteNew(sceneId,object : IResultCallback{
            override fun onError(code: String?, error: String?) {
                L.d("localSceneNew publish","code:$code error:$error")
                callback?.onError(code,error)
            }

            override fun onSuccess() {
                L.d("localSceneNew publish","success")
                callback?.onSuccess()
            }
        })
    }

    /**
     * 执行mqtt场景
     * @param gatewayId 网关Id
     * @param sceneId 场景Id
     * @param callback 返回结果
     */
    fun executeSceneMqtt(gatewayId: String,sceneId:String,callback: IResultCallback?) {
        devicePlugin.getDevModel(TuyaBaseSdk.getApplication(),gatewayId).sceneExecuteMqtt(sceneId,object : IResultCallback{
            override fun onError(code: String?, error: String?) {
                L.d("mqttSceneNew publish","code:$code error:$error")
                callback?.onError(code,error)
            }

            override fun onSuccess() {
                L.d("mqttSceneNew publish","success")
                callback?.onSuccess()
            }
        })
    }

    /**
     * 根据条件，查找本地设备
     * @param deviceId 设备Id
     * @return DeviceBean
     */
    fun getDevice(deviceId: String): DeviceBean?{
        // Reads from the SDK's local device cache and returns null when the id is not cached.
        return devicePlugin.tuyaSmartDeviceInstance.getDev(deviceId)
    }

    /**
     * 获取设备的CommunicationId
     * @param deviceId 设备Id
     * @return  String
     */
    fun getDeviceCommunication(deviceId: String):String?{
        // Null when the device is not cached or has no communicationId.
        return getDevice(deviceId)?.communicationId
    }

    /**
     * 获取设备的nodeId
     * @param deviceId 设备Id
     * @return  String
     */
    fun getDeviceNodeId(deviceId: String):String?{
        return getDevice(deviceId)?.nodeId
    }

    /**
     * 判断群自定义群组是否包含这个设备
     * @param action 具体动作
     * @param deviceId 设备Id
     * @return  Boolean
     */
    fun groupHasDevice(action: SceneAction, deviceId: String): Boolean {
        // Only actions whose executor is "deviceGroupDpIssue" are checked; every other action
        // returns false without looking up a group.
        var containsDevice = false
        if(action.actionExecutor == "deviceGroupDpIssue"){
            val entityId = action.entityId
            // entityId is parsed as a group id here, so a non-numeric entityId throws
            // NumberFormatException.
            val groupDevices = getGroupDevices(entityId.toLong())
            if(!groupDevices.isNullOrEmpty()){
                groupDevices.forEach {
                    if(it.devId == deviceId){
                        containsDevice = true
                        // Skips to the next element rather than stopping the loop; the result is
                        // the same because the flag is never cleared.
                        return@forEach
                    }
                }
            }
        }
        return containsDevice
    }

    /**
     * 判断设备的dp是否ok DpId和DpValue都一致
     * @param devId 设备Id
     * @param executorProperty 参数集合
     * @return  Boolean
     */
    fun isDeviceDpOk(devId: String, executorProperty: Map<String, Any?>): Boolean {
        // Returns true only when every entry of executorProperty matches a dp of the device's
        // current state by key and value. An unknown device, null dps or an empty map gives false.
        var isOk = false
        val dev = getDevice(devId)
        dev?.apply {
            dev.dps?.apply {
                isOk = executorProperty.isNotEmpty()
                executorProperty.entries.forEach {
                    apply {
                        // Equality uses the boxed values from both maps, so a number stored as
                        // Integer on one side and Long on the other does not count as equal.
                        if(!containsKey(it.key) || it.value != get(it.key)){
                            isOk = false
                            // return@forEach only ends the current lambda call, so iteration keeps
                            // going over the remaining entries; isOk stays false once cleared.
                            return@forEach
                        }
                    }
                }
            }
        }
        return isOk
    }

    /**
     * 判断设备的dp是否为可读写wr
     * @param devId 设备Id
     * @param executorProperty 参数集合
     * @return  Boolean
     */
    fun isModeWR(devId: String,executorProperty:Map<String,Any?>):Boolean{
        // True when at least one key of executorProperty has a schema entry whose mode equals
        // ModeEnum.WR.type. An unknown device or a null schemaMap gives false.
        var isWR = false
        val dev = getDevice(devId)
        dev?.also {
            it.schemaMap?.apply {
                entries.forEach {
                    executorProperty.apply {
                        if(containsKey(it.key) && TextUtils.equals(it.value.mode, ModeEnum.WR.type)){
                            isWR = true
                            // As in isDeviceDpOk, this label only skips to the next entry; the
                            // flag is never reset afterwards.
                            return@forEach
                        }
                    }
                }
            }
        }
        return isWR
    }

     /**
     * 获取组设备
     * @param groupId 组Id
     * @return  GroupBean
     */
    fun getGroupDevice(groupId: Long): GroupBean? = groupDevicePlugin.groupCacheInstance.getGroupBean(groupId)

     /**
     * 获取组下面的设备列表
     * @param groupId 组Id
     * @return  List<DeviceBean>?
     */
    fun getGroupDevices(groupId: Long): List<DeviceBean>? = groupDevicePlugin.groupCacheInstance.getDeviceBeanList(groupId)

     /**
     * 设备下发dps
     * @param deviceId 设备Id
     * @param dps 要下发的dps数据
     * @param callback 回调函数
     */
    fun publishDps(deviceId:String,dps:String,callback: IResultCallback?){
        // A new device instance is created for each publish; the result is logged and then
        // forwarded to callback if it is not null.
        devicePlugin.newDeviceInstance(deviceId).publishDps(dps,object : IResultCallback{
            override fun onError(code: String?, error: String?) {
                L.d("commonDevice publish","code:$code error:$error")
                callback?.onError(code,error)
            }

            override fun onSuccess() {
                L.d("commonDevice publish","success")
                callback?.onSuccess()
            }
        })
    }

    /**
     * 组下发dps
     * @param groupId 组Id
     * @param dps 要下发的dps数据
     * @param callback 回调函数
     */
    fun groupPublishDps(groupId:Long,dps:String,callback: IResultCallback?){
        groupDevicePlugin.newGroupInstance(groupId).publishDps(dps,object : IResultCallback{
            override fun onError(code: String?, error: String?) {
                L.d("commonGroupDevice publish","code:$code error:$error")
                callback?.onError(code,error)
            }

            override fun onSuccess() {
                L.d("commonGroupDevice publish","success")
                callback?.onSuccess()
            }
        })
    }

     /**
     * MeshBlue设备下发dps
     * @param meshId meshId
     * @param nodeId 设备nodeId
     * @param pcc 设备pcc
     * @param dps 要下发的dps数据
     * @param callback 返回结果
     */
    fun meshDevicePublishDps(meshId:String,nodeId:String,pcc:String,dps:String,callback: IResultCallback?){
        // Blue mesh publishes to one node, addressed by nodeId together with its pcc.
        meshPlugin.newBlueMeshDeviceInstance(meshId).publishDps(nodeId,pcc,dps,object : IResultCallback{
            override fun onError(code: String?, error: String?) {
                L.d("meshDevice publish","code:$code error:$error")
                callback?.onError(code,error)
            }

            override fun onSuccess() {
                L.d("meshDevice publish","success")
                callback?.onSuccess()
            }
        })
    }

     /**
     * MeshBlue组下发dps
     * @param meshId meshId
     * @param localId 设备localId
     * @param category 设备category
     * @param dps 下发的dps数据
     * @param callback 回调函数
     */
    fun meshGroupPublishDps(meshId:String,localId:String,category:String,dps:String,callback: IResultCallback?){
        // Multicast addresses a mesh group by localId and category rather than by a single node.
        meshPlugin.newBlueMeshDeviceInstance(meshId).multicastDps(localId,category,dps,object : IResultCallback{
            override fun onError(code: String?, error: String?) {
                L.d("meshGroupDevice publish","code:$code error:$error")
                callback?.onError(code,error)
            }

            override fun onSuccess() {
                L.d("meshGroupDevice publish","success")
                callback?.onSuccess()
            }
        })
    }

     /**
     * SigMesh设备下发dps
     * @param meshId meshId
     * @param nodeId 设备nodeId
     * @param pcc 设备pcc
     * @param dps 要下发的dps数据
     * @param callback 回调函数
     */
    fun sigMeshDevicePublishDps(meshId: String, nodeId: String, pcc: String, dps: String, callback: IResultCallback?) {
        meshPlugin.newSigMeshDeviceInstance(meshId).publishDps(nodeId, pcc, dps, object : IResultCallback {
            override fun onSuccess() {
                L.d("sigMeshDevice publish", "success")
                callback?.onSuccess()
            }

            override fun onError(code: String?, error: String?) {
                L.d("sigMeshDevice publish", "code:$code error:$error")
                callback?.onError(code, error)
            }
        })
    }

     /**
     * SigMesh组下发dps
     * @param meshId meshId
     * @param localId 设备localId
     * @param category 设备category
     * @param dps 要下发的dps数据
     * @param callback 回调函数
     */
    fun sigMeshGroupPublishDps(meshId: String, localId: String, category: String, dps: String, callback: IResultCallback?) {
        meshPlugin.newSigMeshDeviceInstance(meshId).multicastDps(localId, category, dps, object : IResultCallback {
            override fun onSuccess() {
                L.d("sigMeshGroupDevice publish", "success")
                callback?.onSuccess()
            }

            override fun onError(code: String?, error: String?) {
                L.d("sigMeshGroupDevice publish", "code:$code error:$error")
                callback?.onError(code, error)
            }
        })
    }

     /**
     * 本地注册设备状态监听
     * @param deviceId 设备ID
     * @param listener 回调函数
     */
    fun registerDeviceListener(deviceId:String,listener: (devId:String?,dps:String?)->Unit){
        // Only dp updates are passed on; removal, online status, network and info changes are
        // ignored.
        val devListener = object : IDevListener {
            override fun onDpUpdate(devId: String?, dpStr: String?) {
                listener(devId,dpStr)
            }

            override fun onRemoved(devId: String?) {
            }

            override fun onStatusChanged(devId: String?, online: Boolean) {
            }

            override fun onNetworkStatusChanged(devId: String?, status: Boolean) {
            }

            override fun onDevInfoUpdate(devId: String?) {
            }
        }
        //注册监听回调
        devicePlugin.newDeviceInstance(deviceId).registerDevListener(devListener )
    }

    /**
     * 取消设备状态监听
     * @param deviceId 设备ID
     */
    fun unRegisterDevListener(deviceId: String){
        // Unregisters through a fresh instance for deviceId, without passing the listener that was
        // registered for it.
        devicePlugin.newDeviceInstance(deviceId).unRegisterDevListener()
    }

    /**
     * 注册Device MQTT协议消息的回调
     * @param clazz 需要解析的数据bean class
     * @param listener 消息回调监听器
     */
    fun <T: Any?> registerDeviceMqttListener(clazz: Class<T>, listener: IDeviceMqttProtocolListener<T>) {
        devicePlugin.tuyaSmartDeviceInstance.registerDeviceMqttListener(clazz, listener)
    }

    /**
     * 取消注册Device MQTT协议消息回调
     * @param clazz 需要解析的数据bean class
     * @param listener 消息回调监听器
     */
    fun <T: Any?> unRegisterDeviceMqttListener(clazz: Class<T>, listener: IDeviceMqttProtocolListener<T>) {
        devicePlugin.tuyaSmartDeviceInstance.unRegisterDeviceMqttListener(clazz, listener)
    }

    /**
     * 注册组状态监听变化
     * @param groupId 组ID
     * @param listener 回调函数
     */
    fun registerGroupDeviceListener(groupId:Long,listener:(groupId: Long, dps: String?) -> Unit){
        val groupListener: IGroupListener = object : IGroupListener {
            override fun onGroupRemoved(groupId: Long) {
            }

            override fun onGroupInfoUpdate(groupId: Long) {
            }

            // Only dp string updates reach the lambda; onDpCodeUpdate and the other group events
            // are dropped.
            override fun onDpUpdate(groupId: Long, dps: String?) {
                listener(groupId,dps)
            }

            override fun onDpCodeUpdate(groupId: Long, dpCodeMap: MutableMap<String, Any>?) {

            }
        }
        //注册组监听
        groupDevicePlugin.newGroupInstance(groupId).registerGroupListener(groupListener)
    }

    /**
     * 取消组状态监听
     * @param groupId 组ID
     */
    fun unRegisterGroupListener(groupId: Long){
        groupDevicePlugin.newGroupInstance(groupId).unRegisterGroupListener()
    }

    /**
     * 注册网关子设备状态监听变化
     * @param meshId meshId
     * @param listener 回调函数
     */
    fun registerMeshDeviceListener(meshId:String,listener: (nodeId:String?,dps:String?)->Unit){
        val meshDevListener = object : IMeshDevListener {
            // isFromLocal is dropped, so the lambda cannot tell local updates from cloud ones.
            override fun onDpUpdate(nodeId: String?, dpStr: String?, isFromLocal: Boolean) {
                listener(nodeId,dpStr)
            }

            override fun onStatusChanged(onlines: List<String>?, offlines: List<String>?, fromGwId: String?) {
            }

            override fun onRawDataUpdate(rawData: ByteArray?) {
            }

            override fun onNetworkStatusChanged(meshId: String?, status: Boolean) {
            }

            override fun onDevInfoUpdate(devId: String?) {
            }

            override fun onRemoved(devId: String?) {
            }
        }
        //注册mesh监听
        meshPlugin.newBlueMeshDeviceInstance(meshId).registerMeshDevListener(meshDevListener)
    }

    /**
     * 取消注册网关子设备状态监听变化
     * @param meshId meshId
     */
    fun unRegisterMeshDevListener(meshId: String){
        meshPlugin.newBlueMeshDeviceInstance(meshId).unRegisterMeshDevListener()
    }

    /**
     * 注册网关子设备状态监听变化
     * @param meshId meshId
     * @param listener 回调函数
     */
    fun registerSigMeshDeviceListener(meshId: String, listener: (nodeId: String?, dps: String?) -> Unit) {
        // Same adapter as registerMeshDeviceListener, but attached to the SigMesh instance for
        // meshId.
        val meshDevListener = object : IMeshDevListener {
            override fun onDpUpdate(nodeId: String?, dpStr: String?, isFromLocal: Boolean) {
                listener(nodeId, dpStr)
            }

            override fun onStatusChanged(onlines: List<String>?, offlines: List<String>?, fromGwId: String?) {
            }

            override fun onRawDataUpdate(rawData: ByteArray?) {
            }

            override fun onNetworkStatusChanged(meshId: String?, status: Boolean) {
            }

            override fun onDevInfoUpdate(devId: String?) {
            }

            override fun onRemoved(devId: String?) {
            }
        }
        //注册mesh监听
        meshPlugin.newSigMeshDeviceInstance(meshId).registerMeshDevListener(meshDevListener)
    }

     /**
     * 取消注册SigMesh网关子设备状态监听变化
     * @param meshId meshId
     */
    fun unRegisterSigMeshDevListener(meshId: String) {
        meshPlugin.newSigMeshDeviceInstance(meshId).unRegisterMeshDevListener()
    }

     /**
     * 注册zigbee网关接收情景下发通知
     * @param listener 回调函数
      */
    fun registerGwMqttListener(listener: (Int, String, List<String>, List<Int>) -> Unit) {
        // A listener registered before is replaced.
        unRegisterGwMqttListener()
        // Adapts the SDK's bean callback into a plain lambda of action, devId, cids and retLs, so
        // callers never touch MQ_205_AddZigbeeSceneBean directly.
        gwMqttCallBack = IDeviceMqttProtocolListener { bean: MQ_205_AddZigbeeSceneBean ->
            listener(bean.action, bean.devId, bean.cids, bean.retLs)
        }
        gwMqttCallBack?.let { registerDeviceMqttListener(MQ_205_AddZigbeeSceneBean::class.java, it) }
    }

    /**
     * 反注册zigbee网关接收情景下发通知
     */
    fun unRegisterGwMqttListener() {
        gwMqttCallBack?.let { unRegisterDeviceMqttListener(MQ_205_AddZigbeeSceneBean::class.java, it) }
        gwMqttCallBack = null
    }

    /**
     * Holds the one listener passed to the last registerGwMqttListener call so
     * unRegisterGwMqttListener can hand the same instance back; null when none is registered.
     */
    private var gwMqttCallBack: IDeviceMqttProtocolListener<MQ_205_AddZigbeeSceneBean>? = null

}
