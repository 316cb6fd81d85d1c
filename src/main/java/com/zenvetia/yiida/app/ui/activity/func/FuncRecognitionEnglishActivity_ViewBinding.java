/*
 * Binds the English recognition activity's view fields from its layout. It sends clicks on five
 * views to that activity's single onViewClicked handler: offline-query, query-offline, tts
 * speaker, back and disconnect. The one-argument constructor uses the window's decor view as the
 * source. unbind nulls every bound field, detaches all five listeners and throws if called twice.
 */
package com.zenvetia.yiida.app.ui.activity.func;

import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.yiida.app.R;

public class FuncRecognitionEnglishActivity_ViewBinding implements Unbinder {
  private FuncRecognitionEnglishActivity target;

  /**
   * Each clickable view is kept in its own field so unbind can detach its listener later.
   */
  private View viewUseOfflineQuery;

  private View viewQueryOffline;

  private View viewTtsSpeaker;

  private View viewBtnBack;

  private View viewDisconnect;

  public FuncRecognitionEnglishActivity_ViewBinding(FuncRecognitionEnglishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FuncRecognitionEnglishActivity_ViewBinding(final FuncRecognitionEnglishActivity target,
      View source) {
    this.target = target;

    View view;
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvWord = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'tvWord'", TextView.class);
    target.tvWordLong = Utils.findRequiredViewAsType(source, R.id.tv_word_long, "field 'tvWordLong'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    // A view that is both a field and a click target is looked up once, then cast to its type. The
    // description string names both uses so a lookup failure says what needed the view.
    view = Utils.findRequiredView(source, R.id.btn_use_offline_query, "field 'mOfflineQueryBtn' and method 'onViewClicked'");
    target.mOfflineQueryBtn = Utils.castView(view, R.id.btn_use_offline_query, "field 'mOfflineQueryBtn'", Button.class);
    viewUseOfflineQuery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Same pattern as the previous view: fetched once, cast to Button, stored for unbind, and sent
    // to the shared handler.
    view = Utils.findRequiredView(source, R.id.btn_query_offline, "field 'btn_query_offline' and method 'onViewClicked'");
    target.btn_query_offline = Utils.castView(view, R.id.btn_query_offline, "field 'btn_query_offline'", Button.class);
    viewQueryOffline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These two views are bound only as fields, with no click handling.
    target.mATV = Utils.findRequiredViewAsType(source, R.id.atv, "field 'mATV'", AutoCompleteTextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.dictionaryaar_webview, "field 'mWebView'", WebView.class);
    // The speaker view is cast to ImageButton, not Button, but it still routes to the same
    // handler.
    view = Utils.findRequiredView(source, R.id.iv_tts_speaker, "field 'mPlayTtsBtn' and method 'onViewClicked'");
    target.mPlayTtsBtn = Utils.castView(view, R.id.iv_tts_speaker, "field 'mPlayTtsBtn'", ImageButton.class);
    viewTtsSpeaker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Back and disconnect are click-only, with no field in the activity, so they are only kept
    // here.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_disconnect, "method 'onViewClicked'");
    viewDisconnect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FuncRecognitionEnglishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the clean-up makes a repeated unbind throw instead of clearing twice.
    this.target = null;

    target.llContent = null;
    target.tvWord = null;
    target.tvWordLong = null;
    target.llEmpty = null;
    target.mOfflineQueryBtn = null;
    target.btn_query_offline = null;
    target.mATV = null;
    target.mWebView = null;
    target.mPlayTtsBtn = null;

    // Removing the listeners stops clicks from reaching the activity after its fields have been
    // nulled.
    viewUseOfflineQuery.setOnClickListener(null);
    viewUseOfflineQuery = null;
    viewQueryOffline.setOnClickListener(null);
    viewQueryOffline = null;
    viewTtsSpeaker.setOnClickListener(null);
    viewTtsSpeaker = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewDisconnect.setOnClickListener(null);
    viewDisconnect = null;
  }
}
