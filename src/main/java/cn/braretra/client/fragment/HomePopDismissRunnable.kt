/*
 * Runnable that dismisses the given popup window and throws if it is null.
 */
package cn.braretra.client.fragment

import android.widget.PopupWindow

internal class HomePopDismissRunnable(private val popupWindow: PopupWindow?) : Runnable {
    override fun run() {
        popupWindow!!.dismiss()
    }
}
