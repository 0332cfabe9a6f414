package cn.braretra.client.activity

import android.app.ProgressDialog
import android.content.DialogInterface
import android.os.AsyncTask
import android.os.Build
import cn.braretra.client.dao.CatxDao
import cn.braretra.client.dao.MenuxDao
import cn.braretra.client.db.InformationLoginOpenHelper
import cn.braretra.client.db.MenuxCatxOpenHelper
import cn.braretra.client.model.Menux
import cn.braretra.client.model.Printer
import cn.braretra.client.service.DiSettings
import cn.braretra.client.service.ProgressValue
import cn.braretra.client.waitab10anvs.R
import cn.braretra.tcp.TcpException
import cn.braretra.util.BuildDate
import cn.braretra.util.StringUtils
import cn.braretra.util.ToastUtils
import com.tencent.bugly.crashreport.CrashReport
import java.util.Locale

// This file shows part 14 of 15 of SelectTableVerticalActivity. This part holds the
// background download task that loads categories and menu items, with its progress
// updates and post-execution handling.
// Members used here and declared in other parts:
//   val PER_LOAD_SIZE: Int
//   var loadingMenu: Boolean
//   private fun initCatx()
//   class DownLoadUpdateMenuPicTask
class SelectTableVerticalActivity : BasePayActivity() {


    inner class initDownLoadDataTask3 : AsyncTask<Boolean, ProgressValue, Boolean>() {
        var pb: ProgressDialog? = null

        var downNew = false
        override fun onPreExecute() {
            super.onPreExecute()
            loadingMenu = true
            pb = ProgressDialog(this@SelectTableVerticalActivity)
            pb!!.setMessage("Initializing...")
            pb!!.setTitle("Please wait...")
            pb!!.setMax(100)
            pb!!.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            // This button only closes the dialog. The task keeps running.
            pb!!.setButton(DialogInterface.BUTTON_NEUTRAL, getResources().getString(com.zenvevo.olapaysdk.R.string.cancel)) { dialog, which -> pb!!.dismiss() }
            pb!!.setCancelable(false)
            pb!!.show()
            val window = pb!!.getWindow()
            // 隐藏状态栏和导航栏
            window!!.getDecorView().systemUiVisibility = 6
        }

        override fun doInBackground(vararg params: Boolean?): Boolean? {
            // The first argument must be non-null, or this throws.
            downNew = params[0]!!
            var value = ProgressValue(0, "Initializing...")
            var oh: MenuxCatxOpenHelper? = null
            try {
                oh = MenuxCatxOpenHelper(this@SelectTableVerticalActivity)
                publishProgress(value)
                value = ProgressValue(0, "Transferring category data...")
                val lmt = MenuxDao.lastModifyTime()
                val dbVersion = oh.getReadableDatabase().getVersion()
                // The stored DB_VERSION is only ever raised to match the database, never lowered.
                if (DiSettings.DB_VERSION < dbVersion) {
                    DiSettings.DB_VERSION = dbVersion
                    DiSettings.putInt("menux_db_version", dbVersion)
                }
                DiSettings.setLastMenuxModifyTime(this@SelectTableVerticalActivity, lmt)
                // Menu rows are cleared before any category or menu data is fetched. If a later
                // call throws TcpException, the local menu stays empty and the task returns false.
                oh.clearMenux()
                CatxDao.findbigcatst(this@SelectTableVerticalActivity)
                oh.clearCatx()
                oh.addCatxs(CatxDao.findAll())

                val dt: Int = BuildDate.DeviceType()
                // Default printers are set up only when the device type is 15.
                if (dt == 15) {
                    // zh_rCN maps to 1 and zh_rTW to 2. "en" and any other value map to 0.
                    var lang = 0
                    val lt = DiSettings.prefAppLang
                    if (lt.equals("zh_rCN", ignoreCase = true)) {
                        lang = 1
                    } else if (lt.equals("zh_rTW", ignoreCase = true)) {
                        lang = 2
                    } else if (lt.equals("en", ignoreCase = true)) {
                        lang = 0
                    }
                    val ldb = InformationLoginOpenHelper(this@SelectTableVerticalActivity)
                    // 添加小票的打印机设置
                    val pl: List<Printer>? = ldb.findPrinterList()
                    // Printers are added only when at least one printer already exists. A null or
                    // empty list adds none.
                    if (pl != null && pl.size > 0) {
                        val size = pl.size
                        var rBool = false
                        var threeBool = false
                        for (i in 0 until size) {
                            val pr: Printer = pl.get(i)
                            if (pr.number.equals("R", ignoreCase = true)) {
                                rBool = true
                            } else if (pr.number.equals("3", ignoreCase = true)) {
                                threeBool = true
                            }
                        }
                        val model = Build.MODEL
                        // A missing "R" printer is added on /dev/ttyS6 at 19200 for SU MID models,
                        // and on /dev/ttyAMA1 at 115200 for all others.
                        if (!rBool) {
                            var flag = true
                            if (!model.equals("SU MID", ignoreCase = true)
                                    && !model.equals("SU MID", ignoreCase = true)
                                    && !model.lowercase(Locale.getDefault()).contains("su mid")) {
                                ldb.addPrinter("R", "/dev/ttyAMA1", "115200", "",
                                        "2", "" + lang, "0", "1", "1", "40", "0", "0")
                                flag = false
                            }
                            if (flag) {
                                ldb.addPrinter("R", "/dev/ttyS6", "19200", "",
                                        "1", "" + lang, "0", "1", "1", "32", "0", "0")
                            }
                        }
                        // 添加3号打印机
                        if (!threeBool) {
                            // Printer "3" is added only on models other than SU MID.
                            if (!model.equals("SU MID", ignoreCase = true)
                                    && !model.equals("SU MID", ignoreCase = true)
                                    && !model.lowercase(Locale.getDefault()).contains("su mid")) {
                                ldb.addPrinter("3", "/dev/ttyAMA2", "19200", "",
                                        "1", "" + lang, "0", "1", "1", "40", "0", "0")
                            }
                        }
                    }
                    ldb.close()
                }
                val total = MenuxDao.findCount()
                var processed = 0
                // Pages are counted as total / PER_LOAD_SIZE + 1 with integer division, and p is
                // each page's share of 100. For example, total 250 and PER_LOAD_SIZE 100 give 3
                // pages, p 33.33, everyLength 33 and inc 0.33.
                val p = 100.0 / (total / PER_LOAD_SIZE + 1)
                val everyLength = Math.floor(p).toInt()
                var inc = p - everyLength
                var incTotal = 0.0
                var m: MutableList<Menux?>?
                value = ProgressValue(0, "Transferring menu data...")
                publishProgress(value)
                // The loop always runs at least once, so a total of 0 still fetches one page from
                // offset 0. It stops once processed reaches total.
                while (true) {
                    m = MenuxDao.paging(processed, PER_LOAD_SIZE)
                    publishProgress(value)
                    processed += PER_LOAD_SIZE
                    oh.addMenuxs(m, this@SelectTableVerticalActivity)
                    value.message = (getString(R.string.msg_menux_download_details, total, processed))
                    // 累加每页进度的小数部分，满1时进度加1
                    value.progress = value.progress + everyLength
                    // The fractional parts build up across pages, and the bar gains one extra
                    // point only when their sum goes past 1.
                    incTotal += inc
                    if (incTotal > 1) {
                        value.progress = value.progress + 1
                        incTotal -= 1.0
                    }

                    publishProgress(value)
                    if (processed >= total) break
                }
            } catch (e: TcpException) {
                e.printStackTrace()
                return false
            } finally {
                // The helper is closed on every path, including failure.
                oh?.close()
            }
            return true
        }

        override fun onPostExecute(result: Boolean) {
            // These settings are updated whether or not the download succeeded.
            DiSettings.last_download = System.currentTimeMillis()
            loadingMenu = false
            DiSettings.putString("here_item_tax_use_menu_tax", DiSettings.getInfo("HereItemTaxUseMenuTax"))
            DiSettings.here_item_tax_use_menu_tax = DiSettings.getInfo("HereItemTaxUseMenuTax")

            if (pb != null && pb!!.isShowing()) pb!!.dismiss()
            if (!result) {
                ToastUtils.showFailure(this@SelectTableVerticalActivity, R.string.msg_network_err_please_try_again)
            } else {
                initCatx()
            }
            // 加入设备信息
            CrashReport.setUserId(StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")), "", DiSettings.getInfo("company")) + "(10a)")
            // Picture download starts even after a failed menu load.
            if (downNew) {
                DownLoadUpdateMenuPicTask().execute()
            }
        }

        override fun onProgressUpdate(vararg values: ProgressValue?) {
            pb!!.setProgress(values[0]?.progress!!)
            pb!!.setMessage(values[0]?.message)
        }
    }
}
