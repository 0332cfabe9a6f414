package cn.braretra.client.fragment

import cn.braretra.client.callback.DoneInterface
import cn.braretra.client.model.Information
import cn.braretra.client.model.Order
import cn.braretra.util.StringUtils
import cn.braretra.util.ThreadUtil

class CheckNoDoneListener(
    private val fragment: SelectTableVerticalFragment
) : DoneInterface {

    /**
     * A null number does nothing. The first log entry always uses jobfrom plus num. An 8-character
     * number is logged and looked up as a short check number. Any other length gets the jobfrom
     * prefix and is looked up as an open table.
     */
    override fun done(num: String?) {
        if (num != null) {
            fragment.AddcardselflogTask().execute(
                StringUtils.ifNull(Information.getInstance().jobfrom + num, ""),
                "SelectTableVerticalActivity"
            )
            fragment.AddcardselflogTask().execute(
                if (num.length == 8) {
                    StringUtils.ifNull(num, "")
                } else {
                    StringUtils.ifNull(Information.getInstance().jobfrom + num, "")
                },
                if (num.length == 8) {
                    "shortCheckNo: $num"
                } else {
                    "find checkNo: " + Information.getInstance().jobfrom + num
                }
            )
            if (num.length == 8) {
                fragment.GetOrdnumidTask().executeOnExecutor(
                    ThreadUtil.getThreadPoolExecutor(),
                    num
                )
            } else {
                fragment.GetOrdersOpenTableTask().executeOnExecutor(
                    ThreadUtil.getThreadPoolExecutor(),
                    Information.getInstance().jobfrom + num
                )
            }
        }
    }

    override fun clickNum() {

    }

    override fun done(order: Order?) {

    }

}
