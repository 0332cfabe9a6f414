/*
 * Keeps a local SQLite copy of sauce records and filter rules, and answers lookups for the sauces
 * chosen most, overall or for a menu name. Because addHotSauce reads the filter table for every
 * incoming sauce, filters must be loaded first for them to apply. Filters without a price decide
 * which sauces are kept, the first priced filter can replace a sauce's price, and a group key
 * derived from desen is stored with each row. Reads go through two nested row helpers whose static
 * column indexes are set per cursor. Static fields of the vertical activity class carry an import
 * progress counter, a stop flag and a loading flag that makes menu lookups return empty.
 */
package cn.braretra.client.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import cn.braretra.client.model.HotSauce;
import cn.braretra.client.model.HotSauceFilter;
import cn.braretra.client.waitab10anvs.BrareTraClientVerticalActivity;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HotSauceOpenHelpter extends SQLiteOpenHelper {
	/**
	 * guid is the primary key, so replace into overwrites a row with the same guid. Every column
	 * is varchar, so userate and price are text and need CAST or +0 for numeric comparison.
	 */
	private static final String HOT_SAUCE_CRREATE = "create table hot_sauce ("+
			"guid varchar primary key," +
			"autoid varchar," +
			"createtime varchar," +
			"modifytime varchar," +
			"sortid varchar," +
			"sauceguid varchar," +
			"code varchar," +
			"selfcode varchar," +
			"desen varchar," +
			"desch varchar," +
			"comm2 varchar," +
			"commch varchar," +
			"commen varchar," +
			"userate varchar," +
			"menuname varchar," +
			"menutype varchar," +
			"groupx varchar," +
			"price varchar"+
			")";
	
	/**
	 * autoid is the integer primary key, so a repeated autoid in one batch keeps only the last
	 * filter.
	 */
	private static final String HOT_SAUCE_FILTER_CRREATE = "create table hot_sauce_filter ("+
			"autoid integer primary key," +
			"desen varchar," +
			"desch varchar," +
			"price varchar"+
			")";
	private static final String SAUCE_STATISTICS_CRREATE="create table sauce_statistics ("+
			"autoid varchar," +
			"sauceguid varchar," +
			"sauceen varchar," +
			"saucech varchar," +
			"sauceprice varchar," +
			"deptname varchar," +
			"desen varchar," +
			"desch varchar," +
			"menuguid varchar," +
			"createtime varchar," +
			"clickcount varchar"+
			")";

	private static String DB_NAME="dinatouch_hotsauce.db";  
	/**
	 * Raising this from 1 to 2 makes SQLite call onUpgrade on databases created at version 1.
	 */
	private static int DB_VERSION=2;  
	
	public HotSauceOpenHelpter(Context context){
		super(context,DB_NAME,null,DB_VERSION);
	}
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(HOT_SAUCE_CRREATE);
		db.execSQL(HOT_SAUCE_FILTER_CRREATE);
		db.execSQL(SAUCE_STATISTICS_CRREATE);
		
		
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The query is only for column names: a cursor lists its columns even when the table has
		// no rows.
		Cursor c=db.rawQuery("select * from hot_sauce limit 1;", null);
		// Each column is checked on its own, so a schema that already has one of them only gets
		// the other, and ALTER never meets a duplicate column.
		if(c.getColumnIndex("groupx")<0){
			db.execSQL("ALTER TABLE hot_sauce ADD COLUMN groupx varchar;");
		}
		if(c.getColumnIndex("price")<0){
			db.execSQL("ALTER TABLE hot_sauce ADD COLUMN price varchar;");
		}
		c.close();
		
	}
	
	/**
	 * All rows are deleted inside the transaction; if an insert then throws, the catch skips
	 * setTransactionSuccessful, the delete and inserts roll back and the old rows are kept.
	 */
	public void addHotSauce(List<HotSauce> hotSauces) {
		SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
		sqLiteDatabase.close();
		sqLiteDatabase=this.getWritableDatabase();
		sqLiteDatabase.beginTransaction();
		try {
		sqLiteDatabase.execSQL("delete from hot_sauce;");
		SQLiteStatement stat = sqLiteDatabase.compileStatement(  
                "replace into hot_sauce(guid,autoid,createtime,modifytime,sortid,sauceguid,code,selfcode," +
                "desen,desch,comm2,commch,commen,userate,menuname,menutype,groupx,price) values(?," +
                "?,?,?,?,?,?,?," +
                "?,?,?,?,?,?,?,?,?,?)");  
		for (HotSauce hotSauce : hotSauces) {
			// The counter rises for every list item, including items the filter skips and the item
			// on which the stop flag is seen.
			BrareTraClientVerticalActivity.hotSauceProgress++;
			// Breaking still reaches setTransactionSuccessful, so the rows inserted so far are
			// committed and the earlier table contents stay deleted.
			if (BrareTraClientVerticalActivity.endHotThread) {
				break;
			}
			// A true result means leave the sauce out; the check queries the filter table once per
			// sauce.
			if (HotSauceFilterNoPrice(hotSauce)) {
				continue;
			}
			// Android's bindString throws IllegalArgumentException on null, so any null field ends
			// the batch in the catch below.
			stat.bindString(1, hotSauce.getGuid());
			stat.bindString(2, hotSauce.getAutoID());
			stat.bindString(3, hotSauce.getCreateTime());
			stat.bindString(4, hotSauce.getModifyTime());
			stat.bindString(5, hotSauce.getSortid());
			stat.bindString(6, hotSauce.getSauceguid());
			stat.bindString(7, hotSauce.getCode());
			stat.bindString(8, hotSauce.getSelfcode());
			
			stat.bindString(9, hotSauce.getDesen());
			stat.bindString(10, hotSauce.getDesch());
			stat.bindString(11, hotSauce.getComm2());
			stat.bindString(12, hotSauce.getCommch());
			stat.bindString(13, hotSauce.getCommen());
			stat.bindString(14, hotSauce.getUserate());
			stat.bindString(15, hotSauce.getMenuName());
			stat.bindString(16, hotSauce.getMenuType());
			// groupx is derived from desen here and is not taken from the incoming record.
			stat.bindString(17, HotSauceGropux(hotSauce.getDesen()));
			// When the first priced filter does not match this is "", so the stored price is empty
			// rather than the incoming one.
			stat.bindString(18, HotSauceFilterPrice(hotSauce));
			
			stat.executeInsert();
		}
		sqLiteDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			
		}finally{
			sqLiteDatabase.endTransaction();
			sqLiteDatabase.close();
	
		}
	}
	/**
	 * 热销
	 * @param str
	 * @return
	 */
	public String HotSauceGropux(String str){
		// Each pattern is case-insensitive and removes matches anywhere, even inside words, so
		// "Snow Pea" becomes "SwPea". "no" runs before "None", so "None" ends as "ne". Example:
		// "Add More Garlic" loses "add" and "more", then spaces and every non-Latin-letter
		// character, giving "Garlic"; trim then has nothing left to strip.
		return str.replaceAll("(?i)add", "").
			  replaceAll("(?i)no", "").
			  replaceAll("(?i)ONLY", "").
			  replaceAll("(?i)LESS", "").
			  replaceAll("(?i)ALL", "").
			  replaceAll("(?i)None", "").
			  replaceAll("(?i)more", "").
			  replaceAll("[^a-zA-Z]", "").trim();
		
	}
	public void addHotSauceFilter(List<HotSauceFilter> hotSauceFilters) {
		// 删除原有
		SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
		// Same order as addHotSauce: the delete runs inside the transaction, so a failing insert
		// rolls it back with the batch and the old filters are kept.
		sqLiteDatabase.close();
		sqLiteDatabase = this.getWritableDatabase();
		sqLiteDatabase.beginTransaction();
		try {
			sqLiteDatabase.execSQL("delete from hot_sauce_filter;");
			SQLiteStatement sqLiteStatement = sqLiteDatabase
					.compileStatement("replace into hot_sauce_filter(autoid,desen,desch,price) values(?,?,?,?)");
			// Filters are bound as text in list order; a null field throws and the whole replace
			// rolls back.
			for (HotSauceFilter hotSauceFilter : hotSauceFilters) {
				sqLiteStatement.bindString(1, hotSauceFilter.getAutoid());
				sqLiteStatement.bindString(2, hotSauceFilter.getDesen());
				sqLiteStatement.bindString(3, hotSauceFilter.getDesch());
				sqLiteStatement.bindString(4, hotSauceFilter.getPrice());
				sqLiteStatement.executeInsert();
			}
			sqLiteDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			sqLiteDatabase.endTransaction();
			sqLiteDatabase.close();
		}
		
	}
	/**
	 * 热销筛选
	 * @param hotSauce
	 * @return
	 */
	public Boolean HotSauceFilterNoPrice(HotSauce hotSauce){
		List<HotSauceFilter> hotSauceFilters=new ArrayList<>();
		
		hotSauceFilters=findHotSauceFilterNoPrice();
		// No-price filters act as an allow list: the sauce is kept (false) if its lowercased desen
		// contains a filter's desen or its desch equals a filter's desch, otherwise dropped. With
		// filter desen "garlic", "Add Garlic" is kept and "Add Onion" dropped.
		if (hotSauceFilters.size()>0) {
			for (HotSauceFilter hotSauceFilter : hotSauceFilters) {
				if (hotSauce.getDesen().toLowerCase().contains(hotSauceFilter.getDesen().toLowerCase())||
						hotSauce.getDesch().toLowerCase().equals(hotSauceFilter.getDesch().toLowerCase())) {
					return false;
				}
			}
			return true;
		}else{
			// With no no-price filters the keyword list decides instead; its true also means drop.
			return HotSauceKeyWord(hotSauce);
		}
		
	}
/**
 * 热销价格修改
 * @param hotSauce
 * @return
 */
	public String HotSauceFilterPrice(HotSauce hotSauce){
		List<HotSauceFilter>	hotSauceFilters=new ArrayList<>();
		hotSauceFilters=findHotSauceFilterPrice();
		// 只比较第一条有价格的筛选
		Iterator<HotSauceFilter> iterator = hotSauceFilters.iterator();
		if (iterator.hasNext()) {
			HotSauceFilter hotSauceFilter = iterator.next();
			// Matching runs both ways: the sauce desen must contain the filter desen, but the
			// filter desch must contain the sauce desch, so an empty sauce desch matches any
			// filter. Example: filter ("garlic", price "1.5") and sauce "Add Garlic" give "1.5",
			// which is also written into the sauce object.
			if ((hotSauce.getDesen().toLowerCase().contains(hotSauceFilter.getDesen().toLowerCase())||hotSauceFilter.getDesch().toLowerCase().contains(hotSauce.getDesch().toLowerCase()))
					&&StringUtils.txtToNum(hotSauceFilter.getPrice())>0) {
				hotSauce.setPrice(hotSauceFilter.getPrice());
				return hotSauceFilter.getPrice();
			}
		}
		return "";
		
	}
	/**
	 * 搜索选择最多的Sauce列表
	 */
	public List<HotSauce> findHotSauceByMenuName(String menuName) {
		// The inner query takes rows whose menuName starts with the trimmed text, ignoring case,
		// sorted by userate. The outer one groups them by desen, with cs counting the rows in each
		// group, and sorts the groups by groupx.
		String	sql="select *,count(menuName) as cs from (select * from hot_sauce where menuName like "
				+ StringUtils.quote(menuName.trim() + "%") 
				+ " COLLATE NOCASE ORDER BY  USERATE DESC) as a "
				+ "where menuName like " 
				+ StringUtils.quote("%"+ menuName.trim() + "%")
				+ " COLLATE NOCASE GROUP BY desen order by Groupx";
		List<HotSauce> hotSauceList = new ArrayList<>();
		HotSauce hotSauce;
		// While the loading flag is set, the database is not touched and an empty list is
		// returned.
		if (BrareTraClientVerticalActivity.loadingHotSauce) {
			return hotSauceList;
		}
		SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
		Cursor cursor=sqLiteDatabase.rawQuery(sql, new String[]{});
		// isEmpty also moves the cursor to its first row, which is why the loops read before they
		// advance.
		if(isEmpty(cursor)){
			cursor.close();
			return hotSauceList;
		}
		HotSauceRowHelper.initIndex(cursor);
		while (!cursor.isAfterLast()) {
			hotSauce=HotSauceRowHelper.from(cursor);
			hotSauceList.add(hotSauce);
			cursor.moveToNext();
		}
		cursor.close();
		// Each grouped row gets every row that shares its groupx and whose menuName starts with
		// the untrimmed text, so one group key can gather several desen values.
		for (HotSauce ihotSauce : hotSauceList) {
			String sql2="select * from hot_sauce where  menuName like "
					+ StringUtils.quote(menuName + "%") 
					+ " COLLATE NOCASE and GROUPX = "
					+ StringUtils.quote(ihotSauce.getGroupx().trim())
					+ " COLLATE NOCASE";
			List<HotSauce> hotSauceList2=new ArrayList<>();
			Cursor cursor2=getReadableDatabase().rawQuery(sql2, new String[]{});
			if (isEmpty(cursor2)) {
				cursor2.close();
			}
			// 列索引取自第一次查询的游标
			HotSauceRowHelper.initIndex(cursor);
			while (!cursor2.isAfterLast()) {
				hotSauce=HotSauceRowHelper.from(cursor2);
				hotSauceList2.add(hotSauce);
				cursor2.moveToNext();
			}
			cursor2.close();
			ihotSauce.setHotSaucesList(hotSauceList2);
		}
		// A userate that does not parse is skipped and adds nothing to the total.
		int total = 0;
		List<HotSauce> iList;
		for (HotSauce iHotSauce : hotSauceList) {
			try {
				total+=Integer.parseInt(iHotSauce.getUserate()); 
			} catch (Exception e) {
			}
		}
		Log.i("test", "总数:" + total);
		
		if (total != 0) {
			iList = new ArrayList<HotSauce>();
			for (int i = 0; i < hotSauceList.size(); i++) {
				String userate=hotSauceList.get(i).getUserate();
				try {
					int useratei=Integer.parseInt(userate);
					// rate is a share of the total. Userates 50, 30, 15 and 5 give a total of 100
					// and shares 0.5, 0.3, 0.15 and 0.05, so the 0.1 cut keeps the first three.
					// The BigDecimal percentage, one decimal rounded half up, is only logged.
					double rate = 1.0 * useratei / (1.0 * total);
					 BigDecimal b =new BigDecimal(rate);  
					 BigDecimal mpiedecimalPointValue = new BigDecimal(100);
					    BigDecimal saleRateBigDecimal = b.multiply(mpiedecimalPointValue).setScale(1,BigDecimal.ROUND_HALF_UP
					     );  
					Log.i(
							"test",
									                    StringUtils.ifNull(hotSauceList.get(i).getDesch(), hotSauceList.get(i).getDesen())
									                    + " 选择次数:" + useratei + " 选择率:" + saleRateBigDecimal + "%");
					if (rate>=0.1) {
						iList.add(hotSauceList.get(i));
					}
				} catch (Exception e) {
					e.printStackTrace();
					
				}
			}
		} else {
			// A zero total gives no shares to compare, so every grouped row is returned.
			iList = hotSauceList;
		}
		// If no row reaches 10% the unfiltered list comes back, so the result is empty only when
		// the query found nothing or the loading flag was set.
		if (iList.size() > 0) {
			return iList;
		} else {
			return hotSauceList;
		}
	}
	
	/**
	 * 查询选择最多的20条
	 */
	public List<HotSauce> findHotSauce() {
		List<HotSauce> hotSauceList = new ArrayList<>();
		HotSauce hotSauce;
		SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
		Cursor cursor = sqLiteDatabase
				.rawQuery("SELECT * FROM  (SELECT * FROM hot_sauce ORDER BY CAST(userate AS INTEGER) DESC) AS a GROUP BY desen ORDER BY CAST(userate AS INTEGER) DESC LIMIT 20;", new String[] {});
		if (isEmpty(cursor)) {
			cursor.close();
			return hotSauceList;
		}
		HotSauceRowHelper.initIndex(cursor);
		while (!cursor.isAfterLast()) {
			hotSauce = HotSauceRowHelper.from(cursor);
			hotSauceList.add(hotSauce);
			cursor.moveToNext();
		}
		cursor.close();
		return hotSauceList;
	}
	
	public Boolean HotSauceKeyWord(HotSauce hotSauce){
		 // Returns true (drop) when desen contains "togo", "on side" or "$" in any case, or when
		 // desch contains one of the listed Chinese phrases; lowercasing changes only the Latin
		 // ones.
		 if (hotSauce.getDesen().toLowerCase().contains("TOGO".toLowerCase())) {
			 return true;
		}else if (hotSauce.getDesen().toLowerCase().contains("ON SIDE".toLowerCase())) {
			return true;
		}else if (hotSauce.getDesen().toLowerCase().contains("$".toLowerCase())) {
			return true;
		}else if (hotSauce.getDesch().toLowerCase().contains("免".toLowerCase())) {
			return true;
		}else if (hotSauce.getDesch().toLowerCase().contains("加單".toLowerCase())) {
			return true;
		}else if (hotSauce.getDesch().toLowerCase().contains("快碼".toLowerCase())) {
			return true;
		}else if (hotSauce.getDesch().toLowerCase().contains("加食".toLowerCase())) {
			return true;
		}else if (hotSauce.getDesch().toLowerCase().contains("即起".toLowerCase())) {
			return true;
		}else if (hotSauce.getDesch().toLowerCase().contains("另上".toLowerCase())) {
			return true;
		}else if (hotSauce.getDesch().toLowerCase().contains("叫起".toLowerCase())) {
			return true;
		}
		 return false;
	}
	/**
	 * Besides testing for rows, this moves a non-null cursor to its first row; every reader loop
	 * here depends on that position.
	 */
	public static boolean isEmpty(Cursor c) {
		if (c == null)
			return true;
		if (!c.moveToFirst()) {
			return true;
		}
		return false;
	}
	/**
	 * 热销筛选列表无价格
	 * @return
	 */
	public List<HotSauceFilter> findHotSauceFilterNoPrice() {
		SQLiteDatabase database = this.getReadableDatabase();
		// price+0 makes SQLite read the text as a number, with empty or non-numeric text giving 0,
		// so such rows count as no-price. A NULL price gives NULL and the row is in neither list.
		Cursor cursor = database.rawQuery("select * from hot_sauce_filter where price+0=0",null);
		List<HotSauceFilter> hotSauceFilters = new ArrayList<>();
		if (isEmpty(cursor)) {
			cursor.close();
			return hotSauceFilters;
		}
		HotSauceFilterRowHelper.initIndex(cursor);
		while (!cursor.isAfterLast()) {
			HotSauceFilter hotSauceFilter = HotSauceFilterRowHelper.from(cursor);
			hotSauceFilters.add(hotSauceFilter);
			cursor.moveToNext();
		}
		cursor.close();
		return hotSauceFilters;
	}
	/**
	 * 热销筛选列表有价格的
	 * @return
	 */
	public List<HotSauceFilter> findHotSauceFilterPrice() {
		SQLiteDatabase database = this.getReadableDatabase();
		// Only prices above zero qualify here, so a negative price is in neither list.
		Cursor cursor = database.rawQuery("select * from hot_sauce_filter where price+0>0",null);
		List<HotSauceFilter> hotSauceFilters = new ArrayList<>();
		if (isEmpty(cursor)) {
			cursor.close();
			return hotSauceFilters;
		}
		HotSauceFilterRowHelper.initIndex(cursor);
		while (!cursor.isAfterLast()) {
			HotSauceFilter hotSauceFilter = HotSauceFilterRowHelper.from(cursor);
			hotSauceFilters.add(hotSauceFilter);
			cursor.moveToNext();
		}
		cursor.close();
		return hotSauceFilters;
	}

	/**
	 * The indexes are static and shared by every caller. initIndex must run on a cursor with the
	 * same column layout before from is used; a column that cursor lacks stays at -1 and is
	 * skipped.
	 */
	private static class HotSauceRowHelper {
		private static int guidIndex;
		private static int autoIDIndex;
		private static int createTimeIndex;
		private static int modifyTimeIndex;
		private static int sortidIndex;
		private static int sauceguidIndex;
		private static int codeIndex;
		private static int selfcodeIndex;
		
		private static int desenIndex;
		private static int deschIndex;
		private static int comm2Index;
		private static int commchIndex;
		private static int commenIndex;
		private static int userateIndex;
		private static int menuNameIndex;
		private static int menuTypeIndex;
		private static int groupxIndex;
		private static int priceIndex;
		
		public static void initIndex(Cursor cursor) {
			guidIndex = cursor.getColumnIndex("guid");
			autoIDIndex= cursor.getColumnIndex("autoid");
			createTimeIndex= cursor.getColumnIndex("createtime");
			modifyTimeIndex= cursor.getColumnIndex("modifytime");
			sortidIndex= cursor.getColumnIndex("sortid");
			sauceguidIndex= cursor.getColumnIndex("sauceguid");
			codeIndex= cursor.getColumnIndex("code");
			selfcodeIndex= cursor.getColumnIndex("selfcode");
			
			desenIndex = cursor.getColumnIndex("desen");
			deschIndex = cursor.getColumnIndex("desch");
			comm2Index= cursor.getColumnIndex("comm2");
			commchIndex= cursor.getColumnIndex("commch");
			commenIndex= cursor.getColumnIndex("commen");
			userateIndex= cursor.getColumnIndex("userate");
			menuNameIndex = cursor.getColumnIndex("menuname");
			menuTypeIndex = cursor.getColumnIndex("menutype");
			groupxIndex = cursor.getColumnIndex("groupx");
			priceIndex = cursor.getColumnIndex("price");
		}
		
		public static HotSauce from(Cursor cursor) {
			HotSauce hotSauce = new HotSauce();
			if (guidIndex > -1) {
				hotSauce.setGuid(cursor.getString(guidIndex));
			}
			if (autoIDIndex > -1) {
				hotSauce.setAutoID(cursor.getString(autoIDIndex));
			}
			if (createTimeIndex > -1) {
				hotSauce.setCreateTime(cursor.getString(createTimeIndex));
			}
			if (modifyTimeIndex > -1) {
				hotSauce.setModifyTime(cursor.getString(modifyTimeIndex));
			}
			if (sortidIndex > -1) {
				hotSauce.setSortid(cursor.getString(sortidIndex));
			}
			if (sauceguidIndex > -1) {
				hotSauce.setSauceguid(cursor.getString(sauceguidIndex));
			}
			if (codeIndex > -1) {
				hotSauce.setCode(cursor.getString(codeIndex));
			}
			if (selfcodeIndex > -1) {
				hotSauce.setSelfcode(cursor.getString(selfcodeIndex));
			}
			
			// desen and desch lose "Add", "Less" and "Change" (case-sensitive, anywhere in the
			// text) and three single Chinese characters, so "Add Garlic" comes back as " Garlic"
			// with its leading space.
			if (desenIndex > -1) {
				hotSauce.setDesen(cursor.getString(desenIndex)
						.replaceAll("Add", "")
						.replaceAll("Less", "")
						.replaceAll("Change", "")
						.replaceAll("加", "")
						.replaceAll("少", "")
						.replaceAll("改", "")
						);
			}
			
			if (deschIndex > -1) {
				hotSauce.setDesch(cursor.getString(deschIndex)
						.replaceAll("Add", "")
						.replaceAll("Less", "")
						.replaceAll("Change", "")
						.replaceAll("加", "")
						.replaceAll("少", "")
						.replaceAll("改", "")
						);
			}
			if (comm2Index > -1) {
				hotSauce.setComm2(cursor.getString(comm2Index));
			}
			if (commchIndex > -1) {
				hotSauce.setCommch(cursor.getString(commchIndex));
			}
			if (commenIndex > -1) {
				hotSauce.setCommen(cursor.getString(commenIndex));
			}
			if (userateIndex > -1) {
				hotSauce.setUserate(cursor.getString(userateIndex));
			}
			if (menuNameIndex > -1) {
				hotSauce.setMenuName(cursor.getString(menuNameIndex));
			}
			if (menuTypeIndex > -1) {
				hotSauce.setMenuType(cursor.getString(menuTypeIndex));
			}
			if (groupxIndex > -1) {
				hotSauce.setGroupx(cursor.getString(groupxIndex));
			}
			if (priceIndex > -1) {
				hotSauce.setPrice(cursor.getString(priceIndex));
			}
			// cs comes only from the grouped menu query, so it is looked up on every row instead
			// of cached; other queries leave degree unset.
			int pos = cursor.getColumnIndex("cs");
			if (pos > -1) {
				hotSauce.setDegree(cursor.getInt(pos));
			}
			
			return hotSauce;
		}
	}
	
	/**
	 * Uses the same static-index scheme as the sauce helper, and copies the filter fields
	 * unchanged.
	 */
	private static class HotSauceFilterRowHelper {
		private static int autoidIndex;
		private static int desenIndex;
		private static int deschIndex;
		private static int priceIndex;
		public static void initIndex(Cursor cursor) {
			autoidIndex= cursor.getColumnIndex("autoid");
			desenIndex = cursor.getColumnIndex("desen");
			deschIndex = cursor.getColumnIndex("desch");
			priceIndex = cursor.getColumnIndex("price");
		}
		
		public static HotSauceFilter from(Cursor cursor) {
			HotSauceFilter hotSauceFilter = new HotSauceFilter();
			if (autoidIndex > -1) {
				hotSauceFilter.setAutoid(cursor.getString(autoidIndex));
			}
			if (desenIndex > -1) {
				hotSauceFilter.setDesen(cursor.getString(desenIndex));
			}
			if (deschIndex > -1) {
				hotSauceFilter.setDesch(cursor.getString(deschIndex));
			}
			if (priceIndex > -1) {
				hotSauceFilter.setPrice(cursor.getString(priceIndex));
			}
			return hotSauceFilter;
		}
	}
}
