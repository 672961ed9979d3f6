/*
 * Converts JSON array text into Java collections with the org.json parser: a pair of
 * comma-separated name and value lists, a list of strings, or a string array. Each method parses
 * on its own and signals a parse failure by printing the stack trace and returning null.
 */
package com.renravex.yzkj.utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class EasyArray {
	/**
	 * Only elements 0 and 1 are read, and fewer than two elements makes get throw, which yields
	 * null. For ["a,b","1,2"] the map holds 0→{a,b} and 1→{1,2}, while unequal counts such as
	 * "a,b" against "1" return null.
	 */
	public static HashMap<Integer, Object[]> parser(String jsonString) {
		HashMap<Integer, Object[]> h=null;
		if(jsonString==null)
			return null;
		h = new HashMap<Integer, Object[]>();
		JSONArray json_Array;
		try {
			json_Array = new JSONArray(jsonString);
			Object objName = json_Array.get(0);
			Object objValue = json_Array.get(1);
			// An integer first element is wrapped as a one-item array, and neither element is
			// split.
			if(objName instanceof Integer)
			{
				h.put(0, new Object[]{objName});
				h.put(1, new Object[]{objValue});
			}else
			{
				String jsonName=String.valueOf(objName);
				String jsonValue=String.valueOf(objValue);
				String aName[] = jsonName.split(",");
				String aValue[] = jsonValue.split(",");
				if (aName.length != aValue.length)
					return null;
				h.put(0, aName);
				h.put(1, aValue);				
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return h;
	}
	public static ArrayList<String> parserSingleCollection(String jsonString) {
		ArrayList<String> a=new ArrayList<String>();
		if(jsonString==null)
			return null;
		JSONArray json_Array;
		try {
			json_Array = new JSONArray(jsonString);
			for(int i=0;i<json_Array.length();i++){
				a.add(json_Array.getString(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return a;
	}

	public static ArrayList<String> parseCollection(JSONArray json_array) {
		ArrayList<String> a=new ArrayList<String>();
		if (json_array == null) {
            return null;
        }
		try {
			for (int i = 0; i < json_array.length(); i++) {
                a.add(json_array.getString(i));
            }
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return a;

	}

	/**
	 * Null input gives two empty strings rather than null, so callers can index 0 and 1. Invalid
	 * JSON still gives null.
	 */
	public static String[] parserSingle(String jsonString) {
		String h[]=null;
		if(jsonString==null) {
			h = new String[2];
			h[0] = "";
			h[1] = "";
			return h;
		}
		JSONArray json_Array;
		try {
			json_Array = new JSONArray(jsonString);
			h = new String[json_Array.length()];
			for(int i=0;i<json_Array.length();i++){
				h[i]=json_Array.getString(i);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return h;
	}
}
