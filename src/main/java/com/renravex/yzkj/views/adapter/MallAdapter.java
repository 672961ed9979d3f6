/*
 * Binds a list of Mall entries to grid cells inflated from shopping_item, reusing each cell
 * through a ViewHolder kept in the view's tag. Every bind shows the name, spec, brand and price,
 * and attaches click handlers that pass the cell's Mall to whichever of the four optional
 * listeners is set. Taps are ignored while the matching listener is null. The choice between the
 * picture listener and the item listener is made at bind time, so it follows whatever was set when
 * the cell was last drawn.
 */
package com.renravex.yzkj.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renravex.yzkj.R;
import com.renravex.yzkj.entity.Mall;
import com.renravex.yzkj.utils.AsyncImageLoader2;
import com.renravex.yzkj.utils.ImageAsShow;
import com.renravex.yzkj.utils.ImageViewerUtil;
import com.renravex.yzkj.utils.PathsUtil;

import java.util.ArrayList;
import java.util.List;

public class MallAdapter extends BaseAdapter {

	private Context context;
	private List<Mall> list;
	private GridView listView;
	private AsyncImageLoader2 loader2;
	
	public MallAdapter(Context context, List<Mall> list, GridView listView) {
		super();
		this.context = context;
		this.list = list;
		this.listView = listView;
		loader2 = new AsyncImageLoader2();
	}
	/**
	 * Stores the caller's list itself rather than a copy, so later changes to it appear after the
	 * next notifyDataSetChanged; a null list becomes an empty one so getCount never dereferences
	 * null.
	 */
	public void setlist(List<Mall> list) {
		if (list != null) {
			this.list=list;
		} else {
			this.list = new ArrayList<Mall>();
		}
		notifyDataSetChanged();

	}
		
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Mall getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ViewHolder vh;
		// A null v means no recycled cell is available; otherwise the holder saved in the tag is
		// reused and findViewById is skipped.
		if(v == null){
			vh = new ViewHolder();
			v = LayoutInflater.from(context).inflate(R.layout.shopping_item, null);
			
			
			vh.iv_sptp = (ImageView) v.findViewById(R.id.iv_sptp);
			vh.submit = (ImageView) v.findViewById(R.id.tv_payoff);
			vh.tv_spmc = (TextView) v.findViewById(R.id.tv_spmc);
			vh.tv_spjf = (TextView) v.findViewById(R.id.tv_spjf);
			vh.tv_sppp = (TextView) v.findViewById(R.id.sppp);
			vh.tv_spdj = (TextView) v.findViewById(R.id.tv_spdj);
			vh.tv_spgg = (TextView) v.findViewById(R.id.tv_spgg);
			vh.tv_spms = (TextView) v.findViewById(R.id.tv_spms);
			v.setTag(vh);
		}else{
			vh = (ViewHolder) v.getTag();
		}
		
		// Final so each handler below captures this position's item; because handlers are
		// reinstalled on every bind, a recycled cell never reports the item it showed before.
		final Mall mall = list.get(position);
		vh.tv_spmc.setText(mall.getSpmc());
		vh.tv_spjf.setText("规格：" + mall.getSpgg());
		vh.tv_sppp.setText(mall.getSppp());
		vh.tv_spdj.setText("￥" + mall.getJg());
		// The listener field is read at click time, so a submit or description listener set after
		// binding still receives taps.
		vh.submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(onMallItemSubClickListener!=null){
					onMallItemSubClickListener.OnSubmit(mall);
				}
			}
		});
		vh.tv_spms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onMallSpmsClickListener!=null){
					onMallSpmsClickListener.OnSpms(mall);
				}
			}
		});
		// A view holds only one click listener, so the block below overwrites this one whenever
		// the picture listener is null at bind time.
		vh.iv_sptp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (onMallIvClickListener!=null){
					onMallIvClickListener.OnIv(mall);
				}
			}
		});
		// Without a picture listener, a tap on the picture goes to the item listener.
		if (onMallIvClickListener == null) {
			vh.iv_sptp.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(onmallItemClickListener!=null){
						onmallItemClickListener.onItem(mall);
					}
				}


			});
		}
		String fjName=mall.getFj();
		// The tag holds the full remote path, store directory plus attachment name; a null fj
		// becomes the text "null" through string concatenation.
		vh.iv_sptp.setTag(PathsUtil.getStoreRemoteDir()+fjName);
		ImageAsShow.MallImage(vh.iv_sptp,fjName);
		return v;
	}

	/**
	 * Opens the path stored in the tapped view's tag in ImageViewerUtil as a one-image array
	 * starting at index 0, and ignores tags that are null, the text "null" or empty.
	 */
	private void setListener(View v){
		v.requestFocus();
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name=(String)v.getTag();
				if(name!=null&&!"null".equals(name)&&!"".equals(name)){
					String[] paths = { name };
					ImageViewerUtil.show(context, paths, 0);
				}
			}
		});
	}
	
	/**
	 * Caches the cell's child views so rebinding does not search the layout again.
	 */
	class ViewHolder{
		ImageView iv_sptp;
		TextView tv_spmc;
		TextView tv_spjf;
		TextView tv_sppp;
		TextView tv_spdj;
		TextView tv_spgg;
		ImageView submit;
		TextView tv_spms;
	}


	// 定义接口
	public interface OnMallItemClickListener {
		public void onItem(Mall mall);
	}

	public interface OnMallSpmsClickListener{
		public void OnSpms(Mall mall);
	}

	public interface OnMallItemSubClickListener{
		public void OnSubmit(Mall mall);
	}
	public interface OnMallIvClickListener{
		public void OnIv(Mall mall);
	}

	//接口调用方式
	OnMallItemClickListener onmallItemClickListener;
	OnMallSpmsClickListener onMallSpmsClickListener;
	OnMallItemSubClickListener onMallItemSubClickListener;
	OnMallIvClickListener onMallIvClickListener;

	public void setOnMallItemClickListener(OnMallItemClickListener onmallItemClickListener)
	{
		this.onmallItemClickListener = onmallItemClickListener;
	}
	public void setOnMallSpmsClickListener(OnMallSpmsClickListener onMallSpmsClickListener)
	{
		this.onMallSpmsClickListener = onMallSpmsClickListener;
	}
	public void setOnMallItemSubClickListener(OnMallItemSubClickListener onMallItemSubClickListener)
	{
		this.onMallItemSubClickListener = onMallItemSubClickListener;
	}
	/**
	 * Must be set before cells are bound, or those cells keep routing picture taps to the item
	 * listener until they are drawn again.
	 */
	public void setOnMallIvClickListener(OnMallIvClickListener onMallIvClickListener)
	{
		this.onMallIvClickListener = onMallIvClickListener;
	}


}
