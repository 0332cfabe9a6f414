package com.fenterio.terminal.roam;

public class ConfigureContactlessResponseDolData extends BaseResponse {
    @Override
    public void accept(Visitor visitor) {
        // Passing this selects the visitor's overload for ConfigureContactlessResponseDolData.
        visitor.visit(this);
    }
}
