/*
 * Connects the lamp colour level activity's views and click handlers by view id, and undoes that
 * connection in unbind. The constructor fills the activity's six label and marker fields. It then
 * gives the back button and each of the three level rows a debouncing listener that forwards to
 * onViewClicked. The four clickable views are kept in fields here so that unbind can detach their
 * listeners after clearing the activity's fields.
 */
package com.zenvetia.yiida.app.ui.activity.func;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.yiida.app.R;

public class FuncSettingLampColorLevelActivity_ViewBinding implements Unbinder {
  private FuncSettingLampColorLevelActivity target;

  private View viewBtnBack;
  private View viewLlLevel0;
  private View viewLlLevel1;
  private View viewLlLevel2;

  public FuncSettingLampColorLevelActivity_ViewBinding(FuncSettingLampColorLevelActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set or every lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  public FuncSettingLampColorLevelActivity_ViewBinding(final FuncSettingLampColorLevelActivity target,
                                                       View source) {
    this.target = target;

    View view;
    // Each findRequiredView call throws IllegalStateException naming the quoted field or method
    // when the id is missing, so a layout change fails at bind time rather than as a null field
    // later.
    target.tvLevel0 = Utils.findRequiredViewAsType(source, R.id.tv_level_0, "field 'tvLevel0'", TextView.class);
    target.imgLevel0 = Utils.findRequiredView(source, R.id.img_level_0, "field 'imgLevel0'");
    target.tvLevel1 = Utils.findRequiredViewAsType(source, R.id.tv_level_1, "field 'tvLevel1'", TextView.class);
    target.imgLevel1 = Utils.findRequiredView(source, R.id.img_level_1, "field 'imgLevel1'");
    target.tvLevel2 = Utils.findRequiredViewAsType(source, R.id.tv_level_2, "field 'tvLevel2'", TextView.class);
    target.imgLevel2 = Utils.findRequiredView(source, R.id.img_level_2, "field 'imgLevel2'");
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    viewBtnBack = view;
    // The debouncing listener ignores further clicks until its re-enable task has run on the main
    // thread, which damps rapid repeat taps on the same view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards the clicked view itself, so onViewClicked tells the rows apart by getId().
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_level_0, "method 'onViewClicked'");
    viewLlLevel0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_level_1, "method 'onViewClicked'");
    viewLlLevel1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_level_2, "method 'onViewClicked'");
    viewLlLevel2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind throw the message below instead of failing on
    // the already-nulled view fields.
    FuncSettingLampColorLevelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLevel0 = null;
    target.imgLevel0 = null;
    target.tvLevel1 = null;
    target.imgLevel1 = null;
    target.tvLevel2 = null;
    target.imgLevel2 = null;

    // Listeners are detached before the references are dropped, so a click on a view that is still
    // on screen no longer reaches the activity.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewLlLevel0.setOnClickListener(null);
    viewLlLevel0 = null;
    viewLlLevel1.setOnClickListener(null);
    viewLlLevel1 = null;
    viewLlLevel2.setOnClickListener(null);
    viewLlLevel2 = null;
  }
}
