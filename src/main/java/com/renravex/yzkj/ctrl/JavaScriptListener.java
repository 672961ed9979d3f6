/*
 * Bridges WebView JavaScript calls into Android's message loop. Each @JavascriptInterface method
 * wraps its string argument in a Message tagged with an event id and sends it to the Handler given
 * at construction. WebView invokes these methods on a background thread, so posting through the
 * Handler moves the work onto that handler's thread.
 */
package com.renravex.yzkj.ctrl;

import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

/**
 * JavaScript的监听器，通过此监听器，捕获JavaScript所传递过来的数据
 */
public class JavaScriptListener
{
	/**
	 * 事件标志ID
	 */
	public final static int IMG_CLICK = 19891989;
	public final static int INPUT_BUTTON_CLICK = 19891900;
	public final static int A_CLICK = 19891999;
	
	/**
	 * 事件名称
	 */
	public final static String IMG_CLICK_NAME = "imgClick";
	public final static String INPUT_BUTTON_CLICK_NAME = "inputButtonClick";

	/**
	 * 事件句柄
	 */
	private Handler handler;

	/**
	 * 构造方法
	 * 
	 * @param handler 事件句柄
	 */
	public JavaScriptListener(Handler handler)
	{
		this.handler = handler;
	}

	/**
	 * 图片点击事件
	 * 
	 * @param id 图片标识
	 */
	@JavascriptInterface
	public void imgClick(String id)
	{
		// With a null handler the call does nothing and the click is dropped.
		if (handler != null)
		{
			// Message.obtain takes a pooled message with its target already set to handler, which
			// is why sendToTarget needs no further wiring.
			Message msg = Message.obtain(handler);
			msg.what = IMG_CLICK;
			msg.obj = id;
			msg.sendToTarget();
		}
	}

	@JavascriptInterface
	public void inputButtonClick(String value)
	{
		if (handler != null)
		{
			Message msg = Message.obtain(handler);
			msg.what = INPUT_BUTTON_CLICK;
			msg.obj = value;
			msg.sendToTarget();
		}
	}

}
