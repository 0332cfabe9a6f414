/*
 * Lets an operator test four LEDs and a vibration motor, assign one LED to each of five events,
 * turn LEDs off and set a dining timeout. Pressing an LED button marks it as the current selection
 * and drives the break and RTS lines of the first enumerated WCH USB serial device. The five set
 * buttons then copy that selection into DiSettings as a two-character code. On start, each event
 * field is filled from DiSettings by the reverse mapping, so the codes written must match the
 * codes read. The timeout field opens a dialog that shows minutes and stores seconds.
 */
package cn.braretra.client.activity

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.hardware.usb.UsbDevice
import android.os.Bundle
import android.os.Vibrator
import android.view.View
import android.widget.Button
import android.widget.EditText
import cn.braretra.client.service.DiSettings
import cn.braretra.client.waitab10anvs.R
import cn.braretra.client.waitab10anvs.databinding.ActivityLedBinding
import cn.braretra.util.StringUtils
import cn.braretra.util.ToastUtils
import cn.wch.uartlib.WCHUARTManager
import com.norvetra.ext.clickWithTrigger

class TestLedActivity : BaseFragmentActivity() {
    private lateinit var binding: ActivityLedBinding
    /**
     * Last LED button pressed, or null until one is pressed; its label decides which code the five
     * set buttons store.
     */
    private var curBtn: Button? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLedBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initUsbDevice()

        binding.back.clickWithTrigger { finish() }

        // The break and RTS lines of the first USB serial device together pick one of four LEDs
        binding.btn1.setOnClickListener { v ->
            curBtn?.isSelected = false
            curBtn = v as Button
            curBtn?.isSelected = true
            // If the device list is empty or its first device is not connected, a toast is shown
            // and no line is set; the button still becomes the current selection.
            if (WCHUARTManager.getInstance().enumDevice().size > 0 && WCHUARTManager.getInstance().isConnected(
                    WCHUARTManager.getInstance().enumDevice()[0] as UsbDevice
                )
            ) {
                // Break gives the first character of the code and RTS the second: LED1 is 00, LED2
                // is 01, LED3 is 10 and LED4 is 11, matching the codes the set buttons store.
                setBreak(WCHUARTManager.getInstance().enumDevice()[0] as UsbDevice?, 0, false)
                setRTS(WCHUARTManager.getInstance().enumDevice()[0] as UsbDevice?, 0, false)
            } else ToastUtils.showLong(applicationContext, "no matched devices")
        }
        binding.btn2.setOnClickListener { v ->
            curBtn?.isSelected = false
            curBtn = v as Button
            curBtn?.isSelected = true
            if (WCHUARTManager.getInstance().enumDevice().size > 0 && WCHUARTManager.getInstance().isConnected(
                    WCHUARTManager.getInstance().enumDevice()[0] as UsbDevice
                )
            ) {
                setBreak(WCHUARTManager.getInstance().enumDevice()[0] as UsbDevice?, 0, false)
                setRTS(WCHUARTManager.getInstance().enumDevice()[0] as UsbDevice?, 0, true)
            } else ToastUtils.showLong(applicationContext, "no matched devices")
        }
        binding.btn3.setOnClickListener { v ->
            curBtn?.isSelected = false
            curBtn = v as Button
            curBtn?.isSelected = true
            if (WCHUARTManager.getInstance().enumDevice().size > 0 && WCHUARTManager.getInstance().isConnected(
                    WCHUARTManager.getInstance().enumDevice()[0] as UsbDevice
                )
            ) {
                setBreak(WCHUARTManager.getInstance().enumDevice()[0] as UsbDevice?, 0, true)
                setRTS(WCHUARTManager.getInstance().enumDevice()[0] as UsbDevice?, 0, false)
            } else ToastUtils.showLong(applicationContext, "no matched devices")
        }
        binding.btn4.setOnClickListener { v ->
            curBtn?.isSelected = false
            curBtn = v as Button
            curBtn?.isSelected = true
            if (WCHUARTManager.getInstance().enumDevice().size > 0 && WCHUARTManager.getInstance().isConnected(
                    WCHUARTManager.getInstance().enumDevice()[0] as UsbDevice
                )
            ) {
                setBreak(WCHUARTManager.getInstance().enumDevice()[0] as UsbDevice?, 0, true)
                setRTS(WCHUARTManager.getInstance().enumDevice()[0] as UsbDevice?, 0, true)
            } else ToastUtils.showLong(applicationContext, "no matched devices")
        }
        // Reverse of the code mapping; an unset or unknown stored value shows an empty field.
        binding.etCallserver.setText(
            when (DiSettings.led_callserver) {
                "00" -> "LED1"
                "01" -> "LED2"
                "10" -> "LED3"
                "11" -> "LED4"
                else -> ""
            }
        )
        // Without a selected LED button, a toast is shown and nothing is stored.
        binding.btnSetcallserver.clickWithTrigger {
            if (curBtn != null) {
                binding.etCallserver.setText(curBtn!!.text)
                // Matches on the button's label text, so a label other than exactly LED1 to LED4
                // still updates the field but stores no code.
                when(curBtn!!.text){
                    "LED1"->{
                        // Each branch updates the in-memory field and the stored entry under the
                        // same key, so the new value is seen now and is also kept in storage.
                        DiSettings.led_callserver="00"
                        DiSettings.putString("led_callserver","00")
                    }
                    "LED2"->{
                        DiSettings.led_callserver="01"
                        DiSettings.putString("led_callserver","01")
                    }
                    "LED3"->{
                        DiSettings.led_callserver="10"
                        DiSettings.putString("led_callserver","10")
                    }
                    "LED4"->{
                        DiSettings.led_callserver="11"
                        DiSettings.putString("led_callserver","11")
                    }
                }
            } else ToastUtils.showLong(this, "请选择LED按钮")
        }
        // Same code-to-label mapping, read from led_readytopay.
        binding.etReadytopay.setText(
            when (DiSettings.led_readytopay) {
                "00" -> "LED1"
                "01" -> "LED2"
                "10" -> "LED3"
                "11" -> "LED4"
                else -> ""
            }
        )
        // Same flow as the call-server button, writing the led_readytopay key.
        binding.btnReadytopay.clickWithTrigger {
            if (curBtn != null) {
                binding.etReadytopay.setText(curBtn!!.text)
                when(curBtn!!.text){
                    "LED1"->{
                        DiSettings.led_readytopay="00"
                        DiSettings.putString("led_readytopay","00")
                    }
                    "LED2"->{
                        DiSettings.led_readytopay="01"
                        DiSettings.putString("led_readytopay","01")
                    }
                    "LED3"->{
                        DiSettings.led_readytopay="10"
                        DiSettings.putString("led_readytopay","10")
                    }
                    "LED4"->{
                        DiSettings.led_readytopay="11"
                        DiSettings.putString("led_readytopay","11")
                    }
                }
            } else ToastUtils.showLong(this, "请选择LED按钮")
        }
        // Same mapping, read from led_payok.
        binding.etPay.setText(
            when (DiSettings.led_payok) {
                "00" -> "LED1"
                "01" -> "LED2"
                "10" -> "LED3"
                "11" -> "LED4"
                else -> ""
            }
        )
        // Same flow, writing the led_payok key.
        binding.btnSetpay.clickWithTrigger {
            if (curBtn != null) {
                binding.etPay.setText(curBtn!!.text)
                when(curBtn!!.text){
                    "LED1"->{
                        DiSettings.led_payok="00"
                        DiSettings.putString("led_payok","00")
                    }
                    "LED2"->{
                        DiSettings.led_payok="01"
                        DiSettings.putString("led_payok","01")
                    }
                    "LED3"->{
                        DiSettings.led_payok="10"
                        DiSettings.putString("led_payok","10")
                    }
                    "LED4"->{
                        DiSettings.led_payok="11"
                        DiSettings.putString("led_payok","11")
                    }
                }
            } else ToastUtils.showLong(this, "请选择LED按钮")
        }
        // Same mapping, read from led_payfail.
        binding.etPayfail.setText(
            when (DiSettings.led_payfail) {
                "00" -> "LED1"
                "01" -> "LED2"
                "10" -> "LED3"
                "11" -> "LED4"
                else -> ""
            }
        )
        // Same flow, writing the led_payfail key.
        binding.btnSetpayfail.clickWithTrigger {
            if (curBtn != null) {
                binding.etPayfail.setText(curBtn!!.text)
                when(curBtn!!.text){
                    "LED1"->{
                        DiSettings.led_payfail="00"
                        DiSettings.putString("led_payfail","00")
                    }
                    "LED2"->{
                        DiSettings.led_payfail="01"
                        DiSettings.putString("led_payfail","01")
                    }
                    "LED3"->{
                        DiSettings.led_payfail="10"
                        DiSettings.putString("led_payfail","10")
                    }
                    "LED4"->{
                        DiSettings.led_payfail="11"
                        DiSettings.putString("led_payfail","11")
                    }
                }
            } else ToastUtils.showLong(this, "请选择LED按钮")
        }
        // Same mapping, read from led_resetall.
        binding.etResetall.setText(
            when (DiSettings.led_resetall) {
                "00" -> "LED1"
                "01" -> "LED2"
                "10" -> "LED3"
                "11" -> "LED4"
                else -> ""
            }
        )
        // Same flow, writing the led_resetall key.
        binding.btnSetresetall.clickWithTrigger {
            if (curBtn != null) {
                binding.etResetall.setText(curBtn!!.text)
                when(curBtn!!.text){
                    "LED1"->{
                        DiSettings.led_resetall="00"
                        DiSettings.putString("led_resetall","00")
                    }
                    "LED2"->{
                        DiSettings.led_resetall="01"
                        DiSettings.putString("led_resetall","01")
                    }
                    "LED3"->{
                        DiSettings.led_resetall="10"
                        DiSettings.putString("led_resetall","10")
                    }
                    "LED4"->{
                        DiSettings.led_resetall="11"
                        DiSettings.putString("led_resetall","11")
                    }
                }
            } else ToastUtils.showLong(this, "请选择LED按钮")
        }
        // Vibrates the device for 3000 milliseconds as a motor test.
        binding.btnMotor.setOnClickListener {
            (getSystemService(VIBRATOR_SERVICE) as Vibrator).vibrate(3000)

        }
        // The timeout is stored in seconds and shown in minutes with one decimal: 90 gives "1.5".
        // A zero timeout leaves only the unit suffix.
        binding.etTime.setText((if (DiSettings.dining_timeout != 0) StringUtils.formatv("#0.0", DiSettings.dining_timeout.toDouble()/60) else "") + "分钟")
        // The field cannot take focus, so a tap opens the dialog below instead of the keyboard.
        binding.etTime.isFocusable = false
        binding.etTime.isFocusableInTouchMode = false
        binding.etTime.clickWithTrigger { setDiningTimeOut() }

        // The checkbox is checked when LEDs are disabled
        binding.cbLed.isChecked=!DiSettings.enable_led
        // The listener is attached after the initial state is set, so filling the checkbox from
        // settings writes nothing back. A checked box stores false.
        binding.cbLed.setOnCheckedChangeListener { it, isChecked ->
            DiSettings.enable_led=!isChecked
            DiSettings.putBoolean("enable_led",!isChecked)
        }
    }
    /**
     * Shows a dialog to enter the dining timeout in minutes, then writes it to DiSettings in
     * seconds and refreshes the field on the screen.
     */
    private fun setDiningTimeOut() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("设置出餐超时时间(分钟)")
        val v = View.inflate(this, R.layout.set_dining_timeout, null)
        builder.setView(v)
        // The input is the et_pid view from the set_dining_timeout layout.
        val etCid = v.findViewById<View>(R.id.et_pid) as EditText
        etCid.isFocusable = true
        etCid.isFocusableInTouchMode = true
        etCid.requestFocus()
        // Uses the same formatting as the field on the screen, so the dialog opens with the value
        // shown there, or empty when the timeout is zero.
        val cid = if (DiSettings.dining_timeout != 0)
            StringUtils.formatv(
                "#0.0",
                DiSettings.dining_timeout.toDouble() / 60
            )
        else
            ""
        etCid.setText(cid)
        try {
            // Places the cursor after the prefilled text.
            etCid.setSelection(cid.length)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        builder.setPositiveButton(R.string.done) { dialog, _ ->
            BaseFragmentActivity.hideKeyboard(etCid)
            val code = etCid.text.toString()
            // The screen field is updated from the raw text before parsing. If parsing throws, the
            // field shows the entered text and the stored timeout keeps its old value.
            binding.etTime.setText(code + "分钟")
            try {
                // Stored in seconds, entered in minutes
                val cc = (StringUtils.txtToDouble(code)*60).toInt()
                // For input 2.5 the stored value is 150. The fraction is cut off by toInt, so 0.01
                // minutes becomes 0, which later displays as empty.
                DiSettings.putInt("dining_timeout", cc)
                DiSettings.dining_timeout = cc
                // Dismissal runs only after the value has been stored.
                dialog.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        // The dialog cannot be dismissed by back or by touching outside it; only its button closes
        // it.
        builder.show().setCancelable(false)
    }

    /**
     * Overrides the base screen-configuration hook with no action.
     */
    override fun setScreenConfig() {}
}
