package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLCurrencyCode;
import com.fenterio.commerce.datatype.ECLEmvApplicationProviderRid;
import com.fenterio.commerce.datatype.ECLMoney;

/**
 * Static receipt utility class.
 */
public class ReceiptUtil
{
    /**
     * Utility method to determine if a transaction (based on its ECLMoney, AID, and card entry type) supports signature retail transaction receipt
     *
     * @param amount ECLMoney amount of transaction
     * @param rid AID string used to determine the application provider
     * @param cardEntryType Card Entry Type of the transaction
     * @return true if transaction supports signature, false if not
     */
    public static boolean transactionSupportsSignature(ECLMoney amount, String rid, ECLCardEntryType cardEntryType)
    {
        // Signature is supported by default, including when amount is null.
        boolean supportsSignature = true;

        if (amount != null)
        {
            ECLEmvApplicationProviderRid ridEnum = ECLEmvApplicationProviderRid.determineApplicationProviderByAid(rid);
            // Only a CAD transaction with an AMEX application read by EMV proximity is excluded.
            // The same card entered another way, or in another currency, still supports signature.
            if (amount.getCurrencyCode() == ECLCurrencyCode.CAD)
            {
                if (ridEnum == ECLEmvApplicationProviderRid.AMEX)
                {
                    if (cardEntryType == ECLCardEntryType.EMV_PROXIMITY)
                    {
                        supportsSignature = false;
                    }
                }
            }
        }

        return supportsSignature;
    }
}
