/*
 * Wraps a group instance obtained from the device plugin and passes every group operation through
 * to it. For adding, removing or replacing devices and for dismissing the group, it wraps the
 * caller's callback so that on success the home relation cache is updated under this group id
 * before the caller is told. That cache update is skipped when the delegate is a TuyaGroupManager.
 * Errors are passed straight through, and a null caller callback is allowed in these wrapped
 * operations.
 */
package com.tuya.sdk.home.presenter;

import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.device.presenter.TuyaGroupManager;
import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.sdk.api.IGroupListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.enums.TYDevicePublishModeEnum;

import java.util.List;
import java.util.Map;

@Deprecated
public class TuyaHomeGroup implements ITuyaGroup {

    /**
     * Key used for every relation cache update below. It is set once in the constructor but stays
     * public and non-final.
     */
    public long mGroupId;
    /**
     * Never null once constructed, because the constructor throws instead of leaving it unset, so
     * no method here null-checks it.
     */
    private ITuyaGroup mTuyaGroup;

    public TuyaHomeGroup(long groupId) {
        mGroupId = groupId;
        ITuyaDevicePlugin plugin = PluginManager.service(ITuyaDevicePlugin.class);
        // Fails fast with a RuntimeException when the device plugin service is unavailable, so no
        // half-built wrapper can exist.
        if (plugin == null) {
            throw new RuntimeException("device plugin is null");
        } else {
            mTuyaGroup = plugin.newGroupInstance(groupId);
        }
    }

    @Override
    public void onDestroy() {
        // The delegate is destroyed first, and then its listener is dropped through
        // unRegisterGroupListener, which also goes to the delegate.
        mTuyaGroup.onDestroy();
        unRegisterGroupListener();
    }

    @Override
    public void publishDps(String command, IResultCallback callback) {
        // Plain pass-through: no cache change, and the caller's callback goes to the delegate
        // unwrapped, so null handling is left to the delegate.
        mTuyaGroup.publishDps(command, callback);
    }

    @Override
    public void publishDps(String command, TYDevicePublishModeEnum mode, IResultCallback callback) {
        mTuyaGroup.publishDps(command, mode, callback);
    }

    @Override
    public void addDevice(final String devId, final IResultCallback iResultCallback) {
        // devId and the callback are final so the anonymous wrapper can capture them for use after
        // the asynchronous call completes.
        mTuyaGroup.addDevice(devId, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                if (iResultCallback != null) {
                    iResultCallback.onError(errorCode, errorMessage);
                }
            }

            @Override
            public void onSuccess() {
                // The group manager keeps the relation cache itself
                if (!(mTuyaGroup instanceof TuyaGroupManager)) {
                    TuyaHomeRelationCacheManager.getInstance().addDevToGroup(mGroupId, devId);
                }
                // The caller is notified only after the cache is updated, so reading the relation
                // cache inside onSuccess already shows the new member.
                if (iResultCallback != null) {
                    iResultCallback.onSuccess();
                }
            }
        });
    }


    @Override
    public void dismissGroup(final IResultCallback iControlCallback) {
        mTuyaGroup.dismissGroup(new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                if (iControlCallback != null) {
                    iControlCallback.onError(errorCode, errorMessage);
                }
            }

            @Override
            public void onSuccess() {

                if (!(mTuyaGroup instanceof TuyaGroupManager)) {
                    // Dismissal drops the whole group entry for mGroupId rather than removing its
                    // devices one by one.
                    TuyaHomeRelationCacheManager.getInstance().removeGroup(mGroupId);
                }
                if (iControlCallback != null) {
                    iControlCallback.onSuccess();
                }
            }
        });
    }

    @Override
    public void publishDpCodes(Map<String, Object> dps, IResultCallback iResultCallback) {
        // Passes through unwrapped like publishDps, so the relation cache is never touched by
        // data-point publishing.
        mTuyaGroup.publishDpCodes(dps, iResultCallback);
    }

    @Override
    public void registerGroupListener(IGroupListener iGroupListener) {
        mTuyaGroup.registerGroupListener(iGroupListener);
    }



    @Override
    public void removeDevice(final String devId, final IResultCallback iResultCallback) {
        mTuyaGroup.removeDevice(devId, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                if (iResultCallback != null) {
                    iResultCallback.onError(errorCode, errorMessage);
                }
            }

            @Override
            public void onSuccess() {

                if (!(mTuyaGroup instanceof TuyaGroupManager)) {
                    // Mirrors addDevice: only this one devId is removed from the cached membership
                    // of mGroupId, and only on success.
                    TuyaHomeRelationCacheManager.getInstance().removeDevFromGroup(mGroupId, devId);
                }
                if (iResultCallback != null) {
                    iResultCallback.onSuccess();
                }
            }
        });
    }

    @Override
    public void renameGroup(String groupName, final IResultCallback iControlCallback) {
        // Wrapped only to tolerate a null caller callback; renaming changes no membership, so no
        // cache call is made.
        mTuyaGroup.renameGroup(groupName, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                if (iControlCallback != null) {
                    iControlCallback.onError(errorCode, errorMessage);
                }
            }

            @Override
            public void onSuccess() {
                if (iControlCallback != null) {
                    iControlCallback.onSuccess();
                }
            }
        });
    }

    @Override
    public void unRegisterGroupListener() {
        mTuyaGroup.unRegisterGroupListener();
    }

    @Override
    public void updateDeviceList(final List<String> deviceIds, final IResultCallback iControlCallback) {
        mTuyaGroup.updateDeviceList(deviceIds, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                if (iControlCallback != null) {
                    iControlCallback.onError(errorCode, errorMessage);
                }
            }

            @Override
            public void onSuccess() {

                if (!(mTuyaGroup instanceof TuyaGroupManager)) {
                    // The cached membership for mGroupId is replaced with the same list the caller
                    // passed. For example, updating group 7 with [a, b] stores [a, b] for group 7.
                    TuyaHomeRelationCacheManager.getInstance().updateDeviceList(mGroupId, deviceIds);
                }
                if (iControlCallback != null) {
                    iControlCallback.onSuccess();
                }
            }
        });
    }
}
