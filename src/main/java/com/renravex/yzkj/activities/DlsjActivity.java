/*
 * Loads a product offer for the current user, fills a delivery and payment form from it, sends an
 * SMS verification code with a three-minute countdown, and submits the order. Every network call
 * goes through WqhbsFactory with the activity's handler, and each reply comes back there as a
 * message whose what code picks the next step. The loaded Gpgl, with the jf and axd balances
 * copied from it, is shared state: the form checks and the request builders both read it, and
 * verify refuses to pass until the product reply has arrived. The countdown runs on a background
 * thread that posts ticks to the same handler, which alone updates the button.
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
import com.renravex.yzkj.entity.Gpgl;
import com.renravex.yzkj.utils.DateUtil;
import com.renravex.yzkj.widget.DialogWiget;
import com.renravex.yzkj.widget.ProgressDialogWidget;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分升级
 */
public class DlsjActivity extends BsActivity implements View.OnClickListener {

    private ImageView iv_header_back;
    private ImageView ivSubmit;// 提交

    private TextView bt_sj_yzm, tv_shdz;// 手机验证码
    private Button bt_tjsjxx;// 提交
    private ProgressDialog progressDialog;

    /**
     * Message code for countdown ticks; wtime holds the seconds left, starting at 180 and restored
     * to 180 when the countdown ends.
     */
    private final static int WTIME = 1009;
    private int wtime = 180;

    private TextView tv_spmc, tv_spsl, tv_spjf;
    private Handler handler;
    private EditText et_xm, et_sj, et_xxdz, et_yzm;

    private Gpgl gpgl;

    private App app;
    private Thread thread;

    private EditText et_userScore, et_userNumber;
    private String jf, axd;
    private TextView tv_scoreBalance;
    private TextView tv_beanBalance;
    
    /**
     * One dialog serves both insufficient-balance prompts; its OK listener, registered once in
     * setlistener, opens BusinessAccount.
     */
    private DialogWiget dialog = new DialogWiget();

    @Override
   	protected void onCreate(Bundle savedInstanceState) {
   		super.onCreate(savedInstanceState);
   		setContentView(R.layout.activity_dlsj);
   		app = App.getInstance();
   		setView();
   		setlistener();
   		// The handler must exist before getGpdwSplb passes it to the request, and setView must run
   		// before setlistener because the listeners attach to the views it looks up.
   		mHandler();
   		getGpdwSplb();
   	}

    private void setView() {
        iv_header_back = (ImageView) this.findViewById(R.id.iv_header_back);
        iv_header_back.setVisibility(View.VISIBLE);
        ((TextView) this.findViewById(R.id.tv_title)).setText("积分升级");
        ivSubmit = (ImageView) this.findViewById(R.id.iv_header_submit);
        ivSubmit.setVisibility(View.VISIBLE);
        et_xm = (EditText) findViewById(R.id.et_xm);
        et_sj = (EditText) findViewById(R.id.et_sj);
        et_xxdz = (EditText) findViewById(R.id.et_xxdz);
        et_yzm = (EditText) findViewById(R.id.et_sj_yzm);
        tv_shdz = (TextView) findViewById(R.id.et_shdz);
        tv_spmc = (TextView) findViewById(R.id.tv_spmc);
        tv_spsl = (TextView) findViewById(R.id.tv_spsl);
        tv_spjf = (TextView) findViewById(R.id.tv_spjf);

        et_userScore = (EditText) findViewById(R.id.tv_useScore);
        tv_scoreBalance = (TextView) findViewById(R.id.tv_ScoreBalance);

        et_userNumber = (EditText) findViewById(R.id.ev_userNumber);
        tv_beanBalance = (TextView) findViewById(R.id.tv_beanBalance);

        bt_sj_yzm = (TextView) findViewById(R.id.bt_sj_yzm);
        bt_tjsjxx = (Button) findViewById(R.id.bt_tjsjxx);
    }

    private void setlistener() {
        bt_tjsjxx.setOnClickListener(this);
        tv_shdz.setOnClickListener(this);
        iv_header_back.setOnClickListener(this);
        ivSubmit.setOnClickListener(this);
        bt_sj_yzm.setOnClickListener(this);
        // 余额不足时确认充值，打开账户页面
        dialog.setOnQueryOkListener(new DialogWiget.OnQueryOk() {
            @Override
            public void onQueryOkClick(View v) {
                Intent intent = new Intent();
                intent.setClass(DlsjActivity.this, BusinessAccount.class);
                startActivity(intent);
            }
        });
    }

    private void mHandler() {
    	handler = new Handler(){
    		@Override
    		public void handleMessage(Message msg) {
    			// Every reply closes the progress dialog; the once-a-second countdown ticks do not.
    			if (msg.what != WTIME && progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
    			switch (msg.what) {
    			case WTIME:
    				// The label shows the value after decrementing, so the first tick shows 179;
    				// once wtime reaches 0, the next tick re-enables the button and restores 180.
    				if (wtime <= 0 || wtime > 180) {
    					bt_sj_yzm.setEnabled(true);
    					wtime = 180 ;
    					bt_sj_yzm.setTextColor(getResources().getColor(R.color.smileblue));
    					bt_sj_yzm.setText("获取验证码");
    				}else {
    					bt_sj_yzm.setText(--wtime + "秒后重新获取");
    				}
    				break;
    			case HandlerWhat.YZM_SUCCESS:
    				showMsg("短信发送成功！");
    				WaiteVcode();
    				break;
    			case HandlerWhat.GET_GPDWSPLB_SUCCESS:
    				Bundle bundle = msg.getData();
    				// The product arrives serialized under the key "getGpdwSplb"; setData copies
    				// it into the form and the balance fields.
    				gpgl = (Gpgl) bundle.getSerializable("getGpdwSplb");
    				setData(gpgl);
    				break;

    			case HandlerWhat.SET_GPDW_SUCCESS:
    				// RESULT_OK tells the calling screen that the order went through before this
    				// one closes.
    				setResult(RESULT_OK);
    				showMsg("成功");
    				finish();
    				break;
    			case HandlerWhat.GET_GPDWSPLB_FAILURE:
    			case HandlerWhat.GET_GPDWSPLB_TIMEOUT:
    			case HandlerWhat.SET_GPDW_FAILURE:
    			case HandlerWhat.SET_GPDW_TIMEOUT:
    			case HandlerWhat.YZM_TIMEOUT:
    			case HandlerWhat.YZM_FAILURE:
    				// Failure and timeout replies carry their text in msg.obj, which is shown as
    				// is.
    				showMsg(msg.obj.toString());
    				break;
    			}
    		}
    	};
    }

    /**
     * Fills the form and proposes a split between points and beans. For example, jf 30 and sl 2
     * give zjeInt 60; with xjjf 100, 60 < 100, so 60 points and 0 beans are filled in. When the
     * total equals the balance, say 100 and 100, the else branch runs with a difference of 0, so
     * it fills in the balance and 0 beans.
     */
    private void setData(Gpgl gpgl) {
        et_xm.setText(gpgl.getXm());
        et_sj.setText(gpgl.getSj());
        et_xxdz.setText(gpgl.getXxdz());
        tv_shdz.setText(gpgl.getSzdq());
        tv_spmc.setText(gpgl.getSpmc());
        tv_spsl.setText("×" + gpgl.getSl());
        String zje = gpgl.getJf();
        // getJf and getSl must hold digit strings; Integer.parseInt throws otherwise.
        int zjeInt = Integer.parseInt(zje) * Integer.parseInt(gpgl.getSl());// 订单总积分
        // The label shows the per-unit points, not zjeInt.
        tv_spjf.setText(zje + "积分");
        
        // Kept as strings; verify parses them again on every check.
        jf = gpgl.getXjjf();
        axd = gpgl.getAxd();
        
        tv_scoreBalance.setText("（" + gpgl.getXjjf() + "）：");
        tv_beanBalance.setText("（" + gpgl.getAxd() + "）：");
                
        if (zjeInt < Integer.parseInt(gpgl.getXjjf())) { // 商品积分小于剩余积分
        	et_userScore.setText( "" + zjeInt);
        	et_userNumber.setText( "0");
        	
		}else { // 剩余积分不足，差额用爱心豆补
        	et_userScore.setText( "" + gpgl.getXjjf());
        	// Each missing point costs 100 beans. For example, a total of 120 with a balance of
        	// 100 needs 2000 beans.
        	if ((zjeInt - Integer.parseInt(gpgl.getXjjf())) * 100 <= Integer.parseInt(axd)) {
        		et_userNumber.setText( "" + (zjeInt - Integer.parseInt(gpgl.getXjjf())) * 100);
			}else {
				et_userNumber.setText( "0");				
				// When the beans can't cover the gap, the user is asked to recharge; OK opens the
				// account page through the listener set in setlistener.
				dialog.showCustomMessageQuery(this, "提示", "余额不足，是否进行充值？");
				dialog.obj = null;			
			}
		}
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            // Opens the area picker with lx 1 and the current dqbh; request code 10000 is matched
            // in onActivityResult.
            case R.id.et_shdz:
                // 商品信息未到时不能选地区
                if (gpgl == null) {
                    break;
                }
                intent = new Intent();
                intent.putExtra("lx", 1);
                intent.putExtra("dmbh", gpgl.getDqbh());
                intent.setClass(this, QyxzActivity.class);
                startActivityForResult(intent, 10000);
                break;
            case R.id.bt_sj_yzm:
                // A code is requested only after the same checks as a submit pass, so the amounts
                // must already balance.
                if (verify()) {
                    get_vcode();
                }
                break;
            case R.id.bt_tjsjxx:
            case R.id.iv_header_submit:
                if (verify()) {
                    // The code field is checked here and not in verify, because get_vcode also
                    // goes through verify.
                    if ("".equals(et_yzm.getText().toString().trim())) {
                        showMsg("请输入验证码");
                        break;
                    }
                    submit();
                }
                break;
            case R.id.iv_header_back:
                finish();
                break;
        }
    }

    /**
     * 验证
     * @return
     */
    private boolean verify() {

        // gpgl, jf and axd are only set after message 1220 delivers the product
        if (gpgl == null) {
            return false;
        }
        int axdInt = Integer.parseInt(axd);
        int jfInt = Integer.parseInt(jf);
        
        // Checks the whole balance before any field: beans convert at 100 per point with integer
        // division, so axd 250 and jf 40 give 2 + 40 = 42. Against an order total of 50 this shows
        // the recharge prompt and falls through to return false.
        int total1 = (int) (Math.floor(axdInt / 100) + jfInt);
        if (total1 < Integer.parseInt(gpgl.getJf()) * Integer.parseInt(gpgl.getSl())) {
        	dialog.showCustomMessageQuery(this, "提示", "余额不足，是否进行充值？"); // 弹会话框查询是否需要充值
			dialog.obj = null;
        	
		}else {
			// The area is read from tv_shdz's text, which setData or the picker result fills.
			if ("".equals(et_xm.getText().toString().trim()) || "".equals(et_sj.getText().toString().trim())
					|| "".equals(tv_shdz.getText().toString().trim()) || "".equals(et_xxdz.getText().toString().trim())) {
					showMsg("收货信息不能为空");
					return false;
			}
			String score = et_userScore.getText().toString().trim();
			String numberAxd = et_userNumber.getText().toString().trim();
			
			// Blank amounts count as 0; anything else must be digits for parseInt.
			if ("".equals(score)) {
				score = "0";
			}
			if ("".equals(numberAxd)) {
				numberAxd = "0";
			}
			int userScore = Integer.parseInt(score);
			int userNumber = Integer.parseInt(numberAxd);
			if (userScore == 0 && userNumber == 0) {
				showMsg("积分和爱心豆输入不能同时为空哦");
				return false;
			}
			// Each amount is also capped by its own balance from the product reply, separately
			// from the combined check above.
			if (userScore > jfInt) {
				showMsg("积分数量不能大于剩余积分哦");
				return false;
			}
			if (userNumber > axdInt) {
				showMsg("爱心豆数量不能剩余爱心豆哦");
				return false;
			}
			// The entered amounts must add up to exactly the order total, the product's points
			// times the quantity. For example, with jf 50 and sl 1, 40 points plus 1000 beans gives
			// 10 + 40 = 50. Beans beyond a multiple of 100 are dropped, so 1050 beans also pass.
			int total = (int) (Math.floor(userNumber / 100) + userScore);
			if (Integer.parseInt(gpgl.getJf()) * Integer.parseInt(gpgl.getSl()) != total) {
				showMsg("亲!结算金额订单金额不相等哦");
				return false;
			}
			return true;
		}
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker returns dmmc and dmbh extras; both are stored in gpgl because OShxx sends
        // them from there, and the name is also shown in tv_shdz for verify's empty check.
        switch (requestCode) {
            case 10000:
                if (resultCode == RESULT_OK) {
                    String dmmc = data.getExtras().getString("dmmc").trim();
                    gpgl.setDqbh(data.getExtras().getString("dmbh"));
                    gpgl.setSzdq(dmmc);
                    tv_shdz.setText(dmmc);
                }
                break;
        }
    }

    /**
     * 短信验证码倒计时
     */
    private void WaiteVcode() {
    	// Only one countdown thread is referenced at a time. The previous one is interrupted,
    	// and ends, before it is replaced.
    	if (thread != null) {
			thread.interrupt();
		}
    	// Disabling the button blocks new code requests until the resetting tick re-enables it.
    	bt_sj_yzm.setEnabled(false);
    	bt_sj_yzm.setText("180秒后重新获取");
    	thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				// This posts a tick every second: 180 countdown ticks plus the final tick that
				// resets the button. The handler alone changes wtime.
				for (int i = 180; i >= 0; i--) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						return;
					}
					// Message.obtain(handler) sets the target, so sendToTarget delivers the tick
					// to handleMessage on the thread that created the handler in onCreate.
					Message msg = Message.obtain(handler);
					msg.what = WTIME;
					msg.sendToTarget();
				}
			}
		});
    	thread.start();
    }

    @Override
    protected void onDestroy() {
        // 离开页面时结束倒计时
        if (thread != null) {
            // Interrupting wakes the thread from its sleep, and it returns without posting more
            // ticks to a closed screen.
            thread.interrupt();
        }
        super.onDestroy();
    }

    /**
     * 获取商品信息
     */
    private void getGpdwSplb() {
        // Kept in progressDialog so the handler can close it when the reply arrives.
        progressDialog = ProgressDialogWidget.show(this, "", "正在连接，请稍后", false, false,
                null);
        JSONObject others = MkOthers();
        JSONObject request = mkRequest();
        WqhbsFactory.instance().getGpdwSplb(handler, request, others);
    }

    /**
     * 提交
     */
    private void submit() {
        // Reached only after verify and the code check in onClick pass.
        progressDialog = ProgressDialogWidget.show(this, "", "正在连接，请稍后", false, false,
                null);
        JSONObject others = AlOther();
        JSONObject request = mkRequest();
        WqhbsFactory.instance().setGpdw(handler, request, others);
    }

    /**
     * 获取验证码
     */
    private void get_vcode() {
        progressDialog = ProgressDialogWidget.show(this, "", "正在连接，请稍后", false, false,
                null);
        JSONObject others = getOthers();
        JSONObject request = mkRequest();
        WqhbsFactory.instance().getVcode(handler, request, others, 1);
    }

    /**
     * 其他
     * @return
     */
    private JSONObject getOthers() {
        // Each builder returns null instead of a partial object if anything in its try block
        // throws, including the user lookup.
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("sj", app.getUser_2().getSj());
        } catch (Exception e) {
            json = null;
        }
        return json;
    }

    /**
     * 其他
     * @return
     */
    private JSONObject MkOthers() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("ygbh", app.getUser_2().getYgbh());
            json.put("spbh", 1);
        } catch (Exception e) {
            json = null;
        }
        return json;
    }

    /**
     * 请求
     * @return
     */
    private JSONObject mkRequest() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            // Built fresh on each call, so every request carries its own current timestamp.
            json.put("qqsj", DateUtil.getNowMills());
            json.put("dlpt", 202);
        } catch (JSONException e) {
            json = null;
        }
        return json;
    }

    /**
     * 提交信息
     * @return
     */
    private JSONObject AlOther() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            // The nested objects are sent as JSON text inside string fields; if a nested builder
            // returned null, toString throws, and the catch makes AlOther return null as a whole.
            json.put("shxx", OShxx().toString());
            json.put("jsxx", OJsxx().toString());
            json.put("yzxx", OYzxx().toString());

        } catch (Exception e) {
            json = null;
        }
        return json;
    }

    /**
     * 验证信息
     * @return
     */
    private JSONObject OYzxx() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("yzm", et_yzm.getText().toString().trim());
            json.put("sj", App.getInstance().getUser_2().getSj());
        } catch (Exception e) {
            json = null;
        }
        return json;
    }

    /**
     * 收货信息
     * @return
     */
    private JSONObject OShxx() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("xm", et_xm.getText().toString().trim());
            json.put("sj", et_sj.getText().toString().trim());
            // The area name and code come from gpgl, not from tv_shdz, so a picker result only
            // reaches the request through onActivityResult's setters.
            json.put("dqmc", gpgl.getSzdq());
            json.put("dqbh", gpgl.getDqbh());
            json.put("xxdz", et_xxdz.getText().toString().trim());
        } catch (Exception e) {
            json = null;
        }
        return json;
    }

    /**
     * 结算信息
     * @return
     */
    private JSONObject OJsxx() {
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("dmbh_ddlx", 1531);
            json.put("dmbh_jfly", 1403);
            json.put("ygbh", app.getUser_2().getYgbh());
            // The order total is the per-unit points times the quantity, for example 50 × 2 = 100,
            // the amount verify checks.
            json.put("zje", Integer.parseInt(gpgl.getJf()) * Integer.parseInt(gpgl.getSl()));
            json.put("bz", "公排购物");
            json.put("spbh", gpgl.getSpbh());
            json.put("sl", gpgl.getSl());
            json.put("jg", gpgl.getJg());
            // Both amounts are sent as the trimmed text entered, the same values verify accepted.
            json.put("axd", et_userNumber.getText().toString().trim());
            json.put("jf", et_userScore.getText().toString().trim());
        } catch (Exception e) {
            json = null;
        }
        return json;
    }
}
