/*
 * Shows one notice in a WebView: onCreate reads an HTML template from the assets, then requests
 * the notice body with a progress dialog open, and the Handler built in setHandlers receives the
 * reply on the main thread. getData fills the title and date views, turns line breaks into <br>,
 * strips <pre> tags, and, when attachments exist, swaps matching image tags for placeholders
 * before putting the body into the template. The attachment names are then passed to
 * FTPutil.mkUpyunPath, and its reply replaces the placeholders with clickable image tags.
 * currentTextdesc holds the page text across these steps, and setHandlers must run before
 * requestData and setListeners so both receive a non-null handler.
 */
package com.renravex.yzkj.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.renravex.yzkj.R;
import com.renravex.yzkj.app.App;
import com.renravex.yzkj.biz.WqhbsFactory;
import com.renravex.yzkj.constants.HandlerWhat;
import com.renravex.yzkj.ctrl.JavaScriptListener;
import com.renravex.yzkj.entity.NoticeContent;
import com.renravex.yzkj.entity.NoticeTitle;
import com.renravex.yzkj.utils.DateUtil;
import com.renravex.yzkj.utils.FTPutil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class BroswerActivity extends BsActivity{
	
	/**
	 * JavaScript name under which JavaScriptListener is exposed; the image tags built in
	 * setHandlers call window.noticer.imgClick, so the two must match.
	 */
	private static final String CLASSNAME = "noticer";
	
	protected static final int IMG_OK = 120;
	protected static final int IMG_EEROR = 121;
	private ImageView back;
	private WebView webview;
	private NoticeTitle notice;
	private Handler handler;
	/**
	 * A finished load sets it true; a later about:blank finish while it is true asks the page for
	 * its body, and the show callback on ctent clears it again.
	 */
	protected boolean isFirstPage;
	private int ggbh;
	/**
	 * URLs followed from links inside the page; onKeyDown removes the first entry on each back
	 * step.
	 */
	private List<String> naviStack;
	private ProgressDialog progressDialog;
	private StringBuilder sbHeader;
	private TextView gg_bt;// 公告标题
	private TextView gg_time;// 发布时间
	/**
	 * Template text read from notice.mdl; getData writes the body into it, and it stays the source
	 * for placeholder replacement.
	 */
	private String currentTextdesc;
	private boolean isMessageList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Null means the asset could not be read, so the activity closes before any view or
		// request is set up.
		StringBuilder currentText = getModelData();
		if (currentText == null) {
			showMsg("应用程序不完整，请重新安装");
			finish();
			return;
		}
		currentTextdesc = currentText.toString();
		setContentView(R.layout.activity_notice);
		setViews();
		setHandlers();
		setListeners();
		requestData();
	}
	
	/**
	 * 发送请求数据
	 */
	private void requestData() {
		Bundle bundle = this.getIntent().getExtras();
		// The launching intent is expected to carry the notice number ggbh and the NoticeTitle
		// under ggxx.
		ggbh = bundle.getInt("ggbh");
		notice = (NoticeTitle) bundle.getSerializable("ggxx");
		JSONObject request = mkRequest();
		JSONObject others = mkOthers();
		// Dismissed by the handler callback on any reply, including the later image-path reply.
		progressDialog = ProgressDialog.show(BroswerActivity.this, "", "请稍后...",
				true, true);
		WqhbsFactory.instance().getGongGaoData(this.handler, request, others);
	}
	
	/**
	 * 构建请求内容
	 * @return
	 */
	private JSONObject mkOthers() {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("ygbh", App.getInstance().getUser_2().getYgbh());
			json.put("ggbh", ggbh);

		} catch (JSONException e) {
			// A JSON failure yields null, which is passed on to the request unchanged.
			json = null;
		}
		return json;
	}

	/**
	 * 创建请求头部
	 * @return
	 */
	private JSONObject mkRequest() {
		JSONObject json = null;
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
	 * @see UI 读公告模块文件，设置公共头尾
	 */
	private StringBuilder getModelData() {
		String text = "";
		StringBuilder sb = null;
		InputStream in = null;
		InputStreamReader isr = null;
		BufferedReader br = null;
		try {
			in = this.getAssets().open("notice.mdl");
			isr = new InputStreamReader(in);
			br = new BufferedReader(isr);
			sb = new StringBuilder();
			// readLine drops line terminators, so the template lines are joined with nothing
			// between them.
			while ((text = br.readLine()) != null) {
				sb.append(text);
			}
			br.close();
			isr.close();
			in.close();
		} catch (Exception e) {
			return null;
		}
		return sb;
	}
	
	/**
	 * 处理从后台得到的公告数据
	 */
	private void getData(NoticeContent nc) {
		
		gg_bt.setText(nc.getGgbt());
		gg_time.setText(nc.getFbrq());

		sbHeader = new StringBuilder();
		String fj = nc.getFj();
		String nr =nc.getNr();
		// Each \r and each \n is replaced on its own, so "a\r\nb" becomes "a<br><br>b".
		nr = nr.replaceAll("[\r]|[\n]|[\r\n]|[\n\r]", "<br>");
		nr = nr.replace("<pre>", "");
		nr = nr.replace("</pre>", "");
		if (fj == null || "".equals(fj.trim())) {
			sbHeader.append(nr);
		} else {
			//有附件时
			String spc = nr;
			// Matches a whole <img ...> tag whose attributes contain ybg, with the tag name in any
			// case.
			String regex = "<[i|I][m|M][g|G]\\s+([^>]+ybg[^>]+)\\s*>";
			// Picks a file name without slashes ending in jpg, png or gif; in <img ybg
			// src="/a/1111111.png"> it finds 1111111.png.
			String name = "[^/]+.(([j|J][p|P][g|G])|([p|P][n|N][g|G])|([g|G][i|I][f|F]))";
			Matcher matcher = getMacherByRegex(regex, nr);//找出带ybg的图片标签<img=""attr...>
			while (matcher.find()) {
				String label = matcher.group();
				Matcher ma = getMacherByRegex(name, label);
				if (!ma.find()) {
					continue;// 不是jpg、png、gif的图片标签保持原样
				}
				String imgname = ma.group();//图片的名字例如：1111111.png
				
				// Matching runs on nr while replacement is done on the copy spc; the placeholder
				// <!-${name}-> is later swapped by the UPYUN_PATH_OK case.
				spc = spc.replace(label, String.format("<!-${%s}->",imgname));
			}
			
			sbHeader.append(spc);
		}
		
		// String.replace fills every <!--${content}--> marker in the template.
		currentTextdesc = currentTextdesc.replace("<!--${content}-->",sbHeader);
		mkUpyunPaths(nc);
	}
	
	/*
	 * 用upyun工具替换路径地址及获取联网下载地址
	 * 页面文件模板 只在upyun缩略图缓存服务器 进行替换地址
	 */
	private void mkUpyunPaths(NoticeContent nc) {
		String fj = nc.getFj();
		// Without attachments the page is complete and shown at once; the tag keeps the HTML so
		// the ctent bridge can reload it.
		if (fj == null || "".equals(fj.trim())) {
			webview.loadDataWithBaseURL(null, currentTextdesc, "text/html",
					"utf-8", null);
			// 用于传递参数
			webview.setTag(currentTextdesc);
		} else {
			// Comma-separated attachment names; the UPYUN_PATH_OK case expects a map keyed by
			// these same names.
			String[] names = fj.trim().split(",");
			FTPutil.mkUpyunPath(handler,
					App.getInstance().foreSeenNail, "/"
							+ App.getInstance().getRawUser().getUser()
									.getQybmAlias() + "/qygg/", names);
		}
	}
	
	/*
	 * 正则表达式 获取字符串 
	 * param1   :  正则表达式
	 * param2   :  原始字符串
	 * return   : matcher
	 */
	public Matcher getMacherByRegex(String regex, String s) {
		
	    // The pattern is compiled anew on every call.
	    Pattern pa = Pattern.compile(regex);
	    Matcher mather = pa.matcher(s);
	    return mather;
	}
	

	/**
	 * @see UI 初始化控件
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void setViews() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("公告浏览");
		gg_bt = (TextView) findViewById(R.id.gg_bt);
		gg_time = (TextView) findViewById(R.id.gg_time);
		back = (ImageView) findViewById(R.id.iv_header_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		webview = (WebView) this.findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setDefaultTextEncodingName("utf-8");
		naviStack = new ArrayList<String>();
		// Bridge registered as window.ctent; show clears isFirstPage and, only when given an empty
		// string, reloads the HTML kept in the WebView tag.
		Object jso = new Object() {
			@JavascriptInterface
			public void show(String src) {
				isFirstPage = false;
				if (src == null || "".equals(src)) {
					Object obj = webview.getTag();
					String htm = String.valueOf(obj);
					webview.loadDataWithBaseURL(null, htm, "text/html", "utf-8",
							null);
				}
			}
		};

		webview.addJavascriptInterface(jso, "ctent");
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets the WebView load the link itself; the URL is only recorded.
				naviStack.add(url);
				return false;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// A blank page finishing after an earlier page asks the page script to pass its
				// body to ctent.show, which reloads the saved HTML when that body is empty.
				if (isFirstPage && "about:blank".equals(url)) {
					runOnUiThread(new Runnable() {
						public void run() {
							webview.loadUrl("javascript:window.ctent.show(document.body.innerHTML);");
						}
					});
				} else {
					isFirstPage = true;
				}
			}
		});
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = true;
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
			// Each back step inside the WebView removes the first recorded URL; with no history,
			// the key goes to the default handling.
			naviStack.remove(0);
			webview.goBack();
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

	/**
	 * @see UI 设置监听事件
	 */
	@JavascriptInterface
	@SuppressLint("JavascriptInterface")
	private void setListeners() {
		JavaScriptListener listener = new JavaScriptListener(this.handler);
		// Exposed as window.noticer, the target of the onclick on each attachment image.
		webview.addJavascriptInterface(listener, CLASSNAME);
	}

	/**
	 * @see UI 设置消息处理
	 */
	private void setHandlers() {
		Handler.Callback callback = new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				switch (msg.what) {
				case HandlerWhat.UPYUN_PATH_OK:
					// 把图片替换到文章中去
					@SuppressWarnings("unchecked")
					HashMap<String,String> map = (HashMap) msg.obj;
					// With an empty map no page is loaded.
					if (map.size() > 0) {
						String ct = currentTextdesc;
						//迭代解析附件中的图片
						for (String name : map.keySet()) {
							String src = map.get(name);
							// For name 1111111.png with URL u, <!-${1111111.png}-> becomes <img
							// onclick="javascript:window.noticer.imgClick('1111111.png');"
							// src="u">.
							ct = ct.replace(String.format("<!-${%s}->", name),
									String.format("<img  onclick=\"javascript:window.%s.%s('%s');\" src=\"%s\">",
											CLASSNAME, "imgClick", name, src));
						}
						webview.loadDataWithBaseURL(null, ct, "text/html",
								"utf-8", null); // 显示该富文本的html内容
						// Keeps the finished HTML so the ctent bridge can reload it.
						webview.setTag(ct);
					}
					
					break;
				case HandlerWhat.GET_GGDATA_SUCCESS:
					// 获取公告正文数据
					Bundle b = msg.getData();
					NoticeContent nc = (NoticeContent) b
							.getSerializable("getGgData");
					getData(nc);
					break;
				case HandlerWhat.GET_GGDATA_FAILURE:
				case HandlerWhat.GET_GGDATA_TIMEOUT:
					// msg.obj must be non-null for these two codes.
					showMsg(msg.obj.toString());
					break;
				default:
					break;
				}

				return true;
			}
		};
		handler = new Handler(callback);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler = null;
	}
}
