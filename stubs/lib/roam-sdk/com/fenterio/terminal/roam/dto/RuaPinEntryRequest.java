// Stand-in for the ROAM reader wrapper's RuaPinEntryRequest: a PIN entry request for one card account.
package com.fenterio.terminal.roam.dto;

public class RuaPinEntryRequest {
    private String accountNumber;

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }
}
