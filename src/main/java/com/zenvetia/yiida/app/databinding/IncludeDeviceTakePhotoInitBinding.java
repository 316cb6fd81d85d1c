/*
 * Binds include_device_take_photo_init, whose only bound view, llEmpty, is the root LinearLayout
 * itself. bind rejects a null root and stores the same object in both fields, so getRoot and
 * llEmpty always match. Both inflate overloads end in bind.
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

public final class IncludeDeviceTakePhotoInitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; it is taken from the root, not found by ID.
   */
  @NonNull
  public final LinearLayout llEmpty;

  private IncludeDeviceTakePhotoInitBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llEmpty) {
    this.rootView = rootView;
    this.llEmpty = llEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeDeviceTakePhotoInitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeDeviceTakePhotoInitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with any parent used only for layout params; a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.include_device_take_photo_init, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeDeviceTakePhotoInitBinding bind(@NonNull View rootView) {
    // Needed because the casts below let null through without throwing.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's top element must be a LinearLayout, or this cast throws ClassCastException.
    LinearLayout llEmpty = (LinearLayout) rootView;

    return new IncludeDeviceTakePhotoInitBinding((LinearLayout) rootView, llEmpty);
  }
}
