/*
 * Holds one HTML help notice built by string concatenation, with bold, italic, paragraph and tel:
 * link markup for rich-text display.
 */
package com.renravex.yzkj.constants;

public class TXT
{
	public final static String AboutReg = "<b>温馨提示</b>："
			+ "<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;管理员可通过电脑端访问<i>http://console.example/</i>进行后台管理，以及软件的相关设置。"
			+ "<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;如有疑问，请致电<a href='tel:400-0000-000'>400-0000-000</a>，<a href='tel:000-00000000'>000-00000000</a>。";
}
