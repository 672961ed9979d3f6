/*
 * Creates a PushThread on the first instance() call and returns it as a PushInterface, reusing
 * that object on later calls once the field is set.
 */
package com.renravex.yzkj.biz;

import com.renravex.yzkj.interfaces.PushInterface;
import com.renravex.yzkj.net.push.PushThread;

public class PushFactory {

	private static PushInterface pushInterface;

	/**
	 * 获得网络请求
	 */
	public static PushInterface instance() {
		if (pushInterface == null) {
			pushInterface = new PushThread();
		}
		return pushInterface;
	}
}
