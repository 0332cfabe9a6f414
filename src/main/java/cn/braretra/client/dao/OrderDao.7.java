package cn.braretra.client.dao;

import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Payment;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.Application;
import cn.braretra.data.StringDataSet;
import cn.braretra.tcp.TcpException;
import cn.braretra.tcp.client.TcpClient;
import cn.braretra.util.HttpUtil;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;
import com.pax.poslink.PaymentResponse;
import java.util.List;
import java.util.stream.Collectors;

public final class OrderDao {
    public static boolean addPaymentSql(Payment payment) {
        String ip = HttpUtil.getIPAddress(Application.getContext());
        String addPaymentSql = "insert ignore into table_payment set guid="
                +StringUtils.ifNull(StringUtils.quote(payment.getGuid()), "uuid()")
                +",jobdate = "+ StringUtils.quoteStr(payment.getJobdate())
                +",checkNo = "+ StringUtils.quoteStr(payment.getOrdnumid())
                +",PaxIp = "+ StringUtils.quoteStr(ip)
                +",shift="+ StringUtils.quoteStr(payment.getShift())
                +",payment = "+ StringUtils.quoteStr(payment.getPayment())
                +", payby = "+ StringUtils.quoteStr(payment.getPayby())
                +", account = "+ StringUtils.quoteStr(payment.getExpire())
                +",name = "+ StringUtils.quoteStr(payment.getName())
                +",expire = "+ StringUtils.quoteStr(payment.getExpire())
                +",cvv = "+ StringUtils.quoteStr(payment.getCvv())
                +", cardtype = "+ StringUtils.quoteStr(payment.getCardtype())
                +", AuthCode = "+ StringUtils.quoteStr(payment.getAuthCode())
                +",carddata = "+ StringUtils.quoteStr(payment.getCarddata())
                +",tran_fee = "+ StringUtils.quoteStr(payment.getTran_fee())
                +",tran_feerate = "+ StringUtils.quoteStr(payment.getTran_feerate())
                +",paymenttime=now()"
                +",changepay = "+ StringUtils.quoteStr(payment.getChangepay())
                +",tip = "+ StringUtils.quoteStr(payment.getTip())
                +", record_num = "+ StringUtils.quoteStr(payment.getRecord_num())
                +",tran_seq = "+ StringUtils.quoteStr(StringUtils.iif((""+payment.getRecord_num()).equals("" +payment.getTran_seq()),payment.getTran_seq(),payment.getRecord_num()))
                +",tender = "+ StringUtils.quoteStr(payment.getTender())
                +", checkamt = "+ StringUtils.quoteStr(payment.getCheckamt())
                +","+ StringUtils.findField("servicefee", DiSettings.table_payment_struct," servicefee = "+  StringUtils.quoteStr(payment.getServicefee()) + ",")
                +""+ StringUtils.findField("voidtag", DiSettings.table_payment_struct, " voidtag = "+  StringUtils.quoteStr(payment.getVoidtag()) + ",")
                +""+ StringUtils.findField("accountdetailcode", DiSettings.table_payment_struct, " accountdetailcode = "+  StringUtils.quoteStr(payment.getAccountdetailcode()))
                +", paxport = '10009' "
                +", accountmemo="+  (DiSettings.payment_server ? "'Waitab'" : "'KIOSK'")
                + (DiSettings.payment_server ?", accountID = '12345'": "")
                +";";

        try {
            DbService.getTcpClient().requestGetSQL(addPaymentSql,"");
        } catch (Exception e) {
            InformationDao.addcardselflog(StringUtils.ifNull(payment.getOrdnumid(),""),"Write payment table error:"+e.getMessage());
        }

		try {
            Thread.sleep(300);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		String rsr = "";
		String sqlca = "SELECT * FROM table_payment WHERE checkno="+ StringUtils.quoteStr(payment.getOrdnumid())+";";
		try {
			rsr = DbService.getTcpClient().requestGetSQL(sqlca,"");
		} catch (Exception e) {
			InformationDao.addcardselflog(StringUtils.ifNull(payment.getOrdnumid(),""),"Write payment table error:"+e.getMessage());
			return false;
		}

		if (StringUtils.isEmpty(rsr)) {
			InformationDao.addcardselflog(StringUtils.ifNull(payment.getOrdnumid(),""),"Write payment table error: checkno is empty");
			return  false;
		}
		else {
			return  true;
		}
    }

	public static String getEvalonPaymentId(PaymentResponse response,String ordnumid) throws TcpException {
        String checkno = ordnumid;
		String sql = "call s_WriteEvalonPaymentId_device(" +
				StringUtils.quoteStr(response.RefNum) + "," +
				"'waittab'," +
				"''," +
                "''," +
                StringUtils.quoteStr(checkno) + "," +
				StringUtils.quoteStr(StringUtils.formatv("#0.00",(Double.parseDouble(response.ApprovedAmount)/100.0))) + "," +
				StringUtils.quoteStr(response.ResultTxt) + ");";

		String res = DbService.getTcpClient().requestGetSQL(sql, "");

		InformationDao.addcardselflog(StringUtils.ifNull(checkno,""),"getEvalonPaymentId:"+sql);

		if (StringUtils.isEmpty(res)) {
			InformationDao.addcardselflog(StringUtils.ifNull(checkno,""),"getEvalonPaymentId no data");
			throw new TcpException("no data: " + sql);
		}

		StringDataSet data = new StringDataSet(res);
		return data.fieldValues("requestId");
	}

	public static String getEvalonPaymentId(String RefNum,double ApprovedAmount,String ResultTxt,String checkno) throws TcpException {
		String sql = "call s_WriteEvalonPaymentId_device(" +
				StringUtils.quoteStr(RefNum) + "," +
				"'waittab'," +
				"''," +
				"''," +
				StringUtils.quoteStr(checkno) + "," +
				StringUtils.quoteStr(StringUtils.formatv("#0.00",ApprovedAmount)) + "," +
				StringUtils.quoteStr(ResultTxt) + ");";

		String res = DbService.getTcpClient().requestGetSQL(sql, "");
		if (StringUtils.isEmpty(res)) {
			throw new TcpException("no data: " + sql);
		}

		StringDataSet data = new StringDataSet(res);
		return data.fieldValues("requestId");
	}

	public static String findRequestId(String paymentId) throws TcpException {
		String sql = "select * from table_evalon_payment where paymentId =" + StringUtils.quoteStr(paymentId);

		String res = DbService.getTcpClient().requestGetSQL(sql, "");
		if (StringUtils.isEmpty(res)) {
			throw new TcpException("no data");
		}

		StringDataSet data = new StringDataSet(res);
		return data.fieldValues("requestId");
	}

	public static String addSettleLog(String checkno) throws TcpException {
		final String addPaymentSql = "call s_setcardssettledlog('P'," + StringUtils.quoteStr(DiSettings.set_pax_ip) + "," + StringUtils.quoteStr(checkno) + ",'','');";
		android.util.Log.i("test", addPaymentSql);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					DbService.getTcpClient().requestSetSQL(addPaymentSql,"");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
		return addPaymentSql+"\n";
	}

    public static String addPaymentSqlUpDate(Payment payment) throws TcpException {
       return addPaymentSqlUpDate(payment,"payment");
    }
    public static String addPaymentVoidSqlUpDate(Payment payment) throws TcpException {
       return addPaymentSqlUpDate(payment,"payment_void");
    }
    private static  String addPaymentSqlUpDate(Payment payment,String tableName) throws TcpException {
        StringBuilder addMenuStringBuilder = new StringBuilder();

        if("payment".equals(tableName)){
            addMenuStringBuilder.append("insert into table_payment ");
        }else{
            addMenuStringBuilder.append("insert into table_payment_void ");
        }

        addMenuStringBuilder.append("set jobdate = ");
        addMenuStringBuilder.append(StringUtils.quoteStr(payment.getJobdate()));

        addMenuStringBuilder.append(",checkNo= ");
        addMenuStringBuilder.append(StringUtils.quoteStr(payment.getOrdnumid()));

        addMenuStringBuilder.append(",shift=");
        addMenuStringBuilder.append(StringUtils.quoteStr(payment.getShift()));


        addMenuStringBuilder.append(",payment= ");
        addMenuStringBuilder.append(StringUtils.quoteStr(payment.getPayment()));

        addMenuStringBuilder.append(", payby= ");
        addMenuStringBuilder.append(StringUtils.quoteStr(payment.getPayby()));

        addMenuStringBuilder.append(", account= ");
        addMenuStringBuilder.append(StringUtils.quoteStr(payment.getAccount()));

        addMenuStringBuilder.append(",`name`= ");
        addMenuStringBuilder.append(StringUtils.quoteStr(payment.getName()));

        addMenuStringBuilder.append(",expire= ");
        addMenuStringBuilder.append(StringUtils.quoteStr(payment.getExpire()));

        addMenuStringBuilder.append(",cvv= ");
        addMenuStringBuilder.append(StringUtils.quoteStr(payment.getCvv()));

        addMenuStringBuilder.append(", cardtype= ");
        addMenuStringBuilder.append(StringUtils.quoteStr(payment.getCardtype()));

        addMenuStringBuilder.append(",carddata= ");
        addMenuStringBuilder.append(StringUtils.quoteStr(payment.getCarddata()));

        addMenuStringBuilder.append(",paymenttime=");
        addMenuStringBuilder.append(StringUtils.quoteStr(payment.getPaytime()));

        addMenuStringBuilder.append(",changepay =");
        addMenuStringBuilder.append(StringUtils.quoteStr(payment.getChangepay()));

        addMenuStringBuilder.append(",tip = ");
        addMenuStringBuilder.append(StringUtils.quoteStr(payment.getTip()));

        addMenuStringBuilder.append(", record_num= ");
        addMenuStringBuilder.append(StringUtils.quoteStr(payment.getRecord_num()));

        addMenuStringBuilder.append(",tran_seq= ");
        addMenuStringBuilder.append(StringUtils.quoteStr(payment.getTran_seq()));

        addMenuStringBuilder.append(",tender= ");
        addMenuStringBuilder.append(StringUtils.quoteStr(payment.getTender()));

        addMenuStringBuilder.append(", checkamt= ");
        addMenuStringBuilder.append(StringUtils.quoteStr(payment.getCheckamt()));

        addMenuStringBuilder.append(", servicefee= ");
        addMenuStringBuilder.append(StringUtils.quoteStr(payment.getServicefee()));

        addMenuStringBuilder.append(", voidtag= ");
        addMenuStringBuilder.append(StringUtils.quoteStr(payment.getVoidtag()));

        addMenuStringBuilder.append(", accountdetailcode= ");
        addMenuStringBuilder.append(StringUtils.quoteStr(payment.getAccountdetailcode()));

        addMenuStringBuilder.append(", accountmemo= ");
        addMenuStringBuilder.append(StringUtils.quoteStr("Waitab10"));

        addMenuStringBuilder.append(";\n");

        // the statement holds card data, so only the check number is logged
        Log.i("OrderDao", "add Menux sql for checkNo :" + payment.getOrdnumid());

        DbService.getTcpClient().requestSetSQL(addMenuStringBuilder.toString(), "");
        return addMenuStringBuilder.toString()+"\n";

    }
	public static String findCurrentShift(String jobfrom) throws TcpException {
		String sql = "SELECT f_getCurrentShift(" + StringUtils.quoteStr(jobfrom) + ") as result";

		String res = DbService.getTcpClient().requestGetSQL(sql, "");
		if (StringUtils.isEmpty(res)) {
			throw new TcpException("no data");
		}

		StringDataSet data = new StringDataSet(res);
		data.recordNo = 1;
		return data.fieldValues("result");
	}

	public static String getThousandBits(String query_start_date) throws TcpException {
		String sql = "CALL s_getThousandBits(" + StringUtils.quoteStr(query_start_date) + "," +
				StringUtils.quoteStr(query_start_date) + "," +
				StringUtils.quoteStr("01") + ");";

		String res = DbService.getTcpClient().requestGetSQL(sql, "_");
		if (StringUtils.isEmpty(res)) {
			throw new TcpException("no data");
		}

		StringDataSet data = new StringDataSet(res);

		return data.recordCount() + "";
	}


	public static void setTempRollInfo(String startsvrflag,
									   String relserrno,
									   String relprd) throws TcpException {


		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("CALL s_setTempRollInfo(");

		stringBuilder.append("'0',");
		stringBuilder.append(StringUtils.quoteStr("Iserv="+startsvrflag) + ",");
		stringBuilder.append("NOW()" + ",");
		stringBuilder.append("NOW()" + ",");
		stringBuilder.append(StringUtils.quoteStr("Processing table "+relserrno + " $" + relprd)+",");
		stringBuilder.append("'add'");
		stringBuilder.append(")");
		String sql = stringBuilder.toString();
		DbService.getTcpClient().requestSetSQL(sql, "");
	}

	public static int getClients() throws TcpException {
		String jobfrom = Information.getInstance().getJobfrom();
		String sql = "CALL s_getClients("+ StringUtils.quoteStr(jobfrom) +","+
							StringUtils.quoteStr(jobfrom)+");";


		String res = DbService.getTcpClient().requestGetSQL(sql, "");
		Log.i("OrderDao", "sql :" + sql);
		if (StringUtils.isEmpty(res)) {
			throw new TcpException("no data");
		}

		StringDataSet data = new StringDataSet(res);

		return  data.recordCount();
	}

	public static String getInvoiceCount(int pos) throws TcpException {
        	String jobfrom = Information.getInstance().getJobfrom();
		String sql0 = "SELECT COUNT(*) AS result FROM table_nnnninvoice WHERE LEFT(ordnumid,8) = "+	StringUtils.quoteStr(jobfrom)	+" AND SUBSTR(ordnumid,9,1) = " + StringUtils.quoteStr(pos + "");
		String sql = sql0;
		Log.i("OrderDao", "sql :" + sql);
		String res = DbService.getTcpClient().requestGetSQL(sql, "");
		if (StringUtils.isEmpty(res)) {
			throw new TcpException("no data");
		}
		StringDataSet data = new StringDataSet(res);
		data.recordNo = 1;
		return data.fieldValues("result");
	}

	public static String getSaucekitdesCount() throws TcpException {
		String jobfrom = Information.getInstance().getJobfrom();
		String sql = "SELECT COUNT(*) AS num FROM information_schema.columns WHERE table_name = 'table_nnnn' AND column_name = 'saucekitdes'";
		Log.i("OrderDao", "sql :" + sql);
		String res = DbService.getTcpClient().requestGetSQL(sql, "");
		if (StringUtils.isEmpty(res)) {
			throw new TcpException("no data");
		}
		StringDataSet data = new StringDataSet(res);
		data.recordNo = 1;
		return data.fieldValues("num");
	}

	public static String closeShift(String prd, String currentShift) throws TcpException {
		String jobfrom = Information.getInstance().getJobfrom();
		String sql = "call s_closeShift("+ StringUtils.quoteStr(jobfrom)+","+ StringUtils.quoteStr(prd)+","+
				currentShift +");";
		String res = DbService.getTcpClient().requestGetSQL(sql, "");
		Log.i("OrderDao", "sql :" + sql);
		if (StringUtils.isEmpty(res)) {
			throw new TcpException("no data");
		}
		StringDataSet data = new StringDataSet(res);
		data.recordNo = 1;

		return data.fieldValues("result");
	}

	public static void recordCloseShift(String prd,String checkNo) throws TcpException {
		String ip = StringUtils.getLocalHostIP();
		Log.v("ip:",ip);
		String sql = "call s_recordCloseShift("+StringUtils.quote(prd)+","+StringUtils.quote(checkNo)+",";
		sql += StringUtils.quote(DiSettings.My_PosID) +","+StringUtils.quote(DiApplication.getLogin().userid) ;
		sql +=","+StringUtils.quote(ip) +",0,0);";
		Log.v("sql:",sql);
		DbService.getTcpClient().requestSetSQL(sql, "");
	}
	public static void setUpdateMenuQtyAndPrice222(String checkno,String guid,String jobfrom,double newQty,double newPrice,
												   double newVoucher,double discountRate,double discount,int discountSource)throws TcpException{

		String sql = " call s_setupdatemenuqtyandprice222( "
				+ StringUtils.quote(checkno) +
				"," + StringUtils.quote(guid)+
				"," +StringUtils.quote(jobfrom) +
				"," + newQty+
				"," +newPrice +
				"," + newVoucher+
				"," +discountRate +
				"," + discount+
				"," +discountSource +
				"," +StringUtils.quote("2") + " );";

		DbService.getTcpClient().requestSetSQL(sql, "");
	}
	public static String setUpdateMenuQtyAndPrice222SQL(String checkno,String guid,String jobfrom,double newQty,double newPrice,
												   double newVoucher,double discountRate,double discount,int discountSource)throws TcpException{

		String sql = " call s_setupdatemenuqtyandprice222( "
				+ StringUtils.quote(checkno) +
				"," + StringUtils.quote(guid)+
				"," +StringUtils.quote(jobfrom) +
				"," + newQty+
				"," +newPrice +
				"," + newVoucher+
				"," +discountRate +
				"," + discount+
				"," +discountSource +
				"," +StringUtils.quote("2") + " );"+"\n";

		DbService.getTcpClient().requestSetSQL(sql, "");

		return sql;
	}




	public static List<Order> updateMenu(String jobfrom,String checkno, String guid, double value, double price) throws TcpException {
		String serverIp = DbService.ServerIp;
		int serverPort = DbService.ServerPort;
		if (!TcpClient.canConnected(serverIp,serverPort)) {
			throw new TcpException("no data");
		}
		String sql = "CALL s_setupdatemenuqtyandprice("+StringUtils.quoteStr(jobfrom)+"," + StringUtils.quoteStr(checkno) + "," + StringUtils.quoteStr(guid) + ","+value+","+price+",'2');";
		String res = "";
		try {
			res = DbService.getTcpClient().requestGetSQL(sql, "");
			GuestSelfHelpChangeActivityForVertical.responseNum.incrementAndGet();
			if (StringUtils.isEmpty(res)) {
				throw new TcpException("no data");
			}
		} catch (TcpException e) {
			e.printStackTrace();
			GuestSelfHelpChangeActivityForVertical.responseNum.incrementAndGet();
			throw new TcpException("no data");
		}

		List<Order> orderList = buildOrderList(res);

		return orderList;
	}

	public static List<Order> updateMenuSortByFire(String jobfrom,String checkno, String guid, double value, double price) throws TcpException {
		String serverIp = DbService.ServerIp;
		int serverPort = DbService.ServerPort;
		if (!TcpClient.canConnected(serverIp,serverPort)) {
			throw new TcpException("no data");
		}
		String sql = "CALL s_setupdatemenuqtyandprice("+StringUtils.quoteStr(jobfrom)+"," + StringUtils.quoteStr(checkno) + "," + StringUtils.quoteStr(guid) + ","+value+","+price+",'2');";
		String res = "";
		try {
			res = DbService.getTcpClient().requestGetSQL(sql, "");
			GuestSelfHelpChangeActivityForVertical.responseNum.incrementAndGet();
			if (StringUtils.isEmpty(res)) {
				throw new TcpException("no data");
			}
		} catch (TcpException e) {
			e.printStackTrace();
			GuestSelfHelpChangeActivityForVertical.responseNum.incrementAndGet();
			throw new TcpException("no data");
		}

		List<Order> orderList = buildOrderList(res);

		orderList.sort((order1,order2)->{
			return Integer.valueOf(order1.isFired2()?1:0).compareTo(order2.isFired2()?1:0);
		});
		orderList.sort((order1,order2)->{
			return Integer.valueOf(order1.isFired()?1:0).compareTo(order2.isFired()?1:0);
		});

		return orderList;
	}

	public static List<Order> updateMenuSortByFire(String jobfrom,String checkno, String guid, double value, double price,String seatFilter,String seat) throws TcpException {
		String serverIp = DbService.ServerIp;
		int serverPort = DbService.ServerPort;
		if (!TcpClient.canConnected(serverIp,serverPort)) {
			throw new TcpException("no data");
		}
		String sql = "CALL s_setupdatemenuqtyandprice("+StringUtils.quoteStr(jobfrom)+"," + StringUtils.quoteStr(checkno) + "," + StringUtils.quoteStr(guid) + ","+value+","+price+",'2');";
		String res = "";
		try {
			res = DbService.getTcpClient().requestGetSQL(sql, "");
			GuestSelfHelpChangeActivityForVertical.responseNum.incrementAndGet();
			if (StringUtils.isEmpty(res)) {
				throw new TcpException("no data");
			}
		} catch (TcpException e) {
			e.printStackTrace();
			GuestSelfHelpChangeActivityForVertical.responseNum.incrementAndGet();
			throw new TcpException("no data");
		}

		List<Order> orderList = buildOrderList(res);
		if(StringUtils.isNotEmpty(seatFilter)){
			orderList = orderList.stream().filter(order -> {
				return order.getSeat().equals(seat) && (StringUtils.isEmpty(order.getBillTime()) || order.getBillTime().startsWith("1899"));
			}).collect(Collectors.toList());
		}
		orderList.sort((order1,order2)->{
			return Integer.valueOf(order1.isFired2()?1:0).compareTo(order2.isFired2()?1:0);
		});
		orderList.sort((order1,order2)->{
			return Integer.valueOf(order1.isFired()?1:0).compareTo(order2.isFired()?1:0);
		});
		return orderList;
	}

	public static void setUpdateOrderDesen(String desen,String desch,String kitdes,String guid) {
		String sql = "update table_nnnn SET desen ="+StringUtils.quoteStr(desen)+" ,desch="+StringUtils.quoteStr(desch)+" ,kitdes = "+StringUtils.quoteStr(kitdes)+" WHERE guid="+StringUtils.quoteStr(guid);
		try {
			Log.v("sql:",sql);
			DbService.getTcpClient().requestSetSQL(sql,"");
		} catch (TcpException e) {
			e.printStackTrace();
		}
	}

	public static void AddSaucekitdesTas() throws TcpException {
		String addSaucekitdesSql = "ALTER TABLE table_nnnn ADD saucekitdes VARCHAR(500)";
		DbService.getTcpClient().requestSetSQL(addSaucekitdesSql, "");
	}

	public static void AddTableStatusBatterylevelTas() throws TcpException {
		String addTableStatusBatterylevelSql = "ALTER TABLE table_status ADD batterylevel VARCHAR(500)";
		DbService.getTcpClient().requestSetSQL(addTableStatusBatterylevelSql, "");
	}

	public static void AddTableInfoiServInfo() throws TcpException {
		String AddTableInfoiServInfoSql = "ALTER TABLE table_info ADD iServinfo VARCHAR(500)";
		DbService.getTcpClient().requestSetSQL(AddTableInfoiServInfoSql, "");
	}

	public static String findDateBase() throws TcpException {
		String res =  DbService.getTcpClient().requestGetSQL("select database()", "");

		StringDataSet data = new StringDataSet(res);
		return data.fieldValues("database()");

	}

}
