/*
 * Switches dialogs: it asks the fragment to show the adjust-tip dialog, then dismisses the current
 * one.
 */
package cn.braretra.client.fragment

import android.app.AlertDialog
import android.widget.TextView

internal class AfterPayShowTipDialogClick(private val fragment: AfterPayFragment, private val dialog: AlertDialog) : Function1<TextView, Unit> {
    override fun invoke(it: TextView) {
      fragment.showAdjustTipDialog()
      dialog.dismiss()
    }
}
