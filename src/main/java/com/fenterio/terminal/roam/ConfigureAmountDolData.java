package com.fenterio.terminal.roam;

public class ConfigureAmountDolData extends BaseResponse {
    @Override
    public void accept(Visitor visitor) {
        // Passing this selects the visitor's overload for ConfigureAmountDolData.
        visitor.visit(this);
    }
}
