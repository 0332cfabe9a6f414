package cn.braretra.client.db;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import cn.braretra.client.service.DiSettings;
import cn.braretra.util.StringUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads rows of the kvd table and turns each result row into a String-keyed map for display.
 */
public class DoBusinessOpenHelper extends SQLiteOpenHelper {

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



}
