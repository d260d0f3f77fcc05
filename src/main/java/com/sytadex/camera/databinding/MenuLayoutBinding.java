/*
 * Binds R.layout.menu_layout, whose ScrollView root holds four TextViews, to non-null public
 * fields. The root is exposed both through getRoot and through the scrollView field, which refer
 * to the same object. inflate creates the tree and delegates to bind, which casts the root first
 * and then resolves the text views one at a time, stopping at the first missing one.
 */
package com.sytadex.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytadex.camera.R;

public final class MenuLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView aboutText;

  @NonNull
  public final TextView permissionsText;

  @NonNull
  public final TextView logoutText;

  @NonNull
  public final TextView thirdPartySdkText;

  /**
   * Private; bind passes the root twice, once as rootView and once as scrollView.
   */
  private MenuLayoutBinding(@NonNull ScrollView rootView, @NonNull ScrollView scrollView,
      @NonNull TextView aboutText, @NonNull TextView permissionsText, @NonNull TextView logoutText,
      @NonNull TextView thirdPartySdkText) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.aboutText = aboutText;
    this.permissionsText = permissionsText;
    this.logoutText = logoutText;
    this.thirdPartySdkText = thirdPartySdkText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params but does not attach; attaching is a separate
    // addView call, made only when attachToParent is true.
    View root = inflater.inflate(R.layout.menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuLayoutBinding bind(@NonNull View rootView) {
    // Done before any lookup, so a root that is not a ScrollView throws ClassCastException before
    // any child is checked.
    ScrollView scrollView = (ScrollView) rootView;

    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run tv_about, tvDescriptionPermissions, tv_logout, tvThirdPartySdk; if tv_logout is
    // missing, the error names R.id.tv_logout and tvThirdPartySdk is never searched.
    missingId: {
      id = R.id.tv_about;
      TextView aboutText = ViewBindings.findChildViewById(rootView, id);
      if (aboutText == null) {
        break missingId;
      }

      id = R.id.tvDescriptionPermissions;
      TextView permissionsText = ViewBindings.findChildViewById(rootView, id);
      if (permissionsText == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      TextView logoutText = ViewBindings.findChildViewById(rootView, id);
      if (logoutText == null) {
        break missingId;
      }

      id = R.id.tvThirdPartySdk;
      TextView thirdPartySdkText = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartySdkText == null) {
        break missingId;
      }

      // Both rootView and scrollView are the same view.
      return new MenuLayoutBinding((ScrollView) rootView, scrollView, aboutText, permissionsText,
          logoutText, thirdPartySdkText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
