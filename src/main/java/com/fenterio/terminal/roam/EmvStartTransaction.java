package com.fenterio.terminal.roam;

public class EmvStartTransaction extends BaseResponse {
    @Override
    public void accept(Visitor visitor) {
        // Passing this selects the visitor's overload for EmvStartTransaction.
        visitor.visit(this);
    }
}
