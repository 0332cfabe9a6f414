package cn.braretra.client.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import cn.braretra.client.model.Kvd;

public class DoBusinessOpenHelper extends SQLiteOpenHelper {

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
                    kvd.setCompletion_time(cursor.getString(statusIndex));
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
}
