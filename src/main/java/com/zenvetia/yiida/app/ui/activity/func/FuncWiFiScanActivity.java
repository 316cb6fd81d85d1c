/*
 * Lets the user pick a Wi-Fi network for the device and then watches the device join it. A scan
 * starts on resume when the connect state is 8 or lower, or from the scan button. The phone's own
 * scan results, or a JSON list carried by an SSID event, are sorted by signal and shown. A 10 s
 * timeout message clears the list with an error if no list comes. Once a list is shown, or on
 * resume in state 9, the Wi-Fi param is polled every 2000 ms; notifyNetworkParam records the
 * device SSID and starts status polls, and notifyNetworkStatus shows a closing dialog when a
 * running wait sees status 2 or 3 on the chosen SSID.
 */
package com.zenvetia.yiida.app.ui.activity.func;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lbm.YM;
import cn.lbm.entity.action.SSIDEvent;
import cn.lbm.entity.info.WifiScanEntity;
import cn.lbm.observer.GetNetworkInfoListener;
import cn.lbm.observer.SSIDEventListener;
import cn.lbm.utils.BLog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.zenvetia.engine.Utility;
import com.zenvetia.wifi.WifiReceiver;
import com.zenvetia.yiida.app.R;
import com.zenvetia.yiida.app.ui.activity.BaseConnectDeviceActivity;
import com.zenvetia.yiida.app.ui.adapter.DeviceWifiScanListAdapter;
import com.zenvetia.yiida.app.utils.SystemU;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FuncWiFiScanActivity extends BaseConnectDeviceActivity implements SSIDEventListener, GetNetworkInfoListener {
    private static final String TAG = "FuncWiFiScanActivity";
    /**
     * Scan timeout: 10000 ms after it is armed, MSG_SCAN_FAILED_TOO_LONG empties the list and
     * shows the scan error unless a list or a reset removes it first.
     */
    private static final long INTERVAL_SCANSSID_MAX_WAIT = 10000;
    private static final long INTERVAL_GET_WIFI_LIST = 1000;
    /**
     * Delay before MSG_GET_WIFI_INFO once a device event reports scanState 0.
     */
    private static final int INTERVAL_GET_WIFI_INFO = 2000;
    /**
     * Message codes posted to mHandler and acted on in myHandleMsg; the wait-start case there uses
     * a resource id as its code instead.
     */
    private static final int MSG_GET_WIFI_INFO = 2;
    private static final int MSG_SCAN_FAILED_TOO_LONG = 3;
    private static final int MSG_GET_LIGHT_WIFI_STATUS = 257;
    private static final int MSG_GET_LIGHT_WIFI_PARAM = 258;
    DeviceWifiScanListAdapter adapter;
    @BindView(R.id.btn_scan)
    TextView btnScan;
    @BindView(R.id.lv_wifi_scan)
    ListView lvWifiScan;
    @BindView(R.id.ll_wifi_scan_ing)
    LinearLayout llWifiScanIng;
    @BindView(R.id.tv_device_ssid)
    TextView tvDeviceSsid;
    @BindView(R.id.tv_device_status)
    TextView tvDeviceStatus;
    @BindView(R.id.tv_phone_ssid)
    TextView tvPhoneSsid;
    /**
     * The same list object is given to the adapter; it is cleared and refilled in place, never
     * reassigned, and the adapter is notified through updateWiFiList.
     */
    private List<WifiScanEntity> listDeviceScan = new ArrayList<>();
    /**
     * Set in startPhoneWifiScan and read inside its receiver when results arrive.
     */
    private WifiManager wifi_mng;
    /**
     * Receiver of the latest phone scan; replaced on each scan and unregistered in causeGC.
     */
    private WifiReceiver wifi_rec;
    /**
     * True while a scan runs; the scan button and onResume start no second scan while it is set.
     * It is cleared when a list is shown, on timeout and when the phone scan broadcast arrives.
     */
    private boolean mBInScan = false;

    private ProgressDialog mProgressDialog;
    private String mMobileSSID = "";
    /**
     * First comma field of notifyNetworkParam's result, compared with the adapter's selected SSID
     * to detect success.
     */
    private String mDeviceSSID = "";
    /**
     * True only when the phone reports no SSID and its hotspot is open.
     */
    private boolean mIsApMode;
    private String mPhoneSSID;
    private Thread mQueryThread;
    /**
     * Param polls left before a join attempt gives up; -1 means no wait is running. A wait starts
     * at 15, which with 2000 ms polls ends after about 30 s.
     */
    private int mWaitLoopCount = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_func_wifi_scan;
    }

    @Override
    protected void deviceWorked() {
        Log.d(TAG, "deviceWorked event");
    }

    @Override
    protected void initData() {
        mMobileSSID = Utility.getSSID(this);
        Log.d(TAG, "手机连接的 WiFi 网路是? " + mMobileSSID);
    }

    @Override
    protected void initViews() {
        // The adapter receives this list object and mHandler.
        adapter = new DeviceWifiScanListAdapter(this, listDeviceScan, mHandler);
        lvWifiScan.setAdapter(adapter);

        // 初始化 ProgressDialog
        mProgressDialog = new ProgressDialog(this);
        // Neither the back key nor an outside touch closes it, so the connecting dialog stays up
        // until HideProgressDialog runs on success, failure or a param error.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void myHandleMsg(Message msg) {
        switch (msg.what) {
            // Scan timed out: the list is emptied and redrawn, then hidden, the button returns and
            // the scan flag is cleared so a new scan can start. updateWiFiList also queues a param
            // poll in 2000 ms, which this case leaves queued.
            case MSG_SCAN_FAILED_TOO_LONG:
                mHandler.removeMessages(MSG_SCAN_FAILED_TOO_LONG);
                listDeviceScan.clear();
                updateWiFiList();
                lvWifiScan.setVisibility(View.GONE);
                btnScan.setVisibility(View.VISIBLE);
                mBInScan = false;
                llWifiScanIng.setVisibility(View.GONE);
                ShowMessageDialog(getString(R.string.app_name), getString(R.string.device_tip_wifi_scan_error));
                break;
            case MSG_GET_WIFI_INFO:
                // The list is asked for now, so the scan timeout starts over for its answer.
                mHandler.removeMessages(MSG_SCAN_FAILED_TOO_LONG);
                mHandler.sendEmptyMessageDelayed(MSG_SCAN_FAILED_TOO_LONG, INTERVAL_SCANSSID_MAX_WAIT);
                Log.d("事件檢查", "拿到 Wifi Info List, value = " + YM.getManager().getSSIDList());
                break;
            case MSG_GET_LIGHT_WIFI_STATUS:
                // A false result only raises a toast; this case does not queue itself again, the
                // next status poll comes from notifyNetworkParam or notifyNetworkStatus.
                boolean result = YM.getManager().getWlanStatus();
                Log.d(TAG, "取得檯燈的 Wifi 狀態是? " + result);
                if (!result) {
                    if (!isFinishing())
                        Toast.makeText(FuncWiFiScanActivity.this, "1. 不能取得 Wifi 的狀態", Toast.LENGTH_SHORT).show();
                }
                break;
            case MSG_GET_LIGHT_WIFI_PARAM:
                // A failed param request marks both device fields unknown and ends any wait, so
                // the countdown below is skipped.
                if (!YM.getManager().getWlanParam()) {
                    if (!isFinishing())
                        Toast.makeText(FuncWiFiScanActivity.this, "1. 不能取得 Device Wifi 的參數", Toast.LENGTH_SHORT).show();

                    tvDeviceStatus.setText("未知");
                    tvDeviceSsid.setText("未知");
                    HideProgressDialog();
                    mWaitLoopCount = -1;
                }

                // Each poll takes one off the count and the one that reaches 0 gives up. Starting
                // at 15, polls 1 to 14 leave 14 down to 1, and poll 15 hides the progress dialog,
                // shows the connect-failed dialog and resets the count to -1.
                if (mWaitLoopCount >= 0) {
                    --mWaitLoopCount;
                    if (0 == mWaitLoopCount) {
                        HideProgressDialog();
                        mWaitLoopCount = -1;

                        ShowMessageDialog(getString(R.string.app_name), getString(R.string.FuncWiFiScanActivity_Device_Connect_Wifi_Failed));
                        mHandler.removeMessages(MSG_GET_LIGHT_WIFI_PARAM);
                        mHandler.removeMessages(MSG_GET_LIGHT_WIFI_STATUS);
                        mHandler.removeMessages(MSG_SCAN_FAILED_TOO_LONG);
                    }
                }
                // Queued on every path of this case, so param polling goes on every 2000 ms until
                // some other step or onPause removes it.
                mHandler.sendEmptyMessageDelayed(MSG_GET_LIGHT_WIFI_PARAM, 2000);
                break;
            // Starts a join wait: 15 polls, the connecting progress dialog, and a new param poll
            // in 2000 ms in place of any queued one.
            case R.id.DEVICE_WIFI_SETTING_WAIT_START:
                mWaitLoopCount = 15;

                mHandler.removeMessages(MSG_GET_LIGHT_WIFI_PARAM);
                if (null != mProgressDialog) {
                    mProgressDialog.setMessage(getString(R.string.FuncWiFiScanActivity_Device_Connecting_Wifi));
                    ShowProgressDialog();
                }
                mHandler.sendEmptyMessageDelayed(MSG_GET_LIGHT_WIFI_PARAM, 2000);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on each resume, so a network change made while the screen was away shows when the
        // user returns.
        mPhoneSSID = SystemU.getSSID(this);

        // 判斷 mPhoneSSID 是否為空
        if (mPhoneSSID.isEmpty()) {
            mIsApMode = SystemU.isWifiApOpen(this);
            if (mIsApMode) {
                tvPhoneSsid.setText("本机热点");
            } else {
                tvPhoneSsid.setText(mPhoneSSID);
            }
        } else {
            tvPhoneSsid.setText(mPhoneSSID);
        }

        // 偵測裝置目前的連接狀態
        int connectState = YM.getManager().getConnectState();
        // States 8 and below count as not connected and 9 as connected; other values do nothing
        // here. A scan starts only when none is running, with the 10 s timeout armed before the
        // phone scan.
        if (connectState <= 8) {    //未連接
            if (!mBInScan) {
                Log.d(TAG, "Resume 自動掃描");
                mBInScan = true;
                btnScan.setVisibility(View.GONE);
                listDeviceScan.clear();
                mHandler.sendEmptyMessageDelayed(MSG_SCAN_FAILED_TOO_LONG, INTERVAL_SCANSSID_MAX_WAIT);
                startPhoneWifiScan();
            }
        } else if (connectState == 9) {    // 已連接
            // When connected, a successful param request starts the same 15-poll wait as the
            // DEVICE_WIFI_SETTING_WAIT_START message.
            boolean result = YM.getManager().getWlanParam();
            Log.d(TAG, "get Wifi WlanParam = " + result);

            if (result) {
                mWaitLoopCount = 15;

                mHandler.removeMessages(MSG_GET_LIGHT_WIFI_PARAM);
                if (null != mProgressDialog) {
                    mProgressDialog.setMessage(getString(R.string.FuncWiFiScanActivity_Device_Connecting_Wifi));
                    ShowProgressDialog();
                }
                mHandler.sendEmptyMessageDelayed(MSG_GET_LIGHT_WIFI_PARAM, 2000);

            } else {
                if (!isFinishing())
                    Toast.makeText(FuncWiFiScanActivity.this, "2. 不能取得 Device Wifi 的參數", Toast.LENGTH_SHORT).show();

                tvDeviceStatus.setText("未知");
                tvDeviceSsid.setText("未知");
                HideProgressDialog();
                mWaitLoopCount = -1;

                // The state is read again after the failed request; only a value below 8 calls
                // reConnectBle, so 8 or 9 are left as they are.
                connectState = YM.getManager().getConnectState();
                Log.d(TAG, "連接狀態是? " + connectState);
                if (connectState < 8) { // 有連接, 但不是完全連接上 ---> 斷掉重新連接
                    YM.getManager().reConnectBle();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels queued param and status polls and the scan timeout so they do not act on the
        // paused screen; onResume starts them again where its state checks call for it.
        mHandler.removeMessages(MSG_GET_LIGHT_WIFI_PARAM);
        mHandler.removeMessages(MSG_GET_LIGHT_WIFI_STATUS);
        mHandler.removeMessages(MSG_SCAN_FAILED_TOO_LONG);
    }

    @Override
    protected void doMyCreate() {
        // Registered here and removed in causeGC; receiveNewSSIDEvent and the notifyNetwork
        // callbacks arrive through these two listeners.
        YM.getManager().registerSSIDEventListener(this);
        YM.getManager().registerNetworkListener(this);
    }

    @Override
    protected void causeGC() {
        YM.getManager().unRegisterSSIDEventListener(this);
        YM.getManager().unRegisterNetworkListener(this);
        // The phone-scan receiver exists only once a scan has started, hence the null check.
        if (wifi_rec != null)
            unregisterReceiver(wifi_rec);
    }

    @Override
    public void receiveNewSSIDEvent(SSIDEvent event) {
        BLog.e(TAG, "receiveNewSSIDEvent: " + event.cmd);
        Log.d("事件檢查", "接收新的SSID事件, cmd = " + event.cmd);
        Log.d("事件檢查", "接收新的SSID事件, scanState = " + event.scanState);

        // Every SSID event arms the 10 s scan timeout again.
        mHandler.sendEmptyMessageDelayed(MSG_SCAN_FAILED_TOO_LONG, INTERVAL_SCANSSID_MAX_WAIT);

        // cmd 0x01 and cmd 0x00 with scanState 0 both show the scanning panel; any other cmd only
        // arms the timeout.
        if (0x01 == event.cmd) {
            lvWifiScan.setVisibility(View.GONE);
            btnScan.setVisibility(View.GONE);
            llWifiScanIng.setVisibility(View.VISIBLE);
        } else if (0x00 == event.cmd) {
            if (event.scanState == 0) { // 慢慢等待結果
                mHandler.sendEmptyMessageDelayed(MSG_GET_WIFI_INFO, INTERVAL_GET_WIFI_INFO);
                lvWifiScan.setVisibility(View.GONE);
                btnScan.setVisibility(View.GONE);
                llWifiScanIng.setVisibility(View.VISIBLE);
            } else if (event.scanState == 1) {  // Wifi 掃描列表回來
                // A list arrived, so the timeout is cancelled before parsing.
                mHandler.removeMessages(MSG_SCAN_FAILED_TOO_LONG);

                try {
                    // ssidInfo is parsed as a JSON array of WifiScanEntity; a malformed string
                    // lands in the catch, which resets the screen as a timeout does.
                    List<WifiScanEntity> list = JSON.parseArray(event.ssidInfo, WifiScanEntity.class);
                    Log.d("事件檢查", "取得列表的長度: " + list.size());
                    // An empty reply keeps whatever entries the list already has; the error dialog
                    // below shows only when that kept list is empty.
                    if (!list.isEmpty()) {
                        listDeviceScan.clear();
                        listDeviceScan.addAll(list);
                        // Strongest first: with rssi -70 as o1 and -40 as o2, o2 - o1 = 30 is
                        // positive, so -40 is placed ahead.
                        Collections.sort(listDeviceScan, (o1, o2) -> o2.rssi - o1.rssi);
                        updateWiFiList();
                    }

                    if (0 == listDeviceScan.size()) {
                        ShowMessageDialog(getString(R.string.app_name),
                                getString(R.string.device_tip_wifi_scan_error) + "\n" + getString(R.string.emptySSIDListPrompt));

                        llWifiScanIng.setVisibility(View.GONE);
                        btnScan.setVisibility(View.VISIBLE);

                        mHandler.removeMessages(MSG_GET_LIGHT_WIFI_PARAM);
                        mHandler.removeMessages(MSG_GET_LIGHT_WIFI_STATUS);
                        mHandler.removeMessages(MSG_SCAN_FAILED_TOO_LONG);
                    }

                } catch (JSONException e) {
                    ShowMessageDialog(getString(R.string.app_name), getString(R.string.device_tip_wifi_scan_error));

                    listDeviceScan.clear();
                    updateWiFiList();
                    btnScan.setVisibility(View.VISIBLE);
                    llWifiScanIng.setVisibility(View.GONE);

                    mHandler.removeMessages(MSG_GET_LIGHT_WIFI_PARAM);
                    mHandler.removeMessages(MSG_GET_LIGHT_WIFI_STATUS);
                    mHandler.removeMessages(MSG_SCAN_FAILED_TOO_LONG);
                }
            }
        }
    }

    /**
     * Moves the network the phone is on to the top after sorting, ends the scan state and
     * schedules a param poll in 2000 ms in place of a queued one. The match is case-sensitive and
     * only the first hit moves.
     */
    private void updateWiFiList() {
        BLog.e(TAG, "updateWiFiList");
        // 手機目前連接的 SSID 移到列表最前面
        String phoneSSID = SystemU.getSSID(this);
        // Example: [A, B, Home] with the phone on Home becomes [Home, A, B]; the other entries
        // keep their signal order.
        int index = -1;
        for (int i = 0; i < listDeviceScan.size(); i++) {
            if (listDeviceScan.get(i).ssid.equals(phoneSSID)) {
                index = i;
                break;
            }
        }
        if (-1 != index) {
            WifiScanEntity entity = listDeviceScan.get(index);
            listDeviceScan.remove(index);
            listDeviceScan.add(0, entity);
        }

        adapter.notifyDataSetChanged();
        lvWifiScan.setVisibility(View.VISIBLE);
        btnScan.setVisibility(View.VISIBLE);
        mBInScan = false;
        llWifiScanIng.setVisibility(View.GONE);

        mHandler.removeMessages(MSG_GET_LIGHT_WIFI_PARAM);
        mHandler.sendEmptyMessageDelayed(MSG_GET_LIGHT_WIFI_PARAM, 2000);
    }

    @Override
    public void notifyNetworkParam(String result) {
        Log.d(TAG, "已經連上網路: " + result);
        // Only the first comma field is used: "Home,xyz" gives the device SSID "Home", and a
        // result with no comma gives the whole string.
        String[] array = result.split(",");
        mDeviceSSID = array[0];
        tvDeviceSsid.setText(mDeviceSSID);

        // Asks for the status at once. notifyNetworkStatus then keeps polling it every 2000 ms,
        // one poll at a time.
        mHandler.sendEmptyMessage(MSG_GET_LIGHT_WIFI_STATUS);
    }

    @Override
    public void notifyNetworkStatus(int type, int status, String ip) {
        Log.d(TAG, "mode = " + type + ", status = " + status + ", ip = " + ip);
        // Codes 0 to 3 each pick a text, and 2 and 3 append the IP; any other code leaves the
        // previous text shown.
        switch (status) {
            case 0:
                tvDeviceStatus.setText(getString(R.string.device_tx_wifi_state_0));
                break;
            case 1:
                tvDeviceStatus.setText(getString(R.string.device_tx_wifi_state_1));
                break;
            case 2:
                tvDeviceStatus.setText(getString(R.string.device_tx_wifi_state_2) + ip);
                break;
            case 3:
                tvDeviceStatus.setText(getString(R.string.device_tx_wifi_state_3) + ip);
                break;
        }

        // Success needs status 2 or 3, a running wait, and either no selected SSID or one equal to
        // the device SSID ignoring case; selected "home" with device "Home" at status 2 passes.
        String targetSSID = adapter.getSelectedSSID();
        if ((targetSSID == null || targetSSID.isEmpty() || targetSSID.equalsIgnoreCase(mDeviceSSID))
                && status > 1 && !isFinishing()) {
            if (mWaitLoopCount >= 0) {
                HideProgressDialog();
                mWaitLoopCount = -1;

                // 裝置已連上選擇的網路
                ShowMessageDialog(getString(R.string.app_name),
                        getString(R.string.funcWiFiScan_connected), true);
                // The dialog above was given true, so dismissing it finishes the activity; the
                // polls and timeout are cancelled first.
                mHandler.removeMessages(MSG_GET_LIGHT_WIFI_STATUS);
                mHandler.removeMessages(MSG_GET_LIGHT_WIFI_PARAM);
                mHandler.removeMessages(MSG_SCAN_FAILED_TOO_LONG);
                return;
            }
        }

        // The status is polled again until the success branch returns. A poll already queued is
        // replaced, so each param reply's request does not add another poll.
        mHandler.removeMessages(MSG_GET_LIGHT_WIFI_STATUS);
        mHandler.sendEmptyMessageDelayed(MSG_GET_LIGHT_WIFI_STATUS, 2000);
    }

    @OnClick({R.id.btn_back, R.id.btn_scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;

            case R.id.btn_scan:
                // Ignored while a scan runs; otherwise the phone scan is started and then the 10 s
                // timeout armed, the reverse of the order in onResume.
                if (!mBInScan) {
                    Log.d(TAG, "按下掃描按鈕");
                    mBInScan = true;
                    btnScan.setVisibility(View.GONE);
                    listDeviceScan.clear();
                    startPhoneWifiScan();
                    mHandler.sendEmptyMessageDelayed(MSG_SCAN_FAILED_TOO_LONG, INTERVAL_SCANSSID_MAX_WAIT);
                } else {
                    Log.d("事件檢查", "現在還在掃描, 不接受按鈕事件");
                }
                break;
        }
    }

    private void startPhoneWifiScan() {

        btnScan.setVisibility(View.GONE);
        mBInScan = true;
        llWifiScanIng.setVisibility(View.VISIBLE);
        wifi_mng = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Builds the list from the phone's own scan. Entries are merged by SSID ignoring case, the
        // first one seen is kept, and networks with an empty SSID are skipped. The receiver of an
        // earlier scan is dropped first, so one receiver is registered at a time.
        if (wifi_rec != null)
            unregisterReceiver(wifi_rec);
        wifi_rec = new WifiReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Runs on each scan-results broadcast until the receiver is replaced or
                // unregistered; queued polls and the timeout are cancelled before the list is
                // rebuilt.
                List<ScanResult> results = wifi_mng.getScanResults();
                List<WifiScanEntity> tmpSSIDList = new ArrayList<>();

                mHandler.removeMessages(MSG_GET_LIGHT_WIFI_PARAM);
                mHandler.removeMessages(MSG_GET_LIGHT_WIFI_STATUS);
                mHandler.removeMessages(MSG_SCAN_FAILED_TOO_LONG);

                // Results come in the platform's order, so for a repeated SSID the kept entry is
                // whichever came first, not the strongest, and its level is what the sort uses.
                for (int i = 0; i < results.size(); i++) {
                    WifiScanEntity entity = new WifiScanEntity();
                    String ssidName = results.get(i).SSID;
                    boolean hasSSID;

                    hasSSID = false;
                    for (int k = 0; k < tmpSSIDList.size(); k++) {
                        String name = tmpSSIDList.get(k).getSsid();
                        if (name.equalsIgnoreCase(ssidName)) {
                            hasSSID = true;
                            break;
                        }
                    }

                    // 找一下，看是不是已經有相同名字了
                    if (hasSSID == false) {
                        // 空字串也不接受
                        if (ssidName != null && !ssidName.isEmpty()) {
                            // 做實體物件, 加入陣列中
                            entity.bSSID = results.get(i).BSSID;
                            entity.ssid = results.get(i).SSID;
                            entity.rssi = results.get(i).level;

                            // Security is 1 only when the lowercased capabilities name a PSK
                            // scheme: "[WPA2-PSK-CCMP][ESS]" gives 1, while any other non-empty
                            // text, such as "[ESS]", gives 0 and is logged.
                            String capabilities = results.get(i).capabilities.toLowerCase();
                            entity.secu = 0; // 安全性

                            if (capabilities != null && !capabilities.isEmpty()) {
                                if (capabilities.contains("wpa-psk") ||
                                        capabilities.contains("wpa2-psk") ||
                                        capabilities.contains("rsn-psk") ||
                                        capabilities.contains("ft/psk")) {
                                    entity.secu = 1;    // 使用 PSK 密碼
                                } else {
                                    Log.d("事件檢查", "ssid = " + entity.ssid + ", 安全性: " + capabilities);
                                }
                            }

                            tmpSSIDList.add(entity);
                        }
                    }
                }

                // An empty scan leaves the list as it was and queues no param poll; the lines
                // after reset the scan state either way.
                if (!tmpSSIDList.isEmpty()) {
                    listDeviceScan.clear();
                    listDeviceScan.addAll(tmpSSIDList);
                    Collections.sort(listDeviceScan, (o1, o2) -> o2.rssi - o1.rssi);
                    updateWiFiList();
                }

                btnScan.setVisibility(View.VISIBLE);
                mBInScan = false;
                llWifiScanIng.setVisibility(View.GONE);
            }
        };

        // Registered before startScan so the results broadcast is not missed.
        registerReceiver(wifi_rec, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        wifi_mng.startScan();
    }

    /**
     * Shows a one-button dialog; with bFinish true any dismissal, by the button or by back since
     * the builder leaves it cancelable, finishes the activity. Nothing is shown once the activity
     * is finishing.
     */
    protected void ShowMessageDialog(String title, String message, final boolean bFinish) {
        final AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
        myAlertDialog.setTitle(title);
        myAlertDialog.setMessage(message);
        myAlertDialog.setPositiveButton(R.string.app_action_confirm,
                (dialog, which) -> dialog.dismiss());
        myAlertDialog.setOnDismissListener(dialog -> {
            if (bFinish) {
                FuncWiFiScanActivity.this.finish();
            }
        });

        if (!isFinishing()) myAlertDialog.show();
    }

    /**
     * Shows the one progress dialog only if it is not already up and the activity is not
     * finishing, so repeated calls do not stack.
     */
    private void ShowProgressDialog() {
        if (!isFinishing()) {
            if (null != mProgressDialog && !mProgressDialog.isShowing())
                mProgressDialog.show();
        }
    }

    /**
     * Dismisses only when showing, so the success, failure and error paths can all call it.
     */
    private void HideProgressDialog() {
        if (null != mProgressDialog && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }
}
