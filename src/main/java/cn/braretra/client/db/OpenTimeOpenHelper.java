/*
 * Opens opentime.db and, on first open, creates one opentime table that stores pairs of startTime
 * and endTime as TEXT under an autoincrement id. Reads and writes go through the inherited
 * SQLiteOpenHelper accessors.
 */
package cn.braretra.client.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class OpenTimeOpenHelper extends SQLiteOpenHelper {
	private static final String DB_NAME="opentime.db";
	public static final int DB_VERSION=1;
	
	private static final String OPENTIME_TABLE_CRREATE="create table opentime("
			+ "id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "startTime TEXT,"
			+ "endTime TEXT);";
		
	public OpenTimeOpenHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(OPENTIME_TABLE_CRREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
