/*
 * Connects the volume-setting screen's layout to typed view references. inflate builds the view
 * tree from R.layout.activity_func_setting_volume and hands it to bind, which looks up thirteen
 * child views by id before calling the private constructor. Callers can use inflate, or call bind
 * on a tree that already exists, and then read the public final fields and getRoot. The four
 * volume levels (0, low, middle, high) each have a LinearLayout, a View and a TextView. If any id
 * is missing, binding stops with a NullPointerException that names that id, so a half-filled
 * binding is never returned.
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

public final class ActivityFuncSettingVolumeBinding implements ViewBinding {
  /**
   * The root of the inflated layout, private and reachable only through getRoot. bind casts the
   * root it receives to LinearLayout, so a layout whose top element is another type fails there
   * with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  /**
   * Declared as a plain View rather than an image type, so callers get only View methods unless
   * they cast. The same holds for the other three imgVolume fields.
   */
  @NonNull
  public final View imgVolume0;

  @NonNull
  public final View imgVolumeHigh;

  @NonNull
  public final View imgVolumeLow;

  @NonNull
  public final View imgVolumeMiddle;

  @NonNull
  public final LinearLayout llVolume0;

  @NonNull
  public final LinearLayout llVolumeHigh;

  @NonNull
  public final LinearLayout llVolumeLow;

  @NonNull
  public final LinearLayout llVolumeMiddle;

  @NonNull
  public final TextView tvVolume0;

  @NonNull
  public final TextView tvVolumeHigh;

  @NonNull
  public final TextView tvVolumeLow;

  @NonNull
  public final TextView tvVolumeMiddle;

  /**
   * Private, so bind is the only way to create an instance. Because bind checks every lookup for
   * null first, every field of a returned binding is non-null.
   */
  private ActivityFuncSettingVolumeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnBack, @NonNull View imgVolume0, @NonNull View imgVolumeHigh,
      @NonNull View imgVolumeLow, @NonNull View imgVolumeMiddle, @NonNull LinearLayout llVolume0,
      @NonNull LinearLayout llVolumeHigh, @NonNull LinearLayout llVolumeLow,
      @NonNull LinearLayout llVolumeMiddle, @NonNull TextView tvVolume0,
      @NonNull TextView tvVolumeHigh, @NonNull TextView tvVolumeLow, @NonNull TextView tvVolumeMiddle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.imgVolume0 = imgVolume0;
    this.imgVolumeHigh = imgVolumeHigh;
    this.imgVolumeLow = imgVolumeLow;
    this.imgVolumeMiddle = imgVolumeMiddle;
    this.llVolume0 = llVolume0;
    this.llVolumeHigh = llVolumeHigh;
    this.llVolumeLow = llVolumeLow;
    this.llVolumeMiddle = llVolumeMiddle;
    this.tvVolume0 = tvVolume0;
    this.tvVolumeHigh = tvVolumeHigh;
    this.tvVolumeLow = tvVolumeLow;
    this.tvVolumeMiddle = tvVolumeMiddle;
  }

  /**
   * Returns exactly the root view that bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false). With no parent, the inflater builds no container
   * layout params for the root, and the root is left detached.
   */
  @NonNull
  public static ActivityFuncSettingVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFuncSettingVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent, when given, only lets the inflater build
    // layout params for the root, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_func_setting_volume, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a failed lookup throws after the view has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityFuncSettingVolumeBinding bind(@NonNull View rootView) {
    // Holds the id most recently tried. After a break it still names the lookup that failed, and
    // the code after the block turns it into the message.
    int id;
    // Lookups run in a fixed order, and the first one that returns null leaves this block. For
    // example, if btn_back is present but img_volume_0 is absent, id stays R.id.img_volume_0 and
    // the later lookups never run.
    missingId: {
      id = R.id.btn_back;
      // findChildViewById searches below rootView. If the view it finds is not an ImageButton, the
      // cast implied by the generic return type throws a ClassCastException here instead of
      // returning null.
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.img_volume_0;
      View imgVolume0 = ViewBindings.findChildViewById(rootView, id);
      if (imgVolume0 == null) {
        break missingId;
      }

      id = R.id.img_volume_high;
      View imgVolumeHigh = ViewBindings.findChildViewById(rootView, id);
      if (imgVolumeHigh == null) {
        break missingId;
      }

      id = R.id.img_volume_low;
      View imgVolumeLow = ViewBindings.findChildViewById(rootView, id);
      if (imgVolumeLow == null) {
        break missingId;
      }

      id = R.id.img_volume_middle;
      View imgVolumeMiddle = ViewBindings.findChildViewById(rootView, id);
      if (imgVolumeMiddle == null) {
        break missingId;
      }

      id = R.id.ll_volume_0;
      LinearLayout llVolume0 = ViewBindings.findChildViewById(rootView, id);
      if (llVolume0 == null) {
        break missingId;
      }

      id = R.id.ll_volume_high;
      LinearLayout llVolumeHigh = ViewBindings.findChildViewById(rootView, id);
      if (llVolumeHigh == null) {
        break missingId;
      }

      id = R.id.ll_volume_low;
      LinearLayout llVolumeLow = ViewBindings.findChildViewById(rootView, id);
      if (llVolumeLow == null) {
        break missingId;
      }

      id = R.id.ll_volume_middle;
      LinearLayout llVolumeMiddle = ViewBindings.findChildViewById(rootView, id);
      if (llVolumeMiddle == null) {
        break missingId;
      }

      id = R.id.tv_volume_0;
      TextView tvVolume0 = ViewBindings.findChildViewById(rootView, id);
      if (tvVolume0 == null) {
        break missingId;
      }

      id = R.id.tv_volume_high;
      TextView tvVolumeHigh = ViewBindings.findChildViewById(rootView, id);
      if (tvVolumeHigh == null) {
        break missingId;
      }

      id = R.id.tv_volume_low;
      TextView tvVolumeLow = ViewBindings.findChildViewById(rootView, id);
      if (tvVolumeLow == null) {
        break missingId;
      }

      id = R.id.tv_volume_middle;
      TextView tvVolumeMiddle = ViewBindings.findChildViewById(rootView, id);
      if (tvVolumeMiddle == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed. The argument order must match the
      // constructor's parameter order: several arguments share a type, so a swap would still
      // compile.
      return new ActivityFuncSettingVolumeBinding((LinearLayout) rootView, btnBack, imgVolume0,
          imgVolumeHigh, imgVolumeLow, imgVolumeMiddle, llVolume0, llVolumeHigh, llVolumeLow,
          llVolumeMiddle, tvVolume0, tvVolumeHigh, tvVolumeLow, tvVolumeMiddle);
    }
    // Turns the numeric id into its full name for the message, e.g.
    // "com.zenvetia.yiida.app:id/tv_volume_low", rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
