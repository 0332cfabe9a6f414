package cn.braretra.client.model;

import java.util.List;

/**
 * One guest of a split (AA) payment: name, seat, avatar picture url, the order lines on that seat
 * and whether the row is expanded.
 */
public class CustomerOrder {
	private String userName;
	private String seat;
	private String avatar;
	private List<Order> orders;
	private boolean expand;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getSeat() {
		return seat;
	}

	public void setSeat(String seat) {
		this.seat = seat;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public List<Order> getOrders() {
		return orders;
	}

	public void setOrders(List<Order> orders) {
		this.orders = orders;
	}

	public boolean getExpand() {
		return expand;
	}

	public void setExpand(boolean expand) {
		this.expand = expand;
	}
}
