package com.fenterio.terminal.roam;

public class VisitableResponseM extends BaseResponse {
    @Override
    public void accept(Visitor visitor) {
        // Passing this selects the visitor's overload for VisitableResponseM.
        visitor.visit(this);
    }
}
