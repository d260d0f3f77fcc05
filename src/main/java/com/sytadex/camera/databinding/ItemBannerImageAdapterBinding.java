/*
 * Wraps a view tree inflated from R.layout.item_banner_image_adapter and exposes its PhotoDecView,
 * PhotoView and StandardGSYVideoPlayer children as typed, non-null fields. Both inflate overloads
 * end in bind, which looks each child up once, so callers read the fields instead of calling
 * findViewById again.
 */
package com.sytadex.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytadex.camera.R;
import com.sytadex.camera.view.photo.PhotoDecView;
import com.sytadex.camera.view.photo.PhotoView;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public final class ItemBannerImageAdapterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PhotoDecView photoDecView;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final StandardGSYVideoPlayer videoPlayer;

  /**
   * Private, so every instance comes from bind after all three lookups succeed; the non-null
   * fields rely on that.
   */
  private ItemBannerImageAdapterBinding(@NonNull RelativeLayout rootView,
      @NonNull PhotoDecView photoDecView, @NonNull PhotoView photoView,
      @NonNull StandardGSYVideoPlayer videoPlayer) {
    this.rootView = rootView;
    this.photoDecView = photoDecView;
    this.photoView = photoView;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannerImageAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBannerImageAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root from the parent
    // without adding it; the add happens below only on request, and attachToParent true with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_banner_image_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerImageAdapterBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The first lookup that returns null breaks out of this block; for example, if photoDecView is
    // found but photoView is not, id still equals R.id.photoView when the message is built.
    missingId: {
      id = R.id.photoDecView;
      PhotoDecView photoDecView = ViewBindings.findChildViewById(rootView, id);
      if (photoDecView == null) {
        break missingId;
      }

      id = R.id.photoView;
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.standardGsYVideo;
      StandardGSYVideoPlayer videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ItemBannerImageAdapterBinding((RelativeLayout) rootView, photoDecView, photoView,
          videoPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
