/*
 * Shows a full-screen dialog for choosing the number of adults, children and high chairs when a
 * table is opened, with English or Chinese labels chosen by the "yuy" argument. The counts are
 * kept only in the bound text views, and the plus and minus buttons change them. On confirm, the
 * counts are read on the main thread and written through TableDao on a background thread. The
 * result is then posted back to the main looper, where a Bundle goes to the hosting
 * BaseFragmentActivity through doPositiveClick with DialogUtil.DIALOG_GUESTNUM. newInstance2
 * supplies the arguments that onCreateView reads.
 */
package cn.braretra.client.fragment

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import cn.braretra.client.activity.BaseFragmentActivity
import cn.braretra.client.dao.TableDao
import cn.braretra.client.model.Information
import cn.braretra.client.waitab10anvs.databinding.FragmentGuestNumBinding
import cn.braretra.util.StringUtils
import com.norvetra.ext.click
import com.norvetra.ext.clickWithTrigger
import java.util.Objects

/**
 * @description: 开桌选择人数的dialog
 */
class GuestNumberFragment : DialogFragment2() {

    /**
     * Set in onCreateView; the binding getter below throws a NullPointerException if it is read
     * before that.
     */
    private var _binding: FragmentGuestNumBinding? = null
    private val binding get() = _binding!!
    /**
     * True selects the English texts and false the Chinese ones; it stays true when the argument
     * is absent.
     */
    private var yuy = true
    /**
     * Filled from the arguments in onCreateView, with an empty string as the default; floorNum and
     * tableNo name the table that the confirm handler locks and updates.
     */
    private var tableNo = ""
    private var floorNum = ""
    private var orderId = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        if (dialog != null) {
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        _binding = FragmentGuestNumBinding.inflate(inflater, container, false)
        val root = binding.root
        arguments
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)//全屏的dialog
        // requireArguments throws IllegalStateException when no arguments Bundle was set, so
        // instances need a Bundle such as the one newInstance2 attaches.
        yuy = requireArguments().getBoolean("yuy", true)
        tableNo = requireArguments().getString("tableNo", "")
        orderId = requireArguments().getString("orderId", "")
        floorNum = requireArguments().getString("floorNum", "")
        if (yuy) {
            binding.tvTitle.text =
                "Welcome to " + Information.getInstance().company + ",\n how many adults and children of you?"
            binding.tvAdults.text = "Adults"
            binding.tvChild.text = "Children"
            binding.tvChair.text = "High Chair"
            binding.tvCancel.text = "Back"
            binding.tvSure.text = "Done"
        } else {
            binding.tvTitle.text =
                "欢迎光临《" + Information.getInstance().zhCompany + "》\n 请问您是几位大人小孩?"
            binding.tvAdults.text = "大人"
            binding.tvChild.text = "小孩"
            binding.tvChair.text = "高凳"
            binding.tvCancel.text = "取消"
            binding.tvSure.text = "确定"
        }
        binding.ivAdultSub.click {
            // Each handler parses the text currently shown, so the TextView is the only place a
            // count is stored.
            val num = StringUtils.txtToInt(binding.tvAdultNum.text.toString())
            // Lowers the count only while it is above 1: for example, 2 becomes 1, but 1 stays 1.
            if (num > 1) {
                binding.tvAdultNum.text = (num - 1).toString()
            }
        }
        binding.ivAdultAdd.click {
            val num = StringUtils.txtToInt(binding.tvAdultNum.text.toString())
            binding.tvAdultNum.text = (num + 1).toString()
        }
        binding.ivChildSub.click {
            val num = StringUtils.txtToInt(binding.tvChildNum.text.toString())
            // Children and high chairs may go down to 0, unlike adults.
            if (num > 0) {
                binding.tvChildNum.text = (num - 1).toString()
            }
        }
        binding.ivChildAdd.click {
            val num = StringUtils.txtToInt(binding.tvChildNum.text.toString())
            binding.tvChildNum.text = (num + 1).toString()
        }

        binding.ivChairSub.click {
            val num = StringUtils.txtToInt(binding.tvChairNum.text.toString())
            if (num > 0) {
                binding.tvChairNum.text = (num - 1).toString()
            }
        }
        binding.ivChairAdd.click {
            val num = StringUtils.txtToInt(binding.tvChairNum.text.toString())
            binding.tvChairNum.text = (num + 1).toString()
        }

        //取消
        binding.tvCancel.clickWithTrigger {
            dismissAllowingStateLoss()
        }
        //确定
        binding.tvSure.clickWithTrigger {
            // The table writes run on a separate thread. The result below is sent and the dialog
            // closed only after they succeed; on an exception it is printed and the dialog stays.
            val adultNum = binding.tvAdultNum.text.toString()
            // All three values are captured here, on the UI thread, before the worker thread
            // starts, because views must not be read from a background thread.
            val childNum = binding.tvChildNum.text.toString()
            val chairNum = binding.tvChairNum.text.toString()
            object : Thread() {
                override fun run() {
                    try {
                        // The calls run in order: lock, then counts, then status. If one throws,
                        // the later calls are skipped, while writes that already finished stay as
                        // they are.
                        TableDao.setBeginLockTable(floorNum, tableNo)
                        TableDao.updateTableChildren(
                            adultNum,
                            childNum,
                            chairNum,
                            tableNo
                        )
                        TableDao.updateTableStatus3(tableNo, "")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return
                    }
                    // Posts to the main looper because calls on the activity and the dismiss must
                    // run on the UI thread.
                    Handler(Looper.getMainLooper()).post {
                        // Skips the result if the fragment was detached while the writes were
                        // running.
                        if (!isAdded) return@post
                        val bundle = Bundle()
                        // guestNum adds children and adults and leaves out chairs. For example, 3
                        // adults, 2 children and 1 chair give "5".
                        bundle.putString(
                            "guestNum",
                            (StringUtils.txtToInt(childNum) + StringUtils.txtToInt(
                                adultNum
                            )).toString()
                        )
                        bundle.putString("children", childNum)
                        bundle.putString("chair", chairNum)
                        (lifecycleActivity as BaseFragmentActivity?)?.doPositiveClick(
                            DialogUtil.DIALOG_GUESTNUM,
                            bundle
                        )
                        // Dismisses without throwing even when the host's instance state has
                        // already been saved.
                        dismissAllowingStateLoss()
                    }
                }
            }.start()
        }
        return root
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, so the bars are hidden again each time the dialog returns to the
        // foreground.
        hideBottomUIMenu() //隐藏虚拟按键（底部导航的虚拟控制栏）
    }

    private fun hideBottomUIMenu() {
        // Objects.requireNonNull throws a NullPointerException when the dialog or its window is
        // null.
        val decorView =
            Objects.requireNonNull(Objects.requireNonNull(dialog)?.window)?.decorView
        val uiOptions =
            (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        decorView?.systemUiVisibility = uiOptions
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style is set before super.onCreateDialog so that the dialog is built with the
        // full-screen, no-title theme.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        return super.onCreateDialog(savedInstanceState)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (dialog != null) {
            // Keeps the screen on for as long as this dialog's window is showing.
            dialog!!.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    companion object {

        @JvmStatic
        fun newInstance2(args: Bundle) = GuestNumberFragment().apply {
            arguments = args
        }
    }
}
