/*
 * Sends bucket operations as plain HttpURLConnection requests to API_HOST/bucket/path, adding the
 * Authorization header built by the three-argument constructor; the no-argument constructor leaves
 * that header out. Write, delete, mkdir and download calls return true only on a 2xx status. A
 * download is written to disk only when the status is exactly 200, and an I/O failure deletes that
 * file. Listing, usage and cache purge read the response body as UTF-8 text instead, giving null
 * or -1 on failure.
 */
package comm.freddon.upyun.javaapi;

import android.os.Handler;

import comm.freddon.upyun.api.utils.UpYunUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the cloud-storage REST client, working against the backend stand-in's file store:
 * UpYunUtils.API_HOST + "/" + bucket + path, header "Authorization: UpYun operator:md5(password)".
 */
public class UpYun {

	/** 缩略图参数（请求头） */
	public enum PARAMS {
		KEY_X_GMKERL_TYPE("x-gmkerl-type"), VALUE_FIX_BOTH("fix_both"), KEY_X_GMKERL_VALUE("x-gmkerl-value"),
		KEY_X_GMKERL_QUALITY("x-gmkerl-quality"), KEY_X_GMKERL_UNSHARP("x-gmkerl-unsharp"),
		KEY_X_GMKERL_THUMBNAIL("x-gmkerl-thumbnail");

		private final String value;

		PARAMS(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}

	/** 目录列表的一项：一行 name\ttype\tsize\tmtime，type 为 N（文件）或 F（目录） */
	public static class FolderItem {
		public String name;
		public String type;
		public long size;
		public long date;

		FolderItem(String line) {
			String[] s = line.split("\t");
			name = s[0];
			type = "F".equals(s[1]) ? "Folder" : "File";
			size = Long.parseLong(s[2]);
			date = Long.parseLong(s[3]);
		}
	}

	private String bucket;
	private String auth;
	private String contentMD5;
	private String fileSecret;

	/** 只用于 readThumbFile */
	public UpYun() {
	}

	public UpYun(String bucket, String operator, String password) {
		this.bucket = bucket;
		this.auth = "UpYun " + operator + ":" + UpYunUtils.signature(password);
	}

	public void setContentMD5(String contentMD5) {
		this.contentMD5 = contentMD5;
	}

	public void setFileSecret(String fileSecret) {
		this.fileSecret = fileSecret;
	}

	public static String md5(File file) throws IOException {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			InputStream in = new FileInputStream(file);
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				md.update(buf, 0, n);
			}
			in.close();
			StringBuilder sb = new StringBuilder();
			for (byte b : md.digest()) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
	}

	public long getFolderUsage(String path) {
		StringBuilder text = new StringBuilder();
		try {
			if (http("GET", url(path) + "?usage", null, null, null, text) == 200) {
				return Long.parseLong(text.toString().trim());
			}
		} catch (Exception e) {
		}
		return -1;
	}

	/** 列目录，失败返回 null */
	public List<FolderItem> readDir(String path) {
		StringBuilder text = new StringBuilder();
		try {
			if (http("GET", url(path.endsWith("/") ? path : path + "/"), null, null, null, text) != 200) {
				return null;
			}
			List<FolderItem> items = new ArrayList<FolderItem>();
			for (String line : text.toString().split("\n")) {
				if (line.trim().length() > 0) {
					items.add(new FolderItem(line));
				}
			}
			return items;
		} catch (Exception e) {
			return null;
		}
	}

	public boolean mkDir(String path, boolean autoMkdir) {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("folder", "true");
		if (autoMkdir) {
			headers.put("mkdir", "true");
		}
		return ok("POST", url(path), headers, null, null);
	}

	public boolean rmDir(String path) {
		return deleteFile(path);
	}

	public boolean deleteFile(String path) {
		return ok("DELETE", url(path), null, null, null);
	}

	public boolean writeFile(String path, File file, boolean autoMkdir) throws IOException {
		return writeFile(path, file, autoMkdir, null);
	}

	public boolean writeFile(String path, File file, boolean autoMkdir, Map<String, String> params)
			throws IOException {
		Map<String, String> headers = new HashMap<String, String>();
		if (params != null) {
			headers.putAll(params);
		}
		if (autoMkdir) {
			headers.put("mkdir", "true");
		}
		if (contentMD5 != null) {
			headers.put("Content-MD5", contentMD5);
		}
		if (fileSecret != null) {
			headers.put("Content-Secret", fileSecret);
		}
		byte[] body = java.nio.file.Files.readAllBytes(file.toPath());
		return ok("PUT", url(path), headers, body, null);
	}

	public boolean readFile(String path, File file) {
		return ok("GET", url(path), null, null, file);
	}

	/** 刷新缓存：POST API_HOST/purge，表单 purge=地址；返回应答，失败返回 null */
	public String HttpRefreshAction(String method, String url, Map<String, String> headers, boolean unused,
			String charset) {
		StringBuilder text = new StringBuilder();
		try {
			byte[] body = ("purge=" + URLEncoder.encode(url, "UTF-8")).getBytes("UTF-8");
			Map<String, String> h = new HashMap<String, String>();
			if (headers != null) {
				h.putAll(headers);
			}
			h.put("Content-Type", "application/x-www-form-urlencoded");
			return http(method, UpYunUtils.API_HOST + "/purge", h, body, null, text) == 200 ? text.toString() : null;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 下载（缩略）图：GET http://host + remotePath [?_upt=]，存到 saveFile（自动建目录）；失败返回 null。
	 * handler 不发任何消息。
	 */
	public File readThumbFile(Handler handler, String host, String remotePath, String saveFile,
			HashMap<String, Object> query) {
		String url = "http://" + host + remotePath;
		if (query != null && query.get("_upt") != null) {
			url += "?_upt=" + query.get("_upt");
		}
		File file = new File(saveFile);
		return ok("GET", url, null, null, file) ? file : null;
	}

	private String url(String path) {
		return UpYunUtils.API_HOST + "/" + bucket + path;
	}

	private boolean ok(String method, String url, Map<String, String> headers, byte[] body, File save) {
		try {
			int code = http(method, url, headers, body, save, new StringBuilder());
			return code >= 200 && code < 300;
		} catch (IOException e) {
			if (save != null) {
				save.delete(); // 不留半截文件
			}
			return false;
		}
	}

	/** 发请求，返回状态码；成功且 save 非空时应答存入 save，否则应答文本放入 text */
	private int http(String method, String url, Map<String, String> headers, byte[] body, File save,
			StringBuilder text) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod(method);
			if (auth != null) {
				conn.setRequestProperty("Authorization", auth);
			}
			if (headers != null) {
				for (Map.Entry<String, String> e : headers.entrySet()) {
					conn.setRequestProperty(e.getKey(), e.getValue());
				}
			}
			if (body != null) {
				conn.setDoOutput(true);
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			int code = conn.getResponseCode();
			InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			if (in == null) {
				return code;
			}
			boolean toFile = save != null && code == 200;
			if (toFile && save.getParentFile() != null) {
				save.getParentFile().mkdirs();
			}
			OutputStream out = toFile ? new FileOutputStream(save) : new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			out.close();
			if (!toFile) {
				text.append(((ByteArrayOutputStream) out).toString("UTF-8"));
			}
			return code;
		} finally {
			conn.disconnect();
		}
	}
}
