/*
 * Confirm action for a tip dialog that stores the tip, clears notip and recalculates, then shows
 * the sign view on the same fragment instead of sending a bundle.
 */
package cn.braretra.client.fragment

import android.widget.Button

internal class AskTipDialog3Confirm(
    private val dialog: android.app.AlertDialog,
    private val billPay: BillPayFragment,
    private val iTip: String
) : kotlin.jvm.functions.Function1<Button?, kotlin.Unit> {
    override fun invoke(p1: Button?) {
        dialog.dismiss()
        billPay.ttl3 = iTip
        billPay.notip = false
        billPay.jisuanTip(billPay.ttl3)
        billPay.showSignView()
        dialog.dismiss()
    }
}
