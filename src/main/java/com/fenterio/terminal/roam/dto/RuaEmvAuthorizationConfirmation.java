/*
 * Mutable holder for values confirmed after EMV authorization: a TLV data object, a cryptogram
 * information data string and the card read source. All three are null until set.
 */
package com.fenterio.terminal.roam.dto;

import com.fenterio.terminal.roam.RuaCardReadSource;
import com.fenterio.terminal.roam.util.RuaTlvData;

/**
 * EMV Authorization DTO.
 */
public class RuaEmvAuthorizationConfirmation {

    private RuaTlvData tlvData = null;
    /**
     * Package-private, unlike tlvData, so other classes in this package can read or write this
     * field and cardSource directly without the accessors.
     */
    String cryptogramInformationData = null;
    RuaCardReadSource cardSource = null;

    public RuaCardReadSource getCardSource() {
        return this.cardSource;
    }

    public String getCryptogramInformationData() {
        return this.cryptogramInformationData;
    }

    public RuaTlvData getTlvData() {
        return this.tlvData;
    }

    public void setCardSource(RuaCardReadSource cardSource) {
        this.cardSource = cardSource;
    }

    public void setCryptogramInformationData(String cryptogramInformationData) {
        this.cryptogramInformationData = cryptogramInformationData;
    }

    public void setTlvData(RuaTlvData tlvData) {
        this.tlvData = tlvData;
    }

}
