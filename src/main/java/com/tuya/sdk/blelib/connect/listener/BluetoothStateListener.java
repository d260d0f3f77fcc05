// The BLE library's listener of the adapter being switched on or off.
package com.tuya.sdk.blelib.connect.listener;

import com.tuya.sdk.blelib.receiver.listener.BluetoothReceiverListener;

public abstract class BluetoothStateListener extends BluetoothReceiverListener {

    @Override
    public void onInvoke(Object... args) {
        // args[0] must be a Boolean, true meaning on. Null throws NullPointerException, another
        // type throws ClassCastException, and no argument throws ArrayIndexOutOfBoundsException.
        onBluetoothStateChanged((boolean) args[0]);
    }

    @Override
    public String getName() {
        return BluetoothStateListener.class.getSimpleName();
    }

    public abstract void onBluetoothStateChanged(boolean openOrClosed);
}
