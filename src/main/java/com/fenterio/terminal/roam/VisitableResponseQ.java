package com.fenterio.terminal.roam;

public class VisitableResponseQ extends BaseResponse {
    @Override
    public void accept(Visitor visitor) {
        // Passing this selects the visitor's overload for VisitableResponseQ.
        visitor.visit(this);
    }
}
