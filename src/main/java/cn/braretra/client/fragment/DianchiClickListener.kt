package cn.braretra.client.fragment

import android.widget.TextView

/**
 * Callback that does nothing with the text view it receives.
 */
internal object DianchiClickListener : (TextView) -> Unit {

    override fun invoke(it: TextView) {}

}
