/*
 * Binds the fragment_alarm_timing layout and exposes its LinearLayout root and three child views
 * as typed final fields. Both inflate overloads build the view tree and pass it to bind. bind
 * looks up each child by ID and creates the object only when all of them are found; otherwise it
 * throws, naming the first ID it could not find.
 */
package com.sytadex.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrirel.recycleview.swipe.SwipeMenuRecyclerView;
import com.sytadex.camera.R;
import com.sytadex.camera.view.LoadingTip;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentAlarmTimingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingTip loadingTip;

  @NonNull
  public final SwipeMenuRecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  private FragmentAlarmTimingBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingTip loadingTip, @NonNull SwipeMenuRecyclerView recyclerView,
      @NonNull SmartRefreshLayout smartRefresh) {
    this.rootView = rootView;
    this.loadingTip = loadingTip;
    this.recyclerView = recyclerView;
    this.smartRefresh = smartRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlarmTimingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlarmTimingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it supply LayoutParams for the root. attachToRoot is false so that
    // inflate returns the inflated root rather than parent, which is what bind needs. Attaching is
    // then done by hand, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_alarm_timing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlarmTimingBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.loadingTip;
      LoadingTip loadingTip = ViewBindings.findChildViewById(rootView, id);
      if (loadingTip == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      SwipeMenuRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.smartRefresh;
      SmartRefreshLayout smartRefresh = ViewBindings.findChildViewById(rootView, id);
      if (smartRefresh == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // throws ClassCastException here.
      return new FragmentAlarmTimingBinding((LinearLayout) rootView, loadingTip, recyclerView,
          smartRefresh);
    }
    // Reached only through a break. For example, if recyclerView is absent, smartRefresh is never
    // looked up and the message names recyclerView's full resource name, in the form
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
