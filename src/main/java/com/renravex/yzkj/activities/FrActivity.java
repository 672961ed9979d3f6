/*
 * A base activity for hosting fragments, with two launch helpers; unlike BsActivity, it does not
 * register with the App activity list.
 */
package com.renravex.yzkj.activities;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import java.io.Serializable;

/**
 * 承载Fragment的活动基类
 */
public class FrActivity extends FragmentActivity {

	// 开启一个新的活动并且进行数据传递
	public void startNewActivityWithSerializableData(Class<?> cls,
			String name, Serializable data) {
		Intent intent = new Intent();
		intent.setClass(this, cls);
		// The started activity reads this back with getSerializableExtra(name).
		intent.putExtra(name, data);
		startActivity(intent);
	}

	// 开启一个新的活动
	public void startNewActivity(Class<?> cls) {
		Intent intent = new Intent();
		intent.setClass(this, cls);
		startActivity(intent);
	}
}
