/*
 * Binds the Spanish recognition screen's four view fields and routes back-button clicks to
 * onViewClicked, following ButterKnife's binder layout. The one-argument form binds against the
 * window's decor view, so setContentView must have run already. unbind clears the fields and the
 * back listener, and it is allowed once only.
 */
package com.zenvetia.yiida.app.ui.activity.func;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.yiida.app.R;

public class FuncRecognitionSpanishActivity_ViewBinding implements Unbinder {
  private FuncRecognitionSpanishActivity target;

  /**
   * Retained so unbind can detach the click listener.
   */
  private View viewBtnBack;

  public FuncRecognitionSpanishActivity_ViewBinding(FuncRecognitionSpanishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FuncRecognitionSpanishActivity_ViewBinding(final FuncRecognitionSpanishActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw if the layout lacks an id or holds a different view type.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvWord = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'tvWord'", TextView.class);
    target.tvWordLong = Utils.findRequiredViewAsType(source, R.id.tv_word_long, "field 'tvWordLong'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    viewBtnBack = view;
    // The debouncing wrapper filters rapid repeat clicks before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FuncRecognitionSpanishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing makes a repeated unbind throw.
    this.target = null;

    target.llContent = null;
    target.tvWord = null;
    target.tvWordLong = null;
    target.llEmpty = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
