/*
 * Connects the play mode activity's two label and marker pairs and its click handlers by view id,
 * and undoes that connection in unbind. The constructor fills four activity fields. It then gives
 * the back button and both mode rows a debouncing listener that forwards to onViewClicked. The
 * three clickable views are kept here so their listeners can be removed on unbind.
 */
package com.zenvetia.yiida.app.ui.activity.func;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.yiida.app.R;

public class FuncSettingPlayModeActivity_ViewBinding implements Unbinder {
  private FuncSettingPlayModeActivity target;

  private View viewBtnBack;
  private View viewLlModeOnlyEn;
  private View viewLlModeEnAndCh;

  public FuncSettingPlayModeActivity_ViewBinding(FuncSettingPlayModeActivity target) {
    // Binds from the decor view, so the activity's layout must be in place before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public FuncSettingPlayModeActivity_ViewBinding(final FuncSettingPlayModeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the quoted field or method if the id is
    // missing from the layout.
    target.tvModeOnlyEn = Utils.findRequiredViewAsType(source, R.id.tv_mode_only_en, "field 'tvModeOnlyEn'", TextView.class);
    target.imgModeOnlyEn = Utils.findRequiredView(source, R.id.img_mode_only_en, "field 'imgModeOnlyEn'");
    target.tvModeEnAndCh = Utils.findRequiredViewAsType(source, R.id.tv_mode_en_and_ch, "field 'tvModeEnAndCh'", TextView.class);
    target.imgModeEnAndCh = Utils.findRequiredView(source, R.id.img_mode_en_and_ch, "field 'imgModeEnAndCh'");
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    viewBtnBack = view;
    // Later taps are ignored until the listener re-enables on the main thread, which damps
    // repeated set requests from fast taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mode_only_en, "method 'onViewClicked'");
    viewLlModeOnlyEn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mode_en_and_ch, "method 'onViewClicked'");
    viewLlModeEnAndCh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FuncSettingPlayModeActivity target = this.target;
    // A second unbind throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvModeOnlyEn = null;
    target.imgModeOnlyEn = null;
    target.tvModeEnAndCh = null;
    target.imgModeEnAndCh = null;

    // Detaching the listeners stops clicks after unbind from reaching the activity.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewLlModeOnlyEn.setOnClickListener(null);
    viewLlModeOnlyEn = null;
    viewLlModeEnAndCh.setOnClickListener(null);
    viewLlModeEnAndCh = null;
  }
}
