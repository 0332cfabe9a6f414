/*
 * Manages delivery drivers and their assignment to orders on the remote database, building SQL
 * strings and sending them through DbService's TCP client. Driver rows are read into Driver
 * objects, and addDriver builds on findAllDriver to derive the next three-digit code before
 * inserting. The update methods rename a driver, stamp departure or arrival with the server time,
 * or move an order to a driver. findBillByDriver reads order lines from table_nnnn and groups
 * consecutive lines sharing an ordnumid into Bill objects with a computed amount due. It looks up
 * each bill's address in a local customer database through CustomerOpenHelper, which is why it
 * needs a Context.
 */
package cn.braretra.client.dao;

import android.content.Context;

import cn.braretra.client.db.CustomerOpenHelper;
import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Customer;
import cn.braretra.client.model.Driver;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiSettings;
import cn.braretra.data.StringDataSet;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.StringUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DriverDao {
    /**
     * 查询所有司机
     * @return driver list
     */
    public static List<Driver> findAllDriver() throws TcpException {
        String sql = "select * from table_driver";
        String receiveData = DbService.getTcpClient().requestGetSQL(sql,"");
        // An empty reply throws, so addDriver also fails before it inserts anything.
        if (StringUtils.isEmpty(receiveData)) {
            throw new TcpException("no data");
        }
        StringDataSet stringDataSet = new StringDataSet(receiveData);
        int driverSize = stringDataSet.recordCount();
        List<Driver> driverList = new ArrayList<>();
        // Records are numbered 1 to recordCount(), so the loop sets recordNo directly to i.
        for (int i = 1; i <= driverSize; i++) {
            stringDataSet.recordNo = i;
            Driver driver = new Driver();
            driver.setDrivercode(stringDataSet.fieldValues("drivercode"));
            driver.setDrivername(stringDataSet.fieldValues("drivername"));
            driver.setCreatetime(stringDataSet.fieldValues("createtime"));
            driver.setUsingflag(stringDataSet.fieldValues("usingflag"));
            driver.setDriverstatus(stringDataSet.fieldValues("driverstatus"));
            driver.setDeparturetime(stringDataSet.fieldValues("departuretime"));
            driver.setArrivaltime(stringDataSet.fieldValues("arrivaltime"));
            driverList.add(driver);
        }
        return driverList;
    }

    /**
     * 查询司机列表最后一个进行字符编码生成
     * @param drivername 司机姓名
     * @return 新司机编码
     */
    public static String addDriver(String drivername) throws TcpException {
        //查询司机列表最后一个进行字符编码生成
        List<Driver> driverList = findAllDriver();
        String drivercode = "";
        // With no drivers at all, the first code is 001.
        if (driverList.size() < 1) {
            drivercode = "001";
        } else {
            int maxCodeIndex = driverList.size() - 1;
            String maxCode = driverList.get(maxCodeIndex).getDrivercode();
            // txtToInt turns the text code into a number. The loop below then takes the maximum
            // over every driver, so gaps between codes and the order of the list do not matter.
            int intMaxCode = StringUtils.txtToInt(maxCode);
            for (Driver d : driverList) {
                intMaxCode = Math.max(intMaxCode, StringUtils.txtToInt(d.getDrivercode()));
            }
            // Worked case: codes 001, 007 and 003 give a maximum of 7, so the new number is 8,
            // formatted as 008. The pattern 000 pads to at least three digits but does not cut
            // longer numbers, so 999 plus one becomes 1000.
            intMaxCode = intMaxCode + 1;
            DecimalFormat decimalFormat = new DecimalFormat("000");
            drivercode = decimalFormat.format(Integer.parseInt("" + intMaxCode));
        }
        // createtime is formatted on this device to the minute, unlike the status updates below,
        // which take the server's now().
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String createtime = dateFormat.format(new Date());

        //写入数据库
        String sql = "insert into table_driver (drivercode,drivername,createtime) values(" +
                StringUtils.quote(drivercode) +"," +
                StringUtils.quote(drivername) +"," +
                StringUtils.quote(createtime) + ");";
        DbService.getTcpClient().requestSetSQL(sql,"");
        return drivercode;
    }

    /**
     * 更新指定司机名称
     */
    public static void updateDriver(String drivercode,String drivername) throws TcpException {
        String sql = "update table_driver set drivername = " + StringUtils.quoteStr(drivername) + " where drivercode = " + StringUtils.quoteStr(drivercode);
        DbService.getTcpClient().requestSetSQL(sql,"");
    }

    /**
     * 出车
     */
    public static void updateDriverOut(String drivercode, String driverstatus) throws TcpException {
        // Marks a driver as out: sets the given status and records departuretime from the database
        // server's clock, leaving arrivaltime as it was.
        String sql = "update table_driver set driverstatus = " + StringUtils.quoteStr(driverstatus) + ", departuretime = now() where drivercode = " + StringUtils.quoteStr(drivercode);
        DbService.getTcpClient().requestSetSQL(sql,"");
    }

    /**
     * 回店，需要更新table_driver -> driverstatus 和 arrivaltime
     */
    public static void updateDriverIn(String drivercode, String driverstatus) throws TcpException {
        // Counterpart of updateDriverOut: the same status update, but it stamps arrivaltime
        // instead of departuretime.
        String sql = "update table_driver set driverstatus = " + StringUtils.quoteStr(driverstatus) + ", arrivaltime = now() where drivercode = " + StringUtils.quoteStr(drivercode);
        DbService.getTcpClient().requestSetSQL(sql,"");

    }

    /**
     * 修改指定订单ID对应的订单司机
     * @param ordnumid 指定订单的ID
     * @param driverid 要把订单分给谁，也就是driverid
     * @param drivername 分给谁的司机姓名
     */
    public static void updateOrderDRiverByOrdnumid(String ordnumid,String driverid, String drivername) throws TcpException {
        // One order is stored as several rows of table_nnnn sharing an ordnumid, so this moves
        // every line of the order to the same driver id and name at once.
        String sql = "update table_nnnn set driverid = " + StringUtils.quote(driverid) + ", drivername = " + StringUtils.quote(drivername) + " where ordnumid = " + StringUtils.quote(ordnumid);
        DbService.getTcpClient().requestSetSQL(sql,"");
    }

    /**
     * 删除指定司机
     */
    public static void delDriver(String drivercode) throws TcpException {
        // Removes only the driver row; rows in table_nnnn that carry this driver id are not
        // changed here.
        String sql = "delete from table_driver where drivercode = " + StringUtils.quoteStr(drivercode);
        DbService.getTcpClient().requestSetSQL(sql,"");
    }

    /**
     * 返回司机对应订单
     * @param billType 订单类型 new old driver
     * @param driverId 司机id
     */
    public static List<Bill> findBillByDriver(String billType,String driverId,Context context) throws TcpException {
        // Opens the local customer store that is used below to find each bill's address from the
        // line's tel value.
        CustomerOpenHelper customerOpenHelper = new CustomerOpenHelper(context);
        String sql = "";
        Customer curCustomer = new Customer();
        // billType picks the filter: new means no driver is set, old means any driver is set, and
        // driver means the given driverId. All three keep only DELIVERY rows whose menuguid is not
        // round. A null billType throws NullPointerException here, and any other value leaves the
        // query empty.
        if (billType.equals("new")) {       //订单没有分配给任何人
            sql = "SELECT * FROM table_nnnn WHERE (driverid IS NULL OR driverid = '') AND menuguid NOT LIKE 'round' AND ordtype = 'DELIVERY' ORDER BY ordnumid,autoid;";
        } else if (billType.equals("old")) {       //订单已经有人送了
            sql = "SELECT * FROM table_nnnn WHERE driverid IS NOT NULL and driverid <> '' AND menuguid NOT LIKE 'round' AND ordtype = 'DELIVERY' ORDER BY ordnumid,autoid;";
        } else if (billType.equals("driver")) {       //指定司机
            sql = "SELECT * FROM table_nnnn WHERE driverid IS NOT NULL and driverid <> '' AND menuguid NOT LIKE 'round' AND ordtype = 'DELIVERY' and driverID = " + StringUtils.quote(driverId) + " ORDER BY ordnumid,autoid;";
        } else {
            sql = "";
        }
        // All three queries sort by ordnumid then autoid, which keeps an order's lines next to
        // each other. The grouping below starts a new bill whenever ordnumid changes, so unsorted
        // rows would split one order into several bills.
        String receiveData = DbService.getTcpClient().requestGetSQL(sql, "");
        if (StringUtils.isEmpty(receiveData)) {
            throw new TcpException("no data");
        }
        StringDataSet stringDataSet = new StringDataSet(receiveData);
        int orderSize = stringDataSet.recordCount();
        List<Order> orderList = new ArrayList<>();
        List<Bill> BillList = new ArrayList<>();
        //StringDataSet 解析出来
        Order order = new Order();
        // Only the columns needed for the amount, the driver and the customer lookup are copied;
        // other Order fields keep their defaults.
        for (int i = 1; i <= orderSize; i++) {
            stringDataSet.recordNo = i;
            order = new Order();
            order.setOrdnumid(stringDataSet.fieldValues("ordnumid"));
            order.setPrice(StringUtils.txtToNum(stringDataSet.fieldValues("price")));
            order.setQty(StringUtils.txtToNum(stringDataSet.fieldValues("qty")));
            order.setTax(StringUtils.txtToInt(stringDataSet.fieldValues("tax")));
            order.setTaxrate(StringUtils.txtToNum(stringDataSet.fieldValues("taxrate")));
            order.setDeliveryfee(StringUtils.txtToNum(stringDataSet.fieldValues("deliveryfee")));
            order.setDriverID(stringDataSet.fieldValues("driverID"));
            order.setDriverName(stringDataSet.fieldValues("driverName"));
            order.setTel(stringDataSet.fieldValues("tel"));
            orderList.add(order);
        }

        //订单归集到bill
        Bill bill = new Bill();
        // With no order lines, no bill is built and an empty list is returned.
        if (orderList.size() > 0) {
            String ordnumid = orderList.get(0).getOrdnumid();                   //订单ID 先把第一条记录放入
            double needpay = 0;             //初始化应付金额
            String orderidTemp = orderList.get(0).getOrdnumid();         //初始化比较订单号一致的
            for (int i = 0; i < orderList.size(); i++) {
                String ordnumidTemp = orderList.get(i).getOrdnumid();
                // Same order as the previous line: the line is added to the running total and the
                // bill's fields are refreshed, so the bill ends up holding the values of the
                // group's last line.
                if (ordnumidTemp.equals(orderidTemp)) {           //判断临时订单号与每一行订单的订单号是否一致，一致则累加应付款项金额。
                    bill.setOrdnumid(orderList.get(i).getOrdnumid());
                    bill.setDriverid(orderList.get(i).getDriverID());
                    bill.setDrivername(orderList.get(i).getDriverName());
                    // Each line adds its price plus price times taxrate percent times tax, with
                    // tax acting as a multiplier. Example: price 10, taxrate 8 and tax 1 give
                    // 10.8, so two such lines make 21.6.
                    needpay = needpay + orderList.get(i).getPrice() + orderList.get(i).getPrice() * orderList.get(i).getTaxrate() / 100 * orderList.get(i).getTax();
                    //应付金额加上配送费
                    bill.setNeedpay(StringUtils.roundingOff("" + (orderList.get(i).getDeliveryfee() + needpay), DiSettings.AmountRoundType));
                    // The line's tel is matched against customer idnumber in the local database,
                    // and the bill's address comes from that customer's addr_stname.
                    Customer customer = customerOpenHelper.findCustomerByIdnumber(orderList.get(i).getTel());
                    bill.setDeliveryfee(orderList.get(i).getDeliveryfee() + "");
                    bill.setCraddress(customer.getAddr_stname());        //姑且先填写客户表的地址
                    // A bill is appended only when the next ordnumid differs, so the final group
                    // has to be added here when its last line is reached.
                    if (i == (orderList.size() - 1)) {   //最后一项，的一个订单。
                        BillList.add(bill);
                    }
                    //订单号一致，添加到bill中
                } else {
                    // The ordnumid changed: the finished bill is stored, and a new one is started
                    // from this line with its total reset to this line's amount alone.
                    BillList.add(bill);
                    bill = new Bill();              //新建一个订单，并将之前订单加入BillList
                    bill.setOrdnumid(orderList.get(i).getOrdnumid());
                    bill.setGuestnum(orderList.get(i).getGuestNum() + "");
                    bill.setDriverid(orderList.get(i).getDriverID());
                    bill.setDrivername(orderList.get(i).getDriverName());
                    bill.setCreatetime(orderList.get(i).getCreatetime());
                    bill.setWaiterid(orderList.get(i).getWaiterid());
                    needpay = orderList.get(i).getPrice() + orderList.get(i).getPrice() * orderList.get(i).getTaxrate() / 100 * orderList.get(i).getTax();
                    bill.setNeedpay(StringUtils.roundingOff("" + (orderList.get(i).getDeliveryfee() + needpay), DiSettings.AmountRoundType));
                    Customer customer = customerOpenHelper.findCustomerByIdnumber(orderList.get(i).getTel());
                    bill.setDeliveryfee(orderList.get(i).getDeliveryfee() + "");
                    bill.setCraddress(customer.getAddr_stname());
                    // A final order with a single line is started and finished on the same pass,
                    // so it is appended here.
                    if (i == (orderList.size() - 1)) {         //最后一项，并且很单号与前一项不一致。新建了订单
                        BillList.add(bill);                  //将最后一项加入BillList中
                    }
                    orderidTemp = ordnumidTemp;             //将新建的订单号写入临时路变量中。
                }
            }

            //遍历Bill列表，取出订单ID，遍历Order列表，根据订单ID，填制OrderList
            for (int i = 0; i < BillList.size(); i++) {
                // Second pass: each bill gets every order line with its ordnumid, in query order,
                // by scanning all lines once per bill.
                List<Order> orderList1 = new ArrayList<>();
                for (int j = 0; j < orderList.size(); j++) {
                    if (orderList.get(j).getOrdnumid().equals(BillList.get(i).getOrdnumid())) {
                        orderList1.add(orderList.get(j));
                    }
                }
                BillList.get(i).setOrderList(orderList1);
            }
        }

        return BillList;
    }

}
