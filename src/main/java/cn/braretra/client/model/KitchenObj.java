/*
 * Public-field holder grouping one table's number, current order id, guest count, takeaway flag
 * and Order list.
 */
package cn.braretra.client.model;

import java.util.List;

public class KitchenObj {
    public String tableNo;
    public String currOrderId; //当前点餐下的最新一单
    public String guestnum; //当前餐台人数
    public boolean mIsTakeaway; //外卖桌
    public List<Order> orders;
}
