/*
 * View binding for the camera_panel_control_layout layout, giving typed access to three text views
 * for photo, record and speak under a LinearLayout root. inflate creates the views and hands them
 * to bind, which looks up each child in turn and throws as soon as one is missing. A returned
 * binding therefore always has all three fields set.
 */
package com.sytadex.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytadex.camera.R;

public final class CameraPanelControlLayoutBinding implements ViewBinding {
    @NonNull
    public final TextView photoTxt;

    @NonNull
    public final TextView recordTxt;

    @NonNull
    public final TextView speakTxt;

    @NonNull
    private final LinearLayout rootView;

    private CameraPanelControlLayoutBinding(@NonNull LinearLayout rootView,
                                            @NonNull TextView photoTxt,
                                            @NonNull TextView recordTxt,
                                            @NonNull TextView speakTxt) {
        this.rootView = rootView;
        this.photoTxt = photoTxt;
        this.recordTxt = recordTxt;
        this.speakTxt = speakTxt;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CameraPanelControlLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CameraPanelControlLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. Attaching happens by hand below, so the returned
        // view stays the layout root that bind expects.
        View root = inflater.inflate(R.layout.camera_panel_control_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraPanelControlLayoutBinding bind(@NonNull View rootView) {
        // Lookup order is photo_Txt, record_Txt, speak_Txt, and id is updated before each search.
        // If record_Txt is absent, the exception names it and speak_Txt is never checked.
        int id = R.id.photo_Txt;
        TextView photoTxt = ViewBindings.findChildViewById(rootView, id);
        if (photoTxt != null) {
            id = R.id.record_Txt;
            TextView recordTxt = ViewBindings.findChildViewById(rootView, id);
            if (recordTxt != null) {
                id = R.id.speak_Txt;
                TextView speakTxt = ViewBindings.findChildViewById(rootView, id);
                if (speakTxt != null) {
                    // The cast assumes a LinearLayout root; another root type throws
                    // ClassCastException instead of the missing-view error.
                    return new CameraPanelControlLayoutBinding((LinearLayout) rootView, photoTxt, recordTxt, speakTxt);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
