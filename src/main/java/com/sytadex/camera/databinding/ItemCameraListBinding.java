/*
 * Binds R.layout.item_camera_list, a LinearLayout root holding a CardView, a CoilImageView, an
 * inner LinearLayout and two TextViews, to public final fields. inflate creates the tree and hands
 * it to bind; bind also works on a tree inflated elsewhere, such as a recycled list item. A
 * binding is built only when all five child views are present.
 */
package com.sytadex.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytadex.camera.R;
import com.sytadex.camera.utils.CoilImageView;

public final class ItemCameraListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CoilImageView imageView;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView cameraNameText;

  @NonNull
  public final TextView onlineText;

  /**
   * Reachable only through bind, which passes the root and the five found children, so no field is
   * ever null.
   */
  private ItemCameraListBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull CoilImageView imageView, @NonNull LinearLayout infoLayout,
      @NonNull TextView cameraNameText, @NonNull TextView onlineText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageView = imageView;
    this.infoLayout = infoLayout;
    this.cameraNameText = cameraNameText;
    this.onlineText = onlineText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCameraListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCameraListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new root itself and not the parent; the
    // root is added to the parent in a separate step only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_camera_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCameraListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Five lookups run in order and stop at the first miss, so only one missing view is reported
    // even when several are absent; if cardView and imageView exist but infoLayout does not, the
    // error names R.id.line1.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv;
      // The result type is inferred from the assignment, so a view with this id that is not a
      // CoilImageView fails with ClassCastException, not the missing-view error.
      CoilImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.line1;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.tvCameraName;
      TextView cameraNameText = ViewBindings.findChildViewById(rootView, id);
      if (cameraNameText == null) {
        break missingId;
      }

      id = R.id.tvOnLine;
      TextView onlineText = ViewBindings.findChildViewById(rootView, id);
      if (onlineText == null) {
        break missingId;
      }

      return new ItemCameraListBinding((LinearLayout) rootView, cardView, imageView, infoLayout,
          cameraNameText, onlineText);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
