package cn.braretra.client.fragment

import android.os.AsyncTask
import android.view.View
import cn.braretra.client.dao.OrderDao
import cn.braretra.client.dao.SignatureDao
import cn.braretra.client.model.Information
import cn.braretra.client.model.Order
import cn.braretra.client.service.DiSettings
import cn.braretra.tcp.TcpException
import cn.braretra.util.NubmerUtils
import cn.braretra.util.StringUtils
import java.util.Locale
import java.util.UUID
import kotlin.math.abs

class BillPayFragment : DialogFragment2(), View.OnClickListener {
    var tableNo: String? = null
    private var allprice = ""
    private var tips = ""
    private var currOrderId = ""
    val mOrders = ArrayList<Order>()
    private var tiptype = true

    private var bimtdatas: ByteArray? = null

    inner class UpdateComboMenuxTask : AsyncTask<List<Order>, Void?, Boolean>() {
        var orders: List<Order> = ArrayList<Order>()
        override fun doInBackground(vararg params: List<Order>): Boolean {
            try {
                OrderDao.UpdateComboMenux(params[0])
                // On failure, orders stays an empty list, and onPostExecute replaces mOrders with
                // it regardless of result.
                this.orders = OrderDao.findById(currOrderId)
            } catch (e: Exception) {
                return false
            }
            return true
        }

        override fun onPostExecute(result: Boolean) {
            super.onPostExecute(result)
            mOrders.clear()
            mOrders.addAll(this.orders)
            initForListView()
            updatePrice()
            jisuanTip(ttl3)
        }
    }

    var ttl3: String = ""
    inner class UpdateMenuTask : AsyncTask<Order?, Void?, List<Order>?>() {
        var order: Order? = null
        override fun doInBackground(vararg params: Order?): List<Order>? {
            order = params[0]
            try {
                var orders = OrderDao.updateMenu(
                    order!!.getGuid(), order!!.getMenuguid(), currOrderId,
                    order!!.getUpdateQty(), order!!.getPrice()
                )
                // These totals are reset before each recount so amounts from a previous edit don't
                // carry over.
                upgradeDsc = 0.0
                drinkCount = 0
                usedUpgradeDsc = 0.0
                upDsc.clear()

                var discount: Order? = null
                if (!orders.isEmpty()) {
                    for (order in orders) {
                        val desEn: String = StringUtils.ifNull(order.getDesen(), "")

                        if ((order.getDesen() == "Discount" && order.getMenuguid() == "discount")) {
                            discount = order
                        }
                        if (desEn.lowercase(Locale.getDefault())
                                .contains("upgrade drink") && order.getMenuguid() != "discount"
                        ) {
                            // Without a "$" in the description, or if the text after it fails to
                            // parse, each upgrade line counts as 1.0. "Upgrade Drink $2.50" gives
                            // 2.5, and abs makes "$-2" give 2.
                            var dsc: Double = 1.0
                            if (desEn.contains("$")) {
                                try {
                                    dsc = abs(
                                        desEn.substring(desEn.indexOf("$") + 1).toDouble()
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    dsc = 1.0
                                }
                            }
                            upgradeDsc += dsc
                            upDsc.add(dsc)
                        } else {
                            val location: String = StringUtils.ifNull(order.getLocation(), "")
                            // Non-upgrade lines whose location contains "8" add their quantity to
                            // the drink count that caps upgrade credits.
                            if (location.contains("8")) {
                                drinkCount += order.getQty()!!.toInt()
                            }
                        }
                    }
                }
                // When there are more upgrade lines than drinks, only the first drinkCount amounts
                // count. For example, upDsc [2.0, 1.5, 3.0] with drinkCount 2 gives usedUpgradeDsc
                // 3.5. Otherwise every upgrade amount counts.
                if (!upDsc.isEmpty() && drinkCount != 0) {
                    if (upDsc.size > drinkCount) {
                        for (i in upDsc.indices) {
                            usedUpgradeDsc += upDsc.get(i)
                            if (i == drinkCount - 1) break
                        }
                    } else {
                        usedUpgradeDsc = upgradeDsc
                    }
                }
                //存在 Discount 并且 Discount 和 UpgradeDrink 不同
                if (discount != null && (abs(discount.getAllprice()) != usedUpgradeDsc)) {
                    if (usedUpgradeDsc == 0.0) {
                        OrderDao.DelDiscount(currOrderId, "0", "Discount")
                    } else {
                        OrderDao.DelDiscount(currOrderId, "0", "Discount")
                        OrderDao.orderDiscount(
                            currOrderId,
                            "-" + usedUpgradeDsc,
                            "Discount"
                        )
                    }
                    // The list is reloaded so the steps below see the rewritten Discount line.
                    orders = OrderDao.findById(currOrderId)
                }
                // 判断是否已经添加过自动折扣
                val discountPrice_num: String? = DiSettings.disc_price_num
                val discountNum: String? = DiSettings.disc_num
                // The automatic discount runs only when both the threshold and the percentage
                // settings are non-empty.
                if (StringUtils.isNotEmpty(discountPrice_num) && StringUtils.isNotEmpty(discountNum)) {
                    var subTotal = 0.0
                    for (order in orders) {
                        if ((order.getMenuguid() != "discount") && !(this.order!!.getBoxeng() == "Full Discount")) {
                            subTotal += order.getAllprice()
                        }
                    }
                    var parseDiscountNum = 0.0
                    try {
                        parseDiscountNum = discountNum!!.toDouble()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // A subtotal exactly equal to the threshold leaves any existing automatic
                    // discount untouched. Only a strictly greater subtotal adds or rewrites it.
                    if (subTotal >= StringUtils.txtToNum(discountPrice_num)) {
                        if (subTotal > StringUtils.txtToNum(discountPrice_num)) {
                            var deleted: Order? = null
                            if (orders.size == 1 && orders.get(0).getBoxeng() == "Full Discount") {
                                orders.clear()
                            } else {
                                for (file in orders) {
                                    if (file.getBoxeng() == "Full Discount") {
                                        deleted = file
                                    }
                                }
                                var discountTotal = 0.0
                                var maxSortId = 0
                                if (!orders.isEmpty()) {
                                    for (order in orders) {
                                        if (order.getMenuguid() != "discount" && !(order.getBoxeng() == "Full Discount")) {
                                            val price: Double = NubmerUtils.mul(
                                                order.getQty(),
                                                order.getPrice()
                                            )
                                            order.setAllprice(price)
                                            discountTotal += order.getAllprice() - StringUtils.txtToNum(
                                                StringUtils.ifNull("" + order.getDiscprice(), "0")
                                            )
                                            maxSortId = order.getSortID()
                                        }
                                    }
                                    // The negative rate is applied to the discounted subtotal,
                                    // then rounded to cents. A total of 80.00 at 10 gives -8.00.
                                    var afterPrice =
                                        discountTotal * parseDiscountNum * -0.01
                                    afterPrice =
                                        Math.round(afterPrice * 100.0) / 100.0
                                    deleted = Order()
                                    deleted!!.setFired(true)
                                    deleted.setGuid(UUID.randomUUID().toString())
                                    deleted.setQty(1.0)
                                    deleted.setPrice(afterPrice)
                                    deleted.setAllprice(afterPrice)
                                    deleted.setTax(1)
                                    // The tax amount follows the line's sign. -8.00 at a tax rate
                                    // of 8.875 gives about -0.71.
                                    deleted.setTaxmv(deleted.getAllprice() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01)
                                    // Sort ID 100 past the last counted line keeps the discount
                                    // listed after the items.
                                    deleted.setSortID(maxSortId + 100)
                                    deleted.setBoxeng("Full Discount")
                                    deleted.setDesen(discountNum + "% Discount")
                                    deleted.setDesch(discountNum + "% " + "折扣")
                                    deleted.setTab_no(tableNo)
                                    deleted.setOrdnumid(currOrderId)
                                    deleted.setMenuguid("")
                                    deleted.setFatherguid("")
                                }
                            }
                            // Deleting by description first keeps at most one such discount line
                            // before the new amount is added.
                            OrderDao.DelDiscount(
                                deleted!!.getOrdnumid(), "0",
                                deleted.getDesen()
                            )
                            OrderDao.orderDiscount(
                                deleted.getOrdnumid(),
                                "" + abs(deleted.getAllprice()),
                                deleted.getDesen()
                            )
                            orders = OrderDao.findById(currOrderId)
                        }
                    } else {
                        // Below the threshold, the automatic discount is the last line with
                        // menuguid "discount" whose description isn't the manual "Discount".
                        var autoDiscount: Order? = null
                        for (order in orders) {
                            if ((order.getMenuguid() == "discount") && !(order.getDesen() == "Discount")) {
                                autoDiscount = order
                            }
                        }
                        if (autoDiscount != null) {
                            OrderDao.DelDiscount(
                                autoDiscount.getOrdnumid(), "0",
                                autoDiscount.getDesen()
                            )
                            orders = OrderDao.findById(currOrderId)
                        }
                    }
                }
                // 如果打开 折扣码
                if (DiSettings.use_disc_code && haveCodeDsc(orders)) {
                    val discVal: String? = DiSettings.dsc_value
                    val discount_code = Order()
                    var discPrice = 0.0
                    var maxSortId = 0
                    var discountTotal = 0.0
                    for (order in orders) {
                        // Automatic discounts and the existing code line are left out, so the code
                        // never discounts itself.
                        if (order.getMenuguid() != "discount" && !(order.getBoxeng() == "Full Discount") && !(order.getBoxeng() == "Discount code")) {
                            val price: Double = NubmerUtils.mul(
                                order.getQty(),
                                order.getPrice()
                            )
                            order.setAllprice(price)
                            discountTotal += order.getAllprice() - StringUtils.txtToNum(
                                StringUtils.ifNull("" + order.getDiscprice(), "0")
                            )
                            maxSortId = order.getSortID()
                        }
                    }
                    var discRate = 0.0
                    try {
                        discRate = discVal!!.toDouble()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // 是否是百分比
                    if (DiSettings.dsc_type_percentage) {
                        // Percentage mode: a total of 50.00 at 15 gives -7.50 after rounding.
                        discPrice = discountTotal * discRate * -0.01
                    } else {
                        // Fixed mode always yields a negative amount, whatever sign the setting
                        // has.
                        discPrice = -abs(discRate)
                        // 如果金额 大于 商品总价
                        if (discountTotal < -discPrice) {
                            // 删除已保存的折扣码
                            OrderDao.DelDiscount(
                                currOrderId, "0", "Discount code"
                            )
                            // 重新获取数据然后返回
                            return OrderDao.findById(currOrderId)
                        }
                    }
                    discPrice = Math.round(discPrice * 100.0) / 100.0
                    discount_code.setFired(true)
                    discount_code.setGuid(UUID.randomUUID().toString())
                    discount_code.setQty(1.0)
                    discount_code.setPrice(discPrice)
                    discount_code.setAllprice(discPrice)
                    discount_code.setTax(1)
                    discount_code.setTaxmv(discount_code.getAllprice() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01)
                    discount_code.setSortID(maxSortId + 100)
                    discount_code.setBoxeng("Discount code")
                    discount_code.setDesen("Discount code")
                    discount_code.setDesch("折扣码")
                    try {
                        // This throws when orders is empty, which leaves the table number unset
                        // instead of failing.
                        discount_code.setTab_no(orders.get(0).getTab_no())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    discount_code.setOrdnumid(currOrderId)
                    discount_code.setMenuguid("")
                    discount_code.setFatherguid("")
                    try {
                        //放入折扣
                        OrderDao.DelDiscount(
                            discount_code.getOrdnumid(),
                            "0",
                            discount_code.getDesen()
                        )
                        OrderDao.orderDiscount(
                            discount_code.getOrdnumid(),
                            "" + abs(discount_code.getAllprice()),
                            discount_code.getDesen()
                        )
                        return OrderDao.findById(currOrderId)
                    } catch (e: TcpException) {
                        e.printStackTrace()
                    }
                }
                return orders
            } catch (e: TcpException) {
                e.printStackTrace()
                return null
            }
        }

        override fun onPostExecute(result: List<Order>?) {
            if (result != null) {
                mOrders.clear()
                mOrders.addAll(result)
            }
            initForListView()
            updatePrice()
            jisuanTip(ttl3)
        }
    }

    inner class SavePaxSignInfoToSignTableTask : AsyncTask<String?, String?, Boolean>() {
        protected override fun doInBackground(vararg params: String?): Boolean {
            // tiptype decides which of the two argument positions receives tips. The other
            // position gets "0".
            if (tiptype) {
                SignatureDao.s_Set_InserNewSignInfo(
                    DiSettings.My_PosID,
                    currOrderId,
                    tips,
                    "0",
                    bimtdatas,
                    ttl3,
                    allprice
                )
            } else {
                SignatureDao.s_Set_InserNewSignInfo(
                    DiSettings.My_PosID,
                    currOrderId,
                    "0",
                    tips,
                    bimtdatas,
                    ttl3,
                    allprice
                )
            }

            return true
        }
    }
}
