/*
 * Click handler that closes the given dialog when its image is tapped.
 */
package cn.braretra.client.fragment

import android.app.AlertDialog
import android.widget.ImageView

internal class AfterPayDismissImageClick(private val dialog: AlertDialog) : Function1<ImageView, Unit> {
    override fun invoke(it: ImageView) {
      dialog.dismiss()
    }
}
