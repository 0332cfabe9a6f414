package com.fenterio.terminal.roam;

public class ConfigureContactlessTransaction extends BaseResponse {
    @Override
    public void accept(Visitor visitor) {
        // Passing this selects the visitor's overload for ConfigureContactlessTransaction.
        visitor.visit(this);
    }
}
