/*
 * Checks the charging state once a second while the tip dialog shows. It dismisses the dialog as
 * soon as charging stops, or once the shared count exceeds 10.
 */
package cn.braretra.client.fragment

import android.app.AlertDialog
import android.os.Handler
import cn.braretra.util.BatteryUtils
import com.norvetra.utils.applicationContext
import kotlin.jvm.internal.Ref

class TipDialogRunnable(private val count: Ref.IntRef, private val handler: Handler, private val dialog: AlertDialog) : Runnable {

    override fun run() {
        if (count.element <= 10) {
            if (!BatteryUtils.isBatteryCharging(applicationContext)) {
                handler.removeCallbacks(this)
                dialog.dismiss()
            } else {
                // Removing before reposting keeps at most one copy of this runnable queued.
                handler.removeCallbacks(this)
                handler.postDelayed(
                    this,
                    1000
                )
                // The count is shared through the IntRef, so every run of this instance advances
                // the same counter.
                count.element++
            }
        } else {
            handler.removeCallbacks(this)
            dialog.dismiss()
        }
    }
}
