/*
 * Requests screenshots from the device in a loop and shows each received image. The control button
 * toggles isStart. Starting needs a connect state of at least 9 and posts MSG_SCREEN_SHOT_PREVIEW;
 * its handler calls screenShot with the parsed quality and area, then schedules itself again after
 * 500 ms as a timeout. A photo success or error cancels that pending message and, while started,
 * asks for the next shot at once. So a responsive device is polled back to back, and one that
 * never answers is re-asked every 500 ms. mHandler and the photo callbacks come from
 * BaseTakePhotoActivity.
 */
package com.zenvetia.yiida.app.ui.activity.func;

import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lbm.YM;
import cn.lbm.utils.BLog;

import com.zenvetia.yiida.app.R;
import com.zenvetia.yiida.app.ui.activity.BaseTakePhotoActivity;

import java.io.File;

/**
 * 功能-接收截屏
 */
public class FuncScreenShotPicActivity extends BaseTakePhotoActivity {

    private static final String TAG = "FuncScreenShotPicActivity";

    /**
     * The only message this screen handles; it triggers one screenshot request.
     */
    private static final int MSG_SCREEN_SHOT_PREVIEW = 0x01;

    /**
     * Milliseconds to wait for a result before requesting again.
     */
    private static final long SCREEN_SHOT_PREVIEW_OUT_OF_TIME = 500;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.btn_control)
    Button btnControl;
    @BindView(R.id.et_quality)
    EditText etQuality;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.et_area)
    EditText etArea;

    /**
     * True between START and STOP. The photo callbacks check it to decide whether to keep polling.
     */
    private boolean isStart = false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_func_screen_shot_pic;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void doMyCreate() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void causeGC() {
    }

    @Override
    protected void deviceWorked() {
        // The control button is made visible only here, once the device reports it is working.
        YM.getManager().switchPipeline(0, false, false, false);
        btnControl.setVisibility(View.VISIBLE);
    }

    @Override
    protected void deviceTcpWorked() {
    }

    @OnClick({R.id.btn_back, R.id.btn_control})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_control:
                // Stopping drops the pending timeout, so no request goes out after STOP, and
                // re-enables the inputs so quality and area can be edited before the next start.
                if (isStart) {
                    mHandler.removeMessages(MSG_SCREEN_SHOT_PREVIEW);
                    btnControl.setText("START");
                    etQuality.setEnabled(true);
                    etArea.setEnabled(true);
                    isStart = !isStart;
                } else if (YM.getManager().getConnectState() >= 9) {
                    btnControl.setText("STOP");
                    etQuality.setEnabled(false);
                    etArea.setEnabled(false);

                    BLog.e(TAG, "sendEmptyMessage MSG_SCREEN_SHOT_PREVIEW");
                    // The first request goes out immediately rather than after the timeout.
                    mHandler.sendEmptyMessage(MSG_SCREEN_SHOT_PREVIEW);
                    isStart = !isStart;
                }
                break;
        }
    }

    @Override
    protected void getPhotoTransferProgress(int progress) {
        // For example, progress 40 shows "transfer pic ing 40%".
        tvState.setText("transfer pic ing " + progress + "%");
    }

    @Override
    protected void getPhotoSuccess(String filepath) {
        // The saved file path is turned into a file Uri so the ImageView can load it.
        Uri uri = Uri.fromFile(new File(filepath));
        image.setImageURI(uri);
        // Dropping the pending timeout first keeps one request in flight. Without it, the timeout
        // and this resend would both fire.
        mHandler.removeMessages(MSG_SCREEN_SHOT_PREVIEW);
        if (isStart) {
            mHandler.sendEmptyMessage(MSG_SCREEN_SHOT_PREVIEW);
        }

    }

    @Override
    protected void getPhotoError(String errorMsg) {
        // A failed transfer is treated like a success for polling: cancel the timeout and retry
        // immediately while started.
        mHandler.removeMessages(MSG_SCREEN_SHOT_PREVIEW);
        if (isStart) {
            mHandler.sendEmptyMessage(MSG_SCREEN_SHOT_PREVIEW);
        }

    }

    @Override
    protected void myHandleMsg(Message msg) {
        BLog.e(TAG, "msg.what:" + msg.what);
        switch (msg.what) {
            case MSG_SCREEN_SHOT_PREVIEW:
                BLog.e(TAG, "MSG_SCREEN_SHOT_PREVIEW");
                // Both fields are parsed on every request. Empty or non-numeric text stops the
                // preview as STOP does.
                try {
                    YM.getManager().screenShot(Integer.parseInt(etQuality.getText().toString()), Integer.parseInt(etArea.getText().toString()));
                } catch (NumberFormatException e) {
                    onViewClicked(btnControl);
                    break;
                }
                // This delayed message is the timeout; a photo callback removes it when a result
                // arrives first.
                mHandler.sendEmptyMessageDelayed(MSG_SCREEN_SHOT_PREVIEW, SCREEN_SHOT_PREVIEW_OUT_OF_TIME);
                break;

        }
    }

}
