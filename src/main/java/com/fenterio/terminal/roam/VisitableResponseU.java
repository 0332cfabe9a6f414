package com.fenterio.terminal.roam;

public class VisitableResponseU extends BaseResponse {
    @Override
    public void accept(Visitor visitor) {
        // Passing this selects the visitor's overload for VisitableResponseU.
        visitor.visit(this);
    }
}
