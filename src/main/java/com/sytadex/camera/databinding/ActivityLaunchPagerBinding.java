/*
 * View binding for the activity_launch_pager layout, which exposes only its ConstraintLayout root.
 * inflate builds the view tree and hands it to bind, which wraps the root without looking up any
 * child views.
 */
package com.sytadex.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sytadex.camera.R;

import java.util.Objects;

public final class ActivityLaunchPagerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ActivityLaunchPagerBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLaunchPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLaunchPagerBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // Attaching is done by hand below, and attachToParent true with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.activity_launch_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLaunchPagerBinding bind(@NonNull View rootView) {
        Objects.requireNonNull(rootView, "rootView");
        return new ActivityLaunchPagerBinding((ConstraintLayout) rootView);
    }
}
