package cn.braretra.client.activity

import android.content.pm.ActivityInfo
import android.os.AsyncTask
import android.os.Handler
import cn.braretra.client.adapter.MessageAdapter
import cn.braretra.client.adapter.ReportAdapter
import cn.braretra.client.dao.MenuxDao
import cn.braretra.client.db.FloorTableOpenHelper
import cn.braretra.client.db.MenuxCatxOpenHelper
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

class SelectTableVerticalActivity : BasePayActivity() {

	/**
	 * Handler() binds to the looper of the thread that builds the activity, so every runnable
	 * posted here runs on that thread.
	 */
	private val timeOutHandler = Handler()
	// Cancels a still-running open-table or charge task and closes its dialog
	private val timeOutRunnable:Runnable = Runnable {
		if (openTableTask != null && openTableTask!!.status != null && openTableTask!!.status == AsyncTask.Status.RUNNING) {
			openTableTask!!.cancel(true)
			if (lcokLoadDialog != null) lcokLoadDialog!!.dismiss()
		}
		if (chargeTask != null && chargeTask!!.status != null && chargeTask!!.status == AsyncTask.Status.RUNNING) {
			chargeTask!!.cancel(true)
			if (chargeLoadDialog != null) chargeLoadDialog!!.dismiss()
		}
	}
	//查询菜品是否有更新
	inner class CheckMenuTask : AsyncTask<String, Void, Boolean>() {

		/**
		 * A null mDb or a failed query is caught and reported as false, so a failed check never
		 * starts a download.
		 */
		override fun doInBackground(vararg params: String): Boolean? {
			try {
				val lastModifyTime = MenuxDao.lastModifyTime()
				// An empty local menu forces a download even when the modify time says no sync is
				// needed.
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
			// Written as == true so a null result counts as no update.
			if (result == true) {
				initDownLoadDataTask2().execute(false)
			}
		}
	}
	private val mRefreshMenuRunnable = object : Runnable {
		override fun run() {
			CheckMenuTask().execute()
			// Removing before posting keeps at most one pending check, even if run() is called
			// again from outside the schedule.
			mRefreshMenuHandler.removeCallbacks(this)
			mRefreshMenuHandler.postDelayed(this, 600000) // 10分钟检查一次
		}
	}
	/**
	 * Declared after the runnable that uses it; that is fine because run() only reads it after
	 * construction.
	 */
	private val mRefreshMenuHandler = Handler()
	private val mRefreshMsgRunnable = object : Runnable {
		override fun run() {
			GetMessageTask().execute()
			mRefreshMsgHandler.removeCallbacks(this)
			mRefreshMsgHandler.postDelayed(this, 10000L)// 检查服务端呼叫
		}
	}
	private val mRefreshMsgHandler = Handler()
	private val mPlaySoundRunnable = object : Runnable {
		override fun run() {
			// Beeps once a second while a call and a new message are both pending, up to
			// DiSettings.beep_count times; beepCount only goes up here.
			if (hasCall && beepCount < DiSettings.beep_count && hasNewMsg) {
				beepCount++
				DiApplication.getInstance(applicationContext).playSoundByIndex(R.raw.ding)
			}
			mPlaySoundHandler.removeCallbacks(this)
			mPlaySoundHandler.postDelayed(this, (1000).toLong())
		}
	}
	private val mPlaySoundHandler = Handler()
	val mRefreshHandler = Handler()
	val mRefreshRunnable: Runnable = object : Runnable {
		override fun run() {
			mRefreshHandler.removeCallbacks(this)
			mRefreshHandler.postDelayed(this, 10000L)
		}
	}
	var hasCall = false
	private var hasNewMsg = false
	private var beepCount = 0

	var mNoTouchTime = 0 // 未触摸时间
	@JvmField var moreTime = 0 // 打开翻页功能时间
	var rotate = 0 // 是否屏幕旋转
	var openTableTask: AsyncTask<*, *, *>? = null
	var chargeTask: AsyncTask<*, *, *>? = null
	var statusTask: AsyncTask<*, *, *>? = null

	var batteryTime = 0

	var curMode= 0
	var table2: Table? = null

	private var adts: Array<SelectTableAdapter>? = null
	private var fTabledb: FloorTableOpenHelper? = null
	private var mDb: MenuxCatxOpenHelper? = null
	private var msgAdapter: MessageAdapter? = null
	private var reportAdapter: ReportAdapter? = null
	private var imagePath: String? = null
	private var menutype: String? = null
	private var loadingMenu = false
	private var onlySelectTable = false
	private var showModel = false
	private var tt = 0

	private var floorList: List<Floor>? = ArrayList<Floor>()
	private var codeNumber: String? = ""
	private var seatTable = ""
	private var crid = ""

	private var historyOrderId = ""
	private var language = "english" // 多国语言
	private var showTitle = true
	private var showInstructions = true
	private var bLf = true
	private var bUd = true
	private var useRotate = true
	private var from = ""
	private var ods: List<Order> = ArrayList<Order>()
	var odCurrOrderId = ""
	private var signPath = ""
	private var eName = ""
	private var lcokLoadDialog: LoadDialog? = null
	private var chargeLoadDialog: LoadDialog? = null
	private var isAddOrder = false // 打开桌号是加菜模式
	private var isSetGuestNum: Boolean = false

	var binding:SelectTableVerticalBinding? = null

	private val PER_LOAD_SIZE = 100
	private var myMenuxList: List<Menux> = ArrayList<Menux>()
	private val downloadPath = ReturnDownloadPath()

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
					// Sensor landscape lets the screen follow the device into either landscape
					// direction, including upside down.
					ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
				} else {
					ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				}
			}
		}
	}
}
