package com.fenterio.terminal.roam;

public class VisitableResponseW extends BaseResponse {
    @Override
    public void accept(Visitor visitor) {
        // Passing this selects the visitor's overload for VisitableResponseW.
        visitor.visit(this);
    }
}
