// Stand-in for the Converge commerce SDK's ECLExtraChargeCalculationNotification (result of asking for the surcharge on an amount).
package com.fenterio.commerce;

public interface ECLExtraChargeCalculationNotification {
    void completed(ECLExtraChargeLookupOutcome outcome);
}
