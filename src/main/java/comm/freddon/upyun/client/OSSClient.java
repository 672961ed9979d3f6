/*
 * Wraps calls to the UpYun storage client: most methods forward to a caller-supplied UpYun
 * instance for folder usage, listing, mkdir, delete, cache refresh, uploads and downloads. upload
 * instead builds a signed form policy and posts it through Uploader. OSSClient holds no fields;
 * the secret-based uploads set the MD5 and file secret on the caller's UpYun object before
 * writing. Thumbnail uploads send image-processing parameters alongside the file.
 */
package comm.freddon.upyun.client;

import android.os.Handler;

import com.renravex.yzkj.utils.LogUtil;

import comm.freddon.upyun.api.Uploader;
import comm.freddon.upyun.api.utils.UpYunException;
import comm.freddon.upyun.api.utils.UpYunUtils;
import comm.freddon.upyun.javaapi.UpYun;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OSSClient {
	
	/**
	 * 获取当前目录已用空间
	 */
	public long getUsedSpaceByPath(UpYun upyun,String path){
		return upyun.getFolderUsage(path);
	}

	/**
	 * 获取对应目录下的所有文件包括目录
	 */
	public List<UpYun.FolderItem> getListAllByPath(UpYun upyun,String path) {

		return upyun.readDir(path);
	}

	/**
	 * 建立目录
	 */
	public boolean mkdirs(UpYun upyun,String path) {

		return upyun.mkDir(path, true);
	}

	/**
	 * 删除文件
	 */
	public boolean delFile(UpYun upyun,String filepath) {

		return upyun.deleteFile(filepath);

	}

	/**
	 * 刷新缓存（图片）
	 */
	public String refreshFile(UpYun upyun,String filepath) {

		// Sends a POST refresh for the single path; the remaining arguments are passed as null or
		// false.
		return upyun.HttpRefreshAction("POST", filepath, null, false, null);

	}

	/**
	 * 删除目录
	 */
	private boolean delDir(UpYun upyun,String dirPath) {

		return upyun.rmDir(dirPath);
	}

	/**
	 * 上传文件(http方式)，返回上传结果，失败时返回null
	 */
	public String upload(String bucket, String apikey, String save_key,
			String filepath, String access) {
		// Expiry is in Unix seconds, 1200 seconds ahead: at 1,000,000,000 s it is 1,000,001,200.
		long EXPIRATION = System.currentTimeMillis() / 1000 + 20 * 60; // 失效时间为20分钟之后
		String info = null;
		HashMap<String, Object> params = null;
		try {
			// content-secret goes into the policy only when access is given; otherwise null params
			// reach makePolicy.
			if (access != null) {
				params = new HashMap<String, Object>();
				params.put("content-secret", access);

			}

			System.out.println("save_key" + save_key);
			String policy = UpYunUtils.makePolicy(save_key, EXPIRATION, bucket,
					params);
			// The signature covers the policy string, an ampersand and the API key joined in that
			// order.
			String signature = UpYunUtils.signature(policy + '&' + apikey);
			info = Uploader.upload(policy, signature, bucket, filepath);
		} catch (UpYunException e) {
			// On any failure the error is logged and info stays null.
			LogUtil.debug("UpYunException", e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			LogUtil.debug("UpYunException", e.getMessage());
		}
		return info;
	}

	// 上传图片并生成缩略图
	public static boolean uploadImageThumbNail(UpYun upyun,String filePath,
			String locfile, int quality, String size) throws IOException {
		File file = new File(locfile);
		// map 用来配置要上传到云存储的参数
		Map<String, String> params = new HashMap<String, String>();
		// The thumbnail is described by these parameters: fix-both type, the given size, quality,
		// sharpening and the "mid" thumbnail, all sent with writeFile.
		params.put(UpYun.PARAMS.KEY_X_GMKERL_TYPE.getValue(),
				UpYun.PARAMS.VALUE_FIX_BOTH.getValue());
		// 缩略图的尺寸
		params.put(UpYun.PARAMS.KEY_X_GMKERL_VALUE.getValue(), size);
		// 缩略图质量
		params.put(UpYun.PARAMS.KEY_X_GMKERL_QUALITY.getValue(),
				String.valueOf(quality));
		// 锐化
		params.put(UpYun.PARAMS.KEY_X_GMKERL_UNSHARP.getValue(), "true");
		params.put(UpYun.PARAMS.KEY_X_GMKERL_THUMBNAIL.getValue(), "mid");

		boolean result = upyun.writeFile(filePath, file, true, params);
		return result;

	}

	public boolean uploadWithSecret(UpYun upyun,String filePath,
			String locfile, String secret) throws IOException {

		File file = new File(locfile);
		// The MD5 of the local file and the secret are both set on the caller's UpYun before
		// writeFile sends it.
		upyun.setContentMD5(UpYun.md5(file));
		upyun.setFileSecret(secret);

		boolean result = upyun.writeFile(filePath, file, true);
		return result;
	}

	public boolean uploadThumbNailImageWithSecret(UpYun upyun,
			String filePath, String locfile, String size, int quality,
			String secret) throws IOException {
		File file = new File(locfile);
		upyun.setContentMD5(UpYun.md5(file));
		upyun.setFileSecret(secret);
		// Uses the same thumbnail parameters as uploadImageThumbNail, on top of the MD5 and secret
		// set above.
		Map<String, String> params = new HashMap<String, String>();
		params.put(UpYun.PARAMS.KEY_X_GMKERL_TYPE.getValue(),
				UpYun.PARAMS.VALUE_FIX_BOTH.getValue());
		// 缩略图的尺寸
		params.put(UpYun.PARAMS.KEY_X_GMKERL_VALUE.getValue(), size);
		// 缩略图质量
		params.put(UpYun.PARAMS.KEY_X_GMKERL_QUALITY.getValue(),
				String.valueOf(quality));
		// 锐化
		params.put(UpYun.PARAMS.KEY_X_GMKERL_UNSHARP.getValue(), "true");
		params.put(UpYun.PARAMS.KEY_X_GMKERL_THUMBNAIL.getValue(), "mid");

		boolean result = upyun.writeFile(filePath, file, true, params);

		return result;
	}

	// /////***************获取原图片资源**************/////
	public File getRawFile(UpYun upyun,String filePath, String savefile) {
		File file = null;
		try {
			file = new File(savefile);
			// Parent folders are created and any existing file is removed so readFile writes a
			// fresh copy; if setup throws, the File is returned without reading.
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}

			if (file.exists()) {
				file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return file;
		}
		boolean result = upyun.readFile(filePath, file);
		// Returns null when readFile reports failure.
		file = (result) ? file : null;
		return file;
	}

	// ///**************获取缩略图资源**************/////
	public File getThumbNail(Handler handler,
			String bucketName, String filePath,
			String savefile, String typeid, HashMap<String, Object> maps) {
		File file = null;
		// A null path returns null at once; otherwise a new UpYun instance reads the thumbnail,
		// with the Handler and maps passed through.
		if (filePath != null) {
			file = new UpYun()
					.readThumbFile(handler, bucketName, filePath,
							savefile, maps);
		}
		return file;
	}

}
