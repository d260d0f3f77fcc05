/*
 * View binding for the adapter_content layout: a single text view, textContent, under a
 * LinearLayout root. inflate builds the tree detached, optionally adds it to the parent, and
 * passes it to bind, which returns a binding only if textContent exists.
 */
package com.sytadex.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytadex.camera.R;

public final class AdapterContentBinding implements ViewBinding {
    @NonNull
    public final TextView textContent;

    @NonNull
    private final LinearLayout rootView;

    private AdapterContentBinding(@NonNull LinearLayout rootView,
                                  @NonNull TextView textContent) {
        this.rootView = rootView;
        this.textContent = textContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterContentBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the inflater size the root from the
        // parent's layout params while still returning the root for bind. With attachToParent
        // true, the parent must be non-null.
        View root = inflater.inflate(R.layout.adapter_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterContentBinding bind(@NonNull View rootView) {
        int id = R.id.textContent;
        TextView textContent = ViewBindings.findChildViewById(rootView, id);
        if (textContent != null) {
            return new AdapterContentBinding((LinearLayout) rootView, textContent);
        }
        // With a single lookup, the missing id reported here is always textContent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
