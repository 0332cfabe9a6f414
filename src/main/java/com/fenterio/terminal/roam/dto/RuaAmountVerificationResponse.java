/*
 * Immutable result holding one accepted-or-rejected flag for an amount, fixed in the constructor
 * and read by didAcceptAmount.
 */
package com.fenterio.terminal.roam.dto;

/**
 * DTO for amount verification.
 *
 */
public class RuaAmountVerificationResponse {

    private final boolean acceptedAmount;
    public RuaAmountVerificationResponse(boolean acceptedAmount) {
        this.acceptedAmount = acceptedAmount;
    }

    public boolean didAcceptAmount()
    {
        return acceptedAmount;
    }

}
