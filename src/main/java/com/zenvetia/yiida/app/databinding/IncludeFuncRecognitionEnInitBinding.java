/*
 * Holds a layout whose root is a LinearLayout and exposes that root both through getRoot and as
 * the public llEmpty field, which is the same object. Both inflate overloads end in bind, which
 * only null-checks and casts the root.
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

public final class IncludeFuncRecognitionEnInitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llEmpty;

  private IncludeFuncRecognitionEnInitBinding(@NonNull LinearLayout rootView,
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
  public static IncludeFuncRecognitionEnInitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeFuncRecognitionEnInitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root's layout parameters be built for
    // that parent; attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.include_func_recognition_en_init, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeFuncRecognitionEnInitBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails here with ClassCastException.
    LinearLayout llEmpty = (LinearLayout) rootView;

    return new IncludeFuncRecognitionEnInitBinding((LinearLayout) rootView, llEmpty);
  }
}
