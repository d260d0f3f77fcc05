/*
 * Binds R.layout.item_message, a LinearLayout root with a CardView, a CheckBox, a DecryptImageView
 * and three TextViews for title, content and time, to non-null public fields. inflate creates the
 * tree and defers to bind, which resolves all six children in one pass and throws if any is
 * absent. The binding is immutable once built; each field points into the same tree returned by
 * getRoot.
 */
package com.sytadex.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytadex.camera.R;
import com.tuya.drawee.view.DecryptImageView;

public final class ItemMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final DecryptImageView image;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so an instance exists only after bind has found all six views.
   */
  private ItemMessageBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull CheckBox checkBox, @NonNull DecryptImageView image, @NonNull TextView contentText,
      @NonNull TextView timeText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.checkBox = checkBox;
    this.image = image;
    this.contentText = contentText;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root, not the parent; this is what
    // lets bind receive the right tree.
    View root = inflater.inflate(R.layout.item_message, parent, false);
    // Attaching with a null parent throws NullPointerException, so callers passing true must
    // supply one.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The same resource ids, such as R.id.cardView, also appear in other layouts; no clash arises
    // because each lookup searches only under this rootView.
    missingId: {
      id = R.id.cardView;
      // A hit whose class differs from the declared type throws ClassCastException at this
      // assignment, before any null check.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.checkBox_icon;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.coilImage;
      DecryptImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // Last of six checks; if only tvTitle is missing, the five earlier lookups succeed and the
      // error names R.id.tvTitle.
      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ItemMessageBinding((LinearLayout) rootView, cardView, checkBox, image, contentText,
          timeText, titleText);
    }
    // The message carries the full resource name, so a layout that drops or renames an id shows
    // which one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
