/*
 * Shows a mixed list by sending each item to the delegate registered for its class. Registration
 * fills two parallel lists, and the view type of an item is the index into them.
 * onCreateViewHolder and onBindViewHolder use that index to pick the delegate.
 */
package com.tuya.smart.ipc.camera.autotesting.muitltype;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A list of items of several classes; each class is shown by the delegate registered for it.
 */
public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This list and delegates always have the same length, and index i of one belongs with index i
     * of the other.
     */
    private final List<Class<?>> classes = new ArrayList<>();
    private final List<ItemViewDelegate<?, ?>> delegates = new ArrayList<>();
    private List<?> items = Collections.emptyList();

    /**
     * Registering a class that is already there replaces its delegate at the same index, so
     * existing view type numbers stay valid.
     */
    public <T> void register(Class<? extends T> cls, ItemViewDelegate<T, ?> delegate) {
        int index = classes.indexOf(cls);
        if (index >= 0) {
            delegates.set(index, delegate);
        } else {
            classes.add(cls);
            delegates.add(delegate);
        }
        // This is the link that lets the delegate's getAdapter return this adapter instead of
        // throwing.
        delegate.adapter = this;
    }

    /**
     * Only the reference is stored and no notify call is made here, so changes to this list show
     * up at the next layout or bind.
     */
    public void setItems(List<?> items) {
        this.items = items;
    }

    @SuppressWarnings("unchecked")
    public List<Object> getItems() {
        return (List<Object>) items;
    }

    @Override
    public int getItemViewType(int position) {
        // The first registered class that accepts the item's class wins. For example, if Object is
        // registered before String, a String item gets view type 0.
        Class<?> cls = items.get(position).getClass();
        for (int i = 0; i < classes.size(); i++) {
            if (classes.get(i).isAssignableFrom(cls)) return i;
        }
        // An item whose class matches no registration stops the list here with an exception.
        throw new IllegalStateException("no delegate for " + cls.getName());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return delegates.get(viewType).onCreateViewHolder(parent.getContext(), parent);
    }

    /**
     * The holder's own view type picks the delegate, the same index that onCreateViewHolder used.
     * The raw cast lets an untyped item reach the generic bind.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ItemViewDelegate) delegates.get(holder.getItemViewType())).onBindViewHolder(holder, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
