/*
 * Shows the device's lamp colour level as one of three rows and changes it through parameter 17 on
 * YM.getManager(). Each resume requests the current value, and getUIParamValue stores the reply in
 * mValue and redraws the rows. A tap on a level row records that level in mNeedValue and sends it.
 * setUIParamValue then either copies mNeedValue into mValue and redraws, or requests the value
 * again. The listener is registered in doMyCreate and removed in causeGC, and both callbacks skip
 * every other parameter type.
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

public class FuncSettingLampColorLevelActivity extends BaseActivity implements UIParamListener {
    /**
     * Level last reported or accepted by the device, and the only input to updateViewByValue; it
     * stays 0 until the first reply arrives.
     */
    private int mValue;
    /**
     * Level from the latest tap, kept until the set reply because setUIParamValue carries only a
     * type and a success flag, not the value.
     */
    private int mNeedValue;

    @BindView(R.id.tv_level_0)
    TextView tvLevel0;
    @BindView(R.id.img_level_0)
    View imgLevel0;
    @BindView(R.id.tv_level_1)
    TextView tvLevel1;
    @BindView(R.id.img_level_1)
    View imgLevel1;
    @BindView(R.id.tv_level_2)
    TextView tvLevel2;
    @BindView(R.id.img_level_2)
    View imgLevel2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_func_setting_lamp_color_level;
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
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void doMyCreate() {
        // Must pair with the unregister in causeGC, or the manager keeps calling back into this
        // activity.
        YM.getManager().registerUIParamListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // UI parameter 17 is the lamp colour level on the device
        YM.getManager().getUIParam((byte) 17);
    }

    @Override
    protected void causeGC() {
        YM.getManager().unRegisterUIParamListener(this);
    }

    @Override
    public void getUIParamValue(byte type, int value) {
        // Only type 17 replies touch this screen, so replies for other parameters pass through
        // with no effect.
        if (type == 17) {
            mValue = value;
            updateViewByValue();
        }
    }

    @Override
    public void setUIParamValue(byte type, boolean result) {
        if (type == 17) {
            if (result) {
                // A success reply applies the level tapped last. On failure the level is read
                // again, since an earlier tap's confirmation may have shown this failed one.
                mValue = mNeedValue;
                updateViewByValue();
                Toast.makeText(this, getString(R.string.device_lamp_setting_color_success), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, getString(R.string.device_lamp_setting_color_fail), Toast.LENGTH_SHORT).show();
                YM.getManager().getUIParam((byte) 17);
            }
        }
    }

    /**
     * Clears all three markers and labels first, so exactly one row ends up highlighted. Values 0
     * and 1 pick their own rows, and any other value (2, 5 or -1) falls to the else branch and
     * highlights level 2.
     */
    private void updateViewByValue() {
        imgLevel0.setVisibility(View.INVISIBLE);
        imgLevel1.setVisibility(View.INVISIBLE);
        imgLevel2.setVisibility(View.INVISIBLE);

        tvLevel0.setTextColor(getResources().getColor(R.color.tv_mostly));
        tvLevel1.setTextColor(getResources().getColor(R.color.tv_mostly));
        tvLevel2.setTextColor(getResources().getColor(R.color.tv_mostly));

        if (mValue == 0) {
            imgLevel0.setVisibility(View.VISIBLE);
            tvLevel0.setTextColor(getResources().getColor(R.color.tv_accent));
        } else if (mValue == 1) {
            imgLevel1.setVisibility(View.VISIBLE);
            tvLevel1.setTextColor(getResources().getColor(R.color.tv_accent));
        } else {
            imgLevel2.setVisibility(View.VISIBLE);
            tvLevel2.setTextColor(getResources().getColor(R.color.tv_accent));
        }
    }

    /**
     * Tapping the level already shown still sends a set request and gets a toast on reply.
     */
    @OnClick({R.id.btn_back, R.id.ll_level_0, R.id.ll_level_1, R.id.ll_level_2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.ll_level_0:
                mNeedValue = 0;
                YM.getManager().setUIParam((byte) 17, mNeedValue);
                break;
            case R.id.ll_level_1:
                mNeedValue = 1;
                YM.getManager().setUIParam((byte) 17, mNeedValue);
                break;
            case R.id.ll_level_2:
                mNeedValue = 2;
                YM.getManager().setUIParam((byte) 17, mNeedValue);
                break;
        }
    }
}
