// Stand-in for the SDK's component registry (the host that collects @TuyaComponentsService classes is not
// rebuilt). It hands out one instance per service interface: the classes named in COMPONENTS whose
// @TuyaComponentsService names that interface (the tree's own plug-ins and the stand-in plug-ins).
// com.tuya.smart.sdk.api.PluginManager hands on to this one.
package com.tuya.sdk.core;

import com.tuya.smart.components.annotation.TuyaComponentsService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PluginManager {

    /** Implementations the registry knows, by class name; each carries @TuyaComponentsService. */
    private static final String[] COMPONENTS = {
            "com.tuya.sdk.ota_service.TuyaOtaServicePlugin",
            "com.tuya.smart.standin.StandInDevicePlugin",
            "com.tuya.smart.standin.StandInBlePlugin",
            "com.tuya.smart.standin.StandInHomePlugin",
            // session, geofence
            "com.tuya.smart.standin.StandInUserPlugin",
            "com.tuya.smart.standin.StandInUserListenerPlugin",
            "com.tuya.sdk.geofence.TuyaGeoFenceOperatePlugin",
            "com.tuya.smart.standin.StandInGeoFencePlugin",
            // scene service library
            "com.tuya.smart.standin.StandInGroupPlugin",
            "com.tuya.smart.standin.StandInBlueMeshPlugin",
            "com.tuya.smart.standin.StandInStatService",
    };

    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> T service(Class<T> cls) {
        Object found = SERVICES.get(cls);
        if (found == null) {
            synchronized (SERVICES) {
                found = SERVICES.get(cls);
                if (found == null) {
                    found = create(cls);
                    if (found != null) SERVICES.put(cls, found);
                }
            }
        }
        return (T) found;
    }

    private static Object create(Class<?> cls) {
        for (String name : COMPONENTS) {
            try {
                Class<?> impl = Class.forName(name);
                TuyaComponentsService annotation = impl.getAnnotation(TuyaComponentsService.class);
                if (annotation != null && annotation.value() == cls) {
                    java.lang.reflect.Constructor<?> constructor = impl.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    return constructor.newInstance();
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("component " + name, e);
            }
        }
        return null;
    }
}
