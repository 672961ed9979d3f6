/*
 * String constants, so matching them requires equals rather than a reference comparison.
 */
package com.renravex.yzkj.constants;

public class MenuFlag {
	public static final String GJJKHF = "guijijiankonghuifang";
	public static final String QYJKBJ = "quyujiankongbaojing";
	public static final String SSCH = "shishichagang";
	public static final String OTHER = "other";

}
