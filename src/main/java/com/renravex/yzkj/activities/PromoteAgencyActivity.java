/*
 * Shows a list of DljsHyjbBean entries for the current user and lets the user start payment for
 * one of them. onCreate reads the user and an empty list, builds the views and adapter, registers
 * listeners, and creates the Handler before setData passes that Handler to the factory request.
 * The reply comes back on the Handler, whose success branch calls setList to fill tv_jfye and
 * tvAxd from the last list element and hand the rest to the adapter. An item click compares the
 * item's getJf value with the sum of those two values and opens either the payment screen or the
 * recharge prompt. A successful return from either screen reloads the data.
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
import com.renravex.yzkj.entity.DljsHyjbBean;
import com.renravex.yzkj.entity.User;
import com.renravex.yzkj.utils.DateUtil;
import com.renravex.yzkj.views.adapter.DljsAdapter;
import com.renravex.yzkj.widget.DialogWiget;
import com.renravex.yzkj.widget.ProgressDialogWidget;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代理晋升
 */
public class PromoteAgencyActivity extends BsActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private ImageView back;
    private TextView tv_huopin, tv_tyqd, tv_jfye, tvAxd;
    private RelativeLayout rl_huopin;
    private ListView listview;
    private CheckBox ck_xy;
    private Handler handler;
    private ProgressDialog progressDialog;
    private User user;
    private DljsAdapter dljsAdapter;
    private List<DljsHyjbBean> list;
    /**
     * Created once at field initialisation, so the OK listener registered in setListener is in
     * place for every later showCustomMessageQuery call.
     */
    private DialogWiget dialog = new DialogWiget();
    /**
     * Mirrors ck_xy's checked state. It starts true, so items can be acted on before the box is
     * ever touched; onItemClick ignores every item while it is false.
     */
    private boolean sf_xy = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promote_agency);
        // getData must run before setView, because the adapter is constructed with the list that
        // getData creates; handler() must run before setData, which hands the Handler to the
        // request.
        getData();
        setView();
        setListener();
        handler();
        setData();
    }

    private void getData() {
        user = App.getInstance().getUser_2();
        list = new ArrayList<DljsHyjbBean>();
    }

    private void setView() {
        ((TextView) findViewById(R.id.tv_title)).setText("代理晋升");
        back = (ImageView) findViewById(R.id.iv_header_back);
        back.setVisibility(View.VISIBLE);
        listview = (ListView) findViewById(R.id.lv_dljs);
        tv_jfye = (TextView) findViewById(R.id.tv_jfye);
        tv_huopin = (TextView) findViewById(R.id.tv_huopin);
        rl_huopin = (RelativeLayout) findViewById(R.id.rl_huopin);
        tvAxd = (TextView) findViewById(R.id.tv_axd);
        ck_xy = (CheckBox) findViewById(R.id.ck_xy);
        dljsAdapter = new DljsAdapter(this, list);
        listview.setAdapter(dljsAdapter);
        tv_tyqd = (TextView) findViewById(R.id.tv_tyqd);
        tv_tyqd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // setFlags replaces all paint flags with the underline flag, which clears anti-aliasing,
        // so it is turned back on here.
        tv_tyqd.getPaint().setAntiAlias(true);
    }

    private void setListener() {
        tv_tyqd.setOnClickListener(this);
        back.setOnClickListener(this);
        listview.setOnItemClickListener(this);
        ck_xy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean check) {
                sf_xy = check;
            }
        });
        dialog.setOnQueryOkListener(new DialogWiget.OnQueryOk() {
            public void onQueryOkClick(View v) {
                Intent intent = new Intent();
                intent.setClass(PromoteAgencyActivity.this,
                        BusinessAccount.class);
                startActivityForResult(intent, 1);
            }
        });
    }

    private void handler() {
        handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                // Every reply, whether success, failure or timeout, dismisses the progress dialog
                // opened in setData.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                super.handleMessage(msg);
                switch (msg.what) {
                    case HandlerWhat.GET_DLJS_HYJB_SUCCESS:
                        // The success payload replaces the list field entirely; the adapter
                        // receives the new list through setList rather than the one it was built
                        // with.
                        list = (List<DljsHyjbBean>) msg.getData().get(
                                "getDljsHyjb");
                        setList();
                        break;
                    case HandlerWhat.GET_DLJS_HYJB_FIALURE:
                    case HandlerWhat.GET_DLJS_HYJB_TIMEOUT:
                        // For failure and timeout, msg.obj carries the text shown to the user.
                        showMsg(msg.obj.toString());
                        break;
                }
            }

            ;
        };
    }

    private void setData() {
        // 加载数据
        progressDialog = ProgressDialogWidget.show(this, "", "正在连接，请稍后", false,
                false, null);
        JSONObject others = getOther();
        JSONObject request = mkRequest();
        // The outcome comes back through handler as GET_DLJS_HYJB_SUCCESS, GET_DLJS_HYJB_FIALURE
        // or GET_DLJS_HYJB_TIMEOUT.
        WqhbsFactory.instance().getDljsHyjb(handler, request, others);
    }

    /**
     * Builds the common request header: qqsj holds DateUtil.getNowMills() and dlpt is fixed at
     * 202. If a JSONException occurs, null is returned instead.
     */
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

    /**
     * Carries the user's ygbh and dmbh_hyjb. Any exception while building it, including one from a
     * null user, yields null.
     */
    private JSONObject getOther() {
        JSONObject others = null;
        try {
            others = new JSONObject();
            others.put("ygbh", user.getYgbh());
            others.put("dmbh_hyjb", user.getDmbh_hyjb());
        } catch (Exception e) {
            others = null;
        }
        return others;
    }

    private JSONObject MOther() {
        JSONObject others = null;
        try {
            others = new JSONObject();
            others.put("ygbh", user.getYgbh());
        } catch (Exception e) {
            others = null;
        }
        return others;
    }

    /**
     * The last element of the reply is not a row: it supplies the text for tv_jfye (getXj_jf) and
     * tvAxd (getAxd), and it is removed before the rest goes to the adapter. The list must
     * therefore hold at least one element.
     */
    public void setList() {
        tv_jfye.setText(list.get(list.size() - 1).getXj_jf());
        tvAxd.setText(list.get(list.size() - 1).getAxd());
        list.remove(list.size() - 1);
        dljsAdapter.setList(list);
    }

    @Override
    public void onClick(View v) {
        // tv_tyqd opens ShzxActivity with ywzd set to "dlxy"; the header back icon closes this
        // screen.
        switch (v.getId()) {
            case R.id.tv_tyqd:
                Intent intent = new Intent();
                intent.putExtra("ywzd", "dlxy");
                intent.setClass(this, ShzxActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_header_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The data reloads after a successful return from either the recharge
        // screen (request 1) or the payment screen (request 2), since requestCode is not checked.
        if (resultCode == RESULT_OK) {
            setData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        DljsHyjbBean dljs = (DljsHyjbBean) parent.getAdapter().getItem(
                position);
        // The agreement flag is checked first, then getHyzt must parse to 1; any other value does
        // nothing. getHyzt, getJf and both text views must hold numeric strings, or parsing
        // throws.
        if (!sf_xy) {
            showMsg("请阅读并同意协议书");
        } else if (Integer.parseInt(dljs.getHyzt()) == 1) {
            double gmje = Double.parseDouble(dljs.getJf());
            // Both values are read back from the text that setList wrote, so a click only works as
            // intended after a successful load.
            double jfye = Double.parseDouble(tv_jfye.getText().toString().trim());
            double axdDouble = Double.parseDouble(tvAxd.getText().toString().trim());
            // Only whole hundreds of the tvAxd value count toward the total. With jfye 50 and a
            // value of 1250, floor(12.5) adds 12 for a total of 62: enough for a getJf of 60 but
            // not for 63.
            axdDouble = Math.floor(axdDouble / 100);
            double total = jfye + axdDouble;
            if (total >= gmje) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("dljs", dljs);
                intent.putExtras(bundle);
                intent.setClass(PromoteAgencyActivity.this,
                        DljsPayActivity.class);
                // Request code 2. The pay screen receives the clicked bean under "dljs".
                startActivityForResult(intent, 2);
            } else {
                // 余额不足时询问是否充值，确认后跳转到账户页面
                dialog.showCustomMessageQuery(this, "提示", "余额不足，是否进行充值？");
                dialog.obj = null;
            }
        }
    }

}
