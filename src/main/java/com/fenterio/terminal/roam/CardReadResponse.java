/*
 * Carries a card-read result whose parameter map is turned into RuaCardData on first request and
 * kept for later calls.
 */
package com.fenterio.terminal.roam;

import com.fenterio.terminal.roam.dto.RuaCardData;
import com.roam.roamreaderunifiedapi.constants.Parameter;
import com.roam.roamreaderunifiedapi.constants.ResponseType;

import java.util.Map;

public class CardReadResponse extends BaseResponse {
    private final ResponseType responseType;
    private RuaCardData cardData;
    private RuaCardReadSource cardReadSource;

    /**
     * The responseType argument is kept apart from the map; the inherited getResponseType still
     * reads the map, so the two can differ.
     */
    public CardReadResponse(ResponseType responseType, Map<Parameter, Object> parameters) {
        this.responseType = responseType;
        putParameters(parameters);
    }

    /**
     * Converts once and caches, so later map changes do not reach an already built result.
     */
    public RuaCardData getCardData() {
        if (cardData == null) {
            RuaCardDataConverter parser = new RuaCardDataConverter();
            cardData = parser.convertToCardData(getParameters());

            // A source reported by the converter wins; the field is used only when the converter
            // reports UNKNOWN.
            if (cardData.getCardReadSource() == RuaCardReadSource.UNKNOWN && cardReadSource != null) {
                cardData.setCardReadSource(cardReadSource);
            }
        }

        return cardData;
    }

    public RuaCardReadSource getCardReadSource2() {
        return cardReadSource;
    }

    public ResponseType getResponseType2() {
        return responseType;
    }

    @Override
    public void accept(Visitor visitor) {
    }
}
