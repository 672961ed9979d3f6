/*
 * Lists Order entries as rows from ddxx_wfh_item showing recipient, phone, item count, address,
 * amount and time, with an optional selection mode that uses check boxes. longitem switches that
 * mode, Longclick sets one order's check flag, delList drops orders by number and setList appends
 * a further batch, each ending with notifyDataSetChanged. Taps on the status image, taps on the
 * row and long presses go to three separately registered listeners, each given the Order of that
 * row.
 */
package com.renravex.yzkj.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.renravex.yzkj.R;
import com.renravex.yzkj.entity.Order;

import java.util.ArrayList;
import java.util.List;

public class WfhAdapter extends BaseAdapter {
    private Context context;
    private List<Order> list;
    private boolean isLong = false;

    public WfhAdapter(Context context,List<Order> list) {
        this.context = context;
        this.list=list;
    }

    /**
     * A non-null batch is appended only when the current list does not already contain all of it,
     * so repeating the same batch adds nothing. The check is all-or-nothing: a batch that is only
     * partly present is appended whole. Null replaces the list with an empty one.
     */
    public void setList(List<Order> list){
          if (list != null) {
            if (!this.list.containsAll(list)) {
                this.list.addAll(list);
            }
        } else {
            this.list = new ArrayList<>();
        }
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Order getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHoleer vh;
        if (v == null) {
            vh = new ViewHoleer();
            v = LayoutInflater.from(context).inflate(R.layout.ddxx_wfh_item, null);
            vh.shrxm = (TextView) v.findViewById(R.id.tv_wfh_xm);
            vh.shrsj = (TextView) v.findViewById(R.id.tv_wfh_sj);
            vh.spsl = (TextView) v.findViewById(R.id.tv_wfh_spsl);
            vh.dz = (TextView) v.findViewById(R.id.tv_wfh_dz);
            vh.zje = (TextView) v.findViewById(R.id.tv_wfh_jg);
            vh.iv_wfh_zt=(ImageView)v.findViewById(R.id.iv_wfh_zt);
            vh.tv_wfh_time = (TextView) v.findViewById(R.id.tv_wfh_time);
            vh.check = (CheckBox)v.findViewById(R.id.cb_wfh);
            v.setTag(vh);
        } else {
            vh = (ViewHoleer) v.getTag();
        }
        final Order order = list.get(position);
        vh.tv_wfh_time.setText(order.getTime());
        vh.shrxm.setText(order.getShr_xm());
        vh.shrsj .setText(order.getShr_sj());
        vh.spsl.setText(order.getSpsl());
        // Area name and detail address are joined with no separator, and the amount gets a ￥
        // prefix, so 12.5 shows as ￥12.5.
        vh.dz.setText(order.getShr_dqmc()+order.getShr_xxdz());
        vh.zje.setText("￥" + order.getCjje());
        // Outside selection mode the box is hidden and the order's own check flag is cleared too,
        // so leaving the mode drops each order's selection when its row is bound.
        if (isLong) {
            vh.check.setVisibility(View.VISIBLE);
            vh.check.setChecked(order.isCheck());
        } else {
            vh.check.setVisibility(View.GONE);
            vh.check.setChecked(false);
            order.setCheck(false);
        }
        vh.iv_wfh_zt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFhclickListener != null) {
                    onFhclickListener.onFh(order);
                }
            }
        });
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFhItemClickListener != null) {
                    onFhItemClickListener.onFhItem(v, order);
                }
            }
        });
        v.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onLongFhItemClickListener != null) {
                    onLongFhItemClickListener.onLongFhItem(v, order);
                }

                // Returning true consumes the long press, so the row's normal click does not also
                // fire.
                return true;
            }
        });
        return v;
    }
    OnFhclickListener onFhclickListener;
    OnFhItemClickListener onFhItemClickListener;
    OnLongFhItemClickListener onLongFhItemClickListener;
    public void setonFhclickListener(OnFhclickListener onFhclickListener) {
        this.onFhclickListener=onFhclickListener;


    }
    public void setonFhItemClickListener(OnFhItemClickListener onFhItemClickListener) {
        this.onFhItemClickListener=onFhItemClickListener;


    }
    public void setonLongFhItemClickListener(OnLongFhItemClickListener onLongFhItemClickListener) {
        this.onLongFhItemClickListener=onLongFhItemClickListener;


    }

    public interface OnFhclickListener {
        void onFh(Order order);
    }

    public interface OnFhItemClickListener {
        void onFhItem(View view, Order order);
    }

    public interface OnLongFhItemClickListener {
        void onLongFhItem(View view, Order order);
    }

    /**
     * ddbh is a comma-separated list of order numbers; for example, "A1,B2" removes every order
     * whose getDdbh is A1 or B2.
     */
    public void delList(String ddbh) {
        String[] ddbhs = ddbh.split(",");
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < ddbhs.length; j++) {
                if (ddbhs[j].equals(list.get(i).getDdbh())) {
                    list.remove(i);
                    // the next element moved into index i, check it again
                    i--;
                    break;
                }
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Only the first order with a matching number changes; an unknown number changes nothing but
     * still redraws.
     */
    public void Longclick(boolean check, String ddbh) {
        for (int i = 0; i < list.size(); i++) {
            if (ddbh.equals(list.get(i).getDdbh())) {
                list.get(i).setCheck(check);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Turning the mode off also clears check flags, through getView, for each row bound
     * afterwards.
     */
    public void longitem(boolean shows) {
        this.isLong = shows;
        notifyDataSetChanged();
    }

    class ViewHoleer {
        TextView shrxm;
        TextView shrsj;
        TextView tv_wfh_time;
        TextView spsl;
        ImageView iv_wfh_zt;
        TextView dz;//地址
        TextView zje;
        CheckBox check;
    }
}
