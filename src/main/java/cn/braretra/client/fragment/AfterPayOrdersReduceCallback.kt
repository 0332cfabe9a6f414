/*
 * Every OrdersReduceInterface callback has an empty body, so any order update, edit, hold or
 * selection sent here is ignored.
 */
package cn.braretra.client.fragment

import cn.braretra.client.callback.OrdersReduceInterface
import cn.braretra.client.model.Order

/**
 * 付款后订单列表使用的空回调
 */

class AfterPayOrdersReduceCallback : OrdersReduceInterface {
    override fun update(order: Order?) {

    }

    /**
     * A null or empty list is accepted as well, since nothing reads it.
     */
    override fun reduceGp(orderList: MutableList<Order>?) {

    }

    override fun editCount(order: Order?) {

    }

    override fun editSeat(order: Order?) {

    }

    override fun hold(order: Order?) {

    }

    override fun modify(order: Order?) {

    }

    override fun select(selectFlag: Boolean) {

    }
}
