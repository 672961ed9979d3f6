/*
 * Entry screen that resets the app session, records the display size and asks the server whether a
 * newer version exists before sending the user on. onCreate does this only when the screen is the
 * task root; otherwise it closes at once. Replies come back to one LintHandler: one code leads to
 * sign-in with values stored in the USER preferences or to the navigation or login screen, another
 * carries a Version that opens the update dialog, and the login reply opens MainActivity or
 * Login_Activity. The update dialog either downloads and installs the new APK on a background
 * thread or, when declined, closes the screen or continues to sign-in.
 */
package com.renravex.yzkj.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;

import com.renravex.yzkj.MainActivity;
import com.renravex.yzkj.R;
import com.renravex.yzkj.app.App;
import com.renravex.yzkj.biz.WqhbsFactory;
import com.renravex.yzkj.constants.IProcess;
import com.renravex.yzkj.entity.NSPoint;
import com.renravex.yzkj.entity.RawUser;
import com.renravex.yzkj.entity.Version;
import com.renravex.yzkj.handler.LintHandler;
import com.renravex.yzkj.net.DownLoadManager;
import com.renravex.yzkj.receiver.LocationReceiver;
import com.renravex.yzkj.utils.AppTool;
import com.renravex.yzkj.utils.DateUtil;
import com.renravex.yzkj.utils.Html4Text;
import com.renravex.yzkj.utils.LogUtil;
import com.renravex.yzkj.utils.MD5;
import com.renravex.yzkj.widget.DialogWiget;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新activity
 *
 */
public class UpdateActivity extends BsActivity {
    private static final String TAG = "UpdataActivity";
    private PackageInfo packInfo;
    private String localVersion;
    private long firstTime;
    private long lastTime;
    private App myApplication;
    private String httpurl;
    private String httpversion;
    private LocationReceiver _receiver;
    private String cellphoneNumber;
    private String pwd;
    private App app;
    /**
     * Set from the 1014 reply and read by every dialog listener, which relies on it being non-null
     * once the dialog exists.
     */
    protected Version version;
    protected DialogWiget msgDialog;
    private DialogWiget dialog = new DialogWiget();
    private ProgressDialog pd;
    private String bind = "";
    protected static final int LOGIN_WITHOUT_POSITION = 0x302;
    /**
     * Every server reply in this class arrives here; beginHandleMessage holds the switch and
     * closeProgressDialog is left empty.
     */
    private Handler handler = new LintHandler(this) {
        @Override
        public void beginHandleMessage(Message msg) {
            switch (msg.what) {
                case 1011:
                    // Signs in directly only when isAutoSignIn finds a stored value; otherwise
                    // goes to the navigation or login screen.
                    if (isAutoSignIn()) {
                        submit();
                    } else {
                        loginMain();
                    }
                    break;
                case 1014:
                    // instanceof is false for null, so a missing obj leaves version unchanged and
                    // no dialog opens.
                    if (msg.obj instanceof Version) {
                        version = (Version) msg.obj;
                        if (version != null) {
                            httpurl = version.getUrl();
                            showUpdataDialog();
                        }
                    }
                    break;
                case 1012:
                    showMsg("获取新版本信息超时，请稍后再试");
                    break;
                case 1013:
                    showMsg("下载新版本失败");
                    break;
                case 1020:
                    // The process state is set to CREATE before routing, whichever branch follows.
                    App.getInstance().setProcess(IProcess.CREATE);
                    RawUser rawUser = (RawUser) msg.getData().getSerializable(
                            "login");
                    // When getZtdm() returns -1, the getBinding() text plus a question is passed
                    // to Login_Activity under key bind; this branch opens that screen without
                    // calling finish().
                    if (rawUser.getUser().getZtdm() == -1) {
                        bind = rawUser.getUser().getBinding() + "是否解绑账号";
                        Intent intent = new Intent(UpdateActivity.this,Login_Activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("bind", bind);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        // Only this branch stores the user on App before opening MainActivity.
                        App.getInstance().setRawUser(rawUser);
                        Intent intent = new Intent();
                        intent.setClass(UpdateActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    break;
                case 1021:
                case 1022:
                    // Both codes show the msg.obj text and then fall back to the navigation or
                    // login screen.
                    showMsg(msg.obj.toString());
                    loginMain();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void closeProgressDialog() {
        }
    };
    private ProgressDialog progressDialog;
    protected Thread thread;
    protected boolean run = true;
    protected boolean run1 = true;

    private void setImageSize() {
        // Tier comes from one tenth of the screen width in pixels: W=720 gives 72, under 96, so 96
        // and 480; W=1080 gives 108, so 192 and 720; W=2000 gives 200, so 192 and 0. W must be set
        // first, which onCreate does just before calling this.
        int thumbNail = 0;
        thumbNail = (App.getInstance().W / 10);
        String type;
        String btype;
        if (thumbNail <= 24) {
            type = "24";
            btype = "192";
        } else if (thumbNail < 32) {
            type = "32";
            btype = "192";
        } else if (thumbNail < 48) {
            type = "48";
            btype = "192";
        } else if (thumbNail < 96) {
            type = "96";
            btype = "480";
        } else if (thumbNail < 192) {
            type = "192";
            btype = "720";
        } else {
            type = "192";
            btype = "0";
        }
        App.getInstance().thumbNail = type;
        App.getInstance().foreSeenNail = btype;
    }

    @Override
    protected void onRestart() {
        // Returning to this screen clears the session before it shows again.
        App.getInstance().logout();
        super.onRestart();
    }

    private void setData() {
        app = App.getInstance();
        // The context and RUNNING state are set on App before the version request goes out.
        app.setContext(this);
        app.setProcess(IProcess.RUNNING);
        localVersion = AppTool.getVersionName(this);

        JSONObject request = mkRequest();
        JSONObject others = mOthers();
        // The reply comes to handler; the JSON carries the local version name under
        // current_version.
        WqhbsFactory.instance().ifVersionUpdate(handler, request, others);
    }

    private JSONObject mOthers() {
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("current_version", localVersion);
        } catch (JSONException e) {
            json = null;
        }
        return json;
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    // 登录首页
    private void loginMain() {
        // The first-run flag defaults to true, and writing false before opening GnzsActivity means
        // the navigation page appears only once; finish() at the end runs on both branches.
        if (getIfShowNaviPage()) {// 展示导航页面
            SharedPreferences.Editor editor = getSharedPreferences("navi_1st", MODE_PRIVATE).edit();
            editor.putBoolean("navi_1st_key", false);
            editor.commit(); // 不提交是不会生效滴
            startNewTaskActivity(UpdateActivity.this, GnzsActivity.class);
        } else {//跳转登录界面
            LogUtil.dwInfo("跳转登录界面", "");
            Intent intent = new Intent();
            intent.setClass(this, Login_Activity.class);
            startActivity(intent);
        }
        finish();
    }

    public boolean getIfShowNaviPage() {
        boolean ifshow = getSharedPreferences("navi_1st", MODE_PRIVATE).getBoolean("navi_1st_key", true);
        return ifshow;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If this activity is not the root of its task, it closes and none of the setup below
            // runs, the logout included.
            if (!isTaskRoot()) {
                LogUtil.dwInfo("后退栈", "");
                finish();
            } else {
                LogUtil.dwInfo("不是后退栈", "重启软件");
                myApplication = App.getInstance();
                // The session is cleared before the display metrics are stored, and setImageSize
                // reads W right after they are.
                myApplication.logout();
                DisplayMetrics mDisplayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(
                        mDisplayMetrics);
                App.getInstance().W = mDisplayMetrics.widthPixels;
                App.getInstance().H = mDisplayMetrics.heightPixels;
                App.getInstance().DPI = mDisplayMetrics.densityDpi;
                App.getInstance().D = mDisplayMetrics.density;
                setImageSize();
                setContentView(R.layout.update_activity);
                localVersion = AppTool.getVersionName(this);
                firstTime = DateUtil.getNowMills();
                setData();
            }
        } catch (Exception e) {
            LogUtil.dwInfo("初始化自动登录", e.toString());
            loginMain();
        }
    }

    protected boolean isAutoSignIn() {//是否需要登录
        // Also fills cellphoneNumber and pwd, which getOther reads; every call of submit in this
        // class comes right after this returns true.
        SharedPreferences pref = getSharedPreferences("USER", MODE_PRIVATE);
        cellphoneNumber = pref.getString("shareduser", "");
        pwd = pref.getString("sharedpwd", "");
        if (pwd.length() == 0) {
            return false;
        }
        return true;
    }

    public void submit() {
        // Sends the stored account together with the device IMEI; the reply reaches the handler's
        // login cases.
        String imei = AppTool.getImei(getApplicationContext());
        JSONObject others = getOther(imei);
        JSONObject request = mkRequest();
        WqhbsFactory.instance().login(handler, request, others);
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

    private JSONObject getOther(String imei) {
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("dlzh", cellphoneNumber);
            // The stored password is sent only after passing through MD5.stringToMD5.
            json.put("mm", MD5.stringToMD5(pwd));
            json.put("imei", imei);
        } catch (Exception e) {
            json = null;
        }
        return json;
    }


    protected int dialog_state;


    @Override
    protected void onDestroy() {

        // Removes this screen from App's list and drops every pending message and callback (null
        // matches all), so replies that arrive later are not handled after destroy.
        ArrayList<Activity> list = App.getInstance().getActivity_list();
        if (list != null && list.contains(this))
            list.remove(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        super.onDestroy();
        if (_receiver != null) {
            unregisterReceiver(_receiver);
        }
        if (pd != null) {
            pd.dismiss();
            pd = null;
        }
    }

    private int needLocation = 0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtil.dwInfo("返回键的监听", "" + keyCode);
        // Back goes through loginMain, which already calls finish(); returning true consumes the
        // key, while other keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            loginMain();
            finish();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    public void showUpdataDialog() {// NOPMD
		/*
		 * 提示更新信息
		 */
        String info = "发布版本日期: " + version.getVersion_date() + "<br>"
                + version.getUpdate_content().replace("|", "<br>");
        if (version.isNeedUpdate) {
            info = info + "<br>" + "需要更新才能正常使用，请更新";
        }
        // 构造对话框
        dialog.setOKText("更新");
        dialog.showCustomMessageQuery(UpdateActivity.this, "应用更新", Html4Text.mk(info));
        dialog.setOnQueryOkListener(new DialogWiget.OnQueryOk() {
            @Override
            public void onQueryOkClick(View v) {
                // needLocation stays 0 until the dialog is declined or dismissed, and in that
                // state OK starts the download.
                if (needLocation == 0) {
                    dialog_state = 1;
                    downLoadApk();
                } else {
                    // After a decline, OK instead starts geolocation and polls for a point up to
                    // 60 times, 50 ms apart (about 3 seconds), then calls logout() whether or not
                    // a point arrived.
                    App.getInstance().geoStart();
                    new Thread() {
                        @Override
                        public void run() {
                            int tim = 0;
                            while (tim < 60) {
                                NSPoint nsPoint = App.getInstance().get_nsPoint();
                                if (nsPoint != null) {
                                    break;
                                }
                                try {
                                    sleep(50);
                                    tim++;
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            logout();
                        }
                    }.start();
                }
            }
        });
        dialog.setOnQueryCancelListener(new DialogWiget.OnQueryCancel() {
            @Override
            public void onQueryCancel(View v) {
                // Setting dialog_state to 1 tells the dismiss listener that a button already
                // handled the choice, so the fallback does not run a second time.
                dialog_state = 1;
                // A required update that is declined closes the screen; otherwise sign-in
                // continues as if there were no update.
                if (version.isNeedUpdate) {
                    needLocation = 1;
                    dialog.setOKText("确定");
                    finish();
                } else {
                    needLocation = 1;
                    dialog.setOKText("确定");
                    if (isAutoSignIn()) {// 不需要登录
                        submit();
                    } else {// 需要登录
                        loginMain();
                    }
                }
            }
        });
        dialog.setOnDialogMissListener(new DialogWiget.OnDialogMissListener() {
            @Override
            public void onDialogMiss(AlertDialog adlog) {
                // Runs the same fallback as cancel, but only when no button has set dialog_state.
                if (dialog_state != 1) {
                    if (version.isNeedUpdate) {
                        needLocation = 1;
                        dialog.setOKText("确定");
                        finish();
                    } else {
                        needLocation = 1;
                        dialog.setOKText("确定");
                        if (isAutoSignIn()) {// 不需要登录
                            submit();
                        } else {// 需要登录
                            loginMain();
                        }
                    }
                }
            }
        });
    }

    public void logout() {
    }

    private ProgressDialog downloadDialog;

    // 下载新版本APK
    public void downLoadApk() {
        // Horizontal progress bar that outside taps do not close; the dialog object is passed to
        // the download call.
        downloadDialog = new ProgressDialog(UpdateActivity.this);
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setMessage("正在下载更新");
        downloadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Because run1 is cleared here, dismissing the download dialog before the file
                // returns skips installation; the screen closes either way.
                run1 = false;
                finish();
            }
        });
        downloadDialog.show();
        new Thread() {
            @Override
            public void run() {
                try {
                    // 下载文件
                    File file = DownLoadManager.getFileFromServer(httpurl,
                            downloadDialog);
                    sleep(50);
                    // 安装APK
                    if (run1) {
                        AppTool.installApk(file);
                    }
                } catch (Exception e) {
                    Message msg = new Message();
                    msg.what = 1013;
                    handler.sendMessage(msg);
                }
            }
        }.start();
    }
}
