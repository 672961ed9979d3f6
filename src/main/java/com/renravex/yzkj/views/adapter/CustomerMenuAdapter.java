/*
 * Lists GridMenu entries as rows with a title and an icon. The icon resource is looked up, by the
 * menu id turned into a string, in the map from MenuUtil.getMainMap, falling back to the "default"
 * key. Each row's click is forwarded, together with its GridMenu, to the
 * OnFragmentGridViewListener set through setOnFragmentGridViewListener.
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

/**
 * 类描述：客户中心                         
 */
public class CustomerMenuAdapter extends BaseAdapter{
	private static final String TAG = "com.renravex.yzkj.views.fragment.CustomersFragment";
	
	/** listview ***/
	private List<GridMenu> list;
	
	private Context context;
	/**
	 * Maps a menu id, as a string, to a drawable resource id; it is read once, in the constructor.
	 */
	private HashMap<String, Integer> menumap;
	private LayoutInflater inflater;
	
	public CustomerMenuAdapter(Context context, List list){
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		// A null list becomes an empty one, so getCount returns 0.
		if(list == null) this.list = new ArrayList<GridMenu>() ;
		else	this.list = list ;
		menumap=  MenuUtil.getMainMap();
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
		return list.get(position).getId();
	}
	

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		try {
			ViewHolder vh = null ;
			if(v == null){
				vh = new ViewHolder() ;
				v = inflater.inflate(R.layout.grid_list_item, null) ;
				vh.tvTitle = (TextView)v.findViewById(R.id.tv_gridlist) ;
				vh.ivFunc = (ImageView)v.findViewById(R.id.iv_gridlist) ;
				v.setTag(vh);
			} else
				vh = (ViewHolder) v.getTag() ;
			 final GridMenu en = getItem(position) ;
			vh.tvTitle.setText(en.getMkmc());
			// A menu with id 12 is looked up under the key "12"; when that key is absent, the
			// "default" entry is used.
			Integer	source = menumap.get(String.valueOf(en.getId()));
			if(source == null){
				source = menumap.get("default");
			}
			// When neither key is in the map, the exception from unboxing null is caught below,
			// leaving the row's image and click listener as they were.
			vh.ivFunc.setImageResource(source);
			// A new listener is attached to the whole row on every bind, so it captures this
			// position's GridMenu and a recycled row never reports the item it showed before.
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(onFragmentGridViewListener != null){
						onFragmentGridViewListener.onItemClick(v,en);
					}
				}
			});
		} catch (Exception e) {
			// Any exception during binding is only printed; the view is still returned, filled in
			// as far as binding got.
			e.printStackTrace();
		}
		
		return v;
	}
	
	private class ViewHolder{
		private TextView tvTitle,tvTips;
		private ImageView ivFunc;
	}
	
	public void setList(List<GridMenu> favorList)
	{
		// A null argument is ignored: the old list stays and no refresh is requested.
		if(favorList != null)
		{
			this.list = favorList;
			notifyDataSetChanged();
		}
	}
	
	OnFragmentGridViewListener onFragmentGridViewListener;
	
	public void setOnFragmentGridViewListener(
			OnFragmentGridViewListener onFragmentGridViewListener) {
		this.onFragmentGridViewListener = onFragmentGridViewListener;
	}

	public static interface OnFragmentGridViewListener{
		public void onItemClick(View v, Object obj);
	}
}
