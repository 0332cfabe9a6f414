package cn.braretra.client.fragment

import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.TextView
import cn.braretra.client.service.DiSettings
import cn.braretra.client.waitab10anvs.R
import cn.braretra.util.StringUtils

class BillPayFragment : DialogFragment2(), View.OnClickListener {
    private var allprice: String = ""
    private var totalPriceNoTax: String = ""
    /**
     * tips holds either the percentage number without "%" or the fixed amount text, depending on
     * the button label.
     */
    private var tips: String = ""
    /**
     * ttl3 holds the chosen tip as a two-decimal string. It is not private, so other classes can
     * read it.
     */
    var ttl3: String = ""
    private var tipsWithTax: String = ""
    private var hj = 0.0
    /**
     * useBtn is set whenever a preset tip button is pressed.
     */
    private var useBtn = false

    // Click handlers of the tip input dialog: amount keys, backspace and the preset tip buttons.
    private fun showInputTipDiaLambda28(
        fragment: BillPayFragment,
        ettip: TextView,
        ettip2: TextView,
        view: View
    ) {
        fragment.addAmount("0", ettip, ettip2)
    }

    private fun showInputTipDiaLambda29(
        fragment: BillPayFragment,
        ettip: TextView,
        view: View
    ) {
        fragment.backspaceAmount(ettip)
    }

    private fun showInputTipDiaLambda30(
        fragment: BillPayFragment,
        ettip2: TextView,
        view: View
    ) {
        fragment.backspaceAmount(ettip2)
    }

    private fun showInputTipDiaLambda31(
        fragment: BillPayFragment,
        ettip: TextView,
        view: View
    ) {
        fragment.addp(ettip)
    }

    private fun showInputTipDiaLambda32(
        ettip: TextView,
        ettip2: TextView,
        tip15: Button,
        tip18: Button,
        tip20: Button,
        fragment: BillPayFragment,
        tipsnotip: Button,
        tipsallprice: TextView,
        tip2: TextView,
        view: View
    ) {
        // Both amount fields are cleared so a typed amount is not combined with the preset tip.
        ettip.text = ""
        ettip2.text = ""
        // All presets are reset before the chosen one is highlighted, so only one button stays
        // green.
        tip15.setBackgroundResource(R.drawable.shape_tip_bg)
        tip18.setBackgroundResource(R.drawable.shape_tip_bg)
        tip20.setBackgroundResource(R.drawable.shape_tip_bg)
        // useBtn marks that the tip came from a preset button rather than from the typed fields.
        fragment.useBtn = true
        tipsnotip.setBackgroundResource(R.drawable.green_round_bg)
        // A label containing "%" is a percentage of the bill. Any other label is a fixed tip
        // amount that is added as is.
        if (("" + tipsnotip.text).contains("%")) {
            // This keeps only the text before "%", so "15%" becomes "15". A label that starts with
            // "%" would leave tips empty.
            fragment.tips = ("" + tipsnotip.text).substring(0, ("" + tipsnotip.text).indexOf("%"))
            var temp = 0.0
            // A tipsWithTax value of "1" takes the percentage of allprice. Any other value takes
            // it of totalPriceNoTax. With allprice "110.00", totalPriceNoTax "100.00" and "15%",
            // the tip is 16.50 or 15.00.
            temp = if (fragment.tipsWithTax == "1") {
                StringUtils.txtToNum(fragment.allprice) * (StringUtils.txtToNum(fragment.tips) / 100)
            } else {
                StringUtils.txtToNum(fragment.totalPriceNoTax) * (StringUtils.txtToNum(fragment.tips) / 100)
            }
            // The tip is rounded by DiSettings.AmountRoundType first and only then formatted to
            // two decimals. So 16.5 becomes "16.50" under whatever rounding is configured.
            fragment.ttl3 = StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff("" + temp, DiSettings.AmountRoundType)))
            // The total is rounded from the unrounded tip plus allprice. It can therefore differ
            // by a cent from basePrice plus ttl3.
            val price =
                StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff("" + (StringUtils.txtToNum(fragment.allprice) + temp), DiSettings.AmountRoundType)))
            val basePrice =
                StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff("" + StringUtils.txtToNum(fragment.allprice), DiSettings.AmountRoundType)))
            // The label is drawn in grey and followed by two non-breaking spaces before the
            // amount.
            tipsallprice.text = Html.fromHtml("<font color='#bebebe'>" + fragment.resources.getString(R.string.label_allprice) + "</font>&nbsp&nbsp$" + price)
            // In "$$basePrice" the first "$" is a literal dollar sign and the second starts the
            // template. This gives e.g. "($110.00 + $15.00 tip)".
            tip2.setText("($$basePrice + $" + fragment.ttl3 + " tip)")
            // hj receives the bill without the tip, not the displayed total that includes it.
            fragment.hj = basePrice.toDouble()
        } else {
            // For a fixed-amount label the whole text is stored in tips and parsed as the tip
            // itself.
            fragment.tips = "" + tipsnotip.text
            var temp = StringUtils.txtToNum("" + tipsnotip.text)
            fragment.ttl3 = StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff("" + temp, DiSettings.AmountRoundType)))
            val price =
                StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff("" + (StringUtils.txtToNum(fragment.allprice) + temp), DiSettings.AmountRoundType)))
            val basePrice =
                StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff("" + StringUtils.txtToNum(fragment.allprice), DiSettings.AmountRoundType)))
            tipsallprice.text = Html.fromHtml("<font color='#bebebe'>" + fragment.resources.getString(R.string.label_allprice) + "</font>&nbsp&nbsp$" + price)
            tip2.setText("($$basePrice + $" + fragment.ttl3 + " tip)")
            fragment.hj = basePrice.toDouble()
        }
    }

    private fun showInputTipDiaLambda33(
        ettip: TextView,
        ettip2: TextView,
        tipsnotip: Button,
        tip15: Button,
        tip18: Button,
        tip20: Button,
        fragment: BillPayFragment,
        tipsallprice: TextView,
        tip2: TextView,
        view: View
    ) {
        ettip.text = ""
        ettip2.text = ""
        // -1 is the ARGB int for opaque white. It clears the highlight from the no-tip button,
        // which otherwise keeps its green background.
        tipsnotip.setBackgroundColor(-1)
        tip15.setBackgroundResource(R.drawable.shape_tip_bg)
        tip18.setBackgroundResource(R.drawable.shape_tip_bg)
        tip20.setBackgroundResource(R.drawable.shape_tip_bg)
        fragment.useBtn = true
        tip15.setBackgroundResource(R.drawable.green_round_bg)
        if (("" + tip15.text).contains("%")) {
            fragment.tips = ("" + tip15.text).substring(0, ("" + tip15.text).indexOf("%"))
            var temp = 0.0
            if (fragment.tipsWithTax=="1"){
                temp=StringUtils.txtToNum(fragment.allprice) *(StringUtils.txtToNum(fragment.tips) / 100)
            }
            else{
                temp=StringUtils.txtToNum(fragment.totalPriceNoTax) *(StringUtils.txtToNum(fragment.tips) / 100)
            }

            fragment.ttl3 = StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff("" + temp, DiSettings.AmountRoundType)))
            val price =
                StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff("" + (StringUtils.txtToNum(fragment.allprice) + temp), DiSettings.AmountRoundType)))
            val basePrice =
                StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff("" + StringUtils.txtToNum(fragment.allprice), DiSettings.AmountRoundType)))
            tipsallprice.text = Html.fromHtml("<font color='#bebebe'>" + fragment.resources.getString(R.string.label_allprice) + "</font>&nbsp&nbsp$" + price)
            tip2.setText("($$basePrice + $" + fragment.ttl3 + " tip)")
            fragment.hj = basePrice.toDouble()
        } else {
            fragment.tips = "" + tip15.text
            var temp = StringUtils.txtToNum("" + tip15.text)
            fragment.ttl3 = StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff("" + temp, DiSettings.AmountRoundType)))
            val price =
                StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff("" + (StringUtils.txtToNum(fragment.allprice) + temp), DiSettings.AmountRoundType)))
            val basePrice =
                StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff("" + StringUtils.txtToNum(fragment.allprice), DiSettings.AmountRoundType)))
            tipsallprice.text = Html.fromHtml("<font color='#bebebe'>" + fragment.resources.getString(R.string.label_allprice) + "</font>&nbsp&nbsp$" + price)
            tip2.setText("($$basePrice + $" + fragment.ttl3 + " tip)")
            fragment.hj = basePrice.toDouble()
        }
    }

    private fun showInputTipDiaLambda34(
        ettip: TextView,
        ettip2: TextView,
        tipsnotip: Button,
        tip15: Button,
        tip18: Button,
        tip20: Button,
        fragment: BillPayFragment,
        tipsallprice: TextView,
        tip2: TextView,
        view: View
    ) {
        ettip.text = ""
        ettip2.text = ""
        tipsnotip.setBackgroundColor(-1)
        tip15.setBackgroundResource(R.drawable.shape_tip_bg)
        tip18.setBackgroundResource(R.drawable.shape_tip_bg)
        tip20.setBackgroundResource(R.drawable.shape_tip_bg)
        fragment.useBtn = true
        tip18.setBackgroundResource(R.drawable.green_round_bg)
        if (("" + tip18.text).contains("%")) {
            fragment.tips = ("" + tip18.text).substring(0, ("" + tip18.text).indexOf("%"))
            var temp = 0.0
            if (fragment.tipsWithTax=="1"){
                temp=StringUtils.txtToNum(fragment.allprice) *(StringUtils.txtToNum(fragment.tips) / 100)
            }
            else{
                temp=StringUtils.txtToNum(fragment.totalPriceNoTax) *(StringUtils.txtToNum(fragment.tips) / 100)
            }

            fragment.ttl3 = StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff("" + temp, DiSettings.AmountRoundType)))
            val price =
                StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff("" + (StringUtils.txtToNum(fragment.allprice) + temp), DiSettings.AmountRoundType)))
            val basePrice =
                StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff("" + StringUtils.txtToNum(fragment.allprice), DiSettings.AmountRoundType)))
            tipsallprice.text = Html.fromHtml("<font color='#bebebe'>" + fragment.resources.getString(R.string.label_allprice) + "</font>&nbsp&nbsp$" + price)
            tip2.setText("($$basePrice + $" + fragment.ttl3 + " tip)")
            fragment.hj = basePrice.toDouble()
        } else {
            fragment.tips = "" + tip18.text
            var temp = StringUtils.txtToNum("" + tip18.text)
            fragment.ttl3 = StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff("" + temp, DiSettings.AmountRoundType)))
            val price =
                StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff("" + (StringUtils.txtToNum(fragment.allprice) + temp), DiSettings.AmountRoundType)))
            val basePrice =
                StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff("" + StringUtils.txtToNum(fragment.allprice), DiSettings.AmountRoundType)))
            tipsallprice.text = Html.fromHtml("<font color='#bebebe'>" + fragment.resources.getString(R.string.label_allprice) + "</font>&nbsp&nbsp$" + price)
            tip2.setText("($$basePrice + $" + fragment.ttl3 + " tip)")
            fragment.hj = basePrice.toDouble()
        }
    }

}
