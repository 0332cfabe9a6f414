package cn.braretra.client.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import cn.braretra.util.DensityUtil

/**
 * Line spacing bar: shows the value and moves the preview line to progress × 8 + 2 dp, as the
 * sheet does when it opens.
 */
internal class HorizontalLineListener(
    private val tvValue: TextView,
    private val view2: View,
    private val fragment: SelectTableVerticalFragment
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        tvValue.text = progress.toString()
        view2.layoutParams = (view2.layoutParams as ViewGroup.MarginLayoutParams).apply {
            setMargins(0, DensityUtil.dip2px(fragment.requireContext(), progress * 8f + 2), 0, 0)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
