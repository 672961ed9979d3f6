/*
 * Turns a location broadcast into an NSPoint stamped with the current time, stores it on App and,
 * when built with a Handler, forwards it as GET_LOCATION.
 */
package com.renravex.yzkj.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.renravex.yzkj.app.App;
import com.renravex.yzkj.constants.HandlerWhat;
import com.renravex.yzkj.entity.NSPoint;
import com.renravex.yzkj.utils.DateUtil;

/**
 * 接收定位广播（"data" 为 double[]{纬度, 经度}），存入 App 并转给 handler
 */
public class LocationReceiver extends BroadcastReceiver {

    private Handler handler;

    public LocationReceiver(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        double[] d = intent.getDoubleArrayExtra("data");
        // Broadcasts without a two-element array are dropped, and the App point stays unchanged.
        if (d == null || d.length < 2) {
            return;
        }
        // NSPoint 的 jd 为经度、wd 为纬度
        NSPoint point = new NSPoint(DateUtil.formatterToDates(DateUtil.getNowMills()), null,
                String.valueOf(d[1]), String.valueOf(d[0]));
        // For example, data {31.2, 121.5} gives an NSPoint whose third argument is "121.5" and
        // fourth is "31.2", and that point replaces the one held by App.
        App.getInstance().set_nsPoint(point);
        if (handler != null) {
            handler.obtainMessage(HandlerWhat.GET_LOCATION, point).sendToTarget();
        }
    }
}
