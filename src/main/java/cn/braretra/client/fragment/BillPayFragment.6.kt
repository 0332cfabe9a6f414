package cn.braretra.client.fragment

import android.app.AlertDialog
import android.graphics.Color
import android.text.Html
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import cn.braretra.client.service.DiSettings
import cn.braretra.client.waitab10anvs.R
import cn.braretra.util.StringUtils
import cn.braretra.util.ToastUtils
import cn.braretra.view.TipInputDialog

class BillPayFragment : DialogFragment2(), View.OnClickListener {
    internal var yuy = true
    internal var ttl3 = ""
    var useBtn: Boolean = false
    private var tips = ""
    private var allprice = ""
    private var hj = 0.0    //基准金额
    /**
     * Digits typed on the keypad for the active field, kept without a decimal point; the last two
     * digits are the cents.
     */
    private var inputAmount = ""
    private var totalPriceNoTax = ""
    /**
     * When "1", percentage tips are taken on allprice; otherwise on totalPriceNoTax.
     */
    private var tipsWithTax = ""
    /**
     * True while the tip field is active, false while the full-payment field is active; addAmount
     * writes to the matching field.
     */
    private var inputTip: Boolean = true

    private fun onTip20Click(ettip: TextView, ettip2: TextView, tipsNotTip: Button, tip15: Button, tip18: Button, tip20: Button, fragment: BillPayFragment, tipsAllPrice: TextView, tip2: TextView, view: View?) {
        ettip.text = ""
        ettip2.text = ""
        tipsNotTip.setBackgroundColor(Color.WHITE)
        tip15.setBackgroundResource(R.drawable.shape_tip_bg)
        tip18.setBackgroundResource(R.drawable.shape_tip_bg)
        tip20.setBackgroundResource(R.drawable.shape_tip_bg)
        // Marks that a tip button chose the tip, so clickOk skips the full-payment check.
        fragment.useBtn = true
        tip20.setBackgroundResource(
            R.drawable.green_round_bg)
        var tip20str = ""+tip20.text
        // A label with "%" is a percentage of the base amount; any other label is taken as a fixed
        // tip amount.
        if (tip20str.contains("%")) {
            tip20str = tip20str.substring(0, tip20str.indexOf("%"))
            fragment.tips = tip20str
            val baseAmount:Double = if (fragment.tipsWithTax == "1") {
                StringUtils.txtToNum(fragment.allprice)
            } else {
                StringUtils.txtToNum(fragment.totalPriceNoTax)
            }
            // For example, 20% of a 50.00 base gives 10.00.
            val tipAmount = baseAmount * (StringUtils.txtToNum(fragment.tips) / 100)
            val ttl3 = StringUtils.formatv("#0.00",
                StringUtils.txtToNum(StringUtils.roundingOff(""+tipAmount, DiSettings.AmountRoundType)))
            fragment.ttl3 = ttl3
            //小费保留两位小数后(四舍五入)，再计算总价
            val total = StringUtils.formatv("#0.00",
                StringUtils.txtToNum(StringUtils.roundingOff(""+(StringUtils.txtToNum(fragment.allprice)+tipAmount), DiSettings.AmountRoundType)))
            val allamoutStr = StringUtils.formatv("#0.00",
                StringUtils.txtToNum(StringUtils.roundingOff(""+StringUtils.txtToNum(fragment.allprice), DiSettings.AmountRoundType)))

            tipsAllPrice.text = Html.fromHtml("<font color='#bebebe'>"+ fragment.resources.getString(R.string.label_allprice)+ "</font>" +"&nbsp&nbsp$"+total)
            tip2.text = "($$allamoutStr + $$ttl3 tip)"

            // hj holds the rounded bill amount that clickOk compares the tip and full payment
            // against.
            fragment.hj = allamoutStr.toDouble()
        } else {
            fragment.tips = ""+tip20.text
            val ttl3 = StringUtils.formatv(
                "#0.00",
                StringUtils.txtToNum(
                    StringUtils.roundingOff(
                        "" + StringUtils.txtToNum("" + tip20.text),
                        DiSettings.AmountRoundType
                    )
                )
            )
            fragment.ttl3 = ttl3

            val allamoutStr = StringUtils.formatv("#0.00",
                StringUtils.txtToNum(StringUtils.roundingOff(""+StringUtils.txtToNum(fragment.allprice), DiSettings.AmountRoundType)))

            val total = StringUtils.formatv("#0.00",
                StringUtils.txtToNum(StringUtils.roundingOff(""+(StringUtils.txtToNum(fragment.allprice)+StringUtils.txtToNum("" + tip20.text)), DiSettings.AmountRoundType)))
            tipsAllPrice.text = Html.fromHtml("<font color='#bebebe'>"+ fragment.resources.getString(R.string.label_allprice)+ "</font>" +"&nbsp&nbsp$"+total)
            tip2.text = "($$allamoutStr + $$ttl3 tip)"
            fragment.hj = allamoutStr.toDouble()
        }
    }

    private fun onTipInputTouch(fragment: BillPayFragment, ettip: TextView, ettip2: TextView, ivdel: ImageView, ivdel2: ImageView, view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // The digit buffer is rebuilt only when switching from the full-payment field, so
            // repeated taps keep the digits typed so far.
            if (!fragment.inputTip) {
                fragment.inputAmount = (StringUtils.txtToNum(ettip.text.toString()).toString()).replace("\\.".toRegex(), "")
            }
            fragment.inputTip = true
            ettip.setBackgroundResource(R.drawable.edit_background)
            ettip2.setBackgroundResource(R.drawable.edit_background_normal)
            ivdel.setVisibility(View.VISIBLE)
            ivdel2.setVisibility(View.INVISIBLE)
        }
        // Returning false leaves the touch unconsumed, so the field still gets its normal
        // handling.
        return false
    }

    private fun onFullPayInputTouch(fragment: BillPayFragment, ettip2: TextView, ettip: TextView, ivdel2: ImageView, ivdel: ImageView, view: View?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            if (fragment.inputTip) {
                // For example, "12.50" becomes the buffer "1250".
                fragment.inputAmount = (ettip2.text.toString()).replace("\\.".toRegex(), "")
            }
            fragment.inputTip = false
            ettip2.setBackgroundResource(R.drawable.edit_background)
            ettip.setBackgroundResource(R.drawable.edit_background_normal)
            ivdel2.setVisibility(View.VISIBLE)
            ivdel.setVisibility(View.INVISIBLE)
        }
        return false
    }

    private fun clickOk(ettip2: TextView, dialog: AlertDialog) {
        val ttlstr = ttl3
        var tmp: Double
        try {
            // A tip that does not parse counts as 0.
            tmp = ttlstr.toDouble()
        } catch (e: Exception) {

            e.printStackTrace()
            tmp = 0.0
        }
        val baseAmt: Double = if (tipsWithTax == "1") {
            StringUtils.txtToNum(allprice)
        } else {
            StringUtils.txtToNum(totalPriceNoTax)
        }
        // For example, a 50.00 base gives a 10.00 threshold; a 12.00 tip that is not above hj asks
        // for confirmation instead of continuing.
        val tipsThreshold = baseAmt * 20 / 100

        //小费大于20%的判断
        if (tmp > tipsThreshold && tmp <= hj) {
            dialog.dismiss()
            askTipDialog3(ttlstr)
            return
        }

        //全额支付
        if (!useBtn) {
            // A full-payment amount that does not parse stays 0, so it fails the check below.
            var amount = 0.0
            val amountStr = ettip2.text.toString()
            try {
                amount = amountStr.toDouble()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            //输入的全额支付小于基准金额
            if (amount < hj) {
                if (yuy) {
                    ToastUtils.showFailure(
                        lifecycleActivity,
                        "输入的全款支付金额小于账单金额"
                    )
                } else {
                    ToastUtils.showFailure(lifecycleActivity,"Full payment less than bill amount")
                }

                return
            }
        }

        jisuanTip(ttlstr)
        showSignView()
        dialog.dismiss()
    }

    private fun addp(ettip: TextView) {
        val str = ettip.text.toString()
        // Adds a decimal point only after at least one digit and only once.
        if (str.isNotEmpty() && !str.contains(".")) {
            ettip.text = "$str."
        }
    }

    private fun askTipDialog(iTip: String) {
        val dialog = TipInputDialog(
            lifecycleActivity,
            resources.getString(R.string.tip),
            resources.getString(R.string.ok),
            resources.getString(com.zenvevo.olapaysdk.R.string.cancel)
        )
        dialog.setTextView(if (yuy)  "Are you going to pay $$iTip as tips?" else "您希望把超付的$$iTip 作为小费吗？")
        dialog.setOk { view ->
            dialog.dismiss()
            // ttl3 is set to the confirmed amount before jisuanTip runs.
            ttl3 = iTip
            jisuanTip(iTip)
        }
        dialog.setCanel { view -> dialog.dismiss() }
        dialog.show()
    }

    private fun backspaceAmount(ettip: TextView) {
        if (StringUtils.isNotEmpty("" + ettip.text)) {
            // Does nothing when the field is empty; an empty buffer just shows "0.00".
            if (inputAmount.isEmpty()) {
                ettip.text = "0.00"
            } else if (inputAmount.isNotEmpty() && inputAmount.length == 1) {
                ettip.text = "0.00"
                inputAmount = ""
            } else if (inputAmount.isNotEmpty() && inputAmount.length == 2) {
                inputAmount = inputAmount.substring(0, inputAmount.length - 1)
                ettip.text = "0.0$inputAmount"
            } else if (inputAmount.isNotEmpty() && inputAmount.length == 3) {
                inputAmount = inputAmount.substring(0, inputAmount.length - 1)
                ettip.text = "0.$inputAmount"
            } else {
                // For example, the buffer "1234" becomes "123" and shows "1.23".
                inputAmount = inputAmount.substring(0, inputAmount.length - 1)
                val s1 = inputAmount.substring(0, inputAmount.length - 2)
                val s2 = inputAmount.substring(inputAmount.length - 2, inputAmount.length)
                ettip.text = "$s1.$s2"
            }
        }
    }

    // Appends a keypad digit; the entered digits are shown as an amount with two decimal places
    private fun addAmount(num: String, ettip: TextView, ettip2: TextView) {
        if (inputTip) {
            inputAmount = inputAmount + num
            if (inputAmount.length == 1) {
                ettip.text = "0.0$inputAmount"
            } else if (inputAmount.length == 2) {
                ettip.text = "0.$inputAmount"
            } else if (inputAmount.length >= 3) {
                // Drops a leading zero once the amount has an integer part, so "0123" shows "1.23"
                // rather than "01.23".
                if (inputAmount.length > 3 && inputAmount.startsWith("0")) {
                    inputAmount = inputAmount.substring(1, inputAmount.length)
                }
                val s1 = inputAmount.substring(0, inputAmount.length - 2)
                val s2 = inputAmount.substring(inputAmount.length - 2, inputAmount.length)
                ettip.text = "$s1.$s2"
            }
        } else {
            // Full-payment digits are not stripped of a leading zero; for example, "5", "0", "0"
            // shows "5.00".
            inputAmount = inputAmount + num
            if (inputAmount.length == 1) {
                ettip2.text = "0.0$inputAmount"
            } else if (inputAmount.length == 2) {
                ettip2.text = "0.$inputAmount"
            } else if (inputAmount.length >= 3) {
                val s1 = inputAmount.substring(0, inputAmount.length - 2)
                val s2 = inputAmount.substring(inputAmount.length - 2, inputAmount.length)
                ettip2.text = "$s1.$s2"
            }
        }
    }
}
