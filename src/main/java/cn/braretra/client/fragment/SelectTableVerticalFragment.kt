/*
 * Shows the tables of the selected floor as a trimmed, optionally rotated grid and keeps table
 * status, messages and menu data fresh through self-rescheduling Handler runnables. It also routes
 * a tapped table, a scanned check number or a looked-up order to the next ordering or payment
 * screen. Floors come from the local database in onCreateView, and initMainView builds one
 * GridView whose adapter is stored in adts at the DiSettings.set_floor_number slot;
 * RefreshTableStatusTask2 rewrites that adapter's Table objects in place. Opening a table runs
 * GetLockTableStatusTask, then gotoTable and startIte, which either wait for a CardReaderEvent or
 * hand a Bundle to the host BaseFragmentActivity through doPositiveClick. Check lookups fill the
 * shared ods list, which the charge, fee and label code read from index 0 onward. onResume
 * schedules the refreshes and re-registers with EventBus, onPause removes most callbacks and
 * unregisters, and binding is only valid between onCreateView and onDestroyView.
 */
package cn.braretra.client.fragment

import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import androidx.fragment.app.Fragment
import cn.braretra.client.adapter.MessageAdapter
import cn.braretra.client.adapter.ReportAdapter
import cn.braretra.client.dao.MenuxDao
import cn.braretra.client.db.FloorTableOpenHelper
import cn.braretra.client.db.MenuxCatxOpenHelper
import cn.braretra.client.model.Floor
import cn.braretra.client.model.Menux
import cn.braretra.client.model.Order
import cn.braretra.client.model.PayPrice
import cn.braretra.client.model.Table
import cn.braretra.client.service.DiApplication
import cn.braretra.client.service.DiSettings
import cn.braretra.client.waitab10anvs.Application
import cn.braretra.client.waitab10anvs.R
import cn.braretra.client.waitab10anvs.databinding.SelectTableVerticalBinding
import cn.braretra.util.ReturnDownloadPath
import cn.braretra.util.ThreadUtil
import cn.braretra.util.ToastUtils
import cn.braretra.view.LoadDialog
import com.norvetra.ext.clickWithTrigger
import com.norvetra.utils.getApplicationContext
import java.util.TimerTask
import android.content.Intent
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import cn.braretra.client.activity.InputStPswDiaActivity
import cn.braretra.client.callback.SelectInterface
import cn.braretra.client.dao.MessageDBDao
import cn.braretra.client.dao.MessageDao
import cn.braretra.client.dao.TableHttp
import cn.braretra.client.dia.InputDialog
import cn.braretra.util.DensityUtil
import cn.braretra.util.DialogUtils
import cn.braretra.util.ScreenUtils
import cn.braretra.view.SwitchButton
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.bottomsheets.setPeekHeight
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.norvetra.ext.click
import com.norvetra.ext.longClick
import android.content.Context
import android.widget.GridView
import android.widget.LinearLayout
import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical
import cn.braretra.client.service.DbService
import cn.braretra.util.RebootUtils
import cn.braretra.util.StringUtils
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus
import android.app.AlertDialog
import android.view.Gravity
import android.widget.Button
import cn.braretra.client.activity.BaseFragmentActivity
import cn.braretra.client.dao.InformationDao
import cn.braretra.client.model.CardReaderEvent
import cn.braretra.client.model.ScanBarcodeEvent
import cn.braretra.client.model.ShowDialogEvent
import java.util.regex.Pattern
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import cn.braretra.client.dao.OrderDao
import cn.braretra.client.model.CardReaderDisconnectEvent
import com.pax.poslink.DataFragment
import java.util.Locale
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.WindowManager
import android.widget.PopupWindow
import cn.braretra.util.BatteryUtils
import java.util.Timer
import java.util.concurrent.Executor
import android.accounts.NetworkErrorException
import android.annotation.SuppressLint
import android.graphics.Color
import android.media.MediaPlayer
import android.util.Log
import cn.braretra.client.activity.BlankActivity
import cn.braretra.client.callback.DoneInterface
import cn.braretra.client.service.RestaurantService
import com.google.gson.JsonSyntaxException
import java.io.IOException
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.view.Window
import androidx.core.content.FileProvider
import cn.braretra.client.model.Catx
import cn.braretra.client.waitab10anvs.BrareTraClientVerticalActivity
import cn.braretra.util.BitMapUtils2
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import android.graphics.Typeface
import android.widget.BaseAdapter
import cn.braretra.client.activity.GuestSelfHelpChangeActivity
import cn.braretra.client.dao.TableDao
import cn.braretra.util.DateUtils
import java.util.concurrent.TimeUnit
import cn.braretra.client.model.Information
import cn.braretra.tcp.TcpException
import cn.braretra.util.NubmerUtils
import java.math.RoundingMode
import java.text.DecimalFormat
import cn.braretra.client.model.Message
import cn.braretra.client.model.NewMsgEvent
import cn.braretra.util.ListUtils
import kotlin.jvm.JvmStatic
import android.app.ProgressDialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Environment
import cn.braretra.client.dao.HttpUtils
import cn.braretra.client.service.ProgressValue
import cn.braretra.util.ImageUtils
import com.bumptech.glide.Glide
import cn.braretra.client.dao.CatxDao
import cn.braretra.client.db.InformationLoginOpenHelper
import cn.braretra.client.model.Printer
import cn.braretra.util.BuildDate
import com.tencent.bugly.crashreport.CrashReport
import android.widget.AdapterView
import cn.braretra.client.model.TableService
import cn.braretra.client.model.TableServiceInfo
import cn.braretra.client.service.BasicCallResult
import java.io.FileOutputStream
import java.io.InputStream
import java.net.MalformedURLException

/**
 * 垂直布局选台/换台
 *
 * Shows the tables of the floor at index DiSettings.set_floor_number as one grid, trimming empty
 * leading rows and columns, with a message list that can be hidden or resized.
 */
class SelectTableVerticalFragment : Fragment() {

    /**
     * Set back to 0 by clicks, scrolls, floor and mode changes and every navigation path in this
     * class; the class itself only ever writes 0 here. It is public so the refresh and listener
     * objects built with this fragment can reach it.
     */
    var mNoTouchTime=0

    /**
     * Floors of the restaurant, first loaded from FloorTableOpenHelper in onCreateView and
     * replaced on a background thread by OpenTableTask when the server answers without an error
     * code. Every lookup indexes it with DiSettings.set_floor_number, so that stored index must
     * stay below its size.
     */
    private var floorList: MutableList<Floor> = ArrayList()
    /**
     * Grid orientation used by initAllTables2: 3 when the tableRotate setting is on, otherwise 0.
     * Values 1 and 3 also swap maxRow and maxCol in initMainView, so the grid is as wide as the
     * floor is tall.
     */
    var rotate = 0
    /**
     * Set true by a ShowDialogEvent and back to false when the user leaves for an order screen.
     * onResume restarts the table, message and beep polling only while it is true.
     */
    var showDialog = false
    /**
     * Becomes true only after the guest count dialog in gotoTable returns a number; it is copied
     * into the next navigation bundle and then reset to false.
     */
    private var isSetGuestNum = false     //是不是设置了就餐人数 true  设置了  开始重置解锁桌台
    private var isAddOrder = false //是否Add-Order
    /**
     * codeNumber, seatTable, crid and historyOrderId are copied unchanged into each navigation
     * bundle or intent built below.
     */
    private var codeNumber = ""
    private var seatTable = ""//是否分桌
    private var crid = ""//广播返回的crid
    private var historyOrderId = ""//是否选择了历史订单
    private var language = "english"
    /**
     * Index into the four-entry list of the table view dialog: 0 default, 1 waiter, 2 duration, 3
     * amount. SelectTableAdapter and RefreshTableStatusTask2 branch on it to decide what each
     * table cell shows and which order data is copied in.
     */
    var curMode = 0//当前模式
    private var showTitle = true//是否显示表头
    private var showInstructions = true//是否显示底部说明
    /**
     * bLf and bUd are read by initAllTables2 only when useRotate is false: bLf picks between its
     * two index formulas and bUd picks whether rows count from the top (rowIndex - 1) or from the
     * bottom (row - rowIndex).
     */
    private var bLf = true
    private var bUd = true
    private var useRotate = true//使用旋转变角度来展示table背景
    /**
     * Compared in LockTableStatusTask to decide which guest ordering activity it launches.
     */
    private var from = ""
    /**
     * Filled by calPrice(ods) in GetOrdersTask; its ttl and customTip feed the card fee and total
     * that DoBeforeChargeTask logs.
     */
    private var payPrice = PayPrice()
    /**
     * Read by getDownMenu: "TAKE_OUT" makes it use DiSettings.guest_show_big_catx2 instead of
     * guest_show_big_catx.
     */
    private var model = "DINE_IN"
    /**
     * Order lines of the check last looked up, replaced on a background thread by GetOrdersTask or
     * GetOrdersOpenTableTask. DoBeforeChargeTask and DelCreditCardFeeTask read ods[0], so they
     * need a lookup that found lines first.
     */
    private var ods: List<Order> = ArrayList()
    /**
     * DoBeforeChargeTask stores the id before any temporary id containing "X" is converted, so its
     * log entries keep the id the user looked up.
     */
    var odCurrOrderId = ""//当前OrderId
    /**
     * One slot per floor, sized to floorList in initMainView; only the slot at
     * DiSettings.set_floor_number is filled. RefreshTableStatusTask2 and the notifyDataSetChanged
     * call expect that slot to hold an adapter.
     */
    private lateinit var adts: Array<SelectTableAdapter?>
    /**
     * Checked first by both card reader event handlers, which return before navigating while it is
     * true; startIte sets it back to false before each card reader check.
     */
    var isCancel = false//开桌时返回true的情况
    /**
     * Progress dialog of DoBeforeChargeTask, created in onPreExecute and dismissed in
     * onPostExecute.
     */
    private var chargeLoadDialog: LoadDialog? = null
    /**
     * Busy dialog created by GetLockTableStatusTask. It is dismissed by timeOutRunnable, the card
     * reader events, the error paths of gotoTable and startIte, or turned into a cancelable wait
     * screen by mWaitReaderRunnable.
     */
    var lcokLoadDialog:LoadDialog?=null
    var batteryTime=0
    private var signPath = ""//打印详单时的签名文件路径
    /**
     * Set by DoBeforeChargeTask from ods[0].cr_name, and blanked when that name contains "Unpaid".
     */
    private var eName = ""

    /**
     * Posted with a 5000 ms delay by GetLockTableStatusTask and DoBeforeChargeTask and removed
     * again in their onPostExecute, so it only runs when the work is still unfinished after five
     * seconds.
     */
    private val timeOutHandler = Handler()//用来处理开桌超时
    /**
     * Cancels whatever task openTableTask holds if it is still RUNNING, which also stops AsyncTask
     * from calling that task's onPostExecute, so the lock dialog is dismissed here instead.
     */
    private val timeOutRunnable = Runnable {
        if (openTableTask != null && openTableTask!!.status != null) {
            if (openTableTask!!.status == AsyncTask.Status.RUNNING) {
                openTableTask!!.cancel(true)
                lcokLoadDialog?.dismiss()
                // The toast is shown only while the fragment is attached, because the runnable can
                // fire after the view has gone.
                if (isAdded) {
                    ToastUtils.showLong(Application.context, "Time Out ")
                }
            }
        }
    }
    /**
     * Holds either the OpenTableTask started by refreshTable or the GetLockTableStatusTask started
     * after login result 924. refreshTable starts no new fetch while the held task is RUNNING, and
     * both timeout runnables cancel through this field.
     */
    var openTableTask: AsyncTask<*, *, *>? = null
    private val timeOutHandler2 = Handler()
    /**
     * Posted for 3 seconds by RefreshTableStatusTask2 and removed in its onPostExecute; when it
     * runs it cancels the task in statusTask if that task is still RUNNING.
     */
    private val timeOutRunnable2 = Runnable {
        if (statusTask != null && statusTask!!.status != null) {
            if (statusTask!!.status == AsyncTask.Status.RUNNING) {
                statusTask!!.cancel(true)
            }
        }
    }
    var statusTask:AsyncTask<*,*,*>?=null
    /**
     * Auto-dismiss task of the home popup. Each popup button and onPause cancel it, so the popup
     * timer does not try to dismiss a window that is already gone.
     */
    private var timerTask: TimerTask? = null

    private val mRefreshMenuHandler = Handler()
    /**
     * Menu freshness check: runs CheckMenuTask, then schedules itself again. ShowDialogEvent first
     * posts it after 30000 ms, and onPause and the order paths remove it.
     */
    private val mRefreshMenuRunnable = object : Runnable {
        override fun run() {
            CheckMenuTask().executeOnExecutor(ThreadUtil.getThreadPoolExecutor())
            mRefreshMenuHandler.removeCallbacks(this)
            // removeCallbacks before postDelayed keeps at most one pending copy, so the check
            // repeats every 600000 ms (10 minutes) even if the runnable was also posted from
            // elsewhere.
            mRefreshMenuHandler.postDelayed(this, 600000L)
        }
    }

    private val mRefreshMsgHandler = Handler()
    /**
     * Message poll: starts GetMessageTask and reschedules itself every 10000 ms. It is removed
     * only in onDestroyView, so it keeps polling while the fragment is paused.
     */
    private val mRefreshMsgRunnable = object : Runnable {
        override fun run() {
            GetMessageTask().executeOnExecutor(ThreadUtil.getThreadPoolExecutor())
            mRefreshMsgHandler.removeCallbacks(this)
            mRefreshMsgHandler.postDelayed(this, 10000L)
        }
    }

    private val mPlaySoundHandler = Handler()
    /**
     * Ticks once a second for as long as it stays posted, and rings only while a call is pending
     * and a new message has not yet used up its beeps.
     */
    private val mPlaySoundRunnable = object : Runnable {
        override fun run() {
            // Example: with DiSettings.beep_count 3, a new message rings three times one second
            // apart. GetMessageTask then clears hasNewMsg on its next poll once beepCount has
            // reached 3.
            if (hasCall && beepCount < DiSettings.beep_count && hasNewMsg) {
                beepCount++
                DiApplication.getInstance(getApplicationContext()).playSoundByIndex(R.raw.ding)
            }
            mPlaySoundHandler.removeCallbacks(this)
            mPlaySoundHandler.postDelayed(this, 1000L)
        }
    }

    val mRefreshHandler = Handler()

    /**
     * Posted after floor changes, message view changes, onResume (after 400 ms) and
     * ShowDialogEvent, always after removeCallbacks so only one copy waits. onPause removes it.
     */
    internal val mRefreshRunnable: RefreshRunnable = RefreshRunnable(this)

    val mRefreshTableHandler = Handler()
    /**
     * Posted 300 ms after onResume (when showDialog is set) and after ShowDialogEvent, and posted
     * at once after a menu reload or a report row login. It is removed in onDestroyView and
     * whenever the user leaves for an order screen.
     */
    internal val mRefreshTableRunnable = RefreshTableRunnable(this)

    /**
     * mFloorid, mTabid and mGuestNum hold the table that startIte was opening while it waits for
     * the card reader; the CardReaderEvent handler reads them back to build the order bundle.
     */
    private var mFloorid = ""
    private var mTabid = ""
    private var mGuestNum = ""//开桌人数

    /**
     * Set to 12 * 5 = 60 when request 401 returns result 233; this class does not read it.
     */
    var moreTime=0
    private var onlySelectTable=false//仅显示桌列表界面
    /**
     * Menu database helper created in initMainView, or lazily in getDownMenu. CheckMenuTask,
     * GetLockTableStatusTask and initCatx need it to exist and dereference it without building
     * one.
     */
    private var mDb : MenuxCatxOpenHelper? = null
    /**
     * Floor and table database helper created by initMainView; getTables needs initMainView to
     * have run first.
     */
    private var fTabledb: FloorTableOpenHelper? = null
    /**
     * Page size for MenuxDao.paging in both menu download tasks, and the divisor of their progress
     * calculation.
     */
    private val PER_LOAD_SIZE = 100
    /**
     * Rebuilt by initMenux with only the menu items that have a picture URL.
     */
    private var myMenuxList: MutableList<Menux> = ArrayList()
    /**
     * true while a menu download task runs; both download tasks set it in onPreExecute and clear
     * it in onPostExecute.
     */
    private var loadingMenu = false
    /**
     * Set true by the download menu button in the home popup; copied into the next bundle as
     * "refreshMenu" and reset to false on every navigation path.
     */
    private var refreshMenu = false

    private var menutype: String? = null

    private var tt = 0 //开台状态

    /**
     * First table of the current floor as returned by OpenTableTask. It is read in
     * OpenTableTask.onPostExecute and in login result 9246; reading it before any assignment
     * throws UninitializedPropertyAccessException.
     */
    lateinit var table2: Table
    private var showModel = false
    /**
     * Created in onCreateView. reflange calls setYuy2 on it, so reflange can only run after
     * onCreateView.
     */
    private lateinit var msgAdapter: MessageAdapter
    /**
     * Filled by ReportTask with one row per server, a header row and a totals row.
     */
    private lateinit var reportAdapter: ReportAdapter
    /**
     * Layout height of the message list taken once in onCreateView, before showMsgHeight changes
     * it; the half-size message view is this height plus the extra rows.
     */
    private var msgViewHeight = 0
    /**
     * true while GetMessageTask sees an unhandled call (currentStatus "1"). A click or long click
     * on the message button clears it and asks the server to restore message status.
     */
    var hasCall = false
    /**
     * true from the poll that first sees a newer unhandled message until its beeps are used up; it
     * also triggers a NewMsgEvent on each poll.
     */
    private var hasNewMsg = false
    /**
     * Beeps rung for the current new message; reset to 0 whenever a newer message arrives.
     */
    private var beepCount = 0

    /**
     * 等待读卡器返回结果
     */
    private val mWaitReaderHandler = Handler()
    /**
     * Posted 2000 ms after startIte asks the host activity to test the card reader. If the lock
     * dialog still exists, it becomes a "Connecting card reader..." screen whose cancel button
     * cancels the open task and stops waiting.
     */
    private val mWaitReaderRunnable: Runnable = object : Runnable {
        override fun run() {
            lcokLoadDialog?.let { dialog ->
                dialog.setText("Connecting card reader...")
                dialog.showCancelBtn()
                dialog.btn_cancel.clickWithTrigger {
                    dialog.dismiss()
                    openTableTask?.let { task ->
                        if (task.status != null && task.status == AsyncTask.Status.RUNNING) {
                            task.cancel(true)
                            mWaitReaderHandler.removeCallbacks(mWaitReaderRunnable)
                            ToastUtils.showLong(Application.context,"Cancel the order for open table cancelled.")

                        }
                    }
                }
            }
        }
    }

    /**
     * mReaderErrorRunnable is posted 7000 ms after the card reader test starts; either card reader
     * event and onPause remove it before it runs.
     */
    val mReaderErrorHandler = Handler()

    val mReaderErrorRunnable = ReaderErrorRunnable(this)

    /**
     * Decides on a background thread whether the local menu must be reloaded, and starts
     * initDownLoadDataTask2 with false (no picture download) when it must.
     */
    inner class CheckMenuTask : AsyncTask<String, Void, Boolean>() {
        override fun doInBackground(vararg params: String): Boolean {
            try {
                // A reload is needed when the settings report the menu as out of sync with the
                // server's last modify time.
                if (DiSettings.isMenuxNeedSync2(MenuxDao.lastModifyTime())) {
                    return true
                }
                // A reload is also needed when the local menu table is empty. If mDb is still
                // null, the exception is caught and the result is false.
                if (mDb!!.findAll().isEmpty()) {
                    return true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
            // result is Boolean?, so only an explicit true starts the reload; null or false do
            // nothing.
            if (result == true) {
                initDownLoadDataTask2().executeOnExecutor(ThreadUtil.getThreadPoolExecutor(), false)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance2(args: Bundle) = SelectTableVerticalFragment()
        var REFRESH_TABLE: Long = 5000
    }
    /**
     * Set in onCreateView and cleared in onDestroyView; the binding getter below throws whenever
     * it is read outside that window.
     */
    private var _binding: SelectTableVerticalBinding? = null

    var isStop = false
    private val downloadPath = ReturnDownloadPath()
    /**
     * Non-null view access for callers that run while the view exists.
     */
    val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated without attaching it to the container; the fragment manager adds
        // the returned root view.
        _binding = SelectTableVerticalBinding.inflate(inflater, container, false)
        val root: View = binding.root
        // The local message store is emptied each time the view is created, so message state is
        // rebuilt from the next poll.
        MessageDBDao.getInstance(requireContext())?.delete()
        PreferenceManager.getDefaultSharedPreferences(requireContext())
            .run {
                val post = getString("port2", "")
                val ip = getString("ip", "")
                TableHttp.url = "http://$ip:${post}/HelloServer/TestFun"
            }


        // The waiter view (mode 1) is chosen only when open-table login is enabled and a server is
        // already logged in; otherwise the default view, 0, is used.
        val isOpenTableLogin = DiSettings.getInfo("iservopentablelogin").equals("1")
        curMode = if (isOpenTableLogin && DiSettings.sryIsLogin) {
            1
        } else {
            0
        }
        val floorTableOpenHelper = FloorTableOpenHelper(requireContext())
        // Example: with 3 floors and a saved index of "5", the index is reset to "0" in memory and
        // in preferences. A non-numeric saved index throws, is caught, and the helper is still
        // closed in finally.
        try {
            floorList = floorTableOpenHelper.findFloor()
            val set_floor_number: String = DiSettings.set_floor_number
            if (set_floor_number.toInt() >= floorList.size) {
                DiSettings.set_floor_number = "0"
                DiSettings.putString("set_floor_number", "0")
            }
            // The floor picker is only shown when there is more than one floor to choose from.
            if (floorList.size > 1) {
                binding.floor.visibility = View.VISIBLE
            } else {
                binding.floor.visibility = View.INVISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            floorTableOpenHelper.close()
        }
        binding.ivHome.click {
            showHomePop()
        }
        // Only rotations 3 and 0 are chosen here; initAllTables2 also handles 1 and 2.
        rotate = if (DiSettings.getBoolean("tableRotate")) 3 else 0
        // The grid is built before the labels below are set, and initMainView also writes the
        // floor labels itself.
        initMainView()
        binding.tvCheckNo.text = if (DiSettings.server_language_en) "Check #" else "查账单"
        binding.tvTableView.text = if (DiSettings.server_language_en) "Table" else "桌子视图"
        binding.tvMessage.text = if (DiSettings.server_language_en) "Msg" else "消息"
        // The startup label shows the floor's id, not its list index. For example, the floor at
        // index 0 with id 1 reads "Flr(1)". With no floors the label is left as it is.
        if (floorList.isNotEmpty()) binding.tvfloor.text = StringBuilder()
            .append(if (DiSettings.server_language_en) "Flr(" else "楼层(")
            .append(floorList[DiSettings.set_floor_number.toInt()].id.toInt())
            .append(')')
            .toString()
        // Opens the check number dialog; CheckNoDoneListener gets this fragment to act on the
        // entered number.
        binding.checkNo.clickWithTrigger {
            mNoTouchTime = 0
            InputDialog.showCheckNoDia2(requireActivity(), CheckNoDoneListener(this@SelectTableVerticalFragment))
        }
        // The battery label click is handled by DianchiClickListener.
        binding.dianchiTv.clickWithTrigger(block = DianchiClickListener)
        // Lists floors by their id and saves the chosen list index as DiSettings.set_floor_number,
        // both in memory and in preferences.
        binding.floor.setOnClickListener {
            val cs = if (DiSettings.server_language_en) floorList.map { "Flr(${it.id})" }
            else floorList.map { "楼层(${it.id})" }
            MaterialDialog(requireContext()).show {
                listItemsSingleChoice(
                    items = cs, initialSelection = DiSettings.set_floor_number.toInt()
                ) { _, index, _ ->
                    DiSettings.set_floor_number = index.toString()
                    DiSettings.putString("set_floor_number", index.toString())
                    binding.tvfloor.text = if (DiSettings.server_language_en) "Flr($index)" else "楼层($index)"
                    mNoTouchTime = 0
                    // Removing before posting runs the refresh at once and leaves only one copy of
                    // it queued.
                    mRefreshHandler.removeCallbacks(mRefreshRunnable)
                    mRefreshHandler.post(mRefreshRunnable)
                }
            }
        }
        // Long press opens the same floor list but hands the selection to FloorChoiceListener.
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
            // Returning true reports the long press as handled.
            true
        }
        // The chosen index becomes curMode through TableModeChoiceListener; the initial selection
        // shows the current mode.
        binding.tableView.clickWithTrigger {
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
        // Long press opens the table settings sheet: cell size, rotation, line spacing and message
        // height.
        binding.tableView.longClick {
            val size = listOf("大", "中", "小", "小 (全部显示桌子)")
            val ssize = if (DiSettings.server_language_en) listOf(
                "Large",
                "Medium",
                "Small",
                "Small (full table view)"
            ) else size
            // The bottom sheet may grow to full screen height. focusNotAle runs before show(),
            // then hideNavigationBar and clearFocusNotAle run on the dialog's window after it is
            // shown.
            MaterialDialog(requireContext(), BottomSheet(LayoutMode.WRAP_CONTENT)).apply {
                setPeekHeight(ScreenUtils.getScreenHeight(requireContext()))
                DialogUtils.focusNotAle(requireActivity().window)
                customView(
                    R.layout.frg_table_setting,
                    dialogWrapContent = false,
                    noVerticalPadding = true
                )
                cornerRadius(literalDp = 10f)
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

                // Exactly one of the four size options starts selected, matching
                // DiSettings.table_size 0 to 3.
                sbDegree.isChecked = DiSettings.getBoolean("tableRotate")
                rlSize.isSelected = DiSettings.table_size == 0
                rlSize2.isSelected = DiSettings.table_size == 1
                rlSize3.isSelected = DiSettings.table_size == 2
                rlSize4.isSelected = DiSettings.table_size == 3
                // sbT1 and sbT3 both start from horizontal_line_space, and sbT2 from
                // vertical_line_space.
                sbT1.progress = DiSettings.getIntDefault0("horizontal_line_space")
                sbT2.progress = DiSettings.getIntDefault0("vertical_line_space")
                sbT3.progress = DiSettings.getIntDefault0("horizontal_line_space")
                // The message slider is offset by 3 from the stored value. Example: a stored
                // message_height of 2 puts the slider at 5, and calValueNum(5) gives "2" back.
                sbT4.progress = calSbNum()
                tvValue1.text = sbT1.progress.toString()
                tvValue2.text = sbT2.progress.toString()
                tvValue3.text = sbT3.progress.toString()
                // The label shows the stored value, not the raw slider position.
                tvValue4.text = DiSettings.getIntDefault0("message_height").toString()
                // The preview spacer's top margin follows sbT3: progress * 8 + 2 dp, so progress 2
                // gives 18 dp.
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
                tvLarge.text = ssize[0]
                tvMedium.text = ssize[1]
                tvSmall.text = ssize[2]
                tvSmall2.text = ssize[2]
                // Each size option gets all four option views so its listener can clear the others
                // and select itself.
                rlSize.clickWithTrigger(block = SizeOption2Listener(rlSize, rlSize2, rlSize3, rlSize4))
                rlSize2.clickWithTrigger(block = SizeOption3Listener(rlSize, rlSize2, rlSize3, rlSize4))
                rlSize3.clickWithTrigger(block = SizeOption4Listener(rlSize, rlSize2, rlSize3, rlSize4))
                rlSize4.clickWithTrigger(block = SizeOption5Listener(rlSize, rlSize2, rlSize3, rlSize4))
                // Each slider listener updates its value label; the line-space and message-height
                // listeners also get this fragment.
                sbT1.setOnSeekBarChangeListener(HorizontalSpaceListener(tvValue1))
                sbT2.setOnSeekBarChangeListener(VerticalSpaceListener(tvValue2))
                sbT3.setOnSeekBarChangeListener(HorizontalLineListener(tvValue3,view2,this@SelectTableVerticalFragment ))
                sbT4.setOnSeekBarChangeListener(MessageHeightListener(tvValue4,this@SelectTableVerticalFragment))
                // Close and Done get the dialog itself so they can dismiss it; Done also reads the
                // rotation switch, the two value labels and the four size options.
                ivClose.clickWithTrigger(block = CloseListener(this@apply))

                tvDone.clickWithTrigger(block= DoneListener(this@SelectTableVerticalFragment,sbDegree,tvValue3,tvValue4,rlSize,rlSize2,rlSize3,rlSize4,this@apply))
            }
            true
        }

        // Long press on the message button: a pending call is cleared first; otherwise the message
        // list is hidden (show_message 2) and the table area stays visible.
        binding.messageView.longClick {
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
                // After restoring message status, messages are polled again in 300 ms so the list
                // and icon reflect the change.
                mRefreshMsgHandler.removeCallbacks(mRefreshMsgRunnable)
                mRefreshMsgHandler.postDelayed(mRefreshMsgRunnable, 300)
            } else {
                DiSettings.show_message = 2
                DiSettings.putInt("show_message", 2)
                binding.ivMsg.setImageResource(R.drawable.table_msg_hide)
                binding.msgRecyclerView.visibility = View.GONE
                binding.llMain.visibility = View.VISIBLE
            }
            true
        }
        // Clicks closer than 300 ms are ignored. With a pending call the click only clears it;
        // otherwise it toggles the message list between full and half size.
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
                // Returning here skips the table refresh at the end of the handler.
                return@clickWithTrigger
            } else {
                // Mode 0 (half) goes to 1 (full), where the list takes all the space and the
                // tables are hidden; any other mode, including hidden, goes back to 0.
                if (DiSettings.show_message == 0) {
                    DiSettings.show_message = 1
                    DiSettings.putInt("show_message", 1)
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
            // Any layout change here reposts the table refresh at once.
            mNoTouchTime = 0
            mRefreshHandler.removeCallbacks(mRefreshRunnable)
            mRefreshHandler.post(mRefreshRunnable)
        }

        // Opens the login screen for result 9242 when nobody is logged in, otherwise asks whether
        // to log out.
        binding.tvLogin.clickWithTrigger {
            mNoTouchTime = 0
            if (!DiSettings.sryIsLogin) {
                val openCallActivityLogin = Intent(
                    requireContext(),
                    InputStPswDiaActivity::class.java
                )
                openCallActivityLogin.putExtra("useID", true)
                openCallActivityLogin.putExtra("title", "Login")
                startActivityForResult(
                    openCallActivityLogin, 9242
                )
            } else {
                createLogoutDia()
            }
        }
        binding.msgRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        // A tapped message is handed to MessageService as a click event, with the adapter item at
        // that position as its parameter.
        msgAdapter = MessageAdapter(DiSettings.server_language_en, object : SelectInterface {
            override fun select(position: Int) {
                requireActivity().run {
                    openService<MessageService>(
                        MessageService.EVENT_NAME to MessageService.EVENT_CLICK_INFO,
                        MessageService.EVENT_PARAMS to msgAdapter!!.getItem(position)
                    )
                }
            }
        })
        binding.msgRecyclerView.adapter = msgAdapter

        // Read from the layout params before showMsgHeight(false) below changes them, so it stays
        // the base height for later resizing.
        msgViewHeight = binding.msgRecyclerView.layoutParams.height
        showMsgHeight(false)
        // Resizes the message view as the list scrolls. Each branch also checks the current
        // visibility, so it acts once per change rather than on every scroll event.
        binding.msgRecyclerView.setOnScrollChangeListener { _, _, _, _, _ ->
            val lm = binding.msgRecyclerView.layoutManager as LinearLayoutManager
            // An empty list never resizes anything.
            if (msgAdapter!!.itemCount > 0)
                // In half mode, reaching the last message expands the list and shows the up arrow;
                // in full mode, scrolling away from it collapses the list again.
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
        // The report list is filled later by ReportTask.
        reportAdapter = ReportAdapter(requireContext())
        binding.reportList.adapter = reportAdapter

        // Clicks on the content area are handled by ContentClickListener.
        binding.llContent.clickWithTrigger(block = ContentClickListener)
        return root
    }

    /**
     * Resets message status on the server; it is only started with no arguments here, so
     * getOrNull(0) passes null to restoreStatus.
     */
    inner class RestoreMsgStatusTask: AsyncTask<Int, Void, Boolean>(){
        override fun doInBackground(vararg params: Int?): Boolean {
            MessageDao.restoreStatus(params.getOrNull(0))
            return true
        }
    }

    /**
     * Clears all four size options so the caller can select exactly one afterwards.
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
    /**
     * Slider position for the stored message height: value + 3, the inverse of calValueNum.
     */
    private fun calSbNum(): Int {
        return DiSettings.getIntDefault0("message_height") + 3
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Registration is guarded because onResume registers too; registering the same subscriber
     * twice would throw.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    /**
     * Registers again because onPause unregisters on every pause.
     */
    override fun onResume() {
        super.onResume()
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        isStop = false
        // In the full table view (size 3) the message list stays hidden; any other size forces
        // half mode, in memory only, without writing it to preferences.
        if (DiSettings.table_size != 3) {
            DiSettings.show_message = 0
            binding.msgRecyclerView.visibility = View.VISIBLE
            binding.llMain.visibility = View.VISIBLE
        } else {
            binding.msgRecyclerView.visibility = View.GONE
            binding.llMain.visibility = View.VISIBLE
        }
        // A pending call always shows the warning icon, whatever the message mode.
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
        // reflange needs msgAdapter, which onCreateView has already created by the time onResume
        // runs.
        reflange()
        // With no server address the app is rebooted through RebootUtils.
        if (StringUtils.isEmpty(DbService.ServerIp)) {
            RebootUtils.reboot(
                requireActivity(),
                "")
        }

        // The table refresh runs 400 ms after resuming, after removing any earlier pending copy.
        mRefreshHandler.removeCallbacks(mRefreshRunnable)
        mRefreshHandler.postDelayed(mRefreshRunnable, 400)

        tt = 0 //恢复开台状态
        // Table, message and beep polling restart only after a ShowDialogEvent has set showDialog.
        if (showDialog) {
            mRefreshTableHandler.removeCallbacks(mRefreshTableRunnable)
            mRefreshTableHandler.postDelayed(mRefreshTableRunnable, 300)
            mRefreshMsgHandler.removeCallbacks(mRefreshMsgRunnable)
            mRefreshMsgHandler.postDelayed(mRefreshMsgRunnable, 1000)
            mPlaySoundHandler.removeCallbacks(mPlaySoundRunnable)
            mPlaySoundHandler.post(mPlaySoundRunnable)
        }

        // The report list is shown only when open-table login is enabled; nothing here hides it
        // again.
        if (DiSettings.getInfo("iservopentablelogin").equals("1")) {
            binding.reportList.visibility = View.VISIBLE
        }
    }

    /**
     * Stops the refresh, beep, menu, timeout and card reader callbacks and the popup timer. The
     * message and table pollers keep running until onDestroyView.
     */
    override fun onPause() {
        super.onPause()
        // Unregisters on every pause, so events are only received while resumed or between
        // onAttach and the first pause.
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
        // The binding is dropped so the destroyed view is not kept alive; any later binding access
        // throws.
        _binding = null
        mRefreshMsgHandler.removeCallbacks(mRefreshMsgRunnable)
        mRefreshTableHandler.removeCallbacks(mRefreshTableRunnable)
        // Both request counters of the vertical guest activity go back to 0 when this view is
        // destroyed.
        GuestSelfHelpChangeActivityForVertical.requestNum.set(0)
        GuestSelfHelpChangeActivityForVertical.responseNum.set(0)
    }

    /**
     * Inverse of calSbNum: slider position 5 gives "2".
     */
    fun calValueNum(progress: Int): String {
        return (progress - 3).toString()
    }

    /**
     * 生成餐桌列表
     */
    fun initMainView() {
        // The grid needs a context and the binding, so nothing happens while detached.
        if (!isAdded) {
            return
        }
        // The previous grid is removed, because only one floor's grid is shown at a time.
        binding.llFloor.removeAllViews()
        // floorTable
        fTabledb = FloorTableOpenHelper(requireContext())
        // Both helpers are opened again on every rebuild; getTables, CheckMenuTask and the lock
        // check rely on them existing.
        mDb = MenuxCatxOpenHelper(requireContext())
        // 产生每层楼
        var alltables: MutableList<Table> = ArrayList()
        // Old adapters are dropped; only the current floor's slot is filled below.
        adts = arrayOfNulls(floorList.size)
        // Row spacing is vertical_line_space * 8 dp, with 0 treated as 8. Example: a setting of 2
        // gives 16 dp.
        var tablesize = (DiSettings.getIntDefault0("vertical_line_space") * 8f).let {
            if (it == 0f) {
                8f
            } else it
        }
        //当有楼层时
        if (floorList.isNotEmpty()) {
            // The floor id, not the list index, is shown in the labels and used to select the
            // floor's tables; toInt() throws for a non-numeric id.
            val floor_id = floorList[DiSettings.set_floor_number.toInt()].id
            val iiid = floor_id.toInt()
            binding.ibfloor.text = "$iiid"
            binding.tvfloor.text =
                (if (DiSettings.server_language_en) "Flr(" else "楼层(") + iiid + ")"
            //select all the tables on one floor
            val tables: List<Table> = getTables("$iiid")
            // initAllTables2 returns a full maxRow * maxCol list with an empty Table in every cell
            // that has no table.
            alltables.addAll(initAllTables2(tables, DiSettings.set_floor_number.toInt()))
            // Horizontal spacing is 0, so the cells of a row touch; only rows are spaced.
            val gridView = GridView(requireContext())
            gridView.verticalSpacing = DensityUtil.dip2px(requireContext(), tablesize)
            gridView.horizontalSpacing = DensityUtil.dip2px(requireContext(), 0f)
            gridView.isVerticalScrollBarEnabled = false
            // For rotations 1 and 3 the grid has maxRow columns and maxCol rows.
            var col = floorList[DiSettings.set_floor_number.toInt()].maxCol
            var row = floorList[DiSettings.set_floor_number.toInt()].maxRow
            if (useRotate && (rotate == 0 || rotate == 2)) {
                col = floorList[DiSettings.set_floor_number.toInt()].maxCol
                row = floorList[DiSettings.set_floor_number.toInt()].maxRow
            } else if (useRotate) {
                col = floorList[DiSettings.set_floor_number.toInt()].maxRow
                row = floorList[DiSettings.set_floor_number.toInt()].maxCol
            }
            // Leading empty rows are dropped one at a time by cutting col entries off the front.
            // Example: a 4 x 5 grid with an empty first row becomes r = 3 with 15 entries.
            var r = row
            // The loop stops at the first row that holds a table, so empty rows in the middle or
            // at the end stay.
            for (i in 0 until row) {
                if (filterEmptyRow(alltables, col)) {
                    //remove empty row
                    r--
                    alltables = alltables.subList(col, alltables.size)
                } else break
            }

            // Leading empty columns are dropped the same way; c is the current width, and r must
            // already be trimmed.
            var c = col
            for (i in 0 until col) {
                if (filterEmptyColumn(alltables, r, c)) {
                    // Removing from the last row backwards keeps the earlier indexes valid.
                    // Example: r = 3 and c = 5 removes indexes 10, 5 and 0, leaving 12 entries in
                    // 4 columns.
                    for (j in r - 1 downTo 0) {
                        alltables.removeAt(j * c)
                    }
                    c--
                } else break
            }
            // Without a custom size, the width picks the cell size: up to 6 columns large (0),
            // exactly 7 medium (1), more than 7 small (2). The full table view (3) is never
            // changed here.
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
            // The full table view always hides the message list and saves that choice.
            if (DiSettings.table_size == 3) {
                DiSettings.show_message = 2
                DiSettings.putInt("show_message", 2)
                binding.ivMsg.setImageResource(R.drawable.table_msg_hide)
                binding.msgRecyclerView.visibility = View.GONE
                binding.llMain.visibility = View.VISIBLE
            }
            // Height is the rows times the cell height (102, 82 or 67 dp by size) plus the spacing
            // between rows. Example: size 0, r = 3 and 8 dp spacing give 3 * 102 + 2 * 8 = 322 dp.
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
            // Width has no column spacing. Example: size 1 with c = 4 gives 4 * 82 = 328 dp.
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
            // numColumns must equal the trimmed width c, or the flat list would wrap into the
            // wrong cells.
            gridView.numColumns = c
            // The adapter is stored so RefreshTableStatusTask2 can update its tables in place.
            adts[DiSettings.set_floor_number.toInt()] = SelectTableAdapter(requireContext(), alltables)
            gridView.adapter = adts[DiSettings.set_floor_number.toInt()]
            binding.llFloor.addView(gridView)
        }
        // Posted so the scroll to the top happens after the new grid has been laid out.
        binding.svMain.post { binding.svMain.fullScroll(View.FOCUS_UP) }
        // Scrolling either the vertical or the horizontal view counts as activity.
        binding.svMain.setOnScrollChangeListener { _, _, _, _, _ -> mNoTouchTime = 0 }
        binding.hsvMain.setOnScrollChangeListener { _, _, _, _, _ -> mNoTouchTime = 0 }
    }

    /**
     * Full size gives the list the remaining space by weight; half size adds message_height cell
     * rows to the base height.
     */
    fun showMsgHeight(full: Boolean) {
        if (full) {
            (binding.msgRecyclerView.layoutParams as LinearLayout.LayoutParams).run {
                height = 0
                weight = 1f
                binding.msgRecyclerView.layoutParams = this
            }
        } else {
            (binding.msgRecyclerView.layoutParams as LinearLayout.LayoutParams).run {
                // Example: vertical_line_space 1, size 0 and message_height 2 add (1 * 6 + 102) *
                // 2 = 216 dp to msgViewHeight; a message_height of 0 leaves the base height.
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

    // Places each table into the grid cell matching its row/column for the current rotation or reading direction
    private fun initAllTables2(emptyTableIds: List<Table>, mCurrentFoor: Int): List<Table> {
        // Every cell starts as an empty Table, so cells with no table still take up a grid
        // position.
        val allTables: MutableList<Table> = ArrayList()
        val row = floorList[mCurrentFoor].maxRow
        val col = floorList[mCurrentFoor].maxCol
        val count = row * col
        // count is maxRow * maxCol of the unrotated floor, for all four rotations.
        var i = 0
        while (i < count) {
            allTables.add(Table())
            i++
        }
        // Table row and col are 1-based positions on the floor plan.
        for (e in emptyTableIds) {
            val rowIndex = e.row
            val colIndex = e.col
            if (useRotate) {
                when (rotate) {
                    0 -> {
                        // Row-major order. Example: maxCol 5, row 2, col 3 lands at (2 - 1) * 5 +
                        // 3 - 1 = 7.
                        val i1 = (rowIndex - 1) * col + colIndex - 1
                        // Only positions inside the list are placed; a table outside the grid is
                        // skipped.
                        if (allTables.size > i1) allTables[i1] = e
                    }

                    1 -> {
                        // Quarter turn: the table goes to grid row colIndex - 1 and column row -
                        // rowIndex of a grid that is maxRow wide. Example: maxRow 4, row 2, col 3
                        // lands at 3 * 4 - 2 = 10.
                        val i1 = colIndex * row - rowIndex
                        if (allTables.size > i1) allTables[i1] = e
                    }

                    2 -> {
                        // Half turn: the rotation 0 position mirrored from the end. Example: count
                        // 20 and rotation-0 index 7 give 12.
                        val i1 = count - ((rowIndex - 1) * col + colIndex - 1) - 1
                        if (allTables.size > i1) allTables[i1] = e
                    }

                    3 -> {
                        // The rotation 1 position mirrored from the end: count - 1 - (colIndex *
                        // row - rowIndex).
                        val i1 = count - colIndex * row + rowIndex - 1
                        if (allTables.size > i1) allTables[i1] = e
                    }
                }
                // With rotation in use, the bLf and bUd placement below is skipped.
                continue
            }
            // bUd counts rows from the top (rowIndex - 1); otherwise rows count from the bottom
            // (row - rowIndex).
            if (bLf) {
                val i1 = (if (bUd) rowIndex - 1 else row - rowIndex) * col + colIndex - 1
                allTables[i1] = e
            } else {
                // With bLf false, bUd mirrors columns within each row, and without it the whole
                // row-major index is mirrored.
                val i1 = if (bUd) rowIndex * col - colIndex else count - ((rowIndex - 1) * col + colIndex - 1) - 1
                allTables[i1] = e
            }
        }
        // Statuses are cleared so every table first shows as not opened until
        // RefreshTableStatusTask2 copies in the real status.
        for (eTags in allTables) {
            eTags.tablestatus = ""
        }
        return allTables
    }

    private fun getTables(str: String?): List<Table> {
        // Uses the helper created in initMainView.
        return fTabledb!!.findAllTableByFloorid(str)
    }

    /**
     * Shown when DoBeforeChargeTask fails; both buttons dismiss the dialog.
     */
    private fun showRetryDia(type: String) {
        if (!isAdded) {
            return
        }
        val builder = AlertDialog.Builder(requireContext(), R.style.Theme_Transparent)
        val v = requireActivity().layoutInflater.inflate(R.layout.input_card4_dialog, null)
        builder.setView(v)
        // builder.show() creates and displays the dialog, so the views below are changed after it
        // is on screen.
        val mLoadDialog = builder.show()
        mLoadDialog.setCancelable(true)
        mLoadDialog.setCanceledOnTouchOutside(true) //点击外部也能取消显示
        val tvDesc = v.findViewById<View>(R.id.remind0) as TextView
        val llSetPsd = v.findViewById<View>(R.id.ll_set_psw) as LinearLayout
        val login_bt_OK = v.findViewById<View>(R.id.btn_ok) as Button
        val login_bt_Cancel = v.findViewById<View>(R.id.btn_Cancel) as Button
        llSetPsd.visibility = View.GONE
        login_bt_OK.visibility = View.VISIBLE
        login_bt_Cancel.text = "Close"
        login_bt_OK.text = "Try again"
        tvDesc.text = "Network error! Please try again!"

        login_bt_Cancel.clickWithTrigger(block = {
            mLoadDialog.dismiss()
        })

        login_bt_OK.clickWithTrigger(block = {
            mLoadDialog.dismiss()
        })
    }

    /**
     * Writes one card log entry (id, text). execute() runs these on AsyncTask's serial executor,
     * so entries are written one at a time in the order they were started.
     */
    inner class AddcardselflogTask : AsyncTask<String?, Void?, Boolean?>() {
        override fun doInBackground(vararg params: String?): Boolean? {
            try {
                // Errors are only printed; the result is always true and nothing waits on it.
                InformationDao.addcardselflog(params[0], params[1])
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return true
        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
        }
    }

    /**
     * Logout confirmation with three buttons; the dialog cannot be dismissed by back or outside
     * touch, only by a button.
     */
    private fun createLogoutDia() {
        if (!isAdded) {
            return
        }
        val builder = AlertDialog.Builder(requireContext(), R.style.Theme_Transparent)
        val v = requireActivity().layoutInflater.inflate(R.layout.process_dialog, null)
        builder.setView(v)
        val showDialog = builder.create()
        showDialog.setCancelable(false)
        showDialog.setCanceledOnTouchOutside(false)

        val window = showDialog.getWindow()
        val tem = window!!.getAttributes()
        tem.gravity = Gravity.CENTER
        window.setAttributes(tem)

        showDialog.show()

        val tvTable = v.findViewById<TextView>(R.id.remind0)
        val btnOcupid = v.findViewById<Button>(R.id.btn_no)
        val btn_yes = v.findViewById<Button>(R.id.btn_yes)
        val btn_skip = v.findViewById<Button>(R.id.btn_skip)
        val gif_charge = v.findViewById<View>(R.id.gif_charge)
        val payment_text = v.findViewById<TextView>(R.id.payment_text)
        payment_text.visibility = View.GONE
        gif_charge.visibility = View.GONE

        btn_yes.visibility = View.VISIBLE
        btn_skip.visibility = View.VISIBLE
        tvTable.text =
            if (DiSettings.server_language_en) "Are you sure to Logout?" else "确定退出吗？"
        btnOcupid.text = if (DiSettings.server_language_en) "Cancel" else "取消"
        btn_yes.text = if (DiSettings.server_language_en) "OK" else "确定"
        btn_skip.text = if (DiSettings.server_language_en) "Re-login" else "重新登录"
        // OK clears the logged-in server in memory and in preferences and resets the login button.
        btn_yes.clickWithTrigger(block = {
            mNoTouchTime = 0
            DiSettings.sryIsLogin = false
            DiSettings.putBoolean("sry_login", false)
            DiSettings.sryId = ""
            DiSettings.sryName = ""
            DiSettings.putString("server_id", "")
            DiSettings.putString("sry_name", "")
            binding.tvLogin.text = if (DiSettings.server_language_en) "Login" else "登录"
            binding.tvLogin.setBackgroundResource(R.drawable.shape_white_button_border)
            showDialog.dismiss()
        })
        btnOcupid.clickWithTrigger(block = {
            mNoTouchTime = 0
            showDialog.dismiss()
        })
        // Re-login clears the same fields as OK, then opens the login screen for result 9242.
        btn_skip.clickWithTrigger(block = {
            mNoTouchTime = 0
            DiSettings.sryIsLogin = false
            DiSettings.putBoolean("sry_login", false)
            DiSettings.sryId = ""
            DiSettings.sryName = ""
            DiSettings.putString("server_id", "")
            DiSettings.putString("sry_name", "")
            binding.tvLogin.text = if (DiSettings.server_language_en) "Login" else "登录"
            binding.tvLogin.setBackgroundResource(R.drawable.shape_white_button_border)
            val intent = Intent(requireContext(), InputStPswDiaActivity::class.java)
            intent.putExtra("useID", true)
            intent.putExtra("title", "Login")
            startActivityForResult(intent, 9242)
            showDialog.dismiss()
        })
    }

    /**
     * Login for open-table use; result 9246 also records a login message and, for result 924,
     * re-checks the lock of table2.
     */
    internal fun openTableLogin() {
        val intent =
            Intent(requireContext(), InputStPswDiaActivity::class.java)
        intent.putExtra("useID", true)
        intent.putExtra("title", "Login")
        startActivityForResult(intent, 9246)
    }

    /**
     * Makes the table page active again: restarts all pollers, checks the menu after 30 seconds,
     * and lets onResume restart polling later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ShowDialogEvent) {
        // The last page is recorded as not being the table page, in memory and in preferences.
        DiSettings.last_page_in_table = false
        DiSettings.putBoolean("last_page_table", false)
        mRefreshHandler.removeCallbacks(mRefreshRunnable)
        mRefreshHandler.post(mRefreshRunnable)
        mRefreshMsgHandler.removeCallbacks(mRefreshMsgRunnable)
        mRefreshMsgHandler.post(mRefreshMsgRunnable)
        // The first menu check runs 30 seconds after this event, then every 10 minutes.
        mRefreshMenuHandler.removeCallbacks(mRefreshMenuRunnable)
        mRefreshMenuHandler.postDelayed(mRefreshMenuRunnable, 30000L)
        mPlaySoundHandler.removeCallbacks(mPlaySoundRunnable)
        mPlaySoundHandler.post(mPlaySoundRunnable)
        mRefreshTableHandler.removeCallbacks(mRefreshTableRunnable)
        mRefreshTableHandler.postDelayed(mRefreshTableRunnable, 300)
        showDialog = true
    }

    /**
     * Accepts a scan only when it ends a line: the code before the line break must be all digits,
     * and its last 8 digits are taken as the short check number.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ScanBarcodeEvent) {
        val barcode = event.barcode
        // Without a line break the loop never runs and the scan is ignored.
        val pattern = Pattern.compile("\n")
        val matcher = pattern.matcher(barcode)
        while (matcher.find()) {
            // Only the final character is removed. Example: "0012345678\n" becomes "0012345678".
            var t = barcode.substring(0, barcode.length - 1) //截取以符换行结尾的流
            if (StringUtils.isNumeric2(t)) { //是否全为数字
                // Longer numbers keep their last 8 digits: "0012345678" becomes "12345678".
                if (t.length > 8)
                    t = t.substring(t.length - 8)
                // Exactly 8 digits are logged and resolved by GetOrdnumidTask; a shorter number
                // shows "Not found".
                if (t.length == 8) {
                    AddcardselflogTask().execute(StringUtils.ifNull(t, ""), "shortCheckNo2: $t")
                    GetOrdnumidTask().executeOnExecutor(ThreadUtil.getThreadPoolExecutor(), t)
                } else {
                    ToastUtils.showFailure(requireContext(), "Not found")
                }
                // Only the first numeric match is handled; a non-numeric scan loops through its
                // line breaks and does nothing.
                return
            }
        }
    }

    /**
     * The card reader answered: stops the reader timers and continues to the order screen for the
     * table saved by startIte, unless the user cancelled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CardReaderEvent) {
        lcokLoadDialog?.dismiss()
        mWaitReaderHandler.removeCallbacks(mWaitReaderRunnable)
        mReaderErrorHandler.removeCallbacks(mReaderErrorRunnable)
        if (isCancel) {
            return
        }
        val bundle = Bundle()
        // The table number is saved in memory and in preferences before the bundle is built, and
        // the bundle reads it back.
        DiSettings.set_guest_tabno = mTabid
        DiSettings.putString("set_guest_tabno", mTabid)
        bundle.putString("model", "DINE_IN")

        bundle.putBoolean("showModel", showModel)
        bundle.putString("codeNumber", codeNumber)
        bundle.putString("seatTable", seatTable)
        bundle.putString("crid", crid)
        bundle.putString("historyOrderId", historyOrderId)
        bundle.putBoolean("ydc", false)
        bundle.putString("guestNum", mGuestNum)
        bundle.putString("tableNo", "" + DiSettings.set_guest_tabno)
        bundle.putString("floorNum", mFloorid)
        bundle.putString("menutype", menutype)
        bundle.putString("b", "true")
        bundle.putBoolean("showInstructions", showInstructions)
        bundle.putBoolean("isAddOrder", isAddOrder)
        bundle.putBoolean("isSetGuestNum", isSetGuestNum)
        bundle.putBoolean("refreshMenu", refreshMenu)

        // The bundle goes to the host activity; if the host is not a BaseFragmentActivity nothing
        // is opened, but the pollers below are still stopped.
        val act: BaseFragmentActivity? = activity as BaseFragmentActivity?
        act?.doPositiveClick(DialogUtil.DIALOG_SELECT_TABLE, bundle)
        // Leaving for the order screen stops the beep, table and menu pollers and clears the
        // pending flags.
        mNoTouchTime = 0
        refreshMenu = false
        mPlaySoundHandler.removeCallbacks(mPlaySoundRunnable)
        mRefreshTableHandler.removeCallbacks(mRefreshTableRunnable)
        mRefreshMenuHandler.removeCallbacks(mRefreshMenuRunnable)
        showDialog = false
        isSetGuestNum = false
    }

    /**
     * The card reader went away: clears the wait state and, unless cancelled, shows a blocking
     * dialog whose two buttons both only dismiss it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CardReaderDisconnectEvent) {
        if (lcokLoadDialog != null) {
            lcokLoadDialog!!.dismiss()
        }
        mWaitReaderHandler.removeCallbacks(mWaitReaderRunnable)
        mReaderErrorHandler.removeCallbacks(mReaderErrorRunnable)
        // A cancelled open gets no dialog.
        if (isCancel) return

        val builder = AlertDialog.Builder(requireContext(), R.style.Theme_Transparent)
        val inflate = layoutInflater.inflate(R.layout.cardread_off_dialog2, null)
        builder.setView(inflate)
        val dialog = builder.create()
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        DialogUtils.show(dialog)
        val window = dialog.window
        var layoutParams = window?.attributes
        if (layoutParams != null) {
            layoutParams.gravity = Gravity.CENTER
        }
        if (window != null) {
            window.attributes = layoutParams
        }
        val remind0 = inflate.findViewById<TextView>(R.id.remind0)
        remind0.text = "Turn off iPad and card reader"

        val reconnect = inflate.findViewById<Button>(R.id.btn_reconnect)
        val cancel = inflate.findViewById<Button>(R.id.btn_cancel)
        reconnect.clickWithTrigger {
            dialog.dismiss()
        }
        reconnect.text = "Restart"
        cancel.text = "Later and continue ordering"
        cancel.clickWithTrigger {
            dialog.dismiss()
        }
    }
    /**
     * Stores one label print record for the current check: one label per unfired item at the
     * configured location, with any following "==>" items added to it.
     */
    private fun printLabel() {
        var isprintlable = DiSettings.getInfo("PadLableLoc")
        // An empty PadLableLoc setting turns label printing off.
        if (isprintlable == "") return;
        var printcon: MutableList<String> = ArrayList()
        var j = 0;
        var skip = 0;
        // skip advances past excluded lines and is then moved past each label's attached "==>"
        // lines.
        for (i in ods.indices) {
            // Discount lines never get a label.
            if ("discount" == ods[i].code || ods[i].desen.contains("discount")) {
                skip++;
                continue;
            }
            // Only items whose location contains the configured value are printed.
            if (StringUtils.isNotEmpty(isprintlable)) {
                //指定位置打标签
                if (!ods[i].location.contains(isprintlable)) {
                    skip++;
                    continue;
                }
            }
            // "==>" lines are not printed alone; the loop below adds them to the label of the item
            // before them.
            if (ods[i].desen.contains("==>")) continue;
            // Items already fired are skipped.
            if (!ods[i].isNotFired) continue;
            //	描述
            var desen = ""
            var fathers = ""
            // j totals the printed quantity and is stored with the record.
            j += ods[i].qty.toInt()
            // Looks for the parent line whose guid matches fatherguid, to prefix its names; an
            // index error is caught and the search goes on.
            for (k in ods.indices) {
                try {
                    if (ods[skip].fatherguid == ods[k].guid) {
                        fathers = ods[k].desen
                        desen = ods[k].desch
                        break
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            var desenMsg = ""
            var desenchMsg = ""
            desenMsg =
                StringUtils.iif(fathers == "", "", fathers + " ") + ods[skip].desen + ods[skip].addSauceEn + StringUtils.iif(
                    fathers == "", "", "|F|$fathers"
                )
            if (ods[skip].desen != ods[skip].desch && ods[skip].desch != "") {
                desenchMsg =
                    StringUtils.iif(desen == "", "", "$desen ") + ods[skip].desch + ods[skip].addSauceZh + StringUtils.iif(
                        desen == "", "", "|F|$desen"
                    )
            }
            // append the following "==>" items to this label
            skip = i + 1
            // Adds every following "==>" line to this label, in English and, when it differs, in
            // Chinese.
            while (skip < ods.size && ods[skip].desen.contains("==>") && ods[i].isNotFired) {
                desenMsg += " " + ods[skip].desen + ods[skip].addSauceEn
                if (ods[skip].desen != ods[skip].desch) {
                    desenchMsg += " " + ods[skip].desch + ods[skip].addSauceZh;
                }
                skip++
            }
            // Label layout: quantity|F|English text|F|Chinese text|F|price, where the Chinese part
            // and its separator are left out when empty.
            val msg = """
                ${StringUtils.formatv("0.#", ods[i].qty)}|F|$desenMsg|F|${
                StringUtils.iif(
                    desenchMsg == "",
                    "",
                    "$desenchMsg|F|"
                )
            }${ods[i].allprice}
                
                """.trimIndent()
            printcon.add(msg)
        }
        // All labels are joined and uppercased. With no labels the method returns before ods[0] is
        // read, so an empty order is never touched.
        var word = ""
        for (text in printcon) word += text.uppercase(Locale.getDefault())
        if (word == "") return;
        val prtList: String? = DiSettings.getString("printer_list")
        // The record stores the order id, label text, total quantity and the saved printer list.
        OrderDao.storeLabelPrintRecord(ods[0].ordnumid, word, j, prtList)
    }

    /**
     * Returns the first visible fragment of the activity other than DataFragment and this class;
     * errors, such as having no activity, give null.
     */
    fun getVisibleFragment(): Fragment? {
        try {
            val fragmentManager = requireActivity().supportFragmentManager
            val fragments = fragmentManager.fragments
            for (fragment in fragments) {
                // Skipping these two types finds the fragment shown on top of the table page.
                if (fragment is DataFragment || fragment is SelectTableVerticalFragment)
                    continue
                if (fragment.isVisible)
                    return fragment
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    //判断是否改行是空行
    private fun filterEmptyRow(tables: List<Table>, column: Int): Boolean {
        //行循环
        for (i in 0 until column) {
            //只要有一个有tabid就不是空行
            if (!StringUtils.isEmpty(tables[i].tabid)) {
                // Checks only the first column cells of the list, so the list must hold at least
                // one full row.
                return false
            }
        }
        // A row with no tabid in any cell counts as empty, including a list holding only
        // placeholders.
        return true
    }

    //判断是否改列是空列
    private fun filterEmptyColumn(tables: List<Table>, row: Int, column: Int): Boolean {
        //列循环
        for (i in 0 until row) {
            //只要有一个有tabid就不是空列
            if (!StringUtils.isEmpty(tables[i * column].tabid)) {
                // Checks index i * column, the first cell of each of the row rows, so the list
                // must hold row * column entries.
                return false
            }
        }
        // An empty first column is removed by the caller, which then checks the new first column.
        return true
    }

    // 显示home对话框
    private fun showHomePop() {
        //加载布局
        val view = View.inflate(requireContext(), R.layout.popwindow_selecttable_home, null)
        //1,参view数:popupWindow内容区域视图
        //2,参width数:popupWindow的宽
        //3,参height数:popupWindow的高
        //4,参focusable数:是否获取焦点
        val window = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // 解决弹出窗口被软键盘挡住
        window.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
        // The popup is focusable and asks for the input method so the soft keyboard can work
        // inside it.
        window.inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED;

        // 点击空白处，窗体消失
        window.setBackgroundDrawable(BitmapDrawable() as Drawable)


        //第一个参数:当前的窗体从哪个控件弹出
        window.showAsDropDown(binding.ivHome)

        //点击事件
        view.findViewById<Button>(R.id.popselecthome).clickWithTrigger {
            // Exit is requested from the host activity through the select-table dialog id.
            val bundle = Bundle()
            bundle.putBoolean("Exit", true)
            (activity as BaseFragmentActivity?)?.doPositiveClick(DialogUtil.DIALOG_SELECT_TABLE, bundle)
            timerTask?.cancel()
            window.dismiss()
        }

        // The host switches the language, then the labels are redrawn at once.
        view.findViewById<Button>(R.id.popselectlange).clickWithTrigger {
            val bundle = Bundle()
            bundle.putBoolean("changeLanguage", true)
            (activity as BaseFragmentActivity?)?.doPositiveClick(DialogUtil.DIALOG_SELECT_TABLE, bundle)
            // reflange runs right after the host handles the change, using the updated setting.
            reflange()
            timerTask?.cancel()
            window.dismiss()
        }

        // When charging and moby_power_model is 2, ordering is blocked and a short tip dialog is
        // shown instead.
        view.findViewById<Button>(R.id.popselecttogo).clickWithTrigger {
            if(BatteryUtils.isBatteryCharging(getApplicationContext()) && DiSettings.moby_power_model == 2){
                createTipDialog()
                timerTask?.cancel()
                window.dismiss()
            }else{
            // QR 扫码 打包自取点餐
                DiSettings.set_guest_tabno = ""
                DiSettings.putString("set_guest_tabno","")
                // Take-out orders start with the placeholder table "XX", one guest, and no intro
                // page.
                val i = Intent(requireContext(),GuestSelfHelpChangeActivityForVertical::class.java)
                i.putExtra("model","TAKE_OUT")
                i.putExtra("showModel",true)
                i.putExtra("codeNumber", "")
                i.putExtra("pwcode", "")
                i.putExtra("seatTable", "")
                i.putExtra("crid", "")
                i.putExtra("historyOrderId", "")
                i.putExtra("ydc", false)
                i.putExtra("guestNum", "1")
                i.putExtra("showInstructions",false)
                i.putExtra("tableNo","XX")
                i.putExtra("b","true")
                i.putExtra("isFirst", false)   // 不显示引导页面
                // 从guest 打开 退回 先座位桌台
                i.putExtra("yuy", DiSettings.server_language_en)
                // Starting take-out stops the beep, table and menu pollers, as leaving for any
                // order screen does.
                startActivity(i)
                // 关闭计划任务
                mNoTouchTime = 0
                refreshMenu = false
                isSetGuestNum = false
                mPlaySoundHandler.removeCallbacks(mPlaySoundRunnable)
                mRefreshTableHandler.removeCallbacks(mRefreshTableRunnable)
                mRefreshMenuHandler.removeCallbacks(mRefreshMenuRunnable)
                timerTask?.cancel()
                window.dismiss()
            }

        }

        // Same take-out launch as above, with "preOrder" set.
        view.findViewById<Button>(R.id.popselectpreorder).clickWithTrigger {
            if(BatteryUtils.isBatteryCharging(getApplicationContext()) && DiSettings.moby_power_model == 2){
                createTipDialog()
                timerTask?.cancel()
                window.dismiss()
            }else{
                // QR 扫码 打包自取点餐
                DiSettings.putString("set_guest_tabno","")
                DiSettings.set_guest_tabno = ""
                // 关闭计划任务
                mNoTouchTime = 0
                refreshMenu = false
                isSetGuestNum = false
                mPlaySoundHandler.removeCallbacks(mPlaySoundRunnable)
                mRefreshTableHandler.removeCallbacks(mRefreshTableRunnable)
                mRefreshMenuHandler.removeCallbacks(mRefreshMenuRunnable)
                val i = Intent(requireContext(),GuestSelfHelpChangeActivityForVertical::class.java)
                i.putExtra("model","TAKE_OUT")
                i.putExtra("showModel",true)
                i.putExtra("codeNumber", "")
                i.putExtra("pwcode", "")
                i.putExtra("seatTable", "")
                i.putExtra("crid", "")
                i.putExtra("historyOrderId", "")
                i.putExtra("ydc", false)
                i.putExtra("guestNum", "1")
                i.putExtra("showInstructions",false)
                i.putExtra("tableNo","XX")
                i.putExtra("b","true")
                i.putExtra("isFirst", false)   // 不显示引导页面
                // 从guest 打开 退回 先座位桌台
                i.putExtra("yuy", DiSettings.server_language_en)
                i.putExtra("preOrder",true)
                startActivity(i)

                timerTask?.cancel()
                window.dismiss()
            }

        }

        // en  phoneOrder
        view.findViewById<Button>(R.id.popselectphonein).clickWithTrigger {
            // Same take-out launch as above, with "phoneOrder" set.
            if(BatteryUtils.isBatteryCharging(getApplicationContext()) && DiSettings.moby_power_model == 2){
                createTipDialog()
                timerTask?.cancel()
                window.dismiss()
            }else{
                // QR 扫码 打包自取点餐
                DiSettings.putString("set_guest_tabno","")
                DiSettings.set_guest_tabno = ""
                // 关闭计划任务
                mNoTouchTime = 0
                refreshMenu = false
                mPlaySoundHandler.removeCallbacks(mPlaySoundRunnable)
                mRefreshTableHandler.removeCallbacks(mRefreshTableRunnable)
                mRefreshMenuHandler.removeCallbacks(mRefreshMenuRunnable)
                isSetGuestNum = false
                val i = Intent(requireContext(), GuestSelfHelpChangeActivityForVertical::class.java)
                i.putExtra("model","TAKE_OUT")
                i.putExtra("showModel",true)
                i.putExtra("codeNumber", "")
                i.putExtra("pwcode", "")
                i.putExtra("seatTable", "")
                i.putExtra("crid", "")
                i.putExtra("historyOrderId", "")
                i.putExtra("ydc", false)
                i.putExtra("guestNum", "1")
                i.putExtra("showInstructions",false)
                i.putExtra("tableNo","XX")
                i.putExtra("b","true")
                i.putExtra("isFirst", false)   // 不显示引导页面
                // 从guest 打开 退回 先座位桌台
                i.putExtra("yuy", DiSettings.server_language_en)
                i.putExtra("phoneOrder",true)
                startActivity(i)

                timerTask?.cancel()
                window.dismiss()
            }

        }

        // Reloads menu data without pictures; refreshMenu is passed on with the next order bundle.
        view.findViewById<Button>(R.id.popselectdownLoadmenux).clickWithTrigger {
            refreshMenu = true
            // 更新
            initDownLoadDataTask3().executeOnExecutor(ThreadUtil.getThreadPoolExecutor() as Executor,false
            )
            timerTask?.cancel()
            window.dismiss()
        }

        // Opens the amount dialog starting at "0.00"; InputDoneCallback receives the entered
        // amount.
        view.findViewById<Button>(R.id.popselectruncreditcard).clickWithTrigger {
            InputDialog.showInputAmountDia(requireActivity(), "0.00", InputDoneCallback(this))
            timerTask?.cancel()
            window.dismiss()
        }


        // Reloads the menu and then downloads the pictures, because initDownLoadDataTask3 starts
        // the picture task when given true.
        view.findViewById<Button>(R.id.popselectdownLoadmenupic).clickWithTrigger {
                initDownLoadDataTask3().executeOnExecutor(ThreadUtil.getThreadPoolExecutor() as Executor,true
                )
              timerTask?.cancel()
              window.dismiss()
            }
        // runOnUiThread runs the block at once when already on the UI thread, which a click
        // handler is.
        view.findViewById<Button>(R.id.popselectverupdate).clickWithTrigger {
            requireActivity().runOnUiThread {
                Download10a_yun()
            }
            timerTask?.cancel()
            window.dismiss()
        }

        // openApp does nothing when the package has no launch intent.
        view.findViewById<Button>(R.id.openrustdesk).clickWithTrigger {
            requireActivity().runOnUiThread {
                //拉起应用
                openApp(requireContext(), "com.carriez.flutter_hbb")
            }
            timerTask?.cancel()
            window.dismiss()
        }


        // Pay bill uses the same check number dialog as the check button.
        view.findViewById<Button>(R.id.popselectpaybill).clickWithTrigger {
                timerTask?.cancel()
                window.dismiss()
                mNoTouchTime = 0
                // 走点菜桌台
            InputDialog.showCheckNoDia2(requireActivity(), CheckNoDoneListener(this))
        }

        // The label shows the current beep setting, and each tap flips and saves it.
        val xiaoButton = view.findViewById<View>(R.id.poptone) as Button
        xiaoButton.text =  if (DiSettings.prompt_tone) "Beep: on" else "Beep: off"
        view.findViewById<Button>(R.id.poptone).clickWithTrigger {
            DiSettings.prompt_tone = !DiSettings.prompt_tone
            DiSettings.putBoolean("prompt_tone",DiSettings.prompt_tone)
            xiaoButton.text =  if (DiSettings.prompt_tone) "Beep: on" else "Beep: off"
            timerTask?.cancel()
            window.dismiss()
        }


        // 监控 十秒自动关闭窗口
        // 定义一个定时器
        val timer = Timer()
        // Dismissing the popup any other way cancels the timer so its thread stops.
        window.setOnDismissListener { timer.cancel() }
        // Fires once: it cancels the timer and dismisses the popup on the UI thread if the
        // fragment is still attached.
        val task = object : TimerTask() {
            override fun run() {
                    timer.cancel()
                    if (this@SelectTableVerticalFragment.isAdded) {
                        requireActivity().runOnUiThread { window.dismiss() }
                    }
                }
            }
        // The popup closes by itself after 10000 ms.
        timer.schedule(task, 10000)
        // Kept so the buttons and onPause can cancel it before it fires.
        timerTask = task

    }

    var isLockClick = false

    /**
     * Redraws the language-dependent labels and tells the message adapter which language to use.
     */
    private fun reflange() {
        // A logged-in server keeps the name on the login button.
        if (!DiSettings.sryIsLogin) {
            binding.tvLogin.text = if (DiSettings.server_language_en) "Login" else "登录"
        }
        binding.tvCheckNo.text = if (DiSettings.server_language_en) "Check #" else "查账单"
        binding.tvTableView.text = if (DiSettings.server_language_en) "Table" else "桌子视图"
        binding.tvMessage.text = if (DiSettings.server_language_en) "Msg" else "消息"
        // Precondition: floorList must hold an entry at index set_floor_number (an empty list
        // leaves the label as it is), and that floor's id must parse as an integer. Otherwise
        // parseInt or get throws.
        if (floorList.isNotEmpty()) binding.tvfloor.text = "${if (DiSettings.server_language_en) "Flr(" else "楼层("}${Integer.parseInt(floorList.get(Integer.parseInt(DiSettings.set_floor_number)).id)})"
        // Needs msgAdapter from onCreateView.
        msgAdapter.setYuy2(DiSettings.server_language_en)
    }

    /**
     * Asks for the guest count when the setting is on and the table is free or paid, then
     * continues with the order screen.
     */
    private fun gotoTable(floorid: String, tabid: String, guestNum: String, tableStatus: String) {

        // Only a free (empty status) or PAID table asks for the count; an open table keeps its
        // guests.
        if (DiSettings.ask_table_number && (StringUtils.isEmpty(tableStatus) || tableStatus.contentEquals("PAID"))) {
            // The lock dialog is dismissed first so it does not cover the count dialog.
            lcokLoadDialog?.dismiss()

            InputDialog.showInputCountDia2(
                    requireActivity(),
                    guestNum,
                    object : DoneInterface {
                        override fun done(num: String) {
                            // The count came from the dialog, so isSetGuestNum goes into the next
                            // bundle.
                            isSetGuestNum = true
                            gotoWaiterOrderActivity(floorid, tabid, num, tableStatus)
                        }

                        override fun clickNum() {
                        }

                        override fun done(order: Order?) {
                        }
                    }
            )

        } else {
            // Without a count, one guest is used.
            if (StringUtils.isNotEmpty(guestNum))
                gotoWaiterOrderActivity(floorid, tabid, guestNum, tableStatus)
            else gotoWaiterOrderActivity(floorid, tabid, "1", tableStatus)

        }

    }

    /**
     * A table number that is empty or contains both "[" and "]" is rejected with a toast; nothing
     * is opened.
     */
    private fun gotoWaiterOrderActivity(floorid: String, tabid: String, guestNum: String = "1", tableStatus: String) {
        if (StringUtils.isEmpty(tabid) || (tabid.contains("[") && tabid.contains("]"))) {
            ToastUtils.show(requireActivity(), "桌號錯誤", 1)
            lcokLoadDialog?.dismiss()
            return
        }
        startIte(floorid, tabid, guestNum, tableStatus)

    }

    /**
     * Same table number check as gotoWaiterOrderActivity, for opening an existing check.
     */
    private fun gotoWaiterOrderChecknoActivity(floorid: String, tabid: String, guestNum: String = "1", ordnumid: String) {
        if (StringUtils.isEmpty(tabid) || (tabid.contains("[") && tabid.contains("]"))) {
            ToastUtils.show(requireContext(), "桌號錯誤", 1)
            return
        }
        startIteCheck(floorid, tabid, guestNum, ordnumid)

    }

    /**
     * Opens an existing order: "XX" goes to the take-out activity, any other table goes to the
     * host with a dine-in bundle.
     */
    private fun startIteCheck(floorid: String, tabid: String, guestNum: String, ordnumid: String) {
        if (StringUtils.isEmpty(tabid) || (tabid.contains("[") && tabid.contains("]"))) {
            ToastUtils.show(requireContext(), "桌號錯誤", 1)
        } else {
            // "XX" marks a take-out order, so the saved table number is cleared.
            if (tabid == "XX") {
                DiSettings.set_guest_tabno = ""
                DiSettings.putString("set_guest_tabno", "")
                val intent = Intent(requireContext(), GuestSelfHelpChangeActivityForVertical::class.java)
                with(intent) {
                    putExtra("model", "TAKE_OUT")
                    putExtra("showModel", showModel)
                    putExtra("codeNumber", codeNumber)

                    putExtra("seatTable", seatTable)
                    putExtra("crid", crid)
                    putExtra("ordnumid", ordnumid)
                    putExtra("historyOrderId", historyOrderId)
                    putExtra("pwcode", "")
                    putExtra("seatTable", "")
                    putExtra("ydc", false)
                    putExtra("guestNum", guestNum)
                    putExtra("showInstructions", false)
                    putExtra("tableNo", "XX")
                    putExtra("b", "true")
                    putExtra("isFirst", false)
                    putExtra("yuy", DiSettings.server_language_en)
                }

                startActivity(intent)

                mNoTouchTime = 0
                refreshMenu = false
                mPlaySoundHandler.removeCallbacks(mPlaySoundRunnable)

                mRefreshTableHandler.removeCallbacks(mRefreshTableRunnable)
                mRefreshMenuHandler.removeCallbacks(mRefreshMenuRunnable)

                isSetGuestNum = false
            } else {
                // Unlike startIte, this bundle also carries the order id and uses tabid directly
                // as the table number.
                val bundle = Bundle().apply {
                    putString("model", "DINE_IN")
                    putBoolean("showModel", showModel)
                    putString("codeNumber", codeNumber)
                    putString("seatTable", seatTable)
                    putString("crid", crid)
                    putString("ordnumid", ordnumid)
                    putString("historyOrderId", historyOrderId)
                    putBoolean("ydc", false)
                    putString("guestNum", guestNum)
                    putString("tableNo", tabid)
                    putString("floorNum", floorid)
                    putString("menutype", menutype)
                    putString("b", "true")
                    putBoolean("showInstructions", showInstructions)
                    putBoolean("isAddOrder", isAddOrder)
                    putBoolean("isSetGuestNum", isSetGuestNum)
                    putBoolean("refreshMenu", refreshMenu)
                }

                (activity as BaseFragmentActivity?)?.doPositiveClick(DialogUtil.DIALOG_SELECT_TABLE, bundle)

                // Leaving stops the beep, table and menu pollers and clears the pending flags.
                mNoTouchTime = 0
                refreshMenu = false
                mPlaySoundHandler.removeCallbacks(mPlaySoundRunnable)

                mRefreshTableHandler.removeCallbacks(mRefreshTableRunnable)
                mRefreshMenuHandler.removeCallbacks(mRefreshMenuRunnable)

                showDialog = false
                isSetGuestNum = false
            }
        }
    }

    //进入点餐;结账中的桌台先检测读卡器
    private fun startIte(floorid: String, tabid: String, guestNum: String, tableStatus: String) {
        // The same table number check is repeated here because other code can call this method
        // directly.
        if (StringUtils.isEmpty(tabid) || (tabid.contains("[") && tabid.contains("]"))) {
            ToastUtils.show(requireContext(), "桌號錯誤", 1)
            lcokLoadDialog?.dismiss()
        } else {
            val bundle = Bundle()
            // A table that is GETCHECK or SENT_ALL goes to payment, so the card reader is tested
            // first unless test_cardreader is false (default true).
            if ((tableStatus == "GETCHECK" || tableStatus == "SENT_ALL") && DiSettings.getBoolean("test_cardreader", true)) {
                isCancel = false
                bundle.putBoolean("testcreditcard", true)
                // The table is saved because the answer comes later as a card reader event.
                mFloorid = floorid
                mTabid = tabid
                mGuestNum = guestNum
                // After 2 seconds the wait screen appears; after 7 seconds the reader error
                // runnable runs, unless a card reader event removes them first.
                mWaitReaderHandler.removeCallbacks(mWaitReaderRunnable)
                mWaitReaderHandler.postDelayed(mWaitReaderRunnable, 2000L)
                mReaderErrorHandler.removeCallbacks(mReaderErrorRunnable)
                mReaderErrorHandler.postDelayed(mReaderErrorRunnable, 7000)
                (activity as BaseFragmentActivity?)?.doPositiveClick(DialogUtil.DIALOG_SELECT_TABLE, bundle)
            } else {
                // Other tables go straight to ordering, so the lock dialog is no longer needed.
                lcokLoadDialog?.dismiss()

                // The table number is saved in preferences and memory, and the bundle reads it
                // back from memory.
                DiSettings.putString("set_guest_tabno", tabid)
                DiSettings.set_guest_tabno = tabid
                bundle.putString("model", "DINE_IN")
                bundle.putBoolean("showModel", showModel)
                bundle.putString("codeNumber", codeNumber)
                bundle.putString("seatTable", seatTable)
                bundle.putString("crid", crid)
                bundle.putString("historyOrderId", historyOrderId)
                bundle.putBoolean("ydc", false)
                bundle.putString("guestNum", guestNum)
                bundle.putString("tableNo", "${DiSettings.set_guest_tabno}")
                bundle.putString("floorNum", floorid)
                bundle.putString("menutype", menutype)
                bundle.putString("b", "true")
                bundle.putBoolean("showInstructions", showInstructions)
                bundle.putBoolean("isAddOrder", isAddOrder)
                bundle.putBoolean("isSetGuestNum", isSetGuestNum)
                bundle.putBoolean("refreshMenu", refreshMenu)

                (activity as BaseFragmentActivity?)?.doPositiveClick(DialogUtil.DIALOG_SELECT_TABLE, bundle)

                // Leaving stops the beep, table and menu pollers and clears the pending flags.
                mNoTouchTime = 0
                refreshMenu = false
                mPlaySoundHandler.removeCallbacks(mPlaySoundRunnable)

                mRefreshTableHandler.removeCallbacks(mRefreshTableRunnable)
                mRefreshMenuHandler.removeCallbacks(mRefreshMenuRunnable)

                showDialog = false
                isSetGuestNum = false
            }

        }
    }

    /**
     * Clears the guest count flag, then fetches the table list.
     */
    private fun getTable() {
        isSetGuestNum = false
        refreshTable()

    }

    private fun refreshTable() {
        var openTableTask = this.openTableTask
        // Only one fetch runs at a time; a call while the held task is RUNNING does nothing.
        if (openTableTask != null && openTableTask.status == AsyncTask.Status.RUNNING) {
            return
        }
        // The new task is stored so later calls and the timeout runnable can see it.
        this.openTableTask = OpenTableTask().executeOnExecutor(ThreadUtil.getThreadPoolExecutor())
    }

    /**
     * Fetches the table list from the server, replaces floorList, and keeps the first table of the
     * current floor in table2.
     */
    @SuppressLint("StaticFieldLeak")
    inner class OpenTableTask : AsyncTask<Void, Void, Boolean>() {
        /**
         * null means success, a non-empty text means a server error to show, and "" means a
         * failure with no text to show.
         */
        var error: String? = ""

        override fun doInBackground(vararg params: Void): Boolean? {
            try {
                val queryTag = RestaurantService.getTag()
                val floorIndex = DiSettings.set_floor_number
                val dataBean = RestaurantService.openTable(queryTag, "get_table_list", "")
                // After quotes are removed, any error code other than "0" or "01" is a failure.
                // Example: an err_code of "\"05\"" gives "05" followed by err_code_num.
                if (StringUtils.isNotEmpty(dataBean.err_code) && dataBean.err_code.toString().replace("\"", "") != "0" && dataBean.err_code.toString().replace("\"", "") != "01") {
                    error = dataBean.err_code.toString().replace("\"", "") + dataBean.err_code_num.replace("\"", "")
                    Log.e("getFloor", error!!)
                } else {
                    error = null
                    // The new floor list replaces the old one on this background thread.
                    floorList = ArrayList(dataBean.floor)
                }
                Log.e("TAG", "dataBean = " + RestaurantService.getGsonInstance().toJson(dataBean))
                // When the floor index is out of range or the floor has no tables, the task
                // returns true early and table2 keeps its old value.
                table2 = if ((dataBean.floor.isNullOrEmpty() || floorIndex.toInt() >= dataBean.floor.size)) {
                    return true
                } else {
                    if (dataBean.floor[floorIndex.toInt()].tables.isNullOrEmpty()) {
                        return true
                    } else {
                        dataBean.floor[floorIndex.toInt()].tables[0]
                    }
                }
                // A successful fetch counts as activity.
                mNoTouchTime = 0
                return true
            } catch (e: NetworkErrorException) {

            } catch (e: IOException) {

            } catch (e: IllegalStateException) {
                // Only an IllegalStateException containing "Bad key" gets a message; network, IO
                // and JSON errors return false with error still "".
                if (e.toString().contains("Bad key")) {
                    error = "授权码失效\n请检查网络连接是否可用"
                }
            } catch (e: JsonSyntaxException) {

            }
            return false
        }

        @SuppressLint("SetTextI18n")
        override fun onPostExecute(success: Boolean?) {
            try {
                // success is never null here, because doInBackground returns true or false.
                if (!success!!) {
                    // A failure with no text shows nothing; a server error is shown and sent to
                    // the host with code 132.
                    if (error.isNullOrEmpty()) {
                    } else {
                        ToastUtils.show(requireContext(), "${error}", 1)
                        val bundle = Bundle()
                        bundle.putBoolean("normal", false)
                        bundle.putString("error", error)
                        (activity as? BaseFragmentActivity)?.doPositiveClick(132, bundle)
                    }
                } else {
                    // With an add-order pending and no cancel, the result goes straight to
                    // table2's table.
                    if (isAddOrder && !isCancel) {
                        gotoTable(table2.floorid, table2.tabid, "", "")
                        return
                    }
                }
                // Any error, including "", stops here, so the message work below runs only after a
                // fetch with no error.
                if (error != null)
                    return
                // Marks old messages, deletes old data, and rings the bell once for a message
                // checkMessage still reports, marking it so it is not rung again.
                ThreadUtil.execute {
                    MessageDao.updateMessageBystate()
                    MessageDao.clearMessageOlddata()
                    val messages = MessageDao.checkMessage()
                    if (messages != null) {
                        messages!!.l999 = 1
                        MessageDao.updateMessage(messages)
                        // The player releases itself when the sound finishes.
                        val mp = MediaPlayer.create(requireContext(), R.raw.coffee_bell)
                        mp.isLooping = false
                        mp.setOnCompletionListener { it.release() }
                        mp.start()
                        MessageDao.end_play()
                    }
                }
            } catch (e: Exception) {
            }
        }

        /**
         * Nothing is cleaned up on cancel; timeOutRunnable dismisses the lock dialog itself.
         */
        override fun onCancelled() {

        }
    }

    private var bError = false

    /**
     * Handles login results (9242, 9246) and the results of the screens started with 401 and 402.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            401 -> when (resultCode) {
                // Result 233 resets activity, sets moreTime to 60 and refreshes the tables after 5
                // seconds.
                233 -> {
                    mNoTouchTime = 0
                    moreTime = 12 * 5
                    mRefreshHandler.removeCallbacks(mRefreshRunnable)
                    mRefreshHandler.postDelayed(mRefreshRunnable, 5000)
                }
                // Result 445 opens BlankActivity, whose result comes back as request 402.
                445 -> startActivityForResult(Intent(requireContext(), BlankActivity::class.java), 402)
                else -> {
                }
            }
            // Result 66 from BlankActivity reopens the table page the same way a ShowDialogEvent
            // does.
            402 -> if (resultCode == 66) {
                onMessageEvent(ShowDialogEvent())
            }
            // A missing result Intent changes nothing; a result without "isLogin" counts as logged
            // out.
            9242 -> {
                if (data != null) {
                    val booleanExtra = data.getBooleanExtra("isLogin", false)
                    DiSettings.sryIsLogin = booleanExtra
                    // A login switches to the waiter view when open-table login is enabled.
                    if (DiSettings.getInfo("iservopentablelogin") == "1" && booleanExtra) {
                        curMode = 1
                    }

                    DiSettings.putBoolean("sry_login", booleanExtra)
                    // Missing id or name extras are saved as "".
                    if (booleanExtra) {
                        val sryId = data.getStringExtra("id")
                                ?: ""
                        val sryName = data.getStringExtra("name")
                                ?: ""
                        DiSettings.sryId = sryId
                        DiSettings.sryName = sryName
                        DiSettings.putString("server_id", sryId)
                        DiSettings.putString("sry_name", sryName)
                        // Example: a server named "S1" turns the button into "Logout/S1".
                        binding.tvLogin.text = "Logout" + if (!StringUtils.isEmpty(DiSettings.sryName)) "/${DiSettings.sryName}" else ""
                        binding.tvLogin.setBackgroundResource(R.drawable.shape_green_button_border)

                    } else {
                        binding.tvLogin.setBackgroundResource(R.drawable.shape_white_button_border)
                    }
                }

            }
            // Same login handling as 9242, plus a login message for table2 and, for result 924, a
            // new lock check.
            9246 -> {

                if (data != null) {
                    val booleanExtra = data.getBooleanExtra("isLogin", false)
                    DiSettings.sryIsLogin = booleanExtra
                    if (DiSettings.getInfo("iservopentablelogin") == "1" && booleanExtra) {
                        curMode = 1
                    }

                    DiSettings.putBoolean("sry_login", booleanExtra)
                    if (booleanExtra) {
                        val sryId = data.getStringExtra("id")
                                ?: ""
                        val sryName = data.getStringExtra("name")
                                ?: ""
                        DiSettings.sryId = sryId
                        DiSettings.sryName = sryName
                        DiSettings.putString("server_id", sryId)
                        DiSettings.putString("sry_name", sryName)

                        binding.tvLogin.text = "Logout" + if (!StringUtils.isEmpty(DiSettings.sryName)) "/${DiSettings.sryName}" else ""
                        binding.tvLogin.setBackgroundResource(R.drawable.shape_green_button_border)
                        // id and name are copied into locals so the thread reads fixed values.
                        val id: String = sryId
                        val name: String = sryName
                        // The message is written off the main thread; table2 must already be set
                        // by OpenTableTask.
                        Thread {
                            MessageDao.addMessage(table2.tabid, id, "", name, name, "999", "0")
                        }.start()
                    }
                    when (resultCode) {
                        // The lock check is stored in openTableTask so the timeout runnable can
                        // cancel it.
                        924 -> openTableTask = GetLockTableStatusTask().executeOnExecutor(ThreadUtil.getThreadPoolExecutor(), table2)
                    }


                }
            }
        }
    }

    /**
     * Checks whether the table is free or locked by this device and then opens it through
     * gotoTable; a table locked by another device gets a toast.
     */
    inner class GetLockTableStatusTask : AsyncTask<Table?, Void?, Boolean>() {
        private var tableNo: String = ""
        private var floorid = ""
        private var guestNum = "1"

        private var lockMark: String = ""
        private var tableStatus = ""
        /**
         * false means the failure already has its own handling (menu download or server error
         * dialog), so no "locked" toast is shown.
         */
        private var locestust: Boolean = true

        /**
         * Shows the lock dialog and arms the 5 second timeout, which cancels this task through
         * openTableTask.
         */
        override fun onPreExecute() {
            super.onPreExecute()
            lcokLoadDialog = LoadDialog(requireContext())
            lcokLoadDialog?.show()
            timeOutHandler.removeCallbacks(timeOutRunnable)
            timeOutHandler.postDelayed(timeOutRunnable, 5000)
        }

        /**
         * true means the table can be opened, false means it cannot.
         */
        override fun doInBackground(vararg params: Table?): Boolean {
            try {
                // An empty table number cannot be checked and gives false.
                if (StringUtils.isEmpty(params[0]!!.tabid)) return false
                // With no menu items stored, the menu is downloaded first and the table is not
                // opened.
                if (mDb?.findMenuxCount()?.toInt() == 0) {
                    requireActivity().runOnUiThread { initDownLoadDataTask3().executeOnExecutor(
                        ThreadUtil.getThreadPoolExecutor(),
                        false
                    ) }
                    locestust = false
                    return false
                }

                floorid = params[0]!!.floorid
                tableNo = params[0]!!.tabid
                guestNum = params[0]!!.guestNum
                tableStatus = params[0]!!.tablestatus
                // The lock mark comes over HTTP when Web_Service_Port is set, otherwise from the
                // table service, and only if the table has an isLock value.
                lockMark = if (DiSettings.Web_Service_Port) {
                    TableHttp.getLockMarkHttp(tableNo)
                } else {
                    if (StringUtils.isEmpty(params[0]!!.isLock)) {
                        return true
                    }
                    TableDao.getLockMark(tableNo)
                }
                // No mark means nobody holds the table.
                if (lockMark.isEmpty()) {
                    return true
                }
                // A mark equal to this device's id is treated as this device's own lock, so the
                // table can be opened.
                return if (lockMark == DiSettings.My_DeviceID) {
                    true
                } else {
                    false
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                // A connection failure shows a restart message and no lock toast; any other error
                // dismisses the dialog, reboots if there is no server address, and still shows the
                // toast.
                if (ex.toString().contains("Failed to connect")) {
                    locestust = false
                    requireActivity().runOnUiThread(Runnable {
                        RebootUtils.showErrorDialog(
                            requireActivity(),
                            "Please restart ipad server"
                        )
                    })

                } else {
                    locestust = true
                    requireActivity().runOnUiThread(Runnable {
                        lcokLoadDialog?.dismiss()
                        if (StringUtils.isEmpty(DbService.ServerIp)) RebootUtils.reboot(
                            requireActivity(),
                            ""
                        )
                    })

                }

            }

            return false
        }

        /**
         * Not called when the timeout cancelled the task; AsyncTask calls onCancelled instead.
         */
        override fun onPostExecute(aBoolean: Boolean) {
            super.onPostExecute(aBoolean)
            // A finished task must not be cancelled later by the pending timeout.
            timeOutHandler.removeCallbacks(timeOutRunnable)
            // false keeps the user on the table page.
            if (!aBoolean) { //用于判断桌台是否已被锁定
                lcokLoadDialog?.dismiss()
                // The toast names the table followed by the "table is locked" text.
                if (locestust) {
                    ToastUtils.showFailure(
                        requireContext(),
                        tableNo + " " + getString(R.string.msg_tableislocked)
                    )
                }

            } else {
                //跳转到相关界面
                gotoTable(floorid, tableNo, guestNum, tableStatus)
            }
        }
    }

    /**
     * Blocking tip that closes itself after about 4 seconds, or at once with OK.
     */
    @SuppressLint("ObsoleteSdkInt")
    fun createTipDialog() {
        val builder = AlertDialog.Builder(
            requireContext(),
            R.style.Theme_Transparent
        )
        val inflater = requireActivity().layoutInflater
        val v: View = inflater.inflate(R.layout.tip_dialog, null)
        builder.setView(v)
        val tipDialog = builder.create()
        tipDialog.setCancelable(false)
        tipDialog.setCanceledOnTouchOutside(false)
        val window = tipDialog.window
        val lp1 = window!!.attributes
        lp1.gravity = Gravity.CENTER
        window.attributes = lp1
        // The first tick runs at 1 s and each tick at time < 3 reposts, so ticks at 1, 2 and 3 s
        // count time to 3 and the tick at 4 s dismisses.
        var time = 0
        val handler = Handler()
        val runnable: Runnable = object : Runnable {
            override fun run() {
                // Below KITKAT the runnable does nothing and does not repost, so only OK closes
                // the tip.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                } else if (time < 3) {
                    handler.postDelayed(this, 1000)
                    time++
                } else {
                    tipDialog.dismiss()
                }
            }
        }
        // First tick after one second.
        handler.postDelayed(runnable, 1000)
        val remind1 = v.findViewById(R.id.remind0) as TextView
        remind1.text = "Please unplug charger to use"
        val btnNo = v.findViewById(R.id.btn_no) as Button
        btnNo.text = "OK"

        // OK also removes the pending tick so it does not run after the dialog is gone.
        btnNo.clickWithTrigger {
            handler.removeCallbacks(runnable)
            tipDialog.dismiss()
        }
        DialogUtils.show(tipDialog)

    }

    /**
     * Collects the categories of each top-level menu type set in guest_show_big_catx, one
     * character per type, and passes them to initMenux.
     */
    private fun initCatx() {
        val catxList: MutableList<Catx> = ArrayList()
        // Default is the single type "A"; a setting of "AB" gives ["A", "B"].
        var menutypeArray: Array<String?> = arrayOf("A")
        if (StringUtils.isNotEmpty(DiSettings.guest_show_big_catx)) {
            menutypeArray = arrayOfNulls(DiSettings.guest_show_big_catx
                .toCharArray().size)
            for (i in DiSettings.guest_show_big_catx
                .toCharArray().indices) {
                menutypeArray[i] =
                    DiSettings.guest_show_big_catx
                        .toCharArray()[i].toString()
            }
        }
        // Types with no category add nothing.
        for (s in menutypeArray) {
            val catxResultList: List<Catx> = mDb!!.findCatxByMenutype(s)
            if (catxResultList.size >= 1) {
                catxList.addAll(catxResultList)
            }
        }
        initMenux(catxList)

    }

    /**
     * Numbers every menu item of the given categories and keeps those with a picture in
     * myMenuxList.
     */
    private fun initMenux(catxList: List<Catx>) {
        myMenuxList!!.clear()
        var menuxAllList: List<Menux> =
            ArrayList()
        var menuxCount = 0
        var menuxPicCount = 0
        // loadIndex holds each category's first item index.
        val loadIndex = IntArray(catxList.size)
        var i = 0
        for (catx in catxList) {
            val menutype = catx.menutype
            val groupx = catx.groupx
            val newMenuxAllList: MutableList<Menux> = ArrayList()
            // menuxAllList is the previous category's items when the start index is worked out.
            val menuxList: List<Menux> = mDb!!.findByMenutypeGroupx2(menutype, groupx)
            // A group's start index is the previous start plus the previous group's size
            if (i == 0) {
                loadIndex[i] = 0
            }else{
                loadIndex[i] = loadIndex[i - 1] + menuxAllList.size
            }
            // Example: items [picture, none, picture] get positions 0 and 2 and big image
            // positions 0, -1 and 1.
            for (menux in menuxList) {
                // An item with no picture URL gets bigImgPosition -1 and is not added to
                // myMenuxList.
                if (BitMapUtils2.getMenuPicUrl(menux) != "") {
                    menux.menuxPositionVertical = menuxCount
                    menux.bigImgPosition = menuxPicCount
                    menuxPicCount++
                    myMenuxList!!.add(menux)
                } else {
                    menux.bigImgPosition = -1
                }
                // menuxCount counts all items, so menuxPositionVertical is the item's place in the
                // full list.
                menuxCount++
            }

            i++
            menuxAllList = menuxList
        }

    }

    /**
     * Returns every menu item of the chosen top-level types plus type "T", for downloading
     * pictures.
     */
    private fun getDownMenu(): MutableList<Menux> {
        // Built here if initMainView has not created it.
        if (mDb == null) {
            mDb = MenuxCatxOpenHelper(getApplicationContext())
        }
        val catxList:MutableList<Catx> = ArrayList()
        val mData:MutableList<Menux> = ArrayList()
        var menutypeArray: Array<String?> = arrayOf("A")
        var hasT = false
        // Take-out uses guest_show_big_catx2 when it is set; otherwise guest_show_big_catx, one
        // character per type, with "A" as default.
        if (model == "TAKE_OUT" && DiSettings.guest_show_big_catx2 != "") {
            if (StringUtils.isNotEmpty(DiSettings.guest_show_big_catx2)) {
                menutypeArray =
                    arrayOfNulls(DiSettings.guest_show_big_catx2
                        .toCharArray().size)
                for (i in DiSettings.guest_show_big_catx2
                    .toCharArray().indices) {
                    menutypeArray[i] =
                        DiSettings.guest_show_big_catx2
                            .toCharArray()[i].toString()
                }
            }
        } else {
            if (StringUtils.isNotEmpty(DiSettings.guest_show_big_catx)) {
                menutypeArray =
                    arrayOfNulls(DiSettings.guest_show_big_catx
                        .toCharArray().size)
                for (i in DiSettings.guest_show_big_catx
                    .toCharArray().indices) {
                    menutypeArray[i] =
                        DiSettings.guest_show_big_catx
                            .toCharArray()[i].toString()
                }
            }
        }
        // Types are read in their listed order, and hasT notes whether "T" is among them.
        for (s in menutypeArray) {
            if (s == "T") {
                hasT = true
            }
            val catxResultList: List<Catx> = mDb!!.findCatxByMenutype(s)
            if (catxResultList.isNotEmpty()) {
                catxList.addAll(catxResultList)
            }
        }
        // "T" categories are always added once. Example: "AB" reads A, B and then T.
        if (!hasT) {
            val catxResultList: List<Catx> = mDb!!.findCatxByMenutype("T")
            if (catxResultList.isNotEmpty()) {
                catxList.addAll(catxResultList)
            }
        }
        // Items follow the category order, and no item is removed twice.
        for (catx in catxList) {
            val menutype = catx.menutype
            val groupx = catx.groupx
            val menuxAllList = mDb!!.findByMenutypeGroupx2(menutype, groupx)
            mData.addAll(menuxAllList)

        }
        return mData
    }

    /**
     * Probes a URL: 0 for a 404 answer, -1 when the request throws, 1 for any other answer.
     */
    private fun existHttpPath(httpPath: String?): Int {
        try {
            val url = URL(httpPath)
            val conn = url.openConnection() as HttpURLConnection
            val state = conn.responseCode
            // Only 404 counts as missing; other codes, such as 500, give 1.
            if (state == 404) return 0
        } catch (e: Exception) {
            e.printStackTrace()
            return -1
        }
        return 1
    }

    /**
     * Error dialog with Retry and Cancel; Retry runs the picture download again when type is 0.
     */
    private fun showErrDialog(errMsg: String, type: Int) {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle("Error")
        builder.setMessage(errMsg)
        builder.setPositiveButton(
            R.string.retry
        ) { dialog, which ->
            dialog.dismiss()
            if (type == 0) {
                val task = DownLoadUpdateMenuPicTask()
                task.executeOnExecutor(
                    ThreadUtil.getThreadPoolExecutor()
                )
            }
        }
        builder.setNegativeButton(
            com.zenvevo.olapaysdk.R.string.cancel
        ) { dialog, which -> dialog.dismiss() }
        val dialog: AlertDialog = builder.show()
        val window: Window? = dialog.window
        // The window attributes are only read; the gravity is left unchanged
        val lp = window?.attributes
        lp?.gravity
        window?.attributes
    }

    /**
     * Builds the update request (app file and version file addresses, save folder and names) and
     * starts DownlaodUpdateTask with it.
     */
    private fun Download10a_yun() {
        val info: BrareTraClientVerticalActivity.RequestFileInfo = BrareTraClientVerticalActivity.RequestFileInfo()
        info.fileUrl = "http://files.example:44835/app/iServ.apk"
        // The save folder comes from ReturnDownloadPath for this context.
        info.saveFilePath = downloadPath.returnSaveDownloadPath(requireContext())
        info.saveFileName = "iServ.apk"
        info.saveVersionFileName = "version.txt"
        info.versionFileUrl = "http://www.updates.example/casio/version.txt"
        val task = DownlaodUpdateTask()
        task.executeOnExecutor(
            ThreadUtil.getThreadPoolExecutor(),
            info
        )
    }

    /**
     * Deletes a folder tree depth-first and stops at the first failed delete; a missing path
     * returns false.
     */
    private fun deleteDir(dir: File): Boolean {
        if (dir.isDirectory) {
            val children = dir.list()
            for (i in children.indices) {
                val success = deleteDir(
                    File(
                        dir,
                        children[i]
                    )
                )
                // A failed child leaves the rest of the tree in place.
                if (!success) {
                    return false
                }
            }
        }
        return dir.delete()
    }

    //安装apk
    private fun installApk(fileUri: String) {

        // set_quick_way is saved as true before the installer opens.
        DiSettings.putBoolean("set_quick_way", true)
        DiSettings.set_quick_way = true
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        //执行动作
        intent.action = Intent.ACTION_VIEW

        // The APK is handed over through FileProvider with the authority set in the manifest, as
        // Android requires for sharing files with other apps.
        val photoURI: Uri = FileProvider.getUriForFile(
            Application.context,
            "cn.braretra.client.waitab10anvs.fileProvider",
            File(fileUri)
        )

        // Read permission lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

        intent.setDataAndType(photoURI, "application/vnd.android.package-archive");

        startActivity(intent)
    }

    /**
     * Starts another installed app by its package name; an unknown package returns without doing
     * anything.
     */
    fun openApp(context: Context, packageName: String?) {
        val packageManager: PackageManager = context.packageManager
        val intent: Intent = packageManager.getLaunchIntentForPackage(packageName!!) ?: return
        intent.setFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK
                    or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        )
        context.startActivity(intent)
    }

    /**
     * Adapter for the table grid: one cell per list entry, including placeholders for empty
     * positions.
     */
    inner class SelectTableAdapter(private val context: Context, val mTables: List<Table>) : BaseAdapter() {

        override fun getCount(): Int {

            return mTables.size
        }

        override fun getItem(position: Int): Any {
            return mTables[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Reused cells keep their last state, so each branch sets the visibility of every view it
         * can change.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var convertView = convertView
            val holder: Holder
            // The cell layout follows table_size: large, medium, or small for sizes 2 and 3.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                    if (DiSettings.table_size == 0)
                        R.layout.table_item2
                    else if (DiSettings.table_size == 1)
                        R.layout.table_item3
                    else
                        R.layout.table_item4, null)
                holder = Holder(convertView)
                convertView!!.tag = holder
            } else {
                holder = convertView.tag as Holder
            }
            // The position is kept in the tag of the cell background for the click handler.
            holder.llBg!!.tag = "" + position

            val table = mTables[position]
            // Each click is handed to a new TableClickListener with this fragment and this
            // adapter.
            holder.llBg!!.clickWithTrigger {
                TableClickListener(this@SelectTableVerticalFragment, this)(it)
            }

            // A cell with no table number is an empty grid position.
            if (StringUtils.isNotEmpty(table.getTabid())) {       // 如果桌位编号不为空
                // In the waiter view, a table opened by another server is drawn with status
                // "NOTMINE"; a table with the logged-in server's id, or with an empty status,
                // keeps its real status.
                if (DiSettings.getInfo("iservopentablelogin").equals("1") && DiSettings.sryIsLogin
                    && curMode == 1
                ) {  // 如果开台需要服务员登录，且已登录，且 curMode 为 1
                    holder.llBg!!.setBackgroundResource(Table.drawableOf(table.getName(), table.isprinted,
                        if (StringUtils.isNotEmpty(table.getWaiterId()) && table.getWaiterId() == DiSettings.sryId || table.getTablestatus().equals("")) table.getTablestatus() else "NOTMINE",
                        DiSettings.select_table_style.toInt()
                    ))
                } else {
                    holder.llBg!!.setBackgroundResource(Table.drawableOf(table.getName(), table.isprinted,
                        table.getTablestatus(), DiSettings.select_table_style.toInt()
                    ))
                }

                // A free table shows its number and the open icon only.
                if (StringUtils.isEmpty(table.getTablestatus())) {       // 如果桌台暂未开台
                    holder.txt!!.text = table.getTabid()
                    holder.txt!!.visibility = View.VISIBLE
                    holder.guestNum!!.visibility = View.INVISIBLE
                    holder.tvTime!!.visibility = View.INVISIBLE
                    holder.tvSymbol!!.visibility = View.GONE
                    holder.tvWaiter2!!.visibility = View.GONE
                    holder.tvTtl2!!.visibility = View.GONE
                    holder.guestNum2!!.visibility = View.GONE
                    holder.tvTime2!!.visibility = View.GONE
                    holder.tvWaiter!!.visibility = View.GONE
                    holder.tvTtl!!.visibility = View.GONE
                    holder.ivOpen!!.visibility = View.VISIBLE
                    holder.txt!!.setTextColor(Color.BLACK)
                    holder.tvTime!!.setTextColor(Color.parseColor("#767676"))
                    holder.guestNum!!.setTextColor(Color.parseColor("#767676"))
                } else {                           // 如果桌台有人用
                    holder.txt!!.text = table.getTabid()
                    holder.txt!!.visibility = View.VISIBLE

                    // The amount view shows the currency and total, with a smaller font when the
                    // text is longer than 6 characters.
                    if (curMode == 3) {               // 如果 curMode 为 3，显示金额
                        holder.tvTtl!!.text = if (StringUtils.isEmpty(table.getTtl())) "" else StringUtils.DefaultCurrencyUnit() + table.getTtl()
                        holder.tvTtl!!.visibility = View.VISIBLE

                        if (holder.tvTtl!!.text.toString().length > 6) {
                            holder.tvTtl!!.textSize = if (DiSettings.table_size == 0) 18f else if (DiSettings.table_size == 1) 16f else 14f
                        } else {
                            holder.tvTtl!!.textSize = if (DiSettings.table_size == 0) 22f else if (DiSettings.table_size == 1) 18f else 16f
                        }
                    } else {
                        holder.tvTtl!!.visibility = View.GONE
                    }

                    // Modes 0, 1 and 2 show the guest count and the minutes the table has been
                    // open.
                    if (curMode == 0 || curMode == 1 || curMode == 2) {       // 如果 curMode 为 0、1、2，则显示就餐人数等以下信息
                        // Example: a guest count of "4" shows "4p".
                        if (table.getGuestNum() != null && table.getGuestNum().length > 0) {
                            holder.guestNum!!.visibility = View.VISIBLE
                            holder.guestNum!!.text = table.getGuestNum() + "p"
                        } else {
                            holder.guestNum!!.visibility = View.GONE
                        }
                        // A duration of -1 shows nothing; 45 shows "45'".
                        holder.tvTime!!.text = if (table.getDuration() == -1L) "" else table.getDuration().toString() + "'"
                        // More than 4 characters gets the smaller font.
                        if (holder.tvTime!!.text.toString().length > 4) {
                            holder.tvTime!!.textSize = if (DiSettings.table_size == 0) 18f else if (DiSettings.table_size == 1) 16f else 14f
                        } else {
                            holder.tvTime!!.textSize = if (DiSettings.table_size == 0) 22f else if (DiSettings.table_size == 1) 18f else 16f
                        }
                        holder.tvTime!!.visibility = View.VISIBLE

                        // Modes 0 and 1 also show the server name, or the total when there is no
                        // name.
                        if (curMode == 0 || curMode == 1) {                         // 如果 curMode 为 0 或 1，则再显示服务员等信息
                            // The name "WAITAB" is not shown as a server.
                            if (StringUtils.isNotEmpty(table.getWaiterName()) && !(table.getWaiterName() == "WAITAB")) {       // 如果是WAITAB不显示
                                holder.tvWaiter2!!.text = table.getWaiterName()
                                holder.tvWaiter2!!.visibility = View.VISIBLE
                                holder.tvTtl2!!.visibility = View.GONE
                                // Names longer than 7 and longer than 5 characters get smaller
                                // fonts, each scaled by cell size.
                                if (StringUtils.isNotEmpty(table.getWaiterName()) && table.getWaiterName().length > 7) {
                                    holder.tvWaiter2!!.textSize = if (DiSettings.table_size == 0) 15f else if (DiSettings.table_size == 1) 13f else 11f
                                } else if (StringUtils.isNotEmpty(table.getWaiterName()) && table.getWaiterName().length > 5) {
                                    holder.tvWaiter2!!.textSize = if (DiSettings.table_size == 0) 16f else if (DiSettings.table_size == 1) 14f else 13f
                                } else {
                                    holder.tvWaiter2!!.textSize = if (DiSettings.table_size == 0) 20f else if (DiSettings.table_size == 1) 17f else 15f
                                }

                                // A currency mark appears for totals from 50 up, larger and bold
                                // from 100.
                                if (StringUtils.txtToNum(table.getTtl()) >= 100) {
                                    holder.tvSymbol!!.text = StringUtils.DefaultCurrencyUnit()
                                    holder.tvSymbol!!.textSize = if (DiSettings.table_size == 0) 29f else if (DiSettings.table_size == 1) 25f else 23f
                                    val typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                                    holder.tvSymbol!!.typeface = typeface
                                    holder.tvSymbol!!.visibility = View.VISIBLE
                                } else if (StringUtils.txtToNum(table.getTtl()) >= 50) {
                                    holder.tvSymbol!!.text = StringUtils.DefaultCurrencyUnit()
                                    holder.tvSymbol!!.textSize = if (DiSettings.table_size == 0) 26f else if (DiSettings.table_size == 1) 22f else 20f
                                    val typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
                                    holder.tvSymbol!!.typeface = typeface
                                    holder.tvSymbol!!.visibility = View.VISIBLE
                                } else {
                                    holder.tvSymbol!!.visibility = View.GONE
                                }
                            } else {               // 如果服务员名为空或为WAITAB
                                holder.tvWaiter2!!.visibility = View.GONE
                                holder.tvSymbol!!.visibility = View.GONE
                                // Without a server name, the total is shown in its place when
                                // there is one.
                                if (StringUtils.isNotEmpty(table.getTtl())) {
                                    holder.tvTtl2!!.visibility = View.VISIBLE
                                    // Totals longer than 7 and longer than 5 characters get
                                    // smaller fonts.
                                    if (table.getTtl().length > 7) {
                                        holder.tvTtl2!!.textSize = if (DiSettings.table_size == 0) 15f else if (DiSettings.table_size == 1) 13f else 11f
                                    } else if (table.getTtl().length > 5) {
                                        holder.tvTtl2!!.textSize = if (DiSettings.table_size == 0) 16f else if (DiSettings.table_size == 1) 14f else 13f
                                    } else {
                                        holder.tvTtl2!!.textSize = if (DiSettings.table_size == 0) 19f else if (DiSettings.table_size == 1) 17f else 15f
                                    }
                                    holder.tvTtl2!!.text = StringUtils.DefaultCurrencyUnit() + table.getTtl()
                                } else {
                                    holder.tvTtl2!!.visibility = View.GONE
                                }
                            }
                        }
                    } else {
                        // Mode 3 hides the guest, time, server and mark views.
                        holder.guestNum!!.visibility = View.GONE
                        holder.tvTime!!.visibility = View.GONE
                        holder.tvWaiter2!!.visibility = View.GONE
                        holder.tvSymbol!!.visibility = View.GONE
                        holder.tvTtl2!!.visibility = View.GONE
                    }

                    // An opened table uses white text on its colored background.
                    if (table.getTablestatus() == "") {
                        holder.txt!!.setTextColor(Color.BLACK)
                        holder.tvTime!!.setTextColor(Color.parseColor("#767676"))
                        holder.guestNum!!.setTextColor(Color.parseColor("#767676"))
                    } else {
                        holder.txt!!.setTextColor(Color.WHITE)
                        holder.tvTime!!.setTextColor(Color.WHITE)
                        holder.guestNum!!.setTextColor(Color.WHITE)
                    }
                    // The open icon is only for free tables.
                    holder.ivOpen!!.visibility = View.GONE
                }
            } else {                                              // 如果桌位编号为空
                // An empty position hides all text views.
                holder.txt!!.visibility = View.INVISIBLE
                holder.guestNum!!.visibility = View.INVISIBLE
                holder.tvTime!!.visibility = View.INVISIBLE
                holder.tvSymbol!!.visibility = View.GONE
                holder.tvWaiter2!!.visibility = View.GONE
                holder.tvTtl2!!.visibility = View.GONE
                holder.guestNum2!!.visibility = View.GONE
                holder.tvTime2!!.visibility = View.GONE
                holder.tvWaiter!!.visibility = View.GONE
                holder.tvTtl!!.visibility = View.GONE
            }
            return convertView
        }

        /**
         * Holds the views of one cell; each of the three layouts must contain all twelve ids,
         * because a missing view fails the non-null field types.
         */
        private inner class Holder internal constructor(view: View) {
            val txt: TextView = view.findViewById(R.id.txt)
            val guestNum: TextView = view.findViewById(R.id.tvNum)
            val tvTime: TextView = view.findViewById(R.id.tvTime)
            val llBg: RelativeLayout = view.findViewById(R.id.ll_bg)
            val ivOpen: ImageView = view.findViewById(R.id.ivOpen)
            val tvTtl: TextView = view.findViewById(R.id.tvTtl)
            val tvWaiter: TextView = view.findViewById(R.id.tvWaiter)
            val guestNum2: TextView = view.findViewById(R.id.tvNum2)
            val tvTime2: TextView = view.findViewById(R.id.tvTime2)
            val tvWaiter2: TextView = view.findViewById(R.id.tvWaiter2)
            val tvTtl2: TextView = view.findViewById(R.id.tvTtl2)
            val tvSymbol: TextView = view.findViewById(R.id.tvSymbol)
        }
    }

    /**
     * 后台刷新数据线程
     */
    inner class RefreshTableStatusTask2 : AsyncTask<String?, Void?, Boolean?>() {
        /**
         * Arms a 3 second timeout; onPostExecute removes it.
         */
        override fun onPreExecute() {
            super.onPreExecute()
            // The old timeout is removed first so each run has one.
            timeOutHandler2.removeCallbacks(timeOutRunnable2)
            timeOutHandler2.postDelayed(timeOutRunnable2, 1000 * 3)
        }

        override fun doInBackground(vararg params: String?): Boolean? {
            try {
                // Locks this device still holds are released before the tables are read.
                TableDao.delLockTableWithMark(DiSettings.My_DeviceID)
                // The current floor's tables, the server time and all unpaid orders are read once
                // for the whole pass.
                val tabs =
                    TableDao.findByFloorId(floorList[DiSettings.set_floor_number.toInt()].id)
                val curTime = InformationDao.getNow()
                val orderList = OrderDao.findUnpaidList()
                for (tab in tabs) {
                    // The current floor's adapter must exist; if it does not, the exception is
                    // caught and the pass ends.
                    val adapter = adts[DiSettings.set_floor_number.toInt()]!!
                    for (up in adapter.mTables) {
                        // Status is copied onto the adapter's Table objects with the same tabid;
                        // placeholder cells with no tabid are skipped.
                        if (up.tabid == null || tab.tabid != up.tabid) continue

                        up.tablestatus = tab.tablestatus
                        up.isprinted = tab.isprinted
                        // An open table that is not PAID gets guests, lock and open duration; free
                        // or paid tables are reset.
                        if (tab.tablestatus.isNotEmpty() && tab.tablestatus != "PAID") {
                            up.guestNum = tab.guestNum
                            up.isLock = tab.isLock
                            if (tab.createTime.isNotEmpty()) {
                                // 以1899开头的时间视为无效时间
                                if (!tab.createTime.startsWith("1899")) {
                                    // Example: opened at 12:05 with server time 12:30 gives 25
                                    // minutes.
                                    val diff = DateUtils.getTimeMillis(curTime) -
                                            DateUtils.getTimeMillis(tab.createTime)
                                    up.duration = TimeUnit.MILLISECONDS.toMinutes(diff)
                                } else {
                                    up.duration = -1
                                }
                            } else {
                                up.duration = -1
                            }
                        } else {
                            up.guestNum = ""
                            up.duration = -1
                            up.isLock = tab.isLock
                        }

                        // In modes 0, 1 and 3, tables with ordered or sent items take the total
                        // from their unpaid order.
                        if ((curMode == 3 || curMode == 0 || curMode == 1) &&
                            (tab.tablestatus == "ORDER" ||
                                    tab.tablestatus == "SENT_PART" ||
                                    tab.tablestatus == "SENT_ALL" ||
                                    tab.tablestatus == "SENT_PART")
                        ) {
                            // The first unpaid order with this table number is used; orders
                            // without an id, or with "XX", are left out.
                            val order = orderList.find { it.tab_no == tab.tabid }
                            if (order != null && !StringUtils.isEmpty(order.ordnumid)
                                && order.ordnumid != "XX"
                            ) {
                                // Totals are written with two decimals: 12.5 becomes "12.50".
                                up.ttl = StringUtils.formatv("#0.00", order.price)
                                if (curMode == 0 || curMode == 1) {
                                    // 换绑服务员名称
                                    if (up.waiterName != "WAITAB") {
                                        // The order's bill server replaces the cell's server
                                        // unless the cell already shows "WAITAB".
                                        up.waiterName = order.billusrname
                                        up.waiterId = order.billusrid
                                        // A "/WAITAB" or "-WAITAB" ending of any case (7
                                        // characters) is removed: "S1/WAITAB" becomes "S1".
                                        if (up.waiterName.endsWith("/WAITAB", true) ||
                                            up.waiterName.endsWith("-WAITAB", true)
                                        ) {
                                            up.waiterName =
                                                up.waiterName.substring(
                                                    0,
                                                    up.waiterName.length - 7
                                                )
                                            // A name that is only "WAITAB" after removal is
                                            // cleared.
                                            if (up.waiterName == "WAITAB") {
                                                up.waiterName = ""
                                                up.waiterId = ""
                                            }
                                        }
                                    } else {
                                        // A cell showing "WAITAB" gets no server name or id.
                                        up.waiterName = ""
                                        up.waiterId = ""
                                    }
                                }
                            }
                        } else {
                            // Other open statuses in modes 0 and 1 only update the server, and
                            // keep the total.
                            if ((curMode == 0 || curMode == 1) &&
                                tab.tablestatus != ""
                            ) {
                                val order = orderList.find { it.tab_no == tab.tabid }
                                if (order != null && !StringUtils.isEmpty(order.ordnumid)
                                    && order.ordnumid != "XX"
                                ) {
                                    if (up.waiterName != "WAITAB") {
                                        up.waiterName = order.billusrname
                                        up.waiterId = order.billusrid
                                        if (up.waiterName.endsWith("/WAITAB", true) ||
                                            up.waiterName.endsWith("-WAITAB", true)
                                        ) {
                                            up.waiterName =
                                                up.waiterName.substring(
                                                    0,
                                                    up.waiterName.length - 7
                                                )
                                            if (up.waiterName == "WAITAB") {
                                                up.waiterName = ""
                                                up.waiterId = ""
                                            }
                                        }
                                    } else {
                                        up.waiterName = ""
                                        up.waiterId = ""
                                    }
                                }
                            } else {
                                // Free tables, and mode 2, get no total or server.
                                up.ttl = ""
                                up.waiterName = ""
                                up.waiterId = ""
                            }
                        }

                    }
                }
                // notifyDataSetChanged must run on the UI thread and only while attached.
                if (isAdded) {
                    // check for fragment detached
                    requireActivity().runOnUiThread {
                        adts[DiSettings.set_floor_number.toInt()]!!.notifyDataSetChanged()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The result is always null; onPostExecute only removes the timeout.
            return null
        }

        /**
         * Runs only when the timeout did not cancel the task first.
         */
        override fun onPostExecute(input: Boolean?) {
            super.onPostExecute(input)
            timeOutHandler2.removeCallbacks(timeOutRunnable2)
        }
    }

    /**
     * 锁定桌台
     */
    inner class LockTableStatusTask : AsyncTask<String, Any?, Boolean>() {
        /**
         * Busy dialog shown for the short background step and dismissed before the activity
         * starts.
         */
        private lateinit var loadDialog: LoadDialog
        var floorid = ""
        var guestNum = "1"

        override fun onPreExecute() {
            super.onPreExecute()
            loadDialog = LoadDialog(requireContext())
            loadDialog.show()
        }

        /**
         * With at least three parameters, the first is the floor id and the third the guest count;
         * the second is not read.
         */
        override fun doInBackground(vararg params: String): Boolean {
            try {
                if (params.size >= 3) {
                    floorid = params[0]
                    guestNum = params[2]
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return true
        }

        /**
         * Opens the guest ordering activity for result 9001, choosing the other activity when from
         * is "GuestSelfHelpChooseActivity".
         */
        override fun onPostExecute(input: Boolean) {
            super.onPostExecute(input)
            loadDialog.dismiss()
            var intent = Intent(requireContext(), GuestSelfHelpChangeActivityForVertical::class.java)
            if (from == "GuestSelfHelpChooseActivity"){
                intent = Intent(requireContext(), GuestSelfHelpChangeActivity::class.java)
            }
            intent.putExtra("model", "DINE_IN")
            intent.putExtra("showModel", showModel)
            intent.putExtra("codeNumber", codeNumber)
            intent.putExtra("seatTable", seatTable)
            intent.putExtra("crid", crid)
            intent.putExtra("historyOrderId", historyOrderId)
            intent.putExtra("ydc", false)
            intent.putExtra("guestNum", guestNum)
            intent.putExtra("tableNo", "" + DiSettings.set_guest_tabno)
            intent.putExtra("floorNum", floorid)
            intent.putExtra("menutype", menutype)
            intent.putExtra("b", "true")
            intent.putExtra("showInstructions", showInstructions)
            intent.putExtra("isAddOrder", isAddOrder)
            intent.putExtra("isSetGuestNum", isSetGuestNum)
            startActivityForResult(intent, 9001)
            // The guest count flag goes with this intent only.
            isSetGuestNum = false
        }
    }
    /**
     * Looks up a check number typed by the user and hands the order and its totals to the host for
     * payment.
     */
    inner class GetOrdersTask : AsyncTask<String, Void, Boolean>() {
        private var checkNo = ""
        private var isEmpty = false
        private var isNetErr = false
        override fun doInBackground(vararg params: String): Boolean {
            return try {
                var noPaid = false
                // Numbers longer than 8 characters are used as they are; shorter ones get the
                // jobfrom prefix.
                checkNo = if (params[0].length > 8) {
                    params[0]
                } else {
                    Information.getInstance().jobfrom + params[0]
                }
                // The lines go into the shared ods list.
                ods = OrderDao.findById(checkNo)
                isEmpty = ods.isEmpty()
                if (isEmpty) {
                    // If nothing is found, the number is tried again with jobfrom + "X" in front;
                    // that result is not checked for bills.
                    checkNo = Information.getInstance().jobfrom + "X" + params[0]
                    ods = OrderDao.findById(checkNo)
                    isEmpty = ods.isEmpty()
                } else {
                    val isBills = OrderDao.findBillInfoByOrdnumid(checkNo)
                    // The check counts as paid when no bill has an empty paystatus. Example: two
                    // bills marked paid give true, which shows "Bill paid".
                    noPaid = !isBills.any { it.paystatus.isEmpty() }
                }
                noPaid
            } catch (e: Exception) {
                // Any error counts as a connection problem and stops the flow with true.
                e.printStackTrace()
                isNetErr = true
                return true
            }
        }

        override fun onPostExecute(result: Boolean) {
            super.onPostExecute(result)
            // If ods now holds another check's lines, because another lookup finished later, this
            // result is dropped without a message.
            if (ods.isNotEmpty() && checkNo != ods[0].ordnumid) return
            // Connection errors, a missing check and a paid check each get their own toast.
            if (result || ods.isEmpty()) {
                ToastUtils.showFailure(requireContext(), if (isNetErr) "Error connecting host"
                else (if (isEmpty) "Wrong Check #" else "Bill paid"))
                return
            }

            // Price totals are worked out from the lines before the bundle is built.
            payPrice.calPrice(ods)
            val bundle = Bundle()
            bundle.putString("allprice", payPrice.getTtl())
            bundle.putString("totalPriceNoTax", payPrice.getTotalPriceNoTax().toString())
            bundle.putString("currOrderId", ods[0].ordnumid)
            // A table number containing "XX" is take-out.
            bundle.putString("model", if (ods[0].tab_no.contains("XX")) "TAKE_OUT" else "DINE_IN")
            // evaluated, result not used
            ods[0].srvrid.uppercase()
            val isEnglish: Boolean
            // "EN" means English and "CH" Chinese; any other value keeps English only if the app
            // is already English.
            if (ods[0].srvrid.uppercase(Locale.getDefault()) != "EN") {
                if (ods[0].srvrid.uppercase(Locale.getDefault()) == "CH") {
                    BrareTraClientVerticalActivity.language = "chinese"
                    isEnglish = false
                } else if (BrareTraClientVerticalActivity.language == "english") {
                    BrareTraClientVerticalActivity.language = "english"
                    isEnglish = true
                } else {
                    isEnglish = false
                }
            } else {
                BrareTraClientVerticalActivity.language = "english"
                isEnglish = true
            }
            // The bundle also carries the lines, the check number and flags for the host's payment
            // screen.
            bundle.putBoolean("playsound", true)
            bundle.putBoolean("language", isEnglish)
            bundle.putBoolean("show2Btn", true)
            bundle.putBoolean("showSy", true)
            bundle.putString("customerName", "")
            bundle.putString("phone", "")
            bundle.putBoolean("showWaiter", false)
            bundle.putBoolean("allkitchen", true)
            bundle.putString("checkNo", checkNo)
            bundle.putParcelableArrayList("orderList", ArrayList(ods))
            bundle.putBoolean("checkbill", true)
            (activity as BaseFragmentActivity?)?.doPositiveClick(DialogUtil.DIALOG_SELECT_TABLE, bundle)
            // The lookup and the total are written to the card log.
            AddcardselflogTask().execute(StringUtils.ifNull(checkNo, ""), "findbyid: $checkNo, price: ${payPrice.getTtl()}")

        }
    }
    /**
     * Turns a short check number into the full order number, then opens that order's table.
     */
    inner class GetOrdnumidTask : AsyncTask<String, Void, String>() {
        private var shortCheckNo = ""
        override fun doInBackground(vararg params: String): String {
            shortCheckNo = params[0]
            // An empty answer means the short number was not found.
            return OrderDao.findShortCheckno(shortCheckNo)
        }

        override fun onPostExecute(result: String) {
            super.onPostExecute(result)
            AddcardselflogTask().execute(StringUtils.ifNull(shortCheckNo, ""), "findShortCheckno: $result")
            if (StringUtils.isNotEmpty(result)) {
                // The full number is jobfrom plus the answer.
                GetOrdersOpenTableTask().executeOnExecutor(ThreadUtil.getThreadPoolExecutor(), Information.getInstance().jobfrom + result)
            } else {
                ToastUtils.showFailure(requireContext(), "Wrong Check #")
            }
        }
    }
    /**
     * Looks up a full check number and opens its table when the check is still unpaid.
     */
    inner class GetOrdersOpenTableTask : AsyncTask<String, Void, Boolean>() {
        private var checkNo = ""
        private var isEmpty = false
        private var isNetErr = false
        override fun doInBackground(vararg params: String): Boolean {
            return try {
                var noPaid = false
                checkNo = params[0]
                // Unlike GetOrdersTask, the number is used as given and the bill check always
                // runs.
                ods = OrderDao.findById(checkNo)
                isEmpty = ods.isEmpty()
                val isBills = OrderDao.findBillInfoByOrdnumid(checkNo)
                // Paid when no bill has an empty paystatus, as in GetOrdersTask.
                noPaid = !isBills.any { it.paystatus.isEmpty() }
                noPaid
            } catch (e: Exception) {
                e.printStackTrace()
                isNetErr = true
                return true
            }
        }

        override fun onPostExecute(result: Boolean) {
            super.onPostExecute(result)
            // A result for another check is dropped.
            if (ods.isNotEmpty() && checkNo != ods[0].ordnumid) return
            if (result || ods.isEmpty()) {
                ToastUtils.showFailure(requireContext(), if (isNetErr) "Error connecting host"
                else (if (isEmpty) "Wrong Check #" else "Bill paid"))
            } else {
                // Opens the order's own table and floor; a null floor or table number becomes "",
                // which gotoWaiterOrderChecknoActivity rejects.
                gotoWaiterOrderChecknoActivity(ods[0].floorid ?: "", ods[0].tab_no ?: "", ods[0].guestNum.toString(), ods[0].ordnumid)
            }
        }
    }
    /**
     * Puts the current check on hold as unpaid before a card charge, then logs the card fee and
     * total.
     */
    inner class DoBeforeChargeTask : AsyncTask<String, Void, Boolean>() {
        var easyCharge = false
            private set
        var totalPricetip: String? = null
        var type = "0"
        var tempOrderId = ""
        /**
         * Arms the 5 second timeout and shows the transfer dialog.
         */
        override fun onPreExecute() {
            super.onPreExecute()
            timeOutHandler.removeCallbacks(timeOutRunnable)
            timeOutHandler.postDelayed(timeOutRunnable, 5000)
            chargeLoadDialog = LoadDialog(requireContext())
            chargeLoadDialog?.setText("Transferring data...")
            chargeLoadDialog?.show()
        }

        /**
         * Needs ods to hold at least one line.
         */
        override fun doInBackground(vararg params: String): Boolean {
            if (params.isNotEmpty()) type = params[0]
            tempOrderId = ods[0].ordnumid
            eName = StringUtils.ifNull(ods[0].cr_name, "")
            // A card name containing "Unpaid" is not kept.
            if (eName.contains("Unpaid")) eName = ""


            return try {
                odCurrOrderId = tempOrderId
                // A temporary id containing "X" is changed into a real order id before the hold.
                if (tempOrderId.contains("X")) {
                    tempOrderId = DbService.setTmpToRealOrderId(tempOrderId)
                    AddcardselflogTask().execute(StringUtils.ifNull(odCurrOrderId, ""), "TmpToRealOrderId")
                }
                AddcardselflogTask().execute(StringUtils.ifNull(odCurrOrderId, ""), "Charge Hold")
                // The hold uses the real id and the custom tip.
                OrderDao.chargeHold2(tempOrderId, "Unpaid", payPrice.customTip)
                true
            } catch (e: TcpException) {
                // Only a TcpException is caught here, and it leads to the retry dialog.
                e.printStackTrace()
                false
            }
        }

        /**
         * Stops the timeout and dismisses the dialog either way.
         */
        override fun onPostExecute(result: Boolean) {
            super.onPostExecute(result)
            timeOutHandler.removeCallbacks(timeOutRunnable)
            chargeLoadDialog?.dismiss()
            if (result) {
                if (DiSettings.pay_way_moby) {
                    AddcardselflogTask().execute(StringUtils.ifNull(odCurrOrderId, ""), "Calculate Price")
                    // A percentage fee is ttl * percent / 100, so 3 and 50.00 give 1.50; otherwise
                    // the flat fee applies when ttl is at least minimum_charge, else 0.
                    val cardFee = if (DiSettings.card_fee_bfb != "") StringUtils.txtToNum(DiSettings.card_fee_bfb) * StringUtils.txtToNum(payPrice.ttl) / 100 else if (StringUtils.txtToNum(payPrice.ttl) >= DiSettings.minimum_charge) StringUtils.txtToNum(DiSettings.credit_card_fee) else 0.0

                    // The fee is cut (not rounded) to at most 2 decimals with no grouping: 1.239
                    // becomes "1.23".
                    val df = DecimalFormat()
                    df.maximumFractionDigits = 2
                    df.groupingSize = 0
                    df.roundingMode = RoundingMode.FLOOR
                    val creditCardFee: String = StringUtils.formatv("#0.00", StringUtils.txtToNum(df.format(cardFee)))
                    // Total is ttl + tip + fee: 50 + 5 + 1.50 gives "56.50".
                    val allprice = NubmerUtils.add(StringUtils.txtToNum(payPrice.ttl), NubmerUtils.add(StringUtils.txtToNum(payPrice.customTip), StringUtils.txtToNum(creditCardFee)))
                    val finalPriceStr = StringUtils.formatv("#0.00", allprice.toDouble())
                    AddcardselflogTask().execute(StringUtils.ifNull(odCurrOrderId, ""), "Process Transaction: $finalPriceStr")
                }
            } else {
                // Failure is logged, then the retry dialog is shown.
                AddcardselflogTask().execute(StringUtils.ifNull(odCurrOrderId, ""), "showRetryDia")
                showRetryDia(type)
            }
        }
    }

    /**
     * Removes the card fee from the current check; errors are only printed.
     */
    inner class DelCreditCardFeeTask : AsyncTask<String?, String?, Boolean?>() {
        override fun doInBackground(vararg params: String?): Boolean {
            try {
                OrderDao.delFee(ods[0].ordnumid)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return true
        }
    }

    /**
     * Polls messages, shows them newest first with repeats merged, and sets the call and beep
     * flags.
     */
    inner class GetMessageTask : AsyncTask<String?, Void?, ArrayList<Message>?>() {
        private var now = ""
        override fun doInBackground(vararg params: String?): ArrayList<Message>? {
            try {
                // The server time is fetched first so the adapter can show message ages.
                now = InformationDao.getNow()
                return MessageDao.findMessageList()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return null
        }

        override fun onPostExecute(results: ArrayList<Message>?) {
            super.onPostExecute(results)
            // Nothing changes after a failed fetch or once the fragment is detached.
            if (results == null || !isAdded) {
                return
            }
            if (results.isNotEmpty()) {
                // The first message is also saved in the local message store.
                MessageDBDao.Companion.getInstance(requireContext())!!.insert(results[0])
                // Service group "22" becomes the call group when any message has it; otherwise "2"
                // is.
                var svgCheck = "2"
                //存在服务组22的消息时，以22作为呼叫服务组
                if (results.any { x -> x.serviceGroup == "22" }) {
                    svgCheck = "22"
                }
                // Shown messages: group 0 with a name, group 1 with a guest, the call group, and
                // group 2 not sent from a waitab device.
                val list =
                    results.filter { x ->
                        (x.serviceGroup == "0" && x.msgEn.contains("\"name\":"))
                                ||
                                (x.serviceGroup == "1" && x.msgEn.contains("\"guest\":")) ||
                                (x.serviceGroup == svgCheck) ||
                                (x.serviceGroup == "2" && !x.deviceId.contains("waitab"))
                    }
                // Guest messages go through ListUtils.filterByGuest newest first.
                val listGuest = list.filter { x -> x.serviceGroup == "1" && x.msgEn.contains("guest") }
                val guestMessage = ListUtils.filterByGuest(listGuest.sortedByDescending { it.createTime })
                // Group 3 is kept for the order messages, although the filter above only lets it
                // through when "22" is the call group.
                val listOrd = list.filter { x -> x.serviceGroup == "3" }
                val ordMessage = ListUtils.filterByOrdnumid(listOrd.sortedByDescending { it.createTime })
                // Every other group is kept as it is.
                val listServ = list.filter { x -> (x.serviceGroup != "1" && x.serviceGroup != "3") }
                val servMessage: MutableList<Message> = listServ.toMutableList()
                // A call is pending when any call, guest or non-waitab group 2 message has
                // currentStatus "1".
                hasCall = list.any { x ->
                    ((x.serviceGroup == svgCheck || x.serviceGroup == "1") ||
                            (x.serviceGroup == "2" && !x.deviceId.contains("waitab"))) && x.currentStatus == "1"
                }
                if (hasCall) {
                    // The list cannot be empty here, because a pending call needs at least one
                    // message.
                    val result = list.sortedByDescending { it.createTime }.first()
                    //有新的未处理的Message时发出通知提醒
                    val resultTime = DateUtils.getTimeMillis(result.createTime)
                    // A newest message newer than the saved time is new: beeps restart from 0 and
                    // its time is saved.
                    if (resultTime > DiSettings.getLong("latest_msgtime") && result.currentStatus == "1") {
                        hasNewMsg = true
                        beepCount = 0
                        DiSettings.putLong("latest_msgtime", resultTime)
                    } else if (beepCount >= DiSettings.beep_count) {
                        // Otherwise the new state ends once the beeps are used up.
                        hasNewMsg = false
                    }
                    // A pending call always shows the warning icon.
                    binding.ivMsg.setImageResource(R.drawable.msg_warning)

                } else {
                    hasNewMsg = false
                    binding.ivMsg.setImageResource(
                        if (DiSettings.show_message == 0) R.drawable.table_msg_half
                        else if (DiSettings.show_message == 1) R.drawable.table_msg_full
                        else R.drawable.table_msg_hide
                    )
                }
                // Each poll with a new message posts a NewMsgEvent.
                if (hasNewMsg) {
                    EventBus.getDefault().post(NewMsgEvent())
                }

                // Guest, order and service messages are merged and sorted newest first.
                val filteredList = mutableListOf<Message>()
                filteredList.addAll(guestMessage)
                filteredList.addAll(ordMessage)
                filteredList.addAll(servMessage)
                //多服务消息-去重叠
                if (filteredList.size > 1) filteredList.sortByDescending { it.createTime }
                val msgList = mutableListOf<Message>()
                var repeatStr = "" //桌号+服务组为可重复条件
                // The first message for each table and group is kept; call messages and non-waitab
                // group 2 messages are always kept.
                filteredList.forEach {
                    // repeatStr holds "table-group;" keys of messages already kept.
                    if (repeatStr.contains(it.tableNo + "-" + it.serviceGroup) &&
                        it.serviceGroup != svgCheck && !(it.serviceGroup == "2" && !it.deviceId.contains("waitab"))
                    ) {
                        return@forEach
                    }
                    msgList.add(it)
                    repeatStr = "$repeatStr${it.tableNo}-${it.serviceGroup};"
                }

                // The adapter gets the merged list and the server time.
                msgAdapter.setData(msgList, now)
            } else {
                // An empty poll clears the list.
                msgAdapter.clear(now)
            }

        }
    }

    // Downloads menu pictures from the HFS server and reports progress to a dialog.
    inner class DownLoadUpdateMenuPicTask :
        AsyncTask<Int?, ProgressValue?, Boolean>() {
        /**
         * Progress dialog, success count, cancel flag, the menu types seen, and the error text.
         */
        var pb: ProgressDialog? = null
        var succeed: Int = 0
        /**
         * Cleared by the Cancel button; the loop stops before the next item.
         */
        var dContinue: Boolean = true
        var mtMsg: String = ""
        /**
         * Stays "" when the picture folder was reachable, so onPostExecute shows the done message.
         */
        var errMsg: String = ""

        @Deprecated("Deprecated in Java")
        override fun onPreExecute() {
            super.onPreExecute()
            pb = ProgressDialog(requireContext())
            pb!!.setTitle("Please wait... Updating photo")
            pb!!.setMessage("Downloading...")
            pb!!.max = 100
            pb!!.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            // Cancel closes the dialog and stops the download; Done only closes it.
            pb!!.setButton(
                DialogInterface.BUTTON_NEUTRAL,
                "Cancel",
                DialogInterface.OnClickListener { dialog, which ->
                    pb!!.dismiss()
                    dContinue = false
                })
            pb!!.setButton(
                DialogInterface.BUTTON_POSITIVE,
                "Done",
                DialogInterface.OnClickListener { arg0, arg1 -> pb!!.dismiss() })
            pb!!.setCancelable(false)
            pb!!.show()
            pb!!.window!!.decorView.systemUiVisibility =
                6

            // Glide clears its memory cache here, on the main thread, and its disk cache in
            // doInBackground, on a worker thread, as Glide requires.
            Glide.get(requireContext()).clearMemory()

        }

        @Deprecated("Deprecated in Java")
        override fun doInBackground(vararg params: Int?): Boolean? {
            //清除图片缓存
            Glide.get(requireContext()).clearDiskCache()
            
            // The picture folder is probed first: -1 means the server could not be reached, 0
            // means the folder is missing.
            val res: Int = existHttpPath(
                "http://" + DiSettings.newIpValue.host + ":" + DiSettings.download_img_port + "/menupic/"
            )
            when (res) {
                -1 -> {
                    errMsg = "HFS Server not running"
                    return false
                }

                0 -> {
                    errMsg = "menupic Folder does not exist"
                    return false
                }

                else -> {
                    // The item list comes from getDownMenu.
                    val lstMenu = getDownMenu()!!

                    // An empty menu returns false with errMsg still "", which onPostExecute shows
                    // as done.
                    if (lstMenu.isEmpty()) {
                        return false
                    }
                    val httpPath = "http://" + DiSettings.newIpValue.host + ":" + DiSettings.download_img_port + "/menupic/"
                    // Pictures are saved under the shared Download folder.
                    val targetPath =
                        Environment.getExternalStorageDirectory().toString() + "/Download/waitab/menupic/"
                    val targetFile = File(targetPath)
                    if (!targetFile.exists()) targetFile.mkdirs()
                    try {
                        val all = lstMenu.size
                        val startTime = System.currentTimeMillis()
                        // current counts finished items for the progress bar.
                        var current = 0
                        var title: String
                        val value = ProgressValue(
                            0,
                            Application.context.getString(R.string.msg_fetching_menu)
                        )
                        publishProgress(value)
                        for (menu in lstMenu) {
                            // The cancel flag is checked once per item.
                            if (!dContinue) break
                            // Three names are tried per item: its picname, then its cleaned name
                            // with ".jpg", then with ".png".
                            for (i in 0..2) {
                                // English name first, Chinese when there is none.
                                val desc = StringUtils.ifNull(menu.desen, menu.desch)
                                // Names with Chinese characters are skipped for all three tries.
                                if (BrareTraClientVerticalActivity.isContainChinese(desc)) continue
                                // The cleaned name is trimmed, has dots removed and bad file name
                                // characters replaced, and is lowercased.
                                val filename: String = when (i) {
                                    0 -> menu.picname
                                    1 -> "${
                                    StringUtils.replaceBadCharOfPicFileName(
                                        desc.trim().replace(".", "")
                                    ).lowercase(Locale.getDefault())
                                }.jpg"

                                    else -> "${
                                    StringUtils.replaceBadCharOfPicFileName(
                                        desc.trim().replace(".", "")
                                    ).lowercase(Locale.getDefault())
                                }.png"
                                }
                                // A cleaned name equal to picname is not fetched twice.
                                if (i == 0 || filename != StringUtils.ifNull(menu.picname, "")) {
                                    val thePhoto: Bitmap? =
                                        HttpUtils.downloadImg(httpPath + filename)
                                    // Only pictures that arrive are saved and counted.
                                    if (thePhoto != null) {
                                        ImageUtils.saveMenuPic(
                                            requireContext(),
                                            thePhoto,
                                            targetPath,
                                            filename
                                        )
                                        succeed++
                                    }
                                }
                            }
                            current++
                            var time =
                                (System.currentTimeMillis() - startTime) / 1000f

                            // The message shows the count saved and the elapsed seconds.
                            title = "Transferring image...  Download success (${succeed})"
                            title = String.format("%s\t\t%.1f s", title, time)
                            value.message = title
                            // Example: 25 of 200 items done shows 12.
                            value.progress = ((current.toDouble() / all * 100).toInt())
                            // Each menu type is added once, separated by "、".
                            if (mtMsg == "")
                                mtMsg = menu.menutype
                            else if (!mtMsg.contains(menu.menutype))
                                mtMsg += "、" + menu.menutype
                            publishProgress(value)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return false
                    }
                }
            }

            return true
        }

        /**
         * A success or an empty errMsg shows the done message; a real error closes the dialog and
         * offers a retry.
         */
        @Deprecated("Deprecated in Java")
        override fun onPostExecute(ret: Boolean?) {
            if (ret == true || errMsg == "") {
                pb!!.setTitle("Downloaded")
                pb!!.setMessage("Downloaded $mtMsg big catx $succeed image")
            } else {
                // The retry dialog replaces the progress dialog.
                pb!!.dismiss()
                showErrDialog(errMsg, 0)
            }
        }

        /**
         * Progress and message come from the value published by doInBackground.
         */
        @Deprecated("Deprecated in Java")
        override fun onProgressUpdate(vararg values: ProgressValue?) {
            pb!!.setProgress(values[0]!!.progress)
            pb!!.setMessage(values[0]!!.message)
        }

    }

    // Downloads category and menu data in the background into the local database
    inner class initDownLoadDataTask2 : AsyncTask<Boolean?, ProgressValue?, Boolean?>() {
        /**
         * pb is the progress dialog; downNew asks for a picture download after the menu.
         */
        var pb: ProgressDialog? = null
        var downNew : Boolean = false

        /**
         * Builds the progress dialog and marks a menu load as running.
         */
        override fun onPreExecute() {
            super.onPreExecute()
            loadingMenu = true
            pb = ProgressDialog(requireContext())
            pb!!.setMessage("Initializing...")
            pb!!.setTitle("Please wait... Updating menu")
            pb!!.max = 100
            pb!!.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            pb!!.setButton(
                DialogInterface.BUTTON_NEUTRAL, requireContext().getResources().getString(com.zenvevo.olapaysdk.R.string.cancel)
            ) { dialog, which -> pb!!.dismiss() }
            pb!!.setCancelable(false)
            val decorView = pb!!.window!!.decorView
            val option = (View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
            decorView.systemUiVisibility = option
        }

        /**
         * Reloads categories and menu items into the local database page by page; true only when
         * every page was stored.
         */
        override fun doInBackground(vararg params: Boolean?): Boolean {
            var helper: MenuxCatxOpenHelper? = null
            try {
                // The first parameter decides whether pictures follow.
                downNew = params[0]!!
                var pv = ProgressValue(0, "Initializing...")
                // Initialize the database
                helper = MenuxCatxOpenHelper(Application.context)

                publishProgress(pv)

                pv = ProgressValue(0, "Transferring category data...")
                // Reset modify time regardless if it's forced loading
                val newModifyTime = MenuxDao.lastModifyTime()
                // The local database version is read to keep DB_VERSION up to date.
                val workspace = helper.getReadableDatabase()

                val wdVersion = workspace.getVersion()

                val dbVersion = DiSettings.DB_VERSION
                // DB_VERSION is only ever raised, never lowered.
                if (dbVersion < wdVersion) {
                    DiSettings.DB_VERSION = (wdVersion)
                    DiSettings.putInt("menux_db_version", wdVersion)
                }

                // The server's modify time is saved before the reload, so CheckMenuTask sees the
                // menu as in sync.
                DiSettings.setLastMenuxModifyTime(Application.context, newModifyTime)

                // Local items are cleared, the top-level categories are read, and the categories
                // are replaced.
                helper.clearMenux()
                CatxDao.findbigcatst(Application.context)

                helper.clearCatx()
                helper.addCatxs(CatxDao.findAll())

                // Device type 15 also gets default printers "R" and "3" when they are missing.
                if (BuildDate.DeviceType() == 15) {
                    val pre_lang = DiSettings.prefAppLang
                    // Language code: 1 for zh_rCN, 2 for zh_rTW, 0 for en and anything else.
                    var lang = 0
                    if (pre_lang.equals("zh_rCN", true)) {
                        //简体中文
                        lang = 1
                    } else if (pre_lang.equals("zh_rTW", true)) {
                        //繁体中文
                        lang = 2
                    } else if (pre_lang.equals("en", true)) {
                        //英文
                        lang = 0
                    }

                    val information_db = InformationLoginOpenHelper(Application.context)
                    // 是否已有R打印机和3号打印机
                    var have_ParalleData = false
                    // Existing printers are scanned for numbers "R" and "3", ignoring case.
                    var have_iPadPrinter = false
                    val printerList: List<Printer>? = information_db.findPrinterList()
                    // Defaults are only added when some printers already exist.
                    if (printerList != null && printerList.size > 0) {
                        for (i in printerList.indices) {
                            if (printerList.get(i).number.equals("R", true)) {
                                have_ParalleData = true
                            } else if (printerList.get(i).number.equals("3", true)) {
                                have_iPadPrinter = true
                            }
                        }

                        val model = Build.MODEL
                        // "R" is added with the first port settings unless the model matches the
                        // tested name; if it still was not added, the second settings are used.
                        if (!have_ParalleData) {
                            //有数据的时候就不添加打印机了
                            if (!(model.equals("SU MID", true) || model.equals("SU MID", true)
                                        || model.lowercase(Locale.getDefault()).contains("su mid"))
                            ) {
                                information_db.addPrinter(
                                    "R",
                                    "/dev/ttyAMA1",
                                    "115200",
                                    "",
                                    "2",
                                    lang.toString() + "",
                                    "0",
                                    "1",
                                    "1",
                                    "40",
                                    "0",
                                    "0"
                                )
                                have_ParalleData = true
                            }

                            // This branch only runs when the first "R" printer was not added.
                            if (!have_ParalleData) {
                                //针对第二种打印机
                                information_db.addPrinter(
                                    "R",
                                    "/dev/ttyS6",
                                    "19200",
                                    "",
                                    "1",
                                    lang.toString() + "",
                                    "0",
                                    "1",
                                    "1",
                                    "32",
                                    "0",
                                    "0"
                                )
                            }
                        }

                        // "3" is added only when missing and the model does not match the tested
                        // name.
                        if (!have_iPadPrinter) {
                            if (!(model.equals("SU MID", true) || model.equals("SU MID", true)
                                        || model.lowercase(Locale.getDefault()).contains("su mid"))
                            ) {
                                information_db.addPrinter(
                                    "3",
                                    "/dev/ttyAMA2",
                                    "19200",
                                    "",
                                    "1",
                                    lang.toString() + "",
                                    "0",
                                    "1",
                                    "1",
                                    "40",
                                    "0",
                                    "0"
                                )
                            }
                        }
                    }

                    information_db.close()
                }

                // Pages: count / 100 + 1. Example: 250 items give 3 pages of 33.33% each.
                val record_count = MenuxDao.findCount()
                val per_load = PER_LOAD_SIZE
                val time = record_count / per_load + 1
                // Each page adds the whole part and carries the fraction; the carry adds 1 once it
                // passes 1.
                val progress_base = 100.0 / time
                val progress_pos1 = Math.floor(progress_base).toInt()
                val progress_accumulate = progress_base - progress_pos1

                pv = ProgressValue(0, "Transferring menu data...")
                publishProgress(pv)
                var progress_pos2 = 0.0
                var progress = 0
                var pos = 0

                // A do-while loads at least one page, even when the count is 0.
                do {
                    // Pagination and tracking one by one
                    val menus = MenuxDao.paging(pos, per_load)
                    publishProgress(pv)
                    
                    // pos moves past the page just read, and the message shows pos against the
                    // total.
                    pos = pos + PER_LOAD_SIZE
                    helper.addMenuxs(menus, Application.context)
                    // Retrieve the progress information
                    val currentProcess = Application.context.getString(
                        R.string.msg_menux_download_details, record_count, pos
                    )
                    pv.message = currentProcess
                    progress += progress_pos1

                    // Example: 0.33 is carried each page; after 3 pages the total is 99, because
                    // the carry never passes 1.
                    progress_pos2 += progress_accumulate
                    if (progress_pos2 > 1) {
                        progress += 1
                        progress_pos2 -= 1.0
                    }

                    pv.progress = progress
                    publishProgress(pv)
                } while (pos < record_count)

                // The helper is closed on success, on TcpException, and before any other error is
                // thrown on.
                helper.close()
                return true
            } catch (e: TcpException) {
                // A TcpException ends the load with false.
                e.printStackTrace()
                helper?.close()
            } catch (e: Throwable) {
                // Other errors are not handled here; they are thrown on after the helper is
                // closed.
                helper?.close()
                throw e
            }

            return false
        }

        /**
         * Records the download time, copies the menu tax setting, closes the dialog and reports
         * the result.
         */
        override fun onPostExecute(aBoolean: Boolean?) {
            DiSettings.last_download = System.currentTimeMillis()
            loadingMenu = false

            // The menu tax setting is copied into preferences and into memory.
            DiSettings.putString(
                "here_item_tax_use_menu_tax", DiSettings.getInfo("HereItemTaxUseMenuTax")
            )
            DiSettings.here_item_tax_use_menu_tax = DiSettings.getInfo("HereItemTaxUseMenuTax")

            if (pb != null && pb!!.isShowing) {
                pb!!.dismiss()
            }

            if (aBoolean == null || !aBoolean) {
                //如果下载失败，则提示重新获取菜单
                ToastUtils.showFailure(
                    requireContext(),
                    R.string.msg_network_err_please_try_again
                )
            } else {
                // A successful load rebuilds myMenuxList from the new data.
                initCatx()
            }


        
            // The crash report user id is the company name followed by "(10a)".
            CrashReport.setUserId(
                StringUtils.iif(
                    StringUtils.isEmpty(DiSettings.getInfo("company")),
                    "",
                    DiSettings.getInfo("company")
                ) + "(10a)"
            )

            // Pictures follow only when asked for.
            if (downNew) {
                DownLoadUpdateMenuPicTask().executeOnExecutor(ThreadUtil.getThreadPoolExecutor())
            }
        }

        override fun onProgressUpdate(vararg values: ProgressValue?) {
        }
    }

    // Reloads the category and menu data into the local databases, then refreshes the table view.
    inner class initDownLoadDataTask3 : AsyncTask<Boolean, ProgressValue, Boolean>() {
        /**
         * Same reload as initDownLoadDataTask2, but it also rebuilds the cached table status and
         * redraws the grid afterwards.
         */
        var pb: ProgressDialog? = null
        var downNew = false
        /**
         * The dialog is shown here, and its neutral button only closes it.
         */
        override fun onPreExecute() {
            super.onPreExecute()
            loadingMenu = true
            pb = ProgressDialog(requireContext())
            pb!!.setMessage("Initializing...")
            pb!!.setTitle("Please wait... Updating menu")
            pb!!.setMax(100)
            pb!!.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            pb!!.setButton(DialogInterface.BUTTON_NEUTRAL,
                requireContext().resources.getString(com.zenvevo.olapaysdk.R.string.cancel)) { dialog, which ->
                pb!!.dismiss()
            }
            pb!!.setCancelable(false)
            // The dialog hides the navigation bar and status bar while it is shown.
            pb!!.show()
            pb!!.window!!.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)
        }

        /**
         * Returns false only after a TcpException; the helper is closed in finally.
         */
        override fun doInBackground(vararg params: Boolean?): Boolean {
            var ret = true
            // The first parameter decides whether pictures follow.
            downNew = params[0]!!
            var value = ProgressValue(0, "Initializing...")
            try {
                // The table status cache is rebuilt first; an error there is printed and the menu
                // load goes on.
                DiApplication.clearTableStatusCache()
                DiApplication.initOfflineTableStatus(getApplicationContext())
            }catch (e:Exception){
                e.printStackTrace()
            }
            var helper: MenuxCatxOpenHelper? = null
            try {
                helper = MenuxCatxOpenHelper(requireContext())
                publishProgress(value)
                value = ProgressValue(0, "Transferring category data...")
                var version: Int
                val lastModifyTime = MenuxDao.lastModifyTime()
                // The local database version keeps DB_VERSION up to date.
                version = helper!!.readableDatabase.version
                if (DiSettings.DB_VERSION < version) {
                    DiSettings.DB_VERSION = version
                    DiSettings.putInt("menux_db_version", version)
                }
                // The modify time is saved before the reload, as in initDownLoadDataTask2.
                DiSettings.setLastMenuxModifyTime(requireContext(), lastModifyTime)
                // Items cleared, top-level categories read, categories replaced.
                helper!!.clearMenux()
                CatxDao.findbigcatst(requireContext())
                helper!!.clearCatx()
                helper!!.addCatxs(CatxDao.findAll())

                //printer
                val deviceType = BuildDate.DeviceType()

                // Device type 15 gets default printers "R" and "3" when missing.
                if (deviceType == 15) {
                    // Language code 1 for zh_rCN, 2 for zh_rTW, 0 otherwise.
                    var localType = 0
                    val lang = DiSettings.prefAppLang
                    if (lang.equals("zh_rCN", ignoreCase = true)) {
                        localType = 1
                    } else if (lang.equals("zh_rTW", ignoreCase = true)) {
                        localType = 2
                    } else if (lang.equals("en", ignoreCase = true)) {
                        localType = 0
                    } else {
                        localType = 0
                    }
                    // add default print
                    val printerHelper = InformationLoginOpenHelper(requireContext())
                    val printers: List<Printer>? = printerHelper.findPrinterList()
                    var localPrinter = false
                    var r3Printer = false
                    // Defaults are only added when some printers already exist.
                    if (null != printers && printers.size > 0) {
                        for (i in printers.indices) {
                            if (printers[i].number
                                    .equals("R", ignoreCase = true)
                            ) {
                                localPrinter = true
                            } else if (printers[i].number
                                    .equals("3", ignoreCase = true)
                            ) {
                                r3Printer = true
                            }
                        }
                        val model = Build.MODEL
                        // A missing "R" is added with the second port settings on the tested model
                        // and with the first on any other model.
                        if (localPrinter == false) {
                            if (model.equals("SU MID", ignoreCase = true) || model.equals(
                                    "SU MID",
                                    ignoreCase = true
                                ) || model.lowercase(Locale.getDefault()).contains("su mid")
                            ) {
                                printerHelper.addPrinter(
                                    "R",
                                    "/dev/ttyS6",
                                    "19200",
                                    "",
                                    "1",
                                    localType.toString() + "",
                                    "0",
                                    "1",
                                    "1",
                                    "32",
                                    "0",
                                    "0"
                                )
                            } else {
                                printerHelper.addPrinter(
                                    "R",
                                    "/dev/ttyAMA1",
                                    "115200",  // 波特率
                                    "",
                                    "2",
                                    "" + localType,
                                    "0", "1", "1", "40", "0", "0"
                                )
                            }
                        }
                        // A missing "3" is only added on models other than the tested one.
                        if (r3Printer == false) {
                            if (model.equals("SU MID", ignoreCase = true) || model.equals(
                                    "SU MID",
                                    ignoreCase = true
                                ) || model.lowercase(Locale.getDefault()).contains("su mid")
                            ) {
                            } else {
                                printerHelper.addPrinter(
                                    "3",
                                    "/dev/ttyAMA2",
                                    "19200",
                                    "",
                                    "1",
                                    localType.toString() + "",
                                    "0", "1", "1", "40", "0", "0"
                                )
                            }
                        }
                    }
                    printerHelper.close()
                }
                // Menux
                val val_count = MenuxDao.findCount()
                // Progress per page: 100 / (1 + count / 100). Example: 100 items give 50 per page.
                val per_progress = 100.0 / (1 + val_count / PER_LOAD_SIZE)
                val int_progress = Math.floor(per_progress).toInt()
                val mod_progress = per_progress - int_progress
                // fractional progress carried over between pages
                var progressValue = 0.00
                // progress is the whole percent; the carried fraction is added once it passes 1.
                var progress = 0
                value = ProgressValue(0, "Transferring menu data...")
                publishProgress(value)
                var page = 0
                // Loads pages until page reaches the count, so at least one page is read. Example:
                // 100 items stop after one page showing 50.
                while (true) {
                    // page is the row offset, and it grows by PER_LOAD_SIZE.
                    val list: List<Menux> = MenuxDao.paging(page, PER_LOAD_SIZE)
                    publishProgress(value)
                    page += PER_LOAD_SIZE
                    helper!!.addMenuxs(list,Application.context)
                    value.message = Application.context.getString(R.string.msg_menux_download_details, val_count, page)
                    // The whole part of each page's share is added, and the fraction is carried.
                    progress += int_progress
                    progressValue += mod_progress
                    if (progressValue > 1.0) {
                        ++progress
                        progressValue -= 1.0
                    }
                    value.progress = progress
                    publishProgress(value)
                    // Stops once the offset covers every item.
                    if (page >= val_count) {
                        break
                    }
                }
            } catch (e: TcpException) {
                // A TcpException marks the load as failed.
                e.printStackTrace()
                ret = false
            } finally {
                // The helper is closed whether or not the load worked.
                if (null != helper) {
                    helper!!.close()
                }
            }
            return ret
        }

        /**
         * Redraws the grid and refreshes table status at once, then does the same bookkeeping as
         * initDownLoadDataTask2.
         */
        override fun onPostExecute(result: Boolean) {
            initMainView()
            // The pending table refresh is replaced by one that runs now.
            mRefreshTableHandler.removeCallbacks(mRefreshTableRunnable)
            mRefreshTableHandler.post(mRefreshTableRunnable)
            // The download time is recorded even after a failure.
            DiSettings.last_download = System.currentTimeMillis()
            loadingMenu = false
            DiSettings.putString(
                "here_item_tax_use_menu_tax", DiSettings
                    .getInfo("HereItemTaxUseMenuTax")
            )
            DiSettings.here_item_tax_use_menu_tax = DiSettings
                .getInfo("HereItemTaxUseMenuTax")
            if (null != pb && pb!!.isShowing) {
                pb!!.dismiss()
            }
            // A failure shows a retry message; success rebuilds myMenuxList.
            if (!result) {
                ToastUtils.showFailure(
                    Application.context,
                    R.string.msg_network_err_please_try_again)
            } else {
                initCatx()
            }
            // The crash report user id is the company name followed by "(10a)".
            CrashReport.setUserId(
                StringUtils.iif(
                    StringUtils.isEmpty(DiSettings.getInfo("company")), "", DiSettings
                        .getInfo("company")
                ) + "(10a)"
            )
            // Pictures follow only when asked for.
            if (downNew) {
                DownLoadUpdateMenuPicTask().executeOnExecutor(
                    ThreadUtil.getThreadPoolExecutor()
                )
            }
        }

        /**
         * values[0] must be set, because each publish passes one value.
         */
        override fun onProgressUpdate(vararg values: ProgressValue?) {
            pb!!.progress = values[0]?.progress!!
            pb!!.setMessage(values[0]?.message)
        }
    }

    /**
     * Downloads the update package to the save folder and opens the installer when the download
     * completes.
     */
    internal inner class DownlaodUpdateTask() : AsyncTask<BrareTraClientVerticalActivity.RequestFileInfo, ProgressValue, BasicCallResult>() {
        /**
         * pb is the progress dialog; dContinue is cleared by its Cancel button.
         */
        var pb: ProgressDialog? = null
        var dContinue = true
        override fun onPreExecute() {
            super.onPreExecute()
            // A version text longer than 10 characters drops its first 5 characters. Example: a
            // 12-character text keeps its last 7 in "(Ver ...)".
            var title = DiSettings.getInfo("androidUpdateVer")
            if (title.length > 10) {
                title = "(Ver " + StringUtils.right(title, title.length - 5) + ")"
            }
            pb = ProgressDialog(this@SelectTableVerticalFragment.requireContext())
            pb!!.setTitle("Updating to newest version..." + title + "\n" + "Click INSTALL when prompted.")
            pb!!.setMessage(this@SelectTableVerticalFragment.resources.getString(R.string.title_download_update))
            pb!!.max = 100
            pb!!.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            // Cancel closes the dialog and makes the read loop stop.
            pb!!.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel") { dialog, which ->
                pb!!.dismiss()
                dContinue = false
            }
            pb!!.setCancelable(false)
            pb!!.show()
            pb!!.window!!.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
        }

        /**
         * Returns a result with a message, the saved file path when complete, and whether it
         * worked.
         */
        override fun doInBackground(vararg params: BrareTraClientVerticalActivity.RequestFileInfo?): BasicCallResult {
            var result: BasicCallResult

            val cfinfo = params[0]

            // Reads in 1024-byte blocks.
            val MAX_BUFFER_SIZE = 1024

            var con: HttpURLConnection? = null
            var inputStream: InputStream? = null

            var fileName: String? = null
            var outputStream: FileOutputStream? = null
            try {
                val urlServer = URL(cfinfo?.fileUrl)
                con = urlServer.openConnection() as HttpURLConnection
                // First attempt uses keep-alive.
                con.setRequestProperty("Connection", "Keep-Alive")
                con.useCaches = false
                con.doInput = true
                con.doOutput = true

                con.connect()

                // A non-200 answer gets one more try with "Connection: close"; a second non-200
                // ends the task.
                if (200 != con.responseCode) {
                    con = urlServer.openConnection() as HttpURLConnection
                    con.setRequestProperty("Connection", "close")
                    con.useCaches = false
                    con.doInput = true
                    con.doOutput = true
                    con.connect()
                    if (200 != con.responseCode) {
                        result = BasicCallResult("Can not connect to the update Server! ", false)
                        return result
                    }
                }
                // The total size drives the progress and the megabyte display.
                val totalS = con.contentLength
                val totalM = StringUtils.bytes2M(totalS)

                inputStream = con.inputStream
                // The waitab folder under the save path is deleted and made again, so only the new
                // file remains.
                val downloadPath = cfinfo!!.saveFilePath + File.separator + "waitab"//这个是系文件的储存地址
                deleteDir(File(downloadPath))
                val file = File(downloadPath)
                if (!file.exists()) {
                    file.mkdirs()
                }
                // The file path is kept so it can be returned and installed.
                val saveFile = File(downloadPath, cfinfo.saveFileName)
                fileName = saveFile.absolutePath
                outputStream = FileOutputStream(saveFile)
                val pg = ProgressValue(0, " downloading:")
                var curS = 0
                val buf = ByteArray(MAX_BUFFER_SIZE)
                var len = 0
                val start = System.currentTimeMillis()
                // Reads until the stream ends or Cancel is pressed.
                while (true) {
                    len = inputStream!!.read(buf)
                    if (len <= 0 || !dContinue) {
                        break
                    }
                    // Each block is written and reported with size, speed and time.
                    curS += len
                    outputStream!!.write(buf, 0, len)
                    val curM = StringUtils.bytes2M(curS)
                    val end = System.currentTimeMillis()
                    // Speed is bytes per millisecond, shown as Kb/S.
                    val msg = String.format("%.2f M/%.2f M\t\t%.2fKb/S\t\t\t%.1f S ", curM, totalM, 1.0f * curS / (end - start), (end - start) / 1000.0f)
                    pg.message = msg
                    // Example: 5 MB of 20 MB shows 25.
                    pg.progress = (curS.toFloat() / totalS * 100).toInt()
                    publishProgress(pg)
                }
                // The file is flushed and closed before it is checked.
                outputStream!!.flush()

                outputStream!!.close()
                // A cancelled download deletes the partial file and reports false.
                result = if (dContinue) {
                    BasicCallResult("download finish!", true)
                } else {
                    saveFile.delete()
                    BasicCallResult("download canceled!", false)
                }
                // The path is returned for installApk.
                result.data = fileName

                return result
            } catch (e: MalformedURLException) {
                // Each error type has its own message.
                e.printStackTrace()
                result = BasicCallResult("Wrong url! ", false)
            } catch (e: IOException) {
                e.printStackTrace()
                result = BasicCallResult(" " + e.localizedMessage, false)
            } catch (e: Exception) {
                e.printStackTrace()
                result = BasicCallResult(" " + getString(R.string.text_dialog_menupic_erre), false)
            } finally {
                // Streams and the connection are closed on every path; close errors are ignored.
                try { inputStream?.close() } catch (e: IOException) { }
                try { outputStream?.close() } catch (e: IOException) { }
                con?.disconnect()
            }

            return result
        }

        /**
         * Installs the file when the download worked; otherwise shows the message.
         */
        override fun onPostExecute(result: BasicCallResult) {
            pb!!.dismiss()
            if (result.ok) {
                val apkFilePath = result.data
                installApk(apkFilePath) //install the apk file!
            } else {
                ToastUtils.showFailure(getApplicationContext(), "" + result.message)
            }
        }

        /**
         * Progress comes from the value the loop publishes.
         */
        override fun onProgressUpdate(vararg values: ProgressValue?) {
            pb!!.progress = values[0]!!.progress
            pb!!.setMessage(values[0]?.message)
        }

    }

    /**
     * Builds the server report for the current floor: one row per server, then a totals row.
     */
    internal inner class ReportTask() : AsyncTask<String, Any?, Boolean>() {
        /**
         * Filled in doInBackground and read in onPostExecute and by the item click handler.
         */
        private val tableServiceList: MutableList<TableService> = ArrayList();

        /**
         * Returns false on any error, including a floor with no service rows, which leaves the
         * report empty.
         */
        override fun doInBackground(vararg params: String): Boolean {
            var sTotal = 0
            var sCurTotal = 0
            var sTables = 0
            var sSale = 0.0

            // Sale rows and current guest counts are read for the current floor id.
            try {
                //查询这个楼层所有的桌台信息
                var infoList: List<TableServiceInfo> = TableDao.findSelectServicetotal(floorList[DiSettings.set_floor_number.toInt()].id)
                //查询这个楼层所有当前人数信息
                val nowServiceInfoList: List<TableServiceInfo> = TableDao.findSelectCustomernum(floorList[DiSettings.set_floor_number.toInt()].id)
                //先算所有服务员的汇总
                do {
                    // Takes every row of the first remaining server.
                    var txinfoList = infoList.filter{ it.waiter == infoList[0].waiter }
                    // The row's name and id come from that server's first sale row.
                    val service = TableService()
                    service.name = txinfoList[0].waiter
                    service.id =txinfoList[0].waiterid

                    //计算当时单客人数
                    var txTotal = 0
                    var txSale = 0.0
                    var tables = 0
                    // Each sale row adds its guests and one table to the server and to the totals.
                    for(temtxinfoList in txinfoList){
                        txTotal += StringUtils.txtToInt(temtxinfoList.customernum)
                        sTotal += StringUtils.txtToInt(temtxinfoList.customernum)
                        tables += 1
                        sTables += 1
                        // Sale per row is allprice + taxmv - discprice. Example: 40 + 3.2 - 5
                        // gives 38.2.
                        val subtotalcustomernum1: Number = NubmerUtils.sub(NubmerUtils.add(StringUtils.txtToNum(temtxinfoList.allprice), StringUtils.txtToNum(temtxinfoList.taxmv)), StringUtils.txtToNum(temtxinfoList.discprice))
                        txSale += subtotalcustomernum1.toDouble()
                        val subtotalcustomernum2: Number = NubmerUtils.sub(NubmerUtils.add(StringUtils.txtToNum(temtxinfoList.allprice), StringUtils.txtToNum(temtxinfoList.taxmv)), StringUtils.txtToNum(temtxinfoList.discprice))
                        sSale += subtotalcustomernum2.toDouble()
                    }
                    //查询如果NOWCUSTOMERNUM。客人号相同就加当时人数如果有null就跳过
                    val nowServiceInfo: TableServiceInfo? = nowServiceInfoList.firstOrNull{ it.waiter == service.name }
                    // Current guests come from the first current row with the same server name; a
                    // missing or empty value counts as 0.
                    var curtotal = 0
                    if (nowServiceInfo != null && StringUtils.isNotEmpty(nowServiceInfo.nowcustomernum)) {
                        curtotal = StringUtils.txtToInt(nowServiceInfo.nowcustomernum)
                        sCurTotal += curtotal
                    }

                    // Totals are stored as text.
                    service.totalGuests = txTotal.toString()
                    service.totalNowGuests = curtotal.toString()
                    service.tables = tables.toString()
                    service.sale = service.sale + txSale
                    // The server's rows are then removed from infoList, and the loop ends once no
                    // rows remain.
                    tableServiceList.add(service)
                    //删除infoList中串出来了的单号
                    infoList = infoList.filter{ it.waiter != txinfoList[0].waiter}
                } while (infoList.isNotEmpty())
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }

            // The totals row uses the number of servers as its name.
            val finService = TableService()
            finService.name = tableServiceList.size.toString()
            finService.totalGuests =  sTotal.toString()
            finService.totalNowGuests = sCurTotal.toString()
            finService.tables = sTables.toString()
            finService.sale =  finService.sale + sSale
            // The totals row is added last.
            tableServiceList.add(finService)
            return  true
        }

        /**
         * On success the header goes in before the totals; on failure the report is emptied.
         */
        override fun onPostExecute(result: Boolean) {
            super.onPostExecute(result)
            if (result) {
                val headService = TableService()
                headService.name = "Server"
                headService.totalGuests = "Total / Now"
                headService.totalNowGuests = ""
                headService.tables = "Tables"
                headService.sale = "Sale"
                // The header is placed just before the totals row, so it sits between the servers
                // and the totals.
                tableServiceList.add(tableServiceList.size - 1, headService)
                reportAdapter.clear()
                reportAdapter.addAll(tableServiceList)
            } else {
                // A failed report shows no rows.
                reportAdapter.clear()
            }
            //处理点击checkcard进行登录
            binding.reportList.onItemClickListener = AdapterView.OnItemClickListener { adapterView: AdapterView<*>?, view: View?, i: Int, l: Long ->
                val sryId = tableServiceList[i].id
                // Tapping a row with a non-empty server id logs that server in and saves it.
                val sryName = tableServiceList[i].name
                // Rows with an empty id do nothing when tapped.
                if(StringUtils.isNotEmpty(sryId)){
                    DiSettings.sryId = sryId
                    DiSettings.sryName = sryName
                    DiSettings.sryIsLogin = true
                    DiSettings.putString("server_id",sryId)
                    DiSettings.putString("sry_name",sryName)
                    DiSettings.putBoolean("sry_login",true)
                    binding.tvLogin.text = DiSettings.sryName
                    binding.tvLogin.setBackgroundResource(R.drawable.shape_green_button_border)
                    // Open-table login switches to the waiter view, and the tables are refreshed
                    // at once.
                    curMode = if(DiSettings.getInfo("iservopentablelogin") == "1") { 1 } else { curMode }
                    mRefreshTableHandler.removeCallbacks(mRefreshTableRunnable)
                    mRefreshTableHandler.post(mRefreshTableRunnable)
                }
            }
        }
    }

}
