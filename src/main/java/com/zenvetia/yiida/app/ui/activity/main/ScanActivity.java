/*
 * Searches for Bluetooth LE devices whose names start with LIGHTEN or YIIDA, lists them, and
 * connects to the one the user picks. If the scan ends with exactly one match, it connects to that
 * one on its own. onResume calls checkBLEFeature, which leads through scanLeDevice and
 * checkBlePermissions to startScan; startScan posts a list refresh and a 10 s auto-stop to the
 * inherited mHandler, and myHandleMsg handles both. Connecting shows mProgressDialog and starts a
 * 10 s timeout. When the connect state reaches 8 or 9, the device's address and name become the
 * activity result and the screen closes; if the timeout fires first, the device is disconnected
 * and a failure message is shown.
 */
package com.zenvetia.yiida.app.ui.activity.main;

import android.Manifest;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lbm.YM;
import cn.lbm.observer.ConnectListener;

import com.zenvetia.yiida.app.R;
import com.zenvetia.yiida.app.entity.model.BleScanEntity;
import com.zenvetia.yiida.app.ui.activity.BaseActivity;
import com.zenvetia.yiida.app.ui.adapter.MainScanListAdapter;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

public class ScanActivity extends BaseActivity {
    private static final String TAG = "ScanActivity";

    /**
     * Delay in ms before MSG_CONNECTING_TOO_LONG fires if no connected state has closed the screen
     * by then.
     */
    private static final long INTERVAL_DEVICE_CONNECT_TIMEOUT = 10000;
    private static final int REQUEST_ENABLE_BT = 1;

    /**
     * Both intervals are in ms: the list is redrawn every second, and a scan stops itself after 10
     * s.
     */
    private static final int INTERVAL_REFRESH_LIST = 1000;
    private static final int INTERVAL_AUTO_STOP_SCAN = 10000;

    private static final int MSG_REFRESH_LIST = 1;
    private static final int MSG_AUTO_STOP_SCAN = 2;
    private static final int MSG_CONNECTING_TOO_LONG = 3;

    /**
     * The scan callback fills this list and the adapter reads it. startScan clears it in place
     * rather than replacing it, so the adapter keeps showing this same instance.
     */
    private List<BleScanEntity> listScan = new ArrayList<BleScanEntity>();
    private BluetoothAdapter mBluetoothAdapter;
    private String mDeviceName;
    private String mDeviceAddress;
    private int mState;
    /**
     * Kept so it can be unregistered later; without the reference the manager would keep calling
     * back into a screen that has gone.
     */
    private ConnectListener mConnectListener;

    MainScanListAdapter adapter;

    @BindView(R.id.btn_scan)
    TextView btnScan;
    @BindView(R.id.lv_scan)
    ListView lvScan;
    @BindView(R.id.pb_searching)
    ProgressBar mPb;
    @BindView(R.id.btn_back)
    ImageButton mBtnBack;


    /**
     * Back stops the scan before finish(), so the callback and the pending handler messages do not
     * outlive the screen.
     */
    @OnClick({R.id.btn_back, R.id.btn_scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                scanLeDevice(false);
                finish();
                break;
            case R.id.btn_scan:
                scanLeDevice(true);
                break;
        }
    }

    /**
     * Runs on every connect event. Only states 8 and 9 set the result, with keys "address" and
     * "name" holding the device chosen in the list or auto-picked, and then close the screen.
     */
    private void updateViewsByConnectState(int state) {
        mState = state;
        Log.d("事件檢查", "更新檯燈的連接狀態(藍芽) : " + mState);
        // states 8 and 9 reported by YM mean the device is connected
        if (mState == 8 || mState == 9) {
            Bundle bundle = new Bundle();
            bundle.putString("address", mDeviceAddress);
            bundle.putString("name", mDeviceName);
            Intent it = new Intent();
            it.putExtras(bundle);
            setResult(RESULT_OK, it);
            if (mState >= 8) {
                if (mProgressDialog != null && mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                finish();
            }
        }
    }

    /**
     * Precondition: mDeviceAddress and mDeviceName are already set, and initViews has created
     * mProgressDialog. The timeout is armed before the connect request, so an attempt that never
     * reaches state 8 or 9 ends in the failure branch after 10 s.
     */
    private void GetDeviceConnect() {
        // isShowing keeps a second tap from showing the dialog twice. isFinishing keeps the dialog
        // off a window that is closing.
        if (!isFinishing() && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
            btnScan.setVisibility(View.GONE);
            mPb.setVisibility(View.GONE);

        }
        mHandler.sendEmptyMessageDelayed(MSG_CONNECTING_TOO_LONG, INTERVAL_DEVICE_CONNECT_TIMEOUT);
        YM.getManager().addNewConnect(mDeviceAddress);
        // One listener at a time: an earlier attempt's is let go, and causeGC lets go of the last.
        if (mConnectListener != null) {
            YM.getManager().unRegisterConnectListener(mConnectListener);
        }
        // The assignment inside the call stores the new listener for later unregistering. The
        // callback ignores i and reads the current state from the manager instead.
        YM.getManager().registerConnectListener(mConnectListener = (i) -> {
            Log.d(TAG, "connectListener, i = " + i);
            Log.d("事件檢查", "connectListener, i = " + i);
            Log.d("事件檢查", "connectListener, state = " + YM.getManager().getConnectState());

            updateViewsByConnectState(YM.getManager().getConnectState());
        });
    }

    /**
     * Keeps one entry per device address. For example, a second advert from an already listed
     * address only updates that entry's rssi and scanRecord, so its row stays where it is.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            if (device.getName() != null) {
                // The upper-casing makes the prefix test case-insensitive, so a device named
                // "yiida-01" matches. Devices with no name are skipped by the check above.
                String dName = device.getName().toUpperCase();
                if (dName.startsWith("LIGHTEN") || dName.startsWith("YIIDA")) {
                    for (BleScanEntity bt : listScan) {
                        if (bt.device.getAddress().equals(device.getAddress())) {
                            bt.rssi = rssi;
                            bt.scanRecord = scanRecord;
                            return;
                        }
                    }
                    listScan.add(new BleScanEntity(device, rssi, scanRecord));
                }
            }
        }
    };

    @Override
    protected void causeGC() {
        if (mConnectListener != null) {
            YM.getManager().unRegisterConnectListener(mConnectListener);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_scan;
    }

    @Override
    protected void myHandleMsg(Message msg) {
        switch (msg.what) {
            case MSG_REFRESH_LIST:
                adapter.notifyDataSetChanged();
                // The message posts itself again, so the list redraws every second until
                // scanLeDevice(false) removes it.
                mHandler.sendEmptyMessageDelayed(MSG_REFRESH_LIST, INTERVAL_REFRESH_LIST);
                break;
            case MSG_AUTO_STOP_SCAN:
                scanLeDevice(false);//stop scan
                // Auto-connect happens only when exactly one device matched. With zero or several
                // matches the scan button comes back so the user can retry or tap a row.
                if (listScan.size() == 1) {
                    mDeviceAddress = listScan.get(0).device.getAddress();
                    mDeviceName = listScan.get(0).device.getName();
                    //有了Address後就去連接裝置
                    GetDeviceConnect();
                } else {
                    if (!isFinishing() && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    btnScan.setVisibility(View.VISIBLE);
                }
                mPb.setVisibility(View.GONE);
                break;
            // The timeout was not cancelled by a connect, so the attempt is dropped. The connect
            // listener stays registered until the next attempt or causeGC.
            case MSG_CONNECTING_TOO_LONG:
                if (mProgressDialog != null && mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                ShowMessageDialog(getString(R.string.app_name), getString(R.string.device_connect_state_connect_fail));
                YM.getManager().disConnectDevice();
                btnScan.setVisibility(View.VISIBLE);
                break;
            default:
                break;

        }
    }

    @Override
    protected void doMyCreate() {

    }

    /**
     * The back key is ignored, so the only way out is btn_back, which also stops the scan.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void initViews() {
        // The dialog cannot be dismissed by the user, so it closes only on a connect, on the
        // timeout, or at the end of a scan.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(getString(R.string.Com_device_connecting_please_wait));


        adapter = new MainScanListAdapter(listScan);

        lvScan.setAdapter(adapter);
        lvScan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stopping the scan also removes the pending auto-stop, so a tap cannot be
                // followed by a second, automatic connect attempt.
                scanLeDevice(false);//stop scan
                BleScanEntity entity = listScan.get(position);
                mDeviceAddress = entity.device.getAddress();
                mDeviceName = entity.device.getName();
                GetDeviceConnect();
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * The check runs on every resume. After the user accepts the enable-Bluetooth prompt, this
     * resume finds the adapter enabled and starts a scan.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkBLEFeature();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Declining the enable-Bluetooth prompt closes the screen instead of asking again.
        if (requestCode == REQUEST_ENABLE_BT && resultCode == RESULT_CANCELED) {
            finish();
        }
    }

    /**
     * true only goes through the permission request. false needs mBluetoothAdapter, which
     * checkBLEFeature sets, and it undoes what startScan set up.
     */
    private void scanLeDevice(boolean isStart) {
        if (isStart) {
            checkBlePermissions();
        } else {
            // The refresh ticks and a pending auto-stop are removed.
            mHandler.removeMessages(MSG_REFRESH_LIST);
            mHandler.removeMessages(MSG_AUTO_STOP_SCAN);
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
            btnScan.setVisibility(View.VISIBLE);
            mPb.setVisibility(View.GONE);
        }
    }

    private void checkBlePermissions() {
        final String[] permissions = new String[]{Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

        AndPermission.with(this)
                .runtime()
                .permission(permissions)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // Scanning starts only if all four requested permissions come back
                        // granted; a partial grant starts nothing.
                        if (data.size() == permissions.length) {
                            startScan();
                        }
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {

                    }
                })
                .start();
    }

    /**
     * The list is cleared before scanning starts, so results from an earlier run never mix with
     * the new ones. The auto-stop is posted before the scan starts, so every scan ends by itself
     * after 10 s.
     */
    private void startScan() {
        listScan.clear();
        btnScan.setVisibility(View.GONE);
        mPb.setVisibility(View.VISIBLE);
        mHandler.sendEmptyMessageDelayed(MSG_AUTO_STOP_SCAN, INTERVAL_AUTO_STOP_SCAN);
        mHandler.sendEmptyMessageDelayed(MSG_REFRESH_LIST, INTERVAL_REFRESH_LIST);
        mBluetoothAdapter.startLeScan(mLeScanCallback);
    }

    /**
     * Three outcomes: the screen closes if LE or an adapter is missing; the system enable prompt
     * opens if Bluetooth is off, with the answer handled in onActivityResult; otherwise a scan
     * starts.
     */
    private void checkBLEFeature() {
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, "本设备不支持蓝牙4.0", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        final BluetoothManager bluetoothManager =
                (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();

        //本地设备不支持蓝牙
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, "本设备不支持蓝牙", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        } else {
            scanLeDevice(true);
        }
    }
}
