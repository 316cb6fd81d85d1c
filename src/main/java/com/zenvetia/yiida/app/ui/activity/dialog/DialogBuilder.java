/*
 * Lazily creates one network-settings dialog on the first show and reuses it on later shows. The
 * listener setter must run after that first show, because it dereferences the dialog the show
 * creates.
 */
package com.zenvetia.yiida.app.ui.activity.dialog;

import android.content.Context;

public class DialogBuilder {
    private DialogDeviceSettingNetwork dialogDeviceSettingWlan;

    /**
     * 显示设备网络设置对话框
     */
    public void showDeviceSettingNetworkDialog(Context context, String ssid, boolean isReadSSID) {
        // The context only matters on the first call; later calls reuse the dialog built with the
        // first context.
        if(dialogDeviceSettingWlan == null) {
            dialogDeviceSettingWlan = new DialogDeviceSettingNetwork(context);
        }

        dialogDeviceSettingWlan.show(ssid, isReadSSID);
    }

    /**
     * 为对话框设置按钮点击事件
     */
    public void setDeivceSettingNetworkDialogListener(DialogDeviceSettingNetwork.onBtnClickListener listener) {
        dialogDeviceSettingWlan.setListener(listener);
    }
}
