// Stand-in for the ROAM reader wrapper's RuaTransactionFlowSignatureRuleType (outside SDK code; written from its callers).
package com.fenterio.terminal.roam;

public enum RuaTransactionFlowSignatureRuleType {
    NON_EMV_CREDIT_SIGNATURE_REQUIRED, NON_EMV_NO_SIGNATURE_REQUIRED, NON_EMV_SIGNATURE_REQUIRED, NON_EMV_TRANSACTION_AMOUNT_LIMIT_ON_SIGNATURE;
}
