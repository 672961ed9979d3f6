/*
 * Lets the user drill down through levels of Dmb entries and returns the picked entry's name path
 * and dmbh to the caller. The lx extra (default 1) selects the title and the request: lx 1 asks
 * getXzqy for the children of the current dmbh, while lx 2 and 3 call getYhwd with a column_name
 * of dmbh_yh or dmbh_wl. Each loaded level is cached in listxx and shown as a tab in lay, with its
 * dmbh kept at the same index in tabDmbhs. Tapping an unchecked item opens its level from the
 * cache or the server, tapping a tab trims the tabs to its right and restores its cached list, and
 * tapping a checked item ends the screen with RESULT_OK.
 */
package com.renravex.yzkj.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renravex.yzkj.R;
import com.renravex.yzkj.app.App;
import com.renravex.yzkj.biz.WqhbsFactory;
import com.renravex.yzkj.constants.HandlerWhat;
import com.renravex.yzkj.entity.Dmb;
import com.renravex.yzkj.entity.User;
import com.renravex.yzkj.utils.DateUtil;
import com.renravex.yzkj.views.adapter.KhqyAdapter;
import com.renravex.yzkj.widget.ProgressDialogWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地区选择页面
 *
 */
public class QyxzActivity extends BsActivity implements View.OnClickListener {

    private TextView tree_root_title, tabButton;
    private ListView list_khqy1;
    private Handler handler;
    private ProgressDialog progressDialog;
    private KhqyAdapter khqyAdapter;
    private User _user;
    private List<Dmb> nowlist;
    private ImageView bt_tree_ok;
    /**
     * Values 1, 2 and 3 pick the title and request in setView and setData; any other value leaves
     * the default title and sends no request.
     */
    private int lx;
    private LinearLayout lay;
    private List<String> tabDmbhs; // 存储各级tab对应的 dmbh
    /**
     * Cache of loaded levels. Each map holds bmmc, dmbh and the fetched list under "list", and is
     * looked up by dmbh in itemClick and onClick. Entries are never removed, so going back and
     * down again is served without a request.
     */
    private List<Map> listxx = new ArrayList<Map>();
    /**
     * dmbh and bmmc describe the level being loaded. Their initial values name the first tab, and
     * itemClick overwrites them before each further load.
     */
    private String dmbh = "0";
    private String bmmc = "地区";
    /**
     * Accumulates the tab names when a final item is picked.
     */
    private String dqmc = "";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qyxz_activity);
        getData();
        setView();
        setlistener();
        handler();
        // handler() must run before setData, which hands the Handler to the request.
        setData();
    }

    private void getData() {
        _user = App.getInstance().getUser_2();
        lx = getIntent().getIntExtra("lx", 1);
    }

    private void setView() {
        TextView title = (TextView) findViewById(R.id.tree_root_title1);
        if (lx == 1) {
            title.setText("地区选择");
        } else if (lx == 2) {
            title.setText("银行选择");
        } else if (lx == 3) {
            title.setText("物流公司");
        }
        list_khqy1 = (ListView) findViewById(R.id.list_khqy);
        bt_tree_ok = (ImageView) findViewById(R.id.back);
        // 已选层级的tab栏
        lay = (LinearLayout) findViewById(R.id.list_qy);
        tabDmbhs = new ArrayList<String>();
        nowlist = new ArrayList<Dmb>();
        // The adapter is built around nowlist, which is later refilled in place with clear and
        // addAll.
        khqyAdapter = new KhqyAdapter(this, nowlist);
        try {
            list_khqy1.setAdapter(khqyAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setData() {
        JSONObject request = mkRequest();
        if (lx == 1) {
            JSONObject others = mkOthers();
            progressDialog = ProgressDialogWidget.show(this, "", "请稍候", false, false, null);
            // Only lx 1 sends dmbh (as dqbh), so only this branch depends on which item was
            // tapped; lx 2 and 3 send the same query each time.
            WqhbsFactory.instance().getXzqy(handler, request, others);
        } else if (lx == 2) {
            JSONObject others = mOthers(lx);
            String query = "sf_qy=1";
            progressDialog = ProgressDialogWidget.show(this, "", "请稍候", false, false, null);
            WqhbsFactory.instance().getYhwd(handler, request, query, others);
        } else if (lx == 3) {
            JSONObject others = mOthers(lx);
            String query = "sf_qy=1";
            progressDialog = ProgressDialogWidget.show(this, "", "请稍候", false, false, null);
            WqhbsFactory.instance().getYhwd(handler, request, query, others);
        }
    }

    private JSONObject mkRequest() {
        JSONObject request = null;
        try {
            request = new JSONObject();
            request.put("qqsj", DateUtil.getNowMills());
            request.put("dlpt", 202);
        } catch (JSONException e) {
            request = null;
        }
        return request;
    }

    private JSONObject mkOthers() {
        JSONObject others = null;
        try {
            others = new JSONObject();
            others.put("dqbh", dmbh);
        } catch (JSONException e) {
            others = null;
        }
        return others;
    }

    /**
     * sf_tree is always 0 here; column_name is set only for lx 2 and 3, the only values setData
     * passes.
     */
    private JSONObject mOthers(int lx) {
        JSONObject others = null;
        try {
            others = new JSONObject();
            others.put("sf_tree", 0);
            if (lx == 2) {
                others.put("column_name", "dmbh_yh");
            } else if (lx == 3) {
                others.put("column_name", "dmbh_wl");
            }
        } catch (JSONException e) {
            others = null;
        }
        return others;
    }

    private void setlistener() {
        lay.setOnClickListener(this);
        bt_tree_ok.setOnClickListener(this);
        khqyAdapter.setOnKhqyListItemCallClickListener(new KhqyAdapter.OnKhqyListItemCallClickListener() {
            @Override
            public void callClick(View v) {

            }
        });
        khqyAdapter.setOnKhqyListItemClickListener(new KhqyAdapter.OnKhqyListItemClickListener() {
            @Override
            public void itemClick(View v, Dmb khqy) {
                // An unchecked item opens its level: it becomes the current bmmc and dmbh, and its
                // cached list is reused if listxx holds it. Otherwise setData fetches it, and the
                // handler adds the tab and the cache entry.
                if (!khqy.getIscheck()) {
                    bmmc = khqy.getDmmc();
                    dmbh = khqy.getDmbh() + "";
                    boolean iskhqy = false;
                    for (int i = 0; i < listxx.size(); i++) {
                        String dmbhs = (String) listxx.get(i).get("dmbh");
                        if (dmbh.equals(dmbhs)) {
                            List<Dmb> list = (List<Dmb>) listxx.get(i).get("list");
                            nowlist.clear();
                            nowlist.addAll(list);
                            khqyAdapter.setList(nowlist);
                            // The cache path adds the tab here because no handler reply will
                            // follow.
                            mlButton(bmmc, dmbh);
                            iskhqy = true;
                            break;
                        }
                    }
                    if (!iskhqy) {
                        setData();
                    }
                } else {
                    TextView textView = null;
                    // Index 0 is skipped, so the first tab's name stays out of the path; trim
                    // drops the two spaces that mlButton appends. With tabs "X  ", "A  ", "B  "
                    // and picked item "C", dmmc becomes "ABC".
                    for (int i = 1; i < tabDmbhs.size(); i++) {
                        textView = (TextView) lay.getChildAt(i);
                        dqmc = dqmc + textView.getText().toString().trim();
                    }
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("dmmc", dqmc + khqy.getDmmc());
                    bundle.putString("dmbh", khqy.getDmbh() + "");
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    private void handler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                switch (msg.what) {
                    case HandlerWhat.DM_GET_OK:
                        // The reply replaces nowlist's contents in place.
                        ArrayList<Dmb> listdmb = (ArrayList<Dmb>) msg.getData()
                                .getSerializable("getDaima");
                        nowlist.clear();
                        nowlist.addAll(listdmb);
                        // An empty reply adds no tab and no cache entry and does not call setList.
                        // The two lx branches below do the same work: add a tab for the level just
                        // loaded, cache the list under its dmbh and refresh the adapter.
                        if (nowlist.size() != 0) {
                            if (lx == 1) {
                                mlButton(bmmc, dmbh);
                                Map map = new HashMap();
                                map.put("bmmc", bmmc);
                                map.put("dmbh", dmbh);
                                map.put("list", listdmb);
                                listxx.add(map);
                                khqyAdapter.setList(nowlist);
                            } else if (lx == 2 || lx == 3) {
                                mlButton(bmmc, dmbh);
                                Map map = new HashMap();
                                map.put("bmmc", bmmc);
                                map.put("dmbh", dmbh);
                                map.put("list", listdmb);
                                listxx.add(map);
                                khqyAdapter.setList(nowlist);
                            }
                        }
                        break;
                    case HandlerWhat.DM_GET_FAILURE:
                    case HandlerWhat.DM_GET_TIMEOUT:
                        // Failure and timeout show msg.obj as text, skipping it when it trims to
                        // empty.
                        String temp = String.valueOf(msg.obj).trim();
                        if (!"".equals(temp) && temp != null) {
                            showMsg(temp);
                        }
                        break;
                }
            }
        };
    }

    private void mlButton(String bmmc, String dmbh) {
        Rect bounds = new Rect();
        Paint textPaint = new Paint();
        textPaint.getTextBounds(bmmc, 0, bmmc.length(), bounds);
        tabButton = new TextView(this);
        // The two trailing spaces separate the text from the drawable placed on its right.
        tabButton.setText(bmmc + "  ");
        // tabDmbhs and the children of lay must stay in step, with entry i being the dmbh of tab i.
        // onClick and the final selection both rely on this pairing.
        tabDmbhs.add(dmbh);
        Drawable drawable = getResources().getDrawable(R.drawable.next);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tabButton.setCompoundDrawables(null, null, drawable, null);
        // Vertical padding is three quarters of the drawable's minimum height, using integer
        // division: a height of 40 gives 10 + 20 = 30.
        int x = drawable.getMinimumHeight() / 4 + drawable.getMinimumHeight() / 2;
        tabButton.setPadding(12, x, 12, x);
        tabButton.setTextColor(this.getResources().getColor(R.color.orange));
        tabButton.setTextSize(16);
        lay.addView(tabButton);
        // Tabs share this activity's onClick, which recognises them by their parent being lay.
        tabButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A tab was tapped. goBack ends up as the number of tabs to its right: with tabDmbhs [0,
        // 11, 1101], tapping tab 1 gives indexTag 11 and goBack 1.
        if (v.getParent() == lay) {
            int goBack = 0;
            View tab = null;
            String indexTag = null;
            for (int i = 0; i < tabDmbhs.size(); i++) {
                View child = lay.getChildAt(i);
                if (v == child) {
                    indexTag = tabDmbhs.get(i);
                    int rightCount = tabDmbhs.size() - 1 - i;
                    if (rightCount > 0) {
                        for (int k = 0; k < (tabDmbhs.size() - 1 - i); k++) {
                            goBack++;
                        }
                    }
                }
            }
            // Every cache entry with the tapped dmbh is applied in turn, so nowlist shows the last
            // match.
            for (int i = 0; i < listxx.size(); i++) {
                String dmbhs = (String) listxx.get(i).get("dmbh");
                if (dmbhs.equals(indexTag)) {
                    List<Dmb> list = (List<Dmb>) listxx.get(i).get("list");
                    nowlist.clear();
                    nowlist.addAll(list);
                    khqyAdapter.setList(nowlist);
                }
            }
            // 移除被点击tab右侧的所有tab
            for (int k = tabDmbhs.size() - 1; k >= 0; k--) {
                // Removal runs from the end and stops at the tapped dmbh or once goBack reaches 0;
                // in the example only 1101 is removed. Tapping the last tab removes nothing and
                // only restores its list.
                if (goBack > 0) {
                    if (indexTag.equals(tabDmbhs.get(k))) {
                        break;
                    } else {
                        tab = lay.getChildAt(k);
                        lay.removeView(tab);
                        tabDmbhs.remove(k);
                        goBack--;
                    }
                }
            }
        }
        // Tabs are created without an id, so only the view with id back reaches finish here; lay
        // also uses this listener but matches no case.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

}
