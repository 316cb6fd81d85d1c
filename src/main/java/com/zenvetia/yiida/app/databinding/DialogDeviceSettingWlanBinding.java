/*
 * Binds the dialog_device_setting_wlan layout: two TextViews used as cancel and confirm controls,
 * two EditTexts and a label TextView under a LinearLayout root. Callers inflate it or bind an
 * existing view. Either way bind fetches the five children by ID in order and stops at the first
 * one that is missing, throwing a NullPointerException with its resource name. The references are
 * public final fields, so callers read and write the inputs through them directly.
 */
package com.zenvetia.yiida.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvetia.yiida.app.R;

public final class DialogDeviceSettingWlanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Cancel and confirm are typed as TextView, so the views with these IDs may be a TextView or any
   * subclass of it.
   */
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final EditText etDevicePwd;

  @NonNull
  public final EditText etSsid;

  @NonNull
  public final TextView tvSsid;

  private DialogDeviceSettingWlanBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnConfirm, @NonNull EditText etDevicePwd,
      @NonNull EditText etSsid, @NonNull TextView tvSsid) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.etDevicePwd = etDevicePwd;
    this.etSsid = etSsid;
    this.tvSsid = tvSsid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeviceSettingWlanBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the XML root's layout_ attributes are dropped until the view is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeviceSettingWlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_device_setting_wlan, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeviceSettingWlanBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its ID in id.
    int id;
    // One shared error path: the return inside exits on success, and every break lands on the
    // throw after the block.
    missingId: {
      // Lookups follow the field order; e.g. with both et_ssid and tv_ssid absent, the error names
      // et_ssid.
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.et_device_pwd;
      EditText etDevicePwd = ViewBindings.findChildViewById(rootView, id);
      if (etDevicePwd == null) {
        break missingId;
      }

      id = R.id.et_ssid;
      EditText etSsid = ViewBindings.findChildViewById(rootView, id);
      if (etSsid == null) {
        break missingId;
      }

      id = R.id.tv_ssid;
      TextView tvSsid = ViewBindings.findChildViewById(rootView, id);
      if (tvSsid == null) {
        break missingId;
      }

      // The cast requires a LinearLayout at the top of the layout, or a ClassCastException
      // follows.
      return new DialogDeviceSettingWlanBinding((LinearLayout) rootView, btnCancel, btnConfirm,
          etDevicePwd, etSsid, tvSsid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
