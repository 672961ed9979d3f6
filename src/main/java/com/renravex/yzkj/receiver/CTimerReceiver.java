/*
 * Acts only on the LOC_SERVICE_WEEK_UP broadcast, by calling App.geoStart; intents with any other
 * action are ignored.
 */
package com.renravex.yzkj.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renravex.yzkj.app.App;
import com.renravex.yzkj.constants.Actions;

/**
 * CTimer 的定时广播：启动定位服务 GeoService
 */
public class CTimerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Actions.LOC_SERVICE_WEEK_UP.equals(intent.getAction())) {
            App.getInstance().geoStart();
        }
    }
}
