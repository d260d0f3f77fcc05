/*
 * Binds the permissions item layout, whose whole tree is one text view, so bind checks and casts
 * the root and looks up no children; inflate builds the view and hands it to bind.
 */
package com.sytadex.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sytadex.camera.R;

import java.util.Objects;

public final class PermissionsItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView textView;

    private PermissionsItemBinding(@NonNull TextView rootView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @NonNull
    public static PermissionsItemBinding bind(@NonNull View rootView) {
        // A null root fails here with a NullPointerException whose message is "rootView"; a root
        // that is not a TextView fails on the cast below.
        Objects.requireNonNull(rootView, "rootView");
        TextView textView = (TextView) rootView;
        // The root is passed twice, so getRoot() and textView return the same view.
        return new PermissionsItemBinding(textView, textView);
    }

    @NonNull
    public static PermissionsItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static PermissionsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent gives only layout parameters; attachToParent true needs a non-null parent for
        // addView.
        View root = inflater.inflate(R.layout.permissions_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return this.rootView;
    }
}
