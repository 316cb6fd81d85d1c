/*
 * Gives typed access to the activity_main_scan layout: a back ImageButton, a btn_scan view typed
 * as TextView, a ListView and a ProgressBar under a LinearLayout root. inflate parses the layout
 * and hands the root to bind. bind looks up the four children in a fixed order and constructs the
 * binding only if all of them are found. The first failed lookup leaves the labelled block and
 * becomes a NullPointerException with that view's resource name.
 */
package com.zenvetia.yiida.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvetia.yiida.app.R;

public final class ActivityMainScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  /**
   * Declared as TextView, so the view with ID btn_scan must be a TextView or a subclass such as
   * Button, or assigning the lookup result throws ClassCastException.
   */
  @NonNull
  public final TextView btnScan;

  @NonNull
  public final ListView lvScan;

  @NonNull
  public final ProgressBar pbSearching;

  private ActivityMainScanBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull TextView btnScan, @NonNull ListView lvScan, @NonNull ProgressBar pbSearching) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnScan = btnScan;
    this.lvScan = lvScan;
    this.pbSearching = pbSearching;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; passing false keeps the inflater from attaching, so
    // attachment is decided below.
    View root = inflater.inflate(R.layout.activity_main_scan, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainScanBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its ID in id.
    int id;
    missingId: {
      // The order of lookups decides which ID is reported: if both lv_scan and pb_searching are
      // missing, the message names lv_scan.
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_scan;
      TextView btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.lv_scan;
      ListView lvScan = ViewBindings.findChildViewById(rootView, id);
      if (lvScan == null) {
        break missingId;
      }

      id = R.id.pb_searching;
      ProgressBar pbSearching = ViewBindings.findChildViewById(rootView, id);
      if (pbSearching == null) {
        break missingId;
      }

      // Requires a LinearLayout at the top of the layout; another root type throws
      // ClassCastException.
      return new ActivityMainScanBinding((LinearLayout) rootView, btnBack, btnScan, lvScan,
          pbSearching);
    }
    // Reached only through a break, with id still holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
