package com.fenterio.terminal.roam;

public class VisitableResponseN extends BaseResponse {
    @Override
    public void accept(Visitor visitor) {
        // Passing this selects the visitor's overload for VisitableResponseN.
        visitor.visit(this);
    }
}
