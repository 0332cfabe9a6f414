/*
 * Turns the parameter map from a card read into a RuaCardData object. It sets the read source and
 * track format from the card type, decodes the hex track data to text, and derives the service
 * code and the cardholder's first and last names. It copies the KSN and the encrypted track only
 * when an encrypted track is present, and finally calls retrievePanFromTrackData on the filled
 * object.
 */
package com.fenterio.terminal.roam;

import com.fenterio.commerce.datatype.HexDataUtil;
import com.fenterio.terminal.roam.dto.RuaCardData;
import com.fenterio.terminal.roam.transaction.RuaTrackDataFormat;
import com.fenterio.terminal.roam.util.TextUtil;
import com.fenterio.terminal.roam.util.TrackDataParser;
import com.roam.roamreaderunifiedapi.constants.CardType;
import com.roam.roamreaderunifiedapi.constants.Parameter;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RuaCardDataConverter {
    private static final Logger LOGGER = LoggerFactory.getLogger(RuaCardDataConverter.class);

    public RuaCardData convertToCardData(Map<Parameter, Object> ruaParameters) {

        RuaCardData cardData = new RuaCardData();

        // DUKPT vs Generic TDES DUKPT

        RuaCardDataEncryptionType encryptionType = RuaCardDataEncryptionType.GENERIC_TDES_DUKPT;

        // Encrypted only when the key is present and its value is not blank; a blank encrypted
        // track counts as unencrypted and skips the encrypted section below.
        boolean encrypted = ruaParameters.containsKey(Parameter.EncryptedTrack)
                && TextUtil.isNotBlank((String) ruaParameters.get(Parameter.EncryptedTrack));
        cardData.setEncrypted(encrypted);

        CardType cardType = (CardType) ruaParameters.get(Parameter.CardType);

        if (cardType != null) {
            // The source is looked up by the enum constant's name; with no card type the source is
            // left unset.
            cardData.setCardReadSource(RuaCardReadSource.getCardSourceById(cardType.name()));
        }

        // contactless EMV cards are read as MSD contactless track data

        if (cardType == CardType.ContactlessEMV) {
            cardData.setTrackDataFormat(RuaTrackDataFormat.MSD_CONTACTLESS);
        } else {
            // Any other card type, including a missing one, is treated as EMV.
            cardData.setTrackDataFormat(RuaTrackDataFormat.EMV);
        }

        cardData.setPan((String) ruaParameters.get(Parameter.PAN));

        cardData.setExpirationDate((String) ruaParameters.get(Parameter.CardExpDate));

        cardData.setFormatCode("B");

        // ******* PLAIN TEXT DATA *******

        // HEX --> TEXT CONVERSION:

        cardData.setTrack1(HexDataUtil.hexStringToString((String) ruaParameters.get(Parameter.Track1Data)));

        cardData.setTrack2(HexDataUtil.hexStringToString((String) ruaParameters.get(Parameter.Track2Data)));

        // Reads the decoded tracks back from cardData, so this must come after both track setters.
        cardData.setServiceCode(TrackDataParser.extractServiceCode(cardData.getTrack1(), cardData.getTrack2()));

        String cardHolderName = (String) ruaParameters.get(Parameter.CardHolderName);

        cardData.setCardholderName(cardHolderName);

        String[] cardHolderNames = TrackDataParser.splitSlashedName(cardHolderName);

        String cardholderFirstName = cardHolderNames[0];

        // Index 0 holds the first name and index 1 the last; a null part leaves that name field at
        // its existing value.
        if (cardholderFirstName != null) {
            cardData.setCardholderFirstName(cardholderFirstName);
        }

        String cardholderLastName = cardHolderNames[1];

        if (cardholderLastName != null) {
            cardData.setCardholderLastName(cardholderLastName);
        }

        // ******* ENCRYPTED DATA *******

        if (encrypted) {

            String ksn = (String) ruaParameters.get(Parameter.KSN);
            LOGGER.debug("[RUA] convertRuaParametersToCardData - KSN: " + ksn);
            cardData.setEncryptionKsn(ksn);

            String encryptedTrackData = (String) ruaParameters.get(Parameter.EncryptedTrack);
            LOGGER.debug("[RUA] convertRuaParametersToCardData - Encrypted Tracks: " + encryptedTrackData);
            cardData.setTrackAllEncrypted(encryptedTrackData);

        }

        // Runs last, after the PAN and tracks are set, so it sees the complete data.
        cardData.retrievePanFromTrackData();

        return cardData;
    }

}
