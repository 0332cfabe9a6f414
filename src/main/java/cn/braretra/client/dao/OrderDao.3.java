package cn.braretra.client.dao;

import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.ItemizedReportData;
import cn.braretra.client.model.ToGo;
import cn.braretra.client.model.ToGoProgress;
import cn.braretra.client.model.TotalReport;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiSettings;
import cn.braretra.data.StringDataSet;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.CommonUtils;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

// Runs bill, to-go and report queries over the TCP client and converts the returned data into model objects.
public final class OrderDao {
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
}
