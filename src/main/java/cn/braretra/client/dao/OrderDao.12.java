package cn.braretra.client.dao;

import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;
import java.util.List;
import java.util.UUID;

public final class OrderDao {

    public static void addComboMenuxSql(List<Order> orders, String tab_no, String ordnumid) throws TcpException {
        //套餐拆分为 主项插入和子项插入
        String fatherguid = "";
        String sql = "";
        String srv_id = "";
        String srv_name = "";
        //默认服务员：点餐员优先，否则取登录用户
        if (DiSettings.sryName.isEmpty()) {
            if (DiApplication.getLogin() != null) {
                srv_id = StringUtils.ifNull(DiApplication.getLogin().userid, "");
                srv_name = StringUtils.ifNull(DiApplication.getLogin().username, "");
            }
        } else {
            srv_id = StringUtils.ifNull(DiSettings.sryId, "");
            srv_name = DiSettings.sryName;
        }

        for (Order order : orders) { //循环列表 每次独立拼接及执行
            if (!order.getSrvrid().isEmpty()) {
                srv_id = order.getSrvrid();
                srv_name = order.getWaiter();
            } else {
                if (DiApplication.getLogin() != null) {
                    srv_id = DiApplication.getLogin().userid;
                    srv_name = DiApplication.getLogin().username;
                }
            }
            if (order.getBoxeng().contains("/") || order.getDesen().contains("/")) {
                //调用副表插入sql
                if (StringUtils.isNotEmpty(StringUtils.ifNull(fatherguid, order.getFatherguid()))) {
                    sql = "CALL s_setattachsauce222(" + StringUtils.quote(StringUtils.ifNull(fatherguid, order.getFatherguid())) + ",'','',"
                            + StringUtils.quote(order.getMenuguid()) + ",'','','','','','','','',1);";
                }
            } else {
                String desen = order.getDesen(); //英文名为空使用主名
                if (desen.trim().equals(""))
                    desen = order.getDesch();
                String desen0 = StringUtils.quoteStr(desen);
                String desch0 = order.getDesch(); //明细中名字为空取英文名
                if (desch0.trim().equals(""))
                    desch0 = order.getDesen();
                String desch = StringUtils.quoteStr(desch0);
                fatherguid = UUID.randomUUID().toString();
                //调用主表插入sql
                StringBuilder buf = new StringBuilder()
                        .append("insert into table_nnnn set guid=").append(StringUtils.quote(fatherguid))
                        .append(", tab_no=").append(StringUtils.quoteStr(tab_no))
                        .append(", menuguid=").append(StringUtils.quoteStr(order.getMenuguid()))
                        .append(", blockid=").append(order.getBlockId())
                        .append(", ordnumid=").append(StringUtils.quoteStr(ordnumid))
                        .append(", qty=").append(order.getQty())
                        .append(", price=").append(order.getPrice())
                        .append(", createtime=now(), desen=").append(desen0)
                        .append(", desch=").append(desch).append(", lb=").append(order.getLb())
                        .append(", tax=").append(order.getTax())
                        .append(", taxmv=").append(order.getTaxmv())
                        .append(", taxrate=").append(order.getTaxrate())
                        .append(", allprice=").append(order.getAllprice())
                        .append(", jobdate=").append(StringUtils.quoteStr(Information.getInstance().getJobfrom()))
                        .append(", addsauceen=").append(StringUtils.quoteStr(order.getAddSauceEn()))
                        .append(", addsaucezh=").append(StringUtils.quoteStr(order.getAddSauceZh()))
                        .append(",");
                //payment_server2 开启时 点单人与服务员字段置空
                String comStr = StringUtils.iif(DiSettings.payment_server2, "billusrid=" + StringUtils.quote("") + ", billusrname=" + StringUtils.quote("") + ", waiter=" + StringUtils.quoteStr("") + ", SRVRID=" + StringUtils.quoteStr(""),
                        " billusrid=" + (DiSettings.payment_server2 ? StringUtils.quote("") : StringUtils.quoteStr(StringUtils.ifStringNull(order.getBillusrid(), (DiSettings.sryIsLogin && DiSettings.enable_takeout_login) ? StringUtils.ifNull(DiSettings.sryId, "") : "")))
                                + ", billusrname=" + (DiSettings.payment_server2 ? StringUtils.quote("") : StringUtils.quoteStr((DiSettings.sryIsLogin && DiSettings.enable_takeout_login) ? DiSettings.sryName : ""))
                                + ", waiter=" + (DiSettings.payment_server2 ? StringUtils.quoteStr("") : StringUtils.quoteStr(srv_name))
                                + ", SRVRID=" + (DiSettings.payment_server2 ? StringUtils.quoteStr("") : StringUtils.quoteStr(srv_id)));

                buf.append(comStr)
                        .append(", nontaxmemo=").append(StringUtils.quoteStr(order.getNontaxmemo()))
                        .append(", fatherguid=")
                        .append(StringUtils.iif(order.getIsdinner() == 1, "''", StringUtils.quoteStr(order.getFatherguid())))
                        .append(", isdinner=").append(order.getIsdinner())
                        .append(", REGID=").append(StringUtils.quoteStr(order.getRegid() == null ? null : order.getRegid().toUpperCase()))
                        .append(", customGroup=").append(StringUtils.quoteStr(order.getCustomGroup()))
                        .append(", SortID=").append(StringUtils.quoteStr(order.getSortID()))
                        .append(", CRID=").append(StringUtils.quoteStr(StringUtils.ifNull(order.getCrid(), "000000")))
                        .append(", MENUTYPE=").append(StringUtils.quoteStr(order.getMenutype()))
                        .append(", MENUPROP=").append(StringUtils.quoteStr(order.getMenuprop()))
                        .append(", CODE=").append(StringUtils.quoteStr(order.getCode()))
                        .append(", SELFCODE=").append(StringUtils.quoteStr(order.getSelfcode()))
                        .append(", TYPEX=").append(StringUtils.quoteStr(order.getTypex()))
                        .append(", GROUPX=").append(StringUtils.quoteStr(order.getGroupx()))
                        .append(", PAGE=").append(StringUtils.quoteStr(order.getPage()))
                        .append(", BOXID=").append(StringUtils.quoteStr(order.getBoxid()))
                        .append(", UNIT=").append(StringUtils.quoteStr(order.getUnit()))
                        .append(", PACKING=").append(StringUtils.quoteStr(order.getPacking()))
                        .append(", CALCPRICE=").append(StringUtils.quoteStr((double) order.getPrice()))
                        .append(", LOCATION=").append(StringUtils.quoteStr(order.getLocation()))
                        .append(", DISHES=").append(StringUtils.quoteStr(order.getDishes()))
                        .append(", NUMTYPE=").append(StringUtils.quoteStr(order.getNumtype()))
                        .append(", NUMP1=").append(StringUtils.quoteStr(order.getNump1()))
                        .append(", deptcode=").append(StringUtils.quoteStr(order.getDeptcode()))
                        .append(", deptname=").append(StringUtils.quoteStr(StringUtils.ifNull(order.getDeptname(), "")))
                        .append(", ismerge=").append(StringUtils.quoteStr(order.getIsmerge()))
                        .append(", credprice=").append(StringUtils.quoteStr((double) order.getCredprice()))
                        .append(", credflag=").append(StringUtils.quoteStr(order.getCredflag()))
                        .append(", olddishes=").append(StringUtils.quoteStr(order.getOlddishes()))
                        .append(", oldcredflag=").append(StringUtils.quoteStr(order.getOldcredflag()))
                        .append(", boxeng=").append(StringUtils.quoteStr(order.getBoxeng()))
                        .append(", guestnum=").append(StringUtils.quoteStr(order.getGuestNum()))
                        .append(", discprice=").append(StringUtils.quoteStr(StringUtils.iif(order.getDisctype().equals("%"), "", "" + order.getDiscprice())))
                        .append(", disctype=").append(StringUtils.quoteStr(order.getDisctype()))
                        .append(", kitdes=").append(StringUtils.quoteStr(order.getKitdes()))
                        .append(", crvprice=").append((StringUtils.quoteStr((double) order.getCrvprice())))
                        .append(", origprice=").append((StringUtils.quoteStr((double) order.getOrigprice())))
                        .append(", costprice=").append((StringUtils.quoteStr(order.getCostprice())))
                        .append(", drawerid=").append(StringUtils.quoteStr(order.getDrawerid() == null ? null : order.getDrawerid().toUpperCase()))
                        .append(", unit0=").append(StringUtils.quoteStr(order.getUnit0()))
                        .append(", group0=").append(StringUtils.quoteStr(order.getGroup0()))
                        .append(", rate0=").append(StringUtils.quoteStr(order.getRate0()))
                        .append(", floorid=").append(StringUtils.quoteStr(order.getFloorid()))
                        .append(", menumodifytime=").append(StringUtils.quoteStr(order.getMenumodifytime()))
                        .append(", crvcode=").append(StringUtils.quoteStr(order.getCrvcode()))
                        .append(", crvtitle=").append(StringUtils.quoteStr(order.getCrvtitle()))
                        .append(", discountMemo=").append(StringUtils.quoteStr(order.getDiscountMemo()))
                        .append(", ordtype=").append(StringUtils.quoteStr(order.getOrdtype()))
                        .append(", deliveryfee=").append(StringUtils.quoteStr(order.getDeliveryfee()))
                        .append(", tel=").append(StringUtils.quoteStr(order.getTel()))
                        .append(", optn=").append(StringUtils.quoteStr(order.getOptn()))
                        .append(", pickdelitime =").append(StringUtils.quoteStr(order.getPickdelitime()))
                        .append(", addr_address =").append(StringUtils.quoteStr(order.getAddr_address()))
                        .append(",")
                        .append(StringUtils.findField("CashierID", DiSettings.table_nnnn_struct, " CashierID =" + StringUtils.quote("") + ","))
                        .append(StringUtils.findField("CashierName", DiSettings.table_nnnn_struct, " CashierName =" + StringUtils.quote("") + ","))
                        .append(StringUtils.findField("GuestType", DiSettings.table_nnnn_struct, " GuestType=" + StringUtils.quoteStr(order.getGuestType())))
                        .append(";");
                sql = buf.toString();
            }
            DbService.getTcpClient().requestSetSQL(sql, "");
        }
    }


    //套餐数据更新
    public static void UpdateComboMenux(List<Order> orders) throws TcpException {
        StringBuffer sql = new StringBuffer();
        for (int i = 0; i < orders.size(); i++) {
            Order order1 = orders.get(i);
            if (order1.getPrice() > 0&&(order1.getFatherguid().equals("")||order1.getFatherguid().equals(order1.getGuid()))) {
                sql.append(" call s_setupdatemenuqtyandprice222( ").append(StringUtils.quote(order1.getGuid())).append(",").append(StringUtils.quote(order1.getMenuguid())).append(",").append(StringUtils.quote(order1.getId()))
                .append(",").append(order1.getQty()).append(",").append(order1.getPrice()).append(",").append(order1.getAllprice()).append(",").append(0)
                .append(",").append(order1.getTaxmv()).append(",").append(order1.getTax()).append(",").append(StringUtils.quote("2")).append(" );\n");
            }
        }
        Log.i("test", "sql:"+sql.toString());
        try {
            DbService.getTcpClient().requestSetSQL(sql.toString(), "");
            GuestSelfHelpChangeActivityForVertical.responseNum.incrementAndGet();//更新成功
        } catch (TcpException e) {
            GuestSelfHelpChangeActivityForVertical.responseNum.incrementAndGet();//更新失败
        }
    }

    //套餐修改时 删除原子项后重新插入 并一次性下发
    public static String alterComboMenuxSql(List<Order> orders, String tab_no, String ordnumid) throws TcpException {
        String sql = "";
        String srv_id = "";
        String srv_name = "";
        //默认服务员：点餐员优先，否则取登录用户
        if (DiSettings.sryName.isEmpty()) {
            if (DiApplication.getLogin() != null) {
                srv_id = StringUtils.ifNull(DiApplication.getLogin().userid, "");
                srv_name = StringUtils.ifNull(DiApplication.getLogin().username, "");
            }
        } else {
            srv_id = StringUtils.ifNull(StringUtils.ifNull(DiSettings.sryId, "12345"), "12345");
            srv_name = DiSettings.sryName;
        }

        StringBuffer buffer = new StringBuffer();
        buffer.append("DELETE FROM table_nnnn WHERE fatherguid=" + StringUtils.quoteStr(orders.get(0).getFatherguid()) + ";");
        for (Order order : orders) {
            if (!order.getSrvrid().isEmpty()) {
                srv_id = order.getSrvrid();
                srv_name = order.getWaiter();
            } else {
                if (DiApplication.getLogin() != null) {
                    srv_id = DiApplication.getLogin().userid;
                    srv_name = DiApplication.getLogin().username;
                }
            }

            //调用主表插入sql
            StringBuilder buf = new StringBuilder()
                    .append("insert into table_nnnn set guid=").append("UUID()")
                    .append(", tab_no=").append(StringUtils.quoteStr(tab_no))
                    .append(", menuguid=").append(StringUtils.quoteStr(order.getMenuguid()))
                    .append(", blockid=").append(order.getBlockId())
                    .append(", ordnumid=").append(StringUtils.quoteStr(ordnumid))
                    .append(", qty=").append(order.getQty())
                    .append(", price=").append(order.getPrice())
                    .append(", createtime=now(), desen=").append(StringUtils.quoteStr(order.getDesen()))
                    .append(", desch=").append(StringUtils.quoteStr(order.getDesch())).append(", lb=").append(order.getLb())
                    .append(", tax=").append(order.getTax())
                    .append(", taxmv=").append(order.getTaxmv())
                    .append(", taxrate=").append(order.getTaxrate())
                    .append(", allprice=").append(order.getAllprice())
                    .append(", jobdate=").append(StringUtils.quoteStr(Information.getInstance().getJobfrom()))
                    .append(", addsauceen=").append(StringUtils.quoteStr(order.getAddSauceEn()))
                    .append(", addsaucezh=").append(StringUtils.quoteStr(order.getAddSauceZh()))
                    .append(",");
            String comStr = StringUtils.iif(DiSettings.payment_server2, "billusrid=" + StringUtils.quote("") + ", billusrname=" + StringUtils.quote("") + ", waiter=" + StringUtils.quoteStr("") + ", SRVRID=" + StringUtils.quoteStr(""),
                    " billusrid=" + (DiSettings.payment_server2 ? StringUtils.quote("") : StringUtils.quoteStr(StringUtils.ifStringNull(order.getBillusrid(), (DiSettings.sryIsLogin && DiSettings.enable_takeout_login) ? StringUtils.ifNull(DiSettings.sryId, "") : "")))
                            + ", billusrname=" + (DiSettings.payment_server2 ? StringUtils.quote("") : StringUtils.quoteStr((DiSettings.sryIsLogin && DiSettings.enable_takeout_login) ? DiSettings.sryName : ""))
                            + ", waiter=" + (DiSettings.payment_server2 ? StringUtils.quoteStr("") : StringUtils.quoteStr(srv_name))
                            + ", SRVRID=" + (DiSettings.payment_server2 ? StringUtils.quoteStr("") : StringUtils.quoteStr(srv_id)));

            buf.append(comStr)
                    .append(", nontaxmemo=").append(StringUtils.quoteStr(order.getNontaxmemo()))
                    .append(", fatherguid=")
                    .append(StringUtils.iif(order.getIsdinner() == 1, "''", StringUtils.quoteStr(order.getFatherguid())))
                    .append(", isdinner=").append(order.getIsdinner())
                    .append(", REGID=").append(StringUtils.quoteStr(order.getRegid() == null ? null : order.getRegid().toUpperCase()))
                    .append(", customGroup=").append(StringUtils.quoteStr(order.getCustomGroup()))
                    .append(", SortID=").append(StringUtils.quoteStr(order.getSortID()))
                    .append(", CRID=").append(StringUtils.quoteStr(StringUtils.ifNull(order.getCrid(), "000000")))
                    .append(", MENUTYPE=").append(StringUtils.quoteStr(order.getMenutype()))
                    .append(", MENUPROP=").append(StringUtils.quoteStr(order.getMenuprop()))
                    .append(", CODE=").append(StringUtils.quoteStr(order.getCode()))
                    .append(", SELFCODE=").append(StringUtils.quoteStr(order.getSelfcode()))
                    .append(", TYPEX=").append(StringUtils.quoteStr(order.getTypex()))
                    .append(", GROUPX=").append(StringUtils.quoteStr(order.getGroupx()))
                    .append(", PAGE=").append(StringUtils.quoteStr(order.getPage()))
                    .append(", BOXID=").append(StringUtils.quoteStr(order.getBoxid()))
                    .append(", UNIT=").append(StringUtils.quoteStr(order.getUnit()))
                    .append(", PACKING=").append(StringUtils.quoteStr(order.getPacking()))
                    .append(", CALCPRICE=").append(StringUtils.quoteStr(order.getCalcprice()))
                    .append(", LOCATION=").append(StringUtils.quoteStr(order.getLocation()))
                    .append(", DISHES=").append(StringUtils.quoteStr(order.getDishes()))
                    .append(", NUMTYPE=").append(StringUtils.quoteStr(order.getNumtype()))
                    .append(", NUMP1=").append(StringUtils.quoteStr(order.getNump1()))
                    .append(", deptcode=").append(StringUtils.quoteStr(order.getDeptcode()))
                    .append(", deptname=").append(StringUtils.quoteStr(StringUtils.ifNull(order.getDeptname(), "")))
                    .append(", ismerge=").append(StringUtils.quoteStr(order.getIsmerge()))
                    .append(", credprice=").append(StringUtils.quoteStr((double) order.getCredprice()))
                    .append(", credflag=").append(StringUtils.quoteStr(order.getCredflag()))
                    .append(", olddishes=").append(StringUtils.quoteStr(order.getOlddishes()))
                    .append(", oldcredflag=").append(StringUtils.quoteStr(order.getOldcredflag()))
                    .append(", boxeng=").append(StringUtils.quoteStr(order.getBoxeng()))
                    .append(", guestnum=").append(StringUtils.quoteStr(order.getGuestNum()))
                    .append(", discprice=").append(StringUtils.quoteStr(StringUtils.iif(order.getDisctype().equals("%"), "", "" + order.getDiscprice())))
                    .append(", disctype=").append(StringUtils.quoteStr(order.getDisctype()))
                    .append(", kitdes=").append(StringUtils.quoteStr(order.getKitdes()))
                    .append(", crvprice=").append((StringUtils.quoteStr((double) order.getCrvprice())))
                    .append(", origprice=").append((StringUtils.quoteStr((double) order.getOrigprice())))
                    .append(", costprice=").append((StringUtils.quoteStr(order.getCostprice())))
                    .append(", drawerid=").append(StringUtils.quoteStr(order.getDrawerid() == null ? null : order.getDrawerid().toUpperCase()))
                    .append(", unit0=").append(StringUtils.quoteStr(order.getUnit0()))
                    .append(", group0=").append(StringUtils.quoteStr(order.getGroup0()))
                    .append(", rate0=").append(StringUtils.quoteStr(order.getRate0()))
                    .append(", floorid=").append(StringUtils.quoteStr(order.getFloorid()))
                    .append(", menumodifytime=").append(StringUtils.quoteStr(order.getMenumodifytime()))
                    .append(", crvcode=").append(StringUtils.quoteStr(order.getCrvcode()))
                    .append(", crvtitle=").append(StringUtils.quoteStr(order.getCrvtitle()))
                    .append(", discountMemo=").append(StringUtils.quoteStr(order.getDiscountMemo()))
                    .append(", ordtype=").append(StringUtils.quoteStr(order.getOrdtype()))
                    .append(", deliveryfee=").append(StringUtils.quoteStr(order.getDeliveryfee()))
                    .append(", tel=").append(StringUtils.quoteStr(order.getTel()))
                    .append(", optn=").append(StringUtils.quoteStr(order.getOptn()))
                    .append(", pickdelitime =").append(StringUtils.quoteStr(order.getPickdelitime()))
                    .append(", addr_address =").append(StringUtils.quoteStr(order.getAddr_address()))
                    .append(",")
                    .append(StringUtils.findField("CashierID", DiSettings.table_nnnn_struct, " CashierID =" + StringUtils.quote("") + ","))
                    .append(StringUtils.findField("CashierName", DiSettings.table_nnnn_struct, " CashierName =" + StringUtils.quote("") + ","))
                    .append(StringUtils.findField("GuestType", DiSettings.table_nnnn_struct, " GuestType=" + StringUtils.quoteStr(order.getGuestType())))
                    .append(";");
            sql = buf.toString();
            buffer.append(sql);
        }
        return DbService.getTcpClient().requestSetSQL(buffer.toString(), "");
    }

    //按桌号绑定crid与preorderId
    public static void updatePreOrderId(String crid, String preorderId, String tab_no) throws TcpException {
        String sql = "UPDATE table_nnnn SET crid=" + StringUtils.quoteStr(crid) + ", preorderId=" + StringUtils.quoteStr(preorderId) + " WHERE TAB_NO=" + StringUtils.quoteStr(tab_no) + ";";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }


    /**
     * 更改预约点餐 特殊单号的 状态 YD WEB 为特殊点餐参数
     */
    public static void updatePreOrderP(String preorderId) throws TcpException {
        String sql = "UPDATE table_nnnn SET TAB_NO='YD', ORDTYPE='WEB' WHERE preorderId=" + StringUtils.quoteStr(preorderId) + ";";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    /**
     * 桌台转预控点餐参数修改：将 newOrdnumIdId 的记录改为 ordnumid 与 tabNo
     */
    public static void takeToPreOrderTask(String ordnumid, String tabNo, String newOrdnumIdId) throws TcpException {
        String sql = "UPDATE table_nnnn SET ordnumid=" + StringUtils.quoteStr(ordnumid) + ",TAB_NO=" + StringUtils.quoteStr(tabNo) + " WHERE ordnumid=" + StringUtils.quoteStr(newOrdnumIdId) + ";";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }
}
