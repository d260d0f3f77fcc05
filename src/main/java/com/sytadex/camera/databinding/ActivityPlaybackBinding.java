/*
 * View binding for the activity_playback layout, under a LinearLayout root. It exposes a mute
 * image, the Tuya camera video view and its RelativeLayout container, a RecyclerView list, a Tuya
 * timeline view and a date text. inflate builds the tree without attaching it, optionally adds it
 * to the parent, and then bind resolves all six children by id. A binding exists only if every
 * lookup succeeds, so its public fields are non-null for its lifetime.
 */
package com.sytadex.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytadex.camera.R;
import com.tuya.smart.android.camera.timeline.TuyaTimelineView;
import com.tuya.smart.camera.middleware.widget.TuyaCameraView;

public final class ActivityPlaybackBinding implements ViewBinding {
    @NonNull
    public final ImageView cameraMute;

    @NonNull
    public final TuyaCameraView cameraVideoView;

    @NonNull
    public final RelativeLayout cameraVideoViewLayout;

    @NonNull
    public final RecyclerView queryList;

    @NonNull
    public final TuyaTimelineView timeline;

    @NonNull
    public final TextView tvDate;

    @NonNull
    private final LinearLayout rootView;

    /**
     * This constructor is reached only from bind after all six views were found, and its parameter
     * order follows the lookup order in bind.
     */
    private ActivityPlaybackBinding(@NonNull LinearLayout rootView,
                                    @NonNull ImageView cameraMute,
                                    @NonNull TuyaCameraView cameraVideoView,
                                    @NonNull RelativeLayout cameraVideoViewLayout,
                                    @NonNull RecyclerView queryList,
                                    @NonNull TuyaTimelineView timeline,
                                    @NonNull TextView tvDate) {
        this.rootView = rootView;
        this.cameraMute = cameraMute;
        this.cameraVideoView = cameraVideoView;
        this.cameraVideoViewLayout = cameraVideoViewLayout;
        this.queryList = queryList;
        this.timeline = timeline;
        this.tvDate = tvDate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPlaybackBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent without attaching gives the root its layout params while keeping bind
        // pointed at the layout root. With attachToParent true and a null parent, addView throws.
        View root = inflater.inflate(R.layout.activity_playback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPlaybackBinding bind(@NonNull View rootView) {
        // Each step reassigns id before its lookup and goes on only after a non-null result, so on
        // failure id names the first absent view. For example, a layout without
        // camera_video_view_Rl reports that id even if query_list is also missing.
        int id = R.id.camera_mute;
        ImageView cameraMute = ViewBindings.findChildViewById(rootView, id);
        if (cameraMute != null) {
            id = R.id.camera_video_view;
            TuyaCameraView cameraVideoView = ViewBindings.findChildViewById(rootView, id);
            if (cameraVideoView != null) {
                id = R.id.camera_video_view_Rl;
                RelativeLayout cameraVideoViewLayout = ViewBindings.findChildViewById(rootView, id);
                if (cameraVideoViewLayout != null) {
                    id = R.id.query_list;
                    RecyclerView queryList = ViewBindings.findChildViewById(rootView, id);
                    if (queryList != null) {
                        id = R.id.timeline;
                        TuyaTimelineView timeline = ViewBindings.findChildViewById(rootView, id);
                        if (timeline != null) {
                            id = R.id.tvDate;
                            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
                            if (tvDate != null) {
                                return new ActivityPlaybackBinding((LinearLayout) rootView, cameraMute, cameraVideoView, cameraVideoViewLayout, queryList, timeline, tvDate);
                            }
                        }
                    }
                }
            }
        }
        // Converting id to its resource name puts a readable identifier for the missing view into
        // the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
