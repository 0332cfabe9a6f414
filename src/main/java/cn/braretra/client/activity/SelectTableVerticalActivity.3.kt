package cn.braretra.client.activity

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Toast
import cn.braretra.client.dao.InformationDao
import cn.braretra.client.dao.MessageDao
import cn.braretra.client.db.FloorTableOpenHelper
import cn.braretra.client.db.MenuxCatxOpenHelper
import cn.braretra.client.model.Floor
import cn.braretra.client.model.Order
import cn.braretra.client.model.Table
import cn.braretra.client.service.DiSettings.getBoolean
import cn.braretra.client.service.DiSettings.putInt
import cn.braretra.client.service.DiSettings.putString
import cn.braretra.client.service.DiSettings.server_language_en
import cn.braretra.client.service.DiSettings.set_floor_number
import cn.braretra.client.service.DiSettings.set_guest_tabno
import cn.braretra.client.service.DiSettings.show_message
import cn.braretra.client.service.DiSettings.table_size
import cn.braretra.client.waitab10anvs.databinding.SelectTableVerticalBinding
import cn.braretra.util.DensityUtil
import cn.braretra.util.StringUtils
import cn.braretra.util.ToastUtils

class SelectTableVerticalActivity : BasePayActivity() {
    private val mRefreshMsgHandler = Handler()

    private var fTabledb: FloorTableOpenHelper? = null
    private var mDb: MenuxCatxOpenHelper? = null
    internal var mNoTouchTime = 0
    internal var chargeTask: AsyncTask<*, *, *>? = null
    private var menutype: String? = null
    private var isAddOrder = false
    private var isSetGuestNum = false
    private var onlySelectTable = false
    internal lateinit var binding: SelectTableVerticalBinding

    inner class RestoreMsgStatusTask : AsyncTask<Int, Void, Boolean>() {
        override fun doInBackground(vararg params: Int?): Boolean {
            // Called with no argument, the status restore gets null instead of an index.
            when(params.size) {
                0 -> MessageDao.restoreStatus(null)
                else -> MessageDao.restoreStatus(params[0])
            }
            return true
        }
    }

    inner class AddcardselflogTask : AsyncTask<String, Void, Boolean>() {
        override fun doInBackground(vararg params: String?): Boolean {
            try{
                // A logging failure is only printed, and the task reports true either way.
                InformationDao.addcardselflog(params[0], params[1])
            }catch (e: Exception){
                e.printStackTrace()
            }
            return true
        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
        }
    }

    private fun onFloorButtonClick(activity: SelectTableVerticalActivity, view: View) {
        // Any interaction resets the idle counter.
        activity.mNoTouchTime = 0
        // Advancing past the last floor wraps back to floor 0. With an empty floorList the bound
        // is -1, so the index is always reset to 0.
        if (set_floor_number.toInt() >= activity.floorList.size - 1) {
            set_floor_number = 0.toString()
            putString("set_floor_number", set_floor_number)
        } else {
            set_floor_number = (set_floor_number.toInt() + 1).toString()
            putString("set_floor_number", set_floor_number.toInt().toString())
        }
        activity.initMainView()
        activity.RefreshTableStatusTask2().execute()
    }

    private fun restoreMsgAndRefresh(
        activity: SelectTableVerticalActivity,
        paramInt: Int
    ) {
        activity.RestoreMsgStatusTask().execute(paramInt)
        // Removing the pending runnable before reposting keeps at most one refresh queued; rapid
        // calls push it out by another 300 ms.
        activity.mRefreshMsgHandler.removeCallbacks(activity.mRefreshMsgRunnable)
        activity.mRefreshMsgHandler.postDelayed(
            activity.mRefreshMsgRunnable,
            300
        )
    }

    private var floorList: List<Floor> = mutableListOf()
    lateinit private var adts: Array<SelectTableAdapter?>

    private var codeNumber = ""
    private var seatTable = ""
    private var crid = ""
    private var showModel = false
    private var historyOrderId = ""
    private var showInstructions = true
    private var useRotate = true
    private var from = ""

    internal var rotate = 0
    var imagePath: String? = null
    private var signPath = ""
    private var ods: List<Order> = ArrayList()

    internal fun initMainView() {
        binding.llFloor.removeAllViews()
        fTabledb = FloorTableOpenHelper(this)
        mDb = MenuxCatxOpenHelper(this)
        var tables: MutableList<Table> = mutableListOf()
        var emptyTableIds: List<Table> = emptyList()
        var mCurrentFoor = 0
        var mMaxRow = 0
        var mMaxCol = 0
        // One adapter slot per floor, but only the current floor's slot gets filled below.
        adts = arrayOfNulls(floorList.size)
        if (!floorList.isEmpty()) {
            // set_floor_number is stored as a string and must parse to a valid index into
            // floorList.
            mCurrentFoor =
                floorList[set_floor_number.toInt()].id.toInt()
            mMaxRow =
                floorList[set_floor_number.toInt()].maxRow
            mMaxCol =
                floorList[set_floor_number.toInt()].maxCol
            binding.ibfloor.text = mCurrentFoor.toString()
            binding.tvfloor.text = (if (server_language_en) "Flr(" else "楼层(") + mCurrentFoor.toString() + ')'
            emptyTableIds = getTables("" + mCurrentFoor)
            tables.addAll(
                initAllTables2(
                    emptyTableIds,
                    set_floor_number.toInt()
                )
            )
            val grid = GridView(this)
            grid.verticalSpacing = DensityUtil.dip2px(this, 7f)
            grid.isVerticalScrollBarEnabled = false
            if (useRotate) {
                // Rotations other than 0 and 2 (e.g. 1 or 3) swap the floor's rows and columns.
                if (rotate == 0 || rotate == 2) {
                    mMaxCol = floorList[set_floor_number.toInt()].maxCol
                    mMaxRow = floorList[set_floor_number.toInt()].maxRow
                } else {
                    mMaxCol = floorList[set_floor_number.toInt()].maxRow
                    mMaxRow = floorList[set_floor_number.toInt()].maxCol
                }
            }
            //滤空行
            for (m in 0 until mMaxRow) {
                // tables is row-major with mMaxCol entries per row, so dropping the first mMaxCol
                // entries removes the top row. The loop stops at the first row the check keeps.
                if (filterEmptyRow(tables, mMaxCol)) {
                    mMaxRow--
                    tables = tables.subList(mMaxCol, tables.size)
                } else {
                    break
                }
            }
            //滤空列
            for (m in 0 until mMaxCol) {
                if (filterEmptyColumn(tables, mMaxRow, mMaxCol)) {
                    // Removing column 0 from the bottom row upward keeps the lower indices from
                    // shifting. For 3 rows of 4, indices 8, 4, then 0 are removed.
                    for (row in (mMaxRow - 1) downTo 0) {
                        tables.removeAt(row * mMaxCol)
                    }
                    mMaxCol--
                } else {
                    break
                }
            }

            // Size is picked from the column count unless the user chose a custom size, and a
            // stored size of 3 is never overwritten here.
            if(!getBoolean("custom_tablesize")){
                when{
                    mMaxCol <= 6 && table_size != 3 -> {
                        table_size = 0
                        putInt("table_size",0)
                    }
                    mMaxCol == 7 && table_size != 3 -> {
                        table_size = 1
                        putInt("table_size",1)
                    }
                    // Seven columns already matched the branch above, so this one only takes
                    // effect above seven.
                    mMaxCol >= 7 && table_size != 3 -> {
                        table_size = 2
                        putInt("table_size",2)
                    }
                }
            }
            // Size 3 forces the message list hidden and persists show_message as 2.
            if(table_size == 3){
                show_message = 2
                putInt("show_message",2)
                binding.ivMsg.setImageResource(cn.braretra.client.waitab10anvs.R.drawable.table_msg_hide)
                binding.msgRecyclerView.visibility = View.GONE
                binding.llMain.visibility = View.VISIBLE
            }
            // Cell size in dp is 102 for size 0, 82 for size 1, and 67 otherwise. For example, 6
            // columns at size 0 give a grid 612 dp wide.
            grid.layoutParams = LinearLayout.LayoutParams(
                DensityUtil.dip2px(this, mMaxCol * when {
                    table_size == 0 -> 102
                    table_size == 1 -> 82
                    else -> 67
                }.toFloat()),
                DensityUtil.dip2px(this, mMaxRow * when {
                    table_size == 0 -> 102
                    table_size == 1 -> 82
                    else -> 67
                }.toFloat()))
            grid.numColumns = mMaxCol
            adts[set_floor_number.toInt()] = SelectTableAdapter(this, tables)
            grid.adapter = adts[set_floor_number.toInt()]
            binding.llFloor.addView(grid)
        }
        // Posted so the scroll to top runs after the new grid has been laid out.
        binding.svMain.post { binding.svMain.fullScroll(ScrollView.FOCUS_UP) }
        // Scrolling counts as activity and resets the idle counter.
        binding.svMain.setOnScrollChangeListener { _, _, _, _, _ ->
            mNoTouchTime = 0
        }
        binding.hsvMain.setOnScrollChangeListener { _, _, _, _, _ ->
            mNoTouchTime = 0
        }
    }

    override fun doPositiveClick(id: Int, args: Bundle?) {
        when (id) {
            // Dialog 69 confirms a table choice; dialog 90 carries the orders to pay.
            69 -> {
                if (args != null) {
                    val floorid = args.getString("floorid") ?: ""
                    val tabid = args.getString("tabid") ?: ""
                    val guestNum = args.getString("guestNum") ?: ""
                    gotoWaiterOrderActivity(floorid, tabid, guestNum)
                }
            }
            90 -> {
                if (args != null) {
                    val orderList = args.getParcelableArrayList<Order>("orderList")
                    val act = args.getInt("act")
                    signPath = args.getString("signPath","")
                    // Charging starts only for act == 1 with an order list present.
                    if (orderList != null && act == 1) {
                        ods = orderList.toList()
                        val tip = args.getString("tip")
                        // The tip is placed on payPrice before calPrice runs, and the log records
                        // the resulting total and tip.
                        payPrice.customTip = tip
                        customTip = tip
                        payPrice.calPrice(ods)
                        chargeTask = DoBeforeChargeTask().execute("0")
                        AddcardselflogTask().execute(StringUtils.ifNull(ods.first().ordnumid,""),"price: ${payPrice.ttl}  tips: ${payPrice.customTip}")
                    }
                }
            }
        }
    }

    private fun startIte(floorid: String, tabid: String, guestNum: String) {
        // The table number is persisted first, then mirrored in memory.
        putString("set_guest_tabno", tabid)
        set_guest_tabno = tabid
        // In table-only mode the choice is saved and no order screen is opened.
        if (onlySelectTable) {
            finish()
            return
        }
        val intent = Intent(this, GuestSelfHelpChangeActivityForVertical::class.java)
        // Callers from GuestSelfHelpChooseActivity get the non-vertical screen.
        if (from.equals("GuestSelfHelpChooseActivity"))  intent.setClass(this, GuestSelfHelpChangeActivity::class.java)
        intent.putExtra("model", "DINE_IN")
        intent.putExtra("showModel", showModel)
        intent.putExtra("codeNumber", codeNumber)
        intent.putExtra("seatTable", seatTable)
        intent.putExtra("crid", crid)
        intent.putExtra("historyOrderId", historyOrderId)
        intent.putExtra("ydc", false)
        intent.putExtra("guestNum", guestNum)
        intent.putExtra("tableNo", ("" + set_guest_tabno))
        intent.putExtra("floorNum", floorid)
        intent.putExtra("menutype", menutype)
        intent.putExtra("b", "true")
        intent.putExtra("showInstructions", showInstructions)
        intent.putExtra("isAddOrder", isAddOrder)
        intent.putExtra("isSetGuestNum", isSetGuestNum)
        startActivityForResult(intent, 9001)
        // Passing 0 for both animations suppresses the transition animation.
        overridePendingTransition(0, 0)
        // Cleared so the flag is not carried into a later launch.
        isSetGuestNum = false
        finish()
    }

    private fun startIteCheck(floorid: String, tabid: String, guestNum: String,ordnumid:String) {
        // Table id "XX" marks a take-out order, which sends no floor number.
        val model = if(tabid.equals("XX")) "TAKE_OUT" else "DINE_IN"
        val intent = Intent(this, GuestSelfHelpChangeActivityForVertical::class.java)
        if (from.equals("GuestSelfHelpChooseActivity"))  intent.setClass(this, GuestSelfHelpChangeActivity::class.java)
        intent.putExtra("model", model)
        intent.putExtra("showModel", showModel)
        intent.putExtra("codeNumber", codeNumber)
        intent.putExtra("seatTable", seatTable)
        intent.putExtra("crid", crid)
        intent.putExtra("ordnumid",ordnumid)
        intent.putExtra("historyOrderId", historyOrderId)
        intent.putExtra("ydc", false)
        intent.putExtra("guestNum", guestNum)
        if(tabid.equals("XX")) {
            intent.putExtra("tableNo", "XX")
        }else {
            intent.putExtra("tableNo", ("" + set_guest_tabno))
            intent.putExtra("floorNum", floorid)
        }
        intent.putExtra("menutype", menutype)
        intent.putExtra("b", "true")
        intent.putExtra("showInstructions", showInstructions)
        intent.putExtra("isAddOrder", isAddOrder)
        intent.putExtra("isSetGuestNum", isSetGuestNum)
        startActivityForResult(intent, 9001)
        overridePendingTransition(0, 0)
        isSetGuestNum = false
        finish()
    }

    /**
     * The guest count defaults to "1".
     */
    private fun gotoWaiterOrderActivity(floorid: String,tabid: String?, guestNum: String = "1") {
        if (tabid != null) {
            // A table id is rejected only when it has both "[" and "]"; either bracket alone still
            // passes.
            if (!tabid.contains("[") || !tabid.contains("]")) {
                // 没有[],直接跳转
                startIte(floorid, tabid, guestNum)
            } else{
                ToastUtils.show(this,"桌號錯誤",Toast.LENGTH_LONG)
            }
        } else {
            ToastUtils.show(this,"桌號錯誤",Toast.LENGTH_LONG)
        }
    }

    private fun gotoWaiterOrderChecknoActivity(floorid: String,tabid: String?, guestNum: String = "1",ordnumid: String) {
        if (tabid != null) {
            if (!tabid.contains("[") || !tabid.contains("]")) {
                // 没有[],直接跳转
                startIteCheck(floorid, tabid, guestNum,ordnumid)
            } else{
                ToastUtils.show(this,"桌號錯誤",Toast.LENGTH_LONG)
            }
        } else {
            ToastUtils.show(this,"桌號錯誤",Toast.LENGTH_LONG)
        }
    }
    override fun hideBottomUIMenu() {
        // Hides the status and navigation bars. With sticky immersive mode, a swipe shows them
        // only briefly.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }
}
