/*
 * Renewal screen: on start it requests renewal details for the logged-in user with item number
 * spbh, first 1, through WqhbsFactory.getRenew. Tapping rl_gift fetches the item list once, caches
 * it in listMall and shows it as a chooser; picking an entry stores its number in spbh and repeats
 * the renewal request. One Handler serves both calls, closing the progress dialog and showing
 * failure or timeout text. The underlined tv_tyqd link opens ShzxActivity with "ywzd" set to
 * "dlxy".
 */
package com.renravex.yzkj.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.renravex.yzkj.R;
import com.renravex.yzkj.app.App;
import com.renravex.yzkj.biz.WqhbsFactory;
import com.renravex.yzkj.constants.HandlerWhat;
import com.renravex.yzkj.entity.Dljs;
import com.renravex.yzkj.entity.Dmb;
import com.renravex.yzkj.entity.Mall;
import com.renravex.yzkj.entity.User;
import com.renravex.yzkj.utils.DateUtil;
import com.renravex.yzkj.views.adapter.DmAdapter;
import com.renravex.yzkj.widget.DialogWiget;
import com.renravex.yzkj.widget.ProgressDialogWidget;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RenewActivity extends BsActivity{
	@InjectView(R.id.tv_tyqd)
	TextView tvTyqd;
	private User user;
	private ImageView back;
	private Handler handler;
	private List<Dljs> list;
	/**
	 * 进度对话框
	 */
	private ProgressDialog progressDialog;
	/**
	 * Reused for every chooser; its lDialog is dismissed when an item is picked.
	 */
	private DialogWiget dialog = new DialogWiget();
	private List<Mall> listMall;
	/**
	 * Item number sent with each renewal request, replaced by the chooser's selection.
	 */
	private int spbh=1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_renew);
		// Binding must come before the two paint calls, since tvTyqd is set only by inject.
		ButterKnife.inject(this);
		tvTyqd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		tvTyqd.getPaint().setAntiAlias(true);// 抗锯齿
		// getData loads the user before setData, whose getOther reads it.
		getData();
		setView();
		handler();
		setData();
	}

	private void handler() {
		handler = new Handler() {
			public void handleMessage(Message msg) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				super.handleMessage(msg);
				switch (msg.what) {
				case HandlerWhat.GET_SPXX_SUCCESS:
					// The item list arrives in the message data under "getSpxx"; caching it lets
					// later rl_gift taps skip the network call.
					listMall = (List<Mall>) msg.getData().getSerializable("getSpxx");
					showAlert(listMall);
					break;
				case HandlerWhat.GET_SPXX_FAILURE:
					showMsg(msg.obj.toString());
					break;
				case HandlerWhat.GET_SPXX_TIMEOUT:
					showMsg(msg.obj.toString());
					break;
				case HandlerWhat.GET_RENEW_FIALURE:
					showMsg(msg.obj.toString());
					break;
				case HandlerWhat.GET_RENEW_TIMEOUT:
					showMsg(msg.obj.toString());
					break;
				}
			}
		};
	}
	
	private void setData() {
		// Opened here and closed by the handler when the reply arrives.
		progressDialog = ProgressDialogWidget.show(this, "", "正在连接，请稍后", false, false, null);
		JSONObject other = getOther();
		JSONObject request = mkRequest();
		WqhbsFactory.instance().getRenew(handler, request, other);
	}

	private JSONObject mkRequest() {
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
			// Any exception while building, including one from a null user, makes this return null
			// instead of a partial object.
			others.put("ygbh", user.getYgbh());
			others.put("dmbh_hyjb", user.getDmbh_hyjb());
			others.put("spbh", spbh);
		} catch (Exception e) {
			others = null;
		}
		return others;
	}
	
	private JSONObject MOther() {
		JSONObject others = null;
		try {
			others = new JSONObject();
			others.put("ygbh", user.getYgbh());
		} catch (Exception e) {
			others = null;
		}
		return others;
	}

	private void getData() {
		user = App.getInstance().getUser_2();
		list = new ArrayList<Dljs>();
	}

	private void setView() {
		TextView tv = (TextView)findViewById(R.id.tv_title);
		tv.setText("续费");
		back = (ImageView)findViewById(R.id.iv_header_back);
		back.setVisibility(View.VISIBLE);
	}

	@OnClick({R.id.tv_tyqd,R.id.iv_header_back,R.id.rl_gift})
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.tv_tyqd:
			Intent i = new Intent();
			i.putExtra("ywzd", "dlxy");
			i.setClass(RenewActivity.this, ShzxActivity.class);
			startActivity(i);
			break;
		case R.id.rl_gift:
			// An empty or missing cache triggers a fetch, and the handler shows the chooser once
			// the list arrives.
			if(listMall!=null&&listMall.size()>0){
				showAlert(listMall);
			}else{
				getSpxx();
			}
			break;
		case R.id.iv_header_back:
			finish();
			break;
		}
	}
	
	private void showAlert(List<Mall> list) {
		ArrayList<Dmb> dmList = new ArrayList<Dmb>();
		for (int i = 0; i < list.size(); i++) {
			Dmb dmb = new Dmb();
			dmb.setDmmc(list.get(i).getSpmc());
			// Integer.parseInt throws NumberFormatException on a non-numeric spbh, which nothing
			// here catches, so the chooser would not open.
			dmb.setDmbh(Integer.parseInt(list.get(i).getSpbh()));
			dmList.add(dmb);
		}
		DmAdapter dmadapter = new DmAdapter(RenewActivity.this, dmList);
		String title = "商品选择";
		dialog.showlistviewNew(RenewActivity.this, title, dmadapter, new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> adv, View arg1, int position, long arg3) {
				if (dialog.lDialog != null)
					dialog.lDialog.dismiss();
				try {
					// The selected entry's code becomes the new spbh and the renewal request is
					// sent again with it; any exception is only printed.
					Dmb dm = (Dmb) adv.getAdapter().getItem(position);
					spbh = dm.getDmbh();
					setData();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	private void getSpxx(){
		progressDialog = ProgressDialogWidget.show(RenewActivity.this, "", "正在连接，请稍后", false, false, null);
		JSONObject page = mkPager();
		JSONObject request = mkRequest();
		// The filter string goes to the server as given, together with mkPager's zero paging
		// values.
		WqhbsFactory.instance().getSpxx(handler, request, "sf_qy=1 and sf_dl=1",page);
	}
	
	/**
	 * 创建分页信息
	 */
	private JSONObject mkPager() {
		JSONObject pages = null;
		try {
			pages = new JSONObject();
			pages.put("ispage", 0);
			pages.put("current_page", 0);
			pages.put("page_count", 0);
		} catch (JSONException e) {
			pages = null;
		}
		return pages;
	}
}
