package cn.braretra.client.dao;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.ItemizedReportData;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Message;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Sauce;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.Application;
import cn.braretra.data.StringDataSet;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.BuildDate;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers that build SQL text, send it through the DbService TCP client, and turn
 * StringDataSet replies into model objects.
 */
public final class OrderDao {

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
                    ird.setDesen(sds.fieldValues("DESCH"));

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
                if (orderList.get(i).getTaxrate() != 0) {
                    NeedPay += NeedPay * orderList.get(i).getTaxrate() / 100 * orderList.get(i).getTax();//加上MV费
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
}
