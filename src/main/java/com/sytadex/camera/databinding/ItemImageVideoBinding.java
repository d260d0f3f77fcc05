/*
 * Binds R.layout.item_image_video, a LinearLayout root holding a SuperCheckBox, a play ImageView,
 * a CoilImageView thumbnail and a plain View, to non-null public fields. inflate builds the tree
 * and calls bind, which finds each child once; the binding then only hands out those references
 * and keeps no other state.
 */
package com.sytadex.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytadex.camera.R;
import com.sytadex.camera.utils.CoilImageView;
import com.sytadex.camera.view.SuperCheckBox;

public final class ItemImageVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SuperCheckBox checkBox;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final CoilImageView thumbImage;

  /**
   * Typed as plain View, so any view type under R.id.view1 satisfies the lookup.
   */
  @NonNull
  public final View overlay;

  /**
   * Private; bind is the only caller and passes only views it has already checked for null.
   */
  private ItemImageVideoBinding(@NonNull LinearLayout rootView, @NonNull SuperCheckBox checkBox,
      @NonNull ImageView playIcon, @NonNull CoilImageView thumbImage, @NonNull View overlay) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.playIcon = playIcon;
    this.thumbImage = thumbImage;
    this.overlay = overlay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view joins the parent only through the
    // addView call below.
    View root = inflater.inflate(R.layout.item_image_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageVideoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Checks run in the order checkBox, playIcon, thumbImage, overlay; reordering them changes
    // which id the error names when more than one view is missing.
    missingId: {
      id = R.id.cb_check;
      SuperCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.iv_play;
      // If the view with this id is a different class, the inferred cast throws
      // ClassCastException, not the missing-view error.
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      CoilImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      id = R.id.view1;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ItemImageVideoBinding((LinearLayout) rootView, checkBox, playIcon, thumbImage,
          overlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
