/*
 * Holds typed references to the views of one alarm timer row. inflate builds the row from
 * item_alarm_timing and passes the new root to bind. bind looks up each required child by id, in a
 * fixed order, and either wraps all five views with the ConstraintLayout root or throws, naming
 * the first id it could not find. The fields are final and set once in the private constructor, so
 * a binding keeps the views it was built from.
 */
package com.sytadex.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytadex.camera.R;
import com.sytadex.camera.view.SwitchView;

/**
 * Binding for item_alarm_timing, one alarm timer row: time, optional remark, repeat days,
 * detection state and the on/off switch.
 */
public final class ItemAlarmTimingBinding implements ViewBinding {
  /**
   * The row's root view, returned by getRoot; this is the view a list holder should use as its
   * item view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDetectionType;

  @NonNull
  public final SwitchView switchView;

  private ItemAlarmTimingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTime,
      @NonNull TextView tvRemark, @NonNull TextView tvDate, @NonNull TextView tvDetectionType,
      @NonNull SwitchView switchView) {
    this.rootView = rootView;
    this.tvTime = tvTime;
    this.tvRemark = tvRemark;
    this.tvDate = tvDate;
    this.tvDetectionType = tvDetectionType;
    this.switchView = switchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlarmTimingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater does not turn the root's layout_ attributes into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlarmTimingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adapters pass attachToParent false; the RecyclerView attaches the row itself.
    View root = inflater.inflate(R.layout.item_alarm_timing, parent, false);
    // Passing attachToParent true with a null parent fails at addView, so that combination needs a
    // real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind always receives the inflated root itself, whether or not it was added to a parent.
    return bind(root);
  }

  @NonNull
  public static ItemAlarmTimingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each failed lookup breaks out of this labeled block, which skips the return and falls
    // through to the shared error below.
    missingId: {
      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvRemark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDetectionType;
      TextView tvDetectionType = ViewBindings.findChildViewById(rootView, id);
      if (tvDetectionType == null) {
        break missingId;
      }

      id = R.id.switchView;
      SwitchView switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemAlarmTimingBinding((ConstraintLayout) rootView, tvTime, tvRemark, tvDate,
          tvDetectionType, switchView);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception names the
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
