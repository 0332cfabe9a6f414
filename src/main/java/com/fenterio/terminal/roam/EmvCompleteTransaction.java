package com.fenterio.terminal.roam;

public class EmvCompleteTransaction extends BaseResponse {
    @Override
    public void accept(Visitor visitor) {
        // Passing this selects the visitor's overload for EmvCompleteTransaction.
        visitor.visit(this);
    }
}
