/*
 * Process-wide singleton that implements the device multi-control interface by passing each call,
 * with its arguments unchanged, to one MultiControlModel it owns. Results go back only through the
 * supplied callbacks, never as return values. getInstance creates the single instance lazily with
 * double-checked locking. onDestroy hands teardown to the model but resets neither field, so the
 * same instance and model stay in use afterwards.
 */
package com.tuya.sdk.home.presenter;

import com.tuya.sdk.home.model.MultiControlModel;
import com.tuya.smart.android.device.api.ITuyaDeviceMultiControl;
import com.tuya.smart.android.device.bean.DeviceDpInfoBean;
import com.tuya.smart.android.device.bean.DeviceMultiControlRelationBean;
import com.tuya.smart.android.device.bean.MultiControlBean;
import com.tuya.smart.android.device.bean.MultiControlDevInfoBean;
import com.tuya.smart.android.device.bean.MultiControlLinkBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.ArrayList;

public class DeviceMultiControlManager implements ITuyaDeviceMultiControl {

    /**
     * volatile is needed so a thread that reads a non-null instance outside the lock also sees a
     * fully constructed object.
     */
    private static volatile DeviceMultiControlManager instance;

    /**
     * Created once with the singleton, so every caller of every method shares this one model and
     * any state it keeps.
     */
    private MultiControlModel multiControlModel = new MultiControlModel();

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private DeviceMultiControlManager() {

    }

    public static DeviceMultiControlManager getInstance() {
        if (instance == null) {
            synchronized (DeviceMultiControlManager.class) {
                // The second check matters when two threads both pass the first one: the thread
                // that enters the lock second finds the instance already set and does not build
                // another.
                if (instance == null) {
                    instance = new DeviceMultiControlManager();
                }
            }
        }
        return instance;
    }

    /**
     * 保存多控信息
     *
     * @param homeId
     * @param multiControlBean
     * @param callback
     */
    @Override
    public void saveDeviceMultiControl(long homeId, MultiControlBean multiControlBean, ITuyaResultCallback<MultiControlBean> callback) {
        // Both overloads report through the same MultiControlBean callback type; this one passes
        // the bean object, the next passes a JSON string, and the model handles the difference.
        multiControlModel.saveDeviceMultiControl(homeId, multiControlBean, callback);
    }

    /**
     * 保存多控信息
     * @param homeId
     * @param multiControlJsonBean
     * @param callback
     */
    @Override
    public void saveDeviceMultiControl(long homeId, String multiControlJsonBean, ITuyaResultCallback<MultiControlBean> callback) {
        multiControlModel.saveDeviceMultiControl(homeId, multiControlJsonBean, callback);
    }

    /**
     * 关闭多控
     *
     * @param multiControlId
     * @param callback
     */
    @Override
    public void disableMultiControl(long multiControlId, ITuyaResultCallback<Boolean> callback) {
        multiControlModel.disableMultiControl(multiControlId, callback);
    }

    /**
     * 打开多控
     *
     * @param multiControlId
     * @param callback
     */
    @Override
    public void enableMultiControl(long multiControlId, ITuyaResultCallback<Boolean> callback) {
        multiControlModel.enableMultiControl(multiControlId, callback);
    }

    /**
     * 获取设备 dp 信息
     *
     * @param devId
     * @param callback
     */
    @Override
    public void getDeviceDpInfoList(String devId, ITuyaDataCallback<ArrayList<DeviceDpInfoBean>> callback) {
        multiControlModel.getDeviceDpInfoList(devId, callback);
    }

    /**
     * 获取设备多控关系
     *
     * @param devId
     * @param callback
     */
    @Override
    public void getDeviceDpLinkRelation(String devId, ITuyaDataCallback<DeviceMultiControlRelationBean> callback) {
        multiControlModel.getDeviceDpLinkRelation(devId, callback);
    }

    /**
     * 获取家庭支持多控的设备列表
     *
     * @param homeId
     * @param callback
     */
    @Override
    public void getMultiControlDeviceList(long homeId, ITuyaDataCallback<ArrayList<MultiControlDevInfoBean>> callback) {
        multiControlModel.getMultiControlDeviceList(homeId, callback);
    }

    public void onDestroy() {
        multiControlModel.onDestroy();
    }

    /**
     * 通过dp查询多控信息
     * @param devId
     * @param dpId
     * @param callback
     */
    @Override
    public void queryLinkInfoByDp(String devId, String dpId, ITuyaDataCallback<MultiControlLinkBean> callback) {
        multiControlModel.queryLinkInfoByDp(devId, dpId, callback);
    }
}
