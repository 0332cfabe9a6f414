/*
 * Opens the local SQLite file modifyprice.db and, on first open, creates one modifyprice table
 * holding a REAL price and an INTEGER number under an autoincrement id. Callers reach it through
 * the inherited database getters.
 */
package cn.braretra.client.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ModifyPriceOpenHelper extends SQLiteOpenHelper {
	private static final String DB_NAME="modifyprice.db";
	public static final int DB_VERSION=1;
	
	private static final String MODIFYPRICE_TABLE_CRREATE="create table modifyprice("
			+ "id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "price REAL,"
			+ "number INTEGER);";
		
	public ModifyPriceOpenHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(MODIFYPRICE_TABLE_CRREATE);
	}

	/**
	 * DB_VERSION is 1, so Android does not call this for a new file; an empty body means a higher
	 * version would keep the existing table as it is.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
