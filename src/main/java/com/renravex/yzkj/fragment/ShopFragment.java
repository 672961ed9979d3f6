/*
 * Shop screen that loads a product list into a grid, opens a product's detail screen on tap, and
 * adds a product to the cart on submit. setListener registers the two MallAdapter callbacks,
 * creates the Handler and then starts the product request. Each reply reaches handleMessage, which
 * dismisses any dialog. It then either gives the new list to the adapter or shows a toast.
 */
package com.renravex.yzkj.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.renravex.yzkj.R;
import com.renravex.yzkj.activities.GwcActivity;
import com.renravex.yzkj.activities.SpmsActivity;
import com.renravex.yzkj.app.App;
import com.renravex.yzkj.biz.WqhbsFactory;
import com.renravex.yzkj.constants.HandlerWhat;
import com.renravex.yzkj.entity.Mall;
import com.renravex.yzkj.utils.DateUtil;
import com.renravex.yzkj.views.adapter.MallAdapter;
import com.renravex.yzkj.widget.ProgressDialogWidget;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopFragment extends BaseFragment {

	private GridView lv_scgw;
	private ProgressDialog progressDialog;
	private Handler handler;
	/**
	 * Starts empty so the adapter has a list before the first reply; a success reply replaces it.
	 */
	private List<Mall> list = new ArrayList<Mall>();
	private MallAdapter mallAdapter;

	@Override
	protected View initView(LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.activity_scgw, null);

		lv_scgw = (GridView) v.findViewById(R.id.lv_scgw);

		mallAdapter = new MallAdapter(getActivity(), list, lv_scgw);

		lv_scgw.setAdapter(mallAdapter);

		lv_scgw.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		return v;
	}

	@Override
	protected String getFragmentName() {
		return null;
	}

	@Override
	protected void setListener() {
		mallAdapter.setOnMallItemClickListener(new MallAdapter.OnMallItemClickListener() {

			@Override
			public void onItem(Mall mall) {

				// The tapped product is wrapped in a one-element list and sent to SpmsActivity as
				// Serializable extra "value", with request code 10000.
				List<Mall> mallList = new ArrayList<Mall>();

				mallList.add(mall);

				try {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("value", (Serializable) mallList);
					intent.putExtras(bundle);
					intent.setClass(getActivity(), SpmsActivity.class);
					startActivityForResult(intent, 10000);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// 添加到购物车
		mallAdapter.setOnMallItemSubClickListener(new MallAdapter.OnMallItemSubClickListener() {

			@Override
			public void OnSubmit(Mall mall) {
				addDdsp(mall);
			}
		});

		handler();
		getSpxx();
	}

	@SuppressLint("HandlerLeak")
	private void handler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				switch (msg.what) {
				case HandlerWhat.GET_SPXX_SUCCESS:
					// Both the field and the adapter get the list received from the reply.
					list = (List<Mall>) msg.getData().getSerializable("getSpxx");
					mallAdapter.setlist(list);
					break;
				case HandlerWhat.GET_SPXX_FAILURE:
					showMsgs(msg.obj.toString());
					break;
				case HandlerWhat.GET_SPXX_TIMEOUT:
					showMsgs(msg.obj.toString());
					break;

				case HandlerWhat.ADD_DDSP_SUCCESS:
					showMsgs("添加成功");
					break;
				case HandlerWhat.ADD_DDSP_FAILURE:
					showMsgs(msg.obj.toString());
					break;
				case HandlerWhat.ADD_DDSP_TIMEOUT:
					showMsgs(msg.obj.toString());
					break;

				default:
					break;
				}
			}

		};
	}

	/** 重新获取商品信息 */
	public void setData() {
		// Public entry so other code can reload the product list.
		getSpxx();
	}

	public void setNewActivity() {
		// Public entry that opens the cart screen GwcActivity.
		startNewActivity(GwcActivity.class);
	}

	/**
	 * 获取商品信息
	 */
	private void getSpxx() {
		progressDialog = ProgressDialogWidget.show(getActivity(), "",
				"正在连接，请稍后", false, false, null);
		JSONObject paging = mkPager();
		JSONObject request = mkRequest();
		// Filter "sf_qy=1" is passed as a raw string, together with the paging object from
		// mkPager.
		WqhbsFactory.instance().getSpxx(handler, request, "sf_qy=1", paging);
	}

	/**
	 * 添加到购物车
	 * 
	 * @param mall
	 */
	private void addDdsp(Mall mall) {
		// The add-to-cart reply is ADD_DDSP_SUCCESS, FAILURE or TIMEOUT, each shown as a toast.
		progressDialog = ProgressDialogWidget.show(getActivity(), "",
				"正在连接，请稍后", false, false, null);
		JSONObject others = mkothers(mall);
		JSONObject request = mkRequest();
		WqhbsFactory.instance().addDdsp(handler, request, others);
	}

	private JSONObject mkRequest() {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("qqsj", DateUtil.getNowMills());
			json.put("dlpt", 202);
		} catch (JSONException e) {
			// On JSONException the method returns null, and that null is passed on to the request.
			json = null;
		}
		return json;
	}

	private JSONObject mkPager() {
		JSONObject json = null;
		try {
			json = new JSONObject();
			// Asks for page 0 with 15 items per page, flagged by "ispage" 0.
			json.put("ispage", 0);
			json.put("current_page", 0);
			json.put("page_count", 15);
		} catch (JSONException e) {
			json = null;
		}
		return json;
	}

	private JSONObject mkothers(Mall mall) {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("spbh", mall.getSpbh());
			json.put("ygbh", App.getInstance().getUser_2().getYgbh());
			// One cart line per tap: "ddbh" 0, quantity 1, and unit price and amount both equal to
			// the product price, since 1 × price = price.
			json.put("ddbh", 0);
			json.put("sl", 1);
			json.put("dj", mall.getJg());
			json.put("je", mall.getJg());
		} catch (JSONException e) {
			json = null;
		}
		return json;
	}

	private void showMsgs(String obj) {
		Toast.makeText(getActivity(), obj, Toast.LENGTH_SHORT).show();
	}
}
