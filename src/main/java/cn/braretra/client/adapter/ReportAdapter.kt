/*
 * Shows a per-table sales report in which the last two adapter positions are special: the
 * second-to-last is a header row with larger text and a Cover label, and the last is the grand
 * total. The other rows show guests as total/now, plus sale and cover, each with a currency prefix
 * and two decimals. Rows alternate between white and light-grey backgrounds.
 */
package cn.braretra.client.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView

import cn.braretra.client.model.TableService
import cn.braretra.client.waitab10anvs.R
import cn.braretra.util.NubmerUtils
import cn.braretra.util.StringUtils

class ReportAdapter(context: Context,val resource:Int= R.layout.report_item) : ArrayAdapter<TableService>(context, resource) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view=LayoutInflater.from(context).inflate(resource, parent, false)
        // A position at or past count gets a blank inflated row instead of reaching the item
        // lookups below.
        if (position >= count) return view
        // 获取每个项目中的文本视图组件
        val tvName: TextView = view.findViewById(R.id.tvName)
        val tvGuestNum: TextView = view.findViewById(R.id.tvGuestNum)
        val tvTables: TextView = view.findViewById(R.id.tvTables)
        val tvSale: TextView = view.findViewById(R.id.tvSale)
        val tvCover: TextView = view.findViewById(R.id.tvCover)
        val reportTable: LinearLayout = view.findViewById(R.id.report_table_ll)
        // 获取当前项的内容
        val item: TableService? = getItem(position)
        // Even positions are white and odd positions are #F4F5F7, so with 4 items the rows
        // alternate white, grey, white, grey.
        if (position%2==0){
            reportTable.setBackground(context.getDrawable(R.color.white))
        }else {
            reportTable.setBackgroundColor(Color.parseColor("#F4F5F7"))
        }

        // 设置文本视图的文本内容
        item?.let {
            // With 5 items, position 3 is the header, position 4 is the grand total and positions
            // 0 to 2 are tables; the header copies its fields as raw text without currency
            // formatting.
            if (position==this.count-2){
                //表头
                tvName.text=it.name
                tvGuestNum.text=it.totalGuests
                tvTables.text=it.tables
                tvSale.text=it.sale
                tvCover.text="Cover"
                tvName.textSize = 20f
                tvGuestNum.textSize = 20f
                tvTables.textSize = 20f
                tvSale.textSize = 20f
                tvCover.textSize = 20f
            }else{
                tvName.text=it.name
                tvTables.text=it.tables
                tvSale.text= StringUtils.DefaultCurrencyUnit()+StringUtils.formatv("#0.00",StringUtils.txtToNum(it.sale))
                // Cover is the parsed sale divided by totalGuests through NubmerUtils.div; a sale
                // of 120 with 4 guests shows 30.00 after the currency unit.
                tvCover.text=StringUtils.DefaultCurrencyUnit()+
                        StringUtils.formatv("#0.00",
                        NubmerUtils.div(StringUtils.txtToNum(it.sale), it.totalGuests.toDouble()))
                if (position==this.count-1){
                    //總合計
                    tvGuestNum.text=it.totalGuests
                    tvName.textSize = 20f
                    tvGuestNum.textSize = 20f
                    tvTables.textSize = 20f
                    tvSale.textSize = 20f
                    tvCover.textSize = 20f
                }else{
                    //一般
                    tvGuestNum.text=it.totalGuests+"/"+it.totalNowGuests
                    tvName.textSize = 22f
                    tvGuestNum.textSize = 22f
                    tvTables.textSize = 22f
                    tvSale.textSize = 22f
                    tvCover.textSize = 22f

                }
            }

        }
        return view
    }
}
