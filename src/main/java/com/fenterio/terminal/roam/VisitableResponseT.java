package com.fenterio.terminal.roam;

public class VisitableResponseT extends BaseResponse {
    @Override
    public void accept(Visitor visitor) {
        // Passing this selects the visitor's overload for VisitableResponseT.
        visitor.visit(this);
    }
}
