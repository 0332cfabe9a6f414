package cn.braretra.client.fragment

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import cn.braretra.client.activity.InputStPswDiaActivity
import cn.braretra.client.adapter.MessageAdapter
import cn.braretra.client.adapter.ReportAdapter
import cn.braretra.client.callback.SelectInterface
import cn.braretra.client.dao.MessageDBDao
import cn.braretra.client.dao.MessageDao
import cn.braretra.client.dao.TableHttp
import cn.braretra.client.db.FloorTableOpenHelper
import cn.braretra.client.dia.InputDialog
import cn.braretra.client.model.Floor
import cn.braretra.client.service.DiSettings
import cn.braretra.client.waitab10anvs.R
import cn.braretra.client.waitab10anvs.databinding.SelectTableVerticalBinding
import cn.braretra.util.DensityUtil
import cn.braretra.util.DialogUtils
import cn.braretra.util.ScreenUtils
import cn.braretra.util.ThreadUtil
import cn.braretra.view.SwitchButton
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.bottomsheets.setPeekHeight
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.norvetra.ext.click
import com.norvetra.ext.clickWithTrigger
import com.norvetra.ext.longClick

class SelectTableVerticalFragment : Fragment() {
    private var _binding: SelectTableVerticalBinding? = null

    internal var curMode: Int = 0
    private val mRefreshMsgHandler = Handler()
    private lateinit var msgAdapter: MessageAdapter

    internal val mRefreshRunnable: RefreshRunnable = RefreshRunnable(this)
    private lateinit var reportAdapter: ReportAdapter
    private var msgViewHeight = 0
    internal val mRefreshHandler = Handler()
    internal var mNoTouchTime: Int = 0
    internal var hasCall: Boolean = false
    private var floorList: List<Floor> = ArrayList()
    internal var rotate: Int = 0

    companion object {
        @JvmStatic
        fun newInstance2(args: Bundle): SelectTableVerticalFragment {
            return SelectTableVerticalFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = SelectTableVerticalBinding.inflate(inflater, container, false)
        val root: View = binding.root
        // The stored messages are deleted each time the view is built. This is skipped when
        // getInstance returns null.
        MessageDBDao.getInstance(requireContext())?.delete()
        PreferenceManager.getDefaultSharedPreferences(requireContext())
            .run {
                val post = getString("port2", "")
                val ip = getString("ip", "")
                // The server host comes from "ip" and the port from "port2". The local name post
                // holds the port.
                TableHttp.url = "http://$ip:${post}/HelloServer/TestFun"
            }


        // curMode is 1 only when table-open login is enabled ("1") and someone is logged in.
        // Otherwise it is 0.
        val isOpenTableLogin = DiSettings.getInfo("iservopentablelogin").equals("1")
        curMode = if (isOpenTableLogin && DiSettings.sryIsLogin) {
            1
        } else {
            0
        }
        val floorTableOpenHelper = FloorTableOpenHelper(requireContext())
        try {
            floorList = floorTableOpenHelper.findFloor()
            val set_floor_number: String = DiSettings.set_floor_number
            // A stored floor index past the end of the floor list falls back to "0" in memory and
            // in storage. A non-numeric value throws here and is caught below.
            if (set_floor_number.toInt() >= floorList.size) {
                DiSettings.set_floor_number = "0"
                DiSettings.putString("set_floor_number", "0")
            }
            // The floor selector is only useful with two or more floors. INVISIBLE still keeps its
            // layout space.
            if (floorList.size > 1) {
                binding.floor.visibility = View.VISIBLE
            } else {
                binding.floor.visibility = View.INVISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The helper is closed even when findFloor or the index parse throws.
            floorTableOpenHelper.close()
        }
        binding.ivHome.click {
            showHomePop()
        }
        // rotate is 3 when tableRotate is on and 0 otherwise.
        rotate = if (DiSettings.getBoolean("tableRotate")) 3 else 0
        initMainView()
        binding.tvCheckNo.text = if (DiSettings.server_language_en) "Check #" else "查账单"
        binding.tvTableView.text = if (DiSettings.server_language_en) "Table" else "桌子视图"
        binding.tvMessage.text = if (DiSettings.server_language_en) "Msg" else "消息"
        // The startup label shows the floor's id, not its list index. For example, the floor at
        // index 0 with id 1 reads "Flr(1)".
        binding.tvfloor.text = StringBuilder()
            .append(if (DiSettings.server_language_en) "Flr(" else "楼层(")
            .append(floorList[DiSettings.set_floor_number.toInt()].id.toInt())
            .append(')')
            .toString()
        // Every user action resets mNoTouchTime to 0.
        binding.checkNo.clickWithTrigger {
            mNoTouchTime = 0
            InputDialog.showCheckNoDia2(requireActivity(), CheckNoDoneListener(this@SelectTableVerticalFragment))
        }
        binding.dianchiTv.clickWithTrigger(block = DianchiClickListener)
        binding.floor.setOnClickListener {
            val cs = if (DiSettings.server_language_en) floorList.map { "Flr(${it.id})" }
            else floorList.map { "楼层(${it.id})" }
            MaterialDialog(requireContext()).show {
                listItemsSingleChoice(
                    items = cs, initialSelection = DiSettings.set_floor_number.toInt()
                ) { _, index, _ ->
                    DiSettings.set_floor_number = index.toString()
                    DiSettings.putString("set_floor_number", index.toString())
                    // After a pick, the label shows the chosen list index, which is also what gets
                    // stored as set_floor_number.
                    binding.tvfloor.text = if (DiSettings.server_language_en) "Flr($index)" else "楼层($index)"
                    mNoTouchTime = 0
                    // Removing the pending refresh before posting leaves exactly one refresh
                    // queued, and it runs on the next loop pass instead of waiting for its delay.
                    mRefreshHandler.removeCallbacks(mRefreshRunnable)
                    mRefreshHandler.post(mRefreshRunnable)
                }
            }
        }
        // Returning true consumes the long press.
        binding.floor.longClick {
            val cs = if (DiSettings.server_language_en) floorList.map { "Flr(${it.id})" }
            else floorList.map { "楼层(${it.id})" }

            MaterialDialog(requireContext()).show {
                listItemsSingleChoice(
                    items=cs,
                    initialSelection = DiSettings.set_floor_number.toInt(),
                    selection = FloorChoiceListener(this@SelectTableVerticalFragment)
                )
            }
            true
        }
        binding.tableView.clickWithTrigger {
            // The list order matches curMode: 0 default, 1 waiter, 2 duration, 3 amount. This is
            // why a logged-in start preselects the waiter view.
            val modes = listOf("默认", "服务员", "占桌时间", "金额")
            val smodes = if (DiSettings.server_language_en) listOf(
                "Default", "Waiter",
                "Duration", "Amount"
            ) else modes
            MaterialDialog(requireContext()).show {
                listItemsSingleChoice(
                    items = smodes,
                    initialSelection = curMode,
                    selection = TableModeChoiceListener(this@SelectTableVerticalFragment)
                )
            }
        }
        binding.tableView.longClick {
            // The option order matches table_size 0–3, as used by the four rlSize selections
            // below.
            val size = listOf("大", "中", "小", "小 (全部显示桌子)")
            val ssize = if (DiSettings.server_language_en) listOf(
                "Large",
                "Medium",
                "Small",
                "Small (full table view)"
            ) else size
            MaterialDialog(requireContext(), BottomSheet(LayoutMode.WRAP_CONTENT)).apply {
                // A peek height of the full screen height makes the sheet open fully expanded.
                setPeekHeight(ScreenUtils.getScreenHeight(requireContext()))
                DialogUtils.focusNotAle(requireActivity().window)
                customView(
                    R.layout.frg_table_setting,
                    dialogWrapContent = false,
                    noVerticalPadding = true
                )
                cornerRadius(literalDp = 10f)
                // Outside taps are ignored, so the sheet closes only through the close icon or
                // Done.
                this.cancelOnTouchOutside(false)
                show()
                DialogUtils.hideNavigationBar(this.window)
                DialogUtils.clearFocusNotAle(this.window)
                val rlSize = getCustomView().findViewById<RelativeLayout>(R.id.rlSize)
                val rlSize2 = getCustomView().findViewById<RelativeLayout>(R.id.rlSize2)
                val rlSize3 = getCustomView().findViewById<RelativeLayout>(R.id.rlSize3)
                val rlSize4 = getCustomView().findViewById<RelativeLayout>(R.id.rlSize4)
                val tvLarge = getCustomView().findViewById<TextView>(R.id.tvLarge)
                val tvMedium = getCustomView().findViewById<TextView>(R.id.tvMedium)
                val tvSmall = getCustomView().findViewById<TextView>(R.id.tvSmall)
                val tvSmall2 = getCustomView().findViewById<TextView>(R.id.tvSmall2)
                val tvHorizontal = getCustomView().findViewById<TextView>(R.id.tvHorizontal)
                val tvVertical = getCustomView().findViewById<TextView>(R.id.tvVertical)
                val tvDesc = getCustomView().findViewById<TextView>(R.id.tvDesc)
                val ivClose = getCustomView().findViewById<ImageView>(R.id.ivClose)
                val tvDone = getCustomView().findViewById<TextView>(R.id.tvDone)
                val sbDegree = getCustomView().findViewById<SwitchButton>(R.id.sbDegree)
                val sbT1 = getCustomView().findViewById<SeekBar>(R.id.sbT1)
                val sbT2 = getCustomView().findViewById<SeekBar>(R.id.sbT2)
                val sbT3 = getCustomView().findViewById<SeekBar>(R.id.sbT3)
                val sbT4 = getCustomView().findViewById<SeekBar>(R.id.sbT4)
                val tvValue1 = getCustomView().findViewById<TextView>(R.id.tvValueH)
                val tvValue2 = getCustomView().findViewById<TextView>(R.id.tvValueV)
                val tvValue3 = getCustomView().findViewById<TextView>(R.id.tvValue)
                val tvValue4 = getCustomView().findViewById<TextView>(R.id.tvValue4)
                val tvSet = getCustomView().findViewById<TextView>(R.id.tvSet)
                val tvDegree = getCustomView().findViewById<TextView>(R.id.tvDegree)
                val tvLine = getCustomView().findViewById<TextView>(R.id.tvLine)
                val tvMsg = getCustomView().findViewById<TextView>(R.id.tvMsg)
                val view2 = getCustomView().findViewById<View>(R.id.view2)

                sbDegree.isChecked = DiSettings.getBoolean("tableRotate")
                rlSize.isSelected = DiSettings.table_size == 0
                rlSize2.isSelected = DiSettings.table_size == 1
                rlSize3.isSelected = DiSettings.table_size == 2
                rlSize4.isSelected = DiSettings.table_size == 3
                // sbT1 and sbT3 both start from "horizontal_line_space".
                sbT1.progress = DiSettings.getIntDefault0("horizontal_line_space")
                sbT2.progress = DiSettings.getIntDefault0("vertical_line_space")
                sbT3.progress = DiSettings.getIntDefault0("horizontal_line_space")
                sbT4.progress = calSbNum()
                tvValue1.text = sbT1.progress.toString()
                tvValue2.text = sbT2.progress.toString()
                tvValue3.text = sbT3.progress.toString()
                // This shows the stored message height rather than sbT4's progress, which comes
                // from calSbNum.
                tvValue4.text = DiSettings.getIntDefault0("message_height").toString()
                // The divider margin follows the spacing bar at progress × 8 + 2 dp, converted to
                // pixels. For example, progress 3 gives 26 dp.
                view2.layoutParams = (view2.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    setMargins(
                        0, DensityUtil.dip2px(requireContext(), sbT3.progress * 8f + 2), 0, 0
                    )
                }
                if (DiSettings.server_language_en) {
                    tvSet.text = "Set Table"
                    tvDegree.text = "Rotate 90 degrees"
                    tvMsg.text = "Message height"
                    tvLine.text = "Space"
                    tvDone.text = "Done"
                    tvDesc.text = "(full table view)"
                    tvHorizontal.text = "Horizontal:"
                    tvVertical.text = "Vertical:"
                } else {
                    tvSet.text = "设置"
                    tvDegree.text = "旋转90度"
                    tvMsg.text = "消息框高"
                    tvLine.text = "行间距"
                    tvDone.text = "确定"
                    tvDesc.text = "(全部显示桌子)"
                    tvHorizontal.text = "横向:"
                    tvVertical.text = "纵向:"
                }
                // The fourth option reuses the "Small" label, and tvDesc supplies its full-table
                // suffix.
                tvLarge.text = ssize[0]
                tvMedium.text = ssize[1]
                tvSmall.text = ssize[2]
                tvSmall2.text = ssize[2]
                rlSize.clickWithTrigger(block = SizeOption2Listener(rlSize, rlSize2, rlSize3, rlSize4))
                rlSize2.clickWithTrigger(block = SizeOption3Listener(rlSize, rlSize2, rlSize3, rlSize4))
                rlSize3.clickWithTrigger(block = SizeOption4Listener(rlSize, rlSize2, rlSize3, rlSize4))
                rlSize4.clickWithTrigger(block = SizeOption5Listener(rlSize, rlSize2, rlSize3, rlSize4))
                sbT1.setOnSeekBarChangeListener(HorizontalSpaceListener(tvValue1))
                sbT2.setOnSeekBarChangeListener(VerticalSpaceListener(tvValue2))
                sbT3.setOnSeekBarChangeListener(HorizontalLineListener(tvValue3,view2,this@SelectTableVerticalFragment ))
                sbT4.setOnSeekBarChangeListener(MessageHeightListener(tvValue4,this@SelectTableVerticalFragment))
                // this@apply is the dialog itself, so the close listener can dismiss it.
                ivClose.clickWithTrigger(block = CloseListener(this@apply))

                tvDone.clickWithTrigger(block= DoneListener(this@SelectTableVerticalFragment,sbDegree,tvValue3,tvValue4,rlSize,rlSize2,rlSize3,rlSize4,this@apply))
            }
            true
        }

        binding.messageView.longClick {
            // While a call is flagged, a press only clears the flag, restores message status off
            // the main thread and resets the icon to match show_message (0 half, 1 full, 2
            // hidden). The message refresh is then scheduled 300 ms later.
            if (hasCall) {
                hasCall = false
                RestoreMsgStatusTask().executeOnExecutor(
                    ThreadUtil.getThreadPoolExecutor()
                )
                binding.ivMsg.setImageResource(
                    if (DiSettings.show_message == 0) R.drawable.table_msg_half
                    else if (DiSettings.show_message == 1) R.drawable.table_msg_full
                    else R.drawable.table_msg_hide
                )
                // Removing the pending runnable first keeps at most one message refresh queued,
                // however fast the presses come.
                mRefreshMsgHandler.removeCallbacks(mRefreshMsgRunnable)
                mRefreshMsgHandler.postDelayed(mRefreshMsgRunnable, 300)
            } else {
                // Without a pending call, a long press hides the message list (mode 2), both in
                // memory and in stored settings, and gives the table area the space.
                DiSettings.show_message = 2
                DiSettings.putInt("show_message", 2)
                binding.ivMsg.setImageResource(R.drawable.table_msg_hide)
                binding.msgRecyclerView.visibility = View.GONE
                binding.llMain.visibility = View.VISIBLE
            }
            true
        }
        // Taps use a 300 ms trigger interval.
        binding.messageView.clickWithTrigger(300L) {
            if (hasCall) {
                hasCall = false
                RestoreMsgStatusTask().executeOnExecutor(ThreadUtil.getThreadPoolExecutor())

                binding.ivMsg.setImageResource(
                    if (DiSettings.show_message == 0) R.drawable.table_msg_half
                    else if (DiSettings.show_message == 1) R.drawable.table_msg_full
                    else R.drawable.table_msg_hide
                )
                mRefreshMsgHandler.removeCallbacks(mRefreshMsgRunnable)
                mRefreshMsgHandler.postDelayed(mRefreshMsgRunnable, 300)
                // Returning here skips the mNoTouchTime reset and the table refresh below, so
                // clearing a call only refreshes the messages.
                return@clickWithTrigger
            } else {
                // Taps cycle the message view: 0 (half) goes to 1 (full, with the main area
                // hidden), and 1 or 2 go back to 0 (half, with the main area visible).
                if (DiSettings.show_message == 0) {
                    DiSettings.show_message = 1
                    DiSettings.putInt("show_message", 0)
                    binding.ivMsg.setImageResource(
                        if (hasCall) R.drawable.msg_warning
                        else R.drawable.table_msg_full
                    )
                    binding.msgRecyclerView.visibility = View.VISIBLE
                    showMsgHeight(true)
                    binding.llMain.visibility = View.GONE
                } else {
                    DiSettings.show_message = 0
                    DiSettings.putInt("show_message", 0)
                    binding.ivMsg.setImageResource(
                        if (hasCall) R.drawable.msg_warning
                        else R.drawable.table_msg_half
                    )
                    binding.msgRecyclerView.visibility = View.VISIBLE
                    showMsgHeight(false)
                    binding.llMain.visibility = View.VISIBLE
                }
            }
            mNoTouchTime = 0
            mRefreshHandler.removeCallbacks(mRefreshRunnable)
            mRefreshHandler.post(mRefreshRunnable)
        }

        binding.tvLogin.clickWithTrigger {
            mNoTouchTime = 0
            if (!DiSettings.sryIsLogin) {
                val openCallActivityLogin = Intent(
                    requireContext(),
                    InputStPswDiaActivity::class.java
                )
                openCallActivityLogin.putExtra("useID", true)
                openCallActivityLogin.putExtra("title", "Login")
                // The login result returns under request code 9242.
                startActivityForResult(
                    openCallActivityLogin, 9242
                )
            } else {
                createLogoutDia()
            }
        }
        binding.msgRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        msgAdapter = MessageAdapter(DiSettings.server_language_en, object : SelectInterface {
            override fun onClicl(position: Int) {
                requireActivity().run {
                    openService<MessageService>(
                        MessageService.EVENT_NAME to MessageService.EVENT_CLICK_INFO,
                        MessageService.EVENT_PARAMS to msgAdapter!!.getItem(position)
                    )
                }
            }
        })
        binding.msgRecyclerView.adapter = msgAdapter

        // Read the height from the layout before showMsgHeight(false) runs, because that call
        // resizes the list and this value is the baseline it works from.
        msgViewHeight = binding.msgRecyclerView.layoutParams.height
        showMsgHeight(false)
        // The list resizes by scroll position and only acts when it has items. In half mode,
        // reaching the last fully visible item expands the list and shows the up arrow. In full
        // mode with the arrow, scrolling away collapses it again. In mode 2, the main area hides
        // away from the end and reappears at the end.
        binding.msgRecyclerView.setOnScrollChangeListener { _, _, _, _, _ ->
            val lm = binding.msgRecyclerView.layoutManager as LinearLayoutManager
            if (msgAdapter!!.itemCount > 0)
                if (lm.findLastCompletelyVisibleItemPosition() == msgAdapter!!.itemCount - 1
                    && DiSettings.show_message == 0
                    && binding.ivMsgUp.visibility != View.VISIBLE
                ) {
                    showMsgHeight(true)
                    binding.ivMsgUp.visibility = View.VISIBLE
                } else if (lm.findLastCompletelyVisibleItemPosition() != msgAdapter!!.itemCount - 1
                    && DiSettings.show_message == 1 && binding.ivMsgUp.visibility == View.VISIBLE
                ) {
                    showMsgHeight(false)
                    binding.ivMsgUp.visibility = View.GONE

                } else if (lm.findLastCompletelyVisibleItemPosition() != msgAdapter!!.itemCount - 1
                    && DiSettings.show_message == 2
                    && binding.llMain.visibility == View.VISIBLE
                ) {
                    binding.llMain.visibility = View.GONE

                } else if (lm.findLastCompletelyVisibleItemPosition() == msgAdapter!!.itemCount - 1
                    && DiSettings.show_message == 2
                    && binding.llMain.visibility != View.VISIBLE) {
                    binding.llMain.visibility = View.VISIBLE
                }
        }
        reportAdapter = ReportAdapter(requireContext())
        binding.reportList.adapter = reportAdapter

        binding.llContent.clickWithTrigger(block = ContentClickListener)
        return root
    }

    /**
     * Runs with no arguments here, so restoreStatus receives null. It is started on ThreadUtil's
     * pool rather than AsyncTask's serial executor.
     */
    inner class RestoreMsgStatusTask: AsyncTask<Int, Void, Boolean>(){
        override fun doInBackground(vararg params: Int?): Boolean {
            MessageDao.restoreStatus(params.getOrNull(0))
            return true
        }
    }

    /**
     * Clears all four size options so the caller can select exactly one.
     */
    private fun resetStatus(
        rlSize: RelativeLayout,
        rlSize2: RelativeLayout,
        rlSize3: RelativeLayout,
        rlSize4: RelativeLayout
    ) {
        rlSize.isSelected = false
        rlSize2.isSelected = false
        rlSize3.isSelected = false
        rlSize4.isSelected = false
    }
}
