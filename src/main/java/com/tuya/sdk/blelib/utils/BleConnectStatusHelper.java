/*
 * Keeps its own set of connected BLE MAC addresses and compares it with the system's answer
 * whenever a connection status is requested. The constructor posts an init message to the main
 * looper. init then seeds the set from the currently connected LE devices and registers listeners
 * that add or remove addresses on system connect events and clear the set when Bluetooth is
 * switched off. getConnectStatus returns the system status and uses the local set only for logging
 * and analytics.
 */
package com.tuya.sdk.blelib.utils;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.tuya.sdk.blelib.BluetoothClientImpl;
import com.tuya.sdk.blelib.IBluetoothClient;
import com.tuya.sdk.blelib.connect.listener.BluetoothStateListener;
import com.tuya.sdk.blelib.receiver.listener.BleSystemConnectStatusListener;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BleConnectStatusHelper implements Handler.Callback{

    public static final int WHAT_INIT = 100;

    /**
     * Filled by init and the listeners it registers; getConnectStatus only reads it.
     */
    public final Set<String> mConnectedDevice = new HashSet<>();

    public IBluetoothClient mClient;

    public static volatile BleConnectStatusHelper sInstance;

    /**
     * Double-checked locking on the volatile sInstance creates one instance. The context from the
     * first call is used, and later contexts are ignored.
     */
    public static BleConnectStatusHelper newInstance(Context context) {
        if (sInstance == null) {
            synchronized (BleConnectStatusHelper.class) {
                if (sInstance == null) {
                    sInstance = new BleConnectStatusHelper(context);
                }
            }
        }

        return sInstance;
    }

    public BleConnectStatusHelper(Context context) {
        mClient = BluetoothClientImpl.getInstance(context);
        Handler handler = new Handler(Looper.getMainLooper(), this);
        // init runs later on the main looper, so until that message is handled the set is empty
        // and every local status reads as disconnected.
        handler.sendEmptyMessage(WHAT_INIT);
    }

    private void init() {
        List<BluetoothDevice> devices = BluetoothUtils.getConnectedBluetoothLeDevices();
        for (BluetoothDevice bluetoothDevice : devices) {
            if (bluetoothDevice != null) {
                mConnectedDevice.add(bluetoothDevice.getAddress());
            }
        }

        // The set is seeded before the client null check, so it is filled even when no listeners
        // can be registered.
        BluetoothLog.v("BleConnectStatusHelper getConnectedDevices size = " + devices.size());

        if (mClient == null) {
            return;
        }

        mClient.registerSystemConnectStateListener(new BleSystemConnectStatusListener() {
            @Override
            public void onConnectStatusChanged(String mac, int status) {
                BluetoothLog.v("BleConnectStatusHelper: onConnectStatusChanged, mac = " + mac + ", status = " + status);
                // 16 and 32 are the codes BluetoothConnectStateReceiver sends for ACL connected
                // and disconnected; any other value leaves the set unchanged.
                if (status == 16) {
                    mConnectedDevice.add(mac);
                } else if (status == 32) {
                    mConnectedDevice.remove(mac);
                }
            }
        });

        mClient.registerBluetoothStateListener(new BluetoothStateListener() {
            @Override
            public void onBluetoothStateChanged(boolean openOrClosed) {
                // Only a switch-off clears the set. Switching on does not re-seed it, so addresses
                // return only as connect events arrive.
                if (!openOrClosed) {
                    mConnectedDevice.clear();
                }
            }
        });
    }

    private void trackLog(int systemStatus, int localStatus) {
        boolean equal = (systemStatus == localStatus);
        if (!equal) {
            BluetoothLog.e("BleConnectStatusHelper, getConnectStatus error, status1 = " + systemStatus + ", status2 = " + localStatus);
        }

        BleAnalysisLogUtil.checkConnectStatusEvent(equal);
    }

    /**
     * 外部调用，比较系统Api与本地记录两种获取连接状态的方式是否一致并记录日志
     */
    public int getConnectStatus(String mac) {
        int systemStatus = BluetoothUtils.getConnectStatus(mac);
        // Example: if the system reports STATE_CONNECTED but the MAC is not in the set, trackLog
        // logs an error and records a mismatch, yet the system value is still returned.
        int localStatus = mConnectedDevice.contains(mac) ? BluetoothProfile.STATE_CONNECTED : BluetoothProfile.STATE_DISCONNECTED;
        trackLog(systemStatus, localStatus);
        return systemStatus;
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case WHAT_INIT:
                try {
                    // An exception in init is printed and swallowed, leaving the set and listener
                    // registration wherever they stopped.
                    init();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

        // Returning false lets the Handler's own handleMessage run as well, which does nothing for
        // a plain Handler.
        return false;
    }
}
