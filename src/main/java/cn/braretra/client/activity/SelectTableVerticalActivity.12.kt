package cn.braretra.client.activity

import android.media.MediaPlayer
import android.os.AsyncTask
import android.os.Handler
import cn.braretra.client.adapter.MessageAdapter
import cn.braretra.client.dao.InformationDao
import cn.braretra.client.dao.MessageDBDao
import cn.braretra.client.dao.MessageDao
import cn.braretra.client.dao.OrderDao
import cn.braretra.client.dao.TableDao
import cn.braretra.client.dao.TableHttp
import cn.braretra.client.db.MenuxCatxOpenHelper
import cn.braretra.client.model.Message
import cn.braretra.client.model.Order
import cn.braretra.client.model.Table
import cn.braretra.client.service.DbService
import cn.braretra.client.service.DiApplication
import cn.braretra.client.service.DiSettings
import cn.braretra.client.waitab10anvs.R
import cn.braretra.client.waitab10anvs.databinding.SelectTableVerticalBinding
import cn.braretra.util.DateUtils
import cn.braretra.util.ListUtils
import cn.braretra.util.RebootUtils
import cn.braretra.util.StringUtils
import cn.braretra.util.ToastUtils
import cn.braretra.view.LoadDialog
import com.pax.poslink.PaymentResponse
import java.util.Locale

class SelectTableVerticalActivity : BasePayActivity() {

    lateinit var binding: SelectTableVerticalBinding

    private lateinit var msgAdapter: MessageAdapter
    private var signPath: String = ""
    private var hasNewMsg = false
    private var beepCount = 0
    private val timeOutHandler: Handler = Handler()
    private var ods: List<Order> = ArrayList()
    private var chargeLoadDialog: LoadDialog? = null
    private var lcokLoadDialog: LoadDialog? = null
    private var mDb: MenuxCatxOpenHelper? = null

    private val mPlaySoundHandler = Handler()

    var hasCall = false

    inner class ChargeDataTask : AsyncTask<PaymentResponse, String, Boolean>() {

        override fun onPostExecute(b: Boolean) {
            // Cancels the 10 s timeout, since the result has arrived.
            timeOutHandler.removeCallbacks(timeOutRunnable)
            signPath = ""

            var playEN = false
            if (ods.isNotEmpty() && ods[0].srvrid != null) {
                // Only a srvrid of "CH" (any case) selects the Chinese clip; every other value
                // plays English. With no orders or a null srvrid, playEN stays false.
                if (ods[0].srvrid!!.uppercase(Locale.getDefault()) != "EN" && ods[0].srvrid!!.uppercase(Locale.getDefault()) == "CH") {
                    playEN = false
                } else {
                    playEN = true
                }
            }
            val activity = this@SelectTableVerticalActivity
            // When the main language is hidden and the app language is "en", English plays
            // whatever srvrid says.
            if(!DiSettings.s_main_lang_show  && DiApplication.getPrefAppLang() == "en") {
                DiApplication.getInstance(activity.applicationContext).playSoundByIndex(R.raw.pay_thank_en);
            }else if (playEN) {
                DiApplication.getInstance(activity.applicationContext).playSoundByIndex(R.raw.pay_thank_en)
            } else {
                if(DiSettings.chinese_and_other){//同时都有
                    // The combined clip plays on its own thread through mPlayer, replacing any
                    // earlier player reference.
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
            // The dialog is dismissed only while it is showing and the activity is alive.
            if (chargeLoadDialog != null && chargeLoadDialog!!.isShowing && !isDestroyed()) {
                chargeLoadDialog?.dismiss()
            }
        }
    }

    inner class DelCreditCardFeeTask : AsyncTask<String, String, Boolean?>() {
        override fun doInBackground(vararg params: String?): Boolean {
            try {
                // With no orders, ods[0] throws. This is caught and logged, and the task still
                // returns true.
                OrderDao.delFee(ods[0].ordnumid)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return true
        }
    }

    inner class GetMessageTask : AsyncTask<String, Void, ArrayList<Message>?>() {

        private var now = ""

        protected override fun doInBackground(vararg params: String): ArrayList<Message>? {
            try {
                // The server time is read here and handed to the adapter with the list.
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

                val db = MessageDBDao.getInstance(this@SelectTableVerticalActivity)!!;
                // Only the first fetched message is written to the local message table.
                db.insert(result[0]);

                // The order-call group is "2" unless any fetched message is in group "22"; then
                // "22" takes its place, and group "2" messages are kept only when their deviceId
                // lacks "waitab".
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

                // Guest messages are sorted newest first before being filtered by guest.
                val gm = ListUtils.filterByGuest(
                    messages.filter { msg -> msg.serviceGroup == "1" && msg.msgEn.contains("guest") }
                        .sortedByDescending { it.createTime })

                val om = messages.filter { msg -> msg.serviceGroup == "3" }.sortedByDescending { it.createTime }
                val ordMessages = ListUtils.filterByOrdnumid(om)

                val other =
                    messages.filter { msg -> msg.serviceGroup != "1" && msg.serviceGroup != "3" }

                // A call is pending when a kept call or guest message still has currentStatus "1".
                hasCall = messages.any {
                    (it.serviceGroup == serviceOrderGroupName || (it.serviceGroup == "2" && !it.deviceId.contains("waitab")) || it.serviceGroup == "1") && it.currentStatus == "1"
                }
                if (hasCall) {
                    // a newer call restarts the beep count
                    val latestMsgTime =
                        DateUtils.getTimeMillis(messages.sortedByDescending { it.createTime }.first().createTime)
                    // The newest call time is stored in "latest_msgtime". A newer call resets
                    // beepCount, while an old call stops beeping once beepCount reaches
                    // beep_count.
                    if (latestMsgTime > DiSettings.getLong("latest_msgtime")) {
                        hasNewMsg = true
                        beepCount = 0
                        DiSettings.putLong("latest_msgtime", latestMsgTime)
                    } else if (beepCount >= DiSettings.beep_count) {
                        hasNewMsg = false
                    }
                    binding.ivMsg.setImageResource(R.drawable.msg_warning)
                    // Removing the pending run before posting keeps one beep loop, however often
                    // this poll runs.
                    mPlaySoundHandler.removeCallbacks(mPlaySoundRunnable)
                    mPlaySoundHandler.post(mPlaySoundRunnable)
                } else {
                    hasNewMsg = false
                        // show_message 0 shows the half icon, 1 the full icon, and any other value
                        // the hidden one.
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
                // Each sublist was ordered on its own, so the merged list is sorted again to put
                // the newest first overall.
                if (msgs.size > 1) {
                    msgs.sortByDescending { it.createTime }
                }
                //去除同一桌台同一服务组的多条消息
                var groups = ""
                var newMsgs : MutableList<Message> = ArrayList()
                for(m in msgs){
                    // Keeps only the newest message per tableNo-serviceGroup key, because msgs is
                    // sorted newest first. Order-group messages and group "2" messages not from a
                    // waitab device are never dropped.
                    if(groups.contains(m.tableNo + "-" + m.serviceGroup) && m.serviceGroup != serviceOrderGroupName && (m.serviceGroup != "2" || (m.serviceGroup == "2" && m.deviceId.contains("waitab")))){
                        continue;
                    }else {
                        newMsgs.add(m);
                        groups += m.tableNo + "-" + m.serviceGroup + ";"
                    }
                }
                msgAdapter.setData(newMsgs, now);

            } else {
                // An empty or failed fetch clears the list, but still passes the server time.
                msgAdapter.clear(now)
            }
        }
    }

    inner class GetLockTableStatusTask : AsyncTask<Table?, Void, Boolean>() {

        private var tableNo = ""
        private var floorid = ""
        private var guestNum = "1"

        private var lockMark = ""
        private var tableStatus = ""
        private var locestust = true

        override fun onPreExecute() {
            super.onPreExecute()
            this@SelectTableVerticalActivity.runOnUiThread(Runnable {
                lcokLoadDialog = LoadDialog(
                    this@SelectTableVerticalActivity
                )
                lcokLoadDialog?.show()
                timeOutHandler.removeCallbacks(timeOutRunnable)
                // After 10 s the timeout dismisses the dialog if the lock check has not returned.
                timeOutHandler.postDelayed(timeOutRunnable, 10000)
            })
        }

        override fun doInBackground(vararg params: Table?): Boolean {
            try {
                // With no menu items stored, a download is started instead. locestust false
                // suppresses the "locked" toast.
                if (mDb?.findMenuxCount()?.toInt() == 0) {
                    initDownLoadDataTask3().execute(false)
                    locestust = false
                    return false
                }
                // A null table field throws here. The catch below then reports the table as
                // locked.
                floorid = params[0]?.floorid!!
                tableNo = params[0]?.tabid!!
                guestNum = params[0]?.guestNum!!
                tableStatus = params[0]?.tablestatus!!
                if (DiSettings.Web_Service_Port) {
                    lockMark = TableHttp.getLockMarkHttp(tableNo)
                } else {
                    // Over the non-HTTP path, a table with an empty isLock opens without asking
                    // the server.
                    if (StringUtils.isEmpty(params[0]?.isLock)) {
                        return true
                    }
                    lockMark = TableDao.getLockMark(tableNo)
                }
                // An empty mark or this device's own id means the table is free for this device.
                if (lockMark.isEmpty() || lockMark == DiSettings.My_DeviceID) {
                    return true
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // A connection failure shows a restart dialog instead of the locked toast. Other
                // errors show the toast, and they reboot when no server IP is set.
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
                gotoTable(floorid, tableNo, guestNum, tableStatus)
            }
        }
    }

    /**
     * 恢复未开消息
     */
    inner class RestoreMsgStatusTask : AsyncTask<Int, Void, Boolean>() {

        override fun doInBackground(vararg params: Int?): Boolean {
            // Called without an argument, the status is restored with null.
            if(params.size == 0) {
                MessageDao.restoreStatus(null);
            }else{
                MessageDao.restoreStatus(params[0]);
            }
            return true;
        }


    }

    /**
     * This is shared by the lock check and the charge flow, and dismisses whichever dialog is
     * open.
     */
    private val timeOutRunnable = Runnable {

        if (!isDestroyed && lcokLoadDialog != null) lcokLoadDialog!!.dismiss()
        if (!isDestroyed && chargeLoadDialog != null) chargeLoadDialog!!.dismiss()
    }
}
