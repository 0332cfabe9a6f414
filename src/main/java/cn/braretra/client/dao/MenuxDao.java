/*
 * Reads and writes menu rows and related tables through a TCP SQL channel. Each method builds an
 * SQL string and sends it through DbService.getTcpClient() with requestGetSQL or requestSetSQL.
 * Replies are parsed by StringDataSet and mapped column by column into Menux, MixM, MenuPic,
 * JumpList, Waiter or Rating objects. Multi-row readers move through records by setting
 * dataSet.recordNo from 1 to recordCount, and many of them share one long Menux mapping. The class
 * keeps no mutable state of its own; it depends on the shared TCP client and the static DiSettings
 * flags. Depending on the method, an empty reply either throws TcpException or yields an empty
 * list, so callers must check which behaviour applies.
 */
package cn.braretra.client.dao;

import android.content.Context;

import cn.braretra.client.model.Information;
import cn.braretra.client.model.JumpList;
import cn.braretra.client.model.Kvd;
import cn.braretra.client.model.MenuPic;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.MixM;
import cn.braretra.client.model.Rating;
import cn.braretra.client.model.Waiter;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.IpValue;
import cn.braretra.data.StringDataSet;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.ChineseHelper;
import cn.braretra.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Every member is static and the constructor does nothing, so callers use the class name directly
 * and an instance would carry no data.
 */
public final class MenuxDao {
    private static final String TAG = "MenuxDao";

    public MenuxDao() {
    }

    /**
     * Turns any value into quoted SQL text by applying String.valueOf and then StringUtils.quote.
     * Numbers therefore arrive quoted too; a groupx of 3 becomes the quoted text of "3". A null
     * reference becomes the four-letter text "null" before quoting, because String.valueOf(Object)
     * maps null that way.
     */
    private static String sqlText(Object value) {
        return StringUtils.quote(String.valueOf(value));
    }

    /**
     * Counts all rows in table_menux. An empty reply throws TcpException, a reply with no records
     * gives -1, and otherwise the "size" column is parsed. The column is read without setting
     * recordNo, so it comes from whichever record StringDataSet starts on; for a one-row COUNT
     * result that is the only row. Integer.parseInt throws NumberFormatException if the text is
     * not a whole number.
     */
    public static int findCount() throws TcpException {
        String sql = "SELECT COUNT(*) AS size FROM table_menux;";
        String data = DbService.getTcpClient().requestGetSQL(sql, "");
        if (StringUtils.isEmpty(data)) {
            throw new TcpException("no data");
        } else {
            StringDataSet dataSet = new StringDataSet(data);
            int recordCount = dataSet.recordCount();
            if (recordCount < 1) {
                return -1;
            } else {

                return Integer.parseInt(dataSet.fieldValues("size"));
            }
        }
    }

    /**
     * Counts rows whose menutype matches any single character of MenuType. Each character is
     * followed by a comma, so "AB" becomes "A,B," and find_in_set tests the row's menutype against
     * those comma-separated elements. Only one-character menutype values can therefore match.
     * Empty-reply, no-record and parse handling are the same as in findCount().
     */
    public static int findCount(String MenuType) throws TcpException {
        final StringBuilder menuType = new StringBuilder();
        for (char c : MenuType.toCharArray()) {
            menuType.append(c).append(",");
        }
        String sql = "SELECT COUNT(*) AS size FROM table_menux where find_in_set(menutype," + StringUtils.quote(menuType.toString()) + ") > 0;";
        String data = DbService.getTcpClient().requestGetSQL(sql, "");
        if (StringUtils.isEmpty(data)) {
            throw new TcpException("no data");
        } else {
            StringDataSet dataSet = new StringDataSet(data);
            int recordCount = dataSet.recordCount();
            if (recordCount < 1) {
                return -1;
            } else {

                return Integer.parseInt(dataSet.fieldValues("size"));
            }
        }
    }

    /**
     * Counts login rows for one user id, with the id passed through sqlText. It returns -1 when
     * the reply has no records and throws TcpException on an empty reply. Integer.valueOf boxes
     * the parsed "num" and the return unboxes it, so non-numeric text throws
     * NumberFormatException.
     */
    public static int findAccount(String theUserId) throws TcpException {
        String sql = "SELECT COUNT(*) AS num FROM `table_login` WHERE usrid=" + sqlText(theUserId) + ";";
        String data = DbService.getTcpClient().requestGetSQL(sql, "");
        if (StringUtils.isEmpty(data)) {
            throw new TcpException("no data");
        } else {
            StringDataSet dataSet = new StringDataSet(data);
            int recordCount = dataSet.recordCount();
            if (recordCount < 1) {
                return -1;
            } else {

                return Integer.valueOf(dataSet.fieldValues("num"));
            }
        }
    }

    /**
     * Reads one page of menu rows joined to table_catx for the CRVPrice column, aliased crv.
     * Because of the LEFT JOIN, rows without a matching catx entry on both MENUTYPE and GROUPX are
     * still returned. LIMIT offset,size with offset 20 and size 10 asks for rows 21 to 30. Rows
     * dropped by the empty-label check below can make the returned list shorter than size.
     */
    public static List<Menux> paging(final int offset, final int size) throws TcpException {
        String sql = "SELECT table_menux.*,table_catx.`CRVPrice` as crv FROM table_menux LEFT JOIN table_catx ON table_catx.`MENUTYPE`=table_menux.`MENUTYPE` AND table_catx.`GROUPX`=table_menux.`GROUPX` LIMIT " + offset + "," + size;
        String data = DbService.getTcpClient().requestGetSQL(sql, "");

        if (StringUtils.isEmpty(data)) {
            throw new TcpException("no data");
        } else {
            StringDataSet dataSet = new StringDataSet(data);
            int recordCount = dataSet.recordCount();

            List<Menux> menux_list = new ArrayList<>();
            for (int i = 0; i < recordCount; i++) {
                // StringDataSet records are numbered from 1, so loop index i selects record i + 1;
                // each fieldValues call after this reads that record.
                dataSet.recordNo = i + 1;

                final Menux j_menux = new Menux();
                String boxeng = dataSet.fieldValues("boxeng");
                String boxchn = dataSet.fieldValues("boxchn");
                // Normalises prefix markers in boxeng into "Gp:" and records the kind of marker
                // through flags. Lowercase "gp:" only changes case. "hp:", "xp:" and "dp:", in
                // either case, set the Hp, Xp or Dp flag. "ip:" is rewritten without setting any
                // flag. Each check runs on the already rewritten text, so "hp:Rice xp:Tea" ends as
                // "Gp:Rice Gp:Tea" with both Hp and Xp set. A prefix already written as "Gp:" is
                // left alone.
                if (boxeng.contains("gp:")) {
                    boxeng = boxeng.replaceAll("gp:", "Gp:");
                }
                if (boxeng.contains("hp:") || boxeng.contains("Hp:")) {
                    boxeng = boxeng.replaceAll("hp:", "Gp:").replaceAll("Hp:", "Gp:");
                    j_menux.setHp(true);
                }
                if (boxeng.contains("xp:") || boxeng.contains("Xp:")) {
                    boxeng = boxeng.replaceAll("xp:", "Gp:").replaceAll("Xp:", "Gp:");
                    j_menux.setXp(true);
                }
                if (boxeng.contains("dp:") || boxeng.contains("Dp:")) {
                    boxeng = boxeng.replaceAll("dp:", "Gp:").replaceAll("Dp:", "Gp:");
                    j_menux.setDp(true);
                }
                if (boxeng.contains("ip:") || boxeng.contains("Ip:")) {
                    boxeng = boxeng.replaceAll("ip:", "Gp:").replaceAll("Ip:", "Gp:");
                }

                // A row is dropped only when both labels are empty after the rewrite and
                // DiSettings.null_dish is false. When null_dish is true, rows with no labels are
                // kept, so one setting changes the size of the page that callers receive.
                if (StringUtils.isEmpty(boxchn) && StringUtils.isEmpty(boxeng) && !DiSettings.null_dish) {
                    continue;
                }
                j_menux.setMenutype(dataSet.fieldValues("menutype"));
                // The crv alias comes from the joined table_catx column; the LEFT JOIN can leave
                // it without a value for unmatched rows.
                j_menux.setCRVPrice(dataSet.fieldValues("crv"));
                // Any exception raised while reading or setting kvdnum is printed and swallowed,
                // so that row is still added with kvdnum left at whatever default Menux gives it.
                try {
                    j_menux.setKvdnum(dataSet.fieldValues("kvdnum"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Numeric columns go through StringUtils.txtToInt and txtToNum instead of
                // Integer.parseInt, so the mapping does not use parseInt's NumberFormatException
                // path; what they return for text that is not a number is decided inside
                // StringUtils.
                j_menux.setGroupx(StringUtils.txtToInt(dataSet.fieldValues("groupx")));
                j_menux.setPage(StringUtils.txtToInt(dataSet.fieldValues("page")));
                j_menux.setBoxid(StringUtils.txtToInt(dataSet.fieldValues("boxid")));
                // The four description texts are converted with
                // ChineseHelper.convertToTraditionalChinese2 before storing. Prefixing "" makes a
                // null column value into the text "null" rather than passing null into the
                // converter.
                j_menux.setDesen(ChineseHelper.convertToTraditionalChinese2("" + dataSet.fieldValues("desen")));
                j_menux.setDesch(ChineseHelper.convertToTraditionalChinese2("" + dataSet.fieldValues("desch")));
                j_menux.setKitdes(ChineseHelper.convertToTraditionalChinese2("" + dataSet.fieldValues("kitdes")));
                j_menux.setDeptname(ChineseHelper.convertToTraditionalChinese2("" + dataSet.fieldValues("deptname")));
                j_menux.setBrfdes(dataSet.fieldValues("brfdes"));
                j_menux.setSelfcode(dataSet.fieldValues("selfcode"));
                j_menux.setLocation(dataSet.fieldValues("location"));
                j_menux.setTax(StringUtils.txtToInt(dataSet.fieldValues("tax")));
                j_menux.setQty(StringUtils.txtToNum(dataSet.fieldValues("qty")));
                j_menux.setDishes(StringUtils.txtToInt(dataSet.fieldValues("dishes")));
                j_menux.setStatus(dataSet.fieldValues("status"));
                j_menux.setBoxeng(boxeng);
                j_menux.setBoxchn(boxchn);
                j_menux.setMenuguid(dataSet.fieldValues("menuguid"));
                j_menux.setPrice(StringUtils.txtToNum(dataSet.fieldValues("price")));
                j_menux.setPinyin(dataSet.fieldValues("pinyin"));
                j_menux.setJianpin(dataSet.fieldValues("jianpin"));//简拼
                // The block id is fixed at 1 for every row, whatever the database holds.
                j_menux.setBlockId(1);
                j_menux.setCode(dataSet.fieldValues("code"));
                j_menux.setDeptcode(dataSet.fieldValues("deptcode"));
                j_menux.setMeasure(dataSet.fieldValues("measure"));
                j_menux.setTypex(StringUtils.txtToInt(dataSet.fieldValues("typex")));

                // unit0, rate0, disctype and modi are stored as raw strings, unlike lb, which is
                // converted to an int.
                j_menux.setUnit0(dataSet.fieldValues("unit0"));
                j_menux.setRate0(dataSet.fieldValues("rate0"));
                j_menux.setDisctype(dataSet.fieldValues("disctype"));
                j_menux.setModi(dataSet.fieldValues("modi"));
                j_menux.setLb(StringUtils.txtToInt(dataSet.fieldValues("lb")));

                //PICNAME
                j_menux.setPicname(StringUtils.ifNull(dataSet.fieldValues("picname"), StringUtils.replaceBadCharOfPicFileName(dataSet.fieldValues("desen").trim().toLowerCase() + ".jpg")));

                // optn is read as an integer. The picture name set just above falls back to the
                // lower-cased, trimmed desen plus ".jpg", cleaned by
                // StringUtils.replaceBadCharOfPicFileName, when the picname column is empty;
                // "Fried Rice " would give "fried rice.jpg" before cleaning.
                j_menux.setOptn(StringUtils.txtToInt(dataSet.fieldValues("optn")));

                StringUtils.removeCmd_optn24(boxchn);
                StringUtils.removeCmd_optn24(boxeng);

                // Four parallel column groups are read: c1 to c4 and e1 to e4 as text, and p1 to
                // p4 converted to double through txtToNum. The position numbers line up across the
                // groups.
                String c1 = dataSet.fieldValues("c1");
                String c2 = dataSet.fieldValues("c2");
                String c3 = dataSet.fieldValues("c3");
                String c4 = dataSet.fieldValues("c4");
                String e1 = dataSet.fieldValues("e1");
                String e2 = dataSet.fieldValues("e2");
                String e3 = dataSet.fieldValues("e3");
                String e4 = dataSet.fieldValues("e4");
                double p1 = StringUtils.txtToNum(dataSet.fieldValues("p1"));
                double p2 = StringUtils.txtToNum(dataSet.fieldValues("p2"));
                double p3 = StringUtils.txtToNum(dataSet.fieldValues("p3"));
                double p4 = StringUtils.txtToNum(dataSet.fieldValues("p4"));
                j_menux.setE1(e1);
                j_menux.setE2(e2);
                j_menux.setE3(e3);
                j_menux.setE4(e4);
                j_menux.setC1(c1);
                j_menux.setC2(c2);
                j_menux.setC3(c3);
                j_menux.setC4(c4);
                j_menux.setP1(p1);
                j_menux.setP2(p2);
                j_menux.setP3(p3);
                j_menux.setP4(p4);
                // selectv becomes an int, while cookinfo and avgpoint stay as text; this mapping
                // is the only shared one that also reads cookinfo and avgpoint.
                j_menux.setSelectv(StringUtils.txtToInt(dataSet.fieldValues("selectv")));
                j_menux.setCookinfo(dataSet.fieldValues("cookinfo"));
                j_menux.setAvgpoint(dataSet.fieldValues("avgpoint"));

                // The object is added only after every field is set, so a row that hits continue
                // above never appears in the list.
                menux_list.add(j_menux);
            }
            return menux_list;
        }
    }

    /**
     * Reads a page of rows whose menutype matches one character of MenuType. MenuType is split
     * into "A,B," the same way as in findCount(String). This query uses an INNER JOIN, so, unlike
     * paging(int, int), rows with no matching table_catx entry on MENUTYPE and GROUPX are left
     * out. The LIMIT, record walk, prefix rewrite, null_dish check and field mapping are the same
     * as in the two-argument paging.
     */
    public static List<Menux> paging(final int offset, final int size, String MenuType) throws TcpException {
        final StringBuilder menuType = new StringBuilder();
        for (char c : MenuType.toCharArray()) {
            menuType.append(c).append(",");
        }
        String sql = "SELECT table_menux.*,table_catx.`CRVPrice` as crv FROM table_menux Inner JOIN table_catx ON find_in_set(table_menux.`MENUTYPE`, " + StringUtils.quote(menuType.toString()) + ") > 0 And table_catx.`MENUTYPE`=table_menux.`MENUTYPE` AND table_catx.`GROUPX`=table_menux.`GROUPX` LIMIT " + offset + "," + size;
        String data = DbService.getTcpClient().requestGetSQL(sql, "");
        if (StringUtils.isEmpty(data)) {
            throw new TcpException("no data");
        } else {
            StringDataSet dataSet = new StringDataSet(data);
            int recordCount = dataSet.recordCount();
            List<Menux> menux_list = new ArrayList<>();
            for (int i = 0; i < recordCount; i++) {
                // Records are 1-based, so index 0 reads record 1.
                dataSet.recordNo = i + 1;

                final Menux j_menux = new Menux();
                String boxeng = dataSet.fieldValues("boxeng");
                String boxchn = dataSet.fieldValues("boxchn");
                // Same prefix normalisation as in paging(int, int): lowercase gp: is
                // recapitalised, hp:/xp:/dp: set their flags and become Gp:, and ip: is rewritten
                // without a flag.
                if (boxeng.contains("gp:")) {
                    boxeng = boxeng.replaceAll("gp:", "Gp:");
                }
                if (boxeng.contains("hp:") || boxeng.contains("Hp:")) {
                    boxeng = boxeng.replaceAll("hp:", "Gp:").replaceAll("Hp:", "Gp:");
                    j_menux.setHp(true);
                }
                if (boxeng.contains("xp:") || boxeng.contains("Xp:")) {
                    boxeng = boxeng.replaceAll("xp:", "Gp:").replaceAll("Xp:", "Gp:");
                    j_menux.setXp(true);
                }
                if (boxeng.contains("dp:") || boxeng.contains("Dp:")) {
                    boxeng = boxeng.replaceAll("dp:", "Gp:").replaceAll("Dp:", "Gp:");
                    j_menux.setDp(true);
                }
                if (boxeng.contains("ip:") || boxeng.contains("Ip:")) {
                    boxeng = boxeng.replaceAll("ip:", "Gp:").replaceAll("Ip:", "Gp:");
                }

                // Empty-label rows are kept only when DiSettings.null_dish is true.
                if (StringUtils.isEmpty(boxchn) && StringUtils.isEmpty(boxeng) && !DiSettings.null_dish) {
                    continue;
                }
                j_menux.setMenutype(dataSet.fieldValues("menutype"));
                j_menux.setCRVPrice(dataSet.fieldValues("crv"));
                // A failure reading kvdnum is printed and swallowed, and the row is still added.
                try {
                    j_menux.setKvdnum(dataSet.fieldValues("kvdnum"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                j_menux.setGroupx(StringUtils.txtToInt(dataSet.fieldValues("groupx")));
                j_menux.setPage(StringUtils.txtToInt(dataSet.fieldValues("page")));
                j_menux.setBoxid(StringUtils.txtToInt(dataSet.fieldValues("boxid")));
                // The "" prefix turns a null value into the text "null" before Traditional Chinese
                // conversion.
                j_menux.setDesen(ChineseHelper.convertToTraditionalChinese2("" + dataSet.fieldValues("desen")));
                j_menux.setDesch(ChineseHelper.convertToTraditionalChinese2("" + dataSet.fieldValues("desch")));
                j_menux.setKitdes(ChineseHelper.convertToTraditionalChinese2("" + dataSet.fieldValues("kitdes")));
                j_menux.setDeptname(ChineseHelper.convertToTraditionalChinese2("" + dataSet.fieldValues("deptname")));
                j_menux.setBrfdes(dataSet.fieldValues("brfdes"));
                j_menux.setSelfcode(dataSet.fieldValues("selfcode"));
                j_menux.setLocation(dataSet.fieldValues("location"));
                j_menux.setTax(StringUtils.txtToInt(dataSet.fieldValues("tax")));
                j_menux.setQty(StringUtils.txtToNum(dataSet.fieldValues("qty")));
                j_menux.setDishes(StringUtils.txtToInt(dataSet.fieldValues("dishes")));
                j_menux.setStatus(dataSet.fieldValues("status"));
                j_menux.setBoxeng(boxeng);
                j_menux.setBoxchn(boxchn);
                j_menux.setMenuguid(dataSet.fieldValues("menuguid"));
                j_menux.setPrice(StringUtils.txtToNum(dataSet.fieldValues("price")));
                j_menux.setPinyin(dataSet.fieldValues("pinyin"));
                j_menux.setJianpin(dataSet.fieldValues("jianpin"));
                j_menux.setBlockId(1);
                j_menux.setCode(dataSet.fieldValues("code"));
                j_menux.setDeptcode(dataSet.fieldValues("deptcode"));
                j_menux.setMeasure(dataSet.fieldValues("measure"));
                j_menux.setTypex(StringUtils.txtToInt(dataSet.fieldValues("typex")));

                j_menux.setUnit0(dataSet.fieldValues("unit0"));
                j_menux.setRate0(dataSet.fieldValues("rate0"));
                j_menux.setDisctype(dataSet.fieldValues("disctype"));
                j_menux.setModi(dataSet.fieldValues("modi"));
                j_menux.setLb(StringUtils.txtToInt(dataSet.fieldValues("lb")));

                //PICNAME
                j_menux.setPicname(StringUtils.ifNull(dataSet.fieldValues("picname"), StringUtils.replaceBadCharOfPicFileName(dataSet.fieldValues("desen").trim().toLowerCase() + ".jpg")));

                // The picname fallback above derives a file name from desen when the picname
                // column is empty.
                j_menux.setOptn(StringUtils.txtToInt(dataSet.fieldValues("optn")));

                StringUtils.removeCmd_optn24(boxchn);
                StringUtils.removeCmd_optn24(boxeng);

                // c, e and p columns are read as four numbered sets, with p converted to double.
                String c1 = dataSet.fieldValues("c1");
                String c2 = dataSet.fieldValues("c2");
                String c3 = dataSet.fieldValues("c3");
                String c4 = dataSet.fieldValues("c4");
                String e1 = dataSet.fieldValues("e1");
                String e2 = dataSet.fieldValues("e2");
                String e3 = dataSet.fieldValues("e3");
                String e4 = dataSet.fieldValues("e4");
                double p1 = StringUtils.txtToNum(dataSet.fieldValues("p1"));
                double p2 = StringUtils.txtToNum(dataSet.fieldValues("p2"));
                double p3 = StringUtils.txtToNum(dataSet.fieldValues("p3"));
                double p4 = StringUtils.txtToNum(dataSet.fieldValues("p4"));
                j_menux.setE1(e1);
                j_menux.setE2(e2);
                j_menux.setE3(e3);
                j_menux.setE4(e4);
                j_menux.setC1(c1);
                j_menux.setC2(c2);
                j_menux.setC3(c3);
                j_menux.setC4(c4);
                j_menux.setP1(p1);
                j_menux.setP2(p2);
                j_menux.setP3(p3);
                j_menux.setP4(p4);
                j_menux.setSelectv(StringUtils.txtToInt(dataSet.fieldValues("selectv")));
                j_menux.setCookinfo(dataSet.fieldValues("cookinfo"));
                j_menux.setAvgpoint(dataSet.fieldValues("avgpoint"));

                menux_list.add(j_menux);
            }
            return menux_list;
        }
    }

    /**
     * Builds a popular-items list in two queries. The first takes the prices of up to 12 items
     * with clicknum at least 100 and a positive price, highest clicknum first, and computes SUM/30
     * minus 30 percent of that. Prices summing to 300 give 300/30 = 10, minus 3, so 7. The second
     * query returns up to 12 items with clicknum at least 100 and a price above that threshold,
     * ordered by clicktablenavg descending. Only guid, names, clicknum and clicktablenavg are
     * copied into each Menux.
     */
    public static List<Menux> getHotfood() throws TcpException {
        String sql = "SELECT (SUM(price)/30-(SUM(price)/30*0.3)) AS price FROM  (SELECT  price FROM table_menux WHERE clicknum+0 >= 100 AND PRICE+0 > 0  ORDER BY clicknum DESC LIMIT 12) AS o;";
        String data = DbService.getTcpClient().requestGetSQL(sql, "");
        // The threshold stays at "0.00" when the first reply is empty, so the second query then
        // only needs a price above zero.
        String price = "0.00";
        if (!StringUtils.isEmpty(data)) {
            StringDataSet dataSet = new StringDataSet(data);
            int size = dataSet.recordCount();
            // The aggregate returns one row; the loop leaves price holding the value of the last
            // record read.
            for (int i = 0; i < size; i++) {
                dataSet.recordNo = i + 1;
                price = dataSet.fieldValues("price");
            }
        }
        List<Menux> list = new ArrayList<>();
        // The threshold is passed as quoted text, and PRICE+0 forces a numeric comparison on the
        // server side.
        sql = "SELECT MENUGUID,DESEN,DESCH,PRICE,clicknum,avgpoint,ttlreview,clicktablenavg FROM table_menux where clicknum+0 >= 100 and PRICE+0 >" + StringUtils.quote(price) + " order by clicktablenavg+0 desc limit 12;";
        data = DbService.getTcpClient().requestGetSQL(sql, "");
        // Unlike paging, an empty reply here gives an empty list instead of an exception.
        if (StringUtils.isEmpty(data)) {
            return list;
        } else {
            StringDataSet dataSet = new StringDataSet(data);
            int recordCount = dataSet.recordCount();
            for (int i = 0; i < recordCount; i++) {
                dataSet.recordNo = i + 1;
                final Menux j_menux = new Menux();
                j_menux.setMenuguid(dataSet.fieldValues("menuguid"));
                j_menux.setDesen(dataSet.fieldValues("desen"));
                j_menux.setDesch(dataSet.fieldValues("desch"));
                j_menux.setClickNum(StringUtils.txtToInt(dataSet.fieldValues("clicknum")));
                j_menux.setClicktablenavg(StringUtils.txtToInt(dataSet.fieldValues("clicktablenavg")));
                list.add(j_menux);
            }
            return list;
        }
    }

    /**
     * Returns at most 16 rows from table_recommendation mapped into Menux. Unlike the paged
     * version, it does not skip rows with empty box labels. It reads the item id from the "guid"
     * column instead of "menuguid". Texts are stored without Traditional Chinese conversion, and
     * an empty reply gives an empty list.
     */
    public static List<Menux> getRecommendation() throws TcpException {
        List<Menux> menux_list = new ArrayList<>();
        String sql = "SELECT * FROM table_recommendation limit 16;";
        String data = DbService.getTcpClient().requestGetSQL(sql, "");
        if (StringUtils.isEmpty(data)) {
            return menux_list;
        } else {
            StringDataSet dataSet = new StringDataSet(data);
            int recordCount = dataSet.recordCount();
            for (int i = 0; i < recordCount; i++) {
                dataSet.recordNo = i + 1;

                final Menux j_menux = new Menux();
                String boxeng = dataSet.fieldValues("boxeng");
                String boxchn = dataSet.fieldValues("boxchn");
                j_menux.setMenutype(dataSet.fieldValues("menutype"));
                j_menux.setGroupx(StringUtils.txtToInt(dataSet.fieldValues("groupx")));
                j_menux.setPage(StringUtils.txtToInt(dataSet.fieldValues("page")));
                j_menux.setBoxid(StringUtils.txtToInt(dataSet.fieldValues("boxid")));
                j_menux.setDesen(dataSet.fieldValues("desen"));
                j_menux.setDesch(dataSet.fieldValues("desch"));
                j_menux.setSelfcode(dataSet.fieldValues("selfcode"));
                j_menux.setLocation(dataSet.fieldValues("location"));
                j_menux.setTax(StringUtils.txtToInt(dataSet.fieldValues("tax")));
                j_menux.setQty(StringUtils.txtToNum(dataSet.fieldValues("qty")));
                j_menux.setDishes(StringUtils.txtToInt(dataSet.fieldValues("dishes")));
                j_menux.setKitdes(dataSet.fieldValues("kitdes"));
                j_menux.setBoxeng(boxeng);
                j_menux.setBoxchn(boxchn);
                // Here the Menux guid field is filled from the recommendation table's "guid"
                // column, not from "menuguid".
                j_menux.setMenuguid(dataSet.fieldValues("guid"));
                j_menux.setPrice(StringUtils.txtToNum(dataSet.fieldValues("price")));
                j_menux.setPinyin(dataSet.fieldValues("pinyin"));
                j_menux.setJianpin(dataSet.fieldValues("jianpin"));
                j_menux.setBlockId(1);
                j_menux.setCode(dataSet.fieldValues("code"));
                j_menux.setDeptname(dataSet.fieldValues("deptname"));
                j_menux.setDeptcode(dataSet.fieldValues("deptcode"));
                j_menux.setMeasure(dataSet.fieldValues("measure"));
                // An empty typex becomes -999 before Integer.parseInt, so a blank column gives
                // -999. Any other non-numeric text makes parseInt throw NumberFormatException,
                // which stops the whole call.
                String typex=dataSet.fieldValues("typex");
                if (typex.equals("")) typex="-999";
                j_menux.setTypex(Integer.parseInt(typex));
                j_menux.setUnit0(dataSet.fieldValues("unit0"));
                j_menux.setRate0(dataSet.fieldValues("rate0"));
                j_menux.setDisctype(dataSet.fieldValues("disctype"));
                j_menux.setModi(dataSet.fieldValues("modi"));
                j_menux.setLb(StringUtils.txtToInt(dataSet.fieldValues("lb")));

                //PICNAME
                j_menux.setPicname(StringUtils.ifNull(dataSet.fieldValues("picname"), StringUtils.replaceBadCharOfPicFileName(dataSet.fieldValues("desen").trim().toLowerCase() + ".jpg")));

                j_menux.setOptn(StringUtils.txtToInt(dataSet.fieldValues("optn")));

                String c1 = dataSet.fieldValues("c1");
                String c2 = dataSet.fieldValues("c2");
                String c3 = dataSet.fieldValues("c3");
                String c4 = dataSet.fieldValues("c4");
                String e1 = dataSet.fieldValues("e1");
                String e2 = dataSet.fieldValues("e2");
                String e3 = dataSet.fieldValues("e3");
                String e4 = dataSet.fieldValues("e4");
                double p1 = StringUtils.txtToNum(dataSet.fieldValues("p1"));
                double p2 = StringUtils.txtToNum(dataSet.fieldValues("p2"));
                double p3 = StringUtils.txtToNum(dataSet.fieldValues("p3"));
                double p4 = StringUtils.txtToNum(dataSet.fieldValues("p4"));
                j_menux.setE1(e1);
                j_menux.setE2(e2);
                j_menux.setE3(e3);
                j_menux.setE4(e4);
                j_menux.setC1(c1);
                j_menux.setC2(c2);
                j_menux.setC3(c3);
                j_menux.setC4(c4);
                j_menux.setP1(p1);
                j_menux.setP2(p2);
                j_menux.setP3(p3);
                j_menux.setP4(p4);
                j_menux.setSelectv(StringUtils.txtToInt(dataSet.fieldValues("selectv")));
                menux_list.add(j_menux);
            }
        }
        return menux_list;
    }

    /**
     * Pages through table_recommendation with LIMIT offset,size. Unlike the 16-row version, it
     * skips rows whose boxchn and boxeng are both empty, whatever the null_dish setting, and reads
     * the id from "menuguid". An empty reply yields an empty list.
     */
    public static List<Menux> getRecommendation(final int offset, final int size) throws TcpException {
        List<Menux> menux_list = new ArrayList<>();
        String sql = "select * from table_recommendation limit " + offset + "," + size;
        String data = DbService.getTcpClient().requestGetSQL(sql, "");
        if (StringUtils.isEmpty(data)) {
            return menux_list;
        } else {
            StringDataSet dataSet = new StringDataSet(data);
            int recordCount = dataSet.recordCount();
            for (int i = 0; i < recordCount; i++) {
                dataSet.recordNo = i + 1;

                final Menux j_menux = new Menux();
                String boxeng = dataSet.fieldValues("boxeng");
                String boxchn = dataSet.fieldValues("boxchn");

                // This skip does not consult DiSettings.null_dish, so empty-label rows are always
                // dropped here.
                if (StringUtils.isEmpty(boxchn) && StringUtils.isEmpty(boxeng)) {
                    continue;
                }
                j_menux.setMenutype(dataSet.fieldValues("menutype"));
                j_menux.setGroupx(StringUtils.txtToInt(dataSet.fieldValues("groupx")));
                j_menux.setPage(StringUtils.txtToInt(dataSet.fieldValues("page")));
                j_menux.setBoxid(StringUtils.txtToInt(dataSet.fieldValues("boxid")));
                j_menux.setDesen(dataSet.fieldValues("desen"));
                j_menux.setDesch(dataSet.fieldValues("desch"));
                j_menux.setSelfcode(dataSet.fieldValues("selfcode"));
                j_menux.setLocation(dataSet.fieldValues("location"));
                j_menux.setTax(StringUtils.txtToInt(dataSet.fieldValues("tax")));
                j_menux.setQty(StringUtils.txtToNum(dataSet.fieldValues("qty")));
                j_menux.setDishes(StringUtils.txtToInt(dataSet.fieldValues("dishes")));
                j_menux.setKitdes(dataSet.fieldValues("kitdes"));
                j_menux.setBoxeng(boxeng);
                j_menux.setBoxchn(boxchn);
                j_menux.setMenuguid(dataSet.fieldValues("menuguid"));
                j_menux.setPrice(StringUtils.txtToNum(dataSet.fieldValues("price")));
                j_menux.setPinyin(dataSet.fieldValues("pinyin"));
                j_menux.setJianpin(dataSet.fieldValues("jianpin"));
                j_menux.setBlockId(1);
                j_menux.setCode(dataSet.fieldValues("code"));
                j_menux.setDeptname(dataSet.fieldValues("deptname"));
                j_menux.setDeptcode(dataSet.fieldValues("deptcode"));
                j_menux.setMeasure(dataSet.fieldValues("measure"));
                // The same -999 default for an empty typex applies; non-numeric text still makes
                // parseInt throw.
                String typex=dataSet.fieldValues("typex");
                if (typex.equals("")) typex="-999";
                j_menux.setTypex(Integer.parseInt(typex));

                j_menux.setUnit0(dataSet.fieldValues("unit0"));
                j_menux.setRate0(dataSet.fieldValues("rate0"));
                j_menux.setDisctype(dataSet.fieldValues("disctype"));
                j_menux.setModi(dataSet.fieldValues("modi"));
                j_menux.setLb(StringUtils.txtToInt(dataSet.fieldValues("lb")));

                //PICNAME
                j_menux.setPicname(StringUtils.ifNull(dataSet.fieldValues("picname"), StringUtils.replaceBadCharOfPicFileName(dataSet.fieldValues("desen").trim().toLowerCase() + ".jpg")));

                j_menux.setOptn(StringUtils.txtToInt(dataSet.fieldValues("optn")));

                String c1 = dataSet.fieldValues("c1");
                String c2 = dataSet.fieldValues("c2");
                String c3 = dataSet.fieldValues("c3");
                String c4 = dataSet.fieldValues("c4");
                String e1 = dataSet.fieldValues("e1");
                String e2 = dataSet.fieldValues("e2");
                String e3 = dataSet.fieldValues("e3");
                String e4 = dataSet.fieldValues("e4");
                double p1 = StringUtils.txtToNum(dataSet.fieldValues("p1"));
                double p2 = StringUtils.txtToNum(dataSet.fieldValues("p2"));
                double p3 = StringUtils.txtToNum(dataSet.fieldValues("p3"));
                double p4 = StringUtils.txtToNum(dataSet.fieldValues("p4"));
                j_menux.setE1(e1);
                j_menux.setE2(e2);
                j_menux.setE3(e3);
                j_menux.setE4(e4);
                j_menux.setC1(c1);
                j_menux.setC2(c2);
                j_menux.setC3(c3);
                j_menux.setC4(c4);
                j_menux.setP1(p1);
                j_menux.setP2(p2);
                j_menux.setP3(p3);
                j_menux.setP4(p4);
                j_menux.setSelectv(StringUtils.txtToInt(dataSet.fieldValues("selectv")));
                menux_list.add(j_menux);
            }
        }
        return menux_list;
    }

    /**
     * Returns the newest ModifyTime in table_menux as Unix seconds, by ordering on UNIX_TIMESTAMP
     * descending and taking one row. An empty reply throws. Callers can pass the result to
     * findMenuxModifTiemKvd to fetch rows changed afterwards.
     */
    public static long lastModifyTime() throws TcpException {
        String sql = "SELECT UNIX_TIMESTAMP(ModifyTime) AS lastmodifytime FROM table_menux ORDER BY UNIX_TIMESTAMP(ModifyTime) DESC LIMIT 0,1;";
        String data = DbService.getTcpClient().requestGetSQL(sql, "");
        if (StringUtils.isEmpty(data)) {
            throw new TcpException("network error,no data returned");
        } else {
            StringDataSet dataSet = new StringDataSet(data);
            // Read without setting recordNo, which works because the query returns at most one
            // row.
            return StringUtils.txtToLong(dataSet.fieldValues("lastmodifytime"));
        }
    }

    /**
     * Returns a two-element array of {qty, status} for one menuguid. status becomes "0" when the
     * column is null or empty. Appending "" to qty turns a null into the text "null". An empty
     * reply throws TcpException.
     */
    public static String[] findMenuxQty(String menuguid) throws TcpException {
        String sql = "SELECT qty, status FROM table_menux where menuguid=" + StringUtils.quote(menuguid);
        String data = DbService.getTcpClient().requestGetSQL(sql, "");
        if (StringUtils.isEmpty(data)) {
            throw new TcpException("network error,no data returned");
        } else {
            StringDataSet dataSet = new StringDataSet(data);
            String status = "";
            if (dataSet.fieldValues("status") == null || dataSet.fieldValues("status").isEmpty()) {
                status = status + "0";
            } else {
                status = status + dataSet.fieldValues("status");
            }
            return new String[]{dataSet.fieldValues("qty") + "", status};
        }
    }

    /**
     * Returns guid, quantity and status for items whose qty is 50 or less. A null TCP client or an
     * empty reply gives an empty list instead of an exception.
     */
    public static List<Menux> findMenuxQty() throws TcpException {
        List<Menux> menux_list = new ArrayList<>();

        // This guard is needed because getTcpClient() is called again below, and a null client
        // would otherwise cause a NullPointerException there.
        if (DbService.getTcpClient() == null) return menux_list;
        String sql = "SELECT menuguid, qty,status FROM table_menux WHERE qty<=50;";
        String data = DbService.getTcpClient().requestGetSQL(sql, "");
        if (StringUtils.isEmpty(data)) {
            return menux_list;
        } else {
            StringDataSet dataSet = new StringDataSet(data);
            int recordCount = dataSet.recordCount();
            for (int i = 0; i < recordCount; i++) {
                dataSet.recordNo = i + 1;

                final Menux j_menux = new Menux();
                j_menux.setQty(StringUtils.txtToNum(dataSet.fieldValues("qty")));
                j_menux.setMenuguid(dataSet.fieldValues("menuguid"));
                j_menux.setStatus(dataSet.fieldValues("status"));
                menux_list.add(j_menux);
            }
            return menux_list;
        }
    }
    /*查询指定分组和类别菜品的数量和评分*/
    public static List<Menux> findMenuxQtyAndPoint(String defaultGroup ,String type_id) throws TcpException {
        // Selects guid, qty, status and avgpoint for one group and menu type, keeping only rows
        // with avgpoint of 0 or more. Like findMenuxQty(), it returns an empty list when there is
        // no client or no reply.
        List<Menux> menux_list = new ArrayList<>();

        if (DbService.getTcpClient() == null) return menux_list;
        // The group and type values are joined into the SQL right after StringUtils.quote output,
        // with no space before "and", so the text quote produces must itself separate the tokens.
        String sql = "SELECT menuguid, qty,status, avgpoint FROM table_menux WHERE groupx ="+ StringUtils.quote(defaultGroup)+"and menutype = "+ StringUtils.quote(type_id)+"and avgpoint >= 0;";
        String data = DbService.getTcpClient().requestGetSQL(sql, "");
        if (StringUtils.isEmpty(data)) {
            return menux_list;
        } else {
            StringDataSet dataSet = new StringDataSet(data);
            int recordCount = dataSet.recordCount();
            for (int i = 0; i < recordCount; i++) {
                dataSet.recordNo = i + 1;

                final Menux j_menux = new Menux();
                j_menux.setQty(StringUtils.txtToNum(dataSet.fieldValues("qty")));
                j_menux.setMenuguid(dataSet.fieldValues("menuguid"));
                j_menux.setStatus(dataSet.fieldValues("status"));
                j_menux.setAvgpoint(dataSet.fieldValues("avgpoint"));
                menux_list.add(j_menux);
            }
            return menux_list;
        }
    }

    /**
     * Calls the server-side function get_menupics() and returns its single value as text. The ""
     * prefix makes a null value into the text "null". An empty reply throws TcpException.
     */
    public static String findMenuFile() throws TcpException {
        String sql = "SELECT get_menupics() as name;";
        String data = DbService.getTcpClient().requestGetSQL(sql, "");
        if (StringUtils.isEmpty(data)) {
            throw new TcpException("network error,no data returned");
        } else {
            StringDataSet dataSet = new StringDataSet(data);
            return "" + dataSet.fieldValues("name");
        }
    }

    /**
     * Returns the database server's current time as text, read from SELECT now(). An empty reply
     * throws, and the "" prefix maps null to "null".
     */
    public static String findnow() throws TcpException {
        String sql = "SELECT now() as name;";
        String data = DbService.getTcpClient().requestGetSQL(sql, "");
        if (StringUtils.isEmpty(data)) {
            throw new TcpException("network error,no data returned");
        } else {
            StringDataSet dataSet = new StringDataSet(data);
            return "" + dataSet.fieldValues("name");
        }
    }

    /**
     * For items whose qty is below the day argument and whose menutype occurs within the fixed
     * letter string, computes the remaining quantity as initqty minus sqty. sqty is the summed qty
     * in table_nnnn rows whose billtime is null, which IFNULL maps to the fixed date the query
     * compares against. An initqty of 20 with 5 such units gives 15. An empty reply returns an
     * empty list.
     */
    public static List<Menux> findMenuQty(String day) throws TcpException {
        List<Menux> menux_list = new ArrayList<>();
        String sql = "SELECT f2.menuguid, f2.qty AS initqty,T2.sqty AS sqty FROM (SELECT * FROM table_menux WHERE qty<" + StringUtils.quote(day) + " AND LOCATE(menutype,'ABDFGIJKL')>0) f2 LEFT JOIN (SELECT menuguid,SUM(qty) AS sqty FROM table_nnnn WHERE DATE(IFNULL(billtime,'1900-1-1')) = DATE('1900-1-1') GROUP BY menuguid) T2 ON f2.menuguid=T2.menuguid;";
        String data = DbService.getTcpClient().requestGetSQL(sql, "");
        if (StringUtils.isEmpty(data)) {
            return menux_list;
        } else {
            StringDataSet dataSet = new StringDataSet(data);
            int recordCount = dataSet.recordCount();
            for (int i = 0; i < recordCount; i++) {
                dataSet.recordNo = i + 1;

                final Menux j_menux = new Menux();
                // The subtraction happens in Java on values converted by txtToNum, so items with
                // no matching table_nnnn rows depend on what txtToNum returns for a missing sqty.
                j_menux.setQty(StringUtils.txtToNum(dataSet.fieldValues("initqty")) - StringUtils.txtToNum(dataSet.fieldValues("sqty")));
                j_menux.setMenuguid(dataSet.fieldValues("menuguid"));
                menux_list.add(j_menux);
            }
            return menux_list;
        }
    }

    /**
     * Lists guid and status for items whose status column is greater than 1. An empty reply throws
     * TcpException rather than returning an empty list.
     */
    public static List<Menux> findMenuStatus() throws TcpException {
        String sql = "SELECT `status`,menuguid FROM `table_menux` WHERE `status`>1";
        String data = DbService.getTcpClient().requestGetSQL(sql, "");
        if (StringUtils.isEmpty(data)) {
            throw new TcpException("no data");
        } else {
            StringDataSet dataSet = new StringDataSet(data);
            int recordCount = dataSet.recordCount();
            List<Menux> menux_list = new ArrayList<>();
            for (int i = 0; i < recordCount; i++) {
                dataSet.recordNo = i + 1;

                final Menux j_menux = new Menux();
                j_menux.setStatus(dataSet.fieldValues("status"));
                j_menux.setMenuguid(dataSet.fieldValues("menuguid"));
                menux_list.add(j_menux);
            }
            return menux_list;
        }
    }

    /**
     * Lists only the guids of items whose modi column equals 100. An empty reply throws.
     */
    public static List<Menux> findMenuModi() throws TcpException {
        String sql = "select menuguid from table_menux where modi=100";
        String data = DbService.getTcpClient().requestGetSQL(sql, "");
        if (StringUtils.isEmpty(data)) {
            throw new TcpException("no data");
        } else {
            StringDataSet dataSet = new StringDataSet(data);
            int recordCount = dataSet.recordCount();
            List<Menux> menux_list = new ArrayList<>();
            for (int i = 0; i < recordCount; i++) {
                dataSet.recordNo = i + 1;

                final Menux j_menux = new Menux();
                j_menux.setMenuguid(dataSet.fieldValues("menuguid"));
                menux_list.add(j_menux);
            }
            return menux_list;
        }
    }

    /**
     * Runs a caller-supplied query unchanged and maps its rows with the shared Menux mapping. The
     * query must return the column names read below. Rows with both box labels empty are skipped
     * regardless of null_dish, and the box text is not prefix-rewritten or converted to
     * Traditional Chinese.
     */
    public static List<Menux> findbySql(String sql) throws TcpException {

        String data = DbService.getTcpClient().requestGetSQL(sql, "");
        if (StringUtils.isEmpty(data)) {
            throw new TcpException("no data");
        } else {
            StringDataSet dataSet = new StringDataSet(data);
            int recordCount = dataSet.recordCount();
            List<Menux> menux_list = new ArrayList<>();
            for (int i = 0; i < recordCount; i++) {
                dataSet.recordNo = i + 1;

                final Menux j_menux = new Menux();
                String boxeng = dataSet.fieldValues("boxeng");
                String boxchn = dataSet.fieldValues("boxchn");
                if (StringUtils.isEmpty(boxchn) && StringUtils.isEmpty(boxeng)) {
                    continue;
                }
                j_menux.setMenutype(dataSet.fieldValues("menutype"));
                j_menux.setGroupx(StringUtils.txtToInt(dataSet.fieldValues("groupx")));
                j_menux.setPage(StringUtils.txtToInt(dataSet.fieldValues("page")));
                j_menux.setBoxid(StringUtils.txtToInt(dataSet.fieldValues("boxid")));
                j_menux.setDesen(dataSet.fieldValues("desen"));
                j_menux.setDesch(dataSet.fieldValues("desch"));
                j_menux.setSelfcode(dataSet.fieldValues("selfcode"));
                j_menux.setLocation(dataSet.fieldValues("location"));
                j_menux.setTax(StringUtils.txtToInt(dataSet.fieldValues("tax")));
                j_menux.setQty(StringUtils.txtToNum(dataSet.fieldValues("qty")));
                j_menux.setDishes(StringUtils.txtToInt(dataSet.fieldValues("dishes")));
                j_menux.setKitdes(dataSet.fieldValues("kitdes"));
                j_menux.setBoxeng(boxeng);
                j_menux.setBoxchn(boxchn);
                j_menux.setMenuguid(dataSet.fieldValues("menuguid"));
                j_menux.setPrice(StringUtils.txtToNum(dataSet.fieldValues("price")));
                j_menux.setPinyin(dataSet.fieldValues("pinyin"));
                j_menux.setJianpin(dataSet.fieldValues("jianpin"));
                j_menux.setBlockId(1);
                j_menux.setCode(dataSet.fieldValues("code"));
                j_menux.setDeptname(dataSet.fieldValues("deptname"));
                j_menux.setDeptcode(dataSet.fieldValues("deptcode"));
                j_menux.setMeasure(dataSet.fieldValues("measure"));
                // An empty typex defaults to -999; any other non-numeric text makes
                // Integer.parseInt throw.
                String typex=dataSet.fieldValues("typex");
                if (typex.equals("")) typex="-999";
                j_menux.setTypex(Integer.parseInt(typex));
                j_menux.setUnit0(dataSet.fieldValues("unit0"));
                j_menux.setRate0(dataSet.fieldValues("rate0"));
                j_menux.setDisctype(dataSet.fieldValues("disctype"));
                j_menux.setModi(dataSet.fieldValues("modi"));
                j_menux.setLb(StringUtils.txtToInt(dataSet.fieldValues("lb")));

                //PICNAME
                j_menux.setPicname(StringUtils.ifNull(dataSet.fieldValues("picname"), StringUtils.replaceBadCharOfPicFileName(dataSet.fieldValues("desen").trim().toLowerCase() + ".jpg")));

                j_menux.setOptn(StringUtils.txtToInt(dataSet.fieldValues("optn")));

                String c1 = dataSet.fieldValues("c1");
                String c2 = dataSet.fieldValues("c2");
                String c3 = dataSet.fieldValues("c3");
                String c4 = dataSet.fieldValues("c4");
                String e1 = dataSet.fieldValues("e1");
                String e2 = dataSet.fieldValues("e2");
                String e3 = dataSet.fieldValues("e3");
                String e4 = dataSet.fieldValues("e4");
                double p1 = StringUtils.txtToNum(dataSet.fieldValues("p1"));
                double p2 = StringUtils.txtToNum(dataSet.fieldValues("p2"));
                double p3 = StringUtils.txtToNum(dataSet.fieldValues("p3"));
                double p4 = StringUtils.txtToNum(dataSet.fieldValues("p4"));
                j_menux.setE1(e1);
                j_menux.setE2(e2);
                j_menux.setE3(e3);
                j_menux.setE4(e4);
                j_menux.setC1(c1);
                j_menux.setC2(c2);
                j_menux.setC3(c3);
                j_menux.setC4(c4);
                j_menux.setP1(p1);
                j_menux.setP2(p2);
                j_menux.setP3(p3);
                j_menux.setP4(p4);
                j_menux.setSelectv(StringUtils.txtToInt(dataSet.fieldValues("selectv")));
                menux_list.add(j_menux);
            }
            return menux_list;
        }
    }

    /**
     * Runs a caller-supplied query and maps each row into MixM, keeping every column as a string,
     * including qty and price. The signature declares Exception, but the only failure raised here
     * directly is TcpException on an empty reply.
     */
    public static List<MixM> findMixMbySql(String sql) throws Exception {
        String data = DbService.getTcpClient().requestGetSQL(sql, "");
        if (StringUtils.isEmpty(data)) {
            throw new TcpException("no data");
        } else {
            StringDataSet dataSet = new StringDataSet(data);
            int recordCount = dataSet.recordCount();
            List<MixM> mixM_list = new ArrayList<>();
            for (int i = 0; i < recordCount; i++) {
                dataSet.recordNo = i + 1;

                final MixM j_mixM = new MixM();
                j_mixM.setMixid(dataSet.fieldValues("mixid"));
                j_mixM.setMixtitle(dataSet.fieldValues("mixtitle"));
                j_mixM.setMixguid(dataSet.fieldValues("mixguid"));
                j_mixM.setBarcode(dataSet.fieldValues("barcode"));
                j_mixM.setQty(dataSet.fieldValues("qty"));
                j_mixM.setPrice(dataSet.fieldValues("price"));
                j_mixM.setDesen(dataSet.fieldValues("desen"));
                j_mixM.setUnitprice(dataSet.fieldValues("unitprice"));
                mixM_list.add(j_mixM);
            }
            return mixM_list;
        }
    }

    /**
     * Runs a caller-supplied query and builds one MenuPic per row from the upper-case PICNAME and
     * MENUGUID columns. The query must supply those column names. An empty reply throws.
     */
    public static List<MenuPic> findMpbySql(String sql) throws TcpException {
        String data = DbService.getTcpClient().requestGetSQL(sql, "");
        if (StringUtils.isEmpty(data)) {
            throw new TcpException("no data");
        } else {
            StringDataSet dataSet = new StringDataSet(data);
            int recordCount = dataSet.recordCount();
            List<MenuPic> menuPic_list = new ArrayList<>();
            for (int i = 0; i < recordCount; i++) {
                dataSet.recordNo = i + 1;
                final MenuPic j_menuPic = new MenuPic();
                String HOTMEMO = dataSet.fieldValues("PICNAME");
                j_menuPic.setMenuguid(dataSet.fieldValues("MENUGUID"));
                j_menuPic.setPicName(HOTMEMO);
                menuPic_list.add(j_menuPic);
            }
            return menuPic_list;
        }

    }


    /**
     * Updates one item's names, labels, location, price, quantity, kitchen text and self code by
     * menuguid. It also sets modifytime to NOW(), so lastModifyTime and findMenuxModifTiemKvd will
     * see the change. Price and qty are put in unquoted as Java double text, so 12.5 becomes 12.5
     * and 3 becomes 3.0. Failures are printed and then rethrown.
     */
    public static void editMenux(Menux j_menux) throws TcpException {
        String sql = "update table_menux set desch=" + sqlText(j_menux.getDesch()) + ",desen=" + sqlText(j_menux.getDesen()) + ",boxeng=" + sqlText(j_menux.getBoxeng()) + ",boxchn=" + sqlText(j_menux.getBoxchn()) + ",location=" + sqlText(j_menux.getLocation()) + ",price=" + j_menux.getPrice() + ",qty=" + j_menux.getQty() + ",kitdes=" + sqlText(j_menux.getKitdes()) + ",selfcode=" + sqlText(j_menux.getSelfcode()) + ",modifytime=NOW() where menuguid=" + sqlText(j_menux.getMenuguid()) + ";";
        try {
            DbService.getTcpClient().requestGetSQL(sql, "");
        } catch (TcpException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Deletes the row whose menuguid matches the given item. Errors are printed and rethrown to
     * the caller.
     */
    public static void deleteMenux(Menux j_menux) throws TcpException {
        String sql = "delete from table_menux where menuguid=" + sqlText(j_menux.getMenuguid()) + ";";
        try {
            DbService.getTcpClient().requestGetSQL(sql, "");
        } catch (TcpException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Flips an item between two quantities based on the value held in the passed object, not the
     * database. A qty of 0 or less writes 10000; anything above 0 writes 0. Example: qty 5 writes
     * "qty=0.0", and qty 0 writes "qty=10000.0", since a double is concatenated. Failures are
     * printed and rethrown.
     */
    public static void guQingMenux(Menux j_menux) throws TcpException {
        double qty = 0;
        if (j_menux.getQty() <= 0) {
            qty = 10000;
        }
        String sql = "UPDATE table_menux SET qty=" + qty + " WHERE menuguid=" + sqlText(j_menux.getMenuguid()) + ";";
        try {
            DbService.getTcpClient().requestGetSQL(sql, "");
        } catch (TcpException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Adds an item by calling a stored procedure with a long positional argument list. Item fields
     * go into fixed positions and literal defaults fill the rest, so changing the order or count
     * breaks the call. The procedure's returned rows are mapped like findbySql, skipping those
     * with both box labels empty, and an empty reply throws.
     */
    public static List<Menux> addMenux(Menux j_menux) throws TcpException {
        String sql = "call s_setupdatemenu_piccredversion3333('',''," + sqlText(j_menux.getCode()) + ",'',''," + sqlText(j_menux.getDesch()) + "," + sqlText(j_menux.getDesen()) + "," + sqlText(j_menux.getBoxchn()) + "," + sqlText(j_menux.getBoxeng()) + "," + sqlText(j_menux.getSelfcode()) + ",'1'," + sqlText(j_menux.getMenutype()) + "," + sqlText(j_menux.getGroupx()) + "," + sqlText(j_menux.getPage()) + "," + sqlText(j_menux.getBoxid()) + ",'0'," + sqlText(j_menux.getDeptname()) + "," + sqlText(j_menux.getLocation()) + "," + sqlText(j_menux.getKitdes()) + ",'1','0','1','0','0','','','','','','','','','','','','','',''," + sqlText(j_menux.getPrice()) + "," + sqlText(j_menux.getQty()) + ",'0','0','0','0','0','0','0','0','0','anonymous','0','','1','1','0','0','0.00','0.00','','0','','','','','','','','','','','','','','','','0','0','0','0','0')";
        String data = DbService.getTcpClient().requestGetSQL(sql, "");
        if (StringUtils.isEmpty(data)) {
            throw new TcpException("no data");
        } else {
            StringDataSet dataSet = new StringDataSet(data);
            int recordCount = dataSet.recordCount();
            List<Menux> menux_list = new ArrayList<>();
            for (int i = 0; i < recordCount; i++) {
                dataSet.recordNo = i + 1;
                final Menux j_xMenu = new Menux();
                String boxeng = dataSet.fieldValues("boxeng");
                String boxchn = dataSet.fieldValues("boxchn");
                // Returned rows with no box label in either language are left out of the result
                // list.
                if (StringUtils.isEmpty(boxchn) && StringUtils.isEmpty(boxeng)) {
                    continue;
                }
                j_xMenu.setMenutype(dataSet.fieldValues("menutype"));
                j_xMenu.setGroupx(StringUtils.txtToInt(dataSet.fieldValues("groupx")));
                j_xMenu.setPage(StringUtils.txtToInt(dataSet.fieldValues("page")));
                j_xMenu.setBoxid(StringUtils.txtToInt(dataSet.fieldValues("boxid")));
                j_xMenu.setDesen(dataSet.fieldValues("desen"));
                j_xMenu.setDesch(dataSet.fieldValues("desch"));
                j_xMenu.setSelfcode(dataSet.fieldValues("selfcode"));
                j_xMenu.setLocation(dataSet.fieldValues("location"));
                j_xMenu.setTax(StringUtils.txtToInt(dataSet.fieldValues("tax")));
                j_xMenu.setQty(StringUtils.txtToNum(dataSet.fieldValues("qty")));
                j_xMenu.setDishes(StringUtils.txtToInt(dataSet.fieldValues("dishes")));
                j_xMenu.setKitdes(dataSet.fieldValues("kitdes"));
                j_xMenu.setBoxeng(boxeng);
                j_xMenu.setBoxchn(boxchn);
                j_xMenu.setMenuguid(dataSet.fieldValues("menuguid"));
                j_xMenu.setPrice(StringUtils.txtToNum(dataSet.fieldValues("price")));
                j_xMenu.setPinyin(dataSet.fieldValues("pinyin"));
                j_xMenu.setJianpin(dataSet.fieldValues("jianpin"));
                j_xMenu.setBlockId(1);
                j_xMenu.setCode(dataSet.fieldValues("code"));
                j_xMenu.setDeptname(dataSet.fieldValues("deptname"));
                j_xMenu.setDeptcode(dataSet.fieldValues("deptcode"));
                j_xMenu.setMeasure(dataSet.fieldValues("measure"));
                // Here typex goes through txtToInt, so this path has no -999 default and no
                // parseInt exception.
                j_xMenu.setTypex(StringUtils.txtToInt(dataSet.fieldValues("typex")));
                j_xMenu.setUnit0(dataSet.fieldValues("unit0"));
                j_xMenu.setRate0(dataSet.fieldValues("rate0"));
                j_xMenu.setDisctype(dataSet.fieldValues("disctype"));
                j_xMenu.setModi(dataSet.fieldValues("modi"));
                j_xMenu.setLb(StringUtils.txtToInt(dataSet.fieldValues("lb")));

                //PICNAME
                j_xMenu.setPicname(StringUtils.ifNull(dataSet.fieldValues("picname"), StringUtils.replaceBadCharOfPicFileName(dataSet.fieldValues("desen").trim().toLowerCase() + ".jpg")));

                j_xMenu.setOptn(StringUtils.txtToInt(dataSet.fieldValues("optn")));
                StringUtils.removeCmd_optn24(boxchn);
                StringUtils.removeCmd_optn24(boxeng);

                String c1 = dataSet.fieldValues("c1");
                String c2 = dataSet.fieldValues("c2");
                String c3 = dataSet.fieldValues("c3");
                String c4 = dataSet.fieldValues("c4");
                String e1 = dataSet.fieldValues("e1");
                String e2 = dataSet.fieldValues("e2");
                String e3 = dataSet.fieldValues("e3");
                String e4 = dataSet.fieldValues("e4");
                double p1 = StringUtils.txtToNum(dataSet.fieldValues("p1"));
                double p2 = StringUtils.txtToNum(dataSet.fieldValues("p2"));
                double p3 = StringUtils.txtToNum(dataSet.fieldValues("p3"));
                double p4 = StringUtils.txtToNum(dataSet.fieldValues("p4"));
                j_xMenu.setE1(e1);
                j_xMenu.setE2(e2);
                j_xMenu.setE3(e3);
                j_xMenu.setE4(e4);
                j_xMenu.setC1(c1);
                j_xMenu.setC2(c2);
                j_xMenu.setC3(c3);
                j_xMenu.setC4(c4);
                j_xMenu.setP1(p1);
                j_xMenu.setP2(p2);
                j_xMenu.setP3(p3);
                j_xMenu.setP4(p4);
                j_xMenu.setSelectv(StringUtils.txtToInt(dataSet.fieldValues("selectv")));
                menux_list.add(j_xMenu);
            }
            return menux_list;
        }
    }

    /**
     * Builds an ad hoc order line in memory without touching the database. The price is 0,
     * quantity 1, location "QLR" and department "Service". Every such item shares menuguid
     * "OPENITEM" but gets a fresh random UUID as guid, so lines built from separate calls can be
     * told apart. The Desen argument is used for both desen and kitdes.
     */
    public static Menux getOpeniteminfo(String Desc, String Desen) {
        Menux j_menux = new Menux();
        j_menux.setPrice(0);
        j_menux.setLocation("QLR");
        j_menux.setMeasure("");

        j_menux.setDesch(Desc);
        j_menux.setDesen(Desen);
        j_menux.setKitdes(Desen);
        j_menux.setQty(1);
        j_menux.setDeptname("Service");
        j_menux.setMenuguid("OPENITEM");
        j_menux.setGuid(UUID.randomUUID().toString());
        j_menux.setBlockId(1);
        j_menux.setDishes(1);
        j_menux.setTax(1);
        return j_menux;
    }

    /**
     * Replaces an item's id by setting both guid and menuguid to newMenu where menuguid equals
     * oldMenu. A TcpException is printed and swallowed, so the caller gets no sign of failure.
     */
    public static void setSyncMenuguid(String oldMenu, String newMenu) {
        String sql = "UPDATE table_menux SET guid=" + sqlText(newMenu) + ",menuguid=" + sqlText(newMenu) + " WHERE menuguid=" + sqlText(oldMenu);
        try {
            DbService.getTcpClient().requestGetSQL(sql, "");
        } catch (TcpException e) {
            e.printStackTrace();
        }
    }
    /**
     * Reads every table_jumplist row into JumpList objects, converting groupx, page, j_groupx,
     * j_page and isAutoJump to ints and keeping the rest as text. An empty reply throws.
     */
    public static List<JumpList> findJumpList() throws TcpException {
        String sql = "select * from table_jumplist";
        String data = DbService.getTcpClient().requestGetSQL(sql, "");
        if (StringUtils.isEmpty(data)) {
            throw new TcpException("no data");
        } else {
            StringDataSet dataSet = new StringDataSet(data);
            int recordCount = dataSet.recordCount();
            List<JumpList> JumpList_list = new ArrayList<>();
            for (int i = 0; i < recordCount; i++) {
                dataSet.recordNo = i + 1;

                final JumpList JumpList_ = new JumpList();
                JumpList_.setMenutype(dataSet.fieldValues("menutype"));
                JumpList_.setGroupx(StringUtils.txtToInt(dataSet.fieldValues("groupx")));
                JumpList_.setPage(StringUtils.txtToInt(dataSet.fieldValues("page")));
                JumpList_.setJ_menutype(dataSet.fieldValues("j_menutype"));
                JumpList_.setJ_groupx(StringUtils.txtToInt(dataSet.fieldValues("j_groupx")));
                JumpList_.setJ_page(StringUtils.txtToInt(dataSet.fieldValues("j_page")));
                JumpList_.setIsAutoJump(StringUtils.txtToInt(dataSet.fieldValues("isAutoJump")));
                JumpList_.setJ_name(dataSet.fieldValues("j_name"));
                JumpList_.setJ_beginjumplist(dataSet.fieldValues("j_beginjumplist"));

                JumpList_list.add(JumpList_);
            }
            return JumpList_list;
        }
    }


    /**
     * Returns items whose ModifyTime is later than the given Unix second, using strict
     * greater-than. Passing the value from lastModifyTime returns rows changed after the newest
     * one seen, and not that row itself. Rows with both box labels empty are skipped, and an empty
     * reply throws TcpException.
     */
    public static List<Menux> findMenuxModifTiemKvd(long time) throws TcpException {
        String sql = "select * from table_menux where UNIX_TIMESTAMP(ModifyTime) > " + time;
        String data = DbService.getTcpClient().requestGetSQL(sql, "");
        if (StringUtils.isEmpty(data)) {
            throw new TcpException("no data");
        } else {
            StringDataSet dataSet = new StringDataSet(data);
            int recordCount = dataSet.recordCount();
            List<Menux> menux_list = new ArrayList<>();
            for (int i = 0; i < recordCount; i++) {
                dataSet.recordNo = i + 1;

                final Menux j_menux = new Menux();
                String boxeng = dataSet.fieldValues("boxeng");
                String boxchn = dataSet.fieldValues("boxchn");
                if (StringUtils.isEmpty(boxchn) && StringUtils.isEmpty(boxeng)) {
                    continue;
                }
                j_menux.setMenutype(dataSet.fieldValues("menutype"));
                j_menux.setGroupx(StringUtils.txtToInt(dataSet.fieldValues("groupx")));
                j_menux.setPage(StringUtils.txtToInt(dataSet.fieldValues("page")));
                j_menux.setBoxid(StringUtils.txtToInt(dataSet.fieldValues("boxid")));
                j_menux.setDesen(dataSet.fieldValues("desen"));
                j_menux.setDesch(dataSet.fieldValues("desch"));
                j_menux.setSelfcode(dataSet.fieldValues("selfcode"));
                j_menux.setLocation(dataSet.fieldValues("location"));
                j_menux.setTax(StringUtils.txtToInt(dataSet.fieldValues("tax")));
                j_menux.setQty(StringUtils.txtToNum(dataSet.fieldValues("qty")));
                j_menux.setDishes(StringUtils.txtToInt(dataSet.fieldValues("dishes")));
                j_menux.setKitdes(dataSet.fieldValues("kitdes"));
                j_menux.setBoxeng(boxeng);
                j_menux.setBoxchn(boxchn);
                j_menux.setMenuguid(dataSet.fieldValues("menuguid"));
                j_menux.setPrice(StringUtils.txtToNum(dataSet.fieldValues("price")));
                j_menux.setPinyin(dataSet.fieldValues("pinyin"));
                j_menux.setJianpin(dataSet.fieldValues("jianpin"));
                j_menux.setBlockId(1);
                j_menux.setCode(dataSet.fieldValues("code"));
                j_menux.setDeptname(dataSet.fieldValues("deptname"));
                j_menux.setDeptcode(dataSet.fieldValues("deptcode"));
                j_menux.setMeasure(dataSet.fieldValues("measure"));
                // typex uses txtToInt here, unlike the -999 default used in the recommendation and
                // findbySql mappings.
                j_menux.setTypex(StringUtils.txtToInt(dataSet.fieldValues("typex")));
                j_menux.setUnit0(dataSet.fieldValues("unit0"));
                j_menux.setRate0(dataSet.fieldValues("rate0"));
                j_menux.setDisctype(dataSet.fieldValues("disctype"));
                j_menux.setModi(dataSet.fieldValues("modi"));
                j_menux.setLb(StringUtils.txtToInt(dataSet.fieldValues("lb")));

                //PICNAME
                j_menux.setPicname(StringUtils.ifNull(dataSet.fieldValues("picname"), StringUtils.replaceBadCharOfPicFileName(dataSet.fieldValues("desen").trim().toLowerCase() + ".jpg")));

                j_menux.setOptn(StringUtils.txtToInt(dataSet.fieldValues("optn")));

                StringUtils.removeCmd_optn24(boxchn);
                StringUtils.removeCmd_optn24(boxeng);
                String c1 = dataSet.fieldValues("c1");
                String c2 = dataSet.fieldValues("c2");
                String c3 = dataSet.fieldValues("c3");
                String c4 = dataSet.fieldValues("c4");
                String e1 = dataSet.fieldValues("e1");
                String e2 = dataSet.fieldValues("e2");
                String e3 = dataSet.fieldValues("e3");
                String e4 = dataSet.fieldValues("e4");
                double p1 = StringUtils.txtToNum(dataSet.fieldValues("p1"));
                double p2 = StringUtils.txtToNum(dataSet.fieldValues("p2"));
                double p3 = StringUtils.txtToNum(dataSet.fieldValues("p3"));
                double p4 = StringUtils.txtToNum(dataSet.fieldValues("p4"));
                j_menux.setE1(e1);
                j_menux.setE2(e2);
                j_menux.setE3(e3);
                j_menux.setE4(e4);
                j_menux.setC1(c1);
                j_menux.setC2(c2);
                j_menux.setC3(c3);
                j_menux.setC4(c4);
                j_menux.setP1(p1);
                j_menux.setP2(p2);
                j_menux.setP3(p3);
                j_menux.setP4(p4);
                j_menux.setSelectv(StringUtils.txtToInt(dataSet.fieldValues("selectv")));
                menux_list.add(j_menux);
            }
            return menux_list;
        }
    }

    /**
     * Lists guid and quantity for items with qty 0 or below. A missing client or an empty reply
     * gives an empty list.
     */
    public static List<Menux> getSoldOut() throws TcpException {
        List<Menux> menux_list = new ArrayList<>();
        if (DbService.getTcpClient() == null) return menux_list;
        String sql = "SELECT menuguid, qty FROM table_menux WHERE qty<=0;";
        String data = DbService.getTcpClient().requestGetSQL(sql, "");
        if (StringUtils.isEmpty(data)) {
            return menux_list;
        } else {
            StringDataSet dataSet = new StringDataSet(data);
            int recordCount = dataSet.recordCount();
            for (int i = 0; i < recordCount; i++) {
                dataSet.recordNo = i + 1;

                final Menux j_menux = new Menux();
                j_menux.setQty(StringUtils.txtToNum(dataSet.fieldValues("qty")));
                j_menux.setMenuguid(dataSet.fieldValues("menuguid"));
                menux_list.add(j_menux);
            }
            return menux_list;
        }
    }

    /**
     * Fills in the passed Menux objects in place, with one query per item, matching menutype and a
     * jianpin equal to the item's barcode. The returned list holds the same objects as the input.
     * The reply is not checked for emptiness, and fields are read from StringDataSet's starting
     * record; with no match, what gets stored depends on what StringDataSet returns.
     */
    public static List<Menux> findMenuxes(List<Menux> mixmenux_list) throws TcpException {
        List<Menux> menux_list = new ArrayList<>();
        for (int i = 0; i < mixmenux_list.size(); i++) {
            Menux j_menux = mixmenux_list.get(i);
            String sql = "select * from table_menux where menutype=" + sqlText(j_menux.getMenutype()) + " and jianpin=" + sqlText(j_menux.getBarcode()) + ";";
            String data = DbService.getTcpClient().requestGetSQL(sql, "");
            StringDataSet dataSet1 = new StringDataSet(data);
            j_menux.setQty(StringUtils.txtToNum(dataSet1.fieldValues("qty")));
            j_menux.setMenuguid(dataSet1.fieldValues("menuguid"));
            j_menux.setDesen(dataSet1.fieldValues("desen"));
            j_menux.setDesch(dataSet1.fieldValues("desch"));
            j_menux.setOptn(StringUtils.txtToInt(dataSet1.fieldValues("optn")));
            j_menux.setBoxeng(dataSet1.fieldValues("boxeng"));
            j_menux.setBoxchn(dataSet1.fieldValues("boxchn"));
            j_menux.setPrice(StringUtils.txtToNum(dataSet1.fieldValues("price")));
            j_menux.setC1(dataSet1.fieldValues("c1"));
            j_menux.setC2(dataSet1.fieldValues("c2"));
            j_menux.setC3(dataSet1.fieldValues("c3"));
            j_menux.setC4(dataSet1.fieldValues("c4"));
            j_menux.setE1(dataSet1.fieldValues("e1"));
            j_menux.setE2(dataSet1.fieldValues("e2"));
            j_menux.setE3(dataSet1.fieldValues("e3"));
            j_menux.setE4(dataSet1.fieldValues("e4"));
            j_menux.setP1(StringUtils.txtToNum(dataSet1.fieldValues("p1")));
            j_menux.setP2(StringUtils.txtToNum(dataSet1.fieldValues("p2")));
            j_menux.setP3(StringUtils.txtToNum(dataSet1.fieldValues("p3")));
            j_menux.setP4(StringUtils.txtToNum(dataSet1.fieldValues("p4")));
            menux_list.add(j_menux);
        }

        return menux_list;
    }

    /**
     * Loads a waiter's name and id by usrid from the starting record of the reply. The reply is
     * not checked for emptiness, so an unknown id yields a Waiter filled with whatever
     * StringDataSet returns for missing fields.
     */
    public static Waiter findWaiter(String theUserId) throws TcpException {
        String sql = "select * from table_login where usrid=" + sqlText(theUserId) + ";";
        String data = DbService.getTcpClient().requestGetSQL(sql, "");
        StringDataSet dataSet = new StringDataSet(data);
        Waiter waiter = new Waiter();
        waiter.setUsrname(dataSet.fieldValues("usrname"));
        waiter.setUsrid(dataSet.fieldValues("usrid"));
        return waiter;
    }

    /**
     * 修改菜品
     *
     * @param desen    菜品英文
     * @param desch    菜品中文
     * @param menuguid 菜品id
     */
    public static void updateMenux(String desen, String desch, String menuguid) {
        // Names are quoted directly with StringUtils.quote and the id through sqlText. modifytime
        // is set to NOW() so that change polling sees the edit. The statement goes through
        // requestSetSQL, and any exception is printed and swallowed.
        String sql = "UPDATE table_menux SET desen=" + StringUtils.quote(desen) + ",desch =" + StringUtils.quote(desch) + ",modifytime=NOW() WHERE menuguid=" + sqlText(menuguid) + ";";
        try {
            DbService.getTcpClient().requestSetSQL(sql, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除菜品
     */
    public static void deleteMenux(String menuguid) throws TcpException {
        // Unlike deleteMenux(Menux), nothing is caught here, so a TcpException goes straight to
        // the caller.
        String sql = "delete from table_menux where menuguid=" + sqlText(menuguid) + ";";
        DbService.getTcpClient().requestGetSQL(sql, "");
    }

    /**
     * 叫服务员
     */
    public static void addcallserver(Kvd j_kvd, String desen) {
        // Inserts a message row into a_dinfo_bbs for the kvd's table and check number. The row's
        // desen column takes the kvd's desc, or its desen when StringUtils.ifNull finds desc null.
        // The method's own desen argument goes into memo, and speechStatus is fixed to 'speech'.
        // Failures are printed and swallowed.
        String sql = "insert into a_dinfo_bbs set tableID=" + StringUtils.quote(j_kvd.getTab_no()) + ", ordnumid=" + StringUtils.quote(j_kvd.getCheckno()) + ", desen=" + StringUtils.quote(StringUtils.ifNull(j_kvd.getDesc(), j_kvd.getDesen())) + ", memo=" + StringUtils.quote(desen) + ", waiter=" + StringUtils.quote(j_kvd.getWaiter()) + ", speechStatus='speech'";
        try {
            DbService.getTcpClient().requestSetSQL(sql, "");
        } catch (TcpException e) {
            e.printStackTrace();
        }
    }

    public static void addcallserverKMode(Kvd kvd) {
        // Records a table_soldout entry with the current time, the jobdate from the Information
        // singleton, the kvd's guid, names and quantity, and status 0. getSoldOutList later reads
        // today's entries whose status is 0 or null, so rows inserted here show up there. Failures
        // are printed and swallowed.
        String sql = "insert into table_soldout set createtime=now()" +
                " ,  jobdate=" + StringUtils.quote(Information.getInstance().getJobfrom()) +
                " , menuguid=" + StringUtils.quote(kvd.getMenuguid()) +
                " , desen=" + StringUtils.quote(kvd.getDesen()) +
                " , desch=" + StringUtils.quote(kvd.getDesc()) +
                " , qty=" + StringUtils.quote(kvd.getQty() + "") +
                " , status=0";
        try {
            DbService.getTcpClient().requestSetSQL(sql, "");
        } catch (TcpException e) {
            e.printStackTrace();
        }
    }

    public static List<Menux> getSoldOutList() throws TcpException {
        List<Menux> menux_list = new ArrayList<>();
        // Reads today's table_soldout rows with a status of 0 or null, newest first, and groups
        // them by menuguid so each item appears once. The table's autoid becomes the Menux id. An
        // empty reply gives an empty list.
        String sql = "SELECT * FROM (SELECT * FROM table_soldout WHERE DATE(createtime)=CURDATE() AND IFNULL(STATUS,0)=0 ORDER BY createtime DESC ) AS a GROUP BY menuguid;";
        String data = DbService.getTcpClient().requestGetSQL(sql, "");
        if (StringUtils.isEmpty(data)) {
            return menux_list;
        } else {
            StringDataSet dataSet = new StringDataSet(data);
            int recordCount = dataSet.recordCount();
            for (int i = 0; i < recordCount; i++) {
                dataSet.recordNo = i + 1;
                final Menux j_menux = new Menux();
                j_menux.setMenuguid(dataSet.fieldValues("menuguid"));
                j_menux.setDesen(dataSet.fieldValues("desen"));
                j_menux.setDesch(dataSet.fieldValues("desch"));
                j_menux.setId(StringUtils.txtToLong(dataSet.fieldValues("autoid")));
                // qty is converted with txtToInt, so fractional quantities are not kept here,
                // although setQty takes numbers elsewhere.
                j_menux.setQty(StringUtils.txtToInt(dataSet.fieldValues("qty")));
                menux_list.add(j_menux);
            }
            return menux_list;
        }
    }

    public static List<Rating> findReviews() throws TcpException {
        // Returns a_dinfo_bbs rows flagged isshow = 1 that were created within the last six months
        // of server time. Each Rating gets only the message, creation time and name. The reply is
        // not checked for emptiness before parsing.
        String sql = "select * from a_dinfo_bbs where isshow = 1  and CreateTime  between date_sub(now(),interval 6 month) and now()";
        String data = DbService.getTcpClient().requestGetSQL(sql, "");
        List<Rating> ReviewList = new ArrayList<>();
        StringDataSet dataSet = new StringDataSet(data);
        int recordCount = dataSet.recordCount();
        for (int i = 0; i < recordCount; i++) {
            dataSet.recordNo = i + 1;
            Rating j_Review = new Rating();
            j_Review.setReviewtxt(dataSet.fieldValues("message"));
            j_Review.setCreateTime(dataSet.fieldValues("createtime"));
            j_Review.setName(dataSet.fieldValues("name"));

            ReviewList.add(j_Review);
        }
        return ReviewList;
    }

    /**
     * Returns a two-element list, [ttlreview, avgpoint], for one item, with each replaced by "0"
     * when its column value is null. The reply is not checked for emptiness, and the values come
     * from StringDataSet's starting record.
     */
    public static List<String> getMenuxTtlReview(String alpha2) throws TcpException {
        String sql = "SELECT avgpoint, ttlreview FROM table_menux where MENUGUID =" + StringUtils.quote(alpha2);
        String data = DbService.getTcpClient().requestGetSQL(sql, "");
        StringDataSet dataSet = new StringDataSet(data);
        String ttlreview = dataSet.fieldValues("ttlreview");
        String avgpoint = dataSet.fieldValues("avgpoint");
        List<String> ttlreview_list = new ArrayList<>();
        ttlreview_list.add(ttlreview == null ? "0" : ttlreview);
        ttlreview_list.add(avgpoint == null ? "0" : avgpoint);
        return ttlreview_list;
    }

    public static List<Rating> getMenuxReviews(String alpha2) throws TcpException {
        List<Rating> menuxReviewList = new ArrayList<>();
        // The current database name is fetched first so the next query can read the matching
        // history schema: a database named "shop" gives "shop_history.table_nnnn". Without this
        // step the history table name could not be built.
        String getDbName = "select database()";                                                 //获取当前数据库名称
        String data = DbService.getTcpClient().requestGetSQL(getDbName, "");
        String sql = "SELECT * FROM "                                                               //跨数据库查询
                + new StringDataSet(data).fieldValues("database()") + "_history.table_nnnn "
                + "where substring_index(reviewpt,'#',1) > 0 and MENUGUID =" + StringUtils.quote(alpha2)
                + " and CreateTime  between date_sub(now(),interval 6 month) and now() group by ORDNUMID order by CreateTime desc ;";

        // The history query keeps rows from the last six months whose reviewpt starts with a
        // positive number before its first '#'. It returns one row per ORDNUMID, newest first.
        data = DbService.getTcpClient().requestGetSQL(sql, "");

        // An empty reply from the history query gives an empty list.
        if (StringUtils.isEmpty(data)) {
            return menuxReviewList;
        } else {
            StringDataSet dataSet = new StringDataSet(data);
            int recordCount = dataSet.recordCount();
            for (int i = 0; i < recordCount; i++) {
                dataSet.recordNo = i + 1;
                final Rating j_menuxReview = new Rating();
                String menuguid = dataSet.fieldValues("menuguid");
                j_menuxReview.setMenuguid(menuguid);
                String reviewpt = dataSet.fieldValues("reviewpt");
                // Only the part before the first '#' is kept as the score, so "4#good" stores "4",
                // while a value without '#' is stored whole. An empty reviewpt leaves the Rating's
                // score unset.
                if (StringUtils.isNotEmpty(reviewpt)) {
                    if (reviewpt.contains("#")) {
                        j_menuxReview.setReviewpt(reviewpt.split("#")[0]);
                    }else{
                            j_menuxReview.setReviewpt(reviewpt);
                    }
                }
                j_menuxReview.setCreateTime(dataSet.fieldValues("createtime"));
                j_menuxReview.setReviewtxt(dataSet.fieldValues("reviewtxt"));
                j_menuxReview.setReviewPic(dataSet.fieldValues("reviewpic"));
                // The table number comes from the tab_no column and is stored as the Rating's
                // table id.
                j_menuxReview.setTableId(dataSet.fieldValues("tab_no"));
                j_menuxReview.setOrdnumid(dataSet.fieldValues("ordnumid"));
                menuxReviewList.add(j_menuxReview);
            }
        }
        return menuxReviewList;
    }

    /**
     * 获取显示的评论
     */
    public static List<String> findShowReview(String last_mainid) throws TcpException {
        /*TCP获得评论*/
        String sql =
                "SELECT *,TIMESTAMPDIFF(MINUTE,CreateTime,now()) as sendTime FROM a_dinfo_bbs" +
                        " where isMain = 1 and (isShow = 1) and ifnull(message,'')!='' and MAINID in (" + last_mainid + ")" +
                        " group by MAINID order by CreateTime desc limit 0,50;";
        // last_mainid is put into the IN (...) list as it stands, so callers pass an already
        // formatted comma-separated list such as "3,7". The query keeps shown main posts with a
        // non-empty message and returns at most 50 MAINID values, newest first.
        String data = DbService.getTcpClient().requestGetSQL(sql, "");
        List<String> last_reviews = new ArrayList<>();
        // The reply is parsed without an emptiness check, and only the MAINID column is collected.
        StringDataSet dataSet = new StringDataSet(data);
        int recordCount = dataSet.recordCount();
        for (int i = 0; i < recordCount; i++) {
            dataSet.recordNo = i + 1;
            last_reviews.add(dataSet.fieldValues("MAINID"));
        }
        return last_reviews;
    }

    /**
     * 添加菜品，返回新菜品的 MENUGUID
     */
    public static String addSauceMenux(String desen, String desch, int code, String menutype, int groupx, int page, int boxId, String price, String deptName) throws TcpException {
        // Calls a different stored procedure from addMenux, with desen and desch each passed in
        // two positions, desen once more as the kitchen text, and a long run of literal defaults.
        // The argument order and count must match the procedure. The new item's MENUGUID is read
        // from the first returned record.
        String sql = "CALL s_setupdatemenu_piccredversion4444_v6('','','','',''," + StringUtils.quote(desen) + "," + StringUtils.quote(desch) + "," + StringUtils.quote(desen) + "," + StringUtils.quote(desch) + "," + StringUtils.quote("") +
                "," + StringUtils.quote(String.valueOf(code)) + "," + StringUtils.quote(menutype) + "," + StringUtils.quote(String.valueOf(groupx)) + "," + StringUtils.quote(String.valueOf(page)) + "," + StringUtils.quote(String.valueOf(boxId)) + "," + StringUtils.quote("0") + ""
                + "," + StringUtils.quote(deptName) + "," + StringUtils.quote("") + "," + StringUtils.quote(desen) + ",'','1','0','1','0','0','','','','','','','','','','','','','',''," + StringUtils.quote(price) + ",'1000','0','0.00','0.00','0.00','0.00','0.00','0.00','0.00','0','anonymous','0','','1','1','0','0','0.00','0.00','','0','','','','','','','','','','','','','','','','0','0','0','0','0','','','','','','','','','','','','','1','');";
        String data = DbService.getTcpClient().requestGetSQL(sql, "");
        StringDataSet dataSet = new StringDataSet(data);
        dataSet.recordCount();
        // recordNo is set to 1 explicitly so that MENUGUID comes from the first returned record.
        dataSet.recordNo = 1;

        String menuguid = dataSet.fieldValues("MENUGUID");
        return menuguid;
    }

    /**
     * 上传菜品照片到服务器
     */
    public static void uploadMenuPic(Context theContext, File file, String filename) throws IOException {
        // Builds a multipart form with one file part, an empty field name and the given file name,
        // and posts it to the host from DiSettings.getIpValue on port 44835 under /menupic/.
        // theContext is used only to look up that host.
        OkHttpClient client = new OkHttpClient().newBuilder().build();
        MediaType.parse("text/plain");
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("", filename,
                        MultipartBody.create(MediaType.parse("multipart/form-data"), file))
                .build();
        IpValue ipValue = DiSettings.getIpValue(theContext);
        // The URL is plain HTTP built from the configured host string, so the host value must hold
        // only a host name or address.
        Request request = new Request.Builder().url("http://" + ipValue.host + ":44835/menupic/").method("POST", body).build();
        // try-with-resources closes the response on every path. A non-success status throws
        // IOException carrying the HTTP code, while network failures come out of execute() as
        // IOException.
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("Upload failed: " + response.code());
            }
        }
    }

}
