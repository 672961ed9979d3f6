/*
 * Renders the line items of an order from spxx_item, showing name, brand, quantity with unit,
 * price, spec and picture. Tapping the picture opens an image viewer on the remote path stored in
 * that picture's tag. All binding in getView runs inside a try/catch that prints any exception and
 * returns the row as far as it got. setList swaps the data and redraws.
 */
package com.renravex.yzkj.views.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renravex.yzkj.R;
import com.renravex.yzkj.entity.Mall;
import com.renravex.yzkj.utils.ImageAsShow;
import com.renravex.yzkj.utils.ImageViewerUtil;
import com.renravex.yzkj.utils.PathsUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderXxAapter extends BaseAdapter {

    private Context context;
    private List<Mall> list;
    private GradientDrawable mGrad;

    public OrderXxAapter(Context context, List<Mall> list) {
        super();
        this.context = context;
        this.list = list;
    }

    /**
     * Keeps the caller's list by reference, or an empty list for null, so getCount never sees
     * null.
     */
    public void setList(List<Mall> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        // Any exception while binding, such as a null field in the Mall, is only printed; the row
        // is returned partly filled rather than failing the whole list.
        try{
            ViewHodler vh;
            if (v == null) {
                vh = new ViewHodler();
                v = LayoutInflater.from(context).inflate(R.layout.spxx_item, null);

                vh.tv_spmc = (TextView) v.findViewById(R.id.tv_spmc);
                vh.tv_sppp = (TextView) v.findViewById(R.id.sppp);

                // The quantity field is found under the tv_spjf id and the total under tv_jiage.
                vh.tv_spjg = (TextView) v.findViewById(R.id.tv_spjf);
                vh.tv_zjg = (TextView) v.findViewById(R.id.tv_jiage);
                vh.tv_spgg = (TextView) v.findViewById(R.id.tv_spgg);
                vh.iv_sptp = (ImageView) v.findViewById(R.id.iv_sptp);
                v.setTag(vh);
            } else {
                vh = (ViewHodler) v.getTag();
            }
            Mall mall = list.get(position);
            vh.tv_spmc.setText(mall.getSpmc());
            vh.tv_sppp.setText(mall.getSppp());
            // Quantity and unit are joined with no space; for example sl 3 with unit "box" gives
            // "数量：3box".
            vh.tv_spjg.setText("数量："+mall.getSl()+mall.getSpdw());
            vh.tv_zjg.setText("￥"+mall.getJg());
            //规格为空 显示-
            if(mall.getSpgg()==null||mall.getSpgg().equals("")){
                vh.tv_spgg.setText("规格：-");
            }else{
                vh.tv_spgg.setText("规格："+mall.getSpgg());
            }
            String fjName=mall.getFj();
            // The tag must be set before setListener, whose handler reads it at click time to find
            // the image to open.
            vh.iv_sptp.setTag(PathsUtil.getStoreRemoteDir()+fjName);
            ImageAsShow.MallImage(vh.iv_sptp,fjName);
            // Reinstalled on each bind; since the handler reads the tag when tapped, a recycled
            // row opens its current item's picture.
            setListener(vh.iv_sptp);
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return v;
    }

    /**
     * Requests focus on the view, then sets a click handler that shows the tag's path in
     * ImageViewerUtil as a single-image array at index 0. Tags that are null, the text "null" or
     * empty are skipped.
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
     * Caches the row's views so recycled rows are bound without another lookup.
     */
    class ViewHodler {
        ImageView iv_sptp;
        TextView tv_spjg;
        TextView tv_spmc;
        TextView tv_sppp;
        TextView tv_spgg;
        TextView tv_zjg;
    }
}
