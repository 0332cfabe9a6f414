package cn.braretra.client.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.braretra.client.model.Table
import cn.braretra.client.service.DiSettings
import cn.braretra.client.waitab10anvs.R
import cn.braretra.util.StringUtils
import com.norvetra.ext.clickWithTrigger

class SelectTableVerticalFragment : Fragment() {

    /**
     * curMode values used by the adapter: 0 and 1 show the guests, time and waiter; 2 shows only
     * the guests and time; 3 shows the amount. Mode 1 also applies the waiter-ownership check.
     */
    internal var curMode = 0
    private var from = ""

    inner class SelectTableAdapter(private val context: Context, val mTables: List<Table>) : BaseAdapter() {

        override fun getCount(): Int {

            return mTables.size
        }

        override fun getItem(position: Int): Any {
            return mTables[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var convertView = convertView
            val holder: Holder
            if (convertView == null) {
                // The layout is picked from table_size only when a row is first inflated. A
                // recycled row keeps that layout, so a later change to table_size only reaches
                // newly inflated rows. Size 0 uses table_item2, 1 uses table_item3, and any other
                // value uses table_item4.
                convertView = LayoutInflater.from(context).inflate(
                    if (DiSettings.table_size == 0)
                        R.layout.table_item2
                    else if (DiSettings.table_size == 1)
                        R.layout.table_item3
                    else
                        R.layout.table_item4, null)
                holder = Holder(convertView)
                convertView!!.tag = holder
            } else {
                holder = convertView.tag as Holder
            }
            // Rows are recycled, so the position tag on the background is rewritten on every bind.
            // Otherwise a reused row would carry the position of the row it showed before.
            holder.llBg!!.tag = "" + position

            val table = mTables[position]
            holder.llBg!!.clickWithTrigger {
                onTableClick(it, this)
            }

            if (StringUtils.isNotEmpty(table.getTabid())) {       // 如果桌位编号不为空
                if (DiSettings.getInfo("iservopentablelogin").equals("1") && DiSettings.sryIsLogin
                    && curMode == 1
                ) {  // 如果开台需要服务员登录，且已登录，且 curMode 为 1
                    // In waiter-login mode (curMode 1), a table that belongs to another waiter is
                    // drawn with the "NOTMINE" status. Because && binds tighter than ||, a free
                    // table (empty status) keeps its own status whatever its waiter id is.
                    holder.llBg!!.setBackgroundResource(Table.drawableOf(table.getName(), table.isprinted,
                        if (StringUtils.isNotEmpty(table.getWaiterId()) && table.getWaiterId() == DiSettings.sryId || table.getTablestatus().equals("")) table.getTablestatus() else "NOTMINE",
                        DiSettings.select_table_style.toInt()
                    ))
                } else {
                    holder.llBg!!.setBackgroundResource(Table.drawableOf(table.getName(), table.isprinted,
                        table.getTablestatus(), DiSettings.select_table_style.toInt()
                    ))
                }

                // Each branch sets the visibility of every field explicitly, because a recycled
                // row may still show the fields of a previously bound table.
                if (StringUtils.isEmpty(table.getTablestatus())) {       // 如果桌台暂未开台
                    holder.txt!!.text = table.getTabid()
                    holder.txt!!.visibility = View.VISIBLE
                    holder.guestNum!!.visibility = View.INVISIBLE
                    holder.tvTime!!.visibility = View.INVISIBLE
                    holder.tvSymbol!!.visibility = View.GONE
                    holder.tvWaiter2!!.visibility = View.GONE
                    holder.tvTtl2!!.visibility = View.GONE
                    holder.guestNum2!!.visibility = View.GONE
                    holder.tvTime2!!.visibility = View.GONE
                    holder.tvWaiter!!.visibility = View.GONE
                    holder.tvTtl!!.visibility = View.GONE
                    holder.ivOpen!!.visibility = View.VISIBLE
                    holder.txt!!.setTextColor(Color.BLACK)
                    holder.tvTime!!.setTextColor(Color.parseColor("#767676"))
                    holder.guestNum!!.setTextColor(Color.parseColor("#767676"))
                } else {                           // 如果桌台有人用
                    holder.txt!!.text = table.getTabid()
                    holder.txt!!.visibility = View.VISIBLE

                    if (curMode == 3) {               // 如果 curMode 为 3，显示金额
                        holder.tvTtl!!.text = if (StringUtils.isEmpty(table.getTtl())) "" else StringUtils.DefaultCurrencyUnit() + table.getTtl()
                        holder.tvTtl!!.visibility = View.VISIBLE

                        // The length counts the currency unit as well. For example, the unit plus
                        // "1234.5" is 7 characters, which is over 6, so the smaller size is used.
                        if (holder.tvTtl!!.text.toString().length > 6) {
                            holder.tvTtl!!.textSize = if (DiSettings.table_size == 0) 18f else if (DiSettings.table_size == 1) 16f else 14f
                        } else {
                            holder.tvTtl!!.textSize = if (DiSettings.table_size == 0) 22f else if (DiSettings.table_size == 1) 18f else 16f
                        }
                    } else {
                        holder.tvTtl!!.visibility = View.GONE
                    }

                    if (curMode == 0 || curMode == 1 || curMode == 2) {       // 如果 curMode 为 0、1、2，则显示就餐人数等以下信息
                        if (table.getGuestNum() != null && table.getGuestNum().length > 0) {
                            holder.guestNum!!.visibility = View.VISIBLE
                            // The guest count gets a "p" suffix, so "4" is shown as "4p". When the
                            // count is null or empty, the field is hidden.
                            holder.guestNum!!.text = table.getGuestNum() + "p"
                        } else {
                            holder.guestNum!!.visibility = View.GONE
                        }
                        // A duration of -1 means no time is shown. A duration of 45 becomes "45'"
                        // (3 characters, large size), while 1234 becomes "1234'" (5 characters,
                        // small size).
                        holder.tvTime!!.text = if (table.getDuration() == -1L) "" else table.getDuration().toString() + "'"
                        if (holder.tvTime!!.text.toString().length > 4) {
                            holder.tvTime!!.textSize = if (DiSettings.table_size == 0) 18f else if (DiSettings.table_size == 1) 16f else 14f
                        } else {
                            holder.tvTime!!.textSize = if (DiSettings.table_size == 0) 22f else if (DiSettings.table_size == 1) 18f else 16f
                        }
                        holder.tvTime!!.visibility = View.VISIBLE

                        if (curMode == 0 || curMode == 1) {                         // 如果 curMode 为 0 或 1，则再显示服务员等信息
                            // Only one of the waiter name and tvTtl2 is made visible here. When
                            // the waiter name is shown, the total moves to the currency-symbol
                            // tier instead.
                            if (StringUtils.isNotEmpty(table.getWaiterName()) && !(table.getWaiterName() == "WAITAB")) {       // 如果是WAITAB不显示
                                holder.tvWaiter2!!.text = table.getWaiterName()
                                holder.tvWaiter2!!.visibility = View.VISIBLE
                                holder.tvTtl2!!.visibility = View.GONE
                                // The name-length tiers are over 7 characters, then over 5, then
                                // the default. For example, an 8-character name gets 15f, 13f or
                                // 11f depending on table_size.
                                if (StringUtils.isNotEmpty(table.getWaiterName()) && table.getWaiterName().length > 7) {
                                    holder.tvWaiter2!!.textSize = if (DiSettings.table_size == 0) 15f else if (DiSettings.table_size == 1) 13f else 11f
                                } else if (StringUtils.isNotEmpty(table.getWaiterName()) && table.getWaiterName().length > 5) {
                                    holder.tvWaiter2!!.textSize = if (DiSettings.table_size == 0) 16f else if (DiSettings.table_size == 1) 14f else 13f
                                } else {
                                    holder.tvWaiter2!!.textSize = if (DiSettings.table_size == 0) 20f else if (DiSettings.table_size == 1) 17f else 15f
                                }

                                // The symbol tier depends on the numeric total: 100 or more gives
                                // a large bold symbol, 50 up to below 100 gives a smaller normal
                                // one, and anything below 50 hides it.
                                if (StringUtils.txtToNum(table.getTtl()) >= 100) {
                                    holder.tvSymbol!!.text = StringUtils.DefaultCurrencyUnit()
                                    holder.tvSymbol!!.textSize = if (DiSettings.table_size == 0) 29f else if (DiSettings.table_size == 1) 25f else 23f
                                    val typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                                    holder.tvSymbol!!.typeface = typeface
                                    holder.tvSymbol!!.visibility = View.VISIBLE
                                } else if (StringUtils.txtToNum(table.getTtl()) >= 50) {
                                    holder.tvSymbol!!.text = StringUtils.DefaultCurrencyUnit()
                                    holder.tvSymbol!!.textSize = if (DiSettings.table_size == 0) 26f else if (DiSettings.table_size == 1) 22f else 20f
                                    val typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
                                    holder.tvSymbol!!.typeface = typeface
                                    holder.tvSymbol!!.visibility = View.VISIBLE
                                } else {
                                    holder.tvSymbol!!.visibility = View.GONE
                                }
                            } else {               // 如果服务员名为空或为WAITAB
                                holder.tvWaiter2!!.visibility = View.GONE
                                holder.tvSymbol!!.visibility = View.GONE
                                if (StringUtils.isNotEmpty(table.getTtl())) {
                                    holder.tvTtl2!!.visibility = View.VISIBLE
                                    // The total uses the same tiers as the waiter name. For
                                    // example, "123.45" is 6 characters, which falls in the middle
                                    // tier.
                                    if (table.getTtl().length > 7) {
                                        holder.tvTtl2!!.textSize = if (DiSettings.table_size == 0) 15f else if (DiSettings.table_size == 1) 13f else 11f
                                    } else if (table.getTtl().length > 5) {
                                        holder.tvTtl2!!.textSize = if (DiSettings.table_size == 0) 16f else if (DiSettings.table_size == 1) 14f else 13f
                                    } else {
                                        holder.tvTtl2!!.textSize = if (DiSettings.table_size == 0) 19f else if (DiSettings.table_size == 1) 17f else 15f
                                    }
                                    holder.tvTtl2!!.text = StringUtils.DefaultCurrencyUnit() + table.getTtl()
                                } else {
                                    holder.tvTtl2!!.visibility = View.GONE
                                }
                            }
                        }
                    } else {
                        holder.guestNum!!.visibility = View.GONE
                        holder.tvTime!!.visibility = View.GONE
                        holder.tvWaiter2!!.visibility = View.GONE
                        holder.tvSymbol!!.visibility = View.GONE
                        holder.tvTtl2!!.visibility = View.GONE
                    }

                    if (table.getTablestatus() == "") {
                        holder.txt!!.setTextColor(Color.BLACK)
                        holder.tvTime!!.setTextColor(Color.parseColor("#767676"))
                        holder.guestNum!!.setTextColor(Color.parseColor("#767676"))
                    } else {
                        holder.txt!!.setTextColor(Color.WHITE)
                        holder.tvTime!!.setTextColor(Color.WHITE)
                        holder.guestNum!!.setTextColor(Color.WHITE)
                    }
                    holder.ivOpen!!.visibility = View.GONE
                }
            } else {                                              // 如果桌位编号为空
                holder.txt!!.visibility = View.INVISIBLE
                holder.guestNum!!.visibility = View.INVISIBLE
                holder.tvTime!!.visibility = View.INVISIBLE
                holder.tvSymbol!!.visibility = View.GONE
                holder.tvWaiter2!!.visibility = View.GONE
                holder.tvTtl2!!.visibility = View.GONE
                holder.guestNum2!!.visibility = View.GONE
                holder.tvTime2!!.visibility = View.GONE
                holder.tvWaiter!!.visibility = View.GONE
                holder.tvTtl!!.visibility = View.GONE
            }
            return convertView
        }

        /**
         * The Holder caches the findViewById lookups for one row. Every id below must exist in all
         * three table layouts, because the properties are non-null and a missing view throws while
         * the holder is built.
         */
        private inner class Holder internal constructor(view: View) {
            val txt: TextView = view.findViewById(R.id.txt)
            val guestNum: TextView = view.findViewById(R.id.tvNum)
            val tvTime: TextView = view.findViewById(R.id.tvTime)
            val llBg: RelativeLayout = view.findViewById(R.id.ll_bg)
            val ivOpen: ImageView = view.findViewById(R.id.ivOpen)
            val tvTtl: TextView = view.findViewById(R.id.tvTtl)
            val tvWaiter: TextView = view.findViewById(R.id.tvWaiter)
            val guestNum2: TextView = view.findViewById(R.id.tvNum2)
            val tvTime2: TextView = view.findViewById(R.id.tvTime2)
            val tvWaiter2: TextView = view.findViewById(R.id.tvWaiter2)
            val tvTtl2: TextView = view.findViewById(R.id.tvTtl2)
            val tvSymbol: TextView = view.findViewById(R.id.tvSymbol)
        }
    }

}
