/*
 * Receives fixes from the Baidu location SDK and rebroadcasts each non-null one through the
 * application object as an Intent with action Actions.GET_LOCATION_HERE and a two-element double
 * array.
 */
package com.renravex.yzkj.listener;

import android.content.Intent;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.renravex.yzkj.app.App;
import com.renravex.yzkj.constants.Actions;

public class MyLocationListener implements BDLocationListener{

    public MyLocationListener() {
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        if (bdLocation != null) {
            // Index 0 is latitude and index 1 longitude, so any reader of the "data" extra must
            // use that order.
            double[] d = {bdLocation.getLatitude(), bdLocation.getLongitude()};
            sendBroadCast(d);
        }
    }

    private void sendBroadCast(double[] d) {
        Intent intent = new Intent();
        intent.setAction(Actions.GET_LOCATION_HERE);
        intent.putExtra("data", d);
        App.getInstance().sendBroadcast(intent);
    }
}
