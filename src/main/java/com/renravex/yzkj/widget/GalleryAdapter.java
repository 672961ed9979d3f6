package com.renravex.yzkj.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.List;

/**
 * 图片查看的Gallery适配器，每项一张图
 */
public class GalleryAdapter extends BaseAdapter {

	private Context context;
	private List<Bitmap> list;

	public GalleryAdapter(Context context, List<Bitmap> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * 替换整个列表并刷新
	 */
	public void setlist(List<Bitmap> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Bitmap getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ImageView iv = (ImageView) v;
		if (iv == null) {
			iv = new ImageView(context);
			iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
			iv.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT,
					Gallery.LayoutParams.MATCH_PARENT));
		}
		iv.setImageBitmap(list.get(position));
		return iv;
	}
}
