/*
 * Shows the team of the user held by App on three swipeable pages: a member-level list with a
 * total head count, a current-team list, and a page of count and amount figures. The header tabs
 * and the ViewPager are kept in step, since a tab click moves the pager and each page change
 * restyles the tabs and may start a fetch. Each fetch shows a blocking progress dialog and posts
 * its reply to one Handler, which dismisses the dialog and fills the views for that reply's
 * message code. Boolean flags record which replies have arrived so a page is not fetched again;
 * two of them are static and are reset in onDestroy.
 */
package com.renravex.yzkj.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renravex.yzkj.R;
import com.renravex.yzkj.app.App;
import com.renravex.yzkj.biz.WqhbsFactory;
import com.renravex.yzkj.constants.HandlerWhat;
import com.renravex.yzkj.entity.Dmb;
import com.renravex.yzkj.entity.Dqtd;
import com.renravex.yzkj.entity.Hyxx;
import com.renravex.yzkj.entity.User;
import com.renravex.yzkj.utils.DateUtil;
import com.renravex.yzkj.views.adapter.DqrsAdapter;
import com.renravex.yzkj.views.adapter.HyjbAdapter;
import com.renravex.yzkj.views.adapter.MyPagerAdapter;
import com.renravex.yzkj.views.adapter.TeamAdapter;
import com.renravex.yzkj.widget.DialogTree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述 我的团队 ，通讯录，等其他
 */
public class TeamActivity extends FragmentActivity implements View.OnClickListener {
	private ProgressDialog progressDialog;
	
	private Handler handler;
	private ImageView back;
	private TextView[] tvNavi;
	private TextView tv_left_number;
	private TextView tv_right_fnumber;
	private TextView tv_left_money;
	private TextView tv_right_money;
	private ListView list_khqy1;
	private ListView list_dqrs;

	private ViewPager vp;
	private LinearLayout lxr;
	private RelativeLayout iv_titile;
	private ListView lv_myteam;
	private ImageView ivLine;  //分割线
	private LinearLayout llTitle; //标题
	private LinearLayout lin_zj;
	private TextView tv_totalCount;

	private DqrsAdapter dqrsArapter;
	private HyjbAdapter hyjbAdapter;
	private TeamAdapter teamrAdapter;

	private List<Dqtd> dqrsList;
	private List<Hyxx> list1;
	private List<Hyxx> scyjList;
	private List<Dmb> nowlist;
	/**
	 * Caches each List<Dmb> reply under the sjbh it was fetched for, so the button built in
	 * mlButton can restore that list without a new request.
	 */
	private Map map;
	/**
	 * Index of the page now shown; onPageSelected keeps it current, and onCreate uses it once to
	 * style the tabs.
	 */
	private int currentPage = 0;
	
	/** 判断是否加载过市场业绩数据  */
	public static boolean ztSc = false;
	/** 判断是否加载过会员级别数据  */
	public static boolean ztJb = false;
	/**
	 * Set false once the count-and-amount reply arrives.
	 */
	private boolean isShow = true;
	private boolean dqtdShow = true;
	
	/**
	 * Sum of member counts over all levels, rebuilt from zero on each level reply.
	 */
	public int hyzrs=0;
	/**
	 * Cleared by a successful member reply; while it and WdztShow are both true, selecting page 0
	 * requests the levels again.
	 */
	private boolean rsShow = true;//人数用
	/**
	 * Stays true only through onCreate, which sets it false after its own level request, so in the
	 * shown code revisiting page 0 does not refetch.
	 */
	private boolean WdztShow = true;//是否显示
	
	/**
	 * Name and number of the user, taken in getData; sjbh also keys map and is sent by mOthers.
	 */
	private String xm, sjbh;

	private User user;

	private TextView tv_rs;
	private TextView crumbButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teams);
		// The order matters because each step uses what the one before set up: getData makes
		// scyjList for the adapter built next, creatViewpagerChild finds lxr that setView reads,
		// setView fills tvNavi for resetHeaderStyles, and handler() must exist before getHyjb
		// passes it to the request.
		getData();
		creatViewpagerChild();
		setView();
		setListener();
		handler();
		resetHeaderStyles(currentPage);
		getHyjb();
		// Set after the first level request so that returning to page 0 does not request it again.
		WdztShow = false;
		
	}
	
	private void creatViewpagerChild() {
		TextView tv_titleother=(TextView) findViewById(R.id.tv_title);
		tv_titleother.setText("我的团队");
		back = (ImageView) findViewById(R.id.iv_header_back);
		back.setVisibility(View.VISIBLE);

		lxr = (LinearLayout) findViewById(R.id.layout_team);
		vp = (ViewPager) findViewById(R.id.vp_team);
		// 把要切换的view填进这个list
		LayoutInflater inflater = LayoutInflater.from(this);
		// Page order matters: index 0 is the level list, 1 the current team and 2 the totals, and
		// these indexes match the tab tags set in setView.
		View contenter0 = inflater.inflate(R.layout.team_addressbook, null);
		View contenter1 = inflater.inflate(R.layout.team_dqnumber, null);
		View contenter2 = inflater.inflate(R.layout.team_totalcount, null);
		List<View> viewList = new ArrayList<View>();
		viewList.add(contenter0);
		viewList.add(contenter1);
		viewList.add(contenter2);
		PagerAdapter pagerAdapter = new MyPagerAdapter(viewList);
		vp.setAdapter(pagerAdapter);
		
		lv_myteam = (ListView) viewList.get(2).findViewById(R.id.lv_myteam);
		lin_zj = (LinearLayout) viewList.get(2).findViewById(R.id.lin_zj);
		tv_rs = (TextView) viewList.get(2).findViewById(R.id.tv_rs);
		// Starts on the empty scyjList; the level reply later swaps in list1 with setList and
		// attaches the adapter.
		hyjbAdapter = new HyjbAdapter(this, scyjList);

		iv_titile = (RelativeLayout) viewList.get(0)
				.findViewById(R.id.iv_titile);
		iv_titile.setVisibility(View.GONE);
		
		list_khqy1 = (ListView) viewList.get(0).findViewById(R.id.list_khqy);
		tv_totalCount = (TextView) viewList.get(0).findViewById(R.id.tv_rs0);
		list_khqy1.addFooterView(new View(this));
		tv_left_number = (TextView) viewList.get(2).findViewById(R.id.tv_left_number);
		tv_right_fnumber = (TextView) viewList.get(2).findViewById(R.id.tv_right_number);
		tv_left_money = (TextView) viewList.get(2).findViewById(R.id.tv_left_money);
		tv_right_money = (TextView) viewList.get(2).findViewById(R.id.tv_right_money);
		list_dqrs = (ListView) viewList.get(1).findViewById(R.id.list_dqrs);
		ivLine = (ImageView) viewList.get(1).findViewById(R.id.ImageViewLine); //线
		llTitle = (LinearLayout) viewList.get(1).findViewById(R.id.ll_title);//标题

		dqrsList = new ArrayList<Dqtd>();
		// Built empty here and attached to list_dqrs only when a current-team reply has status 1
		// or no rows.
		dqrsArapter = new DqrsAdapter(this, dqrsList);
		// The totals page is inflated and its views found, but the page itself starts invisible.
		contenter2.setVisibility(View.INVISIBLE);
	}

	/**
	 * @description 初始化数据
	 */
	private void getData() {
		map = new HashMap();
		list1 = new ArrayList<Hyxx>();
		scyjList = new ArrayList<Hyxx>();
		user = App.getInstance().getUser_2();
		xm = user.getXm();
		sjbh = user.getYgbh();
	}

	/**
	 * @description 设置主界面的信息
	 */
	private void setView() {
		// Each child of lxr is cast to TextView; its index becomes its tag, which lxrVp reads as
		// the page to show.
		tvNavi = new TextView[lxr.getChildCount()];
		for (int i = 0; i < lxr.getChildCount(); i++) {
			TextView tv = (TextView) lxr.getChildAt(i);
			tv.setTag(i);
			tv.setOnClickListener(this);
			tvNavi[i] = tv;
		}
	}

	/**
	 * @description 界面监听事件
	 */
	private void setListener() {
		back.setOnClickListener(this);
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentPage = position;
				resetHeaderStyles(position);
				if (position == 0 && rsShow == true && WdztShow == true) {
					getHyjb();
				}
				// dqtdShow only turns false when a 1520 reply arrives, so page 1 is fetched each time
				// it is selected until then.
				if (position == 1 && dqtdShow == true) {
					getDqtdMassage();//当前团队
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	/**
	 * @description 通讯录
	 */
	private void getTjYwbm() {
		// Non-cancelable dialog; it stays until the Handler gets any message or the activity is
		// destroyed.
		progressDialog = ProgressDialog.show(this, "", "请稍后...", true, false);
		JSONObject request = mkRequest();
		JSONObject others = mkOthers();
		WqhbsFactory.instance().getTjYwbmByYgbh(handler, request, others);
	}


	/**
	 * @description 当前团队
	 */
	private void getDqtdMassage() {
		progressDialog = ProgressDialog.show(this, "", "请稍后...", true, false);
		JSONObject request = mkRequest();
		JSONObject others = mkOthers();
		WqhbsFactory.instance().getDqtd(handler, request, others);
	}

	/**
	 * @description 会员人数
	 */
	private void getRs() {
		progressDialog = ProgressDialog.show(this, "", "请稍后...", true, false);
		JSONObject request = mkRequest();
		// Unlike the other requests, the extra object carries the cached sjbh under key sjbh
		// instead of ygbh.
		JSONObject others = mOthers();
		WqhbsFactory.instance().getXjHy(handler, request, others);
	}

	/**
	 * @description 会员级别
	 */
	private void getHyjb() {
		progressDialog = ProgressDialog.show(this, "", "请稍后...", true, false);
		JSONObject request = mkRequest();
		JSONObject others = mkOthers();
		WqhbsFactory.instance().getTjXjHyjb(handler, request, others);
	}

	/**
	 * @description 设置选中阿牛
	 * @param index
	 */
	private void resetHeaderStyles(int index) {
		// The selected tab is disabled as well as recolored, so clicking the tab already shown
		// does nothing.
		for (int i = 0; i < tvNavi.length; i++) {
			if (i == index) {
				tvNavi[i].setTextColor(getResources().getColor(R.color.greenblack));
				tvNavi[i].setEnabled(false);
			} else {
				tvNavi[i].setTextColor(getResources().getColor(R.color.black));
				tvNavi[i].setEnabled(true);
			}
		}
	}

	/**
	 * @description 监听消息
	 */
	@SuppressWarnings("unchecked")
	private void handler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Every reply, success or not, closes the dialog first; the switch then picks the
				// view update by msg.what.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				List<Dmb> list;
				switch (msg.what) {
				case HandlerWhat.GET_TJXJHYRS_FAILURE:
				case HandlerWhat.GET_TJXJHYRS_TIMEOUT:
					// Failure and timeout replies carry their text in msg.obj.
					showMsg(msg.obj.toString());
					break;
				case HandlerWhat.GET_TJXJHYRS_SUCCESS:

					hyzrs = 0;
					
					list1 = (List<Hyxx>) msg.getData().getSerializable(
							"getTjXjHyjb");
					
					for (int i = 0; i < list1.size(); i++) {
						// An empty Hyrs counts as 0. For example, levels with "3", "5" and ""
						// give hyzrs 8, shown as "总计:8人".
						int hyrs = Integer.parseInt(zeroIfEmpty(list1.get(i).getHyrs()));
						
						hyzrs = hyrs + hyzrs;
					}
					// The same total is written to page 2 and, with a label, to page 0.
					lin_zj.setVisibility(View.VISIBLE);
					tv_rs.setText(hyzrs + "");
					tv_totalCount.setText("总计:" + hyzrs + "人");
					
					hyjbAdapter.setList(list1);
					list_khqy1.setAdapter(hyjbAdapter);
					// The click listener is set only after list1 holds the rows, since it looks
					// rows up by position.
					onItemClickListener();
					break;
				case HandlerWhat.GET_HYRS_FAILURE:
				case HandlerWhat.GET_HYRS_TIMEOUT:
					showMsg(msg.obj.toString());
					// A failed member request also clears both static loaded flags.
					ztJb = false;
					ztSc = false;
					break;
				case HandlerWhat.GET_HYRS_SUCCESS:
					
					rsShow = false;
					
					list = (List<Dmb>) msg.getData().getSerializable(
							"getXjHy");
					// An empty reply leaves nowlist and map unchanged; a non-empty one builds the
					// crumb button for the user and caches the list under sjbh.
					if ((list.size()) > 0) {
						mlButton(xm, sjbh);

						nowlist.clear();
						nowlist.addAll(list);
						map.put(sjbh, list);
						teamrAdapter.setList(nowlist);
						

					}
				
					break;
				case HandlerWhat.GET_TJYWBMBYYGBH_FAILURE:
				case HandlerWhat.GET_TJYWBMBYYGBH_TIMEOUT:
					showMsg(msg.obj.toString());
					break;
				case HandlerWhat.GET_TJYWBMBYYGBH_SUCCESS:
					
					isShow = false;
					
					scyjList = (List<Hyxx>) msg.getData().getSerializable("getTjYwbmByYgbh");
					
					// Only the first row is read; each of its four fields falls back to 0 when
					// empty, e.g. Zqrs "12" shows "12人" and "" shows "0人".
					Hyxx hyxx = scyjList.get(0);
					
					if(hyxx.getZqrs().length()>0){
						tv_left_number.setText(hyxx.getZqrs()+"人");
					}else{
						tv_left_number.setText("0人");
					}
					
					if(hyxx.getYqrs().length()>0){
						tv_right_fnumber.setText(hyxx.getYqrs()+"人");
					}else{
						tv_right_fnumber.setText("0人");
					}
					
					if(hyxx.getZqje().length()>0){
						tv_left_money.setText("￥"+hyxx.getZqje());
					}else{
						tv_left_money.setText("￥0");
					}
					
					if(hyxx.getYqje().length()>0){
						tv_right_money.setText("￥"+hyxx.getYqje());
					}else{
						tv_right_money.setText("￥0");
					}

					break;
				case HandlerWhat.GET_DQRS_SUCCESS:
					
					dqtdShow = false;
					
					dqrsList = (List<Dqtd>) msg.getData().getSerializable(
							"getDqtd");
					// A first row with status -1 hides the title and line and shows that row's
					// status text.
					if(!dqrsList.isEmpty() && dqrsList.get(0).getZtdm()==-1){
						ivLine.setVisibility(View.GONE);
						llTitle.setVisibility(View.GONE);
						String ztmc = dqrsList.get(0).getZtmc();
						showMsg(ztmc);
						break;
					}
					// An empty list counts as success here and shows the header over an empty
					// list.
					if(dqrsList.isEmpty() || dqrsList.get(0).getZtdm()==1){
						ivLine.setVisibility(View.VISIBLE);
						llTitle.setVisibility(View.VISIBLE);
						list_dqrs.setAdapter(dqrsArapter);
						dqrsArapter.setList(dqrsList);
						break;
					}
					// 其他状态按失败处理
				case HandlerWhat.GET_DQRS_FAILURE:
				case HandlerWhat.GET_DQRS_TIMEOUT:
					showMsg(msg.obj.toString());
					ivLine.setVisibility(View.GONE);
					llTitle.setVisibility(View.GONE);
					break;
				default:
					break;
				}
			}
		};
	}

	/**
	 * 
	 * @description 点击会员群体跳转
	 */
	private void onItemClickListener() {
		list_khqy1.setOnItemClickListener(new DialogTree.OnClickItemListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent(TeamActivity.this,
						ZuListActivity.class);
				// A level whose Hyrs is exactly "0" opens nothing; an empty Hyrs is not "0", so it
				// still opens ZuListActivity with that level's code and name.
				if (!("0".equals(list1.get(position).getHyrs()))) {
					intent.putExtra("dmbh_hyjb", list1.get(position)
							.getDmbh_hyjb());
					intent.putExtra("hymc", list1.get(position).getHymc());
					startActivity(intent);
				}
			}
		});
	}
	
	private String zeroIfEmpty(String string) {

		// Lets parseInt in the level reply take an empty count as zero.
		return string.length() == 0 ? "0" : string;
	}

	private JSONObject mkOthers() {
		JSONObject json = null;
		try {
			json = new JSONObject();
			// Reads the number from App on each call rather than using the cached sjbh.
			json.put("ygbh", App.getInstance().getUser_2().getYgbh());
		} catch (JSONException e) {
			// On a JSONException the caller gets null instead of a part-filled object.
			json = null;
		}
		return json;
	}

	private JSONObject mOthers() {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("sjbh", sjbh);
		} catch (JSONException e) {
			json = null;
		}
		return json;
	}

	private JSONObject mkRequest() {
		JSONObject json = null;
		try {
			json = new JSONObject();
			// Request time in milliseconds from DateUtil and a fixed dlpt code, sent with every
			// request.
			json.put("qqsj", DateUtil.getNowMills());
			json.put("dlpt", 202);
		} catch (JSONException e) {
			json = null;
		}
		return json;
	}

	/**
	 * @description 点击button出现加载
	 * @param tag
	 */
	private void mlButton(String name, String tag) {
		Rect rect = new Rect();
		Paint pt = new Paint();
		pt.getTextBounds(name, 0, name.length(), rect);
		crumbButton = new TextView(this);
		crumbButton.setText(name + "  ");
		// The tag holds the number this button stands for.
		crumbButton.setTag(tag);
		Drawable drawable = getResources().getDrawable(R.drawable.next);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		crumbButton.setCompoundDrawables(null, null, drawable, null);
		// Vertical padding is about three quarters of the arrow's height by integer division, e.g.
		// height 30 gives 7 + 15 = 22, and 40 gives 10 + 20 = 30.
		int high = drawable.getMinimumHeight() / 4
				+ drawable.getMinimumHeight() / 2;
		crumbButton.setPadding(12, high, 12, high);
		crumbButton.setTextColor(getResources().getColor(R.color.orange));
		crumbButton.setTextSize(16);
		// Clicks reach onClick's last branch, as the button is neither back nor a child of lxr.
		crumbButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Clicks are told apart by identity and parent: back closes, a header tab switches pages,
		// anything else restores the cached member list.
		if (v == back) {
			this.finish();
		} else if (v.getParent() == lxr) {
			lxrVp(v);
		} else {

			nowlist.clear();
			// Restores from map under the field sjbh, not the clicked view's tag.
			nowlist.addAll((List<Dmb>) map.get(sjbh));
			teamrAdapter.setList(nowlist);
		}
	}

	/**
	 * @description 根据切换ViewPager
	 * @param v
	 */
	private void lxrVp(View v) {
		int tag = (Integer) v.getTag();
		// Animated move; the page listener then restyles the tabs and may start that page's fetch.
		vp.setCurrentItem(tag, true);
	}

	/**
	 * @description 提示信息
	 * @param str
	 */
	private void showMsg(String str) {
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 关闭等待框，不让窗口泄漏，迟到的回复也就不会再关它
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// The two flags are static, so they outlive this activity and are reset here for the next
		// instance.
		hyzrs = 0;
		ztSc = false;
		ztJb = false;
	}
}
