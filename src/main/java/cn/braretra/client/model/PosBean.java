package cn.braretra.client.model;

import java.util.List;

/**
 * A POS station (posId) with the printer locations it uses.
 */
public class PosBean {
	private String posId;
	private List<Location> locations;

	public String getPosId() {
		return posId;
	}

	public void setPosId(String posId) {
		this.posId = posId;
	}

	public List<Location> getLocations() {
		return locations;
	}

	public void setLocations(List<Location> locations) {
		this.locations = locations;
	}
}
