/*
 * Asks for the recipient's phone number, checks it, and looks up that account with getSmrzBySj. On
 * success, gonext passes the returned Jfzh fields to ZhuanzhangActivity in a "zzxx" bundle. This
 * screen finishes only when that screen returns RESULT_OK, so a cancelled transfer lets the user
 * enter another number.
 */
package com.renravex.yzkj.activities;

import android.app.Activity;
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
import com.renravex.yzkj.app.App;
import com.renravex.yzkj.biz.WqhbsFactory;
import com.renravex.yzkj.constants.HandlerWhat;
import com.renravex.yzkj.entity.Jfzh;
import com.renravex.yzkj.utils.DateUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ZzdfzhActivity extends BsActivity implements View.OnClickListener {

	private ImageView iv_header_back;
	private EditText dfzh;
	private TextView next;
	/**
	 * The last lookup result; the handler sets it just before gonext reads it.
	 */
	private Jfzh jfzh;

	private ProgressDialog progressDialog;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zzdfzh);
		initView();
		setlistener();
		handler();
	}

	private void initView() {
		iv_header_back = (ImageView) findViewById(R.id.iv_header_back);
		iv_header_back.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.tv_title)).setText("对方账户");

		dfzh = (EditText) findViewById(R.id.et_dfzh);
		next = (TextView) findViewById(R.id.bt_nexts);
	}

	private void setlistener() {
		iv_header_back.setOnClickListener(this);
		next.setOnClickListener(this);
	}

	private void handler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (progressDialog != null) {
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				}
				switch (msg.what) {
				case HandlerWhat.SET_GETSMRZBTSJ_SUCCESS: // 根据手机号查询对方账户
					// The lookup result is read from the reply under the key "getWfhDdsplb".
					jfzh = (Jfzh) msg.getData().getSerializable("getWfhDdsplb");
					gonext();
					break;
				case HandlerWhat.SET_GETSMRZBTSJ_FIALURE:
				case HandlerWhat.SET_GETSMRZBTSJ_TIMEOUT:
					// For these failure codes, msg.obj carries the text to show.
					showMsg(msg.obj.toString());
					break;
				}
			}

		};
	}

	protected void gonext() {
		Intent intent = new Intent(ZzdfzhActivity.this, ZhuanzhangActivity.class);
		Bundle bun = new Bundle();
		bun.putString("sj", jfzh.getZz_sj());
		bun.putString("xm", jfzh.getZz_xm());
		// getZz_jjfye becomes jfye, which ZhuanzhangActivity parses as an int for its balance
		// check.
		bun.putString("jfye", jfzh.getZz_jjfye());
		bun.putString("ygbh", jfzh.getZz_ygbh());
		intent.putExtra("zzxx", bun);
		// The request code 10086 is matched in onActivityResult; any other code is ignored there.
		startActivityForResult(intent, 10086);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 10086:
			if (resultCode == Activity.RESULT_OK) {
				finish();
			}
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_header_back: // 返回
			this.finish();
			break;
		case R.id.bt_nexts:
			// The pattern needs exactly 11 digits, a leading 1 and a second digit from 3 to 9. For
			// example, "13000000000" passes and "12000000000" fails. Text made only of spaces
			// passes the empty check but fails the pattern.
			if (!"".equals(dfzh.getText().toString())) {
				if (dfzh.getText().toString().trim().matches("[1][3456789][0-9]{9}")) {
					// Comparing with the logged-in user's own number stops a transfer to oneself.
					if (!dfzh.getText().toString().trim().equals(App.getInstance().getUser_2().getSj())) {
						duifangzhanghu();
					} else {
						showMsg("您不能给自己转账！");
					}
				} else {
					hideInputPanel();
					showMsg("请输入合法手机号");
				}

			} else {
				hideInputPanel();
				showMsg("请输入合法手机号");
			}
			break;
		}
	}

	private void duifangzhanghu() {
		// The dialog cannot be cancelled; the handler dismisses it when any reply arrives.
		progressDialog = ProgressDialog.show(ZzdfzhActivity.this, "", "请稍后...", true, false);
		JSONObject others = getOther();
		JSONObject request = mkRequest();
		WqhbsFactory.instance().getSmrzBySj(handler, request, others);
	}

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

	private JSONObject getOther() {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("ygbh", App.getInstance().getUser_2().getYgbh());
			// The lookup sends the current user's ygbh along with the trimmed number that was
			// entered.
			json.put("sj", dfzh.getText().toString().trim());
		} catch (Exception e) {
			json = null;
		}
		return json;
	}
}
