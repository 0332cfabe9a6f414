package cn.braretra.client.fragment

/**
 * Button callback that only dismisses the MaterialDialog it was built with and ignores which
 * button was clicked.
 */
internal class ReceiptDialogDismiss(private val dialog: com.afollestad.materialdialogs.MaterialDialog) :
    kotlin.jvm.functions.Function1<android.widget.Button, kotlin.Unit> {
    override fun invoke(p1: android.widget.Button) {
        dialog.dismiss()
    }
}
