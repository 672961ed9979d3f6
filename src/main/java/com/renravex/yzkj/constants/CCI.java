/*
 * Holds mutable static defaults for an id, a name, a coordinate pair, radius_fence and two HH:mm
 * time strings. Any code may reassign these at runtime.
 */
package com.renravex.yzkj.constants;

import java.io.InputStream;

public class CCI {
	
	public static int id = 10010;

	public static String name = "示例公司";

	public static double latitude = 34.277323;

	public static double longtitude = 108.953098;

	public static int radius_fence = 2000;

	public static String SBSJ = "09:00";
	public static String XBSJ = "17:00";
	
	public String readCCFromServer(InputStream inputStream){
		
		return null;
	}

}
