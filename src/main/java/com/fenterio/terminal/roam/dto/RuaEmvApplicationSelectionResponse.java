/*
 * Immutable wrapper around one chosen EMV application, set in the constructor and returned
 * unchanged by getApplication.
 */
package com.fenterio.terminal.roam.dto;

import com.fenterio.commerce.datatype.ECLEmvApplication;

/**
 * EMV Application Selection response DTO.
 *
 */
public class RuaEmvApplicationSelectionResponse {

    private final ECLEmvApplication application;

    public RuaEmvApplicationSelectionResponse(ECLEmvApplication application) {
        this.application = application;
    }

    public ECLEmvApplication getApplication() {
        return this.application;
    }

}
