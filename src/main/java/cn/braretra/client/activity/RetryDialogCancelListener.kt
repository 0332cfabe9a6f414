/*
 * Cancel button of the retry dialog: only dismisses it, without retrying.
 */
package cn.braretra.client.activity

import android.app.AlertDialog
import android.widget.Button

internal class RetryDialogCancelListener(private val dialog: AlertDialog) : (Button) -> Unit {
    override fun invoke(button: Button) {
        dialog.dismiss()
    }
}
