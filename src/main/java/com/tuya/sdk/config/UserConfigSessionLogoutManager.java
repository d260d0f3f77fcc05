/*
 * Wires session expiry and login state to the SDK's shared configuration. init first registers a
 * listener for server-pushed need-login messages, then uses the user-listener plugin so that login
 * installs a base-config provider and starts device services, while logout or account cancellation
 * clears that config. The provider reads the current IBaseUser on every call, so it yields null or
 * false as soon as nobody is logged in. A "sessionInvalidAll" message that does not exempt this
 * device posts logOut to the main thread and notifies the need-login listeners stored in TuyaSdk.
 */
package com.tuya.sdk.config;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.android.common.utils.PhoneUtil;
import com.tuya.smart.android.config.api.ITuyaGetBaseConfig;
import com.tuya.smart.android.config.bean.BaseConfigInfo;
import com.tuya.smart.android.config.bean.MqttConnectConfig;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.api.IBaseUser;
import com.tuya.smart.android.user.api.INeedLoginWithDataListener;
import com.tuya.smart.android.user.api.INeedLoginWithTypeListener;
import com.tuya.smart.android.user.bean.LoginOutBean;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaUserListenerPlugin;
import com.tuya.smart.interior.callback.ICancelAccountListener;
import com.tuya.smart.interior.callback.ILoginSuccessListener;
import com.tuya.smart.interior.callback.ILogoutSuccessListener;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.INeedLoginListener;

/**
 * 初始化会话过期监听和业务登出监听
 */
public class UserConfigSessionLogoutManager {

    public static void init() {
        //服务器登出状态监听
        initMqttSessionLogout();
        //业务登出状态监听
        initUserConfig();
    }

    private static void initUserConfig() {
        IBaseUser user = PluginManager.service(IBaseUser.class);
        // A session that already exists when init runs gets the same steps the login listener
        // performs: the config provider is installed and the server and hardware services are
        // started.
        if (user != null && user.isLogin()) {
            userLoginSuccess();
            ITuyaDevicePlugin devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
            if (devicePlugin != null) {
                devicePlugin.getTuyaSmartDeviceInstance().startServerService();
                devicePlugin.getTuyaSmartDeviceInstance().startHardwareService();
            }
        }

        // Without this plugin no login, logout or cancel listeners are registered, so later logins
        // never install the config and logouts never clear it; any setup done above for an
        // existing session stays in place.
        ITuyaUserListenerPlugin userListenerPlugin = PluginManager.service(ITuyaUserListenerPlugin.class);
        if (userListenerPlugin == null) {
            return;
        }

        //业务登出监听
        userListenerPlugin.registerLogoutListener(new ILogoutSuccessListener() {
            @Override
            public void logoutSuccess() {
                // Logout and account cancellation both remove the provider installed by
                // userLoginSuccess, so later config lookups no longer see the old user.
                clearUserConfig();
            }
        });

        //业务注销监听
        userListenerPlugin.registerCancelAccountListener(new ICancelAccountListener() {
            @Override
            public void onCancelAccountSuccess() {
                clearUserConfig();
            }
        });

        //业务登录监听
        userListenerPlugin.registerLoginSuccessListener(new ILoginSuccessListener() {
            @Override
            public void loginSuccess() {
                // This repeats the startup sequence in initUserConfig; change both together so a
                // fresh login and an existing session end up in the same state.
                userLoginSuccess();
                ITuyaDevicePlugin devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
                if (devicePlugin != null) {
                    devicePlugin.getTuyaSmartDeviceInstance().startServerService();
                    devicePlugin.getTuyaSmartDeviceInstance().startHardwareService();
                }
            }
        });
    }

    /**
     * The device instance is destroyed before the stored user is removed. This runs only from the
     * main-thread Runnable posted in the session listener.
     */
    private static void logOut() {
        ITuyaDevicePlugin devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (devicePlugin != null) {
            devicePlugin.getTuyaSmartDeviceInstance().onDestroy();
        }
        IBaseUser user = PluginManager.service(IBaseUser.class);
        if (user != null) {
            user.removeUser();
        }
    }

    private static void clearUserConfig() {
        TuyaSdk.clearBaseConfig();
    }

    private static void initMqttSessionLogout() {
        TuyaSdk.setNeedLoginWithDataListener(new INeedLoginWithDataListener() {
            @Override
            public void onNeedLogin(String data) {
                // The payload sits under the "data" key. Messages whose type is anything other
                // than "sessionInvalidAll" are ignored.
                JSONObject jsonObject = JSON.parseObject(data).getJSONObject("data");
                if ("sessionInvalidAll".equals(jsonObject.getString("type"))) {
                    String from = jsonObject.getString("from");
                    // Only for these two origins can the server exempt a device. The exemption
                    // matches when exceptDeviceId equals the Base64 MD5 of this phone's device id,
                    // and then this device stays logged in. For any other origin, every device is
                    // logged out.
                    if ("denyLoginWithMultipleDevice".equals(from) || "accountChange".equals(from)) {
                        String exceptDeviceId = jsonObject.getString("exceptDeviceId");
                        if (TextUtils.equals(MD5Util.md5AsBase64(PhoneUtil.getDeviceID(TuyaSmartNetWork.getAppContext())), exceptDeviceId)) {
                            return;
                        }
                    }
                    // post always queues the Runnable, even when called on the main thread. So the
                    // listeners below are notified before logOut actually runs.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            logOut();
                        }
                    });

                    // Both listeners are optional. The plain one receives only the app context;
                    // the typed one also receives the origin, which fastjson returns as null when
                    // "from" is absent.
                    INeedLoginListener needLoginListener = TuyaSdk.getNeedLoginListener();
                    if (needLoginListener != null) {
                        needLoginListener.onNeedLogin(TuyaSmartNetWork.getAppContext());
                    }

                    INeedLoginWithTypeListener needLoginWithTypeListener = TuyaSdk.getNeedLoginWithTypeListener();
                    if (needLoginWithTypeListener != null) {
                        LoginOutBean loginOutBean = new LoginOutBean();
                        loginOutBean.setContext(TuyaSmartNetWork.getAppContext());
                        loginOutBean.setFrom(from);
                        needLoginWithTypeListener.onNeedLogin(loginOutBean);
                    }
                }
            }
        });
    }

    private static void userLoginSuccess() {
        // Each method looks up the user when it is called instead of capturing values now. For
        // example, after removeUser, getBaseConfigInfo returns null and isConnect returns false
        // without the provider being replaced.
        TuyaSdk.setBaseConfig(new ITuyaGetBaseConfig() {
            @Override
            public BaseConfigInfo getBaseConfigInfo() {
                IBaseUser user = PluginManager.service(IBaseUser.class);
                if (user == null || !user.isLogin()) {
                    return null;
                }
                return new BaseConfigInfo.Builder()
                        .setUid(user.getUid())
                        .setSid(user.getSid())
                        .setEcode(user.getEcode())
                        .setDomain(user.getDomain())
                        .build();
            }

            @Override
            public MqttConnectConfig getMqttConfigInfo() {
                IBaseUser user = PluginManager.service(IBaseUser.class);
                if (user == null || !user.isLogin()) {
                    return null;
                }
                MqttConnectConfig mqttConnectConfig = new MqttConnectConfig();
                // The tag is fixed to "os", and the session id serves as the MQTT token.
                mqttConnectConfig.setAppTag("os");
                mqttConnectConfig.setUid(user.getUid());
                mqttConnectConfig.setEcode(user.getEcode());
                mqttConnectConfig.setPartnerIdentity(user.getPartnerIdentity());
                mqttConnectConfig.setToken(user.getSid());
                return mqttConnectConfig;
            }

            @Override
            public boolean isConnect() {
                IBaseUser user = PluginManager.service(IBaseUser.class);
                if (user == null || !user.isLogin()) {
                    return false;
                }
                return true;
            }
        });

    }
}
