/*
 * Connects ScanActivity to its layout. Each view is looked up by id from the activity's window and
 * stored in the matching field, and both buttons route their clicks to onViewClicked. unbind
 * reverses all of this.
 */
package com.zenvetia.yiida.app.ui.activity.main;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.yiida.app.R;

public class ScanActivity_ViewBinding implements Unbinder {
  private ScanActivity target;

  private View btnScanView;
  private View btnBackView;

  /**
   * Uses the window's decor view as the root for the id lookups.
   */
  public ScanActivity_ViewBinding(ScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanActivity_ViewBinding(final ScanActivity target, View source) {
    this.target = target;

    View view;
    // If the layout has no view with this id, findRequiredView throws an exception that names the
    // field and method in the given text.
    view = Utils.findRequiredView(source, R.id.btn_scan, "field 'btnScan' and method 'onViewClicked'");
    target.btnScan = Utils.castView(view, R.id.btn_scan, "field 'btnScan'", TextView.class);
    btnScanView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so one tap
    // cannot start two scans.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lvScan = Utils.findRequiredViewAsType(source, R.id.lv_scan, "field 'lvScan'", ListView.class);
    target.mPb = Utils.findRequiredViewAsType(source, R.id.pb_searching, "field 'mPb'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onViewClicked'");
    target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", ImageButton.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Works only once: a second call throws. It nulls the views in the activity's fields and removes
   * the click listeners, so the views no longer hold the activity.
   */
  @Override
  public void unbind() {
    ScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnScan = null;
    target.lvScan = null;
    target.mPb = null;
    target.mBtnBack = null;

    btnScanView.setOnClickListener(null);
    btnScanView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
