/*
 * Adapts the varargs invoke callback into a typed one by casting the first argument to the MAC
 * string and the second to the int status.
 */
package com.tuya.sdk.blelib.receiver.listener;

public abstract class BleSystemConnectStatusListener extends BluetoothReceiverListener {

    @Override
    public void onInvoke(Object... args) {
        onConnectStatusChanged((String) args[0], (int) args[1]);
    }

    @Override
    public String getName() {
        return BleSystemConnectStatusListener.class.getSimpleName();
    }

    public abstract void onConnectStatusChanged(String mac, int status);

}
