/*
 * Queries courier tracking by posting a signed form. getOrderTracesByJson builds the request JSON
 * from the caller's carrier code and waybill number, signs it with md5 plus the key, and hands the
 * form to sendPost, which returns the reply text or null. The URL is read once when the class
 * loads, while the merchant id and key are reread for each new instance.
 */
package com.renravex.yzkj.kdniaoorderquery;

import android.util.Base64;

import com.renravex.yzkj.utils.IPConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;

import org.json.JSONObject;

/**
 * 快递轨迹即时查询（表单 POST：RequestData、EBusinessID、RequestType=1002、DataSign、DataType=2）
 */
public class KdniaoTrackQueryAPI {

	// 请求地址、商户ID、密钥：IPConfig.properties 的 kdniao、kdniao_id、kdniao_key
	public static String ReqURL = getConfig("kdniao");
	private String EBusinessID = getConfig("kdniao_id");
	private String AppKey = getConfig("kdniao_key");

	/**
	 * Each call builds a fresh IPConfig and reloads the properties file, so creating the first
	 * instance loads it three times.
	 */
	private static String getConfig(String key) {
		IPConfig conf = new IPConfig();
		conf.loadProperties("/IPConfig.properties");
		return conf.getProperties(key);
	}

	/**
	 * 查询物流轨迹
	 * @param others {expCode: 快递公司编码, expNo: 运单号}
	 * @return 应答的 JSON 文本，非 200 时返回 null
	 */
	public String getOrderTracesByJson(JSONObject others) throws Exception {
		JSONObject data = new JSONObject();
		data.put("OrderCode", "");
		// getString throws if expCode or expNo is missing, and that exception propagates out of
		// this method.
		data.put("ShipperCode", others.getString("expCode"));
		data.put("LogisticCode", others.getString("expNo"));
		String requestData = data.toString();

		// The sign is the 32-character lowercase hex MD5 of the data plus key, Base64-encoded as
		// text: 32 bytes give 44 characters ending in one =, and NO_WRAP adds no line breaks.
		String dataSign = Base64.encodeToString(md5(requestData + AppKey).getBytes("UTF-8"), Base64.NO_WRAP);
		String form = "RequestData=" + URLEncoder.encode(requestData, "UTF-8")
				+ "&EBusinessID=" + URLEncoder.encode(EBusinessID, "UTF-8")
				+ "&RequestType=1002"
				+ "&DataSign=" + URLEncoder.encode(dataSign, "UTF-8")
				+ "&DataType=2";
		return sendPost(ReqURL, form);
	}

	private String md5(String str) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"))) {
			// Masking gives a value from 0 to 255 and %02x pads it to two digits, so byte -1
			// becomes ff and byte 10 becomes 0a, and the 16-byte digest always yields 32
			// characters.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	private String sendPost(String url, String form) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() != 200) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				reply.write(buf, 0, n);
			}
			in.close();
			return reply.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
