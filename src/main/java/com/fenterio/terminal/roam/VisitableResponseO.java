package com.fenterio.terminal.roam;

public class VisitableResponseO extends BaseResponse {
    @Override
    public void accept(Visitor visitor) {
        // Passing this selects the visitor's overload for VisitableResponseO.
        visitor.visit(this);
    }
}
