/*
 * Shows GridMenu entries in a grid, each cell with the menu name and an icon looked up by menu id,
 * falling back to a default icon. An entry with id -1 is a placeholder whose icon is hidden and
 * whose title is not set. setList replaces the data, using an empty list for null, and redraws.
 */
package com.renravex.yzkj.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renravex.yzkj.R;
import com.renravex.yzkj.entity.GridMenu;
import com.renravex.yzkj.utils.MenuUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GridMenuAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<GridMenu> list;// 自定义的功能列表
	private HashMap<String, Integer> menumap;

	public GridMenuAdapter(Context context, List<GridMenu> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		if (list == null) {
			this.list = new ArrayList<GridMenu>();
		} else {
			this.list = list;
		}
		// Uses the main menu icon map, keyed by menu id as a string with a "default" entry.
		menumap = MenuUtil.getMainMap();
	}

	public List<GridMenu> getList() {
		// Returns the adapter's own list instance, so changes made through it show only after
		// notifyDataSetChanged.
		return list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public GridMenu getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Unlike the row position, this is the menu's own id, so a placeholder reports -1.
		return list.get(position).getId();
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		// Any exception while binding is printed and the view is returned as far as it was set up,
		// so one bad item does not stop the grid.
		try {
			ViewHolder vh;
			if (v == null) {
				vh = new ViewHolder();
				v = inflater.inflate(R.layout.grid_list_item_two, null);
				vh.tvTitle = (TextView) v.findViewById(R.id.tv_menu_mc);
				vh.ivFunc = (ImageView) v.findViewById(R.id.iv_gridmenu);
				v.setTag(vh);
			} else {
				vh = (ViewHolder) v.getTag();
			}

			GridMenu en = getItem(position);
			// id为-1的占位项不显示图标
			if (en.getId() == -1) {
				vh.ivFunc.setVisibility(View.INVISIBLE);
			} else {
				vh.ivFunc.setVisibility(View.VISIBLE);
				vh.tvTitle.setText(en.getMkmc());
				Integer res = menumap.get(String.valueOf(en.getId()));
				if (res == null) {
					// For example an id absent from the map, such as one added on the server side,
					// gets the default image.
					res = menumap.get("default");// 找不到id对应的图片，显示默认图片
				}
				vh.ivFunc.setImageResource(res);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return v;
	}

	private class ViewHolder {
		private ImageView ivFunc;// 显示工作平台的图标
		private TextView tvTitle;// 显示工作平台的文字
	}

	/**
	 * setList:(为GridList重新设置List数据集并通知UI更新) *
	 * 
	 * @param favorList
	 */
	public void setList(List<GridMenu> favorList) {
		if (favorList != null) {
			list = favorList;
		} else {
			list = new ArrayList<GridMenu>();
		}
		notifyDataSetChanged();
	}
}
