/*
 * View binding for the Chinese recognition layout, a LinearLayout root with a back button, a
 * content container and two text views. inflate builds the layout against parent without attaching
 * it, attaches it only when asked, then calls bind. bind looks up each required child by id and
 * builds the binding only when all four are found, otherwise it throws.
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

public final class ActivityFuncRecognitionChineseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvWord;

  @NonNull
  public final TextView tvWordLong;

  private ActivityFuncRecognitionChineseBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnBack, @NonNull LinearLayout llContent, @NonNull TextView tvWord,
      @NonNull TextView tvWordLong) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.llContent = llContent;
    this.tvWord = tvWord;
    this.tvWordLong = tvWordLong;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFuncRecognitionChineseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFuncRecognitionChineseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching is off lets layout parameters come from parent; addView then
    // attaches once. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_func_recognition_chinese, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFuncRecognitionChineseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_back;
      // findChildViewById searches the root's descendants, so an id set on the root itself is not
      // found.
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_word;
      TextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      id = R.id.tv_word_long;
      TextView tvWordLong = ViewBindings.findChildViewById(rootView, id);
      if (tvWordLong == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the layout
      // root is not a LinearLayout.
      return new ActivityFuncRecognitionChineseBinding((LinearLayout) rootView, btnBack, llContent,
          tvWord, tvWordLong);
    }
    // getResourceName gives "package:type/entry", e.g. "com.zenvetia.yiida.app:id/tv_word" when
    // tv_word is missing. Lookups run in field order, so only the first missing id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view thus surfaces at bind time rather than as a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
