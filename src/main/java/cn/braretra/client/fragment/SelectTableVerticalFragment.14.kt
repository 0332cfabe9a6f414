package cn.braretra.client.fragment

import android.app.ProgressDialog
import android.content.DialogInterface
import android.os.AsyncTask
import android.os.Build
import android.view.View
import androidx.fragment.app.Fragment
import cn.braretra.client.dao.CatxDao
import cn.braretra.client.dao.MenuxDao
import cn.braretra.client.db.InformationLoginOpenHelper
import cn.braretra.client.db.MenuxCatxOpenHelper
import cn.braretra.client.model.Printer
import cn.braretra.client.service.DiSettings
import cn.braretra.client.service.ProgressValue
import cn.braretra.client.waitab10anvs.Application
import cn.braretra.client.waitab10anvs.R
import cn.braretra.tcp.TcpException
import cn.braretra.util.BuildDate
import cn.braretra.util.StringUtils
import cn.braretra.util.ThreadUtil
import cn.braretra.util.ToastUtils
import com.tencent.bugly.crashreport.CrashReport
import java.util.Locale

class SelectTableVerticalFragment : Fragment() {

    // Downloads category and menu data in the background into the local database
    inner class initDownLoadDataTask2 : AsyncTask<Boolean?, ProgressValue?, Boolean?>() {
        var pb: ProgressDialog? = null
        var downNew : Boolean = false

        override fun onPreExecute() {
            super.onPreExecute()
            loadingMenu = true
            pb = ProgressDialog(requireContext())
            pb!!.setMessage("Initializing...")
            pb!!.setTitle("Please wait... Updating menu")
            pb!!.max = 100
            pb!!.progressStyle = ProgressDialog.STYLE_HORIZONTAL
            // The neutral button only dismisses the dialog. The download keeps running.
            pb!!.setButton(
                DialogInterface.BUTTON_NEUTRAL, requireContext().getResources().getString(com.zenvevo.olapaysdk.R.string.cancel)
            ) { dialog, which -> pb!!.dismiss() }
            // Back and outside taps cannot close the dialog, so the neutral button is the only way
            // out.
            pb!!.setCancelable(false)
            val decorView = pb!!.window!!.decorView
            // The fullscreen flags are applied to the dialog window so that showing it keeps the
            // bars hidden.
            val option = (View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
            decorView.systemUiVisibility = option
        }

        override fun doInBackground(vararg params: Boolean?): Boolean {
            var helper: MenuxCatxOpenHelper? = null
            try {
                // The first parameter must be non-null. It decides whether pictures are downloaded
                // afterwards.
                downNew = params[0]!!
                var pv = ProgressValue(0, "Initializing...")
                // Initialize the database
                helper = MenuxCatxOpenHelper(Application.context)

                publishProgress(pv)

                pv = ProgressValue(0, "Transferring category data...")
                // Reset modify time regardless if it's forced loading
                val newModifyTime = MenuxDao.lastModifyTime()
                val workspace = helper.getReadableDatabase()

                val wdVersion = workspace.getVersion()

                val dbVersion = DiSettings.DB_VERSION
                // The stored DB version is only ever raised, never lowered. It is also persisted
                // under "menux_db_version".
                if (dbVersion < wdVersion) {
                    DiSettings.DB_VERSION = (wdVersion)
                    DiSettings.putInt("menux_db_version", wdVersion)
                }

                // The modify time is saved before the tables are rebuilt, so it is kept even if a
                // later step throws.
                DiSettings.setLastMenuxModifyTime(Application.context, newModifyTime)

                // The menu table is emptied here and refilled page by page in the loop below.
                helper.clearMenux()
                CatxDao.findbigcatst(Application.context)

                // Categories are replaced wholesale with the result of CatxDao.findAll().
                helper.clearCatx()
                helper.addCatxs(CatxDao.findAll())

                // Printer defaults are seeded only when BuildDate.DeviceType() returns 15.
                if (BuildDate.DeviceType() == 15) {
                    val pre_lang = DiSettings.prefAppLang
                    // Any unset or unrecognised language preference falls back to 0, the same as
                    // "en".
                    var lang = 0
                    if (pre_lang.equals("zh_rCN", true)) {
                        //简体中文
                        lang = 1
                    } else if (pre_lang.equals("zh_rTW", true)) {
                        //繁体中文
                        lang = 2
                    } else if (pre_lang.equals("en", true)) {
                        //英文
                        lang = 0
                    }

                    val information_db = InformationLoginOpenHelper(Application.context)
                    // 是否已有R打印机和3号打印机
                    var have_ParalleData = false
                    var have_iPadPrinter = false
                    val printerList: List<Printer>? = information_db.findPrinterList()
                    // Default printers are seeded only when a printer list already exists. A null
                    // or empty list adds nothing.
                    if (printerList != null && printerList.size > 0) {
                        for (i in printerList.indices) {
                            // Printer numbers are matched case-insensitively.
                            if (printerList.get(i).number.equals("R", true)) {
                                have_ParalleData = true
                            } else if (printerList.get(i).number.equals("3", true)) {
                                have_iPadPrinter = true
                            }
                        }

                        val model = Build.MODEL
                        // The first addPrinter sets have_ParalleData, so the "/dev/ttyS6" entry
                        // below is added only when the model check skipped the first one.
                        if (!have_ParalleData) {
                            //有数据的时候就不添加打印机了
                            if (!(model.equals("SU MID", true) || model.equals("SU MID", true)
                                        || model.lowercase(Locale.getDefault()).contains("SU MID"))
                            ) {
                                information_db.addPrinter(
                                    "R",
                                    "/dev/ttyAMA1",
                                    "115200",
                                    "",
                                    "2",
                                    lang.toString() + "",
                                    "0",
                                    "1",
                                    "1",
                                    "40",
                                    "0",
                                    "0"
                                )
                                have_ParalleData = true
                            }

                            if (!have_ParalleData) {
                                //针对第二种打印机
                                information_db.addPrinter(
                                    "R",
                                    "/dev/ttyS6",
                                    "19200",
                                    "",
                                    "1",
                                    lang.toString() + "",
                                    "0",
                                    "1",
                                    "1",
                                    "32",
                                    "0",
                                    "0"
                                )
                            }
                        }

                        if (!have_iPadPrinter) {
                            if (!(model.equals("SU MID", true) || model.equals("SU MID", true)
                                        || model.lowercase(Locale.getDefault()).contains("SU MID"))
                            ) {
                                information_db.addPrinter(
                                    "3",
                                    "/dev/ttyAMA2",
                                    "19200",
                                    "",
                                    "1",
                                    lang.toString() + "",
                                    "0",
                                    "1",
                                    "1",
                                    "40",
                                    "0",
                                    "0"
                                )
                            }
                        }
                    }

                    information_db.close()
                }

                val record_count = MenuxDao.findCount()
                val per_load = PER_LOAD_SIZE
                // Page count by integer division plus one. With 250 records and 100 per page this
                // gives 3, so each page is worth 33.33 points.
                val time = record_count / per_load + 1
                val progress_base = 100.0 / time
                // Whole points added per page (33 in the example). The dropped fraction (0.33) is
                // carried separately in progress_pos2.
                val progress_pos1 = Math.floor(progress_base).toInt()
                val progress_accumulate = progress_base - progress_pos1

                pv = ProgressValue(0, "Transferring menu data...")
                publishProgress(pv)
                var progress_pos2 = 0.0
                var progress = 0
                var pos = 0

                // A do-while always runs once, so one page is fetched and progress is published
                // even when record_count is zero.
                do {
                    // Pagination and tracking one by one
                    val menus = MenuxDao.paging(pos, per_load)
                    publishProgress(pv)
                    
                    // pos is advanced before the message is built, so the message shows the end of
                    // the page just stored.
                    pos = pos + PER_LOAD_SIZE
                    helper.addMenuxs(menus, Application.context)
                    // Retrieve the progress information
                    val currentProcess = Application.context.getString(
                        R.string.msg_menux_download_details, record_count, pos
                    )
                    pv.message = currentProcess
                    progress += progress_pos1

                    // The carried fractions add up across pages, and a whole point is moved into
                    // progress once they pass 1.
                    progress_pos2 += progress_accumulate
                    if (progress_pos2 > 1) {
                        progress += 1
                        progress_pos2 -= 1.0
                    }

                    pv.progress = progress
                    publishProgress(pv)
                } while (pos < record_count)

                helper.close()
                return true
            } catch (e: TcpException) {
                e.printStackTrace()
                helper?.close()
            } catch (e: Throwable) {
                helper?.close()
                throw e
            }

            return false
        }

        /**
         * This runs on both success and failure, so the download time and the tax setting are
         * updated either way.
         */
        override fun onPostExecute(aBoolean: Boolean?) {
            DiSettings.last_download = System.currentTimeMillis()
            loadingMenu = false

            DiSettings.putString(
                "here_item_tax_use_menu_tax", DiSettings.getInfo("HereItemTaxUseMenuTax")
            )
            DiSettings.here_item_tax_use_menu_tax = DiSettings.getInfo("HereItemTaxUseMenuTax")

            // The dialog may already have been closed by its neutral button.
            if (pb != null && pb!!.isShowing) {
                pb!!.dismiss()
            }

            if (aBoolean == null || !aBoolean) {
                //如果下载失败，则提示重新获取菜单
                ToastUtils.showFailure(
                    requireContext(),
                    R.string.msg_network_err_please_try_again
                )
            } else {
                initCatx()
            }


        
            // The user id is the company name, or empty when none is set, followed by "(10a)".
            CrashReport.setUserId(
                StringUtils.iif(
                    StringUtils.isEmpty(DiSettings.getInfo("company")),
                    "",
                    DiSettings.getInfo("company")
                ) + "(10a)"
            )

            // The picture download starts whenever downNew was requested, whether or not the menu
            // download succeeded.
            if (downNew) {
                DownLoadUpdateMenuPicTask().executeOnExecutor(ThreadUtil.getThreadPoolExecutor())
            }
        }

        override fun onProgressUpdate(vararg values: ProgressValue?) {
        }
    }
}
