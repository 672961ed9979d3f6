/*
 * Runs the transfer screen for a recipient chosen on the previous screen. The recipient's details
 * arrive in the "zzxx" bundle and are shown in the form. Submitting checks the amount against the
 * jfye balance and checks for a verification code, then sends the transfer through WqhbsFactory.
 * Every server reply comes back as a message to the handler created in onCreate. Asking for a code
 * starts a background thread that sends a WTIME tick each second to run a 180-second countdown on
 * the code button. A successful transfer returns RESULT_OK, which makes ZzdfzhActivity finish as
 * well.
 */
package com.renravex.yzkj.activities;

import android.app.Activity;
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
import com.renravex.yzkj.app.App;
import com.renravex.yzkj.biz.WqhbsFactory;
import com.renravex.yzkj.constants.HandlerWhat;
import com.renravex.yzkj.utils.DateUtil;
import com.renravex.yzkj.widget.ProgressDialogWidget;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhuanzhangActivity extends BsActivity implements View.OnClickListener {

	private ImageView iv_header_back, ivSubmit;
	private EditText et_zz_yzm, et_zz_zzjf, et_zz_bz;
	private TextView et_zz_sjhm, getVcode, tv_zz_jjye, et_zz_xm;
	private String jfye, xm, ygbh, sj;
	/**
	 * Used as msg.what for countdown ticks, so the handler can tell ticks apart from server
	 * replies; it must differ from every HandlerWhat code in that switch.
	 */
	protected static final int WTIME = 900;
	/**
	 * Seconds left before a new code may be requested; it counts down from 180 and is set back to
	 * 180 when the countdown ends.
	 */
	private int wtime = 180;
	private Handler handler;
	/**
	 * Kept so that starting a new countdown can interrupt the one already running.
	 */
	private Thread thread;
	/**
	 * The transfer request and the code request share this field, and the handler dismisses
	 * whichever dialog is showing when a reply comes.
	 */
	private ProgressDialog progressDialog;
	private Button bt_tj;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhuanzhang);
		initView();
		setlistener();
		// The request methods pass this handler to WqhbsFactory, so it must exist before any click
		// can send a request.
		handler();
	}

	private void initView() {
		iv_header_back = (ImageView) findViewById(R.id.iv_header_back);
		iv_header_back.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.tv_title)).setText("对方账户");
		ivSubmit = (ImageView) findViewById(R.id.iv_header_submit);
		ivSubmit.setVisibility(View.VISIBLE);
		et_zz_xm = (TextView) findViewById(R.id.et_zz_xm);
		et_zz_sjhm = (TextView) findViewById(R.id.et_zz_sjhm);
		et_zz_zzjf = (EditText) findViewById(R.id.et_zz_zzjf);
		et_zz_yzm = (EditText) findViewById(R.id.et_zz_yzm);
		et_zz_bz = (EditText) findViewById(R.id.et_zz_bz);
		tv_zz_jjye = (TextView) findViewById(R.id.tv_zz_jjye);
		getVcode = (TextView) findViewById(R.id.bt_get_vcode);
		bt_tj = (Button) findViewById(R.id.bt_tj);
		// 获取上一页面的传值
		Bundle bun = getIntent().getBundleExtra("zzxx");
		// The "zzxx" bundle must be present; ZzdfzhActivity.gonext fills it with these four keys.
		sj = bun.getString("sj");
		xm = bun.getString("xm");
		jfye = bun.getString("jfye");
		// This is the recipient's ygbh, which zzxx() later sends as ygbh_jsr.
		ygbh = bun.getString("ygbh");
		// 赋值
		et_zz_sjhm.setText(sj);
		tv_zz_jjye.setText("(积分余额：" + jfye + ")");
		et_zz_xm.setText(xm);
	}

	private void setlistener() {
		// 监听
		iv_header_back.setOnClickListener(this);
		tv_zz_jjye.setOnClickListener(this);
		bt_tj.setOnClickListener(this);
		getVcode.setOnClickListener(this);
		ivSubmit.setOnClickListener(this);
	}

	private void handler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Every reply dismisses the progress dialog first; countdown ticks leave it.
				if (msg.what != WTIME && progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				switch (msg.what) {
				case HandlerWhat.SET_SETJFZZ_SUCCESS: // 请求积分转账成功
					showMsg("转账成功");
					App.getInstance()._isJs = true;
					// RESULT_OK lets ZzdfzhActivity.onActivityResult close that screen too, so
					// both screens close after a transfer.
					setResult(Activity.RESULT_OK);
					finish();
					break;
				case HandlerWhat.YZM_SUCCESS: // 发送短信成功
					showMsg("短信发送成功！");
					// 开线程等待倒数
					WaiteVcode();

					break;
				case HandlerWhat.YZM_TIMEOUT: // 异常返回
				case HandlerWhat.YZM_FAILURE:
				case HandlerWhat.SET_SETJFZZ_FIALURE:
				case HandlerWhat.SET_SETJFZZ_TIMEOUT:
					// For these failure codes, msg.obj carries the text to show.
					showMsg(msg.obj.toString());
					break;
				case WTIME:
					// Trace: the first tick turns 180 into 179. After 180 ticks wtime is 0, so the
					// 181st tick takes the else branch, enables the button again and restores 180.
					if (wtime > 0 && wtime <= 180) {
						wtime--;
						getVcode.setText(wtime + "秒后重新获取");
					} else {
						getVcode.setEnabled(true);
						wtime = 180;
						getVcode.setTextColor(getResources().getColor(
								R.color.smileblue));
						getVcode.setText("获取验证码");
					}
					break;
				}

			}
		};
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 关闭等待框，不让窗口泄漏，迟到的回复也就不会再关它
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	// 积分转账
	private void Jfzzxinxi() {
		// The dialog cannot be cancelled, so no second submit is possible until a reply arrives
		// and the handler dismisses it.
		progressDialog = ProgressDialog.show(ZhuanzhangActivity.this, "",
				"请稍后...", true, false);
		JSONObject others = getOther();
		JSONObject request = mkRequest();
		// The reply comes back to the handler as one of the SET_SETJFZZ_* codes.
		WqhbsFactory.instance().setJfzz(handler, request, others);
	}

	private JSONObject mkRequest() {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("qqsj", DateUtil.getNowMills());
			json.put("dlpt", 202);
		} catch (JSONException e) {
			// Returns null if building the JSON fails; callers pass the value on without checking
			// it.
			json = null;
		}
		return json;

	}

	private JSONObject getOther() {
		JSONObject json = null;
		try {
			json = new JSONObject();
			// Both inner objects are stored as JSON text strings, not nested objects. If either
			// builder returned null, toString throws, the catch runs, and the whole result becomes
			// null.
			json.put("zzxx", zzxx().toString());
			json.put("yzxx", yzxx().toString());

		} catch (Exception e) {
			json = null;
		}
		return json;
	}

	private JSONObject yzxx() {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("yzm", et_zz_yzm.getText().toString().trim());
			// The code is checked against the logged-in user's own phone number, the same number
			// getVcodeOthers asks the code to be sent to.
			json.put("sj", App.getInstance().getUser_2().getSj());
		} catch (Exception e) {
			json = null;
		}
		return json;
	}

	private JSONObject zzxx() {
		JSONObject json = null;
		try {
			json = new JSONObject();
			// The sender is the logged-in user and the recipient comes from the bundle. jf is the
			// trimmed text that onClick has already checked to be digits, while bz is sent
			// untrimmed.
			json.put("ygbh", App.getInstance().getUser_2().getYgbh());
			json.put("ygbh_jsr", ygbh);
			json.put("jf", et_zz_zzjf.getText().toString().trim());
			json.put("bz", et_zz_bz.getText().toString());
		} catch (Exception e) {
			json = null;
		}
		return json;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_header_back: // 返回
			this.finish();
			break;
		case R.id.iv_header_submit:
		case R.id.bt_tj:
			// The amount must be a whole number; the balance check runs before the code check.
			// Both values are parsed as int, e.g. entering 50 against jfye "40" gives 余额不足.
			if (!et_zz_zzjf.getText().toString().trim().matches("\\d{1,9}")) {
				showMsg("请输入转账积分");
			} else if (Integer.parseInt(et_zz_zzjf.getText().toString().trim()) > Integer
					.parseInt(jfye)) {
				showMsg("余额不足");
			} else if (et_zz_yzm.getText().toString().trim().equals("")) {
				showMsg("请输入验证码");
			} else {
				Jfzzxinxi();
			}
			break;
		case R.id.bt_get_vcode: // 发送短信
			requestVcode();
			break;

		}
	}

	private void requestVcode() {
		progressDialog = ProgressDialogWidget.show(ZhuanzhangActivity.this, "",
				"正在连接，请稍后", false, false, null);
		JSONObject others = getVcodeOthers();
		JSONObject request = mkRequest();
		// The reply comes back to the handler as YZM_SUCCESS, YZM_FAILURE or YZM_TIMEOUT.
		WqhbsFactory.instance().getVcode(handler, request, others, 1);
	}

	private JSONObject getVcodeOthers() {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("sj", App.getInstance().getUser_2().getSj());
			json.put("yzsjcz", true);
		} catch (Exception e) {
			json = null;
		}
		return json;
	}

	private void WaiteVcode() {
		if (thread != null) {
			// Interrupting the old thread breaks its sleep, so its run returns. Without this, two
			// threads would each tick once a second and wtime would fall twice as fast.
			thread.interrupt();
		}
		// While disabled, the button cannot send another code request; only the final WTIME tick
		// enables it again.
		getVcode.setEnabled(false);
		getVcode.setText("180秒后重新获取");

		thread = new Thread(new Runnable() {

			@Override
			public void run() {
				// One WTIME tick per second: 180 countdown ticks and the final one that resets
				// the button. Only the handler on the main thread reads or changes wtime.
				for (int i = 180; i >= 0; i--) {

					try {
						Thread.sleep(1000);
					} catch (InterruptedException e1) {
						return;
					}
					// Tying the message to the handler makes sendToTarget deliver it on the main
					// thread, where the view is changed.
					Message msg = Message.obtain(handler);
					msg.what = WTIME;
					msg.sendToTarget();
				}
			}
		});
		thread.start();
	}
}
