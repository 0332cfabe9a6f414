/*
 * Handles a tap on a table row: it may show a charging tip instead, resolves the row from the
 * view's tag, records the table on the activity, and starts a lock-status task unless a login is
 * required first.
 */
package cn.braretra.client.activity

import android.widget.RelativeLayout

import cn.braretra.client.service.DiSettings
import cn.braretra.util.BatteryUtils
import cn.braretra.util.StringUtils

internal class SelectTableAdapterGetViewLambda(private val mainActivity: SelectTableVerticalActivity
                                               , private val selectTableAdapter: SelectTableVerticalActivity.SelectTableAdapter
) : Function1<RelativeLayout, Unit> {

    override fun invoke(it: RelativeLayout) {
        if (BatteryUtils.isBatteryCharging(mainActivity.applicationContext) && DiSettings.moby_power_model == 2) {
            mainActivity.createTipDialog()
            return
        }
        val nTag = it.tag as String
        val row = StringUtils.txtToInt(nTag)
        // Rows past the end of the list, or tables with no floor or table id, do nothing.
        if (row < selectTableAdapter.mTables.size && selectTableAdapter.mTables[row].getFloorid() != null
                && selectTableAdapter.mTables[row].getTabid() != null) {
            mainActivity.table2 = selectTableAdapter.mTables[row]
            var bLogin = false
            if (DiSettings.getInfo("iservopentablelogin") == "1") bLogin = true
            if (bLogin) {
                // A login is required only when the setting is "1", the table status is empty and
                // no one is logged in.
                if (mainActivity.table2.getTablestatus() == "" && !DiSettings.sryIsLogin) {
                    mainActivity.openTableLogin()
                    return
                }
            }
            val openTableTask1 = mainActivity.GetLockTableStatusTask()
            mainActivity.openTableTask = openTableTask1.execute(mainActivity.table2)
        }
    }
}
