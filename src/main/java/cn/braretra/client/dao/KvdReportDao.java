/*
 * Reads kitchen report rows by building SQL text, sending it through the TcpClient from DbService,
 * and turning each returned record into a KvdReport. The four paged list methods pick a time
 * column from cateId (3 operationtime, 2 finishtime, 1 kvddoneTime). That column must be non-empty
 * and also sets the order. They add a location clause from getLikeLocation or getLikeLocation2,
 * limit rows to the job date held by the Information singleton, and fetch 20 rows from an offset.
 * The two desen searches first collect matching menuguid values from table_menux, then fetch rows
 * for that set.
 */
package cn.braretra.client.dao;

import android.text.TextUtils;
import android.util.Log;

import cn.braretra.client.model.Information;
import cn.braretra.client.model.KvdReport;
import cn.braretra.client.service.DbService;
import cn.braretra.data.StringDataSet;
import cn.braretra.tcp.TcpException;
import cn.braretra.tcp.client.TcpClient;
import cn.braretra.util.StringUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and no fields, so nothing is shared between calls inside the class;
 * the job date is read again from Information on every query.
 */
public class KvdReportDao {

    /**
     * Fetches one page of rows whose tab_no is not 'XX', folded to one row per menuguid. When
     * lunch is true, only rows with operationtime after 17:00 on the server's current date are
     * kept; NOW() is evaluated by the database, not on the device. Rows whose desen contains "-->"
     * are dropped after the fetch, so a page can hold fewer than 20 entries even when more rows
     * exist.
     */
    public static List<KvdReport> getHereKvdReportList(int toPageNum, int cateId,
                                                       String locations,Boolean lunch) throws TcpException {
        List<KvdReport> reportList = new ArrayList<>();
        String sql = "";
        // Only cateId 3, 2 and 1 assign sql; any other value leaves it as the empty string, which
        // is still passed to requestGetSQL below.
        switch (cateId){
            case 3:
                // lunch is a boxed Boolean, so a null value throws NullPointerException when it is
                // unboxed here; callers must pass true or false.
                if(lunch){
                    // The inner query sorts by the chosen time column, the outer GROUP BY
                    // a.menuguid keeps one row per menuguid, and the outer ORDER BY sorts those
                    // groups. toPageNum is a row offset in LIMIT offset,count, not a page index:
                    // toPageNum 40 returns rows 41 to 60 of the grouped result.
                    sql = "SELECT * FROM  (SELECT * FROM `table_kvdreport` WHERE tab_no <> 'XX' AND " +
                                    getLikeLocation(locations) +
                                    " AND IFNULL(operationtime,'')<>'' AND jobdate='"+Information.getInstance().getJobfrom()+"' AND operationtime > CONCAT(DATE(NOW()),' 17:00:00') ORDER BY operationtime DESC) AS a " +
                                    " GROUP BY a.menuguid ORDER BY a.operationtime DESC LIMIT "+toPageNum+",20";
                }else{
                    sql = "SELECT * FROM  (SELECT * FROM `table_kvdreport` WHERE tab_no <> 'XX' AND " +
                                    getLikeLocation(locations) +
                                    " AND IFNULL(operationtime,'')<>'' AND jobdate='"+Information.getInstance().getJobfrom()+"' ORDER BY operationtime DESC) AS a " +
                                    " GROUP BY a.menuguid ORDER BY a.operationtime DESC LIMIT "+toPageNum+",20";
                }
                break;
            case 2:
                if(lunch){
                // In the lunch branch the 17:00 bound is still tested on operationtime, while the
                // non-empty test and the order use finishtime.
                sql = "SELECT * FROM  (SELECT * FROM `table_kvdreport` WHERE tab_no <> 'XX' AND " +
                                getLikeLocation(locations) +
                                " AND IFNULL(finishtime,'')<>'' AND jobdate='"+Information.getInstance().getJobfrom()+"' AND operationtime > CONCAT(DATE(NOW()),' 17:00:00') ORDER BY finishtime DESC) AS a "+
                                " GROUP BY a.menuguid ORDER BY a.finishtime DESC LIMIT "+toPageNum+",20";
                }else{
                    sql = "SELECT * FROM  (SELECT * FROM `table_kvdreport` WHERE tab_no <> 'XX' AND " +
                                    getLikeLocation(locations) +
                                    " AND IFNULL(finishtime,'')<>'' AND jobdate='"+Information.getInstance().getJobfrom()+"' ORDER BY finishtime DESC) AS a "+
                                    " GROUP BY a.menuguid ORDER BY a.finishtime DESC LIMIT "+toPageNum+",20";
                }
                break;
            case 1:
                if(lunch){
                    sql = "SELECT * FROM  (SELECT * FROM `table_kvdreport` WHERE tab_no <> 'XX' AND " +
                                    getLikeLocation(locations) +
                                    " AND IFNULL(kvddoneTime,'')<>'' AND jobdate='"+Information.getInstance().getJobfrom()+"' AND operationtime > CONCAT(DATE(NOW()),' 17:00:00') ORDER BY kvddoneTime DESC) AS a "+
                                    " GROUP BY a.menuguid ORDER BY a.kvddoneTime DESC LIMIT "+toPageNum+",20";
                }else{
                    sql = "SELECT * FROM  (SELECT * FROM `table_kvdreport` WHERE tab_no <> 'XX' AND " +
                                    getLikeLocation(locations) +
                                    " AND IFNULL(kvddoneTime,'')<>'' AND jobdate='"+Information.getInstance().getJobfrom()+"' ORDER BY kvddoneTime DESC) AS a "+
                                    " GROUP BY a.menuguid ORDER BY a.kvddoneTime DESC LIMIT "+toPageNum+",20";
                }

                break;
        }
        // The whole result comes back as one string; a TcpException from the request is not caught
        // here and reaches the caller.
        String result = DbService.getTcpClient().requestGetSQL(sql, "");
        // An empty response gives an empty list rather than null, so callers can iterate the
        // result without a null check.
        if(StringUtils.isEmpty(result))
            return reportList;
        // StringDataSet parses the response; a record is selected by setting recordNo, which these
        // loops run from 1 to recordCount, and fieldValues then reads a column of that record by
        // name.
        StringDataSet sds = new StringDataSet(result);
        int count = sds.recordCount();
        for(int i = 1;i<=count; i++){
            sds.recordNo = i;
            String desen = sds.fieldValues("desen");
            // The test runs before a KvdReport is built; no other method in this class applies
            // this desen filter.
            if(desen.contains("-->")) continue;
            KvdReport kvdReport = new KvdReport();
            kvdReport.setAutoid(sds.fieldValues("Autoid"));
            kvdReport.setJobdate(sds.fieldValues("jobdate"));
            kvdReport.setOrdnumid(sds.fieldValues("ordnumid"));
            kvdReport.setNewOrdnumid(sds.fieldValues("nid"));
            kvdReport.setMenuguid(sds.fieldValues("menuguid"));
            kvdReport.setDesch(sds.fieldValues("desch"));
            kvdReport.setDesen(sds.fieldValues("desen"));
            kvdReport.setLocation(sds.fieldValues("location"));
            kvdReport.setDeptname(sds.fieldValues("deptname"));
            kvdReport.setTab_no(sds.fieldValues("tab_no"));
            kvdReport.setQty(sds.fieldValues("qty"));
            kvdReport.setKitdes(sds.fieldValues("kitdes"));
            kvdReport.setAddsaucech(sds.fieldValues("addsaucech"));
            kvdReport.setAddsauceen(sds.fieldValues("addsauceen"));
            kvdReport.setOrdtype(sds.fieldValues("ordtype"));
            kvdReport.setKittime(sds.fieldValues("kittime"));
            kvdReport.setKvdDoneTime(sds.fieldValues("KvdDoneTime"));
            kvdReport.setFinishTime(sds.fieldValues("FinishTime"));
            kvdReport.setOperationTime(sds.fieldValues("OperationTime"));
            reportList.add(kvdReport);
        }
        return reportList;
    }

    /**
     * Counterpart of getHereKvdReportList for rows whose tab_no is exactly 'XX'. Instead of
     * grouping by menuguid it left-joins table_nnnn on ordnumid = oldordid and exposes
     * table_nnnn.ORDNUMID as nid, which fills newOrdnumid. Because the join is a left join, report
     * rows without a matching table_nnnn row still appear.
     */
    public static List<KvdReport> getTogoKvdReportList(int toPageNum, int cateId,String locations,Boolean lunch) throws TcpException {
        List<KvdReport> reportList = new ArrayList<>();
        String sql = "";
        switch (cateId){
            case 3:
                if(lunch){
                    // getLikeLocation2 is used because every condition here is written against the
                    // kr alias of table_kvdreport.
                    sql = "SELECT *,table_nnnn.ORDNUMID as nid FROM table_kvdreport as kr left join table_nnnn on kr.ordnumid=table_nnnn.oldordid "
                                    +
                                    " WHERE kr.tab_no = 'XX' AND " +
                                    getLikeLocation2(locations) +
                                    " AND IFNULL(kr.operationtime,'')<>'' AND kr.jobdate='"+Information.getInstance().getJobfrom()+"' AND kr.operationtime > CONCAT(DATE(NOW()),' 17:00:00')"+
                                    " ORDER BY kr.operationtime DESC LIMIT "+toPageNum+",20";
                }else{
                    sql = "SELECT *,table_nnnn.ORDNUMID as nid FROM table_kvdreport as kr left join table_nnnn on kr.ordnumid=table_nnnn.oldordid "+
                                    " WHERE kr.tab_no = 'XX' AND " +
                                    getLikeLocation2(locations) +
                                    " AND IFNULL(kr.operationtime,'')<>'' AND kr.jobdate='"+Information.getInstance().getJobfrom()+"'"+
                                    " ORDER BY kr.operationtime DESC LIMIT "+toPageNum+",20";
                }

                break;
            case 2:
                if(lunch){
                    sql = "SELECT *,table_nnnn.ORDNUMID as nid FROM table_kvdreport as kr left join table_nnnn on kr.ordnumid=table_nnnn.oldordid "+
                                    " WHERE kr.tab_no='XX' AND "+
                                    getLikeLocation2(locations) +
                                    " AND IFNULL(kr.finishtime,'')<>'' AND kr.jobdate='"+Information.getInstance().getJobfrom()+"' AND kr.operationtime > CONCAT(DATE(NOW()),' 17:00:00') ORDER BY kr.finishtime DESC LIMIT "+toPageNum+",20";
                }else{
                    sql = "SELECT *,table_nnnn.ORDNUMID as nid FROM table_kvdreport as kr left join table_nnnn on kr.ordnumid=table_nnnn.oldordid "+
                                    " WHERE kr.tab_no='XX' AND "+
                                    getLikeLocation2(locations) +
                                    " AND IFNULL(kr.finishtime,'')<>'' AND kr.jobdate='"+Information.getInstance().getJobfrom()+"' ORDER BY kr.finishtime DESC LIMIT "+toPageNum+",20";
                }


                break;
            case 1:
                if(lunch){
                    sql = "SELECT *,table_nnnn.ORDNUMID as nid FROM table_kvdreport as kr left join table_nnnn on kr.ordnumid=table_nnnn.oldordid "+
                                    " WHERE kr.tab_no='XX' AND "+
                                    getLikeLocation2(locations) +
                                    " AND IFNULL(kr.kvddoneTime,'')<>'' AND kr.jobdate='"+Information.getInstance().getJobfrom()+"' AND kr.operationtime > CONCAT(DATE(NOW()),' 17:00:00') ORDER BY kr.kvddoneTime DESC LIMIT "+toPageNum+",20";
                }else{
                    sql = "SELECT *,table_nnnn.ORDNUMID as nid FROM table_kvdreport as kr left join table_nnnn on kr.ordnumid=table_nnnn.oldordid "+
                                    " WHERE kr.tab_no='XX' AND "+
                                    getLikeLocation2(locations) +
                                    " AND IFNULL(kr.kvddoneTime,'')<>'' AND kr.jobdate='"+Information.getInstance().getJobfrom()+"' ORDER BY kr.kvddoneTime DESC LIMIT "+toPageNum+",20";
                }

                break;
        }
        String result = DbService.getTcpClient().requestGetSQL(sql, "");
        if(StringUtils.isEmpty(result))
            return reportList;
        StringDataSet sds = new StringDataSet(result);
        int count = sds.recordCount();
        // There is no desen filter in this loop, so every returned record becomes a KvdReport.
        for(int i = 1;i<=count; i++){
            sds.recordNo = i;
            KvdReport kvdReport = new KvdReport();
            kvdReport.setAutoid(sds.fieldValues("Autoid"));
            kvdReport.setJobdate(sds.fieldValues("jobdate"));
            kvdReport.setOrdnumid(sds.fieldValues("ordnumid"));
            kvdReport.setNewOrdnumid(sds.fieldValues("nid"));
            kvdReport.setMenuguid(sds.fieldValues("menuguid"));
            kvdReport.setDesch(sds.fieldValues("desch"));
            kvdReport.setDesen(sds.fieldValues("desen"));
            kvdReport.setLocation(sds.fieldValues("location"));
            kvdReport.setDeptname(sds.fieldValues("deptname"));
            kvdReport.setTab_no(sds.fieldValues("tab_no"));
            kvdReport.setQty(sds.fieldValues("qty"));
            kvdReport.setKitdes(sds.fieldValues("kitdes"));
            kvdReport.setAddsaucech(sds.fieldValues("addsaucech"));
            kvdReport.setAddsauceen(sds.fieldValues("addsauceen"));
            kvdReport.setOrdtype(sds.fieldValues("ordtype"));
            kvdReport.setKittime(sds.fieldValues("kittime"));
            kvdReport.setKvdDoneTime(sds.fieldValues("KvdDoneTime"));
            kvdReport.setFinishTime(sds.fieldValues("FinishTime"));
            kvdReport.setOperationTime(sds.fieldValues("OperationTime"));
            reportList.add(kvdReport);
        }
        return reportList;
    }
    /**
     * Lists the separate rows for one menuguid within the location and job-date filters. It has no
     * tab_no test, no GROUP BY and no lunch option, so rows of any tab_no are returned instead of
     * one row per menuguid. menuguid passes through StringUtils.quoteStr before it is placed in
     * the SQL text.
     */
    public static List<KvdReport> getHereKvdReportListWithMenuguid(
            int toPageNum, int cateId,String locations,String menuguid) throws TcpException {
        List<KvdReport> reportList = new ArrayList<>();
        String sql = "";
        switch (cateId){
            case 3:
               // The subquery already sorts by the time column; the outer ORDER BY repeats that
               // sort so the LIMIT takes the newest rows.
               sql = "SELECT * FROM  (SELECT * FROM `table_kvdreport` WHERE menuguid="+StringUtils.quoteStr(menuguid)+" AND " +
                               getLikeLocation(locations) +
                               " AND IFNULL(operationtime,'')<>'' AND jobdate='"+Information.getInstance().getJobfrom()+"' ORDER BY operationtime DESC) AS a " +
                               "  ORDER BY a.operationtime DESC LIMIT "+toPageNum+",20";
                break;
            case 2:
                sql = "SELECT * FROM  (SELECT * FROM `table_kvdreport` WHERE menuguid="+StringUtils.quoteStr(menuguid)+" AND " +
                                getLikeLocation(locations) +
                                " AND IFNULL(finishtime,'')<>'' AND jobdate='"+Information.getInstance().getJobfrom()+"' ORDER BY finishtime DESC) AS a " +
                                "  ORDER BY a.finishtime DESC LIMIT "+toPageNum+",20";

                break;
            case 1:
                sql = "SELECT * FROM  (SELECT * FROM `table_kvdreport` WHERE menuguid="+StringUtils.quoteStr(menuguid)+" AND " +
                                getLikeLocation(locations) +
                                " AND IFNULL(kvddoneTime,'')<>'' AND jobdate='"+Information.getInstance().getJobfrom()+"' ORDER BY kvddoneTime DESC) AS a " +
                                "  ORDER BY a.kvddoneTime DESC LIMIT "+toPageNum+",20";
                break;
        }
        String result = DbService.getTcpClient().requestGetSQL(sql, "");
        if(StringUtils.isEmpty(result))
            return reportList;
        StringDataSet sds = new StringDataSet(result);
        int count = sds.recordCount();
        for(int i = 1;i<=count; i++){
            sds.recordNo = i;
            KvdReport kvdReport = new KvdReport();
            kvdReport.setAutoid(sds.fieldValues("Autoid"));
            kvdReport.setJobdate(sds.fieldValues("jobdate"));
            kvdReport.setOrdnumid(sds.fieldValues("ordnumid"));
            kvdReport.setNewOrdnumid(sds.fieldValues("nid"));
            kvdReport.setMenuguid(sds.fieldValues("menuguid"));
            kvdReport.setDesch(sds.fieldValues("desch"));
            kvdReport.setDesen(sds.fieldValues("desen"));
            kvdReport.setLocation(sds.fieldValues("location"));
            kvdReport.setDeptname(sds.fieldValues("deptname"));
            kvdReport.setTab_no(sds.fieldValues("tab_no"));
            kvdReport.setQty(sds.fieldValues("qty"));
            kvdReport.setKitdes(sds.fieldValues("kitdes"));
            kvdReport.setAddsaucech(sds.fieldValues("addsaucech"));
            kvdReport.setAddsauceen(sds.fieldValues("addsauceen"));
            kvdReport.setOrdtype(sds.fieldValues("ordtype"));
            kvdReport.setKittime(sds.fieldValues("kittime"));
            kvdReport.setKvdDoneTime(sds.fieldValues("KvdDoneTime"));
            kvdReport.setFinishTime(sds.fieldValues("FinishTime"));
            kvdReport.setOperationTime(sds.fieldValues("OperationTime"));
            // Only this method copies allqty; the other list methods never call setAllqty.
            kvdReport.setAllqty(sds.fieldValues("allqty"));
            reportList.add(kvdReport);
        }
        return reportList;
    }
    /**
     * Lists rows for one table number, comparing tab_no for equality with the quoted tabNo. It
     * uses the same table_nnnn join as the takeaway list, so newOrdnumid is filled from nid. With
     * no lunch flag, rows are limited only by location, job date and the non-empty time column
     * chosen by cateId.
     */
    public static List<KvdReport> getHereKvdReportListWithTabno(
            int toPageNum, int cateId,String locations,String tabNo) throws TcpException {
        List<KvdReport> reportList = new ArrayList<>();
        String sql = "";
        switch (cateId){
            case 3:
                sql = "SELECT *,table_nnnn.ORDNUMID as nid FROM table_kvdreport as kr left join table_nnnn on kr.ordnumid=table_nnnn.oldordid"+
                                " WHERE kr.tab_no="+StringUtils.quoteStr(tabNo)+" AND "+
                                getLikeLocation2(locations) +
                                " AND IFNULL(kr.operationtime,'')<>'' AND kr.jobdate='"+Information.getInstance().getJobfrom()+"'"+
                                " ORDER BY kr.operationtime DESC LIMIT "+toPageNum+",20";
                break;
            case 2:
                sql = "SELECT *,table_nnnn.ORDNUMID as nid FROM table_kvdreport as kr left join table_nnnn on kr.ordnumid=table_nnnn.oldordid"+
                                " WHERE kr.tab_no="+StringUtils.quoteStr(tabNo)+" AND "+
                                getLikeLocation2(locations) +
                                " AND IFNULL(kr.finishtime,'')<>'' AND kr.jobdate='"+Information.getInstance().getJobfrom()+"' ORDER BY kr.finishtime DESC LIMIT "+toPageNum+",20";
                break;
            case 1:
                sql = "SELECT *,table_nnnn.ORDNUMID as nid FROM table_kvdreport as kr left join table_nnnn on kr.ordnumid=table_nnnn.oldordid"+
                                " WHERE kr.tab_no="+StringUtils.quoteStr(tabNo)+" AND "+
                                getLikeLocation2(locations) +
                                " AND IFNULL(kr.kvddoneTime,'')<>'' AND kr.jobdate='"+Information.getInstance().getJobfrom()+"' ORDER BY kr.kvddoneTime DESC LIMIT "+toPageNum+",20";
                break;
        }
        String result = DbService.getTcpClient().requestGetSQL(sql, "");
        if(StringUtils.isEmpty(result))
            return reportList;
        StringDataSet sds = new StringDataSet(result);
        int count = sds.recordCount();
        for(int i = 1;i<=count; i++){
            sds.recordNo = i;
            KvdReport kvdReport = new KvdReport();
            kvdReport.setAutoid(sds.fieldValues("Autoid"));
            kvdReport.setJobdate(sds.fieldValues("jobdate"));
            kvdReport.setOrdnumid(sds.fieldValues("ordnumid"));
            kvdReport.setNewOrdnumid(sds.fieldValues("nid"));
            kvdReport.setMenuguid(sds.fieldValues("menuguid"));
            kvdReport.setDesch(sds.fieldValues("desch"));
            kvdReport.setDesen(sds.fieldValues("desen"));
            kvdReport.setLocation(sds.fieldValues("location"));
            kvdReport.setDeptname(sds.fieldValues("deptname"));
            kvdReport.setTab_no(sds.fieldValues("tab_no"));
            kvdReport.setQty(sds.fieldValues("qty"));
            kvdReport.setKitdes(sds.fieldValues("kitdes"));
            kvdReport.setAddsaucech(sds.fieldValues("addsaucech"));
            kvdReport.setAddsauceen(sds.fieldValues("addsauceen"));
            kvdReport.setOrdtype(sds.fieldValues("ordtype"));
            kvdReport.setKittime(sds.fieldValues("kittime"));
            kvdReport.setKvdDoneTime(sds.fieldValues("KvdDoneTime"));
            kvdReport.setFinishTime(sds.fieldValues("FinishTime"));
            kvdReport.setOperationTime(sds.fieldValues("OperationTime"));
            reportList.add(kvdReport);
        }
        return reportList;
    }
	/**
	 * Searches by text in two round trips, with no paging, location or job-date limit. The first
	 * query finds each menuguid in table_menux whose jianpin or CODE equals serachDesen, or whose
	 * desen or desch contains it. The second query reads the table_nnnn rows for those menuguids,
	 * sorted by desen and then newest KITFROMTIME first.
	 */
	public static List<KvdReport> getHereKvdReportListWithDesen(String serachDesen) 
			throws TcpException {
        List<KvdReport> reportList = new ArrayList<>();
        String quoted = StringUtils.quoteStr(serachDesen);
        // GROUP BY menuguid returns each menuguid once, so the IN list built below holds no
        // duplicates.
        String sql = "SELECT menuguid FROM table_menux WHERE  (jianpin = "+ quoted +" OR CODE= "+quoted+" OR desen LIKE CONCAT('%',"+quoted+",'%') OR desch LIKE CONCAT('%',"+quoted+",'%')) GROUP BY menuguid";

        String result = DbService.getTcpClient().requestGetSQL(sql, "");
        if(StringUtils.isEmpty(result))
            return reportList;
        StringDataSet sds = new StringDataSet(result);
        int count = sds.recordCount();
        // Builds a comma-separated list of quoted values. The comma is appended only while i <
        // count, so three records a, b and c give quote(a),quote(b),quote(c) with no trailing
        // comma.
        String menuguids = "";
        for (int i = 1; i <= count; i++) {
            sds.recordNo = i;
            if(i<count){
                menuguids += StringUtils.quote(sds.fieldValues("menuguid"))+",";
            }else{
                menuguids += StringUtils.quote(sds.fieldValues("menuguid"));
            }
        }
        // This query has no LIMIT, so every table_nnnn row for the collected menuguids is
        // returned.
        sql = "SELECT * FROM table_nnnn WHERE  menuguid in("+menuguids+") ORDER BY desen,KITFROMTIME DESC";
        result = DbService.getTcpClient().requestGetSQL(sql, "");
        if(StringUtils.isEmpty(result))
            return reportList;
        sds = new StringDataSet(result);
        count = sds.recordCount();
        for (int i = 1; i <= count; i++) {
            sds.recordNo = i;
            KvdReport kvdReport = new KvdReport();
            kvdReport.setAutoid(sds.fieldValues("Autoid"));
            kvdReport.setJobdate(sds.fieldValues("jobdate"));
            kvdReport.setOrdnumid(sds.fieldValues("ordnumid"));
            kvdReport.setMenuguid(sds.fieldValues("menuguid"));
            kvdReport.setDesch(sds.fieldValues("desch"));
            kvdReport.setDesen(sds.fieldValues("desen"));
            kvdReport.setLocation(sds.fieldValues("location"));
            kvdReport.setDeptname(sds.fieldValues("deptname"));
            kvdReport.setTab_no(sds.fieldValues("tab_no"));
            kvdReport.setQty(sds.fieldValues("qty"));
            kvdReport.setKitdes(sds.fieldValues("kitdes"));
            kvdReport.setAddsaucech(sds.fieldValues("addsaucech"));
            kvdReport.setAddsauceen(sds.fieldValues("addsauceen"));
            kvdReport.setOrdtype(sds.fieldValues("ordtype"));
            // table_nnnn supplies KITFROMTIME and KITTOTIME, stored as the kit time and the finish
            // time; newOrdnumid, kvdDoneTime and operationTime are not set by this method.
            kvdReport.setKittime(sds.fieldValues("KITFROMTIME"));
            kvdReport.setFinishTime(sds.fieldValues("KITTOTIME"));
            reportList.add(kvdReport);
        }
        return reportList;
    }
	/**
	 * Same menuguid lookup as getHereKvdReportListWithDesen, but the second query reads
	 * table_kvdreport rows. Those rows are narrowed by getLikeLocation, the job date and a
	 * non-empty operationtime, and at most the 20 newest by operationtime are returned.
	 */
	public static List<KvdReport> getHereKvdReportListWithDesen2(
			String serachDesen, String locations) 
			throws TcpException {
        List<KvdReport> reportList = new ArrayList<>();
        String quoted = StringUtils.quoteStr(serachDesen);
        String sql = "SELECT menuguid FROM table_menux WHERE  (jianpin = "+ quoted +" OR CODE= "+quoted+" OR desen LIKE CONCAT('%',"+quoted+",'%') OR desch LIKE CONCAT('%',"+quoted+",'%')) GROUP BY menuguid";

        String result = DbService.getTcpClient().requestGetSQL(sql, "");
        if(StringUtils.isEmpty(result))
            return reportList;
        StringDataSet sds = new StringDataSet(result);
        int count = sds.recordCount();
        String menuguids = "";
        for (int i = 1; i <= count; i++) {
            sds.recordNo = i;
            if(i<count){
                menuguids += StringUtils.quote(sds.fieldValues("menuguid"))+",";
            }else{
                menuguids += StringUtils.quote(sds.fieldValues("menuguid"));
            }
        }
        // The offset is fixed at 0, so only the first 20 matches can be fetched.
        sql = "SELECT * FROM table_kvdreport WHERE  menuguid in("+menuguids+")"
        	+ " AND " + getLikeLocation(locations)
        	+ " AND IFNULL(operationtime,'')<>'' AND jobdate='"+Information.getInstance().getJobfrom()+"' "
        	+ "ORDER BY operationtime DESC LIMIT 0,20";
        // Writes the full SQL text to the Android log at info level under the tag "test" before
        // sending it.
        Log.i("test","doingSql:"+sql);
        result = DbService.getTcpClient().requestGetSQL(sql, "");
        if(StringUtils.isEmpty(result))
            return reportList;
        sds = new StringDataSet(result);
        count = sds.recordCount();
        for (int i = 1; i <= count; i++) {
            sds.recordNo = i;
            KvdReport kvdReport = new KvdReport();
            kvdReport.setAutoid(sds.fieldValues("Autoid"));
            kvdReport.setJobdate(sds.fieldValues("jobdate"));
            kvdReport.setOrdnumid(sds.fieldValues("ordnumid"));
            kvdReport.setMenuguid(sds.fieldValues("menuguid"));
            kvdReport.setDesch(sds.fieldValues("desch"));
            kvdReport.setDesen(sds.fieldValues("desen"));
            kvdReport.setLocation(sds.fieldValues("location"));
            kvdReport.setDeptname(sds.fieldValues("deptname"));
            kvdReport.setTab_no(sds.fieldValues("tab_no"));
            kvdReport.setQty(sds.fieldValues("qty"));
            kvdReport.setKitdes(sds.fieldValues("kitdes"));
            kvdReport.setAddsaucech(sds.fieldValues("addsaucech"));
            kvdReport.setAddsauceen(sds.fieldValues("addsauceen"));
            kvdReport.setOrdtype(sds.fieldValues("ordtype"));
            kvdReport.setKittime(sds.fieldValues("kittime"));
            // Among the time fields only kittime and the finish time are copied; setKvdDoneTime
            // and setOperationTime are not called, even though the query sorts by operationtime.
            kvdReport.setFinishTime(sds.fieldValues("FinishTime"));
            reportList.add(kvdReport);
        }
        return reportList;
    }
	/**
	 * Turns the locations string into a WHERE fragment that matches a row when its location
	 * contains any single character of locations. For "AB" it yields (location like
	 * CONCAT('%',X,'%') OR location like CONCAT('%',Y,'%')), where X and Y are the quoteStr
	 * results for "A" and "B".
	 */
	protected static String getLikeLocation(String locations) {
		// TextUtils.isEmpty is true for null and for a zero-length string. The fallback LIKE '%%'
		// matches every non-null location, so no location narrowing applies.
		if(TextUtils.isEmpty(locations))
			return "location like '%%'";
		char[] chars = locations.toCharArray();
		StringBuilder buffer = new StringBuilder("(");
		String tmp = "";
		// tmp is empty on the first pass and " OR " afterwards, so the separator appears only
		// between clauses. The surrounding parentheses keep the ORs grouped when callers join the
		// fragment with AND. Repeated characters produce repeated clauses.
		for (char c : chars) {
			buffer.append(tmp);
			buffer.append("location like CONCAT('%',"+StringUtils.quoteStr(String.valueOf(c))+",'%')");
			tmp = " OR ";
		}
		buffer.append(")");
		return buffer.toString();
	}

	/**
	 * Same as getLikeLocation, but the column is qualified as kr.location, the alias the joined
	 * queries give table_kvdreport. The empty case likewise becomes kr.location like '%%'.
	 */
	protected static String getLikeLocation2(String locations) {
		if(TextUtils.isEmpty(locations))
			return "kr.location like '%%'";
		char[] chars = locations.toCharArray();
		StringBuilder buffer = new StringBuilder("(");
		String tmp = "";
		for (char c : chars) {
			buffer.append(tmp);
			buffer.append("kr.location like CONCAT('%',"+StringUtils.quoteStr(String.valueOf(c))+",'%')");
			tmp = " OR ";
		}
		buffer.append(")");
		return buffer.toString();
	}
	/**
	 * 判断中午或者晚上
	 */
	public static String findLunchTime() throws TcpException, ParseException {
		// Asks the database whether its current time is before 17:00 of its current date, so the
		// answer follows the server clock rather than the device. Returns the lunchtime column as
		// a string, or "" when the response is empty.
		TcpClient client = DbService.getTcpClient();
		String sql = "SELECT NOW() < CONCAT(DATE(NOW()),' 17:00:00') AS lunchtime";
		String result = client.requestGetSQL(sql, "");
		if(StringUtils.isEmpty(result))
			return "";
		StringDataSet sds = new StringDataSet(result);
		String data = "";
		int count = sds.recordCount();
		// The query yields one row, but the loop keeps the value of whichever record comes last.
		// data stays "" when recordCount is 0.
		for (int i = 1; i <= count; i++) {
			sds.recordNo = i;
			data = sds.fieldValues("lunchtime");
		}
		return data;
	}
}
