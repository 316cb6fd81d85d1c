/*
 * Shows the activity_device_operation layout through BaseActivity and adds no data, messages,
 * views or cleanup of its own, since every hook is empty.
 */
package com.zenvetia.yiida.app.ui.activity.main;

import android.os.Bundle;
import android.os.Message;

import com.zenvetia.yiida.app.R;
import com.zenvetia.yiida.app.ui.activity.BaseActivity;

public class DeviceOperationActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_operation;
    }

    @Override
    protected void myHandleMsg(Message msg) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void doMyCreate() {

    }

    @Override
    protected void causeGC() {

    }


    /**
     * Only delegates to BaseActivity, so creation behaves as in the base class.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


}
