/*
 * Binds the screenshot screen's five view fields and routes clicks on the control and back buttons
 * to onViewClicked, in ButterKnife's binder form. The one-argument constructor uses the window's
 * decor view, so the layout must be set first. unbind clears the fields and both listeners, and
 * throws IllegalStateException on a second call.
 */
package com.zenvetia.yiida.app.ui.activity.func;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.yiida.app.R;

public class FuncScreenShotPicActivity_ViewBinding implements Unbinder {
  private FuncScreenShotPicActivity target;

  /**
   * Both clickable views are kept so unbind can detach their listeners.
   */
  private View viewBtnControl;

  private View viewBtnBack;

  public FuncScreenShotPicActivity_ViewBinding(FuncScreenShotPicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FuncScreenShotPicActivity_ViewBinding(final FuncScreenShotPicActivity target,
      View source) {
    this.target = target;

    View view;
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    // btn_control is both a field and a click target, so it is fetched once and then cast to
    // Button. The description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.btn_control, "field 'btnControl' and method 'onViewClicked'");
    target.btnControl = Utils.castView(view, R.id.btn_control, "field 'btnControl'", Button.class);
    viewBtnControl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These three views are bound as fields only, with no click handling.
    target.etQuality = Utils.findRequiredViewAsType(source, R.id.et_quality, "field 'etQuality'", EditText.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.etArea = Utils.findRequiredViewAsType(source, R.id.et_area, "field 'etArea'", EditText.class);
    // Back is click-only, with no field in the activity.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FuncScreenShotPicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeat call fail at the check above.
    this.target = null;

    target.image = null;
    target.btnControl = null;
    target.etQuality = null;
    target.tvState = null;
    target.etArea = null;

    // Detaching the listeners keeps later clicks from calling into the activity after its fields
    // are nulled.
    viewBtnControl.setOnClickListener(null);
    viewBtnControl = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
