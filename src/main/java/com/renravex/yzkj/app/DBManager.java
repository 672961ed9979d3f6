/*
 * Reads and writes per-menu counts in the gztxx table through a writable database that DBHelper
 * opens in the constructor. queryList gathers every row into one JSON object from menu id to
 * count, and query returns one count. The update, insert and delete methods change rows by menu
 * id. After closeDB, further calls on this object throw.
 */
package com.renravex.yzkj.app;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONException;
import org.json.JSONObject;

public class DBManager {
	private DBHelper helper;
	private SQLiteDatabase db;

	public DBManager(Context context) {
		helper = new DBHelper(context);
		db = helper.getWritableDatabase();
	}

	public JSONObject queryList() throws JSONException {
	
		JSONObject jsob = new JSONObject();
		Cursor c = queryTheCursor();
		while (c.moveToNext()) {

			// Keys are the menu id as text, so a repeated menu_id overwrites the earlier entry in
			// the object.
			jsob.put(c.getString(c.getColumnIndex("menu_id")),
					c.getInt(c.getColumnIndex("menu_count")));
		}

		c.close();
		return jsob;
	}

	public int query(String menu_id) throws JSONException {
		int menu_count = 0;
		Cursor c = queryByMenu_id(menu_id);
		// If several rows share the id, the last row's count wins; with no row the result stays 0.
		while (c.moveToNext()) {
			menu_count = c.getInt(c.getColumnIndex("menu_count"));
		}
		c.close();
		return menu_count;

	}

	// 查询游标
	public Cursor queryTheCursor() {
		Cursor c = db.rawQuery("SELECT  menu_id,menu_count FROM gztxx", null);
		return c;
	}

	// 查询游标
	public Cursor queryByMenu_id(String menu_id) {
		Cursor c = db.rawQuery(
				"SELECT  menu_count FROM gztxx where menu_id=?",
				new String[] { menu_id });
		return c;
	}

	/**
	 * Both values are read from the JSON as strings and bound as parameters, and a missing key
	 * throws JSONException before any SQL runs. If no row matches, nothing changes and no row is
	 * inserted.
	 */
	public void updateGzpt(JSONObject gztxx) throws JSONException {
		db.execSQL("update  gztxx set menu_count =? where menu_id=?",
				new String[] { gztxx.getString("menu_count"),
						gztxx.getString("menu_id") });
	}
	
	/**
	 * menu_id has no uniqueness constraint, so inserting an existing id adds a second row for it.
	 */
	public void insertGzpt(JSONObject gztxx) throws JSONException {
		db.execSQL("insert into  gztxx (menu_id,menu_count) values (?,?) ",
				new String[] {gztxx.getString("menu_id"),gztxx.getString("menu_count") });
	}

	public void deleteGzpt(String menu_id) throws JSONException {
		db.execSQL("delete from  gztxx where menu_id=?",
				new String[] { menu_id });
	}

	public void closeDB() {
		// 释放数据库资源
		db.close();
	}

}
