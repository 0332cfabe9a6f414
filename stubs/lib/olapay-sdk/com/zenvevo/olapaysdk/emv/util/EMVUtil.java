// Stand-in for the OlaPay SDK's card helpers (com.zenvevo.olapaysdk.emv.util.EMVUtil), written from its callers.
package com.zenvevo.olapaysdk.emv.util;

import android.os.RemoteException;

import sdk4.wangpos.libemvbinder.EmvCore;

public class EMVUtil {

    /** The card scheme of a PAN by its leading digits: "visa", "mastercard", "amex", "discover" or "unknown". */
    public static String returnCardType(String pan) {
        if (pan == null || pan.length() < 2) {
            return "unknown";
        }
        int two = Integer.parseInt(pan.substring(0, 2));
        int four = pan.length() >= 4 ? Integer.parseInt(pan.substring(0, 4)) : 0;
        int six = pan.length() >= 6 ? Integer.parseInt(pan.substring(0, 6)) : 0;
        if (pan.charAt(0) == '4') {
            return "visa";
        }
        if ((two >= 51 && two <= 55) || (six >= 222100 && six <= 272099)) {
            return "mastercard";
        }
        if (two == 34 || two == 37) {
            return "amex";
        }
        if (four == 6011 || two == 65 || (six >= 644000 && six <= 649999) || (six >= 622126 && six <= 622925)) {
            return "discover";
        }
        return "unknown";
    }

    public static boolean isMastercardType(String pan) {
        return "mastercard".equals(returnCardType(pan));
    }

    /** The brand name printed for a stored card type code (V, M, A/X, D or a name). */
    public static String getCardBrand(String cardPaymentType) {
        if (cardPaymentType == null) {
            return "";
        }
        switch (cardPaymentType.toUpperCase()) {
            case "V":
            case "VISA":
                return "VISA";
            case "M":
            case "MC":
            case "MASTERCARD":
                return "MASTERCARD";
            case "A":
            case "X":
            case "AMEX":
                return "AMEX";
            case "D":
            case "R":
            case "DISCOVER":
                return "DISCOVER";
            default:
                return cardPaymentType;
        }
    }

    /** The Mastercard third party data (tag 9F6E) the kernel read from the card, in hex; "" when absent. */
    public static String getPaymentInitiationChannel(EmvCore emvCore) {
        if (emvCore == null) {
            return "";
        }
        byte[] out = new byte[64];
        int[] len = new int[1];
        try {
            if (emvCore.getTLV(0x9F6E, out, len) != 0) {
                return "";
            }
        } catch (RemoteException e) {
            return "";
        }
        return ByteUtil.bytes2HexString(out, len[0]);
    }
}
