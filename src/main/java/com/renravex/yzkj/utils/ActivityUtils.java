/*
 * Starts an activity of the given class from the given context, passing one serializable extra
 * under the given key.
 */
package com.renravex.yzkj.utils;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public class ActivityUtils {

	/**
	 * 一个键值对的Activity跳转
	 * 
	 * @param clas
	 * @param key
	 * @param obj
	 */
	public static void startActivity(Context context, Class clas, String key, Serializable obj) {
		Intent intent = new Intent();
		intent.setClass(context, clas);
		intent.putExtra(key, obj);
		context.startActivity(intent);
	}
}
