/*
 * Loads a drawable by image name, serving a live soft-referenced cache entry at once and otherwise
 * starting a background thread that reads a local copy and then tries an FTP download. The thread
 * stores the result in the cache and posts it to a Handler built on the calling thread, so the
 * callback runs on that thread's looper. loadingDrawble must therefore be called from a thread
 * that has a Looper, typically the UI thread; ygbh and rq take no part in the work.
 */
package com.renravex.yzkj.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Message;

import com.renravex.yzkj.app.App;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 异步加载图片
 * 
 */

public class AsyncDrawableLoader {
    
    /**
     * Entries are keyed by the image name.
     */
    private Map<String, SoftReference<Drawable>> imageCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Drawable>>());

    /**
     * On a live hit the cached drawable is returned directly and the callback is not called.
     * Otherwise it returns null, and the callback later receives localSrc plus imgName as its url.
     */
    public Drawable loadingDrawble(final String ygbh,String rq,final String imgName, final ImageCallback imageCallback){
    	
    	
        
        final String localSrc = PathsUtil.getStoreLocDir();
        final String remoteSrc = PathsUtil.getStoreRemoteDir();
        // A key whose soft reference has been cleared by the garbage collector falls through and
        // is reloaded, just like a missing key.
        if(imageCache.containsKey(imgName)){
            SoftReference<Drawable> softReference = imageCache.get(imgName);
            Drawable drawable = softReference.get();
            if(drawable != null){
                return drawable;
            }
        }
        
        // The Handler is created before the thread starts so the result is delivered to the
        // caller's looper, not to the worker thread.
        final Handler handler = new Handler(){

            @Override
            public void handleMessage(Message message) {
                imageCallback.imageLoaded((Drawable) message.obj, localSrc + imgName);
            }
        };
        
        new Thread(){
            @Override
            public void run() {
                Drawable drawable = loadImageFromUrl(localSrc, remoteSrc, imgName);
                // A null result is cached too; its get() then returns null, so the next call for
                // this name loads again.
                imageCache.put(imgName, new SoftReference<Drawable>(drawable));
                Message message = handler.obtainMessage(0, drawable);
                handler.sendMessage(message);
            }
        }.start();
        
        return null;
    }
    
    /**
     * 先读取本地图片，再从服务器下载；下载成功则返回下载的图片，否则返回本地图片（可能为null）。
     * @param localSrc 该图片的本地目录
     * @param remoteSrc 该图片的服务器目录
     * @param imgName 该图片的文件名
     * @return
     */
    
    protected Drawable loadImageFromUrl(final String localSrc, final String remoteSrc,final String imgName) {
    	Drawable draw = null;
    	// The local copy is only a fallback: it is returned solely when the download below yields
    	// no file.
    	draw = readDrawableFromLocal(localSrc+ imgName);
    	
        // A successful download replaces the local result, so an image that exists both locally
        // and remotely is always decoded from the downloaded file.
        File file = FTPutil.downWdkqPic(null,remoteSrc,SdcardUtil.getSdcardRootPath()+localSrc,imgName,App.getInstance().thumbNail,FTPutil.FileType.IMAGES);
        if (file != null) {
            Bitmap bm = BitmapUtils.loadBitmap(file.getAbsolutePath());
            draw = new BitmapDrawable(bm);
        }
        return draw;
    }
    
    private Drawable readDrawableFromLocal(String localSrc) {
    	Drawable draw = null;
		try {
			File file = new File(PathsUtil.getRootPath(App.getInstance()), localSrc);
			if (file.exists()) {
				draw = Drawable.createFromPath(file.getAbsolutePath());
				if (draw != null) {
					// Scales and centre-crops the decoded image to a 90x90 thumbnail so the cache
					// holds only small bitmaps.
					Bitmap bm = ThumbnailUtils.extractThumbnail(((BitmapDrawable) draw).getBitmap(), 90, 90);
					draw = new BitmapDrawable(bm);
				}
			}
		} catch (Exception e) {
			// Any failure, including a missing root path, is printed and leaves null as the
			// result.
			e.printStackTrace();
		}
		
		return draw;
    }
    
    public interface ImageCallback{
        public void imageLoaded(Drawable imageDrawable, String imageUrl);
    }
}
