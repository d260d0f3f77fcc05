// Stand-in for the scene SDK's service entry interface (not served); com.tuya.smart.scene.lib.SceneService implements it.
package com.tuya.smart.scene.api;

import com.tuya.smart.scene.api.service.IActionService;
import com.tuya.smart.scene.api.service.IBaseService;
import com.tuya.smart.scene.api.service.IConditionService;
import com.tuya.smart.scene.api.service.IDeviceService;
import com.tuya.smart.scene.api.service.IExecuteService;
import com.tuya.smart.scene.api.service.IExtService;
import com.tuya.smart.scene.api.service.ILogService;
import com.tuya.smart.scene.api.service.IRecommendService;

public interface ISceneService {
    void onDestroy();
    IActionService actionService();
    IBaseService baseService();
    IConditionService conditionService();
    IDeviceService deviceService();
    IExecuteService executeService();
    IExtService extService();
    ILogService logService();
    IRecommendService recommendService();
}
