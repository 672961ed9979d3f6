/*
 * Recharges points through Alipay or WeChat Pay. The user picks a preset amount tile or types an
 * amount into ed_je; each pay button validates it and sends a request through WqhbsFactory, and
 * every reply arrives at the Handler built in handler(), which also closes the progress dialog. An
 * Alipay reply carries order content and a signature that pay hands to the Alipay SDK on a worker
 * thread, with the result posted back as SDK_PAY_FLAG; a WeChat reply carries prepay fields that
 * perparePay sends to the WeChat app. Success sets App's _isJs, returns RESULT_OK and closes, and
 * onResume does the same when the static wxCz flag is set.
 */
package com.renravex.yzkj.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.renravex.yzkj.R;
import com.renravex.yzkj.app.App;
import com.renravex.yzkj.biz.WqhbsFactory;
import com.renravex.yzkj.constants.HandlerWhat;
import com.renravex.yzkj.utils.DateUtil;
import com.renravex.yzkj.utils.LogUtil;

import comm.zfb.PayResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessAccount extends BsActivity implements View.OnClickListener{
	/**
	 * Label of each amount tile, parallel to linear by index.
	 */
	private TextView[] tv;
	/**
	 * Set from a tile label, then re-read from ed_je when a pay button is pressed.
	 */
	private String  czje="";
	private IWXAPI api;
	/**
	 * Message code for the Alipay SDK result; it shares one switch with the HandlerWhat codes, so
	 * it must differ from them.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private LinearLayout pay_zfb;
	private LinearLayout pay_wx;
	private ImageView back;
	private LinearLayout[] linear;
	private EditText ed_je;
	private TextView pay_mon;
	private String mm = "";
	private LinearLayout zfje_o;
	// 选中的金额条目下标，999 表示未选中
	private int number=999;
	
	// zfb 支付宝
	private String orderInfo;
	private String sign;
	// loading进度
	private ProgressDialog progressDialog;
	private Handler handler;
	/**
	 * Public and static, so it can be set without a reference to this activity; onResume consumes
	 * and clears it.
	 */
	public static boolean wxCz = false;
	// 微信支付订单号
	private String out_trade_no = "";

	
	/**
	 * OnCreate
	 * 
	 * @param savedInstanceState
	 */
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business);
		// A failure during setup is only logged, and the activity stays open.
		try {
			api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
			setView();
			setListener();
			handler();
		} catch (Exception e) {
			LogUtil.sv("DailyReportActivity", e.getLocalizedMessage());
		}
	}
	private void handler() {
		// Bound to the main looper, since onCreate runs there; both request replies and the Alipay
		// worker thread's result land here.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// 取消dialog
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				switch (msg.what) {
				case SDK_PAY_FLAG:
					@SuppressWarnings("unchecked")
					PayResult payResult = new PayResult((String) msg.obj);
					// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
					String resultInfo = payResult.getResult();
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
					if (TextUtils.equals(resultStatus, "9000")) {
						float chongzhi_je= Float.parseFloat(czje);
						App.getInstance()._isJs = true;
						showMsg("支付成功");
						setResult(RESULT_OK);
						finish();
					} else {
						// 判断resultStatus 为非"9000"则代表可能支付失败
						// "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准
						if (TextUtils.equals(resultStatus, "8000")) {
							showMsg("支付结果确认中");

						} else {
							// "6001"代表用户中途取消，其他值代表其他错误
							showMsg("支付失败");
						}
					}
					break;

				case HandlerWhat.ZFB_SUCCESS:
					Bundle payZh = msg.getData();
					String zf = payZh.getString("getPayZh");
					JSONObject Json;
					try {
						// The reply must hold content and sign; a missing key only prints the
						// stack trace, and no payment starts.
						Json = new JSONObject(zf);
						orderInfo = Json.getString("content");
						sign = Json.getString("sign");
						pay(orderInfo, sign);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case HandlerWhat.ZFB_TIMEOUT:
				case HandlerWhat.ZFB_FAILURE:
					// String.valueOf turns a null obj into the text null, so only a blank message
					// is suppressed.
					String msgStr41 = String.valueOf(msg.obj).trim();
					if (!"".equals(msgStr41)) {
						showMsg(msgStr41);
					}
					break;
				case HandlerWhat.GZT_WXFKXX_SUCCESS:
					Bundle wxzfxx = msg.getData();
					String pay = (String) wxzfxx.get("getwxzfxx");
					try {
						JSONObject json = new JSONObject(pay);
						// Kept so wxOthers can build the order query; cleared when that query
						// fails.
						out_trade_no = json.getString("out_trade_no");
						String appid = json.getString("appid");
						String noncestr = json.getString("noncestr");
						String partnerid = json.getString("partnerid");
						String prepayid = json.getString("prepayid");
						String sign = json.getString("sign");
						String timestamp = json.getString("timestamp");
						String packageValue = json.getString("package");
						perparePay(appid, noncestr, partnerid, prepayid, sign,
								timestamp, packageValue);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case HandlerWhat.GZT_WXFKXX_FIALURE:
				case HandlerWhat.GZT_WXFKXX_TIMEOUT:
					// msg.obj must be non-null for these codes.
					showMsg(msg.obj.toString());
					break;
				case HandlerWhat.GET_WXZFCX_SUCCESS:
					App.getInstance()._isJs = true;
					showMsg("支付成功");
					setResult(RESULT_OK);
					finish();
					break;
				case HandlerWhat.GET_WXZFCX_FIALURE:
				case HandlerWhat.GET_WXZFCX_TIMEOUT:
					showMsg(msg.obj.toString());
					// After this, a later order query would send an empty order number.
					out_trade_no = "";
					break;
				default:
					break;
				}

			}

		};

	}

	private void setView() {
		TextView tv_title = (TextView)this.findViewById(R.id.tv_title);
		tv_title.setText("积分充值");
		back =(ImageView)this.findViewById(R.id.iv_header_back);
		back.setVisibility(View.VISIBLE);
		pay_zfb =(LinearLayout)this.findViewById(R.id.pay_zfb);
		
		pay_wx =(LinearLayout)this.findViewById(R.id.pay_wx);
		zfje_o = (LinearLayout) this.findViewById(R.id.zfje_one);
		ed_je = (EditText) this.findViewById(R.id.ed_je);
		
	}

	
	private void setListener() {
		back.setOnClickListener(this);
		pay_zfb.setOnClickListener(this);
		pay_wx.setOnClickListener(this);
		// ---------------------------------
		linear = new LinearLayout[zfje_o.getChildCount()];
		tv = new TextView[zfje_o.getChildCount()];
		for (int i = 0; i < zfje_o.getChildCount(); i++) {
			linear[i] = (LinearLayout) zfje_o.getChildAt(i);
			tv[i] = (TextView)linear[i].getChildAt(0);
		}

		for (int i = 0; i < linear.length; i++) {
			 linear[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ed_je.clearFocus();
					// Highlights the tapped tile, resets the others, and records the tapped index
					// in number.
					v.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_zf_onclick));
					for(int i = 0;i<linear.length;i++){
						if(linear[i] != v){
							linear[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_zf));
							tv[i].setTextColor(getResources().getColor(R.color.green_wx));
						}else
						{
							tv[i].setTextColor(getResources().getColor(R.color.white));
							number = i;
						}
					}
					String tx = "";
					LinearLayout lay = (LinearLayout) v;
					TextView tv = (TextView) lay.getChildAt(0);
					tx = tv.getText().toString();
					// Drops the label's last character: a label of 50 followed by one unit
					// character gives 50, which also fills ed_je.
					czje = tx.substring(0, tx.length() - 1);
					ed_je.setText(czje);
					
				}
			});
		}
		ed_je.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			 
	        @Override
	        public void onFocusChange(View v, boolean hasFocus) {
	            // Focusing the input clears every tile highlight and restores the selected tile's
	            // text colour; number itself is kept.
	            if (hasFocus) {
	            	ed_je.setFocusable(true);
	            	for(int i = 0;i<linear.length;i++){
							linear[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_zf));
					}
	            	if(number!=999){
	            	tv[number].setTextColor(getResources().getColor(R.color.green_wx));
	            	}
	            }
	        }
	    });
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_zfb:
			//支付宝支付
			getFkxx();
			break;

		case R.id.pay_wx:
			//微信支付
			getwxZf();
			break;

		case R.id.iv_header_back:
			// Back also reports RESULT_OK to the caller.
			setResult(RESULT_OK);
			finish();
			break;


		default:
			break;
		}
	}
	/**
	 * 支付宝支付
	 */
	private void getFkxx() {
		// 验证
		hideInputPanel();
		// 初始化充值金额
		czje = ed_je.getText().toString().trim();
		if (czje.equals("")) {
			showMsg("请输入正确的充值金额 ");
		} else {
			// Only whole numbers parse: text such as 10.5 makes Integer.parseInt throw
			// NumberFormatException.
			int num = Integer.parseInt(czje);
			if (num <= 0) {
				showMsg("请输入正确的充值金额 ");
			} else {
				JSONObject request = mkRequest();
				// mOthers adds zflx 1 and an empty qmlx to the fields that mkOthers sends for
				// WeChat.
				JSONObject others = mOthers(num);
				// Not cancelable (last argument false), so it stays until the handler receives a
				// reply.
				progressDialog = ProgressDialog.show(
						BusinessAccount.this, "", "请稍后...", true,
						false);
				WqhbsFactory.instance().getFkxx(
						handler, request, others);
			}
		}
		
	}
	
	/**
	 * 微信支付
	 */
	private void getwxZf() {
		// 验证
		hideInputPanel();
		// 初始化充值金额
		czje = ed_je.getText().toString().trim();
		if (czje.equals("")) {
			showMsg("请输入正确的充值金额 ");
		} else {
			int num = Integer.parseInt(czje);
			if (num <= 0) {
				showMsg("请输入正确的充值金额 ");
			} else {
				// Same checks as getFkxx; here the dialog opens before the request objects are
				// built.
				progressDialog = ProgressDialog.show(
						BusinessAccount.this, "", "请稍后...", true,
						false);
				JSONObject request = mkRequest();
				JSONObject others = mkOthers(num);
				WqhbsFactory.instance().getWxzfxx(handler,
						request, others);
			}
		}
	
	}
	
	/**
	 * Queries the order status for out_trade_no; its replies are the GET_WXZFCX cases in the
	 * handler.
	 */
	private void getWxZfcx() {
		progressDialog = ProgressDialog.show(
				BusinessAccount.this, "", "请稍后...", true,
				false);
		JSONObject request = mkRequest();
		JSONObject others = wxOthers();
		WqhbsFactory.instance().getWxZfcx(handler,
				request, others);
	}
	
	/**
	 * 创建请求内容
	 * 
	 * @return
	 */
	private JSONObject mkRequest() {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("qqsj", DateUtil.getNowMills());
			// Same header fields as the notice request: the current time from DateUtil and dlpt
			// 202.
			json.put("dlpt", 202);
		} catch (JSONException e) {
			json = null;
		}
		return json;
	}

	private JSONObject mOthers(int num) {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("zflx", 1);
			json.put("qmlx", "");
			json.put("czje", num);
			json.put("ygbh", App.getInstance().getUser_2().getYgbh());
			json.put("sj", App.getInstance().getUser_2().getSj());
			json.put("xm", App.getInstance().getUser_2().getXm());
		} catch (JSONException e) {
			json = null;
		}
		return json;
	}

	private JSONObject mkOthers(int num) {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("czje", num);
			json.put("ygbh", App.getInstance().getUser_2().getYgbh());
			json.put("sj", App.getInstance().getUser_2().getSj());
			json.put("xm", App.getInstance().getUser_2().getXm());
		} catch (JSONException e) {
			json = null;
		}
		return json;
	}
	private JSONObject wxOthers() {
		JSONObject json = null;
		try {
			json = new JSONObject();
			// Empty until a WeChat prepay reply arrives, and again after a failed query.
			json.put("out_trade_no", out_trade_no);
		} catch (JSONException e) {
			json = null;
		}
		return json;
	}

	// 微信支付完成后返回本页面
	@Override
	protected void onResume() {
		super.onResume();
		// Clearing it first keeps a later resume from repeating the success path.
		if (wxCz) {
			{
				wxCz = false;
				App.getInstance()._isJs = true;
				showMsg("支付成功");
				setResult(RESULT_OK);
				finish();
			}
		}
	}
	
	/**
	 * call alipay sdk pay. call_alipay_sdk
	 * 
	 */
	public void pay(String orderInfo, String sign) {
		try {
			// Only the signature is URL-encoded; orderInfo is used as received.
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		// 完整的符合支付宝参数规范的订单信息
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"+ getSignType();
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(BusinessAccount.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo, true);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		};
		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	public String getSignType() {
		return "sign_type=\"RSA\"";
	}
	
	public void perparePay(String appid, String noncestr, String partnerid, String prepayid, String sign, String timestamp, String packageValue){
		try
		{
			PayReq req = new PayReq();
			// Copies the prepay fields from the server reply into the WeChat request one to one.
			req.appId			= appid;
			req.partnerId		= partnerid;
			req.prepayId		= prepayid;
			req.nonceStr		= noncestr;
			req.timeStamp		= timestamp;
			req.packageValue	= packageValue;
			req.sign			= sign;
			req.extData			= "app data"; // optional
			// 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
			api.registerApp("YOUR_WECHAT_APP_ID");
			// 微信客户端支持支付的最低 API 版本
			boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
			if (!isPaySupported) {
				// 对不起，您的微信版本过低，暂时不支持微信支付功能
				// 建议提示用户下载最新版本的微信
				// 建议用户新版本消息对比可参见官方文档
				showMsg("对不起，您的微信版本过低，暂时不支持微信支付功能");
				return;
			}
			
			// The result of sendReq is not read here, and no payment result reaches the handler
			// from this call.
			api.sendReq(req);
		}catch(Exception e){
			// Any exception is logged and shown as a short toast.
			Log.e("PAY_GET", "异常：" + e.getMessage());
			Toast.makeText(this, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
	
	
}
