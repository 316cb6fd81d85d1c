/*
 * Shows words recognized by the connected device on this screen. It registers as a new-word
 * listener in doMyCreate and unregisters in causeGC. When the device is working, it switches the
 * pipeline with 2 as the first argument. Single words fill tvWord, multi-word results of type 2
 * fill tvWordLong, and either one replaces the empty placeholder with the content area.
 */
package com.zenvetia.yiida.app.ui.activity.func;

import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lbm.YM;
import cn.lbm.observer.NewWordListener;

import com.zenvetia.yiida.app.R;
import com.zenvetia.yiida.app.ui.activity.BaseConnectDeviceActivity;

/**
 * 功能-西班牙语识别
 */
public class FuncRecognitionSpanishActivity extends BaseConnectDeviceActivity implements NewWordListener {

    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_word)
    TextView tvWord;
    @BindView(R.id.tv_word_long)
    TextView tvWordLong;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * Latest single word; written but never read except to set tvWord.
     */
    private String mWord;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_func_recognition_spanish;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void doMyCreate() {
        YM.getManager().registerNewWordListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void myHandleMsg(Message msg) {
    }

    @Override
    protected void causeGC() {
        YM.getManager().unRegisterNewWordListener(this);
    }

    @Override
    protected void deviceWorked() {
        // The 2 passed here matches the type notifyWordMulti accepts.
        YM.getManager().switchPipeline(2, true, false, false);
    }

    /**
     * There is no type or emptiness filter here, so every callback hides the placeholder.
     */
    @Override
    public void notifyNewWord(int type, String word) {
        llEmpty.setVisibility(View.GONE);
        llContent.setVisibility(View.VISIBLE);
        mWord = word;
        this.tvWord.setText(mWord);
    }

    @Override
    public void notifyWordMulti(int type, String word) {
        // Other types and blank text are ignored; for example, type 1 or "\t" leaves the views
        // unchanged.
        if(type == 2 && !(word.trim().isEmpty())) {
            llEmpty.setVisibility(View.GONE);
            llContent.setVisibility(View.VISIBLE);
            this.tvWordLong.setText(word);
        }
    }

    /**
     * Only back is handled, and it finishes the activity.
     */
    @OnClick({R.id.btn_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
