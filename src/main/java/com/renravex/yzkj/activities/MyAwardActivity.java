/*
 * Lists the signed-in user's awards. onCreate creates an empty list and adapter, wires the back
 * button and the handler, then calls submit, which shows a progress dialog and asks
 * WqhbsFactory.getWdjl for awards by the user's ygbh. On success the handler swaps in the returned
 * list, shows a tip when it is empty, and attaches the item click listener. Tapping an award whose
 * jf or axd is nonzero opens MyAwardItemActivity with that award's dm and jx.
 */
package com.renravex.yzkj.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renravex.yzkj.R;
import com.renravex.yzkj.app.App;
import com.renravex.yzkj.biz.WqhbsFactory;
import com.renravex.yzkj.constants.HandlerWhat;
import com.renravex.yzkj.entity.MyAwardBean;
import com.renravex.yzkj.utils.DateUtil;
import com.renravex.yzkj.views.adapter.MyAwardAdapter;
import com.renravex.yzkj.widget.DialogTree;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAwardActivity extends BsActivity implements View.OnClickListener {

    private TextView tv_tips;
    private ImageView back;

    private Handler handler;
    private ListView listView;
    private List<MyAwardBean> list;
    private MyAwardAdapter myAwardAdapter;
    private ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_award);

        getData();
        setView();
        setListener();
        handler();

        // The adapter is attached right after the request is sent and still holds the empty list,
        // so the list stays blank until the handler fills it.
        submit();
        listView.setAdapter(myAwardAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
        }

    }

    private void setListener() {
        back.setOnClickListener(this);
    }

    private void getData() {

        list = new ArrayList<>();
    }

    private void setView() {

        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("我的奖励");
        back = (ImageView) findViewById(R.id.iv_header_back);
        back.setVisibility(View.VISIBLE);

        listView = (ListView) findViewById(R.id.lv_integeral);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        // The adapter starts with the empty list from getData; the handler later gives it the
        // server list through setList.
        myAwardAdapter = new MyAwardAdapter(MyAwardActivity.this, list);
    }

    private void handler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Every result, success or not, closes the progress dialog that submit opened.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                switch (msg.what) {

                    case HandlerWhat.GET_WDJL_SUCCESS:

                        list = (List<MyAwardBean>) msg.getData().getSerializable(
                                "getWdjl");
                        // An empty result hides the list and shows tv_tips; a non-empty result
                        // leaves visibility as the layout set it.
                        if (list.size() == 0) {
                            tv_tips.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }
                        myAwardAdapter.setList(list);
                        // The adapter is set again after setList, so the list view rebinds to the
                        // new rows.
                        listView.setAdapter(myAwardAdapter);
                        // The click listener is attached only once data has arrived, and it
                        // captures this exact list.
                        onClickItem(list);
                        break;

                    case HandlerWhat.GET_WDJL_FIALURE:
                    case HandlerWhat.GET_WDJL_TIMEOUT:
                        showMsg(msg.obj.toString());
                        break;
                }
            }
        };
    }

    //点击跳转到详情页面
    private void onClickItem(final List<MyAwardBean> list) {
        listView.setOnItemClickListener(new DialogTree.OnClickItemListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                int jf = list.get(position).getJf();
                // axd arrives as a string and is parsed on every tap, so a non-numeric value
                // throws inside the click handler.
                int axd = Integer.parseInt(list.get(position).getAxd());

                // Awards with both values zero do not open; for example, jf 0 with axd "5" still
                // opens the detail screen.
                if (jf != 0 || axd != 0) {
                    MyAwardBean myAwardBean = list.get(position);
                    Intent intent = new Intent(MyAwardActivity.this, MyAwardItemActivity.class);
                    intent.putExtra("dm", myAwardBean.getDm());
                    intent.putExtra("jx", myAwardBean.getJx());
                    MyAwardActivity.this.startActivity(intent);
                }
            }
        });
    }


    private void submit() {
        progressDialog = ProgressDialog.show(MyAwardActivity.this, "", "请稍后...",
                true, false);
        JSONObject request = mkRequest();
        JSONObject others = mkOthers();

        WqhbsFactory.instance().getWdjl(handler, request, others);

    }

    /**
     * Identifies the user by the ygbh of App's current user; a JSONException yields null.
     */
    private JSONObject mkOthers() {
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("ygbh", App.getInstance().getUser_2().getYgbh());
        } catch (JSONException e) {
            json = null;
        }
        return json;
    }

    /**
     * Same header as the other screens: the current time in milliseconds under "qqsj" and the
     * fixed "dlpt" 202.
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
}
