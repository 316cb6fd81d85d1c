/*
 * Broadcast receiver base that only redeclares onReceive as abstract, so each subclass must
 * implement it.
 */
package com.zenvetia.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class WifiReceiver extends BroadcastReceiver {

    abstract public void onReceive(Context c, Intent intent);

}
