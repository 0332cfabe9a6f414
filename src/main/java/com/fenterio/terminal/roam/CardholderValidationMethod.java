/*
 * Decodes a cardholder verification method code into an enum constant. It accepts a byte, hex text
 * or six-character binary text, and every path ends in the binary lookup. Codes not listed yield
 * UNKNOWN.
 */
package com.fenterio.terminal.roam;

import com.fenterio.commerce.datatype.HexDataUtil;

import java.math.BigInteger;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum CardholderValidationMethod {
	UNKNOWN(""), 
	FAIL_CVM_PROCESSING("000000"), 
	PLAINTEXT_PIN_VERIFICATION_BY_ICC("000001"), 
	ENCIPHERED_PIN_VERIFICATION_ONLINE("000010"),
	PLAINTEXT_PIN_VERIFICATION_BY_ICC_AND_SIGNATURE("000011"), 
	ENCIPHERED_PIN_VERIFICATION_BY_ICC("000100"), 
	ENCIPHERED_PIN_VERIFICATION_BY_ICC_AND_SIGNATURE("000101"), 
	SIGNATURE("011110"), 
	NO_CVM_REQUIRED("011111"), 
	NO_CVM_PERFORMED("111111");
	
	private static final Map<String, CardholderValidationMethod> byId = new HashMap<String, CardholderValidationMethod>();
	
	static {
		for (CardholderValidationMethod cardholderValidationMethod : EnumSet.allOf(CardholderValidationMethod.class)) {
			byId.put(cardholderValidationMethod.getId(), cardholderValidationMethod);
		}
	}

	public static CardholderValidationMethod getCardholderValidationMethodByBinaryString(final String binaryString) {
		if (byId.containsKey(binaryString)) {
			return byId.get(binaryString);
		} else {
			return UNKNOWN;
		}
	}
	
	public static CardholderValidationMethod getCardholderValidationMethodByByte(final byte cardholderValidationMethodByte) {
		return getCardholderValidationMethodByHexString(HexDataUtil.byteArrayToHexString(new byte[] { cardholderValidationMethodByte }));
	}
	
	public static CardholderValidationMethod getCardholderValidationMethodByHexString(final String cardholderValidationMethodHexString) {
		// Parses the hex as a non-negative number, pads its binary form on the left with zeros to
		// eight characters, and keeps characters two to seven, which drops the top two bits. For
		// hex "42", 66 becomes "01000010", then "000010", which is
		// ENCIPHERED_PIN_VERIFICATION_ONLINE. Padding never shortens the text, so input wider than
		// one byte yields a slice from its high-order bits instead.
		return getCardholderValidationMethodByBinaryString(String.format("%8s", new BigInteger(cardholderValidationMethodHexString, 16).toString(2)).replace(' ', '0').substring(2, 8));
	}
	
	
	private String id;

	private CardholderValidationMethod(String id) {
		this.id = id;
	}
	
	public String getId() {
		return id;
	}
}
