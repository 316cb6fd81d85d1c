/*
 * View binding for the device-operation layout, whose ConstraintLayout root has no child views
 * bound. Both inflate methods inflate without attaching, add the root to parent only when
 * attachToParent is true, and hand the root to bind, which wraps it after a cast.
 */
package com.zenvetia.yiida.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenvetia.yiida.app.R;

public final class ActivityDeviceOperationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityDeviceOperationBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceOperationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_device_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceOperationBinding bind(@NonNull View rootView) {
    // A null root fails with rootView as the message; a root of another type fails at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityDeviceOperationBinding((ConstraintLayout) rootView);
  }
}
