/*
 * Runs the platform's onCreate, then hands the application to x.Ext.init.
 */
package com.zenvetia.yiida.app;

import android.app.Application;

import org.xutils.x;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
    }
}
