package com.renravex.yzkj.utils;

import android.util.Log;

import com.renravex.yzkj.app.App;

/**
 * 日志工具，由 manifest 的 LOGGING 开关控制。App 尚未创建时不输出。
 */
public class LogUtil {
	private static Boolean logging;

	private static boolean isOn() {
		if (logging == null) {
			App app = App.getInstance();
			if (app == null) {
				return false;
			}
			logging = app.getLoggingSwitch();
		}
		return logging;
	}

	public static void trac(String tag, String msg) {
		if (isOn()) Log.v(tag, String.valueOf(msg));
	}

	public static void sv(String tag, String msg) {
		if (isOn()) Log.v(tag, String.valueOf(msg));
	}

	public static void dwInfo(String tag, String msg) {
		if (isOn()) Log.i(tag, String.valueOf(msg));
	}

	public static void debug(String tag, String msg) {
		if (isOn()) Log.d(tag, String.valueOf(msg));
	}

	public static void info(String tag, String msg) {
		if (isOn()) Log.i(tag, String.valueOf(msg));
	}
}
