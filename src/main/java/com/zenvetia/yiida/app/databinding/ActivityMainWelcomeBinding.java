/*
 * Wraps the activity_main_welcome layout, whose LinearLayout root has no children looked up here,
 * so the binding holds only the root. bind checks the root for null and casts it, and both inflate
 * overloads end there.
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

public final class ActivityMainWelcomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityMainWelcomeBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with any parent used only for layout params; when attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_main_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainWelcomeBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast unnoticed and be stored, because casting
    // null does not throw and no child lookup follows.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout's top element to be a LinearLayout.
    return new ActivityMainWelcomeBinding((LinearLayout) rootView);
  }
}
