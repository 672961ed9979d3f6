/*
 * Loads thumbnails by name for the store directory. loadImage answers from the cache or from an
 * existing local file by posting to a Handler; otherwise it queues a task for one worker thread,
 * which downloads the file over FTP and posts the decoded bitmap back. Both paths end in the
 * Callback on the Handler's thread, keyed by the local path.
 */
package com.renravex.yzkj.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.renravex.yzkj.app.App;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 异步图片下载类
 * 
 */
public class AsyncImageLoader extends Thread {
	private Handler handler;

	private Context context;

	/**
	 * Keyed by local path; written only by the handler, and read and trimmed by loadImage.
	 */
	private HashMap<String, SoftReference<Bitmap>> caches;

	/**
	 * Synchronized because loadImage adds tasks while the worker removes them.
	 */
	private List<ImageLoadTask> tasks;

	private boolean isLoop;

	private Thread workThread;

	private Bitmap bm;
	private String rq;
	private String ygbh;

	private boolean mAllowLoad;
	private boolean firstLoad;

	private Object lock = new Object();

	public String getRq() {
		return rq;
	}

	public void setRq(String rq) {
		this.rq = rq;
	}

	/**
	 * Must run on a thread with a Looper, since the no-argument Handler binds to it; the worker
	 * starts before the constructor returns.
	 */
	public AsyncImageLoader(Context context, final Callback callback) {
		this.context = context;
		caches = new HashMap<String, SoftReference<Bitmap>>();
		tasks = Collections.synchronizedList(new ArrayList<ImageLoadTask>());
		isLoop = true;

		handler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				// what 0 is posted by the worker after a download; task.path then holds the local
				// path, the same key loadImage looks up.
				if (msg.what == 0) {

					ImageLoadTask task = (ImageLoadTask) msg.obj;
					SoftReference<Bitmap> sr = new SoftReference<Bitmap>(
							task.bm);
					caches.put(task.path, sr);
					if (task != null) {
						LogUtil.sv("Asy", "path    " + task.path + task.bm);
						callback.imageLoaded(task.path, task.bm);
					}
				}

				// Decodes the file again from the SD card root plus path on the handler's thread,
				// instead of taking a bitmap from the cache.
				if (msg.what == 1) {
					Bundle data = msg.getData();
					String path = data.getString("path");
					Bitmap m = BitmapUtils.loadBitmap(SdcardUtil
							.getSdcardRootPath() + path);
					callback.imageLoaded(path, m);
				}
			}
		};
		workThread = new Thread() {
			public void run() {

				// Drains the queue in order, then waits on the thread itself while the queue is
				// still empty. loadImage wakes it with notify on workThread, which is the same
				// monitor.
				while (isLoop) {
					while (!tasks.isEmpty()) {
						ImageLoadTask task = tasks.remove(0);
						try {

							String localPath = PathsUtil.getStoreLocDir();
							String remotePath = PathsUtil.getStoreRemoteDir();

							LogUtil.sv("图片下载 远程路径", remotePath);
							LogUtil.sv("图片下载 本地路径", localPath);

							File file = FTPutil.downWdkqPic(handler,
									remotePath, SdcardUtil.getSdcardRootPath()
											+ localPath, task.path, App
											.getInstance().thumbNail,
									FTPutil.FileType.IMAGES);

							// A failed download posts nothing, so the callback is never called for
							// that name.
							if (file != null) {

								task.bm = BitmapUtils.loadBitmap(file
										.getAbsolutePath());
								task.path = localPath + "/" + task.path;

								Message msg = Message
										.obtain(handler, 0, task);
								msg.sendToTarget();
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Emptiness is checked again under the monitor that loadImage notifies on, so
					// a task added after the drain is not slept through.
					synchronized (this) {
						try {
							if (tasks.isEmpty())
								wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}

		};
		workThread.start();
	}

	private File createFile(String path) {
		return new File(SdcardUtil.getSdcardRootPath(), path);
	}

	public void restore() {
		mAllowLoad = true;
		firstLoad = true;
	}

	public void lock() {
		mAllowLoad = false;
		firstLoad = false;
	}

	/**
	 * Releases any thread waiting on lock after allowing loads again.
	 */
	public void unLock() {
		mAllowLoad = true;
		synchronized (lock) {
			lock.notifyAll();
		}
	}

	public void loadImage(boolean isNoNeed, String ygbh, String rq, String name) {
		this.rq = rq;
		this.ygbh = ygbh;

		String absoluteLocalPath = PathsUtil.getStoreLocDir() + "/" + name;

		if (caches != null && !caches.isEmpty()
				&& caches.containsKey(absoluteLocalPath)) {

			// A cache hit removes the entry, so the next request for the same name goes to the
			// file check or to the download.
			bm = caches.get(absoluteLocalPath).get();
			caches.remove(absoluteLocalPath);

			Message msg = Message.obtain(handler);
			msg.what = 1;
			Bundle data = new Bundle();
			data.putString("path", absoluteLocalPath);
			data.putString("name", name);
			msg.setData(data);
			msg.sendToTarget();

		} else {

			File file = new File(SdcardUtil.getSdcardRootPath()
					+ absoluteLocalPath);

			if (file.exists()) {

				Message msg = Message.obtain(handler);
				msg.what = 1;
				Bundle data = new Bundle();
				data.putString("path", absoluteLocalPath);
				data.putString("name", name);
				msg.setData(data);
				msg.sendToTarget();

			} else {
				ImageLoadTask task = new ImageLoadTask(name);
				// contains uses ImageLoadTask.equals, which compares names, so a name already
				// waiting in the queue is not queued twice.
				if (!tasks.contains(task)) {
					tasks.add(task);
					synchronized (workThread) {
						try {
							workThread.notify();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

			}
		}
	}

	public interface Callback {
		public void imageLoaded(String path, Bitmap bm);
	}

	private class ImageLoadTask {
		protected Bitmap bm;
		protected String path;

		public ImageLoadTask(String path) {
			this.path = path;
		}

		@Override
		public boolean equals(Object o) {
			// Two tasks are equal when their path strings match; while a task is queued, path
			// still holds the bare name.
			ImageLoadTask task = (ImageLoadTask) o;
			return this.path.equals(task.path);
		}
	}

}
