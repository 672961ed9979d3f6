/*
 * Lists the app user's orders ten per page and opens OrderXxActivity for a tapped order. onCreate
 * builds the list and adapter, registers listeners, creates the Handler and requests page one;
 * getHyDdxxlb shows a progress dialog and hands three JSON objects and the handler to
 * WqhbsFactory, and the reply arrives as a Message. A footer pull raises cut_page and sets isPull
 * before requesting, and the handler lowers cut_page again when a pulled page is empty, fails or
 * times out. An empty first page hides the list and shows tv_tips.
 */
package com.renravex.yzkj.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renravex.yzkj.R;
import com.renravex.yzkj.app.App;
import com.renravex.yzkj.biz.WqhbsFactory;
import com.renravex.yzkj.constants.HandlerWhat;
import com.renravex.yzkj.entity.Order;
import com.renravex.yzkj.utils.DateUtil;
import com.renravex.yzkj.views.adapter.MyOrderAdapter;
import com.renravex.yzkj.widget.ProgressDialogWidget;
import com.renravex.yzkj.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单
 */
public class MyOrderActivity extends BsActivity implements View.OnClickListener, PullToRefreshView.OnFooterRefreshListener, AdapterView.OnItemClickListener {
	private ListView listview;// 订单列表
	private MyOrderAdapter myOrder;// 订单适配器
	private List<Order> list;// Order集合
	private ImageView back;// 后退按钮
	private Handler handler;
	private ProgressDialog progressDialog;
	private TextView tv_tips;
	/**
	 * Page number sent as current_page, starting at 1; raised before each pull and lowered again
	 * if that pull brings nothing.
	 */
	private int cut_page = 1;
	private boolean isPull = false;// 是否为上拉加载
	private PullToRefreshView pull2FreshView;// 上拉加载

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);
		getData();
		setView();
		setListener();
		// Must precede getHyDdxxlb, which passes the handler field to the request.
		handler();
		getHyDdxxlb();
	}

	private void getData() {
		list = new ArrayList<Order>();
	}

	/** 组件初试化 */
	private void setView() {
		TextView title = (TextView) this
				.findViewById(R.id.tv_title);
		title.setText("我的订单");
		back = (ImageView) this.findViewById(R.id.iv_header_back);
		back.setVisibility(View.VISIBLE);
		pull2FreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view_order);
		listview = (ListView) findViewById(R.id.lv_order);
		tv_tips = (TextView) findViewById(R.id.tv_tips);
		myOrder = new MyOrderAdapter(MyOrderActivity.this, list);
		listview.setAdapter(myOrder);

	}

	/**
	 * 注册事件
	 */
	private void setListener() {

		back.setOnClickListener(this);
		listview.setOnItemClickListener(this);
		pull2FreshView.setOnFooterRefreshListener(this);

	}

	private void handler() {
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				switch (msg.what) {
				case HandlerWhat.GET_HYDDLB_SUCCESS:
					// Each reply replaces the list field rather than appending to it, and the new
					// list goes to the adapter.
					list = (List<Order>) msg.getData().getSerializable("getDdByYgbh");
					if (list.size() > 0) {
						isPull = false;
						myOrder.setList(list);
					} else  {
						// Example: after page 3 loaded, a pull asks for page 4; an empty reply
						// sets cut_page back to 3, so the next pull asks for page 4 again.
						if (isPull) {
							isPull = false;
							cut_page--;
							showMsg("没有可加在的记录了");
						} else {
							tv_tips.setVisibility(View.VISIBLE);
							pull2FreshView.setVisibility(View.GONE);
						}

					}

					break;
				case HandlerWhat.GET_HYDDLB_FAILURE:
					if (isPull) {
						isPull = false;
						cut_page--;
					}
					showMsg(msg.obj.toString());
					break;
				case HandlerWhat.GET_HYDDLB_TIMEOUT:
					if (isPull) {
						isPull = false;
						cut_page--;
					}
					showMsg(msg.obj.toString());
					break;
				}
			}

		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_header_back:
			finish();
			break;
		}
	}

	private void getHyDdxxlb() {
		progressDialog = ProgressDialogWidget.show(
				MyOrderActivity.this, "", "正在连接，请稍后", false, false,null);
		JSONObject others = MkOthers();
		JSONObject request = mkRequest();
		JSONObject paging = mkPager();
		// Each builder returns null if putting a value throws, and that null is passed on as is.
		WqhbsFactory.instance().getHyDdxxlb(handler, request, paging, others);

	}

	private JSONObject MkOthers() {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("ygbh", App.getInstance().getUser_2().getYgbh());
		} catch (Exception e) {
			json = null;
		}
		return json;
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

	/** 分页jsonObject */
	private JSONObject mkPager() {
		JSONObject json = null;

		try {
			json = new JSONObject();
			json.put("ispage", 1);
			// Read at call time, so cut_page must already be changed when a pull builds the pager.
			json.put("current_page", cut_page);
			json.put("page_count", 10);
		} catch (JSONException e) {
			json = null;
		}
		return json;
	}

	@Override
	public void onFooterRefresh(final PullToRefreshView view) {
		// The request starts after 1000 ms; onFooterRefreshComplete runs as soon as getHyDdxxlb
		// returns, before the reply is handled.
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				cut_page++;
				isPull = true;
				getHyDdxxlb();
				view.onFooterRefreshComplete();
			}
		}, 1000);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long arg3) {
		// The order is read from the adapter, so position maps to the row as displayed.
		Order order = (Order) parent.getAdapter().getItem(position);
		Intent intent=new Intent();
		intent.putExtra("ddbh",order.getDdbh());
		intent.setClass(this, OrderXxActivity.class);
		startActivity(intent);
	}

}
