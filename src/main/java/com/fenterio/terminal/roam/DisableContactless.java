package com.fenterio.terminal.roam;

public class DisableContactless extends BaseResponse {
    @Override
    public void accept(Visitor visitor) {
        // Passing this selects the visitor's overload for DisableContactless.
        visitor.visit(this);
    }
}
