/*
 * Binds a LinearLayout-rooted layout holding three parallel sets of views for Chinese, English and
 * Spanish, each set made of a container, a TextView and a plain View. inflate builds the layout
 * and hands it to bind, which looks up every child by id and fails on the first one absent.
 * lyFuncBasic is the root itself rather than a looked-up child, so getRoot and lyFuncBasic return
 * the same object.
 */
package com.zenvetia.yiida.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvetia.yiida.app.R;

public final class IncludeFunctionBasicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llFunctionChinese;

  @NonNull
  public final LinearLayout llFunctionEnglish;

  @NonNull
  public final LinearLayout llFunctionSpanish;

  @NonNull
  public final LinearLayout lyFuncBasic;

  @NonNull
  public final TextView tvFuncChinese;

  @NonNull
  public final TextView tvFuncEnglish;

  @NonNull
  public final TextView tvFuncSpanish;

  @NonNull
  public final View vFuncChinese;

  @NonNull
  public final View vFuncEnglish;

  @NonNull
  public final View vFuncSpanish;

  private IncludeFunctionBasicBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llFunctionChinese, @NonNull LinearLayout llFunctionEnglish,
      @NonNull LinearLayout llFunctionSpanish, @NonNull LinearLayout lyFuncBasic,
      @NonNull TextView tvFuncChinese, @NonNull TextView tvFuncEnglish,
      @NonNull TextView tvFuncSpanish, @NonNull View vFuncChinese, @NonNull View vFuncEnglish,
      @NonNull View vFuncSpanish) {
    this.rootView = rootView;
    this.llFunctionChinese = llFunctionChinese;
    this.llFunctionEnglish = llFunctionEnglish;
    this.llFunctionSpanish = llFunctionSpanish;
    this.lyFuncBasic = lyFuncBasic;
    this.tvFuncChinese = tvFuncChinese;
    this.tvFuncEnglish = tvFuncEnglish;
    this.tvFuncSpanish = tvFuncSpanish;
    this.vFuncChinese = vFuncChinese;
    this.vFuncEnglish = vFuncEnglish;
    this.vFuncSpanish = vFuncSpanish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeFunctionBasicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeFunctionBasicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, is used only to build the root's layout parameters; attaching happens on
    // the next line and then needs parent to be non-null.
    View root = inflater.inflate(R.layout.include_function_basic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is also called directly with an already inflated root, so both paths run the same
    // checks.
    return bind(root);
  }

  @NonNull
  public static IncludeFunctionBasicBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after any break, it still holds the id whose
    // lookup failed and the error below can name it.
    int id;
    missingId: {
      id = R.id.ll_function_chinese;
      // findChildViewById searches below the root and returns null when no view has this id; the
      // result is typed by the variable, so a view of another class fails with ClassCastException.
      LinearLayout llFunctionChinese = ViewBindings.findChildViewById(rootView, id);
      if (llFunctionChinese == null) {
        break missingId;
      }

      id = R.id.ll_function_english;
      LinearLayout llFunctionEnglish = ViewBindings.findChildViewById(rootView, id);
      if (llFunctionEnglish == null) {
        break missingId;
      }

      id = R.id.ll_function_spanish;
      LinearLayout llFunctionSpanish = ViewBindings.findChildViewById(rootView, id);
      if (llFunctionSpanish == null) {
        break missingId;
      }

      // No lookup is needed because the root is this container; id is left unchanged, so a later
      // failure still reports a child's id.
      LinearLayout lyFuncBasic = (LinearLayout) rootView;

      id = R.id.tv_func_chinese;
      TextView tvFuncChinese = ViewBindings.findChildViewById(rootView, id);
      if (tvFuncChinese == null) {
        break missingId;
      }

      id = R.id.tv_func_english;
      TextView tvFuncEnglish = ViewBindings.findChildViewById(rootView, id);
      if (tvFuncEnglish == null) {
        break missingId;
      }

      id = R.id.tv_func_spanish;
      TextView tvFuncSpanish = ViewBindings.findChildViewById(rootView, id);
      if (tvFuncSpanish == null) {
        break missingId;
      }

      id = R.id.v_func_chinese;
      View vFuncChinese = ViewBindings.findChildViewById(rootView, id);
      if (vFuncChinese == null) {
        break missingId;
      }

      id = R.id.v_func_english;
      View vFuncEnglish = ViewBindings.findChildViewById(rootView, id);
      if (vFuncEnglish == null) {
        break missingId;
      }

      id = R.id.v_func_spanish;
      View vFuncSpanish = ViewBindings.findChildViewById(rootView, id);
      if (vFuncSpanish == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the root is passed twice, as rootView and as
      // lyFuncBasic.
      return new IncludeFunctionBasicBinding((LinearLayout) rootView, llFunctionChinese,
          llFunctionEnglish, llFunctionSpanish, lyFuncBasic, tvFuncChinese, tvFuncEnglish,
          tvFuncSpanish, vFuncChinese, vFuncEnglish, vFuncSpanish);
    }
    // getResourceName turns the numeric id into its package:type/entry name, e.g. ending in
    // id/tv_func_english when that is the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
