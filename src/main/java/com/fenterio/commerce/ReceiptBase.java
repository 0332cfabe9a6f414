/*
 * Holds the fields that all receipts share: a custom message, a locale that starts as US English,
 * and account information. The contact phone, address and city/state/postal line are derived from
 * the account information, and each is null until it is set. A static helper masks a card number
 * for printing.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLStringUtil;

import java.util.Locale;

/**
 * Base class for receipt interfaces, contains all the common fields
 */
abstract class ReceiptBase implements ECLReceiptInterface {

	private String customMessage;
    protected ECLAccountInformation accountInformation;
    /**
     * Starts as English, United States; setLocale can replace it with any value, including null.
     */
    private Locale locale = new Locale("en","US");
    
    public void setAccountInformation(ECLAccountInformation accountInformation) {
    	this.accountInformation = accountInformation;
	}

	@Override
	public void setCustomMessage(String customMessage) {
		this.customMessage = customMessage;
	}
	
	public String getCustomMessage() {
		return customMessage;
	}

	/**
     * Used to provide a default locale for process of receipt data
     */
    public Locale getLocale() {
        return locale;
    }

    /**
     * Allows modification of the locale used to process receipt data
     */
    public void setLocale(Locale locale) {
        this.locale = locale;
    }
    
    public String getContactPhone () {
    	return (accountInformation != null)?accountInformation.getContactPhone():null;
    }
    
    public String getAddress () {
    	return (accountInformation != null)?accountInformation.getAddress1():null;
    }
    
    public String getCityAndStateInfo () {
    	return (accountInformation != null) ? this.buildCityStateLine() : null;
    }
    
    /**
     * Replaces every character except the last four with '*'. For example, a 16-digit number
     * ending in 1111 gives twelve stars followed by "1111", and input of four or fewer characters
     * is masked entirely, so "123" gives "***". Input that ECLStringUtil.isNullOrEmpty flags is
     * returned as it came in.
     */
    public static String generateMaskPanForReceipt(String input) {
        if (ECLStringUtil.isNullOrEmpty(input, true)) {
            return input;
        }

        int len = input.length();
        StringBuilder result = new StringBuilder();

        if (len > 4) {
            for (int i = 0; i < (len - 4); i++) {
                result.append('*');
            }
            result.append(input.substring(len - 4));
        } else {
            for (int i = 0; i < (len); i++) {
                result.append('*');
            }
        }

        return result.toString();
    }
    
    /**
     * Requires non-null accountInformation, which getCityAndStateInfo checks before calling. Joins
     * the trimmed, non-blank city, state and postal code as "Springfield, IL 62701", adding each
     * separator only when text comes before it. A missing city therefore gives "IL 62701", and if
     * all three are missing the result is an empty string, not null.
     */
    private String buildCityStateLine () {
    	StringBuilder cityStateLine = new StringBuilder();
    	
    	
    	if (!ECLStringUtil.isNullOrEmpty(accountInformation.getCity(), true)) {
    		cityStateLine.append(accountInformation.getCity().trim());
    	}
    	
    	if (!ECLStringUtil.isNullOrEmpty(accountInformation.getStateProvince(), true)) {
    		if (cityStateLine.length() != 0) {
    			cityStateLine.append(", ");
    		}
    		
    		cityStateLine.append(accountInformation.getStateProvince().trim());
    	}
    	
    	if (!ECLStringUtil.isNullOrEmpty(accountInformation.getPostalCode(), true)) {
    		if (cityStateLine.length() != 0) {
    			cityStateLine.append(" ");
    		}
    		
    		cityStateLine.append(accountInformation.getPostalCode().trim());
    	}
    	
    	return cityStateLine.toString();
    }
}
