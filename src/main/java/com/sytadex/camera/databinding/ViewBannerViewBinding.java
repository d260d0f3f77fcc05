/*
 * Binds the banner layout to typed fields: a linear layout root holding a ViewPager, a relative
 * layout, a row for the points and a text view for the point number. inflate builds the tree and
 * hands it to bind, and bind can also take a root already inflated. bind finds the four children
 * by id in a fixed order and builds an instance only when all exist, so no public field is null on
 * a built instance.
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
import androidx.viewpager.widget.ViewPager;

import com.sytadex.camera.R;

/**
 * banner样式的viewBinding
 */
public final class ViewBannerViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout pointContainer;

    @NonNull
    public final RelativeLayout relativeContainer;

    @NonNull
    public final TextView pointNumber;

    @NonNull
    public final ViewPager viewPager;

    private ViewBannerViewBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout pointContainer, @NonNull RelativeLayout relativeContainer,
            @NonNull TextView pointNumber, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.pointContainer = pointContainer;
        this.relativeContainer = relativeContainer;
        this.pointNumber = pointNumber;
        this.viewPager = viewPager;
    }

    @NonNull
    public static ViewBannerViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each lookup runs only after the one before it succeeded, and id keeps the last id
            // tried. With the relative layout missing, id holds relayout, so the message names it,
            // and the point number and ViewPager are never searched.
            id = R.id.mPointRealContainerLl;
            LinearLayout pointContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);

            if (pointContainer != null) {
                id = R.id.relayout;
                RelativeLayout relativeContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);

                if (relativeContainer != null) {
                    id = R.id.tv_pointNumber;
                    TextView pointNumber = (TextView) ViewBindings.findChildViewById(rootView, id);

                    if (pointNumber != null) {
                        id = R.id.viewPager;
                        ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
                        if (viewPager != null) {
                            // The root is cast only after all four children are found; a root that
                            // is not a LinearLayout fails with ClassCastException.
                            return new ViewBannerViewBinding((LinearLayout) rootView, pointContainer,
                                    relativeContainer, pointNumber, viewPager);
                        }
                    }
                }
            }
            break missingId;
        }
        // The message ends with the full resource name of the id that failed.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static ViewBannerViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static ViewBannerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies only layout parameters; the view is attached below, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.view_banner_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
