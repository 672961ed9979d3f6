/*
 * Hosts the app's main screen: a bottom bar of tabs that swap four fragments in body_layout, a
 * header whose refresh and shop buttons act on the visible tab, and an in-app update flow. Tab
 * clicks set _currentBodyIndex, and loadBodyView passes it to transLayout, which hides every
 * fragment and then adds or shows the chosen one. Update data arrives as a handler message (1014)
 * carrying a Version, which opens a dialog. Choosing to update starts a background download with a
 * progress dialog, and the APK is installed only if that dialog is still open.
 */
package com.renravex.yzkj;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import android.annotation.SuppressLint;

import com.renravex.yzkj.activities.FrActivity;
import com.renravex.yzkj.app.App;
import com.renravex.yzkj.constants.Consts;
import com.renravex.yzkj.constants.IProcess;
import com.renravex.yzkj.entity.User;
import com.renravex.yzkj.entity.Version;
import com.renravex.yzkj.fragment.MyFragment;
import com.renravex.yzkj.fragment.ShopFragment;
import com.renravex.yzkj.fragment.XxFragment;
import com.renravex.yzkj.fragment.YptFragment;
import com.renravex.yzkj.handler.LintHandler;
import com.renravex.yzkj.net.DownLoadManager;
import com.renravex.yzkj.utils.AppTool;
import com.renravex.yzkj.utils.DateUtil;
import com.renravex.yzkj.utils.Html4Text;
import com.renravex.yzkj.utils.LogUtil;
import com.renravex.yzkj.utils.ViewUtils;
import com.renravex.yzkj.widget.DialogWiget;

import java.io.File;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends FrActivity implements View.OnClickListener {

	private static final String TAG = "MainActivity";

	/**
	 * Static and public, assigned in activityCreate; initBarItem builds barItem from its children.
	 */
	public static LinearLayout layoutBar;
	/**
	 * One entry per child of layoutBar, in child order.
	 */
	private LinearLayout[] barItem;

	private FragmentManager mFragmentManager;
	private XxFragment tab0;
	private YptFragment tab1;
	private ShopFragment tab2;
	private MyFragment tab3;

	private TextView title;
	private ImageView refresh, shop;

	/**
	 * Index of the fragment now shown. It starts at 0 so that the first transLayout(1) call passes
	 * the inequality check.
	 */
	private int mCurrentIndex = 0;
	/**
	 * Tab the user asked for; loadBodyView hands it to transLayout and clearBarState.
	 */
	private int _currentBodyIndex;

	private static final String save_user = "save_user";

	private App app;
	private User user;
	private Version version;
	private DialogWiget dialog = new DialogWiget();
	private String httpurl;
	private ProgressDialog pd, progressDialog;
	// 判断用户是否按了更新
	protected int dialog_state;
	private Handler handler;
	// 单位类型
	public static int number = 0;
	private String localVersion;
	// 取消更新
	private int bgx = 0;
	/**
	 * Cleared by pd's dismiss listener; the download thread installs only while it is still true.
	 */
	protected boolean run = true;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// activityCreate must run before setLintener, which uses the refresh and shop views it
		// looks up. Any exception is only printed, which can leave the screen partly set up.
		try {
			setContentView(R.layout.main_activity);
			activityCreate();
			setHandler();
			setData();
			setLintener();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	//设置数据
	private void setData() {
		app = App.getInstance();
		// Only one MainActivity stays registered in App: an earlier instance is finished and
		// replaced by this one.
		if (app.mainActivity != null) {
			app.mainActivity.finish();
			app.mainActivity = null;
		}
		app.mainActivity = this;
		app.setContext(this);
		app.setProcess(IProcess.RUNNING);
		localVersion = AppTool.getVersionName(this);
	}
	
	// 当前版本的json串
	private JSONObject mOthers() {
		JSONObject param = null;
		try {
			param = new JSONObject();
			param.put("current_version", localVersion);
		} catch (JSONException e) {
			param = null;
			return param;
		}
		return param;
	}
	
	//活动的创建方法
	private void activityCreate() {
		layoutBar = (LinearLayout) this.findViewById(R.id.layout_bottom_bar);
		this.refresh = (ImageView) this.findViewById(R.id.iv_header_refresh);
		this.shop = (ImageView) this.findViewById(R.id.iv_header_shop);
		this.title = (TextView) this.findViewById(R.id.tv_header_title);
	
		// Tab 1 is added directly, so transLayout(1) finds tab1 non-null and only shows it.
		// mCurrentIndex is 0, not 1, so the transaction still runs.
		_currentBodyIndex = 1;
		initBarItem();
		mFragmentManager = getSupportFragmentManager();
		tab1 = new YptFragment();
		mFragmentManager.beginTransaction().add(R.id.body_layout, tab1).commit();
		loadBodyView();	
	}
	
	//设置监听事件
	private void setLintener() {
		refresh.setOnClickListener(this);
		shop.setOnClickListener(this);
	}

	// 实例化handler
	private void setHandler() {
		// The LintHandler overrides route every message into handlerMsg and dismiss progressDialog
		// when asked.
		handler = new LintHandler(this) {
			@Override
			public void closeProgressDialog() {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
			}

			@Override
			public void beginHandleMessage(Message _msg) {
				handlerMsg(_msg);
			}
		};
	}

	/**
	 * 1012 shows a timeout toast, 1013 is posted by downLoadApk's thread on failure, and 1014
	 * opens the update dialog. Other codes are ignored.
	 */
	protected void handlerMsg(Message _msg) {
		switch (_msg.what) {
		case 1012:
			showMsg("获取新版本信息超时，请稍后再试");
			break;
		case 1013:
			showMsg("下载新版本失败");
			// 关掉下载进度框，它的关闭监听只管用户中途关掉下载
			pd.setOnDismissListener(null);
			pd.dismiss();
			break;
		case 1014:
			// A 1014 message whose obj is not a Version does nothing.
			if (_msg.obj instanceof Version) {
				version = (Version) _msg.obj;
				if (version != null) {
					httpurl = version.getUrl();
					// 实例化dialog
					showUpdataDialog();
				}
			}
			break;
		default:
			break;
		}
	}
	//初始化底部状态栏组件
	private void initBarItem() {
		// Every child of layoutBar is cast to LinearLayout, so any other child type throws a
		// ClassCastException.
		barItem = new LinearLayout[layoutBar.getChildCount()];

		for (int i = 0; i < layoutBar.getChildCount(); i++) {
			barItem[i] = (LinearLayout) layoutBar.getChildAt(i);
			barItem[i].setOnClickListener(this);
		}
		ViewUtils.clearBarState(this, barItem, _currentBodyIndex);
	}

	private void loadBodyView() {
		try {
			transLayout(_currentBodyIndex);
			ViewUtils.clearBarState(this, barItem, _currentBodyIndex);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Does nothing when index equals mCurrentIndex, so tapping the current tab neither rebuilds
	 * nor reloads it. On the first visit the fragment is created and added; on later visits it is
	 * shown and some tabs reload data. An unknown index hides everything, leaves the title
	 * unchanged and still updates mCurrentIndex.
	 */
	private void transLayout(int index) {
		if (mCurrentIndex != index) {
			FragmentTransaction transaction = mFragmentManager
					.beginTransaction();
			// Hiding every existing fragment first keeps only the chosen one visible.
			hideFragments(transaction);
			switch (index) {
			case 0:
				if (tab0 == null) {
					tab0 = new XxFragment();
					transaction.add(R.id.body_layout, tab0);
				} else {
					transaction.show(tab0);
				}
				title.setText("消息");
				break;
			case 1:
				if (tab1 == null) {
					tab1 = new YptFragment();
					transaction.add(R.id.body_layout, tab1);
				} else {
					transaction.show(tab1);
					if (App.getInstance()._isYpt) {
						tab1.loadGzt();
					}
				}
				title.setText("云平台");
				break;
			case 2:
				if (tab2 == null) {
					tab2 = new ShopFragment();
					transaction.add(R.id.body_layout, tab2);
				} else {
					transaction.show(tab2);
					tab2.setData();
				}
				title.setText("商城");
				break;
			case 3:
				if (tab3 == null) {
					tab3 = new MyFragment();
					transaction.add(R.id.body_layout, tab3);
				} else {
					transaction.show(tab3);
					if (App.getInstance()._isJs) {
						tab3.refreshHy();
					}
				}
				title.setText("我的");
				break;
			default:
				break;
			}
			transaction.commit();
			mCurrentIndex = index;
		}
	}

	//隐藏所有的fragment
	@SuppressLint("NewApi")
	private void hideFragments(FragmentTransaction transaction) {
		if (tab0 != null) {
			transaction.hide(tab0);
		}
		if (tab1 != null) {
			transaction.hide(tab1);
		}
		if (tab2 != null) {
			transaction.hide(tab2);
		}
		if (tab3 != null) {
			transaction.hide(tab3);
		}
	}
	//关闭进度条对话框
	protected void closeProgress(ProgressDialog dialog) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
	//组件的点击监听事件
	@Override
	public void onClick(View v) {
		// Bar items set the header button visibility and _currentBodyIndex, then fall through to
		// loadBodyView. The refresh button returns early, so the tab does not change.
		switch (v.getId()) {
		case R.id.ll_bottombar_xx:
			shop.setVisibility(View.GONE);
			refresh.setVisibility(View.VISIBLE);
			_currentBodyIndex = Consts.INDEX_XX;
			break;
		case R.id.ll_bottombar_ypt:
			shop.setVisibility(View.GONE);
			refresh.setVisibility(View.GONE);
			_currentBodyIndex = Consts.INDEX_YPT;
			break;
		case R.id.ll_bottombar_sc:
			shop.setVisibility(View.VISIBLE);
			refresh.setVisibility(View.GONE);
			_currentBodyIndex = Consts.INDEX_SHOP;
			break;
		case R.id.ll_bottombar_st:
			shop.setVisibility(View.GONE);
			refresh.setVisibility(View.VISIBLE);
			_currentBodyIndex = Consts.INDEX_WD;
			break;
		case R.id.iv_header_refresh:
			// The refresh icon is shown only on the INDEX_XX and INDEX_WD tabs. Reaching those
			// tabs through transLayout creates tab0 or tab3 before it is used here.
			if (_currentBodyIndex == Consts.INDEX_XX) {
				tab0.getData();
			} else if (_currentBodyIndex == Consts.INDEX_WD) {
				tab3.refresh();
			}
			return;
		case R.id.iv_header_shop:
			// The index is unchanged, so the loadBodyView that follows skips the transaction and
			// only reapplies the bar state.
			tab2.setNewActivity();
			break;
		default:
			break;
		}
		loadBodyView();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent b) {
	}

	/**
	 * Builds {"qqsj": current millis, "dlpt": 202}, or returns null on a JSONException.
	 */
	private JSONObject mkRequest() {
		JSONObject param = null;
		try {
			param = new JSONObject();
			param.put("qqsj", DateUtil.getNowMills());
			param.put("dlpt", 202);
		} catch (JSONException e) {
			param = null;
			return param;
		}
		return param;
	}
	//内存不足的系统方法
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		LogUtil.dwInfo("MainActivity [内存不足]", "");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The user is saved under save_user only when it is non-null.
		super.onSaveInstanceState(outState);
		if (user != null) {
			outState.putSerializable(save_user, user);
		}
	}

	//返回操作的方法
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sends the task to the background without finishing the activity. If that throws,
		// the process exits. True is returned either way, so the default back handling is skipped.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				moveTaskToBack(false);
				LogUtil.dwInfo("后台运行", "");
			} catch (Exception ex) {
				LogUtil.dwInfo("返回失败", "onKeyDown()" + ex);
				System.exit(0);
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * Marks the process EXIT, then finishes whichever activity App holds, which setData makes this
	 * one. Exceptions are only printed.
	 */
	public void logout() {
		try {
			App.getInstance().setProcess(IProcess.EXIT);
			app.mainActivity.finish();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return;
	}
	
	//设置单位类型
	public static void setDwlx(int dwlx) {
		number = dwlx;
	} 
	
	//获得单位类型
	public static int getDwlx() {
		return number;
	}
	
	// 实现父类中的方法开启一个新的活动并且进行数据传递
	@Override
	public void startNewActivityWithSerializableData(Class<?> cls,
			String name, Serializable data) {
		Intent intent = new Intent();
		intent.setClass(this, cls);
		intent.putExtra(name, data);
		startActivity(intent);
	}

	// 实现父类中的方法开启一个新的活动
	@Override
	public void startNewActivity(Class<?> cls) {
		Intent intent = new Intent();
		intent.setClass(this, cls);
		startActivity(intent);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	// 显示更新对话框
	public void showUpdataDialog() {
		// Builds HTML text: the release date, a <br>, then the update content with each "|" turned
		// into <br>. Forced updates add one more line.
		String message = "发布版本日期: " + version.getVersion_date() + "<br>"
				+ version.getUpdate_content().replace("|", "<br>");
		if (version.isNeedUpdate) {
			message += "<br>需要更新才能正常使用，请更新";
		}
		dialog.setOKText("更新");
		dialog.showCustomMessageQuery(this, "应用更新",
				Html4Text.mk(message));
		// 确定按钮
		dialog.setOnQueryOkListener(new DialogWiget.OnQueryOk() {

			@Override
			public void onQueryOkClick(View v) {
				// The first OK downloads. After a cancel or dismissal has set bgx to 1 and
				// relabelled the button, OK instead starts location, waits for a point, then logs
				// out.
				if (bgx == 0) {
					dialog_state = 1;
					downLoadApk();
				} else {
					App.getInstance().geoStart();
					new Thread(){
						@Override
						public void run() {
							// 最多等待约3秒获取定位
							int i = 0;
							while (i < 60) {
								if (App.getInstance().get_nsPoint() != null) {
									break;
								}
								try {
									sleep(50);
									i++;
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
							// Runs on this worker thread whether or not a point arrived.
							logout();
						};
					}.start();
				}
			}
		});
		// 取消按钮点击
		dialog.setOnQueryCancelListener(new DialogWiget.OnQueryCancel() {

			@Override
			public void onQueryCancel(View v) {
				// Marks the dialog as answered, so the dismiss listener skips its own handling.
				dialog_state = 1;
				// For a forced update, cancelling closes this activity.
				if (version.isNeedUpdate) {
					bgx = 1;
					dialog.setOKText("确定");
					finish();
				} else {
					bgx = 1;
					dialog.setOKText("确定");
				}
			}
		});
		// 关闭监听
		dialog.setOnDialogMissListener(new DialogWiget.OnDialogMissListener() {

			@Override
			public void onDialogMiss(AlertDialog adlog) {
				// A dismissal without a button press acts like cancel.
				if (dialog_state != 1) {
					if (version.isNeedUpdate) {
						bgx = 1;
						dialog.setOKText("确定");
						finish();
					} else {
						bgx = 1;
						dialog.setOKText("确定");
					}
				}
			}
		});

	}

	// 下载版本方法
	public void downLoadApk() {
		pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("正在下载更新");

		// Closing pd by any means clears run and finishes the activity. A download that then
		// completes is not installed.
		pd.setOnDismissListener(new DialogInterface.OnDismissListener() {// 对话框关闭时

			@Override
			public void onDismiss(DialogInterface dialog) {
				run = false;
				finish();
			}
		});
		pd.show();
		new Thread() {
			@Override
			public void run() {
				try {
					// Runs off the UI thread with pd passed in. Any exception posts 1013, whose
					// handler clears this listener before dismissing pd so the activity is not
					// finished.
					File file = DownLoadManager.getFileFromServer(httpurl, pd);
					sleep(50);
					if (run) {
						// 安装应用
						AppTool.installApk(file);
					}
				} catch (Exception e) {
					Message msg = new Message();
					msg.what = 1013;
					handler.sendMessage(msg);
				}
			};
		}.start();
	}
	
	//显示Toast信息
	private void showMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

}
