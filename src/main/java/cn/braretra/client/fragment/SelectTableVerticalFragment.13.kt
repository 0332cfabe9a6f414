package cn.braretra.client.fragment

import android.app.ProgressDialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.AsyncTask
import android.os.Environment
import androidx.fragment.app.Fragment
import cn.braretra.client.dao.HttpUtils
import cn.braretra.client.service.DiSettings
import cn.braretra.client.service.ProgressValue
import cn.braretra.client.waitab10anvs.Application
import cn.braretra.client.waitab10anvs.BrareTraClientVerticalActivity
import cn.braretra.client.waitab10anvs.R
import cn.braretra.util.ImageUtils
import cn.braretra.util.StringUtils
import com.bumptech.glide.Glide
import java.io.File
import java.util.Locale

class SelectTableVerticalFragment : Fragment() {
    private var menutype: String? = null

    // Downloads menu pictures from the HFS server and reports progress to a dialog.
    inner class DownLoadUpdateMenuPicTask :
        AsyncTask<Int?, ProgressValue?, Boolean>() {
        var pb: ProgressDialog? = null
        var succeed: Int = 0
        var dContinue: Boolean = true
        var mtMsg: String = ""
        var errMsg: String = ""

        @Deprecated("Deprecated in Java")
        override fun onPreExecute() {
            super.onPreExecute()
            pb = ProgressDialog(requireContext())
            pb!!.setTitle("Please wait... Updating photo")
            pb!!.setMessage("Downloading...")
            pb!!.max = 100
            pb!!.progressStyle = ProgressDialog.STYLE_HORIZONTAL
            pb!!.setButton(
                DialogInterface.BUTTON_NEUTRAL,
                "Cancel",
                DialogInterface.OnClickListener { dialog, which ->
                    pb!!.dismiss()
                    dContinue = false
                })
            pb!!.setButton(
                DialogInterface.BUTTON_POSITIVE,
                "Done",
                DialogInterface.OnClickListener { arg0, arg1 -> pb!!.dismiss() })
            // Only the Cancel and Done buttons can close the dialog.
            pb!!.setCancelable(false)
            pb!!.show()
            pb!!.window!!.decorView.systemUiVisibility =
                6

            // Glide's memory cache is cleared here on the main thread. Its disk cache is cleared
            // in doInBackground because that call must run off the main thread.
            Glide.get(requireContext()).clearMemory()

        }

        @Deprecated("Deprecated in Java")
        override fun doInBackground(vararg params: Int?): Boolean? {
            //清除图片缓存
            Glide.get(requireContext()).clearDiskCache()
            
            val res: Int = existHttpPath(
                "http://" + DiSettings.newIpValue.host + ":" + DiSettings.download_img_port + "/menupic/"
            )
            // -1 means the server did not answer and 0 means the folder is missing. Any other
            // value continues.
            when (res) {
                -1 -> {
                    errMsg = "HFS Server not running"
                    return false
                }

                0 -> {
                    errMsg = "menupic Folder does not exist"
                    return false
                }

                else -> {
                    val lstMenu = getDownMenu()!!

                    if (lstMenu.isEmpty()) {
                        return false
                    }
                    val httpPath = "http://" + DiSettings.newIpValue.host + ":" + DiSettings.download_img_port + "/menupic/"
                    val targetPath =
                        Environment.getExternalStorageDirectory().toString() + "/Download/waitab/menupic/"
                    val targetFile = File(targetPath)
                    if (!targetFile.exists()) targetFile.mkdirs()
                    try {
                        val all = lstMenu.size
                        val startTime = System.currentTimeMillis()
                        var current = 0
                        var title: String
                        // The same ProgressValue instance is changed and published on every step.
                        val value = ProgressValue(
                            0,
                            Application.context.getString(R.string.msg_fetching_menu)
                        )
                        publishProgress(value)
                        for (menu in lstMenu) {
                            // Cancel is checked only between menu items, so the current item's
                            // downloads still finish.
                            if (!dContinue) break
                            // Each menu item tries up to three names on the server: its picname,
                            // then the cleaned, lowercased description with .jpg, then with .png.
                            for (i in 0..2) {
                                val desc = StringUtils.ifNull(menu.desen, menu.desch)
                                // This check runs before the filename is chosen, so a Chinese
                                // description also skips the picname download for that item.
                                if (BrareTraClientVerticalActivity.isContainChinese(desc)) continue
                                val filename: String = when (i) {
                                    0 -> menu.picname
                                    1 -> "${
                                    StringUtils.replaceBadCharOfPicFileName(
                                        desc.trim().replace(".", "")
                                    ).lowercase(Locale.getDefault())
                                }.jpg"

                                    else -> "${
                                    StringUtils.replaceBadCharOfPicFileName(
                                        desc.trim().replace(".", "")
                                    ).lowercase(Locale.getDefault())
                                }.png"
                                }
                                // A description-based name equal to picname is skipped so the same
                                // file is not fetched twice.
                                if (i == 0 || filename != StringUtils.ifNull(menu.picname, "")) {
                                    val thePhoto: Bitmap? =
                                        HttpUtils.downloadImg(httpPath + filename)
                                    if (thePhoto != null) {
                                        ImageUtils.saveMenuPic(
                                            requireContext(),
                                            thePhoto,
                                            targetPath,
                                            filename
                                        )
                                        // This counts saved files, not menu items, so it can reach
                                        // three times the list size.
                                        succeed++
                                    }
                                }
                            }
                            current++
                            var time =
                                (System.currentTimeMillis() - startTime) / 1000f

                            title = "Transferring image...  Download success (${succeed})"
                            title = String.format("%s\t\t%.1f s", title, time)
                            value.message = title
                            // For example, 3 of 8 items done gives 3 / 8 * 100 = 37.5, shown as
                            // 37.
                            value.progress = ((current.toDouble() / all * 100).toInt())
                            // This collects the distinct menu types joined by "、". Because
                            // contains matches substrings, a type already inside a listed name is
                            // not added again.
                            if (mtMsg == "")
                                mtMsg = menu.menutype
                            else if (!mtMsg.contains(menu.menutype))
                                mtMsg += "、" + menu.menutype
                            publishProgress(value)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return false
                    }
                }
            }

            return true
        }

        @Deprecated("Deprecated in Java")
        override fun onPostExecute(ret: Boolean?) {
            // The error dialog appears only when errMsg is set, which only the server and folder
            // checks do. An empty menu list or a caught exception also returns false, but leaves
            // errMsg empty, so the dialog still shows the "Downloaded" summary.
            if (ret == true || errMsg == "") {
                pb!!.setTitle("Downloaded")
                pb!!.setMessage("Downloaded $mtMsg big catx $succeed image")
            } else {
                pb!!.dismiss()
                showErrDialog(errMsg, 1)
            }
        }

        @Deprecated("Deprecated in Java")
        override fun onProgressUpdate(vararg values: ProgressValue?) {
            pb!!.setProgress(values[0]!!.progress)
            pb!!.setMessage(values[0]!!.message)
        }

    }
}
