/*
 * Handles a tap on a table cell. The cell's tag holds its index into adapter.mTables. The chosen
 * table is stored in fragment.table2, and GetLockTableStatusTask then runs with it on the shared
 * thread pool. Taps are blocked with a tip dialog while the battery is charging and
 * moby_power_model is 2.
 */
package cn.braretra.client.fragment

import android.widget.RelativeLayout
import cn.braretra.client.service.DiSettings
import cn.braretra.util.BatteryUtils
import cn.braretra.util.StringUtils
import cn.braretra.util.ThreadUtil
import com.norvetra.utils.applicationContext

/**
 * 描述：点击桌台监听器
 */
class TableClickListener(
    private val fragment: SelectTableVerticalFragment,
    private val adapter: SelectTableVerticalFragment.SelectTableAdapter
) : (RelativeLayout) -> Unit {

    override fun invoke(child: RelativeLayout) {
        if (BatteryUtils.isBatteryCharging(applicationContext) && DiSettings.moby_power_model == 2) {
            fragment.createTipDialog()
            return
        }
        // The tag must be a String holding the index; an index past the list end is ignored by the
        // check below.
        val p = StringUtils.txtToInt(child.tag as String)
        if (p < adapter.mTables.size) {
            // Tables lacking a floorid or a tabid are ignored.
            if (adapter.mTables[p].floorid == null || StringUtils.isEmpty(
                    adapter.mTables[p].tabid
                )
            ) {
                return
            }

            fragment.table2 = adapter.mTables[p]

            //服务开台密码
            val iservOpenTableLogin = DiSettings.getInfo("iservopentablelogin").equals("1")
            // With the setting on, an empty tablestatus and no sry login, the tap goes to
            // openTableLogin instead of opening the table.
            if (iservOpenTableLogin && fragment.table2.tablestatus.equals("") && !DiSettings.sryIsLogin) {
                fragment.openTableLogin()
                return
            }
            // 开台
            fragment.openTableTask =
                fragment.GetLockTableStatusTask().executeOnExecutor(
                    ThreadUtil.getThreadPoolExecutor(),
                    fragment.table2
                )
        }
    }
}
