package cn.braretra.client.model;

/**
 * A unit of measure (id, name).
 */
public class Unit0 {
	private String id;
	private String name;

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}
}
