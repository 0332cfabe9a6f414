package cn.braretra.client.activity

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Handler
import android.view.Gravity
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.core.content.FileProvider
import cn.braretra.client.db.MenuxCatxOpenHelper
import cn.braretra.client.model.Catx
import cn.braretra.client.model.Menux
import cn.braretra.client.service.DiSettings
import cn.braretra.client.waitab10anvs.BrareTraClientVerticalActivity
import cn.braretra.client.waitab10anvs.R
import cn.braretra.util.BitMapUtils2
import cn.braretra.util.DialogUtils
import cn.braretra.util.ReturnDownloadPath
import cn.braretra.util.StringUtils
import com.norvetra.ext.clickWithTrigger
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale

class SelectTableVerticalActivity : BasePayActivity() {

    var loadingMenu = false
    private var mDb: MenuxCatxOpenHelper? = null
    // Menux表的数据
    private var myMenuxList: MutableList<Menux>? = arrayListOf()
    private var menutype: String? = null


    val PER_LOAD_SIZE = 0

    fun createTipDialog() {

        val builder = AlertDialog.Builder(
            this@SelectTableVerticalActivity, R.style
                .Theme_Transparent
        ) // 引用自定义风格
        val viewBud = layoutInflater.inflate(R.layout.tip_dialog, null)
        builder.setView(viewBud)
        val buyDialog: AlertDialog = builder.create()
        buyDialog.setCancelable(false)
        buyDialog.setCanceledOnTouchOutside(false)
        val buydialogWindow = buyDialog.window
        val wl = buydialogWindow!!.attributes
        wl.gravity = Gravity.CENTER
        buydialogWindow.setAttributes(wl)

        val count = intArrayOf(0)
        val tipHandler = Handler()
        val buyRunnable: Runnable = object : Runnable {
            override fun run() {
                if (count[0] < 0) {
                    if (buyDialog != null && !buyDialog.isShowing) {
                        buyDialog.dismiss()
                    }
                    tipHandler.removeCallbacks(this)
                    return
                }

                count[0]++
                if (count[0] >= 5) {
                    if (buyDialog != null && buyDialog.isShowing) {
                        buyDialog.dismiss()
                    }
                    tipHandler.removeCallbacks(this)
                    return
                }
                tipHandler.postDelayed(this, 1000)

            }
        }
        tipHandler.postDelayed(buyRunnable, 1000)

        val btnTips = viewBud.findViewById<TextView>(R.id.remind0)
        btnTips.text = "Please unplug charger to use"

        val btnOk = viewBud.findViewById<Button>(R.id.btn_no)
        btnOk.text = "OK"
        btnOk.clickWithTrigger {
            tipHandler.removeCallbacks(buyRunnable)
            if (buyDialog != null && buyDialog.isShowing) {
                buyDialog.dismiss()
            }
        }
        DialogUtils.show(buyDialog)
    }


    private fun initCatx() {

        val cxList: ArrayList<Catx> = ArrayList()
        var messages: Array<String> = arrayOf("A")
        if (StringUtils.isNotEmpty(DiSettings.guest_show_big_catx)) {
            messages = DiSettings.guest_show_big_catx.toCharArray().map { it.toString() }
                .toTypedArray()
        }
        for (s in messages) {
            val catxs = mDb!!.findCatxByMenutype(s)
            if (catxs.size >= 1) {
                cxList.addAll(catxs)
            }
        }
        initMenux(cxList)
    }

    private fun initMenux(catxList: List<Catx>) {
        myMenuxList!!.clear()
        var menuxListTall: List<Menux> = ArrayList()
        val allIdx = IntArray(catxList.size)
        var count = 0
        var index = 0
        var bigIdx = 0
        for (i in catxList.indices) {
            val tempCatx = catxList[i]
            val menutype = tempCatx.menutype
            val groupx = tempCatx.groupx
            var indexGroupx: MutableList<Int> = ArrayList()
            val list_menux = mDb!!.findByMenutypeGroupx2(menutype, groupx)

            // allidx测试
            if (index == 0) {
                allIdx[index] = 0 //第一个
            } else {
                allIdx[index] = allIdx[index - 1] + menuxListTall.size
            }
            for (menux in list_menux) {
                if (BitMapUtils2.getMenuPicUrl(menux) != "") { //有图才显示在图例区。
                    menux.menuxPositionVertical = count
                    menux.bigImgPosition = bigIdx
                    bigIdx += 1
                    myMenuxList!!.add(menux)
                } else {
                    menux.bigImgPosition = -1 //无图不显示在图例区,所以图例位置记入-1。字幕取-1值表示不显示。
                }
                count += 1
            }
            menuxListTall = list_menux
            index += 1
        }
    }


    private fun getDownMenu(): List<Menux> {
        if (mDb == null) {
            mDb = MenuxCatxOpenHelper(applicationContext)
        }
        val cxList: ArrayList<Catx> = java.util.ArrayList()
        val menuxList: ArrayList<Menux> = java.util.ArrayList()
        var messages = arrayOf("A")
        if(model == "TAKE_OUT" && DiSettings.guest_show_big_catx2 != ""){ // 特殊外卖设置
            if (StringUtils.isNotEmpty(DiSettings.guest_show_big_catx2)) {
                messages = DiSettings.guest_show_big_catx2.toCharArray().map { it.toString() }
                    .toTypedArray()
            }
        }else{
            if (StringUtils.isNotEmpty(DiSettings.guest_show_big_catx)) {
                messages = DiSettings.guest_show_big_catx.toCharArray().map { it.toString() }
                    .toTypedArray()
            }
        }

        for (s in messages) {
            val catxs = mDb!!.findCatxByMenutype(s)
            if (catxs.size >= 1) {
                cxList.addAll(catxs)
            }
        }

        for (i in cxList.indices) {
            val tempCatx = cxList[i]
            val menutype = tempCatx.menutype
            val groupx = tempCatx.groupx
            val list_menux = mDb!!.findByMenutypeGroupx2(menutype, groupx)
            menuxList.addAll(list_menux)
        }
        return menuxList
    }


    private fun existHttpPath(httpPath: String): Int {
        return try {
            // 创建URL对象
            val url = URL(httpPath)
            // 打开连接
            val connection = url.openConnection() as HttpURLConnection
            // 获取响应码
            val responseCode = connection.getResponseCode()
            if (responseCode == 404) {
                0
            } else {
                1
            }
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }
    }
    private fun saveMenuPic(x: Bitmap, path: String, fileNameSaved: String) {
        val storageDir =
            File(path + fileNameSaved) //创建目标文件
        val os =
            BufferedOutputStream(FileOutputStream(storageDir)) //创建保存图片资源的流
        if (fileNameSaved.lowercase(Locale.getDefault()).contains(".png")) {
            x.compress(Bitmap.CompressFormat.PNG, 100, os)
        } else {
            x.compress(Bitmap.CompressFormat.JPEG, 100, os)
        }
        os.flush()
        os.close()
        scanFile(path + fileNameSaved)
    }

    private fun scanFile(path: String) {
        val scanFiles =
            arrayOfNulls<String>(1)
        scanFiles[0] = path
        MediaScannerConnection.scanFile(
            this,
            scanFiles,
            null,
            { path1, uri -> })
    }

    private fun showErrDialog(msg: String, type: Int) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Error")
        builder.setMessage(msg)
        builder.setPositiveButton(R.string.retry,
            DialogInterface.OnClickListener { dialog, btn ->
                dialog.dismiss()
                if (type == 0) { //菜单更新
                    DownLoadUpdateMenuPicTask().execute()
                }
            })
        builder.setNegativeButton(com.zenvevo.olapaysdk.R.string.cancel,
            DialogInterface.OnClickListener { dialog, btn -> dialog.dismiss() })
        val a = builder.show()

        val dialogWindow = a.window
        val p = dialogWindow?.attributes
        if (p != null) {
            p.gravity
        }
        dialogWindow?.attributes
    }

    private val downloadPath = ReturnDownloadPath()

    // 动态下载
    private fun Download10a_yun() {
        val requestFileInfo = BrareTraClientVerticalActivity.RequestFileInfo()
        requestFileInfo.fileUrl = "http://dl.example:44835/app/iServ.apk"
        requestFileInfo.saveFilePath = downloadPath.returnSaveDownloadPath(this)
        requestFileInfo.saveFileName = "waitab10h.apk"
        requestFileInfo.saveVersionFileName = "version.txt"
        requestFileInfo.versionFileUrl = "http://www.update.example/app/version.txt"
        val param = arrayOf(requestFileInfo)
        val mDownlaodManagerTask = DownlaodUpdateTask()
        mDownlaodManagerTask.execute(*param)
    }


    private fun deleteDir(dir: File): Boolean {
        if (dir.isDirectory) {
            val children =
                dir.list()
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


    private fun installApk(fileUri: String) {
        DiSettings.putBoolean("set_quick_way", true)
        DiSettings.set_quick_way = true
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = Intent.ACTION_VIEW
        val contentUri = FileProvider.getUriForFile(
            this,
            "cn.braretra.client.waitab10anvs.fileProvider",
            File(fileUri)
        )
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        intent.setDataAndType(
            contentUri,
            "application/vnd.android.package-archive"
        )
        startActivity(intent)
    }

    /**
     * 封装的位图属性
     */
    inner class Picture {
        var path: String? = null
        var name: String? = null
        var isChecked = false
    }

    fun openApp(context: Context, packageName: String?) {
        val pm: PackageManager = context.getPackageManager()
        val resolveIntent: Intent = pm.getLaunchIntentForPackage(packageName!!)!!
        resolveIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        context.startActivity(resolveIntent)
    }


}
