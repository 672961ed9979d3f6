/*
 * Loads thumbnail bitmaps on background threads, first from a "thumb" subdirectory under the local
 * path and otherwise by FTP download, and delivers each result through a Handler created on the
 * calling thread. One synchronized soft-reference map is shared by every loader. loadingDrawble
 * and loadingImageView write to it; loadingTxlDrawble and loadImage only check for a key and send
 * null when it is present. Every public loader returns before the work is done: the Bitmap methods
 * return null, and loadingImageView returns a list that its thread fills later.
 */
package com.renravex.yzkj.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.renravex.yzkj.app.App;
import com.renravex.yzkj.entity.InnerGridViewItem;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 异步加载图片的方式，先显示图片的位置
 * 
 */
public class AsyncImageLoader2 {

	/**
	 * Keyed by image name; values may hold null or a cleared referent, so callers test get() as
	 * well as containsKey.
	 */
	private Map<String, SoftReference<Bitmap>> imageCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());

	public Bitmap loadingDrawble(final String imgName,
			final ImageCallback imageCallback) {
		final String localSrc = PathsUtil.getStoreLocDir();
		final String remoteSrc = PathsUtil.getStoreRemoteDir();

		// Built before the cache check, but on a hit it is never used because the callback is
		// invoked directly.
		final Handler handler = new Handler() {

			@Override
			public void handleMessage(Message message) {
				imageCallback.imageLoaded((Bitmap) message.obj, remoteSrc
						+ imgName);
			}
		};
		if (imageCache.containsKey(imgName)) {
			SoftReference<Bitmap> softReference = imageCache.get(imgName);
			Bitmap drawable = softReference.get();
			if (drawable != null) {
				// On a live hit the callback runs synchronously on the caller's thread and no
				// thread is started; the method still returns null.
				imageCallback.imageLoaded(drawable, remoteSrc + imgName);
				return null;
			}
		}
		new Thread() {
			public void run() {
				Bitmap drawable = loadImageFromUrl(localSrc, remoteSrc, imgName);
				// Null results are cached as well, so a later call sees a null referent and loads
				// again.
				imageCache
						.put(imgName, new SoftReference<Bitmap>(drawable));
				Message message = handler.obtainMessage(0, drawable);
				handler.sendMessage(message);
			}
		}.start();
		return null;
	}

	
	
	public Bitmap loadingTxlDrawble(final String ygbh,String rq,final String imgName,
			final ImageCallback imageCallback) {
		final String localSrc = PathsUtil.getTxlLocalPath(ygbh);
		final String remoteSrc = PathsUtil.getTxlPath();

		final Handler handler = new Handler() {

			@Override
			public void handleMessage(Message message) {
				imageCallback.imageLoaded((Bitmap) message.obj, imgName);
			}
		};
		
		new Thread() {
			@Override
			public void run() {
				Bitmap drawable = null;
				// Any present key, even one whose bitmap was collected, skips loading, and the
				// callback receives null.
				if (!imageCache.containsKey(imgName)) {
					drawable = loadImageFromUrl(localSrc, remoteSrc, imgName);
				} 
				
				Message message = handler.obtainMessage(0, drawable);
				handler.sendMessage(message);
			}
		}.start();
		return null;
	}
	
	public Bitmap loadingdlDrawble(final String ygbh,final String qybm,final String imgName,
			final ImageCallback imageCallback) {
		final String localSrc = PathsUtil.getdlLocalPath(ygbh, qybm);

		final Handler handler = new Handler() {

			@Override
			public void handleMessage(Message message) {
				imageCallback.imageLoaded((Bitmap) message.obj, imgName);
			}
		};
		
		new Thread() {
			@Override
			public void run() {
				// Reads only the local thumbnail and never downloads, so a missing file gives the
				// callback null.
				Bitmap draw = readDrawableFromLocal(localSrc+"thumb"+File.separator+imgName);
				Message message = handler.obtainMessage(0, draw);
				handler.sendMessage(message);
			}
		}.start();
		return null;
	}
	
	

	/**
	 * 先读本地缩略图，没有则从服务器下载缩略图
	 * 
	 * @param localSrc
	 * @param remoteSrc
	 * @param imgName
	 * @return
	 */
	protected Bitmap loadImageFromUrl(final String localSrc,
			final String remoteSrc, final String imgName) {
		// The local path resolves to <root>/<localSrc>thumb/<imgName>, while a download is written
		// under the SD card root plus localSrc, using the thumbNail size setting.
		Bitmap draw = readDrawableFromLocal(localSrc+"thumb"+File.separator+imgName);
		if (draw==null) {
			App.getInstance().getSetting();
			NetState.checkState(App.getInstance());
			LogUtil.sv("图片下载","图片开始下载");
			File file = FTPutil.downWdkqPic(null, remoteSrc,
					SdcardUtil.getSdcardRootPath() + localSrc, imgName,
					App.getInstance().thumbNail, FTPutil.FileType.IMAGES);
			if (file != null) {
				draw = BitmapUtils.loadBitmap(file.getAbsolutePath());
			}
		}
		return draw;
	}
	
	/**
	 * Matches loadImageFromUrl except that the download passes foreSeenNail instead of thumbNail.
	 */
	protected Bitmap loadImageFromUrlBig(final String localSrc, final String remoteSrc,final String imgName) {
		Bitmap draw = readDrawableFromLocal(localSrc+"thumb"+File.separator+imgName);
		if (draw==null) {
			App.getInstance().getSetting();
			NetState.checkState(App.getInstance());
			LogUtil.sv("图片下载","图片开始下载");
			File file = FTPutil.downWdkqPic(null, remoteSrc, SdcardUtil.getSdcardRootPath()+localSrc, imgName, App.getInstance().foreSeenNail,FTPutil.FileType.IMAGES);
			if (file != null) {
				draw = BitmapUtils.loadBitmap(file.getAbsolutePath());
			}
		}
		return draw;
	
	}
	/**
	 * localSrc is resolved against PathsUtil.getRootPath; a missing file gives null, and any
	 * exception is printed and also gives null.
	 */
	private Bitmap readDrawableFromLocal(String localSrc) {
		Bitmap draw = null;
		try {
			File file = new File(PathsUtil.getRootPath(App.getInstance()),
					localSrc);
			if (file.exists()) {
				draw = BitmapUtils.loadBitmap(file.getAbsolutePath());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return draw;
	}

	/**
	 * 只获取本地和网络图片
	 */
	public ArrayList<InnerGridViewItem> loadingImageView(final int ygbh,
			final String root, final String leaf, final String[] img,
			final ImagelistCallback imageCallback) {
		// Created on the caller's thread and returned at once; the worker adds one item per name,
		// and the callback fires only after every name has been processed.
		final ArrayList<InnerGridViewItem> list = new ArrayList<InnerGridViewItem>();

		final Handler handl = new Handler() {

			@Override
			public void handleMessage(Message message) {
				imageCallback.imagelistLoaded(list, img);
			}
		};
		new Thread() {
			public void run() {
				for (int i = 0; i < img.length; i++) {
					String imgName = img[i].trim();

					String localSrc;
					String remoteSrc;
					// A null leaf selects the root-based directories; any other value, even an
					// empty string, selects the store directories.
					if (leaf == null) {
						localSrc = PathsUtil.getRootLocDir(root);
						remoteSrc = PathsUtil.getRootRemoteDir(root);
					} else {
						localSrc = PathsUtil.getStoreLocDir();
						remoteSrc = PathsUtil.getStoreRemoteDir();
					}
					InnerGridViewItem item = new InnerGridViewItem();
					item.setName(imgName);
					item.setPath(localSrc);
					if (imageCache.containsKey(imgName)) {
						SoftReference<Bitmap> softReference = imageCache
								.get(imgName);
						Bitmap drawable = softReference.get();
						if (drawable != null) {
							item.setBm(drawable);
							list.add(item);
						} else {
							Bitmap drawable1 = null;
							// A non-empty leaf uses the thumbnail-size download; a null or empty
							// leaf uses the larger one. For example, leaf "" picks the store
							// directories above but still calls loadImageFromUrlBig.
							if (leaf != null && !"".equals(leaf)) {
								//显示短图路径
								drawable1= loadImageFromUrl(localSrc, remoteSrc, imgName);
								
								} else {
									drawable1= loadImageFromUrlBig(localSrc, remoteSrc,imgName);
								}
							imageCache.put(
									imgName,
									new SoftReference<Bitmap>(
											drawable1));
							item.setBm(drawable1);
							list.add(item);
						}
					} else {
						Bitmap drawable;
						
						if (leaf != null && !"".equals(leaf)) {
						//显示短图路径
						drawable= loadImageFromUrl(localSrc, remoteSrc,imgName);
						} else {
							drawable= loadImageFromUrlBig(localSrc, remoteSrc,imgName);
							
						}
						imageCache.put(
								imgName,
								new SoftReference<Bitmap>(drawable));
						item.setBm(drawable);
						list.add(item);
					}
				}
				// Sent after the loop, so the callback sees the list complete; items whose load
				// failed hold a null bitmap.
				Message message = handl.obtainMessage(0, list);
				handl.sendMessage(message);
			};
		}.start();
		return list;
	}

	public interface ImageCallback {
		public void imageLoaded(Bitmap imageDrawable, String imageUrl);
	}

	public interface ImageCallback2 {
		public void imageLoaded(List<String> imageUrl);
	}

	public interface ImagelistCallback {
		public void imagelistLoaded(ArrayList<InnerGridViewItem> listBm, String[] img);
	}

	public void loadImage(final String rempath, Context context,
			final ImageCallback imageCallback) {
		// The local path is PathsUtil.getRoot() followed by rempath, and the file name is always
		// "logo.jpg".
		final String localSrc = PathsUtil.getRoot() + rempath;
		final String remoteSrc = rempath;

		final Handler handler = new Handler() {

			@Override
			public void handleMessage(Message message) {
				imageCallback.imageLoaded((Bitmap) message.obj, remoteSrc
						+ "logo.jpg");
			}
		};

		new Thread() {
			public void run() {
				Bitmap drawable = null;
				// The cache is checked by remoteSrc rather than by file name; if that key is
				// present, null is delivered without loading.
				if (!imageCache.containsKey(remoteSrc)) {
					drawable = loadImageFromUrl(localSrc, remoteSrc, "logo.jpg");
				}
				Message message = handler.obtainMessage(0, drawable);
				handler.sendMessage(message);
			}
		}.start();
	}

	
}
