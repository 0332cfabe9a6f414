/*
 * Collects an AID and three sets of terminal capability flags, each kept in a TreeSet, and folds
 * each set into one byte by adding up the flags' bit values. The setters add to the existing sets
 * instead of replacing them, so repeated calls accumulate flags and no method here removes one.
 * The getters, however, return the live sets, so callers can change them.
 */
package com.fenterio.terminal.roam.dto;

import com.fenterio.commerce.datatype.EmvTerminalCardInputCapabilityType;
import com.fenterio.commerce.datatype.EmvTerminalCvmCapabilityType;
import com.fenterio.commerce.datatype.EmvTerminalSecurityCapabilityType;

import java.util.Set;
import java.util.TreeSet;

/**
 * EMV Terminal Capabilities data.
 *
 */
public class RuaEmvTerminalCapabilities {
  private String aid = null;
  private final Set<EmvTerminalCardInputCapabilityType> cardInputCapabilities = new TreeSet<>();
  private final Set<EmvTerminalCvmCapabilityType> cvmCapabilities = new TreeSet<>();
  private final Set<EmvTerminalSecurityCapabilityType> securityCapabilities = new TreeSet<>();

  public String getAid() {
    return aid;
  }

  public Set<EmvTerminalCardInputCapabilityType> getCardInputCapabilities() {
    return cardInputCapabilities;
  }

  /**
   * Adds the bit values instead of OR-ing them; since the set holds each flag once, distinct
   * single-bit values give the same result as OR. Example: values 0x80 and 0x20 sum to 0xA0, which
   * byteValue returns as -96. An empty set gives 0, and a sum above 255 keeps only its low 8 bits.
   */
  public byte getCardInputCapabilitiesAsByte() {
    Integer total = 0;
    if (!cardInputCapabilities.isEmpty()) {
      for (EmvTerminalCardInputCapabilityType inputCapability : cardInputCapabilities) {
        total += inputCapability.getBitValue().intValue();
      }
    }
    return total.byteValue();
  }

  public Set<EmvTerminalCvmCapabilityType> getCvmCapabilities() {
    return cvmCapabilities;
  }

  public byte getCvmCapabilitiesAsByte() {
    Integer total = 0;
    if (!cvmCapabilities.isEmpty()) {
      for (EmvTerminalCvmCapabilityType cvmCapability : cvmCapabilities) {
        total += cvmCapability.getBitValue().intValue();
      }
    }
    return total.byteValue();
  }

  public Set<EmvTerminalSecurityCapabilityType> getSecurityCapabilities() {
    return securityCapabilities;
  }

  public byte getSecurityCapabilitiesAsByte() {
    Integer total = 0;
    if (!securityCapabilities.isEmpty()) {
      for (EmvTerminalSecurityCapabilityType securityCapability : securityCapabilities) {
        total += securityCapability.getBitValue().intValue();
      }
    }
    return total.byteValue();
  }

  public void setAid(String aid) {
    // Stores the AID upper-cased; a null aid throws NullPointerException here.
    this.aid = aid.toUpperCase();
  }

  public void setCardInputCapabilities(
      Set<EmvTerminalCardInputCapabilityType> cardInputCapabilities) {
    this.cardInputCapabilities.addAll(cardInputCapabilities);
  }

  public void setCvmCapabilities(Set<EmvTerminalCvmCapabilityType> cvmCapabilities) {
    this.cvmCapabilities.addAll(cvmCapabilities);
  }

  public void setSecurityCapabilities(Set<EmvTerminalSecurityCapabilityType> securityCapabilities) {
    this.securityCapabilities.addAll(securityCapabilities);
  }

}
