/*
 * Opens the phone's calling or messaging for a number. callTo uses ACTION_CALL, which dials
 * directly and needs the CALL_PHONE permission. smsTo opens a compose screen for smsto: with msg
 * prefilled under "sms_body", and does nothing for a null context or an empty number.
 */
package com.renravex.yzkj.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 调拨打电话，打开sms
 */
public class CallSms {

	/**
	 * 直接拨打电话
	 * 
	 * @param context
	 * @param number
	 */

	public static void callTo(Context context, String number) {
		Intent phoneIntent;
		try {
			phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		context.startActivity(phoneIntent);
	}
	

	public static void smsTo(Context context, String number,String msg) {
		if (context==null||number == null || number.length() == 0) {
			return;
		}
		Uri uri;
		Intent intent;
		try {
			uri = Uri.parse("smsto:" + number);
			intent = new Intent(Intent.ACTION_SENDTO, uri);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		intent.putExtra("sms_body", msg);
		context.startActivity(intent);
	}

}
