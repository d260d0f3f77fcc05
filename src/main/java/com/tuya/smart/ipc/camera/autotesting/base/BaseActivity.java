package com.tuya.smart.ipc.camera.autotesting.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Base of the auto-testing screens: a toolbar above the screen's own layout, with a title, an optional
 * back icon and an optional menu.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Toolbar mToolBar;

    @Override
    public void setContentView(int layoutResID) {
        // Every screen's layout is wrapped: the toolbar on top, and the content below.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mToolBar = new Toolbar(this);
        root.addView(mToolBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Inflated against root without attaching, so the layout's own attributes are parsed; its
        // layout params are then replaced below.
        View content = LayoutInflater.from(this).inflate(layoutResID, root, false);
        // Height 0 with weight 1 makes the content fill whatever the toolbar leaves.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.setContentView(root);
    }

    /** Called by the screens once their layout is set. */
    protected void initToolbar() {
    }

    /**
     * mToolBar exists only after setContentView, so the toolbar helpers must not be called before
     * it.
     */
    protected void setToolBarTitle(String title) {
        mToolBar.setTitle(title);
    }

    /** Shows the back icon; a null listener closes the screen. */
    protected void setDisplayHomeAsUpEnabled(int drawable, View.OnClickListener listener) {
        mToolBar.setNavigationIcon(drawable);
        mToolBar.setNavigationOnClickListener(listener != null ? listener : v -> finish());
    }

    protected void setMenu(int menu, Toolbar.OnMenuItemClickListener listener) {
        // Cleared first, so calling again replaces the menu instead of appending its items.
        mToolBar.getMenu().clear();
        mToolBar.inflateMenu(menu);
        mToolBar.setOnMenuItemClickListener(listener);
    }

    public abstract String getPageName();
}
