package com.renravex.yzkj.views;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.renravex.yzkj.views.adapter.MyPagerAdapter;

import java.util.List;

/**
 * 自动轮播的广告图，下方一排圆点标出当前页
 */
public class MyImgScroll extends ViewPager {

	private int oTime = 0; // 轮播间隔(毫秒)
	private LinearLayout ovalLayout; // 圆点容器
	private int ovalViewId, focusedId, normalId;

	private Runnable timerTask = new Runnable() {
		@Override
		public void run() {
			int count = getAdapter().getCount();
			if (count > 1) {
				setCurrentItem((getCurrentItem() + 1) % count);
			}
			postDelayed(this, oTime);
		}
	};

	public MyImgScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 开始轮播
	 *
	 * @param act        用来加载圆点布局
	 * @param imgList    每页的View
	 * @param scrollTime 间隔(毫秒)
	 * @param ovalLayout 圆点容器
	 * @param ovalLayoutId 单个圆点的布局
	 * @param ovalLayoutItemId 圆点布局里设背景的View
	 * @param focusedId  当前页圆点的背景
	 * @param normalId   其他页圆点的背景
	 */
	public void start(Activity act, List<View> imgList, int scrollTime, LinearLayout ovalLayout,
			int ovalLayoutId, int ovalLayoutItemId, int focusedId, int normalId) {
		this.oTime = scrollTime;
		this.ovalLayout = ovalLayout;
		this.ovalViewId = ovalLayoutItemId;
		this.focusedId = focusedId;
		this.normalId = normalId;
		ovalLayout.removeAllViews();
		for (int i = 0; i < imgList.size(); i++) {
			ovalLayout.addView(LayoutInflater.from(act).inflate(ovalLayoutId, ovalLayout, false));
		}
		setAdapter(new MyPagerAdapter(imgList));
		setOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setOval(position);
			}
		});
		setOval(getCurrentItem());
		startTimer();
	}

	private void setOval(int position) {
		for (int i = 0; i < ovalLayout.getChildCount(); i++) {
			ovalLayout.getChildAt(i).findViewById(ovalViewId)
					.setBackgroundResource(i == position ? focusedId : normalId);
		}
	}

	private void startTimer() {
		removeCallbacks(timerTask);
		postDelayed(timerTask, oTime);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (oTime > 0) {
			startTimer();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(timerTask);
		super.onDetachedFromWindow();
	}
}
