/*
 * Connects the volume screen's bound fields and click targets to its layout. Each required id is
 * found under source and assigned to the activity. The back button and the four level rows each
 * get a debouncing listener that calls onViewClicked. unbind reverses this once, clearing the
 * activity's view fields and detaching each listener, and throws if called again.
 */
package com.zenvetia.yiida.app.ui.activity.func;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.yiida.app.R;

public class FuncSettingVolumeActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and that null is the check a repeated unbind trips on.
   */
  private FuncSettingVolumeActivity target;

  /**
   * Back button, kept for unbind. The following four are the high, middle, low and zero rows in
   * that order.
   */
  private View view2131230834;

  private View view2131231042;

  private View view2131231044;

  private View view2131231043;

  private View view2131231041;

  public FuncSettingVolumeActivity_ViewBinding(FuncSettingVolumeActivity target) {
    // Uses the decor view as the search root, so every bound id must be present in the window when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public FuncSettingVolumeActivity_ViewBinding(final FuncSettingVolumeActivity target,
      View source) {
    this.target = target;

    View view;
    // Missing ids or a non-TextView here throw, and the quoted field name appears in the message.
    target.tvVolumeHigh = Utils.findRequiredViewAsType(source, R.id.tv_volume_high, "field 'tvVolumeHigh'", TextView.class);
    target.imgVolumeHigh = Utils.findRequiredView(source, R.id.img_volume_high, "field 'imgVolumeHigh'");
    target.tvVolumeMiddle = Utils.findRequiredViewAsType(source, R.id.tv_volume_middle, "field 'tvVolumeMiddle'", TextView.class);
    target.imgVolumeMiddle = Utils.findRequiredView(source, R.id.img_volume_middle, "field 'imgVolumeMiddle'");
    target.tvVolumeLow = Utils.findRequiredViewAsType(source, R.id.tv_volume_low, "field 'tvVolumeLow'", TextView.class);
    target.imgVolumeLow = Utils.findRequiredView(source, R.id.img_volume_low, "field 'imgVolumeLow'");
    target.tvVolume0 = Utils.findRequiredViewAsType(source, R.id.tv_volume_0, "field 'tvVolume0'", TextView.class);
    target.imgVolume0 = Utils.findRequiredView(source, R.id.img_volume_0, "field 'imgVolume0'");
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    view2131230834 = view;
    // The shared debounce gate means a second tap on any of these five views before the main
    // thread resets it is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the one handler, which dispatches on the clicked view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_volume_high, "method 'onViewClicked'");
    view2131231042 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_volume_middle, "method 'onViewClicked'");
    view2131231044 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_volume_low, "method 'onViewClicked'");
    view2131231043 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_volume_0, "method 'onViewClicked'");
    view2131231041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FuncSettingVolumeActivity target = this.target;
    // Guards against a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's eight view fields are null, and updateViewByValue reads each of
    // them.
    target.tvVolumeHigh = null;
    target.imgVolumeHigh = null;
    target.tvVolumeMiddle = null;
    target.imgVolumeMiddle = null;
    target.tvVolumeLow = null;
    target.imgVolumeLow = null;
    target.tvVolume0 = null;
    target.imgVolume0 = null;

    // Each listener holds target, so clearing it lets the activity be released even if the view is
    // still referenced elsewhere.
    view2131230834.setOnClickListener(null);
    view2131230834 = null;
    view2131231042.setOnClickListener(null);
    view2131231042 = null;
    view2131231044.setOnClickListener(null);
    view2131231044 = null;
    view2131231043.setOnClickListener(null);
    view2131231043 = null;
    view2131231041.setOnClickListener(null);
    view2131231041 = null;
  }
}
