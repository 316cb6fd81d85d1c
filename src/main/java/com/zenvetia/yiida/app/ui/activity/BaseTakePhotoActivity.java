/*
 * Abstract base for screens that take photos through the device. It follows the connection state:
 * below 8 it shows a BLE banner, at exactly 8 a network banner, and at 9 it calls
 * switchPipeline(0, false, false, true) and then deviceTcpWorked. While resumed it reacts to
 * new-photo notifications by beeping and asking the manager to save an image under
 * FileConfig.PHOTO_PATH. A take-photo listener registered in onCreate relays progress, the saved
 * path or an error to subclass hooks. mIsSendPhotoIng blocks new requests until a success or error
 * callback clears it, and onDestroy unregisters the listeners and releases the audio objects.
 */
package com.zenvetia.yiida.app.ui.activity;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import cn.lbm.YM;
import cn.lbm.observer.ConnectListener;
import cn.lbm.observer.NewPhotoListener;
import cn.lbm.observer.TakePhotoListener;

import com.gyf.immersionbar.ImmersionBar;
import com.zenvetia.yiida.app.R;
import com.zenvetia.yiida.app.config.FileConfig;

import java.io.IOException;
import java.lang.ref.WeakReference;

public abstract class BaseTakePhotoActivity extends AppCompatActivity implements ConnectListener, NewPhotoListener {
    private static final String BASE_TAG = "BaseDeviceTakePhotoActivity";
    private MediaPlayer mPlayer;
    private ToneGenerator mToneG;
    /**
     * Kept so onDestroy can unregister the same anonymous listener instance it registered.
     */
    private TakePhotoListener mTakePhotoListener;


    protected LinearLayout llBleDisconnect;
    protected LinearLayout llWifiDisconnect;

    /**
     * True from a photo request until its success or error callback; while set, further new-photo
     * notifications are ignored.
     */
    protected boolean mIsSendPhotoIng = false;
    /**
     * When false, notifyNewPhoto returns at once, so automatic capture is off.
     */
    protected boolean mIsOpenTakePhoto = true;

    public MyHandler mHandler;

    protected int mState;

    protected abstract int getLayoutId();
    protected abstract void deviceTcpWorked();
    protected abstract void deviceWorked();

    protected abstract void initData();
    protected abstract void getPhotoSuccess(String szPhotoPath);
    protected abstract void getPhotoError(String szMessage);
    protected abstract void getPhotoTransferProgress(int iProgress);
    protected abstract void initViews();
    protected abstract void doMyCreate();
    protected abstract void myHandleMsg(Message msg);

    protected abstract void causeGC();

    private boolean mSuddentDisconnect = false;

    @Override
    public void connectStateChange(int notificationState) {
        updateViewsByConnectState(notificationState);
    }

    /**
     * Ignored while a transfer is running or capture is off. The tone generator is created once
     * and reused, and each accepted notification plays a 150 ms beep. It then requests a file
     * named ZenveTiaAILamp_ plus the current epoch milliseconds plus .JPEG, so each request gets a
     * distinct name.
     */
    @Override
    public void notifyNewPhoto() {
        if (mIsSendPhotoIng || !mIsOpenTakePhoto) {
            return;
        }

        if (mToneG == null) {
            mToneG = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
        }
        mToneG.startTone(ToneGenerator.TONE_PROP_BEEP, 150);

        String szImageName = "ZenveTiaAILamp_" + System.currentTimeMillis() + ".JPEG";
        YM.getManager().requestTakePhoto(FileConfig.PHOTO_PATH, szImageName);
        mIsSendPhotoIng = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Empties the saved fragment state before super.onCreate so old fragments are not
        // restored.
        if (savedInstanceState != null) {
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        // Both banners are found by id, so every layout needs ll_disconnect and ll_network_error
        // views, or the state update dereferences null.
        llBleDisconnect = findViewById(R.id.ll_disconnect);
        llWifiDisconnect = findViewById(R.id.ll_network_error);

        ButterKnife.bind(this);

        mHandler = new MyHandler(this);
        ImmersionBar.with(this).statusBarDarkFont(true).init();

        // The state is applied before any listener is registered and before the init hooks, so
        // deviceWorked or deviceTcpWorked can run before initData and initViews.
        int notificationState = YM.getManager().getConnectState();
        updateViewsByConnectState(notificationState);

        YM.getManager().registerConnectListener(this);
        YM.getManager().registerTakePhotoListener(mTakePhotoListener = new TakePhotoListener() {
            @Override
            public void onTakePhotoProgress(int iProgress) {
                getPhotoTransferProgress(iProgress);
            }

            @Override
            public void onTakePhotoFileOK(String szImagePath) {
                // A failure in the subclass's success handler is only logged, so the busy flag
                // below is still cleared and later photos are accepted.
                try {
                    getPhotoSuccess(szImagePath);
                } catch (Exception e) {
                    Log.d(BASE_TAG, "處理影像發生錯誤: " + e.getMessage(), e);
                }
                mIsSendPhotoIng = false;
            }

            @Override
            public void onTakePhotoError(String szErrorMessage) {
                // Cleared before the hook runs, unlike the success path, so the flag is already
                // false inside getPhotoError.
                mIsSendPhotoIng = false;
                getPhotoError(szErrorMessage);
            }
        });

        // 資料初始化
        initData();
        // 控制項初始化
        initViews();
        // 初始化元件
        doMyCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // New-photo notifications are handled only between onResume and onPause. Connection and
        // transfer callbacks stay registered until onDestroy.
        YM.getManager().registerNewPhotoListener(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onPause() {
        super.onPause();

        YM.getManager().unRegisterNewPhotoListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mHandler.removeCallbacksAndMessages(null);
        YM.getManager().switchPipeline(0, false, true, false);
        YM.getManager().unRegisterConnectListener(this);
        YM.getManager().unRegisterTakePhotoListener(mTakePhotoListener);
        // Both audio objects are created only on first use, so either may still be null here.
        if (mToneG != null) {
            mToneG.release();
        }
        if (mPlayer != null) {
            mPlayer.release();
        }

        causeGC();
    }

    /**
     * deviceWorked runs on every reading of 8 or above, not only on a rise. At 8 with a previous 9
     * the method returns before storing mState, so mState stays 9. At 9 both banners hide and
     * deviceTcpWorked runs every time. Readings above 9 call only deviceWorked and leave the
     * banners unchanged. Example: 7 → 8 → 9 → 8 calls deviceWorked three times and deviceTcpWorked
     * once, and leaves mState at 9.
     */
    private void updateViewsByConnectState(int notificationState) {
        if (notificationState >= 8) {
            deviceWorked();

            if (notificationState == 8)  {
                Log.d("BaseTakePhotoActivity", "BLE 已經連線, 但是 TCP 還沒有連線");
                llWifiDisconnect.setVisibility(View.VISIBLE);
                llBleDisconnect.setVisibility(View.GONE);

                if (mState == 9)  {
                    Log.d("BaseTakePhotoActivity", "突然 TCP 斷線");
                    return;
                }
            }

            if (notificationState == 9)  {
                Log.d("BaseTakePhotoActivity", "TCP 已經連線(暗示著 BLE 也已經連線");
                llWifiDisconnect.setVisibility(View.GONE);
                llBleDisconnect.setVisibility(View.GONE);

                int iResult = YM.getManager().switchPipeline(0, false, false, true);
                Log.d("BaseTakePhotoActivity", "TCP 連線時, 切換回到取圖的狀態, iResult = " + iResult);
                deviceTcpWorked();
            }
        } else {
            // Below 8 the BLE banner replaces the network banner.
            llWifiDisconnect.setVisibility(View.GONE);
            llBleDisconnect.setVisibility(View.VISIBLE);
        }
        mState = notificationState;
    }

    /**
     * Same explicit-intent helpers as in the other base activities, built with the application
     * context.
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
     * Skipped once finishing, because showing a dialog on a finishing activity can fail.
     */
    protected void ShowMessageDialog(String szTitle, String szMessage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(BaseTakePhotoActivity.this)
                .setTitle(szTitle)
                .setMessage(szMessage)
                .setPositiveButton(R.string.app_action_confirm, (dialog, which) -> dialog.dismiss());
        if (!isFinishing())
            builder.show();
    }

    /**
     * Forwards messages to myHandleMsg only while the weakly held activity is still referenced.
     */
    public class MyHandler extends Handler {
        private WeakReference<BaseTakePhotoActivity> mOuter;

        private MyHandler(BaseTakePhotoActivity activity) {
            mOuter = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseTakePhotoActivity baseDeviceTakePhotoActivity = mOuter.get();

            if (baseDeviceTakePhotoActivity != null) {
                myHandleMsg(msg);
            }
        }
    }

    /**
     * Reuses one MediaPlayer, resetting it before each load of the bind_ok.mp3 asset. The asset
     * descriptor can be closed right after setDataSource returns. prepare is synchronous, so the
     * call waits until the clip is ready. IO and state errors are only printed, leaving the screen
     * silent.
     */
    protected void playBeeper() {
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
            mPlayer.setOnErrorListener((mp, what, extra) -> {
                return false;
            });
        }

        try {
            mPlayer.reset();

            AssetFileDescriptor assetFileDesc = getAssets().openFd("bind_ok.mp3");//notify mp3 file name
            mPlayer.setDataSource(assetFileDesc.getFileDescriptor(), assetFileDesc.getStartOffset(), assetFileDesc.getLength());
            assetFileDesc.close();

            mPlayer.setLooping(false);
            mPlayer.prepare();
            mPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
        }

    }
}
