/*
 * View binding for the English recognition layout, a LinearLayout root holding an auto-complete
 * input, back and speaker image buttons, two offline-query buttons, a WebView, a content container
 * and two text views. inflate builds the layout against parent without attaching it, attaches it
 * only when asked, and passes the root to bind. bind resolves all nine children by id and returns
 * the binding only when none is missing, otherwise it throws with the missing id's resource name.
 */
package com.zenvetia.yiida.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvetia.yiida.app.R;

public final class ActivityFuncRecognitionEnglishBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoCompleteTextView atv;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnQueryOffline;

  @NonNull
  public final Button btnUseOfflineQuery;

  @NonNull
  public final WebView dictionaryaarWebview;

  @NonNull
  public final ImageButton ivTtsSpeaker;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvWord;

  @NonNull
  public final TextView tvWordLong;

  /**
   * Private; instances come only from bind, which supplies a found view for every parameter.
   */
  private ActivityFuncRecognitionEnglishBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView atv, @NonNull ImageButton btnBack,
      @NonNull Button btnQueryOffline, @NonNull Button btnUseOfflineQuery,
      @NonNull WebView dictionaryaarWebview, @NonNull ImageButton ivTtsSpeaker,
      @NonNull LinearLayout llContent, @NonNull TextView tvWord, @NonNull TextView tvWordLong) {
    this.rootView = rootView;
    this.atv = atv;
    this.btnBack = btnBack;
    this.btnQueryOffline = btnQueryOffline;
    this.btnUseOfflineQuery = btnUseOfflineQuery;
    this.dictionaryaarWebview = dictionaryaarWebview;
    this.ivTtsSpeaker = ivTtsSpeaker;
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
  public static ActivityFuncRecognitionEnglishBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root gets no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFuncRecognitionEnglishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the view is attached exactly once, by addView below, when
    // requested.
    View root = inflater.inflate(R.layout.activity_func_recognition_english, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFuncRecognitionEnglishBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.atv;
      // findChildViewById looks only below rootView, so a required id placed on the root itself
      // counts as missing.
      AutoCompleteTextView atv = ViewBindings.findChildViewById(rootView, id);
      if (atv == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_query_offline;
      Button btnQueryOffline = ViewBindings.findChildViewById(rootView, id);
      if (btnQueryOffline == null) {
        break missingId;
      }

      id = R.id.btn_use_offline_query;
      Button btnUseOfflineQuery = ViewBindings.findChildViewById(rootView, id);
      if (btnUseOfflineQuery == null) {
        break missingId;
      }

      id = R.id.dictionaryaar_webview;
      WebView dictionaryaarWebview = ViewBindings.findChildViewById(rootView, id);
      if (dictionaryaarWebview == null) {
        break missingId;
      }

      id = R.id.iv_tts_speaker;
      ImageButton ivTtsSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (ivTtsSpeaker == null) {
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

      // All nine lookups passed; the LinearLayout cast throws ClassCastException if the layout
      // root is another type.
      return new ActivityFuncRecognitionEnglishBinding((LinearLayout) rootView, atv, btnBack,
          btnQueryOffline, btnUseOfflineQuery, dictionaryaarWebview, ivTtsSpeaker, llContent, tvWord,
          tvWordLong);
    }
    // getResourceName gives "package:type/entry", e.g. "com.zenvetia.yiida.app:id/atv" when atv is
    // missing. Lookups run in the listed order, so only the first missing id of the nine is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a layout that lacks any required view fail at bind time, before a caller
    // could read a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
