/*
 * Binds R.layout.item_timer_repeat, a LinearLayout root holding a CheckBox, an inner LinearLayout
 * and a TextView, to non-null public fields. inflate produces the tree and passes it to bind,
 * which searches for each child once and either returns a complete binding or throws naming the
 * first absent id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytadex.camera.R;

public final class ItemTimerRepeatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final LinearLayout lineLayout;

  @NonNull
  public final TextView nameText;

  /**
   * Only bind calls this, after all three lookups return non-null views.
   */
  private ItemTimerRepeatBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox,
      @NonNull LinearLayout lineLayout, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.lineLayout = lineLayout;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimerRepeatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimerRepeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; adding it happens below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_timer_repeat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimerRepeatBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // R.id.checkBox_icon is shared with the message item layout; the search is confined to this
    // rootView, so the two do not interfere.
    missingId: {
      id = R.id.checkBox_icon;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // If lineRoot is missing, id equals R.id.lineRoot when control reaches the error, and tvName
      // is not searched.
      id = R.id.lineRoot;
      LinearLayout lineLayout = ViewBindings.findChildViewById(rootView, id);
      if (lineLayout == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; otherwise ClassCastException is
      // thrown.
      return new ItemTimerRepeatBinding((LinearLayout) rootView, checkBox, lineLayout, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
