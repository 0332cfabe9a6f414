/*
 * Reset action for a tip dialog that closes it, recalculates the tip with "0" and restores the tip
 * buttons' backgrounds.
 */
package cn.braretra.client.fragment

import android.widget.Button

internal class AskTipDialog2Reset(
    private val dialog: android.app.AlertDialog,
    private val billPay: BillPayFragment
) : kotlin.jvm.functions.Function1<Button?, kotlin.Unit> {
    override fun invoke(p1: Button?) {
        dialog.dismiss()
        billPay.jisuanTip("0")
        billPay.restTipButtonBackground()
    }

}
