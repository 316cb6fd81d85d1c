/*
 * Binds a list row layout whose LinearLayout root holds two TextViews and two plain Views. Rows
 * are either inflated here or bound from an existing root, and in both cases bind checks all four
 * children in order before building the holder, throwing on the first one absent.
 */
package com.zenvetia.yiida.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvetia.yiida.app.R;

public final class ItemListDeviceWifiScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMobileConnected;

  @NonNull
  public final TextView tvSsid;

  @NonNull
  public final View vLock;

  @NonNull
  public final View vRssi;

  private ItemListDeviceWifiScanBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvMobileConnected, @NonNull TextView tvSsid, @NonNull View vLock,
      @NonNull View vRssi) {
    this.rootView = rootView;
    this.tvMobileConnected = tvMobileConnected;
    this.tvSsid = tvSsid;
    this.vLock = vLock;
    this.vRssi = vRssi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListDeviceWifiScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListDeviceWifiScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Given a parent, the row gets layout parameters suited to it while attaching is left to the
    // next line; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_list_device_wifi_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListDeviceWifiScanBinding bind(@NonNull View rootView) {
    // Records the id being looked up so a break can report it.
    int id;
    missingId: {
      id = R.id.tv_mobile_connected;
      TextView tvMobileConnected = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileConnected == null) {
        break missingId;
      }

      id = R.id.tv_ssid;
      TextView tvSsid = ViewBindings.findChildViewById(rootView, id);
      if (tvSsid == null) {
        break missingId;
      }

      id = R.id.v_lock;
      // vLock and vRssi are typed as View, so any view class with these ids satisfies the lookup.
      View vLock = ViewBindings.findChildViewById(rootView, id);
      if (vLock == null) {
        break missingId;
      }

      id = R.id.v_rssi;
      View vRssi = ViewBindings.findChildViewById(rootView, id);
      if (vRssi == null) {
        break missingId;
      }

      // The cast assumes the row's root is a LinearLayout; another root class throws
      // ClassCastException here even after all lookups succeeded.
      return new ItemListDeviceWifiScanBinding((LinearLayout) rootView, tvMobileConnected, tvSsid,
          vLock, vRssi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
