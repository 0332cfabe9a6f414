/*
 * Builds SQL text, wraps it with HttpUtils.stringToByte_Query or stringToByte_Execute, posts it to
 * the shared static url and reads JSON array replies. The update methods set order status or pack
 * fields; when no location is given, they first query the order's location by autoid.
 * showOrderList calls one of two stored procedures, cuts the reply down to its JSON array and
 * turns each row into a HashMap of strings, dropping rows by memo checks. findTime reads the
 * server clock and normalizes it to yyyy-MM-dd HH:mm:ss. url starts empty and must be assigned
 * before any call.
 */
package cn.braretra.client.dao;

import cn.braretra.client.service.DiSettings;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KvdBHttp {

	private static final String TAG = "test";

	/**
	 * Target of every post in this class; it is static, so all callers share one server address.
	 */
	public static String url = "";

	/**
	 * Posts the finish status "FINISH:" plus location for one order, looking the location up first
	 * when the caller passes none. An empty lookup reply throws TcpException, and a JSON parse
	 * error is rethrown unchanged.
	 */
	public static void updateOrderFinish(String orderid, String location)
			throws Exception {
		// 更新数据
		if (StringUtils.isEmpty(location)) {
			byte[] soap = HttpUtils
					.stringToByte_Query("select location from table_nnnn where autoid="
							+ StringUtils.quote(orderid));
			String jsonDate = HttpUtils.submitPostData(url, soap);
			if (StringUtils.isEmpty(jsonDate)) {
				throw new TcpException("no data");
			}
			// An "Error" reply skips the lookup, so the status is sent with the location exactly
			// as passed.
			if (!jsonDate.equals("Error")) {
				JSONArray jsonDateJsonArray;
				try {
					// Keeps the text from the first '[' to the last ']' inclusive, e.g.
					// ok[{"location":"A1"}] becomes [{"location":"A1"}].
					jsonDateJsonArray = new JSONArray(jsonDate.substring(
							jsonDate.indexOf("["),
							jsonDate.lastIndexOf("]") + 1));
					// Each row overwrites location, so the last row wins; zero rows leave it as
					// passed, and getString throws JSONException if a row lacks the key.
					for (int i = 0; i < jsonDateJsonArray.length(); i++) {
						JSONObject jsonDateJsonObject = jsonDateJsonArray
								.getJSONObject(i);
						location = jsonDateJsonObject.getString("location");
					}
				} catch (JSONException e) {
					 
					e.printStackTrace();
					// Rethrows the original exception, which the method's throws Exception clause
					// allows.
					throw e;
				}
			}
		}

		// The procedure receives the quoted order id and the quoted status text; the server reply
		// is not read.
		byte[] soap = HttpUtils
				.stringToByte_Execute("call s_SetOrderItemFinishStatus("
						+ StringUtils.quote(orderid)
						+ "," + StringUtils.quote("FINISH:" + location) + ");");
		HttpUtils.submitPostData(url, soap);
	}

	/**
	 * Same lookup-then-call flow as updateOrderFinish, but the status prefix is "KVDDONE:" and a
	 * JSON parse error becomes TcpException("no data"), so only TcpException escapes.
	 */
	public static void updateOrder(String orderid, String location)
			throws TcpException {
		// 更新数据
		if (StringUtils.isEmpty(location)) {
			byte[] soap = HttpUtils
					.stringToByte_Query("select location from table_nnnn where autoid="
							+ StringUtils.quote(orderid));
			String jsonDate = HttpUtils.submitPostData(url, soap);
			if (StringUtils.isEmpty(jsonDate)) {
				throw new TcpException("no data");
			}
			if (!jsonDate.equals("Error")) {
				JSONArray jsonDateJsonArray;
				try {
					jsonDateJsonArray = new JSONArray(jsonDate.substring(
							jsonDate.indexOf("["),
							jsonDate.lastIndexOf("]") + 1));
					for (int i = 0; i < jsonDateJsonArray.length(); i++) {
						JSONObject jsonDateJsonObject = jsonDateJsonArray
								.getJSONObject(i);
						location = jsonDateJsonObject.getString("location");
					}
				} catch (JSONException e) {
					 
					e.printStackTrace();
					throw new TcpException("no data");
				}
			}
		}

		byte[] soap = HttpUtils
				.stringToByte_Execute("call s_SetOrderItemFinishStatus("
						+ StringUtils.quote(orderid)
						+ "," + StringUtils.quote("KVDDONE:" + location) + ");");
		HttpUtils.submitPostData(url, soap);
	}

	/**
	 * Sets PACKSTATUS and KITTOTIME=NOW() directly on rows whose ordnumid matches guid, without
	 * touching location.
	 */
	public static void updateTogoOrder(String guid) throws TcpException {
		byte[] soap = HttpUtils
				.stringToByte_Execute("update table_nnnn set PACKSTATUS='KVDDONE',KITTOTIME=NOW() where ordnumid="
						+ StringUtils.quote(guid) + ";");
		HttpUtils.submitPostData(url, soap);
	}

	/**
	 * Like the one-argument overload, but also writes the given location into FIREDLOC.
	 */
	public static void updateTogoOrder(String orderid, String location)
			throws TcpException {
		byte[] soap = HttpUtils
				.stringToByte_Execute("update table_nnnn set FIREDLOC="
						+ StringUtils.quote(location) + ",PACKSTATUS='KVDDONE"
						+ "',KITTOTIME=NOW() where ordnumid="
						+ StringUtils.quote(orderid) + ";");
		HttpUtils.submitPostData(url, soap);
	}

	/**
	 * Joins one procedure call per id into a single script and posts it once, e.g. ids a and b
	 * give two "call ...;" statements in one request. An empty list posts an empty script.
	 */
	public static void updateTogoOrder2(List<String> orderguids, String location)
			throws TcpException {
		StringBuffer sqlBuffer = new StringBuffer();
		for (Iterator<String> it = orderguids.iterator(); it.hasNext();) {
			String orderid = it.next();
			sqlBuffer
					.append("call s_SetOrderItemFinishStatus("
							+ StringUtils.quote(orderid)
							+ "," + StringUtils.quote("KVDDONE:" + location) + ");");
		}
		byte[] soap = HttpUtils.stringToByte_Execute(sqlBuffer
				.toString());
		HttpUtils.submitPostData(url, soap);
	}

	/**
	 * Finishes all rows of tab_no 'XX' whose PACKSTATUS is null or empty, copying location into
	 * firedloc and appending 'V' to iskitprint; IFNULL turns a null iskitprint into '' so the
	 * append yields "V".
	 */
	public static void updateDoneTogoOrder() throws TcpException {
		byte[] soap = HttpUtils
				.stringToByte_Execute("UPDATE table_nnnn SET PACKSTATUS='FINISH',KITTOTIME=NOW(),firedloc=location,iskitprint=CONCAT(IFNULL(iskitprint,''),'V') WHERE tab_no='XX' AND IFNULL(PACKSTATUS,'')='';");
		HttpUtils.submitPostData(url, soap);
	}

	/**
	 * Returns an empty list when the reply is empty, "Error" or lacks a '[' ... ']' pair. A JSON
	 * error partway through returns the rows gathered so far.
	 */
	public static List<Map<String, Object>> showOrderList(String tab_no,
			String dept, String startTime, String endTime, boolean noShowLunch) {
		List<Map<String, Object>> orderList = new ArrayList<Map<String, Object>>();

		String doingSql;
		if (noShowLunch) {// 不显示快餐
			doingSql = "CALL s_getkvddatacountnolunch('',"
					+ StringUtils.quote(tab_no) + ","
					+ StringUtils.quote(dept) + ","
					+ StringUtils.quote(startTime) + ","
					+ StringUtils.quote(endTime) + ");";

		} else {
			doingSql = "CALL s_getkvddatacount('',"
					+ StringUtils.quote(tab_no) + ","
					+ StringUtils.quote(dept) + ","
					+ StringUtils.quote(startTime) + ","
					+ StringUtils.quote(endTime) + ");";
		}
		byte[] soap = HttpUtils.stringToByte_Query(doingSql);

		String jsonDate = HttpUtils.submitPostData(url, soap);
		// These checks make the substring below valid: '[' must exist and the last ']' must not
		// come before it.
		if (StringUtils.isEmpty(jsonDate) || jsonDate.equals("Error")
				|| jsonDate.indexOf("[") < 0
				|| jsonDate.lastIndexOf("]") < jsonDate.indexOf("[")) {
			return orderList;
		} else {
			jsonDate = jsonDate.substring(jsonDate.indexOf("["),
					jsonDate.lastIndexOf("]") + 1);
		}
		JSONArray jsonDateJsonArray;
		try {
			jsonDateJsonArray = new JSONArray(jsonDate);
			for (int i = 0; i < jsonDateJsonArray.length(); i++) {
				JSONObject jsonDateJsonObject = jsonDateJsonArray
						.getJSONObject(i);
				Map<String, Object> order = new HashMap<String, Object>();
				// optString yields "" for a missing key, so every base key is present in the map
				// as a string.
				order.put("guid", jsonDateJsonObject.optString("guid"));
				order.put("autoid", jsonDateJsonObject.optString("autoid"));
				order.put("checkno", jsonDateJsonObject.optString("checkno"));
				order.put("tab_no", jsonDateJsonObject.optString("tab_no"));
				order.put("ordtype", jsonDateJsonObject.optString("ordtype"));
				order.put("code", jsonDateJsonObject.optString("code"));
				order.put("desc", jsonDateJsonObject.optString("desc"));
				order.put("qty", jsonDateJsonObject.optString("qty"));
				order.put("barcode", jsonDateJsonObject.optString("barcode"));
				order.put("location",
						jsonDateJsonObject.optString("location"));
				order.put("deptname",
						jsonDateJsonObject.optString("deptname"));
				order.put("date", jsonDateJsonObject.optString("date"));
				order.put("optdes", jsonDateJsonObject.optString("optdes"));
				// Rows whose memo passes checkModifyContainDoNotMake are left out of the list.
				if (StringUtils
						.checkModifyContainDoNotMake(jsonDateJsonObject
								.optString("memo"))) { // 包含不做
					// 什么也不做 相当于过滤掉
				} else {
					// Rows whose memo passes checkModifyContainTogo are left out only while
					// DiSettings.kvdPrintOnlyHereChexkbox is true.
					if (StringUtils
							.checkModifyContainTogo(jsonDateJsonObject
									.optString("memo"))
							&& DiSettings.kvdPrintOnlyHereChexkbox) { // 包含外带*/不显示
						// 什么也不做
					} else {

						order.put("memo", jsonDateJsonObject.optString("memo")); // 菜单修改修饰
						order.put("memo2",
								jsonDateJsonObject.optString("memo2")); // 菜单做法
						order.put("dsp_qty",
								jsonDateJsonObject.optString("dsp_qty"));
						order.put("dsp_desc",
								jsonDateJsonObject.optString("dsp_desc"));
						order.put("dsp_tabid",
								jsonDateJsonObject.optString("dsp_tabid"));
						order.put("desen",
								jsonDateJsonObject.optString("desen"));

						order.put("menuguid",
								jsonDateJsonObject.optString("menuguid"));
						order.put("menutype",
								jsonDateJsonObject.optString("menutype"));

						order.put("groupx",
								jsonDateJsonObject.optString("groupx"));

						order.put("page", jsonDateJsonObject.optString("page"));
						order.put("boxid",
								jsonDateJsonObject.optString("boxid"));

						order.put("deptname2",
								jsonDateJsonObject.optString("deptname2"));
						order.put("waiter",
								jsonDateJsonObject.optString("waiter"));
						order.put("fatherguid",
								jsonDateJsonObject.optString("fatherguid"));
						order.put("guestnum",
								jsonDateJsonObject.optString("guestnum"));

						order.put("kitsort",
								jsonDateJsonObject.optString("kitsort"));
						order.put("jianpin",
								jsonDateJsonObject.optString("jianpin"));
						// Only rows that pass both filters are added; a filtered row's map is
						// simply dropped.
						orderList.add(order);
					}// else
				}// if

			}
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return orderList;
	}

	/**
	 * 
	 * @return 服务器当前时间
	 * @throws ParseException
	 */
	public static String findTime() throws ParseException {
		// Asks the server for now() and returns it as text, or "" when the reply or its JSON is
		// unusable.
		byte[] soap = HttpUtils
				.stringToByte_Query("select now()");
		String jsonDate = HttpUtils.submitPostData(url, soap);
		String jsonDateJ = "";
		if (!StringUtils.isEmpty(jsonDate) && !jsonDate.equals("Error")
				&& jsonDate.indexOf("[") >= 0
				&& jsonDate.lastIndexOf("]") >= jsonDate.indexOf("[")) {
			jsonDateJ = jsonDate.substring(jsonDate.indexOf("["),
					jsonDate.lastIndexOf("]") + 1);
			try {
				JSONArray jsonDateJsonArray = new JSONArray(jsonDateJ);
				JSONObject jsonDateJsonObject = jsonDateJsonArray
						.getJSONObject(0);
				String temp = jsonDateJsonObject.optString("now()");
				// Drops fractional seconds, e.g. "12:30:45.0" becomes "12:30:45".
				if (temp.contains(".")) {
					temp = temp.substring(0, temp.indexOf("."));
				}
				// A slash time is parsed as MM/dd/yyyy HH:mm:ss and reformatted; a text that does
				// not fit throws ParseException to the caller.
				if (temp.contains("/")) {// 斜杠格式的时间转换为标准格式
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					SimpleDateFormat sdfTemp = new SimpleDateFormat(
							"MM/dd/yyyy HH:mm:ss");
					temp = sdf.format(sdfTemp.parse(temp));
					 
				}
				jsonDateJ = temp;
			} catch (JSONException e) {
				 
				jsonDateJ = "";
				e.printStackTrace();
			}
		} else {
			jsonDateJ = "";
		}
		return jsonDateJ;
	}

}
