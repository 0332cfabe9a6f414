/*
 * Authenticates users through the server's s_checkpassword procedure and reads or writes login and
 * time-card data through the shared TCP client. find is the login entry point. Two special user
 * ids become a fixed "server" login, and a normal user gets name and rights from the procedure and
 * is checked in. With Auto_Connect_Server off, any credentials give a local login with rights 9.
 * The other methods each send one statement and map StringDataSet rows into Login or CheckTime
 * objects.
 */
package cn.braretra.client.dao;

import cn.braretra.client.model.CheckTime;
import cn.braretra.client.model.Login;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiSettings;
import cn.braretra.data.StringDataSet;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户登录
 * 表 table_login
 */
public final class LoginDao {
	/**
	 * Uses the bind form of the request, passing userid and pwd as separate parameters. It is true
	 * only when the reply is non-empty and holds at least one row.
	 */
	private static boolean checkPassword(String userid, String pwd) throws TcpException {
		String info = DbService.getTcpClient().requestGetSQLBind("call s_checkpassword(?,?);", userid, pwd);
		return !StringUtils.isEmpty(info) && new StringDataSet(info).recordCount() > 0;
	}

	/**
	 * 用户登录使用
	 * @param userid
	 * @param pwd
	 */
	public static Login find(String userid, String pwd) throws TcpException {
		Login curLogin = new Login();
		// The conditions are checked left to right, so the password call runs only for the two
		// special ids with Auto_Connect_Server on. On success the login gets user id "server",
		// rights 0 and an empty name and password.
		if((userid.equalsIgnoreCase("000000") || userid.equalsIgnoreCase("pppppp")) && DiSettings.Auto_Connect_Server && checkPassword(userid, pwd)){
			   curLogin.userid = "server";
			   curLogin.username = "";
			   curLogin.password = "";
			   curLogin.limitright = 0;
              
			   curLogin.usingflag = true;
			   return curLogin;
		}
		
		String usrinfo = "";
		if(DiSettings.Auto_Connect_Server){
			// The same procedure is called here with the values quoted into the SQL text instead
			// of bound.
			usrinfo = "call s_checkpassword(" + StringUtils.quote(userid) + "," +StringUtils.quote(pwd)+ ");";
			usrinfo = DbService.getTcpClient().requestGetSQL(usrinfo, "");
		}
		
		if(DiSettings.Auto_Connect_Server){
            if (StringUtils.isEmpty(usrinfo)) {
                throw new TcpException("no data");
            }
            StringDataSet usrinfo_dt = new StringDataSet(usrinfo);
            int usrinfo_count = usrinfo_dt.recordCount();
            // Zero rows means the credentials were rejected and yields null, whereas an empty
            // reply throws TcpException.
            if (usrinfo_count < 1)
                return null;

			curLogin.userid = userid;
            curLogin.username = usrinfo_dt.fieldValues("usrname");
            curLogin.limitright = StringUtils.txtToInt(usrinfo_dt.fieldValues("limitright"));
            curLogin.password = pwd;
            curLogin.usingflag = true; 
            // Only a successful server login records a CHECKIN; the offline branch writes nothing.
            checkin(userid, curLogin.username); 
        }
        else {  
        	curLogin.userid = userid; 
        	curLogin.username = "";
        	// Offline logins get limitright 9 and an empty name, whatever userid and password were
        	// given.
        	curLogin.limitright = 9;
        	curLogin.password = pwd;
        	curLogin.usingflag = true;
		}
		return curLogin;
	}

	/**
	 * 登录签到
	 * 
	 * @param userid
	 * @param username
	 */
	public static void checkin(String userid, String username)
			throws TcpException {
		String sql = "call s_setusrlogintime("
                + StringUtils.quote(userid) + ","
                + StringUtils.quote(username) + ","
                + StringUtils.quote("CHECKIN") + ");";
		DbService.getTcpClient()
				.requestSetSQL(sql, "");
	}
	
	
	public static CheckTime checkTimein(String employeeId) throws TcpException {
		String sql = "call s_setUsrCheckTimeCard("
                + StringUtils.quote(employeeId) + ","
                + StringUtils.quote("EMPLOYEEID,CARD,USR,") + ")";
		String response = DbService.getTcpClient().requestGetSQL(sql, "");
		if (StringUtils.isEmpty(response)) {
			throw new TcpException("no data");
		}
		StringDataSet dt = new StringDataSet(response);
		int count = dt.recordCount();

		CheckTime checkTime = new CheckTime();
		// Every row overwrites the same CheckTime, so the last row wins; zero rows return an
		// object with nothing set.
		for (int i = 1; i <= count; i++) {
			dt.recordNo = i;
			checkTime.setBreakMinute(dt.fieldValues("breakMinute"));
			checkTime.setCheckrst(dt.fieldValues("checkrst"));
			checkTime.setChecktime(dt.fieldValues("checktime"));
			checkTime.setIntime(dt.fieldValues("intime"));
			checkTime.setUsrid(dt.fieldValues("usrid"));
			checkTime.setUsrname(dt.fieldValues("usrname"));
			checkTime.setWorktime(dt.fieldValues("worktime"));
		}
		return checkTime;
	}

	public static Login FindUserID(String userId) throws TcpException {
		String sql = "select * from table_login where usrid="
				+ StringUtils.quote(userId);
		String response = DbService.getTcpClient().requestGetSQL(sql, "");
		if (StringUtils.isEmpty(response)) {
			throw new TcpException("no data");
		}
		StringDataSet dt = new StringDataSet(response);
		int count = dt.recordCount();

		Login login = null;
		// Returns null when no row matches; with several rows it returns the last one.
		for (int i = 1; i <= count; i++) {
			dt.recordNo = i;
			login = new Login();
			login.setUserid(dt.fieldValues("usrid"));
			login.setUsername(dt.fieldValues("usrname"));
		}
		return login;
	}

	public static void AddTimeCardUserID(String userid, String employeeid, String mainusername) throws TcpException {
		String sql = "CALL s_setSelfUsrCheckTimeCard(" + StringUtils.quote(userid) + "," + StringUtils.quote(employeeid)
                + "," + StringUtils.quote(mainusername) + ");";
		// Sent as a query, but the reply is discarded.
		DbService.getTcpClient()
				.requestGetSQL(sql, "");
	}

	/**
	 * 查询所有用户
	 */
	public static List<Login>  findAllLogin() throws TcpException {
		List<Login>loginList = new ArrayList<Login>();
		String sql = "select usrid,password,limitright,usrname,usingflag from table_login;";
		String response = DbService.getTcpClient().requestGetSQL(sql, "");
		// An empty reply gives an empty list instead of an exception, unlike the other readers in
		// this class.
		if (StringUtils.isEmpty(response)) {
			return loginList;
		}
		StringDataSet dt = new StringDataSet(response);
		int count = dt.recordCount();
		
		for (int i = 1; i <= count; i++) {
			dt.recordNo = i;
			Login login = new Login();
			
			login.setUserid(dt.fieldValues("usrid"));
			login.setPassword(dt.fieldValues("password"));
			login.setLimitright(StringUtils.txtToInt(dt.fieldValues("limitright")));
			login.setUsername(dt.fieldValues("usrname"));
			// Boolean.valueOf is true only for the text true, in any case, so a value such as 1
			// reads as false.
			login.setUsingflag(Boolean.valueOf(dt.fieldValues("usingflag")));
			
			loginList.add(login);
		}
		return loginList;
	}
}
