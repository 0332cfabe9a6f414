package cn.braretra.client.fragment

import android.widget.SeekBar
import android.widget.TextView

/**
 * Shows the "Horizontal:" spacing bar's value next to it.
 */
internal class HorizontalSpaceListener(private val tvValue: TextView) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        tvValue.text = progress.toString()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
