/*
 * Reads and writes customer data on a remote database by sending SQL text through the shared TCP
 * client from DbService and unpacking each reply into a StringDataSet. Queries throw TcpException
 * when the reply is empty. They then move the data set's recordNo cursor before each round of
 * fieldValues reads, copying columns into Customer objects or returning a single value. Writes
 * send their statement with requestSetSQL and return nothing. findCount doubles as a reachability
 * check and is the only method here that checks for a missing client before using it.
 */
package cn.braretra.client.dao;

import cn.braretra.client.model.Customer;
import cn.braretra.client.service.DbService;
import cn.braretra.data.StringDataSet;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class CustomerDao {
    /**
     * Log tag for the progress messages written by pagei.
     */
    private static final String TAG = "CustomerDao";

    /**
     * 尝试通过查询来确认数据库是否可以访问
     * 如果可以返回表中总条数结果
     */
    public static int findCount() throws TcpException {

        // With no TCP client yet, this reports 0 rows instead of failing, so from the count alone
        // a caller cannot tell an unconnected client from an empty table.
        if (DbService.getTcpClient() == null) {
            return 0;
        }

        //依据是否可以获知table_customer中总共有多少条数据，判断数据库可以访问
        String sqlCount = "SELECT COUNT(*) AS size FROM table_customer;";
        // The COUNT query answers with one row whose single column is named by the alias size,
        // read below.
        String receiveData = DbService.getTcpClient().requestGetSQL(sqlCount, "");
        // An empty reply is raised as an error rather than returned as a count.
        if (StringUtils.isEmpty(receiveData)) {
            throw new TcpException("no data");
        }
        StringDataSet stringDataSet = new StringDataSet(receiveData);
        // A reply with no records yields -1, which keeps it apart from the 0 returned when there
        // is no client.
        if (stringDataSet.recordCount() < 1) {
            return -1;
        }
        // Reads size without setting recordNo, so it relies on the data set's starting record;
        // Integer.valueOf turns "42" into 42 and throws NumberFormatException if the text is not a
        // whole number.
        return Integer.valueOf(stringDataSet.fieldValues("size"));
    }

    /**
     * 按页查找
     * @param page 起始偏移
     * @param size 条数
     */
    public static List<Customer> pagei(int page,int size) throws TcpException {
        // page is a row offset, not a page number: with LIMIT offset,count, pagei(20, 10) returns
        // rows 21 to 30. There is no ORDER BY, so which rows those are depends on the order the
        // server returns.
        String sql = "select * from table_customer limit "+ page + "," + size;

        Log.d(TAG, "start querying customer " + sql);
        String receiveData = DbService.getTcpClient().requestGetSQL(sql, "");

        // An empty reply throws; a non-empty reply with zero records gives an empty list.
        if (StringUtils.isEmpty(receiveData)) {
            throw new TcpException("no data");
        }
        Log.d(TAG, "end querying tcp ");
        StringDataSet stringDataSet = new StringDataSet(receiveData);

        Log.d(TAG, "starting org object ... ");
        List<Customer> customers = new ArrayList<>();
        int customerCount = stringDataSet.recordCount();
        for (int i = 0; i < customerCount; i++) {
            // The cursor is 1-based: loop index 0 selects record 1, and every fieldValues call
            // below reads from that record.
            stringDataSet.recordNo = i + 1;
            Customer customer = new Customer();
            customer.setGuid(stringDataSet.fieldValues("guid"));
            customer.setCreatetime(stringDataSet.fieldValues("createtime"));
            customer.setModifytime(stringDataSet.fieldValues("modifytime"));
            customer.setDatastatus(stringDataSet.fieldValues("datastatus"));
            customer.setIdnumber(stringDataSet.fieldValues("idnumber"));
            customer.setShipname(stringDataSet.fieldValues("shipname"));
            customer.setShipcode(stringDataSet.fieldValues("shipcode"));
            customer.setCompany(stringDataSet.fieldValues("company"));
            customer.setShipto(stringDataSet.fieldValues("shipto"));
            customer.setShiptoadds(stringDataSet.fieldValues("shiptoadds"));
            customer.setShiptocity(stringDataSet.fieldValues("shiptocity"));
            customer.setShiptostate(stringDataSet.fieldValues("shiptostate"));
            customer.setShiptozip(stringDataSet.fieldValues("shiptozip"));
            customer.setBillto(stringDataSet.fieldValues("billto"));
            customer.setCity(stringDataSet.fieldValues("city"));
            customer.setState(stringDataSet.fieldValues("state"));
            customer.setZip(stringDataSet.fieldValues("zip"));
            customer.setPhone(stringDataSet.fieldValues("phone"));
            customer.setPhone2(stringDataSet.fieldValues("phone2"));
            customer.setFax(stringDataSet.fieldValues("fax"));
            customer.setLevelv(stringDataSet.fieldValues("levelv"));
            customer.setLine(stringDataSet.fieldValues("line"));
            customer.setLine1(stringDataSet.fieldValues("line1"));
            customer.setDriver(stringDataSet.fieldValues("driver"));
            customer.setDriver1(stringDataSet.fieldValues("driver1"));
            customer.setTruck(stringDataSet.fieldValues("truck"));
            customer.setTerm(stringDataSet.fieldValues("term"));
            // Numeric columns go through txtToInt or txtToNum; every other column is stored as the
            // text received.
            customer.setActiveint(StringUtils.txtToInt(stringDataSet.fieldValues("active")));
            customer.setPl(stringDataSet.fieldValues("pl"));
            customer.setContact(stringDataSet.fieldValues("contact"));
            customer.setAltcontact(stringDataSet.fieldValues("altcontact"));
            customer.setBalance(StringUtils.txtToNum(stringDataSet.fieldValues("balance")));
            customer.setMarktxt(stringDataSet.fieldValues("marktxt"));
            customer.setReason(stringDataSet.fieldValues("reason"));
            customer.setUsrid(stringDataSet.fieldValues("usrid"));
            customer.setUsrname(stringDataSet.fieldValues("usrname"));
            customer.setVippointint(StringUtils.txtToInt(stringDataSet.fieldValues("vippoint")));
            customer.setVipdisc(StringUtils.txtToNum(stringDataSet.fieldValues("vipdisc")));
            customer.setBirthdaydate(stringDataSet.fieldValues("birthday"));
            customer.setAddr_stid(stringDataSet.fieldValues("addr_stid"));
            customer.setAddr_stname(stringDataSet.fieldValues("addr_stname"));
            customer.setAddr_cross(stringDataSet.fieldValues("addr_cross"));
            customer.setAddr_ste(stringDataSet.fieldValues("addr_ste"));
            customer.setAddr_bld(stringDataSet.fieldValues("addr_bld"));
            customer.setAddr_sec(stringDataSet.fieldValues("addr_sec"));
            customer.setEmail(stringDataSet.fieldValues("email"));
            customer.setDeliveryfee(StringUtils.txtToNum(stringDataSet.fieldValues("deliveryfee")));
            customer.setPickdelitime(stringDataSet.fieldValues("pickdelitime"));
            customer.setCreditcard(stringDataSet.fieldValues("creditcard"));
            customer.setCreditexpire(stringDataSet.fieldValues("creditexpire"));
            customer.setCreditcvv(stringDataSet.fieldValues("creditcvv"));
            customer.setCreditautouse(stringDataSet.fieldValues("creditautouse"));
            customer.setLasttime(stringDataSet.fieldValues("lasttime"));
            customer.setSumofamount(stringDataSet.fieldValues("sumofamount"));
            customer.setNote2(stringDataSet.fieldValues("note2"));
            customer.setAutoid(stringDataSet.fieldValues("autoid"));
            customers.add(customer);
        }
        Log.d(TAG, "end querying customer ");
        return customers;
    }

    /**
     * Writes card number, expiry and CVV to every customer row whose driver1 equals this
     * customer's driver1, and stamps lasttime with the database server's clock through now(). Each
     * value passes through StringUtils.quote before being joined into the statement.
     */
    public static void updateCredit(Customer customer) throws TcpException {
        String sql = "update table_customer set creditcard = " + StringUtils.quote(customer.getCreditcard()) + ", creditexpire = " + StringUtils.quote(customer.getCreditexpire()) + ", creditcvv = " + StringUtils.quote(customer.getCreditcvv()) + ", lasttime=now() where driver1 = " + StringUtils.quote(customer.getDriver1());
        DbService.getTcpClient().requestSetSQL(sql,"");
    }

    public static String findGCBalance(String gcId) throws TcpException {
        // Calls the stored procedure s_getcardinfo with the quoted card id instead of querying a
        // table.
        String sql = "call s_getcardinfo(" + StringUtils.quote(gcId) + ");";
        Logger.d(sql);
        String receivedData = DbService.getTcpClient().requestGetSQL(sql,"");
        if (StringUtils.isEmpty(receivedData)) {
            throw new TcpException("no data");
        }
        StringDataSet stringDataSet = new StringDataSet(receivedData);
        // Returns the Balance column of the data set's current record as text, without conversion,
        // so any parsing is left to the caller.
        return stringDataSet.fieldValues("Balance");
    }

}
