/*
 * Serializable record of one card read: the read source, plaintext and encrypted track data, the
 * PAN, expiry, cardholder names, service code, encryption ksn and format, EMV entry details, and
 * flags for encryption, fallback and contactless support. Fields are filled one by one through
 * setters. retrievePanFromTrackData then derives the PAN from track 2 when no PAN was set, so it
 * must run after setTrack2. splitByChar is a package-level helper that splits text on one
 * character and keeps empty sections.
 */
package com.fenterio.terminal.roam.dto;

import com.fenterio.commerce.datatype.ECLCardEncryptionFormat;
import com.fenterio.commerce.datatype.ECLEmvEntryType;
import com.fenterio.terminal.roam.RuaCardReadSource;
import com.fenterio.terminal.roam.transaction.RuaTrackDataFormat;

import java.io.Serializable;

public class RuaCardData implements Serializable {

    /**
     * Kept fixed so streams written earlier stay readable after compatible changes. Fields added
     * later read back as Java defaults, not as the initializers below, and changing a field's type
     * breaks reading of older streams.
     */
    private static final long serialVersionUID = -7834638675904743964L;
    /**
     * Starts as UNKNOWN rather than null, so callers can compare it without a null check unless a
     * setter later stores null.
     */
    private RuaCardReadSource cardReadSource = RuaCardReadSource.UNKNOWN;
    private boolean encrypted = false;
    private boolean fallback = false;
    private String track1;// plaintext
    private String track2;// plaintext
    private String track1encrypted;
    private String track2encrypted;
    private String trackAllEncrypted;
    private String pan;
    private String expirationDate;
    private String cardholderName;
    private String cardholderFirstName;
    private String cardholderLastName;
    private String serviceCode;
    private String encryptionKsn;
    /**
     * A read that never sets a format still reports ROAM_GENERIC_TDES.
     */
    private ECLCardEncryptionFormat cardEncryptionFormat = ECLCardEncryptionFormat.ROAM_GENERIC_TDES;
    private String formatCode;
    private String emvKeyDate;
    /**
     * UNSET marks a read where no EMV entry type was recorded; trackDataFormat below has no
     * initializer and starts null.
     */
    private ECLEmvEntryType emvEntryType = ECLEmvEntryType.UNSET;
    private RuaTrackDataFormat trackDataFormat;
    private boolean emvContactlessSupported;

    /**
     * Splits the given string on a particular character.
     *
     * @param str   The string.
     * @param split The character to split.
     * @return A string array containing the split sections.
     */
    static String[] splitByChar(String str, char split) {
        // First pass counts separator occurrences; str must not be null, since str.length() would
        // throw NullPointerException.
        int numSections = 0;
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) == split) {
                numSections++;
            }
        }
        // n separators give n + 1 sections. For example, "a^b^^c" split on '^' has three
        // separators and yields "a", "b", "", "c"; an empty input yields one empty section, and a
        // trailing separator yields a trailing empty section.
        numSections++;

        // Buffers are created up front so the second pass can append into any section without null
        // checks.
        StringBuffer[] sections = new StringBuffer[numSections];
        for (int i = 0; i < numSections; i++) {
            sections[i] = new StringBuffer();
        }

        int curSection = 0;
        // Second pass: each separator advances to the next section and is dropped. Because both
        // passes test the same characters, curSection stays within the array.
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            if (ch == split) {
                curSection++;
            } else {
                sections[curSection].append(ch);
            }
        }

        String[] retVal = new String[numSections];
        for (int i = 0; i < numSections; i++) {
            retVal[i] = sections[i].toString();
        }

        return retVal;
    }

    public ECLCardEncryptionFormat getCardEncryptionFormat() {
        return this.cardEncryptionFormat;
    }

    public RuaCardReadSource getCardReadSource() {
        return this.cardReadSource;
    }

    public String getCardholderFirstName() {
        return this.cardholderFirstName;
    }

    public String getCardholderLastName() {
        return this.cardholderLastName;
    }

    public String getCardholderName() {
        return this.cardholderName;
    }

    public ECLEmvEntryType getEmvEntryType() {
        return this.emvEntryType;
    }

    public String getEmvKeyDate() {
        return this.emvKeyDate;
    }

    public String getEncryptionKsn() {
        return this.encryptionKsn;
    }

    public String getExpirationDate() {
        return this.expirationDate;
    }

    public String getFormatCode() {
        return this.formatCode;
    }

    public String getPan() {
        return this.pan;
    }

    public String getServiceCode() {
        return this.serviceCode;
    }

    public String getTrack1() {
        return this.track1;
    }

    public String getTrack1encrypted() {
        return this.track1encrypted;
    }

    public String getTrack2() {
        return this.track2;
    }

    public String getTrack2encrypted() {
        return this.track2encrypted;
    }

    public String getTrackAllEncrypted() {
        return this.trackAllEncrypted;
    }

    public RuaTrackDataFormat getTrackDataFormat() {
        return this.trackDataFormat;
    }

    public boolean isEmvContactlessSupported() {
        return this.emvContactlessSupported;
    }

    public boolean isEncrypted() {
        return this.encrypted;
    }

    public boolean isFallback() {
        return this.fallback;
    }

    /**
     * Acts only when pan is null or empty and track2 is non-empty; otherwise pan is left
     * untouched.
     */
    public void retrievePanFromTrackData() {
        if (this.pan == null || this.pan.length() == 0) {
            if (this.track2 != null && this.track2.length() != 0) {
                StringBuilder lpan = new StringBuilder();
                // Takes the first run of digits: leading non-digits are skipped, and the first
                // non-digit after a digit ends the scan. For ";12345=678", the ';' is skipped,
                // 12345 is collected and '=' stops the scan. Character.isDigit also accepts
                // non-ASCII digits.
                for (int i = 0; i < this.track2.length(); i++) {
                    char ch = this.track2.charAt(i);
                    if (Character.isDigit(ch)) {
                        lpan.append(ch);
                    } else {
                        if (lpan.length() != 0) {
                            break;
                        }
                        // non-digit characters before the PAN are skipped
                    }
                }

                // When track2 holds no digits, pan keeps its null or empty value.
                if (lpan.length() != 0) {
                    this.pan = lpan.toString();
                }
            }
        }
    }

    public void setCardEncryptionFormat(ECLCardEncryptionFormat format) {
        this.cardEncryptionFormat = format;
    }

    public void setCardReadSource(RuaCardReadSource cardReadSource) {
        this.cardReadSource = cardReadSource;
    }

    public void setCardholderFirstName(String cardholderFirstName) {
        this.cardholderFirstName = cardholderFirstName;
    }

    public void setCardholderLastName(String cardholderLastName) {
        this.cardholderLastName = cardholderLastName;
    }

    public void setCardholderName(String cardholderName) {
        this.cardholderName = cardholderName;
    }

    public void setEmvContactlessSupported(boolean emvContactlessSupported) {
        this.emvContactlessSupported = emvContactlessSupported;
    }

    public void setEmvEntryType(ECLEmvEntryType emvEntryType) {
        this.emvEntryType = emvEntryType;
    }

    public void setEmvKeyDate(String emvKeyDate) {
        this.emvKeyDate = emvKeyDate;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public void setEncryptionKsn(String encryptionKsn) {
        this.encryptionKsn = encryptionKsn;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    /**
     * Only ever sets true, and no method in this class clears the flag, so a read marked as
     * fallback stays marked.
     */
    public void setFallback() {
        this.fallback = true;
    }

    public void setFormatCode(String formatCode) {
        this.formatCode = formatCode;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public void setTrack1(String track1) {
        this.track1 = track1;
    }

    public void setTrack1encrypted(String track1encrypted) {
        this.track1encrypted = track1encrypted;
    }

    public void setTrack2(String track2) {
        this.track2 = track2;
    }

    public void setTrack2encrypted(String track2encrypted) {
        this.track2encrypted = track2encrypted;
    }

    public void setTrackAllEncrypted(String trackAllEncrypted) {
        this.trackAllEncrypted = trackAllEncrypted;
    }

    public void setTrackDataFormat(RuaTrackDataFormat trackDataFormat) {
        this.trackDataFormat = trackDataFormat;
    }

}
