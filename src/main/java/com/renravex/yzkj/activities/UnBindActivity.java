/*
 * Screen that checks a phone number and an SMS code, then sends one more request before handing
 * over to the login screen. The code button and the next or submit controls check the number field
 * first, then get_vcode or submit send JSON from mkRequest and the other builders through
 * WqhbsFactory, passing the shared handler. Every reply and every countdown tick comes back
 * through that one handler. It dismisses any open progress dialog, shows messages and chains the
 * next step: a code success starts the countdown thread, a verification success sends setHyIMEI
 * and closes the screen, and that request's success opens Login_Activity.
 */
package com.renravex.yzkj.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renravex.yzkj.R;
import com.renravex.yzkj.biz.WqhbsFactory;
import com.renravex.yzkj.constants.HandlerWhat;
import com.renravex.yzkj.utils.DateUtil;
import com.renravex.yzkj.widget.ProgressDialogWidget;

import org.json.JSONException;
import org.json.JSONObject;

public class UnBindActivity extends BsActivity implements View.OnClickListener {
    private ProgressDialog progressDialog;
    private Thread thread;
    private Handler handler;
    private EditText forget_sj, et_yzm;
    private Button bt_next;
    private ImageView iv_header_back, ivSubmit;
    private TextView bt_yzm;
    /**
     * Seconds left before the code button is enabled again; 180 is both the start value and the
     * value restored when the countdown ends, and only the handler's thread changes it.
     */
    private int wtime = 180;
    /**
     * Private message code for a countdown tick, handled in the same switch as the HandlerWhat
     * codes, so it must not equal any of them.
     */
    private static final int WTIME = 0x003F1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpd);
        initView();
        setlistener();
        // Listeners are attached before the handler exists, but clicks are only delivered after
        // onCreate returns on the same thread, so every request and tick finds the handler set.
        handler();
    }

    private void initView() {
        iv_header_back = (ImageView) findViewById(R.id.iv_header_back);
        iv_header_back.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_title)).setText("解绑手机");
        ivSubmit = (ImageView) findViewById(R.id.iv_header_submit);
        ivSubmit.setVisibility(View.VISIBLE);
        forget_sj = (EditText) findViewById(R.id.et_forget_sjhm);
        et_yzm = (EditText) findViewById(R.id.et_yzm);
        bt_next = (Button) findViewById(R.id.bt_forgetpd_next);
        bt_yzm = (TextView) findViewById(R.id.bt_get_yzm);
    }

    private void setlistener() {
        bt_yzm.setOnClickListener(this);
        forget_sj.setOnClickListener(this);
        bt_next.setOnClickListener(this);
        iv_header_back.setOnClickListener(this);
        ivSubmit.setOnClickListener(this);
    }

    private void handler() {
        // Created on the main thread during onCreate, so the handler is bound to the main looper
        // and handleMessage runs there, which lets ticks from the background thread update the
        // button.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Runs for every message, countdown ticks included, so a tick also closes a
                // progress dialog that is showing.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                switch (msg.what) {
                    case HandlerWhat.YZM_SUCCESS:
                        showMsg("短信发送成功！");
                        WaiteVcode();
                        break;
                    case HandlerWhat.YZM_TIMEOUT:
                    case HandlerWhat.YZM_FAILURE:
                        // Failure and timeout codes expect msg.obj to carry the text to show.
                        showMsg(msg.obj.toString());
                        break;
                    case HandlerWhat.FORGET_SUCCESS:
                        showMsg("验证成功啦");
                        // The follow-up request goes out before finish(); its reply is still sent
                        // to this handler and handled by the GET_HYIMEI cases below.
                        setHyIMEI();
                        finish();
                        break;
                    case HandlerWhat.FORGET_FAILURE:
                    case HandlerWhat.FORGET_TIMEOUT:
                        showMsg(msg.obj.toString());
                        break;
                    case HandlerWhat.GET_HYIMEI_SUCCESS:
                        showMsg(msg.obj.toString());
                        startNewActivity(UnBindActivity.this, Login_Activity.class);
                        finish();
                        break;
                    case HandlerWhat.GET_HYIMEI_FIALURE:
                    case HandlerWhat.GET_HYIMEI_TIMEOUT:
                        showMsg(msg.obj.toString());
                        break;
                    case WTIME:
                        // Tick trace: the first tick takes wtime from 180 to 179 and shows 179,
                        // the 180th reaches 0, and the 181st sees 0 and restores the button; any
                        // value above 180 also triggers the reset.
                        if (wtime <= 0 || wtime > 180) {
                            bt_yzm.setEnabled(true);
                            wtime = 180;
                            bt_yzm.setTextColor(getResources().getColor(
                                    R.color.smileblue));
                            bt_yzm.setText("获取验证码");
                        } else {
                            wtime--;
                            bt_yzm.setText(wtime + "秒后重新获取");
                        }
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
            case R.id.bt_get_yzm:
                // Rejects empty text, or trimmed text that does not fully match the pattern of 11
                // digits starting with 1 and then 3 to 9; for example 13812345678 passes, while
                // 12812345678 and 1381234567 fail.
                if (("".equals(forget_sj.getText().toString()))
                        || (!forget_sj.getText().toString().trim()
                        .matches("[1][3456789][0-9]{9}"))) {
                    showMsg("请输入合法手机号");
                } else {
                    get_vcode();
                }
                break;
            // The header submit icon and the next button share one path; the code field is only
            // checked for being non-empty after trimming, not for its format.
            case R.id.iv_header_submit:
            case R.id.bt_forgetpd_next:
                if (("".equals(forget_sj.getText().toString()))
                        || (!forget_sj.getText().toString().trim()
                        .matches("[1][3456789][0-9]{9}"))) {
                    showMsg("请输入合法手机号");
                } else if ("".equals(et_yzm.getText().toString().trim())) {
                    showMsg("验证码不能为空");
                } else {
                    submit();
                }
                break;
            case R.id.iv_header_back:
                finish();
                break;
        }
    }

    private void submit() {
        // Spinner that the user cannot cancel; it stays up until the handler receives the reply.
        progressDialog = ProgressDialog.show(this, "", "请稍后...", true, false);
        JSONObject request = mkRequest();
        JSONObject others = mkOthers();
        WqhbsFactory.instance().vifi(handler, request, others);
    }

    private void setHyIMEI() {
        JSONObject request = mkRequest();
        // Only sj is sent here, and no progress dialog is opened because the screen finishes right
        // after this call.
        JSONObject others = mOthers();
        WqhbsFactory.instance().setHyIMEI(handler, request, others);
    }

    private void get_vcode() {
        progressDialog = ProgressDialogWidget.show(this, "", "正在连接，请稍后",
                false, false, null);
        JSONObject others = getOthers();
        JSONObject request = mkRequest();
        WqhbsFactory.instance().getVcode(handler, request, others, 0);
    }

    private JSONObject getOthers() {
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("sj", forget_sj.getText().toString().trim());
            json.put("yzsjcz", false);
        } catch (Exception e) {
            json = null;
        }
        return json;
    }

    /**
     * Common header for every request: the current time from DateUtil.getNowMills under qqsj and
     * the fixed dlpt value; if building fails the method returns null, and callers pass that null
     * on unchanged.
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

    private JSONObject mkOthers() {
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("sj", forget_sj.getText().toString().trim());
            json.put("yzm", et_yzm.getText().toString().trim());
        } catch (Exception e) {
            json = null;
        }
        return json;
    }
    private JSONObject mOthers() {
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("sj", forget_sj.getText().toString().trim());
        } catch (Exception e) {
            json = null;
        }
        return json;
    }

    private void WaiteVcode() {

        // Interrupting the older countdown makes its current or next sleep throw, so that thread
        // returns and only the new one keeps sending ticks.
        if (thread != null) {
            thread.interrupt();
        }
        // The button stays disabled until the handler's reset branch enables it again.
        bt_yzm.setEnabled(false);
        bt_yzm.setText("180秒后重新获取");

        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // 180 countdown ticks plus the final tick that resets the button; only the
                // handler reads and changes wtime.
                for (int i = 180; i >= 0; i--) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // An interrupted thread stops without posting any more ticks.
                        return;
                    }
                    // obtain(handler) sets the target, so sendToTarget queues the tick on the main
                    // thread instead of touching the views from this thread.
                    Message msg = Message.obtain(handler);
                    msg.what = WTIME;
                    msg.sendToTarget();
                }
            }
        });
        thread.start();
    }
}
