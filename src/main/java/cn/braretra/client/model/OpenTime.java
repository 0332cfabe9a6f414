/*
 * Holds one range as id, startTime and endTime strings. Nothing here parses them or checks that
 * start comes before end, so a range that crosses midnight is kept as given.
 */
package cn.braretra.client.model;

/**
 * One opening-time range (HH:mm) of the restaurant.
 */
public class OpenTime {
	private String id;
	private String startTime;
	private String endTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
