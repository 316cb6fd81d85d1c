/*
 * Binds include_device_banner_disconnect, where the only bound view is the root LinearLayout
 * itself. bind checks the root for null and then exposes the same object twice, through getRoot
 * and through llDisconnect, so changing one changes the other. Both inflate overloads end in bind.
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

public final class IncludeDeviceBannerDisconnectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; no child lookup fills it.
   */
  @NonNull
  public final LinearLayout llDisconnect;

  private IncludeDeviceBannerDisconnectBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llDisconnect) {
    this.rootView = rootView;
    this.llDisconnect = llDisconnect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeDeviceBannerDisconnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeDeviceBannerDisconnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; when attachToParent is true, parent must be non-null for the addView
    // below.
    View root = inflater.inflate(R.layout.include_device_banner_disconnect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeDeviceBannerDisconnectBinding bind(@NonNull View rootView) {
    // Null is checked explicitly because the casts below accept null without throwing and no
    // lookup would catch it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root element is cast to LinearLayout, so a different top element throws
    // ClassCastException.
    LinearLayout llDisconnect = (LinearLayout) rootView;

    return new IncludeDeviceBannerDisconnectBinding((LinearLayout) rootView, llDisconnect);
  }
}
