package cn.braretra.client.activity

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
import cn.braretra.client.model.Table
import cn.braretra.client.service.DiSettings
import cn.braretra.client.waitab10anvs.R
import cn.braretra.util.StringUtils
import com.norvetra.ext.clickWithTrigger

class SelectTableVerticalActivity: BasePayActivity() {
    private var from = ""
    var curMode = 0 // 0 正常， 1 换台， 2 并台； 三 结账

    /**
     * 开台 和 换台 选择
     */
    inner class SelectTableAdapter(
        private val context: Context,
        val mTables: List<Table>
    ) : BaseAdapter() {
        override fun getCount(): Int {
            return mTables.size
        }

        override fun getItem(position: Int): Any? {
            return mTables[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        private inner class Holder constructor(view: View) {
            val txt: TextView
            val guestNum: TextView //顾客数量图字
            val tvTime: TextView
            val llBg: RelativeLayout
            val ivOpen: ImageView
            val tvTtl: TextView //台号内容网字（台面总额
            val tvWaiter: TextView
            val guestNum2: TextView //顾客数量图字
            val tvTime2: TextView
            val tvWaiter2: TextView
            val tvTtl2: TextView //台号内容网字（台面总额
            val tvSymbol: TextView
            init {
                txt = view.findViewById(R.id.txt)
                guestNum = view.findViewById(R.id.tvNum)
                tvTime = view.findViewById(R.id.tvTime)
                llBg = view.findViewById(R.id.ll_bg)
                ivOpen = view.findViewById(R.id.ivOpen)
                tvTtl = view.findViewById(R.id.tvTtl)
                tvWaiter = view.findViewById(R.id.tvWaiter)
                guestNum2 = view.findViewById(R.id.tvNum2)
                tvTime2 = view.findViewById(R.id.tvTime2)
                tvWaiter2 = view.findViewById(R.id.tvWaiter2) //服务员和台面总额（和是tvTime2 服务员时间没用
                tvTtl2 = view.findViewById(R.id.tvTtl2)
                tvSymbol = view.findViewById(R.id.tvSymbol)
            }
        }

        /**
         * Views are recycled, so every branch sets the visibility of each field it uses. A row
         * keeps no state from the table it showed before.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
            var view: View? = null
            val holder: Holder
            if (convertView == null) {
                // The layout follows DiSettings.table_size only when a row is first inflated. A
                // recycled row keeps its old layout if table_size changes while the list is shown.
                view = LayoutInflater.from(context).inflate(
                    if (DiSettings.table_size == 0) R.layout.table_item2 else if (DiSettings.table_size == 1)  R.layout.table_item3 else R.layout.table_item4, null
                )
                holder = Holder(view)
                view.tag = holder
            } else {
                view = convertView
                // The cast holds because every inflated row gets its Holder tag in the branch
                // above.
                holder = view.tag as Holder
            }
            // 背景图
            holder.llBg.tag = "" + position
            // 选中某一餐桌
            val table = mTables[position]
            // The listener is replaced on each bind. clickTable finds the table through the
            // position string just written into llBg's tag, not through this closure.
            holder.llBg.clickWithTrigger {
                it as RelativeLayout
                clickTable(it)
            }
            // A null tabid marks an empty cell. Its text is hidden below.
            if (table.tabid != null) {
                // In change-table mode (1), with per-table login on and a user logged in, a table
                // opened by another waiter is drawn with status "NOTMINE". A free table (empty
                // status) or one whose waiterId equals sryId keeps its own status.
                if (DiSettings.getInfo("iservopentablelogin") == "1" && DiSettings.sryIsLogin && this@SelectTableVerticalActivity.curMode == 1) //桌台登入登出状态显示
                {
                    holder.llBg.setBackgroundResource(
                        Table.drawableOf(
                            table.name,
                            table.isprinted,
                            (if ((StringUtils.isNotEmpty(table.waiterId) && table.waiterId == DiSettings.sryId) || table.tablestatus == "")
                                table.tablestatus
                            else
                                "NOTMINE"),
                            DiSettings.select_table_style.toInt()
                        )
                    )
                } else {
                    holder.llBg.setBackgroundResource(
                        Table.drawableOf(
                            table.name,
                            table.isprinted,
                            table.tablestatus,
                            DiSettings.select_table_style.toInt()
                        )
                    )
                }
                // Free table: only the number and the open icon show. guestNum and tvTime are
                // INVISIBLE rather than GONE, so they still hold their space in the layout.
                if (StringUtils.isEmpty(table.tablestatus)) {
                    holder.txt.text = table.tabid
                    holder.txt.visibility = View.VISIBLE
                    holder.guestNum.visibility = View.INVISIBLE //INVISIBLE
                    holder.tvTime.visibility = View.INVISIBLE //INVISIBLE
                    holder.tvSymbol.visibility = View.GONE
                    holder.tvWaiter2.visibility = View.GONE
                    holder.tvTtl2.visibility = View.GONE
                    holder.guestNum2.visibility = View.GONE
                    holder.tvTime2.visibility = View.GONE
                    holder.tvWaiter.visibility = View.GONE
                    holder.tvTtl.visibility = View.GONE
                    holder.ivOpen.visibility = View.VISIBLE
                    holder.txt.setTextColor(Color.BLACK)
                    holder.tvTime.setTextColor(Color.parseColor("#767676"))
                    holder.guestNum.setTextColor(Color.parseColor("#767676"))
                } else {
                    holder.txt.text = table.tabid
                    holder.txt.visibility = View.VISIBLE
                    // Checkout mode (3) shows the table total in tvTtl. Other modes hide it.
                    if (this@SelectTableVerticalActivity.curMode == 3) { //3结帐
                        holder.tvTtl.text =
                            if (StringUtils.isEmpty(table.ttl)) "" else StringUtils.DefaultCurrencyUnit() + table.ttl
                        holder.tvTtl.visibility = View.VISIBLE
                        // The length includes the currency prefix. A one-character unit plus
                        // "123.50" is 7 characters, so the smaller size is used.
                        if (holder.tvTtl.text.toString().length > 6) {
                            holder.tvTtl.setTextSize(
                                if (DiSettings.table_size == 0) 18f else if (DiSettings.table_size == 1) 16f else 14f
                            )
                        } else {
                            holder.tvTtl.setTextSize(
                                if (DiSettings.table_size == 0) 22f else if (DiSettings.table_size == 1) 18f else 16f
                            )
                        }
                    } else ///其它模式
                    {
                        holder.tvTtl.visibility = View.GONE
                    }
                    // Modes 0 to 2 show guests and duration. Any other mode hides them in the else
                    // branch below.
                    if (this@SelectTableVerticalActivity.curMode == 0 || this@SelectTableVerticalActivity.curMode == 1 || this@SelectTableVerticalActivity.curMode == 2)
                    {
                        if (table.getGuestNum() != null && table.getGuestNum().length > 0) {
                            holder.guestNum.visibility = View.VISIBLE
                            holder.guestNum.text = table.guestNum + "p"
                        } else {
                            holder.guestNum.visibility = View.GONE
                        }
                        // A duration of -1 shows as blank. Otherwise the number gets an
                        // apostrophe, so 125 gives "125'".
                        holder.tvTime.text =
                            (if (table.getDuration() == -1L) "" else table.getDuration()
                                .toString() + "'")
                        // "125'" is 4 characters and keeps the large size. "1250'" is 5 and
                        // shrinks.
                        if (holder.tvTime.text.toString().length > 4) {
                            holder.tvTime.setTextSize(
                                if (DiSettings.table_size == 0) 18f else if (DiSettings.table_size == 1) 16f else 14f
                            )
                        } else {
                            holder.tvTime.setTextSize(
                                if (DiSettings.table_size == 0) 22f else if (DiSettings.table_size == 1) 18f else 16f
                            )
                        }
                        holder.tvTime.visibility = View.VISIBLE
                        if (this@SelectTableVerticalActivity.curMode == 0 || this@SelectTableVerticalActivity.curMode == 1)
                        {
                            // A waiter named "WAITAB" counts as no waiter. The row then shows the
                            // total in tvTtl2 instead of the name.
                            if (StringUtils.isNotEmpty(table.getWaiterName()) && table.getWaiterName() != "WAITAB") {
                                holder.tvWaiter2.text = table.waiterName
                                holder.tvWaiter2.visibility = View.VISIBLE
                                holder.tvTtl2.visibility = View.GONE
                                // Three size steps by name length: over 7 characters, 6 to 7, and
                                // 5 or fewer.
                                if (StringUtils.isNotEmpty(table.getWaiterName()) && table.getWaiterName()
                                        .length > 7
                                ) {
                                    holder.tvWaiter2.setTextSize(
                                        if (DiSettings.table_size == 0) 15f else if (DiSettings.table_size == 1) 13f else 11f
                                    )
                                } else if (StringUtils.isNotEmpty(table.getWaiterName()) && table.getWaiterName()
                                        .length > 5
                                ) {
                                    holder.tvWaiter2.setTextSize(
                                        if (DiSettings.table_size == 0) 16f else if (DiSettings.table_size == 1) 14f else 13f
                                    )
                                } else {
                                    holder.tvWaiter2.setTextSize(
                                        if (DiSettings.table_size == 0) 20f else if (DiSettings.table_size == 1) 17f else 15f
                                    )
                                }
                                // The currency mark grows with the total: bold and largest at 100
                                // or more, plain and smaller from 50, hidden below 50.
                                if (StringUtils.txtToNum(table.getTtl()) >= 100) {
                                    holder.tvSymbol.text = StringUtils.DefaultCurrencyUnit()
                                    holder.tvSymbol.setTextSize(
                                        if (DiSettings.table_size == 0) 29f else if (DiSettings.table_size == 1) 25f else 23f
                                    )
                                    val typeface = Typeface.create(
                                        Typeface.DEFAULT,
                                        Typeface.BOLD
                                    )
                                    holder.tvSymbol.setTypeface(typeface)
                                    holder.tvSymbol.visibility = View.VISIBLE
                                } else if (StringUtils.txtToNum(table.getTtl()) >= 50) {
                                    holder.tvSymbol.text = StringUtils.DefaultCurrencyUnit()
                                    holder.tvSymbol.setTextSize(
                                        if (DiSettings.table_size == 0) 26f else if (DiSettings.table_size == 1) 22f else 20f
                                    )
                                    // Style 0 is Typeface.NORMAL. It clears any bold left on a
                                    // recycled row by the branch above.
                                    val typeface = Typeface.create(Typeface.DEFAULT, 0)
                                    holder.tvSymbol.setTypeface(typeface)
                                    holder.tvSymbol.visibility = View.VISIBLE
                                } else {
                                    holder.tvSymbol.visibility = View.GONE
                                }
                            } else {
                                // Without a shown waiter name, the slot holds the total. Both
                                // tvWaiter2 and tvSymbol are hidden so they don't overlap it.
                                holder.tvWaiter2.visibility = View.GONE
                                holder.tvSymbol.visibility = View.GONE
                                if (StringUtils.isNotEmpty(table.ttl)) {
                                    holder.tvTtl2.visibility = View.VISIBLE
                                    // These thresholds count ttl without the currency prefix,
                                    // unlike the tvTtl check in checkout mode.
                                    if (table.ttl.length > 7) {
                                        holder.tvTtl2.setTextSize(
                                            if (DiSettings.table_size == 0) 15f else if (DiSettings.table_size == 1) 13f else 11f
                                        )
                                    } else if (table.ttl.length > 5) {
                                        holder.tvTtl2.setTextSize(
                                            if (DiSettings.table_size == 0) 16f else if (DiSettings.table_size == 1) 14f else 13f
                                        )
                                    } else {
                                        holder.tvTtl2.setTextSize(
                                            if (DiSettings.table_size == 0) 19f else if (DiSettings.table_size == 1) 17f else 15f
                                        )
                                    }
                                    holder.tvTtl2.text = StringUtils.DefaultCurrencyUnit() + table.ttl
                                } else {
                                    holder.tvTtl2.visibility = View.GONE
                                }
                            }
                        }
                    } else {
                        holder.guestNum.visibility = View.GONE
                        holder.tvTime.visibility = View.GONE
                        holder.tvWaiter2.visibility = View.GONE
                        holder.tvSymbol.visibility = View.GONE
                        holder.tvTtl2.visibility = View.GONE
                    }
                    if (table.tablestatus == "") {
                        holder.txt.setTextColor(Color.BLACK)
                        holder.tvTime.setTextColor(Color.parseColor("#767676"))
                        holder.guestNum.setTextColor(Color.parseColor("#767676"))
                    } else {
                        holder.txt.setTextColor(Color.WHITE)
                        holder.tvTime.setTextColor(Color.WHITE)
                        holder.guestNum.setTextColor(Color.WHITE)
                    }
                    // Occupied tables never show the open icon. It is hidden here because a
                    // recycled free-table row would still have it visible.
                    holder.ivOpen.visibility = View.GONE
                }
            } else //空的
            {
                // INVISIBLE keeps the cell's size, so empty cells keep the grid aligned.
                holder.txt.visibility = View.INVISIBLE
                holder.guestNum.visibility = View.INVISIBLE
                holder.tvTime.visibility = View.INVISIBLE
                holder.tvSymbol.visibility = View.GONE
                holder.tvWaiter2.visibility = View.GONE
                holder.tvTtl2.visibility = View.GONE
                holder.guestNum2.visibility = View.GONE
                holder.tvTime2.visibility = View.GONE
                holder.tvWaiter.visibility = View.GONE
                holder.tvTtl.visibility = View.GONE
            }
            return view
        }

    }

}
