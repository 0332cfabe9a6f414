/*
 * Creates and queries one local SQLite database with six tables: users, rights, printers, drivers
 * and two remark lists. Bulk loads (addLogin, addRight, addSomePrinter) write a whole list inside
 * one transaction and replace rows by primary key, so repeating a download overwrites rows rather
 * than duplicating them. Reads go through small cursor helpers that map columns into Login,
 * Printer, Driver or id/text maps and close the cursor in a finally block. Rights are checked
 * locally by matching a user id against the comma-separated memo of a right row.
 */
package cn.braretra.client.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.braretra.client.model.Driver;
import cn.braretra.client.model.Login;
import cn.braretra.client.model.Printer;
import cn.braretra.client.model.Right;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SQLite helper for dinatouch_informationlogin.db: the local copies of the server's users
 * (login) and rights (rights), the printer settings (printer), the delivery drivers (driver) and
 * the two lists of ready-made remarks, one for rushing orders (cuiorder) and one for sauce notes
 * on a bill (saucebill).
 */
public class InformationLoginOpenHelper extends SQLiteOpenHelper {
	/**
	 * SQLiteOpenHelper compares this number with the version stored in the file; onCreate runs
	 * only when the file is new.
	 */
	private static int DB_VERSION = 1;
	private static String DB_NAME = "dinatouch_informationlogin.db";

	/**
	 * usingflag is an integer column holding 1 or 0, written by addLogin and read back by
	 * queryLogin.
	 */
	private static final String SQL_CREATE_LOGIN = "create table login("
			+ "usrid text primary key," + "usrname text," + "password text,"
			+ "limitright integer," + "usingflag integer);";
	private static final String SQL_CREATE_RIGHTS = "create table rights("
			+ "rightid text primary key," + "rightname text," + "rightbak2 text," + "memo text);";
	/**
	 * Every printer column is text, including port and paperwidth; shift and floor are written
	 * only by addSomePrinter.
	 */
	private static final String SQL_CREATE_PRINTER = "create table printer("
			+ "number text primary key," + "ip text," + "port text," + "command text,"
			+ "beep text," + "lang text," + "bilingual text," + "defaultone text," + "two text,"
			+ "paperwidth text," + "font text," + "pageorder text," + "shift text," + "floor text);";
	private static final String SQL_CREATE_DRIVER = "create table driver("
			+ "drivercode text primary key," + "drivername text," + "driverstatus text,"
			+ "createtime text," + "departuretime text," + "arrivaltime text," + "usingflag text);";
	/**
	 * cuiorder and saucebill use autoincrement ids, so a deleted id is never handed out again, and
	 * ordering by id gives insertion order.
	 */
	private static final String SQL_CREATE_CUIORDER = "create table cuiorder("
			+ "id integer primary key autoincrement," + "content text);";
	private static final String SQL_CREATE_SAUCEBILL = "create table saucebill("
			+ "id integer primary key autoincrement," + "sauceforbill text);";

	public InformationLoginOpenHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs once, on the first getWritableDatabase or getReadableDatabase call for a new file,
		// and builds all six tables in that call.
		db.execSQL(SQL_CREATE_LOGIN);
		db.execSQL(SQL_CREATE_RIGHTS);
		db.execSQL(SQL_CREATE_PRINTER);
		db.execSQL(SQL_CREATE_DRIVER);
		db.execSQL(SQL_CREATE_CUIORDER);
		db.execSQL(SQL_CREATE_SAUCEBILL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	// ---------------------------------------------------------------- login

	/** Adds (or replaces, by usrid) the users downloaded from the server. */
	public void addLogin(List<Login> logins) {
		SQLiteDatabase db = getWritableDatabase();
		// One transaction covers the whole list. All rows commit together at endTransaction, and
		// an exception before setTransactionSuccessful rolls back every row of the list.
		db.beginTransaction();
		try {
			for (Login login : logins) {
				ContentValues values = new ContentValues();
				values.put("usrid", login.userid);
				values.put("usrname", login.username);
				values.put("password", login.password);
				values.put("limitright", login.limitright);
				// The boolean is stored as 1 or 0; queryLogin turns any non-zero value back into
				// true.
				values.put("usingflag", login.usingflag ? 1 : 0);
				db.insertWithOnConflict("login", null, values, SQLiteDatabase.CONFLICT_REPLACE);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public void clearLogin() {
		getWritableDatabase().delete("login", null, null);
	}

	/** Whether any user has been stored. */
	public boolean getHasLoginList() {
		Cursor cursor = getReadableDatabase().rawQuery("select count(*) from login;", null);
		try {
			// count(*) yields one row; a count of 0 gives false.
			return cursor.moveToFirst() && cursor.getInt(0) > 0;
		} finally {
			cursor.close();
		}
	}

	/** The user with this id and password (the password as stored, an MD5 hex), or null. */
	public Login findByUsridPassword(String usrid, String password) {
		// Both values are bound as arguments. With no match the list is empty and null is
		// returned, and because usrid is the primary key there is at most one row.
		List<Login> list = queryLogin("select * from login where usrid=? and password=?;",
				new String[]{usrid, password});
		return list.isEmpty() ? null : list.get(0);
	}

	public List<Login> findLogin(String usrid, String password) {
		return queryLogin("select * from login where usrid=? and password=?;",
				new String[]{usrid, password});
	}

	public List<Login> findLoginByusid(String usrid) {
		return queryLogin("select * from login where usrid=?;", new String[]{usrid});
	}

	public List<Login> findListLogin() {
		return queryLogin("select * from login order by usrid;", null);
	}

	/**
	 * Columns are looked up by name, so any query that selects all login columns works here. A
	 * null args array means the SQL has no placeholders.
	 */
	private List<Login> queryLogin(String sql, String[] args) {
		List<Login> list = new ArrayList<Login>();
		Cursor cursor = getReadableDatabase().rawQuery(sql, args);
		try {
			while (cursor.moveToNext()) {
				Login login = new Login();
				login.userid = cursor.getString(cursor.getColumnIndex("usrid"));
				login.username = cursor.getString(cursor.getColumnIndex("usrname"));
				login.password = cursor.getString(cursor.getColumnIndex("password"));
				login.limitright = cursor.getInt(cursor.getColumnIndex("limitright"));
				login.usingflag = cursor.getInt(cursor.getColumnIndex("usingflag")) != 0;
				list.add(login);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	// ---------------------------------------------------------------- rights

	public void addRight(List<Right> rights) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			for (Right right : rights) {
				ContentValues values = new ContentValues();
				values.put("rightid", right.getRightid());
				values.put("rightname", right.getRightname());
				values.put("rightbak2", right.getRightbak2());
				values.put("memo", right.getMemo());
				db.insertWithOnConflict("rights", null, values, SQLiteDatabase.CONFLICT_REPLACE);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public void clearRight() {
		getWritableDatabase().delete("rights", null, null);
	}

	/**
	 * 1 when this right is restricted (its memo, the list of users who hold it, is not empty),
	 * else 0; the local form of the server's "select exists(... table_right ... memo<>'')".
	 */
	public int findRight(String rightId) {
		Cursor cursor = getReadableDatabase().rawQuery(
				"select exists(select memo from rights where rightid=? and ifnull(memo,'')<>'');",
				new String[]{rightId});
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}

	/**
	 * Greater than 0 when the user holds the right: the right's memo lists the user's id
	 * (comma-separated).
	 */
	public int findUserHaveRight(String userId, String rightId) {
		// Spaces are stripped from the memo, the memo is wrapped in commas, and it is matched
		// against %,id,%. For example, memo "A1, B2" becomes ",A1,B2,", which matches userId B2
		// but not B, because commas fence each id. With rightid as primary key, the count is 0 or
		// 1.
		Cursor cursor = getReadableDatabase().rawQuery(
				"select count(*) from rights where rightid=? and (',' || replace(ifnull(memo,''),' ','') || ',') like ?;",
				new String[]{rightId, "%," + userId + ",%"});
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}

	// ---------------------------------------------------------------- printers

	public void addPrinter(String number, String ip, String port, String command, String beep,
			String lang, String bilingual, String defaultone, String two, String paperwidth,
			String font, String pageorder) {
		ContentValues values = printerValues(number, ip, port, command, beep, lang, bilingual,
				defaultone, two, paperwidth, font, pageorder);
		SQLiteDatabase db = getWritableDatabase();
		// Update first; a new row is inserted only when no row has this number. The update leaves
		// shift and floor as they were, while an inserted row gets them as null.
		if (db.update("printer", values, "number=?", new String[]{number}) == 0) {
			db.insertWithOnConflict("printer", null, values, SQLiteDatabase.CONFLICT_REPLACE);
		}
	}

	public void updatePrinter(String number, String ip, String port, String command, String beep,
			String lang, String bilingual, String defaultone, String two, String paperwidth,
			String font, String pageorder) {
		ContentValues values = printerValues(number, ip, port, command, beep, lang, bilingual,
				defaultone, two, paperwidth, font, pageorder);
		// Changes nothing when no printer has this number.
		getWritableDatabase().update("printer", values, "number=?", new String[]{number});
	}

	/** Adds (or replaces, by number) each printer of the list. */
	public void addSomePrinter(List<Printer> printers) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			for (Printer p : printers) {
				ContentValues values = printerValues(p.getNumber(), p.getIp(), p.getPort(),
						p.getCommand(), p.getBeep(), p.getLang(), p.getBilingual(), p.getDefaultone(),
						p.getTwo(), p.getPaperwidth(), p.getFont(), p.getPageorder());
				// Only this bulk path sets shift and floor, on top of the twelve shared columns.
				values.put("shift", p.getShift());
				values.put("floor", p.getFloor());
				// CONFLICT_REPLACE deletes any row with the same number first, so a column missing
				// from values would come back null; all fourteen are set here.
				db.insertWithOnConflict("printer", null, values, SQLiteDatabase.CONFLICT_REPLACE);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Builds the twelve columns shared by the single-printer and bulk paths; shift and floor are
	 * left out.
	 */
	private static ContentValues printerValues(String number, String ip, String port, String command,
			String beep, String lang, String bilingual, String defaultone, String two,
			String paperwidth, String font, String pageorder) {
		ContentValues values = new ContentValues();
		values.put("number", number);
		values.put("ip", ip);
		values.put("port", port);
		values.put("command", command);
		values.put("beep", beep);
		values.put("lang", lang);
		values.put("bilingual", bilingual);
		values.put("defaultone", defaultone);
		values.put("two", two);
		values.put("paperwidth", paperwidth);
		values.put("font", font);
		values.put("pageorder", pageorder);
		return values;
	}

	public void delPrinter(String number) {
		getWritableDatabase().delete("printer", "number=?", new String[]{number});
	}

	public List<Printer> findPrinterList() {
		return queryPrinter("select * from printer order by number;", null);
	}

	/** The printer with this number, or an empty Printer when there is none. */
	public Printer findPrinterByNumber(String number) {
		List<Printer> list = queryPrinter("select * from printer where number=?;", new String[]{number});
		// Returns an empty Printer rather than null, so callers can use the result without a null
		// check.
		return list.isEmpty() ? new Printer() : list.get(0);
	}

	/**
	 * The printer of a kitchen location (printers are numbered by the location they serve). Never
	 * null: with no such printer an empty Printer comes back.
	 */
	public Printer findPrinterByLocation(String location) {
		// A null location becomes an empty string because rawQuery does not accept null bind
		// arguments.
		Printer printer = findPrinterByNumber(location == null ? "" : location);
		return printer == null ? new Printer() : printer;
	}

	private List<Printer> queryPrinter(String sql, String[] args) {
		List<Printer> list = new ArrayList<Printer>();
		Cursor cursor = getReadableDatabase().rawQuery(sql, args);
		try {
			while (cursor.moveToNext()) {
				Printer p = new Printer();
				p.setNumber(cursor.getString(cursor.getColumnIndex("number")));
				p.setIp(cursor.getString(cursor.getColumnIndex("ip")));
				p.setPort(cursor.getString(cursor.getColumnIndex("port")));
				p.setCommand(cursor.getString(cursor.getColumnIndex("command")));
				p.setBeep(cursor.getString(cursor.getColumnIndex("beep")));
				p.setLang(cursor.getString(cursor.getColumnIndex("lang")));
				p.setBilingual(cursor.getString(cursor.getColumnIndex("bilingual")));
				p.setDefaultone(cursor.getString(cursor.getColumnIndex("defaultone")));
				p.setTwo(cursor.getString(cursor.getColumnIndex("two")));
				p.setPaperwidth(cursor.getString(cursor.getColumnIndex("paperwidth")));
				p.setFont(cursor.getString(cursor.getColumnIndex("font")));
				p.setPageorder(cursor.getString(cursor.getColumnIndex("pageorder")));
				p.setShift(cursor.getString(cursor.getColumnIndex("shift")));
				p.setFloor(cursor.getString(cursor.getColumnIndex("floor")));
				list.add(p);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	// ---------------------------------------------------------------- drivers

	/** Adds a driver under the next free three-digit code ("001", "002" …) and returns the code. */
	public String addDriver(String drivername) {
		// The next code is one more than the largest numeric code among stored drivers; codes that
		// do not parse are skipped. For example, stored codes 001, 003 and X1 give a max of 3 and
		// a new code of 004, and with no drivers the code is 001. Past 999 the code grows to four
		// digits, as the 000 pattern only pads.
		List<Driver> drivers = findDriver();
		String drivercode = "001";
		if (drivers.size() > 0) {
			int max = 0;
			for (Driver d : drivers) {
				try {
					max = Math.max(max, Integer.parseInt(d.getDrivercode()));
				} catch (NumberFormatException ignored) {
				}
			}
			drivercode = new DecimalFormat("000").format(max + 1);
		}
		ContentValues values = new ContentValues();
		values.put("drivercode", drivercode);
		values.put("drivername", drivername);
		// Creation time is kept to the minute, while departure and arrival times from now() carry
		// seconds.
		values.put("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		// A plain insert: status, departure, arrival and usingflag stay null until a later update
		// sets them.
		getWritableDatabase().insert("driver", null, values);
		return drivercode;
	}

	/** Renames a driver. */
	public void update(String drivercode, String drivername) {
		ContentValues values = new ContentValues();
		values.put("drivername", drivername);
		getWritableDatabase().update("driver", values, "drivercode=?", new String[]{drivercode});
	}

	/** Driver leaves on a delivery: status (e.g. "OUT") and departure time. */
	public void updateDriverOut(String drivercode, String driverstatus) {
		ContentValues values = new ContentValues();
		values.put("driverstatus", driverstatus);
		values.put("departuretime", now());
		getWritableDatabase().update("driver", values, "drivercode=?", new String[]{drivercode});
	}

	/** Driver is back: status (e.g. "IN") and arrival time. */
	public void updateDriverIn(String drivercode, String driverstatus) {
		ContentValues values = new ContentValues();
		values.put("driverstatus", driverstatus);
		values.put("arrivaltime", now());
		getWritableDatabase().update("driver", values, "drivercode=?", new String[]{drivercode});
	}

	public void delDriver(String drivercode) {
		getWritableDatabase().delete("driver", "drivercode=?", new String[]{drivercode});
	}

	public List<Driver> findDriver() {
		List<Driver> list = new ArrayList<Driver>();
		// Ordered by code as text; the three-digit padding makes text order match numeric order up
		// to 999.
		Cursor cursor = getReadableDatabase().rawQuery("select * from driver order by drivercode;", null);
		try {
			while (cursor.moveToNext()) {
				Driver d = new Driver();
				d.setDrivercode(cursor.getString(cursor.getColumnIndex("drivercode")));
				d.setDrivername(cursor.getString(cursor.getColumnIndex("drivername")));
				d.setDriverstatus(cursor.getString(cursor.getColumnIndex("driverstatus")));
				d.setCreatetime(cursor.getString(cursor.getColumnIndex("createtime")));
				d.setDeparturetime(cursor.getString(cursor.getColumnIndex("departuretime")));
				d.setArrivaltime(cursor.getString(cursor.getColumnIndex("arrivaltime")));
				d.setUsingflag(cursor.getString(cursor.getColumnIndex("usingflag")));
				list.add(d);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	// ---------------------------------------------------------------- remarks

	/** Rush-order remarks as rows {"id", "content"} in the order they were added. */
	public List<Map<String, Object>> querycuiorderList() {
		// Each map holds id as an Integer and the text under the key content.
		return queryRemarks("select id, content from cuiorder order by id;", "content");
	}

	public void addCuiorder(String content) {
		ContentValues values = new ContentValues();
		values.put("content", content);
		getWritableDatabase().insert("cuiorder", null, values);
	}

	public void UpdateCuiorder(String content, int id) {
		ContentValues values = new ContentValues();
		values.put("content", content);
		// The int id is bound as text; the integer id column's affinity turns it back into a
		// number, so the row still matches.
		getWritableDatabase().update("cuiorder", values, "id=?", new String[]{String.valueOf(id)});
	}

	public void deleteCuiorder(int id) {
		getWritableDatabase().delete("cuiorder", "id=?", new String[]{String.valueOf(id)});
	}

	/** Sauce remarks for bills as rows {"id", "sauceforbill"} in the order they were added. */
	public List<Map<String, Object>> querySauceBillList() {
		return queryRemarks("select id, sauceforbill from saucebill order by id;", "sauceforbill");
	}

	public void addSauceBill(String sauceforbill) {
		ContentValues values = new ContentValues();
		values.put("sauceforbill", sauceforbill);
		getWritableDatabase().insert("saucebill", null, values);
	}

	public void deleteSauceBill(int id) {
		getWritableDatabase().delete("saucebill", "id=?", new String[]{String.valueOf(id)});
	}

	/**
	 * The SQL must select id first and the text second, because columns are read by position;
	 * column only names the map key for the text.
	 */
	private List<Map<String, Object>> queryRemarks(String sql, String column) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Cursor cursor = getReadableDatabase().rawQuery(sql, null);
		try {
			while (cursor.moveToNext()) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("id", cursor.getInt(0));
				map.put(column, cursor.getString(1));
				list.add(map);
			}
		} finally {
			cursor.close();
		}
		return list;
	}
}
