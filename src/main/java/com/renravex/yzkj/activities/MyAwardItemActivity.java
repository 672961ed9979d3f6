/*
 * Shows the detail records of one award, identified by the dm and jx extras, 15 per page. submit
 * sends current_page to WqhbsFactory.getWdjlItem. Pulling the footer sets isPull, advances the
 * page and submits again after one second. The handler appends each non-empty page to
 * myAwardItemBeenList and rebuilds the adapter from the whole list. An empty or failed page during
 * a pull rolls current_page back, so the next pull asks for the same page again.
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
import android.widget.TextView;

import com.renravex.yzkj.R;
import com.renravex.yzkj.app.App;
import com.renravex.yzkj.biz.WqhbsFactory;
import com.renravex.yzkj.constants.HandlerWhat;
import com.renravex.yzkj.entity.MyAwardItemBean;
import com.renravex.yzkj.utils.DateUtil;
import com.renravex.yzkj.views.adapter.awardAdapter;
import com.renravex.yzkj.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAwardItemActivity extends BsActivity implements View.OnClickListener,PullToRefreshView.OnFooterRefreshListener {

    private ImageView back;
    private ListView lvAward;
    private List<MyAwardItemBean> list;
    private awardAdapter awardAdapter;
    private Handler handler;
    private ProgressDialog progressDialog;
    private String dm;
    private String jx;
    private PullToRefreshView pullToRefreshView;
    /**
     * True while a footer-triggered load is outstanding; it tells the handler whether an empty or
     * failed result should undo the page increment.
     */
    private boolean isPull = false;
    private int current_page = 1;
    /**
     * Holds every page loaded so far; the adapter is always rebuilt from this list, not from the
     * latest page alone.
     */
    ArrayList<MyAwardItemBean> myAwardItemBeenList = new ArrayList<MyAwardItemBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_award_item);
        getData();
        setView();
        setListener();
        handler();
        submit();
    }

    private void getData() {
        Intent intent = getIntent();
        dm = intent.getStringExtra("dm");
        jx = intent.getStringExtra("jx");
    }

    private void setView() {
        TextView title = (TextView) findViewById(R.id.tv_title);
        // The award name passed in as jx becomes the screen title.
        title.setText(jx);
        back = (ImageView) findViewById(R.id.iv_header_back);
        pullToRefreshView= (PullToRefreshView) findViewById(R.id.pull_refresh_view);
        back.setVisibility(View.VISIBLE);

        lvAward = (ListView) findViewById(R.id.lv_award);
    }

    private void setListener() {
        back.setOnClickListener(this);
        pullToRefreshView.setOnFooterRefreshListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
        }
    }

    @Override
    public void onFooterRefresh(final PullToRefreshView view) {
        // The page is advanced and requested after a one-second delay on the view's thread.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                isPull = true;
                current_page++;
                submit();
                // The footer is marked complete as soon as the request is sent, not when its
                // result arrives.
                view.onFooterRefreshComplete();
            }
        }, 1000);

    }
    private void handler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Every result closes the progress dialog that submit opened.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                switch (msg.what) {
                    case HandlerWhat.GET_WDJLITEM_SUCCESS:

                        list = (List<MyAwardItemBean>) msg.getData().getSerializable(
                                "getwdjlitem");

                        if (list.size() > 0) {
                            myAwardItemBeenList.addAll(list);
                            System.out.println(myAwardItemBeenList.size());
                            // Clearing isPull on a non-empty page keeps the page number as
                            // advanced.
                            isPull = false;
                            if (myAwardItemBeenList.size() > 0) {
                                awardAdapter = new awardAdapter(MyAwardItemActivity.this, myAwardItemBeenList);
                                awardAdapter.setList(myAwardItemBeenList);
                                lvAward.setAdapter(awardAdapter);
                            }

                        } else {
                            // An empty page during a pull undoes the increment. For example, with
                            // pages 1 and 2 loaded, a pull asks for page 3, gets nothing,
                            // current_page returns to 2 and a message is shown.
                            if (isPull) {
                                isPull = false;
                                current_page--;
                                showMsg("没有可加载的记录了");
                            } else {
                                // An empty first load hides the whole pull view, list included.
                                pullToRefreshView.setVisibility(View.GONE);
                            }
                        }
                        break;

                    case HandlerWhat.GET_WDJLITEM_FAILURE:
                    case HandlerWhat.GET_WDJLITEM_TIMEOUT:
                        // A failed pull also steps the page back, so a retry requests the same
                        // page.
                        if (isPull) {
                            current_page--;
                        }
                        showMsg(msg.obj.toString());
                        break;
                }
            }
        };
    }

    private void submit() {
        progressDialog = ProgressDialog.show(MyAwardItemActivity.this, "", "请稍后...",
                true, false);
        JSONObject request = mkRequest();
        JSONObject others = mkOthers();
        JSONObject paging = mkPager();

        WqhbsFactory.instance().getWdjlItem(handler, request, paging, others);

    }

    /**
     * Sends the user's ygbh with the award's dm so the server returns records for this award only.
     */
    private JSONObject mkOthers() {
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("ygbh", App.getInstance().getUser_2().getYgbh());
            json.put("dm", dm);
        } catch (JSONException e) {
            json = null;
        }
        return json;
    }

    /**
     * Paging block: ispage 1, the current page number and a fixed page size of 15; a JSONException
     * yields null.
     */
    private JSONObject mkPager() {
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("ispage", 1);
            json.put("current_page", current_page);
            json.put("page_count", 15);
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
