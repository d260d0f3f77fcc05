/*
 * A broadcast receiver that turns system ACL connect and disconnect intents into calls on
 * registered BleSystemConnectStatusListener instances. getActions names the two actions it
 * subscribes to. onReceive maps each action to a status code, and onConnectStateChanged passes the
 * MAC and code on through each listener's invoke.
 */
package com.tuya.sdk.blelib.receiver;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;

import com.tuya.sdk.blelib.receiver.listener.BleSystemConnectStatusListener;
import com.tuya.sdk.blelib.receiver.listener.BluetoothReceiverListener;

import java.util.Arrays;
import java.util.List;

public class BluetoothConnectStateReceiver extends AbsBluetoothReceiver {

    public static AbsBluetoothReceiver newInstance(IReceiverDispatcher dispatcher) {
        return new BluetoothConnectStateReceiver(dispatcher);
    }

    public BluetoothConnectStateReceiver(IReceiverDispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    public List<String> getActions() {
        return Arrays.asList(BluetoothDevice.ACTION_ACL_CONNECTED, BluetoothDevice.ACTION_ACL_DISCONNECTED);
    }

    /**
     * 从系统广播，监听到手机连接状态变化
     */
    private void onConnectStateChanged(String mac, int status) {
        // Listeners are looked up by the BleSystemConnectStatusListener class. Each gets the MAC
        // and then the status as invoke arguments, the order that
        // BleSystemConnectStatusListener.onInvoke casts them in.
        List<BluetoothReceiverListener> list = getListeners(BleSystemConnectStatusListener.class);
        for (BluetoothReceiverListener listener : list) {
            listener.invoke(mac, status);
        }
    }

    @Override
    public boolean onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        // Intents without a device extra are ignored.
        if (device != null) {
            if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                // Connected maps to 16 and disconnected to 32, and BleConnectStatusHelper checks
                // for exactly these values.
                onConnectStateChanged(device.getAddress(), 16);
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                onConnectStateChanged(device.getAddress(), 32);
            }
        }

        // Returns true for every intent, including those with no device or another action.
        return true;
    }
}
