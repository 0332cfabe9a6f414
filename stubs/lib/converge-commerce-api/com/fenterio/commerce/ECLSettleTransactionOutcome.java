// Stand-in for the Converge commerce SDK's ECLSettleTransactionOutcome (outcome of a batch settlement: counts and amounts settled).
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLMoney;

public class ECLSettleTransactionOutcome extends ECLCardTransactionOutcome {
    private final String settleTransactionCount;
    private final ECLMoney settleTransactionAmount;
    private final String settleGiftCardCount;
    private final ECLMoney settleGiftCardAmount;

    protected ECLSettleTransactionOutcome(ECLSettleTransactionOutcome base) {
        super(base);
        this.settleTransactionCount = base.settleTransactionCount;
        this.settleTransactionAmount = base.settleTransactionAmount;
        this.settleGiftCardCount = base.settleGiftCardCount;
        this.settleGiftCardAmount = base.settleGiftCardAmount;
    }

    private ECLSettleTransactionOutcome(ECLCardTransactionOutcome base, Builder b) {
        super(base);
        this.settleTransactionCount = b.settleTransactionCount;
        this.settleTransactionAmount = b.settleTransactionAmount;
        this.settleGiftCardCount = b.settleGiftCardCount;
        this.settleGiftCardAmount = b.settleGiftCardAmount;
    }

    public String getSettleTransactionCount() {
        return settleTransactionCount;
    }

    public ECLMoney getSettleTransactionAmount() {
        return settleTransactionAmount;
    }

    public String getSettleGiftCardCount() {
        return settleGiftCardCount;
    }

    public ECLMoney getSettleGiftCardAmount() {
        return settleGiftCardAmount;
    }

    public static final class Builder {
        private String settleTransactionCount;
        private ECLMoney settleTransactionAmount;
        private String settleGiftCardCount;
        private ECLMoney settleGiftCardAmount;

        public Builder settleTransactionCount(String v) { this.settleTransactionCount = v; return this; }
        public Builder settleTransactionAmount(ECLMoney v) { this.settleTransactionAmount = v; return this; }
        public Builder settleGiftCardCount(String v) { this.settleGiftCardCount = v; return this; }
        public Builder settleGiftCardAmount(ECLMoney v) { this.settleGiftCardAmount = v; return this; }

        public ECLSettleTransactionOutcome buildBasedOn(ECLCardTransactionOutcome base) {
            return new ECLSettleTransactionOutcome(base, this);
        }
    }
}
