package com.fenterio.terminal.roam;

public class AuxiliaryResponse extends BaseResponse {
    @Override
    public void accept(Visitor visitor) {
        // Passing this selects the visitor's overload for AuxiliaryResponse.
        visitor.visit(this);
    }
}
