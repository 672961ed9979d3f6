/*
 * Builds the main menu page: an auto-scrolling banner of three local images above a drag grid of
 * function menus that the server sends back through getQxmk. setListener wires the handler, seeds
 * rootmenus from App and requests the menu list. A tapped menu clears its badge and goes to
 * menuFunction, which either opens an activity or starts an async request. For transfer and
 * withdraw, tzje records which menu asked for member info, so setData can pick the next screen
 * from the real-name status in the reply. The share menu fetches a link template from
 * configuration, fills in the user's phone value and hands the text to the share tool.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renravex.yzkj.R;
import com.renravex.yzkj.activities.BusinessAccount;
import com.renravex.yzkj.activities.DdcxActivity;
import com.renravex.yzkj.activities.DdfhActivity;
import com.renravex.yzkj.activities.GongpaiActivity;
import com.renravex.yzkj.activities.JftxActivity;
import com.renravex.yzkj.activities.PromoteAgencyActivity;
import com.renravex.yzkj.activities.ShzxActivity;
import com.renravex.yzkj.activities.SmrzActivity;
import com.renravex.yzkj.activities.ZzdfzhActivity;
import com.renravex.yzkj.app.App;
import com.renravex.yzkj.biz.WqhbsFactory;
import com.renravex.yzkj.constants.Consts;
import com.renravex.yzkj.constants.HandlerWhat;
import com.renravex.yzkj.entity.Dmb;
import com.renravex.yzkj.entity.GridMenu;
import com.renravex.yzkj.entity.Hyxx;
import com.renravex.yzkj.entity.User;
import com.renravex.yzkj.utils.DateUtil;
import com.renravex.yzkj.utils.NetState;
import com.renravex.yzkj.views.DragGridView;
import com.renravex.yzkj.views.MyImgScroll;
import com.renravex.yzkj.views.adapter.AllGridMenuAdapter;
import com.renravex.yzkj.views.adapter.DmAdapter;
import com.renravex.yzkj.views.adapter.DragGridViewAdapter;
import com.renravex.yzkj.widget.DialogWiget;
import com.renravex.yzkj.widget.ProgressDialogWidget;
import com.renravex.yzkj.wxapi.WXEntryActivity;

import comm.freddon.exp.listeners.OnItemStockClickListener;
import comm.freddon.tools.Share;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//移票通页
public class YptFragment extends BaseFragment {

    private List<View> listViews; // 轮播图的View列表
    private MyImgScroll myPager; // 滚动控件
    private LinearLayout ovalLayout; // 圆点容器
    private FrameLayout fram_myvp; // 轮播图的容器
    /**
     * One dialog instance serves the real-name confirmation prompt and the share list, so the
     * confirm listener set in setListener applies to every query dialog shown through it.
     */
    private DialogWiget dialog = new DialogWiget();
    private ProgressDialog progressDialog;
    private Handler handler;

    private DragGridView mDragGridView;
    private DragGridViewAdapter mDragAdapter;
    private AllGridMenuAdapter allMenuAdapter;
    /**
     * Local menu list from App. onTap uses its index order to find grid cells, while the adapter's
     * contents are replaced by the server list.
     */
    List<GridMenu> rootmenus;
    private ImageView internetError;
    private User user;
    private App app;
    boolean isContainGgMwnu;
    private Hyxx hyxx;
    /**
     * 0 until a menu is tapped, then 1 for transfer and 2 for withdraw. It stays set across the
     * async member-info request so setData knows which screen to open.
     */
    private int tzje = 0;


    @Override
    protected String getFragmentName() {
        return null;
    }

    @Override
    protected View initView(LayoutInflater inflater) {

        View v = inflater.inflate(R.layout.body_item_all_menu, null);
        mDragGridView = (DragGridView) v.findViewById(R.id.dgv_gzt_body_items);
        mDragAdapter = new DragGridViewAdapter(getActivity(), rootmenus);

        mDragGridView.setAdapter(mDragAdapter);
        fram_myvp = (FrameLayout) v.findViewById(R.id.fram_myvp);

        // Runs after fram_myvp is found, because it replaces that view's layout params.
        setFramH();

        internetError = (ImageView) v.findViewById(R.id.iv_internetError);

        myPager = (MyImgScroll) v.findViewById(R.id.myvp);
        ovalLayout = (LinearLayout) v.findViewById(R.id.vb);

        // Must run before myPager.start, which receives the listViews it fills.
        InitViewPager();

        // Starts the banner with an interval argument of 4000 and the dot layout and drawables for
        // the focused and normal indicator states.
        myPager.start(getActivity(), listViews, 4000, ovalLayout,
                R.layout.ad_bottom_item, R.id.ad_item_v,
                R.drawable.dot_focused, R.drawable.dot_normal);
        return v;
    }

    private void setFramH() {
        // Banner height is 28% of App's stored H, truncated: with H = 1920 that gives 537.6, which
        // becomes 537.
        int high = (int) (App.getInstance().H * 0.28);
        System.out.println("banner的高度是这么多:" + high);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, high);// 初始化父layout的布局参数。第一个参数表示match父布局参数。
        // 第二个是fram_myvp的高度，使用计算好的值。
        fram_myvp.setLayoutParams(params);
    }

    @Override
    protected void setListener() {
        user = App.getInstance().getUser_2();
        app = App.getInstance();
        // handler() must run before loadGzt, since the request sends the handler that receives the
        // menu list.
        handler();
        mkMenus();
        loadGzt();
        // 设置DialogWiget确认按钮的点击事件
        dialog.setOnQueryOkListener(new DialogWiget.OnQueryOk() {
            @Override
            public void onQueryOkClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SmrzActivity.class);
                startActivityForResult(intent, 1);
            }
        });

    }

    /**
     * 全部功能页获取功能信息
     */
    public void requestForQbgnMenuList() {
        // The menu reply, success or failure, is what dismisses this dialog.
        progressDialog = ProgressDialogWidget.show(getActivity(), "", "正在加载请稍后",
                true, true, null);
        // 获取两个要传递给服务器的参数
        JSONObject request = mkRequest();
        JSONObject others = mkOthers();
        WqhbsFactory.instance().getQxmk(handler, request, others);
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

    private JSONObject mkOthers() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            // Reads the user cached in setListener rather than going back to App on each call.
            json.put("ygbh", user.getYgbh());
            json.put("dmbh_jsqx", user.getDmbh_jsqx());
        } catch (JSONException e) {
            json = null;
        }
        return json;
    }

    public void loadGzt() {
        // Re-run on each retry from the network error image, so the listener is set again along
        // with a fresh request.
        mDragGridView.setOnItemClickListener(onItemStockClickListener);
        requestForQbgnMenuList();
    }

    /**
     * 创建待选菜单集合
     */
    private void mkMenus() {
        // Local menus from App; isContainGgMwnu is only stored here.
        rootmenus = app.getMyWorkList();
        isContainGgMwnu = app.isContainGg();
    }

    OnItemStockClickListener onItemStockClickListener = new OnItemStockClickListener() {

        @Override
        public void onTap(AdapterView<?> adapterView, View view, int position,
                          long id) {
            try {
                // The tapped cell is put into delete state with index -1 before anything else, and
                // its item id is then used as the menu id.
                GridMenu gm = (GridMenu) adapterView.getItemAtPosition(position);
                if (adapterView.getAdapter() instanceof DragGridViewAdapter) {
                    ((DragGridViewAdapter) adapterView.getAdapter())
                            .setDeleteState(true, -1);
                }
                int menu_id = (int) id;
                // Removes the stored record for this menu id through the adapter's dbMan.
                mDragAdapter.dbMan.deleteGzpt("" + menu_id);
                // Looks for the tapped id in rootmenus and treats the grid child at the same index
                // as that menu's cell. Its first child's first child is the badge, which is reset
                // to "0" and hidden.
                for (int i = 0; i < rootmenus.size(); i++) {
                    if (rootmenus.get(i).getId() == menu_id) {
                        RelativeLayout v = (RelativeLayout) mDragGridView
                                .getChildAt(i);
                        // A cell not yet laid out has no child view, so the search stops there and
                        // the badge is left as is.
                        if (v == null) {
                            break;
                        }
                        RelativeLayout parent = (RelativeLayout) v.getChildAt(0);
                        TextView badge = (TextView) parent.getChildAt(0);
                        badge.setText("0");
                        badge.setVisibility(View.GONE);
                    }
                }
                // Any exception along the way, such as a failed cast, is printed and the menu
                // action is skipped.
                menuFunction(id, gm);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDoubleTap(AdapterView<?> parent, View view, int position,
                                long id) {
        }
    };

    private void handler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                switch (msg.what) {
                    case HandlerWhat.GET_MKQX_SUCCESS:
                        // A successful reply clears App's _isYpt flag and replaces the grid
                        // contents with the server list.
                        App.getInstance()._isYpt = false;
                        ArrayList<GridMenu> mList = (ArrayList<GridMenu>) msg
                                .getData().getSerializable("get_qxmk_sj");
                        mDragAdapter.setList(mList);
                        break;
                    case HandlerWhat.GET_MKQX_FAILURE:
                    case HandlerWhat.GET_MKQX_TIMEOUT:
                        NetTimeOut(msg);
                        break;
                    case HandlerWhat.GET_HYXX_SUCCESS:
                        try {
                            // A failure in setData, such as a missing field, is caught here so the
                            // handler keeps running.
                            hyxx = (Hyxx) msg.getData().getSerializable("getHyxx");
                            setData(hyxx);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case HandlerWhat.GET_HYXX_FAILURE://会员失败
                    case HandlerWhat.GET_HYXX_TIMEOUT:
                        showMsgs(msg.obj.toString());
                        break;
                    case HandlerWhat.GETCONFCS_SUCCESS://获取参数配置的分享链接
                        String zcyqm = App.getInstance().getUser_2().getSj();
                        // msg.obj holds a list of strings whose first entry is a link template.
                        // Each {sjh} in it is replaced with the user's getSj value, so "abc{sjh}"
                        // with "123" becomes "abc123".
                        List<String> value = (List<String>) msg.obj;
                        String zdz = value.get(0).replace("{sjh}", zcyqm);
                        baiduShare(zdz);
                        break;
                }
            }
        };
    }

    /**
     * 网络超时的情况
     *
     * @param msg 含提示信息的消息
     */
    private void NetTimeOut(Message msg) {
        // Hides the grid behind an error image. Tapping the image restores the grid and reloads
        // the menus.
        internetError.setVisibility(View.VISIBLE);
        mDragGridView.setVisibility(View.GONE);
        internetError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                internetError.setVisibility(View.GONE);
                mDragGridView.setVisibility(View.VISIBLE);
                loadGzt();
            }
        });
        showMsgs(msg.obj.toString());
    }

    /**
     * 点击菜单后执行对应的功能
     */
    protected void menuFunction(final long id, GridMenu gm) {
        // A network state of 0 stops here, so no activity or request is started without a
        // connection.
        if (NetState.checkState(getActivity()) == 0) {
            this.showMsg("亲，网络不给力哦！");
            return;
        }
        int menuId = (int) id;
        Bundle data = new Bundle();
        Intent intent = new Intent();
        switch (menuId) {
            // These two ids are handled by doing nothing.
            case Consts.MENU_FXGL://移票通
            case Consts.MENU_KZMK://全部功能
                break;
            case Consts.MENU_GPGL://拍卖公拍
                startNewActivity(GongpaiActivity.class);
                break;
            case Consts.MENU_DLJS://推广卖家中心
                startNewActivity(PromoteAgencyActivity.class);
                break;
            case Consts.MENU_JFCZ://商家收款
            {
                intent.setClass(getActivity(), BusinessAccount.class);
                // Request code 0 for the business account screen.
                startActivityForResult(intent, 0);
            }
            break;
            case Consts.MENU_JFZZ:/**转账**/
                // Transfer and withdraw do not open a screen directly; they first fetch member
                // info, and setData decides from the real-name status.
                tzje = 1;
                getHyxx();
                break;
            case Consts.MENU_TXSQ:/**提现**/
                tzje = 2;
                getHyxx();
                break;
            case Consts.MENU_DDDH:/**订单追踪**/
                startNewActivity(DdfhActivity.class);
                break;
            case Consts.MENU_FXZQ:/**获取参数配置官方的推广码**/
                getConfCs();
                break;
            case Consts.MENU_DDCX://订单查询
                startNewActivity(DdcxActivity.class);
                break;
            case Consts.MENU_SHZX:
                // ShzxActivity is told which business field to use through the "ywzd" extra.
                intent.putExtra("ywzd", "shzx");
                intent.setClass(getActivity(), ShzxActivity.class);
                startActivity(intent);
                break;
            // Any id without a case only shows a notice.
            default:
                this.showMsg("正在开发，敬请期待。。。");
                break;
        }
    }


    private void InitViewPager() {
        listViews = new ArrayList<View>();
        // Three local drawables become center-cropped ImageViews, in order, for the banner.
        int[] imageResId = new int[]{R.drawable.a, R.drawable.b,
                R.drawable.c};
        for (int i = 0; i < imageResId.length; i++) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            imageView.setImageResource(imageResId[i]);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            listViews.add(imageView);
        }
    }

    private void showMsgs(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    //设置用户的实名认证状态
    private void setData(Hyxx hyxx) {
        int smrz = hyxx.getDmbh_smrz();
        //将用户的实名认证状态存放起来
        App.getInstance().getUser_2().setDmbh_smrz(smrz);
        // Only code 1903 leads on to a screen; 1902 and codes 1901 and 1904 only show messages or
        // a prompt, and any other code does nothing.
        if (smrz == 1903) {//已通过
            if (tzje == 1) {
                startNewActivity(ZzdfzhActivity.class);
            } else if (tzje == 2) {
                // Withdraw needs both the zfb and wx values to be non-empty; if either is empty,
                // only a reminder is shown.
                if (hyxx.getZfb().equals("")
                        || hyxx.getWx().equals("")) {
                    showMsgs("请完善提款账户信息");
                } else {
                    startNewActivity(JftxActivity.class);
                }
            }
        } else if (smrz == 1901 || smrz == 1904) {//未实名认证
            // Asks whether to do real-name verification; confirming opens SmrzActivity through the
            // listener set in setListener.
            dialog.showCustomMessageQuery(getActivity(), "提示",
                    "未进行实名认证，是否去实名认证？");
            dialog.obj = null;
        } else if (smrz == 1902) {//实名认证审核中
            showMsgs("实名认证正在审核中，请稍后");
        }
    }


    public void getHyxx() {
        // Non-cancelable; the reply is delivered to the handler, which dismisses it and calls
        // setData.
        progressDialog = ProgressDialog.show(getActivity(), "", "请稍后...", true, false);
        //获取两个要传递给服务器的参数
        JSONObject request = mkRequest();
        JSONObject others = mkOthers();
        WqhbsFactory.instance().getHyxx(handler, request, others);
    }

    /**
     * 获取官方公司的推广码
     */
    private void getConfCs() {
        progressDialog = ProgressDialog.show(getActivity(), "", "请稍后...", true, false);
        JSONObject request = mkRequest();
        // Filter string sent to getConfCs to select the configuration entry whose ywzd is yqm.
        String where = "ywzd='yqm'";
        WqhbsFactory.instance().getConfCs(handler, request, where);
    }

    private void baiduShare(String mFxs) {
        // Hands the filled link text to Share.shareTextTo along with a chooser title and a fixed
        // app name.
        Share.shareTextTo(getActivity(), "请选择分享应用", "示例应用", mFxs, null);
    }

    private void showAlert(final String zdz) {
        // Two choices with dmbh 0 and 1; the chosen dmbh is passed on to WXEntryActivity as "lx".
        ArrayList<Dmb> dmList = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            Dmb dmb = new Dmb();
            if (i == 0) {
                dmb.setDmmc("分享到微信朋友");
                dmb.setDmbh(i);
            } else {
                dmb.setDmmc("分享到微信朋友圈");
                dmb.setDmbh(i);
            }
            dmList.add(dmb);
        }
        DmAdapter dmadapter = new DmAdapter(getActivity(), dmList);
        String title = "分享赚钱";
        dialog.showlistviewNew(getActivity(), title, dmadapter,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adv, View view,
                                            int position, long id) {
                        // The list dialog is closed through DialogWiget's static lDialog before
                        // the share screen opens.
                        if (DialogWiget.lDialog != null) {
                            DialogWiget.lDialog.dismiss();
                        }
                        try {
                            Dmb dm = (Dmb) adv.getAdapter().getItem(position);
                            Intent intent = new Intent();
                            intent.putExtra("lx", dm.getDmbh());
                            // WXEntryActivity gets "share" as its function, the choice as "lx" and
                            // the link text as "zdz".
                            intent.putExtra("gn", "share");
                            intent.putExtra("zdz", zdz);
                            intent.setClass(getActivity(), WXEntryActivity.class);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
