/*
 * Holds one configuration key and its value as strings, both null until set.
 */
package com.fenterio.terminal.roam.util;

public class RuaConfigurationParameter {
	
	private String key;
	private String value;

	
	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}


	public void setKey(String key) {
		this.key = key;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
