/*
 * Binds the dialog_permission_cus layout: inflate creates the tree, and bind locates a message
 * TextView, two Buttons and an inner LinearLayout under the LinearLayout root and stores them in
 * final fields. Instances exist only through bind, so each field is non-null once a binding is
 * returned.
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

public final class DialogPermissionCusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final Button negativeBtn;

  /**
   * Same view class as the root, but a separate child found by its own id, not the root itself.
   */
  @NonNull
  public final LinearLayout permissionsLayout;

  @NonNull
  public final Button positiveBtn;

  private DialogPermissionCusBinding(@NonNull LinearLayout rootView,
      @NonNull TextView messageText, @NonNull Button negativeBtn,
      @NonNull LinearLayout permissionsLayout, @NonNull Button positiveBtn) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.negativeBtn = negativeBtn;
    this.permissionsLayout = permissionsLayout;
    this.positiveBtn = positiveBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionCusBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the returned root is detached and has no
    // layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionCusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_permission_cus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionCusBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks here with id set to the view that was missing, and the views after
    // it are not looked up.
    missingId: {
      // Order matters for the error report: with messageText present but negativeBtn and
      // positiveBtn both absent, the message names negativeBtn.
      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.negativeBtn;
      Button negativeBtn = ViewBindings.findChildViewById(rootView, id);
      if (negativeBtn == null) {
        break missingId;
      }

      id = R.id.permissionsLayout;
      LinearLayout permissionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (permissionsLayout == null) {
        break missingId;
      }

      id = R.id.positiveBtn;
      Button positiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (positiveBtn == null) {
        break missingId;
      }

      return new DialogPermissionCusBinding((LinearLayout) rootView, messageText, negativeBtn,
          permissionsLayout, positiveBtn);
    }
    // getResourceName gives a package:type/entry string, so the message reads Missing required
    // view with ID: followed by a name such as one ending in id/negativeBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
