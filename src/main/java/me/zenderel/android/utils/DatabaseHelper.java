/*
 * SQLiteOpenHelper for a version 1 database whose single table, caches, holds a name and a last
 * fetch time per row.
 */
package me.zenderel.android.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
	private Context context;
	private static final int DATABASE_VERSION = 1;

	/**
	 * onCreate runs these in array order, so a statement that depends on another must come after
	 * it.
	 */
	final String[] CREATE_STATEMENTS = new String[] { "CREATE TABLE caches ("
		+ "id integer primary key autoincrement, "
		+ "name text key, "
                + "last_fetch integer)",

    };

	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
		super(context, name, factory, DATABASE_VERSION);
		this.context = context;
	}
	/**
	 * SQLiteOpenHelper calls this only when the database file does not exist yet, on the first
	 * getReadableDatabase or getWritableDatabase.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		for (int i = 0; i < CREATE_STATEMENTS.length; i++) {
			db.execSQL(CREATE_STATEMENTS[i]);
		}
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
