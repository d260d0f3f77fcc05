/*
 * Binds the video banner layout, a relative layout holding one StandardGSYVideoPlayer from the
 * GSYVideoPlayer library, to a typed field. inflate builds the tree and passes it to bind, which
 * finds the player by id and throws if the player is absent.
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
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public final class ViewBannerGsyvideoBinding implements ViewBinding {
    /**
     * The relative layout passed to bind, returned as is by getRoot().
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final StandardGSYVideoPlayer videoBanner;

    private ViewBannerGsyvideoBinding(@NonNull RelativeLayout rootView,
            @NonNull StandardGSYVideoPlayer videoBanner) {
        this.rootView = rootView;
        this.videoBanner = videoBanner;
    }

    @NonNull
    public static ViewBannerGsyvideoBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The player is the only required child, so this one lookup decides between returning
            // a binding and throwing.
            id = R.id.gsyVideoBanner;
            StandardGSYVideoPlayer videoBanner = (StandardGSYVideoPlayer) ViewBindings.findChildViewById(rootView, id);

            if (videoBanner != null) {
                // A root that is not a RelativeLayout fails on this cast with ClassCastException.
                return new ViewBannerGsyvideoBinding((RelativeLayout) rootView, videoBanner);
            }
            break missingId;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static ViewBannerGsyvideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static ViewBannerGsyvideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies only layout parameters; attachToParent true needs a non-null parent
        // for addView.
        View root = inflater.inflate(R.layout.view_banner_gsyvideo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
