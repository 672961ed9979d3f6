/*
 * Collects a mobile number, either typed and confirmed with Next or read from a scanned QR code.
 * The number is checked against an 11-digit pattern and then sent to the server, which checks
 * whether it exists. A success reply opens RegistActivity with the number and the returned name.
 * When registration returns, this screen passes any OK result back to its caller and closes. Both
 * the typed path and the scanned path end in Yanzheng, which shows the wait dialog that the
 * handler dismisses on any reply.
 */
package com.renravex.yzkj.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renravex.yzkj.R;
import com.renravex.yzkj.biz.WqhbsFactory;
import com.renravex.yzkj.constants.HandlerWhat;
import com.renravex.yzkj.utils.DateUtil;
import com.renravex.yzkj.widget.ProgressDialogWidget;

import comm.freddon.code.ui.MipcaActivityCapture;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证手机号码
 * 
 */
public class Yqmactivity extends BsActivity {

	private TextView next;
	private EditText yqm;
	/**
	 * Trimmed input from the last Next click, used only for validation.
	 */
	private String getyqm;
	private ImageView iv_header_back;
	private ProgressDialog progressDialog;
	private Handler mHandler;
	private ImageView iv_qrcode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yqm);
		initView();
		setlistener();
		handler();
	}

	private void handler() {
		mHandler = new Handler() {

			public void handleMessage(Message msg) {
				// 关闭等待框
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				switch (msg.what) {
				// 验证手机号码成功
				case HandlerWhat.YQM_SUCCESS:
					Bundle bun = msg.getData();
					// The success bundle carries the returned value under "getyqm", and it is
					// forwarded as yqr_xm.
					String yqr_xm = bun.getString("getyqm");
					Intent intent = new Intent();
					intent.putExtra("yqm", Yqmactivity.this.yqm.getText().toString());
					intent.putExtra("yqr_xm", yqr_xm);
					intent.setClass(Yqmactivity.this, RegistActivity.class);
					// Request code 10000 is handled in onActivityResult.
					startActivityForResult(intent, 10000);

					break;
				case HandlerWhat.YQM_TIMEOUT:
				case HandlerWhat.YQM_FAILURE:
					showMsg(msg.obj.toString());
					break;
				}
			}
		};

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// This screen closes whatever registration returns, but only RESULT_OK forwards its data
		// to the caller.
		case 10000: // 注册
			if (resultCode == RESULT_OK) {
				setResult(resultCode, data);
			}
			finish();
			break;
		case 10086: // 扫描二维码返回结果
			if (resultCode == RESULT_OK) {
				// The scanner returns its text under "wlbh". The pattern requires 1, then a digit
				// from 3 to 9, then nine digits: "13812345678" passes and "12812345678" fails.
				String sjh = data.getStringExtra("wlbh");
				if (sjh.matches("[1][3456789][0-9]{9}")) {
					yqm.setText(sjh);
					// A valid scan starts verification at once, without pressing Next.
					Yanzheng();
				} else {
					showMsg("请扫描正确二维码");
				}
			}
			break;
		}
	}

	private void initView() {
		iv_header_back = (ImageView) findViewById(R.id.iv_header_back);
		iv_header_back.setVisibility(View.VISIBLE);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("手机号码");
		yqm = (EditText) findViewById(R.id.et_yqm);
		iv_qrcode = (ImageView) findViewById(R.id.iv_qrcode);
		next = (TextView) findViewById(R.id.bt_next);

	}

	private void setlistener() {
		iv_header_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		iv_qrcode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("className", "fh");
				bundle.putSerializable("obj", null);
				intent.putExtras(bundle);
				intent.setClass(Yqmactivity.this, MipcaActivityCapture.class);
				// The scan result returns to onActivityResult with request code 10086.
				startActivityForResult(intent, 10086);
			}
		});
		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
		
				hideInputPanel();

				getyqm = yqm.getText().toString().trim();
				// An empty string also fails the pattern, so both cases show the same message.
				if ("".equals(getyqm) || !getyqm.matches("[1][3456789][0-9]{9}")) {
					showMsg("请输入合法的手机号码");
					return;
				}
				
				Yanzheng();
			}
		});

	}
	
	/**
	 * 验证手机号是否存在
	 * 
	 */
	private void Yanzheng() {
		progressDialog = ProgressDialogWidget.show(this, "", "正在连接，请稍后", false,
				false, null);
		JSONObject others = getOther();
		JSONObject request = mkRequest();
		// request and others are null if building their JSON threw.
		WqhbsFactory.instance().isExistsSjh(mHandler, request, others);
	}

	private JSONObject mkRequest() {
		JSONObject json;
		try {
			json = new JSONObject();
			// qqsj is the current time in milliseconds, and dlpt is the fixed value 202.
			json.put("qqsj", DateUtil.getNowMills());
			json.put("dlpt", 202);
		} catch (JSONException e) {
			json = null;
		}
		return json;
	}

	private JSONObject getOther() {
		JSONObject json;
		try {
			json = new JSONObject();

			// Sends the field's current text as it is, not the trimmed getyqm.
			json.put("sjh", yqm.getText().toString());
		} catch (Exception e) {
			json = null;
		}
		return json;
	}

}
