/*
 * Sends plain text through the system share sheet: the subject and body go into an ACTION_SEND
 * intent, which is wrapped in a chooser titled by the caller and started from the given context.
 */
package comm.freddon.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 系统分享
 */
public class Share {

	/**
	 * 分享文字：title为选择框标题，imgPath暂未使用
	 */
	public static void shareTextTo(Context context, String title, String subject, String text, String imgPath) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		Intent chooser = Intent.createChooser(intent, title);
		// A non-Activity context, such as the application, has no task for the chooser to join, so
		// Android requires FLAG_ACTIVITY_NEW_TASK in that case.
		if (!(context instanceof Activity)) {
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(chooser);
	}
}
