package cn.braretra.client.activity

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.AsyncTask
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.PopupWindow
import cn.braretra.client.adapter.MessageAdapter
import cn.braretra.client.callback.DoneInterface
import cn.braretra.client.dao.MessageDao
import cn.braretra.client.dia.InputDialog
import cn.braretra.client.model.Floor
import cn.braretra.client.model.Table
import cn.braretra.client.service.DiSettings
import cn.braretra.client.waitab10anvs.R
import cn.braretra.client.waitab10anvs.databinding.SelectTableVerticalBinding
import cn.braretra.util.BatteryUtils
import cn.braretra.util.StringUtils
import com.norvetra.ext.clickWithTrigger
import java.util.Timer
import java.util.TimerTask

class SelectTableVerticalActivity : BasePayActivity() {

    lateinit var table2: Table

    var openTableTask: AsyncTask<*, *, *>? = null

    var curMode: Int = 0

    var mNoTouchTime = 0

    var moreTime = 0

    private var floorList:List<Floor> = arrayListOf<Floor>()

    val mRefreshHandler = Handler()
    /**
     * Idle countdown in 5 s steps. The label shows mNoTouchTime plus any moreTime bonus, then the
     * bonus is cleared and 5 is taken off. Starting at 20, it shows 20, 15, 10 and 5, then stops
     * rescheduling once the count reaches 0. It does nothing if mNoTouchTime is already 0 or
     * below.
     */
    val mRefreshRunnable = object : Runnable {
        override fun run() {
            if (mNoTouchTime > 0) {
                binding.tvTime.setText(if (DiSettings.server_language_en) {
                    "Time to return: " + (mNoTouchTime + moreTime)
                } else {
                    "闲置${mNoTouchTime + moreTime}s 后返回"
                })
                moreTime = 0
                mNoTouchTime = mNoTouchTime - 5
                if (mNoTouchTime > 0) {
                    mRefreshHandler.postDelayed(this, 5000)
                }
            }
        }
    }

    lateinit var binding: SelectTableVerticalBinding

    private lateinit var msgAdapter: MessageAdapter

    private fun showHomePop() {
        val popupView: View = View.inflate(this, R.layout.popwindow_selecttable_home, null)
        val popupWindow: PopupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, true)

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED)
        // A background drawable lets touches outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        popupWindow.showAsDropDown(binding.ivHome)
        popupView.findViewById<Button>(R.id.popselecthome).clickWithTrigger {
            finish();
        }
        popupView.findViewById<Button>(R.id.popselectlange).clickWithTrigger {
            DiSettings.server_language_en = !DiSettings.server_language_en
            reflange()
            popupWindow.dismiss()
        }
        popupView.findViewById<Button>(R.id.popselecttogo).clickWithTrigger {
            // While charging with moby_power_model 2, ordering is blocked and the tip dialog is
            // shown instead. The same guard is used by the pre-order and phone-order buttons.
            if (BatteryUtils.isBatteryCharging(applicationContext) && DiSettings.moby_power_model == 2) {
                createTipDialog()
                popupWindow.dismiss()
                return@clickWithTrigger
            }
            val intent = Intent(this, GuestSelfHelpChangeActivityForVertical::class.java)
            intent.putExtra("model", "TAKE_OUT")
            intent.putExtra("showModel", true)
            intent.putExtra("codeNumber", "")
            intent.putExtra("pwcode", "")
            intent.putExtra("seatTable", "")
            intent.putExtra("crid", "")
            intent.putExtra("historyOrderId", "")
            intent.putExtra("ydc", false)
            intent.putExtra("guestNum", "1")
            intent.putExtra("showInstructions", false)
            intent.putExtra("tableNo", "XX")
            intent.putExtra("b", "true")
            intent.putExtra("isFirst", false)
            intent.putExtra("yuy", false)
            startActivity(intent)
            popupWindow.dismiss()
        }
        popupView.findViewById<Button>(R.id.popselectpreorder).clickWithTrigger {
            if (BatteryUtils.isBatteryCharging(applicationContext) && DiSettings.moby_power_model == 2) {
                createTipDialog()
                popupWindow.dismiss()
                return@clickWithTrigger
            }
            // Same extras as the take-out button, plus preOrder.
            val intent = Intent(this, GuestSelfHelpChangeActivityForVertical::class.java)
            intent.putExtra("model", "TAKE_OUT")
            intent.putExtra("showModel", true)
            intent.putExtra("codeNumber", "")
            intent.putExtra("pwcode", "")
            intent.putExtra("seatTable", "")
            intent.putExtra("crid", "")
            intent.putExtra("historyOrderId", "")
            intent.putExtra("ydc", false)
            intent.putExtra("guestNum", "1")
            intent.putExtra("showInstructions", false)
            intent.putExtra("tableNo", "XX")
            intent.putExtra("b", "true")
            intent.putExtra("isFirst", false)
            intent.putExtra("yuy", false)
            intent.putExtra("preOrder", true)
            startActivity(intent)
            popupWindow.dismiss()
        }
        popupView.findViewById<Button>(R.id.popselectphonein).clickWithTrigger {
            if (BatteryUtils.isBatteryCharging(applicationContext) && DiSettings.moby_power_model == 2) {
                createTipDialog()
                popupWindow.dismiss()
                return@clickWithTrigger
            }
            // Same extras as the take-out button, plus phoneOrder.
            val intent = Intent(this, GuestSelfHelpChangeActivityForVertical::class.java)
            intent.putExtra("model", "TAKE_OUT")
            intent.putExtra("showModel", true)
            intent.putExtra("codeNumber", "")
            intent.putExtra("pwcode", "")
            intent.putExtra("seatTable", "")
            intent.putExtra("crid", "")
            intent.putExtra("historyOrderId", "")
            intent.putExtra("ydc", false)
            intent.putExtra("guestNum", "1")
            intent.putExtra("showInstructions", false)
            intent.putExtra("tableNo", "XX")
            intent.putExtra("b", "true")
            intent.putExtra("isFirst", false)
            intent.putExtra("yuy", false)
            intent.putExtra("phoneOrder", true)
            startActivity(intent)
            popupWindow.dismiss()
        }
        popupView.findViewById<Button>(R.id.popselectdownLoadmenux).clickWithTrigger {
            initDownLoadDataTask3().execute(false)
            popupWindow.dismiss()
        }
        popupView.findViewById<Button>(R.id.popselectruncreditcard).clickWithTrigger {
            InputDialog.showInputAmountDia(this, "0.00", object : DoneInterface() {
                override fun callback(value: Any?) {
                    // A null value from the dialog starts no payment. Payment runs on the UI
                    // thread.
                    if(value!=null) {
                        runOnUiThread(){
                            payWithSelectTable("0.00",value.toString(),"")
                        }
                    }
                }
            })
            popupWindow.dismiss()
        }
        popupView.findViewById<Button>(R.id.popselectdownLoadmenupic).clickWithTrigger {
               initDownLoadDataTask2().execute(true)
            popupWindow.dismiss()
        }
        popupView.findViewById<Button>(R.id.popselectverupdate).clickWithTrigger {
            runOnUiThread({
                Download10a_yun()
            })
            popupWindow.dismiss()
        }
        popupView.findViewById<Button>(R.id.openrustdesk).clickWithTrigger {
            runOnUiThread({
                openApp(this@SelectTableVerticalActivity, "com.carriez.flutter_hbb")
            })
            popupWindow.dismiss()
        }
        popupView.findViewById<Button>(R.id.popselectpaybill).clickWithTrigger {
            popupWindow.dismiss()
        }

        if(DiSettings.prompt_tone) {
            popupView.findViewById<Button>(R.id.poptone).setText("Beep: on")
        }else{
            popupView.findViewById<Button>(R.id.poptone).setText("Beep: off")
        }
        popupView.findViewById<Button>(R.id.poptone).clickWithTrigger {
            // Flips the stored flag. The label is set again from it whenever the popup is built.
            DiSettings.prompt_tone = DiSettings.prompt_tone == false
            if(DiSettings.prompt_tone == true) {
                popupWindow.contentView.findViewById<Button>(R.id.poptone).setText("Beep: on")
            }else{
                popupWindow.contentView.findViewById<Button>(R.id.poptone).setText("Beep: off")
            }
            popupWindow.dismiss()
        }

        // TimerTask runs on the timer thread, so the popup is dismissed through runOnUiThread. It
        // closes after 10 s even when no button was pressed.
        Timer().schedule(object : TimerTask() {
            override fun run() {
                runOnUiThread({
                    popupWindow.dismiss()
                })
            }
        }, 10000)
    }

    private fun reflange() {
        // Only the logged-out label is translated, so a "Logout/name" label survives a language
        // switch.
        if (!DiSettings.sryIsLogin) {
            binding.tvLogin.setText(if (DiSettings.server_language_en) {
                "Login"
            } else {
                "登录"
            })
        }
        binding.tvCheckNo.setText(if (DiSettings.server_language_en) {
            "Check #"
        } else {
            "查账单"
        })
        binding.tvTableView.setText(if (DiSettings.server_language_en) {
            "Table"
        } else {
            "桌子视图"
        })
        binding.tvMessage.setText(if (DiSettings.server_language_en) {
            "Msg"
        } else {
            "消息"
        })
        // Requires floorList to be loaded and DiSettings.set_floor_number to be a numeric index
        // inside it. A non-numeric value throws NumberFormatException, and the initial empty list
        // throws IndexOutOfBoundsException. The floor's id must also parse as an integer.
        binding.tvfloor.setText(if (DiSettings.server_language_en) {
            "Flr("
        } else {
            "楼层("
        } + Integer.parseInt(floorList.get(Integer.parseInt(DiSettings.set_floor_number)).id) + ")")
        msgAdapter.setYuy2(DiSettings.server_language_en)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 401) {
            if (resultCode == 233) {
                mNoTouchTime = 0
                moreTime = 60
                // Removing any queued run first keeps only one countdown chain alive, so repeated
                // 233 results do not stack 5 s ticks.
                mRefreshHandler.removeCallbacks(mRefreshRunnable)
                mRefreshHandler.postDelayed(mRefreshRunnable, 5000)
            } else if (resultCode == 445) {
                // The transaction is cancelled before BlankActivity opens under request 402.
                cancelTransaction()
                startActivityForResult(Intent(this, BlankActivity::class.java), 402)
            }
        } else if (requestCode == 9001 && resultCode == 9001) {
            setResult(9002)
            finish()
        } else if (requestCode == 9242) { // login result
            if (data != null) {
                val isLogin = data.getBooleanExtra("isLogin", false)
                var id: String? = data.getStringExtra("id")
                var name: String? = data.getStringExtra("name")
                DiSettings.sryIsLogin = isLogin
                // curMode becomes 1 only when "iservopentablelogin" is "1" and the login
                // succeeded. Otherwise it keeps its current value, so a logout never resets it
                // here.
                curMode = if (DiSettings.getInfo("iservopentablelogin")
                        .equals("1") && DiSettings.sryIsLogin
                ) 1 else curMode
                DiSettings.putBoolean("sry_login", isLogin)
                if (isLogin) {
                    // Missing extras are stored as empty strings so settings never hold null for
                    // the server id or name.
                    if (id == null) id = ""
                    if (name == null) name = ""
                    DiSettings.sryId = id
                    DiSettings.sryName = name
                    DiSettings.putString("server_id", id)
                    DiSettings.putString("sry_name", name)
                    // Gives "Logout" alone when the name is empty, otherwise "Logout/" followed by
                    // the name.
                    val selLoginStr = "Logout" + (if(!StringUtils.isEmpty(DiSettings.sryName)){
                        "/${DiSettings.sryName}" 
                    } else
                    {""})
                    binding.tvLogin.setText(selLoginStr)
                    binding.tvLogin.setBackgroundResource(R.drawable.shape_green_button_border)
                } else {
                    binding.tvLogin.setBackgroundResource(R.drawable.shape_white_button_border)
                }
            }
        } else if (requestCode == 9246) { // login result for the selected table
            if (data != null) {
                val isLogin = data.getBooleanExtra("isLogin", false)
                var id: String? = data.getStringExtra("id")
                var name: String? = data.getStringExtra("name")
                DiSettings.sryIsLogin = isLogin
                curMode = if (DiSettings.getInfo("iservopentablelogin")
                        .equals("1") && DiSettings.sryIsLogin
                ) 1 else curMode
                DiSettings.putBoolean("sry_login", isLogin)
                if (isLogin) {
                    if (id == null) id = ""
                    if (name == null) name = ""
                    DiSettings.sryId = id
                    DiSettings.sryName = name
                    DiSettings.putString("server_id", id)
                    DiSettings.putString("sry_name", name)
                    val selLoginStr = "Logout" + (if(!StringUtils.isEmpty(DiSettings.sryName)){
                        "/${DiSettings.sryName}" 
                    } else
                    {""})
                    binding.tvLogin.setText(selLoginStr)
                    binding.tvLogin.setBackgroundResource(R.drawable.shape_green_button_border)
                    // Copies into vals so the background thread gets fixed, non-null values, not
                    // the mutable vars. The database write stays off the UI thread.
                    val loginId: String = id
                    val loginName: String = name
                    Thread(Runnable {
                        MessageDao.addMessage(table2.tabid,loginId,"",loginName,loginName,"999","0")
                    }).start()
                }
                // Only result 924 starts the lock-status check. table2 must already be set before
                // this result arrives, or the lateinit access throws.
                if (requestCode == 9246 && resultCode == 924) {
                    openTableTask = GetLockTableStatusTask().execute(table2)
                }
            }
        }
    }
}
