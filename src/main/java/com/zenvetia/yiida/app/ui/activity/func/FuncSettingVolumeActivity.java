/*
 * Lets the user choose one of four volume levels and shows which one is current. The high, middle,
 * low and zero rows send 7, 6, 4 and 0. A tap records the level in mNeedValue and calls setUIParam
 * with parameter 0, and the highlight moves only when setUIParamValue confirms the write. Levels
 * read through getUIParamValue, requested on each onResume and after a failed write, update mValue
 * and then the rows. The listener registered in doMyCreate is removed in causeGC.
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

public class FuncSettingVolumeActivity extends BaseActivity implements UIParamListener {

    // Device UI parameter id for the volume level
    private static final byte UI_PARAMETER_VOLUME = 0;

    /**
     * Four row pairs, recoloured and shown or hidden together by updateViewByValue so that one
     * level is highlighted at a time.
     */
    @BindView(R.id.tv_volume_high)
    TextView tvVolumeHigh;
    @BindView(R.id.img_volume_high)
    View imgVolumeHigh;
    @BindView(R.id.tv_volume_middle)
    TextView tvVolumeMiddle;
    @BindView(R.id.img_volume_middle)
    View imgVolumeMiddle;
    @BindView(R.id.tv_volume_low)
    TextView tvVolumeLow;
    @BindView(R.id.img_volume_low)
    View imgVolumeLow;
    @BindView(R.id.tv_volume_0)
    TextView tvVolume0;
    @BindView(R.id.img_volume_0)
    View imgVolume0;
    /**
     * Level the rows currently show. Its initial 0 would highlight the zero row if drawn before
     * any reply.
     */
    private int mValue;
    /**
     * Level of the latest tap, read back only when a write succeeds. A newer tap replaces it even
     * while an older write is still pending.
     */
    private int mNeedValue;

    @OnClick({R.id.btn_back, R.id.ll_volume_high, R.id.ll_volume_middle, R.id.ll_volume_low, R.id.ll_volume_0})
    public void onViewClicked(View view) {
        // The four row cases differ only in the level sent. The back case leaves any pending write
        // to finish without this screen.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.ll_volume_high:
                mNeedValue = 7;
                YM.getManager().setUIParam(UI_PARAMETER_VOLUME, mNeedValue);
                break;
            case R.id.ll_volume_middle:
                mNeedValue = 6;
                YM.getManager().setUIParam(UI_PARAMETER_VOLUME, mNeedValue);
                break;
            case R.id.ll_volume_low:
                mNeedValue = 4;
                YM.getManager().setUIParam(UI_PARAMETER_VOLUME, mNeedValue);
                break;
            case R.id.ll_volume_0:
                mNeedValue = 0;
                YM.getManager().setUIParam(UI_PARAMETER_VOLUME, mNeedValue);
                break;
        }
    }

    @Override
    public void getUIParamValue(final byte type, final int value) {
        // Replies for any other parameter type leave the volume rows untouched.
        if (type == UI_PARAMETER_VOLUME) {
            mValue = value;
            updateViewByValue();
        }
    }

    @Override
    public void setUIParamValue(final byte type, final boolean result) {
        if (type == UI_PARAMETER_VOLUME) {
            if (result) {
                // The display changes only on confirmation. On failure the level is read again,
                // since an earlier tap's confirmation may have shown this failed level.
                mValue = mNeedValue;
                updateViewByValue();
                Toast.makeText(this, getString(R.string.device_volume_setting_success), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, getString(R.string.device_volume_setting_fail), Toast.LENGTH_SHORT).show();
                YM.getManager().getUIParam(UI_PARAMETER_VOLUME);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_func_setting_volume;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void doMyCreate() {
        YM.getManager().registerUIParamListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume asks for the level again, so the rows show a fresh reading rather than the
        // one from before the pause.
        YM.getManager().getUIParam(UI_PARAMETER_VOLUME);
    }

    @Override
    protected void myHandleMsg(Message msg) {

    }

    @Override
    protected void causeGC() {
        YM.getManager().unRegisterUIParamListener(this);
    }

    /**
     * Clears every row, then picks one: exactly 0 is the zero row, 1 to 4 is low, 5 or 6 is
     * middle, 7 and above is high. For example 5 is not 0 and not at most 4, so middle is lit. A
     * negative value is not 0 but is at most 4, so it lands on low.
     */
    private void updateViewByValue() {
        imgVolumeHigh.setVisibility(View.INVISIBLE);
        imgVolumeMiddle.setVisibility(View.INVISIBLE);
        imgVolumeLow.setVisibility(View.INVISIBLE);
        imgVolume0.setVisibility(View.INVISIBLE);
        tvVolumeHigh.setTextColor(getResources().getColor(R.color.tv_mostly));
        tvVolumeMiddle.setTextColor(getResources().getColor(R.color.tv_mostly));
        tvVolumeLow.setTextColor(getResources().getColor(R.color.tv_mostly));
        tvVolume0.setTextColor(getResources().getColor(R.color.tv_mostly));

        // Zero is tested alone first so the low range below does not catch it.
        if (mValue == 0) {
            imgVolume0.setVisibility(View.VISIBLE);
            tvVolume0.setTextColor(getResources().getColor(R.color.tv_accent));
        } else if (mValue <= 4) {
            imgVolumeLow.setVisibility(View.VISIBLE);
            tvVolumeLow.setTextColor(getResources().getColor(R.color.tv_accent));
        } else if (mValue <= 6) {
            imgVolumeMiddle.setVisibility(View.VISIBLE);
            tvVolumeMiddle.setTextColor(getResources().getColor(R.color.tv_accent));
        } else {
            imgVolumeHigh.setVisibility(View.VISIBLE);
            tvVolumeHigh.setTextColor(getResources().getColor(R.color.tv_accent));
        }
    }
}
