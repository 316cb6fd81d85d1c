/*
 * Wires the sleep-interval screen's views and clicks. The constructor looks up each bound id under
 * source, stores the views into the activity's fields, and gives the back button and the four rows
 * a click listener that forwards to onViewClicked. unbind undoes both steps by nulling the
 * activity's fields and detaching every listener, and it may run only once per instance.
 */
package com.zenvetia.yiida.app.ui.activity.func;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.yiida.app.R;

public class FuncSettingSleepIntervalActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private FuncSettingSleepIntervalActivity target;

  /**
   * Clickable views kept so unbind can detach their listeners. This one holds the back button, and
   * the next four hold the 3, 10, 30 and 45 minute rows in that order.
   */
  private View view2131230834;

  private View view2131231037;

  private View view2131231035;

  private View view2131231036;

  private View view2131231038;

  public FuncSettingSleepIntervalActivity_ViewBinding(FuncSettingSleepIntervalActivity target) {
    // Binds against the window's decor view, so the activity's content must already be in place or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public FuncSettingSleepIntervalActivity_ViewBinding(final FuncSettingSleepIntervalActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a TextView. The quoted
    // text names the field in that error.
    target.tvSleepInterval3min = Utils.findRequiredViewAsType(source, R.id.tv_sleep_interval_3min, "field 'tvSleepInterval3min'", TextView.class);
    // Markers are bound as plain View, so the layout may use any widget type for them.
    target.imgSleepInterval3min = Utils.findRequiredView(source, R.id.img_sleep_interval_3min, "field 'imgSleepInterval3min'");
    target.tvSleepInterval10min = Utils.findRequiredViewAsType(source, R.id.tv_sleep_interval_10min, "field 'tvSleepInterval10min'", TextView.class);
    target.imgSleepInterval10min = Utils.findRequiredView(source, R.id.img_sleep_interval_10min, "field 'imgSleepInterval10min'");
    target.tvSleepInterval30min = Utils.findRequiredViewAsType(source, R.id.tv_sleep_interval_30min, "field 'tvSleepInterval30min'", TextView.class);
    target.imgSleepInterval30min = Utils.findRequiredView(source, R.id.img_sleep_interval_30min, "field 'imgSleepInterval30min'");
    target.tvSleepInterval45min = Utils.findRequiredViewAsType(source, R.id.tv_sleep_interval_45min, "field 'tvSleepInterval45min'", TextView.class);
    target.imgSleepInterval45min = Utils.findRequiredView(source, R.id.img_sleep_interval_45min, "field 'imgSleepInterval45min'");
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    view2131230834 = view;
    // DebouncingOnClickListener drops a click that arrives before its re-enable post has run on
    // the main thread. That gate is shared by all instances, so fast taps on different rows also
    // collapse into one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same method, and onViewClicked tells them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sleep_interval_3min, "method 'onViewClicked'");
    view2131231037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sleep_interval_10min, "method 'onViewClicked'");
    view2131231035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sleep_interval_30min, "method 'onViewClicked'");
    view2131231036 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sleep_interval_45min, "method 'onViewClicked'");
    view2131231038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FuncSettingSleepIntervalActivity target = this.target;
    // A second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here the activity's view fields are null, and updateViewByValue dereferences all eight
    // of them.
    target.tvSleepInterval3min = null;
    target.imgSleepInterval3min = null;
    target.tvSleepInterval10min = null;
    target.imgSleepInterval10min = null;
    target.tvSleepInterval30min = null;
    target.imgSleepInterval30min = null;
    target.tvSleepInterval45min = null;
    target.imgSleepInterval45min = null;

    // Listeners are detached before the references are dropped, because each one captures target
    // and would otherwise keep the activity reachable through a view that outlives this binder.
    view2131230834.setOnClickListener(null);
    view2131230834 = null;
    view2131231037.setOnClickListener(null);
    view2131231037 = null;
    view2131231035.setOnClickListener(null);
    view2131231035 = null;
    view2131231036.setOnClickListener(null);
    view2131231036 = null;
    view2131231038.setOnClickListener(null);
    view2131231038 = null;
  }
}
