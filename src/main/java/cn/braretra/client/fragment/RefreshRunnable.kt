package cn.braretra.client.fragment

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import cn.braretra.client.activity.RemindTimeDiaActivity
import cn.braretra.client.dao.OrderDao
import cn.braretra.client.service.DiSettings
import cn.braretra.client.waitab10anvs.R
import cn.braretra.tcp.TcpException
import cn.braretra.util.BatteryUtils
import cn.braretra.util.StringUtils
import cn.braretra.util.ThreadUtil
import cn.braretra.util.window.FloatingWindowManager
import com.norvetra.utils.applicationContext

/**
 * Refresh tick for the table screen. Each run reposts itself 5 seconds later, so both counters
 * below count seconds in steps of 5.
 */
internal class RefreshRunnable(
    private val fragment: SelectTableVerticalFragment
) : Runnable {

    override fun run() {
        fragment.batteryTime += 5
        fragment.mNoTouchTime += 5
        // The counters rise before this check. A detached fragment returns without reposting, so
        // no further tick is scheduled from this run.
        if (!fragment.isAdded) {
            return
        }
        // Idle time only builds up on the bare screen. A visible child fragment, or a floating
        // window for this activity, keeps resetting it.
        if (fragment.getVisibleFragment() == null) {
            if (FloatingWindowManager.hasFloatWindowByToken(fragment.requireActivity())) {
                fragment.mNoTouchTime = 0
            }
        } else {
            fragment.mNoTouchTime = 0
        }

        fragment.binding.dianchi.visibility = View.GONE
        // At 5-second ticks, 20 means four idle ticks. Clearing show_message makes the panel open
        // once per raised flag.
        if (fragment.mNoTouchTime >= 20 && DiSettings.show_message == 1) { // 消息提示
            DiSettings.show_message = 0
            fragment.binding.msgRecyclerView.visibility = View.VISIBLE
            fragment.binding.llMain.visibility = View.VISIBLE
            fragment.binding.ivMsg.setImageResource(
                if (fragment.hasCall) R.drawable.msg_warning else R.drawable.table_msg_half
            )
        }

        // The idle limit is moreTime seconds when set, otherwise 60. moreTime is cleared once the
        // limit is reached, so the next limit is 60 again.
        if (fragment.mNoTouchTime >= (if (fragment.moreTime == 0) 60 else fragment.moreTime) &&
            !BatteryUtils.isBatteryCharging(applicationContext) && fragment.showDialog
        ) {
            fragment.moreTime = 0
            // When isStop is set, no reminder opens and the tick carries on. When it is not set,
            // the return skips the repost at the end of run.
            if (!fragment.isStop) {
                val intent = Intent(fragment.requireContext(), RemindTimeDiaActivity::class.java)
                intent.putExtra("remindMsg", "Going to battery saving mode in 20 seconds. Touch the screen to return.")
                intent.putExtra("yuy", true)
                fragment.startActivityForResult(intent, 401)
                return
            }
        }

        fragment.binding.dianchiTv.text = BatteryUtils.level2 // level
        if (BatteryUtils.isBatteryCharging(applicationContext)) {
            fragment.binding.dianchiTv.background =
                fragment.resources.getDrawable(R.drawable.battery_charg)
        } else {
            fragment.binding.dianchiTv.background =
                fragment.resources.getDrawable(R.mipmap.battery)
        }
        // Shift the battery text right as the level rises
        val batteryLevel = StringUtils.txtToInt(BatteryUtils.level2) // 剩余电量
        // The margin grows by 2 for each 10% band. For example, 100 gives 20, 95 gives 18, 15
        // gives 2, and anything below 10 gives 0.
        if (batteryLevel == 100) {
            val layoutParams = fragment.binding.dianchiTv.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(20, 0, 0, 0)
            fragment.binding.dianchiTv.layoutParams = layoutParams
        } else if (batteryLevel >= 90 && batteryLevel < 100) {
            val layoutParams = fragment.binding.dianchiTv.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(18, 0, 0, 0)
            fragment.binding.dianchiTv.layoutParams = layoutParams
        } else if (batteryLevel >= 80 && batteryLevel < 90) {
            val layoutParams = fragment.binding.dianchiTv.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(16, 0, 0, 0)
            fragment.binding.dianchiTv.layoutParams = layoutParams
        } else if (batteryLevel >= 70 && batteryLevel < 80) {
            val layoutParams = fragment.binding.dianchiTv.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(14, 0, 0, 0)
            fragment.binding.dianchiTv.layoutParams = layoutParams
        } else if (batteryLevel >= 60 && batteryLevel < 70) {
            val layoutParams = fragment.binding.dianchiTv.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(12, 0, 0, 0)
            fragment.binding.dianchiTv.layoutParams = layoutParams
        } else if (batteryLevel >= 50 && batteryLevel < 60) {
            val layoutParams = fragment.binding.dianchiTv.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(10, 0, 0, 0)
            fragment.binding.dianchiTv.layoutParams = layoutParams
        } else if (batteryLevel >= 40 && batteryLevel < 50) {
            val layoutParams = fragment.binding.dianchiTv.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(8, 0, 0, 0)
            fragment.binding.dianchiTv.layoutParams = layoutParams
        } else if (batteryLevel >= 30 && batteryLevel < 40) {
            val layoutParams = fragment.binding.dianchiTv.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(6, 0, 0, 0)
            fragment.binding.dianchiTv.layoutParams = layoutParams
        } else if (batteryLevel >= 20 && batteryLevel < 30) {
            val layoutParams = fragment.binding.dianchiTv.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(4, 0, 0, 0)
            fragment.binding.dianchiTv.layoutParams = layoutParams
        } else if (batteryLevel >= 10 && batteryLevel < 20) {
            val layoutParams = fragment.binding.dianchiTv.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(2, 0, 0, 0)
            fragment.binding.dianchiTv.layoutParams = layoutParams
        } else {
            val layoutParams = fragment.binding.dianchiTv.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(0, 0, 0, 0)
            fragment.binding.dianchiTv.layoutParams = layoutParams
        }

        // A level below 20 on battery is reported without resetting batteryTime, so it is sent
        // again on every tick while low. The other two branches send an empty level and reset the
        // counter. All three need a guest table number.
        if (fragment.batteryTime >= 20 &&
            !BatteryUtils.isBatteryCharging(applicationContext) &&
            StringUtils.txtToInt(BatteryUtils.level2) < 20 &&
            StringUtils.isNotEmpty(DiSettings.set_guest_tabno)
        ) {
            // The update runs off the handler thread. A TcpException is only printed, so the value
            // is sent again on a later tick.
            Thread {
                try {
                    OrderDao.excubySql(
                        "UPDATE table_status SET batterylevel=" +
                            StringUtils.quote(BatteryUtils.level2) +
                            " WHERE tableid=" + StringUtils.quote(DiSettings.set_guest_tabno) + ";"
                    )
                } catch (e: TcpException) {
                    e.printStackTrace()
                }
            }.start()
        } else if (BatteryUtils.isBatteryCharging(applicationContext) && fragment.batteryTime >= 30 &&
            StringUtils.isNotEmpty(DiSettings.set_guest_tabno)
        ) {
            fragment.batteryTime = 0
            Thread {
                try {
                    OrderDao.excubySql(
                        "UPDATE table_status SET batterylevel=" +
                            StringUtils.quote("") +
                            " WHERE tableid=" + StringUtils.quote(DiSettings.set_guest_tabno) + ";"
                    )
                } catch (e: TcpException) {
                    e.printStackTrace()
                }
            }.start()
        } else if (fragment.batteryTime >= 20 &&
            !BatteryUtils.isBatteryCharging(applicationContext) &&
            StringUtils.txtToInt(BatteryUtils.level2) > 20 &&
            StringUtils.isNotEmpty(DiSettings.set_guest_tabno)
        ) {
            fragment.batteryTime = 0
            Thread {
                try {
                    OrderDao.excubySql(
                        "UPDATE table_status SET batterylevel=" +
                            StringUtils.quote("") +
                            " WHERE tableid=" + StringUtils.quote(DiSettings.set_guest_tabno) + ";"
                    )
                } catch (e: TcpException) {
                    e.printStackTrace()
                }
            }.start()
        }

        // 判断开台记录
        if (DiSettings.getInfo("iservopentablelogin") == "1") {
            fragment.ReportTask().executeOnExecutor(ThreadUtil.getThreadPoolExecutor())
        }
        // Removing first keeps only one tick queued, even when run is also posted directly, as the
        // mode dialog does.
        fragment.mRefreshHandler.removeCallbacks(this)
        fragment.mRefreshHandler.postDelayed(this, 5 * 1000L)
    }
}
