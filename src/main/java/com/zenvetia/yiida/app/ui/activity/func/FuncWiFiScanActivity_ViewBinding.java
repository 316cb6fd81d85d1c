/*
 * Binds FuncWiFiScanActivity's views and clicks from its layout and undoes that on unbind. The
 * constructors look up each view by id, throw with a message naming the field when a required view
 * is missing or of the wrong type, and route clicks on btn_scan and btn_back to onViewClicked
 * through debouncing listeners. unbind clears the fields and the listeners and may run only once.
 */
package com.zenvetia.yiida.app.ui.activity.func;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.yiida.app.R;

public class FuncWiFiScanActivity_ViewBinding implements Unbinder {
  private FuncWiFiScanActivity target;

  private View btnScanView;

  private View btnBackView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set.
   */
  public FuncWiFiScanActivity_ViewBinding(FuncWiFiScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FuncWiFiScanActivity_ViewBinding(final FuncWiFiScanActivity target, View source) {
    this.target = target;

    View view;
    // btn_scan is both a field and a click target; its view is kept so unbind can remove the
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_scan, "field 'btnScan' and method 'onViewClicked'");
    target.btnScan = Utils.castView(view, R.id.btn_scan, "field 'btnScan'", TextView.class);
    btnScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lvWifiScan = Utils.findRequiredViewAsType(source, R.id.lv_wifi_scan, "field 'lvWifiScan'", ListView.class);
    target.llWifiScanIng = Utils.findRequiredViewAsType(source, R.id.ll_wifi_scan_ing, "field 'llWifiScanIng'", LinearLayout.class);
    target.tvDeviceSsid = Utils.findRequiredViewAsType(source, R.id.tv_device_ssid, "field 'tvDeviceSsid'", TextView.class);
    target.tvDeviceStatus = Utils.findRequiredViewAsType(source, R.id.tv_device_status, "field 'tvDeviceStatus'", TextView.class);
    target.tvPhoneSsid = Utils.findRequiredViewAsType(source, R.id.tv_phone_ssid, "field 'tvPhoneSsid'", TextView.class);
    // btn_back has no field, only the click binding.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FuncWiFiScanActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnScan = null;
    target.lvWifiScan = null;
    target.llWifiScanIng = null;
    target.tvDeviceSsid = null;
    target.tvDeviceStatus = null;
    target.tvPhoneSsid = null;

    btnScanView.setOnClickListener(null);
    btnScanView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
