package cn.braretra.client.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.AsyncTask
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import cn.braretra.client.dao.OrderDao
import cn.braretra.client.model.Order
import cn.braretra.client.model.Table
import cn.braretra.client.service.DiSettings
import cn.braretra.client.service.DiSettings.putBoolean
import cn.braretra.client.service.DiSettings.server_language_en
import cn.braretra.client.service.DiSettings.sryIsLogin
import cn.braretra.client.waitab10anvs.R
import cn.braretra.client.waitab10anvs.databinding.SelectTableVerticalBinding
import cn.braretra.util.StringUtils
import com.pax.poslink.DataFragment
import com.pax.poslink.PaymentResponse
import com.norvetra.ext.clickWithTrigger
import java.util.ArrayList
import java.util.Locale

class SelectTableVerticalActivity : BasePayActivity() {
    private lateinit var binding: SelectTableVerticalBinding
    private var chargeTask: AsyncTask<*, *, *>? = null
    private var mNoTouchTime = 0
    private var ods: List<Order> = ArrayList()

    private fun createLogoutDia() {
        val builder = AlertDialog.Builder(this, R.style.Theme_Transparent)
        val inflater: LayoutInflater = this.layoutInflater
        val layout = inflater.inflate(R.layout.process_dialog, null)
        builder.setView(layout)
        val dialog = builder.create()
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window
        val lp = window!!.attributes
        lp.gravity = Gravity.CENTER
        window.attributes = lp
        dialog.show()

        val content = layout.findViewById<TextView>(R.id.remind0)
        val btnNo = layout.findViewById<Button>(R.id.btn_no)
        val btnYes = layout.findViewById<Button>(R.id.btn_yes)
        val btnSkip = layout.findViewById<Button>(R.id.btn_skip)
        val gifCharge = layout.findViewById<View>(R.id.gif_charge)
        val paymentText = layout.findViewById<TextView>(R.id.payment_text)
        paymentText.visibility = View.GONE
        gifCharge.visibility = View.GONE
        btnYes.visibility = View.VISIBLE
        btnSkip.visibility = View.VISIBLE
        content.text = if (server_language_en) "Are you sure to Logout?" else "确定退出吗？"
        btnNo.text = if (server_language_en) "Cancel" else "取消"
        btnYes.text = if (server_language_en) "OK" else "确定"
        btnSkip.text = if (server_language_en) "Re-login" else "重新登录"
        btnYes.clickWithTrigger {
            // Every button resets the no-touch counter.
            mNoTouchTime = 0
            sryIsLogin = false
            putBoolean("sry_login", sryIsLogin)
            DiSettings.sryId = ""
            DiSettings.sryName = ""
            DiSettings.putString("server_id", "")
            DiSettings.putString("sry_name", "")
            binding.tvLogin.text = if (server_language_en) "Login" else "登录"
            binding.tvLogin.setBackgroundResource(R.drawable.shape_white_button_border)
            dialog.dismiss()
        }
        btnNo.clickWithTrigger {
            mNoTouchTime = 0
            dialog.dismiss()
        }
        // Re-login clears the same login state as OK, then opens the login screen under its own
        // request code.
        btnSkip.clickWithTrigger {
            mNoTouchTime = 0
            sryIsLogin = false
            putBoolean("sry_login", sryIsLogin)
            DiSettings.sryId = ""
            DiSettings.sryName = ""
            DiSettings.putString("server_id", "")
            DiSettings.putString("sry_name", "")
            binding.tvLogin.text = if (server_language_en) "Login" else "登录"
            binding.tvLogin.setBackgroundResource(R.drawable.shape_white_button_border)
            val intent = Intent(this, InputStPswDiaActivity::class.java)
            intent.putExtra("useID", true)
            intent.putExtra("title", "Login")
            startActivityForResult(intent, 0x241A)
            dialog.dismiss()
        }
    }

    private fun openTableLogin() {
        val intent = Intent(this, InputStPswDiaActivity::class.java)
        intent.putExtra("useID", true)
        intent.putExtra("title", "Login")
        startActivityForResult(intent, 0x241E)
    }

    override fun setPaymentResponse(response: PaymentResponse?, ordnumid: String) {
        // The handle is kept in chargeTask so the running task can be reached later.
        chargeTask = ChargeDataTask().execute(response)
    }

    private fun printLabel() {
        val pl = DiSettings.getInfo("PadLableLoc")
        // An empty PadLableLoc setting turns label printing off.
        if (pl == "") return
        val tmp = ArrayList<String>()
        var qty = 0
        var sc = 0
        for (i in ods.indices) {
            if ("discount" == ods[i].code ||
                ods[i].desen.contains("discount")
            ) {
                sc++
                continue
            }
            // Rows whose location does not contain the configured label location are skipped.
            if (StringUtils.isNotEmpty(pl) && !ods[i].location.contains(pl)) {
                sc++
                continue
            }
            // Rows containing "==>" are modifiers that get folded into the preceding item's line
            // further down. Only rows still not fired get their own line.
            if (ods[i].desen.contains("==>") || !ods[i].isNotFired) {
                continue
            }

            // Item text comes from ods[sc], while qty and price come from ods[i]; sc trails i by
            // the rows skipped with no increment, namely fired rows and rows containing "==>".
            var oa = ods[sc].desen + ods[sc].addSauceEn
            var oz = ods[sc].desch + ods[sc].addSauceZh
            qty += ods[i].qty.toInt()
            var fen = ""
            var fzh = ""
            // Looks for the row whose guid matches this row's fatherguid. Its name goes before the
            // item name and again after a "|F|" separator.
            for (f in ods.indices) {
                try {
                    if (ods[sc].fatherguid == ods[f].guid) {
                        fen = ods[f].desen
                        fzh = ods[f].desch
                        break
                    }
                } catch (e: Exception) {

                    e.printStackTrace()
                }
            }

            var m = if (fen == "") "" else "$fen "
            oa = m + oa + if (fen == "") "" else "|F|$fen"
            // The Chinese column is kept only when it is non-empty and differs from the English
            // text. Otherwise oz is cleared and its segment is left out of the entry.
            if (ods[sc].desen != ods[sc].desch && ods[sc].desch != "") {
                m = if (fzh == "") "" else "$fzh "
                oz = m + oz + if (fzh == "") "" else "|F|$fzh"
            } else {
                oz = ""
            }
            // sc is left at the first row after the following "==>" rows
            sc = i + 1
            while (sc < ods.size) {
                if (!ods[sc].desen
                        .contains("==>") || !ods[i].isNotFired
                ) break
                oa += " ${ods[sc].desen}${ods[sc].addSauceEn}"
                if (ods[sc].desen != ods[sc].desch) {
                    oz += " ${ods[sc].desch}${ods[sc].addSauceZh}"
                }
                sc++
            }

            // trimIndent drops the blank first and last lines and the indent. With qty 2.0, oa
            // "A", oz "B" and price 9.5, the entry is "2|F|A|F|B|F|9.5\n".
            tmp.add(
                ("\n                ${StringUtils.formatv("0.#", ods[i].qty)}" +
                        "|F|$oa" +
                        "|F|${if (oz == "") "" else "$oz|F|"}" +
                        "${ods[i].allprice}\n                " +
                        "\n                ").trimIndent()
            )
        }

        var send = ""
        for (b in tmp) {
            send += b.uppercase(Locale.getDefault())
        }
        // No printable rows means no record is stored. This check also ensures ods[0] exists
        // below.
        if (send == "") return
        OrderDao.storeLabelPrintRecord(
            ods[0].ordnumid,
            send,
            qty,
            DiSettings.getString("printer_list")
        )
    }


    private fun getVisibleFragment(): Fragment? {
        try {
            val fragmentManager: FragmentManager = supportFragmentManager
            val fragments: List<Fragment> = fragmentManager.fragments
            for (fragment in fragments) {
                // Returns the first fragment in manager order that is not a DataFragment. Returns
                // null if there is none or if an exception is thrown.
                if (fragment !is DataFragment) return fragment
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private fun filterEmptyRow(tables: List<Table>, column: Int): Boolean {
        var isEmpty = true
        for (i in 0 until column) {
            // The grid is row-major, so the first `column` entries form the first row. tables must
            // hold at least `column` items.
            if (!StringUtils.isEmpty(tables[i].tabid)) {
                isEmpty = false
                break
            }
        }
        return isEmpty
    }


    private fun filterEmptyColumn(tables: List<Table>, row: Int, column: Int): Boolean {
        var isEmpty = true
        for (i in 0 until row) {
            // Steps by `column` to read the first cell of each row. With row=3 and column=4, it
            // checks indices 0, 4 and 8.
            if (!StringUtils.isEmpty(tables[i * column].tabid)) {
                isEmpty = false
                break
            }
        }
        return isEmpty
    }
}
