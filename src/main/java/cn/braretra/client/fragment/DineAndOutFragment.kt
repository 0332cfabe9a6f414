/*
 * A dialog that asks the guest to choose dine-in, take-out or AA pay and hands the choice to the
 * hosting activity, while it scrolls a strip of pending messages for the table. onCreateView reads
 * "yuy" and "tableNo" from the arguments, picks the English-only or the bilingual layout, wires
 * the buttons, and starts GetMessageTask when a table number is present; each CallServiceEvent
 * runs that fetch again. GetMessageTask refills messageList and builds one TextView per message
 * fragment inside llItem, and rollRunnable moves that row sideways every 25 ms and wraps back to
 * the start. A long press on the strip runs RestoreStatusTask over a copy of messageList and posts
 * ResetLedEvent. EventBus registration happens in onStart and is removed in onDestroy.
 */
package cn.braretra.client.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import cn.braretra.client.activity.BaseFragmentActivity
import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical
import cn.braretra.client.dao.MessageDao
import cn.braretra.client.model.CallServiceEvent
import cn.braretra.client.model.Information
import cn.braretra.client.model.Message
import cn.braretra.client.model.ResetLedEvent
import cn.braretra.client.model.ShowDialogEvent
import cn.braretra.client.service.DiApplication
import cn.braretra.client.service.DiSettings
import cn.braretra.client.waitab10anvs.databinding.FrgDineOutBinding
import cn.braretra.util.DensityUtil
import cn.braretra.util.ScreenUtils
import cn.braretra.util.StringUtils

import com.norvetra.ext.clickWithTrigger
import com.norvetra.ext.longClick

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DineAndOutFragment : DialogFragment2(), View.OnClickListener {

    private var _binding: FrgDineOutBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, and this getter throws outside that span;
     * the task callbacks go through _binding so a late result does nothing.
     */
    private val binding get() = _binding!!
    /**
     * When true the strip shows msgEn, otherwise msgCh; a missing argument and the English-only
     * layout both make it true.
     */
    private var yuy = true
    /**
     * An empty value means no message fetch is started, either at creation or on CallServiceEvent.
     */
    private var tableNo: String = ""
    private var handler: Handler? = null
    private lateinit var runnable: Runnable
    /**
     * Holds only the most recent GetMessageTask; a fetch started earlier by an event is no longer
     * referenced here and is not cancelled.
     */
    private var initTask: AsyncTask<*, *, *>? = null

    override fun onDestroyView() {
        super.onDestroyView()
        if (initTask != null && initTask!!.status == AsyncTask.Status.RUNNING) {
            // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so this stops the
            // strip from being rebuilt after the view is gone.
            initTask!!.cancel(true)
        }
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        if (handler != null) {
            handler!!.removeCallbacks(runnable)
        }

        // Pairs with the register in onStart.
        EventBus.getDefault().unregister(this)
    }

    private var theroll: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        //设置无标题

        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        _binding = FrgDineOutBinding.inflate(inflater, container, false)
        val root: View = binding.root
        tableNo = ""

        yuy = arguments?.getBoolean("yuy") ?: true
        val cNo = arguments?.getString("tableNo")
        if (cNo != null) {
            tableNo = cNo
        }
        // The same condition gives the 830 dp height in onStart, where the bilingual layout gets
        // 900 dp.
        if (!DiSettings.s_main_lang_show && DiApplication.getPrefAppLang() == "en" ) {
            yuy = true
            //只显示英文
            binding.llEn.visibility = View.VISIBLE
            val layoutParams = binding.llNotich.layoutParams
            layoutParams.width = DensityUtil.dip2px(requireContext(),380f)
            binding.llNotich.layoutParams = layoutParams
            binding.llMulti.visibility = View.GONE

            // Choices reach the activity through doPositiveClick(DialogUtil.DIALOG_4_BUTTON, args). "model" is DINE_IN or
            // TAKE_OUT, and "isAA" marks the AA pay choice.
            binding.tvDineIn2.clickWithTrigger {
                val args = Bundle()
                args.putString("model", "DINE_IN")
                args.putBoolean("isEn", true)
                (lifecycleActivity as BaseFragmentActivity?)?.doPositiveClick(DialogUtil.DIALOG_4_BUTTON, args)

                dismissAllowingStateLoss()
            }
            binding.tvTogo2.clickWithTrigger {
                val args = Bundle()
                args.putString("model", "TAKE_OUT")
                args.putBoolean("isEn", true)
                (lifecycleActivity as BaseFragmentActivity?)?.doPositiveClick(DialogUtil.DIALOG_4_BUTTON, args)
                dismissAllowingStateLoss()
            }

            binding.tvAAPay2.clickWithTrigger {
                val args = Bundle()
                args.putBoolean("isAA", true)
                args.putBoolean("isEn", true)
                (lifecycleActivity as BaseFragmentActivity?)?.doPositiveClick(DialogUtil.DIALOG_4_BUTTON, args)
                dismissAllowingStateLoss()

            }

        } else {
            binding.llMulti.visibility = View.VISIBLE
            binding.llEn.visibility = View.GONE

            // In the bilingual layout the first three buttons send isEn true and the "Ch" buttons
            // send isEn false, with the same model and isAA keys.
            binding.tvDineIn.clickWithTrigger {
                val args = Bundle()
                args.putString("model", "DINE_IN")
                args.putBoolean("isEn", true)
                (lifecycleActivity as BaseFragmentActivity?)?.doPositiveClick(DialogUtil.DIALOG_4_BUTTON, args)

                dismissAllowingStateLoss()
            }
            binding.tvAAPay.clickWithTrigger {
                val args = Bundle()
                args.putBoolean("isAA", true)
                args.putBoolean("isEn", true)
                (lifecycleActivity as BaseFragmentActivity?)?.doPositiveClick(DialogUtil.DIALOG_4_BUTTON, args)

                dismissAllowingStateLoss()

            }
            binding.tvTogo.clickWithTrigger {
                val args = Bundle()
                args.putString("model", "TAKE_OUT")
                args.putBoolean("isEn", true)
                (lifecycleActivity as BaseFragmentActivity?)?.doPositiveClick(DialogUtil.DIALOG_4_BUTTON, args)
                dismissAllowingStateLoss()
            }
            binding.tvDineInCh.clickWithTrigger {
                val args = Bundle()
                args.putString("model", "DINE_IN")
                args.putBoolean("isEn", false)
                (lifecycleActivity as BaseFragmentActivity?)?.doPositiveClick(DialogUtil.DIALOG_4_BUTTON, args)
                dismissAllowingStateLoss()

            }
            binding.tvAAPayCh.clickWithTrigger {
                val args = Bundle()
                args.putBoolean("isAA", true)
                args.putBoolean("isEn", false)
                (lifecycleActivity as BaseFragmentActivity?)?.doPositiveClick(DialogUtil.DIALOG_4_BUTTON, args)

                dismissAllowingStateLoss()
            }
            binding.tvToGoCh.clickWithTrigger {
                val args = Bundle()
                args.putString("model", "TAKE_OUT")
                args.putBoolean("isEn", false)
                (lifecycleActivity as BaseFragmentActivity?)?.doPositiveClick(DialogUtil.DIALOG_4_BUTTON, args)
                dismissAllowingStateLoss()
            }
        }

        // A touch drops the pending scroll step and reposts it 5 s later, which pauses the
        // auto-scroll while the guest drags; returning false leaves the touch to the scroll view.
        binding.scrollView.setOnTouchListener { v, event ->
            rollHandler.removeCallbacks(rollRunnable)//开启计时器
            rollHandler.postDelayed(rollRunnable,5000)
            false
        }

        // The rolling is not restarted here; it resumes on the next touch of the scroll view or
        // the next onResume. The strip is cleared by RestoreStatusTask.onPostExecute.
        binding.llNotich.longClick {
            //重置消息状态
            rollHandler.removeCallbacks(rollRunnable)
            RestoreStatusTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            EventBus.getDefault().post(ResetLedEvent())
            true
        }
        binding.llItem.longClick {
            //重置消息状态
            rollHandler.removeCallbacks(rollRunnable)
            RestoreStatusTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            EventBus.getDefault().post(ResetLedEvent())
            true
        }

        //开启任务
        if (StringUtils.isNotEmpty(tableNo)) {
            initTask = GetMessageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        }
        // Needs binding, so it must run after inflation.
        marquee()
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.window?.let { window ->
            //先设为不可获取焦点，显示后再清除
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            dialog!!.setOnShowListener {
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                //设置dialog全屏
                ScreenUtils.fullScreen(window)
            }
        }

    }

    private fun hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        val window = dialog!!.window
        // IMMERSIVE_STICKY lets a swipe show the bars for a moment, after which they hide again;
        // this runs on every onResume.
        window!!.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    override fun onStart() {
        super.onStart()
        // onStart can run again after onStop while unregister happens only in onDestroy, and
        // EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        val density = requireContext().resources.displayMetrics.density
        val widthPixels: Int = requireContext().resources.displayMetrics.widthPixels
        val heightPixels: Int = requireContext().resources.displayMetrics.heightPixels
        val window = dialog?.window
        val width = widthPixels
        // dp values become pixels through density; for example, density 2 gives 1660 px in
        // English-only mode and 1800 px otherwise, with the width set to the full screen width.
        val height = if (!DiSettings.s_main_lang_show && DiApplication.getPrefAppLang() == "en") 830 * density else 900 * density
        if (window != null) {
            //设置窗口的大小
            window.setLayout(width, height.toInt())

            //设置dailog的显示位置
            val params: WindowManager.LayoutParams = dialog!!.window!!.attributes
            params.gravity = Gravity.CENTER
            params.dimAmount = 0.8f
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog!!.window!!.attributes = params
        }

    }

    override fun onResume() {
        super.onResume()
        hideBottomUIMenu()
        // The first step runs 1 s after resume, and each step then reschedules itself.
        rollHandler.postDelayed(rollRunnable, 1000)
    }

    override fun onStop() {
        super.onStop()
        // Stops the loop while the dialog is not visible, so no step touches the view after
        // onStop.
        rollHandler.removeCallbacks(rollRunnable)

    }

    /**
     * Built when the fragment is constructed, so it posts to that thread's looper.
     */
    private val rollHandler = Handler()
    private val rollRunnable: Runnable = object : Runnable {
        override fun run() {
            // The run does not return after this call, so the scroll step and the rescheduling
            // still happen on this pass.
            if (!DiSettings.last_page_in_table) dismissAllowingStateLoss()
            // Wraps when the visible right edge plus 70 px reaches the content end. For example,
            // content 2000 px, scrollX 1200 and width 800 give 2070 ≥ 2000, so it jumps back to 0;
            // otherwise it moves 2 px, about 80 px per second at 25 ms.
            if (binding.llItem.measuredWidth <= binding.scrollView.scrollX + binding.scrollView.width + 70) {
                binding.scrollView.smoothScrollTo(0, 0)
            } else {
                binding.scrollView.smoothScrollBy(2, 0)
            }
            // Removing first keeps at most one pending step, even when onResume or a touch has
            // also posted one.
            rollHandler.removeCallbacks(this)
            rollHandler.postDelayed(this, 25)
        }
    }


    companion object {
        @JvmStatic
        fun newInstance2(args: Bundle): DineAndOutFragment {
            val fragment = DineAndOutFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onClick(v: View) {
        // Resets the activity's idle counter on any click routed here.
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0
        when (v.id) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CallServiceEvent) {
        if (StringUtils.isNotEmpty(tableNo)) {
            initTask = GetMessageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ShowDialogEvent) {
        dismissAllowingStateLoss()
    }

    /**
     * Inner so it can read tableNo and write messageList and the binding of this fragment.
     */
    inner class GetMessageTask : AsyncTask<String?, Void?, Boolean>() {
        private var found: List<Message> = emptyList()
        protected override fun doInBackground(vararg params: String?): Boolean {
            try {
                // The list is fetched on the worker thread and refills messageList on the main
                // thread. On an exception it returns false, and the strip is hidden.
                found = MessageDao.findMessageList("2", tableNo, "1")
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
            return true
        }

        override fun onPostExecute(result: Boolean) {
            super.onPostExecute(result)
            // On an exception found stays empty, so a failed fetch also clears messageList.
            messageList.clear()
            messageList.addAll(found)
            // A fetch that lands after the view was destroyed builds no strip.
            if (result && messageList.isNotEmpty() && _binding != null) {
                _binding?.llItem?.removeAllViews()
                _binding?.llNotich?.visibility = View.VISIBLE
                // A running insert index across all messages, so fragments stay in message order.
                var i = 0
                for ((index, item) in messageList.withIndex()) {
                    val list =
                        (if (yuy) item.msgEn else item.msgCh).split(", ").filter {
                            !it.trim()
                                .isEmpty() && !it.contains("number")
                        }
                    list.forEachIndexed { index2, it ->
                        val tv = TextView(requireContext())
                        tv.text =
                            " ${it.trim()}${if (index == messageList.size - 1 && index2 == list.size - 1) "." else ","}"
                        tv.textSize = 24f
                        tv.setTextColor(Color.parseColor("#FE4040"))
                        val tvLp = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        tvLp.setMargins(
                            DensityUtil.dip2px(requireContext(), 10f), 0,
                            DensityUtil.dip2px(requireContext(), 10f), 0
                        )
                        _binding?.llItem?.addView(tv, i)
                        ++i
                    }
                }
                // Deferred until after layout so llNotich.width has a real value.
                binding.llItem.post {
                    val binding = _binding ?: return@post
                    // Unspecified specs give the natural width of all fragment views.
                    binding.llItem.measure(0, 0)
                    // Pads short content with an empty view. For example, strip 1000 px, content
                    // 600 px and 50 dp at density 2 (100 px) give a 300 px spacer, so the content
                    // reaches strip width minus 50 dp.
                    if (binding.llItem.measuredWidth + DensityUtil.dip2px(
                            requireContext(), 50f
                        ) < binding.llNotich.width
                    ) {
                        //防止消息过少不滚动
                        val vv = View(requireContext())
                        vv.layoutParams = LinearLayout.LayoutParams(
                            binding.llNotich.width
                                    - binding.llItem.measuredWidth
                                    - DensityUtil.dip2px(requireContext(), 50f)
                            , LinearLayout.LayoutParams.MATCH_PARENT
                        )
                        binding.llItem.addView(vv)
                    }
                }
            } else {
                // INVISIBLE keeps the strip's space in the layout while hiding it.
                _binding?.llNotich?.visibility = View.INVISIBLE
                _binding?.llItem?.removeAllViews()
            }
        }
    }

    /**
     * Written only in GetMessageTask.onPostExecute and copied when a RestoreStatusTask is built,
     * both on the main thread.
     */
    private val messageList: MutableList<Message> = ArrayList<Message>()

    private fun marquee() {
        binding.marquee.setAct(requireActivity() as Activity)
        binding.marquee.setColor(Color.parseColor("#595959"))
        binding.marquee.setBackgroundColor(Color.TRANSPARENT)
        // The text is the company name from Information followed by fixed trailing text and spaces
        // that set the gap between repeats.
        binding.marquee.setText("Welcome to " + Information.getInstance()
            .getCompany() + "           Powered by Tablewave               ")
        binding.marquee.setTextSize(35)
        binding.marquee.setTextFitSize()
        binding.marquee.startMarquee()
        // A long press sends "inputPwd" true and, unlike the choice buttons, dismisses before
        // calling the activity.
        binding.touchView.longClick {
            val args = Bundle()
            args.putBoolean("inputPwd", true)
            dismissAllowingStateLoss()
            (lifecycleActivity as BaseFragmentActivity?)?.doPositiveClick(DialogUtil.DIALOG_4_BUTTON, args)
            true
        }
    }

    @SuppressLint("StaticFieldLeak")
    inner class RestoreStatusTask : AsyncTask<String?, Void?, Boolean>() {
        /**
         * The copy is taken at construction on the main thread, so a refill during the background
         * loop does not change which messages are restored.
         */
        private val shown = ArrayList(messageList)
        protected override fun doInBackground(vararg params: String?): Boolean {
            try {
                for (mes in shown) {

                    MessageDao.restoreStatus(mes.getAutoid())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return true
        }

        override fun onPostExecute(result: Boolean) {
            super.onPostExecute(result)
            _binding?.llItem?.removeAllViews()
            _binding?.llNotich?.visibility = View.INVISIBLE
        }
    }
}
