package com.sytadex.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.sytadex.camera.R;
import com.sytadex.camera.view.LoadingTip;

/**
 * Holds the three views of the alarm message layout, each looked up once at bind time so callers
 * never search the tree again.
 */
public final class FragmentMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingTip loadingTip;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvDelete;

  private FragmentMessageBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingTip loadingTip, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvDelete) {
    this.rootView = rootView;
    this.loadingTip = loadingTip;
    this.recyclerView = recyclerView;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached here, even when attachToParent is true; parent is still passed so
    // its layout params apply to the root.
    View root = inflater.inflate(R.layout.fragment_message, parent, false);
    // When attachToParent is true, parent must be non-null or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup breaks out on the first null, so only the first missing view is reported even if
    // several are absent.
    missingId: {
      id = R.id.loadingTip;
      LoadingTip loadingTip = ViewBindings.findChildViewById(rootView, id);
      if (loadingTip == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the layout is not a LinearLayout.
      return new FragmentMessageBinding((LinearLayout) rootView, loadingTip, recyclerView,
          tvDelete);
    }
    // getResourceName gives the full "package:id/name" form of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
