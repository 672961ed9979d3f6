/*
 * Shows and edits the logged-in member's profile. onCreate binds the views and listeners, builds
 * the handler, then asks WqhbsFactory for the stored record, whose reply arrives as a message that
 * fills the form. On submit, logerContacts compares the form with the loaded Hyxx, and only when
 * something differs does setHyxx send an update whose column set and change log come from that
 * same comparison. The handler must exist before either request, and updxx carries the comparison
 * result from logerContacts to mkSql.
 */
package com.renravex.yzkj.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.renravex.yzkj.R;
import com.renravex.yzkj.app.App;
import com.renravex.yzkj.biz.WqhbsFactory;
import com.renravex.yzkj.constants.HandlerWhat;
import com.renravex.yzkj.entity.Hyxx;
import com.renravex.yzkj.utils.DateUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息
 */
public class HuiYuanActivity extends BsActivity implements View.OnClickListener {

	private Handler handler;

	private ProgressDialog progressDialog;

	private App app;

	private EditText tv_xm;

	private TextView perinfo_xm;
	private TextView perinfo_tel;
	private EditText tv_nc;

	private RadioGroup sex;

	private EditText tv_sfz;

	private TextView tv_hydj;

	private RadioButton radioNan, radioNv;

	private ToggleButton bdsj;

	private Hyxx hyxx;
	private int currentDaiMaViewId;
	private ImageView back;
	private ImageView iv_submit;
	/**
	 * 1 when the phone-binding toggle is on, 0 otherwise; logerContacts re-reads it from the
	 * toggle before comparing.
	 */
	private int sf_bdsj = 0;
	/**
	 * Gender text, set by the radio listener or copied from the loaded record.
	 */
	private String xb = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hyxx);
		app = App.getInstance();
		// A blank record stands in until the server reply arrives, so comparisons run even if
		// loading fails.
		hyxx = new Hyxx();
		setView();
		setListener();
		// Must run before getHyxx, which hands the handler field to the request; otherwise the
		// request would receive null.
		handler();
		getHyxx();
	}

	private void setView() {
		((TextView) findViewById(R.id.tv_title)).setText("个人信息");

		tv_xm = (EditText) findViewById(R.id.tv_xm);

		perinfo_xm = (TextView) findViewById(R.id.tv_perinfo_xm);

		perinfo_tel = (TextView) findViewById(R.id.tv_perinfo_tel);

		tv_nc = (EditText) findViewById(R.id.tv_nc);

		sex = (RadioGroup) findViewById(R.id.sex);
		radioNan = (RadioButton) findViewById(R.id.radio0);
		radioNv = (RadioButton) findViewById(R.id.radio1);

		tv_sfz = (EditText) findViewById(R.id.tv_sfz);

		tv_hydj = (TextView) findViewById(R.id.tv_hydj);

		back = (ImageView) findViewById(R.id.iv_header_back);
		back.setVisibility(View.VISIBLE);

		iv_submit = (ImageView) findViewById(R.id.iv_header_submit);
		iv_submit.setVisibility(View.VISIBLE);

		bdsj = (ToggleButton) findViewById(R.id.tb_sfbd);

	}

	private void setListener() {
		iv_submit.setOnClickListener(this);
		back.setOnClickListener(this);

		sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == radioNan.getId()) {
					xb = "男";
					radioNan.setChecked(true);
					radioNv.setChecked(false);
				} else {
					xb = "女";
					radioNan.setChecked(false);
					radioNv.setChecked(true);
				}
			}
		});
	}

	private void handler() {
		handler = new Handler() {
			public void handleMessage(Message msg) {
				// Every reply, success or failure, closes the dialog opened by getHyxx or setHyxx.
				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();
				switch (msg.what) {
				case HandlerWhat.GET_HYXX_SUCCESS:
					try {
						// Any exception here, such as a missing or wrong-typed payload, is only
						// printed, so the form may stay empty or partly filled.
						hyxx = (Hyxx) msg.getData().getSerializable("getHyxx");
						setData();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case HandlerWhat.GET_HYXX_FAILURE:
				case HandlerWhat.GET_HYXX_TIMEOUT:
					showMsg(msg.obj.toString());
					break;
				case HandlerWhat.SET_HYXX_SUCCESS:
					// logerContacts sets this flag only when the name differs, so the cached
					// user's name is updated only in that case.
					if (App.getInstance()._isHyxx) {
						App.getInstance().getUser_2().setXm(tv_xm.getText().toString().trim());
					}
					showMsg("修改成功");
					finish();
					break;
				case HandlerWhat.SET_HYXX_FAILURE:
				case HandlerWhat.SET_HYXX_TIMEOUT:
					showMsg(msg.obj.toString());
					break;
				default:
					break;
				}
			};
		};

	}

	private void setData() {

		tv_hydj.setText(App.getInstance().getUser_2().getHyjb());

		tv_xm.setText(hyxx.getXm());
		perinfo_xm.setText(hyxx.getXm());
		perinfo_tel.setText(hyxx.getSj());
		tv_nc.setText(hyxx.getNc());
		// xb keeps the stored value even when it is null or not 男, although 女 gets checked below,
		// so an untouched form reports no gender change.
		xb = hyxx.getXb();
		if ("男".equals(hyxx.getXb())) {
			radioNan.setChecked(true);
			radioNv.setChecked(false);
		} else {
			radioNan.setChecked(false);
			radioNv.setChecked(true);
		}
		tv_sfz.setText(hyxx.getSfz());
		if (1 == hyxx.getSf_bdsj()) {
			bdsj.setChecked(true);
			sf_bdsj = 1;
		} else {
			bdsj.setChecked(false);
			sf_bdsj = 0;
		}
	}

	public void getHyxx() {
		// Not cancelable by the user; only the handler dismisses it.
		progressDialog = ProgressDialog.show(this, "", "请稍后...", true, false);
		JSONObject request = mkRequest();
		JSONObject others = mkOthers();
		WqhbsFactory.instance().getHyxx(handler, request, others);
	}

	private void setHyxx() {
		progressDialog = ProgressDialog.show(this, "", "请稍后...", true, false);
		JSONObject request = mkRequest();
		JSONObject sql = mkSql();
		WqhbsFactory.instance().setHyxx(handler, request, sql);
	}

	private JSONObject mkRequest() {
		// Returns null if any put fails, and the caller passes that on unchanged.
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

	private JSONObject mkOthers() {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("ygbh", app.getUser_2().getYgbh());
		} catch (JSONException e) {
			json = null;
		}
		return json;
	}

	JSONObject updxx = new JSONObject();

	/**
	 * 拼装提交的sql json
	 * 
	 * @return json
	 */
	private JSONObject mkSql() {
		JSONObject json = new JSONObject();
		try {
			json.put("type", "upd");
			// The id is joined in without quotes, e.g. ygbh 1001 gives {"ygbh":1001}.
			json.put("where", "{\"ygbh\":" + app.getUser_2().getYgbh() + "}");
			json.put("others", "");
			// Must come before the next line: the logerContacts call inside changelog() refills
			// updxx, which onClick has just reset to empty.
			json.put("changelog", changelog().toString());
			json.put("filed", updxx.toString());
		} catch (Exception e) {
			json = null;
		}
		return json;
	}

	private JSONObject changelog() {
		JSONObject changelog = null;
		try {
			changelog = new JSONObject();
			changelog.put("table_name", "xt_qyyg");
			changelog.put("ygbh_xgr", app.getUser_2().getYgbh());
			changelog.put("jlbh", app.getUser_2().getYgbh());
			// The change text, e.g. [昵称:a->b]; the diff also runs here and fills updxx as a side
			// effect.
			changelog.put("xgnr", logerContacts());
		} catch (Exception e) {
			changelog = null;
		}
		return changelog;
	}

	/**
	 * Builds a readable log like "[昵称:a->b]" and sets updxx to only the changed columns. A null
	 * value (a stored field left empty, or the blank record when loading failed) counts as "".
	 */
	private String logerContacts() {
		StringBuffer sb = new StringBuffer();
		JSONObject json = new JSONObject();

		if (bdsj.isChecked()) {
			sf_bdsj = 1;
		} else {
			sf_bdsj = 0;
		}

		try {
			if (!nvl(hyxx.getXm()).equals(tv_xm.getText().toString().trim())) {
				// A null stored value is appended as the text "null", e.g. [姓名:null->Li].
				sb.append("[姓名:").append(hyxx.getXm()).append("->").append(tv_xm.getText().toString().trim()).append("]");
				json.put("xm", tv_xm.getText().toString().trim());
				App.getInstance()._isHyxx = true;
			}
			if (!nvl(hyxx.getNc()).equals(tv_nc.getText().toString().trim())) {
				sb.append("[昵称:").append(hyxx.getNc()).append("->").append(tv_nc.getText().toString().trim()).append("]");
				json.put("nc", tv_nc.getText().toString().trim());
			}
			if (!nvl(hyxx.getXb()).equals(nvl(xb))) {
				sb.append("[性别:").append(hyxx.getXb()).append("->").append(xb).append("]");
				json.put("xb", xb);
			}
			if (!nvl(hyxx.getSfz()).equals(tv_sfz.getText().toString().trim())) {
				sb.append("[身份证:").append(hyxx.getSfz()).append("->").append(tv_sfz.getText().toString().trim()).append("]");
				json.put("sfz", tv_sfz.getText().toString().trim());
			}
			if (hyxx.getSf_bdsj() != sf_bdsj) {
				// For example, stored 0 with the toggle on logs [是否绑定手机:0->1].
				sb.append("[是否绑定手机:").append(hyxx.getSf_bdsj()).append("->").append(sf_bdsj).append("]");
				json.put("sf_bdsj", sf_bdsj);
				// Whenever the binding flag changes, imei is also sent as an empty string.
				json.put("imei", "");
			}

			// Only replaced when every put succeeds; after an exception updxx keeps its previous
			// contents.
			updxx = json;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	private static String nvl(String s) {
		return s == null ? "" : s;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_header_back:
			finish();
			break;
		case R.id.iv_header_submit:
			// Run first to learn whether anything changed; an empty result {} closes the screen
			// without a request.
			logerContacts();
			hideInputPanel();
			if ("{}".equals(updxx.toString())) {
				finish();
			} else {
				// Cleared before the request, which recomputes the same diff through mkSql and
				// changelog.
				updxx = new JSONObject();
				setHyxx();
			}
			break;
		default:
			break;
		}
	}
}
