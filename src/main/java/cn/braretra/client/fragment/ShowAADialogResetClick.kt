/*
 * Click handler that passes btnFull, btn2Ways through btn9Ways and btnCustom to the fragment's
 * showAADialogResetBtn. The clicked TextView is not used.
 */
package cn.braretra.client.fragment

import android.widget.TextView

internal class ShowAADialogResetClick(private val btnCustom: TextView?, private val fragment: ShoppingCartPayFragment?, private val btnFull: TextView?, private val btn2Ways: TextView?, private val btn3Ways: TextView?, private val btn4Ways: TextView?, private val btn5Ways: TextView?, private val btn6Ways: TextView?, private val btn7Ways: TextView?, private val btn8Ways: TextView?, private val btn9Ways: TextView?) : Function1<TextView, Unit> {
    override fun invoke(p1: TextView) {
        // btnCustom!! throws if btnCustom is null, and btnCustom fills both of the last two
        // arguments.
        fragment!!.showAADialogResetBtn(btnFull, btn2Ways, btn3Ways, btn4Ways, btn5Ways, btn6Ways, btn7Ways, btn8Ways, btn9Ways, btnCustom!!, btnCustom)
    }
}
