/*
 * Binds the pager navigator layout, a horizontal scroll view that holds an indicator row and a
 * title row, to typed fields. Callers either use inflate, which builds the view tree and then
 * hands it to bind, or pass an already inflated root straight to bind. bind looks up each required
 * child by id and builds an instance only when every one is found, so the public fields are never
 * null on a built instance.
 */
package com.sytadex.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytadex.camera.R;

/**
 * PagerNavigatorLayout的layout的viewbind
 */
public final class PagerNavigatorLayoutBinding implements ViewBinding {
    @NonNull
    private final HorizontalScrollView rootView;

    @NonNull
    public final LinearLayout indicatorContainer;

    @NonNull
    public final HorizontalScrollView scrollView;

    @NonNull
    public final LinearLayout titleContainer;

    private PagerNavigatorLayoutBinding(@NonNull HorizontalScrollView rootView,
            @NonNull LinearLayout indicatorContainer, @NonNull HorizontalScrollView scrollView,
            @NonNull LinearLayout titleContainer) {
        this.rootView = rootView;
        this.indicatorContainer = indicatorContainer;
        this.scrollView = scrollView;
        this.titleContainer = titleContainer;
    }

    @NonNull
    public static PagerNavigatorLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id tried last, so the exception below names the first child that was
        // not found. For example, with indicator_container present and title_container absent, the
        // message names title_container.
        missingId: {
            id = R.id.indicator_container;
            LinearLayout indicatorContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);

            if (indicatorContainer != null) {
                // The root itself serves as the scroll view, so no lookup is needed; a root that
                // is not a HorizontalScrollView fails here with ClassCastException.
                HorizontalScrollView scrollView = (HorizontalScrollView) rootView;
                id = R.id.title_container;
                LinearLayout titleContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);

                if (titleContainer != null) {
                    return new PagerNavigatorLayoutBinding((HorizontalScrollView) rootView,
                            indicatorContainer, scrollView, titleContainer);
                }
            break missingId;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static PagerNavigatorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static PagerNavigatorLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets parent supply only layout parameters, and the view is attached by
        // hand below; attachToParent true needs a non-null parent, or addView is called on null.
        View root = inflater.inflate(R.layout.pager_navigator_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public HorizontalScrollView getRoot() {
        return this.rootView;
    }
}
