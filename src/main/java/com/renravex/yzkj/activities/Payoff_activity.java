/*
 * Lets the member edit their withdrawal accounts: two payment-account fields, bank, branch and
 * card number, confirmed by an SMS code. onCreate loads the current values through getyh, and the
 * handler passes them to setData, which fills the fields. On submit, logerContacts compares the
 * fields with the loaded hyxx and builds updxx. If anything changed and a code was entered, submit
 * sends the code, a change log and the changed fields. The code button starts a thread whose WTIME
 * ticks drive a 180-second countdown. One handler receives all replies and ticks.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.renravex.yzkj.R;
import com.renravex.yzkj.app.App;
import com.renravex.yzkj.biz.WqhbsFactory;
import com.renravex.yzkj.constants.HandlerWhat;
import com.renravex.yzkj.entity.Hyxx;
import com.renravex.yzkj.utils.DateUtil;
import com.renravex.yzkj.utils.EditUtil;
import com.renravex.yzkj.widget.ProgressDialogWidget;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户提款账户
 **/

public class Payoff_activity extends BsActivity implements View.OnClickListener {
    private Handler handler;
    private EditText wxzf, zfb, yhk;
    private ImageView ivSubmit, iv_header_back;
    private TextView tvTitle, yhtv, get_yzm, et_yzm, et_wd;
    private ProgressDialog progressDialog;
    /**
     * Bank code. It stays "" until setData or the bank picker sets it, and becomes "0" when the
     * loaded code is empty. It goes to the picker and, when the bank name changed, into updxx as
     * dmbh_yh.
     */
    private String dmbh = "";
    private App app;
    private Hyxx hyxx;
    private Button bt_tjzfxx;
    /**
     * This code shares the handler's switch with the HandlerWhat codes, so it must differ from
     * every one handled there.
     */
    private static final int WTIME = 1009;//等待重新发送消息时间
    private Thread thread;

    /**
     * Seconds left before the code button is enabled again; it goes back to 180 when the countdown
     * ends.
     */
    private int wtime = 180;

    /**
     * Holds only the changed fields as JSON. logerContacts rebuilds it, and "{}" means nothing
     * differs from hyxx.
     */
    JSONObject updxx = new JSONObject();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payoff);
        app = App.getInstance();
        hyxx = new Hyxx();
        initView();
        setlistener();
        // The handler is created before getyh, which passes it to the request.
        mHandler();
        getyh();

    }

    private void initView() {
        ivSubmit = (ImageView) findViewById(R.id.iv_header_submit);
        ivSubmit.setVisibility(View.VISIBLE);
        iv_header_back = (ImageView) findViewById(R.id.iv_header_back);
        iv_header_back.setVisibility(View.VISIBLE);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("提款账户");
        wxzf = (EditText) findViewById(R.id.et_wxzf);
        zfb = (EditText) findViewById(R.id.et_zfb);
        yhk = (EditText) findViewById(R.id.et_yhkh);
        et_yzm = (EditText) findViewById(R.id.et_yzm);
        et_wd = (EditText) findViewById(R.id.et_wd);
        yhtv = (TextView) findViewById(R.id.tv_yh);
        get_yzm = (TextView) findViewById(R.id.bt_get_yzm);
        bt_tjzfxx = (Button)findViewById(R.id.bt_tjzfxx);
    }

    private void setlistener() {
        ivSubmit.setOnClickListener(this);
        iv_header_back.setOnClickListener(this);
        yhtv.setOnClickListener(this);
        get_yzm.setOnClickListener(this);
        bt_tjzfxx.setOnClickListener(this);
    }

    private void mHandler() {
        handler = new Handler() {
            public void handleMessage(android.os.Message msg) {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                switch (msg.what) {
                    case HandlerWhat.GET_HYXX_SUCCESS:
                        // 获取联系人信息 成功
                        try {
                            // hyxx is replaced by the loaded data. An exception from the cast or
                            // from setData is printed, and any fields not yet filled stay as they
                            // were.
                            hyxx = (Hyxx) msg.getData().getSerializable("getHyxx");
                            setData();//填充信息
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case HandlerWhat.GET_HYXX_FAILURE:
                    case HandlerWhat.GET_HYXX_TIMEOUT:
                        showMsg(msg.obj.toString());
                        break;
                    case HandlerWhat.SET_HYXX_SUCCESS:
                        // 修改提款账户资料 成功
                        showMsg("修改成功");
                        // After a successful save the screen closes; nothing reloads here.
                        finish();
                        break;
                    case HandlerWhat.SET_HYXX_FAILURE:
                    case HandlerWhat.SET_HYXX_TIMEOUT:
                        // 提交提款账户服务失败或错误
                        showMsg(msg.obj.toString());
                        break;
                    case HandlerWhat.YZM_SUCCESS:
                        // 获取验证码成功
                        showMsg("短信发送成功！");
                        WaiteVcode();//等待接收验证码
                        break;
                    case HandlerWhat.YZM_TIMEOUT:
                        // 获取验证码失败
                    case HandlerWhat.YZM_FAILURE:
                        // 获取验证码错误
                        showMsg(msg.obj.toString());
                        break;
                    case WTIME:
                        // Each tick while wtime is between 1 and 180 counts down one second, e.g.
                        // the first tick turns 180 into 179 and shows "179秒后重新获取". Once wtime
                        // reaches 0, the next tick restores the button's state, colour and text.
                        if (wtime > 0 && wtime <= 180) {
                            get_yzm.setText(--wtime + "秒后重新获取");
                        } else {
                            get_yzm.setEnabled(true); //按钮恢复可用状态
                            wtime = 180; //恢复时间
                            get_yzm.setTextColor(getResources().getColor(R.color.smileblue));//恢复按钮的颜色
                            get_yzm.setText("获取验证码");
                        }
                        break;
                }
            }
        };
    }

    protected void setData() {
        yhtv.setText(hyxx.getYh());
        et_wd.setText(hyxx.getYhwd());
        wxzf.setText(hyxx.getWx());
        zfb.setText(hyxx.getZfb());
        // i counts the full groups of four digits; each group is followed by a space, then the
        // remainder is added. E.g. "123456789" gives i=2, so "1234 5678 " plus "9" is "1234 5678
        // 9". logerContacts strips these spaces before comparing.
        int i = hyxx.getYhzh().length() / 4;
        StringBuffer sb = new StringBuffer();
        String group;
        for (int j = 1; j <= i; j++) {
            group = hyxx.getYhzh().substring((j - 1) * 4, j * 4) + " ";
            sb.append(group);
        }
        group = hyxx.getYhzh().substring((i) * 4);
        sb.append(group);
        yhk.setText(sb.toString());
        EditUtil.initListener(yhk);
        // An empty loaded bank code is sent to the picker as "0".
        if ("".equals(hyxx.getDmbh_yh())) {
            dmbh = "0";
        } else {
            dmbh = hyxx.getDmbh_yh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.iv_header_submit://提款账户保存修改
            case R.id.bt_tjzfxx: //修改提款账户
                // Called for its side effect: it rebuilds updxx from the fields that differ from
                // the loaded hyxx, and "{}" means nothing changed. If hyxx was never loaded, its
                // fields count as empty.
                logerContacts();
                if ("{}".equals(updxx.toString())) {
                    showMsg("请先修改信息");
                } else {
                    if("".equals(et_yzm.getText().toString().trim())){
                        showMsg("验证码不能为空");
                    }else{
                        // updxx is emptied here, but submit's mkSql calls changelog, and changelog
                        // calls logerContacts, which rebuilds it before it is read.
                        updxx = new JSONObject();
                        submit();//提交数据-提款账户
                    }

                }

                break;
            case R.id.tv_yh:
                Intent intent = new Intent();
                intent.putExtra("lx", 2);
                intent.putExtra("dmbh", dmbh);
                intent.setClass(this, QyxzActivity.class);
                // The result comes back under 10001 in onActivityResult; lx 2 and the current bank
                // code go to the picker.
                startActivityForResult(intent, 10001);
                break;
            case R.id.bt_get_yzm:
                get_vcode();//获取验证码
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10001:
                if (resultCode == RESULT_OK) {
                    // The chosen name is shown in yhtv. logerContacts compares it with the loaded
                    // bank name, so choosing another bank puts the new dmbh into updxx as dmbh_yh.
                    String dmmc = data.getExtras().getString("dmmc").trim();
                    dmbh = data.getExtras().getString("dmbh");
                    yhtv.setText(dmmc);
                }
                break;

            default:
                break;
        }
    }

    //获取验证码

    private void get_vcode() {
        // The dialog is shown before the request, and the handler closes it on the reply.
        progressDialog = ProgressDialogWidget.show(this, "", "正在连接，请稍后", false, false, null);
        JSONObject others = getOthers();
        JSONObject request = mkRequest();
        // The code goes to the logged-in user's phone number from getOthers; the trailing 1 is
        // passed through as given.
        WqhbsFactory.instance().getVcode(handler, request, others, 1);
    }

    // 获取会员提款账户信息
    private void getyh() {
        // The dialog cannot be cancelled; only the handler closes it.
        progressDialog = ProgressDialog.show(this, "", "请稍后...", true, false);
        JSONObject request = mkRequest();
        JSONObject others = mkOthers();
        WqhbsFactory.instance().getHyxx(handler, request, others);
    }

    /**
     * 提交提款账户资料
     */
    private void submit() {
        // Uses mOthers, which carries the phone and the entered code, not the ygbh-only mkOthers
        // used for loading.
        JSONObject request = mkRequest();
        JSONObject others = mOthers();
        JSONObject sql = mkSql();
        WqhbsFactory.instance().setHyZfxx(handler, request, others, sql);
    }

    private JSONObject mkSql() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "upd");
            // The where clause is built as a string with ygbh unquoted, e.g. ygbh 42 gives
            // {"ygbh":42}. Any exception here makes the whole result null.
            json.put("where", "{\"ygbh\":" + App.getInstance().getUser_2().getYgbh() + "}");
            json.put("others", "");
            // changelog() runs logerContacts, which refills updxx, so it has to come before
            // "filed" reads updxx on the next line. In the other order the emptied object from
            // onClick would be sent.
            json.put("changelog", changelog().toString());
            json.put("filed", updxx.toString());
        } catch (Exception e) {
            json = null;
        }
        return json;
    }

    //等待验证码
    private void WaiteVcode() {
        // A running countdown thread is interrupted: its next sleep throws, and run returns. Only
        // the new thread goes on posting ticks.
        if (thread != null) {
            thread.interrupt();
        }
        get_yzm.setEnabled(false);//请求一次后，按钮不可用
        get_yzm.setText("180秒后重新获取");
        thread = new Thread(new Runnable() {
            public void run() {
                // This thread only posts one WTIME message per second; all counting and view
                // changes happen in the handler. It sends 181 ticks, 180 for the countdown and
                // the one that re-enables the button, and never reads wtime.
                for (int i = 180; i >= 0; i--) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                    // Message.obtain(handler) targets the handler, so each tick reaches
                    // handleMessage on the handler's thread, where the views may be changed.
                    Message msg = Message.obtain(handler);
                    msg.what = WTIME;
                    msg.sendToTarget();
                }
            }
        });
        thread.start();
    }

    //提款账户日志
    private JSONObject changelog() {
        JSONObject changelog;
        try {
            changelog = new JSONObject();
            changelog.put("table_name", "xt_qyyg");
            changelog.put("ygbh_xgr", App.getInstance().getUser_2()
                    .getYgbh());
            changelog.put("jlbh", App.getInstance().getUser_2().getYgbh());
            // xgnr is the readable "[label:old->new]" text from logerContacts; it also refreshes
            // updxx as a side effect.
            changelog.put("xgnr", logerContacts());
        } catch (Exception e) {
            changelog = null;
        }
        return changelog;
    }

    /**
     * 联系人信息日志
     */
    private String logerContacts() {
        StringBuffer sb = new StringBuffer();
        JSONObject json = new JSONObject();
        try {
            // Each check compares the loaded value, with null turned into "", against the trimmed
            // field. A difference adds a log entry and a JSON key; e.g. a null wx and an empty
            // field count as unchanged.
            if (!nvl(hyxx.getWx()).equals(wxzf.getText().toString().trim())) {
                sb.append("[微信:").append(hyxx.getWx()).append("->").append(wxzf.getText().toString().trim()).append("]");
                json.put("wx", wxzf.getText().toString().trim());
            }
            if (!nvl(hyxx.getZfb()).equals(zfb.getText().toString().trim())) {
                sb.append("[支付宝:").append(hyxx.getZfb()).append("->").append(zfb.getText().toString().trim()).append("]");
                json.put("zfb", zfb.getText().toString().trim());
            }
            // The bank is compared by displayed name, but the saved value is the code in dmbh.
            if (!nvl(hyxx.getYh()).equals(yhtv.getText().toString().trim())) {
                sb.append("[银行:").append(hyxx.getYh()).append("->").append(yhtv.getText().toString().trim()).append("]");
                json.put("dmbh_yh", dmbh);
            }
            if (!nvl(hyxx.getYhwd()).equals(et_wd.getText().toString().trim())) {
                sb.append("[网点:").append(hyxx.getYhwd()).append("->").append(et_wd.getText().toString().trim()).append("]");
                json.put("yhwd", et_wd.getText().toString().trim());
            }
            // Spaces are removed so the grouped display "1234 5678 9" matches the stored
            // "123456789".
            if (!nvl(hyxx.getYhzh()).equals(yhk.getText().toString().trim().replace(" ", ""))) {
                sb.append("[卡号:").append(hyxx.getYhzh()).append("->").append(yhk.getText().toString().trim().replace(" ", "")).append("]");
                json.put("yhzh", yhk.getText().toString().trim().replace(" ", ""));
            }

            // updxx is replaced only when all checks finish; if one throws, the previous updxx
            // stays.
            updxx = json;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Turns null into "", so a missing stored value equals an empty field.
     */
    private static String nvl(String s) {
        return s == null ? "" : s;
    }

    private JSONObject mOthers() {
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("sj", app.getUser_2().getSj());
            json.put("yzm", et_yzm.getText().toString().trim());
        } catch (JSONException e) {
            json = null;
        }
        return json;
    }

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

    private JSONObject mkOthers() {
        JSONObject json;
        try {
            json = new JSONObject();
            // The member id that getHyxx uses to load the account data.
            json.put("ygbh", app.getUser_2().getYgbh());
        } catch (Exception e) {
            json = null;
        }
        return json;
    }

    private JSONObject getOthers() {
        JSONObject json;
        try {
            json = new JSONObject();
            // Only the phone number, used to request the SMS code.
            json.put("sj", app.getUser_2().getSj());
        } catch (Exception e) {
            json = null;
        }
        return json;
    }

}
