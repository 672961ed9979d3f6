package com.renravex.yzkj.utils;

/**
 * SD卡根目录，同 PathsUtil.getSdcardRootPath()
 */
public class SdcardUtil {
	public static String getSdcardRootPath() {
		return PathsUtil.getSdcardRootPath();
	}
}
