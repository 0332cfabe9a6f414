package cn.braretra.client.db;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import cn.braretra.client.model.Information;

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

}
