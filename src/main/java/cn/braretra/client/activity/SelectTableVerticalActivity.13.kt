package cn.braretra.client.activity

import android.app.ProgressDialog
import android.content.DialogInterface
import android.os.AsyncTask
import android.os.Build
import android.os.Environment
import android.view.View
import cn.braretra.client.dao.CatxDao
import cn.braretra.client.dao.HttpUtils
import cn.braretra.client.dao.MenuxDao
import cn.braretra.client.db.InformationLoginOpenHelper
import cn.braretra.client.db.MenuxCatxOpenHelper
import cn.braretra.client.service.DiSettings
import cn.braretra.client.service.ProgressValue
import cn.braretra.client.waitab10anvs.R
import cn.braretra.tcp.TcpException
import cn.braretra.util.BuildDate
import cn.braretra.util.StringUtils
import cn.braretra.util.ToastUtils
import com.tencent.bugly.crashreport.CrashReport
import java.io.File
import java.util.Locale
import kotlin.math.floor

// The two background tasks that download menu pictures and load the menu, category and printer
// data, with their progress dialogs. Members of this class that they use and that are declared
// elsewhere in it:
//   val PER_LOAD_SIZE: Int
//   var loadingMenu: Boolean
//   private fun initCatx()
//   private val downMenu: List<Menux>?
//   private fun existHttpPath(httpPath: String): Int
//   private fun saveMenuPic(bm: Bitmap, path: String, fileName: String)
//   private fun showErrDialog(msg: String, type: Int)
class SelectTableVerticalActivity : BasePayActivity() {

    private var menutype: String = ""

    inner class DownLoadUpdateMenuPicTask : AsyncTask<Int, ProgressValue, Boolean>() {
        var errMsg = ""
        var dContinue = true
        var pb: ProgressDialog? = null
        var mtMsg = ""
        var succeed = 0

        override fun onPreExecute() {
            super.onPreExecute()

            pb = ProgressDialog(this@SelectTableVerticalActivity)
            pb!!.setTitle("Please wait... Updating menu")
            pb!!.setMessage("Downloading...")
            pb!!.max = 100
            pb!!.progressStyle = ProgressDialog.STYLE_HORIZONTAL
            pb!!.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel") { dialog, which ->
                pb!!.dismiss()
                // The loop reads this flag before each picture, so a download already in progress
                // still finishes.
                dContinue = false
            }
            pb!!.setButton(DialogInterface.BUTTON_POSITIVE, "Done") { dialog, which ->
                pb!!.dismiss()
            }
            pb!!.setCancelable(false)
            pb!!.show()
            val decorView = pb!!.window!!.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
        }

        override fun onProgressUpdate(vararg values: ProgressValue?) {
            pb!!.progress = values[0]!!.progress
            pb!!.setMessage(values[0]!!.message)
        }

        override fun doInBackground(vararg params: Int?): Boolean? {
            val existHfs = existHttpPath("http://${DiSettings.newIpValue.host}:${DiSettings.download_img_port}/menupic/")
            // existHttpPath returns -1 when the server does not answer and 0 when the folder is
            // absent.
            if (existHfs == -1) {
                errMsg = "HFS Server not running"
                return false
            } else if (existHfs == 0) {
                errMsg = "menupic Folder does not exist"
                return false
            }


            val menuList = downMenu!!
            // An empty menu returns false without setting errMsg.
            if (menuList.size == 0) {
                return false
            }
            val rootPath = Environment.getExternalStorageDirectory().toString() + "/Download/waitab/menupic/"
            val file = File(rootPath)
            if (!file.exists()) {
                file.mkdirs()
            }
            try {
                val total = menuList.size
                var c = 0
                val start = System.currentTimeMillis()
                val pv = ProgressValue(0, getString(R.string.msg_fetching_menu))
                publishProgress(pv)
                for (menux in menuList) {
                    if (!dContinue) {
                        break
                    }
                    val picname = menux.picname
                    val picpath = Environment.getExternalStorageDirectory().toString() + "/Download/waitab/menupic/" + picname
                    val file = File(picpath)
                    // Skips any picname whose canonical path resolves outside rootPath, for
                    // example one containing "../". Pictures already on disk are not fetched
                    // again, so only missing files are downloaded.
                    if (isInFolder(rootPath, file) && !file.exists()) {
                        val bm = HttpUtils.downloadImg("http://${DiSettings.newIpValue.host}:${DiSettings.download_img_port}/menupic/" + picname)
                        if (bm != null) {
                            saveMenuPic(bm, rootPath, picname)
                            succeed++
                        }
                    }
                    c++
                    val end = System.currentTimeMillis()
                    val sita = ((end - start) / 1000.0f).toDouble()
                    val desc = "Transferring image...  Download success (" + succeed + ")"
                    pv.message = String.format("%s\t\t%.1f s", desc, sita)
                    // For example, 3 of 8 items gives 37.
                    pv.progress = (c / (total * 1.0) * 100).toInt()
                    // Builds a list of distinct menutypes joined by "、". The contains check is on
                    // the substring, so a type that appears inside one already listed is not
                    // added.
                    if (mtMsg == "") {
                        mtMsg = menux.menutype
                    } else {
                        if (!mtMsg.contains(menux.menutype)) {
                            mtMsg += "、"
                            mtMsg += menux.menutype

                        }
                    }
                    publishProgress(pv)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                return false
            }
            return true
        }

        private fun isInFolder(folder: String, file: File): Boolean {
            // The trailing separator stops a sibling folder that shares the prefix, such as
            // ".../menupic2/", from counting as inside ".../menupic/".
            val base = File(folder).canonicalPath + File.separator
            return file.canonicalPath.startsWith(base)
        }

        override fun onPostExecute(result: Boolean) {
            val msg = errMsg
            // The error dialog appears only when errMsg was set. An empty menu list or an
            // exception returns false with an empty errMsg and falls through to the "Downloaded"
            // branch, leaving the dialog open.
            if (!result && "" != msg) {
                pb!!.dismiss()
                showErrDialog(msg, 1)
            } else {
                pb!!.setTitle("Downloaded")
                pb!!.setMessage("Downloaded $mtMsg big catx $succeed image")
            }
        }
    }


    inner class initDownLoadDataTask2 : AsyncTask<Boolean, ProgressValue, Boolean>() {
        var pb: ProgressDialog? = null
        var downNew = false
        override fun onPreExecute() {
            super.onPreExecute()
            loadingMenu = true

            pb = ProgressDialog(this@SelectTableVerticalActivity)
            pb!!.setMessage("Initializing...")
            pb!!.setTitle("Please wait... Updating photo")
            pb!!.max = 100
            pb!!.progressStyle = ProgressDialog.STYLE_HORIZONTAL
            pb!!.setButton(DialogInterface.BUTTON_NEUTRAL, resources.getString(com.zenvevo.olapaysdk.R.string.cancel)) { dialog, which ->
                pb!!.dismiss()
            }
            pb!!.setCancelable(false)
            val decorView = pb!!.window!!.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN

        }

        override fun onProgressUpdate(vararg values: ProgressValue) {
            // Progress is not shown for this task.
        }

        override fun doInBackground(vararg params: Boolean?): Boolean? {
            // The caller must pass a non-null first argument; it decides whether pictures are
            // downloaded after the data load.
            downNew = params[0]!!
            var pv = ProgressValue(0, "Initializing...")
            var mdb: MenuxCatxOpenHelper? = null

            try {
                mdb = MenuxCatxOpenHelper(this@SelectTableVerticalActivity)
                publishProgress(pv)
                pv = ProgressValue(0, "Transferring category data...")

                val lastModifyTime: Long
                val newversion: Int

                lastModifyTime = MenuxDao.lastModifyTime()
                newversion = mdb.getReadableDatabase().getVersion()


                // Only raises the stored database version and never lowers it.
                if (DiSettings.DB_VERSION < newversion) {
                    DiSettings.DB_VERSION = newversion
                    DiSettings.putInt("menux_db_version", newversion)
                }

                DiSettings.setLastMenuxModifyTime(this@SelectTableVerticalActivity, lastModifyTime)


                // Local menu rows are removed before the paged reload below, so a failed reload
                // leaves the menu table partly filled.
                mdb.clearMenux()
                CatxDao.findbigcatst(this@SelectTableVerticalActivity)

                mdb.clearCatx()
                mdb.addCatxs(CatxDao.findAll())
                // Printers are added only on device type 15 and only when at least one printer is
                // already stored. Printer "R" or "3" is added when it is missing. The language
                // code is 1 for zh_rCN, 2 for zh_rTW and 0 for anything else.
                if (BuildDate.DeviceType() == 15) {
                    val payAction = DiSettings.prefAppLang

                    var lang = 0
                    if (payAction.equals("zh_rCN", ignoreCase = true)) {
                        lang = 1
                    } else if (payAction.equals("zh_rTW", ignoreCase = true)) {
                        // 繁体
                        lang = 2
                    } else if (payAction.equals("en", ignoreCase = true)) {
                        // 英文
                        lang = 0
                    }
                    var infolg = InformationLoginOpenHelper(this@SelectTableVerticalActivity)
                    val printerList = infolg.findPrinterList()
                    if (printerList != null && printerList.size > 0) {
                        var hasR = false
                        var hasThree = false
                        for (i in printerList) {
                            if (i.number.equals("R", ignoreCase = true)) {
                                hasR = true
                            } else if (i.number.equals("3", ignoreCase = true)) {
                                hasThree = true
                            }
                        }
                        val name = Build.MODEL
                        if (!hasR) {
                            var ifLues = false
                            if (!name.equals("SU MID", ignoreCase = true) && !name.equals("SU MID", ignoreCase = true) && !name.lowercase(Locale.getDefault()).contains("SU MID")) {
                                ifLues = true

                            }
                            // ifLues selects ttyAMA1 at 115200 with width 40; otherwise ttyS6 at
                            // 19200 with width 32 is used.
                            if (ifLues) {
                                infolg.addPrinter("R", "/dev/ttyAMA1", "115200", "", "2", lang.toString(), "0", "1", "1", "40", "0", "0",)
                            }
                            if (!ifLues) {
                                infolg.addPrinter("R", "/dev/ttyS6", "19200", "", "1", lang.toString(), "0", "1", "1", "32", "0", "0")
                            }
                        }
                        if (!hasThree && !name.equals("SU MID", ignoreCase = true) && !name.equals("SU MID", ignoreCase = true)) {
                            if (!name.lowercase(Locale.getDefault()).contains("SU MID")) {
                                infolg.addPrinter("3", "/dev/ttyAMA2", "19200", "", "1", lang.toString(), "0", "1", "1", "40", "0", "0")
                            }
                        }
                    }
                    infolg.close()
                }

                val maxWebCount = MenuxDao.findCount()
                val maxLoop: Int
                // With 250 items and a page size of 100 this gives 3 pages. Each page is then
                // worth 33.33 percent: 33 as the whole step and 0.333 carried as the fraction.
                maxLoop = maxWebCount / PER_LOAD_SIZE + 1
                var pageWeight = 100.0 / maxLoop
                val stepInt = floor(pageWeight)
                val stepDec = pageWeight - stepInt
                var rate = 0.0

                //menu下载
                pv = ProgressValue(0, "Transferring menu data...")
                publishProgress(pv)

                var curWebCount = 0
                var per = 0
                // The do-while fetches at least one page even when the count is 0. With 250 items
                // it fetches offsets 0, 100 and 200.
                do {
                    val menux = MenuxDao.paging(curWebCount, PER_LOAD_SIZE)
                    publishProgress(pv)
                    curWebCount += PER_LOAD_SIZE
                    mdb.addMenuxs(menux, this@SelectTableVerticalActivity)
                    pv.message = getString(R.string.msg_menux_download_details, maxWebCount, curWebCount)
                    per += stepInt.toInt()
                    rate += stepDec
                    // Carries the dropped fractions and adds a point once they exceed 1. With 3
                    // pages the progress goes 33, 66, 99, because the carried fraction reaches
                    // exactly 1.0 but not more.
                    if (rate > 1) {
                        per += 1
                        rate -= 1.0

                    }
                    pv.progress = per
                    publishProgress(pv)
                } while (curWebCount < maxWebCount)

                return true
            } catch (e: TcpException) {
                e.printStackTrace()
                return false
            } finally {
                // The helper is closed on success, on TcpException and on any other exception that
                // propagates.
                if (mdb != null) {
                    mdb.close()
                }
            }
        }

        override fun onPostExecute(result: Boolean) {
            DiSettings.last_download = System.currentTimeMillis()

            // Cleared whatever the result, so another load can start.
            loadingMenu = false

            // Saves the setting and also updates the in-memory copy.
            DiSettings.putString("here_item_tax_use_menu_tax", DiSettings.getInfo("HereItemTaxUseMenuTax"))
            DiSettings.here_item_tax_use_menu_tax = DiSettings.getInfo("HereItemTaxUseMenuTax")

            if (pb != null && pb!!.isShowing) {
                pb!!.dismiss()
            }
            if (!result) {
                ToastUtils.showFailure(this@SelectTableVerticalActivity, R.string.msg_network_err_please_try_again)
            } else {
                initCatx()
            }

            // Tags crash reports with the company name, or with an empty string when none is set,
            // followed by "(10a)".
            CrashReport.setUserId(StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")), "", DiSettings.getInfo("company")) + "(10a)")
            // The picture download starts only after the data load has finished, and it also runs
            // when the load failed.
            if (downNew) {
                DownLoadUpdateMenuPicTask().execute()
            }

        }

    }


}
