package cn.braretra.client.dao;
import cn.braretra.client.model.Bill;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiSettings;
import cn.braretra.data.StringDataSet;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;

public final class OrderDao {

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
        String sql2 = "update table_payment set tip="+StringUtils.quote(tip)+" where  check= "+StringUtils.quote(ordnumid)+";";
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


}
