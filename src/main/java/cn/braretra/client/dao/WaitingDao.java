/*
 * Builds SQL text for the table_waiting table and its stored procedures, sends it through the TCP
 * client held by DbService, and turns the replies into Waiting objects. Reads go through
 * requestGetSQL, whose string reply is wrapped in a StringDataSet and walked record by record;
 * writes go through requestSetSQL and return nothing. The add methods make two round trips in a
 * fixed order. The first is a procedure call that creates the entry and returns rows. The second
 * is a confirmation call keyed on the id of the last returned row, whose reply patches that row
 * before the list is returned.
 */
package cn.braretra.client.dao;

import cn.braretra.client.model.Waiting;
import cn.braretra.client.service.DbService;
import cn.braretra.data.StringDataSet;
import cn.braretra.tcp.TcpException;
import cn.braretra.tcp.client.TcpClient;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * All members are static and the class keeps no state; each method asks DbService for the client
 * again at every use, so a client that goes away between two requests of one method is only
 * noticed where a null check follows.
 */
public class WaitingDao {

	/**
	 * 获取排队列表信息list
	 */
	public static List<Waiting> getWaitingInfo(String phone, String deviceid)
			throws TcpException {
		// Returned empty as is when no TCP client is available, so an empty list means either no
		// client or no rows; an empty reply string raises TcpException instead.
		List<Waiting> list = new ArrayList<Waiting>();
		StringDataSet dataSet;

		// Both arguments go through StringUtils.quote and reach the procedure in the order phone,
		// deviceid.
		String getWaitingList = "CALL s_getWaitingInfo222("
				+ StringUtils.quote(phone) + "," + StringUtils.quote(deviceid)
				+ ");";

		// 网络连接
		if (DbService.getTcpClient() == null)
			return list;

		String res = DbService.getTcpClient().requestGetSQL(getWaitingList, "");
		if (StringUtils.isEmpty(res))
			throw new TcpException(" no data was rerecived from network");
		dataSet = new StringDataSet(res);

		// StringDataSet records are numbered from 1, so the loop runs i = 1..recordCount inclusive
		// and sets recordNo before any fieldValues read; a reply with zero records yields an empty
		// list.
		for (int i = 1, j = dataSet.recordCount(); i <= j; i++) {
			dataSet.recordNo = i;
			Waiting w = new Waiting();
			w.setAutoid(dataSet.fieldValues("autoid"));
			w.setC(dataSet.fieldValues("c"));
			w.setChildren(dataSet.fieldValues("children"));
			w.setCreatetime(dataSet.fieldValues("createtime"));
			w.setCrname(dataSet.fieldValues("crname"));
			w.setId(dataSet.fieldValues("id"));
			w.setMarktxt(dataSet.fieldValues("marktxt"));
			w.setMemotxt(dataSet.fieldValues("memotxt"));
			w.setMinutes(dataSet.fieldValues("minutes"));
			w.setNumtype(dataSet.fieldValues("numtype"));
			w.setParties(dataSet.fieldValues("parties"));
			w.setPhone(dataSet.fieldValues("phone"));
			w.setSeatstatus(dataSet.fieldValues("seatstatus"));
			w.setSeattime(dataSet.fieldValues("seattime"));
			w.setSortid(dataSet.fieldValues("sortid"));
			w.setTableid(dataSet.fieldValues("tableid"));
			w.setTotal(dataSet.fieldValues("total"));
			w.setSeatstatus(dataSet.fieldValues("seatstatus"));
			w.setSeattime(dataSet.fieldValues("seattime"));
			w.setSeattime(dataSet.fieldValues("seattime"));
			w.setCodenumber(dataSet.fieldValues("codenumber"));
			w.setSMS1(dataSet.fieldValues("SMS1"));
			w.setSMS2(dataSet.fieldValues("SMS2"));
			w.setBroadcast(dataSet.fieldValues("broadcast"));
			// PWCODE and sound are read inside a try with an empty catch, so a failure there still
			// keeps the record; if reading PWCODE fails, sound is skipped as well.
			try {
				w.setPwcode(dataSet.fieldValues("PWCODE"));
				w.setSound(dataSet.fieldValues("sound"));
			} catch (Exception e) {
			}

			list.add(w);
		}

		return list;
	}

	/**
	 * 添加排队列表信息list
	 */
	public static List<Waiting> AddWaitingInfo(String parties, String phone)
			throws TcpException {
		List<Waiting> list = new ArrayList<Waiting>();
		StringDataSet dataSet;

		// The procedure gets an empty first and third argument, parties second and phone fourth.
		String addWaitingInfo = "CALL s_setWaitingInfo222(''"
				+ "," + StringUtils.quote(parties)
				+ ",'',"
				+ StringUtils.quote(phone) + ");";

		// 网络连接
		if (DbService.getTcpClient() == null)
			return list;

		String res = DbService.getTcpClient().requestGetSQL(addWaitingInfo, "");
		if (StringUtils.isEmpty(res))
			throw new TcpException(" no data was rerecived from network");
		dataSet = new StringDataSet(res);
		// Same column-to-field mapping as getWaitingInfo, without PWCODE or sound.
		for (int i = 1, j = dataSet.recordCount(); i <= j; i++) {
			dataSet.recordNo = i;
			Waiting w = new Waiting();
			w.setAutoid(dataSet.fieldValues("autoid"));
			w.setC(dataSet.fieldValues("c"));
			w.setChildren(dataSet.fieldValues("children"));
			w.setCreatetime(dataSet.fieldValues("createtime"));
			w.setCrname(dataSet.fieldValues("crname"));
			w.setId(dataSet.fieldValues("id"));
			w.setMarktxt(dataSet.fieldValues("marktxt"));
			w.setMemotxt(dataSet.fieldValues("memotxt"));
			w.setMinutes(dataSet.fieldValues("minutes"));
			w.setNumtype(dataSet.fieldValues("numtype"));
			w.setParties(dataSet.fieldValues("parties"));
			w.setPhone(dataSet.fieldValues("phone"));
			w.setSeatstatus(dataSet.fieldValues("seatstatus"));
			w.setSeattime(dataSet.fieldValues("seattime"));
			w.setSortid(dataSet.fieldValues("sortid"));
			w.setTableid(dataSet.fieldValues("tableid"));
			w.setTotal(dataSet.fieldValues("total"));
			w.setSeatstatus(dataSet.fieldValues("seatstatus"));
			w.setSeattime(dataSet.fieldValues("seattime"));
			w.setCodenumber(dataSet.fieldValues("codenumber"));
			w.setSMS1(dataSet.fieldValues("SMS1"));
			w.setSMS2(dataSet.fieldValues("SMS2"));
			w.setBroadcast(dataSet.fieldValues("broadcast"));

			list.add(w);
		}

		// 确认最后一条排队记录并取回其号码
		Waiting w = new Waiting();
		// Needs at least one record from the first call, because the confirmation is keyed on the
		// id of the last record; the codenumber in its reply then overwrites that record's
		// codenumber, so the returned list carries the confirmed number.
		String deductCoupon = "call a_rest_conformation("
				+ StringUtils.quote(list.get(list.size() - 1).getId()) + ");";
		// The client is fetched again here; if it is gone, the list is returned with the
		// codenumber from the first reply left unchanged.
		if (DbService.getTcpClient() == null)
			return list;
		res = DbService.getTcpClient().requestGetSQL(deductCoupon, "");
		if (StringUtils.isEmpty(res))
			throw new TcpException(" no data was rerecived from network");
		dataSet = new StringDataSet(res);
		String codeNumber = dataSet.fieldValues("codenumber");
		list.get(list.size() - 1).setCodenumber(codeNumber);
		// 添加排队结束
		return list;
	}

	/**
	 * 添加排队信息
	 */
	public static List<Waiting> AddWaitingInfo(String parties)
			throws TcpException {
		List<Waiting> list = new ArrayList<Waiting>();
		StringDataSet dataSet;

		// Same procedure as the two-argument overload, with an empty string in the phone position.
		String addWaitingInfo = "CALL s_setWaitingInfo222(''," +
				StringUtils.quote(parties) + ",'',''" + ");";

		// 网络连接
		if (DbService.getTcpClient() == null)
			return list;

		String res = DbService.getTcpClient().requestGetSQL(addWaitingInfo, "");
		if (StringUtils.isEmpty(res))
			throw new TcpException(" no data was rerecived from network");
		dataSet = new StringDataSet(res);
		for (int i = 1, j = dataSet.recordCount(); i <= j; i++) {
			dataSet.recordNo = i;
			Waiting w = new Waiting();
			w.setAutoid(dataSet.fieldValues("autoid"));
			w.setC(dataSet.fieldValues("c"));
			w.setChildren(dataSet.fieldValues("children"));
			w.setCreatetime(dataSet.fieldValues("createtime"));
			w.setCrname(dataSet.fieldValues("crname"));
			w.setId(dataSet.fieldValues("id"));
			w.setMarktxt(dataSet.fieldValues("marktxt"));
			w.setMemotxt(dataSet.fieldValues("memotxt"));
			w.setMinutes(dataSet.fieldValues("minutes"));
			w.setNumtype(dataSet.fieldValues("numtype"));
			w.setParties(dataSet.fieldValues("parties"));
			w.setPhone(dataSet.fieldValues("phone"));
			w.setSeatstatus(dataSet.fieldValues("seatstatus"));
			w.setSeattime(dataSet.fieldValues("seattime"));
			w.setSortid(dataSet.fieldValues("sortid"));
			w.setTableid(dataSet.fieldValues("tableid"));
			w.setTotal(dataSet.fieldValues("total"));
			w.setSeatstatus(dataSet.fieldValues("seatstatus"));
			w.setSeattime(dataSet.fieldValues("seattime"));
			w.setCodenumber(dataSet.fieldValues("codenumber"));
			w.setSMS1(dataSet.fieldValues("SMS1"));
			w.setSMS2(dataSet.fieldValues("SMS2"));
			w.setBroadcast(dataSet.fieldValues("broadcast"));
			list.add(w);
		}

		// 确认最后一条排队记录并取回其号码
		Waiting w = new Waiting();
		// Same confirmation step as the two-argument overload, and likewise relies on the first
		// reply holding at least one record.
		String deductCoupon = "call a_rest_conformation("
				+ StringUtils.quote(list.get(list.size() - 1).getId()) + ");";
		if (DbService.getTcpClient() == null)
			return list;
		res = DbService.getTcpClient().requestGetSQL(deductCoupon, "");
		if (StringUtils.isEmpty(res))
			throw new TcpException(" no data was rerecived from network");
		dataSet = new StringDataSet(res);
		String codeNumber = dataSet.fieldValues("codenumber");
		list.get(list.size() - 1).setCodenumber(codeNumber);
		// 添加排队结束
		return list;
	}

	/**
	 * 获取同类型中排在指定号码前面、尚未入座的数量
	 */
	public static String getPartyNum(String numCodeIn, String sortid)
			throws TcpException {
		// Stays "0" only when no client is available; otherwise it is replaced by the num column
		// of the reply.
		String h = "0";
		StringDataSet dataSet;
		// Counts rows with a null seatstatus whose numtype equals numCodeIn and whose id column is
		// below the value passed as sortid; both values are quoted before being placed in the SQL.
		String getPartyNum = "SELECT COUNT(*) AS num FROM table_waiting WHERE ISNULL(seatstatus) AND numtype= "
				+ StringUtils.quote(numCodeIn) + " AND id < " + StringUtils.quote(sortid);

		// 网络连接
		if (DbService.getTcpClient() == null)
			return h;
		String res = DbService.getTcpClient()
				.requestGetSQL(getPartyNum, "");
		if (StringUtils.isEmpty(res))
			throw new TcpException(" no data was rerecived from network");
		dataSet = new StringDataSet(res);
		// COUNT(*) returns a single row, so only record 1 is read.
		dataSet.recordNo = 1;
		h = dataSet.fieldValues("num");
		return h;
	}

	/**
	 * 获取已入座的排队列表
	 */
	public static List<Waiting> getFinishWaitingInfo() throws TcpException {
		List<Waiting> list = new ArrayList<Waiting>();
		StringDataSet dataSet;
		// Only seated rows, newest seattime first; the mapping below matches getWaitingInfo
		// without PWCODE or sound.
		String getFinishWaitingInfo = "SELECT * FROM table_waiting WHERE seatstatus IS NOT NULL ORDER BY seattime DESC;";

		// 网络连接
		if (DbService.getTcpClient() == null)
			return list;
		String res = DbService.getTcpClient()
				.requestGetSQL(getFinishWaitingInfo, "");
		if (StringUtils.isEmpty(res))
			throw new TcpException(" no data was rerecived from network");
		dataSet = new StringDataSet(res);
		for (int i = 1, j = dataSet.recordCount(); i <= j; i++) {
			dataSet.recordNo = i;
			Waiting w = new Waiting();
			w.setAutoid(dataSet.fieldValues("autoid"));
			w.setC(dataSet.fieldValues("c"));
			w.setChildren(dataSet.fieldValues("children"));
			w.setCreatetime(dataSet.fieldValues("createtime"));
			w.setCrname(dataSet.fieldValues("crname"));
			w.setId(dataSet.fieldValues("id"));
			w.setMarktxt(dataSet.fieldValues("marktxt"));
			w.setMemotxt(dataSet.fieldValues("memotxt"));
			w.setMinutes(dataSet.fieldValues("minutes"));
			w.setNumtype(dataSet.fieldValues("numtype"));
			w.setParties(dataSet.fieldValues("parties"));
			w.setPhone(dataSet.fieldValues("phone"));
			w.setSeatstatus(dataSet.fieldValues("seatstatus"));
			w.setSeattime(dataSet.fieldValues("seattime"));
			w.setSortid(dataSet.fieldValues("sortid"));
			w.setTableid(dataSet.fieldValues("tableid"));
			w.setTotal(dataSet.fieldValues("total"));
			w.setSeatstatus(dataSet.fieldValues("seatstatus"));
			w.setSeattime(dataSet.fieldValues("seattime"));
			w.setCodenumber(dataSet.fieldValues("codenumber"));
			w.setSMS1(dataSet.fieldValues("SMS1"));
			w.setSMS2(dataSet.fieldValues("SMS2"));
			w.setBroadcast(dataSet.fieldValues("broadcast"));

			list.add(w);
		}

		return list;
	}

	/**
	 * Passes id2, sortid, an empty string and isEnter to the procedure. Like the other write
	 * methods below, it calls the client without a null check, so it needs DbService to hold a
	 * connected client.
	 */
	public static void updateWaitingInfoStatus(String id2, String sortid,
			String isEnter) throws TcpException {

		String updateFinishInfo = "CALL s_setUpdateWaitingInfoStatus("
				+ StringUtils.quote(id2) + "," + StringUtils.quote(sortid)
				+ ",''," + StringUtils.quote(isEnter) + ")";
		DbService.getTcpClient().requestSetSQL(updateFinishInfo, "");
	}

	
	/**
	 * Forwards the four quoted values to the procedure; what the procedure does with them is
	 * decided on the database side.
	 */
	public static void sendMessage(String id, String seatstatus,
			String numtype, String memo) throws TcpException {
		
		String sendMessage = "CALL s_setSendMessage("
				+ StringUtils.quote(id) + "," + StringUtils.quote(seatstatus)
				+ "," + StringUtils.quote(numtype) + "," + StringUtils.quote(memo) + ")";
		DbService.getTcpClient().requestSetSQL(sendMessage, "");
	}

	/**
	 * Writes memo into marktxt of the row whose autoid matches.
	 */
	public static void updateMemo(String memo, String autoId)
			throws TcpException {
		String updateMemo = "UPDATE table_waiting SET marktxt=" + StringUtils.quote(memo)
				+ " WHERE autoid=" + StringUtils.quote(autoId) + ";";
		DbService.getTcpClient().requestSetSQL(updateMemo, "");
	}

	/**
	 * ibroad is written as a quoted string; the value passed as sortid is matched against the
	 * autoid column.
	 */
	public static void updateBroadcast(int ibroad, String sortid)
			throws TcpException {
		String updateBroadcast = "UPDATE table_waiting SET broadcast='" + ibroad
				+ "' WHERE autoid=" + StringUtils.quote(sortid) + ";";
		DbService.getTcpClient().requestSetSQL(updateBroadcast, "");
	}

	/**
	 * column goes into the SQL unquoted, so it must be an exact column name of table_waiting; for
	 * column "SMS1" the statement reads "SET SMS1=SMS1+1" on the row whose autoid equals order.
	 */
	public static void updateMessage(String column, String order)
			throws TcpException {
		String updateMessage = "UPDATE table_waiting SET " + column + "="
				+ column + "+1 WHERE autoid=" + StringUtils.quote(order) + ";";
		DbService.getTcpClient().requestSetSQL(updateMessage, "");
	}

	/**
	 * Resets both SMS1 and SMS2 to '0' on the row with autoid order.
	 */
	public static void updateMessage1(String order) throws TcpException {
		String updateMessage = "UPDATE table_waiting SET SMS1='0',SMS2='0' WHERE autoid="
				+ StringUtils.quote(order) + ";";
		DbService.getTcpClient().requestSetSQL(updateMessage, "");
	}

	/**
	 * Sets both SMS1 and SMS2 to '1' on the row with autoid order.
	 */
	public static void updateMessage2(String order) throws TcpException {
		String updateMessage = "UPDATE table_waiting SET SMS1='1',SMS2='1' WHERE autoid="
				+ StringUtils.quote(order) + ";";
		DbService.getTcpClient().requestSetSQL(updateMessage, "");
	}

	/**
	 * Same unquoted column rule as updateMessage, but the column is set to '-1' instead of
	 * incremented.
	 */
	public static void updateMessage3(String column, String order)
			throws TcpException {
		String updateMessage = "UPDATE table_waiting SET " + column + "='-1' WHERE autoid="
				+ StringUtils.quote(order) + ";";
		DbService.getTcpClient().requestSetSQL(updateMessage, "");
	}

	/**
	 * Sets only SMS1 to '-1', the same value InsertWaiting gives to new rows.
	 */
	public static void updateMessage4(String order) throws TcpException {
		String updateMessage = "UPDATE table_waiting SET SMS1='-1' WHERE autoid="
				+ StringUtils.quote(order) + ";";
		DbService.getTcpClient().requestSetSQL(updateMessage, "");
	}

	/**
	 * Takes no arguments; which rows count as old is decided inside the procedure.
	 */
	public static void deleteOldData() throws TcpException {
		String deleteDate = "call deleteWaitingOldData();";
		DbService.getTcpClient().requestSetSQL(deleteDate, "");
	}

	/**
	 * The id argument is written to the phone column; crname and marktxt are overwritten as well,
	 * on the row matched by autoid2.
	 */
	public static void updateInfo(String crname, String marktxt, String id,
			String autoid2) throws TcpException {
		String updateInfo = "UPDATE table_waiting SET crname=" + StringUtils.quote(crname)
				+ ",marktxt=" + StringUtils.quote(marktxt) + ",phone=" + StringUtils.quote(id)
				+ " WHERE autoid=" + StringUtils.quote(autoid2) + ";";
		DbService.getTcpClient().requestSetSQL(updateInfo, "");
	}

	public static void InsertWaiting(Waiting w) throws TcpException {
		// Inserts ten columns taken from the Waiting getters, except SMS1, which is always set to
		// '-1' rather than read from w; columns not listed get whatever the table gives by
		// default.
		String InsertWaiting = "INSERT INTO table_waiting(id,sortid,parties,numtype,createtime,phone,marktxt,crname,CodeNumber,SMS1) VALUES("
				+ StringUtils.quote(w.getId())
				+ ","
				+ StringUtils.quote(w.getSortid())
				+ ","
				+ StringUtils.quote(w.getParties())
				+ ","
				+ StringUtils.quote(w.getNumtype())
				+ ","
				+ StringUtils.quote(w.getCreatetime())
				+ ","
				+ StringUtils.quote(w.getPhone())
				+ ","
				+ StringUtils.quote(w.getMarktxt())
				+ ","
				+ StringUtils.quote(w.getCrname()) + "," + StringUtils.quote(w.getCodenumber()) + ",'-1');";
		DbService.getTcpClient().requestSetSQL(InsertWaiting, "");
	}

	public static void UpdateWaiting(Waiting w) throws TcpException {
		// Matches on the id column, not autoid, and overwrites parties, numtype, marktxt and
		// crname on every row with that id.
		String UpdateWaiting = "UPDATE table_waiting SET parties="
				+ StringUtils.quote(w.getParties()) + ",numtype=" + StringUtils.quote(w.getNumtype())
				+ ",marktxt=" + StringUtils.quote(w.getMarktxt()) + ",crname="
				+ StringUtils.quote(w.getCrname()) + " WHERE id=" + StringUtils.quote(w.getId()) + ";";
		DbService.getTcpClient().requestSetSQL(UpdateWaiting, "");
	}

	public static void UpdateWaiting2(Waiting w) throws TcpException {
		// The marktxt clause is added only when w's marktxt is non-empty, and is then stored with
		// an "HC " prefix, while children always gets the raw marktxt. Each clause starts with its
		// own comma, so dropping marktxt leaves the list intact. For marktxt "Li" this sets
		// marktxt to "HC Li" and children to "Li". A null sound is replaced by "" before quoting.
		String UpdateWaiting = "UPDATE table_waiting SET parties="
				+ StringUtils.quote(w.getParties()) + ",numtype=" + StringUtils.quote(w.getNumtype()) + ",sound="
				+ StringUtils.quote(StringUtils.ifNull(w.getSound(), ""))
				+ StringUtils.iif(StringUtils.isEmpty(w.getMarktxt()), "", ",marktxt=" + StringUtils.quote("HC " + w.getMarktxt())) + ",children="
				+ StringUtils.quote(w.getMarktxt()) + ",crname=" + StringUtils.quote(w.getCrname()) + " WHERE id="
				+ StringUtils.quote(w.getId()) + ";";
		DbService.getTcpClient().requestSetSQL(UpdateWaiting, "");
	}

	public static String getLastWaitingId() throws TcpException {
		// Three outcomes: "-1" with no client or an empty reply, "0" when the reply holds no
		// records, otherwise the id of the newest row with sortid below 500 and a non-empty id.
		String ret = "-1";
		// 网络连接
		if (DbService.getTcpClient() == null)
			return ret;
		String res = DbService.getTcpClient()
				.requestGetSQL(
						"SELECT * FROM table_waiting WHERE sortid<500 AND IFNULL(id,'')<>'' ORDER BY createtime DESC LIMIT 1;",
						"");
		if (StringUtils.isEmpty(res))
			return ret;
		StringDataSet dataSet = new StringDataSet(res);
		ret = "0";
		// LIMIT 1 gives at most one record, so the loop leaves ret holding that record's id.
		for (int i = 1, j = dataSet.recordCount(); i <= j; i++) {
			dataSet.recordNo = i;
			ret = dataSet.fieldValues("id");
		}

		return ret;
	}

	public static String getIpadreserveoff() throws TcpException {
		// "-1" with no client or an empty reply, "233" when the reply holds no records, otherwise
		// the value read from the reply's column.
		String ret = "-1";
		// 网络连接
		if (DbService.getTcpClient() == null)
			return ret;
		String res = DbService.getTcpClient().requestGetSQL(
				"SELECT f_GetInformation('ipadreserveoff');", "");
		if (StringUtils.isEmpty(res))
			return ret;
		StringDataSet dataSet = new StringDataSet(res);
		ret = "233";
		for (int i = 1, j = dataSet.recordCount(); i <= j; i++) {
			dataSet.recordNo = i;
			// The column is looked up by the exact text of the SELECT expression, so this key and
			// the query string must change together.
			ret = dataSet.fieldValues("f_GetInformation('ipadreserveoff')");
		}

		return ret;
	}

	public static List<Waiting> AddWaiting(String numtype, String phone,
			String hcName, String netId) throws TcpException {
		// Creates the entry with numtype second and phone fourth, the other three arguments empty;
		// hcName and netId are used only in the second round trip.
		String sql = "CALL s_setAndroid24WaitingGrabApp(''," + StringUtils.quote(numtype)
				+ ",''," + StringUtils.quote(phone) + ",'');";
		
		// Unlike the list readers above, this returns null rather than an empty list when no
		// client is available, so callers must check for null.
		if (DbService.getTcpClient() == null)
			return null;
		String res = DbService.getTcpClient().requestGetSQL(sql, "");
		if (StringUtils.isEmpty(res))
			throw new TcpException(" no data was rerecived from network");

		List<Waiting> list = new ArrayList<>();
		StringDataSet dataSet = new StringDataSet(res);
		for (int i = 1, j = dataSet.recordCount(); i <= j; i++) {
			dataSet.recordNo = i;
			Waiting w = new Waiting();
			w.setAutoid(dataSet.fieldValues("autoid"));
			w.setC(dataSet.fieldValues("c"));
			w.setChildren(dataSet.fieldValues("children"));
			w.setCreatetime(dataSet.fieldValues("createtime"));
			w.setCrname(dataSet.fieldValues("crname"));
			w.setId(dataSet.fieldValues("id"));
			w.setMarktxt(dataSet.fieldValues("marktxt"));
			w.setMemotxt(dataSet.fieldValues("memotxt"));
			w.setMinutes(dataSet.fieldValues("minutes"));
			w.setNumtype(dataSet.fieldValues("numtype"));
			w.setParties(dataSet.fieldValues("parties"));
			w.setPhone(dataSet.fieldValues("phone"));
			w.setSeatstatus(dataSet.fieldValues("seatstatus"));
			w.setSeattime(dataSet.fieldValues("seattime"));
			w.setSortid(dataSet.fieldValues("sortid"));
			w.setTableid(dataSet.fieldValues("tableid"));
			w.setTotal(dataSet.fieldValues("total"));
			w.setSeatstatus(dataSet.fieldValues("seatstatus"));
			w.setSeattime(dataSet.fieldValues("seattime"));
			w.setCodenumber(dataSet.fieldValues("codenumber"));
			w.setSMS1(dataSet.fieldValues("SMS1"));
			w.setSMS2(dataSet.fieldValues("SMS2"));
			w.setBroadcast(dataSet.fieldValues("broadcast"));
			try {
				w.setPwcode(dataSet.fieldValues("PWCODE"));
			} catch (Exception e) {
			}
			list.add(w);
		}

		// 排队数据库操作
		StringBuffer sb = new StringBuffer();
		// hcName must not be null; a non-empty name gets the "HC " prefix, so "Wang" becomes "HC
		// Wang", while "" stays "".
		String markText = !hcName.equals("") ? "HC " + hcName : hcName;
		// Three statements go in one request, separated by newlines. The first confirms the last
		// returned id. The second writes children, marktxt, crname (from netId) and waitend='11'
		// on that id. The third sets SMS1 to '-1'. The first reply must hold a record, since every
		// statement is keyed on the last one's id.
		sb.append(
				"call a_rest_conformation("
						+ StringUtils.quote(list.get(list.size() - 1).getId())
						+ ");")
				.append("\nUPDATE table_waiting SET children=" + StringUtils.quote(hcName)
						+ ", marktxt=" + StringUtils.quote(markText) + ",crname=" + StringUtils.quote(netId)
						+ ",waitend='11' WHERE id="
						+ StringUtils.quote(list.get(list.size() - 1).getId()) + ";")
				.append("\nUPDATE table_waiting SET SMS1='-1' WHERE id="
						+ StringUtils.quote(list.get(list.size() - 1).getId()) + ";");
		if (DbService.getTcpClient() == null)
			return null;
		res = DbService.getTcpClient().requestGetSQL(sb.toString(), "");
		if (StringUtils.isEmpty(res))
			throw new TcpException(" no data was rerecived from network");
		// fieldValues is read here without setting recordNo, and the three values replace marktxt,
		// crname and codenumber on the last record only.
		dataSet = new StringDataSet(res);
		list.get(list.size() - 1).setMarktxt(
				dataSet.fieldValues("marktxt"));
		list.get(list.size() - 1).setCrname(
				dataSet.fieldValues("crname"));
		list.get(list.size() - 1).setCodenumber(
				dataSet.fieldValues("codenumber"));
		// 添加排队结束
		return list;
	}
	
	public static List<Waiting> AddWaiting(String numtype, String phone,
			String hcName, String netId, String mSeat) throws TcpException {
		// Same flow as the four-argument AddWaiting, plus a fourth batch statement that stores
		// mSeat in sound, and logging of the SQL and the reply under the tag "test".
		String sql = "CALL s_setAndroid24WaitingGrabApp(''," + StringUtils.quote(numtype)
				+ ",''," + StringUtils.quote(phone) + ",'');";
		
		Log.i("test", sql);
		
		// 网络连接
		if (DbService.getTcpClient() == null)
			return null;
		String res = DbService.getTcpClient().requestGetSQL(sql, "");
		
		// Any exception from logging the reply is ignored, so a null or empty reply still reaches
		// the empty check and its TcpException.
		try{
		Log.i("test", res);
		}catch(Exception e){}
		
		if (StringUtils.isEmpty(res))
			throw new TcpException(" no data was rerecived from network");

		List<Waiting> list = new ArrayList<Waiting>();
		StringDataSet dataSet = new StringDataSet(res);
		for (int i = 1, j = dataSet.recordCount(); i <= j; i++) {
			dataSet.recordNo = i;
			Waiting w = new Waiting();
			w.setAutoid(dataSet.fieldValues("autoid"));
			w.setC(dataSet.fieldValues("c"));
			w.setChildren(dataSet.fieldValues("children"));
			w.setCreatetime(dataSet.fieldValues("createtime"));
			w.setCrname(dataSet.fieldValues("crname"));
			w.setId(dataSet.fieldValues("id"));
			w.setMarktxt(dataSet.fieldValues("marktxt"));
			w.setMemotxt(dataSet.fieldValues("memotxt"));
			w.setMinutes(dataSet.fieldValues("minutes"));
			w.setNumtype(dataSet.fieldValues("numtype"));
			w.setParties(dataSet.fieldValues("parties"));
			w.setPhone(dataSet.fieldValues("phone"));
			w.setSeatstatus(dataSet.fieldValues("seatstatus"));
			w.setSeattime(dataSet.fieldValues("seattime"));
			w.setSortid(dataSet.fieldValues("sortid"));
			w.setTableid(dataSet.fieldValues("tableid"));
			w.setTotal(dataSet.fieldValues("total"));
			w.setSeatstatus(dataSet.fieldValues("seatstatus"));
			w.setSeattime(dataSet.fieldValues("seattime"));
			w.setCodenumber(dataSet.fieldValues("codenumber"));
			w.setSMS1(dataSet.fieldValues("SMS1"));
			w.setSMS2(dataSet.fieldValues("SMS2"));
			w.setBroadcast(dataSet.fieldValues("broadcast"));
			try {
				w.setPwcode(dataSet.fieldValues("PWCODE"));
				w.setSound(dataSet.fieldValues("sound"));
			} catch (Exception e) {
			}
			list.add(w);
		}

		// 添加排队操作
		StringBuffer sb = new StringBuffer();
		String markText = !hcName.equals("") ? "HC " + hcName : hcName;
		// The sound update runs last in the batch, after the confirmation and the SMS1 reset, and
		// is matched on the same last id.
		sb.append(
				"call a_rest_conformation("
						+ StringUtils.quote(list.get(list.size() - 1).getId())
						+ ");")
				.append("\nUPDATE table_waiting SET children=" + StringUtils.quote(hcName)
						+ ", marktxt=" + StringUtils.quote(markText) + ",crname=" + StringUtils.quote(netId)
						+ ",waitend='11' WHERE id="
						+ StringUtils.quote(list.get(list.size() - 1).getId()) + ";")
				.append("\nUPDATE table_waiting SET SMS1='-1' WHERE id="
						+ StringUtils.quote(list.get(list.size() - 1).getId()) + ";")
				.append("\nUPDATE table_waiting SET sound=" + StringUtils.quote(mSeat) + " WHERE id="
						+ StringUtils.quote(list.get(list.size() - 1).getId()) + ";");
		
		if (DbService.getTcpClient() == null)
			return null;
		
		res = DbService.getTcpClient().requestGetSQL(sb.toString(), "");
		if (StringUtils.isEmpty(res))
			throw new TcpException(" no data was rerecived from network");
		
		dataSet = new StringDataSet(res);
		list.get(list.size() - 1).setMarktxt(
				dataSet.fieldValues("marktxt"));
		list.get(list.size() - 1).setCrname(
				dataSet.fieldValues("crname"));
		list.get(list.size() - 1).setCodenumber(
				dataSet.fieldValues("codenumber"));
		// 添加排队结束
		return list;
	}
	
	/**
	 * Reads the whole list through s_getWaitingInfo222 with an empty phone and device id, then
	 * finds how many entries of the same numtype come before myCodeNumber; returns -1 with no
	 * client or an empty reply.
	 */
	public static int getWaitingAhead(String myCodeNumber) throws TcpException {
		StringDataSet ds;
		String getCodeNumber;
		if (DbService.getTcpClient() == null)
			return -1;
		TcpClient tcpClient = DbService.getTcpClient();
		getCodeNumber = "CALL s_getWaitingInfo222('','');";
		String res = tcpClient.requestGetSQL(getCodeNumber, "");
		if (StringUtils.isEmpty(res)) {
			return -1;
		}
		ds = new StringDataSet(res);
		List<Waiting> list = new ArrayList<Waiting>();
		for (int i = 1, n = ds.recordCount(); i <= n; i++) {
			ds.recordNo = i;
			Waiting w = new Waiting();
			w.setAutoid(ds.fieldValues("autoid"));
			w.setC(ds.fieldValues("c"));
			w.setChildren(ds.fieldValues("children"));
			w.setCreatetime(ds.fieldValues("createtime"));
			w.setCrname(ds.fieldValues("crname"));
			w.setId(ds.fieldValues("id"));
			w.setMarktxt(ds.fieldValues("marktxt"));
			w.setMemotxt(ds.fieldValues("memotxt"));
			w.setMinutes(ds.fieldValues("minutes"));
			w.setNumtype(ds.fieldValues("numtype"));
			w.setParties(ds.fieldValues("parties"));
			w.setPhone(ds.fieldValues("phone"));
			w.setSeatstatus(ds.fieldValues("seatstatus"));
			w.setSeattime(ds.fieldValues("seattime"));
			w.setSortid(ds.fieldValues("sortid"));
			w.setTableid(ds.fieldValues("tableid"));
			w.setTotal(ds.fieldValues("total"));
			w.setSeatstatus(ds.fieldValues("seatstatus"));
			w.setSeattime(ds.fieldValues("seattime"));
			w.setCodenumber(ds.fieldValues("codenumber"));
			w.setSMS1(ds.fieldValues("SMS1"));
			w.setSMS2(ds.fieldValues("SMS2"));
			w.setBroadcast(ds.fieldValues("broadcast"));
			list.add(w);
		}

		String type = "";
		// Takes the numtype of the record whose codenumber matches; if several match, the last one
		// wins, and if none matches, type stays "".
		for (Waiting w : list) {
			if (w.getCodenumber().equals(myCodeNumber)) {
				type = w.getNumtype();
			}
		}

		// 统计同类型中排在该号码前面的数量；找不到号码时返回同类型数量减一
		int rowcount = 0;
		// Walks the records in reply order, counting same-type records until the match. Example:
		// types A,B,A,A with codenumbers 7,8,9,10 and myCodeNumber "10" give type A; the walk
		// skips 8, counts 7 and 9, and returns 2.
		for (Waiting w : list) {
			if (w.getNumtype().equals(type)) {
				if (w.getCodenumber().equals(myCodeNumber)) {
					return rowcount;
				}
				rowcount++;
			}
		}

		// Reached only when no record has myCodeNumber, since a match always returns inside the
		// loop; the count is then of records with an empty numtype, so with none of those the
		// result is -1.
		rowcount--;
		return rowcount;
	}
}
