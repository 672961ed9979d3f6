package com.renravex.yzkj.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 包着ListView的上拉加载控件：列表到底后上拉，或点击列表尾部的"加载更多"，调用OnFooterRefreshListener；
 * onFooterRefreshComplete()结束加载状态。
 */
public class PullToRefreshView extends LinearLayout {

	private static final String TIP = "上拉或点击加载更多";
	private ListView mListView;
	private LinearLayout mFooterView;
	private ProgressBar mFooterProgress;
	private TextView mFooterText;
	private OnFooterRefreshListener mOnFooterRefreshListener;
	private boolean mLoading = false;
	private float mLastY;
	private int mTouchSlop;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof ListView) {
				mListView = (ListView) getChildAt(i);
			}
		}
		if (mListView == null) {
			return;
		}
		// 尾部：进度圈 + 文字
		mFooterView = new LinearLayout(getContext());
		mFooterView.setGravity(Gravity.CENTER);
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		mFooterView.setPadding(0, pad, 0, pad);
		mFooterProgress = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
		mFooterProgress.setVisibility(View.GONE);
		mFooterText = new TextView(getContext());
		mFooterText.setPadding(pad, 0, 0, 0);
		mFooterText.setText(TIP);
		mFooterView.addView(mFooterProgress);
		mFooterView.addView(mFooterText);
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				footerRefreshing();
			}
		});
		// 不可选：点尾部不会走列表的OnItemClickListener
		mListView.addFooterView(mFooterView, null, false);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = e.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// 手指上移且列表已到底
			if (mLastY - e.getY() > mTouchSlop && isListBottom()) {
				footerRefreshing();
			}
			break;
		}
		return false;
	}

	private boolean isListBottom() {
		if (mListView == null) {
			return false;
		}
		View last = mListView.getChildAt(mListView.getChildCount() - 1);
		return mListView.getLastVisiblePosition() == mListView.getCount() - 1
				&& last.getBottom() <= mListView.getHeight() - mListView.getPaddingBottom();
	}

	private void footerRefreshing() {
		if (mLoading) {
			return;
		}
		mLoading = true;
		mFooterProgress.setVisibility(View.VISIBLE);
		mFooterText.setText("正在加载...");
		if (mOnFooterRefreshListener != null) {
			mOnFooterRefreshListener.onFooterRefresh(this);
		}
	}

	/**
	 * 加载结束，尾部恢复
	 */
	public void onFooterRefreshComplete() {
		mLoading = false;
		mFooterProgress.setVisibility(View.GONE);
		mFooterText.setText(TIP);
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener footerRefreshListener) {
		mOnFooterRefreshListener = footerRefreshListener;
	}

	public interface OnFooterRefreshListener {
		public void onFooterRefresh(PullToRefreshView view);
	}
}
