package com.fenterio.commerce.datatype;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * This enumerated data type details the POS device's actual device type.
 */
public enum ECLTerminalDeviceType implements Serializable {
	/**
	 * Default value simply indicating the variable has not been set.
	 */
	UNSET(null),
	/**
	 * The incoming device type string did not match any of the known device type codes for the POS device.
	 */
	NO_MATCH("NOMATCH"),
	/**
	 * The incoming string is unknown or not recognized.
	 * This indicates that something was received, but the string has no defined purpose.
	 */
	UNKNOWN(""),
	/**
	 * Terminal location: Financial institution.
	 * Terminal type: Authorized Attended Terminal
	 */
	ATTENDED_TERMINAL("00"),
	/**
	 * Terminal location: Financial institution.
	 * Terminal type: Authorized Limited Amount Terminal
	 */
	LIMITED_AMOUNT_TERMINAL("01"),
	/**
	 * Terminal location: On premises of card acceptor, facility participates in ATM program.
	 * Terminal type: Authorized Unattended Terminal. (ATM)
	 */
	UNATTENDED_TERMINAL_ATM("02"),
	/**
	 * Terminal location: On premises of card acceptor, facility does not participate in ATM program.
	 * Terminal type: Authorized unattended Terminal. (CAT, home PC).
	 */
	UNATTENDED_TERMINAL_CAT("03"),
	/**
	 * Terminal location: No terminal used(voice, ARU)
	 * Terminal type: Merchant Terminal.
	 */
	NO_TERMINAL("04"),
	/**
	 * Mobile Payment Terminal 
	 */
	MPOS("05"),
	/**
	 * Terminal location: Any Location not listed above.
	 * Terminal type: Reserved or subsequently defined value.
	 */
	UNRECOGNIZED("09");
	
    /**
     * Keyed by constant name, not by code. "ATTENDED_TERMINAL" is found by lookupByName, but "00"
     * is found only by fromCode.
     */
    private static final Map<String,ECLTerminalDeviceType> valuesByName = new HashMap<String,ECLTerminalDeviceType>();
    static {
      for (ECLTerminalDeviceType value : ECLTerminalDeviceType.values()) {
        valuesByName.put(value.name().toUpperCase(), value);
      }
    }
    
    /**
     * The code may be null (UNSET) or empty (UNKNOWN), so callers of getCode handle both.
     */
    ECLTerminalDeviceType(String code){
		this.code = code;
	}
	
	//code used for matching with the actual POS on the card reader device
	private String code;
	
	/**
	 * Matches on code case-insensitively. Null input gives NO_MATCH, and UNSET's null code never
	 * matches anything. "" resolves to UNKNOWN and "NOMATCH" to NO_MATCH. There is no break, so if
	 * two codes were equal ignoring case, the later constant would win.
	 */
	public static ECLTerminalDeviceType fromCode(String codeString) {
		ECLTerminalDeviceType result = ECLTerminalDeviceType.NO_MATCH; 
		if (codeString != null) {
			for (ECLTerminalDeviceType term : ECLTerminalDeviceType.values()) {
				if (codeString.equalsIgnoreCase(term.code)) {
					result = term;
				}
			}
		}
		return result;
	}
	
	/**
	 * Retrieves the code associated with the specified type.
	 * 
	 * @return String representation of the code.
	 */
	public String getCode(){
		return code;
	}
	
    public boolean isKnownValue () {
    	return isKnownValue(this);
    }
    
    /**
     * UNSET, NO_MATCH and UNKNOWN are placeholders. UNRECOGNIZED ("09") counts as known.
     */
    public static boolean isKnownValue (ECLTerminalDeviceType value) {
    	if (value != null && 
    	    value != ECLTerminalDeviceType.UNSET && 
    	    value != ECLTerminalDeviceType.NO_MATCH && 
    	    value != ECLTerminalDeviceType.UNKNOWN)
    	{
    		return true;
    	} else {
    		return false;
    	}
    }
    
  //====================================================================================================
  // PUBLIC STATIC METHODS
  //====================================================================================================
	public static ECLTerminalDeviceType lookupByName(String valueString) {
		// Null or an unmatched name yields NO_MATCH, never null.
		ECLTerminalDeviceType result = ECLTerminalDeviceType.NO_MATCH;
		if (valueString != null) {
			if (valuesByName.containsKey(valueString.toUpperCase())) {
				result = valuesByName.get(valueString.toUpperCase());
			}
		}
		return result;
	}
  
}
