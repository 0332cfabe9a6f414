/*
 * Four independent switches for which entry methods a card read may use: magstripe, contactless,
 * smartcard and manual entry. All start false, so a new request allows nothing until the matching
 * enable method is called with true. Passing false turns that method back off.
 */
package com.fenterio.terminal.roam.dto;

/**
 * DTO describing the card types that are allowed for a given card read request.
 *
 * 
 */
public class RuaCardReadRequest {

    private boolean magstripeEnabled = false;
    private boolean contactlessEnabled = false;
    private boolean smartcardEnabled = false;
    private boolean manualEntryEnabled = false;

    public void enableContactless(boolean enabled) {
        this.contactlessEnabled = enabled;
    }

    public void enableMagstripe(boolean enabled) {
        this.magstripeEnabled = enabled;
    }

    public void enableManualEntry(boolean enabled) {
        this.manualEntryEnabled = enabled;
    }

    public void enableSmartcard(boolean enabled) {
        this.smartcardEnabled = enabled;
    }

    public boolean isContactlessEnabled() {
        return this.contactlessEnabled;
    }

    public boolean isMagstripeEnabled() {
        return this.magstripeEnabled;
    }

    public boolean isManualEntryEnabled() {
        return this.manualEntryEnabled;
    }

    public boolean isSmartcardEnabled() {
        return this.smartcardEnabled;
    }

}
