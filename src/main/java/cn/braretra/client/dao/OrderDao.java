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

}
