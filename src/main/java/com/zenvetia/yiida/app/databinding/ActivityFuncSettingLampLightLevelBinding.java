/*
 * Gives typed access to the views of the activity_func_setting_lamp_light_level layout: a back
 * button and three parallel sets indexed 0 to 2. Each set holds a plain View, a LinearLayout and a
 * TextView. Both inflate overloads build the tree and end in bind, which finds the ten children by
 * id and keeps them with the root in final fields. bind also works on a tree inflated elsewhere,
 * as long as the ids are present. The first id not found ends construction with a
 * NullPointerException naming it.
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

public final class ActivityFuncSettingLampLightLevelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  /**
   * The imgLevel fields are declared as plain View, so only View methods are available without a
   * cast.
   */
  @NonNull
  public final View imgLevel0;

  @NonNull
  public final View imgLevel1;

  @NonNull
  public final View imgLevel2;

  /**
   * Each lookup result is assigned to this declared type, so a view of another type under
   * ll_level_0 makes bind throw a ClassCastException.
   */
  @NonNull
  public final LinearLayout llLevel0;

  @NonNull
  public final LinearLayout llLevel1;

  @NonNull
  public final LinearLayout llLevel2;

  @NonNull
  public final TextView tvLevel0;

  @NonNull
  public final TextView tvLevel1;

  @NonNull
  public final TextView tvLevel2;

  /**
   * The constructor is private and reached only from bind, after every lookup has returned
   * non-null.
   */
  private ActivityFuncSettingLampLightLevelBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnBack, @NonNull View imgLevel0, @NonNull View imgLevel1,
      @NonNull View imgLevel2, @NonNull LinearLayout llLevel0, @NonNull LinearLayout llLevel1,
      @NonNull LinearLayout llLevel2, @NonNull TextView tvLevel0, @NonNull TextView tvLevel1,
      @NonNull TextView tvLevel2) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.imgLevel0 = imgLevel0;
    this.imgLevel1 = imgLevel1;
    this.imgLevel2 = imgLevel2;
    this.llLevel0 = llLevel0;
    this.llLevel1 = llLevel1;
    this.llLevel2 = llLevel2;
    this.tvLevel0 = tvLevel0;
    this.tvLevel1 = tvLevel1;
    this.tvLevel2 = tvLevel2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFuncSettingLampLightLevelBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing null as parent means the root's layout_ attributes are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFuncSettingLampLightLevelBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left off here because the inflater would otherwise return parent, and bind
    // would look for the children under the wrong view.
    View root = inflater.inflate(R.layout.activity_func_setting_lamp_light_level, parent, false);
    // attachToParent true with a null parent is not allowed, since addView is called on parent
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFuncSettingLampLightLevelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The id variable always holds the id being looked up, so breaking out leaves the failed id in
    // it. For example, a missing tv_level_1 gives R.id.tv_level_1 after eight successful lookups.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.img_level_0;
      View imgLevel0 = ViewBindings.findChildViewById(rootView, id);
      if (imgLevel0 == null) {
        break missingId;
      }

      id = R.id.img_level_1;
      View imgLevel1 = ViewBindings.findChildViewById(rootView, id);
      if (imgLevel1 == null) {
        break missingId;
      }

      id = R.id.img_level_2;
      View imgLevel2 = ViewBindings.findChildViewById(rootView, id);
      if (imgLevel2 == null) {
        break missingId;
      }

      id = R.id.ll_level_0;
      LinearLayout llLevel0 = ViewBindings.findChildViewById(rootView, id);
      if (llLevel0 == null) {
        break missingId;
      }

      id = R.id.ll_level_1;
      LinearLayout llLevel1 = ViewBindings.findChildViewById(rootView, id);
      if (llLevel1 == null) {
        break missingId;
      }

      id = R.id.ll_level_2;
      LinearLayout llLevel2 = ViewBindings.findChildViewById(rootView, id);
      if (llLevel2 == null) {
        break missingId;
      }

      id = R.id.tv_level_0;
      TextView tvLevel0 = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel0 == null) {
        break missingId;
      }

      id = R.id.tv_level_1;
      TextView tvLevel1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel1 == null) {
        break missingId;
      }

      id = R.id.tv_level_2;
      TextView tvLevel2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel2 == null) {
        break missingId;
      }

      // bind needs the root itself to be a LinearLayout; any other root type throws here.
      return new ActivityFuncSettingLampLightLevelBinding((LinearLayout) rootView, btnBack,
          imgLevel0, imgLevel1, imgLevel2, llLevel0, llLevel1, llLevel2, tvLevel0, tvLevel1,
          tvLevel2);
    }
    // The failing id is turned into its full package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
