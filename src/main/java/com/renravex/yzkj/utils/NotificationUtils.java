/*
 * Builds a notification that uses the message as both ticker and content text.
 */
package com.renravex.yzkj.utils;

import android.app.Notification;
import android.content.Context;

import com.renravex.yzkj.R;

/**
 * 通知栏通知信息处理类
 */
public class NotificationUtils {
	public static Notification createNotice(Context context, String title, String msg){
		// This first object only holds the icon, ticker and sound default until the builder below
		// replaces it with the built notification.
		Notification no = new Notification();
		no.icon = R.drawable.wqhbs;
		no.tickerText = msg;
		no.defaults = Notification.DEFAULT_SOUND;  // 消息提醒声音
		no = new Notification.Builder(context).setSmallIcon(no.icon).setTicker(msg)
				.setDefaults(no.defaults).setContentTitle(title).setContentText(msg).build();
		return no;
	}
}
