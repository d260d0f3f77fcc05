/*
 * View binding for the activity_loadwebview layout, giving typed access to its progress bar and
 * web view under a LinearLayout root. inflate creates the views and delegates to bind, which
 * checks that both children exist before it builds the binding.
 */
package com.sytadex.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytadex.camera.R;

public final class ActivityLoadwebviewBinding implements ViewBinding {
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final WebView webView;

    @NonNull
    private final LinearLayout rootView;

    private ActivityLoadwebviewBinding(@NonNull LinearLayout rootView,
                                       @NonNull ProgressBar progressBar,
                                       @NonNull WebView webView) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoadwebviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoadwebviewBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the inflater return the layout root rather than
        // the parent, so bind works on the right view.
        View root = inflater.inflate(R.layout.activity_loadwebview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoadwebviewBinding bind(@NonNull View rootView) {
        // id holds the view currently being looked up. When a lookup returns null, the code falls
        // to the exception with the resource name of that first missing view; e.g. a layout
        // lacking the web view reports webview.
        int id = R.id.ProgressBar;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar != null) {
            id = R.id.webview;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView != null) {
                return new ActivityLoadwebviewBinding((LinearLayout) rootView, progressBar, webView);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
