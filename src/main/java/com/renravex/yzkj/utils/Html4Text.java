package com.renravex.yzkj.utils;

import android.text.Html;

public class Html4Text {
	/**
	 * 把带 <br> 等标签的文本转成可显示的文字
	 */
	public static CharSequence mk(String html) {
		return Html.fromHtml(html);
	}
}
