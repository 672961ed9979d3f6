/*
 * An order-payment screen. It takes the chosen goods from the launching intent, totals their price
 * and fetches the member's details. When the reply arrives it fills in the receiver fields and the
 * point and bean balances, and proposes how the total is split between points and beans. Network
 * replies and one-second countdown ticks both reach a single Handler, which updates the screen.
 * The SMS code request and the order submission both run verify() first. Submission sends the
 * receiver, settlement and code data; on success it sets a flag on App, returns RESULT_OK and
 * closes.
 */
package com.renravex.yzkj.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renravex.yzkj.R;
import com.renravex.yzkj.app.App;
import com.renravex.yzkj.biz.WqhbsFactory;
import com.renravex.yzkj.constants.HandlerWhat;
import com.renravex.yzkj.entity.Hyxx;
import com.renravex.yzkj.entity.Mall;
import com.renravex.yzkj.utils.DateUtil;
import com.renravex.yzkj.widget.DialogWiget;
import com.renravex.yzkj.widget.ProgressDialogWidget;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoumaiActivity extends BsActivity implements View.OnClickListener {
    private LinearLayout lin_spxx;
    private TextView tv_gm_spjg, et_gm_szdz, bt_gm_yzm;
    private EditText et_gm_xm, et_gm_sj, et_gm_xxdz, et_gm_yzm;
    private Button bt_gm_tjgwc_;
    private View ivSubmit, iv_header_back;
    private Handler handler;
    private ProgressDialog progressDialog;
    /**
     * Message code for one countdown tick; wtime counts the seconds left before the code button is
     * enabled again.
     */
    private static final int WTIME = 1009;
    private int wtime = 180;
    private Thread thread;
    private Hyxx hyxx = new Hyxx();// 个人信息
    private DialogWiget dialog = new DialogWiget();
    private List<Mall> list;
    /**
     * zje is the order total in money units; jf is the point balance and axd the bean balance. One
     * point pays one unit and 100 beans pay one unit.
     */
    private int zje = 0, jf = 0, axd = 0;
    private String spbh = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before getData, because getData writes the total into tv_gm_spjg.
        // handler() must run before getDdshSplb, because the request passes the handler field.
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_goumai);
            initView();
            getData();
            setListener();
            handler();
            getDdshSplb();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private TextView tv_scoreBalance, tv_beanBalance;
    private EditText et_userScore, et_userNumber;

    /**
     * 获取上一个页面传送过来的数据
     */
    private void getData() {
        // Only key "1" fills the totals; any other key leaves zje at 0 and spbh empty.
        list = (List<Mall>) getIntent().getExtras().getSerializable("value");
        String key = getIntent().getExtras().getString("key");
        int gmsl = 0;
        if ("1".equals(key)) {
            for (int i = 0; i < list.size(); i++) {
                zje += list.get(i).getZje();
                // 商品编号
                spbh += "," + list.get(i).getSpbh();
                gmsl += list.get(i).getSl();
            }
            tv_gm_spjg.setText("￥" + zje);
            // Each code was added with a leading comma, so this drops the first one: ",A,B"
            // becomes "A,B".
            spbh = spbh.substring(1, spbh.length());
        }

    }

    private void initView() {
        ivSubmit = this.findViewById(R.id.iv_header_submit);
        ivSubmit.setVisibility(View.VISIBLE);
        iv_header_back = this.findViewById(R.id.iv_header_back);
        iv_header_back.setVisibility(View.VISIBLE);
        ((TextView) this.findViewById(R.id.tv_title)).setText("订单支付");

        et_gm_xm = (EditText) this.findViewById(R.id.et_gm_xm);
        et_gm_sj = (EditText) this.findViewById(R.id.et_gm_sj);
        et_gm_szdz = (TextView) this.findViewById(R.id.et_gm_szdz);
        et_gm_xxdz = (EditText) this.findViewById(R.id.et_gm_xxdz);
        et_gm_yzm = (EditText) this.findViewById(R.id.et_gm_yzm);
        bt_gm_tjgwc_ = (Button) this.findViewById(R.id.bt_gm_tjgwc);
        bt_gm_yzm = (TextView) this.findViewById(R.id.bt_gm_yzm);
        tv_gm_spjg = (TextView) this.findViewById(R.id.tv_gm_spjg);
        lin_spxx = (LinearLayout) this.findViewById(R.id.lin_spxx);
        tv_scoreBalance = (TextView) this.findViewById(R.id.tv_ScoreBalance);
        tv_beanBalance = (TextView) this.findViewById(R.id.tv_beanBalance);
        et_userScore = (EditText) this.findViewById(R.id.tv_useScore);
        et_userNumber = (EditText) this.findViewById(R.id.ev_userNumber);
    }

    private void setData(Hyxx hyxx) {
        et_gm_xm.setText(hyxx.getXm());
        et_gm_sj.setText(hyxx.getSj());
        et_gm_szdz.setText(hyxx.getDqmc());
        et_gm_xxdz.setText(hyxx.getXxdz());
        // parseInt throws on non-numeric balances; the exception is caught in the handler's
        // member-info branch.
        jf = Integer.parseInt(hyxx.getJf());
        axd = Integer.parseInt(hyxx.getAxd());
        tv_scoreBalance.setText("（" + hyxx.getJf() + "）：");
        tv_beanBalance.setText("（" + hyxx.getAxd() + "）：");


        // Points alone cover the total when zje < jf. Otherwise all points are used and the rest
        // is paid in beans at 100 per unit. Example: zje=50, jf=30, axd=2500 gives 30 points and
        // 2000 beans. With axd=1500 the bean field is set to 0 and the recharge prompt opens.
        if (zje < Integer.parseInt(hyxx.getJf())) {
            et_userScore.setText(zje + "");
            et_userNumber.setText("0");
        } else {
            et_userScore.setText(jf + "");
            if ((zje - Integer.parseInt(hyxx.getJf())) * 100 <= axd) {
                et_userNumber.setText((zje - Integer.parseInt(hyxx.getJf())) * 100 + "");
            } else {
                et_userNumber.setText("0");
                dialog.showCustomMessageQuery(GoumaiActivity.this, "提示", "余额不足，是否进行充值？");
                dialog.obj = null;
            }

        }

    }

    private void setListener() {
        this.lin_spxx.setOnClickListener(this);
        this.bt_gm_yzm.setOnClickListener(this);
        this.ivSubmit.setOnClickListener(this);
        this.iv_header_back.setOnClickListener(this);
        this.bt_gm_tjgwc_.setOnClickListener(this);
        this.et_gm_szdz.setOnClickListener(this);

        // Confirming the recharge prompt opens BusinessAccount; its RESULT_OK under request 10001
        // reloads the balances.
        dialog.setOnQueryOkListener(new DialogWiget.OnQueryOk() {
            @Override
            public void onQueryOkClick(View v) {
                Intent i = new Intent();
                i.setClass(GoumaiActivity.this, BusinessAccount.class);
                startActivityForResult(i, 10001);
            }
        });
    }

    private void handler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Any reply closes the progress dialog; countdown ticks leave it open.
                if (msg.what != WTIME && progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                switch (msg.what) {
                    case WTIME:
                        // Each tick decrements wtime from 180. After the 180th tick wtime is 0, so
                        // the next tick enables the button and resets wtime to 180.
                        if (wtime > 0 && wtime <= 180) {
                            bt_gm_yzm.setText((--wtime) + "秒后重新获取");
                        } else {
                            bt_gm_yzm.setEnabled(true);
                            wtime = 180;
                            bt_gm_yzm.setTextColor(getResources().getColor(
                                    R.color.smileblue));
                            bt_gm_yzm.setText("获取验证码");
                        }
                        break;
                    case HandlerWhat.YZM_SUCCESS:// 获取验证码成功
                        showMsg("短信发送成功！");
                        WaiteVcode();
                        break;
                    case HandlerWhat.YZM_TIMEOUT:
                    case HandlerWhat.YZM_FAILURE:
                        showMsg(msg.obj.toString());
                        break;
                    case HandlerWhat.GET_GETDDSHSPLB_SUCCESS:// 个人信息获取成功
                        try {
                            // setData parses the point and bean balances from this response. hyxx
                            // stays empty until this message arrives.
                            hyxx = (Hyxx) msg.getData().getSerializable(
                                    "getDdshJfye");
                            setData(hyxx);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case HandlerWhat.GET_GETDDSHSPLB_FAILURE:
                    case HandlerWhat.GET_GETDDSHSPLB_TIMEOUT:
                        showMsg(msg.obj.toString());
                        break;
                    // 订单生成接口
                    case HandlerWhat.SET_SCGW_SUCCESS:
                        showMsg("成功");
                        App.getInstance()._isJs = true;
                        // _isJs is set before finishing.
                        setResult(RESULT_OK);
                        finish();
                        break;
                    case HandlerWhat.SET_SCGW_FAILURE:
                    case HandlerWhat.SET_SCGW_TIMEOUT:
                        showMsg(msg.obj.toString());
                        break;

                    default:
                        break;
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the goods panel closes the screen, the same as the back button.
            case R.id.lin_spxx:
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.et_gm_szdz:// 所在地区
                Intent i = new Intent();
                // Opens the area picker with the current area code; the chosen name and code come
                // back under request 10000.
                i.putExtra("lx", 1);
                // hyxx holds the member's area only after the member info message 1300 has
                // arrived; until then it is empty.
                i.putExtra("dmbh", hyxx.getDqbh());
                i.setClass(GoumaiActivity.this, QyxzActivity.class);
                startActivityForResult(i, 10000);
                break;
            case R.id.bt_gm_yzm:// 获取验证码
                // The full verify() check, including the amount match, must pass before a code is
                // requested.
                if (verify()) {
                    get_vcode();
                }
                break;
            case R.id.bt_gm_tjgwc:
            case R.id.iv_header_submit:// 确认付款
                if (verify()) {
                    // 订单生成接口
                    if ("".equals(this.et_gm_yzm.getText().toString().trim())) {
                        showMsg("请输入验证码");
                        return;
                    }

                    submit();
                }
                break;

            default:
                break;
        }

    }

    private int userScore, userNumber;

    private boolean verify() {
        // 验证积分
        int total1 = (int) Math.floor(axd / 100) + jf;
        if (total1 < zje) {
            dialog.showCustomMessageQuery(GoumaiActivity.this, "提示", "余额不足，是否进行充值？");
            dialog.obj = null;

        } else if ("".equals(this.et_gm_xm.getText().toString().trim())
                || "".equals(this.et_gm_sj.getText().toString().trim())
                || "".equals(this.et_gm_szdz.getText().toString().trim())
                || "".equals(this.et_gm_xxdz.getText().toString().trim())) {
            showMsg("请完善收货信息");
        } else {
            String score = et_userScore.getText().toString().trim();
            String numberAxd = et_userNumber.getText().toString().trim();
            if ("".equals(score)) {
                score = "0";
            }
            if ("".equals(numberAxd)) {
                numberAxd = "0";
            }
            // Empty fields count as 0. The parsed values are stored in fields that
            // getSettlementInfo later sends.
            userScore = Integer.parseInt(score);
            userNumber = Integer.parseInt(numberAxd);
            if (userScore == 0 && userNumber == 0) {
                showMsg("积分和爱心豆输入不能同时为空哦");
            } else if (userScore > jf) {
                showMsg("积分数量不能大于剩余积分哦");
            } else if (userNumber > axd) {
                showMsg("爱心豆数量不能剩余爱心豆哦");
            } else {
                // Beans are converted by integer division, so any remainder under 100 is ignored.
                // Example: zje=50 with 30 points and 2050 or 2099 beans both give 50 and pass.
                int total = (int) Math.floor(userNumber / 100) + userScore;
                if (zje != total) {
                    showMsg("亲!结算金额与订单金额不相等哦");
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 10000:
                if (resultCode == RESULT_OK) {
                    String dmmc = data.getExtras().getString("dmmc").trim();
                    // The area code and name are kept in hyxx, and getReceiverInfo reads them from
                    // there rather than from the text view.
                    hyxx.setDqbh(data.getExtras().getString("dmbh"));
                    hyxx.setDqmc(dmmc);
                    et_gm_szdz.setText(dmmc);
                }
                break;
            case 10001:
                if (resultCode == RESULT_OK) {
                    // Reloading the member info calls setData again, so the balances and the
                    // proposed split are recomputed after a recharge.
                    getDdshSplb();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取短信验证码
     */
    private void get_vcode() {
        progressDialog = ProgressDialogWidget.show(this, "", "正在连接，请稍后",
                false, false, null);
        JSONObject others = getOthers();
        JSONObject request = mkRequest();
        // The code goes to the logged-in user's phone from App, not to the number typed on screen.
        // The reply comes back as one of the YZM_* messages.
        WqhbsFactory.instance().getVcode(handler, request, others, 1);
    }

    /**
     * 提交订单
     */
    private void submit() {
        progressDialog = ProgressDialogWidget.show(this, "", "正在连接，请稍后",
                false, false, null);
        // The settlement part uses userScore and userNumber from the verify() call that onClick
        // runs just before this. The reply comes back as one of the SET_SCGW_* messages.
        JSONObject others = AlOther();
        JSONObject request = mkRequest();
        WqhbsFactory.instance().setScgw(handler, request, others);
    }

    /**
     * Holds the logged-in user's phone number. The object is null if building it fails.
     */
    private JSONObject getOthers() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("sj", App.getInstance().getUser_2().getSj());
        } catch (Exception e) {
            json = null;
        }
        return json;
    }

    private void getDdshSplb() {
        // Each request replaces progressDialog, and the handler dismisses whichever dialog is
        // current when a reply arrives. The reply to this one is the member info with the
        // balances.
        progressDialog = ProgressDialog.show(this, "", "请稍后...", true, false);

        JSONObject request = mkRequest();
        JSONObject others = mkOthers();
        WqhbsFactory.instance().getDdshSplb(handler, request, others);
    }

    /**
     * 等待短信验证码
     */
    private void WaiteVcode() {
        // Interrupting the previous countdown makes it return from its sleep, so only one thread
        // sends ticks.
        if (thread != null) {
            thread.interrupt();
        }
        bt_gm_yzm.setEnabled(false);
        bt_gm_yzm.setText("180秒后重新获取");
        thread = new Thread(new Runnable() {

            @Override
            public void run() {
                // The thread does not read wtime, which the handler changes: it sends 180
                // countdown ticks and then the final tick that resets the button.
                for (int i = 180; i >= 0; i--) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                    Message msg = Message.obtain(handler);
                    msg.what = WTIME;
                    msg.sendToTarget();
                }
            }
        });
        thread.start();
    }

    /**
     * Holds the logged-in user's ygbh and is null if JSON building fails.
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

    /**
     * <p>
     * 功能说明：公共请求参数
     * </p>
     */
    private JSONObject mkRequest() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("qqsj", DateUtil.getNowMills());
            // The request time is taken when the object is built, so each call stamps the current
            // time.
            json.put("dlpt",202);
        } catch (JSONException e) {
            json = null;
        }
        return json;
    }

    /**
     * The three parts are nested as JSON strings. If any part builder returns null, calling
     * toString throws and the catch makes the whole result null.
     */
    private JSONObject AlOther() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("shxx", getReceiverInfo().toString());
            json.put("jsxx", getSettlementInfo().toString());
            json.put("yzxx", getVerifyCodeInfo().toString());
        } catch (Exception e) {
            json = null;
        }

        return json;
    }

    /**
     * Pairs the typed code with the logged-in user's phone, the same number the code was sent to
     * in get_vcode.
     */
    private JSONObject getVerifyCodeInfo() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("yzm", et_gm_yzm.getText().toString().trim());
            json.put("sj", App.getInstance().getUser_2().getSj());
        } catch (Exception e) {
            json = null;
        }
        return json;
    }

    /**
     * Name, phone and street come from the edit fields; the area name and code come from hyxx.
     */
    private JSONObject getReceiverInfo() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("xm", et_gm_xm.getText().toString().trim());
            json.put("sj", et_gm_sj.getText().toString().trim());
            json.put("dqmc", hyxx.getDqmc());
            json.put("dqbh", hyxx.getDqbh());
            json.put("xxdz", et_gm_xxdz.getText().toString().trim());
        } catch (Exception e) {
            json = null;
        }
        return json;
    }

    /**
     * Both amounts are values that verify() accepted, so together they cover exactly zje.
     */
    private JSONObject getSettlementInfo() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("ygbh", App.getInstance().getUser_2().getYgbh());
            json.put("jf", userScore);
            json.put("axd", userNumber);
        } catch (Exception e) {
            json = null;
        }
        return json;
    }
}
