package cn.braretra.client.db;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Information;
import cn.braretra.client.service.DiApplication;
import cn.braretra.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * SQLite 数据库操作助手类
 *
 */
public class DoBusinessOpenHelper extends SQLiteOpenHelper {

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
			statement.bindString(16, bill.getDiscount());
			statement.bindString(17, bill.getDisctype());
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

}
