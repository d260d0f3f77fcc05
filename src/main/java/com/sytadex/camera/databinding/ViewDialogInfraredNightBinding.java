/*
 * Binds the infrared night vision dialog layout, a linear layout holding a cancel text and three
 * level texts, to typed fields. inflate builds the tree and passes it to bind. bind finds the four
 * texts by id in a fixed order and builds an instance only when all exist. It looks up the same
 * four ids as ViewDialogPirBinding.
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
 * 红外夜视弹窗的viewBinding
 */
public final class ViewDialogInfraredNightBinding implements ViewBinding {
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

    private ViewDialogInfraredNightBinding(@NonNull LinearLayout rootView,
            @NonNull TextView cancelText, @NonNull TextView level1Text,
            @NonNull TextView level2Text, @NonNull TextView level3Text) {
        this.rootView = rootView;
        this.cancelText = cancelText;
        this.level1Text = level1Text;
        this.level2Text = level2Text;
        this.level3Text = level3Text;
    }

    @NonNull
    public static ViewDialogInfraredNightBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each lookup runs only after the one before it succeeded, and id keeps the last id
            // tried. With tvLeve2 missing, id holds tvLeve2, so the exception names it and tvLeve3
            // is never searched.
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
                            return new ViewDialogInfraredNightBinding((LinearLayout) rootView, cancelText, level1Text, level2Text, level3Text);
                        }
                    }
                }
            }
            break missingId;
        }
        // The message ends with the full resource name of the id that failed.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static ViewDialogInfraredNightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static ViewDialogInfraredNightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies only layout parameters; attaching happens below, so attachToParent
        // true needs a non-null parent.
        View root = inflater.inflate(R.layout.view_dialog_infrared_night, parent, false);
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
