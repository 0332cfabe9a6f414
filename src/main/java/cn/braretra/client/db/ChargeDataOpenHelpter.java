/*
 * Keeps a local SQLite log of charges, one row per insertData call holding an order id, a total
 * and a creation time, all stored as text. insertData fills in a missing time and writes the row;
 * getLastChargeRecord reads back the row with the highest id.
 */
package cn.braretra.client.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.braretra.client.model.ChargeRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChargeDataOpenHelpter extends SQLiteOpenHelper {
	private static int DB_VERSION = 1;
	private static String DB_NAME = "dinatouch_pos.db";

	/**
	 * id autoincrements, so the newest row has the largest id, which getLastChargeRecord relies
	 * on.
	 */
	private String SQL_CREATE_TABLE = "create table charge_record("
			+ "id integer primary key autoincrement," + "ordnumid text,"
			+ "total text," + "createtime text);";

	public ChargeDataOpenHelpter(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(SQL_CREATE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (oldVersion == 1) {
			db.execSQL(SQL_CREATE_TABLE);
		}
	}

	public void insertData(ChargeRecord data) {
		// A null createtime is replaced on the passed record itself with the current local time,
		// formatted as yyyy-MM-dd HH:mm:ss.
		if (data.getCreatetime() == null) {
			Date date = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			data.setCreatetime(sdf.format(date));
		}
		SQLiteDatabase db = getReadableDatabase();
		
		try {
			ContentValues values = new ContentValues();
			values.put("ordnumid", data.getOrdnumid());
			values.put("total", data.getTotal());
			values.put("createtime", data.getCreatetime());
			db.insert("charge_record", null, values);
			db.close();
		} catch (Exception e) {
			// Any failure while inserting is only printed; the caller is not told.
			e.printStackTrace();
		}
	}

	public List<ChargeRecord> getLastChargeRecord() {
		List<ChargeRecord> datas = new ArrayList<ChargeRecord>();
		SQLiteDatabase db = getReadableDatabase();
		// Ordering by id descending with LIMIT 1 means the list holds at most one record, and is
		// empty when the table has no rows.
		Cursor cursor = db
				.rawQuery("select * from charge_record order by id desc LIMIT 1;",
						null);
		while (cursor.moveToNext()) {
			ChargeRecord data = new ChargeRecord();
			data.setId(cursor.getInt(cursor.getColumnIndex("id")));
			data.setOrdnumid(cursor.getString(cursor.getColumnIndex("ordnumid")));
			data.setTotal(cursor.getString(cursor.getColumnIndex("total")));
			data.setCreatetime(cursor.getString(cursor.getColumnIndex("createtime")));
			datas.add(data);
		}
		db.close();
		cursor.close();
		return datas;
	}

}
