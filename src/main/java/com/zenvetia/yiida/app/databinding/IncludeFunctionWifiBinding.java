/*
 * Binds a LinearLayout-rooted layout with a scan container and a ProgressBar, exposing the root
 * again as lyFuncWifi. Inflation always ends in bind, which looks the two children up by id and
 * throws naming the first one it cannot find.
 */
package com.zenvetia.yiida.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvetia.yiida.app.R;

public final class IncludeFunctionWifiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llFunctionWifiScan;

  @NonNull
  public final LinearLayout lyFuncWifi;

  @NonNull
  public final ProgressBar waitWifiStateCheckComplete;

  private IncludeFunctionWifiBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llFunctionWifiScan, @NonNull LinearLayout lyFuncWifi,
      @NonNull ProgressBar waitWifiStateCheckComplete) {
    this.rootView = rootView;
    this.llFunctionWifiScan = llFunctionWifiScan;
    this.lyFuncWifi = lyFuncWifi;
    this.waitWifiStateCheckComplete = waitWifiStateCheckComplete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeFunctionWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeFunctionWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters at this step; adding to it afterwards needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.include_function_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeFunctionWifiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_function_wifi_scan;
      LinearLayout llFunctionWifiScan = ViewBindings.findChildViewById(rootView, id);
      if (llFunctionWifiScan == null) {
        break missingId;
      }

      // Assigned from the root between the two lookups without touching id, so a missing
      // ProgressBar is still reported under its own id.
      LinearLayout lyFuncWifi = (LinearLayout) rootView;

      id = R.id.wait_wifi_state_check_complete;
      // The match must be a ProgressBar; a view of another class with this id fails with
      // ClassCastException rather than the missing-view error.
      ProgressBar waitWifiStateCheckComplete = ViewBindings.findChildViewById(rootView, id);
      if (waitWifiStateCheckComplete == null) {
        break missingId;
      }

      return new IncludeFunctionWifiBinding((LinearLayout) rootView, llFunctionWifiScan, lyFuncWifi,
          waitWifiStateCheckComplete);
    }
    // Resolves the saved id to its resource name so the message identifies the missing view by
    // name, not number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
