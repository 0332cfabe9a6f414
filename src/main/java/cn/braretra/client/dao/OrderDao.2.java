package cn.braretra.client.dao;
import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.TotalReport;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiSettings;
import cn.braretra.data.StringDataSet;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.CommonUtils;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;
import java.util.ArrayList;
import java.util.List;

public final class OrderDao {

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
        report.setHereTotal(StringUtils.formatv("#0.00",StringUtils.txtToNum(dataSet.fieldValues("fHereTotal"))));
        report.setTogoCard(StringUtils.formatv("#0.00",StringUtils.txtToNum(dataSet.fieldValues("fTogoCard"))));
        report.setTogoCash(StringUtils.formatv("#0.00",StringUtils.txtToNum(dataSet.fieldValues("fTogoCash"))));
        report.setTogoCheck(StringUtils.formatv("#0.00",StringUtils.txtToNum(dataSet.fieldValues("fTogoCheck"))));
        report.setTogoDepo(StringUtils.formatv("#0.00",StringUtils.txtToNum(dataSet.fieldValues("fTogoDepo"))));
        report.setTogoGift(StringUtils.formatv("#0.00",StringUtils.txtToNum(dataSet.fieldValues("fTogoGift"))));
        report.setTogoTotal(StringUtils.formatv("#0.00",StringUtils.txtToNum(dataSet.fieldValues("fTogoTotal"))));
        report.setTtlCard(StringUtils.formatv("#0.00",StringUtils.txtToNum(dataSet.fieldValues("fTtlCard"))));
        report.setTtlCash(StringUtils.formatv("#0.00",StringUtils.txtToNum(dataSet.fieldValues("fTtlCash"))));
        report.setTtlCheck(StringUtils.formatv("#0.00",StringUtils.txtToNum(dataSet.fieldValues("fTtlCheck"))));
        report.setTtlDepo(StringUtils.formatv("#0.00",StringUtils.txtToNum(dataSet.fieldValues("fTtlDepo"))));
        report.setTtlGift(StringUtils.formatv("#0.00",StringUtils.txtToNum(dataSet.fieldValues("fTtlGift"))));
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
}
