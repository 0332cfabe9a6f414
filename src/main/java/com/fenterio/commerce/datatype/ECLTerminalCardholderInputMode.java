/*
 * Defines where cardholder input happens. UNSET, UNKNOWN and NO_MATCH are placeholders that
 * isKnownValue rejects. lookupByName maps text to a constant without regard to case, through a map
 * filled once by the static block at class initialisation.
 */
package com.fenterio.commerce.datatype;

import java.util.HashMap;
import java.util.Map;

public enum ECLTerminalCardholderInputMode {

	UNSET,
	UNKNOWN,
	NO_MATCH,
	IN_POS,
	CARD_READER;
	
    /**
     * Keys are the upper-cased constant names, so lookups must upper-case their input to match.
     */
    private static final Map<String,ECLTerminalCardholderInputMode> valuesByName = new HashMap<String,ECLTerminalCardholderInputMode>();
    static {
      for (ECLTerminalCardholderInputMode value : ECLTerminalCardholderInputMode.values()) {
        valuesByName.put(value.name().toUpperCase(), value);
      }
    }	

    public boolean isKnownValue () {
    	return isKnownValue(this);
    }
    public static boolean isKnownValue (ECLTerminalCardholderInputMode value) {
    	// Only IN_POS and CARD_READER pass; null and the three placeholders return false.
    	if (value != null && 
    	    value != ECLTerminalCardholderInputMode.UNSET && 
    	    value != ECLTerminalCardholderInputMode.NO_MATCH && 
    	    value != ECLTerminalCardholderInputMode.UNKNOWN)
    	{
    		return true;
    	} else {
    		return false;
    	}
    }
    
  //====================================================================================================
  // PUBLIC STATIC METHODS
  //====================================================================================================
    public static ECLTerminalCardholderInputMode lookupByName(String valueString) {
      // NO_MATCH is the default, so null or unrecognised text never yields null; "card_reader"
      // resolves to CARD_READER.
      ECLTerminalCardholderInputMode result = ECLTerminalCardholderInputMode.NO_MATCH;
      if (valueString != null) {
        if (valuesByName.containsKey(valueString.toUpperCase())) {
          result = valuesByName.get(valueString.toUpperCase());
        }
      }
      return result;
    }	
    	    
}
