/*
 * The constructor finds each view by id under source and stores it in the activity's field. For
 * clickable views it also keeps a private reference, so that unbind can detach the listener later.
 * unbind clears the activity's fields and those listeners, and it works only once per binding.
 */
package com.zenvetia.yiida.app.ui.activity.func;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.imageprocess.ZoomLayout;
import com.zenvetia.yiida.app.R;

/**
 * Binds FuncTakePhotoActivity's photo, result and OCR views and sends clicks on the OCR buttons,
 * the language choices and btn_back to onViewClicked. unbind releases them.
 */
public class FuncTakePhotoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call throws.
   */
  private FuncTakePhotoActivity target;

  /**
   * These fields exist only so unbind can remove the listeners. btn_back has no activity field, so
   * viewBtnBack is its only reference here.
   */
  private View viewBtnOcr;

  private View viewBtBaiduOcr;

  private View viewBtZenveTiaOcr;

  private View viewRbLangAuto;

  private View viewRbLangEnglish;

  private View viewRbLangChnEng;

  private View viewRbLangJapan;

  private View viewBtnBack;

  public FuncTakePhotoActivity_ViewBinding(FuncTakePhotoActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set.
    // Otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public FuncTakePhotoActivity_ViewBinding(final FuncTakePhotoActivity target, View source) {
    this.target = target;

    View view;
    // One listener instance serves all eight clickable views and passes the clicked view along, so
    // onViewClicked tells them apart by id. ButterKnife keeps the debounce flag static, so a click
    // on any view briefly blocks clicks on the others.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    };
    // The description strings appear in the exception thrown when the id is missing or the view
    // has another type.
    view = Utils.findRequiredView(source, R.id.btn_ocr, "field 'btnOcr' and method 'onViewClicked'");
    // findRequiredView followed by castView is used where the same view is both stored and given
    // the listener. View-only fields use findRequiredViewAsType in one step.
    target.btnOcr = Utils.castView(view, R.id.btn_ocr, "field 'btnOcr'", Button.class);
    viewBtnOcr = view;
    view.setOnClickListener(click);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_baidu_ocr, "field 'mBtBaiduOcr' and method 'onViewClicked'");
    target.mBtBaiduOcr = Utils.castView(view, R.id.bt_baidu_ocr, "field 'mBtBaiduOcr'", Button.class);
    viewBtBaiduOcr = view;
    view.setOnClickListener(click);
    target.tvUsedTime = Utils.findRequiredViewAsType(source, R.id.tv_used_time, "field 'tvUsedTime'", TextView.class);
    target.tvOcrResult = Utils.findRequiredViewAsType(source, R.id.tv_ocr_result, "field 'tvOcrResult'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_zenvetia_ocr, "field 'mBtZenveTiaOcr' and method 'onViewClicked'");
    target.mBtZenveTiaOcr = Utils.castView(view, R.id.bt_zenvetia_ocr, "field 'mBtZenveTiaOcr'", Button.class);
    viewBtZenveTiaOcr = view;
    view.setOnClickListener(click);
    // The cut_zoom_layout element in the layout must be a ZoomLayout, or this cast fails.
    target.mZoomLayout = Utils.findRequiredViewAsType(source, R.id.cut_zoom_layout, "field 'mZoomLayout'", ZoomLayout.class);
    target.mLLTestHitRate = Utils.findRequiredViewAsType(source, R.id.ll_test_recognition_hit_rate, "field 'mLLTestHitRate'", LinearLayoutCompat.class);
    view = Utils.findRequiredView(source, R.id.rb_lang_auto, "field 'rbLangAuto' and method 'onViewClicked'");
    target.rbLangAuto = Utils.castView(view, R.id.rb_lang_auto, "field 'rbLangAuto'", RadioButton.class);
    viewRbLangAuto = view;
    view.setOnClickListener(click);
    // rb_lang_chinese is bound as a field only: it has no click handler.
    target.rbLangChinese = Utils.findRequiredViewAsType(source, R.id.rb_lang_chinese, "field 'rbLangChinese'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.rb_lang_english, "field 'rbLangEnglish' and method 'onViewClicked'");
    target.rbLangEnglish = Utils.castView(view, R.id.rb_lang_english, "field 'rbLangEnglish'", RadioButton.class);
    viewRbLangEnglish = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.rb_lang_ChnEng, "field 'rbLangChnEng' and method 'onViewClicked'");
    target.rbLangChnEng = Utils.castView(view, R.id.rb_lang_ChnEng, "field 'rbLangChnEng'", RadioButton.class);
    viewRbLangChnEng = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.rb_lang_japan, "field 'rbLangJapan' and method 'onViewClicked'");
    target.rbLangJapan = Utils.castView(view, R.id.rb_lang_japan, "field 'rbLangJapan'", RadioButton.class);
    viewRbLangJapan = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    viewBtnBack = view;
    view.setOnClickListener(click);
  }

  @Override
  public void unbind() {
    // Nulling the field before the rest of the cleanup makes a repeated unbind fail at once
    // instead of clearing things twice.
    FuncTakePhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Includes rbLangChinese, which was bound without a listener.
    target.btnOcr = null;
    target.image = null;
    target.llEmpty = null;
    target.mBtBaiduOcr = null;
    target.tvUsedTime = null;
    target.tvOcrResult = null;
    target.mBtZenveTiaOcr = null;
    target.mZoomLayout = null;
    target.mLLTestHitRate = null;
    target.rbLangAuto = null;
    target.rbLangChinese = null;
    target.rbLangEnglish = null;
    target.rbLangChnEng = null;
    target.rbLangJapan = null;

    // Removing each listener drops the views' hold on the shared listener and, through it, on the
    // activity.
    viewBtnOcr.setOnClickListener(null);
    viewBtnOcr = null;
    viewBtBaiduOcr.setOnClickListener(null);
    viewBtBaiduOcr = null;
    viewBtZenveTiaOcr.setOnClickListener(null);
    viewBtZenveTiaOcr = null;
    viewRbLangAuto.setOnClickListener(null);
    viewRbLangAuto = null;
    viewRbLangEnglish.setOnClickListener(null);
    viewRbLangEnglish = null;
    viewRbLangChnEng.setOnClickListener(null);
    viewRbLangChnEng = null;
    viewRbLangJapan.setOnClickListener(null);
    viewRbLangJapan = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
