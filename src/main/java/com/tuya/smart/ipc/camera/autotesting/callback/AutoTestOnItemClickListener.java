/*
 * Listener for long clicks on auto-test list items, passing the item's data.
 */
package com.tuya.smart.ipc.camera.autotesting.callback;

import android.view.View;

public interface AutoTestOnItemClickListener<T> {
    void onItemLongClick(View view, T data);
}
