/*
 * Callback passing a seat list, the shared orders and the target seat number.
 */
package cn.braretra.client.callback;

import cn.braretra.client.model.Order;

import java.util.List;

public interface ShareTableInterface {
    void share(List<Integer> shareSeatList, List<Order> sharedOrders, int towardsSeat);
}
