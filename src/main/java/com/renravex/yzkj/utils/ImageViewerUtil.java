/*
 * Opens the image viewer activity on an array of image paths at a start index.
 */
package com.renravex.yzkj.utils;

import android.content.Context;
import android.content.Intent;

import com.renravex.yzkj.activities.ImagesViewerActivity;

public class ImageViewerUtil {
    private static ImageViewerUtil instance = new ImageViewerUtil();
    public static void show(Context context,String[] path,int currentIndex){
        instance.onShow(context, path, currentIndex);
    }
    /**
     * Passes the paths as the "image_path" extra and the start position as "index". Any exception
     * from starting the activity is printed and swallowed.
     */
    private void onShow(Context context,String[] paths,int index){
        try{
            Intent intent = new Intent();
            intent.setClass(context, ImagesViewerActivity.class);
            intent.putExtra("image_path", paths);
            intent.putExtra("index",index);
            context.startActivity(intent);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
