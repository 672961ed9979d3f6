/*
 * Shows an HTML notice page in a WebView, built from a template read from the notice.mdl asset and
 * filled with HTML content fetched for the ywzd value passed in the intent. onCreate loads the
 * template, then getConfCs requests the content, and the handler receives it. The handler puts the
 * user's value in place of {yqm}, and getData(String) swaps qualifying image tags for markers and
 * splices the result into the template. With no marked images the page loads at once; otherwise
 * mkUpyunPaths requests image locations and the UPYUN_PATH_OK branch turns each marker into a
 * clickable img tag before loading. currentTextdesc and imgList carry the page state between these
 * steps.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.renravex.yzkj.R;
import com.renravex.yzkj.app.App;
import com.renravex.yzkj.biz.WqhbsFactory;
import com.renravex.yzkj.constants.HandlerWhat;
import com.renravex.yzkj.ctrl.JavaScriptListener;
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

public class ShzxActivity extends BsActivity implements View.OnClickListener {
    private ImageView back;

    private Handler handler;

    private WebView webview;

    private ProgressDialog progressDialog; // 进度条

    /**
     * Holds the page HTML as it is built: first the raw template, then the template with the
     * content inserted, which the UPYUN_PATH_OK branch completes.
     */
    private String currentTextdesc;

    private StringBuilder sbHeader;

    private String ywzd;//参数标识

    /**
     * Used both to register the JavaScript bridge and inside the generated img onclick code, so
     * the two always refer to the same object name.
     */
    private final static String CLASSNAME = "noticer";

    /**
     * Image file names found in the content, in order of appearance; mkUpyunPaths sends all of
     * them in one request.
     */
    private List<String> imgList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder currentText = getModelData();
        setContentView(R.layout.activity_shzx);
        // The order matters: setView needs ywzd from getData, setListener needs the views and the
        // handler, and getConfCs sends its reply to that handler. Any exception stops the
        // remaining steps, for example when the template could not be read and currentText is
        // null.
        try {
            this.currentTextdesc = currentText.toString();
            getData();
            setView();
            handler();
            setListener();
            getConfCs();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getData() {
        ywzd = getIntent().getStringExtra("ywzd");
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    private void setListener() {
        back.setOnClickListener(this);
        JavaScriptListener javaScriptInterface = new JavaScriptListener(handler);
        webview.addJavascriptInterface(javaScriptInterface, CLASSNAME);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setView() {
        TextView tv = (TextView) findViewById(R.id.tv_title);
        // Any ywzd other than "shzx" gets the agreement title.
        if (ywzd.equals("shzx")) {
            tv.setText("商户中心");
        } else {
            tv.setText("代理协议");
        }
        back = (ImageView) findViewById(R.id.iv_header_back);
        back.setVisibility(View.VISIBLE);
        webview = (WebView) findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDefaultTextEncodingName("utf-8");
    }

    private void handler() {
        handler = new Handler() {
            @SuppressWarnings("unchecked")
            @Override
            public void handleMessage(Message msg) {
                // Every reply ends the wait started in getConfCs, whatever its type.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                switch (msg.what) {
                case HandlerWhat.GETCONFCS_SUCCESS:
                    String zcyqm = App.getInstance().getUser_2().getSj();
                    // The second entry of the reply list is the HTML, and each {yqm} in it becomes
                    // the current user's getSj() value.
                    String zdz_html = ((List<String>) (msg.obj)).get(1).replace("{yqm}", zcyqm);
                    getData(zdz_html);
                    break;
                case HandlerWhat.UPYUN_PATH_OK: {
                    HashMap<String, String> map = (HashMap<String, String>) msg.obj;
                    // An empty map loads nothing, so the WebView keeps whatever it showed before.
                    if (map.size() > 0) {
                        String ct = currentTextdesc;
                        for (String name : map.keySet()) {
                            String src = map.get(name);
                            // Each marker written by getData(String), such as <!-${a.jpg}->,
                            // becomes an img tag whose src is the mapped value and whose click
                            // passes the file name to imgClick on the bridge.
                            ct = ct.replace(String.format("<!-${%s}->", name),
                                    String.format("<img  onclick=\"javascript:window.%s.%s('%s');\" src=\"%s\">",
                                            CLASSNAME, "imgClick", name, src));
                        }
                        webview.loadDataWithBaseURL(null, ct, "text/html", "utf-8", null);
                        // The tag keeps a copy of the HTML that was loaded into the view.
                        webview.setTag(ct);
                    }
                    break;
                }
                }
            }
        };
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.iv_header_back:
            finish();
            break;

        default:
            break;
        }
    }

    private void getConfCs() {
        // Non-cancelable dialog; the handler dismisses it when a reply arrives.
        progressDialog = ProgressDialog.show(this, "", "请稍后...", true, false);
        JSONObject request = mkRequest();
        // ywzd is embedded as a quoted literal in the where condition; a null ywzd becomes an
        // empty literal.
        WqhbsFactory.instance().getConfCs(handler, request, "ywzd='" + quoteLiteral(ywzd) + "'");
    }

    private static String quoteLiteral(String value) {
        // Doubles each single quote so it stays inside the literal, e.g. it's becomes it''s.
        return value == null ? "" : value.replace("'", "''");
    }

    private JSONObject mkRequest() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("qqsj", DateUtil.getNowMills());
            json.put("dlpt", 202);
        } catch (JSONException e) {
            json = null;
        }
        return (json);
    }

    private void getData(String str) {
        sbHeader = new StringBuilder();
        // Each alternative matches a single character, so a \r\n pair yields two <br> tags; pre
        // tags are dropped because line breaks are now explicit.
        String nr = str.replaceAll("[\r]|[\n]|[\r\n]|[\n\r]", "<br>").replace("<pre>", "").replace("</pre>", "");
        String spc = nr;
        // Matches an img tag, in any letter case, whose attributes contain ypys-file.
        String regex = "<[i|I][m|M][g|G]\\s+([^>]+ypys-file[^>]+)\\s*>";
        // A run of non-slash characters ending in a jpg, png or gif extension in any case,
        // searched for inside the matched tag.
        String name = "[^/]+.(([j|J][p|P][g|G])|([p|P][n|N][g|G])|([g|G][i|I][f|F]))";
        Matcher matcher = getMacherByRegex(regex, nr);
        while (matcher.find()) {
            String label = matcher.group();
            Matcher ma = getMacherByRegex(name, label);
            if (!ma.find()) {
                continue;// 不是jpg、png、gif的图片标签保持原样
            }
            String imgname = ma.group();
            imgList.add(imgname);
            // The replacement is made in spc while the matcher scans the unchanged nr, so match
            // positions stay valid.
            spc = spc.replace(label, String.format("<!-${%s}->", imgname));
        }
        sbHeader.append(spc);
        // The processed body goes where the template's <!--${content}--> placeholder was.
        currentTextdesc = currentTextdesc.replace("<!--${content}-->", sbHeader);
        mkUpyunPaths();
    }

    public Matcher getMacherByRegex(String regex, String s) {
        Pattern pa = Pattern.compile(regex);
        Matcher mather = pa.matcher(s);
        return mather;
    }

    /**
     * readLine strips line terminators, so the template's lines are joined with no separator; any
     * failure returns null.
     */
    private StringBuilder getModelData() {
        try {
            InputStream in = getAssets().open("notice.mdl");
            InputStreamReader isr = new InputStreamReader(in);
            BufferedReader br = new BufferedReader(isr);
            StringBuilder sb = new StringBuilder();
            String s = null;
            while ((s = br.readLine()) != null) {
                sb.append(s);
            }
            br.close();
            isr.close();
            in.close();
            return sb;
        } catch (Exception e) {
            return null;
        }
    }

    private void mkUpyunPaths() {
        // Without images the page is final here; otherwise loading waits for the UPYUN_PATH_OK
        // reply.
        if (imgList.size() <= 0) {
            webview.loadDataWithBaseURL(null, currentTextdesc, "text/html", "utf-8", null);
            webview.setTag(currentTextdesc);
        } else {
            String[] names = new String[imgList.size()];
            for (int i = 0; i < imgList.size(); i++) {
                names[i] = imgList.get(i);
            }
            // Requests locations for all names under a directory built from getQybmAlias(),
            // passing handler so its UPYUN_PATH_OK case can finish the page.
            FTPutil.mkUpyunPath(handler, App.getInstance().foreSeenNail,
                    "/" + App.getInstance().getRawUser().getUser().getQybmAlias() + "/", names);
        }
    }

}
