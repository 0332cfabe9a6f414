package com.fenterio.terminal.roam;

public class EmvFinalApplicationSelection extends BaseResponse {
    @Override
    public void accept(Visitor visitor) {
        // Passing this selects the visitor's overload for EmvFinalApplicationSelection.
        visitor.visit(this);
    }
}
