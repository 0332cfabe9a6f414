/*
 * Full-screen dialog showing one Menux item: its description in the language chosen by the "yuy"
 * argument, its price with the currency unit, its picture loaded by Glide and its brief text. The
 * back control only closes the dialog. The cart control hands the item to the host activity's
 * doPositiveClick under DIALOG_DESCRIPTION and then closes it. The binding exists only between
 * onCreateView and onDestroyView. Window flags are set in onViewCreated, and the system bars are
 * hidden again on each resume.
 */
package cn.braretra.client.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import cn.braretra.client.activity.BaseFragmentActivity
import cn.braretra.client.model.Menux
import cn.braretra.client.waitab10anvs.databinding.FrgDescriptionBinding
import cn.braretra.util.BitMapUtils2
import cn.braretra.util.ScreenUtils
import cn.braretra.util.StringUtils
import com.bumptech.glide.Glide
import com.norvetra.ext.clickWithTrigger

class DescriptionFragment : DialogFragment2(){
    private var _binding: FrgDescriptionBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!
    private var menux: Menux? =null
    /**
     * Stays true until onCreateView reads the "yuy" argument.
     */
    private var englishUi = true
    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the view hierarchy while the fragment instance may still
        // live.
        _binding = null
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        _binding = FrgDescriptionBinding.inflate(inflater, container, false)
        val root: View = binding.root

        val args = arguments
        setStyle(
            STYLE_NORMAL,
            android.R.style.Theme_Black_NoTitleBar_Fullscreen
        )
        // requireArguments throws if no arguments were set; newInstance2 always sets them.
        englishUi = requireArguments().getBoolean("yuy")
        menux = requireArguments().getParcelable("menux")
        menux?.let {
            if (englishUi) {
                // Falls back to the other language when the preferred text is empty; for example,
                // an empty desen shows desch.
                binding.tvDesh.text = it.desen.ifEmpty { it.desch }
                binding.tvCart.text = "Add to cart"
            } else {
                binding.tvDesh.text = it.desch.ifEmpty { it.desen }
                binding.tvCart.text = "加入購物車"
            }
            binding.tvPrice.text =
                StringUtils.DefaultCurrencyUnit() + StringUtils.formatv("#0.00", it.price)

            // A stored picUrl wins; otherwise BitMapUtils2 builds the URL from the item.
            val picUrl: String = if (it.picUrl != null) it.picUrl else BitMapUtils2.getMenuPicUrl2(it)

            // skipMemoryCache keeps Glide from serving this picture from its in-memory cache.
            Glide.with(requireContext())
                .load(picUrl)
                .skipMemoryCache(true)
                .into(binding.menuPic)
            // A null brfdes is shown as empty text.
            binding.tvDes.text = StringUtils.ifNull(it.brfdes,"")
        }


        // dismissAllowingStateLoss does not throw if the activity's state has already been saved.
        binding.back.clickWithTrigger {
            dismissAllowingStateLoss()
        }
        binding.llPay.clickWithTrigger {
            // Without a parsed item nothing is sent, but the dialog still closes.
            if (menux != null) {
                val bundle = Bundle()
                bundle.putInt("act", 1)
                bundle.putParcelable("menux", menux!!)
                (lifecycleActivity as BaseFragmentActivity?)!!.doPositiveClick(DialogUtil.DIALOG_DESCRIPTION, bundle)
            }
            dismissAllowingStateLoss()
        }
        return root
    }

    override  fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.apply {
            window?.apply {
                // The window starts unfocusable; once the dialog is shown, the flag is cleared and
                // full-screen mode is applied, in that order.
                addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                setOnShowListener {
                    window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                    ScreenUtils.fullScreen(window)
                }
            }
        }
    }



    // This is to hide bottom menu - Hide the virtual buttons
    private fun hideBottomUIMenu() {
        // Hides the navigation and status bars; the sticky immersive flag lets them show on a
        // swipe and hide again.
        dialog?.window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    override fun onResume() {
        super.onResume() // Call super method here
        // Runs on every resume, so the bars are hidden again whenever the dialog comes back to the
        // foreground.
        hideBottomUIMenu() // Call hideBottomUIMenu() method after super.onResume()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        return super.onCreateDialog(savedInstanceState)
    }

    companion object {
        @JvmStatic
        fun newInstance2(args: Bundle): DescriptionFragment {
            val fragment = DescriptionFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
