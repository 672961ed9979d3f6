/*
 * Shows the signed-in user's agency promotion details and links to renewal and to the direct-count
 * list. onCreate injects views, stores the user, sets the header, creates the Handler and sends
 * one getAgencyPromotion request with the user's id. The Handler closes the dialog and, for a
 * non-empty reply, writes the first entry into the text views. Clicks on the three annotated views
 * reach onClick(View), which opens RenewActivity, opens AgProDirectpushNumber, or closes the
 * screen.
 */
package com.renravex.yzkj.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.renravex.yzkj.R;
import com.renravex.yzkj.app.App;
import com.renravex.yzkj.biz.WqhbsFactory;
import com.renravex.yzkj.constants.HandlerWhat;
import com.renravex.yzkj.entity.AgencyProBean;
import com.renravex.yzkj.entity.User;
import com.renravex.yzkj.utils.DateUtil;
import com.renravex.yzkj.widget.ProgressDialogWidget;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AgencyPromotionActivity extends BsActivity {
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.tv_RegistrationDate)
    TextView tvRegistrationDate;
    @InjectView(R.id.tv_date)
    TextView tvDate;
    @InjectView(R.id.rl_renew)
    RelativeLayout rlRenew;
    @InjectView(R.id.tv_recommendNumber)
    TextView tvRecommendNumber;
    @InjectView(R.id.rl_recommendNumber)
    RelativeLayout rlRecommendNumber;
    @InjectView(R.id.tv_oneVolumeNumber)
    TextView tvOneVolumeNumber;
    @InjectView(R.id.tv_twoVolumeNumber)
    TextView tvTwoVolumeNumber;
    @InjectView(R.id.tv_twoVolume)
    TextView tvTwoVolume;
    @InjectView(R.id.tv_xjjf)
    TextView tvXjjf;
    @InjectView(R.id.tv_xfjf)
    TextView tvXfjf;
    @InjectView(R.id.tv_gpjf)
    TextView tvGpjf;
    private User user;
    private ProgressDialog progressDialog;
    private Handler handler;
    private int spbh = 1;
    private List<AgencyProBean.DataBean> list;
    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agency_promotion);
        // Binds the @InjectView fields, which must happen before setList() writes to them.
        ButterKnife.inject(this);
        // getData() sets user, which getOther() reads when setData() builds the request.
        getData();
        setView();
        // handler() must come before setData(), which passes the Handler to the request.
        handler();
        setData();
    }

    private void setList() {
        // Only the first entry is shown; the handler calls this only for a non-empty list.
        AgencyProBean.DataBean dataBean = list.get(0);
        // Concatenating with "" turns each value into text whatever its type; for example, a count
        // of 5 shows as "5".
        tvName.setText("" + dataBean.getXm());
        tvRegistrationDate.setText("" + dataBean.getZcrq());
        tvDate.setText("" + dataBean.getYxq());
        tvRecommendNumber.setText("" + dataBean.getZtrs());
        // Volume counts get the 人 suffix; for example, 3 shows as "3人".
        tvOneVolumeNumber.setText(dataBean.getYb() + "人");
        tvTwoVolumeNumber.setText("" + dataBean.getEb() + "人");
        tvXjjf.setText(dataBean.getJf_xj());
        tvXfjf.setText(dataBean.getJf_xf());
        tvGpjf.setText(dataBean.getJf_gp());
    }

    private void getData() {
        user = App.getInstance().getUser_2();
        list = new ArrayList<AgencyProBean.DataBean>();
    }

    private void setData() {
        // The dialog is not cancelable; the Handler closes it on any reply.
        progressDialog = ProgressDialogWidget.show(this, "", "正在连接，请稍后", false, false, null);
        JSONObject others = getOther();
        JSONObject request = mkRequest();
        WqhbsFactory.instance().getAgencyPromotion(handler, request, others);
    }

    private void handler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Every message closes the dialog first, whatever its outcome.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                super.handleMessage(msg);
                switch (msg.what) {
                    case HandlerWhat.GET_AGENCY_PROMOTION_SUCCESS:
                        Serializable serializable = msg.getData().getSerializable("getDlxqByYgbh");
                        // Prints the raw payload to standard output before it is cast.
                        System.out.println("" + serializable);
                        // Replaces the list with the server data under "getDlxqByYgbh". setList()
                        // reads it immediately; an empty reply leaves the fields as they are.
                        list=  (List<AgencyProBean.DataBean>) msg.getData().get("getDlxqByYgbh");
                        if (!list.isEmpty()) {
                            setList();
                        }
                        break;
                    case HandlerWhat.GET_AGENCY_PROMOTION_FIALURE:
                    case HandlerWhat.GET_AGENCY_PROMOTION_TIMEOUT:
                        // Failure and timeout messages carry their text in msg.obj.
                        showMsg(msg.obj.toString());
                        break;
                }
            }
        };
    }



    /**
     * 获取第三方数据
     *
     * @return
     */
    private JSONObject getOther() {
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("ygbh", user.getYgbh());
        } catch (Exception e) {
            // Any failure, including a missing user, returns null, and that null goes into the
            // request.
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
            json.put("qqsj", DateUtil.getNowMills());
            json.put("dlpt", 202);
        } catch (JSONException e) {
            json = null;
        }
        return json;
    }

    private void setView() {
        ((TextView) findViewById(R.id.tv_title)).setText("代理晋升");
        back = (ImageView) findViewById(R.id.iv_header_back);
        back.setVisibility(View.VISIBLE);
    }

    /**
     * Lists the same three ids that the injector wires to this method.
     */
    @OnClick({R.id.rl_renew, R.id.rl_recommendNumber, R.id.iv_header_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_renew:
                Intent intent = new Intent(this, RenewActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_recommendNumber:
                // Opens the direct-count list, which loads its own data for the signed-in user.
                Intent intent2 = new Intent(this, AgProDirectpushNumber.class);
                startActivity(intent2);
                break;
            case R.id.iv_header_back:
                finish();
                break;
        }
    }
}
