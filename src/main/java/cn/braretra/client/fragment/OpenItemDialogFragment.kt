/*
 * Shows a full-screen, non-cancelable dialog that collects an ad-hoc item and hands it to the
 * hosting activity as a Parcelable OpenItem. The item has an English name, a Chinese name, a
 * price, a quantity, a tax flag and one kitchen location. The arguments "locations" and "yuy", set
 * through newInstance2, decide the kitchen button rows and the label language. onCreateView wires
 * every listener, and the stepper buttons edit the price and quantity fields directly. The
 * recognize callback fills a candidate grid and appends the first candidate to the Chinese field;
 * onItemClick swaps that last character for the tapped candidate. OK reads the fields, fills
 * defaults, calls doPositiveClick with DIALOG_OPEN_ITEM and dismisses.
 */
package cn.braretra.client.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface.OnShowListener
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.TextView
import cn.braretra.client.activity.BaseFragmentActivity
import cn.braretra.client.model.OpenItem
import cn.braretra.client.waitab10anvs.R
import cn.braretra.client.waitab10anvs.databinding.OpenItemDialogBinding
import cn.braretra.util.CashierInputFilter
import cn.braretra.util.ChineseHelper
import cn.braretra.util.ScreenUtils
import cn.braretra.util.StringUtils
import com.norvetra.ext.click
import com.norvetra.ext.clickWithTrigger
import com.norvetra.ext.hideKeyboard
import com.symerex.hw.GridViewAdapers
import com.symerex.hw.SelfAbsoluteLayout
import java.math.BigDecimal
import kotlin.math.min

/**
 * Implements Recognize so costomsauceself can deliver characters here, and OnItemClickListener for
 * taps in gridView.
 */
class OpenItemDialogFragment : DialogFragment2(), SelfAbsoluteLayout.Recognize,
    AdapterView.OnItemClickListener {
    private lateinit var adapter: GridViewAdapers
    /**
     * Candidates from the latest recognize call, at most 9. The adapter receives this same list,
     * so a gridView position indexes straight into it in onItemClick.
     */
    private val list: MutableList<String> = ArrayList()
    /**
     * With curView, tracks the single selected kitchen location. It stays an empty string when
     * locations is empty, and OK then sends an empty kitchen.
     */
    private var curLocaiton = ""
    private var curView: View? = null
    private var yuy = true
    private lateinit var locations: List<String>
    private var _binding: OpenItemDialogBinding? = null
    /**
     * Valid only once onCreateView has assigned _binding.
     */
    private val binding get() = _binding!!

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        _binding = OpenItemDialogBinding.inflate(inflater, container, false)
        val view = binding.root
        arguments
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        isCancelable = false
        // requireArguments throws if no Bundle was set. A missing list becomes empty, which builds
        // no kitchen rows.
        locations = requireArguments().getStringArrayList("locations") ?: ArrayList()
        yuy = requireArguments().getBoolean("yuy", true)
        // The touch listener on etEnglish compares against this same literal, so both must change
        // together.
        binding.etEnglish.setText("OPEN ITEM")
        if (yuy) {
            binding.tvEnglish.setText("English: ")
            binding.tvChinese.setText("Chinese: ")
            binding.tvPrice.setText("Price: ")
            binding.tvQty.setText("Qty: ")
            binding.tvKitchen.setText("Kitchen: ")
            binding.tvTitle.setText("Open Item")
            binding.tvSure.setText("OK")
            binding.tvCancel.setText("Cancel")
            binding.tax.setText("Tax")
        } else {
            binding.tvEnglish.setText("英文: ")
            binding.tvChinese.setText("中文: ")
            binding.tvPrice.setText("价格: ")
            binding.tvQty.setText("数量: ")
            binding.tvKitchen.setText("厨房: ")
            binding.tvTitle.setText("手写临时菜品")
            binding.tvSure.setText("确认")
            binding.tvCancel.setText("取消")
            binding.tax.setText("交税")
        }
        binding.ivBack.clickWithTrigger {
            binding.etEnglish.hideKeyboard()
            binding.etChinese.hideKeyboard()
            binding.etPrice.hideKeyboard()
            binding.etQty.hideKeyboard()
            dismissAllowingStateLoss()
        }

        // Five locations per row, e.g. 12 locations give ceil(2.4) = 3 rows.
        val rowCount =
            Math.ceil((locations.size / 5.0)).toInt() // 计算需要的总行数(每行5个位置)

        for (rowIndex in 0 until rowCount) {
            val linearLayout = LinearLayout(requireContext())
            linearLayout.orientation = LinearLayout.HORIZONTAL
            val startIndex = rowIndex * 5 // 计算当前行的起始位置的索引
            // The last row is cut short, e.g. row 2 of 12 runs from 10 to min(12, 15) = 12, so it
            // holds 2 buttons.
            val endIndex = min(locations.size, (rowIndex + 1) * 5) // 计算当前行的结束位置的索引
            val rowLocations = locations.subList(startIndex, endIndex) // 当前行的位置列表

            rowLocations.indices.forEach { i ->
                val locationView =
                    layoutInflater.inflate(R.layout.item_location, linearLayout, false)
                locationView.findViewById<TextView>(R.id.tvLocation).text = rowLocations[i]
                // The tag holds the location name that the click handler reads back.
                locationView.tag = rowLocations[i]
                // The first location is preselected, so OK always carries a kitchen when the list
                // is non-empty.
                if (rowIndex == 0 && i == 0) {
                    locationView.isSelected = true
                    curLocaiton = rowLocations[i]
                    curView = locationView
                }
                linearLayout.addView(locationView)

                // Keeps a single selection by clearing the previous view before selecting this
                // one.
                locationView.clickWithTrigger {
                    curLocaiton = locationView.tag.toString()
                    curView?.isSelected = false
                    locationView.isSelected = true
                    curView = locationView
                }
            }
            binding.llKitchen.addView(linearLayout)
        }
        binding.llbg.clickWithTrigger {
            binding.etEnglish.hideKeyboard()
            binding.etChinese.hideKeyboard()
            binding.etPrice.hideKeyboard()
            binding.etQty.hideKeyboard()
        }
        // Tax defaults to checked, which sends "1" unless the user unchecks it.
        binding.tax.isChecked = true
        val inputFilters = arrayOf<InputFilter>(
            CashierInputFilter()
        )
        binding.etPrice.filters = inputFilters

        adapter = GridViewAdapers(requireContext())
        binding.gridView.onItemClickListener = this
        binding.gridView.adapter = adapter

        binding.costomsauceself.setRecognize(this)

        // Select-all is enabled only while the text still equals the default name. Returning false
        // lets the EditText go on handling the touch normally.
        binding.etEnglish.setOnTouchListener { view, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_UP -> {
                    if (binding.etEnglish.text.toString() == "OPEN ITEM") {
                        // 选中所有文本
                        binding.etEnglish.setSelectAllOnFocus(true)
                        binding.etEnglish.selectAll()
                    } else {
                        // 取消选中所有文本
                        binding.etEnglish.setSelectAllOnFocus(false)
                    }
                }
            }
            false
        }

        // 设置edittext 图标的触摸事件监听器
        binding.etChinese.setOnTouchListener { _, motionEvent ->

            val drawable = binding.etChinese.compoundDrawables[2]
            //如果右边没有图片，不再处理
            if (drawable == null)
                return@setOnTouchListener false
            //如果不是抬起事件，不再处理
            if (motionEvent.action != MotionEvent.ACTION_UP)
                return@setOnTouchListener false
            // Counts a tap only inside the right drawable's area, e.g. width 400, paddingRight 10
            // and drawable 32 give x > 358, which deletes the last character. Any ACTION_UP is
            // consumed once a drawable exists, whether or not it falls on the icon.
            if (motionEvent.x > binding.etChinese.width - binding.etChinese.paddingRight - drawable.intrinsicWidth) {
                var waitstring = binding.etChinese.text.toString()
                if (StringUtils.isNotEmpty(waitstring)) {
                    waitstring = waitstring.substring(0, waitstring.length - 1)
                    binding.etChinese.setText(waitstring)
                    binding.etChinese.setSelection(waitstring.length)
                }
            }
            return@setOnTouchListener true
        }
        binding.cp5.click {
            var waitstring = binding.etPrice.text.toString()
            // Adds through BigDecimal and prints with Double.toString, e.g. "12.5" becomes "17.5"
            // and "10" becomes "15.0".
            val dprice = BigDecimal.valueOf(StringUtils.txtToDouble(waitstring))
                .add(BigDecimal("5")).toDouble()
            waitstring = dprice.toString()
            binding.etPrice.setText(waitstring)
        }
        binding.cp.click {
            var waitstring = binding.etPrice.text.toString()
            val dprice = BigDecimal.valueOf(StringUtils.txtToDouble(waitstring))
                .add(BigDecimal("1")).toDouble()
            waitstring = dprice.toString()
            binding.etPrice.setText(waitstring)
        }
        binding.dp.click {
            var waitstring = binding.etPrice.text.toString()
            var dprice = BigDecimal.valueOf(StringUtils.txtToDouble(waitstring))
                .subtract(BigDecimal("0.5")).toDouble()
            if (dprice < 0.0)
                dprice = 0.0
            waitstring = dprice.toString()
            binding.etPrice.setText(waitstring)
        }
        binding.cs.click {
            var waitstring = binding.etQty.text.toString()
            // Quantity has no upper bound here.
            var dprice = StringUtils.txtToInt(waitstring) + 1
            waitstring = dprice.toString()
            binding.etQty.setText(waitstring)
        }
        binding.ds.click {
            var waitstring = binding.etQty.text.toString()
            var dprice = StringUtils.txtToInt(waitstring) - 1
            // Clamps at 1, e.g. "1" gives 0, which is raised back to "1".
            if (dprice < 1)
                dprice = 1
            waitstring = dprice.toString()
            binding.etQty.setText(waitstring)
        }

        // Toggles between the recognize panel with its candidate grid and the soft keyboard on
        // etChinese. The starting visibility comes from the layout.
        binding.ivwrite.clickWithTrigger {
            if (binding.costomsauceself.visibility == View.GONE) {
                binding.costomsauceself.visibility = View.VISIBLE
                binding.gridView.visibility = View.VISIBLE
                binding.etChinese.hideKeyboard()
            } else {
                binding.costomsauceself.visibility = View.GONE
                binding.gridView.visibility = View.GONE
                // The field is made focusable and focused before showSoftInput, which needs a
                // focused view to attach the keyboard.
                binding.etChinese.isFocusable = true
                binding.etChinese.isFocusableInTouchMode = true
                binding.etChinese.requestFocus()
                val inputManager =
                    binding.etChinese.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.showSoftInput(binding.etChinese, 0)
            }
        }
        binding.tvCancel.clickWithTrigger {
            binding.etEnglish.hideKeyboard()
            binding.etChinese.hideKeyboard()
            binding.etPrice.hideKeyboard()
            binding.etQty.hideKeyboard()
            dismissAllowingStateLoss()
        }
        binding.tvSure.clickWithTrigger {
            val waitstring = binding.etQty.text.toString()
            val dprice = binding.etPrice.text.toString()
            val openitem = OpenItem()
            openitem.desen = binding.etEnglish.text.toString()
            openitem.desch =
                ChineseHelper.convertToTraditionalChinese2(binding.etChinese.text.toString())
            // An empty price becomes "0.00" and an empty quantity becomes "1". Otherwise the raw
            // text is sent as typed.
            openitem.price = if (StringUtils.isEmpty(dprice)) "0.00" else dprice
            openitem.qty = if (StringUtils.isEmpty(waitstring)) "1" else waitstring
            openitem.tax = if (binding.tax.isChecked) "1" else "0"
            openitem.kitchen = curLocaiton
            val bundle = Bundle()
            bundle.putParcelable("openItem", openitem)
            (lifecycleActivity as BaseFragmentActivity?)?.doPositiveClick(DialogUtil.DIALOG_OPEN_ITEM, bundle)
            binding.etEnglish.hideKeyboard()
            binding.etChinese.hideKeyboard()
            binding.etPrice.hideKeyboard()
            binding.etQty.hideKeyboard()
            dismissAllowingStateLoss()
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dialog: Dialog? = dialog
        if (dialog != null) {
            val dialogWindow: Window? = dialog.window
            // The window stays not focusable until the dialog is shown. The flag is then cleared
            // and fullScreen is applied to the shown window.
            if (dialogWindow != null) { // 先添加不可获取焦点的flag
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                val finalDialogWindow = dialogWindow
                dialog.setOnShowListener(OnShowListener { // 在DialogFragment显示后清除不可获取焦点的flag
                    finalDialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                    ScreenUtils.fullScreen(finalDialogWindow)
                })
            }
        }
    }

    /**
     * Hides the navigation and status bars with immersive sticky mode. onResume reapplies this on
     * every resume.
     */
    private fun hideBottomUIMenu() {
        val window = dialog!!.window
        val decorView = window!!.decorView
        val uiOptions = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        decorView.systemUiVisibility = uiOptions
    }

    override fun onResume() {
        super.onResume()
        hideBottomUIMenu()
    }

    /**
     * Sets the fullscreen no-title theme before super builds the dialog, so the dialog is created
     * with that theme.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setStyle(
            STYLE_NORMAL,
            android.R.style.Theme_Black_NoTitleBar_Fullscreen
        )
        return super.onCreateDialog(savedInstanceState)
    }

    /**
     * Drops the last character of etChinese, which recognize auto-appended, and appends the tapped
     * candidate instead. For example, "ab" plus candidate "c" gives "ac", and empty text gives
     * just "c".
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        var text =
            if (binding.etChinese.text.toString().isNotEmpty())
                binding.etChinese.text.toString().substring(
                    0,
                    (binding.etChinese.text.length - 1)
                )
            else ""
        binding.etChinese.setText(text + list[position])
        // Moves the cursor to the end so further input continues after the new character.
        binding.etChinese.setSelection(binding.etChinese.text.length)
    }

    /**
     * Caps the candidates added per recognize call at 9. It is reset to 0 at the end of each call,
     * so every call starts fresh.
     */
    private var handwritecount = 0
    override fun recognize(result: CharArray) {
        list.clear()
        result.forEach { it ->
            if (handwritecount < 9) {
                list.add(
                    // 去除空白
                    it.toString().trim { it2 -> it2 <= ' ' }
                )
                handwritecount += 1
            }
        }
        adapter.setData(list)
        // The grid turns white when there are no candidates and translucent grey otherwise.
        if (list.isEmpty())
            binding.gridView.setBackgroundColor(Color.WHITE)
        else
            binding.gridView.setBackgroundColor(Color.parseColor("#e0dddddd"))
        adapter.notifyDataSetChanged()
        handwritecount = 0
        if (list.isNotEmpty()) {
            // The first candidate is inserted right away. A later grid tap in onItemClick replaces
            // it.
            binding.etChinese.setText(binding.etChinese.text.toString() + list[0])
            binding.etChinese.setSelection(binding.etChinese.text.length)
        }
    }

    companion object {

        /**
         * The args Bundle should carry "locations" as a string ArrayList and may carry "yuy",
         * which defaults to true.
         */
        @JvmStatic
        fun newInstance2(
            args: Bundle
        ) = OpenItemDialogFragment().apply {
            arguments = args
        }
    }

}
