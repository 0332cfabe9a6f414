package cn.braretra.client.fragment

import android.view.View
import android.widget.Button
import android.widget.TextView

/**
 * Click listener that holds four TextViews, four Buttons and the BillPayFragment, so one object
 * can be attached as a plain OnClickListener.
 */
class BillPayOptionClick(
    private val firstView: TextView,
    private val secondView: TextView,
    private val firstButton: Button,
    private val secondButton: Button,
    private val thirdButton: Button,
    private val fragment: BillPayFragment,
    private val fourthButton: Button,
    private val thirdView: TextView,
    private val fourthView: TextView
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Passes the arguments in constructor order, followed by the clicked View, and passes the
        // fragment both as receiver and as an argument.
        fragment.showInputTipDiaLambda32(
            firstView,
            secondView,
            firstButton,
            secondButton,
            thirdButton,
            fragment,
            fourthButton,
            thirdView,
            fourthView,
            v
        )
    }
}
