/*
 * Splits view clicks into single and double taps by the time since the previous click, the same
 * way the list item listener does.
 */
package comm.freddon.exp.listeners;

import android.view.View;

/**
 * 处理单击与双击点击事件
 */
public abstract class OnStockClickListener implements View.OnClickListener {
	private long lastClickTime;
	private static final int SPAN = 1;

	@Override
	public void onClick(View v) {
		long currentClickTime = System.currentTimeMillis();

		if (lastClickTime != 0
				&& (currentClickTime - lastClickTime) / 1000 < SPAN) {
			// The time is stored before the callback, so it is still recorded if the callback
			// throws.
			this.lastClickTime = currentClickTime;
			onDoubleTap(v);
		} else {
			this.lastClickTime = currentClickTime;
			onTap(v);
		}

	}

	/**
	 * 单击事件
	 * 
	 * @param v
	 */
	public abstract void onTap(View v);

	/**
	 * 双击事件
	 * 
	 * @param v
	 */
	public abstract void onDoubleTap(View v);
}
