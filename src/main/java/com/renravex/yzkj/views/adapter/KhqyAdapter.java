/*
 * Lists Dmb items by getDmmc in rows of khqy_select_adapter. A tap on a row passes the view and
 * its Dmb to OnKhqyListItemClickListener. A tap on the Clicklcon view passes only that view to
 * OnKhqyListItemCallClickListener, and the Dmb can be read from the view's tag. currentIndex is
 * held separately; changing it triggers a refresh.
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
import com.renravex.yzkj.activities.Clicklcon;
import com.renravex.yzkj.entity.Dmb;

import java.util.ArrayList;
import java.util.List;

public class KhqyAdapter extends BaseAdapter{
    /**
     * Starts at -1; setCurrentIndex stores a new value and refreshes the list.
     */
    protected int currentIndex=-1;
    private Context context;
    private List<Dmb> list;
    /**
     * Shared across calls and overwritten at the start of each getView, so it refers to the
     * current row only during that call.
     */
    ViewHolder vh=null;
    /**
     * Null yields an empty list; any other list is kept by reference.
     */
    public void setList(List<Dmb> list) {
        this.list = new ArrayList<Dmb>();
        if (list != null)
        {
            this.list = list;
        }
        notifyDataSetChanged();
    }

    public KhqyAdapter( Context context, List<Dmb> nowlist){
        this.context = context;
        this.list =nowlist;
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
    public Dmb getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.khqy_select_adapter, null);
            vh.khqy_mc = (TextView) convertView.findViewById(R.id.khqy_mc);
            vh.khqy_xz = ( TextView) convertView.findViewById(R.id.khqy_xz);
            vh.clickIcon=(Clicklcon) convertView.findViewById(R.id.xz_khqy);
            vh.clickIcon.setVisibility(View.VISIBLE);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final Dmb khqy = getItem(position);
        vh.khqy_mc.setText(khqy.getDmmc());
        // The Dmb is stored in the icon's tag because callClick receives only the view.
        vh.clickIcon.setTag(khqy);
        // Every bind sets the icon to GONE, overriding the VISIBLE set when the row was inflated.
        vh.clickIcon.setVisibility(View.GONE);
        vh.clickIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onKhqyListItemCallClickListener!=null){
                    onKhqyListItemCallClickListener.callClick(v);
                }
            }
        });
        // The click listener is set on the whole row view, so the row handles the tap itself and a
        // ListView item-click listener would not get it; khqy is captured fresh on each bind, so
        // recycled rows report their current item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onKhqyListItemClickListener!=null){
                    onKhqyListItemClickListener.itemClick(v,khqy);
                }
            }
        });
        return convertView;
    }
    OnKhqyListItemClickListener onKhqyListItemClickListener;
    public void setOnKhqyListItemClickListener(OnKhqyListItemClickListener onKhqyListItemClickListener) {
        this.onKhqyListItemClickListener=onKhqyListItemClickListener;
    }
    public interface OnKhqyListItemClickListener{
        void itemClick(View v, Dmb khqy);
    }

    OnKhqyListItemCallClickListener onKhqyListItemCallClickListener;
    public void setOnKhqyListItemCallClickListener(OnKhqyListItemCallClickListener onKhqyListItemCallClickListener) {
        this.onKhqyListItemCallClickListener=onKhqyListItemCallClickListener;
    }
    public interface OnKhqyListItemCallClickListener{
        void callClick(View v);
    }

    class ViewHolder {
        TextView khqy_mc;
        TextView khqy_xz;
        Clicklcon clickIcon;
        ImageView xz_khqy;
    }

}
