package cn.braretra.client.activity

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.Toast

/**
 * Short pop-up hints for the kiosk screens.
 */
object DISMTools {

    /**
     * Shows text in the middle of the screen for about showMs milliseconds, then takes it away.
     */
    @JvmStatic
    fun showPopText(context: Context, text: String, showMs: Int) {
        val toast = Toast.makeText(context.applicationContext, text, Toast.LENGTH_LONG)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
        Handler(Looper.getMainLooper()).postDelayed({ toast.cancel() }, showMs.toLong())
    }
}
