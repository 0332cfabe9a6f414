/*
 * Button click handler that dismisses the dialog, then calls showAADialog when aapay is set, or
 * otherwise sets payWays to 1 before calling done.
 */
package cn.braretra.client.fragment

import android.app.AlertDialog
import android.widget.Button

internal class CreateCardfeeDialogClick(private val dialog: AlertDialog?, private val aapay: Boolean, private val fragment: ShoppingCartPayFragment?) : Function1<Button, Unit> {
    override fun invoke(p1: Button) {
        dialog!!.dismiss()
        if (aapay) {
            fragment!!.showAADialog()
        } else {
            fragment!!.payWays = 1
            fragment.done()
        }
    }
}
