// Stand-in for the ROAM/Ingenico Reader Unified API (constants.CardType): how a card was read.
package com.roam.roamreaderunifiedapi.constants;

public enum CardType {
    ContactEMV, ContactlessEMV, MagneticStripe
}
