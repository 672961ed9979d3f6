/*
 * The first-run guide screen, whose single button opens Login_Activity with a bind extra and then
 * closes itself.
 */
package com.renravex.yzkj.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renravex.yzkj.R;

/**
 * 功能展示（首次运行的引导页）
 */
public class GnzsActivity extends BsActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gnzs_activity);
		findViewById(R.id.bt_gnzs).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 进入登录页面
				Intent intent = new Intent(GnzsActivity.this, Login_Activity.class);
				intent.putExtra("bind", "");
				startActivity(intent);
				// finish removes the guide from the back stack, so pressing Back on the login
				// screen does not return here.
				finish();
			}
		});
	}
}
