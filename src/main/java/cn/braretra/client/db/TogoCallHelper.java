/*
 * Records in togocall.db which order ids have been called for each restname, stamping every insert
 * with the current date. insertData adds a row, and findByOdm returns the stored date for an
 * ordnumid and restname pair. onUpgrade adds the restname column to tables that lack it.
 */
package cn.braretra.client.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TogoCallHelper extends SQLiteOpenHelper {
	private static final String DB_NAME="togocall.db";
	public static final int DB_VERSION=3;
	
	private static final String CALLED_TABLE_CRREATE="create table called("
			+ "id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "ordnumid TEXT,"
			+ "time TEXT,"
			+ "restname TEXT);";
		
	public TogoCallHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CALLED_TABLE_CRREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Reads at most one row only to get the column metadata. getColumnIndex returns -1 when
		// restname is absent, which triggers the ALTER TABLE. The check also stops a later upgrade
		// from adding the column twice.
		Cursor cursor = db.rawQuery("select * from called limit 1;", null);
		if (cursor.getColumnIndex("restname")<0) {
			db.execSQL("ALTER TABLE called ADD COLUMN restname varchar;");
		}
		cursor.close();
	}
	
	public String findByOdm(String ordnum_id,String restname){
		SQLiteDatabase db=this.getReadableDatabase();
		
		Cursor cursor = db.rawQuery("select * from called where ordnumid=? and restname=?;",
				new String[]{String.valueOf(ordnum_id), String.valueOf(restname)});
		
		String time = "";
		
		// When several rows match, each one overwrites time, so the last row returned wins. With
		// no match the method returns the empty string.
		while (cursor.moveToNext()) {
			int id = cursor.getInt(cursor.getColumnIndex("id"));
			time = cursor.getString(cursor.getColumnIndex("time"));
		}
		
		db.close();
		cursor.close();
		
		return time;
	}
	
	public void insertData(String ordnum_id,String restname){
		SQLiteDatabase db=this.getReadableDatabase();
		
		try {
			ContentValues cv = new ContentValues();
			
			cv.put("ordnumid", ordnum_id);
			// Only the calendar day in the default time zone is kept, so two inserts on the same
			// day store equal times.
			cv.put("time", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
			cv.put("restname", restname);
			
			db.insert("called", null, cv);
			
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
