/*
 * Moves files to and from a remote storage bucket on background threads and reports the outcome to
 * an Android Handler as HandlerWhat codes. Each operation first obtains a Space, which holds the
 * bucket name, address, keys and FTP credentials, from getAccessSpace. That method caches one
 * Space per FileType in the App instance, or fetches one with a request built by mkRequest.
 * Uploads and deletes go through OSSClient, and deletes and refreshes also go through an UpYun
 * object. Download links carry a time-limited token made by getUpt. Apart from downWdkqPic, which
 * runs on the caller's thread and returns a File, each public method returns at once and delivers
 * its result later as a Message.
 */
package com.renravex.yzkj.utils;

import android.os.Handler;
import android.os.Message;

import com.renravex.yzkj.app.App;
import com.renravex.yzkj.biz.WqhbsFactory;
import com.renravex.yzkj.constants.HandlerWhat;
import com.renravex.yzkj.entity.Space;

import comm.freddon.upyun.api.utils.UpYunUtils;
import comm.freddon.upyun.client.OSSClient;
import comm.freddon.upyun.javaapi.UpYun;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云服务器工具类
 */
public class FTPutil {
	/**
	 * 远程云服务，哪些文件夹存什么内容类型
	 */
	public enum FileType {
		/**
		 * Three types share one folder value, and only IMAGES uses the other.
		 */
		IMAGES("picture"), AUDIO("file"), FILE("file"), DOC("file");

		private final String val;

		FileType(String script) {
			val = script;
		}

		public String getValue() {
			return val;
		}
	}

	/**
	 * 云服务器，上传
	 *
	 * @param mhandler
	 * @param remotePath
	 * @param storeName
	 * @param fileName
	 * @param remoteStrs
	 */
	public static void ftpUpload(final Handler mhandler, final String remotePath, final String storeName, final String fileName, final String[] remoteStrs) {
		// Uploads with the IMAGES space whatever the file is. A null Space or a thrown exception
		// reports FTP_UPLOAD_TIMEOUT, a null result reports FTP_UPLOAD_FAILURE, and any other
		// result reports FTP_UPLOAD_OK.
		new Thread() {

			public void run() {
				Space access_space = getAccessSpace(FileType.IMAGES);
				if (access_space == null) {
					mhandler.sendEmptyMessage(HandlerWhat.FTP_UPLOAD_TIMEOUT);
					return;
				}
				String apikey = access_space.getHttp_key();
				String bucket = access_space.getName_space();
				String timestamp = access_space.getHttp_token();
				OSSClient oss = new OSSClient();
				String result = null;
				String remoteStr = remotePath + storeName;
				try {
					result = oss.upload(bucket, apikey, remoteStr, fileName, timestamp);

				} catch (Exception e) {
					mhandler.sendEmptyMessage(HandlerWhat.FTP_UPLOAD_TIMEOUT);
					return;
				}
				if (result != null) {
					mhandler.sendEmptyMessage(HandlerWhat.FTP_UPLOAD_OK);
				} else {
					mhandler.sendEmptyMessage(HandlerWhat.FTP_UPLOAD_FAILURE);
				}
			}
		}.start();
	}

	/**
	 * Builds a signed download URL for each name and sends them all in one UPYUN_PATH_OK message
	 * whose obj is a HashMap keyed by the names as given. No upload or download happens here. At
	 * most, getAccessSpace fetches a Space when none is cached.
	 */
	public static void mkUpyunPath(final Handler handler, final String type, final String remotePath, final String[] names) {
		new Thread() {
			public void run() {
				Space access_space = getAccessSpace(FileType.IMAGES);

				if (access_space == null) {
					handler.sendEmptyMessage(HandlerWhat.UPYUN_PATH_TIMEOUT);
					return;
				}

				String timestamp = access_space.getHttp_token();
				String bucket_name_space = access_space.getHttp_address();
				String bucketName = access_space.getName_space();
				HashMap<String, String> maps = new HashMap<String, String>();
				for (int i = 0; i < names.length; i++) {
					String storeName = names[i];
					if (type != null && !"".equals(type)) {
						// With type "small", the name "a.jpg" becomes "a.jpg!small", and that
						// suffixed path is what the token signs.
						storeName = storeName + "!" + type;
					}

					String remoteStr = remotePath + storeName;

					String url_upt = getUpt(timestamp, remoteStr);

					// The host is the bucket name, a dot and the http address, so remotePath must
					// begin with a slash for the URL to hold together. The map key stays the
					// unsuffixed name.
					String url_path = "http://" + bucketName + "." + bucket_name_space + remoteStr + "?_upt=" + url_upt;
					maps.put(names[i], url_path);
				}
				Message msg = Message.obtain(handler);
				msg.what = HandlerWhat.UPYUN_PATH_OK;
				msg.obj = maps;

				msg.sendToTarget();

			}
		}.start();
	}

	/**
	 * Returns eight characters of the signature followed by an expiry time in epoch seconds, 600
	 * seconds ahead. If the clock reads 1000 s, the token ends in 1600. A null or blank key gives
	 * null.
	 */
	protected static String getUpt(String upyunKey, String uri) {
		if (upyunKey == null || upyunKey.trim().length() == 0) {
			return null;
		}
		long timestmap = (System.currentTimeMillis() / 1000)
				+ 600;
		String key = UpYunUtils.signature(upyunKey + '&' + timestmap + '&'
				+ uri);
		StringBuilder sb = new StringBuilder();
		// Characters 12 to 19 of the signature are taken, so the signature must be at least 20
		// characters long.
		sb.append(key.substring(12, 20)).append(timestmap);
		return sb.toString();
	}

	/**
	 * 云服务器，下载
	 *
	 * @param mhandler
	 * @param remotePath
	 * @param localPath
	 * @param name
	 * @param type
	 */
	public static File downWdkqPic(Handler mhandler, String remotePath, String localPath, String name, String type, FileType fileType) {
		// Runs on the calling thread. Any exception, including one raised when getAccessSpace
		// returns null, is printed, and null is returned instead of a File.
		File f = null;
		try {
			Space access_space = getAccessSpace(fileType);
			String bucket_name_space = access_space.getHttp_address();
			String bucketName = access_space.getName_space();
			String timestamp = access_space.getHttp_token();

			OSSClient oss = new OSSClient();
			String local = localPath;
			String orginName = name;
			// A non-empty type requests the variant named name!type. When no handler is given,
			// that variant is saved under a thumb subfolder of localPath, while the local file
			// keeps the unsuffixed name.
			if (type != null && !"".equals(type)) {
				name = name + "!" + type;
				if (mhandler == null) {
					local = local + "thumb" + File.separator;
				}
			}

			HashMap<String, Object> maps = new HashMap<String, Object>();
			// The _upt token is attached only when the Space has a token; otherwise getThumbNail
			// receives null options.
			if (timestamp != null && timestamp.trim().length() != 0) {
				maps.put("_upt", getUpt(timestamp, remotePath + name));
			} else {
				maps = null;
			}
			f = oss.getThumbNail(mhandler, bucketName + "." + bucket_name_space, remotePath + name, local + orginName, type, maps);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return f;
	}

	/**
	 * 云服务器，数量上传，上传后刷新云地址
	 *
	 * @param mhandler
	 * @param remotePath
	 * @param name
	 * @param locPath 本地路径（本地文件）
	 */
	public static void ftpUploadAmount(final Handler mhandler, final String remotePath, final String[] name, final String locPath, final FileType fileType) {
		// Uploads each name from locPath to remotePath in order and refreshes the remote copy
		// after each upload. The first null result or exception sends FTP_UPLOAD_FAILURE and
		// leaves the later names untouched. FTP_UPLOAD_OK is sent only after every name succeeds,
		// and a missing Space gives FTP_UPLOAD_TIMEOUT.
		new Thread() {
			@Override
			public void run() {
				Space access_space = getAccessSpace(fileType);
				if (access_space != null) {
					String apikey = access_space.getHttp_key();
					String bucket = access_space.getName_space();
					String timestamp = access_space.getHttp_token();
					String ftp_username = access_space.getFtp_user_name();
					String ftp_password = access_space.getFtp_user_password();
					String name_space = access_space.getName_space();
					OSSClient oss = new OSSClient();
					String result = null;
					for (int i = 0; i < name.length; i++) {
						String storeName = name[i];
						String remotePa = remotePath + storeName;
						String fileRemotePa = locPath + storeName;
						try {
							// 名字、在云服务器保存的路径（不要前缀名字）、在本地的路径
							result = oss.upload(bucket, apikey, remotePa, fileRemotePa, timestamp);
							if (result == null) {
								mhandler.sendEmptyMessage(HandlerWhat.FTP_UPLOAD_FAILURE);
								return;
							}
							// A new UpYun client is built for each file from the Space's FTP
							// credentials.
							UpYun upyun = new UpYun(name_space, ftp_username, ftp_password);
							//刷新云地址
							oss.refreshFile(upyun, remotePa);

						} catch (Exception e) {
							mhandler.sendEmptyMessage(HandlerWhat.FTP_UPLOAD_FAILURE);
							return;
						}
					}
					mhandler.sendEmptyMessage(HandlerWhat.FTP_UPLOAD_OK);
				} else {
					mhandler.sendEmptyMessage(HandlerWhat.FTP_UPLOAD_TIMEOUT);
				}
			}

		}.start();
	}

	public static void ftpUploadMixture(final Handler mhandler, final HashMap<FileType, String[]> maps, final String remotePath, final String locPath) {
		// Uploads each FileType with its own Space and signs each remote path with getUpt. A
		// missing Space, a null result or an exception stops the whole run with one message whose
		// obj is a text reason, and files already sent stay uploaded. Types are visited in HashMap
		// key order, which is not fixed.
		new Thread() {

			public void run() {

				if (maps == null || maps.isEmpty()) {
					handlerSendMsg(mhandler, HandlerWhat.FTP_UPLOAD_FAILURE, "不存在要上传的文件");
					return;
				}
				Set<FileType> keys = maps.keySet();
				for (FileType fileType : keys) {
					Space access_space = getAccessSpace(fileType);
					if (access_space == null) {
						handlerSendMsg(mhandler, HandlerWhat.FTP_UPLOAD_TIMEOUT, "连接服务器失败");
						return;
					}
					String[] name = maps.get(fileType);
					// 上传
					String apikey = access_space.getHttp_key();
					String bucket = access_space.getName_space();
					String timestamp = access_space.getHttp_token();

					OSSClient oss = new OSSClient();
					String result = null;
					for (int i = 0; i < name.length; i++) {
						String storeName = name[i];
						String remotePa = remotePath + storeName;
						String fileRemotePa = locPath + storeName;
						try {
							// 名字、在云服务器保存的路径（不要前缀名字）、在本地的路径
							result = oss.upload(bucket, apikey, remotePa, fileRemotePa, FTPutil.getUpt(timestamp, remotePa));
							if (result == null) {
								handlerSendMsg(mhandler, HandlerWhat.FTP_UPLOAD_FAILURE, "上传到云服务器失败");
								return;
							}

						} catch (Exception e) {
							handlerSendMsg(mhandler, HandlerWhat.FTP_UPLOAD_FAILURE, "连接到服务器失败");
							return;
						}
					}
				}
				mhandler.sendEmptyMessage(HandlerWhat.FTP_UPLOAD_OK);
			}

		}.start();
	}

	// 上传
	public static void ftpUploadMixture1(final Handler mhandler, final HashMap<FileType, String[]> maps, final String remotePath, final String locPath) {
		// Same steps as ftpUploadMixture; only the success code differs, FTP_UPLOAD_OK1.
		new Thread() {

			public void run() {

				if (maps == null || maps.isEmpty()) {
					handlerSendMsg(mhandler, HandlerWhat.FTP_UPLOAD_FAILURE, "不存在要上传的文件");
					return;
				}
				Set<FileType> keys = maps.keySet();
				for (FileType fileType : keys) {
					Space access_space = getAccessSpace(fileType);
					if (access_space == null) {
						handlerSendMsg(mhandler, HandlerWhat.FTP_UPLOAD_TIMEOUT, "连接服务器失败");
						return;
					}
					final String[] name = maps.get(fileType);
					// 上传
					String apikey = access_space.getHttp_key();
					String bucket = access_space.getName_space();
					String timestamp = access_space.getHttp_token();

					OSSClient oss = new OSSClient();
					String result = null;
					for (int i = 0; i < name.length; i++) {
						String storeName = name[i];
						String remotePa = remotePath + storeName;
						String fileRemotePa = locPath + storeName;
						try {
							// 名字、在云服务器保存的路径（不要前缀名字）、在本地的路径
							result = oss.upload(bucket, apikey, remotePa, fileRemotePa, FTPutil.getUpt(timestamp, remotePa));
							if (result == null) {
								handlerSendMsg(mhandler, HandlerWhat.FTP_UPLOAD_FAILURE, "上传到云服务器失败");
								return;
							}

						} catch (Exception e) {
							handlerSendMsg(mhandler, HandlerWhat.FTP_UPLOAD_FAILURE, "连接到服务器失败");
							return;
						}
					}
				}
				mhandler.sendEmptyMessage(HandlerWhat.FTP_UPLOAD_OK1);
			}

		}.start();
	}

	// 上传
	public static void ftpUploadMixture2(final Handler mhandler, final HashMap<FileType, String[]> maps, final String remotePath, final String locPath) {
		// Same steps as ftpUploadMixture; only the success code differs, FTP_UPLOAD_OK2.
		new Thread() {

			public void run() {

				if (maps == null || maps.isEmpty()) {
					handlerSendMsg(mhandler, HandlerWhat.FTP_UPLOAD_FAILURE, "不存在要上传的文件");
					return;
				}
				Set<FileType> keys = maps.keySet();
				for (FileType fileType : keys) {
					Space access_space = getAccessSpace(fileType);
					if (access_space == null) {
						handlerSendMsg(mhandler, HandlerWhat.FTP_UPLOAD_TIMEOUT, "连接服务器失败");
						return;
					}
					final String[] name = maps.get(fileType);
					// 上传
					String apikey = access_space.getHttp_key();
					String bucket = access_space.getName_space();
					String timestamp = access_space.getHttp_token();

					OSSClient oss = new OSSClient();
					String result = null;
					for (int i = 0; i < name.length; i++) {
						String storeName = name[i];
						String remotePa = remotePath + storeName;
						String fileRemotePa = locPath + storeName;
						try {
							// 名字、在云服务器保存的路径（不要前缀名字）、在本地的路径
							result = oss.upload(bucket, apikey, remotePa, fileRemotePa, FTPutil.getUpt(timestamp, remotePa));
							if (result == null) {
								handlerSendMsg(mhandler, HandlerWhat.FTP_UPLOAD_FAILURE, "上传到云服务器失败");
								return;
							}

						} catch (Exception e) {
							handlerSendMsg(mhandler, HandlerWhat.FTP_UPLOAD_FAILURE, "连接到服务器失败");
							return;
						}
					}
				}
				mhandler.sendEmptyMessage(HandlerWhat.FTP_UPLOAD_OK2);
			}

		}.start();
	}

	public static void ftpDelMixture(final Handler mhandler, final HashMap<FileType, String[]> maps, final String remotePath, final String locPath) {
		new Thread() {
			@Override
			public void run() {
				// Deletes the remote files for each FileType. After each successful remote delete
				// it removes the local copy at locPath plus the name. A null or empty map is
				// reported with FTP_UPLOAD_FAILURE and a text reason.
				boolean isSuccess = true;
				if (maps == null || maps.isEmpty()) {
					handlerSendMsg(mhandler, HandlerWhat.FTP_UPLOAD_FAILURE, "不存在要上传的文件");
					return;
				}
				Set<FileType> keys = maps.keySet();
				for (FileType fileType : keys) {
					Space access_space = getAccessSpace(fileType);
					if (access_space == null) {
						handlerSendMsg(mhandler, HandlerWhat.FTP_DEL_FAILURE, "无效的请求");
						return;
					}
					final String[] name = maps.get(fileType);
					// 删除
					String ftp_username = access_space.getFtp_user_name();
					String ftp_password = access_space.getFtp_user_password();
					String name_space = access_space.getName_space();

					OSSClient oss = new OSSClient();
					UpYun upyun = new UpYun(name_space, ftp_username, ftp_password);
					for (int i = 0; i < name.length; i++) {

						String storeName = name[i];
						String remotePa = remotePath + storeName;
						String fileRemotePa = locPath + storeName;
						try {
							// 删除云服务器上的文件，成功后再删除本地文件
							boolean successsp = oss.delFile(upyun, remotePa);
							//有一个不成功即为全部不成功
							isSuccess = (isSuccess && successsp);
							// break leaves only this type's name loop, so the remaining types are
							// still processed. isSuccess stays false, though, so the final message
							// is FTP_DEL_FAILURE.
							if (!successsp) {
								break;
							} else if (successsp) {
								FileUtil.remove(fileRemotePa);
							}

						} catch (Exception e) {
							handlerSendMsg(mhandler, HandlerWhat.FTP_DEL_FAILURE, "连接到服务器失败");
							return;
						}
					}
				}
				// The final message goes only to a non-null handler, and its obj is empty text on
				// success.
				if (mhandler != null) {
					Message msg = Message.obtain(mhandler, isSuccess ? HandlerWhat.FTP_DEL_OK : HandlerWhat.FTP_DEL_FAILURE);
					msg.obj = isSuccess ? "" : "远程文件移除失败";
					msg.sendToTarget();
				}
			}

		}.start();
	}

	public static void ftpRefreshMixture(final Handler mhandler, final HashMap<FileType, String[]> maps, final String remotePath) {
		new Thread() {
			public void run() {

				// Results are only logged, and no message reaches the handler. A missing Space
				// stops all remaining types, and an exception ends the thread quietly. The full
				// http URL, not the bare path, is passed to refreshFile.
				Set<FileType> keys = maps.keySet();
				for (FileType fileType : keys) {
					Space access_space = getAccessSpace(fileType);
					if (access_space == null) {
						break;
					}
					String bucket_name_space = access_space.getHttp_address();

					final String[] name = maps.get(fileType);
					// 刷新

					String ftp_username = access_space.getFtp_user_name();
					String ftp_password = access_space.getFtp_user_password();
					String name_space = access_space.getName_space();

					OSSClient oss = new OSSClient();
					UpYun upyun = new UpYun(name_space, ftp_username, ftp_password);
					for (int i = 0; i < name.length; i++) {
						String storeName = name[i];
						String remotePa = remotePath + storeName;
						String qmPath = "http://" + name_space + "." + bucket_name_space + remotePa;
						try {
							String remote = oss.refreshFile(upyun, qmPath);
							if (remote == null) {
								LogUtil.info("FTPUtil=========", "刷新失败");
							} else {
								LogUtil.info("FTPUtil=========", remote + "刷新成功");
							}

						} catch (Exception e) {
							return;
						}
					}
				}
			}

		}.start();

	}

	// 删除
	public static void deleteFile(final Handler mhandler, final String remotePath, final ArrayList<String> needRemove) {
		new Thread() {
			public void run() {
				try {
					// A null Space makes the first getter throw, which is caught and reported as
					// FTP_DEL_FAILURE with a text reason. Deletes stop at the first failure, and
					// local files are not touched.
					Space access_space = getAccessSpace(FileType.IMAGES);

					String ftp_username = access_space.getFtp_user_name();
					String ftp_password = access_space.getFtp_user_password();
					String name_space = access_space.getName_space();

					OSSClient oss = new OSSClient();
					UpYun upyun = new UpYun(name_space, ftp_username, ftp_password);
					//不成功即为全部不成功
					boolean isSuccess = true;
					for (int i = 0; i < needRemove.size(); i++) {
						String name = needRemove.get(i);
						String remotePa = remotePath + name;
						boolean successsp = oss.delFile(upyun, remotePa);
						isSuccess = (isSuccess && successsp);
						if (!successsp) {
							break;
						}
					}


					if (mhandler != null) {
						Message msg = Message.obtain(mhandler, isSuccess ? HandlerWhat.FTP_DEL_OK : HandlerWhat.FTP_DEL_FAILURE);
						msg.obj = isSuccess ? "" : "远程文件移除失败";
						msg.sendToTarget();
					}

				} catch (Exception e) {
					handlerSendMsg(mhandler, HandlerWhat.FTP_DEL_FAILURE, "服务器连接错误");
				}
			}

		}.start();
	}

	/**
	 * Returns the cached Space for this type, or else fetches one. Only a non-null fetched Space
	 * is cached and written back through setSpaceCfg. The request does not depend on file_type, so
	 * each type missing from the cache triggers its own fetch with the same request.
	 */
	public static Space getAccessSpace(FileType file_type) {
		HashMap<FileType, Space> hspace = App.getInstance().getSpace();
		// A null cache is replaced by an empty map, which is stored only if the fetch succeeds.
		if (hspace == null) {
			hspace = new HashMap<FileType, Space>();
		}
		Space access_space = null;
		if (hspace.get(file_type) != null) {
			access_space = hspace.get(file_type);
		} else {
			JSONObject reuqest = mkRequest();
			access_space = WqhbsFactory.instance().getFileServer(reuqest);
			if (access_space != null) {
				hspace.put(file_type, access_space);
				App.getInstance().setSpaceCfg(hspace);
			}
		}
		return access_space;
	}

	/**
	 * Builds a two-field request: the current time from DateUtil and a fixed integer. A
	 * JSONException yields null.
	 */
	private static JSONObject mkRequest() {
		JSONObject rq = null;

		try {
			rq = new JSONObject();
			rq.put("qqsj", DateUtil.getNowMills());
			rq.put("dlpt", 202);
			return rq;
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * mhandler must not be null, because sendToTarget needs a target.
	 */
	private static void handlerSendMsg(Handler mhandler, int type, Object obj) {
		Message msg = Message.obtain(mhandler, type);
		msg.obj = obj;
		msg.sendToTarget();
	}
}
