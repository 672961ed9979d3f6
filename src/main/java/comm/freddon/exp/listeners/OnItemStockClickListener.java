/*
 * Splits list item clicks into single and double taps by the time since the previous click, and
 * subclasses implement both callbacks.
 */
package comm.freddon.exp.listeners;

import android.view.View;
import android.widget.AdapterView;

/**
 * 处理列表项的单击与双击事件
 */
public abstract class OnItemStockClickListener implements
		AdapterView.OnItemClickListener {
	private long lastClickTime;
	private static final int SPAN = 1;

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		long currentClickTime = System.currentTimeMillis();

		// Integer division truncates the gap to whole seconds: 999 ms gives 0 < 1, a double tap,
		// while 1000 ms gives 1, a single tap. The first click always has lastClickTime 0 and
		// counts as a single tap.
		if (lastClickTime != 0 && (currentClickTime - lastClickTime) / 1000 < SPAN) {
			onDoubleTap(parent, view, position, id);
		} else {
			onTap(parent, view, position, id);
		}

		// Updated after every click, so a third quick click also counts as a double tap.
		this.lastClickTime = currentClickTime;
	}

	/**
	 * 单击事件
	 */
	public abstract void onTap(AdapterView<?> parent, View view,
                               int position, long id);

	/**
	 * 双击事件
	 */
	public abstract void onDoubleTap(AdapterView<?> parent, View view,
                                     int position, long id);
}
