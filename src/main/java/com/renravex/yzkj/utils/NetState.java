package com.renravex.yzkj.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetState {
	/**
	 * 网络状态：0 无网络，1 WIFI，2 有线，3 移动网络，4 其他
	 */
	public static int checkState(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		switch (info.getType()) {
		case ConnectivityManager.TYPE_WIFI:
			return 1;
		case ConnectivityManager.TYPE_ETHERNET:
			return 2;
		case ConnectivityManager.TYPE_MOBILE:
			return 3;
		default:
			return 4;
		}
	}
}
