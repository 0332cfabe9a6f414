package cn.braretra.client.fragment

import android.widget.LinearLayout

/**
 * Callback that does nothing with the layout it receives.
 */
internal object ContentClickListener : (LinearLayout) -> Unit {

    override fun invoke(it: LinearLayout) {}

}
