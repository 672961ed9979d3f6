/*
 * Receives WeChat SDK callbacks for sharing. When the starting intent's "gn" extra equals "share",
 * it builds a webpage message with a thumbnail and sends it to a WeChat chat or the timeline.
 * WeChat's reply comes back through onNewIntent, which passes it to handleIntent; onResp then
 * shows a status message and closes the activity. The IWXAPI created in getData is shared by
 * urlShare and onNewIntent, so onCreate must run before any new intent arrives.
 */
package com.renravex.yzkj.wxapi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.renravex.yzkj.R;
import com.renravex.yzkj.activities.BsActivity;

import comm.wx.Util;

public class WXEntryActivity extends BsActivity implements IWXAPIEventHandler{
	
	private String shareTitle;
	/**
	 * Stays -1 unless a share request sets it; urlShare treats 0 as a chat session and any other
	 * value as the timeline.
	 */
	private int shareScene = -1;
	private IWXAPI wxApi;
	private String action;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shareyqm);
		getData();
	}
	
	private void getData(){
		// The same app id string is passed to createWXAPI and registerApp, and the result is kept
		// for the reply in onNewIntent.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		wxApi.registerApp("YOUR_WX_APP_ID");
		action = this.getIntent().getStringExtra("gn");
		
		// Any other "gn" value, or none, only sets up the API and sends nothing.
		if("share".equals(action)){
			// A missing "lx" extra defaults to 0, which urlShare maps to a chat session.
			shareScene = this.getIntent().getIntExtra("lx", 0);
			shareTitle = this.getIntent().getStringExtra("zdz");
			// An exception while building or sending is printed and swallowed, so the activity
			// stays open with no reply to close it.
			try{
				urlShare(shareScene, shareTitle);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onReq(BaseReq req) {
		
	}
	
	private void urlShare(int scene, String title) {
		// 建立网页连接对象，初始化其网页地址
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.renravex.yzkj";

		// 建立微信媒体消息对象
		WXMediaMessage mediaMessage = new WXMediaMessage(
		                webpage);
		// 这个值将作为消息在微信中的消息标题
		mediaMessage.title = title;
		// 消息描述
		mediaMessage.description = "App下载地址："+ webpage.webpageUrl;
		// 发消息时显示的缩略图
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.wqhbs);
		mediaMessage.thumbData = Util.bmpToByteArray(bmp, true);

		// 建立发送消息对象
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds gives each request a time-based transaction id.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = mediaMessage;
		// Example: lx = 0 sends to WXSceneSession, while lx = 1 or -1 sends to WXSceneTimeline.
		if(scene == 0){
			req.scene = SendMessageToWX.Req.WXSceneSession;
		}else{
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		}
		//发送消息
		wxApi.sendReq(req);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// Hands WeChat's reply to this activity, so onResp runs on the same instance.
		wxApi.handleIntent(intent, this);
	}
	

	@Override
	public void onResp(BaseResp resp) {
		// Every branch shows a message, and finish() then runs whatever the code.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			showMsg("成功");
			break;

		case BaseResp.ErrCode.ERR_USER_CANCEL:
			showMsg("取消");
			break;

		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			showMsg("拒绝");
			break;

		default:
			showMsg("发送返回");
			break;
		}
		finish();
	}
	
}
