/*
 * Holds one street with its city, state and zip code, plus lat and lon, and an int autoid that is
 * 0 until set.
 */
package cn.braretra.client.model;

/**
 * A street of the delivery area (street table of dinatouch_customer.db).
 */
public class Street {
	private int autoid;
	private String street;
	private String city;
	private String state;
	private String zipcode;
	/**
	 * The coordinates are strings, so callers must parse them into numbers before measuring
	 * distances; a blank or malformed value fails only at that point.
	 */
	private String lat;
	private String lon;

	public int getAutoid() {
		return autoid;
	}

	public void setAutoid(int autoid) {
		this.autoid = autoid;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}
}
