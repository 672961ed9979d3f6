/*
 * Fetches named files and images for lists without blocking the caller. Each public load method
 * starts a background thread that walks the names in order, downloads any file not found or no
 * longer cached over FTP into a local directory, and builds one entry per name. When every name is
 * done it posts to a Handler, so the callback runs on the thread that called the method. Two
 * soft-reference caches, keyed by the bare trimmed name, are shared by all load methods of one
 * instance. The returned list is the object the worker fills, so it is empty on return and
 * complete only when the callback runs.
 */
package com.renravex.yzkj.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.renravex.yzkj.app.App;
import com.renravex.yzkj.entity.InnerGridViewItem;
import com.renravex.yzkj.entity.Recording;
import com.renravex.yzkj.entity.Setting;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 异步文件下载类
 * 
 */
public class AsyncFileLoader {

    /** 文件缓存 **/
    private Map<String, SoftReference<File>> fileCache = Collections.synchronizedMap(new HashMap<String, SoftReference<File>>());
    /** 图片缓存 **/
    private Map<String, SoftReference<Bitmap>> imageCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());

    /**
     * wdkq读取文件
     * 
     * @param ygbh
     * @param root
     * @param leaf
     * @param names
     * @param imageCallback
     * @return
     */
    public ArrayList<Recording> loadingFile(final int ygbh, final String root, final String leaf,
            final String[] names, final FileCallback imageCallback) {
        // The worker thread fills this list, and the method returns the same object at once; the
        // caller should read it only after imagelistLoaded fires.
        final ArrayList<Recording> list = new ArrayList<Recording>();

        System.out.println("不为空+0+" + leaf);

        // The no-argument Handler binds to the Looper of the calling thread, so this method must
        // be called from a thread that has one, normally the main thread.
        final Handler handl = new Handler() {
            public void handleMessage(Message message) {
                imageCallback.imagelistLoaded(list, names);
            }
        };
        new Thread() {
            @Override
            public void run() {
                // Names are processed one by one in array order, so entry i of the list belongs to
                // names[i] after trimming.
                for (int i = 0; i < names.length; i++) {
                    String imgName = names[i].trim();
                    String localSrc = null;
                    String remoteSrc = null;
                    // Without a leaf the root directories for root are used; with any non-null
                    // leaf the store directories are used, and root and leaf are not passed to
                    // them.
                    if (leaf == null) {
                        localSrc = PathsUtil.getRootLocDir(root);
                        remoteSrc = PathsUtil.getRootRemoteDir(root);
                    } else {
                        localSrc = PathsUtil.getStoreLocDir();
                        remoteSrc = PathsUtil.getStoreRemoteDir();
                    }

                    // Info is the extension with its dot, e.g. "a.amr" gives ".amr"; a name
                    // without a dot gets "".
                    Recording item = new Recording();

                    // 存入名称
                    item.setName(imgName);
                    // 存入扩展名
                    item.setInfo(imgName.substring(imgName.lastIndexOf(".") < 0 ? imgName.length() : imgName.lastIndexOf(".")));
                    // 存入路径
                    item.setPath(localSrc);

                    // A cached entry is reused only while its File is still referenced and still
                    // exists on disk; otherwise the name is downloaded again and the cache entry
                    // replaced.
                    if (fileCache.containsKey(imgName)) {
                        SoftReference<File> softReference = fileCache.get(imgName);
                        File file = softReference.get();
                        if (file == null || !file.exists()) {
                            File files = loadFileFromUrl(localSrc, remoteSrc, imgName);
                            fileCache.put(imgName, new SoftReference<File>(files));
                            // The item is added in every branch, even when the download returned
                            // null, so the list always has one entry per name.
                            list.add(item);
                        } else {
                            list.add(item);
                        }

                    } else {
                        File files = loadFileFromUrl(localSrc, remoteSrc, imgName);
                        // A failed download caches a soft reference to null, which the next call
                        // treats as a miss and retries.
                        fileCache.put(imgName, new SoftReference<File>(files));
                        list.add(item);
                    }
                }
                // The message carries the list, but handleMessage passes the captured list and
                // names straight to the callback.
                Message message = handl.obtainMessage(0, list);
                handl.sendMessage(message);
            }
        }.start();

        return list;
    }

    public static interface WdzxCallbacks {
        public void fjlistLoaded(ArrayList<Recording> list, String[] names);
    }

    /**
     * 读取录音wdkq文件
     * 
     * @param context
     * @param root
     * @param leaf
     * @param names
     * @param recordCallbacks
     * @return
     */
    public ArrayList<Recording> loadrecordFiles(Context context, final String root, final String leaf,
            final String[] names, RfileCallbacks recordCallbacks) {
        final ArrayList<Recording> list = new ArrayList<Recording>();

        // Same Handler rule as loadingFile: it must be created on a thread with a Looper, and the
        // callback runs there.
        final Handler handl = new Handler() {
            public void handleMessage(Message message) {
                recordCallbacks.recordlistLoaded(list, names);
            }
        };
        new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < names.length; i++) {
                    String imgName = names[i].trim();
                    String localSrc = null;
                    String remoteSrc = null;
                    // Unlike loadingFile, the store directories here are built from root and leaf.
                    if (leaf == null) {
                        localSrc = PathsUtil.getRootLocDir(root);
                        remoteSrc = PathsUtil.getRootRemoteDir(root);
                    } else {
                        localSrc = PathsUtil.getStoreLocDir(root, leaf);
                        remoteSrc = PathsUtil.getStoreRemoteDir(root, leaf);
                    }

                    // Info takes the extension with its dot, the same way as in loadingFile.
                    Recording item = new Recording();

                    // 存入名称
                    item.setName(imgName);
                    // 存入扩展名
                    item.setInfo(imgName.substring(imgName.lastIndexOf(".") < 0 ? imgName.length() : imgName.lastIndexOf(".")));
                    // 存入路径
                    item.setPath(localSrc);

                    // fileCache is shared with the other load methods and keyed only by name, so a
                    // name fetched into another directory still counts as a hit while that file
                    // exists.
                    if (fileCache.containsKey(imgName)) {
                        SoftReference<File> softReference = fileCache.get(imgName);
                        File file = softReference.get();
                        if (file == null || !file.exists()) {
                            File files = loadFileFromUrl(localSrc, remoteSrc, imgName);
                            fileCache.put(imgName, new SoftReference<File>(files));
                            list.add(item);
                        } else {
                            list.add(item);
                        }

                    } else {
                        File files = loadFileFromUrl(localSrc, remoteSrc, imgName);
                        fileCache.put(imgName, new SoftReference<File>(files));
                        list.add(item);
                    }
                }
                Message message = handl.obtainMessage(0, list);
                handl.sendMessage(message);
            }
        }.start();

        return list;
    }

    /**
     * 读取icon录音文件
     * 
     * @param context
     * @param dir
     * @param names
     * @param recordCallback
     * @return
     */
    public ArrayList<Recording> loadrecordFile(Context context, final String dir, final String[] names,
            RfileCallback recordCallback) {
        final ArrayList<Recording> list = new ArrayList<Recording>();

        final Handler handl = new Handler() {
            public void handleMessage(Message message) {
                recordCallback.recordlistLoaded(list, names);
            }
        };
        new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < names.length; i++) {
                    String imgName = names[i].trim();
                    String localSrc = null;
                    String remoteSrc = null;

                    // The local directory is prefixed with the root path from the given context;
                    // dir picks both the local and the remote directory, and there is no leaf
                    // case.
                    localSrc = PathsUtil.getRootPath(context) + PathsUtil.getRootLocDir(dir);
                    remoteSrc = PathsUtil.getRootRemoteDir(dir);

                    Recording item = new Recording();

                    // 存入名称
                    item.setName(imgName);
                    // 存入扩展名
                    item.setInfo(imgName.substring(imgName.lastIndexOf(".") < 0 ? imgName.length() : imgName.lastIndexOf(".")));
                    // 存入路径
                    item.setPath(localSrc);

                    // Same hit, miss and retry rules as the other file loaders, sharing the same
                    // fileCache.
                    if (fileCache.containsKey(imgName)) {
                        SoftReference<File> softReference = fileCache.get(imgName);
                        File file = softReference.get();
                        if (file == null || !file.exists()) {
                            File files = loadFileFromUrl(localSrc, remoteSrc, imgName);
                            fileCache.put(imgName, new SoftReference<File>(files));
                            list.add(item);
                        } else {
                            list.add(item);
                        }

                    } else {
                        File files = loadFileFromUrl(localSrc, remoteSrc, imgName);
                        fileCache.put(imgName, new SoftReference<File>(files));
                        list.add(item);
                    }
                }
                Message message = handl.obtainMessage(0, list);
                handl.sendMessage(message);
            }
        }.start();

        return list;
    }

    /**
     * Used by loadrecordFiles; RfileCallback below has the same method and is used by
     * loadrecordFile.
     */
    public static interface RfileCallbacks {
        public void recordlistLoaded(ArrayList<Recording> list, String[] names);
    }

    public static interface RfileCallback {
        public void recordlistLoaded(ArrayList<Recording> list, String[] names);
    }

    /**
     * 读取图片文件
     * 
     * @param context
     * @param dir
     * @param names
     * @param imageCallback
     * @return
     */
    public ArrayList<InnerGridViewItem> loadimageFile(Context context, final String dir, final String[] names,
            KfileCallback imageCallback) {
        // The returned list is filled later by the worker, as with the file loaders.
        final ArrayList<InnerGridViewItem> list = new ArrayList<InnerGridViewItem>();

        final Handler handl = new Handler() {
            public void handleMessage(Message message) {
                imageCallback.imagelistLoaded(list, names);
            }
        };
        new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < names.length; i++) {
                    String imgName = names[i].trim();
                    String localSrc = null;
                    String remoteSrc = null;

                    localSrc = PathsUtil.getRootPath(context) + PathsUtil.getRootLocDir(dir);
                    remoteSrc = PathsUtil.getRootRemoteDir(dir);

                    InnerGridViewItem item = new InnerGridViewItem();

                    item.setName(imgName);
                    item.setPath(localSrc);
                    // A hit is used only while the soft reference still holds a bitmap; once it
                    // has been collected the image is loaded again and the entry replaced.
                    if (imageCache.containsKey(imgName)) {
                        SoftReference<Bitmap> softReference = imageCache.get(imgName);
                        Bitmap drawable = softReference.get();
                        if (drawable != null) {
                            item.setBm(drawable);
                            list.add(item);
                        } else {
                            Bitmap d = null;

                            // A null or empty dir selects the full-size loader; any other dir
                            // selects the thumbnail loader.
                            if (dir == null || "".equals(dir)) {
                                d = loadImageFromUrlBig(localSrc, remoteSrc, imgName);
                            } else {
                                d = loadImageFromUrl(localSrc, remoteSrc, imgName);
                            }
                            // A null bitmap is cached too and counts as a miss on the next call,
                            // so a failed load is retried.
                            imageCache.put(imgName, new SoftReference<Bitmap>(d));
                            item.setBm(d);
                            list.add(item);
                        }
                    } else {
                        Bitmap d = null;

                        if (dir == null || "".equals(dir)) {
                            d = loadImageFromUrlBig(localSrc, remoteSrc, imgName);
                        } else {
                            d = loadImageFromUrl(localSrc, remoteSrc, imgName);
                        }
                        imageCache.put(imgName, new SoftReference<Bitmap>(d));
                        item.setBm(d);
                        list.add(item);
                    }
                }
                Message message = handl.obtainMessage(0, list);
                handl.sendMessage(message);
            }
        }.start();
        return list;
    }

    /**
     * Receives the image items built by loadimageFile, each with its bitmap set or null.
     */
    public static interface KfileCallback {
        public void imagelistLoaded(ArrayList<InnerGridViewItem> list, String[] names);
    }

    public static interface FileCallback {
        public void imagelistLoaded(ArrayList<Recording> list, String[] names);
    }

    /**
     * 从url读取缩略图
     * 
     * @return
     */
    protected Bitmap loadImageFromUrl(String localSrc, String remoteSrc, String imgName) {
        // Looks for a local copy first under a thumb subfolder; localSrc is joined directly to
        // "thumb", so it must end with a separator, e.g. "pics/" and "a.jpg" give
        // "pics/thumb/a.jpg".
        Bitmap draw = readDrawableFromLocal(localSrc + "thumb" + File.separator + imgName);

        if (draw == null) {
            Setting setting = App.getInstance().getSetting();

            // States 1 and 2 need the wifi download setting and state 3 needs the cmcc download
            // setting, or null is returned with nothing downloaded; any other state falls through
            // and downloads.
            switch (NetState.checkState(App.getInstance())) {
            case 1:
            case 2:
                if (!setting.isWifiDownload())
                    return null;
                break;
            case 3:
                if (!setting.isCmccDownload())
                    return null;
                break;
            }
            LogUtil.sv("图片下载", "图片开始下载");

            // Downloads into the SD card root plus localSrc, passing the app's thumbNail value,
            // and decodes the result; a null file leaves draw null.
            File file = FTPutil.downWdkqPic(null, remoteSrc, SdcardUtil.getSdcardRootPath() + localSrc, imgName,
                    App.getInstance().thumbNail, FTPutil.FileType.IMAGES);

            if (file != null) {
                draw = BitmapUtils.loadBitmap(file.getAbsolutePath());
            }
        }
        return draw;
    }

    /**
     * 从url读取原图
     * 
     * @return
     */
    protected Bitmap loadImageFromUrlBig(String localSrc, String remoteSrc, String imgName) {
        // Checks the same thumb path as loadImageFromUrl before downloading.
        Bitmap draw = readDrawableFromLocal(localSrc + "thumb" + File.separator + imgName);

        if (draw == null) {
            Setting setting = App.getInstance().getSetting();

            switch (NetState.checkState(App.getInstance())) {
            case 1:
            case 2:
                if (!setting.isWifiDownload())
                    return null;
                break;
            case 3:
                if (!setting.isCmccDownload())
                    return null;
                break;
            }

            LogUtil.sv("图片下载", "图片开始下载");

            // The only difference from loadImageFromUrl is the foreSeenNail value passed to the
            // download.
            File file = FTPutil.downWdkqPic(null, remoteSrc, SdcardUtil.getSdcardRootPath() + localSrc, imgName,
                    App.getInstance().foreSeenNail, FTPutil.FileType.IMAGES);

            if (file != null) {
                draw = BitmapUtils.loadBitmap(file.getAbsolutePath());
            }
        }
        return draw;
    }

    private Bitmap readDrawableFromLocal(String localSrc) {
        Bitmap d = null;
        try {
            // The path is resolved against the app's root path rather than the SD card root; a
            // missing file or any exception yields null.
            File file = new File(PathsUtil.getRootPath(App.getInstance()), localSrc);
            if (file.exists()) {
                d = BitmapUtils.loadBitmap(file.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * 获取文件对象
     * 
     * @return
     */
    protected File loadFileFromUrl(String localSrc, String remoteSrc, String imgName) {

        // Downloads as a plain file with no size value; on success it returns a new File for SD
        // card root plus localSrc plus name rather than the object the download returned, and it
        // returns null on failure.
        File file = FTPutil.downWdkqPic(null, remoteSrc, SdcardUtil.getSdcardRootPath() + localSrc, imgName, null,
                FTPutil.FileType.FILE);

        if (file != null) {
            file = new File(SdcardUtil.getSdcardRootPath() + localSrc + imgName);
        }

        return file;
    }

}
