/*
 * Dialog callback for SelectTableVerticalActivity that acts only on an entered number. It joins
 * Information's jobfrom value with that number, starts two AddcardselflogTask runs, then starts
 * GetOrdersOpenTableTask with the joined value.
 */
package cn.braretra.client.activity

import cn.braretra.client.callback.DoneInterface
import cn.braretra.client.model.Information
import cn.braretra.client.model.Order
import cn.braretra.util.StringUtils

internal class CheckNoDoneCallback (private val _this: SelectTableVerticalActivity): DoneInterface{
    override fun done(order: Order?) {
    }

    override fun done(num: String) {
        // Both AddcardselflogTask runs send the same joined number as their first argument. Only
        // the second argument differs: the screen name, then a "find checkNo" text.
        _this.AddcardselflogTask().execute(StringUtils.ifNull(Information.getInstance().getJobfrom() + num, ""), "SelectTableVerticalActivity")
        _this.AddcardselflogTask().execute(
            StringUtils.ifNull(Information.getInstance().getJobfrom() + num, ""),
            "find checkNo: " + Information.getInstance().getJobfrom() + num
        )
        _this.GetOrdersOpenTableTask().execute(Information.getInstance().getJobfrom() + num)
    }

    override fun clickNum() {
    }
}
