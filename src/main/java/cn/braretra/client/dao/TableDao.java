/*
 * Reads and changes restaurant table state on a remote database by building SQL text or
 * stored-procedure calls. It sends them through the shared TCP client from DbService and maps the
 * returned StringDataSet rows into Table, TabValue and TableServiceInfo objects. Reads go through
 * requestGetSQL and writes through requestSetSQL, and most reads throw TcpException when the reply
 * is empty. The lock methods compare the lock mark the server returns with this device's id from
 * DiSettings and throw when they differ. Two methods use the local FloorTableOpenHelper database
 * instead, opening and closing a helper on each call.
 */
package cn.braretra.client.dao;

import android.content.Context;

import cn.braretra.client.db.FloorTableOpenHelper;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.TabValue;
import cn.braretra.client.model.Table;
import cn.braretra.client.model.TableServiceInfo;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.data.StringDataSet;
import cn.braretra.tcp.TcpException;
import cn.braretra.tcp.client.TcpClient;
import cn.braretra.util.DateUtils;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static and the class keeps no state besides the log tag; it relies on the shared
 * login, settings and TCP client.
 */
public final class TableDao {
	/**
	 * Log tag used by the table_status update methods and findByFloorIdTableId; lastModifyTime
	 * logs under its own literal tag.
	 */
	private static final String TAG = "TableDao";

	/**
	 * Escapes a value that is placed inside single quotes of a SQL statement.
	 */
	private static String escapeSql(String value) {
		// A null value is returned unchanged, so string concatenation would place the text "null"
		// into the statement.
		if (value == null) {
			return null;
		}
		// Backslashes and single quotes are each doubled, so O'Neil becomes O''Neil and a\b
		// becomes a\\b inside a quoted literal.
		return value.replace("\\", "\\\\").replace("'", "''");
	}

	/**
	 * Loads the tables of a floor with their status.
	 * 
	 * @param floorid
	 *            floor id
	 * @return tables of the floor
	 * @throws TcpException
	 */
	public static List<Table> findByFloorId(String floorid) throws TcpException {
		// Filled in reply order, one Table per returned record.
		List<Table> listTable = new ArrayList<Table>();

		// Calls the same procedure as findByFloorIdTableId, but with an empty second argument
		// instead of a table number.
		String strSQL = "call s_gettablestatusinfo("
				+ StringUtils.quote(floorid) + "," + StringUtils.quote("") + ");";

		// With no TCP client, an empty list is returned instead of throwing, so the caller sees a
		// floor with no tables.
		if (DbService.getTcpClient() == null) {
			return listTable;
		}

		String strReturn = DbService.getTcpClient().requestGetSQL(strSQL, "");
		// A reachable server that sends nothing is treated as a network failure, not as an empty
		// floor.
		if (StringUtils.isEmpty(strReturn)) {
			throw new TcpException(" no data was rerecived from network");
		}

		StringDataSet stringDataSet = new StringDataSet(strReturn);

		int nRecordCount = stringDataSet.recordCount();
		for (int i = 0; i < nRecordCount; i++) {
			// recordNo is a 1-based cursor that fieldValues reads from, so it must be set before
			// any field of the record is read.
			stringDataSet.recordNo = i + 1;

			Table t = new Table();
			t.setTabid(stringDataSet.fieldValues("TABID"));
			// The status is upper-cased so callers can compare it against upper-case values such
			// as BEGIN or HELP.
			t.setTablestatus(stringDataSet.fieldValues("tablestatus")
					.toUpperCase());
			t.setIsprinted(stringDataSet.fieldValues("isprinted"));
			// The floor id comes from the argument, not from the reply.
			t.setFloorid(floorid);
			t.setOrdernumid(stringDataSet.fieldValues("ordnumid"));
			t.setName(StringUtils.ifNull(stringDataSet.fieldValues("tabname"), ""));
			t.settabControl(stringDataSet.fieldValues("tabcontrol"));
			// A missing customer count defaults to "1" guest.
			t.setGuestNum(StringUtils.ifNull(stringDataSet
					.fieldValues("customernum"), "1"));
			t.setCreateTime(stringDataSet.fieldValues("createtime"));
			
			t.setIsLock(stringDataSet.fieldValues("islock"));

			// When the row or column text does not parse, the stack trace is printed and the Table
			// keeps its default value; the table is still added to the list.
			try {
				t.setRow(Integer.parseInt(stringDataSet.fieldValues("tabrow")));
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				t.setCol(Integer.parseInt(stringDataSet.fieldValues("tabcol")));
			} catch (Exception e) {
				e.printStackTrace();
			}

			listTable.add(t);
		}

		return listTable;
	}

	public static List<TabValue> findByFoodName(String desCH, String desCH2,
			String desCH3) throws TcpException {
		// The arguments must be non-null. An empty term is replaced by a fixed string, because
		// LIKE '%%' would otherwise match every non-null name.
		if (desCH.equals(""))
			desCH = "\u773c\u955c\u7092\u63d2\u6392";
		if (desCH2.equals(""))
			desCH2 = "\u773c\u955c\u7092\u63d2\u6392";
		if (desCH3.equals(""))
			desCH3 = "\u773c\u955c\u7092\u63d2\u6392";
		// Escaping runs after the substitution, so the fixed string is escaped as well.
		desCH = escapeSql(desCH);
		desCH2 = escapeSql(desCH2);
		desCH3 = escapeSql(desCH3);
		// Each of the three terms is tested with LIKE against both DESCH and DESEN. AND binds
		// tighter than OR, so each of the six tests carries its own PACKSTATUS IS NULL condition.
		// Newest rows come first.
		String strSQL = "SELECT CreateTime,TAB_NO,DESCH,DESEN,ORDNUMID,FloorID FROM table_nnnn WHERE DESCH LIKE '%"
				+ desCH
				+ "%'AND PACKSTATUS IS NULL OR DESCH LIKE'%"
				+ desCH2
				+ "%'AND PACKSTATUS IS NULL OR DESCH LIKE'%"
				+ desCH3
				+ "%'  AND PACKSTATUS IS NULL OR DESEN LIKE '%"
				+ desCH
				+ "%'AND PACKSTATUS IS NULL OR DESEN LIKE '%"
				+ desCH2
				+ "%'AND PACKSTATUS IS NULL OR DESEN LIKE '%"
				+ desCH3
				+ "%' AND PACKSTATUS IS NULL order by CreateTime Desc;";

		String strReturn = DbService.getTcpClient().requestGetSQL(strSQL, "");
		if (StringUtils.isEmpty(strReturn)) {
			throw new TcpException(" no data was rerecived from network");
		}
		List<TabValue> l = new ArrayList<TabValue>();

		StringDataSet stringDataSet = new StringDataSet(strReturn);

		int nRecordCount = stringDataSet.recordCount();
		// Each record becomes one TabValue with the six selected columns.
		for (int i = 0; i < nRecordCount; i++) {
			stringDataSet.recordNo = i + 1;
			
			TabValue tabfood=new TabValue();
			tabfood.setCreattime(stringDataSet.fieldValues("CreateTime"));
			tabfood.setTab_no(stringDataSet.fieldValues("TAB_NO"));
			tabfood.setDesch(stringDataSet.fieldValues("DESCH"));
			tabfood.setDesen(stringDataSet.fieldValues("DESEN"));
			tabfood.setOrdnumid(stringDataSet.fieldValues("ORDNUMID"));
			tabfood.setFloorId(stringDataSet.fieldValues("FloorID"));
			l.add(tabfood);
		}
		return l;
	}

	public static List<TabValue> findByMenuGuid(String MenuGuid,
			String MenuGuid2, String MenuGuid3) throws TcpException {
		// Same empty-value substitution as findByFoodName, but here the values are matched exactly
		// against MENUGUID.
		if (MenuGuid.equals(""))
			MenuGuid = "\u773c\u955c\u7092\u63d2\u6392";
		if (MenuGuid2.equals(""))
			MenuGuid2 = "\u773c\u955c\u7092\u63d2\u6392";
		if (MenuGuid3.equals(""))
			MenuGuid3 = "\u773c\u955c\u7092\u63d2\u6392";
		MenuGuid = escapeSql(MenuGuid);
		MenuGuid2 = escapeSql(MenuGuid2);
		MenuGuid3 = escapeSql(MenuGuid3);
		// The job date comes from the Information singleton, and each of the three MENUGUID tests
		// is paired with that date.
		String Date = Information.getInstance().getJobfrom();
		// Each OR branch requires an exact MENUGUID, a null PACKSTATUS and the same jobDate; rows
		// are sorted newest first.
		String strSQL = "SELECT CreateTime,TAB_NO,DESCH,DESEN,ORDNUMID,FloorID FROM table_nnnn WHERE MENUGUID = '"
				+ MenuGuid
				+ "'AND PACKSTATUS IS NULL AND jobDate='"
				+ Date
				+ "' OR MENUGUID ='"
				+ MenuGuid2
				+ "'AND PACKSTATUS IS NULL AND jobDate='"
				+ Date
				+ "' OR MENUGUID ='"
				+ MenuGuid3
				+ "' AND PACKSTATUS IS NULL AND jobDate='"
				+ Date
				+ "' order by CreateTime Desc;";
		String strReturn = DbService.getTcpClient().requestGetSQL(strSQL, "");
		if (StringUtils.isEmpty(strReturn)) {
			throw new TcpException(" no data was rerecived from network");
		}
		List<TabValue> l = new ArrayList<TabValue>();

		StringDataSet stringDataSet = new StringDataSet(strReturn);

		int nRecordCount = stringDataSet.recordCount();
		for (int i = 0; i < nRecordCount; i++) {
			stringDataSet.recordNo = i + 1;
			
			TabValue tabfood=new TabValue();
			tabfood.setCreattime(stringDataSet.fieldValues("CreateTime"));
			tabfood.setTab_no(stringDataSet.fieldValues("TAB_NO"));
			tabfood.setDesch(stringDataSet.fieldValues("DESCH"));
			tabfood.setDesen(stringDataSet.fieldValues("DESEN"));
			tabfood.setOrdnumid(stringDataSet.fieldValues("ORDNUMID"));
			tabfood.setFloorId(stringDataSet.fieldValues("FloorID"));
			l.add(tabfood);
		}
		return l;
	}

	/**
	 * Loads the status of one table.
	 * 
	 * @param floorId
	 * @param tabLocalNo
	 * @return the table, or null when none was found
	 * @throws TcpException
	 */
	public static Table findByFloorIdTableId(String floorId, String tabLocalNo)
			throws TcpException {
		// Passes both the floor and the table number, so the procedure is asked for one table.
		String strSQL = "call s_gettablestatusinfo("
				+ StringUtils.quote(floorId) + ","
				+ StringUtils.quote(tabLocalNo) + ");";
		Log.d(TAG, strSQL);
		Log.d(TAG, "starting request...");
		String strReturn = DbService.getTcpClient().requestGetSQL(strSQL, "");
		Log.d(TAG, "finish request...");
		if (StringUtils.isEmpty(strReturn)) {
			throw new TcpException(" no data was rerecived from network");
		}

		StringDataSet strDataSet = new StringDataSet(strReturn);
		// A reply with no records means no such table, and null is returned instead of throwing.
		if (strDataSet.recordCount() < 1) {
			return null;
		}

		// Only the first record is read, even if the procedure returns more.
		strDataSet.recordNo = 1;
		Table t = new Table();

		t.setTabid(strDataSet.fieldValues("TABID"));
		t.setTablestatus(strDataSet.fieldValues("tablestatus").toUpperCase());
		t.setIsprinted(strDataSet.fieldValues("isprinted"));
		t.setFloorid(floorId);
		t.settabControl(strDataSet.fieldValues("tabcontrol"));

		String row = strDataSet.fieldValues("tabrow");
		// txtToInt is used here for row and column, instead of the try/catch around
		// Integer.parseInt in findByFloorId.
		t.setRow(StringUtils.txtToInt(strDataSet.fieldValues("tabrow")));
		t.setCol(StringUtils.txtToInt(strDataSet.fieldValues("tabcol")));
		t.setName(StringUtils.ifNull(strDataSet.fieldValues("tabname"), ""));

		return t;
	}

	/**
	 * Returns the latest modification time of the table status.
	 * 
	 * @return Unix timestamp, or 100 when none is known
	 * @throws TcpException
	 */
	public static long lastModifyTime() throws TcpException {
		// Asks only for the newest ModifyTime in table_status, as Unix seconds.
		String strSQL = "SELECT UNIX_TIMESTAMP(ModifyTime) AS lastmodifytime FROM table_status ORDER BY UNIX_TIMESTAMP(ModifyTime) DESC LIMIT 1;";
		String strReturn = DbService.getTcpClient().requestGetSQL(strSQL, "");
		if (StringUtils.isEmpty(strReturn)) {
			throw new TcpException("network error,no data returned");
		}
		StringDataSet strDataSet = new StringDataSet(strReturn);
		if (strDataSet.recordCount() < 1) {
			// 100 is returned both when there are no rows and when the value is empty, so callers
			// get a small fixed positive time instead of an error.
			return 100L;
		}

		String strDt = strDataSet.fieldValues("lastmodifytime");
		Log.i("tabledao", "table status lastTime:" + strDt);
		if (StringUtils.isEmpty(strDt)) {
			return 100L;
		} else {
			// Long.valueOf throws NumberFormatException on non-numeric text; "1700000000" gives
			// 1700000000L.
			return Long.valueOf(strDt);
		}
	}

	/**
	 * Returns the lock mark of a table.
	 * 
	 * @param tabNO
	 *            table id
	 * @return lock mark
	 * @throws TcpException
	 */
	public static String getLockMark(String tabNO) throws TcpException {
		// Server reachability is checked first, so an unreachable server throws before any
		// statement is sent.
		if (!TcpClient.canConnected(DbService.ServerIp, DbService.ServerPort)) {
			throw new TcpException("no data");
		}

		String strSQL = "SELECT LockMark FROM table_status where tableid='"
				+ escapeSql(tabNO) + "';";

		String strReturn = DbService.getTcpClient().requestGetSQL(strSQL, "");

		if (StringUtils.isEmpty(strReturn)) {
			throw new TcpException("no data");
		}

		StringDataSet strDataSet = new StringDataSet(strReturn);

		// recordNo is not set, so the value comes from the data set's starting record.
		return strDataSet.fieldValues("LockMark");
	}

	/**
	 * Begins a table and locks it for this device.
	 * 
	 * @param floorId
	 *            floor id
	 * @param tabNo
	 *            table id
	 * @throws TcpException
	 */
	public static void setBeginLockTable(String floorId, String tabNo)
			throws TcpException {
		// With no login, an empty user id is sent.
		String userId = null;
		if (DiApplication.getLogin() != null)
			userId = DiApplication.getLogin().userid;
		else
			userId = "";
		String strSQL = String.format("call s_setbeginlocktable(%s,%s,%s)",
				StringUtils.quote(floorId), StringUtils.quote(tabNo),
				StringUtils.quote(userId));
		// The procedure's reply is ignored.
		DbService.getTcpClient().requestGetSQL(strSQL, "");

		// Locking happens after the begin call has already been sent, so a lock conflict throws
		// here while the begin is already recorded on the server.
		setLockTableWithMark(tabNo);
	}

	public static void setBeginLockTable2(String floorId, String tabNo,
			String messageData) throws TcpException {
		// Uses the same procedure as setBeginLockTable, but messageData goes in the user-id slot
		// and no lock step follows.
		String strSQL = String.format("call s_setbeginlocktable(%s,%s,%s)",
				StringUtils.quote(floorId), StringUtils.quote(tabNo),
				StringUtils.quote(messageData));
		DbService.getTcpClient().requestGetSQL(strSQL, "");
	}

	/**
	 * Locks a table for this device; throws when another device holds the lock.
	 * 
	 * @throws TcpException
	 */
	public static void setLockTableWithMark(String tab) throws TcpException {
		// The lock mark is this device's id, so locks are held per device, not per user.
		String lockmark = DiSettings.My_DeviceID;
		String userid = null;
		if (DiApplication.getLogin() != null)
			userid = DiApplication.getLogin().userid;
		else
			userid = "";
		String strSQL = String.format(
				"call s_setLockTableWithMark(%s,%s,%s)",
				StringUtils.quote(tab),
				StringUtils.quote(userid), StringUtils.quote(lockmark));
		String strReturn = DbService.getTcpClient().requestGetSQL(strSQL, "");
		if (StringUtils.isEmpty(strReturn)) {
			throw new TcpException("no data received");
		}

		StringDataSet strDataSet = new StringDataSet(strReturn);
		String lockmarkReturn = strDataSet.fieldValues("lockmark");
		String lockposid = strDataSet.fieldValues("lockposid");

		String success = strDataSet.fieldValues("success");

		// When the server names no holding POS, the exception reports this device's own id.
		if(StringUtils.isEmpty(lockposid)) lockposid = lockmark;

		// A conflict exists only when the server returns a non-empty mark that differs from ours.
		// With our mark "A", a returned "B" throws, while a returned "A" or an empty one returns
		// normally.
		if (!StringUtils.isEmpty(lockmarkReturn)
				&& lockmark.compareTo(lockmarkReturn) != 0) {
			TcpException tcpe = new TcpException();
			// The caller reads the table from data and the device that holds the lock from data2.
			tcpe.data = tab;
			tcpe.data2 = lockposid;
			
			throw tcpe;
		}
	}

	public static void setLockTableWithMark2(String floor, String tabNo)
			throws TcpException {
		// When the iservopentablelogin setting is "1", locking is skipped entirely and no
		// statement is sent.
		if (DiSettings.getInfo("iservopentablelogin").equals("1")) {
			return;
		}
		// From here on, the steps match setLockTableWithMark: lock by device id, then throw when
		// the returned mark is non-empty and different.
		String xlockmark = DiSettings.My_DeviceID;
		String userid = null;
		if (DiApplication.getLogin() != null)
			userid = DiApplication.getLogin().userid;
		else
			userid = "";
		String strSQL = String.format(
				"call s_setLockTableWithMark(%s,%s,%s)",
				StringUtils.quote(tabNo),
				StringUtils.quote(userid), StringUtils.quote(xlockmark));
		String strReturn = DbService.getTcpClient().requestGetSQL(strSQL, "");
		if (StringUtils.isEmpty(strReturn)) {
			throw new TcpException("no data received");
		}

		StringDataSet strDataSet = new StringDataSet(strReturn);
		String lockmark = strDataSet.fieldValues("lockmark");
		String lockposid = strDataSet.fieldValues("lockposid");

		String success = strDataSet.fieldValues("success");

		if(StringUtils.isEmpty(lockposid)) lockposid = xlockmark;

		if (!StringUtils.isEmpty(lockmark)
				&& xlockmark.compareTo(lockmark) != 0) {
			TcpException tcpe = new TcpException();
			tcpe.data = tabNo;
			tcpe.data2 = lockposid;
			
			throw tcpe;
		}
	}

	/**
	 * Clears the lock of a table.
	 * 
	 * @param tabNO
	 *            table id
	 * @throws TcpException
	 */
	public static void freeLockTableWithMark(String tabNO) throws TcpException {
		// A null or empty table id does nothing.
		if (StringUtils.isEmpty(tabNO))
			return;
		// Clears the mark and lock time for the table no matter which device holds the lock.
		String strSQL = String
				.format(
						"update table_status set lockmark=null,locktime=null where tableid=%s ;",
						StringUtils.quote(tabNO));
		DbService.getTcpClient().requestSetSQL(strSQL, "");
	}

	/**
	 * clear locked tables' status
	 * 
	 * @param lockMark
	 *            lock mark
	 * @throws TcpException
	 */
	public static void delLockTableWithMark(String lockMark)
			throws TcpException {
		// A null or empty mark does nothing, so this cannot clear the locks held under an empty
		// mark.
		if (StringUtils.isEmpty(lockMark))
			return;
		// Releases every table locked with the given mark in one statement; passing a device id
		// frees all tables that device holds.
		String strSQL = String
				.format(
						"update table_status set lockmark=null,locktime=null where lockmark=%s ;",
						StringUtils.quote(lockMark));
		DbService.getTcpClient().requestSetSQL(strSQL, "");
	}

	public static void updateWaiter(String waiterid, String waitername,
			String tabno) throws TcpException {

		// strip the /WAITAB suffix from the waiter name
		String wait;
		// Cuts at the first "/WAITAB" and drops everything after it, so "W1/WAITAB" and
		// "W1/WAITABx" both become "W1".
		if (waitername.contains("/WAITAB")){
			String str1 = "/WAITAB";
			wait = waitername.substring(0, waitername.indexOf(str1));
		}else {
			wait = waitername;
		}
		String strSQL = String.format("update table_status set waiterid="
				+ StringUtils.quote(waiterid) + ",waitername="
				+ StringUtils.quote(wait) + " where tableid=%s ;",
				StringUtils.quote(tabno));
		DbService.getTcpClient().requestSetSQL(strSQL, "");
	}

	/**
	 * Finds the waiter name of a table.
	 */
	public static String findWaiter(String tabLocalNo) throws TcpException {
		String strSQL = "SELECT waitername FROM table_status where tableid='"
				+ escapeSql(tabLocalNo) + "';";

		String strReturn = DbService.getTcpClient().requestGetSQL(strSQL, "");

		if (StringUtils.isEmpty(strReturn)) {
			throw new TcpException("no data");
		}

		StringDataSet strDataSet = new StringDataSet(strReturn);
		// An empty waiter name gives "", and any other value is returned as read from the first
		// record.
		if (!strDataSet.fieldValues("waitername").isEmpty()) {
			return strDataSet.fieldValues("waitername");
		} else {
			return "";
		}

	}

	/**
	 * Removes the begin status of a table.
	 * 
	 * @param floorId
	 *            floor id
	 * @param tabNo
	 *            table id
	 * @throws TcpException
	 */
	public static void delTableBeginStatus(String floorId, String tabNo)
			throws TcpException {
		String strSQL;
		// Same reachability check as getLockMark, done before sending.
		if (!TcpClient.canConnected(DbService.ServerIp, DbService.ServerPort)) {
			throw new TcpException("no data");
		}

		strSQL = String.format("call s_setdeltablebeginstatus(%s,%s);",
				StringUtils.quote(floorId), StringUtils.quote(tabNo));
		DbService.getTcpClient().requestSetSQL(strSQL, "");
	}

	/**
	 * Frees the lock of a table.
	 *
	 * @param tabNo
	 *            table id
	 * @throws TcpException
	 */
	public static void freeLockTable(String tabNo) throws TcpException {
		// The procedure gets the table id and an empty second argument.
		String strSQL = String.format(
				"call s_setupdateFreeLockTableWithMark(%s,'');",
				StringUtils.quote(tabNo));

		DbService.getTcpClient().requestSetSQL(strSQL, "");
	}

	/**
	 * Returns guest number, create time and bill time of today's order.
	 * 
	 * @param ordnumid
	 *            order id
	 * @return [0]: guest number<br />
	 *         [1]: create time<br />
	 *         [2]: bill time
	 * @throws TcpException
	 */
	public static String[] getOrderGuestNum(String ordnumid)
			throws TcpException {

		// Limits the rows to those created today by the server's clock, from date(now()) up to but
		// not including the next day.
		String strSql = String
				.format(
						"SELECT guestnum, createtime, billtime from table_nnnn where createtime>=date(now()) and createtime<DATE_ADD(date(now()),INTERVAL 1 DAY) and ordnumid=%s;",
						StringUtils.quote(ordnumid));

		String strResponse = DbService.getTcpClient().requestGetSQL(strSql, "");
		if (StringUtils.isEmpty(strResponse)) {
			throw new TcpException("no data");
		}

		// Slot 0 holds the guest number, slot 1 the create time and slot 2 the bill time, all from
		// the first record as text.
		String[] strGuestNum = new String[3];
		StringDataSet sds = new StringDataSet(strResponse);
		strGuestNum[0] = sds.fieldValues("GUESTNUM");
		strGuestNum[1] = sds.fieldValues("createtime");
		strGuestNum[2] = sds.fieldValues("billtime");

		return strGuestNum;
	}

	/**
	 * Changes the guest number of an order and its table.
	 * 
	 * @param guestNum
	 *            guest number, at least 1
	 * @param ordnumid
	 *            order id
	 */
	public static void changeOrderGuestNum(String ordnumid, String tableid,
			int guestNum, String guestType) throws TcpException {
		// Counts below 1 are raised to 1, so 0 or -3 are stored as 1.
		if (guestNum < 1) {
			guestNum = 1;
		}

		// Up to three statements are joined by newlines and sent in one request. Each part is
		// added only when its id is non-empty, so with both ids empty an empty text is sent.
		StringBuilder sb = new StringBuilder();
		if (StringUtils.isNotEmpty(ordnumid))
			sb.append(String.format(
					" call s_settablestatus222(%d,%s);\n",
					guestNum, StringUtils.quote(ordnumid)));

		// The table row gets both the count and the guest type, so table_status stays in step with
		// table_nnnn.
		if (StringUtils.isNotEmpty(tableid))
			sb.append(String
					.format(
							" update table_status set CUSTOMERNUM=%d,GuestType=%s where tableid=%s;\n",
							guestNum, StringUtils.quote(guestType),
							StringUtils.quote(tableid)));
		if (StringUtils.isNotEmpty(ordnumid))
			sb.append(String
					.format(
							" update table_nnnn set guestnum=%d,GuestType=%s"
									+ "  where ordnumid=%s;\n", guestNum,
							StringUtils.quote(guestType), StringUtils.quote(ordnumid)));

		DbService.getTcpClient().requestSetSQL(sb.toString(), "");
	}

	/**
	 * Combines order items into another table.
	 * 
	 * @param p1
	 * @param ordernumid
	 * @param oralLineGUID
	 * @param newTableno
	 * @param newLineGUID
	 * @throws TcpException
	 */
	public static void changeTableToOtherTable(String p1, String ordernumid,
			String oralLineGUID, String newTableno, String newLineGUID)
			throws TcpException {
		// The procedure takes ordernumid, oralLineGUID, p1, newTableno, newLineGUID in that order,
		// so p1 goes third even though it is the method's first parameter.
		String strSQL = String
				.format(
						"call s_setCombineTable(%s,%s,%s,%s,%s);",
						StringUtils.quote(ordernumid),
						StringUtils.quote(oralLineGUID),
						StringUtils.quote(p1),
						StringUtils.quote(newTableno),
						StringUtils.quote(newLineGUID));

		DbService.getTcpClient().requestSetSQL(strSQL, "");
	}

	/**
	 * Copies order items to another table.
	 * 
	 * @param floorid
	 *            floor id
	 * @param ordernumid
	 *            order id
	 * @param oralLineGUID
	 *            original line guid
	 * @param newTableno
	 *            target table id
	 * @param newLineGUID
	 *            new line guid
	 * @throws TcpException
	 */
	public static void setCopyItemToOtherTable(String floorid,
			String ordernumid, String oralLineGUID, String newTableno,
			String newLineGUID) throws TcpException {
		String userid = null;
		if (DiApplication.getLogin() != null)
			userid = DiApplication.getLogin().userid;
		else
			userid = "";
		// The procedure gets floorid third and the logged-in user id last; with no login the id is
		// empty.
		String strSQL = String.format(
				"CALL s_setCopyItemToOtherTable(%s,%s,%s,%s,%s,%s);",
				StringUtils.quote(ordernumid), StringUtils.quote(oralLineGUID),
				StringUtils.quote(floorid), StringUtils.quote(newTableno),
				StringUtils.quote(newLineGUID), StringUtils.quote(userid));
		DbService.getTcpClient().requestSetSQL(strSQL, "");
	}

	/**
	 * Frees all tables in the local database.
	 * 
	 * @param ctx
	 */
	public static void freeAllTablesStatus(Context ctx) {
		// A new helper is opened for each call and closed as soon as the work is done.
		FloorTableOpenHelper helper = new FloorTableOpenHelper(ctx);
		helper.freeAllTables();
		helper.close();
	}

	/**
	 * find floorid of a table
	 * 
	 * @param ctx
	 *            context
	 * @param tableid
	 *            table id
	 * @return floor id, or null
	 * 
	 */
	public static String getFloorIdByTableId(Context ctx, String tableid) {
		FloorTableOpenHelper helper = new FloorTableOpenHelper(ctx);
		String f = helper.findFlooridByTableid(tableid);
		helper.close();

		// Both branches return f, so the result is the helper's value, null included.
		if (f != null)
			return f;
		else
			return null;
	}

	/**
	 * Sets the status of a table; table "XX" is not updated.
	 *
	 * @param tableId
	 *            table id
	 * @param status
	 *            table status
	 */
	public static void updateTableStatus(String tableId, String status)
			throws TcpException {
		// An empty id returns at once; a null id throws on equals.
		if(tableId.equals("")) return;
		String strSQL = "UPDATE table_status SET tablestatus="
				+ StringUtils.quoteStr(status) + " WHERE tableid="
				+ StringUtils.quoteStr(tableId) + ";";
		Log.d(TAG, "update table_status:" + strSQL);
		// The statement is logged before this check, so updates for table "XX" appear in the log
		// but are never sent; the match ignores case.
		if (tableId.equalsIgnoreCase("XX"))
			return;

		DbService.getTcpClient().requestSetSQL(strSQL, "");
	}
	/**
	 * Sets the status of a table that is still BEGIN.
	 */
	public static void updateTableStatus3(String tableId, String status)
			throws TcpException {
		if(tableId.equals("")) return;
		String strSQL = "UPDATE table_status SET tablestatus="
				+ StringUtils.quoteStr(status) + " WHERE tableid="
				+ StringUtils.quoteStr(tableId) + " and tablestatus='BEGIN';";
		Log.d(TAG, "update table_status:" + strSQL);
		if (tableId.equalsIgnoreCase("XX"))
			return;

		DbService.getTcpClient().requestSetSQL(strSQL, "");
	}
	/**
	 * Sets the status and the printed flag of a table.
	 *
	 * @param tableId
	 *            table id
	 * @param status
	 *            table status
	 * @param isPrinted
	 *            printed flag
	 */
	public static void updateTableStatusAndIsPrinted(String tableId, String status,
													 String isPrinted)
			throws TcpException {
		if (tableId.equals(""))
			return;
		// The status and printed flag are set in one statement, with the same empty and XX guards
		// as updateTableStatus.
		String strSQL = "UPDATE table_status SET tablestatus="
				+ StringUtils.quoteStr(status) + ",isprinted="
				+ StringUtils.quoteStr(isPrinted) + "  WHERE tableid="
				+ StringUtils.quoteStr(tableId) + ";";
		Log.d(TAG, "update table_status:" + strSQL);
		if (tableId.equalsIgnoreCase("XX"))
			return;

		DbService.getTcpClient().requestSetSQL(strSQL, "");
	}


	/**
	 * Begins and locks a table.
	 *
	 * @param tableId
	 *            table id
	 */
	public static void NewValue(String tableId)
			throws TcpException {
		if (tableId.equals(""))
			return;
		// Begins the table with floor '1' and an empty user through the same procedure as
		// setBeginLockTable, but takes no lock mark.
		String strSQL = "CALL s_setbeginlocktable('1','"+ escapeSql(tableId) +"','');";

		if (tableId.equalsIgnoreCase("XX"))
			return;

		DbService.getTcpClient().requestSetSQL(strSQL, "");
	}
	/**
	 * Sets the status, id and name of a table.
	 *
	 * @param tableId
	 *            table id
	 * @param status
	 *            table status
	 */
	public static void updateTableStatus2(String tableId, String status)
			throws TcpException {
		if(tableId.equals("")) return;
		// tableid is set to its own value, so only the status and tablename change, and the name
		// becomes the table id.
		String strSQL = "UPDATE table_status SET tablestatus="
				+ StringUtils.quoteStr(status) + ",tableid="
				+ StringUtils.quoteStr(tableId) + ",tablename="
				+ StringUtils.quoteStr(tableId)+ " WHERE tableid="
				+ StringUtils.quoteStr(tableId) + ";";
		Log.d(TAG, "update table_status:" + strSQL);
		if (tableId.equalsIgnoreCase("XX"))
			return;

		DbService.getTcpClient().requestSetSQL(strSQL, "");
	}

	/**
	 * Clears the printed flag of a table.
	 *
	 * @param tableId
	 *            table id
	 */
	public static void updateTableIsprinted(String tableId)
			throws TcpException {
		if(tableId.equals("")) return;
		// Sets isprinted to SQL null, not to an empty string.
		String strSQL = "UPDATE table_status SET isprinted="
				+ "null WHERE tableid="
				+ StringUtils.quoteStr(tableId) + ";";
		Log.d(TAG, "update table_status:" + strSQL);
		if (tableId.equalsIgnoreCase("XX"))
			return;

		DbService.getTcpClient().requestSetSQL(strSQL, "");
	}

	/**
	 * Sets the modify time of a table to now.
	 *
	 * @param tableId
	 *            table id
	 */
	public static void updateTableTime(String tableId)
			throws TcpException {
		// The time comes from the device clock through DateUtils, not from the server. Unlike the
		// methods above, there is no empty or XX guard.
		String strSQL = "UPDATE table_status SET " +
				"Modifytime=" + StringUtils.quoteStr(DateUtils.getNow())
				+ "WHERE tableid="
				+ StringUtils.quoteStr(tableId) + ";";
		DbService.getTcpClient().requestSetSQL(strSQL, "");
	}

	/**
	 * Calls the table status procedure for a table.
	 *
	 * @param flooid floor id
	 * @param tableId table id
	 */
	public static void updateTable(String flooid, String tableId)
			throws TcpException {
		// Sends the status-info procedure through requestSetSQL, so any rows it returns are not
		// read.
		String strSQL = "CALL s_gettablestatusinfo('"+escapeSql(flooid)+"','"+ escapeSql(tableId) + "');";

		DbService.getTcpClient().requestSetSQL(strSQL, "");
	}
	/**
	 * Marks a table as asking for help.
	 *
	 * @param tableId
	 *            table id
	 */
	public static void updateTableHelp(String tableId)
			throws TcpException {
		// Sets the fixed status HELP, with no empty or XX guard.
		String strSQL = "UPDATE table_status SET tablestatus='HELP'" + " WHERE tableid="
				+ StringUtils.quote(tableId) + ";";

		DbService.getTcpClient().requestSetSQL(strSQL, "");
	}

	/**
	 * Returns the modify time of a table.
	 *
	 * @param tabNo
	 *            table id
	 * @return time in milliseconds, or -1 when none is set
	 * @throws TcpException
	 */
	public static long getModifyTime(String tabNo) throws TcpException, ParseException {
		String strSQL = "SELECT ModifyTime FROM table_status where tableid='" + escapeSql(tabNo) + "';";

		String strReturn = DbService.getTcpClient().requestGetSQL(strSQL, "");

		if (StringUtils.isEmpty(strReturn)) {
			throw new TcpException("no data");
		}

		StringDataSet strDataSet = new StringDataSet(strReturn);
		// An empty ModifyTime gives -1; any other value is parsed by DateUtils, which may throw
		// the declared ParseException.
		if (!strDataSet.fieldValues("ModifyTime").isEmpty()) {
			return DateUtils.getTimeMillis(strDataSet.fieldValues("ModifyTime"));
		} else {
			return -1L;
		}

	}

	/**
	 * Returns the table of the latest order.
	 *
	 * @return table number, or "0"
	 * @throws TcpException
	 */
	public static String getRandomTable() throws TcpException {
		// NOT LIKE 'XX' has no wildcard, so it only excludes a table number that is exactly XX;
		// the newest order wins.
		String strSQL = "SELECT tab_no FROM table_nnnn WHERE tab_no NOT LIKE 'XX' ORDER BY createtime DESC LIMIT 1;";
		String strReturn = DbService.getTcpClient().requestGetSQL(strSQL, "");
		StringDataSet strDataSet = new StringDataSet(strReturn);
		int recordCount = strDataSet.recordCount();
		strDataSet.recordNo = 1;
		String tableNum = strDataSet.fieldValues("tab_no");
		// An empty value or any number containing "99" gives "0", so "199" and "990" both become
		// "0".
		if(tableNum.equals("") || tableNum.contains("99")){
			tableNum = "0";
		}
		return tableNum;
	}

	/**
	 * Counts the tables that have a status.
	 *
	 * @return number of tables in use
	 * @throws TcpException
	 */
	public static String getUsingTable() throws TcpException {
		// Null and empty statuses both count as unused; the count is returned as text.
		String strSQL = "SELECT COUNT(*) AS num FROM table_status WHERE IFNULL(TABLESTATUS, '') != '';";
		String strReturn = DbService.getTcpClient().requestGetSQL(strSQL, "");
		StringDataSet strDataSet = new StringDataSet(strReturn);
		strDataSet.recordNo = 1;
		String tablenum = strDataSet.fieldValues("num");
		return tablenum;
	}

	/**
	 * Lists the tables that have a status.
	 *
	 * @return tables in use
	 * @throws TcpException
	 */
	public static List<Table> getStatusTableList() throws TcpException {
		List<Table> tList = new ArrayList<Table>();
		// Uses the same in-use filter as getUsingTable, so the list size matches that count.
		String strSQL = "SELECT * FROM table_status WHERE IFNULL(TABLESTATUS, '') != '';";
		String strReturn = DbService.getTcpClient().requestGetSQL(strSQL, "");
		StringDataSet strDataSet = new StringDataSet(strReturn);

		int nRecordCount = strDataSet.recordCount();
		for (int i = 0; i < nRecordCount; i++) {
			strDataSet.recordNo = i + 1;

			// Only status, floor and table id are filled; the other Table fields keep their
			// defaults.
			Table t = new Table();
			t.setTablestatus(strDataSet.fieldValues("TABLESTATUS"));
			t.setFloorid(strDataSet.fieldValues("FLOORID"));
			t.setTabid(strDataSet.fieldValues("TABLEID"));			
			tList.add(t);
		}

		return tList;
	}

	public static void updateTableCardReader(String c1, String string1) {
	}

	/**
	 * Sets the guest, children and high chair counts of a table.
	 *
	 * @throws TcpException
	 */
	public static void updateTableChildren(String customernum, String children, String highchair, String tableno) throws TcpException {
		// All three counts are sent as quoted text.
		String strSQL = "UPDATE table_status SET CUSTOMERNUM="+StringUtils.quote(customernum)
				+", children="+StringUtils.quote(children)+ ", Highchair = " +StringUtils.quote(highchair)+
				"WHERE tableid="+ StringUtils.quote(tableno)+";";
		DbService.getTcpClient().requestSetSQL(strSQL, "");
	}


	/**
	 * Lists order totals with their waiters.
	 * @param waiter
	 * @return order totals
	 * @throws TcpException
	 */
	public static List<TableServiceInfo> findSelectServicetotal(String waiter) throws TcpException {
		// Produces one row per order, with the billing user as the waiter and the prices summed.
		// One subquery takes the first non-empty GUESTNUM of the order. Another takes the
		// table_status count of an order that is neither PAID nor empty. Orders with no billing
		// user, or on table XX, are left out.
		String strSQL = "SELECT ORDNUMID,billusrid AS WAITERID,billusrname AS WAITERNAME,FLOORID,CreateTime,LOCATION,SUM(ALLPRICE) AS ALLPRICE, SUM(TaxMV) AS TaxMV, SUM(DISCPRICE) AS DISCPRICE,(SELECT GUESTNUM FROM table_nnnn WHERE ORDNUMID=a.ORDNUMID AND IFNULL(GUESTNUM,'')!='' LIMIT 1) AS customernum,(SELECT CUSTOMERNUM FROM `table_status`  WHERE ORDNUMID=a.ORDNUMID AND `TABLESTATUS`<>'PAID' AND `TABLESTATUS`<>'' LIMIT 1) AS nowcustomernum FROM table_nnnn AS a WHERE billusrid<>'' AND IFNULL(tab_no,'')<>'XX'  GROUP BY ORDNUMID ORDER BY CreateTime DESC,WAITERID;";
		String strReturn = DbService.getTcpClient().requestGetSQL(strSQL, "");
		StringDataSet strDataSet = new StringDataSet(strReturn);

		List<TableServiceInfo> tList = new ArrayList<TableServiceInfo>();
		int nRecordCount = strDataSet.recordCount();
		for (int i = 0; i < nRecordCount; i++) {
			strDataSet.recordNo = i + 1;

			TableServiceInfo tableServiceInfo = new TableServiceInfo();
			tableServiceInfo.setOrdnumid(strDataSet.fieldValues("ordnumid"));
			tableServiceInfo.setWaiterid(strDataSet.fieldValues("waiterid"));
			tableServiceInfo.setWaiter(strDataSet.fieldValues("WAITERNAME"));
			// strip the /WAITAB suffix from the waiter name
			if(tableServiceInfo.getWaiter().endsWith("/WAITAB")){
				tableServiceInfo.setWaiter(tableServiceInfo.getWaiter().substring(0, tableServiceInfo.getWaiter().length()-7));
			}
			tableServiceInfo.setFloorid(strDataSet.fieldValues("floorid"));
			tableServiceInfo.setCreateTime(strDataSet.fieldValues("createTime"));
			tableServiceInfo.setLocation(strDataSet.fieldValues("location"));
			tableServiceInfo.setCustomernum(strDataSet.fieldValues("customernum"));
			tableServiceInfo.setNowcustomernum(strDataSet.fieldValues("nowcustomernum"));
			tableServiceInfo.setAllprice(strDataSet.fieldValues("allprice"));
			tableServiceInfo.setTaxmv(strDataSet.fieldValues("taxmv"));
			tableServiceInfo.setDiscprice(strDataSet.fieldValues("discprice"));
			tList.add(tableServiceInfo);
		}
		return tList;
	}

	/**
	 * Sums the current guests per waiter.
	 * @param floorid
	 * @return guest sums per waiter
	 * @throws TcpException
	 */
	public static List<TableServiceInfo> findSelectCustomernum(String floorid) throws TcpException {
		// The floor is bound to the ? placeholder by requestGetSQLBind instead of being written
		// into the text. Only tables neither PAID nor empty are summed, grouped by waiter.
		String strSQL = "SELECT waitername, sum(CUSTOMERNUM) FROM `table_status` WHERE `TABLESTATUS`<>'PAID' AND `TABLESTATUS`<>'' and FLOORID = ?  GROUP BY waitername;";
		String strReturn = DbService.getTcpClient().requestGetSQLBind(strSQL, floorid);
		StringDataSet strDataSet = new StringDataSet(strReturn);

		List<TableServiceInfo> tList = new ArrayList<TableServiceInfo>();
		int nRecordCount = strDataSet.recordCount();
		for (int i = 0; i < nRecordCount; i++) {
			strDataSet.recordNo = i + 1;

			TableServiceInfo tableServiceInfo = new TableServiceInfo();

			// The column has no alias, so it is read by its expression text sum(CUSTOMERNUM).
			tableServiceInfo.setNowcustomernum(strDataSet.fieldValues("sum(CUSTOMERNUM)"));
			tableServiceInfo.setWaiter(strDataSet.fieldValues("WAITERNAME"));

			tList.add(tableServiceInfo);
		}
		return tList;
	}
}
