// Stand-in for the home module's in-process event bus (not served): a home-delete event goes to the
// registered listeners on the main thread.
package com.tuya.sdk.home.event;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.LongConsumer;

public final class HomeEventSender {
    private static final List<LongConsumer> HOME_DELETE_LISTENERS = new CopyOnWriteArrayList<>();

    private HomeEventSender() {}

    public static void addHomeDeleteListener(LongConsumer listener) { HOME_DELETE_LISTENERS.add(listener); }

    public static void removeHomeDeleteListener(LongConsumer listener) { HOME_DELETE_LISTENERS.remove(listener); }

    public static void sendHomeDelete(long homeId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (LongConsumer listener : HOME_DELETE_LISTENERS) listener.accept(homeId);
        });
    }
}
