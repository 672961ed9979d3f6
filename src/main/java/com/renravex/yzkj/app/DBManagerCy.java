/*
 * Keeps a list of recent contacts for each khbh and ygbh pair in the cylxr table. updata counts
 * the pair's rows, deletes the ones with the oldest cjsj when there are 20 or more, and then
 * writes the entry with REPLACE. queryList returns the pair's rows newest first as JSON objects,
 * with every column as a string. JSON and query errors are shown as toasts with a one-digit
 * prefix.
 */
package com.renravex.yzkj.app;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DBManagerCy {
	private DBHelper helper;
	private SQLiteDatabase db;
	private Context mcontext;

	public DBManagerCy(Context context) {
		mcontext=context;
		helper = new DBHelper(context);
		db = helper.getWritableDatabase();
		
	}

	/**
	 * Every column, including the integer ones, is read with getString, so khbh comes back as text
	 * such as "12". A JSONException stops the loop and returns the rows gathered so far.
	 */
	public List queryList(int khbh,int ygbh) throws JSONException {

		List<JSONObject> list = new ArrayList();
		try{
			Cursor c = queryTheCursor(khbh,ygbh);
			while (c.moveToNext()) {
				
				JSONObject jsob = new JSONObject();
				jsob.put("khbh", c.getString(c.getColumnIndex("khbh")) );
				jsob.put("ygbh", c.getString(c.getColumnIndex("ygbh")) );
				jsob.put("voipaccount", c.getString(c.getColumnIndex("voipaccount")));
				jsob.put("thlx", c.getString(c.getColumnIndex("thlx")));
				jsob.put("dhhm", c.getString(c.getColumnIndex("dhhm")));
				jsob.put("xm", c.getString(c.getColumnIndex("xm")));
				jsob.put("cjsj", c.getString(c.getColumnIndex("cjsj")));
				
				list.add(jsob);
			}
	
			c.close();
		}catch(JSONException e){
			Toast.makeText(mcontext, "1"+e, 1000).show();
			e.printStackTrace();
		}
		return list;
	}
	
	
	// 查询游标
	public Cursor queryTheCursor(int khbh,int ygbh) {
		Cursor cursor =null;
		try{
			// The int keys are written into the SQL text. Rows are sorted by cjsj as TEXT, in
			// descending order. On failure a toast is shown and null is returned.
			cursor= db.rawQuery("SELECT  khbh,ygbh,thlx,voipaccount,dhhm,xm,cjsj FROM cylxr" +
			" where khbh="+khbh+" and ygbh="+ygbh+" order by cjsj desc  ", null);
		}catch(Exception e){
			Toast.makeText(mcontext, "4"+e, 1000).show();
		}
		
		return cursor;
	}



	public void updata(JSONObject cylxr) throws JSONException {
		
		int khbh=cylxr.getInt("khbh");
		int ygbh=cylxr.getInt("ygbh");
		// Counts only the rows for this khbh and ygbh pair; other pairs do not affect the limit.
		Cursor c = db.rawQuery("select count(1) sm from cylxr where khbh="+khbh+" and ygbh="+ygbh, null);
		int rowNum=0;
		while(c.moveToNext()){
			rowNum = c.getInt(c.getColumnIndex("sm"));
		}
		
		// 超过 20 条时删除最早的记录
		if(rowNum>19){
			// Example: with 20 rows, 20 > 19, so every row with the smallest cjsj is deleted. That
			// can be more than one row if they share the value, and the new entry is written
			// after.
			db.execSQL("delete from cylxr where khbh="+khbh+" and ygbh="+ygbh+" and cjsj in (select min(cjsj) from cylxr where khbh="+khbh+" and ygbh="+ygbh+")");
		
		}
		
		// Runs after the trim, so the limit check sees the count from before the new entry is
		// written.
		replace(cylxr);
	}
	

	private void replace(JSONObject cylxr){
		try{
			int khbh=cylxr.getInt("khbh");
			int ygbh=cylxr.getInt("ygbh");
			int thlx=cylxr.getInt("thlx");
			String voipaccount=cylxr.getString("voipaccount");
			String dhhm=cylxr.getString("dhhm");
			String xm=cylxr.getString("xm");
			String cjsj=cylxr.getString("cjsj");
			
			
			// REPLACE removes any row with the same khbh, ygbh and dhhm before inserting. Saving a
			// number again refreshes its name, type and cjsj instead of adding a row.
			db.execSQL("replace into  cylxr( khbh,ygbh,thlx,voipaccount,dhhm,xm,cjsj)" +
				" VALUES (?,?,?,?,?,?,?)",
				new Object[] { khbh, ygbh, thlx, voipaccount, dhhm, xm, cjsj });
			}catch(JSONException e){
				Toast.makeText(mcontext, "2"+e, 1000).show();
				e.printStackTrace();
			}
		}
	

	/**
	 * Clears rows for every khbh and ygbh, not just one pair.
	 */
	public void deleteCylxr() throws JSONException {
		db.execSQL("delete from  cylxr  ");
	}



}
