/*
 * Exposes the scene library's sub-services through one singleton entry point and tears them down
 * together. Each accessor returns a Kotlin object, so every call to the same accessor yields the
 * same instance, and any state those services hold is shared by all callers. onDestroy reaches the
 * services through these accessors rather than directly, so changing what an accessor returns also
 * changes what gets destroyed.
 */
package com.tuya.smart.scene.lib

import com.tuya.smart.scene.api.ISceneService
import com.tuya.smart.scene.api.service.IActionService
import com.tuya.smart.scene.api.service.IBaseService
import com.tuya.smart.scene.api.service.IConditionService
import com.tuya.smart.scene.api.service.IDeviceService
import com.tuya.smart.scene.api.service.IExecuteService
import com.tuya.smart.scene.api.service.IExtService
import com.tuya.smart.scene.api.service.ILogService
import com.tuya.smart.scene.api.service.IRecommendService
import com.tuya.smart.scene.lib.service.action.ActionService
import com.tuya.smart.scene.lib.service.base.BaseService
import com.tuya.smart.scene.lib.service.condition.ConditionService
import com.tuya.smart.scene.lib.service.device.DeviceService
import com.tuya.smart.scene.lib.service.execute.ExecuteService
import com.tuya.smart.scene.lib.service.ext.ExtService
import com.tuya.smart.scene.lib.service.log.LogService
import com.tuya.smart.scene.lib.service.recommend.RecommendService

object SceneService : ISceneService {

    /**
     * Destroys the device, condition, action, recommend, base, log, execute and ext services in
     * that order; if one onDestroy throws, the services after it are not destroyed.
     */
    override fun onDestroy() {
        deviceService().onDestroy()
        conditionService().onDestroy()
        actionService().onDestroy()
        recommendService().onDestroy()
        baseService().onDestroy()
        logService().onDestroy()
        executeService().onDestroy()
        extService().onDestroy()
    }

    override fun actionService(): IActionService = ActionService

    override fun baseService(): IBaseService = BaseService

    override fun conditionService(): IConditionService = ConditionService

    override fun deviceService(): IDeviceService = DeviceService

    override fun executeService(): IExecuteService = ExecuteService

    override fun extService(): IExtService = ExtService

    override fun logService(): ILogService = LogService

    override fun recommendService(): IRecommendService = RecommendService

}
