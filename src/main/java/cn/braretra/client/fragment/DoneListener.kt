package cn.braretra.client.fragment

import android.widget.RelativeLayout
import android.widget.TextView
import cn.braretra.client.service.DiSettings
import cn.braretra.view.SwitchButton
import com.afollestad.materialdialogs.MaterialDialog

/**
 * Done of the table settings sheet: saves rotation, the chosen size (as a custom size), the line
 * spacing and the message height, redraws the tables and closes the sheet.
 */
internal class DoneListener(
    private val fragment: SelectTableVerticalFragment,
    private val sbDegree: SwitchButton,
    private val tvValue3: TextView,
    private val tvValue4: TextView,
    private val rlSize: RelativeLayout,
    private val rlSize2: RelativeLayout,
    private val rlSize3: RelativeLayout,
    private val rlSize4: RelativeLayout,
    private val dialog: MaterialDialog
) : (TextView) -> Unit {

    override fun invoke(view: TextView) {
        fragment.mNoTouchTime = 0
        DiSettings.putBoolean("tableRotate", sbDegree.isChecked)
        fragment.rotate = if (sbDegree.isChecked) 3 else 0
        val size = when {
            rlSize.isSelected -> 0
            rlSize2.isSelected -> 1
            rlSize3.isSelected -> 2
            rlSize4.isSelected -> 3
            else -> DiSettings.table_size
        }
        DiSettings.table_size = size
        DiSettings.putInt("table_size", size)
        DiSettings.custom_tablesize = true
        DiSettings.putBoolean("custom_tablesize", true)
        if (size != 3) {
            DiSettings.show_message = 0
        }
        DiSettings.putInt("vertical_line_space", tvValue3.text.toString().toIntOrNull() ?: 0)
        DiSettings.putInt("message_height", tvValue4.text.toString().toIntOrNull() ?: 0)
        fragment.initMainView()
        fragment.showMsgHeight(false)
        dialog.dismiss()
    }
}
