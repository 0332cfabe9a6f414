package cn.braretra.client.fragment

import android.app.ProgressDialog
import android.content.DialogInterface
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.AdapterView
import androidx.fragment.app.Fragment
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
import cn.braretra.util.NubmerUtils
import cn.braretra.util.StringUtils
import cn.braretra.util.ThreadUtil
import cn.braretra.util.ToastUtils
import com.norvetra.utils.getApplicationContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

class SelectTableVerticalFragment : Fragment() {

    private var floorList: List<Floor> = ArrayList<Floor>()
    private lateinit var reportAdapter : ReportAdapter
    private var mDb : MenuxCatxOpenHelper? = null
    private var curMode = 0 // 当前模式

    private val mRefreshTableHandler = Handler()
    private val mRefreshTableRunnable = object : Runnable {
        override fun run() {
            refreshTable()
        }
    }

    internal inner class DownlaodUpdateTask() : AsyncTask<BrareTraClientVerticalActivity.RequestFileInfo, ProgressValue, BasicCallResult>() {
        var pb: ProgressDialog? = null
        var dContinue = true
        override fun onPreExecute() {
            super.onPreExecute()
            var title = DiSettings.getInfo("androidUpdateVer")
            if (title.length > 10) {
                title = "(Ver " + StringUtils.right(title, title.length - 5) + ")"
            }
            pb = ProgressDialog(this@SelectTableVerticalFragment.requireContext())
            pb!!.setTitle("Updating to newest version..." + title + "\n" + "Click INSTALL when prompted.")
            pb!!.setMessage(this@SelectTableVerticalFragment.resources.getString(R.string.title_download_update))
            pb!!.max = 100
            pb!!.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            pb!!.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel") { dialog, which ->
                pb!!.dismiss()
                dContinue = false
            }
            pb!!.setCancelable(false)
            pb!!.show()
            pb!!.window!!.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
        }

        override fun doInBackground(vararg params: BrareTraClientVerticalActivity.RequestFileInfo?): BasicCallResult {
            var result: BasicCallResult

            val cfinfo = params[0]

            val MAX_BUFFER_SIZE = 1024

            var con: HttpURLConnection? = null
            var inputStream: InputStream? = null

            var fileName: String? = null
            var outputStream: FileOutputStream? = null
            try {
                val urlServer = URL(cfinfo?.fileUrl)
                con = urlServer.openConnection() as HttpURLConnection
                con.setRequestProperty("Connection", "Keep-Alive")
                con.useCaches = false
                con.doInput = true
                con.doOutput = true

                con.connect()

                if (200 != con.responseCode) {
                    con = urlServer.openConnection() as HttpURLConnection
                    con.setRequestProperty("Connection", "close")
                    con.useCaches = false
                    con.doInput = true
                    con.doOutput = true
                    con.connect()
                    if (200 != con.responseCode) {
                        result = BasicCallResult("Can not connect to the update Server! ", false)
                        return result
                    }
                }
                val totalS = con.contentLength
                val totalM = StringUtils.bytes2M(totalS)

                inputStream = con.inputStream
                val downloadPath = cfinfo!!.saveFilePath + File.separator + "waitab"//这个是系文件的储存地址
                deleteDir(File(downloadPath))
                val file = File(downloadPath)
                if (!file.exists()) {
                    file.mkdirs()
                }
                val saveFile = File(downloadPath, cfinfo.saveFileName)
                fileName = saveFile.absolutePath
                outputStream = FileOutputStream(saveFile)
                val pg = ProgressValue(0, " downloading:")
                var curS = 0
                val buf = ByteArray(MAX_BUFFER_SIZE)
                var len = 0
                val start = System.currentTimeMillis()
                while (true) {
                    len = inputStream!!.read(buf)
                    if (len <= 0 || !dContinue) {
                        break
                    }
                    curS += len
                    outputStream!!.write(buf, 0, len)
                    val curM = StringUtils.bytes2M(curS)
                    val end = System.currentTimeMillis()
                    val msg = String.format("%.2f M/%.2f M\t\t%.2fKb/S\t\t\t%.1f S ", curM, totalM, 1.0f * curS / (end - start), (end - start) / 1000.0f)
                    pg.message = msg
                    pg.progress = (curS.toFloat() / totalS * 100).toInt()
                    publishProgress(pg)
                }
                outputStream!!.flush()

                outputStream!!.close()
                result = if (dContinue) {
                    BasicCallResult("download finish!", true)
                } else {
                    saveFile.delete()
                    BasicCallResult("download canceled!", false)
                }
                result.data = fileName

                return result
            } catch (e: MalformedURLException) {
                e.printStackTrace()
                result = BasicCallResult("Wrong url! ", false)
            } catch (e: IOException) {
                e.printStackTrace()
                result = BasicCallResult(" " + e.localizedMessage, false)
            } catch (e: Exception) {
                e.printStackTrace()
                result = BasicCallResult(" " + getString(R.string.text_dialog_menupic_erre), false)
            }

            return result
        }

        override fun onPostExecute(result: BasicCallResult) {
            pb!!.dismiss()
            if (result.ok) {
                val apkFilePath = result.data
                installApk(apkFilePath) //install the apk file!
            } else {
                ToastUtils.showFailure(getApplicationContext(), "" + result.message)
            }
        }

        override fun onProgressUpdate(vararg values: ProgressValue?) {
            pb!!.progress = values[0]!!.progress
            pb!!.setMessage(values[0]?.message)
        }


    }

    internal inner class CheckMenuTask() : AsyncTask<String, Void, Boolean>() {

        override fun doInBackground(vararg params: String?): Boolean? {
            var need = false
            try {
                need = DiSettings.isMenuxNeedSync2(MenuxDao.lastModifyTime())
                if (!need) {
                    val recds = mDb!!.findAll()
                    if(recds.isEmpty()){
                        need =  true
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return need
        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
            if (result == true) {
                initDownLoadDataTask2().executeOnExecutor(ThreadUtil.getThreadPoolExecutor(), false)
            }
        }
    }

    internal inner class ReportTask() : AsyncTask<String, Any?, Boolean>() {
        private val tableServiceList: MutableList<TableService> = ArrayList();

        override fun doInBackground(vararg params: String): Boolean {
            var sTotal = 0
            var sCurTotal = 0
            var sTables = 0
            var sSale = 0.0

            try {
                //查询这个楼层所有的桌台信息
                var infoList: List<TableServiceInfo> = TableDao.findSelectServicetotal(floorList[DiSettings.set_floor_number.toInt()].id)
                //查询这个楼层所有当前人数信息
                val nowServiceInfoList: List<TableServiceInfo> = TableDao.findSelectCustomernum(floorList[DiSettings.set_floor_number.toInt()].id)
                //先算所有服务员的汇总
                do {
                    var txinfoList = infoList.filter{ it.waiter == infoList[0].waiter }
                    val service = TableService()
                    service.name = txinfoList[0].waiter
                    service.id =txinfoList[0].waiterid

                    //计算当时单客人数
                    var txTotal = 0
                    var txSale = 0.0
                    var tables = 0
                    for(temtxinfoList in txinfoList){
                        txTotal += StringUtils.txtToInt(temtxinfoList.customernum)
                        sTotal += StringUtils.txtToInt(temtxinfoList.customernum)
                        tables += 1
                        sTables += 1
                        val subtotalcustomernum1: Number = NubmerUtils.sub(NubmerUtils.add(StringUtils.txtToNum(temtxinfoList.allprice), StringUtils.txtToNum(temtxinfoList.taxmv)), StringUtils.txtToNum(temtxinfoList.discprice))
                        txSale += subtotalcustomernum1.toDouble()
                        val subtotalcustomernum2: Number = NubmerUtils.sub(NubmerUtils.add(StringUtils.txtToNum(temtxinfoList.allprice), StringUtils.txtToNum(temtxinfoList.taxmv)), StringUtils.txtToNum(temtxinfoList.discprice))
                        sSale += subtotalcustomernum2.toDouble()
                    }
                    //查询如果NOWCUSTOMERNUM。客人号相同就加当时人数如果有null就跳过
                    val nowServiceInfo: TableServiceInfo? = nowServiceInfoList.firstOrNull{ it.waiter == service.name }
                    var curtotal = 0
                    if (nowServiceInfo != null && StringUtils.isNotEmpty(nowServiceInfo.nowcustomernum)) {
                        curtotal = StringUtils.txtToInt(nowServiceInfo.nowcustomernum)
                        sCurTotal += curtotal
                    }

                    service.totalGuests = txTotal.toString()
                    service.totalNowGuests = curtotal.toString()
                    service.tables = tables.toString()
                    service.sale = service.sale + txSale
                    tableServiceList.add(service)
                    //删除infoList中串出来了的单号
                    infoList = infoList.filter{ it.waiter != txinfoList[0].waiter}
                } while (infoList.isNotEmpty())
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }

            val finService = TableService()
            finService.name = tableServiceList.size.toString()
            finService.totalGuests =  sTotal.toString()
            finService.totalNowGuests = sCurTotal.toString()
            finService.tables = sTables.toString()
            finService.sale =  finService.sale + sSale
            tableServiceList.add(finService)
            return  true
        }

        override fun onPostExecute(result: Boolean) {
            super.onPostExecute(result)
            if (result) {
                val headService = TableService()
                headService.name = "Server"
                headService.totalGuests = "Total / Now"
                headService.totalNowGuests = ""
                headService.tables = "Tables"
                headService.sale = "Sale"
                tableServiceList.add(tableServiceList.size - 1, headService)
                reportAdapter.clear()
                reportAdapter.addAll(tableServiceList)
            } else {
                reportAdapter.clear()
            }
            //处理点击checkcard进行登录
            binding.reportList.onItemClickListener = AdapterView.OnItemClickListener { adapterView: AdapterView<*>?, view: View?, i: Int, l: Long ->
                val sryId = tableServiceList[i].id
                val sryName = tableServiceList[i].name
                if(StringUtils.isNotEmpty(sryId)){
                    DiSettings.sryId = sryId
                    DiSettings.sryName = sryName
                    DiSettings.sryIsLogin = true
                    DiSettings.putString("server_id",sryId)
                    DiSettings.putString("sry_name",sryName)
                    DiSettings.putBoolean("sry_login",true)
                    binding.tvLogin.text = DiSettings.sryName
                    binding.tvLogin.setBackgroundResource(R.drawable.shape_green_button_border)
                    curMode = if(DiSettings.getInfo("iservopentablelogin") == "1") { 1 } else { curMode }
                    mRefreshTableHandler.removeCallbacks(mRefreshTableRunnable)
                    mRefreshTableHandler.post(mRefreshTableRunnable)
                }
            }
        }
    }

    internal inner class AddcardselflogTask() : AsyncTask<String, Void, Boolean>() {
        override fun doInBackground(vararg params: String): Boolean? {
            try {
                InformationDao.addcardselflog(params[0], params[1])
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return true
        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance2(args: Bundle) =
            SelectTableVerticalFragment()
    }
}
