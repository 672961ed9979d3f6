/*
 * Static helpers that read the version name, get a device identifier and launch the installer for
 * a downloaded APK; none of them keeps state.
 */
package com.renravex.yzkj.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.renravex.yzkj.app.App;

import java.io.File;

public class AppTool {
	/**
	 * 当前版本名（versionName），取不到时为 ""
	 */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 设备IMEI；系统不给时用 ANDROID_ID
	 */
	public static String getImei(Context context) {
		String imei = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Any exception here, such as a denied phone permission, is logged, and the ANDROID_ID
			// fallback below is used, just as when getDeviceId returns null.
			imei = tm.getDeviceId();
		} catch (Exception e) {
			LogUtil.debug("AppTool", e.getMessage());
		}
		if (imei == null) {
			imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return imei;
	}

	/**
	 * 安装下载好的APK
	 */
	public static void installApk(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// The activity is started from the application object rather than an activity, so NEW_TASK
		// is required, as in BsActivity.startNewActivity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		App.getInstance().startActivity(intent);
	}
}
