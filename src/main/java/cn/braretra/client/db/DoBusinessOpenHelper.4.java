package cn.braretra.client.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import cn.braretra.client.model.Bill;
import cn.braretra.client.model.ItemizedReportData;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * 主要职责：提供查询流水的接口，具有不同的查询条件
 */
public class DoBusinessOpenHelper extends SQLiteOpenHelper {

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

}
