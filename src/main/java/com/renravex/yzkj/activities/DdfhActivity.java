/*
 * Shows the seller's undelivered orders in a pull-to-refresh list inside a one-page ViewPager,
 * fetched 15 per page through WqhbsFactory with results coming back on a Handler. Pulling the
 * footer requests the next page, and the Handler steps the page number back when that request
 * fails or returns nothing. Tapping an order's ship action opens FhActivity for that one order. A
 * long press enters a multi-select mode, where taps build ddbhList and the header ship icon sends
 * the joined order numbers to FhActivity. notifyActivity is the single way back out of that mode;
 * the back button, the back key and the end of every ship action all call it.
 */
package com.renravex.yzkj.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renravex.yzkj.R;
import com.renravex.yzkj.biz.WqhbsFactory;
import com.renravex.yzkj.constants.HandlerWhat;
import com.renravex.yzkj.entity.Order;
import com.renravex.yzkj.utils.DateUtil;
import com.renravex.yzkj.views.adapter.MyPagerAdapter;
import com.renravex.yzkj.views.adapter.WfhAdapter;
import com.renravex.yzkj.views.adapter.YfhAdapter;
import com.renravex.yzkj.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: DdfhActivity
 * @Description:订单发货
 */
public class DdfhActivity extends BsActivity implements View.OnClickListener, PullToRefreshView.OnFooterRefreshListener {
    private ImageView back,
            iv_ddfh;

    private LinearLayout lin_ddfh;
    private TextView[] tvNavi;
    /**
     * Page index of the ViewPager; it also selects which pagerIndex slot is paged.
     */
    private int _currentIndex = 0;// 记录位置下标
    private ViewPager viewpager;
    /**
     * Each page-sized array here (refresh views, list views, tips, pageState) is allocated in
     * createContentForViewPager with one slot per page.
     */
    private PullToRefreshView[] pull2FreshView;
    /**
     * True only while a footer-triggered load-more request is in flight; the Handler uses it to
     * choose the load-more messages and the page rollback.
     */
    private boolean moveAction = false;
    private Handler handler;
    /**
     * Current page number per navigation tab. It starts at 1 and is sent as current_page.
     */
    public int[] pagerIndex;
    private ProgressDialog progressDialog;
    private WfhAdapter wfhAdapter;
    private YfhAdapter yfhAdapter;
    private List<Order> listwfh = new ArrayList<Order>();
    private List<Order> listyfh = new ArrayList<Order>();
    /**
     * Order number(s) last handed to FhActivity. It holds one number for a single shipment or a
     * comma-joined list for a batch, and onActivityResult reuses it to drop shipped rows.
     */
    private String ddbh = "";
    /**
     * Order numbers ticked in multi-select mode; it is cleared by notifyActivity.
     */
    private List<String> ddbhList = new ArrayList<String>();
    private ListView[] listViews;
    private TextView[] tv_tips;
    /**
     * True while multi-select mode is on (checkboxes shown, ship icon visible, back icon turned
     * into cancel).
     */
    private boolean isShowCheck = false;

    /**
     * Marks each page as opened once; it is only set by isNeedRefresh.
     */
    private boolean[] pageState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ddfh);
        // The call order matters. lookForNavBar needs lin_ddfh from setView, resetHeaderStyles
        // needs tvNavi, and handler() must create the Handler before getWfhDdxx passes it to the
        // request.
        setView();
        lookForNavBar();
        resetHeaderStyles(0);
        vp();
        createContentForViewPager();
        setListener();
        handler();
        getWfhDdxx();
    }

    /**
     * 初始化控件
     */
    private void setView() {
        ((TextView) findViewById(R.id.tv_title)).setText("订单发货");
        back = (ImageView) findViewById(R.id.iv_header_back);
        iv_ddfh = (ImageView) findViewById(R.id.iv_header_ddfh);

        back.setVisibility(View.VISIBLE);

        viewpager = (ViewPager) findViewById(R.id.vp_ddfh);
        lin_ddfh = (LinearLayout) findViewById(R.id.lin_ddfh);
    }

    /**
     * 设置导航栏控件
     */
    private void lookForNavBar() {
        // One TextView and one page counter per child of the navigation bar, so every child must
        // be a TextView or the cast below throws.
        tvNavi = new TextView[lin_ddfh.getChildCount()];
        pagerIndex = new int[lin_ddfh.getChildCount()];
        for (int i = 0; i < lin_ddfh.getChildCount(); i++) {
            TextView tv = (TextView) lin_ddfh.getChildAt(i);
            tv.setTag(i);
            tv.setOnClickListener(this);
            tvNavi[i] = tv;

            pagerIndex[i] = 1;
        }
    }

    /**
     * 导航栏的样式控制
     */
    private void resetHeaderStyles(int selected) {

        for (int i = 0; i < tvNavi.length; i++) {

            // The selected tab is green and disabled, so it cannot be clicked again; the others
            // are black and enabled.
            if (i == selected) {
                tvNavi[i].setTextColor(getResources().getColor(R.color.green));
                tvNavi[i].setEnabled(false);
            } else {
                tvNavi[i].setTextColor(getResources().getColor(R.color.black));
                tvNavi[i].setEnabled(true);
            }
        }
    }

    /**
     * 设置监听
     */
    private void setListener() {
        back.setOnClickListener(this);
        iv_ddfh.setOnClickListener(this);
    }

    /**
     * 每一个viewpager生成对应的布局
     */
    private void createContentForViewPager() {

        // Only one page is inflated, so every array below has length 1 and only index 0
        // (undelivered) is wired.
        View contenter0 = LayoutInflater.from(this).inflate(
                R.layout.activity_ddfh_list, null);

        List<View> viewList = new ArrayList<View>();
        viewList.add(contenter0);

        PagerAdapter pagerAdapter = new MyPagerAdapter(viewList);
        viewpager.setAdapter(pagerAdapter);

        pull2FreshView = new PullToRefreshView[viewList.size()];
        listViews = new ListView[viewList.size()];
        tv_tips = new TextView[viewList.size()];
        pageState = new boolean[viewList.size()];

        for (int i = 0; i < viewList.size(); i++) {

            View v = viewList.get(i);
            pull2FreshView[i] = (PullToRefreshView) v
                    .findViewById(R.id.pull_refresh_view_ddfh);
            pull2FreshView[i].setTag(i);
            pull2FreshView[i].setOnFooterRefreshListener(this);

            tv_tips[i] = (TextView) v.findViewById(R.id.tv_tips);
            listViews[i] = (ListView) v.findViewById(R.id.lv_ddfh);
            listViews[i].setTag(i);

            if (i == 0) {// 未发货
                wfhAdapter = new WfhAdapter(this, listwfh);
                listViews[i].setAdapter(wfhAdapter);
                wfhAdapter
                        .setonFhclickListener(new WfhAdapter.OnFhclickListener() {

                            @Override
                            public void onFh(Order order) {

                                // Remembered so that a RESULT_OK from FhActivity can remove this
                                // order from the adapter.
                                ddbh = order.getDdbh();
                                Intent intent = new Intent();
                                intent.putExtra("ddbh", ddbh);
                                intent.setClass(DdfhActivity.this, FhActivity.class);
                                startActivityForResult(intent, 10000);

                                // Leaves multi-select mode and clears any ticked orders, so a
                                // single shipment never mixes with a pending batch.
                                notifyActivity();

                            }
                        });

                wfhAdapter
                        .setonFhItemClickListener(new WfhAdapter.OnFhItemClickListener() {
                            @Override
                            public void onFhItem(View v, Order order) {
                                CheckBox check = (CheckBox) v
                                        .findViewById(R.id.cb_wfh);
                                // Only acts while checkboxes are visible, that is, in multi-select
                                // mode. The adapter gets the inverted box state, and ddbhList gets
                                // the number added when the box reads unchecked, or removed when
                                // it reads checked and is present.
                                if (check.getVisibility() != View.GONE) {
                                    wfhAdapter.Longclick(!check.isChecked(), order.getDdbh());
                                    if (!check.isChecked()) {
                                        ddbhList.add(order.getDdbh());
                                    } else if (ddbhList.contains(order.getDdbh())) {
                                        ddbhList.remove(order.getDdbh());
                                    }
                                }

                            }
                        });
                wfhAdapter
                        .setonLongFhItemClickListener(new WfhAdapter.OnLongFhItemClickListener() {
                            @Override
                            public void onLongFhItem(View v, Order order) {
                                // A long press toggles the mode. Turning it on shows the
                                // checkboxes and ship icon, and turning it off goes through
                                // notifyActivity to reset everything.
                                isShowCheck = !isShowCheck;
                                if (isShowCheck) {

                                    wfhAdapter.longitem(isShowCheck);
                                    iv_ddfh.setVisibility(View.VISIBLE);
                                    back.setImageResource(R.drawable.actionbar_cancel);
                                } else {
                                    notifyActivity();
                                }
                            }
                        });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10000:
                if (resultCode == RESULT_OK) {
                    // For a batch, ddbh is the comma-joined string built in AllFh, so the adapter
                    // receives that whole string.
                    wfhAdapter.delList(ddbh);
                }
                break;
        }
    }

    /**
     * 初始化vp
     */
    private void vp() {
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 记录位置
                _currentIndex = position;
                resetHeaderStyles(_currentIndex);
                // Keeps the tab highlight and page-opened state in sync when the user swipes
                // instead of tapping a tab.
                isNeedRefresh(position);
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * 初始化handler
     */
    private void handler() {
        handler = new Handler() {
            @SuppressWarnings("unchecked")
            @Override
            public void handleMessage(Message msg) {
                // Every reply closes the loading dialog first, whatever its kind.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                switch (msg.what) {
                    case HandlerWhat.GET_WFHDD_SUCCESS:
                        // The fetched page replaces listwfh, and it is passed to the adapter only
                        // when it is not empty.
                        listwfh = (List<Order>) msg.getData().getSerializable(
                                "getWfhDdxx");
                        if (moveAction) {
                            moveAction = false;
                            if (listwfh.size() <= 0) {
                                // An empty load-more page undoes the increment from
                                // onFooterRefresh. For example, after pulling from page 2 to 3
                                // with no results, the counter returns to 2, and the next pull
                                // asks for page 3 again.
                                pagerIndex[_currentIndex]--;
                                showMsg("没有可加在的记录了");
                            } else {
                                wfhAdapter.setList(listwfh);
                            }
                        } else {
                            if (listwfh.size() <= 0) {
                                showMsg("没有查到数据");
                            } else {
                                wfhAdapter.setList(listwfh);
                            }
                        }

                        break;
                    case HandlerWhat.GET_WFHDD_FAILURE:
                    case HandlerWhat.GET_WFHDD_TIMEOUT:
                        showMsg(msg.obj.toString());
                        moveAction = false;
                        // Failure and timeout also roll back the page counter, so the next request
                        // retries the same page; msg.obj must carry the error text.
                        pagerIndex[_currentIndex]--;
                        break;

                    default:
                        break;
                }
            }
        };
    }

    /**
     * 记录页面是否已打开过
     *
     * @param pageIndex
     */
    private void isNeedRefresh(int pageIndex) {
        // The length check guards indexes beyond the single page that exists.
        if ((pageIndex < pageState.length) && (!pageState[pageIndex])) {
            pageState[pageIndex] = true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_header_back:
                // In multi-select mode the back icon acts as cancel and leaves the mode instead of
                // closing the screen.
                if (isShowCheck) {
                    notifyActivity();
                } else {
                    finish();
                }

                break;
            case R.id.iv_header_ddfh:
                if (ddbhList.size() <= 0) {
                    showMsg("请选择订单");
                } else {
                    // Requires ddbhList to be non-empty; the size check above ensures AllFh never
                    // sees an empty list.
                    AllFh();
                    notifyActivity();
                }

                break;
        }
    }

    /**
     * 批量发货
     */
    private void AllFh() {
        // Joins with a leading comma and then strips it. For example, ["A","B"] becomes ",A,B" and
        // then "A,B". On an empty list, substring(1) on "" would throw.
        ddbh = "";
        for (int i = 0; i < ddbhList.size(); i++) {
            ddbh = ddbh + "," + ddbhList.get(i);
        }
        ddbh = ddbh.substring(1, ddbh.length());

        Intent intent = new Intent();
        intent.putExtra("ddbh", ddbh);
        intent.setClass(DdfhActivity.this, FhActivity.class);
        startActivityForResult(intent, 10000);
    }

    /**
     * 获取未发货订单信息
     */
    private void getWfhDdxx() {

        // The dialog is not cancelable and stays up until the Handler gets a reply.
        progressDialog = ProgressDialog.show(this, "", "请稍后...", true,
                false);
        JSONObject request = mkRequest();
        JSONObject paging = mkPager();

        WqhbsFactory.instance().getWfhDdxx(handler, request, paging);
    }

    /**
     * 请求基本信息
     *
     * @return
     */
    private JSONObject mkRequest() {

        JSONObject json = null;
        try {
            json = new JSONObject();
            // Request time in milliseconds plus a fixed dlpt value of 202; any JSONException
            // yields null instead of a partial object.
            json.put("qqsj", DateUtil.getNowMills());
            json.put("dlpt", 202);
        } catch (JSONException e) {
            json = null;
        }
        return json;
    }

    private JSONObject mkPager() {
        JSONObject json = null;

        try {
            json = new JSONObject();
            json.put("ispage", 1);
            // Paged request of 15 rows, starting at the current tab's page number. For example,
            // after two successful footer pulls it asks for page 3.
            json.put("current_page", pagerIndex[_currentIndex]);
            json.put("page_count", 15);

        } catch (JSONException e) {
            json = null;
        }
        return json;

    }

    @Override
    public void onFooterRefresh(final PullToRefreshView view) {
        // Waits 1 s, then marks the load as load-more, advances the page and fires the request.
        // The footer spinner is closed right away, not when the reply arrives.
        view.postDelayed(new Runnable() {

            @Override
            public void run() {
                moveAction = true;
                pagerIndex[_currentIndex]++;
                getWfhDdxx();
                view.onFooterRefreshComplete();
            }

        }, 1000);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean boo;
        // Back in multi-select mode is consumed (returns true) and only leaves the mode; otherwise
        // the normal back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && isShowCheck) {
            ddbhList.clear();
            notifyActivity();
            boo = true;
        } else {
            boo = super.onKeyDown(keyCode, event);
        }
        return boo;
    }

    /**
     * 屏幕刷新
     */
    public void notifyActivity() {
        // Resets multi-select mode: clears ticks, hides the checkboxes and the ship icon, and
        // restores the back arrow. wfhAdapter must already exist.
        ddbhList.clear();
        isShowCheck = false;
        wfhAdapter.longitem(isShowCheck);
        iv_ddfh.setVisibility(View.GONE);
        back.setImageResource(R.drawable.back);
    }
}
