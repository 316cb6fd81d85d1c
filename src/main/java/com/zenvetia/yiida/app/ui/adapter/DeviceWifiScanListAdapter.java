/*
 * Adapts a list of scanned Wi-Fi networks for a ListView. Each row shows the SSID, a marker when
 * it matches the phone's current SSID, a signal icon and a lock icon. Tapping a row opens a
 * network dialog. On confirm, the SSID and password are saved to Global's hotspot or Wi-Fi list,
 * depending on whether the phone's hotspot was on when a row was last drawn, and passed to
 * setWlan. If setWlan succeeds and a handler was given, DEVICE_WIFI_SETTING_WAIT_START is posted
 * to it; if it fails, a toast is shown.
 */
package com.zenvetia.yiida.app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.lbm.YM;
import cn.lbm.entity.info.WifiScanEntity;

import com.zenvetia.engine.Settings;
import com.zenvetia.engine.Utility;
import com.zenvetia.util.Global;
import com.zenvetia.util.WiFiSetting;
import com.zenvetia.yiida.app.R;
import com.zenvetia.yiida.app.ui.activity.dialog.DialogBuilder;
import com.zenvetia.yiida.app.ui.activity.dialog.DialogDeviceSettingNetwork;

import java.util.List;

public class DeviceWifiScanListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Held as passed in, so the caller changes this list and then calls notifyDataSetChanged.
     */
    private List<WifiScanEntity> mData;
    Context mContext;
    private DialogBuilder mDialogBuilder;
    String mSelectedSSID;
    /**
     * May be null; the confirm path checks it before posting.
     */
    final Handler mHandler;
    private String mMobileConnectedSSID;
    private String mMobileConnectedBSSID;
    /**
     * Read again on each getView, so a confirm uses the hotspot state from the most recently drawn
     * row.
     */
    boolean mIsApMode;


    /**
     * With this constructor getSelectedSSID returns "" until a network is confirmed.
     */
    public DeviceWifiScanListAdapter(Context context, List<WifiScanEntity> data, Handler handler) {
        mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.mContext = context;
        mDialogBuilder = new DialogBuilder();
        mIsApMode = false;
        mHandler = handler;
        mSelectedSSID = "";
    }

    public DeviceWifiScanListAdapter(Context context, String selectedSSID, List<WifiScanEntity> data, Handler handler) {
        mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.mContext = context;
        mDialogBuilder = new DialogBuilder();
        mIsApMode = false;
        mHandler = handler;
        mSelectedSSID = selectedSSID;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    private Context getContext() {
        return mContext;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            // Inflated with no parent because the row is returned to the ListView, which attaches
            // it.
            convertView = mInflater.inflate(R.layout.item_list_device_wifi_scan, null);
            holder = new ViewHolder(convertView);
            //將設置好的佈局保存到緩存中，並將其設置在convertView中
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Read again for every row bind, so the marker follows the phone's current network. With
        // no SSID, equalsIgnoreCase gets null and returns false, so no row shows the marker.
        mMobileConnectedSSID = Utility.getSSID(mContext);
        mMobileConnectedBSSID = Utility.getBSSID(mContext);
        mIsApMode = Utility.isWifiApOpen(mContext);
        //設置主文字
        holder.tvSSID.setText(mData.get(position).ssid);
        if (mData.get(position).ssid.equalsIgnoreCase(mMobileConnectedSSID)) {
            holder.tvMobileConnected.setText(mContext.getString(R.string.func_wifi_scan_mobile_connected));
            holder.tvMobileConnected.setVisibility(View.VISIBLE);
        } else {
            holder.tvMobileConnected.setText("");
            holder.tvMobileConnected.setVisibility(View.GONE);
        }
        //設置rssi圖示
        if (mData.get(position).rssi < -50) {
            holder.vRssi.setBackgroundResource(R.mipmap.ic_wifi_low);
        } else if (mData.get(position).rssi > -40) {
            holder.vRssi.setBackgroundResource(R.mipmap.ic_wifi_full);
        } else {
            holder.vRssi.setBackgroundResource(R.mipmap.ic_wifi_mid);
        }
        //設置密碼鎖
        if (mData.get(position).secu == 0) {
            holder.vLock.setVisibility(View.GONE);
        } else {
            holder.vLock.setVisibility(View.VISIBLE);
        }


        convertView.setTag(holder);
        // The click handler is set again on every bind. It reads the SSID from the tapped view's
        // holder, so a reused row opens the dialog for the network it shows now.
        convertView.setOnClickListener((view) -> {
            ViewHolder vh = (ViewHolder) view.getTag();
            if (vh != null) {
                mDialogBuilder.showDeviceSettingNetworkDialog(mContext, (String) vh.tvSSID.getText(), false);
                // Each tap replaces the dialog listener, so only the latest dialog's confirm runs
                // this code.
                mDialogBuilder.setDeivceSettingNetworkDialogListener(new DialogDeviceSettingNetwork.onBtnClickListener() {
                    @Override
                    public void onConfirmBtnClick(String SSID, String Password) {
                        // Recorded before sending, so getSelectedSSID returns this SSID even when
                        // setWlan fails.
                        mSelectedSSID = SSID;
                        if (mIsApMode) {
                            // The settings are saved only when add returns true.
                            if (Global.WiFiAPSettings.add(new WiFiSetting(SSID, Password)))
                                Settings.SetWifiAPSettings(mContext, Global.WiFiAPSettings);
                        } else {
                            if (Global.WiFiSettings.add(new WiFiSetting(SSID, Password)))
                                Settings.setWifiSettings(mContext, Global.WiFiSettings);
                        }

                        // The message is posted only if the send succeeds and a handler exists; a
                        // failed send shows a toast instead.
                        boolean sent = YM.getManager().setWlan(SSID, Password);
                        if (sent && mHandler != null) {
                            mHandler.sendEmptyMessage(R.id.DEVICE_WIFI_SETTING_WAIT_START);
                        } else if (!sent) {
                            Toast.makeText((Activity) mContext, "Setting WiFi for Device...Failed!", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onCancelBtnClick() {
                    }
                });
            }
        });

        return convertView;
    }

    public String getSelectedSSID() {
        return mSelectedSSID;
    }

    /**
     * Caches the four row views so a reused row skips the findViewById lookups.
     */
    static class ViewHolder {
        TextView tvSSID;
        TextView tvMobileConnected;
        View vRssi;
        View vLock;

        public ViewHolder(View convertView) {
            this.tvSSID = (TextView) convertView.findViewById(R.id.tv_ssid);
            this.tvMobileConnected = (TextView) convertView.findViewById(R.id.tv_mobile_connected);
            this.vRssi = convertView.findViewById(R.id.v_rssi);
            this.vLock = convertView.findViewById(R.id.v_lock);
        }
    }
}
