package com.fenterio.terminal.roam;

public class ConfigureContactlessOnlineDolData extends BaseResponse {
    @Override
    public void accept(Visitor visitor) {
        // Passing this selects the visitor's overload for ConfigureContactlessOnlineDolData.
        visitor.visit(this);
    }
}
