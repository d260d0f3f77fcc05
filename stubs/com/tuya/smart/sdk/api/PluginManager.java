// Stand-in: the SDK's second name for its component registry; hands on to com.tuya.sdk.core.PluginManager.
package com.tuya.smart.sdk.api;

public class PluginManager {
    public static <T> T service(Class<T> cls) {
        return com.tuya.sdk.core.PluginManager.service(cls);
    }
}
