package com.fenterio.terminal.roam;

public class ConfigureUserInterfaceOptions extends BaseResponse {
    @Override
    public void accept(Visitor visitor) {
        // Passing this selects the visitor's overload for ConfigureUserInterfaceOptions.
        visitor.visit(this);
    }
}
