package cn.braretra.client.fragment

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import cn.braretra.client.service.DiSettings
import cn.braretra.client.waitab10anvs.R
import cn.braretra.util.StringUtils
import cn.braretra.util.ToastUtils
import cn.braretra.view.TipInputDialog
import com.norvetra.ext.clickWithTrigger
import com.zenvevo.olapaysdk.R as OlaPayR
import java.util.Locale

class BillPayFragment: DialogFragment2(), View.OnClickListener {

    private var hj = 0.0
    private lateinit var paint: Paint
    private var currOrderId: String? = ""
    private var modelString = ""

    // true: English, false: Chinese
    var yuy = true
    private var tipsWithTax = ""

    fun initView(layout: View) {
        // Dine-in orders read "tipGuidehere" and all other modes read "tipGuidetogo". Either one
        // falls back to the shared "tipguide" setting when it is empty.
        var tmpInfo = if(modelString == "DINE_IN") {
            DiSettings.getInfo("tipGuidehere")
        } else {
            DiSettings.getInfo("tipGuidetogo")
        }
        if (tmpInfo.isEmpty()) {
            tmpInfo = DiSettings.getInfo("tipguide")
        }
        tipsWithTax = DiSettings.getInfo("TipsWithTax")
        if (StringUtils.isNotEmpty(tmpInfo)) {
            // Splits on "%" and drops trailing empty pieces, so "15%18%20%" labels the buttons
            // "15%", "18%" and "20%". Only the first three values are used. If fewer are given,
            // the remaining buttons keep their existing text.
            val strings: Array<String> = tmpInfo.split("%".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            for (k in strings.indices) {
                when (k) {
                    0 -> getBinding().tip15.text = strings[k].trim { it <= ' ' } + '%'
                    1 -> getBinding().tip18.text = strings[k].trim { it <= ' ' } + '%'
                    2 -> getBinding().tip20.text = strings[k].trim { it <= ' ' } + '%'
                }
            }
        }
        getBinding().tip15.setOnClickListener(this)
        getBinding().tip18.setOnClickListener(this)
        getBinding().tip20.setOnClickListener(this)
        getBinding().tipEtt.setOnClickListener(this)

        getBinding().tips2my.setOnClickListener(this)
        getBinding().tips5my.setOnClickListener(this)
        getBinding().tips10my.setOnClickListener(this)
        getBinding().tips15my.setOnClickListener(this)

        getBinding().ok.setOnClickListener(this)
        getBinding().cancel.setOnClickListener(this)

        val info2 = DiSettings.getInfo("FixedTip")
        if(StringUtils.isNotEmpty(info2)) {
            // "2,5,10,15" becomes "$2", "$5", "$10" and "$15". Entries after the fourth are
            // ignored. Only trailing empty entries are dropped, so an empty entry in the middle
            // shows as a bare "$".
            val strings2: Array<String> = info2.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            for (k in strings2.indices) {
                when (k) {
                    0 -> getBinding().tips2my.text = "$"+strings2[k].trim { it <= ' ' }
                    1 -> getBinding().tips5my.text = "$"+strings2[k].trim { it <= ' ' }
                    2 -> getBinding().tips10my.text = "$"+strings2[k].trim { it <= ' ' }
                    3 -> getBinding().tips15my.text = "$"+strings2[k].trim { it <= ' ' }
                }
            }
        }
        val nd = layout.findViewById<ImageView>(R.id.iv_lng)
        // Toggles the language. The configuration must be updated before setView and
        // initForListView so that they reload their text in the new locale.
        nd.setOnClickListener{
            yuy = !yuy
            val res = resources
            val displayMetrics = res.displayMetrics
            val configuration = res.configuration
            if (!yuy) {
                configuration.locale = Locale.CHINA
            } else {
                configuration.locale = Locale.ENGLISH
            }
            res.updateConfiguration(configuration, displayMetrics)
            setView()
            initForListView()
        }
        val cl = layout.findViewById<Button>(R.id.close)
        cl.setOnClickListener(this)

        getBinding().tvNotMyOrder.setOnClickListener(this)
        paint = Paint()
        paint.textSize = 22f
        paint.typeface = Typeface.DEFAULT_BOLD
        paint.color = Color.BLACK
        getBinding().ivCanvas.setOnTouchListener(touch)

        val ordnumid = layout.findViewById<View>(R.id.ordnumid) as TextView
        // Shows only the last four characters, so "123456" is shown as "#3456". This throws if
        // currOrderId is null.
        ordnumid.text = "#" + (if (currOrderId!!.length > 4) currOrderId!!.substring(currOrderId!!.length - 4) else currOrderId)

        val tvEn = layout.findViewById<TextView>(R.id.tv_lng_en)
        tvEn.setOnClickListener {
            yuy = true
            val res = resources
            val displayMetrics = res.displayMetrics
            val configuration = res.configuration
            configuration.locale = Locale.ENGLISH
            res.updateConfiguration(configuration, displayMetrics)
            setView()
            initForListView()
        }


        val tvCh = layout.findViewById<TextView>(R.id.tv_lng_ch)
        tvCh.setOnClickListener {
            yuy = false
            val res = resources
            val displayMetrics = res.displayMetrics
            val configuration = res.configuration
            configuration.locale = Locale.CHINA
            res.updateConfiguration(configuration, displayMetrics)
            setView()
            initForListView()
        }


        // Skipping the tip resets the button highlights and sets the tip to zero.
        getBinding().tvNextTime.clickWithTrigger {
            showSignView()
            restTipButtonBackground()
            jisuanTip("0")
        }

        getBinding().tvAddTip.clickWithTrigger {
            showSignView()
        }


        // With the tip buttons hidden, the signature view is shown straight away. tip3 is hidden
        // only when no card fee is configured.
        if (DiSettings.hide_tip_btn) {
            layout.findViewById<View>(R.id.ll_tip4).visibility = View.GONE
            layout.findViewById<View>(R.id.ll_tip4_2).visibility = View.GONE
            layout.findViewById<View>(R.id.tv_please_sign_below4).visibility = View.GONE
            showSignView()

            if (StringUtils.isEmpty(DiSettings.card_fee_bfb)) {
                layout.findViewById<View>(R.id.tip3).visibility = View.GONE
            }
        }

        updatePrice()
        jisuanTip("0")
        setView()
    }

    private fun inputDialog() {
        val mTipInputDialog: TipInputDialog = TipInputDialog(getLifecycleActivity(), "输入总金额, 超出部分算小费", resources.getString(R.string.done), resources.getString(
            OlaPayR.string.cancel))
        mTipInputDialog.setEditText("")
        mTipInputDialog.editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        mTipInputDialog.hideContentTv()
        mTipInputDialog.show()
        mTipInputDialog.setOk {
            val numString = mTipInputDialog.editText.text.toString()
            // Empty input is ignored without a message, and the dialog stays open.
            if (numString=="") return@setOk
            var num=0.00
            try {
                num = numString.toDouble()
            } catch (e: Exception) {
                // String is not a number
                e.printStackTrace()
            }
            // An unparsable entry leaves num at 0, so it takes the rejection branch. A total
            // exactly equal to hj is also rejected. With hj = 42.5, an entry of "50" gives a tip
            // of "7.50".
            if (num>hj) {
                var tmpTip = StringUtils.formatv("#0.00", num - hj)
                mTipInputDialog.dismiss()
                askTipDialog(tmpTip, numString)
            } else {
                if (yuy) {
                    ToastUtils.showFailure(getLifecycleActivity(), "Full payment less than bill amount")
                } else {
                    ToastUtils.showFailure(getLifecycleActivity(), "输入的全款支付金额小于账单金额")
                }
            }
        }
        mTipInputDialog.setCanel { mTipInputDialog.dismiss() }
    }
}
