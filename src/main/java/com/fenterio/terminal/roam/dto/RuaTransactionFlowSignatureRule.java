/*
 * A signature rule whose type is fixed at construction, with an optional amount limit that stays
 * null until setTransactionAmountLimit is called, so users of a rule must handle a missing limit.
 */
package com.fenterio.terminal.roam.dto;

import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.terminal.roam.RuaTransactionFlowSignatureRuleType;

/**
 * Transaction flow signature rule.
 *
 */
public class RuaTransactionFlowSignatureRule {
  private ECLMoney transactionAmountLimit = null;
  private final RuaTransactionFlowSignatureRuleType ruleType;

  public RuaTransactionFlowSignatureRule(RuaTransactionFlowSignatureRuleType ruleType) {
    this.ruleType = ruleType;
  }

  public RuaTransactionFlowSignatureRuleType getRuleType() {
    return ruleType;
  }

  public ECLMoney getTransactionAmountLimit() {
    return transactionAmountLimit;
  }

  public void setTransactionAmountLimit(ECLMoney transactionAmountLimit) {
    this.transactionAmountLimit = transactionAmountLimit;
  }
}
