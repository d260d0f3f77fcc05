/*
 * A process-wide singleton that caches one BaseConfigInfo, fetched from a registered
 * ITuyaGetBaseConfig provider on the first getBaseConfig call after a provider is set.
 * clearBaseConfig drops the cache so the next getBaseConfig fetches again; replacing the provider
 * does not clear it.
 */
package com.tuya.smart.android.config;

import com.tuya.smart.android.config.api.IBaseConfig;
import com.tuya.smart.android.config.api.ITuyaGetBaseConfig;
import com.tuya.smart.android.config.bean.BaseConfigInfo;

public class TuyaBaseConfigManager implements IBaseConfig {
    private TuyaBaseConfigManager() {
    }

    public BaseConfigInfo getBaseConfig() {
        // Fetches only when a provider is set and nothing is cached; if the provider returns null,
        // the next call asks it again.
        if (mTuyaGetBaseConfig != null && mConfig == null)
            mConfig = mTuyaGetBaseConfig.getBaseConfigInfo();
        return mConfig;
    }

    private static class ViewHolder {
        /**
         * The holder class is loaded, and the instance created, only when getInstance is first
         * called.
         */
        private static final TuyaBaseConfigManager INSTANCE = new TuyaBaseConfigManager();
    }

    public static TuyaBaseConfigManager getInstance() {
        return ViewHolder.INSTANCE;
    }

    @Override
    public void clearBaseConfig() {
        this.mConfig = null;
    }

    private BaseConfigInfo mConfig;

    private ITuyaGetBaseConfig mTuyaGetBaseConfig;

    public ITuyaGetBaseConfig getTuyaGetBaseConfig() {
        return mTuyaGetBaseConfig;
    }

    @Override
    public void setITuyaGetBaseConfig(ITuyaGetBaseConfig tuyaGetBaseConfig) {
        this.mTuyaGetBaseConfig = tuyaGetBaseConfig;
    }
}
