package com.tuya.sdk.blelib.receiver.listener;

/**
 * A listener of Bluetooth system broadcasts; receivers call invoke with the broadcast's values, and the
 * subclass unpacks them in onInvoke.
 */
public abstract class BluetoothReceiverListener {

    /**
     * The args array is handed to onInvoke unchanged.
     */
    public void invoke(Object... args) {
        onInvoke(args);
    }

    public abstract void onInvoke(Object... args);

    public abstract String getName();
}
