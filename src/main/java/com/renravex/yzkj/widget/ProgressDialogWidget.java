/*
 * Static helper that opens a ProgressDialog with a cancel listener, plus a per-instance tag that
 * callers can set and read.
 */
package com.renravex.yzkj.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 
 * <P>
 * 类描述：Progress实例
 * </p>
 */
public class ProgressDialogWidget {
	/**
	 * 是可以自定义加一些标记的
	 */
	private Object tag;

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	// 总是以不确定进度、可取消的方式显示
	public static ProgressDialog show(Context context, String title, String message, boolean indeterminate, boolean cancelable,
			final CancelListener cancelListener) {
		ProgressDialog dialog = null;
		try {
			// Any exception from ProgressDialog.show is printed and null is returned, so callers
			// must check for null.
			dialog = ProgressDialog.show(context, title, message, true, true, cancelListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dialog;
	}

	/**
	 * Extends OnCancelListener so it can be passed straight to ProgressDialog.show.
	 */
	public interface CancelListener extends DialogInterface.OnCancelListener {
		@Override
		void onCancel(DialogInterface dialog);
	};
}
