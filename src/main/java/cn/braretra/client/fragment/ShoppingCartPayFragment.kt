/*
 * Shows the guest's order as a full-screen dialog, works out its subtotal, tax and grand total,
 * and sends the guest down one of several payment paths. Order lines arrive in the arguments
 * bundle. They are narrowed to one seat when a guest name is given, sorted so discount lines come
 * last, shown through ShoppingCartAdapter and priced by updatePrice, and then jisuanTip renders
 * the total. Each payment or close path hands an "act" bundle to the host BaseFragmentActivity
 * through doPositiveClick. A 30-second idle Runnable, re-posted on each touch, asks whether the
 * guest needs more time, and EventBus refresh events arrive only between onResume and onStop.
 */
package cn.braretra.client.fragment

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager

import cn.braretra.client.activity.BaseFragmentActivity
import cn.braretra.client.activity.EditSauceActivity
import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical
import cn.braretra.client.activity.InputStPswDiaActivity
import cn.braretra.client.activity.RemindTimeDiaActivity
import cn.braretra.client.adapter.ShoppingCartAdapter
import cn.braretra.client.callback.DoneInterface
import cn.braretra.client.callback.OrdersReduceInterface
import cn.braretra.client.dao.CustomerDao
import cn.braretra.client.dao.InformationDao
import cn.braretra.client.dao.MessageDao
import cn.braretra.client.dao.OrderDao
import cn.braretra.client.dao.TableDao
import cn.braretra.client.dia.InputDialog
import cn.braretra.client.model.CallServiceEvent
import cn.braretra.client.model.Information
import cn.braretra.client.model.Menux
import cn.braretra.client.model.Order
import cn.braretra.client.model.PayPrice
import cn.braretra.client.model.Ques
import cn.braretra.client.model.RefreshOrderEvent
import cn.braretra.client.model.RefreshPicModeEvent
import cn.braretra.client.model.ServiceMsg
import cn.braretra.client.model.UpdateMenuEvent
import cn.braretra.client.service.Code
import cn.braretra.client.service.DbService
import cn.braretra.client.service.DiApplication
import cn.braretra.client.service.DiSettings
import cn.braretra.client.waitab10anvs.R
import cn.braretra.client.waitab10anvs.databinding.FrgShoppingCarBinding
import cn.braretra.tcp.TcpException
import cn.braretra.util.ChineseHelper
import cn.braretra.util.DialogUtils
import cn.braretra.util.NubmerUtils
import cn.braretra.util.ScreenUtils
import cn.braretra.util.SetPrintDataUtils
import cn.braretra.util.StringUtils
import cn.braretra.util.ThreadUtil
import cn.braretra.view.LoadDialog
import cn.braretra.view.TipDialog
import cn.braretra.zxing.android.CaptureActivity

import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.iflytek.speech.util.AudioUtils
import com.norvetra.ext.click
import com.norvetra.ext.clickWithTrigger
import com.norvetra.utils.getApplicationContext

import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.UUID

import kotlin.math.abs
import kotlin.math.roundToInt

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Reads its settings from requireArguments() in onCreateView. Payment buttons use clickWithTrigger
 * lambdas, while the close views route through onClick.
 */
class ShoppingCartPayFragment : DialogFragment2(), View.OnClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView; the binding getter's !! throws if it is
     * read outside that window.
     */
    private var _binding: FrgShoppingCarBinding? = null
    private val binding get() = _binding!!

    /**
     * Sum of every line's crvprice. It is rebuilt from zero by each updatePrice call and added to
     * the grand total outside the taxed base.
     */
    private var crvTotal: Double = 0.0
    /**
     * True when every line is fired. When true, the card-fee notice applies even to DINE_IN
     * orders. It is passed to the adapter at creation, and updateMenuCache and UpdateMenuTask
     * recompute it after the list changes.
     */
    private var allKitchen = false
    private var inputDialog: AlertDialog? = null
    private var cardfeeDialog: AlertDialog? = null
    /**
     * Order id from the arguments; it is the key for every OrderDao and MessageDao call and for
     * the stored roll total.
     */
    private var currOrderId = ""
    private var oAdapter: ShoppingCartAdapter? = null
    /**
     * UI language flag: true shows English text and sets Locale.ENGLISH, false sets Locale.CHINA.
     * ivLng toggles it, and it is sent to the host as "yuy".
     */
    private var english = true
    /**
     * The cart lines that are shown and priced. They go to the adapter at creation and again
     * through setData, and each in-place change (clear, addAll, removeAt) is followed by
     * initForListView so the rows redraw.
     */
    private var mOrders = ArrayList<Order>()
    /**
     * Outputs of updatePrice: totalPrice is the sum of counted line amounts, and taxPrice is the
     * tax after the rounding adjustment. jisuanTip prints both in the breakdown.
     */
    private var taxPrice = 0.0
    private var totalPrice = 0.0
    private var isFirstShow = false
    private var isFirstShow2 = false
    private var isSetGuestNum = false
    /**
     * Tip string passed to jisuanTip and sent as "tip" by done(). A value containing "%" is read
     * as a percentage, anything else as a flat amount.
     */
    private var ttl3 = "0.00"
    /**
     * When true, checkOrders runs at start and the "Not my order" link is shown.
     */
    private var show2Btn = false
    private var fromHomePage = false
    private var fkmdMode = false
    private var showSy = false
    private var noSign = false
    private var customerName = ""
    private var modelString = ""
    /**
     * Grand total as a two-decimal string, set by updatePrice. It is the base for percentage tips
     * when TipsWithTax is "1", the amount shown in the split dialog and the base of the stored
     * roll total.
     */
    private var allprice = "0"
    /**
     * Pre-tax total from the arguments; jisuanTip uses it as the percentage-tip base when
     * TipsWithTax is not "1".
     */
    private var totalPriceNoTax = "0"
    private var tableNo = ""
    private var guestName = ""
    private var seatNum = ""
    private var phoneOrder = false
    private var menuxList: List<Menux> = mutableListOf<Menux>()
    /**
     * Number of equal card payments chosen in the split dialog, where 1 means full payment. done()
     * sends it as "ways", and it goes back to 1 whenever that dialog is dismissed.
     */
    internal var payWays = 1
    /**
     * Guids of the lines being paid, each followed by ";", e.g. "g1;g2;" for two lines. An empty
     * string means the whole order. ok and btnAapay clear it, and btnSelPay fills it.
     */
    private var payGuids = ""
    private var waysDialog: MaterialDialog? = null
    private var tipDialog: TipDialog? = null
    private var notip = false
    //提示
    internal val timerHanlder = Handler()
    internal val timerRunnable = Runnable {
        // A cart opened with isFirstShow gets no idle prompt when the timer fires.
        if (!isFirstShow) {
            val intent = Intent(requireContext(), RemindTimeDiaActivity::class.java)
            intent.putExtra("remindMsg", "Do you need more time?\nTouch the screen to return.")
            intent.putExtra("yuy", true)
            // Request 401: in onActivityResult, result 445 counts as a timeout and sends the guest
            // back with timeout = true.
            startActivityForResult(intent, 401)
        }
        DiSettings.getInfo("iservopentablelogin").equals("1")
    }

    /**
     * After super, the binding is dropped and the shared request and response counters on
     * GuestSelfHelpChangeActivityForVertical are reset to zero, so from here on any code that
     * reaches binding throws.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        GuestSelfHelpChangeActivityForVertical.requestNum.set(0)
        GuestSelfHelpChangeActivityForVertical.responseNum.set(0)

    }

    override fun onDestroy() {
        super.onDestroy()
        GuestSelfHelpChangeActivityForVertical.showImg = true

    }

    /**
     * Builds the whole screen in one pass: it reads the arguments, applies the locale, filters and
     * sorts mOrders, creates the adapter, wires the buttons and prices the order. The order
     * matters: sortList and checkOrders must see the filtered list, initForListView must run
     * before initView because setView reads oAdapter!!, and updatePrice inside initView must run
     * before jisuanTip formats allprice.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (dialog != null) {
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }


        _binding = FrgShoppingCarBinding.inflate(inflater, container, false)
        val view = binding.root
        AudioUtils.getInstance().init(lifecycleActivity, 6)
        arguments
        setStyle(
            STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen
        )

        currOrderId = requireArguments().getString("currOrderId") ?: ""
        allKitchen = requireArguments().getBoolean("allkitchen", false)
        allprice = requireArguments().getString("allprice") ?: "0"
        totalPriceNoTax = requireArguments().getString("totalPriceNoTax") ?: "0"
        isFirstShow = requireArguments().getBoolean("isFirstShow", false)
        isFirstShow2 = requireArguments().getBoolean("isFirstShow2", false)
        // A missing "language" key reads as false, which selects Chinese.
        english = requireArguments().getBoolean("language")
        if (requireArguments().containsKey("show2Btn")) {
            show2Btn = requireArguments().getBoolean("show2Btn")
        }
        if (requireArguments().containsKey("fkmd")) {
            fkmdMode = requireArguments().getBoolean("fkmd")
        }
        if (requireArguments().containsKey("showSy")) {
            showSy = requireArguments().getBoolean("showSy")
        }
        if (requireArguments().containsKey("noSign")) {
            noSign = requireArguments().getBoolean("noSign")
        }
        if (requireArguments().containsKey("customerName")) {
            customerName = requireArguments().getString("customerName") ?: ""
        }
        guestName = requireArguments().getString("guestName") ?: ""
        seatNum = requireArguments().getString("seatNum") ?: ""
        phoneOrder = requireArguments().getBoolean("phoneOrder", false)
        // Changes the shared Resources configuration, so strings read after it, such as
        // R.string.my_order below, come out in the chosen language.
        val resources = resources
        val dm = resources.displayMetrics
        val cfg = resources.configuration
        if (!english) {
            cfg.setLocale(Locale.CHINA)
        } else {
            cfg.setLocale(Locale.ENGLISH)
        }
        resources.updateConfiguration(cfg, dm)
        fromHomePage = requireArguments().getBoolean("fromHomePage", false)
        modelString = requireArguments().getString("model") ?: ""
        mOrders = requireArguments().getParcelableArrayList<Order>("orderList") ?: arrayListOf()
        // With a guest name, only lines whose seat equals seatNum remain; e.g. seatNum "2" keeps
        // the seat-2 lines and drops every other seat. This runs before sortList so the sort and
        // counts see the narrowed list.
        if (StringUtils.isNotEmpty(guestName)) {
            val mList = mutableListOf<Order>()
            mOrders.forEach {
                if (it.seat == seatNum) {
                    mList.add(it)
                }
            }
            mOrders = mList as ArrayList<Order>
        }
        sortList()
        if (show2Btn) {
            checkOrders()
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        initForListView()
        initView()
        // The heading's table number comes from the first line; an empty cart leaves tableNo as
        // "".
        if (mOrders.isNotEmpty()) {
            tableNo = mOrders[0].tab_no
        }
        if (modelString == "TAKE_OUT") {
            binding.model.text = resources.getString(R.string.my_order2)
            // In the chinese_and_other Chinese mode a fixed second-language caption is appended to
            // the heading.
            if (!english && DiSettings.chinese_and_other) {
                binding.model.text = """${resources.getString(R.string.my_order2)}Đơn đặt hàng của tôi""".trimIndent()
            }
        } else {
            binding.model.text = resources.getString(R.string.my_order) + " - " + tableNo
            // In that mode the dine-in heading omits tableNo.
            if (!english && DiSettings.chinese_and_other) {
                binding.model.text = """${resources.getString(R.string.my_order)}Tôi ăn đơn đặt hàng""".trimIndent()
            }
        }
        // First render uses a zero tip; later refreshes pass ttl3 instead.
        jisuanTip("0")
        isCancelable = false
        // item counts every line's intQty, while item2 counts only lines whose location is exactly
        // "8". A count under 10 gets a leading space, e.g. 7 becomes " 7". jisuanTip, which just
        // ran, tests contains("8") instead, so a location such as "18" counts there but not here,
        // and this text stays until the next jisuanTip call.
        var item = 0
        var item2 = 0
        mOrders.forEach {
            item += it.intQty
            if (StringUtils.ifNull(it.location, "") == "8") {
                item2 += it.intQty
            }
        }
        binding.tvItem.text = "Food item: ${if (item > 9) item.toString() else " $item"}"
        binding.tvItem2.text = "Drink item: ${if (item2 > 9) item2.toString() else " $item2"}"
        binding.rlJiantou.isSelected = true
        // Each tap flips ivJiantou's selected state, which sets both the arrow image and whether
        // llCount is shown.
        binding.rlJiantou.click {
            binding.ivJiantou.isSelected = !binding.ivJiantou.isSelected
            binding.ivJiantou.setImageResource(if (binding.ivJiantou.isSelected) R.drawable.up_arr else R.drawable.down_arr)
            binding.llCount.isVisible = binding.ivJiantou.isSelected
        }
        return view
    }

    /**
     * The window starts unfocusable and keeps the screen on while the cart is open. Focus is given
     * back only in the show listener, and ScreenUtils.fullScreen is applied at that point.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (dialog != null) {
            dialog!!.window?.let { window ->
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                dialog!!.setOnShowListener {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                    ScreenUtils.fullScreen(window)
                }
            }
        }
    }

    /**
     * One-button notice that the bill is unpaid. The dialog cannot be cancelled and the cancel
     * button is hidden, so OK is the only way out. onResume shows it at most once.
     */
    private fun showTip() {
        val mDialog = AlertDialog.Builder(requireContext(), R.style.Theme_Transparent)
        val view = requireActivity().layoutInflater.inflate(R.layout.ok_cancel_dialog, null)
        mDialog.setView(view)
        val dialog = mDialog.create()
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        val window = dialog.window!!
        val params = window.attributes
        params.gravity = Gravity.CENTER
        window.attributes = params
        val remind0 = view.findViewById<TextView>(R.id.remind0)
        val btnOk = view.findViewById<TextView>(R.id.btn_ok)
        val btnCancel = view.findViewById<TextView>(R.id.btn_cancel)
        remind0.text = "This bill is not paid, please pay at the counter\n此账单未付款，请到收银台付款"
        btnCancel.isVisible = false

        btnOk.clickWithTrigger {
            dialog.dismiss()
        }
    }

    /**
     * 隐藏虚拟按键，并且全屏
     */
    private fun hideBottomUIMenu() {
        // dialog!! and window!! require the dialog to exist, and onResume is the caller.
        // IMMERSIVE_STICKY lets the system bars appear briefly on a swipe and then hide again.
        val v = dialog!!.window!!.decorView
        v.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Each resume restarts the 30 s idle timer and shows the unpaid notice once, since
     * isFirstShow2 is cleared right after. It also registers for EventBus; the isRegistered check
     * matters because EventBus throws when the same subscriber registers twice.
     */
    override fun onResume() {
        super.onResume()
        hideBottomUIMenu()
        timerHanlder.removeCallbacks(timerRunnable)
        timerHanlder.postDelayed(timerRunnable, 1000 * 5 * 6)
        if (isFirstShow2) {
            showTip()
            isFirstShow2 = false
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Pairs with onResume: the idle timer stops and EventBus is unregistered, so refresh events
     * are not delivered while the fragment is stopped.
     */
    override fun onStop() {
        super.onStop()
        timerHanlder.removeCallbacks(timerRunnable)
        EventBus.getDefault().unregister(this)

    }

    /**
     * Wires the header icons and payment buttons, chooses which payment buttons show from the
     * DiSettings flags, then prices the order and sets the button texts through setView.
     */
    fun initView() {
        // Hidden only when the main-language switch is off and the app language is "en"; in every
        // other case it is shown.
        binding.ivLng.isVisible = if (!DiSettings.s_main_lang_show && DiApplication.getPrefAppLang() == "en") false else true
        binding.ivLng.clickWithTrigger {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0
            timerHanlder.removeCallbacks(timerRunnable)
            timerHanlder.postDelayed(timerRunnable, 1000 * 5 * 6)
            // Flips the language and rewrites the heading from fixed strings. Then
            // updateConfiguration, jisuanTip, setView and initForListView run so every text,
            // including the rows through setYuy, is redrawn in the new language.
            english = !english
            val resources = resources
            val dm = resources.displayMetrics
            val cfg = resources.configuration
            if (!english) {
                cfg.setLocale(Locale.CHINA)
            } else {
                cfg.setLocale(Locale.ENGLISH)
            }
            if (modelString == "TAKE_OUT") {
                binding.model.text = if (!english) {
                    "我的外賣訂單"
                } else {
                    "MY TAKE OUT ORDER"
                }
            } else {
                binding.model.text = if (!english) {
                    "我的堂吃訂單 - $tableNo"
                } else {
                    "My Eat Here Order - $tableNo"
                }
            }
            resources.updateConfiguration(cfg, dm)
            jisuanTip(ttl3)
            setView()
            initForListView()
        }

        // Printing is offered only in menu_pic_none mode; the RefreshPicModeEvent handler keeps
        // this in sync when the mode changes.
        binding.ivPrint.isVisible = DiSettings.menu_pic_none
        binding.ivPrint.clickWithTrigger {
            // Runs on the shared thread pool executor rather than AsyncTask's default serial
            // executor.
            SendOrderData().executeOnExecutor(ThreadUtil.getThreadPoolExecutor())
        }
        binding.ivScan.clickWithTrigger {
            // The scanner opens only on a tap made while camera permission is already granted;
            // otherwise this tap just requests it with code 596. A scan result comes back as
            // request 1888.
            if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                val intent = Intent(requireContext(), CaptureActivity::class.java)
                startActivityForResult(intent, 1888)
            } else {
                ActivityCompat.requestPermissions(requireActivity(), arrayOf<String>(Manifest.permission.CAMERA), 596)
            }
        }
        binding.ivfun.clickWithTrigger {
            showHomePop()
        }
        binding.ivPicmode.setBackgroundResource(if (DiSettings.menu_pic_none) R.drawable.pic_none_w else R.drawable.pic_you_w)
        // The picture-mode icon itself is redrawn by the RefreshPicModeEvent handler.
        binding.ivPicmode.clickWithTrigger {
            (lifecycleActivity as BaseFragmentActivity?)?.doPositiveClick(DialogUtil.DIALOG_PIC_NONE, null)

        }
        // TAKE_OUT: split pay never shows, ok follows pay_way_moby and cash follows pay_way_cash.
        // Help shows only from the home page in picture mode when card and cash are not both
        // enabled. Other models: without moby both card buttons hide and cash shows if enabled;
        // with moby but no split_pay only ok shows; with both, the layout's own visibility stays.
        if (modelString == "TAKE_OUT") {
            binding.btnAapay.visibility = View.GONE
            binding.ok.visibility = (if (DiSettings.pay_way_moby) View.VISIBLE else View.GONE)
            binding.btnCashPay.isVisible = (DiSettings.pay_way_cash)
            binding.btnHelp.isVisible = (fromHomePage && !DiSettings.menu_pic_none && (!DiSettings.pay_way_moby || !DiSettings.pay_way_cash))
        } else {
            if (!DiSettings.pay_way_moby) {
                binding.btnAapay.visibility = View.GONE
                binding.ok.visibility = View.GONE
                if (DiSettings.pay_way_cash) {
                    binding.btnCashPay.isVisible = true
                }
            } else if (!DiSettings.split_pay) {
                binding.btnAapay.visibility = View.GONE
                binding.btnCashPay.isVisible = (false)
                binding.ok.visibility = View.VISIBLE
            }
        }
        // Full payment: payGuids is cleared so the whole order is paid.
        binding.ok.clickWithTrigger {
            payGuids = ""
            timerHanlder.removeCallbacks(timerRunnable)
            timerHanlder.postDelayed(timerRunnable, 1000 * 5 * 6)
            // The fee notice appears only when card_fee_bfb is a positive number and either every
            // line is fired or the order is not DINE_IN. For example, "3" on a TAKE_OUT order
            // shows the notice, while on a DINE_IN order with unfired lines it goes straight to
            // done().
            if (DiSettings.card_fee_bfb.isNotEmpty() && StringUtils.txtToNum(DiSettings.card_fee_bfb) > 0 && if (allKitchen) {
                    true
                } else {
                    modelString != "DINE_IN"
                }
            ) {
                cardfeeDialog = createCardfeeDia(false)
            } else {
                done()
            }
        }
        // Same fee rule as ok, but passes true so that Continue opens the split dialog instead of
        // calling done().
        binding.btnAapay.clickWithTrigger {
            payGuids = ""
            timerHanlder.removeCallbacks(timerRunnable)
            timerHanlder.postDelayed(timerRunnable, 1000 * 5 * 6)
            if (DiSettings.card_fee_bfb.isNotEmpty() && StringUtils.txtToNum(DiSettings.card_fee_bfb) > 0 && if (allKitchen) {
                    true
                } else {
                    modelString != "DINE_IN"
                }
            ) {
                cardfeeDialog = createCardfeeDia(true)
            } else {
                showAADialog()
            }
        }
        // The idle timer is stopped and not re-posted, because the fragment is dismissed right
        // after the host receives act=1 with cash=true.
        binding.btnCashPay.clickWithTrigger {
            timerHanlder.removeCallbacks(timerRunnable)
            var myBundle = Bundle()
            myBundle.putInt("act", 1)
            myBundle.putBoolean("cash", true)
            (lifecycleActivity as BaseFragmentActivity?)?.doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL, myBundle)
            dismissAllowingStateLoss()
        }

        binding.btnHelp.clickWithTrigger {
            timerHanlder.removeCallbacks(timerRunnable)
            timerHanlder.postDelayed(timerRunnable, 1000 * 5 * 6)
            // The table number becomes params[0] of the help call.
            SubmitTask2().executeOnExecutor(ThreadUtil.getThreadPoolExecutor(), tableNo)
        }
        binding.btnSelPay.clickWithTrigger {
            // For example, selected guids g1 and g2 give "g1;g2;". oAdapter already exists because
            // initForListView runs in onCreateView.
            payGuids = oAdapter!!.selectOrders.joinToString("") { it.guid + ";" }
            timerHanlder.removeCallbacks(timerRunnable)
            timerHanlder.postDelayed(timerRunnable, 1000 * 5 * 6)
            if (DiSettings.card_fee_bfb.isNotEmpty() && StringUtils.txtToNum(DiSettings.card_fee_bfb) > 0 && if (allKitchen) {
                    true
                } else {
                    modelString != "DINE_IN"
                }
            ) {
                cardfeeDialog = createCardfeeDia(false)
            } else {
                done()
            }
        }
        // Both close views go through onClick, which decides between the staff login and an
        // immediate close.
        binding.close.setOnClickListener(this)
        binding.tvClose.setOnClickListener(this)
        updatePrice()
        setView()
    }

    /**
     * Sets the full-screen no-title theme before the base class builds the dialog, since setStyle
     * has no effect on a dialog that already exists.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        return super.onCreateDialog(savedInstanceState)
    }

    /**
     * Restarts the idle timer and refreshes the texts that depend on language, show2Btn,
     * customerName and the selection count. It reads oAdapter!!, so initForListView must have run
     * first.
     */
    private fun setView() {
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0
        timerHanlder.removeCallbacks(timerRunnable)
        timerHanlder.postDelayed(timerRunnable, 1000 * 5 * 6)
        if (show2Btn) {
            binding.tvNotMyOrder.visibility = View.VISIBLE
        } else {
            binding.tvNotMyOrder.visibility = View.GONE
        }
        if (english) {
            // With a customerName the link text is emptied, but the view keeps the visibility
            // chosen above.
            if (customerName == "") {
                binding.tvNotMyOrder.text = "Not my order"
            } else {
                binding.tvNotMyOrder.text = ""
            }
        } else {
            if (customerName == "") {
                binding.tvNotMyOrder.text = "不是我的订单"
            } else {
                binding.tvNotMyOrder.text = ""
            }
        }

        if (english) {
            // ok reads "Pay Credit Card" when both card and cash are enabled or for a phone order;
            // otherwise it reads "Pay Full".
            binding.ok.text = if (DiSettings.pay_way_moby && DiSettings.pay_way_cash) "Pay Credit Card" else if (phoneOrder) "Pay Credit Card" else "Pay Full"
            binding.btnAapay.text = "Multiple Cards"
            binding.btnCashPay.text = "Pay Cashier"
            binding.btnHelp.text = "Help"
            // Shows how many lines are selected in the adapter, e.g. "Pay 2 Items".
            binding.btnSelPay.text = "Pay ${oAdapter!!.selectOrders.size} Items"
        } else {
            binding.ok.text = if (DiSettings.pay_way_moby && DiSettings.pay_way_cash) "信用卡支付" else if (phoneOrder) "信用卡支付" else "全款支付"
            binding.btnAapay.text = "多張信用卡支付"
            binding.btnCashPay.text = "收银台后付"
            binding.btnHelp.text = "呼叫服务员"
            binding.btnSelPay.text = "支付 ${oAdapter!!.selectOrders.size} 個菜"
        }

    }

    /**
     * 解析问题配置，并移除订单中已存在菜类和组别的问题项
     */
    private fun checkOrders() {
        // Rebuilds add_question piece by piece, splitting on "/". A piece whose first comma is
        // past index 4 has every comma turned into " - ". A shorter key with three or more comma
        // parts keeps the first comma, turns the second into " - " and drops anything after a
        // third part, e.g. "AB,Tea,Hot" becomes "AB,Tea - Hot". Empty pieces are dropped, and each
        // kept piece ends with "/".
        var optionStr = DiSettings.add_question
        var setList: ArrayList<Ques> = arrayListOf()
        var tmpStr = optionStr.split("/")
        val strbu = StringBuilder()
        for (i in tmpStr) {
            var valueStr = i
            if (i.contains(",")) {
                if (i.indexOf(",") > 4) {
                    valueStr = i.replace(",".toRegex(), " - ")
                } else {
                    var keyAndVal = i.split(",").toMutableList()
                    if (keyAndVal.size > 2) {
                        valueStr = keyAndVal[0] + "," + keyAndVal[1] + " - " + keyAndVal[2]
                    }
                }
                strbu.append(valueStr).append("/")
            } else {
                if (StringUtils.isNotEmpty(i)) {
                    strbu.append(valueStr).append("/")
                }
            }
        }

        optionStr = strbu.toString()
        // When commas remain, each comma-separated piece is split on "/", and its first two parts
        // become the question text and code.
        if (optionStr.contains(",")) {
            val aa = optionStr.split(",")
            for (i in aa) {
                if (i.isNotEmpty()) {
                    val bb = i.split("/")
                    val ques = Ques()
                    ques.qq = bb[0]
                    ques.code = bb[1]
                    setList.add(ques)
                }
            }
        } else {
            // Each piece needs a "/" so that bb[1] exists. An empty add_question leaves a single
            // piece, which adds no question.
            val bb = optionStr.split("/")
            if (bb.size > 1) {
                val ques = Ques()
                ques.qq = bb[0]
                ques.code = bb[1]
                setList.add(ques)
            }
        }

        // Walks the question list backwards so removeAt does not shift entries still to be
        // checked. A code is one letter plus a 1-based group number, e.g. "B3" gives menuType "B"
        // and groupX "2". Any order line with menutype "B" and groupx "2" removes that question. A
        // code without digits after the letter makes parseInt throw.
        for ((_, orderEntity) in mOrders.withIndex()) {
            for (j in (setList.size - 1) downTo 0) {
                val setCode = setList[j].code
                val menuType = setCode.substring(0, 1)
                val groupX = (Integer.parseInt(setCode.substring(1)) - 1).toString()
                if (orderEntity.menutype != null && orderEntity.menutype == menuType && orderEntity.groupx == groupX) {
                    setList.removeAt(j)
                }
            }
        }
    }

    /**
     * Linear scan by menuguid; returns false for an empty menuxList.
     */
    fun checkMenuxList(menux: Menux): Boolean {
        menuxList.forEach {
            if (it.menuguid == menux.menuguid) {
                return true
            }
        }
        return false
    }

    /**
     * Stable partition: non-discount lines keep their order, and every line with menuguid
     * "discount" follows in its own order; e.g. [A, disc1, B] becomes [A, B, disc1]. The list is
     * rebuilt in place, so the same ArrayList object is kept.
     */
    private fun sortList() {
        if (containDisc()) {
            val oList: MutableList<Order> = mutableListOf<Order>()
            val discList: MutableList<Order> = mutableListOf<Order>()
            mOrders.forEach {
                if (it.menuguid == "discount") {
                    discList.add(it)
                } else {
                    oList.add(it)
                }
            }
            mOrders.clear()
            mOrders.addAll(oList)
            mOrders.addAll(discList)
        }
    }

    /**
     * True as soon as any line's menuguid is "discount"; false for an empty cart.
     */
    private fun containDisc(): Boolean {
        mOrders.forEach {
            if (it.menuguid != null && it.menuguid == "discount") {
                return true
            }
        }
        return false
    }

    /**
     * Creates the adapter once and attaches it. Later calls push the current language and list and
     * redraw every row. The take-out multi-topping flag and allKitchen reach the adapter only at
     * creation.
     */
    private fun initForListView() {
        if (oAdapter == null) {
            oAdapter = ShoppingCartAdapter(requireContext(), mOrders, DiSettings.toping_multi && modelString == "TAKE_OUT", allKitchen, english, object : OrdersReduceInterface {
                // Reducing a group only restarts the idle timer here.
                override fun reduceGp(mList: List<Order>) {
                    GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0
                    timerHanlder.removeCallbacks(timerRunnable)
                    timerHanlder.postDelayed(timerRunnable, 1000 * 5 * 6)
                }

                // Changing a sent line needs a staff login (request 9240). On result 924, the
                // returned "order" is applied through updateMenuCache or UpdateMenuTask, depending
                // on enable_order_cache.
                override fun update(order: Order) {
                    GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0
                    timerHanlder.removeCallbacks(timerRunnable)
                    timerHanlder.postDelayed(timerRunnable, 1000 * 5 * 6)
                    val intent = Intent(requireContext(), InputStPswDiaActivity::class.java)
                    intent.putExtra("useID", true)
                    intent.putExtra("title", "Login Required")
                    intent.putExtra("exit", true)
                    intent.putExtra("disablePwd", true)
                    intent.putExtra("order", order)
                    startActivityForResult(intent, 9240)
                }

                override fun modify(order: Order?) {
                    // The order is cached on DiApplication because the EDIT_SAUCE result handler
                    // reads it back from there, not from the returned intent.
                    DiApplication.setCachedCurrentOrder(order)
                    val intent = Intent(context, EditSauceActivity::class.java)
                    intent.putExtra("order", order)
                    intent.putExtra("isBatch", false)
                    intent.putExtra("useAdd", true)
                    startActivityForResult(intent, Code.EDIT_SAUCE_REQUEST)
                }

                override fun editCount(order: Order?) {
                    // order!! must be non-null. The initial count is qty truncated to an Int, e.g.
                    // 2.5 shows "2", and EditCountDoneListener receives the entered value.
                    inputDialog = InputDialog.showInputCountDia(lifecycleActivity, order!!.qty.toInt().toString(), order, EditCountDoneListener(this@ShoppingCartPayFragment))
                }

                override fun select(b: Boolean) {
                    // A partial selection (some lines but not all) swaps split pay for "Pay N
                    // Items"; selecting none or all restores split pay. For example, 2 of 5
                    // selected shows btnSelPay.
                    if (oAdapter!!.selectOrders.isNotEmpty() && oAdapter!!.selectOrders.size != mOrders.size) {
                        binding.btnAapay.visibility = View.GONE
                        binding.btnSelPay.visibility = View.VISIBLE
                    } else {
                        binding.btnSelPay.visibility = View.GONE
                        binding.btnAapay.visibility = View.VISIBLE
                    }
                    setView()
                }

                override fun hold(newOrder: Order?) {

                }

                override fun editSeat(newOrder: Order?) {

                }
            })
            binding.recyclerView.adapter = oAdapter
        } else {
            oAdapter!!.setYuy(english)
            oAdapter!!.setData(mOrders)
            oAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Rotates the canvas around (x, y) by angle, draws, then rotates back so the canvas is left as
     * it was found. An angle of 0 skips both rotations, and a null text or paint draws nothing.
     */
    fun drawText(canvas: Canvas, text: String?, x: Float, y: Float, paint: Paint?, angle: Float) {
        if (angle != 0f) {
            canvas.rotate(angle, x, y)
        }
        if (text != null && paint != null) {
            canvas.drawText(text, x, y, paint)
        }
        if (angle != 0f) {
            canvas.rotate(-angle, x, y)
        }
    }

    override fun onClick(v: View) {
        // Every click restarts the idle timer before it is handled.
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0
        timerHanlder.removeCallbacks(timerRunnable)
        timerHanlder.postDelayed(timerRunnable, 1000 * 5 * 6)
        when (v.id) {
            R.id.tv_not_my_order,
            R.id.tv_close,
            R.id.cancel,
            R.id.close -> {
                // Closing a first-show cart in picture mode needs a staff login (request 9244,
                // accepted on result 924). Otherwise the host gets act=0 with the notip flag and
                // the fragment closes.
                if (isFirstShow && !DiSettings.menu_pic_none) {
                    val intent = Intent(requireContext(), InputStPswDiaActivity::class.java)
                    intent.putExtra("useID", true)
                    intent.putExtra("title", "Server Login Required")
                    startActivityForResult(intent, 9244)
                } else {
                    var myBundle = Bundle()
                    myBundle.putInt("act", 0)
                    myBundle.putBoolean("notip", notip)
                    (lifecycleActivity as BaseFragmentActivity?)?.doPositiveClick(DialogUtil.DIALOG_SHOPPING_CAR_VERTICAL_MOBY, myBundle)
                    dismissAllowingStateLoss()
                }
            }
            R.id.ok -> {
                timerHanlder.removeCallbacks(timerRunnable)
                if (!english) {
                    english = true
                    val resources = resources
                    val dm = resources.displayMetrics
                    val cfg = resources.configuration
                    cfg.setLocale(Locale.CHINA)
                    resources.updateConfiguration(cfg, dm)
                }


            }

            R.id.ok_ch -> {
                // Switches to Chinese only when language switching is allowed and the screen is
                // currently English; otherwise it returns with nothing changed.
                if (!DiSettings.s_main_lang_show && DiApplication.getPrefAppLang() == "en") {
                    return
                }
                if (!english) {
                    return
                }
                english = false
                val resources = resources
                val dm = resources.displayMetrics
                val cfg = resources.configuration
                cfg.setLocale(Locale.CHINA)
                resources.updateConfiguration(cfg, dm)

            }

        }
    }

    /**
     * Recomputes totalPrice, crvTotal, the taxed base, taxPrice and allprice from mOrders,
     * starting from zero each time. A line whose allprice is 0 first gets qty × price written back
     * into it.
     */
    private fun updatePrice() {
        taxPrice = 0.0
        totalPrice = 0.0
        crvTotal = 0.0
        val taxrate = Information.getInstance().taxrate
        val dtax = taxrate.toDouble()
        var mTaxTotal = 0.0
        for (order in mOrders) {
            if (order.allprice == 0.0) {
                val allp = NubmerUtils.mul(order.qty, order.price)
                order.allprice = allp
            }
            crvTotal += order.crvprice
            // Counted amount: allprice minus discprice when allprice is larger. A discount line
            // that is not larger counts at its own allprice when discaftertax is "0" or "1", and
            // anything else counts 0. For example, allprice 12.00 with discprice 2.00 counts
            // 10.00, and a discount line of -5.00 with discprice 0 counts -5.00.
            val allp = if (order.allprice > StringUtils.txtToDouble(StringUtils.ifNull(order.discprice.toString(), "0"))) {
                order.allprice - StringUtils.txtToNum(StringUtils.ifNull(order.discprice.toString(), "0"))
            } else if (order.menuguid == "discount" && DiSettings.getInfo("discaftertax").equals("1")) {
                order.allprice + 0.0
            } else if (order.menuguid == "discount" && DiSettings.getInfo("discaftertax").equals("0")) {
                order.allprice + 0.0
            } else {
                0.0
            }

            totalPrice += allp
            val qty = order.qty
            // Only discount lines and taxable lines (tax == 1) with a positive allprice feed the
            // taxed base. With settaxmvzerowhenpricelessthandiscprice "1" they add their full
            // allprice. Otherwise, with discaftertax "0", a taxable line adds its full allprice
            // only when it exceeds discprice and a discount line adds nothing. With any other
            // discaftertax they add the counted amount.
            if (order.menuguid == "discount" || (order.tax == 1 && order.allprice > 0))
            {
                var addPrice = allp
                if (DiSettings.getInfo("settaxmvzerowhenpricelessthandiscprice") == "1") {
                    addPrice = order.allprice
                } else {
                    if (DiSettings.getInfo("discaftertax") == "0") {
                        addPrice = 0.0
                        if (order.menuguid != "discount") {
                            if (order.allprice > StringUtils.txtToDouble(StringUtils.ifNull(order.discprice.toString(), "0"))) {
                                addPrice = order.allprice
                            }
                        }
                    }
                }
                mTaxTotal += addPrice
            }
        }

        // taxrate is a percentage; e.g. a base of 100.00 at rate 8.25 gives 8.25.
        taxPrice = mTaxTotal * dtax * 0.01
        val mAllPrice = totalPrice + taxPrice + crvTotal
        // The grand total is rounded by AmountRoundType and then formatted with two decimals into
        // allprice.
        val mAllPrice2 = StringUtils.txtToNum(StringUtils.roundingOff("" + mAllPrice, DiSettings.AmountRoundType))
        allprice = "" + StringUtils.formatv("#0.00", mAllPrice2)

        // Tax is re-derived as the rounded value of (tax + base + crv) minus the base, so crvTotal
        // and any rounding difference are folded into taxPrice. For example, with cent rounding,
        // base 10.00, tax 0.825 and crv 0.10 round to 10.93, giving taxPrice 0.93.
        val netPrice = taxPrice + mTaxTotal + crvTotal
        val taxAfterRound = StringUtils.txtToNum(StringUtils.roundingOff("" + netPrice, DiSettings.AmountRoundType))
        val taxResult = NubmerUtils.sub(taxAfterRound, mTaxTotal)
        taxPrice = taxResult.toDouble()

    }

    /**
     *
     * 计算小费
     */
    private fun jisuanTip(s: String) {
        // Adds a tip to allprice and renders the total, the subtotal and tax breakdown, and the
        // item counts. For a "%" tip, the number before "%" is a percent of allprice when
        // TipsWithTax is "1", else of totalPriceNoTax; e.g. "15%" on allprice "40.00" gives 6.00.
        // Any other string is a flat amount.
        var tip = 0.0
        //计算%
        val tipResult = DiSettings.getInfo("TipsWithTax")
        when {
            s.contains("%") -> {
                val bb: Array<String> = s.split("%").toTypedArray()
                var a = 0.0
                var b = 0.0
                if (tipResult == "1") {
                    a = StringUtils.txtToNum(allprice)
                    b = StringUtils.txtToNum(bb[0])

                } else {
                    a = StringUtils.txtToNum(totalPriceNoTax)
                    b = StringUtils.txtToNum(bb[0])
                }
                tip = a * (b / 100)
            }

            else -> {
                tip = StringUtils.txtToNum(s)
            }
        }
        // The tipped total is rounded by AmountRoundType again and shown with two decimals;
        // allprice itself is not changed.
        val allpriceNew = StringUtils.txtToNum(allprice) + tip
        val allpriceNew2 = StringUtils.roundingOff(allpriceNew.toString(), DiSettings.AmountRoundType)
        val allpriceNew3 = StringUtils.txtToNum(allpriceNew2)
        val showAllPrice = "" + StringUtils.formatv("#0.00", allpriceNew3)
        // Html.fromHtml applies the font colours. The chinese_and_other Chinese mode uses a fixed
        // bilingual label instead of R.string.label_allprice.
        val priceStr = "<font color='#000000'>${resources.getString(R.string.label_allprice)}</font>&nbsp&nbsp${"$$showAllPrice"}"
        binding.tipsAllprice.text = Html.fromHtml(if (DiSettings.chinese_and_other && !english) "<font color='#bebebe'>合计Giá trị  </font>&nbsp&nbsp${"$$showAllPrice"}" else priceStr)
        // The breakdown shows only totalPrice and taxPrice, so crvTotal and the tip appear in the
        // total above but not here.
        binding.tip2.text = ("($" + StringUtils.formatv("#0.00", totalPrice) + "+$" + StringUtils.formatv("#0.00", taxPrice) + " tax)")
        //菜和饮料数量统计
        var item = 0
        var item2 = 0
        mOrders.forEach {
            item += it.intQty
            // Here a drink is any line whose location contains "8".
            if (StringUtils.ifNull(it.location, "").contains("8")) {
                item2 += it.intQty
            }
        }
        binding.tvItem.text = "Food item: ${if (item > 9) item.toString() else " $item"}"
        binding.tvItem2.text = "Drink item: ${if (item2 > 9) item2.toString() else " $item2"}"
    }

    /**
     * Re-applies the visibility that depends on picture mode. Cash shows only for TAKE_OUT with
     * cash enabled, a phone order or picture-none mode. Help shows only for TAKE_OUT opened from
     * the home page in picture mode. For other models both buttons are hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RefreshPicModeEvent) {
        binding.ivPicmode.setBackgroundResource(if (DiSettings.menu_pic_none) R.drawable.pic_none_w else R.drawable.pic_you_w)
        binding.ivPrint.isVisible = DiSettings.menu_pic_none
        binding.btnCashPay.isVisible = (modelString == "TAKE_OUT" && (DiSettings.pay_way_cash || phoneOrder || DiSettings.menu_pic_none))

        binding.btnHelp.isVisible = (modelString == "TAKE_OUT" && !DiSettings.menu_pic_none && fromHomePage)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RefreshOrderEvent) {
        // An empty list, as opposed to a null one, means the order has no lines left: menus are
        // told to refresh, the host gets act=0 and the cart closes. A null or non-empty list is
        // ignored.
        if (event.orderList != null && event.orderList.isEmpty()) {
            EventBus.getDefault().post(UpdateMenuEvent())
            var myBundle = Bundle()
            myBundle.putInt("act", 0)
            myBundle.putBoolean("notip", notip)
            (lifecycleActivity as BaseFragmentActivity?)?.doPositiveClick(DialogUtil.DIALOG_SHOPPING_CAR_VERTICAL_MOBY, myBundle)
            dismissAllowingStateLoss()
        }
    }

    /**
     * Common end of every card payment: the final total is recorded in the background, then the
     * host gets act=1 with the tip, language, selected guids (empty means the whole order) and
     * split count, and the fragment is dismissed. The bundle reads the current fields, so payWays
     * and payGuids must be set before the call.
     */
    internal fun done() {
        AddTempRollInfo().executeOnExecutor(ThreadUtil.getThreadPoolExecutor())
        var myBundle = Bundle()
        myBundle.putInt("act", 1)
        myBundle.putString("tip", ttl3)
        myBundle.putString("signPath", "")
        myBundle.putBoolean("yuy", english)
        myBundle.putString("guids", payGuids)
        myBundle.putInt("ways", payWays)
        (lifecycleActivity as BaseFragmentActivity?)?.doPositiveClick(DialogUtil.DIALOG_SHOPPING_CAR_VERTICAL_MOBY, myBundle)
        dismissAllowingStateLoss()
    }

    /**
     * Handles the results of the child activities started here: 401 is the idle prompt,
     * EDIT_SAUCE_REQUEST the sauce edit, 9244 the close login, 1888 the scan and 9240 the update
     * login.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result 445 from the idle prompt closes any open tip, split or card-fee dialog. The host
        // then gets act=0 with timeout=true through DIALOG_TIP_CREDIT_CARD_VERTICAL.
        if (requestCode == 401 && resultCode == 445) {
            if (tipDialog != null)
                if (tipDialog!!.isShowing)
                    tipDialog?.dismiss()
            waysDialog?.dismiss()
            cardfeeDialog?.dismiss()
            //未操作支付返回主页
            var myBundle = Bundle()
            myBundle.putInt("act", 0)
            myBundle.putBoolean("notip", notip)
            myBundle.putBoolean("timeout", true)
            (lifecycleActivity as BaseFragmentActivity?)?.doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL, myBundle)
            dismissAllowingStateLoss()
        } else if (requestCode == Code.EDIT_SAUCE_REQUEST && resultCode == Code.EDIT_SAUCE_RESULT2) {
            val order = data!!.getStringExtra("result")
            val desch = if (data!!.hasExtra("resultCh")) data!!.getStringExtra("resultCh") else ""
            val desen = if (data!!.hasExtra("resultEn")) data!!.getStringExtra("resultEn") else ""
            val addSaucePrice = if (data!!.hasExtra("addSaucePrice")) data!!.getDoubleExtra("addSaucePrice", 0.0) else 0.0
            data!!.hasExtra("subSaucePrice")
            // A null "result" ends here with nothing changed.
            if (order == null) {
                return
            }
            // The result is converted to traditional Chinese. resultCh and resultEn go through
            // StringUtils.ifNull with that converted text as the fallback.
            val newDescription = ChineseHelper.convertToTraditionalChinese(order) //繁体
            val desch2 = StringUtils.ifNull(desch, newDescription)
            val address1Cn = ChineseHelper.convertToTraditionalChinese(desch2)
            val address1En = ChineseHelper.convertToTraditionalChinese(StringUtils.ifNull(desen, newDescription))
            val orderEntity = DiApplication.getCachedCurrentOrder()
            // The cached order's unit price grows by addSaucePrice and allprice is recomputed,
            // e.g. price 8.00 + 1.50 at qty 2 gives 19.00.
            orderEntity.price = NubmerUtils.add(orderEntity.price, addSaucePrice).toDouble()
            val allprice = NubmerUtils.mul(orderEntity.price, orderEntity.qty)
            orderEntity.allprice = allprice.toDouble()
            orderEntity.addSauceEn = address1En
            orderEntity.addSauceZh = address1Cn
            // Unless upload is deferred to the end (upload_data_at_end with prepare_order on a
            // non-TAKE_OUT order), the change is sent now through UpdateSauceTask3.
            val mUploadDataAtEnd = DiSettings.upload_data_at_end && DiSettings.prepare_order && modelString != "TAKE_OUT"
            if (!mUploadDataAtEnd) {
                val o = ArrayList<Order>()
                o.add(orderEntity!!)
                UpdateSauceTask3().executeOnExecutor(ThreadUtil.getThreadPoolExecutor(), o)
            }

        } else if (requestCode == 9244) {
            if (resultCode == 924) {
                var myBundle = Bundle()
                myBundle.putInt("act", 0)
                myBundle.putBoolean("notip", notip)
                (lifecycleActivity as BaseFragmentActivity?)?.doPositiveClick(DialogUtil.DIALOG_SHOPPING_CAR_VERTICAL_MOBY, myBundle)
                dismissAllowingStateLoss()
            }
        } else if (requestCode == 1888) {
            // A missing or empty scanned code is ignored; otherwise its gift-card balance is
            // looked up in the background.
            if (data == null) {
                return
            }
            //显示扫描到的内容
            val codeVal = data!!.getStringExtra("codedContent")
            if (codeVal == null || codeVal.isEmpty()) {
                return
            }
            FindGiftCardBalance().executeOnExecutor(ThreadUtil.getThreadPoolExecutor(), codeVal)
        } else if (requestCode == 9240 && resultCode == 924) {
            val order = data?.getParcelableExtra<Order>("order")
            if (order != null) {
                // With the order cache on, the change is applied locally first; otherwise the
                // server is updated and the list is reloaded from it.
                if (DiSettings.enable_order_cache) {
                    updateMenuCache(order)
                } else {
                    UpdateMenuTask().executeOnExecutor(ThreadUtil.getThreadPoolExecutor(), order)
                }
            }
        }
    }

    /**
     * Opens a bottom sheet that splits the total into 1–9 equal card payments. Each number button
     * sets payWays and highlights itself. The dismiss listener resets payWays to 1, which is why
     * Pay calls done() before dismiss(): the chosen count is sent first. Custom only moves the
     * highlight and leaves payWays unchanged.
     */
    internal fun showAADialog() {
        fun resetBtn(btnFull: TextView, btn2Ways: TextView, btn3Ways: TextView, btn4Ways: TextView, btn5Ways: TextView, btn6Ways: TextView, btn7Ways: TextView, btn8Ways: TextView, btn9Ways: TextView, btnCustom: TextView, select: TextView) {
            timerHanlder.removeCallbacks(timerRunnable)
            timerHanlder.postDelayed(timerRunnable, 1000 * 5 * 6)
            btnFull.isSelected = false
            btn2Ways.isSelected = false
            btn3Ways.isSelected = false
            btn4Ways.isSelected = false
            btn5Ways.isSelected = false
            btn6Ways.isSelected = false
            btn7Ways.isSelected = false
            btn8Ways.isSelected = false
            btn9Ways.isSelected = false
            btnCustom.isSelected = false
            select.isSelected = true
        }

        waysDialog = MaterialDialog(requireContext(), BottomSheet(LayoutMode.WRAP_CONTENT)).apply {
            DialogUtils.focusNotAle(this@ShoppingCartPayFragment.dialog!!.window)
            customView(R.layout.frg_aaways, noVerticalPadding = true)
            cornerRadius(10f)

            cancelOnTouchOutside(true)
            setOnDismissListener {
                payWays = 1
            }
        }

        waysDialog!!.show()
        DialogUtils.hideNavigationBar(waysDialog!!.window)
        DialogUtils.clearFocusNotAle(waysDialog!!.window)
        this.apply {
            waysDialog!!.getCustomView().apply {
                val btnFull = findViewById<TextView>(R.id.btn_full)
                val btn2Ways = findViewById<TextView>(R.id.btn_2ways)
                val btn3Ways = findViewById<TextView>(R.id.btn_3ways)
                val btn4Ways = findViewById<TextView>(R.id.btn_4ways)
                val btn5Ways = findViewById<TextView>(R.id.btn_5ways)
                val btn6Ways = findViewById<TextView>(R.id.btn_6ways)
                val btn7Ways = findViewById<TextView>(R.id.btn_7ways)
                val btn8Ways = findViewById<TextView>(R.id.btn_8ways)
                val btn9Ways = findViewById<TextView>(R.id.btn_9ways)
                val btnCustom = findViewById<TextView>(R.id.btn_custom)
                val btnClose = findViewById<TextView>(R.id.btn_close)
                val btnPay = findViewById<TextView>(R.id.btn_pay)
                val tvAmount = findViewById<TextView>(R.id.tv_amount)

                btnFull.isSelected = true
                btnFull.clickWithTrigger {
                    payWays = 1
                    resetBtn(btnFull, btn2Ways, btn3Ways, btn4Ways, btn5Ways, btn6Ways, btn7Ways, btn8Ways, btn9Ways, btnCustom, btnFull)
                }
                btn2Ways.clickWithTrigger {
                    payWays = 2
                    resetBtn(btnFull, btn2Ways, btn3Ways, btn4Ways, btn5Ways, btn6Ways, btn7Ways, btn8Ways, btn9Ways, btnCustom, btn2Ways)
                }
                btn3Ways.clickWithTrigger {
                    payWays = 3
                    resetBtn(btnFull, btn2Ways, btn3Ways, btn4Ways, btn5Ways, btn6Ways, btn7Ways, btn8Ways, btn9Ways, btnCustom, btn3Ways)
                }
                btn4Ways.clickWithTrigger {
                    payWays = 4
                    resetBtn(btnFull, btn2Ways, btn3Ways, btn4Ways, btn5Ways, btn6Ways, btn7Ways, btn8Ways, btn9Ways, btnCustom, btn4Ways)
                }
                btn5Ways.clickWithTrigger {
                    payWays = 5
                    resetBtn(btnFull, btn2Ways, btn3Ways, btn4Ways, btn5Ways, btn6Ways, btn7Ways, btn8Ways, btn9Ways, btnCustom, btn5Ways)
                }
                btn6Ways.clickWithTrigger {
                    payWays = 6
                    resetBtn(btnFull, btn2Ways, btn3Ways, btn4Ways, btn5Ways, btn6Ways, btn7Ways, btn8Ways, btn9Ways, btnCustom, btn6Ways)
                }
                btn7Ways.clickWithTrigger {
                    payWays = 7
                    resetBtn(btnFull, btn2Ways, btn3Ways, btn4Ways, btn5Ways, btn6Ways, btn7Ways, btn8Ways, btn9Ways, btnCustom, btn7Ways)
                }
                btn8Ways.clickWithTrigger {
                    payWays = 8
                    resetBtn(btnFull, btn2Ways, btn3Ways, btn4Ways, btn5Ways, btn6Ways, btn7Ways, btn8Ways, btn9Ways, btnCustom, btn8Ways)
                }
                btn9Ways.clickWithTrigger {
                    payWays = 9
                    resetBtn(btnFull, btn2Ways, btn3Ways, btn4Ways, btn5Ways, btn6Ways, btn7Ways, btn8Ways, btn9Ways, btnCustom, btn9Ways)
                }
                // Shows the untipped grand total allprice.
                tvAmount.text = "$$allprice"
                btnCustom.clickWithTrigger {
                    resetBtn(btnFull, btn2Ways, btn3Ways, btn4Ways, btn5Ways, btn6Ways, btn7Ways, btn8Ways, btn9Ways, btnCustom, btnCustom)
                }
                btnClose.clickWithTrigger {
                    // Closing without paying returns to full payment.
                    payWays = 1
                    waysDialog!!.dismiss()
                }
                btnPay.clickWithTrigger {
                    done()
                    waysDialog!!.dismiss()
                }
            }

        }
    }

    // resetBtn of showAADialog for ShowAADialogResetClick: clears every option, marks select, restarts the idle timer
    internal fun showAADialogResetBtn(btnFull: TextView?, btn2Ways: TextView?, btn3Ways: TextView?, btn4Ways: TextView?, btn5Ways: TextView?, btn6Ways: TextView?, btn7Ways: TextView?, btn8Ways: TextView?, btn9Ways: TextView?, btnCustom: TextView, select: TextView) {
        // Null buttons are skipped, and select is marked last so it stays selected even though it
        // is also in the list being cleared.
        timerHanlder.removeCallbacks(timerRunnable)
        timerHanlder.postDelayed(timerRunnable, 1000 * 5 * 6)
        for (btn in listOf(btnFull, btn2Ways, btn3Ways, btn4Ways, btn5Ways, btn6Ways, btn7Ways, btn8Ways, btn9Ways, btnCustom)) {
            btn?.isSelected = false
        }
        select.isSelected = true
    }

    /**
     *
     * 更新项目，数量为零则删除
     */
    internal fun updateMenuCache(order: Order) {
        // Applies a quantity change locally first, marked isCache, and then sends it to the server
        // on a plain thread. isCache is cleared only when OrderDao.updateMenu returns without a
        // TcpException.
        order.isCache = true
        var _guid = ""
        // Walks backwards so removeAt does not shift indexes not yet visited. The matching line
        // takes updateQty and allprice = updateQty × price. Any line whose qty is zero or less is
        // removed, not only the matching one; e.g. updateQty 0 deletes the edited line.
        for (idx in (mOrders.size - 1) downTo 0) {
            val entity = mOrders[idx]
            if (entity!!.guid == order.guid) {
                entity.qty = order.updateQty
                val allp = NubmerUtils.mul(order.updateQty, order.price)
                entity.allprice = allp.toDouble()
            }
            if (entity.qty <= 0) {
                _guid = entity.guid
                mOrders.removeAt(idx)
            }

        }
        // Lines whose fatherguid equals the removed guid, i.e. its child lines, are removed too.
        // Only the last removed guid is kept, so when several lines are removed, only that one's
        // children are removed.
        if (StringUtils.isNotEmpty(_guid)) {
            for (idx in (mOrders.size - 1) downTo 0) {
                val entity = mOrders[idx]
                if (entity.fatherguid == _guid) {
                    mOrders.removeAt(idx)
                }
            }
        }
        // True only if every remaining line is fired; an empty cart gives true.
        allKitchen = true
        for (orderEntity in mOrders) {
            if (!orderEntity.isFired) {
                allKitchen = false
                break

            }
        }
        // Refresh order: rows first, then the totals, then the tip text, which reads the new
        // allprice.
        initForListView()
        updatePrice()
        jisuanTip(ttl3)
        Thread {
            // Only TcpException is caught; on that failure isCache stays true.
            try {
                OrderDao.updateMenu(order.guid, order.menuguid, currOrderId, order.updateQty, order.price)
                order.isCache = false
            } catch (e: TcpException) {
                e.printStackTrace()
            }
        }.start()
    }

    // 是否包含折扣码项目
    private fun haveCodeDsc(l: List<Order>): Boolean {
        // True if any line's desen is exactly "Discount code"; false for an empty list.
        var bb = false
        l.forEach {
            if (it.desen == "Discount code") {
                bb = true
            }
        }
        return bb
    }

    /**
     * Shows the card-fee percentage and offers either to continue by card (the split dialog when
     * aapay is true, else done()) or to pay cash at the counter. The returned dialog is already
     * showing, and onActivityResult dismisses it on timeout.
     */
    private fun createCardfeeDia(aapay: Boolean): AlertDialog {

        val mDialog = AlertDialog.Builder(requireContext(), R.style.Theme_Transparent)
        val view = layoutInflater.inflate(R.layout.ok_cancel_dialog, null)
        mDialog.setView(view)
        val dialog = mDialog.create()
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        DialogUtils.show(dialog)
        val window = dialog.window!!
        val params = window.attributes
        params.gravity = Gravity.CENTER
        window.attributes = params

        val remind0 = view.findViewById<TextView>(R.id.remind0)
        remind0.text = if (english) {
            "Credit card transaction fee of " + DiSettings.card_fee_bfb + "% will apply"
        } else {
            "信用卡支付將會產生 " + DiSettings.card_fee_bfb + "% 手续费"
        }
        val btnCancel = view.findViewById<Button>(R.id.btn_cancel)
        val btnOk = view.findViewById<Button>(R.id.btn_ok)
        btnOk.text = if (english) {
            "Continue"
        } else {
            "继续"
        }
        btnCancel.text = if (english) {
            "Pay cash at counter"
        } else {
            "收银台付现金"
        }
        btnOk.clickWithTrigger {
            dialog.dismiss()
            if (aapay) {
                showAADialog()
            } else {
                done()
            }
        }
        // The cash route is reported as request DIALOG_TIP_CREDIT_CARD_VERTICAL, but unlike btnCashPay this dialog does not
        // dismiss the fragment.
        btnCancel.clickWithTrigger {
            val myBundle = Bundle()
            myBundle.putInt("act", 1)
            myBundle.putBoolean("cash", true)
            (lifecycleActivity as BaseFragmentActivity?)?.doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL, myBundle)
            dialog.dismiss()
        }

        return dialog
    }

    /**
     * Shows the price of the selected lines from PayPrice.calPrice. The first button pays just
     * those lines, with payWays 1 and their guids; the other button only closes the dialog.
     */
    private fun createSelPayDia(): AlertDialog {
        val mDialog = AlertDialog.Builder(requireContext(), R.style.Theme_Transparent)
        val view = requireActivity().layoutInflater.inflate(R.layout.aacard_dialog, null)
        mDialog.setView(view)
        val dialog = mDialog.create()
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        DialogUtils.show(dialog)
        val window = dialog.window!!
        val params = window.attributes
        params.gravity = Gravity.CENTER
        window.attributes = params

        val remind0 = view.findViewById<TextView>(R.id.remind0)
        val btnReconnect = view.findViewById<TextView>(R.id.btn_reconnect)
        val btnAllPay = view.findViewById<TextView>(R.id.btn_allPay)

        val ch = StringUtils.DefaultCurrencyUnit()
        remind0.text = "Ready for Guest A to Pay " + ch + PayPrice().calPrice(oAdapter!!.selectOrders)
        btnReconnect.clickWithTrigger {
            payWays = 1
            payGuids = ""
            for (s in oAdapter!!.selectOrders) {
                payGuids += s.guid + ";"
            }
            done()
            dialog.dismiss()
        }
        btnAllPay.clickWithTrigger {
            dialog.dismiss()
        }

        return dialog
    }

    override fun onPause() {
        super.onPause()
        // Cancels any pending auto-dismiss of the function popup.
        timerTask?.cancel()
    }

    private var timerTask: TimerTask? = null

    /**
     * Shows the function popup under ivfun and closes it after 10 s through a one-shot Timer. The
     * Timer runs off the main thread, so the dismiss is posted with runOnUiThread, and only while
     * isAdded, because requireActivity throws otherwise. Dismissing the popup by hand cancels the
     * timer.
     */
    private fun showHomePop() {
        val contentView = View.inflate(requireContext(), R.layout.popwindow_shoppingcartpay_fun, null)
        val popupwindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupwindow.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        popupwindow.inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        popupwindow.setBackgroundDrawable(BitmapDrawable())
        popupwindow.showAsDropDown(binding.ivfun)

        val timer = Timer()
        popupwindow.setOnDismissListener { timer.cancel() }
        val task = object : TimerTask() {
            override fun run() {
                timer.cancel()
                if (isAdded) {
                    requireActivity().runOnUiThread { popupwindow.dismiss() }
                }
            }
        }
        timer.schedule(task, 1000 * 10.toLong())
        timerTask = task

    }

    /**
     * Prints the bill off the main thread behind a "Printing..." dialog. It first turns the
     * temporary order id into a real one through DbService and writes it to every line, then
     * prints with the first line's order type and guest count. mOrders[0] needs at least one line;
     * any exception, an empty list included, is caught, and the task still returns true.
     */
    private inner class SendOrderData : AsyncTask<String?, String?, Boolean>() {
        private val loadDialog: LoadDialog = LoadDialog(requireContext(), "Printing...")
        override fun onPreExecute() {
            super.onPreExecute()
            loadDialog.show()
        }

        override fun doInBackground(vararg params: String?): Boolean {
            try {
                val _guid = DbService.setTmpToRealOrderId(mOrders[0].ordnumid)
                for (orderEntity in mOrders) {
                    orderEntity.ordnumid = _guid
                }
                SetPrintDataUtils(requireContext()).GiveBillPrintf(mOrders, mOrders[0].ordtype, "" + mOrders[0].guestNum, false, "1")
                // The loading dialog stays up for at least one more second after the print call
                // returns.
                Thread.sleep(1000)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return true
        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
            loadDialog.dismiss()
        }

    }

    inner class AddTempRollInfo : AsyncTask<String?, Void?, Boolean>() {
        override fun doInBackground(vararg params: String?): Boolean {
            try {
                var ttl2 = allprice
                if (DiSettings.card_fee_bfb != "") {
                    val fee = DiSettings.card_fee_bfb
                    val fee2 = fee.toDouble()
                    var fee3 = 0.00
                    fee3 = StringUtils.txtToNum(allprice) * fee2 / 100
                    ttl2 = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + (StringUtils.txtToNum(allprice) + fee3), DiSettings.AmountRoundType)))
                }
                OrderDao.setTempRollInfo(currOrderId, tableNo, ttl2) //更新最后的总账单信息
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return true
        }
    }

    /**
     * 提示信号呼叫
     */
    internal inner class SubmitTask2 : AsyncTask<String?, Void?, Boolean>() {
        override fun doInBackground(vararg params: String?): Boolean {
            try {
                InformationDao.addCallInformation(params[0])
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            //XX通道 不更新
            if (params[0]!!.uppercase(Locale.ROOT) != "XX") {
                try {
                    TableDao.updateTableHelp(params[0])
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            try {
                // The guest count is included only when it was set explicitly or is above 1; e.g.
                // guestNum 1 without isSetGuestNum gives ",number:,", and guestNum 3 gives
                // ",number:3,". mOrders[0] needs a line, and an empty list is caught here.
                MessageDao.addMessage(tableNo, "", currOrderId, "現金支付" + ",number:" + (if (!isSetGuestNum && mOrders[0].guestNum <= 1) "" else mOrders[0].guestNum) + ",", "Pay Cash" + ",number:" + (if (!isSetGuestNum && mOrders[0].guestNum <= 1) "" else mOrders[0].guestNum) + ",", "2", "1")
                val mList1 = mutableListOf<ServiceMsg>()
                val mList = mutableListOf<ServiceMsg>()
                val msgEn = ServiceMsg()
                val msgCh = ServiceMsg()
                msgEn.name = "Pay Cash"
                msgCh.name = "現金支付"
                msgEn.qty = 1.0
                msgCh.qty = 1.0
                msgEn.number = if (!isSetGuestNum && mOrders[0].guestNum <= 1) "" else mOrders[0].guestNum.toString()
                msgCh.number = if (isSetGuestNum || mOrders[0].guestNum > 1) "" + mOrders[0].guestNum.toString() else ""
                msgEn.status = 1
                msgCh.status = 1
                mList1.add(msgEn)
                mList.add(msgCh)
                val gson: Gson = GsonBuilder().disableHtmlEscaping().create()
                MessageDao.addMessage(tableNo, "", currOrderId, gson.toJson(mList), gson.toJson(mList1), "22", "1")
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return true
        }

        override fun onPostExecute(aBoolean: Boolean) {
            super.onPostExecute(aBoolean)
            // Posts CallServiceEvent and plays the help sound on a separate thread.
            EventBus.getDefault().post(CallServiceEvent())
            Thread {
                // English sound when the main-language switch is off with app language "en", or
                // when the screen is in English; Chinese otherwise.
                if (!DiSettings.s_main_lang_show && DiApplication.getPrefAppLang() == "en") {
                    DiApplication.getInstance(getApplicationContext()).playSoundByIndex(R.raw.help_en_0709)
                } else if (english) {
                    DiApplication.getInstance(getApplicationContext()).playSoundByIndex(R.raw.help_en_0709)
                } else {
                    DiApplication.getInstance(getApplicationContext()).playSoundByIndex(R.raw.help_ch_0709)
                }
            }.start()
        }
    }

    companion object {

        @JvmStatic
        fun newInstance2(args: Bundle): ShoppingCartPayFragment {
            val fragment = ShoppingCartPayFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Looks up a scanned gift card's balance. On success it fills in the card number and balance,
     * and puts into etGc the text of tipsAllprice after its first "$", i.e. the tipped total; e.g.
     * "Total  $12.34" gives "12.34". Any exception returns false and leaves the fields as they
     * were.
     */
    internal inner class FindGiftCardBalance : AsyncTask<String, Void, Boolean>() {
        private var cardNum = ""
        private var balance = ""
        override fun doInBackground(vararg price: String): Boolean {
            cardNum = price[0]
            try {
                balance = CustomerDao.findGCBalance(cardNum)
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
            return true
        }

        override fun onPostExecute(b: Boolean) {
            super.onPostExecute(b)
            if (b) {
                binding.etCardNum.setText(cardNum)
                binding.etBalance.setText(balance)
                binding.etGc.setText(binding.tipsAllprice.text.subSequence(
                    binding.tipsAllprice.text.indexOf("$") + 1, binding.tipsAllprice.text.length).toString())

            }
        }
    }

    /**
     * Sends a staff-approved quantity change, rebuilds the automatic discounts and returns the
     * order's lines as re-read from the server. onPostExecute swaps them into mOrders and
     * re-prices. A TcpException returns null, which keeps the current list but still refreshes the
     * view.
     */
    inner class UpdateMenuTask : AsyncTask<Order?, Void?, List<Order>?>() {
        private var loadDialog: LoadDialog? = null
        var order: Order? = null
        override fun onPreExecute() {
            super.onPreExecute()
            loadDialog = LoadDialog(context)
            if (english) {
                loadDialog!!.setText("Transferring data...")
            } else {
                loadDialog!!.setText("正在提交数据...")
            }
            loadDialog!!.show()
        }

        override fun doInBackground(vararg params: Order?): List<Order>? {
            order = params[0]
            return try {
                var currentOrders = OrderDao.updateMenu(order!!.guid, order!!.menuguid, currOrderId, order!!.updateQty, order!!.price)
                var disPriceNum = DiSettings.disc_price_num
                var disNum = DiSettings.disc_num
                // Spend-threshold discount: it applies only when both disc_price_num (the
                // threshold) and disc_num (the percent) are set. The threshold is compared with
                // the sum of allprice over ordinary lines, meaning lines that are neither
                // "discount" nor "Full Discount".
                if (StringUtils.isNotEmpty(disPriceNum) && StringUtils.isNotEmpty(disNum)) {//下单满价有折
                    var cMenuPriceSum = 0.0
                    val dNum = disNum.toDouble()
                    currentOrders.forEach {
                        if (it.menuguid != "discount" && it.boxeng != "Full Discount") {
                            cMenuPriceSum += it.allprice
                        }
                    }
                    if (cMenuPriceSum >= StringUtils.txtToNum(disPriceNum)) {
                        // Only a sum strictly above the threshold rebuilds the discount; a sum
                        // exactly equal leaves the discount lines as they are.
                        if (cMenuPriceSum > StringUtils.txtToNum(disPriceNum)) {
                            var discOrd: Order? = null
                            if (currentOrders.size == 1 && currentOrders[0].boxeng == "Full Discount") {
                                currentOrders.clear()
                            } else {
                                for (order in currentOrders) {
                                    if (order.boxeng == "Full Discount") {
                                        discOrd = order
                                    }
                                }
                                if (currentOrders.size > 0) {
                                    var dPrice = 0.0
                                    var sortIdx = 0
                                    currentOrders.forEach {
                                        if (it.menuguid != "discount" && it.boxeng != "Full Discount") {
                                            it.allprice = java.lang.Double.valueOf(NubmerUtils.mul(it.qty, it.price))
                                            dPrice += it.allprice - StringUtils.txtToNum(StringUtils.ifNull(it!!.discprice.toString(), "0"))
                                            sortIdx = it.sortID
                                        }
                                    }
                                    // The discount is minus disNum percent of the subtotal after
                                    // line discounts, rounded to cents; e.g. 80.00 at "10" gives
                                    // (80 × 10 × -0.01 × 100).roundToInt() / 100 = -8.0.
                                    val discPrice = (dPrice * dNum * (-0.01) * 100).roundToInt() / 100.0
                                    discOrd = Order()
                                    discOrd!!.isFired = true
                                    discOrd!!.guid = UUID.randomUUID().toString()
                                    discOrd!!.qty = 1.0
                                    discOrd!!.price = discPrice
                                    discOrd!!.allprice = discPrice
                                    discOrd!!.tax = 1
                                    discOrd!!.taxmv = discOrd!!.allprice * StringUtils.txtToNum(Information.getInstance().taxrate) * 0.01
                                    // sortID is 100 past that of the last ordinary line in list
                                    // order, so the discount sorts after it.
                                    discOrd!!.sortID = sortIdx + 100
                                    discOrd!!.boxeng = "Full Discount"
                                    discOrd!!.desen = "$disNum% Discount"
                                    discOrd!!.desch = "$disNum% 折扣"
                                    discOrd!!.tab_no = tableNo
                                    discOrd!!.ordnumid = currOrderId
                                    discOrd!!.menuguid = ""
                                    discOrd!!.fatherguid = ""
                                }
                            }
                            // Any earlier discount with the same description is deleted before the
                            // new amount is added as a positive absolute value, and then the lines
                            // are reloaded.
                            OrderDao.DelDiscount(discOrd!!.ordnumid, "0", discOrd!!.desen)
                            OrderDao.orderDiscount(discOrd!!.ordnumid, "" + abs(discOrd!!.allprice), discOrd!!.desen)
                            currentOrders = OrderDao.findById(currOrderId)
                        }
                    } else {//减价减没后需要删除满价折
                        // Below the threshold, the last "discount" line whose desen is not
                        // "Discount" is taken as the spend discount and deleted.
                        var discOrd: Order? = null
                        for (order in currentOrders) {
                            if (order.menuguid == "discount" && order.desen != "Discount") {
                                discOrd = order
                            }
                        }
                        if (discOrd != null) {
                            OrderDao.DelDiscount(discOrd!!.ordnumid, "0", discOrd!!.desen)
                            currentOrders = OrderDao.findById(currOrderId)
                        }
                    }
                }
                // Discount code: rebuilt when the feature is on and a "Discount code" line exists.
                // A percentage code takes dsc_value percent of the ordinary subtotal after line
                // discounts, rounded to cents. A fixed code uses -|dsc_value|; if that exceeds the
                // subtotal, the code line is deleted and the reloaded lines are returned at once.
                // For example, a fixed 5 on 3.00 removes it, and on 20.00 gives -5.0.
                if (DiSettings.use_disc_code && haveCodeDsc(currentOrders)) {
                    var cMenuPriceSum = 0.0
                    var discval = 0.0
                    try {
                        // A dsc_value that is not a number is caught and leaves discval at 0.0.
                        discval = DiSettings.dsc_value.toDouble()
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }

                    var sortIdx = 0
                    currentOrders.forEach {
                        if (it.menuguid != "discount" && it.boxeng != "Full Discount" && it.boxeng != "Discount code") {
                            it.allprice = java.lang.Double.valueOf(NubmerUtils.mul(it.qty, it.price))
                            cMenuPriceSum += it.allprice - StringUtils.txtToNum(StringUtils.ifNull(it!!.discprice.toString(), "0"))
                            sortIdx = it.sortID
                        }
                    }
                    var discPriceD = 0.0
                    if (DiSettings.dsc_type_percentage) {
                        discPriceD = (cMenuPriceSum * discval * (-0.01) * 100).roundToInt() / 100.0
                    } else {//固定折扣时
                        val order2doscount2 = -Math.abs(discval)
                        if (cMenuPriceSum < -order2doscount2) {//减价比商品总价高 不在进行减价操作并将减价单据删除
                            OrderDao.DelDiscount(currOrderId, "0", "Discount code")
                            currentOrders = OrderDao.findById(currOrderId)
                            return currentOrders
                        } else {
                            discPriceD = (order2doscount2 * 100).roundToInt() / 100.0
                        }

                    }
                    val discOrd = Order()
                    discOrd.isFired = true
                    discOrd.guid = UUID.randomUUID().toString()
                    discOrd.qty = 1.0
                    discOrd.price = discPriceD
                    discOrd.allprice = discPriceD
                    discOrd.tax = 1
                    discOrd.taxmv = discOrd!!.allprice * StringUtils.txtToNum(Information.getInstance().taxrate) * 0.01
                    discOrd.sortID = sortIdx + 100
                    discOrd.boxeng = "Discount code"
                    discOrd.desen = "Discount code"
                    discOrd.desch = "折扣码"
                    try {
                        // The table number comes from the first line; for an empty list the
                        // exception is caught and tab_no stays unset.
                        discOrd.tab_no = currentOrders[0].tab_no
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }

                    discOrd.ordnumid = currOrderId
                    discOrd.menuguid = ""
                    discOrd.fatherguid = ""
                    try {
                        OrderDao.DelDiscount(discOrd!!.ordnumid, "0", discOrd!!.desen)
                        OrderDao.orderDiscount(discOrd!!.ordnumid, "" + abs(discOrd!!.allprice), discOrd!!.desen)
                        currentOrders = OrderDao.findById(currOrderId)
                    } catch (e: TcpException) {
                        e.printStackTrace()
                    }
                }

                currentOrders
            } catch (e: TcpException) {
                e.printStackTrace()
                null
            }
        }

        override fun onPostExecute(orders: List<Order>?) {
            // mOrders is refilled in place, then the rows, totals, fired-state flag and tip text
            // are refreshed in that order. loadDialog was created in onPreExecute.
            if (orders != null) {
                EventBus.getDefault().post(UpdateMenuEvent())
                mOrders.clear()
                mOrders.addAll(orders!!)
            }
            initForListView()
            updatePrice()
            allKitchen = true
            for (orderEntity in mOrders) {
                if (!orderEntity.isFired) {
                    allKitchen = false
                    break
                }
            }
            jisuanTip(ttl3)
            loadDialog!!.dismiss()
        }



    }

    /**
     * Sends each edited line's sauce text and prices; each language falls back to the other
     * through StringUtils.ifNull. The first TcpException stops the loop. onPostExecute redraws the
     * rows from mOrders whatever the outcome.
     */
    inner class UpdateSauceTask3 : AsyncTask<MutableList<Order>, Void?, Boolean>() {
        override fun doInBackground(vararg orders: MutableList<Order>): Boolean {
            //处理数据
            val list = ArrayList<Order>()
            val mOix = orders[0]
            for (mo in mOix) {
                val orderEntity = mo
                val enSouce = StringUtils.ifNull(orderEntity.addSauceEn, orderEntity.addSauceZh)
                val chSouce = StringUtils.ifNull(orderEntity.addSauceZh, orderEntity.addSauceEn)
                try {
                    OrderDao.updateSause4(chSouce, enSouce, orderEntity.guid, orderEntity.price, orderEntity.allprice)
                } catch (e: TcpException) {
                    e.printStackTrace()
                    return false
                }
            }

            return false
        }

        override fun onPostExecute(b: Boolean) {
            super.onPostExecute(b)
            oAdapter!!.setYuy(english)
            oAdapter!!.setData(mOrders)
            oAdapter!!.notifyDataSetChanged()
        }
    }

}
