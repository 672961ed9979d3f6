/*
 * Lists the records returned by getXjHy for the signed-in user's id, which is sent under the key
 * sjbh. onCreate reads the user's id and name, builds an empty list and its TeamrsAdapter, sets up
 * the header, and sends one request. The Handler copies a non-empty reply into the adapter's list
 * and attaches the adapter to the ListView. onDestroy closes the dialog, drops pending messages
 * and resets the static hyzrs.
 */
package com.renravex.yzkj.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renravex.yzkj.R;
import com.renravex.yzkj.app.App;
import com.renravex.yzkj.biz.WqhbsFactory;
import com.renravex.yzkj.constants.HandlerWhat;
import com.renravex.yzkj.entity.Dmb;
import com.renravex.yzkj.entity.User;
import com.renravex.yzkj.utils.DateUtil;
import com.renravex.yzkj.views.adapter.TeamrsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直推人数
 */
public class AgProDirectpushNumber extends FragmentActivity implements View.OnClickListener {
    /**
     * Tag passed to TeamrsAdapter together with the list.
     */
    public String APN = "APN";

    private User user;
    private ImageView back;
    private Handler handler;
    private List<Dmb> nowlist;
    private String xm, sjbh;
    private ProgressDialog progressDialog;
    private TeamrsAdapter teamrAdapter;

    @InjectView(R.id.list_khqy)
    ListView listKhqy;

    /**
     * Raw map that stores each non-empty reply list under the id it was requested for.
     */
    private Map map;
    /**
     * Static, so it outlives each instance; onDestroy sets it back to 0.
     */
    public static int hyzrs = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ag_pro_directpush_number);
        // Injection must come before any reply arrives, because the Handler sets the adapter on
        // listKhqy.
        ButterKnife.inject(this);
        // getData() fills sjbh, which mOthers() reads inside getRs(), so it has to run first.
        getData();
        creatViewpagerChild();//建立listview容器
        setView();//设置view
        setListener();//设置监听事件
        // handler() must precede getRs(), which passes the Handler to the request.
        handler();
        getRs();
    }

    private void setView() {
        back = (ImageView) findViewById(R.id.iv_header_back);
        back.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_title)).setText("直推人数");
    }

    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void creatViewpagerChild() {
        nowlist = new ArrayList<Dmb>();
        // The adapter holds the same nowlist instance that the Handler later clears and refills.
        teamrAdapter = new TeamrsAdapter(this, nowlist, APN);
    }

    private void getData() {
        map = new HashMap();
        user = App.getInstance().getUser_2();
        xm = user.getXm();
        sjbh = user.getYgbh();
    }

    private void getRs() {
        // The dialog cannot be cancelled by the user; the Handler dismisses it on any reply.
        progressDialog = ProgressDialog.show(this, "", "请稍后...", true, false);
        JSONObject request = mkRequest();
        JSONObject others = mOthers();
        WqhbsFactory.instance().getXjHy(handler, request, others);
    }

    private void handler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                switch (msg.what) {
                    case HandlerWhat.GET_HYRS_SUCCESS:
                        List<Dmb> list = (List<Dmb>) msg.getData().getSerializable("getXjHy");
                        // An empty reply keeps the old list and never attaches the adapter, so on
                        // first load the ListView stays empty.
                        if (list.size() > 0) {
                            nowlist.clear();
                            nowlist.addAll(list);
                            map.put(sjbh, list);
                            teamrAdapter.setList(nowlist);
                            listKhqy.setAdapter(teamrAdapter);
                        }
                        break;
                    case HandlerWhat.GET_HYRS_FAILURE:
                    case HandlerWhat.GET_HYRS_TIMEOUT:
                        showMsg(msg.obj.toString());
                        break;
                    default:
                        break;
                }
            }
        };
    }
    private JSONObject mOthers() {
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("sjbh", sjbh);
        } catch (JSONException e) {
            json = null;
        }
        return json;
    }
    /**
     * 获取request
     *
     * @return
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
    private void showMsg(String str){
        Toast.makeText(this,str,Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Removing all pending callbacks and messages stops a late reply from reaching views after
        // the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        hyzrs = 0;
    }
}
