/*
 * Hands one serialized object from saveObj to readObj through a file named "g.css" under the fixed
 * data path in the app cache directory. Each save overwrites the file, and a successful read
 * deletes it, so the object can be read once. Both methods are synchronized on the class, so a
 * save and a read never overlap.
 */
package com.renravex.yzkj.utils;

import android.content.Context;

import com.renravex.yzkj.app.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 通过文件保存与读取序列化对象，读取后删除该文件.
 */

public class ObjectUtil {

	public static synchronized void saveObj(Context context, Object task) {
		try {
			String filep = PathsUtil.getCacheRootPath(App.getInstance());
			File f = new File(filep,PathsUtil.getCacheDataRoot()+"g.css");
			File parent = f.getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			FileOutputStream fos = new FileOutputStream(f);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(task);
			// A trailing null follows the object; readObj reads only the first object.
			oos.writeObject(null);
			oos.flush();
			oos.close();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static synchronized Object readObj(Context context) {
		Object data = null;
		try {
			String filep = PathsUtil.getCacheRootPath(App.getInstance());
			File f = new File(filep,PathsUtil.getCacheDataRoot()+"g.css");
			if (!f.exists()) {
				return null;
			}
			FileInputStream fis = new FileInputStream(f);
			ObjectInputStream ois = new ObjectInputStream(fis);
			data = ois.readObject();
			ois.close();
			fis.close();
			 // This is reached only after a full read, so a failed read leaves the file in place
			 // and the method returns null.
			 f.delete();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			data = null;
		} catch (IOException e) {
			e.printStackTrace();
			data = null;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			data = null;
		}
		return data;
	}
}
