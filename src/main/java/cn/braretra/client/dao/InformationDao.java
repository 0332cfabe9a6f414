/*
 * Reads and writes shop settings and related records on a backend SQL database through the shared
 * TCP client from DbService, one static method per query. Read methods send SQL with
 * requestGetSQL, wrap the returned text in a StringDataSet and walk it row by row by setting
 * recordNo before each fieldValues call; write methods send REPLACE, INSERT, UPDATE or procedure
 * calls with requestSetSQL. find loads the whole code/name settings table into DiSettings, an
 * Information bean and private SharedPreferences. The call-queue methods read the job date from
 * the shared Information instance, which getJobdate fills, so getJobdate must run before them.
 */
package cn.braretra.client.dao;

import android.content.Context;
import android.content.SharedPreferences;

import cn.braretra.client.model.Callinformation;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.LabelInfo;
import cn.braretra.client.model.Payment;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiSettings;
import cn.braretra.data.StringDataSet;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.DateUtils;
import cn.braretra.util.HttpUtil;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 获取店铺基本数据 **/
public class InformationDao {

	/**
	 * 获取店铺基本数据
	 */
	public static Information find(Context context) throws TcpException {
		// CODE is lowercased here, so every key reaching DiSettings and every comparison below
		// sees lowercase text; that is why mixed-case literals further down use equalsIgnoreCase.
		String sql = "" +
				"SELECT LOWER(CODE) AS CODE, NAME " +
				"FROM table_information;" +
				"";


		// An empty reply is treated as a failure and thrown, so callers never receive a
		// half-filled Information.
		String data = DbService.getTcpClient().requestGetSQL(sql, "");
		if (StringUtils.isEmpty(data)) {
			throw new TcpException("no data");
		}
		// fieldValues reads from the row chosen by recordNo, which the loop sets 1-based (row i is
		// recordNo i + 1).
		StringDataSet dataSet = new StringDataSet(data);
		int recordCount = dataSet.recordCount();
		Log.i("info", "records:" + recordCount);
		String code;
		String name;
		Information information = new Information();

		//这几个值先进行清空操作，以防后面找不到这个code，不进行清空而导致读到错误数据
		DiSettings.putInfo("defaultcurrencyunit", "");
		DiSettings.putInfo("PadLableLoc", "");
		DiSettings.putInfo("HereSvrFee", "");
		DiSettings.putInfo("HereSvrFeeCond", "");
		DiSettings.putInfo("TogoSvrFee", "");
		DiSettings.putInfo("TogoSvrFeeCond", "");
		DiSettings.putInfo("fixedtip", "");
		DiSettings.putInfo("waitab_guest_discont", "");


		// Set before the loop, so a table row with code waitab_info still overwrites this fixed
		// text.
		DiSettings.putInfo("waitab_info", "Example Co. 555-555-0100");

		// The editor batches every credential written in the loop together with the fixed entries
		// after it, and apply at the end stores them all at once.
		SharedPreferences shared = context.getSharedPreferences("credentials.properties",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shared.edit();
		for (int i = 0; i < recordCount; i++) {
			dataSet.recordNo = i + 1;
			// Each row is first copied into DiSettings under its lowercase code, then also routed
			// into a bean setter or credential store if the code matches; codes without a branch
			// live only in DiSettings.
			code = dataSet.fieldValues("code");
			Log.i("info", code);
			name = dataSet.fieldValues("name");

			//将数据库中的键值对放进DiSettings中
			DiSettings.putInfo(code, name);
			//接着如果key与JavaBean存在set方法的Information对象存在类型的话就存储到javaBean中
			if ("company".equals(code)) {
				information.setCompany(name);
			} else if ("company2".equals(code)) {
				information.setCompany2(name);
			} else if ("heresvrfee".equals(code)) {
				information.setHereSvrFee(name);
			} else if ("heresvrfeecond".equals(code)) {
				information.setHereSvrFeeCond(name);
			} else if ("togosvrfee".equals(code)) {
				information.setTogoSvrFee(name);
			} else if ("togosvrfeecond".equals(code)) {
				information.setTogoSvrFeeCond(name);
			} else if ("jobfrom".equals(code)) {
				information.setJobfrom(name);
			} else if ("AndroidAutoConnectServer".equalsIgnoreCase(code)) {
				information.setAutoConnectServer(name);
			} else if ("taxrate".equals(code)) {
				// An empty tax rate becomes "0" only in the bean; the DiSettings copy stored just
				// above keeps the empty value.
				if (StringUtils.isEmpty(name)) {
					name = "0";
				}
				information.setTaxrate(name);

				Log.d("information", "taxrate:" + name);
			} else if ("address".equals(code)) {
				information.setAddress(name);
			} else if ("phone".equals(code)) {
				information.setPhone(name);
			} else if ("message".equals(code)) {
				information.setMessage(name);
			} else if ("amountAutoRound".equalsIgnoreCase(code)) {
				information.setAmountAutoRound(name);
			} else if ("fax".equals(code)) {
				information.setFax(name);
			} else if ("allowpreorder".equalsIgnoreCase(code)) {
				information.setAllowpreorder(name);
			} else if ("padnothotsaucepage".equalsIgnoreCase(code)) {
				information.setPadnothotsaucepage(name);
			} else if ("kvd_w_sms1".equals(code)) {
				information.setSms1(name);
			} else if ("kvd_w_sms2".equals(code)) {
				information.setSms2(name);
			} else if ("merchantid".equals(code)) {// 连接moby：商户ID
				// These four credentials go to DiSettings static fields and to SharedPreferences,
				// not to the Information bean.
				DiSettings.moby_merchantId = name;
				editor.putString("merchantID", name);
			} else if ("merchantuserid".equals(code)) {// 连接moby：用户ID
				DiSettings.moby_userId = name;
				editor.putString("userID", name);
			} else if ("merchantpincode".equals(code)) {// 连接moby：PIN
				DiSettings.moby_pin = name;
				editor.putString("PIN", name);
			} else if ("vendorid".equals(code)) {// 连接moby：供应商ID
				DiSettings.moby_vendorId = name;
				editor.putString("vendorID", name);
			}
		}
		// These three entries are written on every call, whatever the table holds.
		editor.putString("vendorAppName", "waitab");// 连接moby：供应商应用程序名称
		editor.putString("vendorAppVersion", "1.0");// 连接moby：供应商应用程序版本
		editor.putString("serverType", "PROD");// 连接moby：server类型
		editor.apply();
		// Uses the lowercase key because DiSettings was filled with lowercased codes.
		DiSettings.AmountRoundType = StringUtils.txtToInt(DiSettings.getInfo("amountautoround"));

		// Mirrors the two SMS texts into separate DiSettings entries and static fields; any
		// failure here is swallowed so the method still returns the loaded bean.
		try { // kvd的sms1和sms2信息
			String Sms1 = DiSettings.getInfo("kvd_w_sms1");
			String Sms2 = DiSettings.getInfo("kvd_w_sms2");
			DiSettings.putString("kvd_sms1", Sms1);
			DiSettings.kvd_sms1 = Sms1;
			DiSettings.putString("kvd_sms2", Sms2);
			DiSettings.kvd_sms2 = Sms2;
		} catch (Exception e) {
		}
		return information;
	}

	//获取数据库中KVD sms的内容
	public static Information findSms(Context context) throws TcpException {
		// Only the kvd_w_sms rows are fetched; the loop and mirroring below match those in find,
		// minus every other setting.
		String sql = "" +
				"SELECT LOWER(CODE) AS CODE, NAME " +
				"FROM table_information " +
				"WHERE `code` LIKE 'kvd_w_sms%'" +
				"";


		String data = DbService.getTcpClient().requestGetSQL(sql, "");
		if (StringUtils.isEmpty(data)) {
			throw new TcpException("no data");
		}
		StringDataSet dataSet = new StringDataSet(data);
		int recordCount = dataSet.recordCount();
		String code;
		String name;
		Information information = new Information();

		for (int i = 0; i < recordCount; i++) {
			dataSet.recordNo = i + 1;
			code = dataSet.fieldValues("code");
			name = dataSet.fieldValues("name");

			//将数据库中的键值对放进DiSettings中
			DiSettings.putInfo(code, name);
			if ("kvd_w_sms1".equals(code)) {
				information.setSms1(name);
			} else if ("kvd_w_sms2".equals(code)) {
				information.setSms2(name);
			}
		}

		try { // kvd的sms1和sms2信息
			String Sms1 = DiSettings.getInfo("kvd_w_sms1");
			String Sms2 = DiSettings.getInfo("kvd_w_sms2");
			DiSettings.putString("kvd_sms1", Sms1);
			DiSettings.kvd_sms1 = Sms1;
			DiSettings.putString("kvd_sms2", Sms2);
			DiSettings.kvd_sms2 = Sms2;
		} catch (Exception e) {
		}
		return information;
	}

	/**
	 * 有call叫号功能,获取叫号数据
	 */
	public static List<Callinformation> findCallInformation() throws TcpException {
		// Only rows with state below 1 for the current job date are returned, in autoid order;
		// updateCallInformation sets state 1, which drops a table from this list.
		String sql = "" +
				"SELECT autoid,tabno,state,jobdate,DATE_FORMAT(`time`, '%H:%i %p')AS `time` "
				+ "FROM table_callinformation "
				+ "WHERE jobDate=" + StringUtils.quote(Information.getInstance().getJobfrom()) + "AND state<1 ORDER BY autoid ;" +
				"";

		String data = DbService.getTcpClient().requestGetSQL(sql, "");
		if (StringUtils.isEmpty(data)) {
			throw new TcpException("no data");
		}
		List<Callinformation> callinformationList = new ArrayList<>();
		StringDataSet dataSet = new StringDataSet(data);
		int recordCount = dataSet.recordCount();
		Log.i("info", "records:" + recordCount);
		String autoid;
		String tabno;
		String state;
		String jobdate;
		String time;
		// Each row becomes a new Callinformation whose fields are all kept as strings; an empty
		// result set gives an empty list, but an empty reply throws.
		for (int i = 0; i < recordCount; i++) {
			dataSet.recordNo = i + 1;
			Callinformation callinformation = new Callinformation();
			autoid = dataSet.fieldValues("autoid");
			callinformation.setAutoid(autoid);

			jobdate = dataSet.fieldValues("jobdate");

			callinformation.setJobdate(jobdate);

			state = dataSet.fieldValues("state");
			callinformation.setState(state);

			tabno = dataSet.fieldValues("tabno");
			callinformation.setTabno(tabno);

			time = dataSet.fieldValues("time");
			callinformation.setTime(time);

			callinformationList.add(callinformation);
		}
		return callinformationList;
	}

	/**
	 * 有call叫号功能  添加叫号信息
	 *
	 * @param tabno 桌号
	 *
	 * @throws TcpException
	 */
	public static void addCallInformation(String tabno) throws TcpException {
		// Passes the table number and the job date held by the shared Information instance to a
		// stored procedure.
		String sql = "call s_setCallInformation(" + StringUtils.quote(tabno) + "," + StringUtils.quote(Information.getInstance().getJobfrom()) + ")";
		DbService.getTcpClient().requestSetSQL(sql, "");
	}

	/**
	 * 有call叫号功能  更新数据库状态
	 *
	 * @param callState 桌号
	 *
	 * @throws TcpException
	 */
	public static void updateCallInformation(String callState) throws TcpException {
		// The parameter holds a table number; every row for that table is set to state 1, whatever
		// its job date.
		String sql = "UPDATE table_callinformation SET state = '1' WHERE tabno = " + StringUtils.quote(callState);
		DbService.getTcpClient().requestSetSQL(sql, "");
	}

	/**
	 * 有label修改label名称功能  获取label数据
	 */
	public static Map<String, LabelInfo> findLabelInfo() throws TcpException {
		Map<String, LabelInfo> labelInfoMap = new HashMap<>();
		String sql = "" +
				"SELECT * "
				+ "FROM table_android_labelinfo;" +
				"";

		String data = DbService.getTcpClient().requestGetSQL(sql, "");
		// Unlike most readers here, an empty reply returns an empty map instead of throwing.
		if (StringUtils.isEmpty(data)) {
			return labelInfoMap;
		}
		StringDataSet dataSet = new StringDataSet(data);
		int recordCount = dataSet.recordCount();
		Log.i("info", "records:" + recordCount);
		String labelname;
		String labelen;
		String labelch;
		for (int i = 0; i < recordCount; i++) {
			dataSet.recordNo = i + 1;
			LabelInfo labelInfo = new LabelInfo();
			labelname = dataSet.fieldValues("labelname");
			labelInfo.setLabelname(labelname);

			labelen = dataSet.fieldValues("labelen");
			labelInfo.setLabelen(labelen);

			labelch = dataSet.fieldValues("labelch");
			labelInfo.setLabelch(labelch);

			// Keyed by labelname, so when two rows share a name the later one replaces the
			// earlier.
			labelInfoMap.put(dataSet.fieldValues("labelname"), labelInfo);
		}
		return labelInfoMap;
	}

	/**
	 * 有label修改label名称功能  添加更新label名称信息
	 *
	 * @throws TcpException
	 */
	public static void updateLabelName(String labelName, String labelen, String labelch) throws TcpException {
		// In MySQL, REPLACE overwrites a row only when a primary or unique key matches; otherwise
		// it inserts a new row.
		String sql = "REPLACE INTO table_android_labelinfo(labelname,labelen,labelch) VALUES(" + StringUtils.quote(labelName) + "," + StringUtils.quote(labelen) + "," + StringUtils.quote(labelch) + ")";

		DbService.getTcpClient().requestSetSQL(sql, "");
	}

	/**
	 * 更改小费金额
	 *
	 * @param tip 小费
	 */
	public static String alterTip(String tip) throws Exception {
		// Written under code FixedTip; find reads it back lowercased as fixedtip.
		String sql = "REPLACE INTO table_information (CODE,NAME) VALUES('FixedTip'," + StringUtils.quote(tip) + ");";
		return DbService.getTcpClient().requestSetSQL(sql, "");
	}

	/*通用修改方法*/
	public static String REPLACEINTO(String CODE, String NAME) throws Exception {
		// Generic single-setting write: stores any code/name pair in table_information and returns
		// the client's reply text.
		String sql = "REPLACE INTO table_information (CODE,NAME) VALUES(" + StringUtils.quote(CODE) + "," + StringUtils.quote(NAME) + ");";
		return DbService.getTcpClient().requestSetSQL(sql, "");
	}

	/**
	 * 获取jobfrom值并存入Information
	 *
	 * @throws TcpException
	 */
	public static void getJobdate() throws TcpException {
		String sql = "" +
				"SELECT NAME " +
				"FROM table_information " +
				"WHERE CODE = 'jobfrom';" +
				"";

		// If several rows match, the loop leaves the last one in the shared Information instance;
		// zero rows leave the job date unchanged.
		String data = DbService.getTcpClient().requestGetSQL(sql, "");
		if (StringUtils.isEmpty(data)) {
			throw new TcpException("no data");
		}
		StringDataSet dataSet = new StringDataSet(data);
		int recordCount = dataSet.recordCount();
		for (int i = 0; i < recordCount; i++) {
			dataSet.recordNo = i + 1;
			String jobfrom = dataSet.fieldValues("name");
			Information.getInstance().setJobfrom(jobfrom);
		}
	}

	/**
	 * 获取后台版本号
	 *
	 * @throws TcpException
	 */
	public static String getVersionCode() throws TcpException {
		String sql = "" +
				"SELECT name " +
				"FROM table_information " +
				"WHERE code = 'Waitab10_version';" +
				"";

		String data = DbService.getTcpClient().requestGetSQL(sql, "");
		if (StringUtils.isEmpty(data)) {
			throw new TcpException("no data");
		}
		StringDataSet dataSet = new StringDataSet(data);
		int recordCount = dataSet.recordCount();
		// Returns "" when the query yields no rows and throws only when the reply is empty; the
		// loop keeps the last matching row. The same pattern is used by the single-value readers
		// below.
		String VersionCode = "";
		for (int i = 0; i < recordCount; i++) {
			dataSet.recordNo = i + 1;
			VersionCode = dataSet.fieldValues("name");
		}
		return VersionCode;
	}

	/**
	 * 获取后台logo
	 *
	 * @throws TcpException
	 */
	public static String getLogoName() throws TcpException {
		String sql = "" +
				"SELECT name " +
				"FROM table_information " +
				"WHERE code = 'DIPOSLogoImg';" +
				"";

		String data = DbService.getTcpClient().requestGetSQL(sql, "");
		if (StringUtils.isEmpty(data)) {
			throw new TcpException("no data");
		}
		StringDataSet dataSet = new StringDataSet(data);
		int recordCount = dataSet.recordCount();
		String LogoName = "";
		for (int i = 0; i < recordCount; i++) {
			dataSet.recordNo = i + 1;
			LogoName = dataSet.fieldValues("name");
		}
		return LogoName;
	}

	/**
	 * 获取后台当前时间
	 *
	 * @throws TcpException
	 */
	public static String getNow() throws TcpException {
		String sql = "" +
				"SELECT NOW();" +
				"";

		String data = DbService.getTcpClient().requestGetSQL(sql, "");
		if (StringUtils.isEmpty(data)) {
			throw new TcpException("no data");
		}
		StringDataSet dataSet = new StringDataSet(data);
		int recordCount = dataSet.recordCount();
		String Now = "";
		for (int i = 0; i < recordCount; i++) {
			dataSet.recordNo = i + 1;
			// The column label is the expression text of SELECT NOW(), so the field is looked up
			// by that name.
			Now = dataSet.fieldValues("now()");
		}
		return Now;
	}

	/**
	 * 获取后台当前时间距今天零点的秒数
	 *
	 * @throws TcpException
	 */
	public static String getTime() throws TcpException {
		// time_to_sec(curtime()) gives seconds since the server's midnight, e.g. 13:30:00 gives
		// 13×3600 + 30×60 = 48600, returned as the string "48600".
		String sql = "" +
				"SELECT time_to_sec(curtime()) as ss;" +
				"";

		String data = DbService.getTcpClient().requestGetSQL(sql, "");
		if (StringUtils.isEmpty(data)) {
			throw new TcpException("no data");
		}
		StringDataSet dataSet = new StringDataSet(data);
		int recordCount = dataSet.recordCount();
		String Seconds = "";
		for (int i = 0; i < recordCount; i++) {
			dataSet.recordNo = i + 1;
			Seconds = dataSet.fieldValues("ss");
		}
		return Seconds;
	}

	/**
	 * 获取后台information表信息
	 *
	 * @throws TcpException
	 */
	public static String getInfomation(String code) throws TcpException {
		// Reads the name column of the row for the given code; a missing code gives "" rather than
		// an exception.
		String sql = "SELECT * from table_information WHERE code = " + StringUtils.quote(code) + ";";
		String data = DbService.getTcpClient().requestGetSQL(sql, "");
		if (StringUtils.isEmpty(data)) {
			throw new TcpException("no data");
		}
		StringDataSet dataSet = new StringDataSet(data);
		int recordCount = dataSet.recordCount();
		String information = "";
		for (int i = 0; i < recordCount; i++) {
			dataSet.recordNo = i + 1;
			information = dataSet.fieldValues("name");
		}
		return information;
	}

	/**
	 * 获取更新kvdwtime的标识
	 */
	public static String getupdatekvdwtime(String type, String str) throws TcpException {
		// The procedure is sent through requestGetSQL because its result set is read back; the
		// flag is the name column of its last row.
		String sql = "call sb_update_kvdwtime(" + StringUtils.quote(type) + "," + StringUtils.quote(str) + ")";
		String data = DbService.getTcpClient().requestGetSQL(sql, "");
		if (StringUtils.isEmpty(data)) {
			throw new TcpException("no data");
		}
		StringDataSet dataSet = new StringDataSet(data);
		int recordCount = dataSet.recordCount();
		String flag = "";
		for (int i = 0; i < recordCount; i++) {
			dataSet.recordNo = i + 1;
			flag = dataSet.fieldValues("name");
		}
		return flag;
	}

	/**
	 * 获取table_padinformation表信息
	 *
	 * @throws TcpException
	 */
	public static String getSetting() throws TcpException {
		// Returns the raw reply unparsed and unchecked, so callers must handle an empty reply and
		// build their own StringDataSet.
		String sql = "" +
				"SELECT code, name " +
				"FROM table_padinformation;" +
				"";

		String data = DbService.getTcpClient().requestGetSQL(sql, "");
		return data;
	}

	/**
	 * 获取table_kvdsettings表信息
	 *
	 * @throws TcpException
	 */
	public static String getKvdSetting() throws TcpException {
		String sql = "" +
				"SELECT code, name " +
				"FROM table_kvdsettings;" +
				"";

		String data = DbService.getTcpClient().requestGetSQL(sql, "");
		return data;
	}

	//获取打印机配置信息
	public static String getPrinterInfo() throws TcpException {
		String sql = "" +
				"SELECT * FROM table_printerinformation;" +
				"";

		String data = DbService.getTcpClient().requestGetSQL(sql, "");
		return data;
	}

	//执行sql修改，失败时返回null
	public static String setSetting(String sql) {
		String data = null;
		try {
			data = DbService.getTcpClient().requestSetSQL(sql, "");
		} catch (TcpException e) {
			e.printStackTrace();
		}
		return data;
	}

	//存储当前选择的菜谱
	public static String dinfoBigCatx(String dinfoBigCatx) throws Exception {
		// Stores the chosen menu under code DinfoBigCatx.
		String sql = "REPLACE INTO table_information (CODE,NAME) VALUES('DinfoBigCatx'," + StringUtils.quote(dinfoBigCatx) + ");";
		return DbService.getTcpClient().requestSetSQL(sql, "");

	}

	//存储当前选择的菜谱
	public static String iservBigCatx(String iservBigCatx, String iservBigCatxTogo) throws Exception {
		// Writes both codes in one REPLACE statement, so a single call sets the dine-in and to-go
		// values.
		String sql = "REPLACE INTO table_information (CODE,NAME) VALUES('iservBigCatx'," + StringUtils.quote(iservBigCatx) + "),('iservBigCatxTogo', " + StringUtils.quote(iservBigCatxTogo) + ");";
		return DbService.getTcpClient().requestSetSQL(sql, "");
	}

	//存储展示顾客信息
	public static String showModel(String usrName, String phone, String email, String company) throws Exception {
		// The server generates the GUID through UUID(), and MARKTXT is fixed to SHOW for every row
		// inserted here.
		String sql = "INSERT INTO table_customer(GUID, USRNAME, PHONE, EMAIL, COMPANY, MARKTXT) VALUES(UUID()," + StringUtils.quote(usrName) + "," + StringUtils.quote(phone) + "," + StringUtils.quote(email) + "," + StringUtils.quote(company) + ",'SHOW');";
		return DbService.getTcpClient().requestSetSQL(sql, "");
	}

	//存储刷卡结账时端末返回信息
	public static String addcardselflog(String ordnumid, String message) {
		// The time column receives the client's timestamp followed by "; ip:" and the device's
		// local address, not a bare time.
		String sql =
				"INSERT INTO table_cardselflog "
						+ "set ordnumid=" + StringUtils.quote(ordnumid) + ","
						+ "message = " + StringUtils.quote(message) + ","
						+ "`time`=" + StringUtils.quote(DateUtils.getNow3() + "; ip:" + HttpUtil.getLocalIpAddress()) + ";";

		String result = "";
		// Any failure is printed and swallowed, so "" comes back both when the write fails and
		// when the client returns "".
		try {
			result = DbService.getTcpClient().requestSetSQL(sql, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	//获取刷卡结账时端末返回信息
	public static String getcardselflog(String ordnumid) throws Exception {
		String sql =
				"Select message "
						+ "from table_cardselflog "
						+ "WHERE ordnumid = " + StringUtils.quote(ordnumid) + ";";

		String data = DbService.getTcpClient().requestGetSQL(sql, "");
		if (StringUtils.isEmpty(data)) {
			throw new TcpException("no data");
		}
		StringDataSet dataSet = new StringDataSet(data);
		int recordCount = dataSet.recordCount();
		String message = "";
		for (int i = 0; i < recordCount; i++) {
			dataSet.recordNo = i + 1;
			String messages = dataSet.fieldValues("message");

			// Returns the first message for the order that contains the marker text; with no such
			// message the result is "".
			if (messages.contains("mobyJsonResult")) {
				message = messages;
				break;
			}
		}
		return message;
	}

	//获取刷卡结账时端末返回信息
	public static List<Payment> getPaymentSucceed(String ordnumid) {
		String sql =
				"Select message "
						+ "from table_cardselflog "
						+ "WHERE ordnumid = " + StringUtils.quote(ordnumid) + ";";

		// Every failure path returns the same empty list, so callers cannot tell a failed query
		// from an order with no matching messages.
		List<Payment> payment = new ArrayList<>();
		String data;
		try {
			data = DbService.getTcpClient().requestGetSQL(sql, "");
		} catch (Exception e) {
			e.printStackTrace();
			return payment;
		}
		if (StringUtils.isEmpty(data)) {
			return payment;
		}
		StringDataSet dataSet = new StringDataSet(data);
		int recordCount = dataSet.recordCount();
		String message;
		Gson gson = new Gson();
		for (int i = 0; i < recordCount; i++) {
			dataSet.recordNo = i + 1;
			message = dataSet.fieldValues("message");

			if (message.contains("mobyJsonResult")) {
				// Drops the first 15 characters and parses the rest as JSON into a Payment; the
				// marker text is 14 characters long, so this expects each message to begin with
				// the marker plus one separator character.
				payment.add(gson.fromJson(message.substring(15), Payment.class));
			}
		}
		return payment;
	}
}
