/*
 * Connects the views of the fragment_camera_setting layout to typed fields, so callers can reach
 * each row, switch, label and divider without their own lookups. Both inflate overloads end in
 * bind, and bind is the only caller of the private constructor. bind looks up 34 ids below the
 * root in a fixed order and stops at the first one that is absent. When every lookup succeeds, it
 * casts the root to LinearLayout and stores each result once in a final field. Otherwise it throws
 * a NullPointerException whose message names the missing resource.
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
import com.sytadex.camera.view.SwitchView;

public final class FragmentCameraSettingBinding implements ViewBinding {
  /**
   * Holds the same object that was passed to bind, already cast to LinearLayout, so getRoot can
   * return the narrower type with no further cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linDetectionSetting;

  @NonNull
  public final LinearLayout linInfraredDetection;

  @NonNull
  public final LinearLayout linPrivacy;

  @NonNull
  public final LinearLayout linRemoveDevice;

  @NonNull
  public final LinearLayout linScreenFlip;

  @NonNull
  public final LinearLayout linScroll;

  @NonNull
  public final LinearLayout linStorageSetting;

  @NonNull
  public final LinearLayout linTimeWatermark;

  @NonNull
  public final LinearLayout linVideoModel;

  @NonNull
  public final LinearLayout linVideoSwitch;

  /**
   * The type comes from the generic return of ViewBindings.findChildViewById, so the cast happens
   * at assignment in bind; a view with this id of another class throws ClassCastException there,
   * not the missing-view exception.
   */
  @NonNull
  public final SwitchView switchViewPrivacy;

  @NonNull
  public final SwitchView switchViewScreenFlip;

  @NonNull
  public final SwitchView switchViewTimeWatermark;

  @NonNull
  public final SwitchView switchViewVideoSwitch;

  @NonNull
  public final TextView tvBasicSetting;

  @NonNull
  public final TextView tvDetection;

  @NonNull
  public final TextView tvDetectionSetting;

  @NonNull
  public final TextView tvInfraredDetection;

  @NonNull
  public final TextView tvInfraredDetectionContent;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvRemoveDevice;

  @NonNull
  public final TextView tvScreenFlip;

  @NonNull
  public final TextView tvStorageSetting;

  /**
   * Bound from its own id, distinct from tvStorageSetting; both ids must be present, or bind fails
   * on whichever it reaches first.
   */
  @NonNull
  public final TextView tvStorageSetting1;

  @NonNull
  public final TextView tvStorageSettingContent;

  @NonNull
  public final TextView tvTimeWatermark;

  @NonNull
  public final TextView tvVideoModel;

  @NonNull
  public final TextView tvVideoModelContent;

  @NonNull
  public final TextView tvVideoSwitch;

  /**
   * Typed only as View, so a caller needs its own cast to use any subclass method on these.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  @NonNull
  public final View view5;

  @NonNull
  public final View view7;

  private FragmentCameraSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linDetectionSetting, @NonNull LinearLayout linInfraredDetection,
      @NonNull LinearLayout linPrivacy, @NonNull LinearLayout linRemoveDevice,
      @NonNull LinearLayout linScreenFlip, @NonNull LinearLayout linScroll,
      @NonNull LinearLayout linStorageSetting, @NonNull LinearLayout linTimeWatermark,
      @NonNull LinearLayout linVideoModel, @NonNull LinearLayout linVideoSwitch,
      @NonNull SwitchView switchViewPrivacy, @NonNull SwitchView switchViewScreenFlip,
      @NonNull SwitchView switchViewTimeWatermark, @NonNull SwitchView switchViewVideoSwitch,
      @NonNull TextView tvBasicSetting, @NonNull TextView tvDetection,
      @NonNull TextView tvDetectionSetting, @NonNull TextView tvInfraredDetection,
      @NonNull TextView tvInfraredDetectionContent, @NonNull TextView tvPrivacy,
      @NonNull TextView tvRemoveDevice, @NonNull TextView tvScreenFlip,
      @NonNull TextView tvStorageSetting, @NonNull TextView tvStorageSetting1,
      @NonNull TextView tvStorageSettingContent, @NonNull TextView tvTimeWatermark,
      @NonNull TextView tvVideoModel, @NonNull TextView tvVideoModelContent,
      @NonNull TextView tvVideoSwitch, @NonNull View view1, @NonNull View view3, @NonNull View view4,
      @NonNull View view5, @NonNull View view7) {
    this.rootView = rootView;
    this.linDetectionSetting = linDetectionSetting;
    this.linInfraredDetection = linInfraredDetection;
    this.linPrivacy = linPrivacy;
    this.linRemoveDevice = linRemoveDevice;
    this.linScreenFlip = linScreenFlip;
    this.linScroll = linScroll;
    this.linStorageSetting = linStorageSetting;
    this.linTimeWatermark = linTimeWatermark;
    this.linVideoModel = linVideoModel;
    this.linVideoSwitch = linVideoSwitch;
    this.switchViewPrivacy = switchViewPrivacy;
    this.switchViewScreenFlip = switchViewScreenFlip;
    this.switchViewTimeWatermark = switchViewTimeWatermark;
    this.switchViewVideoSwitch = switchViewVideoSwitch;
    this.tvBasicSetting = tvBasicSetting;
    this.tvDetection = tvDetection;
    this.tvDetectionSetting = tvDetectionSetting;
    this.tvInfraredDetection = tvInfraredDetection;
    this.tvInfraredDetectionContent = tvInfraredDetectionContent;
    this.tvPrivacy = tvPrivacy;
    this.tvRemoveDevice = tvRemoveDevice;
    this.tvScreenFlip = tvScreenFlip;
    this.tvStorageSetting = tvStorageSetting;
    this.tvStorageSetting1 = tvStorageSetting1;
    this.tvStorageSettingContent = tvStorageSettingContent;
    this.tvTimeWatermark = tvTimeWatermark;
    this.tvVideoModel = tvVideoModel;
    this.tvVideoModelContent = tvVideoModelContent;
    this.tvVideoSwitch = tvVideoSwitch;
    this.view1 = view1;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.view7 = view7;
  }

  /**
   * Fulfils the ViewBinding contract with the root object passed to bind, so callers that attach
   * or return the layout use this rather than a separate lookup.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means LayoutInflater has nothing to resolve the root's layout_ attributes
   * against, so the root gets no layout params from the XML until some container gives it its own.
   */
  @NonNull
  public static FragmentCameraSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so it can build layout params; attaching is done
   * separately below. attachToParent true with a null parent reaches parent.addView and throws
   * NullPointerException, so a parent is required in that case.
   */
  @NonNull
  public static FragmentCameraSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated layout root rather than the parent,
    // which is the view bind has to search.
    View root = inflater.inflate(R.layout.fragment_camera_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing view throws when the root has already been added to
    // the parent.
    return bind(root);
  }

  /**
   * Each lookup searches the views below rootView for the id and returns null when none matches.
   * The order of the blocks decides which id is reported when more than one is absent, because
   * only the first failure is seen.
   */
  @NonNull
  public static FragmentCameraSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each step writes its id into id before the lookup, so when break leaves the block, id holds
    // the one that failed. For example, if linDetectionSetting and linInfraredDetection are found
    // but linPrivacy is not, id is R.id.linPrivacy at the break and the message names that
    // resource. Adding a view means adding both its step here and its argument below, in the same
    // position as the constructor parameter.
    missingId: {
      id = R.id.linDetectionSetting;
      LinearLayout linDetectionSetting = ViewBindings.findChildViewById(rootView, id);
      if (linDetectionSetting == null) {
        break missingId;
      }

      id = R.id.linInfraredDetection;
      LinearLayout linInfraredDetection = ViewBindings.findChildViewById(rootView, id);
      if (linInfraredDetection == null) {
        break missingId;
      }

      id = R.id.linPrivacy;
      LinearLayout linPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (linPrivacy == null) {
        break missingId;
      }

      id = R.id.linRemoveDevice;
      LinearLayout linRemoveDevice = ViewBindings.findChildViewById(rootView, id);
      if (linRemoveDevice == null) {
        break missingId;
      }

      id = R.id.linScreenFlip;
      LinearLayout linScreenFlip = ViewBindings.findChildViewById(rootView, id);
      if (linScreenFlip == null) {
        break missingId;
      }

      id = R.id.linScroll;
      LinearLayout linScroll = ViewBindings.findChildViewById(rootView, id);
      if (linScroll == null) {
        break missingId;
      }

      id = R.id.linStorageSetting;
      LinearLayout linStorageSetting = ViewBindings.findChildViewById(rootView, id);
      if (linStorageSetting == null) {
        break missingId;
      }

      id = R.id.linTimeWatermark;
      LinearLayout linTimeWatermark = ViewBindings.findChildViewById(rootView, id);
      if (linTimeWatermark == null) {
        break missingId;
      }

      id = R.id.linVideoModel;
      LinearLayout linVideoModel = ViewBindings.findChildViewById(rootView, id);
      if (linVideoModel == null) {
        break missingId;
      }

      id = R.id.linVideoSwitch;
      LinearLayout linVideoSwitch = ViewBindings.findChildViewById(rootView, id);
      if (linVideoSwitch == null) {
        break missingId;
      }

      id = R.id.switchViewPrivacy;
      SwitchView switchViewPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (switchViewPrivacy == null) {
        break missingId;
      }

      id = R.id.switchViewScreenFlip;
      SwitchView switchViewScreenFlip = ViewBindings.findChildViewById(rootView, id);
      if (switchViewScreenFlip == null) {
        break missingId;
      }

      id = R.id.switchViewTimeWatermark;
      SwitchView switchViewTimeWatermark = ViewBindings.findChildViewById(rootView, id);
      if (switchViewTimeWatermark == null) {
        break missingId;
      }

      id = R.id.switchViewVideoSwitch;
      SwitchView switchViewVideoSwitch = ViewBindings.findChildViewById(rootView, id);
      if (switchViewVideoSwitch == null) {
        break missingId;
      }

      id = R.id.tvBasicSetting;
      TextView tvBasicSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvBasicSetting == null) {
        break missingId;
      }

      id = R.id.tvDetection;
      TextView tvDetection = ViewBindings.findChildViewById(rootView, id);
      if (tvDetection == null) {
        break missingId;
      }

      id = R.id.tvDetectionSetting;
      TextView tvDetectionSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvDetectionSetting == null) {
        break missingId;
      }

      id = R.id.tvInfraredDetection;
      TextView tvInfraredDetection = ViewBindings.findChildViewById(rootView, id);
      if (tvInfraredDetection == null) {
        break missingId;
      }

      id = R.id.tvInfraredDetectionContent;
      TextView tvInfraredDetectionContent = ViewBindings.findChildViewById(rootView, id);
      if (tvInfraredDetectionContent == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tvRemoveDevice;
      TextView tvRemoveDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveDevice == null) {
        break missingId;
      }

      id = R.id.tvScreenFlip;
      TextView tvScreenFlip = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenFlip == null) {
        break missingId;
      }

      id = R.id.tvStorageSetting;
      TextView tvStorageSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvStorageSetting == null) {
        break missingId;
      }

      id = R.id.tvStorageSetting1;
      TextView tvStorageSetting1 = ViewBindings.findChildViewById(rootView, id);
      if (tvStorageSetting1 == null) {
        break missingId;
      }

      id = R.id.tvStorageSettingContent;
      TextView tvStorageSettingContent = ViewBindings.findChildViewById(rootView, id);
      if (tvStorageSettingContent == null) {
        break missingId;
      }

      id = R.id.tvTimeWatermark;
      TextView tvTimeWatermark = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeWatermark == null) {
        break missingId;
      }

      id = R.id.tvVideoModel;
      TextView tvVideoModel = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoModel == null) {
        break missingId;
      }

      id = R.id.tvVideoModelContent;
      TextView tvVideoModelContent = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoModelContent == null) {
        break missingId;
      }

      id = R.id.tvVideoSwitch;
      TextView tvVideoSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoSwitch == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.view5;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.view7;
      View view7 = ViewBindings.findChildViewById(rootView, id);
      if (view7 == null) {
        break missingId;
      }

      // Reached only when all lookups returned non-null. A root that is not a LinearLayout fails
      // at this cast with ClassCastException rather than with the missing-view message.
      return new FragmentCameraSettingBinding((LinearLayout) rootView, linDetectionSetting,
          linInfraredDetection, linPrivacy, linRemoveDevice, linScreenFlip, linScroll,
          linStorageSetting, linTimeWatermark, linVideoModel, linVideoSwitch, switchViewPrivacy,
          switchViewScreenFlip, switchViewTimeWatermark, switchViewVideoSwitch, tvBasicSetting,
          tvDetection, tvDetectionSetting, tvInfraredDetection, tvInfraredDetectionContent,
          tvPrivacy, tvRemoveDevice, tvScreenFlip, tvStorageSetting, tvStorageSetting1,
          tvStorageSettingContent, tvTimeWatermark, tvVideoModel, tvVideoModelContent, tvVideoSwitch,
          view1, view3, view4, view5, view7);
    }
    // Runs only after a break, since the block's normal path returns. getResourceName gives the
    // full name in package:type/entry form, so the message says which layout id was expected.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported as NullPointerException, so a caller that wants to recover from a layout
    // mismatch must catch that type, and ClassCastException from the cast above as well.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
