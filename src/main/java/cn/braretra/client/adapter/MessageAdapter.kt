/*
 * Renders a list of Message records as rows in a RecyclerView, choosing the row layout from each
 * message's serviceGroup: dish lists for groups "0" and "3", payment results for "1",
 * comma-separated text for "2" and service items for "22". The message bodies are JSON or plain
 * text, read from msgEn or msgCh depending on the yuy flag. Each row shows elapsed minutes
 * measured from the reference time string now, which setData and clear supply. Rows in groups "1",
 * "2" and "22" report their autoid through SelectInterface.select, and a caller can map that id
 * back with getItem.
 */
package cn.braretra.client.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.braretra.client.callback.SelectInterface
import cn.braretra.client.model.DishesMsg
import cn.braretra.client.model.Message
import cn.braretra.client.model.PaymentMsg
import cn.braretra.client.model.ServiceMsg
import cn.braretra.client.waitab10anvs.databinding.ItemMessageBinding
import cn.braretra.util.DateUtils.getNow3
import cn.braretra.util.DateUtils.getTimeMillis
import cn.braretra.util.StringUtils.addSpace
import cn.braretra.util.StringUtils.ifNull
import cn.braretra.util.StringUtils.isNotEmpty
import cn.braretra.util.StringUtils.txtToInt

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norvetra.ext.clickWithTrigger

import java.util.concurrent.TimeUnit

/**
 * When yuy is true, rows read msgEn and show English labels; when false, they read msgCh and show
 * Chinese labels.
 */
class MessageAdapter(var yuy: Boolean, val itemClickListener: SelectInterface) :
    RecyclerView.Adapter<MessageAdapter.MyViewHolder>() {

    /**
     * Backing list; it is replaced wholesale by setData and clear, and positions index directly
     * into it.
     */
    private var mData: MutableList<Message> = mutableListOf()
    /**
     * Reference time that every elapsed-minute label subtracts from; it only changes when setData
     * or clear is called.
     */
    private var now = "-1"

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val msg = mData[position]
        // The " PM" or " AM" suffix produced by getNow3 is shortened to "P" or "A" to keep the
        // time column narrow.
        holder.itemBinding.tvTime.text = getNow3(msg.time).replace(" PM", "P").replace(" AM", "A")
        // A table number of "XX" becomes "To go", and a suffix such as "12(XX)" becomes "12(To
        // go)".
        val tableNo = if (msg.tableNo == "XX") "To go" else if (msg.tableNo.endsWith("(XX)")) msg.tableNo.replace("(XX)","(To go)") else msg.tableNo
        holder.itemBinding.tvTableNo.text = if(tableNo == "To go") tableNo else "Tab: $tableNo"
        // Views are recycled, and some branches paint the row red or show the prompt, so colours
        // and the prompt visibility are reset on every bind before the branch runs.
        holder.itemBinding.llContent.setBackgroundColor(Color.WHITE)
        holder.itemBinding.tvTableNo.setTextColor(Color.BLACK)
        holder.itemBinding.tvTime.setTextColor(Color.BLACK)
        holder.itemBinding.tvCheckno.setTextColor(Color.BLACK)
        holder.itemBinding.tvMsg.setTextColor(Color.BLACK)
        holder.itemBinding.tvPrompt.visibility = View.GONE
        // A null or unlisted serviceGroup skips the body entirely, leaving only the time and table
        // labels.
        msg.serviceGroup?.let {
            when (it) {
                // Dish messages; group "3" additionally shows the kitchen prompt
                "0", "3" -> {
                    if(msg.serviceGroup == "3") {
                        holder.itemBinding.tvPrompt.text = if(yuy) "Come to kitchen" else "厨房出餐"
                        holder.itemBinding.tvPrompt.visibility = View.VISIBLE
                    }
                    holder.itemBinding.tvCheckno.visibility = View.GONE
                    // If the JSON fails to parse, the error is printed and the list is null, so
                    // the message text ends up empty rather than the bind crashing.
                    val list = try {
                        Gson().fromJson<List<DishesMsg>>(
                            if (yuy) msg.msgEn else msg.msgCh,
                            object : TypeToken<List<DishesMsg>>() {}.type
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    // Dishes without their own time fall back to the last known print time, then to the message creation time
                    var prePrintTime = ""
                    var str = ""
                    list?.let {
                        for (index in it.indices) {
                            // A quantity above 1 is shown whole unless it ends in ".5" (2.0 shows
                            // "2", 2.5 shows "2.5"); 1 or less shows nothing. Minutes are
                            // truncated, so 150000 ms shows [2']. If dish A has a time 420000 ms
                            // before now and dish B has none, both show [7'].
                            str += addSpace(if(it[index].qty > 1) {if(it[index].qty.toString().endsWith(".5")) it[index].qty.toString() else it[index].qty.toInt().toString()} else "",2) + it[index].name + "  [${TimeUnit.MILLISECONDS.toMinutes(
                                if (isNotEmpty(now) && isNotEmpty(it[index].time)) {
                                    prePrintTime = it[index].time
                                    (getTimeMillis(now) - getTimeMillis(it[index].time))
                                }
                                else if(prePrintTime.isNotEmpty()) {
                                    getTimeMillis(now) - getTimeMillis(prePrintTime)
                                } else {
                                    (getTimeMillis(now) - getTimeMillis(mData[position].createTime))
                                }
                            )}']" + "${if (index != it.size - 1) "\n" else ""}"
                        }
                    }
                    holder.itemBinding.tvMsg.text = str
                    // Dish rows get an empty click action, so they never call select.
                    holder.itemBinding.llMain.clickWithTrigger {  }
                }
                "1" -> {
                    holder.itemBinding.tvCheckno.visibility = View.VISIBLE
                    // Only the last four characters are shown, so "12345678" displays as "#5678";
                    // a check number shorter than four characters shows nothing.
                    holder.itemBinding.tvCheckno.text = if(msg.checkNo.isEmpty() || msg.checkNo.length < 4) "" else "#" + msg.checkNo.substring(msg.checkNo.length - 4)
                    val list = try {
                        Gson().fromJson<List<PaymentMsg>>(
                            if (yuy) msg.msgEn else msg.msgCh,
                            object : TypeToken<List<PaymentMsg>>() {}.type
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    var str = ""
                    list?.let {
                        // With several payments, each line shows payment/total/tip. A missing tip
                        // falls back to "0.0" through ifNull. Status 1 reads Rec/成功, status 2
                        // reads Cancel/取消, and any other status reads Err/失败.
                        str = if(it.isEmpty()) "" else if(it.size > 1) {
                            buildString {
                                it.forEachIndexed { index, item ->
                                    append(addSpace("",2) +
                                            (if(item.status == 1) if(yuy) "Rec $" + "${item.payment}/${item.total}/${ifNull(item.tip,"0.0")}" else "成功 $" + "${item.payment}/${item.total}/${ifNull(item.tip,"0.0")}"
                                            else if(item.status == 2) if(yuy) "Cancel $" + "${item.payment}/${item.total}/${ifNull(item.tip,"0.0")}" else "取消 $" + "${item.payment}/${item.total}/${ifNull(item.tip,"0.0")}"
                                            else if(yuy) "Err $" + "${item.payment}/${item.total}/${ifNull(item.tip,"0.0")}" else "失败 $" + "${item.payment}/${item.total}/${ifNull(item.tip,"0.0")}") + "${if (index != it.size - 1) "\n" else ""}")
                                }
                            }
                        } else {
                            // With a single payment, the success and error forms omit the total
                            // and show only payment/tip, while the cancel form keeps
                            // payment/total/tip.
                            addSpace("",2) +  (if(it[0].status == 1) if(yuy) "Rec $" + "${it[0].payment}/${ifNull(it[0].tip,"0.0")}" else "成功 $" + "${it[0].payment}/${ifNull(it[0].tip,"0.0")}"
                            else if(it[0].status == 2) if(yuy) "Cancel $" + "${it[0].payment}/${it[0].total}/${ifNull(it[0].tip,"0.0")}" else "取消 $" + "${it[0].payment}/${it[0].total}/${ifNull(it[0].tip,"0.0")}"
                            else if(yuy) "Err $" + "${it[0].payment}/${ifNull(it[0].tip,"0.0")}" else "失败 $" + "${it[0].payment}/${ifNull(it[0].tip,"0.0")}")
                        }
                    }
                    holder.itemBinding.tvMsg.text = str

                    // The click reports the autoid of the row at the position captured during this
                    // bind.
                    holder.itemBinding.llMain.clickWithTrigger {
                        itemClickListener.select(mData[position].autoid)
                    }
                    // A currentStatus of "1" paints the row red, which the reset at the top of the
                    // bind undoes on reuse.
                    if(msg.currentStatus == "1")
                        holder.itemBinding.llContent.setBackgroundColor(Color.parseColor("#E8574C"))
                }
                "2" -> {
                    // All lines in this group share one age, taken from createTime; if either time
                    // string is empty, they show [0'].
                    val diff = if(isNotEmpty(now) && isNotEmpty(msg.createTime)) {
                        (getTimeMillis(now) - getTimeMillis(msg.createTime))
                    } else 0L
                    holder.itemBinding.tvCheckno.visibility = View.GONE
                    var list = emptyList<String>()
                    val source:String = if(yuy) msg.msgEn else msg.msgCh
                    // The separator ", " is tried before ","; blank entries and entries containing
                    // "number" are dropped. A source with no comma at all yields an empty list and
                    // an empty text.
                    if(source.contains(", ")) {
                        list = if(yuy) msg.msgEn.split(", ").filter { it.trim().isNotEmpty() && !it.contains("number") } else msg.msgCh.split(", ").filter { it.trim().isNotEmpty() && !it.contains("number") }
                    } else if(source.contains(",")) {
                        list = if(yuy) msg.msgEn.split(",").filter { it.trim().isNotEmpty() && !it.contains("number") } else msg.msgCh.split(",").filter { it.trim().isNotEmpty() && !it.contains("number") }
                    }

                    var str = ""
                    for (index in list.indices) {
                        // Entries whose leading character txtToInt reads as greater than 1 are
                        // shown trimmed. All others get two leading spaces, which lines them up
                        // with the quantity-prefixed entries.
                        str += "${if(isNotEmpty(list[index]) && txtToInt(list[index].substring(0, 1)) > 1) list[index].trim() else "  " + list[index].trim()}  [${TimeUnit.MILLISECONDS.toMinutes(diff)}']${if (index != list.size - 1) "\n" else ""}"
                    }
                    holder.itemBinding.tvMsg.text = str

                    holder.itemBinding.llMain.clickWithTrigger {
                        itemClickListener.select(mData[position].autoid)
                    }
                    if(msg.currentStatus == "1")
                        holder.itemBinding.llContent.setBackgroundColor(Color.parseColor("#E8574C"))
                }
                "22" -> {
                    // Like group "2", every service item shares the single age taken from
                    // createTime.
                    val diff = if(isNotEmpty(now) && isNotEmpty(msg.createTime)) {
                        (getTimeMillis(now) - getTimeMillis(msg.createTime))
                    } else 0L
                    holder.itemBinding.tvCheckno.visibility = View.GONE
                    val list = try {
                        Gson().fromJson<List<ServiceMsg>>(
                            if (yuy) msg.msgEn else msg.msgCh,
                            object : TypeToken<List<ServiceMsg>>() {}.type
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    var str = ""
                    list?.let {
                        for (index in it.indices) {
                            // Uses the same quantity formatting as dish rows: 3.0 shows "3", 1.5
                            // shows "1.5", and 1 shows nothing.
                            val qty = if(it[index].qty > 1) { if(it[index].qty.toString().endsWith(".5")) it[index].qty.toString() else it[index].qty.toInt().toString() } else ""
                            str += addSpace(qty,2) + it[index].name + "  [${TimeUnit.MILLISECONDS.toMinutes(diff)}']${if (index != it.size - 1) "\n" else ""}"
                        }
                    }
                    holder.itemBinding.tvMsg.text = str

                    holder.itemBinding.llMain.clickWithTrigger {
                        itemClickListener.select(mData[position].autoid)
                    }
                    // Unlike dish rows, service rows are both clickable and highlighted red when
                    // currentStatus is "1".
                    if (msg.currentStatus == "1")
                        holder.itemBinding.llContent.setBackgroundColor(Color.parseColor("#E8574C"))
                }
            }
        }
    }

    /**
     * Each row inflates ItemMessageBinding without attaching it, since RecyclerView attaches the
     * view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = ItemMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(binding)
    }

    override fun getItemCount() = mData.size

    /**
     * Replaces the whole list and the reference time, then redraws every row so that all
     * elapsed-minute labels are recomputed against the new now.
     */
    fun setData(msgs: List<Message>, now: String) {
        mData.clear()
        mData.addAll(msgs)
        this.now = now
        notifyDataSetChanged()
    }

    fun addData(msgs: List<Message>) {

    }

    /**
     * Empties the list but still stores the new reference time for later binds.
     */
    fun clear(now: String) {
        mData.clear()
        this.now = now
        notifyDataSetChanged()
    }

    /**
     * A full redraw is needed because the language affects the prompt, the status words and which
     * message field is parsed.
     */
    fun setYuy2(yuy: Boolean) {
        this.yuy = yuy
        notifyDataSetChanged()
    }

    /**
     * Indexes the backing list directly, so a position outside 0 until the list size throws.
     */
    fun getData(position: Int): Message {
        return mData[position];
    }

    /**
     * The message with the id the rows report through select (its autoid), or null when it is no
     * longer in the list.
     */
    fun getItem(autoid: Int): Message? {
        // Returns the first match if several messages share an autoid.
        return mData.firstOrNull { it.autoid == autoid }
    }

    /**
     * Holds the row binding so that onBindViewHolder can reach every view without lookups.
     */
    class MyViewHolder(itemBinding: ItemMessageBinding) : RecyclerView.ViewHolder(itemBinding.root){
        var itemBinding: ItemMessageBinding = itemBinding
    }
}
