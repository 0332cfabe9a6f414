/*
 * Button handler that cancels the pending countdown runnable before it dismisses the tip dialog,
 * so the countdown does not keep re-posting itself.
 */
package cn.braretra.client.activity

import android.app.AlertDialog
import android.os.Handler
import android.widget.Button

internal class TipDialogDismissLambda(private val mainHandler: Handler,
                                      private val shutdownTask: TipDialogCountdownRunnable,
                                      private val tipDialog: AlertDialog) : Function1<Button?, Unit> {

    override fun invoke(it: Button?) {
        mainHandler.removeCallbacks(shutdownTask)
        tipDialog.dismiss()
    }
}
