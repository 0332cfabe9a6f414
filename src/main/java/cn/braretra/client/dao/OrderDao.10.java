package cn.braretra.client.dao;

import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Payment;
import cn.braretra.client.service.DbService;
import cn.braretra.data.StringDataSet;
import cn.braretra.tcp.TcpException;
import cn.braretra.tcp.client.TcpClient;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;

import com.orhanobut.logger.Logger;
import java.util.ArrayList;
import java.util.List;

public final class OrderDao {

    public static String JOBFROM = Information.getInstance().getJobfrom();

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
                String sql = "update table_nnnn set discprice =" + o.getDiscprice() + ", discountmemo = " + o.getDiscountMemo() + " where guid = " + o.getGuid();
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
        String result = tcpClient.requestGetSQL(ssql, tabNo, JOBFROM);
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
        String result = tcpClient.requestGetSQL(ssql, "%" + ordnumid, JOBFROM);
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
        String result = tcpClient.requestGetSQL(ssql, "%" + ordnumid, JOBFROM);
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
        String result = tcpClient.requestGetSQL(ssql, tel, tel, JOBFROM);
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
        String result = tcpClient.requestGetSQL(ssql, tel + "%", tel + "%", JOBFROM);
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
        String  result =tcpClient.requestGetSQL(sql, "%" + checkno, Information.getInstance().getJobfrom());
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
        return findTotalMaxDate("SELECT createTime FROM table_nnnn_void WHERE createTime = (SELECT MAX(createTime) FROM table_nnnn);",0);
    }

    public static String findInvoicMaxDate() throws Exception {
        return findTotalMaxDate("SELECT createTime FROM table_nnnninvoice WHERE createTime = (SELECT MAX(createTime) FROM table_nnnninvoice);",0);
    }

    public static String findInvoicVoidMaxDate() throws Exception {
        return findTotalMaxDate("SELECT createTime FROM table_nnnninvoice_void WHERE createTime = (SELECT MAX(createTime) FROM table_nnnninvoice);",0);
    }

    public static String findPMaxDate() throws Exception {
        return findTotalMaxDate("SELECT paymentTime FROM table_payment WHERE paymentTime = (SELECT MAX(paymentTime) FROM table_payment);",1);
    }

    public static String findPVoidMaxDate() throws Exception {
        return findTotalMaxDate("SELECT paymentTime FROM table_payment_void WHERE paymentTime = (SELECT MAX(paymentTime) FROM table_payment);",1);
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
}
