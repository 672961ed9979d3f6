/*
 * Shows the list of Dmb entries for the level given in the intent. onCreate reads the dmbh_hyjb
 * and hymc extras and shows hymc as the title. It then asks WqhbsFactory.getXjHy for the entries,
 * passing the handler for the reply. A GET_HYRS_SUCCESS reply appends the entries to list and
 * attaches the adapter to the ListView. Views are bound through ZuListActivity$$ViewInjector.
 */
package com.renravex.yzkj.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.renravex.yzkj.R;
import com.renravex.yzkj.app.App;
import com.renravex.yzkj.biz.WqhbsFactory;
import com.renravex.yzkj.constants.HandlerWhat;
import com.renravex.yzkj.entity.Dmb;
import com.renravex.yzkj.utils.DateUtil;
import com.renravex.yzkj.views.adapter.WdztAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ZuListActivity extends BsActivity {

    /**
     * These fields are package-private because the injector class assigns them directly.
     */
    @InjectView(R.id.tree_root_title1)
    TextView treeRootTitle1;
    @InjectView(R.id.tijiao)
    ImageView tijiao;
    @InjectView(R.id.lv_wdzt)
    ListView lvWdzt;
    private String hymc;
    private ProgressDialog progressDialog;
    private String dmbh_hyjb;
    private Handler handler;
    private WdztAdapter wdztAdapter;
    private List<Dmb> list;
    private String sjbh;

    @InjectView(R.id.back)
    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zu_list);
        // Must run after setContentView so the ids can be found, and before treeRootTitle1 is used
        // below.
        ButterKnife.inject(this);
        getData();
        handler();
        // Concatenating with "" shows the text "null" if the hymc extra is missing.
        treeRootTitle1.setText(hymc + "");
        // The adapter gets the same list instance that the handler later fills.
        wdztAdapter = new WdztAdapter(this, list, "");
        this.setView();
        this.setListener();
        getRs();

    }

    private void getData() {
        dmbh_hyjb = getIntent().getStringExtra("dmbh_hyjb");
        hymc = getIntent().getStringExtra("hymc");
        list = new ArrayList<Dmb>();
        // The logged-in user's ygbh, which mOthers sends under the key sjbh.
        sjbh = App.getInstance().getUser_2().getYgbh();

    }

    @SuppressWarnings("unchecked")
    private void handler() {
        handler = new Handler() {
            public void handleMessage(Message msg) {
                // Any reply closes the dialog, including codes that the switch below leaves
                // unhandled.
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                switch (msg.what) {
                    case HandlerWhat.GET_HYRS_SUCCESS: // 获取下级会员列表
                        List<Dmb> list2 = (List<Dmb>) msg.getData()
                                .getSerializable("getXjHy");
                        // Entries are appended, so each further success reply adds to the entries
                        // already in the list.
                        list.addAll(list2);
                        wdztAdapter.setList(list);
                        lvWdzt.setAdapter(wdztAdapter);
                        break;
                }
            }

        };
    }

    private void setListener() {
    }

    private void setView() {

    }

    private void getRs() {
        progressDialog = ProgressDialog.show(ZuListActivity.this, "", "请稍后...",
                true, false);
        JSONObject request = mkRequest();
        // The level is placed straight into the query text; for example, a value of "3" gives "
        // dmbh_hyjb = 3".
        String query = " dmbh_hyjb = " + dmbh_hyjb;
        JSONObject others = mOthers();
        WqhbsFactory.instance().getXjHy(handler, request, query, others);
    }

    private void getHyjb() {
        progressDialog = ProgressDialog.show(ZuListActivity.this, "", "请稍后...",
                true, false);
        JSONObject request = mkRequest();
        // mkOthers sends the user's ygbh under the key ygbh, while mOthers sends the same value
        // under sjbh.
        JSONObject others = mkOthers();
        WqhbsFactory.instance().getTjXjHyjb(handler, request, others);
    }

    private JSONObject mkRequest() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("qqsj", DateUtil.getNowMills());
            json.put("dlpt", 202);
        } catch (JSONException e) {
            // Returns null if building the JSON fails.
            json = null;
        }
        return json;
    }

    private JSONObject mkOthers() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("ygbh", App.getInstance().getUser_2().getYgbh());
        } catch (JSONException e) {
            json = null;
        }
        return json;
    }

    private JSONObject mOthers() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("sjbh", sjbh);
        } catch (JSONException e) {
            json = null;
        }
        return json;
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
