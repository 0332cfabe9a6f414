package cn.braretra.client.fragment

import android.content.Intent
import android.os.AsyncTask
import android.os.Handler
import androidx.fragment.app.Fragment
import cn.braretra.client.activity.GuestSelfHelpChangeActivity
import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical
import cn.braretra.client.dao.InformationDao
import cn.braretra.client.dao.OrderDao
import cn.braretra.client.dao.TableDao
import cn.braretra.client.model.Floor
import cn.braretra.client.service.DiSettings
import cn.braretra.util.DateUtils
import cn.braretra.util.StringUtils
import cn.braretra.view.LoadDialog
import java.util.concurrent.TimeUnit

/**
 * 垂直布局选台/换台
 */
class SelectTableVerticalFragment : Fragment() {

    // 0. 正常选台  1. 点菜修改  2. 换台  3. 合并目标桌  4. 拆分目标桌
    var curMode = 0
    private lateinit var adts: Array<SelectTableAdapter?>
    private var isAddOrder = false
    private var isSetGuestNum = false
    private var showModel = false
    private var menutype: String? = null
    private var floorList: List<Floor> = ArrayList()
    private var codeNumber = ""
    private var seatTable = ""
    private var crid = ""
    private var historyOrderId = ""
    private var showInstructions = true
    private var from = ""


    /**
     * 后台刷新数据线程
     */
    inner class RefreshTableStatusTask2 : AsyncTask<String?, Void?, Boolean?>() {
        override fun onPreExecute() {
            super.onPreExecute()
            timeOutHandler2.removeCallbacks(timeOutRunnable2)
            // Any pending timeout is removed first, so only one is ever queued. onPostExecute
            // removes it again, so it runs only if the refresh takes longer than 3 seconds.
            timeOutHandler2.postDelayed(timeOutRunnable2, 1000 * 3)
        }

        override fun doInBackground(vararg params: String?): Boolean? {
            try {
                TableDao.delLockTableWithMark(DiSettings.My_DeviceID)
                val tabs =
                    TableDao.findByFloorId(floorList[DiSettings.set_floor_number.toInt()].id)
                val curTime = InformationDao.getNow()
                val orderList = OrderDao.findUnpaidList()
                for (tab in tabs) {
                    val adapter = adts[DiSettings.set_floor_number.toInt()]!!
                    for (up in adapter.mTables) {
                        // Rows are matched by tabid, and rows with a null tabid are never updated.
                        if (up.tabid == null || tab.tabid != up.tabid) continue

                        up.tablestatus = tab.tablestatus
                        up.isprinted = tab.isprinted
                        // An empty or "PAID" status is a free table: guest count and duration are
                        // cleared, but the lock flag is still copied.
                        if (tab.tablestatus.isNotEmpty() && tab.tablestatus != "PAID") {
                            up.guestNum = tab.guestNum
                            up.isLock = tab.isLock
                            if (tab.createTime.isNotEmpty()) {
                                // 以1899开头的时间视为无效时间
                                if (!tab.createTime.startsWith("1899")) {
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

                        if ((curMode == 3 || curMode == 0 || curMode == 1) &&
                            (tab.tablestatus == "ORDER" ||
                                    tab.tablestatus == "SENT_PART" ||
                                    tab.tablestatus == "SENT_ALL" ||
                                    tab.tablestatus == "SENT_PART")
                        ) {
                            // Only the first unpaid order on this table counts. An order with an
                            // empty or "XX" number changes nothing, so the previous total and
                            // waiter stay shown.
                            val order = orderList.find { it.tab_no == tab.tabid }
                            if (order != null && !StringUtils.isEmpty(order.ordnumid)
                                && order.ordnumid != "XX"
                            ) {
                                // The total always has two decimals: 12.5 becomes "12.50". The
                                // waiter is rebound only in modes 0 and 1.
                                up.ttl = StringUtils.formatv("#0.00", order.price)
                                if (curMode == 0 || curMode == 1) {
                                    // 换绑服务员名称
                                    if (up.waiterName != "WAITAB") {
                                        up.waiterName = order.billusrname
                                        up.waiterId = order.billusrid
                                        if (up.waiterName.endsWith("/WAITAB", true) ||
                                            up.waiterName.endsWith("-WAITAB", true)
                                        ) {
                                            // "/WAITAB" and "-WAITAB" are both 7 characters, so
                                            // this strips the suffix whatever its case:
                                            // "Tom/waitab" becomes "Tom". A name that is only
                                            // "WAITAB" plus the suffix is left as "WAITAB" and
                                            // cleared below.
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
                            }
                        } else {
                            // Other statuses keep their total in modes 0 and 1 and only rebind the
                            // waiter. In any other mode, or with no status, total and waiter are
                            // cleared.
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
                                up.ttl = ""
                                up.waiterName = ""
                                up.waiterId = ""
                            }
                        }

                    }
                }
                // requireActivity() throws once the fragment is detached. The adapter was changed
                // on this background thread, so the refresh is posted to the UI thread.
                if (isAdded) {
                    // check for fragment detached
                    requireActivity().runOnUiThread {
                        adts[DiSettings.set_floor_number.toInt()]!!.notifyDataSetChanged()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The result is always null, and exceptions are swallowed, so onPostExecute still runs
            // and clears the timeout.
            return null
        }

        override fun onPostExecute(input: Boolean?) {
            super.onPostExecute(input)
            timeOutHandler2.removeCallbacks(timeOutRunnable2)
        }
    }

    /**
     * 锁定桌台
     */
    inner class LockTableStatusTask : AsyncTask<String, Any?, Boolean>() {
        private lateinit var loadDialog: LoadDialog
        var floorid = ""
        var guestNum = "1"

        override fun onPreExecute() {
            super.onPreExecute()
            loadDialog = LoadDialog(requireContext())
            loadDialog.show()
        }

        override fun doInBackground(vararg params: String): Boolean {
            try {
                // Params are floor id at 0 and guest count at 2. With fewer than 3, the defaults
                // "" and "1" are sent.
                if (params.size >= 3) {
                    floorid = params[0]
                    guestNum = params[2]
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return true
        }


        override fun onPostExecute(input: Boolean) {
            super.onPostExecute(input)
            loadDialog.dismiss()
            // The vertical screen is the default. Only a launch from "GuestSelfHelpChooseActivity"
            // opens the other one.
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
            // Reset after launching, so the flag applies to one launch only.
            isSetGuestNum = false
        }
    }
    /**
     * Handler() binds to the looper of the thread that creates the fragment.
     */
    private val timeOutHandler2 = Handler()
    private val timeOutRunnable2 = Runnable { onTimeOutRunnable2(this) }

}
