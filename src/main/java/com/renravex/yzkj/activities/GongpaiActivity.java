/*
 * Lists the current user's reward-point entries (Gpgl) and opens the details of one entry when it
 * is tapped. The list loads from WqhbsFactory using the logged-in user's "ygbh", and the reply
 * arrives on a Handler that passes the rows to the adapter. The header action opens DlsjActivity,
 * and a RESULT_OK from it sets a flag on App and reloads the list. Footer pull-to-refresh only
 * clears its spinner after one second and loads nothing.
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
import com.renravex.yzkj.entity.Gpgl;
import com.renravex.yzkj.utils.DateUtil;
import com.renravex.yzkj.views.adapter.GpglAdapter;
import com.renravex.yzkj.widget.ProgressDialogWidget;
import com.renravex.yzkj.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GongpaiActivity extends BsActivity implements View.OnClickListener,PullToRefreshView.OnFooterRefreshListener{
   private ListView  lv_gongpai;
   protected List<Gpgl> list;
   protected Gpgl gpgl;
   private Handler handler;
   private ProgressDialog progressDialog;
   private TextView tv_gpsj;
   private GpglAdapter adapter;
   private App app;
   private ImageView iv_header_back,ivSubmit;
   private String jf,axd;
   private PullToRefreshView pull2FreshView;

   @Override
 protected void onCreate(Bundle savedInstanceState) {
   super.onCreate(savedInstanceState);
   setContentView(R.layout.activity_gongpai);
   app=App.getInstance();
   // The adapter is built on this empty list in setView, so the list must exist before setView
   // runs.
   list=new ArrayList<Gpgl>();
   setView();
   handler();
   getgpgl();
 }
   
   
   private void setView(){
	   iv_header_back=(ImageView) findViewById(R.id.iv_header_back);
	   iv_header_back.setVisibility(View.VISIBLE);
	   ((TextView)findViewById(R.id.tv_title)).setText("积分奖励");
	   tv_gpsj=(TextView) findViewById(R.id.tv_gpsj);
	   tv_gpsj.setVisibility(View.VISIBLE);
	   lv_gongpai=(ListView) findViewById(R.id.lv_gongpai);
	   tv_gpsj.setOnClickListener(this);
	   iv_header_back.setOnClickListener(this);
	   adapter=new GpglAdapter(this, list);
	   lv_gongpai.setAdapter(adapter);		
		// A tap opens the details screen for the tapped entry, keyed by that entry's "dwbh".
		lv_gongpai.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position,
					long arg3) {
				Intent intent = new Intent(GongpaiActivity.this,
						JfxqActivity.class);
				// Rows are looked up in the adapter, which keeps the rows shown when a load
				// returns none.
				intent.putExtra("dwbh", adapter.getItem(position).getDwbh());
				startActivity(intent);
				
			}
		});
   }


   /**
    * 进行处理
    */

	private void handler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Every reply closes the progress dialog; only a success changes the list, and
				// other results are ignored.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				switch (msg.what) {
				case HandlerWhat.GET_GPGL_SUCCESS:// 获取工牌成功
					// The received list replaces the field, and only a non-empty result is passed
					// to the adapter, so an empty reply keeps the old rows on screen.
					list = (List<Gpgl>)msg.getData().getSerializable("getWdGpdwlb");
					if (list.size()>0) {
						setAdapter();
					}						
					break;
				}
			}
		};
	}
	

	protected void setAdapter() {
		if (list.size()>0) {
			adapter.setList(list);
		}
	}
   
   
   
 
   private void getgpgl() {
		progressDialog = ProgressDialogWidget.show(this,
				"", "正在连接，请稍后", false, false, null);
		JSONObject other = getOthers();
		JSONObject request = mkRequest();
		WqhbsFactory.instance().getWdGpdwlb(handler, request, other);
	}
   
   
   /**
    * 额外数据json
    */
   private JSONObject getOthers() {
	   JSONObject json = null;
	   try {
		   json = new JSONObject();
		   json.put("ygbh", app.getUser_2().getYgbh());
	   } catch (Exception e) {
		   json = null;
	   }
	   return json;
   }
   
   /**
	 * 创建通用的JSON类
	 */
	private JSONObject mkRequest() {
		JSONObject request = null;
		try {
			request = new JSONObject();
			request.put("qqsj", DateUtil.getNowMills());
			request.put("dlpt", 202);
		} catch (JSONException e) {
			request = null;
		}
		return request;
	}
	
   @Override
	public void onClick(View v) {
		switch (v.getId()) { 
		case R.id.tv_gpsj:
			// Request code 10000 is matched in onActivityResult to trigger a reload.
			startNewActivityForCallback(DlsjActivity.class, 10000);
			break;
		case R.id.iv_header_back:
			finish();
			break;
   }
 
   }
         
    @Override
       protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	   super.onActivityResult(requestCode, resultCode, data);
    	   if (requestCode==10000) {
			if (resultCode==RESULT_OK) {
				// The App-wide _isJs flag is set before the reload, and only after DlsjActivity
				// returns RESULT_OK.
				App.getInstance()._isJs=true;
				getgpgl();
			}
		}
       }


	@Override
	public void onFooterRefresh(final PullToRefreshView view) {
		// Clears the footer refresh indicator after 1000 ms without fetching more rows.
		view.postDelayed(new Runnable() {
			private boolean isPull;


			@Override
			public void run() {
				view.onFooterRefreshComplete();
			}
		}, 1000);
	
	}
}
