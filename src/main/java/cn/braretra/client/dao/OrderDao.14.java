package cn.braretra.client.dao;

import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.Application;
import cn.braretra.tcp.TcpException;
import cn.braretra.tcp.client.TcpClient;
import cn.braretra.util.BuildDate;
import cn.braretra.util.ChineseHelper;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;
import java.util.UUID;

public final class OrderDao {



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

}
