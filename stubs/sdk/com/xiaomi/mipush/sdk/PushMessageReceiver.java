package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Xiaomi push receiver base. A delivered intent carries a MiPushMessage as the
 * extra "key_message": action com.xiaomi.mipush.RECEIVE_MESSAGE is a pass-through message,
 * com.xiaomi.mipush.MESSAGE_ARRIVED a notification that arrived. Nothing here sends any.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Object message = intent.getSerializableExtra("key_message");
		if (!(message instanceof MiPushMessage)) {
			return;
		}
		if ("com.xiaomi.mipush.RECEIVE_MESSAGE".equals(intent.getAction())) {
			onReceivePassThroughMessage(context, (MiPushMessage) message);
		} else if ("com.xiaomi.mipush.MESSAGE_ARRIVED".equals(intent.getAction())) {
			onNotificationMessageArrived(context, (MiPushMessage) message);
		}
	}

	public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
	}

	public void onNotificationMessageArrived(Context context, MiPushMessage message) {
	}
}
