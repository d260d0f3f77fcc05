// Stand-in for com.scwang.smartrefresh:SmartRefreshLayout 1.x (not served on Maven Central): the 1.x class name, handing on to its served successor (io.github.scwang90 refresh-layout-kernel, package com.scwang.smart.refresh).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

/**
 * The 1.x layout under its 1.x name. Refresh and load-more setters, finishRefresh/finishLoadMore and
 * setOnRefreshListener are the successor's. As in 1.x, a layout given no header or footer in its XML gets a
 * default pair when it is attached (here the successor's classic header and footer).
 */
public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout {

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        if (!isInEditMode()) {
            if (getRefreshHeader() == null) {
                setRefreshHeader(new ClassicsHeader(getContext()));
            }
            if (getRefreshFooter() == null) {
                setRefreshFooter(new ClassicsFooter(getContext()));
            }
        }
        super.onAttachedToWindow();
    }
}
