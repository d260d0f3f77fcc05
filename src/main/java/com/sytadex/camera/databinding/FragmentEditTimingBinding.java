/*
 * Connects the views of the fragment_edit_timing layout to typed fields, including an EditText,
 * two WheelView pickers from the contrarywind library and three SwitchView toggles. inflate builds
 * the layout and passes its root to bind. bind looks up 18 ids in order and returns an instance
 * holding every one of them. The first absent id stops the search, and its resource name is thrown
 * in a NullPointerException.
 */
package com.sytadex.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.contrarywind.view.WheelView;
import com.sytadex.camera.R;
import com.sytadex.camera.view.SwitchView;

public final class FragmentEditTimingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCertificate;

  @NonNull
  public final LinearLayout linMotionDetection;

  @NonNull
  public final LinearLayout linNotify;

  @NonNull
  public final LinearLayout linRepeat;

  @NonNull
  public final LinearLayout linSoundDetection;

  @NonNull
  public final LinearLayout linTime;

  /**
   * Typed as RelativeLayout, so a view with this id in the layout must be a RelativeLayout or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout relayout;

  @NonNull
  public final SwitchView switchMotionDetection;

  @NonNull
  public final SwitchView switchSoundDetection;

  @NonNull
  public final SwitchView switchViewNotify;

  @NonNull
  public final TextView tvCertificateNum;

  @NonNull
  public final TextView tvMotionDetection;

  @NonNull
  public final TextView tvNotify;

  @NonNull
  public final TextView tvRepeat;

  @NonNull
  public final TextView tvRepeatContent;

  @NonNull
  public final TextView tvSoundDetection;

  /**
   * Typed as the library WheelView, so bind's assignment fails with ClassCastException if the
   * layout places some other view under this id.
   */
  @NonNull
  public final WheelView wheelViewHour;

  @NonNull
  public final WheelView wheelViewMinute;

  /**
   * Reached only from bind after all 18 lookups have succeeded, so every field stays non-null for
   * the instance's lifetime.
   */
  private FragmentEditTimingBinding(@NonNull LinearLayout rootView, @NonNull EditText etCertificate,
      @NonNull LinearLayout linMotionDetection, @NonNull LinearLayout linNotify,
      @NonNull LinearLayout linRepeat, @NonNull LinearLayout linSoundDetection,
      @NonNull LinearLayout linTime, @NonNull RelativeLayout relayout,
      @NonNull SwitchView switchMotionDetection, @NonNull SwitchView switchSoundDetection,
      @NonNull SwitchView switchViewNotify, @NonNull TextView tvCertificateNum,
      @NonNull TextView tvMotionDetection, @NonNull TextView tvNotify, @NonNull TextView tvRepeat,
      @NonNull TextView tvRepeatContent, @NonNull TextView tvSoundDetection,
      @NonNull WheelView wheelViewHour, @NonNull WheelView wheelViewMinute) {
    this.rootView = rootView;
    this.etCertificate = etCertificate;
    this.linMotionDetection = linMotionDetection;
    this.linNotify = linNotify;
    this.linRepeat = linRepeat;
    this.linSoundDetection = linSoundDetection;
    this.linTime = linTime;
    this.relayout = relayout;
    this.switchMotionDetection = switchMotionDetection;
    this.switchSoundDetection = switchSoundDetection;
    this.switchViewNotify = switchViewNotify;
    this.tvCertificateNum = tvCertificateNum;
    this.tvMotionDetection = tvMotionDetection;
    this.tvNotify = tvNotify;
    this.tvRepeat = tvRepeat;
    this.tvRepeatContent = tvRepeatContent;
    this.tvSoundDetection = tvSoundDetection;
    this.wheelViewHour = wheelViewHour;
    this.wheelViewMinute = wheelViewMinute;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditTimingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it directly
   * after inflating.
   */
  @NonNull
  public static FragmentEditTimingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root itself, which is what bind searches and casts.
    View root = inflater.inflate(R.layout.fragment_edit_timing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches only the views below rootView. The order of steps fixes which id is named when
   * several are absent, because only the first is reported.
   */
  @NonNull
  public static FragmentEditTimingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id is reassigned before every lookup, so after break it names the failing view. For example,
    // if etCertificate is found and linMotionDetection is not, the message names the
    // linMotionDetection resource.
    missingId: {
      id = R.id.etCertificate;
      EditText etCertificate = ViewBindings.findChildViewById(rootView, id);
      if (etCertificate == null) {
        break missingId;
      }

      id = R.id.linMotionDetection;
      LinearLayout linMotionDetection = ViewBindings.findChildViewById(rootView, id);
      if (linMotionDetection == null) {
        break missingId;
      }

      id = R.id.linNotify;
      LinearLayout linNotify = ViewBindings.findChildViewById(rootView, id);
      if (linNotify == null) {
        break missingId;
      }

      id = R.id.linRepeat;
      LinearLayout linRepeat = ViewBindings.findChildViewById(rootView, id);
      if (linRepeat == null) {
        break missingId;
      }

      id = R.id.linSoundDetection;
      LinearLayout linSoundDetection = ViewBindings.findChildViewById(rootView, id);
      if (linSoundDetection == null) {
        break missingId;
      }

      id = R.id.linTime;
      LinearLayout linTime = ViewBindings.findChildViewById(rootView, id);
      if (linTime == null) {
        break missingId;
      }

      id = R.id.relayout;
      RelativeLayout relayout = ViewBindings.findChildViewById(rootView, id);
      if (relayout == null) {
        break missingId;
      }

      id = R.id.switchMotionDetection;
      SwitchView switchMotionDetection = ViewBindings.findChildViewById(rootView, id);
      if (switchMotionDetection == null) {
        break missingId;
      }

      id = R.id.switchSoundDetection;
      SwitchView switchSoundDetection = ViewBindings.findChildViewById(rootView, id);
      if (switchSoundDetection == null) {
        break missingId;
      }

      id = R.id.switchViewNotify;
      SwitchView switchViewNotify = ViewBindings.findChildViewById(rootView, id);
      if (switchViewNotify == null) {
        break missingId;
      }

      id = R.id.tvCertificateNum;
      TextView tvCertificateNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCertificateNum == null) {
        break missingId;
      }

      id = R.id.tvMotionDetection;
      TextView tvMotionDetection = ViewBindings.findChildViewById(rootView, id);
      if (tvMotionDetection == null) {
        break missingId;
      }

      id = R.id.tvNotify;
      TextView tvNotify = ViewBindings.findChildViewById(rootView, id);
      if (tvNotify == null) {
        break missingId;
      }

      id = R.id.tvRepeat;
      TextView tvRepeat = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeat == null) {
        break missingId;
      }

      id = R.id.tvRepeatContent;
      TextView tvRepeatContent = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeatContent == null) {
        break missingId;
      }

      id = R.id.tvSoundDetection;
      TextView tvSoundDetection = ViewBindings.findChildViewById(rootView, id);
      if (tvSoundDetection == null) {
        break missingId;
      }

      id = R.id.wheelViewHour;
      WheelView wheelViewHour = ViewBindings.findChildViewById(rootView, id);
      if (wheelViewHour == null) {
        break missingId;
      }

      id = R.id.wheelViewMinute;
      WheelView wheelViewMinute = ViewBindings.findChildViewById(rootView, id);
      if (wheelViewMinute == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails at this cast with ClassCastException, not with the
      // missing-view message.
      return new FragmentEditTimingBinding((LinearLayout) rootView, etCertificate,
          linMotionDetection, linNotify, linRepeat, linSoundDetection, linTime, relayout,
          switchMotionDetection, switchSoundDetection, switchViewNotify, tvCertificateNum,
          tvMotionDetection, tvNotify, tvRepeat, tvRepeatContent, tvSoundDetection, wheelViewHour,
          wheelViewMinute);
    }
    // Only reached through break, because the block's last step returns. getResourceName turns the
    // stored id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
