/*
 * Shows the user's team on a two-page ViewPager with tab labels in lxr. Page 0 is a drill-down
 * list of Dmb members with breadcrumb buttons in lay; page 1 lists Hyxx entries with a count. Page
 * 0 is loaded in onCreate and page 1 on its first visit, both through WqhbsFactory, and every
 * reply comes back to one Handler that fills the adapters. Tapping a member makes its dmbh the
 * current sjbh and either reuses the list cached in map or requests it, and a successful reply
 * adds a breadcrumb; tapping a breadcrumb drops the ones after it and restores its cached list.
 * The static fields hyzrs, ztSc and ztJb are reset in onDestroy.
 */
package com.renravex.yzkj.activities;

import android.app.ProgressDialog;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renravex.yzkj.R;
import com.renravex.yzkj.app.App;
import com.renravex.yzkj.biz.WqhbsFactory;
import com.renravex.yzkj.constants.HandlerWhat;
import com.renravex.yzkj.entity.Dmb;
import com.renravex.yzkj.entity.Hyxx;
import com.renravex.yzkj.entity.User;
import com.renravex.yzkj.utils.DateUtil;
import com.renravex.yzkj.views.adapter.HyjbAdapter;
import com.renravex.yzkj.views.adapter.MyPagerAdapter;
import com.renravex.yzkj.views.adapter.TeamrsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的团队
 */
public class MyTeamActivity extends FragmentActivity implements
        View.OnClickListener {
    /**
     * Every child must be a TextView; setView tags each with its index, which lxrVp uses as the
     * page number.
     */
    private LinearLayout lxr;// 导航布局
    private LinearLayout lin_zj ;
    private ImageView back;// 返回按钮
    private ViewPager vp;
    private TextView[] tvNavi;// 导航ID表
    private int currentPage = 0; // 当前选择导航
    private TextView tv_rs;// 总人数
    private List<Dmb> nowlist;// TeamrAdapter LIST
    private List<Hyxx> list1;// HyjbAdapter LIST
    /**
     * In this class it is only read into tv_rs and reset to 0 in onDestroy.
     */
    public static int hyzrs = 0;// 所有团队成员包括子项
    private RelativeLayout iv_titile;// 我的团队标题VIEW
    private ListView lv_myteam;// 联系人
    private ListView list_khqy1;// 经纪人
    private LinearLayout lay;// 团队层级按钮布局
    private TextView crumbButton; // 联系人部落ICON
    private HyjbAdapter hyjbAdapter;
    private TeamrsAdapter teamrAdapter;
    private String sjbh;// 当前经纪人
    private String xm;// 经纪人姓名
    /**
     * Written on member and breadcrumb taps, cleared on a failed member lookup and in onDestroy;
     * this class never reads either flag.
     */
    public static boolean ztSc = false;// 子团队删除
    public static boolean ztJb = false;// 子团队返回或切换

    // 是否需要加载HyjbAdapter LIST
    private boolean isShow = true;
    // 是否需要加载下级成员
    private boolean rsShow = true;
    /**
     * Maps an sjbh string to the Dmb list fetched for it; breadcrumb taps read only from here, and
     * every breadcrumb is added together with its cached list.
     */
    private Map map;
    private Handler handler;
    private ProgressDialog progressDialog;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teams);
        // getData must come first, since creatViewpagerChild hands list1 to HyjbAdapter and getRs
        // sends sjbh; the views must exist before setView and setListener, and handler() before
        // getRs.
        getData();
        creatViewpagerChild();
        setView();
        setListener();
        handler();
        // 默认切换为主页
        resetHeaderStyles(currentPage);
        // 获取下级成员
        getRs();
    }

    // 创建ViewPager自组件
    private void creatViewpagerChild() {
        TextView title = (TextView) this
                .findViewById(R.id.tv_title);
        title.setText("我的团队");
        back = (ImageView) this.findViewById(R.id.iv_header_back);
        back.setVisibility(View.VISIBLE);
        lxr = (LinearLayout) findViewById(R.id.layout_team);
        vp = (ViewPager) findViewById(R.id.vp_team);

        // 加载需要填充的布局
        LayoutInflater inflater = LayoutInflater.from(this);
        // Page 0 reuses the qyxz_activity layout with its iv_titile bar hidden; page 1 holds the
        // Hyxx list and the count.
        View contenter0 = inflater.inflate(R.layout.qyxz_activity, null);

        View contenter1 = inflater.inflate(R.layout.fragment_myteam, null);
        // 创建需要填充的布局数据
        List<View> viewList = new ArrayList<View>();
        viewList.add(contenter0);
        viewList.add(contenter1);

        PagerAdapter pagerAdapter = new MyPagerAdapter(viewList);
        vp.setAdapter(pagerAdapter);

        lv_myteam = (ListView) viewList.get(1).findViewById(R.id.lv_myteam);
        lin_zj =  (LinearLayout) viewList.get(1).findViewById(R.id.lin_zj);
        tv_rs = (TextView) viewList.get(1).findViewById(R.id.tv_rs);

        hyjbAdapter = new HyjbAdapter(this, list1);
        iv_titile = (RelativeLayout) viewList.get(0).findViewById(
                R.id.iv_titile);
        iv_titile.setVisibility(View.GONE);
        list_khqy1 = (ListView) viewList.get(0).findViewById(R.id.list_khqy);
        lay = (LinearLayout) viewList.get(0).findViewById(R.id.list_qy);
        nowlist = new ArrayList<Dmb>();
        teamrAdapter = new TeamrsAdapter(this, nowlist, "");

        lv_myteam.setAdapter(hyjbAdapter);
        list_khqy1.setAdapter(teamrAdapter);

    }

    // 数据初始化
    private void getData() {
        map = new HashMap();
        list1 = new ArrayList<Hyxx>();
        user = App.getInstance().getUser_2();
        xm = user.getXm();
        sjbh = user.getYgbh();
    }

    // 组件初始化
    private void setView() {
        // Sized from the child count so resetHeaderStyles can index every tab.
        tvNavi = new TextView[lxr.getChildCount()];
        for (int i = 0; i < lxr.getChildCount(); i++) {
            TextView tv = (TextView) lxr.getChildAt(i);
            tv.setTag(i);
            tv.setOnClickListener(this);
            tvNavi[i] = tv;
        }
    }

    // 事件注册
    private void setListener() {
        back.setOnClickListener(this);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                resetHeaderStyles(position);
                // Page 0 loads members only while rsShow is set and page 1 loads Hyxx only while
                // isShow is set; the success replies clear them, failures do not, so a failed page
                // is retried on the next visit.
                switch (position) {
                    case 0:
                        if (rsShow) {
                            getRs();
                        }

                        break;
                    default:
                        if (isShow) {
                            getHyjb();
                        }

                        break;

                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        teamrAdapter
                .setOnKhqyListItemClickListener(new TeamrsAdapter.OnKhqyListItemClickListener() {

                    @Override
                    public void itemClick(View v, Dmb khqy) {
                        // Taps do nothing once lay holds three breadcrumbs, nor on items whose
                        // getIscheck is true.
                        if (lay.getChildCount() != 3) {
                            ztJb = true;
                            if (!khqy.getIscheck()) {
                                // With two breadcrumbs this tap opens the third level, so ztSc is
                                // set.
                                if (lay.getChildCount() == 2) {
                                    ztSc = true;
                                    xm = khqy.getDmmc();
                                    for (int i = 1; i < khqy.getDmmc().length(); i++) {
                                    }

                                } else {
                                    xm = khqy.getDmmc();
                                }
                                // dmbh becomes the current sjbh, which is both the cache key and
                                // the value mOthers sends.
                                sjbh = khqy.getDmbh() + "";

                                Set<String> key = map.keySet();
                                // A cached key shows the stored list and adds a breadcrumb with no
                                // request; otherwise getRs fetches it and GET_HYRS_SUCCESS adds
                                // the breadcrumb.
                                if (key.contains(sjbh)) {
                                    nowlist.clear();
                                    nowlist.addAll((List<Dmb>) map.get(sjbh));

                                    teamrAdapter.setList(nowlist);
                                    mlButton(xm, sjbh);
                                } else {
                                    getRs();
                                }

                            }
                        }

                    }
                });
    }

    /**
     * 查询当前经纪人的下级成员
     */
    private void getRs() {
        // Not cancelable by the user; only the handler or onDestroy dismisses it.
        progressDialog = ProgressDialog.show(MyTeamActivity.this, "", "请稍后...",
                true, false);
        JSONObject request = mkRequest();
        JSONObject others = mOthers();
        // mOthers sends the current sjbh, so a tap must set sjbh before this call; getHyjb sends
        // the user's ygbh instead.
        WqhbsFactory.instance().getXjHy(handler, request, others);
    }

    private void getHyjb() {
        progressDialog = ProgressDialog.show(MyTeamActivity.this, "", "请稍后...",
                true, false);
        JSONObject request = mkRequest();
        JSONObject others = mkOthers();

        WqhbsFactory.instance().getTjXjHyjb(handler, request, others);
    }

    // 重置导航栏目状态
    private void resetHeaderStyles(int index) {
        for (int i = 0; i < tvNavi.length; i++) {
            if (i == index) {
                tvNavi[i].setTextColor(getResources().getColor(
                        R.color.greenblack));
                tvNavi[i].setEnabled(false);
            } else {
                tvNavi[i].setTextColor(getResources().getColor(R.color.black));
                tvNavi[i].setEnabled(true);
            }
        }
    }

    /** Handler */
    private void handler() {
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // Every reply dismisses the dialog first, whatever its kind.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                switch (msg.what) {
                    case HandlerWhat.GET_HYRS_SUCCESS:
                        // Cleared even for an empty list, so page 0 is not fetched again on
                        // return; an empty list adds no breadcrumb and leaves nowlist as it was.
                        rsShow = false;
                        // 显示查询到的经纪人列表
                        List<Dmb> list = (List<Dmb>) msg.getData().getSerializable(
                                "getXjHy");

                        if (list.size() > 0) {
                            // The breadcrumb's tag is sjbh, which onClick later uses to restore
                            // this list from map.
                            mlButton(xm, sjbh);
                            nowlist.clear();
                            nowlist.addAll(list);

                            // The reply list itself is cached, not nowlist, because nowlist is
                            // cleared and refilled on each switch.
                            map.put(sjbh, list);
                            teamrAdapter.setList(nowlist);
                        }

                        break;
                    case HandlerWhat.GET_HYRS_FAILURE:
                        showMsg(msg.obj.toString());
                        // A failed lookup adds no breadcrumb, so the flags an item tap set are
                        // cleared.
                        ztJb = false;
                        ztSc = false;
                        break;
                    case HandlerWhat.GET_HYRS_TIMEOUT:
                        showMsg(msg.obj.toString());
                        ztJb = false;
                        ztSc = false;
                        break;
                    case HandlerWhat.GET_TJXJHYRS_SUCCESS:
                        //从总团队切换到团队
                        lin_zj.setVisibility(View.VISIBLE);
                        tv_rs.setText("" + hyzrs);
                        // Page 1 is fetched once; later visits keep this list.
                        isShow = false;
                        list1 = (List<Hyxx>) msg.getData().getSerializable(
                                "getTjXjHyjb");

                        hyjbAdapter.setList(list1);
                        break;
                    case HandlerWhat.GET_TJXJHYRS_FAILURE:
                        showMsg(msg.obj.toString());
                        break;
                    case HandlerWhat.GET_TJXJHYRS_TIMEOUT:
                        showMsg(msg.obj.toString());
                        break;
                }
            }

        };
    }

    /**
     * Used for the Hyxx list and sends the app user's ygbh; mOthers, used for member lookups,
     * sends the current sjbh.
     */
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

    private JSONObject mkRequest() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("qqsj", DateUtil.getNowMills());
            json.put("dlpt", 202);
        } catch (JSONException e) {
            json = null;
        }
        return json;
    }

    /** 创建团队部落 */
    private void mlButton(String name, String ygbh) {
        Rect rect = new Rect();
        Paint pt = new Paint();
        pt.getTextBounds(name, 0, name.length(), rect);

        // 联系人
        crumbButton = new TextView(MyTeamActivity.this);
        crumbButton.setText(name + "  ");
        crumbButton.setTag(ygbh);

        Drawable drawable = getResources()
                .getDrawable(R.drawable.next);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        crumbButton.setCompoundDrawables(null, null, drawable, null);
        // Vertical padding is a quarter plus a half of the arrow's height, each by integer
        // division; a 40 px arrow gives 10 + 20 = 30 px above and below.
        int high = drawable.getMinimumHeight() / 4
                + drawable.getMinimumHeight() / 2;
        crumbButton.setPadding(12, high, 12, high);
        crumbButton.setTextColor(getResources().getColor(R.color.orange));
        crumbButton.setTextSize(16);
        lay.addView(crumbButton);
        // onClick recognises the button because its parent is lay.
        crumbButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by identity and parent: back, a tab in lxr or a breadcrumb in lay.
        if (v == back) {
            finish();
        } else if (v.getParent() == lxr) {
            lxrVp(v);
        } else if (v.getParent() == lay) {

            // Removes breadcrumbs from the end back to the tapped one, which stays; with A, B, C
            // shown, tapping A removes C and then B.
            for (int i = lay.getChildCount() - 1; i >= 0; i--) {
                if (v != lay.getChildAt(i)) {
                    lay.removeView(lay.getChildAt(i));
                } else {
                    break;
                }
            }
            sjbh = (String) v.getTag();
            try {
                // Flags follow the remaining count: more than one breadcrumb sets ztJb, exactly
                // three sets ztSc.
                if (lay.getChildCount() > 1) {
                    ztJb = true;
                } else {
                    ztJb = false;
                }
                if (lay.getChildCount() == 3) {
                    ztSc = true;
                } else {
                    ztSc = false;
                }
                nowlist.clear();
                // The list was cached in map when this breadcrumb was created; an exception here
                // is only printed.
                nowlist.addAll((List<Dmb>) map.get(sjbh));

                teamrAdapter.setList(nowlist);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    // 导航监听
    private void lxrVp(View v) {
        // The tag is the Integer index set in setView, so tab i shows page i.
        int tag = (Integer) v.getTag();
        vp.setCurrentItem(tag, true);
    }

    /**
     * toast
     */
    private void showMsg(String str){
        Toast.makeText(MyTeamActivity.this, str, Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 关闭等待框，不让窗口泄漏，迟到的回复也就不会再关它
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // These statics outlive the activity, so they are reset for the next instance.
        hyzrs = 0;
        ztSc = false;
        ztJb = false;
    }

}
