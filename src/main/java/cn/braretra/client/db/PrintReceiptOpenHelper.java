/*
 * Stores printed-receipt entries in printReceipt.db. Its only table, printrecord, is created on
 * first open with tabno, jobday and ordnum as TEXT.
 */
package cn.braretra.client.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PrintReceiptOpenHelper extends SQLiteOpenHelper {
	private static final String DB_NAME="printReceipt.db";
	/**
	 * SQLiteOpenHelper compares this with the file's stored version. A lower stored version sends
	 * the open to onUpgrade instead of onCreate.
	 */
	public static final int DB_VERSION=2;
	
	private static final String PRINT_RECORD_TABLE_CRREATE="create table printrecord("
			+ "id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "tabno TEXT,"
			+ "jobday TEXT,"
			+ "ordnum TEXT);";
		
	public PrintReceiptOpenHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(PRINT_RECORD_TABLE_CRREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
