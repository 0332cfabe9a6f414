package cn.braretra.client.dao;

import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical;
import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Coupon;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Payment;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiSettings;
import cn.braretra.data.StringDataSet;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.BuildDate;
import cn.braretra.util.DateUtils;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/** 订单 */
public final class OrderDao {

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
        // This compares text, not numbers. An unpay of "25.50" with a pay of "25.5" counts as
        // fully paid. An empty pay (no payment row joined) always gives false.
        return StringUtils.isNotEmpty(pay) && unpay.startsWith(pay);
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
        String sql = "SELECT TIPS, BEFORETAX, NOWPAY, TAXABLE FROM table_nnnninvoice WHERE ordnumid = " + StringUtils.quote(ORDNUMID);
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
