/*
 * Gives typed access to the views of the activity_main layout, so callers can reach them without
 * looking each one up. Both inflate overloads end in bind, and a caller holding an already
 * inflated view can call bind directly. bind looks up ten required children by resource ID in a
 * fixed order and builds the binding only when every lookup succeeds. Otherwise it throws a
 * NullPointerException naming the first missing ID. All fields are final and set once in the
 * private constructor, so a binding always refers to views of the one tree it was bound to.
 */
package com.zenvetia.yiida.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvetia.yiida.app.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot with its CoordinatorLayout
   * type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnFeedback;

  @NonNull
  public final ImageView ivDeviceOperation;

  @NonNull
  public final ImageView ivEnglishDict;

  @NonNull
  public final ImageView ivTakePhotoForOcr;

  @NonNull
  public final LinearLayoutCompat llDeviceOperation;

  @NonNull
  public final LinearLayoutCompat llEnglishDict;

  @NonNull
  public final LinearLayoutCompat llTakePhotoForOcr;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDeviceConnectStatusBluetooth;

  @NonNull
  public final TextView tvDeviceConnectStatusTcp;

  /**
   * Private, so bind is the only source of instances and every argument has been found in the tree
   * before it arrives here.
   */
  private ActivityMainBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btnFeedback,
      @NonNull ImageView ivDeviceOperation, @NonNull ImageView ivEnglishDict,
      @NonNull ImageView ivTakePhotoForOcr, @NonNull LinearLayoutCompat llDeviceOperation,
      @NonNull LinearLayoutCompat llEnglishDict, @NonNull LinearLayoutCompat llTakePhotoForOcr,
      @NonNull Toolbar toolbar, @NonNull TextView tvDeviceConnectStatusBluetooth,
      @NonNull TextView tvDeviceConnectStatusTcp) {
    this.rootView = rootView;
    this.btnFeedback = btnFeedback;
    this.ivDeviceOperation = ivDeviceOperation;
    this.ivEnglishDict = ivEnglishDict;
    this.ivTakePhotoForOcr = ivTakePhotoForOcr;
    this.llDeviceOperation = llDeviceOperation;
    this.llEnglishDict = llEnglishDict;
    this.llTakePhotoForOcr = llTakePhotoForOcr;
    this.toolbar = toolbar;
    this.tvDeviceConnectStatusBluetooth = tvDeviceConnectStatusBluetooth;
    this.tvDeviceConnectStatusTcp = tvDeviceConnectStatusTcp;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the layout_ attributes on the XML root are dropped until the caller
   * attaches getRoot somewhere, for example with setContentView.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached; a given parent only supplies layout params, and attaching is
    // decided separately below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run against the new root in both cases, so attaching does not change which views
    // bind finds.
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its ID in id.
    int id;
    // The labelled block lets one error path serve all ten checks: the return inside exits on
    // success, and any break falls through to the throw below.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing the error reports the
      // earliest one, e.g. btn_feedback before toolbar.
      id = R.id.btn_feedback;
      Button btnFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.iv_device_operation;
      ImageView ivDeviceOperation = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceOperation == null) {
        break missingId;
      }

      id = R.id.iv_english_dict;
      ImageView ivEnglishDict = ViewBindings.findChildViewById(rootView, id);
      if (ivEnglishDict == null) {
        break missingId;
      }

      id = R.id.iv_take_photo_for_ocr;
      ImageView ivTakePhotoForOcr = ViewBindings.findChildViewById(rootView, id);
      if (ivTakePhotoForOcr == null) {
        break missingId;
      }

      id = R.id.ll_device_operation;
      LinearLayoutCompat llDeviceOperation = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceOperation == null) {
        break missingId;
      }

      id = R.id.ll_english_dict;
      LinearLayoutCompat llEnglishDict = ViewBindings.findChildViewById(rootView, id);
      if (llEnglishDict == null) {
        break missingId;
      }

      id = R.id.ll_take_photo_for_ocr;
      LinearLayoutCompat llTakePhotoForOcr = ViewBindings.findChildViewById(rootView, id);
      if (llTakePhotoForOcr == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_device_connect_status_bluetooth;
      TextView tvDeviceConnectStatusBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceConnectStatusBluetooth == null) {
        break missingId;
      }

      id = R.id.tv_device_connect_status_tcp;
      TextView tvDeviceConnectStatusTcp = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceConnectStatusTcp == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a CoordinatorLayout; any other root type
      // throws ClassCastException here.
      return new ActivityMainBinding((CoordinatorLayout) rootView, btnFeedback, ivDeviceOperation,
          ivEnglishDict, ivTakePhotoForOcr, llDeviceOperation, llEnglishDict, llTakePhotoForOcr,
          toolbar, tvDeviceConnectStatusBluetooth, tvDeviceConnectStatusTcp);
    }
    // Reached only through a break, with id still holding the failed lookup; getResourceName turns
    // that number into its package:type/name form, e.g. ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
