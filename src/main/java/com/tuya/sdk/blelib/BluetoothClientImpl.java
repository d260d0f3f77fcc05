// The BLE library's client (the radio and its connections stay out; Android is the host here): it keeps the
// registered listeners and feeds them from the system's Bluetooth broadcasts on the application context -
// ACL link changes through the library's BluetoothConnectStateReceiver, adapter on/off directly.
package com.tuya.sdk.blelib;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.tuya.sdk.blelib.connect.listener.BluetoothStateListener;
import com.tuya.sdk.blelib.receiver.AbsBluetoothReceiver;
import com.tuya.sdk.blelib.receiver.BluetoothConnectStateReceiver;
import com.tuya.sdk.blelib.receiver.IReceiverDispatcher;
import com.tuya.sdk.blelib.receiver.listener.BleSystemConnectStatusListener;
import com.tuya.sdk.blelib.receiver.listener.BluetoothReceiverListener;
import com.tuya.sdk.blelib.utils.BluetoothUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BluetoothClientImpl implements IBluetoothClient, IReceiverDispatcher {

    private static BluetoothClientImpl sInstance;

    private final Context context;
    /**
     * Listeners are keyed by the class they were registered under. Access goes through the
     * synchronized register and getListeners, which guard them with this object's lock.
     */
    private final Map<Class<?>, List<BluetoothReceiverListener>> listeners = new HashMap<>();

    /** One client per application (another application gets a new one). */
    public static synchronized IBluetoothClient getInstance(Context context) {
        Context app = context.getApplicationContext();
        // The context is compared by reference, so every component of the same app that passes its
        // context gets the same client.
        if (sInstance == null || sInstance.context != app) {
            sInstance = new BluetoothClientImpl(app);
        }
        return sInstance;
    }

    private BluetoothClientImpl(Context context) {
        this.context = context;
        // Hands the application context to BluetoothUtils, whose getBluetoothManager returns null
        // until it has one.
        BluetoothUtils.setContext(context);
        // The connect-state receiver gets this client as its dispatcher and reads its listeners
        // through getListeners.
        AbsBluetoothReceiver connectState = BluetoothConnectStateReceiver.newInstance(this);
        // One filter holds the adapter-state action plus every action of the connect-state
        // receiver, so one registered receiver serves both.
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        for (String action : connectState.getActions()) {
            filter.addAction(action);
        }
        ContextCompat.registerReceiver(context, new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Every action other than the adapter-state change goes to the connect-state
                // receiver. Its boolean result is not used.
                if (!BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                    connectState.onReceive(c, intent);
                    return;
                }
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                // Transitional states and the ERROR default for a missing extra are dropped, so
                // listeners only hear true for on and false for off.
                if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF) {
                    // getListeners returns a copy, so a listener registering during this loop does
                    // not change the list being walked.
                    for (BluetoothReceiverListener listener : getListeners(BluetoothStateListener.class)) {
                        listener.invoke(state == BluetoothAdapter.STATE_ON);
                    }
                }
            }
        }, filter, ContextCompat.RECEIVER_EXPORTED);
    }

    @Override
    public void registerSystemConnectStateListener(BleSystemConnectStatusListener listener) {
        register(BleSystemConnectStatusListener.class, listener);
    }

    @Override
    public void registerBluetoothStateListener(BluetoothStateListener listener) {
        register(BluetoothStateListener.class, listener);
    }

    /**
     * The list is created on first use of a class. Adding the same listener twice keeps it twice,
     * and it is then invoked twice.
     */
    private synchronized void register(Class<?> clazz, BluetoothReceiverListener listener) {
        List<BluetoothReceiverListener> list = listeners.get(clazz);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(clazz, list);
        }
        list.add(listener);
    }

    @Override
    public synchronized List<BluetoothReceiverListener> getListeners(Class<?> clazz) {
        List<BluetoothReceiverListener> list = listeners.get(clazz);
        // Returns a fresh list, empty when nothing is registered, so callers never get null and
        // cannot change the stored list.
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }
}
