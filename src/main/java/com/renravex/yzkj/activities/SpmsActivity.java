/*
 * Shows one product's description page. An HTML template is read from the assets. The product's
 * details are fetched over the network, and the description is spliced into the template and
 * rendered in a WebView. Image tags marked "ypys-file" become placeholders; their URLs are
 * resolved asynchronously and swapped back in as clickable img tags wired to the "noticer" bridge.
 * One Handler takes every network result and dismisses the progress dialog. Both purchase buttons
 * send the same add-to-order request and are told apart by the click field.
 */
package com.renravex.yzkj.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravex.yzkj.R;
import com.renravex.yzkj.app.App;
import com.renravex.yzkj.biz.WqhbsFactory;
import com.renravex.yzkj.constants.HandlerWhat;
import com.renravex.yzkj.ctrl.JavaScriptListener;
import com.renravex.yzkj.entity.Mall;
import com.renravex.yzkj.utils.DateUtil;
import com.renravex.yzkj.utils.FTPutil;
import com.renravex.yzkj.widget.ProgressDialogWidget;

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

/**
 * 商品描述
 */
public class SpmsActivity extends BsActivity implements View.OnClickListener {
	private ImageView back;
	private RelativeLayout rl_par;
	private TextView tv_spdj;
	private Button bt_pay, btn_addCar;
	private WebView webview;
	private static final String CLASSNAME = "noticer";
	private Handler handler;
	private ProgressDialog progressDialog;
	private List<Mall> list;
	private Mall mall;
	private String spbh;// 具体的商品标号
	/**
	 * Set by onClick before the request and read on ADD_DDSP_SUCCESS, then reset to 0, so a
	 * success arriving while it is 0 has no visible effect.
	 */
	private int click = 0; // 0:默认值 ；1；支付；2：购物车
	private StringBuilder sbHeader;// 用户在选择商品时对商品的描述
	private String currentTextdesc;
	/**
	 * Each URL the WebView is asked to navigate to is appended here.
	 */
	private List<String> naviStack;// 标记浏览器历史状态
	/**
	 * Set by onPageFinished and cleared by the bridge's show callback, so the empty-body check
	 * runs once per qualifying page finish.
	 */
	protected boolean isFirstPage;
	private List<String> imgList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before setContentView; a null result makes the toString below throw, and the catch
		// then skips every later setup step.
		StringBuilder sb = getModelData();
		setContentView(R.layout.activity_spms);
		try {
			currentTextdesc = sb.toString();
			getData();
			setView();
			// The handler must exist before setListener and requestData run, since both hand the
			// handler field to other objects.
			handler();
			setListener();
			requestData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getData() {
		// Expects a serialized list under "value" with at least one element; only the first item's
		// product code is used.
		list = (List<Mall>) this.getIntent().getExtras()
				.getSerializable("value");
		spbh = list.get(0).getSpbh();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setView() {
		((TextView) findViewById(R.id.tv_title)).setText("商品描述");
		tv_spdj = (TextView) findViewById(R.id.tv_spdj);
		bt_pay = (Button) findViewById(R.id.bt_pay);
		btn_addCar = (Button) findViewById(R.id.bt_addCar);
		back = (ImageView) findViewById(R.id.iv_header_back);
		back.setVisibility(View.VISIBLE);
		webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setDefaultTextEncodingName("utf-8");
		naviStack = new ArrayList<String>();
		rl_par = (RelativeLayout) findViewById(R.id.rl_par);
		rl_par.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		// 页面内容为空时重新加载保存的 HTML
		Object object = new Object() {
			// Receives the page body from script; when it is empty, the HTML last stored in the
			// WebView tag is reloaded on the UI thread.
			@JavascriptInterface
			public void show(String HTML) {
				isFirstPage = false;
				if (HTML == null || "".equals(HTML)) {
					runOnUiThread(new Runnable() {
						public void run() {
							String htm = String.valueOf(webview.getTag());
							webview.loadDataWithBaseURL(null, htm, "text/html", "utf-8",
									null);
						}
					});
				}
			}
		};
		webview.addJavascriptInterface(object, "ctent");
		webview.setWebViewClient(new WebViewClient() {
			// Returning false lets the WebView load the URL itself after it is recorded.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				naviStack.add(url);
				return false;
			}

			// The first finish only sets isFirstPage; a later about:blank finish asks the page to
			// send its body back through the "ctent" bridge, so a blank render can be restored.
			public void onPageFinished(WebView view, String url) {
				if (isFirstPage && "about:blank".equals(url)) {
					runOnUiThread(new Runnable() {
						public void run() {
							webview.loadUrl("javascript:window.ctent.show(document.body.innerHTML);");
						}
					});
				} else
					isFirstPage = true;
			}
		});

	}

	@SuppressLint("JavascriptInterface")
	@JavascriptInterface
	private void setListener() {
		back.setOnClickListener(this);
		bt_pay.setOnClickListener(this);
		btn_addCar.setOnClickListener(this);
		JavaScriptListener jsListener = new JavaScriptListener(handler);
		// The bridge gets the same handler that receives network results.
		webview.addJavascriptInterface(jsListener, CLASSNAME);
	}

	private void handler() {
		handler = new Handler() {
			public void handleMessage(Message msg) {
				// Every message closes the dialog first, so the description and add-to-order
				// requests share one dialog field.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				switch (msg.what) {
				case HandlerWhat.GETSPMS_SUCCESS:// 获取商品描述
					mall = (Mall) msg.getData().getSerializable(
							"getSpxxBySpbh");
					getData(mall);
					break;
				case HandlerWhat.GETSPMS_FIALURE:// 获取商品描述
				case HandlerWhat.GETSPMS_TIMEOUT:// 获取商品描述
					showMsg(msg.obj.toString());
					break;
				case HandlerWhat.ADD_DDSP_SUCCESS:// 添加订单商品
					// 1 came from the pay button and opens the cart screen; 2 came from the
					// add-to-cart button and only shows a message.
					if (click == 1) {
						startNewActivity(getApplicationContext(),
								GwcActivity.class);
					} else if (click == 2) {
						showMsg("添加成功");
					}
					click = 0;
					break;
				case HandlerWhat.ADD_DDSP_FAILURE:
				case HandlerWhat.ADD_DDSP_TIMEOUT:
					showMsg(msg.obj.toString());
					break;
				case HandlerWhat.UPYUN_PATH_OK:// 图片地址获取完成
					@SuppressWarnings("unchecked")
					HashMap<String, String> imgs = (HashMap<String, String>) msg.obj;
					if (imgs.size() > 0) {
						// Starts from currentTextdesc, which already has the description
						// substituted; the final HTML is also stored as the tag for the show
						// fallback.
						String h5 = currentTextdesc;
						for (String name : imgs.keySet()) {
							String src = imgs.get(name);
							// Must match the placeholder built in getData(Mall). For name ab.png,
							// "<!-${ab.png}->" becomes an img tag whose onclick calls
							// window.noticer.imgClick('ab.png'); replace swaps every occurrence.
							String holder = String.format("<!-${%s}->", name);
							String fml = String.format(
									"<img  onclick=\"javascript:window.%s.%s('%s');\" src=\"%s\">",
									CLASSNAME, "imgClick", name, src);
							h5 = h5.replace(holder, fml);
						}
						webview.loadDataWithBaseURL(null, h5, "text/html",
								"utf-8", null);
						webview.setTag(h5);
					}
					break;
				}
			}
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_pay:
			click = 1;
			// The click mode is recorded even before the description arrives, but no request is
			// sent until mall is set.
			if (mall != null) {
				addDdsp(mall);
			}
			break;
		case R.id.bt_addCar:
			click = 2;
			if (mall != null) {
				addDdsp(mall);
			}
			break;
		case R.id.iv_header_back:
			finish();
			break;
		}
	}

	/**
	 * 获取当前商品描述
	 */
	private void requestData() {
		progressDialog = ProgressDialogWidget.show(SpmsActivity.this, "",
				"正在连接，请稍后", false, false, null);
		JSONObject request = mkRequest();
		JSONObject other = mOthers();
		// The request part carries a timestamp and platform code; the extra part carries only the
		// product code.
		WqhbsFactory.instance().getSpms(handler, request, other);
	}

	/**
	 * 将选中的商品添加到订单
	 * 
	 * @param mall
	 */
	private void addDdsp(Mall mall) {
		progressDialog = ProgressDialogWidget.show(SpmsActivity.this, "",
				"正在连接，请稍后", false, false, null);
		JSONObject other = mkothers(mall);
		JSONObject request = mkRequest();
		WqhbsFactory.instance().addDdsp(handler, request, other);
	}

	/**
	 * 传入要添加的订单数据
	 * 
	 * @param mall
	 */
	private JSONObject mkothers(Mall mall) {
		JSONObject rsp = null;
		try {
			rsp = new JSONObject();
			rsp.put("spbh", mall.getSpbh());
			rsp.put("ygbh", App.getInstance().getUser_2().getYgbh());
			// Quantity is fixed at 1, so the amount equals the unit price.
			rsp.put("ddbh", 0);
			rsp.put("sl", 1);
			rsp.put("dj", mall.getJg());
			rsp.put("je", mall.getJg());
		} catch (JSONException e) {
			// A JSON failure yields null, which the caller passes on as is.
			rsp = null;
		}
		return rsp;
	}

	private JSONObject mkRequest() {
		JSONObject rsp = null;
		try {
			rsp = new JSONObject();
			rsp.put("qqsj", DateUtil.getNowMills());
			rsp.put("dlpt", 202);
		} catch (JSONException e) {
			rsp = null;
		}
		return rsp;
	}

	private JSONObject mOthers() {
		JSONObject rsp = null;
		try {
			rsp = new JSONObject();
			rsp.put("spbh", spbh);
		} catch (JSONException e) {
			rsp = null;
		}
		return rsp;
	}

	/**
	 * 获取数据
	 */
	private StringBuilder getModelData() {
		try {
			InputStream in = this.getAssets().open("notice.mdl");
			InputStreamReader isr = new InputStreamReader(in);
			BufferedReader br = new BufferedReader(isr);
			String s = null;
			StringBuilder sb = new StringBuilder();
			// readLine drops line terminators, so template lines are joined with no newline
			// between them.
			while ((s = br.readLine()) != null) {
				sb.append(s);
			}
			br.close();
			isr.close();
			in.close();
			return sb;
		} catch (Exception e) {

		}
		return null;
	}

	/**
	 * 网络获取数据后填充数据
	 */
	private void getData(Mall goods) {
		tv_spdj.setText("￥" + goods.getJg());
		sbHeader = new StringBuilder();
		String fj = goods.getFj();
		// The single-character classes are tried first, so a "\r\n" pair becomes "<br><br>", one
		// for each character.
		String descs = goods.getSpms().replaceAll("[\r]|[\n]|[\r\n]|[\n\r]",
				"<br>");
		descs = descs.replace("<pre>", "").replace("</pre>", "");
		// Image tags are turned into placeholders only when the product has a non-blank fj value.
		if (fj != null && !"".equals(fj.trim())) {
			String z = descs;
			// Matches an img tag whose attributes contain "ypys-file". The name pattern takes the
			// first slash-free run ending in jpg, png or gif, e.g. src "/up/ab.png" yields
			// "ab.png".
			String imgTagRegex = "<[i|I][m|M][g|G]\\s+([^>]+ypys-file[^>]+)\\s*>";
			String imgNameRegex = "[^/]+.(([j|J][p|P][g|G])|([p|P][n|N][g|G])|([g|G][i|I][f|F]))";
			Matcher tagMatcher = getMacherByRegex(imgTagRegex, descs);
			while (tagMatcher.find()) {
				String label = tagMatcher.group();
				Matcher mat = getMacherByRegex(imgNameRegex, label);
				if (!mat.find()) {
					continue;
				}
				String imgname = mat.group();
				imgList.add(imgname);
				// Matching runs over descs while edits go to the copy z, so match positions stay
				// valid; a repeated name is listed again.
				z = z.replace(label, String.format("<!-${%s}->", imgname));
			}
			sbHeader.append(z);
		} else {
			sbHeader.append(descs);
		}
		// The template's content marker uses "<!--" while image placeholders use the shorter "<!-"
		// form, so the two never collide.
		currentTextdesc = currentTextdesc.replace("<!--${content}-->",
				sbHeader);
		mkUpyunPaths(goods);
	}

	public Matcher getMacherByRegex(String regexStr, String destination) {
		Pattern pa = Pattern.compile(regexStr);
		Matcher mather = pa.matcher(destination);
		return mather;
	}

	private void mkUpyunPaths(Mall goods) {
		// With no images the page is shown at once; otherwise rendering waits for UPYUN_PATH_OK,
		// which carries a map from image name to source URL.
		if (imgList.size() <= 0) {
			webview.loadDataWithBaseURL(null, currentTextdesc, "text/html",
					"utf-8", null);
			webview.setTag(currentTextdesc);
		} else {
			String[] keys = new String[imgList.size()];
			for (int i = 0; i < imgList.size(); i++) {
				keys[i] = imgList.get(i);
			}
			// Image names are resolved under a directory built from the user's qybm alias, wrapped
			// in slashes.
			FTPutil.mkUpyunPath(handler, App.getInstance().foreSeenNail, "/"
					+ App.getInstance().getRawUser().getUser().getQybmAlias()
					+ "/", keys);
		}
	}
}
