package com.fenterio.terminal.roam;

public class ClearPublicKeys extends BaseResponse {
    @Override
    public void accept(Visitor visitor) {
        // Passing this selects the visitor's overload for ClearPublicKeys.
        visitor.visit(this);
    }
}
