/*
 * Reads a whole asset file and returns it decoded as UTF-8, or null if opening or reading throws
 * an IOException.
 */
package com.renravex.yzkj.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class GetJson {
	
		/**
		 * The buffer is sized by available() and filled by a single read. The decoded text is also
		 * logged before it is returned.
		 */
		public static String getJsonFromAssets(Context context, String fileName){
		    String Result = "";
		    try {
		        InputStream in = context.getAssets().open(fileName,AssetManager.ACCESS_BUFFER);
		        
		        //获取文件的字节数
		        int lenght = in.available();
		        //创建byte数组
		        byte[]  buffer = new byte[lenght];
		        //将文件中的数据读到byte数组中
		        in.read(buffer);
		        //按utf-8编码转换为字符串
		        Result = new String( buffer, "utf-8" );
		        in.close();
		        Log.i("infooo",Result);
		    } catch (IOException e) {
		        e.printStackTrace();
		        return null;
		    }
		    return Result;
		}

}
