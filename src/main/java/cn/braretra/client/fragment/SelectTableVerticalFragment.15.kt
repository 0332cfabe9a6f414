package cn.braretra.client.fragment

import android.app.ProgressDialog
import android.content.DialogInterface
import android.os.AsyncTask
import android.os.Build
import android.os.Handler
import android.view.View
import androidx.fragment.app.Fragment
import cn.braretra.client.dao.CatxDao
import cn.braretra.client.dao.MenuxDao
import cn.braretra.client.db.InformationLoginOpenHelper
import cn.braretra.client.db.MenuxCatxOpenHelper
import cn.braretra.client.model.Menux
import cn.braretra.client.model.Printer
import cn.braretra.client.service.DiApplication
import cn.braretra.client.service.DiSettings
import cn.braretra.client.service.ProgressValue
import cn.braretra.client.waitab10anvs.Application
import cn.braretra.client.waitab10anvs.R
import cn.braretra.tcp.TcpException
import cn.braretra.util.BuildDate
import cn.braretra.util.StringUtils
import cn.braretra.util.ThreadUtil
import cn.braretra.util.ToastUtils
import com.norvetra.utils.getApplicationContext
import com.tencent.bugly.crashreport.CrashReport
import java.util.Locale

class SelectTableVerticalFragment : Fragment() {
    // 刷新餐桌图标
    private val mRefreshTableHandler = Handler()
    private val mRefreshTableRunnable = object : Runnable {
        override fun run() {
            // Removing before reposting keeps a single pending instance, repeating every 100 ms.
            mRefreshTableHandler.removeCallbacks(this)
            mRefreshTableHandler.postDelayed(this, 100)
        }
    }

    // Reloads the category and menu data into the local databases, then refreshes the table view.
    inner class initDownLoadDataTask3 : AsyncTask<Boolean, ProgressValue, Boolean>() {
        var pb: ProgressDialog? = null
        var downNew = false
        override fun onPreExecute() {
            super.onPreExecute()
            // Stays true until onPostExecute finishes.
            loadingMenu = true
            pb = ProgressDialog(requireContext())
            pb!!.setMessage("Initializing...")
            pb!!.setTitle("Please wait... Updating menu")
            pb!!.setMax(100)
            pb!!.progressStyle = ProgressDialog.STYLE_HORIZONTAL
            // The button only closes the dialog; the background work keeps running.
            pb!!.setButton(DialogInterface.BUTTON_NEUTRAL,
                requireContext().resources.getString(com.zenvevo.olapaysdk.R.string.cancel)) { dialog, which ->
                pb!!.dismiss()
            }
            // Back and outside touches cannot close the dialog.
            pb!!.setCancelable(false)
            pb!!.show()
            pb!!.window!!.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)
        }

        override fun doInBackground(vararg params: Boolean?): Boolean {
            var ret = true
            // The caller must pass a non-null flag; it decides whether pictures are downloaded
            // afterwards.
            downNew = params[0]!!
            var value = ProgressValue(0, "Initializing...")
            try {
                // Failures while resetting table status are only logged, so the menu reload still
                // runs.
                DiApplication.clearTableStatusCache()
                DiApplication.initOfflineTableStatus(getApplicationContext())
            }catch (e:Exception){
                e.printStackTrace()
            }
            var helper: MenuxCatxOpenHelper? = null
            try {
                helper = MenuxCatxOpenHelper(requireContext())
                publishProgress(value)
                value = ProgressValue(0, "Transferring category data...")
                var version: Int
                val lastModifyTime = MenuxDao.lastModifyTime()
                version = helper!!.readableDatabase.version
                // The stored DB version is only ever raised, never lowered.
                if (DiSettings.DB_VERSION < version) {
                    DiSettings.DB_VERSION = version
                    DiSettings.putInt("menux_db_version", version)
                }
                DiSettings.setLastMenuxModifyTime(requireContext(), lastModifyTime)
                // Menu rows are cleared here, before categories, and refilled by the paging loop
                // below.
                helper!!.clearMenux()
                CatxDao.findbigcatst(requireContext())
                helper!!.clearCatx()
                helper!!.addCatxs(CatxDao.findAll())

                //printer
                val deviceType = BuildDate.DeviceType()

                // Default printers are only added on device type 15, and only when the printer
                // list is not empty.
                if (deviceType == 15) {
                    var localType = 0
                    val lang = DiSettings.prefAppLang
                    // zh_rCN maps to 1, zh_rTW to 2, and every other language to 0.
                    if (lang.equals("zh_rCN", ignoreCase = true)) {
                        localType = 1
                    } else if (lang.equals("zh_rTW", ignoreCase = true)) {
                        localType = 2
                    } else if (lang.equals("en", ignoreCase = true)) {
                        localType = 0
                    } else {
                        localType = 0
                    }
                    // add default print
                    val printerHelper = InformationLoginOpenHelper(requireContext())
                    val printers: List<Printer>? = printerHelper.findPrinterList()
                    var localPrinter = false
                    var r3Printer = false
                    if (null != printers && printers.size > 0) {
                        for (i in printers.indices) {
                            if (printers[i].number
                                    .equals("R", ignoreCase = true)
                            ) {
                                localPrinter = true
                            } else if (printers[i].number
                                    .equals("3", ignoreCase = true)
                            ) {
                                r3Printer = true
                            }
                        }
                        val model = Build.MODEL
                        // Adds the local "R" printer if none exists. SU MID models use ttyS6 at
                        // 19200; others use ttyAMA1 at 115200.
                        if (localPrinter == false) {
                            if (model.equals("SU MID", ignoreCase = true) || model.equals(
                                    "SU MID",
                                    ignoreCase = true
                                ) || model.toLowerCase(Locale.getDefault()).contains("SU MID")
                            ) {
                                printerHelper.addPrinter(
                                    "R",
                                    "/dev/ttyS6",
                                    "19200",
                                    "",
                                    "1",
                                    localType.toString() + "",
                                    "0",
                                    "1",
                                    "1",
                                    "32",
                                    "0",
                                    "0"
                                )
                            } else {
                                printerHelper.addPrinter(
                                    "R",
                                    "/dev/ttyAMA1",
                                    "115200",  // 波特率
                                    "",
                                    "2",
                                    "" + localType,
                                    "0", "1", "1", "40", "0", "0"
                                )
                            }
                        }
                        // Printer "3" is only added on models other than SU MID.
                        if (r3Printer == false) {
                            if (model.equals("SU MID", ignoreCase = true) || model.equals(
                                    "SU MID",
                                    ignoreCase = true
                                ) || model.toLowerCase(Locale.getDefault()).contains("SU MID")
                            ) {
                            } else {
                                printerHelper.addPrinter(
                                    "3",
                                    "/dev/ttyAMA2",
                                    "19200",
                                    "",
                                    "1",
                                    localType.toString() + "",
                                    "0", "1", "1", "40", "0", "0"
                                )
                            }
                        }
                    }
                    printerHelper.close()
                }
                // Menux
                val val_count = MenuxDao.findCount()
                // One page more than the whole pages in val_count, because of integer division.
                // With a page size of 100 and 250 items: 3 pages, 33.33 each, so 33 whole points
                // plus 0.33 carried per page. With 0 items it is one page at 100.
                val per_progress = 100.0 / (1 + val_count / PER_LOAD_SIZE)
                val int_progress = Math.floor(per_progress).toInt()
                val mod_progress = per_progress - int_progress
                // fractional progress carried over between pages
                var progressValue = 0.00
                var progress = 0
                value = ProgressValue(0, "Transferring menu data...")
                publishProgress(value)
                var page = 0
                while (true) {
                    val list: List<Menux> = MenuxDao.paging(page, PER_LOAD_SIZE)
                    // The same ProgressValue instance is published and then changed, so the dialog
                    // shows whatever it holds when the update runs.
                    publishProgress(value)
                    // page is a row offset, not a page index. It grows by PER_LOAD_SIZE and ends
                    // the loop once it reaches val_count, so at least one paging call is always
                    // made.
                    page += PER_LOAD_SIZE
                    helper!!.addMenuxs(list,Application.context)
                    value.message = Application.context.getString(R.string.msg_menux_download_details, val_count, page)
                    progress += int_progress
                    progressValue += mod_progress
                    // Adds the collected fractional parts back one point at a time, so the bar
                    // gets closer to 100 than whole steps alone would reach.
                    if (progressValue > 1.0) {
                        ++progress
                        progressValue -= 1.0
                    }
                    value.progress = progress
                    publishProgress(value)
                    if (page >= val_count) {
                        break
                    }
                }
            } catch (e: TcpException) {
                e.printStackTrace()
                ret = false
            } finally {
                if (null != helper) {
                    helper!!.close()
                }
            }
            return ret
        }

        override fun onPostExecute(result: Boolean) {
            initMainView()
            // Removed before posting so only one refresh loop runs after a reload.
            mRefreshTableHandler.removeCallbacks(mRefreshTableRunnable)
            mRefreshTableHandler.post(mRefreshTableRunnable)
            // Recorded whether or not the download succeeded.
            DiSettings.last_download = System.currentTimeMillis()
            loadingMenu = false
            DiSettings.putString(
                "here_item_tax_use_menu_tax", DiSettings
                    .getInfo("HereItemTaxUseMenuTax")
            )
            DiSettings.here_item_tax_use_menu_tax = DiSettings
                .getInfo("HereItemTaxUseMenuTax")
            if (null != pb && pb!!.isShowing) {
                pb!!.dismiss()
            }
            if (!result) {
                ToastUtils.showFailure(
                    Application.context,
                    R.string.msg_network_err_please_try_again)
            } else {
                initCatx()
            }
            CrashReport.setUserId(
                StringUtils.iif(
                    StringUtils.isEmpty(DiSettings.getInfo("company")), "", DiSettings
                        .getInfo("company")
                ) + "(10a)"
            )
            // Pictures are fetched on the shared thread pool, only after the menu load has ended.
            if (downNew) {
                DownLoadUpdateMenuPicTask().executeOnExecutor(
                    ThreadUtil.getThreadPoolExecutor()
                )
            }
        }

        override fun onProgressUpdate(vararg values: ProgressValue?) {
            // Each published value must have a non-null progress.
            pb!!.progress = values[0]?.progress!!
            pb!!.setMessage(values[0]?.message)
        }
    }
}
