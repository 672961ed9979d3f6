/*
 * Builds an in-memory bitmap cache sized in kilobytes at an eighth of the heap limit, and offers
 * static helpers that read, add, clear and remove entries. Each helper takes the cache as an
 * argument, so callers keep the instance returned by imageCache and pass it back. Bitmaps that
 * leave the cache through eviction or clearing are recycled, so a caller must not keep drawing one
 * after it is dropped.
 */
package com.renravex.yzkj.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public class ImageCacheUtil {
    public void getInstance() {

    }
    /**
     * 缓存Image的类，LruCache内部采用MAP向LinkedHashMap中添加图片，采用get、put实现缓存的获取与添加
     */
    public static LruCache<String,Bitmap> imageCache(){
        //获取系统分配给应用程序的最大内存
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        int maxMemoryMb = (int) (Runtime.getRuntime().maxMemory() / 1024 /1024);
        // Heap limit in KB, e.g. 256 MB gives 262144; an eighth of it is the capacity passed to the
        // cache below.
        int maxMemoryKb = (int) (Runtime.getRuntime().maxMemory() / 1024);
        int mCacheSize = maxMemoryKb / 8;
        LogUtil.info("maxMemory=", "" + maxMemory);
        LogUtil.info("maxMemory1=", "" + maxMemoryMb);
        LogUtil.info("maxMemory2=", "" + maxMemoryKb);
        LogUtil.info("mCacheSize=", "" + mCacheSize);


        // 以KB为单位给LruCache分配最大内存
        LruCache<String,Bitmap> mMemoryCache = new LruCache<String,Bitmap>(mCacheSize) {
            // Sizes entries in KB to match the KB capacity, using integer division. A 100x100
            // ARGB_8888 bitmap has 400 row bytes, so it counts as 400*100/1024 = 39. A bitmap
            // under 1024 bytes counts as 0.
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // 返回图片占用的内存大小(KB)
                LogUtil.info("LruCache-->size=", "" + value.getRowBytes() * value.getHeight()/1024);

                return value.getRowBytes() * value.getHeight()/1024;

            }

            // Runs for each entry that leaves the cache, including every entry dropped by evictAll
            // in clearCache, and recycles that bitmap.
            @Override
            protected void entryRemoved(boolean evicted, String key,
                                        Bitmap oldValue, Bitmap newValue) {
                // 条目被移出缓存时回收图片
                oldValue.recycle();
                LogUtil.info("tag", "硬引用缓存区满");
            }

        };
        return mMemoryCache;
    }

    /**
     * 从内存中读取图片
     */
    public static Bitmap getBitmapFromMemCache(LruCache<String, Bitmap> mMemoryCache,String key) {
        return mMemoryCache.get(key);
    }

    /**
     * 往内存中写入图片
     */
    public static void addBitmapToMemoryCache(LruCache<String, Bitmap> mMemoryCache,String key,
                                              Bitmap bitmap) {
        // An entry that already exists for the key is kept as it is, and a null bitmap is never
        // stored.
        if (getBitmapFromMemCache(mMemoryCache,key) == null && bitmap != null)
            mMemoryCache.put(key, bitmap);
    }

    public static void clearCache(LruCache<String, Bitmap> mMemoryCache) {
        if (mMemoryCache != null) {
            if (mMemoryCache.size() > 0) {
                LogUtil.info("CacheUtils",
                        "mMemoryCache.size() " + mMemoryCache.size());
                mMemoryCache.evictAll();
                LogUtil.info("CacheUtils",
                        "mMemoryCache.size()" + mMemoryCache.size());

            }
        }
    }

    /**
     * 移除图片
     */
    public static synchronized void removeImageCache(LruCache<String, Bitmap> mMemoryCache,String key) {
        if (key != null) {
            if (mMemoryCache != null) {
                Bitmap bm = mMemoryCache.remove(key);
                if (bm != null)
                    bm.recycle();
                System.gc();
            }
        }
    }
}
