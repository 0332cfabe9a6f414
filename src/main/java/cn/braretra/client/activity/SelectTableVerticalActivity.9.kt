package cn.braretra.client.activity

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import cn.braretra.client.dao.InformationDao
import cn.braretra.client.dao.OrderDao
import cn.braretra.client.dao.TableDao
import cn.braretra.client.model.Floor
import cn.braretra.client.model.Order
import cn.braretra.client.service.DiSettings
import cn.braretra.client.waitab10anvs.BrareTraClientVerticalActivity
import cn.braretra.util.DateUtils
import cn.braretra.util.StringUtils
import cn.braretra.util.ToastUtils
import cn.braretra.view.LoadDialog
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.TimeUnit

class SelectTableVerticalActivity : BasePayActivity() {
    private lateinit var adts: Array<SelectTableAdapter?>
    private var curMode:Int=0
    private var isAddOrder = false
    private var isSetGuestNum = false
    private var menutype: String? = null
    private var showModel = false
    private var floorList: MutableList<Floor> = ArrayList()
    private var codeNumber = ""
    private var seatTable = ""
    private var crid = ""
    private var historyOrderId = ""
    private var language = "english"
    private var showInstructions = true
    private var from = ""
    private var ods: List<Order> = ArrayList()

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
                // params[0] is the floor id and params[2] the guest count. With fewer than three
                // params the defaults "" and "1" stay.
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
            // Dismissing after the activity is destroyed would touch a dead window.
            if (!isDestroyed) {
                loadDialog.dismiss()
            }
            // The caller named in from decides which change screen opens.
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
            // The flag applies to one hand-off only.
            isSetGuestNum = false
            finish()
        }
    }

    /**
     * 添加卡使用记录
     */
    inner class AddcardselflogTask() : AsyncTask<String?, Void?, Boolean?>() {
        override fun doInBackground(vararg params: String?): Boolean? {
            try {
                // params[0] is the check number and params[1] the log text. Errors are only
                // printed.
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
                // The result is true when no bill has an empty paystatus, and the code treats that
                // as paid. An empty bill list also gives true, and so does the exception path,
                // where isNetErr picks the message.
                return bil.none { it.paystatus.isEmpty() }
            } catch (e: Exception) {
                e.printStackTrace()
                isNetErr = true
            }
            return true
        }

        override fun onPostExecute(result: Boolean) {
            super.onPostExecute(result)
            // ods is shared by every GetOrdersTask, so a later lookup can overwrite it before this
            // one posts. If the first order no longer matches this task's checkNo, the result is
            // stale and is dropped silently.
            if (ods.isNotEmpty() && checkNo != ods[0].ordnumid) {
                return
            }
            // The dialog opens only when at least one bill has an empty paystatus and orders were
            // found. `and` evaluates both sides.
            if (!result and ods.isNotEmpty()) {
                payPrice.calPrice(ods)
                val bundle = Bundle();
                bundle.putString("allprice", payPrice.ttl)
                bundle.putString("totalPriceNoTax", payPrice.totalPriceNoTax.toString())
                bundle.putString("currOrderId", ods[0].ordnumid)
                // A tab_no containing "XX" marks a take-out order.
                bundle.putString("model", if (ods[0].tab_no.contains("XX")) "TAKE_OUT" else "DINE_IN")

                ods[0].srvrid.uppercase()
                // "EN" forces english and "CH" forces chinese. Any other srvrid leaves the shared
                // language as it was.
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
                // True means English. Every value other than "english" reads as false.
                bundle.putBoolean("language", BrareTraClientVerticalActivity.language == "english")
                bundle.putBoolean("show2Btn", true)
                bundle.putBoolean("showSy", true)
                bundle.putString("customerName", "")
                bundle.putString("phone", "")
                bundle.putBoolean("showWaiter", false)
                bundle.putBoolean("allkitchen", true)
                bundle.putString("checkNo", checkNo)
                bundle.putParcelableArrayList("orderList", ArrayList(ods))
                showFragmentDialog(90, bundle)
                // Records the lookup and the computed total. Failures are only printed.
                AddcardselflogTask().execute(StringUtils.ifNull(checkNo, ""), "findbyid: $checkNo, price: ${payPrice.ttl}")

            } else {
                if (DiSettings.server_language_en) {
                    // Message priority is network error first, then unknown check number, then
                    // already paid.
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
        override fun doInBackground(vararg params: String?): Boolean? {
            try {
                // Clears locks held under this device's id before table statuses are read.
                TableDao.delLockTableWithMark(DiSettings.My_DeviceID)
                // set_floor_number must be a valid index into both floorList and adts. If it is
                // not, the exception is caught and this refresh does nothing.
                val tables = TableDao.findByFloorId(floorList[DiSettings.set_floor_number.toInt()].id)
                val now = InformationDao.getNow();
                val ords: List<Order> = OrderDao.findUnpaidList()
                tables.forEach { table ->
                    adts[DiSettings.set_floor_number.toInt()]!!.mTables.forEach {
                        if (it.tabid != null && table.tabid == it.tabid) {
                            it.tablestatus = table.tablestatus
                            it.isprinted = table.isprinted
                            // Tables with an empty status or PAID lose their guest count and
                            // duration, but keep the lock flag.
                            if (table.tablestatus.isNotEmpty() && table.tablestatus != "PAID") {
                                it.guestNum = table.guestNum
                                it.isLock = table.isLock
                                // An empty createTime, or one starting with "1899", counts as no
                                // start time, and the duration shows -1.
                                if (table.createTime.isNotEmpty() && !table.createTime.startsWith("1899")) {
                                    val diff = DateUtils.getTimeMillis(
                                        now
                                    ) - DateUtils.getTimeMillis(table.createTime)
                                    // toMinutes truncates, so a 150000 ms gap gives 2 minutes.
                                    it.duration = TimeUnit.MILLISECONDS.toMinutes(diff)
                                } else {
                                    it.duration = -1
                                }
                            } else {
                                it.guestNum = ""
                                it.duration = -1
                                it.isLock =table.isLock
                            }
                            // Modes 0, 1 and 3 show the order total for ordered or sent tables.
                            // Only modes 0 and 1 also show the waiter.
                            if (((curMode == 3 || curMode == 0|| curMode == 1) && (table.tablestatus == "ORDER" || table.tablestatus == "SENT_PART" || table.tablestatus == "SENT_ALL" || table.tablestatus == "SENT_PART"))) {
                                val ord = ords.find { o -> o.tab_no == table.tabid }
                                if (ord != null && !StringUtils.isEmpty(ord.ordnumid) && ord.ordnumid != "XX") {
                                    it.ttl = StringUtils.formatv("#0.00", ord.price)
                                    if (curMode==0||curMode==1) {
                                        //判断服务员
                                        if (it.waiterName != "WAITAB") {
                                            it.waiterName = ord.billusrname
                                            it.waiterId = ord.billusrid
                                            if (it.waiterName.endsWith("/WAITAB", true) || it.waiterName.endsWith("-WAITAB", true)) {
                                                // 去除后缀并处理其他逻辑
                                                it.waiterName =
                                                    it.waiterName.substring(0, it.waiterName.length-7)
                                                // A name that is WAITAB once the suffix is cut, such
                                                // as "WAITAB/WAITAB", is cleared.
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
                                // Every other case clears the total and the waiter.
                                it.ttl =""
                                it.waiterName =""
                                it.waiterId =""
                            }
                        }
                    }
                }
                //更新当前楼层
                runOnUiThread {
                    // The adapter must be notified on the UI thread, and only the current floor is
                    // redrawn.
                    adts[DiSettings.set_floor_number.toInt()]!!.notifyDataSetChanged()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // There is no onPostExecute, so the null result is never read.
            return null
        }
    }
}
