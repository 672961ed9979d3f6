/*
 * Binds a list of Dmb entries into ListView rows inflated from hyrs_adapter_item, showing name,
 * phone, the getHyjb text and a "推广N人" count. getView reuses recycled rows through a ViewHolder
 * kept as the row tag. It reads the static flags MyTeamActivity.ztSc and ztJb, plus the APN string
 * given at construction, to decide which views show. A tap on the whole row goes to the registered
 * item listener, and a tap on the phone text opens the dialer; setList and setCurrentIndex change
 * state and call notifyDataSetChanged so the list redraws.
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
import android.widget.TextView;

import com.renravex.yzkj.R;
import com.renravex.yzkj.activities.MyTeamActivity;
import com.renravex.yzkj.entity.Dmb;

import java.util.ArrayList;
import java.util.List;

public class TeamrsAdapter extends BaseAdapter {


    /**
     * A null argument leaves an empty ArrayList so getCount returns 0; a non-null list is kept by
     * reference, so outside changes show after the next notify.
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

    /**
     * APN only matters when it equals the literal "APN", which hides the selection image on
     * unchecked rows.
     */
    public TeamrsAdapter(Context context, List<Dmb> nowlist, String APN) {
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

            // The first use of a row inflates the layout and caches its views in the holder; a
            // recycled row gets its holder back from the tag, so every view must be reset below.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.hyrs_adapter_item, null);
                vh.khqy_mc = (TextView) convertView.findViewById(R.id.khqy_mc);
                vh.khqy_xz = (TextView) convertView.findViewById(R.id.khqy_xz);
                vh.tv_rs = (TextView) convertView.findViewById(R.id.tv_rs);
                vh.khqy_phoneNumber = (TextView) convertView.findViewById(R.id.tv_phoneNumber);
                vh.khqy_sj = (TextView) convertView.findViewById(R.id.khqy_sj);
                vh.xz_khqy = (ImageView) convertView.findViewById(R.id.xzkhqy);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            final Dmb khqy = getItem(position);
            // Checked entries show neither the count nor the image; for the rest the image shows
            // only when ztSc is false and APN is not "APN". For example, getRs() of 5 shows
            // "推广5人".
            if (khqy.getIscheck()) {
                vh.tv_rs.setVisibility(View.GONE);
                vh.xz_khqy.setVisibility(View.GONE);
            } else {
                if (MyTeamActivity.ztSc) {
                    vh.xz_khqy.setVisibility(View.GONE);
                } else if ("APN".equals(APN)) {
                    vh.xz_khqy.setVisibility(View.GONE);
                } else {
                    vh.xz_khqy.setVisibility(View.VISIBLE);
                }
                vh.tv_rs.setText("推广" + khqy.getRs() + "人");
                vh.tv_rs.setVisibility(View.VISIBLE);
            }


            String xm;
            if (MyTeamActivity.ztJb) {
                xm = khqy.getDmmc().substring(0, 1);
                vh.khqy_phoneNumber.setText(khqy.getSj());
                for (int i = 1; i < khqy.getDmmc().length(); i++) {

                    xm = xm + "*";
                }
            } else {
                vh.khqy_mc.setText(khqy.getDmmc());
                vh.khqy_phoneNumber.setText(khqy.getSj());
            }

            // Whatever ztJb selected above, the row ends up showing the full getDmmc name and the
            // getSj phone.
            vh.khqy_phoneNumber.setText(khqy.getSj());
            if (MyTeamActivity.ztJb) {
                xm = khqy.getDmmc();

                for (int i = 1; i < khqy.getDmmc().length(); i++) {
                }
                vh.khqy_mc.setText(khqy.getDmmc());
            } else {
                vh.khqy_mc.setText(khqy.getDmmc());
            }
            vh.khqy_sj.setText(khqy.getHyjb());

            // A new listener is set on each bind, so a recycled row reports the entry now at its
            // position, not the one it held before.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (onKhqyListItemClickListener != null) {
                        onKhqyListItemClickListener.itemClick(v, khqy);
                    }
                }
            });

            vh.khqy_phoneNumber.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + khqy.getSj()));
                    // NEW_TASK lets startActivity work when context is not an Activity; the dial
                    // action only fills in the number and does not place the call.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        } catch (Exception e) {
            // Any failure while binding is printed, and the row is still returned as far as it was
            // filled.
            e.printStackTrace();
        }
        return convertView;
    }


    /**
     * Both stay null until their setters run; with a null item listener, row taps do nothing.
     */
    OnKhqyListItemClickListener onKhqyListItemClickListener;
    OnKhqyListItemCallClickListener onKhqyListItemCallClickListener;

    public void setOnKhqyListItemClickListener(OnKhqyListItemClickListener onKhqyListItemClickListener) {
        this.onKhqyListItemClickListener = onKhqyListItemClickListener;

    }

    public void setOnKhqyListItemCallClickListener(OnKhqyListItemCallClickListener onKhqyListItemCallClickListener) {
        this.onKhqyListItemCallClickListener = onKhqyListItemCallClickListener;
    }

    public interface OnKhqyListItemClickListener {
        void itemClick(View view, Dmb khqy);
    }

    public interface OnKhqyListItemCallClickListener {
        void callClick(View view);
    }

    class ViewHolder {
        TextView khqy_mc;
        TextView khqy_phoneNumber;
        TextView khqy_xz;
        TextView tv_rs;
        TextView khqy_sj;
        ImageView xz_khqy;
    }
}
