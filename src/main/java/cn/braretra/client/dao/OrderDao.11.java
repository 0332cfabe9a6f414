package cn.braretra.client.dao;

import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical;
import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Payment;
import cn.braretra.client.service.DbService;
import cn.braretra.data.StringDataSet;
import cn.braretra.tcp.TcpException;
import cn.braretra.tcp.client.TcpClient;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;
import java.util.List;

public final class OrderDao {

  private static Order buildOrderFromDataSet(StringDataSet ds){
	  Order order=new Order();
      if(ds.recordCount()<1)return null;
      order.setMenuguid(ds.fieldValues("MENUGUID"));
      if("round".equals(order.getMenuguid())){
    	  return null;
      }
      order.setId(ds.fieldValues("ORDNUMID"));
      order.setGuid(ds.fieldValues("GUID"));
      order.setOrdnumid(ds.fieldValues("ORDNUMID"));
      order.setTab_no(ds.fieldValues("TAB_NO"));
      order.setFloorid(ds.fieldValues("FloorId"));
      order.setAddSauceEn(ds.fieldValues("ADDSAUCEEN"));
      order.setAddSauceZh(ds.fieldValues("ADDSAUCEZH"));
      order.setNontaxmemo(ds.fieldValues("NonTaxMemo"));
      order.setSrvrid(ds.fieldValues("SRVRID"));
      order.setDesen(ds.fieldValues("DESEN"));
      order.setDesch(ds.fieldValues("DESCH"));
      order.setNump1(ds.fieldValues("NUMP1"));
      order.setDrawerid(ds.fieldValues("DRAWERID"));
      order.setBarcode(ds.fieldValues("BARCODE"));
      order.setQty(StringUtils.txtToNum(ds.fieldValues("QTY")));
      order.setBillTime(ds.fieldValues("BILLTIME"));
      String isonkitchen=ds.fieldValues("ISONKITCHEN");
      order.setFired(!"".equals(isonkitchen)&&Integer.valueOf(isonkitchen)>0);//已下单
      String price=ds.fieldValues("price");
      order.setIsonkitchen(StringUtils.txtToInt(isonkitchen));
      order.setIskitprint(ds.fieldValues("iskitprint"));
      try{
    	  order.setPrice(StringUtils.txtToNum(price));
      }catch  (Exception ex){
    	  order.setPrice(0);
      }
      try{
          order.setAllprice(StringUtils.txtToNum(ds.fieldValues("ALLPRICE")));
      }catch (Exception ex){
          order.setAllprice(0);
      }
   
      try{
    	  order.setLb(Integer.parseInt(ds.fieldValues("LB")));
      }catch (Exception ex){
    	  order.setLb(0);
      }
      try{
    	  int guestNum=Integer.valueOf(ds.fieldValues("GUESTNUM"));
    	  order.setGuestNum(guestNum<1 ? 1 : guestNum);
      }catch(NumberFormatException ex){
    	  order.setGuestNum(1);
      }
      order.isTmp=false;

	  order.setMenutype(ds.fieldValues("MENUTYPE"));
	  order.setGroupx(ds.fieldValues("groupx"));
	  order.setLocation(ds.fieldValues("LOCATION"));
	  
	  order.setDishes(StringUtils.txtToInt(ds.fieldValues("dishes")));
	  if(!order.isFired()){
		  if(order.getDishes()==0 || StringUtils.isEmpty(order.getLocation())){
			 
			 order.setFired2(true);
		  }
	  }
	  order.setAddSauceEn(ds.fieldValues("addsauceen"));
	  order.setAddSauceZh(ds.fieldValues("addsaucezh"));
	 
	  
	  order.StringToSacue();
	  
	  order.setKitdes(StringUtils.ifNull(ds.fieldValues("kitdes"), ""));
	  order.setBoxeng(StringUtils.ifNull(ds.fieldValues("boxeng"), ""));
	  order.setSelfcode(StringUtils.ifNull(ds.fieldValues("selfcode"), ""));
	  order.setTax(StringUtils.txtToInt(ds.fieldValues("tax")));
	  order.setTaxmv(StringUtils.txtToNum(ds.fieldValues("taxmv")));
	  order.setTaxrate(StringUtils.txtToNum(ds.fieldValues("taxrate")));
	  order.setOrdtype(ds.fieldValues("ordtype"));
	  order.setDeliveryfee(StringUtils.txtToNum(ds.fieldValues("deliveryfee")));
	  order.setTel(ds.fieldValues("tel"));
	  order.setBlockId(StringUtils.txtToInt(StringUtils.ifNull(ds.fieldValues("blockid"),"1")));
	  order.setIsdinner(StringUtils.txtToInt(ds.fieldValues("isdinner")));
	  order.setMenutype(StringUtils.ifNull(ds.fieldValues("menutype"), ""));
	  order.setWaiter(StringUtils.ifNull(ds.fieldValues("waiter"), ""));
	  order.setCrid(StringUtils.ifNull(ds.fieldValues("crid"), ""));
	  
	  if(order.getIsdinner()==1)
		  order.setFatherguid(order.getGuid());
	  else
	      order.setFatherguid(ds.fieldValues(("fatherguid")));
	  order.setDiscprice(StringUtils.txtToNum(ds.fieldValues("discprice")));
	  order.setDisctype(ds.fieldValues("disctype"));
	  order.setUnit(ds.fieldValues("unit"));
	  order.setPage(StringUtils.txtToInt(ds.fieldValues("page")));
	  order.setUnit0(ds.fieldValues("unit0"));
	  order.setRate0(ds.fieldValues("rate0"));
	  order.setAutoid(ds.fieldValues("autoid"));
	  order.setJobdate(ds.fieldValues("jobdate"));
	  order.setSortID(StringUtils.txtToInt(ds.fieldValues("sortid")));
	  order.setCreatetime(ds.fieldValues("createtime"));
	  order.setOldordid(ds.fieldValues("oldordid"));
	  order.setCr_tel(ds.fieldValues("cr_tel"));
	  order.setCr_name(ds.fieldValues("cr_name"));
	  order.setCr_mark(ds.fieldValues("cr_mark"));
	  order.setAddr_address(ds.fieldValues("addr_address"));
	  order.setBillusrid(ds.fieldValues("billusrid"));
	  order.setBillusrname(ds.fieldValues("billusrname"));
	  order.setSeat(StringUtils.ifNull(ds.fieldValues("seat"), ""));
	  order.setCache(false);
	  try{
		  order.setCrvprice(Double.parseDouble(StringUtils.ifNull(ds.fieldValues("CRVPrice"), "0")));
	  }catch(Exception ex){
		  ex.printStackTrace();
	  }
	  
	  return order;
  }
  
  private static Bill buildBillFromDataSet(StringDataSet ds){
	  Bill bill=new Bill();
	  if(ds.recordCount()<1)return null;
	  bill.setGuid(ds.fieldValues("guid"));
	  bill.setCreatetime(ds.fieldValues("CreateTime"));
	  bill.setGuid(ds.fieldValues("SortID"));
	  bill.setModifytime(StringUtils.dateTimeStrToDateTimeH(ds.fieldValues("ModifyTime")));
	  bill.setFloorid(ds.fieldValues("floorId"));
	  bill.setTabid(ds.fieldValues("TABID"));
	  bill.setGuestid(StringUtils.txtToInt(ds.fieldValues("GUESTID")));
	  bill.setCrname(ds.fieldValues("CRNAME"));
	  bill.setJobdate(ds.fieldValues("jobDate"));
	  bill.setOrdnumid(ds.fieldValues("ORDNUMID"));
	  bill.setTaxable(ds.fieldValues("TAXABLE"));
	  bill.setTips(StringUtils.txtToNum(ds.fieldValues("TIPS")));
	  bill.setDiscount(ds.fieldValues("DISCOUNT"));
	  String application = ds.fieldValues("CREDIT");
      if (application != null) {
            bill.setCredit(StringUtils.txtToNum(application));
      }
	  bill.setBeforetax(ds.fieldValues("beforetax"));
      bill.setTaxrate(ds.fieldValues("TAXRATE"));
      bill.setDisctype(ds.fieldValues("DISCTYPE"));
      bill.setNeedpay(ds.fieldValues("NEEDPAY"));
      bill.setSumpay(StringUtils.txtToNum(ds.fieldValues("SUMPAY")));
      bill.setNowpay(ds.fieldValues("NOWPAY"));
      bill.setUnpay(StringUtils.txtToNum(ds.fieldValues("UNPAY")));
      bill.setChangepay(ds.fieldValues("CHANGEPAY"));
      bill.setPaytime(ds.fieldValues("PAYTIME"));
      bill.setPayby(ds.fieldValues("PayBy"));
      bill.setRegid(ds.fieldValues("REGID"));
      bill.setDrawerid(ds.fieldValues("DRAWERID"));
      bill.setWaiter(ds.fieldValues("WAITER"));
      bill.setWaiterid(ds.fieldValues("WAITERID"));
      bill.setVippoint(StringUtils.txtToInt(ds.fieldValues("VIPPOINT")));
      bill.setPaymark(ds.fieldValues(("PAYMARK")));
      bill.setDeletemanagerid(ds.fieldValues("DELIVERYFEE"));
      bill.setServicefee(StringUtils.txtToNum(ds.fieldValues("SERVICEFEE")));
      bill.setIsclosed(StringUtils.txtToInt(ds.fieldValues("isClosed")));
      bill.setDeletemanagerid(ds.fieldValues(("deleteManagerId")));
      bill.setDeletemanagername(ds.fieldValues("deleteManagerName"));
      bill.setDeletetime(ds.fieldValues("deleteTime"));
      bill.setDeletereasonid(ds.fieldValues("deleteReasonId"));
      bill.setCustomgroup(ds.fieldValues("CustomGroup"));
      bill.setCrvprice(StringUtils.txtToNum(ds.fieldValues("CRVPrice")));
      bill.setDiscount(ds.fieldValues("InvoiceAmt"));
      bill.setPaybyaccountuser(ds.fieldValues("payByAccountUser"));
      bill.setPaybyaccountmemo(ds.fieldValues("payByAccountMemo"));
      bill.setCashierid(ds.fieldValues("CashierID"));
      bill.setCashiername(ds.fieldValues("CashierName"));
      
      bill.setDriverid(ds.fieldValues("DriverID"));
      bill.setDrivername(ds.fieldValues("DriverName"));
      bill.setDriverline(ds.fieldValues("DriverLine"));
      
	  
	  
	  bill.setPaybyaccountmemo(ds.fieldValues("payByAccountMemo"));
	  bill.setCashierid(ds.fieldValues("CashierID"));
	  bill.setCashiername(ds.fieldValues("CashierName"));
	  
	  bill.setPaybyaccountmemo(ds.fieldValues(("payByAccountMemo")));
      bill.setCashierid(ds.fieldValues("CashierID"));
      bill.setCashiername(ds.fieldValues("CashierName"));
	  return bill;
  }
  
  private static Payment buildPaymentFromDataSet(StringDataSet ds) {
        Payment payment = new Payment();
        if (ds.recordCount() < 1) {
            return null;
        }
        payment.setGuid(ds.fieldValues("id"));
        payment.setJobdate(ds.fieldValues("jobdate"));
        payment.setOrdnumid(ds.fieldValues("checkNo"));
        payment.setShift(ds.fieldValues("shift"));
        payment.setPayment(ds.fieldValues("payment"));
        payment.setPayby(ds.fieldValues("payby"));
        payment.setAccount(ds.fieldValues("account"));
        payment.setName(ds.fieldValues("name"));
        payment.setExpire(ds.fieldValues("expire"));
        payment.setCvv(ds.fieldValues("cvv"));
        payment.setCardtype(ds.fieldValues("cardtype"));
        payment.setCarddata(ds.fieldValues("carddata"));
        payment.setPaytime(ds.fieldValues("paymenttime"));
        payment.setChangepay(ds.fieldValues("changepay"));
        payment.setTip(ds.fieldValues("tip"));
        payment.setRecord_num(ds.fieldValues("record_num"));
        payment.setTran_seq(ds.fieldValues("tran_seq"));
        payment.setTender(ds.fieldValues("tender"));
        payment.setCheckamt(ds.fieldValues("checkamt"));
        payment.setServicefee(ds.fieldValues("servicefee"));
        payment.setVoidtag(ds.fieldValues("voidtag"));
        payment.setAccountdetailcode(ds.fieldValues("accountdetailcode"));
        return payment;
    }

  public static void storeLabelPrintRecord(String guid, String menuguid, int qty, String printType) {
        String sql = "call s_storeLabelPrintRecord(" + StringUtils.quote(guid) + "," + StringUtils.quote(menuguid) + "," + StringUtils.quote(qty + "") + "," + StringUtils.quote("") + "," + StringUtils.quote("P") + "," + StringUtils.quote("P") + "," + StringUtils.quote(StringUtils.getLocalIpAddress()) + "," + StringUtils.quote(StringUtils.ifNull(printType, "2")) + ")";
    try {
            DbService.getTcpClient().requestSetSQL(sql, "");
        } catch (TcpException ex) {
            ex.printStackTrace();
        }
    }

  public static List<Order> s_tableappendmenu_2222(String tab_no,String waiter,String crid,String tel,String cr_name,String cr_mark,String addr_address,
		  String deliveryfee,int guestNum,String menuid,String memo1) throws TcpException{
      String jobdate=memo1;
      if(StringUtils.isEmpty(jobdate))jobdate="000000";
      
      String sql="call s_tableappendmenu_2222("+StringUtils.quote(tab_no)+",'01','01',"+StringUtils.quote(waiter)+","+StringUtils.quote(crid)+","+StringUtils.quote(tel)+","+StringUtils.quote(cr_name)+","+guestNum+","+StringUtils.quote(jobdate)+","+StringUtils.quote(cr_mark)+",'2',"+StringUtils.quote("P")+",'','0','',"+StringUtils.quote(menuid)+",'','');";
      android.util.Log.i("test",sql);
      String result= DbService.getTcpClient().requestGetSQL(sql,"");
      GuestSelfHelpChangeActivityForVertical.responseNum.incrementAndGet();
       if(StringUtils.isEmpty(result)){
         throw new TcpException("no data");
       }    
      return buildOrderList(result);
  }
  
  
  public static List<Order> s_tableappendmenu_2222(String tab_no,String waiter,String crid,String tel,String cr_name,String cr_mark,String addr_address,
		  String deliveryfee,int guestNum,String menuid,String memo1,double tips) throws TcpException{
	
	  if(!TcpClient.canConnected(DbService.ServerIp, DbService.ServerPort)){
		  throw new TcpException("no data");
	  }else{
	      String jobdate=memo1;
	      if(StringUtils.isEmpty(jobdate))jobdate="000000";
	      String sql="call s_tableappendmenu_2222("+StringUtils.quote(tab_no)+",'01','01',"+StringUtils.quote(waiter)+","+StringUtils.quote(crid)+","+StringUtils.quote(tel)+","+StringUtils.quote(cr_name)+","+guestNum+","+StringUtils.quote(jobdate)+","+StringUtils.quote(cr_mark)+",'2',"+StringUtils.quote("P")+",'','0','',"+StringUtils.quote(menuid)+",'"+tips+"','');";
	      String result= DbService.getTcpClient().requestGetSQL(sql,"");
	      GuestSelfHelpChangeActivityForVertical.responseNum.incrementAndGet();
	       if(StringUtils.isEmpty(result)){
	         throw new TcpException("no data");
	       }    
	      return buildOrderList(result);
	  }
  }
  
  public static List<Order> s_tableappendmenu_2333(String tab_no,String waiter,String crid,String tel,String cr_name,String cr_mark,String addr_address,
		  String deliveryfee,int guestNum,String menuid,String tips) throws TcpException{
     String sql="call s_tableappendmenu_2222("+StringUtils.quote(tab_no)+",'01','01',"+StringUtils.quote(waiter)+","+StringUtils.quote(crid)+","+StringUtils.quote(tel)+","+StringUtils.quote(cr_name)+","+guestNum+",'000000',"+StringUtils.quote(cr_mark)+",'2',"+StringUtils.quote("P")+",'','0','',"+StringUtils.quote(menuid)+","+StringUtils.quote(tips)+",'');";
     android.util.Log.i("test",sql);
     String result= DbService.getTcpClient().requestGetSQL(sql,"");
     GuestSelfHelpChangeActivityForVertical.responseNum.incrementAndGet();
     if(StringUtils.isEmpty(result)){
       throw new TcpException("no data");
     }    
      return buildOrderList(result);
  }
  
  public static List<Order> s_tableappendmenu_0413(String tab_no,String waiter,String crid,String tel,String cr_name,String cr_mark,String addr_address,
		  String deliveryfee,int guestNum,String menuid,String tips,double discount) throws TcpException{
	
     String sql="call s_tableappendmenu_2222("+StringUtils.quote(tab_no)+",'01','01',"+StringUtils.quote(waiter)+","+StringUtils.quote(crid)+","+StringUtils.quote(tel)+","+StringUtils.quote(cr_name)+","+guestNum+",'000000',"+StringUtils.quote(cr_mark)+",'2',"+StringUtils.quote("P")+",'','0','',"+StringUtils.quote(menuid)+","+StringUtils.quote(tips)+",'"+discount+"');";
     android.util.Log.i("test",sql);
     String result= DbService.getTcpClient().requestGetSQL(sql,"");
     GuestSelfHelpChangeActivityForVertical.responseNum.incrementAndGet();
     if(StringUtils.isEmpty(result)){
       throw new TcpException("no data");
     }    
      return buildOrderList(result);
  }
  
  public static List<Order> s_tableappendservice(String waiter,String crid,String tel,
  		  String cr_mark,String menuid,String deliveryfee) throws TcpException{
      String sql="call s_tableappendmenu_2222("+StringUtils.quote("")+",'01','01',"+StringUtils.quote(waiter)+","+StringUtils.quote(crid)+","+StringUtils.quote(tel)+","+StringUtils.quote("")+","+StringUtils.quote("1")+",'000000',"+StringUtils.quote(cr_mark)+",'2',"+StringUtils.quote("P")+",'','1','',"+StringUtils.quote(menuid)+","+StringUtils.quote(deliveryfee)+",'');";
      String result= DbService.getTcpClient().requestGetSQL(sql,"");
      GuestSelfHelpChangeActivityForVertical.responseNum.incrementAndGet();
       if(StringUtils.isEmpty(result)){
         throw new TcpException("no data");
       }    
       return buildOrderList(result);
  }
  
  public static void initServicefee(String servicefees,String guid,String vservicefee) throws TcpException{
       String sql ="CALL s_setservicefee2("+StringUtils.quote(servicefees)+","+StringUtils.quote(guid)+","+StringUtils.quote(vservicefee)+",'%','servicefee',"+StringUtils.quote(vservicefee+"% SERVICE FEE")+","+StringUtils.quote(vservicefee+"% SERVICE FEE")+",'2','1','')";
       DbService.getTcpClient().requestSetSQL(sql,"");
       GuestSelfHelpChangeActivityForVertical.responseNum.incrementAndGet();
  }
  
  public static void s_setattachsauce222(String addSource,String uguid) throws TcpException{
        String sql="CALL s_setattachsauce222("+StringUtils.quote(addSource)+",'','',"+StringUtils.quote(uguid)+",'','','','','','','','',1)";
        DbService.getTcpClient().requestSetSQL(sql,"");
        GuestSelfHelpChangeActivityForVertical.responseNum.incrementAndGet();
  }
  
  public static void s_setattachsauce222(String addSource,String uguid,int flag) throws TcpException{
	    if(!TcpClient.canConnected(DbService.ServerIp, DbService.ServerPort)){
	    	throw new TcpException("no data");
	    }
	    String sql="CALL s_setattachsauce222("+StringUtils.quote(addSource)+",'','',"+StringUtils.quote(uguid)+",'','','','','','','','',1)";
	    DbService.getTcpClient().requestSetSQL(sql,"");
	    GuestSelfHelpChangeActivityForVertical.responseNum.incrementAndGet();
 }
  
  public static Order checkBillIsPayByTabno(String tableno,String autoid) throws TcpException{
 	  
	    String sql="SELECT * FROM table_nnnn WHERE billtime IS NULL AND (tab_no="+StringUtils.quote(tableno)+" AND autoid="+StringUtils.quote(autoid)+") ORDER BY autoid LIMIT 1";
	    String result=DbService.getTcpClient().requestGetSQL(sql,"");
	    if(StringUtils.isEmpty(result)){
	        throw new TcpException("no data");
	     }
	    StringDataSet ds=new StringDataSet(result);
        Order order=null;
        for(int i=0,j=ds.recordCount();i<j;i++){
            ds.recordNo=(i+1);
            order=buildOrderFromDataSet(ds);
        }
        return order;
    }
  
  
  
 
  
}//end class
