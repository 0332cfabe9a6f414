package cn.braretra.client.fragment

import android.app.AlertDialog
import android.os.Handler
import android.view.Gravity
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.braretra.client.dao.OrderDao
import cn.braretra.client.model.CardReaderDisconnectEvent
import cn.braretra.client.model.Order
import cn.braretra.client.model.Table
import cn.braretra.client.service.DiSettings
import cn.braretra.client.waitab10anvs.R
import cn.braretra.util.DialogUtils
import cn.braretra.util.StringUtils
import cn.braretra.view.LoadDialog
import com.pax.poslink.DataFragment
import com.norvetra.ext.clickWithTrigger
import java.util.Locale
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Reacts to a card reader disconnect event. isCancel suppresses the reconnect prompt but not the
 * cleanup before it.
 */
class SelectTableVerticalFragment : Fragment() {
    internal var isCancel = false
    private val mWaitReaderHandler = Handler()
    internal val mReaderErrorHandler = Handler()
    internal val mReaderErrorRunnable = object : Runnable {
        override fun run() {
            lcokLoadDialog?.dismiss()
        }
    }

    internal var lcokLoadDialog: LoadDialog? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CardReaderDisconnectEvent) {
        if (lcokLoadDialog != null) {
            lcokLoadDialog!!.dismiss()
        }
        // Pending wait and error callbacks are dropped so they cannot act on the loading dialog
        // after this handler has already dismissed it.
        mWaitReaderHandler.removeCallbacks(mWaitReaderRunnable)
        mReaderErrorHandler.removeCallbacks(mReaderErrorRunnable)
        // Cleanup above always runs; only the prompt is skipped.
        if (isCancel) return

        val builder = AlertDialog.Builder(requireContext(), R.style.Theme_Transparent)
        val inflate = layoutInflater.inflate(R.layout.cardread_off_dialog2, null)
        builder.setView(inflate)
        val dialog = builder.create()
        // The prompt can only be closed through its two buttons, both of which just dismiss it.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        DialogUtils.show(dialog)
        val window = dialog.window
        var layoutParams = window?.attributes
        if (layoutParams != null) {
            layoutParams.gravity = Gravity.CENTER
        }
        if (window != null) {
            window.attributes = layoutParams
        }
        val remind0 = inflate.findViewById<TextView>(R.id.remind0)
        remind0.text = "Turn off iPad and card reader"

        val reconnect = inflate.findViewById<Button>(R.id.btn_reconnect)
        val cancel = inflate.findViewById<Button>(R.id.btn_cancel)
        reconnect.clickWithTrigger {
            dialog.dismiss()
        }
        reconnect.text = "Restart"
        cancel.text = "Later and continue ordering"
        cancel.clickWithTrigger {
            dialog.dismiss()
        }
    }
    private var ods: List<Order> = ArrayList()
    private fun printLabel() {
        var isprintlable = DiSettings.getInfo("PadLableLoc")
        // An empty PadLableLoc setting turns label printing off entirely.
        if (isprintlable == "") return;
        var printcon: MutableList<String> = ArrayList()
        var j = 0;
        var skip = 0;
        for (i in ods.indices) {
            if ("discount" == ods[i].code || ods[i].desen.contains("discount")) {
                skip++;
                continue;
            }
            if (StringUtils.isNotEmpty(isprintlable)) {
                //指定位置打标签
                if (!ods[i].location.contains(isprintlable)) {
                    skip++;
                    continue;
                }
            }
            // Rows containing "==>" are never labelled on their own; the while loop below appends
            // them to the preceding item's label.
            if (ods[i].desen.contains("==>")) continue;
            if (!ods[i].isNotFired) continue;
            //	描述
            var desen = ""
            var fathers = ""
            // The Double quantity is truncated, so 1.5 adds 1 to the count passed with the record.
            j += ods[i].qty.toInt()
            for (k in ods.indices) {
                try {
                    if (ods[skip].fatherguid == ods[k].guid) {
                        fathers = ods[k].desen
                        desen = ods[k].desch
                        break
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            var desenMsg = ""
            var desenchMsg = ""
            desenMsg =
                StringUtils.iif(fathers == "", "", fathers + " ") + ods[skip].desen + ods[skip].addSauceEn + StringUtils.iif(
                    fathers == "", "", "|F|$fathers"
                )
            if (ods[skip].desen != ods[skip].desch && ods[skip].desch != "") {
                desenchMsg =
                    StringUtils.iif(desen == "", "", "$desen ") + ods[skip].desch + ods[skip].addSauceZh + StringUtils.iif(
                        desen == "", "", "|F|$desen"
                    )
            }
            // append the following "==>" items to this label
            skip = i + 1
            // Consumes consecutive "==>" rows directly after item i; the outer loop then skips
            // them at the check above.
            while (skip < ods.size && ods[skip].desen.contains("==>") && ods[i].isNotFired) {
                desenMsg += " " + ods[skip].desen + ods[skip].addSauceEn
                if (ods[skip].desen != ods[skip].desch) {
                    desenchMsg += " " + ods[skip].desch + ods[skip].addSauceZh;
                }
                skip++
            }
            // The "0.#" format prints 2.0 as "2" and 1.5 as "1.5", followed by |F|-separated
            // descriptions and the price.
            val msg = """
                ${StringUtils.formatv("0.#", ods[i].qty)}|F|$desenMsg|F|${
                StringUtils.iif(
                    desenchMsg == "",
                    "",
                    "$desenchMsg|F|"
                )
            }${ods[i].allprice}
                
                """.trimIndent()
            printcon.add(msg)
        }
        var word = ""
        for (text in printcon) word += text.uppercase(Locale.getDefault())
        // A non-empty word implies at least one label was built, so ods is non-empty and ods[0]
        // below is in range.
        if (word == "") return;
        val prtList: String? = DiSettings.getString("printer_list")
        OrderDao.storeLabelPrintRecord(ods[0].ordnumid, word, j, prtList)
    }

    /**
     * Returns the first visible fragment other than DataFragment or this one. If the fragment is
     * detached, requireActivity throws and null is returned.
     */
    fun getVisibleFragment(): Fragment? {
        try {
            val fragmentManager = requireActivity().supportFragmentManager
            val fragments = fragmentManager.fragments
            for (fragment in fragments) {
                if (fragment is DataFragment || fragment is SelectTableVerticalFragment)
                    continue
                if (fragment.isVisible)
                    return fragment
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    //判断是否改行是空行
    private fun filterEmptyRow(tables: List<Table>, column: Int): Boolean {
        //行循环
        for (i in 0 until column) {
            //只要有一个有tabid就不是空行
            if (!StringUtils.isEmpty(tables[i].tabid)) {
                // Checks only the first column entries, so tables must hold at least that many.
                return false
            }
        }
        return true
    }

    //判断是否改列是空列
    private fun filterEmptyColumn(tables: List<Table>, row: Int, column: Int): Boolean {
        //列循环
        for (i in 0 until row) {
            //只要有一个有tabid就不是空列
            if (!StringUtils.isEmpty(tables[i * column].tabid)) {
                // With row-major layout this tests indices 0, column, 2*column…, e.g. row 3,
                // column 4 gives 0, 4, 8, which is the first column.
                return false
            }
        }
        return true
    }

}
