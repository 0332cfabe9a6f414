/*
 * Wraps one shared TcpClient to the order server and turns order, table, payment, printing and
 * registration work into either named commands (requestGetData) or SQL text (requestGetSQL and
 * requestSetSQL). getTcpClient builds the client lazily from ServerIp and ServerPort and returns
 * null until both are usable, so they must be set before any request; on later calls it reapplies
 * the charset field, which initCharset fills from the server. Query replies come back as text that
 * StringDataSet parses, and methods read named fields from its current record. Several methods
 * also read or write shared state in DiSettings, Information and OrderDao, such as the job-from
 * business date, the logged-in user and the printer and POS ids.
 */
package cn.braretra.client.service;

import android.content.Context;
import android.os.Environment;

import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.OrderValue;
import cn.braretra.data.StringDataSet;
import cn.braretra.tcp.TcpException;
import cn.braretra.tcp.client.TcpClient;
import cn.braretra.util.DiPreferencesManager;
import cn.braretra.util.Log;
import cn.braretra.util.PrinterUtils;
import cn.braretra.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class DbService {
	private static final String TAG="DbService";
	/**
	 * Shared connection created lazily by getTcpClient and stays null while ServerIp is empty;
	 * volatile so the double-checked lock in getTcpClient sees a fully built instance from any
	 * thread.
	 */
	private static volatile TcpClient tcpClient = null;
	/**
	 * Encoding pushed to tcpClient by getTcpClient and initCharset; initCharset replaces it with
	 * the server's value, and getCharset resets it to GBK when it is empty.
	 */
	private static String charset = "GBK";
	/**
	 * Read only when the shared client is first built, so changing it afterwards does not redirect
	 * an existing tcpClient; getTableCurrOrderID and getLocalMyRegInfo also read it directly.
	 */
	public static String ServerIp = "";
	public static int ServerPort = 1227;
	
	
	/**
	 * Reports only whether the shared client object exists; it does not probe the network, unlike
	 * the TcpClient.canConnected check in getTableCurrOrderID.
	 */
	public static boolean canConnect(){
		if(tcpClient!=null){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * The unsynchronised null check skips the lock on the common path, and the second check inside
	 * the lock stops two threads from each building a client. It returns null when ServerIp is
	 * empty or ServerPort is not positive, and every caller here except getTime uses the result
	 * directly.
	 */
	public static TcpClient getTcpClient() throws TcpException{
		if(tcpClient == null){
			synchronized (DbService.class) {
				if(tcpClient == null){
					// The Wi-Fi check flag is raised before the address test, so it is set even
					// when no client ends up being built.
					if(DiSettings.open_wifi_connection==true){
						//wifi 自动连接：标记开始检测wifi
						DiSettings.startCheckWifi = true;
					}
					// A newly built client gets no SetCharSet call here; the charset reaches it
					// only on a later getTcpClient call or through initCharset.
					if(!StringUtils.isEmpty(ServerIp) && ServerPort>0){
						//创建TcpClient对象
						tcpClient = new TcpClient(ServerIp, ServerPort);
					}
				}else{
					//当前对象不为空 设置其编码
					if(!StringUtils.isEmpty(charset)){
						// Reached only when another thread built the client between the outer
						// check and taking the lock.
						tcpClient.SetCharSet(charset);
					}
				}
			}
		}else{
			//当前对象不为空 设置其编码
			if(!StringUtils.isEmpty(charset)){
				tcpClient.SetCharSet(charset);
			}
		}
		return tcpClient;
	}
	
	
	//新厨打支持出单口
	public static String SendInfoToKitchenPrinter0324(String kitchen_posid,String content) throws TcpException{
		// The request carries DiSettings.curbside_tip_posid, the given kitchen_posid and
		// DiSettings.curbside_tip_loc with ** appended, plus an empty last field.
		return getTcpClient().requestGetData("SET SENDINFOTOKITCHENPRINTER", DiSettings.curbside_tip_posid, kitchen_posid,DiSettings.curbside_tip_loc + "**", "");
	}
	
	
	/*
	 * 设置数据库字符集
	 */
	public static void initCharset() throws TcpException{
		// Asks the server at most twice: an empty first reply triggers one retry, and if both are
		// empty the previous charset is kept.
		String CharSetTemp=getServerCharSet();
		if(StringUtils.isNotEmpty(CharSetTemp)) {
			//通过获取服务器里的DbCharSet，得到的是否为空
			charset=CharSetTemp;
		}else {
			CharSetTemp=getServerCharSet();
			if(StringUtils.isNotEmpty(CharSetTemp)) {
				charset=CharSetTemp;
			}
		}
		
		if(!StringUtils.isEmpty(charset)){
			// Uses the field directly; it is already built here because getServerCharSet went
			// through getTcpClient.
			tcpClient.SetCharSet(charset);
		}
		Log.i("DbService", "finish get charset:"+charset);
	}
	
	//获取DbCharset
	public static String getServerCharSet() throws TcpException {
		Log.i("DbService", "get dbcharset");
		// Going through getTcpClient means an existing client has the current charset applied
		// before the server's charset is requested.
		return getTcpClient().requestGetData("GET DBCHARSET", null);
	}

	/*
	 * 服务器是否在线
	 */
	public static String getFreeAndroid() throws TcpException{
		return getTcpClient().requestGetData("GET FREEANDROID", null);
	}
	
	/*
	 * 获取流水号
	 */
	public static String getOrderId(String tableid,String client) throws TcpException{
		// Looks up the current order of the table named by client, which getTableCurrOrderID
		// receives as its table id.
		return getTableCurrOrderID(client);
	}
	
	
	/*
	 * 通知服务端准备厨打
	 */
	public static void fireOrderData(String jobfrom, String ordnumid,String diantype) throws TcpException{
		String newcommand="";
		// Only job source XX (any case) with dining type DELIVERY adds an ORDMODE=DELIVERY line;
		// XX with another type keeps the caller's diantype, and any other job source forces HERE.
		// jobfrom must not be null, and on the XX path neither may diantype.
		if(jobfrom.equalsIgnoreCase("XX")){
			if(diantype.equals("DELIVERY")) {
				String tabno="DELIVERY";
				
				newcommand="ORDMODE="+tabno+"\n";
			}
		}else{
			diantype="HERE";
		}
		
		// The fourth field, where the partial-fire methods put joined guids, is empty. The last
		// field joins the ORDMODE line with REPRINT_FULL_XY=1 when set_add_menu_again_fire_all is
		// on; for example XX, DELIVERY and the flag on give ORDMODE=DELIVERY, a newline, then
		// REPRINT_FULL_XY=1.
		getTcpClient().requestGetData("SET FIREORDERDATA", DiSettings.My_PosID, jobfrom,ordnumid, "", diantype,newcommand+StringUtils.iif(DiSettings.set_add_menu_again_fire_all,"REPRINT_FULL_XY=1",""));
	}
	
	
	
	/*
	 * 开始打印标签
	 * param:
	 * 	@printerid 打印机id
	 * 	@ordnumid 流水号
	 * 	@posid 请求的凭条机id
	 * 	@location t表示打印外卖标签
	 *  @prnseq_list 如果不设置为打印指定的序号例如"0,1,2"是以逗号分隔的
	 * 	printer_id和posid的区别：移动客户端点厨打只要设置printer_id,posid为本机;而凭条机发送客户端请求
	 */
	public static void printLableData(String printerid, String ordnumid,String posid,String location,String prnseq_list) throws TcpException{
		// All five values are forwarded unchanged, so prnseq_list must already be formatted by the
		// caller, such as 0,1,2.
		getTcpClient().requestGetData("GET PRINTTABLABEL", printerid,ordnumid,posid,location,prnseq_list);
	}
	
	
	/*
	 * 发送需要部分出单(带参数)
	 * guids:要出单的菜guid，以","连接， 如：1001,10002,10003
	 */
	public static void firePartOrderData2(String jobfrom,String ordnumid,String[] guids) throws TcpException{
		// Same request as firePartOrderData: the guid array is joined with commas, so {1001,
		// 10002} becomes 1001,10002, and the dining type is fixed to HERE.
		getTcpClient().requestGetData("SET FIREORDERDATA", DiSettings.My_PosID, jobfrom,
				ordnumid, joinGuids(guids), "HERE", StringUtils.iif(DiSettings.set_add_menu_again_fire_all,"REPRINT_FULL_XY=1",""));
	}
	
	
	/*
	 * 发送需要部分出单(带参数)
	 * guids:要出单的菜guid，以","连接， 如：1001,10002,10003
	 */
	public static void firePartOrderData(String jobfrom,String ordnumid, String[] guids) throws TcpException{
		getTcpClient().requestGetData("SET FIREORDERDATA", DiSettings.My_PosID, jobfrom,
				ordnumid,joinGuids(guids), "HERE", StringUtils.iif(DiSettings.set_add_menu_again_fire_all,"REPRINT_FULL_XY=1",""));
	}
	/**
	 * Takes the guids already joined, so the caller supplies the comma-separated text that
	 * joinGuids builds in the array overloads.
	 */
	public static void firePartOrderData2(String jobfrom,String ordnumid, String guidstr) throws TcpException{
		getTcpClient().requestGetData("SET FIREORDERDATA", DiSettings.My_PosID, jobfrom,
				ordnumid, guidstr, "HERE", StringUtils.iif(DiSettings.set_add_menu_again_fire_all,"REPRINT_FULL_XY=1",""));
	}
	
	
	
	/**
	 * Sends two SET FIREORDERDATA requests in order: first the dishes to fire now, then the held
	 * dishes with HoldTime and the HasHold=1; marker. If the first request throws, the held dishes
	 * are not sent.
	 */
	public static void fireysOrderData(String jobfrom,String ordnumid,String[] guids,String[] holdguids,String holdtime) throws TcpException{
		getTcpClient().requestGetData("SET FIREORDERDATA", DiSettings.My_PosID, jobfrom,
				ordnumid,  joinGuids(guids), "HERE", StringUtils.iif(DiSettings.set_add_menu_again_fire_all,"REPRINT_FULL_XY=1",""));//发菜
		//发送保留的菜及等待时间
		getTcpClient().requestGetData("SET FIREORDERDATA", DiSettings.My_PosID, jobfrom,
				ordnumid,  joinGuids(holdguids), "HERE", "HoldTime="+holdtime,"HasHold=1;");
	}
	
	//只发送保留的菜 不发新的菜
	public static void fireHoldOrderData(String jobfrom,String ordnumid,String[] holdguids,String holdtime) throws TcpException{
		// Repeats only the second request of fireysOrderData, so no REPRINT_FULL_XY flag is sent,
		// only the hold time and HasHold marker.
		getTcpClient().requestGetData("SET FIREORDERDATA", DiSettings.My_PosID, jobfrom,
				ordnumid,  joinGuids(holdguids), "HERE", "HoldTime="+holdtime,"HasHold=1;");
	}
	
	//执行setystime，指定等待分取值
	public static String setystimeString(String orderminute) throws TcpException{
		// Asks the database for the clock time orderminute minutes from now as hours and minutes
		// with no separator; for example 30 at server time 14:45 gives 1515.
		String a = "";
		
		long minutes;
		try {
			// Parsing to long first puts only a number into the INTERVAL clause; a null argument
			// becomes the text null through String.valueOf and fails here, so it throws
			// TcpException like any non-numeric text.
			minutes = Long.parseLong(String.valueOf(orderminute).trim());
		} catch (NumberFormatException ex) {
			throw new TcpException("no data");
		}
		
		String execsql = "SELECT DATE_FORMAT(ADDDATE(NOW(),INTERVAL "+minutes+" MINUTE),'%H%i') AS time2,NOW() AS time1";
		String sql = getTcpClient().requestGetSQL(execsql, "");
		
			// An empty reply throws, but a reply with no rows returns an empty string, and a
			// failure reading time2 is swallowed and also yields an empty string.
			if(StringUtils.isEmpty(sql)){
				throw new TcpException("no data");
	        }
			
			StringDataSet sl=new StringDataSet(sql);
			int recordCount=sl.recordCount();
			
			if(recordCount<1) {
				return "";
			}
			
				try {
				a= sl.fieldValues("time2");
				}catch(Exception ex) {
					
				}
			
		return a;
	}
	
	/**
	 * Joins with commas and no trailing comma: {a, b, c} gives a,b,c, one element gives itself, an
	 * empty array gives an empty string, and a null element is appended as the text null.
	 */
	private static String joinGuids(String... guids){
		String str="";
		for(int i=0;i<guids.length;i++){
			str+=guids[i];
			if(i!=guids.length-1)
				str+=",";
		}
		return str;
	}
	/**
	 * Falls back to user id 1 when nobody is logged in; lessqty is written with Java's double
	 * formatting, so 2 appears as 2.0 in the SQL text.
	 */
	public static String setCancelItemQtyLess(String ordnumid,String menuguid,double lessqty,String cancelmsg) throws TcpException {
		String userid="1";
		
		if(DiApplication.getLogin()!=null)
			userid=DiApplication.getLogin().userid;
		
		String sql="call s_SetCancelItemQtyLess( "+StringUtils.quote(ordnumid)+","+StringUtils.quote(menuguid)+","+lessqty+","
				+StringUtils.quote(userid)+","+StringUtils.quote(cancelmsg)+" )";
		
		String sqlret="";
		
			sqlret = getTcpClient().requestSetSQL(sql,"");
			
		return sqlret;
	}
	
	//更新菜品数量和价格
	public static String setUpdateMenuQtyAndPrice(String ordnumid,String menuguid,String tabno,double qty,double price) throws TcpException {
		// The fixed last argument 2 is quoted like the text arguments; unlike setCancelItemQtyLess
		// this goes through requestGetSQL and returns the query reply.
		String sql="call s_setupdatemenuqtyandprice( "+StringUtils.quote(ordnumid)+","+StringUtils.quote(menuguid)+","+StringUtils.quote(tabno)+","+qty+","+price+","+StringUtils.quote("2")+" )";
		String sqlret="";
			sqlret = getTcpClient().requestGetSQL(sql,"");
		return sqlret;
	}
	
	public static String setCancelChoiceMenu(String guidid,String menu_header_guid) throws TcpException{
		// The third field is fixed to 0.
		return getTcpClient().requestGetData("SET CANCELCHOICEMENU", guidid,menu_header_guid,"0");
	}
	
	
	/**
	 * Runs the caller's text as SQL unchanged, so listdata must already be a complete statement.
	 */
	public static String chaneJobClock(String listdata) throws TcpException{
		return getTcpClient().requestSetSQL(listdata,"");
	}
	
	public static String getOrderDataInfo(String tableid) throws TcpException {
		// Passes two empty strings before the table id and a fixed 2; getOrderDataInfoHistory
		// sends the same call to the history schema.
		String execsql="call s_gettablemenudata("+StringUtils.quote("")+","+StringUtils.quote("")+","+StringUtils.quote(tableid)+","+StringUtils.quote("2")+");";

		return getTcpClient().requestGetSQL(execsql,"");
	}
	public static String getOrderDataInfoHistory(String tableid) throws TcpException {
		// The schema is OrderDao.findDateBase() plus _history, so a base name of pos makes the
		// call target pos_history.s_gettablemenudata.
		String execsql="call "+OrderDao.findDateBase()+"_history.s_gettablemenudata("+StringUtils.quote("")+","+StringUtils.quote("")+","+StringUtils.quote(tableid)+","+StringUtils.quote("2")+");";
		return getTcpClient().requestGetSQL(execsql,"");
	}
	public static String getTime() throws TcpException {
		String execsql = "select now() as time;";
		
		// The only method here that checks getTcpClient for null, returning an empty string
		// instead of failing when no server address is set; getTcpClient is called twice, the
		// second time reapplying the charset.
		if(getTcpClient()!=null){
			return getTcpClient().requestGetSQL(execsql,"");
		}
		return "";
	}
	
	/**
	 * Runs caller-built SQL unchanged and returns the raw reply for StringDataSet parsing, as
	 * getHoldOrderDataInfo does.
	 */
	public static String getOrderBySql(String sql) throws TcpException {
		return getTcpClient().requestGetSQL(sql,"");
	}
	
	
	public static String getHoldOrderDataInfo(String execsql) throws TcpException {
		return getTcpClient().requestGetSQL(execsql,"");
	}
	
	public static String getTableOrderUnPayList(String tableid) throws TcpException {
		
		// A null table id returns an empty string without contacting the server;
		// getTableCurrOrderID, getTableCurrOrderID2 and getTableCurrBillList then treat that empty
		// reply as an error.
		if(tableid==null)
			return "";
		String execsql = "call s_GetTableOrderUnPayList("+StringUtils.quote(tableid)+");";
		
		Log.d(TAG, "getTableOrderUnPayList ,tableid:"+tableid+","+execsql);		
		return getTcpClient().requestGetSQL(execsql,"");
	}

	public static String getTableCurrOrderID(String tableid) throws TcpException {
		
		// Checks reachability with TcpClient.canConnected first, so an unreachable server throws
		// TcpException before any query; getTableCurrOrderID2 skips this check.
		if(!TcpClient.canConnected(DbService.ServerIp,DbService.ServerPort)){
			throw new TcpException("no data");
		}
		
			String sql = getTableOrderUnPayList(tableid);
			
			if(StringUtils.isEmpty(sql))
				throw new TcpException("no data");
			
			String orderid ="";
			StringDataSet sl=new StringDataSet(sql);
			int recordCount=sl.recordCount();
			
			// No unpaid order gives an empty id; with several unpaid orders only one id is
			// returned, read from the dataset's current record.
			if(recordCount<1) {
				return "";
			}
			
			orderid= sl.fieldValues("ordnumid");
			
			return orderid;
		
	}
	
	/**
	 * Same lookup as getTableCurrOrderID without the reachability check, and it logs the id found.
	 */
	public static String getTableCurrOrderID2(String tableid) throws TcpException {
		String sql = getTableOrderUnPayList(tableid);
			
		if(StringUtils.isEmpty(sql))
			throw new TcpException("no data");
		
		String orderid ="";
		StringDataSet sl=new StringDataSet(sql);
		int recordCount=sl.recordCount();
		
		if(recordCount<1) {
			return "";
		}
		
		orderid= sl.fieldValues("ordnumid");
		
		Log.d(TAG, "getTableCurrOrderID ,tableid:"+tableid+",ordnumid:"+orderid);
		return orderid;
	}
	
	public static void setTableStatus(String tableid,String status,String isprint) throws TcpException{
		String sql = "UPDATE table_status SET tablestatus="+StringUtils.quoteStr(status)+",isprinted="+StringUtils.quoteStr(isprint)+" WHERE tableid="+StringUtils.quoteStr(tableid)+";";
		Log.d(TAG, "update table_status:"+sql);
		// Table id XX, in any case, skips the update although the statement is still built and
		// logged; tableid must not be null, since equalsIgnoreCase is called on it.
		if(tableid.equalsIgnoreCase("XX")){
			//XX 不更新桌台状态
		}else{
			getTcpClient().requestSetSQL(sql, "");
		}
	}
	
	/**
	 * Walks every unpaid order of the table by setting recordNo from 1 to recordCount, so records
	 * are numbered from 1, turning each into a Bill with order id, table number and creation time.
	 * An empty reply throws TcpException, including the null-table case.
	 */
	public static List<Bill> getTableCurrBillList(String tableid) throws TcpException {
			List<Bill> bills=new ArrayList<Bill>();
			String sql = getTableOrderUnPayList(tableid);
			StringDataSet sl=new StringDataSet(sql);
					
			if(StringUtils.isEmpty(sql))
				throw new TcpException("no data");
			int recordcount=sl.recordCount();
			for(int i=1;i<=recordcount;i++){
				Bill bill=new Bill();
				sl.recordNo=i;
				String orderid= sl.fieldValues("ordnumid");
				String table=sl.fieldValues("tab_no");
				String createtime=sl.fieldValues("createtime");
				bill.setOrdnumid(orderid);
				bill.setTabno(table);
				bill.setCreatetime(createtime);
				bills.add(bill);
			}
			
			Log.d(TAG, "getTableCurrOrderID ,tableid:"+tableid+",ordnumid:");
			
			return bills;
	}
	
	
	
	/**
	 * Strips single quotes, backslashes and double quotes from the four registration fields
	 * because they are placed between single quotes in the SQL by plain concatenation, while the
	 * Android id goes through StringUtils.quote; each field must be non-null. The call goes to the
	 * registration server through a new TcpClient, not the shared one, and licenseid is returned
	 * from the reply.
	 */
	public static String getRemoteMyRegInfo() throws TcpException{
		String Reg_Name=DiSettings.Reg_Name;
		String Reg_Mail=DiSettings.Reg_Mail;
		String Reg_Fax=DiSettings.Reg_Fax;
		String Reg_Address=DiSettings.Reg_Address;
		
		
		// The contains test only skips the replace calls when nothing needs stripping; for example
		// Joe's Cafe becomes Joes Cafe.
		if(Reg_Name.contains("'")||Reg_Name.contains("\\")||Reg_Name.contains("\"")){
			Reg_Name=Reg_Name.replace("'", "");
			Reg_Name=Reg_Name.replace("\\", "");
			Reg_Name=Reg_Name.replace("\"", "");
		}
		if(Reg_Mail.contains("'")||Reg_Mail.contains("\\")||Reg_Mail.contains("\"")){
			Reg_Mail=Reg_Mail.replace("'", "");
			Reg_Mail=Reg_Mail.replace("\\", "");
			Reg_Mail=Reg_Mail.replace("\"", "");
		}
		if(Reg_Fax.contains("'")||Reg_Fax.contains("\\")||Reg_Fax.contains("\"")){
			Reg_Fax=Reg_Fax.replace("'", "");
			Reg_Fax=Reg_Fax.replace("\\", "");
			Reg_Fax=Reg_Fax.replace("\"", "");
		}
		if(Reg_Address.contains("'")||Reg_Address.contains("\\")||Reg_Address.contains("\"")){
			Reg_Address=Reg_Address.replace("'", "");
			Reg_Address=Reg_Address.replace("\\", "");
			Reg_Address=Reg_Address.replace("\"", "");
		}
		
		String sql = "call s_setRegisterInfo("+
				StringUtils.quote(DiSettings.ANDROID_ID.toUpperCase())+",'"+
				Reg_Name+"','"+
				Reg_Mail+"','"+
				Reg_Fax+"','"+
				Reg_Address+"');";
		String ret="";
		
		// The registration host is the reg_host setting when set, else the fixed one; the port is fixed.
		TcpClient tcpClient = new TcpClient(DiPreferencesManager.getInstance().getString("reg_host", "203.0.113.10"), 8686);
		String sql1 = tcpClient.requestGetSQL(sql,"");
		// An empty reply throws TcpException; otherwise licenseid is read from the parsed
		// dataset's current record.
		if(StringUtils.isEmpty(sql1))
			throw new TcpException("no data");
		
		StringDataSet newSl = new StringDataSet(sql1);
		
		ret = newSl.fieldValues("licenseid");
		return ret;
	}
	
	/**
	 * Strips the same three characters as getRemoteMyRegInfo, but sends the fields as a GET
	 * LOCALMYREGINFO command through the shared client rather than as SQL.
	 */
	public static String getLocalMyRegInfo() throws TcpException{
		String execsql = "";
		String Reg_Name=DiSettings.Reg_Name;
		String Reg_Mail=DiSettings.Reg_Mail;
		String Reg_Fax=DiSettings.Reg_Fax;
		String Reg_Address=DiSettings.Reg_Address;
		
		
		if(Reg_Name.contains("'")||Reg_Name.contains("\\")||Reg_Name.contains("\"")){
			Reg_Name=Reg_Name.replace("'", "");
			Reg_Name=Reg_Name.replace("\\", "");
			Reg_Name=Reg_Name.replace("\"", "");
		}
		if(Reg_Mail.contains("'")||Reg_Mail.contains("\\")||Reg_Mail.contains("\"")){
			Reg_Mail=Reg_Mail.replace("'", "");
			Reg_Mail=Reg_Mail.replace("\\", "");
			Reg_Mail=Reg_Mail.replace("\"", "");
		}
		if(Reg_Fax.contains("'")||Reg_Fax.contains("\\")||Reg_Fax.contains("\"")){
			Reg_Fax=Reg_Fax.replace("'", "");
			Reg_Fax=Reg_Fax.replace("\\", "");
			Reg_Fax=Reg_Fax.replace("\"", "");
		}
		if(Reg_Address.contains("'")||Reg_Address.contains("\\")||Reg_Address.contains("\"")){
			Reg_Address=Reg_Address.replace("'", "");
			Reg_Address=Reg_Address.replace("\\", "");
			Reg_Address=Reg_Address.replace("\"", "");
		}
		
		// With no server address it returns an empty string without any request; the stripping
		// above still runs first.
		if(StringUtils.isEmpty(DbService.ServerIp)){
			return "";
		}
		
		execsql = getTcpClient().requestGetData("GET LOCALMYREGINFO", DiSettings.ANDROID_ID.toUpperCase(),
				Reg_Name,Reg_Mail,Reg_Fax,Reg_Address);
		
		return execsql;
	}
	
	public static String getReasonDataInfo() throws TcpException {
		// Returns every row of table_reason as raw reply text.
		return getTcpClient().requestGetSQL("select * from table_reason","");
	} 
	
	public static String getServerJobFrom(Context context) throws TcpException {
		String sql;
		String JOBFROM="";
		// Without a built client it returns the cached job-from value from Information instead of
		// querying.
		if(tcpClient==null) {
			return Information.getInstance().getJobfrom();
		}
		// One query returns the business date from f_getBusinessDate, the server time as text, and
		// the server time as Unix seconds.
		sql= getTcpClient().requestGetSQL("SELECT f_getBusinessDate() AS result ,DATE_FORMAT(NOW(),'%Y-%m-%d %H:%i:%S') as nn,UNIX_TIMESTAMP() as uu;","");
			
			if(StringUtils.isEmpty(sql))
				throw new TcpException("no data");

			StringDataSet newSl = new StringDataSet(sql);
			
			String tpJOBFROM=newSl.fieldValues("result");
			String nnn=newSl.fieldValues("nn");
			String uuu=newSl.fieldValues("uu");
			
			// Only a non-empty business date updates the stored job-from and the server clock
			// copies; the clock value is seconds times 1000, so 5 becomes 5000 milliseconds, and
			// lastRequestJobFromTime records the local time of this refresh.
			if(!StringUtils.isEmpty(tpJOBFROM)) {
				DiSettings.putString("jobfrom", tpJOBFROM);
				Information.getInstance().setJobfrom(tpJOBFROM);
				DiSettings.putInfo("jobfrom",tpJOBFROM);
				
				DiSettings.serverCurrDateTimeStr=nnn;
				DiSettings.serverCurrDateTime=StringUtils.txtToLong(uuu)*1000L;
				DiSettings.lastRequestJobFromTime=System.currentTimeMillis();
			}
			
				JOBFROM=tpJOBFROM;
		
		// OrderDao.JOBFROM always comes from Information, so after an empty result it keeps the
		// previous value rather than the value this method returns.
		OrderDao.JOBFROM=Information.getInstance().getJobfrom();
		Log.i("test", OrderDao.JOBFROM);
		
		return JOBFROM;
		
	}
	
	public static String getServerJobClock(Context context) throws TcpException {
		String sql="";
		String JOBFROM="";
		// Without a built client it falls back to Information's job-from value; otherwise it reads
		// the name column of the table_information row whose code is jobclock.
		if(tcpClient==null) {
			return Information.getInstance().getJobfrom();
		}
		
			sql = getTcpClient().requestGetSQL("SELECT name from table_information where code='jobclock';","");
			
			if(StringUtils.isEmpty(sql))
				throw new TcpException("no data");
			
			StringDataSet newSl1 = new StringDataSet(sql);
			JOBFROM = newSl1.fieldValues("name");
			if(StringUtils.isEmpty(JOBFROM)) {
				JOBFROM="";
			}
		
		return JOBFROM;
	}
	
	//settypeintmpsauce
	public static void setTypeInTmpSauce(String ordnumid,String a,String b,String c,String d,String e) throws TcpException {
		// Does nothing for an empty order id; otherwise the six arguments are quoted and passed to
		// s_setTypeINTmpSauce2222 through the three-argument requestSetSQL.
		if(StringUtils.isNotEmpty(ordnumid)) {
			String sql = "call s_setTypeINTmpSauce2222("+StringUtils.quote(ordnumid)+","+StringUtils.quote(a)+","+StringUtils.quote(b)+","+StringUtils.quote(c)
			+","+StringUtils.quote(d)+","+StringUtils.quote(e)+")";
			getTcpClient().requestSetSQL(sql, "", "");
		}
	}
	
	
	//获取订单需要支付的值
	public static OrderValue getOrderNeedPayInfo(String ordnunsid) throws TcpException {
		String sql = "call s_getorderneedpayinfo("+StringUtils.quote(ordnunsid)+")";
		String sql1="";
			sql1 = getTcpClient().requestGetSQL(sql,"");
		
			if(StringUtils.isEmpty(sql1))
				throw new TcpException("no data");
			
			StringDataSet newSl1 = new StringDataSet(sql1);
		
		// An empty reply throws, while a reply with no rows returns OrderValue(0,0).
		int recordCount=newSl1.recordCount();
		
		if(recordCount<1) {
			return new OrderValue(0,0);
		}
		
		double totalv=0;
		double roundv=0;
		// A failure reading or converting either field is swallowed, keeping what was parsed so
		// far: a failure on roundv still returns the parsed total with 0 rounding.
		try {
			totalv= StringUtils.txtToNum(newSl1.fieldValues("totalv"));
			roundv = StringUtils.txtToNum(newSl1.fieldValues("roundv"));
		}catch(Exception ex) {
			
		}
		return new OrderValue(totalv, roundv);
	}
	
	
	public static String setTmpToRealOrderId(String ordnumid) throws TcpException {
		//查找"X"
		int pos = ordnumid.indexOf("X");
		String sql = "";
		String orderid = "";
		if(pos>1) {
			//临时订单，要取正式订单号
			int icount =10;
			
			// Loops at most 10 times: icount drops before each call, and the loop stops once a
			// non-empty id without X comes back or icount reaches 0. An empty reply counts as a
			// failed try, not an error.
			do {
				icount = icount - 1;
				sql = "call s_settmptorealordid("+StringUtils.quote(ordnumid)+" );";
				
				String sql1 = getTcpClient().requestGetSQL(sql,"");
				
				if(StringUtils.isEmpty(sql1)) {
					orderid="";
				}else {
					StringDataSet newSl = new StringDataSet(sql1);
					orderid=newSl.fieldValues("newid");
				}
				
			}while((orderid.isEmpty() || orderid.contains("X")) && icount>0);
			
			// Any non-empty last result is used, even one still containing X after ten tries; the
			// update sets both MAINID and ordnumid on rows filed under the temporary id.
			if(!orderid.isEmpty()) {
				sql="UPDATE a_dinfo_bbs SET MAINID="+StringUtils.quote(orderid)+", ordnumid = "+StringUtils.quote(orderid)+" where MAINID = "+StringUtils.quote(ordnumid)+";";
				
				getTcpClient().requestSetSQL(sql,"");
			}
			
		}
		
		// Falls back to the original id when nothing was obtained, so a non-empty input always
		// yields a non-empty result.
		if(orderid.isEmpty()) {
			return ordnumid;
		}else {
			return orderid;
		}
	}
	
	public static String getOrderIdByNet() throws TcpException {
		String newid = "";
		
		// Asks f_getnewliushuihao, with two empty arguments, for a new order id; an empty reply
		// throws TcpException.
		String sql = "SELECT f_getnewliushuihao('','')AS newid ;";
		
		String sql1 = getTcpClient().requestGetSQL(sql,"");
		
		if(StringUtils.isEmpty(sql1))
			throw new TcpException("no data");
		
		StringDataSet newSl = new StringDataSet(sql1);
		
		newid = newSl.fieldValues("newid");
		
		
		return newid;
		
	}
	
	public static String setOrderRound(String ordnumid,double roundv,double totalv) throws TcpException {
		String userid="1";
		// User id defaults to 1 when nobody is logged in, whereas the print methods below default
		// to an empty user id.
		if(DiApplication.getLogin()!=null)
			userid=DiApplication.getLogin().userid;
		
		
		return getTcpClient().requestGetData("SET ORDERROUND", ordnumid,roundv,totalv,userid);
	}

	
	public static void printTableCheck(String ordnumid ,String paytype) throws TcpException {
		Log.d(TAG, "checking ...");
		String userid="";
		if(DiApplication.getLogin()!=null)
			userid=DiApplication.getLogin().userid;
		
		// Targets PrinterID whenever it is non-null, even if empty, and otherwise the device's
		// My_PosID.
		if(DiSettings.PrinterID!=null) {
			getTcpClient().requestGetData("SET PRINTTABLECHECK", DiSettings.PrinterID,ordnumid,paytype,userid);
		}else {
			getTcpClient().requestGetData("SET PRINTTABLECHECK", DiSettings.My_PosID,ordnumid,paytype,userid);
		}
		
		Log.d(TAG, "finish checking ...");
	}
	
	public static void printTableCheck2(String ordnumid,String TMPorderid) throws TcpException {
		Log.d(TAG, "checking ...");
		String userid="";
		if(DiApplication.getLogin()!=null)
			userid=DiApplication.getLogin().userid;
		
			// StringUtils.ifNull gives the same PrinterID to My_PosID fallback and location R when
			// PrinterLocation is unset; the fixed 0 fills the position where printTheCheck sends
			// paytype.
			getTcpClient().requestGetData("SET PDACLIENTPRINTEXTORDER", StringUtils.ifNull(DiSettings.PrinterID,DiSettings.My_PosID),ordnumid,TMPorderid,
					StringUtils.ifNull(DiSettings.PrinterLocation,"R"),"0",userid,"");
		
		Log.d(TAG, "finish checking ...");
	}
	
	public static void printTableCheck3(String ordnumid,String TMPorderid,String posid) throws TcpException {
		Log.d(TAG, "checking ...");
		// Same request as printTableCheck2 but to the given posid; every Exception, including
		// TcpException, is caught and printed here, so none reaches the caller.
		try {
			String userid="";
			if(DiApplication.getLogin()!=null)
				userid=DiApplication.getLogin().userid;
			
				getTcpClient().requestGetData("SET PDACLIENTPRINTEXTORDER", posid,ordnumid,TMPorderid,
						StringUtils.ifNull(DiSettings.PrinterLocation,"R"),"0",userid,"");
			
			Log.d(TAG, "finish checking ...");
		}catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	//信用卡打印分单
	public static void printTheCheck2(String ordnumid,String TMPorderid,String paytype,String NewCreditPay,String payType) throws TcpException, InterruptedException {
		Log.d(TAG, "checking ...");
		String userid="";
		if(DiApplication.getLogin()!=null)
			userid=DiApplication.getLogin().userid;

		// Always sends to POS id 1 at location R, whatever the printer settings.
		getTcpClient().requestGetData("SET PDACLIENTPRINTEXTORDER", "1",ordnumid,TMPorderid,
					"R",paytype,userid,NewCreditPay);
		// The drawer opens only when pay_open_drawer is on and payType, not paytype, equals CASH
		// ignoring case; the 500 ms pause falls between the print request returning and the drawer
		// command going to the same POS id 1, and an interrupt during it propagates.
		if ((DiSettings.pay_open_drawer && (payType.equalsIgnoreCase("CASH")))){//现金 开钱箱
			Thread.sleep(500);
			String commandstr= PrinterUtils.SetPrinterOpenDrawer("",0);
			getTcpClient().requestGetData("SET SENDINFOTOKITCHENPRINTER","1",commandstr ,"R" + "**","");
		}
		Log.d(TAG, "finish checking ...");
	}

	
	public static void printTheCheck(String ordnumid,String TMPorderid,String paytype,String NewCreditPay,String payType) throws TcpException, InterruptedException {
		Log.d(TAG, "checking ...");
		String userid="";
		if(DiApplication.getLogin()!=null)
			userid=DiApplication.getLogin().userid;
		
				// Prints to credit_card_check_posid when set, else My_PosID; unlike printTheCheck2
				// it never opens the drawer.
				getTcpClient().requestGetData("SET PDACLIENTPRINTEXTORDER", StringUtils.ifNull(DiSettings.credit_card_check_posid,DiSettings.My_PosID),ordnumid,TMPorderid,
						StringUtils.ifNull(DiSettings.PrinterLocation,"R"),paytype,userid,NewCreditPay);
		
		Log.d(TAG, "finish checking ...");
	}
	public static void openDrawer() throws TcpException {
			// Sends the same open-drawer command twice in a row to the same target and location,
			// each through its own getTcpClient call.
			getTcpClient().requestGetData("SET SENDINFOTOKITCHENPRINTER",StringUtils.ifNull(DiSettings.PrinterID,DiSettings.My_PosID),
					PrinterUtils.SetPrinterOpenDrawer("",0),StringUtils.ifNull(DiSettings.PrinterLocation,"R") + "**","");
			getTcpClient().requestGetData("SET SENDINFOTOKITCHENPRINTER",StringUtils.ifNull(DiSettings.PrinterID,DiSettings.My_PosID),
					PrinterUtils.SetPrinterOpenDrawer("",0),StringUtils.ifNull(DiSettings.PrinterLocation,"R") + "**","");
	}
	public static void SendInfoPrinter(Context context,String printerstr) throws TcpException {
		// Sends printerstr to the target list stored under printer_list, at location R.
		getTcpClient().requestGetData("SET SENDINFOTOKITCHENPRINTER",DiSettings.getString("printer_list"),
				printerstr,"R" + "**","");
	}
	
	public static void SendCreditCardInfo(Context context,String printerstr) throws TcpException {
	    getTcpClient().requestGetData("SET SENDINFOTOKITCHENPRINTER",DiSettings.getString("credit_card_printer_list"),
					printerstr,"R" + "**","");
	}
	public static void SendCreditCardInfo1127(Context context,String printerstr) throws TcpException {
		// Uses credit_card_check_posid as it stands, with no My_PosID fallback, unlike
		// printTheCheck.
		getTcpClient().requestGetData("SET SENDINFOTOKITCHENPRINTER",DiSettings.credit_card_check_posid,
				printerstr,"R" + "**","");
	}
	public static void SendCreditCardInfo3(Context context,String printerstr,String posid) throws TcpException {
		// Logs through android.util.Log rather than the project Log wrapper, then sends to the
		// given posid at location R.
		android.util.Log.i("test", "SendCreditCardInfo3:"+posid);
		getTcpClient().requestGetData("SET SENDINFOTOKITCHENPRINTER",posid,
				printerstr,"R" + "**","");
	}
	
	public static void SendCreditCardInfo4(Context context,String printerstr,String posid,String locations) throws TcpException {
		
				// The location is caller-supplied here, with ** appended as in the other printer
				// sends.
				getTcpClient().requestGetData("SET SENDINFOTOKITCHENPRINTER",posid,
						printerstr,locations + "**","");
	}
	
	public static void SendCreditCardInfo2(Context context,String printerstr) throws TcpException {
		// Sends the same request as SendCreditCardInfo: the target stored under
		// credit_card_printer_list, at location R.
		getTcpClient().requestGetData("SET SENDINFOTOKITCHENPRINTER",DiSettings.getString("credit_card_printer_list"),
					printerstr,"R" + "**","");
	}
	
	
	public static void SendSignatureInfo(Context context,String printerstr) throws TcpException {
	    // Sends to print_signature_posid as it stands, at location R.
	    getTcpClient().requestGetData("SET SENDINFOTOKITCHENPRINTER",DiSettings.print_signature_posid,
					printerstr,"R" + "**","");
	}
	public static void printTheCheck0524(Context context,String ordnumid,String TMPorderid,String paytype,String NewCreditPay,String payType) throws TcpException, InterruptedException {
		Log.d(TAG, "checking ...");
		String userid="";
		if(DiApplication.getLogin()!=null)
			userid=DiApplication.getLogin().userid;
		
			// Same as printTheCheck except that the target comes from the credit_card_printer_list
			// setting.
			getTcpClient().requestGetData("SET PDACLIENTPRINTEXTORDER", DiSettings.getString("credit_card_printer_list"),ordnumid,TMPorderid,
					StringUtils.ifNull(DiSettings.PrinterLocation,"R"),paytype,userid,NewCreditPay);
		Log.d(TAG, "finish checking ...");
	}
	
	public static String SendInfoToKitchenPrinter(String content,String location) throws TcpException{
		// Uses the fixed target 2 with the caller's location plus **.
		return getTcpClient().requestGetData("SET SENDINFOTOKITCHENPRINTER", "2", content,location + "**","");
	}
	
	public static String SendInfoToKitchenPrinter0524(Context context,String content,String location) throws TcpException{
		return getTcpClient().requestGetData("SET SENDINFOTOKITCHENPRINTER", DiSettings.getString("credit_card_printer_list"), content,location + "**","");
	}
	
	public static String SendInfoToKitchenPrinter2(String content,String location) throws TcpException{
		// Removes every [ and ] from content before sending; replaceAll takes a regex, hence the
		// escaped brackets, so [Table 5] becomes Table 5. content must not be null.
		return getTcpClient().requestGetData("SET SENDINFOTOKITCHENPRINTER", "2", content.replaceAll("\\[", "").replaceAll("\\]", ""),location + "**","");
	}
	
	public static String setCancelItemToKitchenPrinter(String ordernmuid,String tabno,String client,String usercount,String cancelcount,String cancelreason,String cancelflag) throws TcpException{
		// Builds a Properties holding only posid, serialised by joinProps, and sends it as the
		// last field after the cancel details and the logged-in user's id and name; with nobody
		// logged in the id is 1 and the name empty.
		Properties info = new Properties();
		info.put("posid", DiSettings.My_PosID);
		String userid="1";
		String username="";
		if(DiApplication.getLogin()!=null) {
			userid = DiApplication.getLogin().userid;
			username=DiApplication.getLogin().username;
		}
		Log.v("0000000000", joinProps(info));
		return getTcpClient().requestGetData("SET SENDCANCELITEMTOKITCHENPRINTER", ordernmuid,tabno,client,usercount,cancelcount,cancelreason,cancelflag,userid,username,joinProps(info));
	}
	
	/**
	 * Joins entries as key=value separated by the literal text #13#10, not by real line breaks;
	 * Properties gives no ordering guarantee, so entries are not in insertion order. An empty
	 * Properties gives an empty string, and one holding posid 3 gives posid=3.
	 */
	public static String joinProps(Properties p){
		
		StringBuilder sb = new StringBuilder();
		int i =0;
		for (Map.Entry<Object, Object> s : p.entrySet()) {
			if(i>0){
				sb.append("#13#10");
			}
			sb.append(s.getKey()+"="+s.getValue());
			i++;
		}
		return sb.toString();
	}
	
	
	/**
	 * Only stores the value; it reaches the client on the next getTcpClient call.
	 */
	public static void setCharset(String charsetStr){
		charset = charsetStr;
	}

	public static String getCharset(){
		// An empty charset is reset to GBK here, as a side effect of reading it.
		if(StringUtils.isEmpty(charset)){
			charset="GBK";
		}
		return charset;
	}
	
	public static void getDownloadSmallFile(String remoteFile,String filePath) throws TcpException{
		//从服务器下载文件，保存到外部存储的download目录
		String filecontent = getTcpClient().requestGetData("GET DOWNLOADFILE", remoteFile,filePath,1000000,1200000);
		
		String path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/download/"+filePath;
		StringUtils.saveFile(path, "GBK", filecontent);
		
	}
	
	public static String sendPaymentOrder(String PaidJson) throws TcpException{
		// Sends the payment JSON as a single field and returns the raw reply.
		return getTcpClient().requestGetData("SET PAYMENTORDER", PaidJson);
	}
	
}
