/*
 * Binds the PIR dialog layout, a linear layout holding a cancel text and three level texts, to
 * typed fields. inflate builds the tree and passes it to bind. bind finds the four texts by id in
 * a fixed order and builds an instance only when all are present. The child ids are the same as in
 * ViewDialogInfraredNightBinding.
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

/**
 * PIR弹窗的viewBinding
 */
public final class ViewDialogPirBinding implements ViewBinding {
    /**
     * The linear layout passed to bind, returned as is by getRoot().
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView cancelText;

    @NonNull
    public final TextView level1Text;

    @NonNull
    public final TextView level2Text;

    @NonNull
    public final TextView level3Text;

    private ViewDialogPirBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelText,
            @NonNull TextView level1Text, @NonNull TextView level2Text,
            @NonNull TextView level3Text) {
        this.rootView = rootView;
        this.cancelText = cancelText;
        this.level1Text = level1Text;
        this.level2Text = level2Text;
        this.level3Text = level3Text;
    }

    @NonNull
    public static ViewDialogPirBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The chain stops at the first missing text, and id keeps that text's id. For example,
            // if tvCancel is absent, the exception names tvCancel and none of the level texts are
            // searched.
            id = R.id.tvCancel;
            TextView cancelText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cancelText != null) {
                id = R.id.tvLeve1;
                TextView level1Text = (TextView) ViewBindings.findChildViewById(rootView, id);

                if (level1Text != null) {
                    id = R.id.tvLeve2;
                    TextView level2Text = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (level2Text != null) {
                        id = R.id.tvLeve3;
                        TextView level3Text = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (level3Text != null) {
                            // The root is cast only after all four texts are found; a root that is
                            // not a LinearLayout fails with ClassCastException.
                            return new ViewDialogPirBinding((LinearLayout) rootView, cancelText,
                                    level1Text, level2Text, level3Text);
                        }
                    }
                }
            }
            break missingId;
        }
        // Reached when any lookup returns null; the message ends with the full resource name of
        // that id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static ViewDialogPirBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static ViewDialogPirBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies only layout parameters; attachToParent true needs a non-null parent
        // for addView.
        View root = inflater.inflate(R.layout.view_dialog_pir, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
