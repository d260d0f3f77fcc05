/*
 * Binds the fragment_advanced_setting layout to typed fields: seven LinearLayout rows, three
 * SwitchView controls, thirteen TextViews and three plain Views under a LinearLayout root. inflate
 * builds the tree and passes its root to bind. bind looks up all twenty-six children by id in a
 * fixed order, then either builds the binding or throws, naming the first id it could not find.
 * The constructor is private, so every field of a returned binding is non-null, and the holder
 * keeps no state beyond these references.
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

public final class FragmentAdvancedSettingBinding implements ViewBinding {
  /**
   * The LinearLayout root returned by getRoot; it is not one of the seven LinearLayout fields,
   * which are children found by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linAlarmInterval;

  @NonNull
  public final LinearLayout linAlarmTiming;

  @NonNull
  public final LinearLayout linDetectionSensitivity;

  @NonNull
  public final LinearLayout linDetectionSound;

  @NonNull
  public final LinearLayout linMobileTracking;

  @NonNull
  public final LinearLayout linSoundDetection;

  @NonNull
  public final LinearLayout linTrackingAlarm;

  @NonNull
  public final SwitchView switchViewMobileTracking;

  @NonNull
  public final SwitchView switchViewSoundDetection;

  @NonNull
  public final SwitchView switchViewTrackingAlarm;

  @NonNull
  public final TextView tvAlarmInterval;

  @NonNull
  public final TextView tvAlarmIntervalContent;

  @NonNull
  public final TextView tvAlarmSetting;

  @NonNull
  public final TextView tvAlarmTiming;

  @NonNull
  public final TextView tvDetectionSensitivity;

  @NonNull
  public final TextView tvDetectionSensitivitySetting;

  @NonNull
  public final TextView tvDetectionSound;

  @NonNull
  public final TextView tvDetectionSoundSetting;

  @NonNull
  public final TextView tvMobileTracking;

  @NonNull
  public final TextView tvSoundDetection;

  @NonNull
  public final TextView tvSoundDetectionCon;

  @NonNull
  public final TextView tvTrackingATracking;

  @NonNull
  public final TextView tvTrackingAlarm;

  /**
   * view1 to view3 are typed as plain View, so any view class with these ids is accepted, and
   * using widget-specific methods on them needs a cast.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  /**
   * Private and reached only from bind after all twenty-six lookups succeed, so none of these
   * parameters can be null. Argument order must match bind's call exactly, since many share a type
   * and a swap would still compile.
   */
  private FragmentAdvancedSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linAlarmInterval, @NonNull LinearLayout linAlarmTiming,
      @NonNull LinearLayout linDetectionSensitivity, @NonNull LinearLayout linDetectionSound,
      @NonNull LinearLayout linMobileTracking, @NonNull LinearLayout linSoundDetection,
      @NonNull LinearLayout linTrackingAlarm, @NonNull SwitchView switchViewMobileTracking,
      @NonNull SwitchView switchViewSoundDetection, @NonNull SwitchView switchViewTrackingAlarm,
      @NonNull TextView tvAlarmInterval, @NonNull TextView tvAlarmIntervalContent,
      @NonNull TextView tvAlarmSetting, @NonNull TextView tvAlarmTiming,
      @NonNull TextView tvDetectionSensitivity, @NonNull TextView tvDetectionSensitivitySetting,
      @NonNull TextView tvDetectionSound, @NonNull TextView tvDetectionSoundSetting,
      @NonNull TextView tvMobileTracking, @NonNull TextView tvSoundDetection,
      @NonNull TextView tvSoundDetectionCon, @NonNull TextView tvTrackingATracking,
      @NonNull TextView tvTrackingAlarm, @NonNull View view1, @NonNull View view2,
      @NonNull View view3) {
    this.rootView = rootView;
    this.linAlarmInterval = linAlarmInterval;
    this.linAlarmTiming = linAlarmTiming;
    this.linDetectionSensitivity = linDetectionSensitivity;
    this.linDetectionSound = linDetectionSound;
    this.linMobileTracking = linMobileTracking;
    this.linSoundDetection = linSoundDetection;
    this.linTrackingAlarm = linTrackingAlarm;
    this.switchViewMobileTracking = switchViewMobileTracking;
    this.switchViewSoundDetection = switchViewSoundDetection;
    this.switchViewTrackingAlarm = switchViewTrackingAlarm;
    this.tvAlarmInterval = tvAlarmInterval;
    this.tvAlarmIntervalContent = tvAlarmIntervalContent;
    this.tvAlarmSetting = tvAlarmSetting;
    this.tvAlarmTiming = tvAlarmTiming;
    this.tvDetectionSensitivity = tvDetectionSensitivity;
    this.tvDetectionSensitivitySetting = tvDetectionSensitivitySetting;
    this.tvDetectionSound = tvDetectionSound;
    this.tvDetectionSoundSetting = tvDetectionSoundSetting;
    this.tvMobileTracking = tvMobileTracking;
    this.tvSoundDetection = tvSoundDetection;
    this.tvSoundDetectionCon = tvSoundDetectionCon;
    this.tvTrackingATracking = tvTrackingATracking;
    this.tvTrackingAlarm = tvTrackingAlarm;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Gives back the root stored at construction, the top of the tree that all the fields sit
    // beneath.
    return rootView;
  }

  @NonNull
  public static FragmentAdvancedSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root comes back detached, with no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdvancedSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned View as the layout's own root rather than the
    // parent, which bind needs for its cast and lookups. Attaching then happens through addView,
    // so a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_advanced_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose descendants carry all twenty-six ids; the view itself must be a
   * LinearLayout, which is checked only after every lookup succeeds.
   */
  @NonNull
  public static FragmentAdvancedSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every null check breaks out of this labeled block, skipping the constructor call and landing
    // on the resource-name lookup with id still set to the failing identifier.
    missingId: {
      // Rows come first in the lookup order, then switches, text views and plain views. The first
      // missing one ends the search, so if linAlarmTiming and view2 are both absent, the error
      // names only linAlarmTiming.
      id = R.id.linAlarmInterval;
      LinearLayout linAlarmInterval = ViewBindings.findChildViewById(rootView, id);
      if (linAlarmInterval == null) {
        break missingId;
      }

      id = R.id.linAlarmTiming;
      LinearLayout linAlarmTiming = ViewBindings.findChildViewById(rootView, id);
      if (linAlarmTiming == null) {
        break missingId;
      }

      id = R.id.linDetectionSensitivity;
      LinearLayout linDetectionSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (linDetectionSensitivity == null) {
        break missingId;
      }

      id = R.id.linDetectionSound;
      LinearLayout linDetectionSound = ViewBindings.findChildViewById(rootView, id);
      if (linDetectionSound == null) {
        break missingId;
      }

      id = R.id.linMobileTracking;
      LinearLayout linMobileTracking = ViewBindings.findChildViewById(rootView, id);
      if (linMobileTracking == null) {
        break missingId;
      }

      id = R.id.linSoundDetection;
      LinearLayout linSoundDetection = ViewBindings.findChildViewById(rootView, id);
      if (linSoundDetection == null) {
        break missingId;
      }

      id = R.id.linTrackingAlarm;
      LinearLayout linTrackingAlarm = ViewBindings.findChildViewById(rootView, id);
      if (linTrackingAlarm == null) {
        break missingId;
      }

      // A view found here must also be a SwitchView; a match of another class fails at this
      // assignment with ClassCastException rather than reaching the missing-id path.
      id = R.id.switchViewMobileTracking;
      SwitchView switchViewMobileTracking = ViewBindings.findChildViewById(rootView, id);
      if (switchViewMobileTracking == null) {
        break missingId;
      }

      id = R.id.switchViewSoundDetection;
      SwitchView switchViewSoundDetection = ViewBindings.findChildViewById(rootView, id);
      if (switchViewSoundDetection == null) {
        break missingId;
      }

      id = R.id.switchViewTrackingAlarm;
      SwitchView switchViewTrackingAlarm = ViewBindings.findChildViewById(rootView, id);
      if (switchViewTrackingAlarm == null) {
        break missingId;
      }

      // The text views are looked up one by one in the order their fields are declared, so adding
      // a field means adding a lookup here, a constructor parameter and an argument at the
      // matching position.
      id = R.id.tvAlarmInterval;
      TextView tvAlarmInterval = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmInterval == null) {
        break missingId;
      }

      id = R.id.tvAlarmIntervalContent;
      TextView tvAlarmIntervalContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmIntervalContent == null) {
        break missingId;
      }

      id = R.id.tvAlarmSetting;
      TextView tvAlarmSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmSetting == null) {
        break missingId;
      }

      id = R.id.tvAlarmTiming;
      TextView tvAlarmTiming = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmTiming == null) {
        break missingId;
      }

      id = R.id.tvDetectionSensitivity;
      TextView tvDetectionSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (tvDetectionSensitivity == null) {
        break missingId;
      }

      id = R.id.tvDetectionSensitivitySetting;
      TextView tvDetectionSensitivitySetting = ViewBindings.findChildViewById(rootView, id);
      if (tvDetectionSensitivitySetting == null) {
        break missingId;
      }

      id = R.id.tvDetectionSound;
      TextView tvDetectionSound = ViewBindings.findChildViewById(rootView, id);
      if (tvDetectionSound == null) {
        break missingId;
      }

      id = R.id.tvDetectionSoundSetting;
      TextView tvDetectionSoundSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvDetectionSoundSetting == null) {
        break missingId;
      }

      id = R.id.tvMobileTracking;
      TextView tvMobileTracking = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileTracking == null) {
        break missingId;
      }

      id = R.id.tvSoundDetection;
      TextView tvSoundDetection = ViewBindings.findChildViewById(rootView, id);
      if (tvSoundDetection == null) {
        break missingId;
      }

      id = R.id.tvSoundDetectionCon;
      TextView tvSoundDetectionCon = ViewBindings.findChildViewById(rootView, id);
      if (tvSoundDetectionCon == null) {
        break missingId;
      }

      id = R.id.tvTrackingATracking;
      TextView tvTrackingATracking = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackingATracking == null) {
        break missingId;
      }

      id = R.id.tvTrackingAlarm;
      TextView tvTrackingAlarm = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackingAlarm == null) {
        break missingId;
      }

      // findChildViewById returns a plain View here with no narrowing, so only absence, not the
      // class of the view, can make these three lookups fail.
      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // All twenty-six views exist at this point; the LinearLayout cast is the last check, and a
      // different root class throws ClassCastException instead of the missing-id message.
      return new FragmentAdvancedSettingBinding((LinearLayout) rootView, linAlarmInterval,
          linAlarmTiming, linDetectionSensitivity, linDetectionSound, linMobileTracking,
          linSoundDetection, linTrackingAlarm, switchViewMobileTracking, switchViewSoundDetection,
          switchViewTrackingAlarm, tvAlarmInterval, tvAlarmIntervalContent, tvAlarmSetting,
          tvAlarmTiming, tvDetectionSensitivity, tvDetectionSensitivitySetting, tvDetectionSound,
          tvDetectionSoundSetting, tvMobileTracking, tvSoundDetection, tvSoundDetectionCon,
          tvTrackingATracking, tvTrackingAlarm, view1, view2, view3);
    }
    // The name comes from the failing id; for example, a missing tvAlarmSetting gives a message
    // ending in id/tvAlarmSetting, which points to the layout entry to restore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
