package com.renravex.yzkj.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class EditUtil {
	/**
	 * 输入时每4位用空格分开（身份证号、银行卡号）
	 */
	public static void initListener(final EditText et) {
		et.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String raw = s.toString().replace(" ", "");
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < raw.length(); i++) {
					if (i > 0 && i % 4 == 0) {
						sb.append(' ');
					}
					sb.append(raw.charAt(i));
				}
				// 格式不同时才重设，重设后再次回调时相同即停止
				if (!sb.toString().equals(s.toString())) {
					et.setText(sb.toString());
					et.setSelection(sb.length());
				}
			}
		});
	}
}
