/*
 * Shows one floor's tables as a tappable grid for guest self-service ordering, and sends a chosen
 * table, a typed check number or a take-out choice on to the ordering activity. onCreate reads the
 * floor list and the intent extras and builds the grid through initMainView. onResume starts
 * several self-rescheduling Handler loops that refresh table status, poll server messages, beep
 * for open calls and check for menu changes, and onPause removes all of them.
 * GetLockTableStatusTask checks a table's lock mark before gotoTable opens the order screen.
 * GetOrdersTask loads a check and opens a tip dialog whose confirmation runs DoBeforeChargeTask, a
 * card transaction and then ChargeDataTask, which prints and writes invoice and payment rows;
 * these tasks hand ods, odCurrOrderId, eName, signPath and the loading dialogs to each other
 * through fields. Further tasks reload the local menu database, download menu pictures, build a
 * per-server report and fetch an app update for installation.
 */
package cn.braretra.client.activity

import android.content.pm.ActivityInfo
import android.os.AsyncTask
import android.os.Handler
import cn.braretra.client.adapter.MessageAdapter
import cn.braretra.client.adapter.ReportAdapter
import cn.braretra.client.dao.MenuxDao
import cn.braretra.client.db.FloorTableOpenHelper
import cn.braretra.client.db.MenuxCatxOpenHelper
import cn.braretra.client.fragment.DialogUtil
import cn.braretra.client.model.Floor
import cn.braretra.client.model.Menux
import cn.braretra.client.model.Order
import cn.braretra.client.model.Table
import cn.braretra.client.service.DiApplication
import cn.braretra.client.service.DiSettings
import cn.braretra.client.waitab10anvs.R
import cn.braretra.client.waitab10anvs.databinding.SelectTableVerticalBinding
import cn.braretra.util.ReturnDownloadPath
import cn.braretra.view.LoadDialog
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import cn.braretra.client.dao.MessageDBDao
import cn.braretra.client.dao.MessageDao
import cn.braretra.client.dao.TableHttp
import cn.braretra.client.dia.InputDialog
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.checkbox.checkBoxPrompt
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.norvetra.ext.clickWithTrigger
import com.norvetra.ext.longClick
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Toast
import cn.braretra.client.dao.InformationDao
import cn.braretra.client.service.DiSettings.getBoolean
import cn.braretra.client.service.DiSettings.putInt
import cn.braretra.client.service.DiSettings.putString
import cn.braretra.client.service.DiSettings.server_language_en
import cn.braretra.client.service.DiSettings.set_floor_number
import cn.braretra.client.service.DiSettings.set_guest_tabno
import cn.braretra.client.service.DiSettings.show_message
import cn.braretra.client.service.DiSettings.table_size
import cn.braretra.util.DensityUtil
import cn.braretra.util.StringUtils
import cn.braretra.util.ToastUtils
import android.app.AlertDialog
import android.view.Gravity
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import cn.braretra.client.callback.DoneInterface
import cn.braretra.client.dao.OrderDao
import cn.braretra.client.service.DbService
import cn.braretra.client.waitab10anvs.Application
import cn.braretra.client.waitab10anvs.BrareTraClientVerticalActivity
import cn.braretra.tcp.TcpException
import cn.braretra.util.NubmerUtils
import cn.braretra.util.RebootUtils
import java.math.RoundingMode
import java.text.DecimalFormat
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import cn.braretra.client.service.DiSettings.putBoolean
import cn.braretra.client.service.DiSettings.sryIsLogin
import com.pax.poslink.DataFragment
import com.pax.poslink.PaymentResponse
import java.util.ArrayList
import java.util.Locale
import android.graphics.drawable.BitmapDrawable
import android.view.ViewGroup
import android.widget.PopupWindow
import cn.braretra.util.BatteryUtils
import java.util.Timer
import java.util.TimerTask
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import androidx.core.content.FileProvider
import cn.braretra.client.model.Catx
import cn.braretra.util.BitMapUtils2
import cn.braretra.util.DialogUtils
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import android.graphics.Color
import android.graphics.Typeface
import android.widget.BaseAdapter
import android.widget.RelativeLayout
import cn.braretra.client.dao.TableDao
import cn.braretra.util.DateUtils
import java.util.concurrent.TimeUnit
import cn.braretra.client.model.OrderMsg
import cn.braretra.client.dao.SignatureDao
import cn.braretra.client.model.Information
import cn.braretra.client.model.Payment
import cn.braretra.util.PrinterUtils
import cn.braretra.util.SetPrintData
import cn.braretra.util.SetPrintDataUtils
import cn.braretra.util.SetZRCardPrint
import driver.HsUsbPrintDriver
import android.media.MediaPlayer
import cn.braretra.client.model.Message
import cn.braretra.util.ListUtils
import android.app.ProgressDialog
import android.os.Build
import android.os.Environment
import cn.braretra.client.dao.CatxDao
import cn.braretra.client.dao.HttpUtils
import cn.braretra.client.db.InformationLoginOpenHelper
import cn.braretra.client.service.ProgressValue
import cn.braretra.util.BuildDate
import com.tencent.bugly.crashreport.CrashReport
import kotlin.math.floor
import cn.braretra.client.model.Printer
import cn.braretra.client.model.TableService
import cn.braretra.client.model.TableServiceInfo
import cn.braretra.client.service.BasicCallResult
import java.io.IOException
import java.io.InputStream
import java.net.MalformedURLException

//给选台界面使用(纵屏版本) 顾客点单使用
class SelectTableVerticalActivity : BasePayActivity() {

	/**
	 * Runs timeOutRunnable on the main thread. GetLockTableStatusTask arms it for 10000 ms, and
	 * the two charge tasks arm it for 5000 ms. Each of those tasks removes it again in
	 * onPostExecute, and onPause removes it as well, so a timeout only fires for a task that is
	 * still running when the delay ends.
	 */
	private val timeOutHandler = Handler()
	// Cancels a still-running open-table or pre-charge task and closes its dialog
	private val timeOutRunnable:Runnable = Runnable {
		// Only a lock check stored in openTableTask that is still RUNNING is cancelled. A finished
		// or pending task is left alone, and the lock dialog is closed only together with the
		// cancel, so a task that already ended keeps whatever dialog state its own onPostExecute
		// left.
		if (openTableTask != null && openTableTask!!.status != null && openTableTask!!.status == AsyncTask.Status.RUNNING) {
			openTableTask!!.cancel(true)
			if (lcokLoadDialog != null) lcokLoadDialog!!.dismiss()
		}
		// A ChargeDataTask is excluded by type, so after its 5 s only a pre-charge task such as
		// DoBeforeChargeTask is cut off. A payment that is already being printed and written keeps
		// running, even though ChargeDataTask also arms this same timer in its onPreExecute.
		if (chargeTask != null && chargeTask !is ChargeDataTask && chargeTask!!.status != null && chargeTask!!.status == AsyncTask.Status.RUNNING) {
			chargeTask!!.cancel(true)
			if (chargeLoadDialog != null) chargeLoadDialog!!.dismiss()
		}
	}
	//查询菜品是否有更新
	inner class CheckMenuTask : AsyncTask<String, Void, Boolean>() {

		/**
		 * Returns true when the local menu should be reloaded: either DiSettings.isMenuxNeedSync2
		 * reports a sync is needed for the server's last modify time, or the local menu table
		 * holds no rows. Any exception, from a network failure or from mDb still being null, falls
		 * through to false, so no reload is started on that tick.
		 */
		override fun doInBackground(vararg params: String): Boolean? {
			try {
				val lastModifyTime = MenuxDao.lastModifyTime()
				if (DiSettings.isMenuxNeedSync2(lastModifyTime) || mDb!!.findAll().isEmpty()) {
					return true
				}

			} catch (e: Exception) {
				e.printStackTrace()
			}

			return false
		}

		override fun onPostExecute(result: Boolean?) {
			super.onPostExecute(result)
			// Only a definite true starts the reload. Passing false means initDownLoadDataTask2
			// does not chain DownLoadUpdateMenuPicTask after it, so the timed check refreshes menu
			// data but fetches no pictures.
			if (result == true) {
				initDownLoadDataTask2().execute(false)
			}
		}
	}
	/**
	 * Self-rescheduling menu check: each run starts a CheckMenuTask and posts itself again 600000
	 * ms later. removeCallbacks before postDelayed keeps at most one pending copy, so a run
	 * started from onResume does not create a second parallel loop.
	 */
	private val mRefreshMenuRunnable = object : Runnable {
		override fun run() {
			CheckMenuTask().execute()
			mRefreshMenuHandler.removeCallbacks(this)
			mRefreshMenuHandler.postDelayed(this, 600000) // 10分钟检查一次
		}
	}
	private val mRefreshMenuHandler = Handler()
	/**
	 * Polls server messages every 10000 ms through GetMessageTask. Code that wants an earlier
	 * refresh removes this runnable and posts it again after 300 ms, which keeps a single loop and
	 * simply pulls the next poll forward.
	 */
	private val mRefreshMsgRunnable = object : Runnable {
		override fun run() {
			GetMessageTask().execute()
			mRefreshMsgHandler.removeCallbacks(this)
			mRefreshMsgHandler.postDelayed(this, 10000L)// 检查服务端呼叫
		}
	}
	private val mRefreshMsgHandler = Handler()
	/**
	 * Ticks once per second and beeps only while a call is open (hasCall), a newer call was seen
	 * (hasNewMsg) and fewer than DiSettings.beep_count beeps have played. With beep_count 3 a new
	 * call beeps on three ticks and then stays silent until GetMessageTask sees a later createTime
	 * and resets beepCount to 0.
	 */
	private val mPlaySoundRunnable = object : Runnable {
		override fun run() {
			if (hasCall && beepCount < DiSettings.beep_count && hasNewMsg) {
				beepCount++
				DiApplication.getInstance(applicationContext).playSoundByIndex(R.raw.ding)
			}
			mPlaySoundHandler.removeCallbacks(this)
			mPlaySoundHandler.postDelayed(this, (1000).toLong())
		}
	}
	private val mPlaySoundHandler = Handler()
	/**
	 * mRefreshHandler drives the periodic table refresh through mRefreshRunnable. It is posted 400
	 * ms after resume, 5000 ms after request 401 returns 233, and at once when the message pane
	 * changes size; each time any pending copy is removed first.
	 */
	val mRefreshHandler = Handler()
    internal val mRefreshRunnable = RefreshRunnable(this)
	/**
	 * True while the last polled message list holds any open call (currentStatus 1) in the guest
	 * or order-call groups. Tapping or long-pressing the message button clears it early and asks
	 * the server to restore the message status.
	 */
	var hasCall = false
	/**
	 * Set when a call's createTime is later than the stored latest_msgtime, and cleared once the
	 * beeps for it are used up or no call is open.
	 */
	private var hasNewMsg = false
	private var beepCount = 0

	/**
	 * Taps, scrolls and returned dialogs in this class set it back to 0.
	 */
	var mNoTouchTime = 0 // 未触摸时间
	/**
	 * Set to 60 when request 401 comes back with result 233.
	 */
	@JvmField var moreTime = 0 // 打开翻页功能时间
	/**
	 * Grid orientation 0 to 3 used by initMainView and initAllTables2; values 1 and 3 swap rows
	 * and columns. onCreate sets 3 when the tableRotate setting is on, otherwise it stays 0.
	 */
	var rotate = 0 // 是否屏幕旋转
	/**
	 * References that timeOutRunnable inspects. openTableTask holds the latest
	 * GetLockTableStatusTask started for a table, and chargeTask the latest DoBeforeChargeTask or
	 * ChargeDataTask.
	 */
	var openTableTask: AsyncTask<*, *, *>? = null
	var chargeTask: AsyncTask<*, *, *>? = null
	var statusTask: AsyncTask<*, *, *>? = null

	var batteryTime = 0

	/**
	 * Table display mode in the order of the Table view dialog items: 0 default, 1 waiter, 2
	 * seated time, 3 amount. The adapter shows guest count and minutes in modes 0 to 2, waiter
	 * names in 0 and 1, and totals in 3, and RefreshTableStatusTask2 fills waiter and total data
	 * by the same modes.
	 */
	var curMode= 0

    /**
     * Table waiting on the login made with request 9246. onActivityResult posts a login message
     * for its tabid and, on result 924, checks its lock. It must be assigned before that request
     * returns, or the lateinit read throws.
     */
    lateinit var table2: Table
    /**
     * One adapter slot per floor, indexed like set_floor_number. initMainView creates a new array
     * and fills only the current floor's slot, so the others stay null; RefreshTableStatusTask2
     * and ReportTask read the current slot only.
     */
    lateinit private var adts: Array<SelectTableAdapter?>
	/**
	 * fTabledb and mDb are created anew in every initMainView call; onDestroy closes the most
	 * recent pair.
	 */
	private var fTabledb: FloorTableOpenHelper? = null
	private var mDb: MenuxCatxOpenHelper? = null
    private lateinit var msgAdapter: MessageAdapter
    private lateinit var reportAdapter:ReportAdapter
    var imagePath: String? = null
	private var menutype: String? = null

    /**
     * True while either menu reload task runs, from its onPreExecute until its onPostExecute.
     */
    var loadingMenu = false
	/**
	 * Comes from the onlyselecttable extra. When set, picking a table only stores the table number
	 * and finishes, without opening the order screen.
	 */
	private var onlySelectTable = false
	private var showModel = false
	private var tt = 0
    private var floorList: List<Floor> = ArrayList()
    private var codeNumber:String = ""
    private var seatTable = "" // 要找的桌子id
	private var crid = ""

	private var historyOrderId = ""
	private var language = "english" // 多国语言
	private var showTitle = true
	private var showInstructions = true
	private var bLf = true
	private var bUd = true
	private var useRotate = true
	private var from = ""
    /**
     * Checked by getDownMenu to choose between the take-out and dine-in category lists.
     */
    private var model = "DINE_IN"
	/**
	 * Orders of the check being looked up or paid. GetOrdersTask and GetOrdersOpenTableTask
	 * replace it on a background thread; the tip dialog result, DoBeforeChargeTask,
	 * ChargeDataTask, printLabel and DelCreditCardFeeTask all read it, most of them through
	 * ods[0].
	 */
	private var ods: List<Order> = ArrayList<Order>()
	/**
	 * Order id as read from the check before any temporary id is exchanged; createProcessDia,
	 * resetUnPaidStatus and the payment logs use it.
	 */
	var odCurrOrderId = ""
	/**
	 * Path of the signature image from the tip dialog; ChargeDataTask reads it and clears it when
	 * done.
	 */
	private var signPath = ""
	/**
	 * Customer name read from the order by DoBeforeChargeTask and written back after a cancel or a
	 * successful charge.
	 */
	private var eName = ""
	private var lcokLoadDialog: LoadDialog? = null
	private var chargeLoadDialog: LoadDialog? = null
	/**
	 * Sent to the order screen as isAddOrder.
	 */
	private var isAddOrder = false // 打开桌号是加菜模式
	/**
	 * Set when the guest count was entered in the dialog, passed to the order screen once and then
	 * reset to false.
	 */
	private var isSetGuestNum: Boolean = false

    lateinit var binding: SelectTableVerticalBinding

	/**
	 * Page size for menu downloads. A count of 250 items is fetched as pages at offsets 0, 100 and
	 * 200.
	 */
	private val PER_LOAD_SIZE = 100
    // Menux表的数据
    private var myMenuxList: MutableList<Menux>? = arrayListOf()
	private val downloadPath = ReturnDownloadPath()

	/**
	 * Chooses the screen orientation. With pay_way_moby set, moby_orientation_portrait picks
	 * between the configured request_orientation and fixed landscape; otherwise
	 * guest_self_help_vertical picks request_orientation, and reverse_landscape allows sensor
	 * landscape so the device may be turned either way round.
	 */
	override fun setScreenConfig() {
		// 设置是否竖屏
		if (DiSettings.pay_way_moby) {
			requestedOrientation = if (DiSettings.moby_orientation_portrait) {
				DiSettings.request_orientation
			} else {
				ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
			}
		} else {
			requestedOrientation = if (DiSettings.guest_self_help_vertical) {
				DiSettings.request_orientation
			} else {
				if (DiSettings.reverse_landscape) {
					ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
				} else {
					ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				}
			}
		}
	}
    /**
     * Held for the current selection.
     */
    private var currentSelectedTable:Table? = null
    /**
     * Runs MessageDao.restoreStatus off the main thread. With no argument it passes null, which
     * the message button uses to acknowledge calls; with an argument it passes that one message id
     * from the adapter.
     */
    inner class RestoreMsgStatusTask: AsyncTask<Int, Void, Boolean>() {

        override fun doInBackground(vararg params: Int?): Boolean? {
            if (params.isNullOrEmpty()) {
                MessageDao.restoreStatus(null)
            } else {
                MessageDao.restoreStatus(params[0])
            }
            return true
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The binding has to exist before setContentView below and before any binding access later
        // in onCreate.
        binding = SelectTableVerticalBinding.inflate(layoutInflater)

        // Calls delete on the local message store at each creation, before GetMessageTask inserts
        // into it again.
        MessageDBDao.getInstance(this)?.delete()
        // Keeps the screen on while this activity is shown.
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(binding.root)
        val p = PreferenceManager.getDefaultSharedPreferences(this)
        val port=p.getString("port2","")
        // TableHttp.url is built from the saved ip and port2 preferences and assigned here before
        // any TableHttp call from this screen; missing preferences leave empty host or port parts.
        val urlText = "http://" + p.getString("ip","") + ":" + port + "/HelloServer/TestFun"
        TableHttp.url = urlText
        // Starts in waiter mode 1 only when the open-table-login option is 1 and a server is
        // already logged in; otherwise mode 0.
        curMode = if (DiSettings.getInfo("iservopentablelogin").equals("1") && DiSettings.sryIsLogin) 1 else 0
        val floorTableOpenHelper = FloorTableOpenHelper(this@SelectTableVerticalActivity)
        try {
            floorList = floorTableOpenHelper.findFloor()
            // Resets a stored floor index that points past the list, for example index 2 when only
            // two floors are left, so later floorList[set_floor_number] lookups stay in range. A
            // non-numeric stored value throws here, is caught and printed, and the floor button
            // visibility is then not set.
            if (DiSettings.set_floor_number.toInt() >= floorList.size) {
                DiSettings.set_floor_number = "0"
                DiSettings.putString("set_floor_number", "0")
            }
            // The floor button only matters with two or more floors; INVISIBLE keeps its space in
            // the layout.
            if (floorList.size > 1) {
                binding.floor.visibility = View.VISIBLE
            } else {
                binding.floor.visibility = View.INVISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Closed at once; initMainView opens its own helper for the table queries.
            floorTableOpenHelper.close()
        }
        binding.ivHome.clickWithTrigger {
            showHomePop()
        }
        // Extras are kept in fields and passed on unchanged to the order screen by startIte,
        // startIteCheck and LockTableStatusTask.
        showModel = intent.getBooleanExtra("showModel", false)
        codeNumber = intent.getStringExtra("codeNumber") ?: ""
        seatTable = intent.getStringExtra("seatTable") ?: ""
        crid = intent.getStringExtra("crid") ?: ""
        historyOrderId = intent.getStringExtra("historyOrderId") ?: ""
        menutype = intent.getStringExtra("menutype")
        language = intent.getStringExtra("language") ?: ""
        onlySelectTable = intent.getBooleanExtra("onlyselecttable", false)
        showTitle = intent.getBooleanExtra("showtitle", true)
        // Only an explicit extra overrides the default true.
        if (intent.hasExtra("showInstructions")) {
            showInstructions = intent.getBooleanExtra("showInstructions", true)
        }
        if (intent.hasExtra("from")) {
            from = intent.getStringExtra("from") ?: ""
        }
        // Applies the saved rotation before the grid is first built.
        if (DiSettings.getBoolean("tableRotate")) {
            rotate = 3
        }
        // initMainView needs floorList and rotate, so it runs only after both are set.
        initMainView()
        binding.tvCheckNo.text = if (DiSettings.server_language_en) {
            "Check #"
        } else {
            "查账单"
        }
        binding.tvTableView.text = if (DiSettings.server_language_en) {
            "Table"
        } else {
            "桌子视图"
        }

        binding.tvMessage.text = if (DiSettings.server_language_en) {
            "Msg"
        } else {
            "消息"
        }

        // The label shows the floor's numeric id, not its list index: index 0 holding floor id "3"
        // shows Flr(3). An id that is not a number throws here.
        if (floorList.isNotEmpty()) binding.tvfloor.text = (if (DiSettings.server_language_en) {
            "Flr("
        } else {
            "楼层("
        }) + floorList[DiSettings.set_floor_number.toInt()].id.toInt() + ')'

        binding.checkNo.clickWithTrigger {
            mNoTouchTime = 0
            InputDialog.showCheckNoDia(this@SelectTableVerticalActivity,
                    CheckNoDoneCallback(this@SelectTableVerticalActivity))
        }

        binding.dianchiTv.clickWithTrigger {
            setLED(DiSettings.led_resetall)
        }

        // A tap moves to the next floor; with one floor or none only a short popup hint appears
        // and nothing changes.
        binding.floor.setOnClickListener { 
            mNoTouchTime = 0
            if (floorList.size <= 1) {
                DISMTools.showPopText(this@SelectTableVerticalActivity, if(DiSettings.server_language_en) "Please configure multiple floors first!" else "请先配置多楼层", 600)
                return@setOnClickListener
            }
            onFloorButtonClick(this@SelectTableVerticalActivity, it)
        }

        // A long press lists all floors by id for a direct choice and preselects the current
        // index; FloorChoiceSelected handles the pick. The Chinese labels are built first and
        // replaced when English is on. Returning true consumes the long press so no tap follows.
        binding.floor.longClick {
            val id = floorList.asSequence().map { "楼层(${it.id})" }.toList()
            var items = mutableListOf<String>()
            items.addAll(id)
            if (DiSettings.server_language_en) {
                items = floorList.asSequence().map { "Flr(${it.id})" }.toMutableList()
            }
            MaterialDialog(this).show {
                listItemsSingleChoice(items = items,
                        initialSelection = DiSettings.set_floor_number.toInt(),
                        selection = FloorChoiceSelected(this@SelectTableVerticalActivity)
                )
            }
            true
        }

        // Lets the user pick curMode from the four view modes; the dialog starts on the current
        // mode and CurModeChoiceCallback handles the choice.
        binding.tableView.clickWithTrigger {
            var tableViewModelList = listOf("默认", "服务员","占桌时间","金额")
            if (DiSettings.server_language_en) {
                tableViewModelList =
                    listOf("Default", "Waiter", "Duration", "Amount")
            }
            MaterialDialog(this).show {
                listItemsSingleChoice(items = tableViewModelList,
                        initialSelection = curMode,
                        selection = CurModeChoiceCallback(this@SelectTableVerticalActivity
                        )
                )
            }
        }

        // Lets the user pick table_size 0 to 3, toggle the 90-degree rotation and confirm. Index 3
        // is the small size that shows every table and also hides the message list in
        // initMainView.
        binding.tableView.longClick {
            var items = listOf("大", "中", "小", "小 (全部显示桌子)")
            if (DiSettings.server_language_en) {
                items =
                        listOf("Large", "Medium", "Small", "Small (full table view)")
            }
            MaterialDialog(this).show {
                listItemsSingleChoice(items = items,
                        initialSelection = DiSettings.table_size,
                        selection = TableSizeChoiceCallback(this@SelectTableVerticalActivity
                        )
                )
               checkBoxPrompt(text = if (DiSettings.server_language_en) "90 degrees" else "90度", isCheckedDefault = DiSettings.getBoolean("tableRotate"),
                   onToggle = RotateToggleCallback(this@SelectTableVerticalActivity))
               positiveButton(text = if (DiSettings.server_language_en) "OK" else "确定",
                   click = OkCallback)
            }
            true
        }

        // With an open call, a long press acknowledges it like a tap does. Otherwise it hides the
        // message list (show_message 2) in memory and preferences and gives the tables the whole
        // area.
        binding.messageView.longClick {
            if (hasCall) {
                hasCall = false
                RestoreMsgStatusTask().execute()
                // Icon by show_message: 0 half view, 1 full list, anything else hidden.
                binding.ivMsg.setImageResource(if (DiSettings.show_message == 0) R.drawable.table_msg_half else if (DiSettings.show_message == 1) R.drawable.table_msg_full else R.drawable.table_msg_hide)
                // Polls again after 300 ms instead of waiting up to 10 s, so the list soon shows
                // the restored status.
                mRefreshMsgHandler.removeCallbacks(mRefreshMsgRunnable)
                mRefreshMsgHandler.postDelayed(mRefreshMsgRunnable, 300)
                return@longClick true
            }
            DiSettings.show_message = 2
            DiSettings.putInt("show_message",2)
            binding.ivMsg.setImageResource(R.drawable.table_msg_hide)
            binding.msgRecyclerView.visibility = View.GONE
            binding.llMain.visibility = View.VISIBLE
            return@longClick true
        }

        // With an open call the first tap only acknowledges it. Otherwise taps toggle between the
        // full list (show_message 1, tables hidden) and the half view (0, both shown); a hidden
        // state 2 also falls into the else branch and becomes 0. The 300 passed to
        // clickWithTrigger is a tap-throttle time.
        binding.messageView.clickWithTrigger(300) {
            if (hasCall) {
                hasCall = false
                RestoreMsgStatusTask().execute()
                binding.ivMsg.setImageResource(if (DiSettings.show_message == 0) R.drawable.table_msg_half else if (DiSettings.show_message == 1) R.drawable.table_msg_full else R.drawable.table_msg_hide)
                mRefreshMsgHandler.removeCallbacks(mRefreshMsgRunnable)
                mRefreshMsgHandler.postDelayed(mRefreshMsgRunnable, 300)
                return@clickWithTrigger
            }

            if (DiSettings.show_message == 0) {
                DiSettings.show_message = 1
                DiSettings.putInt("show_message",1)
                // The warning icon wins over the view icon while a call is open.
                binding.ivMsg.setImageResource(if (hasCall) R.drawable.msg_warning else R.drawable.table_msg_full)
                binding.msgRecyclerView.visibility = View.VISIBLE
                binding.llMain.visibility = View.GONE
            } else {
                DiSettings.show_message = 0
                DiSettings.putInt("show_message",0)
                binding.ivMsg.setImageResource(if (hasCall) R.drawable.msg_warning else R.drawable.table_msg_half)
                binding.msgRecyclerView.visibility = View.VISIBLE
                binding.llMain.visibility = View.VISIBLE
            }
            mNoTouchTime = 0
            // Refreshes the tables at once, since the visible area just changed.
            mRefreshHandler.removeCallbacks(mRefreshRunnable)
            mRefreshHandler.post(mRefreshRunnable)

        }
        // With no server logged in, opens the login dialog with request 9242; otherwise offers
        // logout or re-login.
        binding.tvLogin.clickWithTrigger {
            mNoTouchTime = 0
            if (!DiSettings.sryIsLogin) {
                val intent = Intent(this@SelectTableVerticalActivity, InputStPswDiaActivity::class.java)
                intent.putExtra("useID", true)
                intent.putExtra("title", "Login")
                startActivityForResult(intent, 9242)
            } else {
                createLogoutDia()
            }
        }
        binding.msgRecyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter callback receives a message id; it restores that single message and polls
        // again after 300 ms.
        msgAdapter = MessageAdapter(DiSettings.server_language_en) { id ->
            mNoTouchTime = 0
            RestoreMsgStatusTask().execute(id)
            mRefreshMsgHandler.removeCallbacks(mRefreshMsgRunnable)
            mRefreshMsgHandler.postDelayed(mRefreshMsgRunnable, 300)
        }
        binding.msgRecyclerView.adapter = msgAdapter

        // reportAdapter is shown only when the open-table-login option is 1, which onResume
        // checks.
        reportAdapter = ReportAdapter(this)
        binding.reportList.adapter = reportAdapter
    }

    /**
     * Writes one payment log line (order id, text) to the server off the main thread. Failures are
     * printed and ignored, so a logging error does not stop the caller. Callers pass two strings;
     * with fewer, params[1] throws inside the try and the error is swallowed the same way.
     */
    inner class AddcardselflogTask : AsyncTask<String, Void, Boolean>() {
        override fun doInBackground(vararg params: String?): Boolean {
            try{
                InformationDao.addcardselflog(params[0], params[1])
            }catch (e: Exception){
                e.printStackTrace()
            }
            return true
        }

        /**
         * Nothing to do after logging; the result is ignored.
         */
        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
        }
    }

    /**
     * Moves set_floor_number forward by one and wraps to 0 after the last floor, so with 3 floors
     * the index goes 0, 1, 2, 0. The new index is stored before initMainView rebuilds the grid,
     * then RefreshTableStatusTask2 fills statuses into the new floor's adapter.
     */
    private fun onFloorButtonClick(activity: SelectTableVerticalActivity, view: View) {
        activity.mNoTouchTime = 0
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

    /**
     * Acknowledges one message by id and polls again 300 ms later, the same steps the message
     * adapter callback takes.
     */
    private fun restoreMsgAndRefresh(
        activity: SelectTableVerticalActivity,
        paramInt: Int
    ) {
        activity.RestoreMsgStatusTask().execute(paramInt)
        activity.mRefreshMsgHandler.removeCallbacks(activity.mRefreshMsgRunnable)
        activity.mRefreshMsgHandler.postDelayed(
            activity.mRefreshMsgRunnable,
            300
        )
    }

    /**
     * Rebuilds the grid for the floor at set_floor_number: loads its tables, places them into
     * cells, trims leading empty rows and columns, picks a cell size and sets a new adapter. With
     * an empty floor list only the scroll setup runs.
     */
    internal fun initMainView() {
        // Only the current floor's grid is shown, so earlier grid views are removed first.
        binding.llFloor.removeAllViews()
        fTabledb = FloorTableOpenHelper(this)
        mDb = MenuxCatxOpenHelper(this)
        var tables: MutableList<Table> = mutableListOf()
        var emptyTableIds: List<Table> = emptyList()
        var mCurrentFoor = 0
        var mMaxRow = 0
        var mMaxCol = 0
        // A new adapter array drops the adapters of earlier floors.
        adts = arrayOfNulls(floorList.size)
        if (!floorList.isEmpty()) {
            // Floor id, rows and columns come from the entry at the stored index, which onCreate
            // and onFloorButtonClick keep inside the list.
            mCurrentFoor =
                floorList[set_floor_number.toInt()].id.toInt()
            mMaxRow =
                floorList[set_floor_number.toInt()].maxRow
            mMaxCol =
                floorList[set_floor_number.toInt()].maxCol
            binding.ibfloor.text = mCurrentFoor.toString()
            binding.tvfloor.text = (if (server_language_en) "Flr(" else "楼层(") + mCurrentFoor.toString() + ')'
            // Loads this floor's tables from the local database; initAllTables2 places them into a
            // list of maxRow*maxCol cells with blank Table entries for empty positions.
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
            // Rotations 1 and 3 transpose the grid, so a floor of 4 rows by 6 columns is shown as
            // 6 rows by 4 columns, matching the cell order initAllTables2 used.
            if (useRotate) {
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
                    for (row in (mMaxRow - 1) downTo 0) {
                        tables.removeAt(row * mMaxCol)
                    }
                    mMaxCol--
                } else {
                    break
                }
            }

            // Unless the user picked a size by hand, the size follows the column count: up to 6
            // columns large (0), exactly 7 medium (1), more than 7 small (2). A stored size 3 is
            // not replaced by this block.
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
                    mMaxCol >= 7 && table_size != 3 -> {
                        table_size = 2
                        putInt("table_size",2)
                    }
                }
            }
            // Size 3 shows all tables, so the message list is hidden and the choice is stored.
            if(table_size == 3){
                show_message = 2
                putInt("show_message",2)
                binding.ivMsg.setImageResource(cn.braretra.client.waitab10anvs.R.drawable.table_msg_hide)
                binding.msgRecyclerView.visibility = View.GONE
                binding.llMain.visibility = View.VISIBLE
            }
            // Cell pitch is 102, 82 or 67 dp by size, and the grid gets a fixed size of pitch
            // times columns and rows: 6 columns at size 0 give 612 dp wide, converted to pixels by
            // DensityUtil.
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
            // numColumns equals mMaxCol, so the flat list of mMaxRow*mMaxCol cells wraps back into
            // the trimmed rows.
            grid.numColumns = mMaxCol
            // The adapter holds the same Table objects that RefreshTableStatusTask2 later updates
            // in place.
            adts[set_floor_number.toInt()] = SelectTableAdapter(this, tables)
            grid.adapter = adts[set_floor_number.toInt()]
            binding.llFloor.addView(grid)
        }
        // Posted so the scroll to the top runs after the new grid is laid out.
        binding.svMain.post { binding.svMain.fullScroll(ScrollView.FOCUS_UP) }
        // Scrolling in either direction counts as activity and resets the idle counter.
        binding.svMain.setOnScrollChangeListener { _, _, _, _, _ ->
            mNoTouchTime = 0
        }
        binding.hsvMain.setOnScrollChangeListener { _, _, _, _, _ ->
            mNoTouchTime = 0
        }
    }

    override fun doPositiveClick(id: Int, args: Bundle?) {
        when (id) {
            // DIALOG_ENTER_NUMBER confirms a table choice; DIALOG_TIP_CREDIT_CARD_VERTICAL_MOBY7 carries the orders to pay.
            DialogUtil.DIALOG_ENTER_NUMBER -> {
                if (args != null) {
                    val floorid = args.getString("floorid") ?: ""
                    val tabid = args.getString("tabid") ?: ""
                    val guestNum = args.getString("guestNum") ?: ""
                    // Missing bundle values become empty strings, so a missing table id still
                    // passes the bracket check and opens the order screen with an empty table.
                    gotoWaiterOrderActivity(floorid, tabid, guestNum)
                }
            }
            DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL_MOBY7 -> {
                if (args != null) {
                    val orderList = args.getParcelableArrayList<Order>("orderList")
                    val act = args.getInt("act")
                    signPath = args.getString("signPath","")
                    // Only act 1 starts a charge: the chosen tip is stored in payPrice and in the
                    // base field, prices are recalculated over the orders, and DoBeforeChargeTask
                    // puts the bill on hold. The task is kept in chargeTask so timeOutRunnable can
                    // cancel it after 5 s.
                    if (orderList != null && act == 1) {
                        ods = orderList.toList()
                        val tip = args.getString("tip")
                        payPrice.customTip = tip
                        customTip = tip
                        payPrice.calPrice(ods)
                        chargeTask = DoBeforeChargeTask().execute("0")
                        // Logs the total and tip under the first order's check number.
                        AddcardselflogTask().execute(StringUtils.ifNull(ods.first().ordnumid,""),"price: ${payPrice.ttl}  tips: ${payPrice.customTip}")
                    }
                }
            }
        }
    }

    /**
     * Stores the table as set_guest_tabno in memory and preferences, then either finishes
     * (onlySelectTable) or opens the order screen with request code 9001 and finishes this screen.
     * Callers from GuestSelfHelpChooseActivity get the GuestSelfHelpChangeActivity class instead
     * of the vertical one.
     */
    private fun startIte(floorid: String, tabid: String, guestNum: String) {
        putString("set_guest_tabno", tabid)
        set_guest_tabno = tabid
        if (onlySelectTable) {
            finish()
            return
        }
        val intent = Intent(this, GuestSelfHelpChangeActivityForVertical::class.java)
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
        // Zero animations make the switch to the order screen instant.
        overridePendingTransition(0, 0)
        // Cleared after being sent, so the next table opened does not carry it.
        isSetGuestNum = false
        finish()
    }

    /**
     * Opens an existing check in the order screen. Table "XX" means take-out: it gets model
     * TAKE_OUT, table XX and no floor; any other table goes as dine-in with floor and ordnumid
     * passed along.
     */
    private fun startIteCheck(floorid: String, tabid: String, guestNum: String,ordnumid:String) {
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
     * Rejects a table id that holds both '[' and ']' with a toast; an id with one bracket or none
     * passes to startIte. A null id shows the same toast.
     */
    private fun gotoWaiterOrderActivity(floorid: String,tabid: String?, guestNum: String = "1") {
        if (tabid != null) {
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

    /**
     * Same bracket check as gotoWaiterOrderActivity, but opens the existing check through
     * startIteCheck.
     */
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
    /**
     * Immersive sticky mode: navigation and status bars stay hidden and only reappear briefly
     * after a swipe from the edge.
     */
    override fun hideBottomUIMenu() {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    override fun onResume() {
        super.onResume()
        DiSettings.last_page_in_table = false
        DiSettings.putBoolean("last_page_table", false)
        isStop = false
        // Size 3 keeps the message list hidden. Any other size sets show_message back to 0 (half
        // view) in memory only, without storing it.
        if (DiSettings.table_size == 3) {
            binding.msgRecyclerView.visibility = View.GONE
            binding.llMain.visibility = View.VISIBLE
        } else {
            DiSettings.show_message = 0
            binding.msgRecyclerView.visibility = View.VISIBLE
            binding.llMain.visibility = View.VISIBLE
        }
        // The warning icon wins while a call is open; size 3 shows the hidden icon, everything
        // else the half icon.
        binding.ivMsg.setImageResource(
            when {
                hasCall -> R.drawable.msg_warning
                DiSettings.table_size == 3 -> R.drawable.table_msg_hide
                else -> R.drawable.table_msg_half
            }
        )

        // A logged-in server's name replaces the Login text and the button turns green.
        if (DiSettings.sryIsLogin) {
            binding.tvLogin.text = DiSettings.sryName
            binding.tvLogin.setBackgroundResource(R.drawable.shape_green_button_border)
        } else {
            binding.tvLogin.setBackgroundResource(R.drawable.shape_white_button_border)
        }
        reflange()
        // Checked on every resume, before the loops below start polling the server.
        if (StringUtils.isEmpty(DbService.ServerIp)) {
            RebootUtils.reboot(this, "")
        }
        // Each loop is removed and posted again so repeated resumes never stack copies: tables
        // after 400 ms, messages after 1 s, the menu check after 30 s and the beep tick after 1 s.
        // tt is reset to 0 alongside.
        mRefreshHandler.removeCallbacks(mRefreshRunnable)
        mRefreshHandler.postDelayed(mRefreshRunnable, 400)

        hideBottomUIMenu()
        tt = 0
        mRefreshMsgHandler.removeCallbacks(mRefreshMsgRunnable)
        mRefreshMsgHandler.postDelayed(mRefreshMsgRunnable, 1000L)
        mRefreshMenuHandler.removeCallbacks(mRefreshMenuRunnable)
        mRefreshMenuHandler.postDelayed(mRefreshMenuRunnable, 30 * 1000L)
        mPlaySoundHandler.removeCallbacks(mPlaySoundRunnable)
        mPlaySoundHandler.postDelayed(mPlaySoundRunnable, 1000L)
        // The server report list is shown only with the open-table-login option set to 1.
        if (DiSettings.getInfo("iservopentablelogin").equals("1")) {
            binding.reportList.visibility = View.VISIBLE
        }
        Application.currPayActivity = this
    }

    /**
     * Stops every loop and the timeout, so nothing posts to the screen while another activity is
     * in front; onResume starts them again.
     */
    override fun onPause() {
        super.onPause()
        mNoTouchTime = 0
        mRefreshHandler.removeCallbacks(mRefreshRunnable)
        mRefreshMsgHandler.removeCallbacks(mRefreshMsgRunnable)
        mPlaySoundHandler.removeCallbacks(mPlaySoundRunnable)
        mRefreshMenuHandler.removeCallbacks(mRefreshMenuRunnable)
        timeOutHandler.removeCallbacks(timeOutRunnable)
    }

    // 按楼层的行列数及旋转方向把台放入网格
    private fun initAllTables2(
        emptyTableIds: List<Table>,
        mCurrentFoor: Int
    ): MutableList<Table> {
        // Builds maxRow*maxCol blank cells, then writes each table into the cell for its 1-based
        // row and col. Rotation 0 uses (row-1)*maxCol+col-1, so row 2 col 3 on a 6-column floor
        // lands at 8. Rotation 2 mirrors that from the end: on a 4x6 floor, 24-1-8 = 15.
        val allTables = mutableListOf<Table>()
        val maxRow = floorList[mCurrentFoor].maxRow
        val maxCol = floorList[mCurrentFoor].maxCol
        for (i in 0 until maxRow * maxCol) {
            allTables.add(Table())
        }

        for (index in emptyTableIds) {
            val inRow = index.row

            val inColumn = index.col
            if (useRotate) {
                // Rotation 1 uses col*maxRow-row, laying each column out as one row of maxRow
                // cells: row 2 col 3 on a 4x6 floor gives 3*4-2 = 10. Rotation 3 uses
                // maxRow*maxCol-col*maxRow+row-1, giving 24-12+2-1 = 13 for the same table.
                when (rotate) {
                    0 -> {
                        val target = (inRow - 1) * maxCol + inColumn - 1
                        // A target at or past the end of the list is skipped, so a table whose row
                        // or col exceeds the floor's size stays off the grid.
                        if (allTables.size > target) {
                            allTables[target] = index
                        }
                    }
                    1 -> {
                        val target = inColumn * maxRow - inRow
                        if (allTables.size > target) {
                            allTables[target] = index
                        }
                    }
                    2 -> {
                        val target = maxRow * maxCol - ((inRow - 1) * maxCol + inColumn - 1) - 1
                        if (allTables.size > target) {
                            allTables[target] = index
                        }
                    }
                    3 -> {
                        val target = maxRow * maxCol - inColumn * maxRow + inRow - 1
                        if (allTables.size > target) {
                            allTables[target] = index
                        }
                    }
                }
            } else {
                // Without rotation, bUd false flips the rows, bLf false flips the columns, and
                // both false give the 180-degree order. These branches have no bounds check.
                if (bLf) {
                    if (bUd) {
                        allTables[(inRow - 1) * maxCol + inColumn - 1] = index

                    } else {
                        allTables[(maxRow - inRow) * maxCol + inColumn - 1] = index
                    }
                } else {
                    if (bUd) {
                        allTables[inRow * maxCol - inColumn] = index
                    } else {
                        allTables[maxRow * maxCol - ((inRow - 1) * maxCol + inColumn - 1) - 1] = index
                    }
                }
            }

        }

        // Every cell's status is cleared, so the grid first draws all tables as free until
        // RefreshTableStatusTask2 copies the server statuses into these same objects.
        for (item in allTables) {
            item.tablestatus = ""
        }

        return allTables
    }

    /**
     * Writes eName, the customer name DoBeforeChargeTask read from the order, back to
     * odCurrOrderId on a background thread after a cancelled payment. Only TcpException is caught,
     * so any other error just ends that thread.
     */
    private fun resetUnPaidStatus() {
        Thread {
            try {
                OrderDao.saveName(odCurrOrderId, eName)
            } catch (ex: TcpException) {
                ex.printStackTrace()
            }
        }.start()
    }

    /**
     * create the progress dialog
     */
    override fun createProcessDia(): AlertDialog {
        // Builds the confirm-payment dialog shown before charging a card. The card fee is a
        // percentage of ttl when card_fee_bfb is set, otherwise the flat credit_card_fee once ttl
        // reaches minimum_charge, else nothing.
        val builder = AlertDialog.Builder(
            this, R.style.Theme_Transparent
        )
        val inflater = layoutInflater
        val view: View = inflater.inflate(R.layout.process_dialog, null)
        builder.setView(view)
        val dia = builder.create()
        dia.setCancelable(false)
        dia.setCanceledOnTouchOutside(false)
        val window = dia.window
        var p: WindowManager.LayoutParams? = null
        if (window != null) {
            p = window.attributes
        }
        if (p != null) {
            p.gravity = Gravity.CENTER
        }
        if (window != null) {
            window.attributes = p
        }
        val ivCharge = view.findViewById(R.id.iv_charge) as ImageView

        // With card_fee_bfb "3" and ttl 25.50 the fee is 0.765, which the FLOOR format with two
        // digits cuts to 0.76. With a flat fee of 0.50 and minimum_charge 10, a bill of 9.99 pays
        // no fee.
        val fee: Double = if (DiSettings.card_fee_bfb != "") {
            StringUtils.txtToNum(DiSettings.card_fee_bfb) * StringUtils.txtToNum(payPrice.ttl) / 100
        } else {
            if (StringUtils.txtToNum(payPrice.ttl) >= DiSettings.minimum_charge)
                StringUtils.txtToNum(DiSettings.credit_card_fee)
            else
                0.00
        }
        // FLOOR rounding with no grouping keeps the fee from rounding up and keeps a value such as
        // 1234.5 free of separators, so txtToNum can read it back.
        val df = DecimalFormat()
        df.maximumFractionDigits = 2
        df.groupingSize = 0
        df.roundingMode = RoundingMode.FLOOR
        val fee2 = StringUtils.txtToNum(df.format(fee))
        val fee22 = StringUtils.formatv("#0.00", fee2)
        val tipFee = StringUtils.txtToNum(payPrice.customTip)
        // The amount shown and charged is ttl + tip + fee through NubmerUtils.add: 25.50 + 3.00 +
        // 0.76 gives 29.26, shown as $29.26.
        var payment = NubmerUtils.add(StringUtils.txtToNum(payPrice.ttl), NubmerUtils.add(tipFee, StringUtils.txtToNum(fee22))).toDouble()
        val payment22 = StringUtils.formatv("#0.00", payment)
        val paymentText = view.findViewById(R.id.payment_text) as TextView
        paymentText.text = "$$payment22"

        val remind0 = view.findViewById(R.id.remind0) as TextView
        val remindErr = view.findViewById(R.id.remind_err) as TextView

        remindErr.visibility = View.GONE

        ivCharge.setImageResource(R.drawable.new_gif_charge1)
        remind0.text = resources.getString(R.string.payment_process_prompt3)
        val btnNo = view.findViewById(R.id.btn_no) as Button
        val btnYes = view.findViewById(R.id.btn_yes) as Button
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)

        // Yes hides itself against a second tap, then starts the card transaction for the
        // formatted amount with table "XX"; the language flag follows the shared
        // BrareTraClientVerticalActivity.language.
        btnYes.clickWithTrigger {
            it.visibility = View.INVISIBLE
            preProcessTransaction(StringUtils.txtToNum(payment22), odCurrOrderId, "XX", BrareTraClientVerticalActivity.language == "english", false)
            dia.dismiss()
        }
        // No and the close icon do the same thing: only when cancelTransaction reports success is
        // the running task cancelled, stored payment data removed, the customer name written back
        // and the card fee removed from the order. These handlers do not dismiss the dialog.
        btnNo.clickWithTrigger {
            try {
                if (cancelTransaction()) {
                    mTask?.cancel(true)
                    dataFragment.removeData()
                    resetUnPaidStatus()
                    DelCreditCardFeeTask().execute()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        ivClose.clickWithTrigger {
            try {
                if (cancelTransaction()) {
                    mTask?.cancel(true)
                    dataFragment.removeData()
                    resetUnPaidStatus()
                    DelCreditCardFeeTask().execute()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return dia
    }

    override fun onStop() {
        super.onStop()
        // isStop tracks visibility for the base payment class; onResume clears it.
        isStop = true
    }

    override fun onDestroy() {
        // Closes the latest database helpers before the base teardown.
        fTabledb?.close()
        mDb?.close()
        super.onDestroy()
    }

    //顾客开始点单
    private fun gotoTable(floorid: String, tabid: String, guestNum: String, tableStatus: String) {
        // With ask_table_number on, a free or PAID table first asks for the guest count, and a
        // count entered there sets isSetGuestNum. A table already in use keeps its stored count,
        // and a blank count becomes "1".
        if (DiSettings.ask_table_number) {
            if (StringUtils.isEmpty(tableStatus) || tableStatus.contentEquals("PAID")) {
                InputDialog.showInputCountDia2(this, guestNum, object : DoneInterface {
                    override fun done(num: String) {
                        isSetGuestNum = true
                        gotoWaiterOrderActivity(floorid, tabid, num)
                    }

                    override fun done(order: Order) {
                    }

                    override fun clickNum() {
                    }
                })
            } else {
                gotoWaiterOrderActivity(floorid, tabid, if(StringUtils.isNotEmpty(guestNum)) guestNum else "1")
            }
        } else {
            gotoWaiterOrderActivity(floorid, tabid, if(StringUtils.isNotEmpty(guestNum)) guestNum else "1")
        }
    }

    //获取单个楼层内所有桌
    private fun getTables(floorId: String): List<Table> {
        // fTabledb is opened by initMainView and is null before its first call.
        return fTabledb!!.findAllTableByFloorid(floorId)
    }

    inner class DelCreditCardFeeTask : AsyncTask<String, String, Boolean>() {

        /**
         * Removes the card fee from the first order in ods after a cancelled payment, so ods must
         * hold at least one order. Errors are only printed and the task reports true regardless.
         */
        override fun doInBackground(vararg params: String?): Boolean? {
            try {
                OrderDao.delFee(ods[0].ordnumid)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return true
        }
    }

    /**
     * Shown when DoBeforeChargeTask could not put the bill on hold. Unlike the payment dialogs it
     * can be closed by tapping outside; Close and Try again get their own listeners, and Try again
     * receives the same type value.
     */
    private fun showRetryDia(type: String) {
        val builder = AlertDialog.Builder(
            this, R.style.Theme_Transparent
        )
        val inflater = layoutInflater
        val view: View = inflater.inflate(R.layout.input_card4_dialog, null)
        builder.setView(view)
        val dia = builder.show()
        dia.setCancelable(true)
        dia.setCanceledOnTouchOutside(true)

        val remind0 = view.findViewById(R.id.remind0) as TextView
        val llSetPwd = view.findViewById(R.id.ll_set_psw) as LinearLayout
        val btnOk = view.findViewById(R.id.btn_ok) as Button
        val btnCancel = view.findViewById(R.id.btn_Cancel) as Button

        llSetPwd.visibility = View.GONE

        btnOk.visibility = View.VISIBLE
        btnCancel.text = "Close"
        btnOk.text = "Try again"
        remind0.text="Network error! Please try again!"

        btnCancel.clickWithTrigger(RetryDialogCancelListener(dia))
        btnOk.clickWithTrigger(RetryDialogRetryListener(dia, this, type))
    }

    /**
     * Reuses the payment process layout as a three-button prompt with its amount and animation
     * hidden. OK and Re-login both clear the server id and name in memory and preferences;
     * Re-login then opens the login dialog with request 0x241A, which is 9242, so its result goes
     * through the same branch as the Login button.
     */
    private fun createLogoutDia() {
        val builder = AlertDialog.Builder(this, R.style.Theme_Transparent)
        val inflater: LayoutInflater = this.layoutInflater
        val layout = inflater.inflate(R.layout.process_dialog, null)
        builder.setView(layout)
        val dialog = builder.create()
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window
        val lp = window!!.attributes
        lp.gravity = Gravity.CENTER
        window.attributes = lp
        dialog.show()

        val content = layout.findViewById<TextView>(R.id.remind0)
        val btnNo = layout.findViewById<Button>(R.id.btn_no)
        val btnYes = layout.findViewById<Button>(R.id.btn_yes)
        val btnSkip = layout.findViewById<Button>(R.id.btn_skip)
        val gifCharge = layout.findViewById<View>(R.id.gif_charge)
        val paymentText = layout.findViewById<TextView>(R.id.payment_text)
        paymentText.visibility = View.GONE
        gifCharge.visibility = View.GONE
        btnYes.visibility = View.VISIBLE
        btnSkip.visibility = View.VISIBLE
        content.text = if (server_language_en) "Are you sure to Logout?" else "确定退出吗？"
        btnNo.text = if (server_language_en) "Cancel" else "取消"
        btnYes.text = if (server_language_en) "OK" else "确定"
        btnSkip.text = if (server_language_en) "Re-login" else "重新登录"
        btnYes.clickWithTrigger {
            mNoTouchTime = 0
            sryIsLogin = false
            putBoolean("sry_login", sryIsLogin)
            DiSettings.sryId = ""
            DiSettings.sryName = ""
            DiSettings.putString("server_id", "")
            DiSettings.putString("sry_name", "")
            binding.tvLogin.text = if (server_language_en) "Login" else "登录"
            binding.tvLogin.setBackgroundResource(R.drawable.shape_white_button_border)
            dialog.dismiss()
        }
        btnNo.clickWithTrigger {
            mNoTouchTime = 0
            dialog.dismiss()
        }
        btnSkip.clickWithTrigger {
            mNoTouchTime = 0
            sryIsLogin = false
            putBoolean("sry_login", sryIsLogin)
            DiSettings.sryId = ""
            DiSettings.sryName = ""
            DiSettings.putString("server_id", "")
            DiSettings.putString("sry_name", "")
            binding.tvLogin.text = if (server_language_en) "Login" else "登录"
            binding.tvLogin.setBackgroundResource(R.drawable.shape_white_button_border)
            val intent = Intent(this, InputStPswDiaActivity::class.java)
            intent.putExtra("useID", true)
            intent.putExtra("title", "Login")
            startActivityForResult(intent, 0x241A)
            dialog.dismiss()
        }
    }

    internal fun openTableLogin() {
        val intent = Intent(this, InputStPswDiaActivity::class.java)
        intent.putExtra("useID", true)
        intent.putExtra("title", "Login")
        // Request 0x241E is 9246, the branch in onActivityResult that stores the login and, on
        // result 924, checks table2's lock.
        startActivityForResult(intent, 0x241E)
    }

    override fun setPaymentResponse(response: PaymentResponse?, ordnumid: String) {
        // Receives the terminal response after a card transaction and hands it to ChargeDataTask,
        // which records and prints it. The task is kept in chargeTask, which timeOutRunnable does
        // not cancel.
        chargeTask = ChargeDataTask().execute(response)
    }

    /**
     * Stores one label line per printable item in ods for label printing. Rows that are skipped:
     * discounts, items whose location lacks the configured label location, modifier rows marked
     * ==>, and items whose isNotFired is false. Each label gets the parent item's name prefixed
     * and the following ==> modifiers appended.
     */
    private fun printLabel() {
        val pl = DiSettings.getInfo("PadLableLoc")
        // An empty PadLableLoc setting turns labels off entirely.
        if (pl == "") return
        val tmp = ArrayList<String>()
        var qty = 0
        var sc = 0
        for (i in ods.indices) {
            if ("discount" == ods[i].code ||
                ods[i].desen.contains("discount")
            ) {
                sc = i + 1
                continue
            }
            if (StringUtils.isNotEmpty(pl) && !ods[i].location.contains(pl)) {
                sc = i + 1
                continue
            }
            if (ods[i].desen.contains("==>") || !ods[i].isNotFired) {
                sc = i + 1
                continue
            }

            // Item text comes from ods[sc], while qty and price come from ods[i]; every skipped
            // row advances sc, so here it points at the same row as i.
            var oa = ods[sc].desen + ods[sc].addSauceEn
            var oz = ods[sc].desch + ods[sc].addSauceZh
            // qty sums the quantities of all items that get a label.
            qty += ods[i].qty.toInt()
            var fen = ""
            var fzh = ""
            // Finds the parent row whose guid equals this row's fatherguid; when none matches, fen
            // and fzh stay empty and no parent text is added.
            for (f in ods.indices) {
                try {
                    if (ods[sc].fatherguid == ods[f].guid) {
                        fen = ods[f].desen
                        fzh = ods[f].desch
                        break
                    }
                } catch (e: Exception) {

                    e.printStackTrace()
                }
            }

            // With parent "Burger" and item "Cheese" the English text becomes "Burger
            // Cheese|F|Burger". The Chinese text is kept only when it differs from the English and
            // is not blank; otherwise it is emptied and its field is left out below.
            var m = if (fen == "") "" else "$fen "
            oa = m + oa + if (fen == "") "" else "|F|$fen"
            if (ods[sc].desen != ods[sc].desch && ods[sc].desch != "") {
                m = if (fzh == "") "" else "$fzh "
                oz = m + oz + if (fzh == "") "" else "|F|$fzh"
            } else {
                oz = ""
            }
            // sc is left at the first row after the following "==>" rows
            sc = i + 1
            // Appends the ==> rows that follow the item to the same label and stops at the first
            // row without ==>.
            while (sc < ods.size) {
                if (!ods[sc].desen
                        .contains("==>") || !ods[i].isNotFired
                ) break
                oa += " ${ods[sc].desen}${ods[sc].addSauceEn}"
                if (ods[sc].desen != ods[sc].desch) {
                    oz += " ${ods[sc].desch}${ods[sc].addSauceZh}"
                }
                sc++
            }

            // Each entry is qty|F|english|F|[chinese|F|]price; trimIndent strips the leading blank
            // line and the indent, leaving one line ending in a newline. A qty of 2.0 is formatted
            // as 2.
            tmp.add(
                ("\n                ${StringUtils.formatv("0.#", ods[i].qty)}" +
                        "|F|$oa" +
                        "|F|${if (oz == "") "" else "$oz|F|"}" +
                        "${ods[i].allprice}\n                " +
                        "\n                ").trimIndent()
            )
        }

        // All entries are uppercased with the default locale and joined into one string; nothing
        // is stored when no item qualified.
        var send = ""
        for (b in tmp) {
            send += b.uppercase(Locale.getDefault())
        }
        if (send == "") return
        OrderDao.storeLabelPrintRecord(
            ods[0].ordnumid,
            send,
            qty,
            DiSettings.getString("printer_list")
        )
    }

    /**
     * Returns the first fragment that is not the payment DataFragment, or null when there is none
     * or the lookup throws; whether it is visible is not checked.
     */
    fun getVisibleFragment(): Fragment? {
        try {
            val fragmentManager: FragmentManager = supportFragmentManager
            val fragments: List<Fragment> = fragmentManager.fragments
            for (fragment in fragments) {
                if (fragment !is DataFragment) return fragment
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * True when none of the first `column` cells has a tabid; the list must hold at least `column`
     * cells.
     */
    private fun filterEmptyRow(tables: List<Table>, column: Int): Boolean {
        var isEmpty = true
        for (i in 0 until column) {
            if (!StringUtils.isEmpty(tables[i].tabid)) {
                isEmpty = false
                break
            }
        }
        return isEmpty
    }

    /**
     * Reads cell 0 of each row (indexes 0, column, 2*column and so on), so true means the first
     * column is empty.
     */
    private fun filterEmptyColumn(tables: List<Table>, row: Int, column: Int): Boolean {
        var isEmpty = true
        for (i in 0 until row) {
            if (!StringUtils.isEmpty(tables[i * column].tabid)) {
                isEmpty = false
                break
            }
        }
        return isEmpty
    }

    /**
     * Drop-down menu under the home icon. A one-shot Timer closes it after 10000 ms, switching to
     * the UI thread to dismiss.
     */
    private fun showHomePop() {
        val popupView: View = View.inflate(this, R.layout.popwindow_selecttable_home, null)
        val popupWindow: PopupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, true)

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED)
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        popupWindow.showAsDropDown(binding.ivHome)
        popupView.findViewById<Button>(R.id.popselecthome).clickWithTrigger {
            finish();
        }
        popupView.findViewById<Button>(R.id.popselectlange).clickWithTrigger {
            // Switches the server language in memory only; reflange relabels this screen at once.
            DiSettings.server_language_en = !DiSettings.server_language_en
            reflange()
            popupWindow.dismiss()
        }
        popupView.findViewById<Button>(R.id.popselecttogo).clickWithTrigger {
            // While the battery is charging and moby_power_model is 2, take-out, pre-order and
            // phone-order are refused and a notice asks to unplug the charger.
            if (BatteryUtils.isBatteryCharging(applicationContext) && DiSettings.moby_power_model == 2) {
                createTipDialog()
                popupWindow.dismiss()
                return@clickWithTrigger
            }
            // Opens the vertical order screen as take-out on table XX with one guest.
            // startActivity without finish keeps this screen underneath.
            val intent = Intent(this, GuestSelfHelpChangeActivityForVertical::class.java)
            intent.putExtra("model", "TAKE_OUT")
            intent.putExtra("showModel", true)
            intent.putExtra("codeNumber", "")
            intent.putExtra("pwcode", "")
            intent.putExtra("seatTable", "")
            intent.putExtra("crid", "")
            intent.putExtra("historyOrderId", "")
            intent.putExtra("ydc", false)
            intent.putExtra("guestNum", "1")
            intent.putExtra("showInstructions", false)
            intent.putExtra("tableNo", "XX")
            intent.putExtra("b", "true")
            intent.putExtra("isFirst", false)
            intent.putExtra("yuy", false)
            startActivity(intent)
            popupWindow.dismiss()
        }
        popupView.findViewById<Button>(R.id.popselectpreorder).clickWithTrigger {
            if (BatteryUtils.isBatteryCharging(applicationContext) && DiSettings.moby_power_model == 2) {
                createTipDialog()
                popupWindow.dismiss()
                return@clickWithTrigger
            }
            val intent = Intent(this, GuestSelfHelpChangeActivityForVertical::class.java)
            intent.putExtra("model", "TAKE_OUT")
            intent.putExtra("showModel", true)
            intent.putExtra("codeNumber", "")
            intent.putExtra("pwcode", "")
            intent.putExtra("seatTable", "")
            intent.putExtra("crid", "")
            intent.putExtra("historyOrderId", "")
            intent.putExtra("ydc", false)
            intent.putExtra("guestNum", "1")
            intent.putExtra("showInstructions", false)
            intent.putExtra("tableNo", "XX")
            intent.putExtra("b", "true")
            intent.putExtra("isFirst", false)
            intent.putExtra("yuy", false)
            // Same take-out start as above with the preOrder flag added.
            intent.putExtra("preOrder", true)
            startActivity(intent)
            popupWindow.dismiss()
        }
        popupView.findViewById<Button>(R.id.popselectphonein).clickWithTrigger {
            if (BatteryUtils.isBatteryCharging(applicationContext) && DiSettings.moby_power_model == 2) {
                createTipDialog()
                popupWindow.dismiss()
                return@clickWithTrigger
            }
            val intent = Intent(this, GuestSelfHelpChangeActivityForVertical::class.java)
            intent.putExtra("model", "TAKE_OUT")
            intent.putExtra("showModel", true)
            intent.putExtra("codeNumber", "")
            intent.putExtra("pwcode", "")
            intent.putExtra("seatTable", "")
            intent.putExtra("crid", "")
            intent.putExtra("historyOrderId", "")
            intent.putExtra("ydc", false)
            intent.putExtra("guestNum", "1")
            intent.putExtra("showInstructions", false)
            intent.putExtra("tableNo", "XX")
            intent.putExtra("b", "true")
            intent.putExtra("isFirst", false)
            intent.putExtra("yuy", false)
            // Same take-out start as above with the phoneOrder flag added.
            intent.putExtra("phoneOrder", true)
            startActivity(intent)
            popupWindow.dismiss()
        }
        popupView.findViewById<Button>(R.id.popselectdownLoadmenux).clickWithTrigger {
            // Reloads menu data with the progress dialog shown and fetches no pictures afterwards
            // (false).
            initDownLoadDataTask3().execute(false)
            popupWindow.dismiss()
        }
        popupView.findViewById<Button>(R.id.popselectruncreditcard).clickWithTrigger {
            // Asks for an amount and, once one is entered, starts payWithSelectTable with it on
            // the UI thread.
            InputDialog.showInputAmountDia(this, "0.00", object : DoneInterface {
                override fun done(value: String?) {
                    if(value!=null) {
                        runOnUiThread(){
                            payWithSelectTable("0.00",value.toString(),"")
                        }
                    }
                }
                override fun clickNum() {}
                override fun done(order: Order?) {}
            })
            popupWindow.dismiss()
        }
        popupView.findViewById<Button>(R.id.popselectdownLoadmenupic).clickWithTrigger {
               // Reloads menu data and then downloads missing menu pictures (true).
               initDownLoadDataTask2().execute(true)
            popupWindow.dismiss()
        }
        popupView.findViewById<Button>(R.id.popselectverupdate).clickWithTrigger {
            runOnUiThread({
                Download10a_yun()
            })
            popupWindow.dismiss()
        }
        popupView.findViewById<Button>(R.id.openrustdesk).clickWithTrigger {
            runOnUiThread({
                // Launches another installed app by package name; nothing happens if it has no
                // launch intent.
                openApp(this@SelectTableVerticalActivity, "com.carriez.flutter_hbb")
            })
            popupWindow.dismiss()
        }
        popupView.findViewById<Button>(R.id.popselectpaybill).clickWithTrigger {
            popupWindow.dismiss()
        }

        // The label is set from prompt_tone each time the menu opens; toggling changes the
        // in-memory setting only.
        if(DiSettings.prompt_tone) {
            popupView.findViewById<Button>(R.id.poptone).setText("Beep: on")
        }else{
            popupView.findViewById<Button>(R.id.poptone).setText("Beep: off")
        }
        popupView.findViewById<Button>(R.id.poptone).clickWithTrigger {
            DiSettings.prompt_tone = DiSettings.prompt_tone == false
            if(DiSettings.prompt_tone == true) {
                popupWindow.contentView.findViewById<Button>(R.id.poptone).setText("Beep: on")
            }else{
                popupWindow.contentView.findViewById<Button>(R.id.poptone).setText("Beep: off")
            }
            popupWindow.dismiss()
        }

        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                timer.cancel()
                runOnUiThread({
                    popupWindow.dismiss()
                })
            }
        }, 10000)
    }

    /**
     * Relabels the buttons for the current language. The login button is relabelled only when
     * nobody is logged in, because it otherwise shows the server's name.
     */
    private fun reflange() {
        if (!DiSettings.sryIsLogin) {
            binding.tvLogin.setText(if (DiSettings.server_language_en) {
                "Login"
            } else {
                "登录"
            })
        }
        binding.tvCheckNo.setText(if (DiSettings.server_language_en) {
            "Check #"
        } else {
            "查账单"
        })
        binding.tvTableView.setText(if (DiSettings.server_language_en) {
            "Table"
        } else {
            "桌子视图"
        })
        binding.tvMessage.setText(if (DiSettings.server_language_en) {
            "Msg"
        } else {
            "消息"
        })
        // Requires DiSettings.set_floor_number to be a numeric index inside floorList. A
        // non-numeric value throws NumberFormatException, and with an empty list the label is left
        // as it is. The floor's id must also parse as an integer.
        if (floorList.isNotEmpty()) binding.tvfloor.setText(if (DiSettings.server_language_en) {
            "Flr("
        } else {
            "楼层("
        } + Integer.parseInt(floorList.get(Integer.parseInt(DiSettings.set_floor_number)).id) + ")")
        // Tells the message adapter which language to use for its rows.
        msgAdapter.setYuy2(DiSettings.server_language_en)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 401: result 233 sets moreTime to 60 and refreshes after 5 s; result 445 cancels
        // the transaction and opens a blank screen with request 402.
        if (requestCode == 401) {
            if (resultCode == 233) {
                mNoTouchTime = 0
                moreTime = 60
                mRefreshHandler.removeCallbacks(mRefreshRunnable)
                mRefreshHandler.postDelayed(mRefreshRunnable, 5000)
            } else if (resultCode == 445) {
                cancelTransaction()
                startActivityForResult(Intent(this, BlankActivity::class.java), 402)
            }
        } else if (requestCode == 9001 && resultCode == 9001) {
            // The order screen returned 9001, so this screen passes 9002 to its own caller and
            // closes.
            setResult(9002)
            finish()
        } else if (requestCode == 9242) { // login result
            // A null intent leaves the login state unchanged. Otherwise isLogin is stored; curMode
            // becomes 1 only when the open-table-login option is 1 and login succeeded, and keeps
            // its value otherwise. Missing id or name are stored as empty strings.
            if (data != null) {
                val isLogin = data.getBooleanExtra("isLogin", false)
                var id: String? = data.getStringExtra("id")
                var name: String? = data.getStringExtra("name")
                DiSettings.sryIsLogin = isLogin
                curMode = if (DiSettings.getInfo("iservopentablelogin")
                        .equals("1") && DiSettings.sryIsLogin
                ) 1 else curMode
                DiSettings.putBoolean("sry_login", isLogin)
                if (isLogin) {
                    if (id == null) id = ""
                    if (name == null) name = ""
                    DiSettings.sryId = id
                    DiSettings.sryName = name
                    DiSettings.putString("server_id", id)
                    DiSettings.putString("sry_name", name)
                    // Shows Logout, or Logout/name when a name came back.
                    val selLoginStr = "Logout" + (if(!StringUtils.isEmpty(DiSettings.sryName)){
                        "/${DiSettings.sryName}" 
                    } else
                    {""})
                    binding.tvLogin.setText(selLoginStr)
                    binding.tvLogin.setBackgroundResource(R.drawable.shape_green_button_border)
                } else {
                    binding.tvLogin.setBackgroundResource(R.drawable.shape_white_button_border)
                }
            }
        } else if (requestCode == 9246) { // login result for the selected table
            // Same login handling as request 9242, with a login message for table2 added on
            // success.
            if (data != null) {
                val isLogin = data.getBooleanExtra("isLogin", false)
                var id: String? = data.getStringExtra("id")
                var name: String? = data.getStringExtra("name")
                DiSettings.sryIsLogin = isLogin
                curMode = if (DiSettings.getInfo("iservopentablelogin")
                        .equals("1") && DiSettings.sryIsLogin
                ) 1 else curMode
                DiSettings.putBoolean("sry_login", isLogin)
                if (isLogin) {
                    if (id == null) id = ""
                    if (name == null) name = ""
                    DiSettings.sryId = id
                    DiSettings.sryName = name
                    DiSettings.putString("server_id", id)
                    DiSettings.putString("sry_name", name)
                    val selLoginStr = "Logout" + (if(!StringUtils.isEmpty(DiSettings.sryName)){
                        "/${DiSettings.sryName}" 
                    } else
                    {""})
                    binding.tvLogin.setText(selLoginStr)
                    binding.tvLogin.setBackgroundResource(R.drawable.shape_green_button_border)
                    val loginId: String = id
                    val loginName: String = name
                    // Posts a login message for table2 with the server's id and name on a plain
                    // thread, keeping the network call off the main thread; the outcome is not
                    // checked.
                    Thread(Runnable {
                        MessageDao.addMessage(table2.tabid,loginId,"",loginName,loginName,"999","0")
                    }).start()
                }
                // Only result 924 continues into the lock check for table2, kept in openTableTask
                // so timeOutRunnable can cancel it after 10 s.
                if (requestCode == 9246 && resultCode == 924) {
                    openTableTask = GetLockTableStatusTask().execute(table2)
                }
            }
        }
    }

    /**
     * Shows an unplug-charger notice that closes itself: the runnable ticks every second and
     * dismisses at the fifth tick, about 5 s after showing, while OK stops the ticks and dismisses
     * at once. count is an array so the anonymous Runnable can change it.
     */
    fun createTipDialog() {

        val builder = AlertDialog.Builder(
            this@SelectTableVerticalActivity, R.style
                .Theme_Transparent
        ) // 引用自定义风格
        val viewBud = layoutInflater.inflate(R.layout.tip_dialog, null)
        builder.setView(viewBud)
        val buyDialog: AlertDialog = builder.create()
        buyDialog.setCancelable(false)
        buyDialog.setCanceledOnTouchOutside(false)
        val buydialogWindow = buyDialog.window
        val wl = buydialogWindow!!.attributes
        wl.gravity = Gravity.CENTER
        buydialogWindow.setAttributes(wl)

        val count = intArrayOf(0)
        val tipHandler = Handler()
        val buyRunnable: Runnable = object : Runnable {
            override fun run() {
                if (count[0] < 0) {
                    if (!buyDialog.isShowing) {
                        buyDialog.dismiss()
                    }
                    tipHandler.removeCallbacks(this)
                    return
                }

                count[0]++
                if (count[0] >= 5) {
                    if (buyDialog.isShowing) {
                        buyDialog.dismiss()
                    }
                    tipHandler.removeCallbacks(this)
                    return
                }
                tipHandler.postDelayed(this, 1000)

            }
        }
        tipHandler.postDelayed(buyRunnable, 1000)

        val btnTips = viewBud.findViewById<TextView>(R.id.remind0)
        btnTips.text = "Please unplug charger to use"

        val btnOk = viewBud.findViewById<Button>(R.id.btn_no)
        btnOk.text = "OK"
        btnOk.clickWithTrigger {
            tipHandler.removeCallbacks(buyRunnable)
            if (buyDialog.isShowing) {
                buyDialog.dismiss()
            }
        }
        DialogUtils.show(buyDialog)
    }

    /**
     * Each character of guest_show_big_catx names one menu type: with "AB", the categories of type
     * A and then of type B are collected. An empty setting falls back to type A.
     */
    private fun initCatx() {

        val cxList: ArrayList<Catx> = ArrayList()
        var messages: Array<String> = arrayOf("A")
        if (StringUtils.isNotEmpty(DiSettings.guest_show_big_catx)) {
            messages = DiSettings.guest_show_big_catx.toCharArray().map { it.toString() }
                .toTypedArray()
        }
        for (s in messages) {
            val catxs = mDb!!.findCatxByMenutype(s)
            if (catxs.size >= 1) {
                cxList.addAll(catxs)
            }
        }
        initMenux(cxList)
    }

    /**
     * Fills myMenuxList with the items that have a picture, category by category.
     * menuxPositionVertical is the item's position among all items, bigImgPosition its position
     * among picture items only: items P, N (no picture) and Q get positions 0, 1, 2 and big
     * positions 0, -1, 1.
     */
    private fun initMenux(catxList: List<Catx>) {
        myMenuxList!!.clear()
        var menuxListTall: List<Menux> = ArrayList()
        val allIdx = IntArray(catxList.size)
        var count = 0
        var index = 0
        var bigIdx = 0
        for (i in catxList.indices) {
            val tempCatx = catxList[i]
            val menutype = tempCatx.menutype
            val groupx = tempCatx.groupx
            var indexGroupx: MutableList<Int> = ArrayList()
            val list_menux = mDb!!.findByMenutypeGroupx2(menutype, groupx)

            // allidx测试
            if (index == 0) {
                // allIdx holds the count of items before each category: with categories of 3 and 5
                // items it becomes 0 and 3.
                allIdx[index] = 0 //第一个
            } else {
                allIdx[index] = allIdx[index - 1] + menuxListTall.size
            }
            for (menux in list_menux) {
                if (BitMapUtils2.getMenuPicUrl(menux) != "") { //有图才显示在图例区。
                    menux.menuxPositionVertical = count
                    menux.bigImgPosition = bigIdx
                    bigIdx += 1
                    myMenuxList!!.add(menux)
                } else {
                    menux.bigImgPosition = -1 //无图不显示在图例区,所以图例位置记入-1。字幕取-1值表示不显示。
                }
                count += 1
            }
            menuxListTall = list_menux
            index += 1
        }
    }

    /**
     * Lists every item of the big categories for the picture download. For take-out with
     * guest_show_big_catx2 set, that list of types is used; otherwise guest_show_big_catx, and
     * type A when it is empty. model is the field initialised to DINE_IN.
     */
    private fun getDownMenu(): List<Menux> {
        if (mDb == null) {
            mDb = MenuxCatxOpenHelper(applicationContext)
        }
        val cxList: ArrayList<Catx> = java.util.ArrayList()
        val menuxList: ArrayList<Menux> = java.util.ArrayList()
        var messages = arrayOf("A")
        if(model == "TAKE_OUT" && DiSettings.guest_show_big_catx2 != ""){ // 特殊外卖设置
            if (StringUtils.isNotEmpty(DiSettings.guest_show_big_catx2)) {
                messages = DiSettings.guest_show_big_catx2.toCharArray().map { it.toString() }
                    .toTypedArray()
            }
        }else{
            if (StringUtils.isNotEmpty(DiSettings.guest_show_big_catx)) {
                messages = DiSettings.guest_show_big_catx.toCharArray().map { it.toString() }
                    .toTypedArray()
            }
        }

        for (s in messages) {
            val catxs = mDb!!.findCatxByMenutype(s)
            if (catxs.size >= 1) {
                cxList.addAll(catxs)
            }
        }

        for (i in cxList.indices) {
            val tempCatx = cxList[i]
            val menutype = tempCatx.menutype
            val groupx = tempCatx.groupx
            val list_menux = mDb!!.findByMenutypeGroupx2(menutype, groupx)
            menuxList.addAll(list_menux)
        }
        return menuxList
    }

    /**
     * Probes a URL: 0 for HTTP 404, 1 for any other response code, and -1 when the connection or
     * the URL fails.
     */
    private fun existHttpPath(httpPath: String): Int {
        return try {
            // 创建URL对象
            val url = URL(httpPath)
            // 打开连接
            val connection = url.openConnection() as HttpURLConnection
            // 获取响应码
            val responseCode = connection.getResponseCode()
            if (responseCode == 404) {
                0
            } else {
                1
            }
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }
    }
    /**
     * Writes the bitmap to path plus file name at quality 100, PNG when the name contains .png in
     * any case and JPEG otherwise, then asks the media scanner to index the file. path has to end
     * with a separator.
     */
    private fun saveMenuPic(x: Bitmap, path: String, fileNameSaved: String) {
        val storageDir =
            File(path + fileNameSaved) //创建目标文件
        val os =
            BufferedOutputStream(FileOutputStream(storageDir)) //创建保存图片资源的流
        if (fileNameSaved.lowercase(Locale.getDefault()).contains(".png")) {
            x.compress(Bitmap.CompressFormat.PNG, 100, os)
        } else {
            x.compress(Bitmap.CompressFormat.JPEG, 100, os)
        }
        os.flush()
        os.close()
        scanFile(path + fileNameSaved)
    }

    /**
     * The scan callback is empty; the scan is only requested.
     */
    private fun scanFile(path: String) {
        val scanFiles =
            arrayOfNulls<String>(1)
        scanFiles[0] = path
        MediaScannerConnection.scanFile(
            this,
            scanFiles,
            null,
            { path1, uri -> })
    }

    /**
     * On Retry, type 0 starts the picture download again; other types only close. Cancel only
     * closes.
     */
    private fun showErrDialog(msg: String, type: Int) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Error")
        builder.setMessage(msg)
        builder.setPositiveButton(R.string.retry,
            DialogInterface.OnClickListener { dialog, btn ->
                dialog.dismiss()
                if (type == 0) { //菜单更新
                    DownLoadUpdateMenuPicTask().execute()
                }
            })
        builder.setNegativeButton(com.zenvevo.olapaysdk.R.string.cancel,
            DialogInterface.OnClickListener { dialog, btn -> dialog.dismiss() })
        val a = builder.show()

        val dialogWindow = a.window
        val p = dialogWindow?.attributes
        if (p != null) {
            p.gravity
        }
        dialogWindow?.attributes
    }

    // 动态下载
    private fun Download10a_yun() {
        // Fills the download request with the package and version file locations and a save path
        // from ReturnDownloadPath, then starts DownlaodUpdateTask, which installs the file when
        // the download succeeds.
        val requestFileInfo = BrareTraClientVerticalActivity.RequestFileInfo()
        requestFileInfo.fileUrl = "http://dl.example:44835/app/iServ.apk"
        requestFileInfo.saveFilePath = downloadPath.returnSaveDownloadPath(this)
        requestFileInfo.saveFileName = "waitab10h.apk"
        requestFileInfo.saveVersionFileName = "version.txt"
        requestFileInfo.versionFileUrl = "http://www.update.example/app/version.txt"
        val param = arrayOf(requestFileInfo)
        val mDownlaodManagerTask = DownlaodUpdateTask()
        mDownlaodManagerTask.execute(*param)
    }

    /**
     * Deletes a directory tree depth-first and stops at the first child that cannot be deleted; a
     * plain file is deleted directly, and a missing path returns false.
     */
    private fun deleteDir(dir: File): Boolean {
        if (dir.isDirectory) {
            val children =
                dir.list()
            for (i in children.indices) {
                val success = deleteDir(
                    File(
                        dir,
                        children[i]
                    )
                )
                if (!success) {
                    return false
                }
            }
        }
        return dir.delete()
    }

    /**
     * Sets set_quick_way before launching the system installer. The file is shared through the
     * app's FileProvider authority with read and write grants, as content URIs require.
     */
    private fun installApk(fileUri: String) {
        DiSettings.putBoolean("set_quick_way", true)
        DiSettings.set_quick_way = true
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = Intent.ACTION_VIEW
        val contentUri = FileProvider.getUriForFile(
            this,
            "cn.braretra.client.waitab10anvs.fileProvider",
            File(fileUri)
        )
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        intent.setDataAndType(
            contentUri,
            "application/vnd.android.package-archive"
        )
        startActivity(intent)
    }

    /**
     * 封装的位图属性
     */
    inner class Picture {
        var path: String? = null
        var name: String? = null
        var isChecked = false
    }

    fun openApp(context: Context, packageName: String?) {
        val pm: PackageManager = context.getPackageManager()
        // Returns without doing anything when the package has no launch intent; a null name throws
        // at the !! instead.
        val resolveIntent: Intent = pm.getLaunchIntentForPackage(packageName!!) ?: return
        resolveIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        context.startActivity(resolveIntent)
    }

    /**
     * 开台 和 换台 选择
     */
    inner class SelectTableAdapter(
        private val context: Context,
        val mTables: List<Table>
    ) : BaseAdapter() {
        /**
         * mTables is the trimmed cell list from initMainView, one entry per grid position; entries
         * with a null tabid draw as blank cells.
         */
        override fun getCount(): Int {
            return mTables.size
        }

        override fun getItem(position: Int): Any? {
            return mTables[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Caches the cell's views so a recycled cell skips findViewById. The layouts for all three
         * sizes must provide every one of these ids.
         */
        private inner class Holder constructor(view: View) {
            val txt: TextView
            val guestNum: TextView //顾客数量图字
            val tvTime: TextView
            val llBg: RelativeLayout
            val ivOpen: ImageView
            val tvTtl: TextView //台号内容网字（台面总额
            val tvWaiter: TextView
            val guestNum2: TextView //顾客数量图字
            val tvTime2: TextView
            val tvWaiter2: TextView
            val tvTtl2: TextView //台号内容网字（台面总额
            val tvSymbol: TextView
            init {
                txt = view.findViewById(R.id.txt)
                guestNum = view.findViewById(R.id.tvNum)
                tvTime = view.findViewById(R.id.tvTime)
                llBg = view.findViewById(R.id.ll_bg)
                ivOpen = view.findViewById(R.id.ivOpen)
                tvTtl = view.findViewById(R.id.tvTtl)
                tvWaiter = view.findViewById(R.id.tvWaiter)
                guestNum2 = view.findViewById(R.id.tvNum2)
                tvTime2 = view.findViewById(R.id.tvTime2)
                tvWaiter2 = view.findViewById(R.id.tvWaiter2) //服务员和台面总额（和是tvTime2 服务员时间没用
                tvTtl2 = view.findViewById(R.id.tvTtl2)
                tvSymbol = view.findViewById(R.id.tvSymbol)
            }
        }

        /**
         * Inflates one of three layouts by table_size (0, 1, any other) only for new cells; a
         * recycled cell keeps the layout it was made with and is rebound from the Table at this
         * position.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
            var view: View? = null
            val holder: Holder
            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(
                    if (DiSettings.table_size == 0) R.layout.table_item2 else if (DiSettings.table_size == 1)  R.layout.table_item3 else R.layout.table_item4, null
                )
                holder = Holder(view)
                view.tag = holder
            } else {
                view = convertView
                holder = view.tag as Holder
            }
            // 背景图
            holder.llBg.tag = "" + position
            // 选中某一餐桌
            val table = mTables[position]
            // Every bind sets a fresh click listener that hands the background view to
            // SelectTableAdapterGetViewLambda for this adapter.
            holder.llBg.clickWithTrigger {
                it as RelativeLayout
                SelectTableAdapterGetViewLambda(this@SelectTableVerticalActivity, this)(it)
            }
            if (table.tabid != null) {
                // In waiter mode with open-table login on and a server logged in, a busy table
                // served by someone else is drawn with status NOTMINE; free tables and the
                // server's own tables keep their status.
                if (DiSettings.getInfo("iservopentablelogin") == "1" && DiSettings.sryIsLogin && this@SelectTableVerticalActivity.curMode == 1) //桌台登入登出状态显示
                {
                    holder.llBg.setBackgroundResource(
                        Table.drawableOf(
                            table.name,
                            table.isprinted,
                            (if ((StringUtils.isNotEmpty(table.waiterId) && table.waiterId == DiSettings.sryId) || table.tablestatus == "")
                                table.tablestatus
                            else
                                "NOTMINE"),
                            DiSettings.select_table_style.toInt()
                        )
                    )
                } else {
                    holder.llBg.setBackgroundResource(
                        Table.drawableOf(
                            table.name,
                            table.isprinted,
                            table.tablestatus,
                            DiSettings.select_table_style.toInt()
                        )
                    )
                }
                // A free table shows only its number and the open icon, in black text.
                if (StringUtils.isEmpty(table.tablestatus)) {
                    holder.txt.text = table.tabid
                    holder.txt.visibility = View.VISIBLE
                    holder.guestNum.visibility = View.INVISIBLE //INVISIBLE
                    holder.tvTime.visibility = View.INVISIBLE //INVISIBLE
                    holder.tvSymbol.visibility = View.GONE
                    holder.tvWaiter2.visibility = View.GONE
                    holder.tvTtl2.visibility = View.GONE
                    holder.guestNum2.visibility = View.GONE
                    holder.tvTime2.visibility = View.GONE
                    holder.tvWaiter.visibility = View.GONE
                    holder.tvTtl.visibility = View.GONE
                    holder.ivOpen.visibility = View.VISIBLE
                    holder.txt.setTextColor(Color.BLACK)
                    holder.tvTime.setTextColor(Color.parseColor("#767676"))
                    holder.guestNum.setTextColor(Color.parseColor("#767676"))
                } else {
                    holder.txt.text = table.tabid
                    holder.txt.visibility = View.VISIBLE
                    // In amount mode a total longer than 6 characters gets the smaller font: with
                    // a one-character currency sign, 1234.50 makes 8 characters and uses 18
                    // instead of 22 at size 0.
                    if (this@SelectTableVerticalActivity.curMode == 3) { //3结帐
                        holder.tvTtl.text =
                            if (StringUtils.isEmpty(table.ttl)) "" else StringUtils.DefaultCurrencyUnit() + table.ttl
                        holder.tvTtl.visibility = View.VISIBLE
                        if (holder.tvTtl.text.toString().length > 6) {
                            holder.tvTtl.setTextSize(
                                if (DiSettings.table_size == 0) 18f else if (DiSettings.table_size == 1) 16f else 14f
                            )
                        } else {
                            holder.tvTtl.setTextSize(
                                if (DiSettings.table_size == 0) 22f else if (DiSettings.table_size == 1) 18f else 16f
                            )
                        }
                    } else ///其它模式
                    {
                        holder.tvTtl.visibility = View.GONE
                    }
                    // Modes 0 to 2 show the guest count such as "4p" and the seated minutes such
                    // as "35'"; a duration of -1 shows nothing. Time text over 4 characters
                    // shrinks, so 120' keeps the large font and 1000' does not.
                    if (this@SelectTableVerticalActivity.curMode == 0 || this@SelectTableVerticalActivity.curMode == 1 || this@SelectTableVerticalActivity.curMode == 2)
                    {
                        if (table.getGuestNum() != null && table.getGuestNum().length > 0) {
                            holder.guestNum.visibility = View.VISIBLE
                            holder.guestNum.text = table.guestNum + "p"
                        } else {
                            holder.guestNum.visibility = View.GONE
                        }
                        holder.tvTime.text =
                            (if (table.getDuration() == -1L) "" else table.getDuration()
                                .toString() + "'")
                        if (holder.tvTime.text.toString().length > 4) {
                            holder.tvTime.setTextSize(
                                if (DiSettings.table_size == 0) 18f else if (DiSettings.table_size == 1) 16f else 14f
                            )
                        } else {
                            holder.tvTime.setTextSize(
                                if (DiSettings.table_size == 0) 22f else if (DiSettings.table_size == 1) 18f else 16f
                            )
                        }
                        holder.tvTime.visibility = View.VISIBLE
                        if (this@SelectTableVerticalActivity.curMode == 0 || this@SelectTableVerticalActivity.curMode == 1)
                        {
                            // A waiter name other than WAITAB is shown instead of the total. Names
                            // over 7 characters get the smallest font, 6 or 7 characters the
                            // middle one.
                            if (StringUtils.isNotEmpty(table.getWaiterName()) && table.getWaiterName() != "WAITAB") {
                                holder.tvWaiter2.text = table.waiterName
                                holder.tvWaiter2.visibility = View.VISIBLE
                                holder.tvTtl2.visibility = View.GONE
                                if (StringUtils.isNotEmpty(table.getWaiterName()) && table.getWaiterName()
                                        .length > 7
                                ) {
                                    holder.tvWaiter2.setTextSize(
                                        if (DiSettings.table_size == 0) 15f else if (DiSettings.table_size == 1) 13f else 11f
                                    )
                                } else if (StringUtils.isNotEmpty(table.getWaiterName()) && table.getWaiterName()
                                        .length > 5
                                ) {
                                    holder.tvWaiter2.setTextSize(
                                        if (DiSettings.table_size == 0) 16f else if (DiSettings.table_size == 1) 14f else 13f
                                    )
                                } else {
                                    holder.tvWaiter2.setTextSize(
                                        if (DiSettings.table_size == 0) 20f else if (DiSettings.table_size == 1) 17f else 15f
                                    )
                                }
                                // A currency sign marks larger bills: 100 or more in bold at the
                                // largest size, 50 up to 100 in normal weight, below 50 hidden.
                                if (StringUtils.txtToNum(table.getTtl()) >= 100) {
                                    holder.tvSymbol.text = StringUtils.DefaultCurrencyUnit()
                                    holder.tvSymbol.setTextSize(
                                        if (DiSettings.table_size == 0) 29f else if (DiSettings.table_size == 1) 25f else 23f
                                    )
                                    val typeface = Typeface.create(
                                        Typeface.DEFAULT,
                                        Typeface.BOLD
                                    )
                                    holder.tvSymbol.setTypeface(typeface)
                                    holder.tvSymbol.visibility = View.VISIBLE
                                } else if (StringUtils.txtToNum(table.getTtl()) >= 50) {
                                    holder.tvSymbol.text = StringUtils.DefaultCurrencyUnit()
                                    holder.tvSymbol.setTextSize(
                                        if (DiSettings.table_size == 0) 26f else if (DiSettings.table_size == 1) 22f else 20f
                                    )
                                    // NORMAL clears any bold left on a recycled row by the branch above.
                                    val typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
                                    holder.tvSymbol.setTypeface(typeface)
                                    holder.tvSymbol.visibility = View.VISIBLE
                                } else {
                                    holder.tvSymbol.visibility = View.GONE
                                }
                            } else {
                                // Without a waiter name the total is shown instead, sized by
                                // length: more than 7 characters smallest, 6 or 7 middle,
                                // otherwise largest.
                                holder.tvWaiter2.visibility = View.GONE
                                holder.tvSymbol.visibility = View.GONE
                                if (StringUtils.isNotEmpty(table.ttl)) {
                                    holder.tvTtl2.visibility = View.VISIBLE
                                    if (table.ttl.length > 7) {
                                        holder.tvTtl2.setTextSize(
                                            if (DiSettings.table_size == 0) 15f else if (DiSettings.table_size == 1) 13f else 11f
                                        )
                                    } else if (table.ttl.length > 5) {
                                        holder.tvTtl2.setTextSize(
                                            if (DiSettings.table_size == 0) 16f else if (DiSettings.table_size == 1) 14f else 13f
                                        )
                                    } else {
                                        holder.tvTtl2.setTextSize(
                                            if (DiSettings.table_size == 0) 19f else if (DiSettings.table_size == 1) 17f else 15f
                                        )
                                    }
                                    holder.tvTtl2.text = StringUtils.DefaultCurrencyUnit() + table.ttl
                                } else {
                                    holder.tvTtl2.visibility = View.GONE
                                }
                            }
                        }
                    } else {
                        holder.guestNum.visibility = View.GONE
                        holder.tvTime.visibility = View.GONE
                        holder.tvWaiter2.visibility = View.GONE
                        holder.tvSymbol.visibility = View.GONE
                        holder.tvTtl2.visibility = View.GONE
                    }
                    // Busy tables use white text on their coloured background, free ones black and
                    // grey.
                    if (table.tablestatus == "") {
                        holder.txt.setTextColor(Color.BLACK)
                        holder.tvTime.setTextColor(Color.parseColor("#767676"))
                        holder.guestNum.setTextColor(Color.parseColor("#767676"))
                    } else {
                        holder.txt.setTextColor(Color.WHITE)
                        holder.tvTime.setTextColor(Color.WHITE)
                        holder.guestNum.setTextColor(Color.WHITE)
                    }
                    holder.ivOpen.visibility = View.GONE
                }
            } else //空的
            {
                // A position with no table hides every label.
                holder.txt.visibility = View.INVISIBLE
                holder.guestNum.visibility = View.INVISIBLE
                holder.tvTime.visibility = View.INVISIBLE
                holder.tvSymbol.visibility = View.GONE
                holder.tvWaiter2.visibility = View.GONE
                holder.tvTtl2.visibility = View.GONE
                holder.guestNum2.visibility = View.GONE
                holder.tvTime2.visibility = View.GONE
                holder.tvWaiter.visibility = View.GONE
                holder.tvTtl.visibility = View.GONE
            }
            return view
        }

    }

    /**
     * After a loading dialog, opens the order screen for the table stored in set_guest_tabno and
     * finishes. The background step only copies floor id from params[0] and guest count from
     * params[2] when three or more strings are given; params[1] is not read.
     */
    inner class LockTableStatusTask() : AsyncTask<String, Void?, Boolean>() {
        var floorid = ""
        var guestNum = "1"
        private lateinit var loadDialog: LoadDialog

        override fun onPreExecute() {
            super.onPreExecute()
            loadDialog = LoadDialog(this@SelectTableVerticalActivity)
            loadDialog.show()
            //不进行通讯
        }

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

        override fun onPostExecute(result: Boolean) {
            super.onPostExecute(result)
            // The dialog is dismissed only while the activity is alive; the order screen is
            // started either way.
            if (!isDestroyed) {
                loadDialog.dismiss()
            }
            val intent = if (from == "GuestSelfHelpChooseActivity") {
                Intent(
                    this@SelectTableVerticalActivity,
                    GuestSelfHelpChangeActivity::class.java
                )
            } else {
                Intent(
                    this@SelectTableVerticalActivity,
                    GuestSelfHelpChangeActivityForVertical::class.java
                )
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
            overridePendingTransition(0, 0)
            isSetGuestNum = false
            finish()
        }
    }

    /**
     * Looks up a check by number on a background thread and replaces ods. It returns false when at
     * least one bill row has an empty paystatus, which opens the tip dialog; true, a failure or no
     * orders lead to a failure toast.
     */
    inner class GetOrdersTask() : AsyncTask<String, Void?, Boolean>() {
        private var isNetErr = false
        private var isEmpty = false
        private var checkNo = ""

        override fun doInBackground(vararg params: String): Boolean {
            try {
                checkNo = params[0]
                ods = OrderDao.findById(checkNo)
                isEmpty = ods.isEmpty()
                val bil = OrderDao.findBillInfoByOrdnumid(checkNo)
                // none is true for an empty bill list, so a check with orders but no bill rows is
                // reported as paid.
                return bil.none { it.paystatus.isEmpty() }
            } catch (e: Exception) {
                e.printStackTrace()
                isNetErr = true
            }
            return true
        }

        override fun onPostExecute(result: Boolean) {
            super.onPostExecute(result)
            // Drops a result whose first order belongs to a different check, as when another
            // lookup replaced ods in between.
            if (ods.isNotEmpty() && checkNo != ods[0].ordnumid) {
                return
            }
            if (!result and ods.isNotEmpty()) {
                payPrice.calPrice(ods)
                val bundle = Bundle();
                bundle.putString("allprice", payPrice.ttl)
                bundle.putString("totalPriceNoTax", payPrice.totalPriceNoTax.toString())
                bundle.putString("currOrderId", ods[0].ordnumid)
                // An "XX" inside the table number marks take-out.
                bundle.putString("model", if (ods[0].tab_no.contains("XX")) "TAKE_OUT" else "DINE_IN")

                ods[0].srvrid.uppercase()
                // The first order's srvrid sets the shared language: EN gives english, CH gives
                // chinese, anything else keeps the current value.
                if (ods[0].srvrid.uppercase(Locale.getDefault()) != "EN") {
                    if (ods[0].srvrid.uppercase(Locale.getDefault()) == "CH") {
                        BrareTraClientVerticalActivity.language = "chinese"
                    } else {
                        BrareTraClientVerticalActivity.language =
                            if (BrareTraClientVerticalActivity.language == "english") "english" else BrareTraClientVerticalActivity.language
                    }
                }else{
                    BrareTraClientVerticalActivity.language="english"
                }
                bundle.putBoolean("playsound", true)
                bundle.putBoolean("language", BrareTraClientVerticalActivity.language == "english")
                bundle.putBoolean("show2Btn", true)
                bundle.putBoolean("showSy", true)
                bundle.putString("customerName", "")
                bundle.putString("phone", "")
                bundle.putBoolean("showWaiter", false)
                bundle.putBoolean("allkitchen", true)
                bundle.putString("checkNo", checkNo)
                bundle.putParcelableArrayList("orderList", ArrayList(ods))
                // The tip dialog's confirmation comes back through doPositiveClick with act and
                // tip.
                showFragmentDialog(DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL_MOBY7, bundle)
                AddcardselflogTask().execute(StringUtils.ifNull(checkNo, ""), "findbyid: $checkNo, price: ${payPrice.ttl}")

            } else {
                // Failure text in order of priority: network error, then unknown check (no
                // orders), then bill paid.
                if (DiSettings.server_language_en) {
                    ToastUtils.showFailure(
                        this@SelectTableVerticalActivity, if (isNetErr)
                            "Error connecting host"
                        else if (isEmpty)
                            "Wrong Check #"
                        else
                            "Bill paid"
                    )

                } else {
                    ToastUtils.showFailure(
                        this@SelectTableVerticalActivity, if (isNetErr)
                            "无法连接到主机!请检查网络"
                        else if (isEmpty)
                            "账单号错误"
                        else
                            "账单已付款"
                    )
                }
            }
        }
    }

    inner class RefreshTableStatusTask2() : AsyncTask<String?, Void?, Boolean?>() {
        /**
         * Merges server statuses into the current floor adapter's Table objects, matching by
         * tabid, then redraws on the UI thread. Busy statuses (not empty, not PAID) get guest
         * count, lock and seated minutes; others get those cleared. Always returns null, and
         * errors such as an empty floor list are only printed.
         */
        override fun doInBackground(vararg params: String?): Boolean? {
            try {
                // First releases any table lock still marked with this device's id.
                TableDao.delLockTableWithMark(DiSettings.My_DeviceID)
                val tables = TableDao.findByFloorId(floorList[DiSettings.set_floor_number.toInt()].id)
                val now = InformationDao.getNow();
                val ords: List<Order> = OrderDao.findUnpaidList()
                tables.forEach { table ->
                    adts[DiSettings.set_floor_number.toInt()]!!.mTables.forEach {
                        if (it.tabid != null && table.tabid == it.tabid) {
                            it.tablestatus = table.tablestatus
                            it.isprinted = table.isprinted
                            if (table.tablestatus.isNotEmpty() && table.tablestatus != "PAID") {
                                it.guestNum = table.guestNum
                                it.isLock = table.isLock
                                // A blank createTime or one starting with 1899 gives -1, which the
                                // cell shows as no time. Otherwise the minutes between createTime
                                // and the server's now are stored: 35 minutes apart gives 35.
                                if (table.createTime.isNotEmpty() && !table.createTime.startsWith("1899")) {
                                    val diff = DateUtils.getTimeMillis(
                                        now
                                    ) - DateUtils.getTimeMillis(table.createTime)
                                    it.duration = TimeUnit.MILLISECONDS.toMinutes(diff)
                                } else {
                                    it.duration = -1
                                }
                            } else {
                                it.guestNum = ""
                                it.duration = -1
                                it.isLock =table.isLock
                            }
                            // In modes 0, 1 and 3, an ORDER or SENT status copies the total of the
                            // table's unpaid order, formatted to two decimals; modes 0 and 1 also
                            // take the billing waiter.
                            if (((curMode == 3 || curMode == 0|| curMode == 1) && (table.tablestatus == "ORDER" || table.tablestatus == "SENT_PART" || table.tablestatus == "SENT_ALL" || table.tablestatus == "SENT_PART"))) {
                                val ord = ords.find { o -> o.tab_no == table.tabid }
                                if (ord != null && !StringUtils.isEmpty(ord.ordnumid) && ord.ordnumid != "XX") {
                                    it.ttl = StringUtils.formatv("#0.00", ord.price)
                                    if (curMode==0||curMode==1) {
                                        //判断服务员
                                        if (it.waiterName != "WAITAB") {
                                            it.waiterName = ord.billusrname
                                            it.waiterId = ord.billusrid
                                            // A name ending in /WAITAB or -WAITAB, 7 characters,
                                            // loses that suffix, so "BAR/WAITAB" becomes "BAR"; if
                                            // plain WAITAB is left, name and id are cleared.
                                            if (it.waiterName.endsWith("/WAITAB", true) || it.waiterName.endsWith("-WAITAB", true)) {
                                                // 去除后缀并处理其他逻辑
                                                it.waiterName =
                                                    it.waiterName.substring(0, it.waiterName.length-7)
                                                if (it.waiterName == "WAITAB"){
                                                    it.waiterName =""
                                                    it.waiterId =""
                                                }
                                            }
                                        }else{
                                            it.waiterName =""
                                            it.waiterId =""
                                        }
                                    }
                                }
                            }else if ((curMode==0||curMode==1)&&table.tablestatus!="") {
                                //判断服务员
                                val ord = ords.find { o -> o.tab_no == table.tabid }
                                if (ord != null && !StringUtils.isEmpty(ord.ordnumid) && ord.ordnumid != "XX") {
                                    //判断服务员
                                    if (it.waiterName != "WAITAB") {
                                        it.waiterName = ord.billusrname
                                        it.waiterId = ord.billusrid
                                        if (it.waiterName.endsWith("/WAITAB", true) || it.waiterName.endsWith("-WAITAB", true)) {
                                            // 去除后缀并处理其他逻辑
                                            it.waiterName =
                                                it.waiterName.substring(0, it.waiterName.length-7)
                                            if (it.waiterName == "WAITAB"){
                                                it.waiterName =""
                                                it.waiterId =""
                                            }
                                        }
                                    }else{
                                        it.waiterName =""
                                        it.waiterId =""
                                    }
                                }
                            }else {
                                // Every other case clears total and waiter.
                                it.ttl =""
                                it.waiterName =""
                                it.waiterId =""
                            }
                        }
                    }
                }
                //更新当前楼层
                runOnUiThread {
                    adts[DiSettings.set_floor_number.toInt()]!!.notifyDataSetChanged()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }
    }

    /**
     * Completes an approved card payment: logs its steps, prints the signature slip, customer copy
     * and receipt, writes invoice and payment rows with retries, updates signature info, stores
     * labels and plays a thank-you sound. Errors inside doInBackground are printed, and it returns
     * true in every case.
     */
    inner class ChargeDataTask : AsyncTask<PaymentResponse, String, Boolean>() {

        private var os: List<OrderMsg> = ArrayList()
        private lateinit var currOrderId: String

        /**
         * Arms the shared timeout, which skips this task type, and shows its own loading dialog in
         * chargeLoadDialog.
         */
        override fun onPreExecute() {
            super.onPreExecute()
            timeOutHandler.removeCallbacks(timeOutRunnable)
            timeOutHandler.postDelayed(timeOutRunnable, 5000)
            chargeLoadDialog = LoadDialog(this@SelectTableVerticalActivity)
            chargeLoadDialog!!.setText("Transferring data...")
            chargeLoadDialog!!.show()
        }

        override fun doInBackground(vararg params: PaymentResponse): Boolean {
            try {
                // Null response fields become empty strings, so later formatting and server writes
                // do not receive nulls.
                if (params[0].RefNum == null) {
                    params[0].RefNum = ""
                }
                if (params[0].ApprovedAmount == null) {
                    params[0].ApprovedAmount = ""
                }
                if (params[0].BogusAccountNum == null) {
                    params[0].BogusAccountNum = ""
                }
                if (params[0].ExtData == null) {
                    params[0].ExtData = ""
                }
                if (params[0].CardType == null) {
                    params[0].CardType = ""
                }
                if (params[0].ResultCode == null) {
                    params[0].ResultCode = ""
                }
                if (params[0].AuthCode == null) {
                    params[0].AuthCode = ""
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                val driver: HsUsbPrintDriver?
                if (DiSettings.guest_usb_print) {
                    driver = HsUsbPrintDriver.getInstance()
                    driver.setCharsetName("BIG5")
                } else {
                    driver = null
                }
                val sp = SetPrintDataUtils(applicationContext)
                currOrderId = odCurrOrderId


                // An id containing X is exchanged through setTmpToRealOrderId before any printing
                // or writes; odCurrOrderId keeps the id as it was read.
                if (currOrderId.contains("X")) {
                    currOrderId = DbService.setTmpToRealOrderId(currOrderId)
                }


                var temp = ""
                // For this payment path the payment id is fetched up to 10 times while empty,
                // sleeping 300 ms after each attempt from the second on. A non-empty id replaces
                // RefNum. A TcpException is logged to the server; an interrupt is rethrown and
                // ends the rest of the step through the outer catch.
                if (DiSettings.pay_way_moby == true) {
                    // write evalon payment id, retried while empty
                    var retry = 10
                    loop@ do {
                        retry--
                        try {
                            temp = OrderDao.getEvalonPaymentId(params[0], currOrderId)
                            if (retry < 9) {
                                Thread.sleep(300)
                            }
                        } catch (e: TcpException) {
                            InformationDao.addcardselflog(
                                StringUtils.ifNull(currOrderId, ""),
                                "Write evalon error:" + e.message
                            )
                        } catch (e: InterruptedException) {
                            throw RuntimeException(e)
                        }
                    } while (StringUtils.isEmpty(temp) && retry > 0)
                    if (StringUtils.isNotEmpty(temp)) {
                        params[0].RefNum = temp
                    }
                }


                // qrcode
                var qr = ""
                try {
                    qr = PrinterUtils.qrcodeString(
                        this@SelectTableVerticalActivity,
                        "DINE_IN",
                        currOrderId,
                        payPrice.ttl
                    );
                } catch (e: Exception) {
                    e.printStackTrace()
                }


                if (DiSettings.no_qr_tip) qr = ""
                InformationDao.addcardselflog(
                    StringUtils.ifNull(currOrderId, ""),
                    "PrintDataTask3"
                )
                var SignatureStr = ""
                // A signature is read only when signing or receipts are on and the file from the
                // tip dialog still exists; it is compressed and turned into printer dot data.
                if (DiSettings.print_sign || !DiSettings.no_print_rpt) {
                    // print signature
                    if (signPath != "" && File(signPath).exists()) {
                        try {
                            val bitmap =
                                PrinterUtils.compressPic(BrareTraClientVerticalActivity.readBitMap(signPath))
                            val sourceData = PrinterUtils.draw2PxPoint(bitmap)
                            SignatureStr = sourceData
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                // ods must hold at least one order; its first row's table number decides the XX
                // take-out handling below.
                val tab_no = ods[0].tab_no

                val spta = SetZRCardPrint(this@SelectTableVerticalActivity)
                // signature
                InformationDao.addcardselflog(
                    StringUtils.ifNull(currOrderId, ""),
                    "Print receipt"
                )
                // a is the signature slip; b is the customer copy with the QR text and items,
                // which carries the signature only when print_sign is on.
                val a = spta.SendCardSignature1010(
                    params[0],
                    tab_no,
                    currOrderId,
                    "HERE",
                    payPrice.totalPriceContainsTax.toString(),
                    payPrice.totalPriceContainsTax.toString(),
                    payPrice.customTip,
                    SignatureStr,
                    ""
                )
                var b: String = ""
                if (DiSettings.print_sign) {
                    b = spta.SendCardSignatureCustomerCopy0716(
                        params[0],
                        tab_no,
                        currOrderId,
                        "HERE",
                        payPrice.totalPriceContainsTax.toString(),
                        payPrice.totalPriceContainsTax.toString(),
                        payPrice.customTip,
                        qr,
                        ods,
                        SignatureStr
                    )
                } else {
                    b = spta.SendCardSignatureCustomerCopy0716(
                        params[0],
                        tab_no,
                        currOrderId,
                        "HERE",
                        payPrice.totalPriceContainsTax.toString(),
                        payPrice.totalPriceContainsTax.toString(),
                        payPrice.customTip,
                        qr,
                        ods,
                        ""
                    )


                }

                // Unless receipts are off, a goes to the signature POS when print_signature_posid
                // is set, else to the USB or network receipt printer, and b goes to the printer.
                // driver is non-null only when guest_usb_print is on, which every USB branch
                // checks first.
                if (!DiSettings.no_print_rpt) {
                    if (DiSettings.guest_usb_print) {
                        if (!StringUtils.isEmpty(DiSettings.print_signature_posid)) {
                            DbService.SendSignatureInfo(applicationContext, a)
                        } else {
                            driver!!.USB_Write(a);
                        }
                        driver!!.USB_Write(b);
                    } else {
                        if (!StringUtils.isEmpty(DiSettings.print_signature_posid)) {
                            DbService.SendSignatureInfo(applicationContext, a)
                        } else {
                            sp.SendNetPrintReceiptData(
                                a, "R", true
                            )
                        }
                        sp.SendNetPrintReceiptData(
                            b, "R", true
                        )
                    }
                }

                // pay_charge_print_2_rc prints the customer copy once more.
                if (DiSettings.pay_charge_print_2_rc) {
                    if (DiSettings.guest_usb_print) {
                        driver!!.USB_Write(b);
                    } else {
                        sp.SendNetPrintReceiptData(
                            b, "R", true
                        )
                    }
                }


                try {
                    var spd = SetPrintData(applicationContext)
                    val isXxTab = tab_no == "XX"

                    // add barcode
                    val i_have_barcode = DiSettings.print_barcode
                    val sb_barcode = StringBuilder()
                    sb_barcode.append("")
                    if (i_have_barcode) {
                        try {


                            var fix_barcode = ""

                            if (currOrderId.contains("X")) {
                                fix_barcode = StringUtils.right(currOrderId, 4) + "000"
                            } else {
                                if (DiSettings.use_encrypt_barcode) {

                                    fix_barcode = OrderDao.findChecknoBarcode(currOrderId)
                                    if (fix_barcode.length == 4) {
                                        fix_barcode += "020"
                                    } else {
                                        fix_barcode = StringUtils.right(currOrderId, 4) + "010"
                                    }


                                } else {
                                    fix_barcode = StringUtils.right(currOrderId, 4) + "010"

                                }
                            }

                            var barcode_code = "00000000" + fix_barcode.trim { it <= ' ' }
                            barcode_code = StringUtils.right(barcode_code, 7)
                            val padding = 80

                            sb_barcode.append(PrinterUtils.barcodeHeight(padding));
                            sb_barcode.append(PrinterUtils.barcodeJAN8(barcode_code));
                        } catch (e: Exception) {
                            throw e;
                        }
                    }
                    var printType = SetPrintDataUtils.PrinterSelect.netprinter
                    var infoString = ""
                    if (DiSettings.credit_info_in_bill) {
                        infoString = spta.CardInfo(params[0])
                    }
                    // Cash drawer 1 when the order's drawerid is P, otherwise 3.
                    var drawerid = if (StringUtils.ifNull(ods[0].drawerid, "") == "P") {
                        1
                    } else {
                        3
                    }


                    // 找出叫号
                    var call_num = ""
                    // A call number is fetched only when the auto call number option is 1.
                    val use_auto_call = DiSettings.getInfo("Useautocallnummode") == "1"
                    if (use_auto_call) {
                        call_num = OrderDao.getjiaohao(currOrderId, "")
                    }

                    var datas =
                        spd.SendNetPrintOrderData0807(
                            printType,
                            currOrderId,
                            tab_no,
                            drawerid,
                            "CHARGE",
                            StringUtils.txtToNum(payPrice.ttl),
                            0.toDouble(),
                            ods,
                            isXxTab,
                            "1",
                            params[0],
                            payPrice.customTip,
                            "",
                            "",
                            sb_barcode.toString(),
                            infoString,
                            call_num
                        )
                    // datas[0] plus datas[1] is the receipt body. The bottom adds download info,
                    // the bottom message and a cut, or, with receipt_ordnumid, a large #nnn from
                    // the last ReceiptPrintCheckLength characters of the order id, 3 when that
                    // setting is not a number.
                    val sub_data = datas[0] + datas[1]
                    val downloadInfo =
                        PrinterUtils.downloadDinfo2(
                            BrareTraClientVerticalActivity.language == "english",
                            this@SelectTableVerticalActivity
                        )

                    var sub_data_bottom = ""

                    if (!DiSettings.receipt_ordnumid) {
                        var SUB_DATA =
                            downloadInfo.trimIndent() + StringUtils.printFormatStr(
                                if (DiSettings.no_btm_msg) "" else Information.getInstance()
                                    .message, "C", 46, 1, false
                            ) + "\n\n" + PrinterUtils.CutPage("")
                        sub_data_bottom = SUB_DATA
                    } else {
                        try {
                            val lengthh = DiSettings.getInfo("ReceiptPrintCheckLength")
                            var len = 3
                            try {
                                // With length 3, an order id ending 0427 prints #427.
                                len = lengthh.toInt()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            var SUB_DATA =
                                downloadInfo.trimIndent() + StringUtils.printFormatStr(
                                    if (DiSettings.no_btm_msg) "" else Information.getInstance()
                                        .message, "C", 46, 1, false
                                ) + "\n" + PrinterUtils.SetZoomFont(
                                    "",
                                    51.toByte()
                                ) + "#" + currOrderId.substring(
                                    currOrderId.length - len,
                                    currOrderId.length
                                ) + PrinterUtils.SetZoomFont("", 0x00) + "\n\n" + PrinterUtils.CutPage(
                                    ""
                                )
                            sub_data_bottom = SUB_DATA
                        } catch (e: Exception) {
                            throw e;
                        }
                    }



                    // qrcode
                    var qrc: String = ""
                    qrc = PrinterUtils.qrcodeString(
                        this@SelectTableVerticalActivity,
                        "DINE_IN",
                        currOrderId,
                        payPrice.ttl
                    );
                    if (DiSettings.no_qr_tip) qrc = ""
                    // without a qr code, print the thank-you text or the check number instead
                    if (qrc == "") {
                        // The thank-you text then replaces the QR and the bottom is reduced to the
                        // cut; with receipt_ordnumid, the bottom message and the #nnn line take
                        // their place.
                        if (!DiSettings.receipt_ordnumid) {
                            qrc = SetPrintData.getThankInfo1013(false).trimIndent()
                            sub_data_bottom = PrinterUtils.CutPage("")
                        } else {
                            var lengthh = DiSettings.getInfo("ReceiptPrintCheckLength")
                            var len = 3
                            try {
                                len = lengthh.toInt()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            qrc = "" + StringUtils.printFormatStr(
                                if (DiSettings.no_btm_msg) "" else Information.getInstance()
                                    .message, "C", 46, 1, false
                            ) +
                                    "\n"
                            var SUB_DATA = (PrinterUtils.SetZoomFont("", 51.toByte()) +
                                    "#" +
                                    currOrderId.substring(
                                        currOrderId.length - len,
                                        currOrderId.length
                                    ) +
                                    PrinterUtils.SetZoomFont("", 0x00) +
                                    " " +
                                    PrinterUtils.CutPage("")).trimIndent()
                            sub_data_bottom = SUB_DATA
                        }
                    }

                    // Without credit_card_check_posid the receipt prints locally, and take-out
                    // checks are also sent on through SendCreditCardInfo unless pc_no_print is
                    // set; with it the whole receipt goes through SendCreditCardInfo1127 instead.
                    if (StringUtils.isEmpty(DiSettings.credit_card_check_posid)) {
                        if (DiSettings.guest_usb_print) {
                            driver!!.USB_Write(sub_data + qrc + sub_data_bottom)
                        } else {
                            sp.SendNetPrintReceiptData(
                                sub_data + qrc + sub_data_bottom,
                                "R",
                                true
                            )
                        }

                        // 判斷有沒有help
                        if (isXxTab && !DiSettings.pc_no_print) {
                            DbService.SendCreditCardInfo(
                                applicationContext,
                                sub_data + qrc + sub_data_bottom
                            )
                        }
                    } else {
                        DbService.SendCreditCardInfo1127(
                            applicationContext,
                            sub_data + qrc + sub_data_bottom
                        )
                    }


                    // help   當為XX發送訊息給 Rewards Tablet
                    if (tab_no == "XX") {
                        val reward_tab = DiSettings.take_out_tip_posid
                        val reward_tablet_loc = DiSettings.take_out_tip_loc
                        // Only when both take_out_tip_posid and take_out_tip_loc are set; help_sy
                        // picks the first formatted copy, otherwise the English-only one is sent.
                        if (reward_tab != "" && reward_tablet_loc != "") {
                            val ChineseHelp =
                                spd.PrintOrderDataPayCashier0704_help(
                                    printType,
                                    currOrderId,
                                    tab_no,
                                    1,
                                    "CHARGE",
                                    StringUtils.txtToNum(payPrice.ttl),
                                    0.0, ods, "1",
                                    payPrice.customTip,
                                    false,
                                    BrareTraClientVerticalActivity.language == "english",
                                    "",
                                    "",
                                    drawerid,
                                    params[0]
                                );
                            var sub_data_ch: String =
                                ChineseHelp[0] + ChineseHelp[1];


                            val ChineseHelp_only_en =
                                spd.PrintOrderDataPayCashier0704_help_only_en(
                                    printType,
                                    currOrderId,
                                    tab_no,
                                    1,
                                    "CHARGE",
                                    StringUtils.txtToNum(payPrice.ttl),
                                    0.0, ods, "1",
                                    customTip,
                                    false,
                                    BrareTraClientVerticalActivity.language == "english",
                                    "",
                                    "",
                                    drawerid,
                                    params[0]
                                );

                            var sy_help: String =
                                ChineseHelp_only_en[0] + ChineseHelp_only_en[1];
                            if (DiSettings.help_sy) {
                                DbService.SendCreditCardInfo4(
                                    applicationContext,
                                    sub_data_ch + PrinterUtils.CutPage(""),
                                    reward_tab,
                                    reward_tablet_loc
                                )
                            } else {
                                DbService.SendCreditCardInfo4(
                                    applicationContext,
                                    sy_help + PrinterUtils.CutPage(""),
                                    reward_tab,
                                    reward_tablet_loc
                                )
                            }
                        }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Question marks are removed from the name before it is saved back to the order.
                eName = eName.replace("?", "")
                OrderDao.saveName(currOrderId, eName)

                InformationDao.addcardselflog(
                    StringUtils.ifNull(currOrderId, ""),
                    "Start writing invoice"
                )
                // setaddorderinvoice is tried up to 10 times until it reports success, waiting 300
                // ms before every attempt after the first. Amounts come from payPrice, and the tax
                // is rounded with AmountRoundType and formatted to two decimals.
                var retry_invoice = 10
                loop@ do {
                    retry_invoice--
                    if (retry_invoice < 9) {
                        try {
                            Thread.sleep(300)
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                        }
                    }
                } while (!OrderDao.setaddorderinvoice(
                        currOrderId,
                        payPrice.ttl,
                        payPrice.ttl,
                        DiApplication.getLogin().userid,
                        Information.getInstance().taxrate,
                        payPrice.totalPriceNoTax.toString() + "",
                        "" + StringUtils.formatv(
                            "#0.00",
                            StringUtils.txtToNum(
                                StringUtils.roundingOff(
                                    payPrice.taxPrice.toString() + "",
                                    DiSettings.AmountRoundType
                                )
                            )
                        ),
                        customTip,
                        "1"
                    ) && retry_invoice > 0
                );
                InformationDao.addcardselflog(
                    StringUtils.ifNull(currOrderId, ""),
                    "Finish writing invoice"
                )
                // RequestedAmount is in cents: "2926" gives tender 29.26, and with a tip of 3.00
                // payment and checkamt are 26.26. jobdate is the first 8 characters of the order
                // id.
                val pay = Payment()
                pay.ordnumid = currOrderId
                pay.payby = "ISERV"
                pay.authCode = StringUtils.ifNull(params[0].AuthCode, "")
                pay.payment = StringUtils.formatv(
                    "#0.00", StringUtils.txtToNum(
                        params[0].RequestedAmount
                    ) * 0.01 - StringUtils.txtToNum(customTip)
                )
                pay.jobdate = currOrderId.substring(0, 8)
                pay.paxIp = DiSettings.set_pax_ip
                pay.tender = StringUtils.formatv(
                    "#0.00",
                    StringUtils.txtToNum(params[0].RequestedAmount) * 0.01
                )
                pay.checkamt = StringUtils.formatv(
                    "#0.00",
                    StringUtils.txtToNum(params[0].RequestedAmount) * 0.01 - StringUtils.txtToNum(customTip)
                )
                pay.tip = customTip
                pay.expire = params[0].BogusAccountNum
                pay.cardtype = params[0].CardType
                pay.record_num = params[0].RefNum
                pay.tran_seq = params[0].RefNum

                InformationDao.addcardselflog(
                    StringUtils.ifNull(currOrderId, ""),
                    "Start writing payment"
                )
                // addPaymentSql is retried the same way as the invoice, up to 10 attempts with 300
                // ms waits between them.
                var retry = 10
                loop@ do {
                    retry--
                    if (retry < 9) {
                        try {
                            Thread.sleep(300)
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                        }
                    }
                } while (!OrderDao.addPaymentSql(pay) && retry > 0)
                InformationDao.addcardselflog(
                    StringUtils.ifNull(currOrderId, ""),
                    "Finish writing payment"
                )
                // The settle log gets the full tender, tip included.
                OrderDao.addSettleLog(pay.tender)
                try {
                    DiSettings.last_pay_account = params[0].BogusAccountNum
                    DiSettings.putString("last_pay_account", params[0].BogusAccountNum)
                    DiSettings.last_pay_amt = params[0].RequestedAmount
                    DiSettings.putString("last_pay_amt", params[0].RequestedAmount)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // update signature info
                InformationDao.addcardselflog(
                    StringUtils.ifNull(currOrderId, ""),
                    "Strat update signinfo"
                )
                // Updates signature info with both the id as read and the real id, amounts
                // converted from cents the same way as the payment row.
                SignatureDao.s_Set_UpdateSignInfo(
                    odCurrOrderId,
                    currOrderId,
                    params[0].RefNum,
                    tab_no,
                    DiSettings.set_pax_ip,
                    "10009",
                    DiApplication.getLogin().userid,
                    DiApplication.getLogin().username,
                    StringUtils.formatv(
                        "#0.00",
                        StringUtils.txtToNum(params[0].RequestedAmount) * 0.01
                    ),
                    StringUtils.formatv(
                        "#0.00",
                        StringUtils.txtToNum(params[0].RequestedAmount) * 0.01 - StringUtils.txtToNum(
                            customTip
                        )
                    ),
                    StringUtils.formatv(
                        "#0.00",
                        StringUtils.txtToNum(params[0].ApprovedAmount) * 0.01
                    ),
                    params[0].BogusAccountNum
                )
                // Labels are built from the same ods that was just paid.
                printLabel()

                os = OrderDao.getOrderStatu(currOrderId)
                InformationDao.addcardselflog(
                    StringUtils.ifNull(currOrderId, ""),
                    "Finish update signinfo"
                )
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            return true
        }

        /**
         * Stops the timeout and clears signPath so the next payment does not reuse the signature
         * file. playEN is false for CH and when ods is empty, true otherwise.
         */
        override fun onPostExecute(b: Boolean) {
            timeOutHandler.removeCallbacks(timeOutRunnable)
            signPath = ""

            var playEN = false
            if (ods.isNotEmpty() && ods[0].srvrid != null) {
                if (ods[0].srvrid!!.uppercase(Locale.getDefault()) != "EN" && ods[0].srvrid!!.uppercase(Locale.getDefault()) == "CH") {
                    playEN = false
                } else {
                    playEN = true
                }
            }
            val activity = this@SelectTableVerticalActivity
            // English is played when the app language is en and the main-language option is off,
            // or when playEN is set; otherwise the Chinese sound, or the combined one when
            // chinese_and_other is set.
            if(!DiSettings.s_main_lang_show  && DiApplication.getPrefAppLang() == "en") {
                DiApplication.getInstance(activity.applicationContext).playSoundByIndex(R.raw.pay_thank_en);
            }else if (playEN) {
                DiApplication.getInstance(activity.applicationContext).playSoundByIndex(R.raw.pay_thank_en)
            } else {
                if(DiSettings.chinese_and_other){//同时都有
                    // The combined sound plays through its own MediaPlayer kept in mPlayer,
                    // created on a separate thread.
                    Thread{
                        try {
                            mPlayer = MediaPlayer.create(activity, R.raw.pay_thank_ch_viet);
                            mPlayer?.start();
                        }catch (e : Exception){
                            e.printStackTrace();
                        }
                    }.start();
                }else {
                    activity.let {
                        DiApplication.getInstance(it.applicationContext)
                            .playSoundByIndex(R.raw.pay_thank_ch)
                    }
                }
            }
            // The loading dialog is dismissed only while it is showing and the activity is alive.
            if (chargeLoadDialog != null && chargeLoadDialog!!.isShowing && !isDestroyed()) {
                chargeLoadDialog?.dismiss()
            }
        }

    }

    /**
     * Puts the bill on hold before the card is charged: stores the order id in odCurrOrderId,
     * exchanges a temporary id for the real one and calls chargeHold2 with Unpaid and the tip. A
     * TcpException returns false and leads to the retry dialog; other exceptions are not caught
     * here.
     */
    inner class DoBeforeChargeTask : AsyncTask<String, Void, Boolean>() {

        var tempOrderId: String = ""
        var easyCharge: Boolean = false
            private set
        var type = "0"
        var totalPricetip: String? = null

        override fun onPreExecute() {
            super.onPreExecute()
            timeOutHandler.removeCallbacks(timeOutRunnable)
            timeOutHandler.postDelayed(timeOutRunnable, 5000)
            chargeLoadDialog = LoadDialog(this@SelectTableVerticalActivity)
            chargeLoadDialog!!.setText("Transferring data...")
            chargeLoadDialog!!.show()
        }

        override fun doInBackground(vararg params: String): Boolean {
            if (params.isNotEmpty()) {
                type = params[0]
            }

            tempOrderId = ods[0].ordnumid
            // A name already containing Unpaid counts as no name, so resetUnPaidStatus would later
            // write back an empty one.
            eName = StringUtils.ifNull(ods[0].cr_name, "")
            if (eName.contains("Unpaid")) {
                eName = ""
            }
            try {
                // odCurrOrderId keeps the id as read, while tempOrderId becomes the real id used
                // for the hold and the charge.
                odCurrOrderId = tempOrderId
                if (tempOrderId.contains("X")) {
                    tempOrderId = DbService.setTmpToRealOrderId(tempOrderId)
                    AddcardselflogTask().execute(StringUtils.ifNull(odCurrOrderId, ""), "TmpToRealOrderId")
                }
                AddcardselflogTask().execute(StringUtils.ifNull(odCurrOrderId, ""), "Charge Hold")
                OrderDao.chargeHold2(tempOrderId, "Unpaid", payPrice.customTip)
            } catch (e: TcpException) {
                e.printStackTrace()
                return false
            }

            return true
        }

        override fun onPostExecute(result: Boolean) {
            super.onPostExecute(result)
            timeOutHandler.removeCallbacks(timeOutRunnable)
            chargeLoadDialog?.dismiss()
            if (!result) {
                AddcardselflogTask().execute(StringUtils.ifNull(odCurrOrderId, ""), "showRetryDia")
                showRetryDia(type)
                return
            }

            // Only with pay_way_moby does it go on to charge: the fee is worked out as in
            // createProcessDia, then ttl + tip + fee. For ttl 40.00, a 2.5 rate and a 6.00 tip,
            // the fee is 1.00 and the charge 47.00.
            if (DiSettings.pay_way_moby) {
                AddcardselflogTask().execute(StringUtils.ifNull(odCurrOrderId, ""), "Calculate Price")
                val temp: Double
                if (DiSettings.card_fee_bfb != "") {
                    val rate = StringUtils.txtToNum(DiSettings.card_fee_bfb)
                    temp = StringUtils.txtToNum(payPrice.ttl) * rate / 100
                } else {
                    temp = if (StringUtils.txtToNum(payPrice.ttl)
                                    >= DiSettings.minimum_charge)
                        StringUtils.txtToNum(DiSettings.credit_card_fee)
                    else
                        0.0
                }
                val df = DecimalFormat()
                df.maximumFractionDigits = 2// 设置保留位数
                df.groupingSize = 0// 不使用千分位
                df.roundingMode = RoundingMode.FLOOR
                var round_temp = df.format(temp)

                round_temp = StringUtils.formatv("#0.00", StringUtils.txtToNum(round_temp))
                val totalPricetip: Double = NubmerUtils.add(
                        StringUtils.txtToNum(payPrice.ttl),
                        NubmerUtils.add(
                                StringUtils.txtToNum(payPrice.customTip),
                                StringUtils.txtToNum(round_temp)))
                val totalPricetip_to_show = StringUtils.formatv("#0.00", totalPricetip)

                AddcardselflogTask().execute(StringUtils.ifNull(odCurrOrderId, ""), "Process Transaction: $totalPricetip_to_show")
                // The language flag is passed as true, so the transaction runs in English.
                preProcessTransaction(StringUtils.txtToNum(totalPricetip_to_show), tempOrderId, ods[0].tab_no, true, false)
            }
        }
    }

    /**
     * Like GetOrdersTask, but opens the check in the order screen instead of charging it.
     */
    inner class GetOrdersOpenTableTask : AsyncTask<String, Void, Boolean>() {
        private var checkNo: String = ""
        private var isEmpty: Boolean = false
        private var isNetErr: Boolean = false

        override fun doInBackground(vararg params: String): Boolean {
            try {
                checkNo = params[0]
                ods = OrderDao.findById(checkNo)
                isEmpty = ods.isEmpty()
                // 再次验证用户是否结清过订单
                val bills = OrderDao.findBillInfoByOrdnumid(checkNo)
                // Returns false at the first bill row with an empty paystatus.
                for (bill in bills) {
                    val status = bill.paystatus
                    if (status.isEmpty()) {
                        return false
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                isNetErr = true
            }

            return true
        }

        /**
         * if false 直接掉到订单页
         */
        override fun onPostExecute(result: Boolean) {
            super.onPostExecute(result)

            if (ods.isNotEmpty()) {
                if (checkNo != ods[0].ordnumid) {
                    return
                }
            }
            // False with orders opens the check through gotoWaiterOrderChecknoActivity using the
            // first order's floor, table and guest count; other outcomes toast the same failures
            // as GetOrdersTask.
            if (!result && ods.isNotEmpty()) {
                gotoWaiterOrderChecknoActivity(ods[0].floorid?:"",
                        ods[0].tab_no?:"",
                        ods[0].guestNum.toString(),
                        ods[0].ordnumid)
            } else {
                if (DiSettings.server_language_en) {
                    ToastUtils.showFailure(
                            this@SelectTableVerticalActivity,
                            if (isNetErr)
                                "Error connecting host"
                            else if (isEmpty)
                                "Wrong Check #"
                            else
                                "Bill paid"
                    )
                } else {

                    ToastUtils.showFailure(
                            this@SelectTableVerticalActivity,
                            if (isNetErr)
                                "无法连接到主机!请检查网络"
                            else if (isEmpty)
                                "账单号错误"
                            else
                                "账单已付款"
                    )
                }
            }


        }
    }

    inner class GetMessageTask : AsyncTask<String, Void, ArrayList<Message>?>() {

        private var now = ""

        /**
         * Fetches the server time and the message list; any failure returns null, which clears the
         * list as if no messages existed.
         */
        protected override fun doInBackground(vararg params: String): ArrayList<Message>? {
            try {
                now = InformationDao.getNow()
                return MessageDao.findMessageList()
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }

        }

        override fun onPostExecute(result: ArrayList<Message>?) {
            super.onPostExecute(result)

            if (result != null && result.isNotEmpty()) {

                // Only the first message of the list is stored locally.
                val db = MessageDBDao.getInstance(this@SelectTableVerticalActivity)!!;
                db.insert(result[0]);

                // The order-call group is "22" when any message uses it, otherwise "2".
                var serviceOrderGroupName = "2";
                if (result.any { it.serviceGroup == "22" }) {
                    serviceOrderGroupName = "22";
                };

                // keep named and guest messages, order-group calls and calls not sent from a waitab device
                val messages = result.filter {
                    (it.serviceGroup == "0" && it.msgEn.contains("\"name\":"))
                            || (it.serviceGroup == "1" && it.msgEn.contains("\"guest\":"))
                            || it.serviceGroup == serviceOrderGroupName
                            || (it.serviceGroup == "2" && !it.deviceId.contains("waitab"))
                }

                // Guest calls (group 1) are sorted newest first and reduced by
                // ListUtils.filterByGuest; group 3 messages go through ListUtils.filterByOrdnumid;
                // the remaining kept groups pass unchanged.
                val gm = ListUtils.filterByGuest(
                    messages.filter { msg -> msg.serviceGroup == "1" && msg.msgEn.contains("guest") }
                        .sortedByDescending { it.createTime })

                val om = messages.filter { msg -> msg.serviceGroup == "3" }.sortedByDescending { it.createTime }
                val ordMessages = ListUtils.filterByOrdnumid(om)

                val other =
                    messages.filter { msg -> msg.serviceGroup != "1" && msg.serviceGroup != "3" }

                // An open call is any message with currentStatus 1 in the order-call group, group
                // 2 from a device without waitab in its id, or group 1.
                hasCall = messages.any {
                    (it.serviceGroup == serviceOrderGroupName || (it.serviceGroup == "2" && !it.deviceId.contains("waitab")) || it.serviceGroup == "1") && it.currentStatus == "1"
                }
                if (hasCall) {
                    // a newer call restarts the beep count
                    val latestMsgTime =
                        DateUtils.getTimeMillis(messages.sortedByDescending { it.createTime }.first().createTime)
                    // latest_msgtime is stored in settings, so a call already beeped for stays
                    // silent after a restart; once beepCount reaches beep_count, hasNewMsg turns
                    // off.
                    if (latestMsgTime > DiSettings.getLong("latest_msgtime")) {
                        hasNewMsg = true
                        beepCount = 0
                        DiSettings.putLong("latest_msgtime", latestMsgTime)
                    } else if (beepCount >= DiSettings.beep_count) {
                        hasNewMsg = false
                    }
                    binding.ivMsg.setImageResource(R.drawable.msg_warning)
                    // Restarts the beep tick at once so a new call is heard without waiting a
                    // second.
                    mPlaySoundHandler.removeCallbacks(mPlaySoundRunnable)
                    mPlaySoundHandler.post(mPlaySoundRunnable)
                } else {
                    hasNewMsg = false
                        binding.ivMsg.setImageResource(
                            if (DiSettings.show_message == 0) R.drawable.table_msg_half
                            else if (DiSettings.show_message == 1) R.drawable.table_msg_full
                            else R.drawable.table_msg_hide
                        )
                }

                var msgs: MutableList<Message> = ArrayList()
                msgs.addAll(gm)
                msgs.addAll(ordMessages)
                msgs.addAll(other)
                // Sorted newest first by createTime text.
                if (msgs.size > 1) {
                    msgs.sortByDescending { it.createTime }
                }
                //去除同一桌台同一服务组的多条消息
                var groups = ""
                var newMsgs : MutableList<Message> = ArrayList()
                for(m in msgs){
                    // Keeps only the newest message for each table and group, tracked as
                    // "table-group;" entries in groups; order-call messages and group 2 calls from
                    // devices without waitab are never collapsed. Two group 0 messages for table 5
                    // leave only the newer one.
                    if((";" + groups).contains(";" + m.tableNo + "-" + m.serviceGroup + ";") && m.serviceGroup != serviceOrderGroupName && (m.serviceGroup != "2" || (m.serviceGroup == "2" && m.deviceId.contains("waitab")))){
                        continue;
                    }else {
                        newMsgs.add(m);
                        groups += m.tableNo + "-" + m.serviceGroup + ";"
                    }
                }
                // The adapter receives the server's now along with the list.
                msgAdapter.setData(newMsgs, now);

            } else {
                msgAdapter.clear(now)
            }
        }
    }

    /**
     * Checks whether another device holds a table before opening it. Returns true when the table
     * has no lock mark or the mark is this device's id; false when another device holds it, on an
     * error, or when the local menu is empty, in which case a menu reload starts.
     */
    inner class GetLockTableStatusTask : AsyncTask<Table?, Void, Boolean>() {

        private var tableNo = ""
        private var floorid = ""
        private var guestNum = "1"

        private var lockMark = ""
        private var tableStatus = ""
        private var locestust = true

        override fun onPreExecute() {
            super.onPreExecute()
            // Shows the lock dialog and arms a 10000 ms timeout that can cancel this task.
            this@SelectTableVerticalActivity.runOnUiThread(Runnable {
                lcokLoadDialog = LoadDialog(
                    this@SelectTableVerticalActivity
                )
                lcokLoadDialog?.show()
                timeOutHandler.removeCallbacks(timeOutRunnable)
                timeOutHandler.postDelayed(timeOutRunnable, 10000)
            })
        }

        override fun doInBackground(vararg params: Table?): Boolean {
            try {
                // An empty local menu starts initDownLoadDataTask3 and returns false with
                // locestust false, so no locked toast is shown.
                if (mDb?.findMenuxCount()?.toInt() == 0) {
                    this@SelectTableVerticalActivity.runOnUiThread { initDownLoadDataTask3().execute(false) }
                    locestust = false
                    return false
                }
                // floorid, tabid, guestNum and tablestatus must all be non-null, or the !! throws
                // into the catch below.
                floorid = params[0]?.floorid!!
                tableNo = params[0]?.tabid!!
                guestNum = params[0]?.guestNum!!
                tableStatus = params[0]?.tablestatus!!
                // With Web_Service_Port set the lock mark comes over HTTP; otherwise an empty
                // isLock skips the lookup and the table opens directly.
                if (DiSettings.Web_Service_Port) {
                    lockMark = TableHttp.getLockMarkHttp(tableNo)
                } else {
                    if (StringUtils.isEmpty(params[0]?.isLock)) {
                        return true
                    }
                    lockMark = TableDao.getLockMark(tableNo)
                }
                if (lockMark.isEmpty() || lockMark == DiSettings.My_DeviceID) {
                    return true
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // A refused connection shows a restart-server error and suppresses the toast.
                // Other errors dismiss the dialog, reboot when the server IP is gone, and still
                // end in the locked toast.
                if (e.toString().contains("Failed to connect")) {
                    locestust = false
                    this@SelectTableVerticalActivity.runOnUiThread {
                        RebootUtils.showErrorDialog(this@SelectTableVerticalActivity, "Please restart ipad server")
                    }
                } else {
                    locestust = true
                    this@SelectTableVerticalActivity.runOnUiThread {
                        if (!isDestroyed && lcokLoadDialog != null) lcokLoadDialog!!.dismiss()
                        if (StringUtils.isEmpty(DbService.ServerIp)) {
                                RebootUtils.reboot(
                                    this@SelectTableVerticalActivity,
                                    ""
                                )
                        }
                    }
                }
            }
            return false
        }

        override fun onPostExecute(result: Boolean) {
            super.onPostExecute(result)

            timeOutHandler.removeCallbacks(timeOutRunnable)
            if (!isDestroyed && lcokLoadDialog != null) lcokLoadDialog!!.dismiss()
            if (!result) {
                if (locestust) ToastUtils.showFailure(
                    this@SelectTableVerticalActivity,
                    "$tableNo ${getString(R.string.msg_tableislocked)}"
                )
            } else {
                // A free or own table continues into gotoTable with the values read in
                // doInBackground.
                gotoTable(floorid, tableNo, guestNum, tableStatus)
            }
        }
    }

    /**
     * Downloads missing pictures for the big-category items from the picture server into
     * Download/waitab/menupic; files that already exist are skipped, and Cancel stops after the
     * current item.
     */
    inner class DownLoadUpdateMenuPicTask : AsyncTask<Int, ProgressValue, Boolean>() {
        var errMsg = ""
        var dContinue = true
        var pb: ProgressDialog? = null
        var mtMsg = ""
        var succeed = 0

        override fun onPreExecute() {
            super.onPreExecute()

            pb = ProgressDialog(this@SelectTableVerticalActivity)
            pb!!.setTitle("Please wait... Updating menu")
            pb!!.setMessage("Downloading...")
            pb!!.max = 100
            pb!!.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            pb!!.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel") { dialog, which ->
                pb!!.dismiss()
                dContinue = false
            }
            pb!!.setButton(DialogInterface.BUTTON_POSITIVE, "Done") { dialog, which ->
                pb!!.dismiss()
            }
            pb!!.setCancelable(false)
            pb!!.show()
            val decorView = pb!!.window!!.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
        }

        override fun onProgressUpdate(vararg values: ProgressValue?) {
            pb!!.progress = values[0]!!.progress
            pb!!.setMessage(values[0]!!.message)
        }

        override fun doInBackground(vararg params: Int?): Boolean? {
            // -1 means the picture server cannot be reached and 0 that the menupic folder returns
            // 404; both end with an error dialog offering a retry.
            val existHfs = existHttpPath("http://${DiSettings.newIpValue.host}:${DiSettings.download_img_port}/menupic/")
            if (existHfs == -1) {
                errMsg = "HFS Server not running"
                return false
            } else if (existHfs == 0) {
                errMsg = "menupic Folder does not exist"
                return false
            }


            val menuList = getDownMenu()
            // An empty menu returns false with errMsg still blank, so onPostExecute shows the
            // Downloaded text instead of an error.
            if (menuList.size == 0) {
                return false
            }
            val rootPath = Environment.getExternalStorageDirectory().toString() + "/Download/waitab/menupic/"
            val file = File(rootPath)
            if (!file.exists()) {
                file.mkdirs()
            }
            try {
                val total = menuList.size
                var c = 0
                val start = System.currentTimeMillis()
                val pv = ProgressValue(0, getString(R.string.msg_fetching_menu))
                publishProgress(pv)
                for (menux in menuList) {
                    if (!dContinue) {
                        break
                    }
                    val picname = menux.picname
                    val picpath = Environment.getExternalStorageDirectory().toString() + "/Download/waitab/menupic/" + picname
                    val file = File(picpath)
                    // isInFolder refuses picture names that resolve outside the folder, such as
                    // names with ../, so a download cannot place a file elsewhere.
                    if (isInFolder(rootPath, file) && !file.exists()) {
                        val bm = HttpUtils.downloadImg("http://${DiSettings.newIpValue.host}:${DiSettings.download_img_port}/menupic/" + picname)
                        if (bm != null) {
                            saveMenuPic(bm, rootPath, picname)
                            succeed++
                        }
                    }
                    c++
                    val end = System.currentTimeMillis()
                    val sita = ((end - start) / 1000.0f).toDouble()
                    val desc = "Transferring image...  Download success (" + succeed + ")"
                    pv.message = String.format("%s\t\t%.1f s", desc, sita)
                    // Progress is the share of items processed: 30 of 120 gives 25.
                    pv.progress = (c / (total * 1.0) * 100).toInt()
                    // mtMsg collects the menu types seen, joined by 、, for the final summary.
                    if (mtMsg == "") {
                        mtMsg = menux.menutype
                    } else {
                        if (!mtMsg.contains(menux.menutype)) {
                            mtMsg += "、"
                            mtMsg += menux.menutype

                        }
                    }
                    publishProgress(pv)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                return false
            }
            return true
        }

        private fun isInFolder(folder: String, file: File): Boolean {
            val base = File(folder).canonicalPath + File.separator
            return file.canonicalPath.startsWith(base)
        }

        /**
         * An error is shown only when errMsg is set; otherwise the dialog stays open with a
         * summary until Done is pressed.
         */
        override fun onPostExecute(result: Boolean) {
            val msg = errMsg
            if (!result && "" != msg) {
                pb!!.dismiss()
                showErrDialog(msg, 0)
            } else {
                pb!!.setTitle("Downloaded")
                pb!!.setMessage("Downloaded $mtMsg big catx $succeed image")
            }
        }
    }

    /**
     * Reloads categories and menu items from the server into the local database in pages of
     * PER_LOAD_SIZE, then rebuilds the picture list; with true it chains the picture download. On
     * device type 15 it also adds a missing receipt printer R or 3, with settings chosen by device
     * model.
     */
    inner class initDownLoadDataTask2 : AsyncTask<Boolean, ProgressValue, Boolean>() {
        var pb: ProgressDialog? = null
        var downNew = false
        override fun onPreExecute() {
            super.onPreExecute()
            loadingMenu = true

            pb = ProgressDialog(this@SelectTableVerticalActivity)
            pb!!.setMessage("Initializing...")
            pb!!.setTitle("Please wait... Updating photo")
            pb!!.max = 100
            pb!!.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            pb!!.setButton(DialogInterface.BUTTON_NEUTRAL, resources.getString(com.zenvevo.olapaysdk.R.string.cancel)) { dialog, which ->
                pb!!.dismiss()
            }
            pb!!.setCancelable(false)
            val decorView = pb!!.window!!.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN

        }

        override fun onProgressUpdate(vararg values: ProgressValue) {
            // Progress is not shown for this task.
        }

        override fun doInBackground(vararg params: Boolean?): Boolean? {
            downNew = params[0]!!
            var pv = ProgressValue(0, "Initializing...")
            var mdb: MenuxCatxOpenHelper? = null

            try {
                mdb = MenuxCatxOpenHelper(this@SelectTableVerticalActivity)
                publishProgress(pv)
                pv = ProgressValue(0, "Transferring category data...")

                val lastModifyTime: Long
                val newversion: Int

                lastModifyTime = MenuxDao.lastModifyTime()
                newversion = mdb.getReadableDatabase().getVersion()


                // The stored database version only ever rises.
                if (DiSettings.DB_VERSION < newversion) {
                    DiSettings.DB_VERSION = newversion
                    DiSettings.putInt("menux_db_version", newversion)
                }

                DiSettings.setLastMenuxModifyTime(this@SelectTableVerticalActivity, lastModifyTime)


                // Local items are cleared first and refilled page by page below; categories are
                // replaced in one step.
                mdb.clearMenux()
                CatxDao.findbigcatst(this@SelectTableVerticalActivity)

                mdb.clearCatx()
                mdb.addCatxs(CatxDao.findAll())
                // Printer language code: 1 for zh_rCN, 2 for zh_rTW, 0 for en and anything else.
                if (BuildDate.DeviceType() == 15) {
                    val payAction = DiSettings.prefAppLang

                    var lang = 0
                    if (payAction.equals("zh_rCN", ignoreCase = true)) {
                        lang = 1
                    } else if (payAction.equals("zh_rTW", ignoreCase = true)) {
                        // 繁体
                        lang = 2
                    } else if (payAction.equals("en", ignoreCase = true)) {
                        // 英文
                        lang = 0
                    }
                    var infolg = InformationLoginOpenHelper(this@SelectTableVerticalActivity)
                    val printerList = infolg.findPrinterList()
                    if (printerList != null && printerList.size > 0) {
                        var hasR = false
                        var hasThree = false
                        for (i in printerList) {
                            if (i.number.equals("R", ignoreCase = true)) {
                                hasR = true
                            } else if (i.number.equals("3", ignoreCase = true)) {
                                hasThree = true
                            }
                        }
                        val name = Build.MODEL
                        if (!hasR) {
                            var ifLues = false
                            // Models other than SU MID (in any case) get printer R on one serial
                            // port at 115200 baud and 40 columns; SU MID models get another port
                            // at 19200 baud and 32 columns.
                            if (!name.equals("SU MID", ignoreCase = true) && !name.equals("SU MID", ignoreCase = true) && !name.lowercase(Locale.getDefault()).contains("su mid")) {
                                ifLues = true

                            }
                            if (ifLues) {
                                infolg.addPrinter("R", "/dev/ttyAMA1", "115200", "", "2", lang.toString(), "0", "1", "1", "40", "0", "0",)
                            }
                            if (!ifLues) {
                                infolg.addPrinter("R", "/dev/ttyS6", "19200", "", "1", lang.toString(), "0", "1", "1", "32", "0", "0")
                            }
                        }
                        // Printer 3 is added only on models other than SU MID.
                        if (!hasThree && !name.equals("SU MID", ignoreCase = true) && !name.equals("SU MID", ignoreCase = true)) {
                            if (!name.lowercase(Locale.getDefault()).contains("su mid")) {
                                infolg.addPrinter("3", "/dev/ttyAMA2", "19200", "", "1", lang.toString(), "0", "1", "1", "40", "0", "0")
                            }
                        }
                    }
                    infolg.close()
                }

                val maxWebCount = MenuxDao.findCount()
                val maxLoop: Int
                // Progress uses count/100 + 1 pages. With 250 items that is 3 pages of 33.33: each
                // page adds 33, and the fraction adds 1 only once it passes 1, so progress ends at
                // 99 here.
                maxLoop = maxWebCount / PER_LOAD_SIZE + 1
                var pageWeight = 100.0 / maxLoop
                val stepInt = floor(pageWeight)
                val stepDec = pageWeight - stepInt
                var rate = 0.0

                //menu下载
                pv = ProgressValue(0, "Transferring menu data...")
                publishProgress(pv)

                var curWebCount = 0
                var per = 0
                // The do-while fetches at least one page, even when the server count is 0.
                do {
                    val menux = MenuxDao.paging(curWebCount, PER_LOAD_SIZE)
                    publishProgress(pv)
                    curWebCount += PER_LOAD_SIZE
                    mdb.addMenuxs(menux, this@SelectTableVerticalActivity)
                    pv.message = getString(R.string.msg_menux_download_details, maxWebCount, curWebCount)
                    per += stepInt.toInt()
                    rate += stepDec
                    if (rate > 1) {
                        per += 1
                        rate -= 1.0

                    }
                    pv.progress = per
                    publishProgress(pv)
                } while (curWebCount < maxWebCount)

                return true
            } catch (e: TcpException) {
                e.printStackTrace()
                return false
            } finally {
                if (mdb != null) {
                    mdb.close()
                }
            }
        }

        /**
         * Runs after success or failure: records the download time, clears loadingMenu and copies
         * HereItemTaxUseMenuTax into settings; only success rebuilds the picture list.
         */
        override fun onPostExecute(result: Boolean) {
            DiSettings.last_download = System.currentTimeMillis()

            loadingMenu = false

            DiSettings.putString("here_item_tax_use_menu_tax", DiSettings.getInfo("HereItemTaxUseMenuTax"))
            DiSettings.here_item_tax_use_menu_tax = DiSettings.getInfo("HereItemTaxUseMenuTax")

            if (pb != null && pb!!.isShowing) {
                pb!!.dismiss()
            }
            if (!result) {
                ToastUtils.showFailure(this@SelectTableVerticalActivity, R.string.msg_network_err_please_try_again)
            } else {
                initCatx()
            }

            // The crash report user id is the company setting followed by (10a).
            CrashReport.setUserId(StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")), "", DiSettings.getInfo("company")) + "(10a)")
            if (downNew) {
                DownLoadUpdateMenuPicTask().execute()
            }

        }

    }

    /**
     * Same menu reload as initDownLoadDataTask2, with its progress dialog shown and updated from
     * onProgressUpdate.
     */
    inner class initDownLoadDataTask3 : AsyncTask<Boolean, ProgressValue, Boolean>() {
        var pb: ProgressDialog? = null

        var downNew = false
        override fun onPreExecute() {
            super.onPreExecute()
            loadingMenu = true
            pb = ProgressDialog(this@SelectTableVerticalActivity)
            pb!!.setMessage("Initializing...")
            pb!!.setTitle("Please wait...")
            pb!!.setMax(100)
            pb!!.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            pb!!.setButton(DialogInterface.BUTTON_NEUTRAL, getResources().getString(com.zenvevo.olapaysdk.R.string.cancel)) { dialog, which -> pb!!.dismiss() }
            pb!!.setCancelable(false)
            pb!!.show()
            val window = pb!!.getWindow()
            // 隐藏状态栏和导航栏
            window!!.getDecorView().systemUiVisibility = 6
        }

        override fun doInBackground(vararg params: Boolean?): Boolean? {
            downNew = params[0]!!
            var value = ProgressValue(0, "Initializing...")
            var oh: MenuxCatxOpenHelper? = null
            try {
                oh = MenuxCatxOpenHelper(this@SelectTableVerticalActivity)
                publishProgress(value)
                value = ProgressValue(0, "Transferring category data...")
                val lmt = MenuxDao.lastModifyTime()
                val dbVersion = oh.getReadableDatabase().getVersion()
                if (DiSettings.DB_VERSION < dbVersion) {
                    DiSettings.DB_VERSION = dbVersion
                    DiSettings.putInt("menux_db_version", dbVersion)
                }
                DiSettings.setLastMenuxModifyTime(this@SelectTableVerticalActivity, lmt)
                oh.clearMenux()
                CatxDao.findbigcatst(this@SelectTableVerticalActivity)
                oh.clearCatx()
                oh.addCatxs(CatxDao.findAll())

                val dt: Int = BuildDate.DeviceType()
                if (dt == 15) {
                    var lang = 0
                    val lt = DiSettings.prefAppLang
                    if (lt.equals("zh_rCN", ignoreCase = true)) {
                        lang = 1
                    } else if (lt.equals("zh_rTW", ignoreCase = true)) {
                        lang = 2
                    } else if (lt.equals("en", ignoreCase = true)) {
                        lang = 0
                    }
                    val ldb = InformationLoginOpenHelper(this@SelectTableVerticalActivity)
                    // 添加小票的打印机设置
                    val pl: List<Printer>? = ldb.findPrinterList()
                    if (pl != null && pl.size > 0) {
                        val size = pl.size
                        var rBool = false
                        var threeBool = false
                        for (i in 0 until size) {
                            val pr: Printer = pl.get(i)
                            if (pr.number.equals("R", ignoreCase = true)) {
                                rBool = true
                            } else if (pr.number.equals("3", ignoreCase = true)) {
                                threeBool = true
                            }
                        }
                        val model = Build.MODEL
                        if (!rBool) {
                            var flag = true
                            if (!model.equals("SU MID", ignoreCase = true)
                                    && !model.equals("SU MID", ignoreCase = true)
                                    && !model.lowercase(Locale.getDefault()).contains("su mid")) {
                                ldb.addPrinter("R", "/dev/ttyAMA1", "115200", "",
                                        "2", "" + lang, "0", "1", "1", "40", "0", "0")
                                flag = false
                            }
                            if (flag) {
                                ldb.addPrinter("R", "/dev/ttyS6", "19200", "",
                                        "1", "" + lang, "0", "1", "1", "32", "0", "0")
                            }
                        }
                        // 添加3号打印机
                        if (!threeBool) {
                            if (!model.equals("SU MID", ignoreCase = true)
                                    && !model.equals("SU MID", ignoreCase = true)
                                    && !model.lowercase(Locale.getDefault()).contains("su mid")) {
                                ldb.addPrinter("3", "/dev/ttyAMA2", "19200", "",
                                        "1", "" + lang, "0", "1", "1", "40", "0", "0")
                            }
                        }
                    }
                    ldb.close()
                }
                val total = MenuxDao.findCount()
                var processed = 0
                // Same page progress arithmetic as initDownLoadDataTask2: 100 divided by count/100
                // + 1 pages, whole part per page and the fraction added once it passes 1.
                val p = 100.0 / (total / PER_LOAD_SIZE + 1)
                val everyLength = Math.floor(p).toInt()
                var inc = p - everyLength
                var incTotal = 0.0
                var m: MutableList<Menux?>?
                value = ProgressValue(0, "Transferring menu data...")
                publishProgress(value)
                // Pages until processed reaches total; at least one page is read.
                while (true) {
                    m = MenuxDao.paging(processed, PER_LOAD_SIZE)
                    publishProgress(value)
                    processed += PER_LOAD_SIZE
                    oh.addMenuxs(m, this@SelectTableVerticalActivity)
                    value.message = (getString(R.string.msg_menux_download_details, total, processed))
                    // 累加每页进度的小数部分，满1时进度加1
                    value.progress = value.progress + everyLength
                    incTotal += inc
                    if (incTotal > 1) {
                        value.progress = value.progress + 1
                        incTotal -= 1.0
                    }

                    publishProgress(value)
                    if (processed >= total) break
                }
            } catch (e: TcpException) {
                e.printStackTrace()
                return false
            } finally {
                oh?.close()
            }
            return true
        }

        override fun onPostExecute(result: Boolean) {
            DiSettings.last_download = System.currentTimeMillis()
            loadingMenu = false
            DiSettings.putString("here_item_tax_use_menu_tax", DiSettings.getInfo("HereItemTaxUseMenuTax"))
            DiSettings.here_item_tax_use_menu_tax = DiSettings.getInfo("HereItemTaxUseMenuTax")

            if (pb != null && pb!!.isShowing()) pb!!.dismiss()
            if (!result) {
                ToastUtils.showFailure(this@SelectTableVerticalActivity, R.string.msg_network_err_please_try_again)
            } else {
                initCatx()
            }
            // 加入设备信息
            CrashReport.setUserId(StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")), "", DiSettings.getInfo("company")) + "(10a)")
            if (downNew) {
                DownLoadUpdateMenuPicTask().execute()
            }
        }

        /**
         * Shows the page progress and the download details text.
         */
        override fun onProgressUpdate(vararg values: ProgressValue?) {
            pb!!.setProgress(values[0]?.progress!!)
            pb!!.setMessage(values[0]?.message)
        }
    }
    /**
     * Builds a per-server summary for the current floor: rows are grouped by waiter name, and
     * guests, tables and sale (allprice + tax - discount) are summed per waiter and overall. Each
     * waiter's current guests come from the second query. The last entry is the total row, whose
     * name is the number of servers.
     */
    inner class ReportTask : AsyncTask<String, Void, Boolean>() {
        private val tableServiceList: MutableList<TableService> = ArrayList()
        override fun doInBackground(vararg params: String): Boolean {
            var totalnowguests = 0 //当前点菜的总人数
            var totaltables = 0 //总桌数
            var totalguests = 0 //总人数
            var totalsale = 0.0 //总消费

            try {
                var tableServiceInfoList =
                        TableDao.findSelectServicetotal(floorList.get(DiSettings.set_floor_number.toInt()).id)
                val tableServiceInfoList1 =
                        TableDao.findSelectCustomernum(floorList.get(DiSettings.set_floor_number.toInt()).id)
                // Each pass takes the first remaining row's waiter, sums every row with that name,
                // then removes them; with no rows at all the [0] lookup throws and the report ends
                // empty.
                while (true) {
                    // 将tableServiceInfoList中的所有waiter等于tableServiceInfoList中第一个的waiter的项过滤出来
                    val filteredTableServiceInfoList: MutableList<TableServiceInfo> = ArrayList()
                    for (tableServiceInfo in tableServiceInfoList) {
                        if (tableServiceInfo.waiter == tableServiceInfoList[0].waiter) {
                            filteredTableServiceInfoList.add(tableServiceInfo)
                        }
                    }
                    var customernum = 0 //当前waiter服务的所有的餐桌的人数总和
                    var nowcustomernum = 0 //当前waiter当前点菜的总人数
                    var waiter = 0 //当前waiter服务的所有的餐桌
                    var allprice = 0.0 //当前waiter服务的所有的餐桌的总消费
                    var abc: TableServiceInfo? = null //报表中的当前人数最新值
                    // 遍历过滤得到的数据源
                    for (tableServiceInfo in filteredTableServiceInfoList) {
                        customernum += StringUtils.txtToInt(tableServiceInfo.customernum)
                        totalguests += StringUtils.txtToInt(tableServiceInfo.customernum)
                        waiter++
                        totaltables++
                        allprice += NubmerUtils.sub(
                                NubmerUtils.add(StringUtils.txtToNum(tableServiceInfo.allprice),
                                        StringUtils.txtToNum(tableServiceInfo.taxmv)),
                                StringUtils.txtToNum(tableServiceInfo.discprice))
                        totalsale += NubmerUtils.sub(
                                NubmerUtils.add(StringUtils.txtToNum(tableServiceInfo.allprice),
                                        StringUtils.txtToNum(tableServiceInfo.taxmv)),
                                StringUtils.txtToNum(tableServiceInfo.discprice))
                    }
                    for (tableServiceInfo in tableServiceInfoList1!!) {
                        if (tableServiceInfo!!.waiter == tableServiceInfoList[0].waiter) {
                            abc = tableServiceInfo
                            break
                        }
                    }
                    if (abc != null && StringUtils.isNotEmpty(abc.nowcustomernum)) {
                        nowcustomernum = StringUtils.txtToInt(abc.nowcustomernum)
                    }
                    totalnowguests += nowcustomernum
                    val service = TableService()
                    service.name = tableServiceInfoList[0].waiter
                    service.id = tableServiceInfoList[0].waiterid
                    service.totalGuests = "$customernum"
                    service.totalNowGuests = "$nowcustomernum"
                    service.tables = "$waiter"
                    service.sale = service.sale + allprice
                    tableServiceList.add(service)
                    // 在上面的过滤得到的数据源中将tableServiceInfoList中所有waiter等于这个waiter的项移除
                    val updatedTableServiceInfoList: MutableList<TableServiceInfo> = ArrayList()
                    for (tableServiceInfo in tableServiceInfoList) {
                        if (tableServiceInfo.waiter != tableServiceInfoList[0].waiter) {
                            updatedTableServiceInfoList.add(tableServiceInfo)
                        }
                    }
                    tableServiceInfoList = updatedTableServiceInfoList
                    if (tableServiceInfoList.isEmpty()) {
                        break
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
            val serviceSum = TableService()
            serviceSum.name = tableServiceList.size.toString()
            serviceSum.totalGuests = "$totalguests"
            serviceSum.totalNowGuests = "" + totalnowguests
            serviceSum.tables = "$totaltables"
            serviceSum.sale = serviceSum.sale + totalsale
            tableServiceList.add(serviceSum)
            return true
        }

        override fun onPostExecute(result: Boolean) {
            super.onPostExecute(result)
            if (result) {
                val serviceSumTitle = TableService()
                serviceSumTitle.name = "Server"
                serviceSumTitle.totalGuests = "Total / Now"
                serviceSumTitle.totalNowGuests = ""
                serviceSumTitle.tables = "Tables"
                serviceSumTitle.sale = "Sale"
                // The header row is inserted just before the total row.
                tableServiceList.add(tableServiceList.size - 1, serviceSumTitle)
                reportAdapter.clear()
                reportAdapter.addAll(tableServiceList)
            } else {
                reportAdapter.clear()
            }
            // Tapping a row with a server id logs that server in, switches to waiter mode when
            // open-table login is 1, and refreshes the tables; rows without an id are ignored.
            binding.reportList.setOnItemClickListener { parent, view, position, id ->
                val service = tableServiceList[position]
                val id_sry = service.id
                val name_sry = service.name
                if (StringUtils.isNotEmpty(id_sry)) {
                    DiSettings.sryId = id_sry
                    DiSettings.sryName = name_sry
                    DiSettings.sryIsLogin = true
                    DiSettings.putString("server_id", id_sry)
                    DiSettings.putString("sry_name", name_sry)
                    DiSettings.putBoolean("sry_login", true)
                    binding.tvLogin.text = DiSettings.sryName
                    binding.tvLogin.setBackgroundResource(R.drawable.shape_green_button_border)
                    curMode =
                            if (DiSettings.getInfo("iservopentablelogin").equals("1")) 1 else curMode
                    RefreshTableStatusTask2().execute()
                }
            }
        }
    }

    /**
     * Downloads the app package into a fresh waitab folder under the save path, removing its old
     * contents first, and reports progress in MB, speed and seconds. Cancel stops the loop and
     * deletes the partial file; a successful result carries the saved path for installApk.
     */
    inner class DownlaodUpdateTask :
            AsyncTask<BrareTraClientVerticalActivity.RequestFileInfo?, ProgressValue?, BasicCallResult>() {
        var dContinue = true
        var pb: ProgressDialog? = null
        override fun onPreExecute() {
            super.onPreExecute()
            val newVer = DiSettings.getInfo("androidUpdateVer")
            var version = ""
            // Version labels longer than 10 characters keep all but their first 5 characters, so a
            // 14-character value shows its last 9.
            if (newVer.length > 10) {
                version = "(Ver " + StringUtils.right(newVer, newVer.length - 5) + ")"
            } else {
                version = newVer
            }
            pb = ProgressDialog(this@SelectTableVerticalActivity)
            pb!!.setTitle("Updating to newest version..." + version + "\nClick INSTALL when prompted.")
            pb!!.setMessage(
                    this@SelectTableVerticalActivity.resources.getString(R.string.title_download_update))
            pb!!.max = 100
            pb!!.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            pb!!.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel") { dialog, which ->
                pb!!.dismiss()
                dContinue = false
            }
            pb!!.setCancelable(false)
            pb!!.show()

            val decorView = pb!!.window!!.decorView
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN)
        }

        override fun doInBackground(vararg params: BrareTraClientVerticalActivity.RequestFileInfo?): BasicCallResult {
            var result: BasicCallResult?
            val param = params[0]
            var url: URL? = null
            var conn: HttpURLConnection? = null
            var file: File? = null
            var fos: FileOutputStream? = null
            var `is`: InputStream? = null
            try {
                url = URL(param?.fileUrl)
                conn = url.openConnection() as HttpURLConnection
                conn.setRequestProperty("Connection", "Keep-Alive")
                conn.useCaches = false
                conn.doInput = true
                conn.doOutput = true
                conn.connect()
                var code = conn.responseCode
                // A response other than 200 gets one more attempt with Connection: close before
                // giving up.
                if (HttpURLConnection.HTTP_OK != code) { //200
                    conn = url.openConnection() as HttpURLConnection
                    conn.setRequestProperty("Connection", "close")
                    conn.useCaches = false
                    conn.doInput = true
                    conn.doOutput = true
                    conn.connect()
                    code = conn.responseCode
                    if (HttpURLConnection.HTTP_OK != code) {
                        return BasicCallResult("Can not connect to the update Server! ", false)
                    }
                }
                val totalByte = conn.contentLength
                val sizeM = StringUtils.bytes2M(totalByte)
                `is` = conn.inputStream
                val filePathName = param!!.saveFilePath + File.separator + "waitab"
                val rmdir = File(filePathName)
                deleteDir(rmdir)
                val myFilePath = File(filePathName)
                if (!myFilePath.exists()) {
                    myFilePath.mkdirs()
                }
                file = File(filePathName, param.saveFileName)
                val savePath = file.absolutePath
                fos = FileOutputStream(file)
                val value = ProgressValue(0, " downloading:")
                val temp = ByteArray(1024)
                var len: Int
                val startTime = System.currentTimeMillis()
                var sumByte = 0
                len = `is`.read(temp)
                while (len > 0 && dContinue) {
                    sumByte += len
                    fos.write(temp, 0, len)
                    val newM = StringUtils.bytes2M(sumByte)
                    val newTime = System.currentTimeMillis()
                    // Speed is bytes per millisecond shown as Kb/S: 512000 bytes in 1000 ms shows
                    // 512.
                    val speedKBPS = ((sumByte / (newTime - startTime).toFloat() * 1.0f).toFloat())
                    val cost = (newTime - startTime).toFloat() / 1000.0f
                    value.message = String.format("%.2f M/%.2f M", newM, sizeM) + "\t\t" + String.format(
                            "%.2fKb/S",
                            speedKBPS
                    ) + "\t\t\t" + String.format(
                            "%.1f S ",
                            cost
                    )
                    // Percent of contentLength read so far.
                    value.progress = ((sumByte / totalByte.toFloat()) * 100).toInt()
                    publishProgress(value)
                    len = `is`.read(temp)
                }
                fos.flush()
                fos.close()
                if (dContinue) {
                    result = BasicCallResult("download finish!", true)
                } else {
                    file.delete() //取消下载，删除已下载的
                    result = BasicCallResult("download canceled!", false)
                }
                result.data = savePath
                return result
            } catch (mue: MalformedURLException) {
                mue.printStackTrace()
                return BasicCallResult("Wrong url! ", false)
            } catch (e: IOException) {
                e.printStackTrace()
                return BasicCallResult(" " + e.localizedMessage, false)
            } catch (e: Exception) {
                e.printStackTrace()
                return BasicCallResult(" " + getString(R.string.text_dialog_menupic_erre), false)
            } finally {
                try { fos?.close() } catch (e: IOException) { e.printStackTrace() }
                try { `is`?.close() } catch (e: IOException) { e.printStackTrace() }
                conn?.disconnect()
            }
        }

        /**
         * Installs the file on success, otherwise shows the result message.
         */
        override fun onPostExecute(result: BasicCallResult) {
            pb!!.dismiss()
            if (result.ok) {
                installApk(result.data)
            } else {
                ToastUtils.showFailure(applicationContext, "" + result.message)
            }
        }

        override fun onProgressUpdate(vararg values: ProgressValue?) {
            pb!!.progress = values[0]!!.progress
            pb!!.setMessage(values[0]?.message)
        }
    }
}
