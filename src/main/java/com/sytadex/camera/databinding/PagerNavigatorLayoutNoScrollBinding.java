/*
 * Binds the non-scrolling pager navigator layout, a frame layout holding an indicator row and a
 * title row, to typed fields. inflate builds the view tree and hands it to bind, and bind can also
 * take a root that is already inflated. bind finds both rows by id and builds an instance only
 * when both exist, so the public fields are never null on a built instance.
 */
package com.sytadex.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytadex.camera.R;

/**
 * PagerNavigatorLayoutNoScroll的layout的viewbind
 */
public final class PagerNavigatorLayoutNoScrollBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout indicatorContainer;

    @NonNull
    public final LinearLayout titleContainer;

    private PagerNavigatorLayoutNoScrollBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout indicatorContainer, @NonNull LinearLayout titleContainer) {
        this.rootView = rootView;
        this.indicatorContainer = indicatorContainer;
        this.titleContainer = titleContainer;
    }

    @NonNull
    public static PagerNavigatorLayoutNoScrollBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in a fixed order and id keeps the last one tried, so a missing child is
        // named in the exception. With the indicator row missing, the message names
        // indicator_container and title_container is never searched.
        missingId: {
            id = R.id.indicator_container;
            LinearLayout indicatorContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);

            if (indicatorContainer != null) {
                id = R.id.title_container;
                LinearLayout titleContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);

                if (titleContainer != null) {
                    // The root is cast only after both children are found; a root that is not a
                    // FrameLayout fails with ClassCastException.
                    return new PagerNavigatorLayoutNoScrollBinding((FrameLayout) rootView,
                            indicatorContainer, titleContainer);
                }
            break missingId;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static PagerNavigatorLayoutNoScrollBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static PagerNavigatorLayoutNoScrollBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent gives only layout parameters here; attaching happens below, so attachToParent
        // true needs a non-null parent.
        View root = inflater.inflate(R.layout.pager_navigator_layout_no_scroll, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
