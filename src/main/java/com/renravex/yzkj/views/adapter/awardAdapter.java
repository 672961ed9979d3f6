/*
 * Lists MyAwardItemBean records as rows from item_my_award_item, showing time, points, the getAxd
 * value and a masked source name. setList either appends a new batch or replaces the list, then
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
import com.renravex.yzkj.entity.MyAwardItemBean;

import java.util.ArrayList;
import java.util.List;

public class awardAdapter extends BaseAdapter {
    private Context context;
    private List<MyAwardItemBean> list = new ArrayList<>();

    public awardAdapter(Context context,  List<MyAwardItemBean> list) {
        this.context = context;
        this.list=list;
    }

    /**
     * When the current list already contains all of the new items, the new list replaces the old
     * one; otherwise it is appended, so a batch that is only partly present is still added whole.
     * Null leaves an empty list.
     */
    public void setList(List<MyAwardItemBean> list){
        if (list != null) {
            if (!this.list.containsAll(list)) {//判断当前集合中是否包含新点击的集合
                this.list.addAll(list);
            }else{
                this.list=list;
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
    public MyAwardItemBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        if (view == null) {
            vh = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_my_award_item, null);
            vh.tv_time = (TextView) view.findViewById(R.id.tv_time);
            vh.tv_way = (TextView) view.findViewById(R.id.tv_way);
            vh.tv_axd=(TextView)view.findViewById(R.id.tv_axd);
            vh.tv_jfly = (TextView) view.findViewById(R.id.tv_jfly);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        MyAwardItemBean myAwardItemBean =list.get(position);
        // Adding "" turns numbers and null into text, so setText always receives a string.
        vh.tv_time.setText(myAwardItemBean.getCjsj()+"");
        vh.tv_way.setText(myAwardItemBean.getJf()+"");
        vh.tv_axd.setText(myAwardItemBean.getAxd()+"");
        // Names longer than one character keep the first character and replace each later one with
        // *, so "ABC" becomes "A**"; one-character and empty names are shown unchanged.
        if(myAwardItemBean.getLyxm().length()>1){
            String name=myAwardItemBean.getLyxm().substring(0,1);
            String name1=myAwardItemBean.getLyxm().substring(1,myAwardItemBean.getLyxm().length());
            for (int i = 0; i <name1.length(); i++) {
                name+="*";
            }
            vh.tv_jfly.setText(name);
        }else{
            vh.tv_jfly.setText(myAwardItemBean.getLyxm()+"");
        }

        return view;
    }

    class ViewHolder {
        TextView tv_time;
        TextView tv_way;
        TextView tv_jfly;
        TextView tv_axd;
    }
}
