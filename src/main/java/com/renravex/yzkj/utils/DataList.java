/*
 * Holds one process-wide static flag saying whether the camera has finished; it starts as true.
 */
package com.renravex.yzkj.utils;

public class DataList {

	private static boolean isCameraFinish = true;

	public static boolean isCameraFinish() {
		return isCameraFinish;
	}

	public static void setCameraFinish(boolean isCameraFinish) {
		DataList.isCameraFinish = isCameraFinish;
	}

}
