/*
 * Opens wallpaper.db at schema version 1 with a single wallpaper table. Delete, raw query, insert
 * and close each run under one static lock, so these calls from any thread or any helper instance
 * run one at a time.
 */
package com.drarivik.launcher.wallpaper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class WallpaperDBHelper extends SQLiteOpenHelper {
	private static Object lock = new Object();

	public WallpaperDBHelper(Context context) {
		super(context, "wallpaper.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "CREATE TABLE wallpaper (_id INTEGER PRIMARY KEY,"
				+ "souce_id INTEGER,thumbUrl TEXT,url TEXT,categoryId INTEGER,"
				+ "user_upload INTEGER," + "author TEXT,"
				+ "fav_time INTEGER DEFAULT -1,"
				+ "local_time INTEGER DEFAULT -1," + "local_filename TEXT,"
				+ "local_thumbnail_filename TEXT," + "live_wp_down_url TEXT"
				+ ");";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	public final int delete(String table, String whereClause, String[] whereArgs) {
		synchronized (lock) {
			SQLiteDatabase db = getWritableDatabase();
			return db.delete(table, whereClause, whereArgs);
		}
	}

	/**
	 * Only the query call is locked. The caller then reads the returned Cursor outside the lock
	 * and must close it.
	 */
	public final Cursor rawQuery(String sql, String[] args) {
		synchronized (lock) {
			SQLiteDatabase db = getWritableDatabase();
			return db.rawQuery(sql, args);
		}
	}

	/**
	 * Returns the new row id, or -1 if SQLiteDatabase.insert fails.
	 */
	public final long insert2(String table, ContentValues values) {
		synchronized (lock) {
			SQLiteDatabase db = getWritableDatabase();
			return db.insert(table, null, values);
		}
	}

	@Override
	public void close() {
		synchronized (lock) {
			super.close();
		}
	}

}
