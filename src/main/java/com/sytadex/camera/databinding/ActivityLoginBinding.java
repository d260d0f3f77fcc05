/*
 * View binding for the activity_login layout: a login button, a check box, text fields for number
 * and password, and two text views for privacy policy and service agreement, all under a
 * LinearLayout root. inflate creates the tree and passes it to bind, which resolves each child by
 * id and returns a binding only when all six are found.
 */
package com.sytadex.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytadex.camera.R;

public final class ActivityLoginBinding implements ViewBinding {
    @NonNull
    public final Button btnLogin;

    @NonNull
    public final CheckBox checkBoxIcon;

    @NonNull
    public final EditText etLoginNumber;

    @NonNull
    public final EditText etLoginPass;

    @NonNull
    public final TextView tvPrivacyPolicy;

    @NonNull
    public final TextView tvServiceAgreement;

    @NonNull
    private final LinearLayout rootView;

    /**
     * The constructor is private, so instances come only from bind, and every public field is
     * non-null once a binding exists.
     */
    private ActivityLoginBinding(@NonNull LinearLayout rootView,
                                 @NonNull Button btnLogin,
                                 @NonNull CheckBox checkBoxIcon,
                                 @NonNull EditText etLoginNumber,
                                 @NonNull EditText etLoginPass,
                                 @NonNull TextView tvPrivacyPolicy,
                                 @NonNull TextView tvServiceAgreement) {
        this.rootView = rootView;
        this.btnLogin = btnLogin;
        this.checkBoxIcon = checkBoxIcon;
        this.etLoginNumber = etLoginNumber;
        this.etLoginPass = etLoginPass;
        this.tvPrivacyPolicy = tvPrivacyPolicy;
        this.tvServiceAgreement = tvServiceAgreement;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only for layout params. When attachToParent is true the root is
        // added by hand, so a null parent in that case throws at addView.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // Lookups run in a fixed order and stop at the first null, with id left pointing at that
        // view. If checkBox_icon is absent, the exception names it and the later fields are never
        // searched.
        int id = R.id.btnLogin;
        Button btnLogin = ViewBindings.findChildViewById(rootView, id);
        if (btnLogin != null) {
            id = R.id.checkBox_icon;
            CheckBox checkBoxIcon = ViewBindings.findChildViewById(rootView, id);
            if (checkBoxIcon != null) {
                id = R.id.et_loginNumber;
                EditText etLoginNumber = ViewBindings.findChildViewById(rootView, id);
                if (etLoginNumber != null) {
                    id = R.id.et_loginPass;
                    EditText etLoginPass = ViewBindings.findChildViewById(rootView, id);
                    if (etLoginPass != null) {
                        id = R.id.tvPrivacyPolicy;
                        TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
                        if (tvPrivacyPolicy != null) {
                            id = R.id.tvServiceAgreement;
                            TextView tvServiceAgreement = ViewBindings.findChildViewById(rootView, id);
                            if (tvServiceAgreement != null) {
                                // The root cast assumes the layout's top view is a LinearLayout; a
                                // different root type throws ClassCastException here instead of
                                // the missing-view error.
                                return new ActivityLoginBinding((LinearLayout) rootView, btnLogin, checkBoxIcon, etLoginNumber, etLoginPass, tvPrivacyPolicy, tvServiceAgreement);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name, so the message shows
        // which required view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
