/*
 * Loads the agent promotion levels available for a chosen product, shows the user's points
 * balance, and lets the user buy a level. All network calls go through WqhbsFactory and reply on
 * one Handler that routes by message code. Picking a level goes to DljsPayActivity when the
 * agreement flag is set and the displayed balance covers the fee; otherwise it offers a recharge
 * in BusinessAccount, after which the balance is reloaded. A product dialog changes spbh and
 * reloads the level list.
 */
package com.renravex.yzkj.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravex.yzkj.R;
import com.renravex.yzkj.app.App;
import com.renravex.yzkj.biz.WqhbsFactory;
import com.renravex.yzkj.constants.HandlerWhat;
import com.renravex.yzkj.entity.Dljs;
import com.renravex.yzkj.entity.DljsHyjbBean;
import com.renravex.yzkj.entity.Dmb;
import com.renravex.yzkj.entity.Mall;
import com.renravex.yzkj.entity.User;
import com.renravex.yzkj.utils.DateUtil;
import com.renravex.yzkj.views.adapter.DljsAdapter;
import com.renravex.yzkj.views.adapter.DmAdapter;
import com.renravex.yzkj.widget.DialogWiget;
import com.renravex.yzkj.widget.ProgressDialogWidget;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: DljsActivity
 * @Description:代理晋升
 */
public class DljsActivity extends BsActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private ImageView back;
    private TextView tv_jfye, tv_huopin, tv_tyqd;
    private ListView listview;
    private User user;
    private DljsAdapter dljsAdapter;
    private Handler handler;
    private ProgressDialog progressDialog;
    /**
     * Raw levels from the server. After setList it holds only the level rows, in the same order as
     * the adapter, so list positions match adapter positions.
     */
    private List<Dljs> list;
    private RelativeLayout rl_huopin;
    /**
     * Product list cached after the first fetch, so later taps reopen the dialog without a network
     * call.
     */
    private List<Mall> listMall;
    private CheckBox ck_xy;

    /**
     * One shared dialog helper, used both for the recharge prompt and for the product picker.
     */
    private DialogWiget dialog = new DialogWiget();

    /**
     * Product whose levels are requested; it starts at 1 and is replaced by the picker.
     */
    private int spbh = 1;// 商品编号

    /**
     * Starts true, so levels can be bought until the agreement box is unchecked; it always mirrors
     * the box.
     */
    private boolean sf_xy = true;// 阅读并同意《代理协议书》

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dljs);
        getData();
        setView();
        setListener();
        handler();
        setData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // The logged-in user must be set in App before this screen opens, because getOther and
        // MOther read it.
        user = App.getInstance().getUser_2();
        list = new ArrayList<Dljs>();

    }

    /**
     * 初始化控件
     */
    private void setView() {
        ((TextView) findViewById(R.id.tv_title)).setText("代理晋升");
        back = (ImageView) findViewById(R.id.iv_header_back);

        back.setVisibility(View.VISIBLE);
        listview = (ListView) findViewById(R.id.lv_dljs);
        tv_jfye = (TextView) findViewById(R.id.tv_jfye);
        tv_huopin = (TextView) findViewById(R.id.tv_huopin);
        rl_huopin = (RelativeLayout) findViewById(R.id.rl_huopin);
        ck_xy = (CheckBox) findViewById(R.id.ck_xy);
        dljsAdapter = new DljsAdapter(this, new ArrayList<DljsHyjbBean>());
        listview.setAdapter(dljsAdapter);
        tv_tyqd = (TextView) findViewById(R.id.tv_tyqd);
        tv_tyqd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线
        tv_tyqd.getPaint().setAntiAlias(true);// 抗锯齿
    }

    /**
     * 设置控件监听
     */
    private void setListener() {
        tv_tyqd.setOnClickListener(this);
        rl_huopin.setOnClickListener(this);
        back.setOnClickListener(this);
        listview.setOnItemClickListener(this);

        ck_xy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean check) {
                if (check) {
                    sf_xy = check;
                } else {
                    sf_xy = check;
                }
            }
        });
        dialog.setOnQueryOkListener(new DialogWiget.OnQueryOk() {

            @Override
            public void onQueryOkClick(View v) {
                // The OK button of the recharge prompt opens the account screen with request code
                // 1; a RESULT_OK from that screen triggers a balance refresh.
                Intent intent = new Intent();
                intent.setClass(DljsActivity.this, BusinessAccount.class);
                startActivityForResult(intent, 1);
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
                // Closes the loading dialog for every reply before routing.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                super.handleMessage(msg);
                switch (msg.what) {
                    case HandlerWhat.GET_DLJS_SUCCESS:
                        list = (List<Dljs>) msg.getData().get("getDljsSplb");

                        setList();
                        break;
                    case HandlerWhat.GET_DLJS_FAILURE:
                    case HandlerWhat.GET_DLJS_TIMEOUT:
                        showMsg(msg.obj.toString());
                        break;
                    case HandlerWhat.GET_HYJFYE_SUCCESS:
                        // The balance reply carries a String array whose first element is the new
                        // balance text.
                        String[] sf = (String[]) msg.obj;
                        tv_jfye.setText(sf[0]);
                        break;
                    case HandlerWhat.GET_SPXX_SUCCESS:
                        listMall = (List<Mall>) msg.getData().getSerializable("getSpxx");
                        // The product list is shown as soon as it arrives; tapping the row again
                        // uses the cached copy.
                        showAlert(listMall);
                        break;
                    case HandlerWhat.GET_SPXX_FAILURE:
                    case HandlerWhat.GET_SPXX_TIMEOUT:
                        showMsg(msg.obj.toString());
                        break;
                }
            }
        };
    }

    /**
     * 设置列表
     */
    public void setList() {
        // The server appends a trailing row whose xj_jf is the current points balance; a null or
        // empty value shows as 0. It is read, displayed and removed before the level rows are
        // built, so the list must have at least one element.
        String xjjf = list.get(list.size() - 1).getXj_jf();
        if (xjjf == null || "".equals(xjjf)) {
            xjjf = "0";
        }
        tv_jfye.setText(xjjf);
        // The product name comes from the first row, read before the trailing row is removed.
        tv_huopin.setText(list.get(0).getSpmc());
        list.remove(list.size() - 1);
        // 列表和支付页用DljsHyjbBean: 级别名称、会费(jg×gmsl)、级别编号
        List<DljsHyjbBean> hyjbs = new ArrayList<DljsHyjbBean>();
        for (Dljs d : list) {
            DljsHyjbBean b = new DljsHyjbBean();
            b.setHyjb(d.getHymc());
            // The level fee is price × purchase quantity. For example, jg 100 and gmsl "3" give
            // 300. A non-numeric gmsl throws NumberFormatException.
            b.setJf("" + d.getJg() * Integer.parseInt(d.getGmsl()));
            b.setDmbh_hyjb(d.getDmbh_hyjb());
            b.setHyzt("1");
            hyjbs.add(b);
        }
        dljsAdapter.setList(hyjbs);
    }

    /**
     * 组织数据
     */
    private void setData() {
        // Fetches the levels for the current user, level and spbh; it is also called after a new
        // product is picked.
        progressDialog = ProgressDialogWidget.show(DljsActivity.this, "",
                "正在连接，请稍后", false, false, null);
        JSONObject others = getOther();
        JSONObject request = mkRequest();
        WqhbsFactory.instance().getDajs(handler, request, others);
    }

    /**
     * 基本信息
     *
     * @return
     */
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

    /**
     * 商品编号
     *
     * @return
     */
    private JSONObject getOther() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("ygbh", user.getYgbh());
            // Any exception, including a null user, makes this return null instead of a partial
            // object.
            json.put("dmbh_hyjb", user.getDmbh_hyjb());
            json.put("spbh", spbh);

        } catch (Exception e) {
            json = null;
        }
        return json;
    }

    /**
     * 员工编号
     *
     * @return
     */
    private JSONObject MOther() {
        // Carries only the employee number; the balance request needs no product or level.
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("ygbh", user.getYgbh());

        } catch (Exception e) {
            json = null;
        }
        return json;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_huopin:
                // Fetches products only when none are cached; an empty cached list is fetched
                // again.
                if (listMall == null || listMall.size() <= 0) {
                    getSpxx();
                } else {
                    showAlert(listMall);
                }

                break;
            case R.id.tv_tyqd:
                Intent intent = new Intent();
                intent.putExtra("ywzd", "dlxy");
                intent.setClass(DljsActivity.this, ShzxActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_header_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View v, int position,
                            long arg3) {
        // Reads the raw Dljs row for the fee but hands the matching adapter bean to the pay
        // screen; both use the same position.
        Dljs dljs = list.get(position);
        if (!sf_xy) {
            showMsg("请阅读并同意协议书");
        } else if (!"".equals(dljs.getGmsl()) && dljs.getGmsl() != null) {
            double hmje = dljs.getJg() * Integer.parseInt(dljs.getGmsl());// 会费金额
            // The balance is parsed back from the displayed text, which setList or a balance reply
            // sets. For example, a fee of 300 against a balance of 250 shows the recharge prompt.
            double jfye = Double.parseDouble(tv_jfye.getText().toString()
                    .trim());// 积分余额
            // 能不能支付成功
            if (jfye >= hmje) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("dljs", dljsAdapter.getItem(position));
                intent.putExtras(bundle);
                intent.setClass(DljsActivity.this, DljsPayActivity.class);
                // Request code 2: a successful payment closes this screen (see onActivityResult).
                startActivityForResult(intent, 2);
            } else {

                dialog.showCustomMessageQuery(DljsActivity.this, "提示",
                        "余额不足，是否进行充值？");
                dialog.obj = null;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    progressDialog = ProgressDialogWidget.show(
                            DljsActivity.this, "", "正在连接，请稍后", false, false,
                            null);
                    JSONObject others = MOther();
                    JSONObject request = mkRequest();
                    WqhbsFactory.instance().getHyjfye(handler, request, others);
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
        }

    }

    /**
     * 获取商品信息
     */
    private void getSpxx() {
        progressDialog = ProgressDialogWidget.show(DljsActivity.this, "",
                "正在连接，请稍后", false, false, null);
        JSONObject paging = mkPager();
        JSONObject request = mkRequest();
        // Asks for products with the condition string shown here; unlike the order list, ispage is
        // 0 in mkPager.
        WqhbsFactory.instance().getSpxx(handler, request, "sf_qy=1 and sf_dl=1",
                paging);
    }

    /**
     * 分页参数
     *
     * @return
     */
    private JSONObject mkPager() {

        JSONObject json = null;

        try {
            json = new JSONObject();
            json.put("ispage", 0);
            json.put("current_page", 0);
            json.put("page_count", 0);

        } catch (JSONException e) {
            json = null;
        }
        return json;
    }

    /**
     * 商品选择
     *
     * @param list
     */
    private void showAlert(List<Mall> list) {
        ArrayList<Dmb> dmList = new ArrayList<Dmb>();
        for (int i = 0; i < list.size(); i++) {
            Dmb dmb = new Dmb();
            dmb.setDmmc(list.get(i).getSpmc());
            // spbh must be numeric text, or parseInt throws before the dialog opens.
            dmb.setDmbh(Integer.parseInt(list.get(i).getSpbh()));
            dmList.add(dmb);
        }
        DmAdapter dmadapter = new DmAdapter(DljsActivity.this, dmList);
        String title = "商品选择";
        dialog.showlistviewNew(this, title, dmadapter,
                new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> adv, View view,
                                            int position, long id) {
                        // Closes the picker through the helper's static dialog reference, then
                        // reloads the levels for the chosen product.
                        if (DialogWiget.lDialog != null) {
                            DialogWiget.lDialog.dismiss();
                        }
                        try {
                            Dmb dm = (Dmb) adv.getAdapter().getItem(position);
                            spbh = dm.getDmbh();
                            setData();
                        } catch (Exception e) {
                            // Any failure while reading the selection or starting the reload is
                            // printed and ignored, so spbh may already have changed.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
