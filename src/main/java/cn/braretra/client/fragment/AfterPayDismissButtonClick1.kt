/*
 * Click handler that closes the given dialog when its button is pressed.
 */
package cn.braretra.client.fragment

import android.app.AlertDialog
import android.widget.Button

internal class AfterPayDismissButtonClick1(private val dialog: AlertDialog) : Function1<Button, Unit> {
    override fun invoke(it: Button) {
      dialog.dismiss()
    }
}
