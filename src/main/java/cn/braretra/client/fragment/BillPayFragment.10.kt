package cn.braretra.client.fragment

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import cn.braretra.client.activity.BaseFragmentActivity
import cn.braretra.client.dao.OrderDao
import cn.braretra.client.model.Information
import cn.braretra.client.model.Order
import cn.braretra.client.model.Payment
import cn.braretra.client.service.DbService
import cn.braretra.client.service.DiApplication
import cn.braretra.client.service.DiSettings
import cn.braretra.client.waitab10anvs.R
import cn.braretra.util.StringUtils
import cn.braretra.util.ToastUtils
import cn.braretra.view.LoadDialog

class BillPayFragment : DialogFragment2(), View.OnClickListener {
    private var currOrderId: String? = ""
    internal var mOrders: ArrayList<Order> = ArrayList()
    internal var notip = false
    private var taxPrice = 0.0

    // 总价
    private var allprice = ""
    private var tipsWithTax = ""
    private var totalPriceNoTax = ""

    /**
     * 现金支付任务
     */
    inner class PayCashTask : AsyncTask<String, Void, Boolean>() {

        private var loadDialog: LoadDialog? = null

        override fun onPreExecute() {
            super.onPreExecute()
            loadDialog = LoadDialog(lifecycleActivity)
            loadDialog!!.show()
        }

        override fun doInBackground(vararg params: String?): Boolean? {
            try {
                // An ID containing "X" is temporary; it is swapped for the real order ID first, so
                // the invoice, payment and table rows below all use the real one. The field is
                // overwritten, so later uses see the real ID.
                if (currOrderId!!.contains("X")) {
                    currOrderId = DbService.setTmpToRealOrderId(currOrderId)
                }

                // When tipsWithTax is "1" the amount comes from allprice, otherwise from
                // totalPriceNoTax.
                var allPrice = if ("1" == tipsWithTax) StringUtils.txtToNum(allprice) else StringUtils.txtToNum(totalPriceNoTax)
                // Keeps 20 percent of the amount, e.g. 50.00 becomes 10.0; this one value is used
                // for the invoice, payment, tender and check amounts.
                allPrice = allPrice * 20 / 100

                // ========================================== 下面是支付逻辑 =====================================
                val sTaxRate = Information.getInstance().taxrate
                // A missing or non-numeric tax rate throws here, which skips both the invoice and
                // the payment.
                val taxRate = java.lang.Double.parseDouble(sTaxRate)

                OrderDao.setaddorderinvoice73(
                        currOrderId, "" + allPrice, "" + allPrice,
                        DiApplication.getLogin().userid, "" + taxRate,
                        totalPriceNoTax, StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + taxPrice, DiSettings.AmountRoundType))), "0", "1")

                // 在payment表插入数据
                val payment = Payment()
                payment.setOrdnumid(currOrderId)
                payment.payby = "CASH"
                payment.payment = "" + allPrice
                payment.jobdate = Information.getInstance().jobfrom
                payment.setTender(StringUtils.formatv("#0.00", allPrice))
                payment.checkamt = "" + allPrice

                OrderDao.addPaymentSql(payment)

                // An empty order list throws here after the invoice and payment are already
                // written. A tab_no of "XX" leaves every table status unchanged.
                val tab_no = mOrders[0].tab_no
                if (tab_no != "XX") {
                    // 在table表中修改桌台状态 ( 支付完成 )
                    DbService.setTableStatus(tab_no, "PAID", "1")
                }
            } catch (e: Exception) {
                // Failures are only printed; the result stays null and onPostExecute runs the same
                // way either way.
                e.printStackTrace()
            }

            return null
        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)

            loadDialog!!.dismiss()
            ToastUtils.showSuccess(lifecycleActivity, R.string.operate_successful)

            // 支付成功以后, 回到快速点餐那个界面
            val bundle = Bundle()
            bundle.putInt("act", 73)   // 取消之前的点餐, 到菜单选择
            bundle.putBoolean("notip", notip)   // 设置时没有小费, 这次也不需要小费(true), 或者相反
            val baseActivity = lifecycleActivity as BaseFragmentActivity
            // Both tasks send the same bundle, so the caller treats a paid order and a voided
            // order alike.
            baseActivity.doPositiveClick(90, bundle)

            this@BillPayFragment.dismiss()
        }
    }

    /**
     * 作废任务
     */
    inner class VoidTask : AsyncTask<String, Void, Boolean>() {

        private var loadDialog: LoadDialog? = null

        override fun onPreExecute() {
            super.onPreExecute()
            loadDialog = LoadDialog(lifecycleActivity)
            loadDialog!!.show()
        }

        override fun doInBackground(vararg params: String?): Boolean? {
            try {
                // The order is deleted before the bill is marked VOID, under the logged-in user's
                // ID and name.
                OrderDao.deleteOrderByOrdnumid3(currOrderId)
                OrderDao.deleteBillByInfo(currOrderId, "", "VOID", DiApplication.getLogin().userid, DiApplication.getLogin().username)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return null
        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)

            ToastUtils.showSuccess(lifecycleActivity, R.string.operate_successful)

            loadDialog!!.dismiss()

            // 作废以后, 回到快速点餐那个界面
            val bundle = Bundle()
            bundle.putInt("act", 73)   // 取消之前的点餐, 到菜单选择
            bundle.putBoolean("notip", notip)   // 设置时没有小费, 这次也不需要小费(true), 或者相反
            val baseActivity = lifecycleActivity as BaseFragmentActivity
            baseActivity.doPositiveClick(90, bundle)

            this@BillPayFragment.dismiss()
        }
    }

    companion object {

        /**
         * @param args 参数, 其中 orderList 是订单信息, 也记录了桌台和座位信息
         * @return Fragment
         */
        @JvmStatic
        fun newInstance2(args: Bundle): BillPayFragment {
            val fragment = BillPayFragment()

            val bundle = Bundle()
            // Only the keys listed here reach the fragment. The optional ones are copied only when
            // present, so a missing key stays distinct from false.
            bundle.putString("allprice", args.getString("allprice"))
            bundle.putString("totalPriceNoTax", args.getString("totalPriceNoTax"))
            bundle.putString("currOrderId", args.getString("currOrderId"))
            bundle.putString("model", args.getString("model"))
            bundle.putBoolean("language", args.getBoolean("language"))

            bundle.putBoolean("allkitchen", args.getBoolean("allkitchen", false))
            bundle.putBoolean("showWaiter", args.getBoolean("showWaiter", false))
            bundle.putString("phone", args.getString("phone", ""))
            if (args.containsKey("playsound")) {
                bundle.putBoolean("playsound", args.getBoolean("playsound"))
            }
            if (args.containsKey("show2Btn")) {
                bundle.putBoolean("show2Btn", args.getBoolean("show2Btn"))
            }
            if (args.containsKey("showSy")) {
                bundle.putBoolean("showSy", args.getBoolean("showSy"))
            }
            if (args.containsKey("noSign")) {
                bundle.putBoolean("noSign", args.getBoolean("noSign"))
            }
            if (args.containsKey("customerName")) {
                bundle.putString("customerName", args.getString("customerName"))
            }
            //加入Check No
            if (args.containsKey("checkNo")) {
                bundle.putString("checkNo", args.getString("checkNo"))
            }
            bundle.putParcelableArrayList("orderList", args.getParcelableArrayList("orderList"))
            fragment.arguments = bundle
            return fragment
        }

        //下面是处理图片的代码
        fun readBitMap(pathName: String): Bitmap {
            val opt = BitmapFactory.Options()
            opt.inPreferredConfig = Bitmap.Config.RGB_565 // 降低图片从ARGB888到RGB565
            // Halves each side, e.g. a 2000x1000 file decodes to 1000x500. Together with RGB_565
            // (2 bytes per pixel instead of 4), memory drops to one eighth.
            opt.inSampleSize = 2 // 图片长宽方向缩小倍数
            return BitmapFactory.decodeFile(pathName, opt)
        }
    }
}
