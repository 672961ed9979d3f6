/*
 * Posts a JSON body over HTTP and returns the whole reply as UTF-8 text, or null on any failure.
 * Each call opens and closes its own connection, and the class keeps no state beyond its
 * constants.
 */
package com.renravex.yzkj.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.renravex.yzkj.utils.LogUtil;

/**
 * Http发送（POST JSON）
 */
public class HttpRequester {
    /**
     * The timeout applies to both connect and read, so a stalled server can take up to 15 seconds
     * in each phase.
     */
    private static final int TIMEOUT = 15000;
    private static String TAG = HttpRequester.class.getName();

    /**
     * 以POST方式发送JSON，返回应答文本，失败返回null
     */
    public String sendJson(String url, String json) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream os = conn.getOutputStream();
            os.write(json.getBytes("UTF-8"));
            os.close();

            // HttpURLConnection throws here for error status codes, so those responses also reach
            // the catch block and return null.
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = is.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            is.close();
            return bos.toString("UTF-8");
        } catch (Exception e) {
            LogUtil.debug(TAG, e.getLocalizedMessage());
            return null;
        } finally {
            // This runs after both success and failure, once the return value has been computed.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
