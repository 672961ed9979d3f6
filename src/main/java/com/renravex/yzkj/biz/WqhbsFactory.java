/*
 * Builds an HttpThread the first time instance() runs and hands back that same WqhbsInterface
 * object on later calls once the field is set.
 */
package com.renravex.yzkj.biz;

import com.renravex.yzkj.interfaces.WqhbsInterface;
import com.renravex.yzkj.net.HttpThread;

public class WqhbsFactory {
	private static WqhbsInterface wqhbsinterface;
	
	public static WqhbsInterface instance() {
		if(wqhbsinterface == null){
			wqhbsinterface = new HttpThread();
		}
		return wqhbsinterface;
	}
}
