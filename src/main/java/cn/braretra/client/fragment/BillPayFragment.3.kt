package cn.braretra.client.fragment

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.TextView
import cn.braretra.client.activity.BaseFragmentActivity
import cn.braretra.client.model.Order
import cn.braretra.client.service.DiSettings
import cn.braretra.client.waitab10anvs.R
import cn.braretra.client.waitab10anvs.databinding.LayoutTogoOrderedBinding
import cn.braretra.util.DialogUtils
import cn.braretra.util.StringUtils
import cn.braretra.view.TipInputDialog
import com.orhanobut.logger.Logger
import com.norvetra.ext.clickWithTrigger
import java.io.File
import java.io.FileOutputStream
import java.util.Locale

class BillPayFragment : DialogFragment2(), View.OnClickListener {
    var baseBitmap: Bitmap? = null
    private var _binding: LayoutTogoOrderedBinding? = null
    /**
     * Valid only from view creation until onDismiss. onDismiss clears _binding, so any later
     * access throws.
     */
    private val binding get() = _binding!!

    /*** 自定义Canvas */
    var lastX = 0f
    var lastY = 0f

    var notip = false
    private var showWaiter = false
    private var skipTip = false
    private var tableNo: String? = null
    private var modelString = ""
    var yuy = true
    var mOrders = ArrayList<Order>()
    var ttl3 = ""
    private var tiptype = true
    private var customerName = ""
    private var phone = ""
    private lateinit var path: Path
    var signPath = ""
    private var lastTip = ""

    private fun inputDialog(){
        // tiptype picks which button label supplies the amount. The currency unit is stripped so
        // the rest parses as a double.
        if (tiptype) {
            val ts = binding.tip15.text.toString()
            val ts2 = StringUtils.DefaultCurrencyUnit()
            var t1 = ts.replace(ts2,"").toDouble()
            val r1 = df.format(t1)
            lastTip = r1
            askTipDialog2(r1)

        } else {
            val ts = binding.tips2my.text.toString()
            val ts2 = StringUtils.DefaultCurrencyUnit()
            var t1 = ts.replace(ts2,"").toDouble()
            val r1 = df.format(t1)
            lastTip = r1
            askTipDialog3(r1)

        }
    }

    private fun showInputTipDia() {
        val dialog = TipInputDialog(
            getLifecycleActivity() as Context,
            resources.getString(R.string.tip),
            resources.getString(R.string.ok),
            resources.getString(com.zenvevo.olapaysdk.R.string.cancel)
        ) { tipDialog, v ->
            onInputDialogCancel(tipDialog, v) }

        dialog.show()
    }

    /**
     * Any existing signature bitmap is cleared first, so choosing a tip always discards the
     * current drawing.
     */
    fun jisuanTip(price: String) {
        if (baseBitmap != null) {
            resumeCanvas()
        }
        notip = false
        // Throws NumberFormatException unless price parses as a number. When tiptype is true, a
        // price containing ".0" or ".25" is a flat amount. Any other price is a percent of
        // DamView.currentOrderTotalPrice: "15" on a total of 40.0 gives c = 6.0, and ttl3 becomes
        // df.format(6.0).
        val a = price.toDouble()
        var t1 = 0.0

        if (tiptype) {
            ttl3 = price
            if (price.contains(".0")) {
                t1 = a + (DamView.currentOrderTotalPrice)

            } else if (price.contains(".25")) {
                t1 = a + (DamView.currentOrderTotalPrice)

            } else {
                val c = DamView.currentOrderTotalPrice * a.div(100)
                ttl3 = df.format(c)
                t1 = DamView.currentOrderTotalPrice + (c)
            }
        } else {
            // When tiptype is false, ".0" and ".25" are still flat amounts. Another value with a
            // dot is a percent, and a value with no dot is a flat amount.
            if (price.contains(".0")) {
                t1 = a + (DamView.currentOrderTotalPrice)
            } else if (price.contains(".25")) {
                t1 = a + (DamView.currentOrderTotalPrice)
            } else {
                ttl3 = price
                if (price.contains(".")) {
                    val a = price.toDouble()
                    val c = DamView.currentOrderTotalPrice * a.div(100)
                    ttl3 = df.format(c)
                    t1 = DamView.currentOrderTotalPrice + (c)
                } else {
                    //无小数点,按金额算
                    t1 = a + (DamView.currentOrderTotalPrice)
                }
            }

        }

    }

    private fun onInputDialogCancel(tipDialog: TipInputDialog, view: View) {
        ttl3 = ""
        tipDialog.dismiss()
    }

    fun saveBitmap() {
        try {
            val log_dir = File(App.signpath)
            if (!log_dir.exists()) {
                log_dir.mkdirs()
            }
            // A null tableNo becomes "null.png" through string concatenation. The same table
            // number overwrites the previous file.
            signPath = App.signpath + "/" + tableNo + ".png"
            val f = File(signPath)
            // signPath is set before this thread starts, so code that reads it right after
            // saveBitmap returns gets the path before the PNG is written.
            Thread(Runnable {
                var out: FileOutputStream? = null
                try {
                    if (baseBitmap != null) {
                        if (f.exists()) {
                            f.delete()
                        }
                        f.createNewFile()
                        out = FileOutputStream(
                            f
                        )
                        baseBitmap!!.compress(
                            Bitmap.CompressFormat.PNG,
                            100,
                            out
                        )
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    try {
                        // If the bitmap was null or opening the stream failed, out is still null
                        // and the inner catch swallows the exception.
                        out!!.flush()
                        out!!.close()
                        val file = File(signPath)
                        val options = BitmapFactory.Options()
                        val bitmap = BitmapFactory.decodeFile(
                            file.absolutePath,
                            options
                        )
                        // A file that cannot be decoded back clears signPath, so the activity is
                        // not handed an unreadable image.
                        if (bitmap == null) {
                            signPath = ""
                        }
                    } catch (e: Exception) {
                    }

                }
            }).start()
        } catch (ex: Exception) {
            signPath = ""
        }

    }

    override fun onDismiss(dialog: DialogInterface) {
        // Both are dropped before the superclass dismiss runs, so callbacks after dismissal must
        // not touch binding.
        baseBitmap = null
        _binding = null


        super.onDismiss(dialog)
    }

    private fun askTipDialog(iTip: String, iNumber: String) {
        val dialog = TipInputDialog(
            getLifecycleActivity() as Context,
            resources.getString(R.string.tip),
            resources.getString(R.string.ok),
            resources.getString(com.zenvevo.olapaysdk.R.string.cancel)
        )
        dialog.setTextView(if (yuy) "Are you going to pay $$iTip as tips?" else "您希望把超付的$$iTip 作为小费吗？")
        dialog.setOk { it ->
            dialog.dismiss()
            ttl3 = iTip
            notip = false
            jisuanTip(iTip)
            if (baseBitmap != null) {
                saveBitmap()
            }
            val bundle = Bundle()
            bundle.putInt("act", 1)
            bundle.putString("tip", ttl3)
            bundle.putString("signPath", signPath)
            bundle.putBoolean("yuy", yuy)
            bundle.putString("tableNo", tableNo)
            // skipTip forces "notip" to true in the bundle, whatever notip holds.
            if (skipTip) {
                bundle.putBoolean("notip", true)
            } else {
                bundle.putBoolean("notip", notip)
            }
            bundle.putParcelableArrayList("orderList", mOrders)
            (getLifecycleActivity() as BaseFragmentActivity?)!!.doPositiveClick(
                90,
                bundle
            )
            dismiss()

        }
        // Declining the overpay tip sends the user to the tip confirmation for the current tip
        // button.
        dialog.setCanel { it ->
            dialog.dismiss()
            inputDialog()

        }
        dialog.show()
    }

    private fun askTipDialog2(iTip: String) {
        var mess = ""
        if (yuy) {
            mess = "Are you going to pay $$iTip as tips?"
        } else {
            mess = "您确定要额外支付$$iTip 作为小费吗？"

        }
        // lastTip is overwritten here with the whole prompt message, not the amount set in
        // inputDialog.
        lastTip = mess
        val builder = AlertDialog.Builder(
            requireActivity() as Context,
            R.style.Theme_Transparent
        )
        val view: View = requireActivity().layoutInflater.inflate(R.layout.ask_tip20, null)
        builder.setView(view)
        val dialog: AlertDialog = builder.create()
        DialogUtils.show(dialog)
        // Not cancelable by back or outside touch, so only OK (keep the tip) or Cancel (clear
        // ttl3) closes it.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window
        val lp = window!!.attributes
        lp.gravity = Gravity.CENTER
        window.attributes = lp
        val textView = view.findViewById<TextView>(R.id.remind0)
        val btnCancel = view.findViewById<Button>(R.id.btn_cancel)
        val btnOk = view.findViewById<Button>(R.id.btn_ok)
        textView.text = mess
        btnOk.clickWithTrigger {
            dialog.dismiss()
            // ttl3 is committed only on OK, before doneSigning reads it.
            ttl3 = iTip
            notip = false
            doneSigning()
        }
        btnCancel.clickWithTrigger {
            dialog.dismiss()
            ttl3 = ""
        }

    }


    private fun askTipDialog3(iTip: String) {
        var mess = ""
        if (yuy) {
            mess = "Are you going to pay $$iTip as tips?"
        } else {
            mess = "您确定要额外支付$$iTip 作为小费吗？"

        }
        lastTip = mess
        val builder = AlertDialog.Builder(
            getLifecycleActivity() as Context,
            R.style.Theme_Transparent
        )
        val view: View = requireActivity().layoutInflater.inflate(R.layout.ask_tip20, null)
        builder.setView(view)
        val dialog: AlertDialog = builder.create()
        DialogUtils.show(dialog)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window
        val lp = window!!.attributes
        lp.gravity = Gravity.CENTER
        window.attributes = lp
        val textView = view.findViewById<TextView>(R.id.remind0)
        val btnCancel = view.findViewById<Button>(R.id.btn_cancel)
        val btnOk = view.findViewById<Button>(R.id.btn_ok)
        textView.text = mess
        btnOk.clickWithTrigger {
            dialog.dismiss()
            // Same flow as askTipDialog2, but the dialog builder uses getLifecycleActivity instead
            // of requireActivity.
            ttl3 = iTip
            notip = false
            doneSigning()
        }
        btnCancel.clickWithTrigger {
            dialog.dismiss()
            ttl3 = ""
        }

    }

    private fun setView() {
        binding.signHere.text = resources.getString(R.string.sign_here)
        binding.tvAgreeAgreement.setText(R.string.agree_agreement)
        // yuy selects English text. Otherwise the Chinese strings are used.
        if (yuy) {
            binding.cancel.text = "Clear Signing"
            binding.ok.text = "Done Signing"
            binding.tvPleaseSignBelow.text="Please select tips"
            binding.tvNextTime.text="Maybe next time"
            binding.tvAddTip.text="Add tip and pay"

        } else {
            binding.cancel.text = "清除签名"
            binding.ok.text = "完成签名"
            binding.tvPleaseSignBelow.text="请选择小费"
            binding.tvNextTime.text="下次再给小费"
            binding.tvAddTip.text="添加小费并付款"

        }


        if (!yuy) {
            // With chinese_and_other, a Vietnamese line is added under the Chinese text.
            // trimIndent strips the raw string's leading indentation.
            if (DiSettings.chinese_and_other) {
                binding.signHere.text =
                    """
                ${resources.getString(R.string.sign_here)}
                Xin vui lòng ký vào đây
                """.trimIndent()
            }
        }

        // In waiter mode the header shows the phone, with the upper-cased customer name before it
        // when one is known.
        if (showWaiter) {
            binding.model.text = if (customerName.isEmpty()) {
                phone
            } else {
                customerName.uppercase(Locale.getDefault()) + ", " + phone
            }
        } else {
            if (customerName.isNotEmpty()) {
                if (yuy) {
                    binding.model.text =
                        customerName.uppercase(Locale.getDefault()) + ", we have your order"
                } else {
                    binding.model.text =
                        customerName.uppercase(Locale.getDefault()) + ", 以下是您的订单内容"

                }
            } else {
                if (modelString == "TAKE_OUT") {
                    binding.model.text = resources.getString(R.string.my_order2)
                    if (!yuy) {
                        if (DiSettings.chinese_and_other) {
                            binding.model.text =
                                """
                        ${resources.getString(R.string.my_order2)}
                        Đơn đặt hàng của tôi
                        """.trimIndent()
                        }
                    }
                } else {
                    binding.model.text = resources.getString(R.string.my_order)
                    if (!yuy) {
                        if (DiSettings.chinese_and_other) {
                            binding.model.text =
                                """
                        ${resources.getString(R.string.my_order)}
                        Tôi ăn đơn đặt hàng
                        """.trimIndent()
                        }
                    }
                }
            }
        }

        // "Not my order" is shown only when no customer name is known.
        if (yuy) {
            if (customerName.isEmpty()) {
                binding.tvNotMyOrder.text ="Not my order"
            } else {
                binding.tvNotMyOrder.text =""
            }
        } else {
            if (customerName.isEmpty()) {
                binding.tvNotMyOrder.text ="不是我的订单"
            } else {
                binding.tvNotMyOrder.text =""
            }
        }
    }

    fun drawText(
        canvas: Canvas, text: String?, x: Float, y: Float,
        paint: Paint?, angle: Float
    ) {
        // The canvas is rotated about the text origin and rotated back by the same angle, so later
        // drawing is not affected. text and paint must be non-null.
        if (angle != 0f) {
            canvas.rotate(
                angle,
                x, y
            )
        }
        canvas.drawText(text!!, x, y, paint!!)
        if (angle != 0f) {
            canvas.rotate(
                -angle, x, y
            )
        }
    }


    /**
     * Dropping the bitmap and clearing the ImageView returns the signature area to its empty
     * background.
     */
    private fun resumeCanvas() {
        if (baseBitmap != null) {
            // 把画布恢复到背景模式
            baseBitmap = null
            binding.ivCanvas.setImageBitmap(null)
        }
    }

    /**
     * Clears the highlight on all fixed tip buttons so that at most one stays selected.
     */
    internal fun restTipButtonBackground() {
        binding.tipsNoTip.isSelected = false
        binding.tip15.isSelected = false
        binding.tip18.isSelected = false
        binding.tip20.isSelected = false
        binding.tips2my.isSelected = false
        binding.tips5my.isSelected = false
        binding.tips10my.isSelected = false
        binding.tips15my.isSelected = false
    }

    fun tipButtonView(id: Int) {
        notip = false
        restTipButtonBackground()
        // Every fixed button sets tiptype to true, so jisuanTip uses the tiptype branch for all of
        // them.
        tiptype = true
        when (id) {
            R.id.tip15 -> {
                Logger.d("--sdfdsf--")
                binding.tip15.isSelected = true
                // Each label is passed without the currency unit. Whether it counts as an amount
                // or a percent depends on the ".0" and ".25" rules in jisuanTip.
                jisuanTip(binding.tip15.text.toString().replace(StringUtils.DefaultCurrencyUnit(), ""))
                if (baseBitmap != null) {
                    doneSigning()
                }
            }
            R.id.tip18 -> {
                binding.tip18.isSelected = true
                jisuanTip(binding.tip18.text.toString().replace(StringUtils.DefaultCurrencyUnit(), ""))
                if (baseBitmap != null) {
                    doneSigning()
                }
            }//小费百分比
            R.id.tip20 -> {
                binding.tip20.isSelected = true
                jisuanTip(binding.tip20.text.toString().replace(StringUtils.DefaultCurrencyUnit(), ""))
                if (baseBitmap != null) {
                    doneSigning()
                }
            }
            R.id.tips10my -> {
                binding.tips10my.isSelected = true

                jisuanTip(binding.tips10my.text.toString().replace(StringUtils.DefaultCurrencyUnit(), ""))
                if (baseBitmap != null) {
                    doneSigning()
                }
            }
            R.id.tips15my -> {
                binding.tips15my.isSelected = true

                jisuanTip(binding.tips15my.text.toString().replace(StringUtils.DefaultCurrencyUnit(), ""))
                if (baseBitmap != null) {
                    doneSigning()
                }
            }
            R.id.tips2my -> {
                binding.tips2my.isSelected = true

                jisuanTip(binding.tips2my.text.toString().replace(StringUtils.DefaultCurrencyUnit(), ""))
                if (baseBitmap != null) {
                    doneSigning()
                }
            }
            R.id.tips5my -> {
                binding.tips5my.isSelected = true

                jisuanTip(binding.tips5my.text.toString().replace(StringUtils.DefaultCurrencyUnit(), ""))
                if (baseBitmap != null) {
                    doneSigning()
                }
            }
            // A custom tip opens the input dialog. Cancelling it clears ttl3 through
            // onInputDialogCancel.
            R.id.tipEtt -> {//自己输入
                binding.tipEtt.isSelected = true
                showInputTipDia()
            }
            else -> {}
        }
    }
}
