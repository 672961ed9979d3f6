package com.renravex.yzkj.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.renravex.yzkj.views.adapter.DragGridBaseAdapter;

/**
 * 工作台的九宫格：点击照常，长按后拖动换位置(通过DragGridBaseAdapter)
 */
public class DragGridView extends GridView implements AdapterView.OnItemLongClickListener {

	private int mDragPosition = INVALID_POSITION; // 正在拖动的item位置
	private Bitmap mDragBitmap; // 拖动时跟着手指的镜像
	private int mDownX, mDownY; // 手指位置
	private int mOffsetX, mOffsetY; // 手指在item内的位置
	private Paint mPaint = new Paint();

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemLongClickListener(this);
		mPaint.setAlpha(180);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (!(getAdapter() instanceof DragGridBaseAdapter)) {
			return false;
		}
		mDragPosition = position;
		mOffsetX = mDownX - view.getLeft();
		mOffsetY = mDownY - view.getTop();
		mDragBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(mDragBitmap));
		// 原位置留空，只显示镜像
		view.setVisibility(View.INVISIBLE);
		getParent().requestDisallowInterceptTouchEvent(true);
		invalidate();
		return true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		mDownX = (int) ev.getX();
		mDownY = (int) ev.getY();
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mDragPosition == INVALID_POSITION) {
			return super.onTouchEvent(ev);
		}
		DragGridBaseAdapter adapter = (DragGridBaseAdapter) getAdapter();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			int pos = pointToPosition(mDownX, mDownY);
			if (pos != INVALID_POSITION && pos != mDragPosition) {
				adapter.reorderItems(mDragPosition, pos);
				mDragPosition = pos;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			adapter.setHideItem(mDragPosition);
			mDragPosition = INVALID_POSITION;
			mDragBitmap = null;
			invalidate();
			break;
		}
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mDragBitmap != null) {
			canvas.drawBitmap(mDragBitmap, mDownX - mOffsetX, mDownY - mOffsetY, mPaint);
		}
	}
}
