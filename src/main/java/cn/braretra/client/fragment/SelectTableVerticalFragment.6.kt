package cn.braretra.client.fragment

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import cn.braretra.client.activity.BaseFragmentActivity
import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical
import cn.braretra.client.dia.InputDialog
import cn.braretra.client.service.DiSettings
import cn.braretra.client.waitab10anvs.R
import cn.braretra.util.BatteryUtils
import cn.braretra.util.ThreadUtil
import com.norvetra.ext.clickWithTrigger
import com.norvetra.utils.getApplicationContext
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Executor

class SelectTableVerticalFragment : Fragment() {

    internal var mNoTouchTime = 0
    private var isSetGuestNum = false     //是不是设置了就餐人数 true  设置了  开始重置解锁桌台
    private var timerTask: TimerTask? = null
    internal val mRefreshTableRunnable = RefreshTableRunnable(this)
    private val mRefreshMenuHandler = Handler()
    private var refreshMenu = false
    private val mPlaySoundHandler = Handler()
    internal val mRefreshTableHandler = Handler()

    // 显示home对话框
    private fun showHomePop() {
        //加载布局
        val view = View.inflate(requireContext(), R.layout.popwindow_selecttable_home, null)
        //1,参view数:popupWindow内容区域视图
        //2,参width数:popupWindow的宽
        //3,参height数:popupWindow的高
        //4,参focusable数:是否获取焦点
        val window = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // 解决弹出窗口被软键盘挡住
        window.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
        window.inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED;

        // 点击空白处，窗体消失
        window.setBackgroundDrawable(BitmapDrawable() as Drawable)


        //第一个参数:当前的窗体从哪个控件弹出
        window.showAsDropDown(binding.ivHome)

        //点击事件
        view.findViewById<Button>(R.id.popselecthome).clickWithTrigger {
            val bundle = Bundle()
            bundle.putBoolean("Exit", true)
            (lifecycleActivity as BaseFragmentActivity?)?.doPositiveClick(110, bundle)
            timerTask?.cancel()
            window.dismiss()
        }

        view.findViewById<Button>(R.id.popselectlange).clickWithTrigger {
            val bundle = Bundle()
            bundle.putBoolean("changeLanguage", true)
            (lifecycleActivity as BaseFragmentActivity?)?.doPositiveClick(110, bundle)
            // The host is told about the language change before reflange() runs.
            reflange()
            timerTask?.cancel()
            window.dismiss()
        }

        view.findViewById<Button>(R.id.popselecttogo).clickWithTrigger {
            // While charging with moby_power_model 2, guest ordering is refused and only the tip
            // dialog is shown. The same check guards the pre-order and phone-order buttons.
            if(BatteryUtils.isBatteryCharging(getApplicationContext()) && DiSettings.moby_power_model == 2){
                createTipDialog()
                timerTask?.cancel()
                window.dismiss()
            }else{
            // QR 扫码 打包自取点餐
                DiSettings.set_guest_tabno = ""
                DiSettings.putString("set_guest_tabno","")
                val i = Intent(requireContext(),GuestSelfHelpChangeActivityForVertical::class.java)
                i.putExtra("model","TAKE_OUT")
                i.putExtra("showModel",true)
                i.putExtra("codeNumber", "")
                i.putExtra("pwcode", "")
                i.putExtra("seatTable", "")
                i.putExtra("crid", "")
                i.putExtra("historyOrderId", "")
                i.putExtra("ydc", false)
                i.putExtra("guestNum", "1")
                i.putExtra("showInstructions",false)
                i.putExtra("tableNo","XX")
                i.putExtra("b","true")
                i.putExtra("isFirst", false)   // 不显示引导页面
                // 从guest 打开 退回 先座位桌台
                i.putExtra("yuy", DiSettings.server_language_en)
                startActivity(i)
                // 关闭计划任务
                mNoTouchTime = 0
                refreshMenu = false
                isSetGuestNum = false
                mPlaySoundHandler.removeCallbacks(mPlaySoundRunnable)
                mRefreshTableHandler.removeCallbacks(mRefreshTableRunnable)
                mRefreshMenuHandler.removeCallbacks(mRefreshMenuRunnable)
                timerTask?.cancel()
                window.dismiss()
            }

        }

        view.findViewById<Button>(R.id.popselectpreorder).clickWithTrigger {
            if(BatteryUtils.isBatteryCharging(getApplicationContext()) && DiSettings.moby_power_model == 2){
                createTipDialog()
                timerTask?.cancel()
                window.dismiss()
            }else{
                // QR 扫码 打包自取点餐
                DiSettings.putString("set_guest_tabno","")
                DiSettings.set_guest_tabno = ""
                // 关闭计划任务
                mNoTouchTime = 0
                refreshMenu = false
                isSetGuestNum = false
                mPlaySoundHandler.removeCallbacks(mPlaySoundRunnable)
                mRefreshTableHandler.removeCallbacks(mRefreshTableRunnable)
                mRefreshMenuHandler.removeCallbacks(mRefreshMenuRunnable)
                val i = Intent(requireContext(),GuestSelfHelpChangeActivityForVertical::class.java)
                i.putExtra("model","TAKE_OUT")
                i.putExtra("showModel",true)
                i.putExtra("codeNumber", "")
                i.putExtra("pwcode", "")
                i.putExtra("seatTable", "")
                i.putExtra("crid", "")
                i.putExtra("historyOrderId", "")
                i.putExtra("ydc", false)
                i.putExtra("guestNum", "1")
                i.putExtra("showInstructions",false)
                i.putExtra("tableNo","XX")
                i.putExtra("b","true")
                i.putExtra("isFirst", false)   // 不显示引导页面
                // 从guest 打开 退回 先座位桌台
                i.putExtra("yuy", DiSettings.server_language_en)
                // This is the same take-out intent as the to-go button, but with the preOrder flag
                // added.
                i.putExtra("preOrder",true)
                startActivity(i)

                timerTask?.cancel()
                window.dismiss()
            }

        }

        // en  phoneOrder
        view.findViewById<Button>(R.id.popselectphonein).clickWithTrigger {
            if(BatteryUtils.isBatteryCharging(getApplicationContext()) && DiSettings.moby_power_model == 2){
                createTipDialog()
                timerTask?.cancel()
                window.dismiss()
            }else{
                // QR 扫码 打包自取点餐
                DiSettings.putString("set_guest_tabno","")
                DiSettings.set_guest_tabno = ""
                // 关闭计划任务
                mNoTouchTime = 0
                refreshMenu = false
                mPlaySoundHandler.removeCallbacks(mPlaySoundRunnable)
                mRefreshTableHandler.removeCallbacks(mRefreshTableRunnable)
                mRefreshMenuHandler.removeCallbacks(mRefreshMenuRunnable)
                isSetGuestNum = false
                val i = Intent(requireContext(), GuestSelfHelpChangeActivityForVertical::class.java)
                i.putExtra("model","TAKE_OUT")
                i.putExtra("showModel",true)
                i.putExtra("codeNumber", "")
                i.putExtra("pwcode", "")
                i.putExtra("seatTable", "")
                i.putExtra("crid", "")
                i.putExtra("historyOrderId", "")
                i.putExtra("ydc", false)
                i.putExtra("guestNum", "1")
                i.putExtra("showInstructions",false)
                i.putExtra("tableNo","XX")
                i.putExtra("b","true")
                i.putExtra("isFirst", false)   // 不显示引导页面
                // 从guest 打开 退回 先座位桌台
                i.putExtra("yuy", DiSettings.server_language_en)
                // This is the same take-out intent again, but with the phoneOrder flag added
                // instead of preOrder.
                i.putExtra("phoneOrder",true)
                startActivity(i)

                timerTask?.cancel()
                window.dismiss()
            }

        }

        view.findViewById<Button>(R.id.popselectdownLoadmenux).clickWithTrigger {
            // The flag is set before the download starts. This button passes false, while the
            // picture download button passes true to the same task.
            refreshMenu = true
            // 更新
            initDownLoadDataTask3().executeOnExecutor(ThreadUtil.getThreadPoolExecutor() as Executor,false
            )
            timerTask?.cancel()
            window.dismiss()
        }

        view.findViewById<Button>(R.id.popselectruncreditcard).clickWithTrigger {
            // The amount dialog opens prefilled with "0.00", and the entered value comes back
            // through InputDoneCallback.
            InputDialog.showInputAmountDia(requireActivity(), "0.00", InputDoneCallback(this))
            timerTask?.cancel()
            window.dismiss()
        }


        view.findViewById<Button>(R.id.popselectdownLoadmenupic).clickWithTrigger {
                initDownLoadDataTask3().executeOnExecutor(ThreadUtil.getThreadPoolExecutor() as Executor,true
                )
              timerTask?.cancel()
              window.dismiss()
            }
        view.findViewById<Button>(R.id.popselectverupdate).clickWithTrigger {
            requireActivity().runOnUiThread {
                Download10a_yun()
            }
            timerTask?.cancel()
            window.dismiss()
        }

        view.findViewById<Button>(R.id.openrustdesk).clickWithTrigger {
            requireActivity().runOnUiThread {
                //拉起应用
                openApp(requireContext(), "com.carriez.flutter_hbb")
            }
            timerTask?.cancel()
            window.dismiss()
        }


        // Unlike the other buttons, this one closes the popup and resets the idle counter before
        // its dialog is opened.
        view.findViewById<Button>(R.id.popselectpaybill).clickWithTrigger {
                timerTask?.cancel()
                window.dismiss()
                mNoTouchTime = 0
                // 走点菜桌台
            InputDialog.showCheckNoDia2(requireActivity(), CheckNoDoneCallback(this))
        }

        val xiaoButton = view.findViewById<View>(R.id.poptone) as Button
        // The label shows the stored setting each time the popup is built.
        xiaoButton.text =  if (DiSettings.prompt_tone) "Beep: on" else "Beep: off"
        view.findViewById<Button>(R.id.poptone).clickWithTrigger {
            // The toggle is written both to the in-memory setting and to the stored setting, so it
            // survives a restart.
            DiSettings.prompt_tone = !DiSettings.prompt_tone
            DiSettings.putBoolean("prompt_tone",DiSettings.prompt_tone)
            xiaoButton.text =  if (DiSettings.prompt_tone) "Beep: on" else "Beep: off"
            timerTask?.cancel()
            window.dismiss()
        }


        // 监控 十秒自动关闭窗口
        // 定义一个定时器
        val timer = Timer()
        val task = object : TimerTask() {
            override fun run() {
                    // The timer fires on a background thread, possibly after the fragment has been
                    // detached. Without the isAdded check, requireActivity() would throw.
                    if (this@SelectTableVerticalFragment.isAdded) {
                        requireActivity().runOnUiThread { window.dismiss() }
                    }
                }
            }
        // The popup closes itself after 10 000 ms if nothing is tapped. Every button handler
        // cancels this task so that a popup already closed by hand is not dismissed a second time
        // later.
        timer.schedule(task, 10000)
        timerTask = task

    }

}
