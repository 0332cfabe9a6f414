/*
 * Shows a full-screen dialog that collects per-dish ratings, optional comments and an overall
 * review for an order, then hands control back to the hosting activity. onCreateView reads the
 * order data from the arguments, builds an EvaluateAdapter whose callbacks reveal the Done button
 * or open a comment panel, localizes every label, and wires all click handlers. One shared
 * 60-second Handler timer is restarted on every interaction and in onResume, and cancelled in
 * onPause. When the timer fires, or on Skip or Done, the activity's doPositiveClick receives
 * isPayment and fromAfterPay and the dialog is dismissed. Done first requires a comment for every
 * dish rated below 6, then posts the ratings on background threads.
 */
package cn.braretra.client.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import cn.braretra.client.activity.BaseFragmentActivity
import cn.braretra.client.adapter.EvaluateAdapter
import cn.braretra.client.dao.HttpUtils
import cn.braretra.client.dao.MessageDao
import cn.braretra.client.dao.OrderDao
import cn.braretra.client.model.Menux
import cn.braretra.client.model.Order
import cn.braretra.client.model.RatingMsg
import cn.braretra.client.service.DiSettings
import cn.braretra.client.waitab10anvs.databinding.FrgEvalutateDishesBinding
import cn.braretra.util.ChineseHelper
import cn.braretra.util.ScreenUtils
import cn.braretra.util.StringUtils
import com.google.gson.GsonBuilder
import com.norvetra.ext.click
import com.norvetra.ext.clickWithTrigger
import java.util.Objects

/**
 * Hosted as a DialogFragment2; all interaction state lives in the fields below and in
 * evaluateAdapter's selectMap and comment collections.
 */
class EvaluateDishesFragment : DialogFragment2() {
    private var _binding: FrgEvalutateDishesBinding? = null
    private val binding get() = _binding!!
    private var serviceList: ArrayList<Menux>? = null
    lateinit var orderId: String
    lateinit var tableNo: String
    var number: String = ""
    lateinit var evaluateAdapter: EvaluateAdapter
    /**
     * Overall rating on a 0–10 scale, set to twice the star value, so 3.5 stars become 7.0. If the
     * rating bar is never touched, 10 is sent.
     */
    var rating  = 10f
    /**
     * Adapter position whose comment the input panel is editing. It stays -1 until a row callback
     * or a validation check picks a dish.
     */
    private var curPosition: Int = -1
    /**
     * Not used by this class itself; it and fromAfterPay are only forwarded unchanged to
     * doPositiveClick.
     */
    private var isPayment = true
    private var fromAfterPay = false
    private var guestNum: String? = null
    /**
     * Taken from the "yuy" argument. It selects the English or Chinese labels and whether desen or
     * desch is shown as the dish name.
     */
    private var english = true

    companion object {
        @JvmStatic
        fun newInstance2(args: Bundle): EvaluateDishesFragment{
            val frag = EvaluateDishesFragment()
            frag.arguments = args
            return frag
        }
    }
    /**
     * Posts to the looper of the thread that creates the fragment. Every handler removes any
     * pending timeoutRunnable before posting again, so at most one timeout is pending.
     */
    private val timeoutHandler = Handler()
    // Closes the dialog after a period without user interaction
    private val timeoutRunnable = Runnable {
        val bundle = Bundle()
        bundle.putBoolean("isPayment", isPayment)
        bundle.putBoolean("fromAfterPay", fromAfterPay)
        val baseActivity = lifecycleActivity as BaseFragmentActivity?
        baseActivity?.doPositiveClick(DialogUtil.DIALOG_EVALUATE, bundle)
        dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        _binding = FrgEvalutateDishesBinding.inflate(inflater, container, false)
        val root: View = binding.root
        val bundle = arguments
        this.setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        // Missing string arguments fall back to "", and a missing orderList becomes an empty list,
        // so the adapter always gets a non-null list.
        orderId = requireArguments().getString("orderId") ?: ""
        val orderList = requireArguments().getParcelableArrayList<Order>("orderList") ?: arrayListOf()
        english = requireArguments().getBoolean("yuy", true)
        tableNo = requireArguments().getString("tableNo", "")
        number = requireArguments().getString("number", "")
        isPayment = requireArguments().getBoolean("isPayment", true)
        fromAfterPay = requireArguments().getBoolean("fromAfterPay", false);

        // The first callback only reveals Done. The second callback opens the comment panel for a
        // row, prefilled with that row's existing comment and name.
        evaluateAdapter = EvaluateAdapter(
            requireContext(),
            orderList,
            english,
            { _ ->
                binding.done.visibility = View.VISIBLE
            },
            { position, comment, name ->
                timeoutHandler.removeCallbacks(timeoutRunnable)
                // 60000 ms, so the dialog closes itself after one minute without input.
                timeoutHandler.postDelayed(timeoutRunnable, 60000)
                curPosition = position
                binding.rlInput.visibility = View.VISIBLE
                binding.et.setText(comment)
                binding.tvInputName.text = name
                showSoftKeyboard(binding.et)
            })
        binding.listView.run {
            adapter = evaluateAdapter
        }
        //发表评论
        binding.done.clickWithTrigger {
            timeoutHandler.removeCallbacks(timeoutRunnable)
            timeoutHandler.postDelayed(timeoutRunnable, 60000)
            val selectMap = evaluateAdapter.selectMap
            // Submission is blocked while any dish rated below 6 has no comment. For example, a 4
            // with an empty comment reopens the panel for that dish and returns, while a 6 needs
            // no comment.
            for ((k, v) in selectMap) {
                if (v < 6) {
                    if (StringUtils.isEmpty(evaluateAdapter.comment[k])) {
                        binding.rlInput.visibility = View.VISIBLE
                        binding.tvInputName.text = if (english) (evaluateAdapter.getItem(k) as Order).desen else (evaluateAdapter.getItem(k) as Order).desch
                        showSoftKeyboard(binding.et)
                        curPosition = k
                        return@clickWithTrigger
                    }
                }
            }
            //先把本地保存的评分传给餐厅
            object: Thread() {
                override fun run() {
                    var badreView = 0
                    for ((k, v) in evaluateAdapter.selectMap) {
                        // Points are sent with a trailing "#", so 8 becomes "8#". The comment is
                        // converted to traditional Chinese, or sent as "" when empty.
                        val pt = v.toString() + "#"
                        var t = if (StringUtils.isEmpty(evaluateAdapter.comment[k])) "" else
                            ChineseHelper.convertToTraditionalChinese2( evaluateAdapter.comment[k] )
                        var d = evaluateAdapter.getItem(k) as Order
                        OrderDao.addDishEvaluate(pt, t, d.autoid)
                        // Low ratings also send a message to the restaurant and count toward the
                        // single operations alert below.
                        if (v < 6) {
                            badreView++
                            var order = orderList[k]
                            var ti = RatingMsg()
                            ti.reviewPt = v
                            ti.reviewTxt = if ( StringUtils.isEmpty( evaluateAdapter.comment[k] ) ) "" else
                                ChineseHelper.convertToTraditionalChinese2( evaluateAdapter.comment[k] )
                            // The first JSON prefers the Chinese name through StringUtils.ifNull;
                            // the second, built from the same RatingMsg, prefers the English name.
                            // Both are passed to addMessage.
                            ti.dish = StringUtils.ifNull(order.desch, order.desen)
                            ti.number = number
                            val builder = GsonBuilder().disableHtmlEscaping()
                            val gson = builder.create()
                            val msg = gson.toJson(ti)

                            ti.dish = StringUtils.ifNull(order.desen, order.desch)
                            val msg2 = gson.toJson(ti)
                            //发给餐厅
                            MessageDao.addMessage( tableNo, DiSettings.sryId, orderId, msg, msg2, "5" ,"1")
                        }
                    }
                    if (badreView > 0) {
                        // Only one alert is sent, however many dishes were rated low. The doubled
                        // backslash puts a backslash and an n into the text, not a line break.
                        HttpUtils.postOperationMessage("Table: ${tableNo}\\nGive bad reviews")
                    }
                }
            }.start()

            // Joins the labels of the selected chips with single spaces in chip order. For
            // example, chips 1 and 3 selected give "<label1> <label3>". With no chip selected the
            // text is "".
            var selectText = ""
            if (binding.tvEva1.isSelected) selectText += binding.tvEva1.text
            if (binding.tvEva2.isSelected) selectText += (if (selectText.isEmpty()) "" else " ") + binding.tvEva2.text
            if (binding.tvEva3.isSelected) selectText += (if (selectText.isEmpty()) "" else " ") + binding.tvEva3.text
            if (binding.tvEva4.isSelected) selectText += (if (selectText.isEmpty()) "" else " ") + binding.tvEva4.text

            //发表评论
            object: Thread() {
                override fun run() {
                    val txt = ChineseHelper.convertToTraditionalChinese2( selectText )
                    OrderDao.addEvaluate( txt, rating.toString(), orderId )
                }
            }.start()
            // Uses the same bundle and exit path as Skip and the timeout.
            val bundle = Bundle()
            bundle.putBoolean("isPayment", isPayment)
            bundle.putBoolean("fromAfterPay", fromAfterPay)
            val baseActivity = lifecycleActivity as BaseFragmentActivity?
            baseActivity?.doPositiveClick(DialogUtil.DIALOG_EVALUATE, bundle)
            dismissAllowingStateLoss()
        }

            binding.skip.text = if( english ) "Skip" else "跳过"
            binding.tvTitle.text = if( english ) "Dish Reviews" else "点评"
            binding.done.text = if( english ) "Done" else "确定"
            binding.tvOverAll.text = if ( english ) "Over all" else "总评"
            val listEva = mutableListOf<String>()
            if( english ) {
                listEva.add("Delicious!") //美味的！
                listEva.add("Great food and service!") //美味的食物和服务！
                listEva.add("Loved it!") //很喜欢！
                listEva.add("Food was delicious!") //食物很美味!

            } else {
                listEva.add("美味！")
                listEva.add("美味的食物和服務！")
                listEva.add("很喜歡！")
                listEva.add("食物很美味!")
            }
            // Randomizes which phrase appears on each chip. The four index reads below rely on the
            // list holding exactly four phrases.
            listEva.shuffle()
            binding.tvEva1.text = listEva[0]
            binding.tvEva2.text = listEva[1]
            binding.tvEva3.text = listEva[2]
            binding.tvEva4.text = listEva[3]
            binding.tvTip.text = if( english ) "Please help us improve the quality of the dishes and help others make better choices." else "请帮助我们提高菜肴的质量，并帮助他人做出更好的选择。"
            binding.et.hint = if( english ) "Please leave us a review" else "请给我们点评"
            binding.tvInputCancel.text = if( english ) "Cancel" else "取消"
            binding.tvInputDone.text = if( english ) "Done" else "确定"
        // Skip sends no ratings and closes the dialog the same way Done does.
        binding.skip.clickWithTrigger {
            timeoutHandler.removeCallbacks(timeoutRunnable)
            timeoutHandler.postDelayed(timeoutRunnable, 60000)
            //跳过点评
            val bundle = Bundle()
            bundle.putBoolean("isPayment", isPayment)
            bundle.putBoolean("fromAfterPay", fromAfterPay)
            val baseActivity = lifecycleActivity as BaseFragmentActivity?
            baseActivity?.doPositiveClick(DialogUtil.DIALOG_EVALUATE, bundle)
            dismissAllowingStateLoss()
        }
        // Each chip only toggles its selected state. Done reads these states later to build the
        // overall text.
        binding.tvEva1.click {
            timeoutHandler.removeCallbacks(timeoutRunnable)
            timeoutHandler.postDelayed(timeoutRunnable, 60000)
            binding.tvEva1.isSelected = !binding.tvEva1.isSelected
            binding.done.visibility = View.VISIBLE
        }
        binding.tvEva2.click {
            timeoutHandler.removeCallbacks(timeoutRunnable)
            timeoutHandler.postDelayed(timeoutRunnable, 60000)
            binding.tvEva2.isSelected = !binding.tvEva2.isSelected
            binding.done.visibility = View.VISIBLE
        }
        binding.tvEva3.click {
            timeoutHandler.removeCallbacks(timeoutRunnable)
            timeoutHandler.postDelayed(timeoutRunnable, 60000)
            binding.tvEva3.isSelected = !binding.tvEva3.isSelected
            binding.done.visibility = View.VISIBLE
        }
        binding.tvEva4.click {
            timeoutHandler.removeCallbacks(timeoutRunnable)
            timeoutHandler.postDelayed(timeoutRunnable, 60000)
            binding.tvEva4.isSelected = !binding.tvEva4.isSelected
            binding.done.visibility = View.VISIBLE
        }
        binding.ratingbar.setOnRatingChangeListener { ratingBar, fl, fromUser ->
            timeoutHandler.removeCallbacks(timeoutRunnable)
            timeoutHandler.postDelayed(timeoutRunnable, 60000)
            // The bar's value is doubled to match the 0–10 scale used for per-dish points.
            rating = fl*2
        }
        // Closes the panel without saving, so the row's previous comment stays in the adapter.
        binding.tvInputCancel.clickWithTrigger {
            timeoutHandler.removeCallbacks(timeoutRunnable)
            timeoutHandler.postDelayed(timeoutRunnable, 60000)
            binding.rlInput.visibility = View.GONE
            hideSoftKeyboard()
        }
        binding.tvInputDone.clickWithTrigger {
            timeoutHandler.removeCallbacks(timeoutRunnable)
            timeoutHandler.postDelayed(timeoutRunnable, 60000)
            // Stores the text for the current dish and clears the field for the next one.
            evaluateAdapter.comment[curPosition] = binding.et.text.toString()
            binding.et.setText("")
            evaluateAdapter.notifyDataSetChanged()
            val selectMap = evaluateAdapter.selectMap
            // The same check as Done: the panel moves on to the next low-rated dish that has no
            // comment. It closes only when none is left, and it never submits by itself.
            for ((k, v) in selectMap) {
                if (v < 6) {
                    if (StringUtils.isEmpty(evaluateAdapter.comment[k])) {
                        binding.rlInput.visibility = View.VISIBLE
                        binding.tvInputName.text = if (english) (evaluateAdapter.getItem(k) as Order).desen else (evaluateAdapter.getItem(k) as Order).desch
                        curPosition = k
                        return@clickWithTrigger
                    }
                }
            }
            binding.rlInput.visibility = View.GONE
            hideSoftKeyboard()
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if( dialog != null ) {
            val window: Window? = dialog!!.window
            window?.apply {
                // The flag is added before the dialog shows and cleared in the show listener. The
                // window therefore appears without taking focus, then becomes focusable so the
                // EditText can raise the keyboard.
                addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                // Keeps the display on while the dialog is visible.
                addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                dialog!!.setOnShowListener({
                    clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                    ScreenUtils.fullScreen(this)
                })
            }
        }
    }

    /**
     * Hides the status and navigation bars. IMMERSIVE_STICKY lets a swipe reveal them only
     * temporarily.
     */
    private fun hideBottomUIMenu() {
        // 隐藏虚拟按键，并且全屏
        val currentDialog = Objects.requireNonNull(dialog)
        val dialogWindow = Objects.requireNonNull(currentDialog?.window)
        dialogWindow?.decorView?.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    override fun onResume() {
        super.onResume()
        hideBottomUIMenu()
        // Refreshes the rows and restarts the timeout. onPause cancels it, so it cannot fire while
        // the fragment is paused.
        evaluateAdapter.notifyDataSetChanged()
        timeoutHandler.removeCallbacks(timeoutRunnable)
        timeoutHandler.postDelayed(timeoutRunnable, 60000)
    }

    override fun onPause() {
        super.onPause()
        timeoutHandler.removeCallbacks(timeoutRunnable)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, the binding getter throws. The handlers that use binding only run while the
        // view exists.
        _binding = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Sets the full-screen theme before super builds the dialog, so the new Dialog is created
        // with it.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        return super.onCreateDialog(savedInstanceState)
    }

    private fun showSoftKeyboard(et: EditText) {
        // The EditText must be focused before showSoftInput will open the keyboard for it.
        et.isFocusable = true
        et.isFocusableInTouchMode = true
        et.requestFocus()
        val inputManager = et.context
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.showSoftInput(et, 0)
    }

    private fun hideSoftKeyboard() {
        val inputManager = requireContext().getSystemService(
            Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputManager?.hideSoftInputFromWindow(
            binding.et.windowToken, 0)
    }

}
