/*
 * Holds the dialog_loading_view layout's LinearLayout root and its single TextView, which bind
 * finds by id after inflate builds the tree.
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

public final class DialogLoadingViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMsg;

  private DialogLoadingViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent, if any, only supplies layout parameters; addView
    // below attaches when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // tv_msg is the only required child; if findChildViewById cannot find it below the root,
      // control leaves the block and the exception reports its name.
      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new DialogLoadingViewBinding((LinearLayout) rootView, tvMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
