/*
 * Binds R.layout.notify_download_custom, a LinearLayout root with a progress TextView and a title
 * TextView, to non-null public fields. inflate builds the tree and calls bind, which looks up both
 * children once and throws naming the first absent id.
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

public final class NotifyDownloadCustomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView titleText;

  /**
   * Only bind calls this, after both lookups succeed.
   */
  private NotifyDownloadCustomBinding(@NonNull LinearLayout rootView,
      @NonNull TextView progressText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.progressText = progressText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotifyDownloadCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotifyDownloadCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned; attaching, when asked, is done below
    // and requires a non-null parent.
    View root = inflater.inflate(R.layout.notify_download_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotifyDownloadCustomBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // tv_progress is checked first, so if both views are absent the error names R.id.tv_progress.
    missingId: {
      id = R.id.tv_progress;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new NotifyDownloadCustomBinding((LinearLayout) rootView, progressText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
