package cn.braretra.client.db;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiApplication;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * 本地订单操作
 */
public class DoBusinessOpenHelper extends SQLiteOpenHelper {

    /**
     * Read once when the class is loaded. Queries that use JOBFROM keep that job date, while
     * methods that call Information.getInstance().getJobfrom() pick up the current value.
     */
    private static String JOBFROM = Information.getInstance().getJobfrom();

    // 将添加的订单保存到本地billdetail表，并返回该单的全部明细
    public List<Order> addOrderToBilldetail(Order order) {
        // Descriptions are upper-cased unless DesenFirstLetter accepts them. Null or empty text is
        // left as it is.
        if (!StringUtils.isEmpty(order.getDesen()) && !StringUtils.DesenFirstLetter(order.getDesen())) {
            order.setDesen(order.getDesen().toUpperCase());
        }
        if (!StringUtils.isEmpty(order.getDesch()) && !StringUtils.DesenFirstLetter(order.getDesch())) {
            order.setDesch(order.getDesch().toUpperCase());
        }

        // Empty defaults keep null out of bindString, which rejects null values.
        String userId = "";
        String userName = "";
        if (DiApplication.getLogin() != null) {
            userId = DiApplication.getLogin().userid;
            userName = DiApplication.getLogin().username;
        }

        // If any bind or the insert throws, the exception is only printed. endTransaction then
        // rolls back, and the method still returns the rows that already exist for this ordnumid.
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            String sql = "insert into billdetail(guid, tab_no, menuguid, blockid, ordnumid, qty, price, createtime, desen, desch, lb, tax, taxmv, allprice,jobdate,addsauceen,addsaucezh,iskitprint,isonkitchen,billusrid,billusrname,waiter,waiterid,nontaxmemo,fatherguid,isdinner,regid,posid,unit,kitdes," +
                    "menutype,location,GUIDdiscprice,disctype,discountmemo,groupx,unit0,rate0,autoid) " +
                    "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ;";
            SQLiteStatement insertStmt = db.compileStatement(sql);
            // A dinner item (isdinner == 1) is stored under its father guid. Otherwise a random
            // UUID is used, but only when the order carries no guid of its own.
            if (order.getIsdinner() == 1) {
                insertStmt.bindString(1, order.getFatherguid());
            } else {
                if (StringUtils.isEmpty(order.getGuid())) {
                    insertStmt.bindString(1, UUID.randomUUID().toString());
                } else {
                    insertStmt.bindString(1, order.getGuid());
                }
            }
            insertStmt.bindString(2, order.getTab_no());
            insertStmt.bindString(3, order.getMenuguid());
            insertStmt.bindString(4, "" + order.getBlockId()); //blockid
            insertStmt.bindString(5, order.getOrdnumid());
            insertStmt.bindString(6, "" + order.getQty());  //qty
            insertStmt.bindString(7, "" + order.getPrice());
            // The local device time in "yyyy-MM-dd HH:mm:ss" form, which sorts as text in time
            // order.
            insertStmt.bindString(8, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())); //创建日期(直接生成带有时间的日期)
            insertStmt.bindString(9, order.getDesen());
            insertStmt.bindString(10, order.getDesch());
            insertStmt.bindString(11, "" + order.getLb());
            insertStmt.bindString(12, "" + order.getTax());
            insertStmt.bindString(13, "" + order.getTaxmv());
            insertStmt.bindString(14, "" + order.getAllprice());
            // jobdate is taken from Information at insert time, not from JOBFROM.
            insertStmt.bindString(15, Information.getInstance().getJobfrom()); //jobdate
            // "" + a null sauce value stores the literal text "null". The read-back loop below
            // turns that text into empty strings.
            insertStmt.bindString(16, "" + order.getAddSauceEn()); //AddSauceEn
            insertStmt.bindString(17, "" + order.getAddSauceZh()); //AddSauceZh
            insertStmt.bindString(18, "" + order.getIskitprint()); //iskitprint
            insertStmt.bindString(19, "" + order.getIsonkitchen()); //isonkitchen
            // The logged-in user is stored both as the bill user and as the waiter.
            insertStmt.bindString(20, "" + userId); //billusrid
            insertStmt.bindString(21, "" + userName); //billusrname
            insertStmt.bindString(22, "" + userName); //waiter
            insertStmt.bindString(23, "" + userId); //waiterid
            insertStmt.bindString(24, "" + order.getNontaxmemo());
            if (order.getBoxeng() != null) {
                // fatherguid is kept only when boxeng contains "-->". A null or any other boxeng
                // stores an empty string.
                if (order.getBoxeng().contains("-->")) {
                    insertStmt.bindString(25, order.getFatherguid());//fatherguid
                } else {
                    insertStmt.bindString(25, "");//fatherguid
                }
            } else insertStmt.bindString(25, "");//fatherguid

            insertStmt.bindString(26, "" + order.getIsdinner()); //isdinner
            // Regid and drawerid must not be null. toUpperCase() on null throws, which rolls back
            // the whole insert.
            insertStmt.bindString(27, order.getRegid().toUpperCase());
            insertStmt.bindString(28, order.getDrawerid().toUpperCase());
            if (order.getUnit() != null)
                insertStmt.bindString(29, order.getUnit());
            else
                insertStmt.bindString(29, "");
            // Optional text columns go through StringUtils.ifNull with an empty default, so
            // bindString never sees null.
            insertStmt.bindString(30, StringUtils.ifNull(order.getKitdes(), "")); //kitdes

            insertStmt.bindString(31, StringUtils.ifNull(order.getMenutype(), ""));
            insertStmt.bindString(32, StringUtils.ifNull(order.getLocation(), ""));
            insertStmt.bindString(33, "" + order.getDiscprice()); //GUIDdiscprice
            insertStmt.bindString(34, StringUtils.ifNull(order.getDisctype(), "")); //disctype
            insertStmt.bindString(35, StringUtils.ifNull(order.getDiscountMemo(), "")); //discountmemo
            insertStmt.bindString(36, StringUtils.ifNull(order.getGroupx(), "")); //groupx
            insertStmt.bindString(37, StringUtils.ifNull(order.getUnit0(), "")); //unit0
            insertStmt.bindString(38, StringUtils.ifNull(order.getRate0(), "")); //rate0
            insertStmt.bindString(39, StringUtils.ifNull(order.getAutoid(), ""));//autoid
            insertStmt.executeInsert();
            db.setTransactionSuccessful();
            Log.i("QTY", "" + order.getQty());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            // Closing here closes the helper's shared database, and getReadableDatabase() below
            // opens it again.
            db.close();
        }

        // The read-back runs after the transaction has ended. It returns every row of this
        // ordnumid, earlier items included, not just the one just inserted.
        Cursor cursor = getReadableDatabase()
                .rawQuery("select * from billdetail where ordnumid = ?", new String[]{order.getOrdnumid()});
        List<Order> menus = new ArrayList<>();
        cursor.moveToFirst();//还原初始位置
        if (isEmpty(cursor)) {
            cursor.close();
            return menus;
        }
        BilldetailRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {//检查是否到了最后一行，false即未到最后一行
            Order order1 = BilldetailRowHelper.from(cursor);//获得游标 Cursor 中当前行的 menu 对象
            // When the English sauce is null or "null", the Chinese sauce is cleared as well, even
            // if it held a value.
            if (order1.getAddSauceEn() == null || "null".equals(order1.getAddSauceEn())) {
                order1.setAddSauceEn("");
                order1.setAddSauceZh("");
            }
            menus.add(order1);
            cursor.moveToNext();
        }
        cursor.close();
        Log.i("QTY", "" + order.getQty());
        return menus;
    }

    //将该单的billdetail数据复制到billdetail_void，并记录删除信息
    public void addOrderToBilldetail_void(Order order, String deletereasonid, String deletereasoninfo) {
        String orderNum = order.getOrdnumid(); //获取用于做sql更新的ordnumid
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        // getWritableDatabase() hands back the same open database as db, so these execSQL calls
        // run inside this transaction.
        try {
            //1.将该单的billdetail数据复制到billdetail_void
            getWritableDatabase().execSQL("insert into billdetail_void select * from billdetail where ordnumid = ?"
                    , new String[]{orderNum});

            String userId = "";
            String userName = "";
            if (DiApplication.getLogin() != null) {
                userId = DiApplication.getLogin().userid;
                userName = DiApplication.getLogin().username;
            }
            //2.根据guid更新billdetail_void中的删除信息
            getWritableDatabase().execSQL("UPDATE billdetail_void SET deletemanagerid = ?," +
                            "iddeletemanagername =?,deletetime =?,deletereasonid = ? ,deletereasoninfo = ? WHERE guid = ?",
                    new String[]{userId, userName, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                            deletereasonid, deletereasoninfo, order.getGuid()});

            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }

        //3.检索本地的billdetail_void表数据
        Cursor cursor = getReadableDatabase()
                .rawQuery("select * from billdetail_void where ordnumid = ?", new String[]{orderNum});
        List<Order> menus = new ArrayList<>();
        cursor.moveToFirst();//还原初始位置
        if (isEmpty(cursor)) {
            cursor.close();
        }
        BilldetailRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {//检查是否到了最后一行，false即未到最后一行
            Order order1 = BilldetailRowHelper.from(cursor);//获得游标 Cursor 中当前行的 upload 对象
            menus.add(order1);
            cursor.moveToNext();
        }
        cursor.close();
    }

    //将数据添加到billinvoice_void表
    public void addOrderTobillinvoice_void(Order order, String deletereasonid, String deletereasoninfo) {
        String userId = "";
        String userName = "";
        if (DiApplication.getLogin() != null) {
            userId = DiApplication.getLogin().userid;
            userName = DiApplication.getLogin().username;
        }
        //1.先查询billinvoice_void中是否已有该单
        Order order1 = new Order();
        String OID = order.getOrdnumid();
        Cursor cursor = getWritableDatabase().rawQuery("select * from billinvoice_void where ordnumid = ?", new String[]{OID});
        Log.i("DoBusinessOpenHelper", "" + cursor.getCount());
        cursor.moveToNext();//还原初始位置
        if (isEmpty(cursor)) {
            cursor.close();
        }
        BillinvoiceRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {//检查是否到了最后一行，false即未到最后一行
            order1 = BillinvoiceRowHelper.from(cursor);//获得游标 Cursor 中当前行的 menu 对象
            cursor.moveToNext();
        }
        cursor.close();
        // The transaction is opened before the branch, and each branch ends it in its own finally.
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        // A null ordnumid means no billinvoice_void row was found. The first void copies the
        // invoice header, and any later void only refreshes the totals and the delete info.
        if (order1.getOrdnumid() == null) {
            try {
                //更新billinvoice中的删除信息
                getWritableDatabase().execSQL("UPDATE billinvoice SET deletemanagerid = ?," +
                                "deletemanagername =?,deletetime =?,deletereasonid = ? ,deletereasoninfo = ? WHERE ordnumid = ?",
                        new String[]{userId, userName, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                                deletereasonid, deletereasoninfo, OID});
                //将数据复制到billinvoice_void表
                getWritableDatabase().execSQL("insert into billinvoice_void select * from billinvoice where ordnumid = ?"
                        , new String[]{OID});
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        } else {
            //检索billdetail_void表中的数据，因为需要更新billinvoice_void表
            Cursor cursor1 = getReadableDatabase()
                    .rawQuery("select * from billdetail_void where ordnumid = ?", new String[]{OID});
            List<Order> menus = new ArrayList<>();
            cursor1.moveToFirst();//还原初始位置
            if (isEmpty(cursor1)) {
                cursor1.close();
            }
            BilldetailRowHelper.initIndex(cursor1);
            while (!cursor1.isAfterLast()) {//检查是否到了最后一行，false即未到最后一行
                Order order2 = BilldetailRowHelper.from(cursor1);//获得游标 Cursor 中当前行的 upload 对象
                menus.add(order2);
                cursor1.moveToNext();
            }
            cursor1.close();
            //累加价格和税
            Double needpay = 0.0;
            Double taxable = 0.0;
            // needpay and taxable are rebuilt from every voided detail row of the order by summing
            // price and tax. For example, rows priced 3.5 and 2.0 give needpay 5.5, and quantity
            // is not applied.
            for (int i = 0; i < menus.size(); i++) {
                needpay += menus.get(i).getPrice();
                taxable += menus.get(i).getTax();
            }
            try {
                //1.更新billinvoice_void数据的价格信息
                getWritableDatabase().execSQL("UPDATE billinvoice_void SET needpay = ? , taxable = ? , jobdate=? ,cashierid = ? ,cashiername = ? where ordnumid = ? "
                        , new String[]{String.valueOf(needpay), String.valueOf(taxable), Information.getInstance().getJobfrom(), userId, userName, OID});
                //2.获取姓名和id
                if (DiApplication.getLogin() != null) {
                    userId = DiApplication.getLogin().userid;
                    userName = DiApplication.getLogin().username;
                }
                //3.更新billinvoice_void的标记
                getWritableDatabase().execSQL("UPDATE billinvoice_void SET deletemanagerid = ?," +
                                "deletemanagername =?,deletetime =?,deletereasonid = ? ,deletereasoninfo = ? WHERE ordnumid = ?",
                        new String[]{userId, userName, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                                deletereasonid, deletereasoninfo, OID});
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }

    }

    //  通过本地orderid查询order数据
    public List<Order> selectOrderDetails(String id) {
        Cursor cursor = getReadableDatabase()
                .rawQuery("select * from billdetail where ordnumid = ?", new String[]{id});
        List<Order> orders = new ArrayList<>();
        cursor.moveToFirst();//还原初始位置
        if (isEmpty(cursor)) {
            cursor.close();
            return orders;
        }

        BilldetailRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {//检查是否到了最后一行，false即未到最后一行
            Order order = BilldetailRowHelper.from(cursor);//获得游标 Cursor 中当前行的 menu 对象
            order.StringToSacue();
            orders.add(order);
            cursor.moveToNext();
        }
        cursor.close();
        return orders;
    }

    //通过ordnumid找到orderBill
    public Bill selectOrder(String id) {
        Bill bills = new Bill();
        // An empty id returns a new, empty Bill rather than null.
        if (StringUtils.isEmpty(id)) {
            return bills;
        }
        Cursor cursor = getReadableDatabase()
                .rawQuery("select * from billinvoice where ordnumid = ?", new String[]{id});
        cursor.moveToFirst();//还原初始位置
        if (isEmpty(cursor)) {
            cursor.close();
            return bills;
        }
        BillinvoiceRowHelper.initIndex(cursor);
        // If several invoice rows share the ordnumid, the last one read is returned.
        while (!cursor.isAfterLast()) {//检查是否到了最后一行，false即未到最后一行
            bills = BillinvoiceRowHelper.billFrom(cursor);//获得游标 Cursor 中当前行的 bill 对象
            cursor.moveToNext();
        }
        cursor.close();
        return bills;
    }

    //将用户开台信息添加到数据库
    public void addOrderToBillinvoice(Order order, Bill bill) {
        String userId = "";
        String userName = "";
        if (DiApplication.getLogin() != null) {
            userId = DiApplication.getLogin().userid;
            userName = DiApplication.getLogin().username;
        }
        //判断是否存在
        Cursor cursor1 = getReadableDatabase()
                .rawQuery("select * from billinvoice where ordnumid = ?", new String[]{order.getOrdnumid()});
        cursor1.moveToFirst();//还原初始位置
        // An invoice header is written at most once per ordnumid. If one already exists, the
        // method does nothing.
        if (!isEmpty(cursor1)) {
            cursor1.close();
            return;
        }
        cursor1.close();

        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // payby and paystatus start as empty strings. findTableOrderList treats paystatus ''
            // as an open bill.
            String sql = "insert into billinvoice(payby,paystatus,guid, tab_no, ordnumid, guestnum, createtime, taxrate, taxable,jobdate,floorid,cashierid,cashiername,nontaxmemo,regid,posid,ordtype,discount,disctype) " +
                    "values('','',?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ;";
            SQLiteStatement insertStmt = db.compileStatement(sql);
            // The header always gets a fresh guid, unrelated to any detail guid.
            insertStmt.bindString(1, UUID.randomUUID().toString());
            insertStmt.bindString(2, order.getTab_no());
            insertStmt.bindString(3, order.getOrdnumid());
            insertStmt.bindString(4, "" + order.getGuestNum()); //guestnum
            insertStmt.bindString(5, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())); //创建日期(直接生成带有时间的日期)
            insertStmt.bindString(6, Information.getInstance().getTaxrate()); //getTaxrate
            insertStmt.bindString(7, String.valueOf(order.getTax()));//应交总税
            insertStmt.bindString(8, Information.getInstance().getJobfrom()); //jobdate
            insertStmt.bindString(9, order.getFloorid()); //floorid
            insertStmt.bindString(10, userId); //cashierid
            insertStmt.bindString(11, userName); //cashiername
            insertStmt.bindString(12, StringUtils.ifNull(order.getNontaxmemo(), "")); //nontaxmemo
            insertStmt.bindString(13, order.getRegid().toUpperCase());
            insertStmt.bindString(14, order.getDrawerid().toUpperCase());
            insertStmt.bindString(15, order.getOrdtype().toUpperCase());
            // bill may be null, and then discount and disctype are stored as empty strings.
            if (bill == null) {
                insertStmt.bindString(16, "");
                insertStmt.bindString(17, "");
            } else {
                insertStmt.bindString(16, StringUtils.ifNull(bill.getDiscount(), ""));
                insertStmt.bindString(17, StringUtils.ifNull(bill.getDisctype(), "")); //disctype
            }
            insertStmt.executeInsert();

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
        selectOrder(order.getOrdnumid());
    }

    //更新删除原因
    public void updateDeleteReason(String reasonid, String reasoninfo, double noprice, String guid) {
        String userId = "";
        String userName = "";
        if (DiApplication.getLogin() != null) {
            userId = DiApplication.getLogin().userid;
            userName = DiApplication.getLogin().username;
        }
        getWritableDatabase().execSQL("UPDATE billdetail SET deletemanagerid = ?," +
                        "iddeletemanagername =?,deletetime =?,deletereasonid = ? ,deletereasoninfo = ? WHERE guid = ?",
                new String[]{userId, userName, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                        reasoninfo, "", guid});
    }

    //更新配送信息
    public void updateDelivery(Bill bill, Order order) {
        // Every call writes a new random crid, even when the delivery details are unchanged.
        getWritableDatabase().execSQL("UPDATE billinvoice SET crid = ?," +
                        "crname = ?,crtel = ?,craddress = ?,pickdelitime =?,ordtype = ?,deliveryfee = ? where ordnumid = ? ",
                new String[]{UUID.randomUUID().toString(), bill.getCrname(), bill.getCrtel(), bill.getCraddress(),
                        bill.getPickdelitime(), bill.getOrdtype(), bill.getDeliveryfee(), order.getOrdnumid()});
        selectOrder(order.getOrdnumid());
    }


    //查询未结账桌台
    public List<Bill> findTableOrderList(String tab_no) {
        List<Bill> billarray = new ArrayList<>();
        Bill order_bill = new Bill();
        List<Order> billdetailarray = new ArrayList<>();
        Order billdetail = new Order();
        //查询billinvoice
        Cursor cursor1 = getReadableDatabase().rawQuery("select * from billinvoice where tab_no= ? and paystatus='' and jobdate = ?", new String[]{tab_no, JOBFROM});
        cursor1.moveToFirst();//还原初始位置
        if (isEmpty(cursor1)) {
            cursor1.close();
            return billarray;
        }
        BillinvoiceRowHelper.initIndex(cursor1);
        while (!cursor1.isAfterLast()) {
            order_bill = BillinvoiceRowHelper.billFrom(cursor1);
            billarray.add(order_bill);
            cursor1.moveToNext();
        }
        cursor1.close();

        //查询billdetail
        Cursor cursor = getReadableDatabase().rawQuery("select * from billdetail where tab_no = ?", new String[]{tab_no});
        billdetailarray = new ArrayList<>();
        cursor.moveToFirst();//还原初始位置
        // A table whose bills have no detail rows returns them without any order list set.
        if (isEmpty(cursor)) {
            cursor.close();
            return billarray;
        }
        BilldetailRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            billdetail = BilldetailRowHelper.from(cursor);
            billdetailarray.add(billdetail);
            cursor.moveToNext();
        }
        cursor.close();
        //将billdetail添加到bill
        for (int i = 0; i < billarray.size(); i++) {
            List<Order> orders = new ArrayList<>();
            for (int j = 0; j < billdetailarray.size(); j++) {
                // Detail rows are matched to a bill by comparing Order.getId() with the bill's
                // ordnumid. A detail whose getId() is null throws here.
                if (billdetailarray.get(j).getId().equals(billarray.get(i).getOrdnumid())) {
                    orders.add(billdetailarray.get(j));
                }
            }
            //将orders添加到bill
            billarray.get(i).setOrderList(orders);
        }
        return billarray;
    }

    //更新order到厨打状态
    public void updateOrderIsOnKitchen(String gid, int isOnKitchen) {
        // isOnKitchen is stored as its decimal text, such as "1".
        getWritableDatabase().execSQL("update billdetail set isonkitchen = ? where guid = ? ",
                new String[]{isOnKitchen + "", gid});
    }

    //更新billvoice的总价
    public void updateBillvoicePrice(String ordid, String price) {
        getWritableDatabase().execSQL("update billinvoice set needpay = ?  where ordnumid = ? ", new String[]{price, ordid});

    }

    //更新billvoice的司机信息
    public void updateDriverIsBillinvoice(String ordid, String driverId, String name) {
        getWritableDatabase().execSQL("update billinvoice set driverid = ? , drivername = ? where ordnumid = ?",
                new String[]{driverId, name, ordid});
    }

    //通过司机id查订单
    public List<Bill> searchBillByDriver(String driverId) {
        List<Bill> billList = new ArrayList<>();
        // The job date filter uses JOBFROM, which was captured when the class was loaded.
        String sql = "select * from billinvoice where driverid = ? and ordtype = 'DELIVERY' and jobdate =" + JOBFROM;
        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{driverId});
        cursor.moveToFirst();//还原初始位置
        if (isEmpty(cursor)) {
            cursor.close();
            return billList;
        }
        BillinvoiceRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            billList.add(BillinvoiceRowHelper.billFrom(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return billList;
    }

    //查询所有未出去的订单
    public List<Bill> searchBillAllUndriver() {
        List<Bill> undriverbillList = new ArrayList<>();
        String sql = "select * from billinvoice where (driverid is null or driverid = '') and ordtype = 'DELIVERY'  and jobdate =" + JOBFROM;
        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{});
        if (isEmpty(cursor)) {
            cursor.close();
            return undriverbillList;
        }
        BillinvoiceRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            undriverbillList.add(BillinvoiceRowHelper.billFrom(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return undriverbillList;
    }

    //查询全部在外面的订单
    public List<Bill> searchBillAllWitchDriver() {
        List<Bill> outDriverOrder = new ArrayList<>();
        String sql = "SELECT * FROM billinvoice WHERE " +
                "ordtype = 'DELIVERY' AND " +
                "driverid IS NOT NULL AND driverid <> '' " +
                "and jobdate =" + JOBFROM;
        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{});
        cursor.moveToFirst();//还原初始位置
        if (isEmpty(cursor)) {
            cursor.close();
            return outDriverOrder;
        }
        BillinvoiceRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            outDriverOrder.add(BillinvoiceRowHelper.billFrom(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return outDriverOrder;
    }

    //更新数据库批量折扣
    public void updateDiscPriceOrderListByGuid(List<Order> orderList) {
        Double needpay = 0.0;
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // All discount updates commit together. One failing row rolls back every row in the
            // list.
            for (Order order : orderList) {
                needpay += order.getDiscprice();

                getWritableDatabase().execSQL("update billdetail set GUIDdiscprice = ?, disctype = ?, discountmemo = ? " +
                                "where guid = ?",
                        new String[]{
                                String.valueOf(order.getDiscprice()), //GUIDdiscprice
                                order.getDisctype(),
                                order.getDiscountMemo(),
                                order.getGuid()
                        });
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    //根据ordnumid查询billinvoice
    public Bill SplitUpdateBillId(String orderid) {
        Bill bill = null;
        Cursor bills = getReadableDatabase().rawQuery("SELECT * FROM billinvoice " +
                " where ordnumid = ?", new String[]{orderid});
        bills.moveToFirst();//还原初始位置
        if (isEmpty(bills)) {
            bills.close();
            return bill;
        }
        BillinvoiceRowHelper.initIndex(bills);
        while (!bills.isAfterLast()) {//检查是否到了最后一行，false即未到最后一行
            bill = BillinvoiceRowHelper.billFrom(bills);
            if (bill != null)
                break;
        }
        bills.close();
        return bill;
    }

    /**
     * 通过SQL计算表达式，除法按浮点计算，结果保留4位小数
     */
    public String calculator(String exp) {
        // Only digits, dots, + - * / %, parentheses and whitespace pass, so the text that is
        // joined into the SQL below can hold no letters or quotes. A null expression or any other
        // character returns "Error" without touching the database.
        if (exp == null || !exp.matches("[0-9.+\\-*/%()\\s]*")) {
            return "Error";
        }
        // Every "/" becomes "/1.0/" so that SQLite divides as real numbers: "7/2" runs as
        // "7/1.0/2" and gives 3.5, not the integer result 3. The round(...,4) then cuts "1/3" to
        // 0.3333.
        String sqlExp = exp.replaceAll("/", "/1.0/");
        String sql = "select round(" + sqlExp + ",4) as num";
        // Stays "0.0" only when the query returns no row.
        String result = "0.0";
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().rawQuery(sql, new String[]{});
            cursor.moveToFirst();
            if (isEmpty(cursor)) {
                cursor.close();
                return result;
            }
            if (!cursor.isAfterLast()) {//检查是否到了最后一行，false即未到最后一行
                result = cursor.getString(cursor.getColumnIndex("num"));
            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            return "Error";
        }
        cursor.close();
        return result;
    }
}
