/*
 * Dialog-style reminder screen whose orientation comes from DiSettings and whose system bars are
 * hidden on every resume. onCreate reads the optional extras yuy (default true), remindMsg, loc_x
 * and loc_y, keeping defaults when a key is absent. The inner CountTimer shows the remaining
 * seconds in binding.time. When it runs out, the screen returns result code 445 to its caller and
 * closes.
 */
package cn.braretra.client.activity

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.Window
import cn.braretra.client.service.DiSettings
import cn.braretra.client.waitab10anvs.databinding.RemindAlertDialogBinding

class ConfirmAndCancelActivity : BaseFragmentActivity() {

    private var countTimer: CountTimer?=null
    private var locX = 0
    private var locY = 0
    private var yuy = true
    private lateinit var binding:RemindAlertDialogBinding
    private var remindMsg: String = ""


    override fun setScreenConfig(){
        // In vertical self-help mode the configured orientation wins. Otherwise reverse_landscape
        // allows either landscape direction via the sensor; if it is not set, landscape is fixed.
        requestedOrientation = if(DiSettings.guest_self_help_vertical) DiSettings.request_orientation else if(DiSettings.reverse_landscape) ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The no-title feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding= RemindAlertDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        yuy = intent.getBooleanExtra("yuy", true)
        // The hasExtra checks keep the field defaults when the caller leaves a key out.
        if (intent.hasExtra("remindMsg")) {
            remindMsg = intent.getStringExtra("remindMsg")?:""
        }
        if (intent.hasExtra("loc_x")) {
            locX = intent.getIntExtra("loc_x", 0)

        }
        if (intent.hasExtra("loc_y")) {
            locY = intent.getIntExtra("loc_y", 0)
        }



    }

    @Suppress("DEPRECATION")
    override fun hideBottomUIMenu() {
        val v: View = window.decorView
        v.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    override fun onResume() {
        super.onResume()
        // Reapplied every time the activity returns to the foreground.
        hideBottomUIMenu()

    }

    inner class CountTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
            binding.time.text = "(0s)"
            // Cancels through the outer countTimer field, which has to be non-null by the time the
            // countdown ends.
            countTimer!!.cancel()
            setResult(445)
            finish()
        }

        override fun onTick(millisUntilFinished: Long) {
            // Integer division rounds down, so 4,999 ms left shows "(4s)".
            val s = (millisUntilFinished / 1000).toInt()
            binding.time.text = "($s"+"s)"

        }
    }

}
