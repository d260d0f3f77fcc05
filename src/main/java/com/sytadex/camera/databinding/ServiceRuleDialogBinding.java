/*
 * Binds the service rule dialog layout to typed fields: a linear layout root with two text views,
 * a cancel and a confirm button, and a row that holds the buttons. inflate builds the tree and
 * passes it to bind, which can also take a root already inflated elsewhere. bind finds the five
 * children by id in a fixed order and builds an instance only when all are present, so every
 * public field is non-null on a built instance. The container field is not looked up; it is the
 * root itself.
 */
package com.sytadex.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytadex.camera.R;

/**
 * 服务规则弹窗的viewBind
 */
public final class ServiceRuleDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView alertContent;

    @NonNull
    public final TextView alertLookCau;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final LinearLayout buttonContainer;

    private ServiceRuleDialogBinding(@NonNull LinearLayout rootView,
            @NonNull TextView alertContent, @NonNull TextView alertLookCau,
            @NonNull LinearLayout container, @NonNull Button cancelButton,
            @NonNull Button confirmButton, @NonNull LinearLayout buttonContainer) {
        this.rootView = rootView;
        this.alertContent = alertContent;
        this.alertLookCau = alertLookCau;
        this.container = container;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.buttonContainer = buttonContainer;
    }

    @NonNull
    public static ServiceRuleDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each lookup runs only when the one before it succeeded, and id keeps the last id
            // tried. If the cancel button is missing, id holds base_dialog_cancel_btn when the
            // nesting ends, so the message names that button and the confirm button and button row
            // are never searched.
            id = R.id.alert_content;
            TextView alertContent = (TextView) ViewBindings.findChildViewById(rootView, id);

            if (alertContent != null) {
                id = R.id.alertLookCau;
                TextView alertLookCau = (TextView) ViewBindings.findChildViewById(rootView, id);

                if (alertLookCau != null) {
                    // The root is cast here, after only two lookups, so a root that is not a
                    // LinearLayout fails with ClassCastException before the buttons are searched;
                    // container and getRoot() return the same view.
                    LinearLayout container = (LinearLayout) rootView;
                    id = R.id.base_dialog_cancel_btn;
                    Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, id);

                    if (cancelButton != null) {
                        id = R.id.base_dialog_confirm_btn;
                        Button confirmButton = (Button) ViewBindings.findChildViewById(rootView, id);
                        if (confirmButton != null) {
                            id = R.id.linButton;
                            LinearLayout buttonContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (buttonContainer != null) {
                                return new ServiceRuleDialogBinding((LinearLayout) rootView,
                                        alertContent, alertLookCau, container, cancelButton,
                                        confirmButton, buttonContainer);
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any lookup returns null; the message ends with the full resource name
        // of that id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static ServiceRuleDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static ServiceRuleDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent gives only layout parameters; the view is attached below, so attachToParent
        // true needs a non-null parent.
        View root = inflater.inflate(R.layout.service_rule_dialog, parent, false);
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
