/*
 * Shows a paged list of point records for the dwbh passed in the launching Intent. The first page
 * loads on create, and each pull at the footer raises current_page and asks WqhbsFactory for the
 * next 15 rows. Replies reach the handler, which fills the adapter or shows an empty tip. isPull
 * records whether the pending request came from a pull, so an empty or failed pull can step
 * current_page back.
 */
package com.renravex.yzkj.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renravex.yzkj.R;
import com.renravex.yzkj.biz.WqhbsFactory;
import com.renravex.yzkj.constants.HandlerWhat;
import com.renravex.yzkj.entity.Jfxq;
import com.renravex.yzkj.utils.DateUtil;
import com.renravex.yzkj.views.adapter.JfxqAdapter;
import com.renravex.yzkj.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: JfxqActivity
 * @Description: 积分详情
 */
public class JfxqActivity extends BsActivity implements View.OnClickListener, PullToRefreshView.OnFooterRefreshListener
{
	private ProgressDialog progressDialog;
	/** 上拉加载控件 */
	private PullToRefreshView pull2FreshView;
	/**
	 * True while a footer-pull request is pending; it decides how an empty or failed reply is
	 * treated.
	 */
	protected boolean isPull;
	private ListView lv_jfxq;
	private JfxqAdapter jfxqAdapter;
	/**
	 * Page number sent by mkPager, starting at 1. It is raised before each pull and lowered again
	 * when that pull returns nothing or fails.
	 */
	private int current_page = 1;
	private List<Jfxq> list = new ArrayList<Jfxq>();
	private Intent intent;
	private String dwbh;
	private LinearLayout lin_jfbt;
	private TextView tv_tips;
	private Handler handler;
	private ImageView ivSubmit, iv_header_back;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jfxqs);
		intent = getIntent();
		dwbh = intent.getStringExtra("dwbh");
		initView();
		setlistener();
		setdate();
		// The handler must exist before the first request, because getJfByGpdwP passes it to the
		// factory.
		mhandler();
		getJfByGpdwP();
	}

	private void initView()
	{
		iv_header_back = (ImageView) findViewById(R.id.iv_header_back);
		iv_header_back.setVisibility(View.VISIBLE);

		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText("积分详情");

		lin_jfbt = (LinearLayout) findViewById(R.id.lin_jfbt);
		tv_tips = (TextView) findViewById(R.id.tv_tips);

		pull2FreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view_integeral);
		lv_jfxq = (ListView) findViewById(R.id.lv_jfxq);
		jfxqAdapter = new JfxqAdapter(this, list);
		lv_jfxq.setAdapter(jfxqAdapter);
	}

	private void setlistener()
	{
		iv_header_back.setOnClickListener(this);
		pull2FreshView.setOnFooterRefreshListener(this);
	}

	private void setdate()
	{
	}

	private void mhandler()
	{
		handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				if (progressDialog != null && progressDialog.isShowing())
				{
					progressDialog.dismiss();
				}
				switch (msg.what)
				{
					case HandlerWhat.SET_GETJFBYGPDWP_SUCCESS:
					{
						// Each reply replaces the list field with the page just received and hands
						// that page to setList.
						list = (List) msg.getData().getSerializable("getJfByGpdwP");
						if (list.size() <= 0)
						{
							// An empty first load shows the tip and hides the list. An empty pull
							// means there are no more pages, so the page number is rolled back and
							// the next pull asks for the same page again.
							if (isPull)
							{
								isPull = false;
								current_page--;
								showMsg("没有可加载的记录了");
							}
							else
							{
								tv_tips.setVisibility(View.VISIBLE);
								pull2FreshView.setVisibility(View.GONE);
							}
						}
						else
						{
							lin_jfbt.setVisibility(View.VISIBLE);
							isPull = false;
							jfxqAdapter.setList(list);
						}
						break;
					}
					case HandlerWhat.SET_GETJFBYGPDWP_FAILURE:
					case HandlerWhat.SET_GETJFBYGPDWP_TIMEOUT:
					{
						// A failed pull undoes its increment; a failed first load keeps page 1.
						if (isPull)
						{
							current_page--;
						}
						showMsg(msg.obj.toString());
						break;
					}

				}
			}
		};

	}

	private void getJfByGpdwP()
	{
		progressDialog = ProgressDialog.show(this, "", "请稍后...", true, false);
		JSONObject request = mkRequest();
		JSONObject paging = mkPager();
		JSONObject others = mkOthers();
		WqhbsFactory.instance().getJfByGpdwP(handler, request, paging, others);

	}

	private JSONObject mkOthers()
	{
		JSONObject json;
		try
		{
			json = new JSONObject();
			json.put("dwbh", dwbh);
		}
		catch (JSONException e)
		{
			json = null;
		}
		return json;
	}

	private JSONObject mkPager()
	{
		JSONObject json;
		try
		{
			json = new JSONObject();
			json.put("ispage", 1);
			json.put("current_page", current_page);
			// Requests 15 rows per page.
			json.put("page_count", 15);
		}
		catch (JSONException e)
		{
			json = null;
		}
		return json;
	}

	private JSONObject mkRequest()
	{
		JSONObject json;
		try
		{
			json = new JSONObject();
			json.put("qqsj", DateUtil.getNowMills());
			json.put("dlpt", 202);
		}
		catch (JSONException e)
		{
			json = null;
		}
		return json;
	}

	@Override
	public void onFooterRefresh(final PullToRefreshView view)
	{
		// Waits one second before requesting, then ends the footer animation at once rather than
		// when the reply arrives.
		view.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				isPull = true;
				current_page++;
				getJfByGpdwP();
				view.onFooterRefreshComplete();
			}
		}, 1000);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.iv_header_back:
			{
				finish();
			}
		}
	}
}
