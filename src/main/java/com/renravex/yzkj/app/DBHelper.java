/*
 * Opens the app's SQLite database file at schema version 2 and creates its tables. gztxx holds a
 * count per menu id, and cylxr holds contact rows keyed by khbh, ygbh and dhhm. DBManager and
 * DBManagerCy each construct one of these to get a writable database.
 */
package com.renravex.yzkj.app;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

public class DBHelper extends SQLiteOpenHelper {
	
	/**
	 * Opening a database stored at a lower version runs onUpgrade.
	 */
	private static final int DATABASE_VERSION = 2;  
	private static final String DATABASE_NAME = "db_ybg365.db";  
    private Context mcontext;
	
	public DBHelper(Context context){
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		mcontext=context;
	}

	
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		try{
			String sql="create table gztxx(menu_id INTEGER ,menu_count INTEGER)";
			db.execSQL(sql);
			
			
			String sqlCy="create table cylxr(khbh INTEGER,ygbh INTEGER,thlx INTEGER,voipaccount TEXT,dhhm TEXT ,xm TEXT ,cjsj TEXT ,primary key (khbh,ygbh,dhhm) )";
			db.execSQL(sqlCy);
			
		}catch(Exception e){
			// Errors from either statement are shown as a toast with the prefix "3" and are not
			// rethrown.
			Toast.makeText(mcontext, "3"+e, 1000).show();
		}
	}



	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrade creates only cylxr and leaves gztxx and its rows unchanged.
		String sqlCy="create table cylxr(khbh INTEGER,ygbh INTEGER,thlx INTEGER,voipaccount TEXT,dhhm TEXT ,xm TEXT ,cjsj TEXT ,primary key (khbh,ygbh,dhhm) )";
		db.execSQL(sqlCy);
		
		super.onOpen(db);
	}
	
	
}
