/*
 * Abstract base for screens that depend on the device link. It shows a disconnect banner while the
 * connection state is below 8 and calls deviceWorked once each time the state rises to 8 or above.
 * onCreate registers it with the YM manager as a connection listener and onDestroy unregisters it,
 * while onResume re-reads the current state so the views match on every return. Layout setup, the
 * hook order, the navigation helpers, the message dialog and the weakly held handler follow the
 * same pattern as BaseActivity.
 */
package com.zenvetia.yiida.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import cn.lbm.YM;
import cn.lbm.observer.ConnectListener;

import com.gyf.immersionbar.ImmersionBar;
import com.zenvetia.yiida.app.R;

import java.lang.ref.WeakReference;

public abstract class BaseConnectDeviceActivity extends AppCompatActivity implements ConnectListener {
    /**
     * Looked up by id rather than bound, so every subclass layout needs an ll_disconnect view, or
     * updateViewsByConnectState dereferences null.
     */
    protected LinearLayout llDisconnect;
    /**
     * Previous state; it starts at 0, so the first reading of 8 or more counts as a new
     * connection.
     */
    protected int mState;

    protected abstract int getLayoutId();
    protected abstract void deviceWorked();
    protected abstract void initData();
    protected abstract void initViews();
    protected abstract void doMyCreate();
    protected abstract void myHandleMsg(Message msg);
    protected abstract void causeGC();

    protected MyHandler mHandler;

    @Override
    public void connectStateChange(int notificationState) {
        updateViewsByConnectState(notificationState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        llDisconnect = findViewById(R.id.ll_disconnect);

        ButterKnife.bind(this);

        mHandler = new MyHandler(this);
        ImmersionBar.with(this).statusBarDarkFont(true).init();

        // Registered before the init hooks run, yet the first state is applied only in onResume.
        YM.getManager().registerConnectListener(this);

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

        // Applies the current state on first display and on every return to the screen.
        int notificationState = YM.getManager().getConnectState();
        updateViewsByConnectState(notificationState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mHandler.removeCallbacksAndMessages(null);
        YM.getManager().unRegisterConnectListener(this);

        causeGC();
    }

    /**
     * deviceWorked fires only on a rise from below 8 to 8 or above. Repeated readings at or above
     * 8 just update mState. Example: 5 → 9 calls it, 9 → 8 does not, 8 → 3 shows the banner, and a
     * later 3 → 9 calls it again.
     */
    private void updateViewsByConnectState(int notificationState) {
        if (notificationState >= 8) {
            if (mState < 8)  {
                llDisconnect.setVisibility(View.GONE);

                deviceWorked();
            }
        } else {
            llDisconnect.setVisibility(View.VISIBLE);
        }
        mState = notificationState;
    }

    /**
     * Same explicit-intent helpers as in BaseActivity, built with the application context.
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
        AlertDialog.Builder builder = new AlertDialog.Builder(BaseConnectDeviceActivity.this)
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
        private WeakReference<BaseConnectDeviceActivity> mOuter;

        private MyHandler(BaseConnectDeviceActivity activity) {
            mOuter = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseConnectDeviceActivity baseDeviceActivity = mOuter.get();

            if (baseDeviceActivity != null) {
                myHandleMsg(msg);
            }
        }
    }
}
