package cn.braretra.client.db;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import cn.braretra.client.service.DiSettings;
import cn.braretra.util.StringUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads rows of table kvd into lists of maps keyed by column name. Every value, sums included, is
 * read with getString, so a summed qty of 3 comes back as the text "3".
 */
public class DoBusinessOpenHelper extends SQLiteOpenHelper {
	
	/**
	 * Lists not-done rows that have a fatherguid, ordered by date and then completion_time. IFNULL
	 * makes a NULL fatherguid count as empty, so rows with NULL or '' are both left out.
	 */
	public List<Map<String, Object>> findKvdOrdtypeListMap_gc(String date) {
		// Grouping by autoid keeps one row per autoid. autoidList then holds that group's ids, and
		// allqty and allcleanqty hold its summed quantities. With no min() or max() here, the bare
		// columns from * come from an arbitrary row of the group.
		String sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty FROM kvd"
				+ " WHERE  IFNULL(fatherguid,'')<>'' and PACKSTATUS <> 'KVDDONE' GROUP BY autoid order by date,completion_time;";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(sql, new String[] {});
		List<Map<String, Object>> kvdListMap = new ArrayList<Map<String, Object>>();
		// The loop reads the current row before any move, so a non-empty result must leave the
		// cursor on its first row. An empty result returns an empty list, never null.
		if (isEmpty(c)) {
			c.close();
			return kvdListMap;
		}
		while (!c.isAfterLast()) {
			Map<String, Object> m = new HashMap<String, Object>();
			m.put("autoidList",c.getString(c.getColumnIndex("autoidList")));
			m.put("blockid", c.getString(c.getColumnIndex("blockid")));
			m.put("guid", c.getString(c.getColumnIndex("guid")));
			m.put("autoid", c.getString(c.getColumnIndex("autoid")));
			m.put("checkno", c.getString(c.getColumnIndex("checkno")));
			m.put("tab_no", c.getString(c.getColumnIndex("tab_no")));
			m.put("ordtype", c.getString(c.getColumnIndex("ordtype")));
			m.put("code", c.getString(c.getColumnIndex("code")));
			m.put("desc", c.getString(c.getColumnIndex("desc")));
			m.put("qty", c.getString(c.getColumnIndex("qty")));
			m.put("barcode", c.getString(c.getColumnIndex("barcode")));
			m.put("location", c.getString(c.getColumnIndex("location")));
			m.put("deptname", c.getString(c.getColumnIndex("deptname")));
			m.put("date", c.getString(c.getColumnIndex("date")));
			m.put("optdes", c.getString(c.getColumnIndex("optdes")));
			m.put("memo", c.getString(c.getColumnIndex("memo")));
			m.put("dsp_qty", c.getString(c.getColumnIndex("dsp_qty")));
			m.put("dsp_desc", c.getString(c.getColumnIndex("dsp_desc")));
			m.put("dsp_tabid", c.getString(c.getColumnIndex("dsp_tabid")));
			m.put("packstatus", c.getString(c.getColumnIndex("packstatus")));
			m.put("desen", c.getString(c.getColumnIndex("desen")));
			m.put("fatherguid", c.getString(c.getColumnIndex("fatherguid")));
			m.put("status", c.getString(c.getColumnIndex("status")));
			m.put("cleanqty", c.getString(c.getColumnIndex("cleanqty")));
			m.put("waiter", c.getString(c.getColumnIndex("waiter")));
			m.put("memo2", c.getString(c.getColumnIndex("memo2")));
			m.put("allqty", c.getString(c.getColumnIndex("allqty")));
			m.put("allcleanqty", c.getString(c.getColumnIndex("allcleanqty")));
			m.put("menuguid", c.getString(c.getColumnIndex("menuguid")));
			m.put("boxeng", c.getString(c.getColumnIndex("boxeng")));
			m.put("cookstarttime", c.getString(c.getColumnIndex("cookstarttime")));
			// getColumnIndex gives -1 when the result has no begintime column, and getString then
			// throws. The fallback is the row's deptname, the same value the merged queries alias
			// as begintime.
			try {
				m.put("begintime", c.getString(c.getColumnIndex("begintime")));
			} catch (Exception e) {
				m.put("begintime", c.getString(c.getColumnIndex("deptname")));
			}
			// jianpin becomes an empty string when the result has no such column.
			try {
				m.put("jianpin", c.getString(c.getColumnIndex("jianpin")));
			} catch (Exception e) {
				m.put("jianpin", "");
			}
			kvdListMap.add(m);
			c.moveToNext();
		}
		c.close();		
		return kvdListMap;
	}
	
	/**
	 * done is unboxed, so it must not be null, and type must not be null either. Only HERE, TOGO
	 * and DELIVERY build a query. done with TOGO, or any other type, leaves sql empty.
	 */
	public List<Map<String, Object>> findKvdOrdtypeListMap315(Boolean done,String type,String size) {
		String sql = "";
		if(!done) {
			if(type.equals("HERE")) {
				// When items_not_merged2 is true, each autoid stays its own line. When it is
				// false, rows sharing menuguid, memo, desen, desc and status merge into one line.
				if(DiSettings.items_not_merged2) {
					// The page size comes from set_kvd_double_num, with "10" as the fallback. It
					// is spliced into the SQL text, so it must be an integer string.
					sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty FROM kvd"
							+ " WHERE ordtype='HERE' and PACKSTATUS <> 'KVDDONE' GROUP BY autoid order by completion_time limit "+StringUtils.ifNull(DiSettings.set_kvd_double_num,"10")+"";
				} else {
					// With exactly one max() aggregate, SQLite takes the bare * columns from the
					// row with the largest deptname. Example: rows with autoid 5 and 7 and qty 1
					// and 2 give autoidList "5,7" (in no fixed order) and allqty 3.
					sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,max(deptname) As begintime,sum(cleanqty) AS allcleanqty FROM kvd"
							+ " WHERE ordtype='HERE' and PACKSTATUS <> 'KVDDONE' GROUP BY menuguid,memo,desen,desc,status order by completion_time limit "+StringUtils.ifNull(DiSettings.set_kvd_double_num,"10")+"";
				}
			}else if(type.equals("TOGO")) {
				// TOGO reads the same ordtype 'HERE' rows as a second page. LIMIT 10,10 skips 10
				// rows and returns rows 11 to 20, which follow the HERE page only when
				// set_kvd_double_num is 10. This branch also orders by checkno first.
				if(DiSettings.items_not_merged2) {
					sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty FROM kvd"
							+ " WHERE ordtype='HERE' and PACKSTATUS <> 'KVDDONE' GROUP BY autoid order by checkno,completion_time limit 10,10";
				} else {
					// Merged rows get the same second page, rows 11 to 20, ordered by
					// completion_time only.
					sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,max(deptname) As begintime,sum(cleanqty) AS allcleanqty FROM kvd"
							+ " WHERE ordtype='HERE' and PACKSTATUS <> 'KVDDONE' GROUP BY menuguid,memo,desen,desc,status order by completion_time limit 10,10";
				}
			}else if(type.equals("DELIVERY")) {
				// DELIVERY takes every ordtype other than 'HERE', with no limit. A NULL ordtype or
				// PACKSTATUS makes <> yield NULL, so such rows are never listed.
				if(DiSettings.items_not_merged2) {
					sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty FROM kvd"
							+ " WHERE ordtype <> 'HERE' and PACKSTATUS <> 'KVDDONE' GROUP BY autoid order by completion_time ";
				} else {
					sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,max(deptname) As begintime,sum(cleanqty) AS allcleanqty FROM kvd"
							+ " WHERE ordtype <> 'HERE' and PACKSTATUS <> 'KVDDONE' GROUP BY menuguid,memo,desen,desc,status order by completion_time ";
				}
			}
		} else if(done) {
			// Done lists are not limited and keep only PACKSTATUS 'KVDDONE'. There is no done TOGO
			// branch.
			if(type.equals("HERE")) {
				if(DiSettings.items_not_merged2) {
					sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty FROM kvd"
							+ " WHERE ordtype='HERE' and PACKSTATUS = 'KVDDONE' GROUP BY autoid order by completion_time";
				} else {
					sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,max(deptname) As begintime,sum(cleanqty) AS allcleanqty FROM kvd"
							+ " WHERE ordtype='HERE' and PACKSTATUS = 'KVDDONE' GROUP BY menuguid,memo,desen,desc,status order by completion_time";
				}
			}else if(type.equals("DELIVERY")) {
				if(DiSettings.items_not_merged2) {
					sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty FROM kvd"
							+ " WHERE ordtype <> 'HERE' and PACKSTATUS = 'KVDDONE' GROUP BY autoid order by completion_time";
				} else {
					sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,max(deptname) As begintime,sum(cleanqty) AS allcleanqty FROM kvd"
							+ " WHERE ordtype <> 'HERE' and PACKSTATUS = 'KVDDONE' GROUP BY menuguid,memo,desen,desc,status order by completion_time";
				}
			}
		}
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(sql, new String[] {});
		List<Map<String, Object>> kvdListMap = new ArrayList<Map<String, Object>>();
		if (isEmpty(c)) {
			c.close();
			return kvdListMap;
		}
		// The mapping matches findKvdOrdtypeListMap_gc. Rows without a fatherguid get a null value
		// under that key.
		while (!c.isAfterLast()) {
			Map<String, Object> m = new HashMap<String, Object>();
			m.put("autoidList",c.getString(c.getColumnIndex("autoidList")));
			m.put("blockid", c.getString(c.getColumnIndex("blockid")));
			m.put("guid", c.getString(c.getColumnIndex("guid")));
			m.put("autoid", c.getString(c.getColumnIndex("autoid")));
			m.put("checkno", c.getString(c.getColumnIndex("checkno")));
			m.put("tab_no", c.getString(c.getColumnIndex("tab_no")));
			m.put("ordtype", c.getString(c.getColumnIndex("ordtype")));
			m.put("code", c.getString(c.getColumnIndex("code")));
			m.put("desc", c.getString(c.getColumnIndex("desc")));
			m.put("qty", c.getString(c.getColumnIndex("qty")));
			m.put("barcode", c.getString(c.getColumnIndex("barcode")));
			m.put("fatherguid", c.getString(c.getColumnIndex("fatherguid")));
			m.put("location", c.getString(c.getColumnIndex("location")));
			m.put("deptname", c.getString(c.getColumnIndex("deptname")));
			m.put("date", c.getString(c.getColumnIndex("date")));
			m.put("optdes", c.getString(c.getColumnIndex("optdes")));
			m.put("memo", c.getString(c.getColumnIndex("memo")));
			m.put("dsp_qty", c.getString(c.getColumnIndex("dsp_qty")));
			m.put("dsp_desc", c.getString(c.getColumnIndex("dsp_desc")));
			m.put("dsp_tabid", c.getString(c.getColumnIndex("dsp_tabid")));
			m.put("packstatus", c.getString(c.getColumnIndex("packstatus")));
			m.put("desen", c.getString(c.getColumnIndex("desen")));
			m.put("status", c.getString(c.getColumnIndex("status")));
			m.put("cleanqty", c.getString(c.getColumnIndex("cleanqty")));
			m.put("waiter", c.getString(c.getColumnIndex("waiter")));
			m.put("memo2", c.getString(c.getColumnIndex("memo2")));
			m.put("allqty", c.getString(c.getColumnIndex("allqty")));
			m.put("allcleanqty", c.getString(c.getColumnIndex("allcleanqty")));
			m.put("menuguid", c.getString(c.getColumnIndex("menuguid")));
			m.put("boxeng", c.getString(c.getColumnIndex("boxeng")));
			m.put("cookstarttime", c.getString(c.getColumnIndex("cookstarttime")));
			try {
				m.put("begintime", c.getString(c.getColumnIndex("begintime")));
			} catch (Exception e) {
				m.put("begintime", c.getString(c.getColumnIndex("deptname")));
			}
			try {
				m.put("jianpin", c.getString(c.getColumnIndex("jianpin")));
			} catch (Exception e) {
				m.put("jianpin", "");
			}
			kvdListMap.add(m);
			c.moveToNext();
		}
		c.close();		
		return kvdListMap;
	}
	
	/**
	 * This matches findKvdOrdtypeListMap315 except for the TOGO page, which is ordered by
	 * completion_time only.
	 */
	public List<Map<String, Object>> findKvdOrdtypeListMap3152(Boolean done,String type,String size) {
		String sql = "";
		if(!done) {
			if(type.equals("HERE")) {
				if(DiSettings.items_not_merged2) {
					sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty FROM kvd"
							+ " WHERE ordtype='HERE' and PACKSTATUS <> 'KVDDONE' GROUP BY autoid order by completion_time limit "+StringUtils.ifNull(DiSettings.set_kvd_double_num,"10")+"";
				} else {
					sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,max(deptname) As begintime,sum(cleanqty) AS allcleanqty FROM kvd"
							+ " WHERE ordtype='HERE' and PACKSTATUS <> 'KVDDONE' GROUP BY menuguid,memo,desen,desc,status order by completion_time limit "+StringUtils.ifNull(DiSettings.set_kvd_double_num,"10")+"";
				}
			}else if(type.equals("TOGO")) {
				if(DiSettings.items_not_merged2) {
					// LIMIT 20,1020 skips 20 rows and returns up to the next 1020, rows 21 to
					// 1040. That follows the HERE page without a gap only when set_kvd_double_num
					// is 20.
					sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty FROM kvd"
							+ " WHERE ordtype='HERE' and PACKSTATUS <> 'KVDDONE' GROUP BY autoid order by completion_time limit 20,1020";
				} else {
					sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,max(deptname) As begintime,sum(cleanqty) AS allcleanqty FROM kvd"
							+ " WHERE ordtype='HERE' and PACKSTATUS <> 'KVDDONE' GROUP BY menuguid,memo,desen,desc,status order by completion_time limit 20,1020";
				}
			}else if(type.equals("DELIVERY")) {
				if(DiSettings.items_not_merged2) {
					sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty FROM kvd"
							+ " WHERE ordtype <> 'HERE' and PACKSTATUS <> 'KVDDONE' GROUP BY autoid order by completion_time ";
				} else {
					sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,max(deptname) As begintime,sum(cleanqty) AS allcleanqty FROM kvd"
							+ " WHERE ordtype <> 'HERE' and PACKSTATUS <> 'KVDDONE' GROUP BY menuguid,memo,desen,desc,status order by completion_time ";
				}
			}
		} else if(done) {
			if(type.equals("HERE")) {
				if(DiSettings.items_not_merged2) {
					sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty FROM kvd"
							+ " WHERE ordtype='HERE' and PACKSTATUS = 'KVDDONE' GROUP BY autoid order by completion_time";
				} else {
					sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,max(deptname) As begintime,sum(cleanqty) AS allcleanqty FROM kvd"
							+ " WHERE ordtype='HERE' and PACKSTATUS = 'KVDDONE' GROUP BY menuguid,memo,desen,desc,status order by completion_time";
				}
			}else if(type.equals("DELIVERY")) {
				if(DiSettings.items_not_merged2) {
					sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty FROM kvd"
							+ " WHERE ordtype <> 'HERE' and PACKSTATUS = 'KVDDONE' GROUP BY autoid order by completion_time";
				} else {
					sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,max(deptname) As begintime,sum(cleanqty) AS allcleanqty FROM kvd"
							+ " WHERE ordtype <> 'HERE' and PACKSTATUS = 'KVDDONE' GROUP BY menuguid,memo,desen,desc,status order by completion_time";
				}
			}
		}
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(sql, new String[] {});
		List<Map<String, Object>> kvdListMap = new ArrayList<Map<String, Object>>();
		if (isEmpty(c)) {
			c.close();
			return kvdListMap;
		}
		// A failing getString in the loop propagates past c.close(). Only the begintime and
		// jianpin reads are guarded.
		while (!c.isAfterLast()) {
			Map<String, Object> m = new HashMap<String, Object>();
			m.put("autoidList",c.getString(c.getColumnIndex("autoidList")));
			m.put("blockid", c.getString(c.getColumnIndex("blockid")));
			m.put("guid", c.getString(c.getColumnIndex("guid")));
			m.put("autoid", c.getString(c.getColumnIndex("autoid")));
			m.put("checkno", c.getString(c.getColumnIndex("checkno")));
			m.put("tab_no", c.getString(c.getColumnIndex("tab_no")));
			m.put("ordtype", c.getString(c.getColumnIndex("ordtype")));
			m.put("code", c.getString(c.getColumnIndex("code")));
			m.put("desc", c.getString(c.getColumnIndex("desc")));
			m.put("qty", c.getString(c.getColumnIndex("qty")));
			m.put("barcode", c.getString(c.getColumnIndex("barcode")));
			m.put("location", c.getString(c.getColumnIndex("location")));
			m.put("deptname", c.getString(c.getColumnIndex("deptname")));
			m.put("date", c.getString(c.getColumnIndex("date")));
			m.put("optdes", c.getString(c.getColumnIndex("optdes")));
			m.put("fatherguid", c.getString(c.getColumnIndex("fatherguid")));
			m.put("memo", c.getString(c.getColumnIndex("memo")));
			m.put("dsp_qty", c.getString(c.getColumnIndex("dsp_qty")));
			m.put("dsp_desc", c.getString(c.getColumnIndex("dsp_desc")));
			m.put("dsp_tabid", c.getString(c.getColumnIndex("dsp_tabid")));
			m.put("packstatus", c.getString(c.getColumnIndex("packstatus")));
			m.put("desen", c.getString(c.getColumnIndex("desen")));
			m.put("status", c.getString(c.getColumnIndex("status")));
			m.put("cleanqty", c.getString(c.getColumnIndex("cleanqty")));
			m.put("waiter", c.getString(c.getColumnIndex("waiter")));
			m.put("memo2", c.getString(c.getColumnIndex("memo2")));
			m.put("allqty", c.getString(c.getColumnIndex("allqty")));
			m.put("allcleanqty", c.getString(c.getColumnIndex("allcleanqty")));
			m.put("menuguid", c.getString(c.getColumnIndex("menuguid")));
			m.put("boxeng", c.getString(c.getColumnIndex("boxeng")));
			m.put("cookstarttime", c.getString(c.getColumnIndex("cookstarttime")));
			try {
				m.put("begintime", c.getString(c.getColumnIndex("begintime")));
			} catch (Exception e) {
				m.put("begintime", c.getString(c.getColumnIndex("deptname")));
			}
			try {
				m.put("jianpin", c.getString(c.getColumnIndex("jianpin")));
			} catch (Exception e) {
				m.put("jianpin", "");
			}
			kvdListMap.add(m);
			c.moveToNext();
		}
		c.close();		
		return kvdListMap;
	}
	
}
