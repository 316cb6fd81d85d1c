/*
 * Shows the device's play mode as one of two rows and changes it through parameter 2 on
 * YM.getManager(). Each resume requests the mode, and getUIParamValue stores the reply in mValue
 * and redraws. A row tap records the wanted mode in mNeedValue and sends it. A successful
 * setUIParamValue applies that mode, and a failed one shows a toast and requests the mode again.
 * The listener registered in doMyCreate is removed in causeGC, and replies for other parameter
 * types are ignored.
 */
package com.zenvetia.yiida.app.ui.activity.func;

import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lbm.YM;
import cn.lbm.observer.UIParamListener;

import com.zenvetia.yiida.app.R;
import com.zenvetia.yiida.app.ui.activity.BaseActivity;

public class FuncSettingPlayModeActivity extends BaseActivity implements UIParamListener {
    /**
     * Mode last reported or confirmed by the device, and the only input to updateViewByValue; it
     * starts at 0.
     */
    private int mValue;
    /**
     * Mode from the latest tap, kept because the set reply carries no value, only success or
     * failure.
     */
    private int mNeedValue;

    @BindView(R.id.tv_mode_only_en)
    TextView tvModeOnlyEn;
    @BindView(R.id.img_mode_only_en)
    View imgModeOnlyEn;
    @BindView(R.id.tv_mode_en_and_ch)
    TextView tvModeEnAndCh;
    @BindView(R.id.img_mode_en_and_ch)
    View imgModeEnAndCh;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_func_setting_play_mode;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void myHandleMsg(Message msg) {

    }

    @Override
    protected void doMyCreate() {
        YM.getManager().registerUIParamListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // UI parameter 2 is the play mode: 0 = English only, 1 = English and Chinese
        YM.getManager().getUIParam((byte) 2);
    }

    @Override
    protected void causeGC() {
        YM.getManager().unRegisterUIParamListener(this);
    }

    @Override
    public void getUIParamValue(byte type, int value) {
        // Only type 2 replies change this screen.
        if (type == 2) {
            mValue = value;
            updateViewByValue();
        }
    }

    @Override
    public void setUIParamValue(byte type, boolean result) {
        if (type == 2) {
            if (result) {
                // A success reply applies the mode tapped last. On failure the mode is read
                // again, since an earlier tap's confirmation may have shown this failed one.
                mValue = mNeedValue;
                updateViewByValue();
                Toast.makeText(this, getString(R.string.device_play_mode_setting_success), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, getString(R.string.device_play_mode_setting_fail), Toast.LENGTH_SHORT).show();
                YM.getManager().getUIParam((byte) 2);
            }
        }
    }

    /**
     * Both rows are reset before one is highlighted. Only 0 selects the first row; 1 and any other
     * value, such as 3 or -1, select the second.
     */
    private void updateViewByValue() {
        imgModeOnlyEn.setVisibility(View.INVISIBLE);
        imgModeEnAndCh.setVisibility(View.INVISIBLE);

        tvModeOnlyEn.setTextColor(getResources().getColor(R.color.tv_mostly));
        tvModeEnAndCh.setTextColor(getResources().getColor(R.color.tv_mostly));

        if (mValue == 0) {
            imgModeOnlyEn.setVisibility(View.VISIBLE);
            tvModeOnlyEn.setTextColor(getResources().getColor(R.color.tv_accent));
        } else {
            imgModeEnAndCh.setVisibility(View.VISIBLE);
            tvModeEnAndCh.setTextColor(getResources().getColor(R.color.tv_accent));
        }
    }

    @OnClick({R.id.btn_back, R.id.ll_mode_only_en, R.id.ll_mode_en_and_ch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.ll_mode_only_en:
                mNeedValue = 0;
                // The literal sent matches the mNeedValue just set, so on success the screen shows
                // the mode that was sent.
                YM.getManager().setUIParam((byte) 2, 0);
                break;
            case R.id.ll_mode_en_and_ch:
                mNeedValue = 1;
                YM.getManager().setUIParam((byte) 2, 1);
                break;
        }
    }
}
