/*
 * Binds the activity_main_connect layout, whose LinearLayout root must contain an ImageButton with
 * ID btn_back. Both inflate overloads end in bind, which looks up btn_back and throws a
 * NullPointerException naming the ID if it is absent.
 */
package com.zenvetia.yiida.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvetia.yiida.app.R;

public final class ActivityMainConnectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  /**
   * Private; instances come only from bind, after btn_back has been found.
   */
  private ActivityMainConnectBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack) {
    this.rootView = rootView;
    this.btnBack = btnBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Any parent here only supplies layout params; when attachToParent is true the parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_main_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainConnectBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its ID in id.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so the layout's top element must be one or a
      // ClassCastException follows.
      return new ActivityMainConnectBinding((LinearLayout) rootView, btnBack);
    }
    // Reached only when btn_back was not found, since it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
