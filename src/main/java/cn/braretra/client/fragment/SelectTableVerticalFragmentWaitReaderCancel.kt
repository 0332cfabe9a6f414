/*
 * Button click handler that marks the fragment as cancelled and closes the loading dialog.
 */
package cn.braretra.client.fragment

import android.widget.Button
import cn.braretra.view.LoadDialog

internal class SelectTableVerticalFragmentWaitReaderCancel(
    private val fragment: SelectTableVerticalFragment,
    private val dialog: LoadDialog
) : (Button) -> Unit {

    override fun invoke(button: Button) {
        fragment.isCancel = true
        // Drops the queued reader-error runnable so it cannot run after the cancel.
        fragment.mReaderErrorHandler.removeCallbacks(fragment.mReaderErrorRunnable)
        dialog.dismiss()
    }
}
