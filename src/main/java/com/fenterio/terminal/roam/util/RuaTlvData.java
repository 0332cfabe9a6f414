/*
 * Collects card read results: an encryption KSN, encrypted track data, an EMV key date, a track
 * data format, and two maps from tag to hex value, one for EMV tags and one for other tags. Each
 * method that takes a tag upper-cases it first, so lookups ignore the case of the caller's tag
 * string.
 */
package com.fenterio.terminal.roam.util;

import com.fenterio.commerce.datatype.HexDataUtil;
import com.fenterio.terminal.roam.transaction.RuaTrackDataFormat;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Contains the EMV and non-EMV (vendor-specific) byte chunks obtained after
 * parsing the result of a card reading operation.
 */
public class RuaTlvData {
	private String encryptionKsn;
	private String trackAllEncrypted;
	private String emvKeyDate;

	private RuaTrackDataFormat trackDataFormat;

	private final Map<String, String> emvTags = new HashMap<String, String>();
	private final Map<String, String> nonEmvTags  = new HashMap<String, String>();


	/**
	 * Turns a hex string into bytes with HexDataUtil and reads them as UTF-8 text, so "4142" gives
	 * "AB". A null value, such as a missing tag, gives null.
	 */
	private String decodeHexToString(String value) {
		if (value != null) {
			byte[] valBytes = HexDataUtil.hexStringToByteArray(value);
			return new String(valBytes, TextUtil.UTF8);
		}
		return null;
	}


	public String getEmvKeyDate() {
		return emvKeyDate;
	}

	public String getEmvTagValue(String tag) {
		return emvTags.get(tag.toUpperCase());
	}

	/**
	 * Returns the map's key set view, so it reflects later puts and removes, and removing a key
	 * from it removes that tag.
	 */
	public Set<String> getEmvTags() {
		return emvTags.keySet();
	}

	public String getEncryptionKsn() {
		return encryptionKsn;
	}
	
	public String getNonEmvTagHexValueAsString(String tag) {
		return decodeHexToString(getNonEmvTagValue(tag.toUpperCase()));
	}

	public String getNonEmvTagValue(String tag) {
		return nonEmvTags.get(tag.toUpperCase());
	}

	public Set<String> getNonEmvTags() {
		return nonEmvTags.keySet();
	}

	public String getTrackAllEncrypted() {
		return trackAllEncrypted;
	}

	public RuaTrackDataFormat getTrackDataFormat() {
		return trackDataFormat;
	}

	public void putEmvTagValue(String tag, String value) {
		emvTags.put(tag.toUpperCase(), value);
	}

	public void putNonEmvTagValue(String tag, String value) {
		nonEmvTags.put(tag.toUpperCase(), value);
	}

	public void removeEmvTagValue(String tag) {
		// Tags are stored upper-cased
		emvTags.remove(tag != null ? tag.toUpperCase() : null);
	}

	public void setEmvKeyDate(String value) {
		this.emvKeyDate = value;
	}

	public void setEncryptionKsn(String encryptionKsn) {
		this.encryptionKsn = encryptionKsn;
	}

	public void setTrackAllEncrypted(String trackAllEncrypted) {
		this.trackAllEncrypted = trackAllEncrypted;
	}

	public void setTrackDataFormat(RuaTrackDataFormat trackDataFormat) {
		this.trackDataFormat = trackDataFormat;
	}
}
