/*
 * Renders a list of Order rows as a cart inside a RecyclerView. Each row gets alternating shading,
 * a localized name and price, a picture looked up in the local menu database, an optional
 * scan-time label and a selection toggle. Add, minus, delete, hold, modify and count-edit taps do
 * not change the list themselves; they pass the Order to OrdersReduceInterface. Selection state is
 * kept in selectOrders across rebinds. The yuy flag switches text between English and Chinese.
 */
package cn.braretra.client.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.braretra.client.callback.OrdersReduceInterface
import cn.braretra.client.db.MenuxCatxOpenHelper
import cn.braretra.client.model.Menux
import cn.braretra.client.model.Order
import cn.braretra.client.waitab10anvs.R
import cn.braretra.client.waitab10anvs.databinding.OrderItem9Binding
import cn.braretra.util.BitMapUtils2
import cn.braretra.util.DateUtils
import cn.braretra.util.NubmerUtils
import cn.braretra.util.StringUtils
import com.bumptech.glide.Glide
import com.norvetra.ext.clickWithTrigger
import java.text.ParseException
import java.util.Locale

/**
 * 订单列表适配器
 */
class ShoppingCartAdapter(
    private var context: Context,
    private var mData: List<Order>,
    private val isEditCount: Boolean,  // 可以修改数量
    private val allkitchen: Boolean,
    private var yuy: Boolean,
    private val ordersReduceInterface: OrdersReduceInterface
) : RecyclerView.Adapter<ShoppingCartAdapter.MyViewHolder>() {
    /**
     * Position of the last row whose name or count was tapped for count editing; -1 until such a
     * tap happens.
     */
    private var curIdx: Int = -1
    /**
     * Orders whose selection toggle is on. Membership is tested with contains, so it depends on
     * Order equality, and it is not cleared by setData.
     */
    val selectOrders = mutableListOf<Order>()

    /**
     * Created once here, and created again in onBindViewHolder if it is ever null.
     */
    private var mDb: MenuxCatxOpenHelper? = null


    init {
        mDb = MenuxCatxOpenHelper(context)
    }

    class MyViewHolder(view: OrderItem9Binding) : RecyclerView.ViewHolder(view.root) {
        var itemBinding: OrderItem9Binding = view
    }

    // onCreateViewHolder在创建好ViewHolder实例的时候会回调,绑定View
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MyViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val itemBinding =
            OrderItem9Binding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(itemBinding)
    }

    override fun getItemCount(): Int {
        return mData!!.size
    }


    //onBindViewHolder方法则是在每一个子项被滚动到屏幕内的时候会被调用,传递数据/更新数据的
    //每条填充数据的函数
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Shading depends on both the position's parity and the list size's parity, so the last
        // row is always white. For size 3, rows 0, 1 and 2 are white, grey and white.
        if (position % 2 == 0) {
            if (mData.size % 2 == 0) {
                holder.itemBinding.content.setBackgroundColor(Color.parseColor("#F0F0F0"))
            } else {
                holder.itemBinding.content.setBackgroundColor(Color.WHITE)
            }
        } else {
            if (mData.size % 2 == 0) {
                holder.itemBinding.content.setBackgroundColor(Color.WHITE)
            } else {
                holder.itemBinding.content.setBackgroundColor(Color.parseColor("#F0F0F0"))
            }
        }
        val order = mData!![position]!!
        // The check is case-insensitive on the English description, and a null description is
        // treated as empty.
        if (StringUtils.ifNull(order.desen, "").lowercase(Locale.getDefault()).contains("upgrade drink")) {
            holder.itemBinding.llMain.visibility = View.GONE   // 是升级饮料，隐藏起来
        } else {
            holder.itemBinding.llMain.visibility = View.VISIBLE
        }
        // 单独显示优惠
        if (order.discprice > 0) {
            // The discount is shown as a negative amount, for example 1.5 becomes "-1.50".
            holder.itemBinding.tvDiscpirce.visibility = View.VISIBLE
            holder.itemBinding.tvDiscpirce.text = "-" + StringUtils.formatv("#0.00", order.discprice)
        } else {
            holder.itemBinding.tvDiscpirce.visibility = View.GONE
        }
        // "#0.##" drops trailing zeros, so 2.0 becomes "2" and 1.5 stays "1.5". The ",,,Auto" rule
        // below compares this exact string with "1" and "0".
        val num: String = StringUtils.formatv("#0.##", order.qty)

        holder.itemBinding.num.text = num
        var cname = order.desen
        // Reads desen before cname is reassigned to the display name below.
        if (cname.contains("==>")) {
            holder.itemBinding.num.visibility = View.INVISIBLE // 这个item是父菜品中隐藏虚拟菜品的子菜
        } else {
            holder.itemBinding.num.visibility = View.VISIBLE
        }

        var price = StringUtils.formatv("#0.00", order.allprice)
        // When allprice is exactly zero, the price is rebuilt from qty times unit price, for
        // example 2 × 3.5 gives "7.00".
        if (order.allprice == 0.00) {
            price = StringUtils.formatv(
                "#0.00",
                StringUtils.txtToNum("" + NubmerUtils.mul(order.qty, order.price))
            )
        }
        // In English mode desen is preferred with desch as fallback; otherwise the order is
        // reversed.
        cname = if (yuy) {
            StringUtils.ifNull(order.desen, order.desch)
        } else {
            StringUtils.ifNull(order.desch, order.desen)
        }
        // Adds a space after every comma. A comma that already has a space gets a second one.
        cname = cname.replace(",".toRegex(), ", ")
        holder.itemBinding.price.text = price
        holder.itemBinding.name.text = cname
        holder.itemBinding.name.textSize = if (yuy) 22f else 24f

        val addSauceEn = order.addSauceEn
        // Visibility depends only on the English sauce text, while Chinese mode displays
        // addSauceZh even if that text is empty.
        if (addSauceEn.isNotEmpty()) {
            holder.itemBinding.tvAskmore.visibility = View.VISIBLE
            holder.itemBinding.tvAskmore.text =
                "(" + (if (yuy) order.addSauceEn else order.addSauceZh) + ")"
        } else {
            holder.itemBinding.tvAskmore.visibility = View.GONE
        }

        try {
            // The branches are checked in order: fired or negative-price lines, child rows of
            // parent-child dishes, and the card fee all hide every button. Other rows hide hold,
            // show modify, and show add/minus unless the ",,,Auto" rule applies. Any exception in
            // these checks hides add/minus.
            if (order.isFired || order.price < 0) {
                holder.itemBinding.reduce.visibility = View.GONE
                holder.itemBinding.add.visibility = View.GONE
                holder.itemBinding.hold.visibility = View.GONE
                holder.itemBinding.modify.visibility = View.GONE
            } else if (order.fatherguid != null && order.guid != null && order.fatherguid.trim { it <= ' ' } != "" && order.fatherguid != order.guid) {
                // fatherguid为null时trim会报错，所以先判断null
                // 是父子菜中的子项，隐藏操作按钮
                holder.itemBinding.reduce.visibility = View.GONE
                holder.itemBinding.add.visibility = View.GONE
                holder.itemBinding.hold.visibility = View.GONE
                holder.itemBinding.modify.visibility = View.GONE
            } else if (order.menuguid == "Credit card processing fee") {  // 刷卡费，隐藏操作按钮
                holder.itemBinding.reduce.visibility = View.GONE
                holder.itemBinding.add.visibility = View.GONE
                holder.itemBinding.hold.visibility = View.GONE
                holder.itemBinding.modify.visibility = View.GONE
            } else {
                holder.itemBinding.hold.visibility = View.GONE
                holder.itemBinding.modify.visibility = View.VISIBLE

                if (order.boxeng.contains(",,,Auto")) { // 自动加的，数量为1或0时隐藏加减
                    if (num == "1" || num == "0") {
                        holder.itemBinding.reduce.visibility = View.GONE
                        holder.itemBinding.add.visibility = View.GONE
                    } else {
                        holder.itemBinding.reduce.visibility = View.VISIBLE
                        holder.itemBinding.add.visibility = View.VISIBLE
                    }
                } else {
                    holder.itemBinding.reduce.visibility = View.VISIBLE
                    holder.itemBinding.add.visibility = View.VISIBLE
                }
            }
        } catch (ex: Exception) {
            holder.itemBinding.reduce.visibility = View.GONE
            holder.itemBinding.add.visibility = View.GONE
        }


        // The listener reads the Order from the view's tag rather than from the captured variable.
        holder.itemBinding.reduce.tag = order
        // Subtracts one unit and passes the order to update; this code sets no lower bound, so
        // quantity 1 becomes 0. Rows whose price is NaN are ignored.
        holder.itemBinding.reduce.clickWithTrigger { v ->
            val order1 = v.tag as Order
            if (order1.price.isNaN()) {
                return@clickWithTrigger
            }

            var qty = order1.qty
            qty = NubmerUtils.sub(qty, 1.0)

            order1.setUpdateQty(qty)
            ordersReduceInterface.update(order1)
        }
        holder.itemBinding.add.tag = order
        // Adds one unit through NubmerUtils and passes the order to update.
        holder.itemBinding.add.clickWithTrigger { v ->
            val order1 = v.tag as Order

            var qty = order1.qty
            qty = NubmerUtils.add(qty, 1.0)

            order1.setUpdateQty(qty)
            ordersReduceInterface.update(order1)
        }

        // Hold and modify use the captured order rather than a tag.
        holder.itemBinding.hold.clickWithTrigger {
            ordersReduceInterface.hold(order)
        }
        holder.itemBinding.modify.clickWithTrigger {
            ordersReduceInterface.modify(order)
        }

        // Runs after the try block, so a barcode or the allkitchen flag hides add/minus even where
        // the earlier rules showed them.
        if (!StringUtils.isEmpty(order.barcode)) { // 有条码-隐藏加减
            holder.itemBinding.reduce.visibility = View.GONE
            holder.itemBinding.add.visibility = View.GONE
        } else if (allkitchen) {
            holder.itemBinding.reduce.visibility = View.GONE
            holder.itemBinding.add.visibility = View.GONE
        }
        else {
            // 可以修改数量
            if (isEditCount) {
                // Tapping the name or the count records the row position and asks the callback to
                // edit the count.
                holder.itemBinding.name.clickWithTrigger {
                    curIdx = position

                    ordersReduceInterface.editCount(order)
                }
                holder.itemBinding.num.clickWithTrigger {
                    curIdx = position

                    ordersReduceInterface.editCount(order)
                }
            }

        }

        //显示对应的图片
        holder.itemBinding.menuPic.visibility = View.VISIBLE
        // Re-creates the helper if it was cleared, so the lookup below has a database.
        if (mDb == null) {
            mDb = MenuxCatxOpenHelper(context)
        }

        val mMenu: Menux?
        var menuPicUrl = ""
        // The stored picUrl is used when present; otherwise a URL is derived from the menu record.
        // If the dish is missing, the URL stays empty.
        mMenu = mDb?.findByMenuguid(order.menuguid)
        if (mMenu != null) {
            menuPicUrl = if (mMenu.picUrl != null) {
                mMenu.picUrl
            } else {
                BitMapUtils2.getMenuPicUrl2(mMenu)
            }
        }

        if (StringUtils.isNotEmpty(menuPicUrl)) {
            // !== compares references against the URL tagged on the view, so a reload is skipped
            // only while the same string object is still set. On Android 10 and later a different
            // URL is loaded, but the tag always stores menuPicUrl. mMenu is non-null here because
            // the URL is non-empty only when a menu was found.
            if (menuPicUrl !== holder.itemBinding.menuPic.getTag(R.id.imageUri)) {
                Glide.with(context).load(
                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q)
                    BitMapUtils2.getMenuPicUrl3(mMenu) else menuPicUrl)
                    .into(holder.itemBinding.menuPic)
                holder.itemBinding.menuPic.setTag(R.id.imageUri, menuPicUrl)
            }
        } else {
            // INVISIBLE rather than GONE keeps the picture's space in the layout.
            holder.itemBinding.menuPic.visibility = View.INVISIBLE
        }

        // The text is cleared first because recycled holders may carry an old label.
        holder.itemBinding.scanTime.text = ""
        if (order.srvrid.isNotEmpty() && order.srvrid.lowercase(Locale.getDefault()) != "en") {  // 扫码添加
            try {
                // Whole minutes since createtime, capped at 30, and 0 when createtime lies in the
                // future. For example, 95 seconds gives 1 and 45 minutes gives 30. English mode
                // shows "just now" for 0.
                val stime = DateUtils.getTimeMillis(order.createtime)
                val diff = System.currentTimeMillis() - stime
                var minuteSinceScan: Long = 0
                if (diff > 0) {
                    minuteSinceScan = (diff / 1000 / 60)
                    if (minuteSinceScan > 30) { // 最多显示30分钟
                        minuteSinceScan = 30
                    }
                }
                if (yuy) {
                    val scanTime = if (minuteSinceScan > 0) "$minuteSinceScan minutes ago)" else "just now)"
                    holder.itemBinding.scanTime.text = "(Scan code to add $scanTime"
                }
                else {
                    holder.itemBinding.scanTime.text = "(掃碼添加，" + minuteSinceScan + "分鐘前)"
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }

        holder.itemBinding.ivCombo.tag = order
        holder.itemBinding.ivCombo.visibility = View.VISIBLE
        // The toggle is restored from selectOrders on every bind, and delete is visible only while
        // the row is selected.
        holder.itemBinding.ivCombo.isSelected = selectOrders.contains(order)
        holder.itemBinding.delete.visibility = if (holder.itemBinding.ivCombo.isSelected) View.VISIBLE else View.GONE
        // Flips the toggle, shows or hides delete, and adds or removes the tagged order in
        // selectOrders.
        holder.itemBinding.ivCombo.clickWithTrigger(100) { v: View ->
            v.isSelected = !v.isSelected
            holder.itemBinding.delete.visibility = if (v.isSelected) View.VISIBLE else View.GONE
            val order = v.tag as Order
            if (v.isSelected) {
                selectOrders.add(order)
            } else {
                selectOrders.remove(order)
            }
        }

        holder.itemBinding.delete.tag = order
        holder.itemBinding.delete.text = if (yuy) "Delete" else "删除"
        // Delete removes one unit through update, exactly like the minus button; it does not drop
        // the whole line.
        holder.itemBinding.delete.clickWithTrigger { v: View ->
            val order = v.tag as Order
            if (order.price.isNaN()) {
                return@clickWithTrigger
            }

            var qty = order.qty
            qty = NubmerUtils.sub(qty, 1.0)

            order.setUpdateQty(qty)
            ordersReduceInterface.update(order)
        }
    }


    /**
     * Only stores the flag; rows already bound keep their language until they are bound again.
     */
    fun setYuy(yuy: Boolean) {
        this.yuy = yuy
    }

    /**
     * Replaces the list reference without notifying the RecyclerView and without touching
     * selectOrders.
     */
    fun setData(data: List<Order>) {
        mData = data
    }

}
