/*
 * Binds include_device_banner_network, whose single bound view, llNetworkError, is the
 * LinearLayout root itself. bind rejects a null root and casts it once for each field, so getRoot
 * and llNetworkError always return the same object. Both inflate overloads reach bind after
 * inflating.
 */
package com.zenvetia.yiida.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenvetia.yiida.app.R;

public final class IncludeDeviceBannerNetworkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the root view, not a child; it is never looked up by ID.
   */
  @NonNull
  public final LinearLayout llNetworkError;

  private IncludeDeviceBannerNetworkBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llNetworkError) {
    this.rootView = rootView;
    this.llNetworkError = llNetworkError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeDeviceBannerNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeDeviceBannerNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Any parent only supplies layout params; attaching is done below and needs a non-null parent
    // when requested.
    View root = inflater.inflate(R.layout.include_device_banner_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeDeviceBannerNetworkBinding bind(@NonNull View rootView) {
    // Casting null would not throw, so this check is what keeps a null root out of both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Requires a LinearLayout as the layout's top element, or a ClassCastException follows.
    LinearLayout llNetworkError = (LinearLayout) rootView;

    return new IncludeDeviceBannerNetworkBinding((LinearLayout) rootView, llNetworkError);
  }
}
