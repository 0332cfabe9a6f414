package com.fenterio.terminal.roam;

public class VisitableResponseR extends BaseResponse {
    @Override
    public void accept(Visitor visitor) {
        // Passing this selects the visitor's overload for VisitableResponseR.
        visitor.visit(this);
    }
}
