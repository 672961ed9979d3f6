/*
 * Lets the signed-in user view and edit a delivery address made of a region and a detail line.
 * onCreate wires the views and the Handler, then asks WqhbsFactory for the stored record, and the
 * Handler fills the form from the reply. Tapping the region opens QyxzActivity for a result, and
 * its answer replaces the shown region and its code. On submit the form is compared with the
 * loaded record: with no change the screen closes; otherwise an update carrying only the changed
 * fields plus a before/after text is sent, and a successful reply closes the screen.
 */
package com.renravex.yzkj.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renravex.yzkj.R;
import com.renravex.yzkj.app.App;
import com.renravex.yzkj.biz.WqhbsFactory;
import com.renravex.yzkj.constants.HandlerWhat;
import com.renravex.yzkj.entity.Hyxx;
import com.renravex.yzkj.utils.DateUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressActivity extends BsActivity implements View.OnClickListener {

    private TextView    xzdq;
    private EditText    xxdz;
    private ImageView   back, iv_submit;
    private Button      bt_tjdz;
    private Hyxx        hyxx;
    /**
     * Region code sent to the picker and saved with a changed region; it starts empty and is set
     * from the loaded record or from the picker result.
     */
    private String      dmbh = "";
    /**
     * Changed fields to save, replaced by each completed logerContacts() call; an empty object,
     * printed as "{}", means nothing differs from the loaded record.
     */
    JSONObject          updxx = new JSONObject();
    private Handler handler;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        initView();
        setlistener();
        // handler() must run before getDq(), because getDq() hands the Handler to the request.
        handler();
        getDq();
    }

    private void initView() {
        ((TextView) this.findViewById(R.id.tv_title)).setText("收货地址");
        xzdq = (TextView) this.findViewById(R.id.tv_xzdq);
        xxdz = (EditText) this.findViewById(R.id.et_xxdz);
        back = (ImageView) this.findViewById(R.id.iv_header_back);
        iv_submit = (ImageView) this.findViewById(R.id.iv_header_submit);
        bt_tjdz = (Button) this.findViewById(R.id.bt_tjdz);
        back.setVisibility(View.VISIBLE);
        iv_submit.setVisibility(View.VISIBLE);
    }

    private void setlistener() {
        xzdq.setOnClickListener(this);
        xxdz.setOnClickListener(this);
        back.setOnClickListener(this);
        iv_submit.setOnClickListener(this);
        bt_tjdz.setOnClickListener(this);
    }

    private void handler() {
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // Every reply, whether success or failure, first closes the wait dialog opened by
                // getDq() or submit().
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                switch (msg.what) {
                // 查询联系人成功
                case HandlerWhat.GET_HYXX_SUCCESS:
                    try {
                        // 查询返回联系人
                        hyxx = (Hyxx) msg.getData().getSerializable("getHyxx");
                        setData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case HandlerWhat.GET_HYXX_FAILURE:
                case HandlerWhat.GET_HYXX_TIMEOUT:
                    // Failure and timeout messages carry their text in msg.obj.
                    showMsg(msg.obj.toString());
                    break;
                case HandlerWhat.SET_HYXX_SUCCESS:
                    showMsg("修改成功");
                    finish();
                    break;
                case HandlerWhat.SET_HYXX_FAILURE:
                case HandlerWhat.SET_HYXX_TIMEOUT:
                    showMsg(msg.obj.toString());
                    break;
                default:
                    break;
                }
            }

        };
    }

    private void setData() {
        xzdq.setText(hyxx.getDqmc());
        xxdz.setText(hyxx.getXxdz());
        // An empty region code from the server is replaced by "0", so the picker receives "0"
        // rather than an empty code.
        if ("".equals(hyxx.getDqbh())) {
            dmbh = "0";
        } else {
            dmbh = hyxx.getDqbh();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
        case R.id.tv_xzdq:
            intent.putExtra("lx", 1);
            intent.putExtra("dmbh", dmbh);
            intent.setClass(this, QyxzActivity.class);
            // Request code 10000 is the one onActivityResult matches.
            startActivityForResult(intent, 10000);
            break;
        // 修改联系人信息
        case R.id.bt_tjdz:
        case R.id.iv_header_submit:
            // Fills updxx with the changed fields; the "{}" test below is true only when both
            // region and detail equal the loaded values.
            logerContacts();
            if ("{}".equals(updxx.toString())) {
                finish();
            } else {
                // updxx is cleared here but submit() refills it, because mkSql() calls
                // changelog(), which runs logerContacts() again before "filed" is read.
                updxx = new JSONObject();
                submit();
            }
            break;
        case R.id.iv_header_back:
            finish();
            break;
        }
    }

    /**
     * 查询
     */
    private void getDq() {
        // The dialog cannot be cancelled by the user; the Handler closes it when the reply
        // arrives.
        progressDialog = ProgressDialog.show(this, "", "请稍后...", true, false);
        JSONObject request = mkRequest();
        JSONObject others = mkOthers();
        WqhbsFactory.instance().getHyxx(handler, request, others);
    }

    /**
     * 修改联系人信息
     * 
     */
    private void submit() {
        progressDialog = ProgressDialog.show(this, "", "请稍后...", true, false);
        JSONObject request = mkRequest();
        JSONObject sql = mkSql();
        WqhbsFactory.instance().setHyxx(handler, request, sql);
    }

    /**
     * 构造sql语句
     * 
     * @return
     */
    private JSONObject mkSql() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "upd");
            // The member id is concatenated unquoted into a JSON-shaped string, so id 1001 gives
            // {"ygbh":1001}.
            json.put("where", "{\"ygbh\":" + App.getInstance().getUser_2().getYgbh() + "}");
            json.put("others", "");
            // changelog() must be built before "filed" below, because building it runs
            // logerContacts(), which sets updxx.
            json.put("changelog", changelog().toString());
            json.put("filed", updxx.toString());
        } catch (Exception e) {
            // Any failure yields null, and that null is what submit() passes to setHyxx.
            json = null;
        }
        return json;
    }

    private JSONObject changelog() {
        JSONObject changelog;
        try {
            changelog = new JSONObject();
            changelog.put("table_name", "xt_qyyg");
            changelog.put("ygbh_xgr", App.getInstance().getUser_2().getYgbh());
            changelog.put("jlbh", App.getInstance().getUser_2().getYgbh());
            // xgnr holds the readable before->after text that logerContacts() returns.
            changelog.put("xgnr", logerContacts());
        } catch (Exception e) {
            changelog = null;
        }
        return changelog;
    }

    /**
     * 比较修改联系人信息，并且记录log
     */
    private String logerContacts() {
        StringBuffer sb = new StringBuffer();
        JSONObject json = new JSONObject();
        try {
            // Values are compared after trimming; for example, loaded region "A" and shown "B"
            // append "[地区:A->B]" and put dqmc "B" together with the current dmbh.
            if (!hyxx.getDqmc().equals(xzdq.getText().toString().trim())) {
                sb.append("[地区:").append(hyxx.getDqmc()).append("->").append(xzdq.getText().toString().trim()).append("]");
                json.put("dqmc", xzdq.getText().toString().trim());
                json.put("dqbh", dmbh);
            }
            if (!hyxx.getXxdz().equals(xxdz.getText().toString().trim())) {
                sb.append("[详细地址:").append(hyxx.getXxdz()).append("->").append(xxdz.getText().toString().trim())
                        .append("]");
                json.put("xxdz", xxdz.getText().toString().trim());
            }
            // updxx is replaced only when both comparisons finish; if one throws, the previous
            // updxx stays.
            updxx = json;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case 10000:
            // A cancelled picker leaves both the shown region and dmbh as they were.
            if (resultCode == Activity.RESULT_OK) {
                // Only the shown name and dmbh change; hyxx keeps the loaded values, so the next
                // comparison sees the region as changed.
                String dmmc = data.getExtras().getString("dmmc").trim();
                dmbh = data.getExtras().getString("dmbh");
                xzdq.setText(dmmc);
            }
            break;
        }
    }

    /**
     * 获取第三方数据
     * 
     * @return
     */
    private JSONObject mkOthers() {
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("ygbh", App.getInstance().getUser_2().getYgbh());
        } catch (JSONException e) {
            json = null;
        }
        return json;
    }

    /**
     * 获取request
     * 
     * @return
     */
    private JSONObject mkRequest() {
        JSONObject json;
        try {
            json = new JSONObject();
            // qqsj carries the current time from DateUtil; a JSONException makes the method return
            // null.
            json.put("qqsj", DateUtil.getNowMills());
            json.put("dlpt", 202);
        } catch (JSONException e) {
            json = null;
        }
        return json;
    }
}
