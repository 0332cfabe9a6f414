package cn.braretra.client.fragment

import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import androidx.fragment.app.Fragment
import cn.braretra.client.adapter.MessageAdapter
import cn.braretra.client.dao.InformationDao
import cn.braretra.client.dao.MessageDBDao
import cn.braretra.client.dao.MessageDao
import cn.braretra.client.dao.OrderDao
import cn.braretra.client.dao.TableDao
import cn.braretra.client.dao.TableHttp
import cn.braretra.client.db.MenuxCatxOpenHelper
import cn.braretra.client.model.Message
import cn.braretra.client.model.NewMsgEvent
import cn.braretra.client.model.Order
import cn.braretra.client.model.Table
import cn.braretra.client.service.DbService
import cn.braretra.client.service.DiSettings
import cn.braretra.client.waitab10anvs.R
import cn.braretra.util.DateUtils
import cn.braretra.util.ListUtils
import cn.braretra.util.RebootUtils
import cn.braretra.util.StringUtils
import cn.braretra.util.ThreadUtil
import cn.braretra.util.ToastUtils
import cn.braretra.view.LoadDialog
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus

// This file holds part of the SelectTableVerticalFragment class: the nested tasks
// that delete a card fee, load messages, check a table lock and restore message status.
// Members used here, declared in other parts:
//   val binding: SelectTableVerticalBinding
//   private fun gotoTable(floorid: String, tabid: String, guestNum: String, tableStatus: String)
//   inner class initDownLoadDataTask3 : AsyncTask<Boolean, Void, Any?>
class SelectTableVerticalFragment : Fragment() {
    private var mDb: MenuxCatxOpenHelper? = null

    private val timeOutHandler = Handler()
    private val timeOutRunnable = Runnable {
        lcokLoadDialog?.let {
            if (it.isShowing()) {
                it.dismiss()

            }
        }
        // requireActivity throws when the fragment is detached, so this is checked first.
        if (activity != null) {
            requireActivity().runOnUiThread {
                ToastUtils.showToast(
                    requireActivity(),
                    getString(R.string.msg_gettablelock), ToastUtils.LONG, 0
                )
            }
        }

    }
    var lcokLoadDialog: LoadDialog? = null
    var hasCall = false

    private var ods: List<Order> = ArrayList<Order>()
    private var beepCount = 0
    private var hasNewMsg = false
    private lateinit var msgAdapter: MessageAdapter

    inner class DelCreditCardFeeTask : AsyncTask<String?, String?, Boolean?>() {
        override fun doInBackground(vararg params: String?): Boolean {
            try {
                // If ods is empty, the index error is caught here too, and the task still reports
                // true.
                OrderDao.delFee(ods[0].ordnumid)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return true
        }
    }

    inner class GetMessageTask : AsyncTask<String?, Void?, ArrayList<Message>?>() {
        private var now = ""
        override fun doInBackground(vararg params: String?): ArrayList<Message>? {
            try {
                now = InformationDao.getNow()
                return MessageDao.findMessageList()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return null
        }

        override fun onPostExecute(results: ArrayList<Message>?) {
            super.onPostExecute(results)
            // The fragment may be detached by the time this runs, and requireContext would then
            // throw.
            if (results == null || !isAdded) {
                return
            }
            if (results.isNotEmpty()) {
                // Only the first element of results is stored locally.
                MessageDBDao.Companion.getInstance(requireContext())!!.insert(results[0])
                var svgCheck = "2"
                //存在服务组22的消息时，以22作为呼叫服务组
                if (results.any { x -> x.serviceGroup == "22" }) {
                    svgCheck = "22"
                }
                val list =
                    results.filter { x ->
                        (x.serviceGroup == "0" && x.msgEn.contains("\"name\":"))
                                ||
                                (x.serviceGroup == "1" && x.msgEn.contains("\"guest\":")) ||
                                (x.serviceGroup == svgCheck) ||
                                (x.serviceGroup == "2" && !x.deviceId.contains("waitab"))
                    }
                val listGuest = list.filter { x -> x.serviceGroup == "1" && x.msgEn.contains("guest") }
                // The guest and order lists are passed newest first.
                val guestMessage = ListUtils.filterByGuest(listGuest.sortedByDescending { it.createTime })
                val listOrd = list.filter { x -> x.serviceGroup == "3" }
                val ordMessage = ListUtils.filterByOrdnumid(listOrd.sortedByDescending { it.createTime })
                val listServ = list.filter { x -> (x.serviceGroup != "1" && x.serviceGroup != "3") }
                val servMessage: MutableList<Message> = listServ.toMutableList()
                hasCall = list.any { x ->
                    ((x.serviceGroup == svgCheck || x.serviceGroup == "1") ||
                            (x.serviceGroup == "2" && !x.deviceId.contains("waitab"))) && x.currentStatus == "1"
                }
                if (hasCall) {
                    // This is never empty here, because hasCall being true means list has at least
                    // one match.
                    val result = list.sortedByDescending { it.createTime }.first()
                    //有新的未处理的Message时发出通知提醒
                    val resultTime = DateUtils.getTimeMillis(result.createTime)
                    // Only a newest message later than the saved "latest_msgtime" and still in
                    // status "1" raises the alert. Saving its time stops the same message from
                    // alerting again. Once beepCount reaches beep_count, the alert is cleared.
                    if (resultTime > DiSettings.getLong("latest_msgtime") && result.currentStatus == "1") {
                        hasNewMsg = true
                        beepCount = 0
                        DiSettings.putLong("latest_msgtime", resultTime)
                    } else if (beepCount >= DiSettings.beep_count) {
                        hasNewMsg = false
                    }
                    binding.ivMsg.setImageResource(R.drawable.msg_warning)

                } else {
                    hasNewMsg = false
                    binding.ivMsg.setImageResource(
                        if (DiSettings.show_message == 0) R.drawable.table_msg_half
                        else if (DiSettings.show_message == 1) R.drawable.table_msg_full
                        else R.drawable.table_msg_hide
                    )
                }
                if (hasNewMsg) {
                    EventBus.getDefault().post(NewMsgEvent())
                }

                val filteredList = mutableListOf<Message>()
                filteredList.addAll(guestMessage)
                filteredList.addAll(ordMessage)
                filteredList.addAll(servMessage)
                //多服务消息-去重叠
                if (filteredList.size > 1) filteredList.sortByDescending { it.createTime }
                val msgList = mutableListOf<Message>()
                var repeatStr = "" //桌号+服务组为可重复条件
                // Keeps one message per table and service group, and since the list is sorted
                // newest first, the newest one wins. The key is checked as a substring of
                // repeatStr. Messages in the svgCheck group, or group "2" from a device whose ID
                // lacks "waitab", are never dropped.
                filteredList.forEach {
                    if (repeatStr.contains(it.tableNo + "-" + it.serviceGroup) &&
                        it.serviceGroup != svgCheck && !(it.serviceGroup == "2" && !it.deviceId.contains("waitab"))
                    ) {
                        return@forEach
                    }
                    msgList.add(it)
                    repeatStr = "$repeatStr${it.tableNo}-${it.serviceGroup};"
                }

                msgAdapter.setData(msgList, now)
            } else {
                msgAdapter.clear(now)
            }

        }
    }

    inner class GetLockTableStatusTask : AsyncTask<Table?, Void?, Boolean>() {
        private var tableNo: String = ""
        private var floorid = ""
        private var guestNum = "1"

        private var lockMark: String = ""
        private var tableStatus = ""
        private var locestust: Boolean = true

        override fun onPreExecute() {
            super.onPreExecute()
            lcokLoadDialog = LoadDialog(requireContext())
            lcokLoadDialog?.show()
            timeOutHandler.removeCallbacks(timeOutRunnable)
            // If the lock check has not finished after 5000 ms, the dialog is dismissed and a
            // toast is shown. Removing the callback first stops an earlier pending timeout from
            // firing early.
            timeOutHandler.postDelayed(timeOutRunnable, 5000)
        }

        override fun doInBackground(vararg params: Table?): Boolean {
            try {
                if (StringUtils.isEmpty(params[0]!!.tabid)) return false
                // With no menu data, a download is started instead. locestust is false, so no
                // "table is locked" toast appears.
                if (mDb?.findMenuxCount()?.toInt() == 0) {
                    initDownLoadDataTask3().executeOnExecutor(
                        ThreadUtil.getThreadPoolExecutor(),
                        false
                    )
                    locestust = false
                    return false
                }

                floorid = params[0]!!.floorid
                tableNo = params[0]!!.tabid
                guestNum = params[0]!!.guestNum
                tableStatus = params[0]!!.tablestatus
                lockMark = if (DiSettings.Web_Service_Port) {
                    TableHttp.getLockMarkHttp(tableNo)
                } else {
                    // In non-HTTP mode, a table whose isLock is empty is opened without looking up
                    // the lock.
                    if (StringUtils.isEmpty(params[0]!!.isLock)) {
                        return true
                    }
                    TableDao.getLockMark(tableNo)
                }
                // An empty mark means the table is unlocked. A mark equal to this device's ID
                // means this device holds the lock.
                if (lockMark.isEmpty()) {
                    return true
                }
                return if (lockMark == DiSettings.My_DeviceID) {
                    true
                } else {
                    false
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                // A connection failure shows the restart dialog and suppresses the locked toast.
                // Any other error shows the toast, and the app reboots when ServerIp is empty.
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

        override fun onPostExecute(aBoolean: Boolean) {
            super.onPostExecute(aBoolean)
            // The check finished, so the pending timeout must not dismiss the dialog or show its
            // toast.
            timeOutHandler.removeCallbacks(timeOutRunnable)
            if (!aBoolean) { //用于判断桌台是否已被锁定
                lcokLoadDialog?.dismiss()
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

    inner class RestoreMsgStatusTask : AsyncTask<Int?, Void?, Boolean?>() {
        override fun doInBackground(vararg params: Int?): Boolean {
            // When called with no argument, null is passed to restoreStatus.
            if (params.size == 0) {
                MessageDao.restoreStatus(null)
            } else {
                MessageDao.restoreStatus(params[0])
            }
            return true
        }
    }

    companion object {
        @JvmStatic
        fun newInstance2(args: Bundle): SelectTableVerticalFragment {
            val fragment = SelectTableVerticalFragment()
            return fragment
        }
    }
}
