// Stand-in for the ROAM reader wrapper's RuaCardReadResponse: the card data of a finished card read.
package com.fenterio.terminal.roam.dto;

public class RuaCardReadResponse {
    private RuaCardData cardData;

    public RuaCardData getCardData() {
        return cardData;
    }

    public void setCardData(RuaCardData cardData) {
        this.cardData = cardData;
    }
}
