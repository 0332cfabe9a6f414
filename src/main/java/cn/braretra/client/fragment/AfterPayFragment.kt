/*
 * Shows a full-screen after-payment dialog for one order, which the back button cannot cancel. It
 * reads the bill, tax, tip, table and card data from its arguments and lists the ordered items
 * through OrdersAdapter2. It shows subtotal, tax, tips, tip percentage and total in English or
 * Chinese. Taps on review, receipt and service go to the hosting BaseFragmentActivity through
 * doPositiveClick with flag bundles, and close or a BackMenuEvent also dismisses the dialog. Extra
 * tips typed on a cents keypad are posted as an AddTipEvent and, in demo mode, turned into an
 * AdjustTipEvent that updates extraTip and the labels; AdjustTipsTask then writes the new tip to
 * the order's payment on a background executor.
 */
package cn.braretra.client.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.text.InputType
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.addTextChangedListener

import cn.braretra.client.activity.BaseFragmentActivity
import cn.braretra.client.adapter.OrdersAdapter2
import cn.braretra.client.callback.OrdersReduceInterface
import cn.braretra.client.dao.MessageDao
import cn.braretra.client.dao.OrderDao
import cn.braretra.client.model.AddTipEvent
import cn.braretra.client.model.AdjustTipEvent
import cn.braretra.client.model.BackMenuEvent
import cn.braretra.client.model.Cookie
import cn.braretra.client.model.Order
import cn.braretra.client.model.Payment
import cn.braretra.client.model.Ques
import cn.braretra.client.model.RetryAdjustTipEvent
import cn.braretra.client.model.SendEmailEvent
import cn.braretra.client.model.ServiceMsg
import cn.braretra.client.model.ZrCard
import cn.braretra.client.service.DbService
import cn.braretra.client.service.DiSettings
import cn.braretra.client.waitab10anvs.R
import cn.braretra.client.waitab10anvs.databinding.FrgAfterpayBinding
import cn.braretra.tcp.TcpException
import cn.braretra.util.DialogUtils
import cn.braretra.util.NubmerUtils
import cn.braretra.util.PrinterUtils
import cn.braretra.util.ScreenUtils
import cn.braretra.util.SetPrintData
import cn.braretra.util.SetPrintDataUtils
import cn.braretra.util.SetZRCardPrint
import cn.braretra.util.StarUtils
import cn.braretra.util.StringUtils
import cn.braretra.util.ThreadUtil
import cn.braretra.view.LoadDialog

import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.google.gson.GsonBuilder
import com.iflytek.speech.util.AudioUtils
import com.norvetra.ext.click
import com.norvetra.ext.clickWithTrigger
import com.norvetra.ext.longClick
import com.norvetra.ext.showKeyboard

import java.util.Locale

import kotlin.jvm.internal.Ref

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AfterPayFragment : DialogFragment2() {
    private var _binding: FrgAfterpayBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any read outside that window throws
     * through the !! on the cleared backing field.
     */
    private val binding: FrgAfterpayBinding
        get() = _binding!!
    private var currOrderId = ""
    private var isEnglish = true
    /**
     * The order rows shown in the list; sortList reorders them in place, and the adapter is handed
     * this same list.
     */
    private var mOrders = arrayListOf<Order>()
    private var oAdapter: OrdersAdapter2? = null
    private var show2Btn = false
    private var taxPrice = "0"
    /**
     * The bill before tips: the tax-inclusive price from the arguments or, for a split payment,
     * subtotal plus tax; every displayed total adds tips on top of it.
     */
    internal var totalPrice = "0"
    private var customTip = "0"
    private var ttl = "0"
    private var totalPriceNoTax = "0"
    private var tableNo = ""
    private var bankCard = ""
    private var signPic = ""
    private var guestNum = ""
    private var userAccount = ""
    private var eName = ""
    private var bar = ""
    /**
     * One tip string per payer. More than one entry switches the screen to split mode: tips are
     * shown as a sum expression, the total uses aaTipsNum, and the extra-tips button is hidden.
     */
    private var aaPayTips = arrayListOf<String>()
    /**
     * Tip added after payment, replaced by each non-cancelled AdjustTipEvent; the demo path adds
     * the newly typed amount to the current value, so repeated additions accumulate.
     */
    internal var extraTip = 0.0
    /**
     * Recomputed on every read. For example, customTip "3.00" and extraTip 1.5 give 4.5.
     */
    internal val totalTip: Double
        get() = StringUtils.txtToNum(customTip) + extraTip
    private var zrCard: ZrCard? = null
    private var isSetGuestNum = false
    private val allOrders = arrayListOf<Order>()
    private var isSendEmail = false
    /**
     * Null until FindMsgTask finishes, so until then the message-language taps only toggle tvMsg2
     * and leave tvMsg unchanged.
     */
    private var cookie: Cookie? = null
    /**
     * Created by the AddTipEvent handler; in this class it is closed only by a cancelled
     * AdjustTipEvent or when AdjustTipsTask finishes.
     */
    private var loadDialog: LoadDialog? = null
    private val timeoutHandler = Handler()
    private val timeoutRunnable = Runnable { }

    // Positive split tips joined as "$a + $b = $sum"
    private val aaTipStr: String
        get() {
            val sb = StringBuilder()
            var sum = 0.0
            // Example: ["2.00", "0", "3.50"] skips the zero and builds "$2.00 + $3.50 = $5.50".
            // Tip strings are appended as given, and only the sum is formatted with the #0.00
            // pattern.
            for ((i, tip) in aaPayTips.withIndex()) {
                if (StringUtils.txtToNum(tip) > 0.0) {
                    sb.append("$" + tip)
                    // The separator depends on whether any positive tip follows, not on the next
                    // entry, so zero entries in between or at the end never leave a dangling " +
                    // ".
                    if (aaPayTips.drop(i + 1).any { StringUtils.txtToNum(it) > 0.0 }) {
                        sb.append(" + ")
                    } else {
                        sb.append(" = ")
                    }
                    sum += StringUtils.txtToNum(tip)
                }
            }
            // With no positive tips the builder stays empty and the result is only the dollar sign
            // and the formatted zero sum.
            return sb.toString() + "$" + StringUtils.formatv("#0.00", sum)
        }

    /**
     * Uses the same positive-only filter as aaTipStr, so the percentage and total in split mode
     * agree with the sum printed in the tips line.
     */
    private val aaTipsNum: Double
        get() {
            var sum = 0.0
            for (tip in aaPayTips) {
                if (StringUtils.txtToNum(tip) > 0.0) {
                    sum += StringUtils.txtToNum(tip)
                }
            }
            return sum
        }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the destroyed view hierarchy from being held by the
        // fragment; later binding reads throw.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onStart; events posted while the fragment is stopped but
        // not destroyed are still delivered.
        EventBus.getDefault().unregister(this)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The title feature has to be requested before the dialog window receives its content,
        // which DialogFragment attaches after onCreateView returns.
        dialog?.run {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        _binding = FrgAfterpayBinding.inflate(inflater, container, false)
        val root: View = binding.root
        AudioUtils.getInstance().init(lifecycleActivity, 6)
        arguments
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        // requireArguments throws when no bundle was set, which newInstance2 prevents. Missing
        // keys fall back to the defaults after each elvis operator.
        currOrderId = requireArguments().getString("currOrderId") ?: ""
        aaPayTips = requireArguments().getStringArrayList("aaPayTips") ?: arrayListOf<String>()
        taxPrice = requireArguments().getString("taxPrice") ?: "0.00"
        totalPriceNoTax = requireArguments().getString("totalPriceNoTax") ?: "0.00"
        totalPrice = requireArguments().getString("totalPriceContainsTax") ?: "0.00"
        // In split mode the tax-inclusive argument is ignored. For example, totalPriceNoTax
        // "20.00" and taxPrice "1.60" give totalPrice "21.60", and the payers' tips are added only
        // when displayed.
        if (aaPayTips.size > 1) {
            totalPrice = StringUtils.formatv("#0.00", StringUtils.txtToNum(totalPriceNoTax) + StringUtils.txtToNum(taxPrice))
        }
        customTip = requireArguments().getString("customTip") ?: "0.00"
        isEnglish = requireArguments().getBoolean("language")
        tableNo = requireArguments().getString("tableNo") ?: ""
        bankCard = requireArguments().getString("bankCard") ?: ""
        ttl = requireArguments().getString("ttl") ?: "0"
        signPic = requireArguments().getString("signPic") ?: ""
        guestNum = requireArguments().getString("guestNum") ?: ""
        isSetGuestNum = requireArguments().getBoolean("isSetGuestNum", false)
        eName = requireArguments().getString("eName") ?: ""
        userAccount = requireArguments().getString("userAccount") ?: ""
        bar = requireArguments().getString("bar") ?: ""
        zrCard = requireArguments().getParcelable("zrcard")
        val receivedOrderList: ArrayList<Order> =
                requireArguments().getParcelableArrayList("orderList") ?: arrayListOf()
        // map returns the same Order instances after clearing their sauce fields, so mOrders,
        // allOrders and the bundle's list all share and see the modified objects.
        receivedOrderList.map {
            it.addSauceEn = ""
            it.addSauceZh = ""
            it
        }.also { ls ->
            mOrders.addAll(ls)
            allOrders.addAll(ls)
        }
        // Sorting runs before the first initForListView call; when discounts exist, sortList
        // already creates the adapter and the call below only refreshes it.
        sortList()
        if (show2Btn) {
            checkOrders()
        }
        initForListView()
        initView()
        // The back button and outside touches cannot dismiss the dialog; it closes only through
        // tvClose, a long press on tvService or a BackMenuEvent.
        isCancelable = false
        // Loads the fortune-cookie message off the main thread; onPostExecute fills tvMsg in the
        // current language.
        FindMsgTask().executeOnExecutor(ThreadUtil.getThreadPoolExecutor())
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.apply {
            window?.apply {
                // The window is kept unfocusable while it is shown so that gaining focus does not
                // bring back the system bars; the show listener then restores focus and applies
                // full-screen mode.
                addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                setOnShowListener {
                    clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                    ScreenUtils.fullScreen(this)
                }
            }
        }
    }

    private fun hideBottomUIMenu() {
        // Requires the dialog and its window to exist, which holds from onResume on for a shown
        // DialogFragment.
        val window: Window = dialog!!.window!!
        val decorView: View = window.decorView
        // Hides the navigation and status bars; the sticky immersive flag lets a swipe reveal them
        // only briefly. The flags are reapplied on every onResume because the system can clear
        // them while the dialog is in the background.
        decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    override fun onResume() {
        super.onResume()
        hideBottomUIMenu()
        timeoutHandler.removeCallbacks(timeoutRunnable)
        timeoutHandler.postDelayed(timeoutRunnable, (1000 * 60).toLong())
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the fragment becomes visible, so the check prevents the exception
        // EventBus throws on double registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onPause() {
        super.onPause()
        timeoutHandler.removeCallbacks(timeoutRunnable)
    }

    /**
     * Called once from onCreateView. It sets every label, wires all click listeners, and applies
     * the button styling that setView does not redo after a language switch.
     */
    fun initView() {
        binding.tvTableNo.text = "  $tableNo"
        // The T prefix appears only when the table number begins with a digit: "12" shows it, "A3"
        // hides it.
        binding.tvT.visibility = if (StringUtils.isNumberic(tableNo.substring(0, 1))) View.VISIBLE else View.GONE
        binding.tvReview.text = if (isEnglish) "Review" else "点评"
        binding.tvReceipt.text = if (isEnglish) "Receipt" else "收据"
        binding.tvService.text = if (isEnglish) "Service" else "服务"
        binding.tvSub.text = (if (isEnglish) "Sub $"
        else "小计 $") + totalPriceNoTax
        binding.tvTax.text = (if (isEnglish) "Tax $"
        else "税 $") + taxPrice
        binding.tvTipsTitle.text = if (isEnglish) "Tips" else "小费"
        if (aaPayTips.size > 1) {
            binding.tvTips.text = aaTipStr
        } else {
            binding.tvTips.text = "$" + StringUtils.formatv("#0.00", totalTip)
        }
        // Percentage = tip / (subtotal + tax) × 100, rounded to the nearest integer. For example,
        // a tip of 3 on 20 + 2 is 13.6, displayed as "14%".
        binding.tvTipsPercent.text = Math.rint(NubmerUtils.mul(NubmerUtils.div(if (aaPayTips.size > 1) aaTipsNum else totalTip,
                NubmerUtils.add(StringUtils.txtToNum(totalPriceNoTax), StringUtils.txtToNum(taxPrice))), 100.0)).toInt().toString() + '%'
        // Strips the trailing percent sign from the text just set and compares it with the
        // LeastTipCookie setting, falling back to 20 through StringUtils.ifNull: 14 hides the
        // cookie offer, 25 shows it. cookieLine follows tvCookie's visibility.
        binding.tvCookie.visibility = if (StringUtils.txtToNum(binding.tvTipsPercent.text
                        .subSequence(0, binding.tvTipsPercent.text.length - 1).toString())
                >= StringUtils.txtToNum(StringUtils.ifNull(DiSettings.getInfo("LeastTipCookie"), "20"))) View.VISIBLE else View.GONE
        binding.cookieLine.visibility = binding.tvCookie.visibility
        binding.tvTotalTitle.text = if (isEnglish) "Total" else "总计"
        // For example, totalPrice 21.60 plus split tips 5.50 displays "$27.10".
        binding.tvTotal.text = StringBuilder("$").append(StringUtils.formatv("0.00",
                StringUtils.txtToNum(totalPrice) + if (aaPayTips.size > 1) aaTipsNum else totalTip)).toString()
        // With no tip at all the button reads Add Tips in white (-0x1 is opaque white) on the red
        // shape; otherwise it reads Extra Tips in teal on the bordered shape.
        binding.btnAdjustTips.text = if (totalTip == 0.0) {
            if (isEnglish) "Add Tips" else "添加小费"
        } else {
            if (isEnglish) "Extra Tips" else "再加小费"
        }
        binding.btnAdjustTips.setTextColor(if (totalTip == 0.0) -0x1 else Color.parseColor("#24B7AA"))
        binding.btnAdjustTips.setBackgroundResource(if (totalTip == 0.0) R.drawable.shape_red_50 else R.drawable.shape_blue_border_50)
        if (isEnglish) {
            binding.model.text = "My Order - Dine in #" + StringUtils.ifStringNull(tableNo, "")
        } else {
            binding.model.text = "我的订单 - 堂吃#" + StringUtils.ifStringNull(tableNo, "")
        }
        binding.ivLng.setImageResource(if (isEnglish) R.drawable.language_en else R.drawable.language_ch)
        // Flips isEnglish, switches the resource locale to Chinese or English, and shows the
        // cookie message in the new language with the pinyin line hidden. The hard-coded labels
        // are redrawn by setView, and initForListView passes the new flag to the adapter through
        // setYuy.
        binding.ivLng.clickWithTrigger {
            timeoutHandler.removeCallbacks(timeoutRunnable)
            timeoutHandler.postDelayed(timeoutRunnable, (1000 * 60).toLong())
            isEnglish = !isEnglish
            val resources: Resources = resources
            val dm: DisplayMetrics = resources.displayMetrics
            val config: Configuration = resources.configuration
            if (!isEnglish) {
                config.locale = Locale.CHINA
                cookie?.also {
                    binding.tvMsg.text = it.chn
                }
                binding.tvMsg2.visibility = View.GONE
            } else {
                config.locale = Locale.ENGLISH
                cookie?.also {
                    binding.tvMsg.text = it.eng
                }
                binding.tvMsg2.visibility = View.GONE
            }
            binding.ivLng.setImageResource(if (isEnglish) R.drawable.language_en else R.drawable.language_ch)
            resources.updateConfiguration(config, dm)
            setView()
            initForListView()
        }
        // The tips row is shown only when customTip plus extraTip is non-zero; the AdjustTipEvent
        // handler shows it later once a tip is added.
        binding.llTips.visibility = if (totalTip == 0.0) View.GONE else View.VISIBLE
        // Extra tips can be added only when one payer paid, because the split display is built
        // from aaPayTips and ignores extraTip.
        if (aaPayTips.size > 1) {
            binding.btnAdjustTips.visibility = View.GONE
        } else {
            binding.btnAdjustTips.visibility = View.VISIBLE
        }
        // Reuses the aacard_dialog layout and relabels its buttons as a yes/no confirmation; only
        // Yes opens the keypad in showAdjustTipDialog.
        binding.btnAdjustTips.clickWithTrigger {
            timeoutHandler.removeCallbacks(timeoutRunnable)
            val adb: AlertDialog.Builder = AlertDialog.Builder(requireContext(), R.style.Theme_Transparent)
            val v: View = layoutInflater.inflate(R.layout.aacard_dialog, null)
            adb.setView(v)
            val dialog: AlertDialog = adb.create()
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            DialogUtils.show(dialog)
            val window: Window = dialog.window!!
            val wl: WindowManager.LayoutParams = window.attributes
            wl.gravity = Gravity.CENTER
            window.attributes = wl
            val remind: TextView = v.findViewById(R.id.remind0)
            val btn_orderMore: TextView = v.findViewById(R.id.btn_reconnect)
            val btn_allPay: TextView = v.findViewById(R.id.btn_allPay)
            remind.text = "Are you sure to add extra tips?"
            btn_orderMore.text = "Yes"
            btn_allPay.text = "No"
            btn_orderMore.clickWithTrigger {
                dialog.dismiss()
                showAdjustTipDialog()
            }
            btn_allPay.clickWithTrigger {
                dialog.dismiss()
            }
        }
        // Notifies the host with an empty bundle and then dismisses. dismissAllowingStateLoss
        // still works after the activity has saved its state.
        binding.tvClose.clickWithTrigger {
            (lifecycleActivity as BaseFragmentActivity?)?.doPositiveClick(DialogUtil.DIALOG_AFTER_PAY, Bundle())
            this@AfterPayFragment.dismissAllowingStateLoss()
        }
        // The host decides what review means from the "review" flag; "yuy" passes the current
        // language, and this dialog stays open.
        binding.tvReview.clickWithTrigger {
            timeoutHandler.removeCallbacks(timeoutRunnable)
            val bundle = Bundle()
            bundle.putBoolean("review", true)
            bundle.putBoolean("yuy", isEnglish)
            (lifecycleActivity as BaseFragmentActivity?)?.doPositiveClick(DialogUtil.DIALOG_AFTER_PAY, bundle)
        }
        // The "service" flag alone goes to the host; unlike review and receipt, no language flag
        // is sent.
        binding.tvService.clickWithTrigger {
            timeoutHandler.removeCallbacks(timeoutRunnable)
            val bundle = Bundle()
            bundle.putBoolean("service", true)
            (lifecycleActivity as BaseFragmentActivity?)?.doPositiveClick(DialogUtil.DIALOG_AFTER_PAY, bundle)
        }
        // A long press closes the dialog exactly like tvClose; returning true marks the long press
        // as handled.
        binding.tvService.longClick {
            (lifecycleActivity as BaseFragmentActivity?)?.doPositiveClick(DialogUtil.DIALOG_AFTER_PAY, Bundle())
            this@AfterPayFragment.dismissAllowingStateLoss()
            true
        }
        binding.tvReceipt.clickWithTrigger {
            timeoutHandler.removeCallbacks(timeoutRunnable)
            val bundle = Bundle()
            bundle.putBoolean("receipt", true)
            bundle.putBoolean("yuy", isEnglish)
            (lifecycleActivity as BaseFragmentActivity?)?.doPositiveClick(DialogUtil.DIALOG_AFTER_PAY, bundle)
        }
        // The English and Chinese buttons replace tvMsg and hide the pinyin line; the pinyin
        // button keeps tvMsg and shows pinyin under it in tvMsg2.
        binding.tvMsgEn.clickWithTrigger {
            cookie?.also {
                binding.tvMsg.text = it.eng
            }
            binding.tvMsg2.visibility = View.GONE
        }
        binding.tvMsgCh.clickWithTrigger {
            cookie?.also {
                binding.tvMsg.text = it.chn
            }
            binding.tvMsg2.visibility = View.GONE
        }
        binding.tvMsgPin.clickWithTrigger {
            cookie?.also {
                binding.tvMsg2.text = it.pinyin
            }
            binding.tvMsg2.visibility = View.VISIBLE
        }
        binding.tvCookie.clickWithTrigger {
            val adb: AlertDialog.Builder = AlertDialog.Builder(requireActivity(), R.style.Theme_Transparent)
            val v: View = requireActivity().layoutInflater.inflate(R.layout.cookie_dialog, null)
            adb.setView(v)
            val dialog: AlertDialog = adb.create()
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            val window: Window = dialog.window!!
            val wl: WindowManager.LayoutParams = window.attributes
            wl.gravity = Gravity.CENTER
            window.attributes = wl
            val remind0: TextView = v.findViewById(R.id.remind0)
            val remind2: TextView = v.findViewById(R.id.remind2)
            val remind3: TextView = v.findViewById(R.id.remind3)
            val btnOk: Button = v.findViewById(R.id.btn_ok)
            val btnCancel: Button = v.findViewById(R.id.btn_cancel)
            val etNum: EditText = v.findViewById(R.id.etNum)
            remind0.text = if (isEnglish) "I would like to order " else "请给我 "
            remind2.text = if (isEnglish) " pcs" else " 个"
            remind3.text = if (isEnglish) "fortune cookie" else "脆脆的签语饼"
            btnOk.text = if (isEnglish) "Submit" else "提交"
            btnCancel.text = if (isEnglish) "Cancel" else "取消"
            btnOk.clickWithTrigger {
                dialog.dismiss()
            }
            btnCancel.clickWithTrigger {
                dialog.dismiss()
            }
            // The keyboard is requested only once the dialog is shown, because the EditText must
            // be attached to a visible window to receive it.
            dialog.setOnShowListener {
                etNum.showKeyboard()
            }
            dialog.show()
        }
    }

    /**
     * Rewrites the language-dependent labels after a toggle. Here the percentage is taken from
     * totalTip rounded to cents, or from the split tip sum when there are several payer tips.
     */
    private fun setView() {
        // The tip is formatted first and parsed back below, so the percentage uses the same
        // cents-rounded value that tvTips shows.
        val totalTipS: String = StringUtils.formatv("#0.00", totalTip)
        if (isEnglish) {
            binding.model.text = "My Order - Dine in #" + StringUtils.ifStringNull(tableNo, "")
        } else {
            binding.model.text = "我的订单 - 堂吃#" + StringUtils.ifStringNull(tableNo, "")
        }
        binding.tvReview.text = if (isEnglish) "Review" else "点评"
        binding.tvReceipt.text = if (isEnglish) "Receipt" else "收据"
        binding.tvService.text = if (isEnglish) "Service" else "服务"
        binding.tvSub.text = (if (isEnglish) "Sub $"
        else "小计 $") + totalPriceNoTax
        binding.tvTax.text = (if (isEnglish) "Tax $"
        else "税 $") + taxPrice
        binding.tvTipsTitle.text = if (isEnglish) "Tips" else "小费"
        if (aaPayTips.size > 1) {
            binding.tvTips.text = aaTipStr
        } else {
            binding.tvTips.text = "$$totalTipS"
        }
        binding.tvTipsPercent.text = Math.rint(NubmerUtils.mul(NubmerUtils.div(if (aaPayTips.size > 1) aaTipsNum else StringUtils.txtToNum(totalTipS),
                NubmerUtils.add(StringUtils.txtToNum(totalPriceNoTax), StringUtils.txtToNum(taxPrice))), 100.0))
                .toInt().toString() + "%"
        binding.tvCookie.visibility = if (StringUtils.txtToNum(binding.tvTipsPercent.text
                        .subSequence(0, binding.tvTipsPercent.text.length - 1).toString()) >= StringUtils
                        .txtToNum(StringUtils.ifNull(DiSettings.getInfo("LeastTipCookie"), "20"))
        ) View.VISIBLE else View.GONE
        binding.cookieLine.visibility = binding.tvCookie.visibility
        binding.tvTotalTitle.text = if (isEnglish) "Total" else "总计"
        binding.tvTotal.text = (StringBuilder().append("$").append(StringUtils.formatv("0.00",
                StringUtils.txtToNum(totalPrice) + if (aaPayTips.size > 1) aaTipsNum else totalTip)).toString())
        // Only the button text follows the language here; its colour and background keep whatever
        // initView or the AdjustTipEvent handler set.
        binding.btnAdjustTips.text = if (totalTip == 0.0) {
            if (isEnglish) "Add Tips" else "添加小费"
        } else {
            if (isEnglish) "Extra Tips" else "再加小费"
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // setStyle affects the dialog only when it is called before super.onCreateDialog builds
        // the dialog with the chosen theme.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        //从当前Fragment的父类DialogFragment中返回Dialog
        return super.onCreateDialog(savedInstanceState)
    }

    /**
     * Moves discount rows to the end and keeps the relative order within each group: [A, D1, B,
     * D2] becomes [A, B, D1, D2].
     */
    private fun sortList() {
        // Without any discount row the list keeps its original order and the adapter is not
        // touched here.
        if (containDisc()) {
            val noDiscOrders: MutableList<Order> = mutableListOf()
            val discOrders: MutableList<Order> = mutableListOf()
            mOrders.forEach {
                if (it.menuguid == "discount") {
                    discOrders.add(it)
                } else {
                    noDiscOrders.add(it)
                }
            }
            mOrders.clear()
            mOrders.addAll(noDiscOrders)
            mOrders.addAll(discOrders)
            initForListView()
        }
    }

    private fun checkOrders() {
        val q: String = DiSettings.add_question
        val ques: MutableList<Ques> = mutableListOf()
        var newQ = ""
        val _newQ = q.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
        val sb = StringBuilder()
        for (item in _newQ) {
            var itemS: String = item
            if (itemS.contains(",")) {
                if (itemS.indexOf(",") > 4) {
                    itemS = itemS.replace(",", " - ")
                } else {
                    val tmp = itemS.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                    if (tmp.size > 2) {
                        itemS = tmp[0] + "," + tmp[1] + " - " + tmp[2]
                    }
                }
                sb.append(itemS).append("/")
                continue
            } else if (StringUtils.isNotEmpty(itemS)) {
                sb.append(itemS).append("/")
                continue
            }
        }
        newQ = sb.toString()
        if (newQ.contains(",")) {
            val arr = newQ.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
            for (item in arr) {
                if (item.isNotEmpty()) {
                    val arr0 = item.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                    val q = Ques()
                    q.qq = arr0[0]
                    q.code = arr0[1]
                    ques.add(q)
                }
            }
        } else {
            val arr = newQ.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
            val q = Ques()
            q.qq = arr[0]
            q.code = arr[1]
            ques.add(q)
        }
        for (order in mOrders) {
            for (i in ques.indices.reversed()) {
                val str = ques[i].code
                val left = str.substring(0, 1)
                var right = str.substring(1)
                right = "" + (Integer.valueOf(right) - 1)
                if (order.menutype != null) {
                    if (order.menutype == left) {
                        if (order.groupx != null && order.groupx == right) {
                            ques.removeAt(i)
                        }
                    }
                }
            }
        }
    }

    private fun initForListView() {
        for (order in mOrders) {
            order.setTakeOut(order.addSauceZh == "外带")
        }
        // The adapter is built once with the flag for whether the order id contains an X
        // (case-insensitive); later calls only push the language and the reordered list and redraw
        // it.
        if (oAdapter == null) {
            oAdapter = OrdersAdapter2(
                    requireContext(), mOrders,
                    currOrderId.uppercase(Locale.ROOT).contains("X"), false, true, false,
                    isEnglish, AfterPayOrdersReduceCallback()
            )
            binding.listview.setAdapter(oAdapter)
        } else {
            oAdapter!!.setYuy(isEnglish)
            oAdapter!!.setData(mOrders)
            oAdapter!!.notifyDataSetChanged()
        }
    }

    private fun containDisc(): Boolean {
        for (order in mOrders) {
            // Returns at the first row whose menuguid is exactly "discount"; rows with a null
            // menuguid never match.
            if (order.menuguid != null) {
                if (order.menuguid == "discount") {
                    return true
                }
            }
        }
        return false
    }

    private fun showReceiptDailog() {
        val dialog: MaterialDialog = MaterialDialog(requireContext(), BottomSheet(LayoutMode.WRAP_CONTENT)).apply {
            DialogUtils.focusNotAle(window)
            customView(viewRes = R.layout.frg_receipt, noVerticalPadding = true)
            cornerRadius(10f)
            cancelOnTouchOutside(true)
            show()
            DialogUtils.hideNavigationBar(window)
            DialogUtils.clearFocusNotAle(window)
        }
        val linMail: LinearLayout = dialog.getCustomView().findViewById(R.id.btn_email)
        val linSign: LinearLayout = dialog.getCustomView().findViewById(R.id.btn_signature)
        val linDet: LinearLayout = dialog.getCustomView().findViewById(R.id.btn_detail)
        val linBoth: LinearLayout = dialog.getCustomView().findViewById(R.id.btn_both)
        val tvMail: TextView = dialog.getCustomView().findViewById(R.id.tv_email)
        val tvSign: TextView = dialog.getCustomView().findViewById(R.id.tv_signature)
        val tvDet: TextView = dialog.getCustomView().findViewById(R.id.tv_detail)
        val tvBoth: TextView = dialog.getCustomView().findViewById(R.id.tv_both)
        val ivSign: ImageView = dialog.getCustomView().findViewById(R.id.iv_sign)
        val ivDet: ImageView = dialog.getCustomView().findViewById(R.id.iv_detail)
        val ivBoth: ImageView = dialog.getCustomView().findViewById(R.id.iv_both)
        val ivBoth2: ImageView = dialog.getCustomView().findViewById(R.id.iv_both2)
        val btnClose: Button = dialog.getCustomView().findViewById(R.id.btn_close)
        if (isSendEmail) {
            linSign.isEnabled = false
            linDet.isEnabled = false
            linBoth.isEnabled = false
            ivSign.isEnabled = false
            ivBoth.isEnabled = false
            ivBoth2.isEnabled = false
            ivDet.isEnabled = false
            tvBoth.isEnabled = false
            tvSign.isEnabled = false
            tvDet.isEnabled = false
        }
        tvMail.text = if (isEnglish) "Email receipt" else "发邮件给我"
        tvSign.text = if (isEnglish) "Print credit card slip" else "打印信用卡收据"
        tvDet.text = if (isEnglish) "Print order detail" else "打印点餐明细"
        tvBoth.text = if (isEnglish) "Print both" else "两种都打印"
        btnClose.clickWithTrigger {
            dialog.dismiss()
        }
        linMail.clickWithTrigger {
            val b = Bundle()
            b.putBoolean("inputEmail", true)
            (lifecycleActivity as BaseFragmentActivity).doPositiveClick(DialogUtil.DIALOG_AFTER_PAY, b)
            dialog.dismiss()
        }
        linSign?.clickWithTrigger {
            zrCard?.also { zrCard ->
                Thread {
                    val sb = SetZRCardPrint(requireContext()).SendCardSignature1010(zrCard, tableNo, currOrderId, "HERE",
                            totalPrice.toString(), totalPrice.toString(), customTip,
                            signPic, bar)
                    try {
                        DbService.SendSignatureInfo(requireContext(), sb)
                        if (StringUtils.isNotEmpty(DiSettings.star_identifier)) {
                            StarUtils.onPressPrintButton(requireContext(), sb)
                        }
                    } catch (e: TcpException) {
                        e.printStackTrace()
                    }
                }.start()
            }
            AddMessageTask().executeOnExecutor(ThreadUtil.getThreadPoolExecutor())
            dialog.dismiss()
        }
        linDet?.clickWithTrigger {
            zrCard?.also { zrCard ->
                Thread {
                    val card = SetZRCardPrint(requireContext())
                    val rs = SetPrintData(requireContext()).SendNetPrintOrderData0807(currOrderId, tableNo, 1, "CHARGE", StringUtils.txtToNum(ttl), 0.0, mOrders,
                            false, guestNum, zrCard, customTip, userAccount, eName, bar, card.CardInfo(zrCard), "")
                    val intro: String = rs[0] + rs[1]
                    val thanks = SetPrintData.getThankInfo_charge(false) + "\n"
                    val code: String = PrinterUtils.Waitab10a() + PrinterUtils.CutPage("")
                    val msg = intro + thanks + code
                    try {
                        DbService.SendCreditCardInfo1127(requireContext(), msg)
                        if (StringUtils.isNotEmpty(DiSettings.star_identifier)) {
                            StarUtils.onPressPrintButton(requireContext(), msg)
                        }
                    } catch (e: TcpException) {
                        e.printStackTrace()
                    }
                }.start()
            }
            AddMessageTask().executeOnExecutor(ThreadUtil.getThreadPoolExecutor())
            dialog.dismiss()
        }
        linBoth?.clickWithTrigger {
            zrCard?.also { zrCard ->
                Thread {
                    val card = SetZRCardPrint(requireContext())
                    val sb = if (!DiSettings.getBoolean("signature_order_detail")) {
                        card.SendCardSignature1010(zrCard, tableNo, currOrderId, "HERE",
                                totalPrice.toString(), totalPrice.toString(), customTip,
                                signPic, bar)
                    } else {
                        card.SendCardSignatureAndDish(zrCard, tableNo, currOrderId, mOrders, "HERE",
                                totalPrice.toString(), totalPrice.toString(), customTip,
                                userAccount, eName, signPic, bar)
                    }
                    try {
                        DbService.SendSignatureInfo(requireContext(), sb)
                        val rs = SetPrintData(requireContext()).SendNetPrintOrderData0807(currOrderId, tableNo, 1, "CHARGE", StringUtils.txtToNum(ttl), 0.0, mOrders,
                                false, guestNum, zrCard, customTip, userAccount, eName, bar, card.CardInfo(zrCard), "")
                        val intro: String = rs[0] + rs[1]
                        val thanks = SetPrintData.getThankInfo_charge(false) + "\n"
                        val code: String = PrinterUtils.Waitab10a() + PrinterUtils.CutPage("")
                        val msg = intro + thanks + code
                        DbService.SendCreditCardInfo1127(requireContext(), msg)
                    } catch (e: TcpException) {
                        e.printStackTrace()
                    }
                }.start()
            }
            AddMessageTask().executeOnExecutor(ThreadUtil.getThreadPoolExecutor())
            dialog.dismiss()
        }
    }

    fun showAdjustTipDialog() {
        // Raw digit buffer for the keypad. It is local to this call, so each opening of the dialog
        // starts from an empty amount.
        var inputAmount = ""

        // Digits are typed as cents: the last two digits are always the decimals
        fun addAmount(i: String, tv: TextView) {
            // Digits are appended as cents. Typing 1, 2, 5 shows "0.01", then "0.12", then "1.25".
            inputAmount += i
            if (inputAmount.length == 1) {
                tv.text = "0.0$inputAmount"
            } else if (inputAmount.length == 2) {
                tv.text = "0.$inputAmount"
            } else if (inputAmount.length >= 3) {
                // Only one leading zero is dropped per key press once the buffer exceeds three
                // digits: after 0, 0, 5 the buffer "005" shows "0.05", and pressing 7 turns "0057"
                // into "057", which shows "0.57".
                if (inputAmount.length > 3 && inputAmount.startsWith("0")) {
                    inputAmount = inputAmount.substring(1)
                }
                val left = inputAmount.substring(0, inputAmount.length - 2)
                val right = inputAmount.substring(inputAmount.length - 2)
                tv.text = "$left.$right"
            }
        }

        val adb: AlertDialog.Builder = AlertDialog.Builder(requireActivity(), R.style.Theme_Transparent)
        val v: View = requireActivity().layoutInflater.inflate(R.layout.frg_adjusttips, null)
        adb.setView(v)
        val dialog: AlertDialog = adb.create()
        // The dialog is shown before its window attributes are changed, so the centred gravity is
        // applied to the window that is already displayed.
        DialogUtils.show(dialog)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val window: Window = dialog.window!!
        val wl: WindowManager.LayoutParams = window.attributes
        wl.gravity = Gravity.CENTER
        window.attributes = wl
        val tvBillTitle: TextView = v.findViewById(R.id.tvBillTitle)
        val tvTipTitle: TextView = v.findViewById(R.id.tvTipTitle)
        val tvExtraTipTitle: TextView = v.findViewById(R.id.tvExtraTipTitle)
        val tvTotalTitle: TextView = v.findViewById(R.id.tvTotalTitle)
        tvBillTitle.text = if (isEnglish) "Bill" else "小计"
        tvTipTitle.text = if (isEnglish) "Tips" else "小费"
        tvExtraTipTitle.text = if (isEnglish) "Extra Tips" else "添加小费"
        tvTotalTitle.text = if (isEnglish) "Total" else "总计"
        val tvBill: TextView = v.findViewById(R.id.tvBill)
        val tvTips: TextView = v.findViewById(R.id.tvTips)
        val tvTotal: TextView = v.findViewById(R.id.tvTotal)
        tvBill.text = "$$totalPrice"
        tvTips.text = "$" + StringUtils.formatv("#0.00", totalTip)
        tvTotal.text = "$" + StringUtils.formatv("#0.00", NubmerUtils.add(StringUtils.txtToNum(totalPrice), totalTip).toDouble())
        val num0: TextView = v.findViewById(R.id.num0)
        val num1: TextView = v.findViewById(R.id.num1)
        val num2: TextView = v.findViewById(R.id.num2)
        val num3: TextView = v.findViewById(R.id.num3)
        val num4: TextView = v.findViewById(R.id.num4)
        val num5: TextView = v.findViewById(R.id.num5)
        val num6: TextView = v.findViewById(R.id.num6)
        val num7: TextView = v.findViewById(R.id.num7)
        val num8: TextView = v.findViewById(R.id.num8)
        val num9: TextView = v.findViewById(R.id.num9)
        val numDot: TextView = v.findViewById(R.id.numDot)
        val btnOk: TextView = v.findViewById(R.id.btn_ok)
        val etExtraTips: TextView = v.findViewById(R.id.etExtraTips)
        val delete: ImageView = v.findViewById(R.id.delete)
        val ivClose: ImageView = v.findViewById(R.id.ivClose)
        // TYPE_NULL keeps the soft keyboard away, so the field changes only through the on-screen
        // keypad and the backspace icon.
        etExtraTips.inputType = InputType.TYPE_NULL
        etExtraTips.requestFocus()
        resources.getDrawable(R.drawable.ic_delete3)
                .setBounds(2, 1, 40, 42)

        // The preview total is recomputed on every text change. For example, totalPrice "22.00", a
        // current tip of 3.0 and typed "1.25" show "$26.25".
        etExtraTips.addTextChangedListener(afterTextChanged = {
            tvTotal.text = "$" + StringUtils.formatv("#0.00",
                    StringUtils.txtToNum(totalPrice) + totalTip + StringUtils.txtToNum(it.toString()))
        })
        // Acts as backspace when the right compound drawable is tapped. Without a right drawable
        // the touch is returned to normal handling.
        etExtraTips.setOnTouchListener { v, event ->
            var isConsume = false // 是否消费了该事件，true表示消费(自己处理)，false表示不消费(还给系统处理)
            val drawableRight = etExtraTips.compoundDrawables[2]
                    ?: return@setOnTouchListener isConsume
            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    // The hit area is the strip between the right padding and the drawable's width
                    // from the field's right edge, and the tap counts only when the field is not
                    // empty.
                    if (event.x > (etExtraTips.width
                                    - etExtraTips.paddingRight - drawableRight.intrinsicWidth)
                            && StringUtils.isNotEmpty("" + etExtraTips.text)) {
                        // Removes the last digit and reformats the buffer the same way addAmount
                        // does: "1250" becomes "125" and shows "1.25", while a single digit clears
                        // the buffer and shows "0.00".
                        val l = inputAmount.length
                        if (l == 0) {
                            etExtraTips.setText("0.00")
                        } else if (l == 1) {
                            etExtraTips.setText("0.00")
                            inputAmount = ""
                        } else if (l == 2) {
                            inputAmount = inputAmount.substring(0, l - 1)
                            etExtraTips.setText("0.0$inputAmount")
                        } else if (l == 3) {
                            inputAmount = inputAmount.substring(0, l - 1)
                            etExtraTips.setText("0.$inputAmount")
                        } else {
                            inputAmount = inputAmount.substring(0, l - 1)
                            val left = inputAmount.substring(0, inputAmount.length - 2)
                            val right = inputAmount.substring(inputAmount.length - 2)
                            etExtraTips.setText("$left.$right")
                        }
                    }
                    // Every ACTION_UP is consumed, including taps outside the icon, so the field's
                    // own click handling never sees it; other actions fall through.
                    isConsume = true
                }
            }
            return@setOnTouchListener isConsume
        }

        delete.clickWithTrigger(200) {
            // The field and the buffer are cleared together so that the next digit starts a fresh
            // amount.
            etExtraTips.text = ""
            inputAmount = ""
        }
        num0.click {
            addAmount("0", etExtraTips)
            true
        }
        num1.click {
            addAmount("1", etExtraTips)
            true
        }
        num2.click {
            addAmount("2", etExtraTips)
            true
        }
        num3.click {
            addAmount("3", etExtraTips)
            true
        }
        num4.click {
            addAmount("4", etExtraTips)
            true
        }
        num5.click {
            addAmount("5", etExtraTips)
            true
        }
        num6.click {
            addAmount("6", etExtraTips)
            true
        }
        num7.click {
            addAmount("7", etExtraTips)
            true
        }
        num8.click {
            addAmount("8", etExtraTips)
            true
        }
        num9.click {
            addAmount("9", etExtraTips)
            true
        }
        // A decimal point is rejected because the last two digits are always the cents.
        numDot.clickWithTrigger {
            if (isEnglish) {
                DialogUtils.textDialog(requireActivity(), "Not support dot!")
            } else {
                DialogUtils.textDialog(requireActivity(), "暂不支持小数点格式!")
            }
        }
        ivClose.clickWithTrigger {
            dialog.dismiss()
        }
        btnOk.clickWithTrigger {
            val st: String = etExtraTips.text.toString()
            // An empty field is replaced with "0.00" so the posted tip is always a parsable
            // amount.
            if (StringUtils.isEmpty(st)) {
                etExtraTips.text = "0.00"
            }
            // The dialog closes before the event is posted; the AddTipEvent handler of this
            // fragment, which is registered on EventBus, receives it on the main thread.
            dialog.dismiss()
            EventBus.getDefault().post(AddTipEvent().apply { tip = etExtraTips.text.toString(); isNotip = false })
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AddTipEvent) {
        // Events marked isNotip carry no new tip and are ignored.
        if (event.isNotip) {
            return
        }
        // The loading dialog needs a context, so it is shown only while the fragment is attached.
        if (isAdded) {
            loadDialog = LoadDialog(requireContext()).apply {
                setText("Processing...")
                show()
            }
        }
        // In demo mode the adjustment is simulated locally. For example, extraTip 2.0 plus a typed
        // "1.50" posts an AdjustTipEvent with tip 3.5, which then replaces extraTip.
        if (DiSettings.credit_card_pay_demo) {
            val event2: AdjustTipEvent = AdjustTipEvent()
            event2.tip = NubmerUtils.add(extraTip, StringUtils.txtToNum(event.tip)).toDouble()
            EventBus.getDefault().post(event2)
        }
    }

    internal inner class AdjustTipsTask : AsyncTask<String, Void, Boolean>() {
        /**
         * Looks up the order's payment and, when it has an id, stores the new tip string and then
         * re-checks the order's tips against it. Any exception yields false.
         */
        override fun doInBackground(vararg args: String): Boolean {
            try {
                val payment: Payment = OrderDao.findPayment(currOrderId)
                if (StringUtils.isNotEmpty(payment.id)) {
                    OrderDao.adjustTips(payment.id, args[0])
                    OrderDao.checkTips(OrderDao.getTips(currOrderId), currOrderId)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                return false
            }
            return true
        }

        /**
         * The loading dialog is closed whether or not the update succeeded; the result is not
         * otherwise used.
         */
        override fun onPostExecute(result: Boolean) {
            super.onPostExecute(result)
            loadDialog?.dismiss()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AdjustTipEvent) {
        // A cancelled adjustment only closes the loading dialog and leaves extraTip and the labels
        // unchanged.
        if (event.isCancel) {
            loadDialog?.let {
                it.dismiss()
            }
            return
        }
        // The event's tip replaces extraTip rather than adding to it; the labels below are
        // recomputed from the new totalTip as setView does, and the tips row is forced visible.
        extraTip = event.tip
        val totalTipS: String = StringUtils.formatv("#0.00", totalTip)
        binding.tvTipsTitle.text = if (isEnglish) "Tips" else "小费"
        if (aaPayTips.size > 1) {
            binding.tvTips.text = aaTipStr
        } else {
            binding.tvTips.text = "$$totalTipS"
        }
        binding.tvTipsPercent.text = Math.rint(NubmerUtils.mul(NubmerUtils.div(if (aaPayTips.size > 1) aaTipsNum else StringUtils.txtToNum(totalTipS),
                NubmerUtils.add(StringUtils.txtToNum(totalPriceNoTax), StringUtils.txtToNum(taxPrice))), 100.0))
                .toInt().toString() + "%"
        binding.tvCookie.visibility = if (StringUtils.txtToNum(binding.tvTipsPercent.text.subSequence(0,
                        binding.tvTipsPercent.text.length - 1).toString()) >= StringUtils
                        .txtToNum(StringUtils.ifNull(DiSettings.getInfo("LeastTipCookie"), "20"))) View.VISIBLE else View.GONE
        binding.cookieLine.visibility = binding.tvCookie.visibility
        binding.llTips.visibility = View.VISIBLE
        binding.tvTotal.text = StringBuilder().append("$").append(StringUtils.formatv("0.00",
                StringUtils.txtToNum(totalPrice) + if (aaPayTips.size > 1) aaTipsNum else totalTip)).toString()
        binding.btnAdjustTips.text = if (isEnglish) "Extra Tips" else "再加小费"
        binding.btnAdjustTips.setTextColor(Color.parseColor("#24B7AA"))
        binding.btnAdjustTips.setBackgroundResource(R.drawable.shape_blue_border_50)
        // Sends the combined tip, not only the extra part, formatted to cents: customTip 3.00 with
        // extraTip 3.5 sends "6.50".
        AdjustTipsTask().executeOnExecutor(ThreadUtil.getThreadPoolExecutor(), totalTipS)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RetryAdjustTipEvent) {
        // Hands the retry to the host with plain Double text: a totalTip of 6.5 is sent as "6.5",
        // not "6.50".
        val bd = Bundle()
        bd.putBoolean("adjustTip", true)
        bd.putString("tip", "" + totalTip)
        bd.putString("extraTip", "" + extraTip)
        (lifecycleActivity as BaseFragmentActivity?)?.doPositiveClick(DialogUtil.DIALOG_AFTER_PAY, bd)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BackMenuEvent) {
        (lifecycleActivity as BaseFragmentActivity?)?.doPositiveClick(DialogUtil.DIALOG_AFTER_PAY, Bundle())
        this@AfterPayFragment.dismissAllowingStateLoss()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SendEmailEvent) {
        // After an email receipt has been sent, the receipt button is disabled and greyed so it
        // cannot be tapped again.
        isSendEmail = true
        binding.tvReceipt.isEnabled = false
        binding.tvReceipt.setBackgroundColor(Color.parseColor("#F0F0F0"))
    }

    internal inner class FindMsgTask : AsyncTask<String, Void, Boolean>() {
        override fun doInBackground(vararg args: String): Boolean {
            // Runs on the thread-pool executor and writes cookie there; onPostExecute reads it on
            // the main thread after the task completes.
            cookie = MessageDao.findCookieMsg()
            return true
        }

        override fun onPostExecute(result: Boolean) {
            super.onPostExecute(result)
            cookie?.also {
                // The fragment may have been removed while the query ran, so the view is updated
                // only while it is still attached.
                if (isAdded) {
                    binding.tvMsg.text = if (isEnglish) it.eng else it.chn
                }
            }
        }
    }

    internal inner class AddMessageTask : AsyncTask<String, Void, Boolean>() {
        override fun doInBackground(vararg args: String): Boolean {
            // Both texts use the same guest condition, once written negated. With guestNum "3" the
            // English text is "bring receipt, number:3,", while one guest without isSetGuestNum
            // gives "bring receipt, number:,".
            MessageDao.addMessage(tableNo, "", currOrderId,
                    "需要收据, number:" + (if (!isSetGuestNum && StringUtils.txtToInt(guestNum) <= 1) "" else guestNum) + ',',
                    "bring receipt, number:" + (if (isSetGuestNum || StringUtils.txtToInt(guestNum) > 1) guestNum else "") + ',',
                    "2", "1")
            val enList: ArrayList<ServiceMsg> = arrayListOf()
            val chList: ArrayList<ServiceMsg> = arrayListOf()
            val sdm = ServiceMsg()
            val sdmCn = ServiceMsg()
            sdmCn.name = "需要收据"
            sdm.name = "bring receipt"
            sdmCn.qty = 1.0
            sdm.qty = 1.0
            sdmCn.status = 0
            sdm.status = 0
            enList.add(sdm)
            chList.add(sdmCn)
            // HTML escaping is off so characters such as '=' or '<' in names are written literally
            // rather than as unicode escapes. The JSON lists are stored as a second message with a
            // different type code from the plain-text one above.
            val gson = GsonBuilder().disableHtmlEscaping().create()
            MessageDao.addMessage(tableNo, "", currOrderId,
                    gson.toJson(chList), gson.toJson(enList), "22", "1")
            return true
        }
    }

    private inner class SendOrderData : AsyncTask<String?, String?, Boolean>() {
        override fun doInBackground(vararg params: String?): Boolean {
            try {
                SetPrintDataUtils(requireContext()).GiveBillPrintf(mOrders, mOrders[0].ordtype,
                        "" + mOrders[0].guestNum, false, "1")
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            return true
        }
    }

    companion object {
        /**
         * Builds the fragment with the given bundle as its arguments. onCreateView requires that
         * bundle and reads keys such as "orderList", "zrcard" and "aaPayTips" from it.
         */
        @JvmStatic
        fun newInstance2(args: Bundle): AfterPayFragment {
            return AfterPayFragment().apply {
                arguments = args
            }
        }

        // The digit keys of the tip keypad (AfterPayDigitKey0..9) add a digit as addAmount in showAdjustTipDialog does
        @JvmStatic
        fun showAdjustTipDialogAddAmount(inputAmount: Ref.ObjectRef<String?>, i: String, tv: TextView) {
            // Uses a shared mutable holder so the caller sees the trimmed buffer afterwards;
            // element must not be null or the !! throws. Appending 5 to "12" shows "1.25".
            inputAmount.element = inputAmount.element!! + i
            val s = inputAmount.element!!
            if (s.length == 1) {
                tv.text = "0.0$s"
            } else if (s.length == 2) {
                tv.text = "0.$s"
            } else if (s.length >= 3) {
                // Exactly as in the local addAmount, one leading zero is dropped per key once the
                // buffer exceeds three digits: "0057" is stored as "057" and shows "0.57".
                if (s.length > 3 && s.startsWith("0")) {
                    inputAmount.element = s.substring(1)
                }
                val a = inputAmount.element!!
                tv.text = a.substring(0, a.length - 2) + "." + a.substring(a.length - 2)
            }
        }
    }
}
