/*
 * Configuration for a transaction flow: reader modes, signature option, transaction type, allowed
 * payment types, base amount, gratuity and cashback settings, and an ordered list of signature
 * rules. The two collection fields are final and created once; setAllowedPaymentTypes replaces the
 * set's contents, while signature rules are only appended, and both getters return the live
 * collections. Scalar settings start null or false until set.
 */
package com.fenterio.terminal.roam.dto;

import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.commerce.datatype.ECLSignatureOption;
import com.fenterio.terminal.roam.CardReaderModes;
import com.fenterio.terminal.roam.RuaPaymentType;
import com.fenterio.terminal.roam.RuaTransactionType;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Transaction flow properties.
 *
 */
public class RuaTransactionFlowProperties {
  private CardReaderModes supportedCardReaderModes;
  private ECLSignatureOption signatureOption;
  private RuaTransactionType transactionType = null;
  /**
   * TreeSet keeps payment types in natural order and drops duplicates; with no comparator
   * supplied, the elements must be mutually comparable.
   */
  private final Set<RuaPaymentType> allowedPaymentTypes = new TreeSet<>();
  private ECLMoney transactionBaseAmount = null;
  private boolean useGratuityFlow = false;
  /**
   * This field is public, so it can be written directly as well as through
   * setGratuityCustomEntryAllowed; both routes change the value returned by
   * isGratuityCustomEntryAllowed.
   */
  public boolean isGratuityCustomEntryAllowed = false;
  private boolean cashbackSupported = false;
  private ECLMoney cashBackLimit = null;
  /**
   * Rules keep insertion order and allow duplicates; addTransactionFlowSignatureRule appends and
   * no method here removes one.
   */
  private final List<RuaTransactionFlowSignatureRule> transactionFlowSignatureRules
      = new ArrayList<>();


  public void addTransactionFlowSignatureRule(RuaTransactionFlowSignatureRule signatureRule) {
    transactionFlowSignatureRules.add(signatureRule);
  }

  public Set<RuaPaymentType> getAllowedPaymentTypes() {
    return allowedPaymentTypes;
  }

  public ECLMoney getCashBackLimit() {
    return cashBackLimit;
  }

  public ECLSignatureOption getSignatureOption() {
    return this.signatureOption;
  }

  public CardReaderModes getSupportedCardReaderModes() {
    return supportedCardReaderModes;
  }

  public ECLMoney getTransactionBaseAmount() {
    return transactionBaseAmount;
  }

  public List<RuaTransactionFlowSignatureRule> getTransactionFlowSignatureRules() {
    return transactionFlowSignatureRules;
  }

  public RuaTransactionType getTransactionType() {
    return transactionType;
  }

  public boolean isCashbackSupported() {
    return cashbackSupported;
  }

  public boolean isGratuityCustomEntryAllowed() {
    return isGratuityCustomEntryAllowed;
  }

  public void setAllowedPaymentTypes(Set<RuaPaymentType> allowedPaymentTypes) {
    // Replaces the current set. Passing null throws NullPointerException.
    Set<RuaPaymentType> types = new TreeSet<>(allowedPaymentTypes);
    // Copying before clearing matters when the argument is this object's own set, as returned by
    // getAllowedPaymentTypes: clearing first would empty the source and leave no types.
    this.allowedPaymentTypes.clear();
    this.allowedPaymentTypes.addAll(types);
  }

  public void setCashBackLimit(ECLMoney cashBackLimit) {
    this.cashBackLimit = cashBackLimit;
  }

  public void setCashbackSupported(boolean cashbackSupported) {
    this.cashbackSupported = cashbackSupported;
  }

  public void setGratuityCustomEntryAllowed(boolean gratuityCustomEntryAllowed) {
    this.isGratuityCustomEntryAllowed = gratuityCustomEntryAllowed;
  }

  public void setSignatureOption(ECLSignatureOption signatureOption) {
    this.signatureOption = signatureOption;
  }

  public void setSupportedCardReaderModes(CardReaderModes cardReaderModes) {
    supportedCardReaderModes = cardReaderModes;
  }

  public void setTransactionBaseAmount(ECLMoney transactionBaseAmount) {
    this.transactionBaseAmount = transactionBaseAmount;
  }

  public void setTransactionType(RuaTransactionType transactionType) {
    this.transactionType = transactionType;
  }

  public void setUseGratuityFlow(boolean useGratuityFlow) {
    this.useGratuityFlow = useGratuityFlow;
  }

  public boolean useGratuityFlow() {
    return useGratuityFlow;
  }
}
