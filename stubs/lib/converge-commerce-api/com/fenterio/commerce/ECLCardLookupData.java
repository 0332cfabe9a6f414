// Stand-in for the Converge commerce SDK's ECLCardLookupData (what identifies a card for a BIN lookup: a token or its encrypted track).
package com.fenterio.commerce;

public class ECLCardLookupData {
    private final String token;
    private final String ksn;
    private final String encryptedTrackData;
    private final ECLTrackDataFormat trackDataFormat;

    public ECLCardLookupData(String token) {
        this.token = token;
        this.ksn = null;
        this.encryptedTrackData = null;
        this.trackDataFormat = null;
    }

    public ECLCardLookupData(String ksn, String encryptedTrackData, ECLTrackDataFormat trackDataFormat) {
        this.token = null;
        this.ksn = ksn;
        this.encryptedTrackData = encryptedTrackData;
        this.trackDataFormat = trackDataFormat;
    }

    public String getToken() {
        return token;
    }

    public String getKsn() {
        return ksn;
    }

    public String getEncryptedTrackData() {
        return encryptedTrackData;
    }

    public ECLTrackDataFormat getTrackDataFormat() {
        return trackDataFormat;
    }

    /** The token as sensitive data, for a lookup by token. */
    public ECCSensitiveData getCardData() {
        return token != null ? new ECCSensitiveData(token) : null;
    }
}
