/*
 * Decodes images at a reduced sample size and writes bitmaps to JPEG files. Both decoders first
 * read only the bounds (inJustDecodeBounds), compute an inSampleSize from them, and then decode
 * for real.
 */
package com.renravex.yzkj.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @description 图片处理工具
 *
 */
public class BitmapUtils {
    
    public static Bitmap save(byte[] img,int width, int height) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(img, 0, img.length, opts);
        // The larger of the two ratios wins. For a 1200x800 image into 300x300, the ratios are 4
        // and 2, so 4 is used. A target of 0 throws ArithmeticException, and ratios of 0 are
        // treated as 1 by the decoder.
        int widthSample = opts.outWidth / width;
        int heightSample = opts.outHeight / height;
        widthSample = widthSample > heightSample ? widthSample : heightSample;
        opts.inSampleSize = widthSample;
        opts.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(img, 0, img.length, opts);
    }

public static void save(Bitmap bm, File file) throws IOException  {
    if (bm != null && file != null) {
        try {
            // Creates missing parent directories so the FileOutputStream below can open the file.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                bm.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            LogUtil.info("压缩后-->size", FileUtil.FormetFileSize(file.length()));
        }catch(OutOfMemoryError e){
        	LogUtil.info("OutOfMemoryError", "save时-->内存溢出了。。。");
        	  try (FileOutputStream out = new FileOutputStream(file)) {
        	      bm.compress(Bitmap.CompressFormat.JPEG, 70, out);
        	  }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}

public static Bitmap loadBitmap(String path) {
	BitmapFactory.Options opts = new BitmapFactory.Options();
	opts.inJustDecodeBounds = true;
	BitmapFactory.decodeFile(path, opts);
	int realwidth = opts.outWidth;
	int realheight = opts.outHeight;
	// 以短边为准，缩到约100像素
	int scal = (realheight > realwidth ? realwidth : realheight) / 100;
	scal = scal > 0 ? scal : 1;
	opts.inSampleSize = scal;
	opts.inJustDecodeBounds = false;
	Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
	return bitmap;

}
}
