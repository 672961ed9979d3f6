/*
 * Lets the user withdraw points: it loads the withdrawable balance on start, checks an entered
 * amount against that balance and the multiple-of-100 rule, requests an SMS code, and submits the
 * withdrawal with that code. Each network call shows a progress dialog and goes through
 * WqhbsFactory with the shared handler. Replies come back as messages on the main thread, where
 * the handler dismisses the dialog and updates the screen or state. The balance jfye is held as a
 * string and is read by both the amount checks and the withdraw-all button. The code countdown
 * runs on a worker thread that posts WTIME ticks to the same handler, which counts wtime down and
 * re-enables the button at the end.
 */
package com.renravex.yzkj.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renravex.yzkj.R;
import com.renravex.yzkj.app.App;
import com.renravex.yzkj.biz.WqhbsFactory;
import com.renravex.yzkj.constants.HandlerWhat;
import com.renravex.yzkj.utils.DateUtil;
import com.renravex.yzkj.widget.DialogWiget;
import com.renravex.yzkj.widget.ProgressDialogWidget;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: JftxActivity
 * @Description: 积分提现
 */
public class JftxActivity extends BsActivity implements View.OnClickListener
{
	private ProgressDialog progressDialog;
	private EditText et_txje, et_tx_yzm;
	private ImageView ivSubmit, iv_header_back;
	private TextView tv_ktxje, bt_qbtx, bt_get_vcode;
	/**
	 * Message code for countdown ticks, which handleMessage uses to leave the progress dialog
	 * alone.
	 */
	public static final int WTIME = 1003;
	private Button bt_tj;
	/**
	 * Seconds left in the code countdown; 180 is the idle value, and the handler puts it back to
	 * 180 when the countdown ends.
	 */
	private int wtime = 180;
	private Handler handler;
	private Thread thread;
	// 余额未查到时按0算
	private String jfye = "0";
	private DialogWiget dialog = new DialogWiget();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jftx);
		initView();
		handler();
		Jfcx();
	}

	private void handler()
	{
		handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				// Every reply dismisses the progress dialog first; countdown ticks leave it, so a
				// request still pending keeps it.
				if (msg.what != WTIME && progressDialog != null && progressDialog.isShowing())
				{
					progressDialog.dismiss();
				}
				switch (msg.what)
				{
					case WTIME:
						// Trace: the button starts at "180秒". The first tick makes wtime 179 and
						// shows "179秒". After 180 ticks wtime is 0, and the last tick takes the
						// else branch, which enables the button and restores 180.
						if (wtime > 0 && wtime <= 180)
						{
							bt_get_vcode.setText(--wtime + "秒后重新获取");
						}
						else
						{
							bt_get_vcode.setEnabled(true);
							wtime = 180;
							bt_get_vcode.setTextColor(getResources().getColor(R.color.smileblue));
							bt_get_vcode.setText("获取验证码");
						}
						break;

					// 短信发送成功
					case HandlerWhat.YZM_SUCCESS:
						showMsg("短信发送成功！");
						// The countdown starts only after the SMS is confirmed sent, so a failed
						// send leaves the button usable.
						WaiteVcode();
						break;
					// 短信发送失败
					case HandlerWhat.YZM_TIMEOUT:
					case HandlerWhat.YZM_FAILURE:
						showMsg(msg.obj.toString());
						break;
					// 积分余额
					case HandlerWhat.GET_GETTXXJJFYE_SUCCESS:
						// The query reply carries the balance under the getTxXjjfYe key; it is
						// kept here for later validation.
						jfye = msg.getData().getString("getTxXjjfYe");
						tv_ktxje.setText(jfye);
						break;
					case HandlerWhat.GET_GETTXXJJFYE_FAILURE:
					case HandlerWhat.GET_GETTXXJJFYE_TIMEOUT:
						showMsg(msg.obj.toString());
						break;
					// 积分提现
					case HandlerWhat.GET_SETJFTX_SUCCESS:
						// Sets the _isJs flag on the App instance, then closes this screen.
						App.getInstance()._isJs = true;
						showMsg("申请成功");
						finish();
						break;
					case HandlerWhat.GET_SETJFTX_FIALURE:
					case HandlerWhat.GET_SETJFTX_TIMEOUT:
						showMsg(msg.obj.toString());
						break;

				}
			}
		};
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// 关闭等待框，不让窗口泄漏，迟到的回复也就不会再关它
		if (progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
	}

	/**
	 * @Title: WaiteVcode
	 * @Description: 调用send之后发送一条消息，启动一秒钟定时器
	 */
	private void WaiteVcode()
	{
		// Interrupting the previous worker makes its sleep throw, so it returns and stops posting.
		// Without this, two workers would each post a tick every second.
		if (thread != null)
		{
			thread.interrupt();
		}
		// Disabled so no second code can be requested during the countdown.
		bt_get_vcode.setEnabled(false);

		bt_get_vcode.setText("180秒后重新获取");

		thread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// The worker does not read wtime: it sends 180 countdown ticks and the final tick
				// that resets the button.
				for (int i = 180; i >= 0; i--)
				{
					try
					{
						Thread.sleep(1000);
					}
					catch (InterruptedException e)
					{
						return;
					}
					Message msg = Message.obtain(handler);
					msg.what = WTIME;
					msg.sendToTarget();
				}

			}
		});
		thread.start();
	}

	private void initView()
	{
		iv_header_back = (ImageView) findViewById(R.id.iv_header_back);
		iv_header_back.setVisibility(View.VISIBLE);

		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText("积分提现");

		ivSubmit = (ImageView) findViewById(R.id.iv_header_submit);
		ivSubmit.setVisibility(View.VISIBLE);
		tv_ktxje = (TextView) findViewById(R.id.tv_ktxje);
		bt_qbtx = (TextView) findViewById(R.id.bt_qbtx);
		et_txje = (EditText) findViewById(R.id.et_txje);
		et_tx_yzm = (EditText) findViewById(R.id.et_tx_yzm);
		bt_tj = (Button) findViewById(R.id.bt_tj);
		bt_get_vcode = (TextView) findViewById(R.id.bt_get_vcode);

		bt_qbtx.setOnClickListener(this);
		bt_get_vcode.setOnClickListener(this);
		bt_tj.setOnClickListener(this);

		iv_header_back.setOnClickListener(this);
		ivSubmit.setOnClickListener(this);

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.bt_qbtx:
			{
				// Withdraw-all rounds the whole balance down to a multiple of 100 and fills it in,
				// so a balance of 350 fills 300. A balance under 100 is refused because it would
				// round to nothing.
				if (Integer.parseInt(jfye) >= 100)
				{
					qz(jfye);
				}
				else
				{
					showMsg("你的积分余额少于100，不能提现");
				}
				break;
			}
			case R.id.bt_get_vcode:
			{
				// A code is requested only once the amount passes every check.
				if (Isgetyzm())
				{
					requestVcode();
				}
				break;
			}
			case R.id.bt_tj:
			case R.id.iv_header_submit:
			{
				// Submit runs the same amount checks and then requires a non-empty code.
				if (Isgetyzm())
				{
					if ("".equals(et_tx_yzm.getText().toString()))
					{
						showMsg("验证码不能为空");
					}
					else
					{
						Jftx();
					}
				}
				break;
			}
			case R.id.iv_header_back:
			{
				finish();
			}
		}
	}

	/**
	 * The checks run in order: not empty, above 0, not above jfye, and a multiple of 100. On a
	 * non-multiple it shows a dialog, rounds the field down through qz (250 becomes 200) and
	 * returns false, so the user has to press again.
	 */
	private boolean Isgetyzm()
	{
		if ("".equals(et_txje.getText().toString()))
		{
			showMsg("提现积分不能为空");
			return false;
		}
		else if (Integer.parseInt(et_txje.getText().toString()) <= 0)
		{
			showMsg("提现金额必须大于0");
			return false;
		}
		else if (Integer.parseInt(et_txje.getText().toString()) > Integer
				.parseInt(jfye))
		{
			showMsg("提现金额不能大于积分余额");
			return false;
		}
		else if (Integer.parseInt(et_txje.getText().toString()) % 100 != 0)
		{
			dialog.showCustomMessageAlert(JftxActivity.this, "提示", "你的提现积分应为100的倍数");
			qz(et_txje.getText().toString());
			return false;
		}
		else
		{
			return true;
		}
	}

	// 取整到100的倍数
	private void qz(String je)
	{
		// Integer division truncates, so 399 gives 3 and then 300. Any amount under 100 gives 0,
		// which clears the field.
		int hundreds = Integer.parseInt(je) / 100;
		if (hundreds == 0)
		{
			et_txje.setText("");
		}
		else
		{
			et_txje.setText((hundreds * 100) + "");
			// Puts the cursor after the last digit of the rewritten amount.
			CharSequence text = et_txje.getText();
			if (text instanceof Spannable)
			{
				Spannable spanText = (Spannable) text;
				Selection.setSelection(spanText, text.length());
			}
		}
	}

	// 提交
	private void Jftx()
	{
		// The handler dismisses this dialog when the reply message arrives.
		progressDialog = ProgressDialogWidget.show(this, "", "正在连接，请稍后", false, false, null);
		JSONObject others = jftxOthers();
		JSONObject request = mkRequest();
		WqhbsFactory.instance().setJftx(handler, request, others);
	}

	// 当前用户的积分余额
	private void Jfcx()
	{
		progressDialog = ProgressDialogWidget.show(this, "", "正在连接，请稍后", false, false, null);
		// Sends the employee number together with whatever the amount field holds at that moment.
		JSONObject others = jfcxOthers();
		JSONObject request = mkRequest();
		WqhbsFactory.instance().getTxXjjfYe(handler, request, others);
	}

	// 请求验证码
	private void requestVcode()
	{
		progressDialog = ProgressDialogWidget.show(this, "", "正在连接，请稍后", false, false, null);
		// The code is sent for the user's phone number, sj.
		JSONObject others = getOther();
		JSONObject request = mkRequest();
		WqhbsFactory.instance().getVcode(handler, request, others, 1);
	}

	/**
	 * Each JSON builder below catches Exception and returns null when any step fails, including
	 * the user lookup.
	 */
	private JSONObject getOther()
	{
		try
		{
			JSONObject json = new JSONObject();
			json.put("sj", App.getInstance().getUser_2().getSj());
			return json;
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * Packs the entered code with the phone number; jftxOthers stores the result as a JSON string,
	 * not as a nested object.
	 */
	private JSONObject yzxx()
	{
		try
		{
			JSONObject json = new JSONObject();
			json.put("yzm", et_tx_yzm.getText().toString());
			json.put("sj", App.getInstance().getUser_2().getSj());
			return json;
		}
		catch (Exception e)
		{
			return null;
		}
	}

	private JSONObject getOthers()
	{
		try
		{
			JSONObject json = new JSONObject();
			json.put("ygbh", App.getInstance().getUser_2().getYgbh());
			return json;
		}
		catch (Exception e)
		{
			return null;
		}
	}

	private JSONObject jfcxOthers()
	{
		try
		{
			JSONObject json = new JSONObject();
			json.put("ygbh", App.getInstance().getUser_2().getYgbh());
			json.put("txjf", et_txje.getText().toString());
			return json;
		}
		catch (Exception e)
		{
			return null;
		}
	}

	private JSONObject jftxOthers()
	{
		try
		{
			JSONObject json = new JSONObject();
			json.put("ygbh", App.getInstance().getUser_2().getYgbh());
			json.put("txjf", et_txje.getText().toString());
			json.put("yzxx", yzxx().toString());
			return json;
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * Shared request header: the current time in milliseconds and a fixed dlpt of 202.
	 */
	private JSONObject mkRequest()
	{
		try
		{
			JSONObject json = new JSONObject();
			json.put("qqsj", DateUtil.getNowMills());
			json.put("dlpt", 202);
			return json;
		}
		catch (JSONException e)
		{
			return null;
		}
	}
}
