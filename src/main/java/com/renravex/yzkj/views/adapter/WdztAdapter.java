/*
 * Binds Dmb entries into rows from team_addressbook_adapter_item, showing name, phone and a "推广N人"
 * count, with a call area that opens the phone dialer. Recycled rows get their ViewHolder back
 * from the tag. setList and setCurrentIndex trigger a redraw through notifyDataSetChanged.
 */
package com.renravex.yzkj.views.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravex.yzkj.R;
import com.renravex.yzkj.entity.Dmb;

import java.util.ArrayList;
import java.util.List;

public class WdztAdapter extends BaseAdapter {


    /**
     * Null becomes an empty list so getCount returns 0; otherwise the caller's list itself is
     * kept.
     */
    public void setList(List<Dmb> list) {
        this.list = new ArrayList<>();
        if (list != null) {
            this.list = list;
        }
        notifyDataSetChanged();
    }

    private Context context;
    private List<Dmb> list;
    protected int currentIndex = -1;
    private String APN;

    public WdztAdapter(Context context,  List<Dmb> nowlist, String APN) {
        this.context = context;
        this.list = nowlist;
        this.APN = APN;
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

    ViewHolder vh = null;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {

            // A new row inflates the layout and caches its views; a recycled one reuses the holder
            // from its tag.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.team_addressbook_adapter_item, null);
                vh.khqy_mc = (TextView) convertView.findViewById(R.id.khqy_mc);
                vh.khqy_xz = (TextView) convertView.findViewById(R.id.khqy_xz);
                vh.tv_rs = (TextView) convertView.findViewById(R.id.tv_rs);
                vh.khqy_phoneNumber = (TextView) convertView.findViewById(R.id.tv_phoneNumber);
                vh.khqy_sj = (TextView) convertView.findViewById(R.id.khqy_sj);
                vh.xz_khqy = (ImageView) convertView.findViewById(R.id.xzkhqy);
                vh.ll_call = (RelativeLayout) convertView.findViewById(R.id.ll_call);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            final Dmb khqy = getItem(position);
            // Appending "" turns a null name or phone into the text "null" instead of passing null
            // to setText. A count of 3 shows "推广3人".
            vh.tv_rs.setText("推广" + khqy.getRs() + "人");
            vh.khqy_mc.setText(khqy.getDmmc()+"");
            vh.khqy_phoneNumber.setText(khqy.getSj()+"");
            // The listener is replaced on each bind, so the call area dials the number of the
            // entry now in this row. NEW_TASK lets the start work from a non-Activity context, and
            // the dial action opens the dialer without placing the call.
            vh.ll_call.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + khqy.getSj()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        } catch (Exception e) {
            // Binding errors are printed, and the row is returned as far as it was filled.
            e.printStackTrace();
        }
        return convertView;
    }

    class ViewHolder {
        TextView khqy_mc;
        TextView khqy_phoneNumber;
        TextView khqy_xz;
        TextView tv_rs;
        TextView khqy_sj;
        ImageView xz_khqy;
        RelativeLayout ll_call;
    }
}
