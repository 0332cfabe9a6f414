/*
 * Sends SQL text to a server over HTTP and turns the JSON-array replies into strings, maps and Kvd
 * objects for a kitchen display. Every method builds SQL and encodes it with HttpUtils as a query
 * or execute payload. It posts the payload to the shared static url, and for queries it cuts the
 * reply from the first "[" to the last "]" before parsing it with org.json. url must be set before
 * any call, since every request goes to it. The two status updates first read the row's location
 * from the server when the caller passes none. They then call s_SetOrderItemFinishStatus with a
 * "FINISH:" or "KVDDONE:" prefix in front of that location.
 */
package cn.braretra.client.dao;

import cn.braretra.client.model.Information;
import cn.braretra.client.model.Kvd;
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

public class KvdSHttp {

	/**
	 * Log tag for the doingSql and parsing trace lines.
	 */
	private static final String TAG = "test";
	/**
	 * Endpoint every method posts to; it starts empty and is public and mutable, so callers set it
	 * before making any request.
	 */
	public static String url = "";

	/**
	 * 厨房打印，刷新行状态
	 * 
	 * @param autoId
	 * @throws Exception
	 */
	public static void updateOrderFinish(String autoId, String location) throws Exception {
		// A missing location is read back from the server so that the finish status can carry it;
		// a supplied location skips this query.
		if (StringUtils.isEmpty(location)) {
			String sql = "select location from table_nnnn where autoid=" + StringUtils.quote(autoId);
			Log.i(TAG, "doingSql:" + sql);
			byte[] bytes = HttpUtils.stringToByte_Query(sql);
			
			String responseString = HttpUtils.submitPostData(url, bytes);
			// An empty reply stops the update with TcpException before anything is written.
			if (StringUtils.isEmpty(responseString)) {
				throw new TcpException("no data");
			}
			// The literal reply "Error" skips parsing, so the status call below still runs, with
			// location left as passed in.
			if(!responseString.equals("Error")){
				JSONArray jsonArray;
				JSONObject jsonObject;

				try {
					// The reply may wrap the array in other text, so only the span from the first
					// "[" to the last "]" inclusive is parsed; a reply with no brackets makes
					// substring throw StringIndexOutOfBoundsException.
					jsonArray = new JSONArray(responseString.substring(responseString.indexOf("["),
							 responseString.lastIndexOf("]") + 1));
					 // If several rows come back, the last row's location wins; with zero rows
					 // location keeps its passed-in value, and a row without the key makes
					 // getString throw.
					 for (int i = 0;  i < jsonArray.length(); i++) {
						 jsonObject = jsonArray.getJSONObject(i);
						 location = jsonObject.getString("location");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// The parse error is rethrown as JSONException, whereas updateOrder turns it
					// into TcpException("no data").
					throw e;
				}
			}
		}

		byte[] execBytes = null;
		// kvd_clear_sync chooses the status prefix. With the setting off, location 3 gives the
		// status text FINISH:3; with it on, the text is KVDDONE:3.
		if(!DiSettings.kvd_clear_sync){
			execBytes = HttpUtils.stringToByte_Execute(
					"call s_SetOrderItemFinishStatus(" + StringUtils.quote(autoId) + "," + StringUtils.quote("FINISH:" + location) + ");");
		}else{
			execBytes = HttpUtils.stringToByte_Execute(
					"call s_SetOrderItemFinishStatus(" + StringUtils.quote(autoId) + "," + StringUtils.quote("KVDDONE:" + location) + ");");
		}
		
		// The reply to the execute call is not inspected, so a failed status write raises nothing
		// here.
		HttpUtils.submitPostData(url, execBytes);
	}

	/**
	 * 在下单没有设置location的情况下，单独来处理，从服务器重新取location
	 * 
	 * @param autoId
	 * @throws TcpException
	 */
	public static void updateOrder(String autoId, String location) throws TcpException {
		// Same location lookup as updateOrderFinish, except that a JSON failure surfaces as
		// TcpException, the only checked exception this method declares.
		if (StringUtils.isEmpty(location)) {
			String sql = "select location from table_nnnn where autoid=" + StringUtils.quote(autoId);
			byte[] bytes = HttpUtils.stringToByte_Query(sql);
			
			String responseString = HttpUtils.submitPostData(url, bytes);
			if (StringUtils.isEmpty(responseString)) {
				throw new TcpException("no data");
			}
			if(!responseString.equals("Error")){
				JSONArray jsonArray;
				JSONObject jsonObject;

				try {
					jsonArray = new JSONArray(responseString.substring(responseString.indexOf("["),
							 responseString.lastIndexOf("]") + 1));
					 for (int i = 0;  i < jsonArray.length(); i++) {
						 jsonObject = jsonArray.getJSONObject(i);
						 location = jsonObject.getString("location");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					throw new TcpException("no data");
				}
			}
		}

		// Unlike updateOrderFinish, the prefix here is always KVDDONE:, whatever kvd_clear_sync
		// holds.
		byte[] execBytes = HttpUtils.stringToByte_Execute(
				"call s_SetOrderItemFinishStatus(" + StringUtils.quote(autoId) + "," + StringUtils.quote("KVDDONE:" + location) + ");");
		HttpUtils.submitPostData(url, execBytes);
	}

	/**
	 * 根据桌号来查找 账单号
	 * 
	 * @param tabNo
	 */
	public static String findCheckNumByTabno(String tabNo) throws Exception {
		// The stored procedure lists the table's unpaid orders; only the ordnumid of the first row
		// is used.
		String sql = "CALL s_GetTableOrderUnPayList(" + StringUtils.quote(tabNo) + ");";     
		
		byte[] bytes = HttpUtils.stringToByte_Query(sql);
		String responseString = HttpUtils.submitPostData(url, bytes);
		if (StringUtils.isEmpty(responseString)) {
			throw new Exception("no data");
		}
		if(!responseString.equals("Error")){
			JSONArray jsonArray;
			JSONObject jsonObject;
			try {
				jsonArray = new JSONArray(responseString.substring(responseString.indexOf("["),
						responseString.lastIndexOf("]") + 1));
				 // The loop returns on its first pass, so row 0 decides the result. An empty array
				 // makes getJSONObject(0) throw JSONException, which is caught, and the method
				 // falls through to the empty-string return.
				 for (int i = 0; i < 1; i++) {
					 jsonObject = jsonArray.getJSONObject(i);
                     return jsonObject.optString("ordnumid");
	                }
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// An empty string covers three cases: no unpaid order, an "Error" reply, and unparsable
		// JSON.
		return "";
	}

	/**
	 * 查找KVD数据
	 */
	public static List<Map<String, Object>> showOrderList(String boxId, String dept, String filter, String secondFilter, boolean pan) {
		// Returns an empty list instead of throwing when the reply is null, "Error", bracket-less
		// or unparsable.
		List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
        String sql = "";
		// pan picks between the two count procedures. Both take the same argument list, and the
		// first argument is an empty literal.
		if (!pan) {
            sql = "CALL s_getkvddatacount(''," + StringUtils.quote(boxId) + "," + StringUtils.quote(dept) + ","
                    + StringUtils.quote(filter) + "," + StringUtils.quote(secondFilter) + ");";
		} else {
            sql = "CALL s_getkvddatacountnolunch(''," + StringUtils.quote(boxId) + "," + StringUtils.quote(dept) + ","
                    + StringUtils.quote(filter) + "," + StringUtils.quote(secondFilter) + ");";
		}       
        
        byte[] bytes = HttpUtils.stringToByte_Query(sql);
		
		String responseString = HttpUtils.submitPostData(url, bytes);
		if (responseString != null && !responseString.equals("Error")) {
			JSONArray jsonArray;
			JSONObject jsonObject;
			try {
				responseString = responseString.substring(responseString.indexOf("["), responseString.lastIndexOf("]") + 1);
				jsonArray = new JSONArray(responseString);
				// Each row becomes a map of string values; optString yields "" for absent keys, so
				// missing columns never throw here.
				for (int i = 0; i < jsonArray.length(); i++) {
					jsonObject = jsonArray.getJSONObject(i);
					Map<String, Object> item = new HashMap<String, Object>();
					item.put("blockid", jsonObject.optString("blockid"));
					item.put("guid", jsonObject.optString("guid"));
					item.put("autoid", jsonObject.optString("autoid"));
					item.put("checkno", jsonObject.optString("checkno"));
					item.put("tab_no", jsonObject.optString("tab_no"));
					item.put("ordtype", jsonObject.optString("ordtype"));
					item.put("code", jsonObject.optString("code"));
					item.put("desc", jsonObject.optString("desc"));
					item.put("pickdelitime", jsonObject.optString("pickdelitime"));
					item.put("qty", jsonObject.optString("qty"));
					item.put("barcode", jsonObject.optString("barcode"));
					item.put("location", jsonObject.optString("location"));
					item.put("deptname", jsonObject.optString("deptname"));
					item.put("date", jsonObject.optString("date"));
					item.put("optdes", jsonObject.optString("optdes"));
					
					//设置开启时，不做的以及外带的，在kvd上不显示
                    if(StringUtils.checkModifyContainDoNotMake(jsonObject.optString("memo")) && DiSettings.kvdNotShowDoNotMakeChexkbox){
                        // continue drops the partly filled map, so filtered rows never reach
                        // dataList.
                        continue;
                    }
                    if(StringUtils.checkModifyContainTogo(jsonObject.optString("memo")) && DiSettings.kvdPrintOnlyHereChexkbox){
                        continue;
                    }
					
					
					item.put("memo", jsonObject.optString("memo"));
					item.put("memo2", jsonObject.optString("memo2"));
					item.put("dsp_qty", jsonObject.optString("dsp_qty"));
					item.put("dsp_desc", jsonObject.optString("dsp_desc"));
					item.put("dsp_tabid", jsonObject.optString("dsp_tabid"));
					item.put("desen", jsonObject.optString("desen"));
					item.put("menuguid", jsonObject.optString("menuguid"));
					item.put("menutype", jsonObject.optString("menutype"));
					item.put("groupx", jsonObject.optString("groupx"));
					item.put("page", jsonObject.optString("page"));
					item.put("boxid", jsonObject.optString("boxid"));
					item.put("deptname2", jsonObject.optString("deptname2"));
					item.put("waiter", jsonObject.optString("waiter"));
					item.put("fatherguid", jsonObject.optString("fatherguid"));
					item.put("guestnum", jsonObject.optString("guestnum"));
					item.put("boxeng", jsonObject.optString("boxeng"));
					item.put("jianpin", jsonObject.optString("jianpin"));

					dataList.add(item);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return dataList;
	}


	/**
	 * Returns the server clock as yyyy-MM-dd HH:mm:ss text. It returns "" when the reply is empty,
	 * "Error", bracket-less or not valid JSON, and when the array has no rows.
	 */
	public static String findTime() throws ParseException{
		String sql = "select now()";
		byte[] bytes = HttpUtils.stringToByte_Query(sql);
		
		String responseString = HttpUtils.submitPostData(url, bytes);
		String tabTime = "";
		// Unlike the other readers, this one checks the bracket positions before calling
		// substring, so a bracket-less reply just leaves tabTime empty.
		if(!StringUtils.isEmpty(responseString) && !responseString.equals("Error")
				&& responseString.indexOf("[") >= 0
				&& responseString.lastIndexOf("]") >= responseString.indexOf("[")){
			JSONArray jsonArray;
			JSONObject jsonObject;
			tabTime = responseString.substring(responseString.indexOf("["), responseString.lastIndexOf("]") + 1);

			try {
				jsonArray = new JSONArray(tabTime);
				 // The loop runs once and reads only row 0; an empty array throws JSONException,
				 // and the catch resets tabTime to "".
				 for (int i = 0; i < 1; i++) {
					 jsonObject = jsonArray.getJSONObject(i);
					 tabTime = jsonObject.optString("now()");
					 // Fractional seconds are cut off at the first dot; for example, a value
					 // ending 10:05:07.250 becomes one ending 10:05:07.
					 if(tabTime.contains(".")){
						 tabTime = tabTime.substring(0, tabTime.indexOf("."));
					 }
					 // A slash marks the month-first form MM/dd/yyyy HH:mm:ss, which is parsed and
					 // reformatted. A slashed value in any other layout makes parse throw
					 // ParseException, which propagates because only JSONException is caught.
					 if(tabTime.contains("/")){
						 SimpleDateFormat sdftmp = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss") ;    
						 Date nowTime = sdftmp.parse(tabTime);
						 SimpleDateFormat sdftmp2=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss") ;    
						 tabTime = sdftmp2.format(nowTime);
					 }
				 }
			} catch (JSONException e) {
				tabTime = "";
				e.printStackTrace();
			}
		}
		return tabTime;
	}

	/**
	 * Returns the server's current hour, as the text of HOUR(NOW()), from the first row. It
	 * returns "" on an "Error" reply or a JSON failure.
	 */
	public static String getPeriod() {
		String s = "SELECT HOUR(NOW()) AS HOUR;";
		byte[]bytes = HttpUtils.stringToByte_Query(s);
		
		String responseString = HttpUtils.submitPostData(url, bytes);
		// There is no empty check here: a null reply throws NullPointerException at equals, and an
		// empty reply throws in substring.
		if(!responseString.equals("Error")){
			JSONArray jsonArray;
			JSONObject jsonObject;

			try {
				jsonArray = new JSONArray(responseString.substring(responseString.indexOf("["),
						 responseString.lastIndexOf("]") + 1));
				 for (int i = 0;  i < 1; i++) {
					 jsonObject = jsonArray.getJSONObject(i);
					 String h = jsonObject.optString("HOUR");
					 return h;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	public static List<Kvd> findPackstatusNotNull() throws Exception {
		// Selects rows marked KVDDONE whose ordnumid starts with the eight characters of the
		// Information singleton's job-from value, newest autoid first.
		String sql = "SELECT * FROM table_nnnn WHERE PACKSTATUS = 'KVDDONE' and SUBSTR(ordnumid,1,8) ="
				+ StringUtils.quote(Information.getInstance().getJobfrom()) + " ORDER BY autoid DESC ";
		List<Kvd> kvdList = new ArrayList<Kvd>();
		
		byte[] bytes = HttpUtils.stringToByte_Query(sql);
		
		String responseString = HttpUtils.submitPostData(url, bytes);
		if (StringUtils.isEmpty(responseString)) {
			throw new Exception("no data");
		}
		if(!responseString.equals("Error")){
			JSONArray jsonArray;
			JSONObject jsonObject;

			try {
				jsonArray = new JSONArray(responseString.substring(responseString.indexOf("["),
						 responseString.lastIndexOf("]") + 1));
				 // getString throws on any absent column; the catch below then returns only the
				 // rows mapped so far.
				 for (int i = 0; i < jsonArray.length(); i++) {
					 jsonObject = jsonArray.getJSONObject(i);
					 Kvd kvd = new Kvd();
					 kvd.setPackstatus(jsonObject.getString("PACKSTATUS"));
					 kvd.setGuid(jsonObject.getString("guid"));
					 kvd.setAutoid(jsonObject.getString("autoid"));
					 // Several setters read columns with other names. checkno comes from ordnumid,
					 // desc from desch and deptname from kitfromtime, while desen feeds optdes,
					 // dsp_desc and desen alike.
					 kvd.setCheckno(jsonObject.getString("ordnumid"));
					 kvd.setTab_no(jsonObject.getString("tab_no"));
					 kvd.setOrdtype(jsonObject.getString("ordtype"));
					 kvd.setCode(jsonObject.getString("code"));
					 kvd.setDesc(jsonObject.getString("desch"));
					 kvd.setQty(jsonObject.getString("qty"));
					 kvd.setBarcode(jsonObject.getString("barcode"));
					 kvd.setLocation(jsonObject.getString("location"));
					 kvd.setDeptname(jsonObject.getString("kitfromtime"));
					 kvd.setDate(jsonObject.getString("date"));
					 kvd.setOptdes(jsonObject.getString("desen"));
					 kvd.setMemo(jsonObject.getString("memo"));
					 kvd.setMemo2(jsonObject.getString("memo2"));
					 kvd.setDsp_qty(jsonObject.getString("dsp_qty"));
					 kvd.setDsp_desc(jsonObject.getString("desen"));
					 kvd.setDsp_tabid(jsonObject.getString("dsp_tabid"));
					 kvd.setDesen(jsonObject.getString("desen"));
					 kvdList.add(kvd);
				 }
			} catch(Exception e){
				e.printStackTrace();
			}
		}
		return kvdList;
	}

	/**
	 * 给台面上表加入获取清单时间
	 * @param checkNo
	 * @throws TcpException
	 */
	public static void updateTabnnnngetchecktime(String checkNo) throws TcpException {
		// Stamps GETCHECKTIME and appends R to ISKITPRINT on every row of the check. IFNULL turns
		// a null ISKITPRINT into "" so that CONCAT does not yield NULL, and each further call
		// appends another R.
		String sql = "UPDATE table_nnnn SET GETCHECKTIME=NOW(), ISKITPRINT=CONCAT(IFNULL(ISKITPRINT,''),'R') WHERE ordnumid=" + StringUtils.quote(checkNo);
		
		byte[] bytes = HttpUtils.stringToByte_Execute(sql);
		HttpUtils.submitPostData(url, bytes);
	}

	public static List<Kvd> findKittime20PackstatusNotNullNotprint(String minute) throws Exception {
		String sql = "";
		List<Kvd> kvdList = new ArrayList<Kvd>();
		List<Kvd> serveList = new ArrayList<Kvd>();
		// First query: one row per check whose KITTOTIME is more than minute minutes old, with no
		// GETCHECKTIME and a non-empty PACKSTATUS. It also requires ISONKITCHEN of at least '10',
		// dishes=1 and no 8 in LOCATION.
		sql = "SELECT ordnumid,tab_no,KITTOTIME FROM (SELECT * FROM TABLE_nnnn ORDER BY KITTOTIME DESC  ) t WHERE (UNIX_TIMESTAMP(NOW())-UNIX_TIMESTAMP(KITTOTIME))/60 >" + StringUtils.quote(minute) + "AND IFNULL(GETCHECKTIME,'')='' AND IFNULL(PACKSTATUS,'')<>'' AND ISONKITCHEN>='10' AND LOCATION NOT LIKE '%8%' AND dishes=1 GROUP BY ordnumid;";
		
		byte[] bytes = HttpUtils.stringToByte_Query(sql);
		String responseString = HttpUtils.submitPostData(url, bytes);
		if (StringUtils.isEmpty(responseString)) {
			throw new Exception("no data");
		}
		// A parse failure only logs and leaves kvdList empty or partial, whereas an empty reply
		// throws before parsing.
		try {
			JSONArray jsonArray;
			JSONObject jsonObject;
			jsonArray = new JSONArray(responseString.substring(responseString.indexOf("["),
					responseString.lastIndexOf("]") + 1));
			Log.d(TAG, "starting org object ... ");
			for (int i = 0; i < jsonArray.length(); i++) {
				jsonObject = jsonArray.getJSONObject(i);
				Kvd kvd = new Kvd();
				kvd.setCheckno(jsonObject.getString("ordnumid"));
				kvd.setTab_no(jsonObject.getString("tab_no"));
				kvdList.add(kvd);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Second query: checks under the same filters that still have a row with an empty
		// PACKSTATUS, with no time condition.
		sql = "SELECT ordnumid,tab_no FROM TABLE_nnnn WHERE  IFNULL(GETCHECKTIME,'')='' AND IFNULL(PACKSTATUS,'')='' AND ISONKITCHEN>='10' AND dishes=1 AND LOCATION NOT LIKE '%8%' GROUP BY ordnumid;";
		
		
		bytes = HttpUtils.stringToByte_Query(sql);
		String responseString2 = "";
		responseString2 = HttpUtils.submitPostData(url, bytes);
		if (StringUtils.isEmpty(responseString2)) {
			throw new Exception("no data");
		}
		try {
			JSONArray jsonArray2;
			JSONObject jsonObject2;
			jsonArray2 = new JSONArray(responseString2.substring(responseString2.indexOf("["),
					responseString2.lastIndexOf("]") + 1));
			Log.d(TAG, "starting org object ... ");
			for (int i = 0; i < jsonArray2.length(); i++) {
				jsonObject2 = jsonArray2.getJSONObject(i);
				Kvd kvd = new Kvd();
				kvd.setCheckno(jsonObject2.getString("ordnumid"));
				kvd.setTab_no(jsonObject2.getString("tab_no"));
				serveList.add(kvd);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Removes every check that also appears in serveList. After a removal, i-- keeps the index
		// on the element that shifted down. For example, with kvdList [A,B] and serveList [A], A
		// is removed at i=0, i becomes -1, and the loop then checks B at index 0.
		for (int i = 0; i < kvdList.size(); i++) {
			for (int j = 0; j < serveList.size(); j++) {
				if (kvdList.get(i).getCheckno().equals(serveList.get(j).getCheckno())) {
					kvdList.remove(i);
					i--;
					break;
				}
			}
		}
		return kvdList;
	}

}
