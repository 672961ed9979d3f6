/*
 * Signs the user in: on creation it finishes the app's tracked activities and the stored main
 * activity, fills the name and password fields from the "USER" preferences, and builds the Handler
 * that receives the login result. The login button checks both fields, shows a progress dialog and
 * passes two JSON objects and that handler to WqhbsFactory. On success the handler saves the typed
 * credentials, then either prompts for unbinding or stores the user and opens MainActivity,
 * depending on ztdm. Registration returns a value through onActivityResult that replaces the
 * stored name and clears the stored password.
 */
package com.renravex.yzkj.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renravex.yzkj.MainActivity;
import com.renravex.yzkj.R;
import com.renravex.yzkj.app.App;
import com.renravex.yzkj.biz.WqhbsFactory;
import com.renravex.yzkj.constants.HandlerWhat;
import com.renravex.yzkj.constants.IProcess;
import com.renravex.yzkj.entity.RawUser;
import com.renravex.yzkj.receiver.LocationReceiver;
import com.renravex.yzkj.utils.AppTool;
import com.renravex.yzkj.utils.AsyncImageLoader2;
import com.renravex.yzkj.utils.DateUtil;
import com.renravex.yzkj.utils.Html4Text;
import com.renravex.yzkj.utils.MD5;
import com.renravex.yzkj.widget.DialogWiget;
import com.renravex.yzkj.widget.ProgressDialogWidget;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Login_Activity extends BsActivity implements View.OnClickListener {

    private String qybm = "";

    private EditText editUsername;
    private EditText editPwd;
    // 注册
    private TextView tvRegist;
    // 忘记密码
    private TextView tv_wjmm;
    private ProgressDialog progressDialog;

    private AsyncImageLoader2 loader2;

    private Button qy_dl;
    /**
     * 用于登录处理的handler
     **/
    @SuppressWarnings("unused")
    private Handler mHandler;
    private String lastName;
    private String lastQybm;
    private String alias;
    private LocationReceiver _receiver;
    private DialogWiget dialog = new DialogWiget();
    private String bind = "";


    private String qy_num;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Drains the app-wide activity list from the front, finishing every entry except this one,
        // so login starts with no other tracked screen open; the list is left empty.
        ArrayList<Activity> lists = App.getInstance().getActivity_list();
        while (lists != null && lists.size() > 0) {
            Activity activity = lists.remove(0);
            if (activity != Login_Activity.this)
                activity.finish();
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.login_activity);
        try {
            // The stored main activity is finished and its reference set to null, so it is closed
            // even when it is not in the list above.
            if (App.getInstance().mainActivity != null) {
                App.getInstance().mainActivity.finish();
                App.getInstance().mainActivity = null;
            }
            setImageSize();

            // Views must be bound before getPreference and setListener, which write to them and
            // attach listeners to them.
            setupViews();
            getPreference();

            setListener();

            handler();

            //获取绑定信息
            getBundle();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Any "bind" value other than the empty string, including null, opens the unbind dialog with
     * that value as its message.
     */
    private void getBundle() {

        bind = getIntent().getExtras().getString("bind");
        if (!"".equals(bind)) {
            showUnbindDialog();
        }
    }

    /**
     * Registers the receiver only once, guarded by the null check, and gives it mHandler so it can
     * post results back to this screen.
     */
    private void setLocationReceiver() {
        if (_receiver == null) {
            _receiver = new LocationReceiver(mHandler);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.renravex.yzkj.activities.KaoQinDaKaActivity.singlegetgeo");
            registerReceiver(_receiver, filter);
        }
    }

    private void setupViews() {

        loader2 = new AsyncImageLoader2();

        editUsername = (EditText) findViewById(R.id.et_login_name);
        editPwd = (EditText) findViewById(R.id.et_login_pwd);

        tvRegist = (TextView) findViewById(R.id.bt_regist);
        tv_wjmm = (TextView) findViewById(R.id.tv_wjmm);
        qy_dl = (Button) findViewById(R.id.bt_login);
    }

    private void setListener() {

        tv_wjmm.setOnClickListener(this);
        qy_dl.setOnClickListener(this);
        tvRegist.setOnClickListener(this);
    }

    /**
     * 自定义了一个handler
     */
    private void handler() {
        // The progress dialog that submit showed is dismissed first on every message, whatever its
        // type.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                switch (msg.what) {
                    case HandlerWhat.LOGIN_SUCCESS:
                        // Credentials are saved before the status check, so they persist even when
                        // the account then needs unbinding.
                        setPreference();
                        App.getInstance().setProcess(IProcess.CREATE);
                        RawUser rawUser = (RawUser) msg.getData()
                                .getSerializable("login");

                        // A ztdm of -1 turns the returned binding text into the unbind prompt, and
                        // 1 stores the user and replaces this screen with MainActivity; any other
                        // value leaves the user here with the credentials already saved.
                        if (rawUser.getUser().getZtdm() == -1) {
                            bind = rawUser.getUser().getBinding() + "是否解绑账号？";
                            showUnbindDialog();
                        } else if (rawUser.getUser().getZtdm() == 1) {
                            App.getInstance().setRawUser(rawUser);

                            Intent intent2 = new Intent();
                            intent2.setClass(Login_Activity.this, MainActivity.class);
                            startActivity(intent2);
                            Login_Activity.this.finish();
                        }
                        break;

                    case HandlerWhat.LOGIN_FAILURE:
                    case HandlerWhat.LOGIN_TIMEOUT:
                        // Failure and timeout messages carry the text to show in msg.obj.
                        showMsg(msg.obj.toString());
                        break;

                }
            }
        };
    }

    /**
     * Shows the shared dialog with the current bind text passed through Html4Text; confirming
     * opens UnBindActivity, and cancelling or dismissing only closes the dialog.
     */
    public void showUnbindDialog() {


        dialog.setOKText("解绑");
        dialog.setCancelText("取消");
        dialog.showCustomMessageQuery(this, "提示", Html4Text.mk(bind));
        dialog.setOnQueryOkListener(new DialogWiget.OnQueryOk() {
            @Override
            public void onQueryOkClick(View v) {

                startNewActivity(Login_Activity.this, UnBindActivity.class);
                dialog.dismiss();

            }
        });

        dialog.setOnQueryCancelListener(new DialogWiget.OnQueryCancel() {
            @Override
            public void onQueryCancel(View v) {
                dialog.dismiss();

            }
        });

        dialog.setOnDialogMissListener(new DialogWiget.OnDialogMissListener() {
            @Override
            public void onDialogMiss(AlertDialog adlog) {
                dialog.dismiss();


            }
        });

    }

    private int bgx = 0;

    /**
     * Picks thumbnail and preview sizes from a tenth of the screen width, using the first bucket
     * that unit falls into. For example, width 720 gives unit 72, which fails the <48 test and
     * passes <96, so thumb is 96 and foresee is 480; width 1920 or more gives unit 192 or more, so
     * thumb is 192 and foresee is 0. Both are stored on App as strings.
     */
    private void setImageSize() {
        App app = App.getInstance();
        int width = app.W;
        int thumb = 192;
        int foresee = 0;
        int unit = width / 10;

        if (unit <= 24) {
            thumb = 24;
            foresee = 192;
        } else if (unit < 32) {
            thumb = 32;
            foresee = 192;
        } else if (unit < 48) {
            thumb = 48;
            foresee = 192;
        } else if (unit < 96) {
            thumb = 96;
            foresee = 480;
        } else if (unit < 192) {
            thumb = 192;
            foresee = 720;
        } else {
            thumb = 192;
            foresee = 0;
        }

        app.thumbNail = thumb + "";
        app.foreSeenNail = foresee + "";

    }

    /**
     * Writes the trimmed name and password under the same "USER" keys that getPreference reads
     * back into the fields on the next launch.
     */
    public void setPreference() {
        SharedPreferences settings = getSharedPreferences("USER", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putString("shareduser", editUsername.getText().toString().trim());
        editor.putString("sharedpwd", editPwd.getText().toString().trim());
        editor.commit();
    }

    /**
     * Restores the last name and password, defaulting to empty, and also caches qybm from
     * "sharedqybm" and the app's last alias in fields.
     */
    public void getPreference() {
        SharedPreferences settings = getSharedPreferences("USER", MODE_PRIVATE);

        qybm = settings.getString("sharedqybm", "");

        lastName = settings.getString("shareduser", "");
        alias = App.getInstance().getLastAlias();

        String psword = settings.getString("sharedpwd", "");
        settings.getBoolean("isAuto", false);

        editUsername.setText(lastName);
        editPwd.setText(psword);

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.bt_login:       //登录

                hideInputPanel();
                // Both fields are checked after trimming, so input made only of whitespace counts
                // as empty.
                if (!"".equals(editPwd.getText().toString().trim()) && !"".equals(editUsername.getText().toString().trim()))
                    submit();
                else
                    showMsg("手机号或密码不能为空！");

                break;

            case R.id.tv_wjmm:        //忘记密码

                startNewActivity(Login_Activity.this, ForgetPswActivity.class);
                break;

            case R.id.bt_regist:        //注册
                // Request code 10000 ties this launch to the matching case in onActivityResult.
                startNewActivityForCallback(Yqmactivity.class, 10000);
                break;


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case 10000:
                if (resultCode == RESULT_OK) {
                    // After a successful registration the returned "sj" value becomes the name,
                    // and clearPreference saves it with an empty password so the old password is
                    // not restored later.
                    String sj = data.getExtras().getString("sj");

                    editUsername.setText(sj);
                    editPwd.setText("");
                    clearPreference();
                }
                break;

        }
    }

    public void clearPreference() {
        SharedPreferences settings = getSharedPreferences("USER", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("shareduser", editUsername.getText().toString().trim());
        editor.putString("sharedpwd", "");
        editor.commit();
    }

    /**
     * 提交数据到服务器进行认证
     */
    private void submit() {

        // The dialog stays up until mHandler dismisses it when any result message arrives.
        progressDialog = ProgressDialogWidget.show(this, "", "正在连接，请稍后", false, false, null);

        String imei = AppTool.getImei(getApplicationContext());
        if (imei == null)
            imei = "";

        JSONObject others = getOther(imei);
        JSONObject request = mkRequest();
        // The result arrives only as messages to mHandler, so handler() must have run in onCreate
        // before this is reached.
        WqhbsFactory.instance().login(mHandler, request, others);
    }

    /**
     * Common header: the current time in milliseconds under "qqsj" and the fixed "dlpt" 202; a
     * JSONException yields null, which is passed on as is.
     */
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

    /**
     * Account and password are read untrimmed here, unlike the emptiness check and the saved
     * preferences; only the MD5 of the password is sent, together with the IMEI.
     */
    private JSONObject getOther(String imei) {
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("dlzh", editUsername.getText().toString());
            json.put("mm", MD5.stringToMD5(editPwd.getText().toString()));
            json.put("imei", imei);
        } catch (Exception e) {
            json = null;
        }
        return json;
    }
}
