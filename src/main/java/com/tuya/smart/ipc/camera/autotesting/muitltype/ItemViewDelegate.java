package com.tuya.smart.ipc.camera.autotesting.muitltype;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One row type of a MultiTypeAdapter: creates and binds the rows of items of one class.
 */
public abstract class ItemViewDelegate<T, VH extends RecyclerView.ViewHolder> {
    /**
     * Set by MultiTypeAdapter.register and null until then. Registering with another adapter
     * points it there.
     */
    MultiTypeAdapter adapter;

    public abstract VH onCreateViewHolder(Context context, ViewGroup parent);

    public abstract void onBindViewHolder(VH holder, T item);

    /** The adapter this delegate is registered with. */
    public MultiTypeAdapter getAdapter() {
        if (adapter == null) throw new IllegalStateException("delegate not registered");
        return adapter;
    }
}
