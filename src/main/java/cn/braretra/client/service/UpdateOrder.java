/*
 * Plain mutable record describing an edit to an Order. Its boolean flags pick which kinds of
 * change apply, and the other fields carry the reduced quantity, the reasons and the table number.
 */
package cn.braretra.client.service;

import cn.braretra.client.model.Order;

public class UpdateOrder {
    public UpdateOrder() {
    }

    public Order order;
    public boolean isAddQty=false;
    public boolean isLessQty=false;
    public boolean isUpdatePrice=false;
    public boolean isUpdateDesen=false;
    public boolean isUnit0=false;//重量为0
    public double lessqty;
    public String reason;
    public String reasonId;
    public String currOrderId;
    public String tableNo;
    public String cuireason;
}
