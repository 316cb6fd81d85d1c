/*
 * Binds the Wi-Fi setting layout, R.layout.activity_func_setting_wifi, to six typed child views
 * plus its LinearLayout root. inflate builds the tree and passes it to bind. bind looks up
 * btn_back, the two CardView entries and three TextViews in that order. It constructs the binding
 * only if all of them are found, and otherwise throws a NullPointerException naming the first
 * missing id.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvetia.yiida.app.R;

public final class ActivityFuncSettingWifiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  /**
   * Typed as CardView although named as a button. bind requires the view under this id to be a
   * CardView or a subclass of it, and the same applies to btnModifyPhone.
   */
  @NonNull
  public final CardView btnModifyDevice;

  @NonNull
  public final CardView btnModifyPhone;

  @NonNull
  public final TextView tvDeviceSsid;

  @NonNull
  public final TextView tvDeviceStatus;

  @NonNull
  public final TextView tvPhoneSsid;

  /**
   * Only bind calls this, after checking every lookup, so none of the six child fields is ever
   * null.
   */
  private ActivityFuncSettingWifiBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnBack, @NonNull CardView btnModifyDevice,
      @NonNull CardView btnModifyPhone, @NonNull TextView tvDeviceSsid,
      @NonNull TextView tvDeviceStatus, @NonNull TextView tvPhoneSsid) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnModifyDevice = btnModifyDevice;
    this.btnModifyPhone = btnModifyPhone;
    this.tvDeviceSsid = tvDeviceSsid;
    this.tvDeviceStatus = tvDeviceStatus;
    this.tvPhoneSsid = tvPhoneSsid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFuncSettingWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFuncSettingWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches afterwards through addView, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_func_setting_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFuncSettingWifiBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id still holding that lookup's id, and no later lookup
    // runs. For example, id is R.id.tv_device_status when only that view is absent.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_modify_device;
      CardView btnModifyDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnModifyDevice == null) {
        break missingId;
      }

      id = R.id.btn_modify_phone;
      CardView btnModifyPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnModifyPhone == null) {
        break missingId;
      }

      id = R.id.tv_device_ssid;
      TextView tvDeviceSsid = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceSsid == null) {
        break missingId;
      }

      id = R.id.tv_device_status;
      TextView tvDeviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceStatus == null) {
        break missingId;
      }

      id = R.id.tv_phone_ssid;
      TextView tvPhoneSsid = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneSsid == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout's root is not a LinearLayout, even when
      // all six children were found.
      return new ActivityFuncSettingWifiBinding((LinearLayout) rootView, btnBack, btnModifyDevice,
          btnModifyPhone, tvDeviceSsid, tvDeviceStatus, tvPhoneSsid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
