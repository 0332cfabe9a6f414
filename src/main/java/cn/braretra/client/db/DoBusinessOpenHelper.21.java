package cn.braretra.client.db;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import cn.braretra.client.model.ItemizedReportData;
import cn.braretra.client.model.Order;

public class DoBusinessOpenHelper extends SQLiteOpenHelper {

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
            if (autoidIndex > -1) order.setRate0(cursor.getString(autoidIndex));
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
}
