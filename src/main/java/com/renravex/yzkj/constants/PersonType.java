/*
 * A string key plus two int codes, 100 and 102; 101 is not assigned here.
 */
package com.renravex.yzkj.constants;

public class PersonType {

	public static final String TYPE = "PersonType";
	
	//全员
	public static final int all = 100;
	//指定用户
	public static final int special = 102;
	
}
