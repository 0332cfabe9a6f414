/*
 * Builds SQL text for waiting-list and pre-order records and sends it through the shared TCP
 * client from DbService. Writes go through requestSetSQL; reads go through requestGetSQL, whose
 * string reply is parsed by StringDataSet. Every value placed in a statement passes through
 * StringUtils.quote first. Each read method walks all returned records by setting the 1-based
 * recordNo and keeps the value of the last one, so its default string comes back when nothing
 * matches. UpdatePreOrderTable sets seatstatus to FIRED, after which judgePrepareOrder stops
 * counting the record and GetPreOrderList, which only takes statuses containing SHOW or equal to
 * SEAT, leaves it out.
 */
package cn.braretra.client.dao;

import cn.braretra.client.model.Information;
import cn.braretra.client.model.PreOrderInfo;
import cn.braretra.client.service.DbService;
import cn.braretra.data.StringDataSet;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class WaitingOrderDao {
	// 将等候单号与堂吃单关联
	public static void addWaitingOrder(String codeNumber, // 等候单号
									   String ordNumId // 堂吃单ＯＲＤＮＵＭＩＤ
	) throws TcpException {
		// Uses the insert ... set form. jobdate is the job date held by the Information singleton,
		// while time is filled in by the database's now() when the statement runs, not by the
		// client clock.
		StringBuilder sb = new StringBuilder();
		sb.append("insert into table_waitingorder set ");
		sb.append("waitingid = " + StringUtils.quote(codeNumber));
		sb.append(", ordnumid = " + StringUtils.quote(ordNumId));
		sb.append(", jobdate = "
				+ StringUtils.quote(Information.getInstance().getJobfrom()));
		sb.append(" , time = now()");
		DbService.getTcpClient().requestSetSQL(sb.toString(), "");

	}

	public static void updateTabNo(String TabSN, String NewOrderSN,
			String tabOrderSN) throws TcpException {
		// Rewrites both TAB_NO and ordnumid on every table_nnnn row whose ordnumid equals
		// tabOrderSN, so after this call those rows are found under NewOrderSN and no longer under
		// tabOrderSN.
		StringBuilder sb = new StringBuilder();
		sb.append("UPDATE table_nnnn SET TAB_NO=");
		sb.append(StringUtils.quote(TabSN));
		sb.append(", ordnumid = ");
		sb.append(StringUtils.quote(NewOrderSN));
		sb.append(" where ordnumid = ");
		sb.append(StringUtils.quote(tabOrderSN));
		DbService.getTcpClient().requestSetSQL(sb.toString(), "");
	}

	/**
	 * 统计该单号下状态不是FIRED的等候记录数
	 */
	public static String judgePrepareOrder(String ordnumid) throws TcpException{
		// ifnull turns a NULL seatstatus into an empty string so such rows are counted; a plain !=
		// would yield NULL for them and leave them out. Example: three rows with SEAT, NULL and
		// FIRED give a count of 2.
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("SELECT COUNT(*) AS num FROM table_waiting WHERE CodeNumber=");
		stringBuilder.append(StringUtils.quote(ordnumid));
		stringBuilder.append(" AND ifnull(seatstatus,'')!='FIRED';");

		String str = DbService.getTcpClient().requestGetSQL(
				stringBuilder.toString(), "");
		StringDataSet ds = new StringDataSet(str);
		int row = ds.recordCount();
		// Stays "0" only if the reply holds no record at all; a COUNT query normally returns
		// exactly one.
		String num = "0";
		for (int i = 0; i < row; i++) {
			ds.recordNo = i + 1;
			num =  ds.fieldValues("num");
		}
		return num;
	}
	
	public static String judgeOrder(String id) throws TcpException{
		// Returns the TAB_NO of the last row for this preorderId whose TAB_NO starts with YD, or
		// an empty string when there is none.
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("SELECT TAB_NO FROM table_nnnn WHERE preorderId=");
		stringBuilder.append(StringUtils.quote(id));
		stringBuilder.append(" AND TAB_NO LIKE 'YD%'; ");

		String str = DbService.getTcpClient().requestGetSQL(
				stringBuilder.toString(), "");
		StringDataSet ds = new StringDataSet(str);
		int row = ds.recordCount();
		String num = "";
		for (int i = 0; i < row; i++) {
			ds.recordNo = i + 1;
			num =  ds.fieldValues("TAB_NO");
		}
		return num;
	}
	
	public static String[] judgeOrder2(String id) throws TcpException{
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("SELECT ORDNUMID,TAB_NO FROM table_nnnn WHERE preorderId=");
		stringBuilder.append(StringUtils.quote(id));
		stringBuilder.append(" AND TAB_NO LIKE 'YD%'; ");

		String str = DbService.getTcpClient().requestGetSQL(
				stringBuilder.toString(), "");
		StringDataSet ds = new StringDataSet(str);
		int row = ds.recordCount();
		// Index 0 holds ORDNUMID and index 1 TAB_NO, both taken from the same last record; with no
		// record both stay empty.
		String[] strs = new String[]{"",""};
		for (int i = 0; i < row; i++) {
			ds.recordNo = i + 1;
			strs[0] =  ds.fieldValues("ORDNUMID");
			strs[1] =  ds.fieldValues("TAB_NO");
		}
		return strs;
	}
	
	public static String getPrepareTable() throws TcpException {
		StringBuilder sb = new StringBuilder();
		// The table number is computed by database functions on the server side.
		sb.append("SELECT getPreOrderTable(f_getBusinessDate()) AS tableNum;");

		String str = DbService.getTcpClient().requestGetSQL(sb.toString(), "");
		StringDataSet ds = new StringDataSet(str);
		int row = ds.recordCount();
		// With no record the result is "1"; a record whose value is empty gives "0" through the
		// check at the return.
		String num = "1";
		for (int i = 0; i < row; i++) {
			ds.recordNo = i + 1;
			num =  (ds.fieldValues("tableNum"));
		}
		
		return num.equals("")?"0":num;
	}

	public static List<PreOrderInfo> GetPreOrderList() throws TcpException {
		List<PreOrderInfo> list = new ArrayList<PreOrderInfo>();
		StringBuilder sb = new StringBuilder();
		// GROUP BY b.id keeps one row per waiting record even when several table_nnnn rows share
		// its code number.
		sb.append("SELECT b.id,b.codenumber,a.tab_no FROM table_nnnn AS a,table_waiting AS b WHERE a.preorderId=b.codenumber AND a.tab_no LIKE 'YD%' AND (b.seatstatus LIKE '%SHOW%' OR b.seatstatus='SEAT') GROUP BY b.id;");
		String str = DbService.getTcpClient().requestGetSQL(sb.toString(), "");
		StringDataSet ds = new StringDataSet(str);
		int row = ds.recordCount();
		for (int i = 0; i < row; i++) {
			ds.recordNo = i + 1;
			// One PreOrderInfo per record, appended in the order the server returned them.
			PreOrderInfo mPreOrderInfo = new PreOrderInfo();
			mPreOrderInfo.setCodeNumber(ds.fieldValues("CodeNumber"));
			mPreOrderInfo.setId(ds.fieldValues("id"));
			mPreOrderInfo.setTable(ds.fieldValues("TAB_NO"));
			list.add(mPreOrderInfo);
		}
		return list;
	}

	public static void UpdatePreOrderTable(String tableNum, String tableNo, String id) throws TcpException {

		StringBuffer sb = new StringBuffer();
		// Marks every waiting record with this code number as FIRED and stores tableNo as its
		// tableid.
		sb.append("UPDATE table_waiting SET seatstatus='FIRED'");
		sb.append(",tableid=" + StringUtils.quote(tableNo) + " ");
		sb.append("WHERE codenumber= " + StringUtils.quote(id) + ";");

		DbService.getTcpClient().requestSetSQL(sb.toString(), "");
		
	}

	public static void UpdatePreOrderWaitend(String id, String point) throws TcpException {

		StringBuffer sb = new StringBuffer();
		// Strips any Order and Dinfo already in marktxt before appending 'Order Dinfo', so
		// repeated calls don't stack the suffix. Example: 'Order Dinfo' becomes ' Dinfo', then '
		// ', then ' Order Dinfo', trimmed to 'Order Dinfo'; a NULL marktxt gives 'Order Dinfo'.
		sb.append("UPDATE table_waiting SET waitend = '12', marktxt = trim(CONCAT(REPLACE(REPLACE(IFNULL(marktxt,''),'Order',''),'Dinfo',''), 'Order Dinfo')) ");
		sb.append("WHERE codenumber= " + StringUtils.quote(id) + ";");
		// A second statement in the same request, separated by a semicolon, sets point for the
		// same code number.
		sb.append("UPDATE table_waiting SET point = " + StringUtils.quote(point) + " ");
		sb.append("WHERE codenumber= " + StringUtils.quote(id) + ";");

		DbService.getTcpClient().requestSetSQL(sb.toString(), "");

	}
	
	public static String getPrepareId(String id) throws TcpException {
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT id FROM table_waiting WHERE CodeNumber=");
		sb.append(StringUtils.quote(id));
		sb.append(";");

		String str = DbService.getTcpClient().requestGetSQL(sb.toString(), "");
		StringDataSet ds = new StringDataSet(str);
		int row = ds.recordCount();
		String num = "";
		for (int i = 0; i < row; i++) {
			ds.recordNo = i + 1;
			num =  ((ds.fieldValues("id")));
		}
		return num;
	}
	
	public static String getWaitNum(String id) throws TcpException {
		StringBuilder sb = new StringBuilder();
		// The database adds parties and children, so 3 parties and 1 child give "4". If no record
		// matches, "1" is returned.
		sb.append("SELECT (parties + children) AS total FROM table_waiting WHERE CodeNumber = ");
		sb.append(StringUtils.quote(id));
		sb.append(";");
		
		String str = DbService.getTcpClient().requestGetSQL(sb.toString(), "");
		StringDataSet ds = new StringDataSet(str);
		int row = ds.recordCount();
		String total = "1";
		for (int i = 0; i < row; i++) {
			ds.recordNo =  i + 1;
			total =  (ds.fieldValues("total"));
		}
		return total;
	}

	public static String getWaitCodenumber(String id) throws Exception {
		StringBuilder sb = new StringBuilder();
		// Looks up by PWCODE rather than CodeNumber and returns the CodeNumber of the last match,
		// or an empty string.
		sb.append("SELECT CodeNumber FROM table_waiting WHERE PWCODE = ");
		sb.append(StringUtils.quote(id));
		sb.append(";");
		
		String str = DbService.getTcpClient().requestGetSQL(sb.toString(), "");
		StringDataSet ds = new StringDataSet(str);
		int row = ds.recordCount();
		String codeNumb = "";
		for (int i = 0; i < row; i++) {
			ds.recordNo =  i + 1;
			codeNumb =  (ds.fieldValues("CodeNumber"));
		}
		return codeNumb;
	}
	
	public static String getWaitSound(String id) throws Exception {
		StringBuilder sb = new StringBuilder();
		// Same PWCODE lookup as getWaitCodenumber, returning the sound column instead.
		sb.append("SELECT sound FROM table_waiting WHERE PWCODE = ");
		sb.append(StringUtils.quote(id));
		sb.append(";");
		
		String str = DbService.getTcpClient().requestGetSQL(sb.toString(), "");
		StringDataSet ds = new StringDataSet(str);
		int row = ds.recordCount();
		String sound = "";
		for (int i = 0; i < row; i++) {
			ds.recordNo = i + 1;
			sound =  ds.fieldValues("sound");
		}
		return sound;
	}
}
