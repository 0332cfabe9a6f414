/*
 * Holds a list of cardholder validation settings, stored as given, not copied.
 */
package com.fenterio.terminal.roam;

import java.util.List;

public class CardholderValidationList {
    final List<CardholderValidationSetting> rules;

    public CardholderValidationList(List<CardholderValidationSetting> rules) {
        this.rules = rules;
    }
}
