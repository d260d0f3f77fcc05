/*
 * Binds the fragment_about_us layout, pairing its LinearLayout root with an ImageView and three
 * TextViews found by id. inflate produces the tree and bind performs the lookups, throwing if any
 * id is absent, so a returned binding always holds all four children.
 */
package com.sytadex.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytadex.camera.R;

public final class FragmentAboutUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvFUXY;

  @NonNull
  public final TextView tvVersionName;

  @NonNull
  public final TextView tvYSXY;

  private FragmentAboutUsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLogo,
      @NonNull TextView tvFUXY, @NonNull TextView tvVersionName, @NonNull TextView tvYSXY) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.tvFUXY = tvFUXY;
    this.tvVersionName = tvVersionName;
    this.tvYSXY = tvYSXY;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind cast and stored, the top of the inflated tree.
    return rootView;
  }

  @NonNull
  public static FragmentAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout parameters here; attachment is a separate addView, so bind
    // runs on the layout's own root either way, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutUsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this block skips the return and reaches the throw, with id naming the view
    // that failed.
    missingId: {
      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tvFUXY;
      TextView tvFUXY = ViewBindings.findChildViewById(rootView, id);
      if (tvFUXY == null) {
        break missingId;
      }

      id = R.id.tvVersionName;
      TextView tvVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionName == null) {
        break missingId;
      }

      id = R.id.tvYSXY;
      TextView tvYSXY = ViewBindings.findChildViewById(rootView, id);
      if (tvYSXY == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast requires the layout root to be a
      // LinearLayout.
      return new FragmentAboutUsBinding((LinearLayout) rootView, ivLogo, tvFUXY, tvVersionName,
          tvYSXY);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
