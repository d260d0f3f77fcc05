/*
 * Binds R.layout.item_camera_playback_time, whose LinearLayout root carries two TextViews, one for
 * a duration and one for a start time. The root is exposed twice, through getRoot and through the
 * container field, and both refer to the same object. inflate and bind follow the same path as the
 * other bindings: inflate, optionally attach, then look up the children.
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

public final class ItemCameraPlaybackTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView startTimeText;

  private ItemCameraPlaybackTimeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView durationText,
      @NonNull TextView startTimeText) {
    this.rootView = rootView;
    this.container = container;
    this.durationText = durationText;
    this.startTimeText = startTimeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCameraPlaybackTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCameraPlaybackTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must not be null, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.item_camera_playback_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCameraPlaybackTimeBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException before any missing child is reported.
    LinearLayout container = (LinearLayout) rootView;

    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups stop at the first missing child; for example, if time_duration is absent, id still
    // holds R.id.time_duration and time_start is never searched.
    missingId: {
      id = R.id.time_duration;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.time_start;
      TextView startTimeText = ViewBindings.findChildViewById(rootView, id);
      if (startTimeText == null) {
        break missingId;
      }

      // rootView and container are the same view cast twice.
      return new ItemCameraPlaybackTimeBinding((LinearLayout) rootView, container, durationText,
          startTimeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
