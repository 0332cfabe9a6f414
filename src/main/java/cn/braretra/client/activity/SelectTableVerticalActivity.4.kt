package cn.braretra.client.activity

import android.app.AlertDialog
import android.os.AsyncTask
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.braretra.client.callback.DoneInterface
import cn.braretra.client.dao.OrderDao
import cn.braretra.client.db.FloorTableOpenHelper
import cn.braretra.client.db.MenuxCatxOpenHelper
import cn.braretra.client.dia.InputDialog
import cn.braretra.client.model.Floor
import cn.braretra.client.model.Order
import cn.braretra.client.model.Table
import cn.braretra.client.service.DbService
import cn.braretra.client.service.DiSettings
import cn.braretra.client.waitab10anvs.Application
import cn.braretra.client.waitab10anvs.BrareTraClientVerticalActivity
import cn.braretra.client.waitab10anvs.R
import cn.braretra.client.waitab10anvs.databinding.SelectTableVerticalBinding
import cn.braretra.tcp.TcpException
import cn.braretra.util.NubmerUtils
import cn.braretra.util.RebootUtils
import cn.braretra.util.StringUtils
import com.norvetra.ext.clickWithTrigger
import java.lang.ref.WeakReference
import java.math.RoundingMode
import java.text.DecimalFormat

//给选台界面使用(纵屏版本) 顾客点单使用
class SelectTableVerticalActivity : BasePayActivity() {
    internal lateinit var binding: SelectTableVerticalBinding
    private var mDb: MenuxCatxOpenHelper? = null

    private var fTabledb: FloorTableOpenHelper? = null

    private var hasCall = false
    private var floorList: List<Floor> = arrayListOf()
    private var language = "english"

    private var bLf = true
    private var bUd = true
    private var useRotate = true
    private var rotate=0

    private var mNoTouchTime = 0
    private var tt = 0

    private var isSetGuestNum = false
    var odCurrOrderId = ""

    private var eName = ""


    private val mRefreshMenuHandler = Handler()

    private val mRefreshMsgHandler = Handler()

    private val mPlaySoundHandler = Handler()

    private val timeOutHandler = Handler()
    /**
     * This clears the flag set when a guest count is entered, once the timeout fires.
     */
    private val timeOutRunnable = Runnable {
        isSetGuestNum = false//过一段时间重置
    }

    private val mRefreshHandler = Handler()
    /**
     * The weak reference stops the loop from reposting once the activity is gone.
     */
    private val mRefreshRunnable = object : Runnable {
        private val activityWeakReference: WeakReference<SelectTableVerticalActivity> =
            WeakReference(this@SelectTableVerticalActivity)

        override fun run() {
            val activity = activityWeakReference.get()
            if (activity != null) {
                // tt counts 10-second ticks since onResume. After more than 25 ticks the view
                // scrolls to the section for the current language; before that it stays at the
                // top.
                tt++
                if (tt > 25 && "english" == language) {
                    if (!bUd) {
                        binding.scrollView.smoothScrollTo(0, binding.ll1.top + binding.ll1.height)
                    } else {
                        binding.scrollView.smoothScrollTo(0, binding.ll2.top + binding.ll2.height * 2)
                    }
                } else if (tt > 25 && "spanish" == language) {
                    if (!bUd) {
                        binding.scrollView.smoothScrollTo(0, binding.ll2.top + binding.ll2.height)
                    } else {
                        binding.scrollView.smoothScrollTo(0, binding.ll1.top + binding.ll1.height * 2 - 350)
                    }
                } else {
                    binding.scrollView.fullScroll(View.FOCUS_UP)
                }
                // 每10秒执行一次
                mRefreshHandler.postDelayed(this, 10000L)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        DiSettings.last_page_in_table = false
        DiSettings.putBoolean("last_page_table", false)
        isStop = false
        if (DiSettings.table_size == 3) {
            binding.msgRecyclerView.visibility = View.GONE
            binding.llMain.visibility = View.VISIBLE
        } else {
            DiSettings.show_message = 0
            binding.msgRecyclerView.visibility = View.VISIBLE
            binding.llMain.visibility = View.VISIBLE
        }
        binding.ivMsg.setImageResource(
            when {
                hasCall -> R.drawable.msg_warning
                DiSettings.table_size == 3 -> R.drawable.table_msg_hide
                else -> R.drawable.table_msg_half
            }
        )

        if (DiSettings.sryIsLogin) {
            binding.tvLogin.text = DiSettings.sryName
            binding.tvLogin.setBackgroundResource(R.drawable.shape_green_button_border)
        } else {
            binding.tvLogin.setBackgroundResource(R.drawable.shape_white_button_border)
        }
        reflange()
        // With no server address the app cannot work, so it reboots.
        if (StringUtils.isEmpty(DbService.ServerIp)) {
            RebootUtils.reboot(this, "")
        }
        // Each callback is removed before it is posted, so repeated resumes never run two loops at
        // once.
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
        if (DiSettings.getInfo("iservopentablelogin").equals("1")) {
            binding.reportList.visibility = View.VISIBLE
        }
        // This activity is registered as the current payment screen each time it resumes.
        Application.currPayActivity = this
    }

    override fun onPause() {
        super.onPause()
        // Every loop started in onResume is stopped here, so none runs while paused.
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
        // The list always has maxRow*maxCol cells, and unused cells hold an empty Table.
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
                when (rotate) {
                    0 -> {
                        // Row and column are 1-based, so on a 3x4 grid the table at row 1, column
                        // 3 lands at index 2.
                        val target = (inRow - 1) * maxCol + inColumn - 1
                        // A table whose index is at or past the grid size is left out, and its
                        // cell stays an empty Table.
                        if (allTables.size > target) {
                            allTables[target] = index
                        }
                    }
                    1 -> {
                        // This fills the cells column by column from the end of each column: row
                        // 1, column 3 on a 3x4 grid gives 3*3-1 = 8.
                        val target = inColumn * maxRow - inRow
                        if (allTables.size > target) {
                            allTables[target] = index
                        }
                    }
                    2 -> {
                        // This is the rotate 0 index mirrored from the end: row 1, column 3 on a
                        // 3x4 grid gives 12-2-1 = 9.
                        val target = maxRow * maxCol - ((inRow - 1) * maxCol + inColumn - 1) - 1
                        if (allTables.size > target) {
                            allTables[target] = index
                        }
                    }
                    3 -> {
                        // This mirrors rotate 1: row 1, column 3 on a 3x4 grid gives 12-9+1-1 = 3,
                        // and 3 + 8 = 12 - 1.
                        val target = maxRow * maxCol - inColumn * maxRow + inRow - 1
                        if (allTables.size > target) {
                            allTables[target] = index
                        }
                    }
                }
            } else {
                if (bLf) {
                    if (bUd) {
                        allTables[(inRow - 1) * maxCol + inColumn - 1] = index

                    } else {
                        // This flips rows top to bottom: row 1, column 3 on a 3x4 grid gives
                        // (3-1)*4+2 = 10.
                        allTables[(maxRow - inRow) * maxCol + inColumn - 1] = index
                    }
                } else {
                    if (bUd) {
                        // This flips columns within each row: row 1, column 3 on a 3x4 grid gives
                        // 1*4-3 = 1.
                        allTables[inRow * maxCol - inColumn] = index
                    } else {
                        allTables[maxRow * maxCol - ((inRow - 1) * maxCol + inColumn - 1) - 1] = index
                    }
                }
            }

        }

        // Every returned cell, placed tables included, leaves here with an empty status.
        for (item in allTables) {
            item.tablestatus = ""
        }

        return allTables
    }

    private fun resetUnPaidStatus() {
        // OrderDao works over TCP, so this runs off the main thread, and a failure is only logged.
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
        val builder = AlertDialog.Builder(
            this, R.style.Theme_Transparent
        )
        val inflater = layoutInflater
        val view: View = inflater.inflate(R.layout.process_dialog, null)
        builder.setView(view)
        val dia = builder.create()
        // Only the dialog's own buttons can close it.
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

        // card_fee_bfb is a percentage of the total: 3 on a 50.00 total gives a fee of 1.50.
        val fee: Double = if (DiSettings.card_fee_bfb != "") {
            StringUtils.txtToNum(DiSettings.card_fee_bfb) * StringUtils.txtToNum(payPrice.ttl) / 100
        } else {
            // When there is no percentage, the flat fee applies only once the total reaches
            // minimum_charge; below that the fee is 0.
            if (StringUtils.txtToNum(payPrice.ttl) >= DiSettings.minimum_charge)
                StringUtils.txtToNum(DiSettings.credit_card_fee)
            else
                0.00
        }
        val df = DecimalFormat()
        df.maximumFractionDigits = 2
        // With a grouping size of 0 no separators are written, so txtToNum can read back values
        // such as 1234.5.
        df.groupingSize = 0
        // The fee is truncated, never rounded up, to two decimals: 1.239 becomes 1.23.
        df.roundingMode = RoundingMode.FLOOR
        val fee2 = StringUtils.txtToNum(df.format(fee))
        val fee22 = StringUtils.formatv("#0.00", fee2)
        val tipFee = StringUtils.txtToNum(payPrice.customTip)
        // The charged amount is total + custom tip + fee: 50.00 + 5.00 + 1.50 = 56.50.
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

        btnYes.clickWithTrigger {
            // Hiding the button before the transaction starts stops a second tap from starting
            // another one.
            it.visibility = View.INVISIBLE
            preProcessTransaction(StringUtils.txtToNum(payment22), odCurrOrderId, "XX", BrareTraClientVerticalActivity.language == "english", false)
            dia.dismiss()
        }
        btnNo.clickWithTrigger {
            try {
                // Cleanup runs only when the cancel is accepted. It removes the order's card fee
                // and calls resetUnPaidStatus. Any failure is only logged.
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
        isStop = true
    }

    override fun onDestroy() {
        // Both databases are closed before super.onDestroy.
        fTabledb?.close()
        mDb?.close()
        super.onDestroy()
    }

    //顾客开始点单
    private fun gotoTable(floorid: String, tabid: String, guestNum: String, tableStatus: String) {
        if (DiSettings.ask_table_number) {
            // The guest count is asked for only on an empty or PAID table. Otherwise an empty
            // count becomes "1".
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
        // This throws if fTabledb has not been opened.
        return fTabledb!!.findAllTableByFloorid(floorId)
    }

    inner class DelCreditCardFeeTask : AsyncTask<String, String, Boolean>() {

        override fun doInBackground(vararg params: String?): Boolean? {
            try {
                // This uses the first order in ods, and a failure is only logged.
                OrderDao.delFee(ods[0].ordnumid)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The result is true whether the delete worked or not.
            return true
        }
    }


    private fun showRetryDia(type: String) {
        val builder = AlertDialog.Builder(
            this, R.style.Theme_Transparent
        )
        val inflater = layoutInflater
        val view: View = inflater.inflate(R.layout.input_card4_dialog, null)
        builder.setView(view)
        val dia = builder.show()
        // Unlike the payment dialog, this one closes on back or on an outside touch.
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


}
