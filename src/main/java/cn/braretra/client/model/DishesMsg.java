package cn.braretra.client.model;

/** One dish of a kitchen message (read from JSON): name, quantity and the time it was printed. */
public class DishesMsg {
	private String name;
	private double qty;
	private String time;

	public String getName() {
		return name;
	}

	public double getQty() {
		return qty;
	}

	public String getTime() {
		return time;
	}
}
