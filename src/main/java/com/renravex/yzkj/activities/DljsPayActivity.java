/*
 * Shows a screen where a member pays for a promotion to a higher membership level with points (jf)
 * and beans (axd), and handles that payment. onCreate reads the chosen level from the intent,
 * binds the views, creates the main-thread handler and wires listeners, then asks the server for
 * the member's details and the package list. Every server reply comes back as a Message to that
 * one handler, keyed by its what code. A click passes verify() and then either requests an SMS
 * code or submits the promotion. A background thread posts one WTIME message per second to run the
 * resend countdown on the code button.
 */
package com.renravex.yzkj.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renravex.yzkj.R;
import com.renravex.yzkj.app.App;
import com.renravex.yzkj.biz.WqhbsFactory;
import com.renravex.yzkj.constants.HandlerWhat;
import com.renravex.yzkj.entity.DljsHyjbBean;
import com.renravex.yzkj.entity.HyDlspTcBean;
import com.renravex.yzkj.entity.Hyxx;
import com.renravex.yzkj.utils.DateUtil;
import com.renravex.yzkj.views.adapter.lvAdapter;
import com.renravex.yzkj.widget.DialogWiget;
import com.renravex.yzkj.widget.ProgressDialogWidget;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DljsPayActivity extends BsActivity implements View.OnClickListener {
	private ImageView iv_submit, back;
	private EditText tv_sj;
	private EditText tv_xm, tv_xxdz;
	private TextView tv_shdz;
	private TextView bt_get_yzm;// 获取验证码
	private EditText et_yzm;
	private ProgressDialog progressDialog;
	private ListView lv_goodsInformation;// 商品种类
	private TextView tv_zje;
	private TextView tv_spsl;
	private lvAdapter lvAdapter;
	private Button bt_tjjs;
	private EditText et_userScore, et_userNumber;
	private TextView tv_scoreBalance, tv_beanBalance, tv_selectMoney;
	/**
	 * Message code for countdown ticks, kept apart from the HandlerWhat reply codes so that the
	 * handler does not close the progress dialog on a tick.
	 */
	private static final int WTIME = 1009;

	private Handler handler;
	/**
	 * Seconds left before another code may be requested; only the handler changes it, and it goes
	 * back to 180 when the countdown ends.
	 */
	private int wtime = 180;
	private Thread thread;

	private DljsHyjbBean dljs = new DljsHyjbBean();

	private Hyxx hyxx = new Hyxx();

	private List<HyDlspTcBean> listHyDlspTc;
	/**
	 * jf and axd are the member's balances, taken from the last entry of the package reply;
	 * userScore and userNumber are the amounts parsed by verify() and later sent by OJsxx().
	 */
	private int userScore, userNumber, last, jf, axd;
	/**
	 * Price of the promotion in points, kept as a string and parsed with Integer.parseInt wherever
	 * it is compared.
	 */
	private String dljsJf;
	private DialogWiget dialog = new DialogWiget();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_zhifuxq);
		// getData must run first because setView reads dljs and the list, and handler() must run
		// before getHyxx because the requests carry the handler reference.
		getData();
		setView();
		handler();
		setLintener();
		getHyxx();
	}

	private void getData() {
		// Needs a serializable "dljs" extra; without intent extras getExtras() returns null and
		// the call throws.
		dljs = (DljsHyjbBean) getIntent().getExtras().getSerializable("dljs");
		dljsJf = dljs.getJf();
		listHyDlspTc = new ArrayList<HyDlspTcBean>();
	}

	private void setView() {
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("晋升" + dljs.getHyjb());
		tv_xm = (EditText) findViewById(R.id.et_xm);
		tv_sj = (EditText) findViewById(R.id.et_sj);
		tv_shdz = (TextView) findViewById(R.id.et_shdz);
		tv_xxdz = (EditText) findViewById(R.id.et_xxdz);
		et_yzm = (EditText) findViewById(R.id.et_yzm);
		bt_get_yzm = (TextView) findViewById(R.id.bt_get_yzm);
		et_userScore = (EditText) findViewById(R.id.tv_useScore);
		tv_scoreBalance = (TextView) findViewById(R.id.tv_ScoreBalance);
		et_userNumber = (EditText) findViewById(R.id.ev_userNumber);
		tv_beanBalance = (TextView) findViewById(R.id.tv_beanBalance);
		tv_selectMoney = (TextView) findViewById(R.id.tv_selectedMoney);
		lv_goodsInformation = (ListView) findViewById(R.id.lv_goodsInformation);
		// The adapter starts on the empty list and is attached to the ListView only in setList.
		lvAdapter = new lvAdapter(this, listHyDlspTc);
		tv_spsl = (TextView) findViewById(R.id.tv_spsl);
		iv_submit = (ImageView) findViewById(R.id.iv_header_submit);
		back = (ImageView) findViewById(R.id.iv_header_back);
		bt_tjjs = (Button) findViewById(R.id.bt_tjjs);

		iv_submit.setVisibility(View.VISIBLE);
		back.setVisibility(View.VISIBLE);

	}

	private void setLintener() {
		bt_get_yzm.setOnClickListener(this);
		iv_submit.setOnClickListener(this);
		tv_shdz.setOnClickListener(this);
		back.setOnClickListener(this);
		bt_tjjs.setOnClickListener(this);
		// 余额不足时确认充值，打开账户页面
		dialog.setOnQueryOkListener(new DialogWiget.OnQueryOk() {
			@Override
			public void onQueryOkClick(View v) {
				Intent intent = new Intent();
				intent.setClass(DljsPayActivity.this, BusinessAccount.class);
				startActivity(intent);
			}
		});
	}

	private void handler() {
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				// Every reply closes the progress dialog; the once-a-second countdown ticks do not.
				if (msg.what != WTIME && progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

				switch (msg.what) {
				// 1490成功 1492网络异常 获取兑换商品套餐
				case HandlerWhat.GET_HYDLSPTC_SUCCESS:
					// Replaces the whole list; setList then strips the balance entry from its end.
					listHyDlspTc = (ArrayList<HyDlspTcBean>) msg.getData().getSerializable(
							"getHyDlspTc");
					setList();
					break;
				case HandlerWhat.GET_HYDLSPTC_TIMEOUT:
					showMsg(msg.obj.toString());
					break;

				// 1080成功 1081失败 1082网络异常 获取会员信息
				case HandlerWhat.GET_HYXX_SUCCESS:
					try {
						hyxx = (Hyxx) msg.getData().getSerializable("getHyxx");
						setData(hyxx);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case HandlerWhat.GET_HYXX_FAILURE:
				case HandlerWhat.GET_HYXX_TIMEOUT:
					showMsg(msg.obj.toString());
					break;

				/** 1060 成功 1061网络异常 1062失败 短信注册接口 */
				case HandlerWhat.YZM_SUCCESS:
					showMsg("短信发送成功！");
					WaiteVcode();
					break;
				case HandlerWhat.YZM_TIMEOUT:
				case HandlerWhat.YZM_FAILURE:
					showMsg(msg.obj.toString());
					break;

				/** 1160 成功 1161 失败 1162网络异常 升级代理商 */
				case HandlerWhat.SET_DLJS_SUCCESS:
					try {
						showMsg("晋升成功");
						// Updates the cached user's level so later screens see it; if parseInt
						// throws, the exception is caught, the name is already changed and the
						// screen stays open.
						App.getInstance().getUser_2().setHyjb(dljs.getHyjb());
						App.getInstance()
								.getUser_2()
								.setDmbh_hyjb(Integer.parseInt(dljs.getDmbh_hyjb()));
						App.getInstance()._isJs = true;
						setResult(RESULT_OK);
						finish();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case HandlerWhat.SET_DLJS_FAILURE:
				case HandlerWhat.SET_DLJS_TIMEOUT:
					showMsg(msg.obj.toString());
					break;

				case WTIME:
					// The button first shows 180, ticks 1 to 180 show 179 down to 0, and tick 181
					// finds wtime at 0, re-enables the button and resets the counter.
					if (wtime > 0 && wtime <= 180) {
						bt_get_yzm.setText(--wtime + "秒后重新获取");
					} else {
						bt_get_yzm.setEnabled(true);
						wtime = 180;
						bt_get_yzm.setTextColor(getResources().getColor(R.color.smileblue));
						bt_get_yzm.setText("获取验证码");
						break;
					}
					break;
				}
			}
		};
	}

	private void setList() {
		// The last entry carries the member's balances rather than a package, so it is read and
		// then removed; the reply must contain at least one entry, or get(-1) throws.
		last = listHyDlspTc.size() - 1;
		jf = listHyDlspTc.get(last).getJf();
		axd = listHyDlspTc.get(last).getAxd();
		tv_scoreBalance.setText("（" + (jf) + "）：");
		tv_beanBalance.setText("（" + (axd) + "）：");
		tv_selectMoney.setText("￥" + dljsJf.toString());
		listHyDlspTc.remove(listHyDlspTc.size() - 1);
		lvAdapter.setList(listHyDlspTc);

		/** 动态加载listView高度 */
		int totalHeight = 0;
		for (int i = 0; i < lvAdapter.getCount(); i++) {
			View listItem = lvAdapter.getView(i, null, lv_goodsInformation);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams lp = lv_goodsInformation.getLayoutParams();
		lp.height = totalHeight;
		lv_goodsInformation.setLayoutParams(lp);
		lvAdapter.notifyDataSetChanged();
		lv_goodsInformation.setAdapter(lvAdapter);
		// Pre-fills a payment: a price below the points balance is paid fully in points; otherwise
		// all points are used and the rest is paid in beans at 100 per point, e.g. price 500 and
		// jf 300 give 300 points and 20000 beans.
		if (Integer.parseInt(dljsJf) < jf) {
			et_userScore.setText("" + dljsJf);
			et_userNumber.setText("" + 0);
		} else {
			et_userScore.setText("" + jf);
			et_userNumber.setText("" + (Integer.parseInt(dljsJf) - jf) * 100);
		}
	}

	/**
	 * Sets the height from dividers alone, (count - 1) times the divider height; for example 4
	 * rows with 2px dividers give 6.
	 */
	public ListView setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return listView;
		}
		int totalHeight = 0;

		if (listAdapter != null) {
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height =
					totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
			listView.setLayoutParams(params);
		}
		return listView;
	}

	private void setData(Hyxx hyxx) {
		tv_xm.setText(hyxx.getXm());
		tv_sj.setText(hyxx.getSj());
		tv_shdz.setText(hyxx.getDqmc());
		tv_xxdz.setText(hyxx.getXxdz());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.et_shdz:
				Intent intent = new Intent();
				intent.putExtra("lx", 1);
				intent.putExtra("dmbh", hyxx.getDqbh());
				intent.setClass(this, QyxzActivity.class);
				// Request code 10000 is the one onActivityResult checks; the current area code is
				// passed so the picker can start from it.
				startActivityForResult(intent, 10000);
				break;
			case R.id.bt_get_yzm:
				// A code is requested only after the amounts and address pass verify().
				if (verify()) {
					get_vcode();
				}
				break;
			case R.id.bt_tjjs:
			case R.id.iv_header_submit:
				hideInputPanel();
				if (verify())
				// 进行升级操作
				{
					// The code is checked here and not in verify(), since verify() also guards the
					// code request, which happens before any code exists.
					if ("".equals(et_yzm.getText().toString().trim())) {
						showMsg("请输入验证码");
						return;
					}
					setDlsj();
				}
				break;
			case R.id.iv_header_back:
				finish();
				break;
		}
	}

	private boolean verify() {

		// 用户的钱不够
		int total1 = (int) Math.floor(axd / 100) + jf;
		if (total1 < Integer.parseInt(dljsJf)) {
			dialog.showCustomMessageQuery(this, "提示", "余额不足，是否进行充值？");
			dialog.obj = null;
			return false;
		}
		if ("".equals(tv_xm.getText().toString().trim())
				|| "".equals(tv_sj.getText().toString().trim())
				|| "".equals(tv_shdz.getText().toString().trim())
				|| "".equals(tv_xxdz.getText().toString().trim())) {
			showMsg("收货信息不能为空");
			return false;
		}
		String score = et_userScore.getText().toString().trim();
		String numberAxd = et_userNumber.getText().toString().trim();
		// An empty amount field counts as 0.
		if ("".equals(score)) {
			score = "0";
		}
		if ("".equals(numberAxd)) {
			numberAxd = "0";
		}
		userScore = Integer.parseInt(score);
		userNumber = Integer.parseInt(numberAxd);
		if (userScore == 0 && userNumber == 0) {
			showMsg("积分和爱心豆输入不能同时为空哦");
			return false;
		}
		if (userScore > jf) {
			showMsg("积分数量不能大于剩余积分哦");
			return false;
		}

		if (userNumber > axd) {
			showMsg("爱心豆数量不能剩余爱心豆哦");
			return false;
		}

		// The amounts must equal the price exactly; beans below a multiple of 100 are dropped, so
		// 399 beans count as 3 points, and with 2 points that makes 5.
		int total = (int) Math.floor(userNumber / 100) + userScore;
		if (Integer.parseInt(dljsJf) != total) {
			showMsg("亲!结算金额订单金额不相等哦");
			return false;
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 10000:
				if (resultCode == RESULT_OK) {
					// The picked area name and code are both stored on hyxx, so OShxx sends the
					// new area.
					String dmmc = data.getExtras().getString("dmmc").trim();
					hyxx.setDqbh(data.getExtras().getString("dmbh"));
					hyxx.setDqmc(dmmc);
					tv_shdz.setText(dmmc);
				}
				break;
		}
	}

	private void setDlsj() {
		// Closed by the handler on any reply except a countdown tick.
		progressDialog = ProgressDialogWidget.show(this, "", "正在连接，请稍后", false, false, null);

		JSONObject request = mkRequest();
		JSONObject other = AlOther();

		WqhbsFactory.instance().setDlsj(handler, request, other);
	}

	private void get_vcode() {
		progressDialog = ProgressDialogWidget.show(this, "", "正在连接，请稍后", false, false, null);

		JSONObject others = getOthers();
		JSONObject request = mkRequest();
		WqhbsFactory.instance().getVcode(handler, request, others, 1);
	}

	/** 获取会员信息 */
	public void getHyxx() {
		// One dialog covers two requests, and whichever reply comes first closes it.
		progressDialog = ProgressDialog.show(this, "", "请稍后...", true, false);
		JSONObject request = mkRequest();
		JSONObject others = mkOthers();
		WqhbsFactory.instance().getHyxx(handler, request, others);

		JSONObject request1 = mkRequest();
		JSONObject others1 = mOthers();
		WqhbsFactory.instance().getHyDlspTc(handler, request1, others1);
	}

	/**
	 * Common request header with the request time and platform code 202; returns null if building
	 * it fails.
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

	private JSONObject getOthers() {
		JSONObject json;
		try {
			json = new JSONObject();
			json.put("sj", App.getInstance().getUser_2().getSj());
		} catch (Exception e) {
			json = null;
		}
		return json;
	}

	private JSONObject mkOthers() {
		JSONObject json;
		try {
			json = new JSONObject();
			json.put("ygbh", App.getInstance().getUser_2().getYgbh());
		} catch (JSONException e) {
			json = null;
		}
		return json;
	}

	private JSONObject mOthers() {
		JSONObject json;
		try {
			json = new JSONObject();
			json.put("ygbh", App.getInstance().getUser_2().getYgbh());
			json.put("dmbh_hyjb", dljs.getDmbh_hyjb());
		} catch (JSONException e) {
			json = null;
		}
		return json;
	}

	private void WaiteVcode() {
		// The old timer, if any, is interrupted and ends before the new countdown starts.
		if (thread != null) {
			thread.interrupt();
		}
		bt_get_yzm.setEnabled(false);
		bt_get_yzm.setText("180秒后重新获取");
		thread = new Thread(new Runnable() {

			@Override
			public void run() {
				// 180 countdown ticks plus the final tick that resets the button; the handler alone
				// changes wtime.
				for (int i = 180; i >= 0; i--) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						return;
					}
					// Obtaining the message with the handler as target makes sendToTarget deliver
					// it on the handler's thread, so the button is changed only there.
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
			thread.interrupt();
		}
		super.onDestroy();
	}

	/** 升级代理商其他信息 */
	private JSONObject AlOther() {
		JSONObject json;
		try {
			json = new JSONObject();
			// The three parts go in as JSON strings, not nested objects; if any part builder
			// returned null, toString throws, the exception is caught and the whole result is
			// null.
			json.put("shxx", OShxx().toString());
			json.put("jsxx", OJsxx().toString());
			json.put("yzxx", OYzxx().toString());
		} catch (Exception e) {
			json = null;
		}
		return json;
	}

	/** 验证信息 */
	private JSONObject OYzxx() {
		JSONObject json;
		try {
			json = new JSONObject();
			json.put("yzm", et_yzm.getText().toString().trim());
			json.put("sj", App.getInstance().getUser_2().getSj());
		} catch (Exception e) {
			json = null;
		}
		return json;
	}

	/** 收货信息 */
	private JSONObject OShxx() {
		JSONObject json;
		try {
			json = new JSONObject();
			json.put("xm", tv_xm.getText().toString().trim());
			json.put("sj", tv_sj.getText().toString().trim());
			// Area name and code come from hyxx, which the picker updates, while name, phone and
			// street address are read from the fields.
			json.put("dqmc", hyxx.getDqmc());
			json.put("dqbh", hyxx.getDqbh());
			json.put("xxdz", tv_xxdz.getText().toString().trim());
		} catch (Exception e) {
			json = null;
		}
		return json;
	}

	/** 结算信息 */
	private JSONObject OJsxx() {
		JSONObject json;
		try {
			json = new JSONObject();
			json.put("ygbh", App.getInstance().getUser_2().getYgbh());
			json.put("dmbh_sjhyjb", dljs.getDmbh_hyjb());
			// These are the values from the verify() call that onClick makes just before setDlsj.
			json.put("jf", userScore);
			json.put("axd", userNumber);
		} catch (Exception e) {
			json = null;
		}
		return json;
	}
}
