package cn.braretra.client.fragment

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import cn.braretra.client.db.MenuxCatxOpenHelper
import cn.braretra.client.model.Catx
import cn.braretra.client.model.Menux
import cn.braretra.client.service.DiSettings
import cn.braretra.client.waitab10anvs.Application
import cn.braretra.client.waitab10anvs.BrareTraClientVerticalActivity
import cn.braretra.client.waitab10anvs.R
import cn.braretra.util.BitMapUtils2
import cn.braretra.util.DialogUtils
import cn.braretra.util.ReturnDownloadPath
import cn.braretra.util.StringUtils
import cn.braretra.util.ThreadUtil
import com.norvetra.ext.clickWithTrigger
import com.norvetra.utils.getApplicationContext
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.ArrayList

class SelectTableVerticalFragment : Fragment() {

    private var mDb: MenuxCatxOpenHelper? = null
    private var model: String = "DINE_IN"
    private val downloadPath = ReturnDownloadPath()
    val PER_LOAD_SIZE = 16 + 1
    var loadingMenu = false
    private lateinit var menutype: String
    private var myMenuxList: MutableList<Menux>? = null

    @SuppressLint("ObsoleteSdkInt")
    fun createTipDialog() {
        val builder = AlertDialog.Builder(
            requireContext(),
            R.style.Theme_Transparent
        )
        val inflater = requireActivity().layoutInflater
        val v: View = inflater.inflate(R.layout.tip_dialog, null)
        builder.setView(v)
        val tipDialog = builder.create()
        tipDialog.setCancelable(false)
        tipDialog.setCanceledOnTouchOutside(false)
        val window = tipDialog.window
        val lp1 = window!!.attributes
        lp1.gravity = Gravity.CENTER
        window.attributes = lp1
        var time = 0
        val handler = Handler()
        val runnable: Runnable = object : Runnable {
            override fun run() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                } else if (time < 3) {
                    handler.postDelayed(this, 1000)
                    time++
                } else {
                    tipDialog.dismiss()
                }
            }
        }
        handler.postDelayed(runnable, 1000)
        val remind1 = v.findViewById(R.id.remind0) as TextView
        remind1.text = "Please unplug charger to use"
        val btnNo = v.findViewById(R.id.btn_no) as Button
        btnNo.text = "OK"

        btnNo.clickWithTrigger {
            handler.removeCallbacks(runnable)
            tipDialog.dismiss()
        }
        DialogUtils.show(tipDialog)

    }


    private fun initCatx() {
        val catxList: MutableList<Catx> = ArrayList()
        var menutypeArray: Array<String?> = arrayOf("A")
        if (StringUtils.isNotEmpty(DiSettings.guest_show_big_catx)) {
            menutypeArray = arrayOfNulls(DiSettings.guest_show_big_catx
                .toCharArray().size)
            for (i in DiSettings.guest_show_big_catx
                .toCharArray().indices) {
                menutypeArray[i] =
                    DiSettings.guest_show_big_catx
                        .toCharArray()[i].toString()
            }
        }
        for (s in menutypeArray) {
            val catxResultList: List<Catx> = mDb!!.findCatxByMenutype(s)
            if (catxResultList.size >= 1) {
                catxList.addAll(catxResultList)
            }
        }
        initMenux(catxList)

    }



    private fun initMenux(catxList: List<Catx>) {
        myMenuxList!!.clear()
        var menuxAllList: List<Menux> =
            ArrayList()
        var menuxCount = 0
        var menuxPicCount = 0
        val loadIndex = IntArray(catxList.size)
        var i = 0
        for (catx in catxList) {
            val menutype = catx.menutype
            val groupx = catx.groupx
            val newMenuxAllList: MutableList<Menux> = ArrayList()
            val menuxList: List<Menux> = mDb!!.findByMenutypeGroupx2(menutype, groupx)
            // A group's start index is the previous start plus the previous group's size
            if (i == 0) {
                loadIndex[i] = 0
            }else{
                loadIndex[i] = loadIndex[i - 1] + menuxAllList.size
            }
            for (menux in menuxList) {
                if (BitMapUtils2.getMenuPicUrl(menux) != "") {
                    menux.menuxPositionVertical = menuxCount
                    menux.bigImgPosition = menuxPicCount
                    menuxPicCount++
                    myMenuxList!!.add(menux)
                } else {
                    menux.bigImgPosition = -1
                }
                menuxCount++
            }

            i++
            menuxAllList = menuxList
        }

    }

    private fun getDownMenu(): MutableList<Menux> {
        if (mDb == null) {
            mDb = MenuxCatxOpenHelper(getApplicationContext())
        }
        val catxList:MutableList<Catx> = ArrayList()
        val mData:MutableList<Menux> = ArrayList()
        var menutypeArray: Array<String?> = arrayOf("A")
        var hasT = false
        if (model == "TAKE_OUT" && DiSettings.guest_show_big_catx2 != "") {
            if (StringUtils.isNotEmpty(DiSettings.guest_show_big_catx2)) {
                menutypeArray =
                    arrayOfNulls(DiSettings.guest_show_big_catx2
                        .toCharArray().size)
                for (i in DiSettings.guest_show_big_catx2
                    .toCharArray().indices) {
                    menutypeArray[i] =
                        DiSettings.guest_show_big_catx2
                            .toCharArray()[i].toString()
                }
            }
        } else {
            if (StringUtils.isNotEmpty(DiSettings.guest_show_big_catx)) {
                menutypeArray =
                    arrayOfNulls(DiSettings.guest_show_big_catx
                        .toCharArray().size)
                for (i in DiSettings.guest_show_big_catx
                    .toCharArray().indices) {
                    menutypeArray[i] =
                        DiSettings.guest_show_big_catx
                            .toCharArray()[i].toString()
                }
            }
        }
        for (s in menutypeArray) {
            if (s == "T") {
                hasT = true
            }
            val catxResultList: List<Catx> = mDb!!.findCatxByMenutype(s)
            if (catxResultList.isNotEmpty()) {
                catxList.addAll(catxResultList)
            }
        }
        if (!hasT) {
            val catxResultList: List<Catx> = mDb!!.findCatxByMenutype("T")
            if (catxResultList.isNotEmpty()) {
                catxList.addAll(catxResultList)
            }
        }
        for (catx in catxList) {
            val menutype = catx.menutype
            val groupx = catx.groupx
            val menuxAllList = mDb!!.findByMenutypeGroupx2(menutype, groupx)
            mData.addAll(menuxAllList)

        }
        return mData
    }

    private fun existHttpPath(httpPath: String?): Int {
        try {
            val url = URL(httpPath)
            val conn = url.openConnection() as HttpURLConnection
            val state = conn.responseCode
            if (state == 404) return 0
        } catch (e: Exception) {
            e.printStackTrace()
            return -1
        }
        return 1
    }

    private fun showErrDialog(errMsg: String, type: Int) {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle("Error")
        builder.setMessage(errMsg)
        builder.setPositiveButton(
            R.string.retry
        ) { dialog, which ->
            dialog.dismiss()
            if (type == 0) {
                val task = DownLoadUpdateMenuPicTask()
                task.executeOnExecutor(
                    ThreadUtil.getThreadPoolExecutor()
                )
            }
        }
        builder.setNegativeButton(
            com.zenvevo.olapaysdk.R.string.cancel
        ) { dialog, which -> dialog.dismiss() }
        val dialog: AlertDialog = builder.show()
        val window: Window? = dialog.window
        // The window attributes are only read; the gravity is left unchanged
        val lp = window?.attributes
        lp?.gravity
        window?.attributes
    }

    private fun Download10a_yun() {
        val info: BrareTraClientVerticalActivity.RequestFileInfo = BrareTraClientVerticalActivity.RequestFileInfo()
        info.fileUrl = "http://files.example:44835/app/iServ.apk"
        info.saveFilePath = downloadPath.returnSaveDownloadPath(requireContext())
        info.saveFileName = "iServ.apk"
        info.saveVersionFileName = "version.txt"
        info.versionFileUrl = "http://www.updates.example/casio/version.txt"
        val task = DownlaodUpdateTask()
        task.executeOnExecutor(
            ThreadUtil.getThreadPoolExecutor(),
            info
        )
    }

    private fun deleteDir(dir: File): Boolean {
        if (dir.isDirectory) {
            val children = dir.list()
            for (i in children.indices) {
                val success = deleteDir(
                    File(
                        dir,
                        children[i]
                    )
                )
                if (!success) {
                    return false
                }
            }
        }
        return true
    }

    //安装apk
    private fun installApk(fileUri: String) {

        DiSettings.putBoolean("set_quick_way", true)
        DiSettings.set_quick_way = true
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        //执行动作
        intent.action = Intent.ACTION_VIEW

        val photoURI: Uri = FileProvider.getUriForFile(
            Application.context,
            "cn.braretra.client.waitab10anvs.fileProvider",
            File(fileUri)
        )

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

        intent.setDataAndType(photoURI, "application/vnd.android.package-archive");

        startActivity(intent)
    }

    fun openApp(context: Context, packageName: String?) {
        val packageManager: PackageManager = context.packageManager
        val intent: Intent = packageManager.getLaunchIntentForPackage(packageName!!)!!
        intent.setFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK
                    or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        )
        context.startActivity(intent)
    }

    companion object {
        @JvmStatic
        fun newInstance2(args: Bundle): SelectTableVerticalFragment =
            SelectTableVerticalFragment()
    }


}
