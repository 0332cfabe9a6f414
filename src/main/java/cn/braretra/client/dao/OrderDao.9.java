package cn.braretra.client.dao;
import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Customer;
import cn.braretra.client.model.DinfoOrder;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Payment;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.data.StringDataSet;
import cn.braretra.tcp.TcpException;
import cn.braretra.tcp.client.TcpClient;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;

import com.orhanobut.logger.Logger;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class OrderDao {


    /**
     * 根据订单编号查询订单列表
     *
     * @return 订单列表
     */
    public static List<Order> findOrderListById(String ordnumId) throws TcpException {
        List<Order> result = new ArrayList<>();
        String sql = "select * from table_nnnn where ordnumid = " + StringUtils.quoteStr(ordnumId) + " and menuguid NOT LIKE 'round'";
        String stringDataSet = DbService.getTcpClient().requestGetSQL(sql, "");
        if (StringUtils.isEmpty(stringDataSet)) {
            throw new TcpException("no data");
        }
        StringDataSet ds = new StringDataSet(stringDataSet);
        int s = ds.recordCount();
        for (int i = 1; i <= s; i++) {
            ds.recordNo = i;
            Order order = new Order();
            order.setOrdnumid(ds.fieldValues("ordnumid"));
            order.setTel(ds.fieldValues("tel"));
            order.setOrdtype(ds.fieldValues("ordtype"));
            order.setFloorid(ds.fieldValues("floorid"));
            order.setTab_no(ds.fieldValues("tab_no"));
            order.setDeliveryfee(StringUtils.txtToNum(ds.fieldValues("deliveryfee")));
            order.setTel(ds.fieldValues("tel"));
            order.setLocation(ds.fieldValues("location"));
            order.setDesen(ds.fieldValues("desen"));
            order.setGuid(ds.fieldValues("guid"));
            order.setQty(StringUtils.txtToNum(ds.fieldValues("qty")));
            order.setIsonkitchen(StringUtils.txtToInt(ds.fieldValues("isonkitchen")));
            order.setUnit(ds.fieldValues("unit"));
            order.setUnit0(ds.fieldValues("unit0"));
            order.setRate0(ds.fieldValues("rate0"));
            order.setBillusrid(ds.fieldValues("billusrid"));
            order.setBillusrname(ds.fieldValues("billusrname"));
            result.add(order);
        }
        return result;
    }

    /**
     * 根据电话，名称获取顾客列表
     */
    public static List<Customer> findCustomerByTel(Bill bill) throws TcpException {
        List<Customer> customers = new ArrayList<>();
        String sql = "select * from table_customer " +
                "where DRIVER1 = " + StringUtils.quoteStr(bill.getCrtel()) + " and SHIPNAME = " + StringUtils.quoteStr(bill.getCrname())
                + " limit 1" + ";";
        String stringDataSet = DbService.getTcpClient().requestGetSQL(sql, "");
        if (StringUtils.isEmpty(stringDataSet)) {
            throw new TcpException("no data");
        }
        StringDataSet ds = new StringDataSet(stringDataSet);
        int count = ds.recordCount();
        for (int i = 1; i <= count; i++) {
            ds.recordNo = i;
            Customer customer = new Customer();
            customer.setGuid(ds.fieldValues("guid"));
            customer.setDriver1(ds.fieldValues("driver1"));
            customer.setIdnumber(ds.fieldValues("idnumber"));
            customer.setDeliveryfee(StringUtils.txtToNum(ds.fieldValues("deliveryfee")));
            customer.setShipname(ds.fieldValues("shipname"));
            customer.setAddr_stname(ds.fieldValues("addr_stname"));
            customer.setPickdelitime(ds.fieldValues("pickdelitime"));
            customer.setMarktxt(ds.fieldValues("marktxt"));
            customers.add(customer);
        }
        return customers;
    }

    public static List<Customer> findCustomerByTel(String idNumber) throws TcpException {
        List<Customer> customers = new ArrayList<>();
        String sql = "select * from table_customer " +
                "where IDNUMBER = " + StringUtils.quoteStr(idNumber) +
                " limit 1" + ";";
        String stringDataSet = DbService.getTcpClient().requestGetSQL(sql, "");
        if (StringUtils.isEmpty(stringDataSet)) {
            throw new TcpException("no data");
        }
        StringDataSet ds = new StringDataSet(stringDataSet);
        int count = ds.recordCount();
        for (int i = 1; i <= count; i++) {
            ds.recordNo = i;
            Customer customer = new Customer();
            customer.setGuid(ds.fieldValues("guid"));
            customer.setDriver1(ds.fieldValues("driver1"));
            customer.setIdnumber(ds.fieldValues("idnumber"));
            customer.setDeliveryfee(StringUtils.txtToNum(ds.fieldValues("deliveryfee")));
            customer.setShipname(ds.fieldValues("shipname"));
            customer.setAddr_stname(ds.fieldValues("addr_stname"));
            customer.setPickdelitime(ds.fieldValues("pickdelitime"));
            customer.setMarktxt(ds.fieldValues("marktxt"));
            customers.add(customer);
        }
        return customers;
    }

    /**
     * 添加顾客
     */
    public static String addCustomer(Bill bill) throws TcpException {
        String cardId;
        if (StringUtils.isEmpty(bill.getCrid())) {
            String[] ids = UUID.randomUUID().toString().trim().substring(0, 13).split("-");
            cardId = ids[0] + ids[1];
        } else {
            cardId = bill.getCrid();
        }
        String sql = "insert into table_customer set "
                + "guid = uuid()," +
                "driver1 = " + StringUtils.quoteStr(bill.getCrtel()) +
                ",idnumber = " + StringUtils.quoteStr(cardId) +
                ",deliveryfee = " + StringUtils.quoteStr(bill.getDeliveryfee()) +
                ",shipname =" + StringUtils.quoteStr(bill.getCrname()) +
                ",shipto =" + StringUtils.quoteStr(bill.getCraddress()) +
                ",addr_stname =" + StringUtils.quoteStr(bill.getCraddress()) +
                ",phone =" + StringUtils.quoteStr(bill.getCrtel()) +
                ",CreditCard =" + StringUtils.quoteStr(bill.getCreditCard()) +
                ",CreditExpire =" + StringUtils.quoteStr(bill.getCreditExpire()) +
                ",CreditCVV =" + StringUtils.quoteStr(bill.getCreditCVV()) +
                ",marktxt =" + StringUtils.quoteStr(bill.getMemoeng()) +
                ",pickdelitime =" + StringUtils.quoteStr(bill.getPickdelitime()) +
                ", lasttime=now(),createtime=NOW();";
        DbService.getTcpClient().requestSetSQL(sql, "");
        android.util.Log.i("test", "addCustomer:" + sql);
        return cardId;
    }

    /**
     * 添加顾客，同时写入 CITY
     */
    public static String addCustomer2(Bill bill) throws TcpException {
        String cardId;
        if (StringUtils.isEmpty(bill.getCrid())) {
            String[] ids = UUID.randomUUID().toString().trim().substring(0, 13).split("-");
            cardId = ids[0] + ids[1];
        } else {
            cardId = bill.getCrid();
        }
        String sql = "insert into table_customer set "
                + "guid = uuid()," +
                "driver1 = " + StringUtils.quoteStr(bill.getCrtel()) +
                ",idnumber = " + StringUtils.quoteStr(cardId) +
                ",deliveryfee = " + StringUtils.quoteStr(bill.getDeliveryfee()) +
                ",shipname =" + StringUtils.quoteStr(bill.getCrname()) +
                ",shipto =" + StringUtils.quoteStr(bill.getCraddress()) +
                ",CITY =" + StringUtils.quoteStr(bill.getCraddress()) +
                ",addr_stname =" + StringUtils.quoteStr(bill.getCraddress()) +
                ",phone =" + StringUtils.quoteStr(bill.getCrtel()) +
                ",CreditCard =" + StringUtils.quoteStr(bill.getCreditCard()) +
                ",CreditExpire =" + StringUtils.quoteStr(bill.getCreditExpire()) +
                ",CreditCVV =" + StringUtils.quoteStr(bill.getCreditCVV()) +
                ",marktxt =" + StringUtils.quoteStr(bill.getMemoeng()) +
                ",pickdelitime =" + StringUtils.quoteStr(bill.getPickdelitime()) +
                ", lasttime=now();";
        DbService.getTcpClient().requestSetSQL(sql, "");
        return cardId;
    }

    public static void updateCustomerByGuid(Customer customer) throws TcpException {
        String sql = "update table_customer set deliveryfee = " + StringUtils.quoteStr(customer.getDeliveryfee()) + ","
                + StringUtils.iif(StringUtils.isLen0(customer.getShipname()),
                "", " shipname = " + StringUtils.quoteStr(StringUtils.ifNull(customer.getShipname(), "").trim()) + ",")
                + StringUtils.iif(StringUtils.isLen0(customer.getAddr_stname()), "", " addr_stname = " + StringUtils.quoteStr(StringUtils.ifNull(customer.getAddr_stname(), "").trim()) + ",")
                + " pickdelitime = " + StringUtils.quoteStr(customer.getPickdelitime()) +
                ", marktxt = " + StringUtils.quoteStr(customer.getMarktxt()) +
                ", Deliveryfee=" + StringUtils.quote("" + customer.getDeliveryfee()) +
                ", phone =" + StringUtils.quoteStr(customer.getDriver1()) +
                ", CreditCard =" + StringUtils.quoteStr(customer.getCreditcard()) +
                ", CreditExpire =" + StringUtils.quoteStr(customer.getCreditexpire()) +
                ", CreditCVV =" + StringUtils.quoteStr(customer.getCreditcvv()) +
                " , lasttime=now() where driver1 = " + StringUtils.quoteStr(customer.getDriver1());
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    //更新订单运费
    public static void updateOrderDelivery(Bill bill) throws TcpException {
        String sql = "update table_nnnn set " + "DELIVERYFEE" + " = " + StringUtils.quoteStr(bill.getDeliveryfee())
                + " where ordnumid = " + StringUtils.quoteStr(bill.getOrdnumid());
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    /**
     * 将订单的 oldordid 设为其自身的 ordnumid
     */
    public static void updateOldOrdid(String ordnumId) throws TcpException {
        String sql = "update table_nnnn set oldordid = " + StringUtils.quoteStr(ordnumId) + " where ordnumid = " + StringUtils.quoteStr(ordnumId) + ";";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    public static int findRight(String rightId) throws TcpException {
        String sql = "select exists(select memo from table_right where rightid=" + StringUtils.quoteStr(rightId)
                + " and ifnull(memo,'')<>'' ) as rst;";
        String rst = "";
        String stringDataSet = DbService.getTcpClient().requestGetSQL(sql, "");
        if (StringUtils.isEmpty(stringDataSet)) {
            throw new TcpException("no data");
        }
        StringDataSet ds = new StringDataSet(stringDataSet);
        int count = ds.recordCount();
        for (int i = 1; i <= count; i++) {
            ds.recordNo = i;
            rst = ds.fieldValues("rst");
        }
        return StringUtils.txtToInt(rst);
    }

    /**
     * 确认用户是否有权限
     */
    public static int findRightByUserId(String usrid, String rightId) throws TcpException {
        String sql = "call s_getusrpowerok(" + StringUtils.quoteStr(usrid) + "," + StringUtils.quoteStr(rightId) + ");";
        String stringDataSet = DbService.getTcpClient().requestGetSQL(sql, "");
        Log.i("OrderDao", "sql :" + sql);
        if (StringUtils.isEmpty(stringDataSet)) {
            throw new TcpException("no data");
        }
        final StringDataSet ds = new StringDataSet(stringDataSet);
        ds.recordNo = 1;
        return StringUtils.txtToInt(ds.fieldValues("isok"));
    }

    /**
     * 删除订单
     */
    public static void deleteBillByOrdnumid(String ordnumId) throws TcpException {
        String sql = "CALL s_deleteTheCheck(" + StringUtils.quoteStr(ordnumId) + ")";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    /**
     * 删除订单并记录删除原因
     */
    public static void deleteBillByInfo(String userId, String reasonID,String cr, String ordnumId, String lang) throws TcpException {
        String sql = "CALL s_setWriteDeleteOrderReasonID(" + StringUtils.quoteStr(userId) + "," + StringUtils.quoteStr(reasonID) + "," + StringUtils.quoteStr(cr) + "," + StringUtils.quoteStr(ordnumId) + "," + StringUtils.quoteStr(lang) + ");";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    /**
     * 获取付款信息（例如小费）
     *
     */
    public static Payment findPayment(String checkNo) throws TcpException {
        String sql = "SELECT id, tip FROM table_payment WHERE checkno=" + StringUtils.quoteStr(checkNo) + " order by paymentTime desc";
        String stringDataSet = DbService.getTcpClient().requestGetSQL(sql, "");
        if (StringUtils.isEmpty(stringDataSet)) {
            throw new TcpException("no data");
        }
        StringDataSet ds = new StringDataSet(stringDataSet);
        Payment payment = new Payment();
        ds.recordNo = 1;
        payment.setId(ds.fieldValues("id"));
        payment.setTip(ds.fieldValues("tip"));
        return payment;
    }

    /**
     * 扫描当天的刷卡记录 returns: ordnumid
     */
    public static String ScanDinfoRecord() throws TcpException {
        String sid = DiSettings.set_pos;
        if (DiSettings.set_pos.equals("")) {
            sid = DiSettings.ANDROID_ID;
        } else {
            sid = DiSettings.set_pos;
        }
        String sql = "SELECT * FROM table_creditcardactivation WHERE posid=" + StringUtils.quoteStr(sid) + " and state='creditcard' and DATE(datetime)=CURDATE();";
        String stringDataSet = DbService.getTcpClient().requestGetSQL(sql, "");
        if (StringUtils.isEmpty(stringDataSet)) {
            throw new TcpException("no data");
        }
        StringDataSet ds = new StringDataSet(stringDataSet);
        int s = ds.recordCount();
        String rst = "";
        for (int i = 1; i <= s; i++) {
            ds.recordNo = i;
            rst = ds.fieldValues("ordnumid");
        }
        return rst;
    }

    /**
     * 掃table_creditcardactivation當天的刷卡資料，state=creditcard
     */
    public static DinfoOrder getDinfoOrderRecord() throws TcpException {
        String sid = DiSettings.set_pos;
        if (sid.equals("")) {
            sid = DiSettings.ANDROID_ID;
        } else {
            sid = DiSettings.set_pos;
        }
        String sql = "SELECT *,now() as nn FROM table_creditcardactivation WHERE posid=" + StringUtils.quoteStr(sid) + " and state='creditcard' and DATE(datetime)=CURDATE();";
        String stringDataSet = DbService.getTcpClient().requestGetSQL(sql, "");
        if (StringUtils.isEmpty(stringDataSet)) {
            return new DinfoOrder();
        }
        StringDataSet ds = new StringDataSet(stringDataSet);
        int count = ds.recordCount();
        DinfoOrder dinfoOrder = new DinfoOrder();
        for (int i = 1; i <= count; i++) {
            ds.recordNo = i;
            dinfoOrder.setOrdnumid(ds.fieldValues("ordnumid"));
            dinfoOrder.setDatetime(ds.fieldValues("datetime"));
            dinfoOrder.setDatabaseTime(ds.fieldValues("nn"));
        }
        return dinfoOrder;
    }

    public static void updateStateByOdn(String ordnumid) throws TcpException {
        String sql = "UPDATE table_creditcardactivation SET state='END' WHERE ordnumid=" + StringUtils.quoteStr(ordnumid) + ";";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }


    public static void updateStateByOdn(String ordnumid,String state) throws TcpException {
        String sql = "UPDATE table_creditcardactivation SET state=" + StringUtils.quoteStr(state) + " WHERE ordnumid=" + StringUtils.quoteStr(ordnumid) + ";";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    public static String findChecknoBarcode(String checkno) throws TcpException {
        String sql = "SELECT tmpbarcode FROM table_checknostuff WHERE shortcheckno=RIGHT(" + StringUtils.quote(checkno) + ",4)";
        String rst = "";
        String stringDataSet = DbService.getTcpClient().requestGetSQL(sql, "");
        if (StringUtils.isEmpty(stringDataSet)) {
            return "";
        }
        StringDataSet ds = new StringDataSet(stringDataSet);
        int s = ds.recordCount();
        for (int i = 1; i <= s; i++) {
            ds.recordNo = i;
            rst = ds.fieldValues("tmpbarcode");
        }
        return rst;
    }

    /**
     * 当扫描小票以后，获取短checkNo
     *
     * @param qrcodestring 小票
     */
    public static String findShortCheckno(String qrcodestring) {
        String sql = "SELECT shortCheckNo FROM table_checknostuff WHERE tmpbarcode=" + StringUtils.quote(qrcodestring.substring(0, 4)) + " ORDER BY useTime desc";
        String rst = "";
        int r = 5;
        String stringDataSet = "";
        do {
            try {
                stringDataSet = DbService.getTcpClient().requestGetSQL(sql, "");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            r--;
        } while (StringUtils.isEmpty(stringDataSet) && r > 0);
        if (StringUtils.isEmpty(stringDataSet))
            return "";

        StringDataSet ds = new StringDataSet(stringDataSet);
        int s = ds.recordCount();
        if (s > 0) {
            rst = ds.fieldValues("shortCheckNo");
        }
        return rst;
    }

    /**
     * 执行给定的查询，返回最后一条记录的 shortCheckNo
     */
    public static String findRealOdm(String odmSql) throws TcpException {
        String rst = "";
        String stringDataSet = DbService.getTcpClient().requestGetSQL(odmSql, "");
        if (StringUtils.isEmpty(stringDataSet)) {
            throw new TcpException("no data");
        }
        StringDataSet ds = new StringDataSet(stringDataSet);
        int s = ds.recordCount();
        for (int i = 1; i <= s; i++) {
            ds.recordNo = i;
            rst = ds.fieldValues("shortCheckNo");
        }
        return rst;
    }

    /**
     * 退回
     *
     */
    public static void updateUndo(Payment mPayment) throws TcpException {
        String sql = "CALL s_voidAPayment(" + StringUtils.quoteStr(mPayment.getId()) + ");";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }
    //更新数据库的isonKitchen字段

    public static void updateIsonKitchen(String ordnumid) throws TcpException {
        String sql = "update table_nnnn set isonkitchen='10' where ordnumid=" + StringUtils.quote(ordnumid);
        DbService.getTcpClient().requestSetSQL(sql, "");
        sql = "update `table_status` set tablestatus='SENT_ALL' where ordnumid=" + StringUtils.quote(ordnumid);
        DbService.getTcpClient().requestSetSQL(sql, "");
    }
    public static void addOrderRound(String tab, String odn) throws TcpException {

        String usrid = DiApplication.getLogin() != null ? DiApplication.getLogin().userid : "";
        String userName = "$" + odn + "round";
        String realName = "$" + odn + "round";
        String sql = "call s_SetOrderRound(" + StringUtils.quote(tab) + "," + odn + "," + StringUtils.quote("") + "," + StringUtils.quote("round") + "," + StringUtils.quote(userName) + "," + StringUtils.quote(realName) + "," + StringUtils.quote("1") + "," + StringUtils.quote("1") + "," + StringUtils.quote(usrid) + ")";
        Log.i("test", sql);
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    public static void delOrderRound(String key) throws TcpException {
        String sql = "delete from table_nnnn where ordnumid = " + StringUtils.quoteStr(key) + " and code = 'round'";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    public static void NewOrder(String ordnumid) throws TcpException {
        String sql = "SELECT COUNT(*) as num FROM table_nnnn WHERE (ISONKITCHEN>=10 or IFNULL(GETCHECKTIME,'') <> '') AND  ordnumid= " + StringUtils.quoteStr(ordnumid) + ";";
        String stringDataSet = DbService.getTcpClient().requestGetSQL(sql, "");
        if (StringUtils.isEmpty(stringDataSet)) {
            throw new TcpException("no data");
        }
        StringDataSet ds = new StringDataSet(stringDataSet);
        int s = ds.recordCount();
        String n = "";
        for (int i = 1; i <= s; i++) {
            ds.recordNo = i;
            n = ds.fieldValues("num");
        }
        if (n.equals("0")) {
            sql = "delete from table_nnnn where ordnumid = " + StringUtils.quoteStr(ordnumid) + ";";
            DbService.getTcpClient().requestSetSQL(sql, "");
        }
    }

    public static void deleteOrderByOrdnumid(String ordnumid) throws TcpException {
        String sql = "delete from table_nnnn where ordnumid = " + StringUtils.quoteStr(ordnumid)
                + "AND IFNULL(GETCHECKTIME,'')='' AND IFNULL(ISONKITCHEN,'')='';";
        Log.i("test", "sql:" + sql);
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    public static void deleteOrderByName(String ordnumId, String name) throws TcpException {
        String sql = "delete from table_nnnn where cr_name = " + StringUtils.quoteStr(name) +" AND "
                + "ordnumid = " + StringUtils.quoteStr(ordnumId)+" AND IFNULL(GETCHECKTIME,'')='' AND IFNULL(ISONKITCHEN,'')='';";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    public static void deleteOrderByOrdnumid2(String ordnumid) throws TcpException {
        String sql = "delete from table_nnnn where ordnumid = " + StringUtils.quoteStr(ordnumid)
                + "AND IFNULL(ISONKITCHEN,'')='' and IFNULL(BILLUSRNAME,'')='' " +
                "and  IFNULL(BILLTIME,'')='';";
        Log.i("test", "sql:" + sql);
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    public static void deleteOrderByOrdnumid3(String ordnumid) throws TcpException {
        String sql = "delete from table_nnnn where ordnumid = " + StringUtils.quoteStr(ordnumid) + ";";
        Log.i("test", "sql:" + sql);
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    public static void deleteOrderByOrdnumid4(String ordnumid) throws TcpException {
        if(!TcpClient.canConnected(DbService.ServerIp,DbService.ServerPort))
            throw new TcpException("no data");
        String sql = "delete from table_nnnn where ordnumid = " + StringUtils.quoteStr(ordnumid)
                + "AND IFNULL(ISONKITCHEN,'')='' and  IFNULL(BILLTIME,'')='';";
        Log.i("test", "sql:" + sql);
        DbService.getTcpClient().requestSetSQL(sql, "");
    }
    /**
     * 执行堂食转外卖
     */
    public static void dineinToTakeout(String odn) throws TcpException {
        String floorId = "XX";
        StringBuffer s = new StringBuffer();
        s.append("UPDATE table_nnnn SET TAB_NO=" + StringUtils.quoteStr(floorId) + " WHERE ORDNUMID=" + StringUtils.quoteStr(odn) + ";");
        DbService.getTcpClient().requestSetSQL(s.toString(), "");
    }

    /**
     * 获取新的临时单
     * returns: ordnumid
     */
    public static String getNewOrdnumid() throws TcpException {
        String newOrdnumid = "";
        String stringDataSet = DbService.getTcpClient().requestGetSQL("SELECT f_gettmpordid(f_getBusinessDate()) AS newOrdnumid;", "");
        if (StringUtils.isEmpty(stringDataSet)) {
            throw new TcpException("no data");
        }
        StringDataSet ds = new StringDataSet(stringDataSet);
        int s = ds.recordCount();
        for (int i = 1; i <= s; i++) {
            ds.recordNo = i;
            newOrdnumid = ds.fieldValues("newOrdnumid");
        }
        Logger.d("获取新的临时单");
        return newOrdnumid;
    }

    /**
     * 执行外卖转堂食
     */
    public static void takeoutToDinein(String floorId, String oldOdn, String newOdn) throws TcpException {
        String sql = "UPDATE table_nnnn SET TAB_NO=" + StringUtils.quoteStr(floorId) + ",ORDNUMID=" + StringUtils.quoteStr(newOdn) + " WHERE ORDNUMID=" + StringUtils.quoteStr(oldOdn) + ";";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }


    /**
     * 堂食changeTab
     */
    public static void updateTabNo(String oldOdm, String newTabNo) throws TcpException {
        String sql = "UPDATE table_nnnn SET TAB_NO=" + StringUtils.quoteStr(newTabNo) + " WHERE ORDNUMID=" + StringUtils.quoteStr(oldOdm) + ";";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }
}
