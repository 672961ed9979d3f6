/*
 * Encodes a bitmap as PNG bytes, halving its width and height until the encoded size falls under
 * 32 KB or a side reaches one pixel.
 */
package comm.wx;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享缩略图工具
 */
public class Util {

	/**
	 * 缩略图须小于32K：逐次缩小直到压缩后的字节数够小
	 */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		Bitmap b = bmp;
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.PNG, 100, output);
		// For example, 400x400 becomes 200x200, then 100x100, re-encoding each time, until the
		// output is small enough or a side is 1.
		while (output.size() >= 32 * 1024 && b.getWidth() > 1 && b.getHeight() > 1) {
			Bitmap s = Bitmap.createScaledBitmap(b, b.getWidth() / 2, b.getHeight() / 2, true);
			// Only the scaled copies made here are recycled; the caller's bitmap is recycled only
			// when needRecycle is set.
			if (b != bmp) {
				b.recycle();
			}
			b = s;
			output.reset();
			b.compress(Bitmap.CompressFormat.PNG, 100, output);
		}
		if (b != bmp) {
			b.recycle();
		}
		if (needRecycle) {
			bmp.recycle();
		}
		return output.toByteArray();
	}
}
