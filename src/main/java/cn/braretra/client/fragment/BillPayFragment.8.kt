package cn.braretra.client.fragment

import android.graphics.Color
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.braretra.client.model.Information
import cn.braretra.client.model.Order
import cn.braretra.client.service.DiSettings
import cn.braretra.client.waitab10anvs.R
import cn.braretra.util.NubmerUtils
import cn.braretra.util.StringUtils
import java.math.BigDecimal
import java.util.Locale

class BillPayFragment : DialogFragment2(), View.OnClickListener {
    var mTables = ArrayList<Table>()
    var mEmployee: Employee? = null
    var taxPrice: Double = 0.toDouble()
    var paidPrice: Double = 0.toDouble()
    val splitNum = 1
    var allprice: String = ""
    var totalPriceNoTax: String = ""
    internal var denomination: Double = 0.toDouble()
    internal var hasPaid: Double = 0.toDouble()
    internal var haschangePrice: Double = 0.toDouble()
    internal var Conversionrate: String = ""
    var totalDeposit: Double = 0.toDouble()
    var mOrders = ArrayList<Order>()
    internal val bt = ArrayList<BigDecimal>()
    var outOrder: Boolean = false
    internal var sendTake: Boolean = false
    var systemTime = "" //系统时间
    var tablename = ""
    var rrmcode = ""
    var rrname = ""
    var changePrice = 0.0//找零金额
    var callback: MainActivity.OnRefreshCallback? = null
    internal var isShowFoc = true
    var freetaxguid = ""

    internal var vs_is_show = ""
    private var crv: Double = 0.toDouble()
    internal var yuy = true
    internal var payAfter = "0"
    var scanQRPayParam: ScanQRPayParam? = null
    var isSplitBill = false
    var ismealplantable = false

    fun updatePrice() {
        taxPrice = 0.0
        crv = 0.0
        var formatdate = 0.0
        var pritotal = 0.0
        // sum of the amounts that are taxed
        var totaltaxPrice = 0.0
        val taxrate = Information.getInstance().taxrate
        // Throws if taxrate is null or not numeric, so no total is computed.
        val taxints = taxrate!!.toDouble()
        for (menu in mOrders) {//处理订单 计算价格

            // A line with no stored total gets qty × price written back into the order, so the
            // discount and tax checks below compare against a real line total.
            if (menu.allprice == 0.0) {
                val time: Double = NubmerUtils.mul(menu.qty, menu.price)
                menu.allprice = time

            }
            // Any exception here is swallowed, so that line adds no crv and the loop carries on.
            try {
                crv += menu.crvprice
            } catch (e: Exception) {
            }

            // Net line amount is allprice minus discprice, e.g. 10.00 − 3.00 = 7.00. If the
            // discount equals or exceeds the price the line counts as 0, except "discount" rows,
            // which keep their own allprice.
            if (menu.allprice > StringUtils.txtToDouble(StringUtils.ifNull("" + menu.discprice, "0"))) {
                formatdate = menu.allprice - StringUtils.txtToNum(StringUtils.ifNull("" + menu.discprice, "0"))
                pritotal += formatdate

            } else {
                if (menu.menuguid == "discount") {
                    formatdate = menu.allprice + 0.0
                } else {
                    formatdate = 0.0
                }
                pritotal += formatdate
            }

            val qty = menu.qty

            // && binds tighter than ||, so a "discount" row is taxed whatever its tax flag or
            // amount.
            if (menu.tax == 1 && menu.allprice > 0 || menu.menuguid == "discount") {

                // With this setting at "1", the full allprice is taxed even when the discount
                // brings the line to zero.
                if (DiSettings.getInfo("settaxmvzerowhenpricelessthandiscprice") != "1") {
                    // Any value other than "0" taxes the net amount. "0" taxes the gross allprice,
                    // but only where the discount is below the price, and "discount" rows add
                    // nothing.
                    if (DiSettings.getInfo("discaftertax") != "0") {
                        totaltaxPrice += formatdate
                    } else {
                        if (menu.menuguid == "discount") {

                        } else {
                            if (menu.allprice > StringUtils.txtToDouble(StringUtils.ifNull("" + menu.discprice, "0"))) {
                                totaltaxPrice += menu.allprice
                            }
                        }
                    }

                } else {
                    totaltaxPrice += menu.allprice
                }
            }
        }

        // The rate is in percent: a taxable 20.00 at 8.875 gives 1.775.
        taxPrice = totaltaxPrice * taxints * 0.01//taxints为税率百分点

        val allpriceStr = StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(
                "" + (taxPrice + pritotal + crv),
                DiSettings.AmountRoundType)))

        // Tax is reset to the rounded sum minus the taxable base, so the rounding difference lands
        // in taxPrice. E.g. if 1.775 + 20.00 rounds to 21.78, taxPrice becomes 1.78.
        taxPrice = NubmerUtils.sub(StringUtils.txtToNum(StringUtils.roundingOff("" + (taxPrice + totaltaxPrice + crv),
                DiSettings.AmountRoundType)), totaltaxPrice)
        allprice = allpriceStr
        // Unrounded sum, unlike allprice.
        totalPriceNoTax = "" + (pritotal + taxPrice + crv)
    }

    internal inner class UpdateComboMenuxTask : AsyncTask<List<Order>, Void, List<Order>>() {
        override fun onPreExecute() {
            fragmentManager!!.showLoading()
            super.onPreExecute()
        }

        override fun doInBackground(vararg lists: List<Order>): List<Order>? {
            Order.updateforqtylist(lists[0])
            return lists[0]
        }

        override fun onPostExecute(orders: List<Order>) {
            updatePrice()
            notifyDataSetChanged()
            fragmentManager!!.hideLoading()
            var isreset = false
            // An empty list skips the check.
            if (orders.size > 0)
                // The marker is read from the first order only. "Drinks" and isreset may come from
                // different lines and still trigger the message.
                if (orders[0].boxeng.contains(",,,,Change Size")) {
                    var changsize = false
                    for (i in orders.indices) {
                        val menu = orders[i]
                        val boxeng = menu.boxeng
                        if (boxeng.contains("Drinks")) {
                            changsize = true
                        }
                        if (menu.isreset) {
                            isreset = true
                        }
                    }
                    if (changsize && isreset)
                        showInfo("Please reselect Taste & Drinks Item")
                }


            super.onPostExecute(orders)
        }
    }

    internal inner class UpdateMenuTask : AsyncTask<Order, Void, List<Order>>() {
        override fun onPreExecute() {
            fragmentManager!!.showLoading()
            super.onPreExecute()
        }

        override fun doInBackground(vararg orders: Order): List<Order>? {

            Order.updateforqty(orders[0])

            // Every vararg order is passed on, though only the first has its quantity updated.
            return listOf(*orders)
        }

        override fun onPostExecute(orders: List<Order>) {
            updatePrice()
            ordersAdapter.notifyDataSetChanged()
            fragmentManager!!.hideLoading()
            fragmentManager!!.getFragmentManager()
            super.onPostExecute(orders)
        }
    }

    inner class OrdersAdapter : BaseAdapter() {


        override fun getCount(): Int {

            return mOrders!!.size
        }

        override fun getItem(position: Int): Any {

            return mOrders!![position]
        }

        override fun getItemId(position: Int): Long {

            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

            var view: View
            var holder: Holder
            if (convertView == null) {
                view = LayoutInflater.from(lifecycleActivity)
                        .inflate(R.layout.order_item7, null)
                holder = Holder()
                holder.llmain = view.findViewById(R.id.ll_main)
                holder.price = view.findViewById<View>(R.id.price) as TextView
                holder.name = view.findViewById<View>(R.id.name) as TextView
                holder.num = view.findViewById<View>(R.id.num) as TextView
                holder.reduce = view.findViewById<View>(R.id.img) as ImageView
                holder.add = view.findViewById<View>(R.id.add) as ImageView
                holder.content = view.findViewById(R.id.content)
                view.tag = holder
            } else {
                holder = convertView.tag as Holder
                view = convertView
            }
            // Stripes follow the list size's parity, so the last row is always white and the one
            // above it grey.
            if (position % 2 == 0) {
                if (mOrders!!.size % 2 == 0) {
                    view.setBackgroundColor(Color.parseColor("#F0F0F0"))
                } else {
                    view.setBackgroundColor(Color.WHITE)
                }
            } else {
                if (mOrders!!.size % 2 == 0) {
                    view.setBackgroundColor(Color.WHITE)
                } else {
                    view.setBackgroundColor(Color.parseColor("#F0F0F0"))
                }
            }
            val order = mOrders[position]
            val menuDesc = StringUtils.ifNull(order.desen, "").lowercase(Locale.getDefault())
            // Hidden rows still occupy a position and count toward the stripe parity.
            if (menuDesc.contains("upgrade drink")) {
                holder.llmain.visibility = View.GONE
            } else {
                holder.llmain.visibility = View.VISIBLE
            }
            val qty = StringUtils.formatv("#0.##", order.qty)
            holder.num.text = "x$qty"
            val allpr = order.allprice
            val price: String
            if (allpr == 0.0) {
                // Same qty × price fallback as updatePrice, for rows not yet priced.
                price = StringUtils.formatv("#0.00", StringUtils.txtToNum("" + NubmerUtils.mul(order.qty, order.price).toDouble()))
            } else {
                price = StringUtils.formatv("#0.00", allpr)
            }
            var showName: String
            if (yuy) {
                showName = StringUtils.ifNull(order.desen, order.desch)
            } else {
                showName = StringUtils.ifNull(order.desch, order.desen)
            }
            showName = showName.replace(",".toRegex(), ", ")
            holder.price.text = price
            holder.name.text = showName
            if (yuy) {
                holder.name.textSize = 24f
            } else {
                holder.name.textSize = 26f
            }
            run {
                try {
                    //检测是否有子标签没有
                    if (order.isFired || order.price <= 0) {
                        holder.reduce.visibility = View.GONE
                    } else if (order.fatherguid != null && order.guid != null) {
                        if (order.fatherguid.trim { it <= ' ' }.length > 0) {
                            if (order.fatherguid == order.guid) {
                            } else {
                                holder.reduce.visibility = View.GONE
                                // Leaves only the run block. The listeners below are still bound.
                                return@run
                            }
                        }
                        if (order.menuguid == "Credit card processing fee") {
                            holder.reduce.visibility = View.GONE
                        } else {
                            val grdshortname = order.boxeng

                            if (grdshortname.contains(",,,Auto")) {
                                if (qty == "1" || qty == "0") {
                                    holder.reduce.visibility = View.GONE
                                } else {
                                    holder.reduce.visibility = View.GONE
                                }
                            } else {
                                holder.reduce.visibility = View.GONE
                            }
                        }

                    } else {
                        holder.reduce.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    holder.reduce.visibility = View.GONE
                }

            }
            // The order rides on the view tag because rows are recycled. The listener reads the
            // tag at click time instead of capturing the loop value.
            holder.add.tag=order;
            holder.add.setOnClickListener(View.OnClickListener { v ->
                val order = v.tag as Order
                order.updateQty = NubmerUtils.add(order.qty, 1.0).toDouble()
                UpdateMenuTask().execute(order)
            })
            holder.reduce.tag=order;
            holder.reduce.setOnClickListener(View.OnClickListener { v ->
                val upOrder = v.tag as Order
                var nextqty = NubmerUtils.sub(upOrder.qty, 1.0).toDouble()
                // A "Gp" line with a sauce price drops straight to 0 rather than by one.
                if (upOrder.boxeng.contains("Gp") && upOrder.saucePrice > 0) {
                    nextqty = 0.0
                }
                //Reduce
                if (upOrder.boxeng.contains("Gp:")) {

                    // The old quantity is kept to get each child's ratio, e.g. a child at 4 under
                    // a parent at 2 has ratio 2. When the parent falls to 1, the child becomes 2.
                    val qty1 = upOrder.qty

                    val orders = ArrayList<Order>()
                    upOrder.qty = nextqty
                    orders.add(upOrder)
                    for (i in mOrders!!.indices) {
                        val ajustThisOrder = mOrders!![i]
                        val qty2 = ajustThisOrder.qty / qty1
                        // Children are lines whose fatherguid is this order's guid. The parent
                        // itself matches too, and is excluded because its own fatherguid equals
                        // its guid.
                        if (ajustThisOrder.fatherguid == upOrder.guid) {
                            if (ajustThisOrder.fatherguid != ajustThisOrder.guid) {
                                ajustThisOrder.qty = nextqty * qty2
                                orders.add(ajustThisOrder)
                            }

                        }
                    }
                    UpdateComboMenuxTask().execute(orders)
                } else {
                    // toInt truncates, so 2.5 becomes 1.0, not 1.5.
                    upOrder.updateQty = (upOrder.qty - 1).toInt().toDouble()
                    UpdateMenuTask().execute(upOrder)
                }
            })
            // Barcode lines never show the reduce button, whatever was set above.
            if (!StringUtils.isEmpty(order.barcode)) {//条形码
                holder.reduce.visibility = View.GONE
            }


            return view
        }

        internal inner class Holder {
            lateinit var llmain: LinearLayout
            lateinit var price: TextView
            lateinit var name: TextView
            lateinit var num: TextView
            lateinit var reduce: ImageView
            lateinit var add: ImageView
            lateinit var content: LinearLayout
        }
    }

    companion object {
        val TAG = BillPayFragment::class.java!!.getSimpleName()
        private val bTableName = "ccoderret"
        @JvmStatic
        fun newInstance2(args: Bundle): BillPayFragment {
            val fragment = BillPayFragment()
            fragment.setArguments(args)
            return fragment
        }

        val TMTD7_3 = "0"
        val Paycash = "1"
    }

}
