package cn.braretra.client.dao;

import cn.braretra.client.model.Information;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Sauce;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;

public final class OrderDao {

	/**
	 * 发送相应的add command
	 * @throws TcpException
	 */
	public static String addOrderSqlUpDate(Order order) throws TcpException {
		String uid = "";
		String uname = "";
        if (DiSettings.sryName.isEmpty()) {
            if (!order.getSrvrid().isEmpty()) {
                uid = order.getSrvrid();
                uname = order.getWaiter();
            } else if (DiApplication.getLogin() != null) {
            	uid = StringUtils.ifNull(DiApplication.getLogin().userid,"");
            	uname = StringUtils.ifNull(DiApplication.getLogin().username,"");
            }
        } else {
        	uid = StringUtils.ifNull(DiSettings.sryId,"12345");
        	uname = DiSettings.sryName;
        }

        if (!StringUtils.isEmpty(order.getDesen()) && !StringUtils.DesenFirstLetter(order.getDesen()))
        	order.setDesen( order.getDesen().toUpperCase());

        if (!StringUtils.isEmpty(order.getDesch()) && !StringUtils.DesenFirstLetter(order.getDesch()))
        	order.setDesch( order.getDesch().toUpperCase());
        
        String Locations = order.getLocation();
        String strLocations = "";
        for (Sauce si : order.getSauces()) {
        	strLocations += si.getLocation();
        }
        for (char sauceLocation : strLocations.toCharArray()) {
            if (!Locations.contains(sauceLocation + ""))
            	Locations = Locations + sauceLocation;
        }
        order.setLocation(Locations);
        final StringBuilder sqlsb = new StringBuilder("insert into table_nnnn ");
        sqlsb.append("set guid="+StringUtils.quoteStr(order.getGuid()));//原单ID
        sqlsb.append(", tab_no="+StringUtils.quoteStr(order.getTab_no()));//台号
        sqlsb.append(", menuguid="+StringUtils.quoteStr(order.getMenuguid()));
        sqlsb.append(", blockid="+order.getBlockId());
        sqlsb.append(", ordnumid="+StringUtils.quoteStr(order.getOrdnumid()));//账单号
        sqlsb.append(", qty="+order.getQty());//数量
        sqlsb.append(", price="+order.getPrice());//原单价
        sqlsb.append(", createtime="+StringUtils.quoteStr(order.getCreatetime()));//时间
        sqlsb.append(", desen="+StringUtils.quoteStr(order.getDesen()));//英文名称
        sqlsb.append(", desch="+StringUtils.quoteStr(order.getDesch()));//中文名称
        sqlsb.append(", lb="+order.getLb());//打包类型
        sqlsb.append(", tax="+order.getTax());//固定税
        sqlsb.append(", taxmv="+order.getTaxmv());//移动税
        sqlsb.append(", taxrate="+order.getTaxrate());
        sqlsb.append(", allprice="+order.getAllprice());//总价
        sqlsb.append(", jobdate="+StringUtils.quoteStr(Information.getInstance().getJobfrom()));//营业时间
        sqlsb.append(", addsauceen="+StringUtils.quoteStr(order.getAddSauceEn()));//英文附加选项
        sqlsb.append(", addsaucezh="+StringUtils.quoteStr(order.getAddSauceZh()));// 中文附加选项

        sqlsb.append(","+(DiSettings.payment_server2?
        		"billusrid="+StringUtils.quote("") + ", billusrname="+StringUtils.quote("") + ", waiter="+StringUtils.quoteStr("") + ", SRVRID="+StringUtils.quoteStr("")
        		:
				" billusrid="+(DiSettings.payment_server2?StringUtils.quote(""):StringUtils.quoteStr( StringUtils.ifStringNull(order.getBillusrid(),(DiSettings.sryIsLogin && DiSettings.enable_takeout_login )?StringUtils.ifNull(DiSettings.sryId,""):"") ))+ //服务员 ID
        				", billusrname="+(DiSettings.payment_server2?StringUtils.quote(""):StringUtils.quoteStr( (DiSettings.sryIsLogin && DiSettings.enable_takeout_login )?DiSettings.sryName:"")) +  //服务员name
        				", waiter="+(DiSettings.payment_server2?StringUtils.quoteStr(""):StringUtils.quoteStr(uname)) +  //服务员 name
        				", SRVRID="+(DiSettings.payment_server2?StringUtils.quoteStr(""):StringUtils.quoteStr(uid)) 								//服务员ID
        							));

        sqlsb.append(", nontaxmemo="+StringUtils.quoteStr(order.getNontaxmemo()));// NC 金额
        //主单的父单号为空
        sqlsb.append(", fatherguid="+StringUtils.iif( ( order.getIsdinner() == 1), "''",StringUtils.quoteStr(order.getFatherguid())));//父单号
        sqlsb.append(", isdinner="+order.getIsdinner());//0．默认，null；1．正常点单主单；2．正常点单子单；3．正常点单究极子单
        sqlsb.append(", REGID="+StringUtils.quoteStr( ( order.getRegid() == null ) ? null : order.getRegid().toUpperCase()));// 转台后 新ID
        sqlsb.append(", customGroup="+StringUtils.quoteStr( order.getCustomGroup()));
        sqlsb.append(", SortID="+StringUtils.quoteStr(order.getSortID()));
	    sqlsb.append(", CRID="+StringUtils.quoteStr( StringUtils.ifNull(order.getCrid(),"000000") )); //货币
	    sqlsb.append(", MENUTYPE="+StringUtils.quoteStr( order.getMenutype() )); // 类型
	    sqlsb.append(", MENUPROP="+StringUtils.quoteStr( order.getMenuprop() )); // 属性
	    sqlsb.append(", CODE="+StringUtils.quoteStr(order.getCode()));//编号
	    sqlsb.append(", SELFCODE="+StringUtils.quoteStr(order.getSelfcode()));// 自定义号码
	    sqlsb.append(", TYPEX="+StringUtils.quoteStr(order.getTypex()));
	    sqlsb.append(", GROUPX="+StringUtils.quoteStr(order.getGroupx()));
	    sqlsb.append(", PAGE="+StringUtils.quoteStr(order.getPage()));
	    sqlsb.append(", BOXID="+StringUtils.quoteStr(order.getBoxid()));
	    sqlsb.append(", UNIT="+StringUtils.quoteStr(order.getUnit()));
	    sqlsb.append(", PACKING="+StringUtils.quoteStr(order.getPacking()));
	    sqlsb.append(", CALCPRICE="+StringUtils.quoteStr(order.getCalcprice())  );// 单价
	    sqlsb.append(", LOCATION="+StringUtils.quoteStr(order.getLocation()));// 位置，已合并附加选项的位置
	    sqlsb.append(", DISHES="+StringUtils.quoteStr(order.getDishes()));
	    sqlsb.append(", NUMTYPE="+StringUtils.quoteStr(order.getNumtype()));
	    sqlsb.append(", NUMP1="+StringUtils.quoteStr(order.getNump1()));
	    sqlsb.append(", deptcode="+StringUtils.quoteStr(order.getDeptcode()) );
	    sqlsb.append(", deptname="+StringUtils.quoteStr(StringUtils.ifNull(order.getDeptname(),"")));
	    sqlsb.append(", ismerge="+StringUtils.quoteStr(order.getIsmerge()));//该商品是否合并打印
	    sqlsb.append(", credprice="+StringUtils.quoteStr(order.getCredprice()));//退菜价格
	    sqlsb.append(", credflag="+StringUtils.quoteStr(order.getCredflag()));//退菜标志
	    sqlsb.append(", olddishes="+StringUtils.quoteStr(order.getOlddishes()));
	    sqlsb.append(", oldcredflag="+StringUtils.quoteStr(order.getOldcredflag()));
	    sqlsb.append(", boxeng="+StringUtils.quoteStr(order.getBoxeng()));// 英文打包内容
	    sqlsb.append(", guestnum="+StringUtils.quoteStr(order.getGuestNum()));// 就餐人数
	    sqlsb.append(", discprice="+StringUtils.quoteStr( StringUtils.iif( order.getDisctype().equals("%"),"",""+order.getDiscprice())));// 百分比折扣时不写折扣价
	    sqlsb.append(", disctype="+StringUtils.quoteStr(order.getDisctype() ));
	    sqlsb.append(", kitdes="+StringUtils.quoteStr(order.getKitdes()));// 商品tips 英文字段
	    sqlsb.append(", crvprice="+StringUtils.quoteStr(order.getCrvprice() ));
	    sqlsb.append(", origprice="+StringUtils.quoteStr(order.getOrigprice() ));// 商品原价
	    sqlsb.append(", costprice="+StringUtils.quoteStr(order.getCostprice() ));
	    sqlsb.append(", drawerid="+StringUtils.quoteStr(order.getDrawerid()!=null?order.getDrawerid().toUpperCase(): null ));// 小票抽屉编号
	    sqlsb.append(", unit0="+StringUtils.quoteStr(order.getUnit0()));
	    sqlsb.append(", group0="+StringUtils.quoteStr(order.getGroup0()));
	    sqlsb.append(", rate0="+StringUtils.quoteStr(order.getRate0() ));
	    sqlsb.append(", floorid="+StringUtils.quoteStr(order.getFloorid() ));// 区域编号
	    sqlsb.append(", menumodifytime="+StringUtils.quoteStr(order.getMenumodifytime() ));// 菜单时间戳
	    sqlsb.append(", crvcode="+StringUtils.quoteStr(order.getCrvcode() ));// 满减活动 码
	    sqlsb.append(", crvtitle="+StringUtils.quoteStr(order.getCrvtitle() ));// 外卖活动
	    sqlsb.append(", discountMemo="+StringUtils.quoteStr(order.getDiscountMemo() ));// 折扣备注
	    sqlsb.append(", ordtype="+StringUtils.quoteStr(order.getOrdtype() ));// 订单类型
	    sqlsb.append(", deliveryfee="+StringUtils.quoteStr(order.getDeliveryfee()) );// 外卖费用
	    sqlsb.append(", tel="+StringUtils.quoteStr(order.getTel()));
	    sqlsb.append(", optn="+StringUtils.quoteStr(order.getOptn() ));// 赠品积分消费
	    sqlsb.append(", pickdelitime ="+StringUtils.quoteStr(order.getPickdelitime()));// 预计取货时间
	    sqlsb.append(", addr_address ="+StringUtils.quoteStr(order.getAddr_address())  );// 外卖确认地址

	    sqlsb.append(","+StringUtils.findField("CashierID", DiSettings.table_nnnn_struct, " CashierID =" +  StringUtils.quote("") +"," ));
        sqlsb.append(StringUtils.findField("CashierName", DiSettings.table_nnnn_struct, " CashierName =" +  StringUtils.quote("") +"," ));
        sqlsb.append(StringUtils.findField("GuestType", DiSettings.table_nnnn_struct, " GuestType=" + StringUtils.quoteStr( order.getGuestType()) ));

        sqlsb.append(";");
        Log.i("OrderDao", "add Menux sql :" + sqlsb.toString());
		return DbService.getTcpClient().requestSetSQL(sqlsb.toString(),"");
	}
	
	/**
	 * 发送相应的add command
	 * @throws TcpException
	 */
	public static String addOrderSqlUpDate2(Order order) throws TcpException {
		return OrderDao.addOrderSqlUpDateSql(order, "nnnn");
	}
	
	/**
	 * 在void 表内插入数据
	 * @throws TcpException
	 */
	public static String addOrderVoidSqlUpDateSql(Order order) throws TcpException {
		return OrderDao.addOrderSqlUpDateSql(order, "nnnn_void");
	}
	
	
	/**
	 * 发送相应的add command
	 * @throws TcpException
	 */
	private static String addOrderSqlUpDateSql(Order order, String tableSuffix) throws TcpException {
		String uid = "";
		String uname = "";
        if (DiSettings.sryName.isEmpty()) {
            if (!order.getSrvrid().isEmpty()) {
                uid = order.getSrvrid();
                uname = order.getWaiter();
            } else if (DiApplication.getLogin() != null) {
            	uid = StringUtils.ifNull(DiApplication.getLogin().userid,"");
            	uname = StringUtils.ifNull(DiApplication.getLogin().username,"");
            }
        } else {
        	uid = StringUtils.ifNull(DiSettings.sryId,"12345");
        	uname = DiSettings.sryName;
        }

        if (!StringUtils.isEmpty(order.getDesen()) && !StringUtils.DesenFirstLetter(order.getDesen()))
        	order.setDesen( order.getDesen().toUpperCase());

        if (!StringUtils.isEmpty(order.getDesch()) && !StringUtils.DesenFirstLetter(order.getDesch()))
        	order.setDesch( order.getDesch().toUpperCase());
        
        String Locations = order.getLocation();
        String strLocations = "";
        for (Sauce si : order.getSauces()) {
        	strLocations += si.getLocation();
        }
        for (char sauceLocation : strLocations.toCharArray()) {
            if (!Locations.contains(sauceLocation + ""))
            	Locations = Locations + sauceLocation;
        }
        order.setLocation(Locations);
        final StringBuilder sqlsb = new StringBuilder();
        if ("nnnn".equals(tableSuffix)) {
        	sqlsb.append("insert into table_nnnn ");
        } else {
        	sqlsb.append("insert into table_nnnn_void ");
        }
        sqlsb.append("set guid="+StringUtils.quoteStr(order.getGuid()));//原单ID
        sqlsb.append(", menuguid="+StringUtils.quoteStr(order.getMenuguid()));
        sqlsb.append(", blockid="+order.getBlockId());
        sqlsb.append(", ordnumid="+StringUtils.quoteStr(order.getOrdnumid()));//账单号
        sqlsb.append(", qty="+order.getQty());//数量
        sqlsb.append(", price="+order.getPrice());//原单价
        sqlsb.append(", createtime="+StringUtils.quoteStr(order.getCreatetime()));//时间
        sqlsb.append(", desen="+StringUtils.quoteStr(order.getDesen()));//英文名称
        sqlsb.append(", desch="+StringUtils.quoteStr(order.getDesch()));//中文名称
        sqlsb.append(", lb="+order.getLb());//打包类型
        sqlsb.append(", tax="+order.getTax());//固定税
        sqlsb.append(", taxmv="+order.getTaxmv());//移动税
        sqlsb.append(", taxrate="+order.getTaxrate());
        sqlsb.append(", allprice="+order.getAllprice());//总价
        sqlsb.append(", jobdate="+StringUtils.quoteStr(Information.getInstance().getJobfrom()));//营业时间
        sqlsb.append(", addsauceen="+StringUtils.quoteStr(order.getAddSauceEn()));//英文附加选项
        sqlsb.append(", addsaucezh="+StringUtils.quoteStr(order.getAddSauceZh()));// 中文附加选项
        
        sqlsb.append(", billusrid="+(DiSettings.payment_server2 ? StringUtils.quote( "" ) :
        		StringUtils.quoteStr( StringUtils.ifStringNull(order.getBillusrid(),uid) ) )); //服务员 ID
        sqlsb.append(", billusrname="+(DiSettings.payment_server2 ? StringUtils.quote( "" ) :
        		StringUtils.quoteStr( (DiSettings.sryIsLogin && DiSettings.enable_takeout_login )?DiSettings.sryName:"")) );  //服务员name
        sqlsb.append(", waiter="+(DiSettings.payment_server2 ? StringUtils.quoteStr( "" ) :
        		StringUtils.quoteStr( uname ) ) ); //服务员 name
        sqlsb.append(", SRVRID="+(DiSettings.payment_server2 ? StringUtils.quoteStr( "" ) :
        		StringUtils.quoteStr( uid ) ) ); 								//服务员ID

        sqlsb.append(", nontaxmemo="+StringUtils.quoteStr(order.getNontaxmemo()));// NC 金额
        //主单的父单号为空
        sqlsb.append(", fatherguid="+StringUtils.iif( ( order.getIsdinner() == 1), "''",StringUtils.quoteStr(order.getFatherguid())));//父单号
        sqlsb.append(", isdinner="+order.getIsdinner());//0．默认，null；1．正常点单主单；2．正常点单子单；3．正常点单究极子单
        sqlsb.append(", REGID="+StringUtils.quoteStr( ( order.getRegid() == null ) ? null : order.getRegid().toUpperCase()));// 转台后 新ID
        sqlsb.append(", customGroup="+StringUtils.quoteStr( order.getCustomGroup()));
        sqlsb.append(", SortID="+StringUtils.quoteStr(order.getSortID()));
	    sqlsb.append(", CRID="+StringUtils.quoteStr( StringUtils.ifNull(order.getCrid(),"000000") )); //货币
	    sqlsb.append(", MENUTYPE="+StringUtils.quoteStr( order.getMenutype() )); // 类型
	    sqlsb.append(", MENUPROP="+StringUtils.quoteStr( order.getMenuprop() )); // 属性
	    sqlsb.append(", CODE="+StringUtils.quoteStr(order.getCode()));//编号
	    sqlsb.append(", SELFCODE="+StringUtils.quoteStr(order.getSelfcode()));// 自定义号码
	    sqlsb.append(", TYPEX="+StringUtils.quoteStr(order.getTypex()));
	    sqlsb.append(", GROUPX="+StringUtils.quoteStr(order.getGroupx()));
	    sqlsb.append(", PAGE="+StringUtils.quoteStr(order.getPage()));
	    sqlsb.append(", BOXID="+StringUtils.quoteStr(order.getBoxid()));
	    sqlsb.append(", UNIT="+StringUtils.quoteStr(order.getUnit()));
	    sqlsb.append(", PACKING="+StringUtils.quoteStr(order.getPacking()));
	    sqlsb.append(", CALCPRICE="+StringUtils.quoteStr(order.getCalcprice())  );// 单价
	    sqlsb.append(", LOCATION="+StringUtils.quoteStr(order.getLocation()));// 位置，已合并附加选项的位置
	    sqlsb.append(", DISHES="+StringUtils.quoteStr(order.getDishes()));
	    sqlsb.append(", NUMTYPE="+StringUtils.quoteStr(order.getNumtype()));
	    sqlsb.append(", NUMP1="+StringUtils.quoteStr(order.getNump1()));
	    sqlsb.append(", deptcode="+StringUtils.quoteStr(order.getDeptcode()) );
	    sqlsb.append(", deptname="+StringUtils.quoteStr(StringUtils.ifNull(order.getDeptname(),"")));
	    sqlsb.append(", ismerge="+StringUtils.quoteStr(order.getIsmerge()));//该商品是否合并打印
	    sqlsb.append(", credprice="+StringUtils.quoteStr(order.getCredprice()));//退菜价格
	    sqlsb.append(", credflag="+StringUtils.quoteStr(order.getCredflag()));//退菜标志
	    sqlsb.append(", olddishes="+StringUtils.quoteStr(order.getOlddishes()));
	    sqlsb.append(", oldcredflag="+StringUtils.quoteStr(order.getOldcredflag()));
	    sqlsb.append(", boxeng="+StringUtils.quoteStr(order.getBoxeng()));// 英文打包内容
	    sqlsb.append(", guestnum="+StringUtils.quoteStr(order.getGuestNum()));// 就餐人数
	    sqlsb.append(", discprice="+StringUtils.quoteStr( StringUtils.iif( order.getDisctype().equals("%"),"",""+order.getDiscprice())));// 百分比折扣时不写折扣价
	    sqlsb.append(", disctype="+StringUtils.quoteStr(order.getDisctype() ));
	    sqlsb.append(", kitdes="+StringUtils.quoteStr(order.getKitdes()));// 商品tips 英文字段
	    sqlsb.append(", crvprice="+StringUtils.quoteStr(order.getCrvprice() ));
	    sqlsb.append(", origprice="+StringUtils.quoteStr(order.getOrigprice() ));// 商品原价
	    sqlsb.append(", costprice="+StringUtils.quoteStr(order.getCostprice() ));
	    sqlsb.append(", drawerid="+StringUtils.quoteStr(order.getDrawerid()!=null?order.getDrawerid().toUpperCase(): null ));// 小票抽屉编号
	    sqlsb.append(", unit0="+StringUtils.quoteStr(order.getUnit0()));
	    sqlsb.append(", group0="+StringUtils.quoteStr(order.getGroup0()));
	    sqlsb.append(", rate0="+StringUtils.quoteStr(order.getRate0() ));
	    sqlsb.append(", floorid="+StringUtils.quoteStr(order.getFloorid() ));// 区域编号
	    sqlsb.append(", menumodifytime="+StringUtils.quoteStr(order.getMenumodifytime() ));// 菜单时间戳
	    sqlsb.append(", crvcode="+StringUtils.quoteStr(order.getCrvcode() ));// 满减活动 码
	    sqlsb.append(", crvtitle="+StringUtils.quoteStr(order.getCrvtitle() ));// 外卖活动
	    sqlsb.append(", discountMemo="+StringUtils.quoteStr(order.getDiscountMemo() ));// 折扣备注
	    sqlsb.append(", ordtype="+StringUtils.quoteStr(order.getOrdtype() ));// 订单类型
	    sqlsb.append(", deliveryfee="+StringUtils.quoteStr(order.getDeliveryfee()) );// 外卖费用
	    sqlsb.append(", tel="+StringUtils.quoteStr(order.getTel()));
	    sqlsb.append(", optn="+StringUtils.quoteStr(order.getOptn() ));// 赠品积分消费
	    sqlsb.append(", pickdelitime ="+StringUtils.quoteStr(order.getPickdelitime()));// 预计取货时间
	    sqlsb.append(", addr_address ="+StringUtils.quoteStr(order.getAddr_address())  );// 外卖确认地址
	    
	    String srvCommandTableStruct = DiSettings.table_nnnn_struct;
        sqlsb.append(", "+StringUtils.findField("CashierID", srvCommandTableStruct, " CashierID =" + StringUtils.quote("") +"," ));
        sqlsb.append(" "+StringUtils.findField("CashierName", srvCommandTableStruct , " CashierName =" + StringUtils.quote("") +"," ));
        sqlsb.append(" "+StringUtils.findField("GuestType", srvCommandTableStruct, " GuestType=" +  StringUtils.quoteStr( order.getGuestType()) ));
        
        sqlsb.append("; ");
        Log.i("OrderDao", "add Menux sql :" + sqlsb.toString());
		return DbService.getTcpClient().requestSetSQL(sqlsb.toString(),"");
	}
	
	/**
	 * 这里只支持table_nnnn的更新
	 */
	public static void addBillTime(String ordnumid, String seat) {
		
		String sql = 
		    "update table_nnnn set" +
		    " billtime=now()"+
		    " where ordnumid=" + StringUtils.quoteStr(ordnumid) +
		    "and seat=" + StringUtils.quoteStr(seat) + ";";
		try {
			DbService.getTcpClient().requestSetSQL(sql, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
