package cn.braretra.client.model;

import java.util.List;

/** EventBus event: the order (id) now has these lines; an empty list means nothing is left. */
public class RefreshOrderEvent {
	private String id;
	private List<Order> orderList;

	public String getId() {
		return id;
	}

	public List<Order> getOrderList() {
		return orderList;
	}
}
