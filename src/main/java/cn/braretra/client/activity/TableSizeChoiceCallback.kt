/*
 * Applies a chosen table size: stores it in memory and in saved settings, marks the size as
 * user-chosen, redraws the tables and runs the refresh tick at once.
 */
package cn.braretra.client.activity

import cn.braretra.client.service.DiSettings
import com.afollestad.materialdialogs.MaterialDialog

internal class TableSizeChoiceCallback(private val _this: SelectTableVerticalActivity): Function3<MaterialDialog, Int, CharSequence, Unit> {
    override fun invoke(dialog: MaterialDialog, which: Int, text: CharSequence) {
        _this.mNoTouchTime = 0

        DiSettings.table_size = which
        DiSettings.putInt("table_size", which)
        DiSettings.custom_tablesize = true
        DiSettings.putBoolean("custom_tablesize", true)
        // Only size 3 keeps a pending message flag.
        if (which != 3) {
            DiSettings.show_message = 0
        }
        _this.initMainView()
        _this.mRefreshHandler.removeCallbacks(_this.mRefreshRunnable)
        _this.mRefreshHandler.post(_this.mRefreshRunnable)
    }

}
