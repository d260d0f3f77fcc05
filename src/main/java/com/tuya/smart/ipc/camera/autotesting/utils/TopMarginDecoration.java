/*
 * Adds a top offset to the list row at adapter position 0 and leaves every other row unchanged.
 */
package com.tuya.smart.ipc.camera.autotesting.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a gap above the first row of a list.
 */
public class TopMarginDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Rows with no adapter position (-1) and all later rows keep a zero top offset.
        if (parent.getChildAdapterPosition(view) == 0) {
            // 10 dp is turned into pixels. For example, at a density of 2.0 the gap is 20 px.
            outRect.top = Math.round(10 * view.getResources().getDisplayMetrics().density);
        }
    }
}
