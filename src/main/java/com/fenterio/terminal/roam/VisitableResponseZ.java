package com.fenterio.terminal.roam;

public class VisitableResponseZ extends BaseResponse {
    @Override
    public void accept(Visitor visitor) {
        // Passing this selects the visitor's overload for VisitableResponseZ.
        visitor.visit(this);
    }
}
