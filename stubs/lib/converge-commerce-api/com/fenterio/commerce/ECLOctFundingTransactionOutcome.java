// Stand-in for the Converge commerce SDK's ECLOctFundingTransactionOutcome (outcome of an OCT funding: the settle outcome under its own type).
package com.fenterio.commerce;

public class ECLOctFundingTransactionOutcome extends ECLSettleTransactionOutcome {
    private ECLOctFundingTransactionOutcome(ECLSettleTransactionOutcome base) {
        super(base);
    }

    public static final class Builder {
        public ECLOctFundingTransactionOutcome buildBasedOn(ECLSettleTransactionOutcome base) {
            return new ECLOctFundingTransactionOutcome(base);
        }
    }
}
