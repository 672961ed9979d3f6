/*
 * Shows notice headers, each with a publish date, type and title, using the notice_title layout
 * and a recycled ViewHeader. The constructor turns a null list into an empty one, so getCount is
 * always safe. setList appends new pages of notices to the held list and clears it when given
 * nothing. Every change ends with notifyDataSetChanged.
 */
package com.renravex.yzkj.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renravex.yzkj.R;
import com.renravex.yzkj.entity.NoticeTitle;
import com.renravex.yzkj.utils.AsyncImageLoader2;

import java.util.ArrayList;
import java.util.List;

public class NoticeTitleAdapter extends BaseAdapter {
	
	private Context context;
	private List<NoticeTitle> list;
	private AsyncImageLoader2 loader2;
	
	public List<NoticeTitle> getList() {
		return list;
	}

	/**
	 * Appends all given notices when at least one is missing from the current list; for example
	 * [A] with [A, B] gives [A, A, B]. When all are present nothing changes. A null or empty list
	 * replaces the data with a new empty list, which clears the view.
	 */
	public void setList(List<NoticeTitle> list) {
		if(list != null && list.size()>0){
			if (!this.list.containsAll(list)) {
				this.list.addAll(list);
			}
		}else{
			this.list = new ArrayList<NoticeTitle>();
		}
		notifyDataSetChanged();
	}

	public NoticeTitleAdapter(Context context, List<NoticeTitle> list) {
		super();
		this.context = context;
		if(list==null){
			this.list = new ArrayList<NoticeTitle>();
		}else{
		this.list = list;
		}
		if (loader2 == null)
		loader2 = new AsyncImageLoader2();	
	}

	
	@Override
	public int getCount() {
		return list.size();
	}
	
	@Override
	public NoticeTitle getItem(int position) {
		return list.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ViewHeader vh;
		if (v == null) {
			vh = new ViewHeader();
			v = LayoutInflater.from(context).inflate(
					R.layout.notice_title, null);
			vh.tv_gg_cjrrq = (TextView) v.findViewById(R.id.tv_gg_cjrrq);
			vh.tv_gg_gglx = (TextView) v.findViewById(R.id.tv_gg_gglx);
			vh.tv_gg_ggbt = (TextView) v.findViewById(R.id.tv_gg_ggbt);
			v.setTag(vh);
		} else {
			vh = (ViewHeader)v.getTag();
		}
		NoticeTitle notice = getItem(position);
		vh.tv_gg_cjrrq.setText(notice.getFbrq());
		// A null or empty type hides its label with GONE so it takes no space. The text is still
		// set so a recycled row does not keep the previous notice's type.
		if(notice.getGglx()==null||"".equals(notice.getGglx())){
			vh.tv_gg_gglx.setVisibility(View.GONE);
			vh.tv_gg_gglx.setText(notice.getGglx());
		}else{
			vh.tv_gg_gglx.setVisibility(View.VISIBLE);
			vh.tv_gg_gglx.setText(notice.getGglx());
		}
		vh.tv_gg_ggbt.setText(notice.getGgbt());
		return v;
	}
	
	/**
	 * Holds the row's three text views so rebinding skips findViewById.
	 */
	class ViewHeader 
	{
		 
		public TextView tv_gg_cjrrq;
		
		public TextView tv_gg_gglx;
		
		public TextView tv_gg_ggbt;
		
	}
}
