/*
 * Shows a paged list of point records for the type passed as the "jflx" extra. onCreate reads the
 * type, binds the views, builds the Handler and requests page 1. submit shows a blocking progress
 * dialog and calls WqhbsFactory.getHyjflb with the Handler and three JSON objects. The Handler
 * dismisses the dialog and either shows the returned page or, on an empty result, rolls back the
 * page counter after a pull, or shows the tips view on the first load. A footer pull raises
 * current_page and submits again.
 */
package com.renravex.yzkj.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renravex.yzkj.R;
import com.renravex.yzkj.app.App;
import com.renravex.yzkj.biz.WqhbsFactory;
import com.renravex.yzkj.constants.HandlerWhat;
import com.renravex.yzkj.entity.Integeral;
import com.renravex.yzkj.utils.DateUtil;
import com.renravex.yzkj.views.adapter.IntegeralAdapter;
import com.renravex.yzkj.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IntegralActivity extends BsActivity implements View.OnClickListener,PullToRefreshView.OnFooterRefreshListener {

    /** 后退 */
	private ImageView back;
	private ListView listview;
	 /** 集合 */
	private   List<Integeral> list;
	private   IntegeralAdapter inteAdapter;
	private TextView tv_time,tv_jf,tv_name,tv_way,tv_tips;
	private LinearLayout lin_jfbt;
	private PullToRefreshView pull2FreshView;
	private ProgressDialog progressDialog;
	/**1:现金积分  2：爱心豆  3:福利积分*/
	private String jflx="";
	  /** 记录为第几次加载 */
    private int current_page=1;
    // 是否是刷新获取数据
    private boolean isPull = false ; 
	/**
	 * 接收子线程消息的Handler
	 */
	private Handler handler; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integeral);
		try {
			getData();
			setView();
			setListener();
			// The Handler must exist before submit, because submit passes the handler field to the
			// request.
			handler();
			submit();
		} catch (Exception e) {
			e.printStackTrace(); 
		}
	}
	
	private void getData() {
		list = new ArrayList<Integeral>(); // 收入集合
		// A missing extra leaves jflx null, which falls into the last branch of setView.
		jflx =getIntent().getStringExtra("jflx");
		
	}
	private void setView() { 
		TextView title=(TextView) findViewById(R.id.tv_title);
		// This local shadows the field; the field is bound to the same view further down.
		TextView tv_jf=(TextView) findViewById(R.id.tv_jf);
		if ("1".equals(jflx)) {
			title.setText("现金积分");
			tv_jf.setText("现金积分");
		}else if ("2".equals(jflx)) {
			title.setText("爱心豆");
			tv_jf.setText("爱心豆");
		}else{
			// This branch sets only the title, leaving the column header with its layout text.
			title.setText("福利积分");
		}
		tv_time = (TextView) findViewById(R.id.tv_time);
		this.tv_jf = (TextView) findViewById(R.id.tv_jf);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_way = (TextView) findViewById(R.id.tv_way);
		lin_jfbt = (LinearLayout) findViewById(R.id.lin_jfbt);
		back = (ImageView) findViewById(R.id.iv_header_back);
		back.setVisibility(View.VISIBLE);
		pull2FreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view_integeral);
		tv_tips = (TextView) findViewById(R.id.tv_tips);
		listview = (ListView) findViewById(R.id.lv_integeral);
		inteAdapter = new  IntegeralAdapter(this, list);
		listview.setAdapter(inteAdapter);
		
	}

	private void setListener() {
		back.setOnClickListener(this);
		pull2FreshView.setOnFooterRefreshListener(this); // 加载更多
	}
	private void handler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Every reply closes the dialog opened by submit, whatever its code.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				switch (msg.what) {
				case HandlerWhat.GET_HYJFLB_SUCCESS:
									// The returned page replaces the list and the adapter's
									// contents rather than adding to them.
									list = (List<Integeral>) msg.getData().getSerializable("getHyjflb");
									if (list.size() > 0) {
										lin_jfbt.setVisibility(View.VISIBLE);
										isPull = false;
										inteAdapter.setList(list);
										
									}else {
										if (isPull) {
											isPull = false;
											// The empty page is given back, e.g. an empty page 3
											// sets current_page to 2, so the next pull asks for
											// page 3 again.
											current_page--;
											showMsg("没有可加载的记录了");
											
										}else {
											tv_tips.setVisibility(View.VISIBLE);
											pull2FreshView.setVisibility(View.GONE);
										}
									}
					break;

				case HandlerWhat.GET_HYJFLB_FAILURE:
				case HandlerWhat.GET_HYJFLB_TIMEOUT:
					// Only a pull advanced the page, so only a pull is rolled back; a failed first
					// load stays on page 1. The message obj must be non-null here.
					if (isPull) {
						current_page--;
					}
					showMsg(msg.obj.toString());
					break;

				default:
					break;
				}
			}
		};
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 关闭等待框，不让窗口泄漏，迟到的回复也就不会再关它
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_header_back:
			finish();
			break;

		default:
			break;
		}
	}

	  @Override
	    public void onFooterRefresh(final PullToRefreshView view) {
	        // After a 1000 ms delay on the view's queue, isPull and the page are set before submit
	        // so mkPager reads the new page; the footer is completed as soon as the request is
	        // sent, before any reply.
	        view.postDelayed(new Runnable() {
	            @Override
	            public void run() {
	              isPull = true;
	              current_page++;
	            	submit();
	                view.onFooterRefreshComplete(); 
	            }
	        }, 1000);
	    }

	  
	  private void submit() {
			// The dialog cannot be cancelled by the user (last argument false), so it stays until
			// the Handler or onDestroy dismisses it.
			progressDialog = ProgressDialog.show(this, "", "请稍后...", true, false);
			JSONObject request = mkRequest();
			JSONObject paging = mkPager();
			JSONObject others = mkOthers(); 
			WqhbsFactory.instance().getHyjflb(handler, request, paging, others);
		}
	  
	  private JSONObject mkOthers() {
		  JSONObject json;
			try {
				json = new JSONObject();
				// Any JSONException makes this and the two builders below return null, which is
				// passed on to getHyjflb as is.
				json.put("ygbh",App.getInstance().getUser_2().getYgbh()); // 自己和同事用户编号
				json.put("type",jflx); // （1：现金积分 2 爱心豆 3 福利积分）
			} catch (JSONException e) { 
				json = null;
			}
			return json;
	}
	private JSONObject mkPager() {
			JSONObject json;
			try {
				json = new JSONObject();
				json.put("ispage", 1); //是否分页
				json.put("current_page", current_page);
				// Pages hold 15 records; current_page is 1-based.
				json.put("page_count", 15);// 每页 显示多少
			} catch (JSONException e) {
				json = null;
			}
			return json;
		}
		private JSONObject mkRequest() {
			JSONObject json;
			try {
				json = new JSONObject();
				// Request time in milliseconds and a fixed login-platform code of 202.
				json.put("qqsj", DateUtil.getNowMills());
				json.put("dlpt", 202);
			} catch (JSONException e) {
				json = null;
			}
			return json;
		}

	
}
