package com.fenterio.terminal.roam;

public class ConfigureOnlineDolData extends BaseResponse {
    @Override
    public void accept(Visitor visitor) {
        // Passing this selects the visitor's overload for ConfigureOnlineDolData.
        visitor.visit(this);
    }
}
