/*
 * Connects ConnectActivity to its inflated layout and later tears that connection down. The
 * one-argument constructor uses the activity's decor view as the root, so the layout must already
 * be set or the first lookup throws. Lookups and click listeners are set up in one pass. The View
 * fields here keep the clicked views only so unbind can detach their listeners; unbind then nulls
 * the activity's fields and refuses a second call.
 */
package com.zenvetia.yiida.app.ui.activity.main;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.yiida.app.R;

/**
 * Binds ConnectActivity's views and routes the back button and the function rows to onViewClicked.
 * Each required lookup throws if its id is missing from the layout or has the wrong type.
 */
public class ConnectActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private ConnectActivity target;

  private View btnBackView;
  private View lyFuncLampLightLevelView;
  private View lyFuncLampLightColorView;
  /**
   * Holds the seven rows bound in the loop so that unbind can remove their listeners.
   */
  private View[] functionRowViews;

  public ConnectActivity_ViewBinding(ConnectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConnectActivity_ViewBinding(final ConnectActivity target, View source) {
    this.target = target;

    target.tvDevice = Utils.findRequiredViewAsType(source, R.id.tv_device, "field 'tvDevice'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvConnectState = Utils.findRequiredViewAsType(source, R.id.tv_connect_state, "field 'tvConnectState'", TextView.class);
    target.lyInfo = Utils.findRequiredViewAsType(source, R.id.ly_info, "field 'lyInfo'", CardView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    target.lyFuncLamp = Utils.findRequiredViewAsType(source, R.id.ly_func_lamp, "field 'lyFuncLamp'", LinearLayout.class);
    View view;
    // The back button is looked up once and cast to ImageButton, so the same view fills mBackBtn
    // and receives the listener. castView throws if the id names another type.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBackBtn' and method 'onViewClicked'");
    target.mBackBtn = Utils.castView(view, R.id.btn_back, "field 'mBackBtn'", ImageButton.class);
    btnBackView = view;
    // The debouncing listener guards against rapid repeat clicks, then forwards the clicked view
    // to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The lamp rows get listeners but no activity field, since the activity only reacts to their
    // clicks.
    view = Utils.findRequiredView(source, R.id.ll_function_lamp_light_level, "method 'onViewClicked'");
    lyFuncLampLightLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_function_lamp_light_color, "method 'onViewClicked'");
    lyFuncLampLightColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The rows of the basic, screen and Wi-Fi function panels open their screens the same way.
    int[] functionRowIds = {R.id.ll_function_english, R.id.ll_function_chinese, R.id.ll_function_spanish,
        R.id.ll_function_setting_volume, R.id.ll_function_setting_sleep,
        R.id.ll_function_setting_play_mode, R.id.ll_function_wifi_scan};
    functionRowViews = new View[functionRowIds.length];
    for (int i = 0; i < functionRowIds.length; i++) {
      // The shared view variable is reused on each pass. Each listener forwards the clicked view
      // p0, so no row needs a captured reference.
      view = Utils.findRequiredView(source, functionRowIds[i], "method 'onViewClicked'");
      functionRowViews[i] = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    ConnectActivity target = this.target;
    // A second unbind throws here instead of failing on views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDevice = null;
    target.tvType = null;
    target.tvConnectState = null;
    target.lyInfo = null;
    target.tvVersion = null;
    target.tvCountry = null;
    target.tvBrand = null;
    target.lyFuncLamp = null;
    target.mBackBtn = null;

    // Listeners come off before the references are dropped, so the views no longer hold listeners
    // that point back to the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    lyFuncLampLightLevelView.setOnClickListener(null);
    lyFuncLampLightLevelView = null;
    lyFuncLampLightColorView.setOnClickListener(null);
    lyFuncLampLightColorView = null;
    for (View row : functionRowViews) {
      row.setOnClickListener(null);
    }
    functionRowViews = null;
  }
}
