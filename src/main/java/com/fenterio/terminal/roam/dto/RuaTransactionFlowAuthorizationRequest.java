/*
 * Mutable request carrying what an authorization step of the transaction flow uses: transaction,
 * payment and account types, base, gratuity and auth amounts, card data, PIN data and an
 * acceptance-device flag. Every reference field starts null and the flag starts false, so a
 * consumer has to handle any value the caller never set. The setters store values as given, with
 * no check that the auth amount equals base plus gratuity.
 */
package com.fenterio.terminal.roam.dto;

import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.terminal.roam.RuaAccountType;
import com.fenterio.terminal.roam.RuaPaymentType;
import com.fenterio.terminal.roam.RuaPinData;
import com.fenterio.terminal.roam.RuaTransactionType;

/**
 * Transaction flow authorization request.
 *
 */
public class RuaTransactionFlowAuthorizationRequest {
  private RuaTransactionType transactionType = null;
  private RuaPaymentType paymentType = null;
  private RuaAccountType accountType = null;
  /**
   * The three amounts are independent fields; nothing here derives one from the others, so the
   * caller keeps them consistent.
   */
  private ECLMoney transactionBaseAmount = null;
  private ECLMoney transactionGratuityAmount = null;
  private ECLMoney transactionAuthAmount = null;
  private RuaCardData cardData = null;
  /**
   * Stays null unless setPinData is called, so readers must allow for a request without PIN data.
   */
  private RuaPinData pinData = null;
  private boolean mposAcceptanceDevice = false;

  public RuaAccountType getAccountType() {
    return accountType;
  }

  public RuaCardData getCardData() {
    return cardData;
  }

  public RuaPaymentType getPaymentType() {
    return paymentType;
  }

  public RuaPinData getPinData() {
    return pinData;
  }

  public ECLMoney getTransactionAuthAmount() {
    return transactionAuthAmount;
  }

  public ECLMoney getTransactionBaseAmount() {
    return transactionBaseAmount;
  }

  public ECLMoney getTransactionGratuityAmount() {
    return transactionGratuityAmount;
  }

  public RuaTransactionType getTransactionType() {
    return transactionType;
  }

  public boolean isMposAcceptanceDevice() {
    return mposAcceptanceDevice;
  }

  public void setAccountType(RuaAccountType accountType) {
    this.accountType = accountType;
  }

  /**
   * Stores the card data reference as given, so later changes to that object are seen through
   * getCardData.
   */
  public void setCardData(RuaCardData cardData) {
    this.cardData = cardData;
  }

  public void setMposAcceptanceDevice(boolean mposAcceptanceDevice) {
    this.mposAcceptanceDevice = mposAcceptanceDevice;
  }

  public void setPaymentType(RuaPaymentType paymentType) {
    this.paymentType = paymentType;
  }

  public void setPinData(RuaPinData pinData) {
    this.pinData = pinData;
  }

  public void setTransactionAuthAmount(ECLMoney transactionAuthAmount) {
    this.transactionAuthAmount = transactionAuthAmount;
  }

  public void setTransactionBaseAmount(ECLMoney transactionBaseAmount) {
    this.transactionBaseAmount = transactionBaseAmount;
  }

  public void setTransactionGratuityAmount(ECLMoney transactionGratuityAmount) {
    this.transactionGratuityAmount = transactionGratuityAmount;
  }

  public void setTransactionType(RuaTransactionType transactionType) {
    this.transactionType = transactionType;
  }
}
