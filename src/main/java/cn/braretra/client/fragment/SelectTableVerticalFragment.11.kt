package cn.braretra.client.fragment

import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import androidx.fragment.app.Fragment
import cn.braretra.client.activity.BaseFragmentActivity
import cn.braretra.client.dao.InformationDao
import cn.braretra.client.dao.OrderDao
import cn.braretra.client.model.Information
import cn.braretra.client.model.Order
import cn.braretra.client.model.PayPrice
import cn.braretra.client.service.DbService
import cn.braretra.client.service.DiSettings
import cn.braretra.client.waitab10anvs.BrareTraClientVerticalActivity
import cn.braretra.tcp.TcpException
import cn.braretra.util.NubmerUtils
import cn.braretra.util.StringUtils
import cn.braretra.util.ThreadUtil
import cn.braretra.util.ToastUtils
import cn.braretra.view.LoadDialog
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Locale

// Background tasks for looking up orders, checking bills and starting charges.
class SelectTableVerticalFragment : Fragment() {


    private var chargeLoadDialog: LoadDialog? = null
    private var language = "english"
    private var payPrice = PayPrice()
    private var ods: List<Order> = mutableListOf()
    var odCurrOrderId = ""
    private var eName = ""
    inner class GetOrdersTask : AsyncTask<String, Void, Boolean>() {
        private var checkNo = ""
        private var isEmpty = false
        private var isNetErr = false
        override fun doInBackground(vararg params: String): Boolean {
            return try {
                var noPaid = false
                // Inputs longer than 8 characters are used as a full order id. Shorter ones get
                // the jobfrom prefix, e.g. "123" becomes jobfrom + "123".
                checkNo = if (params[0].length > 8) {
                    params[0]
                } else {
                    Information.getInstance().jobfrom + params[0]
                }
                ods = OrderDao.findById(checkNo)
                isEmpty = ods.isEmpty()
                if (isEmpty) {
                    // If nothing was found, the lookup is retried as the temporary form jobfrom +
                    // "X" + input, e.g. jobfrom + "X123".
                    checkNo = Information.getInstance().jobfrom + "X" + params[0]
                    ods = OrderDao.findById(checkNo)
                    isEmpty = ods.isEmpty()
                } else {
                    val isBills = OrderDao.findBillInfoByOrdnumid(checkNo)
                    // True (stop) when no bill row has an empty paystatus. An order with no bill
                    // rows therefore also counts as paid.
                    noPaid = !isBills.any { it.paystatus.isEmpty() }
                }
                noPaid
            } catch (e: Exception) {
                e.printStackTrace()
                isNetErr = true
                return true
            }
        }

        override fun onPostExecute(result: Boolean) {
            super.onPostExecute(result)
            // ods is shared by every lookup task in this fragment, so a newer lookup may have
            // replaced it. When its first order is not the one this task asked for, the result is
            // stale and is dropped.
            if (ods.isNotEmpty() && checkNo != ods[0].ordnumid) return
            // The message is picked in this order: network error, then no order found, then
            // already paid.
            if (result || ods.isEmpty()) {
                ToastUtils.showFailure(requireContext(), if (isNetErr) "Error connecting host"
                else (if (isEmpty) "Wrong Check #" else "Bill paid"))
                return
            }

            payPrice.calPrice(ods)
            val bundle = Bundle()
            bundle.putString("allprice", payPrice.getTtl())
            bundle.putString("totalPriceNoTax", payPrice.getTotalPriceNoTax().toString())
            bundle.putString("currOrderId", ods[0].ordnumid)
            bundle.putString("model", if (ods[0].tab_no.contains("XX")) "TAKE_OUT" else "DINE_IN")
            // evaluated, result not used
            ods[0].srvrid.uppercase()
            val isEnglish: Boolean
            // "EN" forces English and "CH" forces Chinese. Any other srvrid keeps the activity's
            // current language, and isEnglish is true only if that is already English.
            if (ods[0].srvrid.uppercase(Locale.getDefault()) != "EN") {
                if (ods[0].srvrid.uppercase(Locale.getDefault()) == "CH") {
                    BrareTraClientVerticalActivity.language = "chinese"
                    isEnglish = false
                } else if (BrareTraClientVerticalActivity.language == "english") {
                    BrareTraClientVerticalActivity.language = "english"
                    isEnglish = true
                } else {
                    isEnglish = false
                }
            } else {
                BrareTraClientVerticalActivity.language = "english"
                isEnglish = true
            }
            bundle.putBoolean("playsound", true)
            bundle.putBoolean("language", isEnglish)
            bundle.putBoolean("show2Btn", true)
            bundle.putBoolean("showSy", true)
            bundle.putString("customerName", "")
            bundle.putString("phone", "")
            bundle.putBoolean("showWaiter", false)
            bundle.putBoolean("allkitchen", true)
            bundle.putString("checkNo", checkNo)
            bundle.putParcelableArrayList("orderList", ArrayList(ods))
            bundle.putBoolean("checkbill", true)
            (lifecycleActivity as BaseFragmentActivity?)?.doPositiveClick(110, bundle)
            AddcardselflogTask().execute(StringUtils.ifNull(checkNo, ""), "findbyid: $checkNo, price: ${payPrice.getTtl()}")

        }
    }
    inner class GetOrdnumidTask : AsyncTask<String, Void, String>() {
        private var shortCheckNo = ""
        override fun doInBackground(vararg params: String): String {
            shortCheckNo = params[0]
            return OrderDao.findShortCheckno(shortCheckNo)
        }

        override fun onPostExecute(result: String) {
            super.onPostExecute(result)
            AddcardselflogTask().execute(StringUtils.ifNull(shortCheckNo, ""), "findShortCheckno: $result")
            // The short number resolved to an order, so it is opened under the jobfrom-prefixed
            // id.
            if (StringUtils.isNotEmpty(result)) {
                GetOrdersOpenTableTask().executeOnExecutor(ThreadUtil.getThreadPoolExecutor(), Information.getInstance().jobfrom + result)
            } else {
                ToastUtils.showFailure(requireContext(), "Wrong Check #")
            }
        }
    }
    inner class GetOrdersOpenTableTask : AsyncTask<String, Void, Boolean>() {
        private var checkNo = ""
        private var isEmpty = false
        private var isNetErr = false
        override fun doInBackground(vararg params: String): Boolean {
            return try {
                var noPaid = false
                checkNo = params[0]
                ods = OrderDao.findById(checkNo)
                isEmpty = ods.isEmpty()
                val isBills = OrderDao.findBillInfoByOrdnumid(checkNo)
                noPaid = !isBills.any { it.paystatus.isEmpty() }
                noPaid
            } catch (e: Exception) {
                e.printStackTrace()
                isNetErr = true
                return true
            }
        }

        override fun onPostExecute(result: Boolean) {
            super.onPostExecute(result)
            // This drops a stale result, as in GetOrdersTask.
            if (ods.isNotEmpty() && checkNo != ods[0].ordnumid) return
            if (result || ods.isEmpty()) {
                ToastUtils.showFailure(requireContext(), if (isNetErr) "Error connecting host"
                else (if (isEmpty) "Wrong Check #" else "Bill paid"))
            } else {
                gotoWaiterOrderChecknoActivity(ods[0].floorid ?: "", ods[0].tab_no ?: "", ods[0].guestNum.toString(), ods[0].ordnumid)
            }
        }
    }
    inner class DoBeforeChargeTask : AsyncTask<String, Void, Boolean>() {
        var easyCharge = false
            private set
        var totalPricetip: String? = null
        var type = "0"
        var tempOrderId = ""
        override fun onPreExecute() {
            super.onPreExecute()
            timeOutHandler.removeCallbacks(timeOutRunnable)
            // A pending timer is removed first so only one 5-second timeout runs. onPostExecute
            // cancels it again.
            timeOutHandler.postDelayed(timeOutRunnable, 5000)
            chargeLoadDialog = LoadDialog(requireContext())
            chargeLoadDialog?.setText("Transferring data...")
            chargeLoadDialog?.show()
        }

        override fun doInBackground(vararg params: String): Boolean {
            if (params.isNotEmpty()) type = params[0]
            // This needs at least one loaded order. An empty ods throws here, and that exception
            // is not caught below.
            tempOrderId = ods[0].ordnumid
            eName = StringUtils.ifNull(ods[0].cr_name, "")
            if (eName.contains("Unpaid")) eName = ""


            return try {
                // odCurrOrderId keeps the id as loaded, possibly the temporary "X" form, for the
                // log entries. tempOrderId becomes the real id used for the hold.
                odCurrOrderId = tempOrderId
                if (tempOrderId.contains("X")) {
                    tempOrderId = DbService.setTmpToRealOrderId(tempOrderId)
                    AddcardselflogTask().execute(StringUtils.ifNull(odCurrOrderId, ""), "TmpToRealOrderId")
                }
                AddcardselflogTask().execute(StringUtils.ifNull(odCurrOrderId, ""), "Charge Hold")
                OrderDao.chargeHold2(tempOrderId, "Unpaid", payPrice.customTip)
                true
            } catch (e: TcpException) {
                e.printStackTrace()
                false
            }
        }

        override fun onPostExecute(result: Boolean) {
            super.onPostExecute(result)
            timeOutHandler.removeCallbacks(timeOutRunnable)
            chargeLoadDialog?.dismiss()
            if (result) {
                if (DiSettings.pay_way_moby) {
                    AddcardselflogTask().execute(StringUtils.ifNull(odCurrOrderId, ""), "Calculate Price")
                    // If card_fee_bfb is set, the fee is a percentage, e.g. 3 with ttl 50.00 gives
                    // 1.50. Otherwise the flat credit_card_fee applies once ttl reaches
                    // minimum_charge, and below that the fee is 0.
                    val cardFee = if (DiSettings.card_fee_bfb != "") StringUtils.txtToNum(DiSettings.card_fee_bfb) * StringUtils.txtToNum(payPrice.ttl) / 100 else if (StringUtils.txtToNum(payPrice.ttl) >= DiSettings.minimum_charge) StringUtils.txtToNum(DiSettings.credit_card_fee) else 0.0

                    // The fee is floored to 2 decimals without group separators, e.g. 1.239
                    // becomes "1.23", so it parses back as a number.
                    val df = DecimalFormat()
                    df.maximumFractionDigits = 2
                    df.groupingSize = 0
                    df.roundingMode = RoundingMode.FLOOR
                    val creditCardFee: String = StringUtils.formatv("#0.00", StringUtils.txtToNum(df.format(cardFee)))
                    // The total is ttl + customTip + card fee, e.g. 50.00 + 5.00 + 1.50 = 56.50.
                    val allprice = NubmerUtils.add(StringUtils.txtToNum(payPrice.ttl), NubmerUtils.add(StringUtils.txtToNum(payPrice.customTip), StringUtils.txtToNum(creditCardFee)))
                    val finalPriceStr = StringUtils.formatv("#0.00", allprice.toDouble())
                    AddcardselflogTask().execute(StringUtils.ifNull(odCurrOrderId, ""), "Process Transaction: $finalPriceStr")
                }
            } else {
                AddcardselflogTask().execute(StringUtils.ifNull(odCurrOrderId, ""), "showRetryDia")
                showRetryDia(type)
            }
        }
    }
    /**
     * Logging failures are printed and swallowed, and the result is always true, so a failed log
     * never blocks the caller.
     */
    inner class AddcardselflogTask : AsyncTask<String?, Void?, Boolean>() {
        override fun doInBackground(vararg params: String?): Boolean {
            try {
                InformationDao.addcardselflog(params[0], params[1])
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return true
        }

        override fun onPostExecute(result: Boolean) {
            super.onPostExecute(result)
        }
    }
    private val timeOutHandler = Handler()
    private val timeOutRunnable = Runnable {
        chargeLoadDialog?.dismiss()
        // The timeout text follows this fragment's own language field, not the activity's.
        if (language=="english") {
            ToastUtils.showFailure(context, "Payment service not responding")
        } else {
            ToastUtils.showFailure(context, "支付服务没有响应")
        }
        AddcardselflogTask().execute(StringUtils.ifNull(odCurrOrderId, ""), "Timeout Payment Service")
    }
}
