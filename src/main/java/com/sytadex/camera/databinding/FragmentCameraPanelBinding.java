/*
 * Binds the fragment_camera_panel layout and exposes its FrameLayout root and twenty-five
 * descendant views, including image buttons, layout containers, a Chronometer, two CoilImageViews
 * and a CircleView, as typed final fields. The inflate overloads create the view tree and hand it
 * to bind. bind resolves every ID in a fixed order and stops at the first one that is absent,
 * throwing a NullPointerException that carries that view's resource name. Because bind is the only
 * caller of the private constructor, any instance that exists has every field resolved. The fields
 * are then read directly by whoever holds the binding.
 */
package com.sytadex.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytadex.camera.R;
import com.sytadex.camera.utils.CoilImageView;
import com.sytadex.camera.view.CircleView;

public final class FragmentCameraPanelBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast in bind requires the layout's root element to be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up under R.id.camera_fullScreen, which is spelled differently from this field's name,
   * so search by that ID when tracing it in the layout.
   */
  @NonNull
  public final ImageView cameraFullScreen;

  @NonNull
  public final Chronometer chronometer;

  /**
   * Shares the CoilImageView type with coilGif; the two are told apart only by their IDs,
   * cilTakePic and coilGif.
   */
  @NonNull
  public final CoilImageView cilTakePic;

  @NonNull
  public final CircleView circleView;

  @NonNull
  public final CoilImageView coilGif;

  @NonNull
  public final ImageView ivBlowUp;

  @NonNull
  public final ImageView ivImageVideo;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivMotionDetection;

  @NonNull
  public final ImageView ivPlayback;

  @NonNull
  public final ImageView ivSound;

  @NonNull
  public final ImageView ivSpeck;

  @NonNull
  public final ImageView ivTakePic;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final ImageView ivVideoChronometer;

  @NonNull
  public final LinearLayout linActionBar;

  @NonNull
  public final LinearLayout linChronometer;

  @NonNull
  public final LinearLayout linMoreAction;

  @NonNull
  public final LinearLayout lineTakePic;

  @NonNull
  public final RelativeLayout relayout;

  @NonNull
  public final RelativeLayout relayoutMore;

  @NonNull
  public final RelativeLayout relayoutVideo;

  @NonNull
  public final TextView tvIsHD;

  @NonNull
  public final TextView tvpath;

  /**
   * Looked up under R.id.view_mask and typed as TextView, so the layout element with that ID must
   * be a TextView or a subclass for the lookup to succeed.
   */
  @NonNull
  public final TextView viewMask;

  /**
   * Private, so bind is the only way to obtain an instance, and it passes views only after every
   * null check has passed. The argument order must match the field order used in bind's final
   * call; a swap between two arguments of the same type, such as two ImageViews, would compile but
   * bind the wrong view.
   */
  private FragmentCameraPanelBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView cameraFullScreen, @NonNull Chronometer chronometer,
      @NonNull CoilImageView cilTakePic, @NonNull CircleView circleView,
      @NonNull CoilImageView coilGif, @NonNull ImageView ivBlowUp,
      @NonNull ImageView ivImageVideo, @NonNull ImageView ivMessage,
      @NonNull ImageView ivMotionDetection, @NonNull ImageView ivPlayback,
      @NonNull ImageView ivSound, @NonNull ImageView ivSpeck, @NonNull ImageView ivTakePic,
      @NonNull ImageView ivVideo, @NonNull ImageView ivVideoChronometer,
      @NonNull LinearLayout linActionBar, @NonNull LinearLayout linChronometer,
      @NonNull LinearLayout linMoreAction, @NonNull LinearLayout lineTakePic,
      @NonNull RelativeLayout relayout, @NonNull RelativeLayout relayoutMore,
      @NonNull RelativeLayout relayoutVideo, @NonNull TextView tvIsHD, @NonNull TextView tvpath,
      @NonNull TextView viewMask) {
    this.rootView = rootView;
    this.cameraFullScreen = cameraFullScreen;
    this.chronometer = chronometer;
    this.cilTakePic = cilTakePic;
    this.circleView = circleView;
    this.coilGif = coilGif;
    this.ivBlowUp = ivBlowUp;
    this.ivImageVideo = ivImageVideo;
    this.ivMessage = ivMessage;
    this.ivMotionDetection = ivMotionDetection;
    this.ivPlayback = ivPlayback;
    this.ivSound = ivSound;
    this.ivSpeck = ivSpeck;
    this.ivTakePic = ivTakePic;
    this.ivVideo = ivVideo;
    this.ivVideoChronometer = ivVideoChronometer;
    this.linActionBar = linActionBar;
    this.linChronometer = linChronometer;
    this.linMoreAction = linMoreAction;
    this.lineTakePic = lineTakePic;
    this.relayout = relayout;
    this.relayoutMore = relayoutMore;
    this.relayoutVideo = relayoutVideo;
    this.tvIsHD = tvIsHD;
    this.tvpath = tvpath;
    this.viewMask = viewMask;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated without parent-derived layout params and is left
    // unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it supply the root's LayoutParams. attachToRoot stays false because
    // inflate would otherwise return parent instead of the FrameLayout root that bind needs. When
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_camera_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraPanelBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The lookups run in the order the fields are declared. A break skips every remaining lookup,
    // so only the first missing ID is ever reported.
    missingId: {
      // Each lookup searches the children of rootView by ID and yields null when no match exists,
      // which triggers the break below.
      id = R.id.camera_fullScreen;
      ImageView cameraFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (cameraFullScreen == null) {
        break missingId;
      }

      id = R.id.chronometer;
      Chronometer chronometer = ViewBindings.findChildViewById(rootView, id);
      if (chronometer == null) {
        break missingId;
      }

      id = R.id.cilTakePic;
      CoilImageView cilTakePic = ViewBindings.findChildViewById(rootView, id);
      if (cilTakePic == null) {
        break missingId;
      }

      id = R.id.circleView;
      CircleView circleView = ViewBindings.findChildViewById(rootView, id);
      if (circleView == null) {
        break missingId;
      }

      id = R.id.coilGif;
      CoilImageView coilGif = ViewBindings.findChildViewById(rootView, id);
      if (coilGif == null) {
        break missingId;
      }

      id = R.id.ivBlowUp;
      ImageView ivBlowUp = ViewBindings.findChildViewById(rootView, id);
      if (ivBlowUp == null) {
        break missingId;
      }

      id = R.id.ivImageVideo;
      ImageView ivImageVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivImageVideo == null) {
        break missingId;
      }

      id = R.id.ivMessage;
      ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.ivMotionDetection;
      ImageView ivMotionDetection = ViewBindings.findChildViewById(rootView, id);
      if (ivMotionDetection == null) {
        break missingId;
      }

      id = R.id.ivPlayback;
      ImageView ivPlayback = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayback == null) {
        break missingId;
      }

      id = R.id.ivSound;
      ImageView ivSound = ViewBindings.findChildViewById(rootView, id);
      if (ivSound == null) {
        break missingId;
      }

      id = R.id.ivSpeck;
      ImageView ivSpeck = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeck == null) {
        break missingId;
      }

      id = R.id.ivTakePic;
      ImageView ivTakePic = ViewBindings.findChildViewById(rootView, id);
      if (ivTakePic == null) {
        break missingId;
      }

      id = R.id.ivVideo;
      ImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.ivVideoChronometer;
      ImageView ivVideoChronometer = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoChronometer == null) {
        break missingId;
      }

      id = R.id.linActionBar;
      LinearLayout linActionBar = ViewBindings.findChildViewById(rootView, id);
      if (linActionBar == null) {
        break missingId;
      }

      id = R.id.linChronometer;
      LinearLayout linChronometer = ViewBindings.findChildViewById(rootView, id);
      if (linChronometer == null) {
        break missingId;
      }

      id = R.id.linMoreAction;
      LinearLayout linMoreAction = ViewBindings.findChildViewById(rootView, id);
      if (linMoreAction == null) {
        break missingId;
      }

      id = R.id.lineTakePic;
      LinearLayout lineTakePic = ViewBindings.findChildViewById(rootView, id);
      if (lineTakePic == null) {
        break missingId;
      }

      id = R.id.relayout;
      RelativeLayout relayout = ViewBindings.findChildViewById(rootView, id);
      if (relayout == null) {
        break missingId;
      }

      id = R.id.relayoutMore;
      RelativeLayout relayoutMore = ViewBindings.findChildViewById(rootView, id);
      if (relayoutMore == null) {
        break missingId;
      }

      id = R.id.relayoutVideo;
      RelativeLayout relayoutVideo = ViewBindings.findChildViewById(rootView, id);
      if (relayoutVideo == null) {
        break missingId;
      }

      id = R.id.tvIsHD;
      TextView tvIsHD = ViewBindings.findChildViewById(rootView, id);
      if (tvIsHD == null) {
        break missingId;
      }

      id = R.id.tvpath;
      TextView tvpath = ViewBindings.findChildViewById(rootView, id);
      if (tvpath == null) {
        break missingId;
      }

      // This is the last lookup; passing its check means every required view was found.
      id = R.id.view_mask;
      TextView viewMask = ViewBindings.findChildViewById(rootView, id);
      if (viewMask == null) {
        break missingId;
      }

      // The cast to FrameLayout throws ClassCastException if the layout's root element is of
      // another type, even when every child ID was found.
      return new FragmentCameraPanelBinding((FrameLayout) rootView, cameraFullScreen, chronometer,
          cilTakePic, circleView, coilGif, ivBlowUp, ivImageVideo, ivMessage, ivMotionDetection,
          ivPlayback, ivSound, ivSpeck, ivTakePic, ivVideo, ivVideoChronometer, linActionBar,
          linChronometer, linMoreAction, lineTakePic, relayout, relayoutMore, relayoutVideo, tvIsHD,
          tvpath, viewMask);
    }
    // Reached only by a break, with id still holding the first unresolved ID. For example, if
    // ivSound is missing, ivSpeck and later views are never looked up, and the message names
    // ivSound's full resource name in the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
