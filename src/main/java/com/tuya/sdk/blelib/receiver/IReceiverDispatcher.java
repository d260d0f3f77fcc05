package com.tuya.sdk.blelib.receiver;

import com.tuya.sdk.blelib.receiver.listener.BluetoothReceiverListener;

import java.util.List;

/**
 * Hands a system-broadcast receiver the listeners registered for one listener class.
 */
public interface IReceiverDispatcher {

    /**
     * Callers loop over the result directly, so it must not be null. An empty list means no
     * listeners.
     */
    List<BluetoothReceiverListener> getListeners(Class<?> clazz);
}
