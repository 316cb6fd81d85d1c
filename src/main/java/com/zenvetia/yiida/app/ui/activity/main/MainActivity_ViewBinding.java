/*
 * Connects MainActivity's layout to its fields and forwards clicks on the English dictionary row,
 * the photo OCR row, the device operation row and the feedback button to onViewClicked. The decor
 * view is the default root, so the layout must be set first. The image, the Bluetooth and TCP
 * status texts and the toolbar are bound as fields only. unbind clears every field, detaches the
 * four listeners and throws if called again.
 */
package com.zenvetia.yiida.app.ui.activity.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.yiida.app.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private MainActivity target;

  /**
   * Kept only so unbind can remove their listeners.
   */
  private View englishDictView;
  private View takePhotoView;
  private View deviceOperationView;
  private View feedbackView;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view is looked up once and then cast for its field, so the field and the
    // listener share one view. A missing id or wrong type throws, naming the field.
    view = Utils.findRequiredView(source, R.id.ll_english_dict, "field 'mLLEnglishDict' and method 'onViewClicked'");
    target.mLLEnglishDict = Utils.castView(view, R.id.ll_english_dict, "field 'mLLEnglishDict'", LinearLayoutCompat.class);
    englishDictView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_take_photo_for_ocr, "field 'mLLTakePhotoForOCR' and method 'onViewClicked'");
    target.mLLTakePhotoForOCR = Utils.castView(view, R.id.ll_take_photo_for_ocr, "field 'mLLTakePhotoForOCR'", LinearLayoutCompat.class);
    takePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field mIVDeviceOperation holds the iv_device_operation image and has no click listener.
    // Feedback clicks come from btn_feedback.
    target.mIVDeviceOperation = Utils.findRequiredViewAsType(source, R.id.iv_device_operation, "field 'mIVDeviceOperation'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_device_operation, "field 'mLLDeviceOperation' and method 'onViewClicked'");
    target.mLLDeviceOperation = Utils.castView(view, R.id.ll_device_operation, "field 'mLLDeviceOperation'", LinearLayoutCompat.class);
    deviceOperationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain field bindings with no listener; a missing id or wrong type throws.
    target.mTVBluetooth = Utils.findRequiredViewAsType(source, R.id.tv_device_connect_status_bluetooth, "field 'mTVBluetooth'", TextView.class);
    target.mTVTCP = Utils.findRequiredViewAsType(source, R.id.tv_device_connect_status_tcp, "field 'mTVTCP'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_feedback, "field 'mBtnFeedback' and method 'onViewClicked'");
    target.mBtnFeedback = Utils.castView(view, R.id.btn_feedback, "field 'mBtnFeedback'", Button.class);
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The toolbar is bound last and has no listener.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLLEnglishDict = null;
    target.mLLTakePhotoForOCR = null;
    target.mIVDeviceOperation = null;
    target.mLLDeviceOperation = null;
    target.mTVBluetooth = null;
    target.mTVTCP = null;
    target.mBtnFeedback = null;
    target.mToolbar = null;

    // Listeners come off before the references are dropped, so the views stop pointing back to the
    // activity through them.
    englishDictView.setOnClickListener(null);
    englishDictView = null;
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
    deviceOperationView.setOnClickListener(null);
    deviceOperationView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
  }
}
