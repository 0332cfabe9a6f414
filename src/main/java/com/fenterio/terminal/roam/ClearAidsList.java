package com.fenterio.terminal.roam;

public class ClearAidsList extends BaseResponse {
    @Override
    public void accept(Visitor visitor) {
        // Passing this selects the visitor's overload for ClearAidsList.
        visitor.visit(this);
    }
}
