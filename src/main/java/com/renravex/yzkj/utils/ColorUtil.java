/*
 * Holds colour constants both as opaque packed ARGB ints built with Color.rgb and as hex strings
 * for parsing or markup.
 */
package com.renravex.yzkj.utils;

import android.graphics.Color;

public class ColorUtil {
	/**
	 * 红 254,62,87 #FE3E57
	 * 黑 0,0,0     #000000
	 * 灰 111,113,117#6F7175
	 * 天蓝107,150,255#6B96FF
	 * 绿 82,214,53 #52D635
	 */
	public static final int RED = Color.rgb(254, 62, 87);
	public static final int BLACK = Color.rgb(0, 0, 0);
	public static final int LTGRAY = Color.LTGRAY;
	/**
	 * Holds the same value as BLACK, 0,0,0.
	 */
	public static final int DARKGREY = Color.rgb(0, 0, 0);
	public static final int SKYBLUE = Color.rgb(107, 150, 255);
	public static final int TRANSPARENT = android.graphics.Color.TRANSPARENT;// 透明
	public static final int GREEN = Color.rgb(82, 214, 53);
	
	/**
	 * The string variants do not all match the int constants above. RED_S #FF3333 equals RED_I
	 * (255,51,51), not RED (254,62,87), and SKYBLUE_S #6283E7 equals SKYBLUE_I (98,131,231).
	 */
	public static final String RED_S = "#FF3333";
	public static final String DARKGREY_S = "#000000";
	public static final String SKYBLUE_S = "#6283E7";
	public static final String GREEN_S = "#53D635";
	public static final String BLK = "#000000";
	public static final String DGREEN = "#3C8940";
	
	/**
	 * CHECK has the same value as RED_S, and UNCHECK the same as SKYBLUE_S.
	 */
	public static final String CHECK = "#FF3333";
	public static final String UNCHECK = "#6283E7";
	public static final String SPEC = "#FF4400";
	public static final String REJECT = "#FF0000";
	public static final String DARK = "#6F7175";
	
	public static final int RED_I = Color.rgb(255, 51, 51);
	public static final int SKYBLUE_I = Color.rgb(98, 131, 231);
	
	
}
