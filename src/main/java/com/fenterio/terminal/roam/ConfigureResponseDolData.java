package com.fenterio.terminal.roam;

public class ConfigureResponseDolData extends BaseResponse {
    @Override
    public void accept(Visitor visitor) {
        // Passing this selects the visitor's overload for ConfigureResponseDolData.
        visitor.visit(this);
    }
}
