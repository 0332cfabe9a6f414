/*
 * Static helpers that reformat card expiry strings and dates and compute a transaction's total
 * from base, deduction, taxes and tip. They also map track-data formats and signature options to
 * string names.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.commerce.datatype.ECLMoneyUtil;
import com.fenterio.commerce.datatype.ECLSignatureOption;
import com.fenterio.commerce.datatype.ECLTax;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;

class CommerceHelpers {
	public static String swapExpiryParts(String expiry) {
		// Only a 4-character input is swapped: the first two and last two characters trade places,
		// so "AABB" becomes "BBAA". Null or any other length returns null.
		return (null != expiry && 4 == expiry.length() ) ? expiry.substring(2, 4) + expiry.substring(0, 2) : null;
	}
	
	public static String formatExpiry( Date date ) {
		String formattedDate = null;
		if(null != date) {
			// MMyy gives a two-digit month followed by a two-digit year, the four-character shape
			// swapExpiryParts works on. SimpleDateFormat is not thread-safe, so a new one per call
			// keeps concurrent callers from sharing it.
			SimpleDateFormat dateFormatter = new SimpleDateFormat("MMyy");
			formattedDate = dateFormatter.format(date);
		}
		return formattedDate;
	}
	
	/**
	 * calculates the total amount value of the transaction: the base minus the 
	 * subtracted value, plus the taxes unless tax collection is disabled.
	 * 
	 * The tip is added only for EMV sale and BIN lookup requests.
	 */
	public static ECLMoney calculateAmountTotal(TransactionType transactionType, ECLMoney base, ECLMoney subtract, Collection<ECLTax> taxArray, ECLMoney tip,
			boolean disableTaxCollection) {
		
		ECLMoney finalAmount = ECLMoneyUtil.subtract(base, subtract);
		if(!disableTaxCollection && null != taxArray) {
			for(ECLTax tax : taxArray) {
				finalAmount = ECLMoneyUtil.add(finalAmount, tax.getMoney());
			}
		}
		
		// Example: base 10.00, subtract 1.00, one tax 0.90 and tip 2.00 give 11.90 for
		// SALE_EMVCARD but 9.90 for any other type, where the tip is ignored.
		if(transactionType == TransactionType.SALE_EMVCARD ||
				transactionType == TransactionType.SALE_EMV_SWIPE ||
				transactionType == TransactionType.BIN_LOOKUP)
			return ECLMoneyUtil.add(finalAmount, tip);
		else
			return finalAmount;
	}

    public static String trackDataFormatName(ECLTrackDataFormat eclTrackDataFormat) {
        // A null format throws NullPointerException at the switch, and a format without a case
        // returns null.
        switch (eclTrackDataFormat) {
            case ROAM_EMV:
                return "ROAM_GENERIC_TDES_EMV";
            case ROAM_MSD:
                return "ROAM_GENERIC_TDES_MSR";
            case ROAM_MSD_CONTACTLESS:
                return "ROAM_GENERIC_TDES_MSR_CONTACTLESS";
        }
        return null;
    }

    public static String signatureOptionName(ECLSignatureOption signatureOption) {
        return null != signatureOption ? signatureOption.name().toLowerCase() : null;
    }
	
}
