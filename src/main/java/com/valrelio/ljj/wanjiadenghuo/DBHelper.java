/*
 * Opens the SQLite file "wjdh15.db" at version 1. On first creation it builds table LIGHT and
 * seeds twelve rows that share one name, with NUM 1 to 12 and SELE 1.
 */
package com.valrelio.ljj.wanjiadenghuo;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper{
	private static final int DB_VERSION = 1;
	private static final String DB_NAME = "wjdh15.db";
	public DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "CREATE TABLE LIGHT(_ID INTEGER PRIMARY KEY,NAME TEXT,NUM INT,SELE INT)";
		db.execSQL(sql);
		
		// This runs only when the database file does not exist yet, so existing databases keep
		// their rows.
		for (int i = 1; i <= 12; i++) {
			String sql1 = "INSERT INTO LIGHT(NAME,NUM,SELE) VALUES(?,?,?)";
			db.execSQL(sql1,new Object[]{"智能灯",i,1});
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
