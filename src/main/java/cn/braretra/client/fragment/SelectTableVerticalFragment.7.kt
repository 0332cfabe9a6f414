package cn.braretra.client.fragment

import android.accounts.NetworkErrorException
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.media.MediaPlayer
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.util.Log
import androidx.fragment.app.Fragment
import cn.braretra.client.activity.BaseFragmentActivity
import cn.braretra.client.activity.BlankActivity
import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical
import cn.braretra.client.adapter.MessageAdapter
import cn.braretra.client.callback.DoneInterface
import cn.braretra.client.dao.MessageDao
import cn.braretra.client.dia.InputDialog
import cn.braretra.client.dia.table_status_danlei_Dialog
import cn.braretra.client.model.Floor
import cn.braretra.client.model.Order
import cn.braretra.client.model.ShowDialogEvent
import cn.braretra.client.model.Table
import cn.braretra.client.service.DiSettings
import cn.braretra.client.service.RestaurantService
import cn.braretra.client.waitab10anvs.R
import cn.braretra.client.waitab10anvs.databinding.SelectTableVerticalBinding
import cn.braretra.util.CreditManageUtils
import cn.braretra.util.StringUtils
import cn.braretra.util.ThreadUtil
import cn.braretra.util.ToastUtils
import cn.braretra.view.LoadDialog
import com.google.gson.JsonSyntaxException
import java.io.IOException
import java.util.ArrayList

class SelectTableVerticalFragment : Fragment() {

    lateinit var binding: SelectTableVerticalBinding

    /**
     * Idle counter: RefreshMenuRunnable stops all refresh timers once it reaches 30.
     */
    var mNoTouchTime: Int = 0

    var curMode: Int = 0

    private var isAddOrder = false

    var lcokLoadDialog: LoadDialog? = null

    private var isSetGuestNum = false

    private var showModel = false
    private var codeNumber = ""
    private var seatTable = ""
    private var crid = ""
    private var historyOrderId = ""
    private var showInstructions = true

    private lateinit var table2: Table

    /**
     * Handler() binds to the looper of the creating thread, here the fragment's, so all runnables
     * run on that thread.
     */
    private val mRefreshMenuHandler = Handler()
    private val mRefreshMenuRunnable = RefreshMenuRunnable(this)
    private val mPlaySoundHandler = Handler()
    private val mPlaySoundRunnable = PlaySoundRunnable(this)

    private var isCancel = false
    private var refreshMenu = false

    /**
     * 刷新数据
     */
    @SuppressLint("HandlerLeak")
    private val mRefreshHandler = Handler()
    private var menutype: String? = null

    internal inner class RefreshRunnable(private val fragment: SelectTableVerticalFragment) : Runnable {

        override fun run() {
            // Shows the lock dialog first. refreshTable returns without starting a task when one
            // is already running.
            fragment.lcokLoadDialog?.show()
            fragment.refreshTable()
        }
    }

    private val mRefreshRunnable = RefreshRunnable(this)

    private val mRefreshTableHandler = Handler()

    internal inner class RefreshTableRunnable(private val fragment: SelectTableVerticalFragment) : Runnable {

        override fun run() {
            // getTable also clears isSetGuestNum, so the next table opened does not carry over a
            // guest count set earlier.
            fragment.getTable()
        }
    }

    private val mRefreshTableRunnable = RefreshTableRunnable(this)

    /**
     * 等待读卡器返回结果
     */
    private val mWaitReaderHandler = Handler()
    private var mFloorid = ""
    private var mTabid = ""
    private var mGuestNum = ""

    private val mReaderErrorHandler = Handler()

    private val mWaitReaderRunnable = WaitReaderRunnable(this)

    private val mReaderErrorRunnable = ReaderErrorRunnable(this)

    class RefreshMenuRunnable(private val fragment: SelectTableVerticalFragment) : Runnable {

        override fun run() {
            // Post-increment: the counter is read first, so at most 30 menu checks run (values 0
            // to 29) before this branch stops all four timers. While showDialog is set it stops at
            // once. Any refresh or navigation resets mNoTouchTime to 0.
            if (fragment.mNoTouchTime++ < 30 && !fragment.showDialog) {
                fragment.isSetGuestNum = false
                fragment.startIteCheck(fragment.table2.floorid, fragment.table2.tabid, "", "")
            } else {
                fragment.mRefreshTableHandler.removeCallbacks(fragment.mRefreshTableRunnable)
                fragment.mRefreshMenuHandler.removeCallbacks(fragment.mRefreshMenuRunnable)
                fragment.mRefreshHandler.removeCallbacks(fragment.mRefreshRunnable)
                fragment.mPlaySoundHandler.removeCallbacks(fragment.mPlaySoundRunnable)
                fragment.isCancel = true
            }
        }
    }

    class PlaySoundRunnable(private val fragment: SelectTableVerticalFragment) : Runnable {

        override fun run() {
            // Post-decrement: the test sees the old value. With moreTime set to 60 at request 401,
            // the sound plays for values 60 down to 0, 61 times 8000 ms apart (about 488 s). Only
            // at -1 does the table refresh get posted after 5000 ms.
            if (fragment.moreTime-- < 0) {
                fragment.mNoTouchTime = 0
                fragment.mRefreshHandler.postDelayed(fragment.mRefreshRunnable, 5000)
                fragment.mPlaySoundHandler.removeCallbacks(fragment.mPlaySoundRunnable)
            } else {
                if (fragment.bError) {
                    fragment.binding.tvState.text = if (DiSettings.server_language_en) "Error Powition" else "錯誤斷電"
                    fragment.binding.tvState.setBackgroundColor(Color.RED)
                } else {
                    fragment.binding.tvState.text = if (DiSettings.server_language_en) "Operating Normal" else "操作正常"
                    fragment.binding.tvState.setBackgroundColor(Color.GREEN)
                }
                // A new player is created for each play.
                val mp = MediaPlayer.create(fragment.requireContext(), R.raw.preview)
                mp.isLooping = false
                mp.start()
                fragment.mPlaySoundHandler.postDelayed(fragment.mPlaySoundRunnable, 8000)
            }
        }
    }

    internal inner class ReaderErrorRunnable(private val fragment: SelectTableVerticalFragment) : Runnable {

        override fun run() {
            // Shown only when the reader has not replied within 7000 ms.
            ToastUtils.show(fragment.requireContext(), if (DiSettings.server_language_en) "Swipe Card Misconnection" else "刷卡机未连接", 1)
            fragment.lcokLoadDialog?.dismiss()
        }
    }

    internal inner class WaitReaderRunnable(private val fragment: SelectTableVerticalFragment) : Runnable {

        override fun run() {
            val creditManageUtils: CreditManageUtils = CreditManageUtils.getInstance()
            val dataBack: Boolean = creditManageUtils.isDataBack
            if (!dataBack) {
                fragment.mWaitReaderHandler.removeCallbacks(fragment.mWaitReaderRunnable)
                // Polls again every 1500 ms until the reader reports data. removeCallbacks first
                // keeps only one pending instance in the queue.
                fragment.mWaitReaderHandler.postDelayed(fragment.mWaitReaderRunnable, 1500L)
                return
            }
            // The reader answered, so the 7000 ms error toast is cancelled before going to the
            // table.
            fragment.mReaderErrorHandler.removeCallbacks(fragment.mReaderErrorRunnable)
            fragment.gotoTable("" + fragment.mFloorid, "" + fragment.mTabid, fragment.mGuestNum, "")
            val result: String = creditManageUtils.result
            Log.e("TAG", "creditResult = $result")
            // The result counts as good only when it equals "0" after removing quotes. An empty or
            // other result triggers an online test, which runs after the navigation has already
            // started.
            if (StringUtils.isEmpty(result) || result.replace("\"".toRegex(), "") != "0") creditManageUtils.testIsOnline()
        }
    }

    var isLockClick = false
    private var floorList: MutableList<Floor> = ArrayList()


    private fun reflange() {
        if (!DiSettings.sryIsLogin) {
            binding.tvLogin.text = if (DiSettings.server_language_en) "Login" else "登录"
        }
        binding.tvCheckNo.text = if (DiSettings.server_language_en) "Check #" else "查账单"
        binding.tvTableView.text = if (DiSettings.server_language_en) "Table" else "桌子视图"
        binding.tvMessage.text = if (DiSettings.server_language_en) "Msg" else "消息"
        // Precondition: floorList must already hold an entry at index set_floor_number, and that
        // floor's id must parse as an integer. Otherwise parseInt or get throws.
        binding.tvfloor.text = "${if (DiSettings.server_language_en) "Flr(" else "楼层("}${Integer.parseInt(floorList.get(Integer.parseInt(DiSettings.set_floor_number)).id)})"
        msgAdapter.setYuy2(DiSettings.server_language_en)
    }

    private lateinit var msgAdapter: MessageAdapter


    private fun gotoTable(floorid: String, tabid: String, guestNum: String, tableStatus: String) {

        // The guest count is asked only for tables with no status or status PAID. Other tables
        // reuse the given count, or "1" when it is empty.
        if (DiSettings.ask_table_number && (StringUtils.isEmpty(tableStatus) || tableStatus.contentEquals("PAID"))) {
            lcokLoadDialog?.dismiss()

            InputDialog.showInputCountDia2(
                    requireActivity(),
                    guestNum,
                    object : DoneInterface {
                        override fun done(num: String) {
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
            if (StringUtils.isNotEmpty(guestNum))
                gotoWaiterOrderActivity(floorid, tabid, guestNum, tableStatus)
            else gotoWaiterOrderActivity(floorid, tabid, "1", tableStatus)

        }

    }

    private fun gotoWaiterOrderActivity(floorid: String, tabid: String, guestNum: String = "1", tableStatus: String) {
        // An empty tab id, or one containing both '[' and ']', is rejected. The same check guards
        // every path that opens a table.
        if (StringUtils.isEmpty(tabid) || (tabid.contains("[") && tabid.contains("]"))) {
            ToastUtils.show(requireActivity(), "桌號錯誤", 1)
            lcokLoadDialog?.dismiss()
            return
        }
        startIte(floorid, tabid, guestNum, tableStatus)

    }

    private fun gotoWaiterOrderChecknoActivity(floorid: String, tabid: String, guestNum: String = "1", ordnumid: String) {
        if (StringUtils.isEmpty(tabid) || (tabid.contains("[") && tabid.contains("]"))) {
            ToastUtils.show(requireContext(), "桌號錯誤", 1)
            return
        }
        startIteCheck(floorid, tabid, guestNum, ordnumid)

    }

    private fun startIteCheck(floorid: String, tabid: String, guestNum: String, ordnumid: String) {
        if (StringUtils.isEmpty(tabid) || (tabid.contains("[") && tabid.contains("]"))) {
            ToastUtils.show(requireContext(), "桌號錯誤", 1)
        } else {
            // Tab "XX" takes the TAKE_OUT path. The stored guest table number is cleared both in
            // memory and in settings, and an activity is started directly instead of going through
            // doPositiveClick.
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
                    // Putting "seatTable" again replaces the value set above, so the activity
                    // receives an empty string.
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

                // Leaving the screen resets the idle counter and stops the sound, table and menu
                // timers so they do not fire behind the new screen.
                mNoTouchTime = 0
                refreshMenu = false
                mPlaySoundHandler.removeCallbacks(mPlaySoundRunnable)

                mRefreshTableHandler.removeCallbacks(mRefreshTableRunnable)
                mRefreshMenuHandler.removeCallbacks(mRefreshMenuRunnable)

                isSetGuestNum = false
            } else {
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

                (lifecycleActivity as BaseFragmentActivity?)?.doPositiveClick(110, bundle)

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
        if (StringUtils.isEmpty(tabid) || (tabid.contains("[") && tabid.contains("]"))) {
            ToastUtils.show(requireContext(), "桌號錯誤", 1)
            lcokLoadDialog?.dismiss()
        } else {
            val bundle = Bundle()
            // Tables in GETCHECK or SENT_ALL first check the card reader when test_cardreader is
            // on (default true). The target is stored in fields for WaitReaderRunnable. The reader
            // is first polled after 2000 ms, and the error toast fires at 7000 ms unless a reader
            // reply cancels it first.
            if ((tableStatus == "GETCHECK" || tableStatus == "SENT_ALL") && DiSettings.getBoolean("test_cardreader", true)) {
                isCancel = false
                bundle.putBoolean("testcreditcard", true)
                mFloorid = floorid
                mTabid = tabid
                mGuestNum = guestNum
                mWaitReaderHandler.removeCallbacks(mWaitReaderRunnable)
                mWaitReaderHandler.postDelayed(mWaitReaderRunnable, 2000L)
                mReaderErrorHandler.removeCallbacks(mReaderErrorRunnable)
                mReaderErrorHandler.postDelayed(mReaderErrorRunnable, 7000)
                (lifecycleActivity as BaseFragmentActivity?)?.doPositiveClick(110, bundle)
            } else {
                lcokLoadDialog?.dismiss()

                // The tab id is saved to settings first and then read back from
                // DiSettings.set_guest_tabno into "tableNo".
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

                (lifecycleActivity as BaseFragmentActivity?)?.doPositiveClick(110, bundle)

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

    private fun getTable() {
        isSetGuestNum = false
        refreshTable()

    }

    private fun refreshTable() {
        var openTableTask = this.openTableTask
        // Only one task runs at a time. openTableTask also holds the lock-status task started for
        // result 924, so a running lock query also makes this refresh return without doing
        // anything.
        if (openTableTask != null && openTableTask.status == AsyncTask.Status.RUNNING) {
            return
        }
        this.openTableTask = OpenTableTask().executeOnExecutor(ThreadUtil.getThreadPoolExecutor())
    }


    private var openTableTask: AsyncTask<*, *, *>? = null

    private var showDialog = false
    private var moreTime = 0


    @SuppressLint("StaticFieldLeak")
    inner class OpenTableTask : AsyncTask<Void, Void, Boolean>() {
        /**
         * "" means not yet set or an unreported failure, null means the server accepted, and any
         * other text is the error shown.
         */
        var error: String? = ""

        override fun doInBackground(vararg params: Void): Boolean? {
            try {
                val queryTag = RestaurantService.getTag()
                val floorIndex = DiSettings.set_floor_number
                val dataBean = RestaurantService.openTable(queryTag, "get_table_list", "")
                // After stripping quotes, any err_code other than "0" or "01" is an error,
                // reported as code followed by err_code_num. Execution still goes on to pick
                // table2 and returns true. onPostExecute then skips the message check because
                // error is not null.
                if (StringUtils.isNotEmpty(dataBean.err_code) && dataBean.err_code.toString().replace("\"", "") != "0" && dataBean.err_code.toString().replace("\"", "") != "01") {
                    error = dataBean.err_code.toString().replace("\"", "") + dataBean.err_code_num.replace("\"", "")
                    Log.e("getFloor", error!!)
                } else {
                    error = null
                    floorList.clear()
                    floorList.addAll(dataBean.floor)
                }
                Log.e("TAG", "dataBean = " + RestaurantService.getGsonInstance().toJson(dataBean))
                // The early returns leave doInBackground before table2 is assigned and before
                // mNoTouchTime is reset. This happens when set_floor_number is not a valid index
                // or that floor has no tables. table2 then keeps its previous value, and true is
                // still returned.
                table2 = if ((dataBean.floor.isNullOrEmpty() || floorIndex.toInt() >= dataBean.floor.size)) {
                    return true
                } else {
                    if (dataBean.floor[floorIndex.toInt()].tables.isNullOrEmpty()) {
                        return true
                    } else {
                        dataBean.floor[floorIndex.toInt()].tables[0]
                    }
                }
                mNoTouchTime = 0
                return true
            } catch (e: NetworkErrorException) {

            } catch (e: IOException) {

            } catch (e: IllegalStateException) {
                // Only a "Bad key" IllegalStateException produces a message. The other caught
                // exceptions keep error as "" and return false.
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
                // A failure with no text is silent. Otherwise the text is shown and passed to the
                // activity with normal = false.
                if (!success!!) {
                    if (error.isNullOrEmpty()) {
                    } else {
                        ToastUtils.show(requireContext(), "${error}", 1)
                        val bundle = Bundle()
                        bundle.putBoolean("normal", false)
                        bundle.putString("error", error)
                        (lifecycleActivity as? BaseFragmentActivity)?.doPositiveClick(132, bundle)
                    }
                } else {
                    // In add-order mode the first table of the selected floor is opened at once,
                    // unless RefreshMenuRunnable has already cancelled.
                    if (isAddOrder && !isCancel) {
                        gotoTable(table2.floorid, table2.tabid, "", "")
                        return
                    }
                }
                // error is null only when the server reply code was "0" or "01". A caught
                // exception other than "Bad key" leaves the initial "", which is not null, so the
                // message check is skipped.
                if (error != null)
                    return
                // Runs off the main thread. Old messages are cleared, and if one is pending it is
                // marked with l999 = 1, saved and announced with a bell.
                ThreadUtil.execute {
                    MessageDao.updateMessageBystate()
                    MessageDao.clearMessageOlddata()
                    val messages = MessageDao.checkMessage()
                    if (messages != null) {
                        messages!!.l999 = 1
                        MessageDao.updateMessage(messages)
                        val mp = MediaPlayer.create(requireContext(), R.raw.coffee_bell)
                        mp.isLooping = false
                        mp.start()
                        MessageDao.end_play()
                    }
                }
            } catch (e: Exception) {
            }
        }

        override fun onCancelled() {

        }
    }


    private var bError = false


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            401 -> when (resultCode) {
                233 -> {
                    mNoTouchTime = 0
                    // Request 401 with result 233 restarts the idle counter and gives the sound
                    // loop 60 further plays before a refresh, which is posted 5000 ms from now.
                    moreTime = 12 * 5
                    mRefreshHandler.removeCallbacks(mRefreshRunnable)
                    mRefreshHandler.postDelayed(mRefreshRunnable, 5000)
                }
                // Request 402 is handled below: result 66 from the blank screen raises the
                // show-dialog event.
                445 -> startActivityForResult(Intent(requireContext(), BlankActivity::class.java), 402)
                else -> {
                }
            }
            402 -> if (resultCode == 66) {
                onMessageEvent(ShowDialogEvent())
            }
            9242 -> {
                if (data != null) {
                    val booleanExtra = data.getBooleanExtra("isLogin", false)
                    DiSettings.sryIsLogin = booleanExtra
                    // curMode becomes 1 only when login is required to open a table and the login
                    // succeeded.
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
                        // The label reads "Logout", plus "/name" when a name is present.
                        binding.tvLogin.text = "Logout" + if (!StringUtils.isEmpty(DiSettings.sryName)) "/${DiSettings.sryName}" else ""
                        binding.tvLogin.setBackgroundResource(R.drawable.shape_green_button_border)

                    } else {
                        binding.tvLogin.setBackgroundResource(R.drawable.shape_white_button_border)
                    }
                }

            }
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
                        val id: String = sryId
                        val name: String = sryName
                        Thread {
                            // Runs on its own thread so the database write stays off the main
                            // thread.
                            MessageDao.addMessage(table2.tabid, id, "", name, name, "999", "0")
                        }.start()
                    }
                    when (resultCode) {
                        // Assigning to openTableTask makes refreshTable skip while the lock query
                        // runs.
                        924 -> openTableTask = GetLockTableStatusTask().executeOnExecutor(ThreadUtil.getThreadPoolExecutor(), table2)
                    }


                }
            }
        }
    }

    inner class GetLockTableStatusTask : AsyncTask<Table, Void, Boolean>() {
        var error: String? = ""
        var messageTable: Table? = null
        override fun doInBackground(vararg table: Table): Boolean? {
            try {
                val tabId = table[0].tabid
                messageTable = table[0]
                val queryTag = RestaurantService.getTag()
                val lock_table = RestaurantService.lock_table(queryTag, "get_table_session", tabId, "")
                // Same rule as the table list: any code other than "0" or "01" is an error.
                if (StringUtils.isNotEmpty(lock_table.err_code) && lock_table.err_code.toString().replace("\"", "") != "0" && lock_table.err_code.toString().replace("\"", "") != "01") {
                    error = lock_table.err_code.toString().replace("\"", "") + lock_table.err_code_num?.replace("\"", "")

                } else {
                    error = null
                }
                mNoTouchTime = 0
                return true
            } catch (e: NetworkErrorException) {

            } catch (e: IOException) {

            } catch (e: IllegalStateException) {
                if (e.toString().contains("Bad key")) {
                    error = "授权码失效\n请检查网络连接是否可用"
                }
            } catch (e: JsonSyntaxException) {

            }
            return false
        }


        override fun onPostExecute(success: Boolean?) {
            try {
                if (messageTable != null) {
                    // Only error decides this branch, not the result flag. It is null on a good
                    // reply and stays "" when an exception other than "Bad key" is caught; both
                    // count as empty.
                    if (StringUtils.isEmpty(error)) {
                        table_status_danlei_Dialog.localcontext = messageTable
                        // The dialog shows the messages stored for this tab. Both callbacks delete
                        // them once the dialog reports success.
                        table_status_danlei_Dialog.localmessages = MessageDao.queryData(messageTable?.tabid)
                        table_status_danlei_Dialog.showTableInfo(messageTable!!.tabid, error, object : table_status_danlei_Dialog.DoneIntefalce {
                            override fun success() {
                                MessageDao.deleteData2(messageTable?.tabid)
                            }

                        }) { _, success ->
                            if (success) {
                                // This callback deletes on a new thread, while success() above
                                // deletes on whatever thread calls it.
                                Thread {
                                    MessageDao.deleteData2(messageTable?.tabid)
                                }.start()
                            }
                        }

                    } else {
                        MessageDao.deleteData2(messageTable?.tabid)
                    }
                } else {
                    MessageDao.deleteData2(messageTable?.tabid)
                }
            } catch (e: Exception) {
            }
        }

        override fun onCancelled() {

        }
    }


}
