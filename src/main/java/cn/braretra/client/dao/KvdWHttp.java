/*
 * Reads and updates kitchen-display order rows and menu rows on a remote database by sending SQL
 * text over HTTP. Each query method follows one path: it builds an SQL statement or
 * stored-procedure call and turns it into a request body with HttpUtils.stringToByte_Query or
 * stringToByte_Execute. It posts that body to the static url, then cuts the reply from its first
 * '[' to its last ']' and reads it as a JSON array. lastModifyTime and findMenuxModifTiemKvd work
 * as a pair to fetch only menu rows changed since a known timestamp. updateTabnnnngetchecktime
 * fills the pickup time that findKittime20PackstatusNotNullNotprint filters on.
 */
package cn.braretra.client.dao;

import android.text.TextUtils;

import cn.braretra.client.model.Information;
import cn.braretra.client.model.Kvd;
import cn.braretra.client.model.Menux;
import cn.braretra.client.service.DiSettings;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so callers use the class directly and the static url is the one field
 * the methods share.
 */
public class KvdWHttp {

	/**
	 * Log tag passed to the Log.d calls in the menu query and the overdue-order query.
	 */
	private final static String TAG = "test";
	/**
	 * Endpoint that every request is posted to; it starts empty, so it has to be assigned before
	 * any query method runs.
	 */
	static public String url = "";

	/**
	 * 按单号查找外卖订单的电话
	 * 
	 * @param ordnumid
	 * @return 电话，没有时为空串
	 * @throws Exception
	 */
	static public String FindPhoneBYordnumid(String ordnumid) throws Exception {
		// Selects phone numbers of orders whose ordtype is not HERE and whose cr_tel is filled,
		// grouped so that each number appears once.
		String sql = "select cr_tel from table_nnnn where IFNULL(ordtype,'')<>'HERE' AND IFNULL(cr_tel,'')<>'' and ordnumid = "
				+ StringUtils.quote(ordnumid) + "group by cr_tel;";
		byte[] bxml = HttpUtils.stringToByte_Query(sql);
		String result = HttpUtils.submitPostData(url, bxml);
		String phone = "";
		// An empty reply means no phone; an 'Error' reply also leaves phone as the empty string.
		if (StringUtils.isEmpty(result))
			return "";
		if (!result.equals("Error")) {
			try {
				// Only the first row is used. An empty array makes getJSONObject(0) throw
				// JSONException, which is caught, so the method still returns the empty string.
				JSONArray jsonArray = new JSONArray(result.substring(
						result.indexOf("["), result.lastIndexOf("]") + 1));
				phone = jsonArray.getJSONObject(0).getString("cr_tel");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return phone;
	}

	/**
	 * 通过autoid订单触发状态
	 * 
	 * @param autoid
	 * @param location
	 * @throws Exception
	 */
	static public void updateOrderFinish(String autoid, String location)
			throws Exception {
		byte[] bxml = null;
		@SuppressWarnings("unused")
		String result = "";
		// When no location is passed, it is looked up from the order row first, because the status
		// text sent below embeds it.
		if (StringUtils.isEmpty(location)) {
			String qsql = "";
			qsql = "select location from table_nnnn where autoid="
					+ StringUtils.quote(autoid);
			bxml = HttpUtils.stringToByte_Query(qsql);
			result = HttpUtils.submitPostData(url, bxml);
			// Unlike the phone lookup, an empty reply here aborts with TcpException before any
			// status is written.
			if (StringUtils.isEmpty(result))
				throw new TcpException("no data");
			if (!result.contains("Error: ")) {
				try {
					JSONArray jsonArrayLocation = new JSONArray(result
							.substring(result.indexOf("["),
									result.lastIndexOf("]") + 1));

					// Each row overwrites location, so with several rows the last one wins. With
					// no rows, location keeps its empty value and the update still runs.
					for (int o = 0; o < jsonArrayLocation.length(); o++) {
						JSONObject jsonObjectLocation = jsonArrayLocation
								.getJSONObject(o);
						location = jsonObjectLocation.getString("location");
					}
				} catch (JSONException e) {

					e.printStackTrace();
					// The parse error is logged and rethrown, so a malformed reply stops the
					// method before the status call.
					throw e;
				}
			}
		}
		// Passes the order id and a status text made of 'FINISH:' plus the location, e.g. location
		// '3' gives 'FINISH:3'. This call goes through stringToByte_Execute rather than the query
		// variant.
		String sql = "call s_SetOrderItemFinishStatus("
				+ StringUtils.quote(autoid) + ","
				+ StringUtils.quote("FINISH:" + location) + ");";
		bxml = HttpUtils.stringToByte_Execute(sql);
		result = HttpUtils.submitPostData(url, bxml);
	}

	/**
	 * 获取未出菜的绑定订单
	 * 
	 * @param kvdcheckkitlist
	 * @return
	 * @throws Exception
	 */
	static public List<Kvd> findUnFireKitByAutoid(List<Kvd> kvdcheckkitlist)
			throws Exception {
		List<Kvd> list = new ArrayList<Kvd>();
		byte[] bxml = null;
		String result = "";
		String autoid = "";

		// Joins the check numbers of the given orders into a comma-separated list for the IN
		// clause, each value passed through StringUtils.quote. No comma is added after the last
		// item, so three orders give quote(a),quote(b),quote(c).
		for (int i = 0; i < kvdcheckkitlist.size(); i++) {
			Kvd kvd = kvdcheckkitlist.get(i);
			autoid = autoid + StringUtils.quote(kvd.getCheckno());
			if (!(i == kvdcheckkitlist.size() - 1)) {
				autoid += ",";
			}
		}
		// Selects orders for the current job date from Information whose kitfromtime is still
		// empty and whose location is not '8', one row per order number.
		String sql = "SELECT * FROM table_nnnn WHERE IFNULL(kitfromtime,'')=''"
				+ " AND location <> '8' AND jobDate ="
				+ StringUtils.quote(Information.getInstance().getJobfrom())
				+ " AND ordnumid IN (" + autoid + ") GROUP BY ordnumid;";
		bxml = HttpUtils.stringToByte_Query(sql);
		result = HttpUtils.submitPostData(url, bxml);

		// An empty reply throws. An 'Error' reply or a parse failure returns whatever was
		// collected, which is an empty list when parsing fails before the first row.
		if (StringUtils.isEmpty(result))
			throw new Exception("no data");
		if (!result.equals("Error")) {
			try {
				JSONArray jsonArray = new JSONArray(result.substring(
						result.indexOf("["), result.lastIndexOf("]") + 1));

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonOrg = jsonArray.getJSONObject(i);
					// Only the guid, autoid, check number, table and order type are set on each
					// Kvd here.
					Kvd kvd = new Kvd();
					kvd.setGuid(jsonOrg.getString("guid"));
					kvd.setAutoid(jsonOrg.getString("autoid"));
					kvd.setCheckno(jsonOrg.getString("ordnumid"));
					kvd.setTab_no(jsonOrg.getString("tab_no"));
					kvd.setOrdtype(jsonOrg.getString("ordtype"));
					list.add(kvd);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * 更新dish表已被取货
	 * 
	 * @param ordnumid
	 * @throws TcpException
	 */
	static public void updateTabnnnngetchecktime(String ordnumid)
			throws TcpException {

		// Stamps every row of the order with the server's current time as its pickup time and
		// appends 'R' to ISKITPRINT. The filled GETCHECKTIME then excludes the order from both
		// queries in findKittime20PackstatusNotNullNotprint.
		String sql = "UPDATE table_nnnn SET GETCHECKTIME=NOW(), ISKITPRINT=CONCAT(IFNULL(ISKITPRINT,''),'R') WHERE ordnumid="
				+ StringUtils.quote(ordnumid);
		byte[] bxml = HttpUtils.stringToByte_Execute(sql);

		@SuppressWarnings("unused")
		String result = HttpUtils.submitPostData(url, bxml);

	}

	/**
	 * 更改为真正的单号
	 */
	static public String setTmpToRealOrderId(String tempno) throws Exception {
		// Only ids with 'X' at index 2 or later are converted. '12X4' has it at 2 and is sent to
		// the procedure; 'AX1' (index 1) or an id without 'X' (-1) is returned unchanged.
		if (tempno.indexOf("X") > 1) {
			byte[] bxml = null;
			String result = "";
			// The procedure is sent as a query because its result row carries the new id in the
			// newid column.
			String sql = "call s_settmptorealordid(" + StringUtils.quote(tempno)
					+ " );";
			bxml = HttpUtils.stringToByte_Query(sql);
			result = HttpUtils.submitPostData(url, bxml);

			if (StringUtils.isEmpty(result))
				throw new Exception("no data");
			if (!result.equals("Error")) {
				try {
					JSONArray jsonArray = new JSONArray(result.substring(result
							.indexOf("["), result.lastIndexOf("]") + 1));
					JSONObject jsonOrg = jsonArray.getJSONObject(0);
					// optString gives an empty string when newid is absent, so such a reply
					// returns "" rather than the temporary id.
					return jsonOrg.optString("newid");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// Reached for ids that are not converted, for an 'Error' reply and after a parse failure;
		// in each of these cases the input comes back as is.
		return tempno;
	}

	/**
	 * 先查出上菜时间超过指定分钟数、未取货且已有打包状态的订单，
	 * 再排除其中仍有未打包菜品的订单
	 * 
	 * @param minutes
	 * @return
	 */
	static public List<Kvd> findKittime20PackstatusNotNullNotprint(
			String minutes) throws Exception {

		// Candidates: orders that are partly packed and have waited too long. They are pruned at
		// the end.
		List<Kvd> kvdListWithoutPackAndout = new ArrayList<Kvd>();

		// Orders that still have an unpacked, unpicked row; this list is used only to filter the
		// candidates.
		List<Kvd> listkvdWithpack = new ArrayList<Kvd>();

		byte[] bxml = null;
		String result = "";
		/**
		 * getchecktime为空，packstatus不为空
		 */
		String sqlwithpackAndOut = "SELECT ordnumid,tab_no,KITTOTIME FROM (SELECT * FROM TABLE_nnnn ORDER BY KITTOTIME DESC  ) t "
				+ "WHERE (UNIX_TIMESTAMP(NOW())-UNIX_TIMESTAMP(KITTOTIME))/60 >"
				+ StringUtils.quote(minutes)
				+ "AND IFNULL(GETCHECKTIME,'')='' AND IFNULL(PACKSTATUS,'')<>'' AND ISONKITCHEN>='10' "
				+ "AND LOCATION NOT LIKE '%8%' AND dishes=1 GROUP BY ordnumid;";
		bxml = HttpUtils.stringToByte_Query(sqlwithpackAndOut);
		result = HttpUtils.submitPostData(url, bxml);
		if (StringUtils.isEmpty(result))
			throw new Exception("no data");
		// Any failure is caught here as Exception, including a reply without brackets that makes
		// substring throw. The second query then still runs against an empty candidate list.
		try {
			JSONArray jsonArray = new JSONArray(result.substring(
					result.indexOf("["), result.lastIndexOf("]") + 1));
			Log.d(TAG, "starting org object ... ");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonOrg = jsonArray.getJSONObject(i);
				Kvd kvd = new Kvd();
				kvd.setCheckno(jsonOrg.getString("ordnumid"));
				kvd.setTab_no(jsonOrg.getString("tab_no"));
				kvdListWithoutPackAndout.add(kvd);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		/**
		 * getchecktime为空，packstatus为空
		 */

		String sqlWithPack = "SELECT ordnumid,tab_no FROM TABLE_nnnn WHERE  IFNULL(GETCHECKTIME,'')='' AND "
				+ "IFNULL(PACKSTATUS,'')='' AND ISONKITCHEN>='10' AND dishes=1 AND LOCATION NOT LIKE '%8%' GROUP BY ordnumid;";

		bxml = HttpUtils.stringToByte_Query(sqlWithPack);
		result = HttpUtils.submitPostData(url, bxml);
		if (StringUtils.isEmpty(result))
			throw new Exception("no data");

		try {
			JSONArray jsonArray = new JSONArray(result.substring(
					result.indexOf("["), result.lastIndexOf("]") + 1));
			Log.d(TAG, "starting org object ... ");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonOrg = jsonArray.getJSONObject(i);
				Kvd kvd = new Kvd();
				kvd.setCheckno(jsonOrg.getString("ordnumid"));
				kvd.setTab_no(jsonOrg.getString("tab_no"));
				listkvdWithpack.add(kvd);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		/**
		 * 对比上面两个结果集，后者中出现了前者的单号，则从前者中去掉
		 */

		for (int i = 0; i < kvdListWithoutPackAndout.size(); i++) {
			for (int j = 0; j < listkvdWithpack.size(); j++) {
				if (kvdListWithoutPackAndout
						.get(i)
						.getCheckno()
						.equals(
								listkvdWithpack.get(j).getCheckno())) {
					kvdListWithoutPackAndout.remove(i);
					i--;
					break;
				}
			}
		}
		return kvdListWithoutPackAndout;
	}

	/**
	 * Loads menu rows whose ModifyTime, in Unix seconds, is later than the argument. Passing the
	 * value from an earlier lastModifyTime call fetches only rows changed since then; passing 0
	 * fetches every row with a positive timestamp.
	 */
	static public List<Menux> findMenuxModifTiemKvd(long menuxModifyTiem)
			throws Exception {

		String sql = "select * from table_menux where UNIX_TIMESTAMP(ModifyTime) > "
				+ menuxModifyTiem;
		Log.d(TAG, "start querying menux " + sql);
		byte[] bxml = HttpUtils.stringToByte_Query(sql);
		String result = HttpUtils.submitPostData(url, bxml);
		// Only the literal 'Error' reply throws. An empty reply has no '[', so substring throws
		// inside the try below and the empty list is returned.
		if (result.equals("Error"))
			throw new Exception("no data");
		List<Menux> list = new ArrayList<Menux>();
		try {
			JSONArray jsonArray = new JSONArray(result.substring(
					result.indexOf("["), result.lastIndexOf("]") + 1));
			Log.d(TAG, "starting org object ... ");
			for (int i = 0; i < jsonArray.length(); i++) {
				// getString throws when a column is missing. The outer catch then ends the loop,
				// so the rows parsed before the bad one are still returned.
				JSONObject jsonOrg = jsonArray.getJSONObject(i);
				Menux menux = new Menux();
				String boxeng = jsonOrg.getString("boxeng");
				String boxchn = jsonOrg.getString("boxchn");

				// Rows with neither a Chinese nor an English box label are skipped.
				if (StringUtils.isEmpty(boxchn) && StringUtils.isEmpty(boxeng))
					continue;

				menux.setMenutype(jsonOrg.getString("menutype"));
				menux.setGroupx(StringUtils.txtToInt(jsonOrg
						.getString("groupx")));
				menux.setPage(StringUtils.txtToInt(jsonOrg.getString("page")));
				menux.setBoxid(StringUtils
						.txtToInt(jsonOrg.getString("boxid")));
				menux.setDesen(jsonOrg.getString("desen"));
				menux.setDesch(jsonOrg.getString("desch"));
				menux.setSelfcode(jsonOrg.getString("selfcode"));
				menux.setLocation(jsonOrg.getString("location"));
				menux.setTax(StringUtils.txtToInt(jsonOrg.getString("tax")));
				menux.setQty(StringUtils.txtToNum(jsonOrg.getString("qty")));
				menux.setDishes(StringUtils.txtToInt(jsonOrg
						.getString("dishes")));
				menux.setKitdes(jsonOrg.getString("kitdes"));
				menux.setBoxeng(boxeng);
				menux.setBoxchn(boxchn);
				menux.setMenuguid(jsonOrg.getString("menuguid"));
				menux.setPrice(StringUtils.txtToNum(jsonOrg.getString("price")));
				menux.setPinyin(jsonOrg.getString("pinyin"));
				menux.setJianpin(jsonOrg.getString("jianpin"));
				// blockId is fixed at 1 for every row loaded here.
				menux.setBlockId(1);
				menux.setCode(jsonOrg.getString("code"));
				menux.setDeptname(jsonOrg.getString("deptname"));
				menux.setDeptcode(jsonOrg.getString("deptcode"));
				menux.setMeasure(jsonOrg.getString("measure"));
				menux.setTypex(StringUtils.txtToInt(jsonOrg.getString("typex")));
				menux.setUnit0(jsonOrg.getString("unit0"));
				menux.setRate0(jsonOrg.getString("rate0"));
				menux.setDisctype(jsonOrg.getString("disctype"));
				menux.setModi(jsonOrg.getString("modi"));
				menux.setLb(StringUtils.txtToInt(jsonOrg.getString("lb")));
				// Passes the stored picname to StringUtils.ifNull together with a fallback file
				// name. The fallback is desen, trimmed and lower-cased, plus '.jpg', cleaned by
				// replaceBadCharOfPicFileName; ' Fried Rice ' becomes the cleaned form of 'fried
				// rice.jpg'.
				menux.setPicname(StringUtils.ifNull(jsonOrg
						.getString("picname"), StringUtils
						.replaceBadCharOfPicFileName(jsonOrg.getString("desen")
								.trim().toLowerCase()
								+ ".jpg")));
				menux.setOptn(StringUtils
						.txtToInt(jsonOrg.getString("optn")));

				StringUtils.removeCmd_optn24(boxchn);
				StringUtils.removeCmd_optn24(boxeng);
				// Copies the four slots side by side: c1..c4 and e1..e4 as text, and p1..p4 parsed
				// as numbers by txtToNum.
				String c1 = jsonOrg.getString("c1");
				String c2 = jsonOrg.getString("c2");
				String c3 = jsonOrg.getString("c3");
				String c4 = jsonOrg.getString("c4");
				String e1 = jsonOrg.getString("e1");
				String e2 = jsonOrg.getString("e2");
				String e3 = jsonOrg.getString("e3");
				String e4 = jsonOrg.getString("e4");
				double p1 = StringUtils.txtToNum(jsonOrg.getString("p1"));
				double p2 = StringUtils.txtToNum(jsonOrg.getString("p2"));
				double p3 = StringUtils.txtToNum(jsonOrg.getString("p3"));
				double p4 = StringUtils.txtToNum(jsonOrg.getString("p4"));
				menux.setE1(e1);
				menux.setE2(e2);
				menux.setE3(e3);
				menux.setE4(e4);
				menux.setC1(c1);
				menux.setC2(c2);
				menux.setC3(c3);
				menux.setC4(c4);
				menux.setP1(p1);
				menux.setP2(p2);
				menux.setP3(p3);
				menux.setP4(p4);
				menux.setSelectv(StringUtils.txtToInt(jsonOrg
						.getString("selectv")));

				list.add(menux);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.d(TAG, "end querying menux ");
		return list;
	}

	/**
	 * 取得服务器端 菜谱最后修改日期
	 * 
	 * @return 修改日期,单位 UTC秒
	 */
	static public long lastModifyTime() throws Exception {
		// Sorts by the Unix timestamp of ModifyTime in descending order and keeps one row, so the
		// reply holds the newest change time in seconds.
		String sql = "SELECT UNIX_TIMESTAMP(ModifyTime) AS lastmodifytime FROM table_menux ORDER BY UNIX_TIMESTAMP(ModifyTime) DESC LIMIT 0,1;";

		byte[] bxml = HttpUtils.stringToByte_Query(sql);
		String result = HttpUtils.submitPostData(url, bxml);
		if (result.equals("Error"))
			throw new Exception("network error,no data returned");
		// Stays 0 when the array is empty or is not valid JSON, because getJSONObject(0) or the
		// parser then throws JSONException, which is caught. A reply without brackets instead
		// throws StringIndexOutOfBoundsException out of the method.
		Long lastmodifytime = 0L;
		try {
			JSONArray jsonArray = new JSONArray(result.substring(
					result.indexOf("["), result.lastIndexOf("]") + 1));

			JSONObject jsonOrg = jsonArray.getJSONObject(0);

			lastmodifytime = StringUtils.txtToLong(jsonOrg
					.optString("lastmodifytime"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return lastmodifytime;
	}

	/**
	 * 取得完成订单桌号
	 * 
	 * @param autoid
	 *            订单号
	 * @param dealtime
	 *            完成时间
	 * @return 桌号
	 */
	static public String getFinishOrderTabNo(String autoid, String dealtime) {

		byte[] bxml = null;
		String result = "";
		// Asks a stored procedure for the table number of the order that was finished at dealtime.
		String sql = "CALL s_getKvdFinishOrderTabno("
				+ StringUtils.quote(autoid) + "," + StringUtils.quote(dealtime)
				+ ");";

		bxml = HttpUtils.stringToByte_Query(sql);
		result = HttpUtils.submitPostData(url, bxml);

		// An 'Error' reply, an empty result array and malformed JSON each end in the empty string.
		// A missing tab_no column also gives "" through optString.
		if (!result.equals("Error")) {
			try {
				JSONArray jsonArray = new JSONArray(result.substring(result
						.indexOf("["), result.lastIndexOf("]") + 1));
				JSONObject jo = jsonArray.getJSONObject(0);

				return jo.optString("tab_no");

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return "";
	}
	

	/**
	 * Returns the pack status of the row whose guid equals the argument, leaving out rows already
	 * marked FINISH. A row with a NULL status, no row at all, or a failed reply gives the empty
	 * string.
	 */
	static public String findisstatus(String options) {
		String paramsql = "select PACKSTATUS from table_nnnn where IFNULL(PACKSTATUS,'')<>'FINISH'"
				+ " " + " and guid = " + StringUtils.quote(options) + ";";
		byte[] bxmlNew = HttpUtils.stringToByte_Query(paramsql);
		String resultNew = HttpUtils.submitPostData(url, bxmlNew);

		if (StringUtils.isEmpty(resultNew))
			return "";
		if (!resultNew.equals("Error")) {
			try {
				JSONArray jsonArrayNew = new JSONArray(resultNew.substring(
						resultNew.indexOf("["), resultNew.lastIndexOf("]") + 1));
				if (jsonArrayNew.length() > 0) {
					JSONObject jsonorgnew = jsonArrayNew.getJSONObject(0);
					if (!jsonorgnew.isNull("PACKSTATUS")) {
						return jsonorgnew.getString("PACKSTATUS");
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	/**
	 * Returns the newest kitchen time among rows whose location contains any character of the
	 * argument, or "" when none is found.
	 */
	static public String findNewKitFromTime(String location) {
		String sql = "";
		// The setting chooses the column. In refresh-time mode, kittotime is read but aliased as
		// KITFROMTIME, so the parsing below uses one key for both modes.
		if (DiSettings.kvd_w_refresh_time_mode) {
			sql = "SELECT kittotime as KITFROMTIME FROM table_nnnn WHERE " + getLikeLocation(location)
					+ " AND IFNULL(`kittotime`,'')<>'' ORDER BY kittotime DESC LIMIT 1";
		} else {
			sql = "SELECT KITFROMTIME FROM table_nnnn WHERE "+ getLikeLocation(location)
					+ " AND IFNULL(`KITFROMTIME`,'')<>'' ORDER BY KITFROMTIME DESC LIMIT 1";
		}

		byte[] bxmlNew = HttpUtils.stringToByte_Query(sql);
		String resultNew = HttpUtils.submitPostData(url, bxmlNew);

		if (StringUtils.isEmpty(resultNew))
			return "";
		if (!resultNew.equals("Error")) {
			try {
				JSONArray jsonArrayNew = new JSONArray(resultNew.substring(
						resultNew.indexOf("["), resultNew.lastIndexOf("]") + 1));
				if (jsonArrayNew.length() > 0) {
					JSONObject jsonorgnew = jsonArrayNew.getJSONObject(0);
					if (!jsonorgnew.isNull("KITFROMTIME")) {
						return jsonorgnew.getString("KITFROMTIME");
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	/**
	 * Fetches the order items for a location and time window through a stored procedure, then
	 * copies each row into a map of strings keyed by column name.
	 */
	static public List<Map<String, Object>> showOrderList(String location, String time, String downtime, String upTime,boolean bprint) {
		List<Map<String, Object>> li = new ArrayList<Map<String, Object>>();
		String doingSql = "";
		// bprint picks the procedure: s_getkvddatacount when false and s_getkvddatacountnolunch
		// when true. Both get an empty first argument, then location, time, downtime and upTime in
		// that order.
		if (!bprint) {
			doingSql = "CALL s_getkvddatacount('',"
					+ StringUtils.quote(location)
					+ ","
					+ StringUtils.quote(time)
					+ ","
					+ StringUtils.quote(downtime)
					+ ","
					+ StringUtils.quote(upTime)
					+ ");";
		}
		else
		{
			doingSql = "CALL s_getkvddatacountnolunch('',"
					+ StringUtils.quote(location)
					+ ","
					+ StringUtils.quote(time)
					+ ","
					+ StringUtils.quote(downtime)
					+ ","
					+ StringUtils.quote(upTime)
					+ ");";
		}
		
		android.util.Log.i("test", "doingSql:" + doingSql);

		byte[] bxml = HttpUtils.stringToByte_Query(doingSql);
		String result = HttpUtils.submitPostData(url, bxml);
		if (!result.equals("Error")) {
			JSONArray ja = null;
			// This substring sits outside the try, so a reply without brackets throws
			// StringIndexOutOfBoundsException to the caller instead of returning an empty list.
			String asset = result.substring(result.indexOf("["),
					result.lastIndexOf("]") + 1);
			try {
				ja = new JSONArray(asset);
				for (int i = 0; i < ja.length(); i++) {
					JSONObject jo = ja.getJSONObject(i);
					Map<String, Object> map = new HashMap<String, Object>();
					// optString turns missing columns into empty strings, so every value put into
					// the map is a String.
					map.put("guid", jo.optString("guid"));
					map.put("autoid", jo.optString("autoid"));
					map.put("checkno", jo.optString("checkno"));
					map.put("tab_no", jo.optString("tab_no"));
					map.put("ordtype", jo.optString("ordtype"));
					map.put("code", jo.optString("code"));
					map.put("desc", jo.optString("desc"));
					map.put("qty", jo.optString("qty"));
					map.put("pickdelitime", jo.optString("pickdelitime"));
					map.put("barcode", jo.optString("barcode"));
					map.put("location", jo.optString("location"));
					map.put("deptname", jo.optString("deptname"));
					map.put("date", jo.optString("date"));
					// The upper-case column OPTDES is stored under the lower-case key optdes.
					map.put("optdes",jo.optString("OPTDES"));
					String memo = jo.optString("memo");
					// Items whose memo is flagged do-not-make are always dropped. Items flagged
					// to-go are dropped only when DiSettings.kvdPrintOnlyHereChexkbox is on. The
					// keys already put are discarded along with the map.
					if (StringUtils.checkModifyContainDoNotMake(memo)) {
						continue;
					} else if (StringUtils.checkModifyContainTogo(memo)) {
						if (DiSettings.kvdPrintOnlyHereChexkbox) {
							continue;
						}
					}
					map.put("memo", jo.optString("memo"));
					map.put("memo2", jo.optString("memo2"));

					map.put("dsp_qty", jo.optString("dsp_qty"));
					map.put("dsp_desc", jo.optString("dsp_desc"));
					map.put("kit_mark", jo.optString("kit_mark"));
					map.put("dsp_tabid", jo.optString("dsp_tabid"));
					map.put("dsp_posid", jo.optString("dsp_posid"));
					map.put("desen", jo.optString("desen"));
					map.put("menuguid", jo.optString("menuguid"));
					map.put("menutype", jo.optString("menutype"));
					map.put("groupx", jo.optString("groupx"));
					map.put("page", jo.optString("page"));
					map.put("boxid", jo.optString("boxid"));
					map.put("deptname2", jo.optString("deptname2"));
					map.put("waiter", jo.optString("waiter"));
					map.put("fatherguid", jo.optString("fatherguid"));
					map.put("guestnum", jo.optString("guestnum"));
					li.add(map);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return li;
	}

	/**
	 * Uses the same mapping and memo filtering as showOrderList. When bprint is false it calls
	 * s_getkvddatacount0216; when bprint is true it calls the same s_getkvddatacountnolunch.
	 */
	static public List<Map<String, Object>> showOrderList0216(String location, String time, String downtime, String upTime, boolean bprint) {
        List<Map<String, Object>> li = new ArrayList<Map<String, Object>>();
        String doingSql = "";

        if(!bprint)
        {
            doingSql = "CALL s_getkvddatacount0216('',"
                    + StringUtils.quote(location)
                    + ","
                    + StringUtils.quote(time)
                    + ","
                    + StringUtils.quote(downtime)
                    + ","
                    + StringUtils.quote(upTime)
                    + ");";
        }
        else
        {
            doingSql = "CALL s_getkvddatacountnolunch('',"
                    + StringUtils.quote(location)
                    + ","
                    + StringUtils.quote(time)
                    + ","
                    + StringUtils.quote(downtime)
                    + ","
                    + StringUtils.quote(upTime)
                    + ");";
        }
        android.util.Log.i("test", "doingSql:" + doingSql);

        byte[] bxml = HttpUtils.stringToByte_Query(doingSql);
        String result = HttpUtils.submitPostData(url, bxml);
        if (!result.equals("Error")) {
            JSONArray ja = null;
            // As in showOrderList, a reply lacking brackets throws here, outside the try.
            String asset = result.substring(result.indexOf("["),
                    result.lastIndexOf("]") + 1);
            try {
                ja = new JSONArray(asset);
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo = ja.getJSONObject(i);
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("guid", jo.optString("guid"));
                    map.put("autoid", jo.optString("autoid"));
                    map.put("checkno", jo.optString("checkno"));
                    map.put("tab_no", jo.optString("tab_no"));
                    map.put("ordtype", jo.optString("ordtype"));
                    map.put("code", jo.optString("code"));
                    map.put("desc", jo.optString("desc"));
                    map.put("qty", jo.optString("qty"));
                    map.put("pickdelitime", jo.optString("pickdelitime"));
                    map.put("barcode", jo.optString("barcode"));
                    map.put("location", jo.optString("location"));
                    map.put("deptname", jo.optString("deptname"));
                    map.put("date", jo.optString("date"));
                    map.put("optdes",jo.optString("OPTDES"));
                    String memo = jo.optString("memo");
                    if (StringUtils.checkModifyContainDoNotMake(memo)) {
                        continue;
                    } else if (StringUtils.checkModifyContainTogo(memo)) {
                        if (DiSettings.kvdPrintOnlyHereChexkbox) {
                            continue;
                        }
                    }
                    map.put("memo", jo.optString("memo"));
                    map.put("memo2", jo.optString("memo2"));

                    map.put("dsp_qty", jo.optString("dsp_qty"));
                    map.put("dsp_desc", jo.optString("dsp_desc"));
                    map.put("kit_mark", jo.optString("kit_mark"));
                    map.put("dsp_tabid", jo.optString("dsp_tabid"));
                    map.put("dsp_posid", jo.optString("dsp_posid"));
                    map.put("desen", jo.optString("desen"));
                    map.put("menuguid", jo.optString("menuguid"));
                    map.put("menutype", jo.optString("menutype"));
                    map.put("groupx", jo.optString("groupx"));
                    map.put("page", jo.optString("page"));
                    map.put("boxid", jo.optString("boxid"));
                    map.put("deptname2", jo.optString("deptname2"));
                    map.put("waiter", jo.optString("waiter"));
                    map.put("fatherguid", jo.optString("fatherguid"));
                    map.put("guestnum", jo.optString("guestnum"));
                    li.add(map);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return li;

    }

	/**
	 * Returns the database server's current time as text. A month-first value is rewritten to
	 * yyyy-MM-dd HH:mm:ss.
	 */
	static public String findTime() throws ParseException {
		String sql = "select now() AS time";
		byte[] bxmlNew = HttpUtils.stringToByte_Query(sql);
		String resultNew = HttpUtils.submitPostData(url, bxmlNew);
		// An 'Error' reply gives the empty string.
		if (!resultNew.equals("Error")) {

			String asset;
			if (resultNew.contains("[") && resultNew.contains("]")) {
				asset = resultNew.substring(resultNew.indexOf("["),
						resultNew.lastIndexOf("]") + 1);
			} else {
				// Without brackets, the local Date text is used instead. It is not a JSON array,
				// so the parse below throws JSONException and this local text is what gets
				// returned.
				asset = new Date().toString();
			}
			try {
				JSONArray ja = new JSONArray(asset);
				JSONObject jo = ja.getJSONObject(0);
				if (!jo.isNull("time")) {
					String time = jo.optString("time");
					// Drops any fraction after the seconds, so a value ending in ':30.0' ends in
					// ':30'.
					if (time.contains(".")) {
						time = time.substring(0, time.indexOf("."));
					}
					// A slash marks the MM/dd/yyyy form, which is parsed and reformatted. A value
					// that does not match the pattern throws ParseException to the caller.
					if (time.contains("/")) {
						SimpleDateFormat sdf = new SimpleDateFormat(
								"MM/dd/yyyy HH:mm:ss");
						Date date = sdf.parse(time);
						SimpleDateFormat sdfx = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						time = sdfx.format(date);
					}
					asset = time;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// 解析失败时返回原始内容
			return asset;
		}
		return "";
	}

	/**
	 * Returns the server's current hour as text, from MySQL HOUR() and so in the range 0 to 23. It
	 * returns "" on an 'Error' reply or a parse failure.
	 */
	static public String getPeriod() {
		String sql = "SELECT HOUR(NOW()) AS HOUR;";
		byte[] bxmlNew = HttpUtils.stringToByte_Query(sql);
		String resultNew = HttpUtils.submitPostData(url, bxmlNew);
		if (!resultNew.equals("Error")) {
			try {
				JSONArray jaNew = new JSONArray(resultNew.substring(
						resultNew.indexOf("["), resultNew.lastIndexOf("]") + 1));
				JSONObject joNew = jaNew.getJSONObject(0);
				return joNew.optString("HOUR");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	/**
	 * Builds a WHERE fragment matching rows whose location contains any single character of
	 * warehouse. '12' yields two LIKE clauses on %1% and %2%, each passed through
	 * StringUtils.quote, joined by OR inside parentheses. A null or empty warehouse gives a
	 * pattern that matches every non-null location.
	 */
	protected static String getLikeLocation(String warehouse) {
		if (TextUtils.isEmpty(warehouse)) {
			return "location like '%%'";
		}
		char[] locs = warehouse.toCharArray();
		StringBuilder locationSb = new StringBuilder();
		locationSb.append("(");
		String split = "";
		for (char loc : locs) {
			locationSb.append(split).append(
					"location like " + StringUtils.quote("%" + loc + "%"));
			// split is empty before the first clause, so OR appears only between clauses.
			split = " OR ";
		}
		locationSb.append(")");
		return locationSb.toString();
	}
}
