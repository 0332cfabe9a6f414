package cn.braretra.client.db;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import cn.braretra.client.model.Information;
import android.database.sqlite.SQLiteDatabase;
import cn.braretra.util.Log;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import cn.braretra.client.model.Bill;
import java.util.ArrayList;
import java.util.List;
import cn.braretra.client.model.ItemizedReportData;
import cn.braretra.util.StringUtils;
import android.database.sqlite.SQLiteStatement;
import cn.braretra.client.model.Login;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiApplication;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;
import java.util.HashMap;
import java.util.Map;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.model.Kvd;
import cn.braretra.client.model.Payment;
import java.text.DateFormat;
import java.util.Collections;
import android.text.TextUtils;

/**
 * Holds the schema and query text for the business database file. Opening it goes through
 * SQLiteOpenHelper, keyed by DB_NAME and DB_VERSION.
 */
public class DoBusinessOpenHelper extends SQLiteOpenHelper {
	private static final String TAG = "DoBusinessOpenHelper";
	/**
	 * SQLiteOpenHelper compares this with the version stored in the file and runs the upgrade or
	 * downgrade path when they differ. Any change to the CREATE strings needs this bumped, or
	 * existing installs keep their old tables.
	 */
	private static final int DB_VERSION = 63;
	
	/**
	 * Renaming the file opens a new, empty database, and the old file's data is no longer read.
	 */
	private static final String DB_NAME = "dinatouch_dobusiness.db";
	
	/**
	 * No primary key or unique constraint, so nothing at the database level stops two rows from
	 * sharing a guid or ordnumid. Amounts are stored as REAL.
	 */
	private static final String BILLINVOICE_TABLE_CREATE = ""
		+"CREATE TABLE billinvoice ("
		+	"guid varchar, "						//单据ID
		+	"createtime datetime, "					//创建时间
		+	"modifytime datetime, "					//修改时间
		+	"jobdate varchar, "						//营业日期
		+	"ordnumid varchar, "					//单据号
		+	"tab_no varchar, "						//桌号
		+	"shift int, "							//营业轮
		+	"crid varchar, "						//账号ID
		+	"crname varchar, "						//账号名称
		+	"crtel varchar, "						//电话
		+	"craddress varchar, "					//地址
		+	"ordtype varchar, "						//单据类型
		+	"floorid varchar, "						//楼层
		+	"taxrate double, "						//税率
		+	"taxable double, "						//应税金额
		+	"tips double, "							//小费
		+	"discount double, "						//单据折扣价格
		+	"disctype varchar, "					//单据折扣标记
		+	"beforetax double, "					//账面总价
		+	"needpay double, "						//要付金额
		+	"nowpay double, "						//实付金额
		+	"changepay double, "					//找零
		+	"paytime double, "						//支付时间
		+	"payby varchar, "						//支付方式
		+	"paystatus varchar, "					//支付状态
		+	"regid varchar, "						//收银机ID
		+	"posid varchar, "						//单据POSID
		+	"vippoint int, "						//会员获得积分
		+	"paymark varchar, "						//支付附言
		+	"getchecktime datetime, "				//印结账单时间
		+	"isclosed int, "						//是否日结
		+	"closedtime datetime, "					//日结时间
		+	"customgroup varchar, "					//订台类型
		+	"needinvoice int, "						//发票标记
		+	"invoiceamt double, "					//发票面值
		+	"invoiceinfo varchar, "					//发票文本
		+	"paybyaccountuser varchar, "			//准挂帐人ID
		+	"paybyaccountmemo varchar, "			//准挂帐人备注
		+	"nontaxmemo varchar, "
		+	"deletemanagerid varchar, "				//退单收银员ID
		+	"deletemanagername varchar, "			//退单收银员
		+	"deletetime datetime, "					//退单时间
		+	"deletereasonid varchar, "				//退单原因ID
		+	"deletereasoninfo varchar, "			//退单原因
		+	"guesttype varchar, "					//顾客
		+	"guestnum int, "						//客人数
		+	"cashierid varchar, "					//收银员ID
		+	"cashiername varchar, "					//收银员
		+	"driverid varchar, "					//司机ID
		+	"drivername varchar, "					//司机
		+	"driverline varchar, "					//线路
		+	"driverdeparturetime datetime, "		//driver出单时间
		+	"deliverypayby varchar, "				//Delivery的付款方式
		+	"deliveryfee double, "					//Delivery费用
		+	"pickdelitime varchar, "				//取餐/送餐时间
		+	"servicefee double, "					//ServiceFee的金额
		+	"servicerate double"					//ServiceFee的百分比
		+");";
	
	/**
	 * billdetail, billdetail_void and table_nnnn declare the same columns in the same order. A
	 * column added to one stays missing from the others until it is repeated there.
	 */
	private static final String BILLDETAIL_TABLE_CREATE = ""
		+"CREATE TABLE billdetail ("
		+	"guid varchar, "						//单据ID
		+	"createtime datetime, "					//创建时间
		+	"modifytime datetime, "					//修改时间
		+	"sortid int, "							//序号
		+	"jobdate varchar, "						//营业日期
		+	"ordnumid varchar, "					//单据号
		+	"shift int, "							//营业轮
		+	"crid varchar, "						//账号ID
		+	"crname varchar, "						//账号名称
		+	"menuguid varchar, "					//菜谱ID
		+	"blockid int, "							//区域号
		+	"code varchar, "
		+	"desch varchar, "				
		+	"desen varchar, "
		+	"price double, "
		+	"allprice double, "
		+	"taxmv double, "
		+	"tax int, "
		+	"taxrate double, "
		+	"waiter varchar, "
		+	"waiterid varchar, "
		+	"location varchar, "
		+	"selfcode varchar, "
		+	"deptcode varchar, "					//部门
		+	"deptname varchar, "					//部门
		+	"dishes int, "
		+	"tab_no varchar, "						//桌号
		+	"qty double, "
		+	"kitdes varchar, "
		+	"addsaucezh varchar, "
		+	"addsauceen varchar, "
		+	"isonkitchen int, "
		+	"iskitprint varchar, "
		+	"unit varchar, "
		+	"billusrid varchar, "
		+	"billusrname varchar, "
		+	"regid varchar, "
		+	"posid varchar, "
		+	"lb int, "
		+	"sauceprice double, "
		+	"isdinner int, "
		+	"boxeng varchar, "
		+	"fatherguid varchar, "
		+	"GUIDdiscprice double, "
		+	"disctype varchar, "
		+	"kitfromtime datetime, "
		+	"kittotime datetime, "
		+	"packstatus varchar, "
		+	"deletemanagerid varchar, "
		+	"iddeletemanagername varchar, "
		+	"deletetime datetime, "
		+	"deletereasonid varchar, "
		+	"deletereasoninfo varchar, "
		+	"crvprice double, "
		+	"crvcode varchar, "
		+	"crvtitle varchar, "
		+	"nontaxmemo varchar, "
		+	"changesprice double, "
		+	"costprice double, "					//成本价
		+	"origprice double, "					//原价
		+	"discountmemo varchar, "				//折扣备注
		+	"group0 varchar, "
		+	"unit0 varchar, "
		+	"rate0 varchar, "
		+	"menutype varchar, "					//厨房类型
		+	"groupx int, "
		+	"page int, "		
		+	"boxid int,"
		+	"autoid varchar"
		+");";
	
	/**
	 * Must keep the column list of billdetail. See the billdetail schema.
	 */
	private static final String BILLDETAIL_VOID_TABLE_CREATE = ""
			+"CREATE TABLE billdetail_void ("
			+	"guid varchar, "						//单据ID
			+	"createtime datetime, "					//创建时间
			+	"modifytime datetime, "					//修改时间
			+	"sortid int, "							//序号
			+	"jobdate varchar, "						//营业日期
			+	"ordnumid varchar, "					//单据号
			+	"shift int, "							//营业轮
			+	"crid varchar, "						//账号ID
			+	"crname varchar, "						//账号名称
			+	"menuguid varchar, "					//菜谱ID
			+	"blockid int, "							//区域号
			+	"code varchar, "
			+	"desch varchar, "				
			+	"desen varchar, "
			+	"price double, "
			+	"allprice double, "
			+	"taxmv double, "
			+	"tax int, "
			+	"taxrate double, "
			+	"waiter varchar, "
			+	"waiterid varchar, "
			+	"location varchar, "
			+	"selfcode varchar, "
			+	"deptcode varchar, "
			+	"deptname varchar, "
			+	"dishes int, "
			+	"tab_no varchar, "						//桌号
			+	"qty double, "
			+	"kitdes varchar, "
			+	"addsaucezh varchar, "
			+	"addsauceen varchar, "
			+	"isonkitchen int, "
			+	"iskitprint varchar, "
			+	"unit varchar, "
			+	"billusrid varchar, "
			+	"billusrname varchar, "
			+	"regid varchar, "
			+	"posid varchar, "
			+	"lb int, "
			+	"sauceprice double, "
			+	"isdinner int, "
			+	"boxeng varchar, "
			+	"fatherguid varchar, "
			+	"GUIDdiscprice double, "
			+	"disctype varchar, "
			+	"kitfromtime datetime, "
			+	"kittotime datetime, "
			+	"packstatus varchar, "
			+	"deletemanagerid varchar, "
			+	"iddeletemanagername varchar, "
			+	"deletetime datetime, "
			+	"deletereasonid varchar, "
			+	"deletereasoninfo varchar, "
			+	"crvprice double, "
			+	"crvcode varchar, "
			+	"crvtitle varchar, "
			+	"nontaxmemo varchar, "
			+	"changesprice double, "
			+	"costprice double, "					//成本
			+	"origprice double, "					//原价
			+	"discountmemo varchar, "				//折扣备注
			+	"group0 varchar, "
			+	"unit0 varchar, "
			+	"rate0 varchar, "
			+	"menutype varchar, "					//厨房类型
			+	"groupx int, "
			+	"page int, "	
			+	"boxid int,"
			+	"autoid varchar"
			+");";
	
	/**
	 * Same columns as billdetail, written on fewer lines.
	 */
	private static final String TABLE_NNNN_TABLE_CREATE = ""
			+"CREATE TABLE table_nnnn ("
			+	"guid varchar, createtime datetime, modifytime datetime, sortid int, jobdate varchar, "
			+	"ordnumid varchar, shift int, crid varchar, crname varchar, menuguid varchar, "
			+	"blockid int, code varchar, desch varchar, desen varchar, price double, "
			+	"allprice double, taxmv double, tax int, taxrate double, waiter varchar, "
			+	"waiterid varchar, location varchar, selfcode varchar, deptcode varchar, deptname varchar, "
			+	"dishes int, tab_no varchar, qty double, kitdes varchar, addsaucezh varchar, "
			+	"addsauceen varchar, isonkitchen int, iskitprint varchar, unit varchar, billusrid varchar, "
			+	"billusrname varchar, regid varchar, posid varchar, lb int, sauceprice double, "
			+	"isdinner int, boxeng varchar, fatherguid varchar, GUIDdiscprice double, disctype varchar, "
			+	"kitfromtime datetime, kittotime datetime, packstatus varchar, deletemanagerid varchar, "
			+	"iddeletemanagername varchar, deletetime datetime, deletereasonid varchar, deletereasoninfo varchar, "
			+	"crvprice double, crvcode varchar, crvtitle varchar, nontaxmemo varchar, changesprice double, "
			+	"costprice double, origprice double, discountmemo varchar, group0 varchar, unit0 varchar, "
			+	"rate0 varchar, menutype varchar, groupx int, page int, "
			+	"boxid int,"
			+	"autoid varchar"
			+");";
	
	/**
	 * Read once when the class loads. Each constructor overwrites it, and since it is static, the
	 * last helper built sets it for every instance.
	 */
	private static String JOBFROM=cn.braretra.client.model.Information.getInstance().getJobfrom();
	

	/**
	 * Almost every query here filters on jobdate = ?, and these indexes serve that lookup.
	 */
	private static final String BILLINVOICE_JOBDATE_INDEX = "CREATE INDEX bi_jobdate_idx on billinvoice(jobdate);";
	
	private static final String BILLDETAIL_JOBDATE_INDEX = "CREATE INDEX bd_jobdate_idx on billdetail(jobdate);";
	
	private static final String BILLDETAIL_VOID_JOBDATE_INDEX = "CREATE INDEX bdv_jobdate_idx on billdetail_void(jobdate);";
	/**
	 * Serves the billinvoice_void report and last-id queries, which also filter by jobdate.
	 */
	private static final String BILLINVOICE_VOID_JOBDATE_INDEX = "CREATE INDEX biv_jobdate_idx on billinvoice_void(jobdate);";
	
	/**
	 * NULL and empty ordnumid are both filtered out. Time columns come back as HH:MM text under
	 * their own names. Bind jobdate, then ordtype.
	 */
	private static final String FIND_BILLINVOICE_BYORDTYPE  
	 = "select ordnumid, ordtype, tab_no, crname, craddress, crtel, needpay, strftime ('%H:%M', createtime) AS createtime, "+
	   "strftime('%H:%M', paytime) AS paytime, payby, paystatus, floorid,drivername from billinvoice "+
	   "where ordnumid <> '' and jobdate = ?  and ordtype = ?  order by ordnumid";
		/**
		 * No jobdate filter, so an id repeated on different days returns several rows.
		 */
		private static final String FIND_BILLINVOICE_BYORDNUMID   = "select ordnumid, ordtype, tab_no, crname, needpay, strftime ('%H:%M', createtime) AS createtime, strftime('%H:%M', paytime) AS paytime, payby, paystatus, floorid from billinvoice where ordnumid = ? ";
		// 外卖单：指定类型或自取单
		private static final String FIND_BILLINVOICE_BYORDTYPE_TOGO   	
        = "select ordnumid, ordtype, tab_no, crname, craddress, crtel, needpay, strftime ('%H:%M', createtime) AS createtime, strftime('%H:%M', paytime) AS paytime, payby, paystatus, floorid,drivername from billinvoice " +
			"where ordnumid <> '' and jobdate = ?  and (ordtype = ? or ordtype = 'PICKUP') order by ordnumid";
		/**
		 * Bind jobdate, then paystatus.
		 */
		private static final String FIND_BILLINVOICE_BYPAYSTATUS 
		= "select ordnumid, ordtype, tab_no, crname, craddress, crtel, needpay, strftime ('%H:%M', createtime) AS createtime, strftime('%H:%M', paytime) AS paytime, payby, paystatus, floorid,drivername from billinvoice where ordnumid <> '' and jobdate = ?  and paystatus = ? order by ordnumid";
		/**
		 * Has no ORDER BY and ends with a space, so further conditions can be appended directly.
		 */
		private static final String FIND_BILLINVOICE_COMMONSTRING  
		= "select ordnumid, ordtype, tab_no, crname, craddress, crtel, needpay, strftime ('%H:%M', createtime) AS createtime, strftime('%H:%M', paytime) AS paytime, payby, paystatus, floorid,drivername from billinvoice where ordnumid <> '' and jobdate = ? ";
		private static final String FIND_BILLINVOICE_ALL  
		= "select ordnumid, ordtype, tab_no, crname, craddress, crtel, needpay, strftime ('%H:%M', createtime) AS createtime, strftime('%H:%M', paytime) AS paytime, payby, paystatus, floorid,drivername from billinvoice where ordnumid <> '' and jobdate = ?  order by ordnumid;";
		
		/**
		 * Leaves out ids containing X or x, as well as empty ids. Bills with a NULL ordnumid also
		 * fail the <> test.
		 */
		private static final String FIND_BILLINVOICE_ALL_FORREPORT  
		="select ordnumid , strftime ('%H:%M', paytime) AS paytime, tab_no, needpay,payby,ordtype from billinvoice where ordnumid not like '%X%' and ordnumid <> '' and jobdate = ?  order by ordnumid";
		// 当日最后一条单据的营业轮
		private static final String FIND_BILLINVOICE_LASTCURRENTSHIFT  
		= "select shift FROM billinvoice where jobdate = ?  and shift <> '' order by shift desc LIMIT 1 ";
		private static  String LASTSHIFT=null;
		/**
		 * total() returns 0.0 when no row matches, rather than NULL. Bind order is paystatus,
		 * ordtype, jobdate.
		 */
		private static final String FIND_BILLINVOICE_SUMNEEDPAY_BYPAYSTATUSORDTYPE ="select total(needpay) AS sum_needpay from billinvoice  where paystatus = ? and ordtype = ? and jobdate = ?   ";
		/**
		 * The createtime range includes both ends and is compared as stored, so the bounds must be
		 * in the same format as the column. Bind order is payby, ordtype, jobdate, start, end.
		 */
		private static final String FIND_BILLINVOICE_SUMNEEDPAY="select total(needpay) AS sum_needpay from billinvoice  where payby = ? and ordtype = ? and jobdate = ? and (createtime >= ? and createtime <= ?)";
		/**
		 * Same as FIND_BILLINVOICE_SUMNEEDPAY, but it sums every type except the given one. Rows
		 * with a NULL ordtype never match.
		 */
		private static final String FIND_BILLINVOICE_SUMNEEDPAY_TOGO="select total(needpay) AS sum_needpay from billinvoice  where payby = ? and ordtype <> ? and jobdate = ? and (createtime >= ? and createtime<=?)";
		/**
		 * Only rows with paystatus exactly 'PAID' count. Returns 0.0 for a day with none.
		 */
		private static final String FIND_BILLINVOICE_SUMTAXABLE="select total(taxable) As sum_taxable from billinvoice where jobdate = ?  and paystatus='PAID' ";
		private static final String FIND_BILLINVOICE_VOID_FORREPORT  
		="select ordnumid , strftime ('%H:%M', deletetime) AS deletetime, tab_no, needpay, deletemanagerid, deletemanagername, ordtype from billinvoice_void where ordnumid <> '' and jobdate = ?  order by ordnumid";
		
		private static final String FIND_BILLS_DELETED 
		= "select ordnumid, ordtype, tab_no, crname, needpay, strftime ('%H:%M', createtime) AS createtime, strftime('%H:%M', paytime) AS paytime, payby from billinvoice_void where ordnumid <> '' and jobdate = ? order by ordnumid";
		
		/**
		 * ordnumid is varchar, so ordering is by text, not number. '9' sorts above '10', so the
		 * row picked is the highest as text. Ids containing X or x are skipped, because LIKE
		 * ignores ASCII case.
		 */
		private static final String FIND_BILLINVOICE_VOID_LASTREALORDNUMID 	
		= "select ordnumid FROM billinvoice_void where jobdate = ?  and ordnumid not like '%X%' and ordnumid <> '' order by ordnumid desc LIMIT 1 ";
		/**
		 * Same text ordering and X filter as the void lookup, applied to live bills.
		 */
		private static final String FIND_BILLINVOICE_LASTREALORDNUMID 	
		= "select ordnumid FROM billinvoice where jobdate = ?  and ordnumid not like '%X%' and ordnumid <> '' order by ordnumid desc LIMIT 1 ";
		
		/**
		 * Reads billinvoice, not billdetail: the newest bill by createtime for one table on one
		 * job date. Bind tab_no first, then jobdate.
		 */
		private static final String FIND_BILLDETAIL_TABNO
        ="select ordnumid,payby from billinvoice where tab_no = ? and jobdate= ? order by createtime desc LIMIT 1";
       
        /**
         * datetime(?) normalises the argument to 'YYYY-MM-DD HH:MM:SS' and yields NULL for
         * unparseable input, so bad input returns no rows. The comparison is strict, so a row at
         * exactly that time is excluded.
         */
        private static final String BILLDETAIL_FIND_BY_DATE=
         "select * from billdetail where createtime > datetime(?) ";
        
        // 桌号与账号名称合成一列
        private static final String FIND_test
        = " SELECT (COALESCE(tab_no,'') || ' ' || COALESCE(crname, '')) AS tab_no FROM billinvoice where jobdate = ?";

		/**
		 * Has no key, so an order may hold several payment rows, for example split tenders.
		 */
		private static final String PAYMENT_TABLE_CREATE = ""
			+"CREATE TABLE payment ("
			+	"guid varchar, "			//GUID号码
			+	"jobdate varchar, "			//营业日期
			+	"ordnumid varchar, "		//订单号码
			+	"shift int, "				//营业轮
			+	"payment double, "			//支付
			+	"payby varchar, "			//付款方式
			+	"account varchar, "			//account号码
			+	"name varchar, "			//name名
			+	"expire varchar, "			//过期日期
			+	"cvv varchar, "				//cvv
			+	"cardtype varchar, "		//卡类型
			+	"carddata varchar, "		//数据
			+	"paytime datetime, "		//支付日期
			+	"changepay double, "		//找零钱数
			+	"tip double, "				//小费
			+	"record_num varchar, "		//记录号
			+	"tran_seq varchar, "
			+	"tender double, "
			+	"checkamt double, "
			+	"servicefee double, "
			+	"voidtag varchar, "
			+	"accountdetailcode varchar"
			+");";
		
		/**
		 * Mirrors the payment columns.
		 */
		private static final String PAYMENT_VOID_TABLE_CREATE = ""
			+"CREATE TABLE payment_void ("
			+	"guid varchar, "			//GUID号码
			+	"jobdate varchar, "			//营业日期
			+	"ordnumid varchar, "		//订单号码
			+	"shift int, "				//营业轮
			+	"payment double, "			//支付
			+	"payby varchar, "			//付款方式
			+	"account varchar, "			//account号码
			+	"name varchar, "
			+	"expire varchar, "			//过期日期
			+	"cvv varchar, "				//cvv
			+	"cardtype varchar, "		//卡类型
			+	"carddata varchar, "		//数据
			+	"paytime datetime, "		//支付日期
			+	"changepay double, "		//找零钱数	
			+	"tip double, "				//小费
			+	"record_num varchar, "		//记录号
			+	"tran_seq varchar, "
			+	"tender double, "
			+	"checkamt double, "
			+	"servicefee double, "
			+	"voidtag varchar, "
			+	"accountdetailcode varchar"
			+");";
		
		/**
		 * guid is the primary key, so a plain insert of an existing guid fails. iscutting and
		 * istimeout default to '0', and allqty to '1', when an insert leaves them out.
		 */
		private static final String KVD_TABLE_CREATE = ""
			+"CREATE TABLE kvd("
			+	"guid varchar primary key,"
			+	"autoid varchar,"
			+	"checkno varchar,"
			+	"tab_no varchar,"		
			+	"ordtype varchar,"	
			+	"code varchar,"
			+	"desc varchar,"
			+	"qty varchar,"
			+	"barcode varchar,"
			+	"location varchar,"
			+	"deptname varchar,"
			+	"date varchar,"				
			+	"optdes varchar,"		
			+	"memo varchar,"
			+	"dsp_qty varchar,"
			+	"dsp_desc varchar,"
			+	"dsp_tabid varchar,"
			+	"packstatus varchar,"
			+	"slow varchar,"
			+	"fast varchar,"
			+	"slowfast varchar,"
			+	"desen varchar,"
			+	"completion_time varchar,"
			+	"status varchar,"
			+	"cleanqty varchar,"
			+	"kvdgroup varchar,"
			+	"kvdprint varchar,"
			+	"menuguid varchar,"
			+	"menutype varchar,"
			+	"groupx integer,"
			+	"page integer,"
			+	"boxid integer,"
			+	"deptname2 varchar,"
			+	"waiter varchar,"		 
			+	"memo2 varchar,"
			+	"fatherguid varchar,"
			+	"combo varchar,"	//分判套餐子单品GUID，以'-'间隔
			+	"synchrotime varchar,"
			+	"isprint varchar,"	
			+	"guestnum varchar,"
			+	"boxeng varchar,"
			+	" blockid varchar,"//餐厅ID
			+	"kitsort varchar,"//厨房类型（总单/柜台单）
			+	"cookinfo varchar,"//出单厨师信息
			+	"cookstarttime varchar,"//厨师出单开始时间
			+	"iscutting varchar default('0'),"
			+	"istimeout varchar default('0'),"
			+	"jianpin varchar,"
			+	"kvdnum varchar,"
			+	"dsp_posid varchar,"
			+	"kit_mark varchar,"
			+	"pickdelitime varchar,"	
			+	"ishold varchar,"
			+	"istogo varchar,"
			+	"isstatus varchar,"
			+	"allqty varchar default('1'),"
			+	"sortid varchar"
			+	")";
		
		/**
		 * An integer primary key aliases the rowid, so inserting NULL or omitting id assigns the
		 * next number.
		 */
		private static final String KVDFIXEDORDER_TABLE_CREATE = ""
			+"CREATE TABLE kvdfixedorder("
			+	"id integer primary key,"
			+	"desen varchar,"
			+	"menuguid varchar,"	
			+	"col varchar,"	
			+	"row varchar,"	
			+	"fixedmode varchar"	
			+	")";
			
		/**
		 * Same columns and guid key as kvd, so rows can move between the two tables unchanged.
		 */
		private static final String KVDOUTTIME_TABLE_CREATE = ""
				+"CREATE TABLE kvdouttime("
				+	"guid varchar primary key,"
				+	"autoid varchar,"
				+	"checkno varchar,"
				+	"tab_no varchar,"		
				+	"ordtype varchar,"	
				+	"code varchar,"
				+	"desc varchar,"
				+	"qty varchar,"
				+	"barcode varchar,"
				+	"location varchar,"
				+	"deptname varchar,"
				+	"date varchar,"				
				+	"optdes varchar,"				
				+	"memo varchar,"
				+	"dsp_qty varchar,"
				+	"dsp_desc varchar,"
				+	"dsp_tabid varchar,"
				+	"packstatus varchar,"
				+	"slow varchar,"
				+	"fast varchar,"
				+	"slowfast varchar,"
				+	"desen varchar,"
				+	"completion_time varchar,"
				+	"status varchar,"
				+	"cleanqty varchar,"
				+	"kvdgroup varchar,"
				+	"kvdprint varchar,"
				+	"menuguid varchar,"
				+	"menutype varchar,"
				+	"groupx integer,"
				+	"page integer,"
				+	"boxid integer,"
				+	"deptname2 varchar,"
				+	"waiter varchar,"		 
				+	"memo2 varchar,"
				+	"fatherguid varchar,"
				+	"combo varchar,"	//分判套餐子单品GUID，以'-'间隔
				+	"synchrotime varchar,"
				+	"isprint varchar,"	
				+	"guestnum varchar,"
				+	"boxeng varchar,"
				+	" blockid varchar,"
				+	"kitsort varchar,"//厨房类型（总单/柜台单）
				+	"cookinfo varchar,"//出单厨师信息
				+	"cookstarttime varchar,"//厨师出单开始时间
				+	"iscutting varchar default('0'),"
				+	"istimeout varchar default('0'),"
				+	"jianpin varchar,"
				+	"kvdnum varchar,"
				+	"dsp_posid varchar,"
				+	"kit_mark varchar,"
				+	"pickdelitime varchar,"	
				+	"ishold varchar,"
				+	"istogo varchar,"
				+	"isstatus varchar,"
				+	"allqty varchar default('1'),"
				+	"sortid varchar"
				+	")";
	
	/**
	 * The database file is opened only on the first getReadableDatabase or getWritableDatabase
	 * call. The null check keeps the earlier JOBFROM when Information has no instance yet.
	 */
	public DoBusinessOpenHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		if (Information.getInstance() != null) {
			JOBFROM = Information.getInstance().getJobfrom();
		}
	}


    /**
     * SQLiteOpenHelper calls this only when the database has no stored version, and runs it inside
     * one transaction. If any statement throws, every table created so far is rolled back and the
     * next open starts over. Existing databases never run this again, so a table or column added
     * here reaches them only through onUpgrade.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
        Log.i("DoBusinessOpenHelper", "create table...");
        // No primary key or unique constraint, so rows with the same guid are all kept. Declared
        // types map to SQLite affinities: varchar is TEXT, int is INTEGER, double is REAL and
        // datetime is NUMERIC. A datetime column therefore stores '1500' as the integer 1500 but
        // keeps '12:30' as text.
        database.execSQL("CREATE TABLE billdetail (guid varchar, "
                + "createtime datetime, modifytime datetime, sortid int, "
                + "jobdate varchar, ordnumid varchar, shift int, crid varchar, "
                + "crname varchar, menuguid varchar, blockid int, "
                + "code varchar, desch varchar, desen varchar, "
                + "price double, allprice double, taxmv double, tax int, "
                + "taxrate double, waiter varchar, waiterid varchar, "
                + "location varchar, selfcode varchar, "
                + "deptcode varchar, deptname varchar, dishes int, "
                + "tab_no varchar, qty double, kitdes varchar, "
                + "addsaucezh varchar, addsauceen varchar, "
                + "isonkitchen int, iskitprint varchar, unit varchar, "
                + "billusrid varchar, billusrname varchar, regid varchar, "
                + "posid varchar, lb int, sauceprice double, isdinner int, "
                + "boxeng varchar, fatherguid varchar, GUIDdiscprice double, "
                + "disctype varchar, "
                + "kitfromtime datetime, kittotime datetime, "
                + "packstatus varchar, "
                + "deletemanagerid varchar, iddeletemanagername varchar, "
                + "deletetime datetime, deletereasonid varchar, "
                + "deletereasoninfo varchar, "
                + "crvprice double, crvcode varchar, crvtitle varchar, "
                + "nontaxmemo varchar, changesprice double, costprice double, "
                + "origprice double, discountmemo varchar, "
                + "group0 varchar, unit0 varchar, rate0 varchar, menutype varchar, "
                + "groupx int, page int, boxid int,"
                + "autoid varchar"
                + ");");

        // Queries and deletes that filter billdetail on jobdate use this index instead of scanning
        // the table. SQLite keeps it current on every write.
        database.execSQL("CREATE INDEX bd_jobdate_idx on billdetail(jobdate);");

        // Same columns, in the same order and with the same types, as billdetail. A column added
        // or changed there has to be mirrored here and in table_nnnn to keep the three tables
        // alike.
        database.execSQL("CREATE TABLE billdetail_void (guid varchar, "
                + "createtime datetime, modifytime datetime, sortid int, "
                + "jobdate varchar, ordnumid varchar, shift int, crid varchar, "
                + "crname varchar, menuguid varchar, blockid int, "
                + "code varchar, desch varchar, desen varchar, "
                + "price double, allprice double, taxmv double, tax int, "
                + "taxrate double, waiter varchar, waiterid varchar, "
                + "location varchar, selfcode varchar, "
                + "deptcode varchar, deptname varchar, dishes int, "
                + "tab_no varchar, qty double, kitdes varchar, "
                + "addsaucezh varchar, addsauceen varchar, "
                + "isonkitchen int, iskitprint varchar, unit varchar, "
                + "billusrid varchar, billusrname varchar, regid varchar, "
                + "posid varchar, lb int, sauceprice double, isdinner int, "
                + "boxeng varchar, fatherguid varchar, GUIDdiscprice double, "
                + "disctype varchar, "
                + "kitfromtime datetime, kittotime datetime, "
                + "packstatus varchar, "
                + "deletemanagerid varchar, iddeletemanagername varchar, "
                + "deletetime datetime, deletereasonid varchar, "
                + "deletereasoninfo varchar, "
                + "crvprice double, crvcode varchar, crvtitle varchar, "
                + "nontaxmemo varchar, changesprice double, costprice double, "
                + "origprice double, discountmemo varchar, "
                + "group0 varchar, unit0 varchar, rate0 varchar, menutype varchar, "
                + "groupx int, page int, boxid int,"
                + "autoid varchar"
                + ");");

        database.execSQL("CREATE INDEX bdv_jobdate_idx on billdetail_void(jobdate);");

        // Like billdetail, this has no key on guid, and jobdate is the only indexed column.
        database.execSQL("CREATE TABLE billinvoice (guid varchar, "
                + "createtime datetime, modifytime datetime, "
                + "jobdate varchar, ordnumid varchar, tab_no varchar, "
                + "shift int, crid varchar, crname varchar, crtel varchar, "
                + "craddress varchar, "
                + "ordtype varchar, floorid varchar, taxrate double, "
                + "taxable double, tips double, discount double, disctype varchar, "
                + "beforetax double, needpay double, nowpay double, "
                + "changepay double, paytime double, payby varchar, "
                + "paystatus varchar, "
                + "regid varchar, posid varchar, vippoint int, "
                + "paymark varchar, getchecktime datetime, "
                + "isclosed int, closedtime datetime, "
                + "customgroup varchar, needinvoice int, "
                + "invoiceamt double, invoiceinfo varchar, "
                + "paybyaccountuser varchar, paybyaccountmemo varchar, "
                + "nontaxmemo varchar, "
                + "deletemanagerid varchar, deletemanagername varchar, "
                + "deletetime datetime, deletereasonid varchar, "
                + "deletereasoninfo varchar, guesttype varchar, "
                + "guestnum int, cashierid varchar, cashiername varchar, "
                + "driverid varchar, drivername varchar, driverline varchar, "
                + "driverdeparturetime datetime, deliverypayby varchar, "
                + "deliveryfee double, pickdelitime varchar, "
                + "servicefee double, servicerate double"
                + ");");

        database.execSQL("CREATE INDEX bi_jobdate_idx on billinvoice(jobdate);");

        // Column for column a copy of billinvoice. Keep the two lists in step.
        database.execSQL("CREATE TABLE billinvoice_void (guid varchar, "
                + "createtime datetime, modifytime datetime, "
                + "jobdate varchar, ordnumid varchar, tab_no varchar, "
                + "shift int, crid varchar, crname varchar, crtel varchar, "
                + "craddress varchar, "
                + "ordtype varchar, floorid varchar, taxrate double, "
                + "taxable double, tips double, discount double, disctype varchar, "
                + "beforetax double, needpay double, nowpay double, "
                + "changepay double, paytime double, payby varchar, "
                + "paystatus varchar, "
                + "regid varchar, posid varchar, vippoint int, "
                + "paymark varchar, getchecktime datetime, "
                + "isclosed int, closedtime datetime, "
                + "customgroup varchar, needinvoice int, "
                + "invoiceamt double, invoiceinfo varchar, "
                + "paybyaccountuser varchar, paybyaccountmemo varchar, "
                + "nontaxmemo varchar, "
                + "deletemanagerid varchar, deletemanagername varchar, "
                + "deletetime datetime, deletereasonid varchar, "
                + "deletereasoninfo varchar, guesttype varchar, "
                + "guestnum int, cashierid varchar, cashiername varchar, "
                + "driverid varchar, drivername varchar, driverline varchar, "
                + "driverdeparturetime datetime, deliverypayby varchar, "
                + "deliveryfee double, pickdelitime varchar, "
                + "servicefee double, servicerate double"
                + ");");

        database.execSQL("CREATE INDEX biv_jobdate_idx on billinvoice_void(jobdate);");

        // Unlike the bill tables, payment has no index, so any lookup by jobdate or ordnumid scans
        // the whole table.
        database.execSQL("CREATE TABLE payment (guid varchar, jobdate varchar, "
                + "ordnumid varchar, shift int, payment double, "
                + "payby varchar, account varchar, name varchar, expire varchar, "
                + "cvv varchar, cardtype varchar, carddata varchar, "
                + "paytime datetime, changepay double, tip double, "
                + "record_num varchar, tran_seq varchar, tender double, "
                + "checkamt double, servicefee double, "
                + "voidtag varchar, "
                + "accountdetailcode varchar"
                + ");");

        // Same columns, in the same order, as payment.
        database.execSQL("CREATE TABLE payment_void (guid varchar, jobdate varchar, "
                + "ordnumid varchar, shift int, payment double, "
                + "payby varchar, account varchar, name varchar, expire varchar, "
                + "cvv varchar, cardtype varchar, carddata varchar, "
                + "paytime datetime, changepay double, tip double, "
                + "record_num varchar, tran_seq varchar, tender double, "
                + "checkamt double, servicefee double, "
                + "voidtag varchar, "
                + "accountdetailcode varchar"
                + ");");

        // A third copy of the billdetail column list, also without a jobdate index.
        database.execSQL("CREATE TABLE table_nnnn (guid varchar, "
                + "createtime datetime, modifytime datetime, sortid int, "
                + "jobdate varchar, ordnumid varchar, shift int, crid varchar, "
                + "crname varchar, menuguid varchar, blockid int, "
                + "code varchar, desch varchar, desen varchar, "
                + "price double, allprice double, taxmv double, tax int, "
                + "taxrate double, waiter varchar, waiterid varchar, "
                + "location varchar, selfcode varchar, "
                + "deptcode varchar, deptname varchar, dishes int, "
                + "tab_no varchar, qty double, kitdes varchar, "
                + "addsaucezh varchar, addsauceen varchar, "
                + "isonkitchen int, iskitprint varchar, unit varchar, "
                + "billusrid varchar, billusrname varchar, regid varchar, "
                + "posid varchar, lb int, sauceprice double, isdinner int, "
                + "boxeng varchar, fatherguid varchar, GUIDdiscprice double, "
                + "disctype varchar, "
                + "kitfromtime datetime, kittotime datetime, "
                + "packstatus varchar, "
                + "deletemanagerid varchar, iddeletemanagername varchar, "
                + "deletetime datetime, deletereasonid varchar, "
                + "deletereasoninfo varchar, "
                + "crvprice double, crvcode varchar, crvtitle varchar, "
                + "nontaxmemo varchar, changesprice double, costprice double, "
                + "origprice double, discountmemo varchar, "
                + "group0 varchar, unit0 varchar, rate0 varchar, menutype varchar, "
                + "groupx int, page int, boxid int,"
                + "autoid varchar"
                + ");");
        // guid is the key. Inserting a guid that already exists fails with a constraint error
        // unless the insert asks for replace or ignore. Because the key is not INTEGER PRIMARY
        // KEY, it is not an alias for rowid, and SQLite still accepts a NULL guid. Nearly every
        // column is TEXT, so qty or sortid values sort as strings, for example '10' before '9'.
        database.execSQL("CREATE TABLE kvd(guid varchar primary key," +
                "autoid varchar," +
                "checkno varchar," +
                "tab_no varchar," +
                "ordtype varchar," +
                "code varchar," +
                "desc varchar," +
                "qty varchar," +
                "barcode varchar," +
                "location varchar," +
                "deptname varchar," +
                    "date varchar," +
                    "optdes varchar," +
                    "memo varchar," +
                    "dsp_qty varchar," +
                    "dsp_desc varchar," +
                    "dsp_tabid varchar," +
                    "packstatus varchar," +
                    "slow varchar," +
                    "fast varchar," +
                    "slowfast varchar," +
                    "desen varchar," +
                    "completion_time varchar," +
                    "status varchar," +
                    "cleanqty varchar," +
                    "kvdgroup varchar," +
                    "kvdprint varchar," +
                    "menuguid varchar," +
                    "menutype varchar," +
                    "groupx integer," +
                    "page integer," +
                    "boxid integer," +
                    "deptname2 varchar," +
                    "waiter varchar," +
                    "memo2 varchar," +
                    "fatherguid varchar," +
                    "combo varchar," +
                    "synchrotime varchar," +
                    "isprint varchar," +
                    "guestnum varchar,"+
                    "boxeng varchar, blockid varchar,kitsort varchar," +
                    "cookinfo varchar,cookstarttime varchar,"+
                    "iscutting varchar default('0')," +
                    "istimeout varchar default('0')," +
                    "jianpin varchar,"+
                    "kvdnum varchar,"+
                    "dsp_posid varchar,"+
                    "kit_mark varchar,"+
                    "pickdelitime varchar,"+
                    "ishold varchar,"+
                    "istogo varchar,"+
                    "isstatus varchar,"+
                    "allqty varchar default('1'),"+
                    "sortid varchar"+
                ")");


        // Same columns, key and defaults as kvd. Keep the two definitions identical.
        database.execSQL("CREATE TABLE kvdouttime(guid varchar primary key," +
                "autoid varchar," +
                "checkno varchar," +
                "tab_no varchar," +
                "ordtype varchar," +
                "code varchar," +
                "desc varchar," +
                "qty varchar," +
                "barcode varchar," +
                "location varchar," +
                "deptname varchar," +
                "date varchar," +
                "optdes varchar," +
                "memo varchar," +
                "dsp_qty varchar," +
                "dsp_desc varchar," +
                "dsp_tabid varchar," +
                "packstatus varchar," +
                "slow varchar," +
                "fast varchar," +
                "slowfast varchar," +
                "desen varchar," +
                "completion_time varchar," +
                "status varchar," +
                "cleanqty varchar," +
                "kvdgroup varchar," +
                "kvdprint varchar," +
                "menuguid varchar," +
                "menutype varchar," +
                "groupx integer," +
                "page integer," +
                "boxid integer," +
                "deptname2 varchar," +
                "waiter varchar," +
                "memo2 varchar," +
                "fatherguid varchar," +
                "combo varchar," +
                "synchrotime varchar," +
                "isprint varchar," +
                "guestnum varchar,"+
                "boxeng varchar, blockid varchar,kitsort varchar," +
                "cookinfo varchar,cookstarttime varchar,"+
                "iscutting varchar default('0')," +
                "istimeout varchar default('0')," +
                "jianpin varchar,"+
                "kvdnum varchar,"+
                "dsp_posid varchar,"+
                "kit_mark varchar,"+
                "pickdelitime varchar,"+
                "ishold varchar,"+
                "istogo varchar,"+
                "isstatus varchar,"+
                "allqty varchar default('1'),"+
                "sortid varchar"+
                ")");

        // id INTEGER PRIMARY KEY is an alias for rowid, so an insert that leaves out id gets one
        // assigned automatically. col and row are TEXT, so ordering by them is by string value,
        // with '10' before '2'.
        database.execSQL("CREATE TABLE kvdfixedorder(" +
                "id integer primary key," +
                "desen varchar," +
                "menuguid varchar," +
                "col varchar," +
                "row varchar," +
                "fixedmode varchar" +
                ")");
    }

    /**
     * SQLiteOpenHelper calls this only when the stored version is lower than the requested one,
     * and it jumps straight to the newest version in one call. updateDb is not given oldVersion or
     * newVersion, so it runs the same way whatever version the database starts from. Downgrades go
     * to onDowngrade and never reach this method.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        Log.i("DoBusinessOpenHelper", "update db from verion " + oldVersion + " to version " + newVersion);

        // Equal or lower versions leave the database unchanged here.
        if (newVersion > oldVersion) {

            updateDb(database);

        }
    }

    public void updateDb(SQLiteDatabase db) {
        // The column names come from the statement itself, so "limit 1" works even on an empty
        // table. billdetail and billdetail_void are not created here and must already exist, or
        // rawQuery throws.
        Cursor c = db.rawQuery("select * from billdetail limit 1;", null);
        // getColumnIndex returns -1 for a missing column. Adding a column that already exists
        // throws SQLiteException, so this check keeps repeated calls to updateDb harmless.
        if (c.getColumnIndex("autoid") < 0) {
            db.execSQL("ALTER TABLE billdetail ADD COLUMN autoid varchar;");
        }
        Cursor deleteBillDetailCursor = db.rawQuery("select * from billdetail_void limit 1;", null);
        if (deleteBillDetailCursor.getColumnIndex("autoid") < 0) {
            db.execSQL("ALTER TABLE billdetail_void ADD COLUMN autoid varchar;");
        }

        db.execSQL("CREATE TABLE IF NOT EXISTS kvd(" +
                "guid varchar primary key,autoid varchar," +
                "checkno varchar," +
                "tab_no varchar," +
                "ordtype varchar," +
                "code varchar," +
                "desc varchar," +
                "qty varchar," +
                "barcode varchar," +
                "location varchar," +
                "deptname varchar," +
                "date varchar," +
                "optdes varchar," +
                "memo varchar," +
                "dsp_qty varchar," +
                "dsp_desc varchar," +
                "dsp_tabid varchar," +
                "packstatus varchar," +
                "slow varchar," +
                "fast varchar," +
                "slowfast varchar," +
                "desen varchar," +
                "completion_time varchar," +
                "status varchar," +
                "cleanqty varchar," +
                "kvdgroup varchar," +
                "kvdprint varchar," +
                "menuguid varchar," +
                "menutype varchar," +
                "groupx integer," +
                "page integer," +
                "boxid integer," +
                "deptname2 varchar," +
                "waiter varchar," +
                "memo2 varchar," +
                "fatherguid varchar," +
                "combo varchar)");
        db.execSQL("CREATE TABLE IF NOT EXISTS kvdouttime(" +
                "guid varchar primary key,autoid varchar," +
                "checkno varchar," +
                "tab_no varchar," +
                "ordtype varchar," +
                "code varchar," +
                "desc varchar," +
                "qty varchar," +
                "barcode varchar," +
                "location varchar," +
                "deptname varchar," +
                "date varchar," +
                "optdes varchar," +
                "memo varchar," +
                "dsp_qty varchar," +
                "dsp_desc varchar," +
                "dsp_tabid varchar," +
                "packstatus varchar," +
                "slow varchar," +
                "fast varchar," +
                "slowfast varchar," +
                "desen varchar," +
                "completion_time varchar," +
                "status varchar," +
                "cleanqty varchar," +
                "kvdgroup varchar," +
                "kvdprint varchar," +
                "menuguid varchar," +
                "menutype varchar," +
                "groupx integer," +
                "page integer," +
                "boxid integer," +
                "deptname2 varchar," +
                "waiter varchar," +
                "memo2 varchar," +
                "fatherguid varchar," +
                "combo varchar)");
        db.execSQL("CREATE TABLE IF NOT EXISTS kvdfixedorder(id integer primary key,desen varchar,menuguid varchar,col varchar,row varchar,fixedmode varchar)");
        db.execSQL("" +
                "CREATE TABLE IF NOT EXISTS table_nnnn (" +
                "guid varchar, " +
                "createtime datetime, " +
                "modifytime datetime, " +
                "sortid int, " +
                "jobdate varchar, " +
                "ordnumid varchar, " +
                "shift int, " +
                "crid varchar, " +
                "crname varchar, " +
                "menuguid varchar, " +
                "blockid int, " +
                "code varchar, " +
                "desch varchar, " +
                "desen varchar, " +
                "price double, " +
                "allprice double, " +
                "taxmv double, " +
                "tax int, " +
                "taxrate double, " +
                "waiter varchar, " +
                "waiterid varchar, " +
                "location varchar, " +
                "selfcode varchar, " +
                "deptcode varchar, " +
                "deptname varchar, " +
                "dishes int, " +
                "tab_no varchar, " +
                "qty double, " +
                "kitdes varchar, " +
                "addsaucezh varchar, " +
                "addsauceen varchar, " +
                "isonkitchen int, " +
                "iskitprint varchar, " +
                "unit varchar, " +
                "billusrid varchar, " +
                "billusrname varchar, " +
                "regid varchar, " +
                "posid varchar, " +
                "lb int, " +
                "sauceprice double, " +
                "isdinner int, " +
                "boxeng varchar, " +
                "fatherguid varchar, " +
                "GUIDdiscprice double, " +
                "disctype varchar, " +
                "kitfromtime datetime, " +
                "kittotime datetime, " +
                "packstatus varchar, " +
                "deletemanagerid varchar, " +
                "iddeletemanagername varchar, " +
                "deletetime datetime, " +
                "deletereasonid varchar, " +
                "deletereasoninfo varchar, " +
                "crvprice double, " +
                "crvcode varchar, " +
                "crvtitle varchar, " +
                "nontaxmemo varchar, " +
                "changesprice double, " +
                "costprice double, " +
                "origprice double, " +
                "discountmemo varchar, " +
                "group0 varchar, " +
                "unit0 varchar, " +
                "rate0 varchar, " +
                "menutype varchar, " +
                "groupx int, " +
                "page int, " +
                "boxid int," +
                "autoid varchar)"
        );
        // This must run after the CREATE TABLE statements above, because rawQuery on a missing
        // table throws. The cursor's column set is read once, so the ALTERs below do not change
        // it; each column is checked against the schema as it stood before any of them ran.
        Cursor kvdCursor = db.rawQuery("select * from kvd limit 1;", null);
//        添加后来加得上菜状态字段
        if (kvdCursor.getColumnIndex("slow") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN slow varchar;");
        }
        if (kvdCursor.getColumnIndex("desen") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN desen varchar;");
        }
        if (kvdCursor.getColumnIndex("completion_time") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN completion_time varchar;");
        }
        if (kvdCursor.getColumnIndex("status") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN status varchar;");
        }
        if (kvdCursor.getColumnIndex("kvdnum") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN kvdnum varchar;");
        }
        if (kvdCursor.getColumnIndex("kit_mark") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN kit_mark varchar;");
        }
        if (kvdCursor.getColumnIndex("pickdelitime") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN pickdelitime varchar;");
        }
        if (kvdCursor.getColumnIndex("ishold") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN ishold varchar;");
        }
        if (kvdCursor.getColumnIndex("istogo") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN istogo varchar;");
        }
        if (kvdCursor.getColumnIndex("dsp_posid") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN dsp_posid varchar;");
        }
        if (kvdCursor.getColumnIndex("cleanqty") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN cleanqty varchar;");
        }
        if (kvdCursor.getColumnIndex("kvdgroup") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN kvdgroup varchar;");
        }
        if (kvdCursor.getColumnIndex("kvdprint") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN kvdprint varchar;");
        }
        if (kvdCursor.getColumnIndex("menuguid") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN menuguid varchar;");
        }
        if (kvdCursor.getColumnIndex("menutype") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN menutype varchar;");
        }
        if (kvdCursor.getColumnIndex("groupx") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN groupx integer;");
        }
        if (kvdCursor.getColumnIndex("page") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN page integer;");
        }
        if (kvdCursor.getColumnIndex("boxid") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN boxid integer;");
        }
        if (kvdCursor.getColumnIndex("deptname2") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN deptname2 varchar;");
        }
        if (kvdCursor.getColumnIndex("waiter") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN waiter varchar;");
        }
        if (kvdCursor.getColumnIndex("memo2") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN memo2 varchar;");
        }
        if (kvdCursor.getColumnIndex("fatherguid") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN fatherguid varchar;");
        }
        if (kvdCursor.getColumnIndex("combo") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN combo varchar;");
        }
        if (kvdCursor.getColumnIndex("synchrotime") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN synchrotime varchar;");
        }
        if (kvdCursor.getColumnIndex("isprint") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN isprint varchar;");
        }
        if (kvdCursor.getColumnIndex("guestnum") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN guestnum varchar;");
        }
        if (kvdCursor.getColumnIndex("boxeng") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN boxeng varchar;");
        }
        if (kvdCursor.getColumnIndex("blockid") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN blockid varchar;");
        }
        if (kvdCursor.getColumnIndex("kitsort") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN kitsort varchar;");
        }
        if (kvdCursor.getColumnIndex("cookinfo") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN cookinfo varchar;");
        }
        if (kvdCursor.getColumnIndex("cookstarttime") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN cookstarttime varchar;");
        }
        if (kvdCursor.getColumnIndex("iscutting") < 0) {
            // The default gives rows that already exist '0' instead of NULL, and the same applies
            // to istimeout.
            db.execSQL("ALTER TABLE kvd ADD COLUMN iscutting varchar default('0');");
        }
        if (kvdCursor.getColumnIndex("istimeout") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN istimeout varchar default('0');");
        }
        if (kvdCursor.getColumnIndex("jianpin") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN jianpin varchar;");
        }
        if (kvdCursor.getColumnIndex("isstatus") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN isstatus varchar;");
        }
        if (kvdCursor.getColumnIndex("allqty") < 0) {
            // Rows that already exist get allqty '1' when the column is added.
            db.execSQL("ALTER TABLE kvd ADD COLUMN allqty varchar default('1');");
        }
        if (kvdCursor.getColumnIndex("sortid") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN sortid varchar;");
        }
        Cursor kvdOutTimeCursor = db.rawQuery("select * from kvdouttime limit 1;", null);
        if (kvdOutTimeCursor.getColumnIndex("menuguid") < 0) {
            db.execSQL("ALTER TABLE kvdouttime ADD COLUMN menuguid varchar;");
        }
        if (kvdOutTimeCursor.getColumnIndex("menutype") < 0) {
            db.execSQL("ALTER TABLE kvdouttime ADD COLUMN menutype varchar;");
        }
        if (kvdOutTimeCursor.getColumnIndex("kvdnum") < 0) {
            db.execSQL("ALTER TABLE kvdouttime ADD COLUMN kvdnum varchar;");
        }
        if (kvdOutTimeCursor.getColumnIndex("kit_mark") < 0) {
            db.execSQL("ALTER TABLE kvdouttime ADD COLUMN kit_mark varchar;");
        }
        if (kvdOutTimeCursor.getColumnIndex("pickdelitime") < 0) {
            db.execSQL("ALTER TABLE kvdouttime ADD COLUMN pickdelitime varchar;");
        }
        if (kvdOutTimeCursor.getColumnIndex("ishold") < 0) {
            db.execSQL("ALTER TABLE kvdouttime ADD COLUMN ishold varchar;");
        }
        if (kvdOutTimeCursor.getColumnIndex("istogo") < 0) {
            db.execSQL("ALTER TABLE kvdouttime ADD COLUMN istogo varchar;");
        }
        if (kvdOutTimeCursor.getColumnIndex("dsp_posid") < 0) {
            db.execSQL("ALTER TABLE kvdouttime ADD COLUMN dsp_posid varchar;");
        }
        if (kvdOutTimeCursor.getColumnIndex("groupx") < 0) {
            db.execSQL("ALTER TABLE kvdouttime ADD COLUMN groupx integer;");
        }
        if (kvdOutTimeCursor.getColumnIndex("page") < 0) {
            db.execSQL("ALTER TABLE kvdouttime ADD COLUMN page integer;");
        }
        if (kvdOutTimeCursor.getColumnIndex("boxid") < 0) {
            db.execSQL("ALTER TABLE kvdouttime ADD COLUMN boxid integer;");
        }
        if (kvdOutTimeCursor.getColumnIndex("deptname2") < 0) {
            db.execSQL("ALTER TABLE kvdouttime ADD COLUMN deptname2 varchar;");
        }
        if (kvdOutTimeCursor.getColumnIndex("memo2") < 0) {
            db.execSQL("ALTER TABLE kvdouttime ADD COLUMN memo2 varchar;");
        }
        if (kvdOutTimeCursor.getColumnIndex("fatherguid") < 0) {
            db.execSQL("ALTER TABLE kvdouttime ADD COLUMN fatherguid varchar;");
        }
        if (kvdOutTimeCursor.getColumnIndex("combo") < 0) {
            db.execSQL("ALTER TABLE kvdouttime ADD COLUMN combo varchar;");
        }
        if (kvdOutTimeCursor.getColumnIndex("synchrotime") < 0) {
            db.execSQL("ALTER TABLE kvdouttime ADD COLUMN synchrotime varchar;");
        }
        if (kvdOutTimeCursor.getColumnIndex("isprint") < 0) {
            // Only this ALTER is guarded. A SQLiteException here is logged and the remaining
            // columns are still checked; anywhere else it leaves updateDb.
            try {
                db.execSQL("ALTER TABLE kvdouttime ADD COLUMN isprint varchar;");
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }
        if (kvdOutTimeCursor.getColumnIndex("guestnum") < 0) {
            db.execSQL("ALTER TABLE kvdouttime ADD COLUMN guestnum varchar;");
        }
        if (kvdOutTimeCursor.getColumnIndex("boxeng") < 0) {
            db.execSQL("ALTER TABLE kvdouttime ADD COLUMN boxeng varchar;");
        }
        if (kvdOutTimeCursor.getColumnIndex("blockid") < 0) {
            db.execSQL("ALTER TABLE kvdouttime ADD COLUMN blockid varchar;");
        }
        if (kvdOutTimeCursor.getColumnIndex("kitsort") < 0) {
            db.execSQL("ALTER TABLE kvdouttime ADD COLUMN kitsort varchar;");
        }
        if (kvdOutTimeCursor.getColumnIndex("cookinfo") < 0) {
            db.execSQL("ALTER TABLE kvdouttime ADD COLUMN cookinfo varchar;");
        }
        if (kvdOutTimeCursor.getColumnIndex("cookstarttime") < 0) {
            db.execSQL("ALTER TABLE kvdouttime ADD COLUMN cookstarttime varchar;");
        }
        if (kvdOutTimeCursor.getColumnIndex("iscutting") < 0) {
            db.execSQL("ALTER TABLE kvdouttime ADD COLUMN iscutting varchar default('0');");
        }
        if (kvdOutTimeCursor.getColumnIndex("istimeout") < 0) {
            db.execSQL("ALTER TABLE kvdouttime ADD COLUMN istimeout varchar default('0');");
        }
        if (kvdOutTimeCursor.getColumnIndex("isstatus") < 0) {
            db.execSQL("ALTER TABLE kvdouttime ADD COLUMN isstatus varchar;");
        }
        if (kvdOutTimeCursor.getColumnIndex("allqty") < 0) {
            db.execSQL("ALTER TABLE kvdouttime ADD COLUMN allqty varchar default('1');");
        }
        if (kvdOutTimeCursor.getColumnIndex("sortid") < 0) {
            db.execSQL("ALTER TABLE kvdouttime ADD COLUMN sortid varchar;");
        }
        // These closes run only when every statement above succeeded.
        c.close();
        kvdCursor.close();
        kvdOutTimeCursor.close();
        deleteBillDetailCursor.close();
    }

    public static boolean isEmpty(Cursor cursor) {
        if (cursor == null || cursor.isClosed()) {
            return true;
        } else {
            // moveToFirst leaves a non-empty cursor on its first row, and queryForList2 reads from
            // there without moving it first. A null or closed cursor counts as empty.
            return !cursor.moveToFirst();
        }
    }

    // 设置临时营业日
    public static void SetTmpJObFrom(String jobfrom) {
        JOBFROM = jobfrom;
    }

    public static String GetTmpJObFrom() {
        return JOBFROM;
    }

    /**
     * Only the empty string falls back to the static job date; null is returned unchanged.
     */
    public static String getJobDate(String jobFrom) {
        return ("".equals(jobFrom)) ? JOBFROM : jobFrom;
    }

    // 获得当前的班次
    public String getCurrentShift(String JOBFROM) {
        // The next shift number is the last recorded one plus one. For example, last shift 2 gives
        // "3".
        return "" + (findLastShiftFromBillinvoice(JOBFROM) + 1);
    }

    private static String partSqlBuild(List<String> inShiftNo) {
        if (inShiftNo == null || inShiftNo.size() == 0) {
            return "";
        }
        StringBuilder partSql = new StringBuilder();
        for (int i = 0; i < inShiftNo.size(); i++) {
            partSql.append("shift = ? or ");
        }
        // This drops the trailing " or " (4 characters). For example, ["1","2"] gives "shift = ?
        // or shift = ?".
        partSql = new StringBuilder(partSql.substring(0, partSql.length() - 4));
        return partSql.toString();
    }

    private static String[] argsBuild(String JOBFROM, List<String> inShift) {
        // The array has one slot per shift plus one. The job date comes first because "jobdate =
        // ?" comes before the shift placeholders in the SQL. For example, ("D", ["1","2"]) gives
        // ["D","1","2"].
        final int num = (inShift == null || inShift.size() == 0) ? 0 : inShift.size();
        String[] args = new String[num + 1];

        args[0] = JOBFROM;
        if (inShift != null && inShift.size() > 0) {
            for (int i = 1; i <= num; i++) {
                args[i] = inShift.get(i - 1);
            }
        }
        return args;
    }

    /**
     * currentShift must not be null. A null entry in inShift never matches.
     */
    private static boolean isExistCurrentShift(String currentShift, List<String> inShift) {
        if (inShift == null || inShift.size() == 0) {
            return false;
        }
        boolean is = false;
        for (String shift : inShift) {
            is = currentShift.equals(shift);
            if (is) {
                break;
            }
        }
        return is;
    }

    // 查询所有的帐单
    public List<Bill> findBillsAll() {
        String sql = "select ordnumid, ordtype, tab_no, crname, craddress, crtel, needpay, strftime ('%H:%M', createtime) AS createtime, strftime('%H:%M', paytime) AS paytime, payby, paystatus, floorid,drivername"
                + " from billinvoice where ordnumid <> '' and jobdate = ? "
                + " order by ordnumid;";
        // This uses the static job date directly, not getJobDate, so SetTmpJObFrom changes the
        // result.
        return queryForList(sql, new String[]{JOBFROM});
    }

    // 查询帐单报表
    public List<Bill> findAllForBillreport(String jobdate, List<String> inShiftNo) {
        String inJobDate = getJobDate(jobdate);
        String sql;
        String args[];
        // With no shift filter, all bills of the job date are returned. "not like '%X%'" also
        // drops 'x', because SQLite LIKE is case-insensitive for ASCII.
        if (inShiftNo == null || inShiftNo.size() == 0) {
            args = new String[]{inJobDate};
            sql = "" +
                    "select ordnumid,strftime ('%H:%M', paytime) AS paytime, tab_no,  needpay,payby,ordtype" +
                    " from billinvoice where ordnumid not like '%X%' and ordnumid <> ''" +
                    " and jobdate = ? " +
                    " order by ordnumid";
            return queryForList2(sql, args);
        }

        // This is passed the jobdate as given, not inJobDate.
        String currentShift = getCurrentShift(jobdate);
        // The current shift is selected through rows whose shift is NULL or empty, not by its
        // number, so this query binds only the job date.
        if (inShiftNo.size() == 1 && inShiftNo.get(0).equals(currentShift)) {
            sql = "select ordnumid,strftime ('%H:%M', paytime) AS paytime, tab_no,  needpay,payby,ordtype " +
                    "from billinvoice where ordnumid not like '%X%' and ordnumid <> ''" +
                    " and jobdate = ? and ifnull(shift,'') = '' order by ordnumid";
            args = new String[]{inJobDate};
            return queryForList2(sql, args);
        }
        // Each selected shift becomes one "shift = ?". The clause is wrapped in parentheses so
        // that "or" cannot escape the "jobdate = ?" condition.
        String where = partSqlBuild(inShiftNo);
        sql = "" +
                "select ordnumid,strftime ('%H:%M', paytime) AS paytime, tab_no,  needpay,payby,ordtype" +
                " from billinvoice where ordnumid not like '%X%' and ordnumid <> ''" +
                " and jobdate = ? " +
                " and (" + where + ") " +
                " order by ordnumid";
        args = argsBuild(inJobDate, inShiftNo);
        // When the current shift is among several selected ones, its rows (empty or NULL shift)
        // are added to the numbered shifts. The arguments stay the same because the added
        // condition has no placeholder.
        if (isExistCurrentShift(currentShift, inShiftNo))
            sql = "" +
                    "select ordnumid,strftime ('%H:%M', paytime) AS paytime, tab_no,  needpay,payby,ordtype" +
                    " from billinvoice where ordnumid not like '%X%' and ordnumid <> ''" +
                    " and jobdate = ? " +
                    " and (" + where + " or ifnull(shift, '') = ''" + ") " +
                    " order by ordnumid";

        return queryForList2(sql, args);
    }

    // 查询已取消的帐单
    public List<Bill> findBillsDeletedForReport(String jobdate, List<String> inShiftNo) {
        String sql;
        String inJobDate = getJobDate(jobdate);
        // By default only the job date is bound. This is replaced below only when there is a list
        // of several shifts.
        String[] args = new String[]{
                inJobDate
        };

        if (inShiftNo == null || inShiftNo.size() == 0) {
            sql = "" +
                    "select ordnumid," +
                    "strftime ('%H:%M', deletetime) AS deletetime," +
                    " tab_no, " +
                    "needpay, deletemanagerid, deletemanagername, ordtype" +
                    " from billinvoice_void where ordnumid <> ''" +
                    " and jobdate = ? " +
                    " order by ordnumid";
            return queryForList2(sql, args);
        }

        String currentShift = getCurrentShift(jobdate);
        // As in the bill report, the current shift alone is selected through an empty or NULL
        // shift column.
        if (inShiftNo.size() == 1 && inShiftNo.get(0).equals(currentShift)) {
            sql = "" +
                    "select ordnumid," +
                    "strftime ('%H:%M', deletetime) AS deletetime," +
                    " tab_no,  needpay," + " deletemanagerid, deletemanagername,ordtype" +
                    " from billinvoice_void where ordnumid <> ''" +
                    " and jobdate = ? and ifnull(shift,'') = '' order by ordnumid";
            return queryForList2(sql, args);
        }

        String where = partSqlBuild(inShiftNo);
        sql = "" +
                "select ordnumid," +
                "strftime ('%H:%M', deletetime) AS deletetime, " +
                "tab_no, " +
                "needpay," +
                " deletemanagerid, deletemanagername, ordtype" +
                " from billinvoice_void where ordnumid <> '' " +
                " and jobdate = ? " +
                " and (" + where + ") " +
                " order by ordnumid";
        args = argsBuild(inJobDate, inShiftNo);
        // This adds the rows with an empty or NULL shift when the current shift is among those
        // selected. The bound arguments are unchanged.
        if (isExistCurrentShift(currentShift, inShiftNo))
            sql = "" +
                    "select ordnumid," +
                    "strftime ('%H:%M', deletetime) AS deletetime," +
                    " tab_no, " +
                    "needpay," +
                    " deletemanagerid, deletemanagername, ordtype" +
                    " from billinvoice_void where ordnumid <> '' " +
                    " and jobdate = ? " +
                    " and (" + where + " or ifnull(shift, '') = ''" + ") " +
                    " order by ordnumid";
        return queryForList2(sql, args);
    }

    public List<Bill> queryForList2(String sql, String[] args) {
        List<Bill> result = new ArrayList<>();
        Cursor c = this.getReadableDatabase().rawQuery(sql, args);
        if (DoBusinessOpenHelper.isEmpty(c)) {
            c.close();
            return result;
        } else {
            // Column indexes are looked up once per cursor, before the loop reads any row.
            BillinvoiceRowHelper.initReportBillIndex(c);
            // isEmpty has already placed the cursor on the first row, so the loop starts there. An
            // empty result gives an empty list, never null.
            while (!c.isAfterLast()) {
                Bill item = BillinvoiceRowHelper.reportBillFrom(c);
                result.add(item);
                c.moveToNext();
            }
            c.close();
            return result;
        }
    }

	// 从billinvoice表中按收银员分组查询单据，可按营业日期和班次过滤；
	// shiftList为班次名列表，其中可包括正在使用的班次名；
	// return：外层list的每个元素对应一个收银员，内层是该收银员满足要求的所有单据对象（Bill）
	public List<List<Bill>> findBillFromBillinvoiceByCashierid(String date,
			List<String> shiftList) {

		// Both the distinct query and the per-cashier query wrap cashierid in ifnull(...,''), so
		// bills with a null cashier and bills with an empty one fall into the same group.
		String sql;
		String jobDatetime = getJobDate(date);

		String[] args = new String[] { jobDatetime };

		// A null or empty shiftList means the whole business day. In this branch only, the
		// distinct query keeps ordnumid values containing X. A cashier whose only bills contain X
		// is still listed and gets an empty inner list.
		if (shiftList == null || shiftList.size() == 0)// 如果班次号为空，则取一天的数据
		{
			sql = "select distinct ifnull(cashierid,'') as cashierid "
					+ " from billinvoice "
					+ "where jobdate = ? and ordnumid <> '' ";
		} else {
			String currentShiftname = getCurrentShift(date);
			// The current shift is the one whose rows have no shift value stored yet. So picking
			// only the current shift filters on an empty or null shift instead of matching its
			// name.
			if (shiftList.size() == 1
					&& shiftList.get(0).equals(currentShiftname))// 如果班次只有一个当前班次
			{
				sql = "select distinct ifnull(cashierid,'') as cashierid"
						+ " from billinvoice"
						+ " where jobdate = ? and ordnumid not like '%X%' and ordnumid <> '' and ifnull(shift,'') = '' ";
			}
			// 否则按班次列表过滤
			else {
				String partSql = partSqlBuild(shiftList); // 拼接sql语句的班次条件
				// argsBuild and partSqlBuild must agree: jobdate first, then one value per shift
				// in list order, one for each placeholder in partSql.
				args = argsBuild(jobDatetime, shiftList);
				sql = "select distinct ifnull(cashierid,'') as cashierid"
						+ " from billinvoice"
						+ " where jobdate = ? and ordnumid not like '%X%' and ordnumid <> '' and ("
						+ partSql + ")";
				// The current shift's rows still have an empty shift, so matching its name alone
				// would miss them. The empty-shift test is added to the OR group.
				if (isExistCurrentShift(currentShiftname, shiftList)) // 如果班次列表中包含当前班次，还需包括shift为空的数据
					sql = "select distinct ifnull(cashierid,'') as cashierid"
							+ " from billinvoice"
							+ " where jobdate = ? and ordnumid not like '%X%' and ordnumid <> '' and ("
							+ partSql + " or ifnull(shift, '') = '' ) ";
			}
		}

		Cursor cursor = getReadableDatabase().rawQuery(sql, args);

		// The while loop has no moveToFirst and reads from wherever the cursor sits after isEmpty.
		// When no cashier matches, the method returns null, not an empty list.
		if (isEmpty(cursor)) {
			cursor.close();
			return null;
		}

		// The outer list holds one entry per row of the distinct query, in the order the rows come
		// back. No order by is set.
		List<List<Bill>> cashierBills = new ArrayList<List<Bill>>(
				cursor.getCount());
		Log.d("DoBusinessOpenHelper", "cursorSize:" + cursor.getCount());

		while (!cursor.isAfterLast()) {
			String cashierid = cursor
					.getString(cursor.getColumnIndex("cashierid"));
			if (cashierid == null) {
				cashierid = "";
			}

			String sql2;
			String[] args2 = new String[] { jobDatetime, cashierid };
			if (shiftList == null || shiftList.size() == 0)// 如果班次号为空，则取一天的数据
			{
				sql2 = "select ordnumid , strftime ('%H:%M', paytime) AS paytime, tab_no,"
						+ " needpay, payby, ordtype, cashierid, cashiername from billinvoice"
						+ " where ordnumid not like '%X%' and ordnumid <> '' and jobdate = ? and ifnull(cashierid,'') = ? order by ordnumid ";
			} else {
				String currentShiftname = getCurrentShift(date);
				if (shiftList.size() == 1
						&& shiftList.get(0).equals(currentShiftname))// 如果班次只有一个当前班次
				{
					sql2 = "select ordnumid , strftime ('%H:%M', paytime) AS paytime, tab_no,"
							+ " needpay, payby, ordtype, cashierid, cashiername from billinvoice"
							+ " where ordnumid not like '%X%' and ordnumid <> '' and jobdate = ? and ifnull(cashierid,'') = ? and ifnull(shift,'') = '' order by ordnumid ";
				}
				// 否则按班次列表过滤
				else {
					String partSql = partSqlBuild(shiftList);// 拼接sql语句的班次条件
					int shiftNum = shiftList.size();
					String tempSql = "select ordnumid , strftime ('%H:%M', paytime) AS paytime, tab_no,"
							+ " needpay, payby, ordtype, cashierid, cashiername from billinvoice where "
							+ "ordnumid not like '%X%' and ordnumid <> '' and jobdate = ? and ifnull(cashierid,'') = ? and ("
							+ partSql + ") order by ordnumid ";
					if (isExistCurrentShift(currentShiftname, shiftList)) // 如果班次列表中包含当前班次，还需包括shift为空的数据
						tempSql = "select ordnumid , strftime ('%H:%M', paytime) AS paytime, tab_no,"
								+ " needpay, payby, ordtype, cashierid, cashiername from billinvoice where "
								+ "ordnumid not like '%X%' and ordnumid <> '' and jobdate = ? and ifnull(cashierid,'') = ? and ("
								+ partSql + " or ifnull(shift, '') = '' ) order by ordnumid ";

					// Layout is jobdate, cashierid, then the shifts. For shifts [A, B] args2 is
					// {date, cashierid, A, B}, which is 4 values for 4 placeholders.
					args2 = new String[2 + shiftNum];
					args2[0] = jobDatetime;
					args2[1] = cashierid;
					for (int i = 2; i < 2 + shiftNum; i++)
						args2[i] = shiftList.get(i - 2);
					sql2 = tempSql;
				}
			}

			Cursor cursor2 = getReadableDatabase().rawQuery(sql2, args2);

			// An empty inner list is still added, so the outer list keeps one entry for every
			// distinct cashierid row.
			if (isEmpty(cursor2)) {
				cursor2.close();
				cashierBills.add(new ArrayList<Bill>(0));
			} else {
				List<Bill> bills = new ArrayList<Bill>(cursor2.getCount());

				BillinvoiceRowHelper.initReportBillIndex(cursor2);
				while (!cursor2.isAfterLast()) {
					bills.add(BillinvoiceRowHelper.reportBillFrom(cursor2));
					cursor2.moveToNext();
				}

				cursor2.close();
				cashierBills.add(bills);
			}

			cursor.moveToNext();
		}
		cursor.close();

		return cashierBills;
	}

	// 从billinvoice表中查询单据，其中按照大类（ordtype是DELIVERY）、司机分类、
	// 营业日期查询，获取同一天不同司机的数据；
	public List<List<Bill>> findForDriverReport(String date,
			List<String> shiftList) {

		String sql;
		String jobDatetime = getJobDate(date);

		String[] args = new String[] { jobDatetime };

		if (shiftList == null || shiftList.size() == 0)// 如果班次号为空，则取一天的数据
		{
			sql = "select distinct ifnull(driverid,'') as driverid"
					+ " from billinvoice"
					+ " where jobdate = ? and ordnumid <> '' and ordtype = 'DELIVERY' ";
		} else {
			String currentShiftname = getCurrentShift(date);
			if (shiftList.size() == 1
					&& shiftList.get(0).equals(currentShiftname))// 如果班次只有一个当前班次
			{
				sql = "select distinct ifnull(driverid,'') as driverid"
						+ " from billinvoice"
						+ " where jobdate = ? and ordnumid <> '' and ordtype = 'DELIVERY' and ifnull(shift,'') = '' ";
			}
			// 否则按班次列表过滤
			else {
				String partSql = partSqlBuild(shiftList); // 拼接sql语句的班次条件
				args = argsBuild(jobDatetime, shiftList);
				sql = "select distinct ifnull(driverid,'') as driverid"
						+ " from billinvoice"
						+ " where jobdate = ? and ordnumid <> '' and ordtype = 'DELIVERY' and ("
						+ partSql + ")";
				if (isExistCurrentShift(currentShiftname, shiftList)) // 如果班次列表中包含当前班次，还需包括shift为空的数据
					sql = "select distinct ifnull(driverid,'') as driverid"
							+ " from billinvoice"
							+ " where jobdate = ? and ordnumid <> '' and ordtype = 'DELIVERY' and ("
							+ partSql + " or ifnull(shift, '') = '' ) ";
			}
		}

		// A day with no DELIVERY bills returns null.
		Cursor cursor = getReadableDatabase().rawQuery(sql, args);

		if (isEmpty(cursor)) {
			cursor.close();
			return null;
		}
		List<List<Bill>> drivers = new ArrayList<List<Bill>>(cursor.getCount());
		Log.d("DoBusinessOpenHelper", "cursorSize:" + cursor.getCount());

		while (!cursor.isAfterLast()) {
			String driverid = cursor.getString(cursor
					.getColumnIndex("driverid"));
			// The null cashierid is mapped to "" here as well, so the inner query's
			// ifnull(driverid,'') = ? matches it.
			driverid = driverid == null ? "" : driverid;

			String sql2;
			String[] args2 = new String[] { jobDatetime, driverid };
			if (shiftList == null || shiftList.size() == 0)// 如果班次号为空，则取一天的数据
			{
				sql2 = "select ordnumid , strftime ('%H:%M', driverdeparturetime) AS time,"
						+ " needpay, deliverypayby, driverid, drivername, deliveryfee from billinvoice"
						+ " where ordnumid not like '%X%' and ordnumid <> '' and ordtype = 'DELIVERY' and jobdate = ? and ifnull(driverid,'') = ? order by ordnumid ";
			} else {
				String currentShiftname = getCurrentShift(date);
				if (shiftList.size() == 1
						&& shiftList.get(0).equals(currentShiftname))// 如果班次只有一个当前班次
				{
					sql2 = "select ordnumid , strftime ('%H:%M', driverdeparturetime) AS time,"
							+ " needpay, deliverypayby, driverid, drivername, deliveryfee from billinvoice"
							+ " where ordnumid not like '%X%' and ordnumid <> '' and ordtype = 'DELIVERY' and jobdate = ? and ifnull(driverid,'') = ? and ifnull(shift,'') = '' order by ordnumid ";
				}
				// 否则按班次列表过滤
				else {
					String partSql = partSqlBuild(shiftList);// 拼接sql语句的班次条件
					int shiftNum = shiftList.size();
					String tempSql = "select ordnumid , strftime ('%H:%M', driverdeparturetime) AS time,"
							+ " needpay, deliverypayby, driverid, drivername, deliveryfee from billinvoice where "
							+ "ordnumid not like '%X%' and ordnumid <> '' and ordtype = 'DELIVERY' and jobdate = ? and ifnull(driverid,'') = ? and ("
							+ partSql + ") order by ordnumid ";
					if (isExistCurrentShift(currentShiftname, shiftList)) // 如果班次列表中包含当前班次，还需包括shift为空的数据
						tempSql = "select ordnumid , strftime ('%H:%M', driverdeparturetime) AS time,"
								+ " needpay, deliverypayby, driverid, drivername, deliveryfee from billinvoice where "
								+ "ordnumid not like '%X%' and ordnumid <> '' and ordtype = 'DELIVERY' and jobdate = ? and ifnull(driverid,'') = ? and ("
								+ partSql + " or ifnull(shift, '') = '' ) order by ordnumid ";

					args2 = new String[2 + shiftNum];
					args2[0] = jobDatetime;
					args2[1] = driverid;
					for (int i = 2; i < 2 + shiftNum; i++)
						args2[i] = shiftList.get(i - 2);
					sql2 = tempSql;
				}
			}

			Cursor cursor2 = getReadableDatabase().rawQuery(sql2, args2);

			// No isEmpty check is made here. On an empty cursor moveToFirst fails and isAfterLast
			// is true, so the driver gets an empty list.
			List<Bill> bills = new ArrayList<Bill>(cursor2.getCount());

			cursor2.moveToFirst();
			BillinvoiceRowHelper.initReportBillIndex(cursor2);
			while (!cursor2.isAfterLast()) {
				bills.add(BillinvoiceRowHelper.reportBillFrom(cursor2));
				cursor2.moveToNext();
			}
			cursor2.close();
			drivers.add(bills);
			cursor.moveToNext();
		}
		cursor.close();

		return drivers;
	}

	// 根据时间段、payby和大类计算sum_needpay
	public String findSumNeedpayByPaybyAndOrdtype(String payby, String ordtype,
			String date, List<String> shiftList, String startTime,
			String stopTime) {

		String sql;
		String[] args;

		// 以营业日期出发
		String jobDate = getJobDate(date);

		// total() returns 0.0 rather than NULL when nothing matches. Every branch therefore
		// returns one row.
		if (shiftList == null || shiftList.size() == 0)// 如果班次号为空，则取一天的数据
		{
			args = new String[] { payby, ordtype, jobDate, startTime, stopTime };
			// TOGO is queried as "every ordtype other than HERE", so the ordtype value is replaced
			// by "HERE" under a <> test.
			if (ordtype.equals("TOGO")) {
				args = new String[] { payby, "HERE", jobDate, startTime,
						stopTime };
				sql = "select total(needpay) AS sum_needpay "
						+ "from billinvoice  where payby = ? "
						+ "and ordtype <> ? and jobdate = ? and "
						+ "(createtime >= ? and createtime<=?)";
			} else {
				sql = "select total(needpay) AS sum_needpay "
						+ "from billinvoice  where payby = ? "
						+ "and ordtype = ? and jobdate = ? and "
						+ "(createtime >= ? and createtime <= ?)";
			}
		} else {
			String currentShiftname = getCurrentShift(date);
			if (shiftList.size() == 1
					&& shiftList.get(0).equals(currentShiftname))// 如果班次只有一个当前班次
			{
				// In this branch the time bounds are built into the SQL text instead of passed as
				// arguments, so args stays at three values. Without a "-" in startTime, no time
				// filter is applied.
				boolean subtle_case = startTime.contains("-");
				sql = "select total(needpay) AS sum_needpay ";
				sql += "from billinvoice ";
				sql += " where payby = ? and ordtype = ? and jobdate = ? ";
				// 开始时间含"-"时，再按时间段过滤
				if (subtle_case) {
					sql += "and ifnull(shift,'') = '' ";

					sql += "and (createtime >= " + StringUtils.quote(startTime);
					sql += " and createtime <=" + StringUtils.quote(stopTime) + ")";
				} else
					sql += "and ifnull(shift,'') = '' ";

				args = new String[] { payby, ordtype, jobDate };

			}
			// 否则按班次列表过滤
			else {
				String partSql = partSqlBuild(shiftList);
				String tempSql = "select total(needpay) "
						+ "AS sum_needpay from billinvoice  where payby = ? and "
						+ "ordtype = ? and jobdate = ? " + "and (" + partSql
						+ ") and (createtime > ? and createtime<?)";
				if (isExistCurrentShift(currentShiftname, shiftList)) // 如果班次列表中包含当前班次，还需包括shift为空的数据
					tempSql = "select total(needpay) "
							+ "AS sum_needpay from billinvoice  where payby = ? and "
							+ "ordtype = ? and jobdate = ? " + "and ("
							+ partSql
							+ " or ifnull(shift, '') = '' ) and (createtime > ? and createtime<?)";

				// Layout is payby, ordtype, jobdate, the shifts, then startTime and stopTime. With
				// 2 shifts that is 7 values, and the bounds sit at indexes 5 and 6.
				int shiftNum = shiftList.size();
				args = new String[5 + shiftNum];
				args[0] = payby;
				args[1] = ordtype;
				args[2] = jobDate;
				for (int i = 3; i < 3 + shiftNum; i++)
					args[i] = shiftList.get(i - 3);
				// 时间段参数位于班次参数之后
				args[3 + shiftNum] = startTime;
				args[4 + shiftNum] = stopTime;
				sql = tempSql;

				if (ordtype.equals("TOGO")) {
					String tepSql = "select total(needpay) "
							+ "AS sum_needpay from billinvoice  where payby = ? and "
							+ "ordtype <> ? and jobdate = ? " + "and ("
							+ partSql + ") and (createtime > ? and createtime<?)";
					if (isExistCurrentShift(currentShiftname, shiftList)) // 如果班次列表中包含当前班次，还需包括shift为空的数据
						tepSql = "select total(needpay) "
								+ "AS sum_needpay from billinvoice  where payby = ? and "
								+ "ordtype <> ? and jobdate = ? " + "and ("
								+ partSql + " or ifnull(shift, '') = '' ) and "
								+ "(createtime > ? and createtime<?)";

					// Only the ordtype slot changes. The rest of args was already laid out for
					// this query.
					args[1] = "HERE";
					sql = tepSql;
				}
			}
		}

		Cursor cursor = getReadableDatabase().rawQuery(sql, args);
		int resultIndex = cursor
				.getColumnIndex("sum_needpay");
		Log.d("DoBusinessOpenHelper", "resultIndex:" + resultIndex + "  Cursor count:"
				+ (cursor == null ? 0 : cursor.getCount()));
		String SumNeedpay = "0.0";
		if (cursor.moveToFirst()) {
			// "#0.00" always gives two decimals, e.g. 12.5 becomes "12.50" and 0 becomes "0.00".
			SumNeedpay = StringUtils.formatv("#0.00",
					cursor.getDouble(resultIndex));
		}
		Log.d("DoBusinessOpenHelper", "SumNeedpay:" + SumNeedpay);

		cursor.close();

		return SumNeedpay;
	}

	// 根据paystatus和大类计算sum_needpay
	public String findSumNeedpayByPaystatusAndOrdtype(String paystatus,
			String ordtype, String date, List<String> shiftList) {

		String jobDate = getJobDate(date);
		String[] args = new String[] { paystatus, ordtype,
				jobDate };

		String sql;
		if (shiftList == null || shiftList.size() == 0)// 如果班次号为空，则取一天的数据
		{
			sql = "select total(needpay) AS sum_needpay"
					+ " from billinvoice  where paystatus = ? and"
					+ " ordtype = ? and jobdate = ?   ";
		} else {
			String currentShiftname = getCurrentShift(date);
			if (shiftList.size() == 1
					&& shiftList.get(0).equals(currentShiftname))// 如果班次只有一个当前班次
			{
				sql = "select total(needpay) AS sum_needpay"
						+ " from billinvoice  where paystatus = ? and"
						+ " ordtype = ? and jobdate = ? " + " and ifnull(shift,'') = ''";
			}
			// 否则按班次列表过滤
			else {
				String partSql = partSqlBuild(shiftList);
				String tempSql = "select total(needpay) "
						+ "AS sum_needpay from billinvoice  where paystatus = ? and"
						+ " ordtype = ? and jobdate = ?  " + " and (" + partSql
						+ ")";
				if (isExistCurrentShift(currentShiftname, shiftList)) // 如果班次列表中包含当前班次，还需包括shift为空的数据
					tempSql = "select total(needpay) "
							+ "AS sum_needpay from billinvoice  where paystatus = ? and"
							+ " ordtype = ? and jobdate = ?  " + " and ("
							+ partSql + " or ifnull(shift, '') = '' )";

				// Layout is paystatus, ordtype, jobdate, then one value per shift. This matches
				// the placeholders in partSql.
				int shiftNum = shiftList.size();
				args = new String[3 + shiftNum];
				args[0] = paystatus;
				args[1] = ordtype;
				args[2] = jobDate;
				for (int i = 3; i < 3 + shiftNum; i++)
					args[i] = shiftList.get(i - 3);
				sql = tempSql;
			}
		}

		Cursor cursor = getReadableDatabase().rawQuery(sql, args);
		int resultIndex = cursor
				.getColumnIndex("sum_needpay");
		Log.d("DoBusinessOpenHelper", "resultIndex:" + resultIndex + "  Cursor count:"
				+ (cursor == null ? 0 : cursor.getCount()));
		String SumNeedpay = "0.0";
		if (cursor.moveToFirst()) {
			SumNeedpay = StringUtils.formatv("#0.00",
					cursor.getDouble(resultIndex));
		}
		Log.d("DoBusinessOpenHelper", "SumNeedpay:" + SumNeedpay);

		cursor.close();

		return SumNeedpay;
	}

	// 检索已结账单据的sum_taxable合计
	public String findSumTaxable(String date, List<String> shiftList) {
		String jobDate = getJobDate(date);
		String[] args = new String[] { jobDate };
		String sql;
		if (shiftList == null || shiftList.size() == 0)// 如果班次号为空，则取一天的数据
		{
			// Only PAID bills count toward the taxable total.
			sql = "select total(taxable) As sum_taxable from billinvoice where jobdate = ? "
					+ " and paystatus='PAID' ";
		} else {
			String currentShiftname = getCurrentShift(date);
			if (shiftList.size() == 1
					&& shiftList.get(0).equals(currentShiftname))// 如果班次只有一个当前班次
			{
				sql = "select total(taxable) As sum_taxable from billinvoice where jobdate = ?"
						+ " and paystatus='PAID' and ifnull(shift,'') = '' ";
			}
			// 否则按班次列表过滤
			else {
				String partSql = partSqlBuild(shiftList);
				args = argsBuild(jobDate, shiftList);
				String tempSql = "select total(taxable) As sum_taxable from billinvoice where jobdate = ? and paystatus='PAID' and ("
						+ partSql + ")";
				if (isExistCurrentShift(currentShiftname, shiftList)) // 如果班次列表中包含当前班次，还需包括shift为空的数据
					tempSql = "select total(taxable) As sum_taxable from billinvoice where jobdate = ? and paystatus='PAID' and ("
							+ partSql + " or ifnull(shift, '') = '' )";

				sql = tempSql;
			}
		}

		Cursor cursor = getReadableDatabase().rawQuery(sql, args);
		int resultIndex = cursor
				.getColumnIndex("sum_taxable");

		Log.d("DoBusinessOpenHelper", "resultIndex:" + resultIndex + "  Cursor count:"
				+ (cursor == null ? 0 : cursor.getCount()));
		String SumTaxable = "0.0";
		if (cursor.moveToFirst()) {
			SumTaxable = StringUtils.formatv("#0.00",
					cursor.getDouble(resultIndex));
		}
		Log.d("DoBusinessOpenHelper", "SumTaxable:" + SumTaxable);

		cursor.close();

		return SumTaxable;
	}

	// 查询发票表中指定tab_no和jobdate且paystatus为空的订单
	public List<Bill> findOrderByTabNo(String tab_no, String jobdate) {
		// paystatus = '' does not match rows whose paystatus is null. An empty list, never null,
		// is returned when nothing matches.
		String[] args = new String[] { tab_no, jobdate };
		Cursor cursor = getReadableDatabase().rawQuery(
				"select ordnumid,payby from billinvoice where tab_no = ?"
						+ " and jobdate= ? and paystatus = ''", args);

		List<Bill> bills = new ArrayList<Bill>();
		if (isEmpty(cursor)) {
			cursor.close();
			return bills;
		}

		// Only ordnumid and payby are selected, so the index setup here is initIndex rather than
		// the report variant.
		BillinvoiceRowHelper.initIndex(cursor);
		while (!cursor.isAfterLast()) {
			bills.add(BillinvoiceRowHelper.billFrom(cursor));

			cursor.moveToNext();
		}

		cursor.close();
		return bills;
	}

	/**
	 * Returns one list per department of paid bill lines, each list grouped by desen with qty and
	 * allprice summed and the largest qty first. Returns null when no department matches.
	 */
	public List<List<ItemizedReportData>> findForItemizedByDepartmentReport(
			String date, List<String> shiftList) {

		String jobDate = getJobDate(date);
		String[] args = new String[] { jobDate };
		// This default also serves a null or empty shiftList. In that case, as with just the
		// current shift, only rows whose shift is empty or null are counted.
		String sql = "select distinct ifnull(deptname,'') as deptname from billdetail"
				+ " where jobdate = ? and"
				+ " exists(select ordnumid from billinvoice where billdetail.ordnumid = billinvoice.ordnumid and paystatus = 'PAID') and ifnull(shift,'') = '' ";

		if (shiftList != null && shiftList.size() != 0) {
			String currentShiftname = getCurrentShift(date);

			// This branch is taken unless the list is exactly the current shift alone. That case
			// keeps the default empty-shift query.
			if (shiftList.size() != 1
					|| !shiftList.get(0).equals(currentShiftname)) {
				String partSql = partSqlBuild(shiftList);
				args = argsBuild(jobDate, shiftList);
				sql = "select distinct ifnull(deptname,'') as deptname from billdetail"
						+ " where jobdate = ? and"
						+ " exists(select ordnumid from billinvoice where billdetail.ordnumid = billinvoice.ordnumid and paystatus = 'PAID') and ("
						+ partSql + ")";
				if (isExistCurrentShift(currentShiftname, shiftList))// 如果班次列表中包含当前班次，还需包括shift为空的数据
					sql = "select distinct ifnull(deptname,'') as deptname from billdetail"
							+ " where jobdate = ? and"
							+ " exists(select ordnumid from billinvoice where billdetail.ordnumid = billinvoice.ordnumid and paystatus = 'PAID') and ("
							+ partSql + " or ifnull(shift, '') = '' ) ";
			}
		}

		Cursor cursor = getReadableDatabase().rawQuery(sql, args);
		if (isEmpty(cursor)) {
			cursor.close();
			return null;
		}
		List<List<ItemizedReportData>> departments = new ArrayList<List<ItemizedReportData>>(
				cursor.getCount());
		int columnIndex;

		while (!cursor.isAfterLast()) {

			String deptName = "";

			columnIndex = cursor.getColumnIndex("deptname");

			// getColumnIndex returns -1 for a missing column. deptName then stays "" and matches
			// the ifnull(deptname,'') group.
			if (columnIndex > -1) {

				deptName = cursor.getString(columnIndex);

			}

			deptName = deptName != null ? deptName : "";

			String sql2 = "select deptname, desch, desen, "
					+ "total(qty) AS qty, total(allprice) AS amount from billdetail"
					+ " where exists(select ordnumid from billinvoice where billdetail.ordnumid = billinvoice.ordnumid and paystatus = 'PAID') and jobdate = ?"
					+ " and ifnull(deptname,'') = ? and ifnull(shift,'') = '' group by desen order by qty DESC";
			String[] args2 = new String[] { jobDate, deptName };
			if (shiftList != null && shiftList.size() != 0) {
				String currentShiftname = getCurrentShift(date);
				if (shiftList.size() == 1
						&& shiftList.get(0).equals(currentShiftname))// 如果班次只有一个当前班次
				{
					sql2 = "select deptname, desch, desen, total(qty) AS qty,"
							+ " total(allprice) AS amount from billdetail "
							+ "where exists(select ordnumid from billinvoice where billdetail.ordnumid = billinvoice.ordnumid and paystatus = 'PAID') and jobdate = ? and ifnull(deptname,'') = ? and ifnull(shift,'') = '' group by desen order by qty DESC";
				} else {
					String partSql = partSqlBuild(shiftList); // 拼接sql语句的班次条件
					int shiftNum = shiftList.size();
					String tempSql = "select deptname, desch, desen, total(qty) AS qty, total(allprice) AS amount"
							+ " from billdetail where exists(select ordnumid from billinvoice where billdetail.ordnumid = billinvoice.ordnumid and paystatus = 'PAID') and jobdate = ? and ifnull(deptname,'') = ? and ("
							+ partSql + ") group by desen order by qty DESC";
					if (isExistCurrentShift(currentShiftname, shiftList)) // 如果班次列表中包含当前班次，还需包括shift为空的数据
						tempSql = "select deptname, desch, desen, total(qty) AS qty, total(allprice) AS amount"
								+ " from billdetail where exists(select ordnumid from billinvoice where billdetail.ordnumid = billinvoice.ordnumid and paystatus = 'PAID') and jobdate = ? and ifnull(deptname,'') = ? and ("
								+ partSql
								+ " or ifnull(shift, '') = '' ) group by desen order by qty DESC";

					// Layout is jobdate, deptName, then the shifts, one for each placeholder in
					// partSql.
					args2 = new String[2 + shiftNum];
					args2[0] = jobDate;
					args2[1] = deptName;

					for (int i = 2; i < 2 + shiftNum; i++)
						args2[i] = shiftList.get(i - 2);

					sql2 = tempSql;
				}
			}
			Cursor cursor2 = getReadableDatabase().rawQuery(sql2, args2);
			List<ItemizedReportData> items = new ArrayList<ItemizedReportData>(
					cursor2.getCount());
			// On an empty cursor, moveToFirst fails and isAfterLast is true, so the department
			// gets an empty list. The outer list still keeps one entry per department.
			cursor2.moveToFirst();
			BilldetailRowHelper.initItemizedByDepartmentReportIndex(cursor2);
			while (!cursor2.isAfterLast()) {
				items.add(BilldetailRowHelper.itemizedReportDataFrom(cursor2));
				cursor2.moveToNext();
			}
			cursor2.close();
			departments.add(items);
			cursor.moveToNext();
		}
		cursor.close();

		return departments;
	}

    //根据tab_no查询ordnumid
    public String findOrderIdByTabNo(String tab_no, String jobdate) {
        String ordnumid = "";
        String payby = "";
        SQLiteDatabase db = getReadableDatabase();
        String sql = "select ordnumid,payby from billinvoice where tab_no = ? and jobdate= ? order by createtime desc LIMIT 1";

        Cursor cursor = db.rawQuery(sql, new String[]{tab_no, jobdate});
        int resultIndex = cursor.getColumnIndex("ordnumid");
        int resultIndex1 = cursor.getColumnIndex("payby");
        int count = cursor != null ? cursor.getCount() : 0;
        Log.d("DoBusinessOpenHelper", "resultIndex:" + resultIndex + "  Cursor count:" + count);
        if (cursor.moveToFirst()) {
            payby = cursor.getString(resultIndex1);
            // The order id is returned only when the newest bill on this table is still unpaid
            // (payby null or empty). If the newest bill is paid, or there is no row, the result is
            // "".
            if (StringUtils.isEmpty(StringUtils.ifNull(payby, ""))) {
                ordnumid = cursor.getString(resultIndex);
            }
        }
        Log.d("DoBusinessOpenHelper", "SumNeedpay:" + ordnumid);
        cursor.close();
        return StringUtils.ifNull(ordnumid, "");
    }

    //从 billinvoice 表中查询真实的订单号最大的一笔订单号
    public String findLastRealOrdnumIdFromBillinvoice() {
        String maxordnumid = "1001";
        Log.d("DoBusinessOpenHelper", "realOrderIdSortNumber:");
        SQLiteDatabase db = getReadableDatabase();
        // Ids containing X and empty ids are skipped. Empty ordnumid marks the end-shift rows
        // inserted by updateBillinvoiceAndBilldetailForEndShift. The maximum is picked by text
        // order, not numeric order.
        Cursor cursor = db.rawQuery("select ordnumid FROM billinvoice where jobdate = ?  and ordnumid not like '%X%' and ordnumid <> '' order by ordnumid desc LIMIT 1 ", new String[]{JOBFROM});
        Log.d("DoBusinessOpenHelper", "cursor:");
        if (isEmpty(cursor)) {
            Log.d("DoBusinessOpenHelper", "cursor: null");
            cursor.close();
            return maxordnumid;
        }
        cursor.moveToFirst();
        Log.d("DoBusinessOpenHelper", "cursor: notnull");

        String maxId = cursor.getString(cursor.getColumnIndex("ordnumid"));
        // The next number is the last four characters of the largest id plus one. For example, an
        // id ending in 0042 gives "43". An id shorter than four characters, or one whose last four
        // are not digits, throws. With no matching row the result is "1001".
        maxordnumid = (Integer.parseInt(maxId.substring(maxId.length() - 4)) + 1) + "";
        cursor.close();
        return maxordnumid;
    }

    //查询最后一个shift
    public int findLastShiftFromBillinvoice(String datefrom) {
        int shift= 0;
        String jobDate = getJobDate(datefrom);
        SQLiteDatabase db = getReadableDatabase();
        // Rows with an empty shift have not been through end shift yet, so they do not count. The
        // result is 0 when no row for that job date has a shift.
        Cursor cursor = db.rawQuery("select shift FROM billinvoice where jobdate = ?  and shift <> '' order by shift desc LIMIT 1 ", new String[]{jobDate});

        if (!isEmpty(cursor)) {
            cursor.moveToFirst();
            shift=cursor.getInt(cursor.getColumnIndex("shift"));
        }
        cursor.close();
        return shift;
    }

    //从 billinvoice 表中查询真实的订单号最大的一笔订单号
    public int findLastUseRealOrdnumIdFromBillinvoice() {
        int maxordnumid = 0;
        Log.d("DoBusinessOpenHelper", "realOrderIdSortNumber:" + maxordnumid);
        SQLiteDatabase db = getReadableDatabase();
        // Same filter as findLastRealOrdnumIdFromBillinvoice, but this returns the last used
        // number itself, not the next one.
        Cursor cursor = db.rawQuery("select ordnumid FROM billinvoice where jobdate = ?  and ordnumid not like '%X%' and ordnumid <> '' order by ordnumid desc LIMIT 1 ", new String[]{JOBFROM});
        Log.d("DoBusinessOpenHelper", "cursor:");
        if (isEmpty(cursor)) {
            Log.d("DoBusinessOpenHelper", "cursor: null");
        } else {
            cursor.moveToFirst();
            Log.d("DoBusinessOpenHelper", "cursor: notnull");
            String maxId = cursor.getString(cursor.getColumnIndex("ordnumid"));
            maxordnumid = StringUtils.txtToInt(maxId.substring(maxId.length() - 4));
        }
        cursor.close();
        return maxordnumid;
    }

    //从 billinvoice_void 表中查询真实的订单号最大的一笔订单号
    public int findLastUseRealOrdnumIdFromBillinvoice_void() {
        int maxordnumid = 0;
        Log.d("DoBusinessOpenHelper", "realOrderIdSortNumber:" + maxordnumid);
        SQLiteDatabase db = getReadableDatabase();
        // Same lookup on billinvoice_void. Orders removed through deleteBillinvoiceUnpaid are
        // copied there with their numbers.
        Cursor cursor = db.rawQuery("select ordnumid FROM billinvoice_void where jobdate = ?  and ordnumid not like '%X%' and ordnumid <> '' order by ordnumid desc LIMIT 1 ", new String[]{JOBFROM});
        Log.d("DoBusinessOpenHelper", "cursor:");
        if (isEmpty(cursor)) {
            Log.d("DoBusinessOpenHelper", "cursor: null");
        } else {
            cursor.moveToFirst();
            Log.d("DoBusinessOpenHelper", "cursor: notnull");
            String maxId = cursor.getString(cursor.getColumnIndex("ordnumid"));
            maxordnumid = StringUtils.txtToInt(maxId.substring(maxId.length() - 4));
        }
        cursor.close();
        return maxordnumid;
    }

    /**
     * The last number used today, taking deleted orders into account, so a voided order's number
     * is not counted as free. When neither table has a real id the result is 1000, one below the
     * 1001 default of findLastRealOrdnumIdFromBillinvoice.
     */
    public int findJobDateLastUseOrdnumIdIndex() {
        int doneCount = findLastUseRealOrdnumIdFromBillinvoice();
        int deletecount = findLastUseRealOrdnumIdFromBillinvoice_void();
        int max = doneCount;
        if (deletecount > max) {
            max = deletecount;
        }
        if (max == 0) {
            max = 1000;
        }
        return max;
    }

    /**
     * 付款时,更新BillInvoice表中实收应付信息
     */
    public void updateNeedpayForBillinvoice(String needPay, String taxable, String ordnumid, String change_pay, String now_pay, String pay_time, String pay_by, String pay_status, String ord_type, String check_amt) {
        String userid = "";
        String userName = "";
        if (DiApplication.getLogin() != null) {
            userid = DiApplication.getLogin().userid;
            userName = DiApplication.getLogin().username;
        }
        SQLiteDatabase db = getWritableDatabase();
        // addPayment calls getWritableDatabase() again. The helper returns the same open database,
        // so the payment insert runs inside this transaction. Either both the bill and the payment
        // are written, or neither is.
        db.beginTransaction();
        try {
            // jobdate is overwritten with the current job date, so a paid bill moves to the day it
            // was paid.
            db.execSQL(" UPDATE billinvoice SET needpay = ?, taxable = ?,changepay = ?,nowpay = ? ,paytime = ? ,payby = ?," +
                            "paystatus = ?,ordtype = ?, jobdate = ? ,cashierid = ? , cashiername = ? WHERE ordnumid = ? ",
                    new String[]{needPay, taxable, change_pay, now_pay, pay_time, pay_by, pay_status, ord_type, Information.getInstance().getJobfrom(), userid, userName, ordnumid});
            addPayment(needPay, taxable, ordnumid, change_pay, now_pay, pay_time, pay_by, pay_status, check_amt);
            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            // Closes the helper's shared database. The next getReadableDatabase or
            // getWritableDatabase call opens it again.
            db.close();
        }
    }

    //payment 表中插入付款信息
    public void addPayment(String needpay, String taxable, String ordnumid, String change_pay, String now_pay, String pay_time, String pay_by, String paystatus, String check_amt) {
        SQLiteDatabase db = getWritableDatabase();
        String guid = UUID.randomUUID().toString();
        String jobdate = JOBFROM.toString();
        // Every argument is dereferenced with toString(), so a null value throws. Inside
        // updateNeedpayForBillinvoice that rolls back the bill update too.
        db.execSQL("insert into payment(guid,jobdate,ordnumid,payment,payby,paytime,changepay,tender,checkamt) values(?,?,?,?,?,?,?,?,?)",
                new String[]{guid, jobdate, ordnumid.toString(), needpay.toString(), pay_by.toString(), pay_time.toString(), change_pay.toString(), now_pay.toString(), check_amt.toString()});
    }

    /**
     * 下订单并付款后,更新BillInvoice表中实收应付信息
     */
    public void updateNeedpay(String needPay, String taxable, String ordnumid, String pay_status, String ord_type, String nontaxmemo) {
        String userid = "";
        String userName = "";
        if (DiApplication.getLogin() != null) {
            userid = DiApplication.getLogin().userid;
            userName = DiApplication.getLogin().username;
        }
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // Only bills not yet paid (payby = '') are touched, so an order that is already
            // settled keeps its totals.
            getWritableDatabase().execSQL(" UPDATE billinvoice SET needpay = ?, taxable = ?," +
                            "paystatus = ? ,ordtype = ? ,jobdate = ?,cashierid = ? , cashiername = ? ,nontaxmemo = ? WHERE ordnumid = ? and payby=''",
                    new String[]{needPay, taxable, pay_status, ord_type, Information.getInstance().getJobfrom(), userid, userName, nontaxmemo, ordnumid});
            // A non-empty nontaxmemo marks the whole order tax-exempt. An empty one recomputes
            // each line's tax as allprice * taxrate.
            if (!StringUtils.isEmpty(nontaxmemo)) {
                getWritableDatabase().execSQL(" UPDATE billdetail SET tax=0,taxmv=0,nontaxmemo=? WHERE ordnumid = ? ", new String[]{nontaxmemo, ordnumid});
            } else {
                getWritableDatabase().execSQL(" UPDATE billdetail SET tax=1,taxmv=allprice*taxrate,nontaxmemo=? WHERE ordnumid = ? ", new String[]{nontaxmemo, ordnumid});
            }
            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
        // Runs after the transaction has ended and the database has been closed.
        selectOrder(ordnumid);
    }

    /**
     * 删除点单菜单
     *
     * @param guid
     * @param menuguid
     */
    public void delOrder(String guid, String menuguid) {
        getWritableDatabase().execSQL("DELETE from billdetail where guid = ? and menuguid = ?", new String[]{guid, menuguid});
    }

    //删除订单
    public void delOrderBillinvoice(String ordnumid) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.execSQL("DELETE from billinvoice where ordnumid = ?", new String[]{ordnumid});
    }

    /**
     * 修改菜单的数量及价格
     *
     * @param guid
     * @param price
     */
    public void updateMenuQtyAndPrice(String guid, String change,
                                      String plus, String qty, String price,
                                      String allprice, String taxrate,
                                      String taxmv, String tax,
                                      String desen, String desch, String kitdes, String unit0, String rate0) {
        try {
            getWritableDatabase().execSQL(
                    " UPDATE billdetail SET qty = ?, price =?, allprice = ?, taxmv = ?, tax=?,desen=?,desch=?,kitdes=?,unit0=?,rate0=?  WHERE guid = ? ",
                    new String[]{qty, price, allprice, taxmv, tax, desen, desch, kitdes, unit0, rate0, guid});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改菜单的人数guestnum字段
     *
     * @param ordnumid
     * @param floorcolor
     * @param guestnum
     */
    public Order updateBillinvoiceGuestNume(String ordnumid, String floorcolor, String guestnum) {
        Order order;
        getWritableDatabase().execSQL(" UPDATE billinvoice SET guestnum = ? WHERE ordnumid = ? ",
                new String[]{guestnum, ordnumid});
        Cursor cursor = getWritableDatabase().rawQuery(
                "select * from billinvoice where ordnumid = ?", new String[]{ordnumid});

        BillinvoiceRowHelper.initIndex(cursor);
        // On a fresh cursor moveToNext lands on the first row.
        cursor.moveToNext();
        order = BillinvoiceRowHelper.from(cursor);
        Log.i("abcdef", order.getGuestNum() + "");

        cursor.close();
        return order;
    }

    /**
     * 删除billinvoice、billdetail和payment表中的所有数据
     */
    public void deleteAllLocalBill() {
        // The three deletes are not in a transaction, so a failure part way leaves the other
        // tables as they were.
        getWritableDatabase().execSQL(" delete from billinvoice", new String[0]);
        getWritableDatabase().execSQL(" delete from billdetail", new String[0]);
        getWritableDatabase().execSQL(" delete from payment", new String[0]);
    }

    /**
     * 根据料理的guid，修改醬料的addsauceen，addsaucezh，price
     *
     * @param guid
     * @param typeen2 单选醬料EN
     * @param typezh2 单选醬料ZH
     * @param price   单选醬料价格
     */
    public void updateTypeInTmpSauce(String typeen, String typezh, String guid, String typeen2, String typezh2, String price) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(" UPDATE billdetail SET addsauceen = ? ,addsaucezh = ? ,price=? WHERE guid = ?",
                new String[]{typeen2 + "", typezh2 + "", price, guid});
        List<Order> list = new ArrayList<Order>();
        Cursor cursor = getReadableDatabase().rawQuery("select * from billdetail where guid = ?", new String[]{guid});
        cursor.moveToFirst();

        if (isEmpty(cursor)) {
            cursor.close();
        }

        BilldetailRowHelper.initIndex(cursor);

        while (!cursor.isAfterLast()) {
            list.add(BilldetailRowHelper.from(cursor));
            cursor.moveToNext();
        }
        cursor.close();
    }

    /**
     * 查询就餐人数和下单时间
     *
     * @param ordnumid
     * @return
     */
    public Order selectGuestnum(String ordnumid) {
        Order order = null;

        Cursor cursor = getReadableDatabase().rawQuery("select * from billinvoice where ordnumid = ?", new String[]{ordnumid});
        if (isEmpty(cursor)) {
            cursor.close();
            return null;
        }

        BillinvoiceRowHelper.initIndex(cursor);

        // If several rows share the ordnumid, the last one read is the one returned.
        while (!cursor.isAfterLast()) {
            order = BillinvoiceRowHelper.from(cursor);
            cursor.moveToNext();
        }

        Log.i("abcdef", order.getGuestNum() + "");

        cursor.close();

        return order;
    }

    public Bill getBillInvoice(String ordnumid) {
        Bill bill = null;

        Cursor cursor = getReadableDatabase().rawQuery("select * from billinvoice where ordnumid = ?", new String[]{ordnumid});
        if (isEmpty(cursor)) {
            cursor.close();
            return null;
        }

        BillinvoiceRowHelper.initIndex(cursor);

        while (!cursor.isAfterLast()) {
            bill = BillinvoiceRowHelper.billFrom(cursor);
            cursor.moveToNext();
        }
        if (bill != null) {
            Log.i("abcdef", bill.getOrdnumid() + "");
        }
        cursor.close();

        return bill;
    }

    /**
     * 更新某订单的台号
     */
    public void updateBillinvoiceTableTask(String ordnumid, String taskid, String tab_no, String floorid) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // Both tables are updated in one transaction, so the bill and its lines always show
            // the same tab_no. Errors are only printed and roll both back.
            db.execSQL(" UPDATE billinvoice SET tab_no = ?,floorid=? WHERE ordnumid = ? ",
                    new String[]{tab_no, floorid, ordnumid});
            db.execSQL(" UPDATE billdetail SET tab_no = ? WHERE ordnumid = ? ", new String[]{tab_no, ordnumid});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }

    }

    /**
     * 更新订单的订单号
     */
    public void updateOrdnumIdForBilldetail(String old_ordnumid, String new_ordnumid) {
        getWritableDatabase().execSQL(" UPDATE billdetail SET ordnumid = ? WHERE ordnumid = ? ", new String[]{new_ordnumid, old_ordnumid});
    }

    /**
     * 更新订单的订单号
     */
    public void updateOrdnumIdForBillinvoice(String old_ordnumid, String new_ordnumid) {
        // Payments follow the renumbered bill. The lines are renumbered separately by
        // updateOrdnumIdForBilldetail.
        getWritableDatabase().execSQL(" UPDATE billinvoice SET ordnumid = ? WHERE ordnumid = ? ", new String[]{new_ordnumid, old_ordnumid});
        getWritableDatabase().execSQL(" UPDATE payment SET ordnumid = ? WHERE ordnumid = ? ", new String[]{new_ordnumid, old_ordnumid});

    }

    /**
     * 更新订单的出单时间
     */
    public void updateGetchecktimeForBillinvoice(String getchecktime, String ordnumid) {
        getWritableDatabase().execSQL(" UPDATE billinvoice SET getchecktime = ? WHERE ordnumid = ? ", new String[]{getchecktime, ordnumid});
    }

    /**
     * Paid订单转为Unpaid订单，清除付款信息
     */
    public void updateBillinvoicePaidToUnpaid(String ordnumid) {
        // Clearing payby puts the bill back under the payby = '' filter used by updateNeedpay and
        // findOrderIdByTabNo.
        getWritableDatabase().execSQL("Update billinvoice SET changepay = '', nowpay = '' , paytime = '' , payby = '', paystatus = '' where ordnumid = ? ",
                new String[]{ordnumid});
    }

    /**
     * 是否存在该交班数的 end shift 记录，且没有未交班的订单
     *
     * @param shift 交班数
     * @return 存在该交班记录且没有未交班的订单时为true
     */
    public boolean isEmptyBothShift(String shift) {
        SQLiteDatabase db = getReadableDatabase();
        // cursor1 counts end-shift marker rows (ordnumid '') for this shift. cursor2 counts real
        // orders of the day that have no shift yet.
        Cursor cursor1 = db.rawQuery("select count(shift) as shiftcount from billinvoice " +
                "where ordnumid = '' and jobdate = ? and shift = ? ", new String[]{JOBFROM, shift});

        Cursor cursor2 = db.rawQuery("select count() as count from billinvoice where ordnumid <> '' " +
                "and jobdate = ? and ifnull(shift, '') = '' ", new String[]{JOBFROM});

        int shiftcountColumnIndex = cursor1.getColumnIndex("shiftcount");
        int countColumnIndex = cursor2.getColumnIndex("count");

        // True only if a marker for the shift exists and no order is waiting for a shift. If
        // cursor2 has no row it is treated as zero.
        boolean result = cursor1.moveToFirst() && cursor1.getInt(shiftcountColumnIndex) > 0
                && (!cursor2.moveToFirst() || cursor2.getInt(countColumnIndex) == 0);
        return result;
    }

    /**
     * 标识交班数，闭店日期，闭店时间,没有日期的订单需要全部使用同一个开店日期更新
     */
    public void updateBillinvoiceAndBilldetailForEndShift(String shift) {
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        // Any row of the current job date whose shift is null or empty means there are orders
        // still to close.
        Cursor cursor = sqLiteDatabase.rawQuery("select shift from billinvoice where jobdate = ? " +
                "and ifnull(shift, '') = '' ", new String[]{JOBFROM});

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        String closedTime = sdf.format(date);

        // 没有shift为空的订单时，插入一条交班记录
        if (isEmpty(cursor)) {
            String userid = "";
            String userName = "";
            Login login = DiApplication.getLogin();
            if (login != null) {
                userid = StringUtils.ifNull(login.userid, "");
                userName = StringUtils.ifNull(login.username, "");
            }

            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();

            try {
                String sql = "insert into billinvoice(jobdate, ordnumid, tab_no, shift, isclosed, closedtime, " +
                        "cashierid, cashiername) values (?, ?, ?, ?, ?, ?, ?, ?)";
                SQLiteStatement statement = db.compileStatement(sql);
                statement.bindString(1, JOBFROM);
                statement.bindString(2, "");
                statement.bindString(3, "XX");
                statement.bindString(4, shift);
                statement.bindString(5, "1");
                statement.bindString(6, closedTime);
                statement.bindString(7, userid);
                statement.bindString(8, userName);
                // This branch has no catch. An insert failure rolls back and then propagates to
                // the caller.
                statement.executeInsert();

                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            cursor.close();
        } else {
            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            try {
                // Unlike the check above, these updates have no jobdate condition. Every row with
                // an empty shift, from any job date, gets this shift and closedtime.
                db.execSQL("update billinvoice set shift = ?, isclosed = '1', closedtime = ? where ifnull(shift, '') = '' ",
                        new String[]{shift, closedTime});
                db.execSQL("update billdetail set shift = ? where ifnull(shift, '') = '' ", new String[]{shift});
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
                cursor.close();
            }
        }
    }

    public void deleteBillinvoiceUnpaid(String ordnumid) {
        getWritableDatabase();
        try {
            Order order = new Order();
            List<Order> orderList = new ArrayList<Order>();
            order.setOrdnumid(ordnumid);
            orderList = selectOrderDetails(ordnumid);
            // Only real order ids, those with no X in either case, are archived to the void tables
            // before deletion.
            if (ordnumid.toUpperCase().indexOf("X") == -1) {
                for (int i = 0; i < orderList.size(); i++) {
                    order = new Order();
                    order = orderList.get(i);
                    addOrderToBilldetail_void(order, null, null);
                }
            }

            if (ordnumid.toUpperCase().indexOf("X") == -1) {
                // order here is the last detail row read. If the order had no details, it is the
                // new Order holding only ordnumid.
                addOrderTobillinvoice_void(order, null, null);
            }
            // Lines are deleted before the bill. Errors are only printed, so a failure can leave
            // lines removed and the bill kept.
            getWritableDatabase().execSQL("DELETE from billdetail where ordnumid = ?", new String[]{ordnumid});
            getWritableDatabase().execSQL("DELETE from billinvoice where ordnumid = ?", new String[]{ordnumid});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据ordnumid查询账单
     * @param ordnumid
     * @return
     */
    public List<Bill> findBillsByOrdnumid(String ordnumid) {
        // Times come back as HH:MM strings for display, not full timestamps.
        String sql = "select ordnumid, ordtype, tab_no, crname, needpay, " +
                "strftime ('%H:%M', createtime) AS createtime, strftime('%H:%M', paytime) AS paytime, " +
                "payby, paystatus, floorid from billinvoice where ordnumid = ? ";
        String[] args = new String[]{ordnumid};
        List<Bill> bills = queryForList(sql, args);
        return bills;
    }

    /**
     * 根据paystatus查询账单
     * @param paystatus
     * @return
     *
     */
    public List<Bill> findBillsByPaystatus(String paystatus) {
        String sql = "select ordnumid, ordtype, tab_no, crname, craddress, crtel, needpay, " +
                "strftime ('%H:%M', createtime) AS createtime, strftime('%H:%M', paytime) AS paytime, " +
                "payby, paystatus, floorid,drivername from billinvoice where ordnumid <> '' " +
                "and jobdate = ?  and paystatus = ? order by ordnumid";
        String[] args = new String[]{JOBFROM, paystatus};
        List<Bill> bills = queryForList(sql, args);
        return bills;
    }

    /**
     * 根据ordtype查询账单
     * @param ordtype
     * @return
     */
    public List<Bill> findBillsByOrdtype(String ordtype) {
        List<Bill> bills;
        // DELIVERY and HERE match exactly. Any other type also returns PICKUP bills.
        if (ordtype.equals("DELIVERY") || ordtype.equals("HERE")) {
            String sql = "select ordnumid, ordtype, tab_no, crname, craddress, crtel, needpay, " +
                    "strftime ('%H:%M', createtime) AS createtime, strftime('%H:%M', paytime) AS paytime, " +
                    "payby, paystatus, floorid,drivername from billinvoice where ordnumid <> '' " +
                    "and jobdate = ?  and ordtype = ?  order by ordnumid";
            String[] args = new String[]{JOBFROM, ordtype};
             bills = queryForList(sql, args);
        }else{
            String sql = "select ordnumid, ordtype, tab_no, crname, craddress, crtel, needpay, " +
                    "strftime ('%H:%M', createtime) AS createtime, strftime('%H:%M', paytime) AS paytime, " +
                    "payby, paystatus, floorid,drivername from billinvoice where ordnumid <> '' " +
                    "and jobdate = ?  and (ordtype = ? or ordtype = 'PICKUP') order by ordnumid";
            String[] args = new String[]{JOBFROM, ordtype};
             bills = queryForList(sql, args);
        }
        return bills;
    }

    /**
     * 查询已经删除的单子
     *
     */
    public List<Bill> findBillsDeleted() {
        String sql = "select ordnumid, ordtype, tab_no, crname, needpay, " +
                "strftime ('%H:%M', createtime) AS createtime, strftime('%H:%M', paytime) AS paytime, " +
                "payby from billinvoice_void where ordnumid <> '' " +
                "and jobdate = ? order by ordnumid";
        String[] args = new String[]{JOBFROM};
        List<Bill> bills = queryForList(sql, args);
        return bills;
    }

    /**
     * Shared row mapper for bill lists. An empty result gives an empty list, never null.
     */
    private List<Bill> queryForList(String sql, String[] args) {
        List<Bill> bills = new ArrayList<Bill>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, args);
        if (isEmpty(cursor)) {
            cursor.close();
            return bills;
        }

        BillinvoiceRowHelper.initIndex(cursor);

        while (!cursor.isAfterLast()) {
            bills.add(BillinvoiceRowHelper.billFrom(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return bills;
    }

    // 将添加的订单保存到本地billdetail表，并返回该单的全部明细
    public List<Order> addOrderToBilldetail(Order order) {
        // Descriptions are upper-cased unless DesenFirstLetter accepts them. Null or empty text is
        // left as it is.
        if (!StringUtils.isEmpty(order.getDesen()) && !StringUtils.DesenFirstLetter(order.getDesen())) {
            order.setDesen(order.getDesen().toUpperCase());
        }
        if (!StringUtils.isEmpty(order.getDesch()) && !StringUtils.DesenFirstLetter(order.getDesch())) {
            order.setDesch(order.getDesch().toUpperCase());
        }

        // Empty defaults keep null out of bindString, which rejects null values.
        String userId = "";
        String userName = "";
        if (DiApplication.getLogin() != null) {
            userId = DiApplication.getLogin().userid;
            userName = DiApplication.getLogin().username;
        }

        // If any bind or the insert throws, the exception is only printed. endTransaction then
        // rolls back, and the method still returns the rows that already exist for this ordnumid.
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            String sql = "insert into billdetail(guid, tab_no, menuguid, blockid, ordnumid, qty, price, createtime, desen, desch, lb, tax, taxmv, allprice,jobdate,addsauceen,addsaucezh,iskitprint,isonkitchen,billusrid,billusrname,waiter,waiterid,nontaxmemo,fatherguid,isdinner,regid,posid,unit,kitdes," +
                    "menutype,location,GUIDdiscprice,disctype,discountmemo,groupx,unit0,rate0,autoid) " +
                    "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ;";
            SQLiteStatement insertStmt = db.compileStatement(sql);
            // A dinner item (isdinner == 1) is stored under its father guid. Otherwise a random
            // UUID is used, but only when the order carries no guid of its own.
            if (order.getIsdinner() == 1) {
                insertStmt.bindString(1, order.getFatherguid());
            } else {
                if (StringUtils.isEmpty(order.getGuid())) {
                    insertStmt.bindString(1, UUID.randomUUID().toString());
                } else {
                    insertStmt.bindString(1, order.getGuid());
                }
            }
            insertStmt.bindString(2, order.getTab_no());
            insertStmt.bindString(3, order.getMenuguid());
            insertStmt.bindString(4, "" + order.getBlockId()); //blockid
            insertStmt.bindString(5, order.getOrdnumid());
            insertStmt.bindString(6, "" + order.getQty());  //qty
            insertStmt.bindString(7, "" + order.getPrice());
            // The local device time in "yyyy-MM-dd HH:mm:ss" form, which sorts as text in time
            // order.
            insertStmt.bindString(8, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())); //创建日期(直接生成带有时间的日期)
            insertStmt.bindString(9, order.getDesen());
            insertStmt.bindString(10, order.getDesch());
            insertStmt.bindString(11, "" + order.getLb());
            insertStmt.bindString(12, "" + order.getTax());
            insertStmt.bindString(13, "" + order.getTaxmv());
            insertStmt.bindString(14, "" + order.getAllprice());
            // jobdate is taken from Information at insert time, not from JOBFROM.
            insertStmt.bindString(15, Information.getInstance().getJobfrom()); //jobdate
            // "" + a null sauce value stores the literal text "null". The read-back loop below
            // turns that text into empty strings.
            insertStmt.bindString(16, "" + order.getAddSauceEn()); //AddSauceEn
            insertStmt.bindString(17, "" + order.getAddSauceZh()); //AddSauceZh
            insertStmt.bindString(18, "" + order.getIskitprint()); //iskitprint
            insertStmt.bindString(19, "" + order.getIsonkitchen()); //isonkitchen
            // The logged-in user is stored both as the bill user and as the waiter.
            insertStmt.bindString(20, "" + userId); //billusrid
            insertStmt.bindString(21, "" + userName); //billusrname
            insertStmt.bindString(22, "" + userName); //waiter
            insertStmt.bindString(23, "" + userId); //waiterid
            insertStmt.bindString(24, "" + order.getNontaxmemo());
            if (order.getBoxeng() != null) {
                // fatherguid is kept only when boxeng contains "-->". A null or any other boxeng
                // stores an empty string.
                if (order.getBoxeng().contains("-->")) {
                    insertStmt.bindString(25, order.getFatherguid());//fatherguid
                } else {
                    insertStmt.bindString(25, "");//fatherguid
                }
            } else insertStmt.bindString(25, "");//fatherguid

            insertStmt.bindString(26, "" + order.getIsdinner()); //isdinner
            // Regid and drawerid must not be null. toUpperCase() on null throws, which rolls back
            // the whole insert.
            insertStmt.bindString(27, order.getRegid().toUpperCase());
            insertStmt.bindString(28, order.getDrawerid().toUpperCase());
            if (order.getUnit() != null)
                insertStmt.bindString(29, order.getUnit());
            else
                insertStmt.bindString(29, "");
            // Optional text columns go through StringUtils.ifNull with an empty default, so
            // bindString never sees null.
            insertStmt.bindString(30, StringUtils.ifNull(order.getKitdes(), "")); //kitdes

            insertStmt.bindString(31, StringUtils.ifNull(order.getMenutype(), ""));
            insertStmt.bindString(32, StringUtils.ifNull(order.getLocation(), ""));
            insertStmt.bindString(33, "" + order.getDiscprice()); //GUIDdiscprice
            insertStmt.bindString(34, StringUtils.ifNull(order.getDisctype(), "")); //disctype
            insertStmt.bindString(35, StringUtils.ifNull(order.getDiscountMemo(), "")); //discountmemo
            insertStmt.bindString(36, StringUtils.ifNull(order.getGroupx(), "")); //groupx
            insertStmt.bindString(37, StringUtils.ifNull(order.getUnit0(), "")); //unit0
            insertStmt.bindString(38, StringUtils.ifNull(order.getRate0(), "")); //rate0
            insertStmt.bindString(39, StringUtils.ifNull(order.getAutoid(), ""));//autoid
            insertStmt.executeInsert();
            db.setTransactionSuccessful();
            Log.i("QTY", "" + order.getQty());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            // Closing here closes the helper's shared database, and getReadableDatabase() below
            // opens it again.
            db.close();
        }

        // The read-back runs after the transaction has ended. It returns every row of this
        // ordnumid, earlier items included, not just the one just inserted.
        Cursor cursor = getReadableDatabase()
                .rawQuery("select * from billdetail where ordnumid = ?", new String[]{order.getOrdnumid()});
        List<Order> menus = new ArrayList<>();
        cursor.moveToFirst();//还原初始位置
        if (isEmpty(cursor)) {
            cursor.close();
            return menus;
        }
        BilldetailRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {//检查是否到了最后一行，false即未到最后一行
            Order order1 = BilldetailRowHelper.from(cursor);//获得游标 Cursor 中当前行的 menu 对象
            // When the English sauce is null or "null", the Chinese sauce is cleared as well, even
            // if it held a value.
            if (order1.getAddSauceEn() == null || "null".equals(order1.getAddSauceEn())) {
                order1.setAddSauceEn("");
                order1.setAddSauceZh("");
            }
            menus.add(order1);
            cursor.moveToNext();
        }
        cursor.close();
        Log.i("QTY", "" + order.getQty());
        return menus;
    }

    //将该单的billdetail数据复制到billdetail_void，并记录删除信息
    public void addOrderToBilldetail_void(Order order, String deletereasonid, String deletereasoninfo) {
        String orderNum = order.getOrdnumid(); //获取用于做sql更新的ordnumid
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        // getWritableDatabase() hands back the same open database as db, so these execSQL calls
        // run inside this transaction.
        try {
            //1.将该单的billdetail数据复制到billdetail_void
            getWritableDatabase().execSQL("insert into billdetail_void select * from billdetail where ordnumid = ? and guid = ?"
                    , new String[]{orderNum, order.getGuid()});

            String userId = "";
            String userName = "";
            if (DiApplication.getLogin() != null) {
                userId = DiApplication.getLogin().userid;
                userName = DiApplication.getLogin().username;
            }
            //2.根据guid更新billdetail_void中的删除信息
            getWritableDatabase().execSQL("UPDATE billdetail_void SET deletemanagerid = ?," +
                            "iddeletemanagername =?,deletetime =?,deletereasonid = ? ,deletereasoninfo = ? WHERE guid = ?",
                    new String[]{userId, userName, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                            deletereasonid, deletereasoninfo, order.getGuid()});

            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }

        //3.检索本地的billdetail_void表数据
        Cursor cursor = getReadableDatabase()
                .rawQuery("select * from billdetail_void where ordnumid = ?", new String[]{orderNum});
        List<Order> menus = new ArrayList<>();
        cursor.moveToFirst();//还原初始位置
        if (isEmpty(cursor)) {
            cursor.close();
        }
        BilldetailRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {//检查是否到了最后一行，false即未到最后一行
            Order order1 = BilldetailRowHelper.from(cursor);//获得游标 Cursor 中当前行的 upload 对象
            menus.add(order1);
            cursor.moveToNext();
        }
        cursor.close();
    }

    //将数据添加到billinvoice_void表
    public void addOrderTobillinvoice_void(Order order, String deletereasonid, String deletereasoninfo) {
        String userId = "";
        String userName = "";
        if (DiApplication.getLogin() != null) {
            userId = DiApplication.getLogin().userid;
            userName = DiApplication.getLogin().username;
        }
        //1.先查询billinvoice_void中是否已有该单
        Order order1 = new Order();
        String OID = order.getOrdnumid();
        Cursor cursor = getWritableDatabase().rawQuery("select * from billinvoice_void where ordnumid = ?", new String[]{OID});
        Log.i("DoBusinessOpenHelper", "" + cursor.getCount());
        cursor.moveToNext();//还原初始位置
        if (isEmpty(cursor)) {
            cursor.close();
        }
        BillinvoiceRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {//检查是否到了最后一行，false即未到最后一行
            order1 = BillinvoiceRowHelper.from(cursor);//获得游标 Cursor 中当前行的 menu 对象
            cursor.moveToNext();
        }
        cursor.close();
        // The transaction is opened before the branch, and each branch ends it in its own finally.
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        // A null ordnumid means no billinvoice_void row was found. The first void copies the
        // invoice header, and any later void only refreshes the totals and the delete info.
        if (order1.getOrdnumid() == null) {
            try {
                //更新billinvoice中的删除信息
                getWritableDatabase().execSQL("UPDATE billinvoice SET deletemanagerid = ?," +
                                "deletemanagername =?,deletetime =?,deletereasonid = ? ,deletereasoninfo = ? WHERE ordnumid = ?",
                        new String[]{userId, userName, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                                deletereasonid, deletereasoninfo, OID});
                //将数据复制到billinvoice_void表
                getWritableDatabase().execSQL("insert into billinvoice_void select * from billinvoice where ordnumid = ?"
                        , new String[]{OID});
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        } else {
            //检索billdetail_void表中的数据，因为需要更新billinvoice_void表
            Cursor cursor1 = getReadableDatabase()
                    .rawQuery("select * from billdetail_void where ordnumid = ?", new String[]{OID});
            List<Order> menus = new ArrayList<>();
            cursor1.moveToFirst();//还原初始位置
            if (isEmpty(cursor1)) {
                cursor1.close();
            }
            BilldetailRowHelper.initIndex(cursor1);
            while (!cursor1.isAfterLast()) {//检查是否到了最后一行，false即未到最后一行
                Order order2 = BilldetailRowHelper.from(cursor1);//获得游标 Cursor 中当前行的 upload 对象
                menus.add(order2);
                cursor1.moveToNext();
            }
            cursor1.close();
            //累加价格和税
            Double needpay = 0.0;
            Double taxable = 0.0;
            // needpay and taxable are rebuilt from every voided detail row of the order by summing
            // price and tax. For example, rows priced 3.5 and 2.0 give needpay 5.5, and quantity
            // is not applied.
            for (int i = 0; i < menus.size(); i++) {
                needpay += menus.get(i).getPrice();
                taxable += menus.get(i).getTax();
            }
            try {
                //1.更新billinvoice_void数据的价格信息
                getWritableDatabase().execSQL("UPDATE billinvoice_void SET needpay = ? , taxable = ? , jobdate=? ,cashierid = ? ,cashiername = ? where ordnumid = ? "
                        , new String[]{String.valueOf(needpay), String.valueOf(taxable), Information.getInstance().getJobfrom(), userId, userName, OID});
                //2.获取姓名和id
                if (DiApplication.getLogin() != null) {
                    userId = DiApplication.getLogin().userid;
                    userName = DiApplication.getLogin().username;
                }
                //3.更新billinvoice_void的标记
                getWritableDatabase().execSQL("UPDATE billinvoice_void SET deletemanagerid = ?," +
                                "deletemanagername =?,deletetime =?,deletereasonid = ? ,deletereasoninfo = ? WHERE ordnumid = ?",
                        new String[]{userId, userName, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                                deletereasonid, deletereasoninfo, OID});
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }

    }

    //  通过本地orderid查询order数据
    public List<Order> selectOrderDetails(String id) {
        Cursor cursor = getReadableDatabase()
                .rawQuery("select * from billdetail where ordnumid = ?", new String[]{id});
        List<Order> orders = new ArrayList<>();
        cursor.moveToFirst();//还原初始位置
        if (isEmpty(cursor)) {
            cursor.close();
            return orders;
        }

        BilldetailRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {//检查是否到了最后一行，false即未到最后一行
            Order order = BilldetailRowHelper.from(cursor);//获得游标 Cursor 中当前行的 menu 对象
            order.StringToSacue();
            orders.add(order);
            cursor.moveToNext();
        }
        cursor.close();
        return orders;
    }

    //通过ordnumid找到orderBill
    public Bill selectOrder(String id) {
        Bill bills = new Bill();
        // An empty id returns a new, empty Bill rather than null.
        if (StringUtils.isEmpty(id)) {
            return bills;
        }
        Cursor cursor = getReadableDatabase()
                .rawQuery("select * from billinvoice where ordnumid = ?", new String[]{id});
        cursor.moveToFirst();//还原初始位置
        if (isEmpty(cursor)) {
            cursor.close();
            return bills;
        }
        BillinvoiceRowHelper.initIndex(cursor);
        // If several invoice rows share the ordnumid, the last one read is returned.
        while (!cursor.isAfterLast()) {//检查是否到了最后一行，false即未到最后一行
            bills = BillinvoiceRowHelper.billFrom(cursor);//获得游标 Cursor 中当前行的 bill 对象
            cursor.moveToNext();
        }
        cursor.close();
        return bills;
    }

    //将用户开台信息添加到数据库
    public void addOrderToBillinvoice(Order order, Bill bill) {
        String userId = "";
        String userName = "";
        if (DiApplication.getLogin() != null) {
            userId = DiApplication.getLogin().userid;
            userName = DiApplication.getLogin().username;
        }
        //判断是否存在
        Cursor cursor1 = getReadableDatabase()
                .rawQuery("select * from billinvoice where ordnumid = ?", new String[]{order.getOrdnumid()});
        cursor1.moveToFirst();//还原初始位置
        // An invoice header is written at most once per ordnumid. If one already exists, the
        // method does nothing.
        if (!isEmpty(cursor1)) {
            cursor1.close();
            return;
        }
        cursor1.close();

        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // payby and paystatus start as empty strings. findTableOrderList treats paystatus ''
            // as an open bill.
            String sql = "insert into billinvoice(payby,paystatus,guid, tab_no, ordnumid, guestnum, createtime, taxrate, taxable,jobdate,floorid,cashierid,cashiername,nontaxmemo,regid,posid,ordtype,discount,disctype) " +
                    "values('','',?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ;";
            SQLiteStatement insertStmt = db.compileStatement(sql);
            // The header always gets a fresh guid, unrelated to any detail guid.
            insertStmt.bindString(1, UUID.randomUUID().toString());
            insertStmt.bindString(2, order.getTab_no());
            insertStmt.bindString(3, order.getOrdnumid());
            insertStmt.bindString(4, "" + order.getGuestNum()); //guestnum
            insertStmt.bindString(5, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())); //创建日期(直接生成带有时间的日期)
            insertStmt.bindString(6, Information.getInstance().getTaxrate()); //getTaxrate
            insertStmt.bindString(7, String.valueOf(order.getTax()));//应交总税
            insertStmt.bindString(8, Information.getInstance().getJobfrom()); //jobdate
            insertStmt.bindString(9, order.getFloorid()); //floorid
            insertStmt.bindString(10, userId); //cashierid
            insertStmt.bindString(11, userName); //cashiername
            insertStmt.bindString(12, StringUtils.ifNull(order.getNontaxmemo(), "")); //nontaxmemo
            insertStmt.bindString(13, order.getRegid().toUpperCase());
            insertStmt.bindString(14, order.getDrawerid().toUpperCase());
            insertStmt.bindString(15, order.getOrdtype().toUpperCase());
            // bill may be null, and then discount and disctype are stored as empty strings.
            if (bill == null) {
                insertStmt.bindString(16, "");
                insertStmt.bindString(17, "");
            } else {
                insertStmt.bindString(16, StringUtils.ifNull(bill.getDiscount(), ""));
                insertStmt.bindString(17, StringUtils.ifNull(bill.getDisctype(), "")); //disctype
            }
            insertStmt.executeInsert();

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
        selectOrder(order.getOrdnumid());
    }

    //更新删除原因
    public void updateDeleteReason(String reasonid, String reasoninfo, double noprice, String guid) {
        String userId = "";
        String userName = "";
        if (DiApplication.getLogin() != null) {
            userId = DiApplication.getLogin().userid;
            userName = DiApplication.getLogin().username;
        }
        getWritableDatabase().execSQL("UPDATE billdetail SET deletemanagerid = ?," +
                        "iddeletemanagername =?,deletetime =?,deletereasonid = ? ,deletereasoninfo = ? WHERE guid = ?",
                new String[]{userId, userName, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                        reasoninfo, "", guid});
    }

    //更新配送信息
    public void updateDelivery(Bill bill, Order order) {
        // Every call writes a new random crid, even when the delivery details are unchanged.
        getWritableDatabase().execSQL("UPDATE billinvoice SET crid = ?," +
                        "crname = ?,crtel = ?,craddress = ?,pickdelitime =?,ordtype = ?,deliveryfee = ? where ordnumid = ? ",
                new String[]{UUID.randomUUID().toString(), bill.getCrname(), bill.getCrtel(), bill.getCraddress(),
                        bill.getPickdelitime(), bill.getOrdtype(), bill.getDeliveryfee(), order.getOrdnumid()});
        selectOrder(order.getOrdnumid());
    }

    //查询未结账桌台
    public List<Bill> findTableOrderList(String tab_no) {
        List<Bill> billarray = new ArrayList<>();
        Bill order_bill = new Bill();
        List<Order> billdetailarray = new ArrayList<>();
        Order billdetail = new Order();
        //查询billinvoice
        Cursor cursor1 = getReadableDatabase().rawQuery("select * from billinvoice where tab_no= ? and paystatus='' and jobdate = ?", new String[]{tab_no, JOBFROM});
        cursor1.moveToFirst();//还原初始位置
        if (isEmpty(cursor1)) {
            cursor1.close();
            return billarray;
        }
        BillinvoiceRowHelper.initIndex(cursor1);
        while (!cursor1.isAfterLast()) {
            order_bill = BillinvoiceRowHelper.billFrom(cursor1);
            billarray.add(order_bill);
            cursor1.moveToNext();
        }
        cursor1.close();

        //查询billdetail
        Cursor cursor = getReadableDatabase().rawQuery("select * from billdetail where tab_no = ?", new String[]{tab_no});
        billdetailarray = new ArrayList<>();
        cursor.moveToFirst();//还原初始位置
        // A table whose bills have no detail rows returns them without any order list set.
        if (isEmpty(cursor)) {
            cursor.close();
            return billarray;
        }
        BilldetailRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            billdetail = BilldetailRowHelper.from(cursor);
            billdetailarray.add(billdetail);
            cursor.moveToNext();
        }
        cursor.close();
        //将billdetail添加到bill
        for (int i = 0; i < billarray.size(); i++) {
            List<Order> orders = new ArrayList<>();
            for (int j = 0; j < billdetailarray.size(); j++) {
                // Detail rows are matched to a bill by comparing Order.getId() with the bill's
                // ordnumid. A detail whose getId() is null throws here.
                if (billdetailarray.get(j).getId().equals(billarray.get(i).getOrdnumid())) {
                    orders.add(billdetailarray.get(j));
                }
            }
            //将orders添加到bill
            billarray.get(i).setOrderList(orders);
        }
        return billarray;
    }

    //更新order到厨打状态
    public void updateOrderIsOnKitchen(String gid, int isOnKitchen) {
        // isOnKitchen is stored as its decimal text, such as "1".
        getWritableDatabase().execSQL("update billdetail set isonkitchen = ? where guid = ? ",
                new String[]{isOnKitchen + "", gid});
    }

    //更新billvoice的总价
    public void updateBillvoicePrice(String ordid, String price) {
        getWritableDatabase().execSQL("update billinvoice set needpay = ?  where ordnumid = ? ", new String[]{price, ordid});

    }

    //更新billvoice的司机信息
    public void updateDriverIsBillinvoice(String ordid, String driverId, String name) {
        getWritableDatabase().execSQL("update billinvoice set driverid = ? , drivername = ? where ordnumid = ?",
                new String[]{driverId, name, ordid});
    }

    //通过司机id查订单
    public List<Bill> searchBillByDriver(String driverId) {
        List<Bill> billList = new ArrayList<>();
        // The job date filter uses JOBFROM, which was captured when the class was loaded.
        String sql = "select * from billinvoice where driverid = ? and ordtype = 'DELIVERY' and jobdate =" + JOBFROM;
        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{driverId});
        cursor.moveToFirst();//还原初始位置
        if (isEmpty(cursor)) {
            cursor.close();
            return billList;
        }
        BillinvoiceRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            billList.add(BillinvoiceRowHelper.billFrom(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return billList;
    }

    //查询所有未出去的订单
    public List<Bill> searchBillAllUndriver() {
        List<Bill> undriverbillList = new ArrayList<>();
        String sql = "select * from billinvoice where (driverid is null or driverid = '') and ordtype = 'DELIVERY'  and jobdate =" + JOBFROM;
        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{});
        if (isEmpty(cursor)) {
            cursor.close();
            return undriverbillList;
        }
        BillinvoiceRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            undriverbillList.add(BillinvoiceRowHelper.billFrom(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return undriverbillList;
    }

    //查询全部在外面的订单
    public List<Bill> searchBillAllWitchDriver() {
        List<Bill> outDriverOrder = new ArrayList<>();
        String sql = "SELECT * FROM billinvoice WHERE " +
                "ordtype = 'DELIVERY' AND " +
                "driverid IS NOT NULL AND driverid <> '' " +
                "and jobdate =" + JOBFROM;
        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{});
        cursor.moveToFirst();//还原初始位置
        if (isEmpty(cursor)) {
            cursor.close();
            return outDriverOrder;
        }
        BillinvoiceRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            outDriverOrder.add(BillinvoiceRowHelper.billFrom(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return outDriverOrder;
    }

    //更新数据库批量折扣
    public void updateDiscPriceOrderListByGuid(List<Order> orderList) {
        Double needpay = 0.0;
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // All discount updates commit together. One failing row rolls back every row in the
            // list.
            for (Order order : orderList) {
                needpay += order.getDiscprice();

                getWritableDatabase().execSQL("update billdetail set GUIDdiscprice = ?, disctype = ?, discountmemo = ? " +
                                "where guid = ?",
                        new String[]{
                                String.valueOf(order.getDiscprice()), //GUIDdiscprice
                                order.getDisctype(),
                                order.getDiscountMemo(),
                                order.getGuid()
                        });
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    //根据ordnumid查询billinvoice
    public Bill SplitUpdateBillId(String orderid) {
        Bill bill = null;
        Cursor bills = getReadableDatabase().rawQuery("SELECT * FROM billinvoice " +
                " where ordnumid = ?", new String[]{orderid});
        bills.moveToFirst();//还原初始位置
        if (isEmpty(bills)) {
            bills.close();
            return bill;
        }
        BillinvoiceRowHelper.initIndex(bills);
        while (!bills.isAfterLast()) {//检查是否到了最后一行，false即未到最后一行
            bill = BillinvoiceRowHelper.billFrom(bills);
            if (bill != null)
                break;
        }
        bills.close();
        return bill;
    }

    /**
     * 通过SQL计算表达式，除法按浮点计算，结果保留4位小数
     */
    public String calculator(String exp) {
        // Only digits, dots, + - * / %, parentheses and whitespace pass, so the text that is
        // joined into the SQL below can hold no letters or quotes. A null expression or any other
        // character returns "Error" without touching the database.
        if (exp == null || !exp.matches("[0-9.+\\-*/%()\\s]*")) {
            return "Error";
        }
        // Every "/" becomes "/1.0/" so that SQLite divides as real numbers: "7/2" runs as
        // "7/1.0/2" and gives 3.5, not the integer result 3. The round(...,4) then cuts "1/3" to
        // 0.3333.
        String sqlExp = exp.replaceAll("/", "/1.0/");
        String sql = "select round(" + sqlExp + ",4) as num";
        // Stays "0.0" only when the query returns no row.
        String result = "0.0";
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().rawQuery(sql, new String[]{});
            cursor.moveToFirst();
            if (isEmpty(cursor)) {
                cursor.close();
                return result;
            }
            if (!cursor.isAfterLast()) {//检查是否到了最后一行，false即未到最后一行
                result = cursor.getString(cursor.getColumnIndex("num"));
            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            return "Error";
        }
        cursor.close();
        return result;
    }

	//新增单据到 billinvoice
	public void addBillToBillinvoice(Bill bill) {
		String userid;
		String username;
		// With no login, the cashier id and name are stored as empty strings, so the bill is still
		// saved.
		if (DiApplication.getLogin() != null) {
			userid = DiApplication.getLogin().userid;
			username = DiApplication.getLogin().username;
		} else {
			userid = "";
			username = "";
		}
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try{
			// The two leading '' literals fill payby and paystatus, so placeholder 1 is guid and
			// placeholders 1 to 17 follow the column list from tab_no to disctype in order. Adding
			// a column means renumbering every bind after it.
			SQLiteStatement statement = db.compileStatement("insert into billinvoice(payby,paystatus,guid, tab_no, ordnumid, guestnum, createtime, taxrate, taxable,jobdate,floorid,cashierid,cashiername,nontaxmemo,regid,posid,ordtype,discount,disctype) values('','',?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ;");
			statement.bindString(1, UUID.randomUUID().toString());
			statement.bindString(2, bill.getTabno());
			statement.bindString(3, bill.getOrdnumid());
			// guestnum is stored as text, for example 4 becomes "4".
			statement.bindString(4, "" + bill.getGuestnum());
			// The creation time is local device time in a fixed-width form such as "yyyy-MM-dd
			// HH:mm:ss". Because of that, text order matches time order.
			statement.bindString(5, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			statement.bindString(6, Information.getInstance().getTaxrate());
			statement.bindString(7, String.valueOf(bill.getTaxable()));
			statement.bindString(8, Information.getInstance().getJobfrom());
			statement.bindString(9, bill.getFloorid());
			statement.bindString(10, userid);
			statement.bindString(11, username);
			statement.bindString(12, StringUtils.ifNull(bill.getNontaxmemo(), ""));
			// ifNull must run before toUpperCase so that a missing regid, drawer id or order type
			// becomes "" instead of throwing.
			statement.bindString(13, StringUtils.ifNull(bill.getRegid(), "").toUpperCase());
			statement.bindString(14, StringUtils.ifNull(bill.getDrawerid(), "").toUpperCase());
			statement.bindString(15, StringUtils.ifNull(bill.getOrdtype(), "").toUpperCase());
			statement.bindString(16, StringUtils.ifNull(bill.getDiscount(), ""));
			statement.bindString(17, StringUtils.ifNull(bill.getDisctype(), ""));
			statement.executeInsert();
			// Any failure skips this call, so endTransaction rolls the insert back. The exception
			// is only printed, and the caller gets no sign that nothing was saved.
			db.setTransactionSuccessful();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			db.endTransaction();
			// The database is closed after every insert. The next getWritableDatabase call opens
			// it again.
			db.close();
		}
	}

	//拆单：更新明细所属单号
	public void SplitUpdateBilldetailId(String guid, String ordnumid) {
		try{
			// Every billdetail row with this guid is moved to the given order number.
			String sql = "update billdetail set ordnumid = " + StringUtils.quote(ordnumid) + " where guid = "
					+ StringUtils.quote(guid);
			getWritableDatabase().execSQL(sql, new String[]{});
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	//按 guid 更新明细折扣价
	public void updateDiscPriceOrderByGuid(String guid, String discPrice) {
		try{
			// Setting a new discount price also clears discountmemo for that line.
			getWritableDatabase()
					.execSQL("update billdetail set GUIDdiscprice = ?, discountmemo = '' where guid = ?",
					new String[]{discPrice, guid});
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void updateHuaCai(String value, String guid) {
		try{
			getWritableDatabase()
					.execSQL("update billdetail set iskitprint = CONCAT('V') '' where guid = ? ", new String[]{guid});
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	//检索厨房单据明细(打印完成，打印未完成单据)
	public List<Map<String, Object>> findAllKvdList(Boolean bl,String sortstr) {

		List<Map<String, Object>> ll = new ArrayList<Map<String, Object>>();
		try{
			String sql = "";
			// If bl is null, unboxing it throws inside the try, and the method returns an empty
			// list.
			if(!bl){ //未完成
				// The +0 makes SQLite compare kitsort as a number, so "9" sorts before "10". As
				// text, "10" would come before "9".
				sql = "SELECT * FROM kvd WHERE PACKSTATUS <> 'KVDDONE' order by kitsort+0 asc";
			}else{ //打印完成
				sql = "SELECT * FROM kvd WHERE PACKSTATUS = 'KVDDONE'  order by deptname desc";
			}
			Cursor cursor = this.getReadableDatabase().rawQuery(sql, new String[]{});
				if(isEmpty(cursor)){
					cursor.close();
					return ll;
				}
				KvdRowHelper.initIndex(cursor);

				// The loop reads from wherever the cursor already is, so it must be on the first
				// row when the loop starts.
				while (!cursor.isAfterLast()) {
					Map<String, Object> m = new HashMap<String, Object>();
					// Every column named below must exist in kvd. If one is missing, the read
					// throws, and only the rows already collected are returned.
					m.put("guid", cursor.getString(cursor.getColumnIndex("guid")));
					m.put("autoid", cursor.getString(cursor.getColumnIndex("autoid")));
					m.put("checkno", cursor.getString(cursor.getColumnIndex("checkno")));
					m.put("tab_no", cursor.getString(cursor.getColumnIndex("tab_no")));
					m.put("ordtype", cursor.getString(cursor.getColumnIndex("ordtype")));
					m.put("code", cursor.getString(cursor.getColumnIndex("code")));
					m.put("desc", cursor.getString(cursor.getColumnIndex("desc")));
					m.put("fatherguid", cursor.getString(cursor.getColumnIndex("fatherguid")));
					m.put("qty", cursor.getString(cursor.getColumnIndex("qty")));
					m.put("barcode", cursor.getString(cursor.getColumnIndex("barcode")));
					m.put("location", cursor.getString(cursor.getColumnIndex("location")));
					m.put("deptname", cursor.getString(cursor.getColumnIndex("deptname")));
					m.put("date", cursor.getString(cursor.getColumnIndex("date")));
					m.put("optdes", cursor.getString(cursor.getColumnIndex("optdes")));
					m.put("memo", cursor.getString(cursor.getColumnIndex("memo")));
					m.put("dsp_qty", cursor.getString(cursor.getColumnIndex("dsp_qty")));
					m.put("dsp_desc", cursor.getString(cursor.getColumnIndex("dsp_desc")));
					m.put("dsp_tabid", cursor.getString(cursor.getColumnIndex("dsp_tabid")));
					m.put("packstatus", cursor.getString(cursor.getColumnIndex("packstatus")));
					m.put("desen", cursor.getString(cursor.getColumnIndex("desen")));
					//菜品状态
					m.put("status", StringUtils.ifNull(cursor.getString(cursor.getColumnIndex("status")),""));
					m.put("cleanqty", cursor.getString(cursor.getColumnIndex("cleanqty")));
					m.put("waiter", cursor.getString(cursor.getColumnIndex("waiter")));
					m.put("memo2", cursor.getString(cursor.getColumnIndex("memo2")));
					m.put("guestnum", cursor.getString(cursor.getColumnIndex("guestnum")));
					m.put("kitsort", cursor.getString(cursor.getColumnIndex("kitsort")));
					m.put("cookinfo", cursor.getString(cursor.getColumnIndex("cookinfo")));
					m.put("cookstarttime", cursor.getString(cursor.getColumnIndex("cookstarttime")));
					m.put("jianpin", cursor.getString(cursor.getColumnIndex("jianpin")));
					ll.add(m);
					//Cursor按索引向下移动一步
					cursor.moveToNext();
				}
			cursor.close();
		}catch(Exception e){
			e.printStackTrace();
		}
			// After an error this returns the rows collected before it, which may be none.
			return ll;
	}

	//检索厨房单据明细
	public List<Map<String, Object>> findAllKvdList0929(Boolean bl,String sort) {

		List<Map<String, Object>> ll = new ArrayList<Map<String, Object>>();
		try{
			String sql = "";
			if(!bl){
				// Unlike findAllKvdList, unfinished rows here are grouped by department name
				// instead of being ordered by kitsort.
				sql = "SELECT * FROM kvd WHERE PACKSTATUS <> 'KVDDONE' order by deptname asc";
			}else{
				sql = "SELECT * FROM kvd WHERE PACKSTATUS = 'KVDDONE'  order by deptname desc";
			}
			Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{});

				if(isEmpty(cursor)){
					cursor.close();
					return ll;
				}
				KvdRowHelper.initIndex(cursor);

				while (!cursor.isAfterLast()) {
					Map<String, Object> m = new HashMap<String, Object>();
					m.put("guid", cursor.getString(cursor.getColumnIndex("guid")));
					m.put("autoid", cursor.getString(cursor.getColumnIndex("autoid")));
					m.put("checkno", cursor.getString(cursor.getColumnIndex("checkno")));
					m.put("tab_no", cursor.getString(cursor.getColumnIndex("tab_no")));
					m.put("ordtype", cursor.getString(cursor.getColumnIndex("ordtype")));
					m.put("code", cursor.getString(cursor.getColumnIndex("code")));
					m.put("desc", cursor.getString(cursor.getColumnIndex("desc")));
					m.put("fatherguid", cursor.getString(cursor.getColumnIndex("fatherguid")));
					m.put("qty", cursor.getString(cursor.getColumnIndex("qty")));
					m.put("barcode", cursor.getString(cursor.getColumnIndex("barcode")));
					m.put("location", cursor.getString(cursor.getColumnIndex("location")));
					m.put("deptname", cursor.getString(cursor.getColumnIndex("deptname")));
					m.put("date", cursor.getString(cursor.getColumnIndex("date")));
					m.put("optdes", cursor.getString(cursor.getColumnIndex("optdes")));
					m.put("memo", cursor.getString(cursor.getColumnIndex("memo")));
					m.put("dsp_qty", cursor.getString(cursor.getColumnIndex("dsp_qty")));
					m.put("dsp_desc", cursor.getString(cursor.getColumnIndex("dsp_desc")));
					m.put("dsp_tabid", cursor.getString(cursor.getColumnIndex("dsp_tabid")));
					m.put("packstatus", cursor.getString(cursor.getColumnIndex("packstatus")));
					m.put("desen", cursor.getString(cursor.getColumnIndex("desen")));
					//菜品状态
					m.put("status", StringUtils.ifNull(cursor.getString(cursor.getColumnIndex("status")),""));
					m.put("cleanqty", cursor.getString(cursor.getColumnIndex("cleanqty")));
					m.put("waiter", cursor.getString(cursor.getColumnIndex("waiter")));
					m.put("memo2", cursor.getString(cursor.getColumnIndex("memo2")));
					m.put("guestnum", cursor.getString(cursor.getColumnIndex("guestnum")));
					m.put("kitsort", cursor.getString(cursor.getColumnIndex("kitsort")));
					m.put("cookinfo", cursor.getString(cursor.getColumnIndex("cookinfo")));
					m.put("cookstarttime", cursor.getString(cursor.getColumnIndex("cookstarttime")));
					m.put("jianpin", cursor.getString(cursor.getColumnIndex("jianpin")));
					ll.add(m);

					cursor.moveToNext();
				}

			cursor.close();
		}catch(Exception e){
			e.printStackTrace();

		}

		return ll;
	}

    // Builds the KVD item list for one order type: pending items when tag is false, completed items when tag is true.
    public List<Map<String, Object>> findKvdOrdtypeListMap(Boolean tag, String type, String sortCondition) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        String sql = "";
        // The sortCondition argument is always replaced here. Pending lists sort by deptname when
        // kvd_sort_kitfromtime is set, otherwise by date. Completed lists ignore it and sort by
        // completion_time.
        sortCondition = DiSettings.kvd_sort_kitfromtime ? "deptname" : "date";
        // In merged mode this first pass loads only combo rows (boxeng containing "#combo"). The
        // second pass below appends the non-combo rows, so combos come first in the returned list.
        // When tag is true this pass adds nothing.
        if (!DiSettings.items_not_merged2) { // 如果组合类菜品需要合并
            if (tag == false) { // 菜品
                if (type.equals("HERE")) {
                    if (DiSettings.items_not_merged2) {
                        sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty FROM kvd WHERE ordtype='HERE' and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'KVDDONE' GROUP BY autoid ORDER BY " + sortCondition;
                    } else {
                        // Combo rows merge by menuguid, memo and ordtype only, so the same combo
                        // from different checks collapses into one entry. Example: autoid 5 with
                        // qty 1 and autoid 7 with qty 2 give autoidList "5,7" (order not
                        // guaranteed) and allqty 3.
                        sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty,max(deptname) As begintime,min(date) As date2 FROM kvd WHERE ordtype='HERE' and ifnull(ishold,'') <> '1' and  PACKSTATUS <> 'KVDDONE' and boxeng like '%#combo%'GROUP BY menuguid,memo,ordtype ORDER BY " + sortCondition;
                    }
                } else if (type.equals("TOGO")) {
                    if (DiSettings.items_not_merged2) {
                        // TOGO takes every ordtype other than HERE and DELIVERY. A NULL ordtype
                        // fails both <> tests in SQL and is left out, as is a NULL PACKSTATUS.
                        sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty FROM kvd WHERE (ordtype <> 'HERE' and ordtype <> 'DELIVERY') and ifnull(ishold,'') <> '1' and  PACKSTATUS <> 'KVDDONE' GROUP BY autoid ORDER BY " + sortCondition;
                    } else {
                        sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty,max(deptname) As begintime,min(date) As date2 FROM kvd WHERE (ordtype <> 'HERE' and ordtype <> 'DELIVERY') and ifnull(ishold,'') <> '1' and  PACKSTATUS <> 'KVDDONE' and boxeng like '%#combo%'GROUP BY menuguid,memo,ordtype  ORDER BY " + sortCondition;
                    }
                } else if (type.equals("DELIVERY")) {
                    if (DiSettings.items_not_merged2) {
                        sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty FROM kvd WHERE ordtype='DELIVERY' and ifnull(ishold,'') <> '1' and  PACKSTATUS <> 'KVDDONE' GROUP BY autoid ORDER BY " + sortCondition;
                    } else {
                        sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty,max(deptname) As begintime,min(date) As date2 FROM kvd WHERE ordtype='DELIVERY' and ifnull(ishold,'') <> '1' and  PACKSTATUS <> 'KVDDONE' and boxeng like '%#combo%'GROUP BY menuguid,memo,ordtype  ORDER BY " + sortCondition;
                    }
                }
            }

            Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{});
            if (isEmpty(cursor)) {
                cursor.close();
            }
            while (!cursor.isAfterLast()) {
                Map<String, Object> map = new HashMap<String, Object>();
                // Columns not named in an aggregate come from a single row of each group, by
                // SQLite's bare-column rule. So autoid, qty and the like describe one member,
                // while autoidList, allqty and allcleanqty cover the whole group.
                map.put("autoidList", cursor.getString(cursor.getColumnIndex("autoidList")));
                map.put("blockid", cursor.getString(cursor.getColumnIndex("blockid")));
                map.put("guid", cursor.getString(cursor.getColumnIndex("guid")));
                map.put("autoid", cursor.getString(cursor.getColumnIndex("autoid")));
                map.put("checkno", cursor.getString(cursor.getColumnIndex("checkno")));
                map.put("tab_no", cursor.getString(cursor.getColumnIndex("tab_no")));
                map.put("ordtype", cursor.getString(cursor.getColumnIndex("ordtype")));

                map.put("code", cursor.getString(cursor.getColumnIndex("code")));
                map.put("desc", cursor.getString(cursor.getColumnIndex("desc")));
                map.put("qty", cursor.getString(cursor.getColumnIndex("qty")));
                map.put("barcode", cursor.getString(cursor.getColumnIndex("barcode")));
                map.put("location", cursor.getString(cursor.getColumnIndex("location")));
                map.put("deptname", cursor.getString(cursor.getColumnIndex("deptname")));
                map.put("date", cursor.getString(cursor.getColumnIndex("date")));
                map.put("optdes", cursor.getString(cursor.getColumnIndex("optdes")));
                map.put("memo", cursor.getString(cursor.getColumnIndex("memo")));
                map.put("dsp_qty", cursor.getString(cursor.getColumnIndex("dsp_qty")));
                map.put("dsp_desc", cursor.getString(cursor.getColumnIndex("dsp_desc")));
                map.put("dsp_tabid", cursor.getString(cursor.getColumnIndex("dsp_tabid")));
                map.put("packstatus", cursor.getString(cursor.getColumnIndex("packstatus")));
                map.put("desen", cursor.getString(cursor.getColumnIndex("desen")));
                map.put("status", cursor.getString(cursor.getColumnIndex("status")));
                map.put("cleanqty", cursor.getString(cursor.getColumnIndex("cleanqty")));
                map.put("waiter", cursor.getString(cursor.getColumnIndex("waiter")));
                map.put("memo2", cursor.getString(cursor.getColumnIndex("memo2")));
                map.put("allqty", cursor.getString(cursor.getColumnIndex("allqty")));
                map.put("allcleanqty", cursor.getString(cursor.getColumnIndex("allcleanqty")));
                map.put("menuguid", cursor.getString(cursor.getColumnIndex("menuguid")));
                map.put("boxeng", cursor.getString(cursor.getColumnIndex("boxeng")));
                // Only the merged queries alias max(deptname) as begintime. Otherwise
                // getColumnIndex returns -1, the read throws, and the row's own deptname is used
                // instead.
                try {
                    map.put("begintime", cursor.getString(cursor.getColumnIndex("begintime")));
                } catch (Exception e) {
                    map.put("begintime", cursor.getString(cursor.getColumnIndex("deptname")));
                }
                try {
                    // A missing jianpin column becomes an empty string. A missing ishold or
                    // pickdelitime leaves that key out of the map entirely, so readers must handle
                    // absent keys.
                    map.put("jianpin", cursor.getString(cursor.getColumnIndex("jianpin")));
                } catch (Exception e) {
                    map.put("jianpin", "");
                }
                try {
                    map.put("ishold", cursor.getString(cursor.getColumnIndex("ishold")));
                } catch (Exception e) {
                }
                try {
                    map.put("pickdelitime", cursor.getString(cursor.getColumnIndex("pickdelitime")));
                } catch (Exception e) {
                }
                list.add(map);
                cursor.moveToNext();
            }
            cursor.close();
        }
        // tag must be non-null, because comparing the Boolean to false unboxes it and throws
        // NullPointerException on null.
        if (tag == false) { // 菜品
            if (type.equals("HERE")) {
                if (DiSettings.items_not_merged2) {
                    // In unmerged mode rows are grouped per autoid value with no combo filter, so
                    // combos and plain items arrive together in this single pass.
                    sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty FROM kvd WHERE ordtype='HERE' and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'KVDDONE' GROUP BY autoid ORDER BY " + sortCondition;
                } else {
                    // Non-combo rows also split on desen, desc and status, so the same dish with a
                    // different status stays a separate entry.
                    sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty,max(deptname) As begintime,min(date) As date2 FROM kvd WHERE ordtype='HERE' and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'KVDDONE' and boxeng not like '%#combo%'GROUP BY menuguid,memo,desen,desc,ordtype,status ORDER BY " + sortCondition;
                }
            } else if (type.equals("TOGO")) {
                if (DiSettings.items_not_merged2) {
                    sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty FROM kvd WHERE (ordtype <> 'HERE' and ordtype <> 'DELIVERY') and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'KVDDONE' GROUP BY autoid ORDER BY " + sortCondition;
                } else {
                    sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty,max(deptname) As begintime,min(date) As date2 FROM kvd WHERE (ordtype <> 'HERE' and ordtype <> 'DELIVERY') and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'KVDDONE' and boxeng not like '%#combo%'GROUP BY menuguid,memo,desen,desc,ordtype,status  ORDER BY " + sortCondition;
                }
            } else if (type.equals("DELIVERY")) {
                if (DiSettings.items_not_merged2) {
                    sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty FROM kvd WHERE ordtype='DELIVERY' and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'KVDDONE' GROUP BY autoid ORDER BY " + sortCondition;
                } else {
                    sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty,max(deptname) As begintime,min(date) As date2 FROM kvd WHERE ordtype='DELIVERY' and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'KVDDONE' and boxeng not like '%#combo%'GROUP BY menuguid,memo,desen,desc,ordtype,status  ORDER BY " + sortCondition;
                }
            }
        } else if (tag == true) { // 完成菜品
            if (type.equals("HERE")) {
                if (DiSettings.items_not_merged2) {
                    // Completed items are always listed in completion_time order, whatever the
                    // sort setting.
                    sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty FROM kvd WHERE ordtype='HERE' and PACKSTATUS = 'KVDDONE' GROUP BY autoid order by completion_time";
                } else {
                    sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty,max(deptname) As begintime,min(date) As date2 FROM kvd WHERE ordtype='HERE' and ifnull(ishold,'') <> '1' and PACKSTATUS = 'KVDDONE' GROUP BY menuguid,memo,desen,desc,ordtype,status  order by completion_time";
                }
            } else if (type.equals("TOGO")) {
                if (DiSettings.items_not_merged2) {
                    sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty FROM kvd WHERE (ordtype <> 'HERE' and ordtype <> 'DELIVERY') and ifnull(ishold,'') <> '1' and PACKSTATUS = 'KVDDONE' GROUP BY autoid order by completion_time";
                } else {
                    sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty,max(deptname) As begintime,min(date) As date2 FROM kvd WHERE (ordtype <> 'HERE' and ordtype <> 'DELIVERY') and ifnull(ishold,'') <> '1' and PACKSTATUS = 'KVDDONE' GROUP BY menuguid,memo,desen,desc,ordtype,status  order by completion_time";
                }
            } else if (type.equals("DELIVERY")) {
                if (DiSettings.items_not_merged2) {
                    sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty FROM kvd WHERE ordtype='DELIVERY' and ifnull(ishold,'') <> '1' and PACKSTATUS = 'KVDDONE' GROUP BY autoid order by completion_time";
                } else {
                    sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty,max(deptname) As begintime,min(date) As date2 FROM kvd WHERE ordtype='DELIVERY' and ifnull(ishold,'') <> '1' and PACKSTATUS = 'KVDDONE' GROUP BY menuguid,memo,desen,desc,ordtype,status  order by completion_time";
                }
            }
        }
        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{});
        // An empty result still returns the list, which may already hold combo rows from the first
        // pass.
        if (isEmpty(cursor)) {
            cursor.close();
            return list;
        }
        while (!cursor.isAfterLast()) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("autoidList", cursor.getString(cursor.getColumnIndex("autoidList")));
            map.put("blockid", cursor.getString(cursor.getColumnIndex("blockid")));
            map.put("guid", cursor.getString(cursor.getColumnIndex("guid")));
            map.put("autoid", cursor.getString(cursor.getColumnIndex("autoid")));
            map.put("checkno", cursor.getString(cursor.getColumnIndex("checkno")));
            map.put("tab_no", cursor.getString(cursor.getColumnIndex("tab_no")));
            map.put("ordtype", cursor.getString(cursor.getColumnIndex("ordtype")));

            map.put("code", cursor.getString(cursor.getColumnIndex("code")));
            map.put("desc", cursor.getString(cursor.getColumnIndex("desc")));
            map.put("qty", cursor.getString(cursor.getColumnIndex("qty")));
            map.put("barcode", cursor.getString(cursor.getColumnIndex("barcode")));
            map.put("location", cursor.getString(cursor.getColumnIndex("location")));
            map.put("deptname", cursor.getString(cursor.getColumnIndex("deptname")));
            map.put("date", cursor.getString(cursor.getColumnIndex("date")));
            map.put("optdes", cursor.getString(cursor.getColumnIndex("optdes")));
            map.put("memo", cursor.getString(cursor.getColumnIndex("memo")));
            map.put("dsp_qty", cursor.getString(cursor.getColumnIndex("dsp_qty")));
            map.put("dsp_desc", cursor.getString(cursor.getColumnIndex("dsp_desc")));
            map.put("dsp_tabid", cursor.getString(cursor.getColumnIndex("dsp_tabid")));
            map.put("packstatus", cursor.getString(cursor.getColumnIndex("packstatus")));
            map.put("desen", cursor.getString(cursor.getColumnIndex("desen")));
            map.put("status", cursor.getString(cursor.getColumnIndex("status")));
            map.put("cleanqty", cursor.getString(cursor.getColumnIndex("cleanqty")));
            map.put("waiter", cursor.getString(cursor.getColumnIndex("waiter")));
            map.put("memo2", cursor.getString(cursor.getColumnIndex("memo2")));
            map.put("allqty", cursor.getString(cursor.getColumnIndex("allqty")));
            map.put("allcleanqty", cursor.getString(cursor.getColumnIndex("allcleanqty")));
            map.put("menuguid", cursor.getString(cursor.getColumnIndex("menuguid")));
            map.put("boxeng", cursor.getString(cursor.getColumnIndex("boxeng")));
            try {
                map.put("begintime", cursor.getString(cursor.getColumnIndex("begintime")));
            } catch (Exception e) {
                map.put("begintime", cursor.getString(cursor.getColumnIndex("deptname")));
            }
            try {
                map.put("jianpin", cursor.getString(cursor.getColumnIndex("jianpin")));
            } catch (Exception e) {
                map.put("jianpin", "");
            }
            try {
                map.put("ishold", cursor.getString(cursor.getColumnIndex("ishold")));
            } catch (Exception e) {
            }
            try {
                map.put("pickdelitime", cursor.getString(cursor.getColumnIndex("pickdelitime")));
            } catch (Exception e) {
            }
            list.add(map);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * Reads the kvd rows of one order type (HERE, TOGO or DELIVERY), pending or done,
     * and returns each row as a map of column name to value.
     */
    public List<Map<String, Object>> findKvdOrdtypeListMap233(Boolean kvdmergeIsDone,String ordtype_query,String pickup) {
        // kvdmergeIsDone and ordtype_query must not be null. The Boolean is unboxed by the ==
        // comparisons, and equals is called on the String.
        List<Map<String,Object>> listDept=new ArrayList<>();
        boolean kvd_sort_kitfromtime = DiSettings.kvd_sort_kitfromtime;
	    boolean mergeitem = DiSettings.items_not_merged2;
        String sql = "";
        Cursor cursor = null;
	    // The combo pass runs only when merging is on (items_not_merged2 false). Its rows are
	    // added first, so combos stay at the head of the list, ahead of everything the second pass
	    // appends.
	    if(!mergeitem) {
            // Combo items of pending orders are read first
            if(kvdmergeIsDone==false) {
                if(ordtype_query.equals("HERE")){
                    if (DiSettings.items_not_merged2) {
                        // With GROUP BY autoid every group is one row, so autoidList equals autoid
                        // and allqty equals qty. This query has no begintime column, so the catch
                        // below fills it from deptname.
                        sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,"
                                + "sum(qty) AS allqty,sum(cleanqty) AS allcleanqty "
                                + "FROM kvd "
                                + "WHERE ordtype='HERE' and PACKSTATUS <> 'KVDDONE' "
                                + "GROUP BY autoid "
                                + "ORDER BY deptname";
                    } else {
                        // Pending combo rows that share menuguid, memo, ordtype, istimeout and
                        // iscutting collapse into one line. For example, autoids 5, 7 and 9 with
                        // qty 1, 2 and 1 give autoidList "5,7,9" and allqty 4. begintime is the
                        // smallest deptname compared as text. Columns taken through * come from
                        // one row of the group, so checkno or tab_no describe only one of the
                        // merged items. A row whose boxeng is NULL matches neither LIKE nor NOT
                        // LIKE, so it shows up in neither pending pass.
                        sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,"
                                + "sum(qty) AS allqty,sum(cleanqty) AS allcleanqty,min(deptname) As begintime,min(date) As date2 "
                                + "FROM kvd "
                                + "WHERE ordtype='HERE' and PACKSTATUS <> 'KVDDONE' and boxeng like '%#combo%'"
                                + "GROUP BY menuguid,memo,ordtype,istimeout,iscutting "
                                + "ORDER BY deptname";
                    }
                }else if(ordtype_query.equals("TOGO")){
                    if (DiSettings.items_not_merged2) {
                        // TOGO takes every ordtype other than HERE and DELIVERY. A NULL ordtype is
                        // still left out, because NULL <> 'HERE' is not true.
                        sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,"
                                + "sum(qty) AS allqty,sum(cleanqty) AS allcleanqty "
                                + "FROM kvd "
                                + "WHERE (ordtype <> 'HERE' and ordtype <> 'DELIVERY') and PACKSTATUS <> 'KVDDONE' "
                                + "GROUP BY autoid "
                                + "ORDER BY deptname";
                    } else {
                        // Unlike HERE, TOGO and DELIVERY combo groups ignore istimeout and
                        // iscutting, so rows that differ only in those fields merge.
                        sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,"
                                + "sum(qty) AS allqty,sum(cleanqty) AS allcleanqty,min(deptname) As begintime,min(date) As date2 "
                                + "FROM kvd "
                                + "WHERE (ordtype <> 'HERE' and ordtype <> 'DELIVERY') and PACKSTATUS <> 'KVDDONE' and boxeng like '%#combo%'"
                                + "GROUP BY menuguid,memo,ordtype  "
                                + "ORDER BY deptname";
                    }
                }else if(ordtype_query.equals("DELIVERY")){
                    if (DiSettings.items_not_merged2) {
                        sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,"
                                + "sum(qty) AS allqty,sum(cleanqty) AS allcleanqty "
                                + "FROM kvd "
                                + "WHERE ordtype='DELIVERY' and PACKSTATUS <> 'KVDDONE' "
                                + "GROUP BY autoid "
                                + "ORDER BY deptname";
                    } else {
                        sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,"
                                + "sum(qty) AS allqty,sum(cleanqty) AS allcleanqty,min(deptname) As begintime,min(date) As date2 "
                                + "FROM kvd "
                                + "WHERE ordtype='DELIVERY' and PACKSTATUS <> 'KVDDONE' and boxeng like '%#combo%'"
                                + "GROUP BY menuguid,memo,ordtype  "
                                + "ORDER BY deptname";
                    }
                }
            }
            // The SQL has no placeholders, so the argument array is empty.
            cursor = getReadableDatabase().rawQuery(sql, new String[]{});
            if (isEmpty(cursor)) {
                cursor.close();
            }

            while (!cursor.isAfterLast()) {

                Map<String,Object> map=new HashMap<>();
                // Every column is looked up by name. If a name is missing from the result,
                // getColumnIndex returns -1.
                map.put("autoidList", cursor.getString(cursor.getColumnIndex("autoidList")));
                map.put("blockid", cursor.getString(cursor.getColumnIndex("blockid")));
                map.put("guid", cursor.getString(cursor.getColumnIndex("guid")));
                map.put("autoid", cursor.getString(cursor.getColumnIndex("autoid")));
                map.put("checkno", cursor.getString(cursor.getColumnIndex("checkno")));
                map.put("tab_no", cursor.getString(cursor.getColumnIndex("tab_no")));
                map.put("ordtype", cursor.getString(cursor.getColumnIndex("ordtype")));
                map.put("code", cursor.getString(cursor.getColumnIndex("code")));
                map.put("desc", cursor.getString(cursor.getColumnIndex("desc")));
                map.put("qty", cursor.getString(cursor.getColumnIndex("qty")));
                map.put("barcode", cursor.getString(cursor.getColumnIndex("barcode")));
                map.put("location", cursor.getString(cursor.getColumnIndex("location")));
                map.put("deptname", cursor.getString(cursor.getColumnIndex("deptname")));
                map.put("date", cursor.getString(cursor.getColumnIndex("date")));
                map.put("optdes", cursor.getString(cursor.getColumnIndex("optdes")));
                map.put("memo", cursor.getString(cursor.getColumnIndex("memo")));
                map.put("dsp_qty", cursor.getString(cursor.getColumnIndex("dsp_qty")));
                map.put("dsp_desc", cursor.getString(cursor.getColumnIndex("dsp_desc")));
                map.put("dsp_tabid", cursor.getString(cursor.getColumnIndex("dsp_tabid")));
                map.put("packstatus", cursor.getString(cursor.getColumnIndex("packstatus")));
                map.put("desen", cursor.getString(cursor.getColumnIndex("desen")));
                map.put("status", cursor.getString(cursor.getColumnIndex("status")));
                map.put("cleanqty", cursor.getString(cursor.getColumnIndex("cleanqty")));
                map.put("waiter", cursor.getString(cursor.getColumnIndex("waiter")));
                map.put("memo2", cursor.getString(cursor.getColumnIndex("memo2")));

                map.put("allqty", cursor.getString(cursor.getColumnIndex("allqty")));
                map.put("allcleanqty", cursor.getString(cursor.getColumnIndex("allcleanqty")));
                map.put("menuguid", cursor.getString(cursor.getColumnIndex("menuguid")));
                map.put("boxeng", cursor.getString(cursor.getColumnIndex("boxeng")));
                // begintime, iscutting, istimeout and jianpin are not produced by every query.
                // Reading index -1 throws, and the catch puts a fallback value in its place.
                // Consumers can therefore rely on these four keys always being present.
                try {
                    map.put("begintime", cursor.getString(cursor.getColumnIndex("begintime")));
                } catch (Exception e) {
                    map.put("begintime", cursor.getString(cursor.getColumnIndex("deptname")));
                }
                try {
                    map.put("iscutting", cursor.getString(cursor.getColumnIndex("iscutting")));
                } catch (Exception e) {
                    map.put("iscutting", "0");
                }
                try {
                    map.put("istimeout", cursor.getString(cursor.getColumnIndex("istimeout")));
                } catch (Exception e) {
                    map.put("istimeout", "0");
                }
                try {
                    map.put("jianpin", cursor.getString(cursor.getColumnIndex("jianpin")));
                } catch (Exception e) {
                    map.put("jianpin", "");
                }
                listDept.add(map);
                cursor.moveToNext();
            }
            cursor.close();
        }
        // This second pass reads the non-combo rows (or all rows when items are not merged) and
        // appends them after any combo rows already in listDept.
        if(kvdmergeIsDone==false) {
            if(ordtype_query.equals("HERE")){
                if (DiSettings.items_not_merged2) {
                    sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,"
                            + "sum(qty) AS allqty,sum(cleanqty) AS allcleanqty "
                            + "FROM kvd "
                            + "WHERE ordtype='HERE' and PACKSTATUS <> 'KVDDONE' "
                            + "GROUP BY autoid "
                            + "ORDER BY deptname";
                } else {
                    // The non-combo HERE grouping adds desen, desc and status to the combo key.
                    // Items with the same menuguid but a different description or status therefore
                    // stay on separate lines.
                    sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,"
                            + "sum(qty) AS allqty,sum(cleanqty) AS allcleanqty,min(deptname) As begintime,min(date) As date2 "
                            + "FROM kvd "
                            + "WHERE ordtype='HERE' and PACKSTATUS <> 'KVDDONE' and boxeng not like '%#combo%'"
                            + "GROUP BY menuguid,memo,desen,desc,ordtype,status,istimeout,iscutting "
                            + "ORDER BY deptname";
                }
            }else if(ordtype_query.equals("TOGO")){
                if (DiSettings.items_not_merged2) {
                    sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,"
                            + "sum(qty) AS allqty,sum(cleanqty) AS allcleanqty "
                            + "FROM kvd "
                            + "WHERE (ordtype <> 'HERE' and ordtype <> 'DELIVERY') and PACKSTATUS <> 'KVDDONE' "
                            + "GROUP BY autoid "
                            + "ORDER BY deptname";
                } else {
                    // Here too istimeout and iscutting are not part of the key, unlike the HERE
                    // query above.
                    sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,"
                            + "sum(qty) AS allqty,sum(cleanqty) AS allcleanqty,min(deptname) As begintime,min(date) As date2 "
                            + "FROM kvd "
                            + "WHERE (ordtype <> 'HERE' and ordtype <> 'DELIVERY') and PACKSTATUS <> 'KVDDONE' and boxeng not like '%#combo%'"
                            + "GROUP BY menuguid,memo,desen,desc,ordtype,status  "
                            + "ORDER BY deptname";
                }
            }else if(ordtype_query.equals("DELIVERY")){
                if (DiSettings.items_not_merged2) {
                    sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,"
                            + "sum(qty) AS allqty,sum(cleanqty) AS allcleanqty "
                            + "FROM kvd "
                            + "WHERE ordtype='DELIVERY' and PACKSTATUS <> 'KVDDONE' "
                            + "GROUP BY autoid "
                            + "ORDER BY deptname";
                } else {
                    sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,"
                            + "sum(qty) AS allqty,sum(cleanqty) AS allcleanqty,min(deptname) As begintime,min(date) As date2 "
                            + "FROM kvd "
                            + "WHERE ordtype='DELIVERY' and PACKSTATUS <> 'KVDDONE' and boxeng not like '%#combo%'"
                            + "GROUP BY menuguid,memo,desen,desc,ordtype,status  "
                            + "ORDER BY deptname";
                }
            }
        }else if(kvdmergeIsDone==true){
            // Done orders are not split into combo and non-combo rows. They are sorted by
            // completion_time rather than deptname, so the most recently finished rows come last.
            if(ordtype_query.equals("HERE")){
                if (DiSettings.items_not_merged2) {
                    sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,"
                            + "sum(qty) AS allqty,sum(cleanqty) AS allcleanqty "
                            + "FROM kvd "
                            + "WHERE ordtype='HERE' and PACKSTATUS = 'KVDDONE' "
                            + "GROUP BY autoid order by completion_time";
                } else {
                    // The merged done groups leave out istimeout and iscutting. Done rows of the
                    // same item that differ only in those fields merge into one line.
                    sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,"
                            + "sum(qty) AS allqty,sum(cleanqty) AS allcleanqty,min(deptname) As begintime,min(date) As date2 "
                            + "FROM kvd "
                            + "WHERE ordtype='HERE' and PACKSTATUS = 'KVDDONE' "
                            + "GROUP BY menuguid,memo,desen,desc,ordtype,status  order by completion_time";
                }
            }else if(ordtype_query.equals("TOGO")){
                if (DiSettings.items_not_merged2) {
                    sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,"
                            + "sum(qty) AS allqty,sum(cleanqty) AS allcleanqty "
                            + "FROM kvd "
                            + "WHERE (ordtype <> 'HERE' and ordtype <> 'DELIVERY') and PACKSTATUS = 'KVDDONE' "
                            + "GROUP BY autoid order by completion_time";
                } else {
                    sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,"
                            + "sum(qty) AS allqty,sum(cleanqty) AS allcleanqty,min(deptname) As begintime,min(date) As date2 "
                            + "FROM kvd "
                            + "WHERE (ordtype <> 'HERE' and ordtype <> 'DELIVERY') and PACKSTATUS = 'KVDDONE' "
                            + "GROUP BY menuguid,memo,desen,desc,ordtype,status  order by completion_time";
                }
            }else if(ordtype_query.equals("DELIVERY")){
                if (DiSettings.items_not_merged2) {
                    sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,"
                            + "sum(qty) AS allqty,sum(cleanqty) AS allcleanqty "
                            + "FROM kvd "
                            + "WHERE ordtype='DELIVERY' and PACKSTATUS = 'KVDDONE' "
                            + "GROUP BY autoid order by completion_time";
                } else {
                    sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,"
                            + "sum(qty) AS allqty,sum(cleanqty) AS allcleanqty,min(deptname) As begintime,min(date) As date2 "
                            + "FROM kvd "
                            + "WHERE ordtype='DELIVERY' and PACKSTATUS = 'KVDDONE' "
                            + "GROUP BY menuguid,memo,desen,desc,ordtype,status  order by completion_time";
                }
            }
        }
        cursor = getReadableDatabase().rawQuery(sql, new String[]{});
        // When this pass finds nothing, the list still holds whatever the combo pass collected. It
        // is not necessarily empty.
        if (isEmpty(cursor)) {
            cursor.close();
            return
                    listDept;
        }

        while (!cursor.isAfterLast()) {

            Map<String,Object> map=new HashMap<>();
            // This mapping must stay in step with the one in the combo pass. Callers read the same
            // keys from rows of both passes.
            map.put("autoidList", cursor.getString(cursor.getColumnIndex("autoidList")));
            map.put("blockid", cursor.getString(cursor.getColumnIndex("blockid")));
            map.put("guid", cursor.getString(cursor.getColumnIndex("guid")));
            map.put("autoid", cursor.getString(cursor.getColumnIndex("autoid")));
            map.put("checkno", cursor.getString(cursor.getColumnIndex("checkno")));
            map.put("tab_no", cursor.getString(cursor.getColumnIndex("tab_no")));
            map.put("ordtype", cursor.getString(cursor.getColumnIndex("ordtype")));
            map.put("code", cursor.getString(cursor.getColumnIndex("code")));
            map.put("desc", cursor.getString(cursor.getColumnIndex("desc")));
            map.put("qty", cursor.getString(cursor.getColumnIndex("qty")));
            map.put("barcode", cursor.getString(cursor.getColumnIndex("barcode")));
            map.put("location", cursor.getString(cursor.getColumnIndex("location")));
            map.put("deptname", cursor.getString(cursor.getColumnIndex("deptname")));
            map.put("date", cursor.getString(cursor.getColumnIndex("date")));
            map.put("optdes", cursor.getString(cursor.getColumnIndex("optdes")));
            map.put("memo", cursor.getString(cursor.getColumnIndex("memo")));
            map.put("dsp_qty", cursor.getString(cursor.getColumnIndex("dsp_qty")));
            map.put("dsp_desc", cursor.getString(cursor.getColumnIndex("dsp_desc")));
            map.put("dsp_tabid", cursor.getString(cursor.getColumnIndex("dsp_tabid")));
            map.put("packstatus", cursor.getString(cursor.getColumnIndex("packstatus")));
            map.put("desen", cursor.getString(cursor.getColumnIndex("desen")));
            map.put("status", cursor.getString(cursor.getColumnIndex("status")));
            map.put("cleanqty", cursor.getString(cursor.getColumnIndex("cleanqty")));
            map.put("waiter", cursor.getString(cursor.getColumnIndex("waiter")));
            map.put("memo2", cursor.getString(cursor.getColumnIndex("memo2")));

            // allqty and allcleanqty are SQL sums read back as text. When the query groups by
            // autoid they are the same as qty and cleanqty.
            map.put("allqty", cursor.getString(cursor.getColumnIndex("allqty")));
            map.put("allcleanqty", cursor.getString(cursor.getColumnIndex("allcleanqty")));
            map.put("menuguid", cursor.getString(cursor.getColumnIndex("menuguid")));
            map.put("boxeng", cursor.getString(cursor.getColumnIndex("boxeng")));
            try {
                map.put("begintime", cursor.getString(cursor.getColumnIndex("begintime")));
            } catch (Exception e) {
                map.put("begintime", cursor.getString(cursor.getColumnIndex("deptname")));
            }
            try {
                map.put("iscutting", cursor.getString(cursor.getColumnIndex("iscutting")));
            } catch (Exception e) {
                map.put("iscutting", "0");
            }
            try {
                map.put("istimeout", cursor.getString(cursor.getColumnIndex("istimeout")));
            } catch (Exception e) {
                map.put("istimeout", "0");
            }
            try {
                map.put("jianpin", cursor.getString(cursor.getColumnIndex("jianpin")));
            } catch (Exception e) {
                map.put("jianpin", "");
            }
            listDept.add(map);
            cursor.moveToNext();
        }
        cursor.close();
        return listDept;
    }

    /**
     * Returns one map per group. A null isdone throws on unboxing and a null ordtype throws on
     * equals(), so callers must pass both.
     */
    public List<Map<String,Object>> findKvdOrdtypeListMap2(Boolean isdone,String ordtype,String is_groupby_autoid){
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

        String doneSql = "";
        // Rows whose PACKSTATUS is NULL match neither `<> 'KVDDONE'` nor `= 'KVDDONE'` in SQL, so
        // they appear in neither the pending list nor the done list.
        if (!isdone){
            doneSql = " and PACKSTATUS <> 'KVDDONE' " ;
        }else if(isdone){
            doneSql = " and PACKSTATUS = 'KVDDONE' " ;
        }

        String orderbySql="";

        String sql = "";

        // With items_not_merged2 every autoid forms its own group. Otherwise lines with the same
        // menuguid, memo, desen, desc and status are merged into one row, and allqty and
        // allcleanqty add up their quantities.
        if (DiSettings.items_not_merged2){
            orderbySql = "group by autoid order by checkno,completion_time";
        }else {
            orderbySql = "group by menuguid,memo,desen,desc,status order by completion_time";
        }

        SQLiteDatabase db = this.getReadableDatabase();
        // Pending rows are built for HERE, TOGO and DELIVERY. Done rows are built only for HERE
        // and DELIVERY. Any other combination leaves sql as built above.
        if (!isdone){

            if(ordtype.equals("HERE")){
                if (DiSettings.items_not_merged2){
                    // Returns at most the first N groups, where N is set_kvd_double_num (10 when
                    // unset). The string is spliced into the SQL as it stands.
                    sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * " +
                            ",sum(qty) AS allqty"+
                            ",sum(cleanqty) AS allcleanqty "+
                            "FROM kvd WHERE ordtype='HERE' and ifnull(ishold,'') <> '1' "+
                            doneSql+"  "+orderbySql+" limit "+
                            StringUtils.ifNull(DiSettings.set_kvd_double_num, "10");
                }else {
                    // SQLite fills bare columns from the row that max() picked when the query has
                    // exactly one max(). So the `*` columns here come from the row with the
                    // highest deptname, and that same value is exposed as begintime.
                    sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * " +
                            ",sum(qty) AS allqty,"+
                            "max(deptname) As begintime," +
                            "sum(cleanqty) AS allcleanqty "+
                            "FROM kvd WHERE ordtype='HERE' and ifnull(ishold,'') <> '1' "+
                            doneSql+"  "+orderbySql+" limit "+
                            StringUtils.ifNull(DiSettings.set_kvd_double_num, "10");
                }
            }else if (ordtype.equals("TOGO")){
                // In SQLite "LIMIT a,b" means skip a rows, then return up to b. With N = 10 this
                // is "limit 10,1010": the first 10 groups, which the HERE branch returns, are
                // skipped and up to 1010 more follow. The two branches split the list cleanly only
                // while they keep the same WHERE and ORDER BY.
                if ((DiSettings.items_not_merged2)){
                    sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * " +
                            ",sum(qty) AS allqty"+
                            ",sum(cleanqty) AS allcleanqty "+
                            "FROM kvd WHERE ordtype='HERE' and ifnull(ishold,'') <> '1' "+
                            doneSql+"  "+orderbySql+" limit "+
                            StringUtils.ifNull(DiSettings.set_kvd_double_num, "10")+","+
                            (StringUtils.txtToInt(StringUtils.ifNull(DiSettings.set_kvd_double_num, "10")) + 1000);
                }else {
                    sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * " +
                            ",sum(qty) AS allqty,"+
                            "max(deptname) As begintime," +
                            "sum(cleanqty) AS allcleanqty "+
                            "FROM kvd WHERE ordtype='HERE' and ifnull(ishold,'') <> '1' "+
                            doneSql+"  "+orderbySql+" limit "+
                            StringUtils.ifNull(DiSettings.set_kvd_double_num, "10")+","+
                            (StringUtils.txtToInt(StringUtils.ifNull(DiSettings.set_kvd_double_num, "10")) + 1000);
                }
            }else if (ordtype.equals("DELIVERY")){
                if (DiSettings.items_not_merged2){
                    // This query has no LIMIT and orders by completion_time alone, not by checkno.
                    // `ordtype <> 'HERE'` takes every other order type, but rows with a NULL
                    // ordtype are left out.
                    sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * " +
                            ",sum(qty) AS allqty"+
                            ",sum(cleanqty) AS allcleanqty "+
                            "FROM kvd WHERE ordtype <> 'HERE' and ifnull(ishold,'') <> '1' "+
                            doneSql+"  "+"group by autoid order by completion_time";
                }else {
                    // This keeps the merged grouping from orderbySql without a LIMIT, so every
                    // matching group is returned.
                    sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * " +
                            ",sum(qty) AS allqty,"+
                            "max(deptname) As begintime," +
                            "sum(cleanqty) AS allcleanqty "+
                            "FROM kvd WHERE ordtype <> 'HERE' and ifnull(ishold,'') <> '1' "+
                            doneSql+"  "+orderbySql;
                }
            }

        }else if (isdone){
            if(ordtype.equals("HERE")){
                if (DiSettings.items_not_merged2){
                    sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * " +
                            ",sum(qty) AS allqty"+
                            ",sum(cleanqty) AS allcleanqty "+
                            "FROM kvd WHERE ordtype='HERE' and ifnull(ishold,'') <> '1' "+
                            doneSql+"  "+"group by autoid order by completion_time";
                }else {
                    sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * " +
                            ",sum(qty) AS allqty,"+
                            "max(deptname) As begintime," +
                            "sum(cleanqty) AS allcleanqty "+
                            "FROM kvd WHERE ordtype='HERE' and ifnull(ishold,'') <> '1' "+
                            doneSql+"  "+orderbySql;
                }
            }else if (ordtype.equals("DELIVERY")){
                if (DiSettings.items_not_merged2){
                    sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * " +
                            ",sum(qty) AS allqty"+
                            ",sum(cleanqty) AS allcleanqty "+
                            "FROM kvd WHERE ordtype <> 'HERE' and ifnull(ishold,'') <> '1' "+
                            doneSql+"  "+"group by autoid order by completion_time";
                }else {
                    sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * " +
                            ",sum(qty) AS allqty,"+
                            "max(deptname) As begintime," +
                            "sum(cleanqty) AS allcleanqty "+
                            "FROM kvd WHERE ordtype <> 'HERE' and ifnull(ishold,'') <> '1' "+
                            doneSql+"  "+orderbySql;
                }
            }
        }

        Cursor cursor = db.rawQuery(sql, new String[] {});
        // moveToFirst() is not called here. Reading starts wherever isEmpty() leaves the cursor,
        // so the loop below depends on the cursor already sitting on the first row.
        if (isEmpty(cursor)){
            cursor.close();
            return list;
        }

        while (!cursor.isAfterLast()) {
            Map<String, Object> map = new HashMap<String, Object>();

            //分组后 autoidList 为该组所有 autoid 以逗号拼接
            map.put("autoidList", cursor.getString(cursor.getColumnIndex("autoidList")));
            map.put("blockid", cursor.getString(cursor.getColumnIndex("blockid")));
            map.put("guid", cursor.getString(cursor.getColumnIndex("guid")));
            map.put("autoid", cursor.getString(cursor.getColumnIndex("autoid")));
            map.put("checkno", cursor.getString(cursor.getColumnIndex("checkno")));
            map.put("tab_no", cursor.getString(cursor.getColumnIndex("tab_no")));
            map.put("fatherguid", cursor.getString(cursor.getColumnIndex("fatherguid")));
            map.put("ordtype", cursor.getString(cursor.getColumnIndex("ordtype")));
            map.put("code", cursor.getString(cursor.getColumnIndex("code")));
            map.put("desc", cursor.getString(cursor.getColumnIndex("desc")));
            map.put("qty", cursor.getString(cursor.getColumnIndex("qty")));
            map.put("barcode", cursor.getString(cursor.getColumnIndex("barcode")));
            map.put("location", cursor.getString(cursor.getColumnIndex("location")));
            map.put("deptname", cursor.getString(cursor.getColumnIndex("deptname")));
            map.put("date", cursor.getString(cursor.getColumnIndex("date")));
            map.put("optdes", cursor.getString(cursor.getColumnIndex("optdes")));
            map.put("memo", cursor.getString(cursor.getColumnIndex("memo")));
            map.put("dsp_qty", cursor.getString(cursor.getColumnIndex("dsp_qty")));
            map.put("dsp_desc", cursor.getString(cursor.getColumnIndex("dsp_desc")));
            map.put("dsp_tabid", cursor.getString(cursor.getColumnIndex("dsp_tabid")));
            map.put("packstatus", cursor.getString(cursor.getColumnIndex("packstatus")));
            map.put("desen", cursor.getString(cursor.getColumnIndex("desen")));
            map.put("status", cursor.getString(cursor.getColumnIndex("status")));
            map.put("cleanqty", cursor.getString(cursor.getColumnIndex("cleanqty")));
            map.put("waiter", cursor.getString(cursor.getColumnIndex("waiter")));
            map.put("memo2", cursor.getString(cursor.getColumnIndex("memo2")));
            map.put("allqty", cursor.getString(cursor.getColumnIndex("allqty")));
            map.put("allcleanqty", cursor.getString(cursor.getColumnIndex("allcleanqty")));
            map.put("menuguid", cursor.getString(cursor.getColumnIndex("menuguid")));
            map.put("boxeng", cursor.getString(cursor.getColumnIndex("boxeng")));
            //出菜开始时间
            map.put("cookstarttime", cursor.getString(cursor.getColumnIndex("cookstarttime")));

            // getColumnIndex() returns -1 for a missing column, and getString(-1) then throws.
            // Only the merged queries alias begintime, so the other queries fall back to the raw
            // deptname.
            try {
                map.put("begintime", cursor.getString(cursor.getColumnIndex("begintime")));
            }catch (Exception e){
                map.put("begintime", cursor.getString(cursor.getColumnIndex("deptname")));
            }

            // When the result has no jianpin column, jianpin is stored as an empty string, so
            // readers never get null from a missing column here.
            try {
                map.put("jianpin", cursor.getString(cursor.getColumnIndex("jianpin")));
            }catch (Exception e){
                map.put("jianpin", "");
            }

            // When ishold or pickdelitime is missing, the key is left out of the map entirely.
            // containsKey() is then false, unlike a column that exists but holds NULL.
            try {
                map.put("ishold", cursor.getString(cursor.getColumnIndex("ishold")));
            }catch (Exception e) {
            }

            try {
                map.put("pickdelitime", cursor.getString(cursor.getColumnIndex("pickdelitime")));
            }catch (Exception e) {
            }

            list.add(map);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /* 分批取数
       mode 1 第一批
       mode 2 第二批
       mode 3 第三批
       mode 4 其余数据
       mode 为其他  空查询
    */

    public List<Map<String,Object>> findKvdOrdtypeListMap0815(int mode,String num){
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        SQLiteDatabase db = this.getReadableDatabase();

        int set_kvd_double_num ;
        try {
            // Any value that does not parse as an int falls back to 10. A value of 0 makes modes
            // 1–3 return nothing and makes mode 4 start at the first row.
            set_kvd_double_num = Integer.parseInt(StringUtils.ifNull(DiSettings.set_kvd_double_num, "10"));
        }catch (Exception e){
            e.printStackTrace();
            set_kvd_double_num =10;
        }
        String sql="";
        switch (mode){
            case 1:
                // Pages over the same ordered result. With N = 10, mode 1 returns groups 0–9, mode
                // 2 returns 10–19, mode 3 returns 20–29, and mode 4 returns 30 onward, capped at
                // 1020 rows. Each call runs its own query, so the pages line up only if deptname,
                // completion_time orders rows the same way every time.
                sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * " +
                        ",sum(qty) AS allqty,"+
                        "sum(cleanqty) AS allcleanqty "+
                        "FROM kvd WHERE  PACKSTATUS <> 'KVDDONE' " +
                        " GROUP BY autoid order by deptname,completion_time "+
                        " limit "+set_kvd_double_num ;
                break;
            case 2:
                sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * " +
                        ",sum(qty) AS allqty,"+
                        "sum(cleanqty) AS allcleanqty "+
                        "FROM kvd WHERE  PACKSTATUS <> 'KVDDONE' " +
                        " GROUP BY autoid order by deptname,completion_time "+
                        " limit "+set_kvd_double_num +" offset "+set_kvd_double_num;
                break;
            case 3:
                sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * " +
                        ",sum(qty) AS allqty,"+
                        "sum(cleanqty) AS allcleanqty "+
                        "FROM kvd WHERE  PACKSTATUS <> 'KVDDONE' " +
                        " GROUP BY autoid order by deptname,completion_time "+
                        " limit "+set_kvd_double_num +" offset "+2*set_kvd_double_num;
                break;
            case 4:
                // The last batch starts at 3×N and is capped at 1020 groups. Rows beyond that are
                // not returned by any mode.
                sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * " +
                        ",sum(qty) AS allqty,"+
                        "sum(cleanqty) AS allcleanqty "+
                        "FROM kvd WHERE  PACKSTATUS <> 'KVDDONE' " +
                        " GROUP BY autoid order by deptname,completion_time "+
                        " limit 1020"+" offset "+3*set_kvd_double_num;
                break;
            default:break;
        }

        // The same cursor-position rule as in findKvdOrdtypeListMap2 applies. No moveToFirst() is
        // called before the loop.
        Cursor cursor = db.rawQuery(sql, new String[] {});
        if (isEmpty(cursor)){
            cursor.close();
            return list;
        }

        while (!cursor.isAfterLast()) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("autoidList", cursor.getString(cursor.getColumnIndex("autoidList")));
            map.put("blockid", cursor.getString(cursor.getColumnIndex("blockid")));
            map.put("guid", cursor.getString(cursor.getColumnIndex("guid")));
            map.put("autoid", cursor.getString(cursor.getColumnIndex("autoid")));
            map.put("checkno", cursor.getString(cursor.getColumnIndex("checkno")));
            map.put("tab_no", cursor.getString(cursor.getColumnIndex("tab_no")));
            map.put("ordtype", cursor.getString(cursor.getColumnIndex("ordtype")));
            map.put("code", cursor.getString(cursor.getColumnIndex("code")));
            map.put("desc", cursor.getString(cursor.getColumnIndex("desc")));
            map.put("qty", cursor.getString(cursor.getColumnIndex("qty")));
            map.put("barcode", cursor.getString(cursor.getColumnIndex("barcode")));
            map.put("location", cursor.getString(cursor.getColumnIndex("location")));
            map.put("deptname", cursor.getString(cursor.getColumnIndex("deptname")));
            map.put("date", cursor.getString(cursor.getColumnIndex("date")));
            map.put("optdes", cursor.getString(cursor.getColumnIndex("optdes")));
            map.put("memo", cursor.getString(cursor.getColumnIndex("memo")));
            map.put("dsp_qty", cursor.getString(cursor.getColumnIndex("dsp_qty")));
            map.put("dsp_desc", cursor.getString(cursor.getColumnIndex("dsp_desc")));
            map.put("dsp_tabid", cursor.getString(cursor.getColumnIndex("dsp_tabid")));
            map.put("packstatus", cursor.getString(cursor.getColumnIndex("packstatus")));
            map.put("desen", cursor.getString(cursor.getColumnIndex("desen")));
            map.put("fatherguid", cursor.getString(cursor.getColumnIndex("fatherguid")));
            map.put("status", cursor.getString(cursor.getColumnIndex("status")));
            map.put("cleanqty", cursor.getString(cursor.getColumnIndex("cleanqty")));
            map.put("waiter", cursor.getString(cursor.getColumnIndex("waiter")));
            map.put("memo2", cursor.getString(cursor.getColumnIndex("memo2")));
            map.put("allqty", cursor.getString(cursor.getColumnIndex("allqty")));
            map.put("allcleanqty", cursor.getString(cursor.getColumnIndex("allcleanqty")));
            map.put("menuguid", cursor.getString(cursor.getColumnIndex("menuguid")));
            map.put("boxeng", cursor.getString(cursor.getColumnIndex("boxeng")));
            //出菜开始时间
            map.put("cookstarttime", cursor.getString(cursor.getColumnIndex("cookstarttime")));

            // begintime is never aliased in these queries, so it is filled from deptname whenever
            // the result has no begintime column.
            try {
                map.put("begintime", cursor.getString(cursor.getColumnIndex("begintime")));
            }catch (Exception e){
                map.put("begintime", cursor.getString(cursor.getColumnIndex("deptname")));
            }

            try {
                map.put("jianpin", cursor.getString(cursor.getColumnIndex("jianpin")));
            }catch (Exception e){
                map.put("jianpin", "");
            }

            list.add(map);
            cursor.moveToNext();
        }
        cursor.close();
        return list;

    }

    //与 findKvdOrdtypeListMap0815 相同，只是 sql 额外过滤 IFNULL(fatherguid,'')=''
    public List<Map<String,Object>> findKvdOrdtypeListMap_no_gc(int mode,String num){
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        SQLiteDatabase db = this.getReadableDatabase();

        int set_kvd_double_num ;
        try {
            // The parsing and fallback are the same as in findKvdOrdtypeListMap0815: unset or
            // unparsable values become 10.
            set_kvd_double_num = Integer.parseInt(StringUtils.ifNull(DiSettings.set_kvd_double_num, "10"));
        }catch (Exception e){
            e.printStackTrace();
            set_kvd_double_num =10;
        }

        String sql="";
        switch (mode){
            case 1:
                // IFNULL makes a NULL fatherguid count the same as an empty one. Only rows with a
                // non-empty fatherguid are dropped. The batch offsets are counted after that
                // filter, so the same N can cover different rows than the unfiltered method does.
                sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * " +
                        ",sum(qty) AS allqty,"+
                        "sum(cleanqty) AS allcleanqty "+
                        "FROM kvd WHERE  IFNULL(fatherguid,'')='' and PACKSTATUS <> 'KVDDONE' " +
                        " GROUP BY autoid order by deptname,completion_time "+
                        " limit "+set_kvd_double_num ;
                break;
            case 2:
                sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * " +
                        ",sum(qty) AS allqty,"+
                        "sum(cleanqty) AS allcleanqty "+
                        "FROM kvd WHERE IFNULL(fatherguid,'')='' and  PACKSTATUS <> 'KVDDONE' " +
                        " GROUP BY autoid order by deptname,completion_time "+
                        " limit "+set_kvd_double_num +" offset "+set_kvd_double_num;
                break;
            case 3:
                sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * " +
                        ",sum(qty) AS allqty,"+
                        "sum(cleanqty) AS allcleanqty "+
                        "FROM kvd WHERE IFNULL(fatherguid,'')='' and  PACKSTATUS <> 'KVDDONE' " +
                        " GROUP BY autoid order by deptname,completion_time "+
                        " limit "+set_kvd_double_num +" offset "+2*set_kvd_double_num;
                break;
            case 4:
                sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * " +
                        ",sum(qty) AS allqty,"+
                        "sum(cleanqty) AS allcleanqty "+
                        "FROM kvd WHERE  IFNULL(fatherguid,'')='' and PACKSTATUS <> 'KVDDONE' " +
                        " GROUP BY autoid order by deptname,completion_time "+
                        " limit 1020"+" offset "+3*set_kvd_double_num;
                break;
            default:break;
        }

        Cursor cursor = db.rawQuery(sql, new String[] {});
        if (isEmpty(cursor)){
            cursor.close();
            return list;
        }

        while (!cursor.isAfterLast()) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("autoidList", cursor.getString(cursor.getColumnIndex("autoidList")));
            map.put("blockid", cursor.getString(cursor.getColumnIndex("blockid")));
            map.put("guid", cursor.getString(cursor.getColumnIndex("guid")));
            map.put("autoid", cursor.getString(cursor.getColumnIndex("autoid")));
            map.put("checkno", cursor.getString(cursor.getColumnIndex("checkno")));
            map.put("tab_no", cursor.getString(cursor.getColumnIndex("tab_no")));
            map.put("ordtype", cursor.getString(cursor.getColumnIndex("ordtype")));
            map.put("code", cursor.getString(cursor.getColumnIndex("code")));
            map.put("desc", cursor.getString(cursor.getColumnIndex("desc")));
            map.put("qty", cursor.getString(cursor.getColumnIndex("qty")));
            map.put("barcode", cursor.getString(cursor.getColumnIndex("barcode")));
            map.put("location", cursor.getString(cursor.getColumnIndex("location")));
            map.put("deptname", cursor.getString(cursor.getColumnIndex("deptname")));
            map.put("date", cursor.getString(cursor.getColumnIndex("date")));
            map.put("optdes", cursor.getString(cursor.getColumnIndex("optdes")));
            map.put("memo", cursor.getString(cursor.getColumnIndex("memo")));
            map.put("dsp_qty", cursor.getString(cursor.getColumnIndex("dsp_qty")));
            map.put("dsp_desc", cursor.getString(cursor.getColumnIndex("dsp_desc")));
            map.put("dsp_tabid", cursor.getString(cursor.getColumnIndex("dsp_tabid")));
            map.put("packstatus", cursor.getString(cursor.getColumnIndex("packstatus")));
            map.put("desen", cursor.getString(cursor.getColumnIndex("desen")));
            map.put("fatherguid", cursor.getString(cursor.getColumnIndex("fatherguid")));
            map.put("status", cursor.getString(cursor.getColumnIndex("status")));
            map.put("cleanqty", cursor.getString(cursor.getColumnIndex("cleanqty")));
            map.put("waiter", cursor.getString(cursor.getColumnIndex("waiter")));
            map.put("memo2", cursor.getString(cursor.getColumnIndex("memo2")));
            map.put("allqty", cursor.getString(cursor.getColumnIndex("allqty")));
            map.put("allcleanqty", cursor.getString(cursor.getColumnIndex("allcleanqty")));
            map.put("menuguid", cursor.getString(cursor.getColumnIndex("menuguid")));
            map.put("boxeng", cursor.getString(cursor.getColumnIndex("boxeng")));
            //出菜开始时间
            map.put("cookstarttime", cursor.getString(cursor.getColumnIndex("cookstarttime")));

            try {
                map.put("begintime", cursor.getString(cursor.getColumnIndex("begintime")));
            }catch (Exception e){
                map.put("begintime", cursor.getString(cursor.getColumnIndex("deptname")));
            }

            try {
                map.put("jianpin", cursor.getString(cursor.getColumnIndex("jianpin")));
            }catch (Exception e){
                map.put("jianpin", "");
            }

            list.add(map);
            cursor.moveToNext();
        }
        cursor.close();
        return list;

    }

	/**
	 * Lists not-done rows that have a fatherguid, ordered by date and then completion_time. IFNULL
	 * makes a NULL fatherguid count as empty, so rows with NULL or '' are both left out.
	 */
	public List<Map<String, Object>> findKvdOrdtypeListMap_gc(String date) {
		// Grouping by autoid keeps one row per autoid. autoidList then holds that group's ids, and
		// allqty and allcleanqty hold its summed quantities. With no min() or max() here, the bare
		// columns from * come from an arbitrary row of the group.
		String sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty FROM kvd"
				+ " WHERE  IFNULL(fatherguid,'')<>'' and PACKSTATUS <> 'KVDDONE' GROUP BY autoid order by date,completion_time;";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(sql, new String[] {});
		List<Map<String, Object>> kvdListMap = new ArrayList<Map<String, Object>>();
		// The loop reads the current row before any move, so a non-empty result must leave the
		// cursor on its first row. An empty result returns an empty list, never null.
		if (isEmpty(c)) {
			c.close();
			return kvdListMap;
		}
		while (!c.isAfterLast()) {
			Map<String, Object> m = new HashMap<String, Object>();
			m.put("autoidList",c.getString(c.getColumnIndex("autoidList")));
			m.put("blockid", c.getString(c.getColumnIndex("blockid")));
			m.put("guid", c.getString(c.getColumnIndex("guid")));
			m.put("autoid", c.getString(c.getColumnIndex("autoid")));
			m.put("checkno", c.getString(c.getColumnIndex("checkno")));
			m.put("tab_no", c.getString(c.getColumnIndex("tab_no")));
			m.put("ordtype", c.getString(c.getColumnIndex("ordtype")));
			m.put("code", c.getString(c.getColumnIndex("code")));
			m.put("desc", c.getString(c.getColumnIndex("desc")));
			m.put("qty", c.getString(c.getColumnIndex("qty")));
			m.put("barcode", c.getString(c.getColumnIndex("barcode")));
			m.put("location", c.getString(c.getColumnIndex("location")));
			m.put("deptname", c.getString(c.getColumnIndex("deptname")));
			m.put("date", c.getString(c.getColumnIndex("date")));
			m.put("optdes", c.getString(c.getColumnIndex("optdes")));
			m.put("memo", c.getString(c.getColumnIndex("memo")));
			m.put("dsp_qty", c.getString(c.getColumnIndex("dsp_qty")));
			m.put("dsp_desc", c.getString(c.getColumnIndex("dsp_desc")));
			m.put("dsp_tabid", c.getString(c.getColumnIndex("dsp_tabid")));
			m.put("packstatus", c.getString(c.getColumnIndex("packstatus")));
			m.put("desen", c.getString(c.getColumnIndex("desen")));
			m.put("fatherguid", c.getString(c.getColumnIndex("fatherguid")));
			m.put("status", c.getString(c.getColumnIndex("status")));
			m.put("cleanqty", c.getString(c.getColumnIndex("cleanqty")));
			m.put("waiter", c.getString(c.getColumnIndex("waiter")));
			m.put("memo2", c.getString(c.getColumnIndex("memo2")));
			m.put("allqty", c.getString(c.getColumnIndex("allqty")));
			m.put("allcleanqty", c.getString(c.getColumnIndex("allcleanqty")));
			m.put("menuguid", c.getString(c.getColumnIndex("menuguid")));
			m.put("boxeng", c.getString(c.getColumnIndex("boxeng")));
			m.put("cookstarttime", c.getString(c.getColumnIndex("cookstarttime")));
			// getColumnIndex gives -1 when the result has no begintime column, and getString then
			// throws. The fallback is the row's deptname, the same value the merged queries alias
			// as begintime.
			try {
				m.put("begintime", c.getString(c.getColumnIndex("begintime")));
			} catch (Exception e) {
				m.put("begintime", c.getString(c.getColumnIndex("deptname")));
			}
			// jianpin becomes an empty string when the result has no such column.
			try {
				m.put("jianpin", c.getString(c.getColumnIndex("jianpin")));
			} catch (Exception e) {
				m.put("jianpin", "");
			}
			kvdListMap.add(m);
			c.moveToNext();
		}
		c.close();		
		return kvdListMap;
	}

	/**
	 * done is unboxed, so it must not be null, and type must not be null either. Only HERE, TOGO
	 * and DELIVERY build a query. done with TOGO, or any other type, leaves sql empty.
	 */
	public List<Map<String, Object>> findKvdOrdtypeListMap315(Boolean done,String type,String size) {
		String sql = "";
		if(!done) {
			if(type.equals("HERE")) {
				// When items_not_merged2 is true, each autoid stays its own line. When it is
				// false, rows sharing menuguid, memo, desen, desc and status merge into one line.
				if(DiSettings.items_not_merged2) {
					// The page size comes from set_kvd_double_num, with "10" as the fallback. It
					// is spliced into the SQL text, so it must be an integer string.
					sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty FROM kvd"
							+ " WHERE ordtype='HERE' and PACKSTATUS <> 'KVDDONE' GROUP BY autoid order by completion_time limit "+StringUtils.ifNull(DiSettings.set_kvd_double_num,"10")+"";
				} else {
					// With exactly one max() aggregate, SQLite takes the bare * columns from the
					// row with the largest deptname. Example: rows with autoid 5 and 7 and qty 1
					// and 2 give autoidList "5,7" (in no fixed order) and allqty 3.
					sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,max(deptname) As begintime,sum(cleanqty) AS allcleanqty FROM kvd"
							+ " WHERE ordtype='HERE' and PACKSTATUS <> 'KVDDONE' GROUP BY menuguid,memo,desen,desc,status order by completion_time limit "+StringUtils.ifNull(DiSettings.set_kvd_double_num,"10")+"";
				}
			}else if(type.equals("TOGO")) {
				// TOGO reads the same ordtype 'HERE' rows as a second page. LIMIT 10,10 skips 10
				// rows and returns rows 11 to 20, which follow the HERE page only when
				// set_kvd_double_num is 10. This branch also orders by checkno first.
				if(DiSettings.items_not_merged2) {
					sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty FROM kvd"
							+ " WHERE ordtype='HERE' and PACKSTATUS <> 'KVDDONE' GROUP BY autoid order by checkno,completion_time limit 10,10";
				} else {
					// Merged rows get the same second page, rows 11 to 20, ordered by
					// completion_time only.
					sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,max(deptname) As begintime,sum(cleanqty) AS allcleanqty FROM kvd"
							+ " WHERE ordtype='HERE' and PACKSTATUS <> 'KVDDONE' GROUP BY menuguid,memo,desen,desc,status order by completion_time limit 10,10";
				}
			}else if(type.equals("DELIVERY")) {
				// DELIVERY takes every ordtype other than 'HERE', with no limit. A NULL ordtype or
				// PACKSTATUS makes <> yield NULL, so such rows are never listed.
				if(DiSettings.items_not_merged2) {
					sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty FROM kvd"
							+ " WHERE ordtype <> 'HERE' and PACKSTATUS <> 'KVDDONE' GROUP BY autoid order by completion_time ";
				} else {
					sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,max(deptname) As begintime,sum(cleanqty) AS allcleanqty FROM kvd"
							+ " WHERE ordtype <> 'HERE' and PACKSTATUS <> 'KVDDONE' GROUP BY menuguid,memo,desen,desc,status order by completion_time ";
				}
			}
		} else if(done) {
			// Done lists are not limited and keep only PACKSTATUS 'KVDDONE'. There is no done TOGO
			// branch.
			if(type.equals("HERE")) {
				if(DiSettings.items_not_merged2) {
					sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty FROM kvd"
							+ " WHERE ordtype='HERE' and PACKSTATUS = 'KVDDONE' GROUP BY autoid order by completion_time";
				} else {
					sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,max(deptname) As begintime,sum(cleanqty) AS allcleanqty FROM kvd"
							+ " WHERE ordtype='HERE' and PACKSTATUS = 'KVDDONE' GROUP BY menuguid,memo,desen,desc,status order by completion_time";
				}
			}else if(type.equals("DELIVERY")) {
				if(DiSettings.items_not_merged2) {
					sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty FROM kvd"
							+ " WHERE ordtype <> 'HERE' and PACKSTATUS = 'KVDDONE' GROUP BY autoid order by completion_time";
				} else {
					sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,max(deptname) As begintime,sum(cleanqty) AS allcleanqty FROM kvd"
							+ " WHERE ordtype <> 'HERE' and PACKSTATUS = 'KVDDONE' GROUP BY menuguid,memo,desen,desc,status order by completion_time";
				}
			}
		}
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(sql, new String[] {});
		List<Map<String, Object>> kvdListMap = new ArrayList<Map<String, Object>>();
		if (isEmpty(c)) {
			c.close();
			return kvdListMap;
		}
		// The mapping matches findKvdOrdtypeListMap_gc. Rows without a fatherguid get a null value
		// under that key.
		while (!c.isAfterLast()) {
			Map<String, Object> m = new HashMap<String, Object>();
			m.put("autoidList",c.getString(c.getColumnIndex("autoidList")));
			m.put("blockid", c.getString(c.getColumnIndex("blockid")));
			m.put("guid", c.getString(c.getColumnIndex("guid")));
			m.put("autoid", c.getString(c.getColumnIndex("autoid")));
			m.put("checkno", c.getString(c.getColumnIndex("checkno")));
			m.put("tab_no", c.getString(c.getColumnIndex("tab_no")));
			m.put("ordtype", c.getString(c.getColumnIndex("ordtype")));
			m.put("code", c.getString(c.getColumnIndex("code")));
			m.put("desc", c.getString(c.getColumnIndex("desc")));
			m.put("qty", c.getString(c.getColumnIndex("qty")));
			m.put("barcode", c.getString(c.getColumnIndex("barcode")));
			m.put("fatherguid", c.getString(c.getColumnIndex("fatherguid")));
			m.put("location", c.getString(c.getColumnIndex("location")));
			m.put("deptname", c.getString(c.getColumnIndex("deptname")));
			m.put("date", c.getString(c.getColumnIndex("date")));
			m.put("optdes", c.getString(c.getColumnIndex("optdes")));
			m.put("memo", c.getString(c.getColumnIndex("memo")));
			m.put("dsp_qty", c.getString(c.getColumnIndex("dsp_qty")));
			m.put("dsp_desc", c.getString(c.getColumnIndex("dsp_desc")));
			m.put("dsp_tabid", c.getString(c.getColumnIndex("dsp_tabid")));
			m.put("packstatus", c.getString(c.getColumnIndex("packstatus")));
			m.put("desen", c.getString(c.getColumnIndex("desen")));
			m.put("status", c.getString(c.getColumnIndex("status")));
			m.put("cleanqty", c.getString(c.getColumnIndex("cleanqty")));
			m.put("waiter", c.getString(c.getColumnIndex("waiter")));
			m.put("memo2", c.getString(c.getColumnIndex("memo2")));
			m.put("allqty", c.getString(c.getColumnIndex("allqty")));
			m.put("allcleanqty", c.getString(c.getColumnIndex("allcleanqty")));
			m.put("menuguid", c.getString(c.getColumnIndex("menuguid")));
			m.put("boxeng", c.getString(c.getColumnIndex("boxeng")));
			m.put("cookstarttime", c.getString(c.getColumnIndex("cookstarttime")));
			try {
				m.put("begintime", c.getString(c.getColumnIndex("begintime")));
			} catch (Exception e) {
				m.put("begintime", c.getString(c.getColumnIndex("deptname")));
			}
			try {
				m.put("jianpin", c.getString(c.getColumnIndex("jianpin")));
			} catch (Exception e) {
				m.put("jianpin", "");
			}
			kvdListMap.add(m);
			c.moveToNext();
		}
		c.close();		
		return kvdListMap;
	}

	/**
	 * This matches findKvdOrdtypeListMap315 except for the TOGO page, which is ordered by
	 * completion_time only.
	 */
	public List<Map<String, Object>> findKvdOrdtypeListMap3152(Boolean done,String type,String size) {
		String sql = "";
		if(!done) {
			if(type.equals("HERE")) {
				if(DiSettings.items_not_merged2) {
					sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty FROM kvd"
							+ " WHERE ordtype='HERE' and PACKSTATUS <> 'KVDDONE' GROUP BY autoid order by completion_time limit "+StringUtils.ifNull(DiSettings.set_kvd_double_num,"10")+"";
				} else {
					sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,max(deptname) As begintime,sum(cleanqty) AS allcleanqty FROM kvd"
							+ " WHERE ordtype='HERE' and PACKSTATUS <> 'KVDDONE' GROUP BY menuguid,memo,desen,desc,status order by completion_time limit "+StringUtils.ifNull(DiSettings.set_kvd_double_num,"10")+"";
				}
			}else if(type.equals("TOGO")) {
				if(DiSettings.items_not_merged2) {
					// LIMIT 20,1020 skips 20 rows and returns up to the next 1020, rows 21 to
					// 1040. That follows the HERE page without a gap only when set_kvd_double_num
					// is 20.
					sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty FROM kvd"
							+ " WHERE ordtype='HERE' and PACKSTATUS <> 'KVDDONE' GROUP BY autoid order by completion_time limit 20,1020";
				} else {
					sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,max(deptname) As begintime,sum(cleanqty) AS allcleanqty FROM kvd"
							+ " WHERE ordtype='HERE' and PACKSTATUS <> 'KVDDONE' GROUP BY menuguid,memo,desen,desc,status order by completion_time limit 20,1020";
				}
			}else if(type.equals("DELIVERY")) {
				if(DiSettings.items_not_merged2) {
					sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty FROM kvd"
							+ " WHERE ordtype <> 'HERE' and PACKSTATUS <> 'KVDDONE' GROUP BY autoid order by completion_time ";
				} else {
					sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,max(deptname) As begintime,sum(cleanqty) AS allcleanqty FROM kvd"
							+ " WHERE ordtype <> 'HERE' and PACKSTATUS <> 'KVDDONE' GROUP BY menuguid,memo,desen,desc,status order by completion_time ";
				}
			}
		} else if(done) {
			if(type.equals("HERE")) {
				if(DiSettings.items_not_merged2) {
					sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty FROM kvd"
							+ " WHERE ordtype='HERE' and PACKSTATUS = 'KVDDONE' GROUP BY autoid order by completion_time";
				} else {
					sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,max(deptname) As begintime,sum(cleanqty) AS allcleanqty FROM kvd"
							+ " WHERE ordtype='HERE' and PACKSTATUS = 'KVDDONE' GROUP BY menuguid,memo,desen,desc,status order by completion_time";
				}
			}else if(type.equals("DELIVERY")) {
				if(DiSettings.items_not_merged2) {
					sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty FROM kvd"
							+ " WHERE ordtype <> 'HERE' and PACKSTATUS = 'KVDDONE' GROUP BY autoid order by completion_time";
				} else {
					sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,max(deptname) As begintime,sum(cleanqty) AS allcleanqty FROM kvd"
							+ " WHERE ordtype <> 'HERE' and PACKSTATUS = 'KVDDONE' GROUP BY menuguid,memo,desen,desc,status order by completion_time";
				}
			}
		}
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(sql, new String[] {});
		List<Map<String, Object>> kvdListMap = new ArrayList<Map<String, Object>>();
		if (isEmpty(c)) {
			c.close();
			return kvdListMap;
		}
		// A failing getString in the loop propagates past c.close(). Only the begintime and
		// jianpin reads are guarded.
		while (!c.isAfterLast()) {
			Map<String, Object> m = new HashMap<String, Object>();
			m.put("autoidList",c.getString(c.getColumnIndex("autoidList")));
			m.put("blockid", c.getString(c.getColumnIndex("blockid")));
			m.put("guid", c.getString(c.getColumnIndex("guid")));
			m.put("autoid", c.getString(c.getColumnIndex("autoid")));
			m.put("checkno", c.getString(c.getColumnIndex("checkno")));
			m.put("tab_no", c.getString(c.getColumnIndex("tab_no")));
			m.put("ordtype", c.getString(c.getColumnIndex("ordtype")));
			m.put("code", c.getString(c.getColumnIndex("code")));
			m.put("desc", c.getString(c.getColumnIndex("desc")));
			m.put("qty", c.getString(c.getColumnIndex("qty")));
			m.put("barcode", c.getString(c.getColumnIndex("barcode")));
			m.put("location", c.getString(c.getColumnIndex("location")));
			m.put("deptname", c.getString(c.getColumnIndex("deptname")));
			m.put("date", c.getString(c.getColumnIndex("date")));
			m.put("optdes", c.getString(c.getColumnIndex("optdes")));
			m.put("fatherguid", c.getString(c.getColumnIndex("fatherguid")));
			m.put("memo", c.getString(c.getColumnIndex("memo")));
			m.put("dsp_qty", c.getString(c.getColumnIndex("dsp_qty")));
			m.put("dsp_desc", c.getString(c.getColumnIndex("dsp_desc")));
			m.put("dsp_tabid", c.getString(c.getColumnIndex("dsp_tabid")));
			m.put("packstatus", c.getString(c.getColumnIndex("packstatus")));
			m.put("desen", c.getString(c.getColumnIndex("desen")));
			m.put("status", c.getString(c.getColumnIndex("status")));
			m.put("cleanqty", c.getString(c.getColumnIndex("cleanqty")));
			m.put("waiter", c.getString(c.getColumnIndex("waiter")));
			m.put("memo2", c.getString(c.getColumnIndex("memo2")));
			m.put("allqty", c.getString(c.getColumnIndex("allqty")));
			m.put("allcleanqty", c.getString(c.getColumnIndex("allcleanqty")));
			m.put("menuguid", c.getString(c.getColumnIndex("menuguid")));
			m.put("boxeng", c.getString(c.getColumnIndex("boxeng")));
			m.put("cookstarttime", c.getString(c.getColumnIndex("cookstarttime")));
			try {
				m.put("begintime", c.getString(c.getColumnIndex("begintime")));
			} catch (Exception e) {
				m.put("begintime", c.getString(c.getColumnIndex("deptname")));
			}
			try {
				m.put("jianpin", c.getString(c.getColumnIndex("jianpin")));
			} catch (Exception e) {
				m.put("jianpin", "");
			}
			kvdListMap.add(m);
			c.moveToNext();
		}
		c.close();		
		return kvdListMap;
	}

    /**
     * Returns rows whose location contains '1' but not '2'. For example, "1" matches, while "12"
     * and "2" do not. With finalStatus false it returns rows not yet done (slow <> 'SLOW' and
     * PACKSTATUS <> 'KVDDONE'). With true it returns done rows (slow = 'SLOW' and PACKSTATUS =
     * 'KVDDONE'), ordered by completion_time. In both cases a NULL slow or PACKSTATUS fails both
     * the = and <> tests, so such rows appear in neither list. A NULL ishold counts as not held.
     */
    public List<Map<String, Object>> findKvdLocationNotEqualTo2ListMap(boolean finalStatus) {
        String sql = "";
        // When items_not_merged2 is set, rows are grouped by autoid, one map per autoid. Otherwise
        // rows with equal menuguid, memo, desen, desc, ordtype and status are merged into one map.
        // Only the merged query adds begintime (the max deptname) and date2 (the min date).
        if (!finalStatus)
            sql = DiSettings.items_not_merged2 ?
                    "SELECT * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty " +
                            "FROM kvd WHERE location NOT LIKE '%2%' and location LIKE '%1%' and slow <> 'SLOW' and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'KVDDONE' " +
                            "GROUP BY autoid " :
                    "SELECT * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty,max(deptname) As begintime,min(date) As date2 " +
                            "FROM kvd WHERE location NOT LIKE '%2%' and location LIKE '%1%' and slow <> 'SLOW' and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'KVDDONE' " +
                            "GROUP BY menuguid,memo,desen,desc,ordtype,status ";
        else
            sql = DiSettings.items_not_merged2 ?
                    "SELECT * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty " +
                            "FROM kvd WHERE location NOT LIKE '%2%' and location LIKE '%1%' and slow = 'SLOW' and ifnull(ishold,'') <> '1' and PACKSTATUS = 'KVDDONE' " +
                            "GROUP BY autoid  order by completion_time" :
                    "SELECT * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty,max(deptname) As begintime,min(date) As date2 " +
                            "FROM kvd WHERE location NOT LIKE '%2%' and location LIKE '%1%' and slow = 'SLOW' and ifnull(ishold,'') <> '1' and PACKSTATUS = 'KVDDONE' " +
                            "GROUP BY menuguid,memo,desen,desc,ordtype,status order by completion_time";
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        // 执行查询
        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{});
        // 判断游标是否为空
        if (!DoBusinessOpenHelper.this.isEmpty(cursor)) {

            // 遍历游标
            while (!cursor.isAfterLast()) {
                // The loop reads from the cursor's current position, so it relies on the cursor
                // already being on the first row once isEmpty has returned false.
                Map<String, Object> dataMap = new HashMap<String, Object>();
                // Every column not wrapped in sum, max or min comes from one row of its group.
                // With both max and min in the select, SQLite does not say which row that is.
                dataMap.put("blockid", cursor.getString(cursor.getColumnIndex("blockid")));
                dataMap.put("guid", cursor.getString(cursor.getColumnIndex("guid")));
                dataMap.put("autoid", cursor.getString(cursor.getColumnIndex("autoid")));
                dataMap.put("checkno", cursor.getString(cursor.getColumnIndex("checkno")));
                dataMap.put("tab_no", cursor.getString(cursor.getColumnIndex("tab_no")));
                dataMap.put("ordtype", cursor.getString(cursor.getColumnIndex("ordtype")));
                dataMap.put("fatherguid", cursor.getString(cursor.getColumnIndex("fatherguid")));
                dataMap.put("code", cursor.getString(cursor.getColumnIndex("code")));
                dataMap.put("desc", cursor.getString(cursor.getColumnIndex("desc")));
                dataMap.put("qty", cursor.getString(cursor.getColumnIndex("qty")));
                dataMap.put("barcode", cursor.getString(cursor.getColumnIndex("barcode")));
                dataMap.put("location", cursor.getString(cursor.getColumnIndex("location")));
                dataMap.put("deptname", cursor.getString(cursor.getColumnIndex("deptname")));
                dataMap.put("date", cursor.getString(cursor.getColumnIndex("date")));
                dataMap.put("optdes", cursor.getString(cursor.getColumnIndex("optdes")));
                dataMap.put("memo", cursor.getString(cursor.getColumnIndex("memo")));//标记
                dataMap.put("dsp_qty", cursor.getString(cursor.getColumnIndex("dsp_qty")));
                dataMap.put("dsp_desc", cursor.getString(cursor.getColumnIndex("dsp_desc")));
                dataMap.put("dsp_tabid", cursor.getString(cursor.getColumnIndex("dsp_tabid")));
                dataMap.put("packstatus", cursor.getString(cursor.getColumnIndex("packstatus")));
                dataMap.put("desen", cursor.getString(cursor.getColumnIndex("desen")));//英文描述
                dataMap.put("status", cursor.getString(cursor.getColumnIndex("status")));
                dataMap.put("cleanqty", cursor.getString(cursor.getColumnIndex("cleanqty")));
                dataMap.put("waiter", cursor.getString(cursor.getColumnIndex("waiter")));
                dataMap.put("memo2", cursor.getString(cursor.getColumnIndex("memo2")));
                // allqty and allcleanqty are the group totals. For example, two merged rows with
                // qty 2 and 3 give allqty 5, while qty keeps the value of the single row the group
                // exposes.
                dataMap.put("allqty", cursor.getString(cursor.getColumnIndex("allqty")));
                dataMap.put("allcleanqty", cursor.getString(cursor.getColumnIndex("allcleanqty")));
                dataMap.put("menuguid", cursor.getString(cursor.getColumnIndex("menuguid")));
                dataMap.put("boxeng", cursor.getString(cursor.getColumnIndex("boxeng")));
                // getColumnIndex returns -1 for a column the result lacks, and getString(-1)
                // throws. The grouped-by-autoid query has no begintime, so it falls back to
                // deptname.
                try {
                    dataMap.put("begintime", cursor.getString(cursor.getColumnIndex("begintime")));
                } catch (Exception e) {
                    dataMap.put("begintime", cursor.getString(cursor.getColumnIndex("deptname")));
                }
                // A result without jianpin stores an empty string rather than leaving the key out.
                try {
                    dataMap.put("jianpin", cursor.getString(cursor.getColumnIndex("jianpin")));
                } catch (Exception e) {
                    dataMap.put("jianpin", "");
                }
                // Unlike begintime and jianpin, ishold and pickdelitime are left out of the map
                // when the result lacks the column, so callers may get null for these keys.
                try {
                    dataMap.put("ishold", cursor.getString(cursor.getColumnIndex("ishold")));
                } catch (Exception e) {
                }
                try {
                    dataMap.put("pickdelitime", cursor.getString(cursor.getColumnIndex("pickdelitime")));
                } catch (Exception e) {
                }
                data.add(dataMap);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return data;

    }

    /**
     * Returns rows whose location contains '2' but not '1', such as "2" but not "12". The fast
     * column plays the role slow plays in findKvdLocationNotEqualTo2ListMap. finalStatus false
     * gives rows that are not done. True gives rows with fast = 'FAST' and PACKSTATUS = 'KVDDONE',
     * ordered by completion_time. The grouping and fallbacks are the same as in that method.
     */
    public List<Map<String, Object>> findKvdListMap(boolean finalStatus) {
        String sql = "";
        if (!finalStatus)
            sql = DiSettings.items_not_merged2 ?
                    "SELECT * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty " +
                            "FROM kvd WHERE location Like '%2%' and location NOT LIKE '%1%' and fast <> 'FAST' and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'KVDDONE' " +
                            "GROUP BY autoid " :
                    "SELECT * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty,max(deptname) As begintime,min(date) As date2 " +
                            "FROM kvd WHERE location Like '%2%' and location NOT LIKE '%1%' and fast <> 'FAST' and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'KVDDONE' " +
                            "GROUP BY menuguid,memo,desen,desc,ordtype,status ";
        else
            sql = DiSettings.items_not_merged2 ?
                    "SELECT * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty " +
                            "FROM kvd WHERE location LIKE '%2%' and location NOT LIKE '%1%' and fast = 'FAST' and ifnull(ishold,'') <> '1' and PACKSTATUS = 'KVDDONE' " +
                            "GROUP BY autoid order by completion_time" :
                    "SELECT * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty,max(deptname) As begintime,min(date) As date2 " +
                            "FROM kvd WHERE location LIKE '%2%' and location NOT LIKE '%1%' and fast = 'FAST' and ifnull(ishold,'') <> '1' and PACKSTATUS = 'KVDDONE' " +
                            "GROUP BY menuguid,memo,desen,desc,ordtype,status order by completion_time";
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        // 执行查询
        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{});
        // 判断游标是否为空
        if (!DoBusinessOpenHelper.this.isEmpty(cursor)) {

            // 遍历游标
            while (!cursor.isAfterLast()) {
                // As in the other find methods, the cursor is expected to sit on its first row
                // here.
                Map<String, Object> dataMap = new HashMap<String, Object>();
                dataMap.put("blockid", cursor.getString(cursor.getColumnIndex("blockid")));
                dataMap.put("guid", cursor.getString(cursor.getColumnIndex("guid")));
                dataMap.put("autoid", cursor.getString(cursor.getColumnIndex("autoid")));
                dataMap.put("checkno", cursor.getString(cursor.getColumnIndex("checkno")));
                dataMap.put("tab_no", cursor.getString(cursor.getColumnIndex("tab_no")));
                dataMap.put("ordtype", cursor.getString(cursor.getColumnIndex("ordtype")));
                dataMap.put("code", cursor.getString(cursor.getColumnIndex("code")));
                dataMap.put("desc", cursor.getString(cursor.getColumnIndex("desc")));
                dataMap.put("fatherguid", cursor.getString(cursor.getColumnIndex("fatherguid")));
                dataMap.put("qty", cursor.getString(cursor.getColumnIndex("qty")));
                dataMap.put("barcode", cursor.getString(cursor.getColumnIndex("barcode")));
                dataMap.put("location", cursor.getString(cursor.getColumnIndex("location")));
                dataMap.put("deptname", cursor.getString(cursor.getColumnIndex("deptname")));
                dataMap.put("date", cursor.getString(cursor.getColumnIndex("date")));
                dataMap.put("optdes", cursor.getString(cursor.getColumnIndex("optdes")));
                dataMap.put("memo", cursor.getString(cursor.getColumnIndex("memo")));//标记
                dataMap.put("dsp_qty", cursor.getString(cursor.getColumnIndex("dsp_qty")));
                dataMap.put("dsp_desc", cursor.getString(cursor.getColumnIndex("dsp_desc")));
                dataMap.put("dsp_tabid", cursor.getString(cursor.getColumnIndex("dsp_tabid")));
                dataMap.put("packstatus", cursor.getString(cursor.getColumnIndex("packstatus")));
                dataMap.put("desen", cursor.getString(cursor.getColumnIndex("desen")));//英文描述
                dataMap.put("status", cursor.getString(cursor.getColumnIndex("status")));
                dataMap.put("cleanqty", cursor.getString(cursor.getColumnIndex("cleanqty")));
                dataMap.put("waiter", cursor.getString(cursor.getColumnIndex("waiter")));
                dataMap.put("memo2", cursor.getString(cursor.getColumnIndex("memo2")));
                dataMap.put("allqty", cursor.getString(cursor.getColumnIndex("allqty")));
                dataMap.put("allcleanqty", cursor.getString(cursor.getColumnIndex("allcleanqty")));
                dataMap.put("menuguid", cursor.getString(cursor.getColumnIndex("menuguid")));
                dataMap.put("boxeng", cursor.getString(cursor.getColumnIndex("boxeng")));
                // The per-autoid query has no begintime column, so deptname is used instead.
                try {
                    dataMap.put("begintime", cursor.getString(cursor.getColumnIndex("begintime")));
                } catch (Exception e) {
                    dataMap.put("begintime", cursor.getString(cursor.getColumnIndex("deptname")));
                }
                try {
                    dataMap.put("jianpin", cursor.getString(cursor.getColumnIndex("jianpin")));
                } catch (Exception e) {
                    dataMap.put("jianpin", "");
                }
                try {
                    dataMap.put("ishold", cursor.getString(cursor.getColumnIndex("ishold")));
                } catch (Exception e) {
                }
                try {
                    dataMap.put("pickdelitime", cursor.getString(cursor.getColumnIndex("pickdelitime")));
                } catch (Exception e) {
                }
                data.add(dataMap);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return data;
    }

    /**
     * Always groups by autoid and applies no location, hold or status filter. Its maps never
     * contain fatherguid, ishold or pickdelitime, and begintime always falls back to deptname
     * because the query does not select it.
     */
    public List<Map<String, Object>> findUnfireListMap() {
        String sql = "SELECT * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty " +
                "FROM kvd WHERE KITFROMTIME != null GROUP BY autoid ";
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        // 执行查询
        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{});
        // 判断游标是否为空
        if (!DoBusinessOpenHelper.this.isEmpty(cursor)) {

            // 遍历游标
            while (!cursor.isAfterLast()) {
                Map<String, Object> dataMap = new HashMap<String, Object>();
                dataMap.put("blockid", cursor.getString(cursor.getColumnIndex("blockid")));
                dataMap.put("guid", cursor.getString(cursor.getColumnIndex("guid")));
                dataMap.put("autoid", cursor.getString(cursor.getColumnIndex("autoid")));
                dataMap.put("checkno", cursor.getString(cursor.getColumnIndex("checkno")));
                dataMap.put("tab_no", cursor.getString(cursor.getColumnIndex("tab_no")));
                dataMap.put("ordtype", cursor.getString(cursor.getColumnIndex("ordtype")));
                dataMap.put("code", cursor.getString(cursor.getColumnIndex("code")));
                dataMap.put("desc", cursor.getString(cursor.getColumnIndex("desc")));
                dataMap.put("qty", cursor.getString(cursor.getColumnIndex("qty")));
                dataMap.put("barcode", cursor.getString(cursor.getColumnIndex("barcode")));
                dataMap.put("location", cursor.getString(cursor.getColumnIndex("location")));
                dataMap.put("deptname", cursor.getString(cursor.getColumnIndex("deptname")));
                dataMap.put("date", cursor.getString(cursor.getColumnIndex("date")));
                dataMap.put("optdes", cursor.getString(cursor.getColumnIndex("optdes")));
                dataMap.put("memo", cursor.getString(cursor.getColumnIndex("memo")));//标记
                dataMap.put("dsp_qty", cursor.getString(cursor.getColumnIndex("dsp_qty")));
                dataMap.put("dsp_desc", cursor.getString(cursor.getColumnIndex("dsp_desc")));
                dataMap.put("dsp_tabid", cursor.getString(cursor.getColumnIndex("dsp_tabid")));
                dataMap.put("packstatus", cursor.getString(cursor.getColumnIndex("packstatus")));
                dataMap.put("desen", cursor.getString(cursor.getColumnIndex("desen")));//英文描述
                dataMap.put("status", cursor.getString(cursor.getColumnIndex("status")));
                dataMap.put("cleanqty", cursor.getString(cursor.getColumnIndex("cleanqty")));
                dataMap.put("waiter", cursor.getString(cursor.getColumnIndex("waiter")));
                dataMap.put("memo2", cursor.getString(cursor.getColumnIndex("memo2")));
                dataMap.put("allqty", cursor.getString(cursor.getColumnIndex("allqty")));
                dataMap.put("allcleanqty", cursor.getString(cursor.getColumnIndex("allcleanqty")));
                dataMap.put("menuguid", cursor.getString(cursor.getColumnIndex("menuguid")));
                dataMap.put("boxeng", cursor.getString(cursor.getColumnIndex("boxeng")));
                try {
                    dataMap.put("begintime", cursor.getString(cursor.getColumnIndex("begintime")));
                } catch (Exception e) {
                    dataMap.put("begintime", cursor.getString(cursor.getColumnIndex("deptname")));
                }
                try {
                    dataMap.put("jianpin", cursor.getString(cursor.getColumnIndex("jianpin")));
                } catch (Exception e) {
                    dataMap.put("jianpin", "");
                }
                data.add(dataMap);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return data;
    }

    /**
     * Returns rows whose location contains both '1' and '2', for example "12" or "21". These are
     * selected on SLOWFAST instead of slow or fast. finalStatus splits them into not-done rows and
     * KVDDONE rows ordered by completion_time, with the same grouping as the other find methods.
     */
    public List<Map<String, Object>> findKvdListMap12(boolean finalStatus) {
        String sql = "";
        if (!finalStatus)
            sql = DiSettings.items_not_merged2 ?
                    "SELECT * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty " +
                            "FROM kvd WHERE location LIKE '%1%' and location LIKE '%2%' and SLOWFAST <> 'SLOWFAST' and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'KVDDONE' " +
                            "GROUP BY autoid " :
                    "SELECT * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty,max(deptname) As begintime,min(date) As date2 " +
                            "FROM kvd WHERE location LIKE '%1%' and location LIKE '%2%' and SLOWFAST <> 'SLOWFAST' and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'KVDDONE' " +
                            "GROUP BY menuguid,memo,desen,desc,ordtype,status  ";
        else
            sql = DiSettings.items_not_merged2 ?
                    "SELECT * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty " +
                            "FROM kvd WHERE location LIKE '%1%' and location LIKE '%2%' and SLOWFAST = 'SLOWFAST' and ifnull(ishold,'') <> '1' and PACKSTATUS = 'KVDDONE' " +
                            "GROUP BY autoid order by completion_time" :
                    "SELECT * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty,max(deptname) As begintime,min(date) As date2 " +
                            "FROM kvd WHERE location LIKE '%1%' and location LIKE '%2%' and SLOWFAST = 'SLOWFAST' and ifnull(ishold,'') <> '1' and PACKSTATUS = 'KVDDONE' " +
                            "GROUP BY menuguid,memo,desen,desc,ordtype,status  order by completion_time";
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        // 执行查询
        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{});
        // 判断游标是否为空
        if (!DoBusinessOpenHelper.this.isEmpty(cursor)) {

            // 遍历游标
            while (!cursor.isAfterLast()) {
                Map<String, Object> dataMap = new HashMap<String, Object>();
                dataMap.put("blockid", cursor.getString(cursor.getColumnIndex("blockid")));
                dataMap.put("guid", cursor.getString(cursor.getColumnIndex("guid")));
                dataMap.put("autoid", cursor.getString(cursor.getColumnIndex("autoid")));
                dataMap.put("checkno", cursor.getString(cursor.getColumnIndex("checkno")));
                dataMap.put("tab_no", cursor.getString(cursor.getColumnIndex("tab_no")));
                dataMap.put("ordtype", cursor.getString(cursor.getColumnIndex("ordtype")));
                dataMap.put("fatherguid", cursor.getString(cursor.getColumnIndex("fatherguid")));
                dataMap.put("code", cursor.getString(cursor.getColumnIndex("code")));
                dataMap.put("desc", cursor.getString(cursor.getColumnIndex("desc")));
                dataMap.put("qty", cursor.getString(cursor.getColumnIndex("qty")));
                dataMap.put("barcode", cursor.getString(cursor.getColumnIndex("barcode")));
                dataMap.put("location", cursor.getString(cursor.getColumnIndex("location")));
                dataMap.put("deptname", cursor.getString(cursor.getColumnIndex("deptname")));
                dataMap.put("date", cursor.getString(cursor.getColumnIndex("date")));
                dataMap.put("optdes", cursor.getString(cursor.getColumnIndex("optdes")));
                dataMap.put("memo", cursor.getString(cursor.getColumnIndex("memo")));//标记
                dataMap.put("dsp_qty", cursor.getString(cursor.getColumnIndex("dsp_qty")));
                dataMap.put("dsp_desc", cursor.getString(cursor.getColumnIndex("dsp_desc")));
                dataMap.put("dsp_tabid", cursor.getString(cursor.getColumnIndex("dsp_tabid")));
                dataMap.put("paskstas", cursor.getString(cursor.getColumnIndex("dsp_tabid")));
                dataMap.put("packstatus", cursor.getString(cursor.getColumnIndex("packstatus")));
                dataMap.put("desen", cursor.getString(cursor.getColumnIndex("desen")));//英文描述
                dataMap.put("status", cursor.getString(cursor.getColumnIndex("status")));
                dataMap.put("cleanqty", cursor.getString(cursor.getColumnIndex("cleanqty")));
                dataMap.put("waiter", cursor.getString(cursor.getColumnIndex("waiter")));
                dataMap.put("memo2", cursor.getString(cursor.getColumnIndex("memo2")));
                dataMap.put("allqty", cursor.getString(cursor.getColumnIndex("allqty")));
                dataMap.put("allcleanqty", cursor.getString(cursor.getColumnIndex("allcleanqty")));
                dataMap.put("menuguid", cursor.getString(cursor.getColumnIndex("menuguid")));
                dataMap.put("boxeng", cursor.getString(cursor.getColumnIndex("boxeng")));
                // Only the merged query yields begintime. Grouping by autoid falls back to
                // deptname.
                try {
                    dataMap.put("begintime", cursor.getString(cursor.getColumnIndex("begintime")));
                } catch (Exception e) {
                    dataMap.put("begintime", cursor.getString(cursor.getColumnIndex("deptname")));
                }
                try {
                    dataMap.put("jianpin", cursor.getString(cursor.getColumnIndex("jianpin")));
                } catch (Exception e) {
                    dataMap.put("jianpin", "");
                }
                try {
                    dataMap.put("ishold", cursor.getString(cursor.getColumnIndex("ishold")));
                } catch (Exception e) {
                }
                try {
                    dataMap.put("pickdelitime", cursor.getString(cursor.getColumnIndex("pickdelitime")));
                } catch (Exception e) {
                }
                data.add(dataMap);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return data;

    }

    /**
     * Replaces the stored history with items. Rows whose PACKSTATUS is non-empty are deleted
     * first. Rows with a NULL or empty PACKSTATUS are kept, and the items are then written in one
     * transaction.
     */
    public void insertHistoryKvd(List<Kvd> items) {
        try {
            // The delete runs outside the transaction and its failure is only printed. A later
            // failed insert therefore leaves the delete in place, and an empty items list leaves
            // the table with only the rows that had no PACKSTATUS.
            getWritableDatabase().execSQL("DELETE from kvd where ifnull(PACKSTATUS,'') <> ''", new String[]{});
        } catch (Exception e) {
            e.printStackTrace();
        }
        SQLiteStatement stat = null;
        SQLiteDatabase db = getWritableDatabase();
        // All inserts commit together or not at all. Any exception inside skips
        // setTransactionSuccessful, so endTransaction rolls back every row of this batch.
        db.beginTransaction();
        try {
            // REPLACE deletes any existing row that clashes with a new one on a unique constraint
            // before inserting, so re-sending an item overwrites it rather than failing. The 24
            // placeholders must stay in step with the column list and the bind indexes below.
            stat = db.compileStatement(
                    "replace into kvd(guid,autoid,checkno,tab_no,ordtype,code,desc,qty,barcode,location,deptname,date,optdes,memo,"
                            + "dsp_qty,dsp_desc,dsp_tabid,packstatus,fast,slowfast,slow,desen,waiter,memo2)"
                            + " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

            for (Kvd item : items) {
                // bindString throws on null. A null in any field bound without StringUtils.ifNull
                // ends the loop and rolls back the whole batch.
                stat.bindString(1, item.getGuid());
                stat.bindString(2, item.getAutoid());
                stat.bindString(3, item.getCheckno());
                stat.bindString(4, item.getTab_no());
                stat.bindString(5, item.getOrdtype());
                stat.bindString(6, item.getCode());
                stat.bindString(7, item.getDesc());
                stat.bindString(8, item.getQty());
                stat.bindString(9, item.getBarcode());
                stat.bindString(10, item.getLocation());
                stat.bindString(11, item.getDeptname());
                stat.bindString(12, item.getDate());
                stat.bindString(13, item.getOptdes());
                // Optional fields are stored as empty strings instead of NULL.
                stat.bindString(14, StringUtils.ifNull(item.getMemo(), ""));
                stat.bindString(15, item.getDsp_qty());
                stat.bindString(16, item.getDsp_desc());
                stat.bindString(17, item.getDsp_tabid());
                stat.bindString(18, StringUtils.ifNull(item.getPackstatus(), ""));
                // Storing '' rather than NULL matters for the find queries. For example, fast ''
                // satisfies fast <> 'FAST', so the row shows up as not done, whereas a NULL would
                // match neither branch.
                stat.bindString(19, StringUtils.ifNull(item.getFast(), ""));
                stat.bindString(20, StringUtils.ifNull(item.getSlowfast(), ""));
                stat.bindString(21, StringUtils.ifNull(item.getSlow(), ""));
                stat.bindString(22, StringUtils.ifNull(item.getDesen(), ""));
                stat.bindString(23, StringUtils.ifNull(item.getWaiter(), ""));
                stat.bindString(24, StringUtils.ifNull(item.getMemo2(), ""));
                stat.executeInsert();
            }
            // This is reached only after every item has been inserted without an exception.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Merges kvdList into the kvd table by autoid. A new autoid is inserted and an existing one is
     * updated. kvdtype 1 or 2 first clears some old rows, and any other value skips that clearing.
     * An empty list still runs the clearing step.
     */
    public void insertKvdPrint(List<Kvd> kvdList, int kvdtype) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            String del_sql = "";
            if (kvdtype == 1) {
                // AND binds tighter than OR. This deletes rows with both PACKSTATUS and kvdgroup
                // empty, or rows with a non-empty PACKSTATUS and a non-empty isprint.
                del_sql = "DELETE from kvd where (ifnull(PACKSTATUS,'') = '' and ifnull(kvdgroup,'') = '') or PACKSTATUS <> '' and ifnull(isprint,'') <> ''";
            } else if (kvdtype == 2) {
                // AND binds tighter than OR. This deletes every row with a non-empty PACKSTATUS,
                // plus rows where kvdgroup is empty, isprint is non-empty and isstatus is '2'.
                del_sql = "DELETE from kvd where PACKSTATUS <> '' or ifnull(kvdgroup,'') = ''and ifnull(isprint,'') <>'' and isstatus='2'";
            }
            if (!del_sql.equals("")) {
                // This delete runs outside the transaction below, so it stays committed even if
                // the insert loop later rolls back.
                db.execSQL(del_sql, new String[0]);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        SQLiteDatabase db = getWritableDatabase();
        SQLiteStatement sta = null;
        SQLiteStatement upd_sta = null;
        String sql = null;
        String upd_sql = null;

        // Every insert and update for the whole list shares one transaction. One failing item
        // rolls back all items from this call.
        db.beginTransaction();
        String sqlx = "select * from kvd where autoid = ?";
        Cursor cursor = null;
        try {
            for (Kvd o : kvdList) {
                // The lookup runs on the same database as the writes, so it sees rows inserted
                // earlier in this transaction. A repeated autoid later in the list takes the
                // update branch instead of inserting a second row.
                cursor = getReadableDatabase().rawQuery(sqlx, new String[]{o.getAutoid()});
                if (cursor != null && cursor.getCount() < 1) {
                    // The column list and placeholders both count 40. The bind positions below
                    // must follow the column order exactly.
                    sql = "insert into kvd(guid,autoid,checkno,tab_no,ordtype,code,desc,qty,barcode,location,deptname,date,optdes,memo," +
                            "dsp_qty,dsp_desc,dsp_tabid,packstatus,fast,slowfast,slow,desen,kvdgroup,menuguid,menutype,groupx," +
                            "page,boxid,waiter,memo2,deptname2,fatherguid,combo,kvdnum,dsp_posid,kit_mark," +
                            "pickdelitime,ishold,istogo,sortid)" +
                            " values(?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?)";
                    sta = db.compileStatement(sql);
                    // bindString rejects null, so the getters bound here without ifNull must
                    // return non-null. Otherwise the exception rolls back the whole batch.
                    sta.bindString(1, o.getGuid());
                    sta.bindString(2, o.getAutoid());
                    sta.bindString(3, o.getCheckno());
                    sta.bindString(4, o.getTab_no());
                    sta.bindString(5, o.getOrdtype());
                    sta.bindString(6, o.getCode());
                    sta.bindString(7, o.getDesc());
                    sta.bindString(8, o.getQty());
                    sta.bindString(9, o.getBarcode());
                    sta.bindString(10, o.getLocation());
                    sta.bindString(11, o.getDeptname());
                    sta.bindString(12, o.getDate());
                    sta.bindString(13, o.getOptdes());
                    sta.bindString(14, StringUtils.ifNull(o.getMemo(), ""));
                    sta.bindString(15, o.getDsp_qty());
                    sta.bindString(16, o.getDsp_desc());
                    sta.bindString(17, o.getDsp_tabid());
                    sta.bindString(18, StringUtils.ifNull(o.getPackstatus(), ""));
                    sta.bindString(19, StringUtils.ifNull(o.getFast(), ""));
                    sta.bindString(20, StringUtils.ifNull(o.getSlowfast(), ""));
                    sta.bindString(21, StringUtils.ifNull(o.getSlow(), ""));
                    sta.bindString(22, StringUtils.ifNull(o.getDesen(), ""));
                    sta.bindString(23, StringUtils.ifNull(o.getKvdgroup(), ""));
                    sta.bindString(24, StringUtils.ifNull(o.getMenuguid(), ""));
                    sta.bindString(25, StringUtils.ifNull(o.getMenutype(), ""));
                    sta.bindString(26, StringUtils.ifNull(o.getGroupx()+"", ""));
                    sta.bindString(27, StringUtils.ifNull(o.getPage()+"", ""));
                    sta.bindString(28, StringUtils.ifNull(o.getBoxid()+"", ""));
                    sta.bindString(29, StringUtils.ifNull(o.getWaiter()+"", ""));
                    sta.bindString(30, StringUtils.ifNull(o.getMemo2()+"", ""));
                    sta.bindString(31, StringUtils.ifNull(o.getDeptname2()+"", ""));
                    sta.bindString(32, StringUtils.ifNull(o.getFatherguid()+"", ""));
                    sta.bindString(33, StringUtils.ifNull(o.getCombo()+"", ""));
                    sta.bindString(34, StringUtils.ifNull(o.getKvdnum()+"", ""));
                    sta.bindString(35, StringUtils.ifNull(o.getDsp_posid()+"", ""));
                    sta.bindString(36, StringUtils.ifNull(o.getKit_mak()+"", ""));
                    sta.bindString(37, StringUtils.ifNull(o.getPickdelitime()+"", ""));
                    sta.bindString(38, StringUtils.ifNull(o.getIshold()+"", ""));
                    sta.bindString(39, StringUtils.ifNull(o.getIsToGo()+"", ""));
                    sta.bindString(40, StringUtils.ifNull(o.getSortid()+"", ""));
                    sta.executeInsert();
                } else {
                    //打印模式(K)下不更新出餐状态 只更新显示用的字段
                    if (!DiSettings.set_kvd_mode.equals("kvd print mode(K)")) {
                        String packstatus = StringUtils.ifNull(o.getPackstatus(), "");
                        // Writes kit_mak, waiter and checkno to the text log for each existing row
                        // that gets updated.
                        StringUtils.stringLogTxt(o.getKit_mak()+", "+o.getWaiter()+", "+o.getCheckno());
                            upd_sql = "update kvd set PACKSTATUS=?"
                                    + ",tab_no=?"
                                    + ",qty=?"
                                    + ",barcode = ?"
                                    + ",kvdgroup = ?"
                                    + ",dsp_posid = ?"
                                    + ",pickdelitime = ?"
                                    + ",waiter = ?"
                                    + ",ishold = ?"
                                    + ",kit_mark = ?"
                                    + ",kvdnum = ?"
                                    + ", sortid =?"
                                    + " where autoid = ?";
                        upd_sta = db.compileStatement(upd_sql);
                        // bindValues stores a null argument as SQL NULL. PACKSTATUS is passed
                        // through ifNull and becomes '' instead.
                        bindValues(upd_sta, packstatus,
                                o.getTab_no() + "",
                                o.getQty(),
                                o.getBarcode() + "",
                                o.getKvdgroup() + "",
                                o.getDsp_posid() + "",
                                o.getPickdelitime() + "",
                                o.getWaiter() + "",
                                o.getIshold() + "",
                                o.getKit_mak() + "",
                                StringUtils.ifNull(o.getKvdnum(), ""),
                                o.getSortid(),
                                o.getAutoid() + "");
                        upd_sta.executeUpdateDelete();
                    } else {
                        // Unlike the other branch, istogo is written here, while PACKSTATUS,
                        // tab_no, qty, barcode, kvdgroup and waiter keep their stored values.
                        upd_sql = "update kvd set dsp_posid = ?"
                                + ",pickdelitime = ?"
                                + ",ishold = ?"
                                + ",istogo = ?"
                                + ",kit_mark = ?"
                                + ",kvdnum = ?"
                                + ", sortid =?"
                                + " where autoid = ?";
                        upd_sta = db.compileStatement(upd_sql);
                        bindValues(upd_sta, o.getDsp_posid() + "",
                                o.getPickdelitime() + "",
                                o.getIshold() + "",
                                o.getIsToGo() + "",
                                o.getKit_mak() + "",
                                StringUtils.ifNull(o.getKvdnum(), ""),
                                o.getSortid(),
                                o.getAutoid() + "");
                        upd_sta.executeUpdateDelete();
                    }
                }
            }
            // Reached only when every item was processed. Without this call, endTransaction
            // discards all the writes.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            if(cursor!=null) {
                cursor.close();
            }
            e.printStackTrace();
            StringUtils.stringLogTxt("insertKvdPrint"+e.getMessage());
        } finally {
            // Commits if marked successful and rolls back otherwise. It runs on both the normal
            // and the exception path.
            db.endTransaction();
            if(cursor!=null) {
                cursor.close();
            }
        }
    }

    /** 服务员状态的kvd 写入本地 已存在的则更新
     *
     * @param kvdList
     */
    public void insertKvdPrintWaiter(List<Kvd> kvdList) {
        String del_sql = "";
            try {
                // Rows whose isprint or PACKSTATUS is NULL make those comparisons NULL in SQL, so
                // such rows are never deleted here. Held rows, FINISH rows and rows with a
                // kvdgroup are kept as well.
                del_sql = "DELETE from kvd where PACKSTATUS <> 'FINISH' " +
                        "and ifnull(ishold,'') <> '1' and ifnull(PACKSTATUS,'') <> '' and ifnull(kvdgroup,'') = '' and isprint<>1";
                SQLiteDatabase db = getWritableDatabase();
                // This runs before the transaction opens, so it is not undone if the merge below
                // fails.
                db.execSQL(del_sql, new String[0]);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        SQLiteDatabase db = getWritableDatabase();
        SQLiteStatement sta = null;
        SQLiteStatement upd_sta = null;
        String sql = null;
        String upd_sql = null;

        db.beginTransaction();
        String sqlx = "select * from kvd where autoid = ?";
        Cursor cursor = null;
        try {
            for (Kvd o : kvdList) {
                cursor = getReadableDatabase().rawQuery(sqlx, new String[]{o.getAutoid()});
                if (cursor != null && cursor.getCount() < 1) {
                    sql = "insert into kvd(guid,autoid,checkno,tab_no,ordtype,code,desc,qty,barcode,location,deptname,date,optdes,memo," +
                            "dsp_qty,dsp_desc,dsp_tabid,packstatus,fast,slowfast,slow,desen,kvdgroup,menuguid,menutype,groupx," +
                            "page,boxid,waiter,memo2,deptname2,fatherguid,combo,kvdnum,dsp_posid,kit_mark," +
                            "pickdelitime,ishold,istogo,sortid)" +
                            " values(?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?)";
                    sta = db.compileStatement(sql);
                    sta.bindString(1, o.getGuid());
                    sta.bindString(2, o.getAutoid());
                    sta.bindString(3, o.getCheckno());
                    sta.bindString(4, o.getTab_no());
                    sta.bindString(5, o.getOrdtype());
                    sta.bindString(6, o.getCode());
                    sta.bindString(7, o.getDesc());
                    sta.bindString(8, o.getQty());
                    sta.bindString(9, o.getBarcode());
                    sta.bindString(10, o.getLocation());
                    sta.bindString(11, o.getDeptname());
                    sta.bindString(12, o.getDate());
                    sta.bindString(13, o.getOptdes());
                    sta.bindString(14, StringUtils.ifNull(o.getMemo(), ""));
                    sta.bindString(15, o.getDsp_qty());
                    sta.bindString(16, o.getDsp_desc());
                    sta.bindString(17, o.getDsp_tabid());
                    sta.bindString(18, StringUtils.ifNull(o.getPackstatus(), ""));
                    sta.bindString(19, StringUtils.ifNull(o.getFast(), ""));
                    sta.bindString(20, StringUtils.ifNull(o.getSlowfast(), ""));
                    sta.bindString(21, StringUtils.ifNull(o.getSlow(), ""));
                    sta.bindString(22, StringUtils.ifNull(o.getDesen(), ""));
                    sta.bindString(23, StringUtils.ifNull(o.getKvdgroup(), ""));
                    sta.bindString(24, StringUtils.ifNull(o.getMenuguid(), ""));
                    sta.bindString(25, StringUtils.ifNull(o.getMenutype(), ""));
                    sta.bindString(26, StringUtils.ifNull(o.getGroupx()+"", ""));
                    sta.bindString(27, StringUtils.ifNull(o.getPage()+"", ""));
                    sta.bindString(28, StringUtils.ifNull(o.getBoxid()+"", ""));
                    sta.bindString(29, StringUtils.ifNull(o.getWaiter()+"", ""));
                    sta.bindString(30, StringUtils.ifNull(o.getMemo2()+"", ""));
                    sta.bindString(31, StringUtils.ifNull(o.getDeptname2()+"", ""));
                    sta.bindString(32, StringUtils.ifNull(o.getFatherguid()+"", ""));
                    sta.bindString(33, StringUtils.ifNull(o.getCombo()+"", ""));
                    sta.bindString(34, StringUtils.ifNull(o.getKvdnum()+"", ""));
                    sta.bindString(35, StringUtils.ifNull(o.getDsp_posid()+"", ""));
                    sta.bindString(36, StringUtils.ifNull(o.getKit_mak()+"", ""));
                    sta.bindString(37, StringUtils.ifNull(o.getPickdelitime()+"", ""));
                    sta.bindString(38, StringUtils.ifNull(o.getIshold()+"", ""));
                    sta.bindString(39, StringUtils.ifNull(o.getIsToGo()+"", ""));
                    sta.bindString(40, StringUtils.ifNull(o.getSortid()+"", ""));
                    sta.executeInsert();
                } else {
                    {
                        // In waiter mode an existing row is always overwritten with the incoming
                        // status and display fields. There is no mode check here.
                        upd_sql = "update kvd set PACKSTATUS=?" + ",tab_no=?"
                                + ",qty=?"
                                + ",dsp_posid=?"
                                + ",kit_mark=?"
                                + ",waiter=?"
                                + ",pickdelitime=?"
                                + ",ishold=?"
                                + ",istogo=?"
                                + ",kvdnum=?"
                                + ",barcode = ?"
                                + ",sortid = ?"
                                + " where autoid = ?";
                        upd_sta = db.compileStatement(upd_sql);
                        // The arguments must follow the SET order above, with autoid last for the
                        // WHERE clause.
                        bindValues(upd_sta, StringUtils.ifNull(o.getPackstatus(),""),
                                o.getTab_no() + "",
                                o.getQty() + "",
                                o.getDsp_posid() + "",
                                o.getKit_mak(),
                                o.getWaiter() + "",
                                o.getPickdelitime() + "",
                                o.getIshold() + "",
                                o.getIsToGo() + "",
                                StringUtils.ifNull(o.getKvdnum(), ""),
                                o.getBarcode() + "",
                                o.getSortid() + "",
                                o.getAutoid() + "");
                        upd_sta.execute();
                    }
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            if(cursor != null) {
                cursor.close();
            }
            e.printStackTrace();
            StringUtils.stringLogTxt("insertKvdPrintWaiter"+e.getMessage());
        } finally {
            db.endTransaction();
            if(cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 删除厨打订单
     * */

    public void delKvd(String guid) {
        String del_sql = "DELETE from kvd where  guid = ?";
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL(del_sql, new Object[]{guid});
            // Only the statement text is logged, not the guid value.
            android.util.Log.i("test", "Delete Sql:" + del_sql);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void delHisKvd() {
        // This is a text comparison. Only the first eight characters of checkno are compared
        // against the value from Information, and rows that sort lower are removed.
        String del_sql = "DELETE from kvd where substr(checkno,1,8)<?";
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL(del_sql, new Object[]{Information.getInstance().getJobfrom()});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void delFinshKvd(String autoid) {
        String del_sql = "DELETE from kvd where autoid = ?";
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL(del_sql, new Object[]{autoid});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Removes every row of the given checkno, whatever its PACKSTATUS.
     */
    public void delFinshKvdByOdm(String checkno) {
        String del_sql = "DELETE from kvd where checkno = ?";
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL(del_sql, new Object[]{checkno});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Merges kvdList by autoid using a shorter column set than insertKvdPrint. An existing row
     * only gets PACKSTATUS, pickdelitime, ishold, tab_no and qty updated.
     */
    public void insertKvd(List<Kvd> kvdList) {
        String del_sql;
        // Without kvd_clear_sync, rows that are not started, have no cleanqty and a status other
        // than '1' are dropped up front. With it, clearing happens per table inside the loop.
        if(!DiSettings.kvd_clear_sync) {
            del_sql = "DELETE from kvd where ifnull(PACKSTATUS,'') = ''" +
                    " and ifnull(cleanqty,'') = '' and ifnull(status,'') <> '1'";
            try {
                SQLiteDatabase db = getWritableDatabase();
                // This delete is committed on its own, before the transaction begins.
                db.execSQL(del_sql, new String[0]);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        SQLiteDatabase db = getWritableDatabase();

        SQLiteStatement sta = null;
        SQLiteStatement upd_sta = null;
        String sql = null;
        String upd_sql = null;
        db.beginTransaction();
        String sqlx = "select * from kvd where autoid = ?";
        Cursor cursor = null;
        try {
            for (Kvd o : kvdList) {
                // A tab_no such as "12<A>" clears all rows whose tab_no is exactly "12". The text
                // before the first "<" is used, so a tab_no starting with "<" matches an empty
                // tab_no.
                if (DiSettings.kvd_clear_sync && o.getTab_no().contains("<") && o.getTab_no().contains(">")) {
                    String del_sql2 = "DELETE from kvd where tab_no =?;";
                    try {
                        // This is the same database as db, so this delete joins the open
                        // transaction and is rolled back with it on failure.
                        SQLiteDatabase db2 = getWritableDatabase();
                        db2.execSQL(del_sql2, new Object[]{o.getTab_no().substring(0,o.getTab_no().indexOf("<"))});
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                cursor = getReadableDatabase().rawQuery(sqlx, new String[]{o.getAutoid()});
                if (cursor != null && cursor.getCount() < 1) {
                    // This has 35 columns and 35 placeholders, bound in the same order below.
                    sql = "insert into kvd(guid,autoid,checkno,tab_no,ordtype,code,desc,qty,barcode,location,deptname,date,optdes,memo," +
                            "dsp_qty,dsp_desc,dsp_tabid,packstatus,fast,slowfast,slow,desen,deptname2,waiter,memo2," +
                            "menuguid,guestnum,boxeng,blockid,kitsort,cookinfo,jianpin,fatherguid,pickdelitime,ishold)" +
                            " values(?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?)";
                    sta = db.compileStatement(sql);
                    sta.bindString(1, o.getGuid());
                    sta.bindString(2, o.getAutoid());
                    sta.bindString(3, o.getCheckno());
                    sta.bindString(4, o.getTab_no());
                    sta.bindString(5, o.getOrdtype());
                    sta.bindString(6, o.getCode());
                    sta.bindString(7, o.getDesc());
                    sta.bindString(8, o.getQty());
                    sta.bindString(9, o.getBarcode());
                    sta.bindString(10, o.getLocation());
                    sta.bindString(11, o.getDeptname());
                    sta.bindString(12, o.getDate());
                    sta.bindString(13, o.getOptdes());
                    sta.bindString(14, StringUtils.ifNull(o.getMemo(), ""));
                    sta.bindString(15, o.getDsp_qty());
                    sta.bindString(16, o.getDsp_desc());
                    sta.bindString(17, o.getDsp_tabid());
                    sta.bindString(18, StringUtils.ifNull(o.getPackstatus(), ""));
                    sta.bindString(19, StringUtils.ifNull(o.getFast(), ""));
                    sta.bindString(20, StringUtils.ifNull(o.getSlowfast(), ""));
                    sta.bindString(21, StringUtils.ifNull(o.getSlow(), ""));
                    sta.bindString(22, StringUtils.ifNull(o.getDesen(), ""));
                    sta.bindString(23, StringUtils.ifNull(o.getDeptname2(), ""));
                    sta.bindString(24, StringUtils.ifNull(o.getWaiter(), ""));
                    sta.bindString(25, StringUtils.ifNull(o.getMemo2(), ""));
                    sta.bindString(26, StringUtils.ifNull(o.getMenuguid(), ""));
                    sta.bindString(27, StringUtils.ifNull(o.getGuestnum(), ""));
                    sta.bindString(28, StringUtils.ifNull(o.getBoxeng(), ""));
                    sta.bindString(29, StringUtils.ifNull(o.getBlockid(), ""));
                    sta.bindString(30, StringUtils.ifNull(o.getKitsort(), ""));
                    sta.bindString(31, cookinfo(StringUtils.ifNull(o.getCookinfo(), "")));
                    sta.bindString(32, StringUtils.ifNull(o.getJianpin(), ""));
                    sta.bindString(33, StringUtils.ifNull(o.getFatherguid(), ""));
                    sta.bindString(34, StringUtils.ifNull(o.getPickdelitime()+"", ""));
                    sta.bindString(35, StringUtils.ifNull(o.getIshold()+"", ""));
                    sta.executeInsert();
                } else {
                    if (cursor.getCount() < 1&&DiSettings.set_kvd_mode.equalsIgnoreCase("bill")) {
                        if(cursor.getString(cursor.getColumnIndex("PACKSTATUS")) != null
                                && !cursor.getString(cursor.getColumnIndex("PACKSTATUS")).equals("")) {
                            continue;
                        }
                    }
                    // An existing row is refreshed only in these five columns. Null getters are
                    // stored as NULL through bindValues.
                    upd_sql = "update kvd set PACKSTATUS=?"
                            + ",pickdelitime = ?"
                            + ",ishold = ?"
                            + ",tab_no=?"
                            + ",qty = ?"
                                + " where autoid = ?";
                    upd_sta = db.compileStatement(upd_sql);
                    // The argument order must match the SET list, with autoid last.
                    bindValues(upd_sta, StringUtils.ifNull(o.getPackstatus(), ""),
                            o.getPickdelitime(),
                            o.getIshold(),
                            o.getTab_no(),
                            o.getQty(),
                            o.getAutoid());
                    upd_sta.execute();
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            if(cursor != null) {
                cursor.close();
            }
            e.printStackTrace();
        } finally {
            db.endTransaction();
            if(cursor != null) {
                cursor.close();
            }
        }
        //如果有餐台协调 就要调用处理方法
        if(DiSettings.set_kvd_checkbox_coordination) {
            // This runs after the transaction has ended, whether it committed or rolled back.
            updateKvdOrderLocation();
        }
    }

    /**
     * Binds values to positions 1..n in argument order, because SQLite parameters are 1-based. The
     * count must equal the number of placeholders. A null is bound as NULL, and anything else is
     * bound as text through String.valueOf, so Integer 3 is stored as "3".
     */
    private static void bindValues(SQLiteStatement sta, Object... values) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] == null) {
                sta.bindNull(i + 1);
            } else {
                sta.bindString(i + 1, String.valueOf(values[i]));
            }
        }
    }

    /**
     * Merges a batch of kvd rows into the table: it inserts new autoids and updates existing ones.
     * Exceptions are only printed, so the caller gets no signal of failure.
     */
    public void insertKvd233(List<Kvd> kvds) {
        //未设置set_kvd_local_clear和kvd_clear_sync时,删除未打包、未清量且状态不为1的记录
        if (!DiSettings.set_kvd_local_clear) {
            if (!DiSettings.kvd_clear_sync) {
                try {
                    // This runs outside the transaction below, so the clear stays even if the
                    // later inserts fail. ifnull treats NULL and '' alike. Rows survive if they
                    // have a pack status, a clean quantity, or status '1'.
                    getWritableDatabase().execSQL("DELETE from kvd where ifnull(PACKSTATUS,'') = '' and ifnull(cleanqty,'') = '' and ifnull(status,'') <> '1'", new String[]{});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        Cursor cursor = null;
        try {
            SQLiteStatement stmt = null;
            for (Kvd kvd : kvds) {
                //tab_no带<...>时,先删除"<"之前桌号的记录
                if (DiSettings.kvd_clear_sync && kvd.getTab_no().contains("<") && kvd.getTab_no().contains(">")) {
                    // This only runs when kvd_clear_sync is set and tab_no holds both brackets.
                    // The table number is the part before "<", so "12<3>" deletes every row whose
                    // tab_no is "12".
                    String sql = "DELETE from kvd where tab_no =" + StringUtils.quote(kvd.getTab_no().substring(0,kvd.getTab_no().indexOf("<"))) + ";";
                    try {
                        getWritableDatabase().execSQL(sql, new String[]{});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // autoid decides between insert and update. A row whose autoid is already stored
                // is never inserted twice.
                cursor = getReadableDatabase().rawQuery("select * from kvd where autoid = ?", new String[]{kvd.getAutoid()});
                if (cursor != null && cursor.getCount() < 1) {
                    // The column list and the 35 placeholders must stay in step with bind indexes
                    // 1 to 35. Nullable fields go through ifNull because bindString rejects null.
                    // Fields bound directly must be non-null, or the exception rolls back the
                    // whole batch.
                    stmt = db.compileStatement("insert into kvd(guid,autoid,checkno,tab_no,ordtype,code,desc,qty,barcode,location,deptname,date,optdes,memo,dsp_qty,dsp_desc,dsp_tabid,packstatus,fast,slowfast,slow,desen,deptname2,waiter,memo2,menuguid,guestnum,boxeng,blockid,kitsort,cookinfo,iscutting,istimeout,jianpin,fatherguid)"
                            + " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                    stmt.bindString(1, kvd.getGuid());
                    stmt.bindString(2, kvd.getAutoid());
                    stmt.bindString(3, kvd.getCheckno());
                    stmt.bindString(4, kvd.getTab_no());
                    stmt.bindString(5, kvd.getOrdtype());
                    stmt.bindString(6, kvd.getCode());
                    stmt.bindString(7, kvd.getDesc());
                    stmt.bindString(8, kvd.getQty());
                    stmt.bindString(9, kvd.getBarcode());
                    stmt.bindString(10, kvd.getLocation());
                    stmt.bindString(11, kvd.getDeptname());
                    stmt.bindString(12, kvd.getDate());
                    stmt.bindString(13, kvd.getOptdes());
                    stmt.bindString(14, StringUtils.ifNull(kvd.getMemo(), ""));
                    stmt.bindString(15, kvd.getDsp_qty());
                    stmt.bindString(16, kvd.getDsp_desc());
                    stmt.bindString(17, kvd.getDsp_tabid());
                    stmt.bindString(18, StringUtils.ifNull(kvd.getPackstatus(), ""));

                    stmt.bindString(19, StringUtils.ifNull(kvd.getFast(), ""));
                    stmt.bindString(20, StringUtils.ifNull(kvd.getSlowfast(), ""));
                    stmt.bindString(21, StringUtils.ifNull(kvd.getSlow(), ""));
                    stmt.bindString(22, StringUtils.ifNull(kvd.getDesen(), ""));
                    stmt.bindString(23, StringUtils.ifNull(kvd.getDeptname2(), ""));
                    stmt.bindString(24, StringUtils.ifNull(kvd.getWaiter(), ""));
                    stmt.bindString(25, StringUtils.ifNull(kvd.getMemo2(), ""));

                    stmt.bindString(26, StringUtils.ifNull(kvd.getMenuguid(), ""));
                    stmt.bindString(27, StringUtils.ifNull(kvd.getGuestnum(), ""));
                    stmt.bindString(28, StringUtils.ifNull(kvd.getBoxeng(), ""));

                    stmt.bindString(29, StringUtils.ifNull(kvd.getBlockid(), ""));
                    stmt.bindString(30, StringUtils.ifNull(kvd.getKitsort(), ""));

                    stmt.bindString(31, cookinfo(StringUtils.ifNull(kvd.getCookinfo(), "")));

                    // Concatenating with "" stores the value in its text form, because every
                    // column here is bound as a string.
                    stmt.bindString(32, kvd.getIsCutting() + "");

                    stmt.bindString(33, kvd.getIsTimeOut() + "");

                    stmt.bindString(34, kvd.getJianpin() + "");


                    stmt.bindString(35, StringUtils.ifNull(kvd.getFatherguid(), ""));


                    stmt.executeInsert();
                } else if (DiSettings.set_kvd_local_clear || (cursor.getCount() < 1 && DiSettings.set_kvd_mode.equalsIgnoreCase("bill") && cursor.getString(cursor.getColumnIndex("PACKSTATUS")) != null && !cursor.getString(cursor.getColumnIndex("PACKSTATUS")).equals(""))) {
                    //已存在的记录不更新
                } else {
                    // This overwrites pack status, table and quantity of the stored row with the
                    // same autoid. A null pack status is written as ''.
                    stmt = db.compileStatement("update kvd set PACKSTATUS=" + StringUtils.quote(StringUtils.ifNull(kvd.getPackstatus(), "")) + ",tab_no=" + StringUtils.quote(kvd.getTab_no()) + ",qty = " + StringUtils.quote(kvd.getQty()) + " where autoid = " + StringUtils.quote(kvd.getAutoid()));
                    stmt.execute();
                }


            }
            // Success is marked only after every row is handled. Any exception before this point
            // rolls back all inserts and updates of this batch.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            if (cursor != null)
                cursor.close();
            e.printStackTrace();
        } finally {
            db.endTransaction();
            if (cursor != null)
                cursor.close();
        }

        // This runs after the transaction has ended, so it works on the committed rows.
        if ( DiSettings.set_kvd_checkbox_coordination ) {
            updateKvdOrderLocation();
        }

    }

    /**
     * Clears the whole kvd table first, then inserts the batch, so the table ends up holding only
     * these rows.
     */
    public void insertOLKvd(List<Kvd> kvds) {

        //先删除旧数据.
        try {
            getWritableDatabase().execSQL("DELETE from kvd", new String[]{});
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            getWritableDatabase().execSQL("DELETE from kvd where ifnull(PACKSTATUS,'') = '' and ifnull(status,'') <> '1'", new String[]{});
        } catch (Exception e) {
            e.printStackTrace();
        }

        //开始插入新数据.
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        Cursor cursor = null;
        try {
            SQLiteStatement stmt = null;
            for (Kvd kvd : kvds) {

                cursor = getReadableDatabase().rawQuery("select * from kvd where autoid = ?", new String[]{kvd.getAutoid()});

                if (cursor != null && cursor.getCount() < 1) {
                    // Only 24 columns are written here. deptname2, menuguid, fatherguid and the
                    // other later columns keep their column defaults.
                    stmt = db.compileStatement("insert into kvd(guid,autoid,checkno,tab_no,ordtype,code,desc,qty,barcode,location,deptname,date,optdes,memo,dsp_qty,dsp_desc,dsp_tabid,packstatus,fast,slowfast,slow,desen,waiter,memo2)"
                            + " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

                    stmt.bindString(1, kvd.getGuid());
                    stmt.bindString(2, kvd.getAutoid());
                    stmt.bindString(3, kvd.getCheckno());
                    stmt.bindString(4, kvd.getTab_no());
                    stmt.bindString(5, kvd.getOrdtype());
                    stmt.bindString(6, kvd.getCode());
                    stmt.bindString(7, kvd.getDesc());
                    stmt.bindString(8, kvd.getQty());
                    stmt.bindString(9, kvd.getBarcode());
                    stmt.bindString(10, kvd.getLocation());
                    stmt.bindString(11, kvd.getDeptname());
                    stmt.bindString(12, kvd.getDate());
                    stmt.bindString(13, kvd.getOptdes());
                    stmt.bindString(14, StringUtils.ifNull(kvd.getMemo(), ""));
                    stmt.bindString(15, kvd.getDsp_qty());
                    stmt.bindString(16, kvd.getDsp_desc());
                    stmt.bindString(17, kvd.getDsp_tabid());
                    stmt.bindString(18, StringUtils.ifNull(kvd.getPackstatus(), ""));

                    stmt.bindString(19, StringUtils.ifNull(kvd.getFast(), ""));
                    stmt.bindString(20, StringUtils.ifNull(kvd.getSlowfast(), ""));
                    stmt.bindString(21, StringUtils.ifNull(kvd.getSlow(), ""));
                    stmt.bindString(22, StringUtils.ifNull(kvd.getDesen(), ""));
                    stmt.bindString(23, StringUtils.ifNull(kvd.getWaiter(), ""));
                    stmt.bindString(24, StringUtils.ifNull(kvd.getMemo2(), ""));


                    stmt.executeInsert();
                } else {
                    db.compileStatement("update kvd set PACKSTATUS=" + StringUtils.quote(kvd.getPackstatus()) + " where autoid = " + StringUtils.quote(kvd.getAutoid()));
                }

            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            if (cursor != null)
                cursor.close();
        }

        if ( DiSettings.set_kvd_checkbox_coordination ) {
            updateKvdOrderLocation();
        }

    }

    /**
     * Marks a row as started and stamps cookstarttime with device local time, as in "yyyy-MM-dd
     * HH:mm:ss". The two statements are separate, so if the second fails the status stays '1'
     * without a start time.
     */
    public void updateKvdOrderStatus(String autoid) {
        try {
            getWritableDatabase().execSQL("update kvd set status='1' where autoid = ? ", new String[]{autoid});
            String sql = "update kvd set cookstarttime=" +
                    StringUtils.quote(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())) + " where autoid = ? ";
            getWritableDatabase().execSQL(sql, new String[]{autoid});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateKvdPrintOrderStatus(String autoid) {
        try {
            getWritableDatabase().execSQL("update kvd set isprint='1' where autoid = ? ", new String[]{autoid});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every row with this checkno is marked, not just one item.
     */
    public void updateKvdOrderStatusByCheckno(String checkno) {
        try {
            getWritableDatabase().execSQL("update kvd set status='1' where checkno = ? ", new String[]{checkno});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the status of every row with this checkno.
     */
    public void updateUnKvdOrderStatusByCheckno(String checkno) {
        try {
            getWritableDatabase().execSQL("update kvd set status='' where checkno = ? ", new String[]{checkno});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateKvdCleanQty(String autoid, String cleanQty) {
        try {
            getWritableDatabase().execSQL("update kvd set cleanqty=? where autoid = ? ", new String[]{cleanQty, autoid});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keyed on checkno, so every row of the check gets the same clean quantity.
     */
    public void updateKvdCleanQty2(String checkno, String cleanQty) {
        try {
            Log.i("test","qty:"+cleanQty);
            getWritableDatabase().execSQL("update kvd set cleanqty=? where checkno = ? ", new String[]{cleanQty, checkno});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateKvdCleanQtyAndDate(String autoid, String cleanQty, String date) {
        try {
            getWritableDatabase().execSQL("update kvd set cleanqty=?,date=? where autoid = ? ", new String[]{cleanQty, date, autoid});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keyed on checkno, so all rows of the check get the same quantity and date.
     */
    public void updateKvdCleanQtyAndDate2(String checkno, String cleanQty, String date) {
        try {
            Log.i("test","qty:"+cleanQty);
            getWritableDatabase().execSQL("update kvd set cleanqty=?,date=? where checkno = ? ", new String[]{cleanQty, date, checkno});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverses updateKvdOrderStatus: it clears both the status and cookstarttime.
     */
    public void updateKvdOrderStatusCancel(String autoid) {
        try {
            getWritableDatabase().execSQL("update kvd set status='' where autoid = ? ", new String[]{autoid});
            getWritableDatabase().execSQL("update kvd set cookstarttime='' where autoid = ? ", new String[]{autoid});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 'KVDDONE' is the marker that the find queries exclude. Those queries compare PACKSTATUS with
     * <>, which is never true for NULL, so rows with a NULL pack status are not returned either.
     * Inserts store '' instead of NULL.
     */
    public void updateKvdOrderPackstatus(String autoid) {
        try {
            getWritableDatabase().execSQL("update kvd set PACKSTATUS='KVDDONE' where autoid = ? ", new String[]{autoid});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //撤回的kvd订单,PACKSTATUS和isstatus更新为空
    public void updateKvdOrderPackRecovery(String autoid) {
        try {
            getWritableDatabase().execSQL("update kvd set PACKSTATUS='',isstatus='' where autoid = ? ", new String[]{autoid});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * TOGO excludes HERE and DELIVERY, and DELIVERY_TOGO excludes only HERE. ALL keeps every type.
     * Any other value matches that ordtype exactly, plus PICKUP rows with a pickdelitime. Only
     * autoid, menuguid and guid are read.
     */
    public List<Kvd> findKvdAutoidListByStatusType(String orderType,String vip_deptname) {
        List<Kvd> kvds = new ArrayList<>();
        String sql = "";
        if (orderType.equalsIgnoreCase("TOGO")) {

            sql = "select autoid,menuguid,guid from kvd where (ordtype <> 'HERE' and ordtype <> 'DELIVERY') and status='1' and PACKSTATUS <> 'KVDDONE'";

        } else if (orderType.equalsIgnoreCase("DELIVERY_TOGO")) {

            sql = "select autoid,menuguid,guid from kvd where ordtype <> 'HERE' and status='1' and PACKSTATUS <> 'KVDDONE' ";
        } else if (orderType.equalsIgnoreCase("ALL")) {

            sql = "select autoid,menuguid,guid from kvd where status='1' and PACKSTATUS <> 'KVDDONE' ";
        } else {
            sql = "select autoid,menuguid,guid from kvd where " + "((ordtype='PICKUP' and pickdelitime is not null and pickdelitime<>'' ) or ordtype =" + StringUtils.quote(orderType) + ") and status='1' and PACKSTATUS <> 'KVDDONE'";
        }

        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{});
        if (isEmpty(cursor)) {
            cursor.close();
        }

        KvdRowHelper.initIndex(cursor);
        while (cursor.isAfterLast() == false) {
            kvds.add(KvdRowHelper.from(cursor));
            cursor.moveToNext();
        }
        if (cursor != null)
            cursor.close();
        return kvds;
    }

    //查询fatherguid为该guid的记录
    public List<Kvd> findGcListByGuid(String orderType) {
        List<Kvd> kvds = new ArrayList<>();
        String sql = "select * from kvd where fatherguid=?;";
        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{orderType});
        if (isEmpty(cursor)) {
            cursor.close();
        }

        KvdRowHelper.initIndex(cursor);
        while (cursor.isAfterLast() == false) {
            kvds.add(KvdRowHelper.from(cursor));
            cursor.moveToNext();
        }
        if (cursor != null)
            cursor.close();
        return kvds;
    }

    public List<Kvd> findKvdByaAutoid(String autoid) {
        List<Kvd> kvds = new ArrayList<>();
        String sql = "select * from kvd where autoid=?;";
        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{autoid});
        if (isEmpty(cursor)) {
            cursor.close();
        }

        KvdRowHelper.initIndex(cursor);
        while (cursor.isAfterLast() == false) {
            kvds.add(KvdRowHelper.from(cursor));
            cursor.moveToNext();
        }
        if (cursor != null)
            cursor.close();
        return kvds;
    }

    /**
     * Same filters as the list overload, except the last branch has no PICKUP clause.
     */
    public List<String> findKvdAutoidListByStatusType(String orderType) {
        List<String> autoids = new ArrayList<>();
        String sql = "";
        if (orderType.equalsIgnoreCase("TOGO")) {

            sql = "select autoid from kvd where (ordtype <> 'HERE' and ordtype <> 'DELIVERY') and status='1' and PACKSTATUS <> 'KVDDONE'";

        } else if (orderType.equalsIgnoreCase("DELIVERY_TOGO")) {

            sql = "select autoid from kvd where ordtype <> 'HERE' and status='1' and PACKSTATUS <> 'KVDDONE' ";
        } else {
            sql = "select autoid from kvd where ordtype =" + StringUtils.quote(orderType) + "and status='1' and PACKSTATUS <> 'KVDDONE'";
        }

        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{});
        if (isEmpty(cursor)) {
            cursor.close();
        }
        KvdRowHelper.initIndex(cursor);
        while (cursor.isAfterLast() == false) {
            autoids.add(cursor.getString(cursor.getColumnIndex("autoid")));
            cursor.moveToNext();
        }
        if (cursor != null)
            cursor.close();
        return autoids;
    }

    /**
     * Returns every started row, whatever its pack status.
     */
    public List<String> findKvdAutoidListByStatusType() {
        List<String> autoids = new ArrayList<>();

        Cursor cursor = getReadableDatabase().rawQuery("select autoid from kvd where  status='1'", new String[]{});
        if (isEmpty(cursor)) {
            cursor.close();
        }
        KvdRowHelper.initIndex(cursor);
        while (cursor.isAfterLast() == false) {
            autoids.add(cursor.getString(cursor.getColumnIndex("autoid")));
            cursor.moveToNext();
        }
        if (cursor != null)
            cursor.close();
        return autoids;
    }

    /**
     * A row matches when location contains '2' anywhere, so both '2' and '12' count. Example:
     * table 5 has rows with location '2' and '1'; the '1' row becomes '12'.
     */
    public void updateKvdOrderLocation() {//桌号已有location含2的记录时,把该桌号的其余记录location设为12

        List<Kvd> kvds = new ArrayList<>();

        String sql = "select tab_no from kvd where location Like '%2%'";
        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{});
        if (isEmpty(cursor)) {
            cursor.close();
        }

        KvdRowHelper.initIndex(cursor);
        while (cursor.isAfterLast() == false) {
            kvds.add(KvdRowHelper.from(cursor));
            cursor.moveToNext();
        }

        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (Kvd kvd : kvds) {
                // Rows already containing '2' are excluded, so running this again changes nothing.
                // A tab_no listed twice just repeats an update that has no effect.
                String sql2 = "update kvd set location='12' where tab_no = ? and location NOT LIKE '%2%'";
                db.execSQL(sql2, new String[]{kvd.getTab_no()});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }

        cursor.close();
    }

    /**
     * Marks every listed autoid as done in one transaction, so either all of them change or none
     * do.
     */
    public void updateInitKvd(List<Kvd> kvds) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {

            for (Kvd kvd : kvds) {
                String sql = "update kvd set PACKSTATUS='KVDDONE' where autoid = ?";
                db.execSQL(sql, new String[]{kvd.getAutoid()});

            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Uses the same type filters as findKvdAutoidListByStatusType, but here the match is
     * case-sensitive. SQLite datetime() gives UTC time, while cookstarttime holds device local
     * time.
     */
    public void updateKvdOredereStatus(String orderType) {


        String sql = "";
        if (orderType.equals("TOGO")) {

            sql = "update kvd set completion_time = datetime() , PACKSTATUS = 'KVDDONE' where status='1' and (ordtype <> 'HERE' and ordtype <> 'DELIVERY')";
        } else if (orderType.equals("DELIVERY_TOGO")) {
            sql = "update kvd set completion_time = datetime() , PACKSTATUS = 'KVDDONE' where status='1' and ordtype <> 'HERE'";
        } else if (orderType.equals("ALL")) {
            sql = "update kvd set completion_time = datetime() , PACKSTATUS = 'KVDDONE' where status='1' ";
        } else {

            sql = "update kvd set completion_time = datetime() , PACKSTATUS = 'KVDDONE' where status='1' and ((ordtype='PICKUP' and pickdelitime is not null and pickdelitime<>'' ) or ordtype = " + StringUtils.quote(orderType) + ")";
        }
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();

        try {

            db.execSQL(sql);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Completes every started row, whatever its order type.
     */
    public void updateKvdOredereStatus() {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.execSQL("update kvd set completion_time = datetime() , PACKSTATUS = 'KVDDONE' where status='1'");
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    public void updateKvdOredereStatusByAutoId(String autoid) {
        String sql = "update kvd set completion_time = datetime() , PACKSTATUS = 'KVDDONE' where autoid=?";
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.execSQL(sql, new Object[]{autoid});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Completes every row whose checkno matches.
     */
    public void updateKvdOredereStatusByOrdnumid(String checkno) {
        String sql = "update kvd set completion_time = datetime() , PACKSTATUS = 'KVDDONE' where checkno=?";
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.execSQL(sql, new Object[]{checkno});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * When isPriority is false, str goes to PACKSTATUS. When true, status becomes '1' and str goes
     * to slow instead. Either way, completion_time is set and every row with this autoid is
     * changed. No match changes nothing. On an error, the transaction is not marked successful, so
     * endTransaction rolls it back.
     */
    public void updateKvdPackstatus(String autoid, String str, boolean isPriority){
        String strUpdateGuid = "";

            if (isPriority==false)
            {
                strUpdateGuid="update kvd set completion_time =datetime() ,PACKSTATUS="+ StringUtils.quote(str) +
                        " where autoid="+StringUtils.quote(autoid)+";";
            }else
                {
                strUpdateGuid="update kvd set completion_time =datetime() ,status='1',slow="+ StringUtils.quote(str) +
                        " where autoid="+StringUtils.quote(autoid)+";";
            }
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.execSQL(strUpdateGuid);
            db.setTransactionSuccessful();
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Same as updateKvdPackstatus, except that the priority branch writes str to Fast.
     */
    public void updateKvdFasttatus(String autoid, String str, boolean isPriority){
        String strUpdateGuid = "";

            if (isPriority==false)
            {
                strUpdateGuid="update kvd set completion_time =datetime() ,PACKSTATUS="+ StringUtils.quote(str) +
                        " where autoid="+StringUtils.quote(autoid)+";";
            }else
                {
                strUpdateGuid="update kvd set completion_time =datetime() ,status='1',Fast="+ StringUtils.quote(str) +
                        " where autoid="+StringUtils.quote(autoid)+";";
            }
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.execSQL(strUpdateGuid);
            db.setTransactionSuccessful();
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Same as updateKvdPackstatus, except that the priority branch writes str to Slowfast.
     */
    public void updateKvdSlowfaststatus(String autoid, String str, boolean isPriority){
        String strUpdateGuid = "";

            if (isPriority==false)
            {
                strUpdateGuid="update kvd set completion_time =datetime() ,PACKSTATUS="+ StringUtils.quote(str) +
                        " where autoid="+StringUtils.quote(autoid)+";";
            }else
                {
                strUpdateGuid="update kvd set completion_time =datetime() ,status='1',Slowfast="+ StringUtils.quote(str) +
                        " where autoid="+StringUtils.quote(autoid)+";";
            }
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.execSQL(strUpdateGuid);
            db.setTransactionSuccessful();
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Same as updateKvdPackstatus but matched by checkno, so every kvd row of that check is
     * changed.
     */
    public void updateTogoKvdPackstatus(String checkno, String str, boolean isPriority)
    {
        String strUpdateGuid = "";
        if (isPriority==false)
        {
            strUpdateGuid="update kvd set completion_time =datetime() ,PACKSTATUS="+ StringUtils.quote(str) +
                    " where checkno="+StringUtils.quote(checkno)+";";
        }else
        {
            strUpdateGuid="update kvd set completion_time =datetime() ,status='1',slow="+ StringUtils.quote(str) +
                    " where checkno="+StringUtils.quote(checkno)+";";
        }
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.execSQL(strUpdateGuid);
            db.setTransactionSuccessful();
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * checkno-wide form of updateKvdFasttatus. The priority branch writes Fast.
     */
    public void updateTogoKvdFasttatus(String checkno, String str, boolean isPriority)
    {
        String strUpdateGuid = "";
        if (isPriority==false)
        {
            strUpdateGuid="update kvd set completion_time =datetime() ,PACKSTATUS="+ StringUtils.quote(str) +
                    " where checkno="+StringUtils.quote(checkno)+";";
        }else
        {
            strUpdateGuid="update kvd set completion_time =datetime() ,status='1',Fast="+ StringUtils.quote(str) +
                    " where checkno="+StringUtils.quote(checkno)+";";
        }
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.execSQL(strUpdateGuid);
            db.setTransactionSuccessful();
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * checkno-wide form of updateKvdSlowfaststatus. The priority branch writes Slowfast.
     */
    public void updateTogoKvdSlowfaststatus(String checkno, String str, boolean isPriority)
    {
        String strUpdateGuid = "";
        if (isPriority==false)
        {
            strUpdateGuid="update kvd set completion_time =datetime() ,PACKSTATUS="+ StringUtils.quote(str) +
                    " where checkno="+StringUtils.quote(checkno)+";";
        }else
        {
            strUpdateGuid="update kvd set completion_time =datetime() ,status='1',Slowfast="+ StringUtils.quote(str) +
                    " where checkno="+StringUtils.quote(checkno)+";";
        }
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.execSQL(strUpdateGuid);
            db.setTransactionSuccessful();
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Rows with isstatus '1'. Returns an empty list, never null, when there are none.
     */
    public List<Kvd> findisstatuskvd() {
        List<Kvd> kvdlist = new ArrayList<Kvd>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from kvd where isstatus='" + "1" + "'", new String[0]);
        if(isEmpty(cursor)) {
            cursor.close();
            return kvdlist;
        }
        // Column indices are cached from this cursor before rows are read, so this must run before
        // the first from().
        KvdRowHelper.initIndex(cursor);
        while(!cursor.isAfterLast()){
            Kvd kvd = KvdRowHelper.from(cursor);
            kvdlist.add(kvd);
            cursor.moveToNext();
        }
        cursor.close();
        return kvdlist;
    }

    /**
     * Same as findisstatuskvd for isstatus '0'.
     */
    public List<Kvd> findisstatuskvd2() {
        List<Kvd> kvdlist = new ArrayList<Kvd>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from kvd where isstatus='" + "0" + "'", new String[0]);
        if(isEmpty(cursor)) {
            cursor.close();
            return kvdlist;
        }
        KvdRowHelper.initIndex(cursor);
        while(!cursor.isAfterLast()){
            Kvd kvd = KvdRowHelper.from(cursor);
            kvdlist.add(kvd);
            cursor.moveToNext();
        }
        cursor.close();
        return kvdlist;
    }

    /**
     * Deletes rows whose first 8 checkno characters sort below jobfrom. This is a text comparison,
     * so it follows numeric order only for prefixes of equal width: "12345678" < "12345679". If
     * the first delete throws, the kvdouttime delete is skipped.
     */
    public void delKvdOldList() {
        try {
            String htmlClear = "DELETE from kvd where substr(checkno,1,8)<" +StringUtils.quote(Information.getInstance().getJobfrom()) ;
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL(htmlClear, new String[0]);
            final String SQL_CLEAR_KVD_OuTTime = "DELETE FROM kvdouttime WHERE substr(checkno,1,8) < " + StringUtils.quote(JOBFROM);
            SQLiteDatabase db2 = this.getReadableDatabase();
            db2.execSQL(SQL_CLEAR_KVD_OuTTime, new String[0]);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 增加一个订单到订单表
     */
    public List<Order> addOrderToTable_nnnn(Order order) {
        // Upper-cases desen and desch unless StringUtils.DesenFirstLetter returns true for them.
        // Empty or null values are left as they are.
        if (!StringUtils.isEmpty(order.getDesen())&&!StringUtils.DesenFirstLetter(order.getDesen())) {order.setDesen(order.getDesen().toUpperCase());}    //指令转大写
        if (!StringUtils.isEmpty(order.getDesch())&&!StringUtils.DesenFirstLetter(order.getDesch())) {order.setDesch(order.getDesch().toUpperCase());}    //指令转大写
        String strUserid="";
        String StrUsername="";
        // With no login, the user and waiter columns are bound as empty strings.
        if (DiApplication.getLogin()!=null)
        {
            strUserid=DiApplication.getLogin().userid;
            StrUsername=DiApplication.getLogin().username;
        }
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {

            // The 39 column names and the 39 placeholders must stay in the same order as the bind
            // indices below. Adding a column means changing all three.
            SQLiteStatement stmt = db.compileStatement("insert into table_nnnn(guid, tab_no, menuguid, blockid, ordnumid, qty, price, createtime," +
                    " desen, desch, lb, tax, taxmv, allprice,jobdate,addsauceen,addsaucezh,iskitprint,isonkitchen,billusrid,billusrname,waiter,waiterid" +
                    ",nontaxmemo,fatherguid,isdinner,regid,posid,unit,kitdes,menutype,location,GUIDdiscprice,disctype,discountmemo,groupx,unit0,rate0,autoid) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ;");
            //GUID 单品为guuid 套餐为明细 fanterguuid
            if (order.getIsdinner() ==1)
            {
                // For a set dish, the detail row takes the father guid as its own guid, so all
                // detail rows of one set share a guid.
                stmt.bindString(1, order.getFatherguid());  //套餐Guid为主号
            }else
            {
                // A new random guid is used only when the order has none. Otherwise the existing
                // guid is stored again.
                if (StringUtils.isEmpty(order.getGuid())) //GUID为空时新建
                {
                    stmt.bindString(1, UUID.randomUUID().toString()); //增加
                }else
                {
                    stmt.bindString(1,order.getGuid()) ;//修改直接取存入
                }
            }

            // Android's bindString throws on a null value. The ""+ prefix binds the text "null"
            // instead, and StringUtils.ifNull binds "" instead. Indices bound without either, such
            // as 1 and 25, abort the insert if their getter returns null.
            stmt.bindString(2, ""+order.getTab_no());
            //菜ID
            stmt.bindString(3, ""+order.getMenuguid());
            stmt.bindString(4, "" + order.getBlockId());
            stmt.bindString(5, ""+order.getOrdnumid());
            stmt.bindString(6, ""+order.getQty());
            stmt.bindString(7, ""+order.getPrice());
            //订单创建时间
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date();
            String nowdate = df.format(date);
            stmt.bindString(8,nowdate );

            //英文描述
            stmt.bindString(9, ""+order.getDesen());
            //中文描述
            stmt.bindString(10, ""+order.getDesch());
            //类别
            stmt.bindString(11, ""+order.getLb());
            //tax
            stmt.bindString(12, ""+order.getTax());
            //taxmoney
            stmt.bindString(13, ""+order.getTaxmv());
            //总金额
            stmt.bindString(14, ""+order.getAllprice());

            // jobdate comes from the current Information value, not from the order.
            stmt.bindString(15,Information.getInstance().getJobfrom());
            //添加英文指令
            stmt.bindString(16, ""+order.getAddSauceEn());
            //添加中文指令
            stmt.bindString(17, ""+order.getAddSauceZh());
            //Kitprint
            stmt.bindString(18, ""+order.getIskitprint());

            stmt.bindString(19, ""+order.getIsonkitchen());
            //登录人
            stmt.bindString(20, ""+strUserid);
            stmt.bindString(21, ""+StrUsername);
            //服务员
            stmt.bindString(22, ""+StrUsername);
            stmt.bindString(23, ""+strUserid);
            stmt.bindString(24, ""+order.getNontaxmemo());
            // The fatherguid column is filled only when boxeng contains "-->". A null or other
            // boxeng stores "".
            if (order.getBoxeng()!=null)
            {
                if (order.getBoxeng().contains("-->"))
                {
                    stmt.bindString(25, order.getFatherguid());  //套餐Guid为主号
                } else
                {
                    stmt.bindString(25,"");
                }
            }else
            {
                stmt.bindString(25,"");
            }
            stmt.bindString(26, order.getIsdinner()+"");

            // regid and drawerid are stored upper-cased, with drawerid going into the posid
            // column.
            stmt.bindString(27,StringUtils.ifNull(order.getRegid(),"").toUpperCase());  //regiid
            stmt.bindString(28,StringUtils.ifNull(order.getDrawerid(),"").toUpperCase());  //posid
            if (order.getUnit()!=null)
            {
                stmt.bindString(29,order.getUnit());
            }else
            {
                stmt.bindString(29,"");
            }
            stmt.bindString(30,StringUtils.ifNull(order.getKitdes(),"")); //kitdes
            stmt.bindString(31,StringUtils.ifNull(order.getMenutype(),"")); //menutype
            stmt.bindString(32,StringUtils.ifNull(order.getLocation(),"")); //location
            stmt.bindString(33, order.getDiscprice()+""); //discprice
            stmt.bindString(34,StringUtils.ifNull(order.getDisctype(),"")); //disctype
            stmt.bindString(35,StringUtils.ifNull( order.getDiscountMemo(),"")); //discountmemo
            stmt.bindString(36,StringUtils.ifNull(order.getGroupx(),"")); //GROUPX
            stmt.bindString(37,StringUtils.ifNull(order.getUnit0(),"")); //UNIT0
            stmt.bindString(38,StringUtils.ifNull(order.getRate0(),"")); //rate0
            stmt.bindString(39,StringUtils.ifNull(order.getAutoid(),"")); //autoid
            stmt.executeInsert();

            db.setTransactionSuccessful();
            Log.i("QTY",""+order.getQty());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // endTransaction must run before close. Closing the connection here means the next
            // call reopens it through getWritableDatabase.
            db.endTransaction();
            db.close();
        }
        // Always returns null, whether or not the insert succeeded.
        return null;
    }

    /**
     * tab_no is bound as a parameter. Returns an empty list when the table has no rows for it.
     */
    public List<Order> findTable_nnnnOrderList(String tabNo) {
        List<Order> orderlist = new ArrayList<Order>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from table_nnnn where tab_no = ?",
                new String[] { tabNo });
        cursor.moveToFirst();
        if (isEmpty(cursor)) {
            cursor.close();
            return orderlist;
        }
        Table_nnnnRowHelper.initIndex(cursor);
        while(!cursor.isAfterLast()){
            Order order = Table_nnnnRowHelper.from(cursor);
            orderlist.add(order);
            cursor.moveToNext();
        }
        cursor.close();

        return orderlist;
    }

    /**
     * An empty or null str returns all rows. Otherwise it returns only rows strictly later than
     * str.
     */
    public List<Order> findOrderListByDate(String str){
        String sql = "";
        if(StringUtils.isEmpty(str)){
            sql = "select * from billdetail ";
        }else{
            sql = "select * from billdetail where  datetime(createtime) > ? ";
        }
        return findOrderListByDateSql(str, sql);
    }

    public List<Order> findOrderListVoidByDate(String str){
        String sql = "";
        if(StringUtils.isEmpty(str)){
            sql = "select * from billdetail_void ";
        }else{
            sql = "select * from billdetail_void where  datetime(createtime) > ? ";
        }
        return findOrderListByDateSql(str, sql);
    }

    /**
     * Returns null, not an empty list, when nothing matches. The invoice and payment variants
     * below do the same.
     */
    private List<Order> findOrderListByDateSql(String str, String sql) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, dateArgs(str, sql));
        cursor.moveToFirst();
        if(isEmpty(cursor)) {
            cursor.close();
            return null;
        }
        List<Order> orderList = new ArrayList<Order>();
        BilldetailRowHelper.initIndex(cursor);
        while(!cursor.isAfterLast()){
            Order order = BilldetailRowHelper.from(cursor);
            orderList.add(order);
            cursor.moveToNext();
        }
        cursor.close();
        return orderList;

    }

    public List<Bill> findInvoicListByDate(String str){
        String sql = "";
        if(StringUtils.isEmpty(str)){
            sql = "select * from billinvoice ";
        }else{
            sql = "select * from billinvoice where datetime(createtime) > ? ";
        }
        return findInvoicListByDateSql(str, sql);
    }

    public List<Bill> findInvoicListVoidByDate(String str){
        String sql = "";
        if(StringUtils.isEmpty(str)){
            sql = "select * from billinvoice_void ";
        }else{
            sql = "select * from billinvoice_void where datetime(createtime) > ? ";
        }
        return findInvoicListByDateSql(str, sql);
    }

    private List<Bill> findInvoicListByDateSql(String str, String sql) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, dateArgs(str, sql));
        cursor.moveToFirst();
        if(isEmpty(cursor)) {
            cursor.close();
            return null;
        }
        List<Bill> billList = new ArrayList<Bill>();
        BillinvoiceRowHelper.initIndex(cursor);
        while(!cursor.isAfterLast()){
            Bill bill = BillinvoiceRowHelper.billFrom(cursor);
            billList.add(bill);
            cursor.moveToNext();
        }
        cursor.close();
        return billList;

    }

    public List<Payment> findPaymentListByDate(String str){
        String sql = "";
        if(StringUtils.isEmpty(str)){
            sql = "select * from payment ";
        }else{
            sql = "select * from payment where  datetime(paytime) > ? ";
        }
        return findPaymentListByDateSql(str, sql);
    }

    /**
     * The date filter is always applied here. With a null or empty str, the bound text is "null",
     * datetime() of that is NULL, no row compares greater, and the result is null.
     */
    public List<Payment> findPaymentListVoidByDate(String str){
        String sql = "";
        sql = "select * from payment_void where  datetime(paytime) > ? ";
        return findPaymentListByDateSql(str, sql);
    }

    private List<Payment> findPaymentListByDateSql(String str, String sql) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, dateArgs(str, sql));
        cursor.moveToFirst();
        if(isEmpty(cursor)) {
            cursor.close();
            return null;
        }
        List<Payment> paymentList = new ArrayList<Payment>();
        PaymentRowHelper.initIndex(cursor);
        while(!cursor.isAfterLast()){
            Payment payment = PaymentRowHelper.paymentFrom(cursor);
            paymentList.add(payment);
            cursor.moveToNext();
        }
        cursor.close();
        return paymentList;

    }

    /**
     * The jobdate range includes both ends. These six methods differ only in table and in the
     * column maximised: autoid for details, ordnumid for invoices and payments.
     */
    public String findOrderIdByDate(String start, String end) {
        String sql = "SELECT Max(autoid) as tt FROM billdetail WHERE jobdate >= ? and jobdate <= ? ;";
        return findDBIdByDate(start, end, sql);
    }

    public String findOrder1IdByDate(String start, String end) {
        String sql = "SELECT Max(autoid) as tt FROM billdetail_void WHERE  jobdate >= ? and jobdate <= ? ;";
        return findDBIdByDate(start, end, sql);
    }

    public String findInvoiceIdByDate(String start, String end) {
        String sql = "SELECT Max(ordnumid) as tt FROM billinvoice WHERE jobdate >= ? and jobdate <= ? ;";
        return findDBIdByDate(start, end, sql);
    }

    public String findInvoiceVoidIdByDate(String start, String end) {
        String sql = "SELECT Max(ordnumid) as tt FROM billinvoice_void WHERE jobdate >= ? and jobdate <= ? ;";
        return findDBIdByDate(start, end, sql);
    }

    public String findPaymentIdByDate(String start, String end) {
        String sql = "SELECT Max(ordnumid) as tt FROM payment WHERE jobdate >= ? and jobdate <= ? ;";
        return findDBIdByDate(start, end, sql);
    }

    public String findPaymentVoidIdByDate(String start, String end) {
        String sql = "SELECT Max(ordnumid) as tt FROM payment_void WHERE jobdate >= ? and jobdate <= ? ;";
        return findDBIdByDate(start, end, sql);
    }

    /**
     * The date is bound only when the SQL has a placeholder, so the unfiltered queries get no
     * arguments. String.valueOf turns a null date into the text "null".
     */
    private String[] dateArgs(String str, String sql) {
        return sql.indexOf('?') >= 0 ? new String[] { String.valueOf(str) } : new String[0];
    }

    /**
     * MAX over no matching rows still returns one row holding NULL, so the empty check does not
     * fire and getString returns null. Callers get null both for an empty cursor and for no rows
     * in the date range.
     */
    private String findDBIdByDate(String start, String end, String sql) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(start), String.valueOf(end) });
        cursor.moveToFirst();
        if(isEmpty(cursor)) {
            cursor.close();
            return null;
        }
        String autoId = cursor.getString(cursor.getColumnIndex("tt"));
        cursor.close();
        return autoId;
    }

    // 只插入 autoid 大于 MaxOrderId 的明细
    public boolean addOrderToBiilDetail(List<Order> orderlist, long MaxOrderId) {
        boolean flag = false;
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (int i = 0; i < orderlist.size(); i++) {
                // A statement is compiled for every element, even one that is then skipped.
                // Long.parseLong on the element's autoid throws on null or non-numeric text. That
                // ends the whole loop, and endTransaction then rolls back rows already inserted
                // for earlier elements.
                SQLiteStatement stmt = db.compileStatement("insert into billdetail(guid, tab_no, menuguid, blockid, ordnumid, qty, price, createtime," +
                        " desen, desch, lb, tax, taxmv, allprice,jobdate,addsauceen,addsaucezh,iskitprint,isonkitchen,billusrid,billusrname,waiter,waiterid" +
                        ",nontaxmemo,fatherguid,isdinner,regid,posid,unit,kitdes,menutype,location,GUIDdiscprice,disctype,discountmemo,groupx,unit0,rate0,autoid) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ;");
                //GUID 单品为guuid 套餐为明细 fanterguuid
                if(MaxOrderId < Long.parseLong(orderlist.get(i).getAutoid())) {
                    // Only elements whose autoid is above MaxOrderId get here. For example, with
                    // MaxOrderId 120, autoids 119 and 120 are skipped and 121 is inserted.
                    if (orderlist.get(i).getIsdinner() == 1) {
                        stmt.bindString(1, orderlist.get(i).getFatherguid());  //如果卡片是套餐，明细ID等于父ID
                    } else {
                        if (StringUtils.isEmpty(orderlist.get(i).getGuid())) //GUID为空时新建
                        {
                            stmt.bindString(1, UUID.randomUUID().toString()); //增加
                        } else {
                            stmt.bindString(1, orderlist.get(i).getGuid()) ;//修改直接取存入
                        }
                    }
                    stmt.bindString(2, "" + orderlist.get(i).getTab_no());
                    //菜ID
                    stmt.bindString(3, "" + orderlist.get(i).getMenuguid());
                    stmt.bindString(4, "" + orderlist.get(i).getBlockId());
                    stmt.bindString(5, "" + orderlist.get(i).getOrdnumid());
                    stmt.bindString(6, "" + orderlist.get(i).getQty());
                    stmt.bindString(7, "" + orderlist.get(i).getPrice());
                    //订单创建时间
                    stmt.bindString(8, "" + orderlist.get(i).getCreatetime());

                    //英文描述
                    stmt.bindString(9, "" + orderlist.get(i).getDesen());
                    //中文描述
                    stmt.bindString(10, "" + orderlist.get(i).getDesch());
                    //类别
                    stmt.bindString(11, "" + orderlist.get(i).getLb());
                    //tax
                    stmt.bindString(12, "" + orderlist.get(i).getTax());
                    //taxmoney
                    stmt.bindString(13, "" + orderlist.get(i).getTaxmv());
                    //总金额
                    stmt.bindString(14, "" + orderlist.get(i).getAllprice());

                    stmt.bindString(15, "" + orderlist.get(i).getJobdate());
                    //添加英文指令
                    stmt.bindString(16, "" + orderlist.get(i).getAddSauceEn());
                    //添加中文指令
                    stmt.bindString(17, "" + orderlist.get(i).getAddSauceZh());

                    //Kitprint
                    stmt.bindString(18, "" + orderlist.get(i).getIskitprint());

                    stmt.bindString(19, "" + orderlist.get(i).getIsonkitchen());
                    //登录人
                    stmt.bindString(20, "" + orderlist.get(i).getBillusrid());
                    stmt.bindString(21, "" + orderlist.get(i).getBillusrname());
                    //服务员
                    stmt.bindString(22, "" + orderlist.get(i).getBillusrname());
                    stmt.bindString(23, "" + orderlist.get(i).getBillusrid());
                    stmt.bindString(24, "" + orderlist.get(i).getNontaxmemo());
                    if (orderlist.get(i).getBoxeng() != null) {
                        if (orderlist.get(i).getBoxeng().contains("-->")) {
                            stmt.bindString(25, orderlist.get(i).getFatherguid());  //套餐Guid为主号
                        } else {
                            stmt.bindString(25, "");
                        }
                    } else {
                        stmt.bindString(25, "");
                    }
                    stmt.bindString(26, "" + orderlist.get(i).getIsdinner());

                    stmt.bindString(27, StringUtils.ifNull(orderlist.get(i).getRegid(), "").toUpperCase());  //regiid
                    stmt.bindString(28, StringUtils.ifNull(orderlist.get(i).getDrawerid(), "").toUpperCase());  //posid
                    if (orderlist.get(i).getUnit() != null) {
                        stmt.bindString(29, orderlist.get(i).getUnit());
                    } else {
                        stmt.bindString(29, "");
                    }
                    stmt.bindString(30, StringUtils.ifNull(orderlist.get(i).getKitdes(), "")); //kitdes
                    stmt.bindString(31, StringUtils.ifNull(orderlist.get(i).getMenutype(), "")); //menutype
                    stmt.bindString(32, StringUtils.ifNull(orderlist.get(i).getLocation(), "")); //location
                    stmt.bindString(33, orderlist.get(i).getDiscprice() + ""); //discprice
                    stmt.bindString(34, StringUtils.ifNull(orderlist.get(i).getDisctype(), "")); //disctype
                    stmt.bindString(35, StringUtils.ifNull(orderlist.get(i).getDiscountMemo(), "")); //discountmemo
                    stmt.bindString(36, StringUtils.ifNull(orderlist.get(i).getGroupx(), "")); //groupx
                    stmt.bindString(37, StringUtils.ifNull(orderlist.get(i).getUnit0(), "")); //UNIT0
                    stmt.bindString(38, StringUtils.ifNull(orderlist.get(i).getRate0(), "")); //rate0
                    stmt.bindString(39, StringUtils.ifNull(orderlist.get(i).getAutoid(), "")); //autoid
                    stmt.executeInsert();
                    Log.i("QTY", "" + orderlist.get(i).getQty());
                }
            }
            // All inserts of one call commit together or not at all. The return value stays false
            // in every path.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
        return flag;
    }

	/**
	 * Copies order lines into billdetail_void, but only those whose autoid parses to a number
	 * greater than count. All inserts share one transaction, so an exception from any row rolls
	 * back every row. Such an exception can come from a non-numeric autoid or a null passed to
	 * bindString. The method returns false whether or not the rows were committed.
	 */
	public boolean addOrderToBiilDetailVoid(List<Order> OrdersList, long count) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			for (int i = 0; i < OrdersList.size(); i++) {
				SQLiteStatement stat = db
						.compileStatement(
								"insert into billdetail_void(guid, tab_no, menuguid, blockid, ordnumid, qty, price, createtime, desen, desch, lb, tax, taxmv, allprice,jobdate,addsauceen,addsaucezh,iskitprint,isonkitchen,billusrid,billusrname,waiter,waiterid,nontaxmemo,fatherguid,isdinner,regid,posid,unit,kitdes,menutype,location,GUIDdiscprice,disctype,discountmemo,groupx,unit0,rate0,autoid) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ;");
				// autoid must be a plain decimal number; a null or non-numeric value throws and
				// rolls back the whole batch. For example, count 120 skips autoid 120 and inserts
				// autoid 121.
				if (count < Long.parseLong(OrdersList.get(i).getAutoid())) {
					// A dinner line (isdinner 1) is stored under its father's guid. Other lines
					// keep their own guid, or get a fresh random UUID when it is empty.
					if (OrdersList.get(i).getIsdinner() == 1)
						stat.bindString(1, OrdersList.get(i).getFatherguid());
					else if (StringUtils.isEmpty(OrdersList.get(i).getGuid()))
						stat.bindString(1, UUID.randomUUID().toString());
					else
						stat.bindString(1, OrdersList.get(i).getGuid());
					// "" + value turns a null into the text "null" instead of throwing, so these
					// columns can hold "null". Columns wrapped in StringUtils.ifNull get ""
					// instead.
					stat.bindString(2, "" + OrdersList.get(i).getTab_no());
					stat.bindString(3, "" + OrdersList.get(i).getMenuguid());
					stat.bindString(4, "" + OrdersList.get(i).getBlockId());
					stat.bindString(5, "" + OrdersList.get(i).getOrdnumid());
					stat.bindString(6, "" + OrdersList.get(i).getQty());
					stat.bindString(7, "" + OrdersList.get(i).getPrice());
					stat.bindString(8, "" + OrdersList.get(i).getCreatetime());
					stat.bindString(9, "" + OrdersList.get(i).getDesen());
					stat.bindString(10, "" + OrdersList.get(i).getDesch());
					stat.bindString(11, "" + OrdersList.get(i).getLb());
					stat.bindString(12, "" + OrdersList.get(i).getTax());
					stat.bindString(13, "" + OrdersList.get(i).getTaxmv());
					stat.bindString(14, "" + OrdersList.get(i).getAllprice());
					stat.bindString(15, "" + OrdersList.get(i).getJobdate());
					stat.bindString(16, "" + OrdersList.get(i).getAddSauceEn());
					stat.bindString(17, "" + OrdersList.get(i).getAddSauceZh());
					stat.bindString(18, "" + OrdersList.get(i).getIskitprint());
					stat.bindString(19, "" + OrdersList.get(i).getIsonkitchen());
					stat.bindString(20, "" + OrdersList.get(i).getBillusrid());
					stat.bindString(21, "" + OrdersList.get(i).getBillusrname());
					// The waiter and waiterid columns are filled from the bill user's name and id.
					stat.bindString(22, "" + OrdersList.get(i).getBillusrname());
					stat.bindString(23, "" + OrdersList.get(i).getBillusrid());
					stat.bindString(24, "" + OrdersList.get(i).getNontaxmemo());
					// fatherguid is kept only for lines whose boxeng contains "-->". Every other
					// line stores "", including one with a null boxeng.
					if (OrdersList.get(i).getBoxeng() != null) {
						if (OrdersList.get(i).getBoxeng().contains("-->"))
							stat.bindString(25, OrdersList.get(i).getFatherguid());
						else
							stat.bindString(25, "");
					} else {
						stat.bindString(25, "");
					}

					stat.bindString(26, "" + OrdersList.get(i).getIsdinner());
					// regid and posid are stored upper-case, and posid comes from the drawer id.
					stat.bindString(27, StringUtils.ifNull(OrdersList.get(i).getRegid(), "").toUpperCase());
					stat.bindString(28, StringUtils.ifNull(OrdersList.get(i).getDrawerid(), "").toUpperCase());
					if (OrdersList.get(i).getUnit() != null) {
						stat.bindString(29, OrdersList.get(i).getUnit());
					} else {
						stat.bindString(29, "");
					}
					stat.bindString(30, StringUtils.ifNull(OrdersList.get(i).getKitdes(), ""));
					stat.bindString(31, StringUtils.ifNull(OrdersList.get(i).getMenutype(), ""));
					stat.bindString(32, StringUtils.ifNull(OrdersList.get(i).getLocation(), ""));
					stat.bindString(33, "" + OrdersList.get(i).getDiscprice());
					stat.bindString(34, StringUtils.ifNull(OrdersList.get(i).getDisctype(), ""));
					stat.bindString(35, StringUtils.ifNull(OrdersList.get(i).getDiscountMemo(), ""));
					stat.bindString(36, StringUtils.ifNull(OrdersList.get(i).getGroupx(), ""));
					stat.bindString(37, StringUtils.ifNull(OrdersList.get(i).getUnit0(), ""));
					stat.bindString(38, StringUtils.ifNull(OrdersList.get(i).getRate0(), ""));
					stat.bindString(39, StringUtils.ifNull(OrdersList.get(i).getAutoid(), ""));
					stat.executeInsert();
					Log.i("QTY", "" + OrdersList.get(i).getQty());
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			// This closes the helper's shared connection; the next getWritableDatabase or
			// getReadableDatabase call opens it again.
			db.close();
		}
		return false;

	}

    /**
     * Copies bills into billinvoice, but only those whose trimmed ordnumid is a number greater
     * than count. payby and paystatus always start as ''. The method returns true only after the
     * transaction is marked successful. Any exception rolls back every row and returns false.
     */
    public boolean addBillToBiilInvoice(List<Bill> billList, long count) {
        SQLiteDatabase db = getWritableDatabase();
        try {db.beginTransaction();
            // The statement is compiled once and reused. All 17 arguments are rebound for each
            // row, so no value carries over from the previous bill.
            SQLiteStatement stat = db
                    .compileStatement("insert into billinvoice(payby,paystatus,guid, tab_no, ordnumid, guestnum, createtime, taxrate, taxable,jobdate,floorid,cashierid,cashiername,nontaxmemo, regid,posid,ordtype,discount,disctype) values('','',?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ;");

            for (int i = 0; i < billList.size(); i++) {
                // The trimmed text is only used for this comparison; the ordnumid column gets the
                // untrimmed value.
                if (count < Long.parseLong(billList.get(i).getOrdnumid().trim())) {
                    // Values not wrapped in StringUtils.ifNull must not be null. bindString
                    // rejects null with an exception, which rolls back the whole batch.
                    stat.bindString(1, billList.get(i).getGuid());
                    stat.bindString(2, StringUtils.ifNull(billList.get(i).getTabno(), ""));
                    stat.bindString(3, billList.get(i).getOrdnumid());
                    stat.bindString(4, "" + billList.get(i).getGuestnum());
                    stat.bindString(5, billList.get(i).getCreatetime());
                    stat.bindString(6, billList.get(i).getTaxrate());
                    stat.bindString(7, String.valueOf(billList.get(i).getTaxable()));
                    stat.bindString(8, billList.get(i).getJobdate());
                    stat.bindString(9, billList.get(i).getFloorid());
                    stat.bindString(10, StringUtils.ifNull(billList.get(i).getCrid(), ""));
                    stat.bindString(11, billList.get(i).getCrname());
                    stat.bindString(12, StringUtils.ifNull(billList.get(i).getNontaxmemo(), ""));
                    stat.bindString(13, StringUtils.ifNull(billList.get(i).getRegid(), ""));
                    stat.bindString(14, StringUtils.ifNull(billList.get(i).getDrawerid(), ""));
                    stat.bindString(15, StringUtils.ifNull(billList.get(i).getOrdtype(), ""));
                    stat.bindString(16, billList.get(i).getDiscount());
                    stat.bindString(17, billList.get(i).getDisctype());
                    stat.executeInsert();

                }
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("错误", "" + e);
            return false;
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    public boolean addBillToBiilInvoiceVoid(List<Bill> billList, long count) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            SQLiteStatement stat = db
                    .compileStatement("insert into billinvoice_void(payby,paystatus,guid, tab_no, ordnumid, guestnum, createtime, taxrate, taxable,jobdate,floorid,cashierid,cashiername,nontaxmemo, regid,posid,ordtype,discount,disctype) values('','',?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ;");
            for (int i = 0; i < billList.size(); i++) {
                // Unlike addBillToBiilInvoice, ordnumid is not trimmed here, so surrounding spaces
                // make the parse fail and roll back the batch.
                if (count < Long.parseLong(billList.get(i).getOrdnumid())) {
                    stat.bindString(1, billList.get(i).getGuid());
                    stat.bindString(2, StringUtils.ifNull(billList.get(i).getTabno(), ""));
                    stat.bindString(3, billList.get(i).getOrdnumid());
                    stat.bindString(4, "" + billList.get(i).getGuestnum());
                    stat.bindString(5, billList.get(i).getCreatetime());
                    stat.bindString(6, billList.get(i).getTaxrate());
                    stat.bindString(7, String.valueOf(billList.get(i).getTaxable()));
                    stat.bindString(8, billList.get(i).getJobdate());
                    stat.bindString(9, billList.get(i).getFloorid());
                    stat.bindString(10, StringUtils.ifNull(billList.get(i).getCrid(), ""));
                    stat.bindString(11, billList.get(i).getCrname());
                    stat.bindString(12, StringUtils.ifNull(billList.get(i).getNontaxmemo(), ""));
                    stat.bindString(13, StringUtils.ifNull(billList.get(i).getRegid(), ""));
                    stat.bindString(14, StringUtils.ifNull(billList.get(i).getDrawerid(), ""));
                    stat.bindString(15, StringUtils.ifNull(billList.get(i).getOrdtype(), ""));
                    stat.bindString(16, billList.get(i).getDiscount());
                    stat.bindString(17, billList.get(i).getDisctype());
                    stat.executeInsert();

                }
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Copies payments whose ordnumid is a number greater than count into payment, in one
     * transaction. None of the 17 values is null-guarded, so a single null field rolls back all
     * rows and returns false.
     */
    public boolean addPaymentToPayment(List<Payment> Paymentlist, long count) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            SQLiteStatement stat = db.compileStatement("insert into payment(guid,jobdate,ordnumid,payment,payby,paytime,changepay,tender,checkamt,shift,name,expire,cvv,cardtype,carddata,tip,record_num) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            for (int i = 0; i < Paymentlist.size(); i++) {
                String ordid = Paymentlist.get(i).getOrdnumid();
                if (count < Long.parseLong(ordid)) {
                    stat.bindString(1, Paymentlist.get(i).getGuid());
                    stat.bindString(2, Paymentlist.get(i).getJobdate());
                    stat.bindString(3, ordid);
                    stat.bindString(4, Paymentlist.get(i).getPayment());
                    stat.bindString(5, Paymentlist.get(i).getPayby());
                    stat.bindString(6, Paymentlist.get(i).getPaytime());
                    stat.bindString(7, Paymentlist.get(i).getChangepay());
                    stat.bindString(8, Paymentlist.get(i).getTender());
                    stat.bindString(9, Paymentlist.get(i).getCheckamt());
                    stat.bindString(10, Paymentlist.get(i).getShift());
                    stat.bindString(11, Paymentlist.get(i).getName());
                    stat.bindString(12, Paymentlist.get(i).getExpire());
                    stat.bindString(13, Paymentlist.get(i).getCvv());
                    stat.bindString(14, Paymentlist.get(i).getCardtype());
                    stat.bindString(15, Paymentlist.get(i).getCarddata());
                    stat.bindString(16, Paymentlist.get(i).getTip());
                    stat.bindString(17, Paymentlist.get(i).getRecord_num());
                    stat.executeInsert();
                }
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Same as addPaymentToPayment, but the rows go into payment_void.
     */
    public boolean addPaymentToPaymentVoid(List<Payment> Paymentlist, long count) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            SQLiteStatement stat = db.compileStatement("insert into payment_void(guid,jobdate,ordnumid,payment,payby,paytime,changepay,tender,checkamt,shift,name,expire,cvv,cardtype,carddata,tip,record_num) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            for (int i = 0; i < Paymentlist.size(); i++) {
                String ordid = Paymentlist.get(i).getOrdnumid();
                if (count < Long.parseLong(ordid)) {
                    stat.bindString(1, Paymentlist.get(i).getGuid());
                    stat.bindString(2, Paymentlist.get(i).getJobdate());
                    stat.bindString(3, ordid);
                    stat.bindString(4, Paymentlist.get(i).getPayment());
                    stat.bindString(5, Paymentlist.get(i).getPayby());
                    stat.bindString(6, Paymentlist.get(i).getPaytime());
                    stat.bindString(7, Paymentlist.get(i).getChangepay());
                    stat.bindString(8, Paymentlist.get(i).getTender());
                    stat.bindString(9, Paymentlist.get(i).getCheckamt());
                    stat.bindString(10, Paymentlist.get(i).getShift());
                    stat.bindString(11, Paymentlist.get(i).getName());
                    stat.bindString(12, Paymentlist.get(i).getExpire());
                    stat.bindString(13, Paymentlist.get(i).getCvv());
                    stat.bindString(14, Paymentlist.get(i).getCardtype());
                    stat.bindString(15, Paymentlist.get(i).getCarddata());
                    stat.bindString(16, Paymentlist.get(i).getTip());
                    stat.bindString(17, Paymentlist.get(i).getRecord_num());
                    stat.executeInsert();
                }
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Both bounds are inclusive, and the deletes for the other tables below use the same range.
     */
    public void delOrderByJobDate(String fromDate, String toDate) {
        String sql = "DELETE from billdetail where jobDate >= ? and jobDate <= ? ";
        getWritableDatabase().execSQL(sql, new String[]{fromDate, toDate});
    }

    public void delOrderVoidByJobDate(String fromDate, String toDate) {
        String sql = "DELETE from billdetail_void where jobDate >= ? and jobDate <= ? ";
        getWritableDatabase().execSQL(sql, new String[]{fromDate, toDate});
    }

    public void delInvoceByJobDate(String fromDate, String toDate) {
        String sql = "DELETE from billinvoice where jobDate >= ? and jobDate <= ? ";
        getWritableDatabase().execSQL(sql, new String[]{fromDate, toDate});
    }

    public void delInvoceVoidByJobDate(String fromDate, String toDate) {
        String sql = "DELETE from billinvoice_void where jobDate >= ? and jobDate <= ? ";
        getWritableDatabase().execSQL(sql, new String[]{fromDate, toDate});
    }

    public void delPaymentByJobDate(String fromDate, String toDate) {
        String sql = "DELETE from payment where jobDate >= ? and jobDate <= ? ";
        getWritableDatabase().execSQL(sql, new String[]{fromDate, toDate});
    }

    public void delPaymentVoidByJobDate(String fromDate, String toDate) {
        String sql = "DELETE from payment_void where jobDate >= ? and jobDate <= ? ";
        getWritableDatabase().execSQL(sql, new String[]{fromDate, toDate});
    }

	/**
	 * Removes every table_nnnn row for the given tab_no.
	 */
	public void delTable_nnnnOrderList(String tableId) {
		String sql = "DELETE from table_nnnn where tab_no = ?";
		getWritableDatabase().execSQL(sql, new String[] { tableId });
	}

	/**
	 * printerType 1 returns the unfinished main-food lines of the bill. printerType 2 returns all
	 * its other lines, whatever their status. Only these two values build a query. Rows with a
	 * null deptname2 match neither, since a comparison with NULL is never true.
	 */
	public List<Kvd> findKVDOrderByDetpname(int printerType, String billId) {
		String sql = "";
		switch (printerType) {
			case 1:
				sql = "select * from kvd where (deptname2 ='主食'  or deptname2 = 'mainfood') and PACKSTATUS <> 'KVDDONE' and PACKSTATUS <> 'FINISH' and checkno = "
						+ StringUtils.quote(billId);
				break;
			case 2:
				sql = "select * from kvd where (deptname2 <> '主食' and deptname2 <> '主食' and deptname2 <> 'mainfood') and checkno = "
						+ StringUtils.quote(billId);
				break;
		}
		Cursor c = getReadableDatabase().rawQuery(sql, new String[] {});
		List<Kvd> result = new ArrayList<Kvd>();
		if (isEmpty(c)) {
			c.close();
			return result;
		}
		KvdRowHelper.initIndex(c);
		while (!c.isAfterLast()) {
			result.add(KvdRowHelper.from(c));
			c.moveToNext();
		}
		c.close();
		return result;
	}

	/**
	 * Groups unprinted, not-done kvd rows by menuguid, memo and ordtype, earliest group first. qty
	 * is summed into allqty and cleanqty into allcleanqty. Unlike findKVDPrintOrderNotGroup, held
	 * rows are not filtered out here.
	 */
	public List<Kvd> findKVDPrintKXOrderNotGroup() {

		// With select * in a grouped query, the non-key columns come from one row of each group,
		// and SQLite does not say which row. Only the sums and group keys are reliable for each
		// group. A null kvdprint counts as unprinted, the same as "", and rows with a null memo
		// fall into one group.
		Cursor c = getReadableDatabase().rawQuery("select "
				+ "*,sum(qty)AS allqty,sum(cleanqty) AS allcleanqty from kvd where   ifnull(kvdprint,'') = '' and PACKSTATUS <> 'KVDDONE' GROUP BY menuguid, memo ,ordtype ORDER BY MIN(date) ", null);
		List<Kvd> result = new ArrayList<Kvd>();
		c.moveToFirst();
		if (isEmpty(c)) {
			c.close();
			return result;
		}
		KvdRowHelper.initIndex(c);
		while (!c.isAfterLast()) {
			result.add(KvdRowHelper.from(c));
			c.moveToNext();
		}
		c.close();
		for(Kvd kvd:result){
			// Each group gets its member rows, looked up by the same three keys, in reversed
			// order.
			List<Kvd> kvds=findKVDKitchenKXBYDesenAndKvdGroupDesc(kvd.getMenuguid(),kvd.getMemo(),kvd.getOrdtype());
			Collections.reverse(kvds);
			kvd.setKvds(kvds);
		}

		return result;
	}

	public List<Kvd> findKVDPrintOrderNotGroup() {
		String sql = "";
		// items_not_merged gives one group per autoid, so nothing is merged. Otherwise rows merge
		// on menuguid, desen and desc. memo is added to the key unless merged_ignore_memo is set,
		// and ordtype unless kvd_k_items_merged_ignore_ordertype is set.
		if (DiSettings.items_not_merged) {
			// Every variant leaves out held rows (ishold '1') and rows already printed or marked
			// KVDDONE. A row with a null PACKSTATUS is also left out, since NULL <> 'KVDDONE' is
			// not true.
			sql = "select *,sum(qty)AS allqty,sum(cleanqty) AS allcleanqty from kvd where   ifnull(kvdprint,'') = '' and PACKSTATUS <> 'KVDDONE' and ifnull(ishold,'') <> '1' GROUP BY autoid ORDER BY MIN(date)";
		} else {
			if (DiSettings.merged_ignore_memo) {
				if (DiSettings.kvd_k_items_merged_ignore_ordertype) {
					sql = "select *,sum(qty)AS allqty,sum(cleanqty) AS allcleanqty from kvd where   ifnull(kvdprint,'') = '' and PACKSTATUS <> 'KVDDONE' and ifnull(ishold,'') <> '1'  GROUP BY menuguid,desen,desc ORDER BY MIN(date)";
				}else {
					sql = "select *,sum(qty)AS allqty,sum(cleanqty) AS allcleanqty from kvd where   ifnull(kvdprint,'') = '' and PACKSTATUS <> 'KVDDONE' and ifnull(ishold,'') <> '1'  GROUP BY menuguid,desen,desc,ordtype ORDER BY MIN(date)";
				}
			}else {
				if (DiSettings.kvd_k_items_merged_ignore_ordertype) {
					sql = "select *,sum(qty)AS allqty,sum(cleanqty) AS allcleanqty from kvd where   ifnull(kvdprint,'') = '' and PACKSTATUS <> 'KVDDONE' and ifnull(ishold,'') <> '1'  GROUP BY menuguid,memo,desen,desc ORDER BY MIN(date)";
				}else {
					sql = "select *,sum(qty)AS allqty,sum(cleanqty) AS allcleanqty from kvd where   ifnull(kvdprint,'') = '' and PACKSTATUS <> 'KVDDONE' and ifnull(ishold,'') <> '1'  GROUP BY menuguid,memo,desen,desc,ordtype ORDER BY MIN(date)";
				}
			}
		}
		Cursor c = getReadableDatabase().rawQuery(sql,null);
		List<Kvd> result = new ArrayList<Kvd>();
		c.moveToFirst();
		if (isEmpty(c)) {
			c.close();
			return result;
		}
		KvdRowHelper.initIndex(c);
		while (!c.isAfterLast()) {
			result.add(KvdRowHelper.from(c));
			c.moveToNext();
		}
		c.close();
		for (Kvd kvd : result) {
			// Member rows are looked up by menuguid alone, whichever grouping was chosen above.
			List<Kvd> kvdList = findKVDKitchenBYDesenAndKvdGroupDesc(kvd.getMenuguid());
			Collections.reverse(kvdList);
			kvd.setKvds(kvdList);
		}

		return result;
	}

    /**
     * Pending kitchen items, grouped according to the merge settings.
     */
    public List<Kvd> findKVDPrintOrderNotGroupK() {
        String sql;
        if (DiSettings.items_not_merged) {
            // Grouping by autoid yields one row per line, so allqty equals qty. Pending means
            // kvdprint is empty, the item is not held, and PACKSTATUS is not KVDDONE. A NULL
            // PACKSTATUS makes the comparison unknown, so such rows are never listed.
            sql = "select *,sum(qty)AS allqty,sum(cleanqty) AS allcleanqty"
                    + " from kvd where  "
                    + " ifnull(kvdprint,'') = '' and PACKSTATUS <> 'KVDDONE' and ifnull(ishold,'') <> '1'"
                    + " GROUP BY autoid ORDER BY MIN(date),sortid";

        }else if (DiSettings.merged_ignore_memo) {
            // memo is left out of the grouping, so the same dish with different memos merges into
            // one line. istogo keeps takeaway and dine-in apart unless ordertype is ignored. Only
            // then are table numbers collected into allTab.
            sql = DiSettings.kvd_k_items_merged_ignore_ordertype ?
                    ("select *,sum(qty)AS allqty,sum(cleanqty) AS allcleanqty,GROUP_CONCAT(tab_no) AS allTab "
                    + " from kvd where  "
                    + " ifnull(kvdprint,'') = '' and PACKSTATUS <> 'KVDDONE' and ifnull(ishold,'') <> '1' "
                    + " GROUP BY menuguid,desen,desc ORDER BY MIN(date),sortid")
                    :
                    ("select *,sum(qty)AS allqty,sum(cleanqty) AS allcleanqty"
                    + " from kvd where  "
                    + " ifnull(kvdprint,'') = '' and PACKSTATUS <> 'KVDDONE' and ifnull(ishold,'') <> '1' "
                    + " GROUP BY menuguid,desen,desc,istogo ORDER BY MIN(date),sortid");
        } else {
            // memo is part of the grouping here, so each distinct memo gets its own line.
            sql = DiSettings.kvd_k_items_merged_ignore_ordertype ?
                    ("select *,sum(qty)AS allqty,sum(cleanqty) AS allcleanqty,GROUP_CONCAT(tab_no) AS allTab "
                            + " from kvd where  "
                            + " ifnull(kvdprint,'') = '' and PACKSTATUS <> 'KVDDONE' and ifnull(ishold,'') <> '1' "
                            + " GROUP BY menuguid,memo,desen,desc ORDER BY MIN(date),sortid")
                    :
                    ("select *,sum(qty)AS allqty,sum(cleanqty) AS allcleanqty"
                            + " from kvd where  "
                            + " ifnull(kvdprint,'') = '' and PACKSTATUS <> 'KVDDONE' and ifnull(ishold,'') <> '1' "
                            + " GROUP BY menuguid,memo,desen,desc,istogo ORDER BY MIN(date),sortid");
        }
        SQLiteDatabase db = getReadableDatabase();
        List<Kvd> list = new ArrayList<Kvd>();
        Cursor c = db.rawQuery(
                sql,
                null);
        c.moveToFirst();
        // An empty result returns an empty list, never null.
        if (isEmpty(c)) {
            c.close();
            return list;
        }
        KvdRowHelper.initIndex(c);
        for (; !c.isAfterLast(); c.moveToNext()) {
            Kvd kvd = KvdRowHelper.from(c);
            list.add(kvd);
        }
        c.close();
        for(Kvd menu : list) {
            // Each merged line carries its source rows, found by menuguid alone and reversed from
            // the lookup's order.
            List<Kvd> kvds = findKVDKitchenBYDesenAndKvdGroupDesc(menu.getMenuguid());
            Collections.reverse(kvds);
            menu.setKvds(kvds);
        }
        return list;
    }

    /**
     * 合并打印KD列表
     */
    public List<Kvd> findKVDPrintOrderNotFinish(String ordertype) {
        String sql;
        String sql_xx = "";
        // ordertype must not be null, because equals runs before the empty check. An empty string
        // selects the HERE branch. Any value other than HERE, TOGO or OTHER falls through to the
        // all-order-types queries below.
        if (ordertype.equals("HERE") || TextUtils.isEmpty(ordertype)) {
            // With GROUP BY and select *, the bare columns such as date and sortid come from one
            // row of each group, and SQLite does not define which. The per-group values are
            // allqty, allcleanqty and allTab.
            sql = "select *,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty,GROUP_CONCAT(tab_no) AS allTab "
                    + " from (select * from kvd ORDER BY date desc) as tmp where "
                    + "(ordtype='HERE' OR ifnull(ordtype,'') = '') AND "
                    + "ifnull(kvdprint,'') = '' and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'FINISH' "
                    + "and ifnull(kvdgroup,'') <> '' "
                    + "GROUP BY menuguid,desen,desc ORDER BY menutype,groupx,page,boxid";
        } else if (ordertype.equals("TOGO")) {
            sql = "select *,sum(qty)AS allqty,sum(cleanqty) AS allcleanqty,GROUP_CONCAT(tab_no) AS allTab "
                    + " from (select * from kvd ORDER BY date desc) as tmp where " + "ordtype='TOGO' AND "
                    + "ifnull(kvdprint,'') = '' and PACKSTATUS <> 'FINISH' and ifnull(ishold,'') <> '1' "
                    + "and ifnull(kvdgroup,'') <> '' "
                    + "GROUP BY menuguid,memo,desen,desc ORDER BY `date`,sortid";
        } else if (ordertype.equals("OTHER")) {
            // OTHER excludes HERE, TOGO and empty ordtype. A NULL ordtype also fails the <> tests,
            // so it appears only under HERE.
            sql = "select *,sum(qty)AS allqty,sum(cleanqty) AS allcleanqty,GROUP_CONCAT(tab_no) AS allTab "
                    + " from (select * from kvd ORDER BY date desc) as tmp where "
                    + "ordtype<>'HERE' AND ordtype<>'TOGO' AND ifnull(ordtype,'') <> '' AND "
                    + "ifnull(kvdprint,'') = '' and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'FINISH' "
                    + "and ifnull(kvdgroup,'') <> '' "
                    + "GROUP BY menuguid,memo,desen,desc ORDER BY `date`,sortid";
        } else {
            if (DiSettings.items_not_merged) {
                Log.i("test", "都不合并");
                // Adding checkno to the grouping keeps identical items from different checks on
                // separate lines.
                sql = "select *,sum(qty)AS allqty,sum(cleanqty) AS allcleanqty"
                        + " from (select * from kvd ORDER BY date desc) as tmp"
                        + " where ifnull(kvdprint,'') = ''"
                        + " and ifnull(ishold,'') <> '1'"
                        + " and PACKSTATUS <> 'FINISH' and ifnull(kvdgroup,'') <> ''"
                        + " GROUP BY checkno,menuguid,memo,desen,desc ORDER BY menutype,groupx,page,boxid";
            } else if (DiSettings.togo_items_not_merged) {
                Log.i("test", "外卖不合并");
                sql = "select *,sum(qty)AS allqty,sum(cleanqty) AS allcleanqty,GROUP_CONCAT(tab_no) AS allTab "
                        + " from (select * from kvd ORDER BY date desc) as tmp"
                        + " where ifnull(kvdprint,'') = '' and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'FINISH' and tab_no!='XX'"
                        + " and ifnull(kvdgroup,'') <> ''"
                        + " GROUP BY menuguid ORDER BY menutype,groupx,page,boxid";
                // With togo_items_not_merged, rows at tab_no 'XX' are read by this second query
                // and kept apart per check, memo and description. Every other table is merged per
                // menuguid. Because SQL comparison with NULL is never true, rows whose tab_no is
                // NULL match neither query and are left out.
                sql_xx = "select *,sum(qty)AS allqty,sum(cleanqty) AS allcleanqty,GROUP_CONCAT(tab_no) AS allTab "
                        + " from (select * from kvd ORDER BY date desc) as tmp"
                        + " where ifnull(kvdprint,'') = '' and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'FINISH' and tab_no='XX'"
                        + " and ifnull(kvdgroup,'') <> ''"
                        + " GROUP BY checkno,menuguid,memo,desen,desc ORDER BY menutype,groupx,page,boxid";
            } else {
                Log.i("test", "都合并");
                // Everything pending is merged per menuguid, regardless of memo, description or
                // order type.
                sql = "select *,sum(qty)AS allqty,sum(cleanqty) AS allcleanqty,GROUP_CONCAT(tab_no) AS allTab "
                        + " from (select * from kvd ORDER BY date desc) as tmp where ifnull(kvdprint,'') = '' and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'FINISH'"
                        + " and ifnull(kvdgroup,'') <> '' "
                        + "GROUP BY menuguid ORDER BY menutype,groupx,page,boxid,sortid";
            }
        }
        List<Kvd> l = new ArrayList<Kvd>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(
                sql,
                new String[]{});
        if (isEmpty(c)) {
            c.close();
        }
        // getKvdColRow must return at least two values: column first, then row.
        c.moveToFirst();
        KvdRowHelper.initIndex(c);
        for (; !c.isAfterLast(); c.moveToNext()) {
            Kvd kvd = KvdRowHelper.from(c);
            int[] colRow = getKvdColRow( kvd.getMenuguid(), "4,10");
            int col = colRow[0], row = colRow[1];
                // A zero in either coordinate clears both, so a partial position is never stored.
                // For example, col 3 and row 0 are saved as 0 and 0.
                if (col == 0 || row == 0) {
                    kvd.setKvdcol(0);
                    kvd.setKvdrow(0);
                    l.add(kvd);
                    continue;
                }
                kvd.setKvdcol(col);
                kvd.setKvdrow(row);
                l.add(kvd);
        }
        c.close();
        // sql_xx stays empty except in the togo_items_not_merged branch, so the second pass runs
        // only there. Its rows are appended after the first query's rows, so all 'XX' groups come
        // last.
        if (!StringUtils.isEmpty(sql_xx)) {
            c = db.rawQuery(
                    sql_xx,
                    new String[]{});
            if (isEmpty(c)) {
                c.close();
            }
            c.moveToFirst();
            KvdRowHelper.initIndex(c);
            for (; !c.isAfterLast(); c.moveToNext()) {
                Kvd kvd = KvdRowHelper.from(c);
                int[] colRow = getKvdColRow( kvd.getMenuguid(), "4,10");
                int col = colRow[0], row = colRow[1];
                if (col == 0 || row == 0) {
                    kvd.setKvdcol(0);
                    kvd.setKvdrow(0);
                    l.add(kvd);
                    continue;
                }
                kvd.setKvdcol(col);
                kvd.setKvdrow(row);
                l.add(kvd);
            }
            c.close();
        }


        for(Kvd menu : l) {
            // Children are looked up with the ordertype argument as passed, not with the group's
            // own ordtype. The ordering methods below pass menu.getOrdtype() instead.
            List<Kvd> kvds = findKVDWaiterBYDesenAndKvdGroupDesc(menu.getMenuguid(), ordertype, menu.getDesen());
            Collections.reverse(kvds);
            menu.setKvds(kvds);
        }
        return l;
    }

    /**
     * 合并打印KD列表,sortbykvdnum
     */
    public List<Kvd> findKVDPrintOrderNotFinishOrderByKVDNUM(String ordertype) {
        // Groups split on combo as well as menuguid and are ordered by synchrotime, then sortid.
        // The ordertype argument does not change the query.
        String sql = "select *,sum(qty)AS allqty,sum(cleanqty) AS allcleanqty,GROUP_CONCAT(tab_no) AS allTab"
                + " from (select * from kvd ORDER BY date desc) as tmp"
                + " where ifnull(kvdprint,'') = '' and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'FINISH' "
                + "and ifnull(kvdgroup,'') <> '' "
                + "GROUP BY menuguid,combo ORDER BY `synchrotime`,sortid";
        List<Kvd> l = new ArrayList<Kvd>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(
                sql,
                new String[]{});
        if (isEmpty(c)) {
            c.close();
            return l;
        }
        c.moveToFirst();
        KvdRowHelper.initIndex(c);
        for (; !c.isAfterLast(); c.moveToNext()) {
            Kvd kvd = KvdRowHelper.from(c);
            int[] colRow = getKvdColRow(kvd.getMenuguid(), "4,10");
            int col = colRow[0], row = colRow[1];
            if (col == 0 || row == 0) {
                kvd.setKvdcol(0);
                kvd.setKvdrow(0);
                l.add(kvd);
                continue;
            }
            kvd.setKvdcol(col);
            kvd.setKvdrow(row);
            l.add(kvd);
        }
        c.close();
        for(Kvd menu : l) {
            List<Kvd> kvds = new ArrayList<Kvd>();
            if (!DiSettings.items_not_merged){
                // Children are fetched unless optdes and dsp_desc each contain both '<' and '>'. A
                // skipped row, and every row when items_not_merged is set, still gets a non-null
                // empty list.
                if (!menu.getOptdes().contains("<")
                        || !menu.getOptdes().contains(">")
                        || !menu.getDsp_desc().contains("<")
                        || !menu.getDsp_desc().contains(">")
                        ){
                    kvds = findKVDWaiterBYDesenAndKvdGroupDesc(menu.getMenuguid(), menu.getOrdtype(), menu.getDesen());
                    Collections.reverse(kvds);
                }
            }
            menu.setKvds(kvds);
        }

        // Each group is keyed by the guid of the single row SQLite picked for it, so the children
        // found belong to that row only.
        if (DiSettings.kvd_3_column_mode||DiSettings.items_not_merged) {
            for (Kvd menu : l) {
                List<Kvd> kvds = new ArrayList<Kvd>();
                kvds = findKVDWaiterBYFatherguid(menu.getGuid());
                menu.setFkvds(kvds);
            }
        }

        // Rows whose desen contains "-->" are removed from the result only after their father-guid
        // children were loaded. The removal works on a copy because removing from l while
        // iterating it would throw ConcurrentModificationException.
        if (DiSettings.kvd_3_column_mode||DiSettings.items_not_merged) {
            List<Kvd> noMergeLines = new ArrayList<Kvd>();
            noMergeLines.addAll(l);
            for (Kvd menu : l) {
                if (menu.getDesen().contains("-->")){
                    noMergeLines.remove(menu);
                }
            }
            return noMergeLines;
        }
        return l;
    }

    /**
     * 合并打印KD列表,sortbyTime
     */
    public List<Kvd> findKVDPrintOrderNotFinishOrderByTime(String ordertype) {
        String sql;
        if (!DiSettings.items_not_merged) {
            if (ordertype.equals("HERE") || TextUtils.isEmpty(ordertype)) {
                // In merged mode, ordtype and combo are part of every grouping, so a dish merges
                // only with the same order type and combo. Results follow synchrotime.
                sql = "select *,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty,GROUP_CONCAT(tab_no) AS allTab "
                        + " from (select * from kvd ORDER BY date desc) as tmp where "
                        + "(ordtype='HERE' OR ifnull(ordtype,'') = '') AND "
                        + "ifnull(kvdprint,'') = '' and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'FINISH' "
                        + "and ifnull(kvdgroup,'') <> '' "
                        + "GROUP BY menuguid,desen,desc,ordtype,combo ORDER BY `synchrotime`";
            } else if (ordertype.equals("TOGO")) {
                sql = "select *,sum(qty)AS allqty,sum(cleanqty) AS allcleanqty,GROUP_CONCAT(tab_no) AS allTab "
                        + " from (select * from kvd ORDER BY date desc) as tmp where " + "ordtype='TOGO' AND "
                        + "ifnull(kvdprint,'') = '' and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'FINISH' "
                        + "and ifnull(kvdgroup,'') <> '' "
                        + "GROUP BY menuguid,memo,desen,desc,ordtype,combo ORDER BY `synchrotime`";
            } else if (ordertype.equals("OTHER")) {
                sql = "select *,sum(qty)AS allqty,sum(cleanqty) AS allcleanqty,GROUP_CONCAT(tab_no) AS allTab "
                        + " from (select * from kvd ORDER BY date desc) as tmp where "
                        + "ordtype<>'HERE' AND ordtype<>'TOGO' AND ifnull(ordtype,'') <> '' AND "
                        + "ifnull(kvdprint,'') = '' and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'FINISH' "
                        + "and ifnull(kvdgroup,'') <> '' "
                        + "GROUP BY menuguid,memo,desen,desc,ordtype,combo ORDER BY `synchrotime`";
            } else {
                if (DiSettings.togo_items_not_merged) {
                    // Adding tab_no keeps the same item at different tables on separate lines.
                    sql = "select *,sum(qty)AS allqty,sum(cleanqty) AS allcleanqty"
                            + ",GROUP_CONCAT(tab_no) AS allTab "
                            + " from (select * from kvd ORDER BY date desc) as tmp where "
                            + "ifnull(kvdprint,'') = '' and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'FINISH' "
                            + "and ifnull(kvdgroup,'') <> '' "
                            + "GROUP BY menuguid,desen,desc,combo,ordtype,tab_no ORDER BY `synchrotime`";
                } else {
                    sql = "select *,sum(qty)AS allqty,sum(cleanqty) AS allcleanqty,GROUP_CONCAT(tab_no) AS allTab "
                            + " from (select * from kvd ORDER BY date desc) as tmp where "
                            + "ifnull(kvdprint,'') = '' and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'FINISH' "
                            + "and ifnull(kvdgroup,'') <> '' "
                            + "GROUP BY menuguid,desen,desc,combo ORDER BY `synchrotime`";
                }
            }
        } else {
            if (ordertype.equals("HERE") || TextUtils.isEmpty(ordertype)) {
                // Grouping by autoid gives one row per line, ordered by date. The catch-all branch
                // below instead groups by tab_no and checkno and orders by synchrotime.
                sql = "select *,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty,GROUP_CONCAT(tab_no) AS allTab "
                        + " from (select * from kvd ORDER BY date desc) as tmp where "
                        + "(ordtype='HERE' OR ifnull(ordtype,'') = '') AND "
                        + "ifnull(kvdprint,'') = '' and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'FINISH' "
                        + "and ifnull(kvdgroup,'') <> '' "
                        + "GROUP BY menuguid,desen,desc,autoid ORDER BY `date`";
            } else if (ordertype.equals("TOGO")) {
                sql = "select *,sum(qty)AS allqty,sum(cleanqty) AS allcleanqty,GROUP_CONCAT(tab_no) AS allTab "
                        + " from (select * from kvd ORDER BY date desc) as tmp where " + "ordtype='TOGO' AND "
                        + "ifnull(kvdprint,'') = '' and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'FINISH' "
                        + "and ifnull(kvdgroup,'') <> '' "
                        + "GROUP BY menuguid,memo,desen,desc,autoid ORDER BY `date`";
            } else if (ordertype.equals("OTHER")) {
                sql = "select *,sum(qty)AS allqty,sum(cleanqty) AS allcleanqty,GROUP_CONCAT(tab_no) AS allTab "
                        + " from (select * from kvd ORDER BY date desc) as tmp where "
                        + "ordtype<>'HERE' AND ordtype<>'TOGO' AND ifnull(ordtype,'') <> '' AND "
                        + "ifnull(kvdprint,'') = '' and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'FINISH' "
                        + "and ifnull(kvdgroup,'') <> '' "
                        + "GROUP BY menuguid,memo,desen,desc,autoid ORDER BY `date`";
            } else {
                sql = "select *,sum(qty)AS allqty,sum(cleanqty) AS allcleanqty"
                        + ",GROUP_CONCAT(tab_no) AS allTab "
                        + " from (select * from kvd ORDER BY date desc) as tmp where "
                        + "ifnull(kvdprint,'') = '' and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'FINISH' "
                        + "and ifnull(kvdgroup,'') <> '' "
                        + "GROUP BY menuguid,desen,desc,combo,ordtype,tab_no,checkno ORDER BY `synchrotime`";
            }
        }
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(
                sql,
                new String[]{});
        List<Kvd> l = new ArrayList<Kvd>();
        if (isEmpty(c)) {
            c.close();
            return l;
        }
        c.moveToFirst();
        KvdRowHelper.initIndex(c);
        for (; !c.isAfterLast(); c.moveToNext()) {
            Kvd kvd = KvdRowHelper.from(c);
            int[] colRow = getKvdColRow(kvd.getMenuguid(), "4,10");
            int col = colRow[0], row = colRow[1];
            if (col == 0 || row == 0) {
                kvd.setKvdcol(0);
                kvd.setKvdrow(0);
                l.add(kvd);
                continue;
            }
            kvd.setKvdcol(col);
            kvd.setKvdrow(row);
            l.add(kvd);
        }
        c.close();

        for (Kvd menu : l) {
            List<Kvd> kvds = new ArrayList<Kvd>();
            if (!DiSettings.items_not_merged){
                if (!menu.getOptdes().contains("<")
                        || !menu.getOptdes().contains(">")
                        || !menu.getDsp_desc().contains("<")
                        || !menu.getDsp_desc().contains(">")
                        ){
                    kvds = findKVDWaiterBYDesenAndKvdGroupDesc(menu.getMenuguid(), menu.getOrdtype(), menu.getDesen());
                    Collections.reverse(kvds);
                }
            }
            menu.setKvds(kvds);
        }


        if (DiSettings.kvd_3_column_mode||DiSettings.items_not_merged) {
            for (Kvd menu : l) {
                List<Kvd> kvds = new ArrayList<Kvd>();
                kvds = findKVDWaiterBYFatherguid(menu.getGuid());
                menu.setFkvds(kvds);
            }
        }

        // The same copy-and-filter step as in the KVDNUM ordering. Rows with "-->" in desen are
        // dropped only in 3-column or unmerged mode.
        if (DiSettings.kvd_3_column_mode||DiSettings.items_not_merged) {
            List<Kvd> noMergeLines = new ArrayList<Kvd>();
            noMergeLines.addAll(l);
            for (Kvd menu : l) {
                if (menu.getDesen().contains("-->")){
                    noMergeLines.remove(menu);
                }
            }
            return noMergeLines;
        }
        return l;
    }

    public boolean checkisHaveTogo(String menuguid) {
        boolean t = false;
        // The result is true if any row for this menuguid, in any print or finish state, sits at
        // table 'XX' or has "togo" in its memo. SQLite's LIKE ignores ASCII case, so "TOGO" also
        // matches.
        String sql = "select tab_no from kvd where (tab_no='XX' or memo like '%togo%') and menuguid=?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(sql, new String[]{menuguid});
        t = c.moveToFirst();
        c.close();
        return t;
    }

    /**
     * 合并打印KD列表,不合并Memo
     */
    public List<Kvd> findKVDPrintOrderNotFinishMemo(String ordertype) {
        String sql;
        if (ordertype.equals("HERE") || TextUtils.isEmpty(ordertype)) {
            // Unlike the other queries, held items (ishold = '1') are not excluded here. Grouping
            // is by menuguid and memo only, so different desen or desc values under one menuguid
            // and memo merge into one line.
            sql = "select *,sum(qty)AS allqty,sum(cleanqty) AS allcleanqty from (select * from kvd ORDER BY date desc) as tmp where "
                    + "(ordtype='HERE' OR ifnull(ordtype,'') = '') AND "
                    + "ifnull(kvdprint,'') = '' and PACKSTATUS <> 'FINISH' and ifnull(kvdgroup,'') <> '' GROUP BY menuguid,memo ORDER BY `date`";
        } else if (ordertype.equals("TOGO")) {
            sql = "select *,sum(qty)AS allqty,sum(cleanqty) AS allcleanqty from (select * from kvd ORDER BY date desc) as tmp where "
                    + "ordtype='TOGO' AND "
                    + "ifnull(kvdprint,'') = '' and PACKSTATUS <> 'FINISH' and ifnull(kvdgroup,'') <> '' GROUP BY menuguid,memo ORDER BY `date`";
        } else if (ordertype.equals("OTHER")) {
            sql = "select *,sum(qty)AS allqty,sum(cleanqty) AS allcleanqty from (select * from kvd ORDER BY date desc) as tmp where "
                    + "ordtype<>'HERE' AND ordtype<>'TOGO' AND ifnull(ordtype,'') <> '' AND "
                    + "ifnull(kvdprint,'') = '' and PACKSTATUS <> 'FINISH' and ifnull(kvdgroup,'') <> '' GROUP BY menuguid,memo ORDER BY `date`";
        } else {
            sql = "select *,sum(qty)AS allqty,sum(cleanqty) AS allcleanqty from (select * from kvd ORDER BY date desc) as tmp where "
                    + "ifnull(kvdprint,'') = '' and PACKSTATUS <> 'FINISH' and ifnull(kvdgroup,'') <> '' GROUP BY menuguid,memo ORDER BY `date`";
        }
        SQLiteDatabase db = this.getReadableDatabase();
        List<Kvd> list = new ArrayList<Kvd>();
        Cursor c = db.rawQuery(sql, new String[]{});
        if (isEmpty(c)) {
            c.close();
            return list;
        }
        c.moveToFirst();
        KvdRowHelper.initIndex(c);
        for (; !c.isAfterLast(); c.moveToNext()) {
            Kvd kvd = KvdRowHelper.from(c);
            int[] colRow = getKvdColRow(kvd.getMenuguid(), "4,10");
            int col = colRow[0], row = colRow[1];
            if (col == 0 || row == 0) {
                kvd.setKvdcol(0);
                kvd.setKvdrow(0);
                list.add(kvd);
                continue;
            }
            kvd.setKvdcol(col);
            kvd.setKvdrow(row);
            list.add(kvd);
        }
        c.close();
        // Children are fetched with the ordertype argument, as in findKVDPrintOrderNotFinish.
        for (Kvd menu : list) {
            List<Kvd> kvds = findKVDWaiterBYDesenAndKvdGroupDesc(menu.getMenuguid(), ordertype, menu.getDesen());
            Collections.reverse(kvds);
            menu.setKvds(kvds);
        }

        return list;
    }

	/**
	 * 获取所有 kvd 记录的 autoid
	 */
	public List<String> getAllKvdAutoId() {

		List<String> kvds = new ArrayList<String>();
		Cursor cursor = this.getReadableDatabase().rawQuery(
				"select * from kvd", null);
		cursor.moveToFirst();
		if (!isEmpty(cursor)) {
			KvdRowHelper.initIndex(cursor);
			while (!cursor.isAfterLast()) {
				kvds.add(KvdRowHelper.from(cursor).getAutoid());
				cursor.moveToNext();
			}
			cursor.close();
		} else {
			cursor.close();
		}
		return kvds;
	}

	public List<String> getAllKvdFinishAutoId() {

		List<String> kvds = new ArrayList<String>();
		// "Finished" here means any row whose PACKSTATUS is neither NULL nor empty.
		Cursor cursor = this.getReadableDatabase().rawQuery(
				"select * from kvd where ifnull(PACKSTATUS,'') <> ''", null);
		cursor.moveToFirst();
		if (!isEmpty(cursor)) {
			KvdRowHelper.initIndex(cursor);
			while (!cursor.isAfterLast()) {
				kvds.add(KvdRowHelper.from(cursor).getAutoid());
				cursor.moveToNext();
			}
			cursor.close();
		} else {
			cursor.close();
		}
		return kvds;
	}

	/**
	 * If several rows share the autoid, the last one read is returned.
	 */
	public Kvd getKvdByAutoid(String autoid) {
		Cursor cursor = this.getReadableDatabase().rawQuery("select * from kvd where autoid=?", new String[]{autoid});
		cursor.moveToFirst();
		if (isEmpty(cursor)) {
			cursor.close();

		}
		KvdRowHelper.initIndex(cursor);
		Kvd kvd  = null;
		while (!cursor.isAfterLast()) {
			kvd = KvdRowHelper.from(cursor);
			cursor.moveToNext();
		}
		cursor.close();
		return kvd;
	}

	public Kvd getKvdByAutoid2(String autoid) {
		Cursor cursor = this.getReadableDatabase().rawQuery("select * from kvd where autoid=?", new String[]{autoid});
		if (isEmpty(cursor)) {
			cursor.close();
		}
		KvdRowHelper.initIndex(cursor);
		Kvd kvd  = null;
		while (!cursor.isAfterLast()) {
			kvd = KvdRowHelper.from(cursor);
			cursor.moveToNext();
		}
		cursor.close();
		return kvd;
	}

	/**
	 * Matches the given fixedmode or the fixed value '5,10' for the menu item. If several rows
	 * match, the last one read wins. With no match, {0,0} is returned.
	 */
	public int[] getKvdColRow(String guid, String fixedmode) {
		int[] value = new int[2];
		Cursor cursor = this.getReadableDatabase().rawQuery(
				"select * from kvdfixedorder where (fixedmode=? or fixedmode='5,10') and menuguid=?",
				new String[]{fixedmode,guid});
		cursor.moveToFirst();
		if (isEmpty(cursor)) {
			cursor.close();
			return value;
		}
		while (!cursor.isAfterLast()) {
			// Index 0 holds col and index 1 holds row.
			value[0] = cursor.getInt(cursor.getColumnIndex("col"));
			value[1] = cursor.getInt(cursor.getColumnIndex("row"));

			cursor.moveToNext();
		}
		cursor.close();
		return value;
	}

	/**
	 * count(*) always returns exactly one row, so value is the total number of placements.
	 */
	public int getKvdCount() {
		Cursor cursor = this.getReadableDatabase().rawQuery(
				"select count(*) as num from kvdfixedorder",
				new String[]{});
		cursor.moveToFirst();
		int value = 0;
		if (isEmpty(cursor)) {
			cursor.close();
			return 0;
		}
		while (!cursor.isAfterLast()) {
			value = cursor.getInt(cursor.getColumnIndex("num"));
			cursor.moveToNext();
		}
		cursor.close();
		return value;
	}

	/**
	 * Unlike getKvdColRow, only an exact fixedmode match is used. {0,0} means there is no
	 * placement.
	 */
	public int[] getKvdColRowKitChen(String guid, String fixedmode) {
		int[] color = new int[2];
		Cursor cursor = this.getReadableDatabase().rawQuery(
				"select * from kvdfixedorder where fixedmode=? and menuguid=?",
				new String[]{fixedmode,guid});
		cursor.moveToFirst();
		if (isEmpty(cursor)) {
			cursor.close();
			return color;
		}
		while (!cursor.isAfterLast()) {
			color[0] = cursor.getInt(cursor.getColumnIndex("col"));
			color[1] = cursor.getInt(cursor.getColumnIndex("row"));
			cursor.moveToNext();
		}
		cursor.close();
		return color;
	}

	/**
	 * Clears the placements of one fixedmode only, so the next getKvdNewColRow call for it
	 * restarts at col 1, row 1.
	 */
	public void deleteTableData(String fixedmode) {
		this.getReadableDatabase().execSQL(
				"delete from kvdfixedorder where fixedmode=?", new String[]{fixedmode});

	}

	/**
	 * Clears placements for every fixedmode.
	 */
	public void deleteTableData() {
		this.getReadableDatabase().execSQL(
				"delete from kvdfixedorder ", new String[]{});

	}

	/**
	 * Picks the next grid cell for a new item in this fixedmode and stores it. fixedmode must be
	 * "a,b" with integer parts, or parsing throws. Its second number is the row limit per column.
	 * With "5,10", a last cell of col 2, row 4 gives col 2, row 5. A last cell of col 2, row 10
	 * gives col 3, row 1.
	 */
	public int[] getKvdNewColRow(String printer, String guid,String fixedmode) {
		int[] value = new int[2];
		String col="";
		String row="";

		String[] s=fixedmode.split(",");
		Integer.parseInt(s[0]);
		int row1=Integer.parseInt(s[1]);

		Cursor cursor = this.getReadableDatabase().rawQuery(
				"select * from kvdfixedorder where fixedmode=?",
				new String[]{fixedmode});
		cursor.moveToFirst();
		// The first item placed in a fixedmode always goes to col 1, row 1.
		if (isEmpty(cursor)) {
			cursor.close();
			value[0]=1;
			value[1]=1;
			insertNewData(printer,guid,fixedmode,value[0]+"",value[1]+"");
			return value;
		}
		else
		{
			// The row the query returns last is taken as the latest placement. If its row is above
			// the limit, nothing is inserted and {0,0} is returned.
			if (cursor.moveToLast()){
				col = cursor.getString(cursor.getColumnIndex("col"));
				row = cursor.getString(cursor.getColumnIndex("row"));
				int col2=Integer.parseInt(col);
				int row2=Integer.parseInt(row);
				if (row2<row1){
					value[0]=col2;
					value[1]=row2+1;
					insertNewData(printer,guid,fixedmode,value[0]+"",value[1]+"");
				}
				else if (row2==row1){
					value[0]=col2+1;
					value[1]=1;
					insertNewData(printer,guid,fixedmode,value[0]+"",value[1]+"");
				}
				cursor.moveToNext();
			}

			cursor.close();
			return value;
		}




	}

	/**
	 * printer is stored in the desen column. col and row are stored as the strings given.
	 */
	public void insertNewData(String printer, String guid,String fixedmode,String col,String row) {
		this.getWritableDatabase().execSQL(
				"insert into kvdfixedorder(desen,menuguid,fixedmode,col,row) values(?,?,?,?,?)",
				new String[] { printer, guid, fixedmode,col,row});


	}

	/**
	 * 堂食（HERE）且带分组的未完成明细，按 desen 汇总数量
	 */
	public List<Kvd> findKVDPrintOrderHereGroup() {
		// With GROUP BY, SQLite fills the plain columns from one row of each group, while allqty
		// is the group's total qty. A NULL PACKSTATUS fails "<> 'KVDDONE'", so such rows are left
		// out.
		Cursor cursor = this.getReadableDatabase().rawQuery("select *,sum(qty)AS allqty from kvd where ordtype='HERE' and PACKSTATUS <> 'KVDDONE' and ifnull(ishold,'') <> '1'  and ifnull(kvdgroup,'') <> '' GROUP BY desen ORDER BY `date`",
				new String[] {});
		List<Kvd> kvds = new ArrayList<Kvd>();
		cursor.moveToFirst();
		if (isEmpty(cursor)) {
			cursor.close();
		}
		KvdRowHelper.initIndex(cursor);
		while (!cursor.isAfterLast()) {
			kvds.add(KvdRowHelper.from(cursor));
			cursor.moveToNext();
		}
		cursor.close();
		return kvds;
	}

	/**
	 * 非堂食且带分组的未完成明细，按 desen 汇总数量
	 */
	public List<Kvd> findKVDPrintOrderTogoGroup() {
		// Same as the HERE query but for every other ordtype. Rows with NULL ordtype fail "<>
		// 'HERE'" and are left out.
		Cursor cursor = this.getReadableDatabase().rawQuery("select *,sum(qty)AS allqty from kvd where ordtype <> 'HERE' and PACKSTATUS <> 'KVDDONE' and ifnull(ishold,'') <> '1'  and ifnull(kvdgroup,'') <> '' GROUP BY desen ORDER BY `date`",
				new String[] {});
		List<Kvd> kvds = new ArrayList<Kvd>();
		cursor.moveToFirst();
		if (isEmpty(cursor)) {
			cursor.close();
		}
		KvdRowHelper.initIndex(cursor);
		while (!cursor.isAfterLast()) {
			kvds.add(KvdRowHelper.from(cursor));
			cursor.moveToNext();
		}
		cursor.close();
		return kvds;
	}

	/**
	 * 尚未 KVD 打印的分组明细，按 desen、kvdgroup 汇总数量
	 */
	public List<Kvd> findKVDPrintOrderJustGroup() {
		// Grouping by both desen and kvdgroup gives one total per item within each group.
		Cursor cursor = this.getReadableDatabase().rawQuery("select *,sum(qty)AS allqty from kvd where ifnull(kvdprint,'') = '' and PACKSTATUS <> 'KVDDONE' and ifnull(ishold,'') <> '1'  and ifnull(kvdgroup,'') <> '' GROUP BY desen,kvdgroup ORDER BY `date`",
				new String[] {});
		List<Kvd> kvds = new ArrayList<Kvd>();
		cursor.moveToFirst();
		if (isEmpty(cursor)) {
			cursor.close();
		}
		KvdRowHelper.initIndex(cursor);
		while (!cursor.isAfterLast()) {
			kvds.add(KvdRowHelper.from(cursor));
			cursor.moveToNext();
		}
		cursor.close();
		return kvds;
	}

	/**
	 * Uses the same filter as findKVDPrintOrderJustGroup, so calling it after that query marks the
	 * rows the query read as printed. That holds only if nothing changed in between.
	 */
	public void updateKVDPrintOrderSetKvdPrint() {
		this.getWritableDatabase().execSQL(
				"update kvd set kvdprint='KVDPRINT' where ifnull(kvdprint,'') = '' and ifnull(kvdgroup,'') <> '' and ifnull(ishold,'') <> '1'  and PACKSTATUS <> 'KVDDONE'",
				new String[] {});
	}

	/**
	 * One entry per table for this item, with allqty totalled per tab_no.
	 */
	public List<Kvd> findKVDPrintOrderHereBYKVDGroupAndDesen(String printer,String desen){
		Cursor cursor = this
				.getReadableDatabase()
				.rawQuery("select *,sum(qty)AS allqty from kvd where ordtype='HERE' and PACKSTATUS <> 'KVDDONE' and ifnull(ishold,'') <> '1'  and  desen=? GROUP BY tab_no ORDER BY `date`",
						new String[] {desen});
		List<Kvd> kvds = new ArrayList<Kvd>();
		cursor.moveToFirst();
		if (isEmpty(cursor)) {
			cursor.close();
		}
		KvdRowHelper.initIndex(cursor);
		while (!cursor.isAfterLast()) {
			kvds.add(KvdRowHelper.from(cursor));
			cursor.moveToNext();
		}
		cursor.close();
		return kvds;
	}

	/**
	 * type "HERE" keeps only rows with tab_no other than 'XX', "all" keeps every tab_no, and any
	 * other type keeps only tab_no 'XX'. An empty isTimeout drops the memo filter; otherwise memo
	 * must equal it.
	 */
	public List<Kvd> findKVDPrintOrderWaiterBYDesen(String guid,String type, String desen,String isTimeout) {
		List<Kvd> kvds = new ArrayList<Kvd>();
		if (type.equals("HERE")) {

			String sql="";
			String[] args;
			if (isTimeout.equals("")){
				sql="select *,sum(qty) AS allqty from kvd where PACKSTATUS <> 'FINISH' and ifnull(ishold,'') <> '1' and  menuguid=? and desen=? and tab_no<>'XX' GROUP BY tab_no,memo ORDER BY `date`";
				args=new String[]{guid,desen};
			}else {
				sql="select *,sum(qty) AS allqty from kvd where PACKSTATUS <> 'FINISH' and ifnull(ishold,'') <> '1' and  menuguid=? and desen=? and memo=? and tab_no<>'XX' GROUP BY tab_no,memo ORDER BY `date`";
				args=new String[]{guid,desen,isTimeout};
			}
			Cursor cursor = this
					.getReadableDatabase()
					.rawQuery(sql,
							args);
			if (isEmpty(cursor)) {
				cursor.close();
			} else {
				cursor.moveToFirst();
				KvdRowHelper.initIndex(cursor);
				while (!cursor.isAfterLast()) {
					kvds.add(KvdRowHelper.from(cursor));
					cursor.moveToNext();
				}
				cursor.close();
			}
		}else if (type.equals("all")){
			String sql="";
			String[] args;
			if (isTimeout.equals("")){
				sql="select *,sum(qty) AS allqty from kvd where PACKSTATUS <> 'FINISH' and ifnull(ishold,'') <> '1' and   menuguid=? and desen=? GROUP BY tab_no,memo ORDER BY `date`";
				args=new String[]{guid,desen};
			}else {
				sql="select *,sum(qty) AS allqty from kvd where PACKSTATUS <> 'FINISH' and ifnull(ishold,'') <> '1' and  menuguid=? and memo=? and desen=? GROUP BY tab_no,memo ORDER BY `date`";
				// Argument order follows the placeholders here: menuguid, memo, then desen.
				args=new String[]{guid,isTimeout,desen};
			}
			Cursor cursor = this
					.getReadableDatabase()
					.rawQuery(sql,
							args);
			if (isEmpty(cursor)) {
				cursor.close();
			} else {
				cursor.moveToFirst();
				KvdRowHelper.initIndex(cursor);
				while (!cursor.isAfterLast()) {
					kvds.add(KvdRowHelper.from(cursor));
					cursor.moveToNext();
				}
				cursor.close();
			}
		}else {
			String sql="";
			String[] args;
			// 3-column mode groups by memo and checkno, and keeps rows whose PACKSTATUS is NULL
			// through IFNULL. The other mode drops those rows.
			if (DiSettings.kvd_3_column_mode){
				if (isTimeout.equals("")){
					sql="select *,sum(qty) AS allqty from kvd where IFNULL(PACKSTATUS,'') <> 'FINISH' and ifnull(ishold,'') <> '1' and  menuguid=? and desen=? and tab_no='XX' GROUP BY memo,checkno ORDER BY `date`";
					args=new String[]{guid,desen};
				}else {
					sql="select *,sum(qty) AS allqty from kvd where IFNULL(PACKSTATUS,'') <> 'FINISH' and ifnull(ishold,'') <> '1' and  menuguid=? and memo=?   and desen=? and tab_no='XX' GROUP BY memo,checkno ORDER BY `date`";
					args=new String[]{guid,isTimeout,desen};
				}
			}else {
				if (isTimeout.equals("")){
					sql="select *,sum(qty) AS allqty from kvd where PACKSTATUS <> 'FINISH' and ifnull(ishold,'') <> '1' and  menuguid=? and desen=? and tab_no='XX' GROUP BY memo,tab_no ORDER BY `date`";
					args=new String[]{guid,desen};
				}else {
					sql="select *,sum(qty) AS allqty from kvd where PACKSTATUS <> 'FINISH' and ifnull(ishold,'') <> '1' and  menuguid=? and memo=?  and desen=? and tab_no='XX' GROUP BY memo,tab_no ORDER BY `date`";
					args=new String[]{guid,isTimeout,desen};
				}
			}
			Cursor cursor = this
					.getReadableDatabase()
					.rawQuery(sql,
							args);

			if (isEmpty(cursor)) {
				cursor.close();
			} else {
				cursor.moveToFirst();
				KvdRowHelper.initIndex(cursor);
				while (!cursor.isAfterLast()) {
					kvds.add(KvdRowHelper.from(cursor));
					cursor.moveToNext();
				}
				cursor.close();
			}
		}
		// Each returned row gets its child rows through one extra query per row.
		if (DiSettings.kvd_3_column_mode||DiSettings.items_not_merged){
			for (Kvd kvd:kvds
					) {

				List<Kvd> fkvds=new ArrayList<>();
				fkvds=findKVDWaiterBYFatherguid(kvd.getGuid());
				kvd.setFkvds(fkvds);

			}
		}
		return kvds;
	}

	/**
	 * With set_kvd_show_by_kvdnum, every type takes the first branch, so tab_no is not filtered.
	 */
	public List<Kvd> findKVDPrintOrderWaiterBYDesenAll(String guid,String type, String desen,String isTimeout) {
		List<Kvd> kvds = new ArrayList<Kvd>();
		if (type.equals("HERE") || DiSettings.set_kvd_show_by_kvdnum) {

			String sql="";
			String[] args;
			if (isTimeout.equals("")){
				sql="select *,sum(qty) AS allqty from kvd where PACKSTATUS <> 'FINISH' and ifnull(ishold,'') <> '1' and  menuguid=? and desen=? GROUP BY tab_no,memo ORDER BY `date`";
				args=new String[]{guid,desen};
			}else {
				sql="select *,sum(qty) AS allqty from kvd where PACKSTATUS <> 'FINISH' and ifnull(ishold,'') <> '1' and  menuguid=? and desen=? and memo=?  GROUP BY tab_no,memo ORDER BY `date`";
				args=new String[]{guid,desen,isTimeout};
			}
			Cursor cursor = this
					.getReadableDatabase()
					.rawQuery(sql,
							args);
			if (isEmpty(cursor)) {
				cursor.close();
			} else {
				cursor.moveToFirst();
				KvdRowHelper.initIndex(cursor);
				while (!cursor.isAfterLast()) {
					kvds.add(KvdRowHelper.from(cursor));
					cursor.moveToNext();
				}
				cursor.close();
			}
		}else if (type.equals("all")){
			String sql="";
			String[] args;
			if (isTimeout.equals("")){
				sql="select *,sum(qty) AS allqty from kvd where PACKSTATUS <> 'FINISH' and ifnull(ishold,'') <> '1' and  menuguid=? and desen=? GROUP BY tab_no,memo ORDER BY `date`";
				args=new String[]{guid,desen};
			}else {
				sql="select *,sum(qty) AS allqty from kvd where PACKSTATUS <> 'FINISH' and ifnull(ishold,'') <> '1' and  menuguid=? and memo=? and desen=? GROUP BY tab_no,memo ORDER BY `date`";
				args=new String[]{guid,isTimeout,desen};
			}
			Cursor cursor = this
					.getReadableDatabase()
					.rawQuery(sql,
							args);
			if (isEmpty(cursor)) {
				cursor.close();
			} else {
				cursor.moveToFirst();
				KvdRowHelper.initIndex(cursor);
				while (!cursor.isAfterLast()) {
					kvds.add(KvdRowHelper.from(cursor));
					cursor.moveToNext();
				}
				cursor.close();
			}
		}else {
			String sql="";
			String[] args;
			// In 3-column mode this branch does not filter on ishold, so held rows are included.
			if (DiSettings.kvd_3_column_mode){
				if (isTimeout.equals("")){
					sql="select *,sum(qty) AS allqty from kvd where IFNULL(PACKSTATUS,'') <> 'FINISH' and  menuguid=? and desen=? and tab_no='XX' GROUP BY memo,checkno ORDER BY `date`";
					args=new String[]{guid,desen};
				}else {
					sql="select *,sum(qty) AS allqty from kvd where IFNULL(PACKSTATUS,'') <> 'FINISH' and  menuguid=? and memo=?   and desen=? and tab_no='XX' GROUP BY memo,checkno ORDER BY `date`";
					args=new String[]{guid,isTimeout,desen};
				}
			}else {
				if (isTimeout.equals("")){
					sql="select *,sum(qty) AS allqty from kvd where PACKSTATUS <> 'FINISH' and ifnull(ishold,'') <> '1' and  menuguid=? and desen=? and tab_no='XX' GROUP BY memo,tab_no ORDER BY `date`";
					args=new String[]{guid,desen};
				}else {
					sql="select *,sum(qty) AS allqty from kvd where PACKSTATUS <> 'FINISH' and ifnull(ishold,'') <> '1' and  menuguid=? and memo=?  and desen=? and tab_no='XX' GROUP BY memo,tab_no ORDER BY `date`";
					args=new String[]{guid,isTimeout,desen};
				}
			}
			Cursor cursor = this
					.getReadableDatabase()
					.rawQuery(sql,
							args);

			if (isEmpty(cursor)) {
				cursor.close();
			} else {
				cursor.moveToFirst();
				KvdRowHelper.initIndex(cursor);
				while (!cursor.isAfterLast()) {
					kvds.add(KvdRowHelper.from(cursor));
					cursor.moveToNext();
				}
				cursor.close();
			}
		}
		if (DiSettings.kvd_3_column_mode||DiSettings.items_not_merged){
			for (Kvd kvd0:kvds
			) {

				List<Kvd> fkvds=new ArrayList<>();
				fkvds=findKVDWaiterBYFatherguid(kvd0.getGuid());
				kvd0.setFkvds(fkvds);

			}
		}



		return kvds;
	}

	/**
	 * Groups by autoid, so each autoid gives one entry whose allqty is the total across its
	 * duplicate rows.
	 */
	public List<Kvd> findKVDPrintOrderWaiterBYDesenAll2(String menuGuid, String type, String desen, String isTimeout) {
		List<Kvd> kvds = new ArrayList<Kvd>();
		Cursor cursor = this
				.getReadableDatabase()
				.rawQuery("select *,sum(qty) AS allqty from kvd where PACKSTATUS <> 'FINISH' and ifnull(ishold,'') <> '1' and  menuguid=?  group by autoid  ORDER BY `date`",
						new String[]{menuGuid});
		if (isEmpty(cursor)) {
			cursor.close();
		} else {
			cursor.moveToFirst();
			KvdRowHelper.initIndex(cursor);
			while (!cursor.isAfterLast()) {
				kvds.add(KvdRowHelper.from(cursor));
				cursor.moveToNext();
			}
			cursor.close();
		}

		if (DiSettings.kvd_3_column_mode||DiSettings.items_not_merged){
			for (Kvd kvd0:kvds
			) {

				List<Kvd> fkvds=new ArrayList<>();
				fkvds=findKVDWaiterBYFatherguid(kvd0.getGuid());
				kvd0.setFkvds(fkvds);

			}
		}
		return kvds;
	}

	/**
	 * memo is bound to "", so only rows whose memo is an empty string match, not NULL memo.
	 * istimeout must equal isTimeout and iscutting must be '0'. allcleanqty totals cleanqty per
	 * group.
	 */
	public List<Kvd> findKVDPrintOrderWaiterBYDesen22(String guid,String type, String desen,String isTimeout) {
		List<Kvd> kvds = new ArrayList<Kvd>();
		if (type.equals("HERE")) {

			String sql="select *,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty from kvd where PACKSTATUS <> 'KVDDONE' and ifnull(ishold,'') <> '1'  and  menuguid=? and desen=? and tab_no<>'XX' and memo=? and istimeout=? and iscutting='0' GROUP BY tab_no,memo ORDER BY `date`";
			Cursor cursor = this
					.getReadableDatabase()
					.rawQuery(sql,
							new String[]{guid,desen,"",isTimeout});
			if (isEmpty(cursor)) {
				cursor.close();
			} else {
				cursor.moveToFirst();
				KvdRowHelper.initIndex(cursor);
				while (!cursor.isAfterLast()) {
					kvds.add(KvdRowHelper.from(cursor));
					cursor.moveToNext();
				}
				cursor.close();
			}
		}else if (type.equals("all")){
			String sql="";
			sql="select *,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty from kvd where PACKSTATUS <> 'KVDDONE' and ifnull(ishold,'') <> '1'  and  menuguid=? and desen=? GROUP BY tab_no,memo ORDER BY `date`";
			Cursor cursor = this
					.getReadableDatabase()
					.rawQuery(sql,
							new String[]{guid,desen});
			if (isEmpty(cursor)) {
				cursor.close();
			} else {
				cursor.moveToFirst();
				KvdRowHelper.initIndex(cursor);
				while (!cursor.isAfterLast()) {
					kvds.add(KvdRowHelper.from(cursor));
					cursor.moveToNext();
				}
				cursor.close();
			}
		}else {
			String sql="";
			if (DiSettings.kvd_3_column_mode){
				sql="select *,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty from kvd where IFNULL(PACKSTATUS,'') <> 'FINISH' and  menuguid=? and desen=? and tab_no='XX' GROUP BY memo,checkno ORDER BY `date`";
			}else {
				sql="select *,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty from kvd where PACKSTATUS <> 'KVDDONE' and ifnull(ishold,'') <> '1'  and  menuguid=? and desen=? and tab_no='XX' GROUP BY memo,tab_no ORDER BY `date`";
			}
			Cursor cursor = this
					.getReadableDatabase()
					.rawQuery(sql,
							new String[]{guid,desen});

			if (isEmpty(cursor)) {
				cursor.close();
			} else {
				cursor.moveToFirst();
				KvdRowHelper.initIndex(cursor);
				while (!cursor.isAfterLast()) {
					kvds.add(KvdRowHelper.from(cursor));
					cursor.moveToNext();
				}
				cursor.close();
			}
		}
		if (DiSettings.kvd_3_column_mode||DiSettings.items_not_merged){
			for (Kvd kvd00:kvds
			) {

				List<Kvd> fkvds=new ArrayList<>();
				fkvds=findKVDWaiterBYFatherguid(kvd00.getGuid());
				kvd00.setFkvds(fkvds);

			}
		}
		return kvds;
	}

    /**
     * 打印员（判断外带）
     * 获取打印中的Kvd
     */
    public List<Kvd> findKVDPrintOrderWaiterBYDesenTOGO(String menuguid, String checkno) {
        List<Kvd> list = new ArrayList<Kvd>();
        // select * with sum(qty) gives, for each group, the bare columns of one row of that group
        // plus the group's total in allqty. Since tab_no is fixed to 'XX', grouping by tab_no adds
        // nothing and rows merge by memo alone.
        String sql = "select *,sum(qty) AS allqty from kvd where PACKSTATUS <> 'FINISH' and ifnull(ishold,'') <> '1' and  menuguid=" + StringUtils.quote(menuguid)
                + " and checkno =" + StringUtils.quote(checkno) + " and tab_no='XX' GROUP BY memo,tab_no ORDER BY `date`";
        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{});
        if (isEmpty(cursor)) {
            cursor.close();
        } else {
            // initIndex runs once, right after moveToFirst and before the first row is read, so
            // from() can read every row with the same column positions.
            for (cursor.moveToFirst(), KvdRowHelper.initIndex(cursor); !cursor.isAfterLast(); cursor.moveToNext()) {
                list.add(KvdRowHelper.from(cursor));
            }
            cursor.close();
        }

        // Each parent row costs one more query for its children, and this happens only when one of
        // the two settings is on. Otherwise fkvds stays as KvdRowHelper.from left it.
        if (DiSettings.kvd_3_column_mode || DiSettings.items_not_merged) {
            for (Kvd kvd : list) {
                List<Kvd> kvds2 = new ArrayList<>();
                // The empty list created above is replaced by the query result.
                kvds2 = findKVDWaiterBYFatherguid(kvd.getGuid());
                kvd.setFkvds(kvds2);
            }
        }
        return list;
    }

    /**
     * 打印员
     * 获取打印中的Kvd
     */
    public List<Kvd> findKVDPrintOrderWaiterBYDesenMemo(String menuguid, String desen, String ordertype) {
        String sql = "";
        // ordertype must not be null, because equalsIgnoreCase runs before the emptiness check. An
        // empty ordertype takes the dine-in branch.
        if (!ordertype.equalsIgnoreCase("HERE") && !TextUtils.isEmpty(ordertype)) {
            if (ordertype.equalsIgnoreCase("TOGO")) {
                sql = "select *,sum(qty)AS allqty from kvd where ordtype='TOGO' and PACKSTATUS <> 'FINISH' and ifnull(ishold,'') <> '1' and  menuguid=? and memo=? GROUP BY checkno ORDER BY `date`";
            } else if(ordertype.equalsIgnoreCase("XXXX")){
                // This branch has no ishold filter, so held rows are included. Rows are summed per
                // tab_no, not per checkno.
                sql = "select *,sum(qty)AS allqty from kvd where PACKSTATUS <> 'FINISH' and  menuguid=? and memo=? GROUP BY tab_no ORDER BY `date`";
            }
            else{
                // Catch-all for any other non-empty order type. It excludes HERE, TOGO, and null
                // or empty ordtype, and sums per checkno.
                sql = "select *,sum(qty)AS allqty from kvd where ordtype<>'HERE' AND ordtype<>'TOGO' AND ifnull(ordtype,'') <> '' and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'FINISH' and  menuguid=? and memo=? GROUP BY checkno ORDER BY `date`";
            }

        } else {
            // A row counts as dine-in when ordtype is HERE, null or empty. Quantities are summed
            // per table.
            sql = "select *,sum(qty)AS allqty from kvd where (ordtype='HERE' OR ifnull(ordtype,'') = '') and PACKSTATUS <> 'FINISH' and ifnull(ishold,'') <> '1' and  menuguid=? and memo=? GROUP BY tab_no ORDER BY `date`";
        }

        // String.valueOf turns a null desen into the text "null". That text is bound and matched
        // against memo, so a null desen does not reach rawQuery as a null argument.
        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{menuguid, String.valueOf(desen)});

        List<Kvd> list = new ArrayList<Kvd>();
        if (isEmpty(cursor)) {
            cursor.close();
        } else {
            for (cursor.moveToFirst(), KvdRowHelper.initIndex(cursor); !cursor.isAfterLast(); cursor.moveToNext()) {
                list.add(KvdRowHelper.from(cursor));
            }
            cursor.close();
        }
        return list;
    }

    /**
     * 打印员
     * 获取打印中的Kvd
     */
    public List<Kvd> findKVDPrintOrderHereBYKVDTabNoAndDesen(String tabno, String menuguid, String desen) {
        String sql = "select * from kvd where PACKSTATUS <> 'FINISH' and ifnull(ishold,'') <> '1' and tab_no=? and menuguid=? and desen=? ORDER BY `date`";

        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{tabno, menuguid, desen});
        List<Kvd> list = new ArrayList<Kvd>();
        cursor.moveToFirst();
        if (isEmpty(cursor)) {
            cursor.close();
        }
        // Column positions are set up once per cursor, after moveToFirst and before the row loop.
        KvdRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            list.add(KvdRowHelper.from(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * 打印员
     * 获取打印中的Kvd
     */
    public List<Kvd> findKVDPrintOrderHereBYKVDTabNoAndDesen2(String tabno, String menuguid, String desen) {
        // The argument named menuguid is bound to autoid, so callers pass an autoid value in that
        // position.
        String sql = "select * from kvd where PACKSTATUS <> 'FINISH' and ifnull(ishold,'') <> '1' and tab_no=? and autoid=? and desen=? ORDER BY `date`";

        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{tabno, menuguid, desen});
        List<Kvd> list = new ArrayList<Kvd>();
        cursor.moveToFirst();
        if (isEmpty(cursor)) {
            cursor.close();
        }
        KvdRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            list.add(KvdRowHelper.from(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * 打印员
     * 获取打印中的Kvd
     */
    public List<Kvd> findKVDPrintOrderHereBYKVDTabNoAndDesen3(String checkno) {
        // Only checkno narrows this query. All open, non-held rows of the check come back oldest
        // first.
        String sql = "select * from kvd where PACKSTATUS <> 'FINISH' and ifnull(ishold,'') <> '1' and checkno=?  ORDER BY `date`";

        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{checkno});
        List<Kvd> list = new ArrayList<Kvd>();
        cursor.moveToFirst();
        if (isEmpty(cursor)) {
            cursor.close();
        }
        KvdRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            list.add(KvdRowHelper.from(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    public List<Kvd> findKVDNotPrintOrder() {
        // A row counts as not yet printed when isprint is null or empty. Held rows are skipped.
        String sql = "select * from kvd where PACKSTATUS <> 'FINISH' and ifnull(ishold,'') <> '1' and ifnull(isprint,'') = ''  ORDER BY `date`";
        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{});
        List<Kvd> list = new ArrayList<Kvd>();
        cursor.moveToFirst();
        if (isEmpty(cursor)) {
            cursor.close();
        }
        KvdRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            list.add(KvdRowHelper.from(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * 打印员(到店)
     * 获取打印中的Kvd
     */
    public List<Kvd> findKVDPrintOrderHereBYKVDTabNoAndDesenMemo(String tabno, String menuguid, String desen) {
        String sql = "select * from kvd where PACKSTATUS <> 'FINISH' and ifnull(ishold,'') <> '1' and tab_no=? and menuguid=? and memo=? ORDER BY `date`";

        // The argument named desen is bound to memo, not to desen.
        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{tabno, menuguid, String.valueOf(desen)});
        List<Kvd> list = new ArrayList<Kvd>();
        cursor.moveToFirst();
        if (isEmpty(cursor)) {
            cursor.close();
        }
        KvdRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            list.add(KvdRowHelper.from(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * 打印员(到店)
     * 获取打印中的Kvd
     */
    public List<Kvd> findKVDPrintOrderHereBYKVDTabNoAndDesenGroup(String tabno, String menuguid) {
        // One row per memo for the table and item, with allqty holding that memo's total qty.
        String sql = "select *,sum(qty)AS allqty from kvd where PACKSTATUS <> 'FINISH' and ifnull(ishold,'') <> '1' and tab_no=? and menuguid=? GROUP BY memo ORDER BY `date`";

        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{tabno, menuguid});
        List<Kvd> list = new ArrayList<Kvd>();
        cursor.moveToFirst();
        if (isEmpty(cursor)) {
            cursor.close();
        }
        KvdRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            list.add(KvdRowHelper.from(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * 打印员(到店)
     * 获取打印中的Kvd
     */
    public List<Kvd> findKVDPrintOrderHereBYKVDTabNoAndDesenMemoGroup(String tabno, String menuguid, String memo) {
        // memo is both filtered to one value and grouped on, so this returns at most one row,
        // whose allqty is the total qty.
        String sql = "select *,sum(qty)AS allqty from kvd where PACKSTATUS <> 'FINISH' and ifnull(ishold,'') <> '1' and tab_no=? and menuguid=? and memo=? GROUP BY memo ORDER BY `date`";

        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{tabno, menuguid, memo});
        List<Kvd> list = new ArrayList<Kvd>();
        cursor.moveToFirst();
        if (isEmpty(cursor)) {
            cursor.close();
        }
        KvdRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            list.add(KvdRowHelper.from(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * 获取打印中的Kvd
     */
    public List<Kvd> findKVDKitchenBYDesenAndKvdGroup(String menuguid) {
        // Kitchen queries exclude PACKSTATUS 'KVDDONE', while print queries exclude 'FINISH'. A
        // row finished on one side can still appear on the other. Rows with a null PACKSTATUS fail
        // either comparison and never appear.
        String sql = "select * from kvd where PACKSTATUS <> 'KVDDONE' and ifnull(ishold,'') <> '1'  and menuguid=? and ordtype='HERE' and memo='' ORDER BY `date`";

        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{menuguid});

        List<Kvd> list = new ArrayList<Kvd>();
        cursor.moveToFirst();
        if (isEmpty(cursor)) {
            cursor.close();
        }
        KvdRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            list.add(KvdRowHelper.from(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * 获取打印中的Kvd
     */
    public List<Kvd> findKVDKitchenBYDesenAndMemo(String menuguid, String memo) {
        String sql = "select * from kvd where PACKSTATUS <> 'KVDDONE' and ifnull(ishold,'') <> '1'  and menuguid=? and ordtype='HERE' and memo=? ORDER BY `date`";

        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{menuguid, String.valueOf(memo)});

        List<Kvd> list = new ArrayList<Kvd>();
        cursor.moveToFirst();
        if (isEmpty(cursor)) {
            cursor.close();
        }
        KvdRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            list.add(KvdRowHelper.from(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * 获取信息中的Kvd(只有XX)
     */
    public List<Kvd> findXXKVDKitchenBYMenuguid(String menuguid) {
        String sql = "select * from kvd where PACKSTATUS <> 'KVDDONE' and ifnull(ishold,'') <> '1'  and menuguid=? and tab_no='XX' ORDER BY `date`";

        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{menuguid});

        List<Kvd> list = new ArrayList<Kvd>();
        cursor.moveToFirst();
        if (isEmpty(cursor)) {
            cursor.close();
        }
        KvdRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            list.add(KvdRowHelper.from(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    public List<Kvd> findXXKVDKitchenBYMenuguidAndMemo(String menuguid, String memo) {
        String sql = "select * from kvd where PACKSTATUS <> 'KVDDONE' and ifnull(ishold,'') <> '1'  and menuguid=? and memo=? and tab_no='XX' ORDER BY `date`";

        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{menuguid, memo});

        List<Kvd> list = new ArrayList<Kvd>();
        cursor.moveToFirst();
        if (isEmpty(cursor)) {
            cursor.close();
        }
        KvdRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            list.add(KvdRowHelper.from(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * 获取信息中的所有Kvd
     */
    public List<Kvd> findAllTypeKVDKitchenBYMenuguid(String menuguid) {
        // Unlike findXXKVDKitchenBYMenuguid, this applies no tab_no or ordtype filter.
        String sql = "select * from kvd where PACKSTATUS <> 'KVDDONE' and ifnull(ishold,'') <> '1'  and menuguid=? ORDER BY `date`";

        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{menuguid});

        List<Kvd> list = new ArrayList<Kvd>();
        cursor.moveToFirst();
        if (isEmpty(cursor)) {
            cursor.close();
        }
        KvdRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            list.add(KvdRowHelper.from(cursor));
            cursor.moveToNext();
        }

        cursor.close();
        return list;
    }

    /**
     * 获取打印中的Kvd
     */
    public List<Kvd> findKVDKitchenBYDesenAndKvdGroup2(String menuguid, String ordtype, String description, String blockid, String desen) {
        String sql = "";
        String[] args;
        // An empty description matches only rows whose memo is exactly ''. A null memo does not
        // equal '' in SQL, so those rows are left out.
        if (StringUtils.isEmpty(description)) {
            // desen must not be null. A "#combo" anywhere in it, in any case, drops the blockid
            // condition so the match spans all blocks.
            if (desen.toLowerCase().contains("#combo")) {
                sql = "select * from kvd where PACKSTATUS <> 'KVDDONE' and ifnull(ishold,'') <> '1'  and menuguid=? and ordtype=? and memo='' ORDER BY `date`";
                args = new String[]{menuguid, String.valueOf(ordtype)};
            } else {
                sql = "select * from kvd where PACKSTATUS <> 'KVDDONE' and ifnull(ishold,'') <> '1'  and menuguid=? and blockid = ? and ordtype=? and memo='' ORDER BY `date`";
                args = new String[]{menuguid, String.valueOf(blockid), String.valueOf(ordtype)};
            }
        } else {
            if (desen.toLowerCase().contains("#combo")) {
                sql = "select * from kvd where PACKSTATUS <> 'KVDDONE' and ifnull(ishold,'') <> '1'  and menuguid=? and ordtype=? and memo=? ORDER BY `date`";
                args = new String[]{menuguid, String.valueOf(ordtype), description};
            } else {
                sql = "select * from kvd where PACKSTATUS <> 'KVDDONE' and ifnull(ishold,'') <> '1'  and menuguid=? and blockid = ? and ordtype=? and memo=? ORDER BY `date`";
                args = new String[]{menuguid, String.valueOf(blockid), String.valueOf(ordtype), description};
            }
        }

        Cursor cursor = getReadableDatabase().rawQuery(sql, args);

        List<Kvd> list = new ArrayList<Kvd>();
        cursor.moveToFirst();
        if (isEmpty(cursor)) {
            cursor.close();
        }
        KvdRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            list.add(KvdRowHelper.from(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * 获取打印中的Kvd
     */
    public List<Kvd> findKVDKitchenStBYDesenAndKvdGroup(String checkno, String memo, String ordtype, String menuguid) {
        String sql = "select * from kvd where PACKSTATUS <> 'KVDDONE' and ifnull(ishold,'') <> '1'  and checkno=? and memo=? and ordtype=? and menuguid=? ORDER BY `date`";

        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{checkno, memo, ordtype, menuguid});

        List<Kvd> list = new ArrayList<Kvd>();
        cursor.moveToFirst();
        if (isEmpty(cursor)) {
            cursor.close();
        }
        KvdRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            list.add(KvdRowHelper.from(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * 获取打印中的Kvd
     */
    public List<Kvd> findKVDKitchenKXBYDesenAndKvdGroup(String menuguid, String desen, String ordtype) {
        // The desen argument is bound to memo, so rows match on their memo text.
        String sql = "select * from kvd where PACKSTATUS <> 'KVDDONE' and ifnull(ishold,'') <> '1'  and menuguid=? and memo=? and ordtype=? ORDER BY `date`";

        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{menuguid, desen, ordtype});

        List<Kvd> list = new ArrayList<Kvd>();
        cursor.moveToFirst();
        if (isEmpty(cursor)) {
            cursor.close();
        }
        KvdRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            list.add(KvdRowHelper.from(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * 获取打印中的Kvd
     */
    public List<Kvd> findKVDWaiterBYFatherguid(String fatherguid) {
        // Child rows are those sharing fatherguid whose desen starts with "-->". There is no ORDER
        // BY, so the child order is whatever SQLite returns.
        String sql = "select * from kvd where  fatherguid=" + StringUtils.quote(fatherguid) + " and  desen LIKE '-->%'";
        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{});

        List<Kvd> list = new ArrayList<Kvd>();
        cursor.moveToFirst();
        if (isEmpty(cursor)) {
            cursor.close();
        }
        KvdRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            list.add(KvdRowHelper.from(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * 获取打印中的Kvd
     */
    public List<Kvd> findKVDWaiterBYDesenAndKvdGroupDesc(String menuguid, String ordertype, String desen) {
        String sql = "";
        //开启三列模式
        if (DiSettings.kvd_3_column_mode) {
            // equals is case-sensitive here, unlike the equalsIgnoreCase test in
            // findKVDPrintOrderWaiterBYDesenMemo. A lowercase "here" takes the non-HERE branch,
            // and a null ordertype throws.
            if (!ordertype.equals("HERE") && !TextUtils.isEmpty(ordertype)) {
                // In three-column mode, non-dine-in rows are filtered by their exact ordtype.
                // Grouping also by autoid keeps every autoid as its own summed row.
                sql = "select *,sum(qty) AS allqty from kvd where PACKSTATUS <> 'FINISH' and ifnull(ishold,'') <> '1' and  menuguid=? and desen=? and ordtype =" + StringUtils.quote(ordertype) + " GROUP BY tab_no,menuguid,autoid ORDER BY `date`";
            } else {
                sql = "select *,sum(qty) AS allqty from kvd where (ordtype='HERE' OR ifnull(ordtype,'') = '') and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'FINISH' and  menuguid=? and desen=? GROUP BY tab_no,menuguid ORDER BY `date`";
            }

        }
        //没有开启三列模式
        else {
            if (!ordertype.equals("HERE") && !TextUtils.isEmpty(ordertype)) {
                // Without three-column mode this branch applies no ordtype filter. Rows of every
                // order type for the item and desen are summed per table.
                sql = "select *,sum(qty) AS allqty from kvd where PACKSTATUS <> 'FINISH' and ifnull(ishold,'') <> '1' and  menuguid=? and desen=? GROUP BY tab_no,menuguid ORDER BY `date`";
            } else {
                sql = "select *,sum(qty) AS allqty from kvd where (ordtype='HERE' OR ifnull(ordtype,'') = '') and PACKSTATUS <> 'FINISH' and ifnull(ishold,'') <> '1' and  menuguid=? and desen=? GROUP BY tab_no,menuguid ORDER BY `date`";
            }
        }

        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{menuguid, desen});

        List<Kvd> list = new ArrayList<Kvd>();
        cursor.moveToFirst();
        if (isEmpty(cursor)) {
            cursor.close();
        }
        KvdRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            list.add(KvdRowHelper.from(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * 获取打印中的Kvd
     */
    public List<Kvd> findKVDKitchenBYDesenAndKvdGroupDesc(String menuguid) {
        // limit 3 returns only the three oldest open kitchen rows for the item.
        String sql = "select * from kvd where PACKSTATUS <> 'KVDDONE' and ifnull(ishold,'') <> '1'  and menuguid=? ORDER BY `date` limit 3";

        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{menuguid});

        List<Kvd> list = new ArrayList<Kvd>();
        cursor.moveToFirst();
        if (isEmpty(cursor)) {
            cursor.close();
        }
        KvdRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            list.add(KvdRowHelper.from(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * 获取打印中的Kvd
     */
    public List<Kvd> findAllItemByMenuguid(String menuguid) {
        // The print-side counterpart of findAllTypeKVDKitchenBYMenuguid. It excludes 'FINISH'
        // instead of 'KVDDONE'.
        String sql = "select * from kvd where PACKSTATUS <> 'FINISH' and ifnull(ishold,'') <> '1' and menuguid=? ORDER BY `date`";

        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{menuguid});
        List<Kvd> list = new ArrayList<Kvd>();
        cursor.moveToFirst();
        if (isEmpty(cursor)) {
            cursor.close();
        }
        KvdRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            list.add(KvdRowHelper.from(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * 获取挂起的收银数据
     */
    public List<Kvd> findAllHoldData() {
        // Held data means ishold is '1' and pickdelitime is set. There is no grouping, so allqty
        // is just the row's own qty and allTab its own tab_no.
        String sql = "select *,qty AS allqty,tab_no AS allTab  from kvd where PACKSTATUS <> 'FINISH' and PACKSTATUS <> 'KVDDONE' and ifnull(ishold,'') = '1' and IFNULL(pickdelitime,'')<>'' ORDER BY `date`";

        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{});

        List<Kvd> list = new ArrayList<Kvd>();
        cursor.moveToFirst();
        if (isEmpty(cursor)) {
            cursor.close();
        }
        KvdRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            Kvd kvd = KvdRowHelper.from(cursor);
            // Each held row gets a fresh empty kvds list, so callers can add to it without a null
            // check.
            kvd.setKvds(new ArrayList<>());
            list.add(kvd);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * 获取挂起的KitchenData
     */
    public List<Kvd> findAllHoldDataK() {
        // Unlike findAllHoldData, there is no ishold condition, so held and non-held rows with a
        // pickup or delivery time are both returned.
        String sql = "select * from kvd where PACKSTATUS <> 'KVDDONE' and PACKSTATUS <> 'FINISH'  and IFNULL(pickdelitime,'')<>'' ORDER BY `date`";

        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{});
        List<Kvd> list = new ArrayList<Kvd>();
        cursor.moveToFirst();
        if (isEmpty(cursor)) {
            cursor.close();
        }
        KvdRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            list.add(KvdRowHelper.from(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * 获取打印中的Kvd
     */
    public List<Kvd> findKVDKitchenKXBYDesenAndKvdGroupDesc(String menuguid, String desen, String ordtype) {
        // Same filter as findKVDKitchenKXBYDesenAndKvdGroup, but limited to the three oldest rows.
        // The desen argument is matched against memo.
        String sql = "select * from kvd where PACKSTATUS <> 'KVDDONE' and ifnull(ishold,'') <> '1'  and menuguid=? and memo=? and ordtype=? ORDER BY `date` limit 3";
        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{menuguid, desen, ordtype});
        List<Kvd> list = new ArrayList<Kvd>();
        cursor.moveToFirst();
        if (isEmpty(cursor)) {
            cursor.close();
        }
        KvdRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            list.add(KvdRowHelper.from(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * 外带员/外卖  打印
     */
    public List<Kvd> findKVDPrintOrderTogoBYKVDGroupAndDesen(String kvdgroup, String desen) {
        Cursor cursor = null;
        String sql = "";
        // ordtype <> 'HERE' also excludes rows whose ordtype is null. The kvdgroup argument takes
        // no part in the query.
        sql = "select * from kvd where ordtype <> 'HERE' and PACKSTATUS <> 'KVDDONE' and ifnull(ishold,'') <> '1'  and desen=? ORDER BY `date`";
        cursor = getReadableDatabase().rawQuery(sql, new String[]{desen});
        List<Kvd> list = new ArrayList<Kvd>();
        cursor.moveToFirst();
        if (isEmpty(cursor)) {
            cursor.close();
        }
        KvdRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            list.add(KvdRowHelper.from(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * Column indices are static and shared by every caller. The most recent initIndex or
     * initReportBillIndex call decides which cursor layout all readers assume. Initialise and read
     * from the same cursor with no other init in between.
     */
    private static class BillinvoiceRowHelper {
        private static int guidIndex;
        private static int resultIndex;
        private static int ordnumidIndex;
        private static int ordtypeIndex;
        private static int paytimeIndex;
        private static int tabnoIndex;
        private static int crnameIndex;
        private static int needpayIndex;
        private static int createtimeIndex;
        private static int paybyIndex;
        private static int guestnumIndex;
        private static int taxableIndex;
        private static int paystatusIndex;
        private static int flooridIndex;
        private static int taxrateIndex;
        private static int jobdateIndex;
        private static int beforetaxIndex;
        private static int nowpayIndex;
        private static int changepayIndex;
        private static int getchecktimeIndex;
        private static int nontaxmemoIndex;
        private static int cridIndex;
        private static int pickdelitimeIndex;
        private static int crtelIndex;
        private static int craddressIndex;
        private static int deliveryfeeIndex;
        private static int drivernameIndex;
        private static int deletetimeIndex;
        private static int deletemanageridIndex;
        private static int deletemanagernameIndex;
        private static int timeIndex;
        private static int deliverypaybyIndex;
        private static int driveridIndex;
        private static int cashieridIndex;
        private static int cashiernameIndex;
        private static int discountIndex;
        private static int disctypeIndex;

        /**
         * Must run once per cursor before billFrom, from or sumFrom. getColumnIndex yields -1 for
         * a column the query did not select, and the guarded readers then skip that field.
         */
        public static void initIndex(Cursor cursor) {
            guidIndex = cursor.getColumnIndex("guid");
            resultIndex = cursor.getColumnIndex("sum_needpay");
            ordnumidIndex = cursor.getColumnIndex("ordnumid");
            ordtypeIndex = cursor.getColumnIndex("ordtype");
            paytimeIndex = cursor.getColumnIndex("paytime");
            tabnoIndex = cursor.getColumnIndex("tab_no");
            crnameIndex = cursor.getColumnIndex("crname");
            needpayIndex = cursor.getColumnIndex("needpay");
            createtimeIndex = cursor.getColumnIndex("createtime");
            paybyIndex = cursor.getColumnIndex("payby");
            guestnumIndex = cursor.getColumnIndex("guestnum");
            taxableIndex = cursor.getColumnIndex("taxable");
            paystatusIndex = cursor.getColumnIndex("paystatus");
            flooridIndex = cursor.getColumnIndex("floorid");
            taxrateIndex = cursor.getColumnIndex("taxrate");
            jobdateIndex = cursor.getColumnIndex("jobdate");
            beforetaxIndex = cursor.getColumnIndex("beforetax");
            nowpayIndex = cursor.getColumnIndex("nowpay");
            changepayIndex = cursor.getColumnIndex("changepay");
            getchecktimeIndex = cursor.getColumnIndex("getchecktime");
            nontaxmemoIndex = cursor.getColumnIndex("nontaxmemo");
            cridIndex = cursor.getColumnIndex("crid");
            pickdelitimeIndex = cursor.getColumnIndex("pickdelitime");
            crtelIndex = cursor.getColumnIndex("crtel");
            craddressIndex = cursor.getColumnIndex("craddress");
            deliveryfeeIndex = cursor.getColumnIndex("deliveryfee");
            drivernameIndex = cursor.getColumnIndex("drivername");
            deletetimeIndex = cursor.getColumnIndex("deletetime");
            deletemanageridIndex = cursor.getColumnIndex("deletemanagerid");
            deletemanagernameIndex = cursor.getColumnIndex("deletemanagername");
            timeIndex = cursor.getColumnIndex("time");
            deliverypaybyIndex = cursor.getColumnIndex("deliverypayby");
            driveridIndex = cursor.getColumnIndex("driverid");
            drivernameIndex = cursor.getColumnIndex("drivername");
            deliveryfeeIndex = cursor.getColumnIndex("deliveryfee");
            cashieridIndex = cursor.getColumnIndex("cashierid");
            cashiernameIndex = cursor.getColumnIndex("cashiername");
            discountIndex = cursor.getColumnIndex("discount");
            disctypeIndex = cursor.getColumnIndex("disctype");
        }

        /**
         * Sets only the columns reportBillFrom reads. Indices it does not touch, such as
         * resultIndex or crnameIndex, keep whatever the last initIndex call stored.
         */
        public static void initReportBillIndex(Cursor cursor) {
            guidIndex = cursor.getColumnIndex("guid");
            ordnumidIndex = cursor.getColumnIndex("ordnumid");
            paytimeIndex = cursor.getColumnIndex("paytime");
            tabnoIndex = cursor.getColumnIndex("tab_no");
            needpayIndex = cursor.getColumnIndex("needpay");
            paybyIndex = cursor.getColumnIndex("payby");
            ordtypeIndex = cursor.getColumnIndex("ordtype");
            cashieridIndex = cursor.getColumnIndex("cashierid");
            cashiernameIndex = cursor.getColumnIndex("cashiername");
            deletetimeIndex = cursor.getColumnIndex("deletetime");
            deletemanageridIndex = cursor.getColumnIndex("deletemanagerid");
            deletemanagernameIndex = cursor.getColumnIndex("deletemanagername");
            timeIndex = cursor.getColumnIndex("time");
            deliverypaybyIndex = cursor.getColumnIndex("deliverypayby");
            driveridIndex = cursor.getColumnIndex("driverid");
            drivernameIndex = cursor.getColumnIndex("drivername");
            deliveryfeeIndex = cursor.getColumnIndex("deliveryfee");
            discountIndex = cursor.getColumnIndex("discount");
            disctypeIndex = cursor.getColumnIndex("disctype");
        }

        /**
         * Every field is guarded by an index > -1 check, so a report query may omit any column and
         * the matching setter is simply not called.
         */
        public static Bill reportBillFrom(Cursor cursor) {
            Bill bill = new Bill();
            Log.i("DoBusinessOpenHelper", "" + cursor);
            if (guidIndex > -1)
                bill.setGuid(cursor.getString(guidIndex));
            if (ordnumidIndex > -1)
                bill.setOrdnumid(cursor.getString(ordnumidIndex));
            if (needpayIndex > -1)
                bill.setNeedpay(cursor.getString(needpayIndex));
            if (paytimeIndex > -1)
                bill.setPaytime(cursor.getString(paytimeIndex));
            if (tabnoIndex > -1)
                bill.setTabno(cursor.getString(tabnoIndex));
            if (paybyIndex > -1)
                bill.setPayby(cursor.getString(paybyIndex));
            if (ordtypeIndex > -1)
                bill.setOrdtype(cursor.getString(ordtypeIndex));
            if (cashieridIndex > -1)
                bill.setCashierid(cursor.getString(cashieridIndex));
            if (cashiernameIndex > -1)
                bill.setCashiername(cursor.getString(cashiernameIndex));
            if (deletetimeIndex > -1)
                bill.setDeletetime(cursor.getString(deletetimeIndex));
            if (deletemanageridIndex > -1)
                bill.setDeletemanagerid(cursor.getString(deletemanageridIndex));
            if (deletemanagernameIndex > -1)
                bill.setDeletemanagername(cursor.getString(deletemanagernameIndex));
            if (timeIndex > -1)
                bill.setTime(cursor.getString(timeIndex));

            if (deliverypaybyIndex > -1)
                bill.setDeliverypayby(cursor.getString(deliverypaybyIndex));

            if (driveridIndex > -1)
                bill.setDriverid(cursor.getString(driveridIndex));
            if (drivernameIndex > -1)
                bill.setDrivername(cursor.getString(drivernameIndex));
            if (deliveryfeeIndex > -1)
                bill.setDeliveryfee(cursor.getString(deliveryfeeIndex));
            if (discountIndex > -1)
                bill.setDiscount(cursor.getString(discountIndex));
            if (disctypeIndex > -1)
                bill.setDisctype(cursor.getString(disctypeIndex));
            return bill;
        }

        /**
         * Reads the sum_needpay alias, which only initIndex resolves, so the query must select a
         * column under that name.
         */
        public static double sumFrom(Cursor cursor) {
            return cursor.getDouble(resultIndex);
        }

        /**
         * Reads without -1 checks, so the cursor must contain ordnumid, guestnum, needpay and
         * taxable. ordnumid fills both id and ordnumid.
         */
        public static Order from(Cursor cursor) {
            Order order = new Order();
            order.setId(cursor.getString(ordnumidIndex));
            order.setGuestNum(cursor.getInt(guestnumIndex));
            order.setPrice(cursor.getDouble(needpayIndex));
            order.setOrdnumid(cursor.getString(ordnumidIndex));
            order.setTaxmv(cursor.getDouble(taxableIndex));
            return order;
        }

        public static Bill billFrom(Cursor cursor) {
            Bill bill = new Bill();
            if (guidIndex > -1)
                bill.setGuid(cursor.getString(guidIndex));
            if (ordnumidIndex > -1)
                bill.setOrdnumid(cursor.getString(ordnumidIndex));
            if (needpayIndex > -1)
                bill.setNeedpay(cursor.getString(needpayIndex));
            if (paytimeIndex > -1)
                bill.setPaytime(cursor.getString(paytimeIndex));
            if (tabnoIndex > -1)
                bill.setTabno(cursor.getString(tabnoIndex));
            if (cridIndex > -1)
                bill.setCrid(cursor.getString(cridIndex));
            if (createtimeIndex > -1)
                bill.setCreatetime(cursor.getString(createtimeIndex));
            if (crnameIndex > -1)
                bill.setCrname(cursor.getString(crnameIndex));
            if (crtelIndex > -1)
                bill.setCrtel(cursor.getString(crtelIndex));
            if (craddressIndex > -1)
                bill.setCraddress(cursor.getString(craddressIndex));
            if (pickdelitimeIndex > -1)
                bill.setPickdelitime(cursor.getString(pickdelitimeIndex));
            if (deliveryfeeIndex > -1)
                bill.setDeliveryfee(cursor.getString(deliveryfeeIndex));
            if (ordtypeIndex > -1)
                bill.setOrdtype(cursor.getString(ordtypeIndex));
            if (paybyIndex > -1)
                bill.setPayby(cursor.getString(paybyIndex));
            if (paystatusIndex > -1)
                bill.setPaystatus(cursor.getString(paystatusIndex));
            if (flooridIndex > -1)
                bill.setFloorid(cursor.getString(flooridIndex));
            if (taxrateIndex > -1)
                bill.setTaxrate(cursor.getString(taxrateIndex));
            if (taxableIndex > -1)
                bill.setTaxable(cursor.getString(taxableIndex));
            if (jobdateIndex > -1)
                bill.setJobdate(cursor.getString(jobdateIndex));
            if (beforetaxIndex > -1)
                bill.setBeforetax(cursor.getString(beforetaxIndex));
            if (nowpayIndex > -1)
                bill.setNowpay(cursor.getString(nowpayIndex));
            if (changepayIndex > -1)
                bill.setChangepay(cursor.getString(changepayIndex));
            if (getchecktimeIndex > -1)
                bill.setGetchecktime(cursor.getString(getchecktimeIndex));
            if (guestnumIndex > -1)
                bill.setGuestnum(cursor.getString(guestnumIndex));
            if (nontaxmemoIndex > -1)
                bill.setNontaxmemo(cursor.getString(nontaxmemoIndex));
            if (drivernameIndex > -1)
                bill.setDrivername(cursor.getString(drivernameIndex));
            // Must follow the nontaxmemo read. A non-empty memo marks the bill as untaxed (hasTax
            // 0); an empty memo gives hasTax 1.
            if (!StringUtils.isEmpty(bill.getNontaxmemo())) {
                bill.setHasTax(0);
            } else {
                bill.setHasTax(1);
            }
            if (discountIndex > -1)
                bill.setDiscount(cursor.getString(discountIndex));
            if (disctypeIndex > -1)
                bill.setDisctype(cursor.getString(disctypeIndex));
            return bill;
        }
    }

    public void addOrderRound() {
    }

    public void updateKVDPrintOrderSetPackStatusByautoid(String autoid) {
        String sql = "update kvd set  PACKSTATUS = 'KVDDONE' where  autoid = ?";
        getWritableDatabase().execSQL(sql, new String[]{autoid});
    }

    public void updateKVDPrintOrderSetPackStatusFinishByautoid(String autoid) {
        String sql = "update kvd set  PACKSTATUS = 'KVDDONE' where  autoid = ?";
        getWritableDatabase().execSQL(sql, new String[]{autoid});
    }

    public void updateKVDPrintOrderSetPackStatusFinishByautoid2(String autoid) {
        String sql = "update kvd set  PACKSTATUS = 'FINISH' where  autoid = ?";
        getWritableDatabase().execSQL(sql, new String[]{autoid});
    }

    public void updateKVDPrintOrderSetPackStatusByguid(String guid) {
        String sql = "update kvd set  PACKSTATUS = 'KVDDONE' where  guid = ?";
        getWritableDatabase().execSQL(sql, new String[]{guid});
    }

    public void updateKVDPrintOrderSetPackStatusFinishByguid(String guid) {
        String sql = "update kvd set  PACKSTATUS = 'KVDDONE' where  guid = ?";
        getWritableDatabase().execSQL(sql, new String[]{guid});
    }

    /**
     * isstatus '1' keeps these FINISH rows out of delKvd, which only removes FINISH rows whose
     * isstatus is '2'.
     */
    public void updateKVDPrintOrderSetPackStatusByguidFINISH(String guid) {
        String sql = "update kvd set  PACKSTATUS = 'FINISH' , isstatus='1' where guid = ?";
        getWritableDatabase().execSQL(sql, new String[]{guid});
    }

    public void updateKVDPrintOrderSetPackStatusByguidFINISH2(String guid,
                                                              String getPackstatus) {


        // Both values are inlined through StringUtils.quote rather than bound, so the argument
        // array is empty.
        String sql = "update kvd set  PACKSTATUS = 'FINISH',isstatus="
                + StringUtils.quote(getPackstatus)
                + " where  guid = "
                + StringUtils.quote(guid);
        getWritableDatabase().execSQL(sql, new String[0]);
    }

    public void updatedateByMenuguid(String menuguid, String date) {
        // Held rows and FINISH rows keep their date. ifnull makes a NULL ishold count as not held.
        // A NULL PACKSTATUS fails the <> test, so such rows are left unchanged.
        String sql = "update kvd set  date = ?"
                + " where  menuguid = ? and ifnull(ishold,'') <> '1' and  PACKSTATUS <> 'FINISH'";
        getWritableDatabase().execSQL(sql, new String[]{date, menuguid});
    }

    public void updateKVDPrintOrderSetKvdGroup(String menuguid) {
        // The argument is written into kvdgroup for every ungrouped, unheld, non-KVDDONE row; the
        // statement does not filter by menuguid.
        String sql = "update kvd set kvdgroup=? where ifnull(kvdgroup,'') = ''and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'KVDDONE'";
        getWritableDatabase().execSQL(sql, new String[]{menuguid});
    }

    public void updateKVDSynchrotime() {
        // Runs first so rows with an empty synchrotime take their deptname. The second statement
        // only considers rows whose synchrotime is non-empty.
        String sql = "UPDATE kvd SET synchrotime=deptname WHERE IFNULL(synchrotime,'')='';";
        getWritableDatabase().execSQL(sql, new String[0]);

        // Then give every row the latest synchrotime among the open rows of its menuguid
        String sql2 = "UPDATE kvd SET synchrotime=(select synchrotime from (SELECT * FROM kvd WHERE IFNULL(PACKSTATUS,'') = '' AND IFNULL(synchrotime,'')<>'' ORDER BY synchrotime DESC) GROUP BY menuguid) where exists(select * from kvd as c where c.menuguid=kvd.menuguid);";
        getWritableDatabase().execSQL(sql2, new String[0]);
    }

    /**
     * All copies share one transaction. If any insert throws, setTransactionSuccessful is skipped
     * and endTransaction rolls back the whole batch. The exception is only printed, so the caller
     * gets no signal. An empty list commits nothing.
     */
    public void insertKvdOutTime(List<String> guids) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement sqlStatement = db
                .compileStatement("replace into kvdouttime select * from kvd where guid= ?");
        try {
            for (String kvdguid : guids) {
                sqlStatement.bindString(1, kvdguid);
                sqlStatement.executeInsert();
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * ischeck true drops the date filter. Otherwise the first 8 characters of checkno are compared
     * as text against starttime and endtime, inclusive at both ends. That ordering only holds when
     * both sides use the same fixed-width format.
     */
    public List<Kvd> findKVDOutTimeHereOrder(boolean ischeck, String starttime,
                                             String endtime) {
        String sql;
        if (ischeck) {
            // count(qty) counts rows with a non-null qty; it does not add quantities. Three rows
            // of one desen with qty 2, 1 and 5 give allqty 3. The other columns come from one row
            // of each group.
            sql = "SELECT *,count(qty) as allqty from kvdouttime where ordtype='HERE'  GROUP BY desen ORDER BY allqty desc";
        } else {
            sql = "SELECT *,count(qty) as allqty from kvdouttime where ordtype='HERE' and substr(checkno,1,8)>="
                    + StringUtils.quote(starttime)
                    + " and substr(checkno,1,8)<="
                    + StringUtils.quote(endtime)
                    + " GROUP BY desen ORDER BY allqty desc;";
        }

        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[0]);
        List<Kvd> list = new ArrayList<Kvd>();

        cursor.moveToFirst();
        if (isEmpty(cursor)) {
            cursor.close();
        }
        KvdRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            Kvd kvdOutTime = KvdRowHelper.from(cursor);
            list.add(kvdOutTime);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    public List<Kvd> findKVDOutTimeTogoOrder(boolean ischeck, String starttime,
                                             String endtime) {
        String sql;
        if (ischeck) {
            // A NULL ordtype fails the <> test, so such rows appear in neither the HERE nor the
            // to-go list.
            sql = "SELECT *,count(qty) as allqty from kvdouttime where ordtype <> 'HERE'  GROUP BY desen ORDER BY allqty desc";
        } else {
            sql = "SELECT *,count(qty) as allqty from kvdouttime where ordtype <> 'HERE' and substr(checkno,1,8)>="
                    + StringUtils.quote(starttime)
                    + " and substr(checkno,1,8)<="
                    + StringUtils.quote(endtime)
                    + " GROUP BY desen ORDER BY allqty desc;";
        }

        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[0]);
        List<Kvd> list = new ArrayList<Kvd>();

        cursor.moveToFirst();
        if (isEmpty(cursor)) {
            cursor.close();
        }
        KvdRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            Kvd kvdOutTime = KvdRowHelper.from(cursor);
            list.add(kvdOutTime);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * Only FINISH rows that have reached isstatus '2' are removed.
     */
    public void delKvd() {
        getWritableDatabase().execSQL(
                "DELETE from kvd where packstatus ='FINISH' and isstatus='2'", new String[0]);
    }

    /**
     * Removes every KVDDONE row, whatever its isstatus.
     */
    public void delKvd2() {
        getWritableDatabase().execSQL(
                "DELETE from kvd where packstatus ='KVDDONE'", new String[0]);
    }

    /**
     * Returns null when the query yields no rows. When rows matched LIKE but none passed the
     * contains check, it returns an empty TempKvd. Only the first matching row has its status
     * updated.
     */
    public TempKvd barcodeCheck(String str) {
        TempKvd tempKvd = null;
        String sql = "SELECT * FROM kvd where autoid like ?";
        // LIKE ignores ASCII case, and % or _ in str act as wildcards. The contains check below
        // keeps only exact, case-sensitive substring matches.
        Cursor cursor = getWritableDatabase().rawQuery(sql, new String[]{"%" + str + "%"});
        if (isEmpty(cursor)) {
            cursor.close();
            return tempKvd;
        }
        KvdRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            Kvd kvd = KvdRowHelper.from(cursor);
            if (kvd.getAutoid().contains(str)) {
                updateKvdOrderStatus(kvd.getAutoid());
                tempKvd = new TempKvd();
                tempKvd.setAutoid(kvd.getAutoid());
                tempKvd.setCheckno(kvd.getCheckno());
                cursor.close();
                return tempKvd;
            }
            cursor.moveToNext();
        }
        cursor.close();
        return new TempKvd();
    }

    /**
     * Inner, non-static class, so an instance needs an enclosing DoBusinessOpenHelper.
     * barcodeCheck never sets b.
     */
    public class TempKvd {
        public String autoid;
        public boolean b;
        public String checkno;

        public String getAutoid() {
            return autoid;
        }

        public void setAutoid(String autoid) {
            this.autoid = autoid;
        }

        public String getCheckno() {
            return checkno;
        }

        public void setCheckno(String checkno) {
            this.checkno = checkno;
        }

        public boolean isB() {
            return b;
        }

        public void setB(boolean b) {
            this.b = b;
        }
    }

    /**
     * Keeps only the ASCII digits, so "A-12 b3" becomes "123". A null str throws
     * NullPointerException.
     */
    public String cookinfo(String str) {
        return str.replaceAll("[^0-9]", "").trim();
    }

    /**
     * Maps rows of a bill-detail cursor onto Order or ItemizedReportData. Column positions are
     * held in static fields, so they are shared by every caller. Each cursor must be indexed by
     * the matching init method before its rows are mapped, and two cursors with different column
     * sets must not be mapped at the same time.
     */
    private static class BilldetailRowHelper {
        private static int createtimeIndex;
        private static int allpriceIndex;
        private static int taxmvIndex;
        private static int menuguidIndex;
        private static int ordnumidIndex;
        private static int qtyIndex;
        private static int lbIndex;
        private static int addsauceenIndex;
        private static int addsaucezhIndex;
        private static int iskitprintIndex;
        private static int isonkitchenIndex;
        private static int taxIndex;
        private static int taxrateIndex;
        private static int nontaxmemoIndex;
        private static int fatherguidIndex;
        private static int billusridIndex;
        private static int isdinnerIndex;
        private static int flooridIndex;
        private static int tab_noIndex;
        private static int kitdesIndex;
        private static int unitIndex;
        private static int billusrnameIndex;
        private static int boxengIndex;
        private static int selfcodeIndex;
        private static int locationIndex;
        private static int menutypeIndex;
        private static int GUIDdiscpriceIndex;
        private static int disctypeIndex;
        private static int discountmemoIndex;
        private static int waiterIndex;
        private static int groupxIndex;
        private static int unit0Index;
        private static int rate0Index;
        private static int autoidIndex;
        private static int guidIndex;
        private static int priceIndex;
        private static int deschIndex;
        private static int desenIndex;
        private static int deptnameIndex;
        private static int amountIndex;

        /**
         * Looks each column up once per cursor, so the per-row mapping avoids repeated name
         * lookups. Cursor.getColumnIndex returns -1 for a column the query did not select, and
         * from() skips any field whose index is -1. That lets one mapper serve queries that select
         * any subset of these columns.
         */
        public static void initIndex(Cursor cursor) {
            guidIndex = cursor.getColumnIndex("guid");
            createtimeIndex = cursor.getColumnIndex("createtime");
            deschIndex = cursor.getColumnIndex("desch");
            desenIndex = cursor.getColumnIndex("desen");
            priceIndex = cursor.getColumnIndex("price");
            allpriceIndex = cursor.getColumnIndex("allprice");
            taxmvIndex = cursor.getColumnIndex("taxmv");
            menuguidIndex = cursor.getColumnIndex("menuguid");
            ordnumidIndex = cursor.getColumnIndex("ordnumid");
            qtyIndex = cursor.getColumnIndex("qty");
            lbIndex = cursor.getColumnIndex("lb");
            addsauceenIndex = cursor.getColumnIndex("addsauceen");
            addsaucezhIndex = cursor.getColumnIndex("addsaucezh");
            iskitprintIndex = cursor.getColumnIndex("iskitprint");
            isonkitchenIndex = cursor.getColumnIndex("isonkitchen");
            taxIndex = cursor.getColumnIndex("tax");
            taxrateIndex = cursor.getColumnIndex("taxrate");
            nontaxmemoIndex = cursor.getColumnIndex("nontaxmemo");
            fatherguidIndex = cursor.getColumnIndex("fatherguid");
            billusridIndex = cursor.getColumnIndex("billusrid");
            billusrnameIndex = cursor.getColumnIndex("billusrname");
            isdinnerIndex = cursor.getColumnIndex("isdinner");
            flooridIndex = cursor.getColumnIndex("floorid");
            tab_noIndex = cursor.getColumnIndex("tab_no");
            kitdesIndex = cursor.getColumnIndex("kitdes");
            unitIndex = cursor.getColumnIndex("unit");
            boxengIndex = cursor.getColumnIndex("boxeng");
            selfcodeIndex = cursor.getColumnIndex("selfcode");
            locationIndex = cursor.getColumnIndex("location");
            menutypeIndex = cursor.getColumnIndex("menutype");
            GUIDdiscpriceIndex = cursor.getColumnIndex("GUIDdiscprice");
            disctypeIndex = cursor.getColumnIndex("disctype");
            discountmemoIndex = cursor.getColumnIndex("discountmemo");
            waiterIndex = cursor.getColumnIndex("waiter");
            groupxIndex = cursor.getColumnIndex("groupx");
            unit0Index = cursor.getColumnIndex("unit0");
            rate0Index = cursor.getColumnIndex("rate0");
            autoidIndex = cursor.getColumnIndex("autoid");
        }

        //Itemized By Department Report
        public static void initItemizedByDepartmentReportIndex(Cursor cursor) {
            // Resets only the five columns used by itemizedReportDataFrom. Every other index keeps
            // whatever an earlier initIndex call stored, so run initIndex again before using
            // from() on a different cursor.
            deptnameIndex = cursor.getColumnIndex("deptname");
            deschIndex = cursor.getColumnIndex("desch");
            desenIndex = cursor.getColumnIndex("desen");
            qtyIndex = cursor.getColumnIndex("qty");
            amountIndex = cursor.getColumnIndex("amount");
        }

        /**
         * The cursor must already be positioned on a row. A column that is absent leaves the
         * matching Order field at its default. A present but SQL NULL column gives null through
         * getString and 0 through getInt or getDouble.
         */
        public static Order from(Cursor cursor) {
            Order order = new Order();
            if (guidIndex > -1) order.setGuid(cursor.getString(guidIndex));
            if (createtimeIndex > -1) order.setCreatetime(cursor.getString(createtimeIndex));
            if (deschIndex > -1) order.setDesch(cursor.getString(deschIndex));
            if (desenIndex > -1) order.setDesen(cursor.getString(desenIndex));
            // Money and rate columns are read as doubles. For example, a stored price of 12.5
            // comes back as 12.5, not as a rounded integer.
            if (priceIndex > -1) order.setPrice(cursor.getDouble(priceIndex));
            if (allpriceIndex > -1) order.setAllprice(cursor.getDouble(allpriceIndex));
            if (taxmvIndex > -1) order.setTaxmv(cursor.getDouble(taxmvIndex));
            if (menuguidIndex > -1) order.setMenuguid(cursor.getString(menuguidIndex));
            if (ordnumidIndex > -1) order.setId(cursor.getString(ordnumidIndex));
            order.setOrdnumid(cursor.getString(ordnumidIndex));
            // The quantity is read as an int here, while itemizedReportDataFrom reads the same
            // column name as a double. A fractional quantity such as 1.5 therefore becomes 1 in an
            // Order.
            if (qtyIndex > -1) order.setQty(cursor.getInt(qtyIndex));
            if (lbIndex > -1) order.setLb(cursor.getInt(lbIndex));
            if (addsauceenIndex > -1) order.setAddSauceEn(cursor.getString(addsauceenIndex));
            if (addsaucezhIndex > -1) order.setAddSauceZh(cursor.getString(addsaucezhIndex));
            if (iskitprintIndex > -1) order.setIskitprint(cursor.getString(iskitprintIndex));
            if (isonkitchenIndex > -1) {
                order.setIsonkitchen(cursor.getInt(isonkitchenIndex));
                // a kitchen status of 10 or more marks the item as fired
                if (order.getIsonkitchen() >= 10) {
                    // Values below 10 leave fired unchanged; this code never sets it back to
                    // false.
                    order.setFired(true);
                }
            }
            if (taxIndex > -1) order.setTax(cursor.getInt(taxIndex));
            if (taxrateIndex > -1) order.setTaxrate(cursor.getDouble(taxrateIndex));
            if (nontaxmemoIndex > -1) order.setNontaxmemo(cursor.getString(nontaxmemoIndex));
            if (fatherguidIndex > -1) order.setFatherguid(cursor.getString(fatherguidIndex));
            if (billusridIndex > -1) order.setBillusrid(cursor.getString(billusridIndex));
            if (isdinnerIndex > -1) order.setIsdinner(cursor.getInt(isdinnerIndex));
            if (flooridIndex > -1) order.setFloorid(cursor.getString(flooridIndex));
            if (tab_noIndex > -1) order.setTab_no(cursor.getString(tab_noIndex));
            if (kitdesIndex > -1) order.setKitdes(cursor.getString(kitdesIndex));
            if (unitIndex > -1) order.setUnit(cursor.getString(unitIndex));
            if (billusrnameIndex > -1) order.setBillusrname(cursor.getString(billusrnameIndex));
            if (boxengIndex > -1) order.setBoxeng(cursor.getString(boxengIndex));
            if (selfcodeIndex > -1) order.setSelfcode(cursor.getString(selfcodeIndex));
            if (locationIndex > -1) order.setLocation(cursor.getString(locationIndex));
            if (menutypeIndex > -1) order.setMenutype(cursor.getString(menutypeIndex));
            if (GUIDdiscpriceIndex > -1)
                order.setDiscprice(cursor.getDouble(GUIDdiscpriceIndex));
            if (disctypeIndex > -1) order.setDisctype(cursor.getString(disctypeIndex));
            if (discountmemoIndex > -1)
                order.setDiscountMemo(cursor.getString(discountmemoIndex));
            if (waiterIndex > -1) order.setWaiter(cursor.getString(waiterIndex));
            if (groupxIndex > -1) order.setGroupx(cursor.getString(groupxIndex));
            if (unit0Index > -1) order.setUnit0(cursor.getString(unit0Index));
            if (rate0Index > -1) order.setRate0(cursor.getString(rate0Index));
            if (autoidIndex > -1) order.setAutoid(cursor.getString(autoidIndex));
            return order;
        }

        /**
         * Uses only the indices set by initItemizedByDepartmentReportIndex. The cursor must be
         * positioned on a row of that report query.
         */
        public static ItemizedReportData itemizedReportDataFrom(Cursor cursor) {
            ItemizedReportData itemizedReportData = new ItemizedReportData();
            if (deptnameIndex > -1)
                itemizedReportData.setDeptname(cursor.getString(deptnameIndex));
            if (deschIndex > -1) itemizedReportData.setDesch(cursor.getString(deschIndex));
            if (desenIndex > -1) itemizedReportData.setDesen(cursor.getString(desenIndex));
            // The quantity is read as a double so that report totals keep fractions, for example
            // 2.5 units.
            if (qtyIndex > -1) itemizedReportData.setQty(cursor.getDouble(qtyIndex));
            if (amountIndex > -1) itemizedReportData.setAmount(cursor.getDouble(amountIndex));
            return itemizedReportData;
        }
    }

    /**
     * @Description: 点菜记录（KVD）静态helper，提高性能
     */
    private static class KvdRowHelper {
        /**
         * Column positions shared by every caller of this helper. Each holds the value
         * getColumnIndex returned in the last initIndex call. It is -1 when that cursor had no
         * such column, and 0 if initIndex has never run.
         */
        private static int guidIndex;                   // guid
        private static int autoidIndex;                 // autoid
        private static int checknoIndex;                // checkno
        private static int tab_noIndex;                 // tab_no
        private static int ordtypeIndex;                // ordtype
        private static int codeIndex;                   // code
        private static int descIndex;                   // desc
        private static int qtyIndex;                    // qty
        private static int barcodeIndex;                // barcode
        private static int locationIndex;               // location
        private static int deptnameIndex;               // deptname
        private static int dateIndex;                   // date
        private static int optdesIndex;                 // optdes
        private static int memoIndex;                   // memo
        private static int dsp_qtyIndex;                // dsp_qty
        private static int dsp_descIndex;               // dsp_desc
        private static int dsp_tabidIndex;              // dsp_tabid
        private static int packstatusIndex;             // packstatus
        private static int fastIndex;                   // fast
        private static int slowfastIndex;               // slowfast
        private static int slowIndex;                   // slow
        private static int desenIndex;                  // desen
        private static int completion_timeIndex;        // completion_time
        private static int statusIndex;                 // status
        private static int cleanqtyIndex;               // cleanqty
        private static int allqtyIndex;                 // allqty
        private static int kvdgroupIndex;               // kvdgroup
        private static int kvdprintIndex;               // kvdprint
        private static int allcleanqtyIndex;            // allcleanqty
        private static int groupxIndex;                 // groupx
        private static int pageIndex;                   // page
        private static int menuguidIndex;               // menuguid
        private static int menutypeIndex;               // menutype
        private static int boxidIndex;                  // boxid
        private static int deptname2Index;              // deptname2
        private static int waiterIndex;                 // waiter
        private static int memo2Index;                  // memo2
        private static int fatherguidIndex;             // fatherguid
        private static int synchrotimeIndex;            // synchrotime
        private static int kitsortIndex;                // kitsort
        private static int cookinfoIndex;               // cookinfo
        private static int cookstarttimeIndex;          // cookstarttime
        private static int iscuttingIndex;              // iscutting
        private static int istimeoutIndex;              // istimeout
        private static int kvdnumIndex;                 // kvdnum
        private static int dsp_posidIndex;              // dsp_posid
        private static int kit_markIndex;               // kit_mark
        private static int pickdelitimeIndex;           // pickdelitime
        private static int isholdIndex;                 // ishold
        private static int istogoIndex;                 // istogo
        private static int allTabIndex;                 // allTab
        private static int isstatusIndex;               // isstatus

        /**
         * @Description: 取点菜记录（KVD）列名对应的index
         *
         * @param cursor  点菜记录（KVD）
         */
        public static void initIndex(Cursor cursor) {
            // Must run before from() on any cursor whose column set or order differs from the last
            // one passed here. Otherwise from() reads each field at a stale position, or at column
            // 0 before the first call. Looking names up once lets from() read each row by position
            // instead of searching by name per row. The order of these lookups does not matter.
            guidIndex = cursor.getColumnIndex("guid");
            autoidIndex = cursor.getColumnIndex("autoid");
            checknoIndex = cursor.getColumnIndex("checkno");
            tab_noIndex = cursor.getColumnIndex("tab_no");
            ordtypeIndex = cursor.getColumnIndex("ordtype");
            codeIndex = cursor.getColumnIndex("code");
            descIndex = cursor.getColumnIndex("desc");
            qtyIndex = cursor.getColumnIndex("qty");
            barcodeIndex = cursor.getColumnIndex("barcode");
            locationIndex = cursor.getColumnIndex("location");
            deptnameIndex = cursor.getColumnIndex("deptname");
            dateIndex = cursor.getColumnIndex("date");
            optdesIndex = cursor.getColumnIndex("optdes");
            memoIndex = cursor.getColumnIndex("memo");
            dsp_qtyIndex = cursor.getColumnIndex("dsp_qty");
            dsp_descIndex = cursor.getColumnIndex("dsp_desc");
            dsp_tabidIndex = cursor.getColumnIndex("dsp_tabid");
            packstatusIndex = cursor.getColumnIndex("packstatus");
            fastIndex = cursor.getColumnIndex("fast");
            slowfastIndex = cursor.getColumnIndex("slowfast");
            slowIndex = cursor.getColumnIndex("slow");
            desenIndex = cursor.getColumnIndex("desen");
            completion_timeIndex = cursor.getColumnIndex("completion_time");
            statusIndex = cursor.getColumnIndex("status");
            cleanqtyIndex = cursor.getColumnIndex("cleanqty");
            allqtyIndex = cursor.getColumnIndex("allqty");
            kvdgroupIndex = cursor.getColumnIndex("kvdgroup");
            kvdprintIndex = cursor.getColumnIndex("kvdprint");
            allcleanqtyIndex = cursor.getColumnIndex("allcleanqty");
            menuguidIndex = cursor.getColumnIndex("menuguid");
            menutypeIndex = cursor.getColumnIndex("menutype");
            groupxIndex = cursor.getColumnIndex("groupx");
            pageIndex = cursor.getColumnIndex("page");
            boxidIndex = cursor.getColumnIndex("boxid");
            deptname2Index = cursor.getColumnIndex("deptname2");
            waiterIndex = cursor.getColumnIndex("waiter");
            memo2Index = cursor.getColumnIndex("memo2");
            fatherguidIndex = cursor.getColumnIndex("fatherguid");
            synchrotimeIndex = cursor.getColumnIndex("synchrotime");
            kitsortIndex = cursor.getColumnIndex("kitsort");
            cookinfoIndex = cursor.getColumnIndex("cookinfo");
            cookstarttimeIndex = cursor.getColumnIndex("cookstarttime");
            iscuttingIndex = cursor.getColumnIndex("iscutting");
            istimeoutIndex = cursor.getColumnIndex("istimeout");
            kvdnumIndex = cursor.getColumnIndex("kvdnum");
            dsp_posidIndex = cursor.getColumnIndex("dsp_posid");
            kit_markIndex = cursor.getColumnIndex("kit_mark");
            pickdelitimeIndex = cursor.getColumnIndex("pickdelitime");
            isholdIndex = cursor.getColumnIndex("ishold");
            istogoIndex = cursor.getColumnIndex("istogo");
            allTabIndex = cursor.getColumnIndex("allTab");
            isstatusIndex = cursor.getColumnIndex("isstatus");
        }

        /**
         * @Description: 取KVD数据
         *
         * @param cursor  点菜记录（KVD）
         * @return KVD 点菜记录信息
         */
        public static Kvd from(Cursor cursor) {
            // A fresh Kvd per row. A field whose column is absent, or that comes after a failing
            // read, keeps whatever value Kvd starts with.
            Kvd kvd = new Kvd();

            // Everything from here to the return runs inside one try. If any read throws, the
            // fields set before it stay filled, the rest are skipped, and the partly filled Kvd is
            // still returned.
            try {
                // Every read is guarded by its index so that a query selecting only some columns
                // still maps. A -1 index skips the setter instead of passing -1 to the cursor.
                if (guidIndex > -1) {
                    kvd.setGuid(cursor.getString(guidIndex));
                }

                if (autoidIndex > -1) {
                    kvd.setAutoid(cursor.getString(autoidIndex));
                }

                if (checknoIndex > -1) {
                    kvd.setCheckno(cursor.getString(checknoIndex));
                }

                if (tab_noIndex > -1) {
                    kvd.setTab_no(cursor.getString(tab_noIndex));
                }

                if (ordtypeIndex > -1) {
                    kvd.setOrdtype(cursor.getString(ordtypeIndex));
                }

                if (codeIndex > -1) {
                    kvd.setCode(cursor.getString(codeIndex));
                }

                if (descIndex > -1) {
                    kvd.setDesc(cursor.getString(descIndex));
                }

                if (qtyIndex > -1) {
                    kvd.setQty(cursor.getString(qtyIndex));
                }

                if (barcodeIndex > -1) {
                    kvd.setBarcode(cursor.getString(barcodeIndex));
                }

                if (locationIndex > -1) {
                    kvd.setLocation(cursor.getString(locationIndex));
                }

                if (deptnameIndex > -1) {
                    kvd.setDeptname(cursor.getString(deptnameIndex));
                }

                if (dateIndex > -1) {
                    kvd.setDate(cursor.getString(dateIndex));
                }

                if (optdesIndex > -1) {
                    kvd.setOptdes(cursor.getString(optdesIndex));
                }

                if (memoIndex > -1) {
                    kvd.setMemo(cursor.getString(memoIndex));
                }

                if (dsp_qtyIndex > -1) {
                    kvd.setDsp_qty(cursor.getString(dsp_qtyIndex));
                }

                if (dsp_descIndex > -1) {
                    kvd.setDsp_desc(cursor.getString(dsp_descIndex));
                }

                if (dsp_tabidIndex > -1) {
                    kvd.setDsp_tabid(cursor.getString(dsp_tabidIndex));
                }

                if (packstatusIndex > -1) {
                    kvd.setPackstatus(cursor.getString(packstatusIndex));
                }

                if (fastIndex > -1) {
                    kvd.setFast(cursor.getString(fastIndex));
                }

                if (slowfastIndex > -1) {
                    kvd.setSlowfast(cursor.getString(slowfastIndex));
                }

                if (slowIndex > -1) {
                    kvd.setSlow(cursor.getString(slowIndex));
                }

                if (desenIndex > -1) {
                    kvd.setDesen(cursor.getString(desenIndex));
                }

                if (completion_timeIndex > -1) {
                    kvd.setCompletion_time(cursor.getString(completion_timeIndex));
                }

                if (statusIndex > -1) {
                    kvd.setStatus(cursor.getString(statusIndex));
                }

                if (cleanqtyIndex > -1) {
                    kvd.setCleanqty(cursor.getString(cleanqtyIndex));
                }

                if (allqtyIndex > -1) {
                    kvd.setAllqty(cursor.getString(allqtyIndex));
                }

                if (kvdgroupIndex > -1) {
                    kvd.setKvdgroup(cursor.getString(kvdgroupIndex));
                }

                if (kvdprintIndex > -1) {
                    kvd.setKvdprint(cursor.getString(kvdprintIndex));
                }

                if (allcleanqtyIndex > -1) {
                    kvd.setAllCleanQty(cursor.getString(allcleanqtyIndex));
                }

                if (menuguidIndex > -1) {
                    kvd.setMenuguid(cursor.getString(menuguidIndex));
                }

                if (menutypeIndex > -1) {
                    kvd.setMenutype(cursor.getString(menutypeIndex));
                }

                // groupx, page and boxid are read with getInt, so their setters take ints. All
                // other columns here are read as strings.
                if (groupxIndex > -1) {
                    kvd.setGroupx(cursor.getInt(groupxIndex));
                }

                if (pageIndex > -1) {
                    kvd.setPage(cursor.getInt(pageIndex));
                }

                if (boxidIndex > -1) {
                    kvd.setBoxid(cursor.getInt(boxidIndex));
                }

                if (deptname2Index > -1) {
                    kvd.setDeptname2(cursor.getString(deptname2Index));
                }

                if (waiterIndex > -1) {
                    kvd.setWaiter(cursor.getString(waiterIndex));
                }

                if (memo2Index > -1) {
                    kvd.setMemo2(cursor.getString(memo2Index));
                }

                if (fatherguidIndex > -1) {
                    kvd.setFatherguid(cursor.getString(fatherguidIndex));
                }

                if (synchrotimeIndex > -1) {
                    kvd.setSynchrotime(cursor.getString(synchrotimeIndex));
                }

                if (kitsortIndex > -1) {
                    kvd.setKitsort(cursor.getString(kitsortIndex));
                }

                if (cookinfoIndex > -1) {
                    kvd.setCookinfo(cursor.getString(cookinfoIndex));
                }

                if (cookstarttimeIndex > -1) {
                    kvd.setCookstarttime(cursor.getString(cookstarttimeIndex));
                }

                if (iscuttingIndex > -1) {
                    String iscutting = cursor.getString(iscuttingIndex);
                    // A null or empty iscutting is stored as "0", so the Kvd never carries an
                    // empty value for it. For example, a NULL cell becomes "0", while "1" passes
                    // through unchanged. No other column gets a default here.
                    if (iscutting == null || iscutting.equals("")) iscutting = "0";
                    kvd.setIsCutting(iscutting);
                }

                if (istimeoutIndex > -1) {
                    kvd.setIsTimeOut(cursor.getString(istimeoutIndex));
                }

                if (kvdnumIndex > -1) {
                    kvd.setKvdnum(cursor.getString(kvdnumIndex));
                }

                if (dsp_posidIndex > -1) {
                    kvd.setDsp_posid(cursor.getString(dsp_posidIndex));
                }

                if (kit_markIndex > -1) {
                    kvd.setKit_mak(cursor.getString(kit_markIndex));
                }

                if (pickdelitimeIndex > -1) {
                    kvd.setPickdelitime(cursor.getString(pickdelitimeIndex));
                }

                if (isholdIndex > -1) {
                    kvd.setIshold(cursor.getString(isholdIndex));
                }

                if (istogoIndex > -1) {
                    kvd.setIsToGo(cursor.getString(istogoIndex));
                }

                if (allTabIndex > -1) {
                    kvd.setAllTab(cursor.getString(allTabIndex));
                }

                if (isstatusIndex > -1) {
                    kvd.setIsstatus(cursor.getString(isstatusIndex));
                }

            } catch (Exception e) {
            }

            // Reached both on success and after a swallowed exception. Callers get a Kvd for every
            // call and cannot tell from the result whether all columns were read.
            return kvd;
        }
    }

	/**
	 * Maps the current cursor row to an Order. initIndex must run first on a cursor with the same
	 * projection. Because the indexes are static, two cursors with different column layouts cannot
	 * be read interleaved without calling initIndex again.
	 */
	private static class Table_nnnnRowHelper {

		/**
		 * Each index holds the value getColumnIndex gave for the cursor last passed to initIndex,
		 * which is -1 when the column is absent.
		 */
		private static int guidIndex;
		private static int deschIndex;
		private static int desenIndex;
		private static int priceIndex;
		private static int allpriceIndex;
		private static int taxmvIndex;
		private static int menuguidIndex;
		private static int ordnumidIndex;
		private static int qtyIndex;
		private static int lbIndex;
		private static int addsauceenIndex;
		private static int addsaucezhIndex;
		private static int iskitprintIndex;
		private static int isonkitchenIndex;
		private static int taxIndex;
		private static int taxrateIndex;
		private static int nontaxmemoIndex;
		private static int fatherguidIndex;
		private static int billusridIndex;
		private static int isdinnerIndex;
		private static int flooridIndex;
		private static int tab_noIndex;
		private static int kitdesIndex;
		private static int unitIndex;
		private static int billusrnameIndex;
		private static int boxengIndex;
		private static int selfcodeIndex;
		private static int locationIndex;
		private static int menutypeIndex;
		private static int GUIDdiscpriceIndex;
		private static int disctypeIndex;
		private static int discountmemoIndex;
		private static int waiterIndex;
		private static int groupxIndex;
		private static int unit0Index;
		private static int rate0Index;
		private static int autoidIndex;
		private static int deptnameIndex;

		/**
		 * Call once per cursor, before reading any row. Columns missing from the query resolve to
		 * -1, and from then skips those fields.
		 */
		public static void initIndex(Cursor cursor) {
			guidIndex = cursor.getColumnIndex("guid");
			deschIndex = cursor.getColumnIndex("desch");
			desenIndex = cursor.getColumnIndex("desen");
			priceIndex = cursor.getColumnIndex("price");
			allpriceIndex = cursor.getColumnIndex("allprice");
			taxmvIndex = cursor.getColumnIndex("taxmv");
			menuguidIndex = cursor.getColumnIndex("menuguid");
			ordnumidIndex = cursor.getColumnIndex("ordnumid");
			qtyIndex = cursor.getColumnIndex("qty");
			lbIndex = cursor.getColumnIndex("lb");
			addsauceenIndex = cursor.getColumnIndex("addsauceen");
			addsaucezhIndex = cursor.getColumnIndex("addsaucezh");
			iskitprintIndex = cursor.getColumnIndex("iskitprint");
			isonkitchenIndex = cursor.getColumnIndex("isonkitchen");
			taxIndex = cursor.getColumnIndex("tax");
			taxrateIndex = cursor.getColumnIndex("taxrate");
			nontaxmemoIndex = cursor.getColumnIndex("nontaxmemo");
			fatherguidIndex = cursor.getColumnIndex("fatherguid");
			billusridIndex = cursor.getColumnIndex("billusrid");
			billusrnameIndex = cursor.getColumnIndex("billusrname");
			isdinnerIndex = cursor.getColumnIndex("isdinner");
			flooridIndex = cursor.getColumnIndex("floorid");
			tab_noIndex = cursor.getColumnIndex("tab_no");
			kitdesIndex = cursor.getColumnIndex("kitdes");
			unitIndex = cursor.getColumnIndex("unit");
			boxengIndex = cursor.getColumnIndex("boxeng");
			selfcodeIndex = cursor.getColumnIndex("selfcode");
			locationIndex = cursor.getColumnIndex("location");
			menutypeIndex = cursor.getColumnIndex("menutype");
			GUIDdiscpriceIndex = cursor.getColumnIndex("GUIDdiscprice");
			disctypeIndex = cursor.getColumnIndex("disctype");
			discountmemoIndex = cursor.getColumnIndex("discountmemo");
			waiterIndex = cursor.getColumnIndex("waiter");
			groupxIndex = cursor.getColumnIndex("groupx");
			unit0Index = cursor.getColumnIndex("unit0");
			rate0Index = cursor.getColumnIndex("rate0");
			autoidIndex = cursor.getColumnIndex("autoid");
			deptnameIndex = cursor.getColumnIndex("deptname");
		}

		/**
		 * Reads only the row the cursor is positioned on; moving the cursor is left to the caller.
		 * Any field whose column is absent keeps the value a new Order starts with.
		 */
		public static Order from(Cursor cursor) {
			Order order = new Order();
			if (guidIndex > -1) {
				order.setGuid(cursor.getString(guidIndex));
			}
			if (deschIndex > -1) {
				order.setDesch(cursor.getString(deschIndex));
			}
			if (desenIndex > -1) {
				order.setDesen(cursor.getString(desenIndex));
			}
			// A NULL in a numeric column reads as 0 from the cursor, not as a missing value.
			if (priceIndex > -1) {
				order.setPrice(cursor.getDouble(priceIndex));
			}
			if (allpriceIndex > -1) {
				order.setAllprice(cursor.getDouble(allpriceIndex));
			}
			if (taxmvIndex > -1) {
				order.setTaxmv(cursor.getDouble(taxmvIndex));
			}
			if (menuguidIndex > -1) {
				order.setMenuguid(cursor.getString(menuguidIndex));
			}
			if (ordnumidIndex > -1) {
				order.setId(cursor.getString(ordnumidIndex));
			}
			order.setOrdnumid(cursor.getString(ordnumidIndex));
			if (qtyIndex > -1) {
				order.setQty(cursor.getInt(qtyIndex));
			}
			if (lbIndex > -1) {
				order.setLb(cursor.getInt(lbIndex));
			}
			if (addsauceenIndex > -1) {
				order.setAddSauceEn(cursor.getString(addsauceenIndex));
			}
			if (addsaucezhIndex > -1) {
				order.setAddSauceZh(cursor.getString(addsaucezhIndex));
			}
			if (iskitprintIndex > -1) {
				order.setIskitprint(cursor.getString(iskitprintIndex));
			}
			if (isonkitchenIndex > -1) {
				// 10 or more -- fired
				order.setIsonkitchen(cursor.getInt(isonkitchenIndex));
				// Fired is only ever set to true here. For a value below 10, for example 9, the
				// flag keeps its initial value from the new Order.
				if (order.getIsonkitchen() >= 10) {
					order.setFired(true);
				}
			}
			if (taxIndex > -1) {
				order.setTax(cursor.getInt(taxIndex));
			}
			if (taxrateIndex > -1) {
				order.setTaxrate(cursor.getDouble(taxrateIndex));
			}
			if (nontaxmemoIndex > -1) {
				order.setNontaxmemo(cursor.getString(nontaxmemoIndex));
			}
			if (fatherguidIndex > -1) {
				order.setFatherguid(cursor.getString(fatherguidIndex));
			}
			if (billusridIndex > -1) {
				order.setBillusrid(cursor.getString(billusridIndex));
			}
			if (isdinnerIndex > -1) {
				order.setIsdinner(cursor.getInt(isdinnerIndex));
			}
			if (flooridIndex > -1) {
				order.setFloorid(cursor.getString(flooridIndex));
			}
			if (tab_noIndex > -1) {
				order.setTab_no(cursor.getString(tab_noIndex));
			}
			if (kitdesIndex > -1) {
				order.setKitdes(cursor.getString(kitdesIndex));
			}
			if (unitIndex > -1) {
				order.setUnit(cursor.getString(unitIndex));
			}
			if (billusrnameIndex > -1) {
				order.setBillusrname(cursor.getString(billusrnameIndex));
			}
			if (boxengIndex > -1) {
				order.setBoxeng(cursor.getString(boxengIndex));
			}
			if (selfcodeIndex > -1) {

				order.setSelfcode(cursor.getString(selfcodeIndex));
			}
			if (locationIndex > -1) {
				order.setLocation(cursor.getString(locationIndex));
			}
			if (menutypeIndex > -1) {
				order.setMenutype(cursor.getString(menutypeIndex));
			}
			// The discount price comes from the column named GUIDdiscprice, and is read as a
			// double.
			if (GUIDdiscpriceIndex > -1) {
				order.setDiscprice(cursor.getDouble(GUIDdiscpriceIndex));
			}
			if (disctypeIndex > -1) {
				order.setDisctype(cursor.getString(disctypeIndex));
			}
			if (discountmemoIndex > -1) {
				order.setDiscountMemo(cursor.getString(discountmemoIndex));
			}
			if (waiterIndex > -1) {
				order.setWaiter(cursor.getString(waiterIndex));
			}
			if (groupxIndex > -1) {
				order.setGroupx(cursor.getString(groupxIndex));
			}
			if (unit0Index > -1) {
				order.setUnit0(cursor.getString(unit0Index));
			}
			if (rate0Index > -1) {
				order.setRate0(cursor.getString(rate0Index));
			}
			if (autoidIndex > -1) {
				order.setRate0(cursor.getString(autoidIndex));
			}
			if (deptnameIndex > -1) {
				order.setDeptname(cursor.getString(deptnameIndex));
			}
			return order;
		}

	}

	/**
	 * Maps the current cursor row to a Payment with the same static-index pattern as the Order
	 * helper, so the same rule holds: run initIndex for the cursor before reading rows.
	 */
	private static class PaymentRowHelper {

		private static int guidIndex;
		private static int jobdateIndex;
		private static int ordnumidIndex;
		private static int shiftIndex;
		private static int paymentIndex;
		private static int paybyIndex;
		private static int accountIndex;
		private static int nameIndex;
		private static int expireIndex;
		private static int cvvIndex;
		private static int cardtypeIndex;
		private static int carddataIndex;
		private static int paytimeIndex;
		private static int changepayIndex;
		private static int tipIndex;
		private static int record_numIndex;
		private static int tran_seqIndex;
		private static int tenderIndex;
		private static int checkamtIndex;
		private static int servicefeeIndex;
		private static int voidtagIndex;
		private static int accountdetailcodeIndex;

		/**
		 * Must be called on the cursor before paymentFrom. Absent columns resolve to -1 and are
		 * skipped when rows are read.
		 */
		public static void initIndex(Cursor cursor) {
			guidIndex = cursor.getColumnIndex("guid");
			jobdateIndex = cursor.getColumnIndex("jobdate");
			ordnumidIndex = cursor.getColumnIndex("ordnumid");
			shiftIndex = cursor.getColumnIndex("shift");
			paymentIndex = cursor.getColumnIndex("payment");
			paybyIndex = cursor.getColumnIndex("payby");
			accountIndex = cursor.getColumnIndex("account");
			nameIndex = cursor.getColumnIndex("name");
			expireIndex = cursor.getColumnIndex("expire");
			cvvIndex = cursor.getColumnIndex("cvv");
			cardtypeIndex = cursor.getColumnIndex("cardtype");
			carddataIndex = cursor.getColumnIndex("carddata");
			paytimeIndex = cursor.getColumnIndex("paytime");
			changepayIndex = cursor.getColumnIndex("changepay");
			tipIndex = cursor.getColumnIndex("tip");
			record_numIndex = cursor.getColumnIndex("record_num");
			tran_seqIndex = cursor.getColumnIndex("tran_seq");
			tenderIndex = cursor.getColumnIndex("tender");
			checkamtIndex = cursor.getColumnIndex("checkamt");
			servicefeeIndex = cursor.getColumnIndex("servicefee");
			voidtagIndex = cursor.getColumnIndex("voidtag");
			accountdetailcodeIndex = cursor.getColumnIndex("accountdetailcode");
		}

		/**
		 * Every field, including amounts such as payment, tip, checkamt and servicefee, is read as
		 * a string. Any numeric conversion happens outside this method. Reads only the current
		 * row.
		 */
		public static Payment paymentFrom(Cursor cursor) {
			Payment payment = new Payment();
			if (guidIndex > -1) {
				payment.setGuid(cursor.getString(guidIndex));
			}
			if (jobdateIndex > -1) {
				payment.setJobdate(cursor.getString(jobdateIndex));
			}
			if (ordnumidIndex > -1) {
				payment.setOrdnumid(cursor.getString(ordnumidIndex));
			}
			if (shiftIndex > -1) {
				payment.setShift(cursor.getString(shiftIndex));
			}
			if (paymentIndex > -1) {
				payment.setPayment(cursor.getString(paymentIndex));
			}
			if (paybyIndex > -1) {
				payment.setPayby(cursor.getString(paybyIndex));
			}
			if (accountIndex > -1) {
				payment.setAccount(cursor.getString(accountIndex));
			}
			if (nameIndex > -1) {
				payment.setName(cursor.getString(nameIndex));
			}
			if (expireIndex > -1) {
				payment.setExpire(cursor.getString(expireIndex));
			}
			if (cvvIndex > -1) {
				payment.setCvv(cursor.getString(cvvIndex));
			}
			if (cardtypeIndex > -1) {
				payment.setCardtype(cursor.getString(cardtypeIndex));
			}
			if (carddataIndex > -1) {
				payment.setCarddata(cursor.getString(carddataIndex));
			}
			if (paytimeIndex > -1) {
				payment.setPaytime(cursor.getString(paytimeIndex));
			}
			if (changepayIndex > -1) {
				payment.setChangepay(cursor.getString(changepayIndex));
			}
			if (tipIndex > -1) {
				payment.setTip(cursor.getString(tipIndex));
			}
			if (record_numIndex > -1) {
				payment.setRecord_num(cursor.getString(record_numIndex));
			}
			if (tran_seqIndex > -1) {
				payment.setRecord_num(cursor.getString(tran_seqIndex));
			}
			if (tenderIndex > -1) {
				payment.setTender(cursor.getString(tenderIndex));
			}
			if (checkamtIndex > -1) {
				payment.setCheckamt(cursor.getString(checkamtIndex));
			}
			if (servicefeeIndex > -1) {
				payment.setServicefee(cursor.getString(servicefeeIndex));
			}
			if (voidtagIndex > -1) {
				payment.setVoidtag(cursor.getString(voidtagIndex));
			}
			if (accountdetailcodeIndex > -1) {
				payment.setAccountdetailcode(cursor
						.getString(accountdetailcodeIndex));
			}

			return payment;
		}

	}
}
