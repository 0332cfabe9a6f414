package cn.braretra.client.fragment

import android.app.AlertDialog
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.braretra.client.activity.BaseFragmentActivity
import cn.braretra.client.activity.InputStPswDiaActivity
import cn.braretra.client.dao.InformationDao
import cn.braretra.client.db.FloorTableOpenHelper
import cn.braretra.client.model.CardReaderEvent
import cn.braretra.client.model.Floor
import cn.braretra.client.model.ScanBarcodeEvent
import cn.braretra.client.model.ShowDialogEvent
import cn.braretra.client.model.Table
import cn.braretra.client.service.DiSettings
import cn.braretra.client.waitab10anvs.R
import cn.braretra.util.StringUtils
import cn.braretra.util.ThreadUtil
import cn.braretra.util.ToastUtils
import cn.braretra.view.LoadDialog
import com.norvetra.ext.clickWithTrigger
import java.util.ArrayList
import java.util.regex.Pattern
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A simple [Fragment] subclass.
 */
class SelectTableVerticalFragment : Fragment() {
    private var isAddOrder = false
    private var isSetGuestNum = false
    private var showModel = false
    private var codeNumber = ""
    private var seatTable = ""
    private var crid = ""
    private var historyOrderId = ""
    private var showInstructions = true
    private var bLf = true
    private var bUd = true
    private var useRotate = true
    private var mFloorid: String? = ""
    private var mTabid: String? = ""
    private var mGuestNum: String? = ""
    private var floorList: List<Floor> = ArrayList()
    private var fTabledb: FloorTableOpenHelper? = null

    // Places each table into the grid cell matching its row/column for the current rotation or reading direction
    private fun initAllTables2(emptyTableIds: List<Table>, mCurrentFoor: Int): List<Table> {
        val allTables: MutableList<Table> = ArrayList()
        // mCurrentFoor must be a valid index into floorList, or this throws.
        val row = floorList[mCurrentFoor].maxRow
        val col = floorList[mCurrentFoor].maxCol
        val count = row * col
        var i = 0
        while (i < count) {
            allTables.add(Table())
            i++
        }
        for (e in emptyTableIds) {
            val rowIndex = e.row
            val colIndex = e.col
            if (useRotate) {
                when (rotate) {
                    0 -> {
                        val i1 = (rowIndex - 1) * col + colIndex - 1
                        // A computed index at or above the cell count is skipped, so that table
                        // does not appear in the grid.
                        if (allTables.size > i1) allTables[i1] = e
                    }

                    1 -> {
                        val i1 = colIndex * row - rowIndex
                        if (allTables.size > i1) allTables[i1] = e
                    }

                    2 -> {
                        val i1 = count - ((rowIndex - 1) * col + colIndex - 1) - 1
                        if (allTables.size > i1) allTables[i1] = e
                    }

                    3 -> {
                        val i1 = count - colIndex * row + rowIndex - 1
                        if (allTables.size > i1) allTables[i1] = e
                    }
                }
                // With rotation on, the bLf/bUd layout below is never applied.
                continue
            }
            if (bLf) {
                // Columns run left to right; bUd false counts rows from the bottom. With 3x4 and
                // row 1, col 3: index 2 when bUd is true, (3-1)*4+2 = 10 when false.
                val i1 = (if (bUd) rowIndex - 1 else row - rowIndex) * col + colIndex - 1
                allTables[i1] = e
            } else {
                // Columns are mirrored here. With 3x4, row 1, col 3 and bUd true: 1*4-3 = 1;
                // otherwise the whole grid is reversed, as in rotate 2.
                val i1 = if (bUd) rowIndex * col - colIndex else count - ((rowIndex - 1) * col + colIndex - 1) - 1
                allTables[i1] = e
            }
        }
        // This clears tablestatus on every cell, including the Table objects passed in by the
        // caller.
        for (eTags in allTables) {
            eTags.tablestatus = ""
        }
        return allTables
    }

    private fun getTables(str: String?): List<Table> {
        return fTabledb!!.findAllTableByFloorid(str)
    }

    internal var showDialog = false
    internal var rotate = 0
    private var menutype: String? = null
    internal var lcokLoadDialog: LoadDialog? = null

    private var refreshMenu = false

    private val mRefreshMenuHandler = Handler()
    private val mRefreshMsgHandler = Handler()
    private val mPlaySoundHandler = Handler()

    private var isCancel = false

    private val mWaitReaderHandler = Handler()
    private val mReaderErrorHandler = Handler()
    private val mReaderErrorRunnable: Runnable = object : Runnable {
        override fun run() {
            // The pending wait callback is cancelled first, so it cannot fire alongside the retry
            // dialog.
            mWaitReaderHandler.removeCallbacks(mWaitReaderRunnable)
            showRetryDia("read_card")
        }
    }

    private fun showRetryDia(type: String) {
        // requireContext and requireActivity throw once the fragment is detached.
        if (!isAdded) {
            return
        }
        val builder = AlertDialog.Builder(requireContext(), R.style.Theme_Transparent)
        val v = requireActivity().layoutInflater.inflate(R.layout.input_card4_dialog, null)
        builder.setView(v)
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

    private val mRefreshRunnable: Runnable = object : Runnable {
        override fun run() {
            if (!DiSettings.last_page_in_table) {
                DiSettings.last_page_in_table = true
                DiSettings.putBoolean("last_page_table", true)
            }
            // Removing before re-posting keeps a single 5 s loop even if this is posted again from
            // elsewhere.
            mRefreshHandler.removeCallbacks(this)
            mRefreshHandler.postDelayed(this, 5000)
        }
    }

    internal val mRefreshHandler: Handler = Handler()

    private var mNoTouchTime = 0

    private val mRefreshTableHandler = Handler()
    private val mRefreshTableRunnable: Runnable = object : Runnable {
        override fun run() {
            // In ding_mode 1 this stops rescheduling, which ends the loop until it is posted
            // again.
            if (DiSettings.ding_mode == 1) return
            mRefreshTableHandler.postDelayed(this, REFRESH_TABLE)
        }
    }

    inner class AddcardselflogTask : AsyncTask<String?, Void?, Boolean?>() {
        override fun doInBackground(vararg params: String?): Boolean? {
            // Failures are only printed, and the result is always true.
            try {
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

    private fun createLogoutDia() {
        if (!isAdded) {
            return
        }
        val builder = AlertDialog.Builder(requireContext(), R.style.Theme_Transparent)
        val v = requireActivity().layoutInflater.inflate(R.layout.process_dialog, null)
        builder.setView(v)
        val showDialog = builder.create()
        // The dialog cannot be dismissed by back or an outside touch, so one of the three buttons
        // must be chosen.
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
        // This clears the login state the same way as OK, then opens the login screen under
        // request code 9242.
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

    internal fun openTableLogin() {
        val intent =
            Intent(requireContext(), InputStPswDiaActivity::class.java)
        intent.putExtra("useID", true)
        intent.putExtra("title", "Login")
        // Request code 9246 is kept apart from the 9242 used by re-login.
        startActivityForResult(intent, 9246)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ShowDialogEvent) {
        DiSettings.last_page_in_table = false
        DiSettings.putBoolean("last_page_table", false)
        // Each loop is removed before posting, so only one instance of each stays queued. Menu
        // refresh starts after 30 s and table refresh after 300 ms.
        mRefreshHandler.removeCallbacks(mRefreshRunnable)
        mRefreshHandler.post(mRefreshRunnable)
        mRefreshMsgHandler.removeCallbacks(mRefreshMsgRunnable)
        mRefreshMsgHandler.post(mRefreshMsgRunnable)
        mRefreshMenuHandler.removeCallbacks(mRefreshMenuRunnable)
        mRefreshMenuHandler.postDelayed(mRefreshMenuRunnable, 30000L)
        mPlaySoundHandler.removeCallbacks(mPlaySoundRunnable)
        mPlaySoundHandler.post(mPlaySoundRunnable)
        mRefreshTableHandler.removeCallbacks(mRefreshTableRunnable)
        mRefreshTableHandler.postDelayed(mRefreshTableRunnable, 300)
        showDialog = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ScanBarcodeEvent) {
        val barcode = event.barcode
        val pattern = Pattern.compile("\n")
        val matcher = pattern.matcher(barcode)
        // The loop body only runs when the barcode contains a newline. The last character is
        // dropped as the line terminator, and a non-numeric payload is ignored.
        while (matcher.find()) {
            var t = barcode.substring(0, barcode.length - 1) //截取以符换行结尾的流
            if (StringUtils.isNumeric2(t)) { //是否全为数字
                // Only the last 8 digits are kept. For example, "0012345678" becomes "12345678".
                // Shorter codes are rejected.
                if (t.length > 8)
                    t = t.substring(t.length - 8)
                if (t.length == 8) {
                    AddcardselflogTask().execute(StringUtils.ifNull(t, ""), "shortCheckNo2: $t")
                    GetOrdnumidTask().executeOnExecutor(ThreadUtil.getThreadPoolExecutor(), t)
                } else {
                    ToastUtils.showFailure(requireContext(), "Not found")
                }
                // This returns after the first numeric match, so one event starts at most one
                // lookup.
                return
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CardReaderEvent) {
        // The dialog and both reader timers are cleared before the isCancel check, so a cancelled
        // read still stops the retry dialog from appearing.
        lcokLoadDialog?.dismiss()
        mWaitReaderHandler.removeCallbacks(mWaitReaderRunnable)
        mReaderErrorHandler.removeCallbacks(mReaderErrorRunnable)
        if (isCancel) {
            return
        }
        val bundle = Bundle()
        // This is stored before the bundle is built, because "tableNo" is read back from
        // DiSettings.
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

        val act: BaseFragmentActivity? = lifecycleActivity as BaseFragmentActivity?
        act?.doPositiveClick(110, bundle)
        mNoTouchTime = 0
        refreshMenu = false
        // Once the activity is handed the selection, the sound, table and menu refresh loops stop
        // and the one-shot flags reset.
        mPlaySoundHandler.removeCallbacks(mPlaySoundRunnable)
        mRefreshTableHandler.removeCallbacks(mRefreshTableRunnable)
        mRefreshMenuHandler.removeCallbacks(mRefreshMenuRunnable)
        showDialog = false
        isSetGuestNum = false
    }

    companion object {
        /**
         * This is mutable and shared, so a change affects every instance's table refresh interval.
         */
        var REFRESH_TABLE: Long = 5000
    }
}
