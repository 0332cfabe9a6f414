package com.fenterio.terminal.roam;

public class VisitableResponseP extends BaseResponse {
    @Override
    public void accept(Visitor visitor) {
        // Passing this selects the visitor's overload for VisitableResponseP.
        visitor.visit(this);
    }
}
