/*
 * Downloads a URL into update.apk under the app root on the sdcard and reports the bytes received
 * to a ProgressDialog, which it leaves open. Because it does blocking network I/O, Android
 * requires it to run off the main thread.
 */
package com.renravex.yzkj.net;

import android.app.ProgressDialog;

import com.renravex.yzkj.utils.PathsUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本APK
 */
public class DownLoadManager {

    /**
     * 下载到 /Ypys/update.apk，进度显示在pd中（不关闭pd）
     */
    public static File getFileFromServer(String path, ProgressDialog pd) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        // The dialog's maximum is set in bytes, so it matches the running total passed to
        // setProgress.
        pd.setMax(conn.getContentLength());
        InputStream is = conn.getInputStream();
        File dir = new File(PathsUtil.getSdcardRootPath() + PathsUtil.getAppRoot());
        dir.mkdirs();
        File file = new File(dir, "update.apk");
        // FileOutputStream truncates the file, so each download replaces the previous update.apk.
        FileOutputStream fos = new FileOutputStream(file);
        byte[] buffer = new byte[4096];
        int len;
        int total = 0;
        while ((len = is.read(buffer)) != -1) {
            fos.write(buffer, 0, len);
            total += len;
            // For example, after three full 4096-byte reads the bar shows 12288.
            pd.setProgress(total);
        }
        fos.close();
        is.close();
        conn.disconnect();
        return file;
    }
}
