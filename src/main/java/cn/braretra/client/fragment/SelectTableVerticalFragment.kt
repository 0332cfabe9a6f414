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

class SelectTableVerticalFragment : Fragment() {

    var mNoTouchTime=0

    private var floorList: MutableList<Floor> = ArrayList()
    var rotate = 0
    var showDialog = false
    private var isSetGuestNum = false//开桌后是否设置人数
    private var isAddOrder = false //是否Add-Order
    private var codeNumber = ""
    private var seatTable = ""//是否分桌
    private var crid = ""//广播返回的crid
    private var historyOrderId = ""//是否选择了历史订单
    private var language = "english"
    var curMode = 0//当前模式
    private var showTitle = true//是否显示表头
    private var showInstructions = true//是否显示底部说明
    private var bLf = true
    private var bUd = true
    private var useRotate = true//使用旋转变角度来展示table背景
    private var from = ""
    private var payPrice = PayPrice()
    private var model = "DINE_IN"
    private var ods: List<Order> = ArrayList()
    var odCurrOrderId = ""//当前OrderId
    private var adts: Array<SelectTableAdapter>? = null
    var isCancel = false//开桌时返回true的情况
    private var chargeLoadDialog: LoadDialog? = null
    var lcokLoadDialog:LoadDialog?=null
    var batteryTime=0
    private var signPath = ""//打印详单时的签名文件路径
    private var eName = ""

    private val timeOutHandler = Handler()//用来处理开桌超时
    private val timeOutRunnable = Runnable {
        if (openTableTask != null && openTableTask!!.status != null) {
            // Only a task that is still running is cancelled, so a finished task gets no time-out
            // toast.
            if (openTableTask!!.status == AsyncTask.Status.RUNNING) {
                openTableTask!!.cancel(true)
                lcokLoadDialog?.dismiss()
                // The toast is shown only while the fragment is attached.
                if (isAdded) {
                    ToastUtils.showLong(Application.context, "Time Out ")
                }
            }
        }
    }
    var openTableTask: AsyncTask<*, *, *>? = null

    private val timeOutHandler2 = Handler()//用来处理statusTask超时
    private val timeOutRunnable2 = Runnable {
        // A status task that has not finished when this fires is cancelled silently, with no
        // message.
        if (statusTask != null && statusTask!!.status != null) {
            if (statusTask!!.status == AsyncTask.Status.RUNNING) {
                statusTask!!.cancel(true)
            }
        }
    }
    var statusTask:AsyncTask<*,*,*>?=null
    private var timerTask: TimerTask? = null

    private val mRefreshMenuHandler = Handler()
    private val mRefreshMenuRunnable = object : Runnable {
        override fun run() {
            // The check runs on the shared pool, so overlapping runs are not prevented here.
            CheckMenuTask().executeOnExecutor(ThreadUtil.getThreadPoolExecutor())
            mRefreshMenuHandler.removeCallbacks(this)
            // Removing before re-posting keeps a single pending run, so the menu check repeats
            // every 600000 ms (10 minutes).
            mRefreshMenuHandler.postDelayed(this, 600000L)
        }
    }

    private val mRefreshMsgHandler = Handler()
    private val mRefreshMsgRunnable = object : Runnable {
        override fun run() {
            GetMessageTask().executeOnExecutor(ThreadUtil.getThreadPoolExecutor())
            mRefreshMsgHandler.removeCallbacks(this)
            // Polls messages every 10000 ms (10 seconds), keeping at most one pending callback.
            mRefreshMsgHandler.postDelayed(this, 10000L)
        }
    }

    private val mPlaySoundHandler = Handler()
    private val mPlaySoundRunnable = object : Runnable {
        override fun run() {
            // Beeps at most DiSettings.beep_count times, and only while a call and a new message
            // are both flagged.
            if (hasCall && beepCount < DiSettings.beep_count && hasNewMsg) {
                beepCount++
                DiApplication.getInstance(getApplicationContext()).playSoundByIndex(R.raw.ding)
            }
            mPlaySoundHandler.removeCallbacks(this)
            // Reschedules every second even when no beep plays, so the loop runs until its
            // callbacks are removed.
            mPlaySoundHandler.postDelayed(this, 1000L)
        }
    }

    val mRefreshHandler = Handler()
    val mRefreshRunnable = object : Runnable {
        override fun run() {
        }
    }

    val mRefreshTableHandler = Handler()
    val mRefreshTableRunnable = object : Runnable {
        override fun run() {
        }
    }

    private var mFloorid = ""
    private var mTabid = ""
    private var mGuestNum = ""//开桌人数

    var moreTime=0
    private var onlySelectTable=false//仅显示桌列表界面

    private var mDb: MenuxCatxOpenHelper? = null
    private var fTabledb: FloorTableOpenHelper? = null
    private val PER_LOAD_SIZE = 100
    private var myMenuxList: MutableList<Menux> = ArrayList()
    private var loadingMenu = false
    private var refreshMenu = false

    private var menutype: String? = null

    private var tt=0
    var table2: Table? = null
    private var showModel = false

    private var msgAdapter: MessageAdapter? = null
    private var reportAdapter: ReportAdapter? = null
    private var msgViewHeight = 0
    var hasCall = false
    private var hasNewMsg = false
    private var beepCount = 0

    private val mWaitReaderHandler = Handler()
    private val mWaitReaderRunnable = object : Runnable {
        override fun run() {
            lcokLoadDialog?.let { dialog ->
                dialog.setText("Connecting card reader...")
                dialog.showCancelBtn()
                // The cancel button both closes the dialog and cancels a running open-table task.
                dialog.btn_cancel.clickWithTrigger {
                    dialog.dismiss()
                    openTableTask?.let { task ->
                        if (task.status != null && task.status == AsyncTask.Status.RUNNING) {
                            task.cancel(true)
                            // Stops this waiting prompt from being shown again after the user
                            // cancels.
                            mWaitReaderHandler.removeCallbacks(mWaitReaderRunnable)
                            ToastUtils.showLong(Application.context,"Cancel the order for open table cancelled.")

                        }
                    }
                }
            }
        }
    }

    val mReaderErrorHandler = Handler()
    val mReaderErrorRunnable = object : Runnable {
        override fun run() {
            // If no dialog is showing, the open-table task is left running.
            lcokLoadDialog?.let {
                it.dismiss()
                openTableTask?.let { task ->
                    if (task.status != null && task.status == AsyncTask.Status.RUNNING) {
                        task.cancel(true)
                        ToastUtils.showLong(Application.context,"No card reader is connected, so you cannot perform an order for open table! ")
                    }
                }
            }
        }
    }

    inner class CheckMenuTask : AsyncTask<String, Void, Boolean>() {
        override fun doInBackground(vararg params: String): Boolean {
            try {
                // A sync is needed when the stored menu timestamp is stale or the local menu table
                // is empty.
                if (DiSettings.isMenuxNeedSync2(MenuxDao.lastModifyTime())) {
                    return true
                }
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
            // Written as == true so a null result counts as false.
            if (result == true) {
                // The download task receives false as its only argument.
                initDownLoadDataTask2().executeOnExecutor(ThreadUtil.getThreadPoolExecutor(), false)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance2(args: Bundle) = SelectTableVerticalFragment()
    }
    private var _binding: SelectTableVerticalBinding? = null

    var isStop = false
    private val downloadPath= ReturnDownloadPath()
    /**
     * Throws if read while _binding is null.
     */
    val binding get() = _binding!!



}
