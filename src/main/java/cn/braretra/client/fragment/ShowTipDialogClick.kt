/*
 * Click handler that only dismisses the given dialog and throws if that dialog is null.
 */
package cn.braretra.client.fragment

import android.app.AlertDialog
import android.widget.TextView

internal class ShowTipDialogClick(private val dialog: AlertDialog?) : Function1<TextView?, Unit> {
    override fun invoke(p1: TextView?) {
        dialog!!.dismiss()
    }
}
