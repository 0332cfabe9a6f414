/*
 * Callback receiving a list of orders through its delete method.
 */
package cn.braretra.client.callback;

import cn.braretra.client.model.Order;

import java.util.List;

public interface ComboDeleteInterface {
    void delete(List<Order>orderList);
}
