/*
 * Re-posts itself every second on the handler while the device is charging, counting each run in
 * the shared counter, and dismisses the tip dialog once charging stops or the count passes 10.
 */
package cn.braretra.client.activity

import android.app.AlertDialog
import android.os.Handler

import cn.braretra.util.BatteryUtils

import kotlin.jvm.internal.Ref

class TipDialogCountdownRunnable(private val count: Ref.IntRef,
                                          private val mainActivity: SelectTableVerticalActivity,
                                          private val mainHandler: Handler,
                                          private val tipDialog: AlertDialog) : Runnable {
    override fun run() {
        if (count.element <= 10) {
            if (!BatteryUtils.isBatteryCharging(mainActivity!!.applicationContext)) {
                mainHandler.removeCallbacks(this)
                tipDialog.dismiss()
            } else {
                // Removing first keeps at most one pending copy of this runnable queued.
                mainHandler.removeCallbacks(this)
                mainHandler.postDelayed(this, (1000).toLong())
                count.element = count.element + 1
            }
        } else {
            mainHandler.removeCallbacks(this)
            tipDialog.dismiss()
        }
    }
}
