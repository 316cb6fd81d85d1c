/*
 * Binds the photo and recognition screen, R.layout.activity_func_take_photo, to fourteen typed
 * views under a LinearLayout root. These are three Buttons, a back ImageButton, a ZoomLayout, an
 * ImageView, a LinearLayoutCompat, five RadioButtons named for languages and two TextViews.
 * inflate creates the tree and passes it to bind, which looks up each id in a fixed order. bind
 * calls the private constructor only when every lookup succeeds. The first missing id ends binding
 * with a NullPointerException carrying that id's resource name.
 */
package com.zenvetia.yiida.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvetia.imageprocess.ZoomLayout;
import com.zenvetia.yiida.app.R;

public final class ActivityFuncTakePhotoBinding implements ViewBinding {
  /**
   * Private and returned by getRoot. It is the same object bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btBaiduOcr;

  @NonNull
  public final Button btZenvetiaOcr;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnOcr;

  /**
   * Typed as ZoomLayout from com.zenvetia.imageprocess, so the view under cut_zoom_layout must be
   * that class or a subclass of it. A plain layout there makes bind throw a ClassCastException.
   */
  @NonNull
  public final ZoomLayout cutZoomLayout;

  @NonNull
  public final ImageView image;

  /**
   * This is the AndroidX LinearLayoutCompat, not android.widget.LinearLayout, and the view in the
   * layout must be of that type for bind's cast to pass.
   */
  @NonNull
  public final LinearLayoutCompat llTestRecognitionHitRate;

  /**
   * The five rbLang fields are bound as separate RadioButtons, and the binding holds no group
   * object. Any choice among them has to be read from the buttons themselves.
   */
  @NonNull
  public final RadioButton rbLangAuto;

  @NonNull
  public final RadioButton rbLangChinese;

  @NonNull
  public final RadioButton rbLangChnEng;

  @NonNull
  public final RadioButton rbLangEnglish;

  @NonNull
  public final RadioButton rbLangJapan;

  @NonNull
  public final TextView tvOcrResult;

  @NonNull
  public final TextView tvUsedTime;

  /**
   * Takes fifteen parameters: the root first, then the fourteen children in the same order bind
   * looks them up. Several adjacent parameters share a type, such as the five RadioButtons, so a
   * swapped argument would still compile.
   */
  private ActivityFuncTakePhotoBinding(@NonNull LinearLayout rootView, @NonNull Button btBaiduOcr,
      @NonNull Button btZenvetiaOcr, @NonNull ImageButton btnBack, @NonNull Button btnOcr,
      @NonNull ZoomLayout cutZoomLayout, @NonNull ImageView image,
      @NonNull LinearLayoutCompat llTestRecognitionHitRate, @NonNull RadioButton rbLangAuto,
      @NonNull RadioButton rbLangChinese, @NonNull RadioButton rbLangChnEng,
      @NonNull RadioButton rbLangEnglish, @NonNull RadioButton rbLangJapan,
      @NonNull TextView tvOcrResult, @NonNull TextView tvUsedTime) {
    this.rootView = rootView;
    this.btBaiduOcr = btBaiduOcr;
    this.btZenvetiaOcr = btZenvetiaOcr;
    this.btnBack = btnBack;
    this.btnOcr = btnOcr;
    this.cutZoomLayout = cutZoomLayout;
    this.image = image;
    this.llTestRecognitionHitRate = llTestRecognitionHitRate;
    this.rbLangAuto = rbLangAuto;
    this.rbLangChinese = rbLangChinese;
    this.rbLangChnEng = rbLangChnEng;
    this.rbLangEnglish = rbLangEnglish;
    this.rbLangJapan = rbLangJapan;
    this.tvOcrResult = tvOcrResult;
    this.tvUsedTime = tvUsedTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is inflated without a parent and returned
   * detached.
   */
  @NonNull
  public static ActivityFuncTakePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFuncTakePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false. Attaching, if requested, is done afterwards by addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_func_take_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFuncTakePhotoBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup exits with id naming it. For example, a layout without rb_lang_japan
    // leaves id as R.id.rb_lang_japan after the eleven earlier views were already found.
    missingId: {
      id = R.id.bt_baidu_ocr;
      Button btBaiduOcr = ViewBindings.findChildViewById(rootView, id);
      if (btBaiduOcr == null) {
        break missingId;
      }

      id = R.id.bt_zenvetia_ocr;
      Button btZenvetiaOcr = ViewBindings.findChildViewById(rootView, id);
      if (btZenvetiaOcr == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_ocr;
      Button btnOcr = ViewBindings.findChildViewById(rootView, id);
      if (btnOcr == null) {
        break missingId;
      }

      id = R.id.cut_zoom_layout;
      ZoomLayout cutZoomLayout = ViewBindings.findChildViewById(rootView, id);
      if (cutZoomLayout == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.ll_test_recognition_hit_rate;
      LinearLayoutCompat llTestRecognitionHitRate = ViewBindings.findChildViewById(rootView, id);
      if (llTestRecognitionHitRate == null) {
        break missingId;
      }

      id = R.id.rb_lang_auto;
      RadioButton rbLangAuto = ViewBindings.findChildViewById(rootView, id);
      if (rbLangAuto == null) {
        break missingId;
      }

      id = R.id.rb_lang_chinese;
      RadioButton rbLangChinese = ViewBindings.findChildViewById(rootView, id);
      if (rbLangChinese == null) {
        break missingId;
      }

      // This id keeps its mixed-case name, so an error message built from getResourceName shows it
      // as written, ending in id/rb_lang_ChnEng.
      id = R.id.rb_lang_ChnEng;
      RadioButton rbLangChnEng = ViewBindings.findChildViewById(rootView, id);
      if (rbLangChnEng == null) {
        break missingId;
      }

      id = R.id.rb_lang_english;
      RadioButton rbLangEnglish = ViewBindings.findChildViewById(rootView, id);
      if (rbLangEnglish == null) {
        break missingId;
      }

      id = R.id.rb_lang_japan;
      RadioButton rbLangJapan = ViewBindings.findChildViewById(rootView, id);
      if (rbLangJapan == null) {
        break missingId;
      }

      id = R.id.tv_ocr_result;
      TextView tvOcrResult = ViewBindings.findChildViewById(rootView, id);
      if (tvOcrResult == null) {
        break missingId;
      }

      id = R.id.tv_used_time;
      TextView tvUsedTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedTime == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed. The root cast throws a ClassCastException
      // if the layout's top element is not a LinearLayout.
      return new ActivityFuncTakePhotoBinding((LinearLayout) rootView, btBaiduOcr, btZenvetiaOcr,
          btnBack, btnOcr, cutZoomLayout, image, llTestRecognitionHitRate, rbLangAuto,
          rbLangChinese, rbLangChnEng, rbLangEnglish, rbLangJapan, tvOcrResult, tvUsedTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
