/*
 * Shows a full-width dialog of choice buttons and passes each choice to the host activity's
 * doPositiveClick as a Bundle of flags. The layout is either English-only or two-language, picked
 * from DiSettings and the app language preference. A handwriting search box sends recognized
 * characters to a candidate grid and the search field, and a 30 second timeout hides the search
 * panel when input stops. A notice strip auto-scrolls through a Handler runnable that posts itself
 * again, and is filled and cleared by AsyncTasks. The view binding is valid only from onCreateView
 * to onDestroyView, so onStop removes both Handler callbacks first.
 */
package cn.braretra.client.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import cn.braretra.client.activity.BaseFragmentActivity
import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical
import cn.braretra.client.adapter.ServiceAdapter2
import cn.braretra.client.dao.InformationDao
import cn.braretra.client.dao.MessageDao
import cn.braretra.client.dao.OrderDao
import cn.braretra.client.dao.TableDao
import cn.braretra.client.model.CallServiceEvent
import cn.braretra.client.model.Menux
import cn.braretra.client.model.Message
import cn.braretra.client.model.ResetLedEvent
import cn.braretra.client.model.ShowDialogEvent
import cn.braretra.client.service.DbService
import cn.braretra.client.service.DiApplication
import cn.braretra.client.service.DiSettings
import cn.braretra.client.waitab10anvs.R
import cn.braretra.client.waitab10anvs.databinding.FrgDineOut2Binding
import cn.braretra.util.DensityUtil
import cn.braretra.util.DialogUtils
import cn.braretra.util.ScreenUtils
import cn.braretra.util.StringUtils
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.norvetra.ext.click
import com.norvetra.ext.clickWithTrigger
import com.norvetra.ext.longClick
import com.symerex.hw.GridViewAdapers
import com.symerex.hw.SelfAbsoluteLayout
import java.util.Locale
import java.util.Objects
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Dialog that lets the guest pick dine-in, to-go, pay, photo, call service or search. Every choice
 * is passed to the host activity as request code DIALOG_4_BUTTON2, with a Bundle of flags that says which
 * choice was made.
 */
class DineAndOutWithDishFragment : DialogFragment2(),View.OnClickListener, SelfAbsoluteLayout.Recognize,AdapterView.OnItemClickListener{
    /**
     * Read once from the arguments in onCreateView, then copied into every call-service Bundle and
     * used by the submit tasks.
     */
    private lateinit var tableNo: String
    private lateinit var  orderId: String
    private lateinit var guestNum: String
    /**
     * The order of this list matters: showServiceDialog matches each list index against the
     * adapter's selectIdx string.
     */
    private lateinit var serviceList: ArrayList<Menux>
    /**
     * Cancelled in onDestroyView only when its status is RUNNING.
     */
    private var initTask: AsyncTask<*, *, *>? = null

    /**
     * Caps recognize at 9 candidates per call; reset to 0 at the end of each call.
     */
    private var handwritecount = 0

    /**
     * Created in onCreateView; recognize and onItemClick both depend on it.
     */
    private lateinit var  gridAdapter: GridViewAdapers
    /**
     * Starts from the "yuy" argument and is forced true in the English-only layout; GetMessageTask
     * uses it to choose msgEn or msgCh.
     */
    private var isEnglish=true
    /**
     * Holds the candidates from the latest recognize call; onItemClick indexes it by grid
     * position, so it must stay in step with the data given to gridAdapter.
     */
    private val list: MutableList<String> = ArrayList()

    /**
     * Filled on a background thread by GetMessageTask and read by its onPostExecute and by
     * RestoreStatusTask.
     */
    private var messageList: MutableList<Message> = ArrayList()

    /**
     * The no-argument Handler uses the Looper of the thread that builds the fragment; rollRunnable
     * runs on it and touches views.
     */
    private val rollHandler = Handler()
    private val rollRunnable = object : Runnable {
        override fun run() {
            // Rewinds once the right edge comes within 70 px of the content end, and otherwise
            // steps 2 px. Example: content 1000 px, viewport 800 px, scrollX 140 gives
            // 140+800+70=1010 ≥ 1000, so it jumps to 0; at scrollX 100 it gives 970, so it scrolls
            // on.
            if(binding.llItem.measuredWidth<= binding.scrollView.scrollX+binding.scrollView.width+70){
                binding.scrollView.smoothScrollTo(0,0)
            }else{
                binding.scrollView.smoothScrollBy(2, 0)
            }
            // Removing before posting leaves at most one pending copy, so onResume and the touch
            // listener cannot stack extra loops. At 2 px per 25 ms, the strip moves about 80 px
            // per second.
            rollHandler.removeCallbacks(this)
            rollHandler.postDelayed(this,25)

        }
    }
    private val timeoutHandler = Handler()
    private val timeoutRunnable = object : Runnable {
        override fun run() {
           // Scheduled 30 s after every recognize call and grid tap, so the panel closes only
           // after input stops.
           binding.rlSearch.visibility=View.GONE
        }
    }


    /**
     * Clearing _binding makes any later use of binding throw; the async onPostExecute methods
     * therefore use _binding?. The Handler callbacks were already removed in onStop, which runs
     * before this.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (initTask!=null&&initTask!!.status != null && initTask!!.status == AsyncTask.Status.RUNNING) {
            initTask!!.cancel(true)
        }
        _binding = null
    }

    /**
     * Registration happens in onStart and removal happens here, so events still arrive while
     * stopped. The isRegistered check in onStart stops a second registration on restart.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private var _binding: FrgDineOut2Binding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must run before the content view is attached, or the window feature request is rejected.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE);
        _binding = FrgDineOut2Binding.inflate(inflater, container, false)
        val root: LinearLayout = binding.root

        // Keys match what newInstance2 callers put in the args Bundle; a missing "yuy" counts as
        // true.
        isEnglish = arguments?.getBoolean("yuy") ?: true
        tableNo = arguments?.getString("tableNo")?:""
        orderId = arguments?.getString("orderId")?:""
        guestNum = arguments?.getString("guestNum")?:""
        serviceList = (arguments?.getParcelableArrayList<Menux>("list") ?: ArrayList())

        // The English-only layout (llEn) is used when the main-language display setting is off and
        // the app language is "en". Otherwise the two-column llMulti layout shows each action
        // twice, and its Ch-suffixed buttons send isEn false (yuy false for call service).
        if(!DiSettings.s_main_lang_show&& DiApplication.getPrefAppLang()=="en"){
            isEnglish=true
            binding.llEn.visibility = View.VISIBLE
            binding.notice2.visibility=if(DiSettings.hide_search_help) View.GONE else View.VISIBLE
            if(DiSettings.hide_search_help){
                val layoutParams=binding.llEn.layoutParams
                // dip2px converts dp to pixels, so llEn becomes 575 dp tall while the notice
                // button is hidden.
                layoutParams.height=DensityUtil.dip2px(
                    requireContext(),
                    495f + 80
                )
                binding.llEn.layoutParams=layoutParams
            }
            // In this layout the notice strip and the search panel are both fixed at 400 dp wide.
            var layoutParams=binding.llNotich.layoutParams
            layoutParams.width=DensityUtil.dip2px(
                requireContext(),
                400f
            )
            binding.llNotich.layoutParams=layoutParams

            layoutParams=binding.rlSearch.layoutParams
            layoutParams.width= DensityUtil.dip2px(requireContext(),
                400f)
            binding.rlSearch.layoutParams=layoutParams
            binding.llMulti.visibility = View.GONE


            // Each button builds a fresh Bundle and hands it to the host under DIALOG_4_BUTTON2,
            // then dismisses with state loss allowed. The nullable cast skips the call when no
            // activity is attached, but a host that is not a BaseFragmentActivity throws
            // ClassCastException.
            binding.takepic2.clickWithTrigger {
                val bundle = Bundle()
                bundle.putBoolean("isEn", true)
                bundle.putBoolean("takePic", true)
                (lifecycleActivity as BaseFragmentActivity?)?.doPositiveClick(DialogUtil.DIALOG_4_BUTTON2, bundle)
                dismissAllowingStateLoss()
            }
            binding.dinein2.clickWithTrigger {
                val bundle = Bundle()
                bundle.putString("model", "DINE_IN")
                bundle.putBoolean("isEn", true)
                bundle.putBoolean("togo", false)
                (lifecycleActivity as BaseFragmentActivity?)?.doPositiveClick(DialogUtil.DIALOG_4_BUTTON2, bundle)
                dismissAllowingStateLoss()
            }

            binding.togo2.clickWithTrigger {
                val bundle = Bundle()
                bundle.putBoolean("isEn", true)
                bundle.putBoolean("togo", true)
                (lifecycleActivity as BaseFragmentActivity?)?.doPositiveClick(DialogUtil.DIALOG_4_BUTTON2, bundle)
                dismissAllowingStateLoss()
            }

            // The call-service buttons carry the table, order, guest count and service list, cast
            // without the null check, and leave the dialog open.
            binding.water2.clickWithTrigger {
                val bundle = Bundle()
                bundle.putBoolean("callService", true)
                bundle.putBoolean("yuy", true)
                bundle.putString("tableNo", tableNo)
                bundle.putString("orderId", orderId)
                bundle.putString("guestNum", guestNum)
                bundle.putParcelableArrayList("list", serviceList)
                (lifecycleActivity as BaseFragmentActivity).doPositiveClick(DialogUtil.DIALOG_4_BUTTON2, bundle)
            }


            binding.notice2.clickWithTrigger {
                val bundle = Bundle()
                bundle.putBoolean("callService", true)
                bundle.putBoolean("yuy", true)
                bundle.putString("tableNo", tableNo)
                bundle.putString("orderId", orderId)
                bundle.putString("guestNum", guestNum)
                bundle.putParcelableArrayList("list", serviceList)
                (lifecycleActivity as BaseFragmentActivity).doPositiveClick(DialogUtil.DIALOG_4_BUTTON2, bundle)
            }
            // Pay is marked by isPay; togo is set false together with it.
            binding.pay2.clickWithTrigger {
                val bundle = Bundle()
                bundle.putBoolean("isPay", true)
                bundle.putBoolean("isEn", true)
                bundle.putBoolean("togo", false)
                (lifecycleActivity as BaseFragmentActivity?)?.doPositiveClick(DialogUtil.DIALOG_4_BUTTON2, bundle)
                dismissAllowingStateLoss()
            }

        }else{

            // Two-language layout: both columns stay visible and the English-only block is
            // removed.
            binding.llMulti.visibility = View.VISIBLE
            binding.llEn.visibility = View.GONE
            // Hiding the search help also removes both notice buttons and stretches each column to
            // 600 dp (495+105).
            if(DiSettings.hide_search_help){
                binding.notice.visibility=View.GONE
                binding.noticeCh.visibility=View.GONE
                var layoutParams=binding.llLeft.layoutParams
                layoutParams.height=DensityUtil.dip2px(
                    requireContext(),
                    495f + 105
                )
                binding.llLeft.layoutParams=layoutParams

                layoutParams=binding.llRight.layoutParams
                layoutParams.height=DensityUtil.dip2px(
                    requireContext(),
                    495f + 105
                )
                binding.llRight.layoutParams=layoutParams
            }



            // Builds the same keys as dinein2 with apply; dineinCh differs only in isEn false.
            binding.dinein.clickWithTrigger {
                (lifecycleActivity as BaseFragmentActivity?)?.doPositiveClick(
                    DialogUtil.DIALOG_4_BUTTON2,
                    Bundle().apply {
                        putString("model", "DINE_IN")
                        putBoolean("isEn", true)
                        putBoolean("togo", false)
                    }
                )
                dismissAllowingStateLoss()
            }
            binding.togo.clickWithTrigger {
                val bundle = Bundle()
                bundle.putBoolean("isEn", true)
                bundle.putBoolean("togo", true)
                (lifecycleActivity as BaseFragmentActivity?)?.doPositiveClick(DialogUtil.DIALOG_4_BUTTON2, bundle)
                dismissAllowingStateLoss()
            }

            binding.dineinCh.clickWithTrigger {
                (lifecycleActivity as BaseFragmentActivity?)?.doPositiveClick(
                    DialogUtil.DIALOG_4_BUTTON2,
                    Bundle().apply {
                        putString("model", "DINE_IN")
                        putBoolean("isEn", false)
                        putBoolean("togo", false)
                    }
                )
                dismissAllowingStateLoss()
            }
            binding.togoCh.clickWithTrigger {
                val bundle = Bundle()
                bundle.putBoolean("isEn", false)
                bundle.putBoolean("togo", true)
                (lifecycleActivity as BaseFragmentActivity?)?.doPositiveClick(DialogUtil.DIALOG_4_BUTTON2, bundle)
                dismissAllowingStateLoss()
            }


            // The pay and payCh Bundles differ only in isEn.
            binding.pay.clickWithTrigger {
                val bundle = Bundle()
                bundle.putBoolean("isPay", true)
                bundle.putBoolean("isEn", true)
                bundle.putBoolean("togo", false)
                (lifecycleActivity as BaseFragmentActivity?)?.doPositiveClick(DialogUtil.DIALOG_4_BUTTON2, bundle)
                dismissAllowingStateLoss()
            }

            binding.payCh.clickWithTrigger {
                val bundle = Bundle()
                bundle.putBoolean("isPay", true)
                bundle.putBoolean("isEn", false)
                bundle.putBoolean("togo", false)
                (lifecycleActivity as BaseFragmentActivity?)?.doPositiveClick(DialogUtil.DIALOG_4_BUTTON2, bundle)
                dismissAllowingStateLoss()
            }



            // notice and water send identical Bundles, as do noticeCh and waterCh; the only
            // difference between the two pairs is the yuy flag.
            binding.notice.clickWithTrigger {
                val bundle = Bundle()
                bundle.putBoolean("callService", true)
                bundle.putBoolean("yuy", true)
                bundle.putString("tableNo", tableNo)
                bundle.putString("orderId", orderId)
                bundle.putString("guestNum", guestNum)
                bundle.putParcelableArrayList("list", serviceList)
                (lifecycleActivity as BaseFragmentActivity).doPositiveClick(DialogUtil.DIALOG_4_BUTTON2, bundle)
            }
            binding.noticeCh.clickWithTrigger {
                val bundle = Bundle()
                bundle.putBoolean("callService", true)
                bundle.putBoolean("yuy", false)
                bundle.putString("tableNo", tableNo)
                bundle.putString("orderId", orderId)
                bundle.putString("guestNum", guestNum)
                bundle.putParcelableArrayList("list", serviceList)
                (lifecycleActivity as BaseFragmentActivity).doPositiveClick(DialogUtil.DIALOG_4_BUTTON2, bundle)
            }
            binding.waterCh.clickWithTrigger {
                val bundle = Bundle()
                bundle.putBoolean("callService", true)
                bundle.putBoolean("yuy", false)
                bundle.putString("tableNo", tableNo)
                bundle.putString("orderId", orderId)
                bundle.putString("guestNum", guestNum)
                bundle.putParcelableArrayList("list", serviceList)
                (lifecycleActivity as BaseFragmentActivity).doPositiveClick(DialogUtil.DIALOG_4_BUTTON2, bundle)
            }
            binding.water.clickWithTrigger {
                val bundle = Bundle()
                bundle.putBoolean("callService", true)
                bundle.putBoolean("yuy", true)
                bundle.putString("tableNo", tableNo)
                bundle.putString("orderId", orderId)
                bundle.putString("guestNum", guestNum)
                bundle.putParcelableArrayList("list", serviceList)
                (lifecycleActivity as BaseFragmentActivity).doPositiveClick(DialogUtil.DIALOG_4_BUTTON2, bundle)
            }



            // Photo requests are flagged with takePic and carry no table or order data.
            binding.takepic.clickWithTrigger {
                val bundle = Bundle()
                bundle.putBoolean("isEn", true)
                bundle.putBoolean("takePic", true)
                (lifecycleActivity as BaseFragmentActivity?)?.doPositiveClick(DialogUtil.DIALOG_4_BUTTON2, bundle)
                dismissAllowingStateLoss()
            }

            binding.takepicCh.clickWithTrigger {
                val bundle = Bundle()
                bundle.putBoolean("isEn", false)
                bundle.putBoolean("takePic", true)
                (lifecycleActivity as BaseFragmentActivity?)?.doPositiveClick(DialogUtil.DIALOG_4_BUTTON2, bundle)
                dismissAllowingStateLoss()
            }

        }


        // Runs after either branch, so the pay buttons are hidden in both layouts; onStart also
        // uses a shorter window height in this case.
        if(DiSettings.close_payment){
            binding.pay.visibility=View.GONE
            binding.payCh.visibility=View.GONE
            binding.pay2.visibility=View.GONE
        }




        // A touch pauses the auto-scroll and restarts it 5 s later. Returning false lets the
        // scroll view still handle the touch itself.
        binding.scrollView.setOnTouchListener { v, event ->
            rollHandler.removeCallbacks(rollRunnable)
            rollHandler.postDelayed(rollRunnable,5000)
            return@setOnTouchListener false
        }


        // A long press on the strip or its content stops scrolling, restores the status of the
        // shown messages in the background and posts ResetLedEvent. Returning true consumes the
        // press. Scrolling resumes only after a later touch or onResume.
        binding.llNotich.longClick {
            rollHandler.removeCallbacks(rollRunnable)
            RestoreStatusTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            EventBus.getDefault().post(ResetLedEvent())
            true
        }
        binding.llItem.longClick {
            rollHandler.removeCallbacks(rollRunnable)
            RestoreStatusTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            EventBus.getDefault().post(ResetLedEvent())
            true
        }


        binding.backMenu.clickWithTrigger {
            binding.webViewMain.visibility=View.GONE
        }

        // Drops the last character and puts the cursor at the end; empty text is left alone. If
        // this empties the field, the TextWatcher hides the search panel.
        binding.backspace.click {
            val text = binding.etSearch.text.toString()
            if (StringUtils.isNotEmpty(text)) {
                binding.etSearch.setText(text.substring(0, text.length - 1))
                binding.etSearch.setSelection(binding.etSearch.text.toString().length)
            }
        }

        // Search always sends yuy true, whichever layout is showing.
        binding.search.clickWithTrigger {
            val bundle= Bundle()
            bundle.putBoolean("search",true)
            bundle.putBoolean("yuy",true)
            bundle.putString("keyword",binding.etSearch.text.toString())
            (lifecycleActivity as BaseFragmentActivity).doPositiveClick(DialogUtil.DIALOG_4_BUTTON2, bundle)
            dismissAllowingStateLoss()
        }


        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Also fires for programmatic setText calls. Example: backspace on "a" leaves "", and
            // rlSearch is hidden.
            override fun afterTextChanged(s: Editable?) {
                if (s != null && StringUtils.isEmpty(s.toString())) {
                    binding.rlSearch.visibility = View.GONE
                }
            }

        })


        marquee()

        // Handwriting is enabled only when the "iservopendishout" info value equals "1"; otherwise
        // no recognizer is registered here and the layout is set as not writable.
        if (DiSettings.getInfo("iservopendishout") == "1") {
            binding.costomsauceself.setRecognize(this)
            binding.costomsauceself.setLayoutCanNotWrite(false)
        } else {
            binding.costomsauceself.setLayoutCanNotWrite(true)
        }
        gridAdapter=GridViewAdapers(requireContext())
        binding.gridView.setOnItemClickListener(this)
        binding.gridView.adapter = gridAdapter

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The window is first added as not focusable. The flag is cleared only in the show
        // listener, and fullScreen is applied after that. KEEP_SCREEN_ON holds the display on
        // while the dialog is visible.
        dialog?.let { dialog ->
            dialog.window?.let {
                window ->
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                dialog.setOnShowListener {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                    ScreenUtils.fullScreen(window)
                }
            }
        }

    }

    private fun hideBottomUIMenu() {
        // Throws if the dialog or its window is null, so it must run while the dialog is attached;
        // onResume calls it every time.
        val view = Objects.requireNonNull(dialog)!!.window!!.decorView
        view.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    override fun onStart() {
        super.onStart()
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }

        // The height in dp is multiplied by density: 610 dp (495+115) without payment, otherwise
        // 920 dp. At density 1.5 that gives 915 or 1380 px, and the width is always the full
        // screen width.
        val cm = requireContext().resources.displayMetrics.density
        val screenWidth = requireContext().resources.displayMetrics.widthPixels
        val screenHeight = requireContext().resources.displayMetrics.heightPixels
        dialog?.let {
            val window: Window? = dialog?.window
            window?.setLayout(screenWidth, ((if(DiSettings.close_payment) 495+115 else 920) * cm).toInt())
            val params: WindowManager.LayoutParams? = dialog?.window?.attributes
            params?.gravity = Gravity.CENTER
            params?.dimAmount = 0.8f
            // A transparent window background with a 0.8 dim shows only the inflated layout over a
            // darkened screen.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.attributes = params
        }

    }

    override fun onResume() {
        super.onResume()
        hideBottomUIMenu()
        // The marquee starts 1 s after each resume; onStop cancels it.
        rollHandler.postDelayed(rollRunnable,1000)
    }

    override fun onStop() {
        super.onStop()
       // Removing both runnables here means neither touches binding after onDestroyView sets it to
       // null.
       rollHandler.removeCallbacks(rollRunnable)
       timeoutHandler.removeCallbacks(timeoutRunnable)
    }

    override fun onClick(v: View) {
        // Any view that routes clicks here resets the shared mNoTouchTime counter to 0.
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime=0
        when(v.id){

        }
    }



    /**
     * Delivered on the main thread, so the dialog can be dismissed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ShowDialogEvent) {
        dismissAllowingStateLoss()
    }


    /**
     * Shows a bottom sheet built from frg_service. The focus helpers wrap show() and
     * hideNavigationBar in the same order as onViewCreated: flag set before showing, cleared
     * after. Title and button labels follow yuy.
     */
    private fun showServiceDialog(yuy:Boolean) {
        val dialog = MaterialDialog(requireContext(), BottomSheet(LayoutMode.WRAP_CONTENT))
        DialogUtils.focusNotAle(dialog.window)
        dialog.customView(R.layout.frg_service, noVerticalPadding = true)
        dialog.cornerRadius(10f)
        dialog.cancelOnTouchOutside(true)
        dialog.show()
        DialogUtils.hideNavigationBar(dialog.window)
        DialogUtils.clearFocusNotAle(dialog.window)

        val view=dialog.getCustomView()

        val tvSure =view.findViewById<TextView>(R.id.tvSure)
        val tvCancel = view.findViewById<TextView>(R.id.tvCancel)
        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)

        if(yuy) {
            tvSure.text = "OK"
            tvCancel.text = "Cancel"
            tvTitle.text="Call Service"
        }else{
            tvSure.text ="确认呼叫"
            tvCancel.text ="取消"
            tvTitle.text="呼叫服务"
        }
        val listView = view.findViewById<ListView>(R.id.listView)
        val adapter=
            ServiceAdapter2(requireContext(),serviceList,yuy) {

            }
        listView.adapter=adapter


        tvSure.clickWithTrigger {
            val submitList= ArrayList<Menux>()
            for(i in 0 until serviceList.size){
                // selectIdx is a comma-terminated list of indices. Adding a leading comma lets
                // ",i," match only whole numbers. Example: "1,10," becomes ",1,10,", which matches
                // ",1," and ",10," but not ",0,".
                if(("," + adapter.selectIdx).contains( ","+i.toString()+",")){
                    submitList.add(serviceList[i])
                }
            }
            // This branch is reached only when no serviceList item matched and the sole selection
            // is index adapter.count-1. That index must lie past serviceList's range, since
            // otherwise the loop would have matched it. In that case only the call record and
            // table help are written, with no services appended.
            if(submitList.isEmpty() && adapter.selectIdx==(adapter.count-1).toString()+","){
                SubmitTask2().execute(tableNo)

            }else{
                SubmitTask().execute(submitList)
            }
            dialog.dismiss()
        }

        tvCancel.clickWithTrigger{
            dialog.dismiss()
        }
    }

    /**
     * Each call restarts the 30 s hide timeout, shows the panel and rebuilds list from the new
     * candidates.
     */
    override fun recognize(result: CharArray) {
        timeoutHandler.removeCallbacks(timeoutRunnable)
        timeoutHandler.postDelayed(timeoutRunnable,30000L)
        binding.rlSearch.visibility=View.VISIBLE
        list.clear()
        for(char in result){
            // The check runs before each character is added, so at most 9 entries are taken; the
            // reset below makes every call start again at 0.
            if(handwritecount>=9){
                break
            }
            val text=char.toString()

            // trim leading and trailing whitespace
            var start = 0
            var end = text.length - 1
            var flag = false
            while (start <= end) {
                val truthX = (if (flag) text[end] else text[start]) <= ' '
                if (!flag) {
                    if (truthX) {
                        start++
                    } else {
                        flag = true
                    }
                } else {
                    if (truthX) {
                        end--
                    } else {
                        break
                    }
                }
            }

            // For a one-character string, a whitespace or control character moves start past end
            // and yields an empty entry. Example: ['a',' ','b'] becomes ["a","","b"].
            list.add(text.subSequence(start, end + 1).toString())
            handwritecount++

        }
        gridAdapter.setData(list)
        // With no candidates, the grid is hidden on white; otherwise it is shown on a translucent
        // grey.
        if(list.isEmpty()){
            binding.gridView.setBackgroundColor(Color.WHITE)
            binding.gridView.visibility=View.GONE
        }else{
            binding.gridView.setBackgroundColor(Color.parseColor("#e0dddddd"))
            binding.gridView.visibility=View.VISIBLE
        }
        gridAdapter.notifyDataSetChanged()

        handwritecount = 0


        if (list.isNotEmpty()) {
            // The first candidate is appended straight away; onItemClick later replaces that last
            // character if the user picks another one.
            binding.etSearch.setText(binding.etSearch.text.toString() + list[0])
            binding.etSearch.setSelection(binding.etSearch.text.toString().length)
        }

    }

    override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        timeoutHandler.removeCallbacks(timeoutRunnable)
        timeoutHandler.postDelayed(timeoutRunnable,30000L)
        // Removes the last character of the search text and appends the tapped candidate. Example:
        // after recognize appended "b" to give "ab", tapping "c" gives "ac". The position must be
        // valid in list.
        val splitEnd=if(binding.etSearch.text.toString().isNotEmpty()) binding.etSearch.text.toString().substring(0, binding.etSearch.text.toString().length - 1) else ""
        binding.etSearch.setText(splitEnd + list[position])
        binding.etSearch.setSelection(binding.etSearch.text.toString().length)
    }

    private fun marquee(){
        binding.marquee.text="Powered by Brightmenu"
        // The long press sends only inputPwd. Unlike the buttons, it dismisses before calling the
        // host.
        binding.marquee.longClick {
            val bundle=Bundle()
            bundle.putBoolean("inputPwd",true)
            dismissAllowingStateLoss()
            (lifecycleActivity as BaseFragmentActivity?)?.doPositiveClick(DialogUtil.DIALOG_4_BUTTON2,bundle)
            true
        }

    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CallServiceEvent) {

    }



    inner class SubmitTask : AsyncTask<List<Menux>, Void, Boolean?>() {
        /**
         * Runs on the serial AsyncTask executor through execute(). Each service item is appended
         * on its own, and a failure is logged and skipped so the remaining items are still sent.
         */
        override fun doInBackground(vararg lists: List<Menux>): Boolean {
            val yuy=isEnglish
            for (menux in lists[0]){
                try {
                    OrderDao.s_tableappendservice(DiSettings.newIpValue.host,tableNo,menux.menuguid,  orderId,guestNum, menux.qty.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            try {
                // One try covers the steps below, so an exception in any of them skips the rest,
                // although the task still returns true.
                val list = OrderDao.findMenuTypeQById(orderId)

                var guid: String? = ""
                for (order in list) {
                    if (order.menutype == "Q") {
                        // Joins the guids of type Q orders with commas, the first without a
                        // leading comma. Example: g1, g2 gives "g1,g2". With none, the empty
                        // string is passed on.
                        guid = guid + (if (guid!!.isNotEmpty()) ",${order.guid}" else order.guid)
                    }
                }
                DbService.firePartOrderData2(
                    tableNo,
                    orderId,
                    guid
                )

                InformationDao.addCallInformation(tableNo)

                // The table help update is skipped for the table number "XX", compared without
                // regard to case.
                if (tableNo.uppercase(Locale.getDefault()) != "XX") {
                    TableDao.updateTableHelp(tableNo)

                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

            return true
        }

    }


    inner class SubmitTask2 : AsyncTask<String, Void, Boolean?>() {
        /**
         * Writes only the call record and the table help update for the table in strings[0], using
         * the same "XX" exception as SubmitTask.
         */
        override fun doInBackground(vararg strings: String): Boolean {
            try {
                InformationDao.addCallInformation(strings[0])
                if (strings[0].uppercase(Locale.getDefault()) != "XX") {
                    TableDao.updateTableHelp(strings[0])
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return true
        }
    }

    inner class GetMessageTask : AsyncTask<String, Void, Boolean?>() {

        override fun doInBackground(vararg item: String): Boolean {
            try {
                // The list is cleared and refilled on the worker thread; onPostExecute reads it
                // after the task finishes.
                messageList.clear()
                messageList.addAll(MessageDao.findMessageList("2",tableNo,"1"))
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
            return true
        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
            if (result == true&&messageList.isNotEmpty()) {


                _binding?.llItem?.removeAllViews()
                _binding?.llNotich?.visibility = View.VISIBLE
                var i=0
                var total=0
                for(message in messageList){
                    val msg=if(isEnglish) message.msgEn else message.msgCh
                    // Each message is split on ", ", and empty parts or parts containing "number"
                    // are dropped.
                    val values=msg.split(", ").filter { it.trim().isNotEmpty() &&!it.contains("number")}
                    var j=0
                    for(value in values){
                        val tv=TextView(requireContext())
                        // Every part ends with a comma except the final part of the last message,
                        // which ends with a period. Example: ["A, B","C"] gives " A,", " B,", "
                        // C.". If the last message has no parts left, no period appears.
                        tv.text=" ${value.trim()}${if(i==messageList.size-1&&j==values.size-1) "." else ","}"
                        tv.textSize=24f
                        tv.setTextColor(Color.parseColor("#FE4040"))

                        val params=LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT)
                        params.setMargins(DensityUtil.dip2px(requireContext(),20f), 0, DensityUtil.dip2px(requireContext(),20f), 0)
                        _binding?.llItem?.addView(tv,total)
                        total++
                        j++
                    }
                    i++
                }
                // Runs after layout. measure(0,0) is UNSPECIFIED, so it gives the content's
                // natural width. When content plus 50 dp is narrower than the strip, a blank view
                // fills the gap. Example: strip 800 px, content 500 px, 50 dp = 75 px gives a 225
                // px spacer.
                binding.llItem.post {
                    binding.llItem.measure(0,0)
                    if(binding.llItem.measuredWidth+DensityUtil.dip2px(requireContext(),50f) <binding.llNotich.width){
                        val v= View(requireContext())
                        v.layoutParams= LinearLayout.LayoutParams(binding.llNotich.width-binding.llItem.measuredWidth-DensityUtil.dip2px(requireContext(),50f), LinearLayout.LayoutParams.MATCH_PARENT)
                        binding.llItem.addView(v)

                    }

                }


            } else {
                // On failure or with no messages, the strip is made INVISIBLE, which keeps its
                // space, and emptied.
                _binding?.llNotich?.visibility = View.INVISIBLE
                _binding?.llItem?.removeAllViews()

            }
        }
    }





    inner class RestoreStatusTask : AsyncTask<String, Void, Boolean?>() {

        override fun doInBackground(vararg item: String): Boolean {
            // A single try wraps the loop, so the first failing restoreStatus stops the remaining
            // messages.
            try {
                for(message in messageList){
                    MessageDao.restoreStatus(message.autoid)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return true
        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)

            // Runs whatever the result, so the strip is cleared and hidden even if restoring
            // failed.
            _binding?.llItem?.removeAllViews()
            _binding?.llNotich?.visibility = View.INVISIBLE
        }
    }

    companion object {
        @JvmStatic
        fun newInstance2(args: Bundle): DineAndOutWithDishFragment {
            val fragment = DineAndOutWithDishFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
