package cn.braretra.client.activity

import android.app.ProgressDialog
import android.content.DialogInterface
import android.os.AsyncTask
import android.view.View
import cn.braretra.client.adapter.ReportAdapter
import cn.braretra.client.dao.InformationDao
import cn.braretra.client.dao.MenuxDao
import cn.braretra.client.dao.TableDao
import cn.braretra.client.db.MenuxCatxOpenHelper
import cn.braretra.client.model.Floor
import cn.braretra.client.model.TableService
import cn.braretra.client.model.TableServiceInfo
import cn.braretra.client.service.BasicCallResult
import cn.braretra.client.service.DiSettings
import cn.braretra.client.service.ProgressValue
import cn.braretra.client.waitab10anvs.BrareTraClientVerticalActivity
import cn.braretra.client.waitab10anvs.R
import cn.braretra.client.waitab10anvs.databinding.SelectTableVerticalBinding
import cn.braretra.util.NubmerUtils
import cn.braretra.util.StringUtils
import cn.braretra.util.ToastUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

// This part holds the background tasks for downloading and installing an update, checking the
// menu data, building the waiter report, and logging card self-service.
// Used here, declared in other parts:
//   private fun deleteDir(dir: File): Boolean
//   private fun installApk(fileUri: String)
//   inner class RefreshTableStatusTask2 : AsyncTask<String, Void, Boolean>
//   inner class initDownLoadDataTask2 : AsyncTask
class SelectTableVerticalActivity : BasePayActivity() {
    lateinit var binding: SelectTableVerticalBinding
    private lateinit var reportAdapter: ReportAdapter
    private var mDb: MenuxCatxOpenHelper? = null
    private var floorList: List<Floor> = ArrayList()
    /*报表*/
    var curMode = 0
    inner class ReportTask : AsyncTask<String, Void, Boolean>() {
        private val tableServiceList: MutableList<TableService> = ArrayList()
        override fun doInBackground(vararg params: String): Boolean {
            var totalnowguests = 0 //当前点菜的总人数
            var totaltables = 0 //总桌数
            var totalguests = 0 //总人数
            var totalsale = 0.0 //总消费

            try {
                var tableServiceInfoList =
                        TableDao.findSelectServicetotal(floorList.get(DiSettings.set_floor_number.toInt()).id)
                val tableServiceInfoList1 =
                        TableDao.findSelectCustomernum(floorList.get(DiSettings.set_floor_number.toInt()).id)
                while (true) {
                    // 将tableServiceInfoList中的所有waiter等于tableServiceInfoList中第一个的waiter的项过滤出来
                    val filteredTableServiceInfoList: MutableList<TableServiceInfo> = ArrayList()
                    for (tableServiceInfo in tableServiceInfoList) {
                        if (tableServiceInfo.waiter == tableServiceInfoList[0].waiter) {
                            filteredTableServiceInfoList.add(tableServiceInfo)
                        }
                    }
                    var customernum = 0 //当前waiter服务的所有的餐桌的人数总和
                    var nowcustomernum = 0 //当前waiter当前点菜的总人数
                    var waiter = 0 //当前waiter服务的所有的餐桌
                    var allprice = 0.0 //当前waiter服务的所有的餐桌的总消费
                    var abc: TableServiceInfo? = null //报表中的当前人数最新值
                    // 遍历过滤得到的数据源
                    for (tableServiceInfo in filteredTableServiceInfoList) {
                        customernum += StringUtils.txtToInt(tableServiceInfo.customernum)
                        totalguests += StringUtils.txtToInt(tableServiceInfo.customernum)
                        waiter++
                        totaltables++
                        allprice += NubmerUtils.sub(
                                NubmerUtils.add(StringUtils.txtToNum(tableServiceInfo.allprice),
                                        StringUtils.txtToNum(tableServiceInfo.taxmv)),
                                StringUtils.txtToNum(tableServiceInfo.discprice))
                        totalsale += NubmerUtils.sub(
                                NubmerUtils.add(StringUtils.txtToNum(tableServiceInfo.allprice),
                                        StringUtils.txtToNum(tableServiceInfo.taxmv)),
                                StringUtils.txtToNum(tableServiceInfo.discprice))
                    }
                    for (tableServiceInfo in tableServiceInfoList1!!) {
                        if (tableServiceInfo!!.waiter == tableServiceInfoList[0].waiter) {
                            abc = tableServiceInfo
                            break
                        }
                    }
                    if (abc != null && StringUtils.isNotEmpty(abc.nowcustomernum)) {
                        nowcustomernum = StringUtils.txtToInt(abc.nowcustomernum)
                    }
                    totalnowguests += nowcustomernum
                    val service = TableService()
                    service.name = tableServiceInfoList[0].waiter
                    service.id = tableServiceInfoList[0].waiterid
                    service.totalGuests = "$customernum"
                    service.totalNowGuests = "$nowcustomernum"
                    service.tables = "$waiter"
                    service.sale = service.sale + allprice
                    tableServiceList.add(service)
                    // 在上面的过滤得到的数据源中将tableServiceInfoList中所有waiter等于这个waiter的项移除
                    val updatedTableServiceInfoList: MutableList<TableServiceInfo> = ArrayList()
                    for (tableServiceInfo in tableServiceInfoList) {
                        if (tableServiceInfo.waiter != tableServiceInfoList[0].waiter) {
                            updatedTableServiceInfoList.add(tableServiceInfo)
                        }
                    }
                    tableServiceInfoList = updatedTableServiceInfoList
                    if (tableServiceInfoList.isEmpty()) {
                        break
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
            val serviceSum = TableService()
            serviceSum.name = tableServiceList.size.toString()
            serviceSum.totalGuests = "$totalguests"
            serviceSum.totalNowGuests = "" + totalnowguests
            serviceSum.tables = "$totaltables"
            serviceSum.sale = serviceSum.sale + totalsale
            tableServiceList.add(serviceSum)
            return true
        }

        override fun onPostExecute(result: Boolean) {
            super.onPostExecute(result)
            if (result) {
                val serviceSumTitle = TableService()
                serviceSumTitle.name = "Server"
                serviceSumTitle.totalGuests = "Total / Now"
                serviceSumTitle.totalNowGuests = ""
                serviceSumTitle.tables = "Tables"
                serviceSumTitle.sale = "Sale"
                tableServiceList.add(tableServiceList.size - 1, serviceSumTitle)
                reportAdapter.clear()
                reportAdapter.addAll(tableServiceList)
            } else {
                reportAdapter.clear()
            }
            binding.reportList.setOnItemClickListener { parent, view, position, id ->
                val service = tableServiceList[position]
                val id_sry = service.id
                val name_sry = service.name
                if (StringUtils.isNotEmpty(id_sry)) {
                    DiSettings.sryId = id_sry
                    DiSettings.sryName = name_sry
                    DiSettings.sryIsLogin = true
                    DiSettings.putString("server_id", id_sry)
                    DiSettings.putString("sry_name", name_sry)
                    DiSettings.putBoolean("sry_login", true)
                    binding.tvLogin.text = DiSettings.sryName
                    binding.tvLogin.setBackgroundResource(R.drawable.shape_green_button_border)
                    curMode =
                            if (DiSettings.getInfo("iservopentablelogin").equals("1")) 1 else curMode
                    RefreshTableStatusTask2().execute()
                }
            }
        }
    }
    /**
     * 检查菜单是否一致
     */
    inner class CheckMenuTask : AsyncTask<String?, Void?, Boolean?>() {
        override fun doInBackground(vararg params: String?): Boolean {
            try {
                if (DiSettings.isMenuxNeedSync2(MenuxDao.lastModifyTime())) {
                    return true
                }
                val menuxCatxList = mDb!!.findAll()
                if (menuxCatxList.isEmpty()) {
                    return true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }

        override fun onPostExecute(aBoolean: Boolean?) {
            super.onPostExecute(aBoolean)
            if (aBoolean == true) {
                initDownLoadDataTask2().execute(false)
            }
        }
    }
    inner class AddcardselflogTask : AsyncTask<String?, Void?, Boolean?>() {
        override fun doInBackground(vararg params: String?): Boolean {
            try {
                InformationDao.addcardselflog(params[0], params[1])
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return true
        }

        override fun onPostExecute(aBoolean: Boolean?) {
            super.onPostExecute(aBoolean)
        }
    }

    inner class DownlaodUpdateTask :
            AsyncTask<BrareTraClientVerticalActivity.RequestFileInfo?, ProgressValue?, BasicCallResult>() {
        var dContinue = true
        var pb: ProgressDialog? = null
        override fun onPreExecute() {
            super.onPreExecute()
            val newVer = DiSettings.getInfo("androidUpdateVer")
            var version = ""
            if (newVer.length > 10) {
                version = "(Ver " + StringUtils.right(newVer, newVer.length - 5) + ")"
            } else {
                version = newVer
            }
            pb = ProgressDialog(this@SelectTableVerticalActivity)
            pb!!.setTitle("Updating to newest version..." + version + "\nClick INSTALL when prompted.")
            pb!!.setMessage(
                    this@SelectTableVerticalActivity.resources.getString(R.string.title_download_update))
            pb!!.max = 100
            pb!!.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            pb!!.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel") { dialog, which ->
                pb!!.dismiss()
                dContinue = false
            }
            pb!!.setCancelable(false)
            pb!!.show()

            val decorView = pb!!.window!!.decorView
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN)
        }

        override fun doInBackground(vararg params: BrareTraClientVerticalActivity.RequestFileInfo?): BasicCallResult {
            var result: BasicCallResult?
            val param = params[0]
            var url: URL? = null
            var conn: HttpURLConnection? = null
            var file: File? = null
            var fos: FileOutputStream? = null
            var `is`: InputStream? = null
            try {
                url = URL(param?.fileUrl)
                conn = url.openConnection() as HttpURLConnection
                conn.setRequestProperty("Connection", "Keep-Alive")
                conn.useCaches = false
                conn.doInput = true
                conn.doOutput = true
                conn.connect()
                var code = conn.responseCode
                if (HttpURLConnection.HTTP_OK != code) { //200
                    conn = url.openConnection() as HttpURLConnection
                    conn.setRequestProperty("Connection", "close")
                    conn.useCaches = false
                    conn.doInput = true
                    conn.doOutput = true
                    conn.connect()
                    code = conn.responseCode
                    if (HttpURLConnection.HTTP_OK != code) {
                        return BasicCallResult("Can not connect to the update Server! ", false)
                    }
                }
                val totalByte = conn.contentLength
                val sizeM = StringUtils.bytes2M(totalByte)
                `is` = conn.inputStream
                val filePathName = param!!.saveFilePath + File.separator + "waitab"
                val rmdir = File(filePathName)
                deleteDir(rmdir)
                val myFilePath = File(filePathName)
                if (!myFilePath.exists()) {
                    myFilePath.mkdirs()
                }
                file = File(filePathName, param.saveFileName)
                val savePath = file.absolutePath
                fos = FileOutputStream(file)
                val value = ProgressValue(0, " downloading:")
                val temp = ByteArray(1024)
                var len: Int
                val startTime = System.currentTimeMillis()
                var sumByte = 0
                len = `is`.read(temp)
                while (len > 0 && dContinue) {
                    sumByte += len
                    fos.write(temp, 0, len)
                    val newM = StringUtils.bytes2M(sumByte)
                    val newTime = System.currentTimeMillis()
                    val speedKBPS = ((sumByte / (newTime - startTime).toFloat() * 1.0f).toFloat())
                    val cost = (newTime - startTime).toFloat() / 1000.0f
                    value.message = String.format("%.2f M/%.2f M", newM, sizeM) + "\t\t" + String.format(
                            "%.2fKb/S",
                            speedKBPS
                    ) + "\t\t\t" + String.format(
                            "%.1f S ",
                            cost
                    )
                    value.progress = ((sumByte / totalByte.toFloat()) * 100).toInt()
                    publishProgress(value)
                    len = `is`.read(temp)
                }
                fos.flush()
                fos.close()
                if (dContinue) {
                    result = BasicCallResult("download finish!", true)
                } else {
                    file.delete() //取消下载，删除已下载的
                    result = BasicCallResult("download canceled!", false)
                }
                result.data = savePath
                return result
            } catch (mue: MalformedURLException) {
                mue.printStackTrace()
                return BasicCallResult("Wrong url! ", false)
            } catch (e: IOException) {
                e.printStackTrace()
                return BasicCallResult(" " + e.localizedMessage, false)
            } catch (e: Exception) {
                e.printStackTrace()
                return BasicCallResult(" " + getString(R.string.text_dialog_menupic_erre), false)
            }
        }

        override fun onPostExecute(result: BasicCallResult) {
            pb!!.dismiss()
            if (result.ok) {
                installApk(result.data)
            } else {
                ToastUtils.showFailure(applicationContext, "" + result.message)
            }
        }

        override fun onProgressUpdate(vararg values: ProgressValue?) {
            pb!!.progress = values[0]!!.progress
            pb!!.setMessage(values[0]?.message)
        }
    }
}
