package cn.braretra.client.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Kvd;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Payment;
import cn.braretra.client.service.DiApplication;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * SQLiteOpenHelper for the kvd, kvdouttime, table_nnnn, billdetail, billinvoice and payment tables
 * and the _void copies of the last three. Every write here catches its own exceptions and prints
 * them, so callers never see a failure.
 */
public class DoBusinessOpenHelper extends SQLiteOpenHelper{

    private static String JOBFROM = Information.getInstance().getJobfrom();

    /**
     * When isPriority is false, str goes to PACKSTATUS. When true, status becomes '1' and str goes
     * to slow instead. Either way, completion_time is set and every row with this autoid is
     * changed. No match changes nothing. On an error, the transaction is not marked successful, so
     * endTransaction rolls it back.
     */
    public void updateKvdPackstatus(String autoid, String str, boolean isPriority){
        String strUpdateGuid = "";

            if (isPriority==false)
            {
                strUpdateGuid="update kvd set completion_time =datetime() ,PACKSTATUS="+ StringUtils.quote(str) +
                        " where autoid="+StringUtils.quote(autoid)+";";
            }else
                {
                strUpdateGuid="update kvd set completion_time =datetime() ,status='1',slow="+ StringUtils.quote(str) +
                        " where autoid="+StringUtils.quote(autoid)+";";
            }
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.execSQL(strUpdateGuid);
            db.setTransactionSuccessful();
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }
    /**
     * Same as updateKvdPackstatus, except that the priority branch writes str to Fast.
     */
    public void updateKvdFasttatus(String autoid, String str, boolean isPriority){
        String strUpdateGuid = "";

            if (isPriority==false)
            {
                strUpdateGuid="update kvd set completion_time =datetime() ,PACKSTATUS="+ StringUtils.quote(str) +
                        " where autoid="+StringUtils.quote(autoid)+";";
            }else
                {
                strUpdateGuid="update kvd set completion_time =datetime() ,status='1',Fast="+ StringUtils.quote(str) +
                        " where autoid="+StringUtils.quote(autoid)+";";
            }
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.execSQL(strUpdateGuid);
            db.setTransactionSuccessful();
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }
    /**
     * Same as updateKvdPackstatus, except that the priority branch writes str to Slowfast.
     */
    public void updateKvdSlowfaststatus(String autoid, String str, boolean isPriority){
        String strUpdateGuid = "";

            if (isPriority==false)
            {
                strUpdateGuid="update kvd set completion_time =datetime() ,PACKSTATUS="+ StringUtils.quote(str) +
                        " where autoid="+StringUtils.quote(autoid)+";";
            }else
                {
                strUpdateGuid="update kvd set completion_time =datetime() ,status='1',Slowfast="+ StringUtils.quote(str) +
                        " where autoid="+StringUtils.quote(autoid)+";";
            }
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.execSQL(strUpdateGuid);
            db.setTransactionSuccessful();
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Same as updateKvdPackstatus but matched by checkno, so every kvd row of that check is
     * changed.
     */
    public void updateTogoKvdPackstatus(String checkno, String str, boolean isPriority)
    {
        String strUpdateGuid = "";
        if (isPriority==false)
        {
            strUpdateGuid="update kvd set completion_time =datetime() ,PACKSTATUS="+ StringUtils.quote(str) +
                    " where checkno="+StringUtils.quote(checkno)+";";
        }else
        {
            strUpdateGuid="update kvd set completion_time =datetime() ,status='1',slow="+ StringUtils.quote(str) +
                    " where checkno="+StringUtils.quote(checkno)+";";
        }
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.execSQL(strUpdateGuid);
            db.setTransactionSuccessful();
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }
    /**
     * checkno-wide form of updateKvdFasttatus. The priority branch writes Fast.
     */
    public void updateTogoKvdFasttatus(String checkno, String str, boolean isPriority)
    {
        String strUpdateGuid = "";
        if (isPriority==false)
        {
            strUpdateGuid="update kvd set completion_time =datetime() ,PACKSTATUS="+ StringUtils.quote(str) +
                    " where checkno="+StringUtils.quote(checkno)+";";
        }else
        {
            strUpdateGuid="update kvd set completion_time =datetime() ,status='1',Fast="+ StringUtils.quote(str) +
                    " where checkno="+StringUtils.quote(checkno)+";";
        }
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.execSQL(strUpdateGuid);
            db.setTransactionSuccessful();
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }
    /**
     * checkno-wide form of updateKvdSlowfaststatus. The priority branch writes Slowfast.
     */
    public void updateTogoKvdSlowfaststatus(String checkno, String str, boolean isPriority)
    {
        String strUpdateGuid = "";
        if (isPriority==false)
        {
            strUpdateGuid="update kvd set completion_time =datetime() ,PACKSTATUS="+ StringUtils.quote(str) +
                    " where checkno="+StringUtils.quote(checkno)+";";
        }else
        {
            strUpdateGuid="update kvd set completion_time =datetime() ,status='1',Slowfast="+ StringUtils.quote(str) +
                    " where checkno="+StringUtils.quote(checkno)+";";
        }
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.execSQL(strUpdateGuid);
            db.setTransactionSuccessful();
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }
    /**
     * Rows with isstatus '1'. Returns an empty list, never null, when there are none.
     */
    public List<Kvd> findisstatuskvd() {
        List<Kvd> kvdlist = new ArrayList<Kvd>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from kvd where isstatus='" + "1" + "'", new String[0]);
        if(isEmpty(cursor)) {
            cursor.close();
            return kvdlist;
        }
        // Column indices are cached from this cursor before rows are read, so this must run before
        // the first from().
        KvdRowHelper.initIndex(cursor);
        while(!cursor.isAfterLast()){
            Kvd kvd = KvdRowHelper.from(cursor);
            kvdlist.add(kvd);
            cursor.moveToNext();
        }
        cursor.close();
        return kvdlist;
    }
    /**
     * Same as findisstatuskvd for isstatus '0'.
     */
    public List<Kvd> findisstatuskvd2() {
        List<Kvd> kvdlist = new ArrayList<Kvd>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from kvd where isstatus='" + "0" + "'", new String[0]);
        if(isEmpty(cursor)) {
            cursor.close();
            return kvdlist;
        }
        KvdRowHelper.initIndex(cursor);
        while(!cursor.isAfterLast()){
            Kvd kvd = KvdRowHelper.from(cursor);
            kvdlist.add(kvd);
            cursor.moveToNext();
        }
        cursor.close();
        return kvdlist;
    }


    /**
     * Deletes rows whose first 8 checkno characters sort below jobfrom. This is a text comparison,
     * so it follows numeric order only for prefixes of equal width: "12345678" < "12345679". If
     * the first delete throws, the kvdouttime delete is skipped.
     */
    public void delKvdOldList() {
        try {
            String htmlClear = "DELETE from kvd where substr(checkno,1,8)<" +StringUtils.quote(Information.getInstance().getJobfrom()) ;
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL(htmlClear, new String[0]);
            final String SQL_CLEAR_KVD_OuTTime = "DELETE FROM kvdouttime WHERE substr(checkno,1,8) < " + StringUtils.quote(JOBFROM);
            SQLiteDatabase db2 = this.getReadableDatabase();
            db2.execSQL(SQL_CLEAR_KVD_OuTTime, new String[0]);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 增加一个订单到订单表
     */
    public List<Order> addOrderToTable_nnnn(Order order) {
        // Upper-cases desen and desch unless StringUtils.DesenFirstLetter returns true for them.
        // Empty or null values are left as they are.
        if (!StringUtils.isEmpty(order.getDesen())&&!StringUtils.DesenFirstLetter(order.getDesen())) {order.setDesen(order.getDesen().toUpperCase());}    //指令转大写
        if (!StringUtils.isEmpty(order.getDesch())&&!StringUtils.DesenFirstLetter(order.getDesch())) {order.setDesch(order.getDesch().toUpperCase());}    //指令转大写
        String strUserid="";
        String StrUsername="";
        // With no login, the user and waiter columns are bound as empty strings.
        if (DiApplication.getLogin()!=null)
        {
            strUserid=DiApplication.getLogin().userid;
            StrUsername=DiApplication.getLogin().username;
        }
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {

            // The 39 column names and the 39 placeholders must stay in the same order as the bind
            // indices below. Adding a column means changing all three.
            SQLiteStatement stmt = db.compileStatement("insert into table_nnnn(guid, tab_no, menuguid, blockid, ordnumid, qty, price, createtime," +
                    " desen, desch, lb, tax, taxmv, allprice,jobdate,addsauceen,addsaucezh,iskitprint,isonkitchen,billusrid,billusrname,waiter,waiterid" +
                    ",nontaxmemo,fatherguid,isdinner,regid,posid,unit,kitdes,menutype,location,GUIDdiscprice,disctype,discountmemo,groupx,unit0,rate0,autoid) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ;");
            //GUID 单品为guuid 套餐为明细 fanterguuid
            if (order.getIsdinner() ==1)
            {
                // For a set dish, the detail row takes the father guid as its own guid, so all
                // detail rows of one set share a guid.
                stmt.bindString(1, order.getFatherguid());  //套餐Guid为主号
            }else
            {
                // A new random guid is used only when the order has none. Otherwise the existing
                // guid is stored again.
                if (StringUtils.isEmpty(order.getGuid())) //GUID为空时新建
                {
                    stmt.bindString(1, UUID.randomUUID().toString()); //增加
                }else
                {
                    stmt.bindString(1,order.getGuid()) ;//修改直接取存入
                }
            }

            // Android's bindString throws on a null value. The ""+ prefix binds the text "null"
            // instead, and StringUtils.ifNull binds "" instead. Indices bound without either, such
            // as 1 and 25, abort the insert if their getter returns null.
            stmt.bindString(2, ""+order.getTab_no());
            //菜ID
            stmt.bindString(3, ""+order.getMenuguid());
            stmt.bindString(4, "" + order.getBlockId());
            stmt.bindString(5, ""+order.getOrdnumid());
            stmt.bindString(6, ""+order.getQty());
            stmt.bindString(7, ""+order.getPrice());
            //订单创建时间
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date();
            String nowdate = df.format(date);
            stmt.bindString(8,nowdate );

            //英文描述
            stmt.bindString(9, ""+order.getDesen());
            //中文描述
            stmt.bindString(10, ""+order.getDesch());
            //类别
            stmt.bindString(11, ""+order.getLb());
            //tax
            stmt.bindString(12, ""+order.getTax());
            //taxmoney
            stmt.bindString(13, ""+order.getTaxmv());
            //总金额
            stmt.bindString(14, ""+order.getAllprice());

            // jobdate comes from the current Information value, not from the order.
            stmt.bindString(15,Information.getInstance().getJobfrom());
            //添加英文指令
            stmt.bindString(16, ""+order.getAddSauceEn());
            //添加中文指令
            stmt.bindString(17, ""+order.getAddSauceZh());
            //Kitprint
            stmt.bindString(18, ""+order.getIskitprint());

            stmt.bindString(19, ""+order.getIsonkitchen());
            //登录人
            stmt.bindString(20, ""+strUserid);
            stmt.bindString(21, ""+StrUsername);
            //服务员
            stmt.bindString(22, ""+StrUsername);
            stmt.bindString(23, ""+strUserid);
            stmt.bindString(24, ""+order.getNontaxmemo());
            // The fatherguid column is filled only when boxeng contains "-->". A null or other
            // boxeng stores "".
            if (order.getBoxeng()!=null)
            {
                if (order.getBoxeng().contains("-->"))
                {
                    stmt.bindString(25, order.getFatherguid());  //套餐Guid为主号
                } else
                {
                    stmt.bindString(25,"");
                }
            }else
            {
                stmt.bindString(25,"");
            }
            stmt.bindString(26, order.getIsdinner()+"");

            // regid and drawerid are stored upper-cased, with drawerid going into the posid
            // column.
            stmt.bindString(27,StringUtils.ifNull(order.getRegid(),"").toUpperCase());  //regiid
            stmt.bindString(28,StringUtils.ifNull(order.getDrawerid(),"").toUpperCase());  //posid
            if (order.getUnit()!=null)
            {
                stmt.bindString(29,order.getUnit());
            }else
            {
                stmt.bindString(29,"");
            }
            stmt.bindString(30,StringUtils.ifNull(order.getKitdes(),"")); //kitdes
            stmt.bindString(31,StringUtils.ifNull(order.getMenutype(),"")); //menutype
            stmt.bindString(32,StringUtils.ifNull(order.getLocation(),"")); //location
            stmt.bindString(33, order.getDiscprice()+""); //discprice
            stmt.bindString(34,StringUtils.ifNull(order.getDisctype(),"")); //disctype
            stmt.bindString(35,StringUtils.ifNull( order.getDiscountMemo(),"")); //discountmemo
            stmt.bindString(36,StringUtils.ifNull(order.getGroupx(),"")); //GROUPX
            stmt.bindString(37,StringUtils.ifNull(order.getUnit0(),"")); //UNIT0
            stmt.bindString(38,StringUtils.ifNull(order.getRate0(),"")); //rate0
            stmt.bindString(39,StringUtils.ifNull(order.getAutoid(),"")); //autoid
            stmt.executeInsert();

            db.setTransactionSuccessful();
            Log.i("QTY",""+order.getQty());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // endTransaction must run before close. Closing the connection here means the next
            // call reopens it through getWritableDatabase.
            db.endTransaction();
            db.close();
        }
        // Always returns null, whether or not the insert succeeded.
        return null;
    }

    /**
     * tab_no is bound as a parameter. Returns an empty list when the table has no rows for it.
     */
    public List<Order> findTable_nnnnOrderList(String tabNo) {
        List<Order> orderlist = new ArrayList<Order>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from table_nnnn where tab_no = ?",
                new String[] { tabNo });
        cursor.moveToFirst();
        if (isEmpty(cursor)) {
            cursor.close();
            return orderlist;
        }
        Table_nnnnRowHelper.initIndex(cursor);
        while(!cursor.isAfterLast()){
            Order order = Table_nnnnRowHelper.from(cursor);
            orderlist.add(order);
            cursor.moveToNext();
        }
        cursor.close();

        return orderlist;
    }

    /**
     * An empty or null str returns all rows. Otherwise it returns only rows strictly later than
     * str.
     */
    public List<Order> findOrderListByDate(String str){
        String sql = "";
        if(StringUtils.isEmpty(str)){
            sql = "select * from billdetail ";
        }else{
            sql = "select * from billdetail where  datetime(createtime) > ? ";
        }
        return findOrderListByDateSql(str, sql);
    }

    public List<Order> findOrderListVoidByDate(String str){
        String sql = "";
        if(StringUtils.isEmpty(str)){
            sql = "select * from billdetail_void ";
        }else{
            sql = "select * from billdetail_void where  datetime(createtime) > ? ";
        }
        return findOrderListByDateSql(str, sql);
    }

    /**
     * Returns null, not an empty list, when nothing matches. The invoice and payment variants
     * below do the same.
     */
    private List<Order> findOrderListByDateSql(String str, String sql) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, dateArgs(str, sql));
        cursor.moveToFirst();
        if(isEmpty(cursor)) {
            cursor.close();
            return null;
        }
        List<Order> orderList = new ArrayList<Order>();
        BilldetailRowHelper.initIndex(cursor);
        while(!cursor.isAfterLast()){
            Order order = BilldetailRowHelper.from(cursor);
            orderList.add(order);
            cursor.moveToNext();
        }
        cursor.close();
        return orderList;

    }

    public List<Bill> findInvoicListByDate(String str){
        String sql = "";
        if(StringUtils.isEmpty(str)){
            sql = "select * from billinvoice ";
        }else{
            sql = "select * from billinvoice where datetime(createtime) > ? ";
        }
        return findInvoicListByDateSql(str, sql);
    }

    public List<Bill> findInvoicListVoidByDate(String str){
        String sql = "";
        if(StringUtils.isEmpty(str)){
            sql = "select * from billinvoice_void ";
        }else{
            sql = "select * from billinvoice_void where datetime(createtime) > ? ";
        }
        return findInvoicListByDateSql(str, sql);
    }

    private List<Bill> findInvoicListByDateSql(String str, String sql) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, dateArgs(str, sql));
        cursor.moveToFirst();
        if(isEmpty(cursor)) {
            cursor.close();
            return null;
        }
        List<Bill> billList = new ArrayList<Bill>();
        BillinvoiceRowHelper.initIndex(cursor);
        while(!cursor.isAfterLast()){
            Bill bill = BillinvoiceRowHelper.billFrom(cursor);
            billList.add(bill);
            cursor.moveToNext();
        }
        cursor.close();
        return billList;

    }

    public List<Payment> findPaymentListByDate(String str){
        String sql = "";
        if(StringUtils.isEmpty(str)){
            sql = "select * from payment ";
        }else{
            sql = "select * from payment where  datetime(paytime) > ? ";
        }
        return findPaymentListByDateSql(str, sql);
    }
    /**
     * The date filter is always applied here. With a null or empty str, the bound text is "null",
     * datetime() of that is NULL, no row compares greater, and the result is null.
     */
    public List<Payment> findPaymentListVoidByDate(String str){
        String sql = "";
        sql = "select * from payment_void where  datetime(paytime) > ? ";
        return findPaymentListByDateSql(str, sql);
    }

    private List<Payment> findPaymentListByDateSql(String str, String sql) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, dateArgs(str, sql));
        cursor.moveToFirst();
        if(isEmpty(cursor)) {
            cursor.close();
            return null;
        }
        List<Payment> paymentList = new ArrayList<Payment>();
        PaymentRowHelper.initIndex(cursor);
        while(!cursor.isAfterLast()){
            Payment payment = PaymentRowHelper.paymentFrom(cursor);
            paymentList.add(payment);
            cursor.moveToNext();
        }
        cursor.close();
        return paymentList;

    }

    /**
     * The jobdate range includes both ends. These six methods differ only in table and in the
     * column maximised: autoid for details, ordnumid for invoices and payments.
     */
    public String findOrderIdByDate(String start, String end) {
        String sql = "SELECT Max(autoid) as tt FROM billdetail WHERE jobdate >= ? and jobdate <= ? ;";
        return findDBIdByDate(start, end, sql);
    }
    public String findOrder1IdByDate(String start, String end) {
        String sql = "SELECT Max(autoid) as tt FROM billdetail_void WHERE  jobdate >= ? and jobdate <= ? ;";
        return findDBIdByDate(start, end, sql);
    }
    public String findInvoiceIdByDate(String start, String end) {
        String sql = "SELECT Max(ordnumid) as tt FROM billinvoice WHERE jobdate >= ? and jobdate <= ? ;";
        return findDBIdByDate(start, end, sql);
    }
    public String findInvoiceVoidIdByDate(String start, String end) {
        String sql = "SELECT Max(ordnumid) as tt FROM billinvoice_void WHERE jobdate >= ? and jobdate <= ? ;";
        return findDBIdByDate(start, end, sql);
    }
    public String findPaymentIdByDate(String start, String end) {
        String sql = "SELECT Max(ordnumid) as tt FROM payment WHERE jobdate >= ? and jobdate <= ? ;";
        return findDBIdByDate(start, end, sql);
    }
    public String findPaymentVoidIdByDate(String start, String end) {
        String sql = "SELECT Max(ordnumid) as tt FROM payment_void WHERE jobdate >= ? and jobdate <= ? ;";
        return findDBIdByDate(start, end, sql);
    }

    /**
     * The date is bound only when the SQL has a placeholder, so the unfiltered queries get no
     * arguments. String.valueOf turns a null date into the text "null".
     */
    private String[] dateArgs(String str, String sql) {
        return sql.indexOf('?') >= 0 ? new String[] { String.valueOf(str) } : new String[0];
    }

    /**
     * MAX over no matching rows still returns one row holding NULL, so the empty check does not
     * fire and getString returns null. Callers get null both for an empty cursor and for no rows
     * in the date range.
     */
    private String findDBIdByDate(String start, String end, String sql) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(start), String.valueOf(end) });
        cursor.moveToFirst();
        if(isEmpty(cursor)) {
            cursor.close();
            return null;
        }
        String autoId = cursor.getString(cursor.getColumnIndex("tt"));
        cursor.close();
        return autoId;
    }

    // 只插入 autoid 大于 MaxOrderId 的明细
    public boolean addOrderToBiilDetail(List<Order> orderlist, long MaxOrderId) {
        boolean flag = false;
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (int i = 0; i < orderlist.size(); i++) {
                // A statement is compiled for every element, even one that is then skipped.
                // Long.parseLong on the element's autoid throws on null or non-numeric text. That
                // ends the whole loop, and endTransaction then rolls back rows already inserted
                // for earlier elements.
                SQLiteStatement stmt = db.compileStatement("insert into billdetail(guid, tab_no, menuguid, blockid, ordnumid, qty, price, createtime," +
                        " desen, desch, lb, tax, taxmv, allprice,jobdate,addsauceen,addsaucezh,iskitprint,isonkitchen,billusrid,billusrname,waiter,waiterid" +
                        ",nontaxmemo,fatherguid,isdinner,regid,posid,unit,kitdes,menutype,location,GUIDdiscprice,disctype,discountmemo,groupx,unit0,rate0,autoid) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ;");
                //GUID 单品为guuid 套餐为明细 fanterguuid
                if(MaxOrderId < Long.parseLong(orderlist.get(i).getAutoid())) {
                    // Only elements whose autoid is above MaxOrderId get here. For example, with
                    // MaxOrderId 120, autoids 119 and 120 are skipped and 121 is inserted.
                    if (orderlist.get(i).getIsdinner() == 1) {
                        stmt.bindString(1, orderlist.get(i).getFatherguid());  //如果卡片是套餐，明细ID等于父ID
                    } else {
                        if (StringUtils.isEmpty(orderlist.get(i).getGuid())) //GUID为空时新建
                        {
                            stmt.bindString(1, UUID.randomUUID().toString()); //增加
                        } else {
                            stmt.bindString(1, orderlist.get(i).getGuid()) ;//修改直接取存入
                        }
                    }
                    stmt.bindString(2, "" + orderlist.get(i).getTab_no());
                    //菜ID
                    stmt.bindString(3, "" + orderlist.get(i).getMenuguid());
                    stmt.bindString(4, "" + orderlist.get(i).getBlockId());
                    stmt.bindString(5, "" + orderlist.get(i).getOrdnumid());
                    stmt.bindString(6, "" + orderlist.get(i).getQty());
                    stmt.bindString(7, "" + orderlist.get(i).getPrice());
                    //订单创建时间
                    stmt.bindString(8, "" + orderlist.get(i).getCreatetime());

                    //英文描述
                    stmt.bindString(9, "" + orderlist.get(i).getDesen());
                    //中文描述
                    stmt.bindString(10, "" + orderlist.get(i).getDesch());
                    //类别
                    stmt.bindString(11, "" + orderlist.get(i).getLb());
                    //tax
                    stmt.bindString(12, "" + orderlist.get(i).getTax());
                    //taxmoney
                    stmt.bindString(13, "" + orderlist.get(i).getTaxmv());
                    //总金额
                    stmt.bindString(14, "" + orderlist.get(i).getAllprice());

                    stmt.bindString(15, "" + orderlist.get(i).getJobdate());
                    //添加英文指令
                    stmt.bindString(16, "" + orderlist.get(i).getAddSauceEn());
                    //添加中文指令
                    stmt.bindString(17, "" + orderlist.get(i).getAddSauceZh());

                    //Kitprint
                    stmt.bindString(18, "" + orderlist.get(i).getIskitprint());

                    stmt.bindString(19, "" + orderlist.get(i).getIsonkitchen());
                    //登录人
                    stmt.bindString(20, "" + orderlist.get(i).getBillusrid());
                    stmt.bindString(21, "" + orderlist.get(i).getBillusrname());
                    //服务员
                    stmt.bindString(22, "" + orderlist.get(i).getBillusrname());
                    stmt.bindString(23, "" + orderlist.get(i).getBillusrid());
                    stmt.bindString(24, "" + orderlist.get(i).getNontaxmemo());
                    if (orderlist.get(i).getBoxeng() != null) {
                        if (orderlist.get(i).getBoxeng().contains("-->")) {
                            stmt.bindString(25, orderlist.get(i).getFatherguid());  //套餐Guid为主号
                        } else {
                            stmt.bindString(25, "");
                        }
                    } else {
                        stmt.bindString(25, "");
                    }
                    stmt.bindString(26, "" + orderlist.get(i).getIsdinner());

                    stmt.bindString(27, StringUtils.ifNull(orderlist.get(i).getRegid(), "").toUpperCase());  //regiid
                    stmt.bindString(28, StringUtils.ifNull(orderlist.get(i).getDrawerid(), "").toUpperCase());  //posid
                    if (orderlist.get(i).getUnit() != null) {
                        stmt.bindString(29, orderlist.get(i).getUnit());
                    } else {
                        stmt.bindString(29, "");
                    }
                    stmt.bindString(30, StringUtils.ifNull(orderlist.get(i).getKitdes(), "")); //kitdes
                    stmt.bindString(31, StringUtils.ifNull(orderlist.get(i).getMenutype(), "")); //menutype
                    stmt.bindString(32, StringUtils.ifNull(orderlist.get(i).getLocation(), "")); //location
                    stmt.bindString(33, orderlist.get(i).getDiscprice() + ""); //discprice
                    stmt.bindString(34, StringUtils.ifNull(orderlist.get(i).getDisctype(), "")); //disctype
                    stmt.bindString(35, StringUtils.ifNull(orderlist.get(i).getDiscountMemo(), "")); //discountmemo
                    stmt.bindString(36, StringUtils.ifNull(orderlist.get(i).getGroupx(), "")); //groupx
                    stmt.bindString(37, StringUtils.ifNull(orderlist.get(i).getUnit0(), "")); //UNIT0
                    stmt.bindString(38, StringUtils.ifNull(orderlist.get(i).getRate0(), "")); //rate0
                    stmt.bindString(39, StringUtils.ifNull(orderlist.get(i).getAutoid(), "")); //autoid
                    stmt.executeInsert();
                    Log.i("QTY", "" + orderlist.get(i).getQty());
                }
            }
            // All inserts of one call commit together or not at all. The return value stays false
            // in every path.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
        return flag;
    }


}
