/*
 * Reset action that closes the dialog, recalculates the tip with "0" and restores the tip buttons'
 * backgrounds.
 */
package cn.braretra.client.fragment

import android.app.AlertDialog
import android.widget.Button

internal class AskTipDialog3Reset(
    private val dialog: AlertDialog,
    private val billPay: BillPayFragment
) : (Button?) -> Unit {
    override fun invoke(p1: Button?) {
        dialog.dismiss()
        billPay.jisuanTip("0")
        billPay.restTipButtonBackground()
    }
}
