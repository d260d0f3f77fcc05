/*
 * Binds the recording mode dialog layout, a linear layout holding a cancel text and two level
 * texts, to typed fields. inflate builds the tree and passes it to bind, which can also take a
 * root already inflated. bind finds the three texts by id in a fixed order and builds an instance
 * only when all exist. It uses the first three ids of the PIR dialog and has no third level.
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
 * 录像模式弹窗的viewBinding
 */
public final class ViewDialogRecordModelBinding implements ViewBinding {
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

    private ViewDialogRecordModelBinding(@NonNull LinearLayout rootView,
            @NonNull TextView cancelText, @NonNull TextView level1Text,
            @NonNull TextView level2Text) {
        this.rootView = rootView;
        this.cancelText = cancelText;
        this.level1Text = level1Text;
        this.level2Text = level2Text;
    }

    @NonNull
    public static ViewDialogRecordModelBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each lookup runs only after the one before it succeeded, and id keeps the last id
            // tried. With tvLeve1 missing, the exception names tvLeve1 and tvLeve2 is never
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
                        // The root is cast only after all three texts are found; a root that is
                        // not a LinearLayout fails with ClassCastException.
                        return new ViewDialogRecordModelBinding((LinearLayout) rootView, cancelText, level1Text, level2Text);
                    }
                }
            }
            break missingId;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static ViewDialogRecordModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static ViewDialogRecordModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies only layout parameters; the view is attached below, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.view_dialog_record_model, parent, false);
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
