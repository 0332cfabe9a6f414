/*
 * Callback for a list-dialog choice. It stores the picked index as the activity's curMode, resets
 * its idle counter and reruns the refresh runnable at once.
 */
package cn.braretra.client.activity

import com.afollestad.materialdialogs.MaterialDialog

internal class CurModeChoiceCallback(private val _this: SelectTableVerticalActivity): Function3<MaterialDialog, Int, CharSequence, Unit>{
    override fun invoke(dialog: MaterialDialog, which: Int, text: CharSequence) {
        _this.curMode = which
        _this.mNoTouchTime = 0

        // Removing before posting leaves a single queued run of the refresh runnable, not two.
        _this.mRefreshHandler.removeCallbacks(_this.mRefreshRunnable)
        _this.mRefreshHandler.post(_this.mRefreshRunnable)
    }
}
