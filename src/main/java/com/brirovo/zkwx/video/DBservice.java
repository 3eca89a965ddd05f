/*
 * SQLite store of the download list, with one row per vid. addDownloadFile inserts a row,
 * updatePercent changes only the progress, deleteDownloadFile removes a row, and getDownloadFiles
 * reads every row back as DownloadInfo objects.
 */
package com.brirovo.zkwx.video;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.LinkedList;

/**
 * 下载列表数据库：每个 vid 一行，记录标题、时长、大小、码率和下载百分比。
 */
public class DBservice extends SQLiteOpenHelper {
	private static final String TABLE = "downloadlist";

	public DBservice(Context context) {
		super(context, "downloadlist.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// vid is the primary key, so each video appears at most once.
		db.execSQL("CREATE TABLE " + TABLE + " (vid TEXT PRIMARY KEY, title TEXT, duration TEXT,"
				+ " filesize INTEGER, bitrate INTEGER, percent INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void addDownloadFile(DownloadInfo info) {
		ContentValues values = new ContentValues();
		values.put("vid", info.getVid());
		values.put("title", info.getTitle());
		values.put("duration", info.getDuration());
		values.put("filesize", info.getFilesize());
		values.put("bitrate", info.getBitrate());
		values.put("percent", info.getPercent());
		// For a vid already stored, insert returns -1 and adds nothing; isAdd tells whether a row
		// exists.
		getWritableDatabase().insert(TABLE, null, values);
	}

	public boolean isAdd(String vid) {
		Cursor cursor = getReadableDatabase().rawQuery("SELECT vid FROM " + TABLE + " WHERE vid=?",
				new String[] { vid });
		// moveToFirst is true only when the query found a row.
		boolean has = cursor.moveToFirst();
		cursor.close();
		return has;
	}

	public void updatePercent(String vid, int percent) {
		ContentValues values = new ContentValues();
		values.put("percent", percent);
		// A vid with no row updates nothing.
		getWritableDatabase().update(TABLE, values, "vid=?", new String[] { vid });
	}

	public void deleteDownloadFile(String vid) {
		getWritableDatabase().delete(TABLE, "vid=?", new String[] { vid });
	}

	/** 按加入的先后次序返回全部下载记录 */
	public LinkedList<DownloadInfo> getDownloadFiles() {
		LinkedList<DownloadInfo> infos = new LinkedList<DownloadInfo>();
		// SQLite normally gives rowids in increasing order as rows are inserted, so this sorts by
		// order of addition.
		Cursor cursor = getReadableDatabase().rawQuery("SELECT vid, title, duration, filesize, bitrate, percent FROM "
				+ TABLE + " ORDER BY rowid", null);
		while (cursor.moveToNext()) {
			infos.add(new DownloadInfo(cursor.getString(0), cursor.getString(1), cursor.getString(2),
					cursor.getLong(3), cursor.getInt(4), cursor.getInt(5)));
		}
		cursor.close();
		return infos;
	}
}
