package cn.braretra.client.model;

import java.util.List;

/**
 * A floor of the table map: id, name, grid size (maxRow x maxCol) and whether it is shown
 * (visible). Read from table_floor, kept in dinatouch_4show.db, also filled by Gson.
 */
public class Floor {
	public String id;
	public String name;
	public int maxRow;
	public int maxCol;
	public int visible;
	/** The floor's tables, when the floor comes with them (RestaurantService.openTable). */
	public List<Table> tables;

	public String getId() {
		return id;
	}

	public int getMaxRow() {
		return maxRow;
	}

	public int getMaxCol() {
		return maxCol;
	}
}
