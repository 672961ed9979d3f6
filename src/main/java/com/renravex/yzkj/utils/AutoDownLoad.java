/*
 * Decides whether automatic download is allowed from the current network state: states 1 and 2
 * follow the Wi-Fi download setting, state 3 follows the mobile-data setting, and any other state
 * returns false.
 */
package com.renravex.yzkj.utils;

import com.renravex.yzkj.app.App;
import com.renravex.yzkj.entity.Setting;

public class AutoDownLoad {	
	private static App app;
	//能否自动下载
	public static boolean isAuto(){
		app = App.getInstance();
		Setting set = app.getSetting();
		int ntState = NetState.checkState(app.getApplicationContext());
		switch (ntState) {
		case 1:
		case 2:
			if(set.isWifiDownload()){
				return true;
			}
			break;
		case 3:
			if(set.isCmccDownload()){
				return true;
			}
			break;
		default:
			return false;
		}
		return false;
	}
}
