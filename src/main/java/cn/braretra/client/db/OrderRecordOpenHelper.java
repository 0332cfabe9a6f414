/*
 * Keeps order records in orderrecord.db. On first open, onCreate builds one orderrecord table in
 * which every field except the autoincrement id is TEXT, ordnum included. Callers reach it through
 * the inherited database getters.
 */
package cn.braretra.client.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class OrderRecordOpenHelper extends SQLiteOpenHelper {
	private static final String DB_NAME="orderrecord.db";
	/**
	 * SQLiteOpenHelper compares this value with the version stored in the file to choose between
	 * onCreate and onUpgrade.
	 */
	public static final int DB_VERSION=2;
	
	private static final String ORDER_RECORD_TABLE_CRREATE="create table orderrecord("
			+ "id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "tabno TEXT,"
			+ "jobday TEXT,"
			+ "menuguid TEXT,"
			+ "desch TEXT,"
			+ "desen TEXT,"
			+ "ordnum TEXT,"
			+ "company TEXT);";
		
	public OrderRecordOpenHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(ORDER_RECORD_TABLE_CRREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
