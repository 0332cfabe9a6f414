/*
 * Caches a floor plan in a local SQLite database: a floors table with each floor's grid size, and
 * a tables table placing each dining table on a floor at a row and column with its status. Each
 * writer opens the database and, apart from addFloors, closes it again; readers build Floor and
 * Table objects through the nested row helpers. Those helpers keep column positions in static
 * fields, so initIndex must run on a cursor before from reads its rows. The readers also rely on
 * isEmpty having moved the cursor to its first row.
 */
package cn.braretra.client.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import cn.braretra.client.model.Floor;
import cn.braretra.client.model.Table;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FloorTableOpenHelper extends SQLiteOpenHelper {

	private static final int DB_VERSION = 3;
	private static final String DB_NAME = "dinatouch_4show.db";
	private static final String FLOOR_TABLE_CRREATE = " create table  floors (  id varchar, name varchar,maxrow integer,maxcol integer );";
	/**
	 * tabid is the primary key, which is what lets the insert or ignore in addTables drop a second
	 * row with the same tabid.
	 */
	private static final String TABLE_TABLE_CRREATE = " create table  tables (" +
			" tabid varchar primary key," +
			"tablestatus varchar," +
			"isprinted varchar," +
			"row integer," +
			"col integer," +
			"floorid varchar," +
			"tabcontrol varchar," +
			"tabname varchar);";
	private static final String FLOORID_INDEX = "create  index floorid_idx on tables(floorid );";
	private static final String TABLEID_INDEX = "create  index tableid_idx on tables(tabid );";

	private static final String FIND_FLOOR = "select * from floors";
	private static final String FIND_Table_BY_FLOORID = "select * from tables where floorid = ?";

	public FloorTableOpenHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(FLOOR_TABLE_CRREATE);
		db.execSQL(TABLE_TABLE_CRREATE);
		db.execSQL(FLOORID_INDEX);
		db.execSQL(TABLEID_INDEX);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i("floor", " update db from \tverion " + oldVersion
				+ " to version " + newVersion);
		// Upgrades only when moving to a higher version; updateDb patches tables in place rather
		// than dropping its rows.
		if (newVersion > oldVersion) {
			updateDb(db);
		}
	}

	public void initDb(SQLiteDatabase db) {
		// Drops both tables and their indexes and recreates them, so all cached floors and tables
		// are lost.
		db.execSQL("drop table  if exists floors;");
		db.execSQL("drop table if exists  tables;");
		db.execSQL("drop index if exists  floorid_idx;");
		db.execSQL("drop index if exists  tableid_idx;");
		onCreate(db);
	}

	public void updateDb(SQLiteDatabase db) {
		// The limit 1 query is used only for its column list, which is known even when tables has
		// no rows, so missing columns are detected on an empty table too.
		Cursor cursor = db.rawQuery("select * from tables limit 1;", null);
		if (cursor.getColumnIndex("tabcontrol") < 0)
			db.execSQL("ALTER TABLE tables ADD COLUMN tabcontrol varchar;");
		if (cursor.getColumnIndex("tabname") < 0)
			db.execSQL("ALTER TABLE tables ADD COLUMN tabname varchar;");
		cursor.close();
		// The tabid index is rebuilt after the columns may have changed.
		db.execSQL("drop index if exists  tableid_idx;");
		db.execSQL("create  index tableid_idx on tables(tabid );");
	}

	public void clearFloors() {
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL("delete from floors;");
		db.close();
	}

	public void clearTables() {
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL("delete from tables;");
		db.close();
	}

	public void freeAllTables() {
		SQLiteDatabase db = getWritableDatabase();
		// Clears status and printed flag on every table at once; updateTablesStatus_Free empties
		// only tablestatus, and only for one table.
		db.execSQL("update tables set tablestatus=\'\',isprinted=\'\';");
		db.close();
	}

	public void deletTablesByid(String tablesid) {
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL("delete from tables where tabid = ?",
				new String[] { tablesid });
		db.close();
	}

	public void updateTablesStatus(String tablesid, String status) {
		SQLiteDatabase db = getWritableDatabase();
		// Arguments bind in order: status fills tablestatus, then tablesid is matched against
		// tabid.
		db.execSQL("update tables set tablestatus= ? where tabid = ?",
				new String[] { status, tablesid });
		db.close();
	}

	public void updateTablesStatus_begin(String tablesid) {
		// Each wrapper from here on passes one fixed status string; Free writes an empty string.
		updateTablesStatus(tablesid, "BEGIN");
	}

	public void updateTablesStatus_Free(String tablesid) {
		updateTablesStatus(tablesid, "");
	}

	public void updateTablesStatus_Order(String tablesid) {
		updateTablesStatus(tablesid, "ORDER");
	}

	public void updateTablesStatus_partfire(String tablesid) {
		updateTablesStatus(tablesid, "SENT_PART");
	}

	public void updateTablesStatus_fireall(String tablesid) {
		updateTablesStatus(tablesid, "SENT_ALL");
	}

	public void updateTablesStatus_getcheck(String tablesid) {
		updateTablesStatus(tablesid, "GETCHECK");
	}

	public void updateTablesStatus_paid(String tablesid) {
		updateTablesStatus(tablesid, "PAID");
	}

	public void addFloors(List<Floor> floors) {
		SQLiteDatabase db = getWritableDatabase();
		// All floors go in one transaction: if any insert throws, setTransactionSuccessful is
		// skipped and endTransaction rolls all of them back. floors has no key, so a second call
		// adds duplicate rows unless clearFloors runs first.
		db.beginTransaction();
		try {
			SQLiteStatement stmt = db
					.compileStatement("insert into floors(id,name,maxrow,maxcol) values(?,?,?,?);");
			for (Floor f : floors) {
				stmt.bindString(1, f.id);
				stmt.bindString(2, f.name);
				stmt.bindLong(3, f.maxRow);
				stmt.bindLong(4, f.maxCol);
				stmt.executeInsert();
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public void addTables(List<Table> tables) {
		// 跳过与上一条桌号相同的连续记录
		List<Table> tablesNoDel = new ArrayList<Table>();
		// table_clear starts with a null tabid. Entries with a null tabid are skipped, and only
		// entries whose tabid differs from the previous kept one are added. For example, A, A, B, A
		// becomes A, B, A; the insert below then ignores the second A.
		Table table_clear = new Table();
		for(int i=0;i<tables.size();i++){
			if(!(table_clear.getTabid()==null)&&tables.get(i).getTabid()!=null&&!table_clear.getTabid().equals(tables.get(i).getTabid())){
				table_clear = tables.get(i);
				tablesNoDel.add(tables.get(i));
			}
			// Runs only while nothing has been kept yet: the current entry becomes the reference
			// and is kept unless its tabid is null. Once a non-null tabid is held, this branch no
			// longer fires.
			if(table_clear.getTabid()==null){
				table_clear = tables.get(i);
				if(tables.get(i).getTabid()!=null){
					tablesNoDel.add(tables.get(i));
				}
			}			
		}
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		// Same all-or-nothing transaction as addFloors, and the database is closed in finally
		// whether or not the inserts succeeded. Placeholders bind in the order of the column list,
		// with row and col bound as longs.
		try {// 插入桌的状态过程
			SQLiteStatement stmt = db
					.compileStatement("insert or ignore into tables(tabid,tablestatus,isprinted ,row ,col,floorid,tabcontrol,tabname) values(?,?,?,?,?,?,?,?);");
			for (Table t : tablesNoDel) {
				stmt.bindString(1, t.getTabid());
				stmt.bindString(2, t.getTablestatus());
				stmt.bindString(3, t.getIsprinted());
				stmt.bindLong(4, t.getRow());
				stmt.bindLong(5, t.getCol());
				stmt.bindString(6, t.getFloorid());
				stmt.bindString(7, t.gettabControl());
				stmt.bindString(8, t.getName());
				stmt.executeInsert();
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	public List<Floor> findFloor() {
		List<Floor> floors = new ArrayList<Floor>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery(FIND_FLOOR, null);
		// isEmpty has already moved the cursor to the first row, so the loop starts there and
		// advances with moveToNext until isAfterLast.
		if (isEmpty(cursor)) {
			cursor.close();
			return floors;
		}
		// Must run before from, which reads the column positions stored here.
		FloorRowHelper.initIndex(cursor);
		while (!cursor.isAfterLast()) {
			floors.add(FloorRowHelper.from(cursor));
			cursor.moveToNext();
		}
		cursor.close();
		return floors;
	}

	public List<Table> findTableByFloorid(String floorid) {
		List<Table> tables = new ArrayList<Table>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery(FIND_Table_BY_FLOORID,
				new String[] { floorid });
		if (isEmpty(cursor)) {
			cursor.close();
			return tables;
		}
		TableRowHelper.initIndex(cursor);
		while (!cursor.isAfterLast()) {
			tables.add(TableRowHelper.from(cursor));
			cursor.moveToNext();
		}
		cursor.close();
		return tables;
	}

	public String findFlooridByTableid(String tableid) {
		String ret = "";
		List<Table> tables = new ArrayList<Table>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery(
				"select floorid from tables where tabid = ?",
				new String[] { tableid });
		if (isEmpty(cursor)) {
			cursor.close();
			return ret;
		}
		// Reads only the first row; since tabid is the primary key, at most one row can match. An
		// unknown tabid gives the empty string.
		ret = cursor.getString(cursor.getColumnIndex("floorid"));
		cursor.close();
		return ret;
	}

	public String findFloorNameByTableid(String tableid) {
		String ret = "";
		SQLiteDatabase db = getReadableDatabase();
		// Joins floors to tables on floor id, so a table whose floorid has no floors row yields no
		// row and the empty string is returned.
		Cursor cursor = db.rawQuery(
				"select floors.name from floors,tables where floors.id=tables.floorid and tables.tabid = ?",
				new String[] { tableid });
		if (isEmpty(cursor)) {
			cursor.close();
			return ret;
		}
		ret = cursor.getString(cursor.getColumnIndex("name"));
		cursor.close();
		return ret;
	}

	/**
	 * Null and empty cursors both count as empty. Otherwise the cursor is left on its first row, a
	 * side effect every caller's loop depends on.
	 */
	public static boolean isEmpty(Cursor cursor) {
		if (cursor == null)
			return true;
		if (!cursor.moveToFirst()) {
			return true;
		}
		return false;
	}

	/*
	 * 查找所有桌子
	 */
	public List<Table> findAllTable() {
		List<Table> tables = new ArrayList<Table>();
		SQLiteDatabase db = getReadableDatabase();
		// Ordering by floorid, row and col returns tables floor by floor in grid reading order,
		// e.g. row 1 col 2 before row 2 col 1.
		Cursor cursor = db.rawQuery(
				"select * from tables order by floorid,row,col ASC",
				new String[] {});
		if (isEmpty(cursor)) {
			cursor.close();
			return tables;
		}
		TableRowHelper.initIndex(cursor);
		while (!cursor.isAfterLast()) {
			tables.add(TableRowHelper.from(cursor));
			cursor.moveToNext();
		}
		cursor.close();
		return tables;
	}

	/*
	 * 根据楼层查找所有桌子
	 */
	public List<Table> findAllTableByFloorid(String floorid) {
		List<Table> tables = new ArrayList<Table>();
		SQLiteDatabase db = getReadableDatabase();
		// Same order as findAllTable, limited to one floor; findTableByFloorid returns the same
		// rows in no set order.
		String str = "select * from tables where floorid = ? order by floorid,row,col ASC";
		Cursor cursor = db.rawQuery(str, new String[] { floorid });
		if (isEmpty(cursor)) {
			cursor.close();
			return tables;
		}
		TableRowHelper.initIndex(cursor);
		while (!cursor.isAfterLast()) {
			tables.add(TableRowHelper.from(cursor));
			cursor.moveToNext();
		}
		cursor.close();
		return tables;
	}

	/**
	 * Column positions are shared static state for all cursors; a later initIndex call on another
	 * cursor replaces them.
	 */
	private static class FloorRowHelper {
		private static int idIndex;
		private static int nameIndex;
		private static int maxrowIndex;
		private static int maxcolIndex;

		public static void initIndex(Cursor cursor) {
			idIndex = cursor.getColumnIndex("id");
			nameIndex = cursor.getColumnIndex("name");
			maxrowIndex = cursor.getColumnIndex("maxrow");
			maxcolIndex = cursor.getColumnIndex("maxcol");
		}

		public static Floor from(Cursor cursor) {
			Floor ret = new Floor();
			ret.id = cursor.getString(idIndex);
			ret.name = cursor.getString(nameIndex);
			ret.maxRow = cursor.getInt(maxrowIndex);
			ret.maxCol = cursor.getInt(maxcolIndex);
			return ret;
		}
	}

	private static class TableRowHelper {
		private static int tabidIndex;
		private static int tablestatusIndex;
		private static int isprintedIndex;
		private static int rowIndex;
		private static int colIndex;
		private static int flooridIndex;
		private static int tabcontrolIndex;
		private static int tabnameIndex;

		/**
		 * getColumnIndex gives -1 for a column the cursor lacks; from checks this only for
		 * tabcontrol and tabname.
		 */
		public static void initIndex(Cursor cursor) {
			tabidIndex = cursor.getColumnIndex("tabid");
			tablestatusIndex = cursor.getColumnIndex("tablestatus");
			isprintedIndex = cursor.getColumnIndex("isprinted");
			rowIndex = cursor.getColumnIndex("row");
			colIndex = cursor.getColumnIndex("col");
			flooridIndex = cursor.getColumnIndex("floorid");
			tabcontrolIndex = cursor.getColumnIndex("tabcontrol");
			tabnameIndex = cursor.getColumnIndex("tabname");
		}

		/**
		 * Builds one Table from the cursor's current row without moving the cursor. When
		 * tabcontrol or tabname is missing, its setter is not called, so the Table keeps its
		 * default for that field.
		 */
		public static Table from(Cursor cursor) {
			Table ret = new Table();
			ret.setTabid(cursor.getString(tabidIndex));
			ret.setTablestatus(cursor.getString(tablestatusIndex));
			ret.setIsprinted(cursor.getString(isprintedIndex));
			ret.setRow(cursor.getInt(rowIndex));
			ret.setCol(cursor.getInt(colIndex));
			ret.setFloorid(cursor.getString(flooridIndex));
			// 旧版本数据库可能没有这两列
			if (tabcontrolIndex > -1)
				ret.settabControl(cursor.getString(tabcontrolIndex));
			if (tabnameIndex > -1)
				ret.setName(cursor.getString(tabnameIndex));
			return ret;
		}

	}
}
