/*
 * Writes an exception's full stack trace as one debug entry through LogUtil, under the given tag.
 */
package comm.freddon.tools.util;

import android.util.Log;

import com.renravex.yzkj.utils.LogUtil;

/**
 * 异常日志，经由LogUtil输出
 */
public class NSLog {

	public static void debug(String tag, Exception e) {
		LogUtil.debug(tag, Log.getStackTraceString(e));
	}
}
