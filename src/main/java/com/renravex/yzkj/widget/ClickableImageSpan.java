/*
 * An ImageSpan that is also a View.OnClickListener, so text code can treat the image as clickable.
 * Each constructor passes its arguments unchanged to the matching ImageSpan constructor, covering
 * bitmap, resource id, Uri and Drawable sources, with or without a vertical alignment; the forms
 * without one use ImageSpan's default alignment.
 */
package com.renravex.yzkj.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.ImageSpan;
import android.view.View;

/**
 * <p>
 * 支持可点击的图片
 * <p>
 * 类名称：ClickableImageSpan
 */
public class ClickableImageSpan extends ImageSpan implements View.OnClickListener {

	public ClickableImageSpan(Context context, Bitmap b, int verticalAlignment) {
		super(context, b, verticalAlignment);
	}

	public ClickableImageSpan(Context context, Bitmap b) {
		super(context, b);
	}

	public ClickableImageSpan(Context context, int resourceId, int verticalAlignment) {
		super(context, resourceId, verticalAlignment);
	}

	public ClickableImageSpan(Context context, int resourceId) {
		super(context, resourceId);
	}

	public ClickableImageSpan(Context context, Uri uri, int verticalAlignment) {
		super(context, uri, verticalAlignment);
	}

	public ClickableImageSpan(Context context, Uri uri) {
		super(context, uri);
	}

	public ClickableImageSpan(Drawable drawable, int verticalAlignment) {
		super(drawable, verticalAlignment);
	}

	public ClickableImageSpan(Drawable drawable, String source, int verticalAlignment) {
		super(drawable, source, verticalAlignment);
	}

	public ClickableImageSpan(Drawable drawable, String source) {
		super(drawable, source);
	}

	public ClickableImageSpan(Drawable drawable) {
		super(drawable);
	}

	/**
	 * Receives the widget in which the span was clicked; nothing happens here, and a subclass can
	 * override it to react.
	 */
	@Override
	public void onClick(View widget) {

	}

}
