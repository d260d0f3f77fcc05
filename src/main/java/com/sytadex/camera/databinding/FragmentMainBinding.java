package com.sytadex.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sytadex.camera.R;
import com.sytadex.camera.view.LoadingTip;

/**
 * Binding for fragment_main, the home screen: a sliding pane whose menu pane is the included menu
 * layout and whose content pane holds the refreshable device list under a loading tip.
 */
public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final SlidingPaneLayout rootView;

  @NonNull
  public final SlidingPaneLayout contentPane;

  @NonNull
  public final MenuLayoutBinding menuLayout;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LoadingTip loadingTip;

  private FragmentMainBinding(@NonNull SlidingPaneLayout rootView,
      @NonNull SlidingPaneLayout contentPane, @NonNull MenuLayoutBinding menuLayout,
      @NonNull SmartRefreshLayout smartRefresh, @NonNull RecyclerView recyclerView,
      @NonNull LoadingTip loadingTip) {
    this.rootView = rootView;
    this.contentPane = contentPane;
    this.menuLayout = menuLayout;
    this.smartRefresh = smartRefresh;
    this.recyclerView = recyclerView;
    this.loadingTip = loadingTip;
  }

  @Override
  @NonNull
  public SlidingPaneLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; addView runs separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // contentPane is the root itself; the cast throws ClassCastException before any lookup if the
    // root is not a SlidingPaneLayout.
    SlidingPaneLayout contentPane = (SlidingPaneLayout) rootView;

    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The include's id replaces the id of menu_layout's root, so the ScrollView is found under
      // menuLayout and bound by MenuLayoutBinding.
      id = R.id.menuLayout;
      View menuLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuLayout == null) {
        break missingId;
      }
      MenuLayoutBinding binding_menuLayout = MenuLayoutBinding.bind(menuLayout);

      id = R.id.smartRefresh;
      SmartRefreshLayout smartRefresh = ViewBindings.findChildViewById(rootView, id);
      if (smartRefresh == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.loadingTip;
      LoadingTip loadingTip = ViewBindings.findChildViewById(rootView, id);
      if (loadingTip == null) {
        break missingId;
      }

      return new FragmentMainBinding((SlidingPaneLayout) rootView, contentPane, binding_menuLayout,
          smartRefresh, recyclerView, loadingTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
