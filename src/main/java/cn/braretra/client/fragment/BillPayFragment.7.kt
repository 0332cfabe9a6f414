package cn.braretra.client.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import cn.braretra.client.activity.BaseFragmentActivity
import cn.braretra.client.model.Order
import cn.braretra.client.service.DiApplication
import cn.braretra.client.service.DiSettings
import cn.braretra.client.waitab10anvs.R
import cn.braretra.util.StringUtils
import com.orhanobut.logger.Logger
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Locale

class BillPayFragment : DialogFragment2(), View.OnClickListener {
    /**
     * 签名的路径
     */
    internal var signPath = ""
    internal var baseBitmap: Bitmap? = null
    private var hj = 0.0
    private var bimtdatas: ByteArray? = null

    internal var notip = false
    internal var skipTip = false

    /**
     * 桌号
     */
     internal var tableNo: String? = null
     private var allprice = ""

    /**
     * 订单总额的无消费税
     */
    private var totalPriceNoTax = ""
    private var tips = ""
    /**
     * true英文 false中文
     */
     internal var yuy = true
    /**
     * 订单列表
     */
    internal var mOrders = ArrayList<Order>()
    internal var ttl3 = ""
    private var tipsWithTax = ""
    private var psw1 = ""
    private var lastTip = ""
    /**
     * Sets ttl3 (the tip) and psw1, and fills tvAm and tip3. A price containing "%" is a rate;
     * anything else is a fixed tip amount. For example, with allprice "50.00", "15%" gives a tip
     * of 7.50, and "3" gives 3.00.
     */
    fun jisuanTip(price: String) {
        tips = if (price.contains("%")) {
            price.substring(0, price.indexOf("%"))
        } else {
            price
        }
        if (price.contains("%")) {
            // 小费 = (含税或不含税)金额 * 比例
            val ttl1 = if (tipsWithTax == "1") StringUtils.txtToNum(allprice) * (StringUtils.txtToNum(
                tips
            ) / 100) else StringUtils.txtToNum(totalPriceNoTax) * (StringUtils.txtToNum(
                tips
            ) / 100)
            ttl3 = StringUtils.formatv(
                "#0.00",
                StringUtils.txtToNum(StringUtils.roundingOff("" + ttl1, DiSettings.AmountRoundType))
            )

            val ttl2 = (StringUtils.txtToNum(allprice) + ttl1)
            val ttlStr = StringUtils.formatv(
                "#0.00",
                StringUtils.txtToNum(StringUtils.roundingOff("" + ttl2, DiSettings.AmountRoundType))
            )
            val ttl4 = StringUtils.formatv(
                "#0.00",
                StringUtils.txtToNum(StringUtils.roundingOff("" + StringUtils.txtToNum(allprice), DiSettings.AmountRoundType))
            )
            // psw1 holds the digits after the decimal point of the displayed total. For example,
            // "57.50" gives "50".
            psw1 = ttlStr.substring(ttlStr.indexOf(".") + 1)
            binding.tvAm.text = "$$ttlStr"
            binding.tip3.text = "($$ttl4${if(DiSettings.hide_tip_btn) "" else " + $" + ttl3 + " Tip"})"
            if (DiSettings.hide_tip_btn){
                binding.tip3.visibility = View.GONE
            }else{
                binding.tip3.visibility = View.VISIBLE
            }
            // The card fee is a percent of ttl4, the bill without the tip. It is never charged on
            // the tip. If card_fee_bfb cannot be parsed, the exception is caught and the amounts
            // set above stay on screen.
            if (DiSettings.card_fee_bfb.isNotEmpty()) {
                try {
                    val percent = java.lang.Double.parseDouble(DiSettings.card_fee_bfb) // 百分比
                    val total = ttl4.toDouble() // 总额
                    val cardFee = total * percent / 100 // 计算手续费
                    val df = DecimalFormat()
                    df.maximumFractionDigits = 2
                    df.groupingSize = 0
                    // FLOOR truncates the fee toward zero. For example, 3% of 99.99 is 2.9997,
                    // which becomes 2.99.
                    df.roundingMode = RoundingMode.FLOOR
                    val cardFeeStr =
                        df.format(cardFee)
                    val cardFeeStr2 = StringUtils.formatv("#0.00", cardFeeStr.toDouble())
                    // The order matters: ttl4 plus the fee is rounded and formatted first, then
                    // the tip is added and the result rounded again. For example, 100.00 + 3.50
                    // fee + 15.00 tip gives 118.50.
                    var total2 =
                        StringUtils.formatv(
                            "#0.00",
                            StringUtils.txtToNum(StringUtils.roundingOff("" +
                                        (StringUtils.txtToNum(StringUtils.formatv(
                                                    "#0.00",
                                                    StringUtils.txtToNum(StringUtils.roundingOff("" +
                                                            (StringUtils.txtToNum(ttl4) + StringUtils.txtToNum(cardFeeStr2)), DiSettings.AmountRoundType)
                                            ))) + StringUtils.txtToNum(ttl3))
                            , DiSettings.AmountRoundType))
                    )
                    total2 = "" + total2
                    binding.tvAm.text = "$$total2"
                    binding.tip3.text = "($$ttl4" + (if(DiSettings.hide_tip_btn) "" else " + $" + ttl3 + " Tip") + (if (StringUtils.txtToNum(
                        cardFeeStr2
                    ) > 0) " + $$cardFeeStr2 Fee)" else ")")
                    // The tip3 line stays visible when the tip button is hidden but a fee greater
                    // than zero still has to be shown.
                    if (DiSettings.hide_tip_btn && StringUtils.txtToNum(
                            cardFeeStr2
                        ) <= 0
                    ) {
                        binding.tip3.visibility = View.GONE
                    } else {
                        binding.tip3.visibility = View.VISIBLE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            try {
                // hj is the rounded bill without tip or fee. It keeps its previous value if ttl4
                // does not parse.
                hj = ttl4.toDouble()
            } catch (ignored: Exception) {
            }

        } else {
            val ttl1 = StringUtils.txtToNum(tips)
            ttl3 = StringUtils.formatv(
                "#0.00",
                StringUtils.txtToNum(StringUtils.roundingOff("" + ttl1, DiSettings.AmountRoundType))
            )
            val ttl4 = StringUtils.formatv(
                "#0.00",
                StringUtils.txtToNum(StringUtils.roundingOff("" + StringUtils.txtToNum(allprice), DiSettings.AmountRoundType))
            )
            val ttl2 = (StringUtils.txtToNum(allprice) + ttl1)
            val ttlStr = StringUtils.formatv(
                "#0.00",
                StringUtils.txtToNum(StringUtils.roundingOff("" + ttl2, DiSettings.AmountRoundType))
            )
            psw1 = ttlStr.substring(ttlStr.indexOf(".") + 1, ttlStr.length)
            binding.tvAm.text = "$$ttlStr"
            binding.tip3.text = "($$ttl4${if(DiSettings.hide_tip_btn) "" else " + $" + ttl3 + " Tip"})"
            if (DiSettings.hide_tip_btn){
                binding.tip3.visibility = View.GONE
            }else{
                binding.tip3.visibility = View.VISIBLE
            }
            if (DiSettings.card_fee_bfb.isNotEmpty()) {
                try {
                    val percent = java.lang.Double.parseDouble(DiSettings.card_fee_bfb) // 百分比
                    val total = ttl4.toDouble() // 总额
                    val cardFee = total * percent / 100 // 计算手续费
                    val df = DecimalFormat()
                    df.maximumFractionDigits = 2
                    df.groupingSize = 0
                    df.roundingMode = RoundingMode.FLOOR
                    val cardFeeStr =
                        df.format(cardFee)
                    val cardFeeStr2 = StringUtils.formatv("#0.00", cardFeeStr.toDouble())

                    var total2 =
                        StringUtils.formatv(
                            "#0.00",
                            StringUtils.txtToNum(StringUtils.roundingOff("" +
                                        (StringUtils.txtToNum(StringUtils.formatv(
                                                    "#0.00",
                                                    StringUtils.txtToNum(StringUtils.roundingOff("" +
                                                            (StringUtils.txtToNum(ttl4) + StringUtils.txtToNum(cardFeeStr2)), DiSettings.AmountRoundType)
                                            ))) + StringUtils.txtToNum(ttl3))
                            , DiSettings.AmountRoundType))
                    )
                    // On this fixed-tip path, once a card fee applies, psw1 takes the cents of
                    // ttl4 plus the fee, without the tip.
                    var totalCent =
                        StringUtils.formatv(
                            "#0.00",
                            StringUtils.txtToNum(StringUtils.roundingOff("" +
                                        (StringUtils.txtToNum(ttl4) + StringUtils.txtToNum(cardFeeStr2))
                            , DiSettings.AmountRoundType))
                    )
                    totalCent = totalCent.substring(totalCent.indexOf(".") + 1)
                    psw1 = totalCent
                    total2 = "" + total2
                    binding.tvAm.text = "$$total2"
                    binding.tip3.text = "($$ttl4" + (if(DiSettings.hide_tip_btn) "" else " + $" + ttl3 + " Tip") + (if (StringUtils.txtToNum(
                        cardFeeStr2
                    ) > 0) " + $$cardFeeStr2 Fee)" else ")")
                    if (DiSettings.hide_tip_btn && StringUtils.txtToNum(
                            cardFeeStr2
                        ) <= 0
                    ) {
                        binding.tip3.visibility = View.GONE
                    } else {
                        binding.tip3.visibility = View.VISIBLE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            try {
                hj = ttl4.toDouble()
            } catch (ignored: Exception) {
            }
        }
    }


    internal fun showSignView() {
        binding.ll2Tips.visibility = View.GONE
        binding.tvAgreeAgreement.visibility = View.VISIBLE
        binding.rlSign.visibility = View.VISIBLE
        binding.ok.visibility = View.VISIBLE
        binding.cancel.visibility = View.VISIBLE
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Leaving without paying reports act 0 with the notip flag to the activity, under
            // request code 90.
            R.id.close, R.id.add_item2, R.id.tv_not_my_order -> {
                val bundle2 = Bundle()
                bundle2.putInt("act", 0)
                bundle2.putBoolean("notip", notip)
                (lifecycleActivity as BaseFragmentActivity).doPositiveClick(
                    90,
                    bundle2
                )
                dismiss()
            }
            R.id.cancel, R.id.cancel_ch -> resumeCanvas()
            R.id.ok -> {
                // yuy true marks English, so this button always ends with yuy set to true.
                if (!yuy) {
                    yuy = true
                    val res = resources
                    val dm = res.displayMetrics
                    val conf = res.configuration
                    conf.locale = Locale.CHINA
                    res.updateConfiguration(conf, dm)
                }
                doneSigning()
            }
            R.id.ok_ch -> {
                // yuy is switched to false only when the main-language option is shown or the app
                // language is not "en".
                if (DiSettings.s_main_lang_show || DiApplication.getPrefAppLang() != "en") {
                    if (yuy) {
                        yuy = false
                        val res = resources
                        val dm = res.displayMetrics
                        val conf = res.configuration
                        conf.locale = Locale.CHINA
                        res.updateConfiguration(conf, dm)
                    }
                }

                doneSigning()
            }

            R.id.tips10my -> {
                showSignView()
                tipButtonView(R.id.tips10my)
            }
            R.id.tips15my -> {
                showSignView()
                tipButtonView(R.id.tips15my)
            }
            R.id.tips5my -> {
                showSignView()
                tipButtonView(R.id.tips5my)
            }
            R.id.tips2my -> {
                showSignView()
                tipButtonView(R.id.tips2my)
            }
            R.id.tip15 -> {
                Logger.d("--dfsdf--")
                showSignView()
                tipButtonView(R.id.tip15)
            }
            R.id.tip18 -> {
                showSignView()
                tipButtonView(R.id.tip18)
            }
            R.id.tip20 -> {
                Logger.d("--20---")
                showSignView()
                tipButtonView(R.id.tip20)
            }
            // Unlike the other tip buttons, the custom tip entry does not open the signature view.
            R.id.tipEtt -> {
                tipButtonView(R.id.tipEtt)
            }
            R.id.tips_no_tip, R.id.tips_no_tip4 -> {
                showSignView()
                // Both no-tip ids are always passed, whichever of the two was clicked.
                tipButtonView(R.id.tips_no_tip)
                tipButtonView(R.id.tips_no_tip4)
            }
            else -> {
            }
        }
    }

    /**
     * If the tip is over the 20% threshold, only the confirmation dialog is opened and nothing is
     * returned yet. Otherwise the result is sent with act 1 and the dialog closes.
     */
    private fun doneSigning() {
        if (tipOver20(ttl3)) {
            askTipDialog2(ttl3)
        } else {
            // The signature is saved only when a bitmap exists. Otherwise the bundle carries
            // whatever signPath and bimtdatas already hold.
            if (baseBitmap != null) {
                saveBitmap()
            }
            val bundle = Bundle()
            bundle.putInt("act", 1)
            bundle.putString("tip", ttl3)
            bundle.putString("signPath", signPath)
            bundle.putByteArray("bitmap", bimtdatas)
            bundle.putBoolean("yuy", yuy)
            bundle.putString("tableNo", tableNo)
            // skipTip forces notip to true, whatever notip holds.
            if (skipTip) {
                bundle.putBoolean("notip", true)
            } else {
                bundle.putBoolean("notip", notip)
            }
            bundle.putParcelableArrayList("orderList", mOrders)
            (lifecycleActivity as BaseFragmentActivity).doPositiveClick(
                90,
                bundle
            )
            dismiss()
        }
    }

    /**
     * 小费为0
     */
    fun tipIs0(): Boolean {
        if (ttl3.isEmpty()) {
            return true
        }
        try {
            if (ttl3.toDouble() == 0.0) {
                return true
            }
        } catch (ignored: Exception) {
        }

        return false
    }
    /**
     * The comparison uses ttl3, and iTip only fills the prompt text. An empty tip or any parse
     * failure returns false.
     */
    private fun tipOver20(iTip:String): Boolean {
        if (ttl3.isEmpty()) {
            return false
        }
        try {
            // The threshold is 20% of the same base used for percent tips. For example, a base of
            // 50.00 gives 10.00, so a tip of 10.01 needs confirmation and a tip of 10.00 does not.
            val ttl1 = if (tipsWithTax == "1") StringUtils.txtToNum(allprice) * 20 / 100 else StringUtils.txtToNum(totalPriceNoTax) * 20 / 100
            val ttl3204 = StringUtils.formatv(
                "#0.00",
                StringUtils.txtToNum(StringUtils.roundingOff("" + ttl1, DiSettings.AmountRoundType))
            )
            if (ttl3.toDouble() > StringUtils.txtToNum("" + ttl3204)){
                val message = (if(yuy) "Are you going to pay $$iTip as tips?" else "您确定要额外支付$$iTip 作为小费吗？")
                // Returns true only when this prompt text differs from lastTip.
                return message != lastTip
            }
        } catch (ignored: Exception) {
        }

        return false
    }

}
