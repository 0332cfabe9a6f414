package cn.braretra.client.fragment

import android.app.AlertDialog
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.braretra.client.service.DiSettings
import cn.braretra.client.waitab10anvs.R
import cn.braretra.util.DialogUtils
import cn.braretra.util.NubmerUtils
import cn.braretra.util.StringUtils

class BillPayFragment : DialogFragment2(), View.OnClickListener {

    private var allprice: String = ""

    /**
     * Which field drives the other: true for the tip field, false for the total field.
     */
    private var inputTip: Boolean = true
    private var inputAmount: String = ""
    private var tipsWithTax: String = ""
    // 这个是没有加上小费的原价
    private var hj = 0.0


    private fun showInputTipDia() {
        // Each opening starts with the tip field active and an empty keypad buffer.
        inputTip = true
        inputAmount = ""
        val builder = AlertDialog.Builder(lifecycleActivity, R.style.Theme_Transparent)
        val inflate = requireActivity().layoutInflater.inflate(R.layout.set_tip_dialog, null)
        builder.setView(inflate)
        val dia = builder.create()
        DialogUtils.show(dia)
        // Back presses and taps outside do not dismiss the dialog; the close button does.
        dia.setCancelable(false)
        dia.setCanceledOnTouchOutside(false)
        val window = dia.window!!
        val params = window.attributes
        params.gravity = Gravity.CENTER
        window.attributes = params
        val lltip = inflate.findViewById<LinearLayout>(R.id.ll_tip)
        lltip.visibility = View.GONE
        val llps = inflate.findViewById<LinearLayout>(R.id.ll_ps)
        llps.visibility = View.GONE
        // Read on every opening, so a changed setting takes effect the next time the dialog is
        // shown.
        tipsWithTax = DiSettings.getInfo("TipsWithTax")
        val iv_del = inflate.findViewById<ImageView>(R.id.iv_del)
        val iv_del2 = inflate.findViewById<ImageView>(R.id.iv_del2)

        iv_del2.visibility = View.INVISIBLE
        val ettip = inflate.findViewById<TextView>(R.id.et_tip)
        val ettip2 = inflate.findViewById<TextView>(R.id.et_tip2)
        val btn_ok = inflate.findViewById<Button>(R.id.btn_ok)
        val tip_close = inflate.findViewById<Button>(R.id.close)
        btn_ok.setOnClickListener { v: View? ->
            clickOk(ettip2, dia)
        }
        val tips_allprice = inflate.findViewById<TextView>(R.id.tips_allprice)
        val tip2 = inflate.findViewById<TextView>(R.id.tip2)
        tip_close.setOnClickListener { v: View? ->
            dia.dismiss()
        }
        val num1 = inflate.findViewById<Button>(R.id.num1)
        val num2 = inflate.findViewById<Button>(R.id.num2)
        val num3 = inflate.findViewById<Button>(R.id.num3)
        val num4 = inflate.findViewById<Button>(R.id.num4)
        val num5 = inflate.findViewById<Button>(R.id.num5)
        val num6 = inflate.findViewById<Button>(R.id.num6)
        val num7 = inflate.findViewById<Button>(R.id.num7)
        val num8 = inflate.findViewById<Button>(R.id.num8)
        val num9 = inflate.findViewById<Button>(R.id.num9)
        val num0 = inflate.findViewById<Button>(R.id.num0)
        val num_backspace = inflate.findViewById<Button>(R.id.num_backspace)
        num1.setOnClickListener { v: View? ->
            addAmount("1", ettip, ettip2)
        }
        num2.setOnClickListener { v: View? ->
            addAmount("2", ettip, ettip2)
        }
        num3.setOnClickListener { v: View? ->
            addAmount("3", ettip, ettip2)
        }
        num4.setOnClickListener { v: View? ->
            addAmount("4", ettip, ettip2)
        }
        num5.setOnClickListener { v: View? ->
            addAmount("5", ettip, ettip2)
        }
        num6.setOnClickListener { v: View? ->
            addAmount("6", ettip, ettip2)
        }
        num7.setOnClickListener { v: View? ->
            addAmount("7", ettip, ettip2)
        }
        num8.setOnClickListener { v: View? ->
            addAmount("8", ettip, ettip2)
        }
        num9.setOnClickListener { v: View? ->
            addAmount("9", ettip, ettip2)
        }
        num0.setOnClickListener { v: View? ->
            addAmount("0", ettip, ettip2)
        }
        iv_del.setOnClickListener { v: View? ->
            if (useBtn) {
                return@setOnClickListener
            }
            inputTip = true
            // With inputTip true, zeroing the tip makes its watcher reset the total to allprice.
            ettip.text = StringUtils.formatv("#0.00", 0.0)
        }
        iv_del2.setOnClickListener { v: View? ->
            if (useBtn) {
                return@setOnClickListener
            }
            inputTip = false
            // With inputTip false, setting the total to allprice makes its watcher set the tip to
            // 0.00.
            ettip2.text = StringUtils.formatv("#0.00", StringUtils.txtToNum(allprice))
        }
        num_backspace.setOnClickListener { v: View? ->
            if (useBtn) {
                return@setOnClickListener
            }
            // Backspace on an empty buffer leaves it empty.
            if (inputAmount.length > 0) {
                inputAmount = inputAmount.substring(0, inputAmount.length - 1)
            }
            ettip.text = StringUtils.formatv("#0.00", StringUtils.txtToNum(inputAmount))
        }
        // 18% 15% 20% 不给小费
        val tips_no_tip = inflate.findViewById<Button>(R.id.tips_no_tip)
        val tip_15 = inflate.findViewById<Button>(R.id.tip_15)
        val tip_18 = inflate.findViewById<Button>(R.id.tip_18)
        val tip_20 = inflate.findViewById<Button>(R.id.tip_20)
        tips_no_tip.setOnClickListener { v: View? ->
            tips_no_tip.isSelected = true
            tip_15.isSelected = false
            tip_18.isSelected = false
            tip_20.isSelected = false
            // Each preset sets inputTip before writing the tip so the tip watcher recomputes the
            // total at once; the copy to tips_allprice afterwards then picks up the updated total.
            inputTip = true
            ettip.text = StringUtils.formatv("#0.00", 0.0)
            tips_allprice.text = ettip2.text
            tip2.text = ettip.text
        }
        tip_15.setOnClickListener { v: View? ->
            tips_no_tip.isSelected = false
            tip_15.isSelected = true
            tip_18.isSelected = false
            tip_20.isSelected = false
            inputTip = true
            // Percentages apply to hj, the price before tip, e.g. hj 50.0 gives 7.50 at 15%.
            ettip.text = StringUtils.formatv("#0.00", hj * 15 / 100)
            tips_allprice.text = ettip2.text
            tip2.text = ettip.text
        }
        tip_18.setOnClickListener { v: View? ->
            tips_no_tip.isSelected = false
            tip_15.isSelected = false
            tip_18.isSelected = true
            tip_20.isSelected = false
            inputTip = true
            ettip.text = StringUtils.formatv("#0.00", hj * 18 / 100)
            tips_allprice.text = ettip2.text
            tip2.text = ettip.text
        }
        tip_20.setOnClickListener { v: View? ->
            tips_no_tip.isSelected = false
            tip_15.isSelected = false
            tip_18.isSelected = false
            tip_20.isSelected = true
            inputTip = true
            ettip.text = StringUtils.formatv("#0.00", hj * 20 / 100)
            tips_allprice.text = ettip2.text
            tip2.text = ettip.text
        }
        ettip.setOnTouchListener(View.OnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Touching a field makes it the driving side for both watchers and moves the
                // highlight and the clear icon to it.
                inputTip = true
                ettip.setBackgroundResource(R.drawable.bg_input_tip)
                ettip2.setBackgroundResource(R.drawable.bg_input_tip1)
                iv_del2.visibility = View.INVISIBLE
                iv_del.visibility = View.VISIBLE
                ettip.requestFocus()
            }
            // Returning false lets the view's own touch handling run after the field is marked
            // active.
            false
        })
        ettip2.setOnTouchListener(View.OnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                inputTip = false
                ettip2.setBackgroundResource(R.drawable.bg_input_tip)
                ettip.setBackgroundResource(R.drawable.bg_input_tip1)
                iv_del2.visibility = View.VISIBLE
                iv_del.visibility = View.INVISIBLE
                ettip2.requestFocus()
            }
            false
        })

        // Runs only while the tip field drives; it rewrites the total as allprice plus the tip,
        // e.g. allprice 40.00 and tip "6" give 46.00.
        ettip.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                var str = s.toString()
                if (inputTip) {
                    val len = str.length
                    if (len > 0) {
                        // A trailing dot left by partial typing is dropped before parsing, so
                        // "12." is treated as "12"; a lone "." is kept as is.
                        if (len > 1 && str[len - 1] == '.') {
                            str = str.substring(0, len - 1)
                        }
                        jisuanTip(str)
                    } else {
                        // An emptied field resets the tip to 0 unless useBtn is set.
                        if (!useBtn) {
                            jisuanTip("0")
                        }
                    }
                    val sum = NubmerUtils.add(StringUtils.txtToNum(allprice), StringUtils.txtToNum(str))
                    ettip2.text = StringUtils.formatv("#0.00",sum)
                }
            }
        })

        // Runs only while the total field is being edited; the tip watcher has the opposite check,
        // so writing one field from code never bounces back through the other.
        ettip2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                var str = s.toString()
                if (!inputTip) {
                    val len = str.length
                    if (len > 0) {
                        if (len > 1 && str[len - 1] == '.') {
                            str = str.substring(0, len - 1)
                        }
                        // 当手动输入大于的时候，先计算出比原始价格多的，这里需要的是小费，原始小费是0可以筛选出
                        var num = 0.0
                        try {
                            num = str.toDouble()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        // Only the amount above hj counts as tip, e.g. hj 40.0 and a typed 46.5
                        // give tip "6.50"; an equal, lower or unparsable entry gives tip 0.
                        if (num > hj){
                            // 需要从新计算下小费
                            val subAmount = StringUtils.formatv("#0.00",num - hj)
                            jisuanTip(subAmount)
                        }else{
                            jisuanTip("0")
                        }

                    } else {
                        if (!useBtn) {
                            jisuanTip("0")
                        }
                    }

                    val subPrice = NubmerUtils.sub(StringUtils.txtToNum(
                        str
                    ), StringUtils.txtToNum(allprice))
                    // The tip field never shows a negative value; a total below allprice shows
                    // 0.00.
                    ettip.text = StringUtils.formatv("#0.00",if(subPrice.toDouble() > 0.0) subPrice else 0.0)
                }
            }
        })
    }
}
