/*
 * Wraps the dialog_calendar layout as a typed holder of its views. inflate builds the view tree
 * and hands the root to bind, which finds eleven child views by id and stores them in final fields
 * next to the LinearLayout root. Callers must go through inflate or bind, since the constructor is
 * private. The root of the layout must be a LinearLayout, or the cast in bind fails. The views
 * stay owned by the hierarchy, and the holder keeps no state beyond these references.
 */
package com.sytadex.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.sytadex.camera.R;

public final class DialogCalendarBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, so callers reach the top of the tree as the
   * interface's root view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CalendarLayout calendarLayout;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final FrameLayout flCurrent;

  @NonNull
  public final ImageView ibCalendar;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlTool;

  @NonNull
  public final TextView tvCurrentDay;

  @NonNull
  public final TextView tvLunar;

  @NonNull
  public final TextView tvMonthDay;

  @NonNull
  public final TextView tvYear;

  /**
   * Private, so every instance comes out of bind, which guarantees that none of these arguments is
   * null.
   */
  private DialogCalendarBinding(@NonNull LinearLayout rootView,
      @NonNull CalendarLayout calendarLayout, @NonNull CalendarView calendarView,
      @NonNull FrameLayout flCurrent, @NonNull ImageView ibCalendar, @NonNull ImageView ivClose,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlTool,
      @NonNull TextView tvCurrentDay, @NonNull TextView tvLunar, @NonNull TextView tvMonthDay,
      @NonNull TextView tvYear) {
    this.rootView = rootView;
    this.calendarLayout = calendarLayout;
    this.calendarView = calendarView;
    this.flCurrent = flCurrent;
    this.ibCalendar = ibCalendar;
    this.ivClose = ivClose;
    this.recyclerView = recyclerView;
    this.rlTool = rlTool;
    this.tvCurrentDay = tvCurrentDay;
    this.tvLunar = tvLunar;
    this.tvMonthDay = tvMonthDay;
    this.tvYear = tvYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot give the root layout parameters from a container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so the parent only shapes layout parameters and attaching
    // happens in the next step; a true attachToParent needs a non-null parent, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.dialog_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCalendarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label lets each failed lookup jump past the return to the shared error path, while id
    // still holds the identifier that was just tried.
    missingId: {
      // Lookups run in this order and stop at the first missing view, so if both calendarLayout
      // and tvYear are absent, only calendarLayout is reported.
      id = R.id.calendarLayout;
      CalendarLayout calendarLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarLayout == null) {
        break missingId;
      }

      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.fl_current;
      FrameLayout flCurrent = ViewBindings.findChildViewById(rootView, id);
      if (flCurrent == null) {
        break missingId;
      }

      id = R.id.ib_calendar;
      ImageView ibCalendar = ViewBindings.findChildViewById(rootView, id);
      if (ibCalendar == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_tool;
      RelativeLayout rlTool = ViewBindings.findChildViewById(rootView, id);
      if (rlTool == null) {
        break missingId;
      }

      id = R.id.tv_current_day;
      TextView tvCurrentDay = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentDay == null) {
        break missingId;
      }

      id = R.id.tv_lunar;
      TextView tvLunar = ViewBindings.findChildViewById(rootView, id);
      if (tvLunar == null) {
        break missingId;
      }

      id = R.id.tv_month_day;
      TextView tvMonthDay = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthDay == null) {
        break missingId;
      }

      id = R.id.tv_year;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root class throws
      // ClassCastException here.
      return new DialogCalendarBinding((LinearLayout) rootView, calendarLayout, calendarView,
          flCurrent, ibCalendar, ivClose, recyclerView, rlTool, tvCurrentDay, tvLunar, tvMonthDay,
          tvYear);
    }
    // Turns the failing numeric id into its resource name, so the message names the missing view;
    // for example, a missing tv_year gives a name ending in id/tv_year.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
