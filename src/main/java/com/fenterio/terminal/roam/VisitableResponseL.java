package com.fenterio.terminal.roam;

public class VisitableResponseL extends BaseResponse {
    @Override
    public void accept(Visitor visitor) {
        // Passing this selects the visitor's overload for VisitableResponseL.
        visitor.visit(this);
    }
}
