/*
 * Shows the details of one order. onCreate reads the "ddbh" extra: "0" means the caller passed the
 * whole Order as an extra, which is shown at once. Any other value, null included, shows a
 * progress dialog and asks WqhbsFactory for the order, handing it this activity's handler. The
 * handler's success message then feeds setData. The order field holds the order last shown and
 * supplies the logistics screen opened from onClick.
 */
package com.renravex.yzkj.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravex.yzkj.R;
import com.renravex.yzkj.biz.WqhbsFactory;
import com.renravex.yzkj.constants.HandlerWhat;
import com.renravex.yzkj.entity.Mall;
import com.renravex.yzkj.entity.Order;
import com.renravex.yzkj.utils.AsyncImageLoader2;
import com.renravex.yzkj.utils.DateUtil;
import com.renravex.yzkj.utils.ImageViewerUtil;
import com.renravex.yzkj.views.ScrollGridView;
import com.renravex.yzkj.views.adapter.OrderXxAapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe 单个订单详情
 */
public class OrderXxActivity extends BsActivity implements View.OnClickListener {

    private Handler handler;
    private ImageView back;

    private TextView tv_ddbh;

    private TextView tv_ddzt, sp_zje,
            shr_xm, shr_sj, shr_dz, fhxm,
            wlgs, wldh, bz, tv_fh_sjjj;

    private RelativeLayout ll_wlxx;

    private ListView lv_ddxx;
    private OrderXxAapter orderxxAdapter;

    private String ddbh;
    private Order order;

    private ProgressDialog progressDialog;
    private AsyncImageLoader2 loader;


    public ScrollGridView gvImages;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ddxq);
        // getData must run first, because the branch below tests the ddbh it sets.
        getData();
        // The handler has to exist before getDdByDdbh, which hands it to the request and receives
        // every reply through it.
        handler();//初始化handler
        setView();// 设置视图
        seListener();// 设置监听
        if ("0".equals(ddbh)) {
            setData(order);
        } else {
            getDdByDdbh();//获取订单服务- by ddbh
        }
    }

    //获取订单信息
    private void getData() {
        loader = new AsyncImageLoader2();
        ddbh = this.getIntent().getStringExtra("ddbh");
        if ("0".equals(ddbh)) {
            // The order is taken from the intent only in the "0" case; otherwise it stays null
            // until the reply arrives.
            order = (Order) this.getIntent().getSerializableExtra("order");
        }
    }

    /**
     * setting view
     */
    private void setView() {
        ((TextView) findViewById(R.id.tv_title)).setText("订单详情");
        back = (ImageView) findViewById(R.id.iv_header_back);
        back.setVisibility(View.VISIBLE);

        tv_ddbh = (TextView) findViewById(R.id.tv_ddbh);
        tv_ddzt = (TextView) findViewById(R.id.tv_ddzt);
        shr_xm = (TextView) findViewById(R.id.tv_shr_xm);
        shr_sj = (TextView) findViewById(R.id.tv_shr_sj);
        shr_dz = (TextView) findViewById(R.id.tv_shr_dz);
        fhxm = (TextView) findViewById(R.id.tv_fhr_xm);
        tv_fh_sjjj = (TextView)findViewById(R.id.tv_fh_sjjj);

        ll_wlxx = (RelativeLayout) findViewById(R.id.ll_wlxx);

        sp_zje = (TextView) findViewById(R.id.sp_zje);


        lv_ddxx = (ListView) findViewById(R.id.lv_ddxx);
        try {
            List<Mall> list = new ArrayList<Mall>();
            // The adapter starts with an empty list, so the ListView is attached before any data
            // exists; setData later swaps in the order's items through setList.
            orderxxAdapter = new OrderXxAapter(this, list);
            lv_ddxx.setAdapter(orderxxAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * setting listening
     */
    private void seListener() {
        back.setOnClickListener(this);
        ll_wlxx.setOnClickListener(this);
    }

    //handler

    private void handler() {
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                // Each reply first closes the loading dialog, so success, failure and timeout all
                // end the wait.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                switch (msg.what) {
                    case HandlerWhat.GET_DDDYBH_SUCCESS://单个订单请求成功
                        // The order comes in the message Bundle under "getDdByDdbh". It replaces
                        // the order field, so the logistics row uses the fetched order from then
                        // on.
                        order = (Order) msg.getData().getSerializable("getDdByDdbh");
                        setData(order);
                        break;
                    case HandlerWhat.GET_DDDYBH_FAILURE://单个订单请求失败
                    case HandlerWhat.GET_DDDYBH_TIMEOUT://请求订单信息失败
                        // Failure and timeout share this branch; msg.obj carries the text to show.
                        showMsg(msg.obj.toString());
                        break;
                }
            }

        };

    }


    //设置
    private void setData(Order order) {

        //物流
        tv_fh_sjjj.setText(order.getFhsj());//发货时间即将发货

        //订单
        tv_ddbh.setText(order.getDdbh());//订单编号

        tv_ddzt.setText(order.getZt());//订单状态

        shr_xm.setText(order.getShr_xm());

        shr_sj.setText(order.getShr_sj());

        // Region name and detailed address are joined with no separator.
        shr_dz.setText(order.getShr_dqmc() + order.getShr_xxdz());

        fhxm.setText(order.getFhr_xm());

        // Only an empty sender name hides the sender's parent row; a null name leaves the row
        // visible.
        if ("".equals(order.getFhr_xm())) {
            ((View) fhxm.getParent()).setVisibility(View.GONE);
        }

        List<Mall> list;
        try {
            list = order.getList();
            // The amount gets a yuan sign, e.g. cjje 12.5 shows "￥12.5". Inside this try, an
            // exception is only printed, and the header fields set above stay on screen.
            sp_zje.setText("￥" + order.getCjje());
            orderxxAdapter.setList(list);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    //获取订单信息
    private void getDdByDdbh() {
        // The indeterminate dialog cannot be cancelled (last argument false); only the handler
        // closes it when the reply arrives.
        progressDialog = ProgressDialog.show(this, "", "请稍后...", true, false);
        JSONObject request = mkRequest();
        JSONObject others = mkOthers();
        WqhbsFactory.instance().getDdByDdbh(handler, request, others);
    }


    /**
     * Carries the order number for the lookup; a JSONException yields null instead.
     */
    private JSONObject mkOthers() {
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("ddbh", ddbh);
        } catch (JSONException e) {
            json = null;
        }
        return json;
    }

    /**
     * Request header with the current time in milliseconds and the fixed dlpt value 202; on
     * JSONException it returns null.
     */
    private JSONObject mkRequest() {
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("qqsj", DateUtil.getNowMills());
            json.put("dlpt", 202);
        } catch (JSONException e) {
            json = null;
        }
        return json;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_sptp://点击在线图片
                // The image view's tag holds its URL. A null, empty or literal "null" tag opens
                // nothing.
                String url = (String) v.getTag();
                if (url != null && !"null".equals(url) && !"".equals(url)) {
                    String[] urls = new String[1];
                    // Builds a one-element array with the single URL, and the viewer opens at
                    // index 0.
                    for (int j = 0; j < urls.length; j++) {
                        urls[j] = url;
                    }
                    ImageViewerUtil.show(OrderXxActivity.this, urls, 0);
                }
                break;
            case R.id.iv_header_back://返回键
                this.finish();
                break;
            case R.id.ll_wlxx://物流信息
                // Logistics details are read from the order field, so they belong to the last
                // order shown. Until an order has arrived the row opens nothing.
                if (order == null) {
                    break;
                }
                Bundle bun = new Bundle();
                bun.putString("wlgs", order.getWlgs());
                // The "wldh" key is filled from getWlbh(), not from a getter of the same name.
                bun.putString("wldh", order.getWlbh());
                bun.putString("fhbz", order.getFhbz());
                bun.putString("fhfj", order.getFhfj());
                bun.putString("wlbm", order.getWlbm());
                bun.putString("ddbh", order.getDdbh());
                Intent intent = new Intent(OrderXxActivity.this, WlxxActivity.class);
                intent.putExtras(bun);
                this.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
