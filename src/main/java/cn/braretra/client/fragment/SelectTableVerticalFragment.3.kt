package cn.braretra.client.fragment

import android.content.Context
import android.os.AsyncTask
import android.os.Handler
import android.view.View
import android.widget.GridView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical
import cn.braretra.client.dao.MessageDao
import cn.braretra.client.db.FloorTableOpenHelper
import cn.braretra.client.db.MenuxCatxOpenHelper
import cn.braretra.client.model.Floor
import cn.braretra.client.model.Table
import cn.braretra.client.service.DbService
import cn.braretra.client.service.DiSettings
import cn.braretra.client.waitab10anvs.R
import cn.braretra.client.waitab10anvs.databinding.SelectTableVerticalBinding
import cn.braretra.util.DensityUtil
import cn.braretra.util.RebootUtils
import cn.braretra.util.StringUtils
import java.util.ArrayList
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus

/**
 * Shows the tables of the floor at index DiSettings.set_floor_number as one grid, trimming empty
 * leading rows and columns, with a message list that can be hidden or resized.
 */
class SelectTableVerticalFragment : Fragment() {
    private var fTabledb: FloorTableOpenHelper? = null
    private var mDb: MenuxCatxOpenHelper? = null
    private lateinit var adts: Array<SelectTableAdapter?>

    val mRefreshHandler = Handler()
    var mNoTouchTime = 0
    var rotate = 0
    var hasCall = false
    var isStop = false
    var showDialog = false
    private var timerTask: TimerTask? = null
    private var floorList: List<Floor> = ArrayList()
    private var useRotate = true
    private val timeOutHandler = Handler()
    private val timeOutHandler2 = Handler()
    private val mRefreshMenuHandler = Handler()
    private val mRefreshMsgHandler = Handler()
    private val mPlaySoundHandler = Handler()
    val mRefreshTableHandler = Handler()
    private val mWaitReaderHandler = Handler()
    val mReaderErrorHandler = Handler()

    private var msgViewHeight = 0
    private fun calSbNum(): Int {
        // Maps the stored "message_height" to a progress value offset by 3; calValueNum subtracts
        // the same 3, so 0 is stored as 3 and shown as "0".
        return DiSettings.getIntDefault0("message_height") + 3
    }

    private var _binding: SelectTableVerticalBinding? = null

    override fun onStart() {
        super.onStart()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // EventBus throws if the same subscriber registers twice, so registration is guarded here
        // and again in onResume, after onPause has unregistered.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }


    override fun onResume() {
        super.onResume()
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        isStop = false
        // Table size 3 hides the message list; any other size shows it and resets show_message to
        // 0.
        if (DiSettings.table_size != 3) {
            DiSettings.show_message = 0
            binding.msgRecyclerView.visibility = View.VISIBLE
            binding.llMain.visibility = View.VISIBLE
        } else {
            binding.msgRecyclerView.visibility = View.GONE
            binding.llMain.visibility = View.VISIBLE
        }
        binding.ivMsg.setImageResource(
            if (hasCall) R.drawable.msg_warning else {

                if (DiSettings.table_size != 3) {
                     R.drawable.table_msg_half
                }else{
                    R.drawable.table_msg_hide
                }
            }
        )
        if (DiSettings.sryIsLogin) {
            binding.tvLogin.text = DiSettings.sryName
            binding.tvLogin.setBackgroundResource(R.drawable.shape_green_button_border)
        } else {
            binding.tvLogin.setBackgroundResource(R.drawable.shape_white_button_border)
        }
        reflange()
        if (StringUtils.isEmpty(DbService.ServerIp)) {
            RebootUtils.reboot(
                requireActivity(),
                "")
        }

        // Removing before posting keeps repeated resumes from queueing the runnable twice.
        mRefreshHandler.removeCallbacks(mRefreshRunnable)
        mRefreshHandler.postDelayed(mRefreshRunnable, 400)

        tt = 0 //恢复开台状态
        // The table, message and sound refreshes restart only while showDialog is set; onPause
        // leaves the table and message ones running until onDestroyView.
        if (showDialog) {
            mRefreshTableHandler.removeCallbacks(mRefreshTableRunnable)
            mRefreshTableHandler.postDelayed(mRefreshTableRunnable, 300)
            mRefreshMsgHandler.removeCallbacks(mRefreshMsgRunnable)
            mRefreshMsgHandler.postDelayed(mRefreshMsgRunnable, 1000)
            mPlaySoundHandler.removeCallbacks(mPlaySoundRunnable)
            mPlaySoundHandler.post(mPlaySoundRunnable)
        }

        if (DiSettings.getInfo("iservopentablelogin").equals("1")) {
            binding.reportList.visibility = View.VISIBLE
        }
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
        mNoTouchTime = 0
        mRefreshHandler.removeCallbacks(mRefreshRunnable)
        mPlaySoundHandler.removeCallbacks(mPlaySoundRunnable)
        mRefreshMenuHandler.removeCallbacks(mRefreshMenuRunnable)
        timeOutHandler.removeCallbacks(timeOutRunnable)
        timeOutHandler2.removeCallbacks(timeOutRunnable2)
        mReaderErrorHandler.removeCallbacks(mReaderErrorRunnable)
        mWaitReaderHandler.removeCallbacks(mWaitReaderRunnable)
        timerTask?.cancel()

    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        mRefreshMsgHandler.removeCallbacks(mRefreshMsgRunnable)
        mRefreshTableHandler.removeCallbacks(mRefreshTableRunnable)
        GuestSelfHelpChangeActivityForVertical.requestNum.set(0)
        GuestSelfHelpChangeActivityForVertical.responseNum.set(0)
    }

    fun calValueNum(progress: Int): String {
        return (progress - 3).toString()
    }

    private var tt = 0 //开台状态

    /**
     * 生成餐桌列表
     */
    fun initMainView() {
        // requireContext() throws when detached, so the grid is not built then.
        if (!isAdded) {
            return
        }
        // Clear first so repeated calls don't stack grids.
        binding.llFloor.removeAllViews()
        // floorTable
        fTabledb = FloorTableOpenHelper(requireContext())
        mDb = MenuxCatxOpenHelper(requireContext())
        // 产生每层楼
        var alltables: MutableList<Table> = ArrayList()
        // One slot per floor, but only the current floor's slot is filled; the rest stay null.
        adts = arrayOfNulls(floorList.size)
        // Vertical gap in dp: 8 per "vertical_line_space" step, e.g. 2 gives 16; 0 falls back to
        // 8.
        var tablesize = (DiSettings.getIntDefault0("vertical_line_space") * 8f).let {
            if (it == 0f) {
                8f
            } else it
        }
        //当有楼层时
        if (floorList.isNotEmpty()) {
            // Throws if set_floor_number is not a valid index into floorList.
            val floor_id = floorList[DiSettings.set_floor_number.toInt()].id
            val iiid = floor_id.toInt()
            binding.ibfloor.text = "$iiid"
            binding.tvfloor.text =
                (if (DiSettings.server_language_en) "Flr(" else "楼层(") + iiid + ")"
            //select all the tables on one floor
            val tables: List<Table> = getTables("$iiid")
            alltables.addAll(initAllTables2(tables, DiSettings.set_floor_number.toInt()))
            val gridView = GridView(requireContext())
            gridView.verticalSpacing = DensityUtil.dip2px(requireContext(), tablesize)
            gridView.horizontalSpacing = DensityUtil.dip2px(requireContext(), 0f)
            gridView.isVerticalScrollBarEnabled = false
            var col = floorList[DiSettings.set_floor_number.toInt()].maxCol
            var row = floorList[DiSettings.set_floor_number.toInt()].maxRow
            // Rotations 1 and 3 swap rows and columns; 0 and 2 keep the floor's own.
            if (useRotate && (rotate == 0 || rotate == 2)) {
                col = floorList[DiSettings.set_floor_number.toInt()].maxCol
                row = floorList[DiSettings.set_floor_number.toInt()].maxRow
            } else if (useRotate) {
                col = floorList[DiSettings.set_floor_number.toInt()].maxRow
                row = floorList[DiSettings.set_floor_number.toInt()].maxCol
            }
            var r = row
            // alltables is row-major with col entries per row; dropping the first col entries
            // removes a leading empty row.
            for (i in 0 until row) {
                if (filterEmptyRow(alltables, col)) {
                    //remove empty row
                    r--
                    alltables = alltables.subList(col, alltables.size)
                } else break
            }

            var c = col
            for (i in 0 until col) {
                if (filterEmptyColumn(alltables, r, c)) {
                    // Removing bottom row first keeps the lower indices j*c valid; with r=3, c=5
                    // this removes 10, 5, then 0.
                    for (j in r - 1 downTo 0) {
                        alltables.removeAt(j * c)
                    }
                    c--
                } else break
            }
            // Unless sizes are custom, the remaining column count picks the size: up to 6 gives 0,
            // 7 gives 1, more gives 2. Size 3 is never overwritten.
            if (!DiSettings.getBoolean("custom_tablesize")) {
                if (c <= 6 && DiSettings.table_size != 3) {
                    DiSettings.table_size = 0
                    DiSettings.putInt("table_size", 0)
                } else if (c == 7 && DiSettings.table_size != 3) {
                    DiSettings.table_size = 1
                    DiSettings.putInt("table_size", 1)
                } else if (c >= 7 && DiSettings.table_size != 3) {
                    DiSettings.table_size = 2
                    DiSettings.putInt("table_size", 2)
                }
            }
            if (DiSettings.table_size == 3) {
                DiSettings.show_message = 2
                DiSettings.putInt("show_message", 2)
                binding.ivMsg.setImageResource(R.drawable.table_msg_hide)
                binding.msgRecyclerView.visibility = View.GONE
                binding.llMain.visibility = View.VISIBLE
            }
            // Height in dp is r cells of 102, 82 or 67 plus r-1 gaps; size 0, r=4, gap 8 gives
            // 4*102+3*8 = 432.
            val gvH =
                if (DiSettings.table_size == 0) DensityUtil.dip2px(
                    requireContext(),
                    r * 102 + (r - 1) * tablesize
                )
                else if (DiSettings.table_size == 1) DensityUtil.dip2px(
                    requireContext(),
                    r * 82 + (r - 1) * tablesize
                )
                else DensityUtil.dip2px(requireContext(), r * 67 + (r - 1) * tablesize)
            // Width has no gaps, e.g. size 1 with c=7 gives 574 dp.
            val gvW =
                if (DiSettings.table_size == 0) DensityUtil.dip2px(
                    requireContext(),
                    c * 102 + (c - 1) * 0f
                )
                else if (DiSettings.table_size == 1) DensityUtil.dip2px(
                    requireContext(),
                    c * 82 + (c - 1) * 0f
                )
                else DensityUtil.dip2px(requireContext(), c * 67 + (c - 1) * 0f)
            val param = LinearLayout.LayoutParams(gvW, gvH)
            gridView.layoutParams = param
            gridView.numColumns = c
            adts[DiSettings.set_floor_number.toInt()] = SelectTableAdapter(requireContext(), alltables)
            gridView.adapter = adts[DiSettings.set_floor_number.toInt()]
            binding.llFloor.addView(gridView)
        }
        // Posted so it runs after the new grid is laid out.
        binding.svMain.post { binding.svMain.fullScroll(View.FOCUS_UP) }
        // Any scroll counts as a touch and resets the idle counter.
        binding.svMain.setOnScrollChangeListener { _, _, _, _, _ -> mNoTouchTime = 0 }
        binding.hsvMain.setOnScrollChangeListener { _, _, _, _, _ -> mNoTouchTime = 0 }
    }

    fun showMsgHeight(full: Boolean) {
        // Height 0 with weight 1 makes the list take the leftover space.
        if (full) {
            (binding.msgRecyclerView.layoutParams as LinearLayout.LayoutParams).run {
                height = 0
                weight = 1f
                binding.msgRecyclerView.layoutParams = this
            }
        } else {
            (binding.msgRecyclerView.layoutParams as LinearLayout.LayoutParams).run {
                // Adds "message_height" rows of one cell plus 6 dp per line-space step; with
                // height 2, line space 0 and size 1 that is 164 dp. Here line space 0 gives no
                // gap, unlike the grid's fallback.
                height = msgViewHeight + DensityUtil.dip2px(
                    requireContext(), (DiSettings.getIntDefault0("vertical_line_space") * 6f + (if (DiSettings.table_size == 0) 102
                    else if (DiSettings.table_size == 1) 82
                    else 67)) * DiSettings.getIntDefault0(
                        "message_height"
                    )
                )
                weight = 0f
                binding.msgRecyclerView.layoutParams = this
            }
        }

    }


    inner class RestoreMsgStatusTask : AsyncTask<Int, Void, Boolean>() {
        override fun doInBackground(vararg params: Int?): Boolean {
            // With no argument, null is passed to restoreStatus.
            if (params.isEmpty()) MessageDao.restoreStatus(null)
            else MessageDao.restoreStatus(params[0])
            return true
        }
    }
}
