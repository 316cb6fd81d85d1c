/*
 * Binds the Wi-Fi scan screen, R.layout.activity_func_wifi_scan, to seven typed child views under
 * a LinearLayout root, among them the ListView lvWifiScan. The inflate overloads create the tree
 * and call bind, which looks up each id in order and builds the binding only when all seven are
 * present. It shares field names such as btnBack and tvDeviceSsid with
 * ActivityFuncSettingWifiBinding, but each class binds only its own layout.
 */
package com.zenvetia.yiida.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvetia.yiida.app.R;

public final class ActivityFuncWifiScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  /**
   * Typed as TextView although named btn_scan. bind needs only a TextView, or a subclass such as
   * Button, under that id.
   */
  @NonNull
  public final TextView btnScan;

  @NonNull
  public final LinearLayout llWifiScanIng;

  /**
   * The binding holds only the list view itself. No adapter is set here, so the list shows nothing
   * until a caller supplies one.
   */
  @NonNull
  public final ListView lvWifiScan;

  @NonNull
  public final TextView tvDeviceSsid;

  @NonNull
  public final TextView tvDeviceStatus;

  @NonNull
  public final TextView tvPhoneSsid;

  /**
   * Called only from bind after all seven lookups passed, so each field is non-null.
   */
  private ActivityFuncWifiScanBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull TextView btnScan, @NonNull LinearLayout llWifiScanIng, @NonNull ListView lvWifiScan,
      @NonNull TextView tvDeviceSsid, @NonNull TextView tvDeviceStatus,
      @NonNull TextView tvPhoneSsid) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnScan = btnScan;
    this.llWifiScanIng = llWifiScanIng;
    this.lvWifiScan = lvWifiScan;
    this.tvDeviceSsid = tvDeviceSsid;
    this.tvDeviceStatus = tvDeviceStatus;
    this.tvPhoneSsid = tvPhoneSsid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFuncWifiScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFuncWifiScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false. When attachToParent is true, the root is added below with addView,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_func_wifi_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFuncWifiScanBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null. For example, if lv_wifi_scan is missing, id stays
    // R.id.lv_wifi_scan after btn_back, btn_scan and ll_wifi_scan_ing were found.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_scan;
      TextView btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.ll_wifi_scan_ing;
      LinearLayout llWifiScanIng = ViewBindings.findChildViewById(rootView, id);
      if (llWifiScanIng == null) {
        break missingId;
      }

      id = R.id.lv_wifi_scan;
      ListView lvWifiScan = ViewBindings.findChildViewById(rootView, id);
      if (lvWifiScan == null) {
        break missingId;
      }

      id = R.id.tv_device_ssid;
      TextView tvDeviceSsid = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceSsid == null) {
        break missingId;
      }

      id = R.id.tv_device_status;
      TextView tvDeviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceStatus == null) {
        break missingId;
      }

      id = R.id.tv_phone_ssid;
      TextView tvPhoneSsid = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneSsid == null) {
        break missingId;
      }

      // Reached only when all seven views exist. A root that is not a LinearLayout throws a
      // ClassCastException here.
      return new ActivityFuncWifiScanBinding((LinearLayout) rootView, btnBack, btnScan,
          llWifiScanIng, lvWifiScan, tvDeviceSsid, tvDeviceStatus, tvPhoneSsid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException, not as an InflateException, so a handler
    // that catches only inflate errors does not see it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
