/*
 * Schedules and cancels a repeating RTC_WAKEUP alarm that broadcasts a fixed action to
 * CTimerReceiver. cancle(Context) rebuilds an equal PendingIntent, with the same component, action
 * and request code 0, so AlarmManager matches and removes the alarm set by WeekUpService. The
 * field-based cancle() acts only if a caller has assigned am.
 */
package com.renravex.yzkj.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.renravex.yzkj.receiver.CTimerReceiver;

import java.util.Calendar;

public class CTimer {
	public AlarmManager am = null;
	public PendingIntent pdinit = null;

	public void WeekUpService(Context context, int timeSpan) {
		try {
			Intent intent = new Intent(context.getApplicationContext(),CTimerReceiver.class);
			intent.setAction("com.renravex.yzkj.receiver.CTimerReceiver.geo");
			// Because the PendingIntent is equal on every call, scheduling again replaces the
			// existing alarm rather than adding a second one.
			PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent,0);
			Calendar calendar = Calendar.getInstance();

			calendar.setTimeInMillis(System.currentTimeMillis());
			calendar.add(Calendar.SECOND, timeSpan);

			AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			// First fire timeSpan seconds from now (the calendar above), then every timeSpan seconds.
			manager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),timeSpan * 1000L, sender);
			LogUtil.sv("WeekUpService", timeSpan + "秒后开启服务");
		} catch (Exception e) {
			LogUtil.debug("CTIMER", e.getMessage());
			// On any failure it also removes a previously scheduled alarm, so no stale timer keeps
			// firing.
			cancle(context);
			e.printStackTrace();
		}

	}
	
	public void cancle() {
		if (am != null) {
			am.cancel(pdinit);
		}
	}
	
	public void cancle(Context context) {
		try {
			Intent intent = new Intent(context.getApplicationContext(),CTimerReceiver.class);
			intent.setAction("com.renravex.yzkj.receiver.CTimerReceiver.geo");
			PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent,0);
			AlarmManager alarm = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			alarm.cancel(sender);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
