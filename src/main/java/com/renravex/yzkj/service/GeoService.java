/*
 * A background service that owns a LocationClient and a LocationReceiver for its whole lifetime:
 * onCreate registers both, each start command starts the client, and onDestroy stops the client
 * before unregistering the receiver.
 */
package com.renravex.yzkj.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.baidu.location.LocationClient;
import com.renravex.yzkj.constants.Actions;
import com.renravex.yzkj.listener.MyLocationListener;
import com.renravex.yzkj.receiver.LocationReceiver;

/**
 * 定位服务：百度定位结果由 MyLocationListener 广播，LocationReceiver 收到后存入 App
 */
public class GeoService extends Service {

    private LocationClient mLocationClient;
    private LocationReceiver _receiver;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning a null binder means the service can be used only through startService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The receiver is built with a null Handler, so received points only update App.
        _receiver = new LocationReceiver(null);
        registerReceiver(_receiver, new IntentFilter(Actions.GET_LOCATION_HERE));
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(new MyLocationListener());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This runs on every startService call, not only the first one.
        mLocationClient.start();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        mLocationClient.stop();
        unregisterReceiver(_receiver);
        super.onDestroy();
    }
}
