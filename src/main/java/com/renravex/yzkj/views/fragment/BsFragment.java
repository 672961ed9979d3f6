/*
 * Base fragment that turns tap and double-tap events from a shared OnStockClickListener into the
 * overridable hooks onStockClick and onStockDbClick, and offers a short toast through ToastWidget.
 */
package com.renravex.yzkj.views.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import com.renravex.yzkj.widget.ToastWidget;

import comm.freddon.exp.listeners.OnStockClickListener;

public class BsFragment extends Fragment {
	/**
	 * Subclasses attach this listener to their views; calls go through BsFragment.this, so
	 * overridden hooks run.
	 */
	OnStockClickListener onStockClickListener = new OnStockClickListener() {
		@Override
		public void onTap(View view) {
			BsFragment.this.onStockClick(view);
		}

		@Override
		public void onDoubleTap(View view) {
			BsFragment.this.onStockDbClick(view);
		}
	};

	/**
	 * 显示信息
	 * 
	 * @param msg
	 */
	protected void showMsg(String msg) {
		ToastWidget.showMsg(getActivity(), msg);
	}
	
	/**
	 * 处理点击事件
	 * 
	 * @param view
	 */
	protected void onStockClick(View view) {
	}

	/**
	 * 处理双击事件
	 * 
	 * @param view
	 */
	protected void onStockDbClick(View view) {
	}

}
