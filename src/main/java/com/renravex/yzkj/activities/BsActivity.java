/*
 * Base activity that keeps each subclass in the App activity list from onCreate until onDestroy,
 * and offers shared helpers for toasts, hiding the soft keyboard and starting other activities.
 */
package com.renravex.yzkj.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import com.renravex.yzkj.app.App;
import com.renravex.yzkj.widget.ToastWidget;

/**
 * 活动基类
 */
public class BsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 加入activity_list，登录页面会关闭列表中的活动
		App.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		// The activity leaves the App list before super.onDestroy runs, so the list drops it
		// before its teardown completes.
		App.getInstance().removeActivity(this);
		super.onDestroy();
	}

	/**
	 * 显示消息
	 * 
	 * @param msg
	 */
	protected void showMsg(String msg) {
		ToastWidget.showMsg(this, msg);
	}

	/**
	 * 隐藏输入法
	 */
	public void hideInputPanel() {
		InputMethodManager imm = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// Using the decor view's token works whatever view holds focus, and flag 0 hides the
		// keyboard even if it was shown explicitly.
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
	}

	/**
	 * 开启一个新的活动，context不是Activity时加NEW_TASK
	 */
	public void startNewActivity(Context context, Class<?> cls) {
		Intent intent = new Intent(context, cls);
		// Android refuses startActivity from a context that is not an activity, such as the
		// application, unless NEW_TASK is set.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * 开启一个新的活动并等待返回结果
	 */
	public void startNewActivityForCallback(Class<?> cls, int requestCode) {
		startActivityForResult(new Intent(this, cls), requestCode);
	}

	/**
	 * 在新的任务中开启活动
	 */
	public void startNewTaskActivity(Context context, Class<?> cls) {
		Intent intent = new Intent(context, cls);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
