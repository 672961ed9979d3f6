/*
 * Supplies one row per top-level GridMenu, each showing the menu's title above an embedded
 * GridMenuView of its child menus. getView binds the title and pads the child list to an even size
 * with a placeholder entry. It then gives the inner grid a fresh GridMenuAdapter together with the
 * shared onItemStockClickListener. Taps on a child cell travel through that listener to the
 * OnItemStockClickInterface registered with setItemStockClickInterface; double taps are ignored.
 */
package com.renravex.yzkj.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.renravex.yzkj.R;
import com.renravex.yzkj.entity.GridMenu;
import com.renravex.yzkj.listener.OnItemStockClickInterface;
import com.renravex.yzkj.views.GridMenuView;

import comm.freddon.exp.listeners.OnItemStockClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 类名   AllGridMenuAdapter
 * 类别   Adapter
 * 类描述 综合通用的一级Menu卡   
 */
public class AllGridMenuAdapter extends BaseAdapter{

	private Context context ;
	/**
	 * Never null: both the constructor and setList replace a null argument with an empty list.
	 */
	private List<GridMenu> _list ;
	
	/**
	 * Unlike the constructor, this also calls notifyDataSetChanged so the attached view redraws
	 * with the new rows.
	 */
	public void setList(List<GridMenu> _list) {
		if(_list == null){
			this._list = new ArrayList<GridMenu>() ;
		}else
			this._list = _list ;
		notifyDataSetChanged() ;
	}

	public AllGridMenuAdapter(Context context,List<GridMenu> _list){
		this.context = context ;
		_inflater = LayoutInflater.from(context);
		if(_list == null){
			this._list = new ArrayList<GridMenu>() ;
		}else
			this._list = _list ;
	}
	
	class ViewHolder{
		CheckedTextView tv;
		GridMenuView gmv;
	}
	
	private LayoutInflater _inflater;
	
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return _list.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public GridMenu getItem(int position) {
		return _list.get(position);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// Uses the menu's own id rather than the position.
		return  getItem(position).getId();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ViewHolder vh = null ;
		// A view is inflated and its children looked up only when no recycled view is passed in; a
		// recycled view reuses the ViewHolder stored in its tag.
		if(v == null){
			vh = new ViewHolder();
			v = _inflater.inflate(R.layout.allmk_menu_item, null);
			vh.tv = (CheckedTextView) v.findViewById(R.id.menu_title);
			// Removes any compound drawables the layout puts on the title.
			vh.tv.setCompoundDrawables(null, null, null, null);
			vh.gmv = (GridMenuView) v.findViewById(R.id.gmv_main_body_item);
			v.setTag(vh) ;
		}else
			vh = (ViewHolder) v.getTag() ;
		
		GridMenu gm = getItem(position);
		vh.tv.setText(gm.getMkmc());
		List<GridMenu> list =  gm.getChildren();
		// An odd count gets one placeholder appended, so 3 children become 4. The add goes into
		// the list returned by getChildren, not into a copy made here.
		if(list.size() % 2 != 0){
			list.add(defaultGridMenu()) ;
		}
		// A new inner adapter is created on every bind, including for recycled rows.
		GridMenuAdapter gvadapter = new GridMenuAdapter(context, list);
		vh.gmv.setAdapter(gvadapter);
		vh.gmv.setOnItemClickListener(onItemStockClickListener);
		return v;
	}
	
	/**
	 * 描 述： 设置点击空格默认的菜单
	 * @return
	 * GridMenu
	 */
	private GridMenu defaultGridMenu(){
		GridMenu gm = new GridMenu();
		gm.setId(-1);
		gm.setPid("-1");
		return gm ;
	}
	
	/**
	 * 
	 * 类名   OnItemStockClickListener
	 * 类别   内部类 
	 * 类描述 二级菜单点击事件   
	 */
	OnItemStockClickListener onItemStockClickListener = new OnItemStockClickListener() {
		
		/* (non-Javadoc)
		 * @see comm.freddon.exp.listeners.OnItemStockClickListener#onTap(android.widget.AdapterView, android.view.View, int, long)
		 */
		@Override
		public void onTap(AdapterView<?> parent, View view, int position,
				long id) {
			// When no interface is registered, taps are dropped.
			if(onItemStockClickInterface != null){
				onItemStockClickInterface.onItemStockClick(parent, view, position, id);
			}
		}

		@Override
		public void onDoubleTap(AdapterView<?> parent, View view, int position,
								long id) {
		}
	};
	
	/**
	 * 
	 * 描 述： 二级菜单点击事件
	 * @param onItemStockClickInterface
	 * void
	 */
	public void setItemStockClickInterface(
			OnItemStockClickInterface onItemStockClickInterface) {
		this.onItemStockClickInterface = onItemStockClickInterface;
	}

	private OnItemStockClickInterface onItemStockClickInterface;

	
}
