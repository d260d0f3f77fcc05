/*
 * Binds a base alert dialog layout to typed fields: a card view root holding a title, a message, a
 * cancel and a confirm button, and the row that holds the buttons. inflate builds the tree and
 * passes it to bind, which can also take a root already inflated. bind finds the five children by
 * id in a fixed order and builds an instance only when all are present, so every public field is
 * non-null on a built instance.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytadex.camera.R;

public final class ViewDialog003AlertBaseBinding implements ViewBinding {
    /**
     * The card view passed to bind, returned as is by getRoot().
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final TextView message;

    @NonNull
    public final LinearLayout buttonContainer;

    @NonNull
    public final TextView title;

    private ViewDialog003AlertBaseBinding(@NonNull CardView rootView, @NonNull Button cancelButton,
            @NonNull Button confirmButton, @NonNull TextView message,
            @NonNull LinearLayout buttonContainer, @NonNull TextView title) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.message = message;
        this.buttonContainer = buttonContainer;
        this.title = title;
    }

    @NonNull
    public static ViewDialog003AlertBaseBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The lookups form a chain that stops at the first missing child, and id keeps that
            // child's id. For example, with the message view absent, id holds base_dialog_message,
            // so the exception names it and the button row and title are never searched.
            id = R.id.base_dialog_cancel_btn;
            Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, id);

            if (cancelButton != null) {
                id = R.id.base_dialog_confirm_btn;
                Button confirmButton = (Button) ViewBindings.findChildViewById(rootView, id);

                if (confirmButton != null) {
                    id = R.id.base_dialog_message;
                    TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);

                    if (message != null) {
                        id = R.id.linButton;
                        LinearLayout buttonContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);

                        if (buttonContainer != null) {
                            id = R.id.tv_title;
                            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (title != null) {
                                // The root is cast only after all five children are found; a root
                                // that is not a CardView fails with ClassCastException.
                                return new ViewDialog003AlertBaseBinding((CardView) rootView,
                                        cancelButton, confirmButton, message, buttonContainer, title);
                            }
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
    public static ViewDialog003AlertBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static ViewDialog003AlertBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies only layout parameters; attachToParent true needs a non-null parent
        // for addView.
        View root = inflater.inflate(R.layout.view_dialog_003_alert_base, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return this.rootView;
    }
}
