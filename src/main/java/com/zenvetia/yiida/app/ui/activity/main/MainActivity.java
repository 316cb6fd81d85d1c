/*
 * Main screen that keeps a peripheral device's connection state on display, unpacks bundled data
 * files for the OCR and dictionary engines, and routes taps to photo capture, the English
 * dictionary, device scan or details, and feedback. Connection events arrive through
 * mConnectListener, and a background poller started by CheckDeviceConnected rereads
 * YM.getManager().getConnectState() every two seconds. Both write the shared flags mIsConnected,
 * mBluetoothConnected, mTCPConnected and mState, then post MAIN_UPDATE_DEVICE_CONNECTED_STATE so
 * that myHandleMsg refreshes the two status labels. Timeouts are delayed handler messages, removed
 * once the awaited state arrives. A photo tap without the TCP flag is remembered in
 * mGotoTakePhoto, and UpdateTCPStatus opens the camera screen when TCP later reports connected.
 */
package com.zenvetia.yiida.app.ui.activity.main;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.StatFs;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lbm.YM;
import cn.lbm.observer.ConnectListener;
import cn.lbm.observer.GetNetworkInfoListener;

import com.zenvetia.engine.Settings;
import com.zenvetia.engine.Utility;
import com.zenvetia.ocr.JNIOCRSDK;
import com.zenvetia.util.Global;
import com.zenvetia.util.WiFiSetting;
import com.zenvetia.yiida.app.R;
import com.zenvetia.yiida.app.config.FileConfig;
import com.zenvetia.yiida.app.ui.activity.BaseActivity;
import com.zenvetia.yiida.app.ui.activity.func.FuncRecognitionEnglishActivity;
import com.zenvetia.yiida.app.ui.activity.func.FuncTakePhotoActivity;
import com.zenvetia.yiida.app.utils.SystemU;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.List;

public class MainActivity extends BaseActivity {
    private static final String TAG = "MainActivity";

    /**
     * Message codes are R.id values, posted to mHandler and dispatched by msg.what in myHandleMsg.
     */
    private static final int MSG_CHECK_TCP_WORKED = R.id.msg_check_tcp_worked;
    private static final int MAIN_UPDATE_DEVICE_CONNECTED_STATE = R.id.MainActivity_Update_Device_Connected_State;
    private static final int MSG_CONNECT_TOO_LONG = R.id.MainActivity_Connect_Too_Long;
    private static final int MSG_GET_LIGHT_WIFI_STATUS = R.id.MainActivity_MSG_GET_LIGHT_WIFI_STATUS;


    private static final long INTERVAL_CHECK_TCP_CONNECTION_DELAY = 5 * 1000L;
    private static final long INTERVAL_BLE_CONNECT_DELAY = 10 * 1000L; // 藍芽連線逾時
    /**
     * Delay before the single follow-up Wifi status query that DEVICE_WIFI_SETTING_WAIT_START
     * schedules.
     */
    private static final long INTERVAL_GET_WIFI_STATUS = 2 * 1000L;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.ll_take_photo_for_ocr)
    androidx.appcompat.widget.LinearLayoutCompat mLLTakePhotoForOCR;
    @BindView(R.id.ll_english_dict)
    androidx.appcompat.widget.LinearLayoutCompat mLLEnglishDict;

    @BindView(R.id.tv_device_connect_status_bluetooth)
    TextView mTVBluetooth;
    @BindView(R.id.tv_device_connect_status_tcp)
    TextView mTVTCP;

    @BindView(R.id.iv_device_operation)
    ImageView mIVDeviceOperation;

    @BindView(R.id.btn_feedback)
    Button mBtnFeedback;

    @BindView(R.id.ll_device_operation)
    androidx.appcompat.widget.LinearLayoutCompat mLLDeviceOperation;

    /**
     * Static, so all instances share it and it outlives this one; it gates the feedback button.
     */
    private static boolean mEnableReport = true;
    private String mDeviceAddress; // 透過藍芽找到的裝置的藍芽Address
    private String mDeviceName; // 透過藍芽找到的裝置的藍芽name


    // 记录当前状态
    private boolean mIsConnected = false;
    /**
     * These two flags drive the two status labels. The poller derives them as state >= 8 and state
     * >= 9, so whenever the poller sets them, TCP true implies Bluetooth true.
     */
    private boolean mBluetoothConnected = false;
    private boolean mTCPConnected = false;
    /**
     * Last raw value from getConnectState, written by the poller and by the Wifi timeout handler;
     * CheckIfAutoConnect acts only when it is exactly 8.
     */
    private int mState;
    /**
     * Set by the first back press and cleared 3.5 seconds later; a back press while it is set
     * quits.
     */
    private boolean mReallyQuit = false;
    /**
     * True from onCreate until causeGC or onDestroy unregisters the listeners, so the
     * unregistering happens only once.
     */
    private boolean mNeedUnregister = false;

    /**
     * Volatile because the poller thread clears it while the main thread reads it in causeGC and
     * CheckDeviceConnected.
     */
    private volatile Thread mCheckThread;

    private Settings mSettings;

    /**
     * 接收硬體傳來的 Wifi 參數與網路狀態
     */
    private GetNetworkInfoListener mGetNetWorkInfoListener = new GetNetworkInfoListener() {

        @Override
        public void notifyNetworkParam(String s) {
            Log.d("事件檢查", "Wifi 參數是: " + s);
            // Splits the parameter string on commas and logs index 0 as the SSID and the rest by
            // index. For example, "Home,abc" logs SSID = Home and data[1] = abc. An empty string
            // gives one empty element, which is logged as the SSID.
            String[] data = s.split(",");

            for (int i = 0; i < data.length; i++) {
                if (i == 0) {
                    Log.d(TAG, "SSID = " + data[0]);
                    Log.d("事件檢查", "檯燈所連接的 SSID = " + data[0]);
                } else {
                    Log.d(TAG, "data[" + i + "] = " + data[i]);
                    Log.d("事件檢查", "data[" + i + "] = " + data[i]);
                }
            }
        }

        @Override
        public void notifyNetworkStatus(int mode, int status, String ip) {
            // Only the status is inspected, and every case only logs.
            switch (status) {
                case -1:
                    Log.d("事件檢查", "網路狀態返回 -1?");
                    break;
                case 2:
                    // 已經連接區域網路
                    Log.d("事件檢查", "網路狀態返回 2, 已經連接區域網路!, ip = " + ip);
                    break;
                default:
                    break;
            }

        }

    };

    /**
     * 連線狀態變化時, 做對應的處理
     */
    private ConnectListener mConnectListener = new ConnectListener() {
        @Override
        public void connectStateChange(int changeState) {
            // Raw state codes. Only 8 and 9 set connected flags; 1, 2 and 3 clear mIsConnected; 4
            // only logs.
            switch (changeState) {
                // Clears just the connected flag; the labels keep their text until the next poll
                // or refresh.
                case 2:
                    mIsConnected = false;
                    break;
                // Marks the device disconnected and makes sure the poller runs.
                // CheckDeviceConnected returns at once if a poller already exists, so repeated
                // events never start a second thread.
                case 1:
                case 3:
                    mIsConnected = false;
                    mStatusCheckDone = true;
                    CheckDeviceConnected();
                    break;
                case 4:
                    Log.d("Main", "just Connected?");
                    break;
                // TCP is up, so both pending timeouts are dropped. Resetting mIsChecking allows a
                // later auto-connect attempt, and UpdateTCPStatus may launch the photo screen if a
                // tap is pending.
                case 9:
                    mTCPConnected = true;
                    mIsChecking = false;
                    mHandler.removeMessages(MSG_CHECK_TCP_WORKED);
                    mHandler.removeMessages(MSG_CONNECT_TOO_LONG);
                    UpdateTCPStatus(mTCPConnected);
                    if (mTCPConnected && mProgressDialog != null && mProgressDialog.isShowing()) {
                        Log.d("事件檢查", "x 已經完成Wifi 連接, 隱藏忙碌對話盒");
                        HideProgressDialog();
                    }

                    if (mHandler.hasMessages(R.id.MainActivity_MSG_CONNECT_WIFI_TOO_LONG)) {
                        Log.d("事件檢查", "x 已經完成Wifi 連接, 並且移除等待的連接逾時事件");
                        mHandler.removeMessages(R.id.MainActivity_MSG_CONNECT_WIFI_TOO_LONG);
                    }

                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        Log.d("事件檢查", "因為已經TCP連線了, 所以取消對話盒");
                        mProgressDialog.dismiss();
                    }
                    Log.d("事件檢查", "WiFi 連線之後, 嘗試取得參數 : " + YM.getManager().getWlanParam());
                    break;

                case 8:
                    // The Bluetooth timeout is removed on every state 8. The flags, UI post,
                    // poller start and dialog dismissal happen only on the first 8 while
                    // mIsConnected is still false.
                    mHandler.removeMessages(MSG_CONNECT_TOO_LONG);
                    if (!mIsConnected) {
                        // 如果藍芽還沒有任何的連線, 才來這做處理
                        mIsConnected = true;
                        mBluetoothConnected = true;
                        mHandler.sendEmptyMessage(MAIN_UPDATE_DEVICE_CONNECTED_STATE);
                        CheckDeviceConnected();
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            Log.d("事件檢查", "關閉藍芽連線的忙碌對話盒");
                            mProgressDialog.dismiss();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private boolean mStatusCheckDone = false;
    private boolean mGotoTakePhoto = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mNeedUnregister is set before the listeners are registered, so teardown always knows it
        // has something to release.
        mStatusCheckDone = false;
        mNeedUnregister = true;
        // On API 28 and above, both paths are rebased onto the app-specific external files
        // directory, giving for example ".../files/" and ".../files/photo/". Below 28, FileConfig
        // keeps its own values.
        if (Build.VERSION.SDK_INT >= 28) {
            FileConfig.DEFAULT_PATH = this.getExternalFilesDir(null).getAbsolutePath() + File.separator;
            FileConfig.PHOTO_PATH = FileConfig.DEFAULT_PATH + "photo/";
        }

        File fileDir = new File(FileConfig.DEFAULT_PATH);
        if (!fileDir.exists()) {
            // mkdirs also creates missing parents; its result is not checked.
            fileDir.mkdirs();
        }
        YM.getManager().registerConnectListener(mConnectListener);
        YM.getManager().registerNetworkListener(mGetNetWorkInfoListener);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @OnClick({R.id.ll_take_photo_for_ocr, R.id.ll_device_operation, R.id.ll_english_dict, R.id.btn_feedback})
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.ll_take_photo_for_ocr:
                // With TCP up, any pending request is cleared before the camera screen opens, so a
                // later TCP refresh does not open it again.
                if (mTCPConnected) {
                    if (mGotoTakePhoto) {
                        mGotoTakePhoto = false;
                    }

                    startActivity(FuncTakePhotoActivity.class);
                } else {
                    /** 開始連接WIFI，連上後再進入拍照功能 */
                    mGotoTakePhoto = true;
                    // Auto-connect starts only with Bluetooth up and no attempt running.
                    // mIsChecking stays true until state 9 arrives or onResume resets it, so
                    // further taps in that time only renew the pending flag.
                    if (mBluetoothConnected && !mIsChecking) {
                        mIsChecking = true;
                        CheckIfAutoConnect();
                    }
                }
                break;
            case R.id.ll_device_operation:
                // 如果目前硬體有連接中, 顯示硬體連線的細節; 否則進入掃描裝置
                if (mIsConnected) {
                    bundle = new Bundle();
                    bundle.putString("address", mDeviceAddress);
                    bundle.putString("name", mDeviceName);
                    // Passes the saved address and name on; this request code is not handled in
                    // onActivityResult here and goes only to super.
                    startActivityForResult(ConnectActivity.class, bundle, R.id.ConnectActivityReturned);
                } else {
                    // The result comes back through onActivityResult, which stores the chosen
                    // device and starts polling.
                    startActivityForResult(ScanActivity.class, R.id.ScanDeviceReturned);
                }
                break;
            case R.id.btn_feedback:
                // The static switch lets the feedback button be disabled for every instance at
                // once.
                if (mEnableReport) {
                    com.zenvetia.engine.Utility.sendFeedback(this, null);
                }

                break;
            case R.id.ll_english_dict:
                startActivity(FuncRecognitionEnglishActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void myHandleMsg(Message msg) {

        switch (msg.what) {
            case R.id.DEVICE_WIFI_SETTING_WAIT_START:
                Log.d("事件檢查", "開始等待 WIFI 連接");
                // The shared dialog's text is changed here and not reset, so later shows of the
                // same dialog, such as the one in onResume, display this Wifi text.
                mProgressDialog.setMessage(getString(R.string.FuncWiFiScanActivity_Device_Connecting_Wifi));
                ShowProgressDialog();

                Log.d("事件檢查", "2 投入等待 Wifi 事件");
                // Schedules the overall Wifi timeout and one status query two seconds later, then
                // falls through for an immediate query. The status is therefore read twice, now
                // and after two seconds, because MSG_GET_LIGHT_WIFI_STATUS does not reschedule
                // itself.
                mHandler.sendEmptyMessageDelayed(R.id.MainActivity_MSG_CONNECT_WIFI_TOO_LONG, INTERVAL_TCP_CONNECTION_MAX_INTERVAL);
                mHandler.sendEmptyMessageDelayed(MSG_GET_LIGHT_WIFI_STATUS, INTERVAL_GET_WIFI_STATUS);
                // fall through: 同樣要檢查檯燈的 Wifi 狀態
            case MSG_GET_LIGHT_WIFI_STATUS:
                boolean wlanStatus = YM.getManager().getWlanStatus();
                Log.d("事件檢查", "取得檯燈的 Wifi 狀態是? " + wlanStatus);
                if (!wlanStatus) {
                    // The toast is skipped once the activity is finishing.
                    if (!isFinishing()) {
                        Toast.makeText(this, "不能取得 Wifi 的狀態", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Fires ten seconds after onResume starts a reconnect, unless state 8 has removed it
            // first.
            case MSG_CONNECT_TOO_LONG:
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    Log.d("事件檢查", "因為藍芽連線太久了, 所以關閉忙碌對話盒");
                    mProgressDialog.dismiss();
                }
                ShowMessageDialog(getString(R.string.app_name), getString(R.string.device_connect_state_connect_fail));
                break;
            case R.id.MainActivity_MSG_CONNECT_WIFI_TOO_LONG:
                Log.d("事件檢查", "等待連接 WIFI 的時間過久, 隱藏對話盒");

                HideProgressDialog();

                // The state is read directly here, so this check does not depend on the flags,
                // which the poller refreshes only every two seconds.
                mState = YM.getManager().getConnectState(); // 直接取得硬體的狀態
                // Worked case: with state 8 the counter goes up and then back to 0, and the
                // failure dialog appears. With state 9 the counter stays incremented and nothing
                // is shown.
                mRetryWifiConnectCount++;


                if (mState != 9) {
                    // 尚未 TCP 連線, 顯示錯誤訊息
                    mRetryWifiConnectCount = 0;
                    String strMessage = getString(R.string.FuncWiFiScanActivity_Device_Connect_Wifi_Failed);
                    ShowMessageDialog(getString(R.string.app_name), strMessage, false, true);
                }
                break;
            case MAIN_UPDATE_DEVICE_CONNECTED_STATE:
                // UI 更新
                UpdateBluetoothStatus(mBluetoothConnected);
                // TCP status is applied last, because UpdateTCPStatus may start the photo screen
                // for a pending tap.
                if (mTCPConnected && mProgressDialog != null && mProgressDialog.isShowing()) {
                    Log.d("事件檢查", "1 已經完成Wifi 連接, 隱藏忙碌對話盒");
                    HideProgressDialog();
                }

                if ((mTCPConnected && mHandler.hasMessages(R.id.MainActivity_MSG_CONNECT_WIFI_TOO_LONG))) {
                    Log.d("事件檢查", "1 已經完成Wifi 連接, 並且移除等待的事件");
                    mHandler.removeMessages(R.id.MainActivity_MSG_CONNECT_WIFI_TOO_LONG);
                }
                UpdateTCPStatus(mTCPConnected);
                break;
            default:
                break;
        }

    }

    @Override
    protected void initData() {
        if (!checkDatabaseReady()) {

            // The copy runs asynchronously, so initData returns before the files exist. In that
            // case the OCR engine is initialised in onPostExecute; when the files already exist,
            // CheckDatabaseFileExists has initialised it.
            copyCoreDatabase();
        }

        // Entries are appended to the global lists without clearing them: station settings to
        // WiFiSettings, AP settings to WiFiAPSettings.
        WiFiSetting[] apSettings = Settings.getWifiAPSettings(this);
        WiFiSetting[] wifiSettings = Settings.getWifiSettings(this);
        if (wifiSettings != null) {
            for (int i = 0; i < wifiSettings.length; i++) {
                Global.WiFiSettings.add(wifiSettings[i]);
            }
        }
        if (apSettings != null) {
            for (int i = 0; i < apSettings.length; i++) {
                Global.WiFiAPSettings.add(apSettings[i]);
            }
        }

    }

    /**
     * Measures the bundled files, compares that need with free space on the data partition, copies
     * only if it fits, and reports the outcome to mHandler by message code.
     */
    private class CopyCoreFileAsyncTask extends AsyncTask<Void, Integer, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            // Uses its own dialog, separate from the shared mProgressDialog, and blocks cancel and
            // outside touch while it shows.
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            if (progressDialog != null) {
                // Showing is skipped once the activity is finishing; the message and progress are
                // still set.
                if (!MainActivity.this.isFinishing() && !progressDialog.isShowing())
                    progressDialog.show();
                progressDialog
                        .setMessage("正在複製必要文件...");
                progressDialog.setProgress(0);

            }
        }

        @Override
        protected String doInBackground(Void... args) {
            int totalbytes = 0;
            // First pass with Copy false; the sum is treated as the number of bytes needed.
            totalbytes = FileManagment(false);
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            int blockSize, availableBlocks;

            // Both sides of the comparison end in the same unit: megabytes in the first branch and
            // kilobytes in the second.
            availableBlocks = stat.getAvailableBlocks();
            blockSize = stat.getBlockSize();
            // Example: 1,048,576 blocks of 4096 bytes gives 1024 * 4 = 4096 MB free; a need of
            // 50,000,000 bytes gives 47 + 1 = 48 MB, so the copy proceeds.
            if (blockSize >= 1024) {
                availableBlocks = availableBlocks / 1024;
                blockSize = blockSize / 1024;
                availableBlocks = availableBlocks * blockSize;
                totalbytes = totalbytes / 1024 / 1024 + 1;
            } else {
                // Example: 2048 blocks of 512 bytes gives 2 * 512 = 1024 KB free, while the need
                // is converted to kilobytes by dividing by 1024.
                availableBlocks = availableBlocks / 1024;
                availableBlocks = availableBlocks * blockSize;
                totalbytes = totalbytes / 1024;
            }
            // The test is strict, so free space equal to the need still copies.
            if (availableBlocks < totalbytes)
                return "fail";
            else {
                // Second pass performs the copy; its sum is not used.
                FileManagment(true);
                return "ok";
            }
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            if (progressDialog != null && progressDialog.isShowing()) {
                // Only the last value of the varargs is applied.
                progressDialog.setProgress(progress[progress.length - 1]);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            // On "ok", a completion code is posted and the OCR engine is initialised with the data
            // directory path plus a separator, as bytes in the platform default charset.
            if (result.equals("ok")) {
                if (mHandler != null)
                    mHandler.sendEmptyMessage(R.id.core_file_copy_finish);
                JNIOCRSDK.Init((getApplicationInfo().dataDir + File.separator).getBytes());


            } else {
                // Any result other than "ok" posts the out-of-memory code.
                if (mHandler != null)
                    mHandler.sendEmptyMessage(R.id.core_file_copy_out_of_memory);
            }
        }
    }

    private void copyCoreDatabase() {
        // A new task is created on each call, because an AsyncTask instance can be executed only
        // once.
        new CopyCoreFileAsyncTask().execute();
    }

    private boolean checkDatabaseReady() {
        // When this returns true, it has already initialised the OCR engine as a side effect.
        return CheckDatabaseFileExists();
    }


    @Override
    protected void initViews() {
        setSupportActionBar(mToolbar);
        mToolbar.setTitle("蒙恬產品展示");

        // This one dialog serves both the Bluetooth and the Wifi waits. It cannot be cancelled, so
        // each wait ends only through dismissal by a state event or a timeout handler.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(getString(R.string.Com_device_connecting_please_wait));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any attempt in progress and any pending photo request left from before the pause.
        mIsChecking = false;
        mGotoTakePhoto = false;
        if (!mIsConnected) {
            mStatusCheckDone = false;
            // 原本沒有藍芽連線, 用儲存的裝置資訊重新連線
            mDeviceAddress = Settings.getDeviceAddress(this);
            mDeviceName = Settings.getDeviceName(this);

            // Reconnects only when both saved values are non-empty. Otherwise the status check is
            // marked done and no attempt starts.
            if (mDeviceAddress != null && !mDeviceAddress.isEmpty() && mDeviceName != null && !mDeviceName.isEmpty()) {
                // If the dialog is already showing, no second connect or timeout is started.
                if (mProgressDialog != null && !mProgressDialog.isShowing()) {
                    mProgressDialog.show();
                    Log.d("事件檢查", "4 投入等待 Wifi 事件");
                    // The ten-second Bluetooth timeout is queued before the connect request, and
                    // state 8 removes it.
                    mHandler.sendEmptyMessageDelayed(MSG_CONNECT_TOO_LONG, INTERVAL_BLE_CONNECT_DELAY);
                    YM.getManager().addNewConnect(mDeviceAddress, mDeviceName, true);
                }
            } else {
                mStatusCheckDone = true;
            }
        }

        UpdateBluetoothStatus(mBluetoothConnected);

        Log.d("事件檢查", "WIFI 已經連接? " + mTCPConnected);
        // If TCP is already up on return, the wait dialog and the Wifi timeout are cleared.
        if (mTCPConnected) {
            Log.d("事件檢查", "2 已經完成Wifi 連接, 隱藏忙碌對話盒, 並且移除等待的事件");
            HideProgressDialog();
            mHandler.removeMessages(R.id.MainActivity_MSG_CONNECT_WIFI_TOO_LONG);
        }
        UpdateTCPStatus(mTCPConnected);
    }

    /**
     * Red error colour with the not-connected text, or the success colour with the connected text.
     */
    private void UpdateBluetoothStatus(boolean connected) {
        if (!connected) {
            mTVBluetooth.setTextColor(getResources().getColor(R.color.tv_error));
            mTVBluetooth.setText(getString(R.string.Com_device_not_connected));

        } else {
            mTVBluetooth.setTextColor(getResources().getColor(R.color.tv_right));
            mTVBluetooth.setText(getString(R.string.Com_device_connected));

        }
    }

    /**
     * Besides the label, a true value consumes a pending photo request. The flag is cleared before
     * startActivity, so the poller's refresh two seconds later does not launch the screen again.
     */
    private void UpdateTCPStatus(boolean connected) {
        if (!connected) {
            mTVTCP.setTextColor(getResources().getColor(R.color.tv_error));
            mTVTCP.setText(getString(R.string.Com_device_not_connected));

        } else {
            mTVTCP.setTextColor(getResources().getColor(R.color.tv_right));
            mTVTCP.setText(getString(R.string.Com_device_connected));
            if (mGotoTakePhoto) {
                mGotoTakePhoto = false;
                startActivity(FuncTakePhotoActivity.class);
            }
        }
    }

    @Override
    protected void doMyCreate() {
        // When this activity is not the root of its task it finishes and returns, and permissions
        // are not requested.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        checkPermissions();
    }

    @Override
    protected void causeGC() {

        // The poller clears the field from its own thread, so the thread is read from it once.
        Thread checkThread = mCheckThread;
        if (checkThread != null) {
            checkThread.interrupt();
            // Spins on the calling thread until the poller has cleared the field, or until the
            // thread reports interrupted and no longer alive.
            while (mCheckThread != null && (!checkThread.isInterrupted() || checkThread.isAlive())) {
                // busy-wait until the check thread has exited
            }

            Log.d(TAG, "causeGC, mCheckThread stop completely");
        }
        // Shares its guard with onDestroy, so only the first of the two releases the listeners.
        if (mNeedUnregister) {
            mNeedUnregister = false;
            YM.getManager().unRegisterConnectListener(mConnectListener);
            YM.getManager().unRegisterNetworkListener(mGetNetWorkInfoListener);
        }

        // Disconnects on every call, even when the listeners were already released.
        YM.getManager().disConnectDevice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same guard as causeGC. The disconnect below runs on both paths regardless.
        if (mNeedUnregister) {
            mNeedUnregister = false;
            YM.getManager().unRegisterConnectListener(mConnectListener);
            YM.getManager().unRegisterNetworkListener(mGetNetWorkInfoListener);
        }

        YM.getManager().disConnectDevice();
    }


    /**
     * 去check裝置是否連接?
     */
    private void CheckDeviceConnected() {
        // Only one poller at a time. The field is cleared by the thread itself on exit, which
        // reopens the slot.
        if (mCheckThread != null)
            return;

        mCheckThread = new Thread(new Runnable() {
            @Override
            public void run() {

                // Runs until the activity is finishing or the thread is interrupted.
                while (!isFinishing()) {
                    mState = YM.getManager().getConnectState();
                    // Example: state 8 gives Bluetooth true and TCP false; state 9 gives both
                    // true; state 3 gives both false and so mIsConnected false.
                    mBluetoothConnected = (mState >= 8) ? true : false;
                    mTCPConnected = (mState >= 9) ? true : false;
                    mIsConnected = mBluetoothConnected;
                    // View updates go through the handler rather than being made on this thread.
                    mHandler.sendEmptyMessage(MAIN_UPDATE_DEVICE_CONNECTED_STATE);
                    try {
                        Thread.sleep(2 * 1000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }

                // Clearing lets a later CheckDeviceConnected start a new poller and lets the wait
                // in causeGC end.
                mCheckThread = null;
            }
        });

        mCheckThread.start();

    }

    /**
     * 在藍芽有連線的狀況下, 取得手機端的網路資訊, 讓裝置連上同一個 Wifi
     */
    private void CheckIfAutoConnect() {
        // Exactly 8, not 9: with state 9 TCP is already up and nothing is attempted.
        if (mState == 8) { // 只有藍芽連線完成才檢查
            mIsChecking = true;
            mPhoneSSID = SystemU.getSSID(this);
            mPhoneBSSID = SystemU.getBSSID(this);
            mPhoneWiFiIP = SystemU.getWiFiIPAddress(this);
            Log.d("事件檢查", "手機網路: SSID = " + mPhoneSSID + ", BSSID = " + mPhoneBSSID + ", IP = " + mPhoneWiFiIP);
            // With no station SSID, the phone's hotspot is checked and its SSID is used instead.
            // mIsApMode is updated only in this branch and otherwise keeps its earlier value.
            if (mPhoneSSID.isEmpty()) {
                mIsApMode = SystemU.isWifiApOpen(MainActivity.this);
                if (mIsApMode) {
                    mPhoneSSID = SystemU.getApSSID(this);
                }
            }

            // A non-null SSID, possibly empty, is passed on together with the BSSID and the mode
            // flag.
            if (mPhoneSSID != null) {
                deviceConnectToWifi(mPhoneSSID, mPhoneBSSID, mIsApMode);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bundle bundle;
        // Any return from the scan screen resets all three flags, including a cancelled one.
        if (requestCode == R.id.ScanDeviceReturned) {
            mIsConnected = false;
            mBluetoothConnected = false;
            mTCPConnected = false;
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    bundle = data.getExtras();
                    if (bundle != null) {
                        mDeviceAddress = bundle.getString("address");
                        mDeviceName = bundle.getString("name");
                        // The pair is saved before the null check, so nulls are persisted too.
                        // onResume then skips reconnecting, because it requires non-empty values.
                        Settings.setDeviceAddress(this, mDeviceAddress);
                        Settings.setDeviceName(this, mDeviceName);
                        // Marks the device connected optimistically and starts the poller, which
                        // replaces the flags with the real state within two seconds.
                        if (mDeviceAddress != null && mDeviceName != null) {
                            mIsConnected = true;
                            mBluetoothConnected = true;
                            UpdateBluetoothStatus(true);
                            CheckDeviceConnected();
                        }
                    }
                }
            }
        }
        // super is called for every request code, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each Copyto call passes up to five raw resource ids, padding unused slots with -1, plus a
     * target file name and the Copy flag; the results are summed. A call with Copy false yields
     * the total size, and a call with true does the copying.
     */
    private int FileManagment(Boolean Copy) {
        int total = 0;
        total += com.zenvetia.engine.Utility.Copyto(this, R.raw.ecdict,
                -1, -1,
                -1, -1,
                "ecdict.key", Copy);
        total += com.zenvetia.engine.Utility.Copyto(this,
                R.raw.cedict, -1, -1, -1, -1, "cedict.key", Copy);
        // One target file assembled from five raw parts.
        total += com.zenvetia.engine.Utility.Copyto(this,
                R.raw.jacky_phrase_offline1, R.raw.jacky_phrase_offline2,
                R.raw.jacky_phrase_offline3, R.raw.jacky_phrase_offline4,
                R.raw.jacky_phrase_offline5,
                "PPTranslateData.sqlite", Copy);
        total += com.zenvetia.engine.Utility.Copyto(this, R.raw.kocr_0,
                R.raw.kocr_1, R.raw.kocr_2, -1, -1,
                "kocr", Copy);
        total += com.zenvetia.engine.Utility.Copyto(this, R.raw.cocr_sim_0,
                R.raw.cocr_sim_1, R.raw.cocr_sim_2, -1, -1,
                "cocr_sim", Copy);
        total += com.zenvetia.engine.Utility.Copyto(this, R.raw.cocr_trad_0,
                R.raw.cocr_trad_1, R.raw.cocr_trad_2, R.raw.cocr_trad_3,
                R.raw.cocr_trad_4, "cocr_trad", Copy);

        total += com.zenvetia.engine.Utility.Copyto(this, R.raw.bphrase1_big, -1, -1,
                -1, -1, "bphrase1.big", Copy);
        total += com.zenvetia.engine.Utility.Copyto(this,
                R.raw.bphrase1_gbk, -1, -1, -1, -1, "bphrase1.gbk", Copy);
        total += com.zenvetia.engine.Utility.Copyto(this,
                R.raw.bphrase1_jap, -1, -1, -1, -1, "bphrase1.jap", Copy);
        total += com.zenvetia.engine.Utility.Copyto(this,
                R.raw.bphrase1_ksc, -1, -1, -1, -1, "bphrase1.ksc", Copy);

        total += com.zenvetia.engine.Utility.Copyto(this,
                R.raw.dict_ar, -1, -1, -1, -1,
                "dict_ar.dat", Copy);
        total += com.zenvetia.engine.Utility.Copyto(this,
                R.raw.dict_cz, -1, -1, -1, -1,
                "dict_cz.dat", Copy);
        total += com.zenvetia.engine.Utility.Copyto(this,
                R.raw.dict_dk, -1, -1, -1, -1,
                "dict_dk.dat", Copy);
        total += com.zenvetia.engine.Utility.Copyto(this,
                R.raw.dict_dut, -1, -1, -1, -1,
                "dict_dut.dat", Copy);
        total += com.zenvetia.engine.Utility.Copyto(this,
                R.raw.dict_eng_0, R.raw.dict_eng_1, -1, -1, -1,
                "dict_eng.dat", Copy);
        total += com.zenvetia.engine.Utility.Copyto(this,
                R.raw.dict_fi, -1, -1, -1, -1,
                "dict_fi.dat", Copy);
        total += com.zenvetia.engine.Utility.Copyto(this,
                R.raw.dict_fr, -1, -1, -1, -1,
                "dict_fr.dat", Copy);
        total += com.zenvetia.engine.Utility.Copyto(this,
                R.raw.dict_ger_0, R.raw.dict_ger_1, -1, -1, -1,
                "dict_ger.dat", Copy);
        total += com.zenvetia.engine.Utility.Copyto(this,
                R.raw.dict_gr, -1, -1, -1, -1,
                "dict_gr.dat", Copy);
        total += com.zenvetia.engine.Utility.Copyto(this,
                R.raw.dict_hu, -1, -1, -1, -1,
                "dict_hu.dat", Copy);
        total += com.zenvetia.engine.Utility.Copyto(this,
                R.raw.dict_id, -1, -1, -1, -1,
                "dict_id.dat", Copy);
        total += com.zenvetia.engine.Utility.Copyto(this,
                R.raw.dict_in_0, R.raw.dict_in_1, -1, -1, -1,
                "dict_in.dat", Copy);
        total += com.zenvetia.engine.Utility.Copyto(this,
                R.raw.dict_it, -1, -1, -1, -1,
                "dict_it.dat", Copy);
        total += com.zenvetia.engine.Utility.Copyto(this,
                R.raw.dict_no, -1, -1, -1, -1,
                "dict_no.dat", Copy);
        total += com.zenvetia.engine.Utility.Copyto(this,
                R.raw.dict_po, -1, -1, -1, -1,
                "dict_po.dat", Copy);
        total += com.zenvetia.engine.Utility.Copyto(this,
                R.raw.dict_pt, -1, -1, -1, -1,
                "dict_pt.dat", Copy);
        total += com.zenvetia.engine.Utility.Copyto(this,
                R.raw.dict_ro, -1, -1, -1, -1,
                "dict_ro.dat", Copy);
        total += com.zenvetia.engine.Utility.Copyto(this,
                R.raw.dict_ru, -1, -1, -1, -1,
                "dict_ru.dat", Copy);
        total += com.zenvetia.engine.Utility.Copyto(this,
                R.raw.dict_sk, -1, -1, -1, -1,
                "dict_sk.dat", Copy);
        total += com.zenvetia.engine.Utility.Copyto(this,
                R.raw.dict_sp, -1, -1, -1, -1,
                "dict_sp.dat", Copy);
        total += com.zenvetia.engine.Utility.Copyto(this,
                R.raw.dict_swe, -1, -1, -1, -1,
                "dict_swe.dat", Copy);
        total += com.zenvetia.engine.Utility.Copyto(this,
                R.raw.dict_tky, -1, -1, -1, -1,
                "dict_tky.dat", Copy);
        total += com.zenvetia.engine.Utility.Copyto(this,
                R.raw.dict_vn, -1, -1, -1, -1,
                "dict_vn.dat", Copy);

        total += com.zenvetia.engine.Utility.Copyto(this,
                R.raw.fphrase1_big, -1, -1, -1, -1,
                "fphrase1.big", Copy);
        total += com.zenvetia.engine.Utility.Copyto(this,
                R.raw.fphrase1_gbk, -1, -1, -1, -1,
                "fphrase1.gbk", Copy);
        total += com.zenvetia.engine.Utility.Copyto(this, R.raw.jocr,
                -1, -1, -1, -1, "jocr", Copy);
        total += com.zenvetia.engine.Utility.Copyto(this,
                R.raw.ksc_grammar, -1, -1, -1, -1,
                "ksc_grammar.dat", Copy);
        total += com.zenvetia.engine.Utility.Copyto(this, R.raw.ksc_rootword,
                -1, -1, -1, -1, "ksc_rootword.dat", Copy);
        total += com.zenvetia.engine.Utility.Copyto(this, R.raw.phbig30,
                -1, -1, -1, -1, "phbig30.dat", Copy);
        total += com.zenvetia.engine.Utility.Copyto(this, R.raw.phgbk30,
                -1, -1, -1, -1, "phgbk30.dat", Copy);
        total += com.zenvetia.engine.Utility.Copyto(this, R.raw.phjis30,
                -1, -1, -1, -1, "phjis30.dat", Copy);
        total += com.zenvetia.engine.Utility.Copyto(this, R.raw.phksc30,
                -1, -1, -1, -1, "phksc30.dat", Copy);
        total += com.zenvetia.engine.Utility.Copyto(this,
                R.raw.rootword_fi, -1, -1, -1, -1,
                "rootword_fi.dat", Copy);
        total += com.zenvetia.engine.Utility.Copyto(this,
                R.raw.rootword_ger, -1, -1, -1, -1,
                "rootword_ger.dat", Copy);
        total += com.zenvetia.engine.Utility.Copyto(this,
                R.raw.rootword_swe, -1, -1, -1, -1,
                "rootword_swe.dat", Copy);
        total += com.zenvetia.engine.Utility.Copyto(this, R.raw.tab_b5,
                -1, -1, -1, -1, "tab_b5.dat", Copy);
        total += com.zenvetia.engine.Utility.Copyto(this, R.raw.tab_gb,
                -1, -1, -1, -1, "tab_gb.dat", Copy);
        total += com.zenvetia.engine.Utility.Copyto(this, R.raw.tab_jp,
                -1, -1, -1, -1, "tab_jp.dat", Copy);
        total += com.zenvetia.engine.Utility.Copyto(this, R.raw.tab_ks,
                -1, -1, -1, -1, "tab_ks.dat", Copy);
        total += com.zenvetia.engine.Utility.Copyto(this,
                R.raw.dict_ar, -1, -1, -1, -1,
                "dict_ar.datt", Copy);

        total += com.zenvetia.engine.Utility.Copyto(this,
                R.raw.dict_th, -1, -1, -1, -1,
                "dict_th.dat", Copy);

        total += com.zenvetia.engine.Utility.Copyto(this, R.raw.dict_my, -1, -1, -1, -1, "dict_my.dat", Copy);

        total += com.zenvetia.engine.Utility.Copyto(this, R.raw.collins_dict_en_ja, -1, -1, -1, -1, "collins_dict_en_ja.db", Copy);
        total += com.zenvetia.engine.Utility.Copyto(this, R.raw.collins_dict_ja_en, -1, -1, -1, -1, "collins_dict_ja_en.db", Copy);

        total += com.zenvetia.engine.Utility.Copyto(this, R.raw.enja, -1, -1, -1, -1, "enja.db", Copy);


        // The sum of all Copyto results for this pass.
        return total;
    }

    /**
     * 刪除不用的檔案
     */
    private void DeleteFiles() {
        // Covers the checked data files plus "jpdict.idx" and "EnJa.db", all resolved against the
        // app's data directory.
        final String[] files = new String[]{"kocr", "cocr_sim", "cocr_trad",
                "bphrase1.big", "bphrase1.gbk", "bphrase1.jap",
                "bphrase1.ksc", "dict_ar.dat", "dict_cz.dat", "dict_dk.dat",
                "dict_dut.dat", "dict_eng.dat", "dict_fi.dat", "dict_fr.dat",
                "dict_ger.dat", "dict_gr.dat", "dict_hu.dat", "dict_id.dat",
                "dict_in.dat", "dict_it.dat", "dict_no.dat", "dict_po.dat",
                "dict_pt.dat", "dict_ro.dat", "dict_ru.dat", "dict_sk.dat",
                "dict_sp.dat", "dict_swe.dat", "dict_tky.dat", "dict_vn.dat",
                "fphrase1.big", "fphrase1.gbk", "jocr", "ksc_grammar.dat",
                "ksc_rootword.dat", "phbig30.dat", "phgbk30.dat",
                "phjis30.dat", "phksc30.dat", "rootword_fi.dat",
                "rootword_ger.dat", "rootword_swe.dat", "tab_b5.dat",
                "tab_gb.dat", "tab_jp.dat", "tab_ks.dat", "jpdict.idx", "EnJa.db"};

        String dateBasePath = getApplicationInfo().dataDir + "/";

        for (String path : files) {
            com.zenvetia.engine.Utility.safeDelete(new File(dateBasePath + path));
        }
    }

    private boolean CheckDatabaseFileExists() {
        // The check omits ecdict.key, cedict.key, PPTranslateData.sqlite and the .db files, so
        // their absence alone never triggers a copy.
        final String[] files = new String[]{"kocr", "cocr_sim", "cocr_trad",
                "bphrase1.big", "bphrase1.gbk", "bphrase1.jap",
                "bphrase1.ksc", "dict_ar.dat", "dict_cz.dat", "dict_dk.dat",
                "dict_dut.dat", "dict_eng.dat", "dict_fi.dat", "dict_fr.dat",
                "dict_ger.dat", "dict_gr.dat", "dict_hu.dat", "dict_id.dat",
                "dict_in.dat", "dict_it.dat", "dict_no.dat", "dict_po.dat",
                "dict_pt.dat", "dict_ro.dat", "dict_ru.dat", "dict_sk.dat",
                "dict_sp.dat", "dict_swe.dat", "dict_tky.dat", "dict_vn.dat",
                "fphrase1.big", "fphrase1.gbk", "jocr", "ksc_grammar.dat",
                "ksc_rootword.dat", "phbig30.dat", "phgbk30.dat",
                "phjis30.dat", "phksc30.dat", "rootword_fi.dat",
                "rootword_ger.dat", "rootword_swe.dat",
                "tab_b5.dat", "tab_gb.dat", "tab_jp.dat", "tab_ks.dat"};

        String dateBasePath = getApplicationInfo().dataDir + "/";

        for (String path : files) {
            File f = new File(dateBasePath + path);
            // Stops at the first missing file, logs its full path and returns false without
            // initialising OCR.
            if (!f.exists()) {
                Log.d(TAG, "file " + dateBasePath + path + " not exist?");
                return false;
            }
        }
        // Initialisation happens only when every listed file exists.
        JNIOCRSDK.Init((getApplicationInfo().dataDir + File.separator).getBytes());
        return true;
    }

    /**
     * 透過 AndPermission 申請執行時權限, 被拒絕就結束
     */
    private void checkPermissions() {
        // The Bluetooth, location and storage permissions are requested together in one runtime
        // request.
        String[] permissions = {Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        AndPermission.with(this)
                .runtime()
                .permission(permissions)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // Any denial closes the screen.
                        MainActivity.this.finish();
                    }
                })
                .start();
    }

    /**
     * 返回鍵按到 back
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // First back press: a toast, the flag is set, a reset is posted for 3.5 seconds later, and
        // the event is consumed. A second press within that window disconnects, finishes and then
        // falls through to super; after the window the toast appears again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!mReallyQuit) {
                Toast.makeText(this, R.string.Com_once_more_to_quit,
                        Toast.LENGTH_SHORT).show();
                mReallyQuit = true;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mReallyQuit = false;
                    }
                }, 3500);
                return true;
            } else {
                // Disconnects before finishing, ahead of teardown.
                YM.getManager().disConnectDevice();
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
