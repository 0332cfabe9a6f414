package com.fenterio.terminal.roam.dto;

import com.fenterio.commerce.datatype.ECLEmvEntryType;
import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.terminal.roam.RuaCardReadSource;
import com.fenterio.terminal.roam.util.RuaTlvData;

/**
 * EMV authorization request.
 *
 */
public class RuaEmvAuthorizationRequest {
  /**
   * Plain mutable holder. Every field stays null or false until its setter runs, and nothing here
   * checks that a field was set before it is read.
   */
  private RuaTlvData tlvData = null;
  private ECLMoney transactionBaseAmount = null;
  private ECLMoney transactionGratuityAmount = null;
  /**
   * The base, gratuity and auth amounts are stored independently. No code here keeps the auth
   * amount equal to base plus gratuity or rejects a null amount.
   */
  private ECLMoney transactionAuthAmount = null;
  private RuaCardReadSource cardSource = null;
  private ECLEmvEntryType emvEntryType = null;
  /**
   * Both flags default to false, so a request built without these setters reports neither an mpos
   * acceptance device nor contactless support.
   */
  private boolean mposAcceptanceDevice = false;
  private boolean emvContactlessSupported = false;


  /**
   * Gets card source.
   *
   * @return Card source
   */
  public RuaCardReadSource getCardSource() {
    return cardSource;
  }

  /**
   * Gets emv entry type.
   *
   * @return Emv entry type
   */
  public ECLEmvEntryType getEmvEntryType() {
    return emvEntryType;
  }

  /**
   * Gets tlv data.
   *
   * @return Tlv data
   */
  public RuaTlvData getTlvData() {
    // Returns the same TLV object that was set, so changes made through it are seen by every
    // holder of this request.
    return tlvData;
  }

  /**
   * Gets transaction auth amount.
   *
   * @return Transaction auth amount
   */
  public ECLMoney getTransactionAuthAmount() {
    return transactionAuthAmount;
  }

  /**
   * Gets transaction base amount.
   *
   * @return Transaction base amount
   */
  public ECLMoney getTransactionBaseAmount() {
    return transactionBaseAmount;
  }

  /**
   * Gets transaction gratuity amount.
   *
   * @return Transaction gratuity amount
   */
  public ECLMoney getTransactionGratuityAmount() {
    return transactionGratuityAmount;
  }

  /**
   * Is emv contactless supported.
   *
   * @return Emv contactless supported
   */
  public boolean isEmvContactlessSupported() {
    return emvContactlessSupported;
  }

  /**
   * Is mpos acceptance device.
   *
   * @return Mpos acceptance device
   */
  public boolean isMposAcceptanceDevice() {
    return mposAcceptanceDevice;
  }

  /**
   * Sets card source.
   *
   * @param source Card source
   */
  public void setCardSource(RuaCardReadSource source) {
    this.cardSource = source;
  }

  /**
   * Sets emv contactless supported.
   *
   * @param emvContactlessSupported Emv contactless supported
   */
  public void setEmvContactlessSupported(boolean emvContactlessSupported) {
    this.emvContactlessSupported = emvContactlessSupported;
  }

  /**
   * Sets emv entry type.
   *
   * @param emvEntryType Emv entry type
   */
  public void setEmvEntryType(ECLEmvEntryType emvEntryType) {
    this.emvEntryType = emvEntryType;
  }

  /**
   * Sets mpos acceptance device.
   *
   * @param mposAcceptanceDevice Mpos acceptance device
   */
  public void setMposAcceptanceDevice(boolean mposAcceptanceDevice) {
    this.mposAcceptanceDevice = mposAcceptanceDevice;
  }

  /**
   * Sets tlv data.
   *
   * @param tlvData Tlv data
   */
  public void setTlvData(RuaTlvData tlvData) {
    this.tlvData = tlvData;
  }

  /**
   * Sets transaction auth amount.
   *
   * @param transactionAuthAmount Transaction auth amount
   */
  public void setTransactionAuthAmount(ECLMoney transactionAuthAmount) {
    this.transactionAuthAmount = transactionAuthAmount;
  }

  /**
   * Sets transaction base amount.
   *
   * @param transactionBaseAmount Transaction base amount
   */
  public void setTransactionBaseAmount(ECLMoney transactionBaseAmount) {
    this.transactionBaseAmount = transactionBaseAmount;
  }

  /**
   * Sets transaction gratuity amount.
   *
   * @param transactionGratuityAmount Transaction gratuity amount
   */
  public void setTransactionGratuityAmount(ECLMoney transactionGratuityAmount) {
    this.transactionGratuityAmount = transactionGratuityAmount;
  }
}
