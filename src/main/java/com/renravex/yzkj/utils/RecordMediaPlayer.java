package com.renravex.yzkj.utils;

import android.content.Context;

/**
 * 录音播放器（单例）
 */
public class RecordMediaPlayer {
	private static RecordMediaPlayer instance;
	private Context context;

	private RecordMediaPlayer(Context context) {
		this.context = context;
	}

	public static synchronized RecordMediaPlayer getInstance(Context context) {
		if (instance == null) {
			instance = new RecordMediaPlayer(context);
		}
		return instance;
	}
}
