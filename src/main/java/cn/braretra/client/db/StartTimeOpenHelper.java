/*
 * Opens starttime.db and, on first open, creates a starttime table of day and value strings under
 * an autoincrement id. It has no query helpers of its own, so callers use the inherited database
 * getters.
 */
package cn.braretra.client.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StartTimeOpenHelper extends SQLiteOpenHelper {
	private static final String DB_NAME="starttime.db";
	public static final int DB_VERSION=1;
	
	private static final String STARTTIME_TABLE_CRREATE="create table starttime("
			+ "id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "day TEXT,"
			+ "value TEXT);";
		
	public StartTimeOpenHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(STARTTIME_TABLE_CRREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
