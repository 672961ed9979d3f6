/*
 * Lets the user set a new password for the phone number passed in as the "sj" extra. A click on
 * the submit button or the header submit icon checks that both fields match. It then shows a
 * blocking progress dialog and hands a request header, a payload with the MD5 of the new password,
 * and handler to WqhbsFactory.setHymm. The Handler built in handler() closes the dialog on any
 * message, and only SET_HYMM_SUCCESS blanks the saved password and closes the screen.
 */
package com.renravex.yzkj.activities;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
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

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePswActivity extends BsActivity implements View.OnClickListener {

	private static final int WTIME = 1009;
	private EditText xmm1, xmm2;
	private Button bt_tj;
	private ImageView ivSubmit, iv_header_back;
	private Thread thread;
	private ProgressDialog progressDialog;
	private Handler handler;

	// 上个页面传来的手机号
	private String sj = "";

	private int wtime = 60;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_changge);
		// getData runs before any submit can happen, because mkOthers reads sj when the payload is
		// built.
		getData();
		initView();
		getdate();
		setlistener();
		handler();
	}

	private void getData() {
		try {
			// If the extra is absent, getStringExtra returns null, so sj loses its empty-string
			// default.
			sj = getIntent().getStringExtra("sj");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initView() {

		iv_header_back = (ImageView) findViewById(R.id.iv_header_back);
		iv_header_back.setVisibility(View.VISIBLE);

		((TextView) findViewById(R.id.tv_title)).setText("修改密码");

		ivSubmit = (ImageView) findViewById(R.id.iv_header_submit);
		ivSubmit.setVisibility(View.VISIBLE);

		xmm1 = (EditText) findViewById(R.id.et_update_mm);
		xmm2 = (EditText) findViewById(R.id.et_update_xmm);
		bt_tj = (Button) findViewById(R.id.bt_updatepd);
	}

	private void getdate() {

	}

	private void setlistener() {
		iv_header_back.setOnClickListener(this);
		ivSubmit.setOnClickListener(this);
		bt_tj.setOnClickListener(this);
	}

	private void handler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The dialog is dismissed before the switch, so failure codes and unknown codes
				// also close the dialog opened in submit.
				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();

				switch (msg.what) {
				case HandlerWhat.SET_HYMM_SUCCESS:
					showMsg("修改成功");
					clearPreference();
					finish();
					break;
				default:
					break;
				}
			}
		};
	}
	
	public void clearPreference() {
		// Blanks the stored password once the change succeeds; commit writes it before finish()
		// runs.
		SharedPreferences preferences = getSharedPreferences("USER",
				MODE_PRIVATE);
		SharedPreferences.Editor edit2 = preferences.edit();
		edit2.putString("sharedpwd", "");
		edit2.commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_header_back:
			finish();
			break;
		case R.id.bt_updatepd:
		case R.id.iv_header_submit:
			// Compares the raw text of both fields; trimming happens only in mkOthers, when the
			// value is hashed.
			if (xmm1.getText().toString()
					.equals(xmm2.getText().toString())) {
				submit();
			} else {
				showMsg("两次密码输入不一致");
			}
			break;

		default:
			break;
		}

	}

	/** 提交数据 */

	private void submit() {
		// The dialog is indeterminate and not cancelable, so it stays until the handler receives a
		// reply.
		progressDialog = ProgressDialog.show(this, "", "请稍后...", true, false);

		JSONObject request = mkRequest();
		JSONObject others = mkOthers();

		WqhbsFactory.instance().setHymm(handler, request, others);
	}

	private JSONObject mkRequest() {
		JSONObject json = null;

		try {
			json = new JSONObject();
			json.put("qqsj", DateUtil.getNowMills());
			json.put("dlpt", 202);
		} catch (JSONException e) {
			// On a JSON error the null is passed on unchanged to setHymm.
			json = null;
		}
		return json;
	}

	private JSONObject mkOthers() {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("sj", sj);
			json.put("mm",
					MD5.stringToMD5(xmm1.getText().toString().trim()));
		} catch (Exception e) {
			json = null;
		}

		return json;

	}
}
