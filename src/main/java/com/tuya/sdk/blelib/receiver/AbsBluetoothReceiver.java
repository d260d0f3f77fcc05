package com.tuya.sdk.blelib.receiver;

import android.content.Context;
import android.content.Intent;

import com.tuya.sdk.blelib.receiver.listener.BluetoothReceiverListener;

import java.util.List;

/**
 * One handler of Bluetooth system broadcasts: the actions it takes and what it does with them; the
 * listeners it tells come from its dispatcher.
 */
public abstract class AbsBluetoothReceiver {

    protected final IReceiverDispatcher mDispatcher;

    protected AbsBluetoothReceiver(IReceiverDispatcher dispatcher) {
        mDispatcher = dispatcher;
    }

    /**
     * These actions are read once, when the client builds its filter, so later changes are not
     * picked up.
     */
    public abstract List<String> getActions();

    /**
     * @return true when the broadcast was handled
     */
    public abstract boolean onReceive(Context context, Intent intent);

    /**
     * Asks the dispatcher every time, so listeners registered after construction are included.
     */
    protected List<BluetoothReceiverListener> getListeners(Class<?> clazz) {
        return mDispatcher.getListeners(clazz);
    }
}
