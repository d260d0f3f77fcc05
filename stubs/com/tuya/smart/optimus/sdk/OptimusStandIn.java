// Stand-in for the Optimus service manager (an SDK host, not rebuilt): it creates the managers named in
// MANAGERS whose @TuyaOptimusService names the asked interface, initialises each once and hands it out.
package com.tuya.smart.optimus.sdk;

import android.content.Context;

import com.tuya.smart.optimus.annotation.TuyaOptimusService;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class OptimusStandIn {

    /** Managers the stand-in knows, by class name; each carries @TuyaOptimusService. */
    private static final String[] MANAGERS = {
            "com.tuya.smart.ipc.camera.autotesting.TuyaAutoTestCount",
            "com.tuya.smart.ipc.camera.cloudtool.optimus.IPCCloudTool",
    };

    private static final Map<Class<?>, AbstractOptimusManager> MANAGED = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getManager(Context context, Class<T> service) {
        AbstractOptimusManager manager = MANAGED.get(service);
        if (manager == null) {
            for (String name : MANAGERS) {
                try {
                    Class<?> cls = Class.forName(name);
                    TuyaOptimusService annotation = cls.getAnnotation(TuyaOptimusService.class);
                    if (annotation == null || annotation.value() != service) continue;
                    Constructor<?> constructor = cls.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    manager = (AbstractOptimusManager) constructor.newInstance();
                    manager.init(context);
                    MANAGED.put(service, manager);
                    break;
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("manager " + name, e);
                }
            }
        }
        return (T) manager;
    }
}
