/*
 * Shows order lists in a swipeable pager whose tabs are the TextView children of lin_ddfh; tab
 * index, page index and list index all match. Each page has its own pull view, ListView, adapter
 * and tip text, plus a current page number in pagerIndex and a loaded flag in pageState. Selecting
 * a page sets the status filter in query and fetches only pages not yet loaded. Pulling the footer
 * requests the next page with moveAction set. Replies arrive on handler and go to setlists, which
 * appends when paging and replaces otherwise.
 */
package com.renravex.yzkj.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renravex.yzkj.R;
import com.renravex.yzkj.biz.WqhbsFactory;
import com.renravex.yzkj.constants.HandlerWhat;
import com.renravex.yzkj.entity.Order;
import com.renravex.yzkj.utils.DateUtil;
import com.renravex.yzkj.views.adapter.DdcxAdapter;
import com.renravex.yzkj.views.adapter.MyPagerAdapter;
import com.renravex.yzkj.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DdcxActivity extends BsActivity implements View.OnClickListener,
		PullToRefreshView.OnFooterRefreshListener {

	private LinearLayout lin_ddfh;
	private TextView tvNavi[];
	private ViewPager viewpager;
	private PullToRefreshView pull2FreshView[];
	private ListView listViews[];
	private ProgressDialog progressDialog;
	private Handler handler;
	private ImageView back;
	public int[] pagerIndex;
	private TextView tv_tips[];
	private boolean pageState[];
	private DdcxAdapter ddcxAdapter[];
	private String query;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ddfh);
		// The order matters: lookForNavBar needs lin_ddfh from setView, and resetHeaderStyles
		// needs the tvNavi array it fills. The first fetch runs last, with handler ready and query
		// set to the tab 0 status.
		setView();
		lookForNavBar();
		resetHeaderStyles(0);
		vp();
		createContentForViewPager();
		setListener();
		handler();
		query = "dd.dmbh_ddzt="+1602;
		getDdxxlb();
	}

	private void setListener() {
		back.setOnClickListener(this);

	}

	private void setView() {
		((TextView) findViewById(R.id.tv_title)).setText("订单查询");
		back = (ImageView) findViewById(R.id.iv_header_back);
		back.setVisibility(View.VISIBLE);
		viewpager = (ViewPager) findViewById(R.id.vp_ddfh);
		lin_ddfh = (LinearLayout) findViewById(R.id.lin_ddfh);
		lin_ddfh.setVisibility(View.VISIBLE);
	}

	/** 顶部的菜单 */
	private void lookForNavBar() {
		tvNavi = new TextView[lin_ddfh.getChildCount()];
		// Page numbers are 1-based, so every tab starts at page 1.
		pagerIndex = new int[lin_ddfh.getChildCount()];
		for (int i = 0; i < lin_ddfh.getChildCount(); i++) {
			// Every child of lin_ddfh must be a TextView, or this cast fails; its tag is the index
			// that onClick uses to pick a page.
			TextView tv = (TextView) lin_ddfh.getChildAt(i);
			tv.setTag(i);
			tv.setOnClickListener(this);
			tvNavi[i] = tv;
			pagerIndex[i] = 1;

		}
	}

	private void resetHeaderStyles(int selected) {
		for (int i = 0; i < tvNavi.length; i++) {
			if (i == selected) {
				tvNavi[i].setTextColor(getResources().getColor(R.color.green));
				// The selected tab is disabled, so tapping it again does nothing.
				tvNavi[i].setEnabled(false);
			} else {
				tvNavi[i].setTextColor(getResources().getColor(R.color.black));
				tvNavi[i].setEnabled(true);
			}
		}
	}

	/** ViewPager 相关事件监听 */
	private void vp() {
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				_currentIndex = position;
				// Position 0 filters status 1602, position 1 filters 1603, and any later position
				// filters 1604.
				if(position == 0) {
					query = "dd.dmbh_ddzt="+1602;
				} else if(position == 1) {
					query = "dd.dmbh_ddzt="+1603;
				} else {
					query = "dd.dmbh_ddzt="+1604;
				}
				resetHeaderStyles(_currentIndex);

				// A fetch runs only for a page not yet loaded, so swiping back to a loaded page
				// keeps its list.
				isNeedRefresh(position);

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}

		});
	}

	/** ViewPager 的页面内容 */
	private void createContentForViewPager() {

		LayoutInflater inflater = LayoutInflater.from(this);

		View contenter0 = inflater.inflate(R.layout.activity_ddfh_list, null);
		View contenter1 = inflater.inflate(R.layout.activity_ddfh_list, null);

		List<View> viewList = new ArrayList<View>();
		viewList.add(contenter0);
		viewList.add(contenter1);

		PagerAdapter pagerAdapter = new MyPagerAdapter(viewList);
		viewpager.setAdapter(pagerAdapter);

		pull2FreshView = new PullToRefreshView[viewList.size()];
		listViews = new ListView[viewList.size()];
		tv_tips = new TextView[viewList.size()];
		ddcxAdapter = new DdcxAdapter[viewList.size()];
		pageState = new boolean[viewList.size()];

		for (int i = 0; i < viewList.size(); i++) {
			View v = viewList.get(i);
			pull2FreshView[i] = (PullToRefreshView) v
					.findViewById(R.id.pull_refresh_view_ddfh);
			pull2FreshView[i].setTag(i);
			pull2FreshView[i].setOnFooterRefreshListener(this);
			// Each adapter is created with the list field; setlists later fills or replaces its
			// contents.
			ddcxAdapter[i] = new DdcxAdapter(this, list);
			tv_tips[i] = (TextView) v.findViewById(R.id.tv_tips);
			listViews[i] = (ListView) v.findViewById(R.id.lv_ddfh);
			listViews[i].setTag(i);
			listViews[i].setAdapter(ddcxAdapter[i]);
			listViews[i].setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapter, View v,
						int position, long id) {

					Order order = (Order) adapter.getAdapter()
							.getItem(position);
					Intent intent = new Intent();
					intent.putExtra("ddbh", order.getDdbh());
					// Opens the detail screen for the tapped order, passing its ddbh.
					intent.setClass(DdcxActivity.this, OrderXxActivity.class);
					startActivity(intent);

				}
			});
		}

	}

	private int _currentIndex = 0;
	private boolean moveAction = false;

	@Override
	public void onClick(View v) {
		// Tabs are recognized by their parent. Calling setCurrentItem fires onPageSelected, which
		// updates query and the header styles.
		if (v.getParent() == lin_ddfh) {
			int tag = (Integer) v.getTag();
			viewpager.setCurrentItem(tag, true);
		}
		if (v == back) {
			finish();
		}

	}

	@Override
	public void onFooterRefresh(final PullToRefreshView view) {
		view.postDelayed(new Runnable() {

			@Override
			public void run() {
				moveAction = true;
				// With tab 0 on page 1, a pull asks for current_page 2. The footer is marked
				// complete right after the request is sent, without waiting for the reply.
				pagerIndex[_currentIndex]++;
				getDdxxlb();
				view.onFooterRefreshComplete();
			}
		}, 1000);
	}

	private void handler() {
		handler = new Handler() {
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();

				switch (msg.what) {
				case HandlerWhat.GET_DDXXLB_SUCCESS:
					// A successful reply marks the current page as loaded, so isNeedRefresh will
					// skip it.
					pageState[_currentIndex] = true;
					list = (List<Order>) msg.getData().getSerializable(
							"getDdxxlb");
					setlists(list);
					moveAction = false;
					break;

				case HandlerWhat.GET_DDXXLB_FIALURE:
				case HandlerWhat.GET_DDXXLB_TIMEOUT:

					// A failed load-more restores the previous page number, so the next pull asks
					// for the same page again.
					if (moveAction)
						pagerIndex[_currentIndex]--;

					moveAction = false;
					// Failure messages must carry a non-null obj, since its text is shown.
					showMsg(msg.obj.toString());

					if (!pageState[_currentIndex])
						pageState[_currentIndex] = false;

					break;
				default:
					break;
				}
			}
		};
	}

	private List<Order> list = new ArrayList<Order>();

	public void setlists(List<Order> lis) {
		List<Order> old = ddcxAdapter[_currentIndex].getList();

		if (moveAction) {
			if (lis.size() > 0) {

				// The new items are appended only if the old list does not already contain all of
				// them, as judged by Order.equals. This keeps a page that is returned twice from
				// being added twice.
				if (!old.containsAll(lis)) {

					old.addAll(lis);
					ddcxAdapter[_currentIndex].setList(old);
				}
			} else {

				// An empty page while paging means there is nothing more to load, so the page
				// number is rolled back.
				pagerIndex[_currentIndex]--;
				showMsg("没有可加在的记录了");
			}
		} else {
			if (lis.size() > 0) {
				ddcxAdapter[_currentIndex].setList(lis);
			} else
				tv_tips[_currentIndex].setVisibility(View.VISIBLE);
		}
	}

	private void getDdxxlb() {
		progressDialog = ProgressDialog.show(this, "", "请稍后...", true, false);
		JSONObject request = mkRequest();
		// Each request is built from the current tab's page number and the query set for the
		// selected page.
		JSONObject paging = mkPager();
		JSONObject others = mkthers();
		WqhbsFactory.instance().getDdxxlb(handler, request, query, paging,
				others);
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

	private JSONObject mkthers() {
		JSONObject json = null;

		try {
			json = new JSONObject();
			json.put("query", "");

		} catch (JSONException e) {
			json = null;
		}
		return json;
	}

	private JSONObject mkPager() {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("ispage", 1);
			json.put("current_page", pagerIndex[_currentIndex]);
			// Pages hold 15 orders; for example, the second pull on a tab sends current_page 3.
			json.put("page_count", 15);
		} catch (JSONException e) {
			json = null;
		}
		return json;
	}

	private void isNeedRefresh(int pageIndex) {
		// The bound check keeps a position past the created pages from indexing beyond pageState.
		if (pageIndex < pageState.length) {
			if (!pageState[pageIndex]) {
				getDdxxlb();
			}
		}
	}
}
