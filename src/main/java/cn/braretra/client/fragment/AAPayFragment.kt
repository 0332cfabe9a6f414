/*
 * Shows a full-screen dialog with one row per guest seat of a table, plus a "Share" row on seat 0,
 * built from the orders, names and guest count in the arguments bundle. onCreateView reads the
 * arguments and groups the orders by seat into CustomerOrder rows. It then adds rows for listed
 * names that have no orders, pads the list to at least two guests and hands the rows to
 * AAPayAdapter. Tapping a row stores selectPosition and shows the rlMore action panel. The panel
 * actions read that row, pack the request into a Bundle and pass it to the host activity's
 * doPositiveClick with DialogUtil.DIALOG_AAPAY, and most then dismiss the dialog. The fields list,
 * tempNames and guestNum are shared state that the adapter callbacks, the add-seat button and
 * buildSeatView read or change.
 */
package cn.braretra.client.fragment

import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.braretra.client.activity.BaseFragmentActivity
import cn.braretra.client.adapter.AAPayAdapter
import cn.braretra.client.callback.EditTextInterface
import cn.braretra.client.callback.SelectInterface
import cn.braretra.client.dao.OrderDao
import cn.braretra.client.model.CustomerOrder
import cn.braretra.client.model.Order
import cn.braretra.client.waitab10anvs.R
import cn.braretra.client.waitab10anvs.databinding.FragmentAapayBinding
import cn.braretra.util.StringUtils
import cn.braretra.util.ToastUtils

import com.norvetra.ext.clickWithTrigger
import com.norvetra.ext.dp2px
import com.norvetra.ext.hideKeyboard

import kotlin.math.ceil
import kotlin.math.floor

/**
 * Expects its arguments to hold "tableNo", "guestNum", "currOrderId", "orders", "tempNames" and
 * "yuy". Missing strings default to "", the lists to empty and "yuy" to true, and requireArguments
 * throws if no bundle was set.
 */
class AAPayFragment : DialogFragment2(){

    /**
     * Rows in display order: guest rows first and, once added, the "Share" row with seat "0" last.
     * It is passed to the adapter, and changes here are followed by notifyDataSetChanged.
     */
    private val list = arrayListOf<CustomerOrder>()
    private lateinit var orders : List<Order>
    /**
     * Guest names. Every outgoing Bundle carries a copy of it filtered to non-empty entries.
     */
    private lateinit var tempNames : ArrayList<String>
    /**
     * Guest count kept as text. It is raised to "2" when it parses below 2, bumped by the add-seat
     * button and read by buildSeatView to lay out the seats.
     */
    private lateinit var guestNum : String
    private lateinit var tableNo : String
    /**
     * Throws if used before onCreateView inflates _binding.
     */
    private val binding get() = _binding!!
    private var _binding: FragmentAapayBinding? = null
    private lateinit var adapter:AAPayAdapter
    private lateinit var currOrderId : String
    /**
     * Index into list of the row whose action panel is open. It starts at 0 and is set only by the
     * row-select callback, after its name check.
     */
    private var selectPosition = 0
    /**
     * Chooses English or Chinese labels and messages. It is read from the "yuy" argument and sent
     * on as "yuy" or "isEn", depending on the action.
     */
    private var isEnglish = true

    companion object {
        @JvmStatic
        fun newInstance2(args: Bundle): AAPayFragment = AAPayFragment().apply {
            arguments = args
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Inflate the layout for this fragment
        _binding = FragmentAapayBinding.inflate(inflater,container,false)
        val root: FrameLayout = binding.root
        arguments
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        tableNo = requireArguments().getString("tableNo","")
        guestNum = requireArguments().getString("guestNum","")
        currOrderId = requireArguments().getString("currOrderId","")
        // Forces a table of at least two guests. For example, "1" becomes "2", while "4" stays
        // "4".
        if(StringUtils.txtToInt(guestNum)<2){
            guestNum = "2"
        }
        orders = requireArguments().getParcelableArrayList<Order>("orders")?: listOf()
        tempNames = requireArguments().getStringArrayList("tempNames")?: arrayListOf()
        isEnglish = requireArguments().getBoolean("yuy",true)

        var tvAddOrder = root.findViewById<TextView>(R.id.tvAddOrder)
        var tvAddTogo = root.findViewById<TextView>(R.id.tvAddTogo)
        var tvAddWater = root.findViewById<TextView>(R.id.tvAddWater)
        var tvClean = root.findViewById<TextView>(R.id.tvClean)
        var tvHelp = root.findViewById<TextView>(R.id.tvHelp)
        var tvPay = root.findViewById<TextView>(R.id.tvPay)

        var addOrder = root.findViewById<LinearLayout>(R.id.add_order)
        var addWater = root.findViewById<LinearLayout>(R.id.add_water)
        var addTogo = root.findViewById<LinearLayout>(R.id.add_togo)
        var cleanOrder = root.findViewById<LinearLayout>(R.id.clean_order)
        var callService = root.findViewById<LinearLayout>(R.id.call_service)
        var pay = root.findViewById<LinearLayout>(R.id.pay2)

       if(isEnglish) {
           tvAddOrder.text = "Add"
           tvAddTogo.text = "Add to go"
           tvAddWater.text = "Add water"
           tvClean.text="Remove"
           tvHelp.text = "Help"
           tvPay.text = "Pay Now"
       }else{
           tvAddOrder.text = "加菜"
           tvAddTogo.text = "加外帶"
           tvAddWater.text = "加水"
           tvClean.text="清空"
           tvHelp.text = "呼叫服務"
           tvPay.text = "結賬"
       }

        // Opens ordering for the selected guest once it has a name. guestNum is sent as
        // list.size-1 so the Share row is not counted: three guests plus Share gives "3".
        addOrder.clickWithTrigger {
            if(StringUtils.isEmpty(list[selectPosition].userName)){
                ToastUtils.showFailure(requireContext(),
                    if(isEnglish)"Enter name" else "请输入姓名")
                return@clickWithTrigger
            }
            adapter.selectEt?.hideKeyboard()
            val bundle = Bundle()
            bundle.putBoolean("yuy",isEnglish)
            bundle.putString("guestName",list[selectPosition].userName)
            bundle.putString("guestNum",(list.size-1).toString())
            bundle.putString("seatNum",list[selectPosition].seat)
            bundle.putInt("act",1)
            bundle.putStringArrayList("tempNames",ArrayList(tempNames.filter { it.isNotEmpty() }))
            val activity = lifecycleActivity as BaseFragmentActivity?
            activity!!.doPositiveClick(DialogUtil.DIALOG_AAPAY,bundle)
            dismissAllowingStateLoss()
        }

        // The Bundle built here has the same keys and values as the one built by callService
        // below, including "callService" true and the table number.
        addWater.clickWithTrigger {
            if(StringUtils.isEmpty(list[selectPosition].userName)){
                ToastUtils.showFailure(requireContext(),
                    if(isEnglish)"Enter name" else "请输入姓名")
                return@clickWithTrigger
            }
            adapter.selectEt?.hideKeyboard()
            val bundle = Bundle()
            bundle.putBoolean("callService",true)//加水
            bundle.putBoolean("yuy",isEnglish)
            bundle.putString("guestName",list[selectPosition].userName)
            bundle.putString("guestNum",(list.size-1).toString())
            bundle.putString("seatNum",list[selectPosition].seat)
            bundle.putString("tableNo",tableNo)
            bundle.putInt("act",1)
            bundle.putStringArrayList("tempNames",ArrayList(tempNames.filter { it.isNotEmpty() }))
            val activity = lifecycleActivity as BaseFragmentActivity?
            activity!!.doPositiveClick(DialogUtil.DIALOG_AAPAY,bundle)
            dismissAllowingStateLoss()
        }

        // Sends the language under "isEn" and sets "togo" to true, with no "act" key. It does not
        // hide the keyboard. If the activity is null the call is skipped, but the dialog is still
        // dismissed.
        addTogo.clickWithTrigger {
            if(StringUtils.isEmpty(list[selectPosition].userName)){
                ToastUtils.showFailure(requireContext(),
                    if(isEnglish)"Enter name" else "请输入姓名")
                return@clickWithTrigger
            }
            val bundle = Bundle()
            bundle.putString("guestName",list[selectPosition].userName)
            bundle.putString("guestNum",(list.size-1).toString())
            bundle.putString("seatNum",list[selectPosition].seat)
            bundle.putBoolean("isEn",isEnglish)
            bundle.putBoolean("togo",true)
            bundle.putStringArrayList("tempNames",ArrayList(tempNames.filter { it.isNotEmpty() }))
            val activity = lifecycleActivity as BaseFragmentActivity?
            activity?.doPositiveClick(DialogUtil.DIALOG_AAPAY,bundle)
            dismissAllowingStateLoss()
        }

        // Help request for the selected guest, with the table number under "tableNo".
        callService.clickWithTrigger {
            if(StringUtils.isEmpty(list[selectPosition].userName)){
                ToastUtils.showFailure(requireContext(),
                    if(isEnglish)"Enter name" else "请输入姓名")
                return@clickWithTrigger
            }
            adapter.selectEt?.hideKeyboard()
            val bundle = Bundle()
            bundle.putBoolean("callService",true)
            bundle.putBoolean("yuy",isEnglish)
            bundle.putString("guestName",list[selectPosition].userName)
            bundle.putString("guestNum",(list.size-1).toString())
            bundle.putString("seatNum",list[selectPosition].seat)
            bundle.putString("tableNo",tableNo)
            bundle.putInt("act",1)
            bundle.putStringArrayList("tempNames",ArrayList(tempNames.filter { it.isNotEmpty() }))
            val activity = lifecycleActivity as BaseFragmentActivity?
            activity!!.doPositiveClick(DialogUtil.DIALOG_AAPAY,bundle)
            dismissAllowingStateLoss()
        }

        // Closes the panel first, then acts only on a row that has orders. The dialog stays open,
        // and the host gets "isClean" without a guest name or seat.
        cleanOrder.clickWithTrigger {
            adapter.selectEt?.hideKeyboard()
            binding.rlMore.visibility = View.GONE
            if(list[selectPosition].orders!=null && list[selectPosition].orders.isNotEmpty()){
                list[selectPosition].orders.clear()
                adapter.notifyDataSetChanged()
                // The name is taken when the click happens, before the thread runs.
                // The local list is cleared first so the UI updates without waiting for the
                // database.
                val userName = list[selectPosition].userName
                Thread {
                    try {
                        // Failures are caught and printed. Neither the cleared local row nor the
                        // Bundle sent below waits for or depends on this result.
                        OrderDao.deleteOrderByName(
                            currOrderId,
                            userName
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }.start()
                val bundle = Bundle()
                bundle.putInt("act",1)
                bundle.putBoolean("isClean",true)
                bundle.putStringArrayList("tempNames",ArrayList(tempNames.filter { it.isNotEmpty() }))
                val activity = lifecycleActivity as BaseFragmentActivity?
                activity!!.doPositiveClick(DialogUtil.DIALOG_AAPAY,bundle)
            }
        }
        // Pays for the selected guest only, sending "isPay" with that guest's name and seat.
        // tvSure below sends "isPay" with no name.
        pay.clickWithTrigger {
            if(StringUtils.isEmpty(list[selectPosition].userName)){
                ToastUtils.showFailure(requireContext(),
                    if(isEnglish)"Enter name" else "请输入姓名")
                return@clickWithTrigger
            }
            adapter.selectEt?.hideKeyboard()
            val bundle = Bundle()
            bundle.putInt("act",1)
            bundle.putBoolean("isPay",true)
            bundle.putBoolean("isEn",isEnglish)
            bundle.putString("guestName",list[selectPosition].userName)
            bundle.putString("guestNum",(list.size-1).toString())
            bundle.putString("seatNum",list[selectPosition].seat)
            bundle.putStringArrayList("tempNames",ArrayList(tempNames.filter { it.isNotEmpty() }))
            val activity = lifecycleActivity as BaseFragmentActivity?
            activity!!.doPositiveClick(DialogUtil.DIALOG_AAPAY,bundle)
            dismissAllowingStateLoss()
        }
        // Tapping the panel background closes the panel without running any action.
        binding.rlMore.clickWithTrigger {
            binding.rlMore.visibility = View.GONE

        }
        binding.tvTitle.text = "Table: $tableNo"
        // Back sends "back" true with a blank guest name and seat, so the host gets the guest
        // count and names but no selected guest.
        binding.ivBack.clickWithTrigger {
            adapter.selectEt?.hideKeyboard()
            val bundle = Bundle()
            bundle.putInt("act",1)
            bundle.putBoolean("back",true)
            bundle.putBoolean("isEn",isEnglish)
            bundle.putString("guestName","")
            bundle.putString("guestNum",(list.size-1).toString())
            bundle.putString("seatNum","")
            bundle.putStringArrayList("tempNames",ArrayList(tempNames.filter { it.isNotEmpty() }))
            val activity = lifecycleActivity as BaseFragmentActivity?
            activity!!.doPositiveClick(DialogUtil.DIALOG_AAPAY,bundle)
            dismissAllowingStateLoss()
        }
        // Orders with an empty seat are dropped here, so they never form a row.
        orders = orders.filter { StringUtils.isNotEmpty(it.seat) }.toList()
        // Seats run 0 to guestNum inclusive, with seat 0 holding the Share orders. Once a Share
        // row added at i = 0 exists, each later seat is inserted before the last row, so the
        // Share row stays at the end.
        for (i in 0..guestNum.toInt()){

            // Seats are compared as strings against i. Orders whose seat is above guestNum are
            // never matched, so they get no row.
            val guestOrders = orders.filter {
                it.seat==i.toString()
            }.toList()
            if(guestOrders.isNotEmpty()){
                val order = CustomerOrder()
                // The row takes its name from the first order on that seat.
                order.userName = guestOrders[0].cr_name
                // A row gets its orders only if billTime is empty or starts with "1899". With any
                // other billTime, order.orders stays as CustomerOrder constructed it.
                if(!StringUtils.isEmpty(guestOrders[0].billTime)) {
                    if(guestOrders[0].billTime.startsWith("1899")) {
                        order.orders = guestOrders
                    }
                }else{
                    order.orders = guestOrders
                }
                order.seat = guestOrders[0].seat
                order.expand = false
                // Example: orders on seats 0, 1 and 2 give [0], then [1, 0], then [1, 2, 0]. With
                // no seat-0 orders, rows simply append in seat order.
                if(i==0 || list.none { it.seat == "0" }){
                    list.add(order)
                }else{
                    list.add(list.size - 1,order)
                }
                // Names found in the orders join tempNames once each, and "Share" is never added.
                if(order.userName != "Share") {
                    if (!tempNames.contains(order.userName))
                        tempNames.add(order.userName)
                }
            }
        }
        // 添加临时名单中其它没有点餐的人到桌面中
        // 已加入的人数
        val enterCount = list.filter { it.seat!="0" }.size
        // enterCount counts guest rows, excluding seat 0. When tempNames holds more names, each
        // name without a row gets one at the lowest free seat, appended at the end, after any
        // Share row already present.
        if(enterCount < tempNames.size){
            tempNames.forEach {
                if(list.any{ order -> order.userName == it}){

                }else{
                    val order = CustomerOrder()
                    order.userName = it
                    order.seat = findFreeSeat()
                    order.expand = false
                    list.add(order)
                }
            }
        }
        // 为空或者只有一个人，就自动补为两人
        if(list.size == 0){
            var order = CustomerOrder()
            order.userName = ""
            order.seat = findFreeSeat()
            list.add(order)
            order = CustomerOrder()
            order.userName = ""
            order.seat = findFreeSeat()
            list.add(order)
        }else if(list.size == 1){
            var order = CustomerOrder()
            order.userName = ""
            order.seat = findFreeSeat()
            list.add(order)
        }

        // tempNames is rebuilt in list order so that tempNames[index] matches list[index] for the
        // edit callback. A Share row already in the list gets a blank entry; one appended after
        // this has no entry here.
        tempNames.clear()
        tempNames = ArrayList(list.map { if (it.userName == "Share") "" else it.userName })

        // 如果没有share人 添加人share
        if(list.none{ order -> order.userName == "Share"}){
            val order = CustomerOrder()
            order.userName = "Share"
            order.expand = false
            order.seat = "0"
            list.add(order)
        }

        // The callbacks are, in order: row select, which opens the action panel; name edit; and
        // open order for a tapped row. Both select callbacks refuse rows with an empty name.
        adapter = AAPayAdapter(requireContext(),R.layout.aapay_item,list,isEnglish,SelectInterface{
            if(StringUtils.isEmpty(list[it].userName)){
                ToastUtils.showFailure(requireContext(),
                    if(isEnglish)"Enter name" else "请输入姓名")
                return@SelectInterface
            }
            selectPosition = it
            binding.rlMore.visibility = View.VISIBLE
        },EditTextInterface{userName,index->
            list[index].userName = userName
            tempNames[index] = userName
        },SelectInterface{
            if(StringUtils.isEmpty(list[it].userName)){
                ToastUtils.showFailure(requireContext(),
                    if(isEnglish)"Enter name" else "请输入姓名")
                return@SelectInterface
            }
            val bundle = Bundle()
            bundle.putInt("act",1)
            bundle.putString("guestName",list[it].userName)
            bundle.putString("guestNum",(list.size-1).toString())
            bundle.putString("seatNum",list[it].seat)
            bundle.putStringArrayList("tempNames",ArrayList(tempNames.filter { it.isNotEmpty() }))
            val activity = lifecycleActivity as BaseFragmentActivity?
            activity!!.doPositiveClick(DialogUtil.DIALOG_AAPAY,bundle)
            dismissAllowingStateLoss()
        })
        binding.listView.adapter = adapter
        binding.listView.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, id ->
        }

        buildSeatView()
        binding.seatView.clickWithTrigger {

        }
        // Grows guestNum by one and redraws the seats. It then inserts a blank row at the top on
        // the lowest free seat and adds "" at tempNames[0] so both lists stay aligned. For
        // example, with seats 1 and 2 in use, the new row gets seat "3".
        binding.ivAddseat.clickWithTrigger {
            guestNum = (StringUtils.txtToInt(guestNum) + 1).toString()
            buildSeatView()
            var order = CustomerOrder()
            order.userName = ""
            order.seat = findFreeSeat()
            list.add(0,order)
            tempNames.add(0,"")
            adapter.notifyDataSetChanged()
        }

        binding.llMain.clickWithTrigger {
            adapter.selectEt?.hideKeyboard()
        }
        if(isEnglish) {
            binding.tvSure.text = "Pay together for table $tableNo"
        }else{
            binding.tvSure.text = "$tableNo"+"號桌整桌買單"
        }
        // Pays for the whole table. It sends "isPay" with only "act" and the names, with no guest
        // name, and skips the empty-name check.
        binding.tvSure.clickWithTrigger {
            adapter.selectEt?.hideKeyboard()
            val bundle = Bundle()
            bundle.putInt("act",1)
            bundle.putBoolean("isPay",true)
            bundle.putStringArrayList("tempNames",ArrayList(tempNames.filter { it.isNotEmpty() }))
            val activity = lifecycleActivity as BaseFragmentActivity?
            activity!!.doPositiveClick(DialogUtil.DIALOG_AAPAY,bundle)
            dismissAllowingStateLoss()
        }
        return root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //设置常亮
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
    /**
     * adapter is set in onCreateView, which runs before onResume, so this refresh can rely on it.
     * It redraws rows that changed while the dialog was paused.
     */
    override fun onResume() {
        super.onResume()
        hideBottomUIMenu()
        adapter.notifyDataSetChanged()
    }
    /**
     * Acts on the dialog's own window and does nothing while there is no dialog or window.
     */
    private fun hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        val decorView = dialog?.window?.decorView
        decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    /**
     * Returns the lowest seat from 1 to 50 that no row uses, as text. For example, rows on seats
     * "1", "2" and "4" give "3". When all 50 are taken it returns "9", which is then already in
     * use.
     */
    private fun findFreeSeat() : String{
        (1..50).forEach {
            if(list.any { order -> order.seat == it.toString()  }){

            }else{
                return "$it"
            }
        }
        return "9"
    }

    /**
     * Draws a badge for each of the guestNum seats, split into a left group of ceil(n/2) and a
     * right group of floor(n/2), each spread over a 250dp span. For example, guestNum "5" puts
     * seats 1–3 on the left and 4–5 on the right. Below 2, neither group is drawn.
     */
    private fun buildSeatView(){
        binding.seatView.removeAllViews()
        val num = StringUtils.txtToDouble(guestNum)
        var leftNum = 0
        var rightNum = 0
        if(num>1){
            leftNum = ceil(num/2).toInt()
            rightNum = floor(num/2).toInt()
        }
        (0 until leftNum).forEach {
            var tv = TextView(context)
            // Step between badge positions in pixels. For three badges it is 250dp/2 = 125dp, and
            // for a single badge it is 0.
            var startW = if(leftNum>1) requireContext().dp2px(250)/(leftNum-1) else 0
            var params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
            params.width = requireContext().dp2px(40)
            params.height = requireContext().dp2px(30)
            // With 40dp badges and a step of 125dp, the first badge sits at margin 0. The middle
            // one sits at 125-20 = 105dp, so it is centred at 125dp. The last sits at 250-40 =
            // 210dp, so its right edge ends at 250dp. A lone badge is centred at 105dp.
            params.marginStart = if(leftNum==1) ((requireContext().dp2px(250)/2) - params.width/2) +startW*it else if(it==leftNum-1) ((startW)*it - params.width ) else if(it==0)(startW)*it else (startW)*it - params.width/2
            // Only left-group badges are pinned to the bottom. Right-group badges keep
            // RelativeLayout's default top position.
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            tv.layoutParams = params
            tv.text = "${it+1}"
            tv.textSize = 24f
            tv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            tv.gravity = Gravity.CENTER
            tv.setBackgroundResource(R.drawable.shape_table_seat2_bg)
            tv.setTextColor(Color.WHITE)
            binding.seatView.addView(tv)
        }
        (0 until rightNum).forEach {
            var tv = TextView(context)
            var startW = if(rightNum>1) requireContext().dp2px(250)/(rightNum-1) else 0
            var params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
            params.width = requireContext().dp2px(40)
            params.height = requireContext().dp2px(30)
            params.marginStart =  if(rightNum==1) ((requireContext().dp2px(250)/2) - params.width/2) +startW*it else if(it==rightNum-1) ((startW)*it - params.width ) else if(it==0)(startW)*it else (startW)*it - params.width/2
            tv.layoutParams = params
            // Right-group badges continue the numbering after the left group.
            tv.text = "${it + leftNum +1}"
            tv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            tv.textSize = 24f
            tv.gravity = Gravity.CENTER
            tv.setBackgroundResource(R.drawable.shape_table_seat2_bg)
            tv.setTextColor(Color.WHITE)
            binding.seatView.addView(tv)
        }
    }

    /**
     * Applies the full-screen, no-title style before the base class builds the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val dialog = super.onCreateDialog(savedInstanceState)
        return dialog
    }
}
