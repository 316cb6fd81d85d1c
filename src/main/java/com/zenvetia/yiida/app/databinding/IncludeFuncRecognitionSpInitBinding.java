/*
 * Wraps a layout whose root is a single LinearLayout, returned both by getRoot and as llEmpty, so
 * the two references always point to one object. Either inflate overload feeds its new root into
 * bind, which null-checks and casts it.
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

public final class IncludeFuncRecognitionSpInitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llEmpty;

  private IncludeFuncRecognitionSpInitBinding(@NonNull LinearLayout rootView,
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
  public static IncludeFuncRecognitionSpInitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeFuncRecognitionSpInitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes the root's layout parameters here; addView on the next line
    // needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.include_func_recognition_sp_init, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeFuncRecognitionSpInitBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting throws ClassCastException if the root is not a LinearLayout.
    LinearLayout llEmpty = (LinearLayout) rootView;

    return new IncludeFuncRecognitionSpInitBinding((LinearLayout) rootView, llEmpty);
  }
}
