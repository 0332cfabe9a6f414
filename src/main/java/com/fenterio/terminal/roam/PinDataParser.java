/*
 * Builds DUKPT PIN data, splitting a raw reader string into a PIN block and a KSN.
 */
package com.fenterio.terminal.roam;

public class PinDataParser {
    private RuaPinData buildPinData(String rawData) {
        RuaPinData data = new RuaPinData();
        data.setEncryptionMethod(RuaPinEntryEncryptionMethod.DUKPT);

        if (rawData != null) {
            // the trailing 20 characters hold the KSN, the rest is the encrypted PIN block
            int rawDataLength = rawData.length();
            // Input must be at least 20 characters or substring throws; for example, 36 characters
            // gives a 16-character PIN block and a 20-character KSN.
            int indexBegin = rawDataLength - 20;
            data.setKsn(rawData.substring(indexBegin, rawDataLength));
            data.setPinData(rawData.substring(0, indexBegin));
        } else {
            // rawData is null here, so the result has null PIN data and no KSN set.
            data.setPinData(rawData);
        }

        return data;
    }

    public RuaPinData createPinData() {
        return buildPinData(null);
    }

    public RuaPinData parsePinData(String data) {
        return buildPinData(data);
    }
}
