/*
 * Writes a map of values into a named private SharedPreferences file, choosing the typed put for
 * each value, and reads strings back.
 */
package com.renravex.yzkj.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public class Preferences {
	public static final String TYPE_PUSH = "push";

	public static final String TYPE_PEOPLE = "p";

	public static final String TYPE_SETTING = "s";
	
	
	
	public static void setPreference(Context context, String type,Map<String, Object> map){
		SharedPreferences.Editor edit = context.getSharedPreferences(
				type, Context.MODE_PRIVATE).edit();
		try{
			for (String k : map.keySet()) {
				Object v = map.get(k);
				// String, Integer, Boolean, Long and Set values are stored; any other value, such
				// as a Float or null, is skipped without notice.
				if(v instanceof String){
					edit.putString(k,String.valueOf(v));	
				}else if(v instanceof Integer){
					edit.putInt(k, (Integer)v);	
				}else if(v instanceof Boolean){
					edit.putBoolean(k, (Boolean) v);						
				}else if(v instanceof Long){
					edit.putLong(k, (Long)v);	
				}else if(v instanceof Set){
					edit.putStringSet(k, (Set<String>) v);
				}
			}
		}catch(Exception e){}
		// Runs even after a caught exception, so entries put before the failure are still saved.
		edit.commit();
	}
	
	public static String getPreferences(Context context,String type,String key){
		SharedPreferences sp=context.getSharedPreferences(type, Context.MODE_PRIVATE);		
		// Returns "" when the key is absent.
		String result=sp.getString(key, "");		
		return result;
	}
}
