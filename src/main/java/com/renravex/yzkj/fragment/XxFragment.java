/*
 * Shows a paged list of notice titles and opens a tapped notice in BroswerActivity. getData builds
 * the request, user and paging JSON and passes them with handler to WqhbsFactory.getYfbgg, and the
 * reply comes back as a Message that handler uses to fill the adapter or show a tip. current_page
 * and isPull are shared by the footer-refresh callback, getData and the handler. A pull raises the
 * page before the request, and the handler lowers it again when that page is empty or fails.
 * handler() has to run before the first getData.
 */
package com.renravex.yzkj.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renravex.yzkj.R;
import com.renravex.yzkj.activities.BroswerActivity;
import com.renravex.yzkj.app.App;
import com.renravex.yzkj.biz.WqhbsFactory;
import com.renravex.yzkj.constants.HandlerWhat;
import com.renravex.yzkj.entity.NoticeTitle;
import com.renravex.yzkj.utils.DateUtil;
import com.renravex.yzkj.views.adapter.NoticeTitleAdapter;
import com.renravex.yzkj.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//消息页面
public class XxFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshView.OnFooterRefreshListener {

    private ListView listviewGonggao;
    private NoticeTitleAdapter noticeTitleAdapter;
    private ProgressDialog progressDialog;
    private Handler handler;
    //    分页的页数
    private int current_page = 1;
    /**
     * True only between a footer pull and its reply. getData reads it to keep the raised page
     * instead of resetting to 1, and the handler reads it to choose between replacing the list and
     * rolling the page back.
     */
    private boolean isPull = false;
    //    保存listview的列表
    private List<NoticeTitle> list = new ArrayList<>();
    private PullToRefreshView pull2FreshView;
    /**
     * Shown in place of the pull view when a fresh load returns no rows.
     */
    private TextView tv_tips;

    @Override
    protected String getFragmentName() {
        return null;
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.xx_fragment, null);
        listviewGonggao = (ListView) v.findViewById(R.id.lv_body_listview);
        pull2FreshView = (PullToRefreshView) v.findViewById(R.id.pull_refresh_view_gg);
        tv_tips = (TextView) v.findViewById(R.id.tv_tips);
        noticeTitleAdapter = new NoticeTitleAdapter(getActivity(), list);
        listviewGonggao.setAdapter(noticeTitleAdapter);

        return v;
    }

    @Override
    protected void setListener() {
        listviewGonggao.setOnItemClickListener(this);
        pull2FreshView.setOnFooterRefreshListener(this);
        // The handler must exist before getData, because getData passes it to the request and the
        // reply is delivered to it.
        handler();
        getData();
    }

    private void handler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Dismissed for every reply, success or failure, since each request opens its own
                // dialog.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                switch (msg.what) {
                    case HandlerWhat.GET_YFBGG_SUCCESS:
                        // The reply page arrives as a serializable extra under the key "getYfbgg".
                        List<NoticeTitle> list = (List<NoticeTitle>) msg.getData().getSerializable("getYfbgg");
                        if (list.size() > 0) {//有数据
                            // On a fresh load the page is forced back to 1 and the adapter is
                            // handed null before the new page.
                            if (!isPull) {
                                current_page = 1;
                                noticeTitleAdapter.setList(null);
                            }
                            isPull = false;
                            tv_tips.setVisibility(View.GONE);
                            pull2FreshView.setVisibility(View.VISIBLE);
                            noticeTitleAdapter.setList(list);
                        } else {//当前没有数据
                            // An empty fresh load swaps the list for the tip text; an empty pull
                            // keeps the rows already shown.
                            if (!isPull) {
                                tv_tips.setVisibility(View.VISIBLE);
                                pull2FreshView.setVisibility(View.GONE);
                            } else {//上拉
                                isPull = false;
                                // Example: a pull asks for page 3, gets nothing, and the page
                                // drops back to 2, so the next pull asks for page 3 again.
                                current_page--;
                                showMsgs("没有可加载的记录了");
                            }
                        }
                        break;
                    case HandlerWhat.GET_YFBGG_FAILURE:
                    case HandlerWhat.GET_YFBGG_TIMEOUT:
                        // Only a pull changed the page, so only a pull rolls it back; a failed
                        // fresh load leaves it at 1.
                        if (isPull) {
                            current_page--;
                            isPull = false;
                        }
                        showMsg(msg.obj.toString());
                        break;
                }
            }
        };
    }

    public void getData() {
        try {
            // Not cancelable by the user; only the handler closes it when a reply arrives.
            progressDialog = ProgressDialog.show(getActivity(), "", "请稍后...", true, false);
            //获取两个要传递给服务器的参数
            JSONObject request = mkRequest();
            JSONObject others = mkOthers();
            //获取当前要展示的分页数据 (a fresh load asks for page 1 again)
            if (!isPull) {
                current_page = 1;
            }
            JSONObject paging = mPaging();
            // The result is delivered later to handler; any exception here is only printed.
            WqhbsFactory.instance().getYfbgg(handler, request, "", paging, others);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private JSONObject mkRequest() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            // Each request carries the current time from DateUtil and a fixed dlpt value. A
            // JSONException yields null instead of a partly filled object.
            json.put("qqsj", DateUtil.getNowMills());
            json.put("dlpt", 202);
        } catch (JSONException e) {
            json = null;
        }
        return json;
    }

    private JSONObject mkOthers() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            // User fields are read from the App singleton's current user on every call.
            json.put("ygbh", App.getInstance().getUser_2().getYgbh());
            json.put("dmbh_jsqx", App.getInstance().getUser_2().getDmbh_jsqx());
        } catch (JSONException e) {
            json = null;
        }
        return json;
    }

    //    封装分页数据
    private JSONObject mPaging() {
        JSONObject paging = null;
        try {
            paging = new JSONObject();
            // Requests paged results: page current_page with 10 entries per page.
            paging.put("ispage", 1);
            paging.put("current_page", current_page);
            paging.put("page_count", 10);
        } catch (JSONException e) {
            paging = null;
        }
        return paging;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position maps straight to the adapter item. The notice number and the whole item
        // are both forwarded.
        NoticeTitle ggxx = noticeTitleAdapter.getItem(position);
        dtgg(ggxx, ggxx.getGgbh());
    }

    //    跳转到详情界面显示信息
    private void dtgg(NoticeTitle ggxx, int ggbh) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // BroswerActivity receives the number under "ggbh" and the serialized item under "ggxx".
        bundle.putInt("ggbh", ggbh);
        bundle.putSerializable("ggxx", ggxx);
        intent.putExtras(bundle);
        intent.setClass(getActivity(), BroswerActivity.class);
        startActivity(intent);
    }

    @Override
    public void onFooterRefresh(final PullToRefreshView view) {
        // The load starts 1000 ms after the pull gesture. onFooterRefreshComplete runs right after
        // getData sends the request, not when the reply arrives.
        view.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The flag must be set before getData, or getData would reset the page to 1.
                isPull = true;
                current_page++;
                getData();
                view.onFooterRefreshComplete();
            }
        }, 1000);
    }

    private void showMsgs(String text) {
        // Short toast, separate from the inherited showMsg used for failure messages.
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }
}
