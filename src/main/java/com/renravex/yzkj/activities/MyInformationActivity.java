/*
 * Shows a personal information screen for a Hyxx passed in the launching Intent. onCreate injects
 * views, applies the Hyxx status code to show or hide the btYqm row and ivSmrz icon, then sets the
 * title and back button. onClick handles the back button and four rows: two open other activities,
 * bt_xgmm sends the app user's sj to ChangePswActivity, and btYqm goes through openSmrz. setSmrz
 * copies the code into the app-wide user before openSmrz reads it there.
 */
package com.renravex.yzkj.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.renravex.yzkj.R;
import com.renravex.yzkj.app.App;
import com.renravex.yzkj.entity.Hyxx;

public class MyInformationActivity extends BsActivity implements View.OnClickListener {
	@InjectView(R.id.bt_yqm)
	RelativeLayout btYqm;
	@InjectView(R.id.iv_smrz)
	ImageView ivSmrz;
	@InjectView(R.id.bt_shxx)
	RelativeLayout btShxx;
	private ImageView back;
	private Hyxx hyxx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_information);
		// Must run before getData, because setSmrz uses btYqm and ivSmrz, which inject fills.
		ButterKnife.inject(this);

		getData();
		setView();
		setListener();
	}

	private void setListener() {
		back.setOnClickListener(this);
	}

	private void setView() {
		TextView title = (TextView) this.findViewById(R.id.tv_title);
		title.setText("个人信息");
		back = (ImageView) this.findViewById(R.id.iv_header_back);
		back.setVisibility(View.VISIBLE);
	}

	private void getData() {
		// The Intent must carry extras holding a Hyxx under "Hyxx"; a missing bundle or entry ends
		// in a NullPointerException here or in setSmrz.
		hyxx = (Hyxx) getIntent().getExtras().get("Hyxx");
		setSmrz(hyxx);

	}

	private void showMsgs(String message) {
		Toast.makeText(MyInformationActivity.this, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	@OnClick({ R.id.bt_yqm, R.id.bt_shxx, R.id.bt_zfxx, R.id.iv_header_back, R.id.bt_xgmm })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_yqm:
			openSmrz();
			break;
		case R.id.bt_shxx:
			startNewActivity(MyInformationActivity.this, AddressActivity.class);
			break;
		case R.id.bt_zfxx:
			startNewActivity(MyInformationActivity.this, Payoff_activity.class);
			break;
		case R.id.bt_xgmm:
			/* 修改密码 */
			Intent intent = new Intent();
			intent.putExtra("sj", App.getInstance().getUser_2().getSj());
			intent.setClass(this, ChangePswActivity.class);
			startActivity(intent);

			break;
		case R.id.iv_header_back:
			finish();
			break;
		}

	}

	/* 按实名认证状态进入实名认证页面 */
	private void openSmrz() {
		int smrz = App.getInstance().getUser_2().getDmbh_smrz();
		// Only 1901 and 1904 open SmrzActivity; every other code does nothing, matching setSmrz,
		// which hides the row for those codes.
		switch (smrz) {
		case 1901:
		case 1904:
			startNewActivity(MyInformationActivity.this, SmrzActivity.class);
			break;
		case 1902:
		case 1903:
			break;
		}

	}

	/**
	 * 判断是否需要实名认证
	 */
	private void setSmrz(Hyxx hyxx) {

		int smrz = hyxx.getDmbh_smrz();
		// Copies the status into the app-wide user so that openSmrz sees the same value.
		App.getInstance().getUser_2().setDmbh_smrz(smrz);
		switch (smrz) {
		case 1902:
		case 1903:
		default:
			btYqm.setVisibility(View.GONE);
			ivSmrz.setVisibility(View.GONE);

			break;
		case 1901:
		case 1904:
			btYqm.setVisibility(View.VISIBLE);
			ivSmrz.setVisibility(View.VISIBLE);
			break;

		}

	}

}
