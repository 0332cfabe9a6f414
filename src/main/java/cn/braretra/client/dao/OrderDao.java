package cn.braretra.client.dao;

import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.OrderMsg;
import cn.braretra.client.model.Payment;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiSettings;
import cn.braretra.data.StringDataSet;
import cn.braretra.tcp.TcpException;
import cn.braretra.tcp.client.TcpClient;
import cn.braretra.util.CommonUtils;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;
import cn.braretra.client.model.TotalReport;
import cn.braretra.client.model.ItemizedReportData;
import cn.braretra.client.model.ToGo;
import cn.braretra.client.model.ToGoProgress;
import java.text.SimpleDateFormat;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Message;
import cn.braretra.client.model.Sauce;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.waitab10anvs.Application;
import cn.braretra.util.BuildDate;
import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical;
import cn.braretra.util.HttpUtil;
import com.pax.poslink.PaymentResponse;
import android.content.Context;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.model.DinfoPsw;
import cn.braretra.client.model.Customer;
import cn.braretra.client.model.DinfoOrder;
import com.orhanobut.logger.Logger;
import java.util.UUID;
import cn.braretra.client.model.OpenItem;
import cn.braretra.util.ChineseHelper;
import cn.braretra.client.model.Coupon;
import cn.braretra.util.DateUtils;
import java.text.ParseException;

/**
 * 数据库操作
 */
public final class OrderDao {

    private static final String TAG = "OrderDao";

    /**
     * This is read once when the class loads and is not refreshed here. findByTel and findByTable
     * use it, while the other queries read the current job date from Information on every call.
     */
    public static String JOBFROM = Information.getInstance().getJobfrom();

    private static final String HISTORY_DATABASE = "_";

    public static boolean isToday(String jobDate) {
        // The comparison is exact and uses the current job date, not JOBFROM. A null jobDate
        // returns false.
        if (Information.getInstance().getJobfrom().equals(jobDate)) {
            return true;
        }
        return false;
    }

    // 拼接班次列表，去掉末尾的逗号；空列表时使用 "0"
    public static String buildSelectedShifsSql(List<String> shifts) {
        String ids;
        if (shifts != null && shifts.size() > 0) {
            Iterator<String> iterator = shifts.iterator();
            ids = "";
            while (iterator.hasNext()) {
                ids = ids + iterator.next() + ",";
            }
        } else {
            ids = "0,";
        }
        // The substring strips the comma added after the last id. Example: ["3","5"] builds "3,5,"
        // and becomes "3,5" before quoting. A null or empty list gives "0".
        return StringUtils.quote(ids.substring(0, ids.length() - 1));
    }

    public static List<Order> findById(String orderId) throws TcpException {
        // Being unreachable and getting an empty response both throw the same "no data" message,
        // so callers cannot tell them apart.
        if (!TcpClient.canConnected(DbService.ServerIp, DbService.ServerPort)) {
            throw new TcpException("no data");
        }
        String sql = DbService.getOrderDataInfo(orderId);
        if (StringUtils.isEmpty(sql)) {
            throw new TcpException("no data");
        }
        List<Order> orderList = buildOrderList(sql);
        return orderList;
    }


    // 查询未付款的订单列表（orderId）
    public static List<Order> findUnpaidList() {
        List<Order> orderList = new ArrayList<>();
        if (!TcpClient.canConnected(DbService.ServerIp, DbService.ServerPort)) {
            return orderList;
        }
        // Both date bounds are the current job date, so only that day's unpaid checks are listed,
        // oldest CreateTime first.
        String execSql = "CALL s_getChecksNew_20230307('unpaid',1,1000," + StringUtils.quote(Information.getInstance().getJobfrom()) + "," + StringUtils.quote(Information.getInstance().getJobfrom()) + ",1,'CreateTime ASC, checkNo DESC','','1');";
        String sql;
        try {
            sql = DbService.getTcpClient().requestGetSQL(execSql, "");
        } catch (Exception e) {
            e.printStackTrace();
            return orderList;
        }
        if (StringUtils.isEmpty(sql)) {
            return orderList;
        }
        StringDataSet dataSet = new StringDataSet(sql);
        int recordCount = dataSet.recordCount();
        for (int i = 0; i < recordCount; i++) {
            dataSet.recordNo = i + 1;
            Order order = new Order();
            order.setOrdnumid(dataSet.fieldValues("checkNo"));
            order.setPrice(StringUtils.txtToNum(dataSet.fieldValues("amount")));
            order.setBillusrname(dataSet.fieldValues("billusrname"));
            order.setBillusrid(dataSet.fieldValues("billusrid"));
            order.setTab_no(dataSet.fieldValues("tableid"));
            order.setDuration(dataSet.fieldValues("duration"));
            order.setTel(dataSet.fieldValues("Tel"));
            orderList.add(order);
        }
        return orderList;
    }

    public static List<Order> findByHistoryId(String orderId) throws TcpException {
        if (!TcpClient.canConnected(DbService.ServerIp, DbService.ServerPort)) {
            throw new TcpException("no data");
        }
        String sql = DbService.getOrderDataInfoHistory(orderId);
        if (StringUtils.isEmpty(sql)) {
            throw new TcpException("no data");
        }
        List<Order> orderList = buildOrderList(sql);
        return orderList;
    }

    public static List<List<Order>> findById(String orderId, String seatNum, String seat) throws TcpException {
        if (!TcpClient.canConnected(DbService.ServerIp, DbService.ServerPort)) {
            throw new TcpException("no data");
        }
        String sql = DbService.getOrderDataInfo(orderId);
        if (StringUtils.isEmpty(sql)) {
            throw new TcpException("no data");
        }

        List<List<Order>> wholeOrder = new ArrayList<>();
        List<Order> orderList = buildOrderList(sql);

        // Index 0 always holds every line of the order. Index 1 holds only the unbilled lines,
        // limited to one seat when seatNum is given.
        wholeOrder.add(orderList);

        if (StringUtils.isNotEmpty(seatNum)) {
            wholeOrder.add(orderList.stream()
                    .filter(p -> p.getSeat().equals(seat) && (StringUtils.isEmpty(p.getBillTime()) || p.getBillTime().startsWith("1899"))).collect(Collectors.toList()));
        } else {
            wholeOrder.add(orderList.stream()
                    .filter(p -> StringUtils.isEmpty(p.getBillTime()) || p.getBillTime().startsWith("1899")).collect(Collectors.toList()));
        }
        return wholeOrder;
    }

    public static Payment findPaymentAmount(String orderId) throws TcpException {
        String execSql = "select a.checkAmt, a.tip, a.tender from (select max(checkAmt) as checkAmt, sum(tip) as tip," +
                " sum(tender) as tender from table_payment where checkNo =" + StringUtils.quote(orderId) + ") a;";
        String data = DbService.getTcpClient().requestSetSQL(execSql, "");

        if (StringUtils.isEmpty(data)) {
            throw new TcpException("no data");
        }
        StringDataSet dataSet = new StringDataSet(data);
        // An aggregate query with no GROUP BY returns one row even when no payment matches, with
        // null sums. So an order with no payments reaches the setters below rather than this
        // throw.
        if (dataSet.recordCount() < 1) {
            throw new TcpException("no data");
        }
        Payment payment = new Payment();
        payment.setCheckamt(dataSet.fieldValues("checkAmt"));
        payment.setTip(dataSet.fieldValues("tip"));
        payment.setTender(dataSet.fieldValues("tender"));
        return payment;
    }

    public static Payment findPaymentAmountHistory(String orderId) throws TcpException {
        String execSql = "select a.checkAmt, a.tip, a.tender from (select max(checkAmt) as checkAmt, sum(tip) as tip," +
                " sum(tender) as tender from " + findDateBase() + "_history.table_payment where checkNo =" + StringUtils.quote(orderId) + ") a;";
        String data = DbService.getTcpClient().requestGetSQL(execSql, "");

        if (StringUtils.isEmpty(data)) {
            throw new TcpException("no data");
        }
        StringDataSet dataSet = new StringDataSet(data);
        if (dataSet.recordCount() < 1) {
            throw new TcpException("no data");
        }
        Payment payment = new Payment();
        payment.setCheckamt(dataSet.fieldValues("checkAmt"));
        payment.setTip(dataSet.fieldValues("tip"));
        payment.setTender(dataSet.fieldValues("tender"));
        return payment;
    }

    public static List<Order> findByIdSortByFire(String orderId) throws TcpException {
        String sql = DbService.getOrderDataInfo(orderId);
        if (StringUtils.isEmpty(sql)) {
            throw new TcpException("no data");
        }
        List<Order> orderList = buildOrderList(sql);

        //未出单且未划菜应该优先于未出单已划菜
        // 自定义比较器
        Comparator<Order> comparator1 = (p1, p2) -> Boolean.valueOf(p1.isFired2()).compareTo(p2.isFired2());
        // List.sort is stable, so this first pass only settles ties left by the next sort. The
        // final order puts unfired lines before fired ones, and within each group lines with
        // isFired2 false come first. Swapping the two sorts would make isFired2 the primary key.
        orderList.sort(comparator1);

        //出单的不能优先
        // 自定义比较器
        Comparator<Order> comparator2 = (p1, p2) -> Boolean.valueOf(p1.isFired()).compareTo(p2.isFired());
        orderList.sort(comparator2);
        return orderList;
    }

    public static List<Order> findByIdAndNameSortByFire(String orderId, String seatNum, String seat) throws TcpException {
        String sql = DbService.getOrderDataInfo(orderId);
        if (StringUtils.isEmpty(sql)) {
            throw new TcpException("no data");
        }
        List<Order> orderList = buildOrderList(sql);
        if (StringUtils.isNotEmpty(seatNum)) {
            // The seat and unbilled filter is applied only when seatNum is non-empty. Otherwise
            // every line is sorted, billed ones included.
            orderList = orderList.stream().filter(p -> p.getSeat().equals(seat) && (StringUtils.isEmpty(p.getBillTime()) || p.getBillTime().startsWith("1899"))).collect(Collectors.toList());
        }

        //未出单且未划菜应该优先于未出单已划菜
        // 自定义比较器
        Comparator<Order> comparator1 = (p1, p2) -> Boolean.valueOf(p1.isFired2()).compareTo(p2.isFired2());
        // Same two-pass stable sort as in findByIdSortByFire. This pass only breaks ties, and the
        // isFired sort below decides the main order.
        orderList.sort(comparator1);
        //出单的不能优先
        // 自定义比较器
        Comparator<Order> comparator2 = (p1, p2) -> Boolean.valueOf(p1.isFired()).compareTo(p2.isFired());
        orderList.sort(comparator2);
        return orderList;
    }

    public static List<Order> findMenuTypeQById(String orderId) throws TcpException {
        String sql = DbService.getOrderDataInfo(orderId);
        if (StringUtils.isEmpty(sql)) {
            throw new TcpException("no data");
        }
        Log.d(TAG, "finish get order data ");
        List<Order> orderList = buildOrderList(sql);

        return orderList;
    }

    public static List<Order> addFeeBySql(String sql) throws TcpException {
        sql = DbService.getOrderBySql(sql);

        if (StringUtils.isEmpty(sql)) {
            throw new TcpException("no data");
        }
        Log.d(TAG, "finish get order data ");
        List<Order> orderList = buildOrderList(sql);
        return orderList;
    }


    public static void delBagOrder(String orderid) throws TcpException {
        // Only the order's lines whose menuguid is 'OpenItem-BAG' are removed. The other lines of
        // the order stay.
        String sql = "DELETE FROM table_nnnn WHERE ordnumid=" + StringUtils.quote(orderid) + " AND menuguid='OpenItem-BAG';";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }


    //判断订单是否存在
    public static boolean findOrderByGuid(String orderid, String guid) throws TcpException {
        if (!TcpClient.canConnected(DbService.ServerIp, DbService.ServerPort)) {
            throw new TcpException("no data");
        }
        String sql = "select * FROM table_nnnn WHERE ordnumid=" + StringUtils.quote(orderid) + " AND guid=" + StringUtils.quote(guid) + ";";
        String data = DbService.getTcpClient().requestGetSQL(sql, "");
        // An empty response counts as "not found". Only an unreachable server throws.
        if (StringUtils.isEmpty(data)) {
            return false;
        }
        StringDataSet dataSet = new StringDataSet(data);
        if (dataSet.recordCount() > 0) {
            return true;
        }
        return false;
    }


    public static List<Order> getHoldOrder(String jobDate) throws TcpException {
        // Held rows of the given job date are returned, newest CreateTime first.
        String sql = "Select * from table_nnnn where cr_name='???' and sentime='HOLD' and jobDate=" + StringUtils.quote(jobDate) + " order by CreateTime Desc;";
        sql = DbService.getHoldOrderDataInfo(sql);
        if (StringUtils.isEmpty(sql)) {
            throw new TcpException("no data");
        }
        List<Order> orderList = buildOrderList(sql);
        return orderList;
    }

    public static List<Order> getUnPaidOrder(String jobDate) throws TcpException {
        // The pattern has a leading % only, so kit_mark must end with this device's upper-cased
        // ANDROID_ID. Only unpaid held rows with an empty or null billtime of the given job date
        // qualify, newest first.
        String sql = "Select * from table_nnnn where cr_name='Unpaid' AND (IFNULL(billtime,'')='') and sentime='HOLD' and kit_mark like " + StringUtils.quote("%" + DiSettings.ANDROID_ID.toUpperCase()) + " and jobDate=" + StringUtils.quote(jobDate) + " order by CreateTime Desc;";
        sql = DbService.getHoldOrderDataInfo(sql);
        if (StringUtils.isEmpty(sql)) {
            throw new TcpException("no data");
        }
        List<Order> orderList = buildOrderList(sql);
        return orderList;
    }
    public static List<OrderMsg> getOrderStatu(String ordnumid) throws TcpException {
        // The query takes lines that have a kitfromtime and lack DINFODONE in kit_mark. A line
        // passes if kittotime is still empty, or if it belongs to the given ordnumid, so that
        // order stays listed after it finishes. Code 'round' lines are excluded. It returns one
        // row per ordnumid, oldest kitfromtime first.
        String sql = "SELECT COUNT(autoid) AS num,SUM(QTY) AS qty,kittotime,GROUP_CONCAT(LOCATION,'')AS location ,ordnumid,kitfromtime,billtime,cr_tel,cr_name,cr_mark,jobDate FROM " +
                "table_nnnn WHERE LENGTH(menuguid)>31 AND " +
                "jobdate="+ StringUtils.quote(Information.getInstance().getJobfrom()) +" " +
                "AND (IFNULL(kitfromtime,'')<>'') " +
                "AND kit_mark NOT LIKE '%DINFODONE%' " +
                "AND (IFNULL(kittotime,'')='' OR ordnumid="+StringUtils.quote(ordnumid)+") " +
                "AND CODE<>'round' GROUP BY ordnumid " +
                "ORDER BY kitfromtime ASC;";
        sql = DbService.getHoldOrderDataInfo(sql);
        if (StringUtils.isEmpty(sql)) {
            throw new TcpException("no data");
        }
        List<OrderMsg> orderList = buildOrderMsgList(sql);
        return orderList;
    }

    public static List<OrderMsg> buildOrderMsgList(String data) throws TcpException {
        if (StringUtils.isEmpty(data)) {
            throw new TcpException("no data");
        }
        StringDataSet dataSet = new StringDataSet(data);
        int recordCount = dataSet.recordCount();
        List<OrderMsg> orderMsgList = new ArrayList<>();
        for (int i = 0; i < recordCount; i++) {
            dataSet.recordNo = i + 1;
            OrderMsg orderMsg = buildOrderMsgFromDataSet(dataSet);
            if (orderMsg == null) {
                continue;
            }
            orderMsgList.add(orderMsg);
        }
        return orderMsgList;
    }

    private static OrderMsg buildOrderMsgFromDataSet(StringDataSet dataSet) {
        OrderMsg orderMsg = new OrderMsg();
        // From buildOrderMsgList this is reached only when recordCount is at least 1, so null is
        // never returned on that path.
        if (dataSet.recordCount() < 1) {
            return null;
        }
        orderMsg.setBilltime(dataSet.fieldValues("billtime"));
        // parseInt throws NumberFormatException if num is empty or not numeric, and nothing here
        // catches it.
        orderMsg.setNum(Integer.parseInt(dataSet.fieldValues("num")));
        orderMsg.setNow(dataSet.fieldValues("tt"));
        orderMsg.setLocation(dataSet.fieldValues("location"));
        orderMsg.setOrdnumid(dataSet.fieldValues("ordnumid"));
        orderMsg.setKitfromtime(dataSet.fieldValues("kitfromtime"));
        String kittotime = dataSet.fieldValues("kittotime");
        orderMsg.setKittotime(kittotime);
        // A kittotime on 1899-12-30 is treated as unset and blanked. getKittotime() must not be
        // null here.
        if (orderMsg.getKittotime().contains("1899-12-30")){
            orderMsg.setKittotime("");
        }
        orderMsg.setCr_mark(dataSet.fieldValues("cr_mark"));
        orderMsg.setCr_name(dataSet.fieldValues("cr_name"));
        orderMsg.setCr_tel(dataSet.fieldValues("cr_tel"));
        orderMsg.setBilltime(dataSet.fieldValues("billtime"));
        return orderMsg;
    }

    public static List<Order> findById2(String orderId) throws TcpException {
        String sql = DbService.getOrderDataInfo(orderId);
        if (StringUtils.isEmpty(sql)) {
            throw new TcpException("no data");
        }
        Log.d(TAG, "finish get order data ");
        List<Order> orderList = buildOrderList2(sql);
        return orderList;
    }

    public static List<Bill> findByTel(String searchContent) throws TcpException {
        List<Bill> bills = new ArrayList<>();
        String execSql = "CALL s_getChecksByCustomQyery('phone',"
                + StringUtils.quote(searchContent)
                + ",1,15,"
                + StringUtils.quote(JOBFROM)
                + ","
                + StringUtils.quote(JOBFROM)
                + ",1,'isDeleted ASC, CreateTime ASC, tableNo ASC, checkNo DESC','');";

        String data = DbService.getTcpClient().requestGetSQL(execSql, "");
        if (StringUtils.isEmpty(data)) {
            throw new TcpException("no data");
        }

        StringDataSet dataSet = new StringDataSet(data);
        int recordCount = dataSet.recordCount();
        // A non-empty response with no rows gives an empty list, while an empty response throws.
        if (recordCount < 1) {//没有订单
            return bills;
        }
        for (int i = 0; i < recordCount; i++) {
            dataSet.recordNo = i + 1;
            Bill bill = new Bill();
            bill.setOrdnumid(dataSet.fieldValues("checkNo"));
            bill.setOrdtype(dataSet.fieldValues("hereTogo"));
            bill.setTabno(dataSet.fieldValues("TableID"));
            bill.setCrname(dataSet.fieldValues("guestName"));
            bill.setFloorid(dataSet.fieldValues("FloorID"));
            bill.setNeedpay(dataSet.fieldValues("amount"));
            bill.setCreatetime(dataSet.fieldValues("CreateTime"));
            bill.setPaytime(dataSet.fieldValues("GETCHECKTIME"));
            bill.setPayby(dataSet.fieldValues("checkType"));
            String paystatus = dataSet.fieldValues("isPaid");
            // Only the exact text "0" means unpaid. Any other value, including an empty or missing
            // field, becomes "PAID".
            paystatus = "0".equals(paystatus) ? "" : "PAID";
            bill.setPaystatus(paystatus);
            bills.add(bill);
        }
        return bills;
    }


    public static List<Bill> findByTable(String searchContent) throws TcpException {
        List<Bill> bills = new ArrayList<>();
        String execSql = "CALL s_getChecksByCustomQyery('tab',"
                + StringUtils.quote(searchContent)
                + ",1,13,"
                + StringUtils.quote(JOBFROM)
                + ","
                + StringUtils.quote(JOBFROM)
                + ",1,'isDeleted ASC, CreateTime ASC, tableNo ASC, checkNo DESC','');";

        String data = DbService.getTcpClient().requestGetSQL(execSql, "");
        if (StringUtils.isEmpty(data)) {
            throw new TcpException("no data");
        }

        StringDataSet dataSet = new StringDataSet(data);
        int recordCount = dataSet.recordCount();
        // A non-empty response with no rows gives an empty list, while an empty response throws.
        if (recordCount < 1) {//没有订单
            return bills;
        }
        for (int i = 0; i < recordCount; i++) {
            dataSet.recordNo = i + 1;
            Bill bill = new Bill();
            bill.setOrdnumid(dataSet.fieldValues("checkNo"));
            bill.setOrdtype(dataSet.fieldValues("hereTogo"));
            bill.setTabno(dataSet.fieldValues("TableID"));
            bill.setCrname(dataSet.fieldValues("guestName"));
            bill.setFloorid(dataSet.fieldValues("FloorID"));
            bill.setNeedpay(dataSet.fieldValues("amount"));
            bill.setCreatetime(dataSet.fieldValues("CreateTime"));
            bill.setPaytime(dataSet.fieldValues("GETCHECKTIME"));
            bill.setPayby(dataSet.fieldValues("checkType"));
            String paystatus = dataSet.fieldValues("isPaid");
            paystatus = "0".equals(paystatus) ? "" : "PAID";
            bill.setPaystatus(paystatus);
            bills.add(bill);
        }
        return bills;
    }

    public static String getJobDate(String orderDate) {
        // Only the exact empty string is replaced with the current job date. A null orderDate is
        // returned as null.
        return "".equals(orderDate) ? Information.getInstance().getJobfrom() : orderDate;
    }

    public static String getTime() throws TcpException {
        // Despite the throws clause, an empty response or an unparsable one returns "" rather than
        // throwing.
        String data = DbService.getTime();
        if (StringUtils.isEmpty(data)) {
            InformationDao.addcardselflog(StringUtils.ifNull("",""),"getTime is empty");
            return "";
        }
        StringDataSet dataSet =null;
        try {
            dataSet = new StringDataSet(data);
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
        return dataSet.fieldValues("time");
    }

    public static List<Order> buildOrderList(String data) throws TcpException {
        if (StringUtils.isEmpty(data)) {
            throw new TcpException("no data");
        }
        StringDataSet dataSet = new StringDataSet(data);
        int recordCount = dataSet.recordCount();
        List<Order> orderList = new ArrayList<>();
        for (int i = 0; i < recordCount; i++) {
            // recordNo is 1-based, so row i of the loop is selected as i + 1 before its fields are
            // read.
            dataSet.recordNo = i + 1;
            Order order = buildOrderFromDataSet(dataSet);
            // Lines whose menutype is Q are always dropped here, and buildQOrderList keeps them.
            // getMenutype() must not return null.
            if (order == null || order.getMenutype().equalsIgnoreCase("Q")) {
                continue;
            }
            orderList.add(order);
        }
        Log.d(TAG, " finish build order list");
        return orderList;
    }

    public static List<Order> buildQOrderList(String data) throws TcpException {
        if (StringUtils.isEmpty(data)) {
            throw new TcpException("no data");
        }
        StringDataSet dataSet = new StringDataSet(data);
        int recordCount = dataSet.recordCount();
        List<Order> orderList = new ArrayList<>();
        for (int i = 0; i < recordCount; i++) {
            dataSet.recordNo = i + 1;
            Order order = buildOrderFromDataSet(dataSet);
            if (order == null) {
                continue;
            }
            orderList.add(order);
        }
        Log.d(TAG, " finish build order list");
        return orderList;
    }

    public static List<Order> buildOrderList2(String data) throws TcpException {
        if (StringUtils.isEmpty(data)) {
            throw new TcpException("no data");
        }
        StringDataSet dataSet = new StringDataSet(data);
        int recordCount = dataSet.recordCount();
        List<Order> orderList = new ArrayList<>();
        for (int i = 0; i < recordCount; i++) {
            dataSet.recordNo = i + 1;
            Order order = buildFromDataSet2(dataSet);
            if (order == null) {
                continue;
            }
            orderList.add(order);
        }
        Log.d(TAG, " finish build order list");
        return orderList;
    }

    public static List<Bill> buildBillList(String data, String jobDate) throws TcpException {
        if (StringUtils.isEmpty(data)) {
            throw new TcpException("no data");
        }
        StringDataSet dataSet = new StringDataSet(data);
        Log.d(TAG, " dataSet:\n" + dataSet);
        int recordCount = dataSet.recordCount();
        // The capacity is only a hint. Rows that build to null are skipped, so the list may end up
        // shorter than recordCount.
        List<Bill> billList = new ArrayList<>(recordCount);
        Log.d(TAG, " recordCount:" + recordCount);
        for (int i = 0; i < recordCount; i++) {
            dataSet.recordNo = i + 1;
            Bill bill = buildBillFromDataSet(dataSet, jobDate);
            if (bill == null) {
                continue;
            }
            billList.add(bill);
        }
        Log.d(TAG, " billsCount:" + billList.size());
        Log.d(TAG, " finish build bill list");
        return billList;
    }


    public static List<Bill> buildBillList2(String data, CommonUtils.ReportEnum reportType) throws TcpException {
        if (StringUtils.isEmpty(data)) {
            throw new TcpException("no data");
        }
        StringDataSet dataSet = new StringDataSet(data);
        Log.d(TAG, " dataSet:\n" + dataSet);
        int recordCount = dataSet.recordCount();
        // The capacity is only a hint. Rows that build to null are skipped, so the list may end up
        // shorter than recordCount.
        List<Bill> billList = new ArrayList<>(recordCount);
        Log.d(TAG, " recordCount:" + recordCount);
        for (int i = 0; i < recordCount; i++) {
            dataSet.recordNo = i + 1;
            Bill bill = buildBillFromDataSet2(dataSet, reportType);
            if (bill == null) {
                continue;
            }
            billList.add(bill);
        }
        Log.d(TAG, " billsCount:" + billList.size());
        Log.d(TAG, " finish build bill list");
        return billList;
    }


    /**
     * Empty input throws, but a result with no records returns null rather than an empty report.
     * Only the first record is read, so any later records are ignored.
     */
    public static TotalReport buildTotalReport(String dataSetStr) throws TcpException{
        if (StringUtils.isEmpty(dataSetStr)) throw new TcpException("no data");
        StringDataSet dataSet = new StringDataSet(dataSetStr);
        Log.d("OrderDao", " dataSet:\n" + dataSet);

        int cnt = dataSet.recordCount();
        TotalReport report = new TotalReport();
        if (cnt < 1) {
            return null;
        }

        dataSet.recordNo = 1;
        // Each amount is parsed and then formatted with "#0.00", which gives at least one integer
        // digit and exactly two decimals: 5 becomes "5.00" and 0.5 becomes "0.50".
        report.setHereCard(StringUtils.formatv("#0.00",StringUtils.txtToNum(dataSet.fieldValues("fHereCard"))));
        report.setHereCash(StringUtils.formatv("#0.00",StringUtils.txtToNum(dataSet.fieldValues("fHereCash"))));
        report.setHereCheck(StringUtils.formatv("#0.00",StringUtils.txtToNum(dataSet.fieldValues("fHereCheck"))));
        report.setHereDepo(StringUtils.formatv("#0.00",StringUtils.txtToNum(dataSet.fieldValues("fHereDepo"))));
        report.setHereGift(StringUtils.formatv("#0.00",StringUtils.txtToNum(dataSet.fieldValues("fHereGift"))));
        report.setHereCoupon(StringUtils.formatv("#0.00",StringUtils.txtToNum(dataSet.fieldValues("fHereCoupon"))));
        report.setHereTotal(StringUtils.formatv("#0.00",StringUtils.txtToNum(dataSet.fieldValues("fHereTotal"))));
        report.setTogoCard(StringUtils.formatv("#0.00",StringUtils.txtToNum(dataSet.fieldValues("fTogoCard"))));
        report.setTogoCash(StringUtils.formatv("#0.00",StringUtils.txtToNum(dataSet.fieldValues("fTogoCash"))));
        report.setTogoCheck(StringUtils.formatv("#0.00",StringUtils.txtToNum(dataSet.fieldValues("fTogoCheck"))));
        report.setTogoDepo(StringUtils.formatv("#0.00",StringUtils.txtToNum(dataSet.fieldValues("fTogoDepo"))));
        report.setTogoGift(StringUtils.formatv("#0.00",StringUtils.txtToNum(dataSet.fieldValues("fTogoGift"))));
        report.setTogoCoupon(StringUtils.formatv("#0.00",StringUtils.txtToNum(dataSet.fieldValues("fTogoCoupon"))));
        report.setTogoTotal(StringUtils.formatv("#0.00",StringUtils.txtToNum(dataSet.fieldValues("fTogoTotal"))));
        report.setTtlCard(StringUtils.formatv("#0.00",StringUtils.txtToNum(dataSet.fieldValues("fTtlCard"))));
        report.setTtlCash(StringUtils.formatv("#0.00",StringUtils.txtToNum(dataSet.fieldValues("fTtlCash"))));
        report.setTtlCheck(StringUtils.formatv("#0.00",StringUtils.txtToNum(dataSet.fieldValues("fTtlCheck"))));
        report.setTtlDepo(StringUtils.formatv("#0.00",StringUtils.txtToNum(dataSet.fieldValues("fTtlDepo"))));
        report.setTtlGift(StringUtils.formatv("#0.00",StringUtils.txtToNum(dataSet.fieldValues("fTtlGift"))));
        report.setTtlCoupon(StringUtils.formatv("#0.00",StringUtils.txtToNum(dataSet.fieldValues("fTtlCoupon"))));
        report.setTtlTotal(StringUtils.formatv("#0.00",StringUtils.txtToNum(dataSet.fieldValues("fTtlTotal"))));
        report.setNetSale(StringUtils.formatv("#0.00",StringUtils.txtToNum(dataSet.fieldValues("fNetSale"))));
        report.setUnPHere(StringUtils.formatv("#0.00",StringUtils.txtToNum(dataSet.fieldValues("fUnPHere"))));
        report.setUnPTogo(StringUtils.formatv("#0.00",StringUtils.txtToNum(dataSet.fieldValues("fUnPTogo"))));
        report.setUnPTtl(StringUtils.formatv("#0.00",StringUtils.txtToNum(dataSet.fieldValues("fUnPTtl"))));
        Log.d("OrderDao", " finish build bill list");
        return report;
    }

    /**
     * Reads the record that dataSet.recordNo currently points at, so the caller must position it
     * first. Returns null when the set has no records or when MENUGUID is "round", so callers must
     * skip null entries.
     */
    private static Order buildFromDataSet(StringDataSet dataSet) {
        Order m = new Order();
        if (dataSet.recordCount() < 1) {
            return null;
        }
        m.setMenuguid(dataSet.fieldValues("MENUGUID"));
        if ("round".equals(m.getMenuguid())) return null;
        // Both id and ordnumid come from the ORDNUMID column.
        m.setId(dataSet.fieldValues("ORDNUMID"));
        m.setGuid(dataSet.fieldValues("GUID"));
        m.setOrdnumid(dataSet.fieldValues("ORDNUMID"));
        m.setTab_no(dataSet.fieldValues("TAB_NO"));
        m.setFloorid(dataSet.fieldValues("FloorId"));
        m.setAddSauceEn(dataSet.fieldValues("ADDSAUCEEN"));
        m.setAddSauceZh(dataSet.fieldValues("ADDSAUCEZH"));
        m.setNontaxmemo(dataSet.fieldValues("NonTaxMemo"));
        m.setDesen(dataSet.fieldValues("DESEN"));
        m.setDesch(dataSet.fieldValues("DESCH"));
        String qtyS = dataSet.fieldValues("QTY");
        // An empty QTY gives a quantity of 0 without calling txtToNum.
        if (StringUtils.isEmpty(qtyS)) {
            m.setQty(0);
        } else {
            m.setQty(StringUtils.txtToNum(qtyS));
        }

        String tmpIsOnKitchen = dataSet.fieldValues("ISONKITCHEN");
        // An empty ISONKITCHEN means not fired. Any other value must be an integer string, and
        // only a value above zero marks the item fired. Integer.valueOf throws
        // NumberFormatException on other text, and that exception is not caught here.
        m.setFired("".equals(tmpIsOnKitchen) ? false : Integer.valueOf(tmpIsOnKitchen) > 0);

        String priceS = dataSet.fieldValues("price");

        m.setIsonkitchen(StringUtils.txtToInt(tmpIsOnKitchen));
        m.setIskitprint(dataSet.fieldValues("iskitprint"));

        // Price, total price and LB each fall back to 0 if parsing throws. LB uses
        // Integer.parseInt, so a value such as "2.0" becomes 0.
        try {
            m.setPrice(StringUtils.txtToNum(priceS));
        } catch (Exception e) {
            m.setPrice(0);
        }
        try {
            m.setAllprice(StringUtils.txtToNum(dataSet.fieldValues("ALLPRICE")));
        } catch (Exception e) {
            m.setAllprice(0);
        }
        try {
            m.setLb(Integer.parseInt(dataSet.fieldValues("LB")));
        } catch (Exception e) {
            m.setLb(0);
        }
        try {
            int guestNum = Integer.valueOf(dataSet.fieldValues("GUESTNUM"));
            // The guest count is clamped to at least 1: "0" or "-2" becomes 1, and unparsable text
            // also gives 1.
            m.setGuestNum(guestNum < 1 ? 1 : guestNum);
        } catch (NumberFormatException e) {
            m.setGuestNum(1);
        }
        m.setGuestType(dataSet.fieldValues("GuestType"));

        m.isTmp = false;
        m.setMenutype(dataSet.fieldValues("MENUTYPE"));
        m.setGroupx(dataSet.fieldValues("groupx"));
        m.setLocation(dataSet.fieldValues("LOCATION"));
        m.setDishes(StringUtils.txtToInt(dataSet.fieldValues("dishes")));

        //不是已点菜 也没在制作中的 都表明还没有上菜
        if (!m.isFired() && (m.getDishes() == 0 || StringUtils.isEmpty(m.getLocation()))) m.setFired2(true);

        // These lowercase column names overwrite the sauce values set from ADDSAUCEEN and
        // ADDSAUCEZH earlier. StringToSacue runs only after both have been set.
        m.setAddSauceEn(dataSet.fieldValues("addsauceen"));
        m.setAddSauceZh(dataSet.fieldValues("addsaucezh"));
        m.StringToSacue();


        m.setKitdes(StringUtils.ifNull(dataSet.fieldValues("kitdes"), ""));

        m.setBoxeng(StringUtils.ifNull(dataSet.fieldValues("boxeng"), ""));
        m.setSelfcode(StringUtils.ifNull(dataSet.fieldValues("selfcode"), ""));
        m.setTax(StringUtils.txtToInt(dataSet.fieldValues("tax")));


        m.setTaxmv(StringUtils.txtToNum(dataSet.fieldValues("taxmv")));
        m.setTaxrate(StringUtils.txtToNum(dataSet.fieldValues("taxrate")));
        m.setOrdtype(dataSet.fieldValues("ordtype"));
        m.setDeliveryfee(StringUtils.txtToNum(dataSet.fieldValues("deliveryfee")));
        m.setTel(dataSet.fieldValues("tel"));
        // The value is 1 only when ifNull substitutes the default for the blockid column.
        m.setBlockId(StringUtils.txtToInt(StringUtils.ifNull(dataSet.fieldValues("blockid"), "1")));//默认为1
        m.setIsdinner(StringUtils.txtToInt(dataSet.fieldValues("isdinner")));
        // This replaces the MENUTYPE value set earlier, so the lowercase column wins.
        m.setMenutype(StringUtils.ifNull(dataSet.fieldValues("menutype"), ""));
        m.setWaiter(StringUtils.ifNull(dataSet.fieldValues("waiter"), ""));
        m.setCrid(StringUtils.ifNull(dataSet.fieldValues("crid"), ""));
        //如果是套餐的父菜Fatherguid=自己的guid
        if (m.getIsdinner() == 1)
            m.setFatherguid(m.getGuid());
        else
            m.setFatherguid(dataSet.fieldValues("fatherguid"));
        m.setDiscprice(StringUtils.txtToNum(dataSet.fieldValues("discprice")));
        m.setDisctype(dataSet.fieldValues("disctype"));
        m.setUnit(dataSet.fieldValues("unit"));
        m.setPage(StringUtils.txtToInt(dataSet.fieldValues("page")));
        m.setUnit0(dataSet.fieldValues("unit0"));
        m.setRate0(dataSet.fieldValues("rate0"));
        m.setAutoid(dataSet.fieldValues("autoid"));
        m.setSortID(StringUtils.txtToInt(dataSet.fieldValues("sortid")));

        //点菜人员
        m.setBillusrname(dataSet.fieldValues("billusrname"));
        m.setBillusrid(dataSet.fieldValues("billusrid"));
        m.setKitfromtime(dataSet.fieldValues("kitfromtime"));

        m.setSaucePrice(StringUtils.txtToNum(dataSet.fieldValues("SAUCEPRICE")));

        // These fields are read only when DiSettings.prepare_order is set. Otherwise they keep
        // whatever Order starts with.
        if (DiSettings.prepare_order) {
            m.setPreorderId(StringUtils.txtToInt(dataSet.fieldValues("preorderId")));//预点的序号
            m.setCode(dataSet.fieldValues("code"));
            m.setDeptname(dataSet.fieldValues("deptname"));
            m.setDeptcode(dataSet.fieldValues("deptcode"));
            //预点状态
            m.setTypex(StringUtils.txtToInt(dataSet.fieldValues("typex")));
            //套餐组ID
            m.setBoxid(StringUtils.txtToInt(dataSet.fieldValues("boxid")));
            m.setOlddishes(StringUtils.txtToInt(dataSet.fieldValues("olddishes")));
            m.setOrigprice(StringUtils.txtToNum(dataSet.fieldValues("origprice")));

        }

        return m;
    }

    /**
     * Same mapping as buildFromDataSet, with two differences: it also reads CreateTime, and it
     * reads origprice for every row instead of only when prepare_order is set.
     */
    private static Order buildFromDataSet2(StringDataSet dataSet) {
        Order m = new Order();
        if (dataSet.recordCount() < 1) {
            return null;
        }
        //订单创建时间
        m.setCreatetime(dataSet.fieldValues("CreateTime"));
        m.setMenuguid(dataSet.fieldValues("MENUGUID"));
        if ("round".equals(m.getMenuguid())) return null;
        m.setId(dataSet.fieldValues("ORDNUMID"));
        m.setGuid(dataSet.fieldValues("GUID"));
        m.setOrdnumid(dataSet.fieldValues("ORDNUMID"));
        m.setTab_no(dataSet.fieldValues("TAB_NO"));
        m.setFloorid(dataSet.fieldValues("FloorId"));
        m.setAddSauceEn(dataSet.fieldValues("ADDSAUCEEN"));
        m.setAddSauceZh(dataSet.fieldValues("ADDSAUCEZH"));
        m.setNontaxmemo(dataSet.fieldValues("NonTaxMemo"));
        m.setDesen(dataSet.fieldValues("DESEN"));
        m.setDesch(dataSet.fieldValues("DESCH"));
        String qtyS = dataSet.fieldValues("QTY");
        if (StringUtils.isEmpty(qtyS)) {
            m.setQty(0);
        } else {
            m.setQty(StringUtils.txtToNum(qtyS));
        }

        String tmpIsOnKitchen = dataSet.fieldValues("ISONKITCHEN");
        m.setFired("".equals(tmpIsOnKitchen) ? false : Integer.valueOf(tmpIsOnKitchen) > 0);

        String priceS = dataSet.fieldValues("price");

        m.setIsonkitchen(StringUtils.txtToInt(tmpIsOnKitchen));
        m.setIskitprint(dataSet.fieldValues("iskitprint"));

        try {
            m.setPrice(StringUtils.txtToNum(priceS));
        } catch (Exception e) {
            m.setPrice(0);
        }
        try {
            m.setAllprice(StringUtils.txtToNum(dataSet.fieldValues("ALLPRICE")));
        } catch (Exception e) {
            m.setAllprice(0);
        }
        try {
            m.setLb(Integer.parseInt(dataSet.fieldValues("LB")));
        } catch (Exception e) {
            m.setLb(0);
        }
        try {
            int guestNum = Integer.valueOf(dataSet.fieldValues("GUESTNUM"));
            m.setGuestNum(guestNum < 1 ? 1 : guestNum);
        } catch (NumberFormatException e) {
            m.setGuestNum(1);
        }
        m.setGuestType(dataSet.fieldValues("GuestType"));

        m.isTmp = false;
        m.setMenutype(dataSet.fieldValues("MENUTYPE"));
        m.setGroupx(dataSet.fieldValues("groupx"));
        m.setLocation(dataSet.fieldValues("LOCATION"));
        m.setDishes(StringUtils.txtToInt(dataSet.fieldValues("dishes")));

        //不是已点菜 也没在制作中的 都表明还没有上菜
        if (!m.isFired() && (m.getDishes() == 0 || StringUtils.isEmpty(m.getLocation()))) m.setFired2(true);

        m.setAddSauceEn(dataSet.fieldValues("addsauceen"));
        m.setAddSauceZh(dataSet.fieldValues("addsaucezh"));
        m.StringToSacue();

        m.setKitdes(StringUtils.ifNull(dataSet.fieldValues("kitdes"), ""));

        m.setBoxeng(StringUtils.ifNull(dataSet.fieldValues("boxeng"), ""));
        m.setSelfcode(StringUtils.ifNull(dataSet.fieldValues("selfcode"), ""));
        m.setTax(StringUtils.txtToInt(dataSet.fieldValues("tax")));


        m.setTaxmv(StringUtils.txtToNum(dataSet.fieldValues("taxmv")));
        m.setTaxrate(StringUtils.txtToNum(dataSet.fieldValues("taxrate")));
        m.setOrdtype(dataSet.fieldValues("ordtype"));
        m.setDeliveryfee(StringUtils.txtToNum(dataSet.fieldValues("deliveryfee")));
        m.setTel(dataSet.fieldValues("tel"));
        m.setBlockId(StringUtils.txtToInt(StringUtils.ifNull(dataSet.fieldValues("blockid"), "1")));//默认为1
        m.setIsdinner(StringUtils.txtToInt(dataSet.fieldValues("isdinner")));
        m.setMenutype(StringUtils.ifNull(dataSet.fieldValues("menutype"), ""));
        m.setWaiter(StringUtils.ifNull(dataSet.fieldValues("waiter"), ""));
        m.setCrid(StringUtils.ifNull(dataSet.fieldValues("crid"), ""));
        //如果是套餐的父菜Fatherguid=自己的guid
        if (m.getIsdinner() == 1)
            m.setFatherguid(m.getGuid());
        else
            m.setFatherguid(dataSet.fieldValues("fatherguid"));
        m.setDiscprice(StringUtils.txtToNum(dataSet.fieldValues("discprice")));
        m.setDisctype(dataSet.fieldValues("disctype"));
        m.setUnit(dataSet.fieldValues("unit"));
        m.setPage(StringUtils.txtToInt(dataSet.fieldValues("page")));
        m.setUnit0(dataSet.fieldValues("unit0"));
        m.setRate0(dataSet.fieldValues("rate0"));
        m.setAutoid(dataSet.fieldValues("autoid"));
        m.setSortID(StringUtils.txtToInt(dataSet.fieldValues("sortid")));
        //点菜人员
        m.setBillusrname(dataSet.fieldValues("billusrname"));
        m.setBillusrid(dataSet.fieldValues("billusrid"));
        m.setKitfromtime(dataSet.fieldValues("kitfromtime"));
        m.setSaucePrice(StringUtils.txtToNum(dataSet.fieldValues("SAUCEPRICE")));

        m.setOrigprice(StringUtils.txtToNum(dataSet.fieldValues("origprice")));


        if (DiSettings.prepare_order) {
            m.setPreorderId(StringUtils.txtToInt(dataSet.fieldValues("preorderId")));//预点的序号
            m.setCode(dataSet.fieldValues("code"));
            m.setDeptname(dataSet.fieldValues("deptname"));
            m.setDeptcode(dataSet.fieldValues("deptcode"));
            //预点状态
            m.setTypex(StringUtils.txtToInt(dataSet.fieldValues("typex")));
            //套餐组ID
            m.setBoxid(StringUtils.txtToInt(dataSet.fieldValues("boxid")));
            m.setOlddishes(StringUtils.txtToInt(dataSet.fieldValues("olddishes")));

        }

        return m;
    }

    /**
     * Returns null for an empty set and for rows filtered out by orderType.
     */
    private static Bill buildBillFromDataSet(StringDataSet dataSet, String orderType) {
        Bill bill = new Bill();
        if (dataSet.recordCount() < 1) {
            return null;
        }
        // With orderType "0", rows whose isDeleted is "1" are dropped. With any other orderType,
        // rows whose isDeleted is "0" are dropped, so the two modes select opposite sets.
        if ("0".equals(orderType)) {
            if ("1".equals(dataSet.fieldValues("isDeleted")))
                return null;
        } else {
            if ("0".equals(dataSet.fieldValues("isDeleted")))
                return null;
        }


        bill.setOrdnumid(dataSet.fieldValues("checkNo"));
        String pickType = dataSet.fieldValues("pickType");
        // DELIVERY and PICKUP take precedence over the hereTogo column.
        if ("DELIVERY".equals(pickType) || "PICKUP".equals(pickType))
            bill.setOrdtype(pickType);
        else
            bill.setOrdtype(dataSet.fieldValues("hereTogo"));//HERE=堂吃，TOGO=外卖
        bill.setTabno(dataSet.fieldValues("TableID"));
        bill.setCrname(dataSet.fieldValues("guestName"));
        bill.setNeedpay(dataSet.fieldValues("amount"));//含税金额
        bill.setCreatetime(dataSet.fieldValues("CreateTime"));
        bill.setCrtel(dataSet.fieldValues("Tel"));
        bill.setCraddress(dataSet.fieldValues("shipto"));
        // The pay time comes from the first non-empty of PAYMENTTIME, PAYTIME and BILLTIME, in
        // that order, and is the empty string if all three are empty.
        String checkNo = dataSet.fieldValues("PAYMENTTIME");
        if (!StringUtils.isEmpty(checkNo))
            bill.setPaytime(dataSet.fieldValues("PAYMENTTIME"));
        else if (!StringUtils.isEmpty(dataSet.fieldValues("PAYTIME")))
            bill.setPaytime(dataSet.fieldValues("PAYTIME"));
        else if (!StringUtils.isEmpty(dataSet.fieldValues("BILLTIME")))
            bill.setPaytime(dataSet.fieldValues("BILLTIME"));
        else
            bill.setPaytime("");
        bill.setPayby(dataSet.fieldValues("checkType"));
        // Only an isPaid of exactly "0" leaves the status empty. Any other value, including an
        // empty one, gives "PAID".
        bill.setPaystatus("0".equals(dataSet.fieldValues("isPaid")) ? "" : "PAID");
        bill.setFloorid(dataSet.fieldValues("floorId"));
        return bill;
    }

    /**
     * 为CommonUtils.ReportEnum中各种类型查询Bill设置合适的属性
     *
     * @param dataSet 查询结果
     * @param re      查询类型
     * @return 对应的Bill，没有记录时为null
     */
    private static Bill buildBillFromDataSet2(StringDataSet dataSet, CommonUtils.ReportEnum re) {
        Bill bill = new Bill();
        if (dataSet.recordCount() < 1) {
            return null;
        }

        // Each report type reads its own column names, with differing case. Any other enum value
        // returns a Bill with no fields set, not null.
        switch (re) {
            case CHOOSE_BILL_REPORT:
                bill.setOrdnumid(dataSet.fieldValues("ORDNUMID"));
                bill.setPayby(dataSet.fieldValues("payby"));
                bill.setTabno(dataSet.fieldValues("tabNo"));
                bill.setNeedpay(dataSet.fieldValues("NEEDPAY"));
                bill.setPaytime(dataSet.fieldValues("createTime"));
                break;
            case CHOOSE_BILLS_DELETED:
                bill.setOrdnumid(dataSet.fieldValues("ordnumid"));
                bill.setDeletetime(dataSet.fieldValues("deleteTime"));
                bill.setTabno(dataSet.fieldValues("Tab_No"));
                bill.setDeletemanagername(dataSet.fieldValues("deleteManagerName"));
                bill.setNeedpay(dataSet.fieldValues("AMOUNT"));
                break;
            default:
                break;
        }
        return bill;
    }

    public static List<Order> addMenux(String _1, String _2, String _3, String _4) throws TcpException {
        // The procedure takes its arguments by position, so the order of these values must match
        // its parameter list. A null _3 is sent as "1".
        String sql = "call s_tableappendmenu_pda("
                + StringUtils.quote("") + ","
                + StringUtils.quote("") + ","
                + StringUtils.quote(_1) + ","
                + StringUtils.quote(_2) + ","
                + StringUtils.quote("") + ","
                + StringUtils.quote(StringUtils.ifNull(_3, "1")) + ","
                + StringUtils.quote("000000") + ","
                + StringUtils.quote(_4) + ","
                + StringUtils.quote("2") + ","
                + StringUtils.quote("") + ","
                + StringUtils.quote("") + ","
                + StringUtils.quote("0") + ","
                + StringUtils.quote("") + ","
                + StringUtils.quote("0") + ","
                + StringUtils.quote("") + ","
                + StringUtils.quote("") + ","
                + StringUtils.quote("") + ","
                + StringUtils.quote("总共")+");";
        // Logs the complete SQL text, including the caller's values.
        Log.i("OrderDao", "add Menux:" + sql);
        String items = DbService.getTcpClient().requestGetSQL(sql, "");
        // An empty response throws instead of returning an empty list.
        if (StringUtils.isEmpty(items)) throw new TcpException("no data");
        return buildOrderList(items);
    }

    /**
     * Same call as the four-argument overload, but three positions carry caller values. seatNO is
     * written unquoted where the other overload sends a quoted "0". The price is turned into text
     * by string concatenation, so 12.5 becomes "12.5" and 12.0 becomes "12.0".
     */
    public static List<Order> addMenux(String _1, String _2, String _3, String _4,double price ,String mname,int seatNO) throws TcpException {
        String sql = "call s_tableappendmenu_pda("
                + StringUtils.quote("") + ","
                + StringUtils.quote("") + ","
                + StringUtils.quote(_1) + ","
                + StringUtils.quote(_2) + ","
                + StringUtils.quote("") + ","
                + StringUtils.quote(StringUtils.ifNull(_3, "1")) + ","
                + StringUtils.quote("000000") + ","
                + StringUtils.quote(_4) + ","
                + StringUtils.quote("2") + ","
                + StringUtils.quote("") + ","
                + StringUtils.quote("") + ","
                + StringUtils.quote("0") + ","
                + StringUtils.quote("") + ","
                + seatNO+ ","
                + StringUtils.quote(""+price) + ","
                + StringUtils.quote(mname) + ","
                + StringUtils.quote("") + ","
                + StringUtils.quote("总共")+");";
        String items = DbService.getTcpClient().requestGetSQL(sql, "");
        if (StringUtils.isEmpty(items)) throw new TcpException("no data");
        return buildOrderList(items);
    }

    /**
     * billNo must not be null, because length() is called on it directly. Values shorter than 12
     * characters return an empty list without sending a query.
     */
    public static List<Bill> findBillInfoByOrdnumid(String billNo) throws TcpException {
        List<Bill> res = new ArrayList<Bill>(1);
        if (billNo.length() < 12) {
            return res;
        }
        // 单号前8位为日期，后4位为结账单号
        String dateStr = billNo.substring(0,8);

        String firstResultStr=   StringUtils.quote("check");
        String lastResultStr=   StringUtils.quote(billNo.substring(billNo.length()-4));

        String dateStart = StringUtils.quote(dateStr);
        String dateEnd = StringUtils.quote(dateStr);

        // Rows with a lower isDeleted value sort first, and only the first row is kept below.
        String orderBy =  StringUtils.quote("isDeleted ASC, CreateTime ASC, tableNo ASC, checkNo DESC");
        String status =   StringUtils.quote("");

        String sql = "CALL s_getChecksByCustomQyery(" +
                firstResultStr +"," +
                lastResultStr +
                ",1,10000," +
                dateStart +
                "," + dateEnd +
                ",1," +
                orderBy + "," +
                status + ");";
        String dataSetStr = DbService.getTcpClient().requestGetSQL(sql,"");
        // An empty response throws, while a response with zero records returns the empty list.
        if (StringUtils.isEmpty(dataSetStr)) throw new TcpException("no data");
        StringDataSet dataSet = new StringDataSet(dataSetStr);
        int rec_cnt = dataSet.recordCount();
        if (rec_cnt < 1) {
            return res;
        }
        // Only the first matching record becomes a Bill, so the list holds at most one element.
        dataSet.recordNo = 1;
        Bill bill = new Bill();

        bill.setOrdnumid(dataSet.fieldValues("checkNo"));
        bill.setOrdtype(dataSet.fieldValues("hereTogo"));//HERE=堂吃，TOGO=外卖

        bill.setTabno(dataSet.fieldValues("TableID"));
        bill.setCrname(dataSet.fieldValues("guestName"));

        bill.setFloorid(dataSet.fieldValues("FloorID"));
        bill.setNeedpay(dataSet.fieldValues("amount"));
        bill.setCreatetime(dataSet.fieldValues("CreateTime"));
        // Unlike buildBillFromDataSet, the pay time here comes only from GETCHECKTIME, with no
        // fallback columns.
        bill.setPaytime(dataSet.fieldValues("GETCHECKTIME"));

        bill.setPayby(dataSet.fieldValues("checkType"));

        bill.setPaystatus("0".equals(dataSet.fieldValues("isPaid")) ? "" : "PAID");

        res.add(bill);
        return res;
    }

    public static List<Bill> findBillsByCheckType(String checkType, String shifsSql) throws TcpException {
        // The same job date is passed as both range bounds. The sort clause and the empty string
        // are passed as quoted arguments.
        final String jobfrom = Information.getInstance().getJobfrom();
        String sql = "CALL s_getChecks(" + StringUtils.quote(checkType) +
                ",1,10000," + StringUtils.quote(jobfrom) + "," + StringUtils.quote(jobfrom) + ",1," +
                String.format("%s,%s", StringUtils.quote("isDeleted ASC, CreateTime ASC, tableNo ASC, checkNo DESC"), StringUtils.quote("")) + ");";
        Log.d("OrderDao", " sql: \n" + sql);
        final String dataFromTcp = DbService.getTcpClient().requestGetSQL(sql, "");
        Log.d("OrderDao", " dataFromTcp: \n" + dataFromTcp);
        android.util.Log.i("test",sql);
        // An empty reply throws, while a reply holding zero records yields an empty list, so
        // callers can tell the two apart.
        if (StringUtils.isEmpty(dataFromTcp)) {
            throw new TcpException("no data");
        }

        return buildBillList(dataFromTcp, shifsSql);
    }

    //列表数据
    public static List<ToGo> findTogoData() throws TcpException {
        String sql = "";

        // Rows are grouped per ordnumid, so qtynum and needPay are per-order totals. NOW() is
        // returned as tt and read back into the Now field.
        sql = "SELECT SUM(QTY) AS qtynum,SUM(ALLPRICE+TaxMV+CRVPrice) AS needPay" +
                " ,DRAWERID,sentime,TEL,cr_tel,cr_name,ordnumid,createtime,addr_address,sortid,nump1,max(sortid),NOW() AS tt FROM table_nnnn " +
                "" + "WHERE jobdate='" + Information.getInstance().getJobfrom() + "' AND IFNULL(billtime,'')=''  AND TAB_NO='XX' " +
                " and  ifnull(ordtype,'')<>'Delivery' and (length(menuguid)>30 or menuguid='OpenItem') " +
                " GROUP BY ordnumid ORDER BY createtime DESC;";


        // Without a TCP client this returns an empty list instead of throwing. The other queries
        // call getTcpClient() unchecked.
        if (DbService.getTcpClient()!=null) {
            final String dataFromTcp = DbService.getTcpClient().requestGetSQL(sql, "");
            if (StringUtils.isEmpty(dataFromTcp)) {
                throw new TcpException("no data");
            }

            return buildToGoListNoTmp(dataFromTcp);
        }
        else {
            return new ArrayList<ToGo>();

        }

    }

    //列表数据
    public static List<ToGoProgress> findTogoProgressData() throws TcpException {
        final String jobfrom = Information.getInstance().getJobfrom();
        String sql = "";

        // Both queries exclude Delivery orders, rows with no KITFROMTIME, and locations containing
        // '8'. The only difference is the extra OpenItem condition on menuguid.
        if (DiSettings.process_list_no_openitem) {
            sql = "SELECT location,SRVRID,desen,ADDSAUCEEN,PACKSTATUS,kit_mark,KITFROMTIME,KITTOTIME" +
                " ,DRAWERID,sentime,TEL,cr_tel,cr_name,ordnumid,createtime,addr_address,NOW() AS tt FROM table_nnnn " +
                "" + "WHERE  LENGTH(menuguid)>31 AND IFNULL(location,'')<>'' AND ALLPRICE>=0 AND IFNULL(location,'') NOT LIKE '%8%' AND TAB_NO='XX' " +
                " AND  IFNULL(ordtype,'')<>'Delivery' " +
                "AND  IFNULL(KITFROMTIME,'')<>'' " +
                "ORDER BY createtime ASC;";
        }
        else {

            sql = "SELECT location,SRVRID,desen,ADDSAUCEEN,PACKSTATUS,kit_mark,KITFROMTIME,KITTOTIME" +
                    " ,DRAWERID,sentime,TEL,cr_tel,cr_name,ordnumid,createtime,addr_address,NOW() AS tt FROM table_nnnn " +
                    "" + "WHERE (LOWER(menuguid)='OpenItem' OR LENGTH(menuguid)>31) AND IFNULL(location,'')<>'' AND ALLPRICE>=0 AND IFNULL(location,'') NOT LIKE '%8%' AND TAB_NO='XX' " +
                    " AND  IFNULL(ordtype,'')<>'Delivery' " +
                    "AND  IFNULL(KITFROMTIME,'')<>'' " +
                    "ORDER BY createtime ASC;";

        }

        android.util.Log.i("test","sql:"+sql);

        final String dataFromTcp = DbService.getTcpClient().requestGetSQL(sql, "");
        if (StringUtils.isEmpty(dataFromTcp)) {
            throw new TcpException("no data");
        }

        return buildToGoProgressListNoTmp(dataFromTcp);
    }

     /**
      * Builds the progress list, dropping null records, order numbers with "X", rejected phones or
      * names, and locations "x" or "y".
      */
     static public List<ToGoProgress> buildToGoProgressListNoTmp(String dataFromTcp) throws TcpException  {
        if (StringUtils.isEmpty(dataFromTcp)) {
            throw new TcpException("no data");
        }

        final StringDataSet dataSet = new StringDataSet(dataFromTcp);
        final int recordCount = dataSet.recordCount();
        // Sized to recordCount as an upper bound, since filtered and null records are skipped.
        final List<ToGoProgress> toGoList = new ArrayList<>(recordCount);
        int i = 0; // 数组下标与 recordNo 差一
        List<String> telFilter = getTelFilter();

        Log.d("OrderDao", " recordCount:" + recordCount);

        while (i < recordCount) {
            // recordNo is 1-based, so incrementing before the assignment visits records 1 through
            // recordCount.
            i++; // i 与 recordNo 保持一致
            dataSet.recordNo = i;
            ToGoProgress tmp = buildToGoProgressFromDataSet(dataSet);

            if (tmp == null ) {
                continue;
            }
            // 跳过订单号含 "X" 的、电话不合格的以及位置为 "x"/"y" 的订单
            if(!tmp.getOrdnum().contains("X")&&
                    !isWrongTel(StringUtils.ifNull(tmp.getTel(),""),StringUtils.ifNull(tmp.getName(),""),telFilter)) {
                if(!isWrongLoc(tmp)){
                    toGoList.add(tmp);
                }
            }

        }

        return toGoList;
    }

    private static boolean isWrongLoc(ToGoProgress s) {
        try {
            String t = s.getLocation();
            // Matches "x" or "y" in either case. A null location throws, is caught, and counts as
            // acceptable, so the order is kept.
            if (t.toLowerCase().equals("x") ||t.toLowerCase().equals("y") ) {
                return true;
            }else{
                return false;
            }
        }catch (Exception e){
            return false;
        }

    }

     /**
      * Builds the to-go list, applying the temp, no-phone and phone-filter settings from
      * DiSettings.
      */
     static public List<ToGo> buildToGoListNoTmp(String dataFromTcp) throws TcpException {
        if (StringUtils.isEmpty(dataFromTcp)) {
            throw new TcpException("no data");
        }

        final StringDataSet dataSet = new StringDataSet(dataFromTcp);
        final int recordCount = dataSet.recordCount();
        final List<ToGo> toGoList = new ArrayList<>(recordCount);
        int i = 0; // 数组下标与 recordNo 差一
        List<String> telFilter = getTelFilter();

        while (i < recordCount) {
            i++; // i 与 recordNo 保持一致
            dataSet.recordNo = i;
            ToGo tmp = buildToGoFromDataSet(dataSet);

            if (tmp == null ) {
                continue;
            }
            // Order numbers containing "X" are kept only when pul_show_temp is set. The progress
            // list drops them unconditionally.
            if(!DiSettings.pul_show_temp && tmp.getOrdnum().contains("X")){
                continue;
            }
            String tel = StringUtils.ifNull(tmp.getTel(),"");
            String name = StringUtils.ifNull(tmp.getName(),"");
            // This runs before isWrongTel, so an empty number is hidden here, whatever the filter
            // list holds.
            if(DiSettings.pul_hide_no_tel&& StringUtils.isEmpty(tel)){
                //如果设置隐藏无电话号码的订单，如果电话号码为空直接隐藏
                continue;
            }
            if(!isWrongTel(tel,name,telFilter)) {
                toGoList.add(tmp);
            }

        }

        return toGoList;
    }

    private static List<String> getTelFilter() {
        List<String> filterList = new ArrayList<String>();
        if(!StringUtils.isEmpty(DiSettings.pul_filter)){

            try {
                // Empty segments are skipped. For example, "123,,abc" yields ["123", "abc"], and
                // an empty filter list lets every name and phone through.
                String[] sss = DiSettings.pul_filter.split(",");
                for (String s : sss ){
                    if(!StringUtils.isEmpty(s)){
                        filterList.add(s);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return filterList;
    }

    /**
     * Returns true when the order should be hidden. Checks run in order: length, a trailing run of
     * 7 identical characters, then the filter list.
     */
    private static boolean isWrongTel(String tel, String name, List<String> filters) {
        // && binds tighter than ||, so with pul_hide_no_tel set any number under 10 characters is
        // rejected, empty included; without it, an empty number passes and only lengths 1 to 9 are
        // rejected.
        if(DiSettings.pul_hide_no_tel && tel.length()<10||
                !DiSettings.pul_hide_no_tel && tel.length()>0 && tel.length()<10){
            //电话号码不足十位时视为无效；未设置隐藏无电话号码的订单时，空号码仍正常显示
        return true;
        }

        //不能以连续的7个相同数字结尾
        if(numSame7(tel)){
            return true;
        }

        if(filters.size()>0){
            for(String s :filters){
                // A filter matches the phone as a case-sensitive substring but the name
                // case-insensitively. So the filter "ab" hides the name "ABC", and "55" hides any
                // phone containing 55.
                if(tel.contains(s)||name.toUpperCase().contains(s.toUpperCase())){
                    return true;
                }
            }
        }

        return false;

    }

    /**
     * True when the last 7 characters all equal the last one. For example, "5551111111" ends in
     * seven '1' and is true, while "5551211111" matches only 6 and is false. Numbers shorter than
     * 7 characters are always false.
     */
    private static boolean numSame7(String tel){
        try{
            if(tel.length()>=7){
                String lastTal=tel.substring(tel.length()-1,tel.length());
                char [] chars=tel.toCharArray();
                int same=0;
                for(int i=chars.length-1;i>=chars.length-7;i--){
                    String s=""+chars[i];
                    if(s.equals(lastTal)){
                        same++;
                    }
                }
                if(same>=7){
                    return true;
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return  false;
    }

    static public List<ToGo> buildToGoList(String dataFromTcp) throws TcpException {
        if (StringUtils.isEmpty(dataFromTcp)) {
            throw new TcpException("no data");
        }

        final StringDataSet dataSet = new StringDataSet(dataFromTcp);
        final int recordCount = dataSet.recordCount();
        final List<ToGo> toGoList = new ArrayList<>(recordCount);
        int i = 0; // 数组下标与 recordNo 差一

        Log.d("OrderDao", " recordCount:" + recordCount);
        while (i < recordCount) {
            i++; // i 与 recordNo 保持一致
            dataSet.recordNo = i;
            final ToGo tmp = buildToGoFromDataSet(dataSet);

            if (tmp == null) {
                continue;
            }

            toGoList.add(tmp);
        }

        return toGoList;
    }

    private static ToGoProgress buildToGoProgressFromDataSet(StringDataSet dataSet) {
        final ToGoProgress r = new ToGoProgress();
        final int recordCount = dataSet.recordCount();
        // An empty dataset gives null, and every caller skips null records.
        if (recordCount < 1) {
            return null;
        }
        r.setOrdnum(dataSet.fieldValues("ordnumid"));
        r.setCreatetime(dataSet.fieldValues("createtime"));
        r.setName(dataSet.fieldValues("cr_name"));

        r.setDesen(dataSet.fieldValues("desen"));
        r.setADDSAUCEEN(dataSet.fieldValues("ADDSAUCEEN"));
        r.setSentime(dataSet.fieldValues("sentime"));
        r.setKit_mark(dataSet.fieldValues("kit_mark"));
        r.setLocation(dataSet.fieldValues("location"));

        r.setSRVRID(dataSet.fieldValues("SRVRID"));

        r.setPACKSTATUS(dataSet.fieldValues("PACKSTATUS"));
        r.setKITFROMTIME(dataSet.fieldValues("KITFROMTIME"));
        r.setKITTOTIME(dataSet.fieldValues("KITTOTIME"));


        r.setDRAWERID(dataSet.fieldValues("DRAWERID"));
        r.setAddr_address(dataSet.fieldValues("addr_address"));


        r.setNow(dataSet.fieldValues("tt"));

        try {
            // && binds tighter than ||. The address replaces the name either when the name is
            // "???" with sentime "HOLD", or when the name is empty with DRAWERID "P". All '?' are
            // then stripped. A null name throws here, is swallowed, and stays unchanged.
            String name = r.getName();
            if (name.equals("???") && r.getSentime() != null && r.getSentime().equals("HOLD") ||
                    StringUtils.isEmpty(name) && r.getDRAWERID() != null && r.getDRAWERID().equals("P")) {
                name = r.getAddr_address() == null ? name : r.getAddr_address();
            }
            name = name.replace("?", "");
            r.setName(name);
        } catch (Exception ignored) {
        }

        r.setTel(dataSet.fieldValues("cr_tel"));
        try {
            // A leading "1" is dropped only when more digits follow. For example, "15551234567"
            // becomes "5551234567", while "1" alone is kept.
            if (r.getTel() != null && r.getTel().length() > 1&&r.getTel().substring(0, 1).equals("1")) {
                r.setTel(r.getTel().substring(1, r.getTel().length()));
            }
        } catch (Exception ignored) {
        }

        // The TEL column is used only when cr_tel is empty after the prefix strip. Its value skips
        // that strip but still gets dash and space removal below.
        if (r.getTel() == null || r.getTel().equals("")) {
            r.setTel(dataSet.fieldValues("TEL"));
        }

        try {
            r.setTel(r.getTel().replace("-", "").replace(" ", ""));
        } catch (Exception ignored) {
        }

        return r;
    }

    private static ToGo buildToGoFromDataSet(StringDataSet dataSet) {
        final ToGo r = new ToGo();
        final int recordCount = dataSet.recordCount();
        if (recordCount < 1) {
            return null;
        }
        r.setOrdnum(dataSet.fieldValues("ordnumid"));
        r.setCreatetime(dataSet.fieldValues("createtime"));
        r.setName(dataSet.fieldValues("cr_name"));
        r.setSentime(dataSet.fieldValues("sentime"));

        r.setDRAWERID(dataSet.fieldValues("DRAWERID"));
        r.setAddr_address(dataSet.fieldValues("addr_address"));


        r.setNow(dataSet.fieldValues("tt"));

        // The key must match the select expression "max(sortid)" literally, because the grouped
        // query returns no alias for it.
        r.setSortid(StringUtils.txtToInt(dataSet.fieldValues("max(sortid)")));
        r.setGuestNum(StringUtils.txtToInt(dataSet.fieldValues("guestnum")));
        r.setNump1(dataSet.fieldValues("nump1"));

        try {
            String name = r.getName();
            if (name.equals("???") && r.getSentime() != null && r.getSentime().equals("HOLD") ||
                    StringUtils.isEmpty(name) && r.getDRAWERID() != null && r.getDRAWERID().equals("P")) {
                name = r.getAddr_address() == null ? name : r.getAddr_address();
            }
            name = name.replace("?", "");
            r.setName(name);
        } catch (Exception ignored) {
        }

        // Only ASCII letters, digits and CJK ideographs are kept. For example, "(555) 123-4567"
        // becomes "5551234567", so the later dash and space removal has nothing left to do for
        // cr_tel.
        String tels = dataSet.fieldValues("cr_tel").replaceAll("[^a-zA-Z0-9\\u4E00-\\u9FA5]","");
        r.setTel(tels);

        try {
            if (r.getTel() != null && r.getTel().length() > 1&&r.getTel().substring(0, 1).equals("1")) {
                r.setTel(r.getTel().substring(1, r.getTel().length()));
            }
        } catch (Exception ignored) {
        }

        if (r.getTel() == null || r.getTel().equals("")) {
            r.setTel(dataSet.fieldValues("TEL"));
        }

        try {
          r.setTel(r.getTel().replace("-", "").replace(" ", ""));
        } catch (Exception ignored) {
        }

        //没有用户名时，显示订单号后四位
        if(r.getName()==null||r.getName().equals("")||r.getName().toUpperCase().equals("UNPAID")){
            try {
                String ordnum = r.getOrdnum();
                // For example, ordnum "A0012345" gives "#2345". An ordnum under 4 characters
                // throws, and the name is left as it was.
                String s = "#"+ordnum.substring(ordnum.length()-4,ordnum.length());
                r.setName(s);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        try {
            // An unparseable needPay becomes 0.0 instead of dropping the order.
            r.setNeedPay(Double.parseDouble(dataSet.fieldValues("needPay")));
        }catch (Exception e){
            e.printStackTrace();
            r.setNeedPay(0.0);
        }


        r.setQty(dataSet.fieldValues("qtynum"));

        return r;
    }

    public static TotalReport findTotalReportForReport(String date, List<String> shifsList) throws TcpException {
        // The report range is the job date, not the calendar day around the current time, and it
        // is used as both bounds.
        final String jobDate = getJobDate(date);
        final String shiftSql = buildSelectedShifsSql(shifsList);
        String sql = "CALL s_getTotalReport(" + StringUtils.quote(jobDate) + "," +
                StringUtils.quote(jobDate) + "," + StringUtils.quote("01") + "," +
                shiftSql +
                ");";
        Log.i("OrderDao", " sql: \n" + sql);
        final String dataFromTcp;
        // Only the second argument to requestGetSQL changes between today's job date and past
        // dates. The procedure call itself is the same.
        if (isToday(jobDate)) {
            dataFromTcp = DbService.getTcpClient().requestGetSQL(sql, "");
        } else {
            dataFromTcp = DbService.getTcpClient().requestGetSQL(sql, "_");
        }

        if (StringUtils.isEmpty(dataFromTcp)) {
            throw new TcpException("no data");
        }

        return buildTotalReport(dataFromTcp);
    }

    /**
     * 查询指定日期的所有账单，用做 bill report
     *
     * @param date      指定日期。注意：获取的事 jobDate 日期时间范围，不是当前时间范围
     * @param shifsList 选定的班次
     */
    public static List<Bill> findAllForBillreport(String date, List<String> shifsList) throws TcpException {
        final String jobDate = getJobDate(date);
        final String shiftSql = buildSelectedShifsSql(shifsList);
        String sql = "CALL s_getOrderListReport(" + StringUtils.quote(jobDate) + "," + StringUtils.quote(jobDate) +
                "," +
                StringUtils.quote("01") + "," + shiftSql + ",3);";
        Log.d("OrderDao", " sql: \n" + sql);
        final String dataFromTcp;
        if (isToday(jobDate)) {
            dataFromTcp = DbService.getTcpClient().requestGetSQL(sql, "");
        } else {
            dataFromTcp = DbService.getTcpClient().requestGetSQL(sql, "_");
        }

        if (StringUtils.isEmpty(dataFromTcp)) {
            throw new TcpException("no data");
        }

        // The same bill builder serves both bill-report queries, and the enum selects the report
        // kind.
        return buildBillList2(dataFromTcp, CommonUtils.ReportEnum.CHOOSE_BILL_REPORT);
    }

    public static List<Bill> findDeletedOrderListReport(String date, List<String> shifsList) throws TcpException {
        final String jobDate = getJobDate(date);
        final String shiftSql = buildSelectedShifsSql(shifsList);
        String sql = "CALL s_getDeletedOrderListReport(" + StringUtils.quote(jobDate) + "," + StringUtils.quote(jobDate) +
                "," +
                StringUtils.quote("01") + "," + shiftSql + ");";
        Log.d("OrderDao", " sql: \n" + sql);
        final String dataFromTcp;
        if (isToday(jobDate)) {
            dataFromTcp = DbService.getTcpClient().requestGetSQL(sql, "");
        } else {
            dataFromTcp = DbService.getTcpClient().requestGetSQL(sql, "_");
        }

        if (StringUtils.isEmpty(dataFromTcp)) {
            throw new TcpException("no data");
        }

        return buildBillList2(dataFromTcp, CommonUtils.ReportEnum.CHOOSE_BILLS_DELETED);
    }

    /**
     * 查询指定日期的所有服务器的账单，用做 bill report by cashier report
     *
     * @param date      指定日期。注意：获取的事 jobDate 日期时间范围，不是当前时间范围
     * @param shifsList 选定的班次
     */
    public static List<List<Bill>> findBillsForByCashieridReport(String date, List<String> shifsList) throws TcpException {
        final String jobDate = getJobDate(date);
        final String shiftSql = buildSelectedShifsSql(shifsList);
        String sql = "CALL s_getOrderListReport(" + StringUtils.quote(jobDate) + "," + StringUtils.quote(jobDate) +
                "," +
                StringUtils.quote("01") + "," + shiftSql + ",6);";
        Log.d("OrderDao", " sql: \n" + sql);
        final String dataFromTcp;
        if (isToday(jobDate)) {
            dataFromTcp = DbService.getTcpClient().requestGetSQL(sql, "");
        } else {
            dataFromTcp = DbService.getTcpClient().requestGetSQL(sql, "_");
        }

        if (StringUtils.isEmpty(dataFromTcp)) {
            throw new TcpException("no data");
        }

        // Bills are grouped by serverName, one inner list per distinct name.
        return buildBillListLists(dataFromTcp);
    }

    public static List<List<Bill>> findBillsForDriverReport(String date, List<String> shifsList) throws TcpException {
        final String jobDate = getJobDate(date);
        final String shiftSql = buildSelectedShifsSql(shifsList);
        String sql = "CALL s_getDeliveryListReport(" + StringUtils.quote(jobDate) + "," + StringUtils.quote(jobDate) +
                "," +
                StringUtils.quote("01") + "," + shiftSql + ");";
        Log.d("OrderDao", " sql: \n" + sql);
        final String dataFromTcp;
        if (isToday(jobDate)) {
            dataFromTcp = DbService.getTcpClient().requestGetSQL(sql, "");
        } else {
            dataFromTcp = DbService.getTcpClient().requestGetSQL(sql, "_");
        }

        if (StringUtils.isEmpty(dataFromTcp)) {
            throw new TcpException("no data");
        }

        // Bills are grouped by DriverName, one inner list per distinct name.
        return buildDriverReportLists(dataFromTcp);
    }

    public static List<List<ItemizedReportData>> findForItemizedByDepartmentReport(String date, List<String> shifsList) throws TcpException {
        final String jobDate = getJobDate(date);
        final String shiftSql = buildSelectedShifsSql(shifsList);
        String sql = "CALL s_getItemizeReportByDepartment(" + StringUtils.quote(jobDate) + "," + StringUtils.quote(jobDate) +
                "," +
                StringUtils.quote("01") + "," + shiftSql + ");";
        Log.d("OrderDao", " sql: \n" + sql);
        final String dataFromTcp;
        if (isToday(jobDate)) {
            dataFromTcp = DbService.getTcpClient().requestGetSQL(sql, "");
        } else {
            dataFromTcp = DbService.getTcpClient().requestGetSQL(sql, "_");
        }

        if (StringUtils.isEmpty(dataFromTcp)) {
            throw new TcpException("no data");
        }

        return buildItemizedByDepartmentReportLists(dataFromTcp);
    }

    /**
     * @param dataFromTcp 需要含有字段：serverName
     * @return 将数据中同个 serverName 的的数据放在同一个 list 中，并放入同一个外层 list
     */
    public static List<List<Bill>> buildBillListLists(String dataFromTcp) throws TcpException {
        if (StringUtils.isEmpty(dataFromTcp)) {
            throw new TcpException("no data");
        }

        final StringDataSet dataSet = new StringDataSet(dataFromTcp);
        final int recordCount = dataSet.recordCount();
        // An empty dataset gives an empty outer list rather than an exception.
        if (recordCount < 1) {
            return new ArrayList<>(0);
        }

        // 对所有得到的 Cashierlist 去重
        final List<String> cashierList = new ArrayList<>();
        // This dedupes in first-seen order, so each inner list's position in r follows the first
        // appearance of its serverName.
        int i = 0;
        while (i < recordCount) {
            i++;
            dataSet.recordNo = i;
            String cashierid = dataSet.fieldValues("serverName");
            if (!cashierList.contains(cashierid)) {
                cashierList.add(cashierid);
            }
        }

        final int cashierListSize = cashierList.size();
        Log.d("OrderDao", " cashierListSize: \n" + cashierListSize);
        final List<List<Bill>> r = new ArrayList<>(cashierListSize);


        int j = 0;
        while (j < cashierListSize) {
            final String cashierid = cashierList.get(j);
            final List<Bill> billLis = new ArrayList<>();
            // Every cashier rescans all records, which costs cashiers × records field reads.
            // Within a group, bills keep record order.
            i = 0;
            while (i < recordCount) {
                i++;
                dataSet.recordNo = i;
                final String tmpCashierid = dataSet.fieldValues("serverName");
                if (cashierid.equals(tmpCashierid)) {
                    final Bill bill = new Bill();
                    // The cashier id is left empty, and the serverName value goes into
                    // cashiername.
                    bill.setCashierid("" + "");
                    bill.setCashiername(tmpCashierid);
                    bill.setOrdnumid(dataSet.fieldValues("ORDNUMID"));
                    bill.setCreatetime(dataSet.fieldValues("createTime"));
                    bill.setTabno(dataSet.fieldValues("tabNo"));
                    bill.setPayby(dataSet.fieldValues("payby"));
                    bill.setNeedpay(dataSet.fieldValues("NEEDPAY"));

                    billLis.add(bill);
                }
            }
            r.add(billLis);
            j++;
        }

        return r;
    }

    /**
     * @param dataFromTcp 需要含有字段：DriverName
     * @return 将数据中同个 DriverName 的的数据放在同一个 list 中，并放入同一个外层 list
     */
    public static List<List<Bill>> buildDriverReportLists(String dataFromTcp) throws TcpException {
        if (StringUtils.isEmpty(dataFromTcp)) {
            throw new TcpException("no data");
        }

        final StringDataSet dataSet = new StringDataSet(dataFromTcp);
        final int recordCount = dataSet.recordCount();
        // As with cashiers, an empty dataset gives an empty outer list.
        if (recordCount < 1) {
            return new ArrayList<>(0);
        }

        // 对所有得到的 Drivelist 去重
        final List<String> driverList = new ArrayList<>();
        int i = 0;
        while (i < recordCount) {
            i++;
            dataSet.recordNo = i;
            // A null DriverName is mapped to "", so null and empty names fall into the same group.
            String driverName = StringUtils.ifStringNull(dataSet.fieldValues("DriverName"),"");
            if (!driverList.contains(driverName)) {
                driverList.add(driverName);
            }
        }

        final int driverListSize = driverList.size();
        Log.d("OrderDao", " driverListSize: \n" + driverListSize);
        final List<List<Bill>> r = new ArrayList<>(driverListSize);


        int j = 0;
        while (j < driverListSize) {
            final String driverName = StringUtils.ifStringNull(driverList.get(j),"");
            final List<Bill> billLis = new ArrayList<>();
            i = 0;
            while (i < recordCount) {
                i++;
                dataSet.recordNo = i;
                final String tmpDriverName = StringUtils.ifStringNull(dataSet.fieldValues("DriverName"),"");
                if (driverName.equals(tmpDriverName)) {
                    final Bill bill = new Bill();
                    bill.setDriverid("" + "");
                    bill.setDrivername(tmpDriverName);
                    bill.setOrdnumid(dataSet.fieldValues("ORDNUMID"));
                    // createTime is parsed and reduced to hours and minutes. For example, a
                    // createTime at 18:05:33 gives "18:05".
                    bill.setTime(new SimpleDateFormat("HH:mm").format(StringUtils.dateTimeStrToDateTimeH(dataSet.fieldValues("createTime"))));
                    bill.setDeliverypayby(dataSet.fieldValues("payby"));
                    bill.setDeliveryfee(dataSet.fieldValues("Deliveryfee"));
                    bill.setNeedpay(dataSet.fieldValues("amount"));

                    billLis.add(bill);
                }
            }
            r.add(billLis);
            j++;
        }

        return r;
    }

    /**
     * Splits report rows into one inner list per distinct CustomGroup value. An empty reply string
     * throws, while a reply with zero records returns an empty list.
     */
    public static List<List<ItemizedReportData>> buildItemizedByDepartmentReportLists(String dataFromTcp) throws TcpException {
        if (StringUtils.isEmpty(dataFromTcp)) {
            throw new TcpException("no data");
        }

        StringDataSet sds = new StringDataSet(dataFromTcp);
        int recordCount = sds.recordCount();
        if (recordCount < 1) {
            return new ArrayList<List<ItemizedReportData>>(0);
        }

        final List<String> deptnames = new ArrayList<String>();

        for (int i = 0; i < recordCount; i++) {
            // StringDataSet records are 1-based, so loop index i reads recordNo i + 1.
            sds.recordNo = i + 1;
            String dname = StringUtils.ifStringNull(sds.fieldValues("CustomGroup"), "");
            // Distinct group names are kept in first-seen order, so the outer list follows the
            // order of the reply.
            if (!deptnames.contains(dname)) deptnames.add(dname);
        }

        int s = deptnames.size();
        final List<List<ItemizedReportData>> groupLists = new ArrayList<List<ItemizedReportData>>(s);

        for (int j = 0; j < s; j++) {
            String dname = deptnames.get(j);

            List<ItemizedReportData> another = new ArrayList<ItemizedReportData>();

            // Every group rescans all records, so the work grows as groups × records.
            for (int n = 0; n < recordCount; n++) {
                sds.recordNo = n + 1;

                String ad = sds.fieldValues("CustomGroup");
                if (ad.equals(dname)) {
                    ItemizedReportData ird = new ItemizedReportData();
                    ird.setDeptname(ad);

                    ird.setQty(StringUtils.txtToNum(sds.fieldValues("dishCount")));
                    ird.setDesch(sds.fieldValues("DESCH"));
                    ird.setDesen(sds.fieldValues("DESEN"));

                    ird.setAmount(StringUtils.txtToNum(sds.fieldValues("Amount")));
                    ird.setPercent(StringUtils.txtToNum(sds.fieldValues("percentage")));
                    ird.setTotal(StringUtils.txtToNum(sds.fieldValues("total")));

                    another.add(ird);
                }
            }

            groupLists.add(another);
        }

        return groupLists;
    }

    /**
     * Fetches the rows whose ordnumid occurs inside tabOrdId and builds one Bill per run of equal
     * ordnumid. For example, rows A, A, B give two bills, with two orders and one order.
     */
    public static List<Bill> findOrderListByCheckOrdId(String tabOrdId) throws TcpException {
        // The order by ordnumid keeps each bill's rows next to each other. The loop below starts a
        // new Bill every time ordnumid changes, so unsorted rows could split one ordnumid across
        // several bills.
        String sql = "select * from table_nnnn where LOCATE(ordnumid ," + StringUtils.quote(tabOrdId) + ")>0 order by ordnumid,autoid;";
        Log.d("OrderDao", " sql: \n" + sql);
        String dataFromTcp = DbService.getTcpClient().requestGetSQL(sql, "");

        if (StringUtils.isEmpty(dataFromTcp)) {
            throw new TcpException("no data");
        }

        StringDataSet sds = new StringDataSet(dataFromTcp);
        int k = sds.recordCount();
        List<Order> orderList = new ArrayList<Order>();
        List<Bill> billList = new ArrayList<Bill>();
        Order menuItem = new Order();

        for (int i = 0; i < k; i++) {
            // add a menuitem record.
            sds.recordNo = i + 1;

            menuItem = new Order();
            menuItem.setOrdnumid(sds.fieldValues("ordnumid"));
            menuItem.setTab_no(sds.fieldValues("tab_no"));
            menuItem.setPrice(StringUtils.txtToNum(sds.fieldValues("price")));
            menuItem.setDesch(sds.fieldValues("desch"));
            menuItem.setDesen(sds.fieldValues("desen"));
            // Integer.parseInt throws NumberFormatException when guestNum is empty or not numeric.
            menuItem.setGuestNum(Integer.parseInt(sds.fieldValues("guestNum")));//客位
            // A null taxrate on the row falls back to the global rate from Information.
            menuItem.setTaxrate(StringUtils.txtToNum(StringUtils.ifNull(sds.fieldValues("taxrate"), Information.getInstance().getTaxrate())));
            menuItem.setCreatetime(sds.fieldValues("createtime"));
            menuItem.setQty(StringUtils.txtToNum(sds.fieldValues("qty")));
            menuItem.setSrvrid(sds.fieldValues("srvrid"));
            menuItem.setTaxmv(StringUtils.txtToNum(sds.fieldValues("taxmv")));
            menuItem.setTax(StringUtils.txtToInt(sds.fieldValues("tax")));
            orderList.add(menuItem);
        }

        if (orderList.isEmpty()) {
            return billList;
        }

        Bill b = new Bill();

        // Starting from the first row's id sends row 0 into the same-bill branch.
        String ordnumid_temp = orderList.get(0).getOrdnumid();

        // NeedPay adds up price × qty for the current bill. The surcharge is added once, when the
        // bill closes, using that closing row's taxrate and tax.
        double NeedPay = 0.00;
        for (int i = 0; i < orderList.size(); i++) {
            String ordnumid = orderList.get(i).getOrdnumid();

            if (ordnumid.equals(ordnumid_temp)) {
                b.setOrdnumid(orderList.get(i).getOrdnumid());
                b.setGuestnum(orderList.get(i).getGuestNum() + "");
                b.setCreatetime(orderList.get(i).getCreatetime());
                b.setWaiterid(orderList.get(i).getWaiterid());

                NeedPay += (orderList.get(i).getPrice() * orderList.get(i).getQty());
                // The final row must close and add its bill here, because no later row will reach
                // the else branch to do it.
                if (i == (orderList.size() - 1)) {  //last row
                    if (orderList.get(i).getTaxrate() != 0) {
                        // Example: 10 × 2 + 5 × 1 = 25, with taxrate 10 and tax 1, gives 25 + 25 ×
                        // 10 / 100 × 1 = 27.5. When tax is 0, nothing is added.
                        NeedPay += NeedPay * orderList.get(i).getTaxrate() / 100 * orderList.get(i).getTax();//加上MV费
                    }
                    b.setNeedpay(StringUtils.roundingOff(NeedPay + "", DiSettings.AmountRoundType));
                    billList.add(b);
                }

            } else {                        //different bill

                // A changed ordnumid closes the running bill (surcharge, rounding, add to list)
                // before row i opens the next one.
                if (orderList.get(i - 1).getTaxrate() != 0) {
                    NeedPay += NeedPay * orderList.get(i - 1).getTaxrate() / 100 * orderList.get(i - 1).getTax();//加上MV费
                }

                b.setNeedpay(StringUtils.roundingOff(NeedPay + "", DiSettings.AmountRoundType));
                billList.add(b);

                b = new Bill();
                b.setOrdnumid(orderList.get(i).getOrdnumid());
                b.setGuestnum(orderList.get(i).getGuestNum() + "");
                b.setCreatetime(orderList.get(i).getCreatetime());
                b.setWaiterid(orderList.get(i).getWaiterid());
                // The reset must come before row i's amount is added, or the previous bill's total
                // would carry over.
                NeedPay = 0.00;

                NeedPay += (orderList.get(i).getPrice() * orderList.get(i).getQty());
                // A final bill with a single row has to close itself here as well.
                if (i == (orderList.size() - 1)) { //different bill
                    if (orderList.get(i).getTaxrate() != 0) {
                        NeedPay += NeedPay * orderList.get(i).getTaxrate() / 100 * orderList.get(i).getTax();//加上MV费
                    }

                    b.setNeedpay(StringUtils.roundingOff(NeedPay + "", DiSettings.AmountRoundType));
                    billList.add(b);
                }
                ordnumid_temp = ordnumid;
            }
        }

        // Each bill receives every row with its ordnumid, matched across the whole list, not only
        // its own run.
        for (int i = 0; i < billList.size(); i++) {
            List<Order> orders1 = new ArrayList<Order>();
            for (int j = 0; j < orderList.size(); j++) {
                if (orderList.get(j).getOrdnumid().equals(billList.get(i).getOrdnumid())) {
                    orders1.add(orderList.get(j));
                }
            }
            billList.get(i).setOrderList(orders1);
        }

        Log.d("OrderDao", " dataFromTcp: \n" + dataFromTcp);

        if (StringUtils.isEmpty(dataFromTcp)) {
            throw new TcpException("no data");
        }

        return billList;
    }

    /**
     * Returns one Message per invoice row for the current job date. The amount is put in msgEn and
     * the table id in tableNo.
     */
    public static List<Message> findPaid() throws TcpException {
        String dataFromTcp = DbService.getTcpClient().requestGetSQL("select CreateTime, TABID, ORDNUMID, NOWPAY " +
                "from table_nnnninvoice where jobDate = " + StringUtils.quote(Information.getInstance().getJobfrom()), "");

        if (StringUtils.isEmpty(dataFromTcp)) {
            throw new TcpException("no data");
        }

        StringDataSet sds = new StringDataSet(dataFromTcp);
        int k = sds.recordCount();
        List<Message> messages = new ArrayList<Message>();

        for (int i = 0; i < k; i++) {
            // add a payment record.
            sds.recordNo = i + 1;

            Message message = new Message();
            message.setMsgEn(sds.fieldValues("NOWPAY"));
            message.setTableNo(sds.fieldValues("TABID"));

            messages.add(message);
        }

        return messages;
    }

    // 评论留言提交
    public static void addEvaluate(String message, String rate, String ordnumid) {
        // Saves an overall rating and message for ordnumid, with the same value used for both
        // MAINID and ORDNUMID.
        StringBuilder buf = new StringBuilder("insert into a_dinfo_bbs set ");
        buf.append("message = ").append(StringUtils.quote(message));
        buf.append(", message2 = ").append(StringUtils.quote("iServ"));
        buf.append(", likeCount = ").append(StringUtils.quote(rate));
        buf.append(", createTime = now()");
        // isShow is "1" only when rate is at least 6 and the message is non-empty. For example,
        // "7" with text is shown, while "7" with no text or "5" with text is not.
        buf.append(", isShow = ").append(StringUtils.quote((StringUtils.txtToNum(rate) >= 6 && !StringUtils.isEmpty(message)) ? "1" : "0"));
        buf.append(", MAINID = ").append(StringUtils.quote(ordnumid));
        buf.append(", ORDNUMID =").append(StringUtils.quote(ordnumid));
        buf.append(", phone = ").append(StringUtils.quote(""));
        buf.append(", name = ").append(StringUtils.quote(""));
        buf.append(";");

        // Failures are only printed, so the caller gets no sign that the insert did not happen.
        try {
            DbService.getTcpClient().requestSetSQL(buf.toString(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 菜式评论留言提交
    public static void addDishEvaluate(String RevicesPt, String RevicesTxt, String AutoID) {

        // Writes the review point and text onto the single row chosen by AutoID, and blanks
        // cr_tel.
        StringBuilder buf = new StringBuilder("update table_nnnn set ");
        buf.append("reviewpt=").append(StringUtils.quote(RevicesPt));
        buf.append(",reviewtxt=").append(StringUtils.quote(RevicesTxt));
        buf.append(",cr_tel=").append(StringUtils.quote(""));
        buf.append("where AutoID =").append(StringUtils.quote(AutoID));
        buf.append(";");

        // As in addEvaluate, errors are swallowed here.
        try {
            DbService.getTcpClient().requestSetSQL(buf.toString(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void updateReviewPic(String reviewpicPathString, String AutoID) throws TcpException {
        StringBuilder buf = new StringBuilder("update table_nnnn set ");
        buf.append("reviewpic=").append(StringUtils.quote(reviewpicPathString));
        buf.append("where AutoID =").append(StringUtils.quote(AutoID));
        buf.append(";");

        DbService.getTcpClient().requestGetSQL(buf.toString(), "");
    }

    /**
     * Loads the column lists of four tables by querying with "where 1=0", which returns the field
     * header without any rows. The first empty reply throws, and the tables after it are left
     * unloaded.
     */
    public static void findTableStruct() throws TcpException, InterruptedException {
        // table_nnnn
        String dataFromTcp = DbService.getTcpClient().requestGetSQL("select * from table_nnnn where 1=0", "");
        if (!StringUtils.isEmpty(dataFromTcp)) {
            StringDataSet sds = new StringDataSet(dataFromTcp);
            // addOrderSql later checks this list through findField to decide which optional
            // columns it writes.
            DiSettings.table_nnnn_struct = sds.getFieldListStr();
        } else {
            throw new TcpException("no data");
        }
        Thread.sleep(10);

        // table_nnnninvoice
        dataFromTcp = DbService.getTcpClient().requestGetSQL("select * from table_nnnninvoice where 1=0", "");
        if (!StringUtils.isEmpty(dataFromTcp)) {
            StringDataSet sds = new StringDataSet(dataFromTcp);
            DiSettings.table_nnnninvoice_struct = sds.getFieldListStr();
        } else {
            throw new TcpException("no data");
        }
        Thread.sleep(10);

        // table_payment
        dataFromTcp = DbService.getTcpClient().requestGetSQL("select * from table_payment where 1=0", "");
        if (!StringUtils.isEmpty(dataFromTcp)) {
            StringDataSet sds = new StringDataSet(dataFromTcp);
            DiSettings.table_payment_struct = sds.getFieldListStr();
        } else {
            throw new TcpException("no data");
        }
        Thread.sleep(10);

        // table_customer
        dataFromTcp = DbService.getTcpClient().requestGetSQL("select * from table_customer where 1=0", "");
        if (!StringUtils.isEmpty(dataFromTcp)) {
            StringDataSet sds = new StringDataSet(dataFromTcp);
            DiSettings.table_customer_struct = sds.getFieldListStr();
        } else {
            throw new TcpException("no data");
        }
    }

    /**
     * Builds and sends one insert into table_nnnn and returns the server reply. It also changes
     * the passed order: name casing, location and dishes.
     */
    public static String addOrderSql(Order order) throws TcpException {
        String srvrid = "", waiter = "";

        // When sryName is empty, the order's own srvrid is used first and the logged-in user
        // second; if neither is available, both values stay "". Otherwise the sry settings are
        // used, with "12345" when sryId is null.
        if (DiSettings.sryName.isEmpty()) {//非服务端登录情况
            if (!order.getSrvrid().isEmpty()) {
                srvrid = order.getSrvrid();
                waiter = order.getWaiter();
            } else if (DiApplication.getLogin() != null) {
                srvrid = StringUtils.ifNull(DiApplication.getLogin().userid, "");
                waiter = StringUtils.ifNull(DiApplication.getLogin().username, "");
            }
        } else {
            srvrid = StringUtils.ifNull(DiSettings.sryId, "12345");
            waiter = DiSettings.sryName;
        }

        // Names are uppercased unless DesenFirstLetter returns true for them.
        if (!StringUtils.isEmpty(order.getDesen()) && !StringUtils.DesenFirstLetter(order.getDesen())) {
            order.setDesen(order.getDesen().toUpperCase());
        }
        if (!StringUtils.isEmpty(order.getDesch()) && !StringUtils.DesenFirstLetter(order.getDesch())) {
            order.setDesch(order.getDesch().toUpperCase());
        }

        // check location
        String loc = order.getLocation();
        String addLoc = "";
        List<Sauce> sauces = order.getSauces();
        for (Sauce sauce : sauces) {
            addLoc += sauce.getLocation();
        }
        for (char c : addLoc.toCharArray()) {
            if (!loc.contains("" + c)) {
                loc += c;
            }
        }
        order.setLocation(loc);

        // A dishes value of 0 becomes 1 only when the menu item has dishes 1; any other menu value
        // leaves it at 0.
        if (order.getDishes() == 0) {
            MenuxCatxOpenHelper h1 = new MenuxCatxOpenHelper(Application.context);
            Menux m = h1.findByMenuguid(order.getMenuguid());
            if (m.getDishes() == 1) {
                order.setDishes(1);
            }
            h1.close();
        }

        // If the location is still empty after the sauces are merged, the menu item's location is
        // used.
        if (StringUtils.isEmpty(order.getLocation())) {
            MenuxCatxOpenHelper h1 = new MenuxCatxOpenHelper(Application.context);
            Menux m = h1.findByMenuguid(order.getMenuguid());
            if (StringUtils.isNotEmpty(m.getLocation())) {
                order.setLocation(m.getLocation());
            }
            h1.close();
        }

        String customer = "";
        if (order.getCustomer() != null) {
            // This fragment ends with a comma because it is placed directly before kit_mark, which
            // has no leading comma.
            customer = "cr_name=" + StringUtils.quoteStr(order.getCustomer().getShipname()) + "," +
                    "cr_tel=" + StringUtils.quoteStr(order.getCustomer().getPhone()) + "," +
                    "addr_stname=" + StringUtils.quoteStr(order.getCustomer().getAddr_stname()) + "," +
                    "cr_mark=" + StringUtils.quoteStr(order.getCustomer().getMarktxt()) + ",";
        }

        StringBuilder sql = new StringBuilder();
        sql.append("insert into table_nnnn set ");
        sql.append("guid=").append(StringUtils.quoteStr(order.getGuid()));
        sql.append(", tab_no=").append(StringUtils.quoteStr(order.getTab_no()));//桌号
        sql.append(", menuguid=").append(StringUtils.quoteStr(order.getMenuguid()));
        sql.append(", blockid=").append(order.getBlockId());
        sql.append(", ordnumid=").append(StringUtils.quoteStr(order.getOrdnumid()));//订单流水号
        sql.append(", qty=").append(order.getQty());
        sql.append(", price=").append(order.getPrice());
        sql.append(", createtime=now()");
        sql.append(", desen=").append(StringUtils.quoteStr(order.getDesen()));//英文名称
        sql.append(", desch=").append(StringUtils.quoteStr(order.getDesch()));//中文名称
        sql.append(", lb=").append(order.getLb());
        sql.append(", tax=").append(order.getTax());//是否加收
        sql.append(", taxmv=").append(order.getTaxmv());
        sql.append(", taxrate=").append(order.getTaxrate());
        sql.append(", allprice=").append(order.getAllprice());
        sql.append(", jobdate=").append(StringUtils.quoteStr(Information.getInstance().getJobfrom()));//日期
        sql.append(", addsauceen=").append(StringUtils.quoteStr(order.getAddSauceEn()));//加价调料英文名
        sql.append(", addsaucezh=").append(StringUtils.quoteStr(order.getAddSauceZh()));//加价调料中文名
        // When payment_server2 is set, billusrid, billusrname, waiter and SRVRID are all written
        // as blanks. Otherwise billusrid comes from the order, or from sryId only when sryIsLogin
        // and enable_takeout_login are both true.
        sql.append(",").append(StringUtils.iif(DiSettings.payment_server2,//如果结账端
                "billusrid=" + StringUtils.quote("") + ", " +
                        "billusrname=" + StringUtils.quote("") + ", waiter=" + StringUtils.quoteStr("") + ", " +
                        "SRVRID=" + StringUtils.quoteStr(""),
                " billusrid=" + (DiSettings.payment_server2 ? StringUtils.quote("") : StringUtils.quoteStr(StringUtils.ifStringNull(order.getBillusrid(), DiSettings.sryIsLogin && DiSettings.enable_takeout_login ? StringUtils.ifNull(DiSettings.sryId, "") : ""))) +
                ", billusrname=" + (DiSettings.payment_server2 ? StringUtils.quote("") : StringUtils.quoteStr(DiSettings.sryIsLogin && DiSettings.enable_takeout_login ? DiSettings.sryName : "")) +
                ", waiter=" + (DiSettings.payment_server2 ? StringUtils.quoteStr("") : StringUtils.quoteStr(waiter)) + ", " +
                "SRVRID=" + (DiSettings.payment_server2 ? StringUtils.quoteStr("") : StringUtils.quoteStr(srvrid))));
        sql.append(", nontaxmemo=").append(StringUtils.quoteStr(order.getNontaxmemo()));
        // A row with isdinner 1 always stores an empty fatherguid.
        sql.append(", fatherguid=").append(StringUtils.iif(order.getIsdinner() == 1, "''", StringUtils.quoteStr(order.getFatherguid())));
        sql.append(", isdinner=").append(order.getIsdinner());
        sql.append(", REGID=").append(StringUtils.quoteStr(order.getRegid() == null ? null : order.getRegid().toUpperCase()));
        sql.append(", customGroup=").append(StringUtils.quoteStr(order.getCustomGroup()));
        sql.append(", SortID=").append(StringUtils.quoteStr(order.getSortID()));
        sql.append(", CRID=").append(StringUtils.quoteStr(StringUtils.ifNull(order.getCrid(), "000000")));
        sql.append(", MENUTYPE=").append(StringUtils.quoteStr(order.getMenutype()));
        sql.append(", MENUPROP=").append(StringUtils.quoteStr(order.getMenuprop()));
        sql.append(", CODE=").append(StringUtils.quoteStr(order.getCode()));
        sql.append(", SELFCODE=").append(StringUtils.quoteStr(order.getSelfcode()));
        sql.append(", TYPEX=").append(StringUtils.quoteStr(order.getTypex()));
        sql.append(", GROUPX=").append(StringUtils.quoteStr(order.getGroupx()));
        sql.append(", PAGE=").append(StringUtils.quoteStr(order.getPage()));
        sql.append(", BOXID=").append(StringUtils.quoteStr(order.getBoxid()));
        sql.append(", UNIT=").append(StringUtils.quoteStr(order.getUnit()));
        sql.append(", PACKING=").append(StringUtils.quoteStr(order.getPacking()));
        sql.append(", CALCPRICE=").append(StringUtils.quoteStr(order.getCalcprice()));
        sql.append(", LOCATION=").append(StringUtils.quoteStr(order.getLocation()));
        sql.append(", DISHES=").append(StringUtils.quoteStr(order.getDishes()));
        sql.append(", NUMTYPE=").append(StringUtils.quoteStr(order.getNumtype()));
        sql.append(", NUMP1=").append(StringUtils.quoteStr(order.getNump1()));
        sql.append(", deptcode=").append(StringUtils.quoteStr(order.getDeptcode()));
        sql.append(", deptname=").append(StringUtils.quoteStr(StringUtils.ifNull(order.getDeptname(), "")));
        sql.append(", ismerge=").append(StringUtils.quoteStr(order.getIsmerge()));
        sql.append(", credprice=").append(StringUtils.quoteStr(order.getCredprice()));
        sql.append(", credflag=").append(StringUtils.quoteStr(order.getCredflag()));
        sql.append(", olddishes=").append(StringUtils.quoteStr(order.getOlddishes()));
        sql.append(", oldcredflag=").append(StringUtils.quoteStr(order.getOldcredflag()));
        sql.append(", boxeng=").append(StringUtils.quoteStr(order.getBoxeng()));
        sql.append(", guestnum=").append(StringUtils.quoteStr(order.getGuestNum()));
        sql.append(", discprice=");
        // When disctype is "%", discprice is stored empty instead of the order's value.
        sql.append(StringUtils.quoteStr(StringUtils.iif(("" + order.getDisctype()).equals("%"), "", "" + order.getDiscprice())));
        sql.append(", disctype=").append(StringUtils.quoteStr(order.getDisctype()));
        sql.append(", kitdes=").append(StringUtils.quoteStr(order.getKitdes()));
        sql.append(", crvprice=").append(StringUtils.quoteStr(order.getCrvprice()));
        sql.append(", origprice=").append(StringUtils.quoteStr(order.getOrigprice()));
        sql.append(", costprice=").append(StringUtils.quoteStr(order.getCostprice()));
        sql.append(", drawerid=").append(StringUtils.quoteStr(order.getDrawerid() != null ? order.getDrawerid().toUpperCase() : null));
        sql.append(", unit0=").append(StringUtils.quoteStr(order.getUnit0()));
        sql.append(", group0=").append(StringUtils.quoteStr(order.getGroup0()));
        sql.append(", rate0=").append(StringUtils.quoteStr(order.getRate0()));
        sql.append(", floorid=").append(StringUtils.quoteStr(order.getFloorid()));
        sql.append(", menumodifytime=").append(StringUtils.quoteStr(order.getMenumodifytime()));
        sql.append(", crvcode=").append(StringUtils.quoteStr(order.getCrvcode()));
        sql.append(", crvtitle=").append(StringUtils.quoteStr(order.getCrvtitle()));
        sql.append(", discountMemo=").append(StringUtils.quoteStr(order.getDiscountMemo()));
        sql.append(", ordtype=").append(StringUtils.quoteStr(order.getOrdtype()));
        sql.append(", deliveryfee=").append(StringUtils.quoteStr(order.getDeliveryfee()));
        sql.append(", tel=").append(StringUtils.quoteStr(order.getTel()));
        sql.append(", optn=").append(StringUtils.quoteStr(order.getOptn()));
        sql.append(", pickdelitime =").append(StringUtils.quoteStr(order.getPickdelitime()));
        sql.append(", addr_address =").append(StringUtils.quoteStr(order.getAddr_address()));
        // findField adds each fragment only when the column is in table_nnnn_struct, so
        // findTableStruct must have run before this. The Cashier fragments carry their own
        // trailing comma.
        sql.append(",").append(StringUtils.findField("CashierID", DiSettings.table_nnnn_struct,
                " CashierID =" + (DiSettings.payment_server2 ? StringUtils.quote("") : StringUtils.quote("")) + ","));
        sql.append(StringUtils.findField("CashierName", DiSettings.table_nnnn_struct,
                " CashierName =" + (DiSettings.payment_server2 ? StringUtils.quote("") : StringUtils.quote("")) + ","));
        sql.append(StringUtils.findField("GuestType", DiSettings.table_nnnn_struct,
                " GuestType=" + StringUtils.quoteStr(order.getGuestType())));
        sql.append(",").append(customer);
        // kit_mark stores the build date and the uppercased device id, joined by ";".
        sql.append(" kit_mark= ").append(StringUtils.quoteStr(BuildDate.Value() + ";" + DiSettings.ANDROID_ID.toUpperCase()));
        sql.append(";");

        Log.i("OrderDao", "add Menux sql :" + sql.toString());
        android.util.Log.i("test", sql.toString());
        return DbService.getTcpClient().requestSetSQL(sql.toString(), "");

    }

	/**
	 * 发送相应的add command
	 * @throws TcpException
	 */
	public static String addOrderSqlUpDate(Order order) throws TcpException {
		String uid = "";
		String uname = "";
        if (DiSettings.sryName.isEmpty()) {
            if (!order.getSrvrid().isEmpty()) {
                uid = order.getSrvrid();
                uname = order.getWaiter();
            } else if (DiApplication.getLogin() != null) {
            	uid = StringUtils.ifNull(DiApplication.getLogin().userid,"");
            	uname = StringUtils.ifNull(DiApplication.getLogin().username,"");
            }
        } else {
        	uid = StringUtils.ifNull(DiSettings.sryId,"12345");
        	uname = DiSettings.sryName;
        }

        if (!StringUtils.isEmpty(order.getDesen()) && !StringUtils.DesenFirstLetter(order.getDesen()))
        	order.setDesen( order.getDesen().toUpperCase());

        if (!StringUtils.isEmpty(order.getDesch()) && !StringUtils.DesenFirstLetter(order.getDesch()))
        	order.setDesch( order.getDesch().toUpperCase());
        
        String Locations = order.getLocation();
        String strLocations = "";
        for (Sauce si : order.getSauces()) {
        	strLocations += si.getLocation();
        }
        for (char sauceLocation : strLocations.toCharArray()) {
            if (!Locations.contains(sauceLocation + ""))
            	Locations = Locations + sauceLocation;
        }
        order.setLocation(Locations);
        final StringBuilder sqlsb = new StringBuilder("insert into table_nnnn ");
        sqlsb.append("set guid="+StringUtils.quoteStr(order.getGuid()));//原单ID
        sqlsb.append(", tab_no="+StringUtils.quoteStr(order.getTab_no()));//台号
        sqlsb.append(", menuguid="+StringUtils.quoteStr(order.getMenuguid()));
        sqlsb.append(", blockid="+order.getBlockId());
        sqlsb.append(", ordnumid="+StringUtils.quoteStr(order.getOrdnumid()));//账单号
        sqlsb.append(", qty="+order.getQty());//数量
        sqlsb.append(", price="+order.getPrice());//原单价
        sqlsb.append(", createtime="+StringUtils.quoteStr(order.getCreatetime()));//时间
        sqlsb.append(", desen="+StringUtils.quoteStr(order.getDesen()));//英文名称
        sqlsb.append(", desch="+StringUtils.quoteStr(order.getDesch()));//中文名称
        sqlsb.append(", lb="+order.getLb());//打包类型
        sqlsb.append(", tax="+order.getTax());//固定税
        sqlsb.append(", taxmv="+order.getTaxmv());//移动税
        sqlsb.append(", taxrate="+order.getTaxrate());
        sqlsb.append(", allprice="+order.getAllprice());//总价
        sqlsb.append(", jobdate="+StringUtils.quoteStr(Information.getInstance().getJobfrom()));//营业时间
        sqlsb.append(", addsauceen="+StringUtils.quoteStr(order.getAddSauceEn()));//英文附加选项
        sqlsb.append(", addsaucezh="+StringUtils.quoteStr(order.getAddSauceZh()));// 中文附加选项

        sqlsb.append(","+(DiSettings.payment_server2?
        		"billusrid="+StringUtils.quote("") + ", billusrname="+StringUtils.quote("") + ", waiter="+StringUtils.quoteStr("") + ", SRVRID="+StringUtils.quoteStr("")
        		:
				" billusrid="+(DiSettings.payment_server2?StringUtils.quote(""):StringUtils.quoteStr( StringUtils.ifStringNull(order.getBillusrid(),(DiSettings.sryIsLogin && DiSettings.enable_takeout_login )?StringUtils.ifNull(DiSettings.sryId,""):"") ))+ //服务员 ID
        				", billusrname="+(DiSettings.payment_server2?StringUtils.quote(""):StringUtils.quoteStr( (DiSettings.sryIsLogin && DiSettings.enable_takeout_login )?DiSettings.sryName:"")) +  //服务员name
        				", waiter="+(DiSettings.payment_server2?StringUtils.quoteStr(""):StringUtils.quoteStr(uname)) +  //服务员 name
        				", SRVRID="+(DiSettings.payment_server2?StringUtils.quoteStr(""):StringUtils.quoteStr(uid)) 								//服务员ID
        							));

        sqlsb.append(", nontaxmemo="+StringUtils.quoteStr(order.getNontaxmemo()));// NC 金额
        //主单的父单号为空
        sqlsb.append(", fatherguid="+StringUtils.iif( ( order.getIsdinner() == 1), "''",StringUtils.quoteStr(order.getFatherguid())));//父单号
        sqlsb.append(", isdinner="+order.getIsdinner());//0．默认，null；1．正常点单主单；2．正常点单子单；3．正常点单究极子单
        sqlsb.append(", REGID="+StringUtils.quoteStr( ( order.getRegid() == null ) ? null : order.getRegid().toUpperCase()));// 转台后 新ID
        sqlsb.append(", customGroup="+StringUtils.quoteStr( order.getCustomGroup()));
        sqlsb.append(", SortID="+StringUtils.quoteStr(order.getSortID()));
	    sqlsb.append(", CRID="+StringUtils.quoteStr( StringUtils.ifNull(order.getCrid(),"000000") )); //货币
	    sqlsb.append(", MENUTYPE="+StringUtils.quoteStr( order.getMenutype() )); // 类型
	    sqlsb.append(", MENUPROP="+StringUtils.quoteStr( order.getMenuprop() )); // 属性
	    sqlsb.append(", CODE="+StringUtils.quoteStr(order.getCode()));//编号
	    sqlsb.append(", SELFCODE="+StringUtils.quoteStr(order.getSelfcode()));// 自定义号码
	    sqlsb.append(", TYPEX="+StringUtils.quoteStr(order.getTypex()));
	    sqlsb.append(", GROUPX="+StringUtils.quoteStr(order.getGroupx()));
	    sqlsb.append(", PAGE="+StringUtils.quoteStr(order.getPage()));
	    sqlsb.append(", BOXID="+StringUtils.quoteStr(order.getBoxid()));
	    sqlsb.append(", UNIT="+StringUtils.quoteStr(order.getUnit()));
	    sqlsb.append(", PACKING="+StringUtils.quoteStr(order.getPacking()));
	    sqlsb.append(", CALCPRICE="+StringUtils.quoteStr(order.getCalcprice())  );// 单价
	    sqlsb.append(", LOCATION="+StringUtils.quoteStr(order.getLocation()));// 位置，已合并附加选项的位置
	    sqlsb.append(", DISHES="+StringUtils.quoteStr(order.getDishes()));
	    sqlsb.append(", NUMTYPE="+StringUtils.quoteStr(order.getNumtype()));
	    sqlsb.append(", NUMP1="+StringUtils.quoteStr(order.getNump1()));
	    sqlsb.append(", deptcode="+StringUtils.quoteStr(order.getDeptcode()) );
	    sqlsb.append(", deptname="+StringUtils.quoteStr(StringUtils.ifNull(order.getDeptname(),"")));
	    sqlsb.append(", ismerge="+StringUtils.quoteStr(order.getIsmerge()));//该商品是否合并打印
	    sqlsb.append(", credprice="+StringUtils.quoteStr(order.getCredprice()));//退菜价格
	    sqlsb.append(", credflag="+StringUtils.quoteStr(order.getCredflag()));//退菜标志
	    sqlsb.append(", olddishes="+StringUtils.quoteStr(order.getOlddishes()));
	    sqlsb.append(", oldcredflag="+StringUtils.quoteStr(order.getOldcredflag()));
	    sqlsb.append(", boxeng="+StringUtils.quoteStr(order.getBoxeng()));// 英文打包内容
	    sqlsb.append(", guestnum="+StringUtils.quoteStr(order.getGuestNum()));// 就餐人数
	    sqlsb.append(", discprice="+StringUtils.quoteStr( StringUtils.iif( order.getDisctype().equals("%"),"",""+order.getDiscprice())));// 百分比折扣时不写折扣价
	    sqlsb.append(", disctype="+StringUtils.quoteStr(order.getDisctype() ));
	    sqlsb.append(", kitdes="+StringUtils.quoteStr(order.getKitdes()));// 商品tips 英文字段
	    sqlsb.append(", crvprice="+StringUtils.quoteStr(order.getCrvprice() ));
	    sqlsb.append(", origprice="+StringUtils.quoteStr(order.getOrigprice() ));// 商品原价
	    sqlsb.append(", costprice="+StringUtils.quoteStr(order.getCostprice() ));
	    sqlsb.append(", drawerid="+StringUtils.quoteStr(order.getDrawerid()!=null?order.getDrawerid().toUpperCase(): null ));// 小票抽屉编号
	    sqlsb.append(", unit0="+StringUtils.quoteStr(order.getUnit0()));
	    sqlsb.append(", group0="+StringUtils.quoteStr(order.getGroup0()));
	    sqlsb.append(", rate0="+StringUtils.quoteStr(order.getRate0() ));
	    sqlsb.append(", floorid="+StringUtils.quoteStr(order.getFloorid() ));// 区域编号
	    sqlsb.append(", menumodifytime="+StringUtils.quoteStr(order.getMenumodifytime() ));// 菜单时间戳
	    sqlsb.append(", crvcode="+StringUtils.quoteStr(order.getCrvcode() ));// 满减活动 码
	    sqlsb.append(", crvtitle="+StringUtils.quoteStr(order.getCrvtitle() ));// 外卖活动
	    sqlsb.append(", discountMemo="+StringUtils.quoteStr(order.getDiscountMemo() ));// 折扣备注
	    sqlsb.append(", ordtype="+StringUtils.quoteStr(order.getOrdtype() ));// 订单类型
	    sqlsb.append(", deliveryfee="+StringUtils.quoteStr(order.getDeliveryfee()) );// 外卖费用
	    sqlsb.append(", tel="+StringUtils.quoteStr(order.getTel()));
	    sqlsb.append(", optn="+StringUtils.quoteStr(order.getOptn() ));// 赠品积分消费
	    sqlsb.append(", pickdelitime ="+StringUtils.quoteStr(order.getPickdelitime()));// 预计取货时间
	    sqlsb.append(", addr_address ="+StringUtils.quoteStr(order.getAddr_address())  );// 外卖确认地址

	    sqlsb.append(","+StringUtils.findField("CashierID", DiSettings.table_nnnn_struct, " CashierID =" +  StringUtils.quote("") +"," ));
        sqlsb.append(StringUtils.findField("CashierName", DiSettings.table_nnnn_struct, " CashierName =" +  StringUtils.quote("") +"," ));
        sqlsb.append(StringUtils.findField("GuestType", DiSettings.table_nnnn_struct, " GuestType=" + StringUtils.quoteStr( order.getGuestType()) ));

        sqlsb.append(";");
        Log.i("OrderDao", "add Menux sql :" + sqlsb.toString());
		return DbService.getTcpClient().requestSetSQL(sqlsb.toString(),"");
	}

	/**
	 * 发送相应的add command
	 * @throws TcpException
	 */
	public static String addOrderSqlUpDate2(Order order) throws TcpException {
		return OrderDao.addOrderSqlUpDateSql(order, "nnnn");
	}

	/**
	 * 在void 表内插入数据
	 * @throws TcpException
	 */
	public static String addOrderVoidSqlUpDateSql(Order order) throws TcpException {
		return OrderDao.addOrderSqlUpDateSql(order, "nnnn_void");
	}

	/**
	 * 发送相应的add command
	 * @throws TcpException
	 */
	private static String addOrderSqlUpDateSql(Order order, String tableSuffix) throws TcpException {
		String uid = "";
		String uname = "";
        if (DiSettings.sryName.isEmpty()) {
            if (!order.getSrvrid().isEmpty()) {
                uid = order.getSrvrid();
                uname = order.getWaiter();
            } else if (DiApplication.getLogin() != null) {
            	uid = StringUtils.ifNull(DiApplication.getLogin().userid,"");
            	uname = StringUtils.ifNull(DiApplication.getLogin().username,"");
            }
        } else {
        	uid = StringUtils.ifNull(DiSettings.sryId,"12345");
        	uname = DiSettings.sryName;
        }

        if (!StringUtils.isEmpty(order.getDesen()) && !StringUtils.DesenFirstLetter(order.getDesen()))
        	order.setDesen( order.getDesen().toUpperCase());

        if (!StringUtils.isEmpty(order.getDesch()) && !StringUtils.DesenFirstLetter(order.getDesch()))
        	order.setDesch( order.getDesch().toUpperCase());
        
        String Locations = order.getLocation();
        String strLocations = "";
        for (Sauce si : order.getSauces()) {
        	strLocations += si.getLocation();
        }
        for (char sauceLocation : strLocations.toCharArray()) {
            if (!Locations.contains(sauceLocation + ""))
            	Locations = Locations + sauceLocation;
        }
        order.setLocation(Locations);
        final StringBuilder sqlsb = new StringBuilder();
        if ("nnnn".equals(tableSuffix)) {
        	sqlsb.append("insert into table_nnnn ");
        } else {
        	sqlsb.append("insert into table_nnnn_void ");
        }
        sqlsb.append("set guid="+StringUtils.quoteStr(order.getGuid()));//原单ID
        sqlsb.append(", menuguid="+StringUtils.quoteStr(order.getMenuguid()));
        sqlsb.append(", blockid="+order.getBlockId());
        sqlsb.append(", ordnumid="+StringUtils.quoteStr(order.getOrdnumid()));//账单号
        sqlsb.append(", qty="+order.getQty());//数量
        sqlsb.append(", price="+order.getPrice());//原单价
        sqlsb.append(", createtime="+StringUtils.quoteStr(order.getCreatetime()));//时间
        sqlsb.append(", desen="+StringUtils.quoteStr(order.getDesen()));//英文名称
        sqlsb.append(", desch="+StringUtils.quoteStr(order.getDesch()));//中文名称
        sqlsb.append(", lb="+order.getLb());//打包类型
        sqlsb.append(", tax="+order.getTax());//固定税
        sqlsb.append(", taxmv="+order.getTaxmv());//移动税
        sqlsb.append(", taxrate="+order.getTaxrate());
        sqlsb.append(", allprice="+order.getAllprice());//总价
        sqlsb.append(", jobdate="+StringUtils.quoteStr(Information.getInstance().getJobfrom()));//营业时间
        sqlsb.append(", addsauceen="+StringUtils.quoteStr(order.getAddSauceEn()));//英文附加选项
        sqlsb.append(", addsaucezh="+StringUtils.quoteStr(order.getAddSauceZh()));// 中文附加选项
        
        sqlsb.append(", billusrid="+(DiSettings.payment_server2 ? StringUtils.quote( "" ) :
        		StringUtils.quoteStr( StringUtils.ifStringNull(order.getBillusrid(),uid) ) )); //服务员 ID
        sqlsb.append(", billusrname="+(DiSettings.payment_server2 ? StringUtils.quote( "" ) :
        		StringUtils.quoteStr( (DiSettings.sryIsLogin && DiSettings.enable_takeout_login )?DiSettings.sryName:"")) );  //服务员name
        sqlsb.append(", waiter="+(DiSettings.payment_server2 ? StringUtils.quoteStr( "" ) :
        		StringUtils.quoteStr( uname ) ) ); //服务员 name
        sqlsb.append(", SRVRID="+(DiSettings.payment_server2 ? StringUtils.quoteStr( "" ) :
        		StringUtils.quoteStr( uid ) ) ); 								//服务员ID

        sqlsb.append(", nontaxmemo="+StringUtils.quoteStr(order.getNontaxmemo()));// NC 金额
        //主单的父单号为空
        sqlsb.append(", fatherguid="+StringUtils.iif( ( order.getIsdinner() == 1), "''",StringUtils.quoteStr(order.getFatherguid())));//父单号
        sqlsb.append(", isdinner="+order.getIsdinner());//0．默认，null；1．正常点单主单；2．正常点单子单；3．正常点单究极子单
        sqlsb.append(", REGID="+StringUtils.quoteStr( ( order.getRegid() == null ) ? null : order.getRegid().toUpperCase()));// 转台后 新ID
        sqlsb.append(", customGroup="+StringUtils.quoteStr( order.getCustomGroup()));
        sqlsb.append(", SortID="+StringUtils.quoteStr(order.getSortID()));
	    sqlsb.append(", CRID="+StringUtils.quoteStr( StringUtils.ifNull(order.getCrid(),"000000") )); //货币
	    sqlsb.append(", MENUTYPE="+StringUtils.quoteStr( order.getMenutype() )); // 类型
	    sqlsb.append(", MENUPROP="+StringUtils.quoteStr( order.getMenuprop() )); // 属性
	    sqlsb.append(", CODE="+StringUtils.quoteStr(order.getCode()));//编号
	    sqlsb.append(", SELFCODE="+StringUtils.quoteStr(order.getSelfcode()));// 自定义号码
	    sqlsb.append(", TYPEX="+StringUtils.quoteStr(order.getTypex()));
	    sqlsb.append(", GROUPX="+StringUtils.quoteStr(order.getGroupx()));
	    sqlsb.append(", PAGE="+StringUtils.quoteStr(order.getPage()));
	    sqlsb.append(", BOXID="+StringUtils.quoteStr(order.getBoxid()));
	    sqlsb.append(", UNIT="+StringUtils.quoteStr(order.getUnit()));
	    sqlsb.append(", PACKING="+StringUtils.quoteStr(order.getPacking()));
	    sqlsb.append(", CALCPRICE="+StringUtils.quoteStr(order.getCalcprice())  );// 单价
	    sqlsb.append(", LOCATION="+StringUtils.quoteStr(order.getLocation()));// 位置，已合并附加选项的位置
	    sqlsb.append(", DISHES="+StringUtils.quoteStr(order.getDishes()));
	    sqlsb.append(", NUMTYPE="+StringUtils.quoteStr(order.getNumtype()));
	    sqlsb.append(", NUMP1="+StringUtils.quoteStr(order.getNump1()));
	    sqlsb.append(", deptcode="+StringUtils.quoteStr(order.getDeptcode()) );
	    sqlsb.append(", deptname="+StringUtils.quoteStr(StringUtils.ifNull(order.getDeptname(),"")));
	    sqlsb.append(", ismerge="+StringUtils.quoteStr(order.getIsmerge()));//该商品是否合并打印
	    sqlsb.append(", credprice="+StringUtils.quoteStr(order.getCredprice()));//退菜价格
	    sqlsb.append(", credflag="+StringUtils.quoteStr(order.getCredflag()));//退菜标志
	    sqlsb.append(", olddishes="+StringUtils.quoteStr(order.getOlddishes()));
	    sqlsb.append(", oldcredflag="+StringUtils.quoteStr(order.getOldcredflag()));
	    sqlsb.append(", boxeng="+StringUtils.quoteStr(order.getBoxeng()));// 英文打包内容
	    sqlsb.append(", guestnum="+StringUtils.quoteStr(order.getGuestNum()));// 就餐人数
	    sqlsb.append(", discprice="+StringUtils.quoteStr( StringUtils.iif( order.getDisctype().equals("%"),"",""+order.getDiscprice())));// 百分比折扣时不写折扣价
	    sqlsb.append(", disctype="+StringUtils.quoteStr(order.getDisctype() ));
	    sqlsb.append(", kitdes="+StringUtils.quoteStr(order.getKitdes()));// 商品tips 英文字段
	    sqlsb.append(", crvprice="+StringUtils.quoteStr(order.getCrvprice() ));
	    sqlsb.append(", origprice="+StringUtils.quoteStr(order.getOrigprice() ));// 商品原价
	    sqlsb.append(", costprice="+StringUtils.quoteStr(order.getCostprice() ));
	    sqlsb.append(", drawerid="+StringUtils.quoteStr(order.getDrawerid()!=null?order.getDrawerid().toUpperCase(): null ));// 小票抽屉编号
	    sqlsb.append(", unit0="+StringUtils.quoteStr(order.getUnit0()));
	    sqlsb.append(", group0="+StringUtils.quoteStr(order.getGroup0()));
	    sqlsb.append(", rate0="+StringUtils.quoteStr(order.getRate0() ));
	    sqlsb.append(", floorid="+StringUtils.quoteStr(order.getFloorid() ));// 区域编号
	    sqlsb.append(", menumodifytime="+StringUtils.quoteStr(order.getMenumodifytime() ));// 菜单时间戳
	    sqlsb.append(", crvcode="+StringUtils.quoteStr(order.getCrvcode() ));// 满减活动 码
	    sqlsb.append(", crvtitle="+StringUtils.quoteStr(order.getCrvtitle() ));// 外卖活动
	    sqlsb.append(", discountMemo="+StringUtils.quoteStr(order.getDiscountMemo() ));// 折扣备注
	    sqlsb.append(", ordtype="+StringUtils.quoteStr(order.getOrdtype() ));// 订单类型
	    sqlsb.append(", deliveryfee="+StringUtils.quoteStr(order.getDeliveryfee()) );// 外卖费用
	    sqlsb.append(", tel="+StringUtils.quoteStr(order.getTel()));
	    sqlsb.append(", optn="+StringUtils.quoteStr(order.getOptn() ));// 赠品积分消费
	    sqlsb.append(", pickdelitime ="+StringUtils.quoteStr(order.getPickdelitime()));// 预计取货时间
	    sqlsb.append(", addr_address ="+StringUtils.quoteStr(order.getAddr_address())  );// 外卖确认地址
	    
	    String srvCommandTableStruct = DiSettings.table_nnnn_struct;
        sqlsb.append(", "+StringUtils.findField("CashierID", srvCommandTableStruct, " CashierID =" + StringUtils.quote("") +"," ));
        sqlsb.append(" "+StringUtils.findField("CashierName", srvCommandTableStruct , " CashierName =" + StringUtils.quote("") +"," ));
        sqlsb.append(" "+StringUtils.findField("GuestType", srvCommandTableStruct, " GuestType=" +  StringUtils.quoteStr( order.getGuestType()) ));
        
        sqlsb.append("; ");
        Log.i("OrderDao", "add Menux sql :" + sqlsb.toString());
		return DbService.getTcpClient().requestSetSQL(sqlsb.toString(),"");
	}

	/**
	 * 这里只支持table_nnnn的更新
	 */
	public static void addBillTime(String ordnumid, String seat) {
		
		String sql = 
		    "update table_nnnn set" +
		    " billtime=now()"+
		    " where ordnumid=" + StringUtils.quoteStr(ordnumid) +
		    "and seat=" + StringUtils.quoteStr(seat) + ";";
		try {
			DbService.getTcpClient().requestSetSQL(sql, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /* -- 添加一张新订单 --*/
    public static String addBillSql(Bill bill) throws TcpException {
        String sql = "";
        sql = ("insert into table_nnnninvoice set GUID = uuid(),CreateTime=now(),ModifyTime=now(),SortID=" + StringUtils.quoteStr(bill.getSortid()) +
                ",FLOORID=" + StringUtils.quoteStr(bill.getFloorid()) +
                ",TABID=" + StringUtils.quoteStr(bill.getTabid()) +
                ",GUESTID=" + StringUtils.quoteStr(bill.getGuestid()) +
                ",CRID=" + StringUtils.quoteStr(StringUtils.ifNull(bill.getCrid(), "000000")) +
                ",CRNAME=" + StringUtils.quoteStr(bill.getCrname()) +
                ",jobDate=" + StringUtils.quoteStr(bill.getJobdate()) +
                ",ORDNUMID=" + StringUtils.quoteStr(bill.getOrdnumid()) +
                ",shift=" + StringUtils.quoteStr(bill.getShift()) +
                ",TAXABLE=" + StringUtils.quoteStr(bill.getTaxable()) +
                ",TIPS=" + StringUtils.quoteStr(bill.getTips()) +//小费
                ",DISCOUNT=" + StringUtils.quoteStr(bill.getDiscount()) +//优惠
                ",CREDIT=" + StringUtils.quoteStr(bill.getCredit()) +
                ",beforetax=" + StringUtils.quoteStr(bill.getBeforetax()) +//税前
                ",TAXRATE=" + StringUtils.quoteStr(bill.getTaxrate()) +
                ",DISCTYPE=" + StringUtils.quoteStr(bill.getDisctype()) +
                ",NEEDPAY=" + StringUtils.quoteStr(bill.getNeedpay()) +
                ",SUMPAY=" + StringUtils.quoteStr(bill.getSumpay()) +
                ",NOWPAY=" + StringUtils.quoteStr(bill.getNowpay()) +
                ",UNPAY=" + StringUtils.quoteStr(bill.getUnpay()) +
                ",CHANGEPAY=" + StringUtils.quoteStr(bill.getChangepay()) +
                ",PAYTIME=now()" +
                ",PayBy=" + StringUtils.quoteStr(bill.getPayby()) +
                ",REGID=" + StringUtils.quoteStr(bill.getRegid()==null?null:bill.getRegid().toUpperCase()) +
                ",DRAWERID=" + StringUtils.quoteStr(bill.getDrawerid()!=null ? bill.getDrawerid().toUpperCase():null) +
                ",WAITER=" + StringUtils.quoteStr(StringUtils.ifNull(bill.getWaiter(), (DiSettings.sryIsLogin?"-"+DiSettings.sryName+"":""))) +
                ",WAITERID=" + StringUtils.quoteStr(StringUtils.ifNull(bill.getWaiterid(), DiSettings.sryIsLogin?StringUtils.ifNull(DiSettings.sryId, ""):"")) +
                ",VIPPOINT=" + StringUtils.quoteStr(bill.getVippoint()) +
                ",PAYMARK=" + StringUtils.quoteStr(bill.getPaymark()) +
                ",ORDTYPE=" + StringUtils.quoteStr(bill.getOrdtype()) +
                ",DELIVERYFEE=" + StringUtils.quoteStr(bill.getDeliveryfee()) +
                ",SERVICEFEE=" + StringUtils.quoteStr(bill.getServicefee()) +
                ",isClosed=" + StringUtils.quoteStr(bill.getIsclosed()) +
                ",deleteManagerId=" + StringUtils.quoteStr(bill.getDeletemanagerid()) +
                ",deleteManagerName=" + StringUtils.quoteStr(bill.getDeletemanagername()) +
                ",deleteTime=" + StringUtils.quoteStr(bill.getDeletetime()) +
                ",deleteReasonId=" + StringUtils.quoteStr(bill.getDeletereasonid()) +
                ",CustomGroup=" + StringUtils.quoteStr(bill.getCustomgroup()) +
                ",CRVPrice=" + StringUtils.quoteStr(bill.getCrvprice()) +
                ",NeedInvoice=" + StringUtils.quoteStr(bill.getNeedinvoice()) +
                ",InvoiceAmt=" + StringUtils.quoteStr(bill.getInvoiceamt()) +
                ",payByAccountUser=" + StringUtils.quoteStr(bill.getPaybyaccountuser()) +
                ",payByAccountMemo=" + StringUtils.quoteStr(bill.getPaybyaccountmemo()) +
                ",CashierID=" + StringUtils.quoteStr(StringUtils.ifNull(bill.getCashierid(),StringUtils.ifNull(bill.getWaiterid(),""))) +
                ",CashierName=" + StringUtils.quoteStr(StringUtils.ifNull(bill.getCashiername(),(DiSettings.sryIsLogin?"-"+DiSettings.sryName+"":""))) +
                ",DriverID=" + StringUtils.quoteStr(bill.getDriverid()) +
                ",DriverName=" + StringUtils.quoteStr(bill.getDrivername()) +
                ",DriverLine=" + StringUtils.quoteStr(bill.getDriverline()) +
                ";\n"
        );
        String updatSql = "update table_nnnn set billtime=now() where ordnumid=" + StringUtils.quoteStr(bill.getOrdnumid()) +";\n";
        Log.i("OrderDao", "add Menux sql :" + sql+ updatSql);
        DbService.getTcpClient().requestSetSQL(sql+updatSql, "");
        return sql + "\n";
    }

    /*---- 将税率、税前金额、应税金额和客人数写入invoice表 ----*/
    public static void updateWaiter3(final String ordnumid,final String taxrate,final String beforetax,final String taxable,final String guestid) {
        String InvoiceSql = "";
        InvoiceSql += "update table_nnnninvoice set taxrate = "+StringUtils.quote(taxrate)+", guestid="+StringUtils.quote(guestid);
        InvoiceSql += " , beforetax = "+StringUtils.quote(beforetax);
        InvoiceSql += " ,taxable = "+StringUtils.quote(taxable);
        InvoiceSql += " where ordnumid = "+StringUtils.quote(ordnumid)+";";
        try {
            DbService.getTcpClient().requestGetSQL(InvoiceSql, "");
        } catch (Exception e) {
            InformationDao.addcardselflog(StringUtils.ifNull(ordnumid, ""), "Update waiter error:" + e.getMessage());
        }
    }

    /* --- 添加invoice表记录并写入收银员信息 --*/
    public static boolean setaddorderinvoice(final String ordnumid,final String Custom_fee,final String total_price,final String Custom_id,String taxrate ,String beforetax,String taxable,String tips,String guestid) {
        String sql = "CALL s_setaddorderinvoice222(1,'NOW','000000'," + StringUtils.quote(ordnumid) + ","
                + StringUtils.quote(Custom_fee) + ",0.00,"+StringUtils.quote(total_price)+",0.00,0.00,0.00,'ISERV',"+StringUtils.quote(Custom_id)+",'01');";

        sql += "update table_nnnninvoice set taxrate = "+StringUtils.quote(taxrate)+", guestid="+StringUtils.quote(guestid);
        sql += " , beforetax = "+StringUtils.quote(beforetax);
        sql += " ,taxable = "+StringUtils.quote(taxable);
        sql += " , tips = "+StringUtils.quote(tips);
        sql += " , waiter = "+(DiSettings.payment_server2? StringUtils.quote("") : StringUtils.quote((DiSettings.sryIsLogin?"-"+DiSettings.sryName+"":"")));
        sql += " , waiterid = "+(DiSettings.payment_server2? StringUtils.quote("") : StringUtils.quote(DiSettings.sryIsLogin?StringUtils.ifNull(DiSettings.sryId, ""):""));
        sql += " , CashierID = "+(DiSettings.payment_server2? StringUtils.quote("") : StringUtils.quote(DiSettings.sryIsLogin?StringUtils.ifNull(DiSettings.sryId, ""):""));
        sql += " , CashierName = "+(DiSettings.payment_server2? StringUtils.quote("") : StringUtils.quote((DiSettings.sryIsLogin?"-"+DiSettings.sryName+"":"")));
        sql += " where ordnumid = "+StringUtils.quote(ordnumid)+";";

        String result;
        try {
            result = DbService.getTcpClient().requestGetSQL(sql, "");
        } catch (Exception e) {
            InformationDao.addcardselflog(StringUtils.ifNull(ordnumid, ""), "Write invoice table error:" + e.getMessage());
            result = "";
        }
        if (StringUtils.isEmpty(result)) {
            InformationDao.addcardselflog(StringUtils.ifNull(ordnumid, ""), "Write invoice table error: result isEmpty");
            //判断invoice表中是否已有写入的数据
            String InvoiceCountSql = "select count(*) as num from table_nnnninvoice  where ordnumid = " + StringUtils.quote(ordnumid) + ";";
            String resultSYnumsql;
            try {
                resultSYnumsql = DbService.getTcpClient().requestGetSQL(InvoiceCountSql, "");
            } catch (TcpException e) {
                return false;
            }
            if (StringUtils.isEmpty(resultSYnumsql)) {
                return false;
            }
            StringDataSet pruductNum = new StringDataSet(resultSYnumsql);
            pruductNum.recordNo = 1;
            if (StringUtils.txtToNum(pruductNum.fieldValues("num")) < 1.0) {
                return false;
            }
        }
        if(DiSettings.payment_server2){
            String UpTabSql = "";
            UpTabSql += "update table_nnnn set waiter = "+(DiSettings.payment_server2? StringUtils.quote("") : StringUtils.quote((DiSettings.sryIsLogin?"-"+DiSettings.sryName+"":"")));
            UpTabSql += " , SRVRID = "+(DiSettings.payment_server2? StringUtils.quote("") : StringUtils.quote((DiSettings.sryIsLogin?StringUtils.ifNull(DiSettings.sryId,""):"")));
            UpTabSql += " , BILLUSRID = "+(DiSettings.payment_server2? StringUtils.quote("") : StringUtils.quote((DiSettings.sryIsLogin?StringUtils.ifNull(DiSettings.sryId,""):"")));
            UpTabSql += " , BILLUSRNAME = "+(DiSettings.payment_server2? StringUtils.quote("") : StringUtils.quote((DiSettings.sryIsLogin?"-"+DiSettings.sryName+"":"")));
            UpTabSql += " , CashierID = "+(DiSettings.payment_server2? StringUtils.quote("") : StringUtils.quote((DiSettings.sryIsLogin?StringUtils.ifNull(DiSettings.sryId, ""):"")));
            UpTabSql += " , CashierName = "+(DiSettings.payment_server2? StringUtils.quote("") : StringUtils.quote((DiSettings.sryIsLogin? "-"+DiSettings.sryName+"" :"" )));
            UpTabSql += " where ordnumid = "+StringUtils.quote(ordnumid)+"";
            try {
                DbService.getTcpClient().requestGetSQL(UpTabSql, "");
            } catch (Exception e) {
                InformationDao.addcardselflog(StringUtils.ifNull(ordnumid, ""), "Write update table_nnnn table error:" + e.getMessage());
            }
        }
        return true;
    }

    /*---- 添加invoice表记录(CASH) ----*/
    public static void setaddorderinvoice73(final String ordnumid,String Custom_fee,
                                            String total_price,String Custom_id,
                                            String taxrate ,String beforetax,
                                            String taxable,String tips,String guestid) throws TcpException {
        String sql = "CALL s_setaddorderinvoice222(1,'NOW','000000'," + StringUtils.quote(ordnumid) + ","
                + StringUtils.quote(Custom_fee) + ",0.00,"+StringUtils.quote(total_price)+",0.00,0.00,0.00,'CASH',"+StringUtils.quote(Custom_id)+",'01')";
        DbService.getTcpClient().requestSetSQL(sql, "");

        String ordnumidsql ="update table_nnnninvoice set taxrate = "+StringUtils.quote(taxrate)+", guestid= "
                + StringUtils.quote(guestid);
        ordnumidsql +=" , beforetax = "+StringUtils.quote(beforetax);
        ordnumidsql +=" ,taxable = "+StringUtils.quote(taxable);
        ordnumidsql +=" , tips = "+StringUtils.quote(tips);
        ordnumidsql +=" where ordnumid = "+StringUtils.quote(ordnumid);
        DbService.getTcpClient().requestSetSQL(ordnumidsql, "");

    }

    /**---- 修改电话、邮件地址和名字 ----*/
    public static void setTelAndEmail(final String tel,final String emial,final String ordnumid,String name) throws TcpException {
        String sql ="update table_nnnn set cr_tel=' ',TEL="+StringUtils.quote(tel)+",cr_mark="+StringUtils.quote(emial)+",cr_name="+StringUtils.quote(name)+" where ordnumid="+StringUtils.quoteStr(ordnumid)+";";
        DbService.getTcpClient().requestSetSQL(sql, "");

    }

    public static void setName(final String name,final String ordnumid) throws TcpException {
        String sql ="update table_nnnn set cr_name="+StringUtils.quote(name)+" where ordnumid="+StringUtils.quoteStr(ordnumid)+";";
        DbService.getTcpClient().requestSetSQL(sql, "");

    }

    public static void setTelAndEmail2(final String tel,final String emial,final String ordnumid,String name,String CrID) throws TcpException {
        String sql ="update table_nnnn set cr_tel=' ',TEL="+StringUtils.quote(tel)+",cr_mark="+StringUtils.quote(emial)+",CRID="+StringUtils.quote(CrID)+",cr_name="+StringUtils.quote(name)+" where ordnumid="+StringUtils.quoteStr(ordnumid)+";";
        DbService.getTcpClient().requestSetSQL(sql, "");

    }

    /**---- 修改table_nnnn 表用户的电话和名字 ----*/
    public static void setTelAndName(final String tel,final String name,final String ordnumid) throws TcpException {
        String sql = "update table_nnnn set cr_tel="+StringUtils.quote(tel)+", cr_name =" +StringUtils.quote(name)+"where ordnumid="+StringUtils.quoteStr(ordnumid)+";";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    public static void setInvoiceAndPayment(final String ordnumid,String tip) throws TcpException {
        String sql = "update table_nnnninvoice set tips="+StringUtils.quote(tip)+" where  ordnumid= "+StringUtils.quote(ordnumid)+";";
        DbService.getTcpClient().requestSetSQL(sql, "");
        String sql2 = "update table_payment set tip="+StringUtils.quote(tip)+" where  checkNo= "+StringUtils.quote(ordnumid)+";";
        DbService.getTcpClient().requestSetSQL(sql2, "");
    }

    /* -- 添加一张新订单 -- */
    public static String addBillSqlUpDate(Bill bill) throws TcpException {
        return addBillSqlUpDate(bill, "invoce");

    }

    /* -- 添加一张作废订单 -- */
    public static String addBillVoidSqlUpDate(Bill bill) throws TcpException {
        return addBillSqlUpDate(bill, "invoceVoid");

    }

    /* -- 统一提交Bill到服务器 --*/
    private static String addBillSqlUpDate(Bill bill, String ItemName) throws TcpException {
        StringBuilder sql = new StringBuilder();
        if ("invoce".equals(ItemName)) {
            sql.append("insert into table_nnnninvoice ");
        } else {
            sql.append("insert into table_nnnninvoice_void ");
        }
        sql.append("set GUID = ");
        sql.append(StringUtils.quoteStr(bill.getGuid()));
        sql.append(",CreateTime= ");
        sql.append(StringUtils.quoteStr(bill.getCreatetime()));
        sql.append(",ModifyTime= ");
        sql.append(StringUtils.quoteStr(bill.getModifytime()));
        sql.append(",SortID= ");
        sql.append(StringUtils.quoteStr(bill.getSortid()));
        sql.append(",FLOORID= ");
        sql.append(StringUtils.quoteStr(bill.getFloorid()));
        sql.append(",TABID= ");
        sql.append(StringUtils.quoteStr(bill.getTabid()));
        sql.append(",GUESTID= ");
        sql.append(StringUtils.quoteStr(bill.getGuestid()));
        sql.append(",CRID= ");
        sql.append(StringUtils.quoteStr(StringUtils.ifNull(bill.getCrid(), "000000")));
        sql.append(",CRNAME= ");
        sql.append(StringUtils.quoteStr(bill.getCrname()));
        sql.append(",jobDate= ");
        sql.append(StringUtils.quoteStr(bill.getJobdate()));
        sql.append(",ORDNUMID= ");
        sql.append(StringUtils.quoteStr(bill.getOrdnumid()));
        sql.append(",shift= ");
        sql.append(StringUtils.quoteStr(bill.getShift()));
        sql.append(",TAXABLE= ");
        sql.append(StringUtils.quoteStr(bill.getTaxable()));
        sql.append(",TIPS= ");
        sql.append(StringUtils.quoteStr(bill.getTips()));//小费
        sql.append(",DISCOUNT= ");
        sql.append(StringUtils.quoteStr(bill.getDiscount()));//优惠
        sql.append(",CREDIT= ");
        sql.append(StringUtils.quoteStr(bill.getCredit()));
        sql.append(",beforetax= ");
        sql.append(StringUtils.quoteStr(bill.getBeforetax()));//税前
        sql.append(",TAXRATE= ");
        sql.append(StringUtils.quoteStr(bill.getTaxrate()));
        sql.append(",DISCTYPE= ");
        sql.append(StringUtils.quoteStr(bill.getDisctype()));
        sql.append(",NEEDPAY= ");
        sql.append(StringUtils.quoteStr(bill.getNeedpay()));
        sql.append(",SUMPAY= ");
        sql.append(StringUtils.quoteStr(bill.getSumpay()));
        sql.append(",NOWPAY= ");
        sql.append(StringUtils.quoteStr(bill.getNowpay()));
        sql.append(",UNPAY= ");
        sql.append(StringUtils.quoteStr(bill.getUnpay()));
        sql.append(",CHANGEPAY= ");
        sql.append(StringUtils.quoteStr(bill.getChangepay()));
        sql.append(",PAYTIME= ");
        sql.append(StringUtils.quoteStr(bill.getPaytime()));
        sql.append(",PayBy= ");
        sql.append(StringUtils.quoteStr(bill.getPayby()));
        sql.append(",REGID= ");
        sql.append(StringUtils.quoteStr(bill.getRegid()==null?null:bill.getRegid().toUpperCase()));
        sql.append(",DRAWERID= ");
        sql.append(StringUtils.quoteStr(bill.getDrawerid()!=null ? bill.getDrawerid().toUpperCase() : null));
        sql.append(",WAITER= ");
        sql.append(StringUtils.quoteStr(StringUtils.ifNull(bill.getWaiter(), (DiSettings.sryIsLogin ? "-" + DiSettings.sryName : ""))));
        sql.append(",WAITERID= ");
        sql.append(StringUtils.quoteStr(StringUtils.ifNull(bill.getWaiterid(), DiSettings.sryIsLogin ? StringUtils.ifNull(DiSettings.sryId, "") : "")));
        sql.append(",VIPPOINT= ");
        sql.append(StringUtils.quoteStr(bill.getVippoint()));
        sql.append(",PAYMARK= ");
        sql.append(StringUtils.quoteStr(bill.getPaymark()));
        sql.append(",ORDTYPE= ");
        sql.append(StringUtils.quoteStr(bill.getOrdtype()));
        sql.append(",DELIVERYFEE= ");
        sql.append(StringUtils.quoteStr(bill.getDeliveryfee()));
        sql.append(",SERVICEFEE= ");
        sql.append(StringUtils.quoteStr(bill.getServicefee()));
        sql.append(",isClosed= ");
        sql.append(StringUtils.quoteStr(bill.getIsclosed()));
        sql.append(",deleteManagerId= ");
        sql.append(StringUtils.quoteStr(bill.getDeletemanagerid()));
        sql.append(",deleteManagerName= ");
        sql.append(StringUtils.quoteStr(bill.getDeletemanagername()));
        sql.append(",deleteTime= ");
        sql.append(StringUtils.quoteStr(bill.getDeletetime()));
        sql.append(",deleteReasonId= ");
        sql.append(StringUtils.quoteStr(bill.getDeletereasonid()));
        sql.append(",CustomGroup= ");
        sql.append(StringUtils.quoteStr(bill.getCustomgroup()));
        sql.append(",CRVPrice= ");
        sql.append(StringUtils.quoteStr(bill.getCrvprice()));
        sql.append(",NeedInvoice= ");
        sql.append(StringUtils.quoteStr(bill.getNeedinvoice()));
        sql.append(",InvoiceAmt= ");
        sql.append(StringUtils.quoteStr(bill.getInvoiceamt()));
        sql.append(",payByAccountUser= ");
        sql.append(StringUtils.quoteStr(bill.getPaybyaccountuser()));
        sql.append(",payByAccountMemo= ");
        sql.append(StringUtils.quoteStr(bill.getPaybyaccountmemo()));
        sql.append(",CashierID= ");
        sql.append(StringUtils.quoteStr(StringUtils.ifNull(bill.getCashierid(), DiSettings.sryIsLogin ? StringUtils.ifNull(DiSettings.sryId, "") : "")));
        sql.append(",CashierName= ");
        sql.append(StringUtils.quoteStr(StringUtils.ifNull(bill.getCashiername(), (DiSettings.sryIsLogin ? "-" + DiSettings.sryName + "" : ""))));
        sql.append(",DriverID= ");
        sql.append(StringUtils.quoteStr(bill.getDriverid()));
        sql.append(",DriverName= ");
        sql.append(StringUtils.quoteStr(bill.getDrivername()));
        sql.append(",DriverLine= ");
        sql.append(StringUtils.quoteStr(bill.getDriverline()));
        sql.append(";\n");
        Log.i("OrderDao", "add Menux sql :" + sql.toString());
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        return sql.toString() + "\n";
    }

    public static boolean addPaymentSql(Payment payment) {
        String ip = HttpUtil.getIPAddress(Application.getContext());
        String addPaymentSql = "insert ignore into table_payment set guid="
                +StringUtils.ifNull(StringUtils.quote(payment.getGuid()), "uuid()")
                +",jobdate = "+ StringUtils.quoteStr(payment.getJobdate())
                +",checkNo = "+ StringUtils.quoteStr(payment.getOrdnumid())
                +",PaxIp = "+ StringUtils.quoteStr(ip)
                +",shift="+ StringUtils.quoteStr(payment.getShift())
                +",payment = "+ StringUtils.quoteStr(payment.getPayment())
                +", payby = "+ StringUtils.quoteStr(payment.getPayby())
                +", account = "+ StringUtils.quoteStr(payment.getExpire())
                +",name = "+ StringUtils.quoteStr(payment.getName())
                +",expire = "+ StringUtils.quoteStr(payment.getExpire())
                +",cvv = "+ StringUtils.quoteStr(payment.getCvv())
                +", cardtype = "+ StringUtils.quoteStr(payment.getCardtype())
                +", AuthCode = "+ StringUtils.quoteStr(payment.getAuthCode())
                +",carddata = "+ StringUtils.quoteStr(payment.getCarddata())
                +",tran_fee = "+ StringUtils.quoteStr(payment.getTran_fee())
                +",tran_feerate = "+ StringUtils.quoteStr(payment.getTran_feerate())
                +",paymenttime=now()"
                +",changepay = "+ StringUtils.quoteStr(payment.getChangepay())
                +",tip = "+ StringUtils.quoteStr(payment.getTip())
                +", record_num = "+ StringUtils.quoteStr(payment.getRecord_num())
                +",tran_seq = "+ StringUtils.quoteStr(StringUtils.iif((""+payment.getRecord_num()).equals("" +payment.getTran_seq()),payment.getTran_seq(),payment.getRecord_num()))
                +",tender = "+ StringUtils.quoteStr(payment.getTender())
                +", checkamt = "+ StringUtils.quoteStr(payment.getCheckamt())
                +","+ StringUtils.findField("servicefee", DiSettings.table_payment_struct," servicefee = "+  StringUtils.quoteStr(payment.getServicefee()) + ",")
                +""+ StringUtils.findField("voidtag", DiSettings.table_payment_struct, " voidtag = "+  StringUtils.quoteStr(payment.getVoidtag()) + ",")
                +""+ StringUtils.findField("accountdetailcode", DiSettings.table_payment_struct, " accountdetailcode = "+  StringUtils.quoteStr(payment.getAccountdetailcode()))
                +", paxport = '10009' "
                +", accountmemo="+  (DiSettings.payment_server ? "'Waitab'" : "'KIOSK'")
                + (DiSettings.payment_server ?", accountID = '12345'": "")
                +";";

        try {
            DbService.getTcpClient().requestGetSQL(addPaymentSql,"");
        } catch (Exception e) {
            InformationDao.addcardselflog(StringUtils.ifNull(payment.getOrdnumid(),""),"Write payment table error:"+e.getMessage());
        }

		try {
            Thread.sleep(300);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		String rsr = "";
		String sqlca = "SELECT * FROM table_payment WHERE checkno="+ StringUtils.quoteStr(payment.getOrdnumid())+";";
		try {
			rsr = DbService.getTcpClient().requestGetSQL(sqlca,"");
		} catch (Exception e) {
			InformationDao.addcardselflog(StringUtils.ifNull(payment.getOrdnumid(),""),"Write payment table error:"+e.getMessage());
			return false;
		}

		if (StringUtils.isEmpty(rsr)) {
			InformationDao.addcardselflog(StringUtils.ifNull(payment.getOrdnumid(),""),"Write payment table error: checkno is empty");
			return  false;
		}
		else {
			return  true;
		}
    }

	public static String getEvalonPaymentId(PaymentResponse response,String ordnumid) throws TcpException {
        String checkno = ordnumid;
		String sql = "call s_WriteEvalonPaymentId_device(" +
				StringUtils.quoteStr(response.RefNum) + "," +
				"'waittab'," +
				"''," +
                "''," +
                StringUtils.quoteStr(checkno) + "," +
				StringUtils.quoteStr(StringUtils.formatv("#0.00",(Double.parseDouble(response.ApprovedAmount)/100.0))) + "," +
				StringUtils.quoteStr(response.ResultTxt) + ");";

		String res = DbService.getTcpClient().requestGetSQL(sql, "");

		InformationDao.addcardselflog(StringUtils.ifNull(checkno,""),"getEvalonPaymentId:"+sql);

		if (StringUtils.isEmpty(res)) {
			InformationDao.addcardselflog(StringUtils.ifNull(checkno,""),"getEvalonPaymentId no data");
			throw new TcpException("no data: " + sql);
		}

		StringDataSet data = new StringDataSet(res);
		return data.fieldValues("requestId");
	}

	public static String getEvalonPaymentId(String RefNum,double ApprovedAmount,String ResultTxt,String checkno) throws TcpException {
		String sql = "call s_WriteEvalonPaymentId_device(" +
				StringUtils.quoteStr(RefNum) + "," +
				"'waittab'," +
				"''," +
				"''," +
				StringUtils.quoteStr(checkno) + "," +
				StringUtils.quoteStr(StringUtils.formatv("#0.00",ApprovedAmount)) + "," +
				StringUtils.quoteStr(ResultTxt) + ");";

		String res = DbService.getTcpClient().requestGetSQL(sql, "");
		if (StringUtils.isEmpty(res)) {
			throw new TcpException("no data: " + sql);
		}

		StringDataSet data = new StringDataSet(res);
		return data.fieldValues("requestId");
	}

	public static String findRequestId(String paymentId) throws TcpException {
		String sql = "select * from table_evalon_payment where paymentId =" + StringUtils.quoteStr(paymentId);

		String res = DbService.getTcpClient().requestGetSQL(sql, "");
		if (StringUtils.isEmpty(res)) {
			throw new TcpException("no data");
		}

		StringDataSet data = new StringDataSet(res);
		return data.fieldValues("requestId");
	}

	public static String addSettleLog(String checkno) throws TcpException {
		final String addPaymentSql = "call s_setcardssettledlog('P'," + StringUtils.quoteStr(DiSettings.set_pax_ip) + "," + StringUtils.quoteStr(checkno) + ",'','');";
		android.util.Log.i("test", addPaymentSql);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					DbService.getTcpClient().requestSetSQL(addPaymentSql,"");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
		return addPaymentSql+"\n";
	}

    public static String addPaymentSqlUpDate(Payment payment) throws TcpException {
       return addPaymentSqlUpDate(payment,"payment");
    }

    public static String addPaymentVoidSqlUpDate(Payment payment) throws TcpException {
       return addPaymentSqlUpDate(payment,"payment_void");
    }

    private static  String addPaymentSqlUpDate(Payment payment,String tableName) throws TcpException {
        StringBuilder addMenuStringBuilder = new StringBuilder();

        if("payment".equals(tableName)){
            addMenuStringBuilder.append("insert into table_payment ");
        }else{
            addMenuStringBuilder.append("insert into table_payment_void ");
        }

        addMenuStringBuilder.append("set jobdate = ");
        addMenuStringBuilder.append(StringUtils.quoteStr(payment.getJobdate()));

        addMenuStringBuilder.append(",checkNo= ");
        addMenuStringBuilder.append(StringUtils.quoteStr(payment.getOrdnumid()));

        addMenuStringBuilder.append(",shift=");
        addMenuStringBuilder.append(StringUtils.quoteStr(payment.getShift()));


        addMenuStringBuilder.append(",payment= ");
        addMenuStringBuilder.append(StringUtils.quoteStr(payment.getPayment()));

        addMenuStringBuilder.append(", payby= ");
        addMenuStringBuilder.append(StringUtils.quoteStr(payment.getPayby()));

        addMenuStringBuilder.append(", account= ");
        addMenuStringBuilder.append(StringUtils.quoteStr(payment.getAccount()));

        addMenuStringBuilder.append(",`name`= ");
        addMenuStringBuilder.append(StringUtils.quoteStr(payment.getName()));

        addMenuStringBuilder.append(",expire= ");
        addMenuStringBuilder.append(StringUtils.quoteStr(payment.getExpire()));

        addMenuStringBuilder.append(",cvv= ");
        addMenuStringBuilder.append(StringUtils.quoteStr(payment.getCvv()));

        addMenuStringBuilder.append(", cardtype= ");
        addMenuStringBuilder.append(StringUtils.quoteStr(payment.getCardtype()));

        addMenuStringBuilder.append(",carddata= ");
        addMenuStringBuilder.append(StringUtils.quoteStr(payment.getCarddata()));

        addMenuStringBuilder.append(",paymenttime=");
        addMenuStringBuilder.append(StringUtils.quoteStr(payment.getPaytime()));

        addMenuStringBuilder.append(",changepay =");
        addMenuStringBuilder.append(StringUtils.quoteStr(payment.getChangepay()));

        addMenuStringBuilder.append(",tip = ");
        addMenuStringBuilder.append(StringUtils.quoteStr(payment.getTip()));

        addMenuStringBuilder.append(", record_num= ");
        addMenuStringBuilder.append(StringUtils.quoteStr(payment.getRecord_num()));

        addMenuStringBuilder.append(",tran_seq= ");
        addMenuStringBuilder.append(StringUtils.quoteStr(payment.getTran_seq()));

        addMenuStringBuilder.append(",tender= ");
        addMenuStringBuilder.append(StringUtils.quoteStr(payment.getTender()));

        addMenuStringBuilder.append(", checkamt= ");
        addMenuStringBuilder.append(StringUtils.quoteStr(payment.getCheckamt()));

        addMenuStringBuilder.append(", servicefee= ");
        addMenuStringBuilder.append(StringUtils.quoteStr(payment.getServicefee()));

        addMenuStringBuilder.append(", voidtag= ");
        addMenuStringBuilder.append(StringUtils.quoteStr(payment.getVoidtag()));

        addMenuStringBuilder.append(", accountdetailcode= ");
        addMenuStringBuilder.append(StringUtils.quoteStr(payment.getAccountdetailcode()));

        addMenuStringBuilder.append(", accountmemo= ");
        addMenuStringBuilder.append(StringUtils.quoteStr("Waitab10"));

        addMenuStringBuilder.append(";\n");

        // the statement holds card data, so only the check number is logged
        Log.i("OrderDao", "add Menux sql for checkNo :" + payment.getOrdnumid());

        DbService.getTcpClient().requestSetSQL(addMenuStringBuilder.toString(), "");
        return addMenuStringBuilder.toString()+"\n";

    }

	public static String findCurrentShift(String jobfrom) throws TcpException {
		String sql = "SELECT f_getCurrentShift(" + StringUtils.quoteStr(jobfrom) + ") as result";

		String res = DbService.getTcpClient().requestGetSQL(sql, "");
		if (StringUtils.isEmpty(res)) {
			throw new TcpException("no data");
		}

		StringDataSet data = new StringDataSet(res);
		data.recordNo = 1;
		return data.fieldValues("result");
	}

	public static String getThousandBits(String query_start_date) throws TcpException {
		String sql = "CALL s_getThousandBits(" + StringUtils.quoteStr(query_start_date) + "," +
				StringUtils.quoteStr(query_start_date) + "," +
				StringUtils.quoteStr("01") + ");";

		String res = DbService.getTcpClient().requestGetSQL(sql, "_");
		if (StringUtils.isEmpty(res)) {
			throw new TcpException("no data");
		}

		StringDataSet data = new StringDataSet(res);

		return data.recordCount() + "";
	}

	public static void setTempRollInfo(String startsvrflag,
									   String relserrno,
									   String relprd) throws TcpException {


		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("CALL s_setTempRollInfo(");

		stringBuilder.append("'0',");
		stringBuilder.append(StringUtils.quoteStr("Iserv="+startsvrflag) + ",");
		stringBuilder.append("NOW()" + ",");
		stringBuilder.append("NOW()" + ",");
		stringBuilder.append(StringUtils.quoteStr("Processing table "+relserrno + " $" + relprd)+",");
		stringBuilder.append("'add'");
		stringBuilder.append(")");
		String sql = stringBuilder.toString();
		DbService.getTcpClient().requestSetSQL(sql, "");
	}

	public static int getClients() throws TcpException {
		String jobfrom = Information.getInstance().getJobfrom();
		String sql = "CALL s_getClients("+ StringUtils.quoteStr(jobfrom) +","+
							StringUtils.quoteStr(jobfrom)+");";


		String res = DbService.getTcpClient().requestGetSQL(sql, "");
		Log.i("OrderDao", "sql :" + sql);
		if (StringUtils.isEmpty(res)) {
			throw new TcpException("no data");
		}

		StringDataSet data = new StringDataSet(res);

		return  data.recordCount();
	}

	public static String getInvoiceCount(int pos) throws TcpException {
        	String jobfrom = Information.getInstance().getJobfrom();
		String sql0 = "SELECT COUNT(*) AS result FROM table_nnnninvoice WHERE LEFT(ordnumid,8) = "+	StringUtils.quoteStr(jobfrom)	+" AND SUBSTR(ordnumid,9,1) = " + StringUtils.quoteStr(pos + "");
		String sql = sql0;
		Log.i("OrderDao", "sql :" + sql);
		String res = DbService.getTcpClient().requestGetSQL(sql, "");
		if (StringUtils.isEmpty(res)) {
			throw new TcpException("no data");
		}
		StringDataSet data = new StringDataSet(res);
		data.recordNo = 1;
		return data.fieldValues("result");
	}

	public static String getSaucekitdesCount() throws TcpException {
		String jobfrom = Information.getInstance().getJobfrom();
		String sql = "SELECT COUNT(*) AS num FROM information_schema.columns WHERE table_name = 'table_nnnn' AND column_name = 'saucekitdes'";
		Log.i("OrderDao", "sql :" + sql);
		String res = DbService.getTcpClient().requestGetSQL(sql, "");
		if (StringUtils.isEmpty(res)) {
			throw new TcpException("no data");
		}
		StringDataSet data = new StringDataSet(res);
		data.recordNo = 1;
		return data.fieldValues("num");
	}

	public static String closeShift(String prd, String currentShift) throws TcpException {
		String jobfrom = Information.getInstance().getJobfrom();
		String sql = "call s_closeShift("+ StringUtils.quoteStr(jobfrom)+","+ StringUtils.quoteStr(prd)+","+
				currentShift +");";
		String res = DbService.getTcpClient().requestGetSQL(sql, "");
		Log.i("OrderDao", "sql :" + sql);
		if (StringUtils.isEmpty(res)) {
			throw new TcpException("no data");
		}
		StringDataSet data = new StringDataSet(res);
		data.recordNo = 1;

		return data.fieldValues("result");
	}

	public static void recordCloseShift(String prd,String checkNo) throws TcpException {
		String ip = StringUtils.getLocalHostIP();
		Log.v("ip:",ip);
		String sql = "call s_recordCloseShift("+StringUtils.quote(prd)+","+StringUtils.quote(checkNo)+",";
		sql += StringUtils.quote(DiSettings.My_PosID) +","+StringUtils.quote(DiApplication.getLogin().userid) ;
		sql +=","+StringUtils.quote(ip) +",0,0);";
		Log.v("sql:",sql);
		DbService.getTcpClient().requestSetSQL(sql, "");
	}

	public static void setUpdateMenuQtyAndPrice222(String checkno,String guid,String jobfrom,double newQty,double newPrice,
												   double newVoucher,double discountRate,double discount,int discountSource)throws TcpException{

		String sql = " call s_setupdatemenuqtyandprice222( "
				+ StringUtils.quote(checkno) +
				"," + StringUtils.quote(guid)+
				"," +StringUtils.quote(jobfrom) +
				"," + newQty+
				"," +newPrice +
				"," + newVoucher+
				"," +discountRate +
				"," + discount+
				"," +discountSource +
				"," +StringUtils.quote("2") + " );";

		DbService.getTcpClient().requestSetSQL(sql, "");
	}

	public static String setUpdateMenuQtyAndPrice222SQL(String checkno,String guid,String jobfrom,double newQty,double newPrice,
												   double newVoucher,double discountRate,double discount,int discountSource)throws TcpException{

		String sql = " call s_setupdatemenuqtyandprice222( "
				+ StringUtils.quote(checkno) +
				"," + StringUtils.quote(guid)+
				"," +StringUtils.quote(jobfrom) +
				"," + newQty+
				"," +newPrice +
				"," + newVoucher+
				"," +discountRate +
				"," + discount+
				"," +discountSource +
				"," +StringUtils.quote("2") + " );"+"\n";

		DbService.getTcpClient().requestSetSQL(sql, "");

		return sql;
	}

	public static List<Order> updateMenu(String jobfrom,String checkno, String guid, double value, double price) throws TcpException {
		String serverIp = DbService.ServerIp;
		int serverPort = DbService.ServerPort;
		if (!TcpClient.canConnected(serverIp,serverPort)) {
			throw new TcpException("no data");
		}
		String sql = "CALL s_setupdatemenuqtyandprice("+StringUtils.quoteStr(jobfrom)+"," + StringUtils.quoteStr(checkno) + "," + StringUtils.quoteStr(guid) + ","+value+","+price+",'2');";
		String res = "";
		try {
			res = DbService.getTcpClient().requestGetSQL(sql, "");
			GuestSelfHelpChangeActivityForVertical.responseNum.incrementAndGet();
			if (StringUtils.isEmpty(res)) {
				throw new TcpException("no data");
			}
		} catch (TcpException e) {
			e.printStackTrace();
			GuestSelfHelpChangeActivityForVertical.responseNum.incrementAndGet();
			throw new TcpException("no data");
		}

		List<Order> orderList = buildOrderList(res);

		return orderList;
	}

	public static List<Order> updateMenuSortByFire(String jobfrom,String checkno, String guid, double value, double price) throws TcpException {
		String serverIp = DbService.ServerIp;
		int serverPort = DbService.ServerPort;
		if (!TcpClient.canConnected(serverIp,serverPort)) {
			throw new TcpException("no data");
		}
		String sql = "CALL s_setupdatemenuqtyandprice("+StringUtils.quoteStr(jobfrom)+"," + StringUtils.quoteStr(checkno) + "," + StringUtils.quoteStr(guid) + ","+value+","+price+",'2');";
		String res = "";
		try {
			res = DbService.getTcpClient().requestGetSQL(sql, "");
			GuestSelfHelpChangeActivityForVertical.responseNum.incrementAndGet();
			if (StringUtils.isEmpty(res)) {
				throw new TcpException("no data");
			}
		} catch (TcpException e) {
			e.printStackTrace();
			GuestSelfHelpChangeActivityForVertical.responseNum.incrementAndGet();
			throw new TcpException("no data");
		}

		List<Order> orderList = buildOrderList(res);

		orderList.sort((order1,order2)->{
			return Integer.valueOf(order1.isFired2()?1:0).compareTo(order2.isFired2()?1:0);
		});
		orderList.sort((order1,order2)->{
			return Integer.valueOf(order1.isFired()?1:0).compareTo(order2.isFired()?1:0);
		});

		return orderList;
	}

	public static List<Order> updateMenuSortByFire(String jobfrom,String checkno, String guid, double value, double price,String seatFilter,String seat) throws TcpException {
		String serverIp = DbService.ServerIp;
		int serverPort = DbService.ServerPort;
		if (!TcpClient.canConnected(serverIp,serverPort)) {
			throw new TcpException("no data");
		}
		String sql = "CALL s_setupdatemenuqtyandprice("+StringUtils.quoteStr(jobfrom)+"," + StringUtils.quoteStr(checkno) + "," + StringUtils.quoteStr(guid) + ","+value+","+price+",'2');";
		String res = "";
		try {
			res = DbService.getTcpClient().requestGetSQL(sql, "");
			GuestSelfHelpChangeActivityForVertical.responseNum.incrementAndGet();
			if (StringUtils.isEmpty(res)) {
				throw new TcpException("no data");
			}
		} catch (TcpException e) {
			e.printStackTrace();
			GuestSelfHelpChangeActivityForVertical.responseNum.incrementAndGet();
			throw new TcpException("no data");
		}

		List<Order> orderList = buildOrderList(res);
		if(StringUtils.isNotEmpty(seatFilter)){
			orderList = orderList.stream().filter(order -> {
				return order.getSeat().equals(seat) && (StringUtils.isEmpty(order.getBillTime()) || order.getBillTime().startsWith("1899"));
			}).collect(Collectors.toList());
		}
		orderList.sort((order1,order2)->{
			return Integer.valueOf(order1.isFired2()?1:0).compareTo(order2.isFired2()?1:0);
		});
		orderList.sort((order1,order2)->{
			return Integer.valueOf(order1.isFired()?1:0).compareTo(order2.isFired()?1:0);
		});
		return orderList;
	}

	public static void setUpdateOrderDesen(String desen,String desch,String kitdes,String guid) {
		String sql = "update table_nnnn SET desen ="+StringUtils.quoteStr(desen)+" ,desch="+StringUtils.quoteStr(desch)+" ,kitdes = "+StringUtils.quoteStr(kitdes)+" WHERE guid="+StringUtils.quoteStr(guid);
		try {
			Log.v("sql:",sql);
			DbService.getTcpClient().requestSetSQL(sql,"");
		} catch (TcpException e) {
			e.printStackTrace();
		}
	}

	public static void AddSaucekitdesTas() throws TcpException {
		String addSaucekitdesSql = "ALTER TABLE table_nnnn ADD saucekitdes VARCHAR(500)";
		DbService.getTcpClient().requestSetSQL(addSaucekitdesSql, "");
	}

	public static void AddTableStatusBatterylevelTas() throws TcpException {
		String addTableStatusBatterylevelSql = "ALTER TABLE table_status ADD batterylevel VARCHAR(500)";
		DbService.getTcpClient().requestSetSQL(addTableStatusBatterylevelSql, "");
	}

	public static void AddTableInfoiServInfo() throws TcpException {
		String AddTableInfoiServInfoSql = "ALTER TABLE table_info ADD iServinfo VARCHAR(500)";
		DbService.getTcpClient().requestSetSQL(AddTableInfoiServInfoSql, "");
	}

	public static String findDateBase() throws TcpException {
		String res =  DbService.getTcpClient().requestGetSQL("select database()", "");

		StringDataSet data = new StringDataSet(res);
		return data.fieldValues("database()");

	}

    // Adds the children, Highchair and reviewpic columns unless reviewpic already exists.
    public static void AddTableFieldTas() throws TcpException{
        StringBuilder sql = new StringBuilder();
        sql.append("DESCRIBE ");
        sql.append("table_recommendationschemeitems ");
        sql.append("reviewpic");
        sql.append(";");
        String data = DbService.getTcpClient().requestGetSQL(sql.toString(), "");
        StringDataSet d = new StringDataSet(data);
        int count = d.recordCount();
        if (count>0){
            return;
        }
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append("table_nnnn ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append("table_nnnn ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append("table_nnnn1 ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append("table_nnnn1 ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append("table_nnnn_combine ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append("table_nnnn_combine ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append("table_nnnn_preorder ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append("table_nnnn_preorder ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append("table_nnnn_holdpreorder ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append("table_nnnn_holdpreorder ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append("table_recommendation ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append("table_recommendation ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append("table_recommendationschemeitems ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append("table_recommendationschemeitems ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
    }

    public static void AddTableBackUpFieldTas(String servername) throws TcpException{
        StringBuilder sql = new StringBuilder();
        sql.append("DESCRIBE ");
        sql.append(servername);
        sql.append("_backup.");
        sql.append("table_recommendationschemeitems ");
        sql.append("reviewpic");
        sql.append(";");
        String data = DbService.getTcpClient().requestGetSQL(sql.toString(), "");
        StringDataSet d = new StringDataSet(data);
        int count = d.recordCount();
        if (count>0){
            return;
        }

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_backup.");
        sql.append("table_nnnn ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_backup.");
        sql.append("table_nnnn ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_backup.");
        sql.append("table_nnnn1 ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_backup.");
        sql.append("table_nnnn1 ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_backup.");
        sql.append("table_nnnn_combine ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_backup.");
        sql.append("table_nnnn_combine ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_backup.");
        sql.append("table_nnnn_preorder ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_backup.");
        sql.append("table_nnnn_preorder ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_backup.");
        sql.append("table_nnnn_holdpreorder ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_backup.");
        sql.append("table_nnnn_holdpreorder ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_backup.");
        sql.append("table_recommendation ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_backup.");
        sql.append("table_recommendation ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_backup.");
        sql.append("table_recommendationschemeitems ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_backup.");
        sql.append("table_recommendationschemeitems ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
    }

    public static void AddTableHistoryFieldTas(String servername) throws TcpException{
        StringBuilder sql = new StringBuilder();
        sql.append("DESCRIBE ");
        sql.append(servername);
        sql.append("_history.");
        sql.append("table_recommendationschemeitems ");
        sql.append("reviewpic");
        sql.append(";");
        String data = DbService.getTcpClient().requestGetSQL(sql.toString(), "");
        StringDataSet d = new StringDataSet(data);
        int count = d.recordCount();
        if (count>0){
            return;
        }

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_history.");
        sql.append("table_nnnn ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_history.");
        sql.append("table_nnnn ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_history.");
        sql.append("table_nnnn1 ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_history.");
        sql.append("table_nnnn1 ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_history.");
        sql.append("table_nnnn_combine ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_history.");
        sql.append("table_nnnn_combine ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_history.");
        sql.append("table_nnnn_preorder ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_history.");
        sql.append("table_nnnn_preorder ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_history.");
        sql.append("table_nnnn_holdpreorder ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_history.");
        sql.append("table_nnnn_holdpreorder ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_history.");
        sql.append("table_recommendation ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_history.");
        sql.append("table_recommendation ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_history.");
        sql.append("table_recommendationschemeitems ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_history.");
        sql.append("table_recommendationschemeitems ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
    }

    public static void AddTableCache1FieldTas(String servername) throws TcpException{
        StringBuilder sql = new StringBuilder();
        sql.append("DESCRIBE ");
        sql.append(servername);
        sql.append("_cache1.");
        sql.append("table_recommendationschemeitems ");
        sql.append("reviewpic");
        sql.append(";");
        String data = DbService.getTcpClient().requestGetSQL(sql.toString(), "");
        StringDataSet d = new StringDataSet(data);
        int count = d.recordCount();
        if (count>0){
            return;
        }

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_cache1.");
        sql.append("table_nnnn ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_cache1.");
        sql.append("table_nnnn ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_cache1.");
        sql.append("table_nnnn1 ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_cache1.");
        sql.append("table_nnnn1 ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_cache1.");
        sql.append("table_nnnn_combine ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_cache1.");
        sql.append("table_nnnn_combine ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_cache1.");
        sql.append("table_nnnn_preorder ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_cache1.");
        sql.append("table_nnnn_preorder ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_cache1.");
        sql.append("table_nnnn_holdpreorder ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_cache1.");
        sql.append("table_nnnn_holdpreorder ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_cache1.");
        sql.append("table_recommendation ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_cache1.");
        sql.append("table_recommendation ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_cache1.");
        sql.append("table_recommendationschemeitems ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_cache1.");
        sql.append("table_recommendationschemeitems ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
    }

    public static void AddTableCache2FieldTas(String servername) throws TcpException{
        StringBuilder sql = new StringBuilder();
        sql.append("DESCRIBE ");
        sql.append(servername);
        sql.append("_cache2.");
        sql.append("table_recommendationschemeitems ");
        sql.append("reviewpic");
        sql.append(";");
        String data = DbService.getTcpClient().requestGetSQL(sql.toString(), "");
        StringDataSet d = new StringDataSet(data);
        int count = d.recordCount();
        if (count>0){
            return;
        }

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_cache2.");
        sql.append("table_nnnn ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_cache2.");
        sql.append("table_nnnn ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_cache2.");
        sql.append("table_nnnn1 ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_cache2.");
        sql.append("table_nnnn1 ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_cache2.");
        sql.append("table_nnnn_combine ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_cache2.");
        sql.append("table_nnnn_combine ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_cache2.");
        sql.append("table_nnnn_preorder ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_cache2.");
        sql.append("table_nnnn_preorder ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_cache2.");
        sql.append("table_nnnn_holdpreorder ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_cache2.");
        sql.append("table_nnnn_holdpreorder ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_cache2.");
        sql.append("table_recommendation ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_cache2.");
        sql.append("table_recommendation ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_cache2.");
        sql.append("table_recommendationschemeitems ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_cache2.");
        sql.append("table_recommendationschemeitems ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
    }

    public static void setUpdateOrderTax(String VoucherNumber, String ordnumid,
                                          String memo, String taxRate) {
        StringBuilder sql1 = new StringBuilder();
        if (!StringUtils.isEmpty(memo)) {
            sql1.append("update table_nnnn ");
            sql1.append("SET tax = 0 " +
                    ",taxmv=0 " +
                    ",nontaxmemo = '" + escapeSql(memo) + "' ");
            sql1.append("where ordnumid = '");
            sql1.append(escapeSql(ordnumid));
            sql1.append("';");
            sql1.append("\n");
        } else {
            sql1.append("update table_nnnn ");
            sql1.append("SET tax = 1 " +
                    ",taxmv=(allprice-ifnull(discprice,0))*'");
            sql1.append(escapeSql(StringUtils.ifNull(taxRate, "0")));
            sql1.append("'*0.01 ," +
                    "nontaxmemo = '" + escapeSql(memo) + "' ");
            sql1.append("where ordnumid = '");
            sql1.append(escapeSql(ordnumid));
            sql1.append("';");
            sql1.append("\n");
        }
        sql1.append("delete from table_nnnn ");
        sql1.append("where ordnumid = '");
        sql1.append(escapeSql(ordnumid));
        sql1.append("' and menuguid='round'");
        sql1.append(";");
        try {
            Log.v("sql:",sql1.toString());
            DbService.getTcpClient().requestSetSQL(sql1.toString(), "");
        }catch (TcpException e) {
            e.printStackTrace();
        }
    }

    private static String escapeSql(String value) {
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
    }

    public static int getJobDateLastUseOrdnumIdIndex(Context context) {
        DoBusinessOpenHelper helper = new DoBusinessOpenHelper(context);
        int id = helper.findJobDateLastUseOrdnumIdIndex();
        helper.close();
        return id;
    }

    public static Bill findBillById(String ordnumid) throws TcpException{
        Bill bill = new Bill();
        StringBuilder sql1 = new StringBuilder();
        sql1.append("SELECT * FROM table_nnnninvoice ");
        sql1.append("WHERE ordnumid = '");
        sql1.append(escapeSql(ordnumid));
        sql1.append("'");
        Log.i("OrderDao", "add Menux sql :" + sql1.toString());
        String data = DbService.getTcpClient().requestGetSQL(sql1.toString(), "");
        if (StringUtils.isEmpty(data)) {
            throw new TcpException("no data");
        } else {
            StringDataSet d = new StringDataSet(data);
            bill.setOrdnumid(d.fieldValues("ordnumid"));
            bill.setPayby(d.fieldValues("payby"));
            bill.setTabno(d.fieldValues("tabid"));
            bill.setNeedpay(d.fieldValues("needpay"));
            bill.setNowpay(d.fieldValues("nowpay"));
            bill.setChangepay(d.fieldValues("changepay"));
            bill.setGuestnum(d.fieldValues("guestnum"));
            bill.setTaxrate(d.fieldValues("taxrate"));
            bill.setPaytime(d.fieldValues("paytime"));
        }
        return bill;
    }

    public static List<DinfoPsw> findDinfoPsw(String sql1) throws TcpException{
        List<DinfoPsw> lstSee = new ArrayList<DinfoPsw>();
        String data = DbService.getTcpClient().requestGetSQL(sql1, "");
        if (StringUtils.isEmpty(data)) {
            throw new TcpException("no data");
        } else {
            StringDataSet d = new StringDataSet(data);
            int recordcount = d.recordCount();
            for (int i = 1; i <= recordcount; i++) {
                d.recordNo = i;
                DinfoPsw p = new DinfoPsw();
                p.setAutoid(d.fieldValues("autoid"));
                p.setDatetime(d.fieldValues("datetime"));
                p.setPsw(d.fieldValues("psw"));
                lstSee.add(p);
            }
        }
        return lstSee;
    }

    public static void delPsw(String sql1) throws TcpException{
            try {
                DbService.getTcpClient().requestSetSQL(sql1, "");
            }catch (TcpException e) {
                e.printStackTrace();
            }
    }

    public static String findBillTaxMvById(String ordnumid) throws TcpException {
        StringBuilder sql1 = new StringBuilder();
        sql1.append("SELECT SUM(taxMV) AS taxMV FROM table_nnnn ");
        sql1.append("WHERE ordnumid = '");
        sql1.append(escapeSql(ordnumid));
        sql1.append("'");
        Log.i("OrderDao", "add Menux sql :" + sql1.toString());
        String data = DbService.getTcpClient().requestGetSQL(sql1.toString(), "");
        if (StringUtils.isEmpty(data)) {
            return "";
        } else {
            StringDataSet d = new StringDataSet(data);
            return d.fieldValues("taxMV");
        }
    }

    public static void delSauceList(String tabguid) throws TcpException {
        if (StringUtils.isNotEmpty(tabguid)) {
            StringBuilder sql1 = new StringBuilder();
            sql1.append("delete from table_nnnnaddsauce ");
            sql1.append("where tabguid = '");
            sql1.append(escapeSql(tabguid));
            sql1.append("'");
            try {
                DbService.getTcpClient().requestSetSQL(sql1.toString(), "");
            }catch (TcpException e) {
                e.printStackTrace();
            }
        }
    }

    public static List<Sauce> findSauceList(String tabguid) throws TcpException{
        List<Sauce> list = new ArrayList<Sauce>();
        if (StringUtils.isNotEmpty(tabguid)) {
            StringBuilder sql1 = new StringBuilder();
            sql1.append("select * from table_nnnnaddsauce ");
            sql1.append("where tabguid = '");
            sql1.append(escapeSql(tabguid));
            sql1.append("'");
            String data = DbService.getTcpClient().requestGetSQL(sql1.toString(), "");
            if (StringUtils.isEmpty(data)) {
                throw new TcpException("no data");
            } else {
                StringDataSet d = new StringDataSet(data);
                int recordcount = d.recordCount();
                for (int i = 1; i <= recordcount; i++) {
                    d.recordNo = i;
                    Sauce sauce = new Sauce();
                    sauce.setGuid(d.fieldValues("guid"));
                    sauce.setSaucech(d.fieldValues("saucech"));
                    sauce.setSauceen(d.fieldValues("sauceen"));
                    sauce.setSauceprice(StringUtils.txtToNum(d.fieldValues("sauceprice")));
                    sauce.setTabguid(d.fieldValues("tabguid"));
                    list.add(sauce);
                }
            }
        }
        return list;
    }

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
        android.util.Log.i("test", "addCustomer:" + cardId);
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

    /**
     * Sets the table number of an order.
     *
     * @param tabNo
     * @param ordnumid
     */
    public static void DineinToTabno(String tabNo, String ordnumid) throws TcpException {
        String ssql;
        ssql = "UPDATE table_nnnn SET TAB_NO=" + StringUtils.quote(tabNo) + " WHERE ORDNUMID=" + StringUtils.quote(ordnumid) + ";";
        TcpClient tcpClient = DbService.getTcpClient();
        tcpClient.requestSetSQL(ssql, "");
    }

    /***
     * 更新订单信息-折扣信息
     * @param infos
     */
    public static void updateDiscPriceOrderListByGuid(List<Order> infos) {
        Double discPrice = 0D;
        try {
            for (Order o : infos) {
                discPrice += o.getDiscprice();
                String sql = "update table_nnnn set discprice =" + o.getDiscprice() + ", discountmemo = " + StringUtils.quote(o.getDiscountMemo()) + " where guid = " + StringUtils.quote(o.getGuid());
                TcpClient tcpClient = DbService.getTcpClient();
                tcpClient.requestSetSQL(sql, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 更新订单信息-折扣信息
     */

    public static void updateDiscPriceOrderByGuid(String guid, String discPrice) {
        String sql = "update table_nnnn set discprice =" + StringUtils.quote(discPrice) + ", discountmemo = '' where guid = " + StringUtils.quote(guid);
        try {
            TcpClient tcpClient = DbService.getTcpClient();
            tcpClient.requestSetSQL(sql, "");
        } catch (TcpException e) {
            e.printStackTrace();
        }
    }

    public static void updateHoldTimeByGuid(String guid, String discPrice) {
        String sql = "update table_nnnn set discprice =" + StringUtils.quote(discPrice) + ", discountmemo = '' where guid = " + StringUtils.quote(guid);
        try {
            TcpClient tcpClient = DbService.getTcpClient();
            tcpClient.requestSetSQL(sql, "");
        } catch (TcpException e) {
            e.printStackTrace();
        }
    }

    /***
     * 更新订单信息-折扣信息
     */

    public static void updateDiscPriceOrderByGuid(String guid, String discPrice, String disMemo) {
        String sql = "update table_nnnn set discprice =" + StringUtils.quote(discPrice) + ", discountmemo = " + StringUtils.quote(disMemo) + " where guid = " + StringUtils.quote(guid);
        try {
            TcpClient tcpClient = DbService.getTcpClient();
            tcpClient.requestSetSQL(sql, "");
        } catch (TcpException e) {
            e.printStackTrace();
        }
    }

    /***
     * 更新订单所有的折扣价格和税类
     */
    public static void updateAllpriceAndTaxMv(String ordnumid, String allPrice, String tax) {
        final String ssql = "update table_nnnn set ALLPRICE =" + StringUtils.quote(allPrice) + ", TaxMV = " + StringUtils.quote(tax) + " where guid = " + StringUtils.quote(ordnumid);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    TcpClient tcpClient = DbService.getTcpClient();
                    tcpClient.requestSetSQL(ssql, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /***
     * 更新订单  ORDNUMID
     */

    public static void setUpdateOrderId(String ordNumId, String s) {
        String sql; // sql 更新语句

        sql = "update table_nnnn SET ordnumid =" + StringUtils.quote(ordNumId) + " WHERE guid=" + StringUtils.quote(s);
        try {
            Log.v("sql:", sql);
            TcpClient tcpClient = DbService.getTcpClient();
            tcpClient.requestSetSQL(sql, "");
        } catch (TcpException e) {
            e.printStackTrace();
        }
    }

    /***
     * 更新商品的prcieUnit为0的活动折扣
     */
    public static void updateUnit0ByGuid(String guid, String discValue, String discRate) {
        String sql = "update table_nnnn set unit0 = " + StringUtils.quote(discValue) + " , rate0 = " + StringUtils.quote(discRate) + " where guid = " + StringUtils.quote(guid);
        try {
            TcpClient tcpClient = DbService.getTcpClient();
            tcpClient.requestSetSQL(sql, "");
        } catch (TcpException e) {
            e.printStackTrace();
        }
    }

    /***
     * 给订单商品的 iskitprint 加上 'V' 标记并设置 isoutwh=1（已有标记则不变）
     */
    public static void setUpdateOrderHuacai(String ordnumid, String guid) {
        String sql = "";
        sql = "update table_nnnn SET iskitprint=CONCAT(IFNULL(iskitprint,''),'V'), isoutwh=1 WHERE ordnumid=" +
                StringUtils.quoteStr(ordnumid) + " AND guid =" + StringUtils.quoteStr(guid) + " AND LOCATE('V',IFNULL(iskitprint,''))=0;";
        try {
            Log.v("sql:", sql);
            TcpClient tcpClient = DbService.getTcpClient();
            tcpClient.requestSetSQL(sql, "");
        } catch (TcpException e) {
            e.printStackTrace();
        }
    }

    public List<Order> findBillByTabno(String tabNo) throws TcpException {
        List<Order> billList = new ArrayList<>();
        String ssql;
        ssql = "select * from tab_nnnn where tab_no= ? and paystatus='' and jobdate = ?";
        TcpClient tcpClient = DbService.getTcpClient();
        String result = tcpClient.requestGetSQLBind(ssql, tabNo, JOBFROM);
        if (StringUtils.isEmpty(result)) {
            throw new TcpException("no data");
        }
        StringDataSet rs = new StringDataSet(result);
        int rsSize = rs.recordCount();
        for (int i = 1; i <= rsSize; i++) {
            rs.recordNo = i;
            Order bill = new Order();
            bill.setOrdnumid(rs.fieldValues("ordnumid"));
            billList.add(bill);
        }
        return billList;
    }

    /***
     * 获取对应ordernumid的订单
     */
    public static List<Order> findBillByOdn(String ordnumid) throws TcpException {
        List<Order> billList = new ArrayList<Order>();
        String ssql;
        ssql = "select * from table_nnnn where ORDNUMID like ? and jobdate = ?";
        Log.i("test", "findBillByOdn" + ssql);
        TcpClient tcpClient = DbService.getTcpClient();
        String result = tcpClient.requestGetSQLBind(ssql, "%" + ordnumid, JOBFROM);
        if (StringUtils.isEmpty(result)) {
            throw new TcpException("no data");
        }
        StringDataSet rs = new StringDataSet(result);
        int rsSize = rs.recordCount();
        for (int i = 1; i <= rsSize; i++) {
            rs.recordNo = i;
            Order bill = buildOrderFromDataSet(rs);
            if(bill!=null){
                billList.add(bill);
            }
        }
        return billList;
    }

    public static List<Order> findBillByOdn2(String ordnumid) throws TcpException {
        List<Order> billList = new ArrayList<Order>();
        String ssql;
        ssql = "select * from table_nnnn where ORDNUMID like ? and jobdate = ? ORDER BY SortID ASC;";
        Log.i("test", "findBillByOdn" + ssql);
        TcpClient tcpClient = DbService.getTcpClient();
        String result = tcpClient.requestGetSQLBind(ssql, "%" + ordnumid, JOBFROM);
        if (StringUtils.isEmpty(result)) {
            throw new TcpException("no data");
        }
        StringDataSet rs = new StringDataSet(result);
        int rsSize = rs.recordCount();
        for (int i = 1; i <= rsSize; i++) {
            rs.recordNo = i;
            Order bill = buildOrderFromDataSet(rs);
            if(bill!=null){
                billList.add(bill);
            }
        }
        return billList;
    }

    public static String findOrdNumByTel(String tel) throws TcpException {
        String ssql;
        ssql = "SELECT * FROM table_nnnn WHERE ( cr_tel= ? " +
                "OR tel= ?) AND jobdate = ? ORDER BY CreateTime DESC;";
        Log.i("test", "findOrdNumByTel" + ssql);
        TcpClient tcpClient = DbService.getTcpClient();
        String result = tcpClient.requestGetSQLBind(ssql, tel, tel, JOBFROM);
        if (StringUtils.isEmpty(result)) {
            throw new TcpException("no data");
        }
        StringDataSet rs = new StringDataSet(result);
        int rsSize = rs.recordCount();
        String ordNum = "";
        for (int i = 1; i <= rsSize; i++) {
            rs.recordNo = i;
            Order bill = buildOrderFromDataSet(rs);
            if (i == 1) {
                ordNum = bill.getOrdnumid();
                break;
            }
        }
        return ordNum;
    }

    public static List<String> findTelNumByTel(String tel) throws TcpException {
        String ssql;
        ssql = "SELECT * FROM table_nnnn WHERE ( cr_tel like ? " +
                "OR tel like ?) AND jobdate = ? and IFNULL(billtime,'')='' group by ORDNUMID ORDER BY CreateTime DESC;";
        Log.i("test", "findTelNumByTel" + ssql);
        TcpClient tcpClient = DbService.getTcpClient();
        String result = tcpClient.requestGetSQLBind(ssql, tel + "%", tel + "%", JOBFROM);
        if (StringUtils.isEmpty(result)) {
            throw new TcpException("no data");
        }
        StringDataSet rs = new StringDataSet(result);
        int rsSize = rs.recordCount();
        List<String> telList = new ArrayList<>();
        for (int i = 1; i <= rsSize; i++) {
            rs.recordNo = i;
            Order bill = buildOrderFromDataSet(rs);
            String tel0 = StringUtils.ifNull(bill.getCr_tel(),bill.getTel());
            telList.add(tel0);
        }
        return telList;
    }

    public static Payment findPaymentbyodn(String checkno) throws TcpException {
        String sql = "";
        Payment payment= new Payment();
        sql = "SELECT * FROM table_payment WHERE checkno like ? and jobDate = ?";
        TcpClient tcpClient = DbService.getTcpClient();
        String  result =tcpClient.requestGetSQLBind(sql, "%" + checkno, Information.getInstance().getJobfrom());
        if (StringUtils.isEmpty(result)) {
            throw new TcpException("no data");
        }
        StringDataSet stringDataSet = new StringDataSet(result);
        int recordCount = stringDataSet.recordCount();
        for (int i = 1; i <= recordCount; i++) {
            stringDataSet.recordNo = i;
            payment.setId(stringDataSet.fieldValues("id"));
        }
        return payment;
    }

    public static int findPaymentCountBy(String checkNo) throws TcpException {
        String sql = "SELECT * FROM table_payment where checkNo = "+ StringUtils.quote(checkNo) +";";
        TcpClient tcpClient = DbService.getTcpClient();
        String result = tcpClient.requestGetSQL(sql,"");
        Logger.d(sql);
        if (StringUtils.isEmpty(result)){
            throw new TcpException("no data");
        }
        StringDataSet stringDataSet = new StringDataSet(result);
        Logger.d(stringDataSet.recordCount());
        return stringDataSet.recordCount();
    }

    public static String findNMaxDate() throws Exception {
        return findTotalMaxDate("SELECT createTime FROM table_nnnn WHERE createTime = (SELECT MAX(createTime) FROM table_nnnn);",0);
    }

    public static String findNVoidMaxDate() throws Exception {
        return findTotalMaxDate("SELECT createTime FROM table_nnnn_void WHERE createTime = (SELECT MAX(createTime) FROM table_nnnn_void);",0);
    }

    public static String findInvoicMaxDate() throws Exception {
        return findTotalMaxDate("SELECT createTime FROM table_nnnninvoice WHERE createTime = (SELECT MAX(createTime) FROM table_nnnninvoice);",0);
    }

    public static String findInvoicVoidMaxDate() throws Exception {
        return findTotalMaxDate("SELECT createTime FROM table_nnnninvoice_void WHERE createTime = (SELECT MAX(createTime) FROM table_nnnninvoice_void);",0);
    }

    public static String findPMaxDate() throws Exception {
        return findTotalMaxDate("SELECT paymentTime FROM table_payment WHERE paymentTime = (SELECT MAX(paymentTime) FROM table_payment);",1);
    }

    public static String findPVoidMaxDate() throws Exception {
        return findTotalMaxDate("SELECT paymentTime FROM table_payment_void WHERE paymentTime = (SELECT MAX(paymentTime) FROM table_payment_void);",1);
    }

    // j == 0 reads the CREATETIME column, otherwise paymentTime
    private static String findTotalMaxDate(String sql, int j) throws Exception {
        if (DbService.getTcpClient() == null) return null;
        String result = DbService.getTcpClient().requestGetSQL(sql,
                "");
        if (StringUtils.isEmpty(result)) {
            return null;
        }
        StringDataSet dt = new StringDataSet(result);
        String timestr = j == 0?dt.fieldValues("CREATETIME") :dt.fieldValues("paymentTime");
        return StringUtils.dateTimeDateToStrTimeH(StringUtils.dateTimeStrToDateTimeH(timestr.replace("/","-")));
    }

    /**
     * 获取数据库中记录的营业日期(jobfrom)
     * @return
     * @throws TcpException
     */
    public static String findDBNowDate() throws TcpException {
        TcpClient tcpClient = DbService.getTcpClient();
        String result = "";
        if (tcpClient == null){
            InformationDao.addcardselflog("","jobfrom tcpclient is null");
        } else {
            result = DbService.getTcpClient().requestGetSQL("SELECT `name` as tname  FROM table_information WHERE `code` = 'jobfrom' ", "");
        }
        if (StringUtils.isEmpty(result)) {
            return null;
        }
        StringDataSet dt = new StringDataSet(result);
        return dt.fieldValues("tname");
    }

    public static int findPaymentCount(String startDate, String endDate) throws Exception {

        return findCountTong("SELECT COUNT(*) AS size FROM table_payment WHERE  jobdate >= '"+startDate+"'" +
                " and jobdate <= '"+endDate+"' ;");
    }

    public static int findPaymentVoidCount(String startDate, String endDate) throws Exception {

        return findCountTong("SELECT COUNT(*) AS size FROM table_payment_void WHERE  jobdate >= '" +startDate+"'" +
                " and jobdate <= '"+endDate+"' ;");
    }

    public static int findTableNCount(String startDate, String endDate) throws Exception {
        return findCountTong("SELECT COUNT(*) AS size FROM table_nnnn WHERE  jobdate >= '"+startDate+"'" +
                " and jobdate <= '"+endDate+"' ;");
    }

    public static int findTableN1Count(String startDate, String endDate) throws Exception {
        return findCountTong("SELECT COUNT(*) AS size FROM table_nnnn1 WHERE  jobdate >= '"+startDate+"'" +
                " and jobdate <= '"+endDate+"' ;");
    }

    public static int findInvoiceCount(String startDate, String endDate) throws Exception {
        return findCountTong("SELECT COUNT(*) AS size FROM table_nnnninvoice WHERE  jobdate >= '" + startDate + "'" +
                " and jobdate <= '" + endDate + "';");
    }

    public static int findInvoiceCountVoid(String startDate, String endDate) throws Exception {
        return findCountTong("SELECT COUNT(*) AS size FROM table_nnnninvoice_void WHERE  jobdate >= '" + startDate + "'" +
                " and jobdate <= '" + endDate + "';");
    }

    // 0 without a client, -1 when the query returns nothing
    private static int findCountTong(String sql) throws Exception {
        if (DbService.getTcpClient() == null) return 0;
        String result = DbService.getTcpClient().requestGetSQL(sql,"");
        if (StringUtils.isEmpty(result)){
            return -1;
        }
        StringDataSet dt = new StringDataSet(result);
        if (dt.recordCount() < 1) return -1;
        return Integer.valueOf(dt.fieldValues("size"));
    }

    public static List<Order> pageTableN(int skip ,int take,String startDate, String endDate) throws Exception {
        String sql1 = "select * from table_nnnn WHERE jobdate >= '"+startDate+"'" +
                " and jobdate <= '"+endDate+"'"
                        +" limit "+skip+","+take;
        String result = DbService.getTcpClient().requestGetSQL(sql1,"");
        if (StringUtils.isEmpty(result)){
            throw new TcpException("no data");
        }
        Log.d("OrderDao","end querying tcp ");
        StringDataSet dt = new StringDataSet(result);
        Log.d("OrderDao","starting org object ... ");

        int count = dt.recordCount();
        List<Order> rstList = new ArrayList<>();
        for (int i = 0;i < count;i ++){
            dt.recordNo = i + 1;
            Order order = buildOrderFromDataSet(dt);
            rstList.add(order);
        }
        return rstList;
    }

    public static List<Order> pageTableN1(int skip ,int take,String startDate, String endDate) throws Exception {
        String sql1 = "select * from table_nnnn1 WHERE jobdate >= '"+startDate+"'" +
                " and jobdate <= '"+endDate+"'"
                +" limit "+skip+","+take;
        String result = DbService.getTcpClient().requestGetSQL(sql1,"");
        if (StringUtils.isEmpty(result)){
            throw new TcpException("no data");
        }
        Log.d("OrderDao","end querying tcp ");
        StringDataSet dt = new StringDataSet(result);
        Log.d("OrderDao","starting org object ... ");
        int count = dt.recordCount();
        List<Order> rstList = new ArrayList<>();
        for (int i = 0;i < count;i ++){
            dt.recordNo = i + 1;
            Order order = buildOrderFromDataSet(dt);
            rstList.add(order);
        }
        return rstList;
    }

    public static List<Bill> pageTableInvoice(int skip ,int take,String startDate, String endDate) throws Exception {
        String sql1 = "select * from table_nnnninvoice WHERE  jobdate >= '"+startDate+"'" +
                " and jobdate <= '"+endDate+"'"
                +" limit "+skip+","+take;
        String result = DbService.getTcpClient().requestGetSQL(sql1,"");
        if (StringUtils.isEmpty(result)){
            throw new TcpException("no data");
        }
        Log.d("OrderDao","end querying tcp ");
        StringDataSet dt = new StringDataSet(result);
        Log.d("OrderDao","starting org object ... ");
        int count = dt.recordCount();
        List<Bill> rstList = new ArrayList<>();
        for (int i = 0;i < count;i ++){
            dt.recordNo = i + 1;
            Bill bill = buildBillFromDataSet(dt);
            rstList.add(bill);
        }
        return rstList;
    }

    public static List<Bill> pageTableInvoiceVoid(int skip ,int take,String startDate, String endDate) throws Exception {
        String sql1 = "select * from table_nnnninvoice_void WHERE  jobdate >= '"+startDate+"'" +
                " and jobdate <= '"+endDate+"'"
                +" limit "+skip+","+take;
        String result = DbService.getTcpClient().requestGetSQL(sql1,"");
        if (StringUtils.isEmpty(result)){
            throw new TcpException("no data");
        }
        Log.d("OrderDao","end querying tcp ");
        StringDataSet dt = new StringDataSet(result);
        Log.d("OrderDao","starting org object ... ");
        int count = dt.recordCount();
        List<Bill> rstList = new ArrayList<>();
        for (int i = 0;i < count;i ++){
            dt.recordNo = i + 1;
            Bill bill = buildBillFromDataSet(dt);
            rstList.add(bill);
        }
        return rstList;
    }

    public static List<Payment> pageTablePayment(int skip ,int take,String startDate, String endDate) throws Exception {
        String sql1 = "select * from table_payment WHERE jobdate >= '"+startDate+"'" +
                " and jobdate <= '"+endDate+"'"
                +" limit "+skip+","+take;
        String result = DbService.getTcpClient().requestGetSQL(sql1,"");
        if (StringUtils.isEmpty(result)){
            throw new TcpException("no data");
        }
        Log.d("OrderDao","end querying tcp ");
        StringDataSet dt = new StringDataSet(result);
        Log.d("OrderDao","starting org object ... ");
        int count = dt.recordCount();
        List<Payment> rstList = new ArrayList<>();
        for (int i = 0;i < count;i ++){
            dt.recordNo = i + 1;
            Payment payment = buildPaymentFromDataSet(dt);
            rstList.add(payment);
        }
        return rstList;
    }

    /***
     * 查找可出单商品
     * @return
     * @throws TcpException
     */
    public static List<Order> findKVDDONEOrder() throws TcpException {
        List<Order> billList = new ArrayList<>();
        String ssql;
        ssql = "SELECT * FROM table_nnnn WHERE PACKSTATUS='KVDDONE' ORDER BY KITTOTIME DESC LIMIT 10 ";
        TcpClient tcpClient = DbService.getTcpClient();
        String result = tcpClient.requestGetSQL(ssql, "");
        if (StringUtils.isEmpty(result)) {
            throw new TcpException("no data");
        }
        StringDataSet rs = new StringDataSet(result);
        int rsSize = rs.recordCount();
        for (int i = 1; i <= rsSize; i++) {
            rs.recordNo = i;
            Order bill = new Order();
            bill.setGuid(rs.fieldValues("guid"));
            bill.setAutoid(rs.fieldValues("autoid"));
            bill.setDesen(rs.fieldValues("desen"));
            bill.setDesch(rs.fieldValues("desch"));
            billList.add(bill);
        }
        return billList;
    }

    /***
     * 查找未出单商品
     * @return
     * @throws TcpException
     */
    public static List<Order> findNOTKVDDONEOrder(String guid, String keyWord) throws TcpException {
        List<Order> orders = new ArrayList<Order>();
        String sql = "SELECT * FROM table_nnnn WHERE ifnull(PACKSTATUS,'')<>'KVDDONE' and ifnull(kitfromtime,'')<>'' and " +
                "ordnumid=" + StringUtils.quote(guid) + "" +
                "and (desch like " + StringUtils.quote("%" + keyWord + "%") + " or desen like " + StringUtils.quote("%" + keyWord + "%") + ")" +
                "ORDER BY KITTOTIME DESC LIMIT 10 ";
        String result = DbService.getTcpClient().requestGetSQL(sql, "");
        if (StringUtils.isEmpty(result)) {
            throw new TcpException("no data");
        }
        StringDataSet rs = new StringDataSet(result);
        int rsSize = rs.recordCount();
        for (int i = 1; i <= rsSize; i++) {
            rs.recordNo = i;
            Order item = buildOrderFromDataSet(rs);
            orders.add(item);
        }
        return orders;
    }

    /***
     * 重做: 按 guid 重置出单状态并删除对应的 kvd 记录
     */
    public static void updateResetKVD(String guid) throws TcpException {
        String sql = "update table_nnnn set  PACKSTATUS=NULL , KITTOTIME=NULL,FIREDLOC=NULL where guid=" + StringUtils.quote(guid);
        DbService.getTcpClient().requestSetSQL(sql, "");

        String sql2 = "delete from table_kvdreport where guid = " + StringUtils.quote(guid);
        DbService.getTcpClient().requestSetSQL(sql2, "");

    }

    /***
     * 重做: 按 autoid 重置出单状态（包括子商品）并删除对应的 kvd 记录
     */
    public static void updateResetKVDAutoid(String autoid) throws TcpException {
        String sql = "update table_nnnn set  PACKSTATUS=NULL , KITTOTIME=NULL,FIREDLOC=NULL where autoid=" + StringUtils.quote(autoid);
        DbService.getTcpClient().requestSetSQL(sql, "");

        String sql2 = "delete from table_kvdreport where autoid = " + StringUtils.quote(autoid);
        DbService.getTcpClient().requestSetSQL(sql2, "");

        String sql3 = "DELETE FROM table_kvdreport WHERE autoid IN (SELECT autoid FROM table_nnnn WHERE fatherguid=(SELECT guid FROM table_nnnn WHERE autoid=" + StringUtils.quote(autoid) + "))";
        DbService.getTcpClient().requestSetSQL(sql3, "");

        String sql4 = "UPDATE table_nnnn SET  PACKSTATUS=NULL , KITTOTIME=NULL,FIREDLOC=NULL " +
                "WHERE fatherguid = (SELECT a.guid FROM (SELECT guid FROM table_nnnn a WHERE guid =(SELECT guid FROM table_nnnn b WHERE autoid=" + StringUtils.quote(autoid) + ") )a)";

        DbService.getTcpClient().requestSetSQL(sql4, "");

    }

    public static List<Payment> pageTablePaymentVoid(int skip ,int take,String startDate, String endDate) throws Exception {
        String sql1 = "select * from table_payment_void WHERE jobdate >= '"+startDate+"'" +
                " and jobdate <= '"+endDate+"'"
                +" limit "+skip+","+take;
        String result = DbService.getTcpClient().requestGetSQL(sql1,"");
        if (StringUtils.isEmpty(result)){
            throw new TcpException("no data");
        }
        Log.d("OrderDao","end querying tcp ");
        StringDataSet dt = new StringDataSet(result);
        Log.d("OrderDao","starting org object ... ");
        int count = dt.recordCount();
        List<Payment> rstList = new ArrayList<>();
        for (int i = 0;i < count;i ++){
            dt.recordNo = i + 1;
            Payment payment = buildPaymentFromDataSet(dt);
            rstList.add(payment);
        }
        return rstList;
    }

  private static Order buildOrderFromDataSet(StringDataSet ds){
	  Order order=new Order();
      if(ds.recordCount()<1)return null;
      order.setMenuguid(ds.fieldValues("MENUGUID"));
      if("round".equals(order.getMenuguid())){
    	  return null;
      }
      order.setId(ds.fieldValues("ORDNUMID"));
      order.setGuid(ds.fieldValues("GUID"));
      order.setOrdnumid(ds.fieldValues("ORDNUMID"));
      order.setTab_no(ds.fieldValues("TAB_NO"));
      order.setFloorid(ds.fieldValues("FloorId"));
      order.setAddSauceEn(ds.fieldValues("ADDSAUCEEN"));
      order.setAddSauceZh(ds.fieldValues("ADDSAUCEZH"));
      order.setNontaxmemo(ds.fieldValues("NonTaxMemo"));
      order.setSrvrid(ds.fieldValues("SRVRID"));
      order.setDesen(ds.fieldValues("DESEN"));
      order.setDesch(ds.fieldValues("DESCH"));
      order.setNump1(ds.fieldValues("NUMP1"));
      order.setDrawerid(ds.fieldValues("DRAWERID"));
      order.setBarcode(ds.fieldValues("BARCODE"));
      order.setQty(StringUtils.txtToNum(ds.fieldValues("QTY")));
      order.setBillTime(ds.fieldValues("BILLTIME"));
      String isonkitchen=ds.fieldValues("ISONKITCHEN");
      order.setFired(!"".equals(isonkitchen)&&Integer.valueOf(isonkitchen)>0);//已下单
      String price=ds.fieldValues("price");
      order.setIsonkitchen(StringUtils.txtToInt(isonkitchen));
      order.setIskitprint(ds.fieldValues("iskitprint"));
      try{
    	  order.setPrice(StringUtils.txtToNum(price));
      }catch  (Exception ex){
    	  order.setPrice(0);
      }
      try{
          order.setAllprice(StringUtils.txtToNum(ds.fieldValues("ALLPRICE")));
      }catch (Exception ex){
          order.setAllprice(0);
      }
   
      try{
    	  order.setLb(Integer.parseInt(ds.fieldValues("LB")));
      }catch (Exception ex){
    	  order.setLb(0);
      }
      try{
    	  int guestNum=Integer.valueOf(ds.fieldValues("GUESTNUM"));
    	  order.setGuestNum(guestNum<1 ? 1 : guestNum);
      }catch(NumberFormatException ex){
    	  order.setGuestNum(1);
      }
      order.isTmp=false;

	  order.setMenutype(ds.fieldValues("MENUTYPE"));
	  order.setGroupx(ds.fieldValues("groupx"));
	  order.setLocation(ds.fieldValues("LOCATION"));
	  
	  order.setDishes(StringUtils.txtToInt(ds.fieldValues("dishes")));
	  if(!order.isFired()){
		  if(order.getDishes()==0 || StringUtils.isEmpty(order.getLocation())){
			 
			 order.setFired2(true);
		  }
	  }
	  order.setAddSauceEn(ds.fieldValues("addsauceen"));
	  order.setAddSauceZh(ds.fieldValues("addsaucezh"));
	 
	  
	  order.StringToSacue();
	  
	  order.setKitdes(StringUtils.ifNull(ds.fieldValues("kitdes"), ""));
	  order.setBoxeng(StringUtils.ifNull(ds.fieldValues("boxeng"), ""));
	  order.setSelfcode(StringUtils.ifNull(ds.fieldValues("selfcode"), ""));
	  order.setTax(StringUtils.txtToInt(ds.fieldValues("tax")));
	  order.setTaxmv(StringUtils.txtToNum(ds.fieldValues("taxmv")));
	  order.setTaxrate(StringUtils.txtToNum(ds.fieldValues("taxrate")));
	  order.setOrdtype(ds.fieldValues("ordtype"));
	  order.setDeliveryfee(StringUtils.txtToNum(ds.fieldValues("deliveryfee")));
	  order.setTel(ds.fieldValues("tel"));
	  order.setBlockId(StringUtils.txtToInt(StringUtils.ifNull(ds.fieldValues("blockid"),"1")));
	  order.setIsdinner(StringUtils.txtToInt(ds.fieldValues("isdinner")));
	  order.setMenutype(StringUtils.ifNull(ds.fieldValues("menutype"), ""));
	  order.setWaiter(StringUtils.ifNull(ds.fieldValues("waiter"), ""));
	  order.setCrid(StringUtils.ifNull(ds.fieldValues("crid"), ""));
	  
	  if(order.getIsdinner()==1)
		  order.setFatherguid(order.getGuid());
	  else
	      order.setFatherguid(ds.fieldValues(("fatherguid")));
	  order.setDiscprice(StringUtils.txtToNum(ds.fieldValues("discprice")));
	  order.setDisctype(ds.fieldValues("disctype"));
	  order.setUnit(ds.fieldValues("unit"));
	  order.setPage(StringUtils.txtToInt(ds.fieldValues("page")));
	  order.setUnit0(ds.fieldValues("unit0"));
	  order.setRate0(ds.fieldValues("rate0"));
	  order.setAutoid(ds.fieldValues("autoid"));
	  order.setJobdate(ds.fieldValues("jobdate"));
	  order.setSortID(StringUtils.txtToInt(ds.fieldValues("sortid")));
	  order.setCreatetime(ds.fieldValues("createtime"));
	  order.setOldordid(ds.fieldValues("oldordid"));
	  order.setCr_tel(ds.fieldValues("cr_tel"));
	  order.setCr_name(ds.fieldValues("cr_name"));
	  order.setCr_mark(ds.fieldValues("cr_mark"));
	  order.setAddr_address(ds.fieldValues("addr_address"));
	  order.setBillusrid(ds.fieldValues("billusrid"));
	  order.setBillusrname(ds.fieldValues("billusrname"));
	  order.setSeat(StringUtils.ifNull(ds.fieldValues("seat"), ""));
	  order.setCache(false);
	  try{
		  order.setCrvprice(Double.parseDouble(StringUtils.ifNull(ds.fieldValues("CRVPrice"), "0")));
	  }catch(Exception ex){
		  ex.printStackTrace();
	  }
	  
	  return order;
  }

  private static Bill buildBillFromDataSet(StringDataSet ds){
	  Bill bill=new Bill();
	  if(ds.recordCount()<1)return null;
	  bill.setGuid(ds.fieldValues("guid"));
	  bill.setCreatetime(ds.fieldValues("CreateTime"));
	  bill.setSortid(StringUtils.txtToInt(ds.fieldValues("SortID")));
	  bill.setModifytime(StringUtils.dateTimeStrToDateTimeH(ds.fieldValues("ModifyTime")));
	  bill.setFloorid(ds.fieldValues("floorId"));
	  bill.setTabid(ds.fieldValues("TABID"));
	  bill.setGuestid(StringUtils.txtToInt(ds.fieldValues("GUESTID")));
	  bill.setCrname(ds.fieldValues("CRNAME"));
	  bill.setJobdate(ds.fieldValues("jobDate"));
	  bill.setOrdnumid(ds.fieldValues("ORDNUMID"));
	  bill.setTaxable(ds.fieldValues("TAXABLE"));
	  bill.setTips(StringUtils.txtToNum(ds.fieldValues("TIPS")));
	  bill.setDiscount(ds.fieldValues("DISCOUNT"));
	  String application = ds.fieldValues("CREDIT");
      if (application != null) {
            bill.setCredit(StringUtils.txtToNum(application));
      }
	  bill.setBeforetax(ds.fieldValues("beforetax"));
      bill.setTaxrate(ds.fieldValues("TAXRATE"));
      bill.setDisctype(ds.fieldValues("DISCTYPE"));
      bill.setNeedpay(ds.fieldValues("NEEDPAY"));
      bill.setSumpay(StringUtils.txtToNum(ds.fieldValues("SUMPAY")));
      bill.setNowpay(ds.fieldValues("NOWPAY"));
      bill.setUnpay(StringUtils.txtToNum(ds.fieldValues("UNPAY")));
      bill.setChangepay(ds.fieldValues("CHANGEPAY"));
      bill.setPaytime(ds.fieldValues("PAYTIME"));
      bill.setPayby(ds.fieldValues("PayBy"));
      bill.setRegid(ds.fieldValues("REGID"));
      bill.setDrawerid(ds.fieldValues("DRAWERID"));
      bill.setWaiter(ds.fieldValues("WAITER"));
      bill.setWaiterid(ds.fieldValues("WAITERID"));
      bill.setVippoint(StringUtils.txtToInt(ds.fieldValues("VIPPOINT")));
      bill.setPaymark(ds.fieldValues(("PAYMARK")));
      bill.setDeliveryfee(ds.fieldValues("DELIVERYFEE"));
      bill.setServicefee(StringUtils.txtToNum(ds.fieldValues("SERVICEFEE")));
      bill.setIsclosed(StringUtils.txtToInt(ds.fieldValues("isClosed")));
      bill.setDeletemanagerid(ds.fieldValues(("deleteManagerId")));
      bill.setDeletemanagername(ds.fieldValues("deleteManagerName"));
      bill.setDeletetime(ds.fieldValues("deleteTime"));
      bill.setDeletereasonid(ds.fieldValues("deleteReasonId"));
      bill.setCustomgroup(ds.fieldValues("CustomGroup"));
      bill.setCrvprice(StringUtils.txtToNum(ds.fieldValues("CRVPrice")));
      bill.setInvoiceamt(StringUtils.txtToNum(ds.fieldValues("InvoiceAmt")));
      bill.setPaybyaccountuser(ds.fieldValues("payByAccountUser"));
      bill.setPaybyaccountmemo(ds.fieldValues("payByAccountMemo"));
      bill.setCashierid(ds.fieldValues("CashierID"));
      bill.setCashiername(ds.fieldValues("CashierName"));
      
      bill.setDriverid(ds.fieldValues("DriverID"));
      bill.setDrivername(ds.fieldValues("DriverName"));
      bill.setDriverline(ds.fieldValues("DriverLine"));
      
	  
	  
	  bill.setPaybyaccountmemo(ds.fieldValues("payByAccountMemo"));
	  bill.setCashierid(ds.fieldValues("CashierID"));
	  bill.setCashiername(ds.fieldValues("CashierName"));
	  
	  bill.setPaybyaccountmemo(ds.fieldValues(("payByAccountMemo")));
      bill.setCashierid(ds.fieldValues("CashierID"));
      bill.setCashiername(ds.fieldValues("CashierName"));
	  return bill;
  }

  private static Payment buildPaymentFromDataSet(StringDataSet ds) {
        Payment payment = new Payment();
        if (ds.recordCount() < 1) {
            return null;
        }
        payment.setGuid(ds.fieldValues("id"));
        payment.setJobdate(ds.fieldValues("jobdate"));
        payment.setOrdnumid(ds.fieldValues("checkNo"));
        payment.setShift(ds.fieldValues("shift"));
        payment.setPayment(ds.fieldValues("payment"));
        payment.setPayby(ds.fieldValues("payby"));
        payment.setAccount(ds.fieldValues("account"));
        payment.setName(ds.fieldValues("name"));
        payment.setExpire(ds.fieldValues("expire"));
        payment.setCvv(ds.fieldValues("cvv"));
        payment.setCardtype(ds.fieldValues("cardtype"));
        payment.setCarddata(ds.fieldValues("carddata"));
        payment.setPaytime(ds.fieldValues("paymenttime"));
        payment.setChangepay(ds.fieldValues("changepay"));
        payment.setTip(ds.fieldValues("tip"));
        payment.setRecord_num(ds.fieldValues("record_num"));
        payment.setTran_seq(ds.fieldValues("tran_seq"));
        payment.setTender(ds.fieldValues("tender"));
        payment.setCheckamt(ds.fieldValues("checkamt"));
        payment.setServicefee(ds.fieldValues("servicefee"));
        payment.setVoidtag(ds.fieldValues("voidtag"));
        payment.setAccountdetailcode(ds.fieldValues("accountdetailcode"));
        return payment;
    }

  public static void storeLabelPrintRecord(String guid, String menuguid, int qty, String printType) {
        String sql = "call s_storeLabelPrintRecord(" + StringUtils.quote(guid) + "," + StringUtils.quote(menuguid) + "," + StringUtils.quote(qty + "") + "," + StringUtils.quote("") + "," + StringUtils.quote("P") + "," + StringUtils.quote("P") + "," + StringUtils.quote(StringUtils.getLocalIpAddress()) + "," + StringUtils.quote(StringUtils.ifNull(printType, "2")) + ")";
    try {
            DbService.getTcpClient().requestSetSQL(sql, "");
        } catch (TcpException ex) {
            ex.printStackTrace();
        }
    }

  public static List<Order> s_tableappendmenu_2222(String tab_no,String waiter,String crid,String tel,String cr_name,String cr_mark,String addr_address,
		  String deliveryfee,int guestNum,String menuid,String memo1) throws TcpException{
      String jobdate=memo1;
      if(StringUtils.isEmpty(jobdate))jobdate="000000";
      
      String sql="call s_tableappendmenu_2222("+StringUtils.quote(tab_no)+",'01','01',"+StringUtils.quote(waiter)+","+StringUtils.quote(crid)+","+StringUtils.quote(tel)+","+StringUtils.quote(cr_name)+","+guestNum+","+StringUtils.quote(jobdate)+","+StringUtils.quote(cr_mark)+",'2',"+StringUtils.quote("P")+",'','0','',"+StringUtils.quote(menuid)+",'','');";
      android.util.Log.i("test",sql);
      String result= DbService.getTcpClient().requestGetSQL(sql,"");
      GuestSelfHelpChangeActivityForVertical.responseNum.incrementAndGet();
       if(StringUtils.isEmpty(result)){
         throw new TcpException("no data");
       }    
      return buildOrderList(result);
  }

  public static List<Order> s_tableappendmenu_2222(String tab_no,String waiter,String crid,String tel,String cr_name,String cr_mark,String addr_address,
		  String deliveryfee,int guestNum,String menuid,String memo1,double tips) throws TcpException{
	
	  if(!TcpClient.canConnected(DbService.ServerIp, DbService.ServerPort)){
		  throw new TcpException("no data");
	  }else{
	      String jobdate=memo1;
	      if(StringUtils.isEmpty(jobdate))jobdate="000000";
	      String sql="call s_tableappendmenu_2222("+StringUtils.quote(tab_no)+",'01','01',"+StringUtils.quote(waiter)+","+StringUtils.quote(crid)+","+StringUtils.quote(tel)+","+StringUtils.quote(cr_name)+","+guestNum+","+StringUtils.quote(jobdate)+","+StringUtils.quote(cr_mark)+",'2',"+StringUtils.quote("P")+",'','0','',"+StringUtils.quote(menuid)+",'"+tips+"','');";
	      String result= DbService.getTcpClient().requestGetSQL(sql,"");
	      GuestSelfHelpChangeActivityForVertical.responseNum.incrementAndGet();
	       if(StringUtils.isEmpty(result)){
	         throw new TcpException("no data");
	       }    
	      return buildOrderList(result);
	  }
  }

  public static List<Order> s_tableappendmenu_2333(String tab_no,String waiter,String crid,String tel,String cr_name,String cr_mark,String addr_address,
		  String deliveryfee,int guestNum,String menuid,String tips) throws TcpException{
     String sql="call s_tableappendmenu_2222("+StringUtils.quote(tab_no)+",'01','01',"+StringUtils.quote(waiter)+","+StringUtils.quote(crid)+","+StringUtils.quote(tel)+","+StringUtils.quote(cr_name)+","+guestNum+",'000000',"+StringUtils.quote(cr_mark)+",'2',"+StringUtils.quote("P")+",'','0','',"+StringUtils.quote(menuid)+","+StringUtils.quote(tips)+",'');";
     android.util.Log.i("test",sql);
     String result= DbService.getTcpClient().requestGetSQL(sql,"");
     GuestSelfHelpChangeActivityForVertical.responseNum.incrementAndGet();
     if(StringUtils.isEmpty(result)){
       throw new TcpException("no data");
     }    
      return buildOrderList(result);
  }

  public static List<Order> s_tableappendmenu_0413(String tab_no,String waiter,String crid,String tel,String cr_name,String cr_mark,String addr_address,
		  String deliveryfee,int guestNum,String menuid,String tips,double discount) throws TcpException{
	
     String sql="call s_tableappendmenu_2222("+StringUtils.quote(tab_no)+",'01','01',"+StringUtils.quote(waiter)+","+StringUtils.quote(crid)+","+StringUtils.quote(tel)+","+StringUtils.quote(cr_name)+","+guestNum+",'000000',"+StringUtils.quote(cr_mark)+",'2',"+StringUtils.quote("P")+",'','0','',"+StringUtils.quote(menuid)+","+StringUtils.quote(tips)+",'"+discount+"');";
     android.util.Log.i("test",sql);
     String result= DbService.getTcpClient().requestGetSQL(sql,"");
     GuestSelfHelpChangeActivityForVertical.responseNum.incrementAndGet();
     if(StringUtils.isEmpty(result)){
       throw new TcpException("no data");
     }    
      return buildOrderList(result);
  }

  public static List<Order> s_tableappendservice(String waiter,String crid,String tel,
  		  String cr_mark,String menuid,String deliveryfee) throws TcpException{
      String sql="call s_tableappendmenu_2222("+StringUtils.quote("")+",'01','01',"+StringUtils.quote(waiter)+","+StringUtils.quote(crid)+","+StringUtils.quote(tel)+","+StringUtils.quote("")+","+StringUtils.quote("1")+",'000000',"+StringUtils.quote(cr_mark)+",'2',"+StringUtils.quote("P")+",'','1','',"+StringUtils.quote(menuid)+","+StringUtils.quote(deliveryfee)+",'');";
      String result= DbService.getTcpClient().requestGetSQL(sql,"");
      GuestSelfHelpChangeActivityForVertical.responseNum.incrementAndGet();
       if(StringUtils.isEmpty(result)){
         throw new TcpException("no data");
       }    
       return buildOrderList(result);
  }

  public static void initServicefee(String servicefees,String guid,String vservicefee) throws TcpException{
       String sql ="CALL s_setservicefee2("+StringUtils.quote(servicefees)+","+StringUtils.quote(guid)+","+StringUtils.quote(vservicefee)+",'%','servicefee',"+StringUtils.quote(vservicefee+"% SERVICE FEE")+","+StringUtils.quote(vservicefee+"% SERVICE FEE")+",'2','1','')";
       DbService.getTcpClient().requestSetSQL(sql,"");
       GuestSelfHelpChangeActivityForVertical.responseNum.incrementAndGet();
  }

  public static void s_setattachsauce222(String addSource,String uguid) throws TcpException{
        String sql="CALL s_setattachsauce222("+StringUtils.quote(addSource)+",'','',"+StringUtils.quote(uguid)+",'','','','','','','','',1)";
        DbService.getTcpClient().requestSetSQL(sql,"");
        GuestSelfHelpChangeActivityForVertical.responseNum.incrementAndGet();
  }

  public static void s_setattachsauce222(String addSource,String uguid,int flag) throws TcpException{
	    if(!TcpClient.canConnected(DbService.ServerIp, DbService.ServerPort)){
	    	throw new TcpException("no data");
	    }
	    String sql="CALL s_setattachsauce222("+StringUtils.quote(addSource)+",'','',"+StringUtils.quote(uguid)+",'','','','','','','','',1)";
	    DbService.getTcpClient().requestSetSQL(sql,"");
	    GuestSelfHelpChangeActivityForVertical.responseNum.incrementAndGet();
 }

  public static Order checkBillIsPayByTabno(String tableno,String autoid) throws TcpException{
 	  
	    String sql="SELECT * FROM table_nnnn WHERE billtime IS NULL AND (tab_no="+StringUtils.quote(tableno)+" AND autoid="+StringUtils.quote(autoid)+") ORDER BY autoid LIMIT 1";
	    String result=DbService.getTcpClient().requestGetSQL(sql,"");
	    if(StringUtils.isEmpty(result)){
	        throw new TcpException("no data");
	     }
	    StringDataSet ds=new StringDataSet(result);
        Order order=null;
        for(int i=0,j=ds.recordCount();i<j;i++){
            ds.recordNo=(i+1);
            order=buildOrderFromDataSet(ds);
        }
        return order;
    }

    public static void addComboMenuxSql(List<Order> orders, String tab_no, String ordnumid) throws TcpException {
        //套餐拆分为 主项插入和子项插入
        String fatherguid = "";
        String sql = "";
        String srv_id = "";
        String srv_name = "";
        //默认服务员：点餐员优先，否则取登录用户
        if (DiSettings.sryName.isEmpty()) {
            if (DiApplication.getLogin() != null) {
                srv_id = StringUtils.ifNull(DiApplication.getLogin().userid, "");
                srv_name = StringUtils.ifNull(DiApplication.getLogin().username, "");
            }
        } else {
            srv_id = StringUtils.ifNull(DiSettings.sryId, "");
            srv_name = DiSettings.sryName;
        }

        for (Order order : orders) { //循环列表 每次独立拼接及执行
            if (!order.getSrvrid().isEmpty()) {
                srv_id = order.getSrvrid();
                srv_name = order.getWaiter();
            } else {
                if (DiApplication.getLogin() != null) {
                    srv_id = DiApplication.getLogin().userid;
                    srv_name = DiApplication.getLogin().username;
                }
            }
            if (order.getBoxeng().contains("/") || order.getDesen().contains("/")) {
                //调用副表插入sql
                if (StringUtils.isNotEmpty(StringUtils.ifNull(fatherguid, order.getFatherguid()))) {
                    sql = "CALL s_setattachsauce222(" + StringUtils.quote(StringUtils.ifNull(fatherguid, order.getFatherguid())) + ",'','',"
                            + StringUtils.quote(order.getMenuguid()) + ",'','','','','','','','',1);";
                }
            } else {
                String desen = order.getDesen(); //英文名为空使用主名
                if (desen.trim().equals(""))
                    desen = order.getDesch();
                String desen0 = StringUtils.quoteStr(desen);
                String desch0 = order.getDesch(); //明细中名字为空取英文名
                if (desch0.trim().equals(""))
                    desch0 = order.getDesen();
                String desch = StringUtils.quoteStr(desch0);
                fatherguid = UUID.randomUUID().toString();
                //调用主表插入sql
                StringBuilder buf = new StringBuilder()
                        .append("insert into table_nnnn set guid=").append(StringUtils.quote(fatherguid))
                        .append(", tab_no=").append(StringUtils.quoteStr(tab_no))
                        .append(", menuguid=").append(StringUtils.quoteStr(order.getMenuguid()))
                        .append(", blockid=").append(order.getBlockId())
                        .append(", ordnumid=").append(StringUtils.quoteStr(ordnumid))
                        .append(", qty=").append(order.getQty())
                        .append(", price=").append(order.getPrice())
                        .append(", createtime=now(), desen=").append(desen0)
                        .append(", desch=").append(desch).append(", lb=").append(order.getLb())
                        .append(", tax=").append(order.getTax())
                        .append(", taxmv=").append(order.getTaxmv())
                        .append(", taxrate=").append(order.getTaxrate())
                        .append(", allprice=").append(order.getAllprice())
                        .append(", jobdate=").append(StringUtils.quoteStr(Information.getInstance().getJobfrom()))
                        .append(", addsauceen=").append(StringUtils.quoteStr(order.getAddSauceEn()))
                        .append(", addsaucezh=").append(StringUtils.quoteStr(order.getAddSauceZh()))
                        .append(",");
                //payment_server2 开启时 点单人与服务员字段置空
                String comStr = StringUtils.iif(DiSettings.payment_server2, "billusrid=" + StringUtils.quote("") + ", billusrname=" + StringUtils.quote("") + ", waiter=" + StringUtils.quoteStr("") + ", SRVRID=" + StringUtils.quoteStr(""),
                        " billusrid=" + (DiSettings.payment_server2 ? StringUtils.quote("") : StringUtils.quoteStr(StringUtils.ifStringNull(order.getBillusrid(), (DiSettings.sryIsLogin && DiSettings.enable_takeout_login) ? StringUtils.ifNull(DiSettings.sryId, "") : "")))
                                + ", billusrname=" + (DiSettings.payment_server2 ? StringUtils.quote("") : StringUtils.quoteStr((DiSettings.sryIsLogin && DiSettings.enable_takeout_login) ? DiSettings.sryName : ""))
                                + ", waiter=" + (DiSettings.payment_server2 ? StringUtils.quoteStr("") : StringUtils.quoteStr(srv_name))
                                + ", SRVRID=" + (DiSettings.payment_server2 ? StringUtils.quoteStr("") : StringUtils.quoteStr(srv_id)));

                buf.append(comStr)
                        .append(", nontaxmemo=").append(StringUtils.quoteStr(order.getNontaxmemo()))
                        .append(", fatherguid=")
                        .append(StringUtils.iif(order.getIsdinner() == 1, "''", StringUtils.quoteStr(order.getFatherguid())))
                        .append(", isdinner=").append(order.getIsdinner())
                        .append(", REGID=").append(StringUtils.quoteStr(order.getRegid() == null ? null : order.getRegid().toUpperCase()))
                        .append(", customGroup=").append(StringUtils.quoteStr(order.getCustomGroup()))
                        .append(", SortID=").append(StringUtils.quoteStr(order.getSortID()))
                        .append(", CRID=").append(StringUtils.quoteStr(StringUtils.ifNull(order.getCrid(), "000000")))
                        .append(", MENUTYPE=").append(StringUtils.quoteStr(order.getMenutype()))
                        .append(", MENUPROP=").append(StringUtils.quoteStr(order.getMenuprop()))
                        .append(", CODE=").append(StringUtils.quoteStr(order.getCode()))
                        .append(", SELFCODE=").append(StringUtils.quoteStr(order.getSelfcode()))
                        .append(", TYPEX=").append(StringUtils.quoteStr(order.getTypex()))
                        .append(", GROUPX=").append(StringUtils.quoteStr(order.getGroupx()))
                        .append(", PAGE=").append(StringUtils.quoteStr(order.getPage()))
                        .append(", BOXID=").append(StringUtils.quoteStr(order.getBoxid()))
                        .append(", UNIT=").append(StringUtils.quoteStr(order.getUnit()))
                        .append(", PACKING=").append(StringUtils.quoteStr(order.getPacking()))
                        .append(", CALCPRICE=").append(StringUtils.quoteStr(order.getPrice()))
                        .append(", LOCATION=").append(StringUtils.quoteStr(order.getLocation()))
                        .append(", DISHES=").append(StringUtils.quoteStr(order.getDishes()))
                        .append(", NUMTYPE=").append(StringUtils.quoteStr(order.getNumtype()))
                        .append(", NUMP1=").append(StringUtils.quoteStr(order.getNump1()))
                        .append(", deptcode=").append(StringUtils.quoteStr(order.getDeptcode()))
                        .append(", deptname=").append(StringUtils.quoteStr(StringUtils.ifNull(order.getDeptname(), "")))
                        .append(", ismerge=").append(StringUtils.quoteStr(order.getIsmerge()))
                        .append(", credprice=").append(StringUtils.quoteStr(order.getCredprice()))
                        .append(", credflag=").append(StringUtils.quoteStr(order.getCredflag()))
                        .append(", olddishes=").append(StringUtils.quoteStr(order.getOlddishes()))
                        .append(", oldcredflag=").append(StringUtils.quoteStr(order.getOldcredflag()))
                        .append(", boxeng=").append(StringUtils.quoteStr(order.getBoxeng()))
                        .append(", guestnum=").append(StringUtils.quoteStr(order.getGuestNum()))
                        .append(", discprice=").append(StringUtils.quoteStr(StringUtils.iif(order.getDisctype().equals("%"), "", "" + order.getDiscprice())))
                        .append(", disctype=").append(StringUtils.quoteStr(order.getDisctype()))
                        .append(", kitdes=").append(StringUtils.quoteStr(order.getKitdes()))
                        .append(", crvprice=").append((StringUtils.quoteStr(order.getCrvprice())))
                        .append(", origprice=").append((StringUtils.quoteStr(order.getOrigprice())))
                        .append(", costprice=").append((StringUtils.quoteStr(order.getCostprice())))
                        .append(", drawerid=").append(StringUtils.quoteStr(order.getDrawerid() == null ? null : order.getDrawerid().toUpperCase()))
                        .append(", unit0=").append(StringUtils.quoteStr(order.getUnit0()))
                        .append(", group0=").append(StringUtils.quoteStr(order.getGroup0()))
                        .append(", rate0=").append(StringUtils.quoteStr(order.getRate0()))
                        .append(", floorid=").append(StringUtils.quoteStr(order.getFloorid()))
                        .append(", menumodifytime=").append(StringUtils.quoteStr(order.getMenumodifytime()))
                        .append(", crvcode=").append(StringUtils.quoteStr(order.getCrvcode()))
                        .append(", crvtitle=").append(StringUtils.quoteStr(order.getCrvtitle()))
                        .append(", discountMemo=").append(StringUtils.quoteStr(order.getDiscountMemo()))
                        .append(", ordtype=").append(StringUtils.quoteStr(order.getOrdtype()))
                        .append(", deliveryfee=").append(StringUtils.quoteStr(order.getDeliveryfee()))
                        .append(", tel=").append(StringUtils.quoteStr(order.getTel()))
                        .append(", optn=").append(StringUtils.quoteStr(order.getOptn()))
                        .append(", pickdelitime =").append(StringUtils.quoteStr(order.getPickdelitime()))
                        .append(", addr_address =").append(StringUtils.quoteStr(order.getAddr_address()))
                        .append(",")
                        .append(StringUtils.findField("CashierID", DiSettings.table_nnnn_struct, " CashierID =" + StringUtils.quote("") + ","))
                        .append(StringUtils.findField("CashierName", DiSettings.table_nnnn_struct, " CashierName =" + StringUtils.quote("") + ","))
                        .append(StringUtils.findField("GuestType", DiSettings.table_nnnn_struct, " GuestType=" + StringUtils.quoteStr(order.getGuestType())))
                        .append(";");
                sql = buf.toString();
            }
            DbService.getTcpClient().requestSetSQL(sql, "");
        }
    }

    //套餐数据更新
    public static void UpdateComboMenux(List<Order> orders) throws TcpException {
        StringBuffer sql = new StringBuffer();
        for (int i = 0; i < orders.size(); i++) {
            Order order1 = orders.get(i);
            if (order1.getPrice() > 0&&(order1.getFatherguid().equals("")||order1.getFatherguid().equals(order1.getGuid()))) {
                sql.append(" call s_setupdatemenuqtyandprice222( ").append(StringUtils.quote(order1.getGuid())).append(",").append(StringUtils.quote(order1.getMenuguid())).append(",").append(StringUtils.quote(order1.getId()))
                .append(",").append(order1.getQty()).append(",").append(order1.getPrice()).append(",").append(order1.getAllprice()).append(",").append(0)
                .append(",").append(order1.getTaxmv()).append(",").append(order1.getTax()).append(",").append(StringUtils.quote("2")).append(" );\n");
            }
        }
        Log.i("test", "sql:"+sql.toString());
        try {
            DbService.getTcpClient().requestSetSQL(sql.toString(), "");
            GuestSelfHelpChangeActivityForVertical.responseNum.incrementAndGet();//更新成功
        } catch (TcpException e) {
            GuestSelfHelpChangeActivityForVertical.responseNum.incrementAndGet();//更新失败
        }
    }

    //套餐修改时 删除原子项后重新插入 并一次性下发
    public static String alterComboMenuxSql(List<Order> orders, String tab_no, String ordnumid) throws TcpException {
        String sql = "";
        String srv_id = "";
        String srv_name = "";
        //默认服务员：点餐员优先，否则取登录用户
        if (DiSettings.sryName.isEmpty()) {
            if (DiApplication.getLogin() != null) {
                srv_id = StringUtils.ifNull(DiApplication.getLogin().userid, "");
                srv_name = StringUtils.ifNull(DiApplication.getLogin().username, "");
            }
        } else {
            srv_id = StringUtils.ifNull(StringUtils.ifNull(DiSettings.sryId, "12345"), "12345");
            srv_name = DiSettings.sryName;
        }

        StringBuffer buffer = new StringBuffer();
        buffer.append("DELETE FROM table_nnnn WHERE fatherguid=" + StringUtils.quoteStr(orders.get(0).getFatherguid()) + ";");
        for (Order order : orders) {
            if (!order.getSrvrid().isEmpty()) {
                srv_id = order.getSrvrid();
                srv_name = order.getWaiter();
            } else {
                if (DiApplication.getLogin() != null) {
                    srv_id = DiApplication.getLogin().userid;
                    srv_name = DiApplication.getLogin().username;
                }
            }

            //调用主表插入sql
            StringBuilder buf = new StringBuilder()
                    .append("insert into table_nnnn set guid=").append("UUID()")
                    .append(", tab_no=").append(StringUtils.quoteStr(tab_no))
                    .append(", menuguid=").append(StringUtils.quoteStr(order.getMenuguid()))
                    .append(", blockid=").append(order.getBlockId())
                    .append(", ordnumid=").append(StringUtils.quoteStr(ordnumid))
                    .append(", qty=").append(order.getQty())
                    .append(", price=").append(order.getPrice())
                    .append(", createtime=now(), desen=").append(StringUtils.quoteStr(order.getDesen()))
                    .append(", desch=").append(StringUtils.quoteStr(order.getDesch())).append(", lb=").append(order.getLb())
                    .append(", tax=").append(order.getTax())
                    .append(", taxmv=").append(order.getTaxmv())
                    .append(", taxrate=").append(order.getTaxrate())
                    .append(", allprice=").append(order.getAllprice())
                    .append(", jobdate=").append(StringUtils.quoteStr(Information.getInstance().getJobfrom()))
                    .append(", addsauceen=").append(StringUtils.quoteStr(order.getAddSauceEn()))
                    .append(", addsaucezh=").append(StringUtils.quoteStr(order.getAddSauceZh()))
                    .append(",");
            String comStr = StringUtils.iif(DiSettings.payment_server2, "billusrid=" + StringUtils.quote("") + ", billusrname=" + StringUtils.quote("") + ", waiter=" + StringUtils.quoteStr("") + ", SRVRID=" + StringUtils.quoteStr(""),
                    " billusrid=" + (DiSettings.payment_server2 ? StringUtils.quote("") : StringUtils.quoteStr(StringUtils.ifStringNull(order.getBillusrid(), (DiSettings.sryIsLogin && DiSettings.enable_takeout_login) ? StringUtils.ifNull(DiSettings.sryId, "") : "")))
                            + ", billusrname=" + (DiSettings.payment_server2 ? StringUtils.quote("") : StringUtils.quoteStr((DiSettings.sryIsLogin && DiSettings.enable_takeout_login) ? DiSettings.sryName : ""))
                            + ", waiter=" + (DiSettings.payment_server2 ? StringUtils.quoteStr("") : StringUtils.quoteStr(srv_name))
                            + ", SRVRID=" + (DiSettings.payment_server2 ? StringUtils.quoteStr("") : StringUtils.quoteStr(srv_id)));

            buf.append(comStr)
                    .append(", nontaxmemo=").append(StringUtils.quoteStr(order.getNontaxmemo()))
                    .append(", fatherguid=")
                    .append(StringUtils.iif(order.getIsdinner() == 1, "''", StringUtils.quoteStr(order.getFatherguid())))
                    .append(", isdinner=").append(order.getIsdinner())
                    .append(", REGID=").append(StringUtils.quoteStr(order.getRegid() == null ? null : order.getRegid().toUpperCase()))
                    .append(", customGroup=").append(StringUtils.quoteStr(order.getCustomGroup()))
                    .append(", SortID=").append(StringUtils.quoteStr(order.getSortID()))
                    .append(", CRID=").append(StringUtils.quoteStr(StringUtils.ifNull(order.getCrid(), "000000")))
                    .append(", MENUTYPE=").append(StringUtils.quoteStr(order.getMenutype()))
                    .append(", MENUPROP=").append(StringUtils.quoteStr(order.getMenuprop()))
                    .append(", CODE=").append(StringUtils.quoteStr(order.getCode()))
                    .append(", SELFCODE=").append(StringUtils.quoteStr(order.getSelfcode()))
                    .append(", TYPEX=").append(StringUtils.quoteStr(order.getTypex()))
                    .append(", GROUPX=").append(StringUtils.quoteStr(order.getGroupx()))
                    .append(", PAGE=").append(StringUtils.quoteStr(order.getPage()))
                    .append(", BOXID=").append(StringUtils.quoteStr(order.getBoxid()))
                    .append(", UNIT=").append(StringUtils.quoteStr(order.getUnit()))
                    .append(", PACKING=").append(StringUtils.quoteStr(order.getPacking()))
                    .append(", CALCPRICE=").append(StringUtils.quoteStr(order.getCalcprice()))
                    .append(", LOCATION=").append(StringUtils.quoteStr(order.getLocation()))
                    .append(", DISHES=").append(StringUtils.quoteStr(order.getDishes()))
                    .append(", NUMTYPE=").append(StringUtils.quoteStr(order.getNumtype()))
                    .append(", NUMP1=").append(StringUtils.quoteStr(order.getNump1()))
                    .append(", deptcode=").append(StringUtils.quoteStr(order.getDeptcode()))
                    .append(", deptname=").append(StringUtils.quoteStr(StringUtils.ifNull(order.getDeptname(), "")))
                    .append(", ismerge=").append(StringUtils.quoteStr(order.getIsmerge()))
                    .append(", credprice=").append(StringUtils.quoteStr(order.getCredprice()))
                    .append(", credflag=").append(StringUtils.quoteStr(order.getCredflag()))
                    .append(", olddishes=").append(StringUtils.quoteStr(order.getOlddishes()))
                    .append(", oldcredflag=").append(StringUtils.quoteStr(order.getOldcredflag()))
                    .append(", boxeng=").append(StringUtils.quoteStr(order.getBoxeng()))
                    .append(", guestnum=").append(StringUtils.quoteStr(order.getGuestNum()))
                    .append(", discprice=").append(StringUtils.quoteStr(StringUtils.iif(order.getDisctype().equals("%"), "", "" + order.getDiscprice())))
                    .append(", disctype=").append(StringUtils.quoteStr(order.getDisctype()))
                    .append(", kitdes=").append(StringUtils.quoteStr(order.getKitdes()))
                    .append(", crvprice=").append((StringUtils.quoteStr(order.getCrvprice())))
                    .append(", origprice=").append((StringUtils.quoteStr(order.getOrigprice())))
                    .append(", costprice=").append((StringUtils.quoteStr(order.getCostprice())))
                    .append(", drawerid=").append(StringUtils.quoteStr(order.getDrawerid() == null ? null : order.getDrawerid().toUpperCase()))
                    .append(", unit0=").append(StringUtils.quoteStr(order.getUnit0()))
                    .append(", group0=").append(StringUtils.quoteStr(order.getGroup0()))
                    .append(", rate0=").append(StringUtils.quoteStr(order.getRate0()))
                    .append(", floorid=").append(StringUtils.quoteStr(order.getFloorid()))
                    .append(", menumodifytime=").append(StringUtils.quoteStr(order.getMenumodifytime()))
                    .append(", crvcode=").append(StringUtils.quoteStr(order.getCrvcode()))
                    .append(", crvtitle=").append(StringUtils.quoteStr(order.getCrvtitle()))
                    .append(", discountMemo=").append(StringUtils.quoteStr(order.getDiscountMemo()))
                    .append(", ordtype=").append(StringUtils.quoteStr(order.getOrdtype()))
                    .append(", deliveryfee=").append(StringUtils.quoteStr(order.getDeliveryfee()))
                    .append(", tel=").append(StringUtils.quoteStr(order.getTel()))
                    .append(", optn=").append(StringUtils.quoteStr(order.getOptn()))
                    .append(", pickdelitime =").append(StringUtils.quoteStr(order.getPickdelitime()))
                    .append(", addr_address =").append(StringUtils.quoteStr(order.getAddr_address()))
                    .append(",")
                    .append(StringUtils.findField("CashierID", DiSettings.table_nnnn_struct, " CashierID =" + StringUtils.quote("") + ","))
                    .append(StringUtils.findField("CashierName", DiSettings.table_nnnn_struct, " CashierName =" + StringUtils.quote("") + ","))
                    .append(StringUtils.findField("GuestType", DiSettings.table_nnnn_struct, " GuestType=" + StringUtils.quoteStr(order.getGuestType())))
                    .append(";");
            sql = buf.toString();
            buffer.append(sql);
        }
        return DbService.getTcpClient().requestSetSQL(buffer.toString(), "");
    }

    //按桌号绑定crid与preorderId
    public static void updatePreOrderId(String crid, String preorderId, String tab_no) throws TcpException {
        String sql = "UPDATE table_nnnn SET crid=" + StringUtils.quoteStr(crid) + ", preorderId=" + StringUtils.quoteStr(preorderId) + " WHERE TAB_NO=" + StringUtils.quoteStr(tab_no) + ";";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    /**
     * 更改预约点餐 特殊单号的 状态 YD WEB 为特殊点餐参数
     */
    public static void updatePreOrderP(String preorderId) throws TcpException {
        String sql = "UPDATE table_nnnn SET TAB_NO='YD', ORDTYPE='WEB' WHERE preorderId=" + StringUtils.quoteStr(preorderId) + ";";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    /**
     * 桌台转预控点餐参数修改：将 newOrdnumIdId 的记录改为 ordnumid 与 tabNo
     */
    public static void takeToPreOrderTask(String ordnumid, String tabNo, String newOrdnumIdId) throws TcpException {
        String sql = "UPDATE table_nnnn SET ordnumid=" + StringUtils.quoteStr(ordnumid) + ",TAB_NO=" + StringUtils.quoteStr(tabNo) + " WHERE ordnumid=" + StringUtils.quoteStr(newOrdnumIdId) + ";";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    /**
     * 删除未付款订单
     *
     * @param ordnumid             OrderId
     * @param access_kitchen_staff 人
     * @param tabName              桌子
     * @throws TcpException
     */
    public static void delUnpaidOrderId(String ordnumid, String access_kitchen_staff, String tabName) throws TcpException {
        String sql2 = "CALL s_setdelselforder2('" + ordnumid + "','Sys err call 800-555-0100','','" + access_kitchen_staff + "','" + tabName + "');";
        DbService.getTcpClient().requestSetSQL(sql2, "");
    }

    /**
     * s_TableAppendOpenItem做法
     *
     * @param tabNo     桌号
     * @param staffId   员工id
     * @param ordnumid  订单id
     * @param JobDate   日期
     * @return {@link List < Order >}
     * @throws TcpException
     */
    public static List<Order> tableAppendOpenItem(String tabNo, String staffId, String ordnumid, String JobDate) throws TcpException {
        String sql = "CALL s_TableAppendOpenItem('','" + tabNo + "','" + staffId + "','" + ordnumid + "','OpenItem','OpenItem','------------------','------------------','',1,0.00,'0','000000','" + JobDate + "','','OpenItem',1);";
        //更新order数据
        String tableStr = DbService.getTcpClient().requestGetSQL(sql, "");
        if (StringUtils.isEmpty(tableStr)) {
            throw new TcpException("no data");
        }
        return buildOrderList(tableStr);
    }

    /**
     * 做法
     *
     * @param ordnumid 订单id
     * @param refId    关联id
     * @param jobDate  工作日期
     * @param flag     末尾参数(不加引号)
     * @param openItem 打开项
     * @return {@link List < Order >}
     * @throws TcpException
     */
    public static List<Order> tableAppendOpenItem(String ordnumid, String refId, String jobDate, String flag, OpenItem openItem)
            throws TcpException {
        String sql1 = "CALL s_TableAppendOpenItem('','01','" + ordnumid + "','" + refId + "','OpenItem','OpenItem',"
                + StringUtils.quote(openItem.getDesen()) + ","
                + StringUtils.quote(openItem.getDesch()) + ","
                + StringUtils.quote(openItem.getKitchen()) + ","
                + openItem.getQty() + "," + openItem.getPrice() + ","
                + StringUtils.quote(openItem.getTax()) + ","
                + "'000000','" + jobDate + "','','',"
                + flag + ");";
        String tableStr = DbService.getTcpClient().requestGetSQL(sql1, "");
        Logger.d(sql1);
        if (StringUtils.isEmpty(tableStr)) {
            throw new TcpException("no data");
        }
        return buildOrderList(tableStr);
    }

    /**
     * 上移下移
     *
     * @param ordnumid    订单id
     * @param itemSortID  物品分类的id
     * @param moveSortID  移动分类的id
     * @throws TcpException TCP异常
     */
    public static void orderItemSortidMove(String ordnumid, String itemSortID, String moveSortID) throws TcpException {
        String sql = "CALL s_setOrderItemSortidMove('" + ordnumid + "','" + itemSortID + "','" + moveSortID + "');";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    /**
     * 做折扣
     *
     * @param ordnumid    订单id
     * @param disNum     折扣值
     * @param guid        全局唯一标识符
     * @throws TcpException
     */
    public static void orderDiscount(String ordnumid, String disNum, String guid) throws TcpException {

        String sql = "CALL s_setdiscount222('" + ordnumid + "'," + disNum + ",'$','discount','" + guid + "','','2','1','')";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    /**
     * 删除折扣
     *
     * @param ordnumid    订单id
     * @param disNum       折扣值
     * @param guid        全局唯一标识符
     * @throws TcpException
     */
    public static void DelDiscount(String ordnumid, String disNum, String guid) throws TcpException {

        String sql = "CALL s_setdiscount222('" + ordnumid + "'," + disNum + ",'$','discount','" + guid + "','','2','2','')";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    public static String historyOrderID(String ordnumid) throws TcpException {


        TcpClient tcpClient = DbService.getTcpClient();
        String sql = "SELECT CONCAT(DATABASE(),'_history') AS NAME;";
        String data = tcpClient.requestGetSQL(sql, "");

        StringDataSet myDS = new StringDataSet(data);

        String historyes = "";
        int N ;

        N = myDS.recordCount();

        for (int k = 0; k < N; k++) {
            myDS.recordNo = k + 1;

            historyes = myDS.fieldValues("name");//历史名

        }


        //查询起始日期:作业年份的1月1日
        String Start_Date;
        Start_Date = Information.getInstance().getJobfrom().substring(0, 4) + "-01-01";


        //本订单的作业日期
        String Last_Date;
        Last_Date = Information.getInstance().getJobfrom().substring(0, 4) + "-"
                + Information.getInstance().getJobfrom().substring(4, 6) + "-"
                + Information.getInstance().getJobfrom().substring(6, 8);

        String sql1 = "CALL " + historyes + ".s_getorderlist(" + "'4','1','','" + ordnumid + "','" + Start_Date + "','" + Last_Date + "');";
        String data1 = DbService.getTcpClient().requestGetSQL(sql1, "");

        String ordnumid1 = "";
        if (data1 != null) {
            StringDataSet myDS1;
            myDS1 = new StringDataSet(data1);
            N = myDS1.recordCount();

            for (int k = 0; k < N; k++) {
                myDS1.recordNo = k + 1;
                ordnumid1 = myDS1.fieldValues("ordnumid");//取回ordnumid

            }
        }
        return ordnumid1;

    }

    public static String getCrID(String sPhone, String shipname) throws TcpException {

        String Second_1 = "CALL s_getcrid(" + StringUtils.quote(sPhone) + "," + StringUtils.quote(shipname) + ");";

        String cr_idnumber = "";

        StringDataSet strTempDs;
        String strTemp;
        strTemp = DbService.getTcpClient().requestGetSQL(Second_1, "");


        if (strTemp != null) {

            strTempDs = new StringDataSet(StringUtils.ifNull(strTemp, ""));
            int N1 = strTempDs.recordCount();


            for (int i = 0; i < N1; i++) {

                strTempDs.recordNo = i + 1;
                cr_idnumber = strTempDs.fieldValues("idnumber");

            }
        }

        return cr_idnumber;
    }

    public static String getCrID2(String sPhone, String shipname) throws TcpException {

        String Second_1 = "SELECT * FROM table_customer WHERE phone=" + StringUtils.quote(sPhone) + " AND shipname=" + StringUtils.quote(shipname) + ";";

        String cr_idnumber = "";

        StringDataSet strTempDs;
        String strTemp;
        strTemp = DbService.getTcpClient().requestGetSQL(Second_1, "");


        if (strTemp != null) {

            strTempDs = new StringDataSet(StringUtils.ifNull(strTemp, ""));
            int N1 = strTempDs.recordCount();


            for (int i = 0; i < N1; i++) {

                strTempDs.recordNo = i + 1;
                cr_idnumber = strTempDs.fieldValues("idnumber");

            }
        }

        return cr_idnumber;
    }

    public static int getPayNumber(String CCnum, String amount) throws TcpException {

        int num = 0;

        String Second_1 = "SELECT COUNT(*) AS num FROM `table_payment` WHERE account='" + CCnum + "' AND checkAmt='" + amount + "' AND jobDate='" + Information.getInstance().getJobfrom() + "';";

        StringDataSet strTempDs;
        String strTemp;
        strTemp = DbService.getTcpClient().requestGetSQL(Second_1, "");


        if (strTemp != null) {

            strTempDs = new StringDataSet(StringUtils.ifNull(strTemp, ""));
            int N1 = strTempDs.recordCount();


            for (int i = 0; i < N1; i++) {

                strTempDs.recordNo = i + 1;
                num = Integer.parseInt(strTempDs.fieldValues("num"));

            }
        }


        return num;
    }

    public static int getPayNumber2(String refnum, String machineIp) throws TcpException {

        int num = 0;

        String Second_1 = "SELECT COUNT(*) AS num FROM `table_payment` WHERE record_num='" + refnum + "' AND PaxIp='" + machineIp + "' AND jobDate='" + Information.getInstance().getJobfrom() + "';";

        StringDataSet strTempDs;
        String strTemp;
        strTemp = DbService.getTcpClient().requestGetSQL(Second_1, "");


        if (strTemp != null) {

            strTempDs = new StringDataSet(StringUtils.ifNull(strTemp, ""));
            int N1 = strTempDs.recordCount();


            for (int i = 0; i < N1; i++) {

                strTempDs.recordNo = i + 1;
                num = Integer.parseInt(strTempDs.fieldValues("num"));

            }
        }


        return num;
    }

    public static String getMaxRefNum() throws Exception {

        String num = "";

        String Second_1 = "SELECT MAX(record_num) AS refnum FROM `table_payment` WHERE jobDate='" + Information.getInstance().getJobfrom() + "';";

        StringDataSet strTempDs;
        String strTemp;
        strTemp = DbService.getTcpClient().requestGetSQL(Second_1, "");


        if (strTemp != null) {

            strTempDs = new StringDataSet(StringUtils.ifNull(strTemp, ""));
            int N1 = strTempDs.recordCount();


            for (int i = 0; i < N1; i++) {

                strTempDs.recordNo = i + 1;
                num = strTempDs.fieldValues("refnum");

            }
        }


        return num;
    }

    public static int getPayNumber2(String CCnum, String amount,String AuthCode ) throws TcpException {

        int num = 0;




        String Second_1 = "SELECT COUNT(*) AS num FROM `table_payment` WHERE account='" + CCnum + "' and AuthCode='"+AuthCode+"' AND checkAmt='" + amount + "';";

        StringDataSet strTempDs;
        String strTemp;
        strTemp = DbService.getTcpClient().requestGetSQL(Second_1, "");


        if (strTemp != null) {

            strTempDs = new StringDataSet(StringUtils.ifNull(strTemp, ""));

            int N1 = strTempDs.recordCount();


            for (int i = 0; i < N1; i++) {

                strTempDs.recordNo = i + 1;
                num = Integer.parseInt(strTempDs.fieldValues("num"));

            }
        }


        return num;
    }

    public static void historyToNew(String neworder, String oldordnumid, String tableno) throws TcpException {
        String dosql = "CALL s_ReOrderHistoryToNewOrder('" + neworder + "','','01','" + oldordnumid + "');";
        String mytext = DbService.getTcpClient().requestGetSQL(dosql, "");
        StringDataSet myDS = new StringDataSet(mytext);
        int N = myDS.recordCount();
        String ordmber = "";
        for (int i = 0; i < N; i++) {
            myDS.recordNo = i + 1;
            ordmber = myDS.fieldValues("ordnumid");
        }
        String sql = "UPDATE table_nnnn SET TAB_NO='" + tableno + "' WHERE ordnumid='" + ordmber + "';";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    //得到同一客户在当前历史库中所有订单号
    public static List<String> getOrdnumids(String s_phone) throws TcpException {


        TcpClient tcpClient = DbService.getTcpClient();
        String sql = "SELECT CONCAT(DATABASE(),'_history') AS NAME;";
        String data = tcpClient.requestGetSQL(sql, "");

        StringDataSet myDS = new StringDataSet(data);

        String historyes = "";
        int N = myDS.recordCount();

        for (int k = 0; k < N; k++) {
            myDS.recordNo = k + 1;

            historyes = myDS.fieldValues("name");//历史名

        }


        //查询起始日期:作业年份的1月1日
        String Start_Date;
        Start_Date = Information.getInstance().getJobfrom().substring(0, 4) + "-01-01";


        //本订单的作业日期
        String Last_Date;
        Last_Date = Information.getInstance().getJobfrom().substring(0, 4) + "-" + Information.getInstance().getJobfrom().substring(4, 6) + "-" + Information.getInstance().getJobfrom().substring(6, 8);
        String
                sql1 = "CALL " + historyes + ".s_getorderlist(" + "'4','1',''," + StringUtils.quote(s_phone) + ",'" + Start_Date + "','" + Last_Date + "');";
        String tableStr = tcpClient.requestGetSQL(sql1, "");
        if (StringUtils.isEmpty(tableStr)) {
            throw new TcpException("no data");
        }

        StringDataSet dS = new StringDataSet(tableStr);
        int n = dS.recordCount();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            dS.recordNo = i + 1;
            list.add(dS.fieldValues("ORDNUMID"));
        }
        return list;
    }

    public static List<Order> getHistoryOrder(String ordnumid) throws TcpException {
        TcpClient tcpClient = DbService.getTcpClient();
        String sql = "SELECT CONCAT(DATABASE(),'_history') AS NAME;";
        String data = tcpClient.requestGetSQL(sql, "");


        StringDataSet myDS = new StringDataSet(data);

        String historyes = "";
        int N = myDS.recordCount();

        for (int k = 0; k < N; k++) {
            myDS.recordNo = k + 1;

            historyes = myDS.fieldValues("name");//历史名

        }


        String sql1 = "SELECT * FROM "+historyes+".table_nnnn WHERE ordnumid = '" + ordnumid +"';";
        String tableStr = tcpClient.requestGetSQL(sql1, "");

        return buildOrderList(tableStr);
    }

    public static List<Order> getHistoryOrder2(List<String> ordnumids) throws TcpException {
        TcpClient tcpClient = DbService.getTcpClient();
        String sql = "SELECT CONCAT(DATABASE(),'_history') AS NAME;";
        String data = tcpClient.requestGetSQL(sql, "");

        StringDataSet myDS = new StringDataSet(data);

        String historyes = "";
        int N = myDS.recordCount();

        for (int k = 0; k < N; k++) {
            myDS.recordNo = k + 1;

            historyes = myDS.fieldValues("name");//历史名

        }
        StringBuffer sb = new StringBuffer();

        sb.append("SELECT *,SUM(QTY) AS allqty FROM "+historyes+".table_nnnn WHERE ordnumid in(");
        for (String ordnumid :
                ordnumids) {
            sb.append("'" + ordnumid + "',");
        }
        sb.deleteCharAt(sb.length() - 1);
        sb.append(") GROUP BY MENUGUID ORDER BY allqty DESC limit 20;");

        String sql1 = sb.toString();
        String tableStr = tcpClient.requestGetSQL(sql1, "");

        return buildOrderList(tableStr);
    }

    public static String findOrderAllprice(String so) throws TcpException {


        String sql = "SELECT (SUM(allprice)+SUM(taxmv)) as allprice FROM table_nnnn WHERE ordnumid=" + StringUtils.quote(so);
        String table = DbService.getTcpClient().requestGetSQL(sql, "");
        StringDataSet sd = new StringDataSet(table);
        sd.recordCount();
        sd.recordNo = 1;
        return sd.fieldValues("allprice");
    }

    public static void delDiscount(String ordnumid) throws TcpException {

        String sql = "DELETE FROM table_nnnn WHERE ordnumid='"+ordnumid+"' AND menuguid='discount';";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    public static void cashHold(String ordnumid) throws TcpException {
        String sql = "UPDATE table_nnnn SET cr_name='???', sentime='HOLD' WHERE ordnumid='"+ordnumid+"';";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    public static void cashHold(String ordnumid,String addr_address) throws TcpException {
        String sql = "UPDATE table_nnnn SET cr_name='???', sentime='HOLD',addr_address="+StringUtils.quote(addr_address)+" WHERE ordnumid="+StringUtils.quote(ordnumid)+";";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    public static void chargeHold(String ordnumid,String num) throws TcpException {
        String sql = "UPDATE table_nnnn SET cr_name="+StringUtils.quote(num)+", sentime='HOLD' WHERE ordnumid="+StringUtils.quote(ordnumid)+";";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    public static void chargeHold2(String ordnumid,String num, String cr_mark) throws TcpException {
        String sql = "UPDATE table_nnnn SET cr_mark="+StringUtils.quote(cr_mark)+", sentime='HOLD' WHERE ordnumid="+StringUtils.quote(ordnumid)+";";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    public static void chargeHold3(String ordnumid,String num, String cr_mark,String paymentPos) throws TcpException {
        String sql = "UPDATE table_nnnn SET nump1='kiosk' , cr_mark="+StringUtils.quote(cr_mark)+", sentime='HOLD',paxip="+ StringUtils.quote(DiSettings.set_pax_ip)+", paypos="+StringUtils.quote(paymentPos)+" WHERE ordnumid="+StringUtils.quote(ordnumid)+";";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    public static void resetKitMark(String ordnumid) throws TcpException {
        String sql = "UPDATE table_nnnn SET kit_mark = CONCAT( kit_mark,"+StringUtils.quoteStr(BuildDate.Value() + ";" + DiSettings.ANDROID_ID.toUpperCase())+") WHERE ordnumid='" + ordnumid
                + "' AND LOCATE("+StringUtils.quoteStr(BuildDate.Value() + ";" + DiSettings.ANDROID_ID.toUpperCase())+",kit_mark)=0;";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    public static void saveTel(String ordnumid,String tel) throws TcpException {
        String sql = "UPDATE table_nnnn SET cr_tel="+StringUtils.quote(tel)+" WHERE ordnumid="+StringUtils.quote(ordnumid)+";";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    public static void saveName(String ordnumid,String name) throws TcpException {
        String sql = "UPDATE table_nnnn SET cr_name="+StringUtils.quote(name)+" WHERE ordnumid="+StringUtils.quote(ordnumid)+";";
        android.util.Log.i("test","sql:"+sql);
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    public static void setNump1Kiosk(String ordnumid)throws TcpException {
        String sql = "UPDATE table_nnnn SET NUMP1='kiosk' WHERE ordnumid='"+ordnumid+"';";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    public static void updateSeat(String guid,String seat) throws TcpException {

        String sql = "UPDATE table_nnnn SET seat =" + (StringUtils.isEmpty(seat) ? null : seat) + " WHERE guid='" + guid + "' ;";

        String sql1 = "UPDATE table_nnnn SET seat =" + (StringUtils.isEmpty(seat) ? null : seat) + " WHERE fatherguid='" + guid + "' ;";

        DbService.getTcpClient().requestSetSQL(sql + sql1, "");
    }

    public static void updateSeatAndName(String guid,String seat, String name) throws TcpException {

        String sql = "UPDATE table_nnnn SET seat =" + (StringUtils.isEmpty(seat) ? null : seat) + ", cr_name="+StringUtils.quote(name)+" WHERE guid='" + guid + "' ;";

        String sql1 = "UPDATE table_nnnn SET seat =" + (StringUtils.isEmpty(seat) ? null : seat) + ", cr_name="+StringUtils.quote(name)+" WHERE fatherguid='" + guid + "' ;";

        DbService.getTcpClient().requestSetSQL(sql + sql1, "");
    }

    /**
     * 汇总酱料中带$的价格，并写入临时酱料记录
     *
     * @param order
     */
    public static void typeInSauce(Order order) {
        if (StringUtils.isNotEmpty(order.getAddSauceZh()) || StringUtils.isNotEmpty(order.getAddSauceEn())) {
            double d = 0;
            if (order.getAddSauceEn().contains("$")) {
                for (String s : order.getAddSauceEn().split(",")) {
                    if (s.contains("$")) {
                        s = s.substring(s.indexOf("$") + 1).trim();
                        d += StringUtils.txtToNum(s);
                    }
                }
            }
            try {
                DbService.setTypeInTmpSauce(order.getOrdnumid(), order.getTab_no(),
                        order.getGuid(), order.getAddSauceEn(), order.getAddSauceZh(), d + "");
            } catch (Exception e) {

            }
        }
    }

    /**
     * 获取订单增加的sql语句
     *
     * @param order 订单
     * @param english 是否英文
     * @return 服务器返回结果
     * @throws TcpException 无法连接服务器或请求失败
     */
    public static String uploadOrderSql(Order order, boolean english) throws TcpException {
        //判断服务器是否可以链接，如果不可以链接就提示没有数据
        if(!TcpClient.canConnected(DbService.ServerIp,DbService.ServerPort)){
            throw new TcpException("no data");
        }

        //查询出登录的服务员的信息
        String srvrid, waiter;
        if(DiSettings.sryName.isEmpty()) {
            if (!order.getSrvrid().isEmpty()) {
                srvrid = order.getSrvrid();
                waiter = order.getWaiter();
            }else if (DiApplication.getLogin() != null) {
                srvrid = StringUtils.ifNull(DiApplication.getLogin().userid, "");
                waiter = StringUtils.ifNull(DiApplication.getLogin().username, "");
            } else {
                srvrid = "";
                waiter = "";
            }
        }else{
            srvrid = StringUtils.ifNull(DiSettings.sryId, "12345");
            waiter = DiSettings.sryName;
        }
        //NUMTYPE 转化
        String numtype = english ? "EN" : "CH";
        //简称首字母校验不通过时转为大写
        if (!StringUtils.isEmpty(order.getDesen()) && !StringUtils.DesenFirstLetter(order.getDesen()))
            order.setDesen(order.getDesen().toUpperCase());

        if (!StringUtils.isEmpty(order.getDesch()) && !StringUtils.DesenFirstLetter(order.getDesch()))
            order.setDesch(order.getDesch().toUpperCase());

        // 不做繁简转换
        order.setDesen(order.getDesen());
        order.setDesch(order.getDesch());

        order.setAddSauceEn(StringUtils.ifNull(order.getAddSauceEn(), ""));
        order.setAddSauceZh(StringUtils.ifNull(order.getAddSauceZh(), ""));

        order.setKitdes(StringUtils.ifNull(order.getKitdes(), ""));

        //dishes为0时按菜单中的套餐标记补正
        if (order.getDishes() == 0) {
            MenuxCatxOpenHelper menuxCatxOpenHelper = new MenuxCatxOpenHelper(Application.context);
            Menux menux = menuxCatxOpenHelper.findByMenuguid(order.getMenuguid());
            if (menux.getDishes() == 1) order.setDishes(1);
            menuxCatxOpenHelper.close();
        }
        if (StringUtils.isEmpty(order.getLocation())) {
            MenuxCatxOpenHelper menuxCatxOpenHelper = new MenuxCatxOpenHelper(Application.context);
            Menux menux = menuxCatxOpenHelper.findByMenuguid(order.getMenuguid());
            if (StringUtils.isNotEmpty(menux.getLocation())) order.setLocation(menux.getLocation());
            menuxCatxOpenHelper.close();
        }
        StringBuilder sql = new StringBuilder();
        sql.append("insert into table_nnnn set ")
                .append("guid=").append(StringUtils.quoteStr(order.getGuid())).append(", ")
                .append("tab_no=").append(StringUtils.quoteStr(order.getTab_no())).append(", ")
                .append("menuguid=").append(StringUtils.quoteStr(order.getMenuguid())).append(", ")
                .append("blockid=").append(order.getBlockId()).append(", ")
                .append("ordnumid=").append(StringUtils.quoteStr(order.getOrdnumid())).append(", ")
                .append("qty=").append(order.getQty()).append(", ")
                .append("price=").append(order.getPrice()).append(", ")
                .append("createtime=now(), ")
                .append("desen=").append(StringUtils.quoteStr(order.getDesen())).append(", ")
                .append("desch=").append(StringUtils.quoteStr(order.getDesch())).append(", ")
                .append("lb=").append(order.getLb()).append(", ")
                .append("tax=").append(order.getTax()).append(", ")
                .append("taxmv=").append(order.getTaxmv()).append(", ")
                .append("taxrate=").append(order.getTaxrate()).append(", ")
                .append("allprice=").append(order.getAllprice()).append(", ")
                .append("jobdate=").append(StringUtils.quoteStr(Information.getInstance().getJobfrom())).append(", ")
                .append("addsauceen=").append(StringUtils.quoteStr(order.getAddSauceEn())).append(", ")
                .append("addsaucezh=").append(StringUtils.quoteStr(order.getAddSauceZh())).append(", ")
                .append("saucekitdes=").append(StringUtils.quoteStr(StringUtils.ifNull(order.getSaucekitdes(), order.getAddSauceEn())))
                .append(",")
                .append(StringUtils.iif(DiSettings.payment_server2,
                                        "billusrid=" + StringUtils.quote("")
                                                + ", billusrname=" + StringUtils.quote("")
                                                + ", waiter=" + StringUtils.quoteStr("")
                                                + ", SRVRID=" + StringUtils.quoteStr("12345"),
                                        " billusrid=" + (DiSettings.payment_server2 ? StringUtils.quote(""):StringUtils.quoteStr(StringUtils.ifStringNull(order.getBillusrid(),
                                        ((DiSettings.sryIsLogin && DiSettings.enable_takeout_login) ? StringUtils.ifNull(DiSettings.sryId, "") : ""))))
                                                + ", billusrname=" + (DiSettings.payment_server2 ? StringUtils.quote(""):StringUtils.quoteStr((DiSettings.sryIsLogin && DiSettings.enable_takeout_login) ? DiSettings.sryName : ""))
                                                + ", waiter=" + (DiSettings.payment_server2? StringUtils.quoteStr("") : StringUtils.quoteStr(waiter))
                                                + ", SRVRID=" + (DiSettings.payment_server2 ? StringUtils.quoteStr("") : StringUtils.quoteStr(srvrid))
                )).append(", nontaxmemo=").append(StringUtils.quoteStr(order.getNontaxmemo())).append(", ")
                .append("fatherguid=").append(StringUtils.iif(order.getIsdinner() == 1, "''", StringUtils.quoteStr(order.getFatherguid()))).append(", ")
                .append("isdinner=").append(order.getIsdinner()).append(", ")
                .append("REGID=").append(StringUtils.quoteStr("01")).append(", ")
                .append("customGroup=").append(StringUtils.quoteStr(order.getCustomGroup())).append(", ")
                .append("SortID=").append(StringUtils.quoteStr(order.getSortID())).append(", ")
                .append("CRID=").append(StringUtils.quoteStr(StringUtils.ifNull(order.getCrid(), "000000"))).append(", ")
                .append("MENUTYPE=").append(StringUtils.quoteStr(order.getMenutype())).append(", ")
                .append("BARCODE=").append(StringUtils.quoteStr(StringUtils.ifNull(order.getBarcode(), ""))).append(", ")
                .append("MENUPROP=").append(StringUtils.quoteStr(order.getMenuprop())).append(", ")
                .append("CODE=").append(StringUtils.quoteStr(order.getCode())).append(", ")
                .append("SELFCODE=").append(StringUtils.quoteStr(order.getSelfcode())).append(", ")
                .append("TYPEX=").append(StringUtils.quoteStr(order.getTypex())).append(", ")
                .append("GROUPX=").append(StringUtils.quoteStr(order.getGroupx())).append(", ")
                .append("PAGE=").append(StringUtils.quoteStr(order.getPage())).append(", ")
                .append("BOXID=").append(StringUtils.quoteStr(order.getBoxid())).append(", ")
                .append("UNIT=").append(StringUtils.quoteStr(order.getUnit())).append(", ")
                .append("PACKING=").append(StringUtils.quoteStr(order.getPacking())).append(", ")
                .append("CALCPRICE=").append(StringUtils.quoteStr(1)).append(", ")
                .append("LOCATION=").append(StringUtils.quoteStr(order.getLocation())).append(", ")
                .append("DISHES=").append(StringUtils.quoteStr(order.getDishes())).append(", ")
                .append("NUMTYPE=").append(StringUtils.quoteStr(numtype)).append(", ")
                .append("NUMP1=").append(StringUtils.quoteStr(order.getNump1())).append(", ")

                .append("deptcode=").append(StringUtils.quoteStr(order.getDeptcode())).append(", ")
                .append("deptname=").append(StringUtils.quoteStr(StringUtils.ifNull(order.getDeptname(), ""))).append(", ")

                .append("ismerge=").append(StringUtils.quoteStr(order.getIsmerge())).append(", ")
                .append("credprice=").append(StringUtils.quoteStr(order.getCredprice())).append(", ")
                .append("credflag=").append(StringUtils.quoteStr(order.getCredflag())).append(", ")
                .append("olddishes=").append(StringUtils.quoteStr(order.getOlddishes())).append(", ")

                .append("oldcredflag=").append(StringUtils.quoteStr(order.getOldcredflag())).append(", ")
                .append("boxeng=").append(StringUtils.quoteStr(order.getBoxeng())).append(", ")
                .append("guestnum=").append(StringUtils.quoteStr(order.getGuestNum())).append(",")
                .append("Highchair=").append(StringUtils.quoteStr(order.getChair())).append(", ")
                .append("children=").append(StringUtils.quoteStr(order.getChildren())).append(", ")
                .append("discprice=").append(StringUtils.quoteStr(StringUtils.iif(order.getDisctype() == null || order.getDisctype().equals("%"), "", order.getDiscprice() + ""))).append(", ")
                .append("disctype=").append(StringUtils.quoteStr(StringUtils.iif(order.getDisctype() == null, "", order.getDisctype()))).append(", ")
                .append("kitdes=").append(StringUtils.quoteStr(order.getKitdes())).append(", ")
                .append("crvprice=").append(StringUtils.quoteStr(order.getCrvprice())).append(", ")
                .append("origprice=").append(StringUtils.quoteStr(order.getOrigprice())).append(", ")
                .append("costprice=").append(StringUtils.quoteStr(order.getCostprice())).append(", ")
                .append("drawerid=").append(StringUtils.quoteStr("P")).append(", ")
                .append("unit0=").append(StringUtils.quoteStr(order.getUnit0())).append(", ")
                .append("group0=").append(StringUtils.quoteStr(order.getGroup0())).append(", ")
                .append("rate0=").append(StringUtils.quoteStr(order.getRate0())).append(", ")
                .append("floorid=").append(StringUtils.quoteStr(order.getFloorid())).append(", ")
                .append("menumodifytime=").append(StringUtils.quoteStr(order.getMenumodifytime())).append(", ")
                .append("crvcode=").append(StringUtils.quoteStr(order.getCrvcode())).append(", ")
                .append("crvtitle=").append(StringUtils.quoteStr(order.getCrvtitle())).append(", ")
                .append("discountMemo=").append(StringUtils.quoteStr(order.getDiscountMemo())).append(", ")
                .append("ordtype=").append(StringUtils.quoteStr(order.getOrdtype())).append(", ")
                .append("deliveryfee=").append(StringUtils.quoteStr(order.getDeliveryfee())).append(", ")
                .append("tel=").append(StringUtils.quoteStr(order.getTel())).append(", ")
                .append("optn=").append(StringUtils.quoteStr(order.getOptn())).append(", ")
                .append("pickdelitime =").append(StringUtils.quoteStr(order.getPickdelitime())).append(", ")
                .append("addr_address =").append(StringUtils.quoteStr(order.getAddr_address())).append(", ")
                .append("sauceprice =").append(StringUtils.quoteStr(order.getSaucePrice())).append(", ")
                .append("kit_mark= ").append(StringUtils.quoteStr(BuildDate.Value() + ";" + DiSettings.ANDROID_ID.toUpperCase())).append(", ")
                .append("preorderId =").append(order.getPreorderId()).append(",");
        sql.append(StringUtils.findField("CashierID", DiSettings.table_nnnn_struct, " CashierID =" + StringUtils.quote("") + ","));
        sql.append(StringUtils.findField("CashierName", DiSettings.table_nnnn_struct, " CashierName =" + StringUtils.quote("") + ","));
        sql.append(StringUtils.findField("GuestType", DiSettings.table_nnnn_struct, " GuestType=" + StringUtils.quoteStr(order.getGuestType())))
              .append(", cr_name= " + StringUtils.quoteStr(order.getCr_name()))
            .append(", seat =").append(StringUtils.quoteStr(StringUtils.iif(StringUtils.isEmpty(order.getSeat()),null,order.getSeat())))
              .append(";");
        try {
            String sqlStr=sql.toString();
            String string = DbService.getTcpClient().requestSetSQL(sqlStr, "");
            GuestSelfHelpChangeActivityForVertical.responseNum.incrementAndGet();
            return string;
        } catch (TcpException e) {
            e.printStackTrace();
            GuestSelfHelpChangeActivityForVertical.responseNum.incrementAndGet();
            throw new TcpException("no data");
        }

    }

/**     0509
 * 获取订单增加的sql语句
 *
 * @param order 订单
 * @return 服务器返回结果
 * @throws TcpException 请求失败
 */
public static String uploadOrderSql0509(Order order, boolean english) throws TcpException {

        //查询出登录的服务员的信息
        String srvrid, waiter;
        if(DiSettings.sryName.isEmpty()) {
        if (!order.getSrvrid().isEmpty()) {
        srvrid = order.getSrvrid();
        waiter = order.getWaiter();
        }else if (DiApplication.getLogin() != null) {
        srvrid = StringUtils.ifNull(DiApplication.getLogin().userid, "");
        waiter = StringUtils.ifNull(DiApplication.getLogin().username, "");
        } else {
        srvrid = "";
        waiter = "";
        }
        }else{
        srvrid = StringUtils.ifNull(DiSettings.sryId, "12345");
        waiter = DiSettings.sryName;
        }
        //简称首字母校验不通过时转为大写
        if (!StringUtils.isEmpty(order.getDesen()) && !StringUtils.DesenFirstLetter(order.getDesen()))
        order.setDesen(order.getDesen().toUpperCase());

        if (!StringUtils.isEmpty(order.getDesch()) && !StringUtils.DesenFirstLetter(order.getDesch()))
        order.setDesch(order.getDesch().toUpperCase());

        order.setDesen(ChineseHelper.convertToTraditionalChinese(order.getDesen()));
        order.setDesch(ChineseHelper.convertToTraditionalChinese(order.getDesch()));

        order.setAddSauceEn(ChineseHelper.convertToTraditionalChinese(StringUtils.ifNull(order.getAddSauceEn(), "")));
        order.setAddSauceZh(ChineseHelper.convertToTraditionalChinese(StringUtils.ifNull(order.getAddSauceZh(), "")));

        order.setKitdes(ChineseHelper.convertToTraditionalChinese(StringUtils.ifNull(order.getKitdes(), "")));

        StringBuilder sql = new StringBuilder();
        sql.append("insert into table_nnnn set ")
        .append("guid='").append(UUID.randomUUID().toString()).append("', ")
        .append("tab_no=").append(StringUtils.quoteStr(order.getTab_no())).append(", ")
        .append("menuguid=").append(StringUtils.quoteStr(order.getMenuguid())).append(", ")
        .append("blockid=").append(order.getBlockId()).append(", ")
        .append("ordnumid=").append(StringUtils.quoteStr(order.getOrdnumid())).append(", ")
        .append("qty=").append(order.getQty()).append(", ")
        .append("price=").append(order.getPrice()).append(", ")
        .append("createtime=now(), ")
        .append("desen=").append(StringUtils.quoteStr(order.getDesen())).append(", ")
        .append("desch=").append(StringUtils.quoteStr(order.getDesch())).append(", ")
        .append("lb=").append(order.getLb()).append(", ")
        .append("tax=").append(order.getTax()).append(", ")
        .append("taxmv=").append(order.getTaxmv()).append(", ")
        .append("taxrate=").append(order.getTaxrate()).append(", ")
        .append("allprice=").append(order.getAllprice()).append(", ")
        .append("jobdate=").append(StringUtils.quoteStr(Information.getInstance().getJobfrom())).append(",")
        .append(StringUtils.iif(DiSettings.payment_server2,
            "billusrid=" + StringUtils.quote("")
            + ", billusrname=" + StringUtils.quote("")
            + ", waiter=" + StringUtils.quoteStr("")
            + ", SRVRID=" + StringUtils.quoteStr(""),
            " billusrid=" + (DiSettings.payment_server2 ? StringUtils.quote(""):StringUtils.quoteStr(StringUtils.ifStringNull(order.getBillusrid(),
            ((DiSettings.sryIsLogin && DiSettings.enable_takeout_login) ? StringUtils.ifNull(DiSettings.sryId, "") : ""))))
            + ", billusrname=" + (DiSettings.payment_server2 ? StringUtils.quote(""):StringUtils.quoteStr((DiSettings.sryIsLogin && DiSettings.enable_takeout_login) ? DiSettings.sryName : ""))
            + ", waiter=" + (DiSettings.payment_server2? StringUtils.quoteStr("") : StringUtils.quoteStr(waiter))
            + ", SRVRID=" + (DiSettings.payment_server2 ? StringUtils.quoteStr("") : StringUtils.quoteStr(srvrid))

        )).append(", nontaxmemo=").append(StringUtils.quoteStr(order.getNontaxmemo())).append(", ")
        .append("fatherguid=").append(StringUtils.iif(order.getIsdinner() == 1, "''", StringUtils.quoteStr(order.getFatherguid()))).append(", ")
        .append("isdinner=").append(order.getIsdinner()).append(", ")
        .append("REGID=").append(StringUtils.quoteStr("01")).append(", ")
        .append("customGroup=").append(StringUtils.quoteStr(order.getCustomGroup())).append(", ")
        .append("SortID=").append(StringUtils.quoteStr(order.getSortID())).append(", ")
        .append("CRID=").append(StringUtils.quoteStr(StringUtils.ifNull(order.getCrid(), "000000"))).append(", ")
        .append("MENUTYPE=").append(StringUtils.quoteStr(order.getMenutype())).append(", ")
        .append("MENUPROP=").append(StringUtils.quoteStr(order.getMenuprop())).append(", ")
        .append("CODE=").append(StringUtils.quoteStr(order.getCode())).append(", ")
        .append("SELFCODE=").append(StringUtils.quoteStr(order.getSelfcode())).append(", ")
        .append("TYPEX=").append(StringUtils.quoteStr(order.getTypex())).append(", ")
        .append("GROUPX=").append(StringUtils.quoteStr(order.getGroupx())).append(", ")
        .append("PAGE=").append(StringUtils.quoteStr(order.getPage())).append(", ")
        .append("BOXID=").append(StringUtils.quoteStr(order.getBoxid())).append(", ")
        .append("UNIT=").append(StringUtils.quoteStr(order.getUnit())).append(", ")
        .append("PACKING=").append(StringUtils.quoteStr(order.getPacking())).append(", ")
        .append("CALCPRICE=").append(StringUtils.quoteStr(1)).append(", ")
        .append("LOCATION=").append(StringUtils.quoteStr(order.getLocation())).append(", ")
        .append("DISHES=").append(StringUtils.quoteStr(order.getDishes())).append(", ")
        .append("NUMTYPE=").append(StringUtils.quoteStr(order.getNumtype())).append(", ")
        .append("NUMP1=").append(StringUtils.quoteStr(order.getNump1())).append(", ")

        .append("deptcode=").append(StringUtils.quoteStr(order.getDeptcode())).append(", ")
        .append("deptname=").append(StringUtils.quoteStr(StringUtils.ifNull(order.getDeptname(), ""))).append(", ")

        .append("ismerge=").append(StringUtils.quoteStr(order.getIsmerge())).append(", ")
        .append("credprice=").append(StringUtils.quoteStr(order.getCredprice())).append(", ")
        .append("credflag=").append(StringUtils.quoteStr(order.getCredflag())).append(", ")
        .append("olddishes=").append(StringUtils.quoteStr(order.getOlddishes())).append(", ")

        .append("oldcredflag=").append(StringUtils.quoteStr(order.getOldcredflag())).append(", ")
        .append("boxeng=").append(StringUtils.quoteStr(order.getBoxeng())).append(", ")
        .append("guestnum=").append(StringUtils.quoteStr(order.getGuestNum())).append(", ")
        .append("discprice=").append(StringUtils.quoteStr(StringUtils.iif(order.getDisctype() == null || order.getDisctype().equals("%"), "", order.getDiscprice() + ""))).append(", ")
        .append("disctype=").append(StringUtils.quoteStr(StringUtils.iif(order.getDisctype() == null, "", order.getDisctype()))).append(", ")
        .append("kitdes=").append(StringUtils.quoteStr(order.getKitdes())).append(", ")
        .append("crvprice=").append(StringUtils.quoteStr(order.getCrvprice())).append(", ")
        .append("origprice=").append(StringUtils.quoteStr(order.getOrigprice())).append(", ")
        .append("costprice=").append(StringUtils.quoteStr(order.getCostprice())).append(", ")
        .append("drawerid=").append(StringUtils.quoteStr("P")).append(", ")
        .append("unit0=").append(StringUtils.quoteStr(order.getUnit0())).append(", ")
        .append("group0=").append(StringUtils.quoteStr(order.getGroup0())).append(", ")
        .append("rate0=").append(StringUtils.quoteStr(order.getRate0())).append(", ")
        .append("floorid=").append(StringUtils.quoteStr(order.getFloorid())).append(", ")
        .append("menumodifytime=").append(StringUtils.quoteStr(order.getMenumodifytime())).append(", ")
        .append("crvcode=").append(StringUtils.quoteStr(order.getCrvcode())).append(", ")
        .append("crvtitle=").append(StringUtils.quoteStr(order.getCrvtitle())).append(", ")
        .append("discountMemo=").append(StringUtils.quoteStr(order.getDiscountMemo())).append(", ")
        .append("ordtype=").append(StringUtils.quoteStr(order.getOrdtype())).append(", ")
        .append("deliveryfee=").append(StringUtils.quoteStr(order.getDeliveryfee())).append(", ")
        .append("tel=").append(StringUtils.quoteStr(order.getTel())).append(", ")
        .append("optn=").append(StringUtils.quoteStr(order.getOptn())).append(", ")
        .append("pickdelitime =").append(StringUtils.quoteStr(order.getPickdelitime())).append(", ")
        .append("addr_address =").append(StringUtils.quoteStr(order.getAddr_address())).append(", ")
        .append("preorderId =").append(order.getPreorderId()).append(",");

        sql.append(StringUtils.findField("CashierID", DiSettings.table_nnnn_struct, " CashierID =" + StringUtils.quote("") + ","));
        sql.append(StringUtils.findField("CashierName", DiSettings.table_nnnn_struct, " CashierName =" + StringUtils.quote("") + ","));
        sql.append(StringUtils.findField("GuestType", DiSettings.table_nnnn_struct, " GuestType=" + StringUtils.quoteStr(order.getGuestType())))
        .append(";");
        Log.i("OrderDao","add Menux sql :"+sql);
        return DbService.getTcpClient().requestSetSQL(sql.toString(), "");
}

    // 删除预选点的菜
    public static void delPreOrder(String checkno,String guid) throws TcpException {
        String sql = "DELETE FROM table_nnnn WHERE ordnumid="+StringUtils.quote(checkno)+" AND preorderId="+StringUtils.quote(guid)+";";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

        // 判断订单是否已扫描：1 已扫描，0 未扫描，-1 请求失败
        public static int orderPager(String checkNo){
            // -1 means only that the request threw. Reaching the line after the call moves the
            // result to 0 before the rows are read.
            int score = -1;
            String krt="";
            String sql = "SELECT IFNULL(kit_mark, '') AS kitmark FROM table_nnnn WHERE ordnumid = " + StringUtils.quote(checkNo) + ";";
            String resultXML = null;
            try {
                resultXML = DbService.getTcpClient().requestGetSQL(sql, "");
                score=0;
            } catch (Exception e) {
            }
            StringDataSet orderStringDataSet = new StringDataSet(resultXML);
            int count = orderStringDataSet.recordCount();
            for (int i = 0; i < count; i++) {
                orderStringDataSet.recordNo = i+1;
                // Each pass overwrites krt, so only the last row's kit_mark is tested for
                // "SCANNED".
                krt = orderStringDataSet.fieldValues("kitmark");
            }
            if(krt.contains("SCANNED")){
                score=1;
            }
            return score;
        }

    // 删除赠品
    public static void delGiftOrder(String checkno) throws TcpException {
        // Gift lines are recognised by ",,,$" appearing anywhere in boxeng.
        String sql = "DELETE FROM table_nnnn WHERE ordnumid="+StringUtils.quote(checkno)+" AND boxeng LIKE '%,,,$%';";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    // 在 kit_mark 中记录本设备标记
    public static void updateKitMark(String checkno) throws TcpException {
        // The marker is the build date, a semicolon and the upper-cased ANDROID_ID. The
        // LOCATE(...)=0 guard appends it only when it is absent, so calling this twice leaves one
        // copy.
        String sql = "UPDATE table_nnnn SET kit_mark = CONCAT( kit_mark,"+StringUtils.quoteStr(BuildDate.Value()+";"+ DiSettings.ANDROID_ID.toUpperCase())+") WHERE ordnumid="+StringUtils.quote(checkno)+" AND LOCATE("+StringUtils.quoteStr(BuildDate.Value()+";"+ DiSettings.ANDROID_ID.toUpperCase())+",kit_mark)=0;";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    // 生成优惠卷
    public static Coupon createCoupon(String storeCode,String checkno,String Member_Name
            ,String MobilePhone,String couponenddate) {
        // This returns null only when the request throws. When no row comes back, the caller gets
        // a Coupon with nothing set. With several rows, the last one wins.
        Coupon newCoupon=new Coupon();
        // The end date gets " 23:59:59" appended, so the coupon is valid through the whole of that
        // day.
        String sql = "CALL s_storePresentRecord(" + StringUtils.quote(storeCode) + "," + StringUtils.quote(checkno) + ",'1','barcode','0.07% Coupon','','','','','','1','2','01','1','0.07'," + StringUtils.quote(couponenddate + " 23:59:59") + ",'0');";
        String resultXML = null;
        try {
            resultXML = DbService.getTcpClient().requestGetSQL(sql, "");
        } catch (Exception e) {
            return null;
        }
        StringDataSet usersds = new StringDataSet(resultXML);
        int count = usersds.recordCount();
        for (int i = 0; i < count; i++) {
            usersds.recordNo=i+1;
            newCoupon.setId(usersds.fieldValues("id")) ;
            newCoupon.setJobDate(usersds.fieldValues("jobDate")) ;
            newCoupon.setPrice(usersds.fieldValues("amount")) ;
            newCoupon.setTime(usersds.fieldValues("expirtime")) ;
        }

        return newCoupon;

    }

    // 更换应用营业员
    public static void updateWaiter(String waiter, String srvrId, String billUsrname, String billUsrid, String ORDNUMID) throws TcpException {
        // Only rows with isonkitchen NULL are changed, so lines already sent to the kitchen keep
        // their waiter.
        String sql = "UPDATE table_nnnn SET " + " waiter = " + StringUtils.quote(waiter) + "," + " srvrid = " + StringUtils.quote(srvrId) + ", billUsrname = " + StringUtils.quote(billUsrname) + ", billUsrid = " + StringUtils.quote(billUsrid) + " WHERE ordnumid = " + StringUtils.quote(ORDNUMID) + "and isonkitchen is NULL;";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    // 更换结帐营业员
    public static void updateWaiter2(String billUsrname, String billUsrid, String ORDNUMID) throws TcpException {
        // This uses the same isonkitchen NULL restriction as updateWaiter.
        String sql = "UPDATE table_nnnn SET " + "billUsrname = " + StringUtils.quote(billUsrname) + ", billUsrid = " + StringUtils.quote(billUsrid) + " WHERE ordnumid = " + StringUtils.quote(ORDNUMID) + "and isonkitchen is NULL;";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    // 编辑加料
    public static void updateSause(String ADDSAUCEZH, String orderList_guid) throws TcpException {
        // The single text is written to both the ZH and EN columns.
        String sql = "UPDATE table_nnnn SET " + " ADDSAUCEZH = " + StringUtils.quote(ADDSAUCEZH) + "," + " ADDSAUCEEN = " + StringUtils.quote(ADDSAUCEZH) + " WHERE GUID = " + StringUtils.quote(orderList_guid) + ";";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    // 编辑加料
    public static void updateSause2(String ADDSAUCEZH, String ADDSAUCEEN, String orderList_guid) throws TcpException {
        // The EN text is also copied to saucekitdes.
        String sql = "UPDATE table_nnnn SET " + " ADDSAUCEZH = " + StringUtils.quote(ADDSAUCEZH) + "," + " ADDSAUCEEN = " + StringUtils.quote(ADDSAUCEEN) + ", saucekitdes = " + StringUtils.quote(ADDSAUCEEN) + " WHERE GUID = " + StringUtils.quote(orderList_guid) + ";";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    //添加加料
    public static void updateSause3(String editsauce, String editsauceLang, String orderList_guid,double allprice) throws TcpException {
        // Doubles are written through Java string conversion into quoted literals, e.g. 12.5
        // becomes '12.5' and 3 becomes '3.0'.
        String sql = "UPDATE table_nnnn SET " + " ADDSAUCEZH = " + StringUtils.quote(editsauce) + "," + " ADDSAUCEEN = " + StringUtils.quote(editsauceLang) +",ALLPRICE="+"'"+allprice+"'"+", saucekitdes = " + StringUtils.quote(editsauceLang) + " WHERE GUID = " + StringUtils.quote(orderList_guid) + ";";
        // responseNum is bumped on success and on failure alike, so it counts finished requests,
        // not successful ones. A TcpException is caught here and not passed to the caller.
        try {
            DbService.getTcpClient().requestSetSQL(sql, "");
            GuestSelfHelpChangeActivityForVertical.responseNum.incrementAndGet();
        } catch (TcpException e) {
            e.printStackTrace();
            GuestSelfHelpChangeActivityForVertical.responseNum.incrementAndGet();
        }
    }

    //编辑加料
    public static void updateSause4(String editsauce, String editsauceLang, String orderList_guid,double price,double allprice) throws TcpException {
        String sql = "UPDATE table_nnnn SET " + " ADDSAUCEZH = " + StringUtils.quote(editsauce) + "," + " ADDSAUCEEN = " + StringUtils.quote(editsauceLang)
                +",price="+"'"+price+"'"+",ALLPRICE="+"'"+allprice+"'"+
                ", saucekitdes = " + StringUtils.quote(editsauceLang)
                + " WHERE GUID = " + StringUtils.quote(orderList_guid) + ";";
        DbService.getTcpClient().requestGetSQL(sql, "");
    }

    // 编辑打包数量
    public static void updateSause5(String ADDSAUCEZH, String ADDSAUCEEN, String orderList_guid) throws TcpException {
        String sql = "UPDATE table_nnnn SET " + " ADDSAUCEZH = " + StringUtils.quote(ADDSAUCEZH) + "," + " ADDSAUCEEN = " + StringUtils.quote(ADDSAUCEEN) +" WHERE GUID = " + StringUtils.quote(orderList_guid) + ";";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

/**
 * 修改打包菜品保存
 * */
    public static void updateSause6(String ADDSAUCEZH, String ADDSAUCEEN, String orderList_guid,double price,double allprice,double qty) throws TcpException {
        String sql = "UPDATE table_nnnn SET " + " ADDSAUCEZH = " + StringUtils.quote(ADDSAUCEZH) + "," + " ADDSAUCEEN = " + StringUtils.quote(ADDSAUCEEN) +","+"price="+"'"+price+"'"+",ALLPRICE="+"'"+allprice+"'"+", saucekitdes = " + StringUtils.quote(ADDSAUCEEN)+ ", qty = '"+qty+ "' WHERE GUID = " + StringUtils.quote(orderList_guid) + ";";
        DbService.getTcpClient().requestGetSQL(sql, "");
    }

    public static void updateQty(double qty,String orderList_guid,double allprice) throws TcpException {
        String sql = "UPDATE table_nnnn SET " + " qty = '" + qty +"', allprice = '" + allprice +"' WHERE GUID = " + StringUtils.quote(orderList_guid) + ";";
        DbService.getTcpClient().requestGetSQL(sql, "");
    }

    // 所有支付项目
    public static List<Payment> findAllPayment() throws TcpException {
        String Jobdate = Information.getInstance().getJobfrom();
        List<Payment> list = new ArrayList<>();
        // Only payments of the current job date that carry a PaxIp are listed. An empty response
        // throws instead of returning an empty list.
        String sql = "SELECT * FROM `table_payment` WHERE jobdate=" + StringUtils.quote(Jobdate) + " and ifnull(PaxIp,'')<>'';";
        String resultXML = DbService.getTcpClient().requestGetSQL(sql, "");
        if (StringUtils.isEmpty(resultXML)) throw new TcpException("no data");
        StringDataSet sds=new StringDataSet(resultXML);
        int count=sds.recordCount();
        // Records are numbered from 1.
        for (int i = 1; i <= count; i++) {
            sds.recordNo = i;
            Payment payment = new Payment();
            payment.setOrdnumid(sds.fieldValues("CheckNo"));
            payment.setAccount(sds.fieldValues("account"));
            payment.setCheckamt(sds.fieldValues("checkAmt"));
            payment.setTip(sds.fieldValues("tip"));
            payment.setTender(sds.fieldValues("tender"));
            payment.setPaxIp(sds.fieldValues("PaxIp"));
            payment.setPaxPort(sds.fieldValues("PaxPort"));
            payment.setAuthCode(sds.fieldValues("AuthCode"));
            payment.setCardtype(sds.fieldValues("cardType"));
            payment.setRecord_num(sds.fieldValues("record_num"));
            list.add(payment);
        }
        return list;
    }

    // 提交修改的菜
    public static void updateSause2(String ADDSAUCEZH, String ADDSAUCEEN
            , String orderList_guid,double price,double allprice,double saucePrice) throws TcpException {
        // Unlike the three-argument overload, this one leaves saucekitdes unchanged and also sets
        // SAUCEPRICE.
        String sql = "UPDATE table_nnnn SET " + " ADDSAUCEZH = " + StringUtils.quote(ADDSAUCEZH) + "," + " ADDSAUCEEN = " + StringUtils.quote(ADDSAUCEEN) +",price="+"'"+price+"'"+",ALLPRICE="+"'"+allprice+"'"+",SAUCEPRICE="+"'"+saucePrice+"'"+" WHERE GUID = " + StringUtils.quote(orderList_guid) + ";";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    // 删除自动生成的费用
    public static void delFee(String checkno) throws TcpException {
        // The automatic fee line is the one whose menuguid holds this literal text.
        String sql = "DELETE FROM table_nnnn WHERE ordnumid="+StringUtils.quote(checkno)+" AND menuguid='Credit card processing fee';";
        android.util.Log.i("test", "delFee: " + sql);
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    // 取其它叫号
    public static String getjiaohao(String tablename, String tableno) throws TcpException {
        String sql = "CALL s_setjiaohaoInfo("+StringUtils.quote(tablename)+","+StringUtils.quote(tableno)+");";
        String resultXML = null;
        try {
            resultXML = DbService.getTcpClient().requestGetSQL(sql, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        StringDataSet purposeOrderInfo = new StringDataSet(resultXML);
        int count_purpose = purposeOrderInfo.recordCount();
        String jiaohao = "";
        for (int i = 0; i < count_purpose; i++) {
            purposeOrderInfo.recordNo=i+1;
            jiaohao = purposeOrderInfo.fieldValues("jiaohao");
        }
        if(StringUtils.isNotEmpty(jiaohao)){
            // This keeps the last two characters of the last row, e.g. "A0123" becomes "23". A
            // failed request also returns "".
            jiaohao = StringUtils.right(jiaohao, 2);//取最右两位数
        }else{
            jiaohao ="";
        }

        return jiaohao;

    }

    public static void excubySql(String sql) throws TcpException {
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    // 按桌台号获取当天未结账的订单
    public static List<Order> findOrderListByTableno(String tableNo) throws TcpException {
        List<Order> orderlist=new ArrayList<>();
        // "Today" is CURDATE() on the database server, not the device date. Rows with any billtime
        // are left out.
        String sql = "SELECT * FROM table_nnnn WHERE tab_no=" + StringUtils.quote(tableNo) + "AND IFNULL(`billtime`,'')='' AND DATE(createtime)=CURDATE();";
        String resultXML = DbService.getTcpClient().requestGetSQL(sql, "");
        if (StringUtils.isEmpty(resultXML)) throw new TcpException("no data");
        return buildOrderList(resultXML);
    }

    /**
     *
     * @return [1]true 全额付款 [0] false 部分付款
     * @throws TcpException
     */
    public static boolean isAllPay(String ordnumid) throws TcpException {
        // The inner query sums allprice+taxmv over every line of the order into one row. The
        // payment rows are then joined onto that row and ordered by autoid.
        String sql = "select a.ORDNUMID, a.unpay, b.payment as pay from (select max(ordnumid) as ordnumid, sum(allprice+taxmv) as unpay from table_nnnn where ordnumid = " + StringUtils.quote(ordnumid) + " ) a  left join table_payment b on a.ORDNUMID = b.checkNo ORDER BY autoid";
        String resultXML = DbService.getTcpClient().requestGetSQL(sql, "");
        if (StringUtils.isEmpty(resultXML)) throw new TcpException("no data");
        StringDataSet sds  = new StringDataSet(resultXML);
        String unpay = sds.fieldValues("unpay");
        String pay = sds.fieldValues("pay");
        // All joined payments are summed and compared as numbers rounded to cents. An unpay of
        // "25.50" with payments totalling 25.5 counts as fully paid. An empty pay (no payment row
        // joined) always gives false.
        double paid = 0;
        for (int i = 1; i <= sds.recordCount(); i++) {
            sds.recordNo = i;
            paid += StringUtils.txtToNum(sds.fieldValues("pay"));
        }
        return StringUtils.isNotEmpty(pay) && StringUtils.txtToNum(StringUtils.formatv("#0.00", paid)) >= StringUtils.txtToNum(StringUtils.formatv("#0.00", StringUtils.txtToNum(unpay)));
    }

    // 更新订单的儿童数、高脚椅数和客人数
    public static void updateTableChildren(String child, String chair, int guestnum, String ordnumid) throws TcpException {
        // guestnum is sent as a quoted string, e.g. 4 becomes '4'.
        String sql = "UPDATE table_nnnn SET children=" + StringUtils.quote(child) +
                ", Highchair = " + StringUtils.quote(chair) + ", guestnum = " + StringUtils.quote(String.valueOf(guestnum)) + " " +
                "WHERE ordnumid=" + StringUtils.quote(ordnumid) + ";";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    // 获取送厨/下单时间
    public static long getKitTime(String ordnumid) throws TcpException, ParseException {
        // These filters must stay identical to the ones in unDishout so both describe the same
        // unserved items. The ascending order puts the earliest send time first.
        String sql = "SELECT KITFROMTIME  FROM `table_nnnn` WHERE `Location`<>'8' AND IFNULL(`Location`,'')<>'' AND IFNULL(`PACKSTATUS`,'')='' AND IFNULL(`BILLTIME`,'')='' AND ordnumid=" + StringUtils.quote(ordnumid) + " ORDER BY KITFROMTIME asc;";
        String resultXML = DbService.getTcpClient().requestGetSQL(sql, "");
        if (StringUtils.isEmpty(resultXML)) throw new TcpException("no data");
        StringDataSet sds = new StringDataSet(resultXML);
        // A response with no matching rows returns 0 rather than throwing. Only an empty response
        // throws.
        if (sds.recordCount() == 0) {
            return 0L;
        }
        String kitfromtime = sds.fieldValues("KITFROMTIME");
        return DateUtils.getTimeMillis(kitfromtime);
    }

    /**
     * @return -1:请求失败 0:全部上齐 [n]:n个没上菜
     *
     */
    // 返回没有上齐的菜
    public static int unDishout(String ordnumid) {
        String sql = "SELECT COUNT(*) AS NUM  FROM `table_nnnn` WHERE `Location`<>'8' AND IFNULL(`Location`,'')<>'' AND IFNULL(`PACKSTATUS`,'')='' AND IFNULL(`BILLTIME`,'')='' AND ordnumid=" + StringUtils.quote(ordnumid);
        try {
            String resultXML = DbService.getTcpClient().requestGetSQL(sql, "");
            StringDataSet sds = new StringDataSet(resultXML);
            String num = sds.fieldValues("num");
            return StringUtils.txtToInt(num);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure returns -1, so callers must not treat a negative value as a count.
            return -1;
        }
    }

    // 返回是否已送厨
    public static boolean isFired(String guid) {
        String sql = "SELECT ISONKITCHEN from table_nnnn where guid = " + StringUtils.quote(guid);
        try {
            String resultXML = DbService.getTcpClient().requestGetSQL(sql, "");
            StringDataSet sds = new StringDataSet(resultXML);
            String ISONKITCHEN = sds.fieldValues("ISONKITCHEN");
            // A non-empty ISONKITCHEN means sent. A failed request also returns false, so a
            // failure cannot be told apart from "not sent".
            return StringUtils.isNotEmpty(ISONKITCHEN);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // 获取支付
    public static Bill findPayById(String ORDNUMID) throws TcpException {
        Bill pager = new Bill();
        String sql = "SELECT ORDNUMID, TIPS, BEFORETAX, NOWPAY, TAXABLE FROM table_nnnninvoice WHERE ordnumid = " + StringUtils.quote(ORDNUMID);
        String resultXML = DbService.getTcpClient().requestGetSQL(sql, "");
        if (StringUtils.isEmpty(resultXML)) throw new TcpException("no data");
        StringDataSet sds = new StringDataSet(resultXML);
        pager.setOrdnumid(sds.fieldValues("ordnumid"));
        pager.setNowpay(sds.fieldValues("nowpay"));
        // TIPS is converted to a number. The other fields stay as text.
        pager.setTips(StringUtils.txtToNum(sds.fieldValues("TIPS")));
        pager.setTaxable(sds.fieldValues("TAXABLE"));
        pager.setBeforetax(sds.fieldValues("BEFORETAX"));
        return pager;
    }

    // 调用mysql函数s_setTipsByPaymentId 用来修改小费(用法同excubySQL)
    public static void adjustTips(String paymentNo, String newTip) throws TcpException {
        String sql = "CALL s_setTipsByPaymentId(" + StringUtils.quote(paymentNo) + "," + StringUtils.quote(newTip) + ");";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    // 调用mysql函数s_setCheckTipByOrderNo (用法同excubySQL)
    public static void checkTips(String code, String paymentNo) throws TcpException {
        // The stored procedure takes the payment number first and the code second, the reverse of
        // this method's parameters.
        String sql = "CALL s_setCheckTipByOrderNo(" + StringUtils.quote(paymentNo) + "," + StringUtils.quote(code) + ");";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    // 获取支付的小费
    public static String getTips(String paymentNo) throws TcpException {
        String sql = "Select SUM(tip) as tsum from table_payment where checkno =" + StringUtils.quote(paymentNo) + ";";
        String resultXML = DbService.getTcpClient().requestGetSQL(sql, "");
        if (StringUtils.isEmpty(resultXML)) throw new TcpException("no data");
        StringDataSet sds=new StringDataSet(resultXML);
        // This is the sum of tip over every payment row of the check.
        String tips = sds.fieldValues("tsum");
        return tips;
    }

    public static void findEvaluate() {

    }
}
