/*
 * Pairs each transaction type constant with its text code and converts both ways: toString gives
 * the text, and fromText finds the constant for a text.
 */
package com.fenterio.commerce;

enum ConvergeTransactionType {
    ACTIVATION("ACTIVATION"),
    RELOAD("RELOAD"),
    INQUIRY("INQUIRY"),
    GIFT_CARD_REDEMPTION("REDEMPTION"),
    SALE("SALE"),
    SIGNATURE("SIGNATURE"),
    UPDATE_TIP("UPDATETIP"),
    VOID("VOID"),
    RETURN("RETURN"),
    REFUND("REFUND"),
    PREAUTHORIZATION("AUTHONLY"),
    PREAUTH_EMV_CHIP("EMVCHIPAUTHONLY"),
    PREAUTH_EMV_SWIPE("EMVSWIPEAUTHONLY"),
    PREAUTH_COMPLETE("COMPLETE"),
    PREAUTH_DELETE("DELETE"),
    HISTORY("HISTORY"),
    ACCOUNT("ACCOUNT"),
    DEBIT_SALE("PURCHASE"),
    FORCE("FORCE"),
    MONEY_TRANSFER_OCT_DISBURSEMENT("OCTDISBURSEMENT"),
    OCT_FUNDING("OCTFUNDING"),
    EMV_CHIP_SALE("EMVCHIPSALE"),
    EMV_SWIPE_SALE("EMVSWIPESALE"),
    EMV_CHIP_RETURN("EMVCHIPRETURN");


    private final String text;

    ConvergeTransactionType(String text) {
        this.text = text;
    }

    /**
     * Returns the text code, so string concatenation yields "UPDATETIP" rather than "UPDATE_TIP";
     * name() still gives the constant name.
     */
    @Override
    public String toString() {
        return text;
    }
    
    /**
     * Searches the text codes, not the constant names, ignoring case: "authonly" gives
     * PREAUTHORIZATION, while "PREAUTHORIZATION" throws. Every text is distinct, so at most one
     * constant matches, and null or unmatched input throws IllegalArgumentException.
     */
    public static ConvergeTransactionType fromText(String textOfTypeStr)
            throws IllegalArgumentException {

        if (textOfTypeStr != null) {
            for(ConvergeTransactionType typeOf:ConvergeTransactionType.values()){
                if(textOfTypeStr.equalsIgnoreCase(typeOf.text))
                    return typeOf;
            }
        }
        throw new IllegalArgumentException("No ConvergeTransactionType constant with text " + textOfTypeStr + " found");
    }
}
