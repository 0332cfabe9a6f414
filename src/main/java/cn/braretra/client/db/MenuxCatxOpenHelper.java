/*
 * Keeps the local menu database: items (menux), categories (catx), recommendations, reasons,
 * units, big categories (bigcatst), a jump list and a log of items waiting to be synced. The
 * helper creates these tables on a new file and rebuilds menux on a version upgrade. Most readers
 * share one path: getReadableDatabase, rawQuery, the static isEmpty (which also moves the cursor
 * to its first row), then a row helper whose initIndex caches column positions in static fields
 * before from() maps each row. Several grid finders pad their lists with placeholder items whose
 * desen is XNEXTX, so that screens laid out four boxes to a row get whole rows. Bulk writes bind
 * one compiled statement inside a transaction, and many write methods close the database when they
 * finish.
 */
package cn.braretra.client.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import cn.braretra.client.activity.StationActivity15inch;
import cn.braretra.client.model.BigCatst;
import cn.braretra.client.model.Catx;
import cn.braretra.client.model.JumpList;
import cn.braretra.client.model.MenuSync;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Reason;
import cn.braretra.client.model.Unit0;
import cn.braretra.client.service.DiSettings;
import cn.braretra.util.ListUtils;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Extends SQLiteOpenHelper, so the framework opens the file lazily and calls onCreate or onUpgrade
 * by comparing the stored version with DB_VERSION.
 */
public class MenuxCatxOpenHelper extends SQLiteOpenHelper {

	private final static String DB_NAME = "dinatouch.db";
	/**
	 * Raising this number makes the framework call onUpgrade on existing files. Through updateDb,
	 * that recreates menux and table_menux_sync empty, so the menu has to be loaded again
	 * afterwards.
	 */
	public static final int DB_VERSION = 52;

	/**
	 * id is the primary key, so addReason fails on a duplicate id and its whole batch is rolled
	 * back.
	 */
	private final static String REASON_TABLE_CREATE = "create table reason("
			+ "id varchar primary key," + "desen varchar,"
			+ "desch varchar);";

	/**
	 * Column names here must stay in step with the insert lists in addMenuxs and addMenuxsKvd,
	 * with MenuxRowHelper.initIndex and with updateDb. menuguid is UNIQUE, so a plain insert of a
	 * second row with the same guid fails, while REPLACE removes the older row first. The isHp,
	 * isDp and isXp defaults of '0' are read back by MenuxRowHelper.from as false.
	 */
	private final static String MENUX_TABLE_CRREATE = " create table  menux ( "
			+ "id integer primary key autoincrement, "
			+ "menutype varchar, "
			+ "groupx integer,"
			+ "page integer," + "boxid integer," + "desen varchar, "
			+ "desch varchar," + "selfcode varchar," + "location varchar,"
			+ "tax integer," + "qty real," + "dishes integer," + "kitdes varchar,"
			+ "boxeng varchar," + "boxchn varchar," + "menuguid varchar UNIQUE,"
			+ "price real," + "pinyin varchar," + "jianpin varchar,"
			+ "lb integer," + "picname varchar," + "optn integer," + "e1 varchar,"
			+ "e2 varchar," + "e3 varchar," + "e4 varchar," + "c1 varchar,"
			+ "c2 varchar," + "c3 varchar," + "c4 varchar," + "p1 real,"
			+ "p2 real," + "p3 real," + "p4 real, blockid integer, selectv integer, code varchar,measure varchar,deptcode varchar, deptname varchar, typex integer, unit0 varchar, rate0 varchar,disctype varchar,modi varchar,guqing integer, unit1 varchar, rate1 varchar,  unit2 varchar, rate2 varchar, unit3 varchar, rate3 varchar, unit4 varchar, rate4 varchar,"
			+ "picstatus varchar,"
			+ "brfdes varchar,"
			+ "isHp varchar default('0'),"
			+ "isDp varchar default('0'),"
			+ "isXp varchar default('0'), kvdnum varchar,crvprice varchar,cookinfo varchar, avgpoint varchar, status varchar);";

	/**
	 * Same columns as menux up to picstatus, without brfdes, the three flags or the later text
	 * columns. MenuxRowHelper.from can still map these rows because it reads each of those later
	 * columns only when its index is not -1.
	 */
	private static final String MENUX_TABLE_RECOMENDATION = " create table  recommendation ( "
			+ "id integer primary key autoincrement, "
			+ "menutype varchar, "
			+ "groupx integer,"
			+ "page integer," + "boxid integer," + "desen varchar, "
			+ "desch varchar," + "selfcode varchar," + "location varchar,"
			+ "tax integer," + "qty real," + "dishes integer," + "kitdes varchar,"
			+ "boxeng varchar," + "boxchn varchar," + "menuguid varchar UNIQUE,"
			+ "price real," + "pinyin varchar," + "jianpin varchar,"
			+ "lb integer," + "picname varchar," + "optn integer," + "e1 varchar,"
			+ "e2 varchar," + "e3 varchar," + "e4 varchar," + "c1 varchar,"
			+ "c2 varchar," + "c3 varchar," + "c4 varchar," + "p1 real,"
			+ "p2 real," + "p3 real," + "p4 real, blockid integer, selectv integer, code varchar,measure varchar,deptcode varchar, deptname varchar, typex integer, unit0 varchar, rate0 varchar,disctype varchar,modi varchar,guqing integer, unit1 varchar, rate1 varchar,  unit2 varchar, rate2 varchar, unit3 varchar, rate3 varchar, unit4 varchar, rate4 varchar,"
			+ "picstatus varchar);";

	/**
	 * groupx is text here, while menux stores it as an integer, so findCatxByMenutype orders it
	 * with groupx+0 to get numeric order. dinfoid drives both the sort and the visibility filter
	 * in findCatxByMenutype.
	 */
	private static final String CATX_TABLE_CREATE = "create table catx("
			+ "id integer primary key autoincrement," + "menutype varchar,"
			+ "groupx varchar," + "titleng varchar," + "titlech varchar,crvprice varchar,dinfoid varchar);";


	/**
	 * Adding 0 to groupx, page and boxid forces numeric comparison, so page 10 sorts after page 9
	 * rather than right after page 1.
	 */
	private static final String FIND_ALL = "select * from menux order by "
			+ "menutype, 0+groupx,0+page,0+boxid; ";
	private final static String MENUGUID_INDEX = "create index menuguid_idx on menux(menuguid);";
	private final static String BIGCATST_CRREATE = "create table bigcatst (guid varchar primary key,autoid varchar,menutype varchar,typeeng varchar,typechn varchar)";
	private static final String FIND_BY_ID = "select * from menux where id = ?";
	/**
	 * Rows of one category in screen order: page first, then box within the page, both compared as
	 * numbers.
	 */
	private static final String FIND_BY_MENUTYPE_GROUPX = "select * from menux where menutype = ? and groupx = ?  order by page+0,boxid+0 ";
	/**
	 * Same as FIND_BY_MENUTYPE_GROUPX, but rows with a positive lb are left out.
	 */
	private static final String FIND_BY_MENUTYPE_GROUPX2 = "select * from menux where menutype = ? and groupx = ?  and lb<=0 order by page+0,boxid+0 ";
	/**
	 * Limits the category query to one page and also drops rows with a positive lb.
	 */
	private static final String FIND_BY_MENUTYPE_GROUPX3 = "select * from menux where menutype = ? and groupx = ? and page = ? "
			+ "and lb<=0 order by page+0,boxid+0 ";
	/**
	 * Leaves out rows whose desen starts with '==>' unless they carry a price above zero.
	 */
	private static final String FIND_BY_MENUTYPE_GROUPX_GUEST_TOGO = "select * from menux where menutype = ? and groupx = ? and (desen NOT LIKE '==>%' OR price >0) order by page+0,boxid+0 ";
	private final static String MENU_BOXENG_INDEX = "create index boxeng_idx on menux(boxeng);";
	private final static String MENU_BOXCHN_INDEX = "create index boxchn_idx on menux(boxchn);";
	private final static String MENU_PINYIN_INDEX = "create index pinyin_idx on menux(pinyin);";
	private final static String MENU_JIANPIN_INDEX = "create index jianpin_idx on menux(jianpin);";
	private final static String CATX_MENUTYPE_INDEX = "create index menutype_idx on catx(menutype);";
	/**
	 * Composite index matching the menutype, groupx and page filters and the page/boxid order used
	 * by the grid queries.
	 */
	private final static String MENUX_INDEX = "create  index menutype_groupx_idx on menux (menutype,groupx,page,boxid );";

	/**
	 * Each search comes in two forms. The _TABCONTROL form restricts results to one menutype,
	 * bound as the second argument. The plain form instead leaves out menutypes C, E and H.
	 * queryForList picks the argument count by whether tabType is empty, so both forms must keep
	 * these placeholder counts.
	 */
	private static final String FIND_LIKE_BOXENG_TABCONTROL = "select * from menux where boxeng like ? and menutype =? order by menutype, groupx, code";

	private static final String FIND_LIKE_BOXENG = "select * from menux where boxeng like ? and menutype<>'C' and menutype <>'E' and menutype <> 'H' order by menutype, groupx, code";

	private static final String FIND_LIKE_BOXCHN_TABCONTROL = "select * from menux where boxchn like ? and menutype =? order by menutype, groupx, code";

	private static final String FIND_LIKE_BOXCHN = "select * from menux where boxchn like ? and menutype<>'C' and menutype <>'E' and menutype <> 'H' order by menutype, groupx, code";

	private static final String FIND_LIKE_JIANPIN_TABCONTROL = "select * from menux where jianpin LIKE ? and menutype =? order by menutype, groupx, code";

	private static final String FIND_LIKE_JIANPIN = "select * from menux where jianpin LIKE ? and menutype<>'C' and menutype <>'E' and menutype <> 'H' order by menutype, groupx, code ";

	private static final String FIND_LIKE_PREFIX_BOXENG = "select * from menux where boxeng like ? ";

	private static final String FIND_LIKE_PREFIX_BOXCHN = "select * from menux where boxchn like ? ";

	/**
	 * Arguments bind in this order: the pattern, the menutype, then the text pinyin must differ
	 * from. queryForListPinyin supplies them in exactly that order.
	 */
	private static final String FIND_LIKE_PINYIN_TABCONTROL = "select * from menux where pinyin LIKE ? and menutype =? and pinyin <>? order by menutype, groupx, code ";

	/**
	 * Here the inequality placeholder comes second and there is no menutype placeholder, matching
	 * the two-argument branch of queryForListPinyin.
	 */
	private static final String FIND_LIKE_PINYIN = "select * from menux where pinyin LIKE ? and pinyin <>? and menutype<>'C' and menutype <>'E' and menutype <> 'H' order by menutype, groupx, code ";

	private static final String FIND_BY_JIANPIN_TABCONTROL = "select * from menux where jianpin = ? and menutype =? order by menutype, groupx, code";

	private static final String FIND_BY_JIANPIN = "select * from menux where jianpin = ? and menutype<>'C' and menutype <>'E' and menutype <> 'H' order by menutype, groupx, code";

	private static final String FIND_BY_PINYIN_TABCONTROL = "select * from menux where pinyin = ? and menutype =? order by menutype, groupx, code ";

	private static final String FIND_BY_PINYIN = "select * from menux where pinyin = ? and menutype<>'C' and menutype <>'E' and menutype <> 'H' order by menutype, groupx, code ";

	private static final String FIND_BY_MENUGUID = "select * from menux where menuguid = ?";

	/**
	 * Substring match on either the English or the Chinese name within one menutype. The same
	 * pattern is bound for both.
	 */
	private static final String FIND_LIKE_MENUNAME = "select * from menux where menutype = ? and (desen like ? or desch like ?) ";

	private static final String FIND_RECOMMENDATION = "select * from recommendation where (desen NOT LIKE '==>%' OR price >0)";

	/**
	 * Rows with an empty or NULL dinfoid sort as 10000, which puts them after every row with a
	 * smaller numeric dinfoid; ties then order by numeric groupx. Empty English titles and the
	 * 'Gift,,,$' row are excluded here; findGiftCatx fetches that row on its own.
	 */
	private static final String FIND_CATX_BY_MENUTYPE = "select * from catx where menutype = ?  and titleng <>'' and titleng<>'Gift,,,$' order by case when dinfoid = '' then 10000 when dinfoid is null then 10000 else 0+dinfoid end,groupx+0";

	private static final String TAG = "MenuxOpenHelper";


	/**
	 * The table has no key or unique column, so the REPLACE in addJumpList only ever adds rows.
	 * For that reason addJumpList empties the table first.
	 */
	private static final String MENUX_JUMP_LIST_CRREATE = "create table jump_list ("
			+ "menutype varchar,"
			+ "groupx integer,"
			+ "page integer,"
			+ "j_menutype varchar,"
			+ "j_groupx integer,"
			+ "j_page integer,"
			+ "IsAutoJump integer,"
			+ "j_name varchar," + "j_beginjumplist varchar);";

	/**
	 * menuguid is UNIQUE, so the db.replace in setMenuNeedSync keeps at most one pending action
	 * per item: the latest one written.
	 */
	private static final String MENUX_TABLE_SYNC = "create table table_menux_sync (id integer primary key autoincrement, menuguid varchar UNIQUE, action varchar, modifytime varchar)";

	private static final String UNIT0_TABLE_CRREATE = "create table unit" + " (id integer primary key autoincrement,name varchar);";


	/**
	 * Only records the name and version. The file is opened, created or upgraded on the first
	 * getReadableDatabase or getWritableDatabase call.
	 */
	public MenuxCatxOpenHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}


	/**
	 * Runs once, for a file that has no tables yet. Each table is created before its indexes,
	 * because an index on a missing table would fail. The tables that updateDb adds with IF NOT
	 * EXISTS are also created here, so new installs and upgraded ones end with the same set.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i(TAG, "create table...");

		db.execSQL(MENUX_TABLE_CRREATE);
		db.execSQL(MENUX_TABLE_RECOMENDATION);
		db.execSQL(MENUX_JUMP_LIST_CRREATE);
		db.execSQL(MENUX_INDEX);
		db.execSQL(MENUGUID_INDEX);
		db.execSQL(MENU_BOXENG_INDEX);
		db.execSQL(MENU_BOXCHN_INDEX);
		db.execSQL(MENU_PINYIN_INDEX);
		db.execSQL(MENU_JIANPIN_INDEX);
		db.execSQL(CATX_TABLE_CREATE);
		db.execSQL(CATX_MENUTYPE_INDEX);
		db.execSQL(REASON_TABLE_CREATE);

		db.execSQL(UNIT0_TABLE_CRREATE);
		db.execSQL(BIGCATST_CRREATE);

		db.execSQL(MENUX_TABLE_SYNC);

	}

	/**
	 * Acts only when the stored version is lower than DB_VERSION. In that case the whole migration
	 * is one updateDb pass, whatever the old version was.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i(TAG, " update db from " + "\tverion " + oldVersion + " to version " + newVersion);
		if (newVersion > oldVersion) {
			updateDb(db);
		}
	}

	/**
	 * Drops the listed indexes and tables, including names onCreate no longer creates such as
	 * selfcode and hot_sauce, then rebuilds through onCreate.
	 */
	public void initDb(SQLiteDatabase db) {
		db.execSQL("drop index if exists menutype_groupx_idx;");
		db.execSQL("drop index if exists menuguid_idx;");
		db.execSQL("drop index if exists menutype_idx;");
		db.execSQL("drop index if exists boxeng_idx;");
		db.execSQL("drop index if exists boxchn_idx;");
		db.execSQL("drop index if exists pinyin_idx;");
		db.execSQL("drop index if exists jianpin_idx;");
		db.execSQL("drop table if exists menux;");
		db.execSQL("drop table if exists catx;");
		db.execSQL("drop table if exists reason;");
		db.execSQL("drop table if exists selfcode;");
		db.execSQL("drop table if exists hot_sauce;");
		db.execSQL("drop table if exists hot_sauce_filter;");
		db.execSQL("drop table if exists bigcatst;");
		onCreate(db);
	}

	/**
	 * Menu rows and pending sync entries are discarded: both tables are dropped and recreated from
	 * the current definitions. catx and the other tables keep their data and only gain missing
	 * columns or tables.
	 */
	public void updateDb(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS menux");
		db.execSQL(MENUX_TABLE_CRREATE);
		db.execSQL("DROP TABLE IF EXISTS table_menux_sync");
		db.execSQL(MENUX_TABLE_SYNC);

		// A LIMIT 1 query is enough, because getColumnIndex works from the result's column names
		// even when there are no rows; -1 means the column is absent.
		Cursor cursor = db.rawQuery("select * from menux limit 1;", null);

		// menux was just recreated from MENUX_TABLE_CRREATE, so these checks find each column
		// already present. Each ALTER runs only for a column the table lacks.
		if (cursor.getColumnIndex("selectv") < 0) {
			String sql3 = "ALTER TABLE menux ADD COLUMN selectv integer;";
			db.execSQL(sql3);
		}
		if (cursor.getColumnIndex("isHp") < 0) {
			String sql3 = "ALTER TABLE menux ADD COLUMN isHp  varchar default('0');";
			db.execSQL(sql3);
		}
		if (cursor.getColumnIndex("isDp") < 0) {
			String sql3 = "ALTER TABLE menux ADD COLUMN isDp  varchar default('0');";
			db.execSQL(sql3);
		}
		if (cursor.getColumnIndex("isXp") < 0) {
			String sql3 = "ALTER TABLE menux ADD COLUMN isXp  varchar default('0');";
			db.execSQL(sql3);
		}
		if (cursor.getColumnIndex("code") < 0) {
			String sql3 = "ALTER TABLE menux ADD COLUMN code varchar;";
			db.execSQL(sql3);
		}
		if (cursor.getColumnIndex("measure") < 0) {
			String sql3 = "ALTER TABLE menux ADD COLUMN measure varchar;";
			db.execSQL(sql3);
		}
		if (cursor.getColumnIndex("kvdnum") < 0) {
			String sql3 = "ALTER TABLE menux ADD COLUMN kvdnum varchar;";
			db.execSQL(sql3);
		}
		if (cursor.getColumnIndex("crvprice") < 0) {
			String sql3 = "ALTER TABLE menux ADD COLUMN crvprice varchar;";
			db.execSQL(sql3);
		}
		if (cursor.getColumnIndex("deptcode") < 0) {
			String sql3 = "ALTER TABLE menux ADD COLUMN deptcode varchar;";
			db.execSQL(sql3);
		}
		if (cursor.getColumnIndex("deptname") < 0) {
			String sql3 = "ALTER TABLE menux ADD COLUMN deptname varchar;";
			db.execSQL(sql3);
		}
		if (cursor.getColumnIndex("typex") < 0) {
			String sql3 = "ALTER TABLE menux ADD COLUMN typex integer;";
			db.execSQL(sql3);
		}
		if (cursor.getColumnIndex("unit0") < 0) {
			String sql3 = "ALTER TABLE menux ADD COLUMN unit0 varchar;";
			db.execSQL(sql3);
		}
		if (cursor.getColumnIndex("rate0") < 0) {
			String sql3 = "ALTER TABLE menux ADD COLUMN rate0 varchar;";
			db.execSQL(sql3);
		}

		if (cursor.getColumnIndex("disctype") < 0) {
			String sql3 = "ALTER TABLE menux ADD COLUMN disctype varchar;";
			db.execSQL(sql3);
		}
		if (cursor.getColumnIndex("modi") < 0) {
			String sql3 = "ALTER TABLE menux ADD COLUMN modi varchar;";
			db.execSQL(sql3);
		}
		if (cursor.getColumnIndex("guqing") < 0) {
			String sql3 = "ALTER TABLE menux ADD COLUMN guqing integer;";
			db.execSQL(sql3);
		}
		if (cursor.getColumnIndex("picstatus") < 0) {
			String sql3 = "ALTER TABLE menux ADD COLUMN picstatus varchar;";
			db.execSQL(sql3);
		}
		if (cursor.getColumnIndex("brfdes") < 0) {
			String sql3 = "ALTER TABLE menux ADD COLUMN brfdes varchar;";
			db.execSQL(sql3);
		}
		cursor.close();
		if (cursor.getColumnIndex("cookinfo") < 0) {
			String sql3 = "ALTER TABLE menux ADD COLUMN cookinfo varchar;";
			db.execSQL(sql3);
		}
		if (cursor.getColumnIndex("avgpoint") < 0) {
			String sql3 = "ALTER TABLE menux ADD COLUMN avgpoint varchar;";
			db.execSQL(sql3);
		}
		if (cursor.getColumnIndex("status") < 0) {
			String sql3 = "ALTER TABLE menux ADD COLUMN status varchar;";
			db.execSQL(sql3);
		}
		cursor.close();

		// catx is not dropped on upgrade, so older files get crvprice and dinfoid added here.
		// FIND_CATX_BY_MENUTYPE and addCatxs need both columns.
		Cursor cursor2 = db.rawQuery("select * from catx limit 1;", null);
		if (cursor2.getColumnIndex("crvprice") < 0) {
			String sql3 = "ALTER TABLE catx ADD COLUMN crvprice varchar;";
			db.execSQL(sql3);
		}

		if (cursor2.getColumnIndex("dinfoid") < 0) {
			String sql3 = "ALTER TABLE catx ADD COLUMN dinfoid varchar;";
			db.execSQL(sql3);
		}
		cursor2.close();

		// IF NOT EXISTS leaves tables from earlier versions, and their rows, in place, and creates
		// the ones an older file never had.
		db.execSQL("CREATE TABLE IF NOT EXISTS unit (id integer primary key autoincrement,name varchar);");
		db.execSQL("CREATE TABLE IF NOT EXISTS bigcatst (guid varchar primary key,autoid varchar,menutype varchar,typeeng varchar,typechn varchar);");
		db.execSQL("CREATE TABLE IF NOT EXISTS table_menux_sync (id integer primary key autoincrement, menuguid varchar UNIQUE,"
				+ "action varchar,modifytime varchar)");
		db.execSQL("CREATE TABLE IF NOT EXISTS jump_list (menutype varchar,groupx integer,page integer,j_menutype varchar,j_groupx integer,j_page integer,IsAutoJump integer,j_name varchar,j_beginjumplist varchar);");
		db.execSQL("CREATE TABLE IF NOT EXISTS recommendation ( id integer primary key autoincrement, menutype varchar, groupx integer,page integer,boxid integer,desen varchar, desch varchar,selfcode varchar,location varchar,tax integer,qty real,dishes integer,kitdes varchar,boxeng varchar,boxchn varchar,menuguid varchar UNIQUE,price real,pinyin varchar,jianpin varchar,lb integer,picname varchar,optn integer,e1 varchar,e2 varchar,e3 varchar,e4 varchar,c1 varchar,c2 varchar,c3 varchar,c4 varchar,p1 real,p2 real,p3 real,p4 real, blockid integer, selectv integer, code varchar,measure varchar,deptcode varchar, deptname varchar, typex integer, unit0 varchar, rate0 varchar,disctype varchar,modi varchar,guqing integer, unit1 varchar, rate1 varchar,  unit2 varchar, rate2 varchar, unit3 varchar, rate3 varchar, unit4 varchar, rate4 varchar,picstatus varchar);");
	}

	/**
	 * 查询总记录
	 * 
	 * @return
	 */
	public long findMenuxCount() {
		// count(*) always yields one row, so simpleQueryForLong returns 0 for an empty table
		// rather than failing.
		SQLiteDatabase db = getReadableDatabase();
		SQLiteStatement sss = db.compileStatement(" select count(*) from menux");
		long num = sss.simpleQueryForLong();
		sss.close();
		return num;
	}

	public long findCatxCount() {
		// Same single-value count as findMenuxCount, run on catx.
		SQLiteDatabase db = getReadableDatabase();
		SQLiteStatement sss = db.compileStatement(" select count(*) from catx");
		long num = sss.simpleQueryForLong();
		sss.close();
		return num;
	}

	public Menux findMenuxById(long id) {
		// Returns null when no row has this id. isEmpty has already moved the cursor to the first
		// row, which is why from can be called without moveToFirst.
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery(FIND_BY_ID, new String[] { String.valueOf(id) });

		if (isEmpty(cursor)) {
			cursor.close();
			return null;
		}
		MenuxRowHelper.initIndex(cursor);

		Menux e = MenuxRowHelper.from(cursor);
		cursor.close();
		return e;
	}

	public List<Menux> findAll() {
		// Reads every menux row in menu order. A row that throws while being mapped is logged and
		// skipped, so the list can be shorter than the row count.
		List<Menux> result = new ArrayList<Menux>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery(FIND_ALL, null);

		if (isEmpty(cursor)) {
			cursor.close();
			return result;
		}
		MenuxRowHelper.initIndex(cursor);

		while (!cursor.isAfterLast()) {
			try {
				result.add(MenuxRowHelper.from(cursor));
			} catch (Exception ex) {
				ex.printStackTrace();

			}
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	public boolean isEmpty() {
		// True when menux has no rows. Once isEmpty(cursor) succeeds the cursor sits on the first
		// row, so isAfterLast is false and the method returns false there.
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery(FIND_ALL, null);

		if (isEmpty(cursor)) {
			cursor.close();
			return true;
		}
		MenuxRowHelper.initIndex(cursor);
		if (!cursor.isAfterLast()) {
			cursor.close();
			return false;
		}

		return true;
	}

	public List<Menux> findBydeptname(String deptName) {
		// Rows of one department, one per menuguid. String.valueOf turns a null name into the text
		// "null", which then matches only a department stored under that text.
		List<Menux> result = new ArrayList<Menux>();
		String sql = "select * from menux where deptname=? group by menuguid;";
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(deptName) });
		if (isEmpty(cursor)) {
			cursor.close();
			return result;
		}

		MenuxRowHelper.initIndex(cursor);
		while (!cursor.isAfterLast()) {
			result.add(MenuxRowHelper.from(cursor));
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	public List<Menux> findBySelfCode(String selfcode, String menuguid) {

		// Finds items whose selfcode contains the given code followed by something other than a
		// digit. The SQL narrows the rows to selectv 0 rows that contain the code, are not the
		// code itself and are not the given item. The Java filter then removes each occurrence of
		// the code followed by one digit and keeps the row only if the code still appears. Example
		// with code A1: A12 becomes empty and is dropped, while A1B and XA1 keep A1 and are
		// returned.
		List<Menux> result = new ArrayList<>();
		List<Menux> reslut2 = new ArrayList<>();

		String sql = "select * from menux where menuguid !=? and selfcode != ? and selectv = '0' and selfcode like ? group by menuguid;";
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(menuguid), String.valueOf(selfcode), "%" + selfcode + "%" });
		if (isEmpty(cursor)) {
			cursor.close();
			return result;
		}

		MenuxRowHelper.initIndex(cursor);
		while (!cursor.isAfterLast()) {
			result.add(MenuxRowHelper.from(cursor));
			cursor.moveToNext();
		}
		// Only reslut2 is returned; result holds the unfiltered SQL matches.
		for (Menux menux : result) {
			if (menux.getSelfcode().replace(selfcode + "0", "")
					.replace(selfcode + "1", "")
					.replace(selfcode + "2", "")
					.replace(selfcode + "3", "")
					.replace(selfcode + "4", "")
					.replace(selfcode + "5", "")
					.replace(selfcode + "6", "")
					.replace(selfcode + "7", "")
					.replace(selfcode + "8", "")
					.replace(selfcode + "9", "")
					.contains(selfcode)) {
				reslut2.add(menux);
			}
		}
		cursor.close();
		return reslut2;
	}

	public List<Menux> findByLocation(String location) {
		// Matches rows whose location contains any one character of the argument: for "AB" the SQL
		// becomes location like '%A%' or location like '%B%'. The argument must have at least one
		// character, so that at least one condition is appended.
		List<Menux> result = new ArrayList<Menux>();
		StringBuffer sb = new StringBuffer("select * from menux where ");
		String[] args = new String[location.length()];
		for (int i = 0; i < location.length(); i++) {
			sb.append(" location like ? or");
			args[i] = "%" + location.charAt(i) + "%";
		}
		String sql = sb.toString();
		// Cuts the trailing "or" left by the last pass of the loop.
		sql = sql.substring(0, sql.length() - 2);
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, args);
		if (isEmpty(cursor)) {
			cursor.close();
			return result;
		}

		MenuxRowHelper.initIndex(cursor);
		while (!cursor.isAfterLast()) {
			result.add(MenuxRowHelper.from(cursor));
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}


	/**
	 * 显示全部menux GUID对应的图片和描述
	 * 
	 * @return
	 */
	public List<Menux> menupiceFindAll() {

		// All items except menutype C, in the same numeric menu order as FIND_ALL.
		List<Menux> result = new ArrayList<Menux>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from menux where menutype <> 'C' order by menutype, 0+groupx,0+page,0+boxid; ", null);
		if (isEmpty(cursor)) {
			cursor.close();
			return result;
		}
		MenuxRowHelper.initIndex(cursor);

		while (!cursor.isAfterLast()) {
			result.add(MenuxRowHelper.from(cursor));
			cursor.moveToNext();
		}
		cursor.close();
		return result;

	}

	/**
	 * 根据 GUID查询menux
	 * 
	 * @param menuguid
	 * @return
	 */
	public Menux findByMenuguid(String menuguid) {
		// menuguid is UNIQUE in menux, so at most one row matches; the method returns null when
		// none does.
		Menux menux = null;
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery(FIND_BY_MENUGUID, new String[] { menuguid });
		if (isEmpty(cursor)) {
			cursor.close();
			return null;
		}
		MenuxRowHelper.initIndex(cursor);
		menux = MenuxRowHelper.from(cursor);
		cursor.close();
		return menux;
	}

	/*
	 * 查找Auto
	 * 
	 * @return
	 */
	public Menux findAutoMenux() {
		// Returns the first item whose boxeng contains ',,,Auto', or null. SQLite LIKE ignores
		// ASCII case, so ',,,auto' matches too.
		Menux menux = null;
		SQLiteDatabase db = getReadableDatabase();
		String sql = "select * from menux where boxeng  like '%,,,Auto%' ";
		Cursor cursor = db.rawQuery(sql, new String[] {});
		if (isEmpty(cursor)) {
			cursor.close();
			return null;
		}
		MenuxRowHelper.initIndex(cursor);
		menux = MenuxRowHelper.from(cursor);
		cursor.close();
		return menux;

	}

	/**
	 * 查询输入的内容与SelfCode Set Din匹配的数据
	 * 
	 * @param SelfCode
	 * @return
	 */
	public ArrayList<Menux> findLikeSelfCodeSetDin(String SelfCode, int type) {
		// The LIKE pattern is spliced into the SQL through StringUtils.quote rather than bound. Of
		// the matching rows, only those whose boxeng contains 'Set Din' in exactly that case are
		// returned; type is not consulted.
		String sql = "select * from menux where selfcode like " + StringUtils.quote("%" + SelfCode + "%");

		ArrayList<Menux> result = new ArrayList<>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, new String[] {});
		if (isEmpty(cursor)) {
			cursor.close();
			return result;
		}
		MenuxRowHelper.initIndex(cursor);

		while (!cursor.isAfterLast()) {

			String boxeng = cursor.getString(cursor.getColumnIndex("boxeng"));
			String selfcode = cursor.getString(cursor.getColumnIndex("selfcode"));
			int selectv = cursor.getInt(cursor.getColumnIndex("selectv"));
			if (boxeng.contains("Set Din")) {
				result.add(MenuxRowHelper.from(cursor));
			}


			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	public ArrayList<Menux> findLikeSelfCode(String SelfCode, int type) {

		// Builds the search key from the selfcode. When it has an underscore, the search uses the
		// part up to and including the first one, so B12_3 searches for B12_. In a LIKE pattern
		// that underscore matches any single character.
		String stringsx = SelfCode.contains("_") ? SelfCode.substring(0, SelfCode.indexOf("_") + 1) : SelfCode;

		String sql = "select * from menux where selfcode like "
				+ StringUtils.quote("%" + stringsx + "%");

		ArrayList<Menux> result = new ArrayList<>();
		ArrayList<Menux> resultSKU = new ArrayList<>();

		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, new String[] {});

		if (isEmpty(cursor)) {
			cursor.close();
			return result;
		}
		MenuxRowHelper.initIndex(cursor);

		while (!cursor.isAfterLast()) {

			String boxeng = cursor.getString(cursor.getColumnIndex("boxeng"));
			String selfcode = cursor.getString(cursor.getColumnIndex("selfcode"));
			int selectv = cursor.getInt(cursor.getColumnIndex("selectv"));
			String kitdes = cursor.getString(cursor.getColumnIndex("kitdes"));

			// Rows are chosen by type. A row whose selectv equals type needs
			// StringUtils.CheckBoxeng to accept it and a selfcode longer than the input. With type
			// 1, other rows need CheckBoxeng and no 'Set Din' in boxeng. A row with selectv 2 is
			// taken as is when type is 3. The remaining rows that have an underscore in selfcode
			// and a comma after the first kitdes character are held aside as variants.
			if (selectv == type) {
				if (StringUtils.CheckBoxeng(selfcode, SelfCode)) {
					if (selfcode.length() > SelfCode.length()) {
						result.add(MenuxRowHelper.from(cursor));
					}
				}
			} else if (type == 1) {
				if (StringUtils.CheckBoxeng(selfcode, SelfCode)) {
					if (!boxeng.contains("Set Din")) {
						result.add(MenuxRowHelper.from(cursor));
					}
				}
			} else if (selectv == 2 && type == 3) {
				result.add(MenuxRowHelper.from(cursor));
			} else {
				if (selfcode.contains("_") && kitdes.indexOf(",") > 0) {
					resultSKU.add(MenuxRowHelper.from(cursor));
				}
			}

			cursor.moveToNext();
		}


		// When any variant exists, it replaces everything else, and only the first variant row is
		// expanded: one copy per comma-separated kitdes entry, each named with its boxeng plus the
		// entry. Example: boxeng Tea with kitdes S,M,L gives TeaS, TeaM and TeaL, and these three
		// are the whole result.
		if (resultSKU.size() > 0) {
			result.clear();

			int x = resultSKU.get(0).getKitdes().indexOf(",");
			if (x > 0) {
				String[] kitdess = resultSKU.get(0).getKitdes().split(",");

				for (String kit : kitdess) {
					Menux menux = new Menux(resultSKU.get(0));
					menux.setDesen(resultSKU.get(0).getBoxeng() + kit);
					menux.setKitdes(resultSKU.get(0).getBoxeng() + kit);
					menux.setBoxeng(resultSKU.get(0).getBoxeng() + kit);
					result.add(menux);
				}
			}

		}

		cursor.close();


		return result;
	}


	/**
	 * 查询输入的内容与SelfCode匹配的数据
	 * 
	 * @param SelfCode
	 * @return
	 */
	public ArrayList<Menux> findLikeSelfCodebigen(String SelfCode, int type, String qbh) {
		// Uses the same selection as findLikeSelfCode, plus every row with selectv 0. Afterwards
		// only items whose selfcode contains '%', or contains '+' together with qbh, are returned.
		// Example with qbh 3: selfcodes X%1 and X+3 are kept, while X+4 and X1 are not.
		String sql = "select * from menux where selfcode like " + StringUtils.quote("%" + SelfCode + "%");

		ArrayList<Menux> result = new ArrayList<>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, new String[] {});
		if (isEmpty(cursor)) {
			cursor.close();
			return result;
		}
		MenuxRowHelper.initIndex(cursor);
		while (!cursor.isAfterLast()) {

			String boxeng = cursor.getString(cursor.getColumnIndex("boxeng"));
			String selfcode = cursor.getString(cursor.getColumnIndex("selfcode"));
			int selectv = cursor.getInt(cursor.getColumnIndex("selectv"));
			if (selectv == type) {
				if (StringUtils.CheckBoxeng(selfcode, SelfCode)) {
					if (selfcode.length() > SelfCode.length()) {
						result.add(MenuxRowHelper.from(cursor));
					}
				}
			} else if (type == 1) {
				if (StringUtils.CheckBoxeng(selfcode, SelfCode)) {
					if (!boxeng.contains("Set Din")) {
						result.add(MenuxRowHelper.from(cursor));
					}
				}
			} else if (selectv == 2 && type == 3) {
				result.add(MenuxRowHelper.from(cursor));
			} else if (selectv == 0) {
				result.add(MenuxRowHelper.from(cursor));
			}


			cursor.moveToNext();
		}
		ArrayList<Menux> resultx = new ArrayList<>();

		for (Menux menux : result) {
			if (menux.getSelfcode().contains("%")) {
				resultx.add(menux);
			} else if (menux.getSelfcode().contains("+")) {
				if (menux.getSelfcode().contains(qbh)) {
					resultx.add(menux);
				}
			}
		}

		result.clear();
		cursor.close();
		return resultx;
	}


	/**
	 * 根据boxeng名称查询menux
	 *
	 * @return
	 */
	public List<Menux> findLikeBoxeng(String boxeng, String tabType) {

		// Substring search on boxeng. An empty or null tabType searches all menutypes except C, E
		// and H; otherwise only that menutype is searched.
		if (StringUtils.ifNull(tabType, "").equals("")) {
			return queryForList(FIND_LIKE_BOXENG, "%" + boxeng + "%", "");
		} else {
			return queryForList(FIND_LIKE_BOXENG_TABCONTROL, "%" + boxeng + "%", tabType);

		}


	}

	/**
	 * 根据boxchn 名称查询menux
	 *
	 * @return
	 */
	public List<Menux> findLikeBoxchn(String boxchn, String tabType) {

		// Substring search on boxchn, with the same tabType rule as findLikeBoxeng.
		if (StringUtils.ifNull(tabType, "").equals(""))
			return queryForList(FIND_LIKE_BOXCHN, "%" + boxchn + "%", "");
		else
			return queryForList(FIND_LIKE_BOXCHN_TABCONTROL, "%" + boxchn + "%", tabType);


	}

	/**
	 * 根据pinyin 名称查询menux
	 *
	 * @return
	 */
	public List<Menux> findLikePinyin(String pinyin, String tabType) {

		// Substring search on pinyin with the same tabType rule. queryForListPinyin binds the
		// pattern both for the LIKE and for the inequality.
		if (StringUtils.ifNull(tabType, "").equals(""))
			return queryForListPinyin(FIND_LIKE_PINYIN, "%" + pinyin + "%", "");
		else
			return queryForListPinyin(FIND_LIKE_PINYIN_TABCONTROL, "%" + pinyin + "%", tabType);

	}

	/**
	 * 根据简拼 查询menux
	 *
	 * @return
	 */
	public List<Menux> findLikeJianpin(String jianpin, String tabType) {

		// Substring search on jianpin, with the same tabType rule as findLikeBoxeng.
		if (StringUtils.ifNull(tabType, "").equals(""))
			return queryForList(FIND_LIKE_JIANPIN, "%" + jianpin + "%", "");
		else
			return queryForList(FIND_LIKE_JIANPIN_TABCONTROL, "%" + jianpin + "%", tabType);

	}

	/**
	 * 根据简拼 查询menux
	 *
	 * @return
	 */
	public List<Menux> findOnlyLikeJianpin(String jianpin, String cjianpin, String tabType) {

		// Substring search on jianpin that leaves out the row whose jianpin equals cjianpin
		// exactly. There is no ORDER BY, so rows come in the order SQLite returns them.
		if (StringUtils.ifNull(tabType, "").equals("")) {
			String sql = "select * from menux where jianpin LIKE ? and jianpin<>? and menutype<>'C' and menutype <>'E' and menutype <> 'H'  ";
			return queryForListArgs(sql, new String[] { "%" + jianpin + "%", String.valueOf(cjianpin) });
		} else {
			String sql = "select * from menux where jianpin LIKE ? and jianpin<>? and menutype =?";
			return queryForListArgs(sql, new String[] { "%" + jianpin + "%", String.valueOf(cjianpin), tabType });
		}

	}

	/**
	 * 根据简拼 查询menux
	 *
	 * @return
	 */
	public List<Menux> findOnlyLikeJianpin2(String cjianpin, String bhao,
			String tabType) {

		// Matches a jianpin that contains cjianpin with bhao somewhere after it, except the exact
		// cjianpin+bhao. Results run shortest first, then by leading number, then by text. Example
		// with hs and 2: the pattern %hs%2% excludes hs2, and hsr2 (length 4) is listed before
		// ahs12 (length 5).
		if (StringUtils.ifNull(tabType, "").equals("")) {
			String sql =
					"SELECT * FROM menux WHERE  jianpin LIKE ? AND jianpin<>?"
							+ " and  menutype<>'C' and menutype <>'E' and menutype <> 'H'  "
							+ "ORDER BY   LENGTH(jianpin) ASC , jianpin+0 ASC, jianpin ASC";
			return queryForListArgs(sql, new String[] { "%" + cjianpin + "%" + bhao + "%", cjianpin + bhao });
		} else {
			String sql =
					"SELECT * FROM menux WHERE  jianpin LIKE ? AND jianpin<>?"
							+ " and menutype=? "
							+ "ORDER BY   LENGTH(jianpin) ASC , jianpin+0 ASC, jianpin ASC";
			return queryForListArgs(sql, new String[] { "%" + cjianpin + "%" + bhao + "%", cjianpin + bhao, tabType });
		}

	}

	/**
	 * 根据简拼2 查询menux
	 *
	 * @return
	 */
	public List<Menux> findLikeJianpin2(String cjianpin, String bhao,
			String tabType) {

		// There is no wildcard at either end, so jianpin must start with cjianpin and end with
		// bhao. Example with hs and 2: hsr2 and hs2 match, but hs21 does not.
		if (StringUtils.ifNull(tabType, "").equals("")) {
			String sql = "select * from menux where jianpin LIKE ? and menutype<>'C' and menutype <>'E' and menutype <> 'H' order by menutype, groupx, code ";
			return queryForList(sql, cjianpin + "%" + bhao, "");
		} else {
			String sql = "select * from menux where jianpin LIKE ? and menutype =? order by menutype, groupx, code";
			return queryForList(sql, cjianpin + "%" + bhao, tabType);
		}

	}

	/**
	 * 根据拼音 查询menux
	 *
	 * @return
	 */

	public List<Menux> findByPinyin(String pinyin,
			String tabType) {

		// Exact pinyin match, with the same tabType rule.
		if (StringUtils.ifNull(tabType, "").equals("")) {
			String sql = "select * from menux where pinyin = ? and menutype<>'C' and menutype <>'E' and menutype <> 'H' order by menutype, groupx, code ";
			return queryForList(sql, pinyin, "");
		} else
			return queryForList(FIND_BY_PINYIN_TABCONTROL, pinyin, tabType);

	}

	/**
	 * 根据简拼 查询menux
	 *
	 * @return
	 */
	public List<Menux> findByJianpin(String jianpin, String tabType) {
		// Line feeds are removed from the input before the exact match, so a value carrying a
		// newline still compares equal to the stored text.
		String jjjjj = jianpin.replace("\n", "");
		if (StringUtils.ifNull(tabType, "").equals("")) {
			String sql = "select * from menux where jianpin = ? and menutype<>'C' and menutype <>'E' and menutype <> 'H' order by menutype, groupx, code";

			return queryForList(sql, jjjjj, "");
		} else
			return queryForList(FIND_BY_JIANPIN_TABCONTROL, jjjjj, tabType);

	}

	/**
	 * 根据简拼2 查询menux
	 *
	 * @return
	 */
	public List<Menux> findByJianpin2(String jianpin) {

		// Exact jianpin match across all menutypes, with newline characters removed first.
		String sql = "select * from menux where jianpin = ?;";
		return queryForListArgs(sql, new String[] { jianpin.replace("\n", "") });
	}

	/**
	 * 根据简拼前缀 查询menux
	 *
	 * @return
	 */
	public List<Menux> findByJianpin3(String jianpin) {

		// Prefix match: rows whose jianpin starts with the given text once newlines are removed.
		String sql = "select * from menux where jianpin like ?;";
		return queryForListArgs(sql, new String[] { jianpin.replace("\n", "") + "%" });
	}

	public List<Menux> findByAllPreWeightItem() {

		// Rows whose jianpin is exactly six characters long and starts with 20.
		String sql = "SELECT * FROM menux WHERE LENGTH(jianpin)=6 AND jianpin LIKE '20%';";
		return queryForList2(sql);
	}

	/**
	 * 按一个或两个参数执行查询
	 *
	 * @return
	 */
	private List<Menux> queryForList(String sql, String parmx, String tabType) {
		// The SQL must hold one placeholder when tabType is empty or null, and two otherwise, with
		// the menutype second. An empty cursor gives an empty list, never null.
		List<Menux> result = new ArrayList<Menux>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor;
		if (StringUtils.ifNull(tabType, "").equals(""))
			cursor = db.rawQuery(sql, new String[] { parmx });
		else
			cursor = db.rawQuery(sql, new String[] { parmx, tabType });

		if (isEmpty(cursor)) {
			cursor.close();
			return result;
		}
		MenuxRowHelper.initIndex(cursor);
		while (!cursor.isAfterLast()) {
			result.add(MenuxRowHelper.from(cursor));

			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	/**
	 * 执行不带参数的查询
	 *
	 * @return
	 */
	private List<Menux> queryForList2(String sql) {
		// For SQL with no placeholders; the result is an empty list when nothing matches.
		List<Menux> result = new ArrayList<Menux>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor;

		cursor = db.rawQuery(sql, new String[] {});

		if (isEmpty(cursor)) {
			cursor.close();
			return result;
		}
		MenuxRowHelper.initIndex(cursor);
		while (!cursor.isAfterLast()) {
			result.add(MenuxRowHelper.from(cursor));

			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	private List<Menux> queryForListArgs(String sql, String[] args) {
		// Binds the given array in order, so its length must match the placeholders.
		List<Menux> result = new ArrayList<Menux>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, args);
		if (isEmpty(cursor)) {
			cursor.close();
			return result;
		}
		MenuxRowHelper.initIndex(cursor);
		while (!cursor.isAfterLast()) {
			result.add(MenuxRowHelper.from(cursor));
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	/**
	 * 根据拼音 查询menux
	 *
	 * @return
	 */
	private List<Menux> queryForListPinyin(String sql, String pingyin, String tabType) {
		// Binds two arguments (pattern, pattern) for the plain form and three (pattern, menutype,
		// pattern) for the tab form. This matches the placeholder order of FIND_LIKE_PINYIN and
		// FIND_LIKE_PINYIN_TABCONTROL.
		List<Menux> result = new ArrayList<Menux>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor;
		if (StringUtils.ifNull(tabType, "").equals(""))
			cursor = db.rawQuery(sql, new String[] { pingyin, pingyin });
		else
			cursor = db.rawQuery(sql, new String[] { pingyin, tabType, pingyin });

		if (isEmpty(cursor)) {
			cursor.close();
			return result;
		}
		MenuxRowHelper.initIndex(cursor);
		while (!cursor.isAfterLast()) {
			result.add(MenuxRowHelper.from(cursor));

			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	public List<Catx> findCatxByMenutype(String menutype) {
		// Builds the category list for one menutype in three passes: a time filter on scheduled
		// titles, a split of each title into display text and a command string, then a dinfoid
		// filter. A title counts as scheduled when it has both '/@' and ':'; such a row stays only
		// while NowCatx matches the current time.
		List<Catx> result = new ArrayList<Catx>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery(FIND_CATX_BY_MENUTYPE, new String[] { menutype });
		if (isEmpty(cursor)) {
			cursor.close();
			return result;
		}
		CatxRowHelper.initIndex(cursor);
		while (!cursor.isAfterLast()) {
			String titleng = cursor.getString(cursor.getColumnIndex("titleng"));
			Log.d("catx_titleng000xxx", titleng);
			// A title lacking either '/@' or ':' is kept without any time check.
			if (!titleng.contains("/@") || !titleng.contains(":")) {
				result.add(CatxRowHelper.from(cursor));
			} else {
				if (NowCatx(titleng.trim()))
					result.add(CatxRowHelper.from(cursor));
			}
			cursor.moveToNext();
		}
		cursor.close();

		// A title containing '/fun_' keeps its text and uses the whole lowercased text as its
		// command. Otherwise the part before the first '/' is shown and the rest, with every '/'
		// removed, becomes the command; a non-empty English title then sets the command again in
		// the same way. Example: titlech Drinks/D1 gives the title Drinks and the command D1.
		for (int i = 0; i < result.size(); i++) {
			String titlech = result.get(i).getTitlech();
			if (!StringUtils.isEmpty(titlech)) {
				if (titlech.toLowerCase().contains("/fun_")) {
					result.get(i).setTitlech(titlech);
					result.get(i).setcommandstr(titlech.toLowerCase());
				} else {
					int n = titlech.indexOf("/");
					if (n > -1) {
						result.get(i).setTitlech(titlech.substring(0, n));
						if (n < titlech.length()) {
							result.get(i).setcommandstr(titlech.substring(n).replace("/", ""));
						}
					} else {
						result.get(i).setTitlech(titlech);
						result.get(i).setcommandstr(titlech);
					}
					String titleng = result.get(i).getTitleng();
					if (!StringUtils.isEmpty(titleng)) {
						int n2 = titleng.indexOf("/");
						if (n2 > -1) {
							result.get(i).setTitleng(titleng.substring(0, n2));
							if (n2 < titleng.length()) {
								result.get(i).setcommandstr(titleng.substring(n2).replace("/", ""));
							}
						} else {
							result.get(i).setTitleng(titleng);
							result.get(i).setcommandstr(titleng);
						}

					}

				}
			}
		}

		// isextist becomes true when any category of the same menutype has a dinfoid. The query
		// selected a single menutype, so that means any row at all. Categories whose command is
		// KTV, in any case, are dropped. Unless DiSettings.menu_pic_none is set, rows without a
		// dinfoid are dropped whenever some row has one.
		List<Catx> result2 = new ArrayList<>();
		for (int i = 0; i < result.size(); i++) {
			Catx catx = result.get(i);
			boolean isextist = false;
			for (int j = 0; j < result.size(); j++) {
				if (result.get(j).getMenutype().equals(catx.getMenutype())) {
					if (StringUtils.isNotEmpty(result.get(j).getDinfoid())) {
						isextist = true;
						break;
					}
				}
			}

			if (result.get(i).getcommandstr().equalsIgnoreCase("KTV")) {
				continue;
			}
			if (DiSettings.menu_pic_none || StringUtils.isNotEmpty(result.get(i).getDinfoid()) || isextist == false) {
				result2.add(result.get(i));
			}
		}

		return result2;
	}

	public List<Catx> findCatxByMenutypeAndGroupx(String menutype, String groupx) {
		// Works like findCatxByMenutype for one groupx, with a second schedule form. A title
		// holding '#' and ':' but not '/@' is kept when NowCatx2 finds a window that matches now,
		// and the number after its last '#', minus one, becomes the row's time page. Values are
		// spliced into the SQL through StringUtils.quote. There is no KTV or dinfoid filter here.
		List<Catx> result = new ArrayList<Catx>();

		String sqlCatx = "SELECT * FROM catx WHERE groupx = " + StringUtils.quote(groupx) + " AND menutype= " + StringUtils.quote(menutype) + ";";

		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery(sqlCatx, new String[] {});
		if (isEmpty(cursor)) {
			cursor.close();
			return result;
		}
		CatxRowHelper.initIndex(cursor);
		while (!cursor.isAfterLast()) {
			String titleng = cursor.getString(cursor.getColumnIndex("titleng"));
			Log.d("catx_titleng000xxx", titleng);
			if (!titleng.contains("/@") || !titleng.contains(":")) {
				// Among titles without '/@', those with both '#' and ':' go through NowCatx2. A
				// result of X means no window matches now, and the row is dropped.
				if (!titleng.contains("#") || !titleng.contains(":")) {
					result.add(CatxRowHelper.from(cursor));
				} else {
					String tabno = NowCatx2(titleng.trim());
					if (!tabno.equals("X")) {
						// A non-numeric tab is replaced with an empty string before conversion.
						// Example: a window ending in #3 gives tab number 3 and time page 2.
						String tabnox = StringUtils.isNumberic(tabno) ? tabno : "";
						Catx catx = CatxRowHelper.from(cursor);
						catx.setmTimePage("" + (StringUtils.txtToInt(tabnox) - 1));
						result.add(catx);
					}
				}
			} else {
				if (NowCatx(titleng.trim()))
					result.add(CatxRowHelper.from(cursor));
			}

			cursor.moveToNext();
		}
		cursor.close();

		for (int i = 0; i < result.size(); i++) {
			String titlech = result.get(i).getTitlech();
			if (!StringUtils.isEmpty(titlech)) {
				if (titlech.toLowerCase().contains("/fun_")) {
					result.get(i).setTitlech(titlech);
					result.get(i).setcommandstr(titlech.toLowerCase());
				} else {
					int n = titlech.indexOf("/");
					if (n > -1) {
						result.get(i).setTitlech(titlech.substring(0, n));
						if (n < titlech.length()) {
							result.get(i).setcommandstr(titlech.substring(n).replace("/", ""));
						}
					} else {
						result.get(i).setTitlech(titlech);
						result.get(i).setcommandstr(titlech);
					}
					String titleng = result.get(i).getTitleng();
					if (!StringUtils.isEmpty(titleng)) {
						int n2 = titleng.indexOf("/");
						if (n2 > -1) {
							result.get(i).setTitleng(titleng.substring(0, n2));
							if (n2 < titleng.length()) {
								result.get(i).setcommandstr(titleng.substring(n2).replace("/", ""));
							}
						} else {
							result.get(i).setTitleng(titleng);
							result.get(i).setcommandstr(titleng);
						}
					}
				}
			}
		}
		return result;
	}

	private static String NowCatx2(String catx) {
		// Reads schedules of the form Title/x#hh:mm-hh:mm#tab, several of them separated by '/' or
		// ';', and returns the tab of a window that matches now, or X. Trace for
		// Lunch/1-5#11:00-14:00#3: there is one separator, so one segment, 1-5#11:00-14:00#3. The
		// part after the first '#' is 11:00-14:00#3, which is cut at its last '#' to 11:00-14:00
		// and checked with compareto. On a match, the text after that '#', here 3, is returned.
		int m = 0;
		// m counts every '/' and ';' in the whole text. It serves both as the split limit and as
		// the number of segments read.
		for (int i = 0; i < catx.length(); i++) {
			String ch = String.valueOf(catx.charAt(i));
			if (ch.contains("/") || ch.contains(";")) {
				m++;
			}
		}
		String[] sptmp1 = catx.split("/", 2);
		if (sptmp1.length < 2) {
			return "X";
		}
		String dintbl[] = null;
		if (sptmp1[1].contains("/")) {
			dintbl = sptmp1[1].split("/", m);
		} else if (sptmp1[1].contains(";")) {
			dintbl = sptmp1[1].split(";", m);
		} else {
			dintbl = sptmp1[1].split("/", m);
		}
		String ret = "X";
		// The part before each segment's first '#' is dropped, so compareto sees only the time
		// range. When several windows match, the last one's tab wins.
		for (int i = 0; i < m; i++) {
			String[] splitdintbl = dintbl[i].split("#", 2);
			if (splitdintbl.length < 2) {
				return "X";
			}
			dintbl[i] = splitdintbl[1];
			int dintblcnt = 0;
			dintblcnt = dintbl[i].lastIndexOf("#");
			if (dintblcnt > -1) {
				dintbl[i] = dintbl[i].substring(0, dintblcnt);
			}
			dintbl[i] = dintbl[i].replace("#", "@");
			int[] nwx = StringUtils.Nows();
			if (compareto(nwx, dintbl[i])) {
				ret = splitdintbl[1].substring(dintblcnt + 1, splitdintbl[1].length());

			}

		}
		return ret;
	}

	private static boolean NowCatx(String catx) {
		// Returns true for titles containing '#', which are left to NowCatx2. Otherwise each
		// segment after the first '/' is cut at its first '@', and the rest is checked by
		// compareto; a single match returns true. Trace for Lunch/@1-5@11:00-14:00: the segment
		// @1-5@11:00-14:00 yields 1-5@11:00-14:00, that is, the range 1 to 5 for the first time
		// field and the hours 11:00 to 14:00.
		if (catx.contains("#")) {
			return true;
		}
		int m = 0;
		for (int i = 0; i < catx.length(); i++) {
			String ch = String.valueOf(catx.charAt(i));
			if (ch.contains("/") || ch.contains(";")) {
				m++;
			}
		}
		String[] sptmp1 = catx.split("/", 2);
		if (sptmp1.length < 2) {
			return false;
		}
		String dintbl[] = null;
		if (sptmp1[1].contains("/")) {
			dintbl = sptmp1[1].split("/", m);
		} else if (sptmp1[1].contains(";")) {
			dintbl = sptmp1[1].split(";", m);
		} else {
			dintbl = sptmp1[1].split("/", m);
		}
		boolean ret = false;
		for (int i = 0; i < m; i++) {
			String[] splitdintbl = dintbl[i].split("@", 2);
			if (splitdintbl.length < 2) {
				return false;
			}
			dintbl[i] = splitdintbl[1];
			int[] nwx = StringUtils.Nows();
			if (compareto(nwx, dintbl[i])) {
				ret = true;
			}
		}
		return ret;
	}

	private static boolean compareto(int nwx[], String m) {
		// Checks a window against nwx from StringUtils.Nows. nwx[0] must lie in the range before
		// '@' (1 to 7 when there is no '@'), and nwx[1] and nwx[2] are compared as hour and
		// minute. The window must not cross midnight. Examples for 1-5@11:00-14:00: {3,12,30}
		// matches through the middle-hour test, {3,11,0} through the start-hour test, and {3,14,5}
		// fails because 5 is past the end minute 0.
		boolean ret = false;
		if (m.contains("/@") || m.contains("@")) {
			String[] endi1 = m.split("@", 2);
			String[] endi2 = endi1[0].split("-", 2);
			int beginMthn, endMthn;
			beginMthn = StringUtils.txtToInt(endi2[0]);
			// A single number before '@', such as 3@..., makes the range 3 to 3.
			if (endi2.length > 1) {
				endMthn = StringUtils.txtToInt(endi2[1]);
			} else {
				endMthn = StringUtils.txtToInt(endi2[0]);
			}
			String[] endi3 = endi1[1].split("-", 2);
			if (endi3.length < 2) {
				return false;
			}
			String[] endi4 = endi3[0].split(":", 2);
			int beginHour = StringUtils.txtToInt(endi4[0]);
			int beginMinus;
			if (endi4.length > 1) {
				beginMinus = StringUtils.txtToInt(endi4[1]);
			} else {
				beginMinus = StringUtils.txtToInt(endi4[0]);
			}
			String[] endi5 = endi3[1].split(":", 2);
			if (endi5.length < 2) {
				return false;
			}
			int endHour = StringUtils.txtToInt(endi5[0]);
			int endMinus = StringUtils.txtToInt(endi5[1].trim());
			if (nwx[0] >= beginMthn && nwx[0] <= endMthn) {
				if (nwx[1] == beginHour) {
					// When the start and end hours are equal, both minute bounds apply, so
					// 12:10-12:40 accepts 12:10 through 12:40.
					if (nwx[2] >= beginMinus && (beginHour != endHour || nwx[2] <= endMinus)) {
						ret = true;
					}
				}
				if (nwx[1] == endHour) {
					if (nwx[2] <= endMinus && (beginHour != endHour || nwx[2] >= beginMinus)) {
						ret = true;
					}
				}
				if (nwx[1] > beginHour) {
					if (nwx[1] < endHour) {
						ret = true;
					}
				}
			}
		} else {
			String[] na = m.split("-", 2);
			if (na.length < 2) {
				return false;
			}
			String[] nb = na[0].split(":", 2);
			int hourb = StringUtils.txtToInt(nb[0]);
			int minb = StringUtils.txtToInt(nb[1]);
			String[] nc = na[1].split(":", 2);
			if (nc.length < 2) {
				return false;
			}
			int houre = StringUtils.txtToInt(nc[0]);
			int mine = StringUtils.txtToInt(nc[1].trim());
			// Without a range before '@', nwx[0] only has to lie between 1 and 7.
			if (nwx[0] >= 1 && nwx[0] <= 7) {
				if (nwx[1] == hourb) {
					if (nwx[2] >= minb && (hourb != houre || nwx[2] <= mine)) {
						ret = true;
					}
				}
				if (nwx[1] == houre) {
					if (nwx[2] <= mine && (hourb != houre || nwx[2] >= minb)) {
						ret = true;
					}
				}
				if (nwx[1] > hourb) {
					if (nwx[1] < houre) {
						ret = true;
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Returns one 24-box page, with every missing box filled by a placeholder (desen XNEXTX, qty
	 * 10000). A placeholder's code is the uppercase hex of groupx+1, then page+1, then the
	 * two-digit box number: groupx 10, page 0, box 5 gives B105.
	 */
	public List<Menux> findByMenutypeGroupxPage3(String menutype, String groupx, String spage) {
		List<Menux> result = new ArrayList<Menux>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from menux where menutype = ? and groupx = ?  and page =? order by page+0,boxid+0 ", new String[] { menutype, groupx, spage });

		if (isEmpty(cursor)) {
			cursor.close();

			// When the page has no rows, all 24 boxes are placeholders numbered 1 to 24. Their
			// department is empty because no row supplied one.
			for (int i = 0; i < 24; i++) {
				Menux mm00000 = new Menux();
				mm00000.setDesen("XNEXTX");
				mm00000.setDesch("XNEXTX");
				mm00000.setBoxeng("");
				mm00000.setQty(10000);
				mm00000.setMenutype(menutype);
				mm00000.setGroupx(StringUtils.txtToInt(groupx));
				mm00000.setPage(StringUtils.txtToInt(spage));
				mm00000.setDeptname("");
				mm00000.setSelfcode("");
				mm00000.setBoxid(i + 1);
				mm00000.setCode(Integer.toHexString(StringUtils.txtToInt(groupx) + 1).toUpperCase(Locale.getDefault()) + (StringUtils.txtToInt(spage) + 1) + getFormat(i + 1));

				result.add(mm00000);
			}
			return result;
		}

		// Any exception while building is logged and the list built so far is returned. The cursor
		// is closed in finally either way.
		try {
			MenuxRowHelper.initIndex(cursor);
			int ij = 0;
			String ldeptname = "";
			String ldeptcode = "";
			while (!cursor.isAfterLast()) {
				Menux mm = MenuxRowHelper.from(cursor);

				ldeptname = mm.getDeptname();
				ldeptcode = mm.getDeptcode();
				// A jump of more than one from the previous box inserts the missing boxes.
				// Example: previous box 3 and a next row at box 7 give nn = 7-3-1 = 3
				// placeholders, for boxes 4, 5 and 6. A repeated box id adds the row without
				// padding.
				if ((mm.getBoxid() - ij != 0) && (mm.getBoxid() - ij != 1)) {
					int nn = mm.getBoxid() - ij - 1;

					for (int i = 0; i < nn; i++) {
						Menux mm00000 = new Menux();
						mm00000.setDesen("XNEXTX");
						mm00000.setDesch("XNEXTX");
						mm00000.setBoxeng("");
						mm00000.setQty(10000);
						mm00000.setMenutype(menutype);
						mm00000.setGroupx(StringUtils.txtToInt(groupx));
						mm00000.setPage(StringUtils.txtToInt(spage));
						mm00000.setDeptname(ldeptname);
						mm00000.setDeptcode(ldeptcode);
						mm00000.setSelfcode("");
						mm00000.setBoxid(ij + i + 1);
						mm00000.setCode(Integer.toHexString(StringUtils.txtToInt(groupx) + 1).toUpperCase(Locale.getDefault()) + (StringUtils.txtToInt(spage) + 1) + getFormat(ij + i + 1));

						result.add(mm00000);
					}
					result.add(mm);
					ij = mm.getBoxid();
					cursor.moveToNext();
				} else {
					result.add(mm);
					ij = mm.getBoxid();
					cursor.moveToNext();
				}
			}

			// Tops the list up to 24 entries, numbering on from the last real box and copying the
			// last department seen. A page with more than 24 entries is returned as is.
			if (result.size() < 24) {
				int nn = 24 - result.size();
				for (int i = 0; i < nn; i++) {
					Menux mm00000 = new Menux();
					mm00000.setDesen("XNEXTX");
					mm00000.setDesch("XNEXTX");
					mm00000.setBoxeng("");
					mm00000.setQty(10000);
					mm00000.setMenutype(menutype);
					mm00000.setGroupx(StringUtils.txtToInt(groupx));
					mm00000.setPage(StringUtils.txtToInt(spage));
					mm00000.setDeptname(ldeptname);
					mm00000.setDeptcode(ldeptcode);
					mm00000.setSelfcode("");
					mm00000.setBoxid(ij + i + 1);
					mm00000.setCode(Integer.toHexString(StringUtils.txtToInt(groupx) + 1).toUpperCase(Locale.getDefault()) + (StringUtils.txtToInt(spage) + 1) + getFormat(ij + i + 1));

					result.add(mm00000);
				}
			}
		} catch (Exception ox) {
			ox.printStackTrace();
		} finally {
			cursor.close();

		}
		return result;
	}

	/**
	 * Zero-pads to at least two digits: 5 gives 05, 12 stays 12 and 123 stays 123.
	 */
	public String getFormat(int i) {
		DecimalFormat df = new DecimalFormat();
		String style = "00";
		df.applyPattern(style);// 将格式应用于格式化器
		String newstr = df.format(i);
		return newstr;
	}

	/**
	 * Builds the grid list for one category across pages. Reading stops and returns what it has
	 * when the page number jumps by more than one, or when a page after 0 starts at a box above 1;
	 * pages must therefore start at 0 and run without gaps. A return inside the try still runs the
	 * finally block, which pads the same list in edit mode and closes the cursor.
	 */
	public List<Menux> findByMenutypeGroupx(String menutype, String groupx) {
		List<Menux> result = new ArrayList<Menux>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery(FIND_BY_MENUTYPE_GROUPX, new String[] { menutype, groupx });

		if (isEmpty(cursor)) {
			cursor.close();
			return result;
		}

		String ldeptname = "";
		try {
			MenuxRowHelper.initIndex(cursor);
			int bbid = 1;
			int ppp = -1;
			int pppp = 1;
			int ovp = 1;
			while (!cursor.isAfterLast()) {
				int selectv = cursor.getInt(cursor.getColumnIndex("selectv"));
				String boxeng = cursor.getString(cursor.getColumnIndex("boxeng"));
				int page = cursor.getInt(cursor.getColumnIndex("page"));
				int boxid = cursor.getInt(cursor.getColumnIndex("boxid"));
				ldeptname = cursor.getString(cursor.getColumnIndex("deptname"));

				int xxx = boxeng.indexOf("/,");

				// ppp starts at -1, so a first row on page 0 passes (0 minus -1 is 1), while a
				// first row on page 1 or later ends the read with an empty list.
				if (ppp != page) {
					if (page - ppp > 1) {
						return result;
					} else {
						if (page != 0 && boxid > 1) {
							return result;
						} else {
							ppp = page;
						}
					}
				}

				Menux mm11 = MenuxRowHelper.from(cursor);
				int mmmm11 = mm11.getPage();
				int curbid = mm11.getBoxid();
				// rx is the row (1 to 6, four boxes each) of this box, and rn is the number of
				// whole rows skipped since the previous box. Outside edit mode those skipped rows
				// are collapsed. Example: previous box 2 (row 1) and current box 14 (row 4) give
				// rn = 2 and nnx = 14-2-1-8 = 3 placeholders instead of 11.
				int rx = getBoxRow(curbid);
				int rn = rx - pppp - 1;
				if (rn < 0) {
					rn = 0;
				}
				int nnx = 0;
				// In edit mode every missing box is padded, so the grid keeps its full shape.
				if (StationActivity15inch.isEditMenuxNow) {
					nnx = (curbid - bbid - 1);
				} else {
					nnx = (curbid - bbid - 1) - (rn) * 4;
				}

				// 补齐缺失的格子
				for (int i = 0; i < nnx; i++) {
					Menux mmx = new Menux();
					mmx.setDesen("XNEXTX");
					mmx.setDesch("XNEXTX");
					mmx.setBoxeng("");
					mmx.setDeptname(ldeptname);
					mmx.setPage(ovp);
					mmx.setQty(10000);
					mmx.setMenutype(menutype);
					mmx.setGroupx(StringUtils.txtToInt(groupx));
					mmx.setBoxid(bbid + i + 1);

					result.add(mmx);
				}

				// On a page change, the previous page's last row is finished with temRow entries,
				// cx = 4 - count % 4. So 6 entries on that page add 2, and 8 entries add a whole
				// row of 4. With an empty list cx stays 0.
				if (mmmm11 != ovp) {
					Iterator<Menux> it = result.iterator();
					int countx = 0;
					int cx = 0;
					while (it.hasNext()) {
						Menux cxt = it.next();
						if (cxt.getPage() == ovp) {
							countx++;
						}
						cx = 4 - countx % 4;
					}

					for (int i = 0; i < cx; i++) {
						Menux mm00000 = new Menux();
						mm00000.setDesen("XNEXTX");
						mm00000.setDesch("XNEXTX");
						mm00000.setBoxeng("temRow");
						mm00000.setPage(ovp);
						mm00000.setSelfcode("temRow");
						mm00000.setBoxid(countx + i);

						result.add(mm00000);
					}
				} else {
					mmmm11 = ovp;
				}
				result.add(MenuxRowHelper.from(cursor));

				cursor.moveToNext();
				pppp = rx;
				bbid = curbid;
				ovp = mmmm11;
			}
			cursor.close();
		} finally {
			Log.d("cursor", " findByMenutypeGroupx need close");
			// In edit mode the list is padded up to the next page boundary: 24 for the first page,
			// then steps of 28 (52, 80, 108 and 136). Example: 30 entries give nn = 22
			// placeholders on page 1, with boxes 3 to 24. A size of 0, a size exactly on a
			// boundary, or one above 136 adds nothing.
			if (StationActivity15inch.isEditMenuxNow) {
				int rn = result.size();
				int nn = 0;
				int mm = 0;
				if (rn < 24 && rn > 0) {
					nn = 24 - rn;
				}
				if (rn > 24 && rn < 52) {
					nn = 52 - rn;
					rn -= 28;
					mm = 1;
				}

				if (rn > 52 && rn < 80) {
					nn = 80 - rn;
					rn -= 56;
					mm = 2;
				}

				if (rn > 80 && rn < 108) {
					nn = 108 - rn;
					rn -= 84;
					mm = 3;
				}

				if (rn > 108 && rn < 136) {
					nn = 136 - rn;
					rn -= 112;
					mm = 4;
				}

				for (int i = 0; i < nn; i++) {
					Menux mmx = new Menux();
					mmx.setDesen("XNEXTX");
					mmx.setDesch("XNEXTX");
					mmx.setBoxeng("");
					mmx.setQty(10000);
					mmx.setMenutype(menutype);
					mmx.setGroupx(StringUtils.txtToInt(groupx));
					mmx.setPage(mm);
					mmx.setDeptname(ldeptname);
					mmx.setBoxid(rn + i + 1);

					result.add(mmx);
				}
			}
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return result;
	}

	/**
	 * 根据格子编号返回所在行
	 * 
	 * @param row
	 * @return
	 */
	private int getBoxRow(int row) {
		// Maps boxes 1 to 24 to their row, four boxes per row: 1 to 4 is row 1, 9 is row 3, and 21
		// to 24 is row 6. Any other value gives 0.
		int rrr = 5;

		if (row >= 1 && row < 5) {
			rrr = 1;
		} else if ((row >= 5) && (row < 9)) {
			rrr = 2;
		} else if ((row >= 9) && (row < 13)) {
			rrr = 3;
		} else if ((row >= 13) && (row < 17)) {
			rrr = 4;
		} else if ((row >= 17) && (row < 21)) {
			rrr = 5;
		} else if ((row >= 21) && (row < 25)) {
			rrr = 6;
		} else {
			rrr = 0;
		}

		return rrr;
	}

	/**
	 * 根据菜名模糊查询
	 *
	 * @param menutype
	 * @param groupx
	 * @return
	 */
	public List<Menux> findByMenuName(String menutype, String groupx) {
		// Substring match of the second argument against both names. Returns null, not an empty
		// list, when nothing matches.
		List<Menux> result = new ArrayList<Menux>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery(FIND_LIKE_MENUNAME, new String[] { menutype, "%" + groupx + "%", "%" + groupx + "%" });

		if (isEmpty(cursor)) {
			cursor.close();
			return null;
		}
		MenuxRowHelper.initIndex(cursor);
		while (!cursor.isAfterLast()) {
			result.add(MenuxRowHelper.from(cursor));
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	public List<Menux> findRecommendation() {
		// Returns recommendation rows in the order SQLite gives them. It skips rows that have
		// selectv 0 with '-->' in boxeng, and any row with '/,' in boxeng; && binds before ||.
		// Reading stops at the first page gap, or at a later page that starts above box 1, as in
		// findByMenutypeGroupx.
		List<Menux> result = new ArrayList<Menux>();
		SQLiteDatabase db = getReadableDatabase();

		Cursor cursor = db.rawQuery(FIND_RECOMMENDATION, null);
		if (isEmpty(cursor)) {
			cursor.close();
			return result;
		}
		MenuxRowHelper.initIndex(cursor);
		int lastpage = -1;
		while (!cursor.isAfterLast()) {
			int selectv = cursor.getInt(cursor.getColumnIndex("selectv"));
			String boxeng = cursor.getString(cursor.getColumnIndex("boxeng"));
			int page = cursor.getInt(cursor.getColumnIndex("page"));
			int boxid = cursor.getInt(cursor.getColumnIndex("boxid"));
			boolean allowadd = true;

			if (selectv == 0 && boxeng.contains("-->") || boxeng.indexOf("/,") > -1) {
				allowadd = false;
			} else {
				allowadd = true;
			}
			if (lastpage != page) {
				if (page - lastpage > 1) {
					cursor.close();
					return result;
				} else {
					if (page != 0 && boxid > 1) {
						cursor.close();
						return result;
					} else {
						lastpage = page;
					}
				}

			}

			if (allowadd) {
				Menux mm = MenuxRowHelper.from(cursor);
				int mmm = mm.getPage();

				result.add(MenuxRowHelper.from(cursor));

			}
			cursor.moveToNext();

		}
		cursor.close();
		return result;
	}


	public List<Menux> findByMenutypeGroupx2(String menutype, String groupx) {
		// With DiSettings.menu_pic_none the rows with a positive lb are included; otherwise
		// FIND_BY_MENUTYPE_GROUPX2 leaves them out. Skipping and page-gap stops follow
		// findRecommendation.
		List<Menux> result = new ArrayList<Menux>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor;
		if (DiSettings.menu_pic_none) {
			cursor = db.rawQuery(FIND_BY_MENUTYPE_GROUPX, new String[] { menutype, groupx });
		} else {
			cursor = db.rawQuery(FIND_BY_MENUTYPE_GROUPX2, new String[] { menutype, groupx });
		}
		if (isEmpty(cursor)) {
			cursor.close();
			return result;
		}
		MenuxRowHelper.initIndex(cursor);
		int lastpage = -1;
		while (!cursor.isAfterLast()) {
			int selectv = cursor.getInt(cursor.getColumnIndex("selectv"));
			String boxeng = cursor.getString(cursor.getColumnIndex("boxeng"));
			int page = cursor.getInt(cursor.getColumnIndex("page"));
			int boxid = cursor.getInt(cursor.getColumnIndex("boxid"));
			boolean allowadd = true;

			if (selectv == 0 && boxeng.contains("-->") || boxeng.indexOf("/,") > -1) {
				allowadd = false;
			} else {
				allowadd = true;
			}
			if (lastpage != page) {
				if (page - lastpage > 1) {
					cursor.close();
					return result;
				} else {
					if (page != 0 && boxid > 1) {
						cursor.close();
						return result;
					} else {
						lastpage = page;
					}
				}

			}

			if (allowadd) {
				Menux mm = MenuxRowHelper.from(cursor);
				int mmm = mm.getPage();

				result.add(MenuxRowHelper.from(cursor));

			}
			cursor.moveToNext();

		}
		cursor.close();
		return result;
	}


	public List<Menux> findByMenutypeGroupx3(String menutype, String groupx) {
		// Both branches run the same lb<=0 query. There is no page-gap stop here, and
		// DiSettings.download_all_pic turns off the '-->' and '/,' skipping.
		List<Menux> result = new ArrayList<Menux>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor;
		if (DiSettings.set_togo_guest_self_help_model) {
			cursor = db.rawQuery(FIND_BY_MENUTYPE_GROUPX2, new String[] { menutype, groupx });
		} else {
			cursor = db.rawQuery(FIND_BY_MENUTYPE_GROUPX2, new String[] { menutype, groupx });
		}
		if (isEmpty(cursor)) {
			cursor.close();
			return result;
		}
		MenuxRowHelper.initIndex(cursor);
		while (!cursor.isAfterLast()) {
			int selectv = cursor.getInt(cursor.getColumnIndex("selectv"));
			String boxeng = cursor.getString(cursor.getColumnIndex("boxeng"));
			int page = cursor.getInt(cursor.getColumnIndex("page"));
			int boxid = cursor.getInt(cursor.getColumnIndex("boxid"));
			boolean allowadd = true;

			if (selectv == 0 && boxeng.contains("-->") || boxeng.indexOf("/,") > -1) {
				allowadd = false;
			} else {
				allowadd = true;
			}

			if (DiSettings.download_all_pic) {
				allowadd = true;
			}

			if (allowadd) {
				Menux mm = MenuxRowHelper.from(cursor);
				int mmm = mm.getPage();
				result.add(MenuxRowHelper.from(cursor));

			}
			cursor.moveToNext();

		}
		cursor.close();
		return result;
	}

	public List<Menux> newFindByMenutypeGroupx2(String menutype, String groupx) {
		// Like findByMenutypeGroupx2, but without the menu_pic_none switch and without skipping
		// '/,' rows; only selectv 0 rows with '-->' are left out.
		List<Menux> result = new ArrayList<Menux>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor;
		if (DiSettings.set_togo_guest_self_help_model) {
			cursor = db.rawQuery(FIND_BY_MENUTYPE_GROUPX2, new String[] { menutype, groupx });
		} else {
			cursor = db.rawQuery(FIND_BY_MENUTYPE_GROUPX2, new String[] { menutype, groupx });

		}
		if (isEmpty(cursor)) {
			cursor.close();
			return result;
		}
		MenuxRowHelper.initIndex(cursor);
		int lastpage = -1;
		while (!cursor.isAfterLast()) {
			int selectv = cursor.getInt(cursor.getColumnIndex("selectv"));
			String boxeng = cursor.getString(cursor.getColumnIndex("boxeng"));
			int page = cursor.getInt(cursor.getColumnIndex("page"));
			int boxid = cursor.getInt(cursor.getColumnIndex("boxid"));
			boolean allowadd = true;

			if (selectv == 0 && boxeng.contains("-->")) {
				allowadd = false;
			} else {
				allowadd = true;
			}
			if (lastpage != page) {
				if (page - lastpage > 1) {
					cursor.close();
					return result;
				} else {
					if (page != 0 && boxid > 1) {
						cursor.close();
						return result;
					} else {
						lastpage = page;
					}
				}

			}

			if (allowadd) {
				Menux mm = MenuxRowHelper.from(cursor);
				int mmm = mm.getPage();

				result.add(MenuxRowHelper.from(cursor));

			}
			cursor.moveToNext();

		}
		cursor.close();
		return result;
	}

	public List<Menux> findByMenutypeGroupx3(String menutype, String groupx, String page) {
		// The query fixes the page, then applies the same '-->' and '/,' skipping as
		// findByMenutypeGroupx2.
		List<Menux> result = new ArrayList<Menux>();
		SQLiteDatabase db = getReadableDatabase();

		Cursor cursor;
		if (DiSettings.set_togo_guest_self_help_model) {
			cursor = db.rawQuery(FIND_BY_MENUTYPE_GROUPX3,
					new String[] { menutype, groupx, page });
		} else {
			cursor = db.rawQuery(FIND_BY_MENUTYPE_GROUPX3,
					new String[] { menutype, groupx, page });
		}

		if (isEmpty(cursor)) {
			cursor.close();
			return result;
		}
		MenuxRowHelper.initIndex(cursor);
		int lastpage = -1;
		while (!cursor.isAfterLast()) {
			int selectv = cursor.getInt(cursor.getColumnIndex("selectv"));
			String boxeng = cursor.getString(cursor.getColumnIndex("boxeng"));
			int page2 = cursor.getInt(cursor.getColumnIndex("page"));
			int boxid = cursor.getInt(cursor.getColumnIndex("boxid"));
			boolean allowadd = true;

			if (selectv == 0 && boxeng.contains("-->") || boxeng.indexOf("/,") > -1) {
				allowadd = false;
			} else {
				allowadd = true;
			}
			if (lastpage != page2) {
				if (page2 - lastpage > 1) {
					cursor.close();
					return result;
				} else {
					if (page2 != 0 && boxid > 1) {
						cursor.close();
						return result;
					} else {
						lastpage = page2;
					}
				}

			}

			if (allowadd) {
				Menux mm = MenuxRowHelper.from(cursor);
				int mmm = mm.getPage();

				result.add(MenuxRowHelper.from(cursor));

			}
			cursor.moveToNext();

		}
		cursor.close();
		return result;
	}

	/**
	 * 查询Menux By MenuType And GroupX Location like
	 *
	 * @param menutype
	 * @param groupx
	 * @return
	 */
	public List<Menux> findByMenutypeGroupxAndLocation(String menutype, String groupx, String e1) {
		// Rows of one category that have a non-empty desen and a location containing e1, in grid
		// order.
		List<Menux> result = new ArrayList<Menux>();
		SQLiteDatabase db = getReadableDatabase();
		String MenuxString = "select * from menux where menutype = ? and groupx = ? and desen <> '' "
				+ "and location like ? order by page+0,boxid+0 ";
		Cursor cursor = db.rawQuery(MenuxString, new String[] { menutype, groupx, "%" + e1 + "%" });

		if (isEmpty(cursor)) {
			cursor.close();
			return result;
		}

		MenuxRowHelper.initIndex(cursor);
		while (!cursor.isAfterLast()) {
			Menux mm = MenuxRowHelper.from(cursor);
			result.add(MenuxRowHelper.from(cursor));
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	/**
	 * 查询Menux By MenuType And GroupX NOT IN, Location like
	 *
	 * @param menutype
	 * @param groupx
	 * @return
	 */
	public List<Menux> findByMenutypeGroupxAndLocationNotin(String menutype, String groupx, String e1) {
		List<Menux> result = new ArrayList<Menux>();
		SQLiteDatabase db = getReadableDatabase();
		// groupx is pasted into the SQL as a list, so it must be a valid list body such as 1,3,
		// which gives groupx not in (1,3).
		String MenuxString = "select * from menux where menutype = ? and groupx not in (" + groupx + ")" + " and desen <> '' "
				+ "and location like ? order by page+0,boxid+0 ";
		Cursor cursor = db.rawQuery(MenuxString, new String[] { menutype, "%" + e1 + "%" });

		if (isEmpty(cursor)) {
			cursor.close();
			return result;
		}

		MenuxRowHelper.initIndex(cursor);
		while (!cursor.isAfterLast()) {
			Menux mm = MenuxRowHelper.from(cursor);
			result.add(MenuxRowHelper.from(cursor));
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	public List<Menux> findByMenuxLocation(String location) {
		// menutype A rows whose location contains the argument and whose desen is not empty.
		List<Menux> result = new ArrayList<Menux>();
		SQLiteDatabase db = getReadableDatabase();
		String MenuxString = "SELECT * FROM menux WHERE location like ? AND menutype='A' AND desen<> ''";
		Cursor cursor = db.rawQuery(MenuxString, new String[] { "%" + location + "%" });
		if (isEmpty(cursor)) {
			cursor.close();
			return result;
		}

		MenuxRowHelper.initIndex(cursor);
		while (!cursor.isAfterLast()) {

			result.add(MenuxRowHelper.from(cursor));
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	public List<Menux> findByMenuxLocationnNotinType(String location) {
		// The same location filter, applied to every menutype except A.
		List<Menux> result = new ArrayList<Menux>();
		SQLiteDatabase db = getReadableDatabase();
		String MenuxString = "SELECT * FROM menux WHERE location like ? AND menutype <>'A' AND desen<> ''";
		Cursor cursor = db.rawQuery(MenuxString, new String[] { "%" + location + "%" });
		if (isEmpty(cursor)) {
			cursor.close();
			return result;
		}
		MenuxRowHelper.initIndex(cursor);
		while (!cursor.isAfterLast()) {
			result.add(MenuxRowHelper.from(cursor));
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	public List<Menux> findByMenuxsHavePrice() {
		// Every row with a price above zero, in table order.
		List<Menux> result = new ArrayList<Menux>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from menux where price>0 ", new String[] {});
		if (isEmpty(cursor)) {
			cursor.close();
			return result;
		}
		MenuxRowHelper.initIndex(cursor);
		while (!cursor.isAfterLast()) {
			result.add(MenuxRowHelper.from(cursor));
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	public List<String> findMaxPagByMenuxtypeGroupx(String menutype, String groupx) {
		// Returns 1-based page numbers for the unbroken run of pages, starting from 0, that have a
		// box 1. Example: box 1 on pages 0, 1 and 3 gives 1 and 2. Page 3 is skipped because it
		// does not directly follow page 1, and a duplicate page is ignored because the difference
		// is 0.
		List<String> result = new ArrayList<String>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery("select page from menux where menutype = ? and groupx = ? "
				+ "and boxid=1 order by page+0", new String[] { menutype, groupx });
		if (isEmpty(cursor)) {
			cursor.close();
			return result;
		}
		int pp = -1;
		try {
			MenuxRowHelper.initIndex(cursor);
			while (!cursor.isAfterLast()) {
				int page = cursor.getInt(cursor.getColumnIndex("page"));
				// page - pp == 1 holds only for the next page in sequence.
				if (page - pp == 1) {
					result.add((page + 1) + "");
					pp = page;
				}

				cursor.moveToNext();
			}
		} catch (Exception ex) {
			ex.printStackTrace();

		} finally {
			Log.d("cursor", " need close");
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return result;
	}

	public List<Menux> findByMenutypeGroupx(String menutype, String groupx, String xx) {
		// Returns one page in box order. Before any row whose boxeng carries a ',,,' marker (not
		// at position 0) with next, prior or done, placeholders push that row onto a new line. The
		// count is the slots left in the current row of four plus 3 - boxid % 10, each part taken
		// as 0 when it would be 4 or 3. Example: 5 entries before a next row at box 21 add 3 + 2 =
		// 5 placeholders.
		List<Menux> result = new ArrayList<Menux>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from menux where menutype = ? and groupx = ? and page =?  order by page+0,boxid+0 ", new String[] { menutype, groupx, xx });
		if (isEmpty(cursor)) {
			cursor.close();
			return result;
		}
		MenuxRowHelper.initIndex(cursor);

		while (!cursor.isAfterLast()) {
			int selectv = cursor.getInt(cursor.getColumnIndex("selectv"));
			String boxeng = cursor.getString(cursor.getColumnIndex("boxeng"));
			// xxx > 0 means the marker must follow some text, so a boxeng that starts with ',,,'
			// is treated as a plain row.
			int xxx = boxeng.indexOf(",,,");
			int page = cursor.getInt(cursor.getColumnIndex("page"));
			int boxid = cursor.getInt(cursor.getColumnIndex("boxid"));
			Menux mm = MenuxRowHelper.from(cursor);
			if (xxx > 0) {
				String vcit = boxeng.substring(xxx);
				if (vcit.toLowerCase().contains("next")) {
					int ccc = result.size();
					int xxcd = 4 - (ccc) % 4;
					if (xxcd == 4) {
						xxcd = 0;
					}
					int xxcds = 3 - (boxid) % 10;
					if (xxcds == 3) {
						xxcds = 0;
					}
					for (int i = 0; i < (xxcd + xxcds); i++) {
						Menux mm00000 = new Menux();
						mm00000.setDesen("XNEXTX");
						mm00000.setDesch("XNEXTX");
						mm00000.setBoxeng("");
						mm00000.setPage(page);
						mm00000.setBoxid(ccc + i);
						result.add(mm00000);
					}

				} else if (vcit.toLowerCase().contains("prior")) {
					int ccc = result.size();
					String nf = "";
					if (ccc > 0) {
						nf = result.get(ccc - 1).getBoxeng();
					}
					if (nf.indexOf(",,,") < 0 && !nf.toLowerCase().contains("next")) {
						int xxcd = 4 - (ccc) % 4;
						if (xxcd == 4) {
							xxcd = 0;
						}
						int xxcds = 3 - (boxid) % 10;
						if (xxcds == 3) {
							xxcds = 0;
						}

						for (int i = 0; i < (xxcd + xxcds); i++) {
							Menux mm00000 = new Menux();
							mm00000.setDesen("XNEXTX");
							mm00000.setDesch("XNEXTX");
							mm00000.setBoxeng("");
							mm00000.setPage(page);
							mm00000.setBoxid(ccc + i);
							result.add(mm00000);
						}
					}
				} else if (vcit.toLowerCase().contains("done")) {
					int ccc = result.size();
					String nf = "";
					if (ccc > 0) {
						nf = result.get(ccc - 1).getBoxeng();
					}
					int xd = nf.indexOf(",,,");
					if (xd < 0) {
						if (!nf.toLowerCase().contains("prior") && !nf.toLowerCase().contains("next")) {
							int xxcd = 4 - (ccc) % 4;
							if (xxcd == 4) {
								xxcd = 0;
							}
							int xxcds = 3 - (boxid) % 10;
							if (xxcds == 3) {
								xxcds = 0;
							}

							for (int i = 0; i < (xxcd + xxcds); i++) {
								Menux mm00000 = new Menux();
								mm00000.setDesen("XNEXTX");
								mm00000.setDesch("XNEXTX");
								mm00000.setBoxeng("");
								mm00000.setPage(page);
								mm00000.setBoxid(ccc + i);
								result.add(mm00000);

							}

						}
					} else {
						String ntf = nf.substring(xd);
						if (ntf.toLowerCase().contains("next")) {
							int xxcd = 4 - (ccc) % 4;
							if (xxcd == 4) {
								xxcd = 0;
							}
							int xxcds = 3 - (boxid) % 10;
							if (xxcds == 3) {
								xxcds = 0;
							}

							for (int i = 0; i < (xxcd + xxcds); i++) {
								Menux mm00000 = new Menux();
								mm00000.setDesen("XNEXTX");
								mm00000.setDesch("XNEXTX");
								mm00000.setBoxeng("");
								mm00000.setPage(page);
								mm00000.setBoxid(ccc + i);
								result.add(mm00000);
							}

						} else if (ntf.toLowerCase().contains("prior")) {
							int xxcd = 4 - (ccc) % 4;
							if (xxcd == 4) {
								xxcd = 0;
							}
							int xxcds = 3 - (boxid) % 10;
							if (xxcds == 3) {
								xxcds = 0;
							}

							for (int i = 0; i < (xxcd + xxcds); i++) {
								Menux mm00000 = new Menux();
								mm00000.setDesen("XNEXTX");
								mm00000.setDesch("XNEXTX");
								mm00000.setBoxeng("");
								mm00000.setPage(page);
								mm00000.setBoxid(ccc + i);
								result.add(mm00000);

							}
						}
					}
				}
			}

			// The row itself always follows its padding. Placeholder box ids are list positions,
			// not grid box numbers.
			result.add(MenuxRowHelper.from(cursor));

			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	/**
	 * 查询分类 根据内部信息查询的Menux Hlep 为"0"的数据
	 * 
	 * @return
	 */
	public List<Menux> findByHelpTypeGroupx() {
		// Takes rows of menutype Q and groupx 0 with a non-empty desen, and copies them into light
		// items that carry only boxeng, desen, desch and menuguid.
		List<Menux> result = new ArrayList<Menux>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from menux where menutype = ? and groupx = ?  and  Desen != '' order by menutype, 0+groupx,0+page,0+boxid", new String[] { "Q", "0" });
		if (isEmpty(cursor)) {
			cursor.close();
			return result;
		}
		MenuxRowHelper.initIndex(cursor);
		while (!cursor.isAfterLast()) {
			Menux menux = new Menux();
			String boxeng = cursor.getString(cursor.getColumnIndex("boxeng"));
			String desen = cursor.getString(cursor.getColumnIndex("desen"));
			String desch = cursor.getString(cursor.getColumnIndex("desch"));
			String menuguid = cursor.getString(cursor.getColumnIndex("menuguid"));
			menux.setBoxeng(boxeng);
			menux.setDesen(desen);
			menux.setDesch(desch);
			menux.setMenuguid(menuguid);
			if (!boxeng.isEmpty() || !desen.isEmpty()) {
				result.add(menux);
			}
			cursor.moveToNext();
		}
		cursor.close();

		return result;
	}

	public List<Menux> findByMenutypeGroupx2(String menutype, String groupx, String xx) {
		// Uses the same placeholder logic as the three-argument findByMenutypeGroupx, with its
		// page query written separately.
		List<Menux> result = new ArrayList<Menux>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from menux where menutype = ? and groupx = ? and page =?   order by page+0,boxid+0 ", new String[] { menutype, groupx, xx });
		if (isEmpty(cursor)) {
			cursor.close();
			return result;
		}
		MenuxRowHelper.initIndex(cursor);

		while (!cursor.isAfterLast()) {
			int selectv = cursor.getInt(cursor.getColumnIndex("selectv"));
			String boxeng = cursor.getString(cursor.getColumnIndex("boxeng"));
			int xxx = boxeng.indexOf(",,,");
			int page = cursor.getInt(cursor.getColumnIndex("page"));
			int boxid = cursor.getInt(cursor.getColumnIndex("boxid"));
			Menux mm = MenuxRowHelper.from(cursor);
			if (xxx > 0) {
				String vcit = boxeng.substring(xxx);
				if (vcit.toLowerCase().contains("next")) {
					int ccc = result.size();
					int xxcd = 4 - (ccc) % 4;
					if (xxcd == 4) {
						xxcd = 0;
					}
					int xxcds = 3 - (boxid) % 10;
					if (xxcds == 3) {
						xxcds = 0;
					}
					for (int i = 0; i < (xxcd + xxcds); i++) {
						Menux mm00000 = new Menux();
						mm00000.setDesen("XNEXTX");
						mm00000.setDesch("XNEXTX");
						mm00000.setBoxeng("");
						mm00000.setPage(page);
						mm00000.setBoxid(ccc + i);
						result.add(mm00000);
					}

				} else if (vcit.toLowerCase().contains("prior")) {
					int ccc = result.size();
					String nf = "";
					if (ccc > 0) {
						nf = result.get(ccc - 1).getBoxeng();
					}
					if (nf.indexOf(",,,") < 0 && !nf.toLowerCase().contains("next")) {
						int xxcd = 4 - (ccc) % 4;
						if (xxcd == 4) {
							xxcd = 0;
						}
						int xxcds = 3 - (boxid) % 10;
						if (xxcds == 3) {
							xxcds = 0;
						}

						for (int i = 0; i < (xxcd + xxcds); i++) {
							Menux mm00000 = new Menux();
							mm00000.setDesen("XNEXTX");
							mm00000.setDesch("XNEXTX");
							mm00000.setBoxeng("");
							mm00000.setPage(page);
							mm00000.setBoxid(ccc + i);
							result.add(mm00000);
						}
					}
				} else if (vcit.toLowerCase().contains("done")) {
					int ccc = result.size();
					String nf = "";
					if (ccc > 0) {
						nf = result.get(ccc - 1).getBoxeng();
					}
					int xd = nf.indexOf(",,,");
					if (xd < 0) {
						if (!nf.toLowerCase().contains("prior") && !nf.toLowerCase().contains("next")) {
							int xxcd = 4 - (ccc) % 4;
							if (xxcd == 4) {
								xxcd = 0;
							}
							int xxcds = 3 - (boxid) % 10;
							if (xxcds == 3) {
								xxcds = 0;
							}

							for (int i = 0; i < (xxcd + xxcds); i++) {
								Menux mm00000 = new Menux();
								mm00000.setDesen("XNEXTX");
								mm00000.setDesch("XNEXTX");
								mm00000.setBoxeng("");
								mm00000.setPage(page);
								mm00000.setBoxid(ccc + i);
								result.add(mm00000);

							}

						}
					} else {
						String ntf = nf.substring(xd);
						if (ntf.toLowerCase().contains("next")) {
							int xxcd = 4 - (ccc) % 4;
							if (xxcd == 4) {
								xxcd = 0;
							}
							int xxcds = 3 - (boxid) % 10;
							if (xxcds == 3) {
								xxcds = 0;
							}

							for (int i = 0; i < (xxcd + xxcds); i++) {
								Menux mm00000 = new Menux();
								mm00000.setDesen("XNEXTX");
								mm00000.setDesch("XNEXTX");
								mm00000.setBoxeng("");
								mm00000.setPage(page);
								mm00000.setBoxid(ccc + i);
								result.add(mm00000);
							}

						} else if (ntf.toLowerCase().contains("prior")) {
							int xxcd = 4 - (ccc) % 4;
							if (xxcd == 4) {
								xxcd = 0;
							}
							int xxcds = 3 - (boxid) % 10;
							if (xxcds == 3) {
								xxcds = 0;
							}

							for (int i = 0; i < (xxcd + xxcds); i++) {
								Menux mm00000 = new Menux();
								mm00000.setDesen("XNEXTX");
								mm00000.setDesch("XNEXTX");
								mm00000.setBoxeng("");
								mm00000.setPage(page);
								mm00000.setBoxid(ccc + i);
								result.add(mm00000);

							}
						}
					}
				}
			}

			result.add(MenuxRowHelper.from(cursor));

			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	public List<Menux> findByMenutypeGroupx2222(String menutype, String groupx, String page) {
		// Builds a selection list from one page's rows with qty above zero, adding each item
		// through ListUtils.addUniqueMenux. Rows without a ',,,' marker are added directly. Marker
		// rows may pull in whole other pages, and are themselves added only for the set din, $, gp
		// or selected suffixes.
		ArrayList<Menux> result = new ArrayList<Menux>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from menux where menutype = ? and groupx = ? and page =? AND qty>0 ORDER BY boxid ", new String[] { menutype, groupx, page });
		if (isEmpty(cursor)) {
			cursor.close();
			return result;
		}

		MenuxRowHelper.initIndex(cursor);
		while (!cursor.isAfterLast()) {
			int selectv = cursor.getInt(cursor.getColumnIndex("selectv"));
			String boxeng = cursor.getString(cursor.getColumnIndex("boxeng"));
			int xxx = boxeng.indexOf(",,,");
			int page2 = cursor.getInt(cursor.getColumnIndex("page"));
			int boxid = cursor.getInt(cursor.getColumnIndex("boxid"));
			Menux mmx = MenuxRowHelper.from(cursor);
			// A boxeng containing '(normal', in any case, gets the text from the first '(' to the
			// first ')' as both of its names and is marked selected: Tea (Normal) gives (Normal).
			// If the brackets are not in that order the substring throws, and the row keeps its
			// names.
			if (mmx.getBoxeng().toLowerCase().contains("(normal")) {
				try {
					String boxen = mmx.getBoxeng();
					String xmxm = boxen.substring(boxen.indexOf("("), boxen.indexOf(")") + 1);
					mmx.setDesch(xmxm);
					mmx.setDesen(xmxm);
					mmx.setSelect(1);
				} catch (Exception ex) {

				}
			}

			if (xxx > 0) {

				String vcit = boxeng.substring(xxx);
				// A next suffix pulls in every qty>0 row of the following page.
				if (vcit.toLowerCase().contains("next")) {// 追加
					Cursor c2 = db.rawQuery("select * from menux where menutype = ? and groupx = ? and page =? AND qty>0  ", new String[] { menutype, groupx, "" + (page2 + 1) });
					// moveToNext on a fresh cursor goes to the first row, so this loop reads every
					// row of c2.
					while (c2.moveToNext()) {
						ListUtils.INSTANCE.addUniqueMenux(result, MenuxRowHelper.from(c2));
					}
					c2.close();
				}
				// Comb Next with a ,,,Gp: suffix pulls in the page whose bound value is the Gp
				// number minus one. The removal of ',,,Gp:' is case-sensitive, unlike the
				// lowercase tests around it.
				if (cursor.getString(cursor.getColumnIndex("boxeng")).toLowerCase().contains("Comb Next".toLowerCase())
						&& vcit.toLowerCase().contains(",,,gp")) {
					String gp = vcit.replaceAll(",,,Gp:", "");
					Cursor c3 = db.rawQuery("select * from menux where menutype = ? and groupx = ? and page =? AND qty>0  ", new String[] { menutype, groupx, "" + (StringUtils.txtToNum(gp) - 1.0) });
					while (c3.moveToNext()) {
						ListUtils.INSTANCE.addUniqueMenux(result, MenuxRowHelper.from(c3));
					}
					c3.close();
				}
				// The set din, $, gp and selected suffixes add the marker row itself. A row whose
				// suffix is only next is not added.
				if (vcit.toLowerCase().contains("set din")) {
					ListUtils.INSTANCE.addUniqueMenux(result, mmx);
				}

				if (vcit.toLowerCase().contains(",,,$")) {
					ListUtils.INSTANCE.addUniqueMenux(result, mmx);
				}

				if (vcit.toLowerCase().contains(",,,gp")) {
					ListUtils.INSTANCE.addUniqueMenux(result, mmx);
				}

				if (vcit.toLowerCase().contains(",,,selected")) {
					ListUtils.INSTANCE.addUniqueMenux(result, mmx);
				}

			} else {

				ListUtils.INSTANCE.addUniqueMenux(result, mmx);
			}
			String ss = cursor.getString(cursor.getColumnIndex("pinyin"));

			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	/**
	 * 删除所有Bigcatst
	 **/
	public void clearBigcatst() {
		// The database is closed after the delete; the next get*Database call reopens it.
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL("delete from bigcatst;");
		db.close();
	}

	/**
	 * 删除所有Catx
	 **/
	public void clearCatx() {
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL("delete from catx;");
		db.close();
	}

	/**
	 * 删除所有Menux
	 **/
	public void clearMenux() {
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL("delete from menux;");
		db.close();
	}

	public void clearMenux(String menutype) {
		SQLiteDatabase db = getWritableDatabase();
		// menutype is spliced into the SQL through StringUtils.quote.
		db.execSQL("delete from menux where menutype = " + StringUtils.quote(menutype));
		db.close();
	}


	/**
	 * 修改Menux的图片地址
	 * 
	 * @param menuguid
	 * @param newpicName
	 */
	public void updatepicbyMenuguid(String menuguid, String newpicName) {

		// Setting a picture name also marks picstatus as '1'.
		String sql = "update menux set picname=? ,  picstatus='1' where menuguid=?";
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL(sql, new Object[] { String.valueOf(newpicName), String.valueOf(menuguid) });
		db.close();
	}

	/**
	 * 修改菜品描述
	 * 
	 * @param desen
	 * @param desch
	 * @param menuguid
	 */
	public void updatedesbyMenuguid(String desen, String desch, String menuguid) {

		// desen and desch are spliced into the SQL text through StringUtils.quote; only menuguid
		// is bound.
		String sql = "update menux set desen=" + StringUtils.quote(desen) + ", desch =" + StringUtils.quote(desch) + ", desen =" + StringUtils.quote(desen) +

				"where menuguid=?";
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL(sql, new Object[] { String.valueOf(menuguid) });
		db.close();
	}

	/**
	 * 修改图片状态
	 * 
	 * @param menuguid
	 * @param status
	 */
	public void updatepicstatusbyMenuguid(String menuguid, boolean status) {
		String sql = null;
		// true stores '1' and false stores an empty string, the same two values addMenuxs writes
		// for picstatus.
		if (status)
			sql = "update menux set picstatus='1' where menuguid=?";
		else
			sql = "update menux set picstatus='' where menuguid=?";

		SQLiteDatabase db = getWritableDatabase();
		db.execSQL(sql, new Object[] { String.valueOf(menuguid) });
		db.close();
	}

	/**
	 * 根据guid修改图片名称
	 * 
	 * @param menuguid
	 * @param picName
	 */
	public void updatepicNamebyMenuguid(String menuguid, String picName) {

		String sql = "update menux set picname=? where menuguid=?";
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL(sql, new Object[] { String.valueOf(picName), String.valueOf(menuguid) });
		db.close();
	}

	/**
	 * 批量插入Menux
	 **/
	public void addMenuxs(List<Menux> menuxs, Context ctx) {
		// Inserts the whole list in one transaction, with one compiled statement re-bound for each
		// item. Any exception, such as a second row with the same menuguid, rolls back every
		// insert of this call. String fields are bound as "" + value, so a null getter stores the
		// text null.
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			SQLiteStatement statement =

			db.compileStatement("insert into menux"
					+ "(menutype,groupx,page,boxid,desen,desch,selfcode,location,tax,qty,"
					+ "dishes,kitdes,BOXCHN,BOXENG,menuguid,price,pinyin,jianpin,lb,picname,"
					+ "optn,e1,e2,e3,e4,c1,c2,c3,c4,p1,p2,p3,p4 ,"
					+ "blockid,selectv,code,measure,deptcode,deptname,typex,unit0,rate0,disctype,modi,picstatus,"
					+ "brfdes,isDp,isHp,isXp,kvdnum,crvprice,cookinfo,avgpoint, status) values(?,?,?,?,?"
					+ ",?,?,?,?,?"
					+ ",?,?,?,?,?"
					+ ",?,?,?,?,?"
					+ ",?,?,?,?,?"
					+ ",?,?,?,?,?"
					+ ",?,?,?,?,?"
					+ ",?,?,?,?,?"
					+ ",?,?,?,?,?"
					+ ",?,?,?,?,?"
					+ ",?,?,?,?) ;");
			for (Menux menux : menuxs) {
				// This method skips items with a negative price.
				if (menux.getPrice() < 0) {
					continue;
				}
				statement.bindString(1, "" + menux.getMenutype());
				statement.bindLong(2, menux.getGroupx());
				statement.bindLong(3, menux.getPage());
				statement.bindLong(4, menux.getBoxid());
				statement.bindString(5, "" + menux.getDesen());

				statement.bindString(6, "" + menux.getDesch());
				statement.bindString(7, "" + menux.getSelfcode());
				statement.bindString(8, "" + menux.getLocation());
				statement.bindLong(9, menux.getTax());
				statement.bindDouble(10, menux.getQty());

				statement.bindLong(11, menux.getDishes());
				statement.bindString(12, "" + menux.getKitdes());
				statement.bindString(13, "" + menux.getBoxchn());

				statement.bindString(14, "" + menux.getBoxeng());
				statement.bindString(15, "" + menux.getMenuguid());

				statement.bindDouble(16, menux.getPrice());
				statement.bindString(17, "" + menux.getPinyin());
				statement.bindString(18, "" + menux.getJianpin());

				statement.bindLong(19, menux.getLb());
				statement.bindString(20, "" + menux.getPicname());
				// optn values above 2 are stored as 4; 0, 1, 2 and negative values are stored
				// unchanged.
				if (menux.getOptn() > 2) {
					statement.bindLong(21, 4);
				} else {

					statement.bindLong(21, menux.getOptn());
				}

				statement.bindString(22, "" + menux.getE1());
				statement.bindString(23, "" + menux.getE2());
				statement.bindString(24, "" + menux.getE3());
				statement.bindString(25, "" + menux.getE4());
				statement.bindString(26, "" + menux.getC1());

				statement.bindString(27, "" + menux.getC2());
				statement.bindString(28, "" + menux.getC3());
				statement.bindString(29, "" + menux.getC4());

				statement.bindDouble(30, menux.getP1());
				statement.bindDouble(31, menux.getP2());
				statement.bindDouble(32, menux.getP3());

				statement.bindDouble(33, menux.getP4());
				statement.bindLong(34, menux.getBlockId());
				statement.bindLong(35, menux.getSelectv());

				statement.bindString(36, "" + menux.getCode());
				statement.bindString(37, "" + menux.getMeasure());
				statement.bindString(38, "" + menux.getDeptcode());

				statement.bindString(39, "" + menux.getDeptname());
				statement.bindLong(40, menux.getTypex());
				statement.bindString(41, "" + menux.getUnit0());
				statement.bindString(42, "" + menux.getRate0());
				statement.bindString(43, "" + menux.getDisctype());
				statement.bindString(44, "" + menux.getModi());

				// picstatus is '1' only when StringUtils.picFileIsExists finds the picture for
				// this item; otherwise it is empty.
				if (StringUtils.picFileIsExists(menux, ctx)) {
					statement.bindString(45, "1");
				} else {
					statement.bindString(45, "");
				}

				statement.bindString(46, "" + menux.getBrfdes());

				// The three flags are stored as '1' or '0', the form MenuxRowHelper.from compares
				// against.
				if (menux.isDp()) {
					statement.bindString(47, "1");
				} else {
					statement.bindString(47, "0");
				}

				if (menux.isHp()) {
					statement.bindString(48, "1");
				} else {
					statement.bindString(48, "0");
				}


				if (menux.isXp()) {
					statement.bindString(49, "1");
				} else {
					statement.bindString(49, "0");
				}

				// These newer text columns fall back to an empty string instead of the text null.
				statement.bindString(50, StringUtils.ifNull(menux.getKvdnum(), ""));
				statement.bindString(51, StringUtils.ifNull(menux.getCRVPrice(), ""));
				statement.bindString(52, StringUtils.ifNull(menux.getCookinfo(), ""));
				statement.bindString(53, StringUtils.ifNull(menux.getAvgpoint(), ""));
				statement.bindString(54, StringUtils.ifNull(menux.getStatus(), ""));

				statement.executeInsert();
			}
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// endTransaction commits only if setTransactionSuccessful ran; the database is closed
			// afterwards either way.
			db.endTransaction();
			db.close();
		}
	}


	/**
	 * 删除所有推荐菜品
	 **/
	public void clearRecommendation() {
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL("delete from recommendation;");
		db.close();
	}

	/**
	 * 批量插入推荐菜品
	 **/
	public void addRecommendation(List<Menux> menuxs, Context ctx) {
		// Same batch insert as addMenuxs, for the 45 columns recommendation has. Items with a
		// negative price are kept here.
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			SQLiteStatement statement =

			db.compileStatement("insert into recommendation"
					+ "(menutype,groupx,page,boxid,desen,desch,selfcode,location,tax,qty,"
					+ "dishes,kitdes,BOXCHN,BOXENG,menuguid,price,pinyin,jianpin,lb,picname,"
					+ "optn,e1,e2,e3,e4,c1,c2,c3,c4,p1,p2,p3,p4 ,"
					+ "blockid,selectv,code,measure,deptcode,deptname,typex,unit0,rate0,disctype,modi,picstatus) values(?,?,?,?,?"
					+ ",?,?,?,?,?"
					+ ",?,?,?,?,?"
					+ ",?,?,?,?,?"
					+ ",?,?,?,?,?"
					+ ",?,?,?,?,?"
					+ ",?,?,?,?,?"
					+ ",?,?,?,?,?"
					+ ",?,?,?,?,?) ;");
			for (Menux menux : menuxs) {

				statement.bindString(1, "" + menux.getMenutype());
				statement.bindLong(2, menux.getGroupx());
				statement.bindLong(3, menux.getPage());
				statement.bindLong(4, menux.getBoxid());
				statement.bindString(5, "" + menux.getDesen());

				statement.bindString(6, "" + menux.getDesch());
				statement.bindString(7, "" + menux.getSelfcode());
				statement.bindString(8, "" + menux.getLocation());
				statement.bindLong(9, menux.getTax());
				statement.bindDouble(10, menux.getQty());

				statement.bindLong(11, menux.getDishes());
				statement.bindString(12, "" + menux.getKitdes());
				statement.bindString(13, "" + menux.getBoxchn());

				statement.bindString(14, "" + menux.getBoxeng());
				statement.bindString(15, "" + menux.getMenuguid());

				statement.bindDouble(16, menux.getPrice());
				statement.bindString(17, "" + menux.getPinyin());
				statement.bindString(18, "" + menux.getJianpin());

				statement.bindLong(19, menux.getLb());
				statement.bindString(20, "" + menux.getPicname());
				if (menux.getOptn() > 2) {
					statement.bindLong(21, 4);
				} else {

					statement.bindLong(21, menux.getOptn());
				}

				statement.bindString(22, "" + menux.getE1());
				statement.bindString(23, "" + menux.getE2());
				statement.bindString(24, "" + menux.getE3());
				statement.bindString(25, "" + menux.getE4());
				statement.bindString(26, "" + menux.getC1());

				statement.bindString(27, "" + menux.getC2());
				statement.bindString(28, "" + menux.getC3());
				statement.bindString(29, "" + menux.getC4());

				statement.bindDouble(30, menux.getP1());
				statement.bindDouble(31, menux.getP2());
				statement.bindDouble(32, menux.getP3());

				statement.bindDouble(33, menux.getP4());
				statement.bindLong(34, menux.getBlockId());
				statement.bindLong(35, menux.getSelectv());

				statement.bindString(36, "" + menux.getCode());
				statement.bindString(37, "" + menux.getMeasure());
				statement.bindString(38, "" + menux.getDeptcode());

				statement.bindString(39, "" + menux.getDeptname());
				statement.bindLong(40, menux.getTypex());
				statement.bindString(41, "" + menux.getUnit0());
				statement.bindString(42, "" + menux.getRate0());
				statement.bindString(43, "" + menux.getDisctype());
				statement.bindString(44, "" + menux.getModi());

				if (StringUtils.picFileIsExists(menux, ctx)) {
					statement.bindString(45, "1");
				} else {
					statement.bindString(45, "");
				}

				statement.executeInsert();
			}
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
	}


	// add Kvd
	public void addMenuxsKvd(List<Menux> menux) {

		// Each target box (menutype, groupx, page, boxid) is emptied first by a separate delete
		// outside the transaction, so those deletes stay even if the inserts below fail.
		for (Menux mee : menux) {
			String sqq = "delete from menux where menutype = " + StringUtils.quote(mee.getMenutype()) + " and groupx" +

					" = " + StringUtils.quote(mee.getGroupx() + "") + " and page = " + StringUtils.quote(mee.getPage() + "") + " and boxid = " + StringUtils.quote(mee.getBoxid() + "");
			getWritableDatabase().execSQL(sqq);
		}

		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			// REPLACE also removes any row with the same menuguid elsewhere in the grid. Columns
			// after modi are not written, so picstatus is NULL and the flags keep their '0'
			// default. This method leaves the database open.
			SQLiteStatement statement =

			db.compileStatement("REPLACE INTO menux"

			+ "(menutype,groupx,page,boxid,desen,desch,selfcode,location,tax,qty,"
					+ "dishes,kitdes,BOXCHN,BOXENG,menuguid,price,pinyin,jianpin,lb,picname,"
					+ "optn,e1,e2,e3,e4,c1,c2,c3,c4,p1,p2,p3,p4 ,"
					+ "blockid,selectv,code,measure,deptcode,deptname,typex,unit0,rate0,disctype,modi) values(?,?,?,?,?"
					+ ",?,?,?,?,?"
					+ ",?,?,?,?,?"
					+ ",?,?,?,?,?"
					+ ",?,?,?,?,?"
					+ ",?,?,?,?,?"
					+ ",?,?,?,?,?"
					+ ",?,?,?,?,?"
					+ ",?,?,?,?) ;");
			for (Menux menux2 : menux) {

				statement.bindString(1, "" + menux2.getMenutype());
				statement.bindLong(2, menux2.getGroupx());
				statement.bindLong(3, menux2.getPage());
				statement.bindLong(4, menux2.getBoxid());
				statement.bindString(5, "" + menux2.getDesen());

				statement.bindString(6, "" + menux2.getDesch());
				statement.bindString(7, "" + menux2.getSelfcode());
				statement.bindString(8, "" + menux2.getLocation());
				statement.bindLong(9, menux2.getTax());
				statement.bindDouble(10, menux2.getQty());

				statement.bindLong(11, menux2.getDishes());
				statement.bindString(12, "" + menux2.getKitdes());
				statement.bindString(13, "" + menux2.getBoxchn());

				statement.bindString(14, "" + menux2.getBoxeng());
				statement.bindString(15, "" + menux2.getMenuguid());

				statement.bindDouble(16, menux2.getPrice());
				statement.bindString(17, "" + menux2.getPinyin());
				statement.bindString(18, "" + menux2.getJianpin());

				statement.bindLong(19, menux2.getLb());
				statement.bindString(20, "" + menux2.getPicname());
				if (menux2.getOptn() > 2) {
					statement.bindLong(21, 4);
				} else {

					statement.bindLong(21, menux2.getOptn());
				}

				statement.bindString(22, "" + menux2.getE1());
				statement.bindString(23, "" + menux2.getE2());
				statement.bindString(24, "" + menux2.getE3());
				statement.bindString(25, "" + menux2.getE4());
				statement.bindString(26, "" + menux2.getC1());

				statement.bindString(27, "" + menux2.getC2());
				statement.bindString(28, "" + menux2.getC3());
				statement.bindString(29, "" + menux2.getC4());

				statement.bindDouble(30, menux2.getP1());
				statement.bindDouble(31, menux2.getP2());
				statement.bindDouble(32, menux2.getP3());

				statement.bindDouble(33, menux2.getP4());
				statement.bindLong(34, menux2.getBlockId());
				statement.bindLong(35, menux2.getSelectv());

				statement.bindString(36, "" + menux2.getCode());
				statement.bindString(37, "" + menux2.getMeasure());
				statement.bindString(38, "" + menux2.getDeptcode());

				statement.bindString(39, "" + menux2.getDeptname());
				statement.bindLong(40, menux2.getTypex());
				statement.bindString(41, "" + menux2.getUnit0());
				statement.bindString(42, "" + menux2.getRate0());
				statement.bindString(43, "" + menux2.getDisctype());
				statement.bindString(44, "" + menux2.getModi());

				statement.executeInsert();
			}
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 插入多个catx
	 * 
	 * @param catxes
	 */
	public void addCatxs(List<Catx> catxes) {
		// bindString rejects null, so a null menutype, groupx or title aborts the loop and rolls
		// back the batch. crvprice and dinfoid are given empty fallbacks first.
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			SQLiteStatement statement = db.compileStatement(
					"insert into catx(menutype, groupx,titleng ,titlech,crvprice,dinfoid) values(?,?,?,?,?,?) ;");
			for (Catx catx : catxes) {
				statement.bindString(1, catx.getMenutype());
				statement.bindString(2, catx.getGroupx());
				statement.bindString(3, catx.getTitleng());
				statement.bindString(4, catx.getTitlech());
				statement.bindString(5, StringUtils.ifNull(catx.getCrvprice(), ""));
				statement.bindString(6, StringUtils.ifNull(catx.getDinfoid(), ""));
				statement.executeInsert();
			}
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	public void clearReason() {
		SQLiteDatabase db = getWritableDatabase();
		// Unlike the other clear methods, this one leaves the database open.
		db.execSQL("delete from reason");
	}

	public void addReason(List<Reason> reasones) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			// id is the primary key, so a duplicate id throws and the whole batch is rolled back.
			SQLiteStatement statement = db.compileStatement("insert into reason(id, desen,desch) values(?,?,?) ;");
			for (Reason reason : reasones) {
				statement.bindString(1, reason.getId());
				statement.bindString(2, reason.getDesen());
				statement.bindString(3, reason.getDesch());
				statement.executeInsert();
			}
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	public List<Reason> findReason() {
		List<Reason> result = new ArrayList<Reason>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from reason;", null);
		if (isEmpty(cursor)) {
			cursor.close();
			return result;
		}
		ReasonRowHelper.initIndex(cursor);
		while (!cursor.isAfterLast()) {
			result.add(ReasonRowHelper.from(cursor));
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	public List<Map<String, Object>> findUnit0() {
		// Returns each unit as a map with the keys id (an Integer) and name.
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from unit", null);
		if (isEmpty(cursor)) {
			cursor.close();
			return result;
		}
		Unit0RowHelper.initIndex(cursor);
		while (!cursor.isAfterLast()) {
			int id = cursor.getInt(cursor.getColumnIndex("id"));
			String name = cursor.getString(cursor.getColumnIndex("name"));
			Map<String, Object> data = new HashMap<String, Object>();
			data.put("id", id);
			data.put("name", name);
			result.add(data);
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	public void deleteUnit0(int id) {
		// Deletes one unit by its autoincrement id; an id that does not exist deletes nothing.
		String sql = "delete from unit where id=" + id + ";";
		getWritableDatabase().execSQL(sql);
	}

	public void addUnit0(String name) {
		// Unit and unit name the same table, because SQLite table names ignore case.
		// String.valueOf stores a null name as the text null.
		String sql = "insert into Unit(name) values ( ? );";
		getWritableDatabase().execSQL(sql, new Object[] { String.valueOf(name) });
	}

	public static boolean isEmpty(Cursor cursor) {
		// Also moves the cursor to its first row; the readers here rely on that to start mapping
		// without calling moveToFirst.
		if (cursor == null)
			return true;
		return !cursor.moveToFirst();
	}

	/**
	 * Holds menux column positions in static fields shared by all readers. initIndex must run on
	 * each new cursor before from is called. A read interleaved with another query of a different
	 * column layout would pick up the wrong positions.
	 */
	private static class MenuxRowHelper {
		private static int idIndex;
		private static int menutypeIndex;
		private static int groupxIndex;
		private static int pageIndex;
		private static int desenIndex;
		private static int deschIndex;
		private static int boxidIndex;
		private static int selfcodeIndex;
		private static int locationIndex;
		private static int taxIndex;
		private static int qtyIndex;
		private static int dishesIndex;
		private static int kitdesIndex;
		private static int boxengIndex;
		private static int boxchnIndex;
		private static int menuguidIndex;
		private static int priceIndex;
		private static int pinyinIndex;
		private static int jianpinIndex;
		private static int lbIndex;
		private static int picnameIndex;
		private static int optnIndex;
		private static int e1Index;
		private static int e2Index;
		private static int e3Index;
		private static int e4Index;
		private static int c1Index;
		private static int c2Index;
		private static int c3Index;
		private static int c4Index;
		private static int p1Index;
		private static int p2Index;
		private static int p3Index;
		private static int p4Index;
		private static int blockIdIndex;
		private static int selectvIndex;
		private static int codeIndex;
		private static int measureIndex;
		private static int deptcodeIndex;
		private static int deptnameIndex;
		private static int typexIndex;
		private static int unit0Index;
		private static int rate0Index;
		private static int disctypeIndex;
		private static int modiIndex;
		private static int guqingIndex;
		private static int picstatusIndex;
		private static int brfdesIndex;
		private static int isHpIndex;
		private static int isDpIndex;
		private static int isXpIndex;
		private static int kvdnum;
		private static int crvpriceIndex;
		private static int cookinfo;
		private static int avgpoint;
		private static int status;


		public static void initIndex(Cursor cursor) {
			// getColumnIndex gives -1 for a column the result does not have. from checks for -1
			// only on brfdes, the three flags, kvdnum, crvprice, cookinfo, avgpoint and status.
			idIndex = cursor.getColumnIndex("id");
			menutypeIndex = cursor.getColumnIndex("menutype");
			groupxIndex = cursor.getColumnIndex("groupx");
			pageIndex = cursor.getColumnIndex("page");

			boxidIndex = cursor.getColumnIndex("boxid");

			cookinfo = cursor.getColumnIndex("cookinfo");
			avgpoint = cursor.getColumnIndex("avgpoint");
			status = cursor.getColumnIndex("status");

			desenIndex = cursor.getColumnIndex("desen");
			deschIndex = cursor.getColumnIndex("desch");
			selfcodeIndex = cursor.getColumnIndex("selfcode");
			locationIndex = cursor.getColumnIndex("location");
			taxIndex = cursor.getColumnIndex("tax");
			qtyIndex = cursor.getColumnIndex("qty");
			dishesIndex = cursor.getColumnIndex("dishes");
			kitdesIndex = cursor.getColumnIndex("kitdes");
			boxengIndex = cursor.getColumnIndex("boxeng");
			boxchnIndex = cursor.getColumnIndex("boxchn");
			menuguidIndex = cursor.getColumnIndex("menuguid");
			priceIndex = cursor.getColumnIndex("price");
			pinyinIndex = cursor.getColumnIndex("pinyin");

			jianpinIndex = cursor.getColumnIndex("jianpin");
			lbIndex = cursor.getColumnIndex("lb");
			picnameIndex = cursor.getColumnIndex("picname");
			optnIndex = cursor.getColumnIndex("optn");
			e1Index = cursor.getColumnIndex("e1");
			e2Index = cursor.getColumnIndex("e2");
			e3Index = cursor.getColumnIndex("e3");
			e4Index = cursor.getColumnIndex("e4");
			c1Index = cursor.getColumnIndex("c1");
			c2Index = cursor.getColumnIndex("c2");
			c3Index = cursor.getColumnIndex("c3");
			c4Index = cursor.getColumnIndex("c4");
			p1Index = cursor.getColumnIndex("p1");
			p2Index = cursor.getColumnIndex("p2");
			p3Index = cursor.getColumnIndex("p3");
			p4Index = cursor.getColumnIndex("p4");
			blockIdIndex = cursor.getColumnIndex("blockid");
			selectvIndex = cursor.getColumnIndex("selectv");
			codeIndex = cursor.getColumnIndex("code");

			measureIndex = cursor.getColumnIndex("measure");
			deptcodeIndex = cursor.getColumnIndex("deptcode");

			deptnameIndex = cursor.getColumnIndex("deptname");
			typexIndex = cursor.getColumnIndex("typex");
			unit0Index = cursor.getColumnIndex("unit0");
			rate0Index = cursor.getColumnIndex("rate0");
			disctypeIndex = cursor.getColumnIndex("disctype");
			modiIndex = cursor.getColumnIndex("modi");
			guqingIndex = cursor.getColumnIndex("guqing");
			picstatusIndex = cursor.getColumnIndex("picstatus");
			brfdesIndex = cursor.getColumnIndex("brfdes");
			isDpIndex = cursor.getColumnIndex("isDp");
			isHpIndex = cursor.getColumnIndex("isHp");
			isXpIndex = cursor.getColumnIndex("isXp");
			crvpriceIndex = cursor.getColumnIndex("crvprice");
			kvdnum = cursor.getColumnIndex("kvdnum");
		}

		public static Menux from(Cursor cursor) {
			// Maps the cursor's current row; the caller moves the cursor. kvdnum and crvprice
			// become empty when the column is missing or NULL. cookinfo, avgpoint and status are
			// set only when the column is present, with a NULL status becoming '0'.
			Menux menux = new Menux();
			menux.setId(cursor.getLong(idIndex));
			menux.setMenutype(cursor.getString(menutypeIndex));
			menux.setGroupx(cursor.getInt(groupxIndex));
			menux.setPage(cursor.getInt(pageIndex));

			menux.setBoxid(cursor.getInt(boxidIndex));
			menux.setDesen(cursor.getString(desenIndex));
			menux.setDesch(cursor.getString(deschIndex));
			menux.setKitdes(cursor.getString(kitdesIndex));
			menux.setDeptname(cursor.getString(deptnameIndex));
			menux.setSelfcode(cursor.getString(selfcodeIndex));
			menux.setLocation(cursor.getString(locationIndex));
			menux.setTax(cursor.getInt(taxIndex));
			menux.setQty(cursor.getDouble(qtyIndex));
			menux.setDishes(cursor.getInt(dishesIndex));
			menux.setBoxeng(cursor.getString(boxengIndex));
			menux.setBoxchn(cursor.getString(boxchnIndex));
			menux.setMenuguid(cursor.getString(menuguidIndex));
			menux.setPrice(cursor.getDouble(priceIndex));
			menux.setPinyin(cursor.getString(pinyinIndex));

			menux.setJianpin(cursor.getString(jianpinIndex));
			menux.setLb(cursor.getInt(lbIndex));
			menux.setPicname(cursor.getString(picnameIndex));
			menux.setOptn(cursor.getInt(optnIndex));
			menux.setE1(cursor.getString(e1Index));

			menux.setE2(cursor.getString(e2Index));
			menux.setE3(cursor.getString(e3Index));
			menux.setE4(cursor.getString(e4Index));
			menux.setC1(cursor.getString(c1Index));

			menux.setC2(cursor.getString(c2Index));
			menux.setC3(cursor.getString(c3Index));
			menux.setC4(cursor.getString(c4Index));
			menux.setP1(cursor.getDouble(p1Index));

			menux.setP2(cursor.getDouble(p2Index));
			menux.setP3(cursor.getDouble(p3Index));
			menux.setP4(cursor.getDouble(p4Index));
			menux.setBlockId(cursor.getInt(blockIdIndex));
			menux.setSelectv(cursor.getInt(selectvIndex));

			menux.setCode(cursor.getString(codeIndex));
			menux.setMeasure(cursor.getString(measureIndex));
			menux.setDeptcode(cursor.getString(deptcodeIndex));

			menux.setTypex(cursor.getInt(typexIndex));
			menux.setUnit0(cursor.getString(unit0Index));
			menux.setRate0(cursor.getString(rate0Index));

			menux.setDisctype(cursor.getString(disctypeIndex));
			menux.setModi(cursor.getString(modiIndex));
			menux.setGuqing(cursor.getInt(guqingIndex));

			menux.setPicstatus(cursor.getString(picstatusIndex));
			if (brfdesIndex != -1) {
				menux.setBrfdes(cursor.getString(brfdesIndex));
			}
			// Only the exact text '1' sets a flag; '0' and a missing column both give false.
			if (isDpIndex != -1 && cursor.getString(isDpIndex).equals("1")) {
				menux.setDp(true);
			} else {
				menux.setDp(false);
			}

			if (isHpIndex != -1 && cursor.getString(isHpIndex).equals("1")) {
				menux.setHp(true);
			} else {
				menux.setHp(false);
			}


			if (isXpIndex != -1 && cursor.getString(isXpIndex).equals("1")) {
				menux.setXp(true);
			} else {
				menux.setXp(false);
			}
			menux.setKvdnum(kvdnum != -1 ? StringUtils.ifNull(cursor.getString(kvdnum), "") : "");

			menux.setCRVPrice(crvpriceIndex != -1 ? StringUtils.ifNull(cursor.getString(crvpriceIndex), "") : "");

			if (cookinfo != -1) {
				menux.setCookinfo(StringUtils.ifNull(cursor.getString(cookinfo), ""));
			}

			if (avgpoint != -1) {
				menux.setAvgpoint(StringUtils.ifNull(cursor.getString(avgpoint), ""));
			}

			if (status != -1) {
				menux.setStatus(StringUtils.ifNull(cursor.getString(status), "0"));
			}

			return menux;
		}

	}

	/**
	 * Column positions for catx. crvprice is not mapped into Catx.
	 */
	private static class CatxRowHelper {
		private static int idIndex;
		private static int menutypeIndex;
		private static int groupxIndex;
		private static int titlengIndex;
		private static int titlechIndex;
		private static int dinfoidIndex;

		/**
		 * 根据Cursor获取列索引
		 *
		 * @param cursor
		 */
		public static void initIndex(Cursor cursor) {
			idIndex = cursor.getColumnIndex("id");
			menutypeIndex = cursor.getColumnIndex("menutype");
			groupxIndex = cursor.getColumnIndex("groupx");
			titlengIndex = cursor.getColumnIndex("titleng");
			titlechIndex = cursor.getColumnIndex("titlech");
			dinfoidIndex = cursor.getColumnIndex("dinfoid");
		}

		/**
		 * 根据Cursor获取数据
		 *
		 * @param cursor
		 * @return
		 */
		public static Catx from(Cursor cursor) {
			Catx catx = new Catx();
			catx.setId(cursor.getLong(idIndex));
			catx.setMenutype(cursor.getString(menutypeIndex));
			catx.setGroupx(cursor.getString(groupxIndex));
			catx.setTitleng(cursor.getString(titlengIndex));
			catx.setTitlech(cursor.getString(titlechIndex));
			catx.setDinfoid(cursor.getString(dinfoidIndex));
			return catx;
		}
	}

	private static class ReasonRowHelper {
		private static int idIndex;
		private static int desenIndex;
		private static int deschIndex;

		public static void initIndex(Cursor cursor) {
			idIndex = cursor.getColumnIndex("id");
			desenIndex = cursor.getColumnIndex("desen");
			deschIndex = cursor.getColumnIndex("desch");
		}

		public static Reason from(Cursor cursor) {
			Reason reason = new Reason();
			reason.setId(cursor.getString(idIndex));
			reason.setDesen(cursor.getString(desenIndex));
			reason.setDesch(cursor.getString(deschIndex));
			return reason;
		}
	}

	private static class Unit0RowHelper {
		private static int idIndex;
		private static int nameIndex;

		public static void initIndex(Cursor cursor) {
			idIndex = cursor.getColumnIndex("id");
			nameIndex = cursor.getColumnIndex("name");
		}

		public static Unit0 from(Cursor cursor) {
			Unit0 unit0 = new Unit0();
			unit0.setId(cursor.getString(idIndex));
			unit0.setName(cursor.getString(nameIndex));
			return unit0;
		}
	}

	private static class BigCatstRowHelper {
		private static int guidIndex;
		private static int autoidIndex;
		private static int menutypeIndex;
		private static int typeengIndex;
		private static int typechnIndex;

		public static void initIndex(Cursor cursor) {
			guidIndex = cursor.getColumnIndex("guid");
			autoidIndex = cursor.getColumnIndex("autoid");
			menutypeIndex = cursor.getColumnIndex("menutype");
			typeengIndex = cursor.getColumnIndex("typeeng");
			typechnIndex = cursor.getColumnIndex("typechn");
		}

		public static BigCatst from(Cursor cursor) {
			BigCatst bigCatst = new BigCatst();
			bigCatst.setGuid(cursor.getString(guidIndex));
			bigCatst.setAutoid(cursor.getString(autoidIndex));
			bigCatst.setMenutype(cursor.getString(menutypeIndex));
			bigCatst.setTypeeng(cursor.getString(typeengIndex));
			bigCatst.setTypechn(cursor.getString(typechnIndex));
			return bigCatst;
		}
	}

	/**
	 * Each column is read only when present, so a result lacking some of them leaves those
	 * JumpList fields at their defaults.
	 */
	private static class JumpListRowHelper {
		private static int menutypeIndex;
		private static int groupxIndex;

		private static int pageIndex;

		private static int j_menutypeIndex;
		private static int j_groupxIndex;

		private static int j_pageIndex;
		private static int IsAutoJumpIndex;
		private static int j_nameIndex;
		private static int j_beginjumplistIndex;

		public static void initIndex(Cursor cursor) {

			menutypeIndex = cursor.getColumnIndex("menutype");
			groupxIndex = cursor.getColumnIndex("groupx");
			pageIndex = cursor.getColumnIndex("page");

			j_menutypeIndex = cursor.getColumnIndex("j_menutype");
			j_groupxIndex = cursor.getColumnIndex("j_groupx");
			j_pageIndex = cursor.getColumnIndex("j_page");
			IsAutoJumpIndex = cursor.getColumnIndex("IsAutoJump");
			j_nameIndex = cursor.getColumnIndex("j_name");
			j_beginjumplistIndex = cursor.getColumnIndex("j_beginjumplist");

		}

		public static JumpList from(Cursor cursor) {
			JumpList jumpList = new JumpList();

			if (menutypeIndex > -1) {
				jumpList.setMenutype(cursor.getString(menutypeIndex));
			}
			if (groupxIndex > -1) {
				jumpList.setGroupx(cursor.getInt(groupxIndex));
			}
			if (pageIndex > -1) {
				jumpList.setPage(cursor.getInt(pageIndex));
			}
			if (j_menutypeIndex > -1) {
				jumpList.setJ_menutype(cursor.getString(j_menutypeIndex));
			}
			if (j_groupxIndex > -1) {
				jumpList.setJ_groupx(cursor.getInt(j_groupxIndex));
			}
			if (j_pageIndex > -1) {
				jumpList.setJ_page(cursor.getInt(j_pageIndex));
			}

			if (IsAutoJumpIndex > -1) {
				jumpList.setIsAutoJump(cursor.getInt(IsAutoJumpIndex));
			}
			if (j_nameIndex > -1) {
				jumpList.setJ_name(cursor.getString(j_nameIndex));
			}
			if (j_beginjumplistIndex > -1) {
				jumpList.setJ_beginjumplist(cursor.getString(j_beginjumplistIndex));
			}

			return jumpList;
		}
	}

	public void addBigCatst(List<BigCatst> bigCatsts) {
		// guid is the primary key, so REPLACE overwrites an existing category with the same guid
		// instead of failing.
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			SQLiteStatement statement = db.compileStatement("replace into bigcatst" + "(guid,autoid,menutype,typeeng,typechn) values(?,?,?,?,?)");
			for (BigCatst bigCatst : bigCatsts) {
				statement.bindString(1, bigCatst.getGuid());
				statement.bindString(2, bigCatst.getAutoid());
				statement.bindString(3, bigCatst.getMenutype());
				statement.bindString(4, bigCatst.getTypeeng());
				statement.bindString(5, bigCatst.getTypechn());
				statement.executeInsert();
			}
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	public List<BigCatst> findBigCatstByTypeeng(String typeeng) {
		// Returns categories whose typeeng does not contain the argument. Rows with a NULL typeeng
		// are left out as well, since NOT LIKE on NULL is not true.
		String sql = "select * from bigcatst where typeeng not like ?";
		List<BigCatst> result = new ArrayList<BigCatst>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, new String[] { "%" + typeeng + "%" });
		if (isEmpty(cursor)) {
			cursor.close();
			return result;
		}
		BigCatstRowHelper.initIndex(cursor);
		while (!cursor.isAfterLast()) {
			result.add(BigCatstRowHelper.from(cursor));
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	/**
	 * 查所有部门
	 * 
	 * @return
	 */
	public List<String> selectBumen(String menutype) {
		List<String> result = new ArrayList<String>();
		SQLiteDatabase db = getReadableDatabase();
		// Distinct department names for one menutype, sorted. NULL or empty names are included as
		// they are.
		String sql = "SELECT DISTINCT deptname FROM menux WHERE menutype=? ORDER BY deptname ";
		Cursor cursor = db.rawQuery(sql, new String[] { menutype });

		if (isEmpty(cursor)) {
			cursor.close();
			return result;

		}
		// deptname is read by column name, without a row helper. isEmpty has already placed the
		// cursor on the first row.
		while (!cursor.isAfterLast()) {
			result.add(cursor.getString(cursor.getColumnIndex("deptname")));
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	/**
	 * 查询出所有部门
	 * 
	 * @return
	 */
	public List<String> selectAlldept() {
		List<String> result = new ArrayList<String>();
		SQLiteDatabase db = getReadableDatabase();
		String sql = "SELECT DISTINCT deptname FROM menux ORDER BY deptname;";
		Cursor cursor = db.rawQuery(sql, null);
		if (isEmpty(cursor)) {
			cursor.close();
			return result;

		}
		while (!cursor.isAfterLast()) {
			result.add(cursor.getString(cursor.getColumnIndex("deptname")));
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	/**
	 * 查询jianpin 是否为空
	 * 
	 * @return
	 */
	public boolean selectJianpin() {
		boolean result = false;
		List<String> result2 = new ArrayList<String>();
		SQLiteDatabase db = getReadableDatabase();
		// The result is true when any item outside menutypes C, H and E has a non-empty jianpin.
		String sql = " SELECT  jianpin FROM menux WHERE menutype<>'C' " + "AND  menutype<>'H' AND menutype<>'E' AND jianpin<>'' ";
		Cursor cursor = db.rawQuery(sql, new String[] {});

		if (isEmpty(cursor)) {
			cursor.close();
			return result;

		}
		cursor.close();
		return true;
	}

	/**
	 * 查询出所有桌位
	 * 
	 * @return
	 */
	public List<String> selectLocation() {
		List<String> result = new ArrayList<String>();
		List<String> result1 = new ArrayList<String>();
		SQLiteDatabase db = getReadableDatabase();
		// Returns each distinct character used in any location, in order of first appearance over
		// the sorted locations. The locations '' and 'X' are left out. Example: AB and BC give A,
		// B and C.
		String sql = " SELECT DISTINCT location FROM menux WHERE location<>''and location<>'X'  order by location";
		Cursor cursor = db.rawQuery(sql, new String[] {});

		if (isEmpty(cursor)) {
			cursor.close();
			return result;

		}
		while (!cursor.isAfterLast()) {
			result.add(cursor.getString(cursor.getColumnIndex("location")));
			cursor.moveToNext();
		}
		cursor.close();

		String dj = "";
		for (String s : result) {
			if (!StringUtils.isEmpty(s)) {
				String tmps = s.trim();
				for (int i = 0; i < tmps.length(); i++) {
					if (StringUtils.isEmpty("" + tmps.charAt(i))) {
						continue;
					}
					if (!dj.contains("" + tmps.charAt(i))) {
						dj += tmps.charAt(i);
					}
				}
			}
		}
		// Splitting on the empty string yields one-character strings; any empty strings among them
		// are removed below.
		String[] di = dj.split("");
		Collections.addAll(result1, di);
		while (result1.contains("")) {
			result1.remove("");
		}
		return result1;
	}

	// 重置估清标记
	public void updateMenuxGuqing() {
		try {
			SQLiteDatabase db = getWritableDatabase();
			// Clears guqing on every item except menutype C. The qty and status updates run this
			// step first.
			String sql = "update menux set guqing = '0' where menutype <> 'C'";
			db.execSQL(sql);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void updateMenuxQty(List<Menux> menuxs) {
		// Items in the list get their qty and guqing '1'; every other non-C item, still at guqing
		// '0' after the reset, gets qty 100. Example: a list holding only item A with qty 3 leaves
		// A at 3 and sets all other non-C items to 100. The reset runs before, and outside, the
		// transaction.
		updateMenuxGuqing();
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			SQLiteStatement statement = db.compileStatement("update menux set qty = ? , guqing ='1' where menuguid = ?");
			for (Menux qty : menuxs) {
				statement.bindString(1, qty.getQty() + "");
				statement.bindString(2, qty.getMenuguid());
				statement.executeInsert();
			}
			db.setTransactionSuccessful();
			// Runs inside the transaction after the per-item updates, so it sees the guqing '1'
			// values just written.
			String sqlx = "update menux set qty = '100' where guqing ='0' and menutype <> 'C'";
			db.execSQL(sqlx);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}

	}

	public void updateMenuxStatus(List<Menux> menuxs) {
		// Writes status, qty and avgpoint for each menuguid. It runs the guqing reset too, but
		// sets no item back to '1'. bindString rejects null, so a null status or avgpoint rolls
		// back the batch.
		updateMenuxGuqing();
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			SQLiteStatement statement = db.compileStatement(
					"update menux set  status = ? ,qty = ?, avgpoint = ? where menuguid = ?");
			for (Menux qty : menuxs) {
				statement.bindString(1, qty.getStatus());
				statement.bindString(2, qty.getQty() + "");
				statement.bindString(3, qty.getAvgpoint());
				statement.bindString(4, qty.getMenuguid());
				statement.executeInsert();
			}
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	public void updateMenuxQtyStatus(List<Menux> menuxs) {
		// Same steps as updateMenuxQty.
		updateMenuxGuqing();
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			SQLiteStatement statement = db.compileStatement("update menux set qty = ? , guqing ='1' where menuguid = ?");
			for (Menux qty : menuxs) {
				statement.bindString(1, qty.getQty() + "");
				statement.bindString(2, qty.getMenuguid());
				statement.executeInsert();
			}
			db.setTransactionSuccessful();
			String sqlx = "update menux set qty = '100' where guqing ='0' and menutype <> 'C'";
			db.execSQL(sqlx);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}

	}

	public void updateMenuxRecQty() {
		SQLiteDatabase db = getWritableDatabase();
		// Sets qty to 100 on every item, menutype C included.
		String sql = "update menux set qty =100  ";
		db.execSQL(sql);
		db.close();
	}

	public void updateMenuxRecStatus() {
		SQLiteDatabase db = getWritableDatabase();
		String sql = "update menux set status ='1'";
		db.execSQL(sql);
		db.close();
	}

	// modi
	public void updateMenuxModi(List<Menux> menuxs) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			// Marks each listed item's modi as '100'; items not in the list keep their value.
			SQLiteStatement statement = db.compileStatement("update menux set modi = '100' where menuguid = ?");
			for (Menux modi : menuxs) {
				statement.bindString(1, modi.getMenuguid());
				statement.executeInsert();
			}
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}

	}

	/**
	 * 查询出所有桌位费(TABLEFEE)菜品
	 *
	 * @return
	 */
	public List<Menux> findMenuxBySelfcode() {
		List<Menux> result = new ArrayList<Menux>();
		SQLiteDatabase db = getReadableDatabase();
		// Items whose selfcode starts with TABLEFEE in any case, ordered by selfcode. Returns
		// null, not an empty list, when there are none.
		Cursor cursor = db.rawQuery(
				"select * from menux where selfcode Like 'TABLEFEE%' ORDER BY selfcode", new String[] {});
		if (isEmpty(cursor)) {
			cursor.close();
			return null;
		}
		MenuxRowHelper.initIndex(cursor);

		while (!cursor.isAfterLast()) {
			result.add(MenuxRowHelper.from(cursor));
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	// 判断是否存在含中文描述的菜品
	public boolean haveChMenux() {
		List<Menux> result = new ArrayList<Menux>();
		SQLiteDatabase db = getReadableDatabase();
		// Loads every non-C item with a non-empty desch, then returns true at the first one whose
		// desch holds a character in the CJK range U+4E00 to U+9FA5.
		Cursor cursor = db.rawQuery(
				"select * from menux where menutype!='C' and desch!='' ORDER BY selfcode",
				new String[] {});
		if (isEmpty(cursor)) {
			cursor.close();
			return false;
		}
		MenuxRowHelper.initIndex(cursor);

		while (!cursor.isAfterLast()) {
			result.add(MenuxRowHelper.from(cursor));
			cursor.moveToNext();
		}
		cursor.close();

		if (result.size() != 0) {
			for (Menux menux : result) {
				String str2 = menux.getDesch() + "";
				try {
					if (!intercept(str2).equals("")) {
						return true;
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}

		return false;
	}

	/**
	 * 
	 * 提取字符串中的中文字符
	 *
	 * @param str
	 * @return
	 * @throws Exception
	 */
	public String intercept(String str) throws Exception {
		// Concatenates, in order, the characters of str that fall in U+4E00 to U+9FA5. An input
		// without any such character gives an empty string.
		String regex = "[\\u4e00-\\u9fa5]";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(str);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			sb.append(m.group());
		}
		return sb.toString();
	}

	/**
	 * 根据 GUID查询menux
	 * 
	 * @param menuguid
	 * @return
	 */
	public List<Menux> selectMenuxTest(String menuguid) {
		List<Menux> menux = new ArrayList<Menux>();

		// Like findByMenuguid, but returns a list, and the guid is spliced into the SQL through
		// StringUtils.quote.
		String sql = "select * from menux where menuguid =" + StringUtils.quote(menuguid);
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, new String[] {});
		if (isEmpty(cursor)) {
			cursor.close();
			return menux;
		}
		MenuxRowHelper.initIndex(cursor);
		while (!cursor.isAfterLast()) {

			menux.add(MenuxRowHelper.from(cursor));
			cursor.moveToNext();
		}
		cursor.close();
		return menux;
	}

	/**
	 * 判断是否存在桌位为『S』的菜品
	 *
	 * @return
	 */
	public boolean checkMenuxS() {
		SQLiteDatabase db = getReadableDatabase();
		// LIKE ignores ASCII case, so a location containing either s or S counts. Once isEmpty
		// succeeds the cursor is on a row, so the result is true exactly when a row exists.
		String sql = "select * from menux where location like '%s%';";
		Cursor cursor = db.rawQuery(sql, new String[] {});
		if (isEmpty(cursor)) {
			cursor.close();
			return false;
		}
		boolean isRes = !cursor.isAfterLast();
		cursor.close();
		return isRes;
	}

	// 修改菜单
	public int saveEditMenux(Menux m) {
		SQLiteDatabase db = getWritableDatabase();
		// Writes nine editable fields for the item's menuguid and returns the number of rows
		// changed, which is 0 when the guid is not found. The names BOXCHN and BOXENG match boxchn
		// and boxeng because SQLite ignores case in column names.
		ContentValues values = new ContentValues();
		values.put("desen", m.getDesen());
		values.put("desch", m.getDesch());
		values.put("selfcode", m.getSelfcode());
		values.put("location", m.getLocation());
		values.put("qty", m.getQty());
		values.put("price", m.getPrice());
		values.put("BOXCHN", m.getBoxchn());
		values.put("BOXENG", m.getBoxeng());
		values.put("kitdes", m.getKitdes());
		int result = db.update("menux", values, "menuguid=?", new String[] { m.getMenuguid() });
		return result;
	}

	// 删除菜单
	public int deleteMenux(Menux m) {
		SQLiteDatabase db = getWritableDatabase();
		// Returns the number of rows deleted: 0 or 1, given the UNIQUE menuguid.
		int result = db.delete("menux", "menuguid=?", new String[] { m.getMenuguid() });
		return result;
	}

	// 估清
	public int guQingMenux(Menux m) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		// Toggles availability by menuguid, based on the qty passed in: a qty of 0 or below
		// becomes 10000, and anything above 0 becomes 0. Example: qty 5 gives 0, and calling again
		// with qty 0 gives 10000.
		values.put("qty", m.getQty() <= 0 ? 10000.0 : 0.0);
		int result = db.update("menux", values, "menuguid=?", new String[] { m.getMenuguid() });
		return result;
	}

	public void setMenuNeedSync(String Menuguid, String action, String modifyTime) {
		SQLiteDatabase db = getWritableDatabase();
		// Records one pending change per item. Nothing happens if the same action is already
		// recorded. If an add is pending, a delete removes all of the item's rows, so an item both
		// added and deleted here leaves nothing to sync, and any other action is absorbed by the
		// add. Otherwise a delete first clears earlier rows, and the new action replaces any row
		// for the guid. Example: with an edit pending, a delete leaves only the delete row.
		Cursor cursor = db.query("table_menux_sync", null, "menuguid=? and action=?", new String[] { Menuguid, action }, null, null, null);
		if (isEmpty(cursor)) {
			Cursor cursor2 = db.query("table_menux_sync", null, "menuguid=? and action=?", new String[] { Menuguid, "add" }, null, null, null);
			if (isEmpty(cursor2)) {
				if (action.equals("delete")) {
					db.delete("table_menux_sync", "menuguid=?", new String[] { Menuguid });
				}
				ContentValues values = new ContentValues();
				values.put("menuguid", Menuguid);
				values.put("action", action);
				values.put("modifytime", modifyTime);
				db.replace("table_menux_sync", null, values);

			} else {
				if (action.equals("delete")) {
					db.delete("table_menux_sync", "menuguid=?", new String[] { Menuguid });
				}
			}
			cursor2.close();
		}
		cursor.close();

	}

	public List<MenuSync> queryMenuguidSync() {
		SQLiteDatabase db = getWritableDatabase();
		// Pending changes, newest first by descending id.
		Cursor cursor = db.query("table_menux_sync", null, null, null, null, null, "id desc");
		List<MenuSync> result = new ArrayList<MenuSync>();

		if (isEmpty(cursor)) {
			cursor.close();
			return result;
		}

		MenuSync menuSync = null;

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			menuSync = new MenuSync();
			menuSync.setId(cursor.getInt(cursor.getColumnIndex("id")));
			menuSync.setMenuguid(cursor.getString(cursor.getColumnIndex("menuguid")));
			menuSync.setAction(cursor.getString(cursor.getColumnIndex("action")));
			menuSync.setModifytime(cursor.getString(cursor.getColumnIndex("modifytime")));
			result.add(menuSync);
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	public void deleteMenuHadSync(int id) {
		SQLiteDatabase db = getWritableDatabase();
		// Removes one pending change by its id.
		db.delete("table_menux_sync", "id=?", new String[] { id + "" });
	}

	public void addJumpList(List<JumpList> jumpList) {
		SQLiteDatabase sb = getWritableDatabase();
		// The table is emptied and the database closed first, in a separate step, so if an insert
		// below fails the old jump list is already gone.
		sb.execSQL("delete from jump_list;");
		sb.close();

		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			SQLiteStatement statement = db.compileStatement(
					"replace into jump_list"
							+ "(menutype,groupx,page,j_menutype,j_groupx,j_page,IsAutoJump,j_name,j_beginjumplist) values(?,?,?,?,?,?,?,?,?)");
			// bindString rejects null, so a null menutype, j_menutype, j_name or j_beginjumplist
			// rolls back all inserts of this call.
			for (JumpList j : jumpList) {
				statement.bindString(1, j.getMenutype());
				statement.bindLong(2, j.getGroupx());
				statement.bindLong(3, j.getPage());

				statement.bindString(4, j.getJ_menutype());
				statement.bindLong(5, j.getJ_groupx());
				statement.bindLong(6, j.getJ_page());
				statement.bindLong(7, j.getIsAutoJump());
				statement.bindString(8, j.getJ_name());
				statement.bindString(9, j.getJ_beginjumplist());
				statement.executeInsert();
			}
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * 查询JumpList By Order
	 * 
	 * @param order
	 * @return
	 */
	public List<JumpList> findJumpListByOrder(Order order) {
		// menutype, groupx and page come from the Order and are spliced in through
		// StringUtils.quote, so page is compared as quoted text.
		String sql = "select * from jump_list where menutype = " + StringUtils.quote(order.getMenutype()) + " and groupx = " + StringUtils.quote(order.getGroupx()) + " and page = " + StringUtils.quote(order.getPage() + "");
		List<JumpList> result = new ArrayList<JumpList>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, new String[] {});
		if (isEmpty(cursor)) {
			cursor.close();
			return result;
		}
		JumpListRowHelper.initIndex(cursor);
		while (!cursor.isAfterLast()) {
			result.add(JumpListRowHelper.from(cursor));
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	/**
	 * 查询typeeng不为空的BigCatst(排除ctrl和modify)
	 * 
	 * @return
	 */
	public List<BigCatst> findTypeengNotNullBigCatstByTypeeng() {
		List<BigCatst> result = new ArrayList<BigCatst>();
		SQLiteDatabase db = getReadableDatabase();
		// not like '' drops empty names and NULLs. ctrl and modify are compared in lowercase, so
		// they are excluded in any case.
		String sql = "select * from bigcatst where typeeng not like '' and lower(typeeng) != 'ctrl' and lower(typeeng) != 'modify'";
		Cursor cursor = db.rawQuery(sql, new String[] {});
		if (isEmpty(cursor)) {
			cursor.close();
			return result;
		}

		BigCatstRowHelper.initIndex(cursor);
		while (!cursor.isAfterLast()) {
			result.add(BigCatstRowHelper.from(cursor));
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	/**
	 * 查询输入的内容与SelfCode Set Din匹配的数据
	 * 
	 * @param SelfCode
	 * @return
	 */
	public ArrayList<Menux> findLikeSelfCodeMainSetDin(String SelfCode, int type) {
		// The SQL already requires ',,,set din' in boxeng, ignoring ASCII case. With type 1 a row
		// must also pass CheckBoxeng and contain 'Set Din' in exactly that case. Rows with selectv
		// 2 are returned when type is 3; any other type gives an empty list.
		String sql = "select * from menux where selfcode like " + StringUtils.quote("%" + SelfCode + "%") + "AND boxeng LIKE '%,,,set din%'";

		ArrayList<Menux> result = new ArrayList<>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, new String[] {});
		if (isEmpty(cursor)) {
			cursor.close();
			return result;
		}
		MenuxRowHelper.initIndex(cursor);

		while (!cursor.isAfterLast()) {

			String boxeng = cursor.getString(cursor.getColumnIndex("boxeng"));// Burger
																				// Set
																				// Din,,,SELECTED=1
			String selfcode = cursor.getString(cursor.getColumnIndex("selfcode"));
			int selectv = cursor.getInt(cursor.getColumnIndex("selectv"));
			if (type == 1) {
				if (StringUtils.CheckBoxeng(selfcode, SelfCode)) {
					if (boxeng.contains("Set Din")) {
						result.add(MenuxRowHelper.from(cursor));
					}
				}
			} else if (selectv == 2 && type == 3) {
				result.add(MenuxRowHelper.from(cursor));
			}
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	public List<Catx> findGiftCatx() {
		List<Catx> result = new ArrayList<Catx>();
		SQLiteDatabase db = getReadableDatabase();
		// Exact match on the title that FIND_CATX_BY_MENUTYPE excludes.
		String sql = "SELECT * FROM catx WHERE titleng = 'Gift,,,$';";
		Cursor cursor = db.rawQuery(sql, new String[] {});
		if (isEmpty(cursor)) {
			cursor.close();
			return result;
		}
		CatxRowHelper.initIndex(cursor);
		while (!cursor.isAfterLast()) {
			result.add(CatxRowHelper.from(cursor));
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	public int getMaxKvdnum() {
		SQLiteDatabase db = getReadableDatabase();
		// Rows with a NULL or empty kvdnum are ignored, and cast as int makes 10 rank above 9. The
		// aggregate always yields one row, so the loop reads a single value.
		String sql = "select max(cast(kvdnum as int)) as num from menux where IFNULL(kvdnum,'')<>'';";
		Cursor cursor = db.rawQuery(sql, new String[] {});
		cursor.moveToFirst();
		int result = 0;
		if (isEmpty(cursor)) {
			cursor.close();
			return result;
		}
		while (!cursor.isAfterLast()) {
			result = cursor.getInt(cursor.getColumnIndex("num"));
			cursor.moveToNext();
		}

		cursor.close();
		return result;
	}

	/**
	 * 找出所有类型名字
	 * 
	 * @return
	 */
	public List<Catx> findCatxName() {
		List<Catx> result = new ArrayList<Catx>();
		SQLiteDatabase db = getReadableDatabase();
		// Every category outside menutype E, ordered by menutype, with titles left unsplit.
		Cursor cursor = db.rawQuery("select * from catx where menutype!='E' order by menutype;", new String[] {});
		if (isEmpty(cursor)) {
			cursor.close();
			return result;
		}
		CatxRowHelper.initIndex(cursor);

		while (!cursor.isAfterLast()) {
			Catx catx = CatxRowHelper.from(cursor);
			result.add(catx);
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	/**
	 * 执行给定的SQL查询Menux集合
	 * 
	 * @param guqing
	 * @return
	 */
	public List<Menux> findSome(String guqing) {
		List<Menux> result = new ArrayList<Menux>();
		SQLiteDatabase db = getReadableDatabase();

		// Runs the caller's SQL as is, with no arguments. It must return the menux columns that
		// MenuxRowHelper.from reads without a -1 check.
		Cursor cursor = db.rawQuery(guqing, new String[] {});

		if (isEmpty(cursor)) {
			cursor.close();
			return result;
		}
		MenuxRowHelper.initIndex(cursor);
		while (!cursor.isAfterLast()) {
			Menux menux = MenuxRowHelper.from(cursor);
			result.add(menux);
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	/**
	 * 判断MenuxLOcation是否包含『s』
	 * 
	 * @param menutype
	 * @param groupx
	 * @return
	 */
	public boolean containS(String menutype, String groupx) {
		SQLiteDatabase db = getReadableDatabase();
		// Like checkMenuxS, but for one category; menutype and groupx are spliced in through
		// StringUtils.quote.
		String sql = "select * from menux where menutype = " + StringUtils.quote(menutype) + " and groupx = " + StringUtils.quote(groupx) + " and location like '%s%';";
		Cursor cursor = db.rawQuery(sql, new String[] {});
		if (isEmpty(cursor)) {
			cursor.close();
			return false;
		}
		boolean isRes = !cursor.isAfterLast();
		cursor.close();
		return isRes;
	}

}
