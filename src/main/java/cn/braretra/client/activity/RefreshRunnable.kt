/*
 * A five-second tick for the table-selection screen that drives the idle timers, the battery
 * badge, the guest table's battery report and the periodic status refresh. Each run adds 5 to the
 * activity's batteryTime and mNoTouchTime, so both count seconds, and other code, such as the
 * table size callbacks, sets mNoTouchTime back to 0. Database writes run on short-lived threads
 * and the table status goes through the activity's AsyncTasks, so this run itself only updates
 * views. The run ends by posting itself again, except when it hands off to the battery-saving
 * reminder.
 */
package cn.braretra.client.activity

import android.content.Intent
import android.os.AsyncTask
import android.view.View
import android.view.ViewGroup
import cn.braretra.client.dao.OrderDao
import cn.braretra.client.service.DiSettings
import cn.braretra.client.waitab10anvs.R
import cn.braretra.tcp.TcpException
import cn.braretra.util.BatteryUtils
import cn.braretra.util.StringUtils
import cn.braretra.util.window.FloatingWindowManager

internal class RefreshRunnable(private val _this: SelectTableVerticalActivity): Runnable {

    override fun run() {
        _this.batteryTime += 5
        _this.mNoTouchTime += 5
        // An open fragment or floating window counts as activity, so the idle timer stays at 0
        // while either is shown and neither the message panel nor the saving reminder can fire
        // over it.
        if (_this.getVisibleFragment() != null || FloatingWindowManager.hasFloatWindowByToken(_this)) {
            _this.mNoTouchTime = 0
        }
        _this.binding.dianchi.visibility = View.GONE
        // After 20 idle seconds (four ticks from 0), a pending message flag is used up once: it is
        // cleared first so the panel is forced open only once per flag, and the icon shows the
        // warning when a call is waiting.
        if (_this.mNoTouchTime >= 20 && DiSettings.show_message == 1) {
            DiSettings.show_message = 0
            _this.binding.msgRecyclerView.visibility = View.VISIBLE
            _this.binding.llMain.visibility = View.VISIBLE
            _this.binding.ivMsg.setImageResource(if(_this.hasCall) R.drawable.msg_warning else R.drawable.table_msg_half)
        }
        // The idle limit is 60 seconds unless moreTime holds another value, and it never applies
        // while charging; moreTime is reset so a custom limit is used only once.
        if((_this.mNoTouchTime >= if (_this.moreTime == 0) 60 else _this.moreTime)
            && !BatteryUtils.isBatteryCharging(_this.applicationContext)){
            _this.moreTime = 0
            // Returning here skips the rescheduling at the end, so the tick stops until something
            // posts it again; while isStop is set the run simply carries on.
            if (!_this.isStop) {
                val i = Intent(_this, RemindTimeDiaActivity::class.java)
                i.putExtra("remindMsg", "Going to battery saving mode in 20 seconds. Touch the screen to return.")
                i.putExtra("yuy", true)
                _this.startActivityForResult(i, 401)
                return
            }
        }
        _this.binding.dianchiTv.text = BatteryUtils.level2
        if(BatteryUtils.isBatteryCharging(_this.applicationContext)){
            _this.binding.dianchiTv.background = _this.resources.getDrawable(R.drawable.battery_charg)
        }else{
            _this.binding.dianchiTv.background = _this.resources.getDrawable(R.mipmap.battery)
        }
        // Shift the battery text further right the higher the level is
        val battery = StringUtils.txtToInt(BatteryUtils.level2)
        // Left margin in pixels, 2 per full ten percent: 100 gives 20, 75 gives 14, and anything
        // below 10 gives 0.
        if(battery == 100){
            val params = _this.binding.dianchiTv.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(20, 0, 0, 0)
            _this.binding.dianchiTv.layoutParams = params
        }else if(battery >= 90 && battery < 100){
            val params = _this.binding.dianchiTv.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(18, 0, 0, 0)
            _this.binding.dianchiTv.layoutParams = params
        }else if(battery >= 80 && battery < 90){
            val params = _this.binding.dianchiTv.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(16, 0, 0, 0)
            _this.binding.dianchiTv.layoutParams = params
        }else if(battery >= 70 && battery < 80){
            val params = _this.binding.dianchiTv.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(14, 0, 0, 0)
            _this.binding.dianchiTv.layoutParams = params
        }else if(battery >= 60 && battery < 70){
            val params = _this.binding.dianchiTv.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(12, 0, 0, 0)
            _this.binding.dianchiTv.layoutParams = params
        }else if(battery >= 50 && battery < 60){
            val params = _this.binding.dianchiTv.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(10, 0, 0, 0)
            _this.binding.dianchiTv.layoutParams = params
        }else if(battery >= 40 && battery < 50){
            val params = _this.binding.dianchiTv.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(8, 0, 0, 0)
            _this.binding.dianchiTv.layoutParams = params
        }else if(battery >= 30 && battery < 40){
            val params = _this.binding.dianchiTv.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(6, 0, 0, 0)
            _this.binding.dianchiTv.layoutParams = params
        }else if(battery >= 20 && battery < 30){
            val params = _this.binding.dianchiTv.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(4, 0, 0, 0)
            _this.binding.dianchiTv.layoutParams = params
        }else if(battery >= 10 && battery < 20){
            val params = _this.binding.dianchiTv.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(2, 0, 0, 0)
            _this.binding.dianchiTv.layoutParams = params
        }else{
            val params = _this.binding.dianchiTv.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(0, 0, 0, 0)
            _this.binding.dianchiTv.layoutParams = params
        }

        // Report a low battery level for the guest table, clear it otherwise
        if(_this.batteryTime >= 20 && !BatteryUtils.isBatteryCharging(_this.applicationContext) && StringUtils.txtToInt(BatteryUtils.level2) < 20 && StringUtils.isNotEmpty(DiSettings.set_guest_tabno)){
            // This branch does not reset batteryTime, so a low level while unplugged is written
            // again on every tick once 20 seconds have passed; a TcpException is only printed, so
            // a failed write just waits for the next tick.
            Thread(Runnable {
                try {
                    OrderDao.excubySql("UPDATE table_status SET batterylevel=" + StringUtils.quote(BatteryUtils.level2) + " WHERE tableid=" + StringUtils.quote(DiSettings.set_guest_tabno) + ";")
                } catch (e: TcpException) {
                    e.printStackTrace()
                }
            }).start()
        }else if(BatteryUtils.isBatteryCharging(_this.applicationContext) && _this.batteryTime >= 30 && StringUtils.isNotEmpty(DiSettings.set_guest_tabno)){
            // While charging, the stored level is cleared at most every 30 seconds; the reset
            // starts the next wait.
            _this.batteryTime = 0
            Thread(Runnable {
                try {
                    OrderDao.excubySql("UPDATE table_status SET batterylevel=" + StringUtils.quote("") + " WHERE tableid=" + StringUtils.quote(DiSettings.set_guest_tabno) + ";")
                } catch (e: TcpException) {
                    e.printStackTrace()
                }
            }).start()
        }else if(_this.batteryTime >= 20 && !BatteryUtils.isBatteryCharging(_this.applicationContext) && StringUtils.txtToInt(BatteryUtils.level2) > 20 && StringUtils.isNotEmpty(DiSettings.set_guest_tabno)){
            // Once back above 20 while unplugged, the stored level is cleared every 20 seconds.
            _this.batteryTime = 0
            Thread(Runnable {
                try {
                    OrderDao.excubySql("UPDATE table_status SET batterylevel=" + StringUtils.quote("") + " WHERE tableid=" + StringUtils.quote(DiSettings.set_guest_tabno) + ";")
                } catch (e: TcpException) {
                    e.printStackTrace()
                }
            }).start()
        }

        // At most one status refresh runs at a time: a new RefreshTableStatusTask2 starts only
        // when none exists or the last one has finished. ReportTask has no such check and starts
        // on every tick while the setting is "1".
        if (_this.statusTask == null || _this.statusTask!!.getStatus() == null || _this.statusTask!!.getStatus() === AsyncTask.Status.FINISHED) {
            _this.statusTask = _this.RefreshTableStatusTask2().execute()
        }
        if (DiSettings.getInfo("iservopentablelogin") == "1") {
            _this.ReportTask().execute()
        }
        // Removing first keeps a single pending copy even when the runnable was also posted
        // directly, as the table size callback does.
        _this.mRefreshHandler.removeCallbacks(this)
        _this.mRefreshHandler.postDelayed(this, (5 * 1000).toLong())
    }
}
