/*
 * Shows a centered dialog with six action labels: add order, add to go, add water, remove, help
 * and pay. The labels are in English or Chinese depending on the boolean argument "yuy".
 * onCreateView inflates the view binding and sets the labels, and onViewCreated adjusts the window
 * flags. onStart sizes the window to full width and a fixed height, and onResume hides the system
 * bars. A click on any listened view resets a static counter on
 * GuestSelfHelpChangeActivityForVertical.
 */
package cn.braretra.client.fragment

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout

import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical
import cn.braretra.client.waitab10anvs.databinding.AaPayMoreBinding
import cn.braretra.util.ScreenUtils

class AAPayMoreFragment:DialogFragment2(),View.OnClickListener{

    private var _binding: AaPayMoreBinding? = null
    /**
     * Throws if accessed before onCreateView or after onDestroyView, because _binding is null
     * outside that span.
     */
    private val binding get() = _binding!!
    private var useEnglish = true

    companion object {
        @JvmStatic
        fun newInstance2(args: Bundle) =
            AAPayMoreFragment().apply {
                arguments = args
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding's view references when the view is destroyed, since the fragment
        // itself can outlive its view.
        _binding=null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Window.requestFeature only takes effect before content is set, so this runs before the
        // layout is inflated.
        getDialog()!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        _binding = AaPayMoreBinding.inflate(inflater,container,false)
        val view = binding.root as LinearLayout
        // A bundle without the key falls back to English.
        useEnglish = requireArguments().getBoolean("yuy",true)
        if(useEnglish){
            binding.tvAddOrder.text = "Add"
            binding.tvAddTogo.text = "Add to go"
            binding.tvAddWater.text = "Add water"
            binding.tvClean.text = "Remove"
            binding.tvHelp.text = "Help"
            binding.tvPay.text = "Pay Now"
        }else{
            binding.tvAddOrder.text = "加菜"
            binding.tvAddTogo.text = "加外帶"
            binding.tvAddWater.text = "加水"
            binding.tvClean.text = "清空"
            binding.tvHelp.text = "呼叫服務"
            binding.tvPay.text = "結賬"
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dialog = getDialog()
        if (dialog != null && dialog.window != null) {
            val win = dialog.window
            win?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            // The window stays unfocusable until it is shown. The show listener then makes it
            // focusable again and applies ScreenUtils.fullScreen to it.
            win?.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            //设置dialog的隐藏虚拟按键
            getDialog()!!.setOnShowListener(DialogInterface.OnShowListener {
                win?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                ScreenUtils.fullScreen(win!!)
            })
        }
    }

    private fun hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        val win = getDialog()!!.window!!
        val decorView = win.decorView
        // In immersive sticky mode, a swipe reveals the bars only briefly before they hide again.
        decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
    }

    override fun onStart() {
        super.onStart()
        val density = requireContext().resources.displayMetrics.density
        val width = requireContext().resources.displayMetrics.widthPixels
        val height = requireContext().resources.displayMetrics.heightPixels
        if (getDialog() != null && getDialog()!!.getWindow() != null) {
            // Example: with density 2.0 the height is 1100 px, while the width is the full screen
            // width in pixels.
            getDialog()!!.getWindow()?.setLayout(width, (550 * density).toInt())
            val window = getDialog()!!.getWindow()
            val windowManager = window?.getAttributes()
            windowManager?.gravity = Gravity.CENTER
            windowManager?.dimAmount= 0.8f
            // The default window background is replaced with a transparent one, so only the
            // inflated layout draws.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.setAttributes(windowManager)
        }
    }

    override fun onResume() {
        super.onResume()
        hideBottomUIMenu()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onClick(v: View) {
        // Every click resets mNoTouchTime to 0, whatever view was clicked.
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0

        when (v.id) {
            else -> {

            }
        }
    }
}
