package cn.braretra.client.db;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import cn.braretra.client.model.Kvd;
import cn.braretra.client.service.DiSettings;
import java.util.ArrayList;
import java.util.List;

public class DoBusinessOpenHelper extends SQLiteOpenHelper {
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


}
