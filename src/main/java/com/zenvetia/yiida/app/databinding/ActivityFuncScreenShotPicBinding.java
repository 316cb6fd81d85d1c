/*
 * Holds typed references to the views of the activity_func_screen_shot_pic layout so callers skip
 * repeated id lookups. Either inflate overload builds the view tree and hands its root to bind.
 * bind finds six child views by id and wraps them, with the root, in an immutable instance. bind
 * can also be called directly on a tree inflated elsewhere. A missing view stops construction with
 * an exception naming its id.
 */
package com.zenvetia.yiida.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvetia.yiida.app.R;

public final class ActivityFuncScreenShotPicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnControl;

  @NonNull
  public final EditText etArea;

  @NonNull
  public final EditText etQuality;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView tvState;

  private ActivityFuncScreenShotPicBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnBack, @NonNull Button btnControl, @NonNull EditText etArea,
      @NonNull EditText etQuality, @NonNull ImageView image, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnControl = btnControl;
    this.etArea = etArea;
    this.etQuality = etQuality;
    this.image = image;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFuncScreenShotPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFuncScreenShotPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params and is told not to attach. Attaching here
    // would return the parent instead of the new root, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.activity_func_screen_shot_pic, parent, false);
    // Attaching happens here instead, so parent must be non-null whenever attachToParent is true,
    // because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFuncScreenShotPicBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in declaration order and stop at the first null. If btn_back and btn_control are
    // found but et_area is absent, id ends as R.id.et_area and only that view is reported.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_control;
      Button btnControl = ViewBindings.findChildViewById(rootView, id);
      if (btnControl == null) {
        break missingId;
      }

      id = R.id.et_area;
      EditText etArea = ViewBindings.findChildViewById(rootView, id);
      if (etArea == null) {
        break missingId;
      }

      id = R.id.et_quality;
      EditText etQuality = ViewBindings.findChildViewById(rootView, id);
      if (etQuality == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // The cast requires the given root to be a LinearLayout; any other root type fails here with
      // a ClassCastException even when all six children were found.
      return new ActivityFuncScreenShotPicBinding((LinearLayout) rootView, btnBack, btnControl,
          etArea, etQuality, image, tvState);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
