/*
 * Builds path strings for the app's folders, each a relative path that begins with "/Ypys/" or
 * with a segment taken from the current user's getQybmAlias(). The local variants prepend
 * "/Ypys/EnterprisePicture" to the matching remote path, so both trees share one layout.
 * getRootPath and its helpers pick the absolute root: external storage when it is mounted, the app
 * cache directory otherwise. Callers join the relative strings onto such a root, as ObjectUtil
 * does with the cache directory.
 */
package com.renravex.yzkj.utils;

import android.content.Context;
import android.os.Environment;

import com.renravex.yzkj.app.App;
import com.renravex.yzkj.entity.User;

import java.io.File;

public class PathsUtil {
	public static String getAppRoot() {
		StringBuffer sbPath = new StringBuffer();
		// Paths here are built with a leading and trailing slash so that further segments can be
		// appended directly; this one gives "/Ypys/".
		sbPath.append("/").append("Ypys").append("/");
		return sbPath.toString();
	}
	
	public static String getRoot() {
		StringBuffer sbPath = new StringBuffer();
		sbPath.append("/").append("Ypys").append("/").append("EnterprisePicture").append("/");
		return sbPath.toString();
	}

	/**
	 * Inserts type as given, so "log" gives "/Ypys/log/", the same result as getLogRoot.
	 */
	public static String getRootByType(String type) {
		StringBuffer sbPath = new StringBuffer();
		sbPath.append("/").append("Ypys").append("/").append(type).append("/");
		return sbPath.toString();
	}

	public static String getLogRoot() {
		StringBuffer sbPath = new StringBuffer();
		sbPath.append("/").append("Ypys").append("/").append("log").append("/");
		return sbPath.toString();
	}

	public static String getCfgRoot() {
		StringBuffer sbPath = new StringBuffer();
		sbPath.append("/").append("Ypys").append("/").append("cfg").append("/");
		return sbPath.toString();
	}
	
	/**
	 * 缓存数据目录 /Ypys/fp/
	 */
	public static String getCacheDataRoot() {
		StringBuffer sbPath = new StringBuffer();
		sbPath.append("/").append("Ypys").append("/").append("fp").append("/");
		return sbPath.toString();
	}
	
	/**
	 * 得到头像存放本地路径
	 */
	public static String getTxlLocalPath(String ygbh) {
		StringBuffer sbPath = new StringBuffer();
		// With alias "abc" this gives "/Ypys/EnterprisePicture/abc/".
		sbPath.append("/").append("Ypys").append("/").append("EnterprisePicture").append(PathsUtil.getTxlPath());
		return sbPath.toString();
	}
	public static String getTxlPath() {
		
		// Needs App.getInstance().getUser_2() to return a user; a null user makes this method, and
		// each other alias-based method, throw NullPointerException.
		User user = App.getInstance().getUser_2();
		String qybm = user.getQybmAlias();

		StringBuffer sbPath = new StringBuffer();
		sbPath.append("/").append(qybm).append("/");
		return sbPath.toString();
	}

	/**
	 * 得到本地头像缩略图存放路径(用于显示)
	 *
	 * @return String
	 */
	public static String getTxlLocalPath() {
		StringBuffer sbPath = new StringBuffer();
		// Adds a "thumb" level, so alias "abc" gives "/Ypys/EnterprisePicture/abc/thumb/".
		sbPath.append("/").append("Ypys").append("/").append("EnterprisePicture").append(PathsUtil.YsgetTxlPath());
		return sbPath.toString();
	}

	/**
	 * 得到头像缩略图存放路径
	 *
	 * @return String
	 */
	public static String YsgetTxlPath() {
		User user = App.getInstance().getUser_2();
		String qybm = user.getQybmAlias();

		StringBuffer sbPath = new StringBuffer();
		sbPath.append("/").append(qybm).append("/").append("thumb").append("/");
		return sbPath.toString();
	}

	/**
	 * 得到头像存放本地路径
	 */
	public static String getdlLocalPath(String ygbh,String qybm) {
		StringBuffer sbPath = new StringBuffer();
		// Uses the qybm passed in rather than the user's alias, so qybm "x1" gives
		// "/Ypys/EnterprisePicture/x1/".
		sbPath.append("/").append("Ypys").append("/").append("EnterprisePicture").append(PathsUtil.getdlPath(qybm));
		return sbPath.toString();
	}
	public static String getdlPath(String qybm) {
		App.getInstance().getUser_2();

		StringBuffer sbPath = new StringBuffer();
		sbPath.append("/").append(qybm).append("/");
		return sbPath.toString();
	}

	/**
	 * 得到服务器中的文件路径 /<qybm>/ 用于远程存储
	 *
	 * @return String
	 */
	public static String getStoreRemoteDir() {

		User user = App.getInstance().getUser_2();
		String qybm = user.getQybmAlias();

		StringBuffer sbPath = new StringBuffer();
		sbPath.append("/").append(qybm).append("/");
		return sbPath.toString();
	}
	/**
	 * 得到服务器中的文件路径 /<qybm>/ 用于远程存储
	 *
	 * @return String
	 */
	public static String getStoreRemoteDir(String enter,String type) {

		User user = App.getInstance().getUser_2();
		String qybm = user.getQybmAlias();

		StringBuffer sbPath = new StringBuffer();
		sbPath.append("/").append(qybm).append("/");
		return sbPath.toString();
	}
	
	/**
	 * 得到服务器中的文件路径 /<qybm>/ 用于远程存储
	 *
	 * @return String
	 */
	public static String getRootRemoteDir(String enter) {

		User user = App.getInstance().getUser_2();
		String qybm = user.getQybmAlias();

		StringBuffer sbPath = new StringBuffer();
		sbPath.append("/").append(qybm).append("/");
		return sbPath.toString();
	}
	/**读取远程服务器*/
	public  static String getRootRemoteDirWdzx(String enter) {

		User user = App.getInstance().getUser_2();
		String qybm = user.getQybmAlias();

		StringBuffer sbPath = new StringBuffer();
		// Adds enter as a second level, so alias "abc" with enter "docs" gives "/abc/docs/".
		sbPath.append("/").append(qybm).append("/").append(enter).append("/");
		return sbPath.toString();
	}

	/**
	 * 得到本地路径 /Ypys/EnterprisePicture/<qybm>/
	 *
	 * @return String
	 */
	public static String getRootLocDir(String enter) {
		StringBuffer sbPath = new StringBuffer();
		sbPath.append("/").append("Ypys").append("/").append("EnterprisePicture").append(PathsUtil.getRootRemoteDir(enter));
		return sbPath.toString();
	}

	/**得到本地路径 读取远程名称一致*/
	public static String getRootLocDirWdzx(String enter) {
		StringBuffer sbPath = new StringBuffer();
		sbPath.append("/").append("Ypys").append("/").append("EnterprisePicture").append(PathsUtil.getRootRemoteDirWdzx(enter));
		return sbPath.toString();
	}
	
	/**得到本地路径 根目录*/
	public static String getStoreLocDirWdzx(String enter, String type) {
		StringBuffer sbPath = new StringBuffer();
		// Local mirror of getStoreRemoteDirWdzx; for the example there it gives
		// "/Ypys/EnterprisePicture/abc/docs/img/".
		sbPath.append("/").append("Ypys").append("/").append("EnterprisePicture").append(PathsUtil.getStoreRemoteDirWdzx(enter, type));
		return sbPath.toString();
	}

	/**查询存放文件*/
	public static String getStoreRemoteDirWdzx(String enter, String type) {
		User user = App.getInstance().getUser_2();
		String qybm = user.getQybmAlias();

		StringBuffer sbPath = new StringBuffer();
		sbPath.append("/").append(qybm).append("/").append(enter).append("/");
		//类型不为空时追加类型目录
		if(type!=null&&!"".equals(type.trim())){
			sbPath.append(type).append("/");
		}
		return sbPath.toString();
	}
	
	/**
	 * 得到本地文件存放路径 /Ypys/EnterprisePicture/<qybm>/
	 */
	public static String getStoreLocDir() {
		StringBuffer sbPath = new StringBuffer();
		sbPath.append("/").append("Ypys").append("/").append("EnterprisePicture").append(PathsUtil.getStoreRemoteDir());
		return sbPath.toString();
	}

	// /Ypys/EnterprisePicture/<qybm>/
	public static String getStoreLocDir(String enter,String type) {
		StringBuffer sbPath = new StringBuffer();
		sbPath.append("/").append("Ypys").append("/").append("EnterprisePicture").append(PathsUtil.getStoreRemoteDir(enter, type));
		return sbPath.toString();
	}

	/**
	 * 得到请假记录文件存放路径 /Ypys/EnterprisePicture/<qybm>/ygjl/<ygbh>/qjjl
	 */
	public static String getQjjlLocDir(int ygbh) {

		User user = App.getInstance().getUser_2();
		String qybm = user.getQybmAlias();

		StringBuffer sbPath = new StringBuffer();
		// Unlike the other paths, this one has no trailing slash: alias "abc" and ygbh 12 give
		// "/Ypys/EnterprisePicture/abc/ygjl/12/qjjl".
		sbPath.append("/").append("Ypys").append("/").append("EnterprisePicture").append("/").append(qybm).append("/").append("ygjl").append("/").append(ygbh).append("/").append("qjjl");
		return sbPath.toString();
	}

	public static String[] mkOrLookRemoteDir(String qybm, int ygbh,String name,String ele) {
		// Orders the parts as qybm, name, ygbh as text, then ele, so ("abc", 7, "n", "e") gives
		// {"abc", "n", "7", "e"}.
		String[] dirs = { qybm, name,""+ygbh,ele };
		return dirs;
	}
	/**
	 * 获取跟目录
	 */
	public static String getRootPath(Context context){
		String rootPath = null;
		// Uses external storage only when its state is MEDIA_MOUNTED. A read-only or removed card
		// falls back to the app's internal cache directory.
		if(checkSdcard()){
			rootPath = getSdcardRootPath();
		}else{
			rootPath = getCacheRootPath(context);
		}
		return rootPath;
	}
	public static boolean checkSdcard(){
		boolean sdCardExist = false;
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
        	sdCardExist = true;
        }
        return sdCardExist;
	}
	public static String getSdcardRootPath(){
		File dir = Environment.getExternalStorageDirectory();
		return dir.getAbsolutePath();
	}
	public static String getCacheRootPath(Context context){
		File dir = context.getCacheDir();
		return dir.getPath();
	}
}
