package com.fenterio.terminal.roam;

public class VisitableResponseY extends BaseResponse {
    @Override
    public void accept(Visitor visitor) {
        // Passing this selects the visitor's overload for VisitableResponseY.
        visitor.visit(this);
    }
}
