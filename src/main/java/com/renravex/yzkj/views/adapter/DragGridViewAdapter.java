/*
 * Supplies a draggable grid of GridMenu entries, drawing each cell with a name, an icon looked up
 * by menu id, a count badge read through DBManager, and a delete marker for one chosen cell. A
 * drag ends in reorderItems, which moves the item, renumbers pxh, marks the drop position for
 * deletion and hides that cell until setHideItem clears mHidePosition. setDataBase raises the
 * stored count for a menu id, and getView reads those counts back as badges.
 */
package com.renravex.yzkj.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renravex.yzkj.R;
import com.renravex.yzkj.app.DBManager;
import com.renravex.yzkj.entity.GridMenu;
import com.renravex.yzkj.utils.MenuUtil;
import com.renravex.yzkj.views.interfaces.DragGridViewChangeListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DragGridViewAdapter extends BaseAdapter implements DragGridBaseAdapter {
	private Context mContext;
	private DragGridViewChangeListener dragGridViewChangeListener;
	private LayoutInflater mInflater;
	private List<GridMenu> list;
	// 当前界面滑动来显示隐藏的工作平台
	private int mHidePosition = -1;
	// 当前点击删除的图标
	private int touchPosition = -1;
	// 点击图标后显示是否可删除的变量
	private boolean mIsDelete = false;
	/**
	 * Menu id as a string mapped to an icon resource, with a "default" key used when an id has no
	 * entry.
	 */
	private HashMap<String, Integer> menumap;
	public DragGridViewAdapter(Context context, List<GridMenu> datas) {
		this.mContext = context;
		this.list = datas;
		dbMan = new DBManager(mContext);
		mInflater = LayoutInflater.from(context);
		// A null list is replaced by an empty one so getCount never needs a null check.
		if (list == null) {
			list = new ArrayList<GridMenu>();
		} else {
			list = datas;
		}

		menumap = MenuUtil.getFreeMap();
	}

	public void setList(List<GridMenu> favorList) {
		if (favorList == null) {
			list = new ArrayList<GridMenu>();
		} else {
			list = favorList;
		}
		// Every setter that changes what a cell shows ends with notifyDataSetChanged so the grid
		// redraws.
		notifyDataSetChanged();
	}

	// 根据位置来决定当前显示的工作平台
	public void setPosition(int pos) {
		mHidePosition = pos;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public GridMenu getItem(int position) {
		// A negative position, such as the -1 used for "no position", yields null instead of an
		// index error.
		return position >= 0 ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return getItem(position).getId();
	}
	public DBManager dbMan;
	/**
	 * Counts one use of the menu named by "menuId": a missing key or id 0 does nothing, a stored
	 * count of 0 inserts count 1, and a stored count of 3 is updated to 4.
	 */
	public void setDataBase(JSONObject jsonObject) throws JSONException{
		int id = 0;
		if(jsonObject.has("menuId")){
			id = jsonObject.getInt("menuId");
		}
		
		if (id != 0) {
			int temp = dbMan.query(id+"");
			if (temp == 0) {
				JSONObject jo = new JSONObject();
				jo.put("menu_id", id);
				jo.put("menu_count", 1);
				dbMan.insertGzpt(jo);
			} else {
				JSONObject jo = new JSONObject();
				jo.put("menu_id",id);
				jo.put("menu_count", temp+1);
				dbMan.updateGzpt(jo);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SoftHolder viewHolder;
		if (convertView == null) {
			viewHolder = new SoftHolder();
			// Inflated with no parent, and the holder's views are looked up once here and reused
			// through the tag on recycled views.
			convertView = mInflater.inflate(R.layout.grid_list_item, null);
			viewHolder.softIcon = (ImageView) convertView
					.findViewById(R.id.iv_gridlist);
			viewHolder.deleteIcon = (ImageView) convertView
					.findViewById(R.id.iv_delete);
			viewHolder.softName = (TextView) convertView
					.findViewById(R.id.tv_gridlist);
			viewHolder.biaoji = (TextView) convertView.findViewById(R.id.iv_biaoji);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SoftHolder) convertView.getTag();
		}

		// 当前需要隐藏的View
		if (mHidePosition == position) {
			convertView.setVisibility(View.INVISIBLE);
		} else {
			convertView.setVisibility(View.VISIBLE);
			GridMenu item = getItem(position);
			if (item != null) {
				JSONObject jsonSql;
				try {
					// Counts are read for every bound cell; the result maps each menu id string to
					// its count, and only a count above zero shows the badge.
					jsonSql = dbMan.queryList();
					if (jsonSql.has(item.getId()+"")) {
						int temp = jsonSql.getInt(""+item.getId());
						if (temp > 0) {
							viewHolder.biaoji.setText(temp+"");
							viewHolder.biaoji.setVisibility(View.VISIBLE);
						} else {
							viewHolder.biaoji.setVisibility(View.GONE);
						}
					} else {
						viewHolder.biaoji.setVisibility(View.GONE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					viewHolder.biaoji.setVisibility(View.GONE);
				}

				viewHolder.softName.setText(item.getMkmc());
				Integer res = menumap.get(String.valueOf(item.getId()));
				if (res == null) {
					// An id missing from the map falls back to the default icon, so
					// setImageResource always gets a resource from the map.
					res = menumap.get("default");// 默认图标
				}
				viewHolder.softIcon.setImageResource(res);
				// 当前图标进行删除处理
				if (touchPosition != -1 && position == touchPosition
						&& mIsDelete) {
					viewHolder.deleteIcon.setVisibility(View.VISIBLE);
				} else {
					viewHolder.deleteIcon.setVisibility(View.GONE);
				}
				// Returning true makes the delete icon take each touch it receives and do nothing
				// further with it.
				viewHolder.deleteIcon.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						return true;
					}
				});
			}
		}
		return convertView;
	}

	/**
	 * 
	 * setDragGridViewChangeListener:(拖动中换位置时的监听器)
	 * 
	 * @param dragGridViewChangeListener
	 */
	public void setDragGridViewChangeListener(
			DragGridViewChangeListener dragGridViewChangeListener) {
		this.dragGridViewChangeListener = dragGridViewChangeListener;
	}

	/**
	 * 重写拖动之后，所有位置的变换，采用依次前移或者后移的方式进行变化
	 * I(int)iDragPosition:拖动的item的position
	 * I(int)iDropPosition:放的位置的item的position
	 */
	@Override
	public void reorderItems(int iDragPosition, int iDropPosition) {
		// The listener, if set, receives the dragged and target items before the list changes.
		GridMenu dragMenu = list.get(iDragPosition);
		GridMenu dropMenu = list.get(iDropPosition);
		// Read before the loop, because the loop shifts the pxh values of the items in between.
		int pxh = dropMenu.getPxh();
		if (dragGridViewChangeListener != null)
		dragGridViewChangeListener.onMenuChanged(dragMenu, dropMenu);
		// Moves the dragged item by adjacent swaps, which shifts each item in between by one
		// place and its pxh by one. Dragging 1 to 3 turns [A,B,C,D] into [A,C,D,B].
		if (iDragPosition < iDropPosition) {
			for (int i = iDragPosition; i < iDropPosition; i++) {
				GridMenu menu = list.get(i + 1);
				menu.setPxh(menu.getPxh()-1);
				Collections.swap(list, i, i + 1);
			}
		} else if (iDragPosition > iDropPosition) {
			for (int i = iDragPosition; i > iDropPosition; i--) {
				GridMenu menu = list.get(i - 1);
				menu.setPxh(menu.getPxh()+1);
				Collections.swap(list, i, i - 1);
			}
		}
		// The dragged item takes the target's former pxh value.
		dragMenu.setPxh(pxh);
		// Calling setDeleteState first redraws the grid with the delete marker on the dropped
		// item, whose cell setPosition then keeps hidden.
		setDeleteState(true,iDropPosition);
		setPosition(iDropPosition);
	}

	@Override
	public void setHideItem(int hidePosition) {
		// The argument is not used; any call clears the hidden cell and redraws.
		this.setPosition(-1);
		notifyDataSetChanged();
	}

	/**
	 * setDeleteState:(处理删除事件). mIsDelete:这个item是否显示删除，true显示，false不显示.
	 */
	@Override
	public void setDeleteState(boolean mIsDelete, int iDeletePosition) {
		// Passing false hides the marker on every cell whatever position is given.
		this.mIsDelete = mIsDelete; // 显示关闭
		this.touchPosition = iDeletePosition; // 显示点击的关闭
		notifyDataSetChanged();
	}
	// 显示工作平台的容器
	private class SoftHolder {
		private ImageView softIcon;
		private ImageView deleteIcon;
		private TextView softName;
		private TextView biaoji;
	}

	@Override
	public Object getItemObject(int position) {
		// Returns the same GridMenu as getItem, including null for a negative position.
		return getItem(position);
	}

}
