/*
 * Binds the word-sync screen layout, R.layout.activity_func_sync_word, to typed views under a
 * LinearLayout root: a back ImageButton, two Buttons and four TextViews. The two inflate overloads
 * build the tree and pass it to bind, and bind can also be called directly on a tree inflated
 * elsewhere. bind checks each of the seven ids in a fixed order. It either returns a fully filled
 * binding or throws a NullPointerException naming the first missing id.
 */
package com.zenvetia.yiida.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvetia.yiida.app.R;

public final class ActivityFuncSyncWordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Uses the same id name, btn_back, as the other screens in this package. findChildViewById only
   * searches below the root it is given, so layouts that reuse the id do not clash.
   */
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnGetSyncNum;

  @NonNull
  public final Button btnSync;

  @NonNull
  public final TextView tvChinese;

  @NonNull
  public final TextView tvEnglish;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvSpanish;

  /**
   * Stores the views exactly as bind found them. There is no other constructor or factory, so
   * every instance passes through bind's null checks.
   */
  private ActivityFuncSyncWordBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnBack, @NonNull Button btnGetSyncNum, @NonNull Button btnSync,
      @NonNull TextView tvChinese, @NonNull TextView tvEnglish, @NonNull TextView tvInfo,
      @NonNull TextView tvSpanish) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnGetSyncNum = btnGetSyncNum;
    this.btnSync = btnSync;
    this.tvChinese = tvChinese;
    this.tvEnglish = tvEnglish;
    this.tvInfo = tvInfo;
    this.tvSpanish = tvSpanish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFuncSyncWordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, the combination that works when no
    // parent exists.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFuncSyncWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only lends layout params to the inflated root. attachToRoot stays false so
    // that the inflated root, not the parent, comes back as the view to bind.
    View root = inflater.inflate(R.layout.activity_func_sync_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFuncSyncWordBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves this labeled block through break, with id set to the view that was
    // not found. For example, a layout lacking tv_chinese leaves id equal to R.id.tv_chinese,
    // after btn_back, btn_get_sync_num and btn_sync have already been found.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_get_sync_num;
      Button btnGetSyncNum = ViewBindings.findChildViewById(rootView, id);
      if (btnGetSyncNum == null) {
        break missingId;
      }

      id = R.id.btn_sync;
      Button btnSync = ViewBindings.findChildViewById(rootView, id);
      if (btnSync == null) {
        break missingId;
      }

      id = R.id.tv_chinese;
      TextView tvChinese = ViewBindings.findChildViewById(rootView, id);
      if (tvChinese == null) {
        break missingId;
      }

      id = R.id.tv_english;
      TextView tvEnglish = ViewBindings.findChildViewById(rootView, id);
      if (tvEnglish == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_spanish;
      TextView tvSpanish = ViewBindings.findChildViewById(rootView, id);
      if (tvSpanish == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout. Any other root type throws a
      // ClassCastException here, even when all seven children exist.
      return new ActivityFuncSyncWordBinding((LinearLayout) rootView, btnBack, btnGetSyncNum,
          btnSync, tvChinese, tvEnglish, tvInfo, tvSpanish);
    }
    // The NullPointerException carries the resource name, e.g.
    // "com.zenvetia.yiida.app:id/tv_spanish", so the broken layout entry is plain from the log.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
