/*
 * Gathers app-wide constants: grid column counts, menu codes, button indexes, preference keys, and
 * paired int/label values for image and audio sizes.
 */
package com.renravex.yzkj.constants;

public class Consts {
	/*
	 * GRIDVIEW COLUMN NUM
	 */
	public final static int GRIDVIEW_COLUMN_ONE = 1;
	public final static int GRIDVIEW_COLUMN_TWO = 2;
	public final static int GRIDVIEW_COLUMN_THREE = 3;
	public final static int GRIDVIEW_COLUMN_FOUR = 4;
	
	/**
	 * Each menu code is 20, then two varying digits, then four zeros; for example MENU_DDCX is
	 * 20100000. The list is not in numeric order, since MENU_FXGL (20010000) comes right after it.
	 */
	public final static int MENU_DDCX = 20100000;
	public final static int MENU_FXGL = 20010000;
	public final static int MENU_DLJS = 20030000;
	public final static int MENU_GPGL = 20020000;
	public final static int MENU_JFCZ = 20040000;
	public final static int MENU_JFZZ = 20050000;
	public final static int MENU_TXSQ = 20060000;
	public final static int MENU_DDDH = 20070000;
	public final static int MENU_KZMK = 20080000;
	public final static int MENU_FXZQ = 20090000;
	public final static int MENU_SHZX = 20110000;
	
	/*
	 * Button Index
	 */
	public static int INDEX_XX = 0;
	/**
	 * Unlike the constants around them, these indexes are not final, so any code can reassign
	 * them. Their starting values run from 0 to 3.
	 */
	public static int INDEX_YPT = 1;
	public static int INDEX_SHOP = 2;
	public static int INDEX_WD = 3;

	/**
	 * PREFERENCE
	 */
	public final static String PREFERENCE_SHARED_CB = "cbischecked";
	/**
	 * These are plain string keys, so code that writes a value and code that reads it back must
	 * both use the same constant.
	 */
	public final static String PREFERENCE_SHARED_AUTO = "isAuto";
	public final static String PREFERENCE_SHARED_USER = "shareduser";
	public final static String PREFERENCE_SHARED_PWD = "sharedpwd";
	public final static String PREFERENCE_SHARED_QYBM = "sharedqybm";
	public final static String PREFERENCE_SHARED_YGBH = "ygbh";
	
	/*
	 * SHARED PREFER
	 */
	public final static String PREFERENCE_USER_KEY = "USER";

	public final static String IF_SHOW_NAVI_PAGE = "navi_1st";

	public final static String IF_SHOW_NAVI_PAGE_KEY = "navi_1st_key";
	
	public final static String IMG_ACT_VIEW = "image_path" ;
	
	//图片尺寸的存储值
	public final static int IMAGE_SIZE_SMALL = 1 ;
	/**
	 * Each size pairs an int code with a display label, and the codes 1, 2 and 3 rise in step with
	 * the labels.
	 */
	public final static String IMAGE_SIZE_SMALL_NAME = "小" ;
	public final static int IMAGE_SIZE_MIDDLE = 2;
	public final static String IMAGE_SIZE_MIDDLE_NAME = "中" ;
	public final static int IMAGE_SIZE_BIG = 3;
	public final static String IMAGE_SIZE_BIG_NAME = "大" ;
	
	//音频尺寸的存储值
	public final static int AUDIO_SIZE_SMALL = 8000 ;
	/**
	 * The audio labels reuse the three characters of the image labels, but the int values here are
	 * 8000, 11025 and 16000 rather than 1 to 3.
	 */
	public final static String AUDIO_SIZE_SMALL_NAME = "小" ;
	public final static int AUDIO_SIZE_MIDDLE = 11025;
	public final static String AUDIO_SIZE_MIDDLE_NAME = "中" ;
	public final static int AUDIO_SIZE_BIG = 16000;
	public final static String AUDIO_SIZE_BIG_NAME = "大" ;
}
