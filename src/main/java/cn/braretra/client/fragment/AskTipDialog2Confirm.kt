/*
 * Confirm action for a tip dialog. It closes the dialog, stores the chosen tip on the
 * BillPayFragment, recalculates with jisuanTip and saves the bitmap if one exists. It then sends a
 * Bundle of tip, signPath, yuy, tableNo, notip and orders to the host activity's doPositiveClick,
 * and finally dismisses the fragment.
 */
package cn.braretra.client.fragment

import android.os.Bundle
import android.widget.Button
import cn.braretra.client.activity.BaseFragmentActivity

internal class AskTipDialog2Confirm(
    private val dialog: android.app.AlertDialog,
    private val billPay: BillPayFragment,
    private val iTip: String
) : kotlin.jvm.functions.Function1<Button?, kotlin.Unit> {
    override fun invoke(p1: Button?) {
        dialog.dismiss()
        // ttl3 is set first because both jisuanTip and the bundle read it.
        billPay.ttl3 = iTip
        billPay.notip = false
        billPay.jisuanTip(billPay.ttl3)
        if (billPay.baseBitmap != null) {
            billPay.saveBitmap()
        }
        val bundle = Bundle()
        bundle.putInt("act", 1)
        bundle.putString("tip", billPay.ttl3)
        bundle.putString("signPath", billPay.signPath)
        bundle.putBoolean("yuy", billPay.yuy)
        bundle.putString("tableNo", billPay.tableNo)
        // With skipTip set, the bundle carries notip true even though the field was just cleared.
        if (billPay.skipTip) {
            bundle.putBoolean("notip", true)
        } else {
            bundle.putBoolean("notip", billPay.notip)
        }
        bundle.putParcelableArrayList("orderList", billPay.mOrders)
        (billPay.lifecycleActivity as BaseFragmentActivity?)!!.doPositiveClick(
            DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL_MOBY7,
            bundle
        )
        billPay.dismiss()
    }
}
