package cn.braretra.client.fragment

import android.widget.RelativeLayout

/**
 * One of the four table size options of the settings sheet: only the clicked one stays selected;
 * Done reads the choice.
 */
internal class SizeOption4Listener(
    private val rlSize: RelativeLayout,
    private val rlSize2: RelativeLayout,
    private val rlSize3: RelativeLayout,
    private val rlSize4: RelativeLayout
) : (RelativeLayout) -> Unit {

    override fun invoke(view: RelativeLayout) {
        rlSize.isSelected = false
        rlSize2.isSelected = false
        rlSize3.isSelected = false
        rlSize4.isSelected = false
        view.isSelected = true
    }
}
