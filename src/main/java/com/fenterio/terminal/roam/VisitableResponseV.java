package com.fenterio.terminal.roam;

public class VisitableResponseV extends BaseResponse {
    @Override
    public void accept(Visitor visitor) {
        // Passing this selects the visitor's overload for VisitableResponseV.
        visitor.visit(this);
    }
}
