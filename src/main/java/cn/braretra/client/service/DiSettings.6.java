package cn.braretra.client.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;

import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.dao.TableDao;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Login;
import cn.braretra.util.DiPreferencesManager;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/*
 * Keeps the app's saved settings: login, IP, language, drawer and information
 * preferences, and checks whether data needs a resync.
 */
public final class DiSettings {

	private static IpValue previousIpValue;

	public static String prefAppLang = "";
	public static int last_useordid = 1000;

	public static boolean casio_changepanel_canok = false;
	public static String opendrawer_paybylist = "";
	public static void saveIpValue(Context context,String ip,String port,String local){
		DiPreferencesManager.getInstance().putString("ip", ip);
		DiPreferencesManager.getInstance().putString("port", port);
		DiPreferencesManager.getInstance().putString("local", local);
		newIpValue = new IpValue(ip,port,local);
	}
	public static boolean Auto_Connect_Server =false;
	public static void autoEndShiftResetJobfrom(Context context){
		// When auto-connect is on, this method changes neither the job date nor the order index.
		if(Auto_Connect_Server)return;
		
		// The pattern uses 12-hour "hh" with no AM/PM marker, so "06:00:00" parses as 6 in the
		// morning. Only its hour is used below.
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");		
		Date currtime = new Date();
		Date milatime;
		try {
			milatime = sf.parse(
					new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 06:00:00");
		} catch (ParseException e) {
			// If parsing fails, the cutoff becomes the current time, so the hour check below never
			// returns early.
			milatime = new Date();
			e.printStackTrace();
		}
		// Before 6:00 the previous job date is kept. At 05:59 nothing runs; from 06:00 the day can
		// roll over.
		if(currtime.getHours() < milatime.getHours()){
			return;
		}
		
		SimpleDateFormat sf2 = new SimpleDateFormat("yyyyMMdd");
		String today = sf2.format(new Date());
		// A new day is a change in the stored "jobfrom" value, compared as yyyyMMdd, for example
		// "20240131" against "20240201". The same day only refreshes the order index.
		if(!today.equalsIgnoreCase(getString("jobfrom"))){
			//新的一天
			putString("jobfrom",today);
			Information.getInstance().setJobfrom(today);
			int last_id = OrderDao.getJobDateLastUseOrdnumIdIndex(context);
			saveLast_useordid(context,last_id);
			// 1000 is also the default and floor used by getLast_useordid. Only at that value are
			// all tables freed and the table status cache cleared.
			if(last_id == 1000){
				TableDao.freeAllTablesStatus(context);
				DiApplication.forceClearAllTableStatusCache();
			}
		}else{
			saveLast_useordid(context,OrderDao.getJobDateLastUseOrdnumIdIndex(context));
		}
	}
	public static void saveLogin(Context context, Login login) {
		// A null login writes empty values instead of removing the keys. getLogin then returns
		// null because userid is empty.
		if (login == null) {
			DiPreferencesManager.getInstance().putString("userid", "");
			DiPreferencesManager.getInstance().putString("username", "");
			DiPreferencesManager.getInstance().putString("password", "");
			DiPreferencesManager.getInstance().putInt("limitright", 0);
			DiPreferencesManager.getInstance().putBoolean("usingflag", false);
			DiPreferencesManager.getInstance().putLong("loginTime", 0);
			return;
		}
		DiPreferencesManager.getInstance().putString("userid", login.userid);
		DiPreferencesManager.getInstance().putString("username", login.username);
		DiPreferencesManager.getInstance().putString("password", login.password);
		DiPreferencesManager.getInstance().putInt("limitright", login.limitright);
		DiPreferencesManager.getInstance().putBoolean("usingflag", login.usingflag);
		DiPreferencesManager.getInstance().putLong("loginTime", login.loginTime);
	}

	public static Login getLogin(Context context) {
		String userid = DiPreferencesManager.getInstance().getString("userid", null);
		// No login is returned whenever userid is missing or empty, even if other keys still hold
		// values.
		if (StringUtils.isEmpty(userid)) {
			return null;
		}
		
		Login login = new Login();
		login.userid = userid;
		login.username = DiPreferencesManager.getInstance().getString("username", "");
		login.password = DiPreferencesManager.getInstance().getString("password", "");
		login.limitright = DiPreferencesManager.getInstance().getInt("limitright", 0);
		login.usingflag = DiPreferencesManager.getInstance().getBoolean("usingflag", false);
		login.loginTime = DiPreferencesManager.getInstance().getLong("loginTime", 0);
		return login;
	}

	public static String savePrefAppLang(Context context, String senor) {
		DiPreferencesManager.getInstance().putString("pref_app_languages", senor);
		prefAppLang = senor;
		return senor;
	}

	public static String getPrefAppLang(Context context) {
		prefAppLang = DiPreferencesManager.getInstance().getString("pref_app_languages", "");
		return prefAppLang;
	}

	public static boolean saveCasio_ChangePanel_CanOK(Context context, boolean senor) {
		DiPreferencesManager.getInstance().putBoolean("casio_changepanel_canok", senor);
		casio_changepanel_canok = senor;
		return senor;
	}
	
	public static String getOpenDrawer_PaybyList(Context context) {
		opendrawer_paybylist = DiPreferencesManager.getInstance().getString("opendrawer_paylist", "");
		return opendrawer_paybylist;
	}


	public static String savegetOpenDrawer_PaybyList(Context context, String senor) {
		DiPreferencesManager.getInstance().putString("opendrawer_paylist", senor);
		opendrawer_paybylist = senor;
		return senor;
	}


	public static boolean getCasio_ChangePanel_CanOK(Context context) {
		casio_changepanel_canok = DiPreferencesManager.getInstance().getBoolean("casio_changepanel_canok", false);
		return casio_changepanel_canok;
	}

	public static int getLast_useordid(Context context) {
		last_useordid = DiPreferencesManager.getInstance().getInt("last_useorderid", 1000);
		// A stored value below 1000 is moved up by 1000, so 5 becomes 1005. Only the returned
		// value and the field change; the stored preference keeps 5.
		if(last_useordid<1000){
			last_useordid += 1000;
		}
		return last_useordid;
	}

	public static int saveLast_useordid(Context context, int senor) {
		DiPreferencesManager.getInstance().putInt("last_useorderid", senor);
		last_useordid = senor;
		return senor;
	}

	/**
	 * ip is null when never saved; the port defaults to "1227".
	 */
	public static IpValue getIpValue(Context context) {
		return new IpValue(DiPreferencesManager.getInstance().getString("ip", null), DiPreferencesManager
				.getInstance().getString("port", "1227"), DiPreferencesManager.getInstance().getString("local", ""));
	}

	public static   void  saveImfo(String namevalue,String passwordvalue,Context context){
		DiPreferencesManager.getInstance().putString("name", namevalue);
		DiPreferencesManager.getInstance().putString("ftppassword", passwordvalue);
	}

	public static IpValueftpImfor getipimfor(Context context){
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return new IpValueftpImfor(preferences.getString("name", ""), preferences.getString("ftppassword", ""));
	}




	public static long lastMenuxModifyTime = 0;
	
	public static boolean isMenuxNeedSync(long newtime){
		Log.i("DiSettings", "newtime:" + newtime + ",previousTime:" + lastMenuxModifyTime + ",previousIp" + previousIpValue.host + ",nowIp:" + newIpValue.host );
		// A different IP always forces a sync; otherwise only a newer modify time does. newIpValue
		// is set by saveIpValue.
		if(previousIpValue.equals(newIpValue))
			return newtime>lastMenuxModifyTime;
		else
			return true;
	}
	
	public static boolean isMenuxNeedSync2(long newtime){
		return newtime > lastMenuxModifyTime;
	}
	
	public static long lastTableUpdateTime = 0;
	/**
	 * 以服务端新的时间判断是否需要更新.
	 * @param newTableUpdateTime
	 */
	@Deprecated
	public static boolean isTableNeedSync(long newTableUpdateTime){
		Log.i("DiSettings", "" + lastTableUpdateTime);
		return newTableUpdateTime > lastTableUpdateTime;
	}
	
	public static long infosynctime;
	public static IpValue newIpValue;
	public static boolean isInformationNeedSync(){
		// Sync when the IP changed or infosynctime is not today. At the initial 0, which is in
		// 1970, it is always needed.
		return  !previousIpValue.equals(newIpValue)
				||
				!DateUtils.isToday(infosynctime);
	}
	public static String set_pos_id = "";
	public static String set_drawer_id = "";
	public static String set_floor_number = "0";
	public static boolean set_guest_self_help_model = false;//自助点餐
	public static boolean set_togo_guest_self_help_model = true;//自助点餐
	public static void saveInformation(Context context, Information info){
		// A null info leaves both the shared Information and the stored values unchanged.
		if(info==null)return;
		Information.getInstance().setInformation(info);
		DiPreferencesManager.getInstance().putString("company", info.getCompany());
		DiPreferencesManager.getInstance().putString("jobfrom", info.getJobfrom());
		DiPreferencesManager.getInstance().putString("taxrate", info.getTaxrate());
		DiPreferencesManager.getInstance().putString("address", info.getAddress());
		DiPreferencesManager.getInstance().putString("phone", info.getPhone());
		DiPreferencesManager.getInstance().putString("message", info.getMessage());
		DiPreferencesManager.getInstance().putString("HereSvrFee", info.getHereSvrFee());
		DiPreferencesManager.getInstance().putString("HereSvrFeeCond", info.getHereSvrFeeCond());
		DiPreferencesManager.getInstance().putString("TogoSvrFee", info.getTogoSvrFee());
		DiPreferencesManager.getInstance().putString("TogoSvrFeeCond", info.getTogoSvrFeeCond());
		
		if (info.getAutoConnectServer().equals("1")) {
			DiPreferencesManager.getInstance().putBoolean("auto_connect_server", true);
		    Auto_Connect_Server = true;
		} else {
			 // Either self-help mode turns auto-connect on even when the server sends something
			 // other than "1". With the default togo setting of true, it stays on.
			 if (set_guest_self_help_model || set_togo_guest_self_help_model) {
				DiPreferencesManager.getInstance().putBoolean("auto_connect_server", true);
				    Auto_Connect_Server = true;
			} else {
				DiPreferencesManager.getInstance().putBoolean("auto_connect_server", false);
				    Auto_Connect_Server = false;
			}
		}
		
		set_pos_id = DiPreferencesManager.getInstance().getString("set_pos_id", "");
		set_drawer_id = DiPreferencesManager.getInstance().getString("set_drawer_id", "");
		set_floor_number = DiPreferencesManager.getInstance().getString("set_floor_number", "0");
		
		set_pos_id=StringUtils.ifNull(set_pos_id, "1");
		// An empty drawer id becomes "01" in "shift" end mode and "A" otherwise.
		if(StringUtils.isEmpty(set_drawer_id)){
			if("shift".equalsIgnoreCase(getInfo("EndMode"))){
				set_drawer_id = "01";			
			}else{
				set_drawer_id = "A";
			}
		}else if(StringUtils.txtToInt(set_drawer_id)==0 
				&& "shift".equalsIgnoreCase(getInfo("EndMode"))){
			set_drawer_id = "01";		
		}
	}

	
}
