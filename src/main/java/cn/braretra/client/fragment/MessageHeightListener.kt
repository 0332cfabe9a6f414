package cn.braretra.client.fragment

import android.widget.SeekBar
import android.widget.TextView

/**
 * Message height bar: the bar runs 3 above the stored value (calSbNum), so the shown value is
 * calValueNum(progress).
 */
internal class MessageHeightListener(
    private val tvValue: TextView,
    private val fragment: SelectTableVerticalFragment
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        tvValue.text = fragment.calValueNum(progress)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
