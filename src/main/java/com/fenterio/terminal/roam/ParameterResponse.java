/*
 * A plain parameter response that hands itself to the visitor and exposes its live map under
 * another name.
 */
package com.fenterio.terminal.roam;

import com.roam.roamreaderunifiedapi.constants.Parameter;

import java.util.Map;

public class ParameterResponse extends BaseResponse {

    @Override
    public void accept(Visitor visitor) {
        visitor.visit(this);
    }

    public Map<Parameter, Object> getParameterMap() {
        return getParameters();
    }
}
