/*
 * Shows a full-screen, non-cancelable post-payment receipt dialog and reports the customer's
 * receipt choice back to the hosting BaseFragmentActivity. onCreateView reads the amounts, orders
 * and flags from the arguments bundle, fills the summary and item list, and wires the buttons.
 * Each button, and a 60-second timer, calls doPositiveClick with a Bundle that carries the
 * afterpay flag plus at most one choice flag, then dismisses the dialog. The yuy flag selects
 * English or Chinese labels; setView flips it, relabels the view and the adapter, and restarts the
 * shared handler/runnable timer.
 */
package cn.braretra.client.fragment

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.ListView

import cn.braretra.client.activity.BaseFragmentActivity
import cn.braretra.client.adapter.OrdersAdapter4
import cn.braretra.client.model.Information
import cn.braretra.client.model.Order
import cn.braretra.client.waitab10anvs.R
import cn.braretra.client.waitab10anvs.databinding.AskForEmailDialog2Binding
import cn.braretra.util.DateUtils
import cn.braretra.util.KeyboardUtils
import cn.braretra.util.ScreenUtils
import cn.braretra.util.StringUtils

import com.norvetra.ext.clickWithTrigger

class RemindAfterPayEmailDialogFragment2 : DialogFragment2(),  View.OnClickListener {

    private var _binding: AskForEmailDialog2Binding? = null
    /**
     * Only valid from inflation in onCreateView until onDestroyView sets _binding to null; any
     * access outside that window throws.
     */
    private val binding get() = _binding!!
    private var afterpay = false
    private var customTip = "0.0"
    private lateinit var oAdapter: OrdersAdapter4
    private var bankCard:String = ""
    private var yuy = true
    private lateinit  var orders:ArrayList<Order>
    private lateinit var currOrderId:String

    private var totalPriceNoTax = 0.0
    private var totalPriceContainsTax = 0.0
    private var totalPrice = 0.0
    private var taxPrice = 0.0

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, so the
     * runnable runs on that thread.
     */
    private val handler = Handler()

    // Closes the dialog automatically when nothing was chosen in time
    private val runnable = Runnable {
        val args  = Bundle()
        args.putBoolean("afterpay", afterpay)
        try {
            // The cast and !! throw when there is no BaseFragmentActivity; the catch swallows
            // that, so dismissAllowingStateLoss below still runs.
            val activity: BaseFragmentActivity = (lifecycleActivity as BaseFragmentActivity?)!!
            activity.doPositiveClick(DialogUtil.DIALOG_REMIND_AFTER_PAY_EMAIL2, args)
            KeyboardUtils.hideKeyboard(requireActivity())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        dismissAllowingStateLoss()
    }

    override fun onDestroy() {
        // Cancels the pending auto-close so the runnable cannot fire for a destroyed fragment.
        handler.removeCallbacks(runnable)
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun newInstance2(args: Bundle?): RemindAfterPayEmailDialogFragment2 {
            val dialogFragment =
                RemindAfterPayEmailDialogFragment2()
            dialogFragment.arguments = args
            return dialogFragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // setStyle must come before super.onCreateDialog, because the dialog is built with the
        // style set at that moment.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        return super.onCreateDialog(savedInstanceState)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        _binding = AskForEmailDialog2Binding.inflate(inflater, container, false)

        val view  = binding.root
        val arg = arguments
        // A missing key reads as false. setView at the end of this method inverts the value, so an
        // argument of true ends with yuy false and Chinese labels.
        yuy = requireArguments().getBoolean("yuy")
        afterpay = requireArguments().getBoolean("afterpay", false)
        currOrderId = requireArguments().getString("currOrderId")?:""
        // A missing list becomes an empty list, so the adapter never receives null.
        orders = requireArguments().getParcelableArrayList<Order>("orders")?:ArrayList()
        taxPrice = requireArguments().getDouble("taxPrice", 0.0)
        totalPriceNoTax = requireArguments().getDouble("totalPriceNoTax", 0.0)
        totalPriceContainsTax = requireArguments().getDouble("totalPriceContainsTax", 0.0)
        totalPrice = requireArguments().getDouble("totalPrice", 0.0)
        customTip = requireArguments().getString("customTip", "0.0")


        bankCard  = requireArguments().getString("bankCard", "")

        with(binding) {
            tvTotal.setText(StringUtils.DefaultCurrencyUnit()+ StringUtils.formatv("#0.00", totalPrice))
            tvTips.setText(StringUtils.DefaultCurrencyUnit()+ StringUtils.formatv("#0.00", StringUtils.txtToNum(customTip)))
            tvSubtotal.setText(StringUtils.DefaultCurrencyUnit()+ StringUtils.formatv("#0.00", totalPriceNoTax))

            tvTax.setText(StringUtils.DefaultCurrencyUnit()+ StringUtils.formatv("#0.00", taxPrice))

            // Shows only the last four characters of the id, e.g. "A1234567" gives "Order #4567",
            // while "12" stays "Order #12".
            tvOrdnumid.setText("Order #"+if(currOrderId.length > 4) currOrderId.substring(currOrderId.length - 4) else currOrderId)
            val dt = DateUtils.getNow4()
            // Splits the string at index 11: characters 0 to 10 become the date and the rest
            // become the time.
            tvTime.setText(dt.substring(11))
            tvDate.setText(dt.substring(0, 11))

            tvRes.setText(Information.getInstance().company)

            tvTaxRate.setText("Tax(${Information.getInstance().taxrate}%)")

            // These labels are overwritten by setView at the end of onCreateView, which first
            // inverts yuy.
            frgReceipt.tvEmail.setText(if (yuy) "Email receipt" else "发邮件给我")
            frgReceipt.tvSignature.setText(if (yuy) "Print credit card slip" else "打印信用卡收据")
            frgReceipt.tvDetail.setText(if (yuy) "Print order detail" else "打印点餐明细")
            frgReceipt.tvBoth.setText(if (yuy) "Print both" else "两种都打印")

            // Request code DIALOG_AFTER_PAY asks the activity for email entry; every other button below sends
            // DIALOG_REMIND_AFTER_PAY_EMAIL2.
            frgReceipt.btnEmail.clickWithTrigger {
                val args = Bundle()
                args.putBoolean("inputEmail", true)
                args.putBoolean("afterpay", afterpay)
                (lifecycleActivity as BaseFragmentActivity?)!!.doPositiveClick(DialogUtil.DIALOG_AFTER_PAY, args)
                dismissAllowingStateLoss()
            }

            frgReceipt.btnSignature.clickWithTrigger {
                val args = Bundle()
                args.putBoolean("printSignature", true)
                args.putBoolean("afterpay", afterpay)
                (lifecycleActivity as BaseFragmentActivity?)?.doPositiveClick(DialogUtil.DIALOG_REMIND_AFTER_PAY_EMAIL2, args)
                dismissAllowingStateLoss()
            }
            frgReceipt.btnDetail.clickWithTrigger {
                val args = Bundle()
                args.putBoolean("printDetail", true)
                args.putBoolean("afterpay", afterpay)
                (lifecycleActivity as BaseFragmentActivity?)?.doPositiveClick(DialogUtil.DIALOG_REMIND_AFTER_PAY_EMAIL2, args)
                dismissAllowingStateLoss()
            }

            frgReceipt.btnBoth.clickWithTrigger {
                val args = Bundle()
                args.putBoolean("afterpay", afterpay)
                args.putBoolean("printBoth", true)
                (lifecycleActivity as BaseFragmentActivity?)?.doPositiveClick(DialogUtil.DIALOG_REMIND_AFTER_PAY_EMAIL2, args)
                dismissAllowingStateLoss()
            }
            frgReceipt.btnClose.clickWithTrigger {
                val args = Bundle()
                args.putBoolean("afterpay", afterpay)
                (lifecycleActivity as BaseFragmentActivity?)?.doPositiveClick(DialogUtil.DIALOG_REMIND_AFTER_PAY_EMAIL2, args)
                dismissAllowingStateLoss()
            }
           binding.ivClose.clickWithTrigger {
                val args = Bundle()
                args.putBoolean("afterpay", afterpay)
               (lifecycleActivity as BaseFragmentActivity?)?.doPositiveClick(DialogUtil.DIALOG_REMIND_AFTER_PAY_EMAIL2, args)
                dismissAllowingStateLoss()
            }
            // Toggles the language only; it sends nothing to the activity and leaves the dialog
            // open.
            binding.ivLng.clickWithTrigger(300) {
                setView()
            }
        }


        // Back presses and outside touches no longer dismiss the dialog, so it closes only through
        // a button or the timer.
        isCancelable = false;
        // Must be created before setView runs below, because setView calls oAdapter.setYuy on this
        // lateinit field.
        oAdapter = OrdersAdapter4(requireContext(), orders, false)
        binding.listView.adapter = oAdapter
        // Runs after the adapter is attached, because setListViewHeight reads listView.adapter and
        // returns early when it is null.
        setListViewHeight(binding.listView)
        setView()

        // setView already posted the runnable; removing it first leaves exactly one pending
        // auto-close, 60000 ms from now.
        handler.removeCallbacks(runnable)
        handler.postDelayed(runnable, 60000)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.let {window ->
            dialog?.setOnShowListener {
                ScreenUtils.fullScreen(window)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val physicalDensityPerMeter = resources.displayMetrics.density
        val widthPixels = resources.displayMetrics.widthPixels
        if (dialog != null && dialog!!.window != null) {
            val window = dialog!!.window!!
            val layoutParams = window.attributes
            // Centers the dialog window on the screen; the size is left unchanged.
            layoutParams.gravity = Gravity.CENTER
            window.attributes = layoutParams
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view references; the fragment can outlive its view, and a later access
        // through binding throws.
        _binding = null
    }

    // Sizes the list to its rows, showing at most six of them
    private fun setListViewHeight(listView: ListView) {
        val listAdapter = listView.adapter ?: return

        // Every row is assumed to have the height of row 0, measured with unspecified constraints.
        val view = listAdapter.getView(0, null, listView)
        view.measure(0, 0)
        val lineHeight = view.measuredHeight

        var totalHeight = 0
        val itemCount = listAdapter.count

        // With rows 80 px tall, 3 orders give a height of 240 px; 10 orders are capped at 6 rows,
        // 480 px, and the list scrolls.
        val layoutParams = when {
            itemCount <= 6 -> {
                totalHeight = lineHeight * itemCount
                // MATCH_PARENT keeps the list at full width.
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, totalHeight)
            }
            else -> {
                totalHeight = lineHeight * 6
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, totalHeight)
            }
        }
        listView.layoutParams = layoutParams
    }

    // Switches the language and restarts the auto-close timer
    private fun setView() {
        // Each toggle gives another full 60 seconds before the auto-close.
        handler.removeCallbacks(runnable)
        handler.postDelayed(runnable, 60000)

        // The flag is inverted before the labels are set, so the labels below follow the new
        // value.
        yuy =!yuy
        binding.ivLng.setImageResource( if(yuy) R.drawable.language_en else R.drawable.language_ch)

        binding.frgReceipt.tvEmail.setText(if (yuy) "Email\nreceipt" else "发邮件给我" )
        binding.frgReceipt.tvSignature.setText(if (yuy) "Print\ncredit card" else "打印信用卡收据" )
        binding.frgReceipt.tvDetail.setText(if (yuy) "Print\norder detail"  else "打印点餐明细" )
        binding.frgReceipt.tvBoth.setText(if (yuy) "Print\nboth"  else "两种都打印" )
        binding.tvSubtotalTitle.setText(if (yuy) "Subtotal:" else "小計:")
        // Appends the tax rate from Information, e.g. a rate of 8 gives "Tax(8%):".
        binding.tvTaxRate.setText((if (yuy) "Tax(" else "稅(")+ Information.getInstance().taxrate + "%):")
        binding.tvTotalTitle.setText(if (yuy) "Total:" else "合計:")
        binding.tvTipsTitle.setText(if (yuy) "Tips:" else "小費:")
        // Passes the same flag to the adapter so the item rows follow the dialog's language.
        oAdapter.setYuy(yuy)
    }

    override fun onClick(v: View) {

    }
}
