/*
 * Shows a list of Gpgl records, one row per record with three text fields, where any field holding
 * an empty string is shown as "-". setList swaps in a new list, or an empty one for null, and
 * redraws.
 */
package com.renravex.yzkj.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renravex.yzkj.R;
import com.renravex.yzkj.entity.Gpgl;

import java.util.ArrayList;
import java.util.List;

public class GpglAdapter extends BaseAdapter {

	private Context context;

	private List<Gpgl> list ;
	public GpglAdapter(Context context,List<Gpgl> gpgls){
		this.context=context;
		this.list=gpgls;
	}
	//为adapter设置list的值
	public void setList(List<Gpgl> favorList) {
		if(favorList == null){
			list = new ArrayList<Gpgl>();
		}else{
			list = favorList;
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Gpgl getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position itself, so ids change when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup vg) {
		ViewHolde vh;
		if(v == null){
			vh = new ViewHolde();
			// Each new row is inflated without a parent, and its three text views are kept in a
			// tag holder for reuse.
			v = LayoutInflater.from(context).inflate(R.layout.gongpai_item, null);
			vh.tv_gpsj = (TextView) v.findViewById(R.id.tv_gpsj);
			vh.tv_dwbh = (TextView) v.findViewById(R.id.tv_dwbh);
			vh.tv_jljf = (TextView) v.findViewById(R.id.tv_jljf);			
			v.setTag(vh);
		}else{
			vh = (ViewHolde) v.getTag();
		}
		//添加判断，如果为空的话显示"-"
		Gpgl gpgl =list.get(position);
		if(gpgl.getGpsj().equals("")){
			vh.tv_gpsj.setText("-");
		}else{
			vh.tv_gpsj.setText(gpgl.getGpsj());
		}
		
		if(gpgl.getDwbh().equals("")){
			vh.tv_dwbh.setText("-");
		}else{
			vh.tv_dwbh.setText(gpgl.getDwbh());
		}
		
		if(gpgl.getJljf().equals("")){
			vh.tv_jljf.setText("-");
		}else{
			vh.tv_jljf.setText(gpgl.getJljf());
		}
		return v;
	}
	class ViewHolde{
		TextView tv_gpsj,tv_dwbh,tv_jljf;
	}

}
