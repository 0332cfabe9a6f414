package cn.braretra.client.activity

import android.os.AsyncTask
import android.os.Handler
import cn.braretra.client.dao.InformationDao
import cn.braretra.client.dao.OrderDao
import cn.braretra.client.model.Order
import cn.braretra.client.model.OrderMsg
import cn.braretra.client.service.DbService
import cn.braretra.client.service.DiSettings
import cn.braretra.tcp.TcpException
import cn.braretra.util.NubmerUtils
import cn.braretra.util.StringUtils
import cn.braretra.util.ToastUtils
import cn.braretra.view.LoadDialog
import com.pax.poslink.PaymentResponse
import java.math.RoundingMode
import java.text.DecimalFormat

// This file shows part 10 of 15 of the SelectTableVerticalActivity class: its inner AsyncTask
// classes for checking the open table, preparing a charge and sending charge data, plus the
// fields they share. The members below are declared in the other parts:
// private fun handleTimeOut(activity: SelectTableVerticalActivity)
// private fun gotoWaiterOrderChecknoActivity(floorid: String, tabid: String, guestNum: String, ordnumid: String)
// private fun showRetryDia(type: String)
class SelectTableVerticalActivity : BasePayActivity() {
    private var chargeLoadDialog: LoadDialog? = null

    private var ods: List<Order> = ArrayList()
    internal var odCurrOrderId: String? = ""
    private var eName: String = ""

    private val timeOutHandler = Handler()
    private val timeOutRunnable = Runnable { handleTimeOut(this) }

    inner class ChargeDataTask : AsyncTask<PaymentResponse, String, Boolean>() {

        private var os: List<OrderMsg> = ArrayList()
        private var currOrderId: String? = null

        override fun onPreExecute() {
            super.onPreExecute()
            // Removing a pending timeout first keeps only one 5000 ms timer running. onPostExecute
            // cancels it once the work ends.
            timeOutHandler.removeCallbacks(timeOutRunnable)
            timeOutHandler.postDelayed(timeOutRunnable, 5000)
            chargeLoadDialog = LoadDialog(this@SelectTableVerticalActivity)
            chargeLoadDialog!!.setText("Transferring data...")
            chargeLoadDialog!!.show()
        }

    }

    inner class DoBeforeChargeTask : AsyncTask<String, Void, Boolean>() {

        var tempOrderId: String = ""
        var easyCharge: Boolean = false
            private set
        var type = "0"
        var totalPricetip: String? = null

        override fun onPreExecute() {
            super.onPreExecute()
            timeOutHandler.removeCallbacks(timeOutRunnable)
            timeOutHandler.postDelayed(timeOutRunnable, 5000)
            chargeLoadDialog = LoadDialog(this@SelectTableVerticalActivity)
            chargeLoadDialog!!.setText("Transferring data...")
            chargeLoadDialog!!.show()
        }

        override fun doInBackground(vararg params: String): Boolean {
            if (params.isNotEmpty()) {
                type = params[0]
            }

            // ods[0] throws if ods is empty, and only TcpException is caught below.
            tempOrderId = ods[0].ordnumid
            eName = StringUtils.ifNull(ods[0].cr_name, "")
            if (eName.contains("Unpaid")) {
                eName = ""
            }
            try {
                // odCurrOrderId keeps the original id, including a temporary one, so every log
                // line for this charge uses the same key.
                odCurrOrderId = tempOrderId
                // Ids containing "X" are temporary and are swapped for a real id before the hold
                // is placed.
                if (tempOrderId.contains("X")) {
                    tempOrderId = DbService.setTmpToRealOrderId(tempOrderId)
                    AddcardselflogTask().execute(StringUtils.ifNull(odCurrOrderId, ""), "TmpToRealOrderId")
                }
                AddcardselflogTask().execute(StringUtils.ifNull(odCurrOrderId, ""), "Charge Hold")
                OrderDao.chargeHold2(tempOrderId, "Unpaid", payPrice.customTip)
            } catch (e: TcpException) {
                e.printStackTrace()
                return false
            }

            return true
        }

        override fun onPostExecute(result: Boolean) {
            super.onPostExecute(result)
            timeOutHandler.removeCallbacks(timeOutRunnable)
            chargeLoadDialog?.dismiss()
            if (!result) {
                AddcardselflogTask().execute(StringUtils.ifNull(odCurrOrderId, ""), "showRetryDia")
                showRetryDia(type)
                return
            }

            // Only this payment path goes on to a transaction. Otherwise a successful hold ends
            // here.
            if (DiSettings.pay_way_moby) {
                AddcardselflogTask().execute(StringUtils.ifNull(odCurrOrderId, ""), "Calculate Price")
                val temp: Double
                // A non-empty card_fee_bfb is a percentage of ttl: 50.00 at 3 gives a fee of 1.50.
                // Otherwise the flat credit_card_fee applies only when ttl reaches minimum_charge.
                if (DiSettings.card_fee_bfb != "") {
                    val rate = StringUtils.txtToNum(DiSettings.card_fee_bfb)
                    temp = StringUtils.txtToNum(payPrice.ttl) * rate / 100
                } else {
                    temp = if (StringUtils.txtToNum(payPrice.ttl)
                                    >= DiSettings.minimum_charge)
                        StringUtils.txtToNum(DiSettings.credit_card_fee)
                    else
                        0.0
                }
                val df = DecimalFormat()
                df.maximumFractionDigits = 2// 设置保留位数
                df.groupingSize = 0// 不使用千分位
                // FLOOR truncates the fee, so 1.2389 becomes 1.23 and is never rounded up.
                df.roundingMode = RoundingMode.FLOOR
                var round_temp = df.format(temp)

                round_temp = StringUtils.formatv("#0.00", StringUtils.txtToNum(round_temp))
                // Total is ttl + customTip + fee, for example 50.00 + 5.00 + 1.50 = 56.50.
                val totalPricetip: Double = NubmerUtils.add(
                        StringUtils.txtToNum(payPrice.ttl),
                        NubmerUtils.add(
                                StringUtils.txtToNum(payPrice.customTip),
                                StringUtils.txtToNum(round_temp)))
                val totalPricetip_to_show = StringUtils.formatv("#0.00", totalPricetip)

                AddcardselflogTask().execute(StringUtils.ifNull(odCurrOrderId, ""), "Process Transaction: $totalPricetip_to_show")
                // The amount is re-parsed from the two-decimal string, so the amount charged
                // matches the logged figure.
                preProcessTransaction(StringUtils.txtToNum(totalPricetip_to_show), tempOrderId, ods[0].tab_no, true, false)
            }
        }
    }

    inner class AddcardselflogTask : AsyncTask<String, Void, Boolean>() {

        /**
         * Needs two params: order id and message. Failures are swallowed and true is always
         * returned, so logging never blocks a charge.
         */
        override fun doInBackground(vararg params: String): Boolean? {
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

    inner class GetOrdersOpenTableTask : AsyncTask<String, Void, Boolean>() {
        private var checkNo: String = ""
        private var isEmpty: Boolean = false
        private var isNetErr: Boolean = false

        /**
         * Returns false only when some bill for the check has an empty paystatus, which sends the
         * user to the order page. Errors set isNetErr and still return true, so the failure toast
         * is shown.
         */
        override fun doInBackground(vararg params: String): Boolean {
            try {
                checkNo = params[0]
                ods = OrderDao.findById(checkNo)
                isEmpty = ods.isEmpty()
                // 再次验证用户是否结清过订单
                val bills = OrderDao.findBillInfoByOrdnumid(checkNo)
                for (bill in bills) {
                    val status = bill.paystatus
                    if (status.isEmpty()) {
                        return false
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                isNetErr = true
            }

            return true
        }

        /**
         * if false 直接掉到订单页
         */
        override fun onPostExecute(result: Boolean) {
            super.onPostExecute(result)

            // ods is shared by every task. If a later lookup has replaced it with another check's
            // orders, this result is stale and is dropped silently.
            if (ods.isNotEmpty()) {
                if (checkNo != ods[0].ordnumid) {
                    return
                }
            }
            if (!result && ods.isNotEmpty()) {
                gotoWaiterOrderChecknoActivity(ods[0].floorid?:"",
                        ods[0].tab_no?:"",
                        ods[0].guestNum.toString(),
                        ods[0].ordnumid)
            } else {
                // isNetErr wins over isEmpty. Otherwise every bill had a status, so the check
                // counts as paid.
                if (DiSettings.server_language_en) {
                    ToastUtils.showFailure(
                            this@SelectTableVerticalActivity,
                            if (isNetErr)
                                "Error connecting host"
                            else if (isEmpty)
                                "Wrong Check #"
                            else
                                "Bill paid"
                    )
                } else {

                    ToastUtils.showFailure(
                            this@SelectTableVerticalActivity,
                            if (isNetErr)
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

}
