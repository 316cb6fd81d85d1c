/*
 * Lets the user pick one of four sleep intervals (3, 10, 30 or 45 minutes) and keeps the
 * highlighted row in step with the value reported back. Tapping a row stores the minutes in
 * mNeedValue and calls setUIParam on YM.getManager() with parameter 1; the screen does not change
 * until setUIParamValue reports the outcome. Readings arrive in getUIParamValue, requested on each
 * onResume and again after a failed write. Both callbacks pass through mValue into
 * updateViewByValue. The listener added in doMyCreate is removed in causeGC, so the two calls must
 * stay paired.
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

public class FuncSettingSleepIntervalActivity extends BaseActivity implements UIParamListener {

    // Device UI parameter id for the sleep interval (minutes)
    private static final byte UI_PARAMETER_SLEEP_INTERVAL = 1;

    /**
     * Four row pairs. updateViewByValue recolours each TextView and shows or hides each marker
     * View, and after any update exactly one pair is highlighted.
     */
    @BindView(R.id.tv_sleep_interval_3min)
    TextView tvSleepInterval3min;
    @BindView(R.id.img_sleep_interval_3min)
    View imgSleepInterval3min;
    @BindView(R.id.tv_sleep_interval_10min)
    TextView tvSleepInterval10min;
    @BindView(R.id.img_sleep_interval_10min)
    View imgSleepInterval10min;
    @BindView(R.id.tv_sleep_interval_30min)
    TextView tvSleepInterval30min;
    @BindView(R.id.img_sleep_interval_30min)
    View imgSleepInterval30min;
    @BindView(R.id.tv_sleep_interval_45min)
    TextView tvSleepInterval45min;
    @BindView(R.id.img_sleep_interval_45min)
    View imgSleepInterval45min;
    /**
     * Value the display reflects, either read back or confirmed after a write. It starts at 0,
     * which updateViewByValue would show as the 3-minute row.
     */
    private int mValue;
    /**
     * Minutes of the most recent tap, kept so a success callback knows which value to show. A
     * later tap overwrites it before an earlier write's result arrives.
     */
    private int mNeedValue;

    @OnClick({R.id.btn_back, R.id.ll_sleep_interval_3min, R.id.ll_sleep_interval_10min,
            R.id.ll_sleep_interval_30min, R.id.ll_sleep_interval_45min})
    public void onViewClicked(View view) {
        // Each row sends its write at once. Tapping the row already selected still sends a write,
        // and its reply still produces a toast.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.ll_sleep_interval_3min:
                mNeedValue = 3;
                YM.getManager().setUIParam(UI_PARAMETER_SLEEP_INTERVAL, mNeedValue);
                break;
            case R.id.ll_sleep_interval_10min:
                mNeedValue = 10;
                YM.getManager().setUIParam(UI_PARAMETER_SLEEP_INTERVAL, mNeedValue);
                break;
            case R.id.ll_sleep_interval_30min:
                mNeedValue = 30;
                YM.getManager().setUIParam(UI_PARAMETER_SLEEP_INTERVAL, mNeedValue);
                break;
            case R.id.ll_sleep_interval_45min:
                mNeedValue = 45;
                YM.getManager().setUIParam(UI_PARAMETER_SLEEP_INTERVAL, mNeedValue);
                break;
        }
    }

    @Override
    public void getUIParamValue(final byte type, final int value) {
        // Values for any other type are ignored, so another parameter cannot move this screen's
        // highlight.
        if (type == UI_PARAMETER_SLEEP_INTERVAL) {
            mValue = value;
            updateViewByValue();
        }
    }

    @Override
    public void setUIParamValue(final byte type, final boolean result) {
        if (type == UI_PARAMETER_SLEEP_INTERVAL) {
            if (result) {
                // Only a confirmed write changes the display. On failure the interval is read
                // again, since an earlier tap's confirmation may have shown this failed one.
                mValue = mNeedValue;
                updateViewByValue();
                Toast.makeText(this, getString(R.string.device_sleep_interval_setting_success), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, getString(R.string.device_sleep_interval_setting_fail), Toast.LENGTH_SHORT).show();
                YM.getManager().getUIParam(UI_PARAMETER_SLEEP_INTERVAL);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_func_setting_sleep_interval;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void doMyCreate() {
        // Pairs with the unregister in causeGC. Without this registration neither callback below
        // runs for this screen.
        YM.getManager().registerUIParamListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading again on each resume refreshes the highlight after the user returns. Until the
        // reply comes the rows keep their last state, or their layout defaults the first time the
        // screen is shown.
        YM.getManager().getUIParam(UI_PARAMETER_SLEEP_INTERVAL);
    }

    @Override
    protected void myHandleMsg(Message msg) {

    }

    @Override
    protected void causeGC() {
        YM.getManager().unRegisterUIParamListener(this);
    }

    /**
     * Resets all four rows to the plain colour with a hidden marker, then highlights the first
     * bound that covers mValue: up to 3, up to 10, up to 30, otherwise 45. For example 20 fails
     * the first two tests and lands on the 30-minute row, 0 or a negative value lands on 3
     * minutes, and 60 falls through to 45 minutes.
     */
    private void updateViewByValue() {
        imgSleepInterval3min.setVisibility(View.INVISIBLE);
        imgSleepInterval10min.setVisibility(View.INVISIBLE);
        imgSleepInterval30min.setVisibility(View.INVISIBLE);
        imgSleepInterval45min.setVisibility(View.INVISIBLE);
        tvSleepInterval3min.setTextColor(getResources().getColor(R.color.tv_mostly));
        tvSleepInterval10min.setTextColor(getResources().getColor(R.color.tv_mostly));
        tvSleepInterval30min.setTextColor(getResources().getColor(R.color.tv_mostly));
        tvSleepInterval45min.setTextColor(getResources().getColor(R.color.tv_mostly));

        // Ranges rather than exact matches, so a value outside the four choices still selects
        // exactly one row.
        if (mValue <= 3) {
            imgSleepInterval3min.setVisibility(View.VISIBLE);
            tvSleepInterval3min.setTextColor(getResources().getColor(R.color.tv_accent));
        } else if (mValue <= 10) {
            imgSleepInterval10min.setVisibility(View.VISIBLE);
            tvSleepInterval10min.setTextColor(getResources().getColor(R.color.tv_accent));
        } else if (mValue <= 30) {
            imgSleepInterval30min.setVisibility(View.VISIBLE);
            tvSleepInterval30min.setTextColor(getResources().getColor(R.color.tv_accent));
        } else {
            imgSleepInterval45min.setVisibility(View.VISIBLE);
            tvSleepInterval45min.setTextColor(getResources().getColor(R.color.tv_accent));
        }
    }
}
