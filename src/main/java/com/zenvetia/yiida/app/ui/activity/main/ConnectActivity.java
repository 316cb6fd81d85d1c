/*
 * Shows one device's connection state, runs a wait for the lamp to join Wi-Fi, and opens the lamp,
 * recognition, setting and Wi-Fi scan screens. Connection state comes from the YM manager as an
 * int. doMyCreate either reuses a link already in state 8 or 9 or opens a new one to the device
 * address. Later changes arrive through connectStateChange or the network callbacks, which all end
 * in updateViewsByConnectState; that method stores the state in mState, rewrites the status text
 * and shows the device info card from state 8 on. A Wi-Fi setup wait runs on the base handler: a
 * 20-second failure timeout races a network status of 2 or more or a step from state 8 to 9, and
 * whichever comes first hides the progress dialog and shows the outcome.
 */
package com.zenvetia.yiida.app.ui.activity.main;

import android.app.ProgressDialog;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lbm.YM;
import cn.lbm.entity.pipeline.PipelineEntity;
import cn.lbm.observer.ConnectListener;
import cn.lbm.observer.GetNetworkInfoListener;

import com.zenvetia.yiida.app.R;
import com.zenvetia.yiida.app.ui.activity.BaseActivity;
import com.zenvetia.yiida.app.ui.activity.func.FuncRecognitionChineseActivity;
import com.zenvetia.yiida.app.ui.activity.func.FuncRecognitionEnglishActivity;
import com.zenvetia.yiida.app.ui.activity.func.FuncRecognitionSpanishActivity;
import com.zenvetia.yiida.app.ui.activity.func.FuncSettingLampColorLevelActivity;
import com.zenvetia.yiida.app.ui.activity.func.FuncSettingLampLightLevelActivity;
import com.zenvetia.yiida.app.ui.activity.func.FuncSettingPlayModeActivity;
import com.zenvetia.yiida.app.ui.activity.func.FuncSettingSleepIntervalActivity;
import com.zenvetia.yiida.app.ui.activity.func.FuncSettingVolumeActivity;
import com.zenvetia.yiida.app.ui.activity.func.FuncWiFiScanActivity;

public class ConnectActivity extends BaseActivity implements ConnectListener, GetNetworkInfoListener {
    @BindView(R.id.tv_device)
    TextView tvDevice;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_connect_state)
    TextView tvConnectState;
    @BindView(R.id.ly_info)
    CardView lyInfo;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_country)
    TextView tvCountry;
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.ly_func_lamp)
    LinearLayout lyFuncLamp;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_connect;
    }

    /**
     * Set true on rendering state 8 or 9. For state 8, MSG_WIFI_LOCKED_RELEASE clears it again two
     * seconds later; state 9 posts no release of its own.
     */
    private boolean mWiFiLocked = false;
    /**
     * Read from the starting intent in initData. The address is the one a new connection is opened
     * to, and both values go into the device label.
     */
    private String mDeviceAddress;
    private String mDeviceName;
    @BindView(R.id.btn_back)
    ImageButton mBackBtn;

    /**
     * Last connect state this screen rendered. connectStateChange compares it with the incoming
     * state before updateViewsByConnectState overwrites it, and the timeout handler reads it to
     * decide whether the setup failed.
     */
    private int mState = 0;
    /**
     * True only when doMyCreate found an existing link in state 8 or 9. onResume and onPause then
     * register and unregister the listeners.
     */
    private boolean mListenWhileInFront = false;

    /**
     * Each function row opens its own screen and the back button closes this one. The ids must
     * match those wired in ConnectActivity_ViewBinding; any other id reaches default and does
     * nothing.
     */
    @OnClick({R.id.ll_function_lamp_light_level, R.id.ll_function_lamp_light_color, R.id.btn_back,
            R.id.ll_function_english, R.id.ll_function_chinese, R.id.ll_function_spanish,
            R.id.ll_function_setting_volume, R.id.ll_function_setting_sleep,
            R.id.ll_function_setting_play_mode, R.id.ll_function_wifi_scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_function_lamp_light_level:
                startActivity(FuncSettingLampLightLevelActivity.class);
                break;
            case R.id.ll_function_lamp_light_color:
                startActivity(FuncSettingLampColorLevelActivity.class);
                break;
            case R.id.ll_function_english:
                startActivity(FuncRecognitionEnglishActivity.class);
                break;
            case R.id.ll_function_chinese:
                startActivity(FuncRecognitionChineseActivity.class);
                break;
            case R.id.ll_function_spanish:
                startActivity(FuncRecognitionSpanishActivity.class);
                break;
            case R.id.ll_function_setting_volume:
                startActivity(FuncSettingVolumeActivity.class);
                break;
            case R.id.ll_function_setting_sleep:
                startActivity(FuncSettingSleepIntervalActivity.class);
                break;
            case R.id.ll_function_setting_play_mode:
                startActivity(FuncSettingPlayModeActivity.class);
                break;
            case R.id.ll_function_wifi_scan:
                startActivity(FuncWiFiScanActivity.class);
                break;
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void connectStateChange(int state) {
        Log.d("事件檢查", "連接狀態為: " + state);

        // Only the step from state 8 to state 9 counts as the Wi-Fi setup finishing, and the
        // pending timeout is removed so it cannot report failure afterwards. mState must still
        // hold the old value here, which is why this check runs before updateViewsByConnectState.
        if (state == 9 && mState == 8) {
            mHandler.removeMessages(MSG_SCAN_FAILED_TOO_LONG);
            HideProgressDialog();
            ShowMessageDialog(
                    getString(R.string.app_name),
                    getString(R.string.funcWiFiScan_connected),
                    false
            );
        }
        // The refresh reads the manager's current state rather than the argument, so the views and
        // mState follow what getConnectState returns now.
        updateViewsByConnectState(YM.getManager().getConnectState());
    }

    @Override
    protected void myHandleMsg(Message msg) {
        switch (msg.what) {
            // Fires 20 seconds after a setup wait starts unless a success path removed it.
            // updateViewsByConnectState refreshes mState first, so the check below sees the
            // current state: state 8 still gets the failure dialog with a retry option, while
            // state 9 gets none.
            case MSG_SCAN_FAILED_TOO_LONG:
                HideProgressDialog();
                updateViewsByConnectState(YM.getManager().getConnectState());
                if (mState < 9) {
                    ShowMessageDialog(
                            getString(R.string.app_name),
                            getString(R.string.FuncWiFiScanActivity_Device_Connect_Wifi_Failed),
                            false,
                            true
                    );
                }
                break;
            // Posted two seconds after state 8 is rendered; it ends the lock that state set.
            case MSG_WIFI_LOCKED_RELEASE:
                Log.d(TAG, "等待釋放狀態");
                mWiFiLocked = false;
                break;
            // Reads the lamp's Wi-Fi enable flag and its parameter flag, but both are only logged.
            // A disabled flag is the one case that gives user feedback, a short toast, and the
            // toast is skipped once the activity is finishing.
            case MSG_GET_LIGHT_WIFI_STATUS:
                boolean isWlanEnable = YM.getManager().getWlanStatus();
                boolean isWlanParam = YM.getManager().getWlanParam();
                Log.d("事件檢查",
                        "取得檯燈的 Wifi 狀態是? " + isWlanEnable);
                Log.d("事件檢查",
                        "取得檯燈的 Param是? " + isWlanParam);
                if (!isWlanEnable && !isFinishing()) {
                    Toast.makeText(this,
                            "不能取得 Wifi 的狀態",
                            Toast.LENGTH_SHORT).show();
                }


                break;


            // Starts a setup wait. It shows the progress dialog, arms the 20-second failure
            // timeout and asks for the lamp's Wi-Fi status after one second. Sending this message
            // twice arms two timeouts, although one removeMessages call clears both.
            case R.id.DEVICE_WIFI_SETTING_WAIT_START:

                ShowProgressDialog();
                mHandler.sendEmptyMessageDelayed(MSG_SCAN_FAILED_TOO_LONG,
                        INTERVAL_SCANSSID_MAX_WAIT
                );
                mHandler.sendEmptyMessageDelayed(MSG_GET_LIGHT_WIFI_STATUS,
                        INTERVAL_GET_WIFI_STATUS
                );
                break;


        }
    }

    @Override
    protected void initData() {
        // The starting intent must carry extras, or getExtras returns null and this line throws. A
        // missing key yields null, which the device label then shows as the text null.
        mDeviceAddress = getIntent().getExtras().getString("address");
        mDeviceName = getIntent().getExtras().getString("name");

    }

    @Override
    protected void initViews() {


        // Built once here and reused for every setup wait. With cancel and outside-touch cancel
        // both off, the user cannot dismiss it, so it stays up until the timeout or a success path
        // hides it.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);


        mProgressDialog.setMessage(getString(R.string.FuncWiFiScanActivity_Device_Connecting_Wifi));

    }

    @Override
    protected void doMyCreate() {

        // In state 8 or 9 the existing link is reused and only the views are updated; the screen
        // then listens only while it is in front (onResume to onPause). Otherwise a new connection
        // to mDeviceAddress is opened and this screen listens for its changes.
        mState =
                YM.getManager().getConnectState();

        if ((mState == 9)
                || (mState == 8)
        ) {
            updateViewsByConnectState(
                    YM.getManager().getConnectState()
            );
            mListenWhileInFront = true;
        } else {
            YM.getManager().addNewConnect(mDeviceAddress);
            // causeGC removes these listeners.
            YM.getManager().registerConnectListener(this);
            YM.getManager().registerNetworkListener(this);
        }
        // Runs in both branches; the label puts the name on the first line and the address on the
        // second.
        tvDevice.setText(mDeviceName + "\n" + mDeviceAddress);
    }

    @Override
    protected void onResume() {
        // Refreshes on every return to the screen, because the state can change while the screen
        // is paused.
        super.onResume();
        if (mListenWhileInFront) {
            YM.getManager().registerConnectListener(this);
            YM.getManager().registerNetworkListener(this);
        }
        updateViewsByConnectState(
                YM.getManager().getConnectState()
        );
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume, so each registration made while in front is matched here. Listeners
        // from the new-connection branch stay registered across pauses until causeGC.
        if (mListenWhileInFront) {
            YM.getManager().unRegisterConnectListener(this);
            YM.getManager().unRegisterNetworkListener(this);
        }
    }

    @Override
    protected void causeGC() {
        // Unregisters both listeners in either mode, even when onPause has already done so in the
        // listen-while-in-front mode.
        YM.getManager().unRegisterConnectListener(this);
        YM.getManager().unRegisterNetworkListener(this);
    }

    private void updateViewsByConnectState(int state) {
        // States 1, 2, 3, 4, 8 and 9 each have a status text. Any other value, such as 5, leaves
        // the previous text in place but still updates mState and the visibility below.
        switch (state) {
            case 1:
                tvConnectState.setText(getString(R.string.device_connect_state_disconnect));
                break;
            case 2:
                tvConnectState.setText(getString(R.string.device_connect_state_connecting));
                break;
            case 3:
                tvConnectState.setText(getString(R.string.device_connect_state_connect_fail));
                break;
            case 4:
                tvConnectState.setText(getString(R.string.device_connect_state_connected));
                break;
            case 8:
                mWiFiLocked = true;
                // Each call with state 8 posts another release, and onResume calls this method on
                // every return, so several releases can be pending; each one only sets the flag
                // false.
                mHandler.sendEmptyMessageDelayed(MSG_WIFI_LOCKED_RELEASE, 2000L);
                tvConnectState.setText(getString(R.string.device_connect_state_worked));
                break;
            case 9:

                mWiFiLocked = true;
                tvConnectState.setText(getString(R.string.device_connect_state_worked_tcp));
                break;
            default:
                break;
        }
        // Stored for every value, including those without a status text, so mState always matches
        // the last rendered state.
        mState = state;
        // device info is only available from state 8 on
        if (state < 8) {
            lyInfo.setVisibility(View.GONE);
            // Below 8 the lamp panel is hidden as well; from 8 on, updateFuncByDeviceInfo decides
            // its visibility.
            lyFuncLamp.setVisibility(View.GONE);
        } else {
            lyInfo.setVisibility(View.VISIBLE);

            updateDeviceInfo();
            updateFuncByDeviceInfo();

        }
    }

    private void updateDeviceInfo() {

        tvType.setText(YM.getManager().getDeviceType());

        // String concatenation turns each code into text before it goes to setText.
        tvCountry.setText(YM.getManager().getDeviceInfo().countryCode + "");
        tvBrand.setText(YM.getManager().getDeviceInfo().brandCode + "");
        // A programLoc of 1 labels the firmware version App:, and any other value labels it Boot:;
        // for example, programLoc 0 with a version of 1.0 shows Boot:1.0.
        tvVersion.setText(
                (YM.getManager().getDeviceVersion().programLoc == 1 ? "App:" : "Boot:") +
                        YM.getManager().getDeviceVersion().firmwareVersion
        );
    }

    private void updateFuncByDeviceInfo() {

        // For device type A0 the method returns before touching lyFuncLamp, so the panel keeps
        // whatever visibility the layout or an earlier call gave it.
        if (YM.getManager().getDeviceType().equals("A0"))
        {
            return;
        }

        PipelineEntity pipelineEntity = YM.getManager().getPipelineInfo();

        // A null pipeline info skips only the logging. Codes 0 to 7 each log one supported offline
        // recognition language and any other code is logged as unknown; none of this changes the
        // views.
        if (pipelineEntity != null) {
            for (PipelineEntity.PipeLineInfo info : pipelineEntity.listPipelines) {
                switch (info.code) {
                    case 0:
                        Log.d(TAG, "支持脱机英语识别");
                        break;
                    case 1:
                        Log.d(TAG, "支持脱机汉语识别");
                        break;
                    case 2:
                        Log.d(TAG, "支持脱机西班牙语识别");
                        break;
                    case 3:
                        Log.d(TAG, "支持脱机荷兰语识别");
                        break;
                    case 4:
                        Log.d(TAG, "支持脱机法语识别");
                        break;
                    case 5:
                        Log.d(TAG, "支持脱机德语识别");
                        break;
                    case 6:
                        Log.d(TAG, "支持脱机意大利语识别");
                        break;
                    case 7:
                        Log.d(TAG, "支持脱机葡萄牙语识别");
                        break;
                    default:
                        Log.d(TAG, "没有定义的脱机语言? " + (int) info.code);
                        break;
                }
            }
        }

        YM.getManager().isSupportWiFi();

        // The lamp panel is shown only when the manager reports lamp support.
        if (YM.getManager().isSupportLamp()) {
            lyFuncLamp.setVisibility(View.VISIBLE);
        } else {
            lyFuncLamp.setVisibility(View.GONE);
        }
    }

    @Override
    public void notifyNetworkParam(String s) {
        Log.d(TAG, "已經連上網路: " + s);
        s.split(",");

        // The Wi-Fi status is read in myHandleMsg, not inside this callback, and only while a
        // Wi-Fi setup still waits for the lamp to join (its failure timeout is pending).
        if (mHandler.hasMessages(MSG_SCAN_FAILED_TOO_LONG)) {
            mHandler.sendEmptyMessage(MSG_GET_LIGHT_WIFI_STATUS);
        }

    }

    @Override
    public void notifyNetworkStatus(int mode, int status, String ip) {

        Log.d(TAG, "mode = " + mode + ", status = " + status + ", ip = " + ip);
        Log.d("事件檢查", "mode = " + mode + ", status = " + status + ", ip = " + ip);

        // A status of 2 or more is taken as the lamp being online. The timeout is removed first so
        // it cannot show a failure later, and then the views, the progress dialog and the success
        // dialog follow. Status 0 or 1, mode and ip are only logged.
        if (status >= 2) {
            mHandler.removeMessages(MSG_SCAN_FAILED_TOO_LONG);
            updateViewsByConnectState(
                    YM.getManager().getConnectState()
            );
            HideProgressDialog();
            ShowMessageDialog(
                    getString(R.string.app_name),
                    getString(R.string.funcWiFiScan_connected),
                    false
            );
            return;
        }
    }

    protected void ShowMessageDialog(String title, String messages, boolean isFinish) {
        // The single confirm button only dismisses. The dismiss listener runs on any dismissal,
        // not just the button, and finishes the activity when isFinish is true; every call in this
        // activity passes false.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(messages);
        builder.setPositiveButton(
                R.string.app_action_confirm,
                (dialog, which) -> dialog.dismiss()
        );

        builder.setOnDismissListener(dialog -> {
            if (isFinish) {
                finish();
            }
        });
        // Nothing is shown once the activity is finishing, since its window is going away.
        if (!isFinishing()) {
            builder.show();
        }
    }

    @Override
    protected void ShowMessageDialog(String title, String messages, boolean isFinish, boolean isShowRetry) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(messages);
        // Here the positive button carries the cancel label and only dismisses.
        builder.setPositiveButton(
                R.string.app_action_cancel,
                (dialog, which) -> dialog.dismiss()
        );

        // The retry button appears only when isShowRetry is true and mPhoneSSID is non-null and
        // non-empty. It reopens the Wi-Fi input dialog with mRetryPhoneSSID and mIsApMode before
        // dismissing, and that dismissal still runs the finish check below.
        if (isShowRetry) {
            if ((mPhoneSSID != null) && (!mPhoneSSID.isEmpty())) {
                builder.setNegativeButton(
                        R.string.app_action_confirm,
                        (dialog, which) -> {

                            OpenConnetWiFiInputDialog(mRetryPhoneSSID, mIsApMode);
                            dialog.dismiss();
                        }
                );
            }
        }
        builder.setOnDismissListener(dialog -> {
            if (isFinish) {
                finish();
            }
        });
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * The two literal message codes share mHandler with the resource-id codes, so no two codes may
     * be equal, or one case would catch the other's messages.
     */
    private static final int MSG_GET_LIGHT_WIFI_STATUS = 0x0101;
    private static final long INTERVAL_CHECK_WIFI_LOCK_STATUS = 1000L;
    /**
     * 1000 ms is the delay before the first Wi-Fi status read after a setup wait starts.
     */
    private static final long INTERVAL_GET_WIFI_STATUS = 1000L;
    /**
     * 20000 ms, so a setup wait fails after 20 seconds if no success arrives.
     */
    private static final long INTERVAL_SCANSSID_MAX_WAIT = 20000L;
    private static final int MSG_SCAN_FAILED_TOO_LONG = 0x0003;

    private static final int MSG_WIFI_LOCKED_RELEASE = R.id.ConnectActivity_MSG_WIFI_LOCKED_RELEASE;
    private static final int MSG_GET_LIGHT_WIFI_STATE = R.id.MSG_GET_LIGHT_WIFI_STATE;

    private static final String TAG = "ConnectActivity";
}
