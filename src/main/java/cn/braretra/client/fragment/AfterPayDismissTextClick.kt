/*
 * Click handler that closes the given dialog when its text is tapped.
 */
package cn.braretra.client.fragment

import android.app.AlertDialog
import android.widget.TextView

internal class AfterPayDismissTextClick(private val dialog: AlertDialog) : Function1<TextView, Unit> {
    override fun invoke(it: TextView) {
      dialog.dismiss()
    }
}
