/*
 * Loads images into ImageViews asynchronously, taking the two strings it passes to the shared
 * loader from the view's tag. All three methods read the tag the same way. Only imageLoad swaps in
 * a default drawable when no bitmap arrives; the other two leave the view unchanged.
 */
package com.renravex.yzkj.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.renravex.yzkj.R;
import com.renravex.yzkj.app.App;

public class LoadHeaderPic {

	private static AsyncImageLoader2 imageLoader = new AsyncImageLoader2();

	/**
	 * The tag must be a String[] with at least two elements. The cast runs before the try, so a
	 * tag of another type throws to the caller, while an array that is too short is caught and
	 * printed.
	 */
	public static void imageLoad(final ImageView ivPic) {
		String []tag = (String[])ivPic.getTag();
			try {
				imageLoader.loadingTxlDrawble(tag[0], null, tag[1],
                        new AsyncImageLoader2.ImageCallback() {
							@Override
							public void imageLoaded(Bitmap imageDrawable,
													String imageUrl) {
								try {
									if (imageDrawable != null) {
										ivPic.setImageBitmap(imageDrawable);
									} else {
										ivPic.setImageDrawable(App.getInstance().getResources().getDrawable(R.drawable.default_user));
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	public static void imageCustomer(final ImageView ivPic) {
		String []tag = (String[])ivPic.getTag();
		try {
			imageLoader.loadingTxlDrawble(tag[0], null, tag[1],
					new AsyncImageLoader2.ImageCallback() {
						@Override
						public void imageLoaded(Bitmap imageDrawable,
												String imageUrl) {
							// A null bitmap is ignored here, so whatever the view showed before
							// stays.
							if (imageDrawable != null) {
								try {
									ivPic.setImageBitmap(imageDrawable);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void imageLoadLy(final ImageView ivPic) {
		String []tag = (String[])ivPic.getTag();
		try {
			imageLoader.loadingTxlDrawble(tag[0], null, tag[1],
					new AsyncImageLoader2.ImageCallback() {
						@Override
						public void imageLoaded(Bitmap imageDrawable,
												String imageUrl) {
							if (imageDrawable != null) {
								try {
									ivPic.setImageBitmap(imageDrawable);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
