/*
 * On click, removes the pending runnable from the handler so it stops rescheduling, then dismisses
 * the dialog.
 */
package cn.braretra.client.fragment

import android.app.AlertDialog
import android.os.Handler
import android.widget.Button

class TipDialogButtonListener(private val handler: Handler, private val runnable: TipDialogRunnable, private val dialog: AlertDialog) : (Button) -> Unit {

    override fun invoke(button: Button) {
        handler.removeCallbacks(runnable)
        dialog.dismiss()
    }
}
