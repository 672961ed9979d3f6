/*
 * Shows OrderResultTrue.TracesBean entries as rows from trace_item, each with time, station text
 * and an optional remark. getView reuses recycled rows through a Holder kept in the row tag and
 * fills every view on each call.
 */
package com.renravex.yzkj.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renravex.yzkj.R;
import com.renravex.yzkj.entity.OrderResultTrue;

import java.util.List;

public class TraceAdapter extends BaseAdapter {

    private List<OrderResultTrue.TracesBean> traces=null;
    private Context context;
    private LayoutInflater inflater;
    /**
     * The list is kept by reference with no null check, so getCount needs a non-null list.
     */
    public TraceAdapter(Context context,List<OrderResultTrue.TracesBean> traces) {
        this.traces = traces;
        this.context=context;
    }

    @Override
    public int getCount() {
        return traces.size();
    }

    @Override
    public Object getItem(int i) {
        return traces.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holer;
        if (convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.trace_item, null);
            holer=new Holder();
            holer.tv_trace_info=(TextView)convertView.findViewById(R.id.tv_trace_info);
            holer.tv_trace_time=(TextView)convertView.findViewById(R.id.tv_trace_time);
            holer.tv_trace_remark=(TextView)convertView.findViewById(R.id.tv_trace_remark);
            holer.tv_trace_remark0=(TextView)convertView.findViewById(R.id.tv_trace_remark0);
            convertView.setTag(holer);
        }else{
            holer=(Holder) convertView.getTag();
        }
        OrderResultTrue.TracesBean tracesBean=traces.get(position);
        holer.tv_trace_time.setText(tracesBean.getAcceptTime());
        holer.tv_trace_info.setText(tracesBean.getAcceptStation());
        // The remark and its companion view remark0 show only when getRemark is non-null, and an
        // empty string still counts as present. The else branch hides both again because a
        // recycled row may still show them from an earlier remark.
        if(tracesBean.getRemark()!=null){
            holer.tv_trace_remark.setText(tracesBean.getRemark());
            holer.tv_trace_remark.setVisibility(View.VISIBLE);
            holer.tv_trace_remark0.setVisibility(View.VISIBLE);
        }else{
            holer.tv_trace_remark.setVisibility(View.GONE);
            holer.tv_trace_remark0.setVisibility(View.GONE);
        }
        return convertView;
    }
    class Holder{
        private TextView tv_trace_time,tv_trace_info,tv_trace_remark,tv_trace_remark0;
    }
}
