/*
 * Loads an image asynchronously through one shared loader and shows it in the given view, with a
 * fixed failure drawable when no bitmap comes back.
 */
package com.renravex.yzkj.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.renravex.yzkj.R;
import com.renravex.yzkj.app.App;

public class ImageAsShow {
    private static AsyncImageLoader2 imageLoader= new AsyncImageLoader2();
    /**
     * The view must be an ImageView, and the cast to it happens only inside the callback.
     */
    public static void MallImage(final View view, String fileName){
        imageLoader.loadingDrawble(fileName , new AsyncImageLoader2.ImageCallback() {
            @Override
            public void imageLoaded(Bitmap imageDrawable, String imageUrl) {
                if(imageDrawable!=null){
                    ((ImageView)view).setImageBitmap(imageDrawable);
                }else{
                    ((ImageView)view).setImageDrawable(App.getInstance().getResources().getDrawable(R.drawable.photofail));
                }
            }
        });
    }
}
