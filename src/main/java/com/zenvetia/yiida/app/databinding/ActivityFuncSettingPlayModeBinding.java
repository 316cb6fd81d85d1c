/*
 * Gives typed access to the views of the activity_func_setting_play_mode layout: a back button and
 * two parallel sets, EnAndCh and OnlyEn. Each set is a plain View, a LinearLayout and a TextView.
 * inflate creates the tree and passes its root to bind, which finds the seven children by id and
 * stores them with the root. A tree inflated elsewhere can go straight to bind. The first missing
 * id aborts construction with a NullPointerException that names it.
 */
package com.zenvetia.yiida.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvetia.yiida.app.R;

public final class ActivityFuncSettingPlayModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  /**
   * The imgMode fields are plain View, so a cast is needed for any subclass-specific call.
   */
  @NonNull
  public final View imgModeEnAndCh;

  @NonNull
  public final View imgModeOnlyEn;

  /**
   * bind assigns each lookup to this declared type, so a non-LinearLayout view with this id makes
   * bind throw a ClassCastException.
   */
  @NonNull
  public final LinearLayout llModeEnAndCh;

  @NonNull
  public final LinearLayout llModeOnlyEn;

  @NonNull
  public final TextView tvModeEnAndCh;

  @NonNull
  public final TextView tvModeOnlyEn;

  /**
   * Private, so only bind creates instances, and only after all seven lookups succeed.
   */
  private ActivityFuncSettingPlayModeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnBack, @NonNull View imgModeEnAndCh, @NonNull View imgModeOnlyEn,
      @NonNull LinearLayout llModeEnAndCh, @NonNull LinearLayout llModeOnlyEn,
      @NonNull TextView tvModeEnAndCh, @NonNull TextView tvModeOnlyEn) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.imgModeEnAndCh = imgModeEnAndCh;
    this.imgModeOnlyEn = imgModeOnlyEn;
    this.llModeEnAndCh = llModeEnAndCh;
    this.llModeOnlyEn = llModeOnlyEn;
    this.tvModeEnAndCh = tvModeEnAndCh;
    this.tvModeOnlyEn = tvModeOnlyEn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFuncSettingPlayModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFuncSettingPlayModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the new root, not parent; parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_func_setting_play_mode, parent, false);
    // parent must not be null here, because addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFuncSettingPlayModeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run top to bottom and the first null ends the block. If ll_mode_only_en is missing,
    // id holds R.id.ll_mode_only_en and the two TextView lookups never run.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.img_mode_en_and_ch;
      View imgModeEnAndCh = ViewBindings.findChildViewById(rootView, id);
      if (imgModeEnAndCh == null) {
        break missingId;
      }

      id = R.id.img_mode_only_en;
      View imgModeOnlyEn = ViewBindings.findChildViewById(rootView, id);
      if (imgModeOnlyEn == null) {
        break missingId;
      }

      id = R.id.ll_mode_en_and_ch;
      LinearLayout llModeEnAndCh = ViewBindings.findChildViewById(rootView, id);
      if (llModeEnAndCh == null) {
        break missingId;
      }

      id = R.id.ll_mode_only_en;
      LinearLayout llModeOnlyEn = ViewBindings.findChildViewById(rootView, id);
      if (llModeOnlyEn == null) {
        break missingId;
      }

      id = R.id.tv_mode_en_and_ch;
      TextView tvModeEnAndCh = ViewBindings.findChildViewById(rootView, id);
      if (tvModeEnAndCh == null) {
        break missingId;
      }

      id = R.id.tv_mode_only_en;
      TextView tvModeOnlyEn = ViewBindings.findChildViewById(rootView, id);
      if (tvModeOnlyEn == null) {
        break missingId;
      }

      // The root passed to bind has to be a LinearLayout for this cast to succeed.
      return new ActivityFuncSettingPlayModeBinding((LinearLayout) rootView, btnBack,
          imgModeEnAndCh, imgModeOnlyEn, llModeEnAndCh, llModeOnlyEn, tvModeEnAndCh, tvModeOnlyEn);
    }
    // The failed id becomes a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
