package com.sytadex.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytadex.camera.R;

/**
 * Binding for fragment_sdcard_details: a section header, the total, used and remaining size rows
 * (each a label and a value) and the format button.
 */
public final class FragmentSdcardDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBasicSetting;

  @NonNull
  public final LinearLayout linSDCardTotalSize;

  @NonNull
  public final TextView tvSDCardTotalSize;

  @NonNull
  public final TextView tvSDCardTotalSizeContent;

  @NonNull
  public final LinearLayout linSDCardUseSize;

  @NonNull
  public final TextView tvSDCardUseSize;

  @NonNull
  public final TextView tvSDCardUseSizeContent;

  @NonNull
  public final LinearLayout linSDCardSYSize;

  @NonNull
  public final TextView tvSDCardSYSize;

  @NonNull
  public final TextView tvSDCardSYSizeContent;

  @NonNull
  public final Button btnFormat;

  private FragmentSdcardDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvBasicSetting, @NonNull LinearLayout linSDCardTotalSize,
      @NonNull TextView tvSDCardTotalSize, @NonNull TextView tvSDCardTotalSizeContent,
      @NonNull LinearLayout linSDCardUseSize, @NonNull TextView tvSDCardUseSize,
      @NonNull TextView tvSDCardUseSizeContent, @NonNull LinearLayout linSDCardSYSize,
      @NonNull TextView tvSDCardSYSize, @NonNull TextView tvSDCardSYSizeContent,
      @NonNull Button btnFormat) {
    this.rootView = rootView;
    this.tvBasicSetting = tvBasicSetting;
    this.linSDCardTotalSize = linSDCardTotalSize;
    this.tvSDCardTotalSize = tvSDCardTotalSize;
    this.tvSDCardTotalSizeContent = tvSDCardTotalSizeContent;
    this.linSDCardUseSize = linSDCardUseSize;
    this.tvSDCardUseSize = tvSDCardUseSize;
    this.tvSDCardUseSizeContent = tvSDCardUseSizeContent;
    this.linSDCardSYSize = linSDCardSYSize;
    this.tvSDCardSYSize = tvSDCardSYSize;
    this.tvSDCardSYSizeContent = tvSDCardSYSizeContent;
    this.btnFormat = btnFormat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSdcardDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSdcardDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; addView runs separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_sdcard_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSdcardDetailsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Every view here is a child of a LinearLayout, as setMarginsAndPadding in
    // styleSdcardDetailsLayout requires.
    missingId: {
      id = R.id.tvBasicSetting;
      TextView tvBasicSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvBasicSetting == null) {
        break missingId;
      }

      id = R.id.linSDCardTotalSize;
      LinearLayout linSDCardTotalSize = ViewBindings.findChildViewById(rootView, id);
      if (linSDCardTotalSize == null) {
        break missingId;
      }

      id = R.id.tvSDCardTotalSize;
      TextView tvSDCardTotalSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSDCardTotalSize == null) {
        break missingId;
      }

      id = R.id.tvSDCardTotalSizeContent;
      TextView tvSDCardTotalSizeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSDCardTotalSizeContent == null) {
        break missingId;
      }

      id = R.id.linSDCardUseSize;
      LinearLayout linSDCardUseSize = ViewBindings.findChildViewById(rootView, id);
      if (linSDCardUseSize == null) {
        break missingId;
      }

      id = R.id.tvSDCardUseSize;
      TextView tvSDCardUseSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSDCardUseSize == null) {
        break missingId;
      }

      id = R.id.tvSDCardUseSizeContent;
      TextView tvSDCardUseSizeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSDCardUseSizeContent == null) {
        break missingId;
      }

      id = R.id.linSDCardSYSize;
      LinearLayout linSDCardSYSize = ViewBindings.findChildViewById(rootView, id);
      if (linSDCardSYSize == null) {
        break missingId;
      }

      id = R.id.tvSDCardSYSize;
      TextView tvSDCardSYSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSDCardSYSize == null) {
        break missingId;
      }

      id = R.id.tvSDCardSYSizeContent;
      TextView tvSDCardSYSizeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSDCardSYSizeContent == null) {
        break missingId;
      }

      id = R.id.btnFormat;
      Button btnFormat = ViewBindings.findChildViewById(rootView, id);
      if (btnFormat == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentSdcardDetailsBinding((LinearLayout) rootView, tvBasicSetting,
          linSDCardTotalSize, tvSDCardTotalSize, tvSDCardTotalSizeContent, linSDCardUseSize,
          tvSDCardUseSize, tvSDCardUseSizeContent, linSDCardSYSize, tvSDCardSYSize,
          tvSDCardSYSizeContent, btnFormat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
