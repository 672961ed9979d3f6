/*
 * Settings screen offering password change, an update check and logout. The update check sends the
 * current version name, and the handler reacts to codes 1011 to 1014. Code 1014 with a Version
 * shows an update dialog. Accepting it downloads the APK on a background thread behind the
 * progress dialog pd and installs the file only while run is still true. Declining a required
 * update, or dismissing the download dialog, closes the app-wide main activity through finishMain.
 * Logout marks the process as EXIT, clears the saved password and opens the login screen.
 */
package com.renravex.yzkj.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravex.yzkj.R;
import com.renravex.yzkj.app.App;
import com.renravex.yzkj.biz.WqhbsFactory;
import com.renravex.yzkj.constants.IProcess;
import com.renravex.yzkj.entity.Version;
import com.renravex.yzkj.net.DownLoadManager;
import com.renravex.yzkj.utils.AppTool;
import com.renravex.yzkj.utils.DateUtil;
import com.renravex.yzkj.utils.Html4Text;
import com.renravex.yzkj.widget.DialogWiget;
import com.renravex.yzkj.widget.ProgressDialogWidget;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用功能
 * 
 */
public class ZhaqActivity extends BsActivity implements View.OnClickListener {

	private RelativeLayout bt_xgmm;// 修改密码
	private RelativeLayout bt_jcgx;// 检查更新
	private RelativeLayout bt_xgaqtc;// 安全退出
	private TextView tv_bbh;// 版本号
	private ImageView iv_header_back;
	/**
	 * Set to 1 once either update-dialog button is pressed, so the dismiss listener does not
	 * repeat the decline handling.
	 */
	protected int dialog_state;
	/**
	 * Cleared when the download dialog is dismissed, which stops the download thread from
	 * installing.
	 */
	protected boolean run = true;
	/**
	 * Set to 1 on every decline path of the update dialog.
	 */
	private int bgx = 0;
	private ProgressDialog progressDialog;
	private ProgressDialog pd;
	/**
	 * Logout confirmation dialog, whose OK button calls logout.
	 */
	private DialogWiget dialog = new DialogWiget();
	private String localVersion;
	private Handler handler;
	private Version version;
	private String httpurl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhaq);
		initView();
		setlistener();
		handler();
	}

	private void initView() {
		iv_header_back = (ImageView) findViewById(R.id.iv_header_back);
		iv_header_back.setVisibility(View.VISIBLE);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("通用功能");
		tv_bbh = (TextView) findViewById(R.id.tv_bbh);
		bt_xgmm = (RelativeLayout) findViewById(R.id.bt_xgmm);
		bt_xgaqtc = (RelativeLayout) findViewById(R.id.bt_aqtc);
		bt_jcgx = (RelativeLayout) findViewById(R.id.bt_jcgx);
		tv_bbh.setText(AppTool.getVersionName(this));

	}

	private void setlistener() {
		bt_xgmm.setOnClickListener(this);
		bt_jcgx.setOnClickListener(this);
		bt_xgaqtc.setOnClickListener(this);
		iv_header_back.setOnClickListener(this);
		dialog.setOnQueryOkListener(new DialogWiget.OnQueryOk() {
			@Override
			public void onQueryOkClick(View v) {
				logout();
			}
		});
	}

	private void handler() {
		handler = new Handler() {

			public void handleMessage(Message msg) {
				// 关闭等待框
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				switch (msg.what) {
				// 1011 means already up to date, 1012 a timeout, 1013 a download failure posted by
				// the download thread, and 1014 a new version.
				case 1011:
					showMsg("已是最新版本");
					break;
				// 更新失败
				case 1012:
					showMsg("获取新版本信息超时，请稍后再试。");
					break;
				case 1013:
					showMsg("下载新版本失败");
					// 关掉下载进度框，它的关闭监听只管用户中途关掉下载
					pd.setOnDismissListener(null);
					pd.dismiss();
					break;

				case 1014:
					// A non-Version obj, including null, is ignored, so no dialog appears.
					if (msg.obj instanceof Version) {
						version = (Version) msg.obj;
						if (version != null) {
							httpurl = version.getUrl();
							showUpdataDialog();
						}
					}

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
		// 修改密码
		case R.id.bt_xgmm:
			Intent intent = new Intent();
			// Passes the logged-in user's phone number to the password screen.
			intent.putExtra("sj", App.getInstance().getUser_2().getSj());
			intent.setClass(this, ChangePswActivity.class);
			startActivity(intent);
			break;
		// 检测更新
		case R.id.bt_jcgx:
			ChangeUpd();
			break;
		// 安全退出
		case R.id.bt_aqtc:
			dialog.showCustomMessageQuery(this, "提示", "是否注销当前账号？");
			dialog.obj = null;
			break;
		// 返回
		case R.id.iv_header_back:
			finish();
			break;
		}
	}

	private void logout() {
		App.getInstance().setProcess(IProcess.EXIT);
		App.getInstance().logout();
		clearPreference(); // 清除保存的密码
		// The login screen is started, but this activity is not finished here.
		Intent intent = new Intent();
		intent.setClass(ZhaqActivity.this, Login_Activity.class);
		startActivity(intent);

	}

	public void clearPreference() {
		SharedPreferences share = this.getSharedPreferences("USER",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		// Only the saved password is blanked, and other keys in the "USER" preferences stay;
		// commit writes synchronously.
		editor.putString("sharedpwd", "");
		editor.commit();
	}

	/**
	 * 检查版本更新
	 * 
	 */
	private void ChangeUpd() {
		progressDialog = ProgressDialogWidget.show(this, "", "正在检查请稍后", true,
				true, null);
		JSONObject request = mkRequest();
		JSONObject others = mOthers();
		WqhbsFactory.instance().ifVersionUpdate(handler, request, others);

	}

	private JSONObject mkRequest() {
		JSONObject json;
		try {
			json = new JSONObject();
			json.put("qqsj", DateUtil.getNowMills());
			json.put("dlpt", 202);
		} catch (JSONException e) {
			json = null;
		}
		return json;
	}

	private JSONObject mOthers() {
		JSONObject json;
		try {
			json = new JSONObject();
			// The same version name shown in tv_bbh.
			json.put("current_version",
					AppTool.getVersionName(this));
		} catch (JSONException e) {
			json = null;
		}
		return json;
	}

	/**
	 * 更新提示
	 */
	public void showUpdataDialog() {

		// 更新提示用自己的对话框，注销询问的按钮和监听不受影响
		final DialogWiget dialog = new DialogWiget();
		// '|' in the update content marks line breaks: "a|b" becomes "a<br>b" before Html4Text.mk
		// builds the displayed text.
		String message = "发布版本日期: " + version.getVersion_date() + "<br>"
				+ version.getUpdate_content().replace("|", "<br>");
		if (version.isNeedUpdate) {
			message += "<br>需要更新才能正常使用，请更新";
		}
		dialog.setOKText("更新");
		dialog.showCustomMessageQuery(this, "应用更新", Html4Text.mk(message));
		dialog.setOnQueryOkListener(new DialogWiget.OnQueryOk() {

			@Override
			public void onQueryOkClick(View v) {
				dialog_state = 1;
				downLoadApk();
			}
		});
		dialog.setOnQueryCancelListener(new DialogWiget.OnQueryCancel() {

			@Override
			public void onQueryCancel(View v) {
				// Both branches record the decline, but only a required update also closes the
				// main activity.
				dialog_state = 1;
				if (version.isNeedUpdate) {
					bgx = 1;
					dialog.setOKText("确定");
					finishMain();
				} else {
					bgx = 1;
					dialog.setOKText("确定");
				}

			}
		});

		dialog.setOnDialogMissListener(new DialogWiget.OnDialogMissListener() {

			@Override
			public void onDialogMiss(AlertDialog adlog) {
				// Handles a dismissal that did not come from a button the same way as Cancel.
				if (dialog_state != 1) {
					if (version.isNeedUpdate) {
						bgx = 1;
						dialog.setOKText("确定");
						finishMain();
					} else {
						bgx = 1;
						dialog.setOKText("确定");
					}
				}
			}
		});
	}

	// 下载更新文件
	public void downLoadApk() {
		pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("正在下载更新");
		// Any dismissal, including the user closing it mid-download, cancels the install and
		// closes the main activity; the 1013 path removes this listener first.
		pd.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				run = false;
				finishMain();
			}
		});
		pd.show();
		new Thread() {
			public void run() {
				try {
					// Runs off the UI thread, and pd is passed along to the download call.
					File file = DownLoadManager.getFileFromServer(httpurl, pd);
					sleep(50);
					// Installs only if the download dialog has not been dismissed in the meantime.
					if (run)
						AppTool.installApk(file);
				} catch (Exception e) {
					// 下载异常
					Message msg = new Message();
					// Any exception in download, sleep or install is reported as 1013 to the UI
					// thread.
					msg.what = 1013;
					handler.sendMessage(msg);
				}
			}
		}.start();
	}

	/**
	 * Finishes the app-wide main activity and clears its reference, so repeated calls do nothing.
	 */
	private void finishMain() {
		if (App.getInstance().mainActivity != null) {
			App.getInstance().mainActivity.finish();
			App.getInstance().mainActivity = null;
		}
	}
}
