package cn.braretra.client.activity

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import cn.braretra.client.adapter.MessageAdapter
import cn.braretra.client.adapter.ReportAdapter
import cn.braretra.client.dao.MessageDBDao
import cn.braretra.client.dao.MessageDao
import cn.braretra.client.dao.TableHttp
import cn.braretra.client.db.FloorTableOpenHelper
import cn.braretra.client.dia.InputDialog
import cn.braretra.client.model.Floor
import cn.braretra.client.service.DiSettings
import cn.braretra.client.waitab10anvs.R
import cn.braretra.client.waitab10anvs.databinding.SelectTableVerticalBinding
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.checkbox.checkBoxPrompt
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.norvetra.ext.clickWithTrigger
import com.norvetra.ext.longClick

class SelectTableVerticalActivity : BasePayActivity() {
    internal var rotate: Int = 0
    internal lateinit var binding: SelectTableVerticalBinding
    private var floorList: List<Floor> = ArrayList()
    private var currentSelectedTable:Table? = null
    private var codeNumber:String = ""
    private var crid:String = ""
    private var historyOrderId = ""
    private var seatTable = "" // 要找的桌子id
    private var showModel = false
    private var language = "english"
    private var onlySelectTable = false
    private var menutype:String? = null
    private var showTitle = true
    private var showInstructions = true
    private var from = ""
    private lateinit var reportAdapter:ReportAdapter
    internal val mRefreshHandler = Handler()
    internal val mRefreshRunnable = RefreshRunnable(this)

    private val mRefreshMsgHandler = Handler()
    private lateinit var msgAdapter: MessageAdapter
    var hasCall = false
    internal var curMode = 0  //0:默认 1:服务员  2占桌时间   3:金额
    var mNoTouchTime = 0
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
        binding = SelectTableVerticalBinding.inflate(layoutInflater)

        // Stored messages are deleted every time this screen is created, before the message list
        // is set up.
        MessageDBDao.getInstance(this)?.delete()
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(binding.root)
        val p = PreferenceManager.getDefaultSharedPreferences(this)
        val port=p.getString("port2","")
        val urlText = "http://" + p.getString("ip","") + ":" + port + "/HelloServer/TestFun"
        TableHttp.url = urlText
        // The waiter view (mode 1) is the starting mode only when "iservopentablelogin" is "1" and
        // a waiter is logged in. Otherwise the default view (0) is used.
        curMode = if (DiSettings.getInfo("iservopentablelogin").equals("1") && DiSettings.sryIsLogin) 1 else 0
        val floorTableOpenHelper = FloorTableOpenHelper(this@SelectTableVerticalActivity)
        try {
            floorList = floorTableOpenHelper.findFloor()
            // set_floor_number is a stored string index into floorList. If it points past the end
            // (for example 3 with two floors), it is reset to "0" both in memory and in stored
            // settings. This keeps the floor label and the floor chooser on a valid entry.
            if (DiSettings.set_floor_number.toInt() >= floorList.size) {
                DiSettings.set_floor_number = "0"
                DiSettings.putString("set_floor_number", "0")
            }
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
        binding.ivHome.clickWithTrigger {
            showHomePop()
        }
        showModel = intent.getBooleanExtra("showModel", false)
        codeNumber = intent.getStringExtra("codeNumber") ?: ""
        seatTable = intent.getStringExtra("seatTable") ?: ""
        crid = intent.getStringExtra("crid") ?: ""
        historyOrderId = intent.getStringExtra("historyOrderId") ?: ""
        menutype = intent.getStringExtra("menutype")
        language = intent.getStringExtra("language") ?: ""
        onlySelectTable = intent.getBooleanExtra("onlyselecttable", false)
        showTitle = intent.getBooleanExtra("showtitle", true)
        // showInstructions stays true unless the extra is actually present.
        if (intent.hasExtra("showInstructions")) {
            showInstructions = intent.getBooleanExtra("showInstructions", true)
        }
        if (intent.hasExtra("from")) {
            from = intent.getStringExtra("from") ?: ""
        }
        // rotate stays 0 unless the tableRotate setting is on.
        if (DiSettings.getBoolean("tableRotate")) {
            rotate = 3
        }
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

        // The label shows the id of the selected floor, for example "Flr(2)".
        binding.tvfloor.text = (if (DiSettings.server_language_en) {
            "Flr("
        } else {
            "楼层("
        }) + floorList[DiSettings.set_floor_number.toInt()].id.toInt() + ')'

        binding.checkNo.clickWithTrigger {
            // Every interaction resets mNoTouchTime to 0.
            mNoTouchTime = 0
            InputDialog.showCheckNoDia(this@SelectTableVerticalActivity,
                    CheckNoDoneCallback(this@SelectTableVerticalActivity))
        }

        binding.dianchiTv.clickWithTrigger {
            setLED(DiSettings.led_resetall)
        }

        binding.floor.setOnClickListener { 
            mNoTouchTime = 0
            // With one floor or none there is nothing to switch to, so only a hint is shown.
            if (floorList.size <= 1) {
                DISMTools.showPopText(this@SelectTableVerticalActivity, if(DiSettings.server_language_en) "Please configure multiple floors first!" else "请先配置多楼层", 600)
                return@setOnClickListener
            }
            refreshTable()
            refreshTableInfo(currentSelectedTable?.id)
        }

        binding.floor.longClick {
            // Labels follow floorList order, so the chosen index is the floor index. In English
            // the whole list is replaced, not appended.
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

        binding.tableView.clickWithTrigger {
            // Entry order matches the curMode values 0 to 3, because the dialog selects curMode by
            // index.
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

        binding.tableView.longClick {
            // Entry order matches the table_size index used as the initial selection.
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
               checkBoxPrompt(text = if (DiSettings.server_language_en) "90 degrees" else "90度", isCheckPromptChecked = DiSettings.getBoolean("tableRotate"),
                   onToggle = RotateToggleCallback(this@SelectTableVerticalActivity))
               positiveButton(text = if (DiSettings.server_language_en) "OK" else "确定",
                   click = OkCallback)
            }
            true
        }

        binding.messageView.longClick {
            // While a call is pending, the first long click only clears the flag and restores
            // message status off the UI thread. It then queues one message refresh 300 ms later,
            // leaving show_message unchanged.
            if (hasCall) {
                hasCall = false
                RestoreMsgStatusTask().execute()
                binding.ivMsg.setImageResource(if (DiSettings.show_message == 0) R.drawable.table_msg_half else if (DiSettings.show_message == 1) R.drawable.table_msg_full else R.drawable.table_msg_hide)
                // Removing before posting keeps at most one pending message refresh.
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

        binding.messageView.clickWithTrigger(300) {
            if (hasCall) {
                hasCall = false
                RestoreMsgStatusTask().execute()
                binding.ivMsg.setImageResource(if (DiSettings.show_message == 0) R.drawable.table_msg_half else if (DiSettings.show_message == 1) R.drawable.table_msg_full else R.drawable.table_msg_hide)
                mRefreshMsgHandler.removeCallbacks(mRefreshMsgRunnable)
                mRefreshMsgHandler.postDelayed(mRefreshMsgRunnable, 300)
                return@clickWithTrigger
            }

            // show_message 0 shows messages with tables, 1 shows messages only, 2 hides messages.
            // A click toggles between 0 and 1, and from 2 it goes to 0.
            if (DiSettings.show_message == 0) {
                DiSettings.show_message = 1
                DiSettings.putInt("show_message",0)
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
            // Any queued table refresh is dropped so that it runs once, right away.
            mRefreshHandler.removeCallbacks(mRefreshRunnable)
            mRefreshHandler.post(mRefreshRunnable)

        }
        binding.tvLogin.clickWithTrigger {
            mNoTouchTime = 0
            if (!DiSettings.sryIsLogin) {
                val intent = Intent(this@SelectTableVerticalActivity, InputStPswDiaActivity::class.java)
                intent.putExtra("useID", true)
                intent.putExtra("title", "Login")
                // The login result returns under request code 9242.
                startActivityForResult(intent, 9242)
            } else {
                createLogoutDia()
            }
        }
        binding.msgRecyclerView.layoutManager = LinearLayoutManager(this)
        // Tapping a message restores that message's status by id and queues one message refresh
        // after 300 ms.
        msgAdapter = MessageAdapter(DiSettings.server_language_en) { id ->
            mNoTouchTime = 0
            RestoreMsgStatusTask().execute(id)
            mRefreshMsgHandler.removeCallbacks(mRefreshMsgRunnable)
            mRefreshMsgHandler.postDelayed(mRefreshMsgRunnable, 300)
        }
        binding.msgRecyclerView.adapter = msgAdapter

        reportAdapter = ReportAdapter(this)
        binding.reportList.adapter = reportAdapter
    }
}
