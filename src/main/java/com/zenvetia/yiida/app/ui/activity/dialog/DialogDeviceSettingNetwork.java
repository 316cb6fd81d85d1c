/*
 * Wraps an Android Dialog that asks for a network name and password and hands them to one
 * listener. The constructor builds the layout and wires the cancel button. Each show call swaps
 * the confirm button's handler, depending on whether the name is typed by the user or fixed by the
 * caller, and then displays the dialog. With no listener set, both buttons do nothing and the
 * dialog stays open. Closing it with back or an outside touch dismisses it without calling the
 * listener.
 */
package com.zenvetia.yiida.app.ui.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvetia.yiida.app.R;

public class DialogDeviceSettingNetwork {
    /**
     * Set through setListener. While it is null, the button handlers skip their work entirely,
     * including dismissing the dialog.
     */
    onBtnClickListener mListener;
    public Dialog mDialog;
    /**
     * tvSSID shows a fixed name and etSSID is the typed name. show makes exactly one of them
     * visible.
     */
    TextView tvSSID, etSSID;
    EditText etPwd;
    TextView btnConfirm, btnCancel;

    public DialogDeviceSettingNetwork(Context context) {
        mDialog = new Dialog(context, R.style.DialogTheme);
        mDialog.setContentView(R.layout.dialog_device_setting_wlan);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);

        btnConfirm = mDialog.findViewById(R.id.btn_confirm);
        btnCancel = mDialog.findViewById(R.id.btn_cancel);
        tvSSID = mDialog.findViewById(R.id.tv_ssid);
        etSSID = mDialog.findViewById(R.id.et_ssid);
        etPwd = mDialog.findViewById(R.id.et_device_pwd);
        // Cancel reports and dismisses only when a listener is present.
        btnCancel.setOnClickListener(view -> {
                    if (mListener != null) {
                        mListener.onCancelBtnClick();
                        mDialog.dismiss();
                    }
                }
        );
    }

    public void show(String ssid, boolean isReadSSID) {
        if(isReadSSID) {
            etSSID.setVisibility(View.VISIBLE);
            tvSSID.setVisibility(View.GONE);
            // Typed-name mode requires both fields to be non-empty. For example, a name with an
            // empty password returns early, leaving the dialog open and the listener uncalled.
            btnConfirm.setOnClickListener(view -> {
                        if (mListener != null) {
                            String SSID = etSSID.getText().toString();
                            String pwd = etPwd.getText().toString();
                            if(pwd.isEmpty() || SSID.isEmpty())
                                return;
                            mListener.onConfirmBtnClick(SSID, pwd);
                            mDialog.dismiss();
                        }
                    }
            );
        } else {
            etSSID.setVisibility(View.GONE);
            tvSSID.setVisibility(View.VISIBLE);
            tvSSID.setText(ssid);
            // The ssid passed to show is captured here, so confirm reports that name rather than
            // anything typed. Only the password must be non-empty.
            btnConfirm.setOnClickListener(view -> {
                        if (mListener != null) {
                            String pwd = etPwd.getText().toString();
                            if(pwd.isEmpty())
                                return;
                            mListener.onConfirmBtnClick(ssid, pwd);
                            mDialog.dismiss();
                        }
                    }
            );
        }
        mDialog.show();
    }

    /**
     * Receives the dialog's outcome. onConfirmBtnClick gets the name and password after the
     * emptiness checks in show pass.
     */
    public interface onBtnClickListener{
        void onCancelBtnClick();
        void onConfirmBtnClick(String ssid, String pwd);
    }

    public void setListener(onBtnClickListener listener){
        mListener = listener;
    }
}
