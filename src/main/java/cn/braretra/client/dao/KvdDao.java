/*
 * Reads and updates kitchen-display order data by sending SQL text and stored-procedure calls over
 * the TcpClient that DbService supplies. Reads go through requestGetSQL, whose text reply is
 * parsed into a StringDataSet; the code then steps recordNo from 1 to recordCount and pulls
 * columns by name with fieldValues. Writes go through requestSetSQL and read no result. Several
 * queries also depend on shared static state: DiSettings flags pick procedures, columns and
 * filters, and Information.getInstance().getJobfrom() limits rows to the current job. An empty
 * reply is handled in two ways: some methods throw TcpException("no data"), while others return an
 * empty list or an empty string.
 */
package cn.braretra.client.dao;

import android.text.TextUtils;
import android.util.Log;

import cn.braretra.client.model.Information;
import cn.braretra.client.model.Kvd;
import cn.braretra.client.model.KvdSetting;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiSettings;
import cn.braretra.data.StringDataSet;
import cn.braretra.tcp.TcpException;
import cn.braretra.tcp.client.TcpClient;
import cn.braretra.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Every member is static and the class keeps no fields, so each call asks DbService for the client
 * again and callers need no instance.
 */
public class KvdDao {
    /**
     * Returns the PACKSTATUS of the rows for guid whose status is not FINISH. Because the loop
     * overwrites status on each record, the value of the last record returned wins when there are
     * several.
     */
    public static String findisstatus(String guid) throws TcpException {
        // IFNULL turns a null PACKSTATUS into '', so rows whose status was never set still pass
        // the <>'FINISH' test and are returned as an empty status.
        String sql = "select PACKSTATUS from table_nnnn where IFNULL(PACKSTATUS,'')<>'FINISH'  and guid = " + StringUtils.quote(guid) + ";";
        TcpClient tcpClient = DbService.getTcpClient();
        // Stays "" when the reply is non-empty but holds zero records, so a guid with only FINISH
        // rows gives "" instead of an exception.
        String status = "";
        String requestGetSQL = tcpClient.requestGetSQL(sql, "");
        if (!StringUtils.isEmpty(requestGetSQL)) {
            StringDataSet stringDataSet = new StringDataSet(requestGetSQL);
            int recordCount = stringDataSet.recordCount();
            // Records are numbered from 1 through recordCount inclusive. Setting recordNo selects
            // the row that the next fieldValues call reads.
            for (int i = 1; i <= recordCount; i++) {
                stringDataSet.recordNo = i;
                status = stringDataSet.fieldValues("PACKSTATUS");
            }
            return status;
        }
        // Only a completely empty reply reaches this throw, so callers must handle an exception
        // here as well as an empty-string result.
        throw new TcpException("no data");
    }

    /**
     * Returns the latest non-empty kitchen time among rows whose location contains any character
     * of locations; see getLikeLocation for how that filter is built.
     */
    public static String findNewKitFromTime(String locations) throws TcpException {
        String sql;
        // The flag picks the column to sort on. In both branches the result is exposed under the
        // label KITFROMTIME, so the read in the loop below does not need to know which mode is
        // active.
        if (DiSettings.kvd_w_refresh_time_mode) {
            sql = "SELECT kittotime as KITFROMTIME FROM table_nnnn WHERE " + getLikeLocation(locations) + " AND IFNULL(`kittotime`,'')<>'' ORDER BY kittotime DESC LIMIT 1";
        } else {
            sql = "SELECT KITFROMTIME FROM table_nnnn WHERE " + getLikeLocation(locations) + " AND IFNULL(`KITFROMTIME`,'')<>'' ORDER BY KITFROMTIME DESC LIMIT 1";
        }
        TcpClient tcpClient = DbService.getTcpClient();
        String kitFromTime = "";
        String requestGetSQL = tcpClient.requestGetSQL(sql, "");
        // With LIMIT 1 the loop runs at most once. A non-empty reply with no matching rows
        // therefore returns "".
        if (!StringUtils.isEmpty(requestGetSQL)) {
            StringDataSet stringDataSet = new StringDataSet(requestGetSQL);
            int recordCount = stringDataSet.recordCount();
            for (int i = 1; i <= recordCount; i++) {
                stringDataSet.recordNo = i;
                kitFromTime = stringDataSet.fieldValues("KITFROMTIME");
            }
            return kitFromTime;
        }
        throw new TcpException("no data");
    }

    /**
     * Calls one of two listing procedures with the four quoted arguments and turns each returned
     * record into a key-to-string map. Records are then dropped according to the DiSettings
     * display flags. Unlike the finder methods, an empty reply returns an empty list instead of
     * throwing.
     */
    public static List<Map<String, Object>> showOrderList(String firstArg, String secondArg, String thirdArg, String fourthArg, boolean noLunch) throws TcpException {
        // A raw ArrayList of raw HashMaps is returned as List<Map<String, Object>> through an
        // unchecked conversion.
        ArrayList arrayList = new ArrayList();
        String sql;
        if (!noLunch) {
            // The first procedure argument is always the empty literal ''; only the last four come
            // from the caller.
            sql = "CALL s_getkvddatacount(''," + StringUtils.quote(firstArg) + "," + StringUtils.quote(secondArg) + "," + StringUtils.quote(thirdArg) + "," + StringUtils.quote(fourthArg) + ");";
        } else {
            sql = "CALL s_getkvddatacountnolunch(''," + StringUtils.quote(firstArg) + "," + StringUtils.quote(secondArg) + "," + StringUtils.quote(thirdArg) + "," + StringUtils.quote(fourthArg) + ");";
        }
        // Logs the complete SQL text, including the argument values, at info level under the tag
        // "test".
        Log.i("test", "doingSql:" + sql);
        String requestGetSQL = DbService.getTcpClient().requestGetSQL(sql, "");
        if (StringUtils.isEmpty(requestGetSQL)) {
            return arrayList;
        }
        StringDataSet stringDataSet = new StringDataSet(requestGetSQL);
        int recordCount = stringDataSet.recordCount();
        for (int i = 1; i <= recordCount; i++) {
            stringDataSet.recordNo = i;
            HashMap hashMap = new HashMap();
            // These base keys are filled before the filters run. A record that is skipped by a
            // continue simply discards its partly built map.
            hashMap.put("blockid", stringDataSet.fieldValues("blockid"));
            hashMap.put("guid", stringDataSet.fieldValues("guid"));
            hashMap.put("autoid", stringDataSet.fieldValues("autoid"));
            hashMap.put("sortid", stringDataSet.fieldValues("sortid"));
            hashMap.put("checkno", stringDataSet.fieldValues("checkno"));
            hashMap.put("kit_mark", stringDataSet.fieldValues("kit_mark"));
            hashMap.put("tab_no", stringDataSet.fieldValues("tab_no"));
            hashMap.put("ordtype", stringDataSet.fieldValues("ordtype"));
            hashMap.put("pickdelitime", stringDataSet.fieldValues("pickdelitime"));
            hashMap.put("code", stringDataSet.fieldValues("code"));
            hashMap.put("desc", stringDataSet.fieldValues("desc"));
            hashMap.put("qty", stringDataSet.fieldValues("qty"));
            hashMap.put("barcode", stringDataSet.fieldValues("barcode"));
            hashMap.put("location", stringDataSet.fieldValues("location"));
            hashMap.put("deptname", stringDataSet.fieldValues("deptname"));
            hashMap.put("date", stringDataSet.fieldValues("date"));
            hashMap.put("optdes", stringDataSet.fieldValues("optdes"));
            // The filters are checked in order and the first match skips the record. Example: the
            // memo has the togo marker, kvdNotShowDoNotMakeChexkbox is false and
            // kvdPrintOnlyHereChexkbox is true. The first test fails, the second test skips the
            // record, and the tab_no test is never reached.
            if (StringUtils.checkModifyContainDoNotMake(stringDataSet.fieldValues("memo")) && DiSettings.kvdNotShowDoNotMakeChexkbox) {
                continue;
            } else if (StringUtils.checkModifyContainTogo(stringDataSet.fieldValues("memo")) && DiSettings.kvdPrintOnlyHereChexkbox) {
                continue;
            } else if (!(DiSettings.kvd_not_show_togo && stringDataSet.fieldValues("tab_no").equalsIgnoreCase("XX"))) {
                hashMap.put("memo", stringDataSet.fieldValues("memo"));
                hashMap.put("memo2", stringDataSet.fieldValues("memo2"));
                hashMap.put("dsp_qty", stringDataSet.fieldValues("dsp_qty"));
                hashMap.put("dsp_desc", stringDataSet.fieldValues("dsp_desc"));
                hashMap.put("dsp_tabid", stringDataSet.fieldValues("dsp_tabid"));
                hashMap.put("dsp_posid", stringDataSet.fieldValues("dsp_posid"));
                hashMap.put("desen", stringDataSet.fieldValues("desen"));
                hashMap.put("menuguid", stringDataSet.fieldValues("menuguid"));
                hashMap.put("menutype", stringDataSet.fieldValues("menutype"));
                hashMap.put("groupx", stringDataSet.fieldValues("groupx"));
                hashMap.put("page", stringDataSet.fieldValues("page"));
                hashMap.put("boxid", stringDataSet.fieldValues("boxid"));
                hashMap.put("deptname2", stringDataSet.fieldValues("deptname2"));
                hashMap.put("waiter", stringDataSet.fieldValues("waiter"));
                hashMap.put("fatherguid", stringDataSet.fieldValues("fatherguid"));
                hashMap.put("guestnum", stringDataSet.fieldValues("guestnum"));
                hashMap.put("boxeng", stringDataSet.fieldValues("boxeng"));
                // An exception while reading any of these four columns is caught and the key is
                // set to "". As a result, every map that is kept carries kitsort, cookinfo,
                // avgpoint and jianpin.
                try {
                    hashMap.put("kitsort", stringDataSet.fieldValues("kitsort"));
                } catch (Exception e) {
                    hashMap.put("kitsort", "");
                }
                try {
                    hashMap.put("cookinfo", stringDataSet.fieldValues("cookinfo"));
                } catch (Exception e2) {
                    hashMap.put("cookinfo", "");
                }
                try {
                    hashMap.put("avgpoint", stringDataSet.fieldValues("avgpoint"));
                } catch (Exception e3) {
                    hashMap.put("avgpoint", "");
                }
                try {
                    hashMap.put("jianpin", stringDataSet.fieldValues("jianpin"));
                } catch (Exception e4) {
                    hashMap.put("jianpin", "");
                }
                // Only maps that passed all three filters are added, so the list can be shorter
                // than recordCount.
                arrayList.add(hashMap);
            }
        }
        return arrayList;
    }

    /**
     * A variant of showOrderList. With noLunch false it calls the s_getkvddatacount0216 procedure;
     * with noLunch true it calls the same nolunch procedure as showOrderList. Filtering differs:
     * no tab_no XX check is made, so kvd_not_show_togo has no effect here.
     */
    public static List<Map<String, Object>> showOrderList0216(String firstArg, String secondArg, String thirdArg, String fourthArg, boolean noLunch) throws TcpException {
        ArrayList arrayList = new ArrayList();
        String sql;
        if (!noLunch) {
            sql = "CALL s_getkvddatacount0216(''," + StringUtils.quote(firstArg) + "," + StringUtils.quote(secondArg) + "," + StringUtils.quote(thirdArg) + "," + StringUtils.quote(fourthArg) + ");";
        } else {
            sql = "CALL s_getkvddatacountnolunch(''," + StringUtils.quote(firstArg) + "," + StringUtils.quote(secondArg) + "," + StringUtils.quote(thirdArg) + "," + StringUtils.quote(fourthArg) + ");";
        }
        Log.i("test", "doingSql:" + sql);
        String requestGetSQL = DbService.getTcpClient().requestGetSQL(sql, "");
        if (StringUtils.isEmpty(requestGetSQL)) {
            return arrayList;
        }
        StringDataSet stringDataSet = new StringDataSet(requestGetSQL);
        int recordCount = stringDataSet.recordCount();
        for (int i = 1; i <= recordCount; i++) {
            stringDataSet.recordNo = i;
            HashMap hashMap = new HashMap();
            hashMap.put("blockid", stringDataSet.fieldValues("blockid"));
            hashMap.put("guid", stringDataSet.fieldValues("guid"));
            hashMap.put("autoid", stringDataSet.fieldValues("autoid"));
            hashMap.put("checkno", stringDataSet.fieldValues("checkno"));
            hashMap.put("kit_mark", stringDataSet.fieldValues("kit_mark"));
            hashMap.put("tab_no", stringDataSet.fieldValues("tab_no"));
            hashMap.put("ordtype", stringDataSet.fieldValues("ordtype"));
            hashMap.put("pickdelitime", stringDataSet.fieldValues("pickdelitime"));
            hashMap.put("code", stringDataSet.fieldValues("code"));
            hashMap.put("desc", stringDataSet.fieldValues("desc"));
            hashMap.put("qty", stringDataSet.fieldValues("qty"));
            hashMap.put("barcode", stringDataSet.fieldValues("barcode"));
            hashMap.put("location", stringDataSet.fieldValues("location"));
            hashMap.put("deptname", stringDataSet.fieldValues("deptname"));
            hashMap.put("date", stringDataSet.fieldValues("date"));
            hashMap.put("optdes", stringDataSet.fieldValues("optdes"));
            // The memo is read once per test, and the do-not-make check runs first; a record
            // matching it never reaches the togo check.
            boolean containsDoNotMake = StringUtils.checkModifyContainDoNotMake(stringDataSet.fieldValues("memo"));
            boolean hideDoNotMake = DiSettings.kvdNotShowDoNotMakeChexkbox;
            if (containsDoNotMake && hideDoNotMake) {
                continue;
            }
            boolean containsTogo = StringUtils.checkModifyContainTogo(stringDataSet.fieldValues("memo"));
            boolean onlyHere = DiSettings.kvdPrintOnlyHereChexkbox;
            // A record is kept unless both the togo marker and the only-here setting are true.
            // Example: containsTogo true and onlyHere false gives !true || !false, which is true,
            // so the record is kept.
            if (!containsTogo || !onlyHere) {
                hashMap.put("memo", stringDataSet.fieldValues("memo"));
                hashMap.put("memo2", stringDataSet.fieldValues("memo2"));
                hashMap.put("dsp_qty", stringDataSet.fieldValues("dsp_qty"));
                hashMap.put("dsp_desc", stringDataSet.fieldValues("dsp_desc"));
                hashMap.put("dsp_tabid", stringDataSet.fieldValues("dsp_tabid"));
                hashMap.put("dsp_posid", stringDataSet.fieldValues("dsp_posid"));
                hashMap.put("desen", stringDataSet.fieldValues("desen"));
                hashMap.put("menuguid", stringDataSet.fieldValues("menuguid"));
                hashMap.put("menutype", stringDataSet.fieldValues("menutype"));
                hashMap.put("groupx", stringDataSet.fieldValues("groupx"));
                hashMap.put("page", stringDataSet.fieldValues("page"));
                hashMap.put("boxid", stringDataSet.fieldValues("boxid"));
                hashMap.put("deptname2", stringDataSet.fieldValues("deptname2"));
                hashMap.put("waiter", stringDataSet.fieldValues("waiter"));
                hashMap.put("fatherguid", stringDataSet.fieldValues("fatherguid"));
                hashMap.put("guestnum", stringDataSet.fieldValues("guestnum"));
                hashMap.put("boxeng", stringDataSet.fieldValues("boxeng"));
                try {
                    hashMap.put("kitsort", stringDataSet.fieldValues("kitsort"));
                } catch (Exception e) {
                    hashMap.put("kitsort", "");
                }
                try {
                    hashMap.put("cookinfo", stringDataSet.fieldValues("cookinfo"));
                } catch (Exception e2) {
                    hashMap.put("cookinfo", "");
                }
                try {
                    hashMap.put("avgpoint", stringDataSet.fieldValues("avgpoint"));
                } catch (Exception e3) {
                    hashMap.put("avgpoint", "");
                }
                try {
                    hashMap.put("jianpin", stringDataSet.fieldValues("jianpin"));
                } catch (Exception e4) {
                    hashMap.put("jianpin", "");
                }
                // sortid is added here, after the optional columns, and only to maps that are
                // kept. Key order does not matter in a HashMap, so callers see the same keys as in
                // showOrderList.
                hashMap.put("sortid", stringDataSet.fieldValues("sortid"));
                arrayList.add(hashMap);
            }
        }
        return arrayList;
    }

    /**
     * Lists records from the timeout procedure without any filtering. It passes procArg, then ''
     * and '30' as fixed literals. An empty reply returns an empty list.
     */
    public static List<Map<String, Object>> showOutTimeOrderList(String procArg) throws TcpException {
        ArrayList arrayList = new ArrayList();
        String sql = "CALL sa_getkvdtimeoutdata(" + StringUtils.quote(procArg) + ",'','30');";
        Log.i("test", "doingSql:" + sql);
        String requestGetSQL = DbService.getTcpClient().requestGetSQL(sql, "");
        if (StringUtils.isEmpty(requestGetSQL)) {
            return arrayList;
        }
        StringDataSet stringDataSet = new StringDataSet(requestGetSQL);
        int recordCount = stringDataSet.recordCount();
        for (int i = 1; i <= recordCount; i++) {
            stringDataSet.recordNo = i;
            HashMap hashMap = new HashMap();
            hashMap.put("guid", stringDataSet.fieldValues("guid"));
            hashMap.put("autoid", stringDataSet.fieldValues("autoid"));
            // Several source columns are renamed to the keys used by showOrderList: ordnumid
            // becomes checkno, desch becomes desc, and kitfromtime becomes date. Code that shows
            // these maps can then read the same keys from either list.
            hashMap.put("checkno", stringDataSet.fieldValues("ordnumid"));
            hashMap.put("kit_mark", stringDataSet.fieldValues("kit_mark"));
            hashMap.put("tab_no", stringDataSet.fieldValues("tab_no"));
            hashMap.put("ordtype", stringDataSet.fieldValues("ordtype"));
            hashMap.put("code", stringDataSet.fieldValues("code"));
            hashMap.put("desc", stringDataSet.fieldValues("desch"));
            hashMap.put("desen", stringDataSet.fieldValues("desen"));
            hashMap.put("qty", stringDataSet.fieldValues("qty"));
            hashMap.put("barcode", stringDataSet.fieldValues("barcode"));
            hashMap.put("location", stringDataSet.fieldValues("location"));
            hashMap.put("date", stringDataSet.fieldValues("kitfromtime"));
            hashMap.put("menuguid", stringDataSet.fieldValues("menuguid"));
            arrayList.add(hashMap);
        }
        return arrayList;
    }

    public static void updateOrder(Kvd kvd) throws TcpException {
        // The status argument joins a prefix with the item's location. Example: location "12"
        // sends the string KVDDONE:12 to the procedure for that autoid.
        String sql = "call s_SetOrderItemFinishStatus(" + StringUtils.quote(kvd.getAutoid()) + "," + StringUtils.quote("KVDDONE:" + kvd.getLocation()) + ");";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    /**
     * Same update as the Kvd overload, but with an empty location it first looks up the item's
     * location by autoid. If the lookup matches several rows, the last record's location is used.
     */
    public static void updateOrder(String autoid, String location) throws TcpException {
        if (StringUtils.isEmpty(location)) {
            String locationSql = "select location from table_nnnn where autoid=" + StringUtils.quote(autoid);
            String requestGetSQL = DbService.getTcpClient().requestGetSQL(locationSql, "");
            if (!StringUtils.isEmpty(requestGetSQL)) {
                StringDataSet stringDataSet = new StringDataSet(requestGetSQL);
                int recordCount = stringDataSet.recordCount();
                for (int i = 1; i <= recordCount; i++) {
                    stringDataSet.recordNo = i;
                    location = stringDataSet.fieldValues("location");
                }
            } else {
                // An empty lookup reply stops the method before any update is sent. A non-empty
                // reply with zero records leaves location empty, and the status becomes just
                // KVDDONE: with nothing after the colon.
                throw new TcpException("no data");
            }
        }
        String sql = "call s_SetOrderItemFinishStatus(" + StringUtils.quote(autoid) + "," + StringUtils.quote("KVDDONE:" + location) + ");";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    /**
     * Sends the given statement text unchanged through requestSetSQL and reads no result.
     */
    public static void excuteBySql(String sql) throws TcpException {
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    /**
     * Marks one item through the same procedure. The location lookup works exactly as in
     * updateOrder(String, String).
     */
    public static void updateOrderFinish(String autoid, String location) throws TcpException {
        if (StringUtils.isEmpty(location)) {
            String locationSql = "select location from table_nnnn where autoid=" + StringUtils.quote(autoid);
            String requestGetSQL = DbService.getTcpClient().requestGetSQL(locationSql, "");
            if (!StringUtils.isEmpty(requestGetSQL)) {
                StringDataSet stringDataSet = new StringDataSet(requestGetSQL);
                int recordCount = stringDataSet.recordCount();
                for (int i = 1; i <= recordCount; i++) {
                    stringDataSet.recordNo = i;
                    location = stringDataSet.fieldValues("location");
                }
            } else {
                throw new TcpException("no data");
            }
        }
        String sql;
        // kvd_clear_sync picks the prefix. Example: with the flag false and location "3" the
        // procedure receives FINISH:3; with the flag true it receives KVDDONE:3.
        if (!DiSettings.kvd_clear_sync) {
            sql = "call s_SetOrderItemFinishStatus(" + StringUtils.quote(autoid) + "," + StringUtils.quote("FINISH:" + location) + ");";
        } else {
            sql = "call s_SetOrderItemFinishStatus(" + StringUtils.quote(autoid) + "," + StringUtils.quote("KVDDONE:" + location) + ");";
        }
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    /**
     * Bulk update with no stored procedure. Every row whose location contains the given text gets
     * the chosen PACKSTATUS and KITTOTIME set to NOW(), and has its location copied into firedloc.
     * An empty location sends nothing.
     */
    public static void updateAllOrderFinish(String status, String location) throws TcpException {
        if (!StringUtils.isEmpty(location)) {
            String sql;
            // Only the exact string KVDDONE selects KVDDONE; any other value writes FINISH. status
            // must be non-null whenever location is non-empty, because equals is called on it.
            if (status.equals("KVDDONE")) {
                // The pattern is a substring match. Example: location "3" also updates rows whose
                // location is "13" or "35".
                sql = " UPDATE table_nnnn SET PACKSTATUS='KVDDONE', KITTOTIME=NOW() ,firedloc=location WHERE location LIKE " + StringUtils.quote("%" + location + "%");
            } else {
                sql = " UPDATE table_nnnn SET PACKSTATUS='FINISH', KITTOTIME=NOW() ,firedloc=location WHERE location LIKE " + StringUtils.quote("%" + location + "%");
            }
            DbService.getTcpClient().requestSetSQL(sql, "");
        }
    }

    public static void updateTogoOrder(String ordnumid) throws TcpException {
        // Marks every row of the order KVDDONE and stamps KITTOTIME; FIREDLOC is left unchanged.
        String sql = "update table_nnnn set PACKSTATUS='KVDDONE',KITTOTIME=NOW() where ordnumid=" + StringUtils.quote(ordnumid) + ";";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    public static void updateTogoOrder(String ordnumid, String firedLoc) throws TcpException {
        // Same as the one-argument overload, but also overwrites FIREDLOC on every row of the
        // order with firedLoc.
        String sql = "update table_nnnn set FIREDLOC=" + StringUtils.quote(firedLoc) + ",PACKSTATUS='KVDDONE',KITTOTIME=NOW() where ordnumid=" + StringUtils.quote(ordnumid) + ";";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    /**
     * Joins one procedure call per autoid into a single request, all using the same location.
     * Example: two autoids produce two CALL statements back to back in one string. An empty list
     * sends an empty string.
     */
    public static void updateTogoOrder2(List<String> list, String location) throws TcpException {
        StringBuffer stringBuffer = new StringBuffer();
        for (String autoid : list) {
            stringBuffer.append("call s_SetOrderItemFinishStatus(" + StringUtils.quote(autoid) + "," + StringUtils.quote("KVDDONE:" + location) + ");");
        }
        String stringBuffer2 = stringBuffer.toString();
        DbService.getTcpClient().requestSetSQL(stringBuffer2, "");
    }

    public static void updateDoneTogoOrder() throws TcpException {
        // Applies to all rows with tab_no 'XX' and an empty or null PACKSTATUS. Each such row is
        // set to FINISH, stamped with NOW(), has location copied into firedloc, and gets 'V'
        // appended to iskitprint.
        DbService.getTcpClient().requestSetSQL("UPDATE table_nnnn SET PACKSTATUS='FINISH',KITTOTIME=NOW(),firedloc=location,iskitprint=CONCAT(IFNULL(iskitprint,''),'V') WHERE tab_no='XX' AND IFNULL(PACKSTATUS,'')='';", "");
    }

    /**
     * Returns KVDDONE items of the current job, newest autoid first. An empty reply throws.
     */
    public static List<Kvd> findPackstatusNotNull() throws TcpException {
        // SUBSTR(ordnumid,1,8) compares only the first eight characters of the order number with
        // the job value from Information.
        String sql = "SELECT * FROM table_nnnn WHERE PACKSTATUS = 'KVDDONE' and SUBSTR(ordnumid,1,8) =" + StringUtils.quote(Information.getInstance().getJobfrom()) + " ORDER BY autoid DESC ";
        ArrayList arrayList = new ArrayList();
        String requestGetSQL = DbService.getTcpClient().requestGetSQL(sql, "");
        if (!StringUtils.isEmpty(requestGetSQL)) {
            StringDataSet stringDataSet = new StringDataSet(requestGetSQL);
            int recordCount = stringDataSet.recordCount();
            for (int i = 1; i <= recordCount; i++) {
                stringDataSet.recordNo = i;
                Kvd kvd = new Kvd();
                kvd.setPackstatus(stringDataSet.fieldValues("PACKSTATUS"));
                kvd.setGuid(stringDataSet.fieldValues("guid"));
                kvd.setAutoid(stringDataSet.fieldValues("autoid"));
                kvd.setCheckno(stringDataSet.fieldValues("ordnumid"));
                kvd.setTab_no(stringDataSet.fieldValues("tab_no"));
                kvd.setOrdtype(stringDataSet.fieldValues("ordtype"));
                kvd.setCode(stringDataSet.fieldValues("code"));
                // Several setters are fed from other columns: desc from desch, deptname from
                // kitfromtime, and both optdes and dsp_desc from desen. Callers reading
                // getDeptname therefore get the kitfromtime value.
                kvd.setDesc(stringDataSet.fieldValues("desch"));
                kvd.setQty(stringDataSet.fieldValues("qty"));
                kvd.setBarcode(stringDataSet.fieldValues("barcode"));
                kvd.setLocation(stringDataSet.fieldValues("location"));
                kvd.setDeptname(stringDataSet.fieldValues("kitfromtime"));
                kvd.setDate(stringDataSet.fieldValues("date"));
                kvd.setOptdes(stringDataSet.fieldValues("desen"));
                kvd.setMemo(stringDataSet.fieldValues("memo"));
                kvd.setMemo2(stringDataSet.fieldValues("memo2"));
                kvd.setDsp_qty(stringDataSet.fieldValues("dsp_qty"));
                kvd.setDsp_desc(stringDataSet.fieldValues("desen"));
                kvd.setDsp_tabid(stringDataSet.fieldValues("dsp_tabid"));
                kvd.setDesen(stringDataSet.fieldValues("desen"));
                arrayList.add(kvd);
            }
            return arrayList;
        }
        throw new TcpException("no data");
    }

    /**
     * Loads every table_kvdlist row for posid as a KvdSetting. A non-empty reply with no rows
     * gives an empty list, while an empty reply throws.
     */
    public static List<KvdSetting> getWSetting(String posid) throws TcpException {
        String sql = "SELECT * FROM table_kvdlist WHERE posid=" + StringUtils.quote(posid) + ";";
        ArrayList arrayList = new ArrayList();
        String requestGetSQL = DbService.getTcpClient().requestGetSQL(sql, "");
        if (!StringUtils.isEmpty(requestGetSQL)) {
            StringDataSet stringDataSet = new StringDataSet(requestGetSQL);
            int recordCount = stringDataSet.recordCount();
            for (int i = 1; i <= recordCount; i++) {
                stringDataSet.recordNo = i;
                KvdSetting kvdSetting = new KvdSetting();
                kvdSetting.setId(stringDataSet.fieldValues("id"));
                kvdSetting.setPosid(stringDataSet.fieldValues("posid"));
                kvdSetting.setLocation(stringDataSet.fieldValues("location"));
                kvdSetting.setCatxlist(stringDataSet.fieldValues("catxlist"));
                kvdSetting.setPrintip(stringDataSet.fieldValues("printip"));
                arrayList.add(kvdSetting);
            }
            return arrayList;
        }
        throw new TcpException("no data");
    }

    /**
     * Returns the database server's current time as text, read under the column label now(). An
     * empty reply returns "" instead of throwing.
     */
    public static String findTime() throws TcpException, ParseException {
        TcpClient tcpClient = DbService.getTcpClient();
        String time = "";
        String requestGetSQL = tcpClient.requestGetSQL("select now()", "");
        if (StringUtils.isEmpty(requestGetSQL)) {
            return time;
        }
        StringDataSet stringDataSet = new StringDataSet(requestGetSQL);
        int recordCount = stringDataSet.recordCount();
        for (int i = 1; i <= recordCount; i++) {
            stringDataSet.recordNo = i;
            time = stringDataSet.fieldValues("now()");
        }
        // A value without '/' is returned exactly as the server sent it.
        if (!time.contains("/")) {
            return time;
        }
        // A value containing '/' is parsed with the MM/dd/yyyy HH:mm:ss pattern and reformatted as
        // yyyy-MM-dd HH:mm:ss. Text that does not fit the pattern throws ParseException to the
        // caller.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").parse(time));
    }

    public static void updateKVDPrintOrderByGuid(String guid) throws TcpException {
        // Marks every row with this guid KVDDONE and stamps KITTOTIME; FIREDLOC is not touched.
        String sql = "update table_nnnn set PACKSTATUS='KVDDONE',KITTOTIME=NOW() where guid=" + StringUtils.quote(guid) + ";";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    /**
     * Maps the bill procedure's records to Kvd objects. Unlike the other list readers, an empty
     * reply throws here.
     */
    public static List<Kvd> showKvdBillList(String procArg) throws TcpException {
        ArrayList arrayList = new ArrayList();
        String sql = "CALL s_getkvdbilldatacount(" + StringUtils.quote(procArg) + ");";
        String requestGetSQL = DbService.getTcpClient().requestGetSQL(sql, "");
        if (!StringUtils.isEmpty(requestGetSQL)) {
            StringDataSet stringDataSet = new StringDataSet(requestGetSQL);
            int recordCount = stringDataSet.recordCount();
            for (int i = 1; i <= recordCount; i++) {
                stringDataSet.recordNo = i;
                Kvd kvd = new Kvd();
                kvd.setGuid(stringDataSet.fieldValues("guid"));
                kvd.setAutoid(stringDataSet.fieldValues("autoid"));
                kvd.setCheckno(stringDataSet.fieldValues("checkno"));
                kvd.setTab_no(stringDataSet.fieldValues("tab_no"));
                kvd.setOrdtype(stringDataSet.fieldValues("ordtype"));
                kvd.setCode(stringDataSet.fieldValues("code"));
                kvd.setDesc(stringDataSet.fieldValues("desc"));
                kvd.setQty(stringDataSet.fieldValues("qty"));
                kvd.setBarcode(stringDataSet.fieldValues("barcode"));
                kvd.setLocation(stringDataSet.fieldValues("location"));
                kvd.setDeptname(stringDataSet.fieldValues("deptname"));
                kvd.setDate(stringDataSet.fieldValues("date"));
                kvd.setOptdes(stringDataSet.fieldValues("optdes"));
                kvd.setMemo(stringDataSet.fieldValues("memo"));
                kvd.setMemo2(stringDataSet.fieldValues("memo2"));
                kvd.setDsp_qty(stringDataSet.fieldValues("dsp_qty"));
                kvd.setDsp_desc(stringDataSet.fieldValues("dsp_desc"));
                kvd.setDsp_tabid(stringDataSet.fieldValues("dsp_tabid"));
                kvd.setDesen(stringDataSet.fieldValues("desen"));
                kvd.setMenuguid(stringDataSet.fieldValues("menuguid"));
                kvd.setMenutype(stringDataSet.fieldValues("menutype"));
                // groupx, page and boxid are converted to integers with StringUtils.txtToInt; all
                // other fields stay strings.
                kvd.setGroupx(StringUtils.txtToInt(stringDataSet.fieldValues("groupx")));
                kvd.setPage(StringUtils.txtToInt(stringDataSet.fieldValues("page")));
                kvd.setBoxid(StringUtils.txtToInt(stringDataSet.fieldValues("boxid")));
                kvd.setDeptname2(stringDataSet.fieldValues("deptname2"));
                kvd.setPackstatus(stringDataSet.fieldValues("packstatus"));
                kvd.setWaiter(stringDataSet.fieldValues("waiter"));
                arrayList.add(kvd);
            }
        } else {
            throw new TcpException("no data");
        }
        return arrayList;
    }

    /**
     * Returns the phone of an order whose ordtype is not HERE and whose cr_tel is non-empty. Only
     * the first record is read, and an empty reply returns "".
     */
    public static String FindPhoneBYordnumid(String ordnumid) throws TcpException {
        String sql = "select cr_tel from table_nnnn where IFNULL(ordtype,'')<>'HERE' AND IFNULL(cr_tel,'')<>'' and ordnumid = " + StringUtils.quote(ordnumid) + "group by cr_tel;";
        String requestGetSQL = DbService.getTcpClient().requestGetSQL(sql, "");
        if (StringUtils.isEmpty(requestGetSQL)) {
            return "";
        }
        StringDataSet stringDataSet = new StringDataSet(requestGetSQL);
        stringDataSet.recordNo = 1;
        return stringDataSet.fieldValues("cr_tel");
    }

    public static void SendKVDmessage(String id, String message, String phone) throws TcpException {
        // Only queues the message: it inserts a row with needsend='1' and createtime set to NOW(),
        // and does no sending here.
        String sql = "INSERT INTO `table_sendmsglist` SET id=" + StringUtils.quote(id) + ",createtime=NOW()," + " sendmsg=" + StringUtils.quote(message) + ",needsend='1',phone=" + StringUtils.quote(phone) + ";";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    public static String getFinishOrderTabNo(String firstArg, String secondArg) throws TcpException {
        // Returns tab_no from the first record the procedure yields, or "" when the reply is
        // empty.
        String sql = "CALL s_getKvdFinishOrderTabno(" + StringUtils.quote(firstArg) + "," + StringUtils.quote(secondArg) + ");";
        String requestGetSQL = DbService.getTcpClient().requestGetSQL(sql, "");
        if (StringUtils.isEmpty(requestGetSQL)) {
            return "";
        }
        StringDataSet stringDataSet = new StringDataSet(requestGetSQL);
        stringDataSet.recordNo = 1;
        return stringDataSet.fieldValues("tab_no");
    }

    public static String getFirstFinishOrderTabNo(String ordnumid) throws TcpException {
        // Returns the count as a string, not a table number. It counts rows of the order that have
        // a kitchen-from time and PACKSTATUS FINISH. Example: three such rows give "3".
        String sql = "SELECT COUNT(*) AS num FROM table_nnnn WHERE ordnumid=" + StringUtils.quote(ordnumid) + " AND IFNULL(KITFROMTIME,'')<>'' AND IFNULL(PACKSTATUS,'')='FINISH';";
        String requestGetSQL = DbService.getTcpClient().requestGetSQL(sql, "");
        if (StringUtils.isEmpty(requestGetSQL)) {
            return "";
        }
        StringDataSet stringDataSet = new StringDataSet(requestGetSQL);
        stringDataSet.recordNo = 1;
        return stringDataSet.fieldValues("num");
    }

    /**
     * Returns ordnumid from the first record of the table's unpaid list. An empty reply throws,
     * unlike the similar single-value readers above.
     */
    public static String findCheckNumByTabno(String tabNo) throws TcpException {
        String sql = "CALL s_GetTableOrderUnPayList(" + StringUtils.quote(tabNo) + ");";
        String requestGetSQL = DbService.getTcpClient().requestGetSQL(sql, "");
        if (!StringUtils.isEmpty(requestGetSQL)) {
            StringDataSet stringDataSet = new StringDataSet(requestGetSQL);
            stringDataSet.recordNo = 1;
            return stringDataSet.fieldValues("ordnumid");
        }
        throw new TcpException("no data");
    }

    /**
     * Finds orders whose items were finished more than minutes ago and not yet collected, then
     * drops any order that still has unfinished items. Only ordnumid and tab_no are filled in each
     * Kvd. An empty reply to the first query throws before the second query runs.
     */
    public static List<Kvd> findKittime20PackstatusNotNullNotprint(String minutes) throws TcpException {
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        // Elapsed minutes are the difference of the two UNIX timestamps divided by 60. Example:
        // KITTOTIME 25 minutes ago with minutes "20" gives 25 > 20, so the order's rows qualify.
        // GROUP BY ordnumid yields one row per order.
        String sql = "SELECT ordnumid,tab_no,KITTOTIME FROM (SELECT * FROM TABLE_nnnn ORDER BY KITTOTIME DESC  ) t WHERE (UNIX_TIMESTAMP(NOW())-UNIX_TIMESTAMP(KITTOTIME))/60 >" + StringUtils.quote(minutes) + "AND IFNULL(GETCHECKTIME,'')='' AND IFNULL(PACKSTATUS,'')<>'' AND ISONKITCHEN>='10' AND LOCATION NOT LIKE '%8%' AND dishes=1 GROUP BY ordnumid;";
        String requestGetSQL = DbService.getTcpClient().requestGetSQL(sql, "");
        if (!StringUtils.isEmpty(requestGetSQL)) {
            StringDataSet stringDataSet = new StringDataSet(requestGetSQL);
            int recordCount = stringDataSet.recordCount();
            for (int i = 1; i <= recordCount; i++) {
                stringDataSet.recordNo = i;
                Kvd kvd = new Kvd();
                kvd.setCheckno(stringDataSet.fieldValues("ordnumid"));
                kvd.setTab_no(stringDataSet.fieldValues("tab_no"));
                arrayList.add(kvd);
            }
            // Second query: orders that still have items with an empty PACKSTATUS under the same
            // kitchen filters. It runs only when the first query returned data. If it returns
            // nothing, the first list is returned as is.
            String requestGetSQL2 = DbService.getTcpClient().requestGetSQL("SELECT ordnumid,tab_no FROM TABLE_nnnn WHERE  IFNULL(GETCHECKTIME,'')='' AND IFNULL(PACKSTATUS,'')='' AND ISONKITCHEN>='10' AND dishes=1 AND LOCATION NOT LIKE '%8%' GROUP BY ordnumid;", "");
            if (!StringUtils.isEmpty(requestGetSQL2)) {
                StringDataSet stringDataSet2 = new StringDataSet(requestGetSQL2);
                int recordCount2 = stringDataSet2.recordCount();
                for (int i2 = 1; i2 <= recordCount2; i2++) {
                    stringDataSet2.recordNo = i2;
                    Kvd kvd2 = new Kvd();
                    kvd2.setCheckno(stringDataSet2.fieldValues("ordnumid"));
                    kvd2.setTab_no(stringDataSet2.fieldValues("tab_no"));
                    arrayList2.add(kvd2);
                }
                // keep only orders that have no unfinished items left
                ArrayList arrayList3 = new ArrayList();
                // For each candidate order, scans the second list until a matching check number is
                // found. The cost is at most the product of the two list sizes.
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    Kvd kvd3 = (Kvd) it.next();
                    Iterator it2 = arrayList2.iterator();
                    boolean found = false;
                    while (true) {
                        if (!it2.hasNext()) {
                            break;
                        } else if (kvd3.getCheckno().equals(((Kvd) it2.next()).getCheckno())) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        arrayList3.add(kvd3);
                    }
                }
                return arrayList3;
            }
            return arrayList;
        }
        throw new TcpException("no data");
    }

    public static void updateTabnnnngetchecktime(String ordnumid) throws TcpException {
        // Stamps GETCHECKTIME and appends 'R' to ISKITPRINT on every row of the order. Once
        // GETCHECKTIME is set, the order no longer meets the GETCHECKTIME filter used by
        // findKittime20PackstatusNotNullNotprint.
        String sql = "UPDATE table_nnnn SET GETCHECKTIME=NOW(), ISKITPRINT=CONCAT(IFNULL(ISKITPRINT,''),'R') WHERE ordnumid=" + StringUtils.quote(ordnumid);
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    public static String getPeriod() throws TcpException {
        // HOUR(NOW()) gives the server hour in the range 0 to 23, and it is returned as text. An
        // empty reply throws.
        String requestGetSQL = DbService.getTcpClient().requestGetSQL("SELECT HOUR(NOW()) AS HOUR;", "");
        if (StringUtils.isEmpty(requestGetSQL)) {
            throw new TcpException("no data");
        }
        StringDataSet stringDataSet = new StringDataSet(requestGetSQL);
        stringDataSet.recordNo = 1;
        return stringDataSet.fieldValues("hour");
    }

    public static List<String> findFinishOrder() throws TcpException {
        ArrayList arrayList = new ArrayList();
        // One entry per order that has at least one row with a status, sorted by ordnumid in
        // descending order.
        String requestGetSQL = DbService.getTcpClient().requestGetSQL("SELECT ordnumid FROM table_nnnn WHERE IFNULL(PACKSTATUS,'') <> '' GROUP BY ordnumid ORDER BY ordnumid DESC;", "");
        if (!StringUtils.isEmpty(requestGetSQL)) {
            StringDataSet stringDataSet = new StringDataSet(requestGetSQL);
            int recordCount = stringDataSet.recordCount();
            for (int i = 1; i <= recordCount; i++) {
                stringDataSet.recordNo = i;
                arrayList.add(stringDataSet.fieldValues("ordnumid"));
            }
            return arrayList;
        }
        throw new TcpException("no data");
    }

    public static List<String> findNotFinishOrder() throws TcpException {
        ArrayList arrayList = new ArrayList();
        // One entry per order with at least one row still lacking a status. An order with mixed
        // rows can appear both here and in findFinishOrder.
        String requestGetSQL = DbService.getTcpClient().requestGetSQL("SELECT ordnumid FROM table_nnnn WHERE IFNULL(PACKSTATUS,'') = '' AND location NOT LIKE '%8%' AND ISONKITCHEN>=10 GROUP BY ordnumid;", "");
        if (!StringUtils.isEmpty(requestGetSQL)) {
            StringDataSet stringDataSet = new StringDataSet(requestGetSQL);
            int recordCount = stringDataSet.recordCount();
            for (int i = 1; i <= recordCount; i++) {
                stringDataSet.recordNo = i;
                arrayList.add(stringDataSet.fieldValues("ordnumid"));
            }
            return arrayList;
        }
        throw new TcpException("no data");
    }

    public static List<String> findFinishOrderinvoice() throws TcpException {
        ArrayList arrayList = new ArrayList();
        // Lists invoice orders of the current job whose jiaohao is still empty.
        // updateTableNnnninvoice sets jiaohao to '1', which moves an order from this list into
        // findNotFinishOrderinvoice.
        String sql = "SELECT ordnumid FROM table_nnnninvoice WHERE IFNULL(jiaohao,'') = '' and jobdate = " + StringUtils.quote(Information.getInstance().getJobfrom()) + "ORDER BY ordnumid DESC;";
        String requestGetSQL = DbService.getTcpClient().requestGetSQL(sql, "");
        if (!StringUtils.isEmpty(requestGetSQL)) {
            StringDataSet stringDataSet = new StringDataSet(requestGetSQL);
            int recordCount = stringDataSet.recordCount();
            for (int i = 1; i <= recordCount; i++) {
                stringDataSet.recordNo = i;
                arrayList.add(stringDataSet.fieldValues("ordnumid"));
            }
            return arrayList;
        }
        throw new TcpException("no data");
    }

    public static List<String> findNotFinishOrderinvoice() throws TcpException {
        ArrayList arrayList = new ArrayList();
        // The complement of findFinishOrderinvoice for the same job: orders whose jiaohao is
        // non-empty.
        String sql = "SELECT ordnumid FROM table_nnnninvoice WHERE IFNULL(jiaohao,'') <> '' and jobdate = " + StringUtils.quote(Information.getInstance().getJobfrom()) + "ORDER BY ordnumid DESC;";
        String requestGetSQL = DbService.getTcpClient().requestGetSQL(sql, "");
        if (!StringUtils.isEmpty(requestGetSQL)) {
            StringDataSet stringDataSet = new StringDataSet(requestGetSQL);
            int recordCount = stringDataSet.recordCount();
            for (int i = 1; i <= recordCount; i++) {
                stringDataSet.recordNo = i;
                arrayList.add(stringDataSet.fieldValues("ordnumid"));
            }
            return arrayList;
        }
        throw new TcpException("no data");
    }

    public static void updateTableNnnninvoice(String ordnumid) throws TcpException {
        // Sets jiaohao='1' for every invoice row of the order.
        String sql = "UPDATE table_nnnninvoice SET jiaohao='1' WHERE ordnumid = " + StringUtils.quote(ordnumid);
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    /**
     * Matches on the check numbers of the given items, not on their autoid. It returns one Kvd per
     * order of the current job that still has rows with no kitfromtime.
     */
    public static List<Kvd> findUnFireKitByAutoid(List<Kvd> list) throws TcpException {
        ArrayList arrayList = new ArrayList();
        String checknos = "";
        // Each check number is passed through StringUtils.quote and joined with commas, with no
        // comma after the last one. An empty list leaves the IN list with nothing inside the
        // parentheses.
        for (int i = 0; i < list.size(); i++) {
            checknos = checknos + StringUtils.quote(list.get(i).getCheckno());
            if (i != list.size() - 1) {
                checknos = checknos + ",";
            }
        }
        // location <> '8' is an exact comparison, unlike the LIKE '%8%' filters used elsewhere, so
        // a location such as "18" is not excluded here.
        String sql = "SELECT * FROM table_nnnn WHERE IFNULL(kitfromtime,'')='' AND location <> '8' AND jobDate =" + StringUtils.quote(Information.getInstance().getJobfrom()) + " AND ordnumid IN (" + checknos + ") GROUP BY ordnumid;";
        String requestGetSQL = DbService.getTcpClient().requestGetSQL(sql, "");
        if (!StringUtils.isEmpty(requestGetSQL)) {
            StringDataSet stringDataSet = new StringDataSet(requestGetSQL);
            int recordCount = stringDataSet.recordCount();
            for (int i2 = 1; i2 <= recordCount; i2++) {
                stringDataSet.recordNo = i2;
                Kvd kvd = new Kvd();
                kvd.setGuid(stringDataSet.fieldValues("guid"));
                kvd.setAutoid(stringDataSet.fieldValues("autoid"));
                kvd.setCheckno(stringDataSet.fieldValues("ordnumid"));
                kvd.setTab_no(stringDataSet.fieldValues("tab_no"));
                kvd.setOrdtype(stringDataSet.fieldValues("ordtype"));
                arrayList.add(kvd);
            }
            return arrayList;
        }
        throw new TcpException("no data");
    }

    // Builds an OR'ed LIKE condition with one clause per location character
    protected static String getLikeLocation(String locations) {
        // An empty or null locations argument returns location like '%%', which matches any
        // non-null location.
        if (TextUtils.isEmpty(locations)) {
            return "location like '%%'";
        }
        // Each character becomes its own clause, so multi-character codes are split. Example: "15"
        // produces one LIKE clause for %1% and one for %5%, joined by OR, and matches "1", "5" or
        // "51", not just "15".
        char[] charArray = locations.toCharArray();
        StringBuilder sb = new StringBuilder("(");
        // The separator starts empty and becomes " OR " after the first clause, so the condition
        // never begins with OR.
        String separator = "";
        for (char c : charArray) {
            sb.append(separator);
            separator = " OR ";
            sb.append("location like " + StringUtils.quote("%" + c + "%"));
        }
        // The surrounding parentheses matter because callers append " AND ..." after this
        // condition. Without them AND would bind tighter than OR, and the extra filter would apply
        // only to the last LIKE clause.
        sb.append(")");
        return sb.toString();
    }
}
