/*
 * Immutable result holding one accepted-or-rejected flag, fixed at construction and read by
 * didAcceptAmount.
 */
package com.fenterio.terminal.roam.dto;

public class IngenicoGratuityValueVerificationResponse {

    private final boolean acceptedAmount;
    public IngenicoGratuityValueVerificationResponse(boolean acceptedAmount) {
        this.acceptedAmount = acceptedAmount;
    }

    public boolean didAcceptAmount()
    {
        return acceptedAmount;
    }
}
