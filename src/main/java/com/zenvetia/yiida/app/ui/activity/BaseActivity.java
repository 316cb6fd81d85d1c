/*
 * Abstract base for screens that share lifecycle setup, navigation helpers, dialogs and the flow
 * that gives a device Wi-Fi credentials. onCreate inflates the subclass layout, binds views and
 * creates the handler before running initData, initViews and doMyCreate in that order; onDestroy
 * clears queued messages and then calls causeGC. deviceConnectToWifi first tries credentials kept
 * in the Global lists and opens an input dialog only when none fit or the device rejects them.
 * Either path, on success, posts DEVICE_WIFI_SETTING_WAIT_START, which the handler forwards to the
 * subclass's myHandleMsg. The retry SSID fields hold the last target so the retry button of the
 * message dialog can reopen input.
 */
package com.zenvetia.yiida.app.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import cn.lbm.YM;

import com.gyf.immersionbar.ImmersionBar;
import com.zenvetia.engine.Settings;
import com.zenvetia.util.Global;
import com.zenvetia.util.WiFiSetting;
import com.zenvetia.yiida.app.R;
import com.zenvetia.yiida.app.ui.activity.dialog.DialogBuilder;
import com.zenvetia.yiida.app.ui.activity.dialog.DialogDeviceSettingNetwork;

import java.lang.ref.WeakReference;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Thirty seconds in milliseconds: 30 * 1000 = 30000.
     */
    protected static final long INTERVAL_TCP_CONNECTION_MAX_INTERVAL    = 30 * 1000;

    /**
     * Taken from an R.id resource, like the other message codes posted to mHandler, which keeps
     * the codes distinct from one another.
     */
    protected static final int MSG_CONNECT_WIFI_TOO_LONG                = R.id.MainActivity_MSG_CONNECT_WIFI_TOO_LONG;
    /**
     * Null until onCreate creates it, so the hooks and helpers that use it must not run earlier.
     */
    protected MyHandler mHandler;

    protected String mPhoneSSID                             = "";
    protected String mPhoneBSSID                            = "";
    protected String mPhoneWiFiIP                           = "0:0:0:0";
    /**
     * Last network the device was asked to join; the retry button in ShowMessageDialog reopens the
     * input dialog with this SSID.
     */
    protected String mRetryPhoneSSID;
    protected String mRetryPhoneBSSID;
    protected boolean mIsApMode                             = false;
    /**
     * Cleared whenever the retry-capable message dialog is cancelled or dismissed.
     */
    protected boolean mIsChecking                           = false;



    protected int mRetryWifiConnectCount                    = 0;

    /**
     * Never created here; ShowProgressDialog and HideProgressDialog do nothing until a subclass
     * assigns it.
     */
    protected ProgressDialog mProgressDialog;

    /**
     * Subclass hooks: the layout id feeds setContentView, the three init steps run at the end of
     * onCreate, myHandleMsg receives every handler message, and causeGC runs last in onDestroy.
     */
    protected abstract int getLayoutId();
    protected abstract void initData();
    protected abstract void initViews();
    protected abstract void doMyCreate();
    protected abstract void myHandleMsg(Message msg);
    protected abstract void causeGC();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Emptying the saved fragment state before super.onCreate stops the support library from
        // restoring old fragments, so a recreated screen starts without them.
        if (savedInstanceState != null) {
            savedInstanceState.putParcelable("android:support:fragments", null);
        }

        super.onCreate(savedInstanceState);

        // The layout must exist before ButterKnife binds to it, and both must be done before the
        // hooks run, so the hooks can rely on bound views and mHandler.
        setContentView(getLayoutId());
        ButterKnife.bind(this);

        mHandler = new MyHandler(this);
        ImmersionBar.with(this).statusBarDarkFont(true).init();

        // 資料初始化
        initData();
        // 控制項初始化
        initViews();
        // 初始化元件
        doMyCreate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes every queued message and callback so none reaches myHandleMsg after the screen
        // is destroyed.
        mHandler.removeCallbacksAndMessages(null);

        causeGC();
    }

    /**
     * Each helper builds an explicit intent from the class alone, using the application context
     * for the component. The bundle variants add its extras.
     */
    protected void startActivity(Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), cls);
        startActivity(intent);
    }

    protected void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    protected void startActivityForResult(Class<?> cls, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), cls);
        startActivityForResult(intent, requestCode);
    }

    protected void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), cls);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    protected void startService(Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), cls);
        startService(intent);
    }

    /**
     * The only button just dismisses. Nothing is shown once the activity is finishing, because
     * showing a dialog on a finishing activity can fail.
     */
    protected void ShowMessageDialog(String szTitle, String szMessage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this)
                .setTitle(szTitle)
                .setMessage(szMessage)
                .setPositiveButton(R.string.app_action_confirm, (dialog, which) -> dialog.dismiss());
        if (!isFinishing())
            builder.show();
    }

    /**
     * Holds the activity weakly so queued messages don't keep it alive. A message is passed to
     * myHandleMsg only while that reference is still set.
     */
    public class MyHandler extends Handler {
        private WeakReference<BaseActivity> mOuter;

        private MyHandler(BaseActivity activity) {
            mOuter = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseActivity baseActivity = mOuter.get();

            if (baseActivity != null) {
                myHandleMsg(msg);
            }
        }
    }

    /**
     * In AP mode only the first stored AP credential is tried, and its SSID and BSSID become the
     * retry target. Otherwise every stored entry whose SSID equals szSSID, ignoring case, is tried
     * in order until setWlan returns true. Example: stored "Home" and "Office" with szSSID "home"
     * tries only Home. A true result with a handler present posts the wait message and returns;
     * every other outcome falls through to the input dialog.
     */
    protected void deviceConnectToWifi(String szSSID, String szBSSID, boolean bIsAPMode) {
        if(bIsAPMode) {
            if(!Global.WiFiAPSettings.isEmpty()) {
                // The array is a snapshot of the global collection, taken before any loop or
                // lookup.
                WiFiSetting[] wifiSettings = new WiFiSetting[Global.WiFiAPSettings.size()];
                wifiSettings = Global.WiFiAPSettings.toArray(wifiSettings);

                mRetryPhoneSSID = wifiSettings[0].SSID;
                mRetryPhoneBSSID = wifiSettings[0].BSSID;

                String ssid = wifiSettings[0].SSID;
                String pw = wifiSettings[0].PASS;

                boolean bWlanRet = YM.getManager().setWlan(ssid, pw);
                if (bWlanRet && mHandler != null) {
                    mHandler.sendEmptyMessage(R.id.DEVICE_WIFI_SETTING_WAIT_START);
                    return;
                }
            }
        } else {
            if(!Global.WiFiSettings.isEmpty()) {
                WiFiSetting[] wifiSettings = new WiFiSetting[Global.WiFiSettings.size()];
                wifiSettings = Global.WiFiSettings.toArray(wifiSettings);
                for (WiFiSetting setting : wifiSettings) {
                    if (setting.SSID.equalsIgnoreCase(szSSID)) {
                        String ssid = setting.SSID;
                        String pw = setting.PASS;

                        mRetryPhoneSSID = szSSID;
                        mRetryPhoneBSSID = szBSSID;

                        boolean bWlanRet = YM.getManager().setWlan(ssid, pw);
                        if (bWlanRet && mHandler != null) {
                            mHandler.sendEmptyMessage(R.id.DEVICE_WIFI_SETTING_WAIT_START);

                            return;
                        }
                    }
                }
            }
        }

        // Reached when nothing is stored, nothing matches, or setWlan failed. The retry target is
        // reset to the requested network, replacing any AP entry set above.
        mRetryPhoneSSID = szSSID;
        mRetryPhoneBSSID = szBSSID;
        OpenConnetWiFiInputDialog(szSSID, bIsAPMode);
    }

    /**
     * && binds tighter than ||, so the dialog opens for a non-empty SSID, or in AP mode for any
     * SSID, including null or empty.
     */
    protected void OpenConnetWiFiInputDialog(final String szSSID, final boolean bIsAPMode) {
        if ((szSSID != null) && (!szSSID.isEmpty()) ||  bIsAPMode) {
            // 停止計算 TCP 連到 Wifi 的逾時
            mHandler.removeMessages(MSG_CONNECT_WIFI_TOO_LONG);

            DialogBuilder dialogBuilder = new DialogBuilder();
            dialogBuilder.showDeviceSettingNetworkDialog(BaseActivity.this, szSSID, bIsAPMode);
            dialogBuilder.setDeivceSettingNetworkDialogListener(new DialogDeviceSettingNetwork.onBtnClickListener() {
                @Override
                public void onConfirmBtnClick(String szWifiName, String szWifiPassword) {
                    // Only the SSID is updated here; mRetryPhoneBSSID keeps whatever it held
                    // before.
                    mRetryPhoneSSID = szWifiName;

                    if (bIsAPMode) {
                        WiFiSetting wiFiSetting = new WiFiSetting(szWifiName, szWifiPassword);
                        // Under the Collection contract, add returns false when the collection is
                        // left unchanged, and then nothing is written back through Settings.
                        if (Global.WiFiAPSettings.add(wiFiSetting)) {
                            Settings.SetWifiAPSettings(BaseActivity.this, Global.WiFiAPSettings);
                        }
                    } else {
                        WiFiSetting wiFiSetting = new WiFiSetting(szWifiName, szWifiPassword);
                        if (Global.WiFiSettings.add(wiFiSetting)) {
                            Settings.setWifiSettings(BaseActivity.this, Global.WiFiSettings);
                        }
                    }

                    boolean bWlanRet = YM.getManager().setWlan(szWifiName, szWifiPassword);
                    // A success with no handler does nothing. A failure shows a toast unless the
                    // activity is finishing.
                    if (bWlanRet && mHandler != null) mHandler.sendEmptyMessage(R.id.DEVICE_WIFI_SETTING_WAIT_START);
                    else if (!bWlanRet && !isFinishing()) {
                        Toast.makeText(BaseActivity.this, "Setting WiFi for Device...Failed!", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onCancelBtnClick() { }
            });
        }
    }

    /**
     * The positive button, labelled cancel, and any dismissal both clear mIsChecking; dismissal
     * also finishes the activity when bGoToRetry is true. The retry button appears only when asked
     * for and mPhoneSSID is non-empty, and it reopens input with mRetryPhoneSSID and mIsApMode.
     */
    protected void ShowMessageDialog(String szTitle, String szMessage, boolean bGoToRetry, boolean bShowRetryButton) {
        AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this)
                .setTitle(szTitle)
                .setMessage(szMessage)
                .setPositiveButton(R.string.app_action_cancel, (dialog, which) -> {
                    dialog.dismiss();
                    mIsChecking = false;
                });

        if (bShowRetryButton && (mPhoneSSID != null) && (!mPhoneSSID.isEmpty())) {
            // The input dialog opens before this dialog is dismissed; the dismiss listener below
            // still runs afterwards.
            builder.setNegativeButton(R.string.app_action_confirm, (dialog, which) -> {
                OpenConnetWiFiInputDialog(mRetryPhoneSSID, mIsApMode);
                dialog.dismiss();
            });
        }

        builder.setOnDismissListener((dialog) -> {
            mIsChecking = false;
            if (bGoToRetry) finish();
        });

        if (!isFinishing()) builder.show();
    }

    /**
     * Does nothing while finishing, when no dialog has been assigned, or when it is already
     * showing, so repeated calls are harmless.
     */
    protected void ShowProgressDialog() {
        if (isFinishing()) return;
        if (mProgressDialog != null && !mProgressDialog.isShowing()) mProgressDialog.show();
    }

    protected void HideProgressDialog() {
        // Safe to call repeatedly; it acts only on a dialog that exists and is showing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
    }
}
