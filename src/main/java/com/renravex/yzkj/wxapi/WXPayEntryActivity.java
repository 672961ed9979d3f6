/*
 * Receives WeChat callbacks on payment. onCreate and onNewIntent both pass the delivering intent
 * to handleIntent, which calls onReq or onResp on this activity. Requests from WeChat show toasts.
 * A pay response sets BusinessAccount.wxCz on success or shows a message on failure, then closes
 * the activity. Responses of any other type leave it open.
 */
package com.renravex.yzkj.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.renravex.yzkj.R;
import com.renravex.yzkj.activities.BsActivity;
import com.renravex.yzkj.activities.BusinessAccount;

/** 微信客户端回调activity */
public class WXPayEntryActivity extends BsActivity implements IWXAPIEventHandler {
 
    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
    
    private  IWXAPI api;
     
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_business);
    	
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");//初始化api
        // Must come after api is assigned; onNewIntent reuses the same api for later intents.
        api.handleIntent(getIntent(), this);
    }
     
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        
        setIntent(intent);
        api.handleIntent(intent, this);
    }
    
    /**
     * 接收微信发来的请求
     * @param req
     */
	@Override
	public void onReq(BaseReq req) {
		// The openid toast always shows first, before the toast for the request type; unlisted
		// types show only this one.
		Toast.makeText(WXPayEntryActivity.this,"openid = " + req.openId, Toast.LENGTH_SHORT).show();
		switch (req.getType()) {
		case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
			Toast.makeText(WXPayEntryActivity.this,"1", 1000).show();
			break;
		case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
			Toast.makeText(WXPayEntryActivity.this,"2", 1000).show();
			break;
		case ConstantsAPI.COMMAND_LAUNCH_BY_WX:
			Toast.makeText(WXPayEntryActivity.this,"3", 1000).show();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 微信向第三方发送一个应答
	 */
	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
		
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			// Code 0 is success, 1 and -2 show messages, and any other code shows nothing but
			// still reaches finish().
			if (resp.errCode == 0) {
				// Success only sets the static flag on BusinessAccount and shows no message here.
				BusinessAccount.wxCz = true;
			} else if (resp.errCode == 1) {
				this.showMsg("无法充值");
			} else if (resp.errCode == -2) {
				this.showMsg("订单已取消");
			}
			finish();
		}
	}
}
