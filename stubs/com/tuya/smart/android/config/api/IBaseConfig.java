// Stand-in for the SDK's base config API (not served): the cache of uid/sid/ecode/domain and its provider.
package com.tuya.smart.android.config.api;

public interface IBaseConfig {
    void clearBaseConfig();

    void setITuyaGetBaseConfig(ITuyaGetBaseConfig provider);
}
