/*
 * Binds a LinearLayout-rooted layout with two required child containers, one for light colour and
 * one for light level, and exposes the root again as lyFuncLamp. Both inflate overloads route
 * through bind, which checks the two children in order and throws naming the first missing id.
 */
package com.zenvetia.yiida.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvetia.yiida.app.R;

public final class IncludeFunctionLampBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llFunctionLampLightColor;

  @NonNull
  public final LinearLayout llFunctionLampLightLevel;

  @NonNull
  public final LinearLayout lyFuncLamp;

  private IncludeFunctionLampBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llFunctionLampLightColor,
      @NonNull LinearLayout llFunctionLampLightLevel, @NonNull LinearLayout lyFuncLamp) {
    this.rootView = rootView;
    this.llFunctionLampLightColor = llFunctionLampLightColor;
    this.llFunctionLampLightLevel = llFunctionLampLightLevel;
    this.lyFuncLamp = lyFuncLamp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeFunctionLampBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeFunctionLampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if any, only shapes the root's layout parameters here; attachToParent true needs it
    // non-null.
    View root = inflater.inflate(R.layout.include_function_lamp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeFunctionLampBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the error path knows which lookup broke out.
    int id;
    missingId: {
      id = R.id.ll_function_lamp_light_color;
      LinearLayout llFunctionLampLightColor = ViewBindings.findChildViewById(rootView, id);
      if (llFunctionLampLightColor == null) {
        break missingId;
      }

      id = R.id.ll_function_lamp_light_level;
      LinearLayout llFunctionLampLightLevel = ViewBindings.findChildViewById(rootView, id);
      if (llFunctionLampLightLevel == null) {
        break missingId;
      }

      // The root doubles as lyFuncLamp, so this step needs no lookup and keeps id pointing at the
      // last child checked.
      LinearLayout lyFuncLamp = (LinearLayout) rootView;

      return new IncludeFunctionLampBinding((LinearLayout) rootView, llFunctionLampLightColor,
          llFunctionLampLightLevel, lyFuncLamp);
    }
    // For example, a layout lacking ll_function_lamp_light_level passes the first lookup, breaks
    // on the second, and the message ends with that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
