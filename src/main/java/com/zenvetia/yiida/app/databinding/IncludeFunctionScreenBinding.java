/*
 * Binds a LinearLayout-rooted layout holding four required containers for play mode, sleep, volume
 * and word sync settings, plus the root exposed again as lyFuncScreen. The path is fixed: inflate
 * without attaching, optionally add to parent, then bind looks up each child in declared order and
 * stops at the first absent id.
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

public final class IncludeFunctionScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llFunctionSettingPlayMode;

  @NonNull
  public final LinearLayout llFunctionSettingSleep;

  @NonNull
  public final LinearLayout llFunctionSettingVolume;

  @NonNull
  public final LinearLayout llFunctionSyncWord;

  @NonNull
  public final LinearLayout lyFuncScreen;

  private IncludeFunctionScreenBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llFunctionSettingPlayMode,
      @NonNull LinearLayout llFunctionSettingSleep,
      @NonNull LinearLayout llFunctionSettingVolume, @NonNull LinearLayout llFunctionSyncWord,
      @NonNull LinearLayout lyFuncScreen) {
    this.rootView = rootView;
    this.llFunctionSettingPlayMode = llFunctionSettingPlayMode;
    this.llFunctionSettingSleep = llFunctionSettingSleep;
    this.llFunctionSettingVolume = llFunctionSettingVolume;
    this.llFunctionSyncWord = llFunctionSyncWord;
    this.lyFuncScreen = lyFuncScreen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeFunctionScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeFunctionScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false keeps attaching under this method while still giving the root
    // parent-specific layout parameters; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.include_function_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeFunctionScreenBinding bind(@NonNull View rootView) {
    int id;
    // A break from any failed lookup skips construction and falls through to the exception below,
    // with id still set to the failing lookup.
    missingId: {
      id = R.id.ll_function_setting_play_mode;
      // Each lookup searches the root's descendants and yields null when the id is absent, which
      // is the only case that triggers a break.
      LinearLayout llFunctionSettingPlayMode = ViewBindings.findChildViewById(rootView, id);
      if (llFunctionSettingPlayMode == null) {
        break missingId;
      }

      id = R.id.ll_function_setting_sleep;
      LinearLayout llFunctionSettingSleep = ViewBindings.findChildViewById(rootView, id);
      if (llFunctionSettingSleep == null) {
        break missingId;
      }

      id = R.id.ll_function_setting_volume;
      LinearLayout llFunctionSettingVolume = ViewBindings.findChildViewById(rootView, id);
      if (llFunctionSettingVolume == null) {
        break missingId;
      }

      id = R.id.ll_function_sync_word;
      LinearLayout llFunctionSyncWord = ViewBindings.findChildViewById(rootView, id);
      if (llFunctionSyncWord == null) {
        break missingId;
      }

      // The root serves as lyFuncScreen, so no lookup or null check applies.
      LinearLayout lyFuncScreen = (LinearLayout) rootView;

      return new IncludeFunctionScreenBinding((LinearLayout) rootView, llFunctionSettingPlayMode,
          llFunctionSettingSleep, llFunctionSettingVolume, llFunctionSyncWord, lyFuncScreen);
    }
    // With two or more ids missing only the first in lookup order is reported, e.g.
    // ll_function_setting_sleep when both it and ll_function_sync_word are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
