/*
 * Recovers a password by SMS: the user enters a phone number and asks for a code, then submits the
 * number and code to be checked. Both requests go through WqhbsFactory and reply on one Handler.
 * The same handler also receives one-second ticks from a worker thread, which drive a 180-second
 * lockout on the "get code" button. When verification succeeds, ChangePswActivity opens with the
 * phone number as "sj", and this screen closes.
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
import com.renravex.yzkj.biz.WqhbsFactory;
import com.renravex.yzkj.constants.HandlerWhat;
import com.renravex.yzkj.utils.DateUtil;
import com.renravex.yzkj.widget.ProgressDialogWidget;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPswActivity extends BsActivity implements View.OnClickListener {
	private EditText forget_sj,et_yzm;
	private Button forget_next;
	private ProgressDialog progressDialog;
	private Handler handler;
	private Thread thread;
	private ImageView iv_header_back,ivSubmit;
	/**
	 * Seconds left on the resend lockout; it is counted down only on the main thread inside
	 * handleMessage.
	 */
	private int wtime = 180;
	/**
	 * Message code for countdown ticks, which arrive on the same handler as the network replies.
	 */
	private static final int WTIME = 1009;
	private TextView bt_yzm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetpd);
		initView();
		setlistener();
		handler();
	}

	private void initView() {
		iv_header_back=(ImageView) findViewById(R.id.iv_header_back);
		iv_header_back.setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.tv_title)).setText("忘记密码");
		ivSubmit=(ImageView) findViewById(R.id.iv_header_submit);
		ivSubmit.setVisibility(View.VISIBLE);
		forget_sj = (EditText) findViewById(R.id.et_forget_sjhm);
		et_yzm = (EditText) findViewById(R.id.et_yzm);
		forget_next = (Button) findViewById(R.id.bt_forgetpd_next);
		bt_yzm = (TextView) findViewById(R.id.bt_get_yzm);
	}

	private void setlistener() {
		bt_yzm.setOnClickListener(this);
		forget_sj.setOnClickListener(this);
		forget_next.setOnClickListener(this);
		iv_header_back.setOnClickListener(this);
		ivSubmit.setOnClickListener(this);
	}

	private void handler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Every message closes an open progress dialog, the countdown ticks included.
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
					showMsg(msg.obj.toString());
					break;
				case HandlerWhat.FORGET_SUCCESS:// 验证码验证成功
					Intent intent = new Intent();
					intent.putExtra("sj", forget_sj.getText().toString().trim());
					intent.setClass(ForgetPswActivity.this, ChangePswActivity.class);
					startActivity(intent);
					finish();
					break;
				case HandlerWhat.FORGET_FAILURE:
				case HandlerWhat.FORGET_TIMEOUT:
					showMsg(msg.obj.toString());
					break;
				case WTIME:
					// Trace: the ticks take wtime from 180 down to 0, showing 179 and then lower;
					// the 181st tick finds 0, which re-enables the button and resets wtime to 180.
					if (wtime > 0 && wtime <= 180) {
						bt_yzm.setText(--wtime + "秒后重新获取");
					} else {
						bt_yzm.setEnabled(true);
						wtime = 180;
						bt_yzm.setTextColor(getResources().getColor(
								R.color.smileblue));
						bt_yzm.setText("获取验证码");
					}
					break;
				}
			}
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_get_yzm:
			// The number must have 11 digits, start with 1 and have 3 to 9 as the second digit,
			// e.g. "13800000000" passes and "12800000000" fails.
			if ("".equals(forget_sj.getText().toString())
					|| !forget_sj.getText().toString().trim()
							.matches("[1][3456789][0-9]{9}")) {
				showMsg("请输入合法手机号");
			} else {
				get_vcode();
			}

			break;
		case R.id.iv_header_back:
			finish();
			break;
		case R.id.bt_forgetpd_next:
		case R.id.iv_header_submit:
			if ("".equals(forget_sj.getText().toString())
					|| !forget_sj.getText().toString().trim()
							.matches("[1][3456789][0-9]{9}")) {
				showMsg("请输入合法手机号");
			} else {
				// The code is checked only for being non-empty here; whether it is correct is
				// decided by the vifi request.
				if ("".equals(et_yzm.getText().toString().trim())) {
					showMsg("验证码不能为空");
				} else {
					submit();
				}
			}
			break;

		}

	}

	private void submit() {
		progressDialog = ProgressDialog.show(this, "", "请稍后...", true, false);
		JSONObject request = mkRequest();
		JSONObject other = mkOthers();
		WqhbsFactory.instance().vifi(handler, request, other);
	}

	/**
	 * 获取验证码
	 */
	private void get_vcode() {
		progressDialog = ProgressDialogWidget.show(this, "",
				"正在连接，请稍后", false, false, null);
		JSONObject other = getOthers();
		JSONObject request = mkRequest();
		WqhbsFactory.instance().getVcode(handler, request, other, 0);
	}

	/**
	 * 额外数据json
	 */
	private JSONObject getOthers() {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("sj", forget_sj.getText().toString().trim());
			// Sends yzsjcz as false with the phone number for this request.
			json.put("yzsjcz", false);// 验证手机重复
		} catch (Exception e) {
			json = null;
		}
		return json;
	}

	/**
	 * 创建通用的JSON类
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
	 * 创建json数据-验证码，手机号
	 */
	private JSONObject mkOthers() {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("sj", forget_sj.getText().toString().trim());
			json.put("yzm", et_yzm.getText().toString().trim());
		} catch (Exception e) {
			json = null;
		}
		return json;
	}

	/**
	 * 获取验证码后计时显示
	 */
	private void WaiteVcode() {
		// Interrupting a running countdown makes its worker return at its next sleep, so two
		// workers never tick the handler at once.
		if (thread != null) {
			thread.interrupt();
		}
		// The button stays disabled until the final tick, so no second code can be asked for
		// during the lockout.
		bt_yzm.setEnabled(false);
		bt_yzm.setText("180秒后重新获取");
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// 180 countdown ticks and the final tick that re-enables the button; the
				// worker counts its own ticks and never reads wtime.
				for (int i = 180; i >= 0; i--) {
					try {
						Thread.sleep(1000L);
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
}
