package com.renravex.yzkj.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtil {
	/**
	 * 删除本地文件
	 */
	public static void remove(String path) {
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * 读取本地图片，文件不存在或无法解码时返回 null
	 */
	public static Bitmap loadBitmap(String path) {
		try {
			return new File(path).isFile() ? BitmapFactory.decodeFile(path) : null;
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	/**
	 * 文件大小转成 B/KB/MB/GB 文字，如 1.23MB
	 */
	public static String FormetFileSize(long size) {
		DecimalFormat df = new DecimalFormat("0.00");
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return df.format(size / 1024.0) + "KB";
		} else if (size < 1024 * 1024 * 1024) {
			return df.format(size / (1024.0 * 1024)) + "MB";
		}
		return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
	}
}
