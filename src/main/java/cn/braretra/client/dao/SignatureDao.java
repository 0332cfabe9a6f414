/*
 * Handles the server-side signature and table-session records. Each method builds an SQL statement
 * or stored-procedure CALL, wraps every argument in StringUtils.quote, and sends it through the
 * shared DbService TCP client. Session methods track which POS holds which table or check.
 * Sign-info methods save, update and read rows of table_tabletsigntip, including a ZLib-encoded
 * signature bitmap. Lookups in table_nnnn and its invoice table find open bills, uncharged tips
 * and bill times. Write methods print and swallow TcpException, while several lookups let it
 * propagate and also throw when the reply is empty.
 */
package cn.braretra.client.dao;

import cn.braretra.client.model.Payment;
import cn.braretra.client.model.Session;
import cn.braretra.client.model.SignInfo;
import cn.braretra.client.service.DbService;
import cn.braretra.data.StringDataSet;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.DateUtils;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ZLibUtils;

import java.text.ParseException;

/**
 * 与签名有关的数据库操作
 */
public class SignatureDao {
    /**
     * 插入一条记录(桌子签名日志)
     * @param posId
     * @param staffId
     * @param tableId
     * @param tips
     */
    public static void createSession(String posId, String staffId, String tableId,
                                               String tips,String ordertype,String checkno) {
        // Arguments follow the procedure's positional order: posId, staffId, tableId, tips,
        // ordertype, checkno. The reply is not read, so the caller gets no indication whether a
        // session was created.
        String sql="CALL s_createSession("
                + StringUtils.quote(posId) + ","
                + StringUtils.quote(staffId) + ","
                + StringUtils.quote(tableId) + ","
                + StringUtils.quote(tips) + ","
                + StringUtils.quote(ordertype) + ","
                + StringUtils.quote(checkno) + ");";

        try {
            DbService.getTcpClient().requestGetSQL(sql, "");
        } catch (TcpException e) {
            // A network failure is only printed; the method returns normally either way.
            e.printStackTrace();
        }


        return ;
    }

    /**
     * 判断pos机有没有存在记录(桌子签名日志)
     * @param posId
     * @return
     */
    public static boolean checkSession(String posId) {
        String sql = "CALL s_checkSession("
                + StringUtils.quote(posId)  + ");";

        String out = null;
        try {
            out = DbService.getTcpClient().requestGetSQL(sql, "");
        } catch (TcpException e) {
            e.printStackTrace();
            // A transport failure returns false, the same value a parseable lastActiveTime gives.
            return false;
        }
        // No row at all means the POS has no session record, reported as true.
        if(StringUtils.isEmpty(out)){
            return true;
        }
        StringDataSet sds=new StringDataSet(out);
        try {
            // Only whether parsing succeeds matters; the parsed time is discarded. A
            // lastActiveTime that DateUtils cannot parse throws ParseException and falls through
            // to true.
            DateUtils.getTimeMillis(sds.fieldValues("lastActiveTime"));
            return false;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 输入pos找到它打开的台--不只是打开
     * @param posId
     * @return
     * @throws TcpException
     */
    public static String findPosOpenTable(String posId) throws TcpException {
        new Session();

        // Takes the newest session row for the POS by CreateTime and returns its checkno.
        // Appending "" turns a null field value into the text "null" instead of null.
        String sql = "select * from table_session where posid = " + StringUtils.quote(posId) + " ORDER BY CreateTime DESC LIMIT 1 ";
        String out = DbService.getTcpClient().requestGetSQL(sql, "");
        if(StringUtils.isEmpty(out)){
            throw new TcpException("network error" + ",no data returned");
        }
        StringDataSet sds=new StringDataSet(out);
        return sds.fieldValues("checkno") + "";
    }

    /**
     * 输入checkno,返回是不是存在这个台达
     * @param checkno
     * @return
     * @throws TcpException
     */
    public static boolean checkOrderOpen(String checkno) throws TcpException {
        // Looks up the newest session row for the check number; any record in the reply means the
        // check is open.
        String sql = "select * from table_session where checkNo = " + StringUtils.quote(checkno) + " ORDER BY CreateTime DESC LIMIT 1 ";
        String out = DbService.getTcpClient().requestGetSQL(sql, "");
        // An empty reply throws here, so the false result below only comes from a reply that
        // parses to zero records.
        if(StringUtils.isEmpty(out)){
            throw new TcpException("network error" + ",no data returned");
        }
        StringDataSet sds=new StringDataSet(out);
        if (sds.recordCount()>0){
            return true;
        }
        return false;
    }

    /**
     * 根据Pos机找到它的当前桌子
     * @param posId
     * @return
     * @throws TcpException
     */
    public static String findPosBill(String posId) throws TcpException {
        // Picks one unbilled bill with the POS as drawerid: BILLTIME null or empty and ordnumid
        // without an X. Rows are grouped per ordnumid and ordered newest CREATETIME first.
        String sql = "SELECT * FROM table_nnnn WHERE drawerid="
                + StringUtils.quote(posId) + " AND  IFNULL(BILLTIME,'')='' AND ordnumid NOT LIKE '%X%' GROUP BY ordnumid  ORDER BY CREATETIME DESC LIMIT 1";
        String out = DbService.getTcpClient().requestGetSQL(sql, "");
        if(StringUtils.isEmpty(out)){
            throw new TcpException("network error" + ",no data returned");
        }
        StringDataSet sds=new StringDataSet(out);
        return sds.fieldValues("ordnumid") + "";
    }



    /**
     *
     * @param tableId
     * @return
     * @throws TcpException
     */
    public static String findTablePayCharge(String tableId) throws TcpException {
        // Finds the CHARGE-paid invoice on the table with no tip yet (tips null, empty or 0) and
        // the highest ordnumid, and returns that ordnumid.
        String sql = "SELECT * FROM table_nnnninvoice WHERE payby='CHARGE' AND (IFNULL(tips,'')='' OR tips=0) AND tabid="
                + StringUtils.quote(tableId) + " ORDER BY ordnumid DESC LIMIT 1;";
        String out = DbService.getTcpClient().requestGetSQL(sql, "");
        if(StringUtils.isEmpty(out)){
            throw new TcpException("network error" + ",no data returned");
        }
        StringDataSet sds=new StringDataSet(out);
        return sds.fieldValues("ordnumid") + "";
    }



    public static SignInfo FindCheckNewSignInfo(String orderid) throws TcpException {
        SignInfo info = new SignInfo();
        // Reads the sign info for an order from the stored procedure; only orderid, posid, trannum
        // and endflag are copied into the SignInfo.
        String sql = "CALL s_Get_FindCheckNewSignInfo(" +
                StringUtils.quote(orderid) + ");";
        String out = DbService.getTcpClient().requestGetSQL(sql, "");;
        if(StringUtils.isEmpty(out)){
            throw new TcpException("network error" + ",no data returned");
        }
        StringDataSet sds=new StringDataSet(out);
        info.setOrderid(sds.fieldValues("orderid"));

        info.setPosid(sds.fieldValues("posid"));

        info.setTrannum(sds.fieldValues("trannum"));

        info.setEndflag(sds.fieldValues("endflag"));

        return info;
    }


    //描述：保存pax签名信息到签名表
    /**
     * 保存签单信息
     * @param orderId
     * @param posId
     * @param tranNum
     * @param total
     * @param bytes
     */
    public static void s_Set_SavePaxSignInfoToSignTable(String orderId, String posId, String tranNum,
                                                        String total,String tipamount, byte[] bytes) {
        // ZLibUtils turns the signature bytes into the string passed as the last procedure
        // argument.
        String strSignBitmapData = ZLibUtils.EncodeByteArray(bytes);

        // Argument order is orderId, posId, tranNum, total, tipamount, then the encoded bitmap.
        // s_Set_InserNewSignInfo calls a different procedure with the bitmap before tipamount.
        String sql = "CALL s_Set_SavePaxSignInfoToSignTable(" +
                StringUtils.quote(orderId) + ',' +
                StringUtils.quote(posId) + ',' +
                StringUtils.quote(tranNum) + ',' +
                StringUtils.quote(total) + ',' +
                StringUtils.quote(tipamount) + ',' +
                StringUtils.quote(strSignBitmapData) + ")";

        // The full statement, including the encoded bitmap, is logged under the tag "test".
        Log.i("test",sql);
        try {
            DbService.getTcpClient().requestGetSQL(sql, "");
        } catch (TcpException e) {
            e.printStackTrace();
        }

        return;

    }

    //描述：保存pax签名信息到签名表
    public static boolean s_Set_SavePaxSignInfoToSignTable0529(String Tran_OrderId, String Tran_POSID,
                                                        String Tran_TranNum, String Tran_Total,String tipamount,
                                                        byte[] bt) {
        String strSignBitmapData = ZLibUtils.EncodeByteArray(bt);
        // Same CALL as s_Set_SavePaxSignInfoToSignTable, but the reply is read so the method can
        // report success.
        String sql = "CALL s_Set_SavePaxSignInfoToSignTable(" +
                StringUtils.quote(Tran_OrderId) + ',' +
                StringUtils.quote(Tran_POSID) + ',' +
                StringUtils.quote(Tran_TranNum) + ',' +
                StringUtils.quote(Tran_Total) + ',' +
                StringUtils.quote(tipamount) + ',' +
                StringUtils.quote(strSignBitmapData) + ")";
        String out = null;
        try {
            out = DbService.getTcpClient().requestGetSQL(sql, "");
            Log.i("test","result:" + out);
            if(StringUtils.isEmpty(out)){
                // Thrown inside the try, so an empty reply lands in the catch below and returns
                // false, like a network error.
                throw new TcpException("network error" + ",no data returned");
            }
            StringDataSet sds=new StringDataSet(out);
            String ab = sds.fieldValues("autoid");
            // Success means the procedure returned a non-empty autoid; an empty autoid returns
            // false.
            if (ab.equals("")){
                return false;
            } else{
                Log.i("test",ab);
                return true;
            }

        } catch (TcpException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 极度安全保存签单信息
     * @param orderId
     * @param posId
     * @param tranNum
     * @param total
     * @param bytes
     * @param tipamount
     * @param amount
     */
    public static void s_Set_InserNewSignInfo(String orderId, String posId, String tranNum,
                                                        String total, byte[] bytes,String tipamount,
                                              String amount) {
        String strSignBitmapData;
        // A null bitmap is sent as an empty string instead of being encoded.
        if (bytes ==null){
            strSignBitmapData = "";
        } else{
            // Start and End entries are logged through InformationDao.addcardselflog around the
            // encoding, with a null posId logged as an empty string.
            InformationDao.addcardselflog(StringUtils.ifNull(posId,""),"Start EncodeByteArray");
            strSignBitmapData = ZLibUtils.EncodeByteArray(bytes);
            InformationDao.addcardselflog(StringUtils.ifNull(posId,""),"End EncodeByteArray");
        }
        // Argument order here is orderId, posId, tranNum, total, bitmap, tipamount.
        String sql = "CALL s_Set_InserNewSignInfo(" +
                StringUtils.quote(orderId) + ',' +
                StringUtils.quote(posId) + ',' +
                StringUtils.quote(tranNum) + ',' +
                StringUtils.quote(total) + ',' +
                StringUtils.quote(strSignBitmapData) + ',' +
                StringUtils.quote(tipamount) + ")";
        try {
            DbService.getTcpClient().requestGetSQL(sql, "");
        } catch (TcpException e) {
            e.printStackTrace();
        }

        return;
    }

    /**
     * 更新table_tabletsigntip表
     * @param orderId
     * @param endflag
     */
    public static void updateSignInfo(String orderId,String endflag){
        // Sets endflag on every row whose orderid matches, not on just one row.
        String sql = "update table_tabletsigntip set endflag=" + StringUtils.quote(endflag)
                + "where orderid=" + StringUtils.quote(orderId);
        try {
            DbService.getTcpClient().requestGetSQL(sql, "");
        } catch (TcpException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更改表的字段orderid
     * @param orderId
     * @param autoid
     */
    public static void updateSignInfoOrderid(String autoid,String orderId){
        // Parameters arrive as autoid then orderId; the row chosen by autoid gets the given
        // orderid.
        String sql = "update table_tabletsigntip set orderid=" + StringUtils.quote(orderId)+
                "where autoid=" + StringUtils.quote(autoid);
        try {
            DbService.getTcpClient().requestGetSQL(sql, "");
        } catch (TcpException e) {
            e.printStackTrace();
        }
    }

    public static boolean isTempOrderId(String orderId){
        // Returns true when the sign row for the order has a non-empty guid. It returns false when
        // guid is empty or the query fails.
        String sql = "select guid from table_tabletsigntip where orderid = "+StringUtils.quote(orderId)+";";
        boolean bool = true;
        try {
            String  out = DbService.getTcpClient().requestGetSQL(sql,"");
            StringDataSet sds=new StringDataSet(out);
            String temp = sds.fieldValues("guid");
            bool = temp.isEmpty() ? true : false;

        } catch (TcpException e) {
            e.printStackTrace();
            return false;
        }
        // bool holds whether guid was empty, so the negation is true only for a non-empty guid;
        // for example, guid "" gives bool true and a result of false.
        return !bool;
    }

    /**
     * 更改tabletsigntip表
     * @param posId
     * @param tranNum
     * @param total
     * @param realpayment
     * @param billType
     * @param cardId
     * @param authCode
     * @param endFlag
     * @param remark
     * @param signAutoId
     */
    public static void s_Set_UpdateSignInfo(String orderId,String posId, String tranNum,
                                            String total,String realpayment,
                                            String billType,String cardId,String authCode,
                                            String endFlag,String remark,
                                            String chargePaidType,String signAutoId) {
        // Twelve positional arguments, from orderId through chargePaidType to signAutoId last;
        // adding or reordering one changes which procedure parameter receives each value.
        String sql = "CALL s_Set_UpdateSignInfo(" +
                StringUtils.quote(orderId) + ',' +
                StringUtils.quote(posId) + ',' +
                StringUtils.quote(tranNum) + ',' +
                StringUtils.quote(total) + ',' +
                StringUtils.quote(realpayment) + ',' +
                StringUtils.quote(billType) + ',' +
                StringUtils.quote(cardId) + ',' +
                StringUtils.quote(authCode) + ',' +
                StringUtils.quote(endFlag) + ',' +
                StringUtils.quote(remark) + ',' +
                StringUtils.quote(chargePaidType) + ',' +
                StringUtils.quote(signAutoId) + ')';

        // Logs through android.util.Log directly, not the project Log used elsewhere in this
        // class.
        android.util.Log.i("test",sql);
        try {
            DbService.getTcpClient().requestGetSQL(sql, "");
        } catch (TcpException e) {
            e.printStackTrace();
        }
        return ;
    }



    public static void delSession(String posId){
        // Removes every session row for the POS. This is the only method here that uses
        // requestSetSQL instead of requestGetSQL.
        String sql = "delete from table_session where posid = " + StringUtils.quote(posId);
        try {
            DbService.getTcpClient().requestSetSQL(sql, "");
        } catch (TcpException e) {
            e.printStackTrace();
        }
    }


    public static String findPayBilltime(String ordnumid) throws TcpException {
        // Returns the billtime of the earliest-created row of the order that has a non-empty
        // billtime.
        String sql = "SELECT * FROM table_nnnn WHERE IFNULL(billtime,'')<>''  AND ordnumid="
                + StringUtils.quote(ordnumid) + "  ORDER BY createtime  LIMIT 1;";
        String out = DbService.getTcpClient().requestGetSQL(sql, "");
        if(StringUtils.isEmpty(out)){
            throw new TcpException("network error" + ",no data returned");
        }
        StringDataSet sds=new StringDataSet(out);
        return sds.fieldValues("billtime") + "";
    }

    /**
     * 根据orderid找到这个签单表里面已经签过的信息
     * @param orderid
     * @return
     */
    public static Payment findPayTabletsigntip(String orderid) throws TcpException {
        String sql = "SELECT * FROM table_tabletsigntip WHERE orderid = " +
                StringUtils.quote(orderid);
        String out = DbService.getTcpClient().requestGetSQL(sql, "");
        Payment sign = new Payment();
        if(StringUtils.isEmpty(out)){
            // An empty reply returns null here instead of throwing, unlike the other lookups in
            // this class.
            return null;
        }
        StringDataSet sds=new StringDataSet(out);
        // Columns do not map to fields by name: autoid goes to ordnumid, trannum to tran_seq,
        // paxsaletext to cardtype, paxtiptext to authCode and cardid to account.
        sign.setOrdnumid(sds.fieldValues("autoid"));
        sign.setTran_seq(sds.fieldValues("trannum"));
        sign.setPayment(sds.fieldValues("realpayment"));
        sign.setCardtype(sds.fieldValues("paxsaletext"));
        sign.setAuthCode(sds.fieldValues("paxtiptext"));
        sign.setAccount(sds.fieldValues("cardid"));
        sign.setEndflag(sds.fieldValues("endflag"));

        return sign;
    }

}
