package com.xiaomi.mipush.sdk;

import android.content.Context;

/** Stand-in for the Xiaomi push client: every call is accepted and nothing is sent anywhere. */
public class MiPushClient {

	public static void registerPush(Context context, String appId, String appKey) {
	}

	public static void setAlias(Context context, String alias, String category) {
	}

	public static void unsetAlias(Context context, String alias, String category) {
	}

	public static void subscribe(Context context, String topic, String category) {
	}

	public static void unsubscribe(Context context, String topic, String category) {
	}

	public static void pausePush(Context context, String category) {
	}
}
