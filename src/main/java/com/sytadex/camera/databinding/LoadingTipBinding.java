/*
 * Binds R.layout.loading_tip, a RelativeLayout root with an AVLoadingIndicatorView, two
 * LinearLayouts for empty and network-error states and a content TextView. inflate builds the tree
 * and calls bind, which fills each field once and fails fast when a child is absent. The binding
 * only references the views; showing or hiding them is left to its users.
 */
package com.sytadex.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytadex.camera.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class LoadingTipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView loadingIndicator;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final LinearLayout internetErrorLayout;

  @NonNull
  public final TextView contentText;

  /**
   * Private; instances come from bind, which passes only views that were found.
   */
  private LoadingTipBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView loadingIndicator, @NonNull LinearLayout emptyLayout,
      @NonNull LinearLayout internetErrorLayout, @NonNull TextView contentText) {
    this.rootView = rootView;
    this.loadingIndicator = loadingIndicator;
    this.emptyLayout = emptyLayout;
    this.internetErrorLayout = internetErrorLayout;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the loading_tip root; with attachToParent true,
    // parent must be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.loading_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingTipBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Four lookups in a fixed order; the first miss leaves id at that view's id, so if llEmpty is
    // absent the message names R.id.llEmpty even when later views are missing too.
    missingId: {
      id = R.id.indicatorView;
      // A view with this id of another class fails here with ClassCastException, not the
      // missing-view message.
      AVLoadingIndicatorView loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.llEmpty;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.llInternetError;
      LinearLayout internetErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (internetErrorLayout == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new LoadingTipBinding((RelativeLayout) rootView, loadingIndicator, emptyLayout,
          internetErrorLayout, contentText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
