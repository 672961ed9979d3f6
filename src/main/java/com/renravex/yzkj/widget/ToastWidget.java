/*
 * Shows a message as a short-duration Android toast in the given context.
 */
package com.renravex.yzkj.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * 
 * <P>
 * 类描述：提示实例
 * </p>
 */

public class ToastWidget {
	public static void showMsg(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
