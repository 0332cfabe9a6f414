package com.fenterio.terminal.roam;

public class VisitableResponseX extends BaseResponse {
    @Override
    public void accept(Visitor visitor) {
        // Passing this selects the visitor's overload for VisitableResponseX.
        visitor.visit(this);
    }
}
