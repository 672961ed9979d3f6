/*
 * Lists the HyDlspTcBean goods of the DljsPayActivity screen as rows from listviewgoods, each
 * showing the goods name and purchase quantity. Recycled rows reuse their ViewHolde from the tag,
 * and setList swaps the data and redraws.
 */
package com.renravex.yzkj.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renravex.yzkj.R;
import com.renravex.yzkj.activities.DljsPayActivity;
import com.renravex.yzkj.entity.HyDlspTcBean;

import java.util.ArrayList;
import java.util.List;

public class lvAdapter extends BaseAdapter {
    private Context context;
    private List<HyDlspTcBean> list;
    public lvAdapter(DljsPayActivity dljsPayActivity, List<HyDlspTcBean> list){
        this.context=dljsPayActivity;
        this.list=list;
    }

    /**
     * Null gives an empty list. Otherwise the argument is cast to ArrayList, so callers must pass
     * an ArrayList or the cast throws ClassCastException.
     */
    public void setList(List<HyDlspTcBean> list) {
        if (list == null) {
            this.list = new ArrayList<>();
        } else {
            this.list=(ArrayList<HyDlspTcBean>)list;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolde vh;
        if (view==null){
            vh = new ViewHolde();
            view= LayoutInflater.from(context).inflate(R.layout.listviewgoods, null);
            vh.tv_goodsName=(TextView)view.findViewById(R.id.tv_goodsName);
            vh.tv_goodsNumber=(TextView)view.findViewById(R.id.tv_goodsNumber);
            view.setTag(vh);
        }else{
            vh=(ViewHolde)view.getTag();
        }
        HyDlspTcBean hyDlspTcBean=list.get(position);
        // Both texts are set on every bind, so a recycled row never keeps the previous goods' name
        // or quantity.
        vh.tv_goodsName.setText(hyDlspTcBean.getSpmc());
        vh.tv_goodsNumber.setText(hyDlspTcBean.getGmsl());
        return view;
    }
    class ViewHolde{
        private TextView tv_goodsName,tv_goodsNumber;
    }
}
