/*
 * Collects name, phone, password twice and SMS code, shows the inviter name passed in, and drives
 * two server calls through WqhbsFactory: one that sends a verification SMS and one that registers.
 * Both calls get the same Handler, which dismisses the progress dialog and reacts to the result
 * code. An SMS success starts a background thread that posts one WTIME message per second, so the
 * handler can count the button down on the UI thread. A successful registration returns the
 * trimmed phone number under "sj" to the caller with RESULT_OK, while every validation message
 * goes to the single tx line.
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
import com.renravex.yzkj.utils.MD5;
import com.renravex.yzkj.widget.ProgressDialogWidget;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistActivity extends BsActivity implements View.OnClickListener {
	public static final int SELECT_CITY = 1002;
	/**
	 * 倒计时消息
	 */
	public static final int WTIME = 1003;

	/**
	 * 等待验证码的时间
	 */
	private int wtime=180;


	/**
	 * 线程
	 */
	private Thread thread;

	/**
	 * 业务逻辑请求的Handler
	 */
	private Handler handler;
	/**
	 * 二维码图片
	 */
	private ImageView iv_qrcode;
	/**
	 * 返回上级
	 */
	private ImageView iv_header_back;
	/**
	 * 注册
	 */
	private Button tj;


	/**
	 * 获取验证码
	 */
	private TextView getVcode;
	/**
	 * 点击提交时进行总体校验的提示
	 */
	private TextView tx;
	/**
	 * 姓名
	 */
	private EditText yhm;
	/**
	 * 密码
	 */
	private EditText mm;
	/**
	 * 确认密码
	 */
	private EditText xmm;
	/**
	 * 手机号码
	 */
	private EditText sjhm;
	/**
	 * 验证码
	 */
	private EditText yzm;
	/**
	 * 邀请人姓名
	 */
	private TextView et_regist_yqr;

	/**
	 * The launching intent, kept so that a successful registration can send its result back on the
	 * same Intent object.
	 */
	private Intent intent;
	/**
	 * 进度对话框
	 */
	private ProgressDialog progressDialog;

	private ImageView ivSubmit;
	/**
	 * Inviter code from the "yqm" extra, sent to the server as "yqr_sj" on registration; null when
	 * the extra is absent.
	 */
	private String myyqm;
	private String mxidz;
	/**
	 * Inviter name from the "yqr_xm" extra, shown in et_regist_yqr.
	 */
	private String yqr_xm;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_activity);
		// getData must run before initView, which writes yqr_xm into the inviter field.
		getData();
		initView();
		setLisenter();
		handler();

	}

	private void getData() {

    intent=getIntent();
		myyqm=intent.getStringExtra("yqm");
		yqr_xm=intent.getStringExtra("yqr_xm");



	}

	private void initView() {

		iv_header_back=(ImageView) findViewById(R.id.iv_header_back);
		iv_header_back.setVisibility(View.VISIBLE);
		
		((TextView) findViewById(R.id.tv_title)).setText("用户注册");

		ivSubmit = (ImageView) findViewById(R.id.iv_header_submit);
		ivSubmit.setVisibility(View.VISIBLE);


		yhm = (EditText) findViewById(R.id.et_regist_yhm);
		mm = (EditText) findViewById(R.id.et_regist_mm);
		xmm = (EditText) findViewById(R.id.et_regist_xmm);
		sjhm = (EditText) findViewById(R.id.et_regist_sjhm);
		tx = (TextView) findViewById(R.id.tv_tx);
		yzm = (EditText) findViewById(R.id.et_regist_yzm);
		getVcode = (TextView) findViewById(R.id.bt_get_vcode);
		et_regist_yqr = (TextView)findViewById(R.id.et_regist_yqr);
		tj = (Button) findViewById(R.id.bt_tj);
		et_regist_yqr.setText(yqr_xm);
	}


	private void setLisenter() {
		getVcode.setOnClickListener(this);
		tj.setOnClickListener(this);
		iv_header_back.setOnClickListener(this);
		ivSubmit.setOnClickListener(this);
	}

	private void handler() {
		handler = new Handler() {

			public void handleMessage(Message msg) {
				// Every message, including each countdown tick, closes any open progress dialog,
				// so the dialog opened by a request ends on its first reply.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				switch (msg.what) {
				case HandlerWhat.YZM_SUCCESS:
					showMsg("短信发送成功！");
					WaiteVcode();

					break;

				case HandlerWhat.ZHUCE_SUCCESS:
					Bundle bundles = new Bundle();
					bundles.putString("sj",sjhm.getText().toString().trim());
					// Puts the phone under "sj" onto the original launching intent and hands it
					// back as the result before closing.
					intent.putExtras(bundles);
					setResult(RESULT_OK, intent);
					finish();
					break;
				case HandlerWhat.YZM_TIMEOUT:
					// Failure and timeout messages carry their text in msg.obj; each is only
					// shown, and the form keeps what was typed.
					showMsg(msg.obj.toString());
					break;
				case HandlerWhat.YZM_FAILURE:
					showMsg(msg.obj.toString());
					break;
				case HandlerWhat.ZHUCE_TIMEOUT:
					showMsg(msg.obj.toString());
					break;
				case HandlerWhat.ZHUCE_FAILURE:
					showMsg(msg.obj.toString());
					break;
				case WTIME:
					// Each tick counts wtime down by one: starting at 180, ticks 1 to 180 show 179
					// down to 0 seconds, and tick 181 finds wtime at 0, re-enables the button,
					// restores its color and text and resets wtime to 180.
					if (wtime>0&&wtime<=180) {
						wtime--;
						getVcode.setText(wtime+"秒后重新获取");
				
					}
					else{
						getVcode.setEnabled(true);
						wtime=180;
						getVcode.setTextColor(getResources().getColor(R.color.smileblue));
						getVcode.setText("获取验证码");
					}
					
					break;
					
				default:
					break;
				}
			};
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_get_vcode:// 获取验证码
			// The phone must be 11 digits: a 1, then a digit from 3 to 9, then nine more;
			// 13812345678 passes, 12812345678 and 1381234567 do not. The empty check uses the raw
			// text, the pattern the trimmed text.
			if (!"".equals(sjhm.getText().toString()) && sjhm.getText().toString().trim().matches("[1][3456789][0-9]{9}")) {
				requestVcode();
			} else {
				hideInputPanel();
				tx.setText("请输入合法的手机号码");
			}
			break;
		case R.id.bt_tj:// 提交信息
		// The bottom button and the header submit icon share the same path.
		case R.id.iv_header_submit:
			hideInputPanel();
			checkAndSubmit();
			break;
			case R.id.iv_header_back:
				finish();
				break;
		}
	}

	/**
	 * 请求验证码
	 */
	private void requestVcode() {
		progressDialog = ProgressDialogWidget.show(this, "", "正在连接，请稍后", false, false, null);
		// getOther carries the phone and the yzsjcz flag; mkRequest carries the request time and
		// platform fields that both server calls share.
		JSONObject other = getOther();
		JSONObject requests = mkRequest();
		WqhbsFactory.instance().getVcode(handler, requests, other, 0);
	}
	
	private void submit() {
		progressDialog = ProgressDialogWidget.show(this, "", "正在连接，请稍后", false, false, null);
		JSONObject other = getOthers();
		JSONObject requests = mkRequest();
		WqhbsFactory.instance().setZhuCe(handler, requests, other);
	}

	private JSONObject mkRequest() {
		// Returns null if building the object throws JSONException; callers pass the result on as
		// it is.
		JSONObject requests = null;
		try {
			requests = new JSONObject();
			requests.put("qqsj", DateUtil.getNowMills());
			requests.put("dlpt", 202);
		} catch (JSONException e) {
			requests = null;
		}
		return requests;
	}

	private JSONObject getOther() {
		JSONObject others = null;
		try {
			others = new JSONObject();
			others.put("sj", sjhm.getText().toString());
			others.put("yzsjcz", true);
		} catch (Exception e) {
			others = null;
		}
		return others;
	}
	
	private JSONObject getOthers() {
		JSONObject others = null;
		try {
			others = new JSONObject();
			others.put("sj", sjhm.getText().toString().trim());
			// The password is passed through MD5.stringToMD5 rather than sent as typed.
			others.put("mm", MD5.stringToMD5(mm.getText().toString()));
			others.put("dqbh", "");
			others.put("dqmc", "");
			others.put("xm", yhm.getText().toString().trim());
			others.put("yzm", yzm.getText().toString().trim());
			// org.json leaves the key out when myyqm is null.
			others.put("yqr_sj", myyqm);
		} catch (Exception e) {
			others = null;
		}
		return others;
	}

	/**
	 * 等待验证码
	 */
	private void WaiteVcode() {
		// An earlier countdown thread is interrupted so its sleep throws and it returns, leaving
		// one thread posting ticks.
		if(thread!=null){
			thread.interrupt();
		}
		// The button stays disabled until the handler's final tick re-enables it.
		getVcode.setEnabled(false);
		getVcode.setText("180秒后重新获取");
		thread=new Thread(new Runnable() {
			@Override
			public void run() {
				// 180次倒计时加1次恢复按钮，不读wtime
				for (int i = 180; i >= 0; i--) {
					try {
						Thread.sleep(1000);
						
					} catch (InterruptedException e) {
						e.printStackTrace();
						return;
					}
					// Message.obtain(handler) targets this activity's handler, so the text update
					// runs on the thread that built the handler, not on this worker.
					Message msg = Message.obtain(handler);
					msg.what = WTIME;
					msg.sendToTarget();
				}
			}
		});
		thread.start();
	}

	/**
	 * 获取用户输入内容
	 */
	private void checkAndSubmit() {
		// Clears any earlier validation message before the new check.
		tx.setText("");
		String getyhm = yhm.getText().toString().trim();
		String getsjhm = sjhm.getText().toString().trim();
		String getmm = mm.getText().toString().trim();
		String getxmm = xmm.getText().toString().trim();
		String getyzm = yzm.getText().toString().trim();
		if (valid(getyhm, getsjhm, getmm, getxmm, getyzm)) {
			submit();
		}
	}

	/**
	 * Rules run in a fixed order and only the first failing one writes its message to tx; true
	 * comes back only when all pass. Length is tested on trimmed text, so "12345" fails and
	 * "123456" passes.
	 */
	private boolean valid(String yhm, String sjhm, String mm, String xmm, String yzm) {
		if ("".equals(yhm)) {
			tx.setText("姓名不能为空");
		} else if ("".equals(sjhm)) {
			tx.setText("手机号不能为空");
		}else if (!sjhm.matches("[1][3456789][0-9]{9}")) {
			tx.setText("请输入合法的手机号码");
		} else if ("".equals(mm)) {
			tx.setText("密码不能为空");
		} else if (mm.length()<=5) {
			tx.setText("密码长度应在6~16位之间");
		} else if ("".equals(xmm)) {
			tx.setText("确认密码不能为空");
		} else if (!mm.equals(xmm)) {
			tx.setText("两次输入密码不一致");
		} else if ("".equals(yzm)) {
			tx.setText("验证码不能为空");
		} else {
			return true;
		}
		return false;
	}
	
	



}
