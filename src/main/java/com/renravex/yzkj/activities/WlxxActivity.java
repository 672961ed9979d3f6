/*
 * Shows one shipment's courier details, which arrive as intent extras, and loads its tracking
 * trail from the server. onCreate binds the views, creates the Handler, reads the extras into the
 * views and fields, sets the photo listener and then sends the tracking request. That request
 * depends on earlier steps: it reads the grouped number in sb and the courier code in wlbm, which
 * setdata fills, and its reply is delivered to the handler that handler() creates. A successful
 * reply fills the list through TraceAdapter, and an empty trail shows the server's reason text
 * instead.
 */
package com.renravex.yzkj.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renravex.yzkj.R;
import com.renravex.yzkj.biz.WqhbsFactory;
import com.renravex.yzkj.constants.HandlerWhat;
import com.renravex.yzkj.entity.OrderResultTrue;
import com.renravex.yzkj.utils.ImageViewerUtil;
import com.renravex.yzkj.utils.PathsUtil;
import com.renravex.yzkj.views.adapter.TraceAdapter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物流信息
 * 
 */
public class WlxxActivity extends BsActivity {
	private TextView tv_wlgs;
	private TextView tv_wldh;
	private TextView et_wlbzxx;
	private TextView et_wlbz;
	private TextView tv_fhr, tv_fhsj, tv_xxsj;
	private ImageView iv_pjtp;
	private TextView logisticsIsnone;
	private Intent intent;
	private ImageView iv_header_back;
	/**
	 * Courier code from the "wlbm" extra, sent as expCode.
	 */
	private String wlbm;
	/**
	 * Holds only the trailing length%4 characters of the tracking number, not the whole number.
	 */
	private String wldh;
	private String ddbh;
	private Context context;
	private Handler handler;
	private ProgressDialog progressDialog;
	private JSONObject jsonObject;
	/**
	 * Tracking number split into groups of four with spaces, used both for display and, with the
	 * spaces removed, for the request.
	 */
	private StringBuffer sb;
	private ListView lv_trace;// 物流信息

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wlxx);
		initView();
		handler();
		setdata();
		setlistener();
		// Must come after handler() and setdata(), because it passes handler and reads sb.
		initDateTrace();
	}

	/**
	 * 
	 * 获取订单轨迹
	 */
	private void initDateTrace() {
		// 获取每种物流的code
		// 获取快递单号
		progressDialog = ProgressDialog.show(this, "", "请稍后...", true, false);

		// Removes the display spaces again: "1234567890" becomes "1234 5678 90" in setdata and is
		// sent as "1234567890".
		String logisticsNumber = sb.toString().replaceAll(" ", "");

		JSONObject others = new JSONObject();
		try {
			others.put("expCode", wlbm);
			others.put("expNo", logisticsNumber);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The reply comes back on handler with a GETWLXX_* what code, and the wait dialog is
		// closed there.
		WqhbsFactory.instance().getWlxx(handler, others);
	}

	private void handler() {
		handler = new Handler() {

			public void handleMessage(Message msg) {

				// The wait dialog is dismissed first for every reply type, including failures.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

				switch (msg.what) {
				// 物流信息返回值
				case HandlerWhat.GETWLXX_SUCCESS:
					Bundle bundle = msg.getData();
					// The raw reply JSON travels in the bundle as a serializable String under
					// "GETWLXX".
					String wl_data = (String) bundle.getSerializable("GETWLXX");
					try {
						jsonObject = new JSONObject(wl_data);
						// The body is parsed into OrderResultTrue only when Success is true, and a
						// false result shows nothing.
						if (jsonObject.getBoolean("Success")) {
							Gson gson = new Gson();
							OrderResultTrue orderResultTrue = gson.fromJson(
									wl_data, OrderResultTrue.class);
							List<OrderResultTrue.TracesBean> traces = orderResultTrue
									.getTraces();
							context = WlxxActivity.this;
							// An empty trace list shows ":（" followed by the server's Reason text
							// instead of an empty list.
							if (traces.size() == 0) {
								logisticsIsnone.setVisibility(View.VISIBLE);
								logisticsIsnone.setText(":（"
										+ jsonObject.getString("Reason"));
							} else {
								TraceAdapter traceAdapter = new TraceAdapter(
										context, traces);
								lv_trace.setAdapter(traceAdapter);
							}

						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

					break;
				case HandlerWhat.GETWLXX_FIALURE:
				case HandlerWhat.GETWLXX_TIMEOUT:
					// Failure and timeout messages carry their display text in msg.obj.
					showMsg(msg.obj.toString());
					break;
				}
			}
		};
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		iv_header_back = (ImageView) findViewById(R.id.iv_header_back);
		iv_header_back.setVisibility(View.VISIBLE);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("物流信息");
		tv_wlgs = (TextView) findViewById(R.id.tv_wlgs);
		tv_wldh = (TextView) findViewById(R.id.tv_wldh);
		et_wlbzxx = (TextView) findViewById(R.id.et_wlbzxx);
		tv_fhr = (TextView) findViewById(R.id.tv_fhr);
		tv_fhsj = (TextView) findViewById(R.id.tv_fhsj);
		tv_xxsj = (TextView) findViewById(R.id.tv_xxsj);
		iv_pjtp = (ImageView) findViewById(R.id.iv_pjtp);
		lv_trace = (ListView) findViewById(R.id.lv_trace);
		logisticsIsnone = (TextView) findViewById(R.id.logisticsIsNone);
		iv_header_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 获取intent 中所传的数据
	 */
	private void setdata() {
		intent = getIntent();
		Bundle bun = intent.getExtras();
		tv_wlgs.setText(bun.getString("wlgs"));
		wlbm = bun.getString("wlbm");
		// A missing extra is not equal to "", so only an empty remark hides the view.
		if (!"".equals(bun.getString("fhbz"))) {
			et_wlbzxx.setText(bun.getString("fhbz"));
		} else {
			et_wlbzxx.setVisibility(View.GONE);
		}

		// Number of full four-character groups; a 10-character number gives 2.
		int i = bun.getString("wldh").length() / 4;

		ddbh = bun.getString("ddbh");

		// 每4位加一个空格分组显示单号
		sb = new StringBuffer();
		for (int j = 1; j <= i; j++) {
			// This local wldh shadows the field and holds one group plus its trailing space.
			String wldh = bun.getString("wldh")
					.substring((j - 1) * 4, j * 4)
					+ " ";
			sb.append(wldh);
		}
		// The remainder after the last full group; for a length of 8 it is "", so the displayed
		// text ends with a space.
		wldh = bun.getString("wldh").substring(i * 4);
		sb.append(wldh);
		tv_wldh.setText(sb.toString());
	}

	private void setlistener() {
		iv_pjtp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Bundle bun = intent.getExtras();
				// The tag is rebuilt on every click from the remote store directory plus the
				// "fhfj" extra, then read back as the image URL.
				iv_pjtp.setTag(PathsUtil.getStoreRemoteDir()
						+ bun.getString("fhfj"));
				String url = (String) v.getTag();
				// A null, empty or "null" URL makes the click do nothing.
				if (url == null || "null".equals(url) || "".equals(url)) {
					return;
				}
				// The viewer takes an array of URLs and a start index, so the single URL is
				// wrapped in a one-element array shown from index 0.
				String[] urlss = new String[1];
				for (int j = 0; j < urlss.length; j++) {
					urlss[j] = url;
				}
				ImageViewerUtil.show(WlxxActivity.this, urlss, 0);
			}
		});
	}
}
