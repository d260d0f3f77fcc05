// Stand-in for SwipeMenuRecyclerView (yanzhenjie's SwipeRecyclerView renamed into com.galrirel.recycleview.swipe; not in the tree): hands on to com.yanzhenjie.recyclerview:x SwipeRecyclerView.
package com.galrirel.recycleview.swipe;

import android.content.Context;
import android.util.AttributeSet;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/** The swipe-menu list under the name the layouts use; menus, item listeners and load-more are SwipeRecyclerView's. */
public class SwipeMenuRecyclerView extends SwipeRecyclerView {

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
