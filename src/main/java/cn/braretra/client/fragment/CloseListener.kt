package cn.braretra.client.fragment

import android.widget.ImageView
import com.afollestad.materialdialogs.MaterialDialog

internal class CloseListener(
    private val tableDialog: MaterialDialog
) : (ImageView) -> Unit {

    /**
     * Close icon handler that only dismisses the table dialog.
     */
    override fun invoke(view: ImageView) {
        tableDialog.dismiss()
    }
}
