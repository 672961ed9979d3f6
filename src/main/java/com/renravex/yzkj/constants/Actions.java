/*
 * Holds action string constants, each formed from a class path plus a suffix. Code that matches on
 * one of them must use the identical string, because the comparison is exact.
 */
package com.renravex.yzkj.constants;

public class Actions
{
	public final static String ACTION_LOCATION_EVERY_GETTED = "com.renravex.yzkj.receiver.Location.Every";
	public final static String ACTION_LOCATION_SINGLE_GETTED = "com.renravex.yzkj.activities.KaoQinDaKaActivity.singlegetgeo";	
	//widget
	public final static String GET_LOCATION_HERE= "com.renravex.yzkj.activities.Baidu_widget_activity.getlocationnow";		
	public final static String LOC_SERVICE_WEEK_UP = "com.renravex.yzkj.receiver.CTimerReceiver.geo";		
	//网络连接监听
	public final static String SET_INTERFACE_CHANGE = "com.renravex.yzkj.receiver.InterfaceChangeReceiver.info";		
}
