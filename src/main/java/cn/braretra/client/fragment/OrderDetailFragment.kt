/*
 * Shows the line items and payment totals for one order in a full-screen dialog that the user
 * can't dismiss by back press or an outside touch. onCreateView reads the arguments built by
 * newInstance2, applies the chosen locale, and starts GetOrdersTask. That task loads the orders
 * and the payment off the main thread. onPostExecute then builds the list adapter through
 * initForListView, wires the language and close buttons in initView, and fills the totals in
 * jisuanTip. The english flag is shared by the locale, the labels and the adapter, and the
 * language button flips it and refreshes all three.
 */
package cn.braretra.client.fragment

import android.app.Dialog
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import cn.braretra.client.activity.EditSauceActivity
import cn.braretra.client.adapter.OrdersAdapter
import cn.braretra.client.callback.OrdersReduceInterface
import cn.braretra.client.dao.OrderDao
import cn.braretra.client.model.Menux
import cn.braretra.client.model.Order
import cn.braretra.client.model.PayPrice
import cn.braretra.client.model.Payment
import cn.braretra.client.model.Table
import cn.braretra.client.service.Code
import cn.braretra.client.service.DiApplication
import cn.braretra.client.service.DiSettings
import cn.braretra.client.waitab10anvs.databinding.FrgOrderDetailBinding
import cn.braretra.util.ScreenUtils
import cn.braretra.util.StringUtils
import com.iflytek.speech.util.AudioUtils
import com.norvetra.ext.clickWithTrigger
import java.util.Locale
import java.util.Objects

class OrderDetailFragment : DialogFragment2() {

    private var _binding: FrgOrderDetailBinding? = null
    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!
    /**
     * Built on the first initForListView call and reused afterwards, so language and data changes
     * reach the list through setYuy and setData instead of a new adapter.
     */
    private var oAdapter: OrdersAdapter? = null
    /**
     * Its first 8 characters decide whether GetOrdersTask reads the current-order queries or the
     * history queries.
     */
    private var currOrderId: String = ""
    private var english = true
    /**
     * Replaced wholesale in the background task, then reordered by sortList so that discount lines
     * come last.
     */
    private var mOrders: MutableList<Order> = ArrayList()
    /**
     * An empty value makes setView show the "not my order" text; any other value clears it.
     */
    private var customerName: String = ""
    /**
     * Only the value "TAKE_OUT", combined with DiSettings.toping_multi, turns on the adapter's
     * third constructor flag.
     */
    private var modelString:String = ""
    private var tableNo: String = ""
    private var guestName: String = ""
    private var seatNum: String = ""

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        var dialog = getDialog()
        if (dialog != null) {
            //去掉标题栏
            dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        _binding = FrgOrderDetailBinding.inflate(inflater, container, false)
        val root: View = binding.root
        AudioUtils.getInstance().init(lifecycleActivity, 6)
        val args = arguments
        setStyle(
            DialogFragment.STYLE_NORMAL,
            android.R.style.Theme_Black_NoTitleBar_Fullscreen
        )
        // A missing id becomes "". An id shorter than 8 characters makes substring throw inside
        // the task, which is caught and returns false, so the list and totals stay unfilled.
        currOrderId = requireArguments().getString("currOrderId") ?: ""

        english = requireArguments().getBoolean("language")
        if (requireArguments().containsKey("customerName")) {
            customerName = requireArguments().getString("customerName") ?: ""
        }
        guestName = requireArguments().getString("guestName") ?: ""
        seatNum = requireArguments().getString("seatNum") ?: ""
        // Updates the shared Resources configuration so that string resources loaded afterwards,
        // including by the adapter, follow the chosen language.
        val dm = getResources().getDisplayMetrics()
        val conf = getResources().getConfiguration()
        if (!english)
            conf.setLocale(Locale.CHINA)
        else
            conf.setLocale(Locale.ENGLISH)
        getResources().updateConfiguration(conf, dm)
        modelString = requireArguments().getString("model") ?: ""

        // With this set, the dialog can only be closed through tvClose.
        isCancelable = false

        if (!english)
            binding.tipsAllpriceTitle.text = "合計: "
        else
            binding.tipsAllpriceTitle.text = "Total: "
        binding.model.text = currOrderId
            // The result is applied in onPostExecute on the main thread, after this view has been
            // returned.
            GetOrdersTask().execute()

        return root
    }

    /**
     * NOT_FOCUSABLE keeps the window from taking input focus until ScreenUtils.fullScreen runs in
     * the show listener. Clearing the flag afterwards lets the dialog take keys and touches again.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (dialog != null) {
            dialog!!.window?.also { window ->
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                dialog!!.setOnShowListener {
                    ScreenUtils.fullScreen(window)
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                }
            }
        }
    }

    private fun hideBottomUIMenu() { //隐藏虚拟按键，并且全屏
        // requireNonNull throws if the dialog is null, so this must only run while the fragment is
        // shown as a dialog.
        val dialogWindow = Objects.requireNonNull(Objects.requireNonNull(dialog)?.window)
        dialogWindow?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume because the system bars can return while the dialog is in the
        // background.
        hideBottomUIMenu()
    }

    /**
     * Called from onPostExecute only after a successful load, so the binding exists by then.
     */
    fun initView() {

        // The button is hidden only when DiSettings.s_main_lang_show is false and the saved app
        // language is "en".
        binding.ivLng.visibility = if (!DiSettings.s_main_lang_show && DiApplication.getPrefAppLang() == "en") View.GONE else View.VISIBLE
        binding.ivLng.clickWithTrigger {
            // The locale, the total title, the notice text and the adapter language are all
            // refreshed from this flipped flag, in the same steps as onCreateView.
            english = !english
            val dm = getResources().getDisplayMetrics()
            val conf = getResources().getConfiguration()
            if (!english)
                conf.setLocale(Locale.CHINA)
            else
                conf.setLocale(Locale.ENGLISH)
            getResources().updateConfiguration(conf, dm)
            if (!english)
                binding.tipsAllpriceTitle.text = "合計: "
            else
                binding.tipsAllpriceTitle.text = "Total: "
            setView()
            initForListView()
        }
        binding.tvClose.clickWithTrigger {
            dismissAllowingStateLoss()
        }
        setView()
    }


    /**
     * setStyle runs before super.onCreateDialog so the full-screen, no-title theme is in place
     * when the dialog is built.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setStyle(
            DialogFragment.STYLE_NORMAL,
            android.R.style.Theme_Black_NoTitleBar_Fullscreen
        )
        val dialog = super.onCreateDialog(savedInstanceState)

        return dialog
    }

    /**
     * The language decides only the wording; customerName alone decides whether any text is shown.
     */
    private fun setView() {
        if (english) {
            if (customerName == "")
             binding.tvNotMyOrder.text = "Not my order"
             else
                 binding.tvNotMyOrder.text = ""
        } else {
            if (customerName == "")
                binding.tvNotMyOrder.text = "不是我的订单"
            else
                binding.tvNotMyOrder.text = ""
        }

    }
    private var menuxList: List<Menux> =  ArrayList()

    //从可选内容menuxList中查询一个menuguid
    fun checkMenuxList(menux:Menux):Boolean{
        for (m in menuxList){

            if(m.menuguid.equals(menux.menuguid)){
                return true
            }
        }
        return false
    }

    /**
     * Stable partition: for example, [A, discount, B] becomes [A, B, discount], and the
     * non-discount lines keep their relative order.
     */
    private fun sortList(){
        if(containDisc())
        {
            var mOrderNo:MutableList<Order> =  java.util.ArrayList()
            var mOrderHave:MutableList<Order> =  java.util.ArrayList()
            for (l in mOrders){
                if (l.menuguid.equals("discount")){
                    mOrderHave.add(l)
                    continue
                }
                mOrderNo.add(l)
            }
            mOrders.clear()
            mOrders.addAll(mOrderNo)
            mOrders.addAll(mOrderHave)
        }
    }
    private  fun containDisc():Boolean{
        for (l in mOrders){
            // The null check lets lines without a menuguid pass without matching.
            if (l.menuguid != null && l.menuguid.equals("discount"))
                return true;
        }
        return false
    }
    /**
     * Must run after GetOrdersTask has filled mOrders, because a later call only pushes the
     * current list into the existing adapter.
     */
    private fun initForListView() {
        if (oAdapter == null) {
            oAdapter = OrdersAdapter(
                context,
                mOrders,
                DiSettings.toping_multi && modelString.equals("TAKE_OUT"),
                true,
                english,
                object : OrdersReduceInterface {

                    override fun modify(order: Order?) {
                        // The order is stored in DiApplication before EditSauceActivity starts,
                        // and also sent as an extra; the result returns under
                        // Code.EDIT_SAUCE_REQUEST.
                        DiApplication.setCachedCurrentOrder(order)
                        val intent = Intent(context, EditSauceActivity::class.java)
                        intent.putExtra("order", order)
                        intent.putExtra("isBatch", false)
                        intent.putExtra("useAdd", true)
                        startActivityForResult(intent, Code.EDIT_SAUCE_REQUEST)
                    }

                    override fun hold(order: Order?) {
                    }

                    override fun reduceGp(orders: List<Order>) {
                    }

                    override fun editSeat(order: Order?) {
                    }

                    override fun update(order: Order) {
                    }

                    override fun editCount(order: Order?) {

                    }

                    override fun select(all: Boolean) {
                    }
                }
            )
            binding.listview.adapter = oAdapter
        } else {
            oAdapter!!.setYuy(english)
            oAdapter!!.setData(mOrders)
            oAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Runs the database reads off the main thread and writes mOrders, payment and tableNo, which
     * onPostExecute then reads on the main thread.
     */
    inner class GetOrdersTask : AsyncTask<Table?, Void, Boolean>() {
        var payment:Payment? = null
        override fun doInBackground(vararg params: Table?): Boolean {
            try {
                val historyPrefix = currOrderId.substring(0, 8)
                // For example, an id whose first 8 characters equal OrderDao.JOBFROM uses findById
                // and findPaymentAmount; any other id uses the history lookups.
                if (historyPrefix == OrderDao.JOBFROM) {
                    mOrders = OrderDao.findById(currOrderId)
                    payment = OrderDao.findPaymentAmount(currOrderId)
                } else {
                    mOrders = OrderDao.findByHistoryId(currOrderId)
                    payment = OrderDao.findPaymentAmountHistory(currOrderId)
                }

                allOrders.addAll(mOrders)
                sortList()
                if (mOrders.isNotEmpty()) {
                    tableNo = mOrders[0].tab_no
                }
            } catch (e: Exception) {
                return false
            }
            return true
        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
            // If the view was destroyed before the task finished, the binding is null and no UI is
            // touched.
            if (_binding == null) return
            if (result != null && result) {
                initForListView()
                initView()
                // A null payment leaves both total fields at their layout defaults.
                payment?.also {
                    jisuanTip(it)
                }
            }
        }


    }

    /**
     * With no tender, the total comes from PayPrice().calPrice over mOrders and the tip is fixed
     * at 0.00. Otherwise the total is payment.tender and the breakdown uses checkamt and tip. In
     * both branches the big total is rounded with DiSettings.AmountRoundType, while the breakdown
     * amount is not. For example, checkamt "10" and tip "2" display as "(<unit>10.00+<unit>2.00
     * tip)", where <unit> is StringUtils.DefaultCurrencyUnit().
     */
    private fun jisuanTip(payment: Payment) {
        if (StringUtils.isEmpty(payment.tender)) {
            //未付款时按订单计算总额，小费为0
            val str = PayPrice().calPrice(mOrders)
            binding.tipsAllprice.setText( "" + StringUtils.formatv(
                "#0.00",
                StringUtils.txtToNum(StringUtils.roundingOff(str, DiSettings.AmountRoundType))
            ))
            binding.tip2.setText("(" + StringUtils.DefaultCurrencyUnit() +
                StringUtils.formatv(
                "#0.00",
                StringUtils.txtToNum(str)
            ) + "+" + StringUtils.DefaultCurrencyUnit()
                    + StringUtils.formatv(
                "#0.00",
                0.0
            ) + " tip)")
        } else {
            binding.tipsAllprice.setText("" + StringUtils.formatv(
                "#0.00",
                StringUtils.txtToNum(
                    StringUtils.roundingOff(
                        payment?.tender,
                        DiSettings.AmountRoundType
                    )
                )
            ))
            binding.tip2.setText("(" + StringUtils.DefaultCurrencyUnit() +
                StringUtils.formatv(
                "#0.00",
                StringUtils.txtToNum(payment.checkamt)
            ) + "+" + StringUtils.DefaultCurrencyUnit()
                    + StringUtils.formatv(
                "#0.00",
                StringUtils.txtToNum(
                    payment.tip
                )
            ) + " tip)")
        }
    }

    companion object {
        @JvmStatic
        fun newInstance2(args: Bundle): OrderDetailFragment {
            val fragment = OrderDetailFragment()
            val newArgs = Bundle()
            newArgs.putString("allprice", args.getString("allprice"))
            newArgs.putString("totalPriceNoTax", args.getString("totalPriceNoTax"))
            newArgs.putString("currOrderId", args.getString("currOrderId"))
            newArgs.putString("model", args.getString("model"))
            newArgs.putBoolean("language", args.getBoolean("language"))
            newArgs.putBoolean("isFirstShow", args.getBoolean("isFirstShow"))
            newArgs.putBoolean("allkitchen", args.getBoolean("allkitchen", false))
            if (args.containsKey("playsound")) newArgs.putBoolean(
                "playsound",
                args.getBoolean("playsound")
            )
            if (args.containsKey("show2Btn")) newArgs.putBoolean(
                "show2Btn",
                args.getBoolean("show2Btn")
            )
            if (args.containsKey("fkmd")) newArgs.putBoolean("fkmd", args.getBoolean("fkmd"))
            if (args.containsKey("showSy")) newArgs.putBoolean("showSy", args.getBoolean("showSy"))
            if (args.containsKey("noSign")) newArgs.putBoolean("noSign", args.getBoolean("noSign"))
            if (args.containsKey("customerName")) newArgs.putString(
                "customerName",
                args.getString("customerName")
            )
            if (args.containsKey("guestName")) newArgs.putString(
                "guestName",
                args.getString("guestName")
            )
            if (args.containsKey("seatNum")) newArgs.putString(
                "seatNum",
                args.getString("seatNum")
            )
            // The parcelable list is copied under the same key as it was received.
            newArgs.putParcelableArrayList("orderList", args.getParcelableArrayList<Parcelable>("orderList"))
            fragment.arguments = newArgs
            return fragment
        }
    }

    /**
     * Each GetOrdersTask run appends every loaded order here, so running the task again adds the
     * lines a second time.
     */
    private val allOrders: ArrayList<Order> = ArrayList()

}
