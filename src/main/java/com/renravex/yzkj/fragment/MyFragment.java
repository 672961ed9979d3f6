/*
 * Member profile screen: shows name, level, a star rating, two points values and a verification
 * state, and its rows open other activities or trigger requests. setListener runs inside
 * onCreateView after initView; it creates the Handler and then fires the member-info request.
 * Every WqhbsFactory request is given that Handler, and replies arrive there as messages. Each
 * message dismisses any showing progress dialog, then updates views or starts an activity. State
 * is shared through the App singleton: the cached user, the _isHyxx flag read in onResume, and the
 * _isJs flag that gates refetching in refreshHy.
 */
package com.renravex.yzkj.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renravex.yzkj.R;
import com.renravex.yzkj.activities.AddressActivity;
import com.renravex.yzkj.activities.IntegralActivity;
import com.renravex.yzkj.activities.MyAwardActivity;
import com.renravex.yzkj.activities.MyInformationActivity;
import com.renravex.yzkj.activities.MyOrderActivity;
import com.renravex.yzkj.activities.Payoff_activity;
import com.renravex.yzkj.activities.ShareYqmActivity;
import com.renravex.yzkj.activities.SmrzActivity;
import com.renravex.yzkj.activities.TeamActivity;
import com.renravex.yzkj.activities.ZhaqActivity;
import com.renravex.yzkj.app.App;
import com.renravex.yzkj.biz.WqhbsFactory;
import com.renravex.yzkj.constants.HandlerWhat;
import com.renravex.yzkj.entity.Hyxx;
import com.renravex.yzkj.entity.SignStatus;
import com.renravex.yzkj.utils.DateUtil;
import com.renravex.yzkj.widget.ProgressDialogWidget;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFragment extends BaseFragment implements View.OnClickListener {
	private TextView tv_xm, tv_hydj, tv_xjjf, tv_xfjf, tv_gpjf;
	private ImageView ivMyInformation, iv_smrz;
	private RelativeLayout bt_yqm, bt_shxx, bt_zhaq, bt_wdjl1, bt_qrcode,
			bt_wddd, bt_myteam, bt_zfxx;
	private LinearLayout bt_grzl;
	/**
	 * Last member info from a success reply; it is null until then and is passed unchanged to
	 * MyInformationActivity.
	 */
	private Hyxx hyxx;
	private RatingBar rat_xx;
	/**
	 * Created in handler() from setListener; it must exist before any request, since every request
	 * passes it.
	 */
	private Handler handler;
	/**
	 * Replaced by each request that shows a dialog; getHyxx shows none, so its reply only
	 * dismisses a dialog left open by another request.
	 */
	private ProgressDialog progressDialog;
	private RelativeLayout Rel_xjjf, Rel_xfjf, Rel_gpjf;

	@Override
	protected View initView(LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.my_fragment, null);

		bt_grzl = (LinearLayout) v.findViewById(R.id.bt_grzl);
		bt_yqm = (RelativeLayout) v.findViewById(R.id.bt_yqm);
		bt_shxx = (RelativeLayout) v.findViewById(R.id.bt_shxx);
		bt_zfxx = (RelativeLayout) v.findViewById(R.id.bt_zfxx);
		bt_zhaq = (RelativeLayout) v.findViewById(R.id.bt_zhaq);
		bt_wddd = (RelativeLayout) v.findViewById(R.id.bt_wddd);
		bt_myteam = (RelativeLayout) v.findViewById(R.id.bt_myteam);
		bt_qrcode = (RelativeLayout) v.findViewById(R.id.rl_qrcode);
		bt_wdjl1 = (RelativeLayout) v.findViewById(R.id.bt_wdjl);
		Rel_xjjf = (RelativeLayout) v.findViewById(R.id.Rel_xjjf);
		Rel_xfjf = (RelativeLayout) v.findViewById(R.id.Rel_xfjf);
		Rel_gpjf = (RelativeLayout) v.findViewById(R.id.Rel_gpjf);
		ivMyInformation = (ImageView) v.findViewById(R.id.iv_my_information);
		tv_xm = (TextView) v.findViewById(R.id.tv_xm);
		tv_hydj = (TextView) v.findViewById(R.id.tv_hydj);
		tv_xjjf = (TextView) v.findViewById(R.id.tv_xjjf);// 积分数据
		tv_xfjf = (TextView) v.findViewById(R.id.tv_xfjf);
		tv_gpjf = (TextView) v.findViewById(R.id.tv_gpjf);
		iv_smrz = (ImageView) v.findViewById(R.id.iv_smrz);
		rat_xx = (RatingBar) v.findViewById(R.id.rat_xx);
		// Filled first from the cached user in App, before any network reply arrives.
		tv_xm.setText(App.getInstance().getUser_2().getXm());
		tv_hydj.setText(App.getInstance().getUser_2().getHyjb());
		Xxhyjb();
		return v;
	}

	// 刷新会员等级
	public void refreshHy() {
		tv_hydj.setText(App.getInstance().getUser_2().getHyjb());
		Xxhyjb();
		tv_xm.setText(App.getInstance().getUser_2().getXm());

		// Refetches only while _isJs is set; a GET_HYJFYE_SUCCESS reply clears it.
		if (App.getInstance()._isJs) {
			getHyxx();
		}
	}

	// 获取等级级别
	private void Xxhyjb() {

		String Hyjbbj = App.getInstance().getUser_2().getDmbh_hyjb() + "";
		// The rating is the last character of the level code: for example code 1003 gives "3" and
		// a rating of 3.0. A last character that is not a digit makes parseFloat throw
		// NumberFormatException.
		String bj = Hyjbbj.substring(Hyjbbj.length() - 1, Hyjbbj.length());

		rat_xx.setRating(Float.parseFloat(bj));
		// Disabled so the bar only displays the level and the user cannot change it.
		rat_xx.setEnabled(false);

	}

	public void refresh() {
		getHyxx();
	}

	@Override
	protected void setListener() {
		bt_zfxx.setOnClickListener(this);
		bt_shxx.setOnClickListener(this);
		bt_grzl.setOnClickListener(this);
		bt_zhaq.setOnClickListener(this);
		bt_wddd.setOnClickListener(this);
		bt_myteam.setOnClickListener(this);
		bt_yqm.setOnClickListener(this);
		bt_qrcode.setOnClickListener(this);
		Rel_xjjf.setOnClickListener(this);
		Rel_xfjf.setOnClickListener(this);
		Rel_gpjf.setOnClickListener(this);
		bt_wdjl1.setOnClickListener(this);
		ivMyInformation.setOnClickListener(this);
		// Handler is created before getHyxx, because the request needs a non-null target for its
		// reply.
		handler();
		getHyxx();
	}

	@SuppressLint("HandlerLeak")
	private void handler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Runs first for every message, so a dialog closes even for cases the switch does
				// not handle.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				switch (msg.what) {
				case HandlerWhat.GET_HYXX_SUCCESS:
					try {
						// A bad cast or a null hyxx is caught and printed, and the views keep
						// their earlier values.
						hyxx = (Hyxx) msg.getData().getSerializable("getHyxx");
						setData(hyxx);
						setSmrz(hyxx);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case HandlerWhat.GET_HYXX_FAILURE:
				case HandlerWhat.GET_HYXX_TIMEOUT:
					// Failure and timeout share one branch and expect msg.obj to be non-null text.
					showMsg(msg.obj.toString());
					break;
				case HandlerWhat.GETHYQD_SUCCESS:
					ArrayList<SignStatus.ReturnStatusBean> gethyqd = (ArrayList<SignStatus.ReturnStatusBean>) msg
							.getData().getSerializable("gethyqd");
					// Only the first status is shown, so an empty list throws here. refresh then
					// re-fetches the member info so the points reflect the sign-in.
					SignStatus.ReturnStatusBean returnStatusBean = gethyqd.get(0);
					String ztmc = returnStatusBean.getZtmc();
					Toast.makeText(getActivity(), ztmc, Toast.LENGTH_SHORT).show();
					refresh();
					break;
				case HandlerWhat.GETCONFCS_SUCCESS:
					String zcyqm = App.getInstance().getUser_2().getSj();
					List<String> value = (List<String>) msg.obj;
					String zdz = value.get(0);
					// Every "{sjh}" placeholder in the first configured value is replaced by the
					// user's getSj value. The result goes to ShareYqmActivity as extra "yqm".
					zdz=zdz.replace("{sjh}", zcyqm);

					Intent intent = new Intent();

					intent.putExtra("yqm", zdz);

					intent.setClass(getActivity(), ShareYqmActivity.class);
					startActivity(intent);
					break;

				case HandlerWhat.GET_HYJFYE_SUCCESS:
					// Clearing _isJs stops refreshHy from refetching member info.
					App.getInstance()._isJs = false;
					break;
				}
			}
		};
	}

	private void getConfCs() {
		// Indeterminate and not cancelable, so the user waits until handleMessage dismisses it.
		progressDialog = ProgressDialog.show(getActivity(), "", "请稍后...", true,
				false);
		JSONObject request = mkRequest();
		// The filter is passed as a raw string; the reply comes as GETCONFCS_SUCCESS with a list
		// of strings in msg.obj.
		WqhbsFactory.instance().getConfCs(handler, request, "ywzd='zcdz'");
	}

	private void getSignIn() {
		progressDialog = ProgressDialog.show(getActivity(), "", "请稍后...", true,
				false);
		JSONObject request = mkRequest();
		// The sign-in reply comes as GETHYQD_SUCCESS.
		WqhbsFactory.instance().getHyqd(handler, request, mkOthers());
	}

	private void setData(Hyxx hyxx) {
		// Only jf and axd are shown: jf goes to tv_xjjf and axd to tv_xfjf.
		tv_xjjf.setText(hyxx.getJf());
		tv_xfjf.setText(hyxx.getAxd());
	}

	@Override
	protected String getFragmentName() {
		// Null here makes every base-class lifecycle log read "null : ...".
		return null;
	}

	public void onResume() {
		super.onResume();
		// The flag is consumed once: it is cleared before refreshing so the next resume does not
		// refresh again.
		if (App.getInstance()._isHyxx) {
			App.getInstance()._isHyxx = false;
			refreshHy();
		}
		// Runs on every resume. For codes 1903 or 1902 it hides the invite row and badge; for
		// other codes it leaves visibility as setSmrz set it.
		visibleSmez();
	}

	private void visibleSmez() {
		int dmbh_smrz = App.getInstance().getUser_2().getDmbh_smrz();
		if (dmbh_smrz == 1903 || dmbh_smrz == 1902) {
			bt_yqm.setVisibility(View.GONE);
			iv_smrz.setVisibility(View.GONE);
		}
	}

	private void openSmrz() {
		int dmbh_smrz = App.getInstance().getUser_2().getDmbh_smrz();
		// Only codes 1901 and 1904 open the verification screen; for any other code the click does
		// nothing.
		if (dmbh_smrz == 1901 || dmbh_smrz == 1904) {
			startNewActivity(SmrzActivity.class);
		}
	}

	private void setSmrz(Hyxx hyxx) {
		int dmbh_smrz = hyxx.getDmbh_smrz();
		// Written back to the shared user so that visibleSmez and openSmrz see the latest code.
		App.getInstance().getUser_2().setDmbh_smrz(dmbh_smrz);
		// Same code set as openSmrz, so the invite row is visible exactly when tapping it opens
		// SmrzActivity.
		if (dmbh_smrz == 1901 || dmbh_smrz == 1904) {
			bt_yqm.setVisibility(View.VISIBLE);
			iv_smrz.setVisibility(View.GONE);
			Drawable drawable = getResources().getDrawable(
					R.drawable.unapprove);
			// setCompoundDrawables draws with the drawable's own bounds, so a 50 by 50 pixel box
			// must be set first.
			drawable.setBounds(0, 0, 50, 50);
			tv_xm.setCompoundDrawables(null, null, drawable, null);
		} else {
			// Both branches hide the badge and show the icon on the name instead; the invite row
			// stays only for members still to be verified.
			bt_yqm.setVisibility(View.GONE);
			iv_smrz.setVisibility(View.GONE);
			Drawable drawable = getResources().getDrawable(R.drawable.approve);
			drawable.setBounds(0, 0, 50, 50);
			tv_xm.setCompoundDrawables(null, null, drawable, null);
		}
	}

	@Override
	public void onClick(View v) {

		// One intent serves the cases that need extras; the other cases go through
		// startNewActivity.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.bt_grzl:  // 个人资料界面
			intent.putExtra("Hyxx", hyxx);
			intent.setClass(getActivity(), MyInformationActivity.class);
			startActivity(intent);
			break;
		case R.id.bt_shxx:  //收货地址
			startNewActivity(AddressActivity.class);
			break;
		case R.id.bt_zfxx:
			startNewActivity(Payoff_activity.class); //支付信息
			break;
		case R.id.bt_zhaq:
			startNewActivity(ZhaqActivity.class);  //账户安全
			break;
		case R.id.bt_wddd: //我的订单
			startNewActivity(MyOrderActivity.class);
			break;
		case R.id.bt_myteam:
			startNewActivity(TeamActivity.class);
			break;
		case R.id.bt_wdjl:
			startNewActivity(MyAwardActivity.class);
			break;
		case R.id.rl_qrcode:
			getConfCs();
			break;
		case R.id.bt_yqm://邀请码
			openSmrz();
			break;
		case R.id.Rel_xjjf:
			// The same IntegralActivity opens for both points rows and is told apart only by
			// "jflx" being "1" or "2".
			intent.putExtra("jflx", "1");
			intent.setClass(getActivity(), IntegralActivity.class);
			startActivity(intent);
			break;
		case R.id.Rel_xfjf:
			intent.putExtra("jflx", "2");
			intent.setClass(getActivity(), IntegralActivity.class);
			startActivity(intent);
			break;
		case R.id.Rel_gpjf:
			// This row sends a sign-in request instead of opening a screen; the reply toasts the
			// status and refreshes.
			getSignIn();
			break;

		default:
			break;
		}
	}

	private void getjfHyxx() {
		// Sends a points-balance request; its GET_HYJFYE_SUCCESS reply clears App._isJs.
		progressDialog = ProgressDialogWidget.show(getActivity(), "",
				"正在连接，请稍后", false, false, null);
		JSONObject others = MOther();
		JSONObject request = mkRequest();

		WqhbsFactory.instance().getHyjfye(handler, request, others);
	}

	public void getHyxx() {
		// No dialog is shown; the call is public so other code can re-fetch member info.
		JSONObject request = mkRequest();
		JSONObject others = mkOthers();
		WqhbsFactory.instance().getHyxx(handler, request, others);
	}

	private JSONObject mkOthers() {
		JSONObject json = null;
		// On JSONException the method returns null, and that null is passed on to the request.
		try {
			json = new JSONObject();
			json.put("ygbh", App.getInstance().getUser_2().getYgbh());
		} catch (JSONException e) {
			json = null;
		}
		return json;
	}

	private JSONObject mkRequest() {
		JSONObject json = null;
		try {
			json = new JSONObject();
			// "qqsj" is the current time in milliseconds from DateUtil; "dlpt" is always 202.
			json.put("qqsj", DateUtil.getNowMills());
			json.put("dlpt", 202);
		} catch (JSONException e) {
			json = null;
		}
		return json;
	}

	private JSONObject MOther() { // 提交-其他-json
		// Builds the same "ygbh" object as mkOthers, but catches any Exception instead of only
		// JSONException.
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("ygbh", App.getInstance().getUser_2().getYgbh());
		} catch (Exception e) {
			json = null;
		}
		return json;
	}

	private void showMsgs(String obj) {
		Toast.makeText(getActivity(), obj, Toast.LENGTH_SHORT).show();
	}
}
