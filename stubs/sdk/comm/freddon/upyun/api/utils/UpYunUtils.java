/*
 * Reads the file-store base URL once from IPConfig.properties on the classpath, builds Base64 JSON
 * upload policies, and returns lower-case hex MD5 of UTF-8 text.
 */
package comm.freddon.upyun.api.utils;

import java.io.InputStream;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.json.JSONObject;

/**
 * Stand-in for the cloud-storage client's helpers, working against the backend stand-in's file
 * store: API_HOST (key "upyun" of IPConfig.properties) is the store's base URL.
 */
public class UpYunUtils {

	public static String API_HOST = readHost();

	private static String readHost() {
		Properties prop = new Properties();
		try {
			InputStream in = UpYunUtils.class.getResourceAsStream("/IPConfig.properties");
			prop.load(in);
			in.close();
		} catch (Exception e) {
			System.out.println("找不到配置文件");
		}
		return prop.getProperty("upyun", "").trim();
	}

	/**
	 * 表单上传的 policy：{"bucket","save-key","expiration",params...} 的 JSON，Base64（不换行）
	 */
	public static String makePolicy(String saveKey, long expiration, String bucket,
			HashMap<String, Object> params) throws UpYunException {
		try {
			JSONObject json = new JSONObject();
			json.put("bucket", bucket);
			json.put("save-key", saveKey);
			json.put("expiration", expiration);
			if (params != null) {
				for (Map.Entry<String, Object> e : params.entrySet()) {
					json.put(e.getKey(), e.getValue());
				}
			}
			return java.util.Base64.getEncoder().encodeToString(json.toString().getBytes("UTF-8"));
		} catch (Exception e) {
			throw new UpYunException("policy: " + e.getMessage());
		}
	}

	/** 小写十六进制 MD5 */
	public static String signature(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
