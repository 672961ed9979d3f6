package comm.freddon.exp.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表适配器，带当前选中项（-1 为未选中）
 */
public abstract class PoweredAdapter<T> extends BaseAdapter {
	protected Context context;
	private List<T> list;
	protected int currentIndex = -1;

	public PoweredAdapter(Context context, List<T> list) {
		// 先赋值context，子类的init()会用到
		this.context = context;
		setList(list);
		init();
	}

	/**
	 * 初始化，供子类重写
	 */
	public void init() {
	}

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> list) {
		this.list = list == null ? new ArrayList<T>() : list;
		notifyDataSetChanged();
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
