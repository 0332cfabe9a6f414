package cn.braretra.client.fragment

import cn.braretra.client.activity.BasePayActivity
import cn.braretra.client.callback.DoneInterface
import cn.braretra.client.model.Order

/**
 * "Run credit card" amount dialog of the home popup: the amount typed is charged through the host
 * pay screen, as the table screen activity does with payWithSelectTable.
 */
internal class InputDoneCallback(private val fragment: SelectTableVerticalFragment) : DoneInterface {

    override fun done(amount: String?) {
        if (amount != null) {
            (fragment.activity as? BasePayActivity)?.payWithSelectTable("0.00", amount, "")
        }
    }

    override fun clickNum() {
    }

    override fun done(order: Order?) {
    }
}
