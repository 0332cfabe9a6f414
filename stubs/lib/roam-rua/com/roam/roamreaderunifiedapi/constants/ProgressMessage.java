// Stand-in for the ROAM/Ingenico Reader Unified API (constants.ProgressMessage): what the reader reports while a command runs.
package com.roam.roamreaderunifiedapi.constants;

public enum ProgressMessage {
    CardInserted, ContactlessInterfaceFailedTryContact, ContactlessTransactionRevertedToContact, ErrorReadingContactlessCard,
    ICCErrorSwipeCard, MultipleContactlessCardsDetected, PleaseInsertCard, PleaseRemoveCard, PleaseSeePhone, ReinsertCard,
    SwipeDetected, SwipeErrorReswipeMagStripe, TapDetected, UnknownAID, WaitingforCardSwipe, WaitingforDevice
}
