/*
 * Gives typed access to eight named child views of the app-update dialog layout, whose root is a
 * FrameLayout. inflate creates the layout without attaching it, adds it to the parent only when
 * asked, then hands the root to bind. bind finds the children by id in declaration order. It
 * builds the binding only if all eight exist, and otherwise throws a NullPointerException naming
 * the first absent id. All view fields are final, so callers can change the views' state but not
 * replace them.
 */
package com.sytadex.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytadex.camera.R;

/**
 * Binding for view_dialog_up_app_tip_alert_base, the app-update dialog.
 */
public final class ViewDialogUpAppTipAlertBaseBinding implements ViewBinding {
    /**
     * The dialog's layout root, returned by getRoot and cast from the bound view in bind.
     */
    @NonNull
    private final FrameLayout rootView;
    /**
     * These two container views are required like the others, so the layout must give both their
     * ids even if no caller touches them.
     */
    @NonNull
    public final ConstraintLayout line;
    @NonNull
    public final LinearLayout line1;
    @NonNull
    public final TextView baseDialogMessage;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvUp;
    @NonNull
    public final TextView tvMyInviteTip;
    /**
     * The progress bar and the text below it are found like the rest, so a layout without them
     * fails in bind even if progress is never shown.
     */
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView tvProgress;

    private ViewDialogUpAppTipAlertBaseBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout line,
            @NonNull LinearLayout line1, @NonNull TextView baseDialogMessage, @NonNull TextView tvCancel,
            @NonNull TextView tvUp, @NonNull TextView tvMyInviteTip, @NonNull ProgressBar progressBar,
            @NonNull TextView tvProgress) {
        this.rootView = rootView;
        this.line = line;
        this.line1 = line1;
        this.baseDialogMessage = baseDialogMessage;
        this.tvCancel = tvCancel;
        this.tvUp = tvUp;
        this.tvMyInviteTip = tvMyInviteTip;
        this.progressBar = progressBar;
        this.tvProgress = tvProgress;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewDialogUpAppTipAlertBaseBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the caller gets a detached dialog
        // view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewDialogUpAppTipAlertBaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and adding the view afterwards keeps root pointing at the
        // inflated layout; inflating with attach true would return the parent instead, and bind
        // would then search the wrong view.
        View root = inflater.inflate(R.layout.view_dialog_up_app_tip_alert_base, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewDialogUpAppTipAlertBaseBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so the shared error path after the block knows which view
        // was missing.
        missingId: {
            id = R.id.line;
            ConstraintLayout line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) break missingId;
            id = R.id.line1;
            LinearLayout line1 = ViewBindings.findChildViewById(rootView, id);
            if (line1 == null) break missingId;
            id = R.id.baseDialogMessage;
            TextView baseDialogMessage = ViewBindings.findChildViewById(rootView, id);
            if (baseDialogMessage == null) break missingId;
            id = R.id.tvCancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) break missingId;
            id = R.id.tvUp;
            TextView tvUp = ViewBindings.findChildViewById(rootView, id);
            if (tvUp == null) break missingId;
            id = R.id.tvMyInviteTip;
            TextView tvMyInviteTip = ViewBindings.findChildViewById(rootView, id);
            if (tvMyInviteTip == null) break missingId;
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missingId;
            id = R.id.tvProgress;
            TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvProgress == null) break missingId;
            // The cast requires the root to be a FrameLayout; any other root type throws
            // ClassCastException here.
            return new ViewDialogUpAppTipAlertBaseBinding((FrameLayout) rootView, line, line1,
                    baseDialogMessage, tvCancel, tvUp, tvMyInviteTip, progressBar, tvProgress);
        }
        // Reached only through a break, with id still holding the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
