package cn.braretra.client.activity

import android.app.AlertDialog
import android.widget.Button

/**
 * "Try again" after a failed charge hold: closes the dialog and runs the hold again with the same
 * type.
 */
internal class RetryDialogRetryListener(
    private val dialog: AlertDialog,
    private val _this: SelectTableVerticalActivity,
    private val type: String
) : (Button) -> Unit {
    override fun invoke(button: Button) {
        dialog.dismiss()
        _this.chargeTask = _this.DoBeforeChargeTask().execute(type)
    }
}
